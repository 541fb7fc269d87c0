package com.dallalix.kdv.mt.mtapi.bean;

import java.util.List;

/**
 * 设备性能信息 对应本端结构体 TDevicePFMInfo
 * 
 */
public class TAgentDevicePFMInfo {
	// cpu使用率
	public int dwCpuUseRate;
	// 内存使用率
	public int dwMemUseRate;
	// 麦克风设备数量
	public int dwMicNum;
	// 麦克风设备信息
	public List<TAgentMicStatus> atMicDeviceInfo;
	// 扬声器设备数量
	public int dwLoudspeakerNum;
	// 扬声器设备信息
	public List<TAgentLoudspeakerStatus> atLoudspeakerInfo;

}
