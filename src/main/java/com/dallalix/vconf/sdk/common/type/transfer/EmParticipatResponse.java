package com.dallalix.vconf.sdk.common.type.transfer;

/**
 * 会议中成员与会应答
 */
public enum EmParticipatResponse 
{
	/**
	 * Ordinals follow declaration order; no feedback is ordinal 0.
	 */
	emResponseNoFeedback,		/*未反馈*/
	emResponseReject,				/*拒绝*/
	emResponseParticipant,		/*参加*/
	emResponseCustom,			/*自定义*/
}
