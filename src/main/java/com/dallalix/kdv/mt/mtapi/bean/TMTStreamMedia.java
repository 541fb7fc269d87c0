package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 转发媒体信息结构体
 */

public class TMTStreamMedia {
    public String achChnlName;//通道名
    public int dwMultCastIP;//转发地址
    public int dwPort;//流端口
    /**
     * The multicast TTL is a plain int here, and no range is enforced.
     */
    public int dwTTL;//多播TTL
    public boolean bEnable;//是否使能
    public boolean bForwardLocalVideo;//是否转发本地图像
    public String achPassword;//密码
}
