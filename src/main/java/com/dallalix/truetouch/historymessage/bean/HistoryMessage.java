/*
 * Holds one chat or notification message as a row of the history_message table, mapped by the ORM
 * annotations on its private fields. Public fields without @Column hold session, peer,
 * picture-progress and file-transfer state, and setTempField fills most of them in one call.
 * Picture indexes are stored as one ';'-terminated string that setPicIndexList builds and
 * getPicIndexList splits apart. getContentForHistoryVConfRecord unwraps conference-record JSON
 * kept in content. Equality and hashing use _id alone, and the natural order puts the newest
 * localTime first.
 */
package com.dallalix.truetouch.historymessage.bean;

import com.google.gson.Gson;
import com.dallalix.truetouch.app.TTBaseApplicationImpl;
import com.pc.db.orm.annotation.Column;
import com.pc.db.orm.annotation.Id;
import com.pc.db.orm.annotation.Table;
import com.pc.utils.StringUtils;
import com.pc.utils.time.TimeUtils;

import java.util.ArrayList;
import java.util.List;

@Table(name = "history_message")
public class HistoryMessage implements Comparable<HistoryMessage> {
    /**
     * Primary key, and the only field that equals and hashCode read.
     */
    @Id
    @Column(name = "_id")
    private int _id;
    @Column(name = "messageNo")
    private String messageNo;
    @Column(name = "sender")
    private String sender;
    @Column(name = "senderName")
    private String senderName;
    @Column(name = "isSend")
    private boolean isSend;
    @Column(name = "messageStatus")
    private int messageStatus;
    @Column(name = "isRead")
    private boolean isRead;
    @Column(name = "content")
    private String content;
    /**
     * Formatted by getSSendTime and getSSendTime2; sorting uses localTime instead.
     */
    @Column(name = "messageTime")
    private long messageTime;
    @Column(name = "localTime")
    private long localTime;
    @Column(name = "contentType")
    private int contentType;
    @Column(name = "historyType")
    private int historyType;
    @Column(name = "identification")
    private int identification;
    /**
     * Stored as each index followed by ';', e.g. "a;b;"; use the list methods below so the format
     * stays the same on both sides.
     */
    @Column(name = "picIndexs")
    private String picIndexs;
    @Column(name = "picFileName")
    private String picFileName;
    /**
     * Defaults to false until setIsSplitted is called.
     */
    @Column(name = "isSplitted")
    private boolean isSplitted = false;
    @Column(name = "transferFileName")
    private String transferFileName;
    @Column(name = "transferFilePath")
    private String transferFilePath;
    /**
     * Kept as a String, unlike the in-memory fileSize, which is a long.
     */
    @Column(name = "transferFileSize")
    private String transferFileSize;
    @Column(name = "msgId")
    private String msgId;
    @Column(name = "pushMsgType")
    private int pushMsgType;

    public String sessionId;

    public String peerNo; //指代目的端

    /**
     * setTempField stores its progress argument here.
     */
    public int picProgress;

    public int fileType;

    public String fileName;

    public long fileSize;

    public String filePath;

    public int fileTransferProgress;

    public int fileTransferSpeed;

    public boolean fileTransferIsStart;

    public boolean isRefuseReceive; //是否拒绝接受文件

    public int getPushMsgType() {
        return pushMsgType;
    }

    public void setPushMsgType(int pushMsgType) {
        this.pushMsgType = pushMsgType;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public boolean getIsSplitted() {
        return isSplitted;
    }

    public void setIsSplitted(boolean isSplitted) {
        this.isSplitted = isSplitted;
    }

    public String getTransferFileName() {
        return transferFileName;
    }

    public void setTransferFileName(String transferFileName) {
        this.transferFileName = transferFileName;
    }

    public String getTransferFilePath() {
        return transferFilePath;
    }

    public void setTransferFilePath(String transferFilePath) {
        this.transferFilePath = transferFilePath;
    }

    public String getTransferFileSize() {
        return transferFileSize;
    }

    public void setTransferFileSize(String transferFileSize) {
        this.transferFileSize = transferFileSize;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getMessageNo() {
        return messageNo;
    }

    public void setMessageNo(String messageNo) {
        this.messageNo = messageNo;
    }

    public String getPicFileName() {
        return picFileName;
    }

    public void setPicFileName(String picFileName) {
        this.picFileName = picFileName;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public boolean isSend() {
        return isSend;
    }

    public void setSend(boolean isSend) {
        this.isSend = isSend;
    }

    public int getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(int messageStatus) {
        this.messageStatus = messageStatus;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getMessageTime() {
        return messageTime;
    }

    public void setMessageTime(long messageTime) {
        this.messageTime = messageTime;
    }

    public long getLocalTime() {
        return localTime;
    }

    public void setLocalTime(long localTime) {
        this.localTime = localTime;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getHistoryType() {
        return historyType;
    }

    public void setHistoryType(int historyType) {
        this.historyType = historyType;
    }

    public int getIdentification() {
        return identification;
    }

    public void setIdentification(int identification) {
        this.identification = identification;
    }

    public String getPicIndexs() {
        return picIndexs;
    }

    public void setPicIndexs(String picIndexs) {
        this.picIndexs = picIndexs;
    }

    // content wrapped in <\VConfRecordContent> markers holds a JSON conference record
    public HistoryVConfRecord getContentForHistoryVConfRecord() {
        // Returns null for content that StringUtils.isNull rejects, before any parsing.
        if (StringUtils.isNull(content)) {
            return null;
        }
        String realContent;
        try {
            // Content must both start and end with the literal marker; the JSON between the first
            // and last marker is parsed with Gson into HistoryVConfRecord.
            if (content.startsWith("<\\VConfRecordContent>") && content.endsWith("<\\VConfRecordContent>")) {
                realContent = content.substring(
                        "<\\VConfRecordContent>".length(),
                        content.lastIndexOf("<\\VConfRecordContent>"));
                return new Gson().fromJson(realContent, HistoryVConfRecord.class);
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Formats messageTime with the application context; differs from getSSendTime2 only in the
     * last flag passed to toCustomTime.
     */
    public String getSSendTime() {
        return TimeUtils.toCustomTime(TTBaseApplicationImpl.getContext(),
                getMessageTime(),false,false,true,false);
    }

    public String getSSendTime2() {
        return TimeUtils.toCustomTime(TTBaseApplicationImpl.getContext(),
                getMessageTime(),false,false,true,true);
    }

    /**
     * Writes "" for a null or empty list; otherwise every element gets a trailing ';', e.g.
     * ["3","7"] becomes "3;7;".
     */
    public void setPicIndexList(ArrayList<String> list) {
        if (list == null || list.isEmpty()) {
            setPicIndexs("");
            return;
        }

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i));
            sb.append(";");
        }
        setPicIndexs(sb.toString());
    }

    public List<String> getPicIndexList() {
        List<String> list = new ArrayList<String>();
        String indexsString = getPicIndexs();
        // An unset string or a lone ";" holds no indexes, so an empty list is returned.
        if (StringUtils.isNull(indexsString) || StringUtils.equals(indexsString,";")) {
            return list;
        }

        // split drops trailing empty strings, so "3;7;" yields ["3","7"]; empty entries from input
        // such as ";;3" are skipped in the loop below.
        String[] strs = indexsString.split(";");
        if (strs == null || strs.length == 0) {
            return list;
        }

        for (int i = 0; i < strs.length; i++) {
            if(StringUtils.isNull(strs[i]) || strs[i].equals(";")){
                continue;
            }
            list.add(strs[i]);
        }
        return list;
    }

    /**
     * Two messages are equal when their _id values match, including two whose _id was never set
     * and is still 0; a null argument returns false.
     */
    @Override
    public boolean equals(Object o) {
        HistoryMessage msg = (HistoryMessage) o;

        if (msg == null)
            return false;

        return this._id == msg._id;
    }

    /**
     * Returns _id, matching equals, so equal messages hash alike.
     */
    @Override
    public int hashCode() {
        return _id;
    }

    /**
     * Orders in descending localTime: if this has 100 and another has 200, it returns 1 and this
     * sorts after another, so the newest comes first.
     */
    @Override
    public int compareTo(HistoryMessage another) {
        if (another.getLocalTime() > this.getLocalTime()) {
            return 1;
        } else if (another.getLocalTime() == this.getLocalTime()) {
            return 0;
        } else {
            return -1;
        }
    }

    /**
     * Lists the persisted fields through picFileName plus the temporary fields, but leaves out
     * isSplitted, the transfer* columns, msgId, pushMsgType and the fileTransfer* fields.
     */
    @Override
    public String toString() {
        return "HistoryMessage [_id=" + _id + ", messageNo=" + messageNo + ", sender=" + sender + ", senderName="
                + senderName + ", isSend=" + isSend + ", messageStatus=" + messageStatus + ", isRead=" + isRead
                + ", content=" + content + ", messageTime=" + messageTime + ", localTime=" + localTime
                + ", contentType=" + contentType + ", historyType=" + historyType + ", identification=" + identification
                + ", picIndexs=" + picIndexs + ", picFileName=" + picFileName + ", picProgress="
                + picProgress + ", sessionId=" + sessionId + ", peerNo=" + peerNo + ", fileType=" + fileType
                + ", fileName=" + fileName + ", fileSize=" + fileSize + ", filePath=" + filePath + " , isRefuseReceive=" + isRefuseReceive + "]";
    }

    /**
     * Sets seven in-memory fields in one call; the progress argument goes to picProgress, and the
     * fileTransfer* fields and isRefuseReceive are left as they are.
     */
    public void setTempField(String sessionId, String peerNo, int progress, String filePath, String fileName, int fileType, long fileSize) {
        this.sessionId = sessionId;
        this.peerNo = peerNo;
        this.filePath = filePath;
        this.picProgress = progress;
        this.fileName = fileName;
        this.fileType = fileType;
        this.fileSize = fileSize;
    }

    public int getPicProgress() {
        return picProgress;
    }

    public void setPicProgress(int picProgress) {
        this.picProgress = picProgress;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getPeerNo() {
        return peerNo;
    }

    public void setPeerNo(String peerNo) {
        this.peerNo = peerNo;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getFileTransferProgress() {
        return fileTransferProgress;
    }

    public void setFileTransferProgress(int fileTransferProgress) {
        this.fileTransferProgress = fileTransferProgress;
    }

    public int getFileTransferSpeed() {
        return fileTransferSpeed;
    }

    public void setFileTransferSpeed(int fileTransferSpeed) {
        this.fileTransferSpeed = fileTransferSpeed;
    }

    public boolean isFileTransferIsStart() {
        return fileTransferIsStart;
    }

    public void setFileTransferIsStart(boolean fileTransferIsStart) {
        this.fileTransferIsStart = fileTransferIsStart;
    }

    public boolean isRefuseReceive() {
        return isRefuseReceive;
    }

    public void setRefuseReceive(boolean refuseReceive) {
        isRefuseReceive = refuseReceive;
    }
}
