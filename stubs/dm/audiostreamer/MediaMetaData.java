// Stand-in for the audio-streamer library's song bean (no registry here serves the library):
// a plain bean holding the title and source that the songs screen reads from its JSON list.
package dm.audiostreamer;

import com.google.gson.annotations.SerializedName;

public class MediaMetaData {

    @SerializedName("title")
    private String mMediaTitle;
    @SerializedName("source")
    private String mMediaUrl;

    public String getMediaTitle() {
        return mMediaTitle;
    }

    /**
     * The song's source as a URI string (for the shipped songs, an android.resource URI).
     */
    public String getMediaUrl() {
        return mMediaUrl;
    }
}
