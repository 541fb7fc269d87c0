package com.dallalix.vconf.sdk.webrtc.bean.trans;

import com.dallalix.vconf.sdk.common.type.BaseTypeString;
import com.dallalix.vconf.sdk.common.type.transfer.TRestErrorInfo;

/**
 * Reply to creating a conference: result and the new conference's number.
 */
public class TCreateConfResult {
    public TRestErrorInfo MainParam;
    public BaseTypeString AssParam;
}
