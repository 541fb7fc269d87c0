package com.dallalix.kdv.mt.mtapi.manager;

import com.dallalix.kdv.mt.mtapi.TerminalInfoCtrl;
import com.utils.JniKLog;

/**
 * 终端信息库控制
 */
public class TerminalInfoLibCtrl {

	/**
	 * <pre>
	 * [功能] 请求运行时间
	 * [参数]
	 * 
	 * [返回]
	 * 	=0：接口调用正常
	 *  ≠0：接口调用错误 GetLastError
	 * </pre>
	 */
	public static int terminalGetMtRunTimeReq() {
		// This returns only a status code. Read the run time string itself with
		// terminalGetMtRunTime, not from this return value.
		JniKLog.rp("TerminalGetMtRunTimeReq");
		return TerminalInfoCtrl.TerminalGetMtRunTimeReq();
	}

	/**
	 * <pre>
	 * [功能] 获取运行时间
	 * [参数]
	 *
	 * [返回]
	 *  运行时间字符串
	 * </pre>
	 */
	public static String terminalGetMtRunTime() {
		JniKLog.rp("TerminalGetMtRunTime");
		return TerminalInfoCtrl.TerminalGetMtRunTime();
	}

	/**
	 * <pre>
	 * [功能] 获取终端信息
	 * [参数]
	 *
	 * [返回]
	 *  终端信息字符串
	 * </pre>
	 */
	public static String terminalGetTerInfo() {
		JniKLog.rp("TerminalGetTerInfo");
		return TerminalInfoCtrl.TerminalGetTerInfo();
	}
}
