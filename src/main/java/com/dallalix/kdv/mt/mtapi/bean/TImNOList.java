/*
 * Array of member numbers with a separate count that nothing here validates.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TImNOList {
	public int dwArraySize;
	public TImNO[] atArray;
}
