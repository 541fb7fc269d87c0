/*
 * Terminal mute and quiet flags, both false unless set.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TTerStatus extends TMtApi {
	public boolean bIsMute;
	public boolean bIsQuiet;
}
