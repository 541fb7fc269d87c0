/*
 * Holds the data for one tile in the conference member grid, sorts tiles and turns them into
 * address-book contacts. The viewType field picks the kind of tile: the literals 1 to 3 are
 * add/remove placeholders and the extra info row, and the constants mark video and phone tiles.
 * compareTo orders members by onlineSatus, then by member type, then by pinyin name order; H.323
 * members are compared by name alone. equals and hashCode both use moid only, so two items with
 * the same moid count as one in hash-based collections.
 */
package com.dallalix.truetouch.vconf.bean;

import com.dallalix.kdv.mt.mtapi.bean.TMtAlias;
import com.dallalix.kdv.mt.mtapi.constant.EmMtMemberType;
import com.dallalix.truetouch.account.manager.Jid2MoidManager;
import com.dallalix.truetouch.contact.bean.Contact;
import com.pc.utils.StringUtils;
import com.pc.utils.pingyin.PinyinComparator;

/**
 * @Desc 会议桌面媒体item
 */
public class VConfGridItem implements Comparable<VConfGridItem> {

	/**
	 * Values checked by isVedioView and isPhoneView; the other view kinds use the literals 1, 2
	 * and 3 directly.
	 */
	public final static int VEDIO_VIEW   = 4;
	public final static int PHONE_VIEW   = 5;
	public final static int MORECONF_VIEW= 6;

	public String name;
	public String portraitUrl;
	public TMtAlias alias;
	public String e164;
	public String moid;
	public EmMtMemberType memberType;
	public int onlineSatus;//终端与会议链接状态
	public int byMcuNo;
	public int byTerNo;
	public boolean chairMan;
	public boolean dualSender;
	public boolean phoneMan;//会场状态为电话状态
	public boolean isH323;
	public int viewType;

	/**
	 * Returns null for H.323 items; for all others memberType must be non-null, because its
	 * ordinal is read.
	 */
	public Contact createContact(){
		if(isH323){
			return null;
		}

		Contact contact = new Contact();
		contact.setMoId(moid);
		contact.setE164(e164);
		contact.setRealName(name);
		contact.setPortraitUrl(portraitUrl);
		contact.setMemberType(memberType.ordinal());//通讯录联系人的会议类型指终端类型
		contact.setJid(Jid2MoidManager.moid2Jid(moid));

		return contact;
	}

	/**
	 *	新增会议入会人员，空占位view. 1
	 * @return
     */
	public boolean isAddView(){
		return viewType == 1;
	}

	/**
	 *	删除会议入会人员，空占位view. 2
	 * @return
     */
	public boolean isDelView(){
		return viewType == 2;
	}

	/**
	 * 用户头像列表外额外信息条目(多方通话模式，锁定、解锁、刷新、数量等) 3
	 * @return
     */
	public boolean isExtraView(){
		return viewType == 3;
	}

	/**
	 * 视频会场视图 4
	 * @return
     */
	public boolean isVedioView(){
		return viewType == VEDIO_VIEW;
	}

	/**
	 * 电话类型会场视图 5
	 * @return
     */
	public boolean isPhoneView(){
		return viewType == PHONE_VIEW;
	}

	@Override
	public int compareTo(VConfGridItem another) {

		if(this == another){
			return 0;
		}

		//另一方为空时本方排在前面
		if(another == null){
			return -1;
		}

		//如果是323会场,则直接比较会场别名
		if(isH323 || another.isH323){
			return compareToName(name, another.name);
		}

		try{
			
			//在线状态一致时，再比较终端类型
			if(another.onlineSatus == onlineSatus){
				//终端类型一致，则比较名称
				if(another.memberType == memberType){
					return compareToName(this.name, another.name);
				}
				else{
					//终端类型不同时，则电话类型的会场名称置底
					if((another.memberType == EmMtMemberType.EM_MEMBER_FXO)||
						(another.memberType == EmMtMemberType.EM_MEMBER_TELEPHONE)){
						return 1;
					}
					else if(memberType == EmMtMemberType.EM_MEMBER_FXO ||
						memberType == EmMtMemberType.EM_MEMBER_TELEPHONE){
						return -1;
					}
					else{
						// Neither side is FXO or telephone but the types differ, so the names
						// decide.
						return compareToName(name, another.name);
					}
				}
			}
			else{
				//另外一方在线会场排在前面
				if(onlineSatus < another.onlineSatus){
					return 1;
				}
				else{//本方排在前面
					return -1;
				}
			}
		}catch (Exception e) {
			return 0;
		}
	}

	//名称比较规则
	private int compareToName(String n1,String n2){

		if(StringUtils.equals(n1, n2)){
			return 0;
		}

		if(StringUtils.isNull(n2)){
			return StringUtils.isNull(n1) ? 0 : 1;
		}
		else if(StringUtils.isNull(n1)){
			return -1;
		}
		else{
			return new PinyinComparator(false).compare(n1, n2);
		}
	}

	@Override
	public boolean equals(Object o) {
		
		try{
			// A null o passes the cast and gives false; an object of another class fails the cast,
			// which is caught and also gives false.
			VConfGridItem ht = (VConfGridItem)o;
			if(ht != null){
				if(StringUtils.isNull(ht.moid)){
					return false;
				}
				if(ht.moid.equals(moid)){
					return true;
				}
			}
		}catch (Exception e) {
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Uses moid, the same key as equals, so equal items always share a hash code.
		return moid == null ? 0 : moid.hashCode();
	}
}
