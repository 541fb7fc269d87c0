/*
 * Stand-in for the native terminal library's data collaboration (DCS: whiteboard) handling: login to
 * the platform's data collaboration server, data conferences, boards, operators and drawing
 * operations, kept in the Platform state. Used only by Rules/MtcEngine.
 */
package stubs.mtc;

import org.json.JSONArray;
import org.json.JSONObject;

import static stubs.mtc.MtcEngine.json;
import static stubs.mtc.MtcEngine.obj;
import static stubs.mtc.MtcEngine.str;

final class DcsRules {

	static final int DCS_OK = 0, DCS_NOT_LOGGED_IN = 1, DCS_NO_CONF = 2, DCS_NO_BOARD = 3, DCS_NOT_ALLOWED = 4;

	private final MtcEngine e;
	private final Platform p;
	boolean loggedIn;
	JSONObject conf; // the data conference this terminal is in

	DcsRules(MtcEngine e) {
		this.e = e;
		this.p = e.p;
	}

	Object handle(String name, Object[] a) throws Exception {
		switch (name) {
			case "DcsCtrl.LoginSrvReq": {
				JSONObject r = json(a[0]);
				String ip = r.optString("achIp");
				boolean ours = ip.equals(p.host) || ip.equalsIgnoreCase(p.domain) || ip.equalsIgnoreCase("localhost");
				loggedIn = e.aps && ours && r.optInt("dwPort") == p.port("dcs", 8000);
				e.post("DcsLoginSrv_Rsp", result(loggedIn ? DCS_OK : DCS_NOT_LOGGED_IN));
				return 0;
			}
			case "DcsCtrl.DCSLogoutReq":
				if (conf != null) leave();
				e.post("DcsLogout_Rsp", result(loggedIn ? DCS_OK : DCS_NOT_LOGGED_IN));
				loggedIn = false;
				return 0;
			case "DcsCtrl.DCSCreateConfReq": {
				JSONObject r = json(a[0]);
				String e164 = str(r, "achConfE164");
				if (!loggedIn || e164.isEmpty()) {
					e.post("DcsCreateConf_Rsp", confResult(r, false, DCS_NOT_LOGGED_IN));
					return 0;
				}
				JSONObject c = dcConf(e164);
				boolean creator = c == null;
				if (creator) {
					c = obj("e164", e164, "name", str(r, "achConfName"), "mode", r.optInt("emConfMode"), "type", r.optInt("emConfType"),
							"admin", e.user.optString("e164"), "members", new JSONArray(), "operators", new JSONArray(), "boards", new JSONArray());
					p.dcConfs.add(c);
				}
				if (conf != null && conf != c) leave();
				conf = c;
				if (!has(c.getJSONArray("members"), e.user.optString("e164"))) c.getJSONArray("members").put(e.user.optString("e164"));
				// the creator draws, and so does every member of an automatic-mode (EmDcsConfMode 2) collaboration
				boolean draws = creator || c.optInt("mode") == 2;
				if (draws && !isOperator()) c.getJSONArray("operators").put(e.user.optString("e164"));
				e.post("DcsCreateConf_Rsp", confResult(c, creator, DCS_OK));
				if (draws) e.post("DcsAddOperator_Ntf", users(new JSONArray().put(e.user.optString("e164"))));
				return 0;
			}
			case "DcsCtrl.DCSGetConfInfoReq":
				e.post("DcsGetConfInfo_Rsp", conf == null ? confResult(obj(), false, DCS_NO_CONF) : confResult(conf, isAdmin(), DCS_OK));
				return 0;
			case "DcsCtrl.DCSQuitConfReq": {
				boolean ok = conf != null && conf.optString("e164").equals(ConfRules.plain(a[0]));
				if (ok) leave();
				e.post("DcsQuitConf_Rsp", result(ok ? DCS_OK : DCS_NO_CONF));
				return 0;
			}
			case "DcsCtrl.DCSReleaseConfReq": {
				boolean ok = conf != null && conf.optString("e164").equals(ConfRules.plain(a[0])) && isAdmin();
				if (ok) {
					p.dcConfs.remove(conf);
					conf = null;
				}
				e.post("DcsReleaseConf_Rsp", result(ok ? DCS_OK : DCS_NOT_ALLOWED));
				if (ok) e.post("DcsReleaseConf_Ntf", obj());
				return 0;
			}
			case "DcsCtrl.DCSNewWhiteBoardReq": {
				JSONObject r = json(a[0]);
				boolean ok = inConf(str(r, "achConfE164")) && isOperator();
				JSONObject b = r.optJSONObject("tBoardinfo") == null ? obj() : r.getJSONObject("tBoardinfo");
				if (ok) {
					int serial = conf.optInt("nextBoard", 1);
					conf.put("nextBoard", serial + 1);
					if (str(b, "achTabId").isEmpty()) b.put("achTabId", conf.optString("e164") + "-wb" + serial);
					b.put("dwWbSerialNum", serial);
					b.put("achWbCreatorE164", e.user.optString("e164"));
					b.put("dwWbCreateTime", System.currentTimeMillis() / 1000);
					b.put("ops", new JSONArray());
					conf.getJSONArray("boards").put(b);
					conf.put("current", b.optString("achTabId"));
				}
				JSONObject shown = new JSONObject(b.toString());
				shown.remove("ops");
				e.post("DcsNewWhiteBoard_Rsp", obj("MainParam", result(ok ? DCS_OK : DCS_NOT_ALLOWED), "AssParam", shown));
				return 0;
			}
			case "DcsCtrl.DCSDelWhiteBoardReq": {
				String tab = ConfRules.plain(a[1]);
				JSONObject b = board(tab);
				boolean ok = inConf(ConfRules.plain(a[0])) && isOperator() && b != null;
				if (ok) remove(conf.getJSONArray("boards"), b);
				e.post("DcsDelWhiteBoard_Rsp", boardResult(ok ? DCS_OK : DCS_NO_BOARD, tab));
				return 0;
			}
			case "DcsCtrl.DCSDelAllWhiteBoardReq": {
				boolean ok = inConf(ConfRules.plain(a[0])) && isOperator();
				if (ok) conf.put("boards", new JSONArray());
				e.post("DcsDelAllWhiteBoard_Rsp", boardResult(ok ? DCS_OK : DCS_NOT_ALLOWED, ""));
				return 0;
			}
			case "DcsCtrl.DCSSwitchReq": {
				JSONObject r = json(a[0]);
				boolean ok = inConf(str(r, "achConfE164")) && board(str(r, "achTabId")) != null;
				if (ok) conf.put("current", str(r, "achTabId"));
				e.post("DcsSwitch_Rsp", boardResult(ok ? DCS_OK : DCS_NO_BOARD, str(r, "achTabId")));
				return 0;
			}
			case "DcsCtrl.DCSApplyOperReq": {
				boolean ok = inConf(ConfRules.plain(a[0]));
				e.post("DcsApplyOper_Rsp", result(ok ? DCS_OK : DCS_NO_CONF));
				if (!ok) return 0;
				// the conference's administrator (another terminal) lets members draw unless the data says otherwise
				JSONObject admin = p.account(conf.optString("admin"));
				boolean granted = isAdmin() || admin == null || !admin.optBoolean("rejectsOperators");
				if (granted && !isOperator()) conf.getJSONArray("operators").put(e.user.optString("e164"));
				e.post(granted ? "DcsAddOperator_Ntf" : "DcsRejectOper_Ntf", users(new JSONArray().put(e.user.optString("e164"))));
				return 0;
			}
			case "DcsCtrl.DCSAddOperatorReq":
			case "DcsCtrl.DCSDelOperatorReq": {
				boolean add = name.contains("Add");
				JSONObject r = json(a[0]);
				boolean ok = conf != null && isAdmin();
				JSONArray list = r.optJSONArray("atOperList");
				if (list == null) list = r.optJSONArray("atUserInfoList");
				JSONArray ops = ok ? conf.getJSONArray("operators") : new JSONArray();
				for (int i = 0; ok && list != null && i < list.length(); i++) {
					String no = str(list.getJSONObject(i), "achE164");
					if (add && !has(ops, no)) ops.put(no);
					if (!add) for (int j = ops.length() - 1; j >= 0; j--) if (ops.optString(j).equals(no)) ops.remove(j);
				}
				e.post(add ? "DcsAddOperator_Rsp" : "DcsDelOperator_Rsp", result(ok ? DCS_OK : DCS_NOT_ALLOWED));
				return 0;
			}
			case "DcsCtrl.DCSOperColorPenOperInfoCmd":
			case "DcsCtrl.DCSOperEraseOperInfoCmd":
			case "DcsCtrl.DCSOperReginEraseCmd":
			case "DcsCtrl.DCSOperInsertPicCmd":
			case "DcsCtrl.DCSOperUndoCmd":
			case "DcsCtrl.DCSOperRedoCmd":
			case "DcsCtrl.DCSOperClearScreenCmd": {
				JSONObject head = json(a[0]);
				JSONObject b = inConf(str(head, "achConfE164")) && isOperator() ? board(str(head, "achTabId")) : null;
				if (b == null) return Rules.NO_RULE;
				JSONArray ops = b.getJSONArray("ops");
				String op = name.substring(name.indexOf('.') + 1);
				if (op.equals("DCSOperClearScreenCmd")) b.put("ops", new JSONArray());
				else if (op.equals("DCSOperUndoCmd")) {
					if (ops.length() > 0) {
						JSONArray undone = b.optJSONArray("undone");
						if (undone == null) b.put("undone", undone = new JSONArray());
						undone.put(ops.remove(ops.length() - 1));
					}
				} else if (op.equals("DCSOperRedoCmd")) {
					JSONArray undone = b.optJSONArray("undone");
					if (undone != null && undone.length() > 0) ops.put(undone.remove(undone.length() - 1));
				} else ops.put(obj("op", op, "info", a.length > 1 ? json(a[1]) : obj()));
				return 0;
			}
		}
		return Rules.NO_RULE;
	}

	/**
	 * The account (a member of the conference on another terminal) joins the data conference this
	 * terminal is in, if it is not in it yet, and draws a stroke through the points {x, y} on the
	 * current board: this terminal is told as the server relays another member's drawing.
	 */
	void draw(String account, int[]... points) throws Exception {
		JSONObject u = p.account(account);
		JSONObject b = conf == null ? null : board(conf.optString("current"));
		if (u == null || b == null) throw new IllegalStateException("no account " + account + " or no board to draw on");
		String no = u.optString("e164");
		if (!has(conf.getJSONArray("members"), no)) {
			conf.getJSONArray("members").put(no);
			JSONObject joined = users(new JSONArray().put(no));
			e.post("DcsUserJoinConf_Ntf", obj("achConfE164", joined.get("achConfE164"), "achConfName", joined.get("achConfName"),
					"tUserInfo", joined.getJSONArray("atUserInfoList").get(0)));
		}
		JSONArray pts = new JSONArray();
		for (int[] pt : points) pts.put(obj("nPosx", pt[0], "nPosy", pt[1]));
		int serial = conf.optInt("nextEntity", 1);
		conf.put("nextEntity", serial + 1);
		JSONObject info = obj("achTabId", b.optString("achTabId"), "dwSubPageId", 0, "tColoePen", obj("dwRgb", 0xFF0000FFL, "dwLineWidth", 4,
				"dwColorPenNum", pts.length(), "atCPList", pts, "tEntity", obj("achEntityId", no + "-" + serial, "bLock", false)));
		b.getJSONArray("ops").put(obj("op", "DCSOperColorPenOperInfoCmd", "info", info, "from", no));
		e.post("DcsOperColorPenOperInfo_Ntf", obj("MainParam", obj("achConfE164", conf.optString("e164"), "achTabId", b.optString("achTabId"),
				"dwWbPageId", 0, "achFromE164", no), "AssParam", info));
	}

	private void leave() throws Exception {
		remove(conf.getJSONArray("members"), e.user.optString("e164"));
		conf = null;
	}

	private boolean inConf(String e164) {
		return loggedIn && conf != null && conf.optString("e164").equals(e164);
	}

	private boolean isAdmin() {
		return conf != null && e.user != null && conf.optString("admin").equals(e.user.optString("e164"));
	}

	private boolean isOperator() {
		return conf != null && e.user != null && has(conf.optJSONArray("operators"), e.user.optString("e164"));
	}

	private JSONObject dcConf(String e164) {
		for (JSONObject c : p.dcConfs) if (c.optString("e164").equals(e164)) return c;
		return null;
	}

	private JSONObject board(String tab) {
		JSONArray bs = conf == null ? null : conf.optJSONArray("boards");
		for (int i = 0; bs != null && i < bs.length(); i++) if (bs.optJSONObject(i).optString("achTabId").equals(tab)) return bs.optJSONObject(i);
		return null;
	}

	private static boolean has(JSONArray a, String v) {
		for (int i = 0; a != null && i < a.length(); i++) if (v.equals(a.opt(i) instanceof JSONObject ? null : a.optString(i))) return true;
		return false;
	}

	private static void remove(JSONArray a, Object v) {
		for (int i = a.length() - 1; i >= 0; i--) if (a.opt(i) == v || a.opt(i).equals(v)) a.remove(i);
	}

	private static JSONObject result(int err) {
		return obj("bSuccess", err == DCS_OK, "dwErrorCode", err);
	}

	private JSONObject boardResult(int err, String tab) {
		return obj("bSuccess", err == DCS_OK, "dwErrorCode", err, "achConfE164", conf == null ? "" : conf.optString("e164"), "achTabId", tab);
	}

	private static JSONObject confResult(JSONObject c, boolean creator, int err) {
		return obj("achConfE164", c.has("e164") ? c.optString("e164") : c.optString("achConfE164"), "achConfName", c.has("name") ? c.optString("name") : c.optString("achConfName"),
				"emConfMode", c.has("mode") ? c.optInt("mode") : c.optInt("emConfMode"), "emConfType", c.has("type") ? c.optInt("type") : c.optInt("emConfType"),
				"bSuccess", err == DCS_OK, "dwErrorCode", err, "bCreator", creator);
	}

	private JSONObject users(JSONArray e164s) {
		JSONArray l = new JSONArray();
		for (int i = 0; i < e164s.length(); i++) {
			JSONObject u = p.account(e164s.optString(i));
			String no = e164s.optString(i);
			l.put(obj("achE164", no, "achName", u == null ? no : u.optString("alias"), "emMttype", 0, "bOnline", true,
					"bIsOper", has(conf.optJSONArray("operators"), no), "bIsConfAdmin", conf.optString("admin").equals(no)));
		}
		return obj("achConfE164", conf.optString("e164"), "achConfName", conf.optString("name"), "dwListNum", l.length(), "atUserInfoList", l);
	}
}
