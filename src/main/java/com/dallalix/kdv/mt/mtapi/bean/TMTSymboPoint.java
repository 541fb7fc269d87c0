/*
 * Holds a point as integer X and Y coordinates.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTSymboPoint {
    /**
     * X坐标
     */
    public int X;

    /**
     * Y坐标
     */
    public int Y;
}
