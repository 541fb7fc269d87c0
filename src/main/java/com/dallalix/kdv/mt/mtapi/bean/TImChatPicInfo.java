/*
 * Names one picture in a chat message together with its index; both constructors only assign
 * fields.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TImChatPicInfo {
    public int dwIndex;// 图片索引
    public String achFileName;// 图片名称

    public TImChatPicInfo() {
        super();
    }

    public TImChatPicInfo(int dwIndex, String achFileName) {
        super();
        this.dwIndex = dwIndex;
        this.achFileName = achFileName;
    }
}
