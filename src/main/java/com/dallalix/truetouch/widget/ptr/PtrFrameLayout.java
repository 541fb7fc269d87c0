/*
 * A pull-to-refresh container: the child that is not the header is the content, and the header is
 * laid out directly above it, both pushed down by mOffset. Touch handling turns a downward drag
 * into mOffset at half the finger distance, and each change goes through setOffset, which requests
 * a new layout. On release past the header height, or on autoRefresh(), mRefreshing is set, UI
 * handlers and then the PtrHandler are told, and further pulls are refused until refreshComplete()
 * clears it and collapses the header.
 */
package com.dallalix.truetouch.widget.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新容器：布局中的唯一子View为内容，setHeaderView()设置的头部在内容上方。
 * Pulling the content down (when the PtrHandler allows it) moves content and header down by
 * half the finger distance; released past the header height it starts a refresh and the header
 * stays shown until refreshComplete().
 */
public class PtrFrameLayout extends ViewGroup {

    private View mContent;
    private View mHeader;
    private PtrHandler mPtrHandler;
    /**
     * Null and duplicate handlers are ignored; handlers are told in the order they were added.
     */
    private final List<PtrUIHandler> mPtrUIHandlers = new ArrayList<PtrUIHandler>();
    private final int mTouchSlop;
    private float mDownY;
    private boolean mDragging;
    private boolean mRefreshing;
    /**
     * Pixels by which header and content are pushed down; setOffset keeps it at 0 or more.
     */
    private int mOffset;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The last child that is not the header becomes the content.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != mHeader) {
                mContent = getChildAt(i);
            }
        }
    }

    public void setHeaderView(View header) {
        // Replacing the header removes the old one first, so only one header is ever attached.
        if (mHeader != null) {
            removeView(mHeader);
        }
        mHeader = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        mPtrHandler = ptrHandler;
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        if (handler != null && !mPtrUIHandlers.contains(handler)) {
            mPtrUIHandlers.add(handler);
        }
    }

    /**
     * 代码触发刷新（显示头部并回调onRefreshBegin）
     */
    public void autoRefresh() {
        if (mRefreshing) {
            return;
        }
        // Uses the measured header height, so before the first measure the header is not shown
        // even though the refresh still starts.
        setOffset(headerHeight());
        startRefresh();
    }

    /**
     * 刷新结束，收起头部
     */
    public void refreshComplete() {
        // Handlers are told even if no refresh was running, since the flag is not checked first.
        mRefreshing = false;
        for (PtrUIHandler handler : mPtrUIHandlers) {
            handler.onUIRefreshComplete(this);
        }
        setOffset(0);
    }

    private void startRefresh() {
        // The flag is set before any callback, so an autoRefresh() made from a callback returns at
        // once.
        mRefreshing = true;
        for (PtrUIHandler handler : mPtrUIHandlers) {
            handler.onUIRefreshBegin(this);
        }
        if (mPtrHandler != null) {
            mPtrHandler.onRefreshBegin(this);
        }
    }

    private int headerHeight() {
        return mHeader == null ? 0 : mHeader.getMeasuredHeight();
    }

    private void setOffset(int offset) {
        mOffset = Math.max(0, offset);
        requestLayout();
    }

    private boolean canPull() {
        return !mRefreshing && mHeader != null && mContent != null
                && (mPtrHandler == null || mPtrHandler.checkCanDoRefresh(this, mContent, mHeader));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move past the slop counts; upward moves stay with the content.
                if (!mDragging && ev.getY() - mDownY > mTouchSlop && canPull()) {
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging || (ev.getY() - mDownY > mTouchSlop && canPull())) {
                    mDragging = true;
                    // The header follows at half the finger distance, e.g. a 300 px pull gives
                    // offset 150.
                    setOffset((int) ((ev.getY() - mDownY) / 2));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // With a 120 px header, a 260 px pull (offset 130) snaps to 120 and refreshes,
                    // while a 200 px pull (offset 100) collapses; a zero-height header never
                    // refreshes.
                    if (mOffset >= headerHeight() && headerHeight() > 0) {
                        setOffset(headerHeight());
                        startRefresh();
                    } else {
                        setOffset(0);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The frame takes its size from the specs first; the header is then measured with
        // unbounded height to get its natural height, and the content gets exactly the frame size
        // minus padding.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeader) {
                measureChild(child, widthMeasureSpec,
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (mHeader != null) {
            int h = mHeader.getMeasuredHeight();
            // The header's bottom edge meets the content's top, so at offset 0 it sits entirely
            // above the content.
            mHeader.layout(left, top + mOffset - h, left + mHeader.getMeasuredWidth(), top + mOffset);
        }
        if (mContent != null) {
            mContent.layout(left, top + mOffset, left + mContent.getMeasuredWidth(), top + mOffset + mContent.getMeasuredHeight());
        }
    }
}
