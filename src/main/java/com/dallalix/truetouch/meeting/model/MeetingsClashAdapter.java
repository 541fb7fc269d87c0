/*
 * Drives a pinned-section list of clashing meetings. Each section is a date header from
 * mSectionlist, and the meetings under section i sit in mMeetinglistMap under key i, so both
 * structures share the section index; resetClashData and delMeetinglistMap keep them aligned.
 * getItemView fills a meeting row and looks up the organizer's display name on every bind. Row
 * clicks go to an OnPinnedItemClickListener with the meeting stored in the row's holder. Headers
 * show the date, the weekday and the number of meetings in that section.
 */
package com.dallalix.truetouch.meeting.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.truetouch.content.ClientAccountInformation;
import com.dallalix.truetouch.meeting.bean.Meeting;
import com.dallalix.truetouch.meeting.controller.MeetingClashList;
import com.dallalix.truetouch.meeting.manager.MeetingManager;
import com.dallalix.truetouch.organization.bean.MemberInfo;
import com.dallalix.truetouch.organization.dao.MemberInfoDao;
import com.dallalix.truetouch.sky.R;
import com.pc.ui.listview.x.libraries.PinnedSectionedListAdapter;
import com.pc.utils.StringUtils;
import com.pc.utils.time.Datebean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeetingsClashAdapter extends PinnedSectionedListAdapter implements View.OnClickListener{

	
    public interface OnPinnedItemClickListener {
        void onPinnedItemClick(Meeting bean);
    }
	
	
    /**
     * Checked when a row is bound; rows bound while it is null get no click handler.
     */
    private OnPinnedItemClickListener onItemClickListener;

    public void setOnPinnedItemClickListener(OnPinnedItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    
	private MeetingClashList mMeetingClashList;
	
    public List<Datebean> mSectionlist;
    public Map<Integer,List<Meeting>> mMeetinglistMap;
    private String myMoid;
    
    protected final LayoutInflater mInflater;
	
	/**
	 * The MeetingClashList serves as the Context for inflation and for formatting strings. The
	 * account moid is read once here.
	 */
	public MeetingsClashAdapter(MeetingClashList context){
		this.mMeetingClashList=context;
		this.mSectionlist = new ArrayList<Datebean>();
		this.mMeetinglistMap=new HashMap<Integer, List<Meeting>>();
        this.myMoid=new ClientAccountInformation().getMoid();
		
		 mInflater = LayoutInflater.from(mMeetingClashList);
	}
	
	
	/**
	 * Copies the new entries in. It does not notify the list, so notifyDataSetChanged has to
	 * follow.
	 */
	public synchronized void resetClashData(List<Datebean> newmSectionlist,Map<Integer,List<Meeting>> newmMeetinglistMap){
		this.mSectionlist.clear();
		this.mMeetinglistMap.clear();
        if(newmSectionlist!=null && !newmSectionlist.isEmpty()){
            this.mSectionlist.addAll(newmSectionlist);
        }
        if(newmMeetinglistMap!=null && !newmMeetinglistMap.isEmpty()){
            this.mMeetinglistMap.putAll(newmMeetinglistMap);
        }
	}
	
	public Map<Integer,List<Meeting>> getMeetinglistMap(){
		return this.mMeetinglistMap;
	}
	
	/**
	 * Removes section key and renumbers the later map keys. Take sections 0 to 3 and key 1: map
	 * entry 1 and header 1 go, and the list shrinks to 3. The loop then runs i = 2..3, moving
	 * entry 2 to key 1 and entry 3 to key 2. The bound is <= because the old last key equals the
	 * new list size.
	 */
	public void delMeetinglistMap(Integer key){
	    try {
            this.mMeetinglistMap.remove(key);
            // intValue() selects List.remove(int), so the header at that index is removed; passing
            // the Integer would match by object instead.
            this.mSectionlist.remove(key.intValue());
            // Later sections move down one index, so their map keys move with them.
            for (int i = key.intValue() + 1; i <= this.mSectionlist.size(); i++) {
                List<Meeting> next = this.mMeetinglistMap.remove(i);
                if (next != null) {
                    this.mMeetinglistMap.put(i - 1, next);
                }
            }

        } catch (Exception e) {
        }
	}
	

	@Override
	public synchronized void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	
	 @Override
	    public boolean isEnabled(int position) {
	        // Section headers cannot be clicked or selected.
	        return !isSectionHeader(position);
	    }
	
	public boolean isEmpty(){
        return this.getCount() == 0;
	}
	
	
	/**
	 * For a missing section key, get returns null and the exception that follows is caught, so an
	 * unknown section or position gives null.
	 */
	public Meeting getItem(int section,int position){
		if(mMeetinglistMap==null || mMeetinglistMap.isEmpty()){
			return null;
		}
		try {
			return mMeetinglistMap.get(section).get(position);
		} catch (Exception e) {
		}
		return null;
	}
	
	public Datebean getSectionItem(int section){
	    if(mSectionlist==null || mSectionlist.isEmpty()){
            return null;
        }
        try {
            return mSectionlist.get(section);
        } catch (Exception e) {
        }
        return null;
	}
	

	@Override
	public int getSectionCount() {
		if(mSectionlist==null || mSectionlist.isEmpty()){
			return 0;
		}else{
			return mSectionlist.size();
		}
	}

	@Override
	public int getCountForSection(int section) {
		// A section without a map entry counts as 0 meetings, because the exception is caught
		// here.
		if(mMeetinglistMap==null || mMeetinglistMap.isEmpty()){
			return 0;
		}else{
		    try {
		        return mMeetinglistMap.get(section).size();
            } catch (Exception e) {
			return 0;
            }
		}
	}
	

	@Override
	public View getItemView(int section, int position, View convertView, ViewGroup parent) {

        View view = null;
        ViewHodler holder = null;
        // Holders are created only for fresh views. A recycled view is assumed to carry the holder
        // that setViewHoler tagged it with.
        if (convertView == null) {
            holder = new ViewHodler();
            view = mInflater.inflate(R.layout.meetlistclash_item, null);
            setViewHoler(holder, view);
        } else {
            holder = (ViewHodler) convertView.getTag();
            view = convertView;
        }
        Meeting mMeeting = getItem(section, position);
        if (mMeeting == null) {
            return view;
        }
        // Storing the bound meeting on the holder lets onClick report the meeting the row shows
        // now, not the one it was first built for.
        holder.bean=mMeeting;

        if (StringUtils.isNull(mMeeting.getSubject())) {
            holder.meetSubjectText.setText("");
        } else {
            holder.meetSubjectText.setText(mMeeting.getSubject());
        }
        if (mMeeting.isVideoMeeting()) {
            holder.meetVideosignImg.setVisibility(View.VISIBLE);
        } else {
            holder.meetVideosignImg.setVisibility(View.GONE);
        }

        String meetingTime = mMeetingClashList.getString(R.string.meeting_time_arg, MeetingManager.toTimeHHmm(mMeeting.getStartTime()),MeetingManager.toTimeHHmm(mMeeting.getEndTime()));
        if (StringUtils.isNull(meetingTime)) {
            holder.meetTimeText.setText("");
        } else {
            holder.meetTimeText.setText(meetingTime);
        }

        // Each bind queries the member record. When none is found, or it has no display name, the
        // organizer's moid is shown in its place.
        MemberInfo member = new MemberInfoDao().queryByMoId(mMeeting.getOrganigerMoid());
        String organigerName = "";
        if(member==null || StringUtils.isNull(member.getDisplayName())){
        	organigerName = mMeetingClashList.getString(R.string.meeting_organiger_arg, mMeeting.getOrganigerMoid());
        }else{
        	organigerName = mMeetingClashList.getString(R.string.meeting_organiger_arg, member.getDisplayName());
        }
        holder.organigerText.setText(organigerName);
        
        
        if(onItemClickListener!=null){
            view.setOnClickListener(this);
        }
		return view;
	}
	
	@Override
	public void onClick(View v) {
	    // The row's tag is the holder set in setViewHoler, which is how a click finds its meeting.
	    ViewHodler holer=(ViewHodler) v.getTag();
	    if(holer!=null && (this.onItemClickListener!=null) && (holer.bean!=null)){
	        onItemClickListener.onPinnedItemClick(holer.bean);
	    }
	}
	
	static class ViewHodler {
	    Meeting bean;
		public TextView meetSubjectText;
		public ImageView meetVideosignImg;
		public TextView meetTimeText;
		public TextView organigerText;
		public View operationLayout;
		public TextView joinText;
		public TextView refuseText;
	}
	
	/**
	 * getItemView passes both arguments non-null, so only the view lookups and setTag run for it.
	 */
	private void setViewHoler(ViewHodler holer, View convertView) {
		if (holer == null) {
			holer = new ViewHodler();
		}
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.meetlistclash_item, null);
		}

		holer.meetSubjectText = (TextView) convertView.findViewById(R.id.meetSubject_textview);
		holer.meetVideosignImg = (ImageView) convertView.findViewById(R.id.meetvideosign_img);
		holer.meetTimeText = (TextView) convertView.findViewById(R.id.meet_time_text);
		holer.organigerText = (TextView) convertView.findViewById(R.id.organiger_text);
		holer.joinText = (TextView) convertView.findViewById(R.id.join_text);
		holer.refuseText = (TextView) convertView.findViewById(R.id.refuse_text);
		holer.operationLayout = convertView.findViewById(R.id.operation_layout);
		convertView.setTag(holer);
	}

	@Override
	public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.meetlist_item_header, null);
		}

		Datebean bean = getSectionItem(section);
		
		if(bean==null){
		    return convertView;
		}


		int size = getCountForSection(section);
		TextView date = (TextView) convertView.findViewById(R.id.date_textview);
		TextView week = (TextView) convertView.findViewById(R.id.week_textview);
		TextView count = (TextView) convertView.findViewById(R.id.count);
		if (date != null) {
			date.setText(bean.dateTime);
		}
		if (week != null) {
			week.setText(bean.week);
		}
        if (count != null) {
            count.setText(String.valueOf(size));
        }
		// The top divider is hidden for the first section and for any section with no meetings.
		if(size == 0 ||  section == 0){
			convertView.findViewById(R.id.head_top_line).setVisibility(View.GONE);
		}else{
			convertView.findViewById(R.id.head_top_line).setVisibility(View.VISIBLE);
		}
		return convertView;
	}

    /**
     * Rows use view type 1, section headers 0 and title headers 2, with one view of each kind.
     */
    @Override
    public int getItemViewType(int section, int position) {
        return 1;
    }

    @Override
    public int getItemViewTypeCount() {
        return 1;
    }

    @Override
    public int getSectionHeaderViewType(int section) {
        return 0;
    }

    @Override
    public int getSectionHeaderViewTypeCount() {
        return 1;
    }

    @Override
    public View getTitleHeaderView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public int getTitleHeaderViewType(int section) {
        return 2;
    }

    @Override
    public int getTitleHeaderViewTypeCount() {
        return 1;
    }

    /**
     * Ids are not stable: every item reports 0.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

}
