/*
 * Pairs an int wId with an int dwPower value and has no logic.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTAudioPower{
	public int wId; /* 混音通道号 */
	public int dwPower;
}
