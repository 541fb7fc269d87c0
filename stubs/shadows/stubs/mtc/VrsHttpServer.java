/*
 * Stand-in for the VRS (live and recorded video) web server of the conferencing platform: a small
 * HTTP server on this machine (127.0.0.1, a free port) that serves, for each live room and each
 * recorded program of the Platform state, its stream description JSON and HLS playlists (419 for a room's
 * wrong password). MtcEngine starts it when the terminal logs in to VRS and hands its address out in
 * the VRS configuration.
 */
package stubs.mtc;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.util.encoders.Hex;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

final class VrsHttpServer {

	private static final String[][] RESOLUTIONS = {{"352_288", "smooth"}, {"704_576", "sd"}, {"1280_720", "hd"}};

	private static HttpServer server;
	private static volatile MtcEngine engine;

	/** Starts the server once and serves the engine's current state; returns its port. */
	static synchronized int start(MtcEngine e) throws IOException {
		engine = e;
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			server.createContext("/", VrsHttpServer::serve);
			server.setExecutor(null);
			server.start();
		}
		return server.getAddress().getPort();
	}

	private static void serve(HttpExchange x) throws IOException {
		try {
			String path = URLDecoder.decode(x.getRequestURI().getRawPath(), "UTF-8");
			String body = null;
			String type = "application/json";
			MtcEngine e = engine;
			synchronized (e) {
				String cookie = x.getRequestHeaders().getFirst("Cookie");
				if (!e.vrs || cookie != null && cookie.contains("SSO_COOKIE_KEY=") && !cookie.contains("SSO_COOKIE_KEY=" + e.vrsToken)) {
					reply(x, 403, "text/plain", "not logged in");
					return;
				}
				String base = path.endsWith(".m3u8") ? path.substring(0, path.lastIndexOf('/')) : path;
				JSONObject it = item(e.p, base);
				if (it != null && !authorized(it, x.getRequestURI().getRawQuery(), e.vrsToken)) {
					reply(x, 419, "text/plain", "wrong password");
					return;
				}
				if (it != null && path.endsWith(".m3u8")) {
					type = "application/vnd.apple.mpegurl";
					body = playlist(base.substring(base.lastIndexOf('/') + 1), it);
				} else if (it != null) body = streamJson(it, path).toString();
			}
			if (body == null) reply(x, 404, "text/plain", "not found");
			else reply(x, 200, type, body);
		} catch (Exception ex) {
			reply(x, 500, "text/plain", String.valueOf(ex));
		}
	}

	/** The live room or recorded program whose stream description is at this path. */
	private static JSONObject item(Platform p, String path) throws Exception {
		path = stem(path);
		for (JSONObject r : p.vrsRooms)
			if (path.equals(stem(r.optString("achLiveStreamPath")))) return obj("name", r.optString("achRoomName"), "live", true,
					"password", r.optBoolean("bLiveRoomPwd") ? r.optString("password") : null);
		for (JSONObject f : p.vrsFolders) {
			JSONArray prgs = f.optJSONArray("programs");
			for (int i = 0; prgs != null && i < prgs.length(); i++)
				if (path.equals(stem(prgs.getJSONObject(i).optString("path")))) return obj("name", prgs.getJSONObject(i).optString("name"),
						"live", false, "duration", prgs.getJSONObject(i).optInt("duration"));
		}
		return null;
	}

	/** A room with a password asks for auth=SM3("token:password") in upper-case hex in the query. */
	private static boolean authorized(JSONObject it, String query, String token) {
		if (it.isNull("password")) return true;
		byte[] in = (token + ":" + it.optString("password")).getBytes(StandardCharsets.UTF_8), out = new byte[32];
		SM3Digest d = new SM3Digest();
		d.update(in, 0, in.length);
		d.doFinal(out, 0);
		return query != null && query.contains("auth=" + Hex.toHexString(out).toUpperCase());
	}

	/** The path without its file extension: a stream description at /a/b.json has its playlists under /a/b/. */
	private static String stem(String path) {
		return path.substring(0, path.lastIndexOf('.') > path.lastIndexOf('/') ? path.lastIndexOf('.') : path.length());
	}

	/** Ten-second segments: a recording covers its duration and ends; a live room's window stays open. */
	private static String playlist(String name, JSONObject it) {
		boolean live = it.optBoolean("live");
		StringBuilder m = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n");
		for (int i = 0; i == 0 || i * 10 < (live ? 30 : it.optInt("duration")); i++)
			m.append("#EXTINF:10.0,\n").append(name).append('-').append(i).append(".ts\n");
		return live ? m.toString() : m.append("#EXT-X-ENDLIST\n").toString();
	}

	private static JSONObject streamJson(JSONObject it, String path) throws Exception {
		String dir = stem(path);
		JSONArray index = new JSONArray();
		JSONArray res = new JSONArray();
		for (String[] r : RESOLUTIONS) {
			index.put(obj("hlsIndex", dir + "/" + r[1] + ".m3u8", "resolution", r[0]));
			res.put(r[0]);
		}
		JSONObject pro = obj("SecStream", false, "id", 1, "name", "main", "resolutionNum", RESOLUTIONS.length, "indexList", index,
				"startTime", 0, "endTime", it.optInt("duration"));
		return obj("name", it.optString("name"), "author", "", "authority", "", "content", "", "modifyTime", 0, "type", it.optBoolean("live") ? 0 : 1,
				"streamNum", 1, "totalTime", it.optInt("duration"), "published", true, "secStreamStartTime", 0,
				"resolutionList", res, "proList", new JSONArray().put(pro));
	}

	private static JSONObject obj(Object... kv) {
		return MtcEngine.obj(kv);
	}

	private static void reply(HttpExchange x, int code, String type, String body) throws IOException {
		byte[] b = body.getBytes(StandardCharsets.UTF_8);
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(code, b.length);
		try (OutputStream out = x.getResponseBody()) {
			out.write(b);
		}
	}
}
