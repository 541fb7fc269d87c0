/*
 * Static native camera commands, each returning an int, and most keyed by an int video index;
 * FeccCameraPresetCmd, FeccVideoSourceSelCmd and the type-list and site calls are the exceptions.
 * Each Fecc method has exactly two overloads: one ends in a StringBuffer, and the other either
 * lacks that argument or ends in an int threadNo. Java picks the overload from the argument types
 * at compile time, and each overload is a separate native method. Calling any of them before the
 * native library is loaded throws UnsatisfiedLinkError.
 */
package com.dallalix.kdv.mt.mtapi;

public class CameraCtrl {

    private CameraCtrl() {
    }

    /**
     * byIndex here and nAction in CameraPantiltCmd are Java bytes, which are signed, so an index
     * above 127 must be cast and arrives negative: (byte) 200 is -56.
     */
    public static native int CameraPresetReq(int nVideoIndex, boolean bSava, byte byIndex);
    public static native int CameraPantiltCmd(int nVideoIndex, int nDir, byte nAction);
    public static native int CameraFocusCmd(int nVideoIndex, boolean bFar, int nAction);
    public static native int CameraAutoFocusCmd(int nVideoIndex);
    public static native int CameraZoomCmd(int nVideoIndex, boolean bZoomOut, int nAction);
    public static native int CameraBrightCmd(int nVideoIndex, boolean bBrightenUp, int nAction);
    public static native int CameraBackLightCmd(int nVideoIndex, boolean bOn);
    public static native int CameraUpgradeCmd(int nVideoIndex, StringBuffer strbufCameraUpgrade);
    public static native int CameraVersionReq(int nVideoIndex);
    public static native int FeccCameraFocusCmd(int nVideoIndex, boolean bNearFocus, int nAction);
    public static native int FeccCameraFocusCmd(int nVideoIndex, boolean bNearFocus, int nAction, StringBuffer strbufMtId);
    public static native int FeccCameraAutoFocusCmd(int nVideoIndex, StringBuffer strbufMtId);
    /**
     * The threadNo overloads take an int where their siblings take a StringBuffer, so a call with
     * null as the last argument picks the StringBuffer form and an int literal picks this one.
     */
    public static native int FeccCameraAutoFocusCmd(int nVideoIndex, int threadNo);
    public static native int FeccCameraZoomCmd(int nVideoIndex, boolean bZoonmIn, int nAction, StringBuffer strbufMtId);
    public static native int FeccCameraZoomCmd(int nVideoIndex, boolean bZoonmIn, int nAction, int threadNo);
    public static native int FeccCameraBrightCmd(int nVideoIndex, boolean bLight, int nAction);
    public static native int FeccCameraBrightCmd(int nVideoIndex, boolean bLight, int nAction, StringBuffer strbufMtId);
    public static native int FeccCameraPresetCmd(boolean bSave, byte byIndex);
    public static native int FeccCameraPresetCmd(boolean bSave, byte byIndex, StringBuffer strbufMtId);
    public static native int FeccCameraPantiltCmd(int nVideoIndex, int nDirection, int nAction, StringBuffer strbufMtId);
    public static native int FeccCameraPantiltCmd(int nVideoIndex, int nDirection, int nAction, int threadNo);
    public static native int FeccVideoSourceSelCmd(int nComIndex, byte byVideoIndex);
    public static native int FeccVideoSourceSelCmd(int nComIndex, byte byVideoIndex, StringBuffer strbufMtId);
    public static native int GetCameraTypeCapsetReq();
    public static native int GetCameraTypeList(StringBuffer strbufCameraList);
    public static native int QueryCameraPresetPicReq(int nVideoIndex);
    public static native int SetCamCtrlSite(int nSite);
    public static native int GetCamCtrlSite(StringBuffer strbufJsonCfg);
}
