/*
 * Response pairing REST error info in MainParam with a TMTMeetingsList in AssParam; there is no
 * constructor, so both start null.
 */
package com.dallalix.vconf.sdk.webrtc.bean.trans;

import com.dallalix.vconf.sdk.common.type.transfer.TMTMeetingsList;
import com.dallalix.vconf.sdk.common.type.transfer.TRestErrorInfo;

/**
 * 查询预约单列表 回复
 */
public class TGetBookConfListRsp {
    public TRestErrorInfo MainParam;      /* 回复 */

    public TMTMeetingsList AssParam;
}
