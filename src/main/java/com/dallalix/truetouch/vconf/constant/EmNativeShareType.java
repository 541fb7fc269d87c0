/*
 * Sharing modes, image or document, with END as a further value; static predicates test a possibly
 * null mode and return false for null.
 */
package com.dallalix.truetouch.vconf.constant;

public enum EmNativeShareType {
	/** 图像共享 */
	SHARE_IMG,
	
	/** 文档共享  */
	SHARE_DOC,
	
	END;
	
	
	/** 是否正在共享*/
	public static boolean isSharing(EmNativeShareType currNativeShareType) {
		if (null == currNativeShareType) {
			return false;
		}
		
		// END is excluded, so isSharing(END) is false while isEnd(END) is true.
		return currNativeShareType == SHARE_IMG
				|| currNativeShareType == SHARE_DOC;
	}
	
	/** 是否是图像共享*/
	public static boolean isShareImg(EmNativeShareType currNativeShareType) {
		if (null == currNativeShareType) {
			return false;
		}
		
		return currNativeShareType == SHARE_IMG;
	}
	
	/** 是否是文档共享*/
	public static boolean isShareDoc(EmNativeShareType currNativeShareType) {
		if (null == currNativeShareType) {
			return false;
		}
		
		return currNativeShareType == SHARE_DOC;
	}
	
	/**
	 * Null yields false here too, unlike END itself.
	 */
	public static boolean isEnd(EmNativeShareType currNativeShareType) {
		if (null == currNativeShareType) {
			return false;
		}
		
		return currNativeShareType == END;
	}
}
