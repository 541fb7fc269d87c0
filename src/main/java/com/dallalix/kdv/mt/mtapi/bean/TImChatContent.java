/*
 * Holds one chat message: font, colour, time, header, text, chat type and attached picture
 * references.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.kdv.mt.mtapi.constant.EmChatType;

public class TImChatContent {

    public TImFont tFont;// 字体
    public int dwColor;// 字体颜色
    public long dwTime;// 时间
    public String byMsgHeader;// 消息头
    public String byContent;// 消息内容
    public EmChatType emChatType;// 聊天类型
    /**
     * Held as a String, not a number, and not checked against the length of tPicFileInfoTable.
     */
    public String byPicCount;// 图片数
    public TImChatPicInfo[] tPicFileInfoTable;// 图片地址

    public TImChatContent() {
        super();
    }

    /**
     * Stores every argument as given; the picture array is kept by reference, not copied.
     */
    public TImChatContent(TImFont tFont, int dwColor, long dwTime, String byMsgHeader, String byContent, EmChatType emChatType, String byPicCount, TImChatPicInfo[] tPicFileInfoTable) {
        super();
        this.tFont = tFont;
        this.dwColor = dwColor;
        this.dwTime = dwTime;
        this.byMsgHeader = byMsgHeader;
        this.byContent = byContent;
        this.emChatType = emChatType;
        this.byPicCount = byPicCount;
        this.tPicFileInfoTable = tPicFileInfoTable;
    }

}
