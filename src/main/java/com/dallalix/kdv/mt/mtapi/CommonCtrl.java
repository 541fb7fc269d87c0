/*
 * Static native calls, each returning an int: ExportCACertByIDReq alone takes two StringBuffers,
 * GetCACertIDListReq and GmAndRandomNumSelfTestCmd take none, and the rest take one; the private
 * constructor blocks instances.
 */
package com.dallalix.kdv.mt.mtapi;

public class CommonCtrl {

    private CommonCtrl() {
    }

    public static native int SendUsedNetInfoNtf(StringBuffer mStrbuffer);
    public static native int SetDeviceMacCmd(StringBuffer strbufMacAddr);
    public static native int ImportCACertCmd(StringBuffer strbufMPath);
    public static native int GetCACertIDListReq();
    public static native int QueryCACertInfoReq(StringBuffer mStrBuffer);
    public static native int ExportCACertByIDReq(StringBuffer mStrBuffer, StringBuffer strbufMPath);
    public static native int DeleteCACertByIDReq(StringBuffer mStrBuffer);
    public static native int GmAndRandomNumSelfTestCmd();
}
