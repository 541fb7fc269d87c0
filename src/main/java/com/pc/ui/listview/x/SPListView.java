package com.pc.ui.listview.x;

public class SPListView extends android.widget.ListView {

	public SPListView(android.content.Context context) {
		super(context);
	}

	public SPListView(android.content.Context context, android.util.AttributeSet attrs) {
		super(context, attrs);
	}
}
