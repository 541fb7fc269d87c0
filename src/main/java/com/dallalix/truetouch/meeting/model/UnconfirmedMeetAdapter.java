/*
 * Renders the date header of each section in the list of unconfirmed meetings, on top of the
 * pinned-header logic of MeetingsListPinnedAdapter. The constructor hands the date list and the
 * two key-indexed maps to the parent, and getSectionHeaderView then reads each section's date back
 * by key and shows it with that section's meeting count.
 */
package com.dallalix.truetouch.meeting.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallalix.truetouch.meeting.bean.Meeting;
import com.dallalix.truetouch.meeting.bean.MeetingRoom;
import com.dallalix.truetouch.sky.R;
import com.pc.utils.time.Datebean;
import com.pc.utils.time.TimeUtils;

import java.util.List;
import java.util.Map;

/**
 * Class : UnconfirmedMeetAdapter 
 * Note : 未确认会议列表适配器
 */
public class UnconfirmedMeetAdapter extends MeetingsListPinnedAdapter{
	
	public UnconfirmedMeetAdapter(Context context, List<Datebean> dataItems, Map<Integer, List<MeetingRoom>> roomsItems, Map<Integer, List<Meeting>> itemMap) {
		super(context);
		setMeetlist(dataItems, roomsItems, itemMap);
	}

	@Override
	public View getSectionHeaderView(int key, View headerView, ViewGroup parent) {
		if (headerView == null) {
			// A recycled header view is reused as it is; only a null one is inflated, and it is
			// inflated without a parent.
			headerView = LayoutInflater.from(context).inflate(R.layout.meetlist_item_header, null);
		}
		
		Datebean item = getSectionItem(key);
		if (item == null) {
			return headerView;
		}
		
		int count = getCountForSection(key);
		
		TextView dateView = (TextView) headerView.findViewById(R.id.date_textview);
		TextView weekView = (TextView) headerView.findViewById(R.id.week_textview);
		TextView countView = (TextView) headerView.findViewById(R.id.count);
		
		if (dateView != null) {
			// A date on the same calendar day as the current clock shows the localized today
			// string instead of the date text.
			if (TimeUtils.isSameDay(item.getMilitime(), System.currentTimeMillis())) {
				dateView.setText(R.string.today);
			}else {
				dateView.setText(item.dateTime);
			}
		}
		if (weekView != null) {
			weekView.setText(item.week);
		}
		if (countView != null) {
			countView.setText(String.valueOf(count));
		}
		return headerView;
	}
}
