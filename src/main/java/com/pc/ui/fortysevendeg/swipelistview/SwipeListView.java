/*
 * A list whose rows can be dragged left and settle either open, shifted left so that offsetLeft
 * pixels of the row still show at the left, or closed at zero translation. onInterceptTouchEvent
 * records where a gesture went down and claims it once the finger has moved sideways past the
 * touch slop and more than it moved vertically; onTouchEvent then moves that row and, on release,
 * opens or closes it. mOpenedPosition names the single open row, and open closes any other open
 * row first. Scroll, tap and long-press events also go to the SwipeListViewListener.
 */
package com.pc.ui.fortysevendeg.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose rows slide left to open (revealing what lies behind, e.g. a delete button)
 * and back to close; an open row stops offsetLeft pixels from the list's left edge. One row is
 * open at a time.
 */
public class SwipeListView extends ListView {

	private SwipeListViewListener mListener;
	private int mOffsetLeft;
	/**
	 * -1 means no row is open; setAdapter resets it because positions from the old adapter no
	 * longer name the same rows.
	 */
	private int mOpenedPosition = -1;
	/**
	 * Set on every ACTION_DOWN from pointToPosition; it is INVALID_POSITION when the finger went
	 * down outside any row, and then no swipe can start.
	 */
	private int mDownPosition = -1;
	private float mDownX;
	private float mDownY;
	/**
	 * True from the moment a sideways drag is claimed until ACTION_UP or ACTION_CANCEL ends it.
	 */
	private boolean mSwiping;
	private final int mTouchSlop;

	public SwipeListView(Context context) {
		this(context, null);
	}

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Returning true only when a listener exists means the long press is consumed only when
		// someone was told about it.
		setOnItemLongClickListener((parent, view, position, id) -> {
			if (mListener != null) {
				mListener.onLongClicFrontView(position);
			}
			return mListener != null;
		});
		super.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
				// An empty list is skipped because with total 0 both tests below would pass and
				// report first and last item at once.
				if (mListener == null || total == 0) {
					return;
				}
				if (first == 0) {
					mListener.onFirstListItem();
				}
				// For example, first 10, visible 5 and total 15 give 15 >= 15, so the last row is
				// on screen.
				if (first + visible >= total) {
					mListener.onLastListItem();
				}
			}
		});
	}

	public void setSwipeListViewListener(SwipeListViewListener listener) {
		mListener = listener;
	}

	/** the distance from the left edge at which an open row stops */
	public void setOffsetLeft(int offsetLeft) {
		mOffsetLeft = offsetLeft;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		mOpenedPosition = -1;
		if (mListener != null) {
			mListener.onListChanged();
		}
	}

	/**
	 * Only visible rows have child views, so the child index is the position minus the first
	 * visible position; a row scrolled off screen gives null.
	 */
	private View rowAt(int position) {
		return getChildAt(position - getFirstVisiblePosition());
	}

	private float openOffset(View row) {
		// For a row 720 px wide and offsetLeft 200 this is -520, so 200 px of the row stay
		// visible; max with 0 keeps the offset from turning positive when offsetLeft exceeds the
		// width.
		return -Math.max(0, row.getWidth() - mOffsetLeft);
	}

	/** closes the open row, if any */
	public void closeOpenedItems() {
		if (mOpenedPosition < 0) {
			return;
		}
		int position = mOpenedPosition;
		// Cleared before the listener is called, so a listener that calls closeOpenedItems again
		// returns at once.
		mOpenedPosition = -1;
		View row = rowAt(position);
		if (mListener != null) {
			mListener.onStartClose(position, false);
		}
		// The open row may have scrolled off screen; then only the listener hears of the close.
		if (row != null) {
			row.setTranslationX(0);
		}
		if (mListener != null) {
			mListener.onClosed(position, false);
		}
	}

	private void open(int position) {
		View row = rowAt(position);
		if (row == null) {
			return;
		}
		// Re-opening the row that is already open skips the close and only sets the full offset
		// again.
		if (mOpenedPosition != position) {
			closeOpenedItems();
		}
		if (mListener != null) {
			mListener.onStartOpen(position, 0, false);
		}
		row.setTranslationX(openOffset(row));
		mOpenedPosition = position;
		if (mListener != null) {
			mListener.onOpened(position, false);
		}
	}

	/** a tap on a row goes to the listener as a tap on its front view */
	@Override
	public boolean performItemClick(View view, int position, long id) {
		if (mListener != null) {
			mListener.onClickFrontView(position);
		}
		return super.performItemClick(view, position, id);
	}

	private boolean swipeAllowed(int position) {
		// Without a listener every row may be swiped.
		return mListener == null || mListener.onChangeSwipeMode(position) != 0;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			mDownY = ev.getY();
			// The down point is kept so later moves can compare horizontal against vertical travel
			// from it.
			mDownPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
			mSwiping = false;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mDownPosition != INVALID_POSITION
				&& swipeAllowed(mDownPosition)) {
			float dx = ev.getX() - mDownX;
			// With a slop of 16, dx -30 and dy 10 start a swipe, while dx -30 and dy 40 leave the
			// gesture to the list as a vertical scroll.
			if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
				mSwiping = true;
				// Returning true sends the rest of the gesture to onTouchEvent, and the child
				// under the finger receives ACTION_CANCEL.
				return true;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mSwiping) {
			// The same test is repeated here for gestures that no child consumed, which reach
			// onTouchEvent without passing through the intercept branch.
			if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mDownPosition != INVALID_POSITION
					&& swipeAllowed(mDownPosition)) {
				float moveX = ev.getX() - mDownX;
				if (Math.abs(moveX) > mTouchSlop && Math.abs(moveX) > Math.abs(ev.getY() - mDownY)) {
					mSwiping = true;
					// A copy of the event marked ACTION_CANCEL ends the ListView's own scroll,
					// pressed state and click before the row takes over; recycle releases the
					// copy.
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(cancel);
					cancel.recycle();
				}
			}
			if (!mSwiping) {
				return super.onTouchEvent(ev);
			}
		}
		View row = rowAt(mDownPosition);
		float dx = ev.getX() - mDownX;
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				if (row != null) {
					// Dragging a row that is already open starts from its open offset, so the row
					// keeps following the finger from where it sits.
					float base = mOpenedPosition == mDownPosition ? openOffset(row) : 0;
					// Clamped between the open offset and 0; with an open offset of -520, a drag
					// of dx -600 from a closed row gives -520, and dx +50 gives 0.
					float x = Math.min(0, Math.max(openOffset(row), base + dx));
					row.setTranslationX(x);
					if (mListener != null) {
						mListener.onMove(mDownPosition, x);
					}
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mSwiping = false;
				// A row released past half its open offset snaps open; with an offset of -520, a
				// row at -300 opens and a row at -200 closes.
				if (row != null && row.getTranslationX() < openOffset(row) / 2) {
					open(mDownPosition);
				} else {
					// A previously open row that is released short of halfway closes with listener
					// callbacks, while any other row just snaps back without them.
					if (mOpenedPosition == mDownPosition) {
						closeOpenedItems();
					} else if (row != null) {
						row.setTranslationX(0);
					}
				}
				return true;
			default:
				return true;
		}
	}
}
