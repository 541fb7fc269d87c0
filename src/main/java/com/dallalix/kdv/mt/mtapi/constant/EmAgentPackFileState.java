package com.dallalix.kdv.mt.mtapi.constant;

/**
 * Ordinals run 0 to 2 in declaration order; no explicit values.
 */
public enum EmAgentPackFileState {
    emPackNotStart,// 没有开启开始打包程序
    emPacking,// 打包中
    emPackError,// 打包失败
}
