/*
 * Wraps ArrayAdapter for MeetRegion items, defaulting to the
 * simple_list_item_single_multiple_choice layout and adding lookups by position. Rows are built by
 * ArrayAdapter itself, so each row's text comes from the item's toString(). Apart from getItem,
 * the overrides only delegate to the superclass.
 */
package com.dallalix.truetouch.meeting.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dallalix.truetouch.meeting.bean.MeetRegion;
import com.dallalix.truetouch.sky.R;

import java.util.Comparator;
import java.util.List;

public class MeetingRegionsArrayAdapter extends ArrayAdapter<MeetRegion> {

	/**
	 * Passes the layout with no text view id, so ArrayAdapter expects the layout's root to be a
	 * TextView and throws IllegalStateException otherwise.
	 */
	public MeetingRegionsArrayAdapter(Context context,
			List<MeetRegion> objects) {
		this(context, R.layout.simple_list_item_single_multiple_choice, objects);
	}

	public MeetingRegionsArrayAdapter(Context context, MeetRegion[] objects) {
		this(context, R.layout.simple_list_item_single_multiple_choice, objects);
	}

	public MeetingRegionsArrayAdapter(Context context, int resource,
			int textViewResourceId, List<MeetRegion> objects) {
		super(context, resource, textViewResourceId, objects);
	}

	public MeetingRegionsArrayAdapter(Context context, int resource,
			int textViewResourceId, MeetRegion[] objects) {
		super(context, resource, textViewResourceId, objects);
	}

	public MeetingRegionsArrayAdapter(Context context, int resource,
			int textViewResourceId) {
		super(context, resource, textViewResourceId);
	}

	/**
	 * The int given here reaches ArrayAdapter as the row layout, not as a text view id.
	 */
	public MeetingRegionsArrayAdapter(Context context, int textViewResourceId,
			List<MeetRegion> objects) {
		super(context, textViewResourceId, objects);
	}

	public MeetingRegionsArrayAdapter(Context context, int textViewResourceId,
			MeetRegion[] objects) {
		super(context, textViewResourceId, objects);
	}

	public MeetingRegionsArrayAdapter(Context context, int textViewResourceId) {
		super(context, textViewResourceId);
	}

	@Override
	public void sort(Comparator<? super MeetRegion> comparator) {
		super.sort(comparator);
	}

	@Override
	public void clear() {
		super.clear();
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	/**
	 * Returns null for any position outside 0..getCount()-1, instead of the exception
	 * ArrayAdapter's own getItem raises. For example, position 3 on three items gives null.
	 */
	@Override
	public MeetRegion getItem(int position) {
		if (isEmpty()) {
			return null;
		}

		if (position < 0 || position >= getCount()) {
			return null;
		}
		return super.getItem(position);
	}

	/**
	 * Returns -1 here, and an empty name below, when no item is at the position.
	 */
	public int getMeetRegionId(int position) {
		MeetRegion chairuser = getItem(position);
		if (chairuser == null) {
			return -1;
		}
		return chairuser.id;
	}

	public String getMeetRegionName(int position) {
		MeetRegion chairuser = getItem(position);
		if (chairuser == null) {
			return "";
		}
		return chairuser.name;
	}

	@Override
	public int getPosition(MeetRegion item) {
		return super.getPosition(item);
	}

	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return super.getView(position, convertView, parent);
	}

}
