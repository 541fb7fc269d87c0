/*
 * Plain holder tying a terminal id to a stream index and member type; it declares no custom enum
 * serialization.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.truetouch.vconf.constant.EmBitStreamIndex;
import com.dallalix.truetouch.vconf.constant.EmMtVMPMmbType;

public class TMtVmpItem extends TMtApi {
    /**
     * 终端Id
     */
    public TMtId tMtid;

    /**
     * 合成码流索引
     */
    public EmBitStreamIndex emStream_id;

    /**
     * 多画面成员类型
     */
    public EmMtVMPMmbType emMmbType;
}
