package com.dallalix.kdv.mt.mtapi.manager;

import com.dallalix.kdv.mt.mtapi.MtcLib;
import com.dallalix.kdv.mt.mtapi.MyMtcCallback;
import com.utils.JniKLog;

import java.util.Locale;

/**
 * Static wrappers that log each call through JniKLog.rp and then forward it to MtcLib.
 */
public class MtcLibCtrl {
	// ////////////////////////////////////环境管理 接口////////////////////////////////////

	/**
	 * 启动回调jni
	 */
	public static void startJni() {
		// Order: start in non-Mtc mode, then register the singleton callback, and only then clear
		// stopHanldeJni.
		start(false);
		setcallback(MyMtcCallback.getInstance());
		MyMtcCallback.getInstance().stopHanldeJni = false;

	}

	/**
	 * <启动代理库进程> {@link MtcLib#Start(boolean)}
	 */
	public static void start(boolean bIsMtcMode) {
		JniKLog.rp("Start", String.format(Locale.getDefault(), "bIsMtcMode=%s", bIsMtcMode));
		MtcLib.Start(bIsMtcMode);
	}

	/**
	 * <退出代理库进程> {@link MtcLib#Quit()}
	 */
	public static void quit() {
		JniKLog.rp("Quit");
		MtcLib.Quit();
	}

	/**
	 * <连接并登陆代理> {@link MtcLib#Connect(StringBuffer, StringBuffer, int, StringBuffer, StringBuffer)}
	 * 
	 * @param sessionId
	 *            [IN]一般填终端ID
	 * @param ip
	 *            [IN]代理服务器IP地址
	 * @param port
	 *            [IN]代理服务器端口
	 * @param usrName
	 *            [IN]代理登录名字
	 * @param pwd
	 *            [IN]代理登陆密码
	 */
	public static int connect(String sessionId, String ip, int port, String usrName, String pwd) {
		// The password is left out of the log; the other four arguments are logged.
		JniKLog.rp("Connect",
				String.format(Locale.getDefault(), "sessionId=%s, ip=%s, port=%s, usrName=%s", sessionId, ip, port,
						usrName));
		// There is no null fallback here: any null string argument throws NullPointerException
		// before MtcLib.Connect is reached.
		return MtcLib.Connect(new StringBuffer(sessionId), new StringBuffer(ip), port, new StringBuffer(usrName),
				new StringBuffer(pwd));
	}

	/**
	 * <断开代理服务> {@link MtcLib#DisConnect(int)}
	 * 
	 * @param sessionId
	 *            [IN]由Connect接口返回的ID值
	 */
	public static void disConnect(int sessionId) {
		JniKLog.rp("DisConnect", String.format(Locale.getDefault(), "sessionId=%s", sessionId));
		MtcLib.DisConnect(sessionId);
	}

	/**
	 * <根据IP获得链接的Session> {@link MtcLib#GetSessionByIp(StringBuffer)}
	 * 
	 * @param mtIp
	 *            [IN]代理服务器IP地址
	 */
	public static int getSessionByIp(String mtIp) {
		JniKLog.rp("GetSessionByIp", String.format(Locale.getDefault(), "mtIp=%s", mtIp));
		// A null mtIp throws NullPointerException from the StringBuffer constructor, after it has
		// been logged.
		return MtcLib.GetSessionByIp(new StringBuffer(mtIp));
	}

	/**
	 * <根据序号获得链接的Session> {@link MtcLib#GetSessionByIdx(int)}
	 * 
	 * @param nIdx
	 *            [IN]会话序号
	 */
	public static int getSessionByIdx(int nIdx) {
		JniKLog.rp("GetSessionByIdx", String.format(Locale.getDefault(), "nIdx=%s", nIdx));
		return MtcLib.GetSessionByIdx(nIdx);
	}

	/**
	 * <获得会话能够支持的总数> {@link MtcLib#GetMaxSessionCnt()}
	 */
	public static int getMaxSessionCnt() {
		JniKLog.rp("GetMaxSessionCnt");
		return MtcLib.GetMaxSessionCnt();
	}

	/**
	 * <获得当前已经使用的会话数> {@link MtcLib#GetUsedSessionCnt()}
	 */
	public static int getUsedSessionCnt() {
		JniKLog.rp("GetUsedSessionCnt");
		return MtcLib.GetUsedSessionCnt();
	}

	/**
	 * <设置回调> {@link MtcLib#Setcallback(MyMtcCallback)}
	 */
	public static void setcallback(MyMtcCallback callback) {
		JniKLog.rp("Setcallback");
		MtcLib.Setcallback(callback);
	}

	/**
	 * <获取模块date time> {@link MtcLib#GetDateTime()}
	 */
	public static String getDateTime() {
		JniKLog.rp("GetDateTime");
		return MtcLib.GetDateTime();
	}
}
