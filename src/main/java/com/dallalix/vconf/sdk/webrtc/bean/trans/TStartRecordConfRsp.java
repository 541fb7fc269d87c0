package com.dallalix.vconf.sdk.webrtc.bean.trans;

import com.dallalix.vconf.sdk.common.type.BaseTypeString;
import com.dallalix.vconf.sdk.common.type.transfer.TRestErrorInfo;

/**
 * Reply to starting a recording: result and the recording id.
 */
public class TStartRecordConfRsp {
    public TRestErrorInfo MainParam;
    public BaseTypeString AssParam;
}
