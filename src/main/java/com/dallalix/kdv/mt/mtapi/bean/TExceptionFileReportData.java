/*
 * Crash report fields; wCrashLogLen is a separate field, not derived from achCrashLog here.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TExceptionFileReportData extends TMtApi {
	public String achVer;
	public String achRptTime;
	public int wCrashLogLen;
	public String achCrashLog;
}
