/*
 * Pairs a short count with an array of TAssVidStatus entries.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMtAssVidStatusList {

	public short byCnt;
	public TAssVidStatus[] arrTAssVidStatus;
}
