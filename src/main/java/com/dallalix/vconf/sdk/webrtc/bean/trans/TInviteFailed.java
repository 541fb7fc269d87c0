package com.dallalix.vconf.sdk.webrtc.bean.trans;

import com.dallalix.vconf.sdk.common.type.BaseTypeInt;
import com.dallalix.vconf.sdk.common.type.transfer.TMtAddr;

/**
 * An invitation failed: who, and why (an EmMtCallDisReason ordinal).
 */
public class TInviteFailed {
    public TMtAddr MainParam;
    public BaseTypeInt AssParam;
}
