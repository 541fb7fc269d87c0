package com.dallalix.vconf.sdk.webrtc.bean.trans;

import com.dallalix.vconf.sdk.common.type.BaseTypeString;
import com.dallalix.vconf.sdk.common.type.transfer.TRestErrorInfo;

/**
 * Reply to a conference link query: result and the link.
 */
public class TGetShareConfLinkRsp {
    public TRestErrorInfo MainParam;
    public BaseTypeString AssParam;
}
