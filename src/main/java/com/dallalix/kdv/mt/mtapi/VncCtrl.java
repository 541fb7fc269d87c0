/*
 * Declares static JNI calls for the VNC assist stream: int-returning commands and requests that
 * take a buffer or nothing, plus String-returning getters. Each has a twin with a trailing int
 * sessionId. The private constructor blocks instantiation, and nothing is validated in Java.
 */
package com.dallalix.kdv.mt.mtapi;

public class VncCtrl {

	private VncCtrl() {
	};
   
	 public static native int VNCSendPCEncStatisCmd(StringBuffer szInfoBuf);
	 public static native int VNCSendPCEncStatisCmd(StringBuffer szInfoBuf, int sessionId);
	 public static native int VNCGetAssSndVidStatusReq();
     public static native int VNCGetAssSndVidStatusReq(int sessionId);
     public static native String VNCGetAssSndVidStatus();
     public static native String VNCGetAssSndVidStatus(int sessionId);
     public static native String VNCGetAssRcvVidStatusReq();
     public static native String VNCGetAssRcvVidStatusReq(int sessionId);
     public static native String VNCGetAssRcvVidStatus();
     public static native String VNCGetAssRcvVidStatus(int sessionId);
     /**
      * bSupportSvc crosses JNI as a jboolean, so only true or false reaches native code.
      */
     public static native int VNCSndPcAssStreamReq(StringBuffer szInfoBuf, boolean bSupportSvc);
     public static native int VNCSndPcAssStreamReq(StringBuffer szInfoBuf, boolean bSupportSvc,int sessionId);
     public static native String VNCGetPcAssStreamChanParam();
     public static native String VNCGetPcAssStreamChanParam(int sessionId);
}
