package com.dallalix.kdv.mt.mtapi;

/**
 * Declaration order fixes each constant's ordinal(), compareTo() and its position in values().
 * Adding, removing or moving any constant changes the ordinal of every constant declared after it.
 * Enum.valueOf accepts only the exact, case-sensitive constant name. It throws
 * IllegalArgumentException for an unknown name and NullPointerException for null.
 */
public enum EmRsp {
    // ---- pack rsp -------------------
    Invalid,// 非法,为0时Rsp字段视为无效
    /**
     * Ordinal 1, and Timeout below is ordinal 2. These hold only while nothing is inserted above
     * them.
     */
    Error,// 错误响应,具体打印看RspError字段
    Timeout,// 超时

    // ---- new rsp -------------------
    // ShpStack
    MTCLoginRsp,// 登陆MTC响应
    ApsLoginResultNtf,// 登陆ApS服务器结果通知
    MTDisconnectNtf,// 掉线通知
    SrvAddrsChanged_Ntf,// 提示服务地址/终端别名发生变化
    UISynchronize_Ntf,// 终端要求UI与对端进行同步
    SleepStateNtf,// 进入/退出休眠通知
    SleepCountDownNtf,// 休眠倒计时
    CheckUpgradeResultNtf,// 升级检查结果通知
    UpgradeVersionInfoNtf,// 升级版本信息通知
    UpgradeFileDownloadInfoNtf,// 升级文件下载中的信息通知
    UpgradeFileDownloadOkNtf,// 升级文件下载完成通知
    UpgradeDisconnectServerNtf,// 升级服务中断通知
    UpgradeSysFileUpdateStatusNtf,// 升级系统文件结果通知

    // MTAdapter
    SetAnswerModeCfgNtf,// 设置应答模式
    GetAnswerModeCfgRsp,// 获取应答模式
    SetUseCallFWCfgNtf,// 设置是否使用呼叫转移
    GetUseCallFWCfgRsp,// 获取是否使用呼叫转移
    SetAutoCallCfgNtf,// 设置重呼模式
    GetAutoCallCfgRsp,// 获取重呼模式
    BandwidthTestResultNtf,// 带宽检测结果
    SetCallBitrateCfgNtf,// 设置呼叫码率
    GetCallBitrateCfgRsp,// 获取呼叫码率
    SetDispModeCfgNtf,// 设置远遥近遥配置
    GetDispModeCfgRsp,// 获取远遥近遥配置
    SetPriVidPriorCfgNtf,// 设置双流源时主流优先配置
    GetPriVidPriorCfgRsp,// 获取双流源时主流优先配置
    SetVidAssVidPriorCfgNtf,// 设置视频源优先策略配置
    GetVidAssVidPriorCfgRsp,// 获取视频源优先策略配置
    SetHDResOutputCfgNtf,// 设置高清输出分辨率配置
    GetHDResOutputCfgRsp,// 获取高清输出分辨率配置
    SetStaticPicCfgNtf,// 设置终端断相/视频无信号图片类型
    GetStaticPicCfgRsp,// 获取终端断相/视频无信号图片类型
    SetAutoPIPCfgNtf,// 设置无用户操作时画中画取消延时
    GetAutoPIPCfgRsp,// 获取无用户操作时画中画取消延时
    SetCallInRingCfgNtf,// 设置呼入铃声类型
    GetCallInRingCfgRsp,// 获取呼入铃声类型
    SetCallOutRingCfgNtf,// 设置呼出铃声类型
    GetCallOutRingCfgRsp,// 获取呼出铃声类型
    SetCallProtocolCfgNtf,// 设置呼叫协议
    GetCallProtocolCfgRsp,// 获取呼叫协议
    SetAudioPriorCfgNtf,// 设置音频复合Pt
    GetAudioPriorCfgRsp,// 获取音频复合Pt
    SetH323CfgNtf,// 设置H.323参数
    GetH323CfgRsp,// 获取H.323参数
    SetShowConfTimeCfgNtf,// 设置会议时长显示
    GetShowConfTimeCfgRsp,// 获取会议时长显示
    SetShowShortMsgInConfCfgNtf,// 设置会议接收短消息显示配置
    GetShowShortMsgInConfCfgRsp,// 获取会议接收短消息显示配置
    SetShowAppTipsCfgNtf,// 设置网络诊断显示配置
    GetShowAppTipsCfgRsp,// 获取网络诊断显示配置
    SetEnablePresetBannerCfgNtf,// 设置是否可以预置Banner
    GetEnablePresetBannerCfgRsp,// 获取是否可以预置Banner
    SetBannerInfoCfgNtf,// 设置Banner消息配置
    GetBannerInfoCfgRsp,// 获取Banner消息配置
    SetLabelInfoCfgNtf,// 设置标签信息
    GetLabelInfoCfgRsp,// 获取标签信息
    SetAutoSleepCfgNtf,// 设置自动休眠时间
    GetAutoSleepCfgRsp,// 获取自动休眠时间
    SetSysTimeCfgNtf,// 设置系统时间
    GetSysTimeCfgRsp,// 获取系统时间
    GetTerminalNameCfgRsp,// 获取终端名称
    SetXAPListCfgNtf,// 设置会议列表
    GetXAPListCfgRsp,// 获取会议列表
    SetSipSrvCfgNtf,// 设置SIP服务器
    GetSipSrvCfgRsp,// 获取SIP服务器
    SetAudVolInCfgNtf,// 设置当前输入音量
    GetAudVolInCfgRsp,// 获取当前输入音量
    SetAudVolOutCfgNtf,// 设置当前输出音量
    GetAudVolOutCfgRsp,// 获取当前输出音量
    SetMicGainCfgNtf,// 设置当前Mic增强
    GetMicGainCfgRsp,// 获取当前Mic增强
    SetAudInPortListCfgNtf,// 设置已启用的音频输入端口列表
    GetAudInPortListCfgRsp,// 获取已启用的音频输入端口列表
    SetAudOutPortListCfgNtf,// 设置已启用的音频输出端口列表
    GetAudOutPortListCfgRsp,// 获取已启用的音频输出端口列表
    SetAnsCfgNtf,// 设置是否开启ANS算法
    GetAnsCfgRsp,// 获取是否开启ANS算法
    SetAgcCfgNtf,// 设置是否开启AGC算法
    GetAgcCfgRsp,// 获取是否开启AGC算法
    SetAecCfgNtf,// 设置是否开启AEC算法
    GetAecCfgRsp,// 获取是否开启AEC算法
    SetPri1stVidInPortCfgNtf,// 设置已启用的主视频输入端口
    GetPri1stVidInPortCfgRsp,// 获取已启用的主视频输入端口
    SetPri2ndVidInPortCfgNtf,// 设置已启用的次视频输入端口
    GetPri2ndVidInPortCfgRsp,// 获取已启用的次视频输入端口
    SetAssVidInPortCfgNtf,// 设置已启用辅视频输入端口
    GetAssVidInPortCfgRsp,// 获取已启用辅视频输入端口
    SetMultiVideoCfgNtf,// 设置视频源模式
    GetMultiVideoCfgRsp,// 获取视频源模式
    SetPri1stVidDisplayRatioCfgNtf,// 设置主摄像头显示比例
    GetPri1stVidDisplayRatioCfgRsp,// 获取主摄像头显示比例
    SetPri2ndVidDisplayRatioCfgNtf,// 设置次摄像头显示比例
    GetPri2ndVidDisplayRatioCfgRsp,// 获取次摄像头显示比例
    SetAssVidDisplayRatioCfgNtf,// 设置第二路显示比例
    GetAssVidDisplayRatioCfgRsp,// 获取第二路显示比例
    SetVideoMatrixSchemeCfgNtf,// 设置视频矩阵输出方案
    GetVideoMatrixSchemeCfgRsp,// 获取视频矩阵输出方案
    SetLastDisplayCfgNtf,// 设置当前显示模式
    GetLastDisplayCfgRsp,// 获取当前显示模式
    SetImageNoiseLevelCfgNtf,// 设置视频降噪等级
    GetImageNoiseLevelCfgRsp,// 获取视频降噪等级
    SetImageEnhancementCfgNtf,// 设置视频图像增强等级
    GetImageEnhancementCfgRsp,// 获取视频图像增强等级
    SetCameraListCfgNtf,// 设置摄像头列表
    GetCameraListCfgRsp,// 获取摄像头列表
    SetSerialCtrlCfgNtf,// 设置串口控制配置
    GetSerialCtrlCfgRsp,// 获取串口控制配置
    SetAsymmetricNetCfgNtf,// 设置是否使用非对称网络
    GetAsymmetricNetCfgRsp,// 获取是否使用非对称网络
    SetSmoothSendLevelCfgNtf,// 设置平滑发送等级
    GetSmoothSendLevelCfgRsp,// 获取平滑发送等级
    SetFECCCfgNtf,// 设置前向纠错配置
    GetFECCCfgRsp,// 获取前向纠错配置
    SetAudioPrecedenceCfgNtf,// 设置单双声道优先
    GetAudioPrecedenceCfgRsp,// 获取单双声道优先
    SetLostPktResendCfgNtf,// 设置丢包重传配置
    GetLostPktResendCfgRsp,// 获取丢包重传配置
    SetNATCfgNtf,//设置NAT穿透配置
    GetNATCfgRsp,//获取NAT穿透配置
    SetTcpUdpPortCfgNtf,//设置TCP，UDP端口
    GetTcpUdpPortCfgRsp,///获取TCP，UDP端口
    HoriRollMsgCfgNtf,//设置终端水平滚动
    GetHoriRollMsgCfgRsp,//获取终端水平滚动
    LogStatusCfgNtf,//设置 日志状态
    GetLogStatusCfgRsp,//获取 日志状态
    SetIPQoSCfgNtf,//设置IPQoS配置
    GetIPQoSCfgRsp,//获取IPQoS配置
    SetMTUCfgNtf,//设置MTU配置
    GetMTUCfgRsp,//获取MTU配置
    SetCurXAPCfgNtf,//设置当前会议类型
    GetCurXAPCfgRsp,//获取当前会议类型
    SetXNURtNtf,//主动设置软件版本
    GetXNURtRsp,//获取终端版本信息
    SetCSUCfgNtf,//设置CSU地址
    GetCSUCfgRsp,//获取CSU地址
    SetSUSCfgNtf,//设置SUS地址
    GetSUSCfgRsp,//获取SUS地址
    SetNMSCfgNtf,//设置NMS地址
    GetNMSCfgRsp,//获取NMS地址
    SetNTSCfgNtf,//设置NTS地址
    GetNTSCfgRsp,//获取NTS地址
    SetNTPCfgNtf,//设置NTP地址
    GetNTPCfgRsp,//获取NTP地址
    SetVODCfgNtf,//设置点播配置
    GetVODCfgRsp,//获取点播配置
    VodLogin_Ntf,//登录VOD服务器结果
    VodLogout_Ntf,//注销VOD服务器结果
    VrsRightMask_Ntf,//VRS服务器权限掩码
    VrsUsrInfo_Ntf,//用户信息通知
    VodGetRoomListInfo_Ntf,//房间列表
    VodGetRoomListInfo_Fin_Ntf,//房间列表
    VodGetFolderInfo_Ntf,//收到文件夹名称节点信息数据通知
    VodGetFolderInfo_Fin_Ntf,//收到文件夹名称节点信息消息结束通知
    VodGetPrgsDetailInfo_Ntf,//文件详细信息
    /**
     * The Fin constant is declared before the data constant VodGetPrgsInfo_Ntf, so its ordinal is
     * the lower of the two. Ordinal order here does not follow the order the names suggest.
     */
    VodGetPrgsInfo_Fin_Ntf,//文件节点信息消息结束通知
    VodGetPrgsInfo_Ntf,//收到文件节点信息数据通知
    GetVRSCfgRsp,//查询VRS配置
    SetStreamMediaCfgNtf,//设置流媒体配置
    GetStreamMediaCfgRsp,//获取流媒体配置
    /**
     * The matching Set constant, SetPlatformApiRtNtf, is declared further down, after the Use*Cfg
     * pairs. So this Get/Set pair does not occupy adjacent ordinals.
     */
    GetPlatformApiRtRsp,

    SetSocks5PxyCfgNtf,//socks5 代理配置通知
    GetSocks5PxyCfgRsp,// 代理查询

    SetSvrLoginStatusRtNtf,//服务登录状态
    GetSvrLoginStatusRtRsp,
    SetUserPrevilegeRtNtf,//服务器用户权限
    GetUserPrevilegeRtRsp,
    SetUserInfoFromApsRtNtf,//云端用户信息
    GetUserInfoFromApsRtRsp,
    SetMCCfgNtf,//设置MC的配置
    GetMCCfgRsp,
    SetAudioVideoPriorCfgNtf,//主流/双流优先
    GetAudioVideoPriorCfgRsp,
    SetPcAssVidPriorCfgNtf, //设置电脑辅流分辨率优先策略
    GetPcAssVidPriorCfgRsp,
    SetCallInfoRtNtf,  //当前呼叫信息
    GetCallInfoRtRsp,
    SetChrmanOperateCfgNtf,  //监控窗口摇臂移动信息
    GetChrmanOperateCfgRsp,
    /**
     * The constant is still declared. Removing it would shift the ordinal of every constant that
     * follows, including both range markers.
     */
    SetShowConfStateCfgNtf,   //会议中是否显示最多6个终端(已删除)
    GetShowConfStateCfgRsp,
    SetTelephoneCfgNtf,   //TELEPHONE管理配置
    GetTelephoneCfgRsp,
    SetAutoLoginCfgNtf,
    GetAutoLoginCfgRsp,
    SetBandWidthTestCfgNtf,  //设置带宽测试
    GetBandWidthTestCfgRsp,
    SetMCResendParamCfgNtf, //设置级联重连
    GetMCResendParamCfgRsp,
    SetAssVideoParamCfgNtf,
    GetAssVideoParamCfgRsp,
    SetDualStramSrcAdjCfgNtf,  //双流源均衡
    GetDualStramSrcAdjCfgRsp,
    SetEncryptTypeCfgNtf,   //设置加密类型配置
    GetEncryptTypeCfgRsp,
    SetKeepAliveItrvlCfgNtf,
    GetKeepAliveItrvlCfgRsp,
    SetFECCfgNtf,  //设置6400 前向纠错
    GetFECCfgRsp,
    SetCallRateLvCfgNtf,  //呼叫码率规格
    GetCallRateLvCfgRsp,
    SetDualRationCfgNtf,  //双流带宽分配规则
    GetDualRationCfgRsp,
    SetTerlInfoRtNtf,   //终端信息
    GetTerlInfoRtRsp,
    SrvEndtResultNtf,
    LoginApsSvrRsp,
    SetAutoSendSharedContentCfgNtf,   // 自动发送共享内容
    GetAutoSendSharedContentCfgRsp,
    SetLoginPlatformSrvCfgNtf,  //登陆平台服务器
    GetLoginPlatformSrvCfgRsp,
    SetUseTelnetCfgNtf,  //TELNET使用配置
    GetUseTelnetCfgRsp,
    SetUseHTTPCfgNtf,
    GetUseHTTPCfgRsp,
    SetUseFtpCfgNtf,
    GetUseFtpCfgRsp,

    /**
     * Counterpart of GetPlatformApiRtRsp, declared earlier. Both lie below the handle range.
     */
    SetPlatformApiRtNtf,

    SetMicroBlogRtNtf,  //手机微博使能套接字
    GetMicroBlogRtRsp,
    SetSvrLoginTacticsCfgNtf,
    GetSvrLoginTacticsCfgRsp,
    SetMCInfoRtNtf,
    GetMCInfoRtRsp,
    SetChanInfoRtNtf,
    GetChanInfoRtRsp,
    SetLoginPwdCfgNtf,
    GetLoginPwdCfgRsp,   //登陆密码
    SetModelCfgNtf,   //设置设备型号
    GetModelCfgRsp,
    SetSysUpgradeRtNtf,  //系统升级实时信息
    GetSysUpgradeRtRsp,
    SetConfUsedPortsRtNtf,
    GetConfUsedPortsRtRsp,
    SetMcUsedPortsRtNtf,
    GetMcUsedPortsRtRsp,
    SetVodUsedPortsRtNtf,
    GetVodUsedPortsRtRsp,
    SetImUsedPortsRtNtf,
    GetImUsedPortsRtRsp,
    SetLoginIMParamCfgNtf,
    GetLoginIMParamCfgRsp,
    SetBandWidthRtNtf,
    GetBandWidthRtRsp,
    SetSysCtrlSrvInfoRtNtf,
    GetSysCtrlSrvInfoRtRsp,
    SetSysCtrlSrvNumRtNtf,
    GetSysCtrlSrvNumRtRsp,
    SetSysCtrlDefSrvInfoCfgNtf,
    GetSysCtrlDefSrvInfoCfgRsp,
    SetSysCtrlDefSrvNumCfgNtf,
    GetSysCtrlDefSrvNumCfgRsp,
    SetSatelliteCfgNtf,
    GetSatelliteCfgRsp,
    SetH323CallingPortRtNtf,
    GetH323CallingPortRtRsp,
    SetH460CfgNtf,
    GetH460CfgRsp,
    SetH323PxyCfgNtf,
    GetH323PxyCfgRsp,
    SetMeetingCtrlRtNtf,
    GetMeetingCtrlRtRsp,

    //Hd
    Hd_SetAecDebugCfgNtf,
    Hd_GetAecDebugCfgRsp,
    Hd_SetPri1stDeformationTensileCfgNtf,
    Hd_GetPri1stDeformationTensileCfgRsp,
    Hd_SetPri2ndDeformationTensileCfgNtf,
    Hd_GetPri2ndDeformationTensileCfgRsp,
    Hd_SetAssDeformationTensileCfgNtf,
    Hd_GetAssDeformationTensileCfgRsp,
    Hd_SetPri1stGeometricScalingCfgNtf,
    Hd_GetPri1stGeometricScalingCfgRsp,
    Hd_SetPri2ndGeometricScalingCfgNtf,
    Hd_GetPri2ndGeometricScalingCfgRsp,
    Hd_SetAssGeometricScalingCfgNtf,
    Hd_GetAssGeometricScalingCfgRsp,
    Hd_SetEdgePixelCfgNtf,
    Hd_GetEdgePixelCfgRsp,
    SetDCSCfgNtf,
    GetDCSCfgRsp,
    SetPriVidEncParamCfgNtf,
    GetPriVidEncParamCfgRsp,
    SetAssVidEncParamCfgNtf,
    GetAssVidEncParamCfgRsp,
    SetVideoDecParamCfgNtf,
    GetVideoDecParamCfgRsp,
    SetPlayAniSoundInIdleCfgNtf,
    GetPlayAniSoundInIdleCfgRsp,
    SetCodecVideoSrcCfgNtf,
    GetCodecVideoSrcCfgRsp,
    SetIsSatelliteMTRtNtf,
    GetIsSatelliteMTRtRsp,
    SetChrmanPollSchemesCfgNtf,
    GetChrmanPollSchemesCfgRsp,
    SetShowSystimeTimeCfgNtf,
    GetShowSystimeTimeCfgRsp,
    SetEmailCfgNtf,
    GetEmailCfgRsp,
    SetH264SvcCfgNtf,
    GetH264SvcCfgRsp,
    SetLoadAdaptiveVideoCfgNtf,
    GetLoadAdaptiveVideoCfgRsp,
    SetInnerMcAssVidCfgCfgNtf,
    GetInnerMcAssVidCfgCfgRsp,
    SetIsH323StackStandRtNtf,
    GetIsH323StackStandRtRsp,
    Hd_SetCallInRingRtNtf,
    Hd_GetCallInRingRtRsp,
    Hd_SetCallOutRingRtNtf,
    Hd_GetCallOutRingRtRsp,
    Hd_SetKeyboardRingCfgNtf,
    Hd_GetKeyboardRingCfgRsp,
    Hd_SetVGAImageAdjustCfgNtf,
    Hd_GetVGAImageAdjustCfgRsp,
    Hd_SetVideoSrcTagCfgNtf,
    Hd_GetVideoSrcTagCfgRsp,
    Hd_SetSnapShotFtpCfgNtf,
    Hd_GetSnapShotFtpCfgRsp,
    RestUpdatePasswordRsp,  //修改RSA强密码失败响应
    Hd_SetEthWorkModeListCfgNtf,  //以太网工作做模式
    Hd_GetEthWorkModeListCfgRsp,
    Hd_SetEthnetCfgNtf,    //以太网配置
    Hd_GetEthnetCfgRsp,
    Hd_SetEthPPPoECfgNtf,   //PPPoE内部用户名和秘密配置
    Hd_GetEthPPPoECfgRsp,
    Hd_SetWifiWorkModeCfgNtf,  //WIF工作模式
    Hd_GetWifiWorkModeCfgRsp,
    Hd_SetWifiApCfgNtf,  //WIFI热点配置
    Hd_GetWifiApCfgRsp,
    Hd_SetWifiClientCfgNtf,  //连接WIFI网络配置
    Hd_GetWifiClientCfgRsp,
    Hd_SetWifiCurConnectedInfoRtNtf,  //终端WIFI网络当前连接信息
    Hd_GetWifiCurConnectedInfoRtRsp,
    Hd_SetMobileDataWorkModeCfgNtf,  //移动数据端工作模式
    Hd_GetMobileDataWorkModeCfgRsp,
    Hd_SetMobileDataConnectedInfoRtNtf,
    Hd_GetMobileDataConnectedInfoRtRsp,
    Hd_SetNetUsedInfoRtNtf,    //服务器和终端连接网络状态配置信息
    Hd_GetNetUsedInfoRtRsp,

    // VConfApi
    StackInitResNtf,// 后台模块初始化通知
    NotifyConfTypeNtf,// 提示呼叫/会议类型的通知
    CallMissedNtf,// 未接来电通知
    AssStreamSender_Ntf,//辅流发送者信息通知 UI->emp_Message->TMTEntityInfo
    AssRcvSreamStatusNtf,          //辅流接收状态   TAssRcvStreamMsg
    ConfListNtf,          //会议列表通知   TAllConfListInfo
    PreJoinConfResultNtf,  //预约入会结果
    PreCreateConfResultNtf,  //预约创建会议结果
    GetConfDetailInfoNtf,  //查询预约会议详情通知 成功/失败   TConfDetailInfo
    RoomNumNtf,           //可加入的会议数   TRoomNumMsg
    ErrorCodeNtf,         //错误码通知    u32
    /**
     * Response counterpart of OnLineTerListNtf, which is declared inside the handle range. This
     * constant stays below the range.
     */
    OnLineTerListRsp,     // 会议列表响应
    OffLineTerListNtf,    // 会议外终端列表通知
    OffLineTerListRsp,    // 会议外终端列表响应
    ConfInfoRsp,            // 会议退出发送会议控制命令响应
    DropTerRejectNtf,       // 会控拒绝自己退出会议通知
    /**
     * Distinct from ConfFailed_Ntf declared later in this section.
     */
    ConfFailedNtf,          // 会议失败（当前会议已全部挂断）
    RestTimeNtf,            // 结束时间剩余
    SpeakerPosNtf,          // 发言终端
    SeenByAllNtf,           // 所有会场通知
    CancelSeenByAllNtf,     // 取消所有会场通知
    BroadcastResultNtf,      // 广播结果通知   TBroadcastTerResultNtf
    // 本地选看响应、通知 UI->emp_Message->TMTTerInfo
    YouAreSeeingNtf,
    YouAreSeeingRsp,
    SendThisTerResultNtf,     // 发送他方通知   TSendThisTerResultNtf
    SeenByOtherNtf,         // 被他人选看通知
    CancelSeenByOtherNtf,   // 被他人取消选看通知
    ApplyChimeInNtf,        // 申请插话会场结果
    ChimeInStateNtf,        // 自己插话状态
    ChimeInFailedNtf,       // 自己插话失败通知
    RollCallResultNtf,          // 呼叫结果通知   TSingleCallRollCallNtf 或 TBatchCallRollCallNtf
    StartVACResultNtf,      // 会议开启语音激励结果 成功/失败
    StopVACResultNtf,     // 会议取消语音激励结果  成功/失败
    StartDiscussResultNtf,   // 开启讨论结果 成功/失败   TBaseMsg(?)
    StopDiscussResultNtf,    // 取消讨论结果 成功/失败   TBaseMsg(?)
    StartCustomMixResultNtf,           // 开启会议自定义混音结果 成功/失败
    StopCustomMixResultNtf,             // 结束会议自定义混音 成功/失败
    StartConfVMPResultNtf,             // 开启画面合成响应
    StopConfVMPResultNtf,              // 停止画面合成响应
    SetConfVMPResultNtf,      // 会议设置画面合成结果   TBaseMsg(?)
    StartCustomVMPResultNtf,           // 开启用户定制画面合成 成功/失败
    StopCustomVMPResultNtf,            // 结束用户定制画面合成 成功/失败
    SetCustomVMPResultNtf,    // 用户定制画面合成设置画面结果     TBaseMsg(?)
    // 设置和选看合成通道  成功/失败  UI->emp_Message->TVMPParamlist
    GetConfVMPResultNtf,      // 当前会议预案  TConfVmpResultList
    SelectConfVmpResultNtf,   // 需要
    MixParamNtf,            // 混音参数通知   TMixParam
    MixParamRsp,            // 混音参数设置响应  TMixParam
    CodecMonitorParamNtf,   // 当前所有通道状态  TCodecMonitorParam
    CodecLostPackNtf,        // 丢包率通知   TLostPackNotify
    CodecVidCapDevListNtf,    // 摄像头列表   TVidCapDevList
    CodecVidInputNtf,         // 视频输入源 TInputSrcList
    CodecInputVolumeNtf,      // 音频输入音量等级   TAudioParam
    CodecGetInputVolumeRsp,   // 音频输入音量等级   TAudioParam
    CodecSetInputVolumeRsp,   // 设置输入输出通道的音量  TBaseMsg(?)
    CodecOutputVolumeNtf,     // 音频输出音量等级   TAudioParam
    CodecGetOutputVolumeRsp,  // 音频输出音量等级   TAudioParam
    CodecSetOutputVolumeRsp,  // 设置输入输出通道的音量  TBaseMsg(?)
    CodecAECNtf,              // AEC等级   u8
    CodecGetAECRsp,           // AEC等级   u8
    CodecSetAECRsp,           // 设置音频AEC等级  TBaseMsg(?)
    CodecAECParamNtf,         // AEC参数通知   TVqeParam
    CodecGetAECParamRsp,      // AEC参数通知   TVqeParam
    CodecSetAECParamRsp,      // 设置音频ACE参数  TBaseMsg(?)
    CodecAGCNtf,              // AGC等级   u8
    CodecGetAGCRsp,           // AGC等级   u8
    CodecSetAGCRsp,           // 设置音频AGC等级    TBaseMsg(?)
    CodecMTUNtf,              // EMSENDTPMTUMODE
    CodecGetMTURsp,           // EMSENDTPMTUMODE
    CodecMTURsp,              // 设置MTU     TBaseMsg(?)
    CodecWaveInDevListNtf,    // 音频输入设备数量   TAudioDevList
    CodecWaveOutDevListNtf,   // 音频输出设备数量   TAudioDevList
    VODPlayNtf,               // 点播播放通知   TBaseMsg(?)
    VODStatusNtf,             // 点播状态通知   TDvdInfo
    // 获取正在回放的点播信息响应  UI->emp_Message->TDVDINFO
    GetRunVODInfoRsp,
    GetVODInfoRsp,          // 获取点播信息(获取指定索引点播源信息响应) u8 + TDVDINFO（数组大小）
    VODOverNtf,             // 点播播放结束通知  u32,(索引)
    VODPauseNtf,            // 暂停点播通知   bool
    VODResumeNtf,           // 恢复点播通知   bool
    VODChangeSpeedNtf,         // 变速通知   int32
    VODChangeProcessNtf,       // 点播进度变化通知   int32
    VODStreamPlayNtf,       // 延时放像通知   bool
    VODStreamStatusNtf,        // 延迟放像状态通知    u32
    // 获取延时时间， （只有在延迟放像时候有该消息通知）    u32
    GetVODStreamInfoRsp,
    VODStreamOverNtf,       // 延迟放像结束通知   u32
    RegResultRsp,            // 注册  结果
    /**
     * This is a distinct constant from ConfFailedNtf, declared earlier. The names differ only by
     * the underscore, and valueOf resolves each name only to its exact spelling.
     */
    ConfFailed_Ntf,       // 会议失败  u32
    GetTerStatusList_Rsp,    // 会控终端列表   TTerID_Matrix
    PollState_Ntf,        // 轮询状态  u32
    PrimoVideoOff_Ntf,          // 锁定电视源是否有信号
    /**
     * Distinct from VodLogin_Ntf in the MTAdapter section. The suffix is part of the name, so each
     * is a separate constant with its own ordinal.
     */
    VodLogin_Rsp,
    VodGetFolderInfo_Rsp,
    VodGetPrgsInfo_Rsp,
    VodGetRoomListInfo_Rsp,
    VodGetReserveRoomListInfo_Rsp,

    // CodecDevLib
    DeviceCameraUpgrade_Ntf,    // 摄像头升级指示
    DeviceCameraVersion_Rsp,    // 摄像头版本信息获取
    DeviceKeyCodeNtf,           // 键值
    CodecEvent_Ntf,             // 按键事件
    CodecAudCapDevChange_Ntf,   // 音频输入设备修改通知
    CodecVidCapDevChange_Ntf,
    DeviceDMicUpgrade_Ntf,      // MD6208升级指示
    DeviceDMicVersion_Rsp,      // MD6208版本信息获取
    DeviceWMicUpgrade_Ntf,      // WMic升级指示
    DeviceWMicVersion_Rsp,      // WMic版本信息获取
    CodecRecDiskAlarm_Ntf,      // 录像磁盘异常告警
    DeviceCameraTypeCapset_Ntf, // 摄像头类型能力集通知

    // UISysApi
    FxoCallIncoming_Ntf,        // FXO来电通知
    CallLinkState_Ntf,          // 通道呼叫状态通知


    // Im
    ImLoginRsp,//  登录服务器
    ImQuerySelfDefInfoRsp,// 获取自己的开放和可索引信息
    ImModiySelfDefInfoRsp,// 更新自己的开放和可索引信息
    ImQuerySpecifiedUserDefInfoRsp,   // 获取指定用户的开放信息
    ImQueryGroupInfo_Error_Rsp,    // 查询指定群组的信息失败
    ImQueryGroupInfoRsp,           // 查询指定群组的信息
    ImQueryGroupInfo_Fin_Rsp,      // 查询指定群组信息完毕
    ImQuerySubGroupInfoByGroupSn_Error_Rsp, // 查询指定群组的子群组信息失败
    ImQuerySubGroupInfoByGroupSn_Rsp,       // 查询指定群组的所有子群组的信息
    ImQuerySubGroupInfoByGroupSn_Fin_Rsp,   // 查询指定群组的所有子群组信息完毕
    ImAddGroupInfoRsp,             // 新增群组
    ImDelGroupInfoRsp,             // 删除群组
    ImModifyGroupInfoRsp,          // 修改群组
    ImQueryMemberInfoByGroupSn_Error_Rsp,  // 查询指定群组的成员信息失败
    ImQueryMemberInfoByGroupSn_Rsp,        // 查询指定群组的所有成员的信息
    ImQueryMemberInfoByGroupSn_Fin_Rsp,    // 查询指定群组的所有成员信息完毕
    ImAddMemberInfoRsp,            // 新增成员
    ImQueryAddMemberInfoRsp,       //查询用户列表中已经存在的成员
    ImCopyMemberRsp,              //拷贝成员
    ImDelMemberInfoRsp,            // 删除成员
    ImModifyMemberInfoRsp,         // 修改成员
    ImMoveMemberInfoRsp,           // 移动成员
    ImMemberOnlineStateChangeNtf,     // 用户状态变化通知 (通知终端某个用户（群组中）上线、下线)
    ImQueryOnlineStateByGroupSnRsp, // 获取组中在线用户信息
    ImQueryOnlineStateByGroupSnNtf,   // 用户列表响应
    ImQueryOnlineStateByGroupSnFinNtf,     // 用户列表展示完毕
    ImQueryOnlineStateByGroupSnExRsp, //获取组中在线用户（带有表情图片md5值）
    ImQueryOnlineStateByGroupSnExNtf, // 用户列表响应（带有表情图片md5值）
    ImQueryOnlineStateByGroupSnExFinNtf, // 用户列表展示完毕（带有表情图片md5值）
    ImModifySelfStateRsp,        //  修改自己的信息（包括自己的在线状态、个性签名）
    ImSendP2PMessageRsp,         // 给特定的人发送一条消息单人聊天-响应
    ImSendP2PMessageNtf,             // 给特定的人发送一条消息单人聊天-接收
    ImSendP2PMessageInstantRsp,     // 给特定的人发送一条即时消息单人聊天-响应
    ImMulitChatCreateRsp,       // 发起群聊对话-响应
    ImMulitChatCreateNtf,        // 发起群聊对话-通知
    ImMulitChatDestroyRsp,      // 销毁群聊对话-响应
    ImMulitChatDestroyNtf,        // 销毁群聊对话-通知
    ImMulitChatAddMemberRsp,    // 添加成员-响应
    ImMulitChatDelMemberRsp,      // 删除成员-响应
    ImMulitChatQuitRsp,      // 用户离开-响应
    ImSendMulitSMSRsp,      // 群聊时发信息-响应
    ImSendMulitSMSNtf,      // 群聊时发信息-通知
    ImSendMulitSMSInstantRsp,      // 群聊时发即时信息-响应
    ImClearDirRsp,    // 清空文件存储路径
    ImSendFileRsp,         // 发起一个文件发送-响应
    ImAcceptFileRsp,     // 接收一个文件-响应
    ImCancelFileRsp,    // 取消文件传送
    ImFileShareOfferNtf,     // 发出传文件请求-通知
    ImFileShareStartNtf,    // 文件发送开始-通知
    ImFileShareCompleteNtf,    // 文件传送完成-通知
    ImFileShareCancelNtf,    // 提前取消传文件-通知
    ImFileShareFailureNtf,      // 文件传送失败-通知
    ImFileShareProgressNtf,             // 文件传送进度-通知
    ImSetFileSavePathRsp,   //设置文件保存路径-响应
    ImGroupAddNtf,           // 联系人组添加-通知
    ImGroupDelNtf,        // 联系人组删除-通知
    ImGroupModifyNtf,        // 联系人组修改-通知
    ImMemberAddNtf,          // 联系人添加-通知
    ImMemberDelNtf,             // 联系人删除-通知
    ImMemberModifyNtf,        // 联系人修改-通知
    ImMemberMoveNtf,            // //联系人移动-通知
    ImEnterPersistentRoomNtf,    // 进入固定聊天室-通知
    ImEnterPersistentRoomFailNtf,    // 进入固定聊天室失败-通知
    /**
     * Distinct from ImInnerDisconnectedNtf and ImUserDisconnectNtf declared below. Each name maps
     * to its own constant.
     */
    ImDisconnectedNtf,    // 连接断开-通知->Search in IM库
    ImQuerySubscribeNtf,        // 好友关系-通知
    ImSendGroupChatFileRsp,     // 群聊发文件-响应
    ImInnerNotifyCreateChatRoomNtf, // 内部通知：需要去创建聊天室
    ImSetFileTransferBitRateRsp,    // 设置文件传输码率
    ImSetChatroomMessagesReadFlagRsp, // 设置聊天室未读消息
    ImPushMemberStatusNtf,              // 推送成员状态
    ImMembersDataReadyNtf,     // 列表就绪
    ImGetUsersStateRsp,    // 获取组中在线用户信息响应
    ImGetUsersStateNtf,    // 获取组中在线用户信息通知
    ImGetUsersStateFinNtf, // 获取组中在线用户信息完成
    ImGetUsersStateExRsp,    // 获取组中在线用户信息响应
    ImGetUsersStateExNtf,    // 获取组中在线用户信息通知
    ImGetUsersStateExFinNtf, // 获取组中在线用户信息完成
    ImInnerNotifyAcceptInviteNtf, //邀请确认通知
    ImInnerDisconnectedNtf, // 内部断开->Search in SDK
    ImNotifySecurityNtf, // 安全警告
    ImNotifyOfflineMsgOverflowNtf, // 离线消息超标
    ImSetChatroomRsp, // 设置聊天室
    ImNotifyRoomConfigNtf,  // 通知用户的房间列表节点
    ImInnerDebugNtf,  // 内部通知：调试信息用
    ImInnerXmppInfoNtf,  // 内部通知：登陆xmpp成功重新登录e+
    ImDeclineNtf,   //聊天室拒绝加入 登陆时长超标
    ImChatroomServiceAvailableNtf,   // 聊天室启用或停用
    ImChatroomPictureOpenNtf,   // 房间图片设置:-ok
    ImChatroomPictureDataNtf, // 房间图片内容:-ok
    ImChatroomPictureCloseNtf,   //房间图片设置完成：auto closed
    ImChatroomPictureFailNtf,   // 房间图片设置失败
    ImChatroomMemberBatchNtf,    // 聊天室批量修改成员状态-ok
    ImPersistentChatroomsNtf,     // 持久话聊天室列表 -ok  ImPersistentChatroomItem
    ImPersistentChatroomsFinNtf,    // 持久话聊天室列表 -ok  ImPersistentChatroomItem
    ImQueryEnterSavedPersistentChatroomsRsp,    // 进入固定聊天室状态-响应 -》 type group_xmpp
    ImSetReadyRsp,    // 请求就绪-响应 other
    ImSetReadyNtf,    // 通知就绪 other
    ImQueryOnlineStateByGroupSnAndPositionRsp,    // 获取指定范围组中在线用户信息响应 other
    ImQueryMemberInfoByGroupSnAndPositionRsp,    // 获取指定范围组中在线用户扩展信息 other
    ImSendCharStateRsp,  //用户发送输入状态-ok
    ImCharStateNtf,   //用户输入状态变化-ok
    ImSendSplashRsp,   //振动功能-响应-ok
    ImSendSplashNtf,   //振动功能-通知-ok
    ImConfigRsp,   //配置-响应-ok
    ImConfigDataReadyNtf,  //配置-通知项目读取完成-ok
    ImScreenChatromRsp,  //屏蔽聊天室-响应 被用户屏蔽
    ImGetScreenedChatromsRsp,  //被屏蔽聊天室列表-ok
    ImScreenChatromRRsp,  //屏蔽加入聊天室的人员-响应 被用户屏蔽
    ImMulitChatGetRostersRsp,  //查询 群聊的roster信息-响应
    ImGetFriendConferenceRsp, //查询好友所参加的会议
    ImInnerGroupChatNtf,  //同步群聊通知
    ImInnerChatNtf, // 同步聊天通知
    ImTempSubscribeRsp, //临时订阅
    ImBatchAddContactsRsp, //批量添加联系人
    ImBatchDelContactsRsp, //批量删除联系人
    ImBatchMoveContactsRsp, //批量移动联系人
    ImGetServerTimeRsp, //获取服务器时间
    ImQueryAccountInfoRsp, // 查询用户帐号或昵称
    ImUserDisconnectNtf, // 用户断开连接
    ImConfigItemChangeNtf, // 单个配置节点变化


    // AddrBook
    AddrBookAddGroupRsp,    //  新增联系人分组-响应
    AddrBookDelGroupRsp,   //删除联系人分组-响应
    AddrBookModifyGroupRsp,     // 修改联系人分组-响应
    AddrBookAddRosterRsp,    // 新增联系人-响应
    AddrBookDelRosterRsp,    // 删除联系人-响应
    AddrBookModifyRosterRsp,    // 修改联系人-响应
    AddrBookGetRosterInfoByIndexRsp,    // 获取联系人-响应
    AddrBookGetGroupInfoByIndexRsp,     // 获取联系人分组-响应
    AddrBookGetRosterInfoByGroupSnRsp,   // 获取组内所有联系人-响应
    AddrBookGetRosterInfoByGroupSnFinRsp,    // 获取组内所有联系人-完成-响应
    AddrBookGetGroupInfoByGroupSnRsp,     //获取分组下的子分组-响应
    AddrBookGetGroupInfoByGroupSnFinRsp,  //获取分组下的子分组-完成-响应
    AddrBookLoadLocalRosterInfoRsp,   //获取本地所有联系人-响应
    AddrBookSearchRsp,  //查找联系人-响应
    AddrBookGetTotalNumRsp,  //获取本地联系人总数-响应
    AddrBookGetNumByGroupSnRsp, //获取分组下的联系人个数




    // CallRecord

    RecordInsertNtf,  //插入一条记录
    RecordGetInfoByIndexRsp,// 响应-根据索引获取多条记录


    RecordGetInfoByKeyWordRsp,// 响应-根据关键字查询

    RecordSearchRsp,//// 响应-查询是否存在改条记录

    RecordDelBySnNtf, //删除一条记录

    RecordNumByTypeRsp,  ///响应-查询指定类型的记录数

    RecordClearAllNtf, //// 清空所有记录

    RecordGetInfoByKeyWordFinRsp, // 响应-根据关键字查询结束



    //Rest

    RestGetMeetingListRsp,         //查询待召开会议列表-响应
    RestGetParticipantsNtf,             //查询与会人列表 - 通知
    RestGetBookingInfoRsp,         //查询单个预约会议信息 - 响应
    RestGetMeetingListOfPersonRsp,     //获取用户相关的预约会议列表- 响应
    RestAddMeetingRsp,         //创建预约会议 - 响应
    RestModifyMeetingRsp,          //修改预约会议信息 - 响应
    DeleteMeetingRsp,      //删除预约会议 - 响应
    RestStartMeetingRsp,           //即时会议开始- 响应
    RestEndMeetingRsp,             //会议结束
    MGRestStopConferenceReq,   //RestStopConferenceReq --会议结束请求

    RestStopConference_Rsp,    //RestStopConference-- 停止会议-响应

    RestMeetingFeedRsp,        //创建即时会议在有可用房间的情况下，直接返回会议入会信息 - 响应
    RestQueryFreeRoomsRsp,         //检查指定时间段内空闲的房间 - 响应
    RestQueryFreeRoomsFinRsp,      //检查指定时间段内空闲的房间 - 完成 - 响应
    RestGetRecommendedVirtualRoomRsp,   //推荐可用虚拟会议室 - 响应
    RestGetNormalRoomsRsp,     //查询可用的常规会议室 - 响应
    RestGetNormalRoomsIndexNtf,                         // 查询可用的常规会议室-索引 - 通知
    RestGetNormalRoomsFinNtf,       //查询可用的常规会议室 - 方案及完成 - 响应
    RestGetRoomInfoRsp,        //根据会议室或虚拟会议室ID获会议室或虚拟会议室信息 - 响应
    RestGetRoomListByNameRsp,      //根据会议室名获取会议室列表 - 响应
    RestGetRoomListByNameFinNtf,       //根据会议室名获取会议室列表 - 完成 - 响应
    RestQueryRoomsRsp,         //根据条件查询会议室 - 响应
    RestGetTemplateListRsp,    //分页获取系统公共模板列表 - 响应
    /**
     * RestGetPersonalTemplateListFinRsp, the Fin form of this name, is declared much later under
     * the Rest peripheral block. So a response and its Fin form do not have adjacent ordinals.
     */
    RestGetPersonalTemplateListRsp,    //分页获取个人模板列表 -响应
    /**
     * Distinct from RestGetPersonalTemplateListRsp on the line above. The two names differ in
     * plural form and underscore, so each must be spelled exactly when looked up by name.
     */
    RestGetPersonalTemplatesList_Rsp, //获取个人模板列表
    RestGetTemplateInfoRsp,    //根据模板ID获模板信息 - 响应
    RestGetTemplateInfoFinNtf,             //根据模板ID获模板信息 - 完成 - 响应
    RestCreateMeetingNotifyRsp, //向决策会议创建会议通知接口发起通知-响应
    RestGetMeetingDeadLineRsp,//获取会议延长锁定最后期限 - 响应
    RestLockRoomRsp,//锁定会议室 - 响应
    RestListNotifysByMaxRsp, //根据accountId获取通知消息列表 - 响应
    GetCometdMessage_Ntf,              //获取即时消息 - 通知
    RestGetNotifyByIdRsp,//根据通知编号获取详细的消息通知 - 响应
    IfExistLockByFormkeyRsp,//根据formKey判断是否存在锁定的会议室或虚拟会议室 - 响应
    DeleteBookedRoomRsp, //删除已锁定会议室或虚拟会议室 - 响应
    RestGetRegularRsp,//获取常规会议开始结束时间 - 响应
    RestMeetingUnlockRsp,//会议锁定时间到期,请释放会议锁定标志 - 响应
    RestMeetingRegularFeedRsp,//创建常规会议 - 响应
    RestQueryMeetingRegionsRsp,//查询会议预约日历状态 - 响应
    RestQueryMeetingRegionsFinRsp,//查询会议预约日历状态-完成 - 响应
    RestLockMeetingRoomsRsp,//锁定即时会议会议室(特殊会议) - 响应
    RestLockMeetingRoomsFinRsp,//锁定即时会议会议室-完成 - 响应
    RestStartMeetingNowRsp,//查询临时会议室 - 响应
    RestMeetingNtf,            //返回即时会议详情 - 通知
    RestAppClearNotifyRsp,//根据通知编号去除单挑通知  -- 响应
    RestAppClearAllMeetingNotifyRsp,//去除所有消息通知 --响应
    RestAppGetAllNotifyRsp,//查询所有消息通知 - 响应

    RestGetPlatformAccountTokenRsp, //获取平台的Account通过Token

    RestGetMeetingShortRoomNtf,            //获取通知中所有正在召开会议的会议室列表- 通知
    RestGetBookingShortRoomNtf,            //获取通知中所有已预约会议的会议室列表- 通知
    RestGetPersonShortRoomNtf,             //获取通知中所有用户正在参与的会议的会议室列表- 通知
    RestGetMeetingRoomIdNtf,               //查询所有正在召开会议的会议ID（roomId）- 通知
    RestGetBookingRoomIdNtf,               //查询所有已预约会议的会议ID（roomId）- 通知
    RestGetPersonRoomIdNtf,                //查询用户的所有会议的会议ID（roomId）- 通知
    RestGetShortMeetingNtf,               //获取用户所有正在召开会议列表- 通知
    RestGetBookingShortMeetingNtf,            //获取用户所有已预约会议列表 - 通知
    RestGetPersonShortMeetingNtf,             //获取用户参与的所有会议列表 - 通知
    RestGetMeetingList_FinNtf,             //获取待召开会议列表 - 完成 - 通知
    RestGetBookingInfoFinNtf,              //查询单个预约信息 - 完成 - 通知
    RestGetMeetingListOfPersonFinNtf,          //获取用户相关预约列表 - 完成 - 通知
    StartMtService_Ntf,
    StopMtService_Ntf,

    // RESTfull终端管理
    RestGetSharedDirectoryVer_Rsp,
    RestGetSharedDirectory_Rsp,
    RestGetSharedDirectory_Fin_Rsp,//获取共享目录分块与用户对应关系信息-响应
    RestConditionQuery_Rsp,//支持所有条件查询 - 响应
    RestQueryUserInfo_Rsp,//会议平台登录 - 响应
    RestQueryUserInfo_Fin_Ntf,//获取用户所有信息 - 完成 - 通知
    RestQueryUserInfo_Fin_Rsp,//获取用户所有信息 - 完成 - 响应
    RestGetUserPortrait_Rsp,//获取用户头像和昵称 - 响应
    RestMotifyUserPortrait_Rsp,//修改用户头像,昵称 - 响应
    RestUpdateBrief_Rsp,//修改用户简述签名 - 响应
    RestUserListByStr_Rsp,//根据用户帐号，用户名，昵称，呼叫号，公司，手机号 - 响应
    RestSetAuthMode_Rsp,//LDAP认证端口查询 - 响应
    RestGetAccountInfo_Rsp,//查询个人信息 - 响应
    RestUpdateAccountInfo_Rsp,//更新个人信息- 响应
    /**
     * Distinct from RestUpdatePasswordRsp, which is declared in the Hd section. Only the exact
     * spelling selects this constant.
     */
    RestUpdatePassword_Rsp,//修改终端登陆密码- 响应
    RestPassWordByMailRsp,//通过邮箱找回密码 - 响应
    RestGetThirdPartyTerminalSysVer_Rsp,//获取终端第三方终端列表数据版本号-响应
    RestGetAllThirdPartyTerminals_Rsp,//获取所有第三方设备信息 - 响应
    RestGetThirdPartyTerminalGroups_Rsp,//获取第三方终端分组-响应
    RestGetThirdPartyTerminalsInGroup_Rsp,//获取指定分组中的第三方终端列表-分页-响应
    RestGetMonitorGroupVersion_Rsp,//获取监控组分组版本-响应
    RestGetAllMonitors_Rsp,//获取监控组下的所有监控-响应
    RestGetMonitorGroups_Rsp,//获取组织-响应
    RestGetMonitorGroups_Fin_Rsp,//获取组织 - 完成-响应
    RestGetMonitorInGroup_Rsp,//获取组织内的监控-响应
    RestGetMonitorInGroup_Fin_Rsp,//获取组织内的监控 - 完成-响应
    RestUserTokenExpired_Ntf,//Token过期需要重新获取-响应
    RestUserSessionExpired_Ntf,//TerminalSessionId过期需要重新获取-响应

    // ResDiagnose 终端诊断API
    DiagnoseGetMTRunTime_Rsp,//获取终端运行时间-响应
    DiagnoseGetPortInfo_Rsp,//获取端口信息-响应
    DiagnoseCodecGetStatistic_Rsp,//获取各通道信息统计-响应
    DiagnoseGetSrvInfo_Rsp,//获取终端各服务状态信息-响应
    DiagnoseGetEthInfo_Ntf,//获取以太网信息行为-响应
    Diagnose_CodecAudOutPower_Ntf,//音频输出功放测试结果推送-响应
    Diagnose_CodecAudInPower_Ntf,//音频输入模块测试结果推送-通知
    Diagnose_CodecRibbonTest_Ntf,//HDMI连接线测试结果推送-通知
    Diagnose_LocalLoop_Ntf,//本地环路测试结果推送-通知
    Diagnose_RemoteLoop_Ntf,//远端环路测试结果推送-通知

    //网络诊断API
    AudioInVolumeRsp,//音频输入电平查询-响应
    AudioInputStateRsp,//音频输入通道状态查询-响应
    AudioOutputStateRsp,//音频输出通道状态查询-响应
    VideoResDetectRsp,//视频分辨率探测-响应

    // PPPOE
    PPPoE_LinkState_Ntf,

    //WIF
    WIFI_ScanResult_Ntf,
    WIFI_LinkState_Ntf,
    WIFI_GetCurWifiStatisInfo_Rsp,
    RestPlatformAPILoginRsp,//调度登录响应

    //新增shpstack通知
    AgentLogInResultNtf,// 登陆服务器结果通知
    SysHint_Ntf, //软件升级通知   emp_Message u32 轮询后取一次放缓存库
    RegAuthResultNtf,   //注册结果通知 u32 轮询后取一次放缓存库

    //新增Rest外设
    RestGetPersonalTemplateListFinRsp,//分页获取个人模板列表 - 完成 - 响应
    RestGetPersonalTemplatesList_Fin_Rsp,
    RestGetPublicTemplateListRsp,
    RestGetCommonTemplateList_Rsp,
    RestGetPublicTemplateListFinRsp,
    RestGetCommonTemplateList_Fin_Rsp,
    RestGetPublicTemplateByIDRsp,
    RestGetCommonTemplateByID_Rsp,
    RestGetPersonalTemplateByIDRsp,
    RestGetPerTemplateByID_Rsp,
    /**
     * Distinct from ConfListNtf in the VConfApi section. It is declared here near the end of the
     * list, so its ordinal is far from that of the Ntf form.
     */
    ConfListRsp,
    RestGetPublicGroupVersion_Rsp,
    RestGetGroup_Rsp,
    RestGetPublicGroup_Rsp,
    RestGetPublicGroup_Fin_Rsp,
    RestGetPublicGroupUser_Rsp,
    RestGetPublicGroupUser_Fin_Rsp,
    RestGetCompanyEmployeeCount_Rsp,
    RestGetUserDomain_Rsp,
    RestGetUserDomain_Fin_Rsp,
    RestGetDepartmentAllUser_Rsp,
    RestGetDepartmentAllUser_Fin_Rsp,
    RestGetUserDomainDepartments_Rsp,
    RestGetUserDomainDepartments_Fin_Rsp,
    RestGetAllUserDomainUser_Rsp,
    RestGetAllUserDomainUser_Fin_Rsp,
    ImportSecCert_Ntf,
    GetCACertIDList_Rsp,
    QueryCACertInfo_Rsp,
    ExportCACertByID_Rsp,
    DeleteCACertByID_Rsp,
    PeerNeedDynPwd_Ntf,
    VerifyDynamicPwdRes_Ntf,
    StrongAuthEnd_Ntf,
    GetEncryptTypeVc_Rsp,
    GmAndRandomNumSelfTest_Ntf,

    RestGetVConfList_Rsp,
    RestGetVConfList_Fin_Rsp,
    AgentPackLog_Ntf,
    AgentSetPackLogInfo_Ntf,
    AgentStartUploadLog_Rsp,
    PushSrvLogin_Rsp,
    RestGetBookConferenceList_Rsp,

    RestGetBookConferenceList_Fin_Rsp,
    SetUseOspTelnet_Ntf,
    ImNotifyOfflineFileMsgOverflow_Ntf,  // 离线文件消息超过最大条数Ntf
    CreateTerminalFeedback_Rsp,
    RestCreatePersonalMeetingRoom_Rsp,
    RestModifyPersonalMeetingRoom_Rsp,
    /**
     * Last constant before the handle range opens. Appending here places a new constant below the
     * range and shifts every constant from _SDK_Handle_BEGIN onward.
     */
    RestGetPersonalMeetingRoom_Rsp,


    //----------------handle----------------
    _SDK_Handle_BEGIN,// 结点范围
    /**
     * This Set constant sits inside the handle range, while its Get counterpart GetVRSCfgRsp is
     * declared above _SDK_Handle_BEGIN. A range check by ordinal therefore treats the two
     * differently.
     */
    SetVRSCfgNtf,//VRS配置通知
    SrvStartResultNtf,    // APS服务器注册响应    EMRSPTYPE
    P2PEndedNtf,             // 点到点会议结束     u32
    MulConfEndedNtf,       // 多点会议结束     u32
    ConfCanceledNtf,        // 会议已终止
    ConfWillEndNtf,        // 预加时
    ConfDelayNtf,    //会议延长
    ProlongResultNtf,  // 会议延长通知    TDelayConfRsp
    ConfInComingNtf,  // 会议呼入    TBaseMsg(?)
    ConfCallingNtf,          //  会议呼叫中
    P2PStartedNtf,           // 点到点会议开始     TBaseMsg(?)
    MulConfStartedNtf,       // 七入会会议开始     TBaseMsg(?)
    ConfInfoNtf,           // 发会议通知
    TerLabelNtf,            // 发言人
    /**
     * Inside the handle range, while OnLineTerListRsp is declared in the VConfApi section below
     * the range. The Ntf and Rsp forms are separate constants on opposite sides of the marker.
     */
    OnLineTerListNtf,     // 会议内终端列表通知
    ChairPosNtf,            // 主席位置通知
    ApplyChairNtf,         // 申请主席的终端
    ApplySpeakNtf,         // 申请发言的终端
    ViewMtParam_Ntf,     // 获取衣服远端终端摇臂,变焦,聚焦状态
    GetCustomVMPResultNtf,    // 用户定制画面合成查看成功后的成员位置和数量   TViewMtParam + Tvmpparam
    GetTerStatusNtf,                 // 获取轮询状态
    ChairInviteMtFailedNtf,           // 会议中呼叫一个会场失败,需要取消该会场显示状态
    TerJoin_Ntf,             //会议中会场某一路通道加入空闲状态
    TerLeft_Ntf,              //会议中会场某一路通道加入空闲状态
    ChairTokenGetNtf,              // 获得主席
    SimpleConfInfo_Ntf,            //精简通知与会人数
    CallEncryptNtf,           //呼叫加密通知
    AssSndSreamStatusNtf,      //辅流发送状态 成功/失败  TSndAssStreamMsg(?)
    RegResultNtf,              //注册成功失败


    CodecQuietNtf,                      //发送端静音 bool
    CodecMuteNtf,                       //接收端静音 bool

    //新增Rest
    RestGetInstantConfInfoByID_Rsp,              //根据会议编号，查询即时会议信息-响应
    RestGetConferenceList_Rsp,                 //查询会议列表-响应
    RestGetConferenceList_Fin_Rsp,                 //查询会议列表-响应
    RestCreateConference_Rsp,                   //创建即时会议(需要回会命名的会议)-响应
    McReqTerPwdNtf,                 //主动获取终端登陆密码-通知
    RestStartRecord_Rsp,        //开始录像-创建录像-响应
    RestStopRecord_Rsp,          //停止录像-响应
    RestGetRecordState_Rsp,         //获取录像状态-响应
    RestModifyRecordState_Rsp,          //修改录像状态-响应
    RestGetRecordList_Rsp,               //获取录像列表-响应
    RestGetRecordList_Fin_Rsp,               //获取录像列表-响应
    RestGetBookConferenceInfoByID_Rsp,           //根据预约会议ID，查询预约会议信息-响应
    SMSNtf,   //知会通知  RestNotifyInfo  轮询之后拿一次
    GetAPIVersion_Rsp,   //平台api版本 RestApiVersionInfo
    GetEncryptType_Ntf,   //加密类型 u32
    AgentDevicePerformance_Ntf,   //硬件性能类型，软编支持分辨率等级，硬件编支持分辨率等级 RestDevicePerformanceInfo
    MakeTerMute_Ntf,   //主席静音所有终端等
    GetConfNameVerify_Rsp,   //会议名 u32
    MeetingType_Ntf,   //会议类型通知,UI主控 u32
    GetShareConfLink_Rsp,   ///获取分享会议链接  RestConfLinkInfo
    ModifyConfResultNtf,   // 带宽不足通知  u8
    OnMianConfTerminalInfo_Rsp,  //获取会议内终端列表
    MeetingTypeRjk_Ntf,
    VipList_Ntf,  //VIP 列表
    OnGetMtListAudStatus_Rsp,  //会议内列表的音频状态 全体静音
    /**
     * Inside the handle range, while GetTerminalNameCfgRsp is declared in the MTAdapter section
     * below it.
     */
    SetTerminalNameCfgNtf,  //设置终端别名
    OnConfOffTerminalInfo_Rsp,  //获取会议外终端列表
    OnSetParticipantsCountSubMode_Ntf, // 本地统计与会人数更新


    RestCreateBookConference_Rsp,    //预约会议   即时创建预约会议
    RestUpdateBookConference_Rsp,    //会议预约   会议修改
    RestDeleteBookConference_Rsp,     //会议预约  预约删除
    RestGetConferenceInfoByID_Rsp,     //会议创建——RestGetConferenceInfoByID
    RestGetMeetingsList_Rsp,     //会议创建——RestGetMeetingsList
    RestGetMeetingsList_Fin_Rsp,     //会议创建——RestGetMeetingsList
    RestGetMeetingInfoRsp,     //查询多方视频会议信息 响应
    RestGetParticipants_Rsp,     //查询多方视频与会者信息 响应
    RestGetParticipants_Fin_Rsp,     //查询多方视频与会者信息 响应

    //DCS白板
    DcsLoginResult_Ntf,   // 白板登陆结果通知
    DcsLoginSrv_Rsp,   //登陆白板服务器
    DcsConfResult_Ntf,   //白板会议请求结果通知
    DcsCreateConf_Rsp,   //创建会议
    DcsGetAllWhiteBoard_Rsp,   //获取所有白板-响应
    DcsCurrentWhiteBoard_Ntf,   //当前白板通知
    DcsNewWhiteBoard_Ntf,   //新建白板通知
    DcsSwitch_Ntf,   //切换通知
    DcsElementOperBegin_Ntf,   //操作开始
    DcsOperLineOperInfo_Ntf,   //直线操作
    DcsOperCircleOperInfo_Ntf,   //圆形操作
    DcsOperRectangleOperInfo_Ntf,   //矩形操作
    DcsOperPencilOperInfo_Ntf,   //笔（铅笔）操作
    DcsOperColorPenOperInfo_Ntf,   //彩笔操作
    DcsOperInsertPic_Ntf,   //插入图片
    DcsOperPitchPicDrag_Ntf,   //拖动图片
    DcsOperPitchPicDel_Ntf,   //删除图片
    DcsOperEraseOperInfo_Rsp,   //擦除操作-响应
    DcsOperEraseOperInfo_Ntf,   //擦除操作-通知
    DcsOperReginErase_Ntf,   //区域擦除
    DcsOperFullScreen_Ntf,   //全屏操作
    DcsOperUndo_Ntf,   //撤销操作
    DcsOperRedo_Ntf,   //回退操作
    DcsOperClearScreen_Ntf,   //清屏操作
    DcsElementOperFinal_Ntf,   //命令操作结束
    DcsDownloadImage_Ntf,   //下载图像
    DcsDownloadImage_Rsp,   //下载图像-响应
    DownloadImage_Ntf,   //文件下载
    DcsDownloadFile_Rsp,   //文件下载-响应
    DcsDelWhiteBoard_Ntf,   // 删除白板-通知
    DcsQuitConf_Rsp,   //退出会议-响应
    DcsReleaseConf_Ntf,   //结束会议-通知
    DcsUpdateConfInfo_Ntf,   //更新会议信息
    DcsUserApplyOper_Ntf,   //用户申请操作权限
    DcsAddOperator_Rsp,   //新增操作人-响应
    DcsDelOperator_Rsp,   //删除操作人-响应
    DcsApplyOper_Rsp,   //申请操作-响应
    DcsCancelOper_Rsp,   //取消操作-响应
    DcsGetUserList_Rsp,   //获取用户列表-响应
    DcsGetCurWhiteBoard_Rsp,   //获取当前白板
    DcsNewWhiteBoard_Rsp,   //新建白板-响应
    DcsDelWhiteBoard_Rsp,   //删除白板-响应
    DcsSwitch_Rsp,   //切换-响应
    DcsGetWhiteBoard_Rsp,   //获取白板
    DcsDelAllWhiteBoard_Rsp,   //删除所有白板
    DcsDelAllWhiteBoard_Ntf,   //删除所有白板-通知
    DcsUploadFile_Ntf,   //上传文件-通知
    DcsUploadImage_Rsp,   //上传图片
    DcsReleaseConf_Rsp,   // 结束会议-响应
    DcsLogout_Rsp,   // 白板服务器登出
    DcsAddOperator_Ntf,   //新增操作人-通知
    DcsDelOperator_Ntf,   //删除操作人-通知
    DcsRejectOper_Ntf,   //拒绝操作
    DcsUserJoinConf_Ntf,   // 用户入会通知
    DcsGetConfAddr_Rsp,   // 获取会议内存地址
    DcsGetConfInfo_Rsp,   // 获取会议内存信息
    DcsSetConfInfo_Rsp,   //设置会议信息-响应
    DcsUserQuitConf_Ntf,   //用户退出会议-通知

    //新增RTC 扩音棒 麦克风prestream
    RtcStreamList_Ntf,
    RtcStreamAdd_Ntf,
    RtcStreamLeft_Ntf,
    RtcMixStreamLabelChange_Ntf,

    /**
     * Declared after the RTC block yet before _SDK_Handle_END, so it is inside the handle range.
     * RestCreatePersonalMeetingRoom_Rsp, declared above _SDK_Handle_BEGIN, is not.
     */
    RestCreatePersonalMeetingRoomConf_Rsp,

    /**
     * Upper range marker and the last constant, so its ordinal equals values().length - 1. A
     * constant declared after it would end up above the range and would also change that equality.
     */
    _SDK_Handle_END,// 结点范围;
}
