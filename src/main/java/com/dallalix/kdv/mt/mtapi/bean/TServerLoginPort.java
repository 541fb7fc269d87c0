/*
 * HTTP and HTTPS port numbers, with toJson/fromJson inherited from TMtApi.
 */
package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 不同类型的端口
 * 
 *
 */
public class TServerLoginPort extends TMtApi{
	
	public int dwHttpPort;
	public int dwHttpsPort;
}
