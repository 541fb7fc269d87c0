/*
 * Reasons a data-collaboration session ends, each carrying a fixed int code from 0 to 3 that
 * getValue returns.
 */
package com.dallalix.truetouch.vconf.datacollaboration;

public enum  EmDCRelease {

    //主动退出SIMPC会议
    DC_RELEASE(0),
    //断开SIMPC会议
    DC_CONF_DISCONNECT(1),
    //异常退出
    DC_EXCEPTION_QUIT(2),
    //退出或者结束VCONF会议
    DC_QUIT_OR_RELEASE_VCONF(3);

    private int value;

    EmDCRelease(int i) {
        this.value = i;
    }

    public int getValue() {
        return value;
    }
}
