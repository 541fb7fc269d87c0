/*
 * Describes one virtual conference entry, held in TMTVConfList.atConfInfo and reached through
 * TGetVirtualConfRoomsRsp. The fields are public and there is no constructor, so they start as
 * false, 0 or null until assigned.
 */
package com.dallalix.vconf.sdk.webrtc.bean.trans;

import com.dallalix.vconf.sdk.common.type.transfer.EmMeetingSafeType;
import com.dallalix.vconf.sdk.common.type.transfer.EmMtMaxJoinMt;
import com.dallalix.vconf.sdk.common.type.transfer.EmMtOpenMode;
import com.dallalix.vconf.sdk.common.type.transfer.EmMtResolution;
import com.dallalix.vconf.sdk.common.type.transfer.EmMtVConfStatus;

public class TMTVConfInfo {
    public boolean bExclusive;
    public int dwExUsrNum;
    /**
     * Each element is a TMTVConfMember; the array stays null until it is assigned.
     */
    public TMTVConfMember[] atExUser;
    public int dwBitrate;
    public EmMtResolution emResolution;
    public EmMeetingSafeType emConfType;
    public EmMtOpenMode emSafeConf;
    public EmMtVConfStatus emConfStatus;
    public String achConfName;
    public String achConfE164;
    public String achEncryptedKey;
    public EmMtMaxJoinMt emMaxJoinMt;
    public String achVirualRoomName;
    public String achConfId;
}
