/*
 * Links a dwVodId handle to its TStreamInfo attributes as a plain public-field holder.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTVodStreamInfo {
	
	public int dwVodId; /**<点播句柄>**/
	public TStreamInfo tStreamInfo; /**<流属性信息  >**/

	public TMTVodStreamInfo() {
		super();
	}
}
