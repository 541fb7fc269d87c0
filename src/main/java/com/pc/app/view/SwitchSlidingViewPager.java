package com.pc.app.view;

public class SwitchSlidingViewPager extends androidx.viewpager.widget.ViewPager {

	public SwitchSlidingViewPager(android.content.Context context) {
		super(context);
	}

	public SwitchSlidingViewPager(android.content.Context context, android.util.AttributeSet attrs) {
		super(context, attrs);
	}
}
