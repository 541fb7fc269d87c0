/*
 * Peer number, terminal type and a numeric splash type, with no logic.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.kdv.mt.mtapi.constant.EmMtImTerminalType;

public class TImSplash {
	public String achPeerNO;
	public EmMtImTerminalType emImMtType;
	public int dwSplashType;
}
