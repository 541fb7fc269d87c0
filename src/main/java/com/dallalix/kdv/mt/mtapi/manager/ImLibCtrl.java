/*
 * Wraps the IM calls exposed by ImCtrl in static helpers that turn plain values or request beans
 * into JSON text and pass it on in a StringBuffer. Most methods follow one path: replace a null
 * argument with a default, serialize with Gson or the bean's own toJson, log the call name and
 * payload through JniKLog.rp, then call ImCtrl with TruetouchGlobal.imHandle and return its int.
 * That handle is read at each call rather than stored here, so a request carries whatever value
 * TruetouchGlobal holds at that moment; login, logout with an explicit handle and the file
 * bit-rate setting are the exceptions. A few methods loop over locally stored groups or saved
 * rooms and send one request each, and chat-room invitations are split into batches of 20 on a
 * worker thread.
 */
package com.dallalix.kdv.mt.mtapi.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dallalix.kdv.mt.mtapi.ImCtrl;
import com.dallalix.kdv.mt.mtapi.bean.ImMultiChatCreateInfo;
import com.dallalix.kdv.mt.mtapi.bean.TBatchAddContacts;
import com.dallalix.kdv.mt.mtapi.bean.TBatchAddContactsItem;
import com.dallalix.kdv.mt.mtapi.bean.TBatchDelContacts;
import com.dallalix.kdv.mt.mtapi.bean.TBatchMoveContacts;
import com.dallalix.kdv.mt.mtapi.bean.TImChatBuf;
import com.dallalix.kdv.mt.mtapi.bean.TImChatContent;
import com.dallalix.kdv.mt.mtapi.bean.TImChatPicInfo;
import com.dallalix.kdv.mt.mtapi.bean.TImChatRoomInfo;
import com.dallalix.kdv.mt.mtapi.bean.TImFileShareReq;
import com.dallalix.kdv.mt.mtapi.bean.TImFont;
import com.dallalix.kdv.mt.mtapi.bean.TImGroupChatFileShareReq;
import com.dallalix.kdv.mt.mtapi.bean.TImGroupInfo;
import com.dallalix.kdv.mt.mtapi.bean.TImMemberInfo;
import com.dallalix.kdv.mt.mtapi.bean.TImMultiChatMemberInfo;
import com.dallalix.kdv.mt.mtapi.bean.TImMultiChatMessage;
import com.dallalix.kdv.mt.mtapi.bean.TImNO;
import com.dallalix.kdv.mt.mtapi.bean.TImNOList;
import com.dallalix.kdv.mt.mtapi.bean.TImP2PChatMessage;
import com.dallalix.kdv.mt.mtapi.bean.TImScreenChatroom;
import com.dallalix.kdv.mt.mtapi.bean.TImSetUserState;
import com.dallalix.kdv.mt.mtapi.bean.TImSn;
import com.dallalix.kdv.mt.mtapi.bean.TImUserLogin;
import com.dallalix.kdv.mt.mtapi.bean.TPersistentChatroomList;
import com.dallalix.kdv.mt.mtapi.bean.TRoomId;
import com.dallalix.kdv.mt.mtapi.constant.EmChatType;
import com.dallalix.kdv.mt.mtapi.constant.EmMtImTerminalType;
import com.dallalix.kdv.mt.mtapi.constant.EmMtMemberType;
import com.dallalix.kdv.mt.mtapi.constant.EmMtMultiChatType;
import com.dallalix.kdv.mt.mtapi.constant.EmMtOnlineState;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.app.TruetouchGlobal;
import com.dallalix.truetouch.app.constant.EmModle;
import com.dallalix.truetouch.chatroom.manager.ChatroomManager;
import com.dallalix.truetouch.contact.manager.ContactManger;
import com.dallalix.truetouch.contactgroup.dao.ContactGroupDao;
import com.dallalix.truetouch.content.TTPreferences;
import com.dallalix.truetouch.login.model.ConfServerManager;
import com.dallalix.truetouch.login.model.im.ImManager;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.vconf.sdk.log.KLog;
import com.pc.utils.StringUtils;
import com.pc.utils.math.GUIDUtil;
import com.utils.JniKLog;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Has no fields and only static methods, so callers never need an instance; the state it depends
 * on lives in TruetouchGlobal, TTPreferences and the managers it queries.
 */
public class ImLibCtrl {

	/**
	 * A null argument is replaced by an empty TImUserLogin, so a login request still goes out with
	 * that bean's defaults. Unlike most methods here it passes no IM handle: the serialized bean
	 * is the only argument, and the int from ImCtrl is returned unchanged.
	 */
	public static int imUserLoginReq(TImUserLogin tImUserLogin) {
		if (tImUserLogin == null) {
			tImUserLogin = new TImUserLogin();
		}
		Gson gson = new Gson();
		StringBuffer strImUserLoginRegInfo = new StringBuffer(gson.toJson(tImUserLogin));
		JniKLog.rp("IMUserLoginReq", strImUserLoginRegInfo);
		return ImCtrl.IMUserLoginReq(strImUserLoginRegInfo);
	}
	
	/** 手动IM重登陆 */
	public static int imRetryLoginCmd() {
		JniKLog.rp("IMRetryLoginCmd", TruetouchGlobal.imHandle);
		// Retries with whatever TruetouchGlobal.imHandle holds at this moment; there is no zero
		// check here, unlike the logout path.
		return ImCtrl.IMRetryLoginCmd(TruetouchGlobal.imHandle);
	}

	public static void imLogOutCmd() {
		// When the in-memory handle is 0, the value saved under the "imHandle" preference key is
		// used instead, defaulting to 0 when nothing was stored; if both are 0 the overload below
		// returns without any logout call.
		if (TruetouchGlobal.imHandle == 0) {
			TTPreferences preference = new TTPreferences();
			int um = preference.getInt("imHandle", 0);
			imLogOutCmd(um);
			return;
		}
		imLogOutCmd(TruetouchGlobal.imHandle);
	}

	/** 登出(退出) */
	public static void imLogOutCmd(int handler) {
		// A handle of 0 is treated as no session: nothing is logged and ImCtrl is not called.
		if (handler == 0) {
			return;
		}
		JniKLog.rp("IMLogOutCmd", handler);
		ImCtrl.IMLogOutCmd(handler);
	}
	
	/** 设置客户端准备就绪
	 * @return*/
	public static int imSetReadyReq() {
		JniKLog.rp("IMSetReadyReq", TruetouchGlobal.imHandle);
		return ImCtrl.IMSetReadyReq(TruetouchGlobal.imHandle);
	}
	
	/** 查询自定义信息
	 * @return*/
	public static int imQuerySelfDefInfoReq() {
		JniKLog.rp("IMQuerySelfDefInfoReq", TruetouchGlobal.imHandle);
		return ImCtrl.IMQuerySelfDefInfoReq(TruetouchGlobal.imHandle);
	}
	
	/** 修改自定义信息
	 * @param strImSelfDefInfo	用户自定义扩展信息
     * @param strImBigPhoto		用户自定义大头像
     * @return*/
	public static int imModifySelfDefInfoReq(String strImSelfDefInfo, String strImBigPhoto) {
		// Both strings must be non-null, because new StringBuffer(null) throws
		// NullPointerException before the null defaults of the StringBuffer overload are reached.
		// The other overloads that pass an unchecked String into new StringBuffer share this
		// precondition.
		return imModifySelfDefInfoReq(new StringBuffer(strImSelfDefInfo), new StringBuffer(strImBigPhoto));
	}
	
	/** 修改自定义信息
	 * @param strImSelfDefInfo	用户自定义扩展信息
	 * @param strImBigPhoto		用户自定义大头像
	 * @return*/
	public static int imModifySelfDefInfoReq(StringBuffer strImSelfDefInfo, StringBuffer strImBigPhoto) {
		// Null buffers become empty ones, so ImCtrl always receives two non-null buffers, and the
		// log line records both values next to the handle.
		if (strImSelfDefInfo == null) {
			strImSelfDefInfo = new StringBuffer();
		}
		if (strImBigPhoto == null) {
			strImBigPhoto = new StringBuffer();
		}
		JniKLog.rp(
				"IMModifySelfDefInfoReq",
				String.format(Locale.getDefault(), "imHandle=%s, selfDefInfo=%s, selfDefPic=%s",
						TruetouchGlobal.imHandle, strImSelfDefInfo, strImBigPhoto));
		return ImCtrl.IMModifySelfDefInfoReq(TruetouchGlobal.imHandle, strImSelfDefInfo, strImBigPhoto);
	}
	
	/** IM查询指定用户自定义信息
	 * @return*/
	public static int imQuerySpecifiedUserDefInfoReq(String no) {
		// Wraps a single number in a one-entry TImNOList; dwArraySize is set to 1 so the count
		// matches the array length in the serialized list.
		TImNOList imNOList = new TImNOList();
		imNOList.dwArraySize = 1;
		TImNO tImNo = new TImNO();
		tImNo.achNO = no;
		imNOList.atArray = new TImNO[]{tImNo};
		return imQuerySpecifiedUserDefInfoReq(imNOList);
	}
	
	/** IM查询指定用户自定义信息
	 * @return*/
	public static int imQuerySpecifiedUserDefInfoReq(TImNOList tImNOList) {
		// A null list becomes an empty TImNOList, so the request is still sent with that bean's
		// defaults rather than skipped.
		if (tImNOList == null) {
			tImNOList = new TImNOList();
		}
		Gson gson = new Gson();
		StringBuffer strImNOList = new StringBuffer(gson.toJson(tImNOList));
		JniKLog.rp(
				"IMQuerySpecifiedUserDefInfoReq",
				String.format(Locale.getDefault(), "imHandle=%s, %s", TruetouchGlobal.imHandle,
						strImNOList));
		return ImCtrl.IMQuerySpecifiedUserDefInfoReq(TruetouchGlobal.imHandle, strImNOList);
	}
	
	/** 查询分组信息
	 * @return*/
	public static int imQueryGroupInfoReq() {
		JniKLog.rp("IMQueryGroupInfoReq", TruetouchGlobal.imHandle);
		return ImCtrl.IMQueryGroupInfoReq(TruetouchGlobal.imHandle);
	}
	
	/** 查询子分组列表
	 * @return*/
	public static int imQuerySubGroupInfoByGroupSnReq(TImSn tSn) {
		if (tSn == null) {
			tSn = new TImSn();
		}
		// Called with (null, true) on every invocation, including when tSn was null, and always
		// before the request is serialized and handed to ImCtrl.
		ContactManger.saveNeedQueryMembersGroupSnBind(null, true);
		Gson gson = new Gson();
		StringBuffer strImSn = new StringBuffer(gson.toJson(tSn));
		JniKLog.rp(
				"IMQuerySubGroupInfoByGroupSnReq",
				String.format(Locale.getDefault(), "imHandle=%s, %s", TruetouchGlobal.imHandle,
						strImSn));
		return ImCtrl.IMQuerySubGroupInfoByGroupSnReq(TruetouchGlobal.imHandle, strImSn);
	}
	
	
	/** 增加分组
	 * @return*/
	public static int imAddGroupInfoReq(String groupName) {
		// Only the group name is set; the other TImGroupInfo fields keep their defaults, and Gson
		// leaves any null fields out of the JSON by default.
		TImGroupInfo imGroupInfo = new TImGroupInfo();
		imGroupInfo.achGroupName = groupName;
		Gson gson = new Gson();
		StringBuffer strImGroupInfo = new StringBuffer(gson.toJson(imGroupInfo));
		JniKLog.rp(
				"IMAddGroupInfoReq",
				String.format(Locale.getDefault(), "imHandle=%s, %s", TruetouchGlobal.imHandle,
						strImGroupInfo));
		return ImCtrl.IMAddGroupInfoReq(TruetouchGlobal.imHandle, strImGroupInfo);
	}
	
	/** 删除分组
	 * @return*/
	public static int imDelGroupInfoReq(String gsn) {
		TImSn tImGroupSn = new TImSn();
		tImGroupSn.achSn = gsn;
		Gson gson = new Gson();
		StringBuffer strImSn = new StringBuffer(gson.toJson(tImGroupSn));
		
		JniKLog.rp(
				"IMDelGroupInfoReq",
				String.format(Locale.getDefault(), "imHandle=%s, %s, bReserved=%s",
						TruetouchGlobal.imHandle, strImSn, true));
		// The third argument is fixed at true and logged as bReserved, so callers of this method
		// cannot choose it.
		return ImCtrl.IMDelGroupInfoReq(TruetouchGlobal.imHandle, strImSn, true);
	}
	
	/** 修改分组
	 * @return*/
	public static int imModifyGroupInfoReq(TImGroupInfo tImGroupInfo) {
		if (tImGroupInfo == null) {
			tImGroupInfo = new TImGroupInfo();
		}
		Gson gson = new Gson();
		StringBuffer strImGroupInfo = new StringBuffer(gson.toJson(tImGroupInfo));
		JniKLog.rp(
				"IMModifyGroupInfoReq",
				String.format(Locale.getDefault(), "imHandle=%s, %s", TruetouchGlobal.imHandle,
						strImGroupInfo));
		return ImCtrl.IMModifyGroupInfoReq(TruetouchGlobal.imHandle, strImGroupInfo);
	}
	
	/** 查询成员信息 */
	public static void queryMemberInfoByGroupSn(){
		// Reads the group serial numbers stored locally and sends one member query per entry; the
		// int results are not collected, so a failed query for one group does not stop the loop.
		ContactGroupDao groupDao = new ContactGroupDao();
		List<String> groupsnList = groupDao.queryGroupsn();
		// Null and empty lists are handled alike: a log line is written and no request is sent.
		if(groupsnList==null||groupsnList.isEmpty()){
			KLog.p("Query groupsn is null");
			return;
		}
		Iterator<String> it = groupsnList.iterator();
		String tmpGroupSn = null;
		while(it.hasNext()){
			tmpGroupSn = it.next();
			TImSn tImSn = new TImSn();
			tImSn.achSn = tmpGroupSn;
			imQueryMemberInfoByGroupSnReq(tImSn);
		}
	}

	/** 查询成员信息
	 * @return*/
	public static int imQueryMemberInfoByGroupSnReq(TImSn tImSn) {
		if (tImSn == null) {
			tImSn = new TImSn();
		}
		Gson gson = new Gson();
		StringBuffer strImSn = new StringBuffer(gson.toJson(tImSn));
		JniKLog.rp(
				"IMQueryMemberInfoByGroupSnReq",
				String.format(Locale.getDefault(), "imHandle=%s, %s", TruetouchGlobal.imHandle,
						strImSn));
		return ImCtrl.IMQueryMemberInfoByGroupSnReq(TruetouchGlobal.imHandle, strImSn);
	}
	
	/** 增加成员 */
	public static void imAddMemberInfoReq(String groupsn, String no,EmMtMemberType type,int bitRate) {
		TImMemberInfo tImMemberInfo = new TImMemberInfo();
		// Member serial and mark name are sent as empty strings and tWeiboInfo as null; only
		// group, number, bit rate and member type come from the caller.
		tImMemberInfo.achMemberSn = "";
		tImMemberInfo.achGroupSn = groupsn;
		tImMemberInfo.achMemberNO = no;
		tImMemberInfo.achMarkName = "";
		tImMemberInfo.wBitRate = bitRate;
		tImMemberInfo.tWeiboInfo = null;
		tImMemberInfo.emMemberType = type;
		// Serialized with the bean's own toJson rather than Gson, and the int result is dropped
		// because this overload returns void.
		imAddMemberInfoReq(new StringBuffer(tImMemberInfo.toJson()));
	}
	/**
	 * Takes an already-serialized TImMemberInfo JSON; a null buffer is replaced by an empty one,
	 * so ImCtrl is still called.
	 */
	public static int imAddMemberInfoReq(StringBuffer strImMemberInfo) {
		if (strImMemberInfo == null) {
			strImMemberInfo = new StringBuffer();
		}
		JniKLog.rp(
				"IMAddMemberInfoReq",
				String.format(Locale.getDefault(), "imHandle=%s, %s", TruetouchGlobal.imHandle,
						strImMemberInfo));
		return ImCtrl.IMAddMemberInfoReq(TruetouchGlobal.imHandle, strImMemberInfo);
	}

	/** 批量复制 */
	public static int imCopyMemberReq(String strImMemberInfo) {
		return imCopyMemberReq(new StringBuffer(strImMemberInfo));
	}

	/** 批量复制 */
	public static int imCopyMemberReq(StringBuffer strImMemberInfo) {
		if (strImMemberInfo == null) {
			strImMemberInfo = new StringBuffer();
		}
		JniKLog.rp(
				"IMCopyMemberReq",
				String.format(Locale.getDefault(), "imHandle=%s, %s", TruetouchGlobal.imHandle,
						strImMemberInfo));
		return ImCtrl.IMCopyMemberReq(TruetouchGlobal.imHandle, strImMemberInfo);
	}

	/**
	 * Wraps the serial number in a TImSn and sends its Gson JSON; a null sn is not rejected and
	 * simply leaves that field null in the bean.
	 */
	public static int imDelMemberInfoReq(String sn) {
		TImSn tImSn = new TImSn();
		tImSn.achSn = sn;
		Gson gson = new Gson();
		StringBuffer strImSn = new StringBuffer(gson.toJson(tImSn));
		JniKLog.rp(
				"IMDelMemberInfoReq",
				String.format(Locale.getDefault(), "imHandle=%s, %s", TruetouchGlobal.imHandle,
						strImSn));
		return ImCtrl.IMDelMemberInfoReq(TruetouchGlobal.imHandle, strImSn);
	}
	
	public static int imModifyMemberInfoReq(String strImMemberInfo) {
		return imModifyMemberInfoReq(new StringBuffer(strImMemberInfo));
	}
	
	/** 修改成员
	 * @param strImMemberInfo	TImMemberInfo结构体转json
     * @return*/
	public static int imModifyMemberInfoReq(StringBuffer strImMemberInfo) {
		if (strImMemberInfo == null) {
			strImMemberInfo = new StringBuffer();
		}
		JniKLog.rp(
				"IMModifyMemberInfoReq",
				String.format(Locale.getDefault(), "imHandle=%s, %s", TruetouchGlobal.imHandle,
						strImMemberInfo));
		return ImCtrl.IMModifyMemberInfoReq(TruetouchGlobal.imHandle, strImMemberInfo);
	}
	
	/** 移动成员 (批量移动)*/
	public static int imMoveMemberInfoReq(StringBuffer strImMemberInfo) {
		// The buffer is passed through unchanged, so the caller supplies the complete batch-move
		// JSON; the log tag uses the same spelling as the ImCtrl method it calls.
		if (strImMemberInfo == null) {
			strImMemberInfo = new StringBuffer();
		}
		JniKLog.rp(
				"ImMoveMemberInfoReq",
				String.format(Locale.getDefault(), "imHandle=%s, %s", TruetouchGlobal.imHandle,
						strImMemberInfo));
		return ImCtrl.ImMoveMemberInfoReq(TruetouchGlobal.imHandle, strImMemberInfo);
	}

	@Deprecated
	public static int imQueryOnlineStateByGroupSnReq(String sn) {
		JniKLog.rp(
				"IMQueryOnlineStateByGroupSnReq",
				String.format(Locale.getDefault(), "imHandle=%s, sn=%s", TruetouchGlobal.imHandle, sn));
		// Sends the serial number as raw text, not as TImSn JSON like the Ex variant below; sn
		// must be non-null for the StringBuffer constructor.
		return ImCtrl.IMQueryOnlineStateByGroupSnReq(TruetouchGlobal.imHandle,
				new StringBuffer(sn));
	}
	
	/** 按本地保存的分组查询成员在线状态 */
	public static void queryMemberOnlineStateByGroupSn(){
		// Same iteration as queryMemberInfoByGroupSn, but each group gets an Ex online-state
		// query, and a null or empty list returns silently without a log line.
		ContactGroupDao groupDao = new ContactGroupDao();
		List<String> groupsnList = groupDao.queryGroupsn();
		if(groupsnList==null||groupsnList.isEmpty()){
			return;
		}
		Iterator<String> it = groupsnList.iterator();
		String tmpGroupSn = null;
		while(it.hasNext()){
			tmpGroupSn = it.next();
			TImSn tImSn = new TImSn();
			tImSn.achSn = tmpGroupSn;
			imQueryOnlineStateByGroupSnExReq(tImSn);
		}
	}

	/** 查询分组内成员的在线状态
	 *  @return*/
	public static int imQueryOnlineStateByGroupSnExReq(final TImSn tImSn) {
		// The parameter is final, so a local copy takes the null default; a null argument sends
		// the serialized empty TImSn.
		TImSn iSn = tImSn;
		if(iSn == null){
			iSn = new TImSn();
		}
		Gson gson = new Gson();
		StringBuffer strImSn = new StringBuffer(gson.toJson(iSn));
		JniKLog.rp(
				"IMQueryOnlineStateByGroupSnExReq",
				String.format(Locale.getDefault(), "imHandle=%s, %s", TruetouchGlobal.imHandle,
						strImSn));
		return ImCtrl.IMQueryOnlineStateByGroupSnExReq(TruetouchGlobal.imHandle, strImSn);
	}
	
	/** 主动修改自己IM状态
	 * @param forceUpdateConfStatus
	 * 			强制按isCSVConf修改会议状态，不再查询当前是否在数据会议中
	 * @param isCSVConf							
	 * 			是否是存在数据会议中，true则认为在会议中，否则已会议结束处理*/
	public static int imModifySelfStateReq(boolean forceUpdateConfStatus, boolean isCSVConf){
		// In the H323 login mode no state is sent and 0 is returned, the same value returned when
		// the achNO check below skips the request.
		if(EmModle.isH323(TruetouchApplication.getApplication().currLoginModle())){
			return 0;
		}
		
		// The final state is chosen like this: forced with isCSVConf true gives CONFERENCE; forced
		// with isCSVConf false, or unforced with no data conference according to
		// VConferenceManager, gives ONLINE when ImManager reports a successful login and OFFLINE
		// otherwise; unforced during a data conference gives CONFERENCE. Forcing therefore only
		// changes the outcome when isCSVConf differs from VConferenceManager.isCSVConf().
		TImSetUserState setUserState = new TImSetUserState();
		//登陆IM成功，则在线
		if(ImManager.getInstance().isSuccessed()) {
			setUserState.emState = EmMtOnlineState.EM_STATE_ONLINE;
		}else {
			setUserState.emState = EmMtOnlineState.EM_STATE_OFFLINE;
		}
		//如果是强制修改会议状态
		if(forceUpdateConfStatus) {
			if(isCSVConf) {
				setUserState.emState = EmMtOnlineState.EM_STATE_CONFERENCE;
			}else {
				if(ImManager.getInstance().isSuccessed()) {
					setUserState.emState = EmMtOnlineState.EM_STATE_ONLINE;
				}else {
					setUserState.emState = EmMtOnlineState.EM_STATE_OFFLINE;
				}
			}
		}else {
			//如果存在数据会议中,则在会议中
			if(VConferenceManager.isCSVConf()){
				setUserState.emState = EmMtOnlineState.EM_STATE_CONFERENCE;
			}else {
				//登陆IM成功，则在线
				if(ImManager.getInstance().isSuccessed()) {
					setUserState.emState = EmMtOnlineState.EM_STATE_ONLINE;
				}else {
					setUserState.emState = EmMtOnlineState.EM_STATE_OFFLINE;
				}
			}
		}
		
		// Records whether ConfServerManager reports success, independent of the online state
		// chosen above.
		setUserState.bGkConnected = ConfServerManager.isSucceeded();
		// achNO is not assigned in this method, so whether a request goes out depends on the value
		// TImSetUserState starts with; when StringUtils.isNull reports it as empty, 0 is returned
		// and nothing is sent.
		if(StringUtils.isNull(setUserState.achNO)){
			return 0;
		}
		return imModifySelfStateReq(setUserState);
	}
	
	/** 按当前登录和会议状态主动更新自己的IM状态 */
	public static int imModifySelfStateReq(){
		// Takes the unforced path, so the state comes from VConferenceManager and the IM login
		// result.
		return imModifySelfStateReq(false, false);
	}
	
	/**
	 * 修改用户状态
	 * 
	 * @param imSetUserState
	 *            ： IM-用户状态设置请求
	 */
	private static int imModifySelfStateReq(TImSetUserState imSetUserState) {
		if (imSetUserState == null) {
			imSetUserState = new TImSetUserState();
		}
		// Serialized with the bean's own toJson; the public overload always passes a built bean,
		// so the null default above applies only to other callers inside this class.
		StringBuffer strImUserState = new StringBuffer();
		strImUserState.append(imSetUserState.toJson());
		JniKLog.rp(
				"IMModifySelfStateReq",
				String.format(Locale.getDefault(), "imHandle=%s, %s", TruetouchGlobal.imHandle,
						strImUserState));
		return ImCtrl.IMModifySelfStateReq(TruetouchGlobal.imHandle, strImUserState);
	}
	
	public static int imSendCharStateReq(String strImSendCharState) {
		return imSendCharStateReq(new StringBuffer(strImSendCharState));
	}
	
	/** 设置聊天状态
	 * @param strImSendCharState
	 * @return*/
	public static int imSendCharStateReq(StringBuffer strImSendCharState) {
		if (strImSendCharState == null) {
			strImSendCharState = new StringBuffer();
		}
		JniKLog.rp(
				"IMSendCharStateReq",
				String.format(Locale.getDefault(), "imHandle=%s, %s", TruetouchGlobal.imHandle,
						strImSendCharState));
		return ImCtrl.IMSendCharStateReq(TruetouchGlobal.imHandle, strImSendCharState);
	}
	
	/** 发送Splash请求 */
	public static int imSendSplashReq(String no){
		return imSendSplashReq(new StringBuffer(no));
	}
	
	/** 发送Splash请求 */
	public static int imSendSplashReq(StringBuffer no){
		if (no == null) {
			no = new StringBuffer();
		}
		JniKLog.rp(
				"IMSendSplashReq",
				String.format(Locale.getDefault(), "imHandle=%s, %s", TruetouchGlobal.imHandle,
						no));
		return ImCtrl.IMSendSplashReq(TruetouchGlobal.imHandle, no);
	}
	/**
	 * 发送一对一消息
	 * 
	 * @param dwContextId
	 *            上下文id
	 * @param DstNO
	 *            对方no
	 * @param SrcNO
	 *            自己no
	 * @param achFont
	 *            字体信息
	 * @param backgroupColor
	 *            背景颜色
	 * @param dwTimeStamp
	 *            时间戳
	 * @param timeStr
	 *            时间字符串
	 * @param chatbuf
	 *            聊天内容
	 * @param ImChatPicCount
	 *            图片数量
	 * @param att
	 *            图片对象
	 */
	public static void imSendP2pMessageRegs(int dwContextId, String DstNO,
			String SrcNO, String achFont, int backgroupColor,
			int dwTimeStamp, String timeStr, String chatbuf, int dwBufSize,
			int ImChatPicCount, TImChatPicInfo[] att) {
		// If any of these strings is null, nothing is sent, and the void return means the caller
		// gets no signal.
		if ((StringUtils.isNULL(DstNO))
				|| (StringUtils.isNULL(SrcNO))
				|| (StringUtils.isNULL(achFont))
				|| (StringUtils.isNULL(timeStr))
				|| (StringUtils.isNULL(chatbuf))
				)
		{
			return;
		}
		// Every message sent this way carries a TImFont of zeros and empty strings.
		TImFont font = new TImFont(0, 0, 0, 0, 0, "", "", "", "", "", "", "", "", "");
		// The picture count is sent as a decimal string, so 2 becomes "2", and the chat type is
		// fixed to EM_Normal.
		TImChatContent content = new TImChatContent(font, backgroupColor, dwTimeStamp,
				timeStr, chatbuf, EmChatType.EM_Normal, String.valueOf(ImChatPicCount), att);
		// The buffer length comes from chatbuf.length(), a count of UTF-16 chars, so "hi" gives 2.
		TImChatBuf chatBuf = new TImChatBuf(chatbuf.length(), content);
		// The terminal type is fixed to IM_MT_TYPE_TRUE_TOUCH_PHONE for every message sent through
		// this method.
		TImP2PChatMessage sendP2pChatMsg = new TImP2PChatMessage(DstNO, SrcNO, EmMtImTerminalType.IM_MT_TYPE_TRUE_TOUCH_PHONE,
				dwContextId, chatBuf);
		// Serialized with the bean's own toJson; the log records the JSON string before it is
		// wrapped, and ImCtrl's result is dropped because the method returns void.
		String json = sendP2pChatMsg.toJson();
		StringBuffer strImSend = new StringBuffer(json);
		JniKLog.rp(
				"IMSendP2PMessageReq",
				String.format(Locale.getDefault(), "imHandle=%s, %s", TruetouchGlobal.imHandle,
						json));
		ImCtrl.IMSendP2PMessageReq(TruetouchGlobal.imHandle, strImSend);
	}
	
	/**
	 * 发送多人消息
	 * 
	 * @param dwSessionID
	 *            消息id
	 * @param tRoomId
	 *            房间id
	 * @param dwContextId
	 *            上下文id
	 * @param achSrcNO
	 *            自己no
	 * @param achFont
	 *            字体信息
	 * @param backgroupColor
	 *            背景颜色
	 * @param dwTimeStamp
	 *            时间戳
	 * @param timeStr
	 *            时间字符串
	 * @param chatbuf
	 *            聊天内容
	 * @param ImChatPicCount
	 *            图片数量
	 * @param att
	 *            图片对象
	 */
	public static void imSendMulitSMSReq(Long dwSessionID, String tRoomId,
			int dwContextId, String achSrcNO, String achFont, int backgroupColor,
			int dwTimeStamp, String timeStr, String chatbuf, int dwBufSize,
			int ImChatPicCount, TImChatPicInfo[] att) {
		// Only the sender number, font, time string and text are checked here; if any of them is
		// null the method returns without sending and without any signal to the caller.
		if ((StringUtils.isNULL(achSrcNO)) 
				|| (StringUtils.isNULL(achFont))
				|| (StringUtils.isNULL(timeStr))
				|| (StringUtils.isNULL(chatbuf))
				)
		{
			return;
		}
		// Content is built as for one-to-one messages: empty font, EM_Normal type, picture count
		// as a string and length taken from chatbuf.length().
		TImFont font = new TImFont(0, 0, 0, 0, 0, "", "", "", "", "", "", "", "", "");
		TImChatContent content = new TImChatContent(font, backgroupColor, dwTimeStamp,
				timeStr, chatbuf, EmChatType.EM_Normal, String.valueOf(ImChatPicCount), att);
		TImChatBuf chatBuf = new TImChatBuf(chatbuf.length(), content);
		// The room id string is wrapped in a TRoomId so that it is serialized as a nested object
		// inside the message JSON.
		TRoomId roomId = new TRoomId(tRoomId);
		TImMultiChatMessage multiMsg = new TImMultiChatMessage(dwSessionID, dwContextId, achSrcNO, EmMtImTerminalType.IM_MT_TYPE_TRUE_TOUCH_PHONE, chatBuf, roomId);
		// Delegates to the StringBuffer overload, which logs and sends; its int result is
		// discarded here.
		imSendMulitSMSReq(new StringBuffer(multiMsg.toJson()));
	}
	
	public static int imSendMulitSMSReq(String multiChatMessage) {
		return imSendMulitSMSReq(new StringBuffer(multiChatMessage));
	}
	
	/** 发送多人消息
	 * @param strImMultiChatMessage
	 * @return*/
	public static int imSendMulitSMSReq(StringBuffer strImMultiChatMessage) {
		if (strImMultiChatMessage == null) {
			strImMultiChatMessage = new StringBuffer();
		}
		JniKLog.rp(
				"IMSendMulitSMSReq",
				String.format(Locale.getDefault(), "imHandle=%s, %s", TruetouchGlobal.imHandle,
						strImMultiChatMessage));
		return ImCtrl.IMSendMulitSMSReq(TruetouchGlobal.imHandle, strImMultiChatMessage);
	}

	/**
	 * IM创建多人聊天
	 * 
	 * @param chatname
	 *            聊天室名称
	 */
	public static int imMulitChatCreateReq(String chatname) {
		ImMultiChatCreateInfo imMultiChatCreateInfo = new ImMultiChatCreateInfo();
		imMultiChatCreateInfo.achChatName = chatname;
		// Rooms created here are persistent and carry the logged-in user's jid, from
		// TruetouchApplication, as the inviter number.
		imMultiChatCreateInfo.bPersistent = true;
		imMultiChatCreateInfo.achInviterNO = TruetouchApplication.getApplication().getLoginJid();
		Gson gson = new Gson();
		StringBuffer strImMultiChatCreatePara = new StringBuffer(
				gson.toJson(imMultiChatCreateInfo));
		JniKLog.rp(
				"IMMulitChatCreateReq",
				String.format(Locale.getDefault(), "imHandle=%s, %s", TruetouchGlobal.imHandle,
						strImMultiChatCreatePara));
		return ImCtrl.IMMulitChatCreateReq(TruetouchGlobal.imHandle, strImMultiChatCreatePara);
	}
	
	/**
	 * Conference variant: the room is non-persistent, tied to the conference E164 number and
	 * marked with the conference multi-chat type. The type is sent as the enum's ordinal, so
	 * reordering the EmMtMultiChatType constants would change the number that ImCtrl receives.
	 */
	public static int imMulitChatCreateReq4Conf(String chatname, String confe164) {
		ImMultiChatCreateInfo imMultiChatCreateInfo = new ImMultiChatCreateInfo();
		imMultiChatCreateInfo.achChatName = chatname;
		imMultiChatCreateInfo.achConfE164 = confe164;
		imMultiChatCreateInfo.bPersistent = false;
		imMultiChatCreateInfo.emMultiChatType = EmMtMultiChatType.EM_MULTICHAT_CONF.ordinal();
		imMultiChatCreateInfo.achInviterNO = TruetouchApplication.getApplication().getLoginJid();
		StringBuffer strImMultiChatCreatePara = new StringBuffer(new Gson().toJson(imMultiChatCreateInfo));
		// Logged under the same IMMulitChatCreateReq tag as ordinary room creation, so the two can
		// only be told apart in the log by their payload.
		JniKLog.rp("IMMulitChatCreateReq", String.format(Locale.getDefault(), "imHandle=%s, %s", TruetouchGlobal.imHandle, strImMultiChatCreatePara));
		return ImCtrl.IMMulitChatCreateReq(TruetouchGlobal.imHandle, strImMultiChatCreatePara);
	}

	/**
	 * 删除多人聊天房间
	 * 
	 * @param dwSessionId 客户端标识
	 * @param strChatroomnRoomId 房间ID
	 */
	public static int imMulitChatDestroyReq(int dwSessionId, String strChatroomnRoomId) {
		// The session id travels as its own argument while the room id is serialized as TRoomId
		// JSON; the log line shows the raw room id string instead of that JSON.
		TRoomId roomId = new TRoomId();
		roomId.achRoomId = strChatroomnRoomId;
		JniKLog.rp(
				"IMMulitChatDestroyReq",
				String.format(Locale.getDefault(), "imHandle=%s, clientId=%s, roomId=%s",
						TruetouchGlobal.imHandle, dwSessionId, strChatroomnRoomId));
		return ImCtrl.IMMulitChatDestroyReq(TruetouchGlobal.imHandle, dwSessionId, new StringBuffer(
				new Gson().toJson(roomId)));
	}
	
	/**
	 * IM主动退出多人聊天室
	 * 
	 * @param dwSessionId
	 * @param strChatroomnRoomId
	 */
	public static int imMulitChatQuitReq(int dwSessionId, String strChatroomnRoomId) {
		// Built like the destroy request: a separate session id plus TRoomId JSON, with the raw
		// room id in the log.
		TRoomId roomId = new TRoomId();
		roomId.achRoomId = strChatroomnRoomId;
		JniKLog.rp(
				"IMMulitChatQuitReq",
				String.format(Locale.getDefault(), "imHandle=%s, clientId=%s, roomId=%s",
						TruetouchGlobal.imHandle, dwSessionId, strChatroomnRoomId));
		return ImCtrl.IMMulitChatQuitReq(TruetouchGlobal.imHandle, dwSessionId, new StringBuffer(
				new Gson().toJson(roomId)));
	}

	/**
	 * 屏蔽多人聊天室
	 * 
	 * @param strChatroomnRoomId
	 *            房间ID
	 * @param bScreened
	 *            是否屏蔽
	 */
	public static int imScreenChatromReq(String strChatroomnRoomId, boolean bScreened) {
		// Room id and screen flag go into one TImScreenChatroom and are sent as Gson JSON; the
		// same call is used whether bScreened is true or false.
		TImScreenChatroom imScreenChatroom = new TImScreenChatroom();
		imScreenChatroom.achRoomId = strChatroomnRoomId;
		imScreenChatroom.bScreen = bScreened;
		Gson gson = new Gson();
		StringBuffer strImScreenChatroom = new StringBuffer(gson.toJson(imScreenChatroom));
		JniKLog.rp(
				"IMScreenChatromReq",
				String.format(Locale.getDefault(), "imHandle=%s, %s", TruetouchGlobal.imHandle,
						strImScreenChatroom));
		return ImCtrl.IMScreenChatromReq(TruetouchGlobal.imHandle, strImScreenChatroom);
	}

	/**
	 * Forwards the caller's buffer as is; there is no null default here, so a null buffer is
	 * logged as "null" and passed to ImCtrl unchanged.
	 */
	public static int imScreenChatRomRReq(StringBuffer strImScreenChatroom) {
		JniKLog.rp(
				"ImScreenChatRomRReq",
				String.format(Locale.getDefault(), "imHandle=%s, %s", TruetouchGlobal.imHandle,
						strImScreenChatroom));
		return ImCtrl.ImScreenChatRomRReq(TruetouchGlobal.imHandle, strImScreenChatroom);
	}
	
	/** 获取屏蔽房间列表 */
	public static int imGetScreenedChatromsReq() {
		JniKLog.rp("IMGetScreenedChatromsReq", TruetouchGlobal.imHandle);
		return ImCtrl.IMGetScreenedChatromsReq(TruetouchGlobal.imHandle);
	}

	/**
	 * IM邀请加入多人聊天室
	 * 
	 * @param dwSessionId
	 * @param achChatroomId
	 *            房间ID
	 * @param achInviteNOs
	 *            被邀请者no列表
	 */
	public static void imMulitChatAddMemberReq(final Long dwSessionId, final String achChatroomId, final List<String> achInviteNOs) {
		// The size is read on the calling thread and captured as length, but the list itself is
		// read later on the worker thread, so callers must not change it after this call.
		int achInviteNOsLength = 0;
		if(achInviteNOs != null) {
			achInviteNOsLength = achInviteNOs.size();
		}
		final int length = achInviteNOsLength;
		// Requests are built and sent on a new thread, so the method returns at once and none of
		// the ImCtrl results reach the caller.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Lists of up to 20 numbers, including exactly 20, go out as one request; longer
				// lists are split into batches of 20.
				if (length > 20) {
					// 多于20个时分批邀请
					int times = 0;
					// The batch count is the ceiling of length / 20: for 45 numbers 45 % 20 = 5 >
					// 0, so 45 / 20 + 1 = 3 batches, while 40 numbers give exactly 2.
					if (length % 20 > 0) {
						times = length / 20 + 1;
					} else {
						times = length / 20;
					}
					List<String> subList = null;
					for (int i = 0; i < times; i++) {
						int start = i * 20;
						int end = (i + 1) * 20;
						// The last batch is clipped to the list end: for 45 numbers the third
						// batch runs from 40 to 45 instead of 40 to 60.
						if (end > length) {
							end = length;
						}
						// subList returns a view backed by achInviteNOs, which is another reason
						// the list must stay unchanged while the thread runs.
						subList = achInviteNOs.subList(start, end);
						if(subList != null && !subList.isEmpty()) {
							TImMultiChatMemberInfo imMultiChatMemberInfo = new TImMultiChatMemberInfo();
							imMultiChatMemberInfo.dwSessionID = dwSessionId;
							TRoomId tRoomId1 = new TRoomId();
							tRoomId1.achRoomId = achChatroomId;
							imMultiChatMemberInfo.tRoomId = tRoomId1;
							TImNOList tNOList1 = new TImNOList();
							// dwArraySize is kept equal to the batch size so that the count and
							// the array sent together agree.
							tNOList1.dwArraySize = subList.size();
							TImNO[] atArray = new TImNO[subList.size()];
							for (int j = 0; j < subList.size(); j++) {
								TImNO imNO1 = new TImNO();
								imNO1.achNO = subList.get(j);
								atArray[j] = imNO1;
							}
							tNOList1.atArray = atArray;
							imMultiChatMemberInfo.tNOList = tNOList1;
							imMulitChatAddMemberReq(imMultiChatMemberInfo);
						}
					}
				} else {
					// Single-request path; with a null or empty list length is 0, so a request
					// with an empty number list is still sent.
					TImMultiChatMemberInfo imMultiChatMemberInfo = new TImMultiChatMemberInfo();
					imMultiChatMemberInfo.dwSessionID = dwSessionId;
					TRoomId tRoomId = new TRoomId();
					tRoomId.achRoomId = achChatroomId;
					imMultiChatMemberInfo.tRoomId = tRoomId;
					TImNOList tNOList = new TImNOList();
					tNOList.dwArraySize = length;
					TImNO[] atArray = new TImNO[length];
					for (int i = 0; i < length; i++) {
						TImNO imNO = new TImNO();
						imNO.achNO = achInviteNOs.get(i);
						atArray[i] = imNO;
					}
					tNOList.atArray = atArray;
					imMultiChatMemberInfo.tNOList = tNOList;
					imMulitChatAddMemberReq(imMultiChatMemberInfo);
				}
			}
		}).start();
		
	}

	/**
	 * Common sender for both paths above, running on the worker thread; a null bean would be
	 * replaced by an empty one.
	 */
	private static int imMulitChatAddMemberReq(TImMultiChatMemberInfo imMultiChatMemberInfo) {
		if (imMultiChatMemberInfo == null) {
			imMultiChatMemberInfo = new TImMultiChatMemberInfo();
		}
		Gson gson = new Gson();
		StringBuffer strImMultiChatMemberInfo = new StringBuffer(
				gson.toJson(imMultiChatMemberInfo));
		JniKLog.rp(
				"IMMulitChatAddMemberReq",
				String.format(Locale.getDefault(), "imHandle=%s, %s", TruetouchGlobal.imHandle,
						strImMultiChatMemberInfo));
		return ImCtrl.IMMulitChatAddMemberReq(TruetouchGlobal.imHandle, strImMultiChatMemberInfo);
	}

	/**
	 * IM从多人聊天室删除成员
	 */
	public static int imMulitChatDelMemberReq(Long dwSessionId, String achChatroomId, String achInviteNO) {
		// A null number is sent as an empty string inside a one-entry list rather than rejected.
		if (achInviteNO == null) {
			achInviteNO = "";
		}
		TImMultiChatMemberInfo imMultiChatMemberInfo = new TImMultiChatMemberInfo();
		imMultiChatMemberInfo.dwSessionID = dwSessionId;
		TRoomId tRoomId = new TRoomId();
		tRoomId.achRoomId = achChatroomId;
		imMultiChatMemberInfo.tRoomId = tRoomId;
		TImNOList tNOList = new TImNOList();
		tNOList.dwArraySize = 1;
		TImNO[] atArray = new TImNO[1];
		TImNO imNO = new TImNO();
		imNO.achNO = achInviteNO;
		atArray[0] = imNO;
		tNOList.atArray = atArray;
		imMultiChatMemberInfo.tNOList = tNOList;
		return imMulitChatDelMemberReq(imMultiChatMemberInfo);
	}
	
	/**
	 * IM从多人聊天室批量删除成员
	 */
	public static int imMulitChatDelMemberReq(Long dwSessionId, String achChatroomId, List<String> achInviteNOs) {
		// Null or empty lists return 0 without a request; all numbers go into one request, without
		// the batching of 20 used for invitations.
		if(achInviteNOs == null || achInviteNOs.isEmpty()){
			return 0;
		}
		TImMultiChatMemberInfo imMultiChatMemberInfo = new TImMultiChatMemberInfo();
		imMultiChatMemberInfo.dwSessionID = dwSessionId;
		TRoomId tRoomId = new TRoomId();
		tRoomId.achRoomId = achChatroomId;
		imMultiChatMemberInfo.tRoomId = tRoomId;
		TImNOList tNOList = new TImNOList();
		tNOList.dwArraySize = achInviteNOs.size();
		TImNO[] atArray = new TImNO[achInviteNOs.size()];
		for (int i = 0; i < achInviteNOs.size(); i++) {
			TImNO tmpInvite = new TImNO();
			tmpInvite.achNO = achInviteNOs.get(i);
			atArray[i] = tmpInvite;
		}
		tNOList.atArray = atArray;
		imMultiChatMemberInfo.tNOList = tNOList;
		return imMulitChatDelMemberReq(imMultiChatMemberInfo);
	}

	/**
	 * Common sender for both delete overloads; a null bean becomes an empty TImMultiChatMemberInfo
	 * and is still sent.
	 */
	public static int imMulitChatDelMemberReq(TImMultiChatMemberInfo imMultiChatMemberInfo) {
		if (imMultiChatMemberInfo == null) {
			imMultiChatMemberInfo = new TImMultiChatMemberInfo();
		}
		Gson gson = new Gson();
		StringBuffer strImMultiChatMemberInfo = new StringBuffer(
				gson.toJson(imMultiChatMemberInfo));
		JniKLog.rp(
				"IMMulitChatDelMemberReq",
				String.format(Locale.getDefault(), "imHandle=%s, %s", TruetouchGlobal.imHandle,
						strImMultiChatMemberInfo));
		return ImCtrl.IMMulitChatDelMemberReq(TruetouchGlobal.imHandle, strImMultiChatMemberInfo);
	}
	
	/** 刷新聊天室 */
	public static int imMulitChatGetRostersReq(int dwSessionId,String roomId) {
		// Here the log line shows the serialized TRoomId JSON, not the raw room id as in the
		// destroy and quit requests.
		TRoomId tRoomId = new TRoomId();
		tRoomId.achRoomId = roomId;
		Gson gson = new Gson();
		String strRoomId = gson.toJson(tRoomId);
		JniKLog.rp(
				"IMMulitChatGetRostersReq",
				String.format(Locale.getDefault(), "imHandle=%s, clientId=%s, roomId=%s",
						TruetouchGlobal.imHandle, dwSessionId, strRoomId));
		return ImCtrl.IMMulitChatGetRostersReq(TruetouchGlobal.imHandle, dwSessionId, new StringBuffer(
				strRoomId));
	}
	
	/** 设置聊天名称 */
	public static int imSetChatroomReq(long dwSessionID, String roomId, String chatName) {
		// Session id, display name and room id go into one TImChatRoomInfo, with the room id
		// nested as a TRoomId.
		TImChatRoomInfo imChatroomInfo = new TImChatRoomInfo();
		imChatroomInfo.dwSessionID = dwSessionID;
		imChatroomInfo.achChatName = chatName;
		TRoomId tRoomId = new TRoomId();
		tRoomId.achRoomId = roomId;
		imChatroomInfo.tRoomId = tRoomId;
		Gson gson = new Gson();
		StringBuffer strImChatroomInfo = new StringBuffer(gson.toJson(imChatroomInfo));
		JniKLog.rp(
				"IMSetChatroomReq",
				String.format(Locale.getDefault(), "imHandle=%s, %s", TruetouchGlobal.imHandle,
						strImChatroomInfo));
		return ImCtrl.IMSetChatroomReq(TruetouchGlobal.imHandle, strImChatroomInfo);
	}
	
	/** 查询保存在数据库中的房间 */
	public static void queryEnterSavedPersistentChatroomsReq() {
		// Sends one request for each saved room list that ChatroomManager returns; the ImCtrl
		// results are discarded.
		List<TPersistentChatroomList> persistentList = ChatroomManager.persistentChatrooms();
		if (persistentList == null || persistentList.isEmpty()) {
			return;
		}
		for (TPersistentChatroomList imChatroomList: persistentList) {
			// A list is skipped when it is null, when its dwArraySize is 0, or when its array is
			// null or empty, so both the count and the array must be non-empty for it to be sent.
			if (imChatroomList == null || imChatroomList.dwArraySize==0 
					|| imChatroomList.atArray == null || imChatroomList.atArray.length == 0) {
				continue;
			}
			Gson gson = new Gson();
			StringBuffer strImChatroomList = new StringBuffer(gson.toJson(imChatroomList));
			JniKLog.rp(
					"IMQueryEnterSavedPersistentChatroomsReq",
					String.format(Locale.getDefault(), "imHandle=%s, %s", TruetouchGlobal.imHandle,
							strImChatroomList));
			ImCtrl.IMQueryEnterSavedPersistentChatroomsReq(TruetouchGlobal.imHandle, strImChatroomList);
		}
	}
	
	/** IM清空目录 */
	public static int imClearDirReq() {
		JniKLog.rp("IMClearDirReq", TruetouchGlobal.imHandle);
		return ImCtrl.IMClearDirReq(TruetouchGlobal.imHandle);
	}
	
	@Deprecated
	public static int imGetUsersStateReq(int nHandle, String strImNOList){
		return imGetUsersStateReq(new StringBuffer(strImNOList));
	}
	
	@Deprecated
	/** 批量获取用户状态的接口 */
	public static int imGetUsersStateReq(StringBuffer strImNOList) {
		// Returns -1 without a request when the buffer is null or empty, where most overloads here
		// send an empty buffer instead.
		if (strImNOList == null || strImNOList.toString() == null || strImNOList.toString().length() == 0) {
			return -1;
		}
		JniKLog.rp(
				"IMGetUsersStateReq",
				String.format(Locale.getDefault(), "imHandle=%s, %s", TruetouchGlobal.imHandle,
						strImNOList));
		return ImCtrl.IMGetUsersStateReq(TruetouchGlobal.imHandle, strImNOList);
	}
	
	/** 查询IM用户在线状态 */
	public static void imGetUsersStateExReq(String mTalker) {
		// A number that StringUtils.isNull reports as empty returns without a request.
		if(StringUtils.isNull(mTalker)){
			return;
		}
		// The single number goes into a one-element array and is copied into a TImNOList whose
		// dwArraySize of 1 matches it.
		final String[] no = { mTalker };
		TImNOList imNOList = new TImNOList();
		imNOList.dwArraySize = no.length;
		TImNO tNosTmp[] = new TImNO[no.length];
		for (int i = 0; i < no.length; i++) {
			TImNO tTmpNo = new TImNO();
			tTmpNo.achNO = no[i];
			tNosTmp[i] = tTmpNo;
		}
		imNOList.atArray = tNosTmp;
		Gson gson = new Gson();
		StringBuffer strImNOList = new StringBuffer(gson.toJson(imNOList));
		// The int result of the buffer overload is discarded because this overload returns void.
		imGetUsersStateExReq(strImNOList);
	}
	/** 查询IM用户在线状态 */
	public static int imGetUsersStateExReq(StringBuffer strImNOList) {
		// Same -1 guard as imGetUsersStateReq; otherwise the JSON list is forwarded unchanged.
		if (strImNOList == null || strImNOList.toString() == null || strImNOList.toString().length() == 0) {
			return -1;
		}
		JniKLog.rp(
				"IMGetUsersStateExReq",
				String.format(Locale.getDefault(), "imHandle=%s, %s", TruetouchGlobal.imHandle,
						strImNOList));
		return ImCtrl.IMGetUsersStateExReq(TruetouchGlobal.imHandle, strImNOList);
	}
	
	/** 设置服务器支持的功能
	 * @param customCfg */
	public static int imConfigReq(String customCfg) {
		return imConfigReq(new StringBuffer(customCfg));
	}
	
	/** 设置服务器支持的功能.*/
	public static int imConfigReq(StringBuffer customCfg) {
		if (customCfg == null) {
			customCfg = new StringBuffer();
		}
		JniKLog.rp("IMConfigReq",
				String.format(Locale.getDefault(), "imHandle=%s, %s", TruetouchGlobal.imHandle, customCfg));
		return ImCtrl.IMConfigReq(TruetouchGlobal.imHandle, customCfg);
	}
		
	/** 获取IM好友参会情况 */
	public static int imGetFriendConferenceReq(String imNo) {
		return imGetFriendConferenceReq(new StringBuffer(imNo));
	}
		
	/** 获取IM好友参会情况 */
	public static int imGetFriendConferenceReq(StringBuffer imNo) {
		if (imNo == null) {
			imNo = new StringBuffer();
		}
		JniKLog.rp("IMGetFriendConferenceReq",
				String.format(Locale.getDefault(), "imHandle=%s, %s", TruetouchGlobal.imHandle, imNo));
		
		return ImCtrl.IMGetFriendConferenceReq(TruetouchGlobal.imHandle, imNo);
	}
	
	/** 临时订阅用户 */
	public static int imTempSubscribeReq(String imNo) {
		// A number that StringUtils.isNull reports as empty returns 0 and requests no
		// subscription; any other number is wrapped in TImNO JSON before forwarding.
		if(StringUtils.isNull(imNo)){
			return 0;
		}
		TImNO no = new TImNO();
		no.achNO = imNo;
		Gson gson = new Gson();
		StringBuffer strImNO = new StringBuffer(gson.toJson(no));
		return imTempSubscribeReq(strImNO);
	}
	
	/** 临时订阅用户 */
	public static int imTempSubscribeReq(StringBuffer imNo) {
		if (imNo == null) {
			imNo = new StringBuffer();
		}
		JniKLog.rp("IMTempSubscribeReq",
				String.format(Locale.getDefault(), "imHandle=%s, %s", TruetouchGlobal.imHandle, imNo));
		
		return ImCtrl.IMTempSubscribeReq(TruetouchGlobal.imHandle, imNo);
	}
	
	/**
	 * Adds one contact through the batch interface: dwCount is 1 to match the one-item array, the
	 * mark name is sent empty, and parentJid becomes the destination group serial.
	 */
	public static int imBatchAddContactsReq(String parentJid, String jid, EmMtMemberType type, int bitRate) {
		TBatchAddContacts imBatchAddContacts = new TBatchAddContacts();
		imBatchAddContacts.dwCount = 1;
		imBatchAddContacts.achDestGroupSn = parentJid;
		TBatchAddContactsItem[] atBatchContacts = new TBatchAddContactsItem[1];
		TBatchAddContactsItem imBatchAddContactsItem = new TBatchAddContactsItem();
		imBatchAddContactsItem.achMarkName = "";
		imBatchAddContactsItem.achMemberNO = jid;
		imBatchAddContactsItem.emMemberType = type;
		imBatchAddContactsItem.wBitRate = bitRate;
		atBatchContacts[0] = imBatchAddContactsItem;
		imBatchAddContacts.atBatchContacts = atBatchContacts;
		
		// Serialized with the bean's own toJson, whereas the delete and move requests below use
		// Gson.
		StringBuffer strImBatchAddContacts = new StringBuffer(imBatchAddContacts.toJson());
		JniKLog.rp(
				"IMBatchAddContactsReq",
				String.format(Locale.getDefault(), "imHandle=%s, %s", TruetouchGlobal.imHandle,
						strImBatchAddContacts));
		return ImCtrl.IMBatchAddContactsReq(TruetouchGlobal.imHandle, strImBatchAddContacts);
	}
	
	/**
	 * Deletes one contact through the batch interface; the dwCount of 1 matches the single TImSn
	 * in the array.
	 */
	public static int imBatchDelContactsReq(String sn) {
		TBatchDelContacts imBatchDelContacts = new TBatchDelContacts();
		imBatchDelContacts.dwCount = 1;
		TImSn[] atBatchContacts = new TImSn[1];
		TImSn item = new TImSn();
		item.achSn = sn;
		atBatchContacts[0] = item;
		imBatchDelContacts.atBatchContacts = atBatchContacts;
		Gson gson = new Gson();
		StringBuffer strImBatchDelContacts = new StringBuffer(gson.toJson(imBatchDelContacts));
		JniKLog.rp(
				"IMBatchDelContactsReq",
				String.format(Locale.getDefault(), "imHandle=%s, %s", TruetouchGlobal.imHandle,
						strImBatchDelContacts));
		return ImCtrl.IMBatchDelContactsReq(TruetouchGlobal.imHandle, strImBatchDelContacts);
	}
	
	/**
	 * Moves one contact to achDestGroupSn with the batch move bean, keeping the count and the
	 * one-element array in step.
	 */
	public static int imBatchMoveContactsReq(String sn, String achDestGroupSn) {
		TBatchMoveContacts imBatchAddContacts = new TBatchMoveContacts();
		imBatchAddContacts.dwCount = 1;
		imBatchAddContacts.achDestGroupSn = achDestGroupSn;
		TImSn item = new TImSn();
		item.achSn = sn;
		TImSn[] atBatchContacts = new TImSn[]{item};
		imBatchAddContacts.atBatchContacts = atBatchContacts;
		Gson gson = new Gson();
		StringBuffer strImBatchAddContacts = new StringBuffer(gson.toJson(imBatchAddContacts));
		JniKLog.rp(
				"IMBatchMoveContactsReq",
				String.format(Locale.getDefault(), "imHandle=%s, %s", TruetouchGlobal.imHandle,
						strImBatchAddContacts));
		return ImCtrl.IMBatchMoveContactsReq(TruetouchGlobal.imHandle, strImBatchAddContacts);
	}
	/** 设置文件保存路径*/
	public static int imSetFileSavePathReq(String path){
		// The path is sent as plain text, not JSON, and must be non-null for the StringBuffer
		// constructor.
		JniKLog.rp("IMSetFileSavePathReq",
				String.format(Locale.getDefault(), "imHandle=%s, path=%s", TruetouchGlobal.imHandle, path));
		return ImCtrl.IMSetFileSavePathReq(TruetouchGlobal.imHandle, new StringBuffer(path));
	}
	
	/**
	 * Takes no IM handle; only the rate is logged and passed to ImCtrl.
	 */
	public static int imSetFileTransferBitRateReq(int rate){
		JniKLog.rp("IMSetFileTransferBitRateReq",
				String.format(Locale.getDefault(), "rate=%s", rate));
		return ImCtrl.IMSetFileTransferBitRateReq(rate);
	}
	
	/**
	 * An empty file path returns without a request; otherwise the file details go into a
	 * TImFileShareReq serialized with Gson, and the int result of sending is dropped.
	 */
	public static void imSendFileReq(String DstNO,
			int fileType, String achFilePath, int dwFileSize, int dwContextId) {
		if(StringUtils.isNull(achFilePath)){
			return;
		}
		TImFileShareReq fileShareReq = new TImFileShareReq(DstNO, achFilePath, fileType, dwFileSize, dwContextId, true);
		Gson gson = new Gson();
		String tImFileShareReq = gson.toJson(fileShareReq);
		StringBuffer strImFileShareReq = new StringBuffer(tImFileShareReq);
		imSendFileReq(strImFileShareReq);
	}
	
	/** IM发送文件请求
	 * @param fileShareReq
	 * @return*/
	public static int imSendFileReq(StringBuffer fileShareReq) {
		if(fileShareReq == null){
			fileShareReq = new StringBuffer();
		}
		JniKLog.rp("IMSendFileReq",
				String.format(Locale.getDefault(), "imHandle=%s, %s", TruetouchGlobal.imHandle, fileShareReq));
		return ImCtrl.IMSendFileReq(TruetouchGlobal.imHandle, fileShareReq);
	}
	
	/** IM接收文件请求
	 * @param session			文件请求的会话ID
     * @param recv				是否接收该文件 
	 * @param setSavePath		是否设置文件保存路径
	 * @param path				文件保存路径
	 * @return*/
	public static int imAcceptFileReq(long session, boolean recv, boolean setSavePath, String path) {
		JniKLog.rp("IMAcceptFileReq",
				String.format(Locale.getDefault(), "imHandle=%s, fileSessionID=%s, recv=%s, setSavePath=%s, path=%s", TruetouchGlobal.imHandle, session, recv, setSavePath, path));
		// path is wrapped even when setSavePath is false, so it must be non-null in every case.
		return ImCtrl.IMAcceptFileReq(TruetouchGlobal.imHandle, session, recv, setSavePath, new StringBuffer(path));
	}
	/** IM取消文件
	 * @param session
	 * @return*/
	public static int imCancelFileReq(long session) {
		JniKLog.rp("IMCancelFileReq",
				String.format(Locale.getDefault(), "imHandle=%s, session=%s", TruetouchGlobal.imHandle, session));
		return ImCtrl.IMCancelFileReq(TruetouchGlobal.imHandle, session);
	}
	
	/** IM向确定的房间中发送文件消息 */
	public static void imSendGroupChatFileCmd(long dwSessionID, int nFileType, String achFileName, int dwFileSize, String ChatRoomId, int pClientId) {
		// A file name that StringUtils.isNull reports as empty returns without sending.
		if(StringUtils.isNull(achFileName)){
			return;
		}
		TRoomId groupChatId = new TRoomId(ChatRoomId);
		GUIDUtil.guid2();
		TImGroupChatFileShareReq groupChatFileShareReq = new TImGroupChatFileShareReq(achFileName, dwSessionID, nFileType, dwFileSize, pClientId, "", groupChatId);
		Gson gson = new Gson();
		String tImGroupChatFileShareReq = gson.toJson(groupChatFileShareReq);
		StringBuffer strImGroupChatFileShareReq = new StringBuffer(tImGroupChatFileShareReq);
		// The 0 given as nHandle does not reach ImCtrl, because the overload below always sends
		// TruetouchGlobal.imHandle.
		imSendGroupChatFileCmd(0, strImGroupChatFileShareReq);
	}
	
	/** 设置多人文件发送临时路径*/
	public static int imSetTempPath(String tempPath){
		// TextUtils.isEmpty treats null and an empty string alike; either returns -1 without a
		// request.
		if(TextUtils.isEmpty(tempPath)){
			return -1;
		}
		JniKLog.rp("ImSetTempPathCmd",
				String.format(Locale.getDefault(), "imHandle=%s, tempPath=%s", TruetouchGlobal.imHandle, tempPath));
		return ImCtrl.ImSetTempPathCmd(TruetouchGlobal.imHandle, new StringBuffer(tempPath));
	}
	
	/** IM向确定的房间中发送文件消息
	 * @param nHandle
	 * @param groupChatFileShareReq
	 * @return*/
	public static int imSendGroupChatFileCmd(int nHandle, StringBuffer groupChatFileShareReq) {
		// A null buffer is replaced by an empty one; both the log line and the ImCtrl call use the
		// global handle.
		if(groupChatFileShareReq == null){
			groupChatFileShareReq = new StringBuffer();
		}
		JniKLog.rp("IMSendGroupChatFileCmd",
				String.format(Locale.getDefault(), "imHandle=%s, %s", TruetouchGlobal.imHandle, groupChatFileShareReq));
		return ImCtrl.IMSendGroupChatFileCmd(TruetouchGlobal.imHandle, groupChatFileShareReq);
	}
	
	/**
	 * Only the int from ImCtrl comes back here; the server time itself is not returned by this
	 * method.
	 */
	public static int imGetServerTimeReq(){
		JniKLog.rp("IMGetServerTimeReq", TruetouchGlobal.imHandle);
		return ImCtrl.IMGetServerTimeReq(TruetouchGlobal.imHandle);
	}
	
	/** 获取IM域状态信息*/
	public static int imGetOrganizationStateReq(String strEntName) {
		// Null or whitespace-only names return -1; a name that passes is sent as given,
		// surrounding spaces included, since the trim is used only for the check.
		if(strEntName == null || strEntName.trim().isEmpty()){
			return -1;
		}
		JniKLog.rp(
				"ImGetOrganizationStateReq",
				String.format(Locale.getDefault(), "imHandle=%s, strEntName=%s", TruetouchGlobal.imHandle, strEntName));
		return ImCtrl.ImGetOrganizationStateReq(TruetouchGlobal.imHandle, new StringBuffer(strEntName));
	}
}
