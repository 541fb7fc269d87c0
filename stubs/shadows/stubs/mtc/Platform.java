/*
 * Stand-in for the conferencing platform behind the native terminal library (APS, IM/XMPP, REST
 * platform, meeting and conference servers, VRS). It only holds the platform's state: accounts,
 * organization, IM roster and presence, chatrooms, booked meetings, conferences, VRS rooms and
 * folders, server addresses (loopback only) and CA certificates. The state is seeded from the plain
 * JSON data file stubs/data/mtc-platform.json (a test resource); tests can seed other data with
 * MtcEngine.useData(json). MtcEngine computes every answer from this state.
 */
package stubs.mtc;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Platform {

	public static final String DATA_RESOURCE = "/mtc-platform.json";

	/** Server host handed out in every address answer: this machine only. */
	public String host = "127.0.0.1";
	public String domain = "platform.test";
	public String version = "v8.0.0.3.0";
	public final Map<String, Integer> ports = new LinkedHashMap<>();
	public final Map<String, JSONObject> accounts = new LinkedHashMap<>(); // by account name
	public JSONObject company = new JSONObject();
	public final List<JSONObject> departments = new ArrayList<>();
	public final Map<String, JSONArray> rosters = new LinkedHashMap<>(); // owner account -> roster items
	public final Map<String, JSONArray> rosterGroups = new LinkedHashMap<>(); // owner account -> groups
	public final List<JSONObject> chatrooms = new ArrayList<>();
	public final List<JSONObject> meetings = new ArrayList<>();
	public final List<JSONObject> conferences = new ArrayList<>();
	public final List<JSONObject> vrsRooms = new ArrayList<>();
	public final List<JSONObject> vrsFolders = new ArrayList<>();
	public final List<JSONObject> caCerts = new ArrayList<>();
	/** Data collaboration (whiteboard) conferences: {e164, name, admin, members, operators, boards}. */
	public final List<JSONObject> dcConfs = new ArrayList<>();
	public JSONObject upgrade = new JSONObject();
	public final List<JSONObject> feedback = new ArrayList<>();
	/** Meeting notifications waiting for their receivers: {id, type, to, time, content}. */
	public final List<JSONObject> notifications = new ArrayList<>();
	/** Mails the platform sent (password recovery): {to, account, subject}. */
	public final List<JSONObject> mails = new ArrayList<>();
	public int nextE164 = 5000;
	public int nextId = 100;

	public static Platform load(String json) {
		Platform p = new Platform();
		try {
			JSONObject o = new JSONObject(json);
			JSONObject srv = o.optJSONObject("servers");
			if (srv != null) {
				p.host = srv.optString("host", p.host);
				p.domain = srv.optString("domain", p.domain);
				p.version = srv.optString("version", p.version);
				JSONObject ports = srv.optJSONObject("ports");
				if (ports != null) {
					for (java.util.Iterator<String> it = ports.keys(); it.hasNext();) {
						String k = it.next();
						p.ports.put(k, ports.getInt(k));
					}
				}
			}
			JSONArray acc = o.optJSONArray("accounts");
			for (int i = 0; acc != null && i < acc.length(); i++) {
				JSONObject a = acc.getJSONObject(i);
				p.accounts.put(a.getString("account"), a);
			}
			p.company = o.optJSONObject("company") != null ? o.getJSONObject("company") : p.company;
			addAll(p.departments, o.optJSONArray("departments"));
			JSONObject ros = o.optJSONObject("rosters");
			if (ros != null) {
				for (java.util.Iterator<String> it = ros.keys(); it.hasNext();) {
					String k = it.next();
					JSONObject r = ros.getJSONObject(k);
					p.rosters.put(k, r.optJSONArray("items") != null ? r.getJSONArray("items") : new JSONArray());
					p.rosterGroups.put(k, r.optJSONArray("groups") != null ? r.getJSONArray("groups") : new JSONArray());
				}
			}
			addAll(p.chatrooms, o.optJSONArray("chatrooms"));
			addAll(p.meetings, o.optJSONArray("meetings"));
			addAll(p.conferences, o.optJSONArray("conferences"));
			JSONObject vrs = o.optJSONObject("vrs");
			if (vrs != null) {
				addAll(p.vrsRooms, vrs.optJSONArray("rooms"));
				addAll(p.vrsFolders, vrs.optJSONArray("folders"));
			}
			addAll(p.caCerts, o.optJSONArray("caCerts"));
			if (o.optJSONObject("upgrade") != null) p.upgrade = o.getJSONObject("upgrade");
			p.nextE164 = o.optInt("nextE164", p.nextE164);
		} catch (Exception e) {
			throw new IllegalArgumentException("bad platform data: " + e, e);
		}
		return p;
	}

	public static String readResource() {
		try (InputStream in = Platform.class.getResourceAsStream(DATA_RESOURCE)) {
			if (in == null) return "{}";
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] b = new byte[8192];
			for (int n; (n = in.read(b)) > 0;) out.write(b, 0, n);
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static void addAll(List<JSONObject> to, JSONArray a) throws Exception {
		for (int i = 0; a != null && i < a.length(); i++) to.add(a.getJSONObject(i));
	}

	public int port(String name, int def) {
		Integer v = ports.get(name);
		return v == null ? def : v;
	}

	/** An account by its name, e164, e-mail, jid or moid. */
	public JSONObject account(String key) {
		if (key == null || key.isEmpty()) return null;
		JSONObject a = accounts.get(key);
		if (a != null) return a;
		for (JSONObject x : accounts.values()) {
			if (key.equalsIgnoreCase(x.optString("e164")) || key.equalsIgnoreCase(x.optString("email"))
					|| key.equalsIgnoreCase(x.optString("jid")) || key.equalsIgnoreCase(x.optString("moid"))
					|| key.equalsIgnoreCase(jidNoResource(x.optString("jid")))) {
				return x;
			}
		}
		return null;
	}

	public static String jidNoResource(String jid) {
		int i = jid == null ? -1 : jid.indexOf('/');
		return i < 0 ? jid : jid.substring(0, i);
	}

	public JSONObject department(String id) {
		for (JSONObject d : departments) if (d.optString("id").equals(id)) return d;
		return null;
	}

	public JSONObject meeting(int id) {
		for (JSONObject m : meetings) if (m.optInt("id") == id) return m;
		return null;
	}

	public JSONObject conference(String e164) {
		for (JSONObject c : conferences) if (c.optString("e164").equals(e164)) return c;
		return null;
	}

	public JSONObject chatroom(String id) {
		for (JSONObject c : chatrooms) if (c.optString("id").equalsIgnoreCase(id) || jidNoResource(c.optString("id")).equalsIgnoreCase(jidNoResource(id))) return c;
		return null;
	}

	/** A fresh 7-digit conference number not used by any conference. */
	public String newConfE164() {
		String e;
		do {
			e = String.format(java.util.Locale.US, "%07d", nextE164++);
		} while (conference(e) != null);
		return e;
	}

	/** IPv4 text as the library's dwIp: the address bytes in little-endian order. */
	public static long ipLong(String ip) {
		String[] p = ip.split("\\.");
		long v = 0;
		for (int i = 3; i >= 0; i--) v = (v << 8) | (Integer.parseInt(p[i]) & 0xFF);
		return v;
	}

	public long hostIp() {
		return ipLong(host);
	}
}
