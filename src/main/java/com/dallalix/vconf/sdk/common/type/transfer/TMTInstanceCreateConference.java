/*
 * Public fields for creating an instant conference: name, duration, bitrate, public flag,
 * encryption type, password, auto end, invited members and a virtual room id.
 */
package com.dallalix.vconf.sdk.common.type.transfer;

import java.util.List;

/**
 * Parameters of an instant conference.
 */
public class TMTInstanceCreateConference {
    public String achName;
    public int dwDuration;
    public int dwBitrate;
    public boolean bPublicConf;
    public EmMeetingSafeType emMeetingSafe;
    public String achPassword;
    public boolean bAutoEnd;
    public List<TMTInviteMember> atMembers;
    public String achVirtualRoomId;
}
