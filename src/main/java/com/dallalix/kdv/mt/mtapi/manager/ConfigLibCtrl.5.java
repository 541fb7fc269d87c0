package com.dallalix.kdv.mt.mtapi.manager;
import com.dallalix.kdv.mt.mtapi.ConfigCtrl;
import com.utils.JniKLog;

// Static wrappers that log a request name and forward each configuration-getter request to ConfigCtrl.
public class ConfigLibCtrl {

	/**
	 * 获取编解码视频源配置请求
	 */
	public static int getCodecVideoSrcCfgReq() {
		// Each wrapper logs before it forwards. The request therefore shows in the log even when
		// the ConfigCtrl call fails or throws, and the log name matches the ConfigCtrl method it
		// reaches.
		JniKLog.rp("GetCodecVideoSrcCfgReq");
		// ConfigCtrl's int result comes back unchanged. This class does no checking, mapping or
		// retrying of it, so callers read success or failure straight from ConfigCtrl.
		return ConfigCtrl.GetCodecVideoSrcCfgReq();
	}

	/**
	 * 获取MC信息配置请求
	 */
	public static int getMCInfoCfgReq() {
		JniKLog.rp("GetMCInfoCfgReq");
		return ConfigCtrl.GetMCInfoCfgReq();
	}

	/**
	 * Same log-then-forward pattern as the wrappers above. It takes no argument, and the int
	 * result comes straight from ConfigCtrl.
	 */
	public static int getCallInfoCfgReq() {
		JniKLog.rp("GetCallInfoCfgReq");
		return ConfigCtrl.GetCallInfoCfgReq();
	}

	/**
	 * Same log-then-forward pattern. It has no argument to check, so nothing here can stop the
	 * request from being sent.
	 */
	public static int getChanInfoCfgReq() {
		JniKLog.rp("GetChanInfoCfgReq");
		return ConfigCtrl.GetChanInfoCfgReq();
	}

	/**
	 * @brief 获取卫星MT配置
	 */
	public static int getIsSatelliteMTCfgReq() {
		JniKLog.rp("GetIsSatelliteMTCfgReq");
		return ConfigCtrl.GetIsSatelliteMTCfgReq();
	}

	/**
	 * @brief 获取主席轮询方案配置请求
	 */
	public static int getChrmanPollSchemesCfgReq() {
		JniKLog.rp("GetChrmanPollSchemesCfgReq");
		return ConfigCtrl.GetChrmanPollSchemesCfgReq();
	}

	/**
	 * @brief 获取主席操作配置请求
	 */
	public static int getChrmanOperateCfgReq() {
		JniKLog.rp("GetChrmanOperateCfgReq");
		return ConfigCtrl.GetChrmanOperateCfgReq();
	}

	/**
	 * @brief 获取配置根据会议状态是否显示
	 */
	public static int getShowConfStateCfgReq() {
		JniKLog.rp("GetShowConfStateCfgReq");
		return ConfigCtrl.GetShowConfStateCfgReq();
	}

	/**
	 * @brief 获取配置是否显示会议时间
	 */
	public static int getShowConfTimeCfgReq() {
		JniKLog.rp("GetShowConfTimeCfgReq");
		return ConfigCtrl.GetShowConfTimeCfgReq();
	}

	/**
	 * @brief 获取配置是否显示系统时间
	 */
	public static int getShowSystimeTimeCfgReq() {
		JniKLog.rp("GetShowSystimeTimeCfgReq");
		return ConfigCtrl.GetShowSystimeTimeCfgReq();
	}

	/**
	 * @brief 获取配置会议中是否显示接收短消息
	 */
	public static int getShowShortMsgInConfCfgReq() {
		JniKLog.rp("GetShowShortMsgInConfCfgReq");
		return ConfigCtrl.GetShowShortMsgInConfCfgReq();
	}

	/**
	 * @brief 获取配置应用程序操作提示是否会显示
	 */
	public static int getShowAppTipsCfgReq() {
		JniKLog.rp("GetShowAppTipsCfgReq");
		return ConfigCtrl.GetShowAppTipsCfgReq();
	}

	/**
	 * @brief 获取静态图片配置
	 */
	public static int getStaticPicCfgReq() {
		JniKLog.rp("GetStaticPicCfgReq");
		return ConfigCtrl.GetStaticPicCfgReq();
	}

	/**
	 * @brief 获取配置电话号码
	 */
	public static int getTelephoneCfgReq() {
		JniKLog.rp("GetTelephoneCfgReq");
		return ConfigCtrl.GetTelephoneCfgReq();
	}

	/**
	 * @brief 获取配置自动呼叫配置
	 */
	public static int getAutoCallCfgReq() {
		JniKLog.rp("GetAutoCallCfgReq");
		return ConfigCtrl.GetAutoCallCfgReq();
	}

	/**
	 * @brief 获取FECC配置
	 */
	public static int getFECCCfgReq() {
		JniKLog.rp("GetFECCCfgReq");
		return ConfigCtrl.GetFECCCfgReq();
	}

	/**
	 * @brief 获取配置自动登录配置
	 */
	public static int getAutoLoginCfgReq() {
		JniKLog.rp("GetAutoLoginCfgReq");
		return ConfigCtrl.GetAutoLoginCfgReq();
	}

	/**
	 * @brief 获取配置非对称网络配置
	 */
	public static int getAsymmetricNetCfgReq() {
		JniKLog.rp("GetAsymmetricNetCfgReq");
		return ConfigCtrl.GetAsymmetricNetCfgReq();
	}

	/**
	 * @brief 获取配置是否使用呼叫转发配置
	 */
	public static int getUseCallFWCfgReq() {
		JniKLog.rp("GetUseCallFWCfgReq");
		return ConfigCtrl.GetUseCallFWCfgReq();
	}

	/**
	 * @brief 获取MC重传参数配置
	 */
	public static int getMCResendParamCfgReq() {
		JniKLog.rp("GetMCResendParamCfgReq");
		return ConfigCtrl.GetMCResendParamCfgReq();
	}

	/**
	 * @brief 获取调整双流源配置
	 */
	public static int getDualStramSrcAdjCfgReq() {
		JniKLog.rp("GetDualStramSrcAdjCfgReq");
		return ConfigCtrl.GetDualStramSrcAdjCfgReq();
	}

	/**
	 * @brief 获取配置呼叫协议类型
	 */
	public static int getCallProtocolCfgReq() {
		JniKLog.rp("GetCallProtocolCfgReq");
		return ConfigCtrl.GetCallProtocolCfgReq();
	}

	/**
	 * Same log-then-forward pattern. The encrypt-type request is sent with no extra handling here,
	 * and the result comes back unchanged.
	 */
	public static int getEncryptTypeCfgReq() {
		JniKLog.rp("GetEncryptTypeCfgReq");
		return ConfigCtrl.GetEncryptTypeCfgReq();
	}

	/**
	 * @brief 获取配置保活间隔
	 */
	public static int getKeepAliveItrvlCfgReq() {
		JniKLog.rp("GetKeepAliveItrvlCfgReq");
		return ConfigCtrl.GetKeepAliveItrvlCfgReq();
	}

	/**
	 * @brief 获取FEC配置
	 */
	public static int getFECCfgReq() {
		JniKLog.rp("GetFECCfgReq");
		return ConfigCtrl.GetFECCfgReq();
	}

	/**
	 * @brief 获取配置呼叫码率级别
	 */
	public static int getCallRateLvCfgReq() {
		JniKLog.rp("GetCallRateLvCfgReq");
		return ConfigCtrl.GetCallRateLvCfgReq();
	}

	/** 获取图像比例配置 */
	public static int getVidBitRationCfgReq() {
		JniKLog.rp("GetVidBitRationCfgReq");
		return ConfigCtrl.GetVidBitRationCfgReq();
	}

	/**
	 * @brief 获取终端信息配置
	 */
	public static int getTerlInfoCfgReq() {
		JniKLog.rp("GetTerlInfoCfgReq");
		return ConfigCtrl.GetTerlInfoCfgReq();
	}

	/**
	 * @brief 获取终端名配置
	 */
	public static int getTerminalNameCfgReq() {
		JniKLog.rp("GetTerminalNameCfgReq");
		return ConfigCtrl.GetTerminalNameCfgReq();
	}

	/**
	 * @brief 获取登录密码
	 */
	public static int getLoginPwdCfgReq() {
		JniKLog.rp("GetLoginPwdCfgReq");
		return ConfigCtrl.GetLoginPwdCfgReq();
	}

	/**
	 * @brief 获取EMAIL配置
	 */
	public static int getEmailCfgReq() {
		JniKLog.rp("GetEmailCfgReq");
		return ConfigCtrl.GetEmailCfgReq();
	}

	/**
	 * @brief 获取端口配置
	 */
	public static int getPortCfgReq() {
		JniKLog.rp("GetPortCfgReq");
		return ConfigCtrl.GetPortCfgReq();
	}

	/** 获取日志管理配置 */
	public static int getLogCfgReq() {
		JniKLog.rp("GetLogCfgReq");
		return ConfigCtrl.GetLogCfgReq();
	}

	/**
	 * @brief 获取系统升级配置
	 */
	public static int getSysUpgradeCfgReq() {
		JniKLog.rp("GetSysUpgradeCfgReq");
		return ConfigCtrl.GetSysUpgradeCfgReq();
	}

	/** 获取会议相关端口配置 */
	public static int getConfUsedPortsCfgReq() {
		JniKLog.rp("GetConfUsedPortsCfgReq");
		return ConfigCtrl.GetConfUsedPortsCfgReq();
	}

	/**
	 * @brief 获取Mc相关端口配置
	 */
	public static int getMcUsedPortsCfgReq() {
		JniKLog.rp("GetMcUsedPortsCfgReq");
		return ConfigCtrl.GetMcUsedPortsCfgReq();
	}

	/**
	 * @brief 获取VOD相关端口配置
	 */
	public static int getVodUsedPortsCfgReq() {
		JniKLog.rp("GetVodUsedPortsCfgReq");
		return ConfigCtrl.GetVodUsedPortsCfgReq();
	}

	/**
	 * @brief 获取IM相关端口配置
	 */
	public static int getImUsedPortsCfgReq() {
		JniKLog.rp("GetImUsedPortsCfgReq");
		return ConfigCtrl.GetImUsedPortsCfgReq();
	}

	/**
	 * @brief 获取IM登录信息配置
	 */
	public static int getLoginIMCfgReq() {
		JniKLog.rp("GetLoginIMCfgReq");
		return ConfigCtrl.GetLoginIMCfgReq();
	}

	/**
	 * @brief 获取带宽配置
	 */
	public static int getBandWidthCfgReq() {
		JniKLog.rp("GetBandWidthCfgReq");
		return ConfigCtrl.GetBandWidthCfgReq();
	}

	/** 获取SYSCTRL服务器信息 */
	public static int getSysCtrlSrvInfoCfgReq() {
		JniKLog.rp("GetSysCtrlSrvInfoCfgReq");
		return ConfigCtrl.GetSysCtrlSrvInfoCfgReq();
	}

	/** 获取SYSCTRL服务器个数 */
	public static int getSysCtrlSrvNumCfgReq() {
		JniKLog.rp("GetSysCtrlSrvNumCfgReq");
		return ConfigCtrl.GetSysCtrlSrvNumCfgReq();
	}

	/** 获取SYSCTRL默认服务器信息 */
	public static int getSysCtrlDefSrvInfoCfgReq() {
		JniKLog.rp("GetSysCtrlDefSrvInfoCfgReq");
		return ConfigCtrl.GetSysCtrlDefSrvInfoCfgReq();
	}

	/** 获取SYSCTRL默认服务器个数 */
	public static int getSysCtrlDefSrvNumCfgReq() {
		JniKLog.rp("GetSysCtrlDefSrvNumCfgReq");
		return ConfigCtrl.GetSysCtrlDefSrvNumCfgReq();
	}

	/** 获取接听模式配置 */
	public static int getAnswerModeCfgReq() {
		JniKLog.rp("GetAnswerModeCfgReq");
		return ConfigCtrl.GetAnswerModeCfgReq();
	}

	/**
	 * Same log-then-forward pattern. The call-bitrate request goes straight through, and
	 * ConfigCtrl's int is returned as is.
	 */
	public static int getCallBitrateCfgReq() {
		JniKLog.rp("GetCallBitrateCfgReq");
		return ConfigCtrl.GetCallBitrateCfgReq();

	}

	/** 获取自动发送共享内容配置 */
	public static int getAutoSendSharedContentCfgReq() {
		JniKLog.rp("GetAutoSendSharedContentCfgReq");
		return ConfigCtrl.GetAutoSendSharedContentCfgReq();
	}

	/** 获取登录平台服务器配置 */
	public static int getLoginPlatformSrvCfgReq() {
		JniKLog.rp("GetLoginPlatformSrvCfgReq");
		return ConfigCtrl.GetLoginPlatformSrvCfgReq();
	}

	/** 获取平滑发送配置 */
	public static int getSmoothSendCfgReq() {
		JniKLog.rp("GetSmoothSendCfgReq");
		return ConfigCtrl.GetSmoothSendCfgReq();
	}

	/** 获取TELNET配置信息 */
	public static int getUseTelnetCfgReq() {
		JniKLog.rp("GetUseTelnetCfgReq");
		return ConfigCtrl.GetUseTelnetCfgReq();
	}

	/** 获取HTTP配置信息 */
	public static int getUseHTTPCfgReq() {
		JniKLog.rp("GetUseHTTPCfgReq");
		return ConfigCtrl.GetUseHTTPCfgReq();
	}

	/** 获取FTP配置信息 */
	public static int getUseFtpCfgReq() {
		JniKLog.rp("GetUseFtpCfgReq");
		return ConfigCtrl.GetUseFtpCfgReq();
	}

	/** 获取H323协议栈的类型是否使用标准的 */
	public static int getIsH323StackStandCfgReq() {
		JniKLog.rp("GetIsH323StackStandCfgReq");
		return ConfigCtrl.GetIsH323StackStandCfgReq();
	}

	/** 获取H323作为主叫方使用端口 */
	public static int getH323CallingPortCfgReq() {
		JniKLog.rp("GetH323CallingPortCfgReq");
		return ConfigCtrl.GetH323CallingPortCfgReq();
	}

	/** 获取H264 SVC配置 */
	public static int getH264SvcCfgReq() {
		JniKLog.rp("GetH264SvcCfgReq");
		return ConfigCtrl.GetH264SvcCfgReq();
	}

	/** 获取负载自适应方式配置 */
	public static int getLoadAdaptiveVidCfgReq() {
		JniKLog.rp("GetLoadAdaptiveVidCfgReq");
		return ConfigCtrl.GetLoadAdaptiveVidCfgReq();
	}

	/** 获取内置MC双流配置 */
	public static int getInnerMcAssVidCfgReq() {
		JniKLog.rp("GetInnerMcAssVidCfgReq");
		return ConfigCtrl.GetInnerMcAssVidCfgReq();
	}

	/**
	 * @brief 获取VGA图像调整配置
	 */
	public static int getVGAImageAdjustCfgReq() {
		JniKLog.rp("GetVGAImageAdjustCfgReq");
		return ConfigCtrl.GetVGAImageAdjustCfgReq();
	}

	/**
	 * @brief 获取视频源标识的配置
	 */
	public static int getVideoSrcTagCfgReq() {
		JniKLog.rp("GetVideoSrcTagCfgReq");
		return ConfigCtrl.GetVideoSrcTagCfgReq();
	}

	/**
	 * @brief 获取配置抓拍FTP配置
	 */
	public static int getSnapShotFtpCfgReq() {
		JniKLog.rp("GetSnapShotFtpCfgReq");
		return ConfigCtrl.GetSnapShotFtpCfgReq();
	}

	/**
	 * @brief 获取配置VGA输出亮度配置
	 */
	public static int getVgaOutBrightCfgReq() {
		JniKLog.rp("GetVgaOutBrightCfgReq");
		return ConfigCtrl.GetVgaOutBrightCfgReq();
	}

	/**
	 * @brief 获取配置vga输出对比度配置
	 */
	public static int getVgaOutContrastCfgReq() {
		JniKLog.rp("GetVgaOutContrastCfgReq");
		return ConfigCtrl.GetVgaOutContrastCfgReq();
	}

	/**
	 * @brief 获取预置位名称配置
	 */
	public static int getPresetNameInfoCfgReq() {
		JniKLog.rp("GetPresetNameInfoCfgReq");
		return ConfigCtrl.GetPresetNameInfoCfgReq();
	}

	/** 获取高清第一主流显示比例 */
	public static int getHDPri1stDisplayRatioCfgReq() {
		JniKLog.rp("GetHDPri1stDisplayRatioCfgReq");
		return ConfigCtrl.GetHDPri1stDisplayRatioCfgReq();
	}

	/** 获取高清第二主流显示比例 */
	public static int getHDPri2ndDisplayRatioCfgReq() {
		JniKLog.rp("GetHDPri2ndDisplayRatioCfgReq");
		return ConfigCtrl.GetHDPri2ndDisplayRatioCfgReq();
	}

	/** 获取高清双流源显示比例 */
	public static int getHDAssDisplayRatioCfgReq() {
		JniKLog.rp("GetHDAssDisplayRatioCfgReq");
		return ConfigCtrl.GetHDAssDisplayRatioCfgReq();
	}

	/** 获取H460配置 */
	public static int getH460CfgReq() {
		JniKLog.rp("GetH460CfgReq");
		return ConfigCtrl.GetH460CfgReq();
	}

	/** 获取h323代理配置 */
	public static int getH323PxyCfgReq() {
		JniKLog.rp("GetH323PxyCfgReq");
		return ConfigCtrl.GetH323PxyCfgReq();
	}

	/** 获取短消息配置 */
	public static int getShortMsgCfgReq() {
		JniKLog.rp("GetShortMsgCfgReq");
		return ConfigCtrl.GetShortMsgCfgReq();
	}

	/** 获取显示模式配置 */
	public static int getDispModeCfgReq() {
		JniKLog.rp("GetDispModeCfgReq");
		return ConfigCtrl.GetDispModeCfgReq();
	}

	/** 获取高清输出模式配置 */
	public static int getHDResOutputCfgReq() {
		JniKLog.rp("GetHDResOutputCfgReq");
		return ConfigCtrl.GetHDResOutputCfgReq();
	}

	/** 获取自动画中画配置 */
	public static int getAutoPIPCfgReq() {
		JniKLog.rp("GetAutoPIPCfgReq");
		return ConfigCtrl.GetAutoPIPCfgReq();
	}

	/** 获取呼入铃声配置 */
	public static int getCallInRingCfgReq() {
		JniKLog.rp("GetCallInRingCfgReq");
		return ConfigCtrl.GetCallInRingCfgReq();
	}

	/** 获取呼出铃声配置 */
	public static int getCallOutRingCfgReq() {
		JniKLog.rp("GetCallOutRingCfgReq");
		return ConfigCtrl.GetCallOutRingCfgReq();
	}

	/** 获取呼入铃声配置 */
	public static int getCallInRingRtCfgReq() {
		JniKLog.rp("GetCallInRingRtCfgReq");
		return ConfigCtrl.GetCallInRingRtCfgReq();
	}

	/** 获取呼出铃声配置 */
	public static int getCallOutRingRtCfgReq() {
		JniKLog.rp("GetCallOutRingRtCfgReq");
		return ConfigCtrl.GetCallOutRingRtCfgReq();
	}

	/** 获取键盘铃声配置 */
	public static int getKeyboardRingCfgReq() {
		JniKLog.rp("GetKeyboardRingCfgReq");
		return ConfigCtrl.GetKeyboardRingCfgReq();
	}

	/**
	 * @brief 获取是否使用预置位的banner显示
	 */
	public static int getEnablePresetBannerCfgReq() {
		JniKLog.rp("GetEnablePresetBannerCfgReq");
		return ConfigCtrl.GetEnablePresetBannerCfgReq();
	}

	/**
	 * @brief 获取osd banner信息
	 */
	public static int getOsdBannerInfoCfgReq() {
		JniKLog.rp("GetOsdBannerInfoCfgReq");
		return ConfigCtrl.GetOsdBannerInfoCfgReq();
	}

	/**
	 * @brief 获取osd banner信息
	 */
	public static int getMtcBannerInfoCfgReq() {
		JniKLog.rp("GetMtcBannerInfoCfgReq");
		return ConfigCtrl.GetOsdBannerInfoCfgReq();
	}

	/** 获取label配置信息 */
	public static int getLabelInfoCfgReq() {
		JniKLog.rp("GetLabelInfoCfgReq");
		return ConfigCtrl.GetLabelInfoCfgReq();
	}

	/** 获取自动睡眠配置 */
	public static int getAutoSleepCfgReq() {
		JniKLog.rp("GetAutoSleepCfgReq");
		return ConfigCtrl.GetAutoSleepCfgReq();
	}

	/** 获取系统时间配置 */
	public static int getSysTimeCfgReq() {
		JniKLog.rp("GetSysTimeCfgReq");
		return ConfigCtrl.GetSysTimeCfgReq();
	}

	/** 获取麦克风增益配置 */
	public static int getMicGainCfgReq() {
		JniKLog.rp("GetMicGainCfgReq");
		return ConfigCtrl.GetMicGainCfgReq();
	}

	/** 获取回音消除调试配置 */
	public static int getAecDebugCfgReq() {
		JniKLog.rp("GetAecDebugCfgReq");
		return ConfigCtrl.GetAecDebugCfgReq();
	}

	/** 获取音频输入端口列表配置 */
	public static int getAudInPortListCfgReq() {
		JniKLog.rp("GetAudInPortListCfgReq");
		return ConfigCtrl.GetAudInPortListCfgReq();
	}

	/** 获取音频输出端口列表配置 */
	public static int getAudOutPortListCfgReq() {
		JniKLog.rp("GetAudOutPortListCfgReq");
		return ConfigCtrl.GetAudOutPortListCfgReq();
	}

	/** 获取第一主流输入端口配置 */
	public static int getPri1stVidInPortCfgReq() {
		JniKLog.rp("GetPri1stVidInPortCfgReq");
		return ConfigCtrl.GetPri1stVidInPortCfgReq();
	}

	/** 获取第二主流输入端口配置 */
	public static int getPri2ndVidInPortCfgReq() {
		JniKLog.rp("GetPri2ndVidInPortCfgReq");
		return ConfigCtrl.GetPri2ndVidInPortCfgReq();
	}

	/** 获取双流源输入端口配置 */
	public static int getAssVidInPortCfgReq() {
		JniKLog.rp("GetAssVidInPortCfgReq");
		return ConfigCtrl.GetAssVidInPortCfgReq();
	}

	/** 获取多画面配置信息 */
	public static int getMultiVideoCfgReq() {
		JniKLog.rp("GetMultiVideoCfgReq");
		return ConfigCtrl.GetMultiVideoCfgReq();
	}

	/** 获取画面矩阵方案配置 */
	public static int getVideoMatrixSchemeCfgReq() {
		JniKLog.rp("GetVideoMatrixSchemeCfgReq");
		return ConfigCtrl.GetVideoMatrixSchemeCfgReq();
	}

	/** 获取上一次显示的配置 */
	public static int getLastDisplayCfgReq() {
		JniKLog.rp("GetLastDisplayCfgReq");
		return ConfigCtrl.GetLastDisplayCfgReq();
	}

	/** 获取图像噪声等级配置 */
	public static int getImageNoiseLevelCfgReq() {
		JniKLog.rp("GetImageNoiseLevelCfgReq");
		return ConfigCtrl.GetImageNoiseLevelCfgReq();
	}

	/** 获取图像增强配置 */
	public static int getImageEnhancementCfgReq() {
		JniKLog.rp("GetImageEnhancementCfgReq");
		return ConfigCtrl.GetImageEnhancementCfgReq();
	}

	/** 获取第一主流变形拉伸配置 */
	public static int getPri1stDeformationTensileCfgReq() {
		JniKLog.rp("GetPri1stDeformationTensileCfgReq");
		return ConfigCtrl.GetPri1stDeformationTensileCfgReq();
	}

	/** 获取第二主流变形拉伸 */
	public static int getPri2ndDeformationTensileCfgReq() {
		JniKLog.rp("GetPri2ndDeformationTensileCfgReq");
		return ConfigCtrl.GetPri2ndDeformationTensileCfgReq();
	}

	/** 获取双流源变形拉伸 */
	public static int getAssDeformationTensileCfgReq() {
		JniKLog.rp("GetAssDeformationTensileCfgReq");
		return ConfigCtrl.GetAssDeformationTensileCfgReq();
	}

	/** 获取第一主流图像放大缩小配置 */
	public static int getPri1stGeometricScalingCfgReq() {
		JniKLog.rp("GetPri1stGeometricScalingCfgReq");
		return ConfigCtrl.GetPri1stGeometricScalingCfgReq();
	}

	/** 获取第二主流图像放大缩小配置 */
	public static int getPri2ndGeometricScalingCfgReq() {
		JniKLog.rp("GetPri2ndGeometricScalingCfgReq");
		return ConfigCtrl.GetPri2ndGeometricScalingCfgReq();
	}

	/** 获取双流源图像放大缩小配置 */
	public static int getAssGeometricScalingCfgReq() {
		JniKLog.rp("GetAssGeometricScalingCfgReq");
		return ConfigCtrl.GetAssGeometricScalingCfgReq();
	}

	/** 获取边沿像素配置 */
	public static int getEdgePixelCfgReq() {
		JniKLog.rp("GetEdgePixelCfgReq");
		return ConfigCtrl.GetEdgePixelCfgReq();
	}

	/** 获取摄像机列表配置 */
	public static int getCameraListCfgReq() {
		JniKLog.rp("GetCameraListCfgReq");
		return ConfigCtrl.GetCameraListCfgReq();
	}

	/** 获取串口控制参数 */
	public static int getSerialCtrlCfgReq() {
		JniKLog.rp("GetSerialCtrlCfgReq");
		return ConfigCtrl.GetSerialCtrlCfgReq();
	}

	/** 获取路由配置表 */
	public static int getRouteCfgListCfgReq() {
		JniKLog.rp("GetRouteCfgListCfgReq");
		return ConfigCtrl.GetRouteCfgListCfgReq();
	}

	/**
	 * Same log-then-forward pattern. The Ethernet work-mode list request takes no argument, and
	 * the result is passed back unchanged.
	 */
	public static int getEthWorkModeListCfgReq() {
		JniKLog.rp("GetEthWorkModeListCfgReq");
		return ConfigCtrl.GetEthWorkModeListCfgReq();
	}

	/**
	 * @brief 获取网络配置
	 */
	public static int getEthnetCfgReq() {
		JniKLog.rp("GetEthnetCfgReq");
		return ConfigCtrl.GetEthnetCfgReq();
	}

	/** 获取Ethernet的PPPoE网络配置 */
	public static int getEthPPPoECfgReq() {
		JniKLog.rp("GetEthPPPoECfgReq");
		return ConfigCtrl.GetEthPPPoECfgReq();
	}

	/**
	 * @brief 获取wifi工作模式请求
	 */
	public static int getWifiWorkModeCfgReq() {
		JniKLog.rp("GetWifiWorkModeCfgReq");
		return ConfigCtrl.GetWifiWorkModeCfgReq();
	}

	/**
	 * @brief 获取wifi ap模式配置请求
	 */
	public static int getWifiApCfgReq() {
		JniKLog.rp("GetWifiApCfgReq");
		return ConfigCtrl.GetWifiApCfgReq();
	}

	/**
	 * @brief 获取wifi client模式配置请求
	 */
	public static int getWifiClientCfgReq() {
		JniKLog.rp("GetWifiClientCfgReq");
		return ConfigCtrl.GetWifiClientCfgReq();
	}

	/**
	 * @brief get E1 config req
	 */
	public static int getE1CfgReq() {
		JniKLog.rp("GetE1CfgReq");
		return ConfigCtrl.GetE1CfgReq();
	}

	/**
	 * @brief get curconnected wifi infos
	 */
	public static int getWifiCurConnectedInfoCfgReq() {
		JniKLog.rp("GetWifiCurConnectedInfoCfgReq");
		return ConfigCtrl.GetWifiCurConnectedInfoCfgReq();
	}

	/**
	 * @brief get mobile data work mode config req
	 */
	public static int getMobileDataWorkModeCfgReq() {
		JniKLog.rp("GetMobileDataWorkModeCfgReq");
		return ConfigCtrl.GetMobileDataWorkModeCfgReq();
	}

	/**
	 * @brief get  mobile data connected infos
	 */
	public static int getMobileDataConnectedInfoCfgReq() {
		JniKLog.rp("GetMobileDataConnectedInfoCfgReq");
		return ConfigCtrl.GetMobileDataConnectedInfoCfgReq();
	}

	/**
	 * @brief get using net type
	 */
	public static int getNetUsedInfoCfgReq() {
		JniKLog.rp("GetNetUsedInfoCfgReq");
		return ConfigCtrl.GetNetUsedInfoCfgReq();
	}

	/**
	 * @brief 获取服务QoS
	 */
	public static int getIPQoSCfg(String strbufJsonCfg) {
		// A null argument returns -1 at once. Nothing is logged, and ConfigCtrl is never called,
		// so ConfigCtrl never receives a null here. Callers must treat -1 as "nothing sent" for
		// this case.
		if (null == strbufJsonCfg) {
			return -1;
		}
		// The log line carries the full JSON text next to the request name. Anything placed in the
		// argument shows up in the log as written.
		JniKLog.rp("GetIPQoSCfg", strbufJsonCfg);
		// ConfigCtrl takes a StringBuffer, so a new one is built from the string on every call.
		// The caller's String itself can't change, since Java strings are immutable.
		return ConfigCtrl.GetIPQoSCfg(new StringBuffer(strbufJsonCfg));
	}

	/**
	 * @brief 获取MTU(最大传输单元)
	 */
	public static int getMTUCfg(String strbufJsonCfg) {
		// Same null rule as getIPQoSCfg. A null argument returns -1 with no log entry and no
		// ConfigCtrl call.
		if (null == strbufJsonCfg) {
			return -1;
		}
		// The JSON argument goes into the log with the request name, as in getIPQoSCfg.
		JniKLog.rp("GetMTUCfg", strbufJsonCfg);
		// A fresh StringBuffer is made from the argument for each call, because ConfigCtrl expects
		// a StringBuffer. The caller's String stays as passed.
		return ConfigCtrl.GetMTUCfg(new StringBuffer(strbufJsonCfg));
	}

}
