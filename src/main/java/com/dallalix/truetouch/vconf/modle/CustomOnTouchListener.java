/*
 * Turns raw touch events on a view into click, double-click and long-press callbacks. onTouch
 * stores the touched view in the private gesture listener and hands the event to a
 * GestureDetector. The detector calls back into that listener, which forwards each recognised
 * gesture, with the stored view, to the caller's OnTouchListener.
 */
package com.dallalix.truetouch.vconf.modle;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class CustomOnTouchListener implements View.OnTouchListener {

    /** 把手势回调转发给OnTouchListener，用于区分单击/双击/长按 */
    private CustomOnGestureListener mCustomOnGestureListener;
    /** 手势识别器，用于识别单击、双击、长按 */
    private GestureDetector mGestureDetector;

    public CustomOnTouchListener(Context context, OnTouchListener listener) {
        mCustomOnGestureListener = new CustomOnGestureListener(listener);
        mGestureDetector = new GestureDetector(context, mCustomOnGestureListener);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 记录当前触摸的view，再把触屏事件交给手势识别器
        mCustomOnGestureListener.setView(v);
        mGestureDetector.onTouchEvent(event);
        // Returning true consumes ACTION_DOWN, so the rest of the gesture reaches the detector; it
        // also means the view's own onTouchEvent, and any OnClickListener set on the view, never
        // runs.
        return true;
    }

    /**
     * 手势监听，识别结果回调给OnTouchListener。
     */
    private static class CustomOnGestureListener extends GestureDetector.SimpleOnGestureListener {

        private CustomOnTouchListener.OnTouchListener listener;
        private View view;

        private CustomOnGestureListener(CustomOnTouchListener.OnTouchListener listener) {
            this.listener = listener;
        }

        private void setView(View view) {
            this.view = view;
        }

        /**
         * 确认为单击（非双击）时回调onClick
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Fires only after the double-tap timeout passes without a second tap, so a single
            // click arrives slightly after the finger lifts.
            listener.onClick(view);
            return true;
        }

        /**
         * 双击时回调onDoubleClick
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            listener.onDoubleClick(view);
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            listener.onLongPress(view);
        }

    }

    /**
     * Callback for click, double click and long press on the view.
     */
    public interface OnTouchListener {
        /**
         * Callback when the view has been clicked.
         *
         * @param view
         */
        public void onClick(View view);

        /**
         * 扩展双击
         *
         * @param view
         */
        public void onDoubleClick(View view);

        public void onLongPress(View view);
    }
}
