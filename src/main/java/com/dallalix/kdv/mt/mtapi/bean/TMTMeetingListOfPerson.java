/*
 * Plain field holder with no behavior: paging start, count and order, a start and end day, and
 * achMoId.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTMeetingListOfPerson {
    public int dwStart;
    public int dwCount;
    public int dwOrder;
    public String achStartDay;
    public String achEndDay;
    public String achMoId;
}
