package com.telnonix.photoeditor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnonix.photoeditor.selfieibilawalframe.benazirbhuttosongs.R;

public class ImageSelectionActivity_ViewBinding implements Unbinder {
    private ImageSelectionActivity target;

    @UiThread
    public ImageSelectionActivity_ViewBinding(ImageSelectionActivity target) {
        // Looks views up in the decor view, so it must run after the content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ImageSelectionActivity_ViewBinding(ImageSelectionActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from activity_image_selection or has another type.
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
        target.mImages_rv = Utils.findRequiredViewAsType(source, R.id.image_selection_rv, "field 'mImages_rv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageSelectionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
        target.mImages_rv = null;
    }
}
