package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 终端呼叫记录集合
 *
 */
public class TMTCallRecordList {
    /**
     /* 呼叫记录列表*/
    public TMTCallRecord[] atRecord;
}
