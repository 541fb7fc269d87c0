/*
 * Labels one video port with a descriptive tag, using package-private fields.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.truetouch.vconf.constant.EmMtVideoPort;

public class TMTVideoSrcTag
{
    // 视频源端口索引号
    EmMtVideoPort         emVideoPortId;
    
    //端口说明
    String achVideoPortTag;

}
