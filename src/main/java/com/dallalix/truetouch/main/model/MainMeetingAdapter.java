/*
 * Supplies meeting rows to an AdapterView through BaseAdapter, one inflated layout per
 * MeetingItem. getView reuses convertView when one is passed and finds child views through the
 * ViewHolder.get helper. It then fills in the organiser icon, the time span, the state label and
 * the meeting name. The items are held in a list owned by the adapter, set by the constructor and
 * by setMeetingList.
 */
package com.dallalix.truetouch.main.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.main.bean.MeetingItem;
import com.dallalix.truetouch.sky.R;
import com.utils.viewholder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MainMeetingAdapter extends BaseAdapter
{
    private Context mContext;
    private List<MeetingItem> mMeetingItemList;

    public MainMeetingAdapter(Context mContext, List<MeetingItem> mMeetingItemList)
    {
        this.mContext = mContext;
        this.mMeetingItemList = new ArrayList<>();
        // Null or empty input leaves the adapter's list empty; otherwise the items are copied into
        // it.
        if (mMeetingItemList != null && !mMeetingItemList.isEmpty()) this.mMeetingItemList.addAll(mMeetingItemList);
    }

    /**
     * Null or empty input is ignored and the previous meetings are kept. No notify call is made
     * here, so callers must call notifyDataSetChanged to redraw.
     */
    public void setMeetingList(List<MeetingItem> meetingItemList)
    {
        if (meetingItemList != null && !meetingItemList.isEmpty())
        {
            mMeetingItemList.clear();
            mMeetingItemList.addAll(meetingItemList);
        }
    }

    @Override
    public int getCount()
    {
        return mMeetingItemList == null ? 0 : mMeetingItemList.size();
    }

    @Override
    public MeetingItem getItem(int position)
    {
        return mMeetingItemList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The row id is just the position, so ids change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A recycled row is reused when one is given. Otherwise a new row is inflated with
        // attachToRoot false, because the AdapterView adds it to the parent itself.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.skywalker_main_meeting_item_layout, parent, false);
        }
        ImageView ivOrganigerIcon = (ImageView) ViewHolder.get(convertView, R.id.iv_organiger_icon);
        TextView tvMeetingState = (TextView) ViewHolder.get(convertView, R.id.tv_meeting_state);
        TextView tvMeetingTime = (TextView) ViewHolder.get(convertView, R.id.tv_meeting_time);
        TextView tvMeetingName = (TextView) ViewHolder.get(convertView, R.id.tv_meeting_name);
        TextView tvMeetingRoom = (TextView) ViewHolder.get(convertView, R.id.tv_meeting_room);

        // The room view is hidden on every bind, although its text is still set below.
        tvMeetingRoom.setVisibility(View.GONE);
        //字体
        if(TruetouchApplication.TEXT_TYPE0 != null){
            tvMeetingName.setTypeface(TruetouchApplication.TEXT_TYPE0);
        }
        MeetingItem meetingItem = getItem(position);

        if (meetingItem != null)
        {
            if (meetingItem.getOrganigerIcon() != null)
            {
                // A bitmap from the item is used if present; otherwise a default portrait drawable
                // is shown.
                ivOrganigerIcon.setImageBitmap(meetingItem.getOrganigerIcon());
            }
            else
            {
                ivOrganigerIcon.setImageResource(R.drawable.truetouch_libs_portrait_online);
            }
            // Start and end are joined with a hyphen; for example, start 9:00 and end 10:00 give
            // "9:00-10:00".
            tvMeetingTime.setText(meetingItem.getStartTime() + "-" + meetingItem.getEndTime());
            // State 0 shows the not-begun text in grey and state 1 the in-progress text in blue.
            // Any other value sets neither, so a reused view keeps its earlier label and colour.
            if (meetingItem.getMeetingState() == 0)
            {
                tvMeetingState.setText(mContext.getResources().getString(R.string.skywalker_meeting_not_begin));
                tvMeetingState.setTextColor(mContext.getResources().getColor(R.color.skywalker_gray_73));
            }
            if (meetingItem.getMeetingState() == 1)
            {
                tvMeetingState.setText(mContext.getResources().getString(R.string.skywalker_meeting_during));
                tvMeetingState.setTextColor(mContext.getResources().getColor(R.color.skywalker_blue_1E94DA));
            }
            tvMeetingName.setText(meetingItem.getMeetingName());
            tvMeetingRoom.setText(meetingItem.getMeetingRoom());
        }

        return convertView;
    }
}
