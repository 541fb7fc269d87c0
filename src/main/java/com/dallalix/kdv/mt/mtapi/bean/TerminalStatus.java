package com.dallalix.kdv.mt.mtapi.bean;

/**
 * One entry of TerAudStatusList. tMtid names the terminal that the mute and silence flags belong
 * to.
 */
public class TerminalStatus {

    /**
     * 终端Id
     */
    public TMtId tMtid;
    /**
     * 终端哑状态
     */
    public int dwStatus;

    /**
     * 是否静音  0: off  1：on
     */
    public int dwmute;

    /**
     * 是否静哑  0: off  1：on
     */
    public int dwsilence;

}
