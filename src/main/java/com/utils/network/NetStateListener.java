/*
 * Registers a process-wide network listener with two paths. On API 24 and later a default-network
 * callback posts its events to the main thread; earlier releases use a connectivity broadcast
 * receiver. Both paths ignore available events arriving within 200 ms of register and funnel into
 * doUnAvailable or doAvailable. Those two share the static lastNetWorkType to detect a transport
 * change while logged in.
 */
package com.utils.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.dallalix.kdv.mt.mtapi.manager.ConfLibCtrl;
import com.dallalix.kdv.mt.mtapi.manager.ConfigLibCtrl;
import com.dallalix.kdv.mt.mtapi.manager.ImLibCtrl;
import com.dallalix.kdv.mt.mtapi.manager.LoginLibCtrl;
import com.dallalix.kdv.mt.mtapi.manager.MyEntityLibCtrl;
import com.dallalix.truetouch.app.AppGlobal;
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
import com.pc.utils.network.NetWorkUtils;
import com.pc.utils.network.PcEmNetworkType;

/**
 * The private constructor prevents instances, and the last network type lives in a static field
 * shared by both callback paths.
 */
public class NetStateListener {

    /**
     * Null after a loss or before any connected event. doAvailable compares against it to decide
     * whether the transport changed.
     */
    private static PcEmNetworkType lastNetWorkType;

    /**
     * 首次回调间隔，注册后该时间内的回调被忽略
     */
    private static final int FIRST_CALLBACK_INTERVAL_MILLIS = 200;

    private NetStateListener(){}

    /**
     * Each call adds another callback or receiver, this class unregisters neither, and both
     * capture the given context.
     */
    public static void register(Context context){
        // Registration time, read by both listeners. An event at first+150 ms is dropped (150 <
        // 200) and one at first+250 ms is handled, which skips the event registration itself
        // delivers at once.
        long first = System.currentTimeMillis();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            connectivityManager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback(){

                // Network callbacks arrive on a ConnectivityManager thread, so work is posted to
                // the main looper where the activity and manager calls run.
                private final Handler handler = new Handler(Looper.getMainLooper());

                @Override
                public void onAvailable(Network network) {
                    long now = System.currentTimeMillis();
                    if (now - first < FIRST_CALLBACK_INTERVAL_MILLIS) {
                        return;
                    }
                    handler.post(() ->{
                        // Capabilities are read inside the posted task. If the network is already
                        // gone they are null, and the event is treated as mobile (isWifi false).
                        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                        boolean isWifi = networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                        doAvailable(isWifi);
                    });
                }

                @Override
                public void onLost(Network network) {
                    // Loss events skip the startup window and are posted straight to the main
                    // thread.
                    handler.post(() -> doUnAvailable(context));
                }
            });
        } else {
            // Before API 24 the connectivity broadcast drives both states, reading availability
            // and Wi-Fi status from NetWorkUtils when it arrives. onReceive already runs on the
            // main thread.
            context.registerReceiver(new BroadcastReceiver(){
                @Override
                public void onReceive(Context context, Intent intent) {
                    long now = System.currentTimeMillis();
                    if (now - first < FIRST_CALLBACK_INTERVAL_MILLIS) {
                        return;
                    }

                    if(NetWorkUtils.isAvailable(context)){
                        boolean isWifi = NetWorkUtils.isWiFi(context);
                        doAvailable(isWifi);
                    }else{
                        doUnAvailable(context);
                    }

                }
            }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }

    }

    /**
     * There is no app-running check here, so the activity lookup below runs even when the app is
     * in the background.
     */
    private static void doUnAvailable(Context context){
        KLog.p(2, "==>");
        MainActivity.updateTopDisconnectedView();
        // isConfing is true for a SIP P2P/MCC conference or an active WebRTC conference. It both
        // spares data collaboration and stops the server logouts below.
        boolean isConfServer = VConferenceManager.isP2PVConf() || VConferenceManager.isMCCVConf();
        boolean isConfingSIP = isConfServer && VConferenceManager.confProtocolIsSIP();
        boolean isConfingWebRtc = WebRtcSurfaceManager.getInstance().isConfing();
        boolean isConfing = isConfingSIP || isConfingWebRtc;

        // 网络断连,如果是正在升级状态,则取消升级
        if (UpgradeManager.getUpgradeState() == UpgradeManager.UPGRADE_STATE_DOWNLOADING ||
                UpgradeManager.getUpgradeState() == UpgradeManager.UPGRADE_STATE_RESUMING_DOWNLOAD) {
            UpgradeManager.setUpgradeState(UpgradeManager.UPGRADE_STATE_DOWNLOADING_INTERRUPTED);
        }

        // 网络断连,主动取消结构树更新
        StructureManager.getInstance().updateStructureFailed(false);
        if (!isConfing) {
            DCSurfaceManager.getInstance().exceptionLogoutDC(EmDCException.NETWORK_UNAVAILABLE);
        }

        // Cleared so the next doAvailable sees a change, null against WIFI for instance, and runs
        // re-login even when reconnecting to the same transport.
        lastNetWorkType = null;

        // A login screen on top has its in-progress login failed with network_fail. Otherwise
        // logouts happen only when MainActivity exists, which is taken as logged in.
        FragmentActivity topActivity = AppGlobal.getCurrActivity();
        if (topActivity instanceof LoginUI) {
            //登录中，网络断连取消重连
            if (((LoginUI) topActivity).isLoging()) {
                ((LoginUI) topActivity).loginResult(false, context.getString(R.string.network_fail));
            }
        } else {
            if (AppGlobal.getActivity(MainActivity.class) != null) {
                if (isConfing) { //处于会议中，则不进行相关操作
                    return;
                }

                /*---监听到网络断连，则网管，VRS，IM 直接掉线---*/
                ConfServerManager.logoutGKSIPServer();
                //会议，VRS，IM 均设置成未登录状态
                VrsStateMannager.instance().changeState(null);
                if (VConferenceManager.isCSVConf()) {
                    // Within a CS conference the platform session is kept while recording or
                    // paused. In other conference types it is not logged out here.
                    if (RecordManager.recordState != RecordManager.RECORD_STATE_RECORDING && RecordManager.recordState != RecordManager.RECORD_STATE_PAUSE) {
                        LoginLibCtrl.LogOutPlatformServerCmd();
                    }
                }
                ImManager.getInstance().setState(null);
                ImLibCtrl.imLogOutCmd();

                //APS设置成未注册状态， 并停止APS
                ApsManager.getInstance().setState(ApsManager.IDLE);
                LoginLibCtrl.logoutApsServerCmd();
            }
        }
    }

    /**
     * isWifi comes from NetworkCapabilities on API 24 and later, or from NetWorkUtils before that.
     */
    private static void doAvailable(boolean isWifi){
        KLog.p(2, "==> " + isWifi);
        MainActivity.updateTopDisconnectedView();
        boolean isConfServer = VConferenceManager.isP2PVConf() || VConferenceManager.isMCCVConf();
        boolean isConfingSIP = isConfServer && VConferenceManager.confProtocolIsSIP();
        boolean isConfingWebRtc = WebRtcSurfaceManager.getInstance().isConfing();
        boolean isConfing = isConfingSIP || isConfingWebRtc;

        // 网络可用时,若升级因断网中断则重新检测升级
        if (UpgradeManager.getUpgradeState() == UpgradeManager.UPGRADE_STATE_DOWNLOADING_INTERRUPTED) {
            // The state moves to RESUMING_DOWNLOAD before the check, so a new loss can mark it
            // interrupted again.
            UpgradeManager.setUpgradeState(UpgradeManager.UPGRADE_STATE_RESUMING_DOWNLOAD);
            MyEntityLibCtrl.checkUpgradeCmd(UpgradeManager.getSavedCheckUpInfo());
        }

        PcEmNetworkType netWorkType = isWifi ? PcEmNetworkType.WIFI : PcEmNetworkType.MOBILE;
        NetworkManageNMS.setUserdNetInfo();
        if (TruetouchApplication.getApplication().currLoginModle() == EmModle.customH323) {
            ConfLibCtrl.stackOnOff((short) EmConfProtocol.em323.ordinal());
        }

        // Before login only the type is recorded, so the first change after login is measured from
        // this value.
        if (AppGlobal.getActivity(MainActivity.class) == null) {
            //未登录
            lastNetWorkType = netWorkType;
            return;
        }

        // Example: logged in on MOBILE, then Wi-Fi appears. MOBILE != WIFI, so the asymmetric-net
        // config is set and re-login runs. A repeated WIFI event with no loss between skips all of
        // it.
        if (lastNetWorkType != netWorkType) {
            ConfigLibCtrl.setASymmetricNetCfgCmd(true);

            //登录状态下切换网络，断开会议
            //WebRtc原画下不调用logoutServer
            if (!isConfing && !WebRtcSurfaceManager.isWebRtcPro()) {
                ConfServerManager.logoutServer();
            }
            //以h323启动的，仅尝试重新注册GK
            if (TruetouchApplication.getApplication().currLoginModle() == EmModle.customH323) {
                // One of three routes runs: GK for H.323 mode, conference-server login when APS
                // already succeeded, or a full APS login with stored credentials.
                GKStateMannager.instance().registerGKFromH323();
            } else if (ApsManager.getInstance().getState() == ApsManager.SUCCEEDED) {
                KLog.p(2, "login conf server after net toggled successful.");
                //若aps运行正常，则只登录会议服务器
                ClientAccountInformation info = new ClientAccountInformation();
                // WebRTC pro mode logs in again only outside a conference, while the GK call below
                // runs regardless.
                if (WebRtcSurfaceManager.isWebRtcPro()) {
                    //原画下会议中不重新登录
                    if (!isConfing) {
                        WebRtcSurfaceManager.getInstance().relogin(info.getE164(), info.getEntName(), info.getMail());
                    }
                } else {
                    GKStateMannager.instance().registerFromFromGetCfg(info.getE164());
                }
            } else {
                //登录aps服务器之前，判断用户是否已输入密码
                String pwd = TruetouchApplication.getApplication().getUserPwd();
                String account = TruetouchApplication.getApplication().getAccount();
                // Nothing is attempted unless StringUtils.isNull rejects both account and
                // password, and cycleCount is zeroed before the login call.
                if (!StringUtils.isNull(account) && !StringUtils.isNull(pwd)) {
                    KLog.p(2, "login aps after net toggled successful.");
                    LoginStateManager.cycleCount = 0;
                    ApsManager.getInstance().login(account, pwd);
                }
            }
        }
        // Updated on every logged-in path, whether or not the type changed.
        lastNetWorkType = netWorkType;
    }

}
