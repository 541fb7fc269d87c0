package com.ui.plus;

public class ChatFaceLayout extends android.widget.LinearLayout {

	public ChatFaceLayout(android.content.Context context) {
		super(context);
	}

	public ChatFaceLayout(android.content.Context context, android.util.AttributeSet attrs) {
		super(context, attrs);
	}
}
