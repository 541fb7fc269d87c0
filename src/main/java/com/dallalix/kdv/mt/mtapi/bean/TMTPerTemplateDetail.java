/*
 * Wraps one TMTPerTemplateSimpleInfo in the tPersonalTemplate field.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTPerTemplateDetail extends TMtApi {
	public TMTPerTemplateSimpleInfo tPersonalTemplate;
}
