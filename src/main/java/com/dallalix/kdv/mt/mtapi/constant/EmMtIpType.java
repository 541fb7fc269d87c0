/*
 * IP address network type: IPv4 only, IPv6 only, or both.
 */
package com.dallalix.kdv.mt.mtapi.constant;

/**
 *  * @brief  IP地址网络类型
 * 
 */
public enum EmMtIpType {
	emOnlyIpV4_Api,
	emOnlyIpV6_Api,
	emBothV4V6_Api,//上面2种网络都支持
}
