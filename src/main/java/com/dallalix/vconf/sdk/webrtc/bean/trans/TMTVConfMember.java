/*
 * One entry of TMTVConfInfo.atExUser: an account, a name, the account's address type and a
 * conference protocol.
 */
package com.dallalix.vconf.sdk.webrtc.bean.trans;

import com.dallalix.vconf.sdk.common.type.transfer.EmConfProtocol;
import com.dallalix.vconf.sdk.common.type.transfer.EmMtAddrType;

public class TMTVConfMember {
    public String achAccount;
    public String achName;
    public EmMtAddrType emAccountType;
    public EmConfProtocol emProtocol;
}
