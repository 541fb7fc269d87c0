package com.dallalix.kdv.mt.mtapi.bean;

public class TMtConfInfo extends TMtApi {
	public String achConfE164;
	public String achConfName;
	public TMTTime tStartTime;
	public TMtId tSpeaker;

	/** Whether this terminal is the conference's speaker. */
	public boolean isSpeaker(TMtId mtId) {
		return tSpeaker != null && tSpeaker.equals(mtId);
	}
}
