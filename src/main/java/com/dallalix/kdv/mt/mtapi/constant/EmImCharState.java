/*
 * IM typing state, which is active, composing or paused.
 */
package com.dallalix.kdv.mt.mtapi.constant;

/**
 * IM正在输入状态
 */
public enum EmImCharState {
	IM_CHAR_STATE_ACTIVE,
	IM_CHAR_STATE_COMPOSING,
	IM_CHAR_STATE_PAUSED,
}
