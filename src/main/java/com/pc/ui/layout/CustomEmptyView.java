package com.pc.ui.layout;

public class CustomEmptyView extends android.widget.LinearLayout {

	public CustomEmptyView(android.content.Context context) {
		super(context);
	}

	public CustomEmptyView(android.content.Context context, android.util.AttributeSet attrs) {
		super(context, attrs);
	}
}
