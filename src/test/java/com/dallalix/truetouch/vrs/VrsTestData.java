package com.dallalix.truetouch.vrs;

import org.json.JSONObject;

import stubs.mtc.MtcEngine;
import stubs.mtc.Platform;
import stubs.vrs.VrsHttpServer;

/** What the recording server holds for the seeded room and program (stubs/data/mtc-platform.json). */
final class VrsTestData {

    private VrsTestData() {
    }

    static String stream(String hlsIndex, long totalTimeSeconds) {
        return "{\"name\":\"stream\",\"type\":0,\"streamNum\":1,\"published\":true,\"totalTime\":" + totalTimeSeconds
                + ",\"secStreamStartTime\":0,\"proList\":[{\"SecStream\":false,\"id\":0,\"resolutionNum\":1,\"name\":\"main\","
                + "\"indexList\":[{\"resolution\":\"640_360\",\"hlsIndex\":\"" + hlsIndex + "\"}]}]}";
    }

    /** An HLS playlist of ten-second segments; a recording ends with #EXT-X-ENDLIST, a live one does not. */
    static String playlist(int segments, boolean recording) {
        StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-TARGETDURATION:10\n");
        for (int i = 0; i < segments; i++) {
            sb.append("#EXTINF:10.0,\nseg").append(i).append(".ts\n");
        }
        return sb.append(recording ? "#EXT-X-ENDLIST\n" : "").toString();
    }

    /** Points the platform's VRS address at the server. */
    static void usePlatformWith(VrsHttpServer server) throws Exception {
        JSONObject data = new JSONObject(Platform.readResource());
        data.getJSONObject("servers").getJSONObject("ports").put("vrs", server.port());
        MtcEngine.useData(data.toString());
    }
}
