/*
 * An image button that can be dragged within the borders set by setBorder and can hide itself
 * after a delay. onTouchEvent tracks raw screen coordinates and ignores moves shorter than
 * MIN_DRAG, so a tap still reaches super as a click. Once dragging starts, it notifies the
 * listener, cancels any pending hide, and moves each axis only if the new position stays inside
 * the borders. Releasing after a drag consumes the event and restarts the hide timer. The delay
 * comes from the visibleDuration attribute or setVisibleDuration, and CustomHandler posts the
 * hide.
 */
package com.dallalix.truetouch.vconf.datacollaboration;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.dallalix.truetouch.sky.R;
import com.dallalix.vconf.sdk.log.KLog;

import java.lang.ref.WeakReference;

/**
 * 可自由拖动、可定时自动隐藏的按钮
 */
public class DCFreeMoveButton extends AppCompatImageView {

    /**
     * Minimum distance in pixels from the last anchor point that counts as a drag; for example, a
     * delta of (6,8) gives 10 and counts, while (6,7) gives about 9.2 and is filtered out.
     */
    private static final double MIN_DRAG = 10d;
    /**
     * -1 means unset; an axis cannot move until setBorder has stored valid borders.
     */
    private int leftBorder = -1;
    private int topBorder = -1;
    private int rightBorder = -1;
    private int bottomBorder = -1;
    private int startX, startY;
    private boolean isMoveMode;
    private OnMoveListener onMoveListener;

    private int visibleDuration;
    private CustomHandler customHandler;
    private static final int AUTO_HIDE_WHAT = 0;

    public DCFreeMoveButton(Context context) {
        this(context, null);
    }

    public DCFreeMoveButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

        // The one-argument constructor also comes through here with null attrs, in which case the
        // default applies.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DCFreeMoveButton);
        // The attribute is the auto-hide delay in ms. The default 0 disables auto-hide.
        setVisibleDuration(typedArray.getInteger(R.styleable.DCFreeMoveButton_visibleDuration, 0));
        typedArray.recycle();
    }

    public DCFreeMoveButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBorder(int left, int top, int right, int bottom) {
        KLog.p(2, "" + left + "==" + top + "==" + right + "==" + bottom);
        // Negative or inverted borders are ignored and the previous borders are kept.
        if (left < 0 || top < 0 || left > right || top > bottom) return;

        leftBorder = left;
        topBorder = top;
        rightBorder = right;
        bottomBorder = bottom;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isMoveMode = false;
                // Adding 0.5 before truncating rounds the non-negative raw coordinates to the
                // nearest pixel.
                startX = (int) (event.getRawX() + 0.5f);
                startY = (int) (event.getRawY() + 0.5f);

                break;
            case MotionEvent.ACTION_MOVE:

                int curX = (int) (event.getRawX() + 0.5f);
                int curY = (int) (event.getRawY() + 0.5f);

                int deltaX = curX - startX;
                int deltaY = curY - startY;

                //拖动幅度小于MIN_DRAG过滤为点击事件
                double dragF = Math.sqrt(deltaX * deltaX + deltaY * deltaY);
                // The anchor moves only after a real drag step, so small moves add up until the
                // distance from the anchor reaches MIN_DRAG.
                if (dragF < MIN_DRAG) {
                    break;
                }
                isMoveMode = true;

                if (onMoveListener != null) {
                    onMoveListener.onMove();
                }
                if (customHandler != null) {
                    // A drag cancels any pending auto-hide so the button does not vanish while it
                    // is being moved.
                    customHandler.removeCallbacksAndMessages(null);
                }

                int nLeft = (int) (getX() + 0.5f) + deltaX;
                int nTop = (int) (getY() + 0.5f) + deltaY;
                int nRight = nLeft + getWidth();
                int nBottom = nTop + getHeight();

                // Each axis is checked on its own, so at a horizontal edge the button can still
                // move vertically.
                if (leftBorder >= 0 && nLeft >= leftBorder && nRight <= rightBorder) setX(nLeft);
                if (topBorder >= 0 && nTop >= topBorder && nBottom <= bottomBorder) setY(nTop);

                // The anchor is reset so the next delta is measured from this event.
                startX = (int) (event.getRawX() + 0.5f);
                startY = (int) (event.getRawY() + 0.5f);

                break;
            case MotionEvent.ACTION_UP:
                // Returning true after a drag keeps super from treating the release as a click,
                // and setPressed(false) clears the pressed look.
                if (isMoveMode) {
                    isMoveMode = false;
                    setPressed(false);

                    // The hide timer restarts only when a positive duration is set.
                    if (customHandler != null && visibleDuration > 0) {
                        customHandler.sendEmptyMessageDelayed(AUTO_HIDE_WHAT, visibleDuration);
                    }

                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public DCFreeMoveButton setVisibleDuration(int durationInMillis) {
        // A positive value creates the handler or clears its pending messages; zero or less drops
        // the handler, which turns auto-hide off. Returns this for chaining.
        if (durationInMillis > 0) {
            if (customHandler == null) {
                customHandler = new CustomHandler(this);
            } else {
                customHandler.removeCallbacksAndMessages(null);
            }
        } else {
            if (customHandler != null) {
                customHandler.removeCallbacksAndMessages(null);
                customHandler = null;
            }
        }

        visibleDuration = durationInMillis;

        return this;
    }

    public void setVisibilityAutoGone() {
        // Shows the button and schedules the hide; it needs a positive duration and throws
        // otherwise.
        if (visibleDuration <= 0)
            throw new RuntimeException("Never set visibleDuration!");

        if (customHandler == null) {
            customHandler = new CustomHandler(this);
        } else {
            customHandler.removeCallbacksAndMessages(null);
        }
        // Calls the superclass setter directly, because the messages have already been cleared
        // just above.
        setVisibilityNormal(View.VISIBLE);
        customHandler.sendEmptyMessageDelayed(AUTO_HIDE_WHAT, visibleDuration);
    }

    @Override
    public void setVisibility(int visibility) {
        // Any outside visibility change cancels a pending auto-hide.
        if (customHandler != null) {
            customHandler.removeCallbacksAndMessages(null);
        }
        setVisibilityNormal(visibility);
    }

    private void setVisibilityNormal(int visibility) {
        super.setVisibility(visibility);
    }

    private static class CustomHandler extends Handler {
        /**
         * A weak reference, so a pending message does not keep the view alive.
         */
        private WeakReference<DCFreeMoveButton> wrf;

        private CustomHandler(DCFreeMoveButton instance) {
            wrf = new WeakReference<DCFreeMoveButton>(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case AUTO_HIDE_WHAT:
                    DCFreeMoveButton instance = wrf.get();
                    if (instance == null) break;

                    // Hiding through setVisibility also clears any remaining messages.
                    instance.setVisibility(View.GONE);
                    break;
            }
        }
    }

    public interface OnMoveListener {
        void onMove();
    }

    public void setOnMoveListener(OnMoveListener onMoveListener) {
        this.onMoveListener = onMoveListener;
    }
}
