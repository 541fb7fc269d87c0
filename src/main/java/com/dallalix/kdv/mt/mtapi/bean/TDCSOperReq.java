/*
 * Plain mutable data holder with three public fields and no behavior.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TDCSOperReq {
	public String  achConfE164 ;

	public int  dwWbPageid     ;

	public String  achTabId ;
}
