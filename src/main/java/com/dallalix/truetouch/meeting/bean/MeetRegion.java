/*
 * A meeting room region with an id and a display name. Equality and hashing depend only on the id,
 * and ordering follows the pinyin order of name.
 */
package com.dallalix.truetouch.meeting.bean;

import com.pc.utils.HashCodeHelper;
import com.pc.utils.pingyin.PinyinComparator;

/** 会议室区域 */
public class MeetRegion implements Comparable<MeetRegion>{
	
	public int id;
	public String name;
	
	@Override
	public String toString() {
		return name;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			// With a null argument this falls back to Object.equals, which returns false.
			return super.equals(o);
		} else {
			try {
				MeetRegion mr = (MeetRegion) o;
				return mr.id == this.id;
			} catch (Exception e) {
				// Reached when o is not a MeetRegion, so the ClassCastException is caught and
				// identity comparison decides.
				return super.equals(o);
			}
		}
	}

	@Override
	public int hashCode() {
		try {
			HashCodeHelper hch = HashCodeHelper.getInstance();
			hch.appendInt(id);
			return hch.getHashCode();
		} catch (Exception e) {
			return super.hashCode();
		}
	}

	@Override
	public int compareTo(MeetRegion another) {
		// A null argument and a comparator failure both count as equal.
		if (another == null) {
			return 0;
		} else {
			try {
				PinyinComparator comparator = new PinyinComparator(false);
				return comparator.compare(name, another.name);
			} catch (Exception e) {
				return 0;
			}
		}
	}
}
