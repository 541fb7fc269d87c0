package com.dallalix.vconf.sdk.common.type.transfer;

/**
 * A conference name to check, with its meeting id and time.
 */
public class TConfNameVerify {
    public String achMeetingId;
    public String achConfName;
    public String achStartTime;
    public String achEndTime;
}
