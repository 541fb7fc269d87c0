package com.dallalix.truetouch.vconf.constant;

import android.content.Context;

import com.dallalix.truetouch.app.TTBaseApplicationImpl;
import com.dallalix.truetouchlibs.R;
import com.pc.utils.resource.PcResourceUtils;

/** 
 * VRS底层错误原因
 */
public enum EmVodErrReason {
	/*no error*/
	emNoErr_Api(0),
	/*unknown*/
	emUnknown_Api(1),
	/*sys sql statement error*/
	emSQLError_Api(2),
	/*user's password is incorrect*/
	emPswErr_Api(5),
    /*user does not exist*/
	emUserNoExis_Api(6),
	/*The user already exists.*/
	emUserExis_Api(7),
	/*The user is online.*/
	emInError_Api(8),
	/*Administrator privileges are required to perform this operation.*/
	emNoPermission_Api(9),
	/*The user is not consistent with the last login time, possibly for another login*/
	emUserInvalid_Api(10),
	/*The name value is empty*/
	emNameEmpty_Api(15),
	/*User Group Already Exists*/
	emUserGExis_Api(16),
	/*Non-result*/
	emNoResult_Api(17),
	/*The maximum number of users has been reached*/
	emUserMax_Api(18),
	/*The maximum number of user groups has been reached*/
	emUserDomainMax_Api(19),
	/*directory already exists*/
	emFolderExis_Api(30),
	/*The maximum number of directories has been reached*/
	emFolderMax_Api(31),
	/*did not find the specified recording*/
	emProgramNoExis_Api(32),
	/*The recording already exists*/
	emProgramExis_Api(33),
	/*release recording error*/
	emPrgRelease_Api(34),
	/*Serialization failed*/
	emSeializeFail_Api(40),
	/*Parsing failure*/
	emParseFail_Api(41),
	/*time length exceeds the system limit*/
	emTooLarge_Api(42),
	/* Recording and playing failure because of time*/
	emResTimeErr_Api(43),
	/* Reach the maximum number of Recording and playing rooms*/
	emResRoomMax_Api(44),
	/*System response timed out*/
	emSystemResponseTimeOut_Api(45),
	/*user name or password error*/
	emUserNameOrPwdInvalid_Api(46),
	/*connect sso fail*/
	emConnectSsoFail_Api(47),
	/*Token is invalid*/
	emTokenInvalid_Api(48),
	/*No vrs permission*/
	emNoLoginVrsRight_Api(49),
	
	emSysDebugErr_Api(50),
	
	/* avfile read failed, avinfo info is dirty*/
	emReadASFErr_Api(101),
	
	/*Offline configuration failure*/
	emSysCfgExpShErr_Api(120),
	/*Imported configuration failed offline*/
	emSysCfgImpShErr_Api(121),
	/*Offline Export Log Failed*/
	emKDVLogExpShErr_Api(122),
	/*Offline upgrade failed*/
	emUpgradeAppShErr_Api(123),
	
	/*The number of recordings has reached the maximum value for the current operation*/
	emBeyondMaxResRoomErr_Api(200),
	
	/*The maximum number of concurrent recordings has been reached, refuse to record*/
	emMaxRecRoom_Api(250),
	
	/*The maximum number of concurrent playbacks has been reached, refuse to play*/
	emMaxPlayRoom_Api(260),
	
	/* The capacity is insufficient. An error is returned during effective directory management.*/
	emRPResNotEnough_Api(24102),
	/* An error occurred during a file name query.*/
	emFileNameInvalid_Api(24103),
	
	/* internal error */
	emInteriorError_Api(24104),
	
	/* The file already exists.*/
	emFileExist_Api(24105),
	/* The file does not exist.*/
	emFileNotExist_Api(24106),
	/* The number of capabilities is exceeded. An error is returned during effective directory management.*/
	emCapSetNotEnough_Api(24107),
	
	/* The conference room already exists.*/
	emRPRoomExist_Api(24202),
	
	/* The conference room does not exist.*/
	emRPRoomNotExist_Api(24203),
	
	/* The maximum value of the specific-type conference rooms is reached.*/
	emRPRoomIsFull_Api(24204),
	
	/* The Live resources are insufficient.*/
	emRPNotEnoughLiveRes_Api(24205),
	/* Invalid transcoder status*/
	emRPStateError_Api(24206),
	
	/* The stream does not exist.*/
	emRPBrdNotExist_Api(24302),
	
	/* The stream already exists.*/
	emRPBrdExist_Api(24303),
	
	/* An error caused by a failure to create a stream.*/
	emRPCreateBrdFailed_Api(24304),
	
	/* An error occurred when the live broadcast is not started.*/
	emRPLiveNotStarted_Api(24305),
	
	/* The live broadcast is complete.*/
	emRPLiveIsEnd_Api(24306),
	
	/** The parameter is set incorrectly.*/
	emUploadParmErr_Api(24402),
	/* An error occurred during a file name query.*/
	emUploadFileNameErr_Api(24403),
	
	/* File write error.*/
	emWriteFileToLocalFail_Api(24404),
	
	/* The file size or type does not meet the requirements.*/
	emUploadFileAttributeErr_Api(24405),
	/**
	 * The lone semicolon ends the constant list so the field and constructor can follow.
	 */
	;
	
	/**
	 * Numeric error code, not the ordinal. Codes are sparse (gaps such as 3 to 4 and 51 to 100,
	 * plus a block from 24102 up), so a code cannot be turned into a constant by position.
	 */
	public int value;
	private EmVodErrReason(int value) {
		this.value = value;
	}
	
	/**
	 * 获取VRS错误文字描述
	 * @param reason
	 * @return
	 */
	public static String getVodErrReason(Context context, EmMtCallDisReason reason) {
		// A null reason gives an empty description without any lookup.
		if (null == reason) {
			return "";
		}
		// Delegates using the numeric value carried by the given reason.
		return getVodErrReason(context, reason.value);
	}
	
	/**
	 * 获取VRS错误文字描述
	 * @param reason
	 * @return
	 */
	public static String getVodErrReason(Context ctx, int reason) {
		// The code is folded into a string resource name, for example 46 becomes
		// "live_emVodErrReason_46". A new code needs a resource with exactly that name.
		String id = "live_emVodErrReason_" + reason;
		// The lookup uses the application context from TTBaseApplicationImpl. An empty string is
		// passed as the default for keys with no resource.
		return PcResourceUtils.getStringByKey(TTBaseApplicationImpl.getContext(), R.string.class, id, "");
	}
}
