/*
 * Robolectric tests for the songs screen: each test builds IndexTwoActivity, lets the main looper
 * run so the song list can load, then checks the list, the message view or the MediaPlayers the
 * screen creates. The helpers start, message and title read state from a built activity. The
 * playback test hooks ShadowMediaPlayer before the activity exists, so every player the screen
 * creates is captured in creation order. The error tests call parseSongs and loadSongs directly on
 * a started activity and check which text the message view ends up showing.
 */
package com.telnonix.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telnonix.photoeditor.selfieibilawalframe.benazirbhuttosongs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IndexTwoActivityTest {

    /**
     * Prefix of the android.resource Uris the playback test expects for raw song files; a song
     * name is appended, e.g. RAW + "song_one".
     */
    private static final String RAW =
            "android.resource://com.telnonix.photoeditor.selfieibilawalframe.benazirbhuttosongs/raw/";

    /**
     * Idles the main looper after setup so work the activity posts while starting, such as showing
     * the loaded list, has run before any assertion.
     */
    private IndexTwoActivity start() {
        IndexTwoActivity activity = Robolectric.buildActivity(IndexTwoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Asserts the message view is visible before returning its text, so a hidden message fails the
     * test instead of yielding stale text.
     */
    private String message(IndexTwoActivity activity) {
        TextView message = activity.findViewById(R.id.tv_message);
        assertEquals(View.VISIBLE, message.getVisibility());
        return message.getText().toString();
    }

    /**
     * Builds a fresh row with no convert view and assumes the row view is itself a TextView.
     */
    private String title(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }

    @Test
    public void listLoadsAndShowsTitles() {
        ListView list = start().findViewById(R.id.list_songs);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Song One", title(list, 0));
        assertEquals("Song Two", title(list, 1));
    }

    @Test
    public void tapPlaysSecondTapPausesOtherSongStopsFirstAndCloseStops() {
        Context context = RuntimeEnvironment.getApplication();
        for (String name : new String[]{"song_one", "song_two"}) {
            // MediaInfo(1000, 0) registers a 1000 ms duration with no preparation delay for each
            // raw Uri, so the shadow player accepts these data sources.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(RAW + name)),
                    new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        // Records each player's shadow as it is created, so players.get(0) belongs to the first
        // song tapped and players.get(1) to the second.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(shadow);
            }
        });
        ActivityController<IndexTwoActivity> controller = Robolectric.buildActivity(IndexTwoActivity.class).setup();
        ListView list = controller.get().findViewById(R.id.list_songs);

        // A tap on row 0 creates exactly one player on song_one and starts it.
        list.performItemClick(null, 0, 0);
        assertEquals(1, players.size());
        assertEquals(Uri.parse(RAW + "song_one"), players.get(0).getSourceUri());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        // A second tap on the same row pauses that player instead of creating another one.
        list.performItemClick(null, 0, 0);
        assertEquals(ShadowMediaPlayer.State.PAUSED, players.get(0).getState());

        list.performItemClick(null, 1, 1);
        // END is the released state, so switching songs releases the old player rather than
        // reusing it for the new song.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());

        // Runs the full shutdown order pause, stop, destroy, after which the player still playing
        // must also be released.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
    }

    @Test
    public void emptyListTakesFailedPath() {
        IndexTwoActivity activity = start();
        // An empty JSON array parses without error but yields no songs, which must show the
        // no_songs text and hide the list.
        activity.parseSongs("[]", activity);
        assertEquals(activity.getString(R.string.no_songs), message(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.list_songs).getVisibility());
    }

    @Test
    public void unreadableListTakesErrorPath() {
        IndexTwoActivity activity = start();
        // A file that cannot be read must show the songs_error text.
        activity.loadSongs("missing.json", activity);
        assertEquals(activity.getString(R.string.songs_error), message(activity));

        // Reloading the real file must hide the message again, so the next check proves that
        // parseSongs shows the error afresh.
        activity.loadSongs(IndexTwoActivity.SONGS_FILE, activity);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_message).getVisibility());
        // A JSON object where an array is expected takes the error path, not the empty-list path.
        activity.parseSongs("{\"title\": \"not a list\"}", activity);
        assertEquals(activity.getString(R.string.songs_error), message(activity));
    }
}
