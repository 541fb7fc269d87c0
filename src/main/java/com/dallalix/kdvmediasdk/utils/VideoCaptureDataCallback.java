/*
 * Callback through which captured video data is handed over as raw bytes.
 */
package com.dallalix.kdvmediasdk.utils;

public interface VideoCaptureDataCallback {
	public void videoCaptureDataAchieve(byte[] aData);
}
