package com.dallalix.vconf.sdk.datacollaborate.bean.transfer;

/**
 * A straight line drawn on a board.
 */
public class TDCSWbLine {
    public TDCSWbEntity tEntity;
    public int dwLineWidth;
    public long dwRgb;
    public TDCSWbPoint tBeginPt;
    public TDCSWbPoint tEndPt;
}
