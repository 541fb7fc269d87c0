package com.pc.ui.listview.x.expandable;

public class RPinnedExpandableListView extends android.widget.ExpandableListView {

	public RPinnedExpandableListView(android.content.Context context) {
		super(context);
	}

	public RPinnedExpandableListView(android.content.Context context, android.util.AttributeSet attrs) {
		super(context, attrs);
	}
}
