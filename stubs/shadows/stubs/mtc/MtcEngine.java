/*
 * Stand-in for the native terminal library (the natives of com.dallalix.kdv.mt.mtapi.*Ctrl): the
 * shadows in stubs.mtc.shadow hand every request to this one engine. A request returns 0 at once;
 * its answer is computed from the request and the Platform state and comes later through the
 * IMtcCallback that MtcLib.Setcallback registered, as one MtApi-shaped JSON message
 * {"head":{"eventid","eventname","SessionID"},"body":...}, posted to the main looper like the
 * library's callback thread hands its messages on. Get...Cfg getters fill their buffer at once.
 * A request with no rule gets no answer and is logged (see unhandled()).
 */
package stubs.mtc;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class MtcEngine {

	private static MtcEngine instance;
	private static volatile String data; // null: the data file stubs/data/mtc-platform.json

	/** Platform state; rules read and change it. */
	public Platform p;
	/** Terminal configuration set by Set...Cmd requests, by name (e.g. "CSUCfg", "APSListCfg"). */
	final Map<String, String> cfg = new HashMap<>();
	private Object callback;
	private final List<String> unhandled = Collections.synchronizedList(new ArrayList<>());
	private final List<String> sent = Collections.synchronizedList(new ArrayList<>());

	// terminal session
	JSONObject user; // the account logged in to APS
	boolean aps, platform, nms, vrs, upgradeOffered;
	int imHandle;
	int nextHandle = 1;
	String token, vrsToken;
	/** Numbers registered by protocol (EmConfProtocol ordinal). */
	final Map<Integer, String> reg = new HashMap<>();

	Rules rules;

	private MtcEngine() {
		reset();
	}

	/** Platform state from the data, terminal session and configuration cleared. */
	synchronized void reset() {
		p = Platform.load(data != null ? data : Platform.readResource());
		cfg.clear();
		reg.clear();
		unhandled.clear();
		sent.clear();
		user = null;
		aps = platform = nms = vrs = upgradeOffered = false;
		imHandle = 0;
		token = vrsToken = null;
		rules = new Rules(this);
	}

	public static synchronized MtcEngine get() {
		if (instance == null) instance = new MtcEngine();
		return instance;
	}

	/** Seeds the platform with other data (JSON shaped like stubs/data/mtc-platform.json); null restores the data file. */
	public static void useData(String json) {
		data = json;
		get().reset();
	}

	void setCallbackLocked(Object cb) {
		callback = cb;
	}

	/** Requests that found no rule, oldest first ("Class.Method(args)"). */
	public List<String> unhandled() {
		return new ArrayList<>(unhandled);
	}

	/** Event names sent so far, oldest first. */
	public List<String> sent() {
		return new ArrayList<>(sent);
	}

	// ---------------------------------------------------------------- the platform's side (for tests)

	/** The account {@code from} calls this terminal (an incoming call, answered with ConfAcceptCmd/ConfRejectConfCmd). */
	public synchronized void incomingCall(String from) {
		try {
			rules.conf.incomingCall(from);
		} catch (RuntimeException x) {
			throw x;
		} catch (Exception x) {
			throw new IllegalStateException(x);
		}
	}

	/** The account {@code from} sends a chat message to the account {@code to} (delivered now if {@code to} is logged in here, else at its next IM login). */
	public synchronized void chat(String from, String to, String text) {
		try {
			rules.im.chat(from, to, text);
		} catch (RuntimeException x) {
			throw x;
		} catch (Exception x) {
			throw new IllegalStateException(x);
		}
	}

	/** The account {@code from} sends a file to the account {@code to} (offered now if {@code to} is logged in here, else at its next IM login). */
	public synchronized void sendFile(String from, String to, String name, byte[] content) {
		try {
			rules.im.file(from, to, name, content, 1);
		} catch (RuntimeException x) {
			throw x;
		} catch (Exception x) {
			throw new IllegalStateException(x);
		}
	}

	/** The account {@code from} sends a picture in a chat message to the account {@code to} (as {@link #sendFile}). */
	public synchronized void sendPicture(String from, String to, String name, byte[] content) {
		try {
			rules.im.file(from, to, name, content, 2);
		} catch (RuntimeException x) {
			throw x;
		} catch (Exception x) {
			throw new IllegalStateException(x);
		}
	}

	/** Files the platform holds, oldest first: {session, from, to, name, size, type, bytes (base64), done}. */
	public synchronized List<JSONObject> files() {
		return new ArrayList<>(rules.im.files);
	}

	/** The account {@code from} writes in the chatroom {@code roomId} (members logged in here get it). */
	public synchronized void roomChat(String from, String roomId, String text) {
		try {
			rules.im.roomChat(from, roomId, text);
		} catch (RuntimeException x) {
			throw x;
		} catch (Exception x) {
			throw new IllegalStateException(x);
		}
	}

	/** One-to-one messages the platform carried, oldest first: {from, to, text, message}. */
	public synchronized List<JSONObject> delivered() {
		return new ArrayList<>(rules.im.delivered);
	}

	/** The account logs in on another terminal; if it is the one logged in here, this terminal is put off (forced logout). */
	public synchronized void loginElsewhere(String account) {
		rules.loginElsewhere(account);
	}

	/** The account's presence (EmMtOnlineState name, e.g. "EM_STATE_ONLINE") changes; a logged-in user with it in the roster is told. */
	public synchronized void setPresence(String account, String state) {
		try {
			JSONObject u = p.account(account);
			if (u == null) throw new IllegalArgumentException("no account " + account);
			u.put("presence", state);
			rules.im.presenceChanged(account);
		} catch (RuntimeException x) {
			throw x;
		} catch (Exception x) {
			throw new IllegalStateException(x);
		}
	}

	/** The account {@code organizer} books a meeting (start "yyyy-MM-dd'T'HH:mm:ssXXX") with these participants; they are notified. */
	public synchronized JSONObject bookMeeting(String organizer, String name, String start, int minutes, String... participants) {
		try {
			return rules.conf.bookMeeting(organizer, name, start, minutes, participants);
		} catch (RuntimeException x) {
			throw x;
		} catch (Exception x) {
			throw new IllegalStateException(x);
		}
	}

	/** Whether the terminal is logged in to the APS. */
	public synchronized boolean apsLoggedIn() {
		return aps;
	}

	/** The account leaves the conference this terminal is in. */
	public synchronized void memberLeaves(String account) {
		try {
			rules.conf.memberLeaves(account);
		} catch (Exception x) {
			throw new IllegalStateException(x);
		}
	}

	/** The account starts ({@code on}) or stops sharing its screen in the conference this terminal is in. */
	public synchronized void share(String account, boolean on) {
		try {
			rules.conf.memberShares(account, on);
		} catch (Exception x) {
			throw new IllegalStateException(x);
		}
	}

	/** The account draws a stroke through the points {x, y} on the current whiteboard of the data conference this terminal is in. */
	public synchronized void whiteboardStroke(String account, int[]... points) {
		try {
			rules.dcs.draw(account, points);
		} catch (RuntimeException x) {
			throw x;
		} catch (Exception x) {
			throw new IllegalStateException(x);
		}
	}

	// ---------------------------------------------------------------- entry points of the shadows

	/** An int request: its answer, if any, is posted; the return value is the library's result. */
	public static int req(String name, Object... args) {
		MtcEngine e = get();
		Object r;
		synchronized (e) {
			try {
				r = e.rules.handle(name, args);
			} catch (Exception ex) {
				throw new IllegalStateException(name + ": " + ex, ex);
			}
		}
		if (r == Rules.NO_RULE) {
			e.unhandled.add(name + describe(args));
			System.out.println("[mtc-stub] no rule: " + name + describe(args));
			return 0;
		}
		return r instanceof Integer ? (Integer) r : 0;
	}

	/** A request whose native returns an object (String, byte[]): the rule's value or null. */
	public static Object call(String name, Object... args) {
		MtcEngine e = get();
		Object r;
		synchronized (e) {
			try {
				r = e.rules.handle(name, args);
			} catch (Exception ex) {
				throw new IllegalStateException(name + ": " + ex, ex);
			}
		}
		if (r == Rules.NO_RULE) {
			e.unhandled.add(name + describe(args));
			System.out.println("[mtc-stub] no rule: " + name + describe(args));
			return null;
		}
		return r;
	}

	private static String describe(Object[] args) {
		StringBuilder b = new StringBuilder("(");
		for (int i = 0; i < args.length; i++) b.append(i > 0 ? ", " : "").append(args[i]);
		return b.append(')').toString();
	}

	// ---------------------------------------------------------------- answers

	/** Posts one event with its body (JSONObject, JSONArray, String or a basetype value) to the callback. */
	void post(String event, Object body) {
		postDelayed(event, body, 0);
	}

	void postDelayed(String event, Object body, long delayMs) {
		final Object cb = callback;
		final String msg;
		try {
			JSONObject head = new JSONObject();
			head.put("eventid", eventId(cb, event));
			head.put("eventname", event);
			head.put("SessionID", "1");
			JSONObject m = new JSONObject();
			m.put("head", head);
			m.put("body", body instanceof JSONObject || body instanceof JSONArray ? body : body == null ? new JSONObject() : body);
			msg = m.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		sent.add(event);
		if (cb == null) {
			System.out.println("[mtc-stub] no callback registered, dropped " + event);
			return;
		}
		new Handler(Looper.getMainLooper()).postDelayed(() -> deliver(cb, msg), delayMs);
	}

	private static void deliver(Object cb, String msg) {
		try {
			Method m = findCallback(cb.getClass());
			m.setAccessible(true);
			m.invoke(cb, msg);
		} catch (java.lang.reflect.InvocationTargetException e) {
			Throwable t = e.getCause();
			if (t instanceof RuntimeException) throw (RuntimeException) t;
			if (t instanceof Error) throw (Error) t;
			throw new IllegalStateException(t);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static Method findCallback(Class<?> c) throws NoSuchMethodException {
		for (Class<?> k = c; k != null; k = k.getSuperclass()) {
			try {
				return k.getDeclaredMethod("Callback", String.class);
			} catch (NoSuchMethodException ignored) {
			}
		}
		return c.getMethod("Callback", String.class);
	}

	/** Whether the library has an event of this name (EmRsp). */
	static boolean isEvent(String event) {
		return eventId(get().callback, event) > 0;
	}

	private static int eventId(Object cb, String event) {
		try {
			ClassLoader cl = cb != null ? cb.getClass().getClassLoader() : MtcEngine.class.getClassLoader();
			Class<?> em = Class.forName("com.dallalix.kdv.mt.mtapi.EmRsp", false, cl);
			for (Object c : em.getEnumConstants()) if (((Enum<?>) c).name().equals(event)) return ((Enum<?>) c).ordinal();
		} catch (Throwable ignored) {
		}
		return 0;
	}

	// ---------------------------------------------------------------- body helpers

	static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject();
		try {
			for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1] == null ? JSONObject.NULL : kv[i + 1]);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return o;
	}

	static JSONObject basetype(Object v) {
		return obj("basetype", v);
	}

	static JSONObject mainAss(Object main, Object ass) {
		return obj("MainParam", main instanceof JSONObject || main instanceof JSONArray ? main : basetype(main),
				"AssParam", ass instanceof JSONObject || ass instanceof JSONArray ? ass : basetype(ass));
	}

	static JSONObject json(Object buf) {
		if (buf == null) return new JSONObject();
		String s = buf.toString().trim();
		if (s.isEmpty()) return new JSONObject();
		try {
			return new JSONObject(s);
		} catch (Exception e) {
			return obj("basetype", s);
		}
	}

	/** First non-empty string among the keys (looked up case-insensitively). */
	static String str(JSONObject o, String... keys) {
		for (String k : keys) {
			for (Iterator<String> it = o.keys(); it.hasNext();) {
				String n = it.next();
				if (n.equalsIgnoreCase(k)) {
					Object v = o.opt(n);
					if (v != null && v != JSONObject.NULL && !v.toString().isEmpty()) return v.toString();
				}
			}
		}
		return "";
	}

	static void fill(StringBuffer out, Object value) {
		if (out == null) return;
		out.setLength(0);
		if (value != null) out.append(value.toString());
	}
}
