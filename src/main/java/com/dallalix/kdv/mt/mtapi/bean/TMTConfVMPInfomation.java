package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.kdv.mt.mtapi.constant.EmVmpMode;
import com.dallalix.truetouch.vconf.constant.EmMtVmpStyle;

import java.util.List;

/**
 * dwMemberCount is stored apart from atMemberList, and nothing in this class keeps the two in
 * step. This class also registers no enum adapters of its own.
 */
public class TMTConfVMPInfomation extends TMtApi {

	/**@brief 表示当前轮询、画面合成是否开启*/
	public boolean bEnable;

	/**@brief 轮询、画面合成的模式 {即固定的 单回传 VS 非固定的 多回传}*/
	public EmVmpMode emMode;
	
	/**@brief 是否语音提示*/
	public boolean	bVoiceHint;    
	
	
	/**MCU是否向终端广播*/
	public boolean bIsBroadcast;   
	
	/**@brief 是否显示终端名字*/
	public boolean bShowMTName;	
	
	
	/**@brief 合成画面风格*/
	public EmMtVmpStyle emStyle;

	
    
	/**@brief 合成成员数量*/
	public int dwMemberCount;      
	

	/**@brief 画面合成成员列表*/
	public List<TMTTemplateVmpMember> atMemberList;
	
	
}
