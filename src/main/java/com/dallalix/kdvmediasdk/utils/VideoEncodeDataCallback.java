/*
 * Callback through which encoded frames are delivered as VideoEncFrame objects.
 */
package com.dallalix.kdvmediasdk.utils;

public interface VideoEncodeDataCallback {

	public void encDataAchieve(VideoEncFrame encData);

}
