package com.dallalix.kdv.mt.mtapi.bean;

import java.util.List;

/**
 * 功能 ID 列表
 */
public class TMtIdList extends TMtApi {
    /**
     * dwCount is set separately from the size of atList.
     */
    public int dwCount;
    public List<TMtId> atList; //列表
}
