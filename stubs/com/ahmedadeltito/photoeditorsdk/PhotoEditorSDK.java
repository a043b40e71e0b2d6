// Stand-in for the photo-editor library's PhotoEditorSDK (no registry here serves the library):
// adds images and texts over the child image inside the parent view, lets them be dragged onto
// the delete view, undone or cleared, and drives the brush drawing view.
package com.ahmedadeltito.photoeditorsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Keeps the added views in the order they were added; undo removes from the end.
 */
public class PhotoEditorSDK {

    private final Context mContext;
    private final RelativeLayout mParentView;
    private final View mDeleteView;
    private final BrushDrawingView mBrushDrawingView;
    private final ArrayList<View> mAddedViews = new ArrayList<>();
    private OnPhotoEditorSDKListener mListener;
    /**
     * The text last tapped for editing; the next addText takes its place.
     */
    private View mEditedView;

    private PhotoEditorSDK(PhotoEditorSDKBuilder builder) {
        mContext = builder.mContext;
        mParentView = builder.mParentView;
        mDeleteView = builder.mDeleteView;
        mBrushDrawingView = builder.mBrushDrawingView;
    }

    public void setOnPhotoEditorSDKListener(OnPhotoEditorSDKListener listener) {
        mListener = listener;
    }

    /**
     * Adds the bitmap centered over the child image.
     */
    public void addImage(Bitmap bitmap) {
        ImageView imageView = new ImageView(mContext);
        imageView.setImageBitmap(bitmap);
        addView(imageView, ViewType.IMAGE);
    }

    /**
     * Adds the text centered over the child image; colorCode -1 keeps the default color. After
     * an added text was tapped, the new text takes the tapped one's place instead.
     */
    public void addText(String text, int colorCode) {
        TextView textView = new TextView(mContext);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        if (colorCode != -1) {
            textView.setTextColor(colorCode);
        }
        textView.setTag(colorCode);
        addView(textView, ViewType.TEXT);
    }

    private void addView(View view, ViewType viewType) {
        view.setOnTouchListener(new DragListener(viewType));
        int index = mEditedView == null ? -1 : mAddedViews.indexOf(mEditedView);
        if (index >= 0 && viewType == ViewType.TEXT) {
            int parentIndex = mParentView.indexOfChild(mEditedView);
            view.setX(mEditedView.getX());
            view.setY(mEditedView.getY());
            mParentView.removeView(mEditedView);
            mParentView.addView(view, parentIndex, mEditedView.getLayoutParams());
            mAddedViews.set(index, view);
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            mParentView.addView(view, params);
            mAddedViews.add(view);
        }
        mEditedView = null;
        if (mListener != null) {
            mListener.onAddViewListener(viewType, mAddedViews.size());
        }
    }

    private void removeView(View view) {
        mParentView.removeView(view);
        mAddedViews.remove(view);
        if (mEditedView == view) {
            mEditedView = null;
        }
        if (mListener != null) {
            mListener.onRemoveViewListener(mAddedViews.size());
        }
    }

    /**
     * Removes the last added view; with none added nothing happens.
     */
    public void viewUndo() {
        if (!mAddedViews.isEmpty()) {
            removeView(mAddedViews.get(mAddedViews.size() - 1));
        }
    }

    /**
     * Removes every added view and every brush stroke.
     */
    public void clearAllViews() {
        for (View view : mAddedViews) {
            mParentView.removeView(view);
        }
        mAddedViews.clear();
        mEditedView = null;
        if (mBrushDrawingView != null) {
            mBrushDrawingView.clearAll();
        }
        if (mListener != null) {
            mListener.onRemoveViewListener(0);
        }
    }

    public void setBrushDrawingMode(boolean brushDrawingMode) {
        if (mBrushDrawingView != null) {
            mBrushDrawingView.setBrushDrawingMode(brushDrawingMode);
        }
    }

    public void setBrushColor(int color) {
        if (mBrushDrawingView != null) {
            mBrushDrawingView.setBrushColor(color);
        }
    }

    public void brushEraser() {
        if (mBrushDrawingView != null) {
            mBrushDrawingView.brushEraser();
        }
    }

    /**
     * Moves the view with the finger and shows the delete view meanwhile. Let go over the delete
     * view, the view is removed; a tap without movement on a text opens it for editing.
     */
    private class DragListener implements View.OnTouchListener {
        private final ViewType mViewType;
        private float mLastX;
        private float mLastY;
        private float mDownX;
        private float mDownY;

        DragListener(ViewType viewType) {
            mViewType = viewType;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            float rawX = event.getRawX();
            float rawY = event.getRawY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mLastX = mDownX = rawX;
                    mLastY = mDownY = rawY;
                    mDeleteView.setVisibility(View.VISIBLE);
                    if (mListener != null) {
                        mListener.onStartViewChangeListener(mViewType);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    view.setX(view.getX() + rawX - mLastX);
                    view.setY(view.getY() + rawY - mLastY);
                    mLastX = rawX;
                    mLastY = rawY;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mDeleteView.setVisibility(View.GONE);
                    int slop = ViewConfiguration.get(mContext).getScaledTouchSlop();
                    boolean tap = Math.abs(rawX - mDownX) <= slop && Math.abs(rawY - mDownY) <= slop;
                    if (isOverDeleteView(rawX, rawY)) {
                        removeView(view);
                    } else if (tap && mViewType == ViewType.TEXT && mListener != null) {
                        mEditedView = view;
                        mListener.onEditTextChangeListener(((TextView) view).getText().toString(), (Integer) view.getTag());
                    }
                    if (mListener != null) {
                        mListener.onStopViewChangeListener(mViewType);
                    }
                    break;
            }
            return true;
        }

        private boolean isOverDeleteView(float rawX, float rawY) {
            int[] location = new int[2];
            mDeleteView.getLocationOnScreen(location);
            Rect rect = new Rect(location[0], location[1],
                    location[0] + mDeleteView.getWidth(), location[1] + mDeleteView.getHeight());
            return rect.contains((int) rawX, (int) rawY);
        }
    }

    /**
     * Collects the views the editor works on.
     */
    public static class PhotoEditorSDKBuilder {
        private final Context mContext;
        private RelativeLayout mParentView;
        private View mDeleteView;
        private BrushDrawingView mBrushDrawingView;

        public PhotoEditorSDKBuilder(Context context) {
            mContext = context;
        }

        public PhotoEditorSDKBuilder parentView(RelativeLayout parentView) {
            mParentView = parentView;
            return this;
        }

        /**
         * The image the views go over; it stays the parent's first content and is not changed.
         */
        public PhotoEditorSDKBuilder childView(ImageView imageView) {
            return this;
        }

        public PhotoEditorSDKBuilder deleteView(View deleteView) {
            mDeleteView = deleteView;
            return this;
        }

        public PhotoEditorSDKBuilder brushDrawingView(BrushDrawingView brushDrawingView) {
            mBrushDrawingView = brushDrawingView;
            return this;
        }

        public PhotoEditorSDK buildPhotoEditorSDK() {
            return new PhotoEditorSDK(this);
        }
    }
}
