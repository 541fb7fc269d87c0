/*
 * Turns swipe paging off by declining both touch hooks while disabled, so touches reach the pages'
 * own views; pages can still be changed in code.
 */
package com.pc.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/** A ViewPager whose paging by swipe can be switched off. */
public class SwitchSlidingViewPager extends ViewPager {

	private boolean mSlidingEnabled = true;

	public SwitchSlidingViewPager(Context context) {
		super(context);
	}

	public SwitchSlidingViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSlidingEnabled(boolean enabled) {
		mSlidingEnabled = enabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false here and in onTouchEvent means the pager never takes over a drag.
		return mSlidingEnabled && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return mSlidingEnabled && super.onTouchEvent(ev);
	}
}
