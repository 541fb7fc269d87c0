/*
 * Keeps one process-wide SurfaceHolder that every KdVideoPlay wrapper sets and reads.
 */
package com.dallalix.kdvmediasdk.play;

import android.view.SurfaceHolder;

public class KdVideoPlayImp {
	private final String TAG = "KDV_PLAY";
	private static volatile KdVideoPlayImp cPlay = null;
	private SurfaceHolder m_cDisplay = null;

	private KdVideoPlayImp() {
	}

	public static KdVideoPlayImp getInstance() {
		// Double-checked locking: the volatile field lets the unlocked check see a fully built
		// instance, and the locked recheck stops a second instance from being created.
		if (null == cPlay) {
			synchronized (KdVideoPlayImp.class) {
				if (null == cPlay) {
					cPlay = new KdVideoPlayImp();
				}
			}
		}
		return cPlay;
	}

	// 设置SURFACE
	public int setSurface(SurfaceHolder m_cDisplay){
		this.m_cDisplay = m_cDisplay;
		return 0;
	}

	public SurfaceHolder getSurface() {
		return this.m_cDisplay;
	}

}
