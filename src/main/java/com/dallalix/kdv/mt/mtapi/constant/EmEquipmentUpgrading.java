package com.dallalix.kdv.mt.mtapi.constant;

/**
 * 凌云设备升级
 */
public enum EmEquipmentUpgrading {
	
	/**
	 * emEUbegin takes ordinal 0, so emEUHD120 is 1 and emEUHD200E is 4.
	 */
	emEUbegin,
	emEUHD120,				// HD120
	emEUHD200,				// HD200
	emEUHD120E,				// HD120E
	emEUHD200E				// HD200E
}
