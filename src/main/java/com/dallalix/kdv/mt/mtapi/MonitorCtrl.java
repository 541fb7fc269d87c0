/*
 * Static native media-stream calls, most addressing one codec by the pair nCodecType and
 * nCodecIdx. The start and stop calls for transport and recording share one three-argument shape,
 * so the same values can be passed to start and to stop. IsStreamLostPack and GetStremParamList
 * return their value directly; every other method returns an int. The private constructor blocks
 * instances.
 */
package com.dallalix.kdv.mt.mtapi;

public class MonitorCtrl {

    private MonitorCtrl() {
    }

    /**
     * Takes separate StringBuffers for RTP and RTCP, while StopStreamBroadcastCmd takes only the
     * codec pair.
     */
    public static native int StartStreamBroadcastCmd(int nCodecType, int nCodecIdx, StringBuffer rtpBuffer, StringBuffer rtcpBuffer);
    public static native int StartStreamTransCmd(int nCodecType, int nCodecIdx, StringBuffer buffer);
    public static native int StopStreamTransCmd(int nCodecType, int nCodecIdx, StringBuffer buffer);
    public static native int StartRecoderCmd(int nCodecType, int nCodecIdx, StringBuffer buffer);
    public static native int StopRecoderCmd(int nCodecType, int nCodecIdx, StringBuffer buffer);
    public static native int VideoAssStreamCmd(boolean bStart);
    public static native int StopStreamBroadcastCmd(int nCodecType, int nCodecIdx);
    public static native int GetMonitorParamCmd(int nCodecType, int nCodecIdx);
    public static native int SendFastUpdateCmd(int nCodecType, int nCodecIdx);
    public static native int MovePIPCmd();
    public static native int SwitchPIPCmd();
    public static native int SetPIPReq(int nPiPMode);
    public static native int GetLocalVideoViewReq();
    public static native int QueryPIPReq();
    public static native int SelectLocalVideoViewCmd(int nEncoderId);
    public static native boolean IsStreamLostPack();
    public static native String GetStremParamList();
    /**
     * The two logo setters have the same shape, a boolean and a StringBuffer, and differ only in
     * name.
     */
    public static native int SetAddLogoIntoEncParamCmd(boolean bAddIntoStream, StringBuffer strLogoParam);
    public static native int SetMobilAddLogoIntoEncParamCmd(boolean bAddIntoStream, StringBuffer strbufLogoParam);
    public static native int SetCallCapCmd(StringBuffer strSendCallCap, StringBuffer strRecvCallCap, int nEm323);
    public static native int SetCallCapPlusCmd(int nSendMaxResolution, int nRecvMaxResolution, int confProtocol);
    public static native int SetRtcPlayCmd(StringBuffer strBufOutJson);
    public static native int GetRtcStreamListNum(StringBuffer strBufOutJson);
    public static native int GetRtcStreamList(StringBuffer strBufOutJson);
}
