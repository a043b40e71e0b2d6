/*
 * Butter Knife binding for IndexOneActivity. The constructor assigns each editor view to its
 * field, and unbind sets the same fields back to null and drops the target. Every id must exist in
 * the layout with the stated type, and the quoted string names the field in the exception message.
 * The fields are written directly from this class, so none of them may be made private or renamed
 * without changing it here too.
 */
package com.telnonix.photoeditor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ahmedadeltito.photoeditorsdk.BrushDrawingView;
import com.google.android.gms.ads.AdView;
import com.telnonix.photoeditor.selfieibilawalframe.benazirbhuttosongs.R;

/**
 * Holds the activity only between construction and unbind; the target field also marks whether the
 * binding is live or cleared.
 */
public class IndexOneActivity_ViewBinding implements Unbinder {
    private IndexOneActivity target;

    @UiThread
    public IndexOneActivity_ViewBinding(IndexOneActivity target) {
        // Looks views up in the decor view, so it must run after the content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IndexOneActivity_ViewBinding(IndexOneActivity target, View source) {
        // Kept so unbind can later clear the fields of this same activity.
        this.target = target;

        // Each lookup throws if the id is missing from activity_index_one or has another type.
        target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
        target.mAddBackground_ll = Utils.findRequiredViewAsType(source, R.id.add_bg_ll, "field 'mAddBackground_ll'", LinearLayout.class);
        target.mAddImage_ll = Utils.findRequiredViewAsType(source, R.id.add_image_ll, "field 'mAddImage_ll'", LinearLayout.class);
        target.mAddSlogan_ll = Utils.findRequiredViewAsType(source, R.id.add_slogan_ll, "field 'mAddSlogan_ll'", LinearLayout.class);
        target.mAddText_ll = Utils.findRequiredViewAsType(source, R.id.add_text_ll, "field 'mAddText_ll'", LinearLayout.class);
        // BrushDrawingView comes from the photo editor library, so the layout must declare that
        // class or a subclass of it.
        target.mBrushDrawingView = Utils.findRequiredViewAsType(source, R.id.drawing_view, "field 'mBrushDrawingView'", BrushDrawingView.class);
        target.mDel_ll = Utils.findRequiredViewAsType(source, R.id.del_ll, "field 'mDel_ll'", LinearLayout.class);
        target.mDoneDrawing_txtv = Utils.findRequiredViewAsType(source, R.id.done_drawing_tv, "field 'mDoneDrawing_txtv'", TextView.class);
        // Only the view is found here; what it shows is set up by the activity.
        target.mDrawingColorPicker_rv = Utils.findRequiredViewAsType(source, R.id.drawing_view_color_picker_recycler_view, "field 'mDrawingColorPicker_rv'", RecyclerView.class);
        target.mEraseDrawing_txtv = Utils.findRequiredViewAsType(source, R.id.erase_drawing_tv, "field 'mEraseDrawing_txtv'", TextView.class);
        target.mParent_rl = Utils.findRequiredViewAsType(source, R.id.parent_image_rl, "field 'mParent_rl'", RelativeLayout.class);
        target.mPhotoEdit_imgv = Utils.findRequiredViewAsType(source, R.id.photo_edit_iv, "field 'mPhotoEdit_imgv'", ImageView.class);
        target.mReset_ll = Utils.findRequiredViewAsType(source, R.id.reset_ll, "field 'mReset_ll'", LinearLayout.class);
        target.mSave_ll = Utils.findRequiredViewAsType(source, R.id.save_ll, "field 'mSave_ll'", LinearLayout.class);
        target.mShare_ll = Utils.findRequiredViewAsType(source, R.id.share_ll, "field 'mShare_ll'", LinearLayout.class);
        target.mUndo_ll = Utils.findRequiredViewAsType(source, R.id.undo_ll, "field 'mUndo_ll'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IndexOneActivity target = this.target;
        // A second unbind fails fast rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the check above rejects any later unbind.
        this.target = null;

        // Nulling each field lets the views be collected while the activity object lives on; any
        // later use of these fields throws a NullPointerException.
        target.mAdView = null;
        target.mAddBackground_ll = null;
        target.mAddImage_ll = null;
        target.mAddSlogan_ll = null;
        target.mAddText_ll = null;
        target.mBrushDrawingView = null;
        target.mDel_ll = null;
        target.mDoneDrawing_txtv = null;
        target.mDrawingColorPicker_rv = null;
        target.mEraseDrawing_txtv = null;
        target.mParent_rl = null;
        target.mPhotoEdit_imgv = null;
        target.mReset_ll = null;
        target.mSave_ll = null;
        target.mShare_ll = null;
        // The list must match the constructor's; a field bound but not cleared keeps its view
        // reachable after unbind.
        target.mUndo_ll = null;
    }
}
