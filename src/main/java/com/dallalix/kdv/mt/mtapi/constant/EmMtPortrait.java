/*
 * IM avatar sizes from 32 up to 256, declared in ascending order.
 */
package com.dallalix.kdv.mt.mtapi.constant;

/**
 * IM头像 大小
 */
public enum EmMtPortrait {
	MT_PORTRAIT_32,
	MT_PORTRAIT_40,
	MT_PORTRAIT_64,
	MT_PORTRAIT_128,
	MT_PORTRAIT_256,
}
