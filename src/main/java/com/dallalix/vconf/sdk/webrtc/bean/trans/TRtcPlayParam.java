/*
 * Request listing the streams to play, one TRtcPlayItem each, naming a stream id, a resolution,
 * and the bLocal and bAss flags.
 */
package com.dallalix.vconf.sdk.webrtc.bean.trans;

import java.util.List;

import com.dallalix.vconf.sdk.common.type.transfer.EmMtResolution;

/**
 * The streams to receive.
 */
public class TRtcPlayParam {
    public List<TRtcPlayItem> atPlayItem;

    public static class TRtcPlayItem {
        public boolean bLocal;
        public String achStreamId;
        public EmMtResolution emRes;
        public boolean bAss;
    }
}
