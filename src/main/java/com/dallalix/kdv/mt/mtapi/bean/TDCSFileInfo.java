package com.dallalix.kdv.mt.mtapi.bean;

public class TDCSFileInfo {
	
	public String   	achFilePathName;    	/* 本地文件路径+文件名                          */
	public String		achTabid;				/*图片对应的跟表id,  图片id通过查表取的*/
	public String		achWbPicentityId;		/*图片id*/
	public boolean		bElementCacheFile;		/*文件是否为元素传输文件1--元素缓存文件	0 --缩略图文件*/
	/**
	 * An int limits the size to Integer.MAX_VALUE bytes, just under 2 GiB.
	 */
	public int          dwFileSize;				/* 文件大小(unit: bytes)                        */
	
}
