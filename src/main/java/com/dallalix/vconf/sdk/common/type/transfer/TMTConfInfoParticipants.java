/*
 * Participant array kept alongside two separate count fields, dwParticipantCount and byCnt, that
 * nothing here keeps equal to the array's length.
 */
package com.dallalix.vconf.sdk.common.type.transfer;

public class TMTConfInfoParticipants {
    public int dwID;
    public String achConfE164;
    public int dwParticipantCount;
    public int byCnt;
    public TMTParticipantInfo[] tMTParticipantInfo;
}
