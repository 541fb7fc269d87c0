/*
 * Holds received and sent video resolutions, main and secondary, as separate width and height
 * strings. Each getter joins one pair into "WxH", or returns "" when either part is blank or
 * exactly "0". getPrimeWHRate turns the received main pair into a width-to-height ratio.
 */
package com.dallalix.truetouch.vconf.bean.statistics;

import com.pc.utils.StringUtils;

public class VidResInfo {

	/**
	 * 视频分辨率离散
	 */

	public String primeWidth;
	public String primeHeight;
	public String secondWidth;
	public String seoncdHeight;
	
	public String sendPriWidth;
	public String sendPriHeight;
	public String sendSecWidth;
	public String sendSecdHeight;

	//1920×1080
	public String getPrimeVideoResolution(){
		// For example, "1920" and "1080" give "1920x1080" with a lowercase x; a width of "0" gives
		// "".
		if(!StringUtils.isNull(primeWidth)&&!StringUtils.isNull(primeHeight) && !StringUtils.equals("0", primeWidth) && !StringUtils.equals("0", primeHeight)){
			return new StringBuffer().append(primeWidth).append("x").append(primeHeight).toString();
		}
		return "";
	}
	//1920×1080
	public String getSecondVideoResolution(){
		if(!StringUtils.isNull(secondWidth)&&!StringUtils.isNull(seoncdHeight)&& !StringUtils.equals("0", secondWidth) && !StringUtils.equals("0", seoncdHeight)){
			return new StringBuffer().append(secondWidth).append("x").append(seoncdHeight).toString();
		}
		return "";
	}

	//1920×1080
	public String getSendPrimeVideoResolution(){
		if(!StringUtils.isNull(sendPriWidth)&&!StringUtils.isNull(sendPriHeight) && !StringUtils.equals("0", sendPriWidth) && !StringUtils.equals("0", sendPriHeight)){
			return new StringBuffer().append(sendPriWidth).append("x").append(sendPriHeight).toString();
		}
		return "";
	}
	//1920×1080
	public String getSendSecondVideoResolution(){
		if(!StringUtils.isNull(sendSecWidth)&&!StringUtils.isNull(sendSecdHeight) && !StringUtils.equals("0", sendSecWidth) && !StringUtils.equals("0", sendSecdHeight)){
			return new StringBuffer().append(sendSecWidth).append("x").append(sendSecdHeight).toString();
		}
		return "";
	}
	
	/**
	 * Gives the aspect ratio, for example 1920/1080 ≈ 1.778, or 0 when the values are missing or
	 * "0".
	 */
	public float getPrimeWHRate(){

		if(!StringUtils.isNull(primeWidth)&&!StringUtils.isNull(primeHeight)&& !StringUtils.equals("0", primeWidth) && !StringUtils.equals("0", primeHeight)){
			// Float.valueOf throws NumberFormatException on non-numeric text, and nothing here
			// catches it.
			float wValue = Float.valueOf(primeWidth);
			float hValue = Float.valueOf(primeHeight);
			return wValue / hValue;
		}
		return 0;
	}

}
