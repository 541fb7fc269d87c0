package com.pc.ui.widget;

public class FixedHorizontalScrollView extends android.widget.HorizontalScrollView {

	public FixedHorizontalScrollView(android.content.Context context) {
		super(context);
	}

	public FixedHorizontalScrollView(android.content.Context context, android.util.AttributeSet attrs) {
		super(context, attrs);
	}
}
