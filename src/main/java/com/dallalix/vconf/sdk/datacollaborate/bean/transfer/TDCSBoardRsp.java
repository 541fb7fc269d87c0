package com.dallalix.vconf.sdk.datacollaborate.bean.transfer;

/**
 * Reply to creating a board: result and the board as the server made it.
 */
public class TDCSBoardRsp {
    public TDCSResult MainParam;
    public TDCSBoardInfo AssParam;
}
