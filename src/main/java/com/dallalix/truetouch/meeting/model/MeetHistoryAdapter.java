/*
 * Lists meeting invitation and notification messages, newest first, and shows each one's sender, a
 * title based on its message type, and its formatted local time. Formatted times are cached by
 * message id and the cache is cleared on every notifyDataSetChanged, so each refresh formats them
 * again. delItem and addItem notify by themselves, but setMeetMessageList does not, so callers
 * must refresh after it.
 */
package com.dallalix.truetouch.meeting.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallalix.truetouch.historymessage.bean.HistoryMessage;
import com.dallalix.truetouch.meeting.constant.EmMeetMessageType;
import com.dallalix.truetouch.sky.R;
import com.pc.utils.time.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**会议邀请和通知*/
public class MeetHistoryAdapter extends BaseAdapter{
	private Context mContext ;
	private List<HistoryMessage> mMeetMessageList;
	/**
	 * Maps a message id to its formatted time text; it only lasts until the next
	 * notifyDataSetChanged.
	 */
	private Map<Integer, String> mContentCache = new HashMap<Integer, String>();

	public MeetHistoryAdapter(Context _Context, List<HistoryMessage> _MeetMessageList){
		mContext = _Context;
		this.mMeetMessageList = new ArrayList<HistoryMessage>();
		if((_MeetMessageList!=null)&&(!_MeetMessageList.isEmpty())){
			this.mMeetMessageList.addAll(_MeetMessageList);
		}
	}
	
	/**
	 * 设置数据源
	 * @param _MeetMessageList
	 */
	public void setMeetMessageList(List<HistoryMessage> _MeetMessageList ){
		if(mMeetMessageList==null){
			mMeetMessageList = new ArrayList<HistoryMessage>();
		}
		// The list is replaced without notifying, so the view and the time cache stay as they were
		// until the caller refreshes.
		mMeetMessageList.clear();
		if((_MeetMessageList!=null)&&(!_MeetMessageList.isEmpty())){
			this.mMeetMessageList.addAll(_MeetMessageList);
		}
	}
	
	/**
	 * 删除一条数据
	 * @param position
	 * @return
	 */
	public HistoryMessage delItem( int position) {
	    HistoryMessage model = null;
	    // An out-of-range position returns null and changes nothing.
	    if(position >=0  &&position<getCount() && mMeetMessageList!=null){
	        model = mMeetMessageList.remove( position );
	        notifyDataSetChanged();
	    }
	    return model;
	}

	/**
	 * 添加一条数据
	 * @param _MeetMessage
	 */
	public void addItem(HistoryMessage _MeetMessage  ){
		if(_MeetMessage==null){
			return ;
		}
		
		if(mMeetMessageList==null){
			mMeetMessageList = new ArrayList<HistoryMessage>();
		}
		
		// Inserts at index 0 so the newest message is shown first.
		mMeetMessageList.add(0,_MeetMessage);	
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mMeetMessageList.size();
	}

	@Override
	public HistoryMessage getItem(int position) {
		if(position >=0 &&position<getCount()){
			return mMeetMessageList.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void notifyDataSetChanged() {
		// The cache is cleared before the redraw, so every visible row formats its time again.
		mContentCache.clear();
		super.notifyDataSetChanged();
	}
	
	/**
	 * 取得消息公告类型
	 * @param position
	 */
	public int getItemType(int position){
	    HistoryMessage item = getItem(position);
	    if(item==null){
	        // -1 marks a position with no message.
	        return -1;
	    }
	    return item.getContentType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {

		ViewHodler viewHodler = null;
		if(convertView==null || (convertView.getTag()==null)){
			viewHodler = new ViewHodler();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.meeting_histroy_item, null);
			viewHodler.mTitleText = (TextView)convertView.findViewById(R.id.meet_title);
			viewHodler.mContentText = (TextView)convertView.findViewById(R.id.meet_txt);
			viewHodler.mTimeText = (TextView)convertView.findViewById(R.id.meet_time);
			convertView.setTag(viewHodler);
		}else{
			viewHodler = (ViewHodler)convertView.getTag();
		}
		
		HistoryMessage historyMessage = getItem(position);
		if(historyMessage== null){
			return convertView;
		}
		
		// On a cache hit the stored text is used and formatting is skipped.
		if(mContentCache.containsKey(historyMessage.get_id())){
		    viewHodler.mTimeText.setText( mContentCache.get(historyMessage.get_id()) );
		}else{
    		String strTime = TimeUtils.toCustomTime(mContext,historyMessage.getLocalTime(),false);
            viewHodler.mTimeText.setText(strTime);
            mContentCache.put(historyMessage.get_id(), strTime);
		}
		
		String title;  
		// Matches on the enum ordinal, so reordering the constants would change which title a
		// stored type gets. Several types share a title: update and cancel_person, cancle and
		// cancel_room, and remind_beforeStart and toTime_15M_remind, while toTime_2H_remind,
		// toTime_achieve and any unlisted type get the inform title.
		if (historyMessage.getContentType() == EmMeetMessageType.update.ordinal()) {
			title = mContext.getString(R.string.meetingUpdate_contentTitle);
		}else if (historyMessage.getContentType() == EmMeetMessageType.cancle.ordinal()) {
			title = mContext.getString(R.string.meetingCancel_contentTitle);
		}else if (historyMessage.getContentType() == EmMeetMessageType.cancel_person.ordinal()) {
			title = mContext.getString(R.string.meetingUpdate_contentTitle);
		}else if (historyMessage.getContentType() == EmMeetMessageType.remind_beforeStart.ordinal()) {
			title = mContext.getString(R.string.meetingwillstart_contentTitle);
		}else if (historyMessage.getContentType() == EmMeetMessageType.metting_advance.ordinal()) {
			title = mContext.getString(R.string.meetingstartearly_contentTitle);
		}else if (historyMessage.getContentType() == EmMeetMessageType.toTime_2H_remind.ordinal()) {
			title = mContext.getString(R.string.meetingInform_contentTitle);
		} else if (historyMessage.getContentType()==EmMeetMessageType.toTime_15M_remind.ordinal()) {
			title = mContext.getString(R.string.meetingwillstart_contentTitle);
		}else if (historyMessage.getContentType() == EmMeetMessageType.started_15M.ordinal()) {
			title = mContext.getString(R.string.meetingstartalreay_contentTitle);
		}else if (historyMessage.getContentType()==EmMeetMessageType.toTime_achieve.ordinal()) {
		    title = mContext.getString(R.string.meetingInform_contentTitle);
		}else if (historyMessage.getContentType()==EmMeetMessageType.cancel_room.ordinal()) {
            title = mContext.getString(R.string.meetingCancel_contentTitle);
        } else {
			title = mContext.getString(R.string.meetingInform_contentTitle);
		}
		
		viewHodler.mTitleText.setText(title);
		
		// The body line shows the sender's name, not the message text.
		String content = historyMessage.getSenderName();
		viewHodler.mContentText.setText(content);
		
		return convertView;
	}

	
	/**
	 * Caches the three text views in the row's tag.
	 */
	private class ViewHodler{
		public TextView mTitleText;
		public TextView mContentText;
		public TextView mTimeText;
	}
}
