/*
 * Carries the key of a meeting form to unlock; the JSON methods only delegate to TMtApi.
 */
package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 接口说明:表格解锁  
 */
public class TMeetingUnlock extends  TMtApi{
	
	public String achMeetingFormKey;

	/**
	 * The key is set only here or through the public field.
	 */
	public TMeetingUnlock(String achMeetingFormKey) {
		super();
		this.achMeetingFormKey = achMeetingFormKey;
	}

	@Override
	public String toJson() {
		return super.toJson();
	}

	@Override
	public StringBuffer toJsonStringBuffer() {
		return super.toJsonStringBuffer();
	}

	@Override
	public TMtApi fromJson(String paramString) {
		return super.fromJson(paramString);
	}
	
	



}
