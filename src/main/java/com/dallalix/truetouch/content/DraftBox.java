/*
 * Keeps drafts in a preferences file named by the MD5 of a fixed string. These are chat message
 * drafts keyed by talker, plus one create-meeting draft. Every key is prefixed with the account
 * moid read once at construction, so several accounts can share the file without colliding. The
 * meeting draft is stored as Gson JSON.
 */
package com.dallalix.truetouch.content;

import android.content.Context;

import com.google.gson.Gson;
import com.dallalix.truetouch.app.TTBaseApplicationImpl;
import com.dallalix.truetouch.mtc.bean.TagAddMeet;
import com.pc.utils.StringUtils;
import com.pc.utils.encryption.PcMd5;
import com.pc.utils.preferences.PcAbsPreferences;

/**
* <p>Description:草稿箱 </p>
*/

public class DraftBox extends PcAbsPreferences 
{

	
	private final String myMoid;
	/**
	 * 创建者的草稿  信息
	 */
	private final String createmeetInfoKey = "create_meeting_info_draft";
	
	
	private DraftBox(Context cxt, String fileName) {
		super(cxt, fileName);
		ClientAccountInformation ac = new ClientAccountInformation();
		// The moid is captured once, so an instance created before an account switch keeps using
		// the previous account's prefix.
		myMoid = ac.getMoid("");
	}
	
	public DraftBox() {
		this(TTBaseApplicationImpl.getContext(), PcMd5.MD5("draft_box"));
	}


	/**
	 * @note	警告：<br> 
	 * 				draft_box配置文件中登录用户不唯一怎么办？
	 * @param talker{会话标识}
	 * @param content{草稿内容}
	 */
	public void putSendMessage(String talker, String content) {
		if (StringUtils.isNull(talker)) {
			return;
		}
		
		putString(myMoid + talker, content);
		commit();
	}
	
	/**
	 * @note 警告：<br> 
	 * 				draft_box配置文件中登录用户不唯一怎么办？
	 * @param talker{会话标识}
	 * @param defValue {默认草稿内容}
	 * @return {草稿内容}
	 */
	public String getSendMessage(String talker, String defValue) {	
		if (StringUtils.isNull(talker)) {
			// When StringUtils.isNull accepts talker, this returns "" rather than defValue.
			return "";
		}
		return getString(myMoid + talker, defValue);
	}
	
	public void removeTalkerKey(String talker) {
		if (StringUtils.isNull(talker)) {
			return;
		}
		removeKey(myMoid + talker);
		commit();
	}
	/**创建会议草稿
	 * @param addMeet 界面上正在编辑的草稿信息。如果为null，将清除草稿
	 * */
	public void putCreateMeetingdraft(TagAddMeet addMeet){
		if (addMeet == null) {
			// A null draft is stored as "", and getCreateMeetingInfo reads that back as no draft
			// (null).
			putString(myMoid + createmeetInfoKey, "");
		}else {
			putString(myMoid + createmeetInfoKey, new Gson().toJson(addMeet));
		}
		commit();
	}
	
	/**创建会议草稿
	 * @return 返回最后一次编辑的草稿*/
	public TagAddMeet getCreateMeetingInfo() {
		String createMeetStr = getString(myMoid + createmeetInfoKey, "");
		if (StringUtils.isNull(createMeetStr)) {
			return null;
		}
		return new Gson().fromJson(createMeetStr, TagAddMeet.class);
	}

}
