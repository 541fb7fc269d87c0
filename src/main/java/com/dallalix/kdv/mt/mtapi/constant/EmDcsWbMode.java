/*
 * Whiteboard mode for DCS, where emWbModeWB is the default at ordinal zero.
 */
package com.dallalix.kdv.mt.mtapi.constant;

/**
 * dcs白板模式
 * 
 */
public enum EmDcsWbMode {
	emWbModeWB,//默认模式
	emWBModeDOC,
}
