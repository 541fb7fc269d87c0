/*
 * Static native methods whose arguments are StringBuffer texts or plain ints; every one returns an
 * int from the native library, and the private constructor keeps the class from being
 * instantiated.
 */
package com.dallalix.kdv.mt.mtapi;

public class CallHistoryCtrl {

    private CallHistoryCtrl() {
    }

    public static native int RecordInsertReq(StringBuffer strbufCallRecord);
    public static native int RecordDelBySnCmd(int nSn);
    public static native int RecordGetInfoByIndexReq(int nStartIndex, int nCount);
    public static native int RecordGetInfoByKeyWordReq(StringBuffer strbufRecordSearch);
    public static native int RecordSearchReq(StringBuffer strbufSearchWord);
    public static native int RecordSetMaxOneCallNum(int nNum);
    public static native int RecordSetCallRecordPathCmd(StringBuffer strbufPath);
}
