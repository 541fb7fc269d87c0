/*
 * Holds every board of one conference, keyed by its E164 number, with a board count and the board
 * list; toString prints all three for logging.
 */
package com.dallalix.vconf.sdk.datacollaborate.bean.transfer;

import java.util.List;

/**
 * 数据共享, 获取所有画板
 */
public class TDCSGetAllBoard {

    public String        achConfE164; // 会议e164号码,作为会议唯一标识
    /**
     * Set separately from atBoardInfo, so nothing here keeps it equal to the list size.
     */
    public int           dwBoardNum; // 画板数量
    public List<TDCSBoardInfo> atBoardInfo;


    @Override
    public String toString() {
        return "TDCSGetAllBoard{" +
                "achConfE164='" + achConfE164 + '\'' +
                ", dwBoardNum=" + dwBoardNum +
                ", atBoardInfo=" + atBoardInfo +
                '}';
    }
}
