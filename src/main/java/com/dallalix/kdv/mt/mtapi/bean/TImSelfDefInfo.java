/*
 * Plain holder of a user's picture choice, number and nickname, with no logic.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TImSelfDefInfo {
	public boolean bCustomePic; // TRUE/FALSE表示是否使用用户定制头像
	public String achNO; // 用户标识	
	public int wPictureIndex; // 若为系统头像，本字段表示头像标示；若为自定义头像标示由客户端维护；实体不维护
	public String achNickName; // 用户昵称
}
