/*
 * Declares static JNI calls in two groups, VRS commands and VOD playback control, each with a twin
 * that takes a trailing int sessionId. Playback calls address a VOD by nVodID, and stream-level
 * calls address it by the pair nVodID plus nVodStreamID. The String getters return their result
 * directly instead of filling a buffer. No Java code runs around the calls, so ids, flags and
 * buffers are forwarded unchecked.
 */
package com.dallalix.kdv.mt.mtapi;

public class VodCtrl {

	private VodCtrl() {
	};
	
	/* VOD VRS */
    public static native int VodVrsLoginCmd(StringBuffer szInfoBuf); 
    public static native int VodVrsLoginCmd(StringBuffer szInfoBuf, int sessionId);
    public static native int VodVrsGetRoomListInfoCmd(); 
    public static native int VodVrsGetRoomListInfoCmd(int sessionId);
    public static native int VodVrsGetReserveRoomListInfoCmd();
    public static native int VodVrsGetReserveRoomListInfoCmd(int sessionId);
    public static native int VodVrsGetFolderInfoCmd(int nUserID);
    public static native int VodVrsGetFolderInfoCmd(int nUserID, int sessionId);
    public static native int VodVrsGetPrgsInfoCmd(StringBuffer szInfoBuf);
    public static native int VodVrsGetPrgsInfoCmd(StringBuffer szInfoBuf, int sessionId);
    
    /* VOD */
    public static native int VodGetVodInfoReq(int nVodId);
    public static native int VodGetVodInfoReq(int nVodId,int sessionId);
    public static native int VodStartPlayVodCmd(StringBuffer szInfoBuf); 
    public static native int VodStartPlayVodCmd(StringBuffer szInfoBuf, int sessionId);
    public static native int VodStopPlayVodCmd(int nVodID);
    public static native int VodStopPlayVodCmd(int nVodID, int sessionId);
    /**
     * bCalledBySlave and bSpeedUp are ints, not booleans, so any int value is forwarded, not just
     * 0 or 1, and Java does not normalise them.
     */
    public static native int VodChangeVodProcessCmd(int nVodID, int bCalledBySlave);
    public static native int VodChangeVodProcessCmd(int nVodID, int bCalledBySlave, int sessionId);
    public static native int VodChangeVodSpeedCmd(int nVodID, int bSpeedUp);
    public static native int VodChangeVodSpeedCmd(int nVodID, int bSpeedUp,int sessionId);
    public static native int VodPausePlayVodCmd(int nVodID);
    public static native int VodPausePlayVodCmd(int nVodID, int sessionId);
    public static native int VodResumePlayVodCmd(int nVodID);
    public static native int VodResumePlayVodCmd(int nVodID, int sessionId);
    /**
     * Stream-level calls need both ids, and nothing here checks that the stream id belongs to the
     * given VOD id.
     */
    public static native int VodGetVodStreamInfoReq(int nVodID, int nVodStreamID);
    public static native int VodGetVodStreamInfoReq(int nVodID, int nVodStreamID, int sessionId);
    public static native int VodStartPlayVodStreamCmd(int nVodID, int nVodStreamID);
    public static native int VodStartPlayVodStreamCmd(int nVodID, int nVodStreamID, int sessionId);
    public static native int VodStopPlayVodStreamCmd(int nVodID, int nVodStreamID);
    public static native int VodStopPlayVodStreamCmd(int nVodID, int nVodStreamID, int sessionId);
    /**
     * VodGetVodPlayInfo and VodGetRuningMultVodPlayInfo return a String directly, so the caller
     * gets the data without passing a buffer.
     */
    public static native String VodGetVodPlayInfo(); 
    public static native String VodGetVodPlayInfo(int sessionId);
    public static native int  VodGetRunVodInfoReq();
    public static native int  VodGetRunVodInfoReq(int sessionId);
    public static native String VodGetRuningMultVodPlayInfo(); 
    public static native String VodGetRuningMultVodPlayInfo(int sessionId);

}
