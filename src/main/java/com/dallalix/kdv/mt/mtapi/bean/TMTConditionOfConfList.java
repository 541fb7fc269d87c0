package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 获取常用会议列表参数
 */
public class TMTConditionOfConfList extends TMtApi {

    /**
     * 会议开始时间 （创建时间范围）:"2018-08-23 11:11:00"
     */
    public String achStartTime;

    /**
     * 会议结束时间 :"2018-08-23 11:11:00"
     */
    public String achEndTime;

    /**
     * 开始索引
     */
    public int dwStart;

    /**
     * 会议数目
     */
    public int dwCount;

    /**
     * 排序类型
     */
    public int dwOrder;

    /**
     * This leaves every field null or 0, for callers that set fields one by one.
     */
    public TMTConditionOfConfList() {

    }

    /**
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param dwStart 开始索引
     * @param dwCount 每页多大
     * @param sortType  排序类型
     */
    public TMTConditionOfConfList(String startTime, String endTime, int dwStart, int dwCount,int sortType) {
        this.achStartTime = startTime;
        this.achEndTime = endTime;
        this.dwStart = dwStart;
        this.dwCount = dwCount;
        // The sortType argument is stored as dwOrder, and its number is passed on unchanged.
        this.dwOrder = sortType;
    }
}
