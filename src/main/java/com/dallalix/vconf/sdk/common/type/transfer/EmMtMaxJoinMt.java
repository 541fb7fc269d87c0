/*
 * Maximum parties a terminal supports in a multipoint call; declaration order fixes each ordinal.
 */
package com.dallalix.vconf.sdk.common.type.transfer;

import com.dallalix.vconf.sdk.utils.json.EnumOrdinalStrategy;

/**
 * 终端支持的最大多点方数
 */
@EnumOrdinalStrategy
public enum EmMtMaxJoinMt
{
	emMaxJoinMt_8_Api,		/*支持最大8方进行多点*/
	emMaxJoinMt_32_Api,		/*支持最大32方进行多点*/
	emMaxJoinMt_64_Api,		/*支持最大64方进行多点*/
	emMaxJoinMt_192_Api,	/*支持最大192方进行多点*/
}
