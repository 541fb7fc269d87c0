/*
 * One roster entry: a member number plus self and owner flags.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TImMultiChatRosterItem{
	
	public String achNO;
	public boolean bSelf;
	public boolean bOwner;

}
