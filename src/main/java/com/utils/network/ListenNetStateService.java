/*
 * A started service listens for connectivity broadcasts from onCreate to onDestroy and reacts to
 * each one after the first. On loss it marks upgrade downloads interrupted and abandons
 * structure-tree updates. When logged in and outside a conference, it also clears the GK/SIP, VRS,
 * IM and APS sessions. On recovery it resumes an interrupted upgrade. If the transport changed
 * while logged in, it re-registers through GK, the conference server or a fresh APS login.
 * lastNetWorkType carries the previous type between broadcasts.
 */
package com.utils.network;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

import androidx.fragment.app.FragmentActivity;

import com.dallalix.kdv.mt.mtapi.manager.ConfLibCtrl;
import com.dallalix.kdv.mt.mtapi.manager.ConfigLibCtrl;
import com.dallalix.kdv.mt.mtapi.manager.ImLibCtrl;
import com.dallalix.kdv.mt.mtapi.manager.LoginLibCtrl;
import com.dallalix.kdv.mt.mtapi.manager.MyEntityLibCtrl;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTBaseService;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.app.constant.EmModle;
import com.dallalix.truetouch.content.ClientAccountInformation;
import com.dallalix.truetouch.login.controller.LoginUI;
import com.dallalix.truetouch.login.model.ConfServerManager;
import com.dallalix.truetouch.login.model.LoginStateManager;
import com.dallalix.truetouch.login.model.aps.ApsManager;
import com.dallalix.truetouch.login.model.gk.GKStateMannager;
import com.dallalix.truetouch.login.model.im.ImManager;
import com.dallalix.truetouch.login.model.vrs.VrsStateMannager;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.netmanagement.NetworkManageNMS;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.structure.StructureManager;
import com.dallalix.truetouch.upgrade.UpgradeManager;
import com.dallalix.truetouch.vconf.constant.EmConfProtocol;
import com.dallalix.truetouch.vconf.datacollaboration.DCSurfaceManager;
import com.dallalix.truetouch.vconf.datacollaboration.EmDCException;
import com.dallalix.truetouch.vconf.manager.RecordManager;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;
import com.dallalix.vconf.sdk.log.KLog;
import com.pc.utils.StringUtils;
import com.pc.utils.android.sys.AppUtil;
import com.pc.utils.network.NetWorkUtils;
import com.pc.utils.network.PcEmNetworkType;

@Deprecated
public class ListenNetStateService extends TTBaseService {

    private final String TAG = ListenNetStateService.class.getSimpleName();
    private int num = 0;       //第一次启动也会执行onReceive方法，该变量用来限制使其不执行。

    /**
     * Null after a loss or before any broadcast. A stored WIFI followed by a MOBILE broadcast, or
     * null followed by WIFI, counts as a change and triggers re-login.
     */
    private PcEmNetworkType lastNetWorkType;

    @Override
    public void onCreate() {
        super.onCreate();

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // A null permission lets any sender deliver, and a null scheduler runs onReceive on the
        // main thread.
        registerReceiver(mReceiver, filter, null, null);
    }

    /**
     * Built by the field initializer, so it already exists when onCreate registers it.
     * synchronized below locks on this single instance.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public synchronized void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(!ConnectivityManager.CONNECTIVITY_ACTION.equals(action)){
                return;
            }

            // Only connectivity broadcasts reach the counter, so broadcast 1 is dropped and
            // broadcast 2 onward is handled. num is never reset while the service lives.
            num++;
            if(num == 1){
                return;
            }
            MainActivity.updateTopDisconnectedView();
            // A conference counts as ongoing only for a P2P or MCC conference using SIP, or when
            // the WebRTC surface reports one. A non-SIP P2P call, for instance, leaves isConfing
            // false.
            boolean isConfServer = VConferenceManager.isP2PVConf() || VConferenceManager.isMCCVConf();
            boolean isConfingSIP = isConfServer && VConferenceManager.confProtocolIsSIP();
            boolean isConfingWebRtc = WebRtcSurfaceManager.getInstance().isConfing();
            boolean isConfing = isConfingSIP || isConfingWebRtc;
            if(!NetWorkUtils.isAvailable(context)){
                // 网络断连,如果是正在升级状态,则取消升级
                if(UpgradeManager.getUpgradeState() == UpgradeManager.UPGRADE_STATE_DOWNLOADING ||
                        UpgradeManager.getUpgradeState() == UpgradeManager.UPGRADE_STATE_RESUMING_DOWNLOAD){
                    // The interrupted state is what the available branch later looks for to
                    // restart the upgrade check.
                    UpgradeManager.setUpgradeState(UpgradeManager.UPGRADE_STATE_DOWNLOADING_INTERRUPTED);
                }

                // 网络断连,主动取消结构树更新
                StructureManager.getInstance().updateStructureFailed(false);
                if(!isConfing) {
                    DCSurfaceManager.getInstance().exceptionLogoutDC(EmDCException.NETWORK_UNAVAILABLE);
                }

                // Clearing the type makes the next reconnect count as a change, even on the same
                // transport as before.
                lastNetWorkType = null;
                // When the app is not running, only the background state above is updated and no
                // activity is consulted.
                if(!AppUtil.isRunning(getApplicationContext())){
                    return;
                }
                FragmentActivity topActivity = AppGlobal.getCurrActivity();
                if(topActivity instanceof LoginUI){
                    //登录中，网络断连取消重连
                    if(((LoginUI)topActivity).isLoging()){
                        ((LoginUI)topActivity).loginResult(false, getString(R.string.network_fail));
                    }
                }else{
                    // MainActivity being present is taken as the logged-in state. Without it,
                    // nothing is logged out.
                    if(AppGlobal.getActivity(MainActivity.class)!=null) {
                        if(isConfing) { //处于会议中，则不进行相关操作
                            return;
                        }
                        
                        /*---监听到网络断连，则网管，VRS，IM 直接掉线---*/
                        ConfServerManager.logoutGKSIPServer();
                        //会议，VRS，IM 均设置成未登录状态
                        VrsStateMannager.instance().changeState(null);
                        if(VConferenceManager.isCSVConf()) {
                            // The platform server is logged out only for a CS conference that is
                            // neither recording nor paused, so a running recording keeps that
                            // session.
                            if (RecordManager.recordState != RecordManager.RECORD_STATE_RECORDING && RecordManager.recordState != RecordManager.RECORD_STATE_PAUSE) {
                                LoginLibCtrl.LogOutPlatformServerCmd();
                            }
                        }
                        ImManager.getInstance().setState(null);
                        // Each manager's state is cleared before its logout command, and APS below
                        // follows the same order.
                        ImLibCtrl.imLogOutCmd();

                        //APS设置成未注册状态， 并停止APS
                        ApsManager.getInstance().setState(ApsManager.IDLE);
                        LoginLibCtrl.logoutApsServerCmd();
                    }
                }
            }else{
                // 网络可用时,若升级因断网中断则重新检测升级
                if(UpgradeManager.getUpgradeState() == UpgradeManager.UPGRADE_STATE_DOWNLOADING_INTERRUPTED){
                    // Moving to RESUMING_DOWNLOAD before the check means a loss during the resumed
                    // download sends it back to INTERRUPTED.
                    UpgradeManager.setUpgradeState(UpgradeManager.UPGRADE_STATE_RESUMING_DOWNLOAD);
                    MyEntityLibCtrl.checkUpgradeCmd(UpgradeManager.getSavedCheckUpInfo());
                }

                PcEmNetworkType netWorkType = NetWorkUtils.isWiFi(context) ? PcEmNetworkType.WIFI : PcEmNetworkType.MOBILE;
                NetworkManageNMS.setUserdNetInfo();
                if(TruetouchApplication.getApplication().currLoginModle() == EmModle.customH323){
                    // Only in the custom H.323 login mode is the stack toggled, passing the enum
                    // ordinal as a short.
                    ConfLibCtrl.stackOnOff((short)EmConfProtocol.em323.ordinal());
                }

                if(!AppUtil.isRunning(getApplicationContext())){
                    // Both early returns still store the new type, so a later broadcast compares
                    // against it.
                    lastNetWorkType = netWorkType;
                    return;
                }
                if(AppGlobal.getActivity(MainActivity.class) == null){
                    //未登录
                    lastNetWorkType = netWorkType;
                    return;
                }

                // Example: logged in on WIFI, a MOBILE broadcast differs and runs re-login. A
                // second WIFI broadcast with no loss between matches and skips it.
                if(lastNetWorkType != netWorkType){
                    ConfigLibCtrl.setASymmetricNetCfgCmd(true);

                    //登录状态下切换网络，断开会议
                    //WebRtc原画下不调用logoutServer
                    if(!isConfing && !WebRtcSurfaceManager.isWebRtcPro()) {
                        // The server session is dropped only outside a conference and with WebRTC
                        // pro mode off, so an ongoing call survives the switch.
                        ConfServerManager.logoutServer();
                    }
                    //以h323启动的，仅尝试重新注册GK
                    if(TruetouchApplication.getApplication().currLoginModle() == EmModle.customH323) {
                        // Exactly one route follows. H.323 mode re-registers GK only; a succeeded
                        // APS session re-registers the conference side only; otherwise a full APS
                        // login is tried.
                        GKStateMannager.instance().registerGKFromH323();
                    }else if(ApsManager.getInstance().getState() == ApsManager.SUCCEEDED){
                        KLog.p(2, "login conf server after net toggled successful.");
                        //若aps运行正常，则只登录会议服务器
                        ClientAccountInformation info = new ClientAccountInformation();
                        // In WebRTC pro mode relogin is skipped during a conference, while the GK
                        // call below runs regardless of isConfing.
                        if(WebRtcSurfaceManager.isWebRtcPro()) {
                            //原画下会议中不重新登录
                            if(!isConfing) {
                                WebRtcSurfaceManager.getInstance().relogin(info.getE164(), info.getEntName(), info.getMail());
                            }
                        } else{
                            GKStateMannager.instance().registerFromFromGetCfg(info.getE164());
                        }
                    }else{
                        //登录aps服务器之前，判断用户是否已输入密码
                        String pwd =  TruetouchApplication.getApplication().getUserPwd();
                        String account = TruetouchApplication.getApplication().getAccount();
                        // Login is attempted only when StringUtils.isNull rejects both the stored
                        // account and password, and cycleCount is zeroed before ApsManager.login.
                        if(!StringUtils.isNull(account) && !StringUtils.isNull(pwd)){
                            KLog.p(2, "login aps afer net toggled successful.");
                            LoginStateManager.cycleCount = 0;
                            ApsManager.getInstance().login(account, pwd);
                        }
                    }
                }

                // Reached on every logged-in path, changed or not, so the stored type tracks the
                // latest connected network.
                lastNetWorkType = netWorkType;
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only, so binding clients get no interface.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public ComponentName startService(Intent service) {
        return super.startService(service);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }
}
