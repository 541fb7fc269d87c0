/*
 * Recording attributes: record and publish modes, two switches, and two strings kept exactly as
 * given.
 */
package com.dallalix.vconf.sdk.common.type.transfer;

public class TMTRecordAttribute {
    public EmRecordMode emRecordMode;    //录制模式
    public EmPublishMode emPublishMode;   //发布模式
    public boolean bAnonymous;      //匿名录像登录
    public boolean bDualStream;    //实时录制双流
    public String achVrsId;   //VRS_ID
    public String achLivePassword;
}
