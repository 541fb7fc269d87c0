/*
 * Custom picture payload held as a string, plus its declared length.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TImSelfDefPic {
    public String   abyCustomPicData;      // 用户自定义头像
    public int      dwCustomPicSize;        // 用户自定义头像长度
}
