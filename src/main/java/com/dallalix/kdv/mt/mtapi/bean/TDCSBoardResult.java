package com.dallalix.kdv.mt.mtapi.bean;

/**
 * StartDcsBoardCast 本端结构体 TDCSBoardResult
 * 
 */
public class TDCSBoardResult {
	
	/**
	 * Outcome of StartDcsBoardCast: bSucces flags success and dwErrorCode gives the code.
	 */
	public int dwErrorCode;
	public boolean bSucces;
	//e164
	public String achConfE164;
	//白板ID
	public String achTabId;
	public int dwPageId;

}
