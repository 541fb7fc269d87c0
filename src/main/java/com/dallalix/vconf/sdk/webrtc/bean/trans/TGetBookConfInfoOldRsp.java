/*
 * Response pairing REST error info in MainParam with a TMTConfInfoById payload in AssParam; both
 * default to null.
 */
package com.dallalix.vconf.sdk.webrtc.bean.trans;

import com.dallalix.vconf.sdk.common.type.transfer.TMTConfInfoById;
import com.dallalix.vconf.sdk.common.type.transfer.TRestErrorInfo;

/**
 * 查询某个号码的预约会议详情
 */
public class TGetBookConfInfoOldRsp {
    public TRestErrorInfo MainParam;      /* 回复 */

    public TMTConfInfoById AssParam;
}
