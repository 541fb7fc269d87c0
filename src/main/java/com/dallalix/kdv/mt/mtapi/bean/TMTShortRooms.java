/*
 * Container for a list of individual meeting entries, with nCount kept beside atItems and a
 * toString that prints both.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import java.util.Arrays;

/**
 * 多个个性会议信息结构
 */
public class TMTShortRooms extends TMtApi {
    public int nCount;                  //会议个数
    public TMTShortRoom[] atItems;

    @Override
    public String toString() {
        return "TMTShortRooms [nCount=" + nCount + ", atItems="
                + Arrays.toString(atItems) + "]";
    }
}
