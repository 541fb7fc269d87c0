/*
 * Runs a login attempt against the APS server from a singleton that also holds the attempt's state
 * (IDLE, LOGINING, SUCCEEDED, FAILED). loginAps returns at once in H323 mode or while an attempt
 * is in progress or done. Otherwise it starts a worker thread that may wait 3 seconds, takes a
 * shared static lock, builds a one-entry server list from the current address and resolves that
 * address by DNS. On success it pushes the list to the config library, builds and sends the login
 * parameters, sets LOGINING and, away from the login screens, arms a 60-second timer that calls
 * loginFailed. On failure it either reports to the login screen or schedules loginAps again on the
 * main thread.
 */
package com.dallalix.truetouch.login.model.aps;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.IntDef;
import androidx.fragment.app.FragmentActivity;

import com.dallalix.kdv.mt.mtapi.MyMtcCallback;
import com.dallalix.kdv.mt.mtapi.bean.TMTApsLoginParam;
import com.dallalix.kdv.mt.mtapi.bean.TMtXAPSvr;
import com.dallalix.kdv.mt.mtapi.bean.TMtXAPSvrList;
import com.dallalix.kdv.mt.mtapi.constant.EmServerAddrType;
import com.dallalix.kdv.mt.mtapi.manager.ConfigLibCtrl;
import com.dallalix.kdv.mt.mtapi.manager.LoginLibCtrl;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTBaseActivity;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.app.constant.EmModle;
import com.dallalix.truetouch.chatroom.manager.ChatroomManager;
import com.dallalix.truetouch.login.controller.LauncherUI;
import com.dallalix.truetouch.login.controller.LoginUI;
import com.dallalix.truetouch.login.model.EmPlatformState;
import com.dallalix.truetouch.login.model.LoginPlatformStateManager;
import com.dallalix.truetouch.login.model.LoginStateManager;
import com.dallalix.truetouch.path.ServerAddressManager;
import com.dallalix.truetouch.path.addr.LoginSettingsBean;
import com.dallalix.truetouch.path.addr.LoginSettingsFile;
import com.dallalix.truetouch.settings.SettingsSeleteLoginUI;
import com.dallalix.truetouch.sky.R;
import com.dallalix.vconf.sdk.log.KLog;
import com.pc.app.PcAppStackManager;
import com.pc.utils.StringUtils;
import com.pc.utils.ValidateUtils;
import com.pc.utils.android.sys.TerminalUtils;
import com.pc.utils.network.DNSParseUtil;
import com.pc.utils.network.FormatTransfer;
import com.pc.utils.network.NetWorkUtils;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.net.InetAddress;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

public class ApsManager {

    public static final String TAG = "ApsManager" ;

    /**
     * Values for apsState. Only LOGINING and SUCCEEDED block a new loginAps call, so both IDLE and
     * FAILED allow another attempt.
     */
    public static final int IDLE = 0;
    public static final int LOGINING = 1;
    public static final int SUCCEEDED = 2;
    public static final int FAILED = 3;

    // 22001 用户名不存在
    public static final int APS_ERR_ACCOUNT_NAME_NOTEXIST = 22001;
    // 22002 密码错误
    // 22007 密码错误
    public static final int APS_ERR_ACCOUNT_PWD_ERROR = 22002;
    public static final int APS_ERR_ACCOUNT_PWD_ERROR2 = 22007;
    public static final int APS_ERR_NO_ROAM_PRIVILEGE = 22006;

    /**
     * The private constructor and holder class mean INSTANCE is created on the first getInstance
     * call, and class initialization runs that creation once.
     */
    private ApsManager(){}
    private static class Singleton{
		private static final ApsManager INSTANCE = new ApsManager();
	}
	public static ApsManager getInstance(){
		return Singleton.INSTANCE;
	}

    /**
     * Source-retained int enum annotation, so lint can check that only the four state constants
     * are passed to setState or stored in apsState.
     */
    @Documented
    @IntDef({IDLE, LOGINING, SUCCEEDED, FAILED})
    @Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
    @Retention(RetentionPolicy.SOURCE)
    @interface State {}

    /**
     * Read and written from the caller thread, the worker thread and the timer thread. The DNS
     * success path sets LOGINING, loginFailed sets FAILED, and setState lets other code set any
     * state.
     */
    @State private int apsState = IDLE;
    public @State int getState() {
        return apsState;
    }

    public void setState(@State int state) {
        this.apsState = state;
    }

    /**
     * Non-anonymous login. The synchronized lock covers only the quick checks in loginAps, because
     * the real work runs on the thread it starts.
     */
    public synchronized void login(String account, String pwd) {
        loginAps(account, pwd, false);
    }

    /**
     * Static lock that serialises worker threads, so only one builds and sends a login at a time.
     * loginCount is raised before a worker blocks on lock() and lowered once it holds the lock, so
     * it counts queued workers.
     */
    private static final ReentrantLock loginLock = new ReentrantLock();
    final AtomicInteger loginCount = new AtomicInteger(0);
    /**
     * 登陆APS平台
     * @param account
     *          帐号
     * @param pwd
     *          密码
     * @param isAnonymous
     *          是否匿名登录
     */
    public void loginAps(final String account, final String pwd, final boolean isAnonymous) {
        // No APS login is attempted in H323 mode.
        if(EmModle.isH323(TruetouchApplication.getApplication().currLoginModle())){
            return;
        }

        // This first check on the caller thread avoids starting a worker at all. It is repeated
        // under the lock because the state can change while the worker sleeps or waits.
        if (apsState == LOGINING || apsState == SUCCEEDED){
            KLog.tp(TAG, 2, "APS当前处于登录中或已登录成功1");
            return;
        }

        // The first call of a cycle starts at once. From the second call on (cycleCount above 1),
        // the worker sleeps 3000 ms first, which also spaces out the 2000 ms retries scheduled
        // below.
        LoginStateManager.cycleCount++ ;
        new Thread(()->{
            if ( LoginStateManager.cycleCount > 1) {
                SystemClock.sleep( 3000) ;
            }
            // Counted before blocking, so that a failing attempt can see another attempt is queued
            // and skip the failure prompt.
            loginCount.incrementAndGet();
            loginLock.lock();
            try {
                loginCount.decrementAndGet();
                KLog.tp( TAG, 2, "loginAps apsState: "+apsState );
                // Re-check under the lock. A queued worker returns here if the previous holder
                // already moved the state to LOGINING.
                if (apsState == LOGINING || apsState == SUCCEEDED){
                    return;
                }
                MyMtcCallback.getInstance().stopHanldeJni = false ;
                ChatroomManager.isImChatroomServiceAvailableNotify = false;

                // One custom-address server at index 0, with auto-select off. xapSvr is filled in
                // below and in the DNS callback before the list is sent.
                TMtXAPSvrList tMtXAPSvrList = new TMtXAPSvrList();
                tMtXAPSvrList.bAutoSelect = false;
                tMtXAPSvrList.byCurIndex = 0;
                tMtXAPSvrList.byCnt = 1;
                TMtXAPSvr xapSvr = new TMtXAPSvr();
                xapSvr.emAddrType = EmServerAddrType.emSrvAddrTypeCustom;
                tMtXAPSvrList.arrMtXAPSvr = new TMtXAPSvr[]{xapSvr};

                // 配置地址
                String addr = ServerAddressManager.currAddr();
                // With no current address, the user gets the login-server failure message and no
                // DNS lookup or login is made. apsState is left unchanged.
                boolean bresul = StringUtils.isNull(addr);
                if (bresul) {
                    KLog.tp(TAG, 2, "地址为空");
                    LoginStateManager.pupLogFailed2LoginUI("", TruetouchApplication.getApplication().getString(R.string.validate_account_loginserver_failed));
                    return;
                } else {
                    // IPv4 and domain addresses go into achDomain, with bIsIpSvr marking which
                    // kind it is. For an IPv6 literal only bIsIpSvr is set, and achIPv6 is filled
                    // in onSuccess when the resolved ip is IPv6.
                    if (ValidateUtils.isIP(addr)) {
                        xapSvr.bIsIpSvr = true;
                        xapSvr.achDomain = addr;
                    } else if ( ValidateUtils.isIPV6( addr ) ){
                        xapSvr.bIsIpSvr = true ;
                    }else {
                        xapSvr.bIsIpSvr = false;
                        xapSvr.achDomain = addr;
                    }
                }
                // Processing continues in one of the two callbacks. The login command is sent only
                // from onSuccess.
                DNSParseUtil.dnsParse(addr, new DNSParseUtil.DnsParseCallback() {
                    @Override
                    public void onSuccess(String host,String ip) {
                        // The resolved address is stored either as achIPv6 or, for IPv4, as the
                        // number in dwIp. That same value is then saved as the terminal ip.
                        if (ValidateUtils.isIPV6( ip ) ) {
                            xapSvr.achIPv6 = ip ;
                            LoginStateManager.saveTerminalIp(TruetouchApplication.getApplication(),xapSvr.achIPv6);
                        } else {
                            try {
                                // Converts the four address bytes with lBytesToLong. If getByName
                                // throws, the value from ip2int is stored instead, with its bytes
                                // reversed by reverseInt.
                                xapSvr.dwIp = FormatTransfer.lBytesToLong(InetAddress.getByName(ip).getAddress());
                            } catch (Exception e) {
                                xapSvr.dwIp = FormatTransfer.reverseInt((int) NetWorkUtils.ip2int(ip));
                            }
                            LoginStateManager.saveTerminalIp(TruetouchApplication.getApplication(), String.valueOf(xapSvr.dwIp));
                        }

                        // Configured before the login command. The 500 ms sleep further down
                        // separates this configuration from the login request.
                        ConfigLibCtrl.setAPSListCfgCmd(tMtXAPSvrList);

                        LoginStateManager.removeLoginBeforeMeTerminal(TruetouchApplication.getApplication());
                        LoginStateManager.removeLoginAfterMeTerminal(TruetouchApplication.getApplication());

                        SystemClock.sleep( 500) ;

                        // Start time of this attempt, recorded just before the request is built
                        // and sent.
                        LoginStateManager.mStartLoginTimeMillis = System.currentTimeMillis() ;

                        KLog.tp(TAG, 2, "loginAps()...");
                        TMTApsLoginParam tMTApsLoginParam = new TMTApsLoginParam();
                        tMTApsLoginParam.achPassword = pwd;
                        tMTApsLoginParam.achUsername = account;
                        tMTApsLoginParam.bIsAnonymous = isAnonymous;
                        // The version string is formatted from the android_version resource, using
                        // the app version name (or the 5.0.0.0.0 default passed here) and the APK
                        // timestamp.
                        String versionName = TerminalUtils.versionName( TruetouchApplication.getContext(), "5.0.0.0.0" );
                        String newApkTimestamp= TruetouchApplication.getApplication().getApkTimestamp();
                        tMTApsLoginParam.achSoftwareVer = TruetouchApplication.getContext().getString(R.string.android_version,versionName,newApkTimestamp);

                        // Default model name, replaced for the app variants checked below. All
                        // three WebRtc variants report MT SOFT.
                        tMTApsLoginParam.achModelName = "Android_Phone";
                        if (TruetouchApplication.getApplication().isNewVisionApp()) {
                            tMTApsLoginParam.achModelName = "ZGDX_Android_Phone";
                        }else  if(TruetouchApplication.getApplication().isSkyWebRtcApp()){
                            tMTApsLoginParam.achModelName = "MT SOFT";
                        }else  if(TruetouchApplication.getApplication().isTrueLinkWebRtcApp()){
                            tMTApsLoginParam.achModelName = "MT SOFT";
                        }else  if(TruetouchApplication.getApplication().isNewVisionWebRtcApp()){
                            tMTApsLoginParam.achModelName = "MT SOFT";
                        }

                        // Stops any timer left from an earlier attempt before a new one may be
                        // armed, so this path leaves at most one pending timeout.
                        ApsManager.this.cancelTimer();

                        FragmentActivity currFragment = AppGlobal.getCurrActivity();
                        // The 60 s timeout is armed only when the current activity is neither
                        // LoginUI nor SettingsSeleteLoginUI.
                        if ( !(currFragment instanceof LoginUI) && !( currFragment instanceof SettingsSeleteLoginUI ) ) {
                            KLog.p("loginAps Timer start");
                            ApsManager.this.startApsTimer();
                        }
                        // LOGINING is set before the command is sent, so any loginAps call made
                        // meanwhile returns early.
                        setState(LOGINING);
                        LoginPlatformStateManager.setPlatFormState(EmPlatformState.failed);
                        LoginLibCtrl.loginApsServerCmd(tMTApsLoginParam);
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        KLog.tp(TAG, 2, "域名解析失败:" + errorCode );

                        // Waits 1 s before deciding how to react to the failed resolution.
                        try {
                            Thread.sleep(1000) ;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        // The saved settings decide whether the next server address is chosen
                        // (both auto-config and cycle mode on) and whether a retry is scheduled.
                        LoginSettingsFile settingsFile = new LoginSettingsFile();
                        LoginSettingsBean loginSettingsBean = settingsFile.getLoginSettingsBeanInfo() ;
                        boolean autoConfigNetwork = loginSettingsBean.isAutoConfigOption() ;
                        TTBaseActivity lastActivity =  (TTBaseActivity) PcAppStackManager.Instance().currentActivity() ;
                        // On the login screen the failure handling ends here. The next address is
                        // selected if cycling is on, and loginResult reports failure only while
                        // that screen is still logging in.
                        if ( lastActivity instanceof LoginUI ) {
                            if ( loginSettingsBean.isAutoConfCyclEmode() && autoConfigNetwork ) {
                                ServerAddressManager.autoSwitchNextServerAddr() ;
                            }
                            LoginUI loginUI = (LoginUI) lastActivity ;
                            if ( !loginUI.isLoging() ) {
                                return ;
                            }
                            loginUI.loginResult(false, R.string.validate_account_loginserver_failed);
                            return ;
                        } else {
                            // Elsewhere, a missing network is only logged. The code below then
                            // chooses between retrying and reporting.
                            if (!NetWorkUtils.isAvailable(TruetouchApplication.getContext())) {
                                KLog.tp(TAG, 2, "域名解析失败 网络异常");
                            }
                        }

                        // 启动页和域名解析失败时，延时后重新登录，避免一直停留在launch
                        if ( loginSettingsBean.isAutoConfCyclEmode() && autoConfigNetwork || lastActivity == null
                                || lastActivity instanceof LauncherUI || !StringUtils.isNull( DNSParseUtil.dnsParse( xapSvr.achDomain ) ) ) {
                            // Retries 2000 ms later on the main thread, and only if the network is
                            // up. The retry keeps the original isAnonymous flag.
                            new Handler( Looper.getMainLooper() ).postDelayed(()->{
                                if (!NetWorkUtils.isAvailable(TruetouchApplication.getContext())) {
                                    return ;
                                }

                                KLog.tp( TAG, 2, "域名解析失败之后的进入循环解析过程" );

                                // The retry goes back through loginAps, so it does nothing if the
                                // state has meanwhile become LOGINING or SUCCEEDED.
                                ApsManager.this.loginAps(account, pwd, isAnonymous);
                            }, 2000L ) ;
                            return ;
                        }
                        // 没有等待中的登录时才提示登录失败
                        if ( ApsManager.this.loginCount.intValue() == 0 ) {
                            LoginStateManager.pupLogFailed2LoginUI( "", TruetouchApplication.getApplication().getString(R.string.validate_account_loginserver_failed) );
                        }
                    }
                });

            } finally {
                // Released in finally, so early returns and exceptions still let queued workers
                // proceed.
                loginLock.unlock();
            }
        }).start();
    }

    private Timer mTimer ;
    /**
     * Arms a one-shot Timer that, after 60000 ms (1000*60), calls loginFailed with an empty title
     * and info and toLoginUI false. It overwrites mTimer without cancelling the old one, so
     * callers cancel first, as loginAps does.
     */
    final void startApsTimer() {
        mTimer = new Timer() ;

        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                KLog.p("loginAps Timer TIMEOUT"); ApsManager.getInstance().loginFailed("", "",false);
            }
        }, 1000*60);
    }

    /**
     * Safe to call with no timer. Clearing mTimer makes a repeated call return at once.
     */
    public void cancelTimer() {
        if ( mTimer == null ) {
            return ;
        }
        KLog.p("loginAps Timer cancel");
        mTimer.cancel();
        mTimer = null ;
    }

    /**
     * Setting FAILED lets the next loginAps call go ahead. The title, info and toLoginUI flag are
     * then passed on to LoginStateManager.loginFailed.
     */
    public void loginFailed(String errTitle, String errInfo, boolean toLoginUI){
        setState(FAILED);
        LoginStateManager.loginFailed(errTitle, errInfo, toLoginUI);
    }

}
