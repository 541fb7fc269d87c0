/*
 * Integer x and y coordinate pair used by the whiteboard shapes and operations.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TDCSWbPoint {
	public int nPosx;
    public int nPosy;
}
