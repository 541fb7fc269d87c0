package com.pc.ui.listview.x;

public class SingleListView extends android.widget.ListView {

	public SingleListView(android.content.Context context) {
		super(context);
	}

	public SingleListView(android.content.Context context, android.util.AttributeSet attrs) {
		super(context, attrs);
	}
}
