/*
 * Plain data holder reporting whether a file transfer succeeded, with its name, tab id, picture id
 * and element-file flag.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TDCSFileLoadResult {
	public String   	achFilePathName;   	/* 文件名                                            */
	public String		achTabid;			/*图片对应的跟表id,  图片id通过查表取的*/	
	public String		achWbPicentityId;	/*图片id*/
	public boolean		bElementFile;			/*文件是否为元素传输文件*/
	public boolean		bSuccess;			/* 文件是否传输成功true--表示成功                   */
}
