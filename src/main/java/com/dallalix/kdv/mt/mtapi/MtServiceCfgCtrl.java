/*
 * Static native service-binding calls, each returning an int; SYSBindDefService takes nothing, and
 * each of the others takes a single StringBuffer. The private constructor blocks instances.
 */
package com.dallalix.kdv.mt.mtapi;

public class MtServiceCfgCtrl {

    private MtServiceCfgCtrl() {
    }

    public static native int SYSBindService(StringBuffer strbufMutSevsInfo);
    public static native int SYSUnBindService(StringBuffer strbufSysAlias);
    public static native int SYSStartService(StringBuffer astrSysAlias);
    public static native int SYSStopService(StringBuffer strbufAstrSysAlias);
    public static native int SYSBindDefService();
    public static native int SYSAddDefService(StringBuffer strbufMutSevsDefInfo);
    public static native int SYSMdDefService(StringBuffer strbufMutSevsDefInfo);
    public static native int SYSDelDefService(StringBuffer strbufSysAlias);
}
