/*
 * Two pairs of static native calls: a no-argument Req method and a same-named method taking a
 * StringBuffer, each returning an int.
 */
package com.dallalix.kdv.mt.mtapi;

public class CallInfoCtrl {

    private CallInfoCtrl() {
    }

    public static native int DiagnoseCallGetPortInfoReq();
    public static native int DiagnoseCallGetPortInfo(StringBuffer strbufPortInfo);
    public static native int DiagnoseCallGetCallStatisticsInfoReq();
    public static native int DiagnoseCallGetCallStatisticsInfo(StringBuffer strbufStatistics);
}
