package com.dallalix.kdv.mt.mtapi.bean;

public class TMTTemplates {
    public int nCount;  //list个数
    /**
     * atItems holds a single TMTTemplate object, not an array, while nCount is carried separately.
     */
    public TMTTemplate atItems;//会议模板列表
}
