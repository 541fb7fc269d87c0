package com.dallalix.vconf.sdk.webrtc.bean.trans;

import com.dallalix.vconf.sdk.common.type.BaseTypeBool;
import com.dallalix.vconf.sdk.common.type.transfer.TMtConfInfo;

/**
 * Conference settings were changed: whether it worked, and the conference now.
 */
public class TConfSettingsModified {
    public BaseTypeBool MainParam;
    public TMtConfInfo AssParam;
}
