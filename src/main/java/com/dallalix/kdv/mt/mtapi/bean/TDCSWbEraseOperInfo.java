package com.dallalix.kdv.mt.mtapi.bean;

/**
 * Erase operation on one tab subpage, given by two points and a visibility flag.
 */
public class TDCSWbEraseOperInfo {
	public String achTabId;//标签

    public int dwSubPageId; // 子页

    public TDCSWbPoint tBeginPt; // 起始点

    public TDCSWbPoint tEndPt;// 结束点

    public boolean bNexVision;// 实体是否可见
}
