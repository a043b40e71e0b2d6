package com.telnonix.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * ImageView whose picture a pinch zooms (1x to 4x) and a one-finger drag moves while zoomed.
 */
public class TouchImageView extends AppCompatImageView {

    private static final float MAX_ZOOM = 4f;
    private final Matrix mMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private ScaleType mFitType;
    private float mZoom = 1f;
    private float mLastX, mLastY;
    private boolean mSingle, mMoved;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    /**
     * True while the picture is shown larger than its fitted size.
     */
    public boolean isZoomed() {
        return mZoom > 1f;
    }

    /**
     * Scales about the focus point, keeping the zoom between 1x and 4x; back at 1x the picture
     * returns to its fitted place.
     */
    private void zoomBy(float factor, float focusX, float focusY) {
        float zoom = Math.max(1f, Math.min(MAX_ZOOM, mZoom * factor));
        if (zoom == 1f) {
            mZoom = 1f;
            if (mFitType != null) {
                setScaleType(mFitType);
            }
            return;
        }
        if (getScaleType() != ScaleType.MATRIX) {
            mFitType = getScaleType();
            mMatrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
        mMatrix.postScale(zoom / mZoom, zoom / mZoom, focusX, focusY);
        mZoom = zoom;
        setImageMatrix(mMatrix);
    }

    /**
     * Feeds the pinch detector and pans the zoomed picture with one finger. A gesture that zoomed
     * or panned reaches the ImageView as a cancel, so it does not count as a click.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mMoved = false;
                mSingle = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mSingle = false;
                mMoved = true;
                break;
            case MotionEvent.ACTION_MOVE:
                boolean single = event.getPointerCount() == 1;
                if (isZoomed() && single && mSingle) {
                    mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    setImageMatrix(mMatrix);
                    mMoved = true;
                }
                mSingle = single;
                break;
        }
        mLastX = event.getX();
        mLastY = event.getY();
        if (mMoved) {
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        } else {
            super.onTouchEvent(event);
        }
        return true;
    }
}
