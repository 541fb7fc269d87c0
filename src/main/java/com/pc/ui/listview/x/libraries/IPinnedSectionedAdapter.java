package com.pc.ui.listview.x.libraries;

import android.view.View;
import android.view.ViewGroup;

/**
 * A list adapter made of sections, each a header row followed by its items, with optional title
 * rows pinned above the sections; positions count headers, titles and items alike.
 */
public interface IPinnedSectionedAdapter {

	/** the number of rows */
	int count();

	int getSectionCount();

	int getCountForSection(int section);

	Object getSectionItem(int section);

	Object getItem(int section, int position);

	long getItemId(int section, int position);

	View getItemView(int section, int position, View convertView, ViewGroup parent);

	View getSectionHeaderView(int section, View convertView, ViewGroup parent);

	View getTitleHeaderView(int position, View convertView, ViewGroup parent);

	int getItemViewType(int section, int position);

	int getItemViewTypeCount();

	int getSectionHeaderViewType(int section);

	int getSectionHeaderViewTypeCount();

	int getTitleHeaderViewType(int position);

	int getTitleHeaderViewTypeCount();

	/** the section the row at position belongs to */
	int getSectionForPosition(int position);

	/** the row's index within its section */
	int getPositionInSectionForPosition(int position);

	boolean isSectionHeader(int position);
}
