package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 接口说明:移动数据服务输入参数
 */
public class TMobileDataWorkMode {
    /**
     * The 0/1 UINT8 from the other side maps to false/true here.
     */
    public boolean bEnable;
}
//2.移动数据服务输出参数:MobileDataWorkMode_s
//字段名	描述	发生条件	备注
//msg.mobiledataworkmode
//bEnable
//移动数据功能是否开启		0:关闭，1:开启,UINT8类型
