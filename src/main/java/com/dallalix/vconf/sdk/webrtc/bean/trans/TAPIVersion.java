package com.dallalix.vconf.sdk.webrtc.bean.trans;

import com.dallalix.vconf.sdk.common.type.BaseTypeInt;
import com.dallalix.vconf.sdk.common.type.transfer.TRestErrorInfo;

/**
 * Reply to an API version query: result and version.
 */
public class TAPIVersion {
    public TRestErrorInfo MainParam;
    public BaseTypeInt AssParam;
}
