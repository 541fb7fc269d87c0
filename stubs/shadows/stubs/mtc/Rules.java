/*
 * Stand-in for the native terminal library's request handling: one rule per request the app's jobs
 * send (named "Class.Method" after the *Ctrl native). Each rule reads the request, changes the
 * Platform state and posts the answers the library would send. Used only by MtcEngine.
 */
package stubs.mtc;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static stubs.mtc.MtcEngine.basetype;
import static stubs.mtc.MtcEngine.fill;
import static stubs.mtc.MtcEngine.json;
import static stubs.mtc.MtcEngine.mainAss;
import static stubs.mtc.MtcEngine.obj;
import static stubs.mtc.MtcEngine.str;

final class Rules {

	static final Object NO_RULE = new Object();

	// APS error codes (EmLoginAPSErrorId)
	static final int APS_CONNECT_FAILED = 21000, APS_NO_ACCOUNT = 22001, APS_BAD_PASSWORD = 22002;
	// REST results
	static final int REST_OK = 1000, REST_FAILED = 1001, PASSWORD_RULES_CHANGED = 100004;
	// the platform's answers the password screens read: SetModifyPwdUI, SettingsModifyPwdUI (change), LoginPwdSearchUI (recovery)
	static final int PWD_WRONG_CURRENT = 20007, PWD_SAME_AS_CURRENT = 20248, MAIL_NO_ACCOUNT = 0;
	// IM results
	static final int IM_OK = 0, IM_BAD_PASSWORD = 2, IM_UNREACHABLE = 3;

	private final MtcEngine e;
	private final Platform p;
	final ConfRules conf;
	final ImRules im;
	final DcsRules dcs;

	Rules(MtcEngine e) {
		this.e = e;
		this.p = e.p;
		this.conf = new ConfRules(e);
		this.im = new ImRules(e);
		this.dcs = new DcsRules(e);
	}

	Object handle(String name, Object[] a) throws Exception {
		switch (name) {
			// ---------------------------------------------------------------- start-up
			case "KernalCtrl.MtStart": { // the terminal starts: the platform starts over from its data; the terminal keeps its configuration
				java.util.Map<String, String> kept = new java.util.HashMap<>(e.cfg);
				e.reset();
				e.cfg.putAll(kept);
				return 0;
			}
			case "MtcLib.Setcallback":
				e.setCallbackLocked(a[0]);
				return 0;
			case "MtcLib.Quit":
			case "KernalCtrl.mtStop":
				e.aps = e.platform = false;
				e.imHandle = 0;
				e.user = null;
				return 0;
			case "MtcLib.GetDateTime":
				return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
			case "KernalCtrl.SM4Encrypt":
				return sm4(Cipher.ENCRYPT_MODE, ((String) a[0]).getBytes(StandardCharsets.UTF_8));
			case "KernalCtrl.SM4Dncrypt":
				// Only the first a[1] bytes of the buffer are decrypted. For AES/ECB that length
				// must be a multiple of 16, or Cipher.doFinal throws.
				return new String(sm4(Cipher.DECRYPT_MODE, java.util.Arrays.copyOf((byte[]) a[0], (Integer) a[1])), StandardCharsets.UTF_8);
			case "KernalCtrl.SM3":
				return digest((String) a[0]);
			case "MtServiceCfgCtrl.SYSStartService": {
				String alias = String.valueOf(a[0]);
				e.post("SrvStartResultNtf", mainAss(true, obj("achSysalias", alias, "dwPid", alias.hashCode() & 0x7fff)));
				return 0;
			}

			// ---------------------------------------------------------------- APS login
			case "LoginCtrl.LoginApsServerCmd":
				apsLogin(json(a[0]));
				return 0;
			case "LoginCtrl.LogoutApsServerCmd":
				e.aps = false;
				e.platform = false;
				return 0;
			case "LoginCtrl.LoginPlatformServerReq":
				platformLogin(json(a[0]));
				return 0;
			case "LoginCtrl.LogOutPlatformServerCmd":
				e.platform = false;
				e.token = null;
				return 0;
			case "LoginCtrl.LoginNmsServerCmd":
				e.nms = e.aps;
				return 0;
			case "LoginCtrl.LogoutNmsServerCmd":
				e.nms = false;
				return 0;
			case "LoginCtrl.ModifyLoginPwdCmd":
				modifyPassword(json(a[0]));
				return 0;
			case "MeetingCtrl.MGRestGetPlatformAccountTokenReq":
				platformToken(String.valueOf(a[0]));
				return 0;

			// ---------------------------------------------------------------- IM login
			case "ImCtrl.IMUserLoginReq":
				imLogin(json(a[0]));
				return 0;
			case "ImCtrl.IMLogOutCmd":
				if (e.imHandle != 0 && e.imHandle == (Integer) a[0]) e.imHandle = 0;
				return 0;

			// ---------------------------------------------------------------- organization
			case "RmtContactCtrl.RestGetGroupReq":
				if (!restReady("RestGetGroup_Rsp")) return 0;
				e.post("RestGetGroup_Rsp", mainAss(ok(), p.company.optString("name")));
				return 0;
			case "RmtContactCtrl.RestGetPublicGroupReq":
				if (!restReady("RestGetPublicGroup_Rsp")) return 0;
				e.post("RestGetPublicGroup_Rsp", mainAss(ok(), obj("dwGroupNum", 0, "atGroupInfo", new JSONArray())));
				e.post("RestGetPublicGroup_Fin_Rsp", mainAss(ok(), obj()));
				return 0;
			case "RmtContactCtrl.RestGetUserDomainReq":
				if (!restReady("RestGetUserDomain_Rsp")) return 0;
				e.post("RestGetUserDomain_Rsp", mainAss(ok(), obj("dwCount", 1, "atUserDomain", new JSONArray().put(obj(
						"achMoid", p.company.optString("moid"), "achName", p.company.optString("name"),
						"achGroupName", p.company.optString("name"), "achParentId", "", "dwVersion", p.company.optInt("version", 1))))));
				e.post("RestGetUserDomain_Fin_Rsp", mainAss(ok(), obj()));
				return 0;
			case "RmtContactCtrl.GetCompanyEmployeeCountReq":
				if (!restReady("RestGetCompanyEmployeeCount_Rsp")) return 0;
				e.post("RestGetCompanyEmployeeCount_Rsp", mainAss(ok(), domainUsers(a.length > 0 ? String.valueOf(a[0]) : p.company.optString("moid")).length()));
				return 0;
			case "RmtContactCtrl.RestGetUserDomainDepartmentsReq": {
				if (!restReady("RestGetUserDomainDepartments_Rsp")) return 0;
				JSONArray ds = new JSONArray();
				boolean ours = String.valueOf(a[0]).equals(p.company.optString("moid"));
				for (JSONObject d : ours ? p.departments : new java.util.ArrayList<JSONObject>()) {
					boolean leaf = true;
					for (JSONObject c : p.departments) if (c.optInt("parent") == d.optInt("id")) leaf = false;
					ds.put(obj("achDepartmentName", d.optString("name"), "bLeaf", leaf, "dwParentId", d.optInt("parent"),
							"dwDepartmentId", d.optInt("id"), "achMoid", p.company.optString("moid")));
				}
				e.post("RestGetUserDomainDepartments_Rsp", mainAss(ok(), obj("dwCount", ds.length(), "atUserDomainDept", ds)));
				e.post("RestGetUserDomainDepartments_Fin_Rsp", mainAss(ok(), obj()));
				return 0;
			}
			case "RmtContactCtrl.RestGetAllUserDomainUserReq": {
				if (!restReady("RestGetAllUserDomainUser_Rsp")) return 0;
				JSONArray us = domainUsers(String.valueOf(a[0]));
				e.post("RestGetAllUserDomainUser_Rsp", mainAss(ok(), obj("dwCount", us.length(), "atUser", us)));
				e.post("RestGetAllUserDomainUser_Fin_Rsp", mainAss(ok(), obj()));
				return 0;
			}
			case "RmtContactCtrl.GetDepartmentAllUserReq": {
				int root = (Integer) a[0];
				boolean ours = String.valueOf(a[1]).equals(p.company.optString("moid"));
				if (!e.platform || !ours) {
					e.post("RestGetDepartmentAllUser_Rsp", obj("tRestErrorInfo_Api", obj("dwErrorID", REST_FAILED)));
					return 0;
				}
				for (JSONObject d : p.departments) {
					if (!under(d, root)) continue;
					JSONArray us = new JSONArray();
					for (JSONObject u : p.accounts.values())
						if (!u.optBoolean("guest") && u.optInt("department", -1) == d.optInt("id")) us.put(userInfo(u));
					e.post("RestGetDepartmentAllUser_Rsp", obj("tRestErrorInfo_Api", ok(),
							"tMTWbParse_Keda_Department_Api", obj("dwDepartmentId", d.optInt("id"), "achDepartmentName", d.optString("name"), "dwParentId", d.optInt("parent")),
							"tMTWbParse_Keda_departmentUsers_Api", obj("dwCount", us.length(), "atUser", us)));
				}
				e.post("RestGetDepartmentAllUser_Fin_Rsp", obj("tRestErrorInfo_Api", ok()));
				return 0;
			}
			case "RmtContactCtrl.GetAccountInfoReq": {
				if (!restReady("RestGetAccountInfo_Rsp")) return 0;
				JSONObject u = p.account(str(json(a[0]), "achusername", "achAccount", "achE164", "achMoid", "basetype"));
				e.post("RestGetAccountInfo_Rsp", mainAss(obj("dwErrorID", u == null ? REST_FAILED : REST_OK), u == null ? obj() : entUser(u)));
				return 0;
			}
			case "RmtContactCtrl.GetUserListByStrReq":
			case "RmtContactCtrl.ConditionQueryReq": {
				boolean byStr = name.endsWith("GetUserListByStrReq");
				String ev = byStr ? "RestUserListByStr_Rsp" : "RestConditionQuery_Rsp";
				if (!restReady(ev)) return 0;
				JSONObject r = json(a[0]);
				String like = (byStr ? str(r, "achStr") : str(r, "achE164", "achName", "achAccount", "achEmail", "achMobilePhone")).trim().toLowerCase(Locale.ROOT);
				int start = Math.max(0, r.optInt("dwStartRow")), size = r.optInt("dwPageSize") > 0 ? r.optInt("dwPageSize") : 20, total = 0;
				JSONArray page = new JSONArray();
				for (JSONObject u : p.accounts.values()) {
					if (u.optBoolean("guest") || like.isEmpty() || !matches(u, like)) continue;
					if (total++ >= start && page.length() < size) page.put(entUser(u));
				}
				JSONObject users = obj("dwUserNum", page.length(), "atEntUser", page);
				e.post(ev, mainAss(ok(), byStr ? obj("achStr", str(r, "achStr"), "tEntUsers", users, "dwTotalCount", total)
						: obj("tUsers", users, "dwTotalCount", total)));
				return 0;
			}
			case "RmtContactCtrl.QueryUserInfoReq": {
				if (!restReady("RestQueryUserInfo_Rsp")) return 0;
				JSONArray nos = json(a[0]).optJSONArray("aachUserNo");
				JSONArray found = new JSONArray();
				for (int i = 0; nos != null && i < nos.length(); i++) {
					JSONObject u = p.account(Platform.jidNoResource(nos.optString(i)));
					if (u != null) found.put(entUser(u));
				}
				e.post("RestQueryUserInfo_Rsp", mainAss(ok(), obj("tUsers", obj("dwUserNum", found.length(), "atEntUser", found), "dwTotalCount", found.length())));
				e.post("RestQueryUserInfo_Fin_Rsp", mainAss(ok(), obj()));
				return 0;
			}
			case "RmtContactCtrl.UpdateAccountInfoReq": {
				if (!restReady("RestUpdateAccountInfo_Rsp")) return 0;
				JSONObject r = json(a[0]);
				boolean ok = p.account(str(r, "achusername")) == e.user;
				if (ok) {
					String[][] fields = {{"achName", "alias"}, {"achextNum", "extNum"}, {"achbrief", "brief"}, {"achmobileNum", "mobile"},
							{"achseat", "seat"}, {"achEmail", "email"}};
					for (String[] f : fields) if (r.has(f[0])) e.user.put(f[1], r.optString(f[0]));
					if (r.has("bMale")) e.user.put("male", r.optBoolean("bMale"));
				}
				e.post("RestUpdateAccountInfo_Rsp", mainAss(obj("dwErrorID", ok ? REST_OK : REST_FAILED), obj("dwContextId", r.optInt("dwContextId"))));
				return 0;
			}
			case "RmtContactCtrl.MotifyUserPortraitReq": {
				if (!restReady("RestMotifyUserPortrait_Rsp")) return 0;
				JSONObject r = json(a[0]);
				boolean ok = new File(r.optString("achPath")).isFile();
				if (ok) e.user.put("portrait", r.optString("achPath"));
				e.post("RestMotifyUserPortrait_Rsp", mainAss(obj("dwErrorID", ok ? REST_OK : REST_FAILED), obj("achPortrait", ok ? r.optString("achPath") : "")));
				return 0;
			}
			case "RmtContactCtrl.PassWordByMailReq": {
				String mail = ConfRules.plain(a[0]);
				JSONObject u = p.account(mail);
				int err = e.token == null ? REST_FAILED : u != null && mail.equalsIgnoreCase(u.optString("email")) ? REST_OK : MAIL_NO_ACCOUNT;
				if (err == REST_OK) p.mails.add(obj("to", mail, "account", u.optString("account"), "subject", "password reset"));
				e.post("RestPassWordByMailRsp", obj("dwErrorID", err));
				return 0;
			}

			// ---------------------------------------------------------------- H.323 / SIP / RTC registration
			case "ConfigCtrl.SetCSUCfgCmd":
				register(name, json(a[0]), ConfRules.PROTOCOL_H323, "bUsedCSU", "achNumber");
				return 0;
			case "ConfigCtrl.SetSipSvrCfgCmd":
				register(name, json(a[0]), ConfRules.PROTOCOL_SIP, "bEnable", "achValidateName");
				return 0;
			case "ConfigCtrl.SetRtcSvrCfgCmd":
				register(name, json(a[0]), ConfRules.PROTOCOL_RTC, "bUsedRtc", "achNumber");
				return 0;
			case "CallInfoCtrl.DiagnoseCallGetPortInfoReq":
				e.post("DiagnoseGetPortInfo_Rsp", usedPorts());
				return 0;

			// ---------------------------------------------------------------- telnet debugging
			case "ConfigCtrl.SetUseOspTelnetCfgCmd": // kept as the other switches are, told with its own notification
				e.cfg.put("UseOspTelnetCfg", a[0].toString());
				e.post("SetUseOspTelnet_Ntf", basetype(a[0]));
				return 0;
			case "ConfigCtrl.CFGGetUseOspTelnetCfg": // until set, its factory setting: off
				return Boolean.valueOf(e.cfg.get("UseOspTelnetCfg"));

			// ---------------------------------------------------------------- CA certificates
			case "CommonCtrl.ImportCACertCmd":
				e.post("ImportSecCert_Ntf", mainAss(0, importCert(String.valueOf(a[0]))));
				return 0;
			case "CommonCtrl.GetCACertIDListReq": {
				JSONArray ids = new JSONArray();
				for (JSONObject c : p.caCerts) ids.put(c.getJSONObject("id"));
				e.post("GetCACertIDList_Rsp", obj("byCount", ids.length(), "atIdList", ids));
				return 0;
			}
			case "CommonCtrl.QueryCACertInfoReq": {
				JSONObject c = cert(json(a[0]));
				if (c == null) return NO_RULE;
				e.post("QueryCACertInfo_Rsp", c.getJSONObject("info"));
				return 0;
			}
			case "CommonCtrl.ExportCACertByIDReq": {
				JSONObject c = cert(json(a[0]));
				boolean ok = c != null;
				try {
					if (ok) Files.write(new File(String.valueOf(a[1])).toPath(), c.getString("pem").getBytes(StandardCharsets.US_ASCII));
				} catch (Exception x) {
					ok = false;
				}
				e.post("ExportCACertByID_Rsp", basetype(ok));
				return 0;
			}
			case "CommonCtrl.DeleteCACertByIDReq": {
				JSONObject c = cert(json(a[0]));
				if (c != null) p.caCerts.remove(c);
				e.post("DeleteCACertByID_Rsp", basetype(c != null));
				return 0;
			}

			// ---------------------------------------------------------------- upgrade, feedback
			case "MtEntityCtrl.MTCheckUpgradeCmd":
				checkUpgrade(json(a[0]));
				return 0;
			case "MtEntityCtrl.MTCancelUpgradeCmd":
			case "MtEntityCtrl.MTCancelDownloadUpgradeFileCmd":
				e.upgradeOffered = false;
				return 0;
			case "MtEntityCtrl.MTStartDownloadUpgradeFileCmd":
				downloadUpgrade(String.valueOf(a[0]));
				return 0;
			case "MeetingCtrl.MGCreateTerminalFeedbackReq": {
				JSONObject r = json(a[0]);
				String file = r.optString("achFilePath");
				boolean ok = e.platform && !r.optString("achContent").isEmpty() && (file.isEmpty() || new File(file).isFile());
				if (ok) {
					r.put("account", e.user.optString("account"));
					p.feedback.add(r);
				}
				e.post("CreateTerminalFeedback_Rsp", obj("dwErrorCode", ok ? 0 : REST_FAILED, "bResult", ok));
				return 0;
			}

			// ---------------------------------------------------------------- VRS
			case "ConfigCtrl.SetVRSCfgCmd":
				vrsCfg(json(a[0]));
				return 0;
			case "VodCtrl.VodVrsGetRoomListInfoCmd": {
				if (!e.vrs) return 0;
				JSONArray rooms = new JSONArray();
				for (JSONObject r : p.vrsRooms) rooms.put(r);
				e.post("VodGetRoomListInfo_Ntf", mainAss(obj("dwCnt", rooms.length()), obj("atRoomstate", rooms)));
				e.post("VodGetRoomListInfo_Fin_Ntf", obj());
				return 0;
			}
			case "VodCtrl.VodVrsGetFolderInfoCmd": {
				if (!e.vrs) return 0;
				JSONArray fs = new JSONArray();
				for (JSONObject f : p.vrsFolders) {
					JSONArray prgs = f.optJSONArray("programs");
					fs.put(obj("dwFolderId", f.optInt("id"), "achFolderName", f.optString("name"), "dwPrgCount", prgs == null ? 0 : prgs.length()));
				}
				e.post("VodGetFolderInfo_Rsp", mainAss(obj("dwCnt", fs.length()), obj("dwCnt", fs.length(), "atFolderInfo", fs)));
				e.post("VodGetFolderInfo_Fin_Ntf", obj());
				return 0;
			}
			case "VodCtrl.VodVrsGetPrgsInfoCmd": {
				if (!e.vrs) return 0;
				JSONObject r = json(a[0]);
				JSONArray page = new JSONArray();
				// dwPageId is the 1-based page number, dwPrgsPage the programs per page.
				int per = Math.max(1, r.optInt("dwPrgsPage", 20)), start = Math.max(0, r.optInt("dwPageId") - 1) * per, n = 0;
				String like = r.optString("achIncludeName");
				for (JSONObject f : p.vrsFolders) {
					if (f.optInt("id") != r.optInt("dwFolderId")) continue;
					JSONArray prgs = f.optJSONArray("programs");
					for (int i = 0; prgs != null && i < prgs.length(); i++) {
						JSONObject g = prgs.getJSONObject(i);
						if (!like.isEmpty() && !g.optString("name").contains(like)) continue;
						if (n++ >= start && page.length() < per)
							page.put(obj("dwPrgId", g.optInt("id"), "achPrgAlias", g.optString("name"), "achPrgDesc", g.optString("desc"),
									"dwPrgState", 0, "dwCreateTime", g.optLong("created"), "dwIssueTime", g.optLong("created"),
									"dwPrgAllDuration", g.optInt("duration"), "dwPrgAllSize", g.optLong("size"), "achStreamJsonPath", g.optString("path")));
					}
				}
				e.post("VodGetPrgsInfo_Rsp", obj("dwTotal", n, "tBaseInfo", obj("dwCnt", page.length(), "atPrgBase", page)));
				return 0;
			}
		}
		Object r = conf.handle(name, a);
		if (r == NO_RULE) r = im.handle(name, a);
		if (r == NO_RULE && name.startsWith("DcsCtrl.")) r = dcs.handle(name, a);
		if (r != NO_RULE) return r;
		if (name.startsWith("ConfigCtrl.")) return config(name.substring(11), a);
		return NO_RULE;
	}

	// ==================================================================== REST helpers

	private static JSONObject ok() {
		return obj("dwErrorID", REST_OK);
	}

	/** REST requests need the platform login; without it they get a failed answer. */
	private boolean restReady(String event) {
		if (e.platform) return true;
		e.post(event, mainAss(obj("dwErrorID", REST_FAILED), obj()));
		return false;
	}

	private static boolean matches(JSONObject u, String like) {
		for (String k : new String[]{"account", "alias", "e164", "email", "mobile", "extNum"})
			if (u.optString(k).toLowerCase(Locale.ROOT).contains(like)) return true;
		return false;
	}

	/** An account as the platform's user entry (search, user queries). */
	JSONObject entUser(JSONObject u) {
		return obj("achMoid", u.optString("moid"), "achJid", u.optString("jid"), "achAccount", u.optString("account"), "achE164", u.optString("e164"),
				"achentName", u.optString("alias"), "achentMail", u.optString("email"), "achMobileNum", u.optString("mobile"),
				"achextNum", u.optString("extNum"), "achSeat", u.optString("seat"), "achBrief", u.optString("brief"),
				"achUserDomainMoid", p.company.optString("moid"), "achUserDomainName", p.company.optString("name"),
				"bMale", u.optBoolean("male", true), "bEnableMeeting", allowed(u, "bEnableMeeting"), "bEnableCall", allowed(u, "bEnableCall"),
				"bEnableDCS", allowed(u, "bEnableDCS"), "bEnableVRS", allowed(u, "bEnableVRS"), "bEnableVideo", allowed(u, "bEnableVideo"),
				"tDepts", depts(u));
	}

	/** A right of the account: what its privileges say, else granted. */
	private static boolean allowed(JSONObject u, String right) {
		JSONObject own = u.optJSONObject("privileges");
		return own == null || own.optBoolean(right, true);
	}

	/** The account's department as the user entry's department list. */
	private JSONObject depts(JSONObject u) {
		JSONObject d = p.department(u.optString("department"));
		JSONArray list = new JSONArray();
		if (d != null) list.put(obj("dwDepartmentId", d.optInt("id"), "achDepartmentName", d.optString("name")));
		return obj("dwDeptNum", list.length(), "atMtWbParseKedaDept", list);
	}

	/** Whether the department is the one with this id or below it. */
	private boolean under(JSONObject d, int root) {
		for (int guard = 0; d != null && guard < 64; guard++) {
			if (d.optInt("id") == root) return true;
			d = p.department(String.valueOf(d.optInt("parent")));
		}
		return false;
	}

	private JSONArray domainUsers(String moid) {
		JSONArray us = new JSONArray();
		if (!moid.equals(p.company.optString("moid"))) return us;
		for (JSONObject u : p.accounts.values()) {
			if (u.optBoolean("guest") || !u.has("department")) continue;
			us.put(userInfo(u));
		}
		return us;
	}

	/** An account as the platform's user record (organization pages, account info). */
	private static JSONObject userInfo(JSONObject u) {
		return obj("achMoid", u.optString("moid"), "achAccount", u.optString("account"), "achName", u.optString("alias"),
				"achNickName", u.optString("alias"), "achBrief", u.optString("brief"), "achDeviceType", "", "achE164", u.optString("e164"),
				"achEmail", u.optString("email"), "achExtNum", u.optString("extNum"), "achJid", u.optString("jid"),
				"achMobile", u.optString("mobile"), "achMobileNum", u.optString("mobile"), "achPortrait128", "", "achPortrait40", "",
				"achPortrait64", "", "achSeat", u.optString("seat"), "dwDepartmentID", u.optInt("department"),
				"achDepartmentName", "", "bMale", u.optBoolean("male", true), "bEnable", true);
	}

	// ==================================================================== configuration

	/** Set...Cmd stores the terminal's configuration, Get...Cfg reads it (server parts come from the platform). */
	private Object config(String m, Object[] a) throws Exception {
		// a plain int or boolean setting: Set...Cmd(value) keeps it, Get...() / CFGGet...() hands it back
		if (m.startsWith("Set") && m.endsWith("Cmd") && a.length == 1 && (a[0] instanceof Integer || a[0] instanceof Boolean)) {
			e.cfg.put(m.substring(3, m.length() - 3), a[0].toString());
			return 0;
		}
		// a switch by kind (EmCommEnableEvt ordinal): SetCommEnableCmd(kind, on) keeps it, GetCommEnableCmd(kind) hands it back
		if (m.equals("SetCommEnableCmd")) {
			e.cfg.put("CommEnable" + a[0], a[1].toString());
			return 0;
		}
		if (m.equals("GetCommEnableCmd")) {
			String v = e.cfg.get("CommEnable" + a[0]);
			return v == null ? NO_RULE : Boolean.valueOf(v);
		}
		if ((m.startsWith("Get") || m.startsWith("CFGGet")) && a.length == 0) {
			String v = e.cfg.get(m.substring(m.indexOf("Get") + 3));
			return v == null ? NO_RULE : v.equals("true") || v.equals("false") ? (Object) Boolean.valueOf(v) : Integer.valueOf(v);
		}
		if (m.startsWith("Set") && m.endsWith("Cmd") && a.length >= 1 && a[0] instanceof StringBuffer) {
			String key = m.substring(3, m.length() - 3);
			e.cfg.put(key, a[0].toString());
			String ntf = "Set" + key + "Ntf";
			if (MtcEngine.isEvent(ntf)) e.post(ntf, json(a[0]));
			return 0;
		}
		if (m.startsWith("Get") && a.length >= 1 && a[0] instanceof StringBuffer) {
			String key = m.substring(3);
			Object v = serverCfg(key);
			if (v == null) v = e.cfg.get(key);
			if (v == null) return NO_RULE;
			fill((StringBuffer) a[0], v);
			return 0;
		}
		return NO_RULE;
	}

	/** Configuration that the platform hands the terminal at login (or a terminal setting's factory value until set); null when it is the terminal's own. */
	private Object serverCfg(String key) throws Exception {
		JSONObject u = e.user;
		switch (key) {
			case "UserInfoFromApsCfg":
				if (u == null) return "";
				return obj("achAccount", u.optString("account"), "achAlias", u.optString("alias"), "achE164", u.optString("e164"),
						"achEmail", u.optString("email"), "achJid", u.optString("jid"), "achMoid", u.optString("moid"),
						"achXmppPwd", xmppPwd(u), "bIsGuest", u.optBoolean("guest"));
			case "UserPrevilegeCfg": {
				if (u == null) return "";
				JSONObject pr = obj("bEnableMeeting", true, "bEnableDCS", true, "bEnableCall", true, "bEnableRoam", true,
						"bEnableVRS", true, "bEnableIncoming", true, "bEnableOut", true, "bEnableHD", true,
						"bEnableWeibo", true, "bEnableAutoCreateMeeting", true, "bEnableMeetingSMS", true, "emSupportConfType", 0);
				JSONObject own = u.optJSONObject("privileges");
				if (own != null) for (java.util.Iterator<String> it = own.keys(); it.hasNext();) {
					String k = it.next();
					pr.put(k, own.get(k));
				}
				return pr;
			}
			case "XNUCfg":
				return e.aps ? obj("achDomain", p.domain, "dwIp", p.hostIp(), "dwPort", p.port("xmpp", 5222), "achName", "", "achPassword", "", "achIPv6", "") : null;
			case "MtPlatformApiCfg":
				return e.aps ? obj("achDomain", p.host, "dwIp", p.hostIp(), "achIPv6", "", "dwPort", p.port("platform", 80)) : null;
			case "NMSCfg":
				return e.aps ? obj("achDomain", p.domain, "dwIp", p.hostIp(), "achIPv6", "", "dwPort", p.port("nms", 1726)) : null;
			case "CSUCfg":
				if (e.cfg.containsKey(key)) return null;
				return obj("achDomain", p.domain, "dwIp", e.aps ? p.hostIp() : 0, "achIpv6", "", "achAlias", u == null ? "" : u.optString("alias"),
						"achNumber", u == null ? "" : u.optString("e164"), "bUsedCSU", e.aps);
			case "SipSvrCfg":
				if (e.cfg.containsKey(key)) return null;
				return obj("achDomain", p.domain, "dwIp", e.aps ? p.hostIp() : 0, "wPort", p.port("sip", 5060), "achIPv6", "");
			case "DCSCfg":
				if (e.cfg.containsKey(key)) return null;
				return obj("bUseDefAddr", true, "dwCustomIp", 0, "achCustomDomain", "", "dwIp", e.aps ? p.hostIp() : 0,
						"dwPort", p.port("dcs", 8000), "achIPv6", "", "achDomain", p.host);
			case "SUSCfg":
				if (e.cfg.containsKey(key)) return null;
				return obj("achDomain", p.host, "dwIP", p.hostIp(), "dwPort", p.port("upgrade", 80), "achIPv6", "", "bUsedProxy", false);
			case "RtcSvrCfg":
				if (e.cfg.containsKey(key)) return null;
				return obj("bUsedRtc", false, "achDomain", p.host, "dwIp", p.hostIp(), "dwPort", p.port("rtc", 7000),
						"achNumber", u == null ? "" : u.optString("e164"), "achPassword", "");
			case "VRSCfg":
				if (e.cfg.containsKey(key)) return null;
				return obj("achDomain", p.domain, "dwIp", e.aps ? p.hostIp() : 0, "achIPv6", "", "dwPort", p.port("vrs", 80), "bUseHttps", false);
			case "H323PxyCfg": // the terminal's own; until set, its factory setting: no proxy
				return e.cfg.containsKey(key) ? null : obj("bEnable", false, "dwSrvIp", 0, "dwSrvPort", 0);
			case "TerminalNameCfg":
				if (e.cfg.containsKey(key)) return null;
				return obj("achE164", u == null ? "" : u.optString("e164"), "achTerlAlias", u == null ? "" : u.optString("alias"));
			default:
				return null;
		}
	}

	// EmPortType (ordinal)
	static final int PORT_CONF_CHAN = 0, PORT_H323_CALLING = 4, PORT_H323_TCP_BASE = 5, PORT_H323_TCP_END = 6, PORT_GK = 11, PORT_SIP_CALLING = 12;

	/** The ports the terminal uses (TMTTotalUsedPort), from its port configuration (SetPortCfgCmd; until set the settings screen's defaults). */
	private JSONObject usedPorts() throws Exception {
		JSONObject c = e.cfg.containsKey("PortCfg") ? new JSONObject(e.cfg.get("PortCfg")) : new JSONObject();
		int tcp = c.optInt("wTcpBasePort", 60010), udp = c.optInt("wUdpBasePort", 60040);
		JSONArray l = new JSONArray();
		l.put(usedPort(PORT_H323_CALLING, "H.323 call", 1720));
		l.put(usedPort(PORT_H323_TCP_BASE, "H.245 base", tcp));
		l.put(usedPort(PORT_H323_TCP_END, "H.245 end", tcp + 9)); // a range of ten from the base
		l.put(usedPort(PORT_GK, "RAS", 1719));
		l.put(usedPort(PORT_SIP_CALLING, "SIP", 5060));
		l.put(usedPort(PORT_CONF_CHAN, "RTP", udp));
		return obj("byCount", l.length(), "atMTUsedPortList", l);
	}

	private static JSONObject usedPort(int type, String name, int port) {
		return obj("emPortType", type, "byCount", 1, "atTMTUsedPort", new JSONArray().put(obj("achName", name, "dwPort", port)));
	}

	// ==================================================================== login

	private boolean ourServer(String domainOrIp, long ip) {
		if (ip != 0 && ip == p.hostIp()) return true;
		return domainOrIp != null && (domainOrIp.equalsIgnoreCase(p.host) || domainOrIp.equalsIgnoreCase(p.domain) || domainOrIp.equalsIgnoreCase("localhost"));
	}

	/** The APS address the terminal was given (SetAPSListCfgCmd), checked against this platform's. */
	private boolean apsReachable() throws Exception {
		String list = e.cfg.get("APSListCfg");
		if (list == null) return true;
		JSONObject l = new JSONObject(list);
		JSONArray svrs = l.optJSONArray("arrMtXAPSvr");
		if (svrs == null || svrs.length() == 0) return false;
		JSONObject s = svrs.getJSONObject(Math.max(0, Math.min(l.optInt("byCurIndex"), svrs.length() - 1)));
		return ourServer(s.optString("achDomain"), s.optLong("dwIp"));
	}

	private void apsLogin(JSONObject r) throws Exception {
		String name = str(r, "achUsername", "achUserName", "achAccount");
		String pwd = str(r, "achPassword");
		int err;
		JSONObject a = p.account(name);
		if (!apsReachable()) {
			e.post("ApsLoginResultNtf", obj("bSucess", false, "dwApsErroce", APS_CONNECT_FAILED, "dwHttpErrcode", 0, "achVersion", ""));
			return;
		}
		if (r.optBoolean("bIsAnonymous") && a == null && !name.isEmpty()) {
			// an anonymous guest (joining by a link): the platform gives it a number of its own
			a = obj("account", name, "password", pwd, "alias", name, "e164", "9" + String.format(Locale.US, "%09d", p.nextId++),
					"guest", true, "privileges", obj("bEnableMeeting", false, "bEnableVRS", false));
			a.put("moid", a.optString("e164")); // as each person's: the local part of the jid
			a.put("jid", a.optString("e164") + "@" + p.domain);
			p.accounts.put(name, a);
		}
		if (a == null) err = APS_NO_ACCOUNT;
		else if (!a.optString("password").equals(pwd)) err = APS_BAD_PASSWORD;
		else err = 0;
		if (err == 0) {
			e.user = a;
			e.aps = true;
		}
		e.post("ApsLoginResultNtf", obj("bSucess", err == 0, "dwApsErroce", err, "dwHttpErrcode", 200, "achVersion", p.version));
	}

	private String xmppPwd(JSONObject u) {
		return u.optString("xmppPwd", "xmpp-" + Integer.toHexString(u.optString("moid").hashCode()));
	}

	private void imLogin(JSONObject r) throws Exception {
		String jid = str(r, "achNO");
		JSONObject a = p.account(jid);
		long ip = r.optLong("dwImIP");
		int err;
		if (!e.aps || ip != 0 && ip != p.hostIp()) err = IM_UNREACHABLE;
		else if (a == null || !xmppPwd(a).equals(str(r, "achUserPwd"))) err = IM_BAD_PASSWORD;
		else err = IM_OK;
		if (err == IM_OK) e.imHandle = e.nextHandle++;
		e.post("ImLoginRsp", obj("dwErrID", err, "dwHandle", err == IM_OK ? e.imHandle : 0));
		if (err == IM_OK) im.loggedIn();
	}

	private void platformToken(String server) {
		boolean ok = ourServer(server, 0);
		if (ok) e.token = "token-" + Long.toHexString(System.nanoTime());
		e.post("RestGetPlatformAccountTokenRsp", obj("dwErrorID", ok ? REST_OK : REST_FAILED));
	}

	private void platformLogin(JSONObject r) {
		String name = str(r, "achUsername", "achUserName", "achAccount", "account", "username", "userName", "achName", "name");
		String pwd = str(r, "achPassword", "password", "achPwd", "pwd");
		JSONObject a = p.account(name);
		boolean ok = e.token != null && a != null && a.optString("password").equals(pwd);
		// an account whose password no longer meets the platform's rules must change it first
		int err = !ok ? REST_FAILED : a.optBoolean("mustChangePassword") ? PASSWORD_RULES_CHANGED : REST_OK;
		e.platform = err == REST_OK;
		e.post("RestPlatformAPILoginRsp", mainAss(obj("dwErrorID", err), obj("achToken", e.platform ? e.token : "")));
	}

	private void modifyPassword(JSONObject r) {
		JSONObject a = e.user;
		String name = str(r, "achUserName", "achUsername", "achAccount");
		String oldPwd = str(r, "achOldPwd", "achOldPassword");
		String newPwd = str(r, "achNewPwd", "achNewPassword");
		int err = !e.aps || a == null || !name.isEmpty() && p.account(name) != a || newPwd.isEmpty() ? REST_FAILED
				: !a.optString("password").equals(oldPwd) ? PWD_WRONG_CURRENT : newPwd.equals(oldPwd) ? PWD_SAME_AS_CURRENT : REST_OK;
		boolean ok = err == REST_OK;
		if (ok) {
			try {
				a.put("password", newPwd);
				a.remove("mustChangePassword");
			} catch (Exception ignored) {
			}
		}
		e.post("RestUpdatePassword_Rsp", mainAss(obj("dwErrorID", err), obj()));
	}

	/** The logged-in account logs in on another terminal: this one is put off IM (ImUserDisconnectNtf). */
	void loginElsewhere(String account) {
		if (e.user == null || p.account(account) != e.user || e.imHandle == 0) return;
		e.imHandle = 0;
		e.post("ImUserDisconnectNtf", obj());
	}

	// ==================================================================== registration

	// EmRegFailedReason
	static final int REG_OK = 0, REG_UNREACHABLE = 1, REG_DENIED = 4, REG_UNREG_OK = 6;

	/** Registers the terminal's number with the gatekeeper/SIP/RTC server of this platform: RegResultNtf {MainParam protocol, AssParam reason}. */
	private void register(String name, JSONObject c, int protocol, String enableKey, String numberKey) throws Exception {
		String key = name.substring("ConfigCtrl.Set".length(), name.length() - 3);
		e.cfg.put(key, c.toString());
		String was = e.reg.remove(protocol);
		int reason;
		if (!c.optBoolean(enableKey)) {
			if (was == null) return;
			reason = REG_UNREG_OK;
		} else if (!registrarReachable(c, protocol)) {
			reason = REG_UNREACHABLE;
		} else {
			JSONObject a = p.account(c.optString(numberKey));
			String pwd = c.optString("achPassword");
			boolean pwdOk = a != null && (pwd.isEmpty() && !a.has("gkPassword") || pwd.equals(a.optString("gkPassword", a.optString("password"))));
			reason = a == null || !pwdOk && !(e.aps && a == e.user) ? REG_DENIED : REG_OK;
			if (reason == REG_OK) e.reg.put(protocol, a.optString("e164"));
			if (reason == REG_OK && protocol == ConfRules.PROTOCOL_H323 && !e.aps) e.user = a; // an H.323 terminal without the platform is its registered number
		}
		e.post("RegResultNtf", mainAss(protocol, reason));
		// the gatekeeper then tells whether the registered number may use it (a number it knows may)
		if (protocol == ConfRules.PROTOCOL_H323 && reason == REG_OK) e.post("RegAuthResultNtf", basetype(true));
	}

	/**
	 * The server the registration goes to: for H.323 with the proxy on (SetH323PxyCfgCmd) the
	 * proxy's server, otherwise the address in the request.
	 */
	private boolean registrarReachable(JSONObject c, int protocol) throws Exception {
		String pxy = e.cfg.get("H323PxyCfg");
		JSONObject x = pxy == null ? null : new JSONObject(pxy);
		if (protocol == ConfRules.PROTOCOL_H323 && x != null && x.optBoolean("bEnable")) return ourServer("", x.optLong("dwSrvIp"));
		return ourServer(c.optString("achDomain"), c.optLong("dwIp"));
	}

	// ==================================================================== CA certificates, upgrade

	// EmSecErrorCode
	static final int SEC_OK = 0, SEC_IMPORT_FAIL = 1, SEC_EXISTED = 2, SEC_FORMAT_INVALID = 4;

	private int importCert(String path) throws Exception {
		File f = new File(path);
		if (!f.isFile()) return SEC_IMPORT_FAIL;
		byte[] pem = Files.readAllBytes(f.toPath());
		java.security.cert.X509Certificate x;
		try {
			x = (java.security.cert.X509Certificate) java.security.cert.CertificateFactory.getInstance("X.509")
					.generateCertificate(new java.io.ByteArrayInputStream(pem));
		} catch (Exception bad) {
			return SEC_FORMAT_INVALID;
		}
		byte[] fp = MessageDigest.getInstance("SHA-1").digest(x.getEncoded());
		JSONArray idBytes = new JSONArray();
		for (byte b : fp) idBytes.put(b & 0xFF);
		JSONObject id = obj("byLen", fp.length, "abyId", idBytes);
		if (cert(id) != null) return SEC_EXISTED;
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US); // the validity as the certificate's UTC time
		df.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
		JSONObject info = obj("emFormat", "emSecCertFormartPEM", "nVersion", x.getVersion(), "achSerialNumber", x.getSerialNumber().toString(16),
				"achSignAlg", x.getSigAlgName(), "tSecCertDistinctName", dn(x.getIssuerX500Principal().getName()),
				"tSecCertValidity", obj("achNotTimeBefore", df.format(x.getNotBefore()), "achNotTimeAfter", df.format(x.getNotAfter())),
				"tSecCertUsrName", dn(x.getSubjectX500Principal().getName()), "achPubKeyAlg", x.getPublicKey().getAlgorithm(), "tSecCaId", id);
		p.caCerts.add(obj("id", id, "info", info, "pem", new String(pem, StandardCharsets.US_ASCII)));
		return SEC_OK;
	}

	private static JSONObject dn(String rfc2253) {
		JSONObject o = obj("achCommonName", "", "achCountryName", "", "achStateOrProvinceName", "", "achLocalityName", "",
				"achOrganizationName", "", "achOrganizationUnitName", "", "achEmailAddress", "", "achSerialNumber", "");
		for (String part : rfc2253.split(",(?=[A-Za-z.0-9]+=)")) {
			String[] kv = part.split("=", 2);
			if (kv.length < 2) continue;
			String k = kv[0].trim().toUpperCase(Locale.US);
			String key = k.equals("CN") ? "achCommonName" : k.equals("C") ? "achCountryName" : k.equals("ST") ? "achStateOrProvinceName"
					: k.equals("L") ? "achLocalityName" : k.equals("O") ? "achOrganizationName" : k.equals("OU") ? "achOrganizationUnitName" : null;
			if (key != null) {
				try {
					o.put(key, kv[1].trim());
				} catch (Exception ignored) {
				}
			}
		}
		return o;
	}

	/** The imported certificate with this id ({byLen, abyId}), or null. */
	private JSONObject cert(JSONObject id) {
		JSONArray want = id.optJSONArray("abyId");
		for (JSONObject c : p.caCerts) {
			JSONArray have = c.optJSONObject("id").optJSONArray("abyId");
			if (want == null || have == null) continue;
			int n = Math.min(want.length(), id.optInt("byLen", want.length()));
			boolean same = n == have.length();
			for (int i = 0; same && i < n; i++) same = (want.optInt(i) & 0xFF) == have.optInt(i);
			if (same) return c;
		}
		return null;
	}

	private void checkUpgrade(JSONObject r) throws Exception {
		JSONObject srv = r.optJSONObject("tServerInfo");
		if (srv == null || !ourServer(srv.optString("achDomain"), srv.optLong("dwServerIp"))) {
			e.post("CheckUpgradeResultNtf", basetype(UPGRADE_UNREACHABLE));
			return;
		}
		String latest = p.upgrade.optString("version");
		if (latest.isEmpty()) { // no package published
			e.post("CheckUpgradeResultNtf", basetype(UPGRADE_NONE));
			return;
		}
		// The published version is sent whatever the terminal runs: the terminal compares it with its own.
		e.upgradeOffered = true;
		e.post("CheckUpgradeResultNtf", basetype(0));
		e.post("UpgradeVersionInfoNtf", obj("tVerList", new JSONArray().put(obj("achCurSoftVer", latest,
				"achFileName", p.upgrade.optString("fileName", "upgrade.apk"), "achOemMark", p.upgrade.optString("oem"),
				"achVerNotes", p.upgrade.optString("description"), "dwSize", upgradeBytes().length,
				"emUpgradeVerLevel", p.upgrade.optBoolean("forced") ? 0 : 1)))); // EmUpgradeVerLevel ordinal: forced, suggested
	}

	static final int UPGRADE_UNREACHABLE = 1, UPGRADE_NONE = 120000016;

	private byte[] upgradeBytes() {
		return p.upgrade.optString("content", "upgrade package " + p.upgrade.optString("version")).getBytes(StandardCharsets.UTF_8);
	}

	private void downloadUpgrade(String dir) throws Exception {
		if (!e.upgradeOffered) {
			e.post("UpgradeFileDownloadInfoNtf", obj("dwTotalPercent", 0, "achCurFileName", "", "dwCurPercent", 0, "dwErrcode", UPGRADE_UNREACHABLE));
			return;
		}
		String name = p.upgrade.optString("fileName", "upgrade.apk");
		File d = new File(dir);
		File f = d.isDirectory() || dir.endsWith("/") ? new File(d, name) : d;
		if (f.getParentFile() != null) f.getParentFile().mkdirs();
		Files.write(f.toPath(), upgradeBytes());
		e.post("UpgradeFileDownloadInfoNtf", obj("dwTotalPercent", 100, "achCurFileName", name, "dwCurPercent", 100, "dwErrcode", 0));
		e.post("UpgradeFileDownloadOkNtf", obj("achFileName", name));
	}

	// ==================================================================== VRS

	private void vrsCfg(JSONObject c) throws Exception {
		if (!c.optBoolean("bCustom")) {
			c.put("achDomain", p.host);
			c.put("dwIp", p.hostIp());
			int port = p.port("vrs", 0);
			c.put("dwPort", port != 0 ? port : VrsHttpServer.start(e));
		}
		e.cfg.put("VRSCfg", c.toString());
		e.post("SetVRSCfgNtf", c);
		e.vrs = false;
		if (!c.optBoolean("bEnable")) return;
		JSONObject u = p.account(c.optString("achUsername"));
		int err = u == null ? 6 : !u.optString("password").equals(c.optString("achPassword")) ? 5 : 0;
		if (c.optBoolean("bCustom") && !ourServer(c.optString("achCustomAddr").replaceAll("^https?://|:\\d+$", ""), 0)) err = 1;
		e.vrs = err == 0;
		e.post("VodLogin_Ntf", basetype(err));
		if (err == 0) {
			e.vrsToken = "vrs-" + Long.toHexString(System.nanoTime());
			e.post("VrsUsrInfo_Ntf", obj("achUserDomainMoid", p.company.optString("moid"), "achUserMoid", u.optString("moid"),
					"achToken", e.vrsToken, "bUseHttps", false));
			e.post("VrsRightMask_Ntf", basetype(u.optInt("vrsRights", 0xFF)));
		}
	}

	// ==================================================================== helpers

	private static byte[] sm4(int mode, byte[] in) throws Exception {
		// This uses AES in ECB mode with PKCS5 padding and a fixed 16-byte key, not the SM4 block
		// cipher. Its output does not match real SM4 ciphertext, and data encrypted with real SM4
		// will not decrypt here; that usually fails with a padding error, which req rethrows as
		// IllegalStateException.
		Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
		c.init(mode, new SecretKeySpec("mtc-stub-sm4-key".getBytes(StandardCharsets.US_ASCII), "AES"));
		return c.doFinal(in);
	}

	private static String digest(String path) throws Exception {
		File f = new File(path);
		if (!f.isFile()) return "";
		// The digest is SHA-256, not SM3, written as lowercase hex of the file's bytes. A path
		// that is not a regular file gives "" instead of an error.
		byte[] d = MessageDigest.getInstance("SHA-256").digest(Files.readAllBytes(f.toPath()));
		StringBuilder b = new StringBuilder();
		for (byte x : d) b.append(String.format("%02x", x));
		return b.toString();
	}
}
