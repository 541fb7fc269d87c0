/*
 * Shows meeting regions as rows with a name and a checkbox, and tracks which ones the user has
 * picked. The selection is stored as region ids in selectedMeetRegionIds, separate from the region
 * list, so replacing, sorting or clearing regions leaves it as it was. A row click toggles its
 * region's id and calls notifyDataSetChanged, which redraws every checkbox from that id list.
 * getSelectedMeetRegions maps the ids back to the current region objects. Every method that
 * changes either list is synchronized on the adapter.
 */
package com.dallalix.truetouch.meeting.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dallalix.truetouch.meeting.bean.MeetRegion;
import com.dallalix.truetouch.sky.R;
import com.pc.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MeetingRegionsAdapter extends BaseAdapter {

    private Context context;
    private List<MeetRegion> meetingRegions;
    /**
     * Each id appears at most once: the add methods check contains before adding, and the toggle
     * removes an id that is already present.
     */
    private List<Integer> selectedMeetRegionIds;

    public MeetingRegionsAdapter(Context context, List<MeetRegion> _meetingRegions){
        this.context=context;
        this.meetingRegions = new ArrayList<MeetRegion>();
        this.selectedMeetRegionIds = new ArrayList<Integer>();
        if (_meetingRegions != null && !_meetingRegions.isEmpty()) {
            meetingRegions.addAll(_meetingRegions);
        }

    }

    /**
     * Does not notify the view; notifyDataSetChanged has to follow for the rows to change.
     */
    public synchronized void setMeetingRegions(List<MeetRegion> _meetingRegions) {

        meetingRegions.clear();
        if (_meetingRegions != null && !_meetingRegions.isEmpty()) {
            meetingRegions.addAll(_meetingRegions);
        }
    }

    /**
     * Returns the live selection list, even when it is empty, so edits made by the caller change
     * the selection directly.
     */
    public List<Integer> getSelectedPostion() {
        return selectedMeetRegionIds;
    }

    /**
     * Stores the int argument itself in the id list, without looking up the region at that
     * position.
     */
    public synchronized void addSelectedId(int position) {
    	Integer key = position;
        if (!selectedMeetRegionIds.contains(key)) {
            selectedMeetRegionIds.add(key);
        }
    }

    public synchronized void addSelectedMeetRegion(MeetRegion mr) {
    	if(mr==null){
    		return;
    	}
    	Integer key = mr.id;
        if (!selectedMeetRegionIds.contains(key)) {
            selectedMeetRegionIds.add(key);
        }
    }

    /**
     * Toggles the id: one already selected is removed, otherwise it is added. remove receives the
     * boxed Integer, so it removes by value, not by index.
     */
    public synchronized void updateSelectedMeetRegion(MeetRegion mr) {
    	if(mr==null){
    		return;
    	}
    	Integer key = mr.id;
        if(selectedMeetRegionIds.contains(mr.id)){
        	selectedMeetRegionIds.remove(key);
        }else{
        	selectedMeetRegionIds.add(key);
        }
    }

    public synchronized void delSelectedId(int position) {
    	// The Integer cast makes remove match by value. With a plain int it would remove by index;
    	// for example, id 7 would remove the eighth entry.
    	selectedMeetRegionIds.remove((Integer)position);
    }

    /**
     * A non-empty selection is returned live and an empty one as a new list, so writes to the
     * result reach the adapter only in the first case.
     */
    public synchronized List<Integer> getSelectedMeetRegionIds() {

        if (selectedMeetRegionIds != null && !selectedMeetRegionIds.isEmpty()) {
            return selectedMeetRegionIds;
        } else {
            return new ArrayList<Integer>();
        }
    }
    
    public synchronized List<MeetRegion> getSelectedMeetRegions(){
        if (selectedMeetRegionIds == null || selectedMeetRegionIds.isEmpty() || meetingRegions.isEmpty()) {
            return new ArrayList<MeetRegion>();
        }else{
        	List<MeetRegion> rs = new ArrayList<MeetRegion>();
        	// Results follow the order of meetingRegions, not the order of selection. Ids with no
        	// matching region are skipped, and equal regions are added only once.
        	for(MeetRegion mr : meetingRegions){
        		if(mr!=null && selectedMeetRegionIds.contains(mr.id) && !rs.contains(mr)){
        			rs.add(mr);
        		}
        	}
        	
        	return rs;
        }
        
        
    }

    public synchronized void sort() {

        if (meetingRegions.isEmpty()) {
            return;
        }

        // Requires MeetRegion to be Comparable. The selection is kept by id, so it survives the
        // reordering.
        Collections.sort(meetingRegions);
    }

    public synchronized void clear() {
        meetingRegions.clear();
    }

    @Override
    public int getCount() {
        return meetingRegions.size();
    }

    @Override
    public MeetRegion getItem(int position) {
    	try{
    		// isEmpty resolves to BaseAdapter's getCount() == 0 check.
    		if (isEmpty()) {
    			return null;
    		}

    		if (position < 0 || position >= getCount()) {
    			return null;
    		}

    		return meetingRegions.get(position);
    	}catch(Exception e){
    		
    	}
    	
    	return null;
    }

    /**
     * Returns -1 here, and an empty name below, when no region is at the position.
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
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEmpty() {
        return super.isEmpty();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.meetingregions_list_item, null);
        } else {
            view = convertView;
        }
        final MeetRegion mr = getItem(position);
        // Null regions and regions without a name get empty text, an unchecked box and no click listener.
        if (mr == null || StringUtils.isNull(mr.name)) {
            view.setOnClickListener(null);
            ((TextView) view.findViewById(R.id.title_textview)).setText("");
            ((CheckBox) view.findViewById(R.id.selected_chcekbox)).setChecked(false);
            return view;
        }
        // A new listener is set on each bind, so a reused row toggles the region it currently
        // shows.
        view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateSelectedMeetRegion(mr);
				notifyDataSetChanged();
			}
		});
        TextView mrName = (TextView) view.findViewById(R.id.title_textview);
        mrName.setText(mr.name);
        CheckBox is_selected_view = (CheckBox) view.findViewById(R.id.selected_chcekbox);
        if(selectedMeetRegionIds.contains(mr.id)){
        	is_selected_view.setChecked(true);
        }else{
        	is_selected_view.setChecked(false);
        }

        return view;
    }

}
