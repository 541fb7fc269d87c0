/*
 * Feeds a pinned-section list with free meeting rooms grouped by section index, and tracks which
 * room ids are selected, up to ten. Section titles sit in a list and rooms in a map, both keyed by
 * the same section index. The section count comes from the titles, while row counts and rows come
 * from the map. Callers load data with addFreeRooms or resetFreeRooms, change the selection with
 * updateSelectedPosition or setSelectedIds, then call notifyDataSetChanged to redraw. Row clicks
 * only reach the OnPinnedItemClickListener and never change the selection on their own;
 * getSelectedRoomTime derives the earliest selected time slot.
 */
package com.dallalix.truetouch.meeting.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.truetouch.meeting.bean.FreeRoom;
import com.dallalix.truetouch.meeting.manager.MeetingManager;
import com.dallalix.truetouch.sky.R;
import com.pc.ui.listview.x.libraries.PinnedSectionedListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 空闲会议室适配器
 *
 */
public class FreeRoomAdapter extends PinnedSectionedListAdapter {

	/**
	 * Callback for row taps; position is the row index inside its section, not across the whole
	 * list.
	 */
	public interface OnPinnedItemClickListener {

		/**
		 * 
		 * @param section
		 * @param position
		 * @param freeRoom 空闲会议室内容
		 */
		public void onPinnedItemClick(final int section, final int position, FreeRoom freeRoom);
	}
	/** 选择会议室最大个数 */
	private final int MAX_ROOM = 10;
	/**
	 * May stay null, in which case row taps are ignored.
	 */
	private OnPinnedItemClickListener mOnItemClickListener;
	private Context mContext;
	/** 分组数据源 */
	public List<String> mSectionlist;
	/** 空闲会议室列表,以分组区分 */
	public Map<Integer, List<FreeRoom>> mFreeRoomMap;
	/** 是否选择模式 */
	private boolean isSelectedModle;
	/**
	 * 已选择项(保存的选择项会议室id)
	 */
	private List<Integer> selected;

	/**
	 * Copies the caller's titles and map entries into containers the adapter owns, so the caller's
	 * list and map can change later without changing the counts; the room lists stored as map
	 * values are shared, not copied.
	 */
	public FreeRoomAdapter(Context context, List<String> _Sectionlist,
			Map<Integer, List<FreeRoom>> _FreeRoomMap) {

		mContext = context;
		selected = new ArrayList<Integer>();
		mSectionlist = new ArrayList<String>();
		mFreeRoomMap = new HashMap<Integer, List<FreeRoom>>();

		// Null or empty input leaves empty containers rather than null, so the getters can read
		// them without null checks.
		if ((_Sectionlist != null) && (!_Sectionlist.isEmpty())) {
			mSectionlist.addAll(_Sectionlist);
		}

		if ((_FreeRoomMap != null) && (!_FreeRoomMap.isEmpty())) {
			mFreeRoomMap.putAll(_FreeRoomMap);
		}
	}

	public void setOnPinnedItemClickListener(
			OnPinnedItemClickListener _OnItemClickListener) {
		mOnItemClickListener = _OnItemClickListener;
	}
	
	/**
	 * 设置是否选择模式
	 * @param _IsSelectedModle
	 */
	public void setSelectedModle(final boolean _IsSelectedModle){
		isSelectedModle = _IsSelectedModle;
	}

	/**
	 * 添加新数据
	 * 
	 * @param _Sectionlist
	 * @param _FreeRoomMap
	 */
	public synchronized void addFreeRooms(List<String> _Sectionlist,
			Map<Integer, List<FreeRoom>> _FreeRoomMap) {

		// An empty title list also drops the map, even if the map has rooms. New titles are
		// appended, so their rooms need keys that continue the index: with two sections already
		// loaded, the next section's rooms go under key 2.
		if ((_Sectionlist == null) || (_Sectionlist.isEmpty())) {
			return;
		}

		mSectionlist.addAll(_Sectionlist);
		if ((_FreeRoomMap == null) || (_FreeRoomMap.isEmpty())) {
			return;
		}

		// putAll replaces the room list of any section key that already exists.
		mFreeRoomMap.putAll(_FreeRoomMap);
	}

	public synchronized void resetFreeRooms(List<String> _Sectionlist,
			Map<Integer, List<FreeRoom>> _FreeRoomMap) {
		// Both containers are cleared first, so null or empty input leaves the adapter with no
		// data at all.
		this.mSectionlist.clear();
		this.mFreeRoomMap.clear();

		if ((_Sectionlist == null) || (_Sectionlist.isEmpty())) {
			return;
		}

		mSectionlist.addAll(_Sectionlist);
		if ((_FreeRoomMap == null) || (_FreeRoomMap.isEmpty())) {
			return;
		}

		mFreeRoomMap.putAll(_FreeRoomMap);
	}
	
	/**
	 * 获取所有的会议室
	 * @return
	 */
	public List<FreeRoom> getFreeRooms(){
		
		// Returns null, not an empty list, when there is nothing to collect, so callers must check
		// for null.
		if (isEmpty()) {
			return null;
		}
		
		if (mFreeRoomMap==null||mFreeRoomMap.isEmpty()) {
			return null;
		}
		
		// Merges the rooms of every section into one list; the order follows the HashMap, not the
		// section order.
		List<FreeRoom> rooms = new ArrayList<FreeRoom>();
		Iterator<Map.Entry<Integer, List<FreeRoom>>> iterator = mFreeRoomMap.entrySet().iterator();
		
		if (iterator==null) {
			return null;
		}
		
		Map.Entry<Integer, List<FreeRoom>> entry = null;
		List<FreeRoom> temp = null;
		while(iterator.hasNext()){
			entry = iterator.next();
			if (entry==null) {
				continue;
			}
			
			temp = entry.getValue();
			if (temp==null||temp.isEmpty()) {
				continue;
			}
			
			rooms.addAll(temp);
		}
		
		return rooms;
	}
	
	
	/**
	 * 会议室是否选择个数超出【MAX_ROOM】
	 * <p>其 MAX_ROOM=10<p>
	 * <p>true:超出</p>
	 * <p>false:不超出</p>
	 * @return
	 */
	public boolean isSelectRoomLimit(FreeRoom room) {
		// A null room or a room that is already selected never hits the limit, so a selected room
		// can always be deselected. Otherwise it is over the limit once ten ids are held: with 9
		// selected a new room gives 9>=10, false; with 10 selected it gives true.
		if (room==null) {
			return false;
		}
		
		if (selected.contains(room.id)) {
			return false;	
		}
		
		return getSelectedCount()>=MAX_ROOM;
	}
	
	
	/**
	 * Replaces the selection with the given ids and does not apply the ten-room cap.
	 */
	public synchronized void setSelectedIds(List<Integer> _Selected){
		this.selected.clear();
		if ((_Selected == null) || (_Selected.isEmpty())) {
			return;
		}

		this.selected.addAll(_Selected);
	}

	/**
	 * 改变已选择列表
	 * @param room
	 */
	public synchronized void updateSelectedPosition(FreeRoom room) {
		
		if (room==null) {
			return;
		}
		
		// The cast makes remove(Object) run, so the id is removed by value rather than treated as
		// a list index.
		if (this.selected.contains(room.id)) {
			this.selected.remove((Integer)room.id);
		} else {
			// Adds the id without checking the cap; call isSelectRoomLimit first if the limit must
			// hold.
			this.selected.add(room.id);
		}
	}
	
	/**
	 * 清空已选择列表
	 */
	public synchronized void clearSelected(){
		this.selected.clear();
	}

	/**
	 * 获取已选择的会议室id
	 * @return
	 */
	public List<Integer> getSelectedRoomids(){
		// Returns the adapter's own list, so changes a caller makes to it change the selection.
		return selected;
	}
	
	/**
	 * 获取选中的最小的时间段[0]开始时间,[1]结束时间
	 * formate pattern(yyyy-MM-dd HH:mm)
	 * @return
	 */
	public String[] getSelectedRoomTime(){
		// Among the selected rooms whose free time is positive, picks the one that starts
		// earliest, and breaks ties by the earlier end. For example, A 09:00-11:00, B 09:00-10:00
		// and C 10:00-12:00 give A first, then B's equal start with its earlier end, so the result
		// is 09:00 and 10:00. If no room qualifies, it returns two empty strings rather than null.
		if (selected==null||selected.isEmpty()) {
			return null;
		}
		
		List<FreeRoom> rooms = getFreeRooms();
		
		if (rooms==null||rooms.isEmpty()) {
			return null;
		}
		
		long minStart = 0;//开始时间毫秒值
		long minEnd = 0;//结束时间毫秒值
		long roomStart = 0;//循环时间毫秒值
		long roomEnd = 0;//循环时间毫秒值
		String start = "";//最小的开始时间
		String end = "";//对应的结束时间
		
		for(FreeRoom room:rooms){
			if (room==null) {
				continue;
			}
			
			if (room.formateFreeTime() <= 0) {
				continue;
			}
			
			if (!selected.contains(room.id)) {
				continue;
			}
			
			roomStart = MeetingManager.toTimeMillis(room.startTime);
			roomEnd = MeetingManager.toTimeMillis(room.endTime);
			// A zero start or end marks that no candidate has been taken yet.
			if (minStart==0 || minEnd==0) {
				minStart = roomStart;
				minEnd = roomEnd;
				start = room.startTime;
				end = room.endTime;
			}else {
				if (roomStart < minStart) {
					minStart = roomStart;
					minEnd = roomEnd;
					start = room.startTime;
					end = room.endTime;
				} else if (roomStart==minStart) {
					if (roomEnd < minEnd) {
						minEnd = roomEnd;
						end = room.endTime;
					}
				}
			}
		}
		
		return new String[]{start,end};
	}
	
	/**
	 * 已选择个数
	 * @return
	 */
	public int getSelectedCount(){
		// Null or empty both count as zero.
		if (selected==null||selected.isEmpty()) {
			return 0;
		}
		 
		return selected.size();
	}

	/**
	 * Takes the same adapter lock as the data and selection methods, so a redraw request does not
	 * interleave with them.
	 */
	@Override
	public synchronized void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int section, int position) {
		// Every room row uses one view type, matching getItemViewTypeCount.
		return 1;
	}

	@Override
	public View getSectionHeaderView(int section, View convertView,
			ViewGroup parent) {

		// The header layout is inflated only when no recycled view is given; otherwise the
		// recycled view is reused.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.freeroom_list_item_header, null);
		}

		String title = getSectionItem(section);
		// When no title exists for the section, a recycled header keeps the text it showed before.
		if (title == null) {
			return convertView;
		}

		((TextView) convertView.findViewById(R.id.title_textview)).setText(title);
		return convertView;
	}

	@Override
	public View getItemView(final int section, final int position,
			View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		// A recycled view with no tag is re-inflated, so every view this method returns carries a
		// ViewHolder.
		if (convertView == null || convertView.getTag() == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.freeroom_list_item, null);
			
			viewHolder.mRoomnameTextView = (TextView) convertView.findViewById(R.id.freeroom_roomname);
			viewHolder.mTimeTextView = (TextView) convertView.findViewById(R.id.freeroom_freentime);
			viewHolder.mProjectorImg = (ImageView) convertView.findViewById(R.id.freeroom_projector);
			viewHolder.mVideoImg = (ImageView) convertView.findViewById(R.id.freeroom_video);
			viewHolder.mWhiteboardImg = (ImageView) convertView.findViewById(R.id.freeroom_whiteboard);
			viewHolder.selectedCB = (CheckBox) convertView.findViewById(R.id.cb);
			viewHolder.mContainRangeTextView = (TextView) convertView.findViewById(R.id.freeroom_containRange);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// A missing room returns the view unchanged, so a recycled row would still show its
		// previous room.
		final FreeRoom freeRoom = getItem(section, position);
		if (freeRoom == null) {
			return convertView;
		}
		
		String roomname = freeRoom.name;
		// The free-time number is turned into a string and put into the hours string resource.
		String freentime = mContext.getString(R.string.hours_arg1, freeRoom.formateFreeTime()+"");
		String containRange = mContext.getString(R.string.meeting_freenroom_contain_arg1, freeRoom.peopleAdmit);
		
		if (freeRoom.isProjector()) {
			viewHolder.mProjectorImg.setVisibility(View.VISIBLE);
		}else {
			viewHolder.mProjectorImg.setVisibility(View.GONE);
		}
		
		if (freeRoom.isVideo()) {
			viewHolder.mVideoImg.setVisibility(View.VISIBLE);
		} else {
			viewHolder.mVideoImg.setVisibility(View.GONE);
		}
		
		if (freeRoom.isWhiteboard()) {
			viewHolder.mWhiteboardImg.setVisibility(View.VISIBLE);
		}else {
			viewHolder.mWhiteboardImg.setVisibility(View.GONE);
		}
		
		if (viewHolder.mRoomnameTextView!=null) {
			viewHolder.mRoomnameTextView.setText(roomname);
		}
		
		if (viewHolder.mContainRangeTextView!=null) {
			viewHolder.mContainRangeTextView.setText(containRange);
		}
		
		if (viewHolder.mTimeTextView!=null) {
			viewHolder.mTimeTextView.setText(freentime);
		}
		
		// The checkbox state is set again on every bind from the selected ids, because recycled
		// rows still carry the last row's state.
		if (isSelectedModle) {
			viewHolder.selectedCB.setVisibility(View.VISIBLE);
			
			if (selected==null||selected.isEmpty()||
					!selected.contains(freeRoom.id)) {
				//未选中
				viewHolder.selectedCB.setChecked(false);
			} else {
				//已选中
				viewHolder.selectedCB.setChecked(true);
			}
			
		} else {
			viewHolder.selectedCB.setVisibility(View.GONE);
		}
		

		// A new listener on each bind captures this row's section, position and room, so a
		// recycled view reports the item it shows now.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (mOnItemClickListener == null) {
					return;
				}

				if (freeRoom == null) {
					return;
				}

				mOnItemClickListener.onPinnedItemClick(section, position, freeRoom);
			}
		});

		return convertView;
	}

	@Override
	public long getItemId(int section, int position) {
		// The id is only the position within the section, so rows in different sections share ids.
		return position;
	}

	@Override
	public int getSectionHeaderViewType(int section) {
		return 0;
	}

	@Override
	public int getItemViewTypeCount() {
		return 1;
	}

	@Override
	public int getSectionHeaderViewTypeCount() {
		return 1;
	}

	@Override
	public int getTitleHeaderViewType(int section) {
		return 2;
	}

	@Override
	public int getTitleHeaderViewTypeCount() {
		return 1;
	}

	@Override
	public View getTitleHeaderView(int position, View convertView,
			ViewGroup parent) {
	    return null;
	}

	@Override
	public boolean isEnabled(int position) {
		// Section headers are disabled so that they cannot be tapped.
		return !isSectionHeader(position);
	}

	@Override
	public FreeRoom getItem(int section, int position) {
		if (mFreeRoomMap == null) {
			return null;
		}

		if (mFreeRoomMap.isEmpty()) {
			return null;
		}
		
		try {
			// A section key with no entry gives null here; that exception and an out-of-range
			// position are both caught and return null.
			return mFreeRoomMap.get(section).get(position);
		} catch (Exception e) {
		}
		
		return null;
	}

	@Override
	public String getSectionItem(int section) {
		if (mSectionlist == null) {
			return null;
		}

		if (mSectionlist.isEmpty()) {
			return null;
		}
		
		try {
			// An out-of-range section index is caught and returns null instead of throwing.
			return mSectionlist.get(section);
		} catch (Exception e) {}
		
		return null;
	}

	@Override
	public int getSectionCount() {
		if (mSectionlist == null) {
			return 0;
		}

		if (mSectionlist.isEmpty()) {
			return 0;
		}

		// The section count comes from the titles alone, so a title with no map entry shows as an
		// empty section.
		return mSectionlist.size();
	}

	@Override
	public int getCountForSection(int section) {
		if (mFreeRoomMap == null) {
			return 0;
		}

		if (mFreeRoomMap.isEmpty()) {
			return 0;
		}
		
		try {
			// A section with no map entry throws here; the catch turns that into zero rows.
			return mFreeRoomMap.get(section).size();
		} catch (Exception e) {
		}
		
		return 0;
	}

	/**
	 * Holds the row's child views in the row's tag so each bind avoids findViewById lookups.
	 */
	static class ViewHolder {
		private TextView mRoomnameTextView;
		private TextView mTimeTextView;
		private ImageView mProjectorImg;
		private ImageView mVideoImg;
		private ImageView mWhiteboardImg;
		private CheckBox selectedCB;
		private TextView mContainRangeTextView;
	}
	
}
