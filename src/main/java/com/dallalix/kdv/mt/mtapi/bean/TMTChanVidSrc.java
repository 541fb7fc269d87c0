package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.truetouch.vconf.constant.EmBitStreamIndex;

/**
 * 通道编码数据源结构体
 *
 */
public class TMTChanVidSrc extends TMtApi{
    /**
     /* 终端id*/
    public TMtId tMtid;
    /**
     /* 码流*/
    public EmBitStreamIndex emChanIdx;
}
