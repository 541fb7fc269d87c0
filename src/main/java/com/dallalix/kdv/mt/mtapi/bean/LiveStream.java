/*
 * Describes a live stream whose programs each list HLS index paths by resolution, and chooses a
 * path by definition level. calculateResolution turns a "W_H" string into a pixel count, and
 * diviceDef sorts that count into an EmConfModeLocal ordinal using the two pixel thresholds.
 * getStreamPath, getSecStreamDef and getFirstStreamDef all rely on that sorting. fromJson first
 * checks that the text parses as a JSON object. It then lets Gson fill the fields and drops the
 * highest-resolution entry of any main-stream program that has exactly four levels.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.google.gson.Gson;
import com.dallalix.truetouch.vconf.constant.EmConfModeLocal;

import java.util.List;

import org.json.JSONObject;

public class LiveStream extends TMtApi {

    public class DefinitionIndex {
        public String hlsIndex;
        public String resolution;
    }

    public class Pro {
        public boolean SecStream;
        public int id;
        public List<DefinitionIndex> indexList;
        public String name;
        public int resolutionNum;
    }

    /**
     * Pixel counts at or above this and below HD_DIVIDE count as standard definition; anything
     * lower counts as smooth.
     */
    private final int SM_DIVIDE = 202752;// 流畅与标清分界线
    private final int HD_DIVIDE = 608256;// 高清分界线

    public String author;
    public String authority;
    public String content;
    public long modifyTime;
    public String name;
    public List<Pro> proList;
    public int streamNum;
    public int type;
    public String[] resolutionList;

    public boolean published;

    public LiveStream() {
    }

    //获取对应清晰度的码流路径
    public String getStreamPath(int evn, boolean secStream, String authPwd) {
        // A null or empty program list means no path can be found.
        if (null == proList || proList.isEmpty())
            return null;

        for (Pro pro : proList) {
            // Only programs whose secondary-stream flag matches are searched, and only when they
            // report at least one resolution; the first matching index entry wins.
            if (secStream == pro.SecStream) {
                if (pro.resolutionNum > 0) {
                    for (DefinitionIndex ind : pro.indexList) {
                        // evn must be an EmConfModeLocal ordinal to compare with the bucket. The
                        // authPwd string is appended directly to hlsIndex with no separator.
                        if (diviceDef(ind.resolution) == evn) {
                            return authPwd == null ? ind.hlsIndex : ind.hlsIndex + authPwd;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Worked example: "1280_720" gives 921600, which is HD; "640_360" gives 230400, which is DEF;
     * "320_180" gives 57600, which is SMOOTHLY. A null resolution yields -1, which also falls to
     * SMOOTHLY.
     */
    public int diviceDef(String resolution) {
        int value = calculateResolution(resolution);
        if (value >= HD_DIVIDE) {
            return EmConfModeLocal.HD.ordinal();
        } else if (value >= SM_DIVIDE) {
            return EmConfModeLocal.DEF.ordinal();
        } else {
            return EmConfModeLocal.SMOOTHLY.ordinal();
        }
    }

    public int calculateResolution(String resolution) {
        if (resolution == null) {
            return -1;
        }
        // Input with no underscore throws ArrayIndexOutOfBoundsException, and non-numeric parts
        // throw NumberFormatException.
        String[] resolutionInfo = resolution.split("_");
        int width = Integer.valueOf(resolutionInfo[0]);
        int height = Integer.valueOf(resolutionInfo[1]);

        return width * height;
    }

    public EmConfModeLocal getSecStreamDef() {
        if (null == proList)
            return null;
        for (Pro pro : proList) {
            if (pro.SecStream) {
                if (pro.resolutionNum > 0) {
                    // Takes the level from only the first index entry of the first secondary
                    // program with resolutions, so that indexList must be non-empty.
                    return EmConfModeLocal.toConfMode(diviceDef(pro.indexList.get(0).resolution));
                }
            }
        }
        return null;
    }

    /**
     * Probes the main stream for DEF first, then SMOOTHLY, then HD. If none has a path, it still
     * reports SMOOTHLY.
     */
    public EmConfModeLocal getFirstStreamDef(String authPwd) {
        if (getStreamPath(EmConfModeLocal.DEF.ordinal(), false, authPwd) != null) {
            return EmConfModeLocal.DEF;
        } else if (getStreamPath(EmConfModeLocal.SMOOTHLY.ordinal(), false, authPwd) != null) {
            return EmConfModeLocal.SMOOTHLY;
        } else if (getStreamPath(EmConfModeLocal.HD.ordinal(), false, authPwd) != null) {
            return EmConfModeLocal.HD;
        } else {
            return EmConfModeLocal.SMOOTHLY;
        }
    }

    /**
     * Relies on the streamNum count alone, not on proList.
     */
    public boolean hasSecStream() {
        return streamNum > 1;
    }

    @Override
    public String toJson() {
        return new Gson().toJson(this);
    }

    @Override
    public LiveStream fromJson(String json) {
        // Text that is not a JSON object makes the JSONObject constructor throw, so null is
        // returned before Gson is tried.
        try {
            new JSONObject(json);
        } catch (Exception e) {
            return null;
        }
        LiveStream stream = new Gson().fromJson(json, LiveStream.class);

        if (stream != null && stream.proList != null && stream.proList.size() > 0) {
            int max = 0;
            int index = 0;
            int value = 0;
            for (Pro pro : stream.proList) {
                // Example: entries 640_360, 1280_720, 1920_1080 and 320_180 give 230400, 921600,
                // 2073600 and 57600. The maximum is at index 2, which is removed, leaving three
                // entries. Because the comparison is strict, ties keep the first occurrence.
                if (!pro.SecStream && pro.resolutionNum == 4) {
                    // 主流四档清晰度时去掉分辨率最高的一档
                    index = 0;
                    // index and max are reset for each qualifying program, so each one removes its
                    // own highest entry.
                    max = value = calculateResolution(pro.indexList.get(0).resolution);
                    for (int i = 1; i < pro.indexList.size(); i++) {
                        value = calculateResolution(pro.indexList.get(i).resolution);
                        if (value > max) {
                            max = value;
                            index = i;
                        }
                    }
                    pro.indexList.remove(index);
                }
            }
        }
        return stream;
    }
}
