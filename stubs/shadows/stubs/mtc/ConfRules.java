/*
 * Stand-in for the native terminal library's conference and meeting handling (the requests of the
 * conference SDK's MagicBook table and of MeetingLibCtrl): booked meetings, instant conferences,
 * joining, calls, incoming calls, members, mute, chair, share, prolong, record and passwords, all
 * computed from the Platform state. Used only by Rules/MtcEngine.
 */
package stubs.mtc;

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
	// EmMtCallDisReason (ordinal)
	static final int DIS_BUSY = 0, DIS_NORMAL = 1, DIS_REJECTED = 2, DIS_UNREACHABLE = 3, DIS_LOCAL = 4;
	// EmRestMeetingState
	static final int MEETING_BOOK = 1, MEETING_START = 2, MEETING_END = 3;
	static final int REST_OK = Rules.REST_OK, REST_FAILED = Rules.REST_FAILED, REST_NOT_FOUND = 1002;

	private final MtcEngine e;
	private final Platform p;

	// the terminal's call state
	JSONObject conf; // the conference this terminal is in
	JSONObject pending; // joining, waiting for the conference password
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
				if (ok) p.meetings.remove(m);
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
				if (e.platform) for (JSONObject c : p.conferences)
					if (c.optBoolean("public", true) || member(c, e.user.optString("e164")) != null)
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
							"achConfE164", c.optString("e164"), "achVirualRoomName", c.optString("name"), "emConfStatus", members(c).length() > 0 ? 1 : 0));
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
				String id = plain(a[0]);
				boolean ok = e.platform && (p.conference(id) != null || meetingByConf(id) != null);
				e.post("GetShareConfLink_Rsp", mainAss(obj("dwErrorID", ok ? REST_OK : REST_NOT_FOUND),
						obj("basetype", ok ? "http://" + p.host + ":" + p.port("http", 80) + "/conf/" + id : "")));
				return 0;
			}
			case "MeetingCtrl.MGGetAPIVersionReq":
				e.post("GetAPIVersion_Rsp", mainAss(obj("dwErrorID", e.platform ? REST_OK : REST_FAILED), basetype(p.version.replaceAll("\\D", "").isEmpty() ? 0 : 1)));
				return 0;

			// ---------------------------------------------------------------- instant conferences
			case "MeetingCtrl.MGRestCreateConferenceReq": {
				JSONObject r = json(a[0]);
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
					enter(c);
				} else {
					e.post("McReqTerPwdNtf", obj());
				}
				return 0;
			}
			case "ConfCtrl.ConfAcceptCmd": {
				if (invite == null) return 0;
				JSONObject c = invite;
				invite = null;
				e.post("ConfCallingNtf", link(c, false, ""));
				enter(c);
				return 0;
			}
			case "ConfCtrl.ConfRejectConfCmd":
				if (invite != null) {
					JSONObject c = invite;
					invite = null;
					if (members(c).length() <= 1 && !c.optBoolean("virtualRoom")) p.conferences.remove(c);
				}
				return 0;
			case "ConfCtrl.ConfHangupConfCmd":
				pending = null;
				if (conf != null) leave(a.length > 0 && a[0] instanceof Integer ? (Integer) a[0] : DIS_LOCAL);
				return 0;
			case "ConfCtrl.ConfEndConfCmd": {
				if (conf == null || !isChair()) return Rules.NO_RULE;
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
					e.post("ConfInviteFailedNtf", obj("achAlias", str(r, "achAlias", "basetype")));
					return 0;
				}
				JSONObject m = addMember(conf, u);
				e.post("TerJoin_Ntf", entity(m));
				return 0;
			}
			case "ConfCtrl.ConfDropConfTerCmd": {
				if (conf == null || !isChair()) return 0;
				JSONObject m = memberByTer(conf, json(a[0]).optInt("dwTerId"));
				if (m == null || m.optInt("terId") == myTer) return 0;
				removeMember(conf, m);
				e.post("TerLeft_Ntf", obj("dwMcuId", 1, "dwTerId", m.optInt("terId")));
				return 0;
			}
			case "ConfCtrl.GetMtRangeTerReq":
				if (conf == null) return 0;
				e.post("OnMianConfTerminalInfo_Rsp", entityList(conf));
				return 0;
			case "AudioCtrl.AudMuteLocalMicCmd":
				mute = (Boolean) a[0];
				if (conf != null) member(conf, e.user.optString("e164")).put("mute", mute);
				e.post("CodecMuteNtf", basetype(mute));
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

	/** Someone calls this terminal: the platform makes a conference with the caller and rings the terminal. */
	void incomingCall(String from) throws Exception {
		JSONObject u = p.account(from);
		if (u == null) throw new IllegalArgumentException("no account " + from);
		if (e.user == null || !e.platform) return;
		JSONObject c = newConf(u.optString("alias"), "", 240);
		c.put("creator", u.optString("moid"));
		c.put("creatorName", u.optString("alias"));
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
	}

	// ==================================================================== meetings

	private void bookConf(JSONObject r, JSONObject m, String event) throws Exception {
		boolean modify = event.startsWith("RestUpdate");
		if (!e.platform || str(r, "achName").isEmpty() || (modify && (m == null || !mine(m)))) {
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
			if (state != 0 && meetingState(m) != state) continue;
			all.put(obj("achConfID", m.optString("confId"), "achMeetingID", String.valueOf(m.optInt("id")), "achName", m.optString("name"),
					"achStartTime", m.optString("start"), "achEndTime", time(t + m.optInt("duration") * 60000L), "emState", meetingState(m),
					"bVideo", true, "tConfInitiator", initiator(m)));
		}
		JSONArray page = new JSONArray();
		for (int i = start; i < all.length() && (count <= 0 || page.length() < count); i++) page.put(all.get(i));
		e.post("RestGetMeetingsList_Rsp", mainAss(obj("dwErrorID", REST_OK), obj("dwTotal", all.length(), "dwCount", page.length(), "atMeetings", page)));
		e.post("RestGetMeetingsList_Fin_Rsp", obj());
	}

	private int meetingState(JSONObject m) {
		JSONObject c = p.conference(m.optString("confId"));
		if (c != null && members(c).length() > 0) return MEETING_START;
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
				"atInviteMembers", m.optJSONArray("participants") == null ? new JSONArray() : m.optJSONArray("participants"),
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
		if (conf != null) leave(DIS_LOCAL);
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
		enter(c);
	}

	/** Calls a number: a conference number joins it, a person's number makes a conference with that person. */
	private void call(String number, int rate) throws Exception {
		if (p.conference(number) != null || meetingByConf(number) != null) {
			join(number, null, false, false);
			return;
		}
		JSONObject u = p.account(number);
		if (u == null || e.user == null || u == e.user || !e.platform) {
			e.post("ConfCallingNtf", link(obj("e164", number, "name", ""), true, ""));
			e.post("ConfCanceledNtf", basetype(DIS_UNREACHABLE));
			return;
		}
		if (conf != null) leave(DIS_LOCAL);
		JSONObject c = newConf(e.user.optString("alias"), "", 240);
		e.post("ConfCallingNtf", link(c, true, u.optString("alias"), u.optString("e164")));
		if (u.optBoolean("rejectsCalls")) {
			p.conferences.remove(c);
			e.post("ConfCanceledNtf", basetype(DIS_REJECTED));
			return;
		}
		enter(c);
		JSONObject peer = addMember(c, u);
		e.post("TerJoin_Ntf", entity(peer));
	}

	private void enter(JSONObject c) throws Exception {
		conf = c;
		JSONObject me = addMember(c, e.user);
		me.put("mute", mute);
		me.put("quiet", quiet);
		myTer = me.optInt("terId");
		if (c.optString("chair").isEmpty()) c.put("chair", e.user.optString("e164"));
		e.post("MulConfStartedNtf", link(c, true, ""));
		e.post("TerLabelNtf", obj("dwMcuId", 1, "dwTerId", myTer));
		e.post("ConfInfoNtf", confInfo(c));
		e.post("SimpleConfInfo_Ntf", simpleInfo(c));
		JSONObject chair = member(c, c.optString("chair"));
		if (chair != null) e.post("ChairPosNtf", obj("dwMcuId", 1, "dwTerId", chair.optInt("terId")));
		e.post("OnLineTerListNtf", entityList(c));
	}

	private void leave(int reason) throws Exception {
		JSONObject c = conf;
		conf = null;
		sharing = false;
		JSONObject me = member(c, e.user == null ? "" : e.user.optString("e164"));
		if (me != null) removeMember(c, me);
		if (members(c).length() == 0 && !c.optBoolean("virtualRoom") && meetingByConf(c.optString("e164")) == null) p.conferences.remove(c);
		e.post("MulConfEndedNtf", basetype(reason));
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

	private static JSONObject status(JSONObject m) {
		return obj("dwMcuId", 1, "dwTerId", m.optInt("terId"), "bMute", m.optBoolean("mute"), "bQuiet", m.optBoolean("quiet"),
				"bSendVideo", true, "bSendAssVideo", false);
	}

	private JSONObject link(JSONObject c, boolean caller, String peerAlias, String... peerE164) {
		return obj("emConfProtocol", PROTOCOL_RTC, "bIsCaller", caller, "dwCallRate", 1024,
				"achPeerAlias", peerAlias.isEmpty() ? c.optString("name") : peerAlias,
				"achPeerE164", peerE164.length > 0 ? peerE164[0] : c.optString("e164"), "achConfId", c.optString("e164"), "emCallDisReason", DIS_NORMAL);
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
