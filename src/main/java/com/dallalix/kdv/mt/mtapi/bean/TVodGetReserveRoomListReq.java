package com.dallalix.kdv.mt.mtapi.bean;

/***
 *获取训会会议信息请求
 *
 */
public class TVodGetReserveRoomListReq {
	/** 指定查询的会议ID ，为0时表示不按会议ID过滤 */ 

	public int dwRoomId;

	/** 获取所有该用户可操作的预约会议 dwUsrGrpId(0xFFFFFFFF) 将指定用户组的ID值设置为0xFFFFFFFF 时，表示不按用户组过滤*/
	public int dwUsrGrpId;
}
