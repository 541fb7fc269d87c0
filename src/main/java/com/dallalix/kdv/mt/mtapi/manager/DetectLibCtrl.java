/*
 * Forwards network-capture, log-export and bandwidth-check commands to DetectCtrl and returns its
 * int unchanged. The two StringBuffer methods swap null for an empty buffer so DetectCtrl always
 * receives a non-null one.
 */
package com.dallalix.kdv.mt.mtapi.manager;

import com.dallalix.kdv.mt.mtapi.DetectCtrl;
import com.utils.JniKLog;

public class DetectLibCtrl {
    public static int dTStartNetCaptureCmd(){
        JniKLog.rp("DTStartNetCaptureCmd");
        return DetectCtrl.DTStartNetCaptureCmd();
    }
    public static int dTExportNetCaptureReq(){
        JniKLog.rp("DTExportNetCaptureReq");
        return DetectCtrl.DTExportNetCaptureReq();
    }
    public static int dTStopNetCaptureCmd(){
        JniKLog.rp("DTStopNetCaptureCmd");
        return DetectCtrl.DTStopNetCaptureCmd();
    }
    public static int dTExportLogReq(String strExportPath){
        // new StringBuffer(null) throws NullPointerException here, so the null substitution in the
        // overload below only helps callers passing a StringBuffer.
        return dTExportLogReq(new StringBuffer(strExportPath));
    }
    public static int dTExportLogReq(StringBuffer strExportPath){
        if(strExportPath==null){
            strExportPath = new StringBuffer();
        }
        JniKLog.rp("DTExportLogReq", strExportPath);
        return DetectCtrl.DTExportLogReq(strExportPath);
    }
    public static int dTBandwidthCheckCmd(StringBuffer netAddr){
        if(netAddr==null){
            netAddr = new StringBuffer();
        }
        JniKLog.rp("DTBandwidthCheckCmd", netAddr);
        return DetectCtrl.DTBandwidthCheckCmd(netAddr);
    }
}
