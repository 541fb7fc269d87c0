/*
 * Stand-in for the native library behind com.dallalix.kdv.mt.mtapi.ConfigCtrl: a Robolectric shadow that
 * hands each native the jobs call to MtcEngine. Natives not listed here return 0/null.
 */
package stubs.mtc.shadow;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubs.mtc.MtcEngine;

@Implements(className = "com.dallalix.kdv.mt.mtapi.ConfigCtrl", isInAndroidSdk = false)
public class ShadowConfigCtrl {

	@Implementation
	protected static int EnterDynamicPasswordCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.EnterDynamicPasswordCmd", a0);
	}

	@Implementation
	protected static int GetNetUsedInfoRt(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetNetUsedInfoRt", a0);
	}

	@Implementation
	protected static int GetAecCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetAecCfg", a0);
	}

	@Implementation
	protected static int SetAecCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetAecCfgCmd", a0);
	}

	@Implementation
	protected static int GetAecDebugCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetAecDebugCfg", a0);
	}

	@Implementation
	protected static int SetAecDebugCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetAecDebugCfgCmd", a0);
	}

	@Implementation
	protected static int GetAnsCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetAnsCfg", a0);
	}

	@Implementation
	protected static int SetAnsCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetAnsCfgCmd", a0);
	}

	@Implementation
	protected static int GetAgcCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetAgcCfg", a0);
	}

	@Implementation
	protected static int SetAgcCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetAgcCfgCmd", a0);
	}

	@Implementation
	protected static int SetAutoCallCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetAutoCallCfgCmd", a0);
	}

	@Implementation
	protected static int GetCallInfoCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetCallInfoCfg", a0);
	}

	@Implementation
	protected static int GetCallInRingCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetCallInRingCfg", a0);
	}

	@Implementation
	protected static int GetCallInRingRtCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetCallInRingRtCfg", a0);
	}

	@Implementation
	protected static int SetCallInRingCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetCallInRingCfgCmd", a0);
	}

	@Implementation
	protected static int SetAnswerModeCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetAnswerModeCfgCmd", a0);
	}

	@Implementation
	protected static int GetCallOutRingCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetCallOutRingCfg", a0);
	}

	@Implementation
	protected static int GetCallOutRingRtCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetCallOutRingRtCfg", a0);
	}

	@Implementation
	protected static int SetCallOutRingCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetCallOutRingCfgCmd", a0);
	}

	@Implementation
	protected static int GetKeyboardRingCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetKeyboardRingCfg", a0);
	}

	@Implementation
	protected static int SetKeyboardRingCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetKeyboardRingCfgCmd", a0);
	}

	@Implementation
	protected static int GetAutoPIPCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetAutoPIPCfg", a0);
	}

	@Implementation
	protected static int SetAutoPIPCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetAutoPIPCfgCmd", a0);
	}

	@Implementation
	protected static int SetAutoLoginCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetAutoLoginCfgCmd", a0);
	}

	@Implementation
	protected static int GetSipCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetSipCfg", a0);
	}

	@Implementation
	protected static int GetSipSvrCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetSipSvrCfg", a0);
	}

	@Implementation
	protected static int SetSipSvrCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetSipSvrCfgCmd", a0);
	}

	@Implementation
	protected static int GetAutoSleepCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetAutoSleepCfg", a0);
	}

	@Implementation
	protected static int SetAutoSleepCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetAutoSleepCfgCmd", a0);
	}

	@Implementation
	protected static int SetSnapShotFtpCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetSnapShotFtpCfgCmd", a0);
	}

	@Implementation
	protected static int GetTerminalNameCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetTerminalNameCfg", a0);
	}

	@Implementation
	protected static int SetTerminalNameCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetTerminalNameCfgCmd", a0);
	}

	@Implementation
	protected static int SetLoginPwdCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetLoginPwdCfgCmd", a0);
	}

	@Implementation
	protected static int GetUserPrevilegeCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetUserPrevilegeCfg", a0);
	}

	@Implementation
	protected static int GetUserInfoFromApsCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetUserInfoFromApsCfg", a0);
	}

	@Implementation
	protected static int GetSysTimeCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetSysTimeCfg", a0);
	}

	@Implementation
	protected static int SetSysTimeCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetSysTimeCfgCmd", a0);
	}

	@Implementation
	protected static int GetNTPCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetNTPCfg", a0);
	}

	@Implementation
	protected static int SetNTPCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetNTPCfgCmd", a0);
	}

	@Implementation
	protected static int SetCallBitrateCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetCallBitrateCfgCmd", a0);
	}

	@Implementation
	protected static int GetVgaOutContrastCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetVgaOutContrastCfg", a0);
	}

	@Implementation
	protected static int SetVgaOutContrastCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetVgaOutContrastCfgCmd", a0);
	}

	@Implementation
	protected static int GetVgaOutBrightCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetVgaOutBrightCfg", a0);
	}

	@Implementation
	protected static int SetVgaOutBrightCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetVgaOutBrightCfgCmd", a0);
	}

	@Implementation
	protected static int GetVGAImageAdjustCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetVGAImageAdjustCfg", a0);
	}

	@Implementation
	protected static int SetVGAImageAdjustCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetVGAImageAdjustCfgCmd", a0);
	}

	@Implementation
	protected static int GetCSUCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetCSUCfg", a0);
	}

	@Implementation
	protected static int SetCSUCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetCSUCfgCmd", a0);
	}

	@Implementation
	protected static int GetIsSatelliteMTCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetIsSatelliteMTCfg", a0);
	}

	@Implementation
	protected static int GetSatelliteCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetSatelliteCfg", a0);
	}

	@Implementation
	protected static int SetDualStramSrcAdjCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetDualStramSrcAdjCfgCmd", a0);
	}

	@Implementation
	protected static int GetVideoDecParamCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetVideoDecParamCfg", a0);
	}

	@Implementation
	protected static int SetVideoDecParamCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetVideoDecParamCfgCmd", a0);
	}

	@Implementation
	protected static int GetHDPri1stDisplayRatioCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetHDPri1stDisplayRatioCfg", a0);
	}

	@Implementation
	protected static int SetHDPri1stDisplayRatioCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetHDPri1stDisplayRatioCfgCmd", a0);
	}

	@Implementation
	protected static int GetHDPri2ndDisplayRatioCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetHDPri2ndDisplayRatioCfg", a0);
	}

	@Implementation
	protected static int SetHDPri2ndDisplayRatioCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetHDPri2ndDisplayRatioCfgCmd", a0);
	}

	@Implementation
	protected static int GetHDAssDisplayRatioCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetHDAssDisplayRatioCfg", a0);
	}

	@Implementation
	protected static int SetHDAssDisplayRatioCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetHDAssDisplayRatioCfgCmd", a0);
	}

	@Implementation
	protected static int GetSvrLoginStatusCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetSvrLoginStatusCfg", a0);
	}

	@Implementation
	protected static int SetNmsClientHWInfoCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetNmsClientHWInfoCfgCmd", a0);
	}

	@Implementation
	protected static int GetNMSCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetNMSCfg", a0);
	}

	@Implementation
	protected static int SetNMSCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetNMSCfgCmd", a0);
	}

	@Implementation
	protected static int SetDispModeCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetDispModeCfgCmd", a0);
	}

	@Implementation
	protected static int GetStreamPlayerCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetStreamPlayerCfg", a0);
	}

	@Implementation
	protected static int SetStreamPlayerCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetStreamPlayerCfgCmd", a0);
	}

	@Implementation
	protected static int GetVRSCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetVRSCfg", a0);
	}

	@Implementation
	protected static int SetVRSCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetVRSCfgCmd", a0);
	}

	@Implementation
	protected static int GetVODCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetVODCfg", a0);
	}

	@Implementation
	protected static int SetVODCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetVODCfgCmd", a0);
	}

	@Implementation
	protected static int GetDCSCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetDCSCfg", a0);
	}

	@Implementation
	protected static int SetDCSCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetDCSCfgCmd", a0);
	}

	@Implementation
	protected static int GetDCSServerStateRt(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetDCSServerStateRt", a0);
	}

	@Implementation
	protected static int GetVideoSrcTagCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetVideoSrcTagCfg", a0);
	}

	@Implementation
	protected static int GetMtPlatformApiCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetMtPlatformApiCfg", a0);
	}

	@Implementation
	protected static int GetMtMicroBlogCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetMtMicroBlogCfg", a0);
	}

	@Implementation
	protected static int SetMtcBannerInfoCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetMtcBannerInfoCfgCmd", a0);
	}

	@Implementation
	protected static int GetMtcBannerInfoCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetMtcBannerInfoCfg", a0);
	}

	@Implementation
	protected static int SetAudioPriorCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetAudioPriorCfgCmd", a0);
	}

	@Implementation
	protected static int GetAudioPriorCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetAudioPriorCfg", a0);
	}

	@Implementation
	protected static int SetAudioPrecedenceCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetAudioPrecedenceCfgCmd", a0);
	}

	@Implementation
	protected static int GetAudioPrecedenceCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetAudioPrecedenceCfg", a0);
	}

	@Implementation
	protected static int SetASymmetricNetCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetASymmetricNetCfgCmd", a0);
	}

	@Implementation
	protected static int SetVideoSrcTagCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetVideoSrcTagCfgCmd", a0);
	}

	@Implementation
	protected static int SetApsLoginParamCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetApsLoginParamCfgCmd", a0);
	}

	@Implementation
	protected static int GetApsLoginParamCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetApsLoginParamCfg", a0);
	}

	@Implementation
	protected static int SetSusLoginParamCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetSusLoginParamCfgCmd", a0);
	}

	@Implementation
	protected static int SetHDResOutputCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetHDResOutputCfgCmd", a0);
	}

	@Implementation
	protected static int GetHDResOutputCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetHDResOutputCfg", a0);
	}

	@Implementation
	protected static int SetTRtpSamePortCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetTRtpSamePortCfgCmd", a0);
	}

	@Implementation
	protected static int SetUseCallFWCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetUseCallFWCfgCmd", a0);
	}

	@Implementation
	protected static int GetEnablePresetBannerCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetEnablePresetBannerCfg", a0);
	}

	@Implementation
	protected static int SetEnablePresetBannerCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetEnablePresetBannerCfgCmd", a0);
	}

	@Implementation
	protected static int SetLabelInfoCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetLabelInfoCfgCmd", a0);
	}

	@Implementation
	protected static int GetLabelInfoCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetLabelInfoCfg", a0);
	}

	@Implementation
	protected static int GetMCInfoCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetMCInfoCfg", a0);
	}

	@Implementation
	protected static int SetChrmanOperateCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetChrmanOperateCfgCmd", a0);
	}

	@Implementation
	protected static int GetChrmanOperateCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetChrmanOperateCfg", a0);
	}

	@Implementation
	protected static int SetAutoSendSharedContentCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetAutoSendSharedContentCfgCmd", a0);
	}

	@Implementation
	protected static int SetChrmanPollSchemesCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetChrmanPollSchemesCfgCmd", a0);
	}

	@Implementation
	protected static int GetChrmanPollSchemesCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetChrmanPollSchemesCfg", a0);
	}

	@Implementation
	protected static int SetVideoMatrixSchemeCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetVideoMatrixSchemeCfgCmd", a0);
	}

	@Implementation
	protected static int GetVideoMatrixSchemeCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetVideoMatrixSchemeCfg", a0);
	}

	@Implementation
	protected static int SetSysCtrlDefSrvInfoCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetSysCtrlDefSrvInfoCfgCmd", a0);
	}

	@Implementation
	protected static int SetSysCtrlDefSrvNumCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetSysCtrlDefSrvNumCfgCmd", a0);
	}

	@Implementation
	protected static int SetMCResendParamCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetMCResendParamCfgCmd", a0);
	}

	@Implementation
	protected static int SetAPSListCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetAPSListCfgCmd", a0);
	}

	@Implementation
	protected static int GetAPSListCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetAPSListCfg", a0);
	}

	@Implementation
	protected static int GetCurAPSCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetCurAPSCfg", a0);
	}

	@Implementation
	protected static int GetPlayAniSoundInIdleCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetPlayAniSoundInIdleCfg", a0);
	}

	@Implementation
	protected static int SetPlayAniSoundInIdleCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetPlayAniSoundInIdleCfgCmd", a0);
	}

	@Implementation
	protected static int SetCameraListCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetCameraListCfgCmd", a0);
	}

	@Implementation
	protected static int GetCameraListCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetCameraListCfg", a0);
	}

	@Implementation
	protected static int GetShowAppTipsCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetShowAppTipsCfg", a0);
	}

	@Implementation
	protected static int SetShowAppTipsCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetShowAppTipsCfgCmd", a0);
	}

	@Implementation
	protected static int SetShortMsgCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetShortMsgCfgCmd", a0);
	}

	@Implementation
	protected static int GetShortMsgCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetShortMsgCfg", a0);
	}

	@Implementation
	protected static int SetShowShortMsgInConfCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetShowShortMsgInConfCfgCmd", a0);
	}

	@Implementation
	protected static int GetShowShortMsgInConfCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetShowShortMsgInConfCfg", a0);
	}

	@Implementation
	protected static int SetShowConfTimeCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetShowConfTimeCfgCmd", a0);
	}

	@Implementation
	protected static int GetShowConfTimeCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetShowConfTimeCfg", a0);
	}

	@Implementation
	protected static int SetShowSystimeTimeCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetShowSystimeTimeCfgCmd", a0);
	}

	@Implementation
	protected static int GetShowSystimeTimeCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetShowSystimeTimeCfg", a0);
	}

	@Implementation
	protected static int SetShowConfStateCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetShowConfStateCfgCmd", a0);
	}

	@Implementation
	protected static int GetShowConfStateCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetShowConfStateCfg", a0);
	}

	@Implementation
	protected static int SetImageEnhancementCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetImageEnhancementCfgCmd", a0);
	}

	@Implementation
	protected static int GetImageEnhancementCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetImageEnhancementCfg", a0);
	}

	@Implementation
	protected static int SetEdgePixelCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetEdgePixelCfgCmd", a0);
	}

	@Implementation
	protected static int GetEdgePixelCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetEdgePixelCfg", a0);
	}

	@Implementation
	protected static int SetStaticPicCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetStaticPicCfgCmd", a0);
	}

	@Implementation
	protected static int GetPresetNameInfoCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetPresetNameInfoCfg", a0);
	}

	@Implementation
	protected static int SetPresetNameInfoCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetPresetNameInfoCfgCmd", a0);
	}

	@Implementation
	protected static int SetLastDisplayCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetLastDisplayCfgCmd", a0);
	}

	@Implementation
	protected static int GetLastDisplayCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetLastDisplayCfg", a0);
	}

	@Implementation
	protected static int SetManuSipSvrCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetManuSipSvrCfgCmd", a0);
	}

	@Implementation
	protected static int SetKeepAliveItrvlCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetKeepAliveItrvlCfgCmd", a0);
	}

	@Implementation
	protected static int SetLostPktResendCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetLostPktResendCfgCmd", a0);
	}

	@Implementation
	protected static int SetSerialCtrlCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetSerialCtrlCfgCmd", a0);
	}

	@Implementation
	protected static int GetSerialCtrlCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetSerialCtrlCfg", a0);
	}

	@Implementation
	protected static int SetSvrLoginTacticsCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetSvrLoginTacticsCfgCmd", a0);
	}

	@Implementation
	protected static int GetSvrLoginTacticsCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetSvrLoginTacticsCfg", a0);
	}

	@Implementation
	protected static int SetServerLoginPortCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetServerLoginPortCfgCmd", a0);
	}

	@Implementation
	protected static int GetServerLoginPortCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetServerLoginPortCfg", a0);
	}

	@Implementation
	protected static int SetSUSCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetSUSCfgCmd", a0);
	}

	@Implementation
	protected static int GetSUSCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetSUSCfg", a0);
	}

	@Implementation
	protected static int GetXNUCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetXNUCfg", a0);
	}

	@Implementation
	protected static int SetEthnetCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetEthnetCfgCmd", a0);
	}

	@Implementation
	protected static int GetEthnetCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetEthnetCfg", a0);
	}

	@Implementation
	protected static int SetEthWorkModeListCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetEthWorkModeListCfgCmd", a0);
	}

	@Implementation
	protected static int GetEthWorkModeListCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetEthWorkModeListCfg", a0);
	}

	@Implementation
	protected static int SetEthPPPoECfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetEthPPPoECfgCmd", a0);
	}

	@Implementation
	protected static int GetEthPPPoECfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetEthPPPoECfg", a0);
	}

	@Implementation
	protected static int SetCodecVideoSrcCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetCodecVideoSrcCfgCmd", a0);
	}

	@Implementation
	protected static int GetCodecVideoSrcCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetCodecVideoSrcCfg", a0);
	}

	@Implementation
	protected static int SetEncryptTypeCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetEncryptTypeCfgCmd", a0);
	}

	@Implementation
	protected static int SetImageNoiseLevelCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetImageNoiseLevelCfgCmd", a0);
	}

	@Implementation
	protected static int GetImageNoiseLevelCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetImageNoiseLevelCfg", a0);
	}

	@Implementation
	protected static int SetLoadAdaptiveVidCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetLoadAdaptiveVidCfgCmd", a0);
	}

	@Implementation
	protected static int GetLoadAdaptiveVidCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetLoadAdaptiveVidCfg", a0);
	}

	@Implementation
	protected static int SetLogCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetLogCfgCmd", a0);
	}

	@Implementation
	protected static int SetMultiVideoCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetMultiVideoCfgCmd", a0);
	}

	@Implementation
	protected static int GetMultiVideoCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetMultiVideoCfg", a0);
	}

	@Implementation
	protected static int SetE1CfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetE1CfgCmd", a0);
	}

	@Implementation
	protected static int GetE1Cfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetE1Cfg", a0);
	}

	@Implementation
	protected static int SetPcAssVidPriorCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetPcAssVidPriorCfgCmd", a0);
	}

	@Implementation
	protected static int GetPcAssVidPriorCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetPcAssVidPriorCfg", a0);
	}

	@Implementation
	protected static int SetAssVidInPortCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetAssVidInPortCfgCmd", a0);
	}

	@Implementation
	protected static int GetAssVidInPortCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetAssVidInPortCfg", a0);
	}

	@Implementation
	protected static int SetAssVidEncParamCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetAssVidEncParamCfgCmd", a0);
	}

	@Implementation
	protected static int GetAssVidEncParamCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetAssVidEncParamCfg", a0);
	}

	@Implementation
	protected static int SetAssDeformationTensileCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetAssDeformationTensileCfgCmd", a0);
	}

	@Implementation
	protected static int GetAssDeformationTensileCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetAssDeformationTensileCfg", a0);
	}

	@Implementation
	protected static int SetVidAssVidPriorCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetVidAssVidPriorCfgCmd", a0);
	}

	@Implementation
	protected static int GetVidAssVidPriorCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetVidAssVidPriorCfg", a0);
	}

	@Implementation
	protected static int SetVidBitRationCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetVidBitRationCfgCmd", a0);
	}

	@Implementation
	protected static int SetPriVidPriorCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetPriVidPriorCfgCmd", a0);
	}

	@Implementation
	protected static int GetPriVidPriorCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetPriVidPriorCfg", a0);
	}

	@Implementation
	protected static int SetPri1stGeometricScalingCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetPri1stGeometricScalingCfgCmd", a0);
	}

	@Implementation
	protected static int GetPri1stGeometricScalingCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetPri1stGeometricScalingCfg", a0);
	}

	@Implementation
	protected static int SetAssGeometricScalingCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetAssGeometricScalingCfgCmd", a0);
	}

	@Implementation
	protected static int GetAssGeometricScalingCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetAssGeometricScalingCfg", a0);
	}

	@Implementation
	protected static int SetPri1stVidInPortCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetPri1stVidInPortCfgCmd", a0);
	}

	@Implementation
	protected static int GetPri1stVidInPortCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetPri1stVidInPortCfg", a0);
	}

	@Implementation
	protected static int SetPri1stDeformationTensileCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetPri1stDeformationTensileCfgCmd", a0);
	}

	@Implementation
	protected static int GetPri1stDeformationTensileCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetPri1stDeformationTensileCfg", a0);
	}

	@Implementation
	protected static int SetPriVidEncParamCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetPriVidEncParamCfgCmd", a0);
	}

	@Implementation
	protected static int GetPriVidEncParamCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetPriVidEncParamCfg", a0);
	}

	@Implementation
	protected static int SetPri2ndGeometricScalingCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetPri2ndGeometricScalingCfgCmd", a0);
	}

	@Implementation
	protected static int GetPri2ndGeometricScalingCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetPri2ndGeometricScalingCfg", a0);
	}

	@Implementation
	protected static int SetPri2ndDeformationTensileCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetPri2ndDeformationTensileCfgCmd", a0);
	}

	@Implementation
	protected static int GetPri2ndDeformationTensileCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetPri2ndDeformationTensileCfg", a0);
	}

	@Implementation
	protected static int SetPri2ndVidInPortCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetPri2ndVidInPortCfgCmd", a0);
	}

	@Implementation
	protected static int GetPri2ndVidInPortCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetPri2ndVidInPortCfg", a0);
	}

	@Implementation
	protected static int SetInnerMcAssVidCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetInnerMcAssVidCfgCmd", a0);
	}

	@Implementation
	protected static int GetInnerMcAssVidCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetInnerMcAssVidCfg", a0);
	}

	@Implementation
	protected static int SetH264SvcCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetH264SvcCfgCmd", a0);
	}

	@Implementation
	protected static int GetH264SvcCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetH264SvcCfg", a0);
	}

	@Implementation
	protected static int SetIPQoSCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetIPQoSCfgCmd", a0);
	}

	@Implementation
	protected static int GetIPQoSCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetIPQoSCfg", a0);
	}

	@Implementation
	protected static int GetSnapShotFtpCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetSnapShotFtpCfg", a0);
	}

	@Implementation
	protected static int SetAudVolInCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetAudVolInCfgCmd", a0);
	}

	@Implementation
	protected static int GetAudVolInCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetAudVolInCfg", a0);
	}

	@Implementation
	protected static int SetAudVolOutCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetAudVolOutCfgCmd", a0);
	}

	@Implementation
	protected static int GetAudVolOutCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetAudVolOutCfg", a0);
	}

	@Implementation
	protected static int SetAudOutPortListCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetAudOutPortListCfgCmd", a0);
	}

	@Implementation
	protected static int GetAudOutPortListCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetAudOutPortListCfg", a0);
	}

	@Implementation
	protected static int SetMCCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetMCCfgCmd", a0);
	}

	@Implementation
	protected static int GetMCCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetMCCfg", a0);
	}

	@Implementation
	protected static int SetOsdBannerInfoCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetOsdBannerInfoCfgCmd", a0);
	}

	@Implementation
	protected static int GetOsdBannerInfoCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetOsdBannerInfoCfg", a0);
	}

	@Implementation
	protected static int GetChanInfoCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetChanInfoCfg", a0);
	}

	@Implementation
	protected static int GetLostPktResendCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetLostPktResendCfg", a0);
	}

	@Implementation
	protected static int SetMTUCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetMTUCfgCmd", a0);
	}

	@Implementation
	protected static int GetMTUCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetMTUCfg", a0);
	}

	@Implementation
	protected static int SetCallRateLvCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetCallRateLvCfgCmd", a0);
	}

	@Implementation
	protected static int SetSmoothSendCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetSmoothSendCfgCmd", a0);
	}

	@Implementation
	protected static int SetRtcSvrCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetRtcSvrCfgCmd", a0);
	}

	@Implementation
	protected static int GetRtcSvrCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetRtcSvrCfg", a0);
	}

	@Implementation
	protected static int GetDispModeCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetDispModeCfg", a0);
	}

	@Implementation
	protected static int SetAudInPortListCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetAudInPortListCfgCmd", a0);
	}

	@Implementation
	protected static int GetAudInPortListCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetAudInPortListCfg", a0);
	}

	@Implementation
	protected static int SetMicGainCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetMicGainCfgCmd", a0);
	}

	@Implementation
	protected static int GetMicGainCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetMicGainCfg", a0);
	}

	@Implementation
	protected static int SetNatCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetNatCfgCmd", a0);
	}

	@Implementation
	protected static int GetNatCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetNatCfg", a0);
	}

	@Implementation
	protected static int SetH323PxyCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetH323PxyCfgCmd", a0);
	}

	@Implementation
	protected static int GetH323PxyCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetH323PxyCfg", a0);
	}

	@Implementation
	protected static int SetSocks5PxyCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetSocks5PxyCfgCmd", a0);
	}

	@Implementation
	protected static int GetSocks5PxyCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetSocks5PxyCfg", a0);
	}

	@Implementation
	protected static int SetBandWidthTestCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetBandWidthTestCfgCmd", a0);
	}

	@Implementation
	protected static int SetSipCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetSipCfgCmd", a0);
	}

	@Implementation
	protected static int SetH460CfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetH460CfgCmd", a0);
	}

	@Implementation
	protected static int GetH460Cfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetH460Cfg", a0);
	}

	@Implementation
	protected static int SetH323CfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetH323CfgCmd", a0);
	}

	@Implementation
	protected static int GetH323Cfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetH323Cfg", a0);
	}

	@Implementation
	protected static int SetCallProtocolCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetCallProtocolCfgCmd", a0);
	}

	@Implementation
	protected static int GetH323CallingPortCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetH323CallingPortCfg", a0);
	}

	@Implementation
	protected static int SetPortCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetPortCfgCmd", a0);
	}

	@Implementation
	protected static int GetPortCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetPortCfg", a0);
	}

	@Implementation
	protected static int SetFECCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetFECCfgCmd", a0);
	}

	@Implementation
	protected static int SetFECCCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetFECCCfgCmd", a0);
	}

	@Implementation
	protected static int SetRouteCfgListCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetRouteCfgListCfgCmd", a0);
	}

	@Implementation
	protected static int GetRouteCfgListCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetRouteCfgListCfg", a0);
	}

	@Implementation
	protected static int SetLoginPlatformSrvCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetLoginPlatformSrvCfgCmd", a0);
	}

	@Implementation
	protected static int SetImLoginParamCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetImLoginParamCfgCmd", a0);
	}

	@Implementation
	protected static int SetUseHTTPCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetUseHTTPCfgCmd", a0);
	}

	@Implementation
	protected static int SetUseTelnetCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetUseTelnetCfgCmd", a0);
	}

	@Implementation
	protected static int SetUseFtpCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetUseFtpCfgCmd", a0);
	}

	@Implementation
	protected static int SetNTSCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetNTSCfgCmd", a0);
	}

	@Implementation
	protected static int GetNTSCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetNTSCfg", a0);
	}

	@Implementation
	protected static int SetEmailCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetEmailCfgCmd", a0);
	}

	@Implementation
	protected static int SetTelephoneCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetTelephoneCfgCmd", a0);
	}

	@Implementation
	protected static int GetMobileDataWorkModeCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetMobileDataWorkModeCfg", a0);
	}

	@Implementation
	protected static int SetMobileDataWorkModeCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetMobileDataWorkModeCfgCmd", a0);
	}

	@Implementation
	protected static int GetMobileDataConnectedInfoRt(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetMobileDataConnectedInfoRt", a0);
	}

	@Implementation
	protected static int GetWifiWorkModeCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetWifiWorkModeCfg", a0);
	}

	@Implementation
	protected static int SetWifiWorkModeCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetWifiWorkModeCfgCmd", a0);
	}

	@Implementation
	protected static int GetWifiCurConnectedInfoRt(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetWifiCurConnectedInfoRt", a0);
	}

	@Implementation
	protected static int SetWifiClientCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetWifiClientCfgCmd", a0);
	}

	@Implementation
	protected static int GetWifiClientCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetWifiClientCfg", a0);
	}

	@Implementation
	protected static int SetWifiApCfgCmd(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.SetWifiApCfgCmd", a0);
	}

	@Implementation
	protected static int GetWifiApCfg(StringBuffer a0) {
		return MtcEngine.req("ConfigCtrl.GetWifiApCfg", a0);
	}

	@Implementation
	protected static int SetVidEncQcModeCfgCmd(int a0) {
		return MtcEngine.req("ConfigCtrl.SetVidEncQcModeCfgCmd", a0);
	}

	@Implementation
	protected static int GetVidEncQcModeCfg() {
		return MtcEngine.req("ConfigCtrl.GetVidEncQcModeCfg");
	}

	@Implementation
	protected static int SetUseOspTelnetCfgCmd(boolean a0) {
		return MtcEngine.req("ConfigCtrl.SetUseOspTelnetCfgCmd", a0);
	}

	@Implementation
	protected static boolean CFGGetUseOspTelnetCfg() {
		return Boolean.TRUE.equals(MtcEngine.call("ConfigCtrl.CFGGetUseOspTelnetCfg"));
	}

	@Implementation
	protected static int SetSipConnectCfgCmd(int a0) {
		return MtcEngine.req("ConfigCtrl.SetSipConnectCfgCmd", a0);
	}

	@Implementation
	protected static int SetEnableStrongAutCmd(boolean a0) {
		return MtcEngine.req("ConfigCtrl.SetEnableStrongAutCmd", a0);
	}

	@Implementation
	protected static boolean CFGGetEnableStrongAut() {
		return Boolean.TRUE.equals(MtcEngine.call("ConfigCtrl.CFGGetEnableStrongAut"));
	}

	@Implementation
	protected static int CancelStrongAuthCmd() {
		return MtcEngine.req("ConfigCtrl.CancelStrongAuthCmd");
	}

	@Implementation
	protected static int SetCommEnableCmd(int a0, boolean a1) {
		return MtcEngine.req("ConfigCtrl.SetCommEnableCmd", a0, a1);
	}

	@Implementation
	protected static boolean GetCommEnableCmd(int a0) {
		return Boolean.TRUE.equals(MtcEngine.call("ConfigCtrl.GetCommEnableCmd", a0));
	}
}
