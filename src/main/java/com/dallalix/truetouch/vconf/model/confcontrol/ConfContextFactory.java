/*
 * Creates and destroys the EGL contexts a GLSurfaceView renders with, asking for client version 2
 * (OpenGL ES 2). It logs any pending EGL errors before and after creation. No state is kept
 * between calls.
 */
package com.dallalix.truetouch.vconf.model.confcontrol;

import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public class ConfContextFactory implements GLSurfaceView.EGLContextFactory{

	/**
	 * EGL10 has no constant for this attribute key, so it is declared here by value.
	 */
	private final int EGL_CONTEXT_CLIENT_VERSION			= 0x3098;
	@Override
	public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig) {
		 // Drains errors left by earlier EGL calls, so that the check after creation reports only
		 // this call.
		 checkEglError("Before eglCreateContext", egl);
		 // EGL 体系中, 核心概念是 Context (上下文状态) 可以把它理解成”大容器”, 它存储了所有的 GL 资源; 然后 Surface 只相当于一个 “色彩属性模板”
         // 参数 config 是EGL图形配置，它有很多属性（比如RGBA位数之类的信息），这些属性值可以通过eglGetConfigs函数来取得．
		 EGLContext context = egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, new int[]{EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE});
		 // Errors are only logged, never thrown, so the caller gets whatever eglCreateContext
		 // returned.
		 checkEglError("After eglCreateContext", egl);
		 return context;
	}
	
	/**
	 * Loops until eglGetError reports EGL_SUCCESS and logs each code in hex with the prompt, e.g.
	 * "After eglCreateContext: EGL error: 0x3005".
	 */
	private void checkEglError(String prompt, EGL10 egl) {
		int error;
        // egl.eglGetError函数获取当前线程的EGL错误代码
        while ((error = egl.eglGetError()) != EGL10.EGL_SUCCESS) {
            Log.e("confContextFactory", String.format("%s: EGL error: 0x%x", prompt, error));
        }
    }

	@Override
	public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
		egl.eglDestroyContext(display, context);
	}

}
