/*
 * Represents one chat or meeting message with its sender details, text, direction and send status,
 * and orders messages newest first by time. The type field takes one of the TYPE_ constants and
 * the send status one of the STATUS_ constants, which the three boolean helpers test against.
 */
package com.dallalix.truetouch.main.bean;

public class Message implements Comparable<Message> {

    public static final int TYPE_CHATMESSAGE = 0;

    /**
     * 型会议，会议状态变化，不包括创建会议后者加入成功后的
     */
    public static final int TYPE_VCONF_MCC_MESSAGE = 1;
    /**
     * 会议，创建会议后者加入成功后的提示类消息
     */
    public static final int TYPE_MEETING = 2;

    /**
     * A new Message has mSendStatus 0, which equals STATUS_SUCCESS, so isSuccessed() returns true
     * until setSendStatus() is called.
     */
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_SENDING = 1;
    public static final int STATUS_FAILED = 2;

    private int id;
    private long mTime;
    private int mType;// 消息主类型，包括点对点消息与会议消息
    private int mSubType;// 消息子类型，表示具体的业务
    private String mTalkerName;
    private String mMoid;
    private String mJid;
    private String mTalker;
    private String mMessage;
    private int mSendStatus;

    /**
     * 是否是发出消息
     */
    private boolean mIsIssend;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        this.mTime = time;
    }

    public int getType() {
        return mType;
    }

    public void setType(int mType) {
        this.mType = mType;
    }

    public int getSubType() {
        return mSubType;
    }

    public void setSubType(int mSubType) {
        this.mSubType = mSubType;
    }

    public String getTalkerName() {
        return mTalkerName;
    }

    public void setTalkerName(String mTalkerName) {
        this.mTalkerName = mTalkerName;
    }

    public String getMoid() {
        return mMoid;
    }

    public void setMoid(String moid) {
        this.mMoid = moid;
    }

    public String getmJid() {
        return mJid;
    }

    public void setmJid(String mJid) {
        this.mJid = mJid;
    }

    public String getTalker() {
        return mTalker;
    }

    public void setTalker(String mTalker) {
        this.mTalker = mTalker;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    public boolean isIssend() {
        return mIsIssend;
    }

    public void setIssend(boolean mIsIssend) {
        this.mIsIssend = mIsIssend;
    }

    /**
     * Returns the raw status code, one of the STATUS_ values, not a boolean.
     */
    public int getSuccessed() {
        return mSendStatus;
    }

    public boolean isSuccessed() {
        return mSendStatus == STATUS_SUCCESS;
    }

    public boolean isFailed() {
        return mSendStatus == STATUS_FAILED;
    }

    public boolean isSending() {
        return mSendStatus == STATUS_SENDING;
    }

    /**
     * Sets the code that isSuccessed(), isFailed() and isSending() compare against; a value
     * outside 0 to 2 makes all three return false.
     */
    public void setSendStatus(int mIsSuccessed) {
        this.mSendStatus = mIsSuccessed;
    }

    /**
     * Sorts in descending order of time: for this.time 100 and another.time 200 it returns 1, so
     * this message is placed after the newer one; equal times return 0 and no other field is
     * compared.
     */
    @Override
    public int compareTo(Message another) {
        if (another.getTime() > getTime()) {
            return 1;
        } else if (another.getTime() == getTime()) {
            return 0;
        } else {
            return -1;
        }
    }

}
