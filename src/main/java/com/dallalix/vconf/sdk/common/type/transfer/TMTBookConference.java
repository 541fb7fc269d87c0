package com.dallalix.vconf.sdk.common.type.transfer;

import java.util.List;

/**
 * 预约会议结构信息
 */
public class TMTBookConference
{
	public String achConfID ;                       /*UTF-8 会议id*/
	public String      achName ;		        /*UTF-8 会议名称*/
	public String        achPassword ;			/*会议密码*/
	public String      achBrief ;			/*会议简介 UTF-8*/
	public String               achStartTime ;		/*会议开始时间 ISO8601 格式*/
	public String     achVConfId ;               /*VConfId*/
	public String  achMeetingFormKey;          /*返回给服务器的其他字段*/
	public int          dwDuration ;			/*预约会议的时长 修改会议时此处为修改后的时长 分钟 */
	public boolean                 bAutoEnd ;			/*是否自动结束 */
	public boolean                 bEncryptedAuth ;    /*是否加密*/
	public boolean                 bDoubleFlow ;       /*是否双流*/
	public int                dwBitrate ;			/*码率：N8码流*/
	public EmVideoQuality emVidoQuality;		/*配置视频编码画质*/

	/**
	 * This count is held apart from atVideoFormatList and nothing here keeps the two equal, so set
	 * both.
	 */
	public int                  dwVFormatNum ;	/*视频编码信息数量*/
	public List<TMTVideoFormatList> atVideoFormatList;	/*多种视频编码信息列表*/

	public List<TMTInviteMember>   atInviteMembers ;   /*呼叫会议列表*/
	/**
	 * This count is set separately from atInviteMembers; keep it in step with that list.
	 */
	public int                     dwIMemberNum ;		/*呼叫会议列表的成员数量*/
	public List<TMTCreateConfMember>      atKeepCallingMembers ; /*常呼列表*/
	/**
	 * This count is set separately from atKeepCallingMembers; keep it in step with that list.
	 */
	public int              dwKeepCallingMemberNum ;	/*常呼列表的成员数量*/

	public TMTCreateConfMember   tSpeaker ;      /*发言人*/
	public TMTCreateConfMember   tChairman ;     /*主席*/
	/**
	 * This count is set separately from atViplist; keep it in step with that list.
	 */
	public int                      dwVipNum ;	/*VIP成员数目*/
	public List<TMTCreateConfMember>       atViplist ;  /*VIP成员列表*/
	public TMTConfVMPInfo              tVmp ;      /*会议画面复合信息*/
	public TMTConfPollInfo             tPoll ;     /*轮询信息*/
	public TMTConfMixInfo              tMix ;      /*混音信息*/
	public EmMeetingSafeType emMeetingtype;    // 安全类型
	public EmClosedMeeting emCloseConf;      //加密还是非加密
	public EmMtOpenMode emSafeConf;        //会议类型
	public boolean bVoiceActivityDetection; //语音激励开关
	public int     dwVacinterval;         //语音激励间隔

	public boolean       bPreoccpuyResouce;     //预占资源（与会议类型字段配合使用）
	public int     dwAnonymousMt;        //指定和终端、注册、用户分别参加匿名会议时的虚拟终端id
	public int		        dwCascadeReturnPara;    //级联返回参数
	public EmRestCascadeMode       emCascadeMode;         //点到点级联上传代传返回
	public boolean                         bCallChase;	          //是否呼死静挂成员
	public boolean                         bCascadeUpload;        //同级联
	public boolean                         bCascadeReturn;        //同级联
	public boolean                         bMuteFilter;           //呼叫时只禁音过滤（开启后《禁音静挂》对入会成员不起作用）
	/**
	 * Read together with dwCallTimes, which sets how many redials are made.
	 */
	public int                    dwCallInterval;       //再呼间隔
	public int                    dwCallTimes;          //再呼次数
	public EmVConfCreateType emVConfCreateType;
	public EmCallMode emCallMode;
	public int				dwRealConfType;   // 会议实现类型
	public boolean				bPublicConf;       // 是否公开会议
	public TMTDCSAttribute          tDCSAttr;
	public TMTRecordAttribute tRecordAttr; // 录像状态信息
	public boolean				bInitmute;	 // 是否入会静音
	public boolean				bInitSilence; // 是否入会禁音
	public EmEncryptArithmetic emEncryptedtype; // 加密算法的类型
	public String     	achEncryptedkey;       // 密钥
	public int				dwMaxJoinMt; // 参加会议最大与会终端数
	public EmMtDualMode emDualmode;    	// 双流模式
	//	以下为会议容错信息
	public EmMtFecMode           emFecMode;         //前向纠错
}
