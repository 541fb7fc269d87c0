/*
 * Carries one encoded frame's bitstream bytes, length, frame id and keyframe flag.
 */
package com.dallalix.kdvmediasdk.utils;

public class VideoEncFrame {
	public byte[] sBitStreamData;
	public int nDataLength;
	public int nFrameId;
	public boolean bKeyframeFlag;
}
