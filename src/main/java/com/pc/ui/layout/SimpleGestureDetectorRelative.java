/*
 * A RelativeLayout that consumes every touch reaching it and reports each touch twice. Raw down,
 * move and up events go straight to the ISimpleTouchListener from onTouchEvent, and the same event
 * is then fed to a GestureDetector whose callbacks report click, double click, long press, single
 * tap up and scroll. The x of the last down is kept across the gesture, so every move reports both
 * the start x and the current x.
 */
package com.pc.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/** A RelativeLayout that turns touches into the gestures of an ISimpleTouchListener. */
public class SimpleGestureDetectorRelative extends RelativeLayout {

	private ISimpleTouchListener mListener;
	private final GestureDetector mDetector;
	private int mDownX;

	public SimpleGestureDetectorRelative(Context context) {
		this(context, null);
	}

	public SimpleGestureDetectorRelative(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				// A single tap is confirmed only when no second tap follows, so one double tap
				// gives onDoubleClick and not onClick as well.
				if (mListener != null) {
					mListener.onClick(SimpleGestureDetectorRelative.this);
				}
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// onSingleTapUp fires on every tap, including the first tap of a double tap; its
				// return value is ignored because onTouchEvent discards the detector's result.
				if (mListener != null) {
					mListener.onSingleTapUp(SimpleGestureDetectorRelative.this, e);
				}
				return false;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (mListener != null) {
					mListener.onDoubleClick(SimpleGestureDetectorRelative.this);
				}
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				if (mListener != null) {
					mListener.onLongPress(SimpleGestureDetectorRelative.this);
				}
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (mListener != null) {
					mListener.onMoveScroll(SimpleGestureDetectorRelative.this, e1, e2, distanceX, distanceY);
				}
				return true;
			}
		});
	}

	public ISimpleTouchListener getSimpleTouchListener() {
		return mListener;
	}

	public void setOnSimpleTouchListener(ISimpleTouchListener listener) {
		mListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mListener != null) {
			switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					// For a down at x 100 and a finger now at x 160, the move is reported as
					// onMove(this, 100, 160).
					mDownX = (int) event.getX();
					mListener.onDown(this, event);
					break;
				case MotionEvent.ACTION_MOVE:
					mListener.onMove(this, mDownX, (int) event.getX());
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					mListener.onUp(this, event);
					break;
				default:
					break;
			}
		}
		// The detector sees every event even without a listener, so its tap and press timing stays
		// in step; returning true keeps the rest of each gesture coming to this view.
		mDetector.onTouchEvent(event);
		return true;
	}
}
