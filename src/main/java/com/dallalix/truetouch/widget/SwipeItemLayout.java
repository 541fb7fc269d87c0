/*
 * A list row that slides sideways: the first child fills the row and any later children are laid
 * out to its right, outside the visible area, and are shown by scrolling this layout horizontally.
 * onInterceptTouchEvent claims a mostly horizontal drag once it passes the touch slop,
 * onTouchEvent moves the scroll between 0 and the second child's width, and on release open() or
 * close() snaps the scroll and tells the listener only when the open state changes.
 * OnSwipeItemTouchListener lets a RecyclerView close other open rows when a new touch starts.
 */
package com.dallalix.truetouch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 可侧滑的列表项：第一个子View为内容，第二个子View为右侧菜单（如删除按钮）。
 * A horizontal swipe to the left reveals the menu; released past half the menu width the item
 * stays open, otherwise it closes.
 */
public class SwipeItemLayout extends ViewGroup {

    public interface SwipeStateListener {
        void onOpen();

        void onClose();
    }

    private SwipeStateListener mSwipeStateListener;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    /**
     * Set once a gesture counts as a horizontal drag, by either touch method; cleared on
     * ACTION_DOWN in interception and when the drag is released.
     */
    private boolean mDragging;
    /**
     * The state last reported to the listener; open() and close() compare against it so each
     * transition is reported once.
     */
    private boolean mOpen;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeStateListener(SwipeStateListener listener) {
        mSwipeStateListener = listener;
    }

    public boolean isOpen() {
        return mOpen;
    }

    public void open() {
        // The scroll is reapplied even when already open, so a partly dragged open row snaps back
        // to full width.
        scrollTo(menuWidth(), 0);
        if (!mOpen) {
            mOpen = true;
            if (mSwipeStateListener != null) {
                mSwipeStateListener.onOpen();
            }
        }
    }

    public void close() {
        scrollTo(0, 0);
        if (mOpen) {
            mOpen = false;
            if (mSwipeStateListener != null) {
                mSwipeStateListener.onClose();
            }
        }
    }

    private int menuWidth() {
        // With only one child the width is 0, which both touch methods check, so such a row never
        // starts a drag.
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                // A drag starts only when horizontal travel beats both the slop and the vertical
                // travel, e.g. slop 8, dx -20, dy 5 starts one, while dx -20, dy 30 leaves the
                // event to the list; asking the parent not to intercept then stops the list from
                // scrolling mid-swipe.
                if (!mDragging && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)
                        && menuWidth() > 0) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        // Returning true from here on takes the rest of the gesture away from the children and
        // sends it to onTouchEvent.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // Claiming ACTION_DOWN is what keeps the following moves coming when no child
                // handled the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (!mDragging && Math.abs(dx) > mTouchSlop && menuWidth() > 0) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    // The drag is applied from the resting scroll and clamped to 0..menu width:
                    // with a 200 px menu, a closed row dragged dx -150 scrolls to 150, and an open
                    // row dragged dx +50 also lands at 150.
                    int start = mOpen ? menuWidth() : 0;
                    scrollTo(Math.max(0, Math.min(menuWidth(), (int) (start - dx))), 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // Releasing past half the menu opens the row: with a 200 px menu, scroll 101
                    // opens and scroll 100 closes.
                    if (getScrollX() > menuWidth() / 2) {
                        open();
                    } else {
                        close();
                    }
                    return true;
                }
                // A tap on an open row with no drag closes it and consumes the event instead of
                // passing it on as a click.
                if (mOpen) {
                    close();
                    return true;
                }
                return super.onTouchEvent(ev);
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Expects at least one child; the content is measured once to learn its size, then again
        // at exactly the resolved row size so it always fills the row.
        View content = getChildAt(0);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int width = resolveSize(content.getMeasuredWidth(), widthMeasureSpec);
        int height = resolveSize(content.getMeasuredHeight(), heightMeasureSpec);
        content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            // Menu children may be at most as wide as the row and are forced to the row's full
            // height.
            measureChild(menu, MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int left = 0;
        // Children sit side by side: the content at 0..width and each later child right after the
        // previous one, beyond the right edge until scrolled into view.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = i == 0 ? width : child.getMeasuredWidth();
            child.layout(left, 0, left + w, height);
            left += w;
        }
    }

    /**
     * RecyclerView用：按下另一项时关闭已打开的侧滑项
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {

        public OnSwipeItemTouchListener(Context context) {
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // On each new touch every other open SwipeItemLayout among the attached children is
            // closed; the touched row is left alone so its own gesture can drag or close it, and
            // this works only when the row view itself is a SwipeItemLayout.
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                View touched = rv.findChildViewUnder(e.getX(), e.getY());
                for (int i = 0; i < rv.getChildCount(); i++) {
                    View child = rv.getChildAt(i);
                    if (child != touched && child instanceof SwipeItemLayout && ((SwipeItemLayout) child).isOpen()) {
                        ((SwipeItemLayout) child).close();
                    }
                }
            }
            // Returning false means the RecyclerView and its rows still receive the whole gesture.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
