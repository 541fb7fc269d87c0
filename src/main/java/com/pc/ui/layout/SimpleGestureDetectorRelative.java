package com.pc.ui.layout;

public class SimpleGestureDetectorRelative extends android.widget.RelativeLayout {

	public SimpleGestureDetectorRelative(android.content.Context context) {
		super(context);
	}

	public SimpleGestureDetectorRelative(android.content.Context context, android.util.AttributeSet attrs) {
		super(context, attrs);
	}
}
