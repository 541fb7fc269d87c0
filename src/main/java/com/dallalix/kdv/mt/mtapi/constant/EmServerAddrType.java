/*
 * Picks one of two server address sources; default holds ordinal zero.
 */
package com.dallalix.kdv.mt.mtapi.constant;

/**
 * 服务器类型
 */
public enum EmServerAddrType {
    emSrvAddrTypeDefault, // 默认服务器地址
    emSrvAddrTypeCustom	  // 自定义服务器地址
}
