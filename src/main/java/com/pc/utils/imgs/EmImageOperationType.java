package com.pc.utils.imgs;

/** How a downloaded picture is processed before use. */
public enum EmImageOperationType {
	/** kept at its original size */
	ORIGINALIMG
}
