/*
 * Assigns the seven view fields of IndexThreeActivity from views found by id, and sets them back
 * to null on unbind. The one-argument constructor searches the activity's decor view, so the
 * layout must be set before binding. Each lookup throws an exception naming the field if the id is
 * missing or the view has a different type.
 */
package com.telnonix.photoeditor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.telnonix.photoeditor.selfieibilawalframe.benazirbhuttosongs.R;

public class IndexThreeActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; null means the bindings are already cleared.
     */
    private IndexThreeActivity target;

    @UiThread
    public IndexThreeActivity_ViewBinding(IndexThreeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IndexThreeActivity_ViewBinding(IndexThreeActivity target, View source) {
        this.target = target;

        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
        target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mGridView'", GridView.class);
        target.mTvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'mTvError'", TextView.class);
        target.mImgError = Utils.findRequiredViewAsType(source, R.id.img_error, "field 'mImgError'", ImageView.class);
        target.mLayoutNetwork = Utils.findRequiredViewAsType(source, R.id.layout_network, "field 'mLayoutNetwork'", LinearLayout.class);
        target.mLayoutProgress = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'mLayoutProgress'", RelativeLayout.class);
    }

    /**
     * Subclasses that override unbind must call this version.
     */
    @Override
    @CallSuper
    public void unbind() {
        IndexThreeActivity target = this.target;
        // A second call to unbind throws. The target reference is dropped before the fields are
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind, every bound view field in the activity is null, so the activity's code
        // must not use them afterwards.
        target.mToolBar = null;
        target.mAdView = null;
        target.mGridView = null;
        target.mTvError = null;
        target.mImgError = null;
        target.mLayoutNetwork = null;
        target.mLayoutProgress = null;
    }
}
