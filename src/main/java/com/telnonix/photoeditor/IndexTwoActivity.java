/*
 * Reads songs.json from the assets, parses it into MediaMetaData entries and shows their titles,
 * or a text message in place of the list. initViews sets up the toolbar, banner and an analytics
 * event, then calls loadSongs, which reports back through this screen's MusicLoaderListener
 * methods: onLoadSuccess fills the ListView, and onLoadFailed and onLoadError swap it for a
 * message. At most one MediaPlayer is held in mMediaPlayer, with mPlayingPos giving the row it
 * plays; stopSong releases it and resets the position.
 */
package com.telnonix.photoeditor;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonParseException;
import com.telnonix.helper.FileIOUtils;
import com.telnonix.helper.GoogleAds;
import com.telnonix.listener.MusicLoaderListener;
import com.telnonix.photoeditor.selfieibilawalframe.benazirbhuttosongs.Global;
import com.telnonix.photoeditor.selfieibilawalframe.benazirbhuttosongs.R;

import dm.audiostreamer.MediaMetaData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Songs screen: the song list shipped in assets, loaded through MusicLoaderListener, and played
 * with a MediaPlayer. Tapping a song plays it, tapping the playing one pauses it.
 */
public class IndexTwoActivity extends BaseActivity implements MusicLoaderListener {

    /**
     * Passed to loadSongs, which takes the file name and listener as arguments, so another asset
     * or listener can use the same path.
     */
    static final String SONGS_FILE = "songs.json";

    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.adView)
    AdView mAdView;
    @BindView(R.id.list_songs)
    ListView mListSongs;
    @BindView(R.id.tv_message)
    TextView mTvMessage;
    /**
     * Set only by onLoadSuccess; playSong indexes it with the tapped row.
     */
    private List<MediaMetaData> mSongs;
    private MediaPlayer mMediaPlayer;
    /**
     * -1 means no song is loaded; it is set only after start succeeds.
     */
    private int mPlayingPos = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_index_two;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        context = this;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        if (mToolBar != null) {
            setSupportActionBar(mToolBar);
            getSupportActionBar().setTitle(null);
            mToolBar.setTitle(getString(R.string.songs));
            mToolBar.setNavigationIcon(R.drawable.ic_back);
            mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
        // googleAds comes from BaseActivity; the GoogleAds constructor requests the banner at
        // once.
        googleAds = new GoogleAds(context, mAdView);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Songs Screen");
        ((Global) getApplication()).mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
        // Runs synchronously on the main thread, so the list or message is in place when initViews
        // returns.
        loadSongs(SONGS_FILE, this);
    }

    /**
     * Reads the song list from the assets file; a file that can't be read goes to onLoadError.
     */
    void loadSongs(String fileName, MusicLoaderListener listener) {
        String json = FileIOUtils.readAsset(context, fileName);
        // readAsset returns null for a missing or unreadable file instead of throwing.
        if (json == null) {
            listener.onLoadError();
            return;
        }
        parseSongs(json, listener);
    }

    /**
     * Parses the JSON list: text that is not a song list goes to onLoadError, a list with no song
     * to onLoadFailed, any other list to onLoadSuccess.
     */
    void parseSongs(String json, MusicLoaderListener listener) {
        MediaMetaData[] songs;
        try {
            // Only JsonParseException is caught; any other exception from fromJSON propagates out
            // of initViews.
            songs = Constants.fromJSON(json, MediaMetaData[].class);
        } catch (JsonParseException e) {
            listener.onLoadError();
            return;
        }
        // A null result and a zero-length array both count as no songs; e.g. "[]" shows no_songs.
        if (songs == null || songs.length == 0)
            listener.onLoadFailed();
        else
            listener.onLoadSuccess(Arrays.asList(songs));
    }

    @Override
    public void onLoadSuccess(List<MediaMetaData> mediaList) {
        mSongs = mediaList;
        // Titles keep the song order, so the clicked row is also the index into mSongs.
        List<String> titles = new ArrayList<>();
        for (MediaMetaData song : mediaList) {
            titles.add(song.getMediaTitle());
        }
        mListSongs.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        mListSongs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                playSong(position);
            }
        });
        // Both visibilities are set, so the list shows whatever an earlier showMessage left.
        mTvMessage.setVisibility(View.GONE);
        mListSongs.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadFailed() {
        showMessage(getString(R.string.no_songs));
    }

    @Override
    public void onLoadError() {
        showMessage(getString(R.string.songs_error));
    }

    /**
     * Only swaps visibilities; mSongs and the adapter stay as they were.
     */
    private void showMessage(String message) {
        mTvMessage.setText(message);
        mTvMessage.setVisibility(View.VISIBLE);
        mListSongs.setVisibility(View.GONE);
    }

    /**
     * Tapping the current song pauses it, or resumes it when paused; another song stops the current
     * one and plays from its start. A source that can't be opened shows a toast.
     */
    private void playSong(int position) {
        // A tap on the current row toggles without re-preparing, so a paused song resumes where it
        // stopped.
        if (mMediaPlayer != null && position == mPlayingPos) {
            if (mMediaPlayer.isPlaying())
                mMediaPlayer.pause();
            else
                mMediaPlayer.start();
            return;
        }
        // Releases the previous player before opening another, so at most one plays.
        stopSong();
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(context, Uri.parse(mSongs.get(position).getMediaUrl()));
            // prepare blocks the main thread until the source is ready, which for a network source
            // can take noticeable time.
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            // Set after start, so a failure leaves -1 and the next tap on the same row tries again
            // from the start.
            mPlayingPos = position;
        } catch (IOException e) {
            // Releases the half-set player; exceptions other than IOException are not caught here.
            stopSong();
            Constants.showToast(context, getString(R.string.songs_error));
        }
    }

    private void stopSong() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            // A released player can't be reused, so the field is nulled and the next play creates
            // a new one.
            mMediaPlayer = null;
        }
        mPlayingPos = -1;
    }

    @Override
    protected void onDestroy() {
        // Playback ends with the screen.
        stopSong();
        super.onDestroy();
    }
}
