package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 所有终端静音静哑状态列表
 *
 */
public class TerAudStatusList {
    /**
     * 终端状态列表
     */
    public TerminalStatus[] tTerAudStatusList;
    /**
     * 个数
     */
    public int dwCount;
    /**
     * 是否最后列表
     */
    public boolean bEnd;
}
