/*
 * List of stream entries, each tying a stream id to a terminal id, with audio and bAss flags and a
 * list of simulcast resolutions.
 */
package com.dallalix.vconf.sdk.webrtc.bean.trans;

import java.util.List;

import com.dallalix.vconf.sdk.common.type.transfer.EmMtResolution;
import com.dallalix.vconf.sdk.common.type.transfer.TMtId;

/**
 * Media streams of the conference.
 */
public class TRtcStreamInfoList {
    public List<TRtcStreamInfo> atStramInfoList;

    public static class TRtcStreamInfo {
        public String achStreamId;
        public TMtId tMtId;
        public boolean bAudio;
        public boolean bAss;
        /**
         * Held as a list, so one stream entry can name several resolutions.
         */
        public List<EmMtResolution> aemSimcastRes;
    }
}
