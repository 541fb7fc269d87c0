/*
 * Shows a read-only list of meeting rooms that the caller passes in as JSON. initExtras turns the
 * "MeetRooms" string into a list with Gson. initComponentValue sets the title, shows the room
 * count and binds a private BaseAdapter that shows each room's name. The back icon finishes the
 * screen.
 */
package com.dallalix.truetouch.meeting.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.meeting.bean.MeetingRoom;
import com.dallalix.truetouch.sky.R;
import com.pc.app.view.ioc.IocView;
import com.pc.ui.listview.x.SingleListView;

import java.util.List;

public class MeetingRoomsUI extends TTActivity {

    @IocView(id = R.id.iv_topbar_left) private ImageView mIvBack;
    @IocView(id = R.id.tv_topbar_center) private TextView mTvTitle;
    @IocView(id = R.id.tv_room_num) private TextView mTvRoomNum;
    @IocView(id = R.id.sListView) private SingleListView mListView;
    private List<MeetingRoom> mMeetingRoomList;
    private MeetingRoomListAdapter mMeetingRoomListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initExtras();
        setContentView(R.layout.skywalker_meeting_rooms_activity);
        onViewCreated();
    }

    @Override
    public void initExtras() {
        super.initExtras();
        Bundle extra = getExtra();
        if(extra == null){
            return;
        }
        // The anonymous TypeToken keeps the generic type List<MeetingRoom>, so Gson builds
        // MeetingRoom objects. A missing key gives a null string, for which Gson returns null.
        mMeetingRoomList = new Gson().fromJson(extra.getString("MeetRooms"), new TypeToken<List<MeetingRoom>>(){}.getType());
    }

    @Override
    public void findViews() {

    }

    @Override
    public void initComponentValue() {
        mTvTitle.setText(R.string.skywalker_meeting_room);
        // With no list, only the title is set; the count text and the adapter stay unset.
        if(mMeetingRoomList == null)    return;
        // The room count fills the string resource; for example, three rooms put 3 into it.
        mTvRoomNum.setText(getResources().getString(R.string.skywalker_detail_room_num,mMeetingRoomList.size()));
        mMeetingRoomListAdapter = new MeetingRoomListAdapter(mMeetingRoomList);
        mListView.setAdapter(mMeetingRoomListAdapter);
    }

    @Override
    public void registerListeners() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private class MeetingRoomListAdapter extends BaseAdapter{

        private List<MeetingRoom> meetingRoomList;

        public MeetingRoomListAdapter(List<MeetingRoom> meetingRoomList) {
            this.meetingRoomList = meetingRoomList;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the list view shows no rows.
            return meetingRoomList == null ? 0 : meetingRoomList.size();
        }

        @Override
        public MeetingRoom getItem(int position) {
            return meetingRoomList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable id, so the position serves as one.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null){
                // Rows are inflated only when there is no recycled view to reuse. Passing the
                // parent with false takes its layout params without attaching the row, since the
                // list view adds the row itself.
                convertView = LayoutInflater.from(MeetingRoomsUI.this.getApplicationContext()).inflate(R.layout.skywalker_meeting_rooms_item,parent,false);
            }
            if(convertView == null){
                return convertView;
            }
            ((TextView)convertView.findViewById(R.id.tv_item)).setText(getItem(position).getName());
            return convertView;
        }
    }
}
