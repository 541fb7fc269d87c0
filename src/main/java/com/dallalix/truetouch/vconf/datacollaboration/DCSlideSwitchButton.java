/*
 * Draws a slide-to-open switch on top of a TextView. The user presses the round knob at the left
 * end, drags it along the track and releases at the right end to open it, and any press while it
 * is open closes it at once. onMeasure derives all geometry from the measured size, onTouchEvent
 * drives the visual EmState and the logical mOpen flag, and onDraw picks one draw routine from
 * EmState. mOpen is the value reported to the listener, and it is reported only when it changes,
 * from touch or from setState.
 */
package com.dallalix.truetouch.vconf.datacollaboration;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.dallalix.truetouch.sky.R;

public class DCSlideSwitchButton extends TextView {
    // <editor-fold defaultstate="collapsed" desc="字段">
    private final int CIRCLE_BTN_PADDING = getResources().getDimensionPixelSize(R.dimen.skywalker_dc_slide_switch_btn_circle_btn_padding);
    /**
     * Both ends of the drawn track are pulled in by this many pixels.
     */
    private final int BUFFER_PX = 1;

    /**
     * What is drawn; kept apart from mOpen so a drag or a disabled look can differ from the
     * logical value.
     */
    private EmState mEmState = EmState.CLOSED;

    private float mCircleCenterX, mCircleCenterY;
    private float mCircleBtnRadius, mCircleBtnLargerRadius;
    private float mLineStartX, mLineEndX, mLineY;
    private int mLineWidth;
    private boolean mOpen;
    /**
     * Last touch x. During a drag it is capped at mLineEndX, and onDraw reads it to place the
     * arrow.
     */
    private float mTouchPointX;

    private Paint mPaint;
    private Bitmap mArrowBmp;
    private Bitmap mArrowBmpDisable;

    public OnStateChangedListener mOnStateChangedListener;
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="构造">
    public DCSlideSwitchButton(Context context) {
        this(context, null);
    }

    public DCSlideSwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DCSlideSwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeCap(Paint.Cap.ROUND);

        // Both arrow bitmaps are decoded once here and drawn at their own pixel size.
        mArrowBmp = BitmapFactory.decodeResource(getResources(), R.drawable.skywalker_slide_switch_btn_arrow);
        mArrowBmpDisable = BitmapFactory.decodeResource(getResources(), R.drawable.skywalker_slide_switch_btn_arrow_disable);
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="测量与绘制">
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        // Example: measured 300x60 with padding 4 gives center (30,30), outer radius 30 and circle
        // radius 26. The track runs from x=30 to 270 at y=30 with stroke 60, and the round cap
        // adds 30 at each end, so the bar fills the whole width.
        mCircleCenterX = mCircleCenterY = mCircleBtnLargerRadius = h / 2f;
        mCircleBtnRadius = mCircleBtnLargerRadius - CIRCLE_BTN_PADDING;
        mLineWidth = h;
        mLineStartX = mCircleBtnLargerRadius;
        mLineEndX = w - mCircleBtnLargerRadius;
        mLineY = h / 2f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While disabled every event is consumed and nothing changes.
        if(!isEnabled()) {
            return true;
        }

        mTouchPointX = event.getX();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // A press anywhere while open closes immediately and notifies, with no drag
                // needed.
                if(mOpen) {
                    mEmState = EmState.CLOSED;
                    invalidate();
                    mOpen = false;
                    if(mOnStateChangedListener != null) {
                        mOnStateChangedListener.onStateChanged(mOpen);
                    }
                    break;
                }

                // Only a press inside the knob's square band (0 to its diameter) starts a drag;
                // other presses leave it CLOSED.
                if(mTouchPointX >= 0 && mTouchPointX <= mCircleBtnLargerRadius * 2) {
                    mEmState = EmState.OPENING;
                    invalidate();
                    break;
                }
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                // Moves matter only during a drag begun by a press on the knob.
                if(mEmState != EmState.OPENING) {
                    break;
                }

                float y = event.getY();
                // Leaving the vertical band 0..height aborts the drag back to CLOSED with no
                // callback, and the later UP is then ignored.
                if(y < 0 || y > mLineWidth) {
                    mEmState = EmState.CLOSED;
                    invalidate();
                    break;
                }

                // Caps the knob at the track's right end. Values below zero are not capped, and
                // onDraw then shows the highlighted knob.
                mTouchPointX = mTouchPointX < mLineEndX ? mTouchPointX : mLineEndX;
                invalidate();
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                if(mEmState != EmState.OPENING) {
                    break;
                }

                // UP and CANCEL are treated alike: the switch opens only if the last x reached
                // mLineEndX. With width 300 and height 60, a release at 270 or more opens it and
                // one at 269 snaps it back.
                mEmState = mTouchPointX >= mLineEndX ? EmState.OPENED : EmState.CLOSED;
                invalidate();

                // Guarding on !mOpen keeps the listener from hearing an unchanged value.
                if(!mOpen && mEmState == EmState.OPENED) {
                    mOpen = true;
                    if(mOnStateChangedListener != null) {
                        mOnStateChangedListener.onStateChanged(mOpen);
                    }
                }
            }
            break;
        }

        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        switch (mEmState) {
            case DISABLE:
                drawBtnDisable(canvas);
                break;
            case CLOSED:
                drawBtnClosed(canvas);
                break;
            case OPENING:
                // Until the finger passes the knob's diameter (60 px for a 60-high view) the knob
                // is only tinted blue. After that a bar follows the finger.
                if(mTouchPointX <= mCircleBtnLargerRadius * 2) {
                    drawBtnSelected(canvas);
                }
                else {
                    drawBtnSliding(canvas, mTouchPointX);
                }
                break;
            case OPENED: {
                drawBtnOpened(canvas);
            } break;
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The visual state is reset only on a real change. Re-enabling shows OPENED or CLOSED
        // according to mOpen.
        if(isEnabled() != enabled) {
            mEmState = enabled ? (mOpen ? EmState.OPENED : EmState.CLOSED) : EmState.DISABLE;
        }
        super.setEnabled(enabled);
    }

    /**
     * Black circle with the disabled arrow centered on it; src and dst are the same size, so the
     * bitmap is not scaled.
     */
    private void drawBtnDisable(Canvas canvas) {
        //圆
        mPaint.setColor(Color.BLACK);
        canvas.drawCircle(mCircleCenterX, mCircleCenterY, mCircleBtnRadius, mPaint);

        int picWidth = mArrowBmpDisable.getWidth();
        int picHeight = mArrowBmpDisable.getHeight();
        Rect src = new Rect(0, 0, picWidth, picHeight);
        float left = mCircleCenterX - picWidth / 2f;
        float top = mCircleCenterY - picHeight / 2f;
        RectF dst = new RectF(left, top, left + picWidth, top + picHeight);
        canvas.drawBitmap(mArrowBmpDisable, src, dst, mPaint);
    }

    /**
     * Resting look: black circle with the normal arrow centered on the knob.
     */
    private void drawBtnClosed(Canvas canvas) {
        //圆
        mPaint.setColor(Color.BLACK);
        canvas.drawCircle(mCircleCenterX, mCircleCenterY, mCircleBtnRadius, mPaint);

        int picWidth = mArrowBmp.getWidth();
        int picHeight = mArrowBmp.getHeight();
        Rect src = new Rect(0, 0, picWidth, picHeight);
        float left = mCircleCenterX - picWidth / 2f;
        float top = mCircleCenterY - picHeight / 2f;
        RectF dst = new RectF(left, top, left + picWidth, top + picHeight);
        canvas.drawBitmap(mArrowBmp, src, dst, mPaint);
    }

    /**
     * Same as the closed look but tinted blue, shown while a drag has not yet left the knob.
     */
    private void drawBtnSelected(Canvas canvas) {
        //圆
        mPaint.setColor(0xff008ccd);
        canvas.drawCircle(mCircleCenterX, mCircleCenterY, mCircleBtnRadius, mPaint);

        int picWidth = mArrowBmp.getWidth();
        int picHeight = mArrowBmp.getHeight();
        Rect src = new Rect(0, 0, picWidth, picHeight);
        float left = mCircleCenterX - picWidth / 2f;
        float top = mCircleCenterY - picHeight / 2f;
        RectF dst = new RectF(left, top, left + picWidth, top + picHeight);
        canvas.drawBitmap(mArrowBmp, src, dst, mPaint);
    }

    private void drawBtnSliding(Canvas canvas, float touchX) {
        // 滑过的区域
        mPaint.setStrokeWidth(mLineWidth);
        mPaint.setColor(0xff008ccd);
        // Blue bar from the left end to the finger, with the arrow centered on the finger.
        canvas.drawLine(mLineStartX + BUFFER_PX, mLineY, touchX - BUFFER_PX, mLineY, mPaint);

        int picWidth = mArrowBmp.getWidth();
        int picHeight = mArrowBmp.getHeight();
        Rect src = new Rect(0, 0, picWidth, picHeight);
        float left = touchX - picWidth / 2f;
        float top = mLineY - picHeight / 2f;
        RectF dst = new RectF(left, top, left + picWidth, top + picHeight);
        canvas.drawBitmap(mArrowBmp, src, dst, mPaint);
    }

    /**
     * Full blue bar with the arrow parked at the right end.
     */
    private void drawBtnOpened(Canvas canvas) {
        mPaint.setStrokeWidth(mLineWidth);
        mPaint.setColor(0xff008ccd);
        canvas.drawLine(mLineStartX + BUFFER_PX, mLineY, mLineEndX - BUFFER_PX, mLineY, mPaint);

        int picWidth = mArrowBmp.getWidth();
        int picHeight = mArrowBmp.getHeight();
        Rect src = new Rect(0, 0, picWidth, picHeight);
        float left = mLineEndX - picWidth / 2f;
        float top = mLineY - picHeight / 2f;
        RectF dst = new RectF(left, top, left + picWidth, top + picHeight);
        canvas.drawBitmap(mArrowBmp, src, dst, mPaint);
    }
    // </editor-fold>

    public void setState(boolean open) {
        if(mOpen == open) {
            return;
        }

        if(isEnabled()) {
            mEmState = open ? EmState.OPENED : EmState.CLOSED;
        }
        invalidate();

        mOpen = open;
        if(mOnStateChangedListener != null) {
            mOnStateChangedListener.onStateChanged(open);
        }
    }

    public void setOnStateChangedListener(OnStateChangedListener onStateChangedListener) {
        mOnStateChangedListener = onStateChangedListener;
    }

    /**
     * DISABLE is entered only through setEnabled(false); OPENING lasts only for a drag.
     */
    private enum EmState {DISABLE, CLOSED, OPENING, OPENED}


    // <editor-fold defaultstate="collapsed" desc="回调接口">
    public interface OnStateChangedListener {
        /**
         * Receives the new mOpen value and is called only when it changes.
         */
        public void onStateChanged(boolean open);
    }
    // </editor-fold>


}
