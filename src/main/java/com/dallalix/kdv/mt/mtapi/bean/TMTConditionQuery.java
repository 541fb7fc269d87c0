/*
 * Holds search keys for a paged query, defaulting to dwInEnt 1, starting row 0 and six rows per
 * page.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTConditionQuery {

    /**
     * 查询关键字
     */
    public String achE164;
    public String achName;
    public String achAccount;
    public String achEmail;
    public String achMobilePhone;

    /**
     * 是否只查询企业
     */
    public int dwInEnt = 1;
    /**
     * 起始行
     */
    public int dwStartRow = 0;
    /**
     * 查询条目数 一页的条目数 (默认为 6 个)
     */
    public int dwPageSize  = 6;
}
