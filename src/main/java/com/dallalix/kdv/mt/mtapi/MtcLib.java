/*
 * Static native session calls: Connect returns an int and DisConnect takes an int sessionId.
 * Setcallback takes the IMtcCallback whose Callback then gets the library's messages. Start, Quit,
 * DisConnect and Setcallback return nothing, and GetDateTime returns a String.
 */
package com.dallalix.kdv.mt.mtapi;

public class MtcLib {

    private MtcLib() {
    }

    public static native void Start(boolean bIsMtcMode);
    public static native void Quit();
    public static native int Connect(StringBuffer strbufSessionId, StringBuffer strbufIp, int port, StringBuffer strbufUsrName, StringBuffer strbufPwd);
    public static native void DisConnect(int sessionId);
    public static native int GetSessionByIp(StringBuffer strbufMtIp);
    public static native int GetSessionByIdx(int nIdx);
    public static native int GetMaxSessionCnt();
    public static native int GetUsedSessionCnt();
    public static native void Setcallback(IMtcCallback callback);
    public static native String GetDateTime();
}
