/*
 * Reply shape: MainParam holds the result as TRestErrorInfo, and AssParam holds the conference
 * details as TMTConfInfoById.
 */
package com.dallalix.vconf.sdk.webrtc.bean.trans;

import com.dallalix.vconf.sdk.common.type.transfer.TMTConfInfoById;
import com.dallalix.vconf.sdk.common.type.transfer.TRestErrorInfo;

/**
 * Reply to a conference information query.
 */
public class TQueryConfInfoResult {
    public TRestErrorInfo MainParam;
    public TMTConfInfoById AssParam;
}
