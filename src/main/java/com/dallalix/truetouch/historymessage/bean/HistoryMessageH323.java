/*
 * Holds one call-history record: the peer's alias and number, whether this side placed the call,
 * audio or video, whether it connected, the disconnect reason, the duration and the time. It maps
 * to the same history_message table name as HistoryMessage through the ORM annotations, but with
 * its own column set. Records sort newest first by time. It does not override equals or hashCode,
 * so two records are equal only if they are the same object.
 */
package com.dallalix.truetouch.historymessage.bean;

import com.dallalix.truetouch.vconf.constant.EmMtCallDisReason;
import com.pc.db.orm.annotation.Column;
import com.pc.db.orm.annotation.Id;
import com.pc.db.orm.annotation.Table;

@Table(name = "history_message")
public class HistoryMessageH323 implements Comparable<HistoryMessageH323> {
    @Id
    @Column(name = "_id")
    private int _id;
    @Column(name = "alias")
    private String alias;
    @Column(name = "callPeerNum")
    private String callPeerNum;
    @Column(name = "content")
    private String content;
    @Column(name = "isCaller")
    private boolean isCaller;
    @Column(name = "isAudio")
    private boolean isAudio;
    @Column(name = "isConnected")
    private boolean isConnected;
    /**
     * Holds an EmMtCallDisReason value, or -1 when the enum overload receives null.
     */
    @Column(name = "disReason")
    private int disReason;
    /**
     * Stored as text, not as a number of seconds.
     */
    @Column(name = "duration")
    private String duration;
    @Column(name = "type")
    private int type;
    @Column(name = "time")
    private long time;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getCallPeerNum() {
        return callPeerNum;
    }

    public void setCallPeerNum(String callPeerNum) {
        this.callPeerNum = callPeerNum;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isCaller() {
        return isCaller;
    }

    public void setCaller(boolean isCaller) {
        this.isCaller = isCaller;
    }

    public boolean isAudio() {
        return isAudio;
    }

    public void setAudio(boolean isAudio) {
        this.isAudio = isAudio;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void setConnected(boolean isConnected) {
        this.isConnected = isConnected;
    }

    public int getDisReason() {
        return disReason;
    }

    public void setDisReason(int disReason) {
        this.disReason = disReason;
    }

    /**
     * Stores the enum's value field rather than the enum, so the column holds a plain int.
     */
    public void setDisReason(EmMtCallDisReason disReason) {
        if(disReason == null){
            this.disReason = -1;
        }else {
            this.disReason = disReason.value;
        }
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Orders by descending time, so a record at 200 sorts before one at 100; equal times compare
     * as 0.
     */
    @Override
    public int compareTo(HistoryMessageH323 another) {
        if (another.getTime() > this.getTime()) {
            return 1;
        } else if (another.getTime() == this.getTime()) {
            return 0;
        } else {
            return -1;
        }
    }
}
