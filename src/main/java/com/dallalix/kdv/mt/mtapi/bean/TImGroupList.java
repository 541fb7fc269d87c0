/*
 * Holds an array of group records together with a separate size count.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TImGroupList {
    public TImGroupInfo[] atArray;
    public int dwArraySize;

}
