package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 会议预约信息 TvOD获得到的是该结构体的指针。
 * 
 */
public class TVodRoomsCfg {
	/** 会议个数 */
	public int dwCnt;
	/** 会议状态（可选，采用指针是为了让结构内存尽量小，该指针指向TMtVODRoomCfg的首地址，需要用户手工分配TMtVODRoomCfg内存大小，过小会被自动阶段，过大系统会使用指向的实际大小） */
	public TVodRoomCfg[] atRoomcfg;
}
