/*
 * Adds itself to the window manager as an overlay window once its layout finishes inflating, and
 * removes itself on dismiss. mShown guards both calls, so the view is added and removed at most
 * once per show. Taps on children pass through until the finger has moved more than 10 pixels
 * vertically. After that the gesture becomes a drag that moves the window by the vertical
 * distance.
 */
package com.dallalix.truetouch.vconf.webrtc;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * The "stop sharing" button floating over other apps while the screen is shared. It shows itself
 * in the window manager once inflated, can be dragged up and down, and goes away with dismiss().
 */
public class OverlayFloatButton extends LinearLayout {

    private final WindowManager mWindowManager;
    private final WindowManager.LayoutParams mParams;
    private boolean mShown;
    private float mDownRawY;
    private int mDownY;

    public OverlayFloatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWindowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // Uses the overlay window type from Android O on and the phone type before it; the window
        // is not focusable, so key input stays with the app below.
        mParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        mParams.gravity = Gravity.END | Gravity.TOP;
        // Starts 200 pixels below the top right corner; y is the only coordinate a drag changes.
        mParams.y = 200;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (mWindowManager != null && !mShown) {
            mWindowManager.addView(this, mParams);
            mShown = true;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownRawY = ev.getRawY();
            // Remembers the window's y at the press, so each move is measured from where the drag
            // began.
            mDownY = mParams.y;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getRawY() - mDownRawY) > 10) {
            // Claiming the gesture once it passes 10 pixels turns it into a drag, while smaller
            // moves still reach the children as taps.
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE && mShown) {
            // Example: pressed at raw y 500 with the window at y 200, a finger now at 560 gives y
            // 260.
            mParams.y = mDownY + (int) (event.getRawY() - mDownRawY);
            mWindowManager.updateViewLayout(this, mParams);
        }
        // Always consumes the event, so the rest of an intercepted gesture keeps coming here.
        return true;
    }

    public void dismiss() {
        if (mShown && mWindowManager != null) {
            mWindowManager.removeView(this);
            mShown = false;
        }
    }
}
