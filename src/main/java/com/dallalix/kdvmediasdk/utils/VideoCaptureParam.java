/*
 * Plain mutable capture settings: frame size, orientation, maximum frame rate, preview surface and
 * hardware-encoding flag.
 */
package com.dallalix.kdvmediasdk.utils;

import android.view.SurfaceHolder;

public class VideoCaptureParam {
	public int nWidth;
	public int nHeight;
	public int nOrient;
	public int nMaxFPS;
	public SurfaceHolder cSurfaceHolder;
	public boolean bHardEncFlag;
}
