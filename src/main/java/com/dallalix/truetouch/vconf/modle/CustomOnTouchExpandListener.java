/*
 * Extends a touch listener so that a chosen view can be dragged and pinch-zoomed inside a
 * rectangular boundary, while every touch still reaches the parent listener first. setOperView
 * sets the view and the boundary and resets the view to its untransformed layout. onTouch then
 * passes events to dragOrZoomView, which picks a mode when a pointer goes down and calls drag or
 * zoom on moves. Both keep the view's current edges and centre in mLeftTopPoint, mRightBottomPoint
 * and mPivotPoint, updating them with every translation or scale, so the boundary checks stay in
 * step with the view. The scale stays between 1 and MAX_SCALE.
 */
package com.dallalix.truetouch.vconf.modle;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import com.dallalix.vconf.sdk.log.KLog;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Objects;

public class CustomOnTouchExpandListener extends CustomOnTouchListener {

    /**
     * 触摸模式(移动->放大|缩小->移动)
     */
    @IntDef(value = {NONE, DRAG, ZOOM})
    @Documented
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
    @interface TouchMode { }
    // 无操作
    public static final int NONE = 0;
    // 移动
    public static final int DRAG = 1;
    // 缩放
    public static final int ZOOM = 2;

    //最大放大倍数
    private static final int MAX_SCALE = 3;

    //触摸事件模式
    private int mTouchMode = NONE;

    //被操作视图
    @Nullable
    private View mOperView;
    //被操作视图所在的布局的允许移动的最大区域
    @Nullable
    private LtrbPos mBoundary;
    //操作触摸事件时被操作视图的边界点坐标
    private PointF mLeftTopPoint = new PointF();
    /**
     * Together with mLeftTopPoint, the view's current edges after translation and scale. restore
     * sets them from getLeft, getTop, getRight and getBottom, and drag and zoom shift them by the
     * same amounts they apply to the view.
     */
    private PointF mRightBottomPoint = new PointF();
    //触摸起始点坐标
    private PointF mStartPoint = new PointF();
    //被操作视图中心点坐标
    private PointF mPivotPoint = new PointF();
    /**
     * Distance between the first two pointers at the last zoom step. Each move compares against it
     * and then overwrites it, so scale changes are applied step by step.
     */
    private float mStartDistance;
    /**
     * Current scale of the view. restore sets it to 1, and ACTION_DOWN enters DRAG only when it is
     * above 1.
     */
    private float mScale;
    /**
     * Action of the previous event, which ACTION_CANCEL uses to tell whether the cancel came
     * straight after a press.
     */
    private int mActionMasked;

    /**
     * 构造函数
     *
     * @param context  上下文对象
     * @param listener 外部触摸监听器
     */
    public CustomOnTouchExpandListener(Context context, CustomOnTouchListener.OnTouchListener listener) {
        super(context, listener);
    }

    /**
     * A null view clears the boundary, so later touches only reach the parent listener. A non-null
     * view is assigned first, then restore resets it to scale 1 with no translation, and the
     * boundary is stored.
     */
    public void setOperView(View operView, LtrbPos boundaryRtb) {
        if(operView != mOperView) {
            mOperView = operView;
        }

        // 取消操作视图，下一次触摸事件到来时，保持为单纯点击事件，防止误触
        if (operView == null) {
            mBoundary = null;
        } else {
            mTouchMode = NONE;
            restore();

            this.mBoundary = boundaryRtb;

            KLog.p(2, "Boundary: " + mBoundary, new Object[0]);
        }

    }

    public View getOperView() {
        return mOperView;
    }

    public LtrbPos getBoundary() {
        return mBoundary;
    }

    /**
     * The parent listener always sees the event first. The method then returns true in every case,
     * consuming the gesture whether or not a view is being operated.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        super.onTouch(view, event);

        if (mOperView == null || mBoundary == null) {
            // 触摸
            return true;
        }

        dragOrZoomView(view, event);

        return true;

    }

    private void dragOrZoomView(View view, MotionEvent event) {
        int actionMasked = event.getActionMasked();
        switch (actionMasked) {
            // A press on a zoomed view starts dragging and stops the parent from intercepting; a
            // press at scale 1 undoes any leftover translation. mStartPoint is recorded in both
            // cases.
            case MotionEvent.ACTION_DOWN:
                //设置移动模式
                if(mScale > 1.0f) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    mTouchMode = DRAG;
                } else if(mScale == 1.0f) {
                    mTouchMode = NONE;

                    restore();
                }

                //记录起始移动点
                mStartPoint.set(event.getX(), event.getY());

                break;
            case MotionEvent.ACTION_UP:
                break;
            // A second finger switches to zoom from any mode, and its distance becomes the
            // baseline for the first zoom step.
            case MotionEvent.ACTION_POINTER_DOWN:
                //设置缩放模式
                mTouchMode = ZOOM;

                //记录操作点之间的距离
                mStartDistance = distance(event);

                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves in NONE mode do nothing, so a view at scale 1 cannot be dragged.
                if (mTouchMode == DRAG) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    drag(event);
                } else if (mTouchMode == ZOOM) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    zoom(event);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                //按下后即取消且未放大时，重新允许父布局拦截触摸事件
                if(mActionMasked == MotionEvent.ACTION_DOWN) {
                    if(mScale <= 1.0f) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
            default:
                break;
        }

        mActionMasked = actionMasked;
    }

    /**
     * Movement is measured from mStartPoint, which only moves on after a step of at least 10 px.
     * Small moves therefore add up: three 4 px moves in the same direction act, on the third
     * event, as one 12 px move.
     */
    private void drag(MotionEvent event) {

        float nowX = event.getX();
        float nowY = event.getY();

        float movedX = nowX - mStartPoint.x;
        float movedY = nowY - mStartPoint.y;
        double dragDistance = Math.sqrt(movedX * movedX + movedY * movedY);
        if (dragDistance < 10) {
            // 最小移动距离10个像素
            return;
        }

        // 计算x轴偏移量
        float dragX = mOperView.getTranslationX();
        // Horizontal movement is allowed only while the view covers the boundary on both sides,
        // and not when it would push an edge that already touches the boundary inward. The step is
        // then clipped so neither edge crosses inward. Example: with a boundary of 0..1000 and
        // edges at -200..1200, a movedX of 300 becomes 200, which leaves the left edge at 0.
        if (!(mLeftTopPoint.x > mBoundary.left)
                && !(mRightBottomPoint.x < mBoundary.right)
                && !(mLeftTopPoint.x == mBoundary.left && movedX > 0)
                && !(mRightBottomPoint.x == mBoundary.right && movedX < 0)) {
            if (mLeftTopPoint.x + movedX > mBoundary.left) {
                movedX = mBoundary.left - mLeftTopPoint.x;
            } else if (mRightBottomPoint.x + movedX < mBoundary.right) {
                movedX = mBoundary.right - mRightBottomPoint.x;
            }
        } else {
            movedX = 0;
        }
        mOperView.setTranslationX(dragX + movedX);
        mLeftTopPoint.x += movedX;
        mRightBottomPoint.x += movedX;

        // 计算y轴偏移量
        float dragY = mOperView.getTranslationY();
        // The same rule on the vertical axis, using top and bottom.
        if (!(mLeftTopPoint.y > mBoundary.top)
                && !(mRightBottomPoint.y < mBoundary.bottom)
                && !(mLeftTopPoint.y == mBoundary.top && movedY > 0)
                && !(mRightBottomPoint.y == mBoundary.bottom && movedY < 0)) {
            if (mLeftTopPoint.y + movedY > mBoundary.top) {
                movedY = mBoundary.top - mLeftTopPoint.y;
            } else if (mRightBottomPoint.y + movedY < mBoundary.bottom) {
                movedY = mBoundary.bottom - mRightBottomPoint.y;
            }
        } else {
            movedY = 0;
        }
        mOperView.setTranslationY(dragY + movedY);
        mLeftTopPoint.y += movedY;
        mRightBottomPoint.y += movedY;

        // 更新中心点坐标
        mPivotPoint.x = (mLeftTopPoint.x + mRightBottomPoint.x) / 2.0f;
        mPivotPoint.y = (mLeftTopPoint.y + mRightBottomPoint.y) / 2.0f;

        //记录起始移动点
        mStartPoint.set(nowX, nowY);
    }

    /**
     * Scales about the tracked centre by the ratio of the new pointer distance to the previous
     * one. A spread under 10 px is ignored, and fewer than two pointers do nothing.
     */
    private void zoom(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            //触摸操作点数小于2，不处理
            return;
        }

        //计算操作点之间的距离，距离小于10像素不响应
        float newDistance = distance(event);
        if (newDistance < 10f) {
            return;
        }

        //新距离与原距离的比值即为scale变化比值
        float scaleChanged;

        //当前缩放比例
        float originalScale = mOperView.getScaleX();

        scaleChanged = newDistance / mStartDistance;

        // Zooming in is capped at MAX_SCALE: at scale 2.5 a ratio of 1.4 would give 3.5, so the
        // ratio becomes 3 / 2.5 = 1.2 and the scale 3. Each edge moves away from the pivot by the
        // ratio; for example, edges 0..1000 with pivot 500 at ratio 1.5 become -250..1250.
        if (scaleChanged >= 1) {
            //执行放大操作
            if (scaleChanged * originalScale > MAX_SCALE) {
                scaleChanged = MAX_SCALE / originalScale;
            }
            mScale = originalScale * scaleChanged;
            mOperView.setScaleX(mScale);
            mOperView.setScaleY(mScale);


            //更新被操作视图边界与中心点坐标
            mLeftTopPoint.x = mPivotPoint.x - (mPivotPoint.x - mLeftTopPoint.x) * scaleChanged;
            mRightBottomPoint.x = mPivotPoint.x - (mPivotPoint.x - mRightBottomPoint.x) * scaleChanged;
            mLeftTopPoint.y = mPivotPoint.y - (mPivotPoint.y - mLeftTopPoint.y) * scaleChanged;
            mRightBottomPoint.y = mPivotPoint.y - (mPivotPoint.y - mRightBottomPoint.y) * scaleChanged;


        } else {
            //执行缩小操作
            float newScale = originalScale * scaleChanged;
            // Shrinking below 1 snaps back to the layout position at scale 1, rather than stopping
            // exactly at 1.
            if (newScale < 1) {
                //缩小后，最小尺寸不能小于初始尺寸，使用原始尺寸
                restore();
            } else {
                mScale = newScale;
                mOperView.setScaleX(mScale);
                mOperView.setScaleY(mScale);

                //更新被操作视图边界坐标
                mLeftTopPoint.x = mPivotPoint.x - (mPivotPoint.x - mLeftTopPoint.x) * scaleChanged;
                mRightBottomPoint.x = mPivotPoint.x - (mPivotPoint.x - mRightBottomPoint.x) * scaleChanged;
                mLeftTopPoint.y = mPivotPoint.y - (mPivotPoint.y - mLeftTopPoint.y) * scaleChanged;
                mRightBottomPoint.y = mPivotPoint.y - (mPivotPoint.y - mRightBottomPoint.y) * scaleChanged;

                //移动视图到显示区域内
                float movedX;
                // Shrinking can open a gap inside the boundary on one side. The view is shifted by
                // the smaller of the two offsets, which closes the gap without pulling the far
                // edge past its boundary. Example: with a boundary of 0..1000 and edges at
                // 50..1100, the offsets are -50 and -100; max picks -50, giving 0..1050.
                if (mLeftTopPoint.x > mBoundary.left && mRightBottomPoint.x > mBoundary.right) {
                    movedX = Math.max(mBoundary.left - mLeftTopPoint.x, mBoundary.right - mRightBottomPoint.x);
                    mOperView.setTranslationX(mOperView.getTranslationX() + movedX);

                    mLeftTopPoint.x += movedX;
                    mRightBottomPoint.x += movedX;
                } else if (mLeftTopPoint.x < mBoundary.left && mRightBottomPoint.x < mBoundary.right) {
                    movedX = Math.min(mBoundary.left - mLeftTopPoint.x, mBoundary.right - mRightBottomPoint.x);
                    mOperView.setTranslationX(mOperView.getTranslationX() + movedX);

                    mLeftTopPoint.x += movedX;
                    mRightBottomPoint.x += movedX;
                }

                float moveY;
                // The same correction on the vertical axis.
                if (mLeftTopPoint.y > mBoundary.top && mRightBottomPoint.y > mBoundary.bottom) {
                    moveY = Math.max(mBoundary.top - mLeftTopPoint.y, mBoundary.bottom - mRightBottomPoint.y);
                    mOperView.setTranslationY(mOperView.getTranslationY() + moveY);

                    mLeftTopPoint.y += moveY;
                    mRightBottomPoint.y += moveY;
                } else if (mLeftTopPoint.y < mBoundary.top && mRightBottomPoint.y < mBoundary.bottom) {
                    moveY = Math.min(mBoundary.top - mLeftTopPoint.y, mBoundary.bottom - mRightBottomPoint.y);
                    mOperView.setTranslationY(mOperView.getTranslationY() + moveY);

                    mLeftTopPoint.y += moveY;
                    mRightBottomPoint.y += moveY;
                }

            }
        }

        // 更新中心点坐标
        mPivotPoint.x = (mLeftTopPoint.x + mRightBottomPoint.x) / 2.0f;
        mPivotPoint.y = (mLeftTopPoint.y + mRightBottomPoint.y) / 2.0f;

        //记录本次距离
        mStartDistance = newDistance;
    }

    /**
     * Clears translation and scale and re-reads the edges from the view's layout position; it
     * requires mOperView to be non-null.
     */
    public void restore() {
        mOperView.setTranslationX(0);
        mOperView.setTranslationY(0);
        mOperView.setScaleX(1);
        mOperView.setScaleY(1);
        mScale = 1;

        mLeftTopPoint.x = mOperView.getLeft();
        mLeftTopPoint.y = mOperView.getTop();
        mRightBottomPoint.x = mOperView.getRight();
        mRightBottomPoint.y = mOperView.getBottom();
        mPivotPoint.x = (mLeftTopPoint.x + mRightBottomPoint.x) / 2.0f;
        mPivotPoint.y = (mLeftTopPoint.y + mRightBottomPoint.y) / 2.0f;

        KLog.p("mLeftTopPoint: %s, mRightBottomPoint: %s", mLeftTopPoint, mRightBottomPoint);
    }

    // 获取两触摸点之间的距离
    private static float distance(MotionEvent event) {
        float x, y;
        // Returns 0 when fewer than two pointers are down; otherwise the straight-line distance
        // between pointers 0 and 1.
        if (event.getPointerCount() < 2) {
            return 0;
        } else {
            x = event.getX(0) - event.getX(1);
            y = event.getY(0) - event.getY(1);
        }
        return (float) Math.sqrt(x * x + y * y);
    }

    // 获取两触摸点的中点坐标
    private static PointF getMidPoint(MotionEvent event) {
        float x = 0, y = 0;
        if (event.getPointerCount() < 2) {
            return null;
        } else {
            x = (event.getX(0) + event.getX(1)) / 2;
            y = (event.getY(0) + event.getY(1)) / 2;
        }
        return new PointF(x, y);
    }

    /**
     * Boundary rectangle in the same coordinates as the view's layout edges. The listener reads
     * its fields directly, and equals and hashCode compare all four edges.
     */
    public static class LtrbPos {

        private int left;
        private int top;
        private int right;
        private int bottom;

        public LtrbPos(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        @Override
        public String toString() {
            return "LtrbPos{" +
                    "left=" + left +
                    ", top=" + top +
                    ", right=" + right +
                    ", bottom=" + bottom +
                    '}';
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            LtrbPos ltrbPos = (LtrbPos) o;
            return left == ltrbPos.left &&
                    top == ltrbPos.top &&
                    right == ltrbPos.right &&
                    bottom == ltrbPos.bottom;
        }

        @Override
        public int hashCode() {
            return Objects.hash(left, top, right, bottom);
        }

    }
}
