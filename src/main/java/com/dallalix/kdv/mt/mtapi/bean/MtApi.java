/*
 * Pairs an event header with a body kept as a raw string, for JSON passed to the native layer.
 */
package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 作为框架层与本地底层sdk通信json解析基类（仅本地使用）
 * 
 */
public class MtApi {
	public MtApiHead head;
	public String body;
}
