package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 预约查询条件
 *
 */
public class TMTBookingInfo {
    /**
     /* 会议室Id*/
    public int dwMeetingRoomId;
    /**
     /* 起始时间*/
    public String achStartDay;
    /**
     *  结束时间*/
    public String achEndDay;
    /**
     /* 开始*/
    public int dwStart;
    /**
     /* 排序*/
    public int dwOrder;
    /**
     /* 数量*/
    public int dwCount;
}
