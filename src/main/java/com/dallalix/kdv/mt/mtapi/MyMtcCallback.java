/*
 * Turns each JSON message from the terminal library into one handler call. Callback parses the
 * text and pulls out head.eventname, along with the body both as raw text and as a JSONObject.
 * Each message that parses goes to CrystalBall first; the name is then looked up
 * case-insensitively in RSP_BY_NAME, and prase switches on the matched EmRsp to one static
 * handler. Anything unmatched or unclaimed goes to ProductFlavorsCallback with the whole message.
 * getInstance hands out the one instance, whose public stopHanldeJni flag is its only per-instance
 * state. All handlers run synchronously on the thread that calls Callback.
 */
package com.dallalix.kdv.mt.mtapi;

import com.dallalix.kdv.mt.mtapi.calback.cw.ImChatMtcCallback;
import com.dallalix.kdv.mt.mtapi.calback.im.ImChatRoomMtcCallback;
import com.dallalix.kdv.mt.mtapi.calback.im.ImContactMtcCallback;
import com.dallalix.kdv.mt.mtapi.calback.im.LoginMtcCallback;
import com.dallalix.kdv.mt.mtapi.calback.mt.MeetingScheduleMtcCallback;
import com.dallalix.kdv.mt.mtapi.calback.mt.PersonalConfCallback;
import com.dallalix.kdv.mt.mtapi.calback.mt.RmtContactMtcCallback;
import com.dallalix.kdv.mt.mtapi.calback.mt.StructureMtcCallback;
import com.dallalix.kdv.mt.mtapi.calback.sm.SmMtcCallback;
import com.dallalix.kdv.mt.mtapi.calback.vconf.LiveMtcCallback;
import com.dallalix.kdv.mt.mtapi.calback.vconf.RecordMtcCallback;
import com.dallalix.kdv.mt.mtapi.calback.vconf.VconfMtcCallback;
import com.dallalix.kdv.mt.mtapi.calback.vconf.VodMtCallback;
import com.dallalix.truetouch.netmanagement.NetworkManageNMS;
import com.dallalix.truetouch.upgrade.UpgradeMtcCallback;
import com.dallalix.vconf.sdk.amulet.CrystalBall;
import com.dallalix.vconf.sdk.log.KLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The callback that MtcLibCtrl.startJni registers with the terminal library. Each message is one JSON text shaped
 * like {@link com.dallalix.kdv.mt.mtapi.bean.MtApi}: head {eventid, eventname, SessionID} and body. Each message
 * is shown to the conference SDK (CrystalBall, whose requests wait for their replies), and the event name picks the
 * app's handler; names matched nowhere here go to {@link ProductFlavorsCallback#prase}.
 */
public class MyMtcCallback implements IMtcCallback {

	/**
	 * Created on the first getInstance call and, being assigned only there under a null check,
	 * never replaced afterwards.
	 */
	private static MyMtcCallback instance;

	/** Event names of EmRsp, matched ignoring case like ProductFlavorsCallback. */
	private static final Map<String, EmRsp> RSP_BY_NAME = new HashMap<>();

	static {
		// Runs once when the class initialises, before any Callback can read the map, and nothing
		// writes to the map after that.
		for (EmRsp rsp : EmRsp.values()) {
			// The key is the constant's toString() in lower case, so ApsLoginResultNtf is stored
			// as "apsloginresultntf" and an incoming "APSLOGINRESULTNTF" finds it too. Locale.ROOT
			// keeps the lowering independent of the device locale; under a Turkish locale
			// "ImLoginRsp" would lower to "ımloginrsp" and miss. Two constants differing only in
			// case would share one key, and the later one in values() order would win.
			RSP_BY_NAME.put(rsp.toString().toLowerCase(Locale.ROOT), rsp);
		}
	}

	/** Set while logged off or leaving; handlers that must not act then read it. */
	public boolean stopHanldeJni;

	/**
	 * Private so that getInstance is the only way to get an instance.
	 */
	private MyMtcCallback() {
	}

	/**
	 * synchronized makes the null check and the creation one step, so two threads racing on the
	 * first call still get the same object.
	 */
	public static synchronized MyMtcCallback getInstance() {
		if (instance == null) {
			instance = new MyMtcCallback();
		}
		return instance;
	}

	/**
	 * Any JSONException, whether from parsing here or from a handler reached through prase, ends
	 * the message with one log line; other runtime exceptions from handlers are not caught and
	 * leave this method.
	 */
	@Override
	public void Callback(String strCallbackMsg) {
		try {
			// Malformed text throws here and skips everything below, the CrystalBall call
			// included.
			JSONObject jsRet = new JSONObject(strCallbackMsg);
			// getJSONObject throws when head is absent or not an object, while optString gives ""
			// for a missing eventname. An empty name still reaches CrystalBall, misses the map and
			// goes to ProductFlavorsCallback.
			String eventName = jsRet.getJSONObject("head").optString("eventname");
			// The raw body text used by CrystalBall and by some handlers: "" when body is absent,
			// and the object's JSON text when body is an object.
			String body = jsRet.optString("body");
			// Null unless body is a JSON object, so a body sent as a string or an array leaves it
			// null here.
			JSONObject jsBody = jsRet.optJSONObject("body");
			// Covers a body sent as a quoted string holding an object: "body":"{\"x\":1}" gives
			// the text {"x":1}, which is parsed here. A string body not starting with "{" leaves
			// jsBody null, and handlers taking jsBody then receive null. A string that starts with
			// "{" but does not parse throws, so that message never reaches CrystalBall.
			if (jsBody == null && body.startsWith("{")) {
				jsBody = new JSONObject(body);
			}
			// Runs before dispatch for every message that got this far, matched or not; if this
			// call throws, no handler runs for the message.
			CrystalBall.instance().onAppear(eventName, body);
			// optString never returns null, so the lowering cannot fail; a name with no EmRsp
			// gives null.
			EmRsp rsp = RSP_BY_NAME.get(eventName.toLowerCase(Locale.ROOT));
			// The null check comes first so that prase never switches on null, which would throw
			// NullPointerException. The fallback gets the whole message text, not just the body,
			// together with the parsed jsBody, which may be null.
			if (rsp == null || !prase(rsp, eventName, body, jsBody)) {
				ProductFlavorsCallback.prase(eventName, strCallbackMsg, jsBody);
			}
		} catch (JSONException e) {
			// The message is dropped after logging, and no further handler runs for it.
			KLog.p(4, "bad callback message %s: %s", strCallbackMsg, e);
		}
	}

	/**
	 * Hands one event to its handler.
	 *
	 * @return false if no handler here takes the event
	 */
	private boolean prase(EmRsp rsp, String eventName, String body, JSONObject jsBody) throws JSONException {
		// rsp is never null here because Callback checks it first. Each case makes exactly one
		// call and breaks to return true, and no handler's result is used. Depending on the case,
		// a handler gets jsBody (possibly null), the raw body text, or nothing.
		switch (rsp) {
			// login: APS, IM, platform, GK, services
			case ApsLoginResultNtf:
				// This case and SetH323PxyCfgNtf below are the only two that also pass the event
				// name on.
				LoginMtcCallback.parseApsLoginResultNtf(eventName, jsBody);
				break;
			case SetH323PxyCfgNtf:
				LoginMtcCallback.parseSetH323PxyCfgNtf(eventName, jsBody);
				break;
			case PushSrvLogin_Rsp:
				LoginMtcCallback.parsePushSrvLoginRsp(jsBody);
				break;
			case ImLoginRsp:
				LoginMtcCallback.parseImLoginRsp(jsBody);
				break;
			case RestGetPlatformAccountTokenRsp:
				// The only read of stopHanldeJni in this class. Its value at this moment is
				// passed, so a change made afterwards does not reach this call. This handler takes
				// the raw body text rather than jsBody.
				LoginMtcCallback.parseRestGetPlatformAccountTokenRsp(stopHanldeJni, body);
				break;
			case RestPassWordByMailRsp:
				LoginMtcCallback.parseRestPassWordByMailRsp(body);
				break;
			case RestUpdatePassword_Rsp:
				LoginMtcCallback.parseRestUpdatePasswordRsp(jsBody);
				break;
			case RestPlatformAPILoginRsp:
				LoginMtcCallback.parseRestPlatformAPILoginRsp(jsBody);
				break;
			case ImDisconnectedNtf:
				LoginMtcCallback.parseImDisconnectedNtf(jsBody);
				break;
			case ImUserDisconnectNtf:
				// Takes no arguments, so this event's body is ignored on this path.
				LoginMtcCallback.parseImUserDisconnectNtf();
				break;
			case ImNotifySecurityNtf:
				LoginMtcCallback.parseImNotifySecurityNtf(jsBody);
				break;
			case RegAuthResultNtf:
				LoginMtcCallback.parseRegAuthResult(jsBody);
				break;
			case RegResultNtf:
				LoginMtcCallback.parseGKRegResultNtf(jsBody);
				break;
			case SrvStartResultNtf:
				LoginMtcCallback.parseSrvStartResult(jsBody);
				break;
			case DiagnoseGetPortInfo_Rsp:
				LoginMtcCallback.parseDiagnoseGetPortInfo(jsBody);
				break;
			case SrvAddrsChanged_Ntf:
				// Gets the body text rather than jsBody, like RestPassWordByMailRsp above.
				LoginMtcCallback.parseSrvAddrsChangedNtf(body);
				break;
			case SetUseOspTelnet_Ntf:
				LoginMtcCallback.parseUseOspTelnetNtf(jsBody);
				break;
			case AgentLogInResultNtf:
				NetworkManageNMS.parseAgentLogInResultNtf(jsBody);
				break;

			// chat rooms
			case ImPersistentChatroomsNtf:
				ImChatRoomMtcCallback.parseImPersistentChatroomsNtf(jsBody);
				break;
			case ImPersistentChatroomsFinNtf:
				ImChatRoomMtcCallback.parseImPersistentChatroomsFinNtf(jsBody);
				break;
			case ImEnterPersistentRoomNtf:
				ImChatRoomMtcCallback.parseImEnterPersistentRoomNtf(jsBody);
				break;
			case ImEnterPersistentRoomFailNtf:
				ImChatRoomMtcCallback.parseImEnterPersistentRoomFailNtf(jsBody);
				break;
			case ImMulitChatCreateRsp:
				// Passes false as the second argument, and this is the only call to that handler
				// in this switch.
				ImChatRoomMtcCallback.parseImMulitChatCreateRsp(jsBody, false);
				break;
			case ImMulitChatCreateNtf:
				ImChatRoomMtcCallback.parseImMulitChatCreateNtf(jsBody);
				break;
			case ImMulitChatAddMemberRsp:
				ImChatRoomMtcCallback.parseImMulitChatAddMemberRsp(jsBody);
				break;
			case ImChatroomMemberBatchNtf:
				ImChatRoomMtcCallback.parseImChatroomMemberBatchNtf(jsBody);
				break;
			case ImMulitChatGetRostersRsp:
				ImChatRoomMtcCallback.parseImMulitChatGetRostersRsp(jsBody);
				break;
			case ImMulitChatDelMemberRsp:
				ImChatRoomMtcCallback.parseImMulitChatDelMemberRsp(jsBody);
				break;
			case ImGroupAddNtf:
			// ImGroupAddNtf falls through to the ImAddGroupInfoRsp handler, so both events are
			// parsed the same way.
			case ImAddGroupInfoRsp:
				ImContactMtcCallback.parseImAddGroupInfoRsp(jsBody);
				break;
			case ImAddMemberInfoRsp:
				// Shares its handler with ImMemberAddNtf below; true here and false there is the
				// only thing that tells the handler which event arrived.
				ImContactMtcCallback.parseImMemberAdd(jsBody, true);
				break;
			case ImMemberAddNtf:
				ImContactMtcCallback.parseImMemberAdd(jsBody, false);
				break;
			case ImBatchDelContactsRsp:
				ImContactMtcCallback.parseImBatchDelContactsRsp(jsBody);
				break;
			case ImMemberOnlineStateChangeNtf:
			// Both names fall through to the same online-state handler.
			case ImGetUsersStateExNtf:
				ImContactMtcCallback.parseImMemberOnlineStateChangeNtf(jsBody);
				break;
			case ImScreenChatromRsp:
				ImChatRoomMtcCallback.parseImScreenChatromRsp(jsBody);
				break;
			case ImScreenChatromRRsp:
				ImChatRoomMtcCallback.parseImScreenChatromRRsp(jsBody);
				break;
			case ImQueryEnterSavedPersistentChatroomsRsp:
				ImChatRoomMtcCallback.parseImQueryEnterSavedPersistentChatroomsRsp(jsBody);
				break;
			case ImDeclineNtf:
				ImChatRoomMtcCallback.parseImDeclineNtf(jsBody);
				break;
			case ImMulitChatQuitRsp:
				ImChatRoomMtcCallback.parseImMulitChatQuitRsp(jsBody);
				break;
			case ImGetScreenedChatromsRsp:
				ImChatRoomMtcCallback.parseImGetScreenedChatromsRsp(jsBody);
				break;
			case ImNotifyRoomConfigNtf:
				ImChatRoomMtcCallback.parseImNotifyRoomConfigNtf(jsBody);
				break;
			case ImSetChatroomRsp:
				ImChatRoomMtcCallback.parseImSetChatroomRsp(jsBody);
				break;
			case ImMulitChatDestroyNtf:
				ImChatRoomMtcCallback.parseImMulitChatDestroyNtf(jsBody);
				break;
			case ImMulitChatDestroyRsp:
				ImChatRoomMtcCallback.parseImMulitChatDestroyRsp(jsBody);
				break;

			// chat
			case ImCharStateNtf:
				ImChatMtcCallback.parseImCharStateNtf(jsBody);
				break;
			case ImSendP2PMessageRsp:
				ImChatMtcCallback.parseImSendP2PMessageRsp(jsBody);
				break;
			case ImSendP2PMessageInstantRsp:
				ImChatMtcCallback.parseImSendP2PMessageInstantRsp(jsBody);
				break;
			case ImSendP2PMessageNtf:
				ImChatMtcCallback.parseImSendP2PMessageNtf(jsBody);
				break;
			case ImSendFileRsp:
				ImChatMtcCallback.parseImSendFileRsp(jsBody);
				break;
			case ImFileShareOfferNtf:
				ImChatMtcCallback.parseImFileShareOfferNtf(jsBody);
				break;
			case ImFileShareStartNtf:
				ImChatMtcCallback.parseImFileShareStartNtf(jsBody);
				break;
			case ImFileShareProgressNtf:
				ImChatMtcCallback.parseImFileShareProgressNtf(jsBody);
				break;
			case ImFileShareCompleteNtf:
				ImChatMtcCallback.parseImFileShareCompleteNtf(jsBody);
				break;
			case ImFileShareFailureNtf:
				ImChatMtcCallback.parseImFileShareFailureNtf(jsBody);
				break;
			case ImFileShareCancelNtf:
				ImChatMtcCallback.parseImFileShareCancelNtf(jsBody);
				break;
			case ImCancelFileRsp:
				ImChatMtcCallback.parseImCancelFileRsp(jsBody);
				break;
			case ImAcceptFileRsp:
				ImChatMtcCallback.parseImAcceptFileRsp(jsBody);
				break;
			case ImSendMulitSMSRsp:
				ImChatMtcCallback.parseImSendMulitSMSRsp(jsBody);
				break;
			case ImSendMulitSMSNtf:
				ImChatMtcCallback.parseImSendMulitSMSNtf(jsBody);
				break;
			case ImSendGroupChatFileRsp:
				ImChatMtcCallback.parseImSendGroupChatFileRsp(jsBody);
				break;
			case ImChatroomPictureOpenNtf:
				ImChatMtcCallback.parseImChatroomPictureOpenNtf(jsBody);
				break;
			case ImChatroomPictureDataNtf:
				ImChatMtcCallback.parseImChatroomPictureDataNtf(jsBody);
				break;
			case ImChatroomPictureCloseNtf:
				ImChatMtcCallback.parseImChatroomPictureCloseNtf(jsBody);
				break;
			case ImChatroomPictureFailNtf:
				ImChatMtcCallback.parseImChatroomPictureFailNtf(jsBody);
				break;
			case ImNotifyOfflineMsgOverflowNtf:
				ImChatMtcCallback.parseImNotifyOfflineMsgOverflowNtf(jsBody);
				break;
			case ImNotifyOfflineFileMsgOverflow_Ntf:
				ImChatMtcCallback.ImNotifyOfflineFileMsgOverflowNtf(jsBody);
				break;
			case ImSendCharStateRsp:
				ImChatMtcCallback.parseImSendCharStateRsp(jsBody);
				break;

			// meetings
			case RestGetMeetingShortRoomNtf:
				MeetingScheduleMtcCallback.parseRestGetMeetingShortRoom(jsBody);
				break;
			case RestGetMeetingListRsp:
				// Gets no arguments, so this event's body is not passed on.
				MeetingScheduleMtcCallback.parseRestGetMeetingListRsp();
				break;
			case CreateTerminalFeedback_Rsp:
				// This case and the two participant and short-meeting cases below hand over the
				// raw body text instead of jsBody.
				MeetingScheduleMtcCallback.parseCreateTerminalFeedbackRsp(body);
				break;
			case RestGetShortMeetingNtf:
				MeetingScheduleMtcCallback.parseRestGetShortMeetingNtf(body);
				break;
			case RestGetMeetingList_FinNtf:
				MeetingScheduleMtcCallback.parseRestGetMeetingListFinNtf(jsBody);
				break;
			case RestGetParticipantsNtf:
				MeetingScheduleMtcCallback.parseRestGetParticipantsNtf(body);
				break;
			case RestGetParticipants_Fin_Rsp:
				MeetingScheduleMtcCallback.parseRestGetParticipantsNtfFinish();
				break;
			case RestGetMeetingInfoRsp:
				MeetingScheduleMtcCallback.parseRestGetMeetingInfoRsp(jsBody);
				break;
			case RestGetRegularRsp:
				MeetingScheduleMtcCallback.parseRestGetRegularRsp(jsBody);
				break;
			case RestAddMeetingRsp:
				MeetingScheduleMtcCallback.paseRestAddMeetingRsp(jsBody);
				break;
			case RestStartMeetingRsp:
				MeetingScheduleMtcCallback.paseRestStartMeetingRsp(jsBody);
				break;
			case RestModifyMeetingRsp:
				MeetingScheduleMtcCallback.paseRestModifyMeetingRsp(jsBody);
				break;
			case DeleteMeetingRsp:
				MeetingScheduleMtcCallback.paseDeleteMeetingRsp(jsBody);
				break;
			case RestMeetingFeedRsp:
				MeetingScheduleMtcCallback.parseRestMeetingFeedRsp(jsBody);
				break;
			case RestMeetingRegularFeedRsp:
				MeetingScheduleMtcCallback.parseRestMeetingRegularFeedRsp(jsBody);
				break;
			case RestAppGetAllNotifyRsp:
				MeetingScheduleMtcCallback.parseRestAppGetAllNotifyRsp(jsBody);
				break;
			case GetCometdMessage_Ntf:
				MeetingScheduleMtcCallback.parseGetCometdMessageNtf(jsBody);
				break;
			case RestGetNotifyByIdRsp:
				MeetingScheduleMtcCallback.parseRestGetNotifyByIdRsp(jsBody);
				break;
			case RestGetMeetingDeadLineRsp:
				MeetingScheduleMtcCallback.parseGetMeetingDeadLineRsp(jsBody);
				break;
			case RestGetPersonalTemplateListRsp:
				MeetingScheduleMtcCallback.parseRestGetPersonalTemplateListRsp(jsBody);
				break;
			case RestGetPersonalTemplateListFinRsp:
				MeetingScheduleMtcCallback.parseRestGetPersonalTemplateListFinRsp(jsBody);
				break;
			case RestGetPublicTemplateListRsp:
				MeetingScheduleMtcCallback.parseRestGetPublicTemplateListRsp(jsBody);
				break;
			case RestGetPublicTemplateListFinRsp:
				MeetingScheduleMtcCallback.parseRestGetPublicTemplateListFinRsp(jsBody);
				break;
			case RestGetPersonalTemplateByIDRsp:
				// Shares parseRestGetTemplateByIDRsp with RestGetPublicTemplateByIDRsp: true is
				// passed here and false there.
				MeetingScheduleMtcCallback.parseRestGetTemplateByIDRsp(jsBody, true);
				break;
			case RestGetPublicTemplateByIDRsp:
				MeetingScheduleMtcCallback.parseRestGetTemplateByIDRsp(jsBody, false);
				break;
			case RestGetPersonalTemplatesList_Rsp:
				MeetingScheduleMtcCallback.parseRestGetNewPersonalTemplateListRsp(jsBody);
				break;
			case RestGetCommonTemplateList_Rsp:
				MeetingScheduleMtcCallback.parseRestGetNewPublicTemplateListRsp(jsBody);
				break;
			case RestGetPerTemplateByID_Rsp:
				// The _Rsp pair uses the separate parseRestGetNewTemplateByIDRsp in the same way,
				// with true for RestGetPerTemplateByID_Rsp and false for
				// RestGetCommonTemplateByID_Rsp.
				MeetingScheduleMtcCallback.parseRestGetNewTemplateByIDRsp(jsBody, true);
				break;
			case RestGetCommonTemplateByID_Rsp:
				MeetingScheduleMtcCallback.parseRestGetNewTemplateByIDRsp(jsBody, false);
				break;
			case RestGetMeetingRoomIdNtf:
				MeetingScheduleMtcCallback.parseRestGetMeetingRoomId(jsBody);
				break;
			case RestAppClearAllMeetingNotifyRsp:
				MeetingScheduleMtcCallback.parseRestAppClearAllMeetingNotifyRsp(jsBody);
				break;
			case RestAppClearNotifyRsp:
				MeetingScheduleMtcCallback.parseRestAppClearNotifyRsp(jsBody);
				break;
			case RestQueryFreeRoomsRsp:
				MeetingScheduleMtcCallback.parseRestQueryFreeRoomsRsp(jsBody);
				break;
			case RestQueryFreeRoomsFinRsp:
				MeetingScheduleMtcCallback.parseRestQueryFreeRoomsFinNtf(jsBody);
				break;
			case RestQueryMeetingRegionsRsp:
				MeetingScheduleMtcCallback.parseRestQueryMeetingRegionsRsp(jsBody);
				break;
			case RestQueryMeetingRegionsFinRsp:
				MeetingScheduleMtcCallback.parseRestQueryMeetingRegionsFinNtf(jsBody);
				break;
			case RestLockMeetingRoomsRsp:
				MeetingScheduleMtcCallback.paseRestLockMeetingRoomsRsp(jsBody);
				break;
			case RestLockMeetingRoomsFinRsp:
				MeetingScheduleMtcCallback.paseRestLockMeetingRoomsFinNtf(jsBody);
				break;
			case RestMeetingUnlockRsp:
				MeetingScheduleMtcCallback.paseRestMeetingUnlockRsp(jsBody);
				break;
			case IfExistLockByFormkeyRsp:
				MeetingScheduleMtcCallback.paseIfExistLockByFormkeyRsp(jsBody);
				break;
			case RestCreatePersonalMeetingRoom_Rsp:
				// The three personal meeting-room responses go to PersonalConfCallback, not
				// MeetingScheduleMtcCallback, although they sit in this group.
				PersonalConfCallback.createPersonalMeetingRoom(jsBody);
				break;
			case RestModifyPersonalMeetingRoom_Rsp:
				PersonalConfCallback.modifyPersonalMeetingRoom(jsBody);
				break;
			case RestGetPersonalMeetingRoom_Rsp:
				PersonalConfCallback.getPersonalMeetingRoom(jsBody);
				break;

			// organization
			case RestUserListByStr_Rsp:
				RmtContactMtcCallback.parseRestUserListByStrRsp(jsBody);
				break;
			case RestConditionQuery_Rsp:
				RmtContactMtcCallback.parseRestConditionQueryRsp(jsBody);
				break;
			case RestGetAccountInfo_Rsp:
				RmtContactMtcCallback.parseRestGetAccountInfoRsp(jsBody);
				break;
			case RestQueryUserInfo_Rsp:
				RmtContactMtcCallback.parseRestQueryUserInfoRsp(jsBody);
				break;
			case RestUpdateAccountInfo_Rsp:
				RmtContactMtcCallback.parseRestUpdateAccountInfoRsp(jsBody);
				break;
			case RestMotifyUserPortrait_Rsp:
				RmtContactMtcCallback.parseRestMotifyUserPortraitRsp(jsBody);
				break;
			case RestGetGroup_Rsp:
				StructureMtcCallback.parseRestGetGroupRsp(jsBody);
				break;
			case RestGetPublicGroup_Rsp:
				StructureMtcCallback.parseRestGetPublicGroupRsp(jsBody);
				break;
			case RestGetPublicGroup_Fin_Rsp:
				StructureMtcCallback.parseRestGetPublicGroupFinRsp(jsBody);
				break;
			case RestGetPublicGroupVersion_Rsp:
				StructureMtcCallback.parseRestGetPublicGroupVersionRsp(jsBody);
				break;
			case RestGetPublicGroupUser_Rsp:
				StructureMtcCallback.parseRestGetPublicGroupUserRsp(jsBody);
				break;
			case RestGetPublicGroupUser_Fin_Rsp:
				StructureMtcCallback.parseRestGetPublicGroupUserFinRsp(jsBody);
				break;
			case RestGetUserDomain_Rsp:
				StructureMtcCallback.parseRestGetUserDomainRsp(jsBody);
				break;
			case RestGetUserDomain_Fin_Rsp:
				StructureMtcCallback.parseRestGetUserDomainFinRsp(jsBody);
				break;
			case RestGetCompanyEmployeeCount_Rsp:
				StructureMtcCallback.parseRestGetCompanyEmployeeCountRsp(jsBody);
				break;
			case RestGetUserDomainDepartments_Rsp:
				StructureMtcCallback.parseRestGetUserDomainDepartmentsRsp(jsBody);
				break;
			case RestGetUserDomainDepartments_Fin_Rsp:
				StructureMtcCallback.parseRestGetUserDomainDepartmentsFinRsp(jsBody);
				break;
			case RestGetAllUserDomainUser_Rsp:
				StructureMtcCallback.parseRestGetAllUserDomainUserRsp(jsBody);
				break;
			case RestGetAllUserDomainUser_Fin_Rsp:
				StructureMtcCallback.parseRestGetAllUserDomainUserFinRsp(jsBody);
				break;
			case RestGetDepartmentAllUser_Rsp:
				// The RestGetDepartmentAllUser pair maps to handlers named for domain departments
				// and users, so a search by event name will not find these handlers.
				StructureMtcCallback.parseRestGetUserDomainDepartmentsAndUsersRsp(jsBody);
				break;
			case RestGetDepartmentAllUser_Fin_Rsp:
				StructureMtcCallback.parseRestGetUserDomainDepartmentsAndUsersFinRsp(jsBody);
				break;

			// calls and conferences
			case ConfInComingNtf:
				VconfMtcCallback.parseConfInComingNtf(jsBody);
				break;
			case ConfCallingNtf:
				VconfMtcCallback.parseConfCallingNtf(jsBody);
				break;
			case P2PStartedNtf:
				VconfMtcCallback.parseP2PStartedNtf(jsBody);
				break;
			case MulConfStartedNtf:
				VconfMtcCallback.parseMulConfStartedNtf(jsBody);
				break;
			case P2PEndedNtf:
			// P2PEndedNtf, MulConfEndedNtf and ConfCanceledNtf all reach parseConfEndedNtf with
			// only jsBody, so that handler cannot tell from the name which of the three arrived.
			case MulConfEndedNtf:
			case ConfCanceledNtf:
				VconfMtcCallback.parseConfEndedNtf(jsBody);
				break;
			case ConfInfoNtf:
				VconfMtcCallback.parseConfInfoNtf(jsBody);
				break;
			case ChairPosNtf:
				VconfMtcCallback.parseChairPosNtf(jsBody);
				break;
			case ChairTokenGetNtf:
				VconfMtcCallback.parseChairTokenGetNtf(jsBody);
				break;
			case SpeakerPosNtf:
				VconfMtcCallback.parseSpeakerPosNtf(jsBody);
				break;
			case CallEncryptNtf:
				VconfMtcCallback.parseCallEncryptNtf(jsBody);
				break;
			case RestGetConferenceList_Rsp:
				VconfMtcCallback.parseRestGetConferenceListRsp(jsBody);
				break;
			case RestGetConferenceList_Fin_Rsp:
				VconfMtcCallback.parseRestGetConferenceListFinRsp(jsBody);
				break;
			case RestGetVConfList_Rsp:
				VconfMtcCallback.parseRestGetVConfListRsp(jsBody);
				break;
			case RestGetVConfList_Fin_Rsp:
				VconfMtcCallback.parseRestGetVConfListFinRsp(jsBody);
				break;

			// conference record, VRS live and VOD
			case RestStartRecord_Rsp:
				RecordMtcCallback.parseRestStartRecord(jsBody);
				break;
			case RestModifyRecordState_Rsp:
				RecordMtcCallback.parseRestModifyRecordState(jsBody);
				break;
			case RestGetRecordState_Rsp:
				RecordMtcCallback.parseRestGetRecordState(jsBody);
				break;
			case RestStopRecord_Rsp:
				RecordMtcCallback.parseRestStopRecord(jsBody);
				break;
			case RestGetRecordList_Rsp:
				RecordMtcCallback.parseRestGetRecordList(jsBody);
				break;
			case RestGetRecordList_Fin_Rsp:
				RecordMtcCallback.parseRestGetRecordListFin(jsBody);
				break;
			case SetVRSCfgNtf:
				// Takes the body text, unlike VodLogin_Ntf just below, which takes jsBody.
				LiveMtcCallback.vodVrsLogin(body);
				break;
			case VodLogin_Ntf:
				LiveMtcCallback.vodVrsLoginResult(jsBody);
				break;
			case VrsRightMask_Ntf:
				LiveMtcCallback.parseRightMask(jsBody);
				break;
			case VrsUsrInfo_Ntf:
				LiveMtcCallback.parseVrsUsrInfo(body);
				break;
			case VodGetRoomListInfo_Ntf:
				LiveMtcCallback.parseVrsRoomList(jsBody);
				break;
			case VodGetRoomListInfo_Fin_Ntf:
				// Like RestGetParticipants_Fin_Rsp and VodGetFolderInfo_Fin_Ntf, this finish event
				// is handled with no arguments.
				LiveMtcCallback.parseVrsRoomListFinish();
				break;
			case VodGetFolderInfo_Rsp:
				VodMtCallback.parseVodGetFolderInfo(jsBody);
				break;
			case VodGetFolderInfo_Fin_Ntf:
				VodMtCallback.parseVodGetFolderInfoFin();
				break;
			case VodGetPrgsInfo_Rsp:
				VodMtCallback.parseVodGetPrgsInfo(jsBody);
				break;

			// security (the rest of SmMtcCallback's events go through ProductFlavorsCallback)
			case GetEncryptTypeCfgRsp:
			// Both names fall through to praseGetEncrypt.
			case GetEncryptType_Ntf:
				SmMtcCallback.praseGetEncrypt(jsBody);
				break;

			// upgrade
			case CheckUpgradeResultNtf:
				UpgradeMtcCallback.parseCheckUpgradeResultNtf(jsBody);
				break;
			case UpgradeVersionInfoNtf:
				UpgradeMtcCallback.parseUpgradeVersionInfoNtf(jsBody);
				break;
			case UpgradeFileDownloadInfoNtf:
				UpgradeMtcCallback.parseUpgradeFileDownloadInfoNtf(jsBody);
				break;
			case UpgradeFileDownloadOkNtf:
				UpgradeMtcCallback.parseUpgradeFileDownloadOkNtf(jsBody);
				break;
			case UpgradeDisconnectServerNtf:
				// Every upgrade case passes only jsBody, so a body sent as text that is not an
				// object arrives at these handlers as null.
				UpgradeMtcCallback.parseUpgradeDisconnectServerNtf(jsBody);
				break;

			// Reached by each EmRsp constant that no case above lists; returning false makes
			// Callback pass the message on to ProductFlavorsCallback.
			default:
				return false;
		}
		// Every matched case breaks to here, whatever its handler did.
		return true;
	}
}
