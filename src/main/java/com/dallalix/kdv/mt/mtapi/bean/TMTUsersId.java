package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 用户列表id结构
 */
public class TMTUsersId {
    /**
     * The count is an int even though the name suggests a byte, and it is kept apart from
     * adwId.length.
     */
    public int byCntrt;    //个数
    public int[] adwId;    //id列表，是一个数组
}
