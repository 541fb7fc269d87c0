package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 版本日志文件信息
 * 
 * 对应本端结构体 TAgentLogFileInfo
 * 
 */
public class TAgentLogFileInfo {
	//日志文件路径

	public String achFilePath;
	
	//日志文件名 xx.zip

	public String achFileName;
	
	
}
