package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.kdv.mt.mtapi.constant.EmClosedMeeting;
import com.dallalix.kdv.mt.mtapi.constant.EmMeetingSafeType;
import com.dallalix.kdv.mt.mtapi.constant.EmVideoQuality;
import com.dallalix.truetouch.vconf.constant.EmEncryptArithmetic;
import com.dallalix.truetouch.vconf.constant.EmMtDualMode;
import com.dallalix.truetouch.vconf.constant.EmMtOpenMode;
import com.dallalix.truetouch.vconf.constant.EmMtResolution;

/**
 * Mirrors most of the TMTPersonalNewTemplate fields, plus emResolution and dwAnonymousMt. It
 * registers no enum adapters of its own, so how its enums are encoded depends on the Gson the
 * caller uses. The template's adapters encode EmMtResolution by its value field, not its ordinal.
 */
public class TMTPersonalTemplateMember extends MtApi {
	public String achTemplateID;	//所有批量模板公用ID(<TemplateId dtype="string" len="16">8003</TemplateId>)
	public String achName;	//字符串？(<ConfName dtype="string" len="64">个人小会议</ConfName>)
	public int dwBitrate;	//整型(<ConfBitrate dtype="U16">768</ConfBitrate>)
	public EmMtResolution emResolution;	//枚举型(<MainVidRes dtype="EmMtResolution">4</MainVidRes>)
	public boolean bPublicConf;	//布尔型(<PublishConf dtype="BOOL">1</PublishConf>)
	public int dwMaxJoinMt;	//整型(<ConfCapacity dtype="U16">192</ConfCapacity>)
	public int dwAnonymousMt;	//整型(<AnonymousMtCount dtype="U16">0</AnonymousMtCount>)
	public boolean bVoiceActivityDetection;	//布尔型(<HasActivateSpeaker dtype="BOOL">0</HasActivateSpeaker>)
	public EmClosedMeeting emCloseConf;	//枚举型(<CloseConf dtype="EmClosedMeeting">1</CloseConf>)
	public EmMtOpenMode emSafeConf;	//枚举型(<SafeConf dtype="EmSTSafeConf">2</SafeConf>)
	public EmVideoQuality emVidoQuality;	//枚举型(<VidoQuality dtype="EmVideoQuality">2</VidoQuality>)
	public int dwDuration;	//整型(剔除踢出呼叫等待时间<Timeout dtype="U16">15</Timeout>)
	public int dwOneReforming;	//整型(<RefuseOneReforming dtype="U16">0</RefuseOneReforming>)
	public EmMeetingSafeType emMeetingtype;	//枚举型(是否带密码<Meetingtype dtype="EmSTMeetingSafeType">1</Meetingtype>)
	public EmEncryptArithmetic emEncryptedtype;		//枚举型，加密算法(<Encryptedtype dtype="EmSTEncryptArithmetic">0</Encryptedtype>)
	public String achEncryptedkey;		//字符串(<Encryptedkey dtype="string" len="20"></Encryptedkey>)
	public boolean bEncryptedAuth;		//布尔型(<EncryptedAuth dtype="BOOL">0</EncryptedAuth>)
	public EmMtDualMode emDualmode;		//枚举型，双流模式(<Dualmode dtype="EmSTMtDualMode">1</Dualmode>)
	public boolean bInitmute;	//布尔型
	public boolean bInitSilence;	//布尔型
	
	
}
