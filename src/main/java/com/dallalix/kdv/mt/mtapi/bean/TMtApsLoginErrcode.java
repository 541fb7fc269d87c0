package com.dallalix.kdv.mt.mtapi.bean;

/**
 * This class does not extend TMtApi, so it has no toJson or fromJson.
 */
public class TMtApsLoginErrcode {
	public boolean bSucess;	//是否成功，true表示成功，false表示不成功。
	public int dwApsErroce;// 失败状态下的aps错误码 （bSuccess 为false）
	public int dwHttpErrcode;// http协议错误码
}
