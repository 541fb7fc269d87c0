/*
 * Holds a participant count together with an array of participant entries.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTPersons {

	/** 参会人员数量 */
	public int dwParticipantCount;

	/** 参会人员信息 */
	public TMTPerson[] atItems;
}
