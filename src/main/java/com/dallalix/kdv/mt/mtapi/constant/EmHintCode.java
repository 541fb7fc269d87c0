package com.dallalix.kdv.mt.mtapi.constant;

/**
 * Stored codes equal ordinals only up to 17; match on getValue(), never on ordinal().
 */
public enum EmHintCode {
	emHintBegin(0),
	emFailtoSendDual(1),
	emFailtoRecvDual(2),
	emFailtoVodLogin(3),
	emDHCPTimeOut(4),             // DHCP超时
	emPPPoEAuthorError(5),        // PPPoE认证错误
	emPPPoEAgentError(6),         // PPPoE代理错误
	emPPPoETimeOutError(7),       // PPPoE超时
	emPPPoELinkDownError(8),      // PPPoE链路断
	emPPPoEGeneralError(9),       // 其他错误
	emFailtoSendDualAsReject(10),
	emCallRateNotValidForMc(11),
	
	emDualResNotMatchConfRes(12), //双流码率大于会议码率提示
	emSuccedetoSendDual(13),	// 成功发起双流
	emSuccedetoRecvDual(14),	    //成功收到双流提示
	emSateMtNoP2pPermission(15),  //没有P2P
	emH323UpLoadBitrateLessThan64Ind(16), //呼叫Glb设备码率小于64K
	emH323DownLoadBitrateLessThan64Ind(17), //被Glb设备码率小于64K
	/**
	 * Value jumps to 30 here while the ordinal is 18; codes 18 to 29 are unused.
	 */
	emBePolledNext(30),	//轮到你发言，

	emHintNoOpenDSChnnlNonSpeaker(31),		 // 无法开启双流，未处于发言状态（在轮询或级联时产生）
	emHintNoOpenDSChnnlNonCap(32),			 // 无法开启双流，双流编码能力为无
	emHintNoOpenDSChnnlBRLow64(33),			 // 无法开启双流，码率设置小于 64kbps
	emHintNoOpenDSChnnlFECType(34),			 // 无法开启双流，不是 FEC 对称模式
	emHintNoOpenDSChnnlNonMp(35),			 // 无法开启双流，视频选项为 CIF/4CIF/MIX/H264 2/1CIF
	emHintNoOpenDSChnnlEncryptMode(36),		 // 无法开启双流，两端加密模式不一致
	emHintNoOpenDSChnnlOverSatDCastChnNum(37), // 无法开启双流，超过卫星组播模式最大双流发送通道数

	emHintNoOpenFSChnnlNonCap(38),			// 无法开启辅流，辅流编码能力为无
	emHintNoOpenFSChnnlBRLow64(39),			// 无法开启辅流，码率设置小于 64kbps
	emHintNoOpenFSChnnlEncrpytMode(40),		// 无法开启辅流，两端加密模式不一致
	emHintNoOpenFSChnnlFECType(41),			// 无法开启辅流，不是 FEC 对称模式
	emHintNoOpenFSChnnlNonMp(42),			// 无法开启辅流，视频选项为 CIF/4CIF/MIX/H264 2/1CIF
	emHintNoOpenFSChnnlBROverflow(43),		// 无法开启辅流，码流超过限制
	emHintNoOpenFSChnnlBothH263plus(44),	// 无法开启辅流，两端均为 H.263+终端
	emHintNoOpenFSChnnlFormat(45),			// 无法开启辅流，两端发送格式不一致
	emHintNoOpenFSChnnlFPS(46),				// 无法开启辅流，两端发送帧率不一致

	emHintBRLessThanConf(47),				// 码率低于会议码率
	emHintBRLargerThanConf(48),				// 码率超过会议码率
	emHintNoSupportOprForNoAuth(49),		// 该终端无权进行此操作

	emHintQueueConfNoIdleServer(50),		// 排队会议没有可用的服务器
	emHintQueueConfAllocatedServer(51),		// 排队会议已分配服务器
	emHintOldStackNotSupportSpecVip_Api(52),   //终端协议栈过老，不支持指定VIP
	emHintOldStackNotSupportModifyDumb_Api(53), //终端协议栈过老，不支持指定哑终端
	emHintOldStackNotSupportModifyConfPwd(54),  //终端协议栈过老，不支持指定会议密码
	emHintOldStackNotSupportModifyConfNoDisturb(55), //终端协议栈过老，不支持指定会议免打扰
	emHintOldStackNotSupportModifyDuration(56),    //终端协议栈过老，不支持指定会议时长
	emHintOldStackNotSupportModifyConfName(57),    //终端协议栈过老，不支持指定会议名称
	emHintOldStackNotSupportSetAssStreamSendMod(58),    //终端协议栈过老，不支持AssStreamSend
	/**
	 * This lone semicolon ends the constant list; new constants go above it.
	 */
	;
	
	private int value;
	
	EmHintCode(int value) {
		this.value = value;
	}
	
	/**
	 * From 30 on, getValue() is ordinal plus 12; the last code, 58, has ordinal 46.
	 */
	public int getValue() {
		return this.value;
	}
}
