package com.telnonix.listener;

import dm.audiostreamer.MediaMetaData;

import java.util.List;

/**
 * Listener to get callbacks of music load process
 */

public interface MusicLoaderListener {
    /**
     * The loaded list arrives here; failed and error are reported separately.
     */
    void onLoadSuccess(List<MediaMetaData> mediaList);

    void onLoadFailed();

    void onLoadError();
}
