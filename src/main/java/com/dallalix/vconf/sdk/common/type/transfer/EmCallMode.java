/*
 * Call mode: manual, resource-based or automatic.
 */
package com.dallalix.vconf.sdk.common.type.transfer;

public enum EmCallMode {
	emMannualCall_Api,                  //手动模式
	emResCall_Api,                      //资源模式
	emAutoCall_Api,                     //自动模式
}
