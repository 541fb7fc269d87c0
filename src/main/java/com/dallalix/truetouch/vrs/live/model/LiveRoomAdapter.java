/*
 * Keeps a private, name-ordered copy of live-room states for a ListView and shows each room's name
 * as one row of text. The constructor, setLiveRoomList and notifyDataSetChanged(Collection)
 * replace the whole list and re-sort it. The appendTo overloads add rooms without duplicates, and
 * only the list form without a valid index re-sorts. Only notifyDataSetChanged(Collection)
 * refreshes the view itself, so after the other mutators the caller must call
 * notifyDataSetChanged.
 */
package com.dallalix.truetouch.vrs.live.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallalix.kdv.mt.mtapi.bean.TVodRoomState;
import com.dallalix.truetouch.sky.R;
import com.pc.utils.pingyin.PinyinComparator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TreeSet;

/**
 * 
 * VRS直播服务器房间列表适配器
 */
public class LiveRoomAdapter extends BaseAdapter{

    private Context mContext;
    /**
     * Never null. The adapter owns this list: rooms passed in are added to it, so later changes to
     * the caller's list do not show up here.
     */
    private List<TVodRoomState> mLiveRoomList = new ArrayList<>();

    public LiveRoomAdapter(Context context, List<TVodRoomState> liveRoomList){
        mContext = context;
        if(liveRoomList != null && !liveRoomList.isEmpty()){
            mLiveRoomList.addAll(liveRoomList);
            sortLiveRoomList();
        }
    }

    /**
     * Sorts through a TreeSet ordered by PinyinComparator on achRoomName, then by dwRoomId. Rooms
     * the comparator sees as equal (same name and same id) collapse to the first one added. For
     * example, names "B", "A" become "A", "B", and two rooms named "A" with ids 7 and 3 come out
     * as id 3 then id 7.
     */
    private void sortLiveRoomList(){
        if(mLiveRoomList == null || mLiveRoomList.isEmpty())
            return;
        TreeSet<TVodRoomState> set = new TreeSet<>((o1, o2) -> {
            int result = new PinyinComparator(false).compare(o1.achRoomName, o2.achRoomName);
            if(result == 0)
                result = o1.dwRoomId - o2.dwRoomId;
            return result;
        });
        set.addAll(mLiveRoomList);
        mLiveRoomList.clear();
        mLiveRoomList.addAll(set);
    }

    public void setLiveRoomList(List<TVodRoomState> liveRoomList){
        mLiveRoomList.clear();
        if(liveRoomList != null && !liveRoomList.isEmpty()){
            mLiveRoomList.addAll(liveRoomList);

            sortLiveRoomList();
        }
    }

    public void clearLiveRoomList() {
        mLiveRoomList.clear();
    }

    public void appendTo(TVodRoomState liveRoom) {
        appendTo(-1, liveRoom);
    }

    /**
     * Skips null and any room already present by equals. An index outside 0..size-1 appends at the
     * end. Nothing is re-sorted here, so an indexed insert can leave the list out of name order.
     */
    public void appendTo(int index, TVodRoomState liveRoom) {
        if (liveRoom == null) return;

        if (mLiveRoomList.contains(liveRoom)) return;

        if (index >= 0 && index < mLiveRoomList.size()) {
            mLiveRoomList.add(index, liveRoom);
        } else {
            mLiveRoomList.add(liveRoom);
        }

    }

    public void appendTo(List<TVodRoomState> liveRoomList) {
        appendTo(-1, liveRoomList);
    }

    public void appendTo(int index, List<TVodRoomState> liveRoomList) {
        if (liveRoomList == null || liveRoomList.isEmpty()) return;

        // With a valid index, the given rooms are moved there: existing equal entries are removed
        // first, which shrinks the list, so the index is clamped. For example, with size 5, index
        // 4 and two of the rooms already present, the list drops to size 3 and the rooms are
        // inserted at 3. Duplicates inside liveRoomList itself are kept on this path.
        if (index >= 0 && index < mLiveRoomList.size()) {
            mLiveRoomList.removeAll(liveRoomList);
            mLiveRoomList.addAll(Math.min(index, mLiveRoomList.size()), liveRoomList);
        } else {
            // Without a valid index, only rooms not yet present are appended, and the sort then
            // decides their position by name.
            for (TVodRoomState room : liveRoomList) {
                if (mLiveRoomList.contains(room)) continue;

                mLiveRoomList.add(room);
            }
            sortLiveRoomList();
        }
    }

    @Override
    public int getCount() {
        return mLiveRoomList.size();
    }

    @Override
    public TVodRoomState getItem(int position) {
        // Returns null for an empty list or an out-of-range position; getView then returns the row
        // unchanged.
        if(mLiveRoomList.isEmpty())
            return null;

        if(position <0 || position >= mLiveRoomList.size())
            return null;

        return mLiveRoomList.get(position);
    }

    public void notifyDataSetChanged(Collection<TVodRoomState> liveRooms) {
        mLiveRoomList.clear();
        if (liveRooms != null && !liveRooms.isEmpty()) {
            mLiveRoomList.addAll(liveRooms);
            sortLiveRoomList();
        }
        super.notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift after every sort or insert.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates a row only when there is no recycled view, and keeps the TextView in a
        // ViewHolder tag so findViewById runs once per row view.
        if(null == convertView){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.skywalker_live_list_item,parent,false);
            holder = new ViewHolder();
            holder.mTitleTextView = (TextView) convertView.findViewById(R.id.tv_live_list_item);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        TVodRoomState liveRoom = getItem(position);
        if(null == liveRoom){
            return convertView;
        }
        holder.mTitleTextView.setText(liveRoom.achRoomName);
        return convertView;
    }

    private static class ViewHolder {
        private TextView mTitleTextView;
    }
}
