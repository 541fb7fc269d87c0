/*
 * Why a PPPoE link failed: none, failed, timeout, or unknown.
 */
package com.dallalix.kdv.mt.mtapi.constant;

/**
 * pppoe链路失败原因
 * 
 */
public enum EmPPPoELinkErrReason {
	emPPPoELinkErrReason_None,
	emPPPoELinkErrReason_Failed,
	emPPPoELinkErrReason_Timeout,
	emPPPoELinkErrReason_Unknown
}
