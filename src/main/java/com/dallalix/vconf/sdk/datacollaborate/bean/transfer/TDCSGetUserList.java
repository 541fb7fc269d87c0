/*
 * Holds a conference member list and its count; toString renders both, printing the list through
 * each element's own toString.
 */
package com.dallalix.vconf.sdk.datacollaborate.bean.transfer;

import java.util.List;

/**
 * 数据共享, 会议成员列表
 */
public class TDCSGetUserList {

    /**
     * Not derived from atUserList, so the two can disagree.
     */
    public int                      dwListNum;         // 成员数量
    public List<TDCSConfUserInfo> atUserList;

    @Override
    public String toString() {
        return "TDCSGetUserList{" +
                "dwListNum=" + dwListNum +
                ", atUserList=" + atUserList +
                '}';
    }
}
