package com.dallalix.vconf.sdk.datacollaborate.bean.transfer;

/**
 * 数据共享, OPT套接口
 *
 * ACK结构说明：通知类消息（ack减半原则，通知类消息，此字段虽然不用，但是必须填充正确的消息ID）
 */
public class TDCSOperContent {

    public String        achConfE164;         // 数据会议 e164号码,作为会议唯一标识
    /**
     * Must hold the correct message id even for notifications that otherwise leave the ack unused.
     */
    public int           dwMsgId;         // 消息ID
    public int           dwMsgSequence;    // 消息序号
    public String        achTabId;         // 标识字符串
    public int           dwWbPageId;       // 白板ID
    public EmDcsOper     emOper;         // 对应的处理业务类型
    /**
     * Compare with the server marker to tell server-sent messages apart from member-sent ones.
     */
    public String        achFromE164;         // 来源发送的用户的e164号码(0.0.0.0.0 表示消息为服务器默认发送)
    public boolean       bCacheElement;   // 是否处理缓存元素


}
