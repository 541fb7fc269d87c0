/*
 * Same shape as TGetBookConfInfoOldRsp, except AssParam is a TMTConferenceInfo; MainParam still
 * carries REST error info.
 */
package com.dallalix.vconf.sdk.webrtc.bean.trans;

import com.dallalix.vconf.sdk.common.type.transfer.TMTConferenceInfo;
import com.dallalix.vconf.sdk.common.type.transfer.TRestErrorInfo;

/**
 * 查询某个号码的预约会议详情
 */
public class TGetBookConfInfoRsp {
    public TRestErrorInfo MainParam;      /* 回复 */

    public TMTConferenceInfo AssParam;
}
