/*
 * Links a multi-chat picture ID with a path string.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TImChatroomPicture {
    public TMultiChatPicId tMultiChatPicId_Api;
    public String achPath;
    
}
