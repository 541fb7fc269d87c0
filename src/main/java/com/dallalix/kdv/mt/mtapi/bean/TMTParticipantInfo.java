/*
 * Meeting participant: name, moid, mail, participant number, numeric type and EmParticipatResponse
 * answer.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.kdv.mt.mtapi.constant.EmParticipatResponse;

public class TMTParticipantInfo extends TMtApi {
	public String achName;
	public String achMoId;
	public String achEmail;
	public String achParticipantNo;
	public int dwParticipantType;
	public EmParticipatResponse emParticipantResponse;
}
