/*
 * A grid cell item for contacts that adds a status-then-name comparator, equality by jid, and a
 * blank Contact for the add, delete and extra placeholder cells that have none.
 */
package com.dallalix.truetouch.contact.bean;

import com.pc.utils.StringUtils;
import com.pc.utils.pingyin.PinyinComparator;

import java.util.Comparator;

public class ContactGridItem extends PEditableContactGridItem{

	public static final int NORMAL_AND_ISCREATOR= 4;
	
	/**
	 * Sorts by status ascending, then pinyin name. A null item or contact sorts first, and an
	 * exception returns 0.
	 */
	public static Comparator<? super ContactGridItem> sort = new Comparator<ContactGridItem>() {

		@Override
		public int compare(ContactGridItem lhs, ContactGridItem rhs) {
			boolean lNull = lhs == null || lhs.mContact == null;
			boolean rNull = rhs == null || rhs.mContact == null;
			if(lNull||rNull){
				// Two null sides are equal; otherwise the null side sorts first.
				return lNull == rNull ? 0 : (lNull ? -1 : 1);
			}
			try {
				// Example: status 0 against status 2 returns -1, so the lower status comes first;
				// equal statuses fall to a pinyin comparison of the names.
				if(rhs.mContact.getStatus()==lhs.mContact.getStatus())
					return new PinyinComparator(false).compare(lhs.mContact.getName(), rhs.mContact.getName());
				else if(rhs.mContact.getStatus() < lhs.mContact.getStatus())
					return 1;
				else
					return -1;
			}catch (Exception e) {
				return 0;
			}
		}
	};

	@Override
	public int getViewCount(){
	    return 5;
	}
	
	@Override
	public Contact getContact() {
		// Each call on a placeholder cell with no contact returns a new empty Contact, so repeated
		// calls never return the same instance.
		if((isAddView()||isDelView()||isExtraView())&& mContact == null){
			return new Contact();
		}
		return mContact;
	}
	
	@Override
	public boolean equals(Object o) {
		try {
			ContactGridItem other = (ContactGridItem) o;
			// Equal only when the other item's jid is non-empty and matches this one's; a
			// non-ContactGridItem fails the cast and gives false.
			if(other!=null && !StringUtils.isNull(other.getJid()) && other.getJid().equals(getJid())){
				return true;
			}
		} catch (Exception e) {
		}		
		return false;
	}
	
	@Override
	public int compareTo(PContactGridItem another) {
		return super.compareTo(another);
	}
}
