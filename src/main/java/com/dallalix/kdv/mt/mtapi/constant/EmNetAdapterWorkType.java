/*
 * Which network adapter is working, from none through E1. toString returns the ordinal as text.
 */
package com.dallalix.kdv.mt.mtapi.constant;

/**
 * @功能 网卡工作状态
 */
public enum EmNetAdapterWorkType {
	
	emNetAdapterWorkType_None_Api,				// 无网络工作
	emNetAdapterWorkType_Wifi_Api,				// Wifi工作
	emNetAdapterWorkType_PPPoE_Api,				// PPPoE工作
	emNetAdapterWorkType_MobileData_Api,		// 移动数据工作
	emNetAdapterWorkType_EthnetCard1_Api,		// 网口1工作
	emNetAdapterWorkType_EthnetCard2_Api,		// 网口2工作
	emNetAdapterWorkType_E1_Api;	            // E1工作

    @Override
    public String toString() {
       // For example, emNetAdapterWorkType_Wifi_Api prints "1", so code that needs the constant
       // name must use name().
       return String.valueOf(ordinal()); 
    }
}
