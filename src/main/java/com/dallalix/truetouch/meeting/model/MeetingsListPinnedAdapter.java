/*
 * Feeds a pinned-section list of meetings grouped by date. sectionlist holds the date headers in
 * display order, meetingMap maps each header's index to its meetings, and roomMap maps meeting ids
 * to their rooms. setMeetlist loads all three, then calculateTitle4Pos works out where extra title
 * rows go between groups of different feedback status; update and sort can reshape the groups
 * afterwards. getItemView draws each meeting from this state plus the clash and convening id sets,
 * which resetClashAndConveningMeets refills from MeetingManager. Formatted start times and
 * room-name strings are cached by meeting id and dropped on every notifyDataSetChanged, and item
 * clicks go through onClick to an optional OnPinnedItemClickListener.
 */
package com.dallalix.truetouch.meeting.model;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.truetouch.app.TruetouchGlobal;
import com.dallalix.truetouch.content.ClientAccountInformation;
import com.dallalix.truetouch.meeting.bean.Meeting;
import com.dallalix.truetouch.meeting.bean.MeetingRoom;
import com.dallalix.truetouch.meeting.manager.MeetingConstant;
import com.dallalix.truetouch.meeting.manager.MeetingManager;
import com.dallalix.truetouch.sky.R;
import com.pc.ui.listview.x.libraries.PinnedSectionedListAdapter;
import com.pc.utils.StringUtils;
import com.pc.utils.time.Datebean;
import com.pc.utils.time.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**会议列表adapter
 * 日历界面的会议列表是按分隔区ListView显示的，本adapter以sectionlist为分隔区日期基础清单，以meetingMap 为索引, 显示这个ListView
 */
public class MeetingsListPinnedAdapter extends PinnedSectionedListAdapter implements View.OnClickListener{

    /**
     * Used to inflate layouts and to resolve strings and styles in the view getters.
     */
    protected Context context;
    
    /**
     * Account id read once at construction; getItemView uses it to decide whether the current user
     * created a meeting and so may edit it.
     */
    protected String myMoid;

    protected List<Datebean> sectionlist;//分隔区日期基础清单，与meetingMap 总数保持一致
    
    /**
     * Keys are expected to run from 0 to size-1 in step with sectionlist; getItem bounds-checks a
     * section against this map's size.
     */
    protected Map<Integer , List<Meeting>> meetingMap;//以 sectionlist 的索引做为key
    
    protected Map<Integer , List<MeetingRoom>> roomMap;//以meeting id做为索引, key为meeting id
    
    /**
     * Replaced wholesale by setClashMeetids; getItemView and onClick check membership to style
     * rows and to flag clashes.
     */
    protected List<Integer> clashMeetids = new ArrayList<Integer>();//本地判断冲突会议id
    
    /**
     * A set, so the repeated adds in updateMeetingStatus and update cannot duplicate an id; an id
     * here hides the edit icon and shows the convening hint.
     */
    protected HashSet<Integer> conveningMeetids = new HashSet<Integer>();//正在进行的会议id
    
    /**
     * Meeting id to formatted HH:mm start time, filled lazily by getStartTime and emptied by
     * notifyDataSetChanged so that a changed start time is formatted again.
     */
    protected Map<Integer , String> timeCache = new HashMap<Integer , String>();
    
    /**
     * Joined room names filled lazily by getRoomsItem2String and emptied by clear and
     * notifyDataSetChanged.
     */
    protected SparseArray<String> roomnameCache = new SparseArray<String>();//key为meeting id
    
    /**
     * Optional; when null, getItemView attaches no click handler to rows.
     */
    private OnPinnedItemClickListener onItemClickListener;

    /**
     * Takes effect only for rows drawn after the call, because getItemView attaches the click
     * handler only when a listener is already set.
     */
    public void setOnPinnedItemClickListener(OnPinnedItemClickListener listener){
        onItemClickListener = listener;
    }
    
    public MeetingsListPinnedAdapter(Context _Context){
        context = _Context;
        myMoid = new ClientAccountInformation().getMoid();
        sectionlist = new ArrayList<Datebean>();
        roomMap = new HashMap<Integer , List<MeetingRoom>>();
        meetingMap = new HashMap<Integer , List<Meeting>>();
    }

    /**
     * 设置列表数据
     * @param sections 分隔区基础日期列表
     * @param meetlistMap 分隔区日期索引的 <分隔区索引, 会议列表详情>
     */
    public synchronized void setMeetlist(List<Datebean> sections, Map<Integer , List<MeetingRoom>> _roomMap, Map<Integer , List<Meeting>> meetlistMap){
        
        // All three stores are cleared first, so a null or empty sections argument leaves the
        // adapter empty rather than keeping old data; the time and room-name caches are left for
        // notifyDataSetChanged to clear.
        roomMap.clear();
        sectionlist.clear();
        meetingMap.clear();
        
        if(null == sections || sections.isEmpty()){
            return ;
        }
        
        // Entries are copied into the adapter's own collections, but the meeting lists themselves
        // are shared with the caller, so later edits through update or sort change the caller's
        // lists too.
        sectionlist.addAll(sections);
        
        if(null != _roomMap && !_roomMap.isEmpty()){
            roomMap.putAll(_roomMap);
        }
        if(null != meetlistMap && !meetlistMap.isEmpty()){
            meetingMap.putAll(meetlistMap);
        }
        
        // Title-row positions depend on both section order and per-section counts, so they are
        // recomputed after every load.
        calculateTitle4Pos();
    }
    
    /**
     * Replaces the clash set; null or empty input leaves it empty.
     */
    public synchronized void setClashMeetids(List<Integer> list){
        clashMeetids.clear();
        if(null == list || list.isEmpty()){
            return ;
        }
        clashMeetids.addAll(list);        
    }
    
    /**
     * Replaces the convening set; null or empty input leaves it empty.
     */
    public synchronized void setConveningMeetids(List<Integer> list){
        conveningMeetids.clear();
        if(null == list || list.isEmpty()){
            return ;
        }
        conveningMeetids.addAll(list);        
    }
    
    /**
     * Leaves roomMap, timeCache and the clash and convening sets untouched, so room lookups for
     * old meeting ids still succeed until the next setMeetlist.
     */
    public synchronized void clear(){
        if(null != sectionlist){
            sectionlist.clear();
        }
        if(null != meetingMap){
            meetingMap.clear();
        }
        if(null != roomnameCache){
            roomnameCache.clear();
        }
    }
    
    /**
     * Returns the live list, not a copy; changes made through it do not rerun calculateTitle4Pos.
     */
    public List<Datebean> getSectionlist() {
        return sectionlist;
    }

    public Map<Integer, List<Meeting>> getMeetingMap() {
        return meetingMap;
    }

    /**根据sectionlist的索引，获取该分隔区日期下的会议列表
     * @param index
     * @return
     */
    public List<Meeting> getMeetinglist(int index){
        // Returns null when no list is stored under that section index.
        return meetingMap.get(index);
    }
    
    /**
     * Rebuilds a Datebean from the date string and finds it with indexOf, so the match rests on
     * Datebean equality with an existing header; returns null when no header matches.
     */
    public List<Meeting> getMeetinglist(String date){
        Datebean bean = new Datebean();
        bean.year = MeetingManager.clipYear(date);
        bean.dateTime = MeetingManager.clipSingleDate(date);
        bean.week = TimeUtils.getDayOfWeekFromStringResouce(bean.getMilitime());
        final int index = sectionlist.indexOf(bean);        
        if(-1 == index){
            return null;
        }
        try {
            return meetingMap.get(index);            
        } catch (Exception e) {
            return null;
        }
    }
    
    /**
     * Changes the status of the first meeting found with this id, scanning sections in the map's
     * iteration order, and returns false when none matches.
     */
    public synchronized boolean updateMeetingStatus(int meetid , int newStatus){
        
        final Set<Map.Entry<Integer , List<Meeting>>>  entries = meetingMap.entrySet();
        
        if(null == entries || entries.isEmpty()){
            return false;
        }
        
        for(Map.Entry<Integer , List<Meeting>> entry : entries){
            List<Meeting> dataslist = entry.getValue();
            if(null == dataslist || dataslist.isEmpty()){
                continue ;
            }
            for (Meeting e : dataslist) {
                if(null != e && e.getId() == meetid){
                    e.setStatus(newStatus);
                    // The new status may start or end a meeting, so its membership in the
                    // convening set is recomputed against server time right away rather than
                    // waiting for resetConveningMeets.
                    if(MeetingManager.isRealMeeting(e, TruetouchGlobal.getServerTime())){
                        if(!conveningMeetids.contains(e.getId())){
                            conveningMeetids.add(e.getId());
                        }
                    }else{
                        conveningMeetids.remove(e.getId());                        
                    }
                    return true;
                }
            }            
        }
        
        return false;
    }
        
    /**会议改期专用
     * @param meeting
     * @return
     */
    public synchronized boolean update(Meeting meeting, List<MeetingRoom> roomList){
        // A rescheduled meeting needs a start time, an end time and a subject; without any of
        // them, or with no loaded data, nothing changes and false is returned.
        if(null == meeting || StringUtils.isNull(meeting.getStartTime()) 
                || StringUtils.isNull(meeting.getEndTime()) || StringUtils.isNull(meeting.getSubject())){
            return false;
        }
        
        if(meetingMap.isEmpty() || null == sectionlist || sectionlist.isEmpty()){
            return false;
        }
        
        // Convening state is refreshed before the lookup, so it changes even when the meeting is
        // then not found and false is returned.
        if(MeetingManager.isRealMeeting(meeting, TruetouchGlobal.getServerTime())){
            if(!conveningMeetids.contains(meeting.getId())){
                conveningMeetids.add(meeting.getId());
            }
        }else{           
            conveningMeetids.remove(meeting.getId());     
        }
        
        final Iterator<Map.Entry<Integer , List<Meeting>>> itor = meetingMap.entrySet().iterator();
        if(null == itor){            
            return false;
        }
        
        // Section key and list index of the meeting; both stay -1 when no section holds it.
        int indexs = -1;
        int indexl = -1;
        Meeting m = null;
        Map.Entry<Integer , List<Meeting>> entry = null;
        List<Meeting> dataslist = null;
        while (itor.hasNext()) {
             entry = itor.next();
             if(null == entry){
                 continue ;
             }
            dataslist = entry.getValue();
            if(null == dataslist || dataslist.isEmpty()){
                continue ;
            }
            for (int i = 0; i < dataslist.size(); i++) {
                m = dataslist.get(i);
                if(m.getId() == meeting.getId()){
                    indexs  = entry.getKey();//分隔区日期索引
                    indexl = i;//分隔区日期下面的会议列表索引
                    break;
                }
            }
        }
        
        if(indexs == -1 || indexl == -1){
            return false;
        }
        
        Datebean datebean = sectionlist.get(indexs);
        if(null == datebean){
            return false;
        }
        
        // Rooms are stored before the date check, so they are replaced in both the same-day and
        // the moved-day case.
        roomMap.put(meeting.getId(), roomList);
        
        // Same day as the current header: the header's date text and the meeting object are
        // swapped in place and section order is unchanged, so a move from 09:00 to 15:00 on one
        // date keeps the meeting at its index.
        if(TimeUtils.isSameDay(datebean.getMilitime(), MeetingManager.toTimeMillis(meeting.getStartTime()))){//没改日期
            datebean.dateTime = MeetingManager.clipSingleDate(meeting.getStartTime());//更新日期文本
            meetingMap.get(indexs).set(indexl, meeting);
            return true;
        }

        // remove(int) removes by index and returns the removed meeting, so removeOk is false only
        // if that slot held null; the old section keeps its key even if its list is now empty.
        final boolean removeOk = meetingMap.get(indexs).remove(indexl) != null;//从之前的日期列表移除这个会议
        final      Datebean bean = new Datebean();
             bean.year = MeetingManager.clipYear(meeting.getStartTime());         
             bean.dateTime = MeetingManager.clipSingleDate(meeting.getStartTime());
             bean.week = TimeUtils.getDayOfWeekFromStringResouce(bean.getMilitime());         
        // The new date always gets a fresh header appended at the end, even if a header for that
        // date already exists, and its list is keyed at the last index to keep keys in step with
        // sectionlist; that header stays out of date order until sort runs.
        final boolean addOk = sectionlist.add(bean);

        if(addOk){
            final List<Meeting> afterChangedData = new ArrayList<Meeting>();
            afterChangedData.add(meeting);
            meetingMap.put(sectionlist.size() - 1, afterChangedData);
        }
        
        // True only if both the removal and the append succeeded.
        return addOk && removeOk;
    }
    
    /**按日期排序
     * 
     */
    public void sort(){
        if(null == sectionlist || sectionlist.isEmpty()){
            return;
        }
        
        if(null == meetingMap || meetingMap.isEmpty()){
            return ;
        }
        
        // Pairs each header object with its list by identity rather than equals, so two headers
        // for the same date, as update can create, keep separate lists while indices shift during
        // sorting.
        final Map<Datebean, List<Meeting>> byBean = new IdentityHashMap<Datebean, List<Meeting>>();
        for (int i = 0; i < sectionlist.size(); i++) {
            // Removing by index empties the old keys, so after sorting the map holds only the
            // re-indexed entries.
            byBean.put(sectionlist.get(i), meetingMap.remove(i));
        }
        // 排序为了让日期递增
        Collections.sort(sectionlist);
        
        //各个日期下的会议也排序一下，让各个时间递增
        for (int i = 0; i < sectionlist.size(); i++) {
            // After Collections.sort each header sits at a new index i, and its list is put back
            // under i so meetingMap keys match sectionlist again; a header with no list gets no
            // key.
            Datebean information = sectionlist.get(i);
            List<Meeting> dataslist = byBean.get(information);
            if(null != dataslist){
                meetingMap.put(i, dataslist);
            }
            if(null == dataslist || dataslist.isEmpty()){
                continue ;
            }
            // Meetings within a day are put in Meeting's natural order; sort itself does not call
            // calculateTitle4Pos, so title positions keep their earlier values.
            Collections.sort(dataslist);
        }    
    }
    
    /**
     * @param section 分隔区日期索引
     * @param position 分隔区日期下面的会议列表索引
     * @return
     */
    @Override
    public Meeting getItem(int section, int position) {
        // The section bound is the map's size, which equals the header count as long as every
        // header has a list.
        if(null == meetingMap || meetingMap.isEmpty() || section < 0 || section >= meetingMap.size()){
            return null;
        }
        
        List<Meeting> datalist = meetingMap.get(section);
        
        if(null == datalist || datalist.isEmpty() ||position < 0 || position >= datalist.size()){
            return null;
        }
        
        Meeting data = datalist.get(position);
        
        return data;
    }
    
    /**
     * Formats the start time as HH:mm once per meeting id and reuses it; a cached value that
     * StringUtils.isNull rejects is formatted again, and a null meeting yields an empty string.
     */
    private String getStartTime(Meeting smeet){
        
        if(null == smeet){
            return "";
        }
        
        String timeHourMinus = "";
        
        if(timeCache.containsKey(smeet.getId())){
            
            timeHourMinus = timeCache.get(smeet.getId());
            
            if(StringUtils.isNull(timeHourMinus)){
                timeHourMinus = TimeUtils.formatMilliseconds(MeetingManager.toTimeMillis(smeet.getStartTime()), "HH:mm");
                timeCache.put(smeet.getId(), timeHourMinus);                
            }
            
        }else{
            timeHourMinus = TimeUtils.formatMilliseconds(MeetingManager.toTimeMillis(smeet.getStartTime()), "HH:mm");
            timeCache.put(smeet.getId(), timeHourMinus);
        }
        
        return null == timeHourMinus?"":timeHourMinus;
    }

    /**
     * Rooms by meeting id, or null when none were loaded for that id.
     */
    public List<MeetingRoom> getRoomsItem(int meetid) {
        if (null == roomMap || roomMap.isEmpty()) {
            return null;
        }

        List<MeetingRoom> roomList = roomMap.get(meetid);

        return roomList;
    }
    
    /**
     * Joins the names of a meeting's rooms with semicolons and caches the result by meeting id,
     * empty results included.
     */
    public String getRoomsItem2String(int meetid) {
        
        String value = roomnameCache.get(meetid);
        
        if(!StringUtils.isNull(value)){
            return value;
        }
        
        List<MeetingRoom> data = getRoomsItem(meetid);
        if(null == data || data.isEmpty()){
            roomnameCache.put(meetid, "");
            return "";
        }
        
        StringBuffer sbf = new StringBuffer();
        // Null or unnamed rooms are skipped, but the separator check uses the raw index, so a
        // skipped last room leaves a trailing semicolon; for rooms A, B and one unnamed, the loop
        // builds A;B; and the trim below gives A;B.
        for(int i = 0; i < data.size(); i++){
            MeetingRoom e = data.get(i);
            if(null != e && !StringUtils.isNull(e.getName())){
                sbf.append(e.getName());
                if(i != data.size() - 1){
                    sbf.append(";");                    
                }
            }
        }
        
        String result = sbf.toString();
        if(StringUtils.isNull(result)){
            roomnameCache.put(meetid, "");
            return "";
        }
        
        if(result.endsWith(";")){
            result = result.substring(0, result.lastIndexOf(";"));
        }
        roomnameCache.put(meetid, result);
        
        return result;
    }
    
    /**
     * @param section 分隔区日期索引
     * @param position 分隔区日期下面的会议列表索引
     * @return
     */
    public String getRoomsItem2String(int section, int position) {
        
        // Resolves the row to a meeting first; an out-of-range row gives an empty string.
        Meeting data = getItem(section, position);
        
        if(null == data){
            return "";
        }

        return getRoomsItem2String(data.getId());
    }

    /**
     * @param section 分隔区日期索引
     * @return
     */
    @Override
    public Datebean getSectionItem(int section) {
        if(null == sectionlist || sectionlist.isEmpty() || section < 0 || section >= sectionlist.size()){
            return null;
        }        
        return sectionlist.get(section);
    }

    @Override
    public int getSectionCount() {
        if(null == sectionlist || sectionlist.isEmpty()){
            return 0;
        }
        return sectionlist.size();
    }
    
    /**根据分隔区日期索引，计算出分隔区日期对应的列表位置
     * @param section 分隔区日期索引
     * @return 分隔区日期对应的列表位置
     */
    public int getPosistion4SectionPos(int section) {
        // Maps a header index to its flat list position: each earlier section adds its meeting
        // rows plus one header row, so with counts 2 and 3 in sections 0 and 1, section 2 starts
        // at 2+3+2 = 7. Title rows placed by calculateTitle4Pos are not part of the sum.
        // Out-of-range indices clamp to 0 or to the last position.
        if(section < 0){
            return 0;
        }
        if(section >= getSectionCount()){
            return getCount() - 1;
        }

        int idx = 0;
        for(int i=0; i < section; ++i){
            idx += getCountForSection(i);
        }
        idx += section;

        return idx;
    }

    /**
     * @param section 分隔区日期索引
     * @return 分隔区日期下面的会议个数
     */
    @Override
    public int getCountForSection(int section) {
        
        if(null == meetingMap){
            return 0;
        }
        
        List<Meeting> data = null;
        // A lookup of a missing key gives null, which is reported as zero meetings.
        try {
            data = meetingMap.get(section);
        } catch (Exception e) {
            return 0;
        }
        
        if(null == data || data.isEmpty()){
            return 0;
        }
        
        return data.size();
    }
    
    @Override
    public boolean isEmpty() {
        return super.isEmpty();
    }
    
    @Override
    public synchronized void notifyDataSetChanged() {
        // Caches are cleared before the superclass redraws, so rows rebuilt by the redraw take
        // times and room names from the current data.
        timeCache.clear();
        roomnameCache.clear();
        super.notifyDataSetChanged();
    }
    
    public synchronized void notifyDataSetChanged(boolean semaphore) {
        
        // true also empties the convening set before redrawing, so no row shows the convening hint
        // until the set is refilled.
        if(semaphore){
            conveningMeetids.clear();
        }
        
        notifyDataSetChanged();
    }
    
    /**会议列表数据改动后:<br>                                                                                                
     * 1.刷新本地会议冲突提示<br>
     * 2.刷新本地会议正在进行状态提示<br>
     */
    public synchronized void resetClashAndConveningMeets(){
        
        try {
            // MeetingManager returns clash ids at key 0 and convening ids at key 1; with a null or
            // empty result both current sets are kept, and an exception ends the method quietly.
            SparseArray<List<Integer>> results = MeetingManager.checkClashAndConveningMeetids(meetingMap);
            if(null == results || results.size() == 0){
                return ;
            }
            
            //重采集冲突会议
            List<Integer> resultint = results.get(0);
            setClashMeetids(resultint);
            
            //重采集正在召开的会议
            resultint = results.get(1);
            setConveningMeetids(resultint);            
        } catch (Exception e) {
            return ;
        }

    }
    
    /**本地会议时间只要任意一个会议正在进行中，则这些会议状态都应该会议已改变时调用，以重新标记出哪些会议正在进行
     * 1.刷新本地会议正在进行状态提示<br>
     */
    public synchronized void resetConveningMeets(){
        
        try {            
            // Same check as resetClashAndConveningMeets, but only the convening ids at key 1 are
            // applied and the clash set is kept.
            SparseArray<List<Integer>> results = MeetingManager.checkClashAndConveningMeetids(meetingMap);
            if(null == results || results.size() == 0){
                return ;
            }
                        
            //重采集正在召开的会议
            List<Integer> resultint = results.get(1);
            setConveningMeetids(resultint);            
        } catch (Exception e) {
            return ;
        }
    }


    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int section, int position) {
        // Item rows use view type 1, section headers 0 and title headers 2, so each kind is
        // recycled only among its own kind; each kind has a count of 1.
        return 1;
    }

    @Override
    public int getItemViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEnabled(int position) {
        // Rows the superclass reports as section headers cannot be selected.
        return !isSectionHeader(position);
    }

    @Override
    public int getSectionHeaderViewType(int section) {
        return 0;
    }

    @Override
    public int getSectionHeaderViewTypeCount() {
        return 1;
    }

    /**
     * Walks adjacent headers and, wherever the feedback status changes, records the flat position
     * of the title row placed before the next header and that header's index; the first header
     * gets title position 0 if it is in one of the three states.
     */
    public void calculateTitle4Pos(){
    	if(null != sectionlist){
    		if(!sectionlist.isEmpty()){
    			int unconfirmPos = -1;
    			int confirmPos = -1;
    			int rejectedPos = -1;
    			int unconfirmSectio=-1;
    			int confirmSectio=-1;
    			int rejectedSectio=-1;
    			if(sectionlist.get(0).isUnconfirm()){
    				unconfirmPos=0;
    				unconfirmSectio=0;
    			}
    			
    			if(sectionlist.get(0).isConfirmed()){
    				confirmPos=0;
    				confirmSectio=0;
    			}
    			
    			if(sectionlist.get(0).isRejected()){
    				rejectedPos=0;
    				rejectedSectio=0;
    			}
    			// Counts from 1, the header row after the title at 0; each step moves position
    			// from header i to header i+1, adding one more row when a title sits between them.
    			int position =1;
    			for(int i=0;i<sectionlist.size()-1;i++){
    				int listCount = getCountForSection(i);
    				// For example, section 0 unconfirmed with 2 meetings then section 1 confirmed:
    				// position becomes 1+2+2 = 5, so the confirmed title sits at 4 and the header
    				// of section 1 at 5; without a change it advances by the meetings plus one
    				// header row.
    				if(sectionlist.get(i).getFeedbackStatus()!=sectionlist.get(i+1).getFeedbackStatus()){
    					//反馈状态变化时多出一行标题
    					position = position + listCount+2;
    					// If several sections begin the same state, the later one overwrites the
    					// earlier; states never found stay -1.
    					if(sectionlist.get(i+1).isUnconfirm()){
                            unconfirmPos = position - 1;
                            unconfirmSectio = i + 1;
    					}

                        if (sectionlist.get(i + 1).isConfirmed()) {
                            confirmPos = position - 1;
                            confirmSectio = i + 1;
                        }

                        if (sectionlist.get(i + 1).isRejected()) {
                            rejectedPos = position - 1;
                            rejectedSectio = i + 1;
                        }
    					
    				}else{
    					position = position + listCount +1;
    				}

    			}
    			// Positions and section indices are handed to the superclass, and
    			// getTitleHeaderView reads the positions back through its getters.
    			setTitlePos(unconfirmPos, confirmPos, rejectedPos);
    			setTitleBeforeSection(unconfirmSectio, confirmSectio, rejectedSectio);  			
    		}
    	}
    }

	@Override
	public int getTitleHeaderViewType(int position) {
		return 2;
	}

	@Override
	public int getTitleHeaderViewTypeCount() {
		return 1;
	}

	@Override
	public View getTitleHeaderView(int position, View convertView,
			ViewGroup parent) {
		View root = null;
		if(null == convertView){
			root = LayoutInflater.from(context).inflate(R.layout.meetlist_item_header_title, null);
		}else{
			root = LayoutInflater.from(context).inflate(R.layout.meetlist_item_header_title, null);
		}
		TextView title = (TextView)root.findViewById(R.id.title_textview);
		// The text is chosen by matching the row position against the stored title positions; a
		// position matching none keeps the layout's default text.
		if(position == getmUnconfirmTitlePos()){
			title.setText(R.string.meeting_unconfirm);
		}else if(position == getmRejectedTitlePos()){
			title.setText(R.string.meeting_rejected);
		}else if(position == getmConfirmTitlePos()){
			title.setText(R.string.meeting_confirmed);
		}
		return root;
	}

    @Override
    public View getSectionHeaderView(int section, View view, ViewGroup parent) {
        
        View root = null;
        
        if(null == view){
            root = LayoutInflater.from(context).inflate(R.layout.meetlist_item_header, null);
        }else{
            root = LayoutInflater.from(context).inflate(R.layout.meetlist_item_header, null);            
        }

        // With no header or no meetings for the section, the freshly inflated layout is returned
        // with no text set.
        final Datebean e = getSectionItem(section);
        if(null == e){
            return root;
        }
        
        int count = getCountForSection(section);
        if(count == 0){
            return root;
        }

        // The weekday gets a today suffix when the date falls on the same day as server time, not
        // device time.
        if(TimeUtils.isSameDay(e.getMilitime(), TruetouchGlobal.getServerTime())){//如果是当天
            ((TextView)root.findViewById(R.id.week_textview)).setText(e.week + "(" + context.getString(R.string.today) + ")");
        }else{
            ((TextView)root.findViewById(R.id.week_textview)).setText(e.week);      
        }
        
        ((TextView)root.findViewById(R.id.date_textview)).setText(MeetingConstant.toSingleDate(e.getMilitime()));
        ((TextView)root.findViewById(R.id.count)).setText(String.valueOf(count));

        return root;
    }

    protected class ViewHolder{
        Meeting bean;
        TextView meetTimeTextview;
        TextView meetSubjectTextview;
        ImageView editImg;
        TextView meetHintTextview;
        TextView meetAddrTextview;
    }
    
    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        
        // A recycled view carries its ViewHolder as its tag; otherwise a fresh row is inflated and
        // tagged, which also lets onClick read the meeting back from the view.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        }else{
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.meetlist_item, null);
            holder.editImg = (ImageView)convertView.findViewById(R.id.meetEdit_img);
            holder.meetTimeTextview = (TextView)convertView.findViewById(R.id.meetTime_textview);
            holder.meetSubjectTextview = (TextView)convertView.findViewById(R.id.meetSubject_textview);
            holder.meetHintTextview = (TextView)convertView.findViewById(R.id.meetHint_textview);
            holder.meetAddrTextview = (TextView)convertView.findViewById(R.id.meetAddr_textview);
            convertView.setTag(holder);
        }
        
        final Meeting e = getItem(section, position);
        if(null == e || null == holder){
            return convertView;
        }

        // Stored so onClick can reach the meeting bound to this row.
        holder.bean = e;
        
        final int meetid = e.getId();
        
        holder.meetTimeTextview.setText(getStartTime(e));
        holder.meetSubjectTextview.setText(e.getSubject());
        // The regular-meeting icon shows only for an unconfirmed, not rejected meeting that
        // belongs to a regular series; otherwise any icon left from a recycled row is cleared.
        if (!MeetingManager.isFeedbackReject(e, true) && MeetingManager.isUnconfirmed(e) && MeetingManager.isRegularMeeting(e.getRegularMeetingId())) {
            holder.meetSubjectTextview.setCompoundDrawablePadding(10);
            holder.meetSubjectTextview.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.regular_meeting_icon, 0);
        } else {
            holder.meetSubjectTextview.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        holder.meetAddrTextview.setText(getRoomsItem2String(meetid));
        // The edit icon shows only for meetings the current account created that are neither over
        // nor convening; INVISIBLE keeps its space so the row layout does not shift.
        if(MeetingManager.isMyCreated(e, myMoid) 
                && !MeetingManager.isOver(e.getStatus())
                && !conveningMeetids.contains(meetid)){
            holder.editImg.setVisibility(View.VISIBLE);
        }else{
            holder.editImg.setVisibility(View.INVISIBLE);
        }
        
        /**
         * 1.会议正在召开时显示召开提示，同时冲突则显示召开且冲突的提示
         * 2.仅时间冲突时显示冲突提示
         * 3.否则会议已结束时显示结束提示
         */
        
      if(!conveningMeetids.isEmpty() && conveningMeetids.contains(meetid) ){
          // Convening takes precedence, and within it a clash switches the hint and every text to
          // clash styles; styles are set in every branch because recycled rows keep their earlier
          // appearance.
          holder.meetHintTextview.setVisibility(View.VISIBLE);
          if(!clashMeetids.isEmpty() && clashMeetids.contains(meetid)){//时间冲突优先提示
              holder.meetHintTextview.setText(R.string.meeting_convening_clash_hint);

              holder.meetTimeTextview.setTextAppearance(context, R.style.Meetlist_Time_Clash);
              holder.meetSubjectTextview.setTextAppearance(context, R.style.Meetlist_Subject_Clash);
              holder.meetHintTextview.setTextAppearance(context, R.style.Meetlist_Hint_Clash);
              holder.meetAddrTextview.setTextAppearance(context, R.style.Meetlist_Addr_Clash);
          }else{
              holder.meetHintTextview.setText(R.string.meeting_convening_hint);
              
              holder.meetTimeTextview.setTextAppearance(context, R.style.Meetlist_Time_Convening);
              holder.meetSubjectTextview.setTextAppearance(context, R.style.Meetlist_Subject_Convening);
              holder.meetHintTextview.setTextAppearance(context, R.style.Meetlist_Hint_Convening);
              holder.meetAddrTextview.setTextAppearance(context, R.style.Meetlist_Addr_Convening);
          }
      }else if(!clashMeetids.isEmpty() && clashMeetids.contains(meetid)){
          // Clashing but not convening.
          holder.meetHintTextview.setVisibility(View.VISIBLE);
          holder.meetHintTextview.setText(R.string.meeting_clash_hint);
          
          holder.meetTimeTextview.setTextAppearance(context, R.style.Meetlist_Time_Clash);
          holder.meetSubjectTextview.setTextAppearance(context, R.style.Meetlist_Subject_Clash);
          holder.meetHintTextview.setTextAppearance(context, R.style.Meetlist_Hint_Clash);
          holder.meetAddrTextview.setTextAppearance(context, R.style.Meetlist_Addr_Clash);
      }else{
          
          // Neither convening nor clashing: the hint reads ended when status or end time says so,
          // else it is hidden, and default styles are restored.
          final boolean over = MeetingManager.judgeOver4StatusOrEndtime(e, TruetouchGlobal.getServerTime());
          if(over){
              holder.meetHintTextview.setText(R.string.meeting_ended);
              holder.meetHintTextview.setVisibility(View.VISIBLE);
          }else{
              holder.meetHintTextview.setText("");
              holder.meetHintTextview.setVisibility(View.INVISIBLE);
          }
          
          holder.meetTimeTextview.setTextAppearance(context, R.style.Meetlist_Time);
          holder.meetSubjectTextview.setTextAppearance(context, R.style.Meetlist_Subject);
          holder.meetHintTextview.setTextAppearance(context, R.style.Meetlist_Hint);
          holder.meetAddrTextview.setTextAppearance(context, R.style.Meetlist_Addr);
      }
      
      // The adapter itself handles the click and forwards it in onClick.
      if(null != onItemClickListener){
          convertView.setOnClickListener(this);
      }

        return convertView;
    }
    
    @Override
    public void onClick(View v) {
        
        // The tag is the ViewHolder set in getItemView; the listener receives the bound meeting,
        // its rooms by id, and whether that id is in the clash set at click time.
        ViewHolder holder = (ViewHolder) v.getTag();
        
        if(null == holder || null == onItemClickListener){
            return ;
        }
        
        if(null != holder.bean && null != onItemClickListener){
            boolean clash = holder.bean != null && !clashMeetids.isEmpty() && clashMeetids.contains(holder.bean.getId()) ?true:false;
            onItemClickListener.onPinnedItemClick(holder.bean, getRoomsItem(holder.bean.getId()), clash);
        }
    }

    private interface OnSectionHeaderClickListener{
    }
    
    /**
     * Receives the clicked meeting, its rooms, which may be null, and its clash flag.
     */
    public interface OnPinnedItemClickListener{
        void onPinnedItemClick(Meeting data, List<MeetingRoom> roomsData, boolean hasClash);
    }
}
