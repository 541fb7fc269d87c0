/*
 * Static wrappers for local address-book requests: adding, modifying and deleting groups and
 * contacts, paging through them by index or by group Sn, setting the roster path, loading the
 * roster and searching it. Each wrapper passes the request name and its arguments to JniKLog.rp
 * and then returns whatever LocContactCtrl returns for the same call, so every result code comes
 * from LocContactCtrl. Text arguments travel as StringBuffer, and each String overload wraps its
 * argument and delegates to the StringBuffer overload. The class holds no state, and the only
 * local argument check is the path check in addrBookSetLocalRosterPathCmd.
 */
package com.dallalix.kdv.mt.mtapi.manager;

import com.dallalix.kdv.mt.mtapi.LocContactCtrl;
import com.utils.JniKLog;

import java.util.Locale;

public class LocContactLibCtrl {

    /**
     * 添加本地通讯录组请求
     *
     * @return {@link MtApiConstant#MT_API_SUCCESS} 成功<br>
     * 其他：错误码
     */
    public static int addrBookAddGroupReq(String strbufAddrBookGroupInfo_Api) {
        // Wraps the text in a new StringBuffer and delegates, so the JniKLog.rp call and the
        // forwarding happen only in the StringBuffer overload.
        return addrBookAddGroupReq(new StringBuffer(strbufAddrBookGroupInfo_Api));
    }

    public static int addrBookAddGroupReq(StringBuffer strbufAddrBookGroupInfo_Api) {
        // A null buffer is replaced by an empty one, so LocContactCtrl always gets a non-null
        // buffer; for example, addrBookAddGroupReq((StringBuffer) null) forwards an empty request.
        if (strbufAddrBookGroupInfo_Api == null) {
            strbufAddrBookGroupInfo_Api = new StringBuffer();
        }
        // JniKLog.rp gets the request name and the same buffer that is forwarded on the next line.
        JniKLog.rp("AddrBookAddGroupReq", strbufAddrBookGroupInfo_Api);

        return LocContactCtrl.AddrBookAddGroupReq(strbufAddrBookGroupInfo_Api);
    }

    /**
     * 删除本地通讯录组请求
     *
     * @return {@link MtApiConstant#MT_API_SUCCESS} 成功<br>
     * 其他：错误码
     */
    public static int addrBookDelGroupReq(int nGroupSn, boolean bMoved) {
        // The arguments are formatted into one string with the default locale; for example,
        // nGroupSn=3 and bMoved=true give "nGroupSn=3, bMoved=true".
        JniKLog.rp("AddrBookDelGroupReq", String.format(Locale.getDefault(), "nGroupSn=%s, bMoved=%s", nGroupSn, bMoved));
        return LocContactCtrl.AddrBookDelGroupReq(nGroupSn, bMoved);
    }

    /**
     * 修改本地通讯录组请求
     *
     * @return {@link MtApiConstant#MT_API_SUCCESS} 成功<br>
     * 其他：错误码
     */
    public static int addrBookModifyGroupReq(String strbufAddrBookGroupInfo_Api) {
        return addrBookModifyGroupReq(new StringBuffer(strbufAddrBookGroupInfo_Api));
    }

    /**
     * Same null rule as the add-group overload: null becomes an empty buffer before the call.
     */
    public static int addrBookModifyGroupReq(StringBuffer strbufAddrBookGroupInfo_Api) {
        if (strbufAddrBookGroupInfo_Api == null) {
            strbufAddrBookGroupInfo_Api = new StringBuffer();
        }
        JniKLog.rp("AddrBookModifyGroupReq", strbufAddrBookGroupInfo_Api);
        return LocContactCtrl.AddrBookModifyGroupReq(strbufAddrBookGroupInfo_Api);
    }

    /**
     * 添加本地通讯录联系人请求
     *
     * @return {@link MtApiConstant#MT_API_SUCCESS} 成功<br>
     * 其他：错误码
     */
    public static int addrBookAddRosterReq(String strbufAddrBookRosterInfo_Api) {
        return addrBookAddRosterReq(new StringBuffer(strbufAddrBookRosterInfo_Api));
    }

    /**
     * A null contact buffer becomes an empty one, so the add request is still sent.
     */
    public static int addrBookAddRosterReq(StringBuffer strbufAddrBookRosterInfo_Api) {
        if (strbufAddrBookRosterInfo_Api == null) {
            strbufAddrBookRosterInfo_Api = new StringBuffer();
        }
        JniKLog.rp("AddrBookAddRosterReq", strbufAddrBookRosterInfo_Api);
        return LocContactCtrl.AddrBookAddRosterReq(strbufAddrBookRosterInfo_Api);
    }

    /**
     * 删除本地通讯录联系人请求
     *
     * @return {@link MtApiConstant#MT_API_SUCCESS} 成功<br>
     * 其他：错误码
     */
    public static int addrBookDelRosterReq(int nRosterSn) {
        JniKLog.rp("AddrBookDelRosterReq", String.format(Locale.getDefault(), "nRosterSn=%s", nRosterSn));
        return LocContactCtrl.AddrBookDelRosterReq(nRosterSn);
    }

    /**
     * 修改本地通讯录联系人请求
     *
     * @return {@link MtApiConstant#MT_API_SUCCESS} 成功<br>
     * 其他：错误码
     */
    public static int addrBookModifyRosterReq(String strbufAddrBookRosterInfo_Api) {
        return addrBookModifyRosterReq(new StringBuffer(strbufAddrBookRosterInfo_Api));
    }

    /**
     * Same null-to-empty rule as the other StringBuffer overloads before forwarding.
     */
    public static int addrBookModifyRosterReq(StringBuffer strbufAddrBookRosterInfo_Api) {
        if (strbufAddrBookRosterInfo_Api == null) {
            strbufAddrBookRosterInfo_Api = new StringBuffer();
        }
        JniKLog.rp("AddrBookModifyRosterReq", strbufAddrBookRosterInfo_Api);
        return LocContactCtrl.AddrBookModifyRosterReq(strbufAddrBookRosterInfo_Api);
    }

    /**
     * 获取本地通讯录节点下指定个数的联系人信息<br>
     * 这里nStartIndex是起始索引
     *
     * @return {@link MtApiConstant#MT_API_SUCCESS} 成功<br>
     * 其他：错误码
     */
    public static int addrBookGetRosterInfoByIndexReq(int nStartIndex, int nCount) {
        // nStartIndex and nCount are forwarded without range checks, so negative or oversized
        // values reach LocContactCtrl as given.
        JniKLog.rp("AddrBookGetRosterInfoByIndexReq", String.format(Locale.getDefault(), "nStartIndex=%s, nCount=%s", nStartIndex, nCount));
        return LocContactCtrl.AddrBookGetRosterInfoByIndexReq(nStartIndex, nCount);
    }

    /**
     * 获取本地通讯录节点下指定个数的组信息<br>
     * 这里nStartIndex是起始索引
     *
     * @return {@link MtApiConstant#MT_API_SUCCESS} 成功<br>
     * 其他：错误码
     */
    public static int addrBookGetGroupInfoByIndexReq(int nStartIndex, int nCount) {
        JniKLog.rp("AddrBookGetGroupInfoByIndexReq", String.format(Locale.getDefault(), "nStartIndex=%s, nCount=%s", nStartIndex, nCount));
        return LocContactCtrl.AddrBookGetGroupInfoByIndexReq(nStartIndex, nCount);
    }

    /**
     * 根据组Sn获取本地通讯录联系人信息
     *
     * @return {@link MtApiConstant#MT_API_SUCCESS} 成功<br>
     * 其他：错误码
     */
    public static int addrBookGetRosterInfoByGroupSnReq(int nGroupSn, int nCount) {
        // The group Sn and the count are both passed through unchecked.
        JniKLog.rp("AddrBookGetRosterInfoByGroupSnReq", String.format(Locale.getDefault(), "nGroupSn=%s, nCount=%s", nGroupSn, nCount));
        return LocContactCtrl.AddrBookGetRosterInfoByGroupSnReq(nGroupSn, nCount);
    }

    /**
     * 根据组Sn获取本地通讯录组信息
     *
     * @return {@link MtApiConstant#MT_API_SUCCESS} 成功<br>
     * 其他：错误码
     */
    public static int addrBookGetGroupInfoByGroupSnReq(int nGroupSn, int nCount) {
        JniKLog.rp("AddrBookGetGroupInfoByGroupSnReq", String.format(Locale.getDefault(), "nGroupSn=%s, nCount=%s", nGroupSn, nCount));
        return LocContactCtrl.AddrBookGetGroupInfoByGroupSnReq(nGroupSn, nCount);
    }

    /**
     * 设置本地通讯录路径<br>
     *
     * @return {@link MtApiConstant#MT_API_SUCCESS} 成功<br>
     * 路径为空时返回 -1，其他：错误码
     */
    public static int addrBookSetLocalRosterPathCmd(String strbufPath) {
        // A null or empty path returns -1 before anything reaches JniKLog.rp or LocContactCtrl;
        // for example, "" gives -1 and no request is sent.
        if (strbufPath == null || strbufPath.length() == 0) {
            return -1;
        }
        JniKLog.rp("AddrBookSetLocalRosterPathCmd", strbufPath);
        // The String is wrapped only after the check, because LocContactCtrl takes a StringBuffer.
        return LocContactCtrl.AddrBookSetLocalRosterPathCmd(new StringBuffer(strbufPath));
    }

    /**
     * 加载本地通讯录信息<br>
     *
     * @return {@link MtApiConstant#MT_API_SUCCESS} 成功<br>
     * 其他：错误码
     */
    public static int addrBookLoadLocalRosterInfoReq() {
        JniKLog.rp("AddrBookLoadLocalRosterInfoReq");
        return LocContactCtrl.AddrBookLoadLocalRosterInfoReq();
    }

    /**
     * 搜索本地通讯录
     */
    public static int addrBookSearchReq(String strbufSearchWord) {
        // Delegates to the StringBuffer overload, which substitutes an empty buffer for null.
        return addrBookSearchReq(new StringBuffer(strbufSearchWord));
    }

    public static int addrBookSearchReq(StringBuffer strbufSearchWord) {
        // A null search word becomes an empty buffer, so the search is still sent with empty text.
        if (strbufSearchWord == null) {
            strbufSearchWord = new StringBuffer();
        }
        JniKLog.rp("AddrBookSearchReq", strbufSearchWord);
        return LocContactCtrl.AddrBookSearchReq(strbufSearchWord);
    }

}
