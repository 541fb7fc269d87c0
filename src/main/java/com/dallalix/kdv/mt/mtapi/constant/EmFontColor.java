/*
 * Six font colours, declared in order from red to purple.
 */
package com.dallalix.kdv.mt.mtapi.constant;

/**
 * 字体颜色
 * 
 */
public enum EmFontColor {
	emRed_Api,
	emOrange_Api,
	emYellow_Api,
	emGreen_Api,
	emBlue_Api,
	emPurple_Api
}
