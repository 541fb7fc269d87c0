/*
 * How a conference is created: normal, virtual, from a template, by periodic template, or booked.
 */
package com.dallalix.vconf.sdk.common.type.transfer;

public enum EmVConfCreateType{
    emCreateNormalConf,		//普通聚合会议
    emCreateVirtualConf,	//虚拟强制聚合会议
    emCreateConfByTemplate, //根据会议模板创建指定会议
    emCreateConfByPerTemplate,  //按周期根据会议模板创建指定会议
    emCreateConfByBook, //预约创建会议
}
