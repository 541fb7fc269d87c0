/*
 * Public-field record for one conference looked up by id. It bundles the subject, times and
 * organizer contact strings with a rooms block and a video block, which stay null until assigned.
 */
package com.dallalix.vconf.sdk.common.type.transfer;

public class TMTConfInfoById {
    public int dwId;
    public String achSubject;
    public int dwStatus;
    public String achBrief;
    public String achStartTime;
    public String achEndTime;
    public String achMobile;
    public String achPhone;
    public String achOrganizer;
    public String achOrganizerMail;
    public String achOrganizerMoid;
    public TMTConfInfoRooms tMTConfInfoRooms;
    public TMTVideoConferenceInfo tMTVideoConfInfo;
    public int dwIsVideo;
}
