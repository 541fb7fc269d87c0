/*
 * Base whiteboard entity record holding an entity id and a lock flag.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TDCSWbEntity {
	 /**
     * 图元 ID
     */
	public String achEntityId;

    /**
     * 锁定状态
     */
    public boolean bLock;
}
