/*
 * Plain public-field record of an id, creation time, message type and two MoId strings.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTCommonConfInfo extends TMtApi {

	public	int		dwId;			//唯一标记							
	public	String	achCreateTime;	//创建时间
	public	int		dwMessgaeType;
	public	String  achReceiverMoId;	
	public	String  achCompanyMoId;	
}
