/*
 * Static native login and logout calls, each returning an int; the login and password calls take
 * one StringBuffer and the three logout calls take nothing.
 */
package com.dallalix.kdv.mt.mtapi;

public class LoginCtrl {

    private LoginCtrl() {
    }

    public static native int LoginApsServerCmd(StringBuffer strBuffer);
    public static native int ModifyLoginPwdCmd(StringBuffer strBuffer);
    public static native int LoginNmsServerCmd(StringBuffer strParam);
    public static native int LogoutNmsServerCmd();
    public static native int LogoutApsServerCmd();
    public static native int LoginPlatformServerReq(StringBuffer strbufPlatformServerReq);
    public static native int LogOutPlatformServerCmd();
}
