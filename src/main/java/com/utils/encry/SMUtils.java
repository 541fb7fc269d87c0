/*
 * Wraps SM3.encrypt for strings and byte arrays, upper-casing the returned text.
 */
package com.utils.encry;

/**
 * sm编码工具类
 */
public class SMUtils {

    public static String sm3Hex(String src){
        return SM3.encrypt(src).toUpperCase();
    }

    public static String sm3Hex(byte[] srcData){
        return SM3.encrypt(srcData).toUpperCase();
    }

}
