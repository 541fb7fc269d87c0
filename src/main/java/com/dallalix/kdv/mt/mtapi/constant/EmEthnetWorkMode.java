package com.dallalix.kdv.mt.mtapi.constant;

/**
 * @功能 以太网连接方式
 */
public enum EmEthnetWorkMode {
	
	/**
	 * Auto is ordinal 0; speed modes follow, ending with 1000M half duplex at 6.
	 */
	emEthModeAuto,				// 自适应
	emEthMode10MFull,			// 10M全双工
	emEthMode10MHalf,			// 10M半双工
	emEthMode100MFull,			// 100M全双工
	emEthMode100MHalf,			// 100M半双工
	emEthMode1000MFull,			// 1000M全双工
	emEthMode1000MHalf			// 1000M半双工
	
}
