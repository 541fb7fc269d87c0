/*
 * Creates GLSurfaceView window surfaces that render into the back buffer, retrying while EGL
 * returns null, and destroys them on request.
 */
package com.dallalix.truetouch.vconf.model.confcontrol;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class ConfWindowSurfaceFactory implements GLSurfaceView.EGLWindowSurfaceFactory{

	/**
	 * Passed as the value of the render-buffer attribute, which selects double-buffered rendering.
	 */
	private final int EGL_BACK_BUFFER						= 0x3084;

	@Override
	public EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display, EGLConfig config, Object nativeWindow) {
		EGLSurface result = null;
		// 0x3086: EGL_RENDER_BUFFER
		int[] surfaceAttribs = {0x3086, EGL_BACK_BUFFER, EGL10.EGL_NONE};
		// 创建返回空时每隔10ms重试，直到成功；抛出异常或线程被中断时放弃并返回空
		while (result == null) {
			try {
				try {
					result = egl.eglCreateWindowSurface(display, config, nativeWindow, surfaceAttribs);
				} catch (Throwable e) {
					return null;
				}
				if (result == null) {
					Thread.sleep(10);
				}
			} catch (InterruptedException e) {
				// Sleep cleared the interrupt flag, so it is set again for code up the stack to
				// see before null is returned.
				Thread.currentThread().interrupt();
				return null;
			}
		}
		return result;
	}

	@Override
	public void destroySurface(EGL10 egl, EGLDisplay display, EGLSurface surface) {
		egl.eglDestroySurface(display, surface);
	}

}
