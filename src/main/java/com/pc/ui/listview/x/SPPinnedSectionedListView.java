package com.pc.ui.listview.x;

import android.content.Context;
import android.util.AttributeSet;

/** A ListView of a PinnedSectionedListAdapter (section headers are rows of the list) with pull-to-refresh, a sub-header text and a footer slot. */
public class SPPinnedSectionedListView extends SPListView {

	public SPPinnedSectionedListView(Context context) {
		this(context, null);
	}

	public SPPinnedSectionedListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
