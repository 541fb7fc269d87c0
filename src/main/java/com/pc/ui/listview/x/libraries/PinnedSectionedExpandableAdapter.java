package com.pc.ui.listview.x.libraries;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

/**
 * An expandable list adapter whose groups are sections: besides the group rows it draws a
 * section header that RPinnedExpandableListView pins above the list for the group on top.
 */
public abstract class PinnedSectionedExpandableAdapter extends BaseExpandableListAdapter {

	/** the header pinned while group sectionIndex is at the top */
	public abstract View getSectionHeaderView(int sectionIndex, boolean expanded, View convertView, ViewGroup parent);

	/** the kind of header of a group, to reuse header views of the same kind */
	public abstract int getSectionType(int groupPosition);

	public abstract int getSectionTypeCount();
}
