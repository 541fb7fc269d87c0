/*
 * Wraps the process-wide KdVideoPlayImp instance and forwards surface calls to it. A native
 * create(Surface) overload is declared alongside it.
 */
package com.dallalix.kdvmediasdk.play;

import android.view.Surface;
import android.view.SurfaceHolder;

public class KdVideoPlay {
	@SuppressWarnings("unused")
	private final String TAG = "KDV_PLAY";
	private KdVideoPlayImp m_cPlayImp = null;

	public KdVideoPlay() {
	}

	public int create() {
		m_cPlayImp = KdVideoPlayImp.getInstance(); // 单例模式
		return 0;
	}

	// 创建播放器
	public native int create(Surface sur);

	// 设置SURFACE
	public int setSurface(SurfaceHolder m_cSurface){
		// create() must run first, because until then m_cPlayImp is null and this call throws.
		this.m_cPlayImp.setSurface(m_cSurface);
		return 0;
	}

	public SurfaceHolder getSurface() {
		return this.m_cPlayImp.getSurface();
	}
}
