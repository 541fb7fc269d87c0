/*
 * Static native methods over groups and rosters, each returning an int. The ByIndex lookups take a
 * start index and a count, while the ByGroupSn forms take a group Sn and a count. Add and modify
 * calls take a StringBuffer, and delete calls take an int Sn; the group delete also takes a
 * boolean. The private constructor blocks instances.
 */
package com.dallalix.kdv.mt.mtapi;

public class LocContactCtrl {

    private LocContactCtrl() {
    }

    public static native int AddrBookAddGroupReq(StringBuffer strbufAddrBookGroupInfo_Api);
    public static native int AddrBookDelGroupReq(int nGroupSn, boolean bMoved);
    public static native int AddrBookModifyGroupReq(StringBuffer strbufAddrBookGroupInfo_Api);
    public static native int AddrBookAddRosterReq(StringBuffer strbufAddrBookRosterInfo_Api);
    public static native int AddrBookDelRosterReq(int nRosterSn);
    public static native int AddrBookModifyRosterReq(StringBuffer strbufAddrBookRosterInfo_Api);
    public static native int AddrBookGetRosterInfoByIndexReq(int nStartIndex, int nCount);
    public static native int AddrBookGetGroupInfoByIndexReq(int nStartIndex, int nCount);
    public static native int AddrBookGetRosterInfoByGroupSnReq(int nGroupSn, int nCount);
    public static native int AddrBookGetGroupInfoByGroupSnReq(int nGroupSn, int nCount);
    public static native int AddrBookSetLocalRosterPathCmd(StringBuffer strbufPath);
    public static native int AddrBookLoadLocalRosterInfoReq();
    public static native int AddrBookSearchReq(StringBuffer strbufSearchWord);
}
