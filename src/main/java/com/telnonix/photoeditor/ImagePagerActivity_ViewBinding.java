/*
 * Binds the activity's eight annotated view fields to views found by id and sets them back to null
 * on unbind. The one-argument constructor searches the window's decor view, so it must run after
 * the content view is set. findRequiredViewAsType fails when an id is missing or the view has
 * another type.
 */
package com.telnonix.photoeditor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.telnonix.helper.ExtendedViewPager;
import com.telnonix.photoeditor.selfieibilawalframe.benazirbhuttosongs.R;

public class ImagePagerActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which lets the check there detect a second call.
   */
  private ImagePagerActivity target;

  @UiThread
  public ImagePagerActivity_ViewBinding(ImagePagerActivity target) {
    // Uses the whole window as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImagePagerActivity_ViewBinding(ImagePagerActivity target, View source) {
    this.target = target;

    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", LinearLayout.class);
    target.mTvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'mTvError'", TextView.class);
    target.mImgError = Utils.findRequiredViewAsType(source, R.id.img_error, "field 'mImgError'", ImageView.class);
    target.mLayoutNetwork = Utils.findRequiredViewAsType(source, R.id.layout_network, "field 'mLayoutNetwork'", LinearLayout.class);
    target.mLayoutProgress = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'mLayoutProgress'", RelativeLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ExtendedViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagePagerActivity target = this.target;
    // A binding can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdView = null;
    target.mToolBar = null;
    target.mTopBar = null;
    target.mTvError = null;
    target.mImgError = null;
    target.mLayoutNetwork = null;
    target.mLayoutProgress = null;
    target.mViewPager = null;
  }
}
