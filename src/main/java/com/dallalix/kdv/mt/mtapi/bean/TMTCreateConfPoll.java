/*
 * Single bEnable switch for polling, false unless set by the caller.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTCreateConfPoll extends TMtApi {
	public boolean bEnable;
}
