/*
 * Query values for a meeting list: a state, start and count ints, a time range as strings, and an
 * order int.
 */
package com.dallalix.vconf.sdk.common.type.transfer;

public class TMTMeetingListParam {
    public int dwstate;
    public int dwStart;
    public int dwCount;
    public String achStartTime;
    public String achEndTime;
    public int dwOrder;
}
