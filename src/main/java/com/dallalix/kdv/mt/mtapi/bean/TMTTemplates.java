/*
 * Pairs a count with the array of template entries it describes.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTTemplates {
    public int nCount;  //list个数
    public TMTTemplate[] atItems;//会议模板列表
}
