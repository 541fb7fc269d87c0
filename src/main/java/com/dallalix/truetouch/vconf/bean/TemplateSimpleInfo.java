package com.dallalix.truetouch.vconf.bean;

import com.dallalix.truetouch.vconf.constant.EmMtResolution;
import com.pc.utils.HashCodeHelper;
import com.pc.utils.StringUtils;

/**
 * 模板简要信息
 */
public class TemplateSimpleInfo implements Comparable<TemplateSimpleInfo>{
	/** 模板名 */
	public String achName;
	/** 模板ID */
	public String dwTemplateid;
	/** 限制码率 */
	public int dwBitrate;
	/** 限制会议时长，单位h,0为无限制 */
	public int dwDuration;
	/** 模板是否加密 */
	public boolean bEncryptedAuth;
	/** 模板分辨率 详见EmMtResolution*/
	public EmMtResolution emResolution;
	/** 是否个人模板 */
	public boolean bIsPersonalTemplate; 
	
	
	/**
	 * Equal only when template id and personal flag both match; a non-TemplateSimpleInfo argument
	 * falls back to identity, and null gives false.
	 */
	@Override
	public boolean equals(Object o) {
		try {
			return StringUtils.equals(dwTemplateid, ((TemplateSimpleInfo)o).dwTemplateid) 
					&& bIsPersonalTemplate == ((TemplateSimpleInfo)o).bIsPersonalTemplate;
		} catch (Exception e) {
			return super.equals(o);
		}
	}
	
	/**
	 * Hash is derived from the template id.
	 */
	@Override
	public int hashCode() {
		try {
			HashCodeHelper hashCodeHelper = HashCodeHelper.getInstance();
			hashCodeHelper.appendObj(dwTemplateid);
			return hashCodeHelper.getHashCode();
		} catch (Exception e) {
			return super.hashCode();
		}
	}

	/**
	 * A shared template compared with a personal one returns 1 and sorts after it; personal
	 * against shared returns -1, and templates with the same flag return 0.
	 */
	@Override
	public int compareTo(TemplateSimpleInfo another) {
		if(another == null){
			return -1;
		}
		if(bIsPersonalTemplate && ! another.bIsPersonalTemplate){
			return -1;
		}
		if(!bIsPersonalTemplate && another.bIsPersonalTemplate){
			return 1;
		}
		return 0;
	}
	
	

}
