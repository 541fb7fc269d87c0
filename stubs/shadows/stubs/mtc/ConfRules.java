/*
 * Stand-in for the native terminal library's conference and meeting handling (the requests of the
 * conference SDK's MagicBook table and of MeetingLibCtrl): booked meetings, instant conferences,
 * joining, calls, incoming calls, members, mute, chair, share, prolong, record and passwords, all
 * computed from the Platform state. Used only by Rules/MtcEngine.
 */
package stubs.mtc;

import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static stubs.mtc.MtcEngine.basetype;
import static stubs.mtc.MtcEngine.json;
import static stubs.mtc.MtcEngine.mainAss;
import static stubs.mtc.MtcEngine.obj;
import static stubs.mtc.MtcEngine.str;

final class ConfRules {

	static final int PROTOCOL_RTC = 4; // EmConfProtocol.emrtc
	static final int PROTOCOL_H323 = 1; // EmConfProtocol.em323 (the terminal library's own calls)
	static final int PROTOCOL_SIP = 2; // EmConfProtocol.emsip
	// EmMtCallState (ordinal) of the terminal library's call link
	static final int CALL_OUTING = 1, CALL_INCOMING = 2, CALL_P2P = 3, CALL_MCC = 4;
	static final int SEAT_SPEAKING = 0; // EmMeetingType.emSpeakingMeeting_Api
	// EmMtCallDisReason (value, com.dallalix.truetouch.vconf.constant)
	static final int DIS_BUSY = 0, DIS_NORMAL = 1, DIS_REJECTED = 2, DIS_UNREACHABLE = 3, DIS_CANCEL_PWD = 4;
	static final int AUTH_CANCELLED = 1; // EmCancelAuth.emAuthReasonCancel (ordinal)
	// EmRestMeetingState
	static final int MEETING_BOOK = 1, MEETING_START = 2, MEETING_END = 3;
	// TMTMeetingListParam.dwstate: 0 every meeting, 1 those not ended, 2 ended ones (history)
	static final int LIST_OPEN = 1, LIST_ENDED = 2;
	static final int REST_OK = Rules.REST_OK, REST_FAILED = Rules.REST_FAILED, REST_NOT_FOUND = 1002, NO_PERSONAL_ROOM = 99987;

	private final MtcEngine e;
	private final Platform p;

	// the terminal's call state
	JSONObject conf; // the conference this terminal is in
	JSONObject pending; // joining, waiting for the conference password
	JSONObject pendingDyn; // joining, waiting for the dynamic password
	JSONObject invite; // an incoming call not yet answered
	int myTer;
	boolean mute, quiet, sharing;

	ConfRules(MtcEngine e) {
		this.e = e;
		this.p = e.p;
	}

	Object handle(String name, Object[] a) throws Exception {
		switch (name) {
			// ---------------------------------------------------------------- booked meetings
			case "MeetingCtrl.MGRestCreateBookConferenceReq":
				bookConf(json(a[0]), null, "RestCreateBookConference_Rsp");
				return 0;
			case "MeetingCtrl.MGRestUpdateBookConferenceReq": {
				JSONObject r = json(a[0]);
				bookConf(r, meetingByConf(str(r, "achConfID", "achMeetingID")), "RestUpdateBookConference_Rsp");
				return 0;
			}
			case "MeetingCtrl.MGRestDeleteBookConferenceReq": {
				JSONObject m = meetingByConf(plain(a[0]));
				boolean ok = e.platform && m != null && mine(m);
				if (ok) {
					p.meetings.remove(m);
					notifyParticipants(m, NOTIFY_CANCEL);
				}
				e.post("RestDeleteBookConference_Rsp", obj("dwErrorID", ok ? REST_OK : m == null ? REST_NOT_FOUND : REST_FAILED));
				return 0;
			}
			case "MeetingCtrl.MGRestGetMeetingsListReq":
				meetingList(json(a[0]));
				return 0;
			case "MeetingCtrl.MGRestGetConferenceInfoByIDReq":
			case "MeetingCtrl.MGRestGetBookConferenceInfoByIDReq": {
				JSONObject m = meetingByConf(plain(a[0]));
				String ev = name.endsWith("MGRestGetConferenceInfoByIDReq") ? "RestGetConferenceInfoByID_Rsp" : "RestGetBookConferenceInfoByID_Rsp";
				e.post(ev, mainAss(obj("dwErrorID", e.platform && m != null ? REST_OK : REST_NOT_FOUND), m == null ? obj() : meetingInfo(m)));
				return 0;
			}
			case "MeetingCtrl.MGRestGetInstantConfInfoByIDReq": {
				JSONObject c = p.conference(plain(a[0]));
				e.post("RestGetInstantConfInfoByID_Rsp", mainAss(obj("dwErrorID", e.platform && c != null ? REST_OK : REST_NOT_FOUND),
						c == null ? obj() : obj("dwId", 0, "achSubject", c.optString("name"), "dwStatus", MEETING_START, "achBrief", "",
								"achStartTime", time(c.optLong("start")), "achEndTime", time(c.optLong("start") + c.optInt("duration") * 60000L),
								"achOrganizer", c.optString("creatorName"), "achOrganizerMoid", c.optString("creator"), "dwIsVideo", 1,
								"tMTVideoConfInfo", obj("achConfE164", c.optString("e164"), "achConfName", c.optString("name")))));
				return 0;
			}
			case "MeetingCtrl.MGRestGetConferenceListReq": {
				JSONArray list = new JSONArray();
				if (e.platform) for (JSONObject c : p.conferences) // the running conferences: those someone is in
					if (members(c).length() > 0 && (c.optBoolean("public", true) || member(c, e.user.optString("e164")) != null))
						list.put(obj("achConfE164", c.optString("e164"), "achConfName", c.optString("name"), "dwDuration", c.optInt("duration"),
								"achStartTime", time(c.optLong("start")), "bNeedPwd", !c.optString("password").isEmpty(),
								"dwMtNum", members(c).length()));
				e.post("RestGetConferenceList_Rsp", mainAss(obj("dwErrorID", e.platform ? REST_OK : REST_FAILED), obj("dwTotalCount", list.length(), "atConfList", list)));
				e.post("RestGetConferenceList_Fin_Rsp", obj());
				return 0;
			}
			case "MeetingCtrl.MGRestGetVConfListReq": {
				JSONArray rooms = new JSONArray();
				for (JSONObject c : p.conferences)
					if (c.optBoolean("virtualRoom")) rooms.put(obj("achConfId", c.optString("e164"), "achConfName", c.optString("name"),
							"achConfE164", c.optString("e164"), "achVirualRoomName", c.optString("name"), "emConfStatus", members(c).length() > 0 ? 1 : 0,
							"emMaxJoinMt", 2, "emResolution", 3)); // room size (EmMtMaxJoinMt ordinal: 64) and resolution (1080p), always sent
				e.post("RestGetVConfList_Rsp", mainAss(obj("dwErrorID", e.platform ? REST_OK : REST_FAILED), obj("dwTotal", rooms.length(), "atConfInfo", rooms)));
				e.post("RestGetVConfList_Fin_Rsp", obj());
				return 0;
			}
			case "MeetingCtrl.MGGetConfNameVerifyReq": {
				String n = str(json(a[0]), "achName", "achConfName", "basetype");
				boolean taken = false;
				for (JSONObject c : p.conferences) taken |= c.optString("name").equals(n);
				e.post("GetConfNameVerify_Rsp", obj("dwErrorID", !e.platform ? REST_FAILED : n.isEmpty() || taken ? REST_FAILED : REST_OK));
				return 0;
			}
			case "MeetingCtrl.MGGetShareConfLinkReq": {
				// the link this app opens (its truelink://joinconf filter, read by LauncherUI): the conference's number and name
				String id = plain(a[0]);
				JSONObject c = p.conference(id), m = c == null ? meetingByConf(id) : null;
				boolean ok = e.platform && (c != null || m != null);
				e.post("GetShareConfLink_Rsp", mainAss(obj("dwErrorID", ok ? REST_OK : REST_NOT_FOUND),
						obj("basetype", ok ? new Uri.Builder().scheme("truelink").authority("joinconf")
								.appendQueryParameter("confId", c != null ? c.optString("e164") : m.optString("confId"))
								.appendQueryParameter("confName", (c != null ? c : m).optString("name")).build().toString() : "")));
				return 0;
			}
			case "MeetingCtrl.MGGetAPIVersionReq":
				e.post("GetAPIVersion_Rsp", mainAss(obj("dwErrorID", e.platform ? REST_OK : REST_FAILED), basetype(majorVersion())));
				return 0;

			// ---------------------------------------------------------------- meetings, older REST requests (MeetingLibCtrl)
			case "MeetingCtrl.MGRestGetMeetingListReq":
				oldMeetingList(json(a[0]));
				return 0;
			case "MeetingCtrl.MGRestAddMeetingReq":
			case "MeetingCtrl.MGRestModifyMeetingReq": {
				JSONObject r = json(a[0]);
				boolean add = name.endsWith("AddMeetingReq");
				JSONObject m = add ? null : meetingByConf(String.valueOf(r.optInt("dwMeetingID", r.optInt("dwMeetingId"))));
				long start = millis(r.optString("achDay") + " " + r.optString("achStartShortTime"), 0);
				long end = millis(r.optString("achDay") + " " + r.optString("achEndShortTime"), 0);
				boolean ok = e.platform && !str(r, "achSubject").isEmpty() && start > 0 && end > start && (add || m != null && mine(m));
				if (ok) {
					if (m == null) {
						m = obj("id", p.nextId++, "confId", p.newConfE164(), "organizer", e.user.optString("account"));
						p.meetings.add(m);
					}
					m.put("name", str(r, "achSubject"));
					m.put("start", time(start));
					m.put("duration", (int) ((end - start) / 60000));
					m.put("brief", r.optString("achBrief"));
					JSONArray ps = new JSONArray();
					JSONArray in = r.optJSONArray("achParticipants");
					for (int i = 0; in != null && i < in.length(); i++) ps.put(obj("achAccount", in.getString(i)));
					m.put("participants", ps);
					m.put("state", MEETING_BOOK);
					notifyParticipants(m, add ? NOTIFY_CREATE : NOTIFY_UPDATE);
				}
				e.post(add ? "RestAddMeetingRsp" : "RestModifyMeetingRsp", mainAss(errPair(ok ? REST_OK : m == null && !add ? REST_NOT_FOUND : REST_FAILED),
						obj("dwMeetingID", m == null ? 0 : m.optInt("id"))));
				return 0;
			}
			case "MeetingCtrl.MGRestDeleteMeetingReq":
			case "MeetingCtrl.MGRestStartMeetingReq":
			case "MeetingCtrl.MGRestStartMeetingNowReq":
			case "MeetingCtrl.MGRestEndMeetingReq": {
				int id = (Integer) a[0];
				JSONObject m = meetingByConf(String.valueOf(id));
				boolean ok = e.platform && m != null && mine(m);
				String ev;
				if (name.endsWith("DeleteMeetingReq")) {
					ev = "DeleteMeetingRsp";
					if (ok) {
						p.meetings.remove(m);
						notifyParticipants(m, NOTIFY_CANCEL);
					}
				} else if (name.endsWith("EndMeetingReq")) {
					ev = "RestEndMeetingRsp";
					if (ok) {
						m.put("state", MEETING_END);
						JSONObject c = p.conference(m.optString("confId"));
						if (c != null) p.conferences.remove(c);
					}
				} else {
					ev = "RestStartMeetingRsp";
					if (ok) {
						m.put("state", MEETING_START);
						notifyParticipants(m, NOTIFY_STARTED);
					}
				}
				e.post(ev, mainAss(errPair(ok ? REST_OK : m == null ? REST_NOT_FOUND : REST_FAILED), obj("dwMeetingID", id)));
				return 0;
			}
			case "MeetingCtrl.MGRestGetMeetingInfoReq": {
				JSONObject m = meetingByConf(String.valueOf((Integer) a[0]));
				boolean ok = e.platform && m != null;
				e.post("RestGetMeetingInfoRsp", mainAss(errPair(ok ? REST_OK : REST_NOT_FOUND), ok ? oldMeetingInfo(m) : obj()));
				if (!ok) return 0;
				JSONArray ps = m.optJSONArray("participants"), out = new JSONArray();
				for (int i = 0; ps != null && i < ps.length(); i++) {
					JSONObject u = p.account(str(ps.getJSONObject(i), "achAccount", "achMoId", "account"));
					out.put(obj("achName", u == null ? str(ps.getJSONObject(i), "achName") : u.optString("alias"), "achMoId", u == null ? "" : u.optString("moid"),
							"achEmail", u == null ? "" : u.optString("email"), "achParticipantNo", u == null ? str(ps.getJSONObject(i), "achAccount") : u.optString("e164"),
							"dwParticipantType", 1, "emParticipantResponse", feedback(m, u)));
				}
				e.post("RestGetParticipants_Rsp", obj("dwID", m.optInt("id"), "achConfE164", m.optString("confId"), "dwParticipantCount", out.length(),
						"byCnt", out.length(), "tMTParticipantInfo", out));
				e.post("RestGetParticipants_Fin_Rsp", obj());
				return 0;
			}
			case "MeetingCtrl.MGRestMeetingFeedReq": {
				JSONObject r = json(a[0]);
				JSONObject m = meetingByConf(String.valueOf(r.optInt("dwMeetingId")));
				boolean ok = e.platform && m != null && concerns(m);
				if (ok) {
					JSONObject fb = m.optJSONObject("feedback");
					if (fb == null) m.put("feedback", fb = new JSONObject());
					fb.put(e.user.optString("account"), r.optInt("dwAccept") == 1);
				}
				e.post("RestMeetingFeedRsp", mainAss(errPair(ok ? REST_OK : REST_FAILED), obj("dwJoinType", r.optInt("dwJoinType"),
						"dwMeetingId", r.optInt("dwMeetingId"), "dwAccept", r.optInt("dwAccept"))));
				return 0;
			}
			case "MeetingCtrl.MGRestAppGetAllNotifyReq": {
				int n = 0;
				if (e.platform) for (JSONObject x : p.notifications) if (p.account(x.optString("to")) == e.user && x.optInt("type") == NOTIFY_CREATE) n++;
				e.post("RestAppGetAllNotifyRsp", mainAss(errPair(e.platform ? REST_OK : REST_FAILED), obj("dwCreateMeetingCnt", n)));
				return 0;
			}
			case "MeetingCtrl.MGRestGetNotifyByIdReq": {
				int id = (Integer) a[0];
				JSONObject x = null;
				for (JSONObject n : p.notifications) if (n.optInt("id") == id && p.account(n.optString("to")) == e.user) x = n;
				boolean ok = e.platform && x != null;
				e.post("RestGetNotifyByIdRsp", obj("MainParam", obj("tErrInfo", obj("dwErrorID", ok ? REST_OK : REST_NOT_FOUND),
						"tConfInfo", ok ? obj("dwId", id, "achCreateTime", x.optString("time"), "dwMessgaeType", x.optInt("type"),
								"achReceiverMoId", e.user.optString("moid"), "achCompanyMoId", p.company.optString("moid")) : obj()),
						"AssParam", ok ? x.getJSONObject("content") : obj()));
				return 0;
			}
			case "MeetingCtrl.MGRestAppClearAllMeetingNotifyReq": {
				if (e.platform) for (java.util.Iterator<JSONObject> it = p.notifications.iterator(); it.hasNext();)
					if (p.account(it.next().optString("to")) == e.user) it.remove();
				e.post("RestAppClearAllMeetingNotifyRsp", mainAss(errPair(e.platform ? REST_OK : REST_FAILED), obj()));
				return 0;
			}
			case "MeetingCtrl.MGRestGetMeetingDeadLineReq":
				e.post("RestGetMeetingDeadLineRsp", mainAss(errPair(e.platform ? REST_OK : REST_FAILED),
						obj("basetype", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000)))));
				return 0;
			case "MeetingCtrl.MGRestGetPersonalTemplateListReq":
				e.post("RestGetPersonalTemplateListRsp", mainAss(errPair(e.platform ? REST_OK : REST_FAILED), obj("dwCount", 0, "atPerTemplateDetail", new JSONArray())));
				e.post("RestGetPersonalTemplateListFinRsp", obj());
				return 0;
			case "MeetingCtrl.MGRestGetPublicTemplateListReq":
				e.post("RestGetPublicTemplateListRsp", mainAss(errPair(e.platform ? REST_OK : REST_FAILED), obj("dwCount", 0, "atPubTemplateSimpleInfo", new JSONArray())));
				e.post("RestGetPublicTemplateListFinRsp", obj());
				return 0;

			// ---------------------------------------------------------------- personal meeting room
			case "MeetingCtrl.MGRestGetPersonalMeetingRoomReq": {
				JSONObject t = e.user == null ? null : e.user.optJSONObject("personalRoom");
				int err = !e.platform ? REST_FAILED : t == null ? NO_PERSONAL_ROOM : REST_OK;
				e.post("RestGetPersonalMeetingRoom_Rsp", mainAss(obj("dwErrorID", err), err == REST_OK ? t : obj()));
				return 0;
			}
			case "MeetingCtrl.MGRestCreatePersonalMeetingRoomReq":
			case "MeetingCtrl.MGRestModifyPersonalMeetingRoomReq": {
				boolean create = name.contains("Create");
				JSONObject r = json(a[0]);
				JSONObject t = e.user == null ? null : e.user.optJSONObject("personalRoom");
				boolean ok = e.platform && (create ? t == null : t != null);
				if (ok) {
					String id = create ? "tpl-" + (p.nextId++) : t.optString("achTemplateID");
					String e164 = create ? p.newConfE164() : t.optString("achConfE164");
					r.put("achTemplateID", id);
					r.put("achConfE164", e164);
					e.user.put("personalRoom", r);
				}
				e.post(create ? "RestCreatePersonalMeetingRoom_Rsp" : "RestModifyPersonalMeetingRoom_Rsp", mainAss(obj("dwErrorID", ok ? REST_OK : REST_FAILED),
						ok ? obj("achTemplateID", r.optString("achTemplateID"), "achConfE164", r.optString("achConfE164")) : obj()));
				return 0;
			}
			case "MeetingCtrl.MGRestCreatePersonalMeetingRoomConfReq": {
				JSONObject t = e.user == null ? null : e.user.optJSONObject("personalRoom");
				if (t == null || !e.platform || !t.optString("achTemplateID").equals(plain(a[0]))) {
					e.post("ConfCallingNtf", link(obj("e164", "", "name", plain(a[1])), true, ""));
					e.post("ConfCanceledNtf", basetype(DIS_UNREACHABLE));
					return 0;
				}
				JSONObject c = p.conference(t.optString("achConfE164"));
				if (c == null) {
					c = newConf(plain(a[1]).isEmpty() ? t.optString("achName") : plain(a[1]), t.optString("achPassword"), t.optInt("dwDuration", 240));
					c.put("e164", t.optString("achConfE164"));
				}
				join(c.optString("e164"), t.optString("achPassword"), t.optBoolean("bInitmute"), false);
				return 0;
			}

			// ---------------------------------------------------------------- instant conferences
			case "MeetingCtrl.MGRestCreateConferenceReq": {
				JSONObject r = json(a[0]), room = p.conference(str(r, "achVirtualRoomId"));
				if (e.platform && room != null && room.optBoolean("virtualRoom")) { // a virtual room opens as its own conference
					e.post("RestCreateConference_Rsp", mainAss(obj("dwErrorID", REST_OK), obj("basetype", room.optString("e164"))));
					return 0;
				}
				if (!e.platform || str(r, "achName").isEmpty()) {
					e.post("RestCreateConference_Rsp", mainAss(obj("dwErrorID", REST_FAILED), obj("basetype", "")));
					return 0;
				}
				JSONObject c = newConf(str(r, "achName"), str(r, "achPassword"), r.optInt("dwDuration", 240));
				JSONArray inv = r.optJSONArray(r.has("atMembers") ? "atMembers" : "atInviteMembers");
				c.put("invited", inv == null ? new JSONArray() : inv);
				c.put("public", r.optBoolean("bPublicConf", true));
				e.post("RestCreateConference_Rsp", mainAss(obj("dwErrorID", REST_OK), obj("basetype", c.optString("e164"))));
				return 0;
			}
			case "ConfCtrl.ConfJoinConfCmd": {
				JSONObject r = json(a[0]);
				join(str(r, "achConfId", "achConfE164", "basetype"), r.has("achPassword") ? r.optString("achPassword") : null, r.optBoolean("bMute"), r.optBoolean("bSilence"));
				return 0;
			}
			case "ConfCtrl.ConfMakeCallCmd":
				call(plain(a[0]), a.length > 1 ? (Integer) a[1] : 0);
				return 0;
			case "ConfCtrl.ConfVerifyConfPwdCmd": {
				if (pending == null) return 0;
				JSONObject c = pending;
				if (c.optString("password").equals(plain(a[0]))) {
					pending = null;
					enterChecked(c);
				} else {
					e.post("McReqTerPwdNtf", obj());
				}
				return 0;
			}
			case "ConfigCtrl.EnterDynamicPasswordCmd": {
				if (pendingDyn == null) return 0;
				JSONObject c = pendingDyn;
				boolean ok = c.optString("dynamicPassword").equals(plain(a[0]));
				e.post("VerifyDynamicPwdRes_Ntf", obj("bLocal", true, "bCerRet", ok));
				if (ok) {
					pendingDyn = null;
					enter(c);
				} else {
					e.post("PeerNeedDynPwd_Ntf", obj()); // the peer still waits and asks again
				}
				return 0;
			}
			case "ConfigCtrl.CancelStrongAuthCmd": { // the dynamic password is given up: strong authentication ends, and with it the join
				if (pendingDyn == null) return 0;
				pendingDyn = null;
				e.post("StrongAuthEnd_Ntf", mainAss(true, AUTH_CANCELLED)); // MainParam: ended by this terminal
				e.post("ConfCanceledNtf", basetype(DIS_CANCEL_PWD));
				return 0;
			}
			case "ConfCtrl.ConfAcceptCmd": {
				if (invite == null) return 0;
				JSONObject c = invite;
				invite = null;
				if (c.optBoolean("h323")) { // through the gatekeeper: a point-to-point call with the caller
					conf = c;
					myTer = addMember(c, e.user).optInt("terId");
					e.post("P2PStartedNtf", link(c, false, c.optString("creatorName"), c.optString("chair")));
					return 0;
				}
				e.post("ConfCallingNtf", link(c, false, ""));
				enter(c);
				return 0;
			}
			case "ConfCtrl.ConfRejectConfCmd":
				if (invite != null) {
					JSONObject c = invite;
					invite = null;
					if (members(c).length() <= 1 && !c.optBoolean("virtualRoom")) p.conferences.remove(c);
					if (c.optBoolean("h323")) e.post("ConfCanceledNtf", basetype(DIS_REJECTED)); // the terminal library ends the refused call
				}
				return 0;
			case "ConfCtrl.ConfHangupConfCmd":
				pending = pendingDyn = null;
				if (conf != null) leave(a.length > 0 && a[0] instanceof Integer ? (Integer) a[0] : DIS_NORMAL);
				return 0;
			case "ConfCtrl.ConfEndConfCmd": {
				if (conf == null || !isChair()) return 0; // only the chair may end it
				JSONObject c = conf;
				leave(DIS_NORMAL);
				c.put("members", new JSONArray());
				p.conferences.remove(c);
				return 0;
			}
			case "ConfCtrl.ConfGetConfInfoCmd":
				if (conf != null) e.post("ConfInfoNtf", confInfo(conf));
				return 0;
			case "ConfCtrl.ConfProlongConfTimeCmd":
				if (conf == null || !isChair()) return 0;
				conf.put("duration", conf.optInt("duration") + (Integer) a[0]);
				e.post("ConfDelayNtf", basetype(conf.optInt("duration")));
				return 0;
			case "ConfCtrl.ConfModifyConfOpenModeCmd":
				if (conf == null || !isChair()) return 0;
				conf.put("public", (Boolean) a[0]);
				e.post("ModifyConfResultNtf", obj("MainParam", basetype(true), "AssParam", confInfo(conf)));
				return 0;

			// ---------------------------------------------------------------- members, audio, chair, share
			case "ConfCtrl.ConfInviteTerCmd": {
				if (conf == null) return 0;
				JSONObject r = json(a[0]);
				JSONObject u = p.account(str(r, "achAlias", "basetype"));
				if (u == null || member(conf, u.optString("e164")) != null) {
					e.post("ChairInviteMtFailedNtf", obj("MainParam", r, "AssParam", basetype(u == null ? DIS_UNREACHABLE : DIS_BUSY)));
					return 0;
				}
				JSONObject m = addMember(conf, u);
				e.post("TerJoin_Ntf", entity(m));
				e.post("RtcStreamAdd_Ntf", streams(conf, m));
				memberCount();
				return 0;
			}
			case "ConfCtrl.ConfDropConfTerCmd": {
				if (conf == null || !isChair()) return 0;
				JSONObject m = memberByTer(conf, json(a[0]).optInt("dwTerId"));
				if (m == null || m.optInt("terId") == myTer) return 0;
				removeMember(conf, m);
				e.post("TerLeft_Ntf", obj("dwMcuId", 1, "dwTerId", m.optInt("terId")));
				e.post("RtcStreamLeft_Ntf", streams(conf, m));
				memberCount();
				return 0;
			}
			case "ConfCtrl.GetMtRangeTerReq":
				if (conf == null) return 0;
				e.post("OnMianConfTerminalInfo_Rsp", entityList(conf));
				return 0;
			case "ConfCtrl.SetParticipantsCountSubModeCmd":
				if (conf == null) return 0;
				conf.put("countSubscribed", true);
				memberCount();
				return 0;
			case "AudioCtrl.AudMuteLocalMicCmd":
				mute = (Boolean) a[0];
				if (conf != null) member(conf, e.user.optString("e164")).put("mute", mute);
				e.post("CodecMuteNtf", basetype(mute));
				return 0;
			case "AudioCtrl.AudioSetSoftVolCmd": // the terminal's software volume gain, kept with its configuration
				e.cfg.put("SoftVol", obj("nTargetDbfs", a[0], "nCompression", a[1]).toString());
				return 0;
			case "AudioCtrl.AudQuiteLocalSpeakerCmd":
				quiet = (Boolean) a[0];
				if (conf != null) member(conf, e.user.optString("e164")).put("quiet", quiet);
				e.post("CodecQuietNtf", basetype(quiet));
				return 0;
			case "ConfCtrl.ConfSetTerMuteCmd": {
				if (conf == null || !isChair()) return 0;
				JSONObject m = memberByTer(conf, json(a[0]).optInt("dwTerId"));
				if (m == null) return 0;
				m.put("mute", (Boolean) a[1]);
				e.post("GetTerStatusNtf", status(m));
				return 0;
			}
			case "ConfCtrl.ConfSetConfDumb": {
				if (conf == null || !isChair()) return 0;
				boolean dumb = (Boolean) a[0];
				conf.put("dumb", dumb);
				JSONArray ms = members(conf);
				for (int i = 0; i < ms.length(); i++) if (ms.getJSONObject(i).optInt("terId") != myTer) ms.getJSONObject(i).put("mute", dumb);
				e.post("MakeTerMute_Ntf", obj("tMtId", obj("dwMcuId", 1, "dwTerId", myTer), "bMute", mute));
				e.post("ConfInfoNtf", confInfo(conf));
				e.post("ModifyConfResultNtf", obj("MainParam", basetype(true), "AssParam", confInfo(conf)));
				return 0;
			}
			case "ConfCtrl.ConfChairSpecNewChairCmd": {
				if (conf == null || !isChair()) return 0;
				JSONObject m = memberByTer(conf, json(a[0]).optInt("dwTerId"));
				if (m == null) return 0;
				conf.put("chair", m.optString("e164"));
				e.post("ChairPosNtf", obj("dwMcuId", 1, "dwTerId", m.optInt("terId")));
				e.post("SimpleConfInfo_Ntf", simpleInfo(conf));
				return 0;
			}
			case "ConfCtrl.ConfApplyChairmanCmd": {
				if (conf == null) return 0;
				if (conf.optString("chair").isEmpty() || member(conf, conf.optString("chair")) == null) {
					conf.put("chair", e.user.optString("e164"));
					e.post("ChairPosNtf", obj("dwMcuId", 1, "dwTerId", myTer));
					e.post("ChairTokenGetNtf", basetype(true));
				}
				e.post("SimpleConfInfo_Ntf", simpleInfo(conf));
				return 0;
			}
			case "MonitorCtrl.GetRtcStreamList":
				MtcEngine.fill((StringBuffer) a[0], streams(conf, null));
				return 0;
			case "MonitorCtrl.GetRtcStreamListNum":
				MtcEngine.fill((StringBuffer) a[0], streams(conf, null).getJSONArray("atStramInfoList").length());
				return 0;
			case "MonitorCtrl.VideoAssStreamCmd":
				if (conf == null) return 0;
				sharing = (Boolean) a[0];
				conf.put("sharer", sharing ? myTer : 0);
				e.post("AssSndSreamStatusNtf", obj("byCnt", 1, "bActive", sharing));
				return 0;

			// ---------------------------------------------------------------- record
			case "MeetingCtrl.MGRestStartRecordReq": {
				JSONObject r = json(a[0]);
				JSONObject c = p.conference(str(r, "achConfID"));
				boolean ok = e.platform && c != null && c.optString("recordId").isEmpty();
				if (ok) {
					c.put("recordId", "rec-" + (p.nextId++));
					c.put("recordName", str(r, "achVideoName").isEmpty() ? c.optString("name") : str(r, "achVideoName"));
					c.put("recordMode", r.optInt("emRecordMode"));
					c.put("recordState", 1);
				}
				e.post("RestStartRecord_Rsp", mainAss(obj("dwErrorID", ok ? REST_OK : REST_FAILED), obj("basetype", ok ? c.optString("recordId") : "")));
				if (ok) e.post("ConfInfoNtf", confInfo(c));
				return 0;
			}
			case "MeetingCtrl.MGRestStopRecordReq": {
				JSONObject r = json(a[0]);
				JSONObject c = p.conference(str(r, "achConfID"));
				boolean ok = e.platform && c != null && !c.optString("recordId").isEmpty() && c.optString("recordId").equals(str(r, "achRecordID"));
				if (ok) {
					c.remove("recordId");
					c.put("recordState", 0);
				}
				e.post("RestStopRecord_Rsp", obj("dwErrorID", ok ? REST_OK : REST_FAILED));
				return 0;
			}
			case "MeetingCtrl.MGRestModifyRecordStateReq": {
				JSONObject r = json(a[0]);
				JSONObject c = p.conference(str(r, "achConfID"));
				boolean ok = e.platform && c != null && !c.optString("recordId").isEmpty();
				if (ok) c.put("recordState", r.optInt("emState", r.optInt("dwState", 1)));
				e.post("RestModifyRecordState_Rsp", obj("dwErrorID", ok ? REST_OK : REST_FAILED));
				return 0;
			}
			case "MeetingCtrl.MGRestGetRecordListReq": {
				JSONObject c = p.conference(plain(a[0]));
				JSONArray list = new JSONArray();
				if (c != null && !c.optString("recordId").isEmpty())
					list.put(obj("achRecordID", c.optString("recordId"), "achVideoName", c.optString("recordName"), "emRecordMode", c.optInt("recordMode"), "emState", c.optInt("recordState")));
				e.post("RestGetRecordList_Rsp", mainAss(obj("dwErrorID", e.platform && c != null ? REST_OK : REST_FAILED), obj("atRecordList", list)));
				e.post("RestGetRecordList_Fin_Rsp", obj());
				return 0;
			}
		}
		return Rules.NO_RULE;
	}

	// ==================================================================== platform side (tests)

	/** Someone calls this terminal: the platform makes a conference with the caller and rings the terminal (through an H.323 gatekeeper: a point-to-point call). */
	void incomingCall(String from) throws Exception {
		JSONObject u = p.account(from);
		if (u == null) throw new IllegalArgumentException("no account " + from);
		if (e.user == null || !e.platform && !e.reg.containsKey(PROTOCOL_H323)) return; // the platform or the gatekeeper carries the call
		JSONObject c = newConf(u.optString("alias"), "", 240);
		if (!e.platform) c.put("h323", true); // from another H.323 terminal, point to point
		c.put("creator", u.optString("moid"));
		c.put("creatorName", u.optString("alias"));
		c.put("chair", u.optString("e164"));
		addMember(c, u);
		if (conf != null) {
			p.conferences.remove(c); // busy: the caller gets no answer
			return;
		}
		invite = c;
		e.post("ConfInComingNtf", link(c, false, u.optString("alias"), u.optString("e164")));
	}

	/** Another member leaves the conference this terminal is in. */
	void memberLeaves(String account) throws Exception {
		JSONObject u = p.account(account);
		JSONObject m = conf == null || u == null ? null : member(conf, u.optString("e164"));
		if (m == null) return;
		removeMember(conf, m);
		e.post("TerLeft_Ntf", obj("dwMcuId", 1, "dwTerId", m.optInt("terId")));
		e.post("RtcStreamLeft_Ntf", streams(conf, m));
		memberCount();
	}

	/** The account starts or stops sharing its screen in the conference this terminal is in: its assistant stream comes or goes. */
	void memberShares(String account, boolean on) throws Exception {
		JSONObject u = p.account(account);
		JSONObject m = conf == null || u == null ? null : member(conf, u.optString("e164"));
		if (m == null || (conf.optInt("sharer") == m.optInt("terId")) == on) return;
		JSONObject ass = assStream(conf, m);
		conf.put("sharer", on ? m.optInt("terId") : 0);
		e.post(on ? "RtcStreamAdd_Ntf" : "RtcStreamLeft_Ntf", obj("atStramInfoList", new JSONArray().put(ass)));
	}

	private static JSONObject assStream(JSONObject c, JSONObject m) {
		return obj("achStreamId", c.optString("e164") + "-" + m.optInt("terId") + "-ass", "tMtId", obj("dwMcuId", 1, "dwTerId", m.optInt("terId")),
				"bAudio", false, "bAss", true, "aemSimcastRes", new JSONArray());
	}

	// ==================================================================== meetings

	private void bookConf(JSONObject r, JSONObject m, String event) throws Exception {
		boolean modify = event.startsWith("RestUpdate");
		if (!e.platform || str(r, "achName").isEmpty() || millis(str(r, "achStartTime"), 0) <= 0 || (modify && (m == null || !mine(m)))) {
			e.post(event, mainAss(obj("dwErrorID", modify && m == null ? REST_NOT_FOUND : REST_FAILED), obj("basetype", "")));
			return;
		}
		if (m == null) {
			m = new JSONObject();
			m.put("id", p.nextId++);
			m.put("confId", p.newConfE164());
			m.put("organizer", e.user.optString("account"));
			p.meetings.add(m);
		}
		m.put("name", str(r, "achName"));
		m.put("password", r.optString("achPassword"));
		m.put("brief", r.optString("achBrief"));
		m.put("start", str(r, "achStartTime"));
		m.put("duration", r.optInt("dwDuration", 60));
		JSONArray inv = r.optJSONArray("atInviteMembers");
		m.put("participants", inv == null ? new JSONArray() : inv);
		m.put("state", MEETING_BOOK);
		e.post(event, mainAss(obj("dwErrorID", REST_OK), obj("basetype", m.optString("confId"))));
		notifyParticipants(m, modify ? NOTIFY_UPDATE : NOTIFY_CREATE);
	}

	private boolean mine(JSONObject m) {
		return e.user != null && e.user.optString("account").equals(m.optString("organizer"));
	}

	/** A meeting the user organizes or is invited to. */
	private boolean concerns(JSONObject m) throws Exception {
		if (mine(m)) return true;
		JSONArray ps = m.optJSONArray("participants");
		for (int i = 0; ps != null && i < ps.length(); i++) {
			JSONObject u = p.account(str(ps.getJSONObject(i), "achAccount", "account", "achMoId"));
			if (u == e.user) return true;
		}
		return false;
	}

	JSONObject meetingByConf(String id) {
		for (JSONObject m : p.meetings)
			if (m.optString("confId").equals(id) || String.valueOf(m.optInt("id")).equals(id)) return m;
		return null;
	}

	private void meetingList(JSONObject r) throws Exception {
		if (!e.platform) {
			e.post("RestGetMeetingsList_Rsp", mainAss(obj("dwErrorID", REST_FAILED), obj("dwTotal", 0, "dwCount", 0, "atMeetings", new JSONArray())));
			e.post("RestGetMeetingsList_Fin_Rsp", obj());
			return;
		}
		long from = millis(r.optString("achStartTime"), Long.MIN_VALUE), to = millis(r.optString("achEndTime"), Long.MAX_VALUE);
		int state = r.optInt("dwstate"), start = Math.max(0, r.optInt("dwStart")), count = r.optInt("dwCount", 0);
		JSONArray all = new JSONArray();
		for (JSONObject m : p.meetings) {
			if (!concerns(m)) continue;
			long t = millis(m.optString("start"), 0);
			if (t < from || t > to) continue;
			if (state == LIST_OPEN && meetingState(m) == MEETING_END || state == LIST_ENDED && meetingState(m) != MEETING_END) continue;
			all.put(obj("achConfID", m.optString("confId"), "achMeetingID", String.valueOf(m.optInt("id")), "achName", m.optString("name"),
					"achStartTime", m.optString("start"), "achEndTime", time(t + m.optInt("duration") * 60000L), "emState", meetingState(m),
					"bVideo", true, "tConfInitiator", initiator(m)));
		}
		JSONArray page = new JSONArray();
		for (int i = start; i < all.length() && (count <= 0 || page.length() < count); i++) page.put(all.get(i));
		e.post("RestGetMeetingsList_Rsp", mainAss(obj("dwErrorID", REST_OK), obj("dwTotal", all.length(), "dwCount", page.length(), "atMeetings", page)));
		e.post("RestGetMeetingsList_Fin_Rsp", obj());
	}

	// notification message types (TMTCommonConfInfo.dwMessgaeType)
	static final int NOTIFY_CREATE = 102, NOTIFY_UPDATE = 103, NOTIFY_CANCEL = 104, NOTIFY_STARTED = 116;

	/** The platform tells each participant (not the one who acted) about the meeting; one logged in here gets GetCometdMessage_Ntf now. */
	void notifyParticipants(JSONObject m, int type) throws Exception {
		JSONArray ps = m.optJSONArray("participants");
		JSONObject org = p.account(m.optString("organizer"));
		long t = millis(m.optString("start"), 0);
		for (int i = 0; ps != null && i < ps.length(); i++) {
			JSONObject u = p.account(str(ps.getJSONObject(i), "achAccount", "achMoId", "account", "achEmail"));
			if (u == null || u == org) continue;
			JSONObject content = type == NOTIFY_CREATE
					? obj("dwMeetingId", m.optInt("id"), "achSubject", m.optString("name"), "achStartTime", oldTime(t),
							"achEndTime", oldTime(t + m.optInt("duration") * 60000L), "achOrganizer", org == null ? "" : org.optString("alias"),
							"achOrganigerMoid", org == null ? "" : org.optString("moid"), "bIsVideoMeeting", true,
							"tMTConfInfoRooms", obj("dwRoomCount", 0, "atMTRoomInfo", new JSONArray()))
					: type == NOTIFY_UPDATE ? obj("dwMeetingId", m.optInt("id"), "achSubject", m.optString("name"), "achBeforeSubject", m.optString("name"))
					: obj("dwMeetingId", m.optInt("id"), "achSubject", m.optString("name"));
			JSONObject n = obj("id", p.nextId++, "type", type, "to", u.optString("account"), "time", oldTime(System.currentTimeMillis()), "content", content);
			p.notifications.add(n);
			if (u == e.user && e.platform)
				e.post("GetCometdMessage_Ntf", obj("atCometdMessageList", new JSONArray().put(obj("emNotifyType", 1, "dwNum", 1, "dwNotifyId", n.optInt("id")))));
		}
	}

	/** A meeting booked on the platform by another account (the platform's side, for tests). */
	JSONObject bookMeeting(String organizer, String name, String start, int minutes, String... participants) throws Exception {
		JSONObject o = p.account(organizer);
		if (o == null) throw new IllegalArgumentException("no account " + organizer);
		JSONArray ps = new JSONArray();
		for (String x : participants) {
			JSONObject u = p.account(x);
			if (u == null) throw new IllegalArgumentException("no account " + x);
			ps.put(obj("achName", u.optString("alias"), "achAccount", u.optString("moid"), "emAccountType", 5));
		}
		JSONObject m = obj("id", p.nextId++, "confId", p.newConfE164(), "organizer", o.optString("account"), "name", name, "start", start,
				"duration", minutes, "password", "", "brief", "", "participants", ps, "state", MEETING_BOOK);
		p.meetings.add(m);
		notifyParticipants(m, NOTIFY_CREATE);
		return m;
	}

	/** The platform's major version ("v8.0.0.3.0" gives 8). */
	private int majorVersion() {
		String[] parts = p.version.replaceAll("[^0-9.]", "").split("\\.");
		return parts.length == 0 || parts[0].isEmpty() ? 0 : Integer.parseInt(parts[0]);
	}

	private static JSONObject errPair(int code) {
		return obj("dwKey", 0, "tErrInfo", obj("dwErrorID", code));
	}

	private static String oldTime(long ms) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(ms));
	}

	/** EmParticipatResponse name of the account's answer to the meeting. */
	private static String feedback(JSONObject m, JSONObject u) {
		JSONObject fb = m.optJSONObject("feedback");
		if (fb == null || u == null || !fb.has(u.optString("account"))) return "emResponseNoFeedback";
		return fb.optBoolean(u.optString("account")) ? "emResponseParticipant" : "emResponseReject";
	}

	private void oldMeetingList(JSONObject r) throws Exception {
		e.post("RestGetMeetingListRsp", mainAss(errPair(e.platform ? REST_OK : REST_FAILED), obj()));
		if (e.platform) {
			long from = millis(r.optString("achStartTime"), Long.MIN_VALUE), to = millis(r.optString("achEndTime"), Long.MAX_VALUE);
			JSONArray items = new JSONArray();
			for (JSONObject m : p.meetings) {
				long t = millis(m.optString("start"), 0);
				if (!concerns(m) || t < from || t > to || meetingState(m) == MEETING_END) continue;
				JSONObject o = p.account(m.optString("organizer"));
				items.put(obj("nID", m.optInt("id"), "achSubject", m.optString("name"), "achStartTime", oldTime(t),
						"achEndTime", oldTime(t + m.optInt("duration") * 60000L), "achOrganizerMoid", o == null ? "" : o.optString("moid"),
						"nStatus", meetingState(m), "nIsVideoMeeting", 1, "nRegularID", 0, "emFeedbackStatus", feedback(m, e.user),
						"tRoomIDs", obj("nCount", 0, "anItems", new JSONArray()), "nCount", 0, "anItems", new JSONArray()));
			}
			if (items.length() > 0) e.post("RestGetShortMeetingNtf", obj("nCount", items.length(), "atItems", items));
		}
		e.post("RestGetMeetingList_FinNtf", obj());
	}

	private JSONObject oldMeetingInfo(JSONObject m) {
		long t = millis(m.optString("start"), 0);
		JSONObject o = p.account(m.optString("organizer"));
		return obj("dwId", m.optInt("id"), "dwStatus", meetingState(m), "dwIsVideo", 1, "achSubject", m.optString("name"),
				"achStartTime", oldTime(t), "achEndTime", oldTime(t + m.optInt("duration") * 60000L),
				"achOrganizerMoid", o == null ? "" : o.optString("moid"), "achOrganizer", o == null ? "" : o.optString("alias"),
				"achOrganizerMail", o == null ? "" : o.optString("email"), "achPhone", o == null ? "" : o.optString("extNum"),
				"achMobile", o == null ? "" : o.optString("mobile"), "achBrief", m.optString("brief"),
				"tMTConfInfoRooms", obj("dwRoomCount", 0, "atMTRoomInfo", new JSONArray()),
				"tMTVideoConfInfo", obj("achE164", m.optString("confId"), "achPassword", m.optString("password"), "dwState", meetingState(m)));
	}

	/** Booked, started (its conference has members) or ended (so marked, or its end time has passed). */
	private int meetingState(JSONObject m) {
		JSONObject c = p.conference(m.optString("confId"));
		if (c != null && members(c).length() > 0) return MEETING_START;
		long end = millis(m.optString("start"), 0) + m.optInt("duration") * 60000L;
		if (m.optInt("state", MEETING_BOOK) == MEETING_END || end < System.currentTimeMillis()) return MEETING_END;
		return m.optInt("state", MEETING_BOOK);
	}

	private JSONObject initiator(JSONObject m) {
		JSONObject o = p.account(m.optString("organizer"));
		return obj("achName", o == null ? "" : o.optString("alias"), "achAccount", o == null ? "" : o.optString("moid"), "emAccountType", 5,
				"achMobile", o == null ? "" : o.optString("mobile"), "achTelephone", o == null ? "" : o.optString("extNum"));
	}

	private JSONObject meetingInfo(JSONObject m) {
		long t = millis(m.optString("start"), 0);
		return obj("achConfID", m.optString("confId"), "achMeetingID", String.valueOf(m.optInt("id")), "achName", m.optString("name"),
				"achBrief", m.optString("brief"), "achPassword", m.optString("password"), "achStartTime", m.optString("start"),
				"achEndTime", time(t + m.optInt("duration") * 60000L), "dwDuration", m.optInt("duration"), "emState", meetingState(m),
				"bVideoMeeting", true, "bPublicConf", true, "dwMemberNum", m.optJSONArray("participants") == null ? 0 : m.optJSONArray("participants").length(),
				"atMembers", m.optJSONArray("participants") == null ? new JSONArray() : m.optJSONArray("participants"),
				"tConfInitiator", initiator(m));
	}

	// ==================================================================== conferences

	private JSONObject newConf(String name, String password, int duration) throws Exception {
		JSONObject c = new JSONObject();
		c.put("e164", p.newConfE164());
		c.put("name", name);
		c.put("password", password == null ? "" : password);
		c.put("duration", duration);
		c.put("start", System.currentTimeMillis());
		c.put("members", new JSONArray());
		if (e.user != null) {
			c.put("creator", e.user.optString("moid"));
			c.put("creatorName", e.user.optString("alias"));
			c.put("chair", e.user.optString("e164"));
		}
		p.conferences.add(c);
		return c;
	}

	private void join(String id, String password, boolean muted, boolean silent) throws Exception {
		if (conf != null) leave(DIS_NORMAL);
		JSONObject c = p.conference(id);
		JSONObject m = c == null ? meetingByConf(id) : null;
		if (c == null && m != null && e.platform && meetingState(m) != MEETING_END) {
			c = new JSONObject();
			c.put("e164", m.optString("confId"));
			c.put("name", m.optString("name"));
			c.put("password", m.optString("password"));
			c.put("duration", m.optInt("duration"));
			c.put("start", System.currentTimeMillis());
			c.put("members", new JSONArray());
			JSONObject o = p.account(m.optString("organizer"));
			c.put("chair", o == null ? "" : o.optString("e164"));
			c.put("creatorName", o == null ? "" : o.optString("alias"));
			p.conferences.add(c);
		}
		if (c == null || e.user == null) {
			e.post("ConfCallingNtf", link(obj("e164", id, "name", ""), true, ""));
			e.post("ConfCanceledNtf", basetype(DIS_UNREACHABLE));
			return;
		}
		mute = muted;
		quiet = silent;
		e.post("ConfCallingNtf", link(c, true, ""));
		if (!c.optString("password").isEmpty() && !c.optString("password").equals(password)) {
			pending = c;
			e.post("McReqTerPwdNtf", obj());
			return;
		}
		enterChecked(c);
	}

	/** Enters, unless the conference also asks for a dynamic password (PeerNeedDynPwd_Ntf, answered by EnterDynamicPasswordCmd). */
	private void enterChecked(JSONObject c) throws Exception {
		if (!c.optString("dynamicPassword").isEmpty()) {
			pendingDyn = c;
			e.post("PeerNeedDynPwd_Ntf", obj());
			return;
		}
		enter(c);
	}

	/** Calls a number: a conference number joins it, a person's number makes a conference with that person (through an H.323 gatekeeper: a point-to-point call). */
	private void call(String number, int rate) throws Exception {
		if (p.conference(number) != null || meetingByConf(number) != null) {
			join(number, null, false, false);
			return;
		}
		JSONObject u = p.account(number);
		if (u == null || e.user == null || u == e.user || !e.platform && !e.reg.containsKey(PROTOCOL_H323)) { // the platform or the gatekeeper carries the call
			e.post("ConfCallingNtf", link(obj("e164", number, "name", ""), true, ""));
			e.post("ConfCanceledNtf", basetype(DIS_UNREACHABLE));
			return;
		}
		if (conf != null) leave(DIS_NORMAL);
		JSONObject c = newConf(e.user.optString("alias"), "", 240);
		if (!e.platform) c.put("h323", true); // the gatekeeper connects the two terminals point to point
		e.post("ConfCallingNtf", link(c, true, u.optString("alias"), u.optString("e164")));
		if (u.optBoolean("rejectsCalls")) {
			p.conferences.remove(c);
			e.post("ConfCanceledNtf", basetype(DIS_REJECTED));
			return;
		}
		if (c.optBoolean("h323")) {
			conf = c;
			myTer = addMember(c, e.user).optInt("terId");
			addMember(c, u);
			e.post("P2PStartedNtf", link(c, true, u.optString("alias"), u.optString("e164")));
			return;
		}
		enter(c);
		JSONObject peer = addMember(c, u);
		e.post("TerJoin_Ntf", entity(peer));
		e.post("RtcStreamAdd_Ntf", streams(c, peer));
	}

	private void enter(JSONObject c) throws Exception {
		conf = c;
		JSONObject me = addMember(c, e.user);
		me.put("mute", mute);
		me.put("quiet", quiet);
		myTer = me.optInt("terId");
		if (c.optString("chair").isEmpty()) c.put("chair", e.user.optString("e164"));
		e.post("MulConfStartedNtf", link(c, c.optString("creator").equals(e.user.optString("moid")), ""));
		e.post("TerLabelNtf", obj("dwMcuId", 1, "dwTerId", myTer));
		e.post("MeetingType_Ntf", obj("MainParam", basetype(SEAT_SPEAKING)));
		e.post("ConfInfoNtf", confInfo(c));
		e.post("SimpleConfInfo_Ntf", simpleInfo(c));
		JSONObject chair = member(c, c.optString("chair"));
		if (chair != null) e.post("ChairPosNtf", obj("dwMcuId", 1, "dwTerId", chair.optInt("terId")));
		e.post("OnLineTerListNtf", entityList(c));
		e.post("RtcStreamList_Ntf", streams(c, null));
	}

	private void leave(int reason) throws Exception {
		JSONObject c = conf;
		conf = null;
		sharing = false;
		JSONObject me = member(c, e.user == null ? "" : e.user.optString("e164"));
		if (me != null) removeMember(c, me);
		if (members(c).length() == 0 && !c.optBoolean("virtualRoom") && meetingByConf(c.optString("e164")) == null || c.optBoolean("h323")) p.conferences.remove(c);
		e.post(c.optBoolean("h323") ? "P2PEndedNtf" : "MulConfEndedNtf", basetype(reason));
	}

	/** Tells a subscribed terminal how many members its conference has (OnSetParticipantsCountSubMode_Ntf). */
	private void memberCount() {
		if (conf == null || !conf.optBoolean("countSubscribed")) return;
		e.post("OnSetParticipantsCountSubMode_Ntf", obj("MainParam", basetype(0), "AssParam", obj("achConfE164", conf.optString("e164"),
				"dwSpeakingCount", members(conf).length(), "dwAudienceCount", 0)));
	}

	private boolean isChair() {
		return conf != null && e.user != null && conf.optString("chair").equals(e.user.optString("e164"));
	}

	static JSONArray members(JSONObject c) {
		JSONArray a = c.optJSONArray("members");
		if (a == null) {
			a = new JSONArray();
			try {
				c.put("members", a);
			} catch (Exception ignored) {
			}
		}
		return a;
	}

	private static JSONObject member(JSONObject c, String e164) {
		JSONArray a = members(c);
		for (int i = 0; i < a.length(); i++) if (a.optJSONObject(i).optString("e164").equals(e164)) return a.optJSONObject(i);
		return null;
	}

	private static JSONObject memberByTer(JSONObject c, int ter) {
		JSONArray a = members(c);
		for (int i = 0; i < a.length(); i++) if (a.optJSONObject(i).optInt("terId") == ter) return a.optJSONObject(i);
		return null;
	}

	private JSONObject addMember(JSONObject c, JSONObject u) throws Exception {
		JSONObject m = member(c, u.optString("e164"));
		if (m != null) return m;
		int ter = c.optInt("nextTer", 1);
		c.put("nextTer", ter + 1);
		m = obj("e164", u.optString("e164"), "alias", u.optString("alias"), "moid", u.optString("moid"), "terId", ter, "mute", false, "quiet", false);
		members(c).put(m);
		return m;
	}

	private static void removeMember(JSONObject c, JSONObject m) {
		JSONArray a = members(c);
		for (int i = 0; i < a.length(); i++) if (a.optJSONObject(i) == m) {
			a.remove(i);
			return;
		}
	}

	private static JSONObject entity(JSONObject m) {
		return obj("dwMcuId", 1, "dwTerId", m.optInt("terId"), "achAlias", m.optString("alias"), "achE164", m.optString("e164"),
				"achMoid", m.optString("moid"), "emProtocol", PROTOCOL_RTC, "bAudience", false);
	}

	private static JSONObject entityList(JSONObject c) {
		JSONArray l = new JSONArray();
		JSONArray a = members(c);
		for (int i = 0; i < a.length(); i++) l.put(entity(a.optJSONObject(i)));
		return obj("atMtEntitiy", l);
	}

	/** The audio and video streams of the members other than this terminal (only {@code only}'s if given). */
	private JSONObject streams(JSONObject c, JSONObject only) {
		JSONArray l = new JSONArray();
		JSONArray a = only != null ? new JSONArray().put(only) : c == null ? new JSONArray() : members(c);
		for (int i = 0; i < a.length(); i++) {
			JSONObject m = a.optJSONObject(i);
			if (only == null && m.optInt("terId") == myTer && c == conf) continue;
			for (boolean audio : new boolean[]{false, true})
				l.put(obj("achStreamId", c.optString("e164") + "-" + m.optInt("terId") + (audio ? "-a" : "-v"),
						"tMtId", obj("dwMcuId", 1, "dwTerId", m.optInt("terId")), "bAudio", audio, "bAss", false, "aemSimcastRes", new JSONArray()));
			if (c.optInt("sharer") == m.optInt("terId")) l.put(assStream(c, m));
		}
		return obj("atStramInfoList", l);
	}

	private static JSONObject status(JSONObject m) {
		return obj("dwMcuId", 1, "dwTerId", m.optInt("terId"), "bMute", m.optBoolean("mute"), "bQuiet", m.optBoolean("quiet"),
				"bSendVideo", true, "bSendAssVideo", false);
	}

	private JSONObject link(JSONObject c, boolean caller, String peerAlias, String... peerE164) {
		boolean h323 = c.optBoolean("h323");
		String alias = peerAlias.isEmpty() ? c.optString("name") : peerAlias, e164 = peerE164.length > 0 ? peerE164[0] : c.optString("e164");
		return obj("emConfProtocol", h323 ? PROTOCOL_H323 : PROTOCOL_RTC, "bIsCaller", caller, "dwCallRate", 1024,
				"achPeerAlias", alias, "achPeerE164", e164, "achConfId", c.optString("e164"), "emCallDisReason", DIS_NORMAL,
				// the terminal library's own link (TMtCallLinkSate of mtapi): call state, peer type (EmEndpointType value) and aliases
				"emCallState", c == conf ? (h323 ? CALL_P2P : CALL_MCC) : caller ? CALL_OUTING : CALL_INCOMING, "emEndpointType", h323 ? 0 : 1,
				"tPeerAlias", obj("byCnt", 2, "arrAlias", new JSONArray().put(obj("achAlias", e164, "emAliasType", 0)).put(obj("achAlias", alias, "emAliasType", 1))));
	}

	private JSONObject confInfo(JSONObject c) {
		JSONObject chair = member(c, c.optString("chair"));
		JSONObject sharer = memberByTer(c, c.optInt("sharer"));
		return obj("achConfID", c.optString("e164"), "achConfName", c.optString("name"), "dwDuration", c.optInt("duration"),
				"dwStartTime", c.optLong("start") / 1000, "bNeedPassword", !c.optString("password").isEmpty(),
				"emOpenMode", c.optBoolean("public", true) ? 1 : 0, "emEncryptMode", 0,
				"tChairman", obj("dwMcuId", chair == null ? 0 : 1, "dwTerId", chair == null ? 0 : chair.optInt("terId")),
				"tSpeaker", obj("dwMcuId", sharer == null ? 0 : 1, "dwTerId", sharer == null ? 0 : sharer.optInt("terId")),
				"emMixMode", 1, "bOpenWaterMark", false, "emMeetingType", 2, "bRecording", !c.optString("recordId").isEmpty());
	}

	private JSONObject simpleInfo(JSONObject c) {
		return obj("achConfID", c.optString("e164"), "achConfName", c.optString("name"), "bIsVip", false);
	}

	// ==================================================================== helpers

	/** A string argument, bare or as a JSON string/basetype. */
	static String plain(Object o) {
		String s = o == null ? "" : o.toString().trim();
		if (s.startsWith("\"") && s.endsWith("\"") && s.length() >= 2) return s.substring(1, s.length() - 1);
		if (s.startsWith("{")) return str(json(s), "basetype", "achConfID", "achConfId", "achConfE164", "achE164");
		return s;
	}

	private static final String[] TIME_FORMATS = {"yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

	static long millis(String t, long def) {
		if (t == null || t.isEmpty()) return def;
		if (t.matches("\\d{10,}")) return Long.parseLong(t);
		for (String f : TIME_FORMATS) {
			try {
				return new SimpleDateFormat(f, Locale.US).parse(t).getTime();
			} catch (ParseException ignored) {
			}
		}
		return def;
	}

	static String time(long ms) {
		return new SimpleDateFormat(TIME_FORMATS[0], Locale.US).format(new Date(ms));
	}
}
