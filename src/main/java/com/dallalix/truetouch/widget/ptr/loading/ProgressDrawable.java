/*
 * A drawable that draws a 270-degree arc and turns it while running, by posting itself as a
 * Runnable through scheduleSelf. start schedules the first frame. Each run advances mRotation,
 * redraws and schedules the next frame while mRunning holds. stop clears the flag and drops the
 * pending frame. draw sizes the stroke from the current bounds, so the arc scales with whatever
 * size it is given.
 */
package com.dallalix.truetouch.widget.ptr.loading;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * 加载中的旋转圆弧
 */
public class ProgressDrawable extends Drawable implements Animatable, Runnable {

    /**
     * One frame every 16 ms at 10 degrees a frame turns the arc fully in 36 frames, about 576 ms.
     */
    private static final long FRAME_DELAY = 16;
    private static final float DEGREES_PER_FRAME = 10f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcBounds = new RectF();
    private float mRotation;
    private boolean mRunning;

    public ProgressDrawable() {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(0xFF999999);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // The stroke is a tenth of the shorter side but never under 2 px: 48x48 bounds give 4.8,
        // and 10x10 bounds give 2.
        float stroke = Math.max(2f, Math.min(b.width(), b.height()) / 10f);
        mPaint.setStrokeWidth(stroke);
        // The arc box is inset by the stroke width so the thick line stays inside the bounds.
        mArcBounds.set(b.left + stroke, b.top + stroke, b.right - stroke, b.bottom - stroke);
        canvas.drawArc(mArcBounds, mRotation, 270f, false, mPaint);
    }

    @Override
    public void start() {
        // The flag check keeps repeated start calls from queueing a second chain of frames.
        if (!mRunning) {
            mRunning = true;
            scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_DELAY);
        }
    }

    @Override
    public void stop() {
        mRunning = false;
        unscheduleSelf(this);
    }

    @Override
    public boolean isRunning() {
        return mRunning;
    }

    @Override
    public void run() {
        // The modulo keeps the start angle below 360, so after 350 it wraps to 0.
        mRotation = (mRotation + DEGREES_PER_FRAME) % 360f;
        invalidateSelf();
        if (mRunning) {
            scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_DELAY);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
