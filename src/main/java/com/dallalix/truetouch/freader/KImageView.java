/*
 * Image view that shows the picture fitted and centered, and zooms it with a two-finger pinch
 * between 1x and 4x by scaling the whole view. Every touch goes to the scale detector first. The
 * base ImageView gets the touch only when no pinch is in progress, and the event is always
 * reported as consumed.
 */
package com.dallalix.truetouch.freader;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 图片阅读视图：图片居中完整显示，双指缩放(1到4倍)。
 */
public class KImageView extends ImageView {

    private static final float MAX_SCALE = 4f;

    private final ScaleGestureDetector scaleDetector;
    private float scale = 1f;

    public KImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Multiplies the running scale by the gesture factor and then clamps it; for
                // example, scale 3 with factor 1.5 gives 4.5, which is capped to 4.
                scale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            super.onTouchEvent(event);
        }
        return true;
    }
}
