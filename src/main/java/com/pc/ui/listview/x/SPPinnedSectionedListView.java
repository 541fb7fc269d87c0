package com.pc.ui.listview.x;

public class SPPinnedSectionedListView extends android.widget.ListView {

	public SPPinnedSectionedListView(android.content.Context context) {
		super(context);
	}

	public SPPinnedSectionedListView(android.content.Context context, android.util.AttributeSet attrs) {
		super(context, attrs);
	}
}
