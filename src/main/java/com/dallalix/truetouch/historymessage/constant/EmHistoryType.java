package com.dallalix.truetouch.historymessage.constant;

/**
 * 历史消息类别, 以序号存库 (historyType / historymessage_map.type)
 */
public enum EmHistoryType {
	chatP2p, // 单聊
	chatRoom, // 讨论组
	meet, // 会议预约
	vconference // 视频会议
}
