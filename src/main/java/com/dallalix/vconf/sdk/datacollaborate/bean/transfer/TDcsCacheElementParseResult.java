/*
 * Reports whether an element entered the cache pool, with its tab id and message sequence.
 */
package com.dallalix.vconf.sdk.datacollaborate.bean.transfer;

/**
 * 数据共享, 解析元素缓存结果
 */
public class TDcsCacheElementParseResult {

    public boolean  bParseSuccess;      // 是否入缓存池成功
    public String   achTabId;           // 所属标签ID
    public long     dwMsgSequence;      // 消息序号

}
