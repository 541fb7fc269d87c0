/*
 * IM member identifier types, with EM_MEMBER_INVALID first at ordinal zero.
 */
package com.dallalix.kdv.mt.mtapi.constant;

public enum EmMtMemberType {
	EM_MEMBER_INVALID, EM_MEMBER_IM_ID, // FXS
	EM_MEMBER_TELEPHONE, // FXO
	EM_MEMBER_FXO, EM_MEMBER_JID, // 用于IM进行涉及转换的用户id使用，
}
