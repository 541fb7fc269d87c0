/*
 * Declares static native calls that each return an int. DTBandwidthCheckCmd and DTExportLogReq
 * take a StringBuffer with an optional trailing seq. The three net capture calls take nothing, and
 * their second form takes an int named handle.
 */
package com.dallalix.kdv.mt.mtapi;

public class DetectCtrl {

	private DetectCtrl() {
	}

    //DTBandwidthCheckCmd
    public static native int DTBandwidthCheckCmd(StringBuffer lpBufParam);
    public static native int DTBandwidthCheckCmd(StringBuffer lpBufParam,int seq);

    //DTExportLogReq
    public static native int DTExportLogReq(StringBuffer lpBufParam);
    public static native int DTExportLogReq(StringBuffer lpBufParam,int seq);

    //DTExportNetCaptureReq
    public static native int DTExportNetCaptureReq();
    public static native int DTExportNetCaptureReq(int handle);

    //DTStartNetCaptureCmd
    public static native int DTStartNetCaptureCmd();
    public static native int DTStartNetCaptureCmd(int handle);

    //DTStopNetCaptureCmd
    public static native int DTStopNetCaptureCmd();
    public static native int DTStopNetCaptureCmd(int handle);

}
