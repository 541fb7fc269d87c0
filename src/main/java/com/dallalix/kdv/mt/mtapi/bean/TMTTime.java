/*
 * Holds a date and time split into separate fields and can format it through TimeUtils.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.pc.utils.time.TimeUtils;

public class TMTTime {
    //年
    public int wYear;
    //月
    public short byMonth;
    //天
    public short byDay;
    //小时
    public short byHour;
    //分钟
    public short byMinute;
    //秒
    public short bySecond;
    //微秒
    public int wMicroSecond;

    /**
     * Joins the fields as year-month-day hour:minute:second without zero padding and leaves out
     * wMicroSecond. It returns whatever TimeUtils.parseDateTime makes of that text.
     */
    public String tMTTime2String() {
        StringBuilder sb = new StringBuilder();
        sb.append(wYear).append("-").append(byMonth).append("-").append(byDay)
                .append(" ").append(byHour).append(":").append(byMinute)
                .append(":").append(bySecond);
        return TimeUtils.parseDateTime(sb.toString());
    }
}
