/*
 * Public-field record for one member called into a joint meeting: number, name, MO id, email,
 * member type and attendee flag.
 */
package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 创建联合会议的呼叫成员结构体
 */
public class TMTPerson {

    public String achParticipantNo;   // 呼叫成员号码

    public String achName;            //呼叫成员名字

    public String achMoId;            //MO的Id

    public String achEmail;            //邮箱

    public int dwParticipantType;      // 成员的类型

    public boolean bIsParticipant;             // 是否是与会人员

}
