/*
 * Forwards hardware diagnostic commands to DeviceInfoCtrl and returns its result unchanged. The
 * audio power tests come as a command taking a start flag plus a getter returning DeviceInfoCtrl's
 * String. Nothing here checks that a test was started before its getter is called.
 */
package com.dallalix.kdv.mt.mtapi.manager;

import com.dallalix.kdv.mt.mtapi.DeviceInfoCtrl;
import com.utils.JniKLog;

import java.util.Locale;

public class DeviceInfoLibCtrl {
    public static int diagnoseAudioOutPowerTestCmd(int nDecId, boolean bStart){
        JniKLog.rp("DiagnoseAudioOutPowerTestCmd",
                String.format(Locale.getDefault(),"nDecId=%s, bStart=%s",nDecId,bStart));
        return DeviceInfoCtrl.DiagnoseAudioOutPowerTestCmd(nDecId,bStart);
    }
    /**
     * The String from DeviceInfoCtrl is returned with no null check or parsing; callers handle its
     * content.
     */
    public static String diagnoseGetAudioOutPower(){
        JniKLog.rp("DiagnoseGetAudioOutPower");
        return DeviceInfoCtrl.DiagnoseGetAudioOutPower();
    }
    public static int diagnoseAudioInPowerTestCmd(int nEncId,boolean bStart){
        JniKLog.rp("DiagnoseAudioInPowerTestCmd",
                String.format(Locale.getDefault(),"nEncId=%s, bStart=%s",nEncId,bStart));
        return DeviceInfoCtrl.DiagnoseAudioInPowerTestCmd(nEncId,bStart);
    }
    /**
     * Same shape as diagnoseGetAudioOutPower; the result is returned untouched.
     */
    public static String diagnoseGetAudioInPower(){
        JniKLog.rp("DiagnoseGetAudioInPower");
        return DeviceInfoCtrl.DiagnoseGetAudioInPower();
    }
    public static int diagnoseLoopBackTestCmd(boolean bLoopBack){
        JniKLog.rp("DiagnoseLoopBackTestCmd",
                String.format(Locale.getDefault(),"bLoopBack=%s",bLoopBack));
        return DeviceInfoCtrl.DiagnoseLoopBackTestCmd(bLoopBack);
    }
    public static int diagnoseRibbonTestCmd(boolean bTest){
        JniKLog.rp("DiagnoseRibbonTestCmd",
                String.format(Locale.getDefault(),"bTest=%s",bTest));
        return DeviceInfoCtrl.DiagnoseRibbonTestCmd(bTest);
    }
}
