/*
 * Declares a configuration API implemented in native code as a flat list of static native methods,
 * with no Java logic, fields or state of its own. Section comments group the methods by feature:
 * audio processing, calling and ringing, SIP and server login, display and video sources, network,
 * proxies, services and wireless links. Many features appear as a no-argument ...Req call, a
 * ...Cfg or ...Rt call that takes a StringBuffer, and a ...CfgCmd call that takes a StringBuffer,
 * all returning int; the Java code neither links these calls nor fixes an order between them. Most
 * methods come in two overloads, the second adding an int threadNo as its last parameter.
 */
package com.dallalix.kdv.mt.mtapi;

/**
* <p>配置总接口</p>
*/
public class ConfigCtrl {


    /**
     * The only constructor is private and every member is static native, so the class is never
     * instantiated. It only groups entry points into a native library. Each native function gets
     * the ConfigCtrl class as its second argument, not an instance. Nothing in this class loads
     * that library. It must already be loaded when any method here is first called, or that call
     * throws UnsatisfiedLinkError. The native symbols are built from this package and class name
     * as Java_com_dallalix_kdv_mt_mtapi_ConfigCtrl_<method>. Moving or renaming the class breaks
     * every binding unless the natives are registered with RegisterNatives.
     */
    private ConfigCtrl() {

    }

    //AGENT
    /**
    * <p>启动上传日志</p>
    */
    public static native int AgentStartUploadLogReq();
    /**
     * Shares its name with the no-argument form above, so unless RegisterNatives is used the
     * library has to export JNI long names, which append the mangled parameter list:
     * Java_com_dallalix_kdv_mt_mtapi_ConfigCtrl_AgentStartUploadLogReq__ for the no-argument form
     * and the same name ending in __I for this one. The return type is not part of either name.
     */
    public static native int AgentStartUploadLogReq(int threadNo);

    /**
    * <p>设置agent生成日志文件信息命令</p>
    */
    public static native int AgentSetPackLogInfoCmd(StringBuffer szBuffer);
    /**
     * The StringBuffer argument is a reference to the caller's own object, not a copy, so whatever
     * the native side writes into it through JNI is visible to the caller once the call returns.
     * No Java code checks it, so null reaches the native function unchanged. This overload's long
     * name ends in __Ljava_lang_StringBuffer_2I, where each / becomes _ and the ; of
     * Ljava/lang/StringBuffer; becomes _2.
     */
    public static native int AgentSetPackLogInfoCmd(StringBuffer szBuffer,int threadNo);

    /**
    * <p>查询agent生成日志文件的状态请求</p>
    */
    public static native int AgentPackFileStateReq(StringBuffer szBuffer);
    /**
     * threadNo is forwarded as a JNI jint with no range check in Java, so 0, negative numbers and
     * Integer.MAX_VALUE all reach the native function as written. An Integer variable that holds
     * null still compiles here and throws NullPointerException while unboxing, before any native
     * code runs.
     */
    public static native int AgentPackFileStateReq(StringBuffer szBuffer,int threadNo);

    //取消强认证
    public static native int CancelStrongAuthCmd();
    public static native int CancelStrongAuthCmd(int threadNo);

    //输入动态密码
    public static native int EnterDynamicPasswordCmd(StringBuffer szBuffer);
    /**
     * Only a StringBuffer fits this parameter: a String or a StringBuilder does not compile, so
     * text held in a String must be wrapped first, for example new StringBuffer(text). javac
     * chooses between this and the single-argument form purely by the number of arguments.
     */
    public static native int EnterDynamicPasswordCmd(StringBuffer szBuffer,int threadNo);
    
    //启用和查询强认证
    public static native int SetEnableStrongAutCmd(boolean isEnable);
    public static native int SetEnableStrongAutCmd(boolean isEnable,int threadNo);
    /**
     * Returns int, not boolean, so unlike CFGGetEnableStrongAut below its return type carries no
     * flag; having no parameters, it cannot pass data back through an argument either, so its int
     * is all a caller receives.
     */
    public static native int GetEnableStrongAutReq();
    public static native int GetEnableStrongAutReq(int threadNo);
    /**
     * Hands back the flag itself as a boolean, with no separate status value, so any outcome the
     * native code reports as false looks the same to Java as a disabled setting. Its descriptor is
     * ()Z, and the threadNo form's is (I)Z.
     */
    public static native boolean CFGGetEnableStrongAut();
    public static native boolean CFGGetEnableStrongAut(int threadNo);
    
    //网络接口信息查询请求
    public static native int GetNetUsedInfoCfgReq();
    public static native int GetNetUsedInfoCfgReq(int threadNo);
    /**
     * The Rt suffix makes no difference at the Java level: the parameters match those of the
     * StringBuffer readers ending in Cfg elsewhere in the class. Only reader forms are declared
     * for the NetUsedInfo stem.
     */
    public static native int GetNetUsedInfoRt(StringBuffer szBuffer);
    public static native int GetNetUsedInfoRt(StringBuffer szBuffer,int threadNo);

	 /*--------------------------------------------------------------------------------*/
	 /*--------------------------------各种设置与获取配置接口 开始-----------------------*/
	 /*--------------------------------------------------------------------------------*/
    public static native int RestoreDefaultCfgInfo(StringBuffer szBuffer);
    /**
     * Unlike most groups, this stem has neither a no-argument Req form nor a Get form; the
     * StringBuffer is its only data parameter, and the int return is the only other result.
     */
    public static native int RestoreDefaultCfgInfo(StringBuffer szBuffer,int threadNo);


/*=============================================================================
函 数 名	:  Echo 回声消除相关配置
=============================================================================*/
	///////////////////////////////Aec start//////////////////////////////
	public static native int GetAecCfg(StringBuffer szBuffer);
    public static native int GetAecCfg(StringBuffer szBuffer,int threadNo);
    /**
     * A no-argument call can give back nothing but its int, so reading the Aec settings from Java
     * goes through a StringBuffer method such as GetAecCfg. Whether a Req call has to precede that
     * read is not expressed in any Java signature.
     */
    public static native int GetAecCfgReq();
    public static native int GetAecCfgReq(int threadNo);
    /**
     * Java places no constraint on the buffer's length, encoding or layout; the text is handed
     * over as it stands, so its format is defined only by the native implementation.
     */
    public static native int SetAecCfgCmd(StringBuffer szBuffer);
    public static native int SetAecCfgCmd(StringBuffer szBuffer,int threadNo);
	
	/**
	 * The debug settings use their own six entry points beside the main Aec group, so each name
	 * links to a separate native function. The JVM links native methods one by one, so if the
	 * library lacks the symbol for one of them, only that method fails and the others still run.
	 */
	public static native int GetAecDebugCfg(StringBuffer szBuffer);
    public static native int GetAecDebugCfg(StringBuffer szBuffer,int threadNo);
    public static native int GetAecDebugCfgReq();
    public static native int GetAecDebugCfgReq(int threadNo);
    public static native int SetAecDebugCfgCmd(StringBuffer szBuffer);
    public static native int SetAecDebugCfgCmd(StringBuffer szBuffer,int threadNo);
	///////////////////////////////Aec end//////////////////////////////
	  
/*=============================================================================
函 数 名	:  Ans 自动噪音抑制
功   能	:   对音频输入进行噪声抑制
=============================================================================*/
	 ///////////////////////////////Ans start//////////////////////////////
	 public static native int GetAnsCfg(StringBuffer szBuffer);
     /**
      * The noise-suppression group keeps the Aec shape: a StringBuffer reader, a no-argument Req
      * and a StringBuffer setter, each in a plain and a threadNo form, six declarations in all.
      */
     public static native int GetAnsCfg(StringBuffer szBuffer,int threadNo);
     public static native int GetAnsCfgReq();
     public static native int GetAnsCfgReq(int threadNo);
     /**
      * javac binds the overload at compile time by argument count: SetAnsCfgCmd(buf) calls the
      * single-argument native and SetAnsCfgCmd(buf, 2) calls this one. A long thread number needs
      * an explicit cast, which keeps only the low 32 bits: (int) 4294967298L becomes 2.
      */
     public static native int SetAnsCfgCmd(StringBuffer szBuffer);
     public static native int SetAnsCfgCmd(StringBuffer szBuffer,int threadNo);
	///////////////////////////////Ans end//////////////////////////////
	  
/*=============================================================================
函 数 名	:  Agc 自动增益控制
功   能	:   对音频输入进行增益控制
=============================================================================*/
	 ///////////////////////////////Agc start//////////////////////////////
	 public static native int GetAgcCfg(StringBuffer szBuffer);
     /**
      * This overload's long JNI name is
      * Java_com_dallalix_kdv_mt_mtapi_ConfigCtrl_GetAgcCfg__Ljava_lang_StringBuffer_2I; the names
      * of the six gain-control methods differ only in stem and trailing signature.
      */
     public static native int GetAgcCfg(StringBuffer szBuffer,int threadNo);
     public static native int GetAgcCfgReq();
     public static native int GetAgcCfgReq(int threadNo);
     public static native int SetAgcCfgCmd(StringBuffer szBuffer);
     public static native int SetAgcCfgCmd(StringBuffer szBuffer,int threadNo);
	///////////////////////////////Agc end//////////////////////////////
	  
	  
	 /*--------------------------------------------------------------------------------*/
	 /*--------------------------------呼叫相关-----------------------------------------*/
	 /*--------------------------------------------------------------------------------*/

/*=============================================================================
函 数 名	:自动呼叫请求
功   能	:   自动呼叫相关配置
=============================================================================*/
    public static native int GetAutoCallCfg(StringBuffer szBuffer);
    /**
     * None of these natives is declared synchronized and the class holds no lock, so calls from
     * several Java threads reach the native functions at the same time; any serialization has to
     * come from the native side or from the callers.
     */
    public static native int GetAutoCallCfg(StringBuffer szBuffer,int threadNo);
    public static native int GetAutoCallCfgReq();
    public static native int GetAutoCallCfgReq(int threadNo);
    public static native int SetAutoCallCfgCmd(StringBuffer szBuffer);
    public static native int SetAutoCallCfgCmd(StringBuffer szBuffer,int threadNo);

    //呼叫信息
    public static native int GetCallInfoCfg(StringBuffer szBuffer);
    public static native int GetCallInfoCfg(StringBuffer szBuffer,int threadNo);
    /**
     * Only reader forms are declared for the call-information stem; no method in this class writes
     * it.
     */
    public static native int GetCallInfoCfgReq();
    public static native int GetCallInfoCfgReq(int threadNo);
	
/*=============================================================================
函 数 名	:接收 呼入铃声 铃声设置
功   能	:   接收呼入
=============================================================================*/
    //接收呼入请求1
	public static native int GetCallInRingCfg(StringBuffer szBuffer);
    public static native int GetCallInRingCfg(StringBuffer szBuffer,int threadNo);
    public static native int GetCallInRingCfgReq();
    public static native int GetCallInRingCfgReq(int threadNo);
	//接收呼入请求2	
	public static native int GetCallInRingRtCfg(StringBuffer szBuffer);
    public static native int GetCallInRingRtCfg(StringBuffer szBuffer,int threadNo);
    public static native int GetCallInRingRtCfgReq();
    public static native int GetCallInRingRtCfgReq(int threadNo);
    public static native int SetCallInRingCfgCmd(StringBuffer szBuffer);
    public static native int SetCallInRingCfgCmd(StringBuffer szBuffer,int threadNo);
	
    //手动选择接受铃声
    public static native int GetAnswerModeCfg(StringBuffer szBuffer);
    /**
     * The RegisterNatives descriptor for this overload is (Ljava/lang/StringBuffer;I)I, a shape
     * shared by every StringBuffer-plus-threadNo method in the class, so only the method name
     * tells such natives apart.
     */
    public static native int GetAnswerModeCfg(StringBuffer szBuffer,int threadNo);
    public static native int GetAnswerModeCfgReq();
    public static native int GetAnswerModeCfgReq(int threadNo);
    public static native int SetAnswerModeCfgCmd(StringBuffer szBuffer);
    public static native int SetAnswerModeCfgCmd(StringBuffer szBuffer,int threadNo);
    
/*=============================================================================
函 数 名	:呼出铃声 
=============================================================================*/
	public static native int GetCallOutRingCfg(StringBuffer szBuffer);
    public static native int GetCallOutRingCfg(StringBuffer szBuffer,int threadNo);
    public static native int GetCallOutRingCfgReq();
    public static native int GetCallOutRingCfgReq(int threadNo);
	
	/**
	 * As with the incoming ring, the outgoing ring has a Cfg and an RtCfg reader pair plus one
	 * writer, SetCallOutRingCfgCmd, just below.
	 */
	public static native int GetCallOutRingRtCfg(StringBuffer szBuffer);
    public static native int GetCallOutRingRtCfg(StringBuffer szBuffer,int threadNo);
    public static native int GetCallOutRingRtCfgReq();
    public static native int GetCallOutRingRtCfgReq(int threadNo);
	
    public static native int SetCallOutRingCfgCmd(StringBuffer szBuffer);
    public static native int SetCallOutRingCfgCmd(StringBuffer szBuffer,int threadNo);

/*=============================================================================
函 数 名	: 按键音 
=============================================================================*/
	public static native int GetKeyboardRingCfg(StringBuffer szBuffer);
    /**
     * The Req call and the StringBuffer reader of a stem are independent natives; calling
     * GetKeyboardRingCfg without GetKeyboardRingCfgReq first compiles and runs at the Java level,
     * and what it yields then depends only on the native side.
     */
    public static native int GetKeyboardRingCfg(StringBuffer szBuffer,int threadNo);
    public static native int GetKeyboardRingCfgReq();
    public static native int GetKeyboardRingCfgReq(int threadNo);
    public static native int SetKeyboardRingCfgCmd(StringBuffer szBuffer);
    public static native int SetKeyboardRingCfgCmd(StringBuffer szBuffer,int threadNo);
	
	
/*=============================================================================
函 数 名	:自动预览,接入会议后连接到主会场
=============================================================================*/
	public static native int GetAutoPIPCfg(StringBuffer szBuffer);
    /**
     * A caller that reuses one StringBuffer for several reads passes the same object each time;
     * text left by an earlier call stays in it unless the caller clears it with setLength(0) or
     * the native code replaces it.
     */
    public static native int GetAutoPIPCfg(StringBuffer szBuffer,int threadNo);
    public static native int GetAutoPIPCfgReq();
    public static native int GetAutoPIPCfgReq(int threadNo);
    public static native int SetAutoPIPCfgCmd(StringBuffer szBuffer);
    public static native int SetAutoPIPCfgCmd(StringBuffer szBuffer,int threadNo);
	
/*=============================================================================
函 数 名	: 退出程序后自动登录，上次的登录状态
=============================================================================*/
	public static native int GetAutoLoginCfg(StringBuffer szBuffer);
    /**
     * Same six-method layout; the long name of this overload ends in
     * GetAutoLoginCfg__Ljava_lang_StringBuffer_2I and that of the plain form in
     * __Ljava_lang_StringBuffer_2.
     */
    public static native int GetAutoLoginCfg(StringBuffer szBuffer,int threadNo);
    public static native int GetAutoLoginCfgReq();
    public static native int GetAutoLoginCfgReq(int threadNo);
    public static native int SetAutoLoginCfgCmd(StringBuffer szBuffer);
    public static native int SetAutoLoginCfgCmd(StringBuffer szBuffer,int threadNo);
	
	
     /*--------------------------------------------------------------------------------*/
	 /*--------------------------------SIP服务器信息-----------------------------------------*/
	 /*--------------------------------------------------------------------------------*/
/*=============================================================================
函 数 名	:sip服务器相关信息 
功   能	:   先查询SIP服务器是否连接上，发送获取sip服务器信息请求
=============================================================================*/
	public static native int CFGGetSipConnectCfg(StringBuffer szBuffer);
    /**
     * The CFG prefix does not fix the return type: this method returns int and takes a
     * StringBuffer, while CFGGetEnableStrongAut returns boolean with no buffer. The writer for
     * this stem, SetSipConnectCfgCmd, is declared far below and takes an int status instead of a
     * buffer.
     */
    public static native int CFGGetSipConnectCfg(StringBuffer szBuffer,int threadNo);
    public static native int GetSipConnectCfgReq();
    public static native int GetSipConnectCfgReq(int threadNo);
	
/*=============================================================================
函 数 名	:使用sip服务器或者使用ip呼叫功能，连接上sip服务器，发送获取sip服务器信息请求
=============================================================================*/
 	public static native int GetSipCfg(StringBuffer szBuffer);
    /**
     * The matching writer SetSipCfgCmd is declared near the end of the class; section comments
     * group declarations only in the text and have no effect on linking or calling.
     */
    public static native int GetSipCfg(StringBuffer szBuffer,int threadNo);
    public static native int GetSipCfgReq();
    public static native int GetSipCfgReq(int threadNo);

/*=============================================================================
函 数 名	:注册sip服务器，连接上sip服务器，发送获取sip服务器信息请求
=============================================================================*/
	public static native int GetSipSvrCfg(StringBuffer szBuffer);
    public static native int GetSipSvrCfg(StringBuffer szBuffer,int threadNo);
    public static native int GetSipSvrCfgReq();
    public static native int GetSipSvrCfgReq(int threadNo);
    /**
     * Renaming a method here changes the symbol the JVM looks for, for example
     * Java_com_dallalix_kdv_mt_mtapi_ConfigCtrl_SetSipSvrCfgCmd__Ljava_lang_StringBuffer_2I, so
     * the native library has to change in step.
     */
    public static native int SetSipSvrCfgCmd(StringBuffer szBuffer);
    public static native int SetSipSvrCfgCmd(StringBuffer szBuffer,int threadNo);
	


	/*--------------------------------------------------------------------------------*/
	 /*--------------------------------亮屏---------------------------------------------*/
	 /*--------------------------------------------------------------------------------*/
/*=============================================================================
函 数 名	:无有效用户操作后进入自动休眠状态
=============================================================================*/
	public static native int GetAutoSleepCfg(StringBuffer szBuffer);
    /**
     * The auto-sleep group follows the usual six-method layout; each of its natives returns an int
     * that no Java code here turns into an exception, so any status is only in that value.
     */
    public static native int GetAutoSleepCfg(StringBuffer szBuffer,int threadNo);
    public static native int GetAutoSleepCfgReq();
    public static native int GetAutoSleepCfgReq(int threadNo);
    public static native int SetAutoSleepCfgCmd(StringBuffer szBuffer);
    public static native int SetAutoSleepCfgCmd(StringBuffer szBuffer,int threadNo);

	/**
	 * Filed under the screen section, this writer has its readers, GetSnapShotFtpCfgReq and
	 * GetSnapShotFtpCfg, declared much later near the volume settings.
	 */
	public static native int SetSnapShotFtpCfgCmd(StringBuffer szBuffer);
    public static native int SetSnapShotFtpCfgCmd(StringBuffer szBuffer,int threadNo);
	
	/*--------------------------------------------------------------------------------*/
	 /*--------------------------------终端IDNAME----------------------------------------*/
	 /*--------------------------------------------------------------------------------*/
/*==============================================================================
函 数 名	:获取，修改用户名
=============================================================================*/
	public static native int GetTerminalNameCfgReq();
    /**
     * Here the Req form is declared before the reader, the reverse of the groups above;
     * declaration order inside a class changes nothing for binding or calling.
     */
    public static native int GetTerminalNameCfgReq(int threadNo);
	public static native int GetTerminalNameCfg(StringBuffer szBuffer);
    public static native int GetTerminalNameCfg(StringBuffer szBuffer,int threadNo);
 	public static native int SetTerminalNameCfgCmd(StringBuffer szBuffer);
    public static native int SetTerminalNameCfgCmd(StringBuffer szBuffer,int threadNo);

    //终端信息
    public static native int GetTerlInfoCfgReq();
    public static native int GetTerlInfoCfgReq(int threadNo);
    /**
     * The terminal-information stem has reader forms only: a Req and a StringBuffer reader, each
     * with a threadNo twin.
     */
    public static native int GetTerlInfoCfg(StringBuffer szBuffer);
    public static native int GetTerlInfoCfg(StringBuffer szBuffer,int threadNo);
	
/*=============================================================================
函 数 名	:获取，修改用登录密码
=============================================================================*/
 	public static native int GetLoginPwdCfgReq();
    public static native int GetLoginPwdCfgReq(int threadNo);
	/**
	 * Any text this call leaves in the caller's StringBuffer stays there on the Java heap until
	 * the caller overwrites it; nothing in Java clears it.
	 */
	public static native int GetLoginPwdCfg(StringBuffer szBuffer);
    public static native int GetLoginPwdCfg(StringBuffer szBuffer,int threadNo);
	public static native int SetLoginPwdCfgCmd(StringBuffer szBuffer);
    public static native int SetLoginPwdCfgCmd(StringBuffer szBuffer,int threadNo);
	
/*=============================================================================
函 数 名	:获取禁音、静音、摄像头权限设置
=============================================================================*/
 	public static native int GetUserPrevilegeCfgReq();
    public static native int GetUserPrevilegeCfgReq(int threadNo);
	/**
	 * The privilege stem is read-only from Java: a Req and a StringBuffer reader, with no writer
	 * under the UserPrevilege name.
	 */
	public static native int GetUserPrevilegeCfg(StringBuffer szBuffer);
    public static native int GetUserPrevilegeCfg(StringBuffer szBuffer,int threadNo);

    //从APS获取的用户信息
    public static native int GetUserInfoFromApsCfgReq();
    public static native int GetUserInfoFromApsCfgReq(int threadNo);
    /**
     * Another reader-only stem; its long name for this overload ends in
     * GetUserInfoFromApsCfg__Ljava_lang_StringBuffer_2I.
     */
    public static native int GetUserInfoFromApsCfg(StringBuffer szBuffer);
    public static native int GetUserInfoFromApsCfg(StringBuffer szBuffer,int threadNo);

	
	/*--------------------------------------------------------------------------------*/
	 /*--------------------------------系统时间设置--------------------------------------*/
	 /*--------------------------------------------------------------------------------*/
/*=============================================================================
函 数 名	:获取，修改系统时间
=============================================================================*/
	public static native int GetSysTimeCfgReq();
    public static native int GetSysTimeCfgReq(int threadNo);
	public static native int GetSysTimeCfg(StringBuffer szBuffer);
    public static native int GetSysTimeCfg(StringBuffer szBuffer,int threadNo);
 	/**
 	 * The system-time writer takes the new value as text in a StringBuffer, so Java performs no
 	 * date or time parsing or validation before the native call.
 	 */
 	public static native int SetSysTimeCfgCmd(StringBuffer szBuffer);
    public static native int SetSysTimeCfgCmd(StringBuffer szBuffer,int threadNo);
	
	
	 /*--------------------------------------------------------------------------------*/
	 /*--------------------------------ntp设置-------------------------------------------*/
	 /*--------------------------------------------------------------------------------*/
/*=============================================================================
函 数 名	:获取，修改ntp设置
=============================================================================*/
	public static native int GetNTPCfgReq();
    public static native int GetNTPCfgReq(int threadNo);
	public static native int GetNTPCfg(StringBuffer szBuffer);
    public static native int GetNTPCfg(StringBuffer szBuffer,int threadNo);
 	public static native int SetNTPCfgCmd(StringBuffer szBuffer);
    public static native int SetNTPCfgCmd(StringBuffer szBuffer,int threadNo);

	
	/*--------------------------------------------------------------------------------*/
 /*--------------------------------码流设置------------------------------------------*/
 /*--------------------------------------------------------------------------------*/
    /**
    * <p>码流设置请求</p>
    */
	public static native int GetCallBitrateCfgReq();
    /**
     * A Javadoc comment attaches only to the declaration directly after it, so in generated docs
     * this threadNo twin carries no description; the same holds for the other documented overload
     * pairs in this class.
     */
    public static native int GetCallBitrateCfgReq(int threadNo);
	
	/**
    * <p>码流设置请求返回</p>
    */
	public static native int GetCallBitrateCfg(StringBuffer szBuffer);
    public static native int GetCallBitrateCfg(StringBuffer szBuffer,int threadNo);
    
    /**
    * <p>修改码流相关通知消息</p>
    */
    public static native int SetCallBitrateCfgCmd(StringBuffer szBuffer);
    /**
     * This setter's descriptor, (Ljava/lang/StringBuffer;I)I, is identical to that of
     * GetCallBitrateCfg's threadNo form; only the method names keep the two natives apart.
     */
    public static native int SetCallBitrateCfgCmd(StringBuffer szBuffer,int threadNo);
	
	 /*--------------------------------------------------------------------------------*/
	 /*--------------------------------对比度和亮度设置----------------------------------*/
	 /*--------------------------------------------------------------------------------*/
/*=============================================================================
函 数 名	:获取，修改对比度设置
=============================================================================*/
	
	public static native int GetVgaOutContrastCfgReq();
    public static native int GetVgaOutContrastCfgReq(int threadNo);
	/**
	 * The contrast reader and its Req form exist as separate natives; calling one does not invoke
	 * the other from Java.
	 */
	public static native int GetVgaOutContrastCfg(StringBuffer szBuffer);
    public static native int GetVgaOutContrastCfg(StringBuffer szBuffer,int threadNo);
 	public static native int SetVgaOutContrastCfgCmd(StringBuffer szBuffer);
    public static native int SetVgaOutContrastCfgCmd(StringBuffer szBuffer,int threadNo);
/*=============================================================================
函 数 名	:获取，修改亮度设置
=============================================================================*/
	
	public static native int GetVgaOutBrightCfgReq();
    public static native int GetVgaOutBrightCfgReq(int threadNo);
	/**
	 * Contrast and brightness use parallel stems, VgaOutContrast and VgaOutBright, each with six
	 * natives of the same shape.
	 */
	public static native int GetVgaOutBrightCfg(StringBuffer szBuffer);
    public static native int GetVgaOutBrightCfg(StringBuffer szBuffer,int threadNo);
 	public static native int SetVgaOutBrightCfgCmd(StringBuffer szBuffer);
    public static native int SetVgaOutBrightCfgCmd(StringBuffer szBuffer,int threadNo);

    //VGA图像调整
    public static native int GetVGAImageAdjustCfgReq();
    public static native int GetVGAImageAdjustCfgReq(int threadNo);
    /**
     * Capitalization is part of the symbol: VGAImageAdjust here and VgaOut above are unrelated
     * names to the JVM, which matches JNI symbols case-sensitively.
     */
    public static native int GetVGAImageAdjustCfg(StringBuffer szBuffer);
    public static native int GetVGAImageAdjustCfg(StringBuffer szBuffer,int threadNo);
    public static native int SetVGAImageAdjustCfgCmd(StringBuffer szBuffer);
    public static native int SetVGAImageAdjustCfgCmd(StringBuffer szBuffer,int threadNo);
	
	 /*--------------------------------------------------------------------------------*/
	 /*--------------------------------程控交换机设置-------------------------------------*/
	 /*--------------------------------------------------------------------------------*/
/*=============================================================================
函 数 名	:获取，修改程控交换机设置
=============================================================================*/
	public static native int GetCSUCfgReq();
    public static native int GetCSUCfgReq(int threadNo);
	/**
	 * The CSU group has the usual six natives; none of them is guarded on the Java side, so a null
	 * buffer or any threadNo value passes straight through.
	 */
	public static native int GetCSUCfg(StringBuffer szBuffer);
    public static native int GetCSUCfg(StringBuffer szBuffer,int threadNo);
 	public static native int SetCSUCfgCmd(StringBuffer szBuffer);
    public static native int SetCSUCfgCmd(StringBuffer szBuffer,int threadNo);

	
	 /*--------------------------------------------------------------------------------*/
	 /*--------------------------------卫星终端设置---------------------------------------*/
	 /*--------------------------------------------------------------------------------*/
	public static native int GetIsSatelliteMTCfgReq();
    public static native int GetIsSatelliteMTCfgReq(int threadNo);
	/**
	 * Two reader stems, IsSatelliteMT and Satellite, each with Req and StringBuffer forms; neither
	 * has a writer in this class.
	 */
	public static native int GetIsSatelliteMTCfg(StringBuffer szBuffer);
    public static native int GetIsSatelliteMTCfg(StringBuffer szBuffer,int threadNo);
    public static native int GetSatelliteCfgReq();
    public static native int GetSatelliteCfgReq(int threadNo);
    public static native int GetSatelliteCfg(StringBuffer szBuffer);
    public static native int GetSatelliteCfg(StringBuffer szBuffer,int threadNo);
 	
	
	 /*--------------------------------------------------------------------------------*/
	 /*--------------------------------双流源调整-----------------------------------------*/
	 /*--------------------------------------------------------------------------------*/
/*=============================================================================
函 数 名	:获取修改双流源调整设置
=============================================================================*/
	public static native int GetDualStramSrcAdjCfgReq();
    public static native int GetDualStramSrcAdjCfgReq(int threadNo);
	/**
	 * Names are used exactly as spelled; this overload binds to a symbol ending in
	 * GetDualStramSrcAdjCfg__Ljava_lang_StringBuffer_2I, so an export spelled any other way would
	 * not link.
	 */
	public static native int GetDualStramSrcAdjCfg(StringBuffer szBuffer);
    public static native int GetDualStramSrcAdjCfg(StringBuffer szBuffer,int threadNo);
 	public static native int SetDualStramSrcAdjCfgCmd(StringBuffer szBuffer);
    public static native int SetDualStramSrcAdjCfgCmd(StringBuffer szBuffer,int threadNo);

	
	 /*--------------------------------------------------------------------------------*/
	 /*--------------------------------视频画面数据设置------------------------------------*/
	 /*--------------------------------------------------------------------------------*/
/*=============================================================================
函 数 名	:获取修改视频画面数据设置
=============================================================================*/
	public static native int GetVideoDecParamCfgReq();
    public static native int GetVideoDecParamCfgReq(int threadNo);
	/**
	 * The decoder-parameter group has the standard reader, Req and writer forms; the writer's
	 * single-argument descriptor is (Ljava/lang/StringBuffer;)I.
	 */
	public static native int GetVideoDecParamCfg(StringBuffer szBuffer);
    public static native int GetVideoDecParamCfg(StringBuffer szBuffer,int threadNo);
    public static native int SetVideoDecParamCfgCmd(StringBuffer szBuffer);
    public static native int SetVideoDecParamCfgCmd(StringBuffer szBuffer,int threadNo);

	
	
	/*--------------------------------------------------------------------------------*/
	/*--------------------------------高带宽宽屏分辨率配置-------------------------------*/
	/*--------------------------------------------------------------------------------*/
/*=============================================================================
函 数 名	:获取修改高带宽宽屏(左右比例)分辨率配置
=============================================================================*/
	public static native int GetHDPri1stDisplayRatioCfgReq();
    public static native int GetHDPri1stDisplayRatioCfgReq(int threadNo);
	/**
	 * The three high-definition ratio groups, HDPri1st, HDPri2nd and HDAss, each declare their own
	 * six natives; digits in a Java name pass unchanged into the symbol, as in
	 * ...ConfigCtrl_GetHDPri1stDisplayRatioCfg__Ljava_lang_StringBuffer_2I.
	 */
	public static native int GetHDPri1stDisplayRatioCfg(StringBuffer szBuffer);
    public static native int GetHDPri1stDisplayRatioCfg(StringBuffer szBuffer,int threadNo);
 	public static native int SetHDPri1stDisplayRatioCfgCmd(StringBuffer szBuffer);
    public static native int SetHDPri1stDisplayRatioCfgCmd(StringBuffer szBuffer,int threadNo);

/*=============================================================================
函 数 名	:获取修改高带宽宽屏分辨率(上下比例)配置
=============================================================================*/
	public static native int GetHDPri2ndDisplayRatioCfgReq();
    public static native int GetHDPri2ndDisplayRatioCfgReq(int threadNo);
	/**
	 * The second ratio group differs from the first only by 2nd in its stem, which is enough to
	 * give it separate native symbols.
	 */
	public static native int GetHDPri2ndDisplayRatioCfg(StringBuffer szBuffer);
    public static native int GetHDPri2ndDisplayRatioCfg(StringBuffer szBuffer,int threadNo);
 	public static native int SetHDPri2ndDisplayRatioCfgCmd(StringBuffer szBuffer);
    public static native int SetHDPri2ndDisplayRatioCfgCmd(StringBuffer szBuffer,int threadNo);
	
    /*=============================================================================
	函 数 名	:获取修改高带宽宽屏辅流分辨率配置
	=============================================================================*/
    public static native int GetHDAssDisplayRatioCfgReq();
    public static native int GetHDAssDisplayRatioCfgReq(int threadNo);
    public static native int GetHDAssDisplayRatioCfg(StringBuffer szBuffer);
    public static native int GetHDAssDisplayRatioCfg(StringBuffer szBuffer,int threadNo);
    public static native int SetHDAssDisplayRatioCfgCmd(StringBuffer szBuffer);
    public static native int SetHDAssDisplayRatioCfgCmd(StringBuffer szBuffer,int threadNo);

/*=============================================================================
函 数 名	:获取服务器登录状态
=============================================================================*/
	public static native int GetSvrLoginStatusCfgReq();
    public static native int GetSvrLoginStatusCfgReq(int threadNo);
	/**
	 * Reader-only stem: a Req and a StringBuffer reader for the login status, with no writer under
	 * this name.
	 */
	public static native int GetSvrLoginStatusCfg(StringBuffer szBuffer);
    public static native int GetSvrLoginStatusCfg(StringBuffer szBuffer,int threadNo);

	/*--------------------------------------------------------------------------------*/
	/*---------------------N客户端时间或者硬件信息上传 start---------------------------*/
	/*--------------------------------------------------------------------------------*/
/*=============================================================================
函 数 名	:N客户端时间或者硬件信息上传设置   
=============================================================================*/
	public static native int SetNmsClientHWInfoCfgCmd(StringBuffer szBuffer);//发送这条消息前需要先调用SetNMSCfgCmd()设置好nms地址信息
    /**
     * The ordering note beside the single-argument form is not repeated for this threadNo
     * overload, and nothing in Java enforces that order for either form.
     */
    public static native int SetNmsClientHWInfoCfgCmd(StringBuffer szBuffer,int threadNo);

    //nms地址信息
    public static native int GetNMSCfgReq();
    public static native int GetNMSCfgReq(int threadNo);
    public static native int GetNMSCfg(StringBuffer szBuffer);
    public static native int GetNMSCfg(StringBuffer szBuffer,int threadNo);
    /**
     * SetNmsClientHWInfoCfgCmd's note refers to this setter; no Java code records whether it has
     * been called, so keeping the required order rests on the caller.
     */
    public static native int SetNMSCfgCmd(StringBuffer szBuffer);
    public static native int SetNMSCfgCmd(StringBuffer szBuffer,int threadNo);

	/*------------------------------------------------------------------*/
	/*---------------------------N客户端时间或者硬件信息上传 end------------*/
	/*------------------------------------------------------------------*/


/*=============================================================================
函 数 名	:设置默认显示模式   
=============================================================================*/
	public static native int SetDispModeCfgCmd(StringBuffer szBuffer);
    /**
     * The readers for this stem, GetDispModeCfgReq and GetDispModeCfg, are declared near the end
     * of the class.
     */
    public static native int SetDispModeCfgCmd(StringBuffer szBuffer,int threadNo);
	

/*=============================================================================
函 数 名	:获取视频播放方案   
=============================================================================*/
	public static native int GetStreamPlayerCfgReq();
    public static native int GetStreamPlayerCfgReq(int threadNo);
	
	/**
	 * The stream-player reader pairs with the writer SetStreamPlayerCfgCmd just below; both take
	 * the caller's buffer by reference.
	 */
	public static native int GetStreamPlayerCfg(StringBuffer szBuffer);
    public static native int GetStreamPlayerCfg(StringBuffer szBuffer,int threadNo);
	

/*=============================================================================
函 数 名	:配置视频方案的数据信息   
=============================================================================*/
	public static native int SetStreamPlayerCfgCmd(StringBuffer szBuffer);
    public static native int SetStreamPlayerCfgCmd(StringBuffer szBuffer,int threadNo);
	
	/**
    * <p>获取Vrs配置请求</p>
    */
    public static native int GetVRSCfgReq();
    public static native int GetVRSCfgReq(int threadNo);
    
    /**
    * <p>Vrs喊话</p>
    */
    public static native int GetVRSCfg(StringBuffer szBuffer);
    /**
     * The VRS reader's plain form binds as ...ConfigCtrl_GetVRSCfg__Ljava_lang_StringBuffer_2 and
     * this twin as the same name ending in 2I.
     */
    public static native int GetVRSCfg(StringBuffer szBuffer,int threadNo);
	
	/**
    * <p>设置Vrs喊话</p>
    */
    public static native int SetVRSCfgCmd(StringBuffer szBuffer);
    public static native int SetVRSCfgCmd(StringBuffer szBuffer,int threadNo);

    /**
    * <p>VOD配置</p>
    */
    public static native int GetVODCfgReq();
    public static native int GetVODCfgReq(int threadNo);
    public static native int GetVODCfg(StringBuffer szBuffer);
    public static native int GetVODCfg(StringBuffer szBuffer,int threadNo);
    /**
     * The VOD writer completes a six-method group whose members are linked independently by the
     * JVM.
     */
    public static native int SetVODCfgCmd(StringBuffer szBuffer);
    public static native int SetVODCfgCmd(StringBuffer szBuffer,int threadNo);

    /**
    * <p>DCS配置</p>
    */
    public static native int GetDCSCfgReq();
    public static native int GetDCSCfgReq(int threadNo);
    public static native int GetDCSCfg(StringBuffer szBuffer);
    public static native int GetDCSCfg(StringBuffer szBuffer,int threadNo);
    public static native int SetDCSCfgCmd(StringBuffer szBuffer);
    public static native int SetDCSCfgCmd(StringBuffer szBuffer,int threadNo);
    /**
     * One of a few declarations with no threadNo twin: this Req and GetDCSServerStateRt below
     * exist only in single form, so a call with a thread number does not compile. Being
     * unoverloaded, it can bind by the JNI short name
     * Java_com_dallalix_kdv_mt_mtapi_ConfigCtrl_GetDCSServerStateRtReq.
     */
    public static native int GetDCSServerStateRtReq();
    /**
     * Also declared once, so it can bind by the short name ...ConfigCtrl_GetDCSServerStateRt; its
     * descriptor is (Ljava/lang/StringBuffer;)I.
     */
    public static native int GetDCSServerStateRt(StringBuffer szBuffer);
		
	/**
    * <p>获取通道被哪些方案使用信息请求</p>
    */
    public static native int GetVideoSrcTagCfgReq();
    /**
     * The writer for this stem, SetVideoSrcTagCfgCmd, is declared further down among the bandwidth
     * and audio-priority settings.
     */
    public static native int GetVideoSrcTagCfgReq(int threadNo);
    
    /**
    * <p>获取通道被哪些方案使用信息</p>
    */
    public static native int GetVideoSrcTagCfg(StringBuffer szBuffer);
    public static native int GetVideoSrcTagCfg(StringBuffer szBuffer,int threadNo);
	/**	
     * <p>获取IP和E1拨号点API参数配置信息</p>
     */
    public static native int GetMtPlatformApiCfgReq();
    public static native int GetMtPlatformApiCfgReq(int threadNo);
    
 	/**	
     * <p>IP和E1拨号点API参数配置</p>
     */
    public static native int GetMtPlatformApiCfg(StringBuffer szBuffer);
    public static native int GetMtPlatformApiCfg(StringBuffer szBuffer,int threadNo);

    /**
    * <p>微博配置</p>
    */
    public static native int GetMtMicroBlogCfgReq();
    public static native int GetMtMicroBlogCfgReq(int threadNo);
    /**
     * Only reader forms are declared for the MtMicroBlog stem.
     */
    public static native int GetMtMicroBlogCfg(StringBuffer szBuffer);
    public static native int GetMtMicroBlogCfg(StringBuffer szBuffer,int threadNo);

    /**
    * <p>更新Mtc应用程序走马灯配置信息</p>
    */
    public static native int SetMtcBannerInfoCfgCmd(StringBuffer szBuffer);
    /**
     * Here the writer is declared before its Req and reader; as elsewhere, Java imposes no order
     * between them.
     */
    public static native int SetMtcBannerInfoCfgCmd(StringBuffer szBuffer,int threadNo);

    /**
    * <p>查询Mtc应用程序走马灯配置信息请求</p>
    */
    public static native int GetMtcBannerInfoCfgReq();
    public static native int GetMtcBannerInfoCfgReq(int threadNo);

    /**
    * <p>查询Mtc应用程序走马灯配置信息</p>
    */
    public static native int GetMtcBannerInfoCfg(StringBuffer szBuffer);
    public static native int GetMtcBannerInfoCfg(StringBuffer szBuffer,int threadNo);

    /**
    * <p>获取码率带宽信息</p>
    */
    public static native int GetBandWidthCfgReq();
    public static native int GetBandWidthCfgReq(int threadNo);

    /**
    * <p>查询带宽相关信息</p>
    */
    public static native int GetBandWidthCfg(StringBuffer szBuffer);
    /**
     * Reader only; the bandwidth-test methods near the end use different stems, BandWidthTest and
     * BandwidthCheck, and are separate natives.
     */
    public static native int GetBandWidthCfg(StringBuffer szBuffer,int threadNo);

    /**
    * <p>设置输入v h优先级</p>
    */
    public static native int SetAudioPriorCfgCmd(StringBuffer szBuffer);
    /**
     * Input and output priority use distinct stems, AudioPrior and AudioPrecedence, so a call to
     * one never reaches the other's native function.
     */
    public static native int SetAudioPriorCfgCmd(StringBuffer szBuffer,int threadNo);

    /**
    * <p>获取输入v h优先级请求</p>
    */
    public static native int GetAudioPriorCfgReq();
    public static native int GetAudioPriorCfgReq(int threadNo);

    /**
    * <p>获取输入v h优先级响应</p>
    */
    public static native int GetAudioPriorCfg(StringBuffer szBuffer);
    public static native int GetAudioPriorCfg(StringBuffer szBuffer,int threadNo);

    /**
    * <p>设置输出v h优先级</p>
    */
    public static native int SetAudioPrecedenceCfgCmd(StringBuffer szBuffer);
    /**
     * The output-priority writer binds as
     * ...ConfigCtrl_SetAudioPrecedenceCfgCmd__Ljava_lang_StringBuffer_2I for this overload.
     */
    public static native int SetAudioPrecedenceCfgCmd(StringBuffer szBuffer,int threadNo);

    /**
    * <p>获取输出v h优先级请求</p>
    */
    public static native int GetAudioPrecedenceCfgReq();
    public static native int GetAudioPrecedenceCfgReq(int threadNo);

    /**
    * <p>获取输出v h优先级响应</p>
    */
    public static native int GetAudioPrecedenceCfg(StringBuffer szBuffer);
    public static native int GetAudioPrecedenceCfg(StringBuffer szBuffer,int threadNo);

    /**
    * <p>设置非对称带宽状态值</p>
    */
    public static native int SetASymmetricNetCfgCmd(StringBuffer szBuffer);
    /**
     * The setter's stem is ASymmetricNet with a capital S, while the readers below use
     * AsymmetricNet; JNI symbols are matched case-sensitively, so the exports must carry each
     * spelling exactly, as in ...ConfigCtrl_SetASymmetricNetCfgCmd__Ljava_lang_StringBuffer_2I.
     */
    public static native int SetASymmetricNetCfgCmd(StringBuffer szBuffer, int threadNo);

    /**
    * <p>获取非对称带宽状态值请求</p>
    */
    public static native int GetAsymmetricNetCfgReq();
    public static native int GetAsymmetricNetCfgReq(int threadNo);

    /**
    * <p>获取非对称带宽状态值响应</p>
    */
    public static native int GetAsymmetricNetCfg(StringBuffer szBuffer);
    public static native int GetAsymmetricNetCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>设置视频源标签</p>
    */
    public static native int SetVideoSrcTagCfgCmd(StringBuffer szBuffer);
    /**
     * Writer for the stem whose Req and reader appear much earlier; its threadNo twin follows the
     * same unchecked int rules as the rest.
     */
    public static native int SetVideoSrcTagCfgCmd(StringBuffer szBuffer, int threadNo);

    /**
    * <p>设置编码服务器登录参数API</p>
    */
    public static native int SetApsLoginParamCfgCmd(StringBuffer szBuffer);
    public static native int SetApsLoginParamCfgCmd(StringBuffer szBuffer, int threadNo);
    /**
     * The APS login-parameter readers sit directly under their writer here, so this stem's full
     * set of six natives is contiguous.
     */
    public static native int GetApsLoginParamCfgReq();
    public static native int GetApsLoginParamCfgReq(int threadNo);
    public static native int GetApsLoginParamCfg(StringBuffer szBuffer);
    public static native int GetApsLoginParamCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>SUS登录信息修改消息</p>
    */
    public static native int SetSusLoginParamCfgCmd(StringBuffer szBuffer);
    /**
     * Writer only: the SusLoginParam stem has no Req or reader form in this class, so nothing here
     * reads the value back.
     */
    public static native int SetSusLoginParamCfgCmd(StringBuffer szBuffer, int threadNo);

    /**
    * <p>高清3Q辅流格式设置消息</p>
    */
    public static native int SetHDResOutputCfgCmd(StringBuffer szBuffer);
    public static native int SetHDResOutputCfgCmd(StringBuffer szBuffer, int threadNo);

    /**
    * <p>高清3Q辅流格式查询请求</p>
    */
    public static native int GetHDResOutputCfgReq();
    /**
     * The Req form for this stem returns only an int; the description text lives in the
     * StringBuffer reader that follows.
     */
    public static native int GetHDResOutputCfgReq(int threadNo);

    /**
    * <p>高清3Q辅流格式查询响应</p>
    */
    public static native int GetHDResOutputCfg(StringBuffer szBuffer);
    public static native int GetHDResOutputCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>客户端被访问开关配置信息</p>
    */
    public static native int SetTRtpSamePortCfgCmd(StringBuffer szBuffer);
    /**
     * Writer only; no reader uses the TRtpSamePort stem.
     */
    public static native int SetTRtpSamePortCfgCmd(StringBuffer szBuffer, int threadNo);
    
    /**
    * <p>设置/取消勿扰模式配置消息 uMsgId: CFG_SETREFUSEMODECFG </p>
    */
    public static native int SetUseCallFWCfgCmd(StringBuffer szBuffer);
    /**
     * The do-not-disturb writer and its readers share the UseCallFW stem and the usual overload
     * pairs.
     */
    public static native int SetUseCallFWCfgCmd(StringBuffer szBuffer, int threadNo);


    /**
    * <p>获取勿扰信息请求消息</p>
    * <p>CFG_GETREFUSEMODECFG</p>
    */
    public static native int GetUseCallFWCfgReq();
    public static native int GetUseCallFWCfgReq(int threadNo);

    /**
    * <p>获取勿扰信息结果消息,MSG_EX</p>
    * <p>CFG_GET_REFUSEMODECFG_RSP</p>
    */
    public static native int GetUseCallFWCfg(StringBuffer szBuffer);
    public static native int GetUseCallFWCfg(StringBuffer szBuffer, int threadNo);


    /**
    * <p>设置该命令后，由主视频端口输出的媒体类型，目前只有第一主视频输出，所以第二主视频设置按第一主视频设置</p>
    */
    public static native int SetVidEncQcModeCfgCmd(int emMode);
    public static native int GetVidEncQcModeCfg();

    /**
    * <p>获取端口是否预启动标志消息请求</p>
    */
    public static native int GetEnablePresetBannerCfgReq();
    public static native int GetEnablePresetBannerCfgReq(int threadNo);

    /**
    * <p>获取端口是否预启动标志消息</p>
    */
    public static native int GetEnablePresetBannerCfg(StringBuffer szBuffer);
    /**
     * The preset-banner reader takes the caller's buffer; a null buffer is passed through as a
     * null jobject.
     */
    public static native int GetEnablePresetBannerCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>设置端口是否预启动标志消息</p>
    */
    public static native int SetEnablePresetBannerCfgCmd(StringBuffer szBuffer);
    public static native int SetEnablePresetBannerCfgCmd(StringBuffer szBuffer, int threadNo);

    /**
    * <p>设置台标叠加配置信息</p>
    */
    public static native int SetLabelInfoCfgCmd(StringBuffer szBuffer);
    /**
     * The label overlay group keeps writer, Req and reader as separate natives, each with a
     * threadNo twin.
     */
    public static native int SetLabelInfoCfgCmd(StringBuffer szBuffer, int threadNo);

    /**
    * <p>查询台标叠加配置信息</p>
    */
    public static native int GetLabelInfoCfgReq();
    public static native int GetLabelInfoCfgReq(int threadNo);

    /**
    * <p>查询台标叠加配置信息</p>
    */
    public static native int GetLabelInfoCfg(StringBuffer szBuffer);
    public static native int GetLabelInfoCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>获取所有mt名称信息启示请求消息(URI_MC_GETALLMTNAME)</p>
    */
    public static native int GetMCInfoCfgReq();
    /**
     * Reader-only stem; the Req and the StringBuffer reader are its only declarations.
     */
    public static native int GetMCInfoCfgReq(int threadNo);

    /**
    * <p>获取所有mt信息启示信息(URI_MC_GETALLMTNAME_RSP)</p>
    */
    public static native int GetMCInfoCfg(StringBuffer szBuffer);
    public static native int GetMCInfoCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>设置导播台配置消息 uMsgId: CFG_SETCHMANOPERATIONCFG</p>
    */
    public static native int SetChrmanOperateCfgCmd(StringBuffer szBuffer);
    /**
     * The director-console writer binds as
     * ...ConfigCtrl_SetChrmanOperateCfgCmd__Ljava_lang_StringBuffer_2I for this overload.
     */
    public static native int SetChrmanOperateCfgCmd(StringBuffer szBuffer, int threadNo);

    /**
    * <p>获取导播台配置请求消息</p>
    * <p>CFG_GETCHMANOPERATIONCFGREQ</p>
    */
    public static native int GetChrmanOperateCfgReq();
    public static native int GetChrmanOperateCfgReq(int threadNo);

    /**
    * <p>获取导播台配置响应消息</p>
    * <p>CFG_GETCHMANOPERATIONCFG_RSP</p>
    */
    public static native int GetChrmanOperateCfg(StringBuffer szBuffer);
    public static native int GetChrmanOperateCfg(StringBuffer szBuffer, int threadNo);

 

    /**
    * <p>终端程序界面自动发送辅流选项设置</p>
    */
    public static native int SetAutoSendSharedContentCfgCmd(StringBuffer szBuffer);
    /**
     * Another writer-first group; the StringBuffer is the only way any content reaches or leaves
     * the native side for this stem.
     */
    public static native int SetAutoSendSharedContentCfgCmd(StringBuffer szBuffer, int threadNo);

    /**
    * <p>终端程序界面自动发送辅流选项查询请求</p>
    */
    public static native int GetAutoSendSharedContentCfgReq();
    public static native int GetAutoSendSharedContentCfgReq(int threadNo);

    /**
    * <p>终端程序界面自动发送辅流选项查询响应</p>
    */
    public static native int GetAutoSendSharedContentCfg(StringBuffer szBuffer);
    public static native int GetAutoSendSharedContentCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>设置导播台轮询方案配置消息 uMsgId:CFG_SETVMPCHANCFG</p>
    */
    public static native int SetChrmanPollSchemesCfgCmd(StringBuffer szBuffer);
    /**
     * The poll-scheme group mirrors the operate group above with its own stem, ChrmanPollSchemes,
     * and its own six symbols.
     */
    public static native int SetChrmanPollSchemesCfgCmd(StringBuffer szBuffer, int threadNo);

    /**
    * <p>获取导播台轮询方案配置请求</p>
    * <p>CFG_GETVMPCHANCFGREQ</p>
    */
    public static native int GetChrmanPollSchemesCfgReq();
    public static native int GetChrmanPollSchemesCfgReq(int threadNo);

    /**
    * <p>获取导播台轮询方案配置响应</p>
    * <p>CFG_GETVMPCHANCFG_RSP</p>
    */
    public static native int GetChrmanPollSchemesCfg(StringBuffer szBuffer);
    public static native int GetChrmanPollSchemesCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>设置视频矩阵方案设置消息uMsgId:CFG_SETWALLCONFIG</p>
    */
    public static native int SetVideoMatrixSchemeCfgCmd(StringBuffer szBuffer);
    /**
     * The video-matrix writer takes its data as text in a buffer, so Java does no structural check
     * on the scheme it describes.
     */
    public static native int SetVideoMatrixSchemeCfgCmd(StringBuffer szBuffer, int threadNo);

    /**
    * <p>获取视频矩阵方案配置请求消息uMsgId:CFG_SETWALLCONFIGREQ </p>
    */
    public static native int GetVideoMatrixSchemeCfgReq();
    public static native int GetVideoMatrixSchemeCfgReq(int threadNo);

    /**
    * <p>获取视频矩阵方案配置回复消息uMsgId:CFG_GETWALLCONFIG_RSP</p>
    */
    public static native int GetVideoMatrixSchemeCfg(StringBuffer szBuffer);
    public static native int GetVideoMatrixSchemeCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>设置程序锁定和桌面锁定使用的默认编码服务器信息</p>
    * <p>CFG_SETDEFAULTAPSINFO / CFG_GETDEFAULTAPSINFO_REQ / CFG_GETDEFAULTAPSINFO_RSP</p>
    */
    public static native int SetSysCtrlDefSrvInfoCfgCmd(StringBuffer szBuffer);
    /**
     * One Javadoc heads six declarations; in generated docs only SetSysCtrlDefSrvInfoCfgCmd
     * directly below it carries the text, although the Req and reader forms share the stem.
     */
    public static native int SetSysCtrlDefSrvInfoCfgCmd(StringBuffer szBuffer, int threadNo);
    public static native int GetSysCtrlDefSrvInfoCfgReq();
    public static native int GetSysCtrlDefSrvInfoCfgReq(int threadNo);
    public static native int GetSysCtrlDefSrvInfoCfg(StringBuffer szBuffer);
    public static native int GetSysCtrlDefSrvInfoCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>设置程序锁定和桌面锁定使用的编码服务器个数</p>
    * <p>CFG_SETDEFAULTAPSNUM / CFG_GETDEFAULTAPSNUM_REQ / CFG_GETDEFAULTAPSNUM_RSP</p>
    */
    public static native int SetSysCtrlDefSrvNumCfgCmd(StringBuffer szBuffer);
    /**
     * The server count travels as text in a StringBuffer rather than as an int, so Java does no
     * numeric check on it.
     */
    public static native int SetSysCtrlDefSrvNumCfgCmd(StringBuffer szBuffer, int threadNo);
    public static native int GetSysCtrlDefSrvNumCfgReq();
    public static native int GetSysCtrlDefSrvNumCfgReq(int threadNo);
    public static native int GetSysCtrlDefSrvNumCfg(StringBuffer szBuffer);
    public static native int GetSysCtrlDefSrvNumCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>获取程序锁定和桌面锁定可以用的编码服务器信息</p>
    * <p>CFG_GETAPSINFO_REQ / CFG_GETAPSINFO_RSP</p>
    */
    public static native int GetSysCtrlSrvInfoCfgReq();
    /**
     * Reader-only stem, distinct from SysCtrlDefSrvInfo above by the missing Def in its name,
     * which gives it separate native symbols.
     */
    public static native int GetSysCtrlSrvInfoCfgReq(int threadNo);
    public static native int GetSysCtrlSrvInfoCfg(StringBuffer szBuffer);
    public static native int GetSysCtrlSrvInfoCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>获取程序锁定和桌面锁定可以用的编码服务器个数</p>
    * <p>CFG_GETAPSNUM_REQ / CFG_GETAPSNUM_RSP</p>
    */
    public static native int GetSysCtrlSrvNumCfgReq();
    public static native int GetSysCtrlSrvNumCfgReq(int threadNo);
    /**
     * Reader-only counterpart of the count stem; its descriptor for this overload is
     * (Ljava/lang/StringBuffer;I)I.
     */
    public static native int GetSysCtrlSrvNumCfg(StringBuffer szBuffer);
    public static native int GetSysCtrlSrvNumCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>设置下级可提供辅流的终端信息</p>
    * <p>SETSOURCESSHAREDATA</p>
    */
    public static native int SetMCResendParamCfgCmd(StringBuffer szBuffer);
    /**
     * The MC resend-parameter group declares writer, Req and reader in that order, each with a
     * threadNo twin.
     */
    public static native int SetMCResendParamCfgCmd(StringBuffer szBuffer, int threadNo);
    public static native int GetMCResendParamCfgReq();
    public static native int GetMCResendParamCfgReq(int threadNo);
    public static native int GetMCResendParamCfg(StringBuffer szBuffer);
    public static native int GetMCResendParamCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>编码服务器列表配置</p>
    */
    public static native int SetAPSListCfgCmd(StringBuffer szBuffer);
    /**
     * The APS list writer and readers follow the standard six-method shape.
     */
    public static native int SetAPSListCfgCmd(StringBuffer szBuffer, int threadNo);
    public static native int GetAPSListCfgReq();
    public static native int GetAPSListCfgReq(int threadNo);
    public static native int GetAPSListCfg(StringBuffer szBuffer);
    public static native int GetAPSListCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>获取当前应用编码服务器</p>
    */
    public static native int GetCurAPSCfgReq();
    public static native int GetCurAPSCfgReq(int threadNo);
    /**
     * Reader-only stem for the current APS; no writer uses the CurAPS name.
     */
    public static native int GetCurAPSCfg(StringBuffer szBuffer);
    public static native int GetCurAPSCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>设置单屏动画</p>
    * <p>ADVCMD_SET_PLAYANISOUND_ISPLAY</p>
    */
    public static native int GetPlayAniSoundInIdleCfgReq();
    /**
     * Here Req and reader come before the writer; the order of declarations has no effect on
     * linking.
     */
    public static native int GetPlayAniSoundInIdleCfgReq(int threadNo);
    public static native int GetPlayAniSoundInIdleCfg(StringBuffer szBuffer);
    public static native int GetPlayAniSoundInIdleCfg(StringBuffer szBuffer, int threadNo);
    public static native int SetPlayAniSoundInIdleCfgCmd(StringBuffer szBuffer);
    public static native int SetPlayAniSoundInIdleCfgCmd(StringBuffer szBuffer, int threadNo);

    /**
    * <p>设置前台中导播台的摄像头名称信息</p>
    * <p>SETCAMERACFG</p>
    */
    public static native int SetCameraListCfgCmd(StringBuffer szBuffer);
    /**
     * The camera-list writer takes the list as text in one buffer; its size and layout are not
     * bounded by any Java code.
     */
    public static native int SetCameraListCfgCmd(StringBuffer szBuffer, int threadNo);
    public static native int GetCameraListCfgReq();
    public static native int GetCameraListCfgReq(int threadNo);
    public static native int GetCameraListCfg(StringBuffer szBuffer);
    public static native int GetCameraListCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>设置双屏时预览位置的过渡动画</p>
    * <p>ADVCMD_SHOWPREVIEWINSTREENS</p>
    */
    public static native int GetShowAppTipsCfgReq();
    public static native int GetShowAppTipsCfgReq(int threadNo);
    /**
     * The ShowAppTips group uses Req, reader and writer in that order, six natives in all.
     */
    public static native int GetShowAppTipsCfg(StringBuffer szBuffer);
    public static native int GetShowAppTipsCfg(StringBuffer szBuffer, int threadNo);
    public static native int SetShowAppTipsCfgCmd(StringBuffer szBuffer);
    public static native int SetShowAppTipsCfgCmd(StringBuffer szBuffer, int threadNo);

    /**
    * <p>短消息配置</p>
    */
    public static native int SetShortMsgCfgCmd(StringBuffer szBuffer);
    /**
     * The short-message writer and readers are independent natives tied together only by their
     * stem.
     */
    public static native int SetShortMsgCfgCmd(StringBuffer szBuffer, int threadNo);
    public static native int GetShortMsgCfgReq();
    public static native int GetShortMsgCfgReq(int threadNo);
    public static native int GetShortMsgCfg(StringBuffer szBuffer);
    public static native int GetShortMsgCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>是否显示短消息 ADVCMD_SETSHOWMSGINCONF / ADVCMD_GETSHOWMSGINCONF / ADVCMD_GETSHOWMSGINCONF_RSP</p>
    */
    public static native int SetShowShortMsgInConfCfgCmd(StringBuffer szBuffer);
    /**
     * The plain writer binds as
     * ...ConfigCtrl_SetShowShortMsgInConfCfgCmd__Ljava_lang_StringBuffer_2 and this twin adds I.
     */
    public static native int SetShowShortMsgInConfCfgCmd(StringBuffer szBuffer, int threadNo);
    public static native int GetShowShortMsgInConfCfgReq();
    public static native int GetShowShortMsgInConfCfgReq(int threadNo);
    public static native int GetShowShortMsgInConfCfg(StringBuffer szBuffer);
    public static native int GetShowShortMsgInConfCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>是否显示会议时间 ADVCMD_SHOWCONFTIME / ADVCMD_GETSHOWCONFTIME_RSP / ADVCMD_GETSHOWCONFTIME_RSP</p>
    */
    public static native int SetShowConfTimeCfgCmd(StringBuffer szBuffer);
    /**
     * The display-toggle groups for conference time, system time and conference state each have
     * separate writer, Req and reader natives; none shares a native function with another.
     */
    public static native int SetShowConfTimeCfgCmd(StringBuffer szBuffer, int threadNo);
    public static native int GetShowConfTimeCfgReq();
    public static native int GetShowConfTimeCfgReq(int threadNo);
    public static native int GetShowConfTimeCfg(StringBuffer szBuffer);
    public static native int GetShowConfTimeCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>是否显示系统时间 ADVCMD_SHOWSYSTIME / ADVCMD_GETSHOWSYSTIME_RSP / ADVCMD_GETSHOWSYSTIME_RSP</p>
    */
    public static native int SetShowSystimeTimeCfgCmd(StringBuffer szBuffer);
    /**
     * The stem is SystimeTime as written, and that exact spelling is what the native symbols must
     * use.
     */
    public static native int SetShowSystimeTimeCfgCmd(StringBuffer szBuffer, int threadNo);
    public static native int GetShowSystimeTimeCfgReq();
    public static native int GetShowSystimeTimeCfgReq(int threadNo);
    public static native int GetShowSystimeTimeCfg(StringBuffer szBuffer);
    public static native int GetShowSystimeTimeCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>是否显示会议信息 ADVCMD_SHOWCONFSTATEINFO / ADVCMD_GETSHOWCONFSTATEINFO_RSP / ADVCMD_GETSHOWCONFSTATEINFO_RSP</p>
    */
    public static native int SetShowConfStateCfgCmd(StringBuffer szBuffer);
    public static native int SetShowConfStateCfgCmd(StringBuffer szBuffer, int threadNo);
    public static native int GetShowConfStateCfgReq();
    public static native int GetShowConfStateCfgReq(int threadNo);
    public static native int GetShowConfStateCfg(StringBuffer szBuffer);
    public static native int GetShowConfStateCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>图像显示优化配置</p>
    * <p>SETIMAGEENHANCEMENTCFG</p>
    */
    public static native int SetImageEnhancementCfgCmd(StringBuffer szBuffer);
    /**
     * The image-enhancement group follows the usual layout; nothing in Java limits how often its
     * writer is called.
     */
    public static native int SetImageEnhancementCfgCmd(StringBuffer szBuffer, int threadNo);
    public static native int GetImageEnhancementCfgReq();
    public static native int GetImageEnhancementCfgReq(int threadNo);
    public static native int GetImageEnhancementCfg(StringBuffer szBuffer);
    public static native int GetImageEnhancementCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>边缘像素配置</p>
    */
    public static native int SetEdgePixelCfgCmd(StringBuffer szBuffer);
    /**
     * The edge-pixel writer's plain form binds as
     * ...ConfigCtrl_SetEdgePixelCfgCmd__Ljava_lang_StringBuffer_2.
     */
    public static native int SetEdgePixelCfgCmd(StringBuffer szBuffer, int threadNo);
    public static native int GetEdgePixelCfgReq();
    public static native int GetEdgePixelCfgReq(int threadNo);
    public static native int GetEdgePixelCfg(StringBuffer szBuffer);
    public static native int GetEdgePixelCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>界面调度服务器播放动画设置ADVCMD_SET_PLAYANIMATION / ADVCMD_GET_PLAYANIMATION_REQ / ADVCMD_GET_PLAYANIMATION_RSP</p>
    */
    public static native int GetStaticPicCfgReq();
    /**
     * Req and reader are declared ahead of the writer here; all three are linked independently.
     */
    public static native int GetStaticPicCfgReq(int threadNo);
    public static native int GetStaticPicCfg(StringBuffer szBuffer);
    public static native int GetStaticPicCfg(StringBuffer szBuffer, int threadNo);
    public static native int SetStaticPicCfgCmd(StringBuffer szBuffer);
    public static native int SetStaticPicCfgCmd(StringBuffer szBuffer, int threadNo);

    /**
     * This group carries no doc comment; the Javadoc that follows belongs to SetLastDisplayCfgCmd,
     * not to these PresetNameInfo methods.
     */
    public static native int GetPresetNameInfoCfgReq();
    public static native int GetPresetNameInfoCfgReq(int threadNo);
    public static native int GetPresetNameInfoCfg(StringBuffer szBuffer);
    public static native int GetPresetNameInfoCfg(StringBuffer szBuffer, int threadNo);
    public static native int SetPresetNameInfoCfgCmd(StringBuffer szBuffer);
    public static native int SetPresetNameInfoCfgCmd(StringBuffer szBuffer, int threadNo);
    /**
    * <p>设置8018动画状态 ADVCMD_SET_PLAYANIMATION / ADVCMD_GET_PLAYANIMATION_REQ / ADVCMD_GET_PLAYANIMATION_RSP</p>
    */
    public static native int SetLastDisplayCfgCmd(StringBuffer szBuffer);
    /**
     * The LastDisplay group has its writer first and its Req and reader after, six natives in all.
     */
    public static native int SetLastDisplayCfgCmd(StringBuffer szBuffer, int threadNo);
    public static native int GetLastDisplayCfgReq();
    public static native int GetLastDisplayCfgReq(int threadNo);
    public static native int GetLastDisplayCfg(StringBuffer szBuffer);
    public static native int GetLastDisplayCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>调度服务器使用的SIP服务器信息	SHARESIPSVRINFO</p>
    */
    public static native int SetManuSipSvrCfgCmd(StringBuffer szBuffer);
    /**
     * Writer only; no Req or reader uses the ManuSipSvr stem.
     */
    public static native int SetManuSipSvrCfgCmd(StringBuffer szBuffer, int threadNo);

    /**
    * <p>设置SIP心跳时间SETSIPADJUSTPARAM</p>
    */
    public static native int SetKeepAliveItrvlCfgCmd(StringBuffer szBuffer);
    /**
     * The keep-alive interval travels as text in the buffer, not as an int, so no numeric range is
     * checked in Java.
     */
    public static native int SetKeepAliveItrvlCfgCmd(StringBuffer szBuffer, int threadNo);
    public static native int GetKeepAliveItrvlCfgReq();
    public static native int GetKeepAliveItrvlCfgReq(int threadNo);
    public static native int GetKeepAliveItrvlCfg(StringBuffer szBuffer);
    public static native int GetKeepAliveItrvlCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>设置音频丢包重传次数和发送间隔SETRESENDTIMES</p>
    */
    public static native int SetLostPktResendCfgCmd(StringBuffer szBuffer);
    /**
     * Writer for the lost-packet resend stem; its Req and reader, GetLostPktResendCfgReq and
     * GetLostPktResendCfg, are declared much further down.
     */
    public static native int SetLostPktResendCfgCmd(StringBuffer szBuffer, int threadNo);

    /**
    * <p>设置云台控制表和快捷菜单表SETCONTROLTABLE</p>
    */
    public static native int SetSerialCtrlCfgCmd(StringBuffer szBuffer);
    /**
     * The serial-control group keeps the six-method layout; its writer takes both control tables
     * in one buffer.
     */
    public static native int SetSerialCtrlCfgCmd(StringBuffer szBuffer, int threadNo);
    public static native int GetSerialCtrlCfgReq();
    public static native int GetSerialCtrlCfgReq(int threadNo);
    public static native int GetSerialCtrlCfg(StringBuffer szBuffer);
    public static native int GetSerialCtrlCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>设置服务器登录策略SETLOGONSTRATEGY</p>
    */
    public static native int SetSvrLoginTacticsCfgCmd(StringBuffer szBuffer);
    /**
     * The login-tactics writer binds as
     * ...ConfigCtrl_SetSvrLoginTacticsCfgCmd__Ljava_lang_StringBuffer_2I for this overload.
     */
    public static native int SetSvrLoginTacticsCfgCmd(StringBuffer szBuffer, int threadNo);

    /**
    * <p>获取服务器登录策略请求GETLOGONSTRATEGY_REQ</p>
    */
    public static native int GetSvrLoginTacticsCfgReq();
    public static native int GetSvrLoginTacticsCfgReq(int threadNo);

    /**
    * <p>获取服务器登录策略响应GETLOGONSTRATEGY_RSP</p>
    */
    public static native int GetSvrLoginTacticsCfg(StringBuffer szBuffer);
    public static native int GetSvrLoginTacticsCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>设置编码服务器登录端口SETAPSLOGONPORT</p>
    */
    public static native int SetServerLoginPortCfgCmd(StringBuffer szBuffer);
    /**
     * The login-port writer takes the port as text, so Java checks neither that it is numeric nor
     * that it falls in 0 to 65535.
     */
    public static native int SetServerLoginPortCfgCmd(StringBuffer szBuffer, int threadNo);

    /**
    * <p>获取编码服务器登录端口GETAPSINFO_REQ</p>
    */
    public static native int GetServerLoginPortCfg(StringBuffer szBuffer);
    /**
     * This stem has no no-argument Req form; the StringBuffer reader is its only read entry point.
     */
    public static native int GetServerLoginPortCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>定时重启请求查询消息</p>
    */
    public static native int GetSysUpgradeCfgReq();
    /**
     * Reader-only stem: a Req and a StringBuffer reader, each with a threadNo twin.
     */
    public static native int GetSysUpgradeCfgReq(int threadNo);

    /**
    * <p>定时重启响应消息</p>
    */
    public static native int GetSysUpgradeCfg(StringBuffer szBuffer);
    public static native int GetSysUpgradeCfg(StringBuffer szBuffer, int threadNo);
    
    /**
    * <p>设置窗口动画参数，景深+模糊</p>
    */
    public static native int SetSUSCfgCmd(StringBuffer szBuffer);
    /**
     * The SUS group declares writer, Req and reader each in their own documented block.
     */
    public static native int SetSUSCfgCmd(StringBuffer szBuffer, int threadNo);

    /**
    * <p>获取窗口动画参数，景深+模糊请求</p>
    */
    public static native int GetSUSCfgReq();
    public static native int GetSUSCfgReq(int threadNo);

    /**
    * <p>获取窗口动画参数，景深+模糊响应</p>
    */
    public static native int GetSUSCfg(StringBuffer szBuffer);
    public static native int GetSUSCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>XNU配置</p>
    */
    public static native int GetXNUCfgReq();
    /**
     * Reader-only stem; the XNU Req and reader are its only declarations.
     */
    public static native int GetXNUCfgReq(int threadNo);
    public static native int GetXNUCfg(StringBuffer szBuffer);
    public static native int GetXNUCfg(StringBuffer szBuffer, int threadNo);
    
    
    /**
    * <p>静态Ip,默认网关，子网掩码，dns，gk地址等配置设置</p>
    */
    public static native int SetEthnetCfgCmd(StringBuffer szBuffer);
    /**
     * The Ethernet writer takes all address settings as one text buffer, so no IP address parsing
     * happens in Java.
     */
    public static native int SetEthnetCfgCmd(StringBuffer szBuffer, int threadNo);

    /**
    * <p>获取静态Ip,默认网关，子网掩码，dns，gk地址等配置请求查询</p>
    */
    public static native int GetEthnetCfgReq();
    public static native int GetEthnetCfgReq(int threadNo);

    /**
    * <p>获取静态Ip,默认网关，子网掩码，dns，gk地址等配置响应</p>
    */
    public static native int GetEthnetCfg(StringBuffer szBuffer);
    public static native int GetEthnetCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>设置IP端口模式（100M全双工、半双工，自适应等）</p>
    */
    public static native int SetEthWorkModeListCfgCmd(StringBuffer szBuffer);
    /**
     * The work-mode list writer binds as
     * ...ConfigCtrl_SetEthWorkModeListCfgCmd__Ljava_lang_StringBuffer_2I for this overload.
     */
    public static native int SetEthWorkModeListCfgCmd(StringBuffer szBuffer, int threadNo);

    /**
    * <p>获取设置IP端口模式（100M全双工、半双工，自适应等）请求查询</p>
    */
    public static native int GetEthWorkModeListCfgReq();
    public static native int GetEthWorkModeListCfgReq(int threadNo);

    /**
    * <p>获取设置IP端口模式（100M全双工、半双工，自适应等）响应</p>
    */
    public static native int GetEthWorkModeListCfg(StringBuffer szBuffer);
    public static native int GetEthWorkModeListCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>设置PPPoE拨号参数</p>
    */
    public static native int SetEthPPPoECfgCmd(StringBuffer szBuffer);
    /**
     * The PPPoE writer receives dial parameters in the caller's buffer; any text left there after
     * the call stays until the caller replaces it.
     */
    public static native int SetEthPPPoECfgCmd(StringBuffer szBuffer, int threadNo);

    /**
    * <p>获取当前PPPoE拨号参数查询请求</p>
    */
    public static native int GetEthPPPoECfgReq();
    public static native int GetEthPPPoECfgReq(int threadNo);

    /**
    * <p>获取当前PPPoE拨号参数响应</p>
    */
    public static native int GetEthPPPoECfg(StringBuffer szBuffer);
    public static native int GetEthPPPoECfg(StringBuffer szBuffer, int threadNo);

    /******************* 摄像头相关参数设置 ************************/
    /**
    * <p>设置一键关灯对应摄像头等参数配置</p>
    */
    public static native int SetCodecVideoSrcCfgCmd(StringBuffer szBuffer);
    /**
     * The codec video-source writer opens the camera section; its Req and reader follow as
     * separate natives.
     */
    public static native int SetCodecVideoSrcCfgCmd(StringBuffer szBuffer, int threadNo);

    /**
    * <p>获取一键关灯对应spCameras等参数配置</p>
    */
    public static native int GetCodecVideoSrcCfgReq();
    public static native int GetCodecVideoSrcCfgReq(int threadNo);

    /**
    * <p>获取一键关灯对应spCameras等参数配置响应</p>
    */
    public static native int GetCodecVideoSrcCfg(StringBuffer szBuffer);
    public static native int GetCodecVideoSrcCfg(StringBuffer szBuffer, int threadNo);

   /**
   * <p>设置SVP相关加密参数cRTPH323SectionName等配置</p>
   */
    public static native int SetEncryptTypeCfgCmd(StringBuffer szBuffer);
    /**
     * The encryption-type writer's data is unchecked text; the descriptor of this overload is
     * (Ljava/lang/StringBuffer;I)I.
     */
    public static native int SetEncryptTypeCfgCmd(StringBuffer szBuffer, int threadNo);

    /**
    * <p>获取SVP相关加密参数cRTPH323SectionName等配置</p>
    */
    public static native int GetEncryptTypeCfgReq();
    public static native int GetEncryptTypeCfgReq(int threadNo);

    /**
    * <p>获取SVP相关加密参数cRTPH323SectionName等配置响应</p>
    */
    public static native int GetEncryptTypeCfg(StringBuffer szBuffer);
    public static native int GetEncryptTypeCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>设置分场景auto调整参数</p>
    */
    public static native int SetImageNoiseLevelCfgCmd(StringBuffer szBuffer);
    /**
     * The noise-level group follows the same writer, Req, reader order as the rest of this
     * section.
     */
    public static native int SetImageNoiseLevelCfgCmd(StringBuffer szBuffer, int threadNo);

    /**
    * <p>获取分场景auto调整参数</p>
    */
    public static native int GetImageNoiseLevelCfgReq();
    public static native int GetImageNoiseLevelCfgReq(int threadNo);

    /**
    * <p>获取分场景auto调整参数响应</p>
    */
    public static native int GetImageNoiseLevelCfg(StringBuffer szBuffer);
    public static native int GetImageNoiseLevelCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>设置等待恢复主视频源通道相关参数</p>
    */
    public static native int SetLoadAdaptiveVidCfgCmd(StringBuffer szBuffer);
    /**
     * The adaptive-video writer binds as
     * ...ConfigCtrl_SetLoadAdaptiveVidCfgCmd__Ljava_lang_StringBuffer_2I.
     */
    public static native int SetLoadAdaptiveVidCfgCmd(StringBuffer szBuffer, int threadNo);

    /**
    * <p>获取等待恢复主视频源通道相关参数请求</p>
    */
    public static native int GetLoadAdaptiveVidCfgReq();
    public static native int GetLoadAdaptiveVidCfgReq(int threadNo);

    /**
    * <p>获取等待恢复主视频源通道相关参数响应</p>
    */
    public static native int GetLoadAdaptiveVidCfg(StringBuffer szBuffer);
    public static native int GetLoadAdaptiveVidCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>调试信息配置，prodbg</p>
    */
    public static native int SetLogCfgCmd(StringBuffer szBuffer);
    /**
     * The log-configuration writer and its readers are plain natives with no Java-side logging of
     * their own.
     */
    public static native int SetLogCfgCmd(StringBuffer szBuffer, int threadNo);

    /**
    * <p>获取调试信息配置，prodbg</p>
    */
    public static native int GetLogCfgReq();
    public static native int GetLogCfgReq(int threadNo);

    /**
    * <p>获取调试信息配置响应，prodbg</p>
    */
    public static native int GetLogCfg(StringBuffer szBuffer);
    public static native int GetLogCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>3Q音视频源相关配置</p>
    */
    public static native int SetMultiVideoCfgCmd(StringBuffer szBuffer);
    /**
     * The multi-video group adds six more independent natives; a symbol the library lacks affects
     * only the method that needs it.
     */
    public static native int SetMultiVideoCfgCmd(StringBuffer szBuffer, int threadNo);

    /**
    * <p>获取3Q音视频源相关配置请求</p>
    */
    public static native int GetMultiVideoCfgReq();
    public static native int GetMultiVideoCfgReq(int threadNo);

    /**
    * <p>获取3Q音视频源相关配置响应</p>
    */
    public static native int GetMultiVideoCfg(StringBuffer szBuffer);
    public static native int GetMultiVideoCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>E1配置</p>
    */
    public static native int SetE1CfgCmd(StringBuffer szBuffer);
    /**
     * Digits in the stem pass straight into the symbol: this overload binds as
     * ...ConfigCtrl_SetE1CfgCmd__Ljava_lang_StringBuffer_2I.
     */
    public static native int SetE1CfgCmd(StringBuffer szBuffer, int threadNo);

    /**
    * <p>E1配置请求</p>
    */
    public static native int GetE1CfgReq();
    public static native int GetE1CfgReq(int threadNo);

    /**
    * <p>获取E1配置响应</p>
    */
    public static native int GetE1Cfg(StringBuffer szBuffer);
    public static native int GetE1Cfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>设置双流优先选择配置api 关系配置-双流</p>
    */
    public static native int SetPcAssVidPriorCfgCmd(StringBuffer szBuffer);
    /**
     * The PC auxiliary-priority writer starts a run of video-source groups that all share the
     * writer, Req, reader layout.
     */
    public static native int SetPcAssVidPriorCfgCmd(StringBuffer szBuffer, int threadNo);

    /**
    * <p>获取双流优先选择配置请求</p>
    */
    public static native int GetPcAssVidPriorCfgReq();
    public static native int GetPcAssVidPriorCfgReq(int threadNo);

    /**
    * <p>获取双流优先选择配置响应</p>
    */
    public static native int GetPcAssVidPriorCfg(StringBuffer szBuffer);
    public static native int GetPcAssVidPriorCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>设置辅流选看配置，asvidIn 视频源关系配置-辅流</p>
    */
    public static native int SetAssVidInPortCfgCmd(StringBuffer szBuffer);
    /**
     * The auxiliary input-port writer takes its selection as text; nothing in Java maps it to a
     * port number.
     */
    public static native int SetAssVidInPortCfgCmd(StringBuffer szBuffer, int threadNo);

    /**
    * <p>获取辅流选看配置请求</p>
    */
    public static native int GetAssVidInPortCfgReq();
    public static native int GetAssVidInPortCfgReq(int threadNo);

    /**
    * <p>获取辅流选看配置响应</p>
    */
    public static native int GetAssVidInPortCfg(StringBuffer szBuffer);
    public static native int GetAssVidInPortCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>视频编解码相关参数配置</p>
    */
    public static native int SetAssVidEncParamCfgCmd(StringBuffer szBuffer);
    /**
     * The auxiliary encoder writer's plain form binds as
     * ...ConfigCtrl_SetAssVidEncParamCfgCmd__Ljava_lang_StringBuffer_2.
     */
    public static native int SetAssVidEncParamCfgCmd(StringBuffer szBuffer, int threadNo);

    /**
    * <p>视频编解码相关参数配置</p>
    */
    public static native int GetAssVidEncParamCfgReq();
    public static native int GetAssVidEncParamCfgReq(int threadNo);

    /**
    * <p>视频编解码相关参数配置响应</p>
    */
    public static native int GetAssVidEncParamCfg(StringBuffer szBuffer);
    public static native int GetAssVidEncParamCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>视频编解码相关参数配置-辅流etID_LT_ASS_VIDEOPROPERTY</p>
    */
    public static native int SetAssDeformationTensileCfgCmd(StringBuffer szBuffer);
    /**
     * The auxiliary deformation group is one of several stretch-related stems; each has its own
     * symbols.
     */
    public static native int SetAssDeformationTensileCfgCmd(StringBuffer szBuffer, int threadNo);

    /**
    * <p>视频编解码相关参数配置-辅流请求</p>
    */
    public static native int GetAssDeformationTensileCfgReq();
    public static native int GetAssDeformationTensileCfgReq(int threadNo);

    /**
    * <p>视频编解码相关参数配置-辅流响应</p>
    */
    public static native int GetAssDeformationTensileCfg(StringBuffer szBuffer);
    public static native int GetAssDeformationTensileCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>辅流视频优先等级配置-辅流etID_LT_ASS_ENCPARAM</p>
    */
    public static native int SetVidAssVidPriorCfgCmd(StringBuffer szBuffer);
    /**
     * The VidAssVidPrior stem differs from PcAssVidPrior above, so these are separate natives.
     */
    public static native int SetVidAssVidPriorCfgCmd(StringBuffer szBuffer, int threadNo);

    /**
    * <p>辅流视频优先等级配置-辅流请求etID_GET_ASS_ENCPARAM</p>
    */
    public static native int GetVidAssVidPriorCfgReq();
    public static native int GetVidAssVidPriorCfgReq(int threadNo);

    /**
    * <p>辅流视频优先等级配置-辅流响应etID_REPLY_ASS_ENCPARAM</p>
    */
    public static native int GetVidAssVidPriorCfg(StringBuffer szBuffer);
    public static native int GetVidAssVidPriorCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>辅流码流配置etID_LT_ASS_AVMULTIBITRATE 设置</p>
    */
    public static native int SetVidBitRationCfgCmd(StringBuffer szBuffer);
    public static native int SetVidBitRationCfgCmd(StringBuffer szBuffer, int threadNo);
    /**
     * This no-argument Req sits before the next Javadoc, so that Javadoc, which speaks of the
     * request, attaches to the threadNo overload below, and this form has none.
     */
    public static native int GetVidBitRationCfgReq();

    /**
    * <p>辅流码流配置etID_GET_ASS_AVMULTIBITRATE 请求</p>
    */
    public static native int GetVidBitRationCfgReq(int threadNo);

    /**
    * <p>辅流码流配置etID_REPLY_ASS_AVMULTIBITRATE 响应</p>
    */
    public static native int GetVidBitRationCfg(StringBuffer szBuffer);
    public static native int GetVidBitRationCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>设置双视频源优先级配置etID_LT_MAINSRC_PIRORITY</p>
    */
    public static native int SetPriVidPriorCfgCmd(StringBuffer szBuffer);
    /**
     * The dual-source priority writer binds as
     * ...ConfigCtrl_SetPriVidPriorCfgCmd__Ljava_lang_StringBuffer_2I for this overload.
     */
    public static native int SetPriVidPriorCfgCmd(StringBuffer szBuffer, int threadNo);

    /**
    * <p>获取双视频源优先级配置请求etID_GET_MAINSRC_PIRORITY</p>
    */
    public static native int GetPriVidPriorCfgReq();
    public static native int GetPriVidPriorCfgReq(int threadNo);

    /**
    * <p>获取双视频源优先级配置响应etID_REPLY_MAINSRC_PIRORITY </p>
    */
    public static native int GetPriVidPriorCfg(StringBuffer szBuffer);
    public static native int GetPriVidPriorCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>设置信源调整类型etID_LT_MAINSOURCEFRAME</p>
    */
    public static native int SetPri1stGeometricScalingCfgCmd(StringBuffer szBuffer);
    /**
     * The first main source's scaling group, with its own Pri1stGeometricScaling stem.
     */
    public static native int SetPri1stGeometricScalingCfgCmd(StringBuffer szBuffer, int threadNo);

    /**
    * <p>获取信源调整类型请求etID_GET_MAINSOURCEFRAME</p>
    */
    public static native int GetPri1stGeometricScalingCfgReq();
    public static native int GetPri1stGeometricScalingCfgReq(int threadNo);

    /**
    * <p>获取信源调整类型响应etID_REPLY_MAINSOURCEFRAME</p>
    */
    public static native int GetPri1stGeometricScalingCfg(StringBuffer szBuffer);
    public static native int GetPri1stGeometricScalingCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>设置辅流调整类型配置etID_LT_ASS_SOURCEFRAME</p>
    */
    public static native int SetAssGeometricScalingCfgCmd(StringBuffer szBuffer);
    /**
     * The auxiliary scaling group mirrors the first main source's group under the
     * AssGeometricScaling stem.
     */
    public static native int SetAssGeometricScalingCfgCmd(StringBuffer szBuffer, int threadNo);

    /**
    * <p>获取辅流调整类型配置请求etID_GET_ASS_SOURCEFRAME</p>
    */
    public static native int GetAssGeometricScalingCfgReq();
    public static native int GetAssGeometricScalingCfgReq(int threadNo);

    /**
    * <p>获取辅流调整类型配置响应etID_REPLY_ASS_SOURCEFRAME</p>
    */
    public static native int GetAssGeometricScalingCfg(StringBuffer szBuffer);
    public static native int GetAssGeometricScalingCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>主视频源配置相关etID_LT_MAIN_VIDEOPROPERTY</p>
    */
    public static native int SetPri1stVidInPortCfgCmd(StringBuffer szBuffer);
    /**
     * The first main input-port writer takes its data as text; Java does no checking on it.
     */
    public static native int SetPri1stVidInPortCfgCmd(StringBuffer szBuffer, int threadNo);

    /**
    * <p>主视频源配置请求etID_GET_MAIN_VIDEOPROPERTY</p>
    */
    public static native int GetPri1stVidInPortCfgReq();
    public static native int GetPri1stVidInPortCfgReq(int threadNo);

    /**
    * <p>主视频源配置响应etID_REPLY_MAIN_VIDEOPROPERTY</p>
    */
    public static native int GetPri1stVidInPortCfg(StringBuffer szBuffer);
    public static native int GetPri1stVidInPortCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>第一主视频源变形拉伸配置</p>
    */
    public static native int SetPri1stDeformationTensileCfgCmd(StringBuffer szBuffer);
    /**
     * Four more natives follow under this one Javadoc with no comments of their own.
     */
    public static native int SetPri1stDeformationTensileCfgCmd(StringBuffer szBuffer, int threadNo);
    public static native int GetPri1stDeformationTensileCfgReq();
    public static native int GetPri1stDeformationTensileCfgReq(int threadNo);
    public static native int GetPri1stDeformationTensileCfg(StringBuffer szBuffer);
    public static native int GetPri1stDeformationTensileCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>主视频编解码相关参数配置etID_LT_MAINSRCENCPARAM</p>
    */
    public static native int SetPriVidEncParamCfgCmd(StringBuffer szBuffer);
    /**
     * The main encoder-parameter writer binds as
     * ...ConfigCtrl_SetPriVidEncParamCfgCmd__Ljava_lang_StringBuffer_2I.
     */
    public static native int SetPriVidEncParamCfgCmd(StringBuffer szBuffer, int threadNo);

    /**
    * <p>主视频编解码相关参数配置请求etID_GET_MAINSRCENCPARAM</p>
    */
    public static native int GetPriVidEncParamCfgReq();
    public static native int GetPriVidEncParamCfgReq(int threadNo);

    /**
    * <p>主视频编解码相关参数配置响应etID_REPLY_MAINSRCENCPARAM</p>
    */
    public static native int GetPriVidEncParamCfg(StringBuffer szBuffer);
    public static native int GetPriVidEncParamCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>第二主视频源能力需要透传 还是可以自转etID_LT_MAINSOURCEFRAME</p>
    */
    public static native int SetPri2ndGeometricScalingCfgCmd(StringBuffer szBuffer);
    /**
     * The second main source's scaling group parallels the first, with 2nd in every stem.
     */
    public static native int SetPri2ndGeometricScalingCfgCmd(StringBuffer szBuffer, int threadNo);

    /**
    * <p>第二主视频源能力需要透传 还是可以自转请求etID_GET_MAINSOURCEFRAME</p>
    */
    public static native int GetPri2ndGeometricScalingCfgReq();
    public static native int GetPri2ndGeometricScalingCfgReq(int threadNo);

    /**
    * <p>第二主视频源能力需要透传 还是可以自转响应etID_REPLY_MAINSOURCEFRAME</p>
    */
    public static native int GetPri2ndGeometricScalingCfg(StringBuffer szBuffer);
    public static native int GetPri2ndGeometricScalingCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>etID_LT_SLAVE_MAINSOURCEATTRIB</p>
    */
    public static native int SetPri2ndDeformationTensileCfgCmd(StringBuffer szBuffer);
    /**
     * The second main source's deformation writer is a separate native from the first source's one
     * above.
     */
    public static native int SetPri2ndDeformationTensileCfgCmd(StringBuffer szBuffer, int threadNo);

    /**
    * <p>etID_GET_SLAVE_MAINSOURCEATTRIB</p>
    */
    public static native int GetPri2ndDeformationTensileCfgReq();
    public static native int GetPri2ndDeformationTensileCfgReq(int threadNo);

    /**
    * <p>etID_REPLY_SLAVE_MAINSOURCEATTRIB</p>
    */
    public static native int GetPri2ndDeformationTensileCfg(StringBuffer szBuffer);
    public static native int GetPri2ndDeformationTensileCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>第二主视频源相关参数配置etID_LT_SLAVE_MAINSRCENCPARAM</p>
    */
    public static native int SetPri2ndVidInPortCfgCmd(StringBuffer szBuffer);
    /**
     * The second main input-port group completes the parallel set for the second main source.
     */
    public static native int SetPri2ndVidInPortCfgCmd(StringBuffer szBuffer, int threadNo);

    /**
    * <p>第二主视频源相关参数配置请求etID_GET_SLAVE_MAINSRCENCPARAM</p>
    */
    public static native int GetPri2ndVidInPortCfgReq();
    public static native int GetPri2ndVidInPortCfgReq(int threadNo);

    /**
    * <p>第二主视频源相关参数配置响应etID_REPLY_SLAVE_MAINSRCENCPARAM</p>
    */
    public static native int GetPri2ndVidInPortCfg(StringBuffer szBuffer);
    public static native int GetPri2ndVidInPortCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>内置MC辅流配置</p>
    */
    public static native int SetInnerMcAssVidCfgCmd(StringBuffer szBuffer);
    /**
     * The inner MC auxiliary group has six natives declared in a contiguous block under one
     * Javadoc.
     */
    public static native int SetInnerMcAssVidCfgCmd(StringBuffer szBuffer, int threadNo);
    public static native int GetInnerMcAssVidCfgReq();
    public static native int GetInnerMcAssVidCfgReq(int threadNo);
    public static native int GetInnerMcAssVidCfg(StringBuffer szBuffer);
    public static native int GetInnerMcAssVidCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>H264 SVC配置</p>
    */
    public static native int SetH264SvcCfgCmd(StringBuffer szBuffer);
    /**
     * The H264 SVC writer's plain form binds as
     * ...ConfigCtrl_SetH264SvcCfgCmd__Ljava_lang_StringBuffer_2.
     */
    public static native int SetH264SvcCfgCmd(StringBuffer szBuffer, int threadNo);
    public static native int GetH264SvcCfgReq();
    public static native int GetH264SvcCfgReq(int threadNo);
    public static native int GetH264SvcCfg(StringBuffer szBuffer);
    public static native int GetH264SvcCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>QoS设置etID_LT_QOS</p>
    */
    public static native int SetIPQoSCfgCmd(StringBuffer szBuffer);
    /**
     * The setter spells its stem IPQoS while the Req below spells IPQos; these are distinct
     * case-sensitive names, and the reader GetIPQoSCfg uses the setter's spelling.
     */
    public static native int SetIPQoSCfgCmd(StringBuffer szBuffer, int threadNo);

    /**
    * <p>QoS设置请求etID_GET_QOS</p>
    */
    public static native int GetIPQosCfgReq();
    public static native int GetIPQosCfgReq(int threadNo);

    /**
    * <p>QoS设置响应etID_REPLY_QOS</p>
    */
    public static native int GetIPQoSCfg(StringBuffer szBuffer);
    public static native int GetIPQoSCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>头像显示的播放设置-请求etID_GET_DF_CAPINTERVAL</p>
    */
    public static native int GetSnapShotFtpCfgReq();
    /**
     * Req for the stem whose writer, SetSnapShotFtpCfgCmd, sits in the screen section near the
     * top.
     */
    public static native int GetSnapShotFtpCfgReq(int threadNo);

    /**
    * <p>头像显示的播放设置-响应etID_REPLY_DF_CAPINTERVAL</p>
    */
    public static native int GetSnapShotFtpCfg(StringBuffer szBuffer);
    public static native int GetSnapShotFtpCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>音量设置音量输入etID_LT_INPUTGAIN</p>
    */
    public static native int SetAudVolInCfgCmd(StringBuffer szBuffer);
    /**
     * The input-volume writer takes levels as text, so Java imposes no numeric bounds on them.
     */
    public static native int SetAudVolInCfgCmd(StringBuffer szBuffer, int threadNo);

    /**
    * <p>音量设置音量输入请求etID_GET_INPUTGAIN</p>
    */
    public static native int GetAudVolInCfgReq();
    public static native int GetAudVolInCfgReq(int threadNo);

    /**
    * <p>音量设置音量输入响应etID_REPLY_INPUTGAIN</p>
    */
    public static native int GetAudVolInCfg(StringBuffer szBuffer);
    public static native int GetAudVolInCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>音量设置音量输出etID_LT_OUTPUTVOL</p>
    */
    public static native int SetAudVolOutCfgCmd(StringBuffer szBuffer);
    /**
     * The output-volume writer binds as
     * ...ConfigCtrl_SetAudVolOutCfgCmd__Ljava_lang_StringBuffer_2I for this overload.
     */
    public static native int SetAudVolOutCfgCmd(StringBuffer szBuffer, int threadNo);

    /**
    * <p>音量设置音量请求etID_GET_OUTPUTVOL</p>
    */
    public static native int GetAudVolOutCfgReq();
    public static native int GetAudVolOutCfgReq(int threadNo);

    /**
    * <p>音量设置音量响应etID_REPLY_OUTPUTVOL</p>
    */
    public static native int GetAudVolOutCfg(StringBuffer szBuffer);
    public static native int GetAudVolOutCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>音量设置是否静音输出etID_LT_MUTEOUT</p>
    */
    public static native int SetAudOutPortListCfgCmd(StringBuffer szBuffer);
    /**
     * The output port list writer, with its Req and reader, uses the AudOutPortList stem.
     */
    public static native int SetAudOutPortListCfgCmd(StringBuffer szBuffer, int threadNo);

    /**
    * <p>音量设置是否静音输出请求etID_GET_MUTEOUT</p>
    */
    public static native int GetAudOutPortListCfgReq();
    public static native int GetAudOutPortListCfgReq(int threadNo);

    /**
    * <p>音量设置是否静音输出响应etID_REPLY_MUTEOUT</p>
    */
    public static native int GetAudOutPortListCfg(StringBuffer szBuffer);
    public static native int GetAudOutPortListCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>udp S2 丢包重发 etID_LT_RESENDTIMESCONDITION</p>
    */
    public static native int SetMCCfgCmd(StringBuffer szBuffer);
    /**
     * The MC writer's short stem is easy to confuse with MCInfo and MCResendParam, but all three
     * are separate natives.
     */
    public static native int SetMCCfgCmd(StringBuffer szBuffer, int threadNo);

    /**
    * <p>udp S2 丢包重发 etID_GET_RESENDTIMESCONDITION</p>
    */
    public static native int GetMCCfgReq();
    public static native int GetMCCfgReq(int threadNo);

    /**
    * <p>udp S2 丢包重发 etID_REPLY_RESENDTIMESCONDITION</p>
    */
    public static native int GetMCCfg(StringBuffer szBuffer);
    public static native int GetMCCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>设置photo叠字/cLTCfg1 = etID_CHANNEL_OSD_STRING;</p>
    */
    public static native int SetOsdBannerInfoCfgCmd(StringBuffer szBuffer);
    /**
     * The OSD banner writer passes overlay text through the caller's buffer unchanged.
     */
    public static native int SetOsdBannerInfoCfgCmd(StringBuffer szBuffer, int threadNo);

    /**
    * <p>获取photo叠字请求/cLTCfg1 = etID_GET_CHANNEL_OSD_STRING;</p>
    */
    public static native int GetOsdBannerInfoCfgReq();
    public static native int GetOsdBannerInfoCfgReq(int threadNo);

    /**
    * <p>获取photo叠字请求/cLTCfg1 = etID_REPLY_CHANNEL_OSD_STRING;</p>
    */
    public static native int GetOsdBannerInfoCfg(StringBuffer szBuffer);
    public static native int GetOsdBannerInfoCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>获取叠加通道IndexSetChanInfoCfgCmd/cLTCfg1 = etID_LT_CHANNELINFO; </p>
    */
    public static native int GetChanInfoCfgReq();
    /**
     * Req form for channel info; like every Req here it returns only an int.
     */
    public static native int GetChanInfoCfgReq(int threadNo);

    /**
    * <p>获取叠加通道IndexSetChanInfoCfgCmd/cLTCfg1 = etID_GET_CHANNELINFO; </p>
    */
    public static native int GetChanInfoCfg(StringBuffer szBuffer);
    public static native int GetChanInfoCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>抗丢包控制信息/cLTCfg1=etID_LT_ANTI_LOST_BAG;</p>
    */
    public static native int GetLostPktResendCfgReq();
    /**
     * Req for the lost-packet resend stem, whose writer is declared much earlier.
     */
    public static native int GetLostPktResendCfgReq(int threadNo);

    /**
    * <p>抗丢包控制信息/cLTCfg1=etID_GET_ANTI_LOST_BAG;</p>
    */
    public static native int GetLostPktResendCfg(StringBuffer szBuffer);
    public static native int GetLostPktResendCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>mtu/cLTCfg1=etID_CFG_LT_MTU;</p>
    */
    public static native int SetMTUCfgCmd(StringBuffer szBuffer);
    /**
     * The MTU value is carried as text, so Java does not check that it is a number or within any
     * range.
     */
    public static native int SetMTUCfgCmd(StringBuffer szBuffer, int threadNo);

    /**
    * <p>查询MTU值请求/cLTCfg1 = etID_CFG_GET_MTU;</p>
    */
    public static native int GetMTUCfgReq();
    public static native int GetMTUCfgReq(int threadNo);

    /**
    * <p>查询MTU值响应/cLTCfg1 = etID_CFG_REPLY_MTU;</p>
    */
    public static native int GetMTUCfg(StringBuffer szBuffer);
    public static native int GetMTUCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>11个字符的串码流串/cLTCfg0 = etID_CALLRATE;</p>
    */
    public static native int SetCallRateLvCfgCmd(StringBuffer szBuffer);
    /**
     * Java checks neither the length nor the characters of this buffer.
     */
    public static native int SetCallRateLvCfgCmd(StringBuffer szBuffer, int threadNo);

    /**
    * <p>码流串/cLTCfg0 = etID_GET_CALLRATE;</p>
    */
    public static native int GetCallRateLvCfgReq();
    public static native int GetCallRateLvCfgReq(int threadNo);

    /**
    * <p>码流串/cLTCfg0 = etID_REPLY_CALLRATE;</p>
    */
    public static native int GetCallRateLvCfg(StringBuffer szBuffer);
    public static native int GetCallRateLvCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>自动发送Pps和Sps设置，/cLTCfg1 = etID_LT_SEND_BPS_AND_PPS;</p>
    */
    public static native int SetSmoothSendCfgCmd(StringBuffer szBuffer);
    /**
     * The smooth-send writer binds as
     * ...ConfigCtrl_SetSmoothSendCfgCmd__Ljava_lang_StringBuffer_2I for this overload.
     */
    public static native int SetSmoothSendCfgCmd(StringBuffer szBuffer, int threadNo);

    /**
    * <p>获取自动发送Pps和Sps请求，/cLTCfg1 = etID_GET_SEND_PPS_AND_PPS;</p>
    */
    public static native int GetSmoothSendCfgReq();
    public static native int GetSmoothSendCfgReq(int threadNo);

    /**
    * <p>自动发送Pps和Sps响应，/cLTCfg1 = etID_REPLY_SEND_PPS_AND_PPS;</p>
    */
    public static native int GetSmoothSendCfg(StringBuffer szBuffer);
    public static native int GetSmoothSendCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>RTC服务器设置</p>
    */
    public static native int SetRtcSvrCfgCmd(StringBuffer szBuffer);
    /**
     * The RTC server writer takes the address as text; Java does no host or port parsing.
     */
    public static native int SetRtcSvrCfgCmd(StringBuffer szBuffer, int threadNo);

    /**
    * <p>RTC服务器请求，/cLTCfg1 = etID_GET_RTCSVR;</p>
    */
    public static native int GetRtcSvrCfgReq();
    public static native int GetRtcSvrCfgReq(int threadNo);

    /**
    * <p>RTC服务器响应，/cLTCfg1 = etID_REPLY_RTCSVR;</p>
    */
    public static native int GetRtcSvrCfg(StringBuffer szBuffer);
    public static native int GetRtcSvrCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>获取显示模式请求</p>
    */
    public static native int GetDispModeCfgReq();
    /**
     * Req for the display mode, whose writer SetDispModeCfgCmd is declared near the top.
     */
    public static native int GetDispModeCfgReq(int threadNo);

    /**
    * <p>响应显示模式，/cLTCfg1 = etID_REPLY_DISP_MODE;</p>
    */
    public static native int GetDispModeCfg(StringBuffer szBuffer);
    public static native int GetDispModeCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>音频源选择功能开关命令；LT_SWITCH_AUDIO_CHANN</p>
    */
    public static native int SetAudInPortListCfgCmd(StringBuffer szBuffer);
    /**
     * The audio input port group follows the writer, Req, reader order as six natives.
     */
    public static native int SetAudInPortListCfgCmd(StringBuffer szBuffer, int threadNo);
    public static native int GetAudInPortListCfgReq();
    public static native int GetAudInPortListCfgReq(int threadNo);
    public static native int GetAudInPortListCfg(StringBuffer szBuffer);
    public static native int GetAudInPortListCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>麦克风增益配置</p>
    */
    public static native int SetMicGainCfgCmd(StringBuffer szBuffer);
    /**
     * The mic gain writer binds as ...ConfigCtrl_SetMicGainCfgCmd__Ljava_lang_StringBuffer_2I.
     */
    public static native int SetMicGainCfgCmd(StringBuffer szBuffer, int threadNo);
    public static native int GetMicGainCfgReq();
    public static native int GetMicGainCfgReq(int threadNo);
    public static native int GetMicGainCfg(StringBuffer szBuffer);
    public static native int GetMicGainCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>网讯达服务器端告诉前台网讯达参数改变消息;OSPTermTMtNetSYNAddIN</p>
    */
    public static native int SetNatCfgCmd(StringBuffer szBuffer);
    /**
     * The NAT writer's data is passed unchecked in the caller's buffer.
     */
    public static native int SetNatCfgCmd(StringBuffer szBuffer, int threadNo);
    public static native int GetNatCfgReq();
    public static native int GetNatCfgReq(int threadNo);
    public static native int GetNatCfg(StringBuffer szBuffer);
    public static native int GetNatCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>H323代理配置</p>
    */
    public static native int SetH323PxyCfgCmd(StringBuffer szBuffer);
    /**
     * The H.323 proxy writer starts a group whose reader is documented separately below.
     */
    public static native int SetH323PxyCfgCmd(StringBuffer szBuffer, int threadNo);
    public static native int GetH323PxyCfgReq();
    public static native int GetH323PxyCfgReq(int threadNo);

    /**
    * <p>GetH323PxyCfgReq发送后的回复</p>
    */
    public static native int GetH323PxyCfg(StringBuffer szBuffer);
    public static native int GetH323PxyCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>Socks5代理配置</p>
    */
    public static native int SetSocks5PxyCfgCmd(StringBuffer szBuffer);
    /**
     * The SOCKS5 proxy writer mirrors the H.323 proxy group under its own stem.
     */
    public static native int SetSocks5PxyCfgCmd(StringBuffer szBuffer, int threadNo);
    public static native int GetSocks5PxyCfgReq();
    public static native int GetSocks5PxyCfgReq(int threadNo);

    /**
    * <p>GetSocks5PxyCfgReq发送后的回复</p>
    */
    public static native int GetSocks5PxyCfg(StringBuffer szBuffer);
    public static native int GetSocks5PxyCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>SIP连接配置</p>
    */
    public static native int SetSipConnectCfgCmd(int status);
    public static native int SetSipConnectCfgCmd(int status, int threadNo);

    /**
    * <p>BandWidthTest；/cLTCfg1 = etID_LT_BW_TEST;,/cLTCfg1 = etID_STOP_BW_TEST;</p>
    */
    public static native int SetBandWidthTestCfgCmd(StringBuffer szBuffer);
    /**
     * The test group mixes stems: SetBandWidthTestCfgCmd and GetBandWidthTestCfg use
     * BandWidthTest, while the Req below is GetBandwidthCheckCfgReq with a lowercase w and another
     * word, so each links to its own symbol.
     */
    public static native int SetBandWidthTestCfgCmd(StringBuffer szBuffer, int threadNo);
    public static native int GetBandWidthTestCfg(StringBuffer szBuffer);
    public static native int GetBandWidthTestCfg(StringBuffer szBuffer, int threadNo);
    public static native int GetBandwidthCheckCfgReq();
    public static native int GetBandwidthCheckCfgReq(int threadNo);

    /**
    * <p>SIP配置</p>
    */
    public static native int SetSipCfgCmd(StringBuffer szBuffer);
    /**
     * Writer for the SipCfg stem, whose readers are in the SIP section near the top.
     */
    public static native int SetSipCfgCmd(StringBuffer szBuffer, int threadNo);

    /**
    * <p>H323 使用h460协议；/cLTCfg1 = etID_LT_H460;/cLTCfg1 = etID_GET_H460;/cLTCfg1 = etID_REPLY_H460</p>
    */
    public static native int SetH460CfgCmd(StringBuffer szBuffer);
    /**
     * The H460 writer binds as ...ConfigCtrl_SetH460CfgCmd__Ljava_lang_StringBuffer_2I for this
     * overload.
     */
    public static native int SetH460CfgCmd(StringBuffer szBuffer, int threadNo);

    /**
    * <p>详见LT_GET_H460</p>
    */
    public static native int GetH460CfgReq();
    public static native int GetH460CfgReq(int threadNo);

    /**
    * <p>详见GetH460CfgReq，info为MSG_EX</p>
    */
    public static native int GetH460Cfg(StringBuffer szBuffer);
    public static native int GetH460Cfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>基础配置相关</p>
    */
    public static native int SetH323CfgCmd(StringBuffer szBuffer);
    public static native int SetH323CfgCmd(StringBuffer szBuffer, int threadNo);
    public static native int GetH323CfgReq();
    public static native int GetH323CfgReq(int threadNo);
    public static native int GetH323Cfg(StringBuffer szBuffer);
    public static native int GetH323Cfg(StringBuffer szBuffer, int threadNo);
    /**
     * A second reader stem under the basic H.323 settings, IsH323StackStand, with Req and
     * StringBuffer forms only.
     */
    public static native int GetIsH323StackStandCfgReq();
    public static native int GetIsH323StackStandCfgReq(int threadNo);
    public static native int GetIsH323StackStandCfg(StringBuffer szBuffer);
    public static native int GetIsH323StackStandCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>GK/Proxy 地址配置相关</p>
    */
    public static native int SetCallProtocolCfgCmd(StringBuffer szBuffer);
    /**
     * The call-protocol writer takes GK and proxy addresses as text; Java does no address
     * validation.
     */
    public static native int SetCallProtocolCfgCmd(StringBuffer szBuffer, int threadNo);
    public static native int GetCallProtocolCfgReq();
    public static native int GetCallProtocolCfgReq(int threadNo);
    public static native int GetCallProtocolCfg(StringBuffer szBuffer);
    public static native int GetCallProtocolCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>呼叫端口配置相关</p>
    */
    public static native int GetH323CallingPortCfgReq();
    /**
     * Reader-only stem for the H.323 calling port.
     */
    public static native int GetH323CallingPortCfgReq(int threadNo);
    public static native int GetH323CallingPortCfg(StringBuffer szBuffer);
    public static native int GetH323CallingPortCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>端口配置</p>
    */
    public static native int SetPortCfgCmd(StringBuffer szBuffer);
    /**
     * The port writer takes port data as text, so no range check happens in Java.
     */
    public static native int SetPortCfgCmd(StringBuffer szBuffer, int threadNo);
    public static native int GetPortCfgReq();
    public static native int GetPortCfgReq(int threadNo);
    public static native int GetPortCfg(StringBuffer szBuffer);
    public static native int GetPortCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>FEC / FECC配置</p>
    */
    public static native int SetFECCfgCmd(StringBuffer szBuffer);
    public static native int SetFECCfgCmd(StringBuffer szBuffer, int threadNo);
    public static native int GetFECCfgReq();
    public static native int GetFECCfgReq(int threadNo);
    public static native int GetFECCfg(StringBuffer szBuffer);
    public static native int GetFECCfg(StringBuffer szBuffer, int threadNo);
    /**
     * FECC differs from FEC by one letter, but the two are unrelated stems with six natives each:
     * this method binds as ...ConfigCtrl_SetFECCCfgCmd__Ljava_lang_StringBuffer_2, the FEC one as
     * ...ConfigCtrl_SetFECCfgCmd__Ljava_lang_StringBuffer_2.
     */
    public static native int SetFECCCfgCmd(StringBuffer szBuffer);
    public static native int SetFECCCfgCmd(StringBuffer szBuffer, int threadNo);
    public static native int GetFECCCfgReq();
    public static native int GetFECCCfgReq(int threadNo);
    public static native int GetFECCCfg(StringBuffer szBuffer);
    public static native int GetFECCCfg(StringBuffer szBuffer, int threadNo);
    
    /**
     * This group has no doc comment; its stem is RouteCfgList, so its names carry Cfg twice, as in
     * GetRouteCfgListCfg.
     */
    public static native int SetRouteCfgListCfgCmd(StringBuffer szBuffer);
    public static native int SetRouteCfgListCfgCmd(StringBuffer szBuffer, int threadNo);
    public static native int GetRouteCfgListCfgReq();
    public static native int GetRouteCfgListCfgReq(int threadNo);
    public static native int GetRouteCfgListCfg(StringBuffer szBuffer);
    public static native int GetRouteCfgListCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>s9 s2协议</p>
    */
    public static native int SetLoginPlatformSrvCfgCmd(StringBuffer szBuffer);
    /**
     * The platform-login writer binds as
     * ...ConfigCtrl_SetLoginPlatformSrvCfgCmd__Ljava_lang_StringBuffer_2I.
     */
    public static native int SetLoginPlatformSrvCfgCmd(StringBuffer szBuffer, int threadNo);
    public static native int GetLoginPlatformSrvCfgReq();
    public static native int GetLoginPlatformSrvCfgReq(int threadNo);
    public static native int GetLoginPlatformSrvCfg(StringBuffer szBuffer);
    public static native int GetLoginPlatformSrvCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>s18 s2协议</p>
    */
    public static native int SetImLoginParamCfgCmd(StringBuffer szBuffer);
    /**
     * The writer's stem, ImLoginParam, differs from the readers' stem LoginIM below; Java ties
     * them together only by their place in this group.
     */
    public static native int SetImLoginParamCfgCmd(StringBuffer szBuffer, int threadNo);
    public static native int GetLoginIMCfgReq();
    public static native int GetLoginIMCfgReq(int threadNo);
    public static native int GetLoginIMCfg(StringBuffer szBuffer);
    public static native int GetLoginIMCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>s20 s2协议</p>
    */
    public static native int GetMcUsedPortsCfgReq();
    public static native int GetMcUsedPortsCfgReq(int threadNo);
    /**
     * The four used-ports stems, Mc, Vod, Im and Conf, each have a Req and a reader; the Req forms
     * come first and nothing in Java links a Req to its reader.
     */
    public static native int GetVodUsedPortsCfgReq();
    public static native int GetVodUsedPortsCfgReq(int threadNo);
    public static native int GetImUsedPortsCfgReq();
    public static native int GetImUsedPortsCfgReq(int threadNo);
    public static native int GetMcUsedPortsCfg(StringBuffer szBuffer);
    public static native int GetMcUsedPortsCfg(StringBuffer szBuffer, int threadNo);
    public static native int GetVodUsedPortsCfg(StringBuffer szBuffer);
    public static native int GetVodUsedPortsCfg(StringBuffer szBuffer, int threadNo);
    public static native int GetImUsedPortsCfg(StringBuffer szBuffer);
    public static native int GetImUsedPortsCfg(StringBuffer szBuffer, int threadNo);
    /**
     * The Conf used-ports Req and reader are declared after the other three stems' readers.
     */
    public static native int GetConfUsedPortsCfgReq();
    public static native int GetConfUsedPortsCfgReq(int threadNo);
    public static native int GetConfUsedPortsCfg(StringBuffer szBuffer);
    public static native int GetConfUsedPortsCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>s21 s2协议</p>
    */
    public static native int SetUseHTTPCfgCmd(StringBuffer szBuffer);
    /**
     * The s21 block holds four independent toggles, UseHTTP, UseTelnet, UseFtp and NTS, each a
     * writer, Req and reader in two overloads.
     */
    public static native int SetUseHTTPCfgCmd(StringBuffer szBuffer, int threadNo);
    public static native int GetUseHTTPCfgReq();
    public static native int GetUseHTTPCfgReq(int threadNo);
    public static native int GetUseHTTPCfg(StringBuffer szBuffer);
    public static native int GetUseHTTPCfg(StringBuffer szBuffer, int threadNo);
    /**
     * Separate from SetUseOspTelnetCfgCmd further down, which takes a boolean instead of a buffer;
     * the two are distinct natives.
     */
    public static native int SetUseTelnetCfgCmd(StringBuffer szBuffer);
    public static native int SetUseTelnetCfgCmd(StringBuffer szBuffer, int threadNo);
    public static native int GetUseTelnetCfgReq();
    public static native int GetUseTelnetCfgReq(int threadNo);
    public static native int GetUseTelnetCfg(StringBuffer szBuffer);
    public static native int GetUseTelnetCfg(StringBuffer szBuffer, int threadNo);
    /**
     * The FTP toggle's writer binds as ...ConfigCtrl_SetUseFtpCfgCmd__Ljava_lang_StringBuffer_2
     * for the plain form.
     */
    public static native int SetUseFtpCfgCmd(StringBuffer szBuffer);
    public static native int SetUseFtpCfgCmd(StringBuffer szBuffer, int threadNo);
    public static native int GetUseFtpCfgReq();
    public static native int GetUseFtpCfgReq(int threadNo);
    public static native int GetUseFtpCfg(StringBuffer szBuffer);
    public static native int GetUseFtpCfg(StringBuffer szBuffer, int threadNo);
    /**
     * The NTS group closes the s21 block with the same six-method shape.
     */
    public static native int SetNTSCfgCmd(StringBuffer szBuffer);
    public static native int SetNTSCfgCmd(StringBuffer szBuffer, int threadNo);
    public static native int GetNTSCfgReq();
    public static native int GetNTSCfgReq(int threadNo);
    public static native int GetNTSCfg(StringBuffer szBuffer);
    public static native int GetNTSCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>s24 s2协议</p>
    */
    public static native int SetEmailCfgCmd(StringBuffer szBuffer);
    /**
     * The email writer takes its settings as text in one buffer; Java validates none of it.
     */
    public static native int SetEmailCfgCmd(StringBuffer szBuffer, int threadNo);
    public static native int GetEmailCfgReq();
    public static native int GetEmailCfgReq(int threadNo);
    public static native int GetEmailCfg(StringBuffer szBuffer);
    public static native int GetEmailCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>电话配置</p>
    */
    public static native int SetTelephoneCfgCmd(StringBuffer szBuffer);
    /**
     * The telephone writer binds as ...ConfigCtrl_SetTelephoneCfgCmd__Ljava_lang_StringBuffer_2I
     * for this overload.
     */
    public static native int SetTelephoneCfgCmd(StringBuffer szBuffer, int threadNo);
    public static native int GetTelephoneCfgReq();
    public static native int GetTelephoneCfgReq(int threadNo);
    public static native int GetTelephoneCfg(StringBuffer szBuffer);
    public static native int GetTelephoneCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>NSRt配置</p>
    */
    public static native int CFGGetNSRtReq();
    /**
     * Despite the CFG prefix, this Req returns int like the other Req forms; among CFG-prefixed
     * methods only CFGGetEnableStrongAut and CFGGetUseOspTelnetCfg return boolean.
     */
    public static native int CFGGetNSRtReq(int threadNo);
    public static native int CFGGetNSRtCfg(StringBuffer szBuffer);
    public static native int CFGGetNSRtCfg(StringBuffer szBuffer, int threadNo);

    /**
    * <p>通用使能开关</p>
    */
    public static native int SetCommEnableCmd(int type, boolean isEnable);
    public static native boolean GetCommEnableCmd(int type);
	 /*--------------------------------------------------------------------------------*/
	 /*--------------------------------各种设置与获取配置接口 结束-----------------------*/
	 /*--------------------------------------------------------------------------------*/
    
    /*
	 * 使能默认telnet端口
	 * 由前端调用
	 */
	public static native int	SetUseOspTelnetCfgCmd(boolean b);
	/**
	 * This overload's long name ends in __ZI; whitespace between a method name and its parameter
	 * list, as in the declaration above, is legal Java and has no effect.
	 */
	public static native int    SetUseOspTelnetCfgCmd(boolean b,int threadNo);
	/**
	 * Declared once with descriptor ()Z, so the short name ...ConfigCtrl_CFGGetUseOspTelnetCfg can
	 * bind it; there is no threadNo form.
	 */
	public static native boolean CFGGetUseOspTelnetCfg	();

	/**
	 * 25、	AGENT 获取服务器登录状态
	 * UserID,pwdPlatform/Apu,
	 * agent提供的登录信息（用户名，密码，登录哪个平台，apu，调试模式）
	 * 由gk自动调用
	 */
	public static native int MGPushSrvLoginReq(StringBuffer userID);
	/**
	 * The user ID is passed in a StringBuffer rather than a String, so the native side receives
	 * the caller's mutable object, and a caller that reuses the buffer sees any change made to it
	 * during the call.
	 */
	public static native int MGPushSrvLoginReq(StringBuffer userID,int threadNo);

	/**
	 * 26、	AGENT 退出录播服务器
	 * UserID,
	 * agent提供的用户名
	 * 由gk自动调用
	 */
	public static native int MGPushSrvLogoutReq(StringBuffer userID);
	/**
	 * Same parameter shape as the login call; the two are separate natives with no shared Java
	 * state, so pairing login with logout is up to the callers.
	 */
	public static native int MGPushSrvLogoutReq(StringBuffer userID,int threadNo);

	/*
	 * srtp http加密
	 */
	public static native int		SetEnableHTTPSCfgCmd(boolean b);
	/**
	 * Writer only; no reader for the HTTPS switch is declared, and its boolean maps to jboolean as
	 * in the other boolean setters.
	 */
	public static native int		SetEnableHTTPSCfgCmd(boolean b,int threadNo);
	
	/**
	 * The mobile-data work-mode Req and reader come before their writer; each has a threadNo twin.
	 */
	public static native int GetMobileDataWorkModeCfgReq();
	public static native int GetMobileDataWorkModeCfgReq(int threadNo);
	public static native int GetMobileDataWorkModeCfg(StringBuffer szBuffer);
	public static native int GetMobileDataWorkModeCfg(StringBuffer szBuffer,int threadNo);
	
	/**
	 * The mobile-data writer binds as
	 * ...ConfigCtrl_SetMobileDataWorkModeCfgCmd__Ljava_lang_StringBuffer_2 for the plain form.
	 */
	public static native int SetMobileDataWorkModeCfgCmd(StringBuffer szBuffer);	
	public static native int SetMobileDataWorkModeCfgCmd(StringBuffer szBuffer,int threadNo);
	
	/**
	 * Reader-only stem using the Rt suffix; it takes the same buffer parameter as the Cfg readers.
	 */
	public static native int GetMobileDataConnectedInfoCfgReq();
	public static native int GetMobileDataConnectedInfoCfgReq(int threadNo);
	public static native int GetMobileDataConnectedInfoRt(StringBuffer szBuffer);
	public static native int GetMobileDataConnectedInfoRt(StringBuffer szBuffer,int threadNo);

	/**
	 * The Wi-Fi work-mode group repeats the mobile-data layout under its own stem.
	 */
	public static native int GetWifiWorkModeCfgReq();
	public static native int GetWifiWorkModeCfgReq(int threadNo);
	public static native int GetWifiWorkModeCfg(StringBuffer szBuffer);
	public static native int GetWifiWorkModeCfg(StringBuffer szBuffer,int threadNo);
	
	public static native int SetWifiWorkModeCfgCmd(StringBuffer szBuffer);
	public static native int SetWifiWorkModeCfgCmd(StringBuffer szBuffer,int threadNo);
	
	/**
	 * Another Rt reader with no writer; its descriptor for the plain form is
	 * (Ljava/lang/StringBuffer;)I.
	 */
	public static native int GetWifiCurConnectedInfoCfgReq();
	public static native int GetWifiCurConnectedInfoCfgReq(int threadNo);
	public static native int GetWifiCurConnectedInfoRt(StringBuffer szBuffer);		   
	public static native int GetWifiCurConnectedInfoRt(StringBuffer szBuffer,int threadNo);
	
	/**
	 * The Wi-Fi client writer takes connection settings as text in one buffer, unchecked by Java.
	 */
	public static native int SetWifiClientCfgCmd(StringBuffer szBuffer);
	public static native int SetWifiClientCfgCmd(StringBuffer szBuffer,int threadNo);
	public static native int GetWifiClientCfgReq();	
	public static native int GetWifiClientCfgReq(int threadNo);
	public static native int GetWifiClientCfg(StringBuffer szBuffer);	
	public static native int GetWifiClientCfg(StringBuffer szBuffer,int threadNo);

	/**
	 * The access-point group mirrors the client group above under the WifiAp stem.
	 */
	public static native int SetWifiApCfgCmd(StringBuffer szBuffer);
	public static native int SetWifiApCfgCmd(StringBuffer szBuffer,int threadNo);		   
	public static native int GetWifiApCfgReq();
	public static native int GetWifiApCfgReq(int threadNo);
	public static native int GetWifiApCfg(StringBuffer szBuffer);
	/**
	 * The access-point reader's threadNo form binds as
	 * ...ConfigCtrl_GetWifiApCfg__Ljava_lang_StringBuffer_2I.
	 */
	public static native int GetWifiApCfg(StringBuffer szBuffer,int threadNo);
}
