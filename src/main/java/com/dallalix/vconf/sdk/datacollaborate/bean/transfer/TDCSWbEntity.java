/*
 * Entity id with a lock flag; the one-argument constructor delegates with bLock false, so entities
 * built that way start unlocked.
 */
package com.dallalix.vconf.sdk.datacollaborate.bean.transfer;

/**
 * 数据共享, 实体
 */
public class TDCSWbEntity {

    public String  achEntityId; // 实体ID
    public boolean bLock; // 是否锁定

    public TDCSWbEntity(String achEntityId) {
        this(achEntityId, false);
    }

    public TDCSWbEntity(String achEntityId, boolean bLock) {
        this.achEntityId = achEntityId;
        this.bLock = bLock;
    }
}
