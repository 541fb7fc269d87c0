/*
 * Shows meeting participants as rows with an avatar, a name and a status icon. It keeps two lists:
 * the displayed one, replaced on every setData, and a saved list of actual attendees, replaced
 * only when setData is asked to save. The moid helpers read the saved list, so they only reflect
 * data passed with saving on. Each bind loads the avatar through ContactManger and the status
 * through a new MeetingPersonDao query keyed by moid.
 */
package com.dallalix.truetouch.meeting.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.truetouch.contact.bean.Contact;
import com.dallalix.truetouch.contact.manager.ContactManger;
import com.dallalix.truetouch.meeting.bean.MeetingPerson;
import com.dallalix.truetouch.meeting.dao.MeetingPersonDao;
import com.dallalix.truetouch.meeting.manager.MeetingManager;
import com.dallalix.truetouch.sky.R;
import com.pc.utils.StringUtils;
import com.utils.viewholder.ViewHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**加入会议参加人适配器*/
public class JoinConfPersonAdapter extends BaseAdapter {

    /** 会议参加者列表 */
    private List<Contact> mMeetingPersonList;
    /**
     * Stays null until setData is called with saving on, so getRealityData can return null.
     */
    private List<Contact> mMeetingPers;//保存之前实际与会的人员
    private Context mContext;
    private String mOrganigerNickName;

    public String getmOrganigerNickName() {
        return mOrganigerNickName;
    }

    public void setmOrganigerNickName(String mOrganigerNickName) {
        this.mOrganigerNickName = mOrganigerNickName;
    }

    /**
     * Fills only the displayed list; the saved list is left null.
     */
    public JoinConfPersonAdapter(Context _Context,List<Contact> _MeetingPersons){
        mContext = _Context;

        this.mMeetingPersonList = new ArrayList<Contact>();
        if((_MeetingPersons!=null)&&(!_MeetingPersons.isEmpty())){
            mMeetingPersonList.addAll(_MeetingPersons);
        }
    }
    
    /**
     * 设置与会者
     * @param _MeetingPersons 设置的人员
     * @param _IsSave 是否需要更新不会议人员
     */
    public void setData(List<Contact> _MeetingPersons,boolean _IsSave){
        // The displayed list is always replaced, but the saved list changes only when _IsSave is
        // true.
        mMeetingPersonList.clear();
        if((_MeetingPersons!=null)&&(!_MeetingPersons.isEmpty())){
            mMeetingPersonList.addAll(_MeetingPersons);
        }
        
        if (_IsSave) {
            if (mMeetingPers==null) {
                mMeetingPers = new ArrayList<Contact>();
            }
            mMeetingPers.clear();
            if ((_MeetingPersons!=null)&&(!_MeetingPersons.isEmpty())) {
                mMeetingPers.addAll(_MeetingPersons);
            }
        }
    }
    
    /**
     * 获取当前与会者
     * @return
     */
    public List<Contact> getData(){
        // Returns the live internal list, not a copy.
        return mMeetingPersonList;
    }
    
    /**
     * 获取之前的与会者（包含刚进入会议的与会者）
     * @return
     */
    public List<Contact> getRealityData(){
        return mMeetingPers;
    }
    
    /**
     * 获取全部会议联系人moid
     * @return
     */
    public List<String> getALLConfPersonMoidList(){
    	// Always returns a new list, empty rather than null, and skips null contacts and blank
    	// moids.
    	List<String> list = new ArrayList<String>();
    	
    	if (mMeetingPers==null||mMeetingPers.isEmpty()) {
			return list;
		}
    	
    	for(Contact contact:mMeetingPers){
    		if (contact==null) {
    			continue;
			}
    		
    		String userMoid = contact.getMoId();
    		if (TextUtils.isEmpty(userMoid)) {
    			continue;
			}
    		list.add(userMoid);
    	}
    	
    	return list;
    }
    
    /**
     * 删除参会人moid
     * @param _Contact 要删除的人
     * @return
     */
    public List<String> delOneConfPersonMoid(Contact _Contact){
    	// Works on a fresh copy, so the adapter's own lists are not changed. A null contact
    	// returns every moid; otherwise every entry equal to the contact's moid is removed,
    	// duplicates included.
    	List<String> allMoidList = getALLConfPersonMoidList();
    	
    	if (allMoidList==null||allMoidList.isEmpty()) {
			return allMoidList;
		}
    	
    	if (_Contact==null) {
			return allMoidList;
		}
    	
    	for (Iterator<String> iterator = allMoidList.iterator(); iterator.hasNext();) {
    		String moid = iterator.next();
    		if (StringUtils.equals(moid, _Contact.getMoId())) {
    			iterator.remove();
			}
    	}
    	
    	return allMoidList;
    }
    
    @Override
    public int getCount() {
        return mMeetingPersonList == null ? 0 : mMeetingPersonList.size();
    }

    @Override
    public Contact getItem( int position ) {
        // An out-of-range position is caught and gives null.
        try {
            return mMeetingPersonList.get(position);
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public long getItemId( int position ) {
        return position;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent ) {
        if (convertView == null) {
            // Passing the parent with attach false lets the row take the parent's layout params
            // without being added to it here.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.meeting_join_conf_person_item, parent, false);
        }

        ImageView headView = ViewHolder.get(convertView, R.id.headPortrait);
        TextView titleView = ViewHolder.get(convertView, R.id.nickname);
        ImageView statusView = ViewHolder.get(convertView, R.id.status);

        Contact person = getItem(position);
        // When there is no person, the recycled row keeps whatever it showed before.
        if(person!=null) {
            Bitmap bitmap = ContactManger.getHeadDrawableByMoid(person.getMoId(), false, false);
            if(bitmap!=null){
                headView.setImageBitmap(bitmap);
            }else {
                headView.setImageResource(R.drawable.head_default_online);
            }
            
            titleView.setText(person.getName());
            // The organizer is matched by display name, so any participant with the same name is
            // also shown in the organizer's colour.
            if (StringUtils.isEquals(person.getName(), mOrganigerNickName)) {
                titleView.setTextColor(mContext.getResources().getColor(R.color.blue_creator));
            } else {
                titleView.setTextColor(mContext.getResources().getColor(R.color.color_8a));
            }
            
            //设置状态
            MeetingPersonDao dao = new MeetingPersonDao();
            // Runs a database query on every bind; with no record the icon is made invisible but
            // keeps its space.
            MeetingPerson meetingPerson = dao.queryByMoid(person.getMoId());
            if (meetingPerson!=null) {
                statusView.setImageResource(MeetingManager.getStatusResource(mContext, meetingPerson));
                statusView.setVisibility(View.VISIBLE);
            } else {
                statusView.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }
    
}
