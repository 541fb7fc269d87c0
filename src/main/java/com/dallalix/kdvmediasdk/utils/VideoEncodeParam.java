/*
 * Plain mutable encoder settings: frame size, frame rate, encoder type and bit rate.
 */
package com.dallalix.kdvmediasdk.utils;

public class VideoEncodeParam {
	public int nWidth;
	public int nHeight;
	public int nFrameRate;
	public int nEncType;

	public int nBitRate;
}
