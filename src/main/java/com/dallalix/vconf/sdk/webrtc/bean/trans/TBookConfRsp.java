/*
 * Response holder pairing REST error info in MainParam with a BaseTypeString value in AssParam;
 * both default to null.
 */
package com.dallalix.vconf.sdk.webrtc.bean.trans;

import com.dallalix.vconf.sdk.common.type.BaseTypeString;
import com.dallalix.vconf.sdk.common.type.transfer.TRestErrorInfo;

/**
 * 创建会议 回复
 */
public class TBookConfRsp {
    public TRestErrorInfo MainParam;      /* 回复 */
    public BaseTypeString AssParam;  /*新建会议的各种信息*/
}
