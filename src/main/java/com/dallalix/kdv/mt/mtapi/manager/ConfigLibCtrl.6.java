package com.dallalix.kdv.mt.mtapi.manager;
import com.dallalix.kdv.mt.mtapi.ConfigCtrl;
import com.utils.JniKLog;

// Static wrappers that read configuration through ConfigCtrl, logging each request.
public class ConfigLibCtrl {
	
	/**
	 * 功能：获取NAT配置
	 */
	public static int getNatCfg(String strbufJsonCfg) {
		// getNatCfg and the three methods after it return -1 for null before logging, so
		// ConfigCtrl is not called. An empty string is not rejected and is passed on as an empty
		// buffer.
		if (null == strbufJsonCfg) {
			return -1;
		}
		// Logged before the call, so the entry records the request as sent, not what the buffer
		// holds afterwards.
		JniKLog.rp("GetNatCfg", strbufJsonCfg);
		// The StringBuffer is a copy made only for this call and is not returned. Whatever it
		// holds after the call is not visible to the caller, only the int result is.
		return ConfigCtrl.GetNatCfg(new StringBuffer(strbufJsonCfg));
	}
	
	/**
	 * 功能：获取当前APS信息列表
	 */
	public static int getAPSListCfg(String strbufJsonCfg) {
		if (null == strbufJsonCfg) {
			return -1;
		}
		JniKLog.rp("GetAPSListCfg", strbufJsonCfg);
		return ConfigCtrl.GetAPSListCfg(new StringBuffer(strbufJsonCfg));
	}
	
	/**
	 * 功能：获取当前APS配置
	 */
	public static int getCurAPSCfg(String strbufJsonCfg) {
		if (null == strbufJsonCfg) {
			return -1;
		}
		JniKLog.rp("GetCurAPSCfg", strbufJsonCfg);
		return ConfigCtrl.GetCurAPSCfg(new StringBuffer(strbufJsonCfg));
	}
	
	/**
	 * 功能：获取当前APS登录参数配置
	 */
	public static int getApsLoginParamCfg(String strbufJsonCfg) {
		if (null == strbufJsonCfg) {
			return -1;
		}
		JniKLog.rp("GetApsLoginParamCfg", strbufJsonCfg);
		return ConfigCtrl.GetApsLoginParamCfg(new StringBuffer(strbufJsonCfg));
	}

	/**
	 * 功能：获取NTS配置
	 */
	public static int getNTSCfg(String strbufJsonCfg) {
		// new StringBuffer(null) throws NullPointerException, so a null String fails here. It does
		// not return -1 the way getNatCfg and the three methods after it do. The buffer built here
		// is not returned, so only the int result reaches the caller.
		return getNTSCfg(new StringBuffer(strbufJsonCfg));
	}

	/**
	 * This overload has no null or empty check, unlike the StringBuffer overloads after it. The
	 * caller's argument, null included, goes to the log and to ConfigCtrl unchanged. An empty
	 * buffer passed here is the same object ConfigCtrl receives.
	 */
	public static int getNTSCfg(StringBuffer strbufJsonCfg) {
		JniKLog.rp("GetNTSCfg", strbufJsonCfg);
		return ConfigCtrl.GetNTSCfg(strbufJsonCfg);
	}

	/**
	 * 功能：获取网络校时配置
	 */
	public static int getNTPCfg(String strbufJsonCfg) {
		// Every String overload from here on follows this pattern. A null argument throws
		// NullPointerException in the StringBuffer constructor, so it never reaches the null check
		// in the overload. That check therefore only sees empty strings from this path. The
		// temporary buffer is not kept, so the caller gets only the int result.
		return getNTPCfg(new StringBuffer(strbufJsonCfg));
	}

	/**
	 * Null and empty input are treated alike. Both become a fresh empty buffer, so from here on
	 * neither the log nor ConfigCtrl receives null.
	 */
	public static int getNTPCfg(StringBuffer strbufJsonCfg) {
		// An empty buffer is swapped for a new one, just as null is. So the caller's empty buffer
		// is never the object handed to ConfigCtrl, and anything placed in the replacement is lost
		// when this method returns. A caller that wants to read the buffer back after the call
		// must pass a non-empty one. The same holds for every StringBuffer overload below.
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		// Logged after the replacement, so a null argument appears in the log as an empty buffer.
		JniKLog.rp("GetNTPCfg", strbufJsonCfg);
		return ConfigCtrl.GetNTPCfg(strbufJsonCfg);
	}

	/**
	 * 功能：查询VOD配置
	 */
	public static int getVODCfg(String strbufJsonCfg) {
		return getVODCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getVODCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetVODCfg", strbufJsonCfg);
		return ConfigCtrl.GetVODCfg(strbufJsonCfg);
	}

	/**
	 * 功能：查询流媒体播放服务器配置
	 */
	public static int getStreamPlayerCfg(String strbufJsonCfg) {
		return getStreamPlayerCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getStreamPlayerCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetStreamPlayerCfg", strbufJsonCfg);
		return ConfigCtrl.GetStreamPlayerCfg(strbufJsonCfg);
	}
	
	/**
	 * 功能：查询MtMicroBlog
	 */
	public static int getMtMicroBlogCfg(String strbufJsonCfg) {
		return getMtMicroBlogCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getMtMicroBlogCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetMtMicroBlogCfg", strbufJsonCfg);
		return ConfigCtrl.GetMtMicroBlogCfg(strbufJsonCfg);
	}

	/**
	 * 功能：查询Socks5代理配置参数
	 */
	public static int getSocks5PxyCfg(String strbufJsonCfg) {
		return getSocks5PxyCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getSocks5PxyCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetSocks5PxyCfg", strbufJsonCfg);
		return ConfigCtrl.GetSocks5PxyCfg(strbufJsonCfg);
	}

	/**
	 * 功能：查询服务器登录策略
	 */
	public static int getSvrLoginTacticsCfg(String strbufJsonCfg) {
		return getSvrLoginTacticsCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getSvrLoginTacticsCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetSvrLoginTacticsCfg", strbufJsonCfg);
		return ConfigCtrl.GetSvrLoginTacticsCfg(strbufJsonCfg);
	}

	/**
	 * 功能：服务器登录状态
	 */
	public static int getSvrLoginStatusCfg(String strbufJsonCfg) {
		return getSvrLoginStatusCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getSvrLoginStatusCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetSvrLoginStatusCfg", strbufJsonCfg);
		return ConfigCtrl.GetSvrLoginStatusCfg(strbufJsonCfg);
	}

	/**
	 * 功能：查询H323配置
	 */
	public static int getH323Cfg(String strbufJsonCfg) {
		return getH323Cfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getH323Cfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetH323Cfg", strbufJsonCfg);
		return ConfigCtrl.GetH323Cfg(strbufJsonCfg);
	}

	/**
	 * 功能：获取SIP配置
	 */
	public static int getSipCfg(StringBuffer strbufJsonCfg) {
		// getSipCfg has only the StringBuffer overload. A caller holding a String has to wrap it
		// itself, and keeping that buffer lets it read the buffer after the call, provided the
		// buffer is not empty.
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetSipCfg", strbufJsonCfg);
		return ConfigCtrl.GetSipCfg(strbufJsonCfg);
	}

	/**
	 * 功能：查询卫星MC模式下配置参数
	 */
	public static int getSatelliteCfg(String strbufJsonCfg) {
		return getSatelliteCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getSatelliteCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetSatelliteCfg", strbufJsonCfg);
		return ConfigCtrl.GetSatelliteCfg(strbufJsonCfg);
	}

	/**
	 * 功能：查询多点会议模式下配置参数
	 */
	public static int getMCCfg(String strbufJsonCfg) {
		return getMCCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getMCCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetMCCfg", strbufJsonCfg);
		return ConfigCtrl.GetMCCfg(strbufJsonCfg);
	}

	/**
	 * 功能：查询本地音频输入音量
	 */
	public static int getAudVolInCfg(String strbufJsonCfg) {
		return getAudVolInCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getAudVolInCfg(StringBuffer strbufJsonCfg) { 
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		} 
		JniKLog.rp("GetAudVolInCfg", strbufJsonCfg);
		return ConfigCtrl.GetAudVolInCfg(strbufJsonCfg);
	}

	/**
	 * 功能：查询本地音频输出音量
	 */
	public static int getAudVolOutCfg(String strbufJsonCfg) {
		return getAudVolOutCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getAudVolOutCfg(StringBuffer strbufJsonCfg) { 
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		} 
		JniKLog.rp("GetAudVolOutCfg", strbufJsonCfg);
		return ConfigCtrl.GetAudVolOutCfg(strbufJsonCfg);
	}

	/**
	 * 功能：查询噪声抑制配置
	 */
	public static int getAnsCfg(String strbufJsonCfg) {
		return getAnsCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getAnsCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetAnsCfg", strbufJsonCfg);
		return ConfigCtrl.GetAnsCfg(strbufJsonCfg);
	}

	/**
	 * 功能：查询自动音量控制
	 */
	public static int getAgcCfg(String strbufJsonCfg) {
		return getAgcCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getAgcCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetAgcCfg", strbufJsonCfg);
		return ConfigCtrl.GetAgcCfg(strbufJsonCfg);
	}

	/**
	 * 功能：查询回音消除
	 */
	public static int getAecCfg(String strbufJsonCfg) {
		return getAecCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getAecCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetAecCfg", strbufJsonCfg);
		return ConfigCtrl.GetAecCfg(strbufJsonCfg);
	}

	/**
	 * 功能：查询丢包重传配置
	 */
	public static int getLostPktResendCfg(String strbufJsonCfg) {
		return getLostPktResendCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getLostPktResendCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetLostPktResendCfg", strbufJsonCfg); 
		return ConfigCtrl.GetLostPktResendCfg(strbufJsonCfg);
	}
	
	/**
	 * 功能：查询音频优先配置
	 */
	public static int getAudioPrecedenceCfg(String strbufJsonCfg) {
		return getAudioPrecedenceCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getAudioPrecedenceCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetAudioPrecedenceCfg", strbufJsonCfg);
		return ConfigCtrl.GetAudioPrecedenceCfg(strbufJsonCfg);
	} 

	/**
	 * 功能：查询主视频编码参数配置
	 */
	public static int getPriVidEncParamCfg(String strbufJsonCfg) {
		return getPriVidEncParamCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getPriVidEncParamCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetPriVidEncParamCfg", strbufJsonCfg);
		return ConfigCtrl.GetPriVidEncParamCfg(strbufJsonCfg);
	}

	/**
	 * 功能：查询辅视频编码参数配置
	 */
	public static int getAssVidEncParamCfg(String strbufJsonCfg) {
		return getAssVidEncParamCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getAssVidEncParamCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetAssVidEncParamCfg", strbufJsonCfg);
		return ConfigCtrl.GetAssVidEncParamCfg(strbufJsonCfg);
	}

	/**
	 * 功能：查询视频解码参数配置
	 */
	public static int getVideoDecParamCfg(String strbufJsonCfg) {
		return getVideoDecParamCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getVideoDecParamCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetVideoDecParamCfg", strbufJsonCfg);
		return ConfigCtrl.GetVideoDecParamCfg(strbufJsonCfg);
	}

	/**
	 * 功能：查询在呼叫中的音频优先配置
	 */
	public static int getAudioPriorCfg(String strbufJsonCfg) {
		return getAudioPriorCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getAudioPriorCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetAudioPriorCfg", strbufJsonCfg);
		return ConfigCtrl.GetAudioPriorCfg(strbufJsonCfg);
	}

	/**
	 * 功能：查询在呼叫中的视频优先配置
	 */
	public static int getPriVidPriorCfg(String strbufJsonCfg) {
		return getPriVidPriorCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getPriVidPriorCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetPriVidPriorCfg", strbufJsonCfg);
		return ConfigCtrl.GetPriVidPriorCfg(strbufJsonCfg);
	}
	
	/**
	 * 功能：查询电脑辅流传送优先配置
	 */
	public static int getPcAssVidPriorCfg(String strbufJsonCfg) {
		return getPcAssVidPriorCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getPcAssVidPriorCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetPcAssVidPriorCfg", strbufJsonCfg);
		return ConfigCtrl.GetPcAssVidPriorCfg(strbufJsonCfg);
	}
	
	/**
	 * 功能：查询视频辅流传送优先配置
	 */
	public static int getVidAssVidPriorCfg(String strbufJsonCfg) {
		return getVidAssVidPriorCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getVidAssVidPriorCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetVidAssVidPriorCfg", strbufJsonCfg);
		return ConfigCtrl.GetVidAssVidPriorCfg(strbufJsonCfg);
	}

	/**
	 * 功能：查询空闲时播放动画或音乐配置
	 */
	public static int getPlayAniSoundInIdleCfg(String strbufJsonCfg) {
		return getPlayAniSoundInIdleCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getPlayAniSoundInIdleCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetPlayAniSoundInIdleCfg", strbufJsonCfg);
		return ConfigCtrl.GetPlayAniSoundInIdleCfg(strbufJsonCfg);
	}

	/**
	 * 功能：查询本机视频源
	 */
	public static int getCodecVideoSrcCfg(String strbufJsonCfg) {
		return getCodecVideoSrcCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getCodecVideoSrcCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetCodecVideoSrcCfg", strbufJsonCfg);
		return ConfigCtrl.GetCodecVideoSrcCfg(strbufJsonCfg);
	}

	/**
	 * 功能：获取当前会议信息
	 */
	public static int getMCInfoCfg(String strbufJsonCfg) {
		return getMCInfoCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getMCInfoCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetMCInfoCfg", strbufJsonCfg);
		return ConfigCtrl.GetMCInfoCfg(strbufJsonCfg);
	}

	/**
	 * 功能：查询当前呼叫信息
	 */
	public static int getCallInfoCfg(String strbufJsonCfg) {
		return getCallInfoCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getCallInfoCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetCallInfoCfg", strbufJsonCfg);
		return ConfigCtrl.GetCallInfoCfg(strbufJsonCfg);
	}

	/**
	 * 功能：查询通道信息
	 */
	public static int getChanInfoCfg(String strbufJsonCfg) {
		return getChanInfoCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getChanInfoCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetChanInfoCfg", strbufJsonCfg);
		return ConfigCtrl.GetChanInfoCfg(strbufJsonCfg);
	}

	/**
	 * 功能：查询是否卫星MT
	 */
	public static int getIsSatelliteMTCfg(String strbufJsonCfg) {
		return getIsSatelliteMTCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getIsSatelliteMTCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetIsSatelliteMTCfg", strbufJsonCfg);
		return ConfigCtrl.GetIsSatelliteMTCfg(strbufJsonCfg);
	}

	/**
	 * 功能：查询主席轮询方案
	 */
	public static int getChrmanPollSchemesCfg(String strbufJsonCfg) {
		return getChrmanPollSchemesCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getChrmanPollSchemesCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetChrmanPollSchemesCfg", strbufJsonCfg);
		return ConfigCtrl.GetChrmanPollSchemesCfg(strbufJsonCfg);
	}

	/**
	 * 功能：查询主席操作配置
	 */
	public static int getChrmanOperateCfg(String strbufJsonCfg) {
		return getChrmanOperateCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getChrmanOperateCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetChrmanOperateCfg", strbufJsonCfg);
		return ConfigCtrl.GetChrmanOperateCfg(strbufJsonCfg);
	}

	/**
	 * 功能：显示会议状态
	 */
	public static int getShowConfStateCfg(String strbufJsonCfg) {
		return getShowConfStateCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getShowConfStateCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetShowConfStateCfg", strbufJsonCfg);
		return ConfigCtrl.GetShowConfStateCfg(strbufJsonCfg);
	}

	/**
	 * 功能：会议时长显示
	 */
	public static int getShowConfTimeCfg(String strbufJsonCfg) {
		return getShowConfTimeCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getShowConfTimeCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetShowConfTimeCfg", strbufJsonCfg);
		return ConfigCtrl.GetShowConfTimeCfg(strbufJsonCfg);
	}

	/**
	 * 功能：时间显示
	 */
	public static int getShowSystimeTimeCfg(String strbufJsonCfg) {
		return getShowSystimeTimeCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getShowSystimeTimeCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetShowSystimeTimeCfg", strbufJsonCfg);
		return ConfigCtrl.GetShowSystimeTimeCfg(strbufJsonCfg);
	}

	/**
	 * 功能：显示会议中短消息
	 */
	public static int getShowShortMsgInConfCfg(String strbufJsonCfg) {
		return getShowShortMsgInConfCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getShowShortMsgInConfCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetShowShortMsgInConfCfg", strbufJsonCfg);
		return ConfigCtrl.GetShowShortMsgInConfCfg(strbufJsonCfg);
	}

	/**
	 * 功能：是否显示应用提示
	 */
	public static int getShowAppTipsCfg(String strbufJsonCfg) {
		return getShowAppTipsCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getShowAppTipsCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetShowAppTipsCfg", strbufJsonCfg);
		return ConfigCtrl.GetShowAppTipsCfg(strbufJsonCfg);
	}
	
}
