/*
 * Five font sizes named first through fifth, declared in ordinal order.
 */
package com.dallalix.kdv.mt.mtapi.constant;

/**
 * 字体大小
 * 
 */
public enum EmFontSize {
	em1stSize_Api,
	em2ndSize_Api,
	em3rdSize_Api,
	em4thSize_Api,
	em5thSize_Api,
}
