/*
 * Stand-in for the native terminal library's IM (XMPP) handling: one-to-one chat with offline
 * delivery, group chats (chatrooms: create, members, rename, messages, quit, dissolve), contacts in
 * the roster, computed from the Platform state. Used only by Rules/MtcEngine.
 */
package stubs.mtc;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import static stubs.mtc.MtcEngine.json;
import static stubs.mtc.MtcEngine.obj;
import static stubs.mtc.MtcEngine.str;

final class ImRules {

	static final int IM_NO_SESSION = 1, IM_NO_USER = 4, IM_NOT_ALLOWED = 5, IM_NO_ROOM = 6;
	static final int ROOM_MEMBER_JOIN = 0, ROOM_MEMBER_LEAVE = 3; // emEventId of ImChatroomMemberBatchNtf (3: removed)
	// mtapi beans are read with plain Gson: their enums travel by name
	static final String TERMINAL_TYPE = "IM_MT_TYPE_TRUE_TOUCH_PHONE", OFFLINE = "EM_STATE_OFFLINE", ONLINE = "EM_STATE_ONLINE";

	private final MtcEngine e;
	private final Platform p;
	/** Messages waiting for accounts that are not logged in here: {to, event, body}. */
	final List<JSONObject> offline = new ArrayList<>();
	/** Files on their way: {session, from, to, name, size, type, bytes (base64), done}. */
	final List<JSONObject> files = new ArrayList<>();
	/** Every one-to-one message the platform carried: {from, to, text, message}. */
	final List<JSONObject> delivered = new ArrayList<>();

	ImRules(MtcEngine e) {
		this.e = e;
		this.p = e.p;
	}

	Object handle(String name, Object[] a) throws Exception {
		switch (name) {
			case "ImCtrl.IMSendP2PMessageReq":
				sendP2P((Integer) a[0], json(a[1]));
				return 0;
			case "ImCtrl.IMMulitChatCreateReq":
				createRoom((Integer) a[0], json(a[1]));
				return 0;
			case "ImCtrl.IMMulitChatAddMemberReq":
			case "ImCtrl.IMMulitChatDelMemberReq":
				roomMembers((Integer) a[0], json(a[1]), name.endsWith("AddMemberReq"));
				return 0;
			case "ImCtrl.IMMulitChatQuitReq":
			case "ImCtrl.IMMulitChatDestroyReq":
				quitRoom((Integer) a[0], json(a[2]), name.endsWith("DestroyReq"));
				return 0;
			case "ImCtrl.IMSetChatroomReq": {
				JSONObject r = json(a[1]);
				JSONObject room = p.chatroom(roomId(r));
				boolean ok = online((Integer) a[0]) && room != null && isMember(room, myJid()) && !str(r, "achChatName").isEmpty();
				if (ok) room.put("name", str(r, "achChatName"));
				e.post("ImSetChatroomRsp", obj("MainParam", comm(ok ? 0 : IM_NO_ROOM), "AssParam", obj("dwSessionID", r.optLong("dwSessionID"),
						"tRoomId", obj("achRoomId", roomId(r)), "achChatName", room == null ? "" : room.optString("name"))));
				return 0;
			}
			case "ImCtrl.IMSendMulitSMSReq": {
				JSONObject r = json(a[1]);
				JSONObject room = p.chatroom(roomId(r));
				boolean ok = online((Integer) a[0]) && room != null && isMember(room, myJid());
				if (ok) {
					r.put("achSrcNO", myJid());
					if (str(r, "achMsgID").isEmpty()) r.put("achMsgID", "msg-" + (p.nextId++));
					JSONArray h = room.optJSONArray("history");
					if (h == null) room.put("history", h = new JSONArray());
					h.put(r);
				}
				e.post("ImSendMulitSMSRsp", obj("MainParam", comm(ok ? 0 : IM_NO_ROOM), "AssParam", r));
				return 0;
			}
			case "ImCtrl.IMQueryEnterSavedPersistentChatroomsReq": {
				if (!online((Integer) a[0])) return 0;
				JSONArray rooms = json(a[1]).optJSONArray("atArray");
				for (int i = 0; rooms != null && i < rooms.length(); i++) {
					JSONObject room = p.chatroom(rooms.getJSONObject(i).optString("achRoomId"));
					if (room != null && isMember(room, myJid())) enterRoom(room);
					else e.post("ImEnterPersistentRoomFailNtf", obj("MainParam", comm(IM_NO_ROOM), "AssParam", roomInfo(rooms.getJSONObject(i))));
				}
				return 0;
			}
			case "ImCtrl.IMAddMemberInfoReq": {
				JSONObject r = json(a[1]);
				JSONObject u = p.account(str(r, "achMemberNO"));
				boolean ok = online((Integer) a[0]) && u != null;
				if (ok) {
					JSONArray roster = roster();
					JSONObject item = rosterItem(roster, u.optString("jid"));
					if (item == null) roster.put(item = obj("jid", u.optString("jid"), "group", str(r, "achGroupSn"), "name", str(r, "achMarkName"),
							"sn", "m" + (p.nextId++)));
					r.put("achMemberSn", item.optString("sn"));
					r.put("achMemberNO", u.optString("jid"));
					r.put("tWeiboInfo", e.rules.entUser(u));
				}
				e.post("ImAddMemberInfoRsp", obj("MainParam", comm(ok ? 0 : IM_NO_USER), "AssParam", r));
				if (ok) e.post("ImMemberAddNtf", obj("MainParam", comm(0), "AssParam", r));
				return 0;
			}
			case "ImCtrl.IMBatchDelContactsReq": {
				JSONObject r = json(a[1]);
				boolean ok = online((Integer) a[0]);
				JSONArray roster = ok ? roster() : new JSONArray();
				JSONArray del = r.optJSONArray("atBatchContacts");
				for (int i = 0; ok && del != null && i < del.length(); i++) {
					String sn = str(del.getJSONObject(i), "achSn");
					for (int j = roster.length() - 1; j >= 0; j--)
						if (roster.getJSONObject(j).optString("sn").equals(sn)) roster.remove(j);
				}
				e.post("ImBatchDelContactsRsp", obj("MainParam", comm(ok ? 0 : IM_NO_SESSION), "AssParam", r));
				return 0;
			}
			case "ImCtrl.IMAddGroupInfoReq": {
				// a new contact group of the user's, refused when the name is empty or taken
				JSONObject r = json(a[1]);
				String group = str(r, "achGroupName");
				boolean ok = online((Integer) a[0]) && !group.trim().isEmpty();
				JSONArray groups = ok ? p.rosterGroups.computeIfAbsent(e.user.optString("account"), k -> new JSONArray()) : new JSONArray();
				for (int i = 0; ok && i < groups.length(); i++) ok = !group.equals(groups.getJSONObject(i).optString("name"));
				if (ok) {
					groups.put(obj("sn", "g" + (p.nextId++), "name", group));
					r.put("achGroupSn", groups.getJSONObject(groups.length() - 1).optString("sn")).put("achParentGroupSn", "").put("wGroupLevel", 1);
				}
				e.post("ImAddGroupInfoRsp", obj("MainParam", comm(ok ? 0 : IM_NOT_ALLOWED), "AssParam", r));
				return 0;
			}
			case "ImCtrl.IMModifySelfStateReq":
				if (online((Integer) a[0])) {
					e.user.put("selfState", json(a[1]));
					e.post("ImModifySelfStateRsp", obj("MainParam", comm(0), "AssParam", json(a[1])));
				}
				return 0;
			case "ImCtrl.IMGetServerTimeReq":
				if (online((Integer) a[0])) e.post("ImGetServerTimeRsp", obj("MainParam", comm(0), "AssParam", obj("dwTime", System.currentTimeMillis() / 1000)));
				return 0;
			case "ImCtrl.IMSendFileReq":
				sendFile((Integer) a[0], json(a[1]));
				return 0;
			case "ImCtrl.IMAcceptFileReq":
				acceptFile((Integer) a[0], (Long) a[1], (Boolean) a[2], String.valueOf(a[4]));
				return 0;
			case "ImCtrl.IMTempSubscribeReq": {
				// a temporary subscription to a person's presence: the presence at once
				JSONObject u = p.account(Platform.jidNoResource(str(json(a[1]), "achNO")));
				if (online((Integer) a[0]) && u != null) presenceNtf("ImMemberOnlineStateChangeNtf", u.optString("jid"));
				return 0;
			}
			case "ImCtrl.IMGetUsersStateExReq": {
				// the asked people's presence: one notice each, then the end of the answer
				if (!online((Integer) a[0])) return 0;
				e.post("ImGetUsersStateExRsp", obj("MainParam", comm(0)));
				JSONArray nos = json(a[1]).optJSONArray("atArray");
				for (int i = 0; nos != null && i < nos.length(); i++) {
					JSONObject u = p.account(Platform.jidNoResource(str(nos.getJSONObject(i), "achNO")));
					if (u != null) presenceNtf("ImGetUsersStateExNtf", u.optString("jid"));
				}
				e.post("ImGetUsersStateExFinNtf", obj("MainParam", comm(0)));
				return 0;
			}
			case "ImCtrl.IMCancelFileReq": {
				JSONObject f = file((Long) a[1]);
				boolean ok = online((Integer) a[0]) && f != null && !f.optBoolean("done");
				if (ok) files.remove(f);
				e.post("ImCancelFileRsp", obj("dwHandle", e.imHandle, "dwErrID", ok ? 0 : IM_NO_SESSION, "hFileSessionID", (Long) a[1]));
				return 0;
			}
		}
		return Rules.NO_RULE;
	}

	// ==================================================================== login and the platform's side

	/** After an IM login: the user's persistent chatrooms, then messages that waited for the user. */
	void loggedIn() throws Exception {
		JSONArray rooms = new JSONArray();
		for (JSONObject room : p.chatrooms)
			if (room.optBoolean("persistent", true) && isMember(room, myJid())) rooms.put(obj("achRoomId", room.optString("id"), "achChatName", room.optString("name")));
		e.post("ImPersistentChatroomsNtf", obj("MainParam", comm(0), "AssParam", obj("dwArraySize", rooms.length(), "atArray", rooms)));
		e.post("ImPersistentChatroomsFinNtf", obj("MainParam", comm(0)));
		// the user's contact groups; the server always has the default group (sn 1) that contacts are added to
		JSONArray groups = new JSONArray(p.rosterGroups.getOrDefault(e.user.optString("account"), new JSONArray()).toString());
		if (!groups.toString().contains("\"sn\":\"1\"")) groups.put(obj("sn", "1", "name", "Ungrouped"));
		for (int i = 0; i < groups.length(); i++)
			e.post("ImGroupAddNtf", obj("MainParam", comm(0), "AssParam", obj("achGroupSn", groups.getJSONObject(i).optString("sn"),
					"achGroupName", groups.getJSONObject(i).optString("name"), "achParentGroupSn", "", "wGroupLevel", 1)));
		// the roster items (TImMemberInfo, the person's platform entry in tWeiboInfo), then their presence
		JSONArray roster = roster();
		for (int i = 0; i < roster.length(); i++) {
			JSONObject item = roster.getJSONObject(i), u = p.account(Platform.jidNoResource(item.optString("jid")));
			e.post("ImMemberAddNtf", obj("MainParam", comm(0), "AssParam", obj("achGroupSn", item.optString("group", "1"),
					"achMemberSn", item.optString("sn"), "achMarkName", item.optString("name"), "achMemberNO", item.optString("jid"),
					"emMemberType", com.dallalix.kdv.mt.mtapi.constant.EmMtMemberType.EM_MEMBER_IM_ID.ordinal(), "wBitRate", 0,
					"tWeiboInfo", u == null ? new JSONObject() : e.rules.entUser(u))));
		}
		for (int i = 0; i < roster.length(); i++) presenceNtf("ImMemberOnlineStateChangeNtf", roster.getJSONObject(i).optString("jid"));
		for (Iterator<JSONObject> it = offline.iterator(); it.hasNext();) {
			JSONObject m = it.next();
			if (p.account(m.optString("to")) == e.user) {
				e.post(m.optString("event"), obj("MainParam", comm(0), "AssParam", m.getJSONObject("body")));
				it.remove();
			}
		}
		// files after the messages: a picture's message names the file its offer brings
		for (JSONObject f : files) if (f.optBoolean("done") && p.account(f.optString("to")) == e.user) offerFile(f);
	}

	/** The account's presence changed: contacts who have it in their roster and are logged in here are told. */
	void presenceChanged(String account) throws Exception {
		JSONObject u = p.account(account);
		if (u == null || e.user == null || e.imHandle == 0 || rosterItem(roster(), u.optString("jid")) == null) return;
		presenceNtf("ImMemberOnlineStateChangeNtf", u.optString("jid"));
	}

	/** A person's presence (TDeviceOnlineState) in the event: a change, or the answer to a state query. */
	private void presenceNtf(String event, String jid) {
		e.post(event, obj("MainParam", comm(0), "AssParam", obj("achNO", jid, "emDeviceType",
				com.dallalix.kdv.mt.mtapi.constant.EmMtImTerminalType.valueOf(TERMINAL_TYPE).ordinal(),
				"emState", stateOrdinal(jid), "emMaxState", stateOrdinal(jid), "bFileShare", true, "bMaxAudio", true, "bMaxVideo", true,
				"bFirst", false, "bSelf", jid.equalsIgnoreCase(myJid()), "bLoginBeforeMe", false, "bGkConnected", true,
				"bAudioCapability", true, "bVideoCapability", true)));
	}

	/** TImMultiChatMemberInfoEx reads its states as EmMtOnlineState ordinals. */
	private int stateOrdinal(String jid) {
		return com.dallalix.kdv.mt.mtapi.constant.EmMtOnlineState.valueOf(presence(jid)).ordinal();
	}

	/** EmMtOnlineState name: this terminal's user is online; others as the data says ("presence"). */
	private String presence(String jid) {
		JSONObject u = p.account(Platform.jidNoResource(jid));
		if (u == null) return OFFLINE;
		if (u == e.user && e.imHandle != 0) return ONLINE;
		return u.optString("presence", OFFLINE);
	}

	/** The account {@code from} writes in a chatroom; a member logged in here gets ImSendMulitSMSNtf. */
	void roomChat(String from, String roomId, String text) throws Exception {
		JSONObject f = p.account(from), room = p.chatroom(roomId);
		if (f == null || room == null || !isMember(room, f.optString("jid"))) throw new IllegalArgumentException("not a member: " + from + " in " + roomId);
		JSONObject content = obj("tFont", obj(), "dwColor", 0, "dwTime", System.currentTimeMillis() / 1000, "byMsgHeader", "", "byContent", text,
				"emChatType", 0, "byPicCount", "0", "tPicFileInfoTable", new JSONArray()); // group messages carry enums as ordinals (EM_Normal)
		JSONObject msg = obj("dwSessionID", room.optLong("session"), "dwContextId", 0, "achSrcNO", f.optString("jid"), "emImMtType", 2, // IM_MT_TYPE_TRUE_TOUCH_PHONE
				"tMessageBuf", obj("wMsgLen", text.length(), "achMsgBody", content), "tRoomId", obj("achRoomId", room.optString("id")),
				"achMsgID", "msg-" + (p.nextId++));
		JSONArray h = room.optJSONArray("history");
		if (h == null) room.put("history", h = new JSONArray());
		h.put(msg);
		if (e.imHandle != 0 && e.user != f && isMember(room, myJid())) e.post("ImSendMulitSMSNtf", obj("MainParam", comm(0), "AssParam", msg));
	}

	/** A message from the account {@code from} to the account {@code to}, carried by the platform (pictures: the TImChatPicInfo of each marker in the text). */
	void chat(String from, String to, String text, JSONObject... pictures) throws Exception {
		JSONObject f = p.account(from), t = p.account(to);
		if (f == null || t == null) throw new IllegalArgumentException("no account " + (f == null ? from : to));
		long now = System.currentTimeMillis();
		JSONObject content = obj("tFont", obj(), "dwColor", 0, "dwTime", now / 1000, "byMsgHeader", "", "byContent", text, "emChatType", 0 /* EM_Normal: TImP2PChatMessage reads ordinals */,
				"byPicCount", String.valueOf(pictures.length), "tPicFileInfoTable", new JSONArray(java.util.Arrays.asList(pictures)));
		JSONObject msg = obj("achDstNO", t.optString("jid"), "achSrcNO", f.optString("jid"), "emImMtType",
				com.dallalix.kdv.mt.mtapi.constant.EmMtImTerminalType.valueOf(TERMINAL_TYPE).ordinal(), "dwContextId", 0,
				"tMessageBuf", obj("wMsgLen", text.length(), "achMsgBody", content), "achMsgID", "msg-" + (p.nextId++));
		carry(f, t, msg);
	}

	private void carry(JSONObject from, JSONObject to, JSONObject msg) throws Exception {
		JSONObject body = msg.optJSONObject("tMessageBuf") == null ? null : msg.getJSONObject("tMessageBuf").optJSONObject("achMsgBody");
		delivered.add(obj("from", from.optString("account"), "to", to.optString("account"), "text", body == null ? "" : body.optString("byContent"), "message", msg));
		if (to == e.user && e.imHandle != 0) e.post("ImSendP2PMessageNtf", obj("MainParam", comm(0), "AssParam", msg));
		else offline.add(obj("to", to.optString("account"), "event", "ImSendP2PMessageNtf", "body", msg));
	}

	// ==================================================================== rules

	private void sendP2P(int handle, JSONObject msg) throws Exception {
		JSONObject to = p.account(Platform.jidNoResource(str(msg, "achDstNO")));
		int err = !online(handle) ? IM_NO_SESSION : to == null ? IM_NO_USER : 0;
		if (err == 0) {
			msg.put("achSrcNO", myJid());
			if (str(msg, "achMsgID").isEmpty()) msg.put("achMsgID", "msg-" + (p.nextId++));
		}
		e.post("ImSendP2PMessageRsp", obj("MainParam", comm(err), "AssParam", msg));
		if (err == 0) carry(e.user, to, msg);
	}

	private void createRoom(int handle, JSONObject r) throws Exception {
		if (!online(handle) || str(r, "achChatName").isEmpty()) {
			e.post("ImMulitChatCreateRsp", obj("MainParam", comm(IM_NOT_ALLOWED), "AssParam", r));
			return;
		}
		JSONObject room = obj("id", "room" + (p.nextId++) + "@conference." + p.domain, "name", str(r, "achChatName"), "owner", myJid(),
				"persistent", r.optBoolean("bPersistent", true), "confE164", r.optString("achConfE164"), "type", r.optInt("emMultiChatType"),
				"session", p.nextId++, "members", new JSONArray().put(myJid()));
		JSONObject conf = r.optString("achConfE164").isEmpty() ? null : p.conference(r.optString("achConfE164"));
		JSONArray cms = conf == null ? new JSONArray() : ConfRules.members(conf);
		for (int i = 0; i < cms.length(); i++) {
			JSONObject u = p.account(cms.getJSONObject(i).optString("e164"));
			if (u != null && !isMember(room, u.optString("jid"))) room.getJSONArray("members").put(u.optString("jid"));
		}
		p.chatrooms.add(room);
		e.post("ImMulitChatCreateRsp", obj("MainParam", comm(0), "AssParam", roomInfo(room)));
		JSONArray joined = new JSONArray();
		JSONArray ms = room.getJSONArray("members");
		for (int i = 0; i < ms.length(); i++) joined.put(memberEvent(room, ms.getString(i), ROOM_MEMBER_JOIN));
		e.post("ImChatroomMemberBatchNtf", obj("atArray", joined));
	}

	private void roomMembers(int handle, JSONObject r, boolean add) throws Exception {
		JSONObject room = p.chatroom(roomId(r));
		JSONObject nos = r.optJSONObject("tNOList");
		JSONArray list = nos == null ? null : nos.optJSONArray("atArray");
		// a member may remove only itself (quit); the owner anyone but itself
		boolean quit = !add && list != null && list.length() == 1 && Platform.jidNoResource(str(list.getJSONObject(0), "achNO")).equalsIgnoreCase(myJid());
		boolean ok = online(handle) && room != null && isMember(room, myJid()) && (add || quit || room.optString("owner").equals(myJid()));
		JSONArray events = new JSONArray();
		for (int i = 0; ok && list != null && i < list.length(); i++) {
			JSONObject u = p.account(Platform.jidNoResource(str(list.getJSONObject(i), "achNO")));
			if (u == null) continue;
			String jid = u.optString("jid");
			JSONArray ms = room.getJSONArray("members");
			if (add && !isMember(room, jid)) {
				ms.put(jid);
				events.put(memberEvent(room, jid, ROOM_MEMBER_JOIN));
			} else if (!add && isMember(room, jid) && (quit || !jid.equals(myJid()))) {
				for (int j = ms.length() - 1; j >= 0; j--) if (ms.getString(j).equalsIgnoreCase(jid)) ms.remove(j);
				events.put(memberEvent(room, jid, ROOM_MEMBER_LEAVE));
			}
		}
		e.post(add ? "ImMulitChatAddMemberRsp" : "ImMulitChatDelMemberRsp", obj("MainParam", comm(ok ? 0 : IM_NO_ROOM), "AssParam", r));
		if (events.length() > 0) e.post("ImChatroomMemberBatchNtf", obj("atArray", events));
	}

	private void quitRoom(int handle, JSONObject r, boolean destroy) throws Exception {
		JSONObject room = p.chatroom(roomId(r));
		boolean ok = online(handle) && room != null && isMember(room, myJid()) && (!destroy || room.optString("owner").equals(myJid()));
		if (ok && destroy) p.chatrooms.remove(room);
		else if (ok) {
			JSONArray ms = room.getJSONArray("members");
			for (int j = ms.length() - 1; j >= 0; j--) if (ms.getString(j).equalsIgnoreCase(myJid())) ms.remove(j);
		}
		JSONObject info = room == null ? obj("achRoomId", roomId(r)) : roomInfo(room);
		e.post(destroy ? "ImMulitChatDestroyRsp" : "ImMulitChatQuitRsp", obj("MainParam", comm(ok ? 0 : IM_NO_ROOM), "AssParam", info));
	}

	private void enterRoom(JSONObject room) throws Exception {
		e.post("ImEnterPersistentRoomNtf", obj("MainParam", comm(0), "AssParam", roomInfo(room)));
		JSONArray events = new JSONArray();
		JSONArray ms = room.getJSONArray("members");
		for (int i = 0; i < ms.length(); i++) events.put(memberEvent(room, ms.getString(i), ROOM_MEMBER_JOIN));
		e.post("ImChatroomMemberBatchNtf", obj("atArray", events));
	}

	// ==================================================================== file transfer

	private void sendFile(int handle, JSONObject r) throws Exception {
		java.io.File src = new java.io.File(str(r, "achFilePath"));
		JSONObject to = p.account(Platform.jidNoResource(str(r, "achDestNO")));
		int err = !online(handle) ? IM_NO_SESSION : to == null ? IM_NO_USER : !src.isFile() ? IM_NOT_ALLOWED : 0;
		long session = err == 0 ? p.nextId++ : 0;
		e.post("ImSendFileRsp", obj("MainParam", fileComm(err, session), "AssParam", r));
		if (err != 0) return;
		byte[] bytes = java.nio.file.Files.readAllBytes(src.toPath());
		JSONObject f = obj("session", session, "from", e.user.optString("account"), "to", to.optString("account"), "name", src.getName(),
				"size", bytes.length, "type", r.optInt("nFileType"), "bytes", java.util.Base64.getEncoder().encodeToString(bytes), "done", false);
		files.add(f);
		transferred(session, src.getPath(), bytes.length);
		f.put("done", true);
		f.put("session", p.nextId++); // the receiver's own session
		if (to == e.user) offerFile(f);
	}

	/**
	 * A file (type 1) or a picture (type 2) from the account {@code from} to the account {@code to} (the platform's side): offered
	 * now if {@code to} is logged in here. A picture is announced first by a chat message holding its marker and file name.
	 */
	void file(String from, String to, String name, byte[] bytes, int type) throws Exception {
		JSONObject f = p.account(from), t = p.account(to);
		if (f == null || t == null) throw new IllegalArgumentException("no account " + (f == null ? from : to));
		if (type == 2) {
			int index = 1000 + p.nextId++;
			chat(from, to, "<\\" + index + ">", obj("dwIndex", index, "achFileName", name));
		}
		JSONObject x = obj("session", p.nextId++, "from", f.optString("account"), "to", t.optString("account"), "name", name, "size", bytes.length,
				"type", type, "bytes", java.util.Base64.getEncoder().encodeToString(bytes), "done", true);
		files.add(x);
		if (t == e.user && e.imHandle != 0) offerFile(x);
	}

	private void offerFile(JSONObject f) {
		JSONObject from = p.account(f.optString("from"));
		e.post("ImFileShareOfferNtf", obj("MainParam", fileComm(0, f.optLong("session")), "AssParam", obj("achPeerNO", from.optString("jid"),
				"bSender", false, "achFileName", f.optString("name"), "dwFileSize", f.optInt("size"), "nFileType", f.optInt("type"))));
	}

	private void acceptFile(int handle, long session, boolean accept, String path) throws Exception {
		JSONObject f = file(session);
		boolean ok = online(handle) && f != null && p.account(f.optString("to")) == e.user;
		if (!ok || !accept) {
			if (f != null && ok) files.remove(f);
			e.post("ImAcceptFileRsp", obj("MainParam", fileComm(ok ? 0 : IM_NO_SESSION, session), "AssParam", obj("basetype", "")));
			// a refused file's session ends: the server tells both ends with the cancel notice
			if (ok) e.post("ImFileShareCancelNtf", obj("MainParam", fileComm(0, session)));
			return;
		}
		java.io.File dst = new java.io.File(path);
		if (dst.isDirectory() || path.endsWith("/")) dst = new java.io.File(dst, f.optString("name"));
		if (dst.getParentFile() != null) dst.getParentFile().mkdirs();
		byte[] bytes = java.util.Base64.getDecoder().decode(f.optString("bytes"));
		java.nio.file.Files.write(dst.toPath(), bytes);
		files.remove(f);
		e.post("ImAcceptFileRsp", obj("MainParam", fileComm(0, session), "AssParam", obj("basetype", dst.getPath())));
		transferred(session, dst.getPath(), bytes.length);
	}

	/** Start, progress and completion of one transfer. */
	private void transferred(long session, String path, int size) {
		e.post("ImFileShareStartNtf", obj("dwHandle", e.imHandle, "dwErrID", 0, "hFileSessionID", session));
		e.post("ImFileShareProgressNtf", obj("MainParam", fileComm(0, session), "AssParam", obj("achCurFileName", path, "dwPercent", 100,
				"dwTransferSize", size, "dwTrasferRate", size)));
		e.post("ImFileShareCompleteNtf", obj("MainParam", fileComm(0, session), "AssParam", obj("basetype", path)));
	}

	private JSONObject fileComm(int err, long session) {
		return obj("dwHandle", e.imHandle, "dwErrID", err, "hFileSessionID", session);
	}

	private JSONObject file(long session) {
		for (JSONObject f : files) if (f.optLong("session") == session) return f;
		return null;
	}

	// ==================================================================== helpers

	private boolean online(int handle) {
		return e.imHandle != 0 && handle == e.imHandle && e.user != null;
	}

	private String myJid() {
		return e.user == null ? "" : e.user.optString("jid");
	}

	private JSONObject comm(int err) {
		return obj("dwHandle", e.imHandle, "dwErrID", err, "dwReserved", 0, "achReserved", "");
	}

	private static String roomId(JSONObject r) {
		JSONObject t = r.optJSONObject("tRoomId");
		return t != null ? t.optString("achRoomId") : str(r, "achRoomId", "basetype");
	}

	private static boolean isMember(JSONObject room, String jid) {
		JSONArray ms = room.optJSONArray("members");
		for (int i = 0; ms != null && i < ms.length(); i++) if (ms.optString(i).equalsIgnoreCase(Platform.jidNoResource(jid))) return true;
		return false;
	}

	private JSONObject roomInfo(JSONObject room) {
		return obj("dwSessionID", room.optLong("session"), "dwClientID", 0, "achChatName", room.optString(room.has("name") ? "name" : "achChatName"),
				"achConfE164", room.optString("confE164"), "achRoomId", room.optString(room.has("id") ? "id" : "achRoomId"),
				"achInviterNO", room.optString("owner"), "bPersistent", room.optBoolean("persistent", true),
				"bOwner", room.optString("owner").equalsIgnoreCase(myJid()), "emMultiChatType", room.optInt("type"));
	}

	private JSONObject memberEvent(JSONObject room, String jid, int event) {
		return obj("emEventId", event, "tInfo", obj("dwSessionID", room.optLong("session"), "achNO", jid, "emMtType", TERMINAL_TYPE,
				"emState", stateOrdinal(jid), "emMaxState", stateOrdinal(jid), "bSelf", jid.equalsIgnoreCase(myJid()), "bOwner", jid.equalsIgnoreCase(room.optString("owner")),
				"tRoomId", obj("achRoomId", room.optString("id"))));
	}

	private JSONArray roster() throws Exception {
		String me = e.user.optString("account");
		JSONArray r = p.rosters.get(me);
		if (r == null) p.rosters.put(me, r = new JSONArray());
		return r;
	}

	private static JSONObject rosterItem(JSONArray roster, String jid) {
		for (int i = 0; i < roster.length(); i++) if (roster.optJSONObject(i).optString("jid").equalsIgnoreCase(jid)) return roster.optJSONObject(i);
		return null;
	}
}
