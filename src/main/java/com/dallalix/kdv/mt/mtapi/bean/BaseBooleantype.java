/*
 * Wraps one boolean in an object with a single public field.
 */
package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 简单类型辅助类
 * 
 */
public class BaseBooleantype
{
    public boolean basetype;
}
