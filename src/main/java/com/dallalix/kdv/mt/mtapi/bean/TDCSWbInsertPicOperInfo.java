/*
 * Describes a picture insertion on a tab subpage: its origin point, picture name and id, width and
 * height, and matrix value strings.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TDCSWbInsertPicOperInfo {
	public String achTabId;

	public int dwSubPageId;

	/**
	 * 原点坐标
	 */
	public TDCSWbPoint tPoint;

	/**
	 * 图片名称 (发送下载请求时的 ImageID)
	 */
	public String achPicName;

	/**
	 * 图片ID
	 */
	public String achImgId;
	/**
	 * 图像宽度
	 */
	public int dwImgWidth;

	/**
	 * 图像高度
	 */
	public int dwImgHeight;
	public String[] aachMatrixValue;
}
