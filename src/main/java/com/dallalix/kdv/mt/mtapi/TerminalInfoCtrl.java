/*
 * Declares static JNI calls for terminal run time and terminal info. Run time has both an
 * int-returning Req and a String getter, while TerminalGetTerInfo exists only as a getter, and
 * each has a sessionId overload.
 */
package com.dallalix.kdv.mt.mtapi;

public class TerminalInfoCtrl {

	private TerminalInfoCtrl() {
	};
	
	public static native int TerminalGetMtRunTimeReq(); 
    public static native int TerminalGetMtRunTimeReq(int sessionId);
    public static native String TerminalGetMtRunTime(); 
    public static native String TerminalGetMtRunTime(int sessionId);
    public static native String TerminalGetTerInfo();
    public static native String TerminalGetTerInfo(int sessionId);

}
