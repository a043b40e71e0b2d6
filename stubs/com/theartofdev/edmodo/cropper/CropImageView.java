// Stand-in for the Android Image Cropper library's CropImageView (com.theartofdev.edmodo.cropper),
// which no registry here serves: an ImageView that loads an image Uri off the main thread, rotates
// it, shows a crop window and crops the image to that window off the main thread.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * Shows one bitmap with a crop window over it. The window starts as the largest centred
 * rectangle of the aspect ratio; dragging moves the nearest corner, keeping the ratio only when
 * it is fixed. Loads and crops run on a background thread and report on the main thread.
 */
public class CropImageView extends ImageView {

    /** How the image is fitted into the view. */
    public enum ScaleType {
        FIT_CENTER
    }

    /** Shape of the crop window. */
    public enum CropShape {
        RECTANGLE
    }

    /** Told when setImageUriAsync finished, with the error if the image could not be loaded. */
    public interface OnSetImageUriCompleteListener {
        void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
    }

    /** Told when getCroppedImageAsync finished. */
    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    /** The cropped bitmap, or the error that stopped the crop. */
    public static class CropResult {
        private final Bitmap mBitmap;
        private final Exception mError;

        CropResult(Bitmap bitmap, Exception error) {
            mBitmap = bitmap;
            mError = error;
        }

        public Bitmap getBitmap() {
            return mBitmap;
        }

        public Exception getError() {
            return mError;
        }
    }

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Paint mWindowPaint = new Paint();
    private OnSetImageUriCompleteListener mOnSetImageUriCompleteListener;
    private OnCropImageCompleteListener mOnCropImageCompleteListener;
    private Bitmap mBitmap;
    /** Crop window in bitmap pixels. */
    private final RectF mCropWindow = new RectF();
    private int mAspectRatioX = 1;
    private int mAspectRatioY = 1;
    private boolean mFixAspectRatio;
    private CropShape mCropShape = CropShape.RECTANGLE;
    /** Changes on every new image, so a load finishing after a newer image is dropped. */
    private Object mLoadToken = new Object();
    private int mDragCornerX;
    private int mDragCornerY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ImageView.ScaleType.FIT_CENTER);
        mWindowPaint.setStyle(Paint.Style.STROKE);
        mWindowPaint.setStrokeWidth(4);
        mWindowPaint.setColor(0xFFFFFFFF);
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        mOnSetImageUriCompleteListener = listener;
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        mOnCropImageCompleteListener = listener;
    }

    /**
     * Decodes the Uri's image on a background thread. On success it becomes the shown image;
     * either way the listener hears of it on the main thread, unless a newer image or
     * clearImage came first.
     */
    public void setImageUriAsync(final Uri uri) {
        final Object token = new Object();
        mLoadToken = token;
        final Context context = getContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                Exception error = null;
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap == null) {
                        error = new IllegalArgumentException("Cannot decode image: " + uri);
                    }
                } catch (Exception e) {
                    error = e;
                }
                final Bitmap loaded = bitmap;
                final Exception failure = error;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mLoadToken != token) {
                            return;
                        }
                        if (loaded != null) {
                            showBitmap(loaded);
                        }
                        if (mOnSetImageUriCompleteListener != null) {
                            mOnSetImageUriCompleteListener.onSetImageUriComplete(CropImageView.this, uri, failure);
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        mLoadToken = new Object();
        showBitmap(bitmap);
    }

    /** Removes the image and drops any load still running. */
    public void clearImage() {
        mLoadToken = new Object();
        mBitmap = null;
        super.setImageBitmap(null);
    }

    /** Turns the image clockwise by degrees and resets the crop window. */
    public void rotateImage(int degrees) {
        if (mBitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        showBitmap(Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true));
    }

    public void setScaleType(ScaleType scaleType) {
        setScaleType(ImageView.ScaleType.valueOf(scaleType.name()));
    }

    public void setCropShape(CropShape cropShape) {
        mCropShape = cropShape;
        invalidate();
    }

    /** Sets the ratio of the crop window and resets the window to it. */
    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        mAspectRatioX = aspectRatioX;
        mAspectRatioY = aspectRatioY;
        resetCropWindow();
    }

    /** When true, dragging the window keeps its aspect ratio. */
    public void setFixedAspectRatio(boolean fixAspectRatio) {
        mFixAspectRatio = fixAspectRatio;
    }

    /**
     * Cuts the crop window out of the image on a background thread and reports the result on
     * the main thread; with no image the result carries an error.
     */
    public void getCroppedImageAsync() {
        final Bitmap source = mBitmap;
        final RectF window = new RectF(mCropWindow);
        new Thread(new Runnable() {
            @Override
            public void run() {
                CropResult result;
                try {
                    if (source == null) {
                        throw new IllegalStateException("No image to crop");
                    }
                    int left = Math.round(window.left);
                    int top = Math.round(window.top);
                    int width = Math.max(1, Math.min(source.getWidth() - left, Math.round(window.width())));
                    int height = Math.max(1, Math.min(source.getHeight() - top, Math.round(window.height())));
                    result = new CropResult(Bitmap.createBitmap(source, left, top, width, height), null);
                } catch (Exception e) {
                    result = new CropResult(null, e);
                }
                final CropResult cropResult = result;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mOnCropImageCompleteListener != null) {
                            mOnCropImageCompleteListener.onCropImageComplete(CropImageView.this, cropResult);
                        }
                    }
                });
            }
        }).start();
    }

    private void showBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        super.setImageBitmap(bitmap);
        resetCropWindow();
    }

    /** The largest rectangle of the aspect ratio, centred on the image. */
    private void resetCropWindow() {
        if (mBitmap == null) {
            mCropWindow.setEmpty();
            return;
        }
        float width = mBitmap.getWidth();
        float height = mBitmap.getHeight();
        if (width * mAspectRatioY > height * mAspectRatioX) {
            width = height * mAspectRatioX / mAspectRatioY;
        } else {
            height = width * mAspectRatioY / mAspectRatioX;
        }
        float left = (mBitmap.getWidth() - width) / 2;
        float top = (mBitmap.getHeight() - height) / 2;
        mCropWindow.set(left, top, left + width, top + height);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap != null && mCropShape == CropShape.RECTANGLE) {
            RectF shown = new RectF(mCropWindow);
            getImageMatrix().mapRect(shown);
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop());
            canvas.drawRect(shown, mWindowPaint);
            canvas.restore();
        }
    }

    /**
     * A touch picks the window corner nearest to it; moving then drags that corner within the
     * image, the other corner staying put.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return false;
        }
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        float[] point = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
        inverse.mapPoints(point);
        float x = Math.max(0, Math.min(mBitmap.getWidth(), point[0]));
        float y = Math.max(0, Math.min(mBitmap.getHeight(), point[1]));
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDragCornerX = Math.abs(x - mCropWindow.left) < Math.abs(x - mCropWindow.right) ? -1 : 1;
            mDragCornerY = Math.abs(y - mCropWindow.top) < Math.abs(y - mCropWindow.bottom) ? -1 : 1;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float fixedX = mDragCornerX < 0 ? mCropWindow.right : mCropWindow.left;
            float fixedY = mDragCornerY < 0 ? mCropWindow.bottom : mCropWindow.top;
            float width = Math.max(1, Math.abs(x - fixedX));
            float height = Math.max(1, Math.abs(y - fixedY));
            if (mFixAspectRatio) {
                height = width * mAspectRatioY / mAspectRatioX;
                float room = y < fixedY ? fixedY : mBitmap.getHeight() - fixedY;
                if (height > room) {
                    height = Math.max(1, room);
                    width = height * mAspectRatioX / mAspectRatioY;
                }
            }
            float left = x < fixedX ? fixedX - width : fixedX;
            float top = y < fixedY ? fixedY - height : fixedY;
            mCropWindow.set(left, top, left + width, top + height);
            mDragCornerX = x < fixedX ? -1 : 1;
            mDragCornerY = y < fixedY ? -1 : 1;
            invalidate();
        }
        return true;
    }
}
