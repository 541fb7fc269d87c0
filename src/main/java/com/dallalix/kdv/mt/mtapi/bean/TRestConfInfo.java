/*
 * Plain holder of two string identifiers for a conference.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TRestConfInfo {
    public String achConfID;
    public String achMeetingID;
}
