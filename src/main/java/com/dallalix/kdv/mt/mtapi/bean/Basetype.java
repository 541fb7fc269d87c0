/*
 * Wraps one int in an object with a single public field.
 */
package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 简单类型辅助类
 * 
 */
public class Basetype
{
    public int basetype;
}
