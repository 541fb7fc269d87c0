/*
 * Wraps an array of roster entries in a field with package-private access.
 */
package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 成员列表信息
 *
 */
public class TAddrBookRosterList {
    TAddrBookRosterInfo[] atArray;
}
