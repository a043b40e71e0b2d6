/*
 * Assigns the activity's toolbar, ad view and crop view fields from the views with matching ids,
 * searched in the window's decor view unless a source view is given. A view that is missing or of
 * another type makes the lookup fail. unbind sets the same fields back to null and works once
 * only; a second call throws IllegalStateException.
 */
package com.telnonix.photoeditor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.telnonix.photoeditor.selfieibilawalframe.benazirbhuttosongs.R;
import com.theartofdev.edmodo.cropper.CropImageView;

public class UserImageSelectionActivity_ViewBinding implements Unbinder {
  private UserImageSelectionActivity target;

  @UiThread
  public UserImageSelectionActivity_ViewBinding(UserImageSelectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserImageSelectionActivity_ViewBinding(UserImageSelectionActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    target.mMyPhoto_imgv = Utils.findRequiredViewAsType(source, R.id.my_photo_imgv, "field 'mMyPhoto_imgv'", CropImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserImageSelectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeat call fails the check above.
    this.target = null;

    target.mToolBar = null;
    target.mAdView = null;
    target.mMyPhoto_imgv = null;
  }
}
