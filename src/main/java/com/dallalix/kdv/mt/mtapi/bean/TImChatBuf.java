/*
 * Pairs a chat message body with a length value; the constructor stores both unchecked.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TImChatBuf {
    public int wMsgLen;
    public TImChatContent achMsgBody;

    public TImChatBuf(int wMsgLen, TImChatContent achMsgBody) {
        super();
        this.wMsgLen = wMsgLen;
        this.achMsgBody = achMsgBody;
    }

    public TImChatBuf() {
        super();
    }

}
