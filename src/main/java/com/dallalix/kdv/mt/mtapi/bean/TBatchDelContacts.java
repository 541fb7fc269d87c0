/*
 * Contacts to delete; ImContactMtcCallback deletes each non-null entry's achSn from ContactDao.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TBatchDelContacts extends TMtApi {
	public int dwCount;
	public TImSn[] atBatchContacts;
}
