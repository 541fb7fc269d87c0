/*
 * One summary row of a meeting list, holding ids, name, time strings, state, a video flag and an
 * initiator object that stays null unless assigned.
 */
package com.dallalix.vconf.sdk.common.type.transfer;

public class TMTMeetingsElement {
    public String achConfID;
    public String achMeetingID;
    public String achName;
    public String achStartTime;
    public String achEndTime;
    public EmRestMeetingState emState;
    public boolean bVideo;
    public TMTConfInitiator tConfInitiator;//会议发起人身份信息
}
