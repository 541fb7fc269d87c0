/*
 * Room id array with a short count kept separately from the array length.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TImScreenedChatrooms {
	public short byCnt;// 数量
	public String[] aachRoomId;
}
