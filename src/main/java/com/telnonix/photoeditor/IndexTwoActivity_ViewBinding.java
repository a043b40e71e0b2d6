package com.telnonix.photoeditor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.telnonix.photoeditor.selfieibilawalframe.benazirbhuttosongs.R;

public class IndexTwoActivity_ViewBinding implements Unbinder {
    private IndexTwoActivity target;

    @UiThread
    public IndexTwoActivity_ViewBinding(IndexTwoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IndexTwoActivity_ViewBinding(IndexTwoActivity target, View source) {
        this.target = target;

        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
        target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
        target.mListSongs = Utils.findRequiredViewAsType(source, R.id.list_songs, "field 'mListSongs'", ListView.class);
        target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IndexTwoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
        target.mAdView = null;
        target.mListSongs = null;
        target.mTvMessage = null;
    }
}
