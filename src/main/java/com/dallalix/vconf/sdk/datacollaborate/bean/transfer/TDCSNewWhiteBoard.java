package com.dallalix.vconf.sdk.datacollaborate.bean.transfer;

/**
 * A board to create in a data collaboration.
 */
public class TDCSNewWhiteBoard {
    public String achConfE164;
    public TDCSBoardInfo tBoardinfo;
}
