package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 国密算法测试结果
 * 对应本端结构体 TGmTestResult
 *
 */
public class GmTestResult {
	//加密算法
	public int emEncrypt;
	//错误码
	public long dwErrorCode;

}
