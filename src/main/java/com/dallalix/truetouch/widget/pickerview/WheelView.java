/*
 * A single wheel column drawn by hand: the fractional position is mInitPosition plus mTotalScrollY
 * divided by the row height, and rows are painted around the centre line from it. A finger drag
 * changes mTotalScrollY directly and release snaps it through settle(); a fling is handed to an
 * InertiaTimerTask on a daemon Timer, whose messages reach mHandler on the main thread. setAdapter
 * must come before setCurrentItem, because the current item is clamped to the adapter's count. All
 * touch, drawing and snapping share the two fields mInitPosition and mTotalScrollY.
 */
package com.dallalix.truetouch.widget.pickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 滚轮选择器：竖直排列的条目，中间一行为选中项（显示标签）。
 * The position is totalScrollY pixels away from initPosition (the item selected by
 * setCurrentItem). A fling runs InertiaTimerTask every 10 ms; it posts MSG_INVALIDATE (1000) while
 * moving and MSG_SETTLE (2000) when it stops, which snaps to the nearest item and reports it.
 */
public class WheelView extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    static final int MSG_INVALIDATE = 1000;
    static final int MSG_SETTLE = 2000;
    /**
     * Sets both the measured height, five rows, and how many rows around the centre are drawn.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    private final GestureDetector mGestureDetector;
    /**
     * Bound to the main looper so messages sent from the timer thread run invalidate() and
     * settle() on the UI thread.
     */
    private final Handler mHandler;
    private Timer mTimer;
    private TimerTask mFuture;

    private WheelBaseAdapter mAdapter;
    private OnItemSelectedListener mOnItemSelectedListener;
    private String mLabel = "";
    private int mGravity = Gravity.CENTER;
    private boolean mLoop = false;
    private int mInitPosition;
    /**
     * Pixel offset from mInitPosition; positive values move toward higher indexes.
     */
    private int mTotalScrollY;
    private float mItemHeight;
    private float mLastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        mTextPaint.setTextSize(textSize);
        mTextPaint.setColor(0xFFAAAAAA);
        mCenterPaint.setTextSize(textSize);
        mCenterPaint.setColor(0xFF222222);
        mLinePaint.setColor(0xFFDDDDDD);
        // Row height follows the text size, e.g. 18 sp at a font scale of 3 is 54 px and a row is
        // 118.8 px.
        mItemHeight = textSize * 2.2f;
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_INVALIDATE) {
                    invalidate();
                } else if (msg.what == MSG_SETTLE) {
                    settle();
                }
            }
        };
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A new fling replaces any running one; the timer is created once as a daemon and
                // reused for later flings.
                cancelFuture();
                mFuture = new InertiaTimerTask(WheelView.this, velocityY);
                if (mTimer == null) {
                    mTimer = new Timer(true);
                }
                mTimer.schedule(mFuture, 0, 10);
                return true;
            }
        });
    }

    public void setAdapter(WheelBaseAdapter adapter) {
        mAdapter = adapter;
        // The start item is clamped only when it no longer fits the new count, and any drag offset
        // is dropped; an empty adapter leaves it at 0.
        if (mInitPosition >= getItemsCount()) {
            mInitPosition = Math.max(0, getItemsCount() - 1);
        }
        mTotalScrollY = 0;
        invalidate();
    }

    public void setCurrentItem(int currentItem) {
        cancelFuture();
        // Clamps to 0..count-1, and to 0 when there are no items.
        mInitPosition = Math.max(0, Math.min(currentItem, Math.max(0, getItemsCount() - 1)));
        mTotalScrollY = 0;
        invalidate();
    }

    public int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        // Rounds to the nearest row, e.g. start 3, scroll 130 px, row 100 px gives 3 + round(1.3)
        // = 4; in loop mode -1 with 12 items wraps to 11.
        int index = mInitPosition + Math.round(mTotalScrollY / mItemHeight);
        if (mLoop) {
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    public int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    public void setGravity(int gravity) {
        mGravity = gravity;
        invalidate();
    }

    public void setLabel(String label) {
        mLabel = label == null ? "" : label;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    public void cancelFuture() {
        // Only the task is cancelled; the timer thread stays for the next fling.
        if (mFuture != null) {
            mFuture.cancel();
            mFuture = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping the timer ends its thread when the view leaves the window; the next fling
        // creates a new one.
        cancelFuture();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public Handler getHandler() {
        // Returns the wheel's own message handler rather than the one from the view's window.
        return mHandler;
    }

    public int getTotalScrollY() {
        return mTotalScrollY;
    }

    public void setTotalScrollY(int totalScrollY) {
        mTotalScrollY = totalScrollY;
    }

    public boolean isLoop() {
        return mLoop;
    }

    public float getItemHeight() {
        return mItemHeight;
    }

    public int getInitPosition() {
        return mInitPosition;
    }

    /** 停止后对齐到最近的条目并回调 */
    private void settle() {
        // Snaps the offset to a whole row, e.g. start 3, scroll 130 px, row 100 px becomes item 4
        // with scroll 100; the listener is called on every settle, even when the item did not
        // change.
        int current = getCurrentItem();
        mTotalScrollY = (int) ((current - mInitPosition) * mItemHeight);
        invalidate();
        if (mOnItemSelectedListener != null) {
            mOnItemSelectedListener.onItemSelected(current);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows of height, reduced by resolveSize when the parent allows less.
        int height = (int) (mItemHeight * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        float top = centerY - mItemHeight / 2;
        // The two lines frame the centre row, which holds the selection.
        canvas.drawLine(0, top, getWidth(), top, mLinePaint);
        canvas.drawLine(0, top + mItemHeight, getWidth(), top + mItemHeight, mLinePaint);
        float position = mInitPosition + mTotalScrollY / mItemHeight;
        // Drawing starts three rows above the current row and covers eight rows, e.g. position 4.3
        // draws rows 1 to 8, so partly visible rows at both edges are included.
        int first = (int) Math.floor(position) - VISIBLE_ITEMS / 2 - 1;
        for (int i = first; i <= first + VISIBLE_ITEMS + 2; i++) {
            int index = i;
            if (mLoop) {
                index = ((i % count) + count) % count;
            } else if (i < 0 || i >= count) {
                continue;
            }
            float y = centerY + (i - position) * mItemHeight;
            // Only the row within half a row of the centre gets the dark paint and the label; at
            // position 4.3 that is row 4.
            boolean center = Math.abs(i - position) < 0.5f;
            Paint paint = center ? mCenterPaint : mTextPaint;
            String text = String.valueOf(mAdapter.getItem(index)) + (center ? mLabel : "");
            float textWidth = paint.measureText(text);
            float x;
            if ((mGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) {
                x = getPaddingLeft();
            } else if ((mGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
                x = getWidth() - getPaddingRight() - textWidth;
            } else {
                x = (getWidth() - textWidth) / 2;
            }
            // Moving the baseline by half of ascent plus descent centres the glyphs on y.
            canvas.drawText(text, x, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector reports handled only for the ACTION_UP that ends a fling, so that release
        // skips settle() and the inertia task takes over.
        if (mGestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                mLastY = event.getRawY();
                // Keeps a scrolling parent from taking the vertical drag away from the wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Raw coordinates keep the step independent of the view's own position; moving the
                // finger up gives a positive dy and a higher index.
                float dy = mLastY - event.getRawY();
                mLastY = event.getRawY();
                mTotalScrollY += (int) dy;
                if (!mLoop) {
                    // Without looping the scroll stays between the first and last item, e.g. start
                    // 2, 5 items, 100 px rows allows -200..200.
                    int min = (int) (-mInitPosition * mItemHeight);
                    int max = (int) ((getItemsCount() - 1 - mInitPosition) * mItemHeight);
                    mTotalScrollY = Math.max(min, Math.min(max, mTotalScrollY));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A plain release without a fling snaps at once.
                settle();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
