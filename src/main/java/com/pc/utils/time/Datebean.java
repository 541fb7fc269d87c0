/*
 * Models one dated entry with a feedback status, where statuses 2 and 3 count as the same
 * confirmed state in equality, hashing and the status getter. Ordering ranks by status group
 * first, then by the day parsed from year plus dateTime.
 */
package com.pc.utils.time;

import com.pc.utils.HashCodeHelper;
import com.pc.utils.StringUtils;

public class Datebean implements Comparable<Datebean>{

	public String year;
	public String week;
	public String dateTime;

	/**
	 * 0 表示未提交；1表示被驳回；2表示已确认；3表示待审核
	 */
	public int feedbackStatus;
	
	public long getMilitime(){
		// Year, a dash and dateTime must together form yyyy-MM-dd, so dateTime holds only the
		// month-day part.
		return TimeUtils.parseDate(this.year + "-" + dateTime, "yyyy-MM-dd", 0L);
	}
	
	public Datebean(){
		
	}
	
	public Datebean(Datebean db, int feedbackStatus){
		this.year = db.year;
		this.week = db.week;
		this.dateTime = db.dateTime;
		this.feedbackStatus = feedbackStatus;
	}

	public boolean isUnconfirm(){
		return this.feedbackStatus == 0;
	}

	public boolean isRejected(){
		return this.feedbackStatus == 1;
	}

	public int getFeedbackStatus(){
		// Folds 3 (awaiting review) into 2, so callers only see 0, 1 or 2, the same grouping that
		// equals and hashCode use.
		return this.feedbackStatus > 1 ? 2 : this.feedbackStatus;
	}

	public boolean isConfirmed(){
		return this.feedbackStatus == 2 || this.feedbackStatus == 3;
	}
	
	@Override
	public boolean equals(Object o) {
		if(o == null){
			// Object.equals returns false for null.
			return super.equals(o);
		}else{
			Datebean db = (Datebean)o;
			// Two statuses of 2 or above match each other, and any other status must match
			// exactly; year and dateTime then decide equality.
			if( ((db.feedbackStatus >= 2) && (this.feedbackStatus >= 2)) || (db.feedbackStatus == this.feedbackStatus)){
				return StringUtils.equals(db.year, this.year) && StringUtils.equals(db.dateTime, this.dateTime);
			}else{
				return false;
			}
		}
	}
	
	@Override
	public int hashCode() {
		try{
			HashCodeHelper hash = HashCodeHelper.getInstance();
			// Status is folded the same way as in getFeedbackStatus, so objects that are equal
			// also hash alike.
			hash.appendInt(StringUtils.str2Int(this.year, 0))
				.appendObj(dateTime).appendInt(this.feedbackStatus > 1 ? 2 : this.feedbackStatus);
			return hash.getHashCode();
		}catch(Exception e){
			return super.hashCode();
		}
	}

	@Override
	public int compareTo(Datebean another) {
		// A null argument compares as equal instead of throwing.
		if(another == null){
			return 0;
		}
		try{
			// Unsubmitted (0) sorts before confirmed or pending (2, 3), which sort before rejected
			// (1); for example, this status 1 against another status 3 returns 1.
			if(this.feedbackStatus == 0){//未提交
				if(another.feedbackStatus > 0){
					return -1;
				}
			}else if (this.feedbackStatus == 1){//被驳回
				if(another.feedbackStatus != 1){
					return 1;
				}
			}else if (this.feedbackStatus > 1){//审核过或者待审核
				if(another.feedbackStatus == 0){
					return 1;
				}else if(another.feedbackStatus == 1){
					return -1;
				}
			}
			// Within the same status group, the earlier parsed day sorts first.
			if(this.getMilitime() > another.getMilitime()){
				return 1;
			}else if(this.getMilitime() < another.getMilitime()){
				return -1;
			}else{
				return 0;
			}
		}catch(Exception e){
			return 0;
		}
	}
}
