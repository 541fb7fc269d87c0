/*
 * Describes a video-on-demand recording built from JSON and picks an HLS playback path by stream
 * kind and quality tier. Each Pro in proList is a main or secondary stream. Its DefinitionIndex
 * entries carry a "width_height" resolution, which is turned into a pixel area and bucketed by
 * diviceDef into the HD, DEF or SMOOTHLY ordinal of EmConfModeLocal. getStreamPath,
 * getSecStreamDef and getFirstStreamDef all depend on that bucketing. fromJson returns a new
 * instance rather than filling this one, and it trims main streams before callers query them.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.google.gson.Gson;
import com.dallalix.truetouch.vconf.constant.EmConfModeLocal;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class VodStream extends TMtApi {

    public int type;
    public long totalTime;
    public boolean published;
    public int streamNum;
    public String authority;
    public String name;
    public String content;
    public String author;
    public long modifyTime;
    public String[] resolutionList;
    public List<Pro> proList;
    public int secStreamStartTime;

    /**
     * Area thresholds in pixels (width times height) used by diviceDef: an area at or above
     * HD_DIVIDE is HD, at or above SM_DIVIDE is DEF, and anything smaller is SMOOTHLY.
     */
    private final int SM_DIVIDE=202752;
    private final int HD_DIVIDE=608256;

    /**
     * 根据清晰度类型及是否辅流获取播放路径
     * @param ordinal 清晰度类型（EmConfModeLocal的序号）
     * @param secStream 是否辅流
     * @return 播放路径，未找到时为null
     */
    public String getStreamPath(int ordinal, boolean secStream) {
        String path = null;
        if(proList ==null || proList.isEmpty()) {
            return null;
        }
        // A single stream is searched regardless of secStream, so a recording with one Pro answers
        // both main and secondary requests from it.
        if (proList.size() == 1) {
            if (proList.get(0).resolutionNum > 0) {
                for (DefinitionIndex index : proList.get(0).indexList) {
                    // The first index whose area falls into the requested tier wins, and later
                    // indexes of the same tier are ignored.
                    if (diviceDef(index.resolution) == ordinal) {
                        path = index.hlsIndex;
                        break;
                    }
                }
            }
        } else {
            for (Pro pro : proList) {
                // With several streams, the first Pro whose main/secondary flag matches and that
                // reports resolutions supplies the path.
                if (secStream == pro.SecStream && pro.resolutionNum > 0) {
                    for (DefinitionIndex index : pro.indexList) {
                        if (diviceDef(index.resolution) == ordinal) {
                            return index.hlsIndex;
                        }
                    }
                }
            }
        }
        return path;
    }

    /**
     * 判断分辨率
     * @param resolution 宽_高，如 352_288
     * @return 高清、标清或流畅对应的EmConfModeLocal序号
     */
    public int diviceDef(String resolution) {
        // Example: "352_288" gives 101376, below SM_DIVIDE, so SMOOTHLY; "1280_720" gives 921600,
        // at least HD_DIVIDE, so HD. A null resolution yields -1 and also lands on SMOOTHLY.
        int resolution_area=calculateResolution(resolution);
        if(resolution_area >= HD_DIVIDE) {
            return EmConfModeLocal.HD.ordinal();
        }else if(resolution_area >= SM_DIVIDE){
            return EmConfModeLocal.DEF.ordinal();
        }else {
            return EmConfModeLocal.SMOOTHLY.ordinal();
        }
    }

    public int calculateResolution(String resolution) {
        if(resolution == null) {
            return -1;
        }
        // A string without "_", or with non-numeric parts, makes the array access or
        // Integer.valueOf throw.
        String[] wh = resolution.split("_");
        int resolution_area=Integer.valueOf(wh[0]).intValue()*Integer.valueOf(wh[1]).intValue();
        return resolution_area;
    }

    /**
     * 获取辅流分辨率类型
     */
    public EmConfModeLocal getSecStreamDef() {
        EmConfModeLocal secStreamDef = null ;
        if(proList ==null) {
            return null;
        }
        for(Pro pro : proList) {
            if (pro.SecStream && pro.resolutionNum > 0) {
                // Only the first index of the first secondary stream that has resolutions decides
                // the tier.
                secStreamDef = EmConfModeLocal.toConfMode( diviceDef(pro.indexList.get(0).resolution));
                break;
            }
        }
        return secStreamDef;
    }

    /**
     * 获取主流的分辨率类型（处理窗口显示分辨率）
     */
    public EmConfModeLocal getFirstStreamDef() {
        // Tiers are probed on main streams only, in the order DEF, SMOOTHLY, HD; when none has a
        // path, SMOOTHLY is returned anyway.
        if(getStreamPath(EmConfModeLocal.DEF.ordinal(), false) != null) {
            return EmConfModeLocal.DEF;
        } else if(getStreamPath(EmConfModeLocal.SMOOTHLY.ordinal(), false) != null) {
            return EmConfModeLocal.SMOOTHLY;
        } else if(getStreamPath(EmConfModeLocal.HD.ordinal(), false) != null) {
            return EmConfModeLocal.HD;
        }
        return EmConfModeLocal.SMOOTHLY;
    }

    /**
     * 是否带有辅流
     */
    public boolean hasSecStream() {
        // Relies on the streamNum count from the JSON rather than on proList.
        return streamNum > 1;
    }

    public int getSecStreamStartTime() {
        if(proList ==null || proList.isEmpty()) {
            return 0;
        }
        for (Pro pro : proList) {
            if (pro.SecStream){
                // The first Pro flagged as secondary supplies the start time, and 0 means none
                // exists.
                return pro.startTime;
            }
        }
        return 0;
    }

    public class Pro {
        public boolean SecStream;
        public int resolutionNum;
        public int id;
        public String name;
        public int startTime;
        public int endTime;
        public List<DefinitionIndex> indexList;
    }

    public class DefinitionIndex {
        public String resolution;
        public String hlsIndex;


    }

    @Override
    public String toJson() {
        return new Gson().toJson(this);
    }

    @Override
    public VodStream fromJson(String jsonValue) {
        VodStream vodStream = null;
        boolean isJson = false;
        try {
            // Parsing with org.json here only validates the text; any failure leaves isJson false,
            // and the method then returns null.
            new JSONObject(jsonValue);
            isJson = true;
        } catch (Exception e) {
        }
        if(isJson) {
            vodStream = new Gson().fromJson(jsonValue, VodStream.class);
            if(vodStream !=null && vodStream.proList!=null && vodStream.proList.size()>0){
                Iterator<Pro> iterator= vodStream.proList.iterator();
                while (iterator.hasNext()){
                    Pro pro=iterator.next();
                    if(pro.SecStream){
                        // When several secondary streams exist, the last one's start time is kept.
                        vodStream.secStreamStartTime= pro.startTime;
                    }else {
                        // 主流有4种分辨率时，去掉分辨率最高的一条
                        if(pro.resolutionNum==4){
                            // minIndex actually tracks the entry with the largest area: it moves
                            // only when a strictly larger area appears, so on ties the earliest
                            // entry goes. Example: areas 100, 900, 400, 2000 remove index 3.
                            int minIndex = 0, minResolution = calculateResolution(pro.indexList.get(minIndex).resolution);
                            for (int i=1; i<pro.indexList.size(); i++) {
                                int resolution = calculateResolution(pro.indexList.get(i).resolution);
                                if(resolution>minResolution){
                                    minIndex=i;
                                    minResolution=resolution;
                                }
                            }
                            // Only the index list shrinks; resolutionNum still reads 4 afterwards.
                            pro.indexList.remove(minIndex);
                        }
                    }
                }
            }
        }
        return vodStream;
    }

}
