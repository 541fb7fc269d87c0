/*
 * Four recording switches, all false on a new instance.
 */
package com.dallalix.vconf.sdk.common.type.transfer;

/**
 * 创建会议录制设置
 */
public class TMTCreateRecordRecord {
    public boolean bEnable;
    public boolean bDoubleFlow;
    public boolean bPublish;
    public boolean bMain;
}
