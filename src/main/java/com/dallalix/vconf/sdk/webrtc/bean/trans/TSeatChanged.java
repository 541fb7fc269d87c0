package com.dallalix.vconf.sdk.webrtc.bean.trans;

import com.dallalix.vconf.sdk.common.type.BaseTypeInt;

/**
 * Own seat changed: speaker or audience (an EmMeetingType ordinal).
 */
public class TSeatChanged {
    public BaseTypeInt MainParam;
}
