package com.dallalix.kdv.mt.mtapi.manager;

import com.dallalix.kdv.mt.mtapi.CallHistoryCtrl;
import com.utils.JniKLog;

import java.util.Locale;

/**
 * 功能描述：呼叫历史记录接口
 */
public class CallHistoryLibCtrl {

    /**
     * 增加呼叫记录
     * <pre>
     * "{
     *      "AlisName":string, 别名
     *      "E164": string, E164号
     *      "CallAddr": string, 呼叫地址
     *      "CallType": int, 类型，0:IP, 1:H323, 2:E164
     *      "Mode": int, -类型 0：未应答 1：呼出 2：呼入
     * }"
     * </pre>
     */
    public static int recordInsertReq(String strbufCallRecord) {
        // A null string is sent as an empty buffer, so this overload and the StringBuffer one
        // behave the same on null.
        return recordInsertReq(new StringBuffer(strbufCallRecord == null ? "" : strbufCallRecord));
    }

    /**
     * In this StringBuffer form, null is replaced by an empty buffer before logging and before the
     * native call.
     */
    public static int recordInsertReq(StringBuffer strbufCallRecord) {
        if (strbufCallRecord == null) {
            strbufCallRecord = new StringBuffer();
        }
        JniKLog.rp("RecordInsertReq", strbufCallRecord);
        return CallHistoryCtrl.RecordInsertReq(strbufCallRecord);
    }

    /**
     * 根据Sn移除记录
     *
     * @param nSn 记录序列号
     */
    public static int recordDelBySnCmd(int nSn) {
        JniKLog.rp("RecordDelBySnCmd", String.format(Locale.getDefault(),
                "nSn=%s", nSn));
        return CallHistoryCtrl.RecordDelBySnCmd(nSn);
    }
    /**
     * 查询通话记录（日程）信息（索引查询）
     * @param nStartIndex 开始索引
     * @param nCount 查询记录条数
     */
    public static int recordGetInfoByIndexReq(int nStartIndex, int nCount) {
        // Index and count go through unchecked, negatives included.
        JniKLog.rp("RecordGetInfoByIndexReq", String.format(Locale.getDefault(),
                "nStartIndex=%s,nCount=%s", nStartIndex,nCount));
        return CallHistoryCtrl.RecordGetInfoByIndexReq(nStartIndex,nCount);
    }

    /**
     * 查询记录
     * <pre>
     * "{
     *     "StartTime": u64,   / / 起始时间, 时间戳, 毫秒为单位
     *     "EndTime": u64,     / / 结束时间, 时间戳, 毫秒为单位
     *     "CallAddr": string, / / 呼叫地址
     *     "Uuid": string,     / / uuid号
     *     "AlisName":string,   / /别名
     *      "E164": string,   / / E164号
     *     "IpAddress": u32,   / / IP地址
     *     "Sn": u32,          / / 序列号
     *     "CallType": int,    / / 呼叫类型
     *     "Mode": int         / / -类型 0：未应答 1：呼出 2：呼入
     *     "Limit": int        / / 限制查询个数
     *     "Offset": int       / / 查询位置
     * }"
     * </pre>
     */
    public static int recordGetInfoByKeyWordReq(String strbufRecordSearch) {
        // Uses the same null-to-empty conversion as recordInsertReq.
        return recordGetInfoByKeyWordReq(new StringBuffer(strbufRecordSearch == null ? "" : strbufRecordSearch));
    }

    public static int recordGetInfoByKeyWordReq(StringBuffer strbufRecordSearch) {
        if (strbufRecordSearch == null) {
            strbufRecordSearch = new StringBuffer();
        }
        JniKLog.rp("RecordGetInfoByKeyWordReq", strbufRecordSearch);
        return CallHistoryCtrl.RecordGetInfoByKeyWordReq(strbufRecordSearch);
    }

    /**
     * 根据关键字查询通话记录
     * <pre>
     * "{
     *     "StartTime": u64,   / / 起始时间, 时间戳, 毫秒为单位
     *     "EndTime": u64,     / / 结束时间, 时间戳, 毫秒为单位
     *     "AlisName":string,  / / 别名
     *     "SearchWord": string,  / / 模糊查询的关键字
     *     "CallType": int     / /  呼叫类型
     *     "Mode": int         / / -类型 0：未应答 1：呼出 2：呼入
     * }"
     * </pre>
     */
    public static int recordSearchReq(String strbufSearchWord) {
        // Uses the same null-to-empty conversion as recordInsertReq.
        return recordSearchReq(new StringBuffer(strbufSearchWord == null ? "" : strbufSearchWord));
    }

    public static int recordSearchReq(StringBuffer strbufSearchWord) {
        if (strbufSearchWord == null) {
            strbufSearchWord = new StringBuffer();
        }
        JniKLog.rp("RecordSearchReq", strbufSearchWord);
        return CallHistoryCtrl.RecordSearchReq(strbufSearchWord);
    }

    /**
     * 设置呼叫记录条数
     *
     * @param nNum 呼叫记录条数, 负数时直接返回该值
     */
    public static int recordSetMaxOneCallNum(int nNum) {
        // A negative count is returned as-is without logging or reaching CallHistoryCtrl, so -5
        // returns -5. Zero is passed through.
        if (nNum < 0) {
            return nNum;
        }
        JniKLog.rp("RecordSetMaxOneCallNum", String.format(Locale.getDefault(),
                "nNum=%s", nNum));
        return CallHistoryCtrl.RecordSetMaxOneCallNum(nNum);
    }

    /**
     * 设置呼叫记录路径
     *
     * @param strbufPath 呼叫记录路径
     */
    public static int recordSetCallRecordPathCmd(String strbufPath) {
        // A null or empty path returns -1 and is never logged or sent. A blank but non-empty path
        // such as " " still goes through.
        if (strbufPath == null || strbufPath.length() == 0) {
            return -1;
        }
        JniKLog.rp("RecordSetCallRecordPathCmd", strbufPath);
        // The native side takes a StringBuffer, so the String is wrapped here.
        return CallHistoryCtrl.RecordSetCallRecordPathCmd(
                new StringBuffer(strbufPath));
    }
}
