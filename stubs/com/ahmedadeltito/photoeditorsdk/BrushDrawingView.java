// Stand-in for the photo-editor library's BrushDrawingView (no registry here serves the
// library): a transparent view that draws the paths touched on it while drawing mode is on.
package com.ahmedadeltito.photoeditorsdk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Keeps every finished stroke with the paint it was drawn with. Touches are taken only in
 * drawing mode; otherwise they pass to the views below.
 */
public class BrushDrawingView extends View {

    private final ArrayList<Path> mPaths = new ArrayList<>();
    private final ArrayList<Paint> mPaints = new ArrayList<>();
    private Path mCurrentPath;
    private boolean mDrawingMode = false;
    private boolean mEraser = false;
    private int mBrushColor = Color.BLACK;

    public BrushDrawingView(Context context) {
        this(context, null);
    }

    public BrushDrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The eraser clears pixels, which needs a layer of the view's own.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Turning drawing mode on also leaves eraser mode.
     */
    public void setBrushDrawingMode(boolean brushDrawingMode) {
        mDrawingMode = brushDrawingMode;
        mEraser = false;
    }

    /**
     * Later strokes use this color; strokes already drawn keep theirs.
     */
    public void setBrushColor(int color) {
        mBrushColor = color;
        mEraser = false;
    }

    /**
     * Later strokes clear what lies under them until a color is chosen again.
     */
    public void brushEraser() {
        mEraser = true;
    }

    /**
     * Removes every stroke.
     */
    public void clearAll() {
        mPaths.clear();
        mPaints.clear();
        mCurrentPath = null;
        invalidate();
    }

    private Paint newPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(mEraser ? 50 : 25);
        paint.setColor(mBrushColor);
        if (mEraser) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
        return paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < mPaths.size(); i++) {
            canvas.drawPath(mPaths.get(i), mPaints.get(i));
        }
    }

    /**
     * Down starts a stroke, move extends it, up ends it. Outside drawing mode nothing is taken.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mDrawingMode) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mCurrentPath = new Path();
                mCurrentPath.moveTo(x, y);
                mPaths.add(mCurrentPath);
                mPaints.add(newPaint());
                break;
            case MotionEvent.ACTION_MOVE:
                if (mCurrentPath != null) {
                    mCurrentPath.lineTo(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mCurrentPath != null) {
                    mCurrentPath.lineTo(x, y);
                }
                mCurrentPath = null;
                break;
        }
        invalidate();
        return true;
    }
}
