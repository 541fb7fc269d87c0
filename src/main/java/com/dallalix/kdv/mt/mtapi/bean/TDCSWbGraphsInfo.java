/*
 * Plain data holder pairing one graph id with its matrix value strings.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TDCSWbGraphsInfo {
	public String achGraphsId;

	public String[] aachMatrixValue;
}
