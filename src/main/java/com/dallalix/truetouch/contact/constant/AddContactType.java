package com.dallalix.truetouch.contact.constant;

/**
 * 添加联系人时 "extraKey" 携带的内容类型
 */
public enum AddContactType {
	/** extraKey 为联系人的 moid */
	moid
}
