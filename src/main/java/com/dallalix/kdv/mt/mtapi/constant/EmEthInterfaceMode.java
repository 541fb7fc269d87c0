package com.dallalix.kdv.mt.mtapi.constant;

/**
 * @功能 接口模式
 */
public enum EmEthInterfaceMode {
	/**
	 * emEthInterfaceModeBackup is ordinal 0 and emEthInterfaceModeMulti ordinal 1.
	 */
	emEthInterfaceModeBackup,  // 主备结构
	emEthInterfaceModeMulti,   // 多网口
}
