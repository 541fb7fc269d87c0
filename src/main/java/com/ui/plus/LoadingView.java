package com.ui.plus;

public class LoadingView extends android.widget.LinearLayout {

	public LoadingView(android.content.Context context) {
		super(context);
	}

	public LoadingView(android.content.Context context, android.util.AttributeSet attrs) {
		super(context, attrs);
	}
}
