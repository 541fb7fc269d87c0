/*
 * Whether a conference is allowed: idle or busy, in ordinal order.
 */
package com.dallalix.vconf.sdk.common.type.transfer;

import com.dallalix.vconf.sdk.utils.json.EnumOrdinalStrategy;

/**
 * 会议容许情况
 */
@EnumOrdinalStrategy
public enum EmMtVConfStatus
{
	emVConf_Idle_Api,	/*空闲*/
	emVConf_Busy_Api,   /*忙*/
}
