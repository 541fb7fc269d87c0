package com.dallalix.vconf.sdk.datacollaborate.bean.transfer;

/**
 * 数据共享, 设置会议信息结果
 * <p>
 * 此结构包括发起结果
 * PUBLIC_MSG_ID          DCS_NEW_CONF_REQ = 0x3081,  //发起共享
 * 参与结果
 * PUBLIC_MSG_ID          DCS_UP_CONF_REQ = 0x3083,      // 参与共享
 */
public class TDCSSetConfInfoResult {

    public String         achConfE164;         // 数据会议 e164号码,作为会议唯一标识
    public String         achConfName;         // 数据会议 会议名称
    public EmDcsConfMode  emConfMode;         // 数据会议 模式
    public EmDcsConfType  emConfType;         // 会议类型
    /**
     * Read dwErrorCode only when this is false. The same structure reports both starting and
     * joining a share.
     */
    public boolean        bSucces;         // 0:失败 1：成功
    public int            dwErrorCode;         // 失败的错误码
}
