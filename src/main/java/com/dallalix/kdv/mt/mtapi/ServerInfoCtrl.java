/*
 * Declares static JNI calls for server info. TerminalGetServerInfoReq returns an int and
 * TerminalGetServerInfo returns a String, and each has a sessionId overload.
 */
package com.dallalix.kdv.mt.mtapi;

public class ServerInfoCtrl {

	private ServerInfoCtrl() {
	};

	public static native int TerminalGetServerInfoReq(); 
    public static native int TerminalGetServerInfoReq(int sessionId);
    public static native String TerminalGetServerInfo(); 
    public static native String TerminalGetServerInfo(int sessionId);
}
