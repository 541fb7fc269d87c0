/*
 * Plain mutable holder for a video width and height pair.
 */
package com.dallalix.kdvmediasdk.utils;

public class VideoSize {
	public int m_nWidth;
	public int m_nHeight;
}
