/*
 * Feeds a ListView with meeting history messages, newest first. Messages are copied in at
 * construction or through setMeetMessageList; addItem puts new ones at the top and delItem removes
 * one by position. getView inflates or reuses a row, then fills in the content, a formatted time
 * and a title chosen from the message type. Message types are compared with EmMeetMessageType
 * ordinals, so the int from getMessageType must follow that enum's declaration order.
 */
package com.dallalix.truetouch.meeting.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.meeting.bean.MeetMessage;
import com.dallalix.truetouch.meeting.constant.EmMeetMessageType;
import com.dallalix.truetouch.sky.R;
import com.pc.utils.time.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class MeetHistoryAdapter_back extends BaseAdapter {

    /**
     * Never null after construction. It is a separate list from the caller's, so adding to or
     * removing from the caller's list later does not change this one.
     */
    private List<MeetMessage> mMeetMessageList;
    private Context mContext;
    /**
     * A null or empty list leaves the adapter empty rather than failing.
     */
    public MeetHistoryAdapter_back(Context _Context,List<MeetMessage> _MeetMessageList) {
        this.mContext=_Context;
        this.mMeetMessageList = new ArrayList<MeetMessage>();
        if (_MeetMessageList != null && !_MeetMessageList.isEmpty()) {
            mMeetMessageList.addAll(_MeetMessageList);
        }
    }

    /**
     * Replaces the contents in place. Unlike addItem and delItem it does not call
     * notifyDataSetChanged, so the view shows the new messages only once that is called.
     */
    public void setMeetMessageList(List<MeetMessage> _MeetMessageList){
        if(mMeetMessageList == null){
            mMeetMessageList = new ArrayList<MeetMessage>();
        }

        mMeetMessageList.clear();
        if (_MeetMessageList != null && !_MeetMessageList.isEmpty()) {
            mMeetMessageList.addAll(_MeetMessageList);
        }
    }

    public MeetMessage delItem(int index) {
        MeetMessage mm = null;
        // An out-of-range index, including any index on an empty list, returns null and leaves the
        // list and the view untouched.
        if(index>=0 && index<getCount()){
            if(mMeetMessageList!=null){
                mm = mMeetMessageList.remove(index);
                notifyDataSetChanged();
            }
        }
        return mm;
    }

    public void addItem(MeetMessage mm) {
        if(mm==null)
            return;
        if(mMeetMessageList==null)
            mMeetMessageList=new ArrayList<MeetMessage>();
        // Index 0 puts the newest message at the top of the list.
        mMeetMessageList.add(0, mm);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mMeetMessageList.size();
    }

    @Override
    public MeetMessage getItem(int position) {

        if(position<0 || position>=getCount()){
            return null;
        }

        return mMeetMessageList.get(position);
    }

    /**
     * Returns -1 for a position with no message; otherwise returns the raw type int, which lines
     * up with EmMeetMessageType ordinals.
     */
    public int getItemType(int position){
        MeetMessage mMeetMessage = getItem(position);
        if(mMeetMessage == null){
            return -1;
        }

        return mMeetMessage.getMessageType();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when items are added at the top or deleted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHodler holder = null;
        // A view without a holder tag is treated as new and reinflated, so only rows built here
        // are reused.
        if(convertView == null || convertView.getTag() == null){
            holder = new ViewHodler();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.meeting_histroy_item, null);
            holder.mTitleText = (TextView) convertView.findViewById(R.id.meet_title);
            holder.mContentText = (TextView) convertView.findViewById(R.id.meet_txt);
            holder.mTimeText = (TextView) convertView.findViewById(R.id.meet_time);
            convertView.setTag(holder);
        }else{
            holder = (ViewHodler) convertView.getTag();
        }
        final MeetMessage mMeetMessage = getItem(position);
        // An out-of-range position returns the row unchanged, still showing whatever text it had
        // before.
        if(mMeetMessage == null){
            return convertView;
        }
        holder.mContentText.setText(mMeetMessage.getContent());
        holder.mTimeText.setText(TimeUtils.toCustomTime(mContext, mMeetMessage.getTime(), true));
        String mTitle = "";
        // update, cancel_person and remind_beforeStart use the update title. cancle and
        // cancel_room use the cancel title. metting_advance, the three toTime types and
        // started_15M use the inform title. Any other type leaves the title empty.
        if(mMeetMessage.getMessageType() == EmMeetMessageType.update.ordinal()){
            mTitle = TruetouchApplication.getContext().getString(R.string.meetingUpdate_contentTitle);
        }else if(mMeetMessage.getMessageType() == EmMeetMessageType.cancle.ordinal()){
            mTitle = TruetouchApplication.getContext().getString(R.string.meetingCancel_contentTitle);
        }else if(mMeetMessage.getMessageType() == EmMeetMessageType.cancel_person.ordinal()){
            mTitle = TruetouchApplication.getContext().getString(R.string.meetingUpdate_contentTitle);
        }else if(mMeetMessage.getMessageType() == EmMeetMessageType.remind_beforeStart.ordinal()){
            mTitle = TruetouchApplication.getContext().getString(R.string.meetingUpdate_contentTitle);
        }else if(mMeetMessage.getMessageType() == EmMeetMessageType.metting_advance.ordinal()){
            mTitle = TruetouchApplication.getContext().getString(R.string.meetingInform_contentTitle);
        }else if(mMeetMessage.getMessageType() == EmMeetMessageType.toTime_2H_remind.ordinal()){
            mTitle = TruetouchApplication.getContext().getString(R.string.meetingInform_contentTitle);
        }else if(mMeetMessage.getMessageType() == EmMeetMessageType.toTime_15M_remind.ordinal()){
            mTitle = TruetouchApplication.getContext().getString(R.string.meetingInform_contentTitle);
        }else if(mMeetMessage.getMessageType() == EmMeetMessageType.started_15M.ordinal()){
            mTitle = TruetouchApplication.getContext().getString(R.string.meetingInform_contentTitle);
        }else if(mMeetMessage.getMessageType() == EmMeetMessageType.toTime_achieve.ordinal()){
            mTitle = TruetouchApplication.getContext().getString(R.string.meetingInform_contentTitle);
        }else if(mMeetMessage.getMessageType() == EmMeetMessageType.cancel_room.ordinal()){
            mTitle = TruetouchApplication.getContext().getString(R.string.meetingCancel_contentTitle);
        }
        holder.mTitleText.setText(mTitle);

        return convertView;
    }

    /**
     * Caches the three TextViews of a row so that reused rows skip findViewById.
     */
    private class ViewHodler{
        public TextView mTitleText;
        public TextView mContentText;
        public TextView mTimeText;
    }
}
