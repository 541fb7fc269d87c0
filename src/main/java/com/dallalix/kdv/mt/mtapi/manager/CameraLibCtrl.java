/*
 * Wraps the native camera-control entry points in CameraCtrl behind static methods. Every method
 * first passes JniKLog.rp a label and a Locale.getDefault() summary of its arguments, then
 * forwards the arguments and returns CameraCtrl's int unchanged. String arguments are copied into
 * fresh StringBuffer objects before they cross. Two methods instead hand the caller's own
 * StringBuffer through to be filled. Most fecc commands come in pairs, one taking a strMtId and
 * one without, and no Java-side state is shared between calls.
 */
package com.dallalix.kdv.mt.mtapi.manager;

import com.dallalix.kdv.mt.mtapi.CameraCtrl;
import com.utils.JniKLog;

import java.util.Locale;

/**
 * Has no fields; every method is static, so calls from different threads meet only inside
 * CameraCtrl.
 */
public class CameraLibCtrl {

    /**
     * byIndex is a signed Java byte, so a slot cast from 200 arrives as -56 and also appears as
     * -56 in the summary string; no range check is made before forwarding.
     */
    public static int cameraPresetReq(int nVideoIndex,boolean bSava,byte byIndex){
        JniKLog.rp("CameraPresetReq", String.format(Locale.getDefault(),"nVideoIndex=%s, bSava=%s, byIndex=%s",
                nVideoIndex,bSava,byIndex ));
        return CameraCtrl.CameraPresetReq(nVideoIndex,bSava,byIndex);
    }
    /**
     * Keeps an upper-case initial, unlike most neighbours, so callers write
     * CameraLibCtrl.CameraPantiltCmd; nAction is a byte here but an int in feccCameraPantiltCmd.
     */
    public static int CameraPantiltCmd(int nVideoIndex,int nDir,byte nAction){
        JniKLog.rp("CameraPantiltCmd", String.format(Locale.getDefault(),"nVideoIndex=%s, nDir=%s, nAction=%s",
                nVideoIndex,nDir,nAction ));
        return CameraCtrl.CameraPantiltCmd(nVideoIndex,nDir,nAction);
    }
    /**
     * Neither bFar nor nAction is range-checked here; whatever the caller passes reaches
     * CameraCtrl as is.
     */
    public static int cameraFocusCmd(int nVideoIndex,boolean bFar,int nAction){
        JniKLog.rp("CameraFocusCmd", String.format(Locale.getDefault(),"nVideoIndex=%s, bFar=%s, nAction=%s",
                nVideoIndex,bFar,nAction ));
        return CameraCtrl.CameraFocusCmd(nVideoIndex,bFar,nAction);
    }
    public static int cameraAutoFocusCmd(int nVideoIndex){
        JniKLog.rp("CameraAutoFocusCmd", String.format(Locale.getDefault(),"nVideoIndex=%s",
                nVideoIndex));
        return CameraCtrl.CameraAutoFocusCmd(nVideoIndex);
    }
    /**
     * The flag here is named bZoomOut while the fecc variants use bZoonmIn; each wrapper forwards
     * its flag as given without inverting it.
     */
    public static int cameraZoomCmd(int nVideoIndex,boolean bZoomOut,int nAction){
        JniKLog.rp("CameraZoomCmd", String.format(Locale.getDefault(),"nVideoIndex=%s, bZoomOut=%s, nAction=%s",
                nVideoIndex,bZoomOut,nAction ));
        return CameraCtrl.CameraZoomCmd(nVideoIndex, bZoomOut, nAction);
    }
    /**
     * Also keeps an upper-case initial, so it is called as CameraLibCtrl.CameraBrightCmd.
     */
    public static int CameraBrightCmd(int nVideoIndex,boolean bBrightenUp,int nAction){
        JniKLog.rp("CameraBrightCmd", String.format(Locale.getDefault(),
                "nVideoIndex=%s, bBrightenUp=%s, nAction=%s",nVideoIndex,
                bBrightenUp,nAction ));
        return CameraCtrl.CameraBrightCmd(nVideoIndex, bBrightenUp, nAction);
    }
    public static int cameraBackLightCmd(int nVideoIndex,boolean bOn){
        JniKLog.rp("CameraBackLightCmd", String.format(Locale.getDefault(),
                "nVideoIndex=%s, bOn=%s",nVideoIndex,bOn));
        return CameraCtrl.CameraBackLightCmd(nVideoIndex, bOn);
    }
    /**
     * A null string is formatted as "null" and still handed to JniKLog.rp, after which new
     * StringBuffer(null) throws NullPointerException, so CameraCtrl is never reached.
     */
    public static int cameraUpgradeCmd(int nVideoIndex,String strbufCameraUpgrade){
        JniKLog.rp("CameraUpgradeCmd", String.format(Locale.getDefault(),
                "nVideoIndex=%s, strbufCameraUpgrade=%s",nVideoIndex,strbufCameraUpgrade));
        // The buffer is a fresh copy, so anything CameraCtrl writes into it is lost to the caller.
        return CameraCtrl.CameraUpgradeCmd(nVideoIndex, new StringBuffer(strbufCameraUpgrade));
    }
    public static int cameraVersionReq(int nVideoIndex){
        JniKLog.rp("CameraVersionReq", String.format(Locale.getDefault(),
                "nVideoIndex=%s",nVideoIndex));
        return CameraCtrl.CameraVersionReq(nVideoIndex);
    }
    /**
     * strMtId must be non-null for the same reason as in cameraUpgradeCmd; the no-id overload
     * below avoids building a buffer at all.
     */
    public static int feccCameraFocusCmd(int nVideoIndex, boolean bNearFocus, int nAction, String strMtId){
        JniKLog.rp("FeccCameraFocusCmd", String.format(Locale.getDefault(),
                "nVideoIndex=%s, bNearFocus=%s, nAction=%s, strMtId=%s",
                nVideoIndex, bNearFocus, nAction, strMtId));
        return CameraCtrl.FeccCameraFocusCmd(nVideoIndex, bNearFocus, nAction, new StringBuffer(strMtId));
    }
    /**
     * Calls the three-argument CameraCtrl form directly rather than passing a placeholder id.
     */
    public static int feccCameraFocusCmd(int nVideoIndex, boolean bNearFocus, int nAction){
        JniKLog.rp("FeccCameraFocusCmd", String.format(Locale.getDefault(),
                "nVideoIndex=%s, bNearFocus=%s, nAction=%s",
                nVideoIndex, bNearFocus, nAction));
        return CameraCtrl.FeccCameraFocusCmd(nVideoIndex, bNearFocus, nAction);
    }
    public static int feccCameraAutoFocusCmd(int nVideoIndex,String strMtId){
        JniKLog.rp("FeccCameraAutoFocusCmd", String.format(Locale.getDefault(),
                "nVideoIndex=%s, strMtId=%s",nVideoIndex, strMtId));
        return CameraCtrl.FeccCameraAutoFocusCmd(nVideoIndex, new StringBuffer(strMtId));
    }
    /**
     * Passes the literal 1 as the second argument where the strMtId overload passes a
     * StringBuffer.
     */
    public static int feccCameraAutoFocusCmd(int nVideoIndex){
        JniKLog.rp("FeccCameraAutoFocusCmd", String.format(Locale.getDefault(),
                "nVideoIndex=%s", nVideoIndex));
        return CameraCtrl.FeccCameraAutoFocusCmd(nVideoIndex, 1);
    }
    public static int feccCameraZoomCmd(int nVideoIndex, boolean bZoonmIn, int nAction,String strMtId){
        JniKLog.rp("FeccCameraZoomCmd", String.format(Locale.getDefault(),
                "nVideoIndex=%s, bZoonmIn=%s, nAction=%s, strMtId=%s",
                nVideoIndex, bZoonmIn, nAction, strMtId));
        return CameraCtrl.FeccCameraZoomCmd(nVideoIndex, bZoonmIn, nAction, new StringBuffer(strMtId));
    }
    /**
     * Like the auto-focus variant, supplies the literal 1 as the fourth argument in place of a
     * strMtId buffer.
     */
    public static int feccCameraZoomCmd(int nVideoIndex, boolean bZoonmIn, int nAction){
        JniKLog.rp("FeccCameraZoomCmd", String.format(Locale.getDefault(),
                "nVideoIndex=%s, bZoonmIn=%s, nAction=%s",
                nVideoIndex, bZoonmIn, nAction));
        return CameraCtrl.FeccCameraZoomCmd(nVideoIndex, bZoonmIn, nAction,1);
    }
    public static int feccCameraBrightCmd(int nVideoIndex, boolean bLight, int nAction,String strMtId){
        JniKLog.rp("FeccCameraBrightCmd", String.format(Locale.getDefault(),
                "nVideoIndex=%s, bLight=%s, nAction=%s, strMtId=%s",
                nVideoIndex, bLight, nAction, strMtId));
        return CameraCtrl.FeccCameraBrightCmd(nVideoIndex, bLight, nAction, new StringBuffer(strMtId));
    }
    /**
     * Unlike the zoom and pan-tilt variants, no trailing 1 is added; the three-argument CameraCtrl
     * form is called directly.
     */
    public static int feccCameraBrightCmd(int nVideoIndex, boolean bLight, int nAction){
        JniKLog.rp("FeccCameraBrightCmd", String.format(Locale.getDefault(),
                "nVideoIndex=%s, bLight=%s, nAction=%s",
                nVideoIndex, bLight, nAction));
        return CameraCtrl.FeccCameraBrightCmd(nVideoIndex, bLight, nAction);
    }
    /**
     * Takes no nVideoIndex, unlike cameraPresetReq; only the save flag, slot and id are forwarded.
     */
    public static int feccCameraPresetCmd(boolean bSave, byte byIndex,String strMtId){
        JniKLog.rp("FeccCameraPresetCmd", String.format(Locale.getDefault(),
                "bSave=%s, byIndex=%s, strMtId=%s",
                bSave, byIndex, strMtId));
        return CameraCtrl.FeccCameraPresetCmd(bSave, byIndex, new StringBuffer(strMtId));
    }
    public static int feccCameraPresetCmd(boolean bSave, byte byIndex){
        JniKLog.rp("FeccCameraPresetCmd", String.format(Locale.getDefault(),
                "bSave=%s, byIndex=%s",
                bSave, byIndex));
        return CameraCtrl.FeccCameraPresetCmd(bSave, byIndex);
    }
    public static int feccCameraPantiltCmd(int nVideoIndex, int nDirection, int nAction,String strMtId){
        JniKLog.rp("FeccCameraPantiltCmd", String.format(Locale.getDefault(),
                "nVideoIndex=%s, nDirection=%s, nAction=%s, strMtId=%s",
                nVideoIndex, nDirection, nAction, strMtId));
        return CameraCtrl.FeccCameraPantiltCmd(nVideoIndex, nDirection, nAction, new StringBuffer(strMtId));
    }
    /**
     * Appends the literal 1 as the fourth argument, matching the three-argument zoom wrapper.
     */
    public static int feccCameraPantiltCmd(int nVideoIndex, int nDirection, int nAction){
        JniKLog.rp("FeccCameraPantiltCmd", String.format(Locale.getDefault(),
                "nVideoIndex=%s, nDirection=%s, nAction=%s",
                nVideoIndex, nDirection, nAction));
        return CameraCtrl.FeccCameraPantiltCmd(nVideoIndex, nDirection, nAction,1);
    }
    /**
     * byVideoIndex is a signed byte, as in the preset methods; nComIndex is forwarded unchecked.
     */
    public static int feccVideoSourceSelCmd(int nComIndex, byte byVideoIndex,String strMtId){
        JniKLog.rp("FeccVideoSourceSelCmd", String.format(Locale.getDefault(),
                "nComIndex=%s, byVideoIndex=%s, strMtId=%s",
                nComIndex, byVideoIndex, strMtId));
        return CameraCtrl.FeccVideoSourceSelCmd(nComIndex, byVideoIndex, new StringBuffer(strMtId));
    }

    public static int feccVideoSourceSelCmd(int nComIndex, byte byVideoIndex){
        JniKLog.rp("FeccVideoSourceSelCmd",
                String.format(Locale.getDefault(), "nComIndex=%s, byVideoIndex=%s",
                        nComIndex, byVideoIndex));
        return CameraCtrl.FeccVideoSourceSelCmd(nComIndex, byVideoIndex);
    }
    /**
     * Takes no arguments, so JniKLog.rp receives only the label.
     */
    public static int getCameraTypeCapsetReq(){
        JniKLog.rp("GetCameraTypeCapsetReq");
        return CameraCtrl.GetCameraTypeCapsetReq();
    }
    /**
     * strCameraList must not be null; CameraCtrl receives the caller's buffer itself and fills
     * it.
     */
    public static int getCameraTypeList(StringBuffer strCameraList){
        // The buffer given to JniKLog.rp here holds whatever the caller put in it before
        // CameraCtrl fills it, not the filled result.
        JniKLog.rp("GetCameraTypeList",strCameraList);
        return CameraCtrl.GetCameraTypeList(strCameraList);
    }
    public static int queryCameraPresetPicReq(int nVideoIndex){
        JniKLog.rp("QueryCameraPresetPicReq",String.format(Locale.getDefault(),"nVideoIndex=%s",nVideoIndex));
        return CameraCtrl.QueryCameraPresetPicReq(nVideoIndex);
    }
    public static int setCamCtrlSite(int nSite){
        JniKLog.rp("SetCamCtrlSite",String.format(Locale.getDefault(),"nSite=%s", nSite));
        return CameraCtrl.SetCamCtrlSite(nSite);
    }

    /**
     * Same shape as getCameraTypeList: strbufJsonCfg must be non-null and is passed through to
     * CameraCtrl, which fills it.
     */
    public static int getCamCtrlSite(StringBuffer strbufJsonCfg){
        JniKLog.rp("GetCamCtrlSite",strbufJsonCfg);
        return CameraCtrl.GetCamCtrlSite(strbufJsonCfg);
    }
}
