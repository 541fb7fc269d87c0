/*
 * Response holder pairing REST error info in MainParam with booked-conference details in AssParam;
 * both fields start null.
 */
package com.dallalix.vconf.sdk.webrtc.bean.trans;

import com.dallalix.vconf.sdk.common.type.transfer.TMTBookConferenceInfo;
import com.dallalix.vconf.sdk.common.type.transfer.TRestErrorInfo;

/**
 * 创建会议 回复
 */
public class TBookConfInfoRsp {
    public TRestErrorInfo MainParam;      /* 回复 */
    public TMTBookConferenceInfo AssParam;  /*返回*/
}
