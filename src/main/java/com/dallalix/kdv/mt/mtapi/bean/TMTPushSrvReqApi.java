/*
 * Gathers the login, client and device details sent in a push service request. The fields are
 * public and are either set one by one after the no-argument constructor or all at once by the
 * full constructor. toString renders a bracketed summary of most of them.
 */
package com.dallalix.kdv.mt.mtapi.bean;

@SuppressWarnings("all")
public class TMTPushSrvReqApi {
	public String achUserName;				// 用户名称
    public String achPassword;        // 登录密码
    public String achVersion;         // 版本
    public String achJid;         	// 登录JID
    public String achUserMoid;        // 用户moid
    public String achE164;       		//用户号码
    
    public String achMtType;      	// 用户客户端类型
    public String achAliDeviceId;     // 阿里设备id
    public String achAliAppkey;       // Appkey

    public String achMtsysType; // 终端系统类型 TM_WINDOWS,TM_IOS,TM_ANDROID
    public String achMtsyslan;   // 系统的语言版本， EmMtSysLang
    public String achDeviceId;        // 移动设备id，用于推送
    /**
     * Held as a long and printed by toString as a plain number.
     */
    public long dwSrvIp;          // 推送服务ip

	public TMTPushSrvReqApi() {
		super();
	}

	/**
	 * Copies each argument into its matching field without checking any of them, so nulls are
	 * stored as given.
	 */
	public TMTPushSrvReqApi(String userName, String passwd, String version, String jid,
							String userMoid,String e164, String mtType, String aliDeviceId, String aliAppKey, final String mtSysType,
							final String mtSysLan, final String deviceId, long pushSrvIp){
		achUserName = userName;
		achPassword = passwd;
		achVersion = version;
		achJid = jid;
		achUserMoid = userMoid;
		achE164 = e164;

		achMtType = mtType;		// 终端类型
		achAliDeviceId = aliDeviceId;
		achAliAppkey = aliAppKey;
		achMtsysType = mtSysType;
		achMtsyslan = mtSysLan; // EmMtSysLang
		achDeviceId = deviceId;
		dwSrvIp = pushSrvIp;
	}

    @Override
    public String toString() {
        // Leaves out achPassword and achJid. A null field appears as the text null, e.g.
        // [userName=null version=...].
        return new StringBuilder()
                .append("[")
				.append("userName=").append(achUserName)
                .append(" version=").append(achVersion)
				.append(" moid=").append(achUserMoid)
                .append(" e164=").append(achE164)
                .append(" MtType=").append(achMtType)
                .append(" aliDeviceId=").append(achAliDeviceId)
                .append(" aliAppKey=").append(achAliAppkey)
                .append(" sysType=").append(achMtsysType)
                .append(" sysLanguage=").append(achMtsyslan)
                .append(" deviceId=").append(achDeviceId)
                .append(" pushSrvIp=").append(dwSrvIp)
                .append("]")
                .toString();

    }
}
