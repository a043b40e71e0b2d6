/*
 * Finds the toolbar, banner, photo and overlay image views, holder layout and overlay list by id
 * under a root view and assigns them to ResultActivity's fields; unbind sets every one back to
 * null. Each lookup is required, so a missing id or a view of another type fails the binding at
 * once instead of leaving a null field.
 */
package com.telnonix.photoeditor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.telnonix.photoeditor.selfieibilawalframe.benazirbhuttosongs.R;

public class ResultActivity_ViewBinding implements Unbinder {
  private ResultActivity target;

  @UiThread
  public ResultActivity_ViewBinding(ResultActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResultActivity_ViewBinding(ResultActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the view is missing or has another
    // type.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    target.mMyPhoto_imgv = Utils.findRequiredViewAsType(source, R.id.my_photo_imgv, "field 'mMyPhoto_imgv'", ImageView.class);
    target.mLogo_imgv = Utils.findRequiredViewAsType(source, R.id.logo_imgv, "field 'mLogo_imgv'", ImageView.class);
    target.mHolder_rl = Utils.findRequiredViewAsType(source, R.id.holder_rl, "field 'mHolder_rl'", RelativeLayout.class);
    target.mFlags_rv = Utils.findRequiredViewAsType(source, R.id.flags_rv, "field 'mFlags_rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultActivity target = this.target;
    // The target is nulled on the first call, so a second unbind throws rather than clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops this binding's references to the views.
    target.mToolBar = null;
    target.mAdView = null;
    target.mMyPhoto_imgv = null;
    target.mLogo_imgv = null;
    target.mHolder_rl = null;
    target.mFlags_rv = null;
  }
}
