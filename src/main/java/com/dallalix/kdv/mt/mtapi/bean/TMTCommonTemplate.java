/*
 * Plain data holder for conference template settings, with no JSON adapters or methods of its own.
 * All the enum, list and nested-object fields have no access modifier, so only code in this
 * package can read or set them directly.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.kdv.mt.mtapi.constant.EmClosedMeeting;
import com.dallalix.kdv.mt.mtapi.constant.EmMeetingSafeType;
import com.dallalix.kdv.mt.mtapi.constant.EmRestCascadeMode;
import com.dallalix.kdv.mt.mtapi.constant.EmVideoQuality;
import com.dallalix.truetouch.vconf.constant.EmEncryptArithmetic;
import com.dallalix.truetouch.vconf.constant.EmMtDualMode;
import com.dallalix.truetouch.vconf.constant.EmMtOpenMode;

import java.util.List;

public class TMTCommonTemplate extends TMtApi {

	public 	String				achTemplateID;
	/**
	 * Package-private, unlike the surrounding public fields, so callers outside this package
	 * cannot set it.
	 */
	EmVideoQuality		emVidoQuality;
	EmClosedMeeting		emCloseConf;
	public  boolean				bAutoEnd;
	EmMeetingSafeType	emMeetingtype;
	EmMtOpenMode		emSafeConf;
	
	public  String				achName;
	public  boolean				bInitmute;
	public  boolean				bPublicConf;
	public  int					dwMaxJoinMt;
	public  String				achPassword;
	EmRestCascadeMode	emCascadeMode;
	public  int					dwCascadeReturnPara;
	public  boolean				bCascadeReturn;
	public  boolean				bCascadeUpload;

	public  boolean				bVoiceActivityDetection;
	public  int					dwBitrate;
	EmEncryptArithmetic	emEncryptedtype;
	public  String				achEncryptedkey;


	EmMtDualMode		emDualmode;
	
	public  int					dwCallInterval;
	public  int					dwCallTimes;
	public  boolean				bPreoccpuyResouce;
	public	int					dwDuration;
	public  int					dwOneReforming;

	public	boolean				bInitSilence;
	
	TMTConfSatelliteInfo tSatellite;

	/********************************双流*******************************************/
	public int					dwDFormatNum;
    List<TMTDualFormatList> atDualFormatList;

    TMTConfMultiCastInfo tMultiCast;
    TMTConfRecordInfo tRecord;
    
    public  int					dwVFormatNum;
    List<TMTVideoFormatList>	atVideoFormatList;  
    
    /*****************************音频******************************************************/
    public  int					dwAFormatNum;
    List<TMTAudioFormatList> atAudioFormatList;
}
