/*
 * Outcome of a virtual-room query: success flag, error code, description and template id.
 */
package com.dallalix.vconf.sdk.webrtc.bean.trans;

public class TMTVConfResult {
    public boolean bSuccess;
    public int dwErrorCode;
    public String achDescription;
    public String acTemplateId;
}
