package com.dallalix.kdv.mt.mtapi.constant;

/**
 * @功能 PPPoE链路状态
 */
public enum EmPPPoELinkState {
	/**
	 * Idle is ordinal 0; Connected, declared last after DisConnecting, is ordinal 3.
	 */
	emPPPoELinkStateIdle,			// 空闲状态
	emPPPoELinkStateConnecting,		// PPPoE连接中...
	emPPPoELinkStateDisConnecting,	// PPPoE链路断开中
	emPPPoELinkStateConnected		// PPPoE链路已连接
}
