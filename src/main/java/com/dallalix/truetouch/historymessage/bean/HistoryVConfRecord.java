package com.dallalix.truetouch.historymessage.bean;

import com.dallalix.truetouch.vconf.constant.EmMtCallDisReason;

/**
 * 会议/呼叫记录, 以 JSON 存于 HistoryMessage.content (前后加 VConfRecordContent 标记)
 */
public class HistoryVConfRecord {
    public String vconfE164Num; // 会议号/对端号码
    public boolean isAudio; // 音频呼叫
    public boolean hasConnected; // 是否接通
    public long startTime;
    public long endTime;
    public EmMtCallDisReason emReason; // 挂断原因
}
