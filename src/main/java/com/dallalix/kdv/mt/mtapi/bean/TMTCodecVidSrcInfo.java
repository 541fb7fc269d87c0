package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.truetouch.vconf.constant.EmCodecComponentIndex;
import com.dallalix.truetouch.vconf.constant.EmVidPort;

/**
 * 编码器视频源结构体
 *
 */
public class TMTCodecVidSrcInfo {
    /**
     * 编码器组件号*/
    public EmCodecComponentIndex emCodecCpIndex;
    /**
     * 视频输入端口*/
    public EmVidPort emVidPort;
}
