/*
 * Describes a file shared into a group chat, tying path, type and size to a session ID, context
 * ID, picture session ID and room.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TImGroupChatFileShareReq {
    public String achFilePath;
    public long dwSessionID;
    public int nFileType;
    public int dwFileSize;
    public int dwContextid;
    public String achPicsessionid;
    public TRoomId tRoomId;

    public TImGroupChatFileShareReq() {
        super();
    }

    /**
     * Copies all seven arguments unchanged; the TRoomId is kept by reference.
     */
    public TImGroupChatFileShareReq(String achFilePath, long dwSessionID, int nFileType, int dwFileSize, int dwContextid, String achPicsessionid, TRoomId tRoomId) {
        super();
        this.achFilePath = achFilePath;
        this.dwSessionID = dwSessionID;
        this.nFileType = nFileType;
        this.dwFileSize = dwFileSize;
        this.dwContextid = dwContextid;
        this.achPicsessionid = achPicsessionid;
        this.tRoomId = tRoomId;
    }
}
