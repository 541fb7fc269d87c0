/*
 * Plain holder of a start and end time plus paging start, count and order, all set in one call by
 * its constructor.
 */
package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 获取会议列表参数
 */
public class TMTMeetingListParam {
    public String achStartTime;
    public String achEndTime;
    public int dwStart;
    public int dwCount;
    public int dwOrder;

    public TMTMeetingListParam(String achStartTime, String achEndTime, int dwStart, int dwCount, int dwOrder) {
        this.achStartTime = achStartTime;
        this.achEndTime = achEndTime;
        this.dwStart = dwStart;
        this.dwCount = dwCount;
        this.dwOrder = dwOrder;
    }
}
