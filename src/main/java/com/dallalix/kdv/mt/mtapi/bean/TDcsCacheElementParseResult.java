package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 断网缓存通知中某条消息的处理结果
 */
public class TDcsCacheElementParseResult {
    /**
     * 消息序号
     */
    public long dwMsgSequence;
    /**
     * 消息中tableid
     */
    public String achTabId;
    /**
     * 消息是否处理成功
     */
    public boolean bParseSuccess;

}
