/*
 * Plain data holder linking a conference, tab, picture id and page number to a picture URL.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TDCSImageUrl {
	public String	achConfE164; /*< 会议号                         */
	public String	achTabId; /*< tab页id                      */
	public String	achWbPicentityId; 			/*< 图片id                        */
	public int		dwPageId;
	public String	achPicUrl;

}
