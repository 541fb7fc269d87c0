package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 国密算法及随机数自检测反馈返回值 对应本端结构体 TGmAndRandomNumSelfTest
 *
 */
public class GmAndRandomNumSelfTest {
	//国密算法自检测反馈Array数组中的Item为TGmTestResult格式元素个数(同时也表示国密算法测试结果结构体正确元素个数)
	public int dwListNum;
	//每个国密算法测试结果
	public GmTestResult[] atGmTestResult;
	//随机数算法测试结果
	public int dwRandomNumTestResult;
}
