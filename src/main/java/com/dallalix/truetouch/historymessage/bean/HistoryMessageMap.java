/*
 * ORM-mapped row of the historymessage_map table, with one row per conversation. Each field is
 * bound to the column named in its @Column annotation. The row holds keyword and type, which
 * identify the conversation, plus two timestamps.
 */
package com.dallalix.truetouch.historymessage.bean;

import com.pc.db.orm.annotation.Column;
import com.pc.db.orm.annotation.Id;
import com.pc.db.orm.annotation.Table;

/**
 * 会话记录: 每个会话 (keyword = 对方号码/讨论组号, type = EmHistoryType 序号) 一行, 记最后消息时间
 */
@Table(name = "historymessage_map")
public class HistoryMessageMap {
    /**
     * Primary key column _id.
     */
    @Id
    @Column(name = "_id")
    private int _id;
    @Column(name = "keyword")
    private String keyword;
    @Column(name = "type")
    private int type;
    @Column(name = "time")
    private long time;
    /**
     * The field is localTime, but its accessors are spelled getLogcalTime and setLogcalTime.
     */
    @Column(name = "localTime")
    private long localTime;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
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
     * Callers such as MainMsgFragment read the local time through this spelling.
     */
    public long getLogcalTime() {
        return localTime;
    }

    public void setLogcalTime(long localTime) {
        this.localTime = localTime;
    }
}
