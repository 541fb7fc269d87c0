package com.dallalix.kdv.mt.mtapi.manager;

import com.dallalix.kdv.mt.mtapi.ServerInfoCtrl;
import com.utils.JniKLog;

/**
 * 服务器信息库控制
 */
public class ServerInfoLibCtrl {

	/**
	 * <pre>
	 * [功能] 请求自己所属的服务器信息
	 * [参数]
	 * 
	 * [返回]
	 * 	=0：接口调用正常
	 *  ≠0：接口调用错误 GetLastError
	 * </pre>
	 */
	public static int terminalGetServerInfoReq() {
		// This returns only a status code. Read the server information string itself with
		// terminalGetServerInfo.
		JniKLog.rp("TerminalGetServerInfoReq");
		return ServerInfoCtrl.TerminalGetServerInfoReq();
	}

	/**
	 * <pre>
	 * [功能] 获取服务器信息
	 * [参数]
	 *
	 * [返回]
	 *  服务器信息字符串
	 * </pre>
	 */
	public static String terminalGetServerInfo() {
		JniKLog.rp("TerminalGetServerInfo");
		return ServerInfoCtrl.TerminalGetServerInfo();
	}
}
