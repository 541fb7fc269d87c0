/*
 * Keeps one shared record of gatekeeper registration state for the H323 and SIP protocols and
 * sends the register and unregister commands for each. Public entry points pick a protocol branch
 * through doByDiffProtocol from the login mode and the saved communication protocol. Each branch
 * builds an address object, sends it through ConfigLibCtrl and moves its own protocol state. Every
 * per-protocol change then recomputes the overall state read by isSuccessed and isLoging. The last
 * address sent for each protocol is kept in default SharedPreferences as JSON, so the no-argument
 * register and unregister paths can reuse it later.
 */
package com.dallalix.truetouch.login.model.gk;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.google.gson.Gson;
import com.dallalix.kdv.mt.mtapi.ConfigCtrl;
import com.dallalix.kdv.mt.mtapi.bean.TMtCSUAddrApi;
import com.dallalix.kdv.mt.mtapi.bean.TMtSipSvrAddr;
import com.dallalix.kdv.mt.mtapi.bean.TMtTerminalNameApi;
import com.dallalix.kdv.mt.mtapi.manager.ConfigLibCtrl;
import com.dallalix.kdv.mt.mtapi.manager.MonitorLibCtrl;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.app.TruetouchGlobal;
import com.dallalix.truetouch.app.constant.EmModle;
import com.dallalix.truetouch.content.ClientAccountInformation;
import com.dallalix.truetouch.content.ClientAccountInformationH323;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.path.addr.LoginSettingsBean;
import com.dallalix.truetouch.settings.modle.EmCommPro;
import com.dallalix.truetouch.sky.R;
import com.pc.app.PcAppStackManager;
import com.pc.utils.StringUtils;
import com.pc.utils.network.NetWorkUtils;
import com.utils.JniKLog;

import org.json.JSONObject;

/**
 * @ClassName: GKStateMannager.java
 * @Description: 负责GK协议的状态
 */
// @formatter:off
public class GKStateMannager {
    /* ============================================================================================ */
    /*-------------------------------------------保护常量及变量--------------------------------------*/
    /* ============================================================================================ */
    private static GKStateMannager mGKStateMannager = new GKStateMannager();

    /**
     * 总状态
     */
    private volatile EmGKState mState;
    /**
     * H323协议的状态
     */
    private volatile EmGKState mH323State;
    /**
     * SIP协议的状态
     */
    private volatile EmGKState mSIPState;

    /* ============================================================================================ */
    /*-------------------------------------------静态方法区------------------------------------------*/
    /* ============================================================================================ */
    private GKStateMannager() {

    }

    /**
     * Returns the single instance, which is created eagerly when the class loads, so every caller
     * shares the same three state fields.
     */
    public static GKStateMannager instance() {
        return mGKStateMannager;
    }

    /* ============================================================================================ */
    /*------------------------------------------公开及内部方法区-------------------------------------*/
    /* ============================================================================================ */

    /**
     * @Description: 更改当前GK的状态
     */
    public void changeState(EmGKState state) {
        // Only sets the overall state; it does not touch the H323 or SIP fields, so a later
        // per-protocol change will overwrite whatever is set here.
        mState = state;
    }

    /**
     * @Description: 更新GK的状态
     */
    private synchronized void updateState() {
    	// In H323 login mode the overall state mirrors the H323 state alone, whatever the saved
    	// communication protocol says.
    	if(EmModle.isH323(TruetouchApplication.getApplication().currLoginModle())){
    		changeState(mH323State);
    		return;
    	}
    	// If the saved protocol matches none of the three branches below, mState keeps its
    	// previous value.
    	int commPro = (new LoginSettingsBean()).getCommPro();
    	if (commPro == EmCommPro.H323.ordinal()) {
    		changeState(mH323State);
    	} else if (commPro == EmCommPro.SIP.ordinal()) {
    		changeState(mSIPState);
    	} else if (commPro == EmCommPro.H323_SIP.ordinal()) {
    	    // With both protocols enabled the order sets the priority: successed beats loding,
    	    // loding beats failed, failed beats idle. For example, H323 failed and SIP loding
    	    // gives loding. Null states after an unregister match nothing here and fall through to
    	    // idle.
    	    if (isH323Successed() || isSIPSuccessed()) {
    	    	changeState(EmGKState.successed);	    	   	
    	    } else if (isH323Loging() || isSIPLoging()) {
    	    	changeState(EmGKState.loding);
    	    } else if (isH323Failed() || isSIPFailed()) {
    	    	changeState(EmGKState.failed);
    	    } else {
    	    	changeState(EmGKState.idle);
    	    }
    	}
    }

    /**
     * @Description: 更改当前GK的状态
     */
    private void changeH323State(EmGKState state) {
    	// Every per-protocol change goes through updateState, so the overall state never falls
    	// behind the H323 field.
    	mH323State = state;
    	updateState();
    }

    /**
     * @Description: 更改当前GK的状态
     */
    private void changeSIPState(EmGKState state) {
    	// Same as the H323 setter, but for SIP: writing the field and then recomputing keeps
    	// mState in step.
    	mSIPState = state;
    	updateState();
    }
    /**
     * @Description: 返回是否是成功状态
     */
    public boolean isSuccessed() {
        return mState == EmGKState.successed;
    }

    /**
     * @Description: 返回是否是成功状态
     */
    private boolean isH323Successed() {
        return mH323State == EmGKState.successed;
    }

    /**
     * @Description: SIP
     * @Description: 返回是否是成功状态
     */
    private boolean isSIPSuccessed() {
        return mSIPState == EmGKState.successed;
    }
    
    /**
     * @Description: 返回是否是正在登录中的状态
     */
    public boolean isLoging() {
        return mState == EmGKState.loding;
    }

    /**
     * @Description: 返回是否是正在登录中的状态
     */
    private boolean isH323Loging() {
        return mH323State == EmGKState.loding;
    }

    /**
     * @Description: SIP登录中的状态
     * @Description: 返回是否是正在登录中的状态
     */
    private boolean isSIPLoging() {
        return mSIPState == EmGKState.loding;
    }
    /**
     * @Description:返回是否是失败的状态
     */
    private boolean isH323Failed() {
        return mH323State == EmGKState.failed;
    }
    /**
     * @Description: SIP失败的状态
     * @Description:返回是否是失败的状态
     */
    private boolean isSIPFailed() {
        return mSIPState == EmGKState.failed;
    }
    
    /**
     * @Description: H323协议下发起GK注册
     */
    public void registerGKFromH323(final String achE164, final String password, final String terlAlias) {
        // Skips a new attempt while one is pending or already registered, so repeated calls do not
        // send duplicate commands.
        if (isH323Loging() || isH323Successed()) {
            return;
        }

        new Thread(new Runnable() {
            
            @Override
            public void run() {
                // Runs on a new background thread with an empty domain, IP 0 and empty IPv6, so
                // only the number, password and alias are supplied by the caller.
                registerGK(achE164, password, "", 0, "", terlAlias);
            }
        }).start();       
    }

    /**
     * @Description: H323协议下发起GK注册
     */
    public void registerGKFromH323() {
        registerGK();
    }

    /**
     * @Description: H323协议下发起GK注销
     */
    public void unRegisterGKFrom323() {
        unRegisterGK();
    }
    
    /**
     * @Description: 根据当前已经设置好的配置信息进行注册
     */
    public void registerFromSharedPreferences() {
    	// The H323 proxy branch and the direct H323 branch both use the saved H323 address, and
    	// SIP uses the saved SIP address.
    	doByDiffProtocol(this::registerGK, this::registerGK, this::registerSip);
    }

	/**
	 * @param e164
	 *				跨网登录账号的E164号码
	 * @Description: 针对新协议统一的注册入口
	 */
	public void registerFromFromGetCfg(String e164) {
    	// The same e164 is passed to every branch; each branch reads the server address from the
    	// library configuration instead of from saved preferences.
    	doByDiffProtocol(() -> registerGKFromGetCSUCfg(e164), () -> registerGKFromGetCSUCfg(e164), () -> registerSipFromGetSipSvrfg(e164));
    }

 
    /**
     * @Description: H323协议根据当前已经设置好的配置信息进行注册
     */
    public void registerGK() {
        // Returns early when H323 is already loding or successed, which keeps a network-change
        // notice from starting a second registration.
        if (isH323Successed() || isH323Loging())  /* 大多数这个情况会出现在网络的状态变换的通知里面 */{
            return;
        }        
        /* 网络不可用,直接返回 */
        if (!NetWorkUtils.isAvailable(TruetouchApplication.getContext())) {
            return;
        }

        // Reuses the address saved by the last full registerGK call; with nothing usable stored,
        // no registration is attempted.
        TMtCSUAddrApi mtCSUAddrApi = getRegisterGKFromSharedPreferences(TruetouchApplication.getContext());
        if (null == mtCSUAddrApi) {
            return;
        }

        // The state is set to loding before the command is sent, so the top view refresh right
        // after already sees the pending state.
        changeH323State(EmGKState.loding);
        MainActivity.updateTopDisconnectedView();
        
        ConfigLibCtrl.setCSUCfgCmd(mtCSUAddrApi); 
    }
    
    /**
     * @Description: H323协议下通过获取注册地址发起注册操作
     */
    private void registerGKFromGetCSUCfg(String E164) {
    	// A null or empty number aborts before the library is queried.
    	if(StringUtils.isNull(E164)) return;
    	
    	StringBuffer strBuf = new StringBuffer();
        // The library fills strBuf with JSON. A missing dwIp, achDomain or achIpv6 key throws
        // inside the try, and the exception is only printed, so no registration starts.
        ConfigCtrl.GetCSUCfg(strBuf);
        JniKLog.rp("GetCSUCfg", strBuf);
        
        try {
			JSONObject jsonObject = new JSONObject(strBuf.toString());
			
			long ip = jsonObject.getLong("dwIp");
			String domain = jsonObject.getString("achDomain");
			String ipv6 = jsonObject.getString("achIpv6");
			registerGK(E164, "", domain, ip, ipv6, "");
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    /**
     * @Description: H323协议外部发起GK注册
     */
    public void registerGK(String achE164, String password, String domain, long ip,String achIpv6,String terlAlias) {
        // The login mode is read once and drives both the alias choice and the platform-login
        // setting below.
        EmModle emModle = TruetouchApplication.getApplication().currLoginModle();

        //保存到配置
        TMtTerminalNameApi mtTerminalNameApi = new TMtTerminalNameApi();
        mtTerminalNameApi.achE164 = achE164;
        if (!StringUtils.isNull(terlAlias)) {
            mtTerminalNameApi.achTerlAlias = terlAlias; // 这个是指定的别名
        } else {
            // The account nick is the fallback alias, but in H323 mode the next lines replace it
            // with a default alias built from the E164 number.
            mtTerminalNameApi.achTerlAlias = (new ClientAccountInformation()).getNick(); // detai后,会话类型是H323,然后此时进入网络通知->开始登录了,而又没有更改配置信息，跑的这里
            if (emModle != null && emModle.isH323()) {
                mtTerminalNameApi.achTerlAlias = TruetouchApplication.getApplication().toH323DefaultAlias(achE164);
            }
        }
        
        //如果设置的是H323.
        if (emModle != null && emModle.isH323()) {
            //保存H323的别名和E164号码
            ClientAccountInformationH323 h323Info = new ClientAccountInformationH323();
            // In H323 mode the number and alias are also stored in the H323 account information,
            // and platform-server login is turned off.
            h323Info.putE164(mtTerminalNameApi.achE164);
            h323Info.putAlias(mtTerminalNameApi.achTerlAlias);
            ConfigLibCtrl.setLoginPlatformSrvCfgCmd(false);
            MonitorLibCtrl.setMobilAddLogoIntoEncParamCmd(false, "");
        } else{
            //改成注册的方式.
            ConfigLibCtrl.setLoginPlatformSrvCfgCmd(true);
        }

        // Null domain and password become empty strings before they are copied into the address;
        // achIpv6 is copied as given.
        if (domain == null) {
            domain = "";
        }

        if (password == null) {
            password = "";
        }

        TMtCSUAddrApi mtCSUAddrApi = new TMtCSUAddrApi();
        mtCSUAddrApi.bUsedCSU = true;
        mtCSUAddrApi.achDomain = domain;
        mtCSUAddrApi.achNumber = achE164;
        mtCSUAddrApi.achPassword = password;
        mtCSUAddrApi.dwIp = ip;
        mtCSUAddrApi.achIpv6 = achIpv6;
        
        
        // With no network, a protocol that was loding or successed is marked failed; a state of
        // idle, failed or null is left as it is.
        if (NetWorkUtils.isAvailable(TruetouchApplication.getContext())) {
            changeH323State(EmGKState.loding);
            
            MainActivity.updateTopDisconnectedView();
            
            ConfigLibCtrl.setCSUCfgCmd(mtCSUAddrApi);
        } else if (isH323Loging() || isH323Successed()) {
            changeH323State(EmGKState.failed);
        }

        // The address and terminal name are saved and sent whether or not the network was up, so
        // the no-argument registerGK can retry later from this saved copy.
        setRegisterGKBind(TruetouchApplication.getContext(), mtCSUAddrApi);
        ConfigLibCtrl.setTerminalNameCfgCmd(mtTerminalNameApi);
    }
    
    
    /**
     * Mirrors the full registerGK for SIP, but always turns platform-server login on and never
     * replaces the alias with the H323 default.
     */
    public void registerSip(String e164,String password,String domain,long ip,String terlAlias){

        //保存到配置
        TMtTerminalNameApi mtTerminalNameApi = new TMtTerminalNameApi();
        mtTerminalNameApi.achE164 = e164;
        if(!StringUtils.isNull(terlAlias)){
            mtTerminalNameApi.achTerlAlias = terlAlias; // 这个是指定的别名
        } else {
            mtTerminalNameApi.achTerlAlias = (new ClientAccountInformation()).getNick(); // detai后,会话类型是H323,然后此时进入网络通知->开始登录了,而又没有更改配置信息，跑的这里
        }

        ConfigLibCtrl.setLoginPlatformSrvCfgCmd(true);

        if (domain == null) {
            domain = "";
        }

        if (password == null) {
            password = "";
        }

        TMtSipSvrAddr mtSipSvrAddr = new TMtSipSvrAddr();
        mtSipSvrAddr.bEnable = true;
        mtSipSvrAddr.achDomain = domain;
        mtSipSvrAddr.dwIp = ip;
        mtSipSvrAddr.achPassword = password;
        // The E164 number becomes the SIP validate name, while the H323 path puts it in achNumber
        // instead.
        mtSipSvrAddr.achValidateName = e164;

        // As with H323, SIP moves to loding and its command is sent only when the network is up;
        // otherwise an active or pending SIP state drops to failed.
        if(NetWorkUtils.isAvailable(TruetouchApplication.getContext())){
            changeSIPState(EmGKState.loding);
            
            MainActivity.updateTopDisconnectedView();
            ConfigLibCtrl.setSipSvrCfgCmd(mtSipSvrAddr);
        }else if(isSIPLoging() || isSIPSuccessed()) {
            changeSIPState(EmGKState.failed);
        }

        // Saving under the SIP class name keeps this address apart from the H323 one, so each
        // protocol's no-argument path finds its own copy.
        setRegisterSipBind(TruetouchApplication.getContext(),mtSipSvrAddr);
        ConfigLibCtrl.setTerminalNameCfgCmd(mtTerminalNameApi);
    };
    
    /**
     * Works like the CSU lookup but reads only dwIp and achDomain, so a missing key in the SIP
     * JSON skips registration.
     */
    private void registerSipFromGetSipSvrfg(String e164) {
    	if(StringUtils.isNull(e164)) return;
    	
    	StringBuffer strBuf = new StringBuffer();
        ConfigCtrl.GetSipSvrCfg(strBuf);
        JniKLog.rp("GetSipSvrCfg", strBuf);
        
        try {
			JSONObject jsonObject = new JSONObject(strBuf.toString());
			
			long ip = jsonObject.getLong("dwIp");
			String domain = jsonObject.getString("achDomain");
			
			GKStateMannager.instance().registerSip(e164, "", domain, ip, "");
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    /**
     * @Description: SIP协议根据当前已经设置好的配置信息进行注册
     */
    public void registerSip() {
        // Same guard as the H323 path: no new SIP attempt while loding or successed.
        if (isSIPSuccessed() || isSIPLoging())  /* 大多数这个情况会出现在网络的状态变换的通知里面 */ {
            return;
        }

        /* 网络不可用,直接返回 */
        if (!NetWorkUtils.isAvailable(TruetouchApplication.getContext())) {
            return;
        }

        // Without a saved SIP address from an earlier full registerSip call, nothing is sent and
        // the state is left unchanged.
        TMtSipSvrAddr mtSipSvrAddr = getRegisterSipFromSharedPreferences(TruetouchApplication.getContext());
        if (null == mtSipSvrAddr) {
            return;
        }

        changeSIPState(EmGKState.loding);
        MainActivity.updateTopDisconnectedView();
        ConfigLibCtrl.setSipSvrCfgCmd(mtSipSvrAddr);
    }

    /**
     * @Description: 发起GK注销
     */
    public void unRegister() {
    	// Undoes registration with the same branch choice as registering, so both protocols are
    	// unregistered in the H323_SIP case.
    	doByDiffProtocol(this::unRegisterGK, this::unRegisterGK, this::unRegisterSip);
    }
    
    /**
     * @Description: H323进行GK注销
     */
    private void unRegisterGK() {
        /* 如果是断开，标记一下，之后进行重新注册 */
        /* 网络不可用,直接返回 */
        if (!NetWorkUtils.isAvailable(TruetouchApplication.getContext())) {
            // With no network the unregister is skipped and the H323 state is left as it was.
            return;
        }

        TMtCSUAddrApi mtCSUAddrApi = getRegisterGKFromSharedPreferences(TruetouchApplication.getContext());
        if (null == mtCSUAddrApi) {
            return;
        }

        // Sends the saved address back with CSU use switched off; the command goes out before the
        // state is cleared.
        mtCSUAddrApi.bUsedCSU = false;

        ConfigLibCtrl.setCSUCfgCmd(mtCSUAddrApi);
        // Clears the state to null rather than idle; the later guards in registerGK treat null as
        // neither loding nor successed, so registration can start again.
        changeH323State(null);
    }
    
    /**
     * @Description:SIP协议注销
     */
    private void unRegisterSip() {
        /* 如果是断开，标记一下，之后进行重新注册 */
        /* 网络不可用,直接返回 */
        if (!NetWorkUtils.isAvailable(TruetouchApplication.getContext())) {
            return;
        }

        TMtSipSvrAddr tMtSipSvrAddr = getRegisterSipFromSharedPreferences(TruetouchApplication.getContext());
        if(null == tMtSipSvrAddr){
            return;
        }

        // Disabling the saved SIP address and sending it back is how SIP is unregistered, and then
        // the SIP state is cleared to null.
        tMtSipSvrAddr.bEnable = false;

        ConfigLibCtrl.setSipSvrCfgCmd(tMtSipSvrAddr);

        changeSIPState(null);
    }

    /**
     * @Description: 将设置的H323用PreferenceManager保存
     */
    private static void setRegisterGKBind(Context context, TMtCSUAddrApi mtCSUAddrApi) {
        SharedPreferences sPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sPreferences.edit();
        Gson gson = new Gson();

        // The class simple name is the preference key, so each save replaces the previous H323
        // address; apply writes it asynchronously.
        editor.putString(TMtCSUAddrApi.class.getSimpleName(), gson.toJson(mtCSUAddrApi));
        editor.apply();
    }

    /**
     * @Description: 获取存入的H323
     */
    private static TMtCSUAddrApi getRegisterGKFromSharedPreferences(Context context) {
        SharedPreferences sPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();

        try {
            // A parse failure is printed and null is returned, which callers take as having no
            // saved address.
            return gson.fromJson(sPreferences.getString(TMtCSUAddrApi.class.getSimpleName(), ""), TMtCSUAddrApi.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @Description: 将设置的SIP用PreferenceManager保存
     */
    private static void setRegisterSipBind(Context context, TMtSipSvrAddr tMtSipSvrAddr) {
        SharedPreferences sPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sPreferences.edit();
        Gson gson = new Gson();

        editor.putString(TMtSipSvrAddr.class.getSimpleName(), gson.toJson(tMtSipSvrAddr));
        editor.apply();
    }

    /**
     * @Description: 获取存入的SIP
     */
    private static TMtSipSvrAddr getRegisterSipFromSharedPreferences(Context context) {
        SharedPreferences sPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();

        try {
            // Same lookup as the H323 reader, using the SIP class name as key.
            return gson.fromJson(sPreferences.getString(TMtSipSvrAddr.class.getSimpleName(), ""), TMtSipSvrAddr.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * @Description: 弹出H323协议登录或者注册失败的UI
     */
    public static void pupLogFailed2H323LoginUI(final String title, final String info) {
        // The current activity is cast to TTActivity, and the dialog is skipped when there is
        // none.
        TTActivity activity = (TTActivity) PcAppStackManager.Instance().currentActivity();
        if (null == activity) {
            return;
        }
        // An empty title or message is replaced by the default string resource, so the dialog
        // always shows some text.
        activity.pupSingleBtnDialog(StringUtils.isNull(title) ? TruetouchApplication.getApplication().getString(R.string.skywalker_login_failed) : title,
                StringUtils.isNull(info) ? TruetouchApplication.getContext().getString(R.string.text_default_text) : info,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Pressing the only button logs the user off.
                        TruetouchGlobal.logOff();
                    }
                });
    }

	/**
	 * @param h323Proxy
	 *				H3代理协议下的情况,注册删除通过配置
	 * @param h323
	 *				直连协议H323下的情况,注册删除通过注册方式
	 * @param sip
	 *				直连协议SIP下的情况,注册删除通过注册方式
	 * @Description: 切换协议后直连协议应该走新协议流程,注册删除通过配置方式需要修改成注册方式
	 */
	public static void doByDiffProtocol(Runnable h323Proxy, Runnable h323, Runnable sip){
		//代理模式H323
		if(EmModle.isH323(TruetouchApplication.getApplication().currLoginModle())) {
			// In proxy H323 mode only the proxy action runs, and the saved protocol is not read at
			// all.
			if(null != h323Proxy)
				h323Proxy.run();
			return;
		}

		//自联创建
		int commPro = (new LoginSettingsBean()).getCommPro();
		// H323_SIP satisfies both checks, so the H323 action runs first and then the SIP action
		// runs on the same thread.
		if (commPro == EmCommPro.H323.ordinal() || commPro == EmCommPro.H323_SIP.ordinal()) {
			if(null != h323)
				h323.run();
		}
		if (commPro == EmCommPro.SIP.ordinal() || commPro == EmCommPro.H323_SIP.ordinal()) {
			if(null != sip)
				sip.run();
		}
	}
}
// @formatter:on
