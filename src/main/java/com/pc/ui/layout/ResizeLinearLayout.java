package com.pc.ui.layout;

public class ResizeLinearLayout extends android.widget.LinearLayout {

	public ResizeLinearLayout(android.content.Context context) {
		super(context);
	}

	public ResizeLinearLayout(android.content.Context context, android.util.AttributeSet attrs) {
		super(context, attrs);
	}
}
