/*
 * Wraps an array of address-book group entries.
 */
package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 地址簿分组列表
 * 
 */
public class TAddrBookGroupList
{
    public TAddrBookGroupInfo[] atArray;
    
}
