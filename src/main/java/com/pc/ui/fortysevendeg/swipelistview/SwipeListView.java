package com.pc.ui.fortysevendeg.swipelistview;

public class SwipeListView extends android.widget.ListView {

	public SwipeListView(android.content.Context context) {
		super(context);
	}

	public SwipeListView(android.content.Context context, android.util.AttributeSet attrs) {
		super(context, attrs);
	}
}
