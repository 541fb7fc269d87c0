/*
 * Tears down a signed-in session and process-wide state from static entry points. logOff,
 * logOffForExternal and logOut share one sequence. First they leave any current conference, either
 * through WebRTC or through the conference library. Then they abort data collaboration and
 * unregister the server list, plus the signalling, platform, IM, network-management and APS
 * registrations unless the current login mode is H323. The first two run those unregistrations on
 * a new thread and then change the UI, while logOut runs them on the calling thread and finally
 * stops the kernel. The class also keeps an optional server clock and can end the whole process.
 */
package com.dallalix.truetouch.app;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.dallalix.kdv.mt.mtapi.KernalCtrl;
import com.dallalix.kdv.mt.mtapi.manager.ConfLibCtrl;
import com.dallalix.kdv.mt.mtapi.manager.ImLibCtrl;
import com.dallalix.kdv.mt.mtapi.manager.LoginLibCtrl;
import com.dallalix.truetouch.app.constant.EmModle;
import com.dallalix.truetouch.chat.bean.ChatWindowPreferences;
import com.dallalix.truetouch.login.controller.LoginUI;
import com.dallalix.truetouch.login.model.ConfServerManager;
import com.dallalix.truetouch.login.model.LoginStateManager;
import com.dallalix.truetouch.login.model.aps.ApsManager;
import com.dallalix.truetouch.login.model.im.ImManager;
import com.dallalix.truetouch.login.model.vrs.VrsStateMannager;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.structure.StructureManager;
import com.dallalix.truetouch.vconf.constant.EmMtCallDisReason;
import com.dallalix.truetouch.vconf.datacollaboration.DCSurfaceManager;
import com.dallalix.truetouch.vconf.datacollaboration.EmDCException;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;
import com.dallalix.vconf.sdk.log.KLog;
import com.pc.app.PcAppStackManager;

import java.util.List;

/**
 * description：Global interface
 */
public final class TruetouchGlobal {


    // 正式版mtinfo
    public final static String MTINFO_TRUETOUCH = "TrueTouch for Android";
    public final static String MTINFO_TRUETOUCH_DEVTYPE = "TrueTouch for Android";

    // SKYWALKER
    public final static String MTINFO_SKYWALKER = "SKY for Android Phone";
    public final static String MTINFO_SKYWALKER_PAD = "SKY for Android Pad";
    public final static String MTINFO_SKYWALKER_DEVTYPE = "SKY for Android";


    // TrueLink-RTC
    public final static String MTINFO_TRUELINK_RTC = "TrueLink-RTC for Android";
    public final static String MTINFO_TRUELINK_RTC_DEVTYPE = "TrueLink-RTC for Android";

    // NewVision-RTC
    public final static String MTINFO_NEWVISION_RTC = "NewVision-RTC for Android";
    public final static String MTINFO_NEWVISION_RTC_DEVTYPE = "NewVision-RTC for Android";

    // Skywalker-RTC
    public final static String MTINFO_SKYWALKER_RTC = "SKY-RTC for Android";
    public final static String MTINFO_SKYWALKER_RTC_DEVTYPE = "SKY-RTC for Android";

    public final static String MTINFO_APS_NORMAL = "Android_Phone";
    public final static String MTINFO_APS_TRUELINK_RTC = "MT SOFT";
    public final static String MTINFO_APS_NEWVISION_RTC = "MT SOFT";
    public final static String MTINFO_APS_SKYWALKER_RTC = "MT SOFT";

    public static final String MTINFO_APS_NEWVISION = "ZGDX_Android_Phone";

    public static int imHandle;
    public static boolean isTakingPic;
    /**
     * Zero is the "not recorded" marker that getServerTime checks.
     */
    private static long serverTime;

    public static Context getContext() {
        return TruetouchApplication.getContext();
    }

    /**
     * 注销
     */
    public static void logOff() {
        // Logs one frame from the call stack so the trigger of a log-off can be traced in the log.
        KLog.p("Previous method: %s", Thread.currentThread().getStackTrace()[3]);
        // A conference in progress is ended before anything is unregistered: WebRTC conferences
        // quit through their surface manager, others through a hangup command with the normal
        // disconnect reason.
        if (VConferenceManager.isCSVConf()) {
            if (WebRtcSurfaceManager.isWebRtcConf()) {
                WebRtcSurfaceManager.getInstance().quitConfNormal();
            } else {
                ConfLibCtrl.confHangupConfCmd(EmMtCallDisReason.emDisconnect_Normal);
            }
        }

        DCSurfaceManager.getInstance().exceptionLogoutDC(EmDCException.APP_LOG_OFF);
        // 清除车管家数据
        StructureManager.getInstance().clearVconfCar();
        // The unregistration commands run on a new background thread, so this method returns and
        // the login screen is opened below without waiting for them; their timing relative to the
        // UI code is not fixed.
        new Thread(() -> {
            // 重置登录循环计数
            LoginStateManager.cycleCount = 0;
            // 注销服务器列表
            ConfServerManager.logoutServer();

            // H323下不具备下列功能
            if (!EmModle.isH323(TruetouchApplication.getApplication().currLoginModle())) {
                // 注销信令
                VrsStateMannager.instance().unRegistVrsCgf();
                VrsStateMannager.instance().changeState(null);
                // 注销平台
                LoginLibCtrl.LogOutPlatformServerCmd();
                // 注销im
                ImManager.getInstance().setState(null);
                ImLibCtrl.imLogOutCmd();
                // 注销网管
                LoginLibCtrl.logoutNmsServerCmd();
                // 取消心跳
                ApsManager.getInstance().setState(ApsManager.IDLE);
                // Besides marking APS idle, its timer is cancelled here so no further heartbeat
                // fires.
                ApsManager.getInstance().cancelTimer();
                // 注销注册
                LoginLibCtrl.logoutApsServerCmd();
            }
        }).start();
        FragmentActivity currActivity = AppGlobal.getCurrActivity();
        FragmentActivity loginUi = AppGlobal.getActivity(LoginUI.class);
        // If the user is already on the login screen, nothing is launched.
        boolean popActivity = !(currActivity instanceof LoginUI); // 是否弹出登录界面
        KLog.p("popActivity:%b, currActivity:%s, loginUi:%s", popActivity, currActivity, loginUi);
        if (popActivity)// 在非登录界面注销时打开登录界面
        {
            final Intent intent = new Intent();
            Bundle bu = new Bundle();
            // Both launch paths below carry this boolean extra to the login screen.
            bu.putBoolean("extraKey", true);
            // With no tracked activity there is no activity context, so the application context is
            // used, and starting from it requires FLAG_ACTIVITY_NEW_TASK.
            if (null == currActivity) {
                intent.setClass(TruetouchApplication.getContext(), LoginUI.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtras(bu);
                TruetouchApplication.getContext().startActivity(intent);
            } else if (null == loginUi)// 登录界面不存在时开启登录
            {
                // Reached only when no login activity is tracked; if one exists beneath the
                // current screen, nothing is started here.
                intent.setClass(currActivity, LoginUI.class);
                intent.putExtras(bu);
                currActivity.startActivity(intent);
                // 滑入登录，滑出当前界面
                currActivity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            }
        }
    }

    /**
     * Same teardown as logOff, but it opens no login screen and only finishes the main activity if
     * one is tracked. Unlike logOff it does not log the caller, and its APS step sets IDLE without
     * calling cancelTimer.
     */
    public static void logOffForExternal() {
        if (VConferenceManager.isCSVConf()) {
            if (WebRtcSurfaceManager.isWebRtcConf()) {
                WebRtcSurfaceManager.getInstance().quitConfNormal();
            } else {
                ConfLibCtrl.confHangupConfCmd(EmMtCallDisReason.emDisconnect_Normal);
            }
        }
        DCSurfaceManager.getInstance().exceptionLogoutDC(EmDCException.APP_LOG_OFF);
        // 清除车管家数据
        StructureManager.getInstance().clearVconfCar();
        new Thread(() -> {
            // 重置登录循环计数
            LoginStateManager.cycleCount = 0;
            // 注销服务器列表
            ConfServerManager.logoutServer();

            // H323下不具备下列功能
            if (!EmModle.isH323(TruetouchApplication.getApplication().currLoginModle())) {
                // 注销信令
                VrsStateMannager.instance().unRegistVrsCgf();
                VrsStateMannager.instance().changeState(null);
                // 注销平台
                LoginLibCtrl.LogOutPlatformServerCmd();
                // 注销im
                ImManager.getInstance().setState(null);
                ImLibCtrl.imLogOutCmd();
                // 注销网管
                LoginLibCtrl.logoutNmsServerCmd();
                // 取消心跳
                ApsManager.getInstance().setState(ApsManager.IDLE);
                // 注销注册
                LoginLibCtrl.logoutApsServerCmd();
            }
        }).start();
        // A null lookup means no main activity is open, so nothing is finished.
        FragmentActivity mainActivity = AppGlobal.getActivity(MainActivity.class);
        if (mainActivity != null) mainActivity.finish();
    }

    /**
     * Exit variant that issues every unregistration on the calling thread, so the caller waits
     * until each command has been sent. It reports APP_EXIT rather than APP_LOG_OFF to data
     * collaboration, and it ends by stopping the kernel.
     */
    public static void logOut() {
        if (VConferenceManager.isCSVConf()) {
            if (WebRtcSurfaceManager.isWebRtcConf()) {
                WebRtcSurfaceManager.getInstance().quitConfNormal();
            } else {
                ConfLibCtrl.confHangupConfCmd(EmMtCallDisReason.emDisconnect_Normal);
            }
        }
        DCSurfaceManager.getInstance().exceptionLogoutDC(EmDCException.APP_EXIT);
        // 标记取消登录流程
        LoginStateManager.mCancelAction = true;
        // Wipes every stored chat picture and file session id.
        new ChatWindowPreferences().Clear();
        // 注销服务器列表
        ConfServerManager.logoutServer();

        // H323下不具备下列功能
        if (!EmModle.isH323(TruetouchApplication.getApplication().currLoginModle())) {
            // 注销信令
            VrsStateMannager.instance().unRegistVrsCgf();
            VrsStateMannager.instance().changeState(null);
            // 注销平台
            LoginLibCtrl.LogOutPlatformServerCmd();
            // 注销im
            ImManager.getInstance().setState(null);
            ImLibCtrl.imLogOutCmd();
            // 注销网管
            LoginLibCtrl.logoutNmsServerCmd();
            // 取消心跳
            ApsManager.getInstance().setState(ApsManager.IDLE);
            // 注销注册
            LoginLibCtrl.logoutApsServerCmd();
        }

        // The kernel is stopped last, after all the logout commands above have been issued.
        KernalCtrl.mtStop();
    }

    /**
     * @brief 获取服务器时间，未记录时返回本地时间
     */
    public static long getServerTime() {
        // A recorded value is returned as stored and does not advance with time; after
        // setServerTime(0) the device clock is used again.
        if (0 != serverTime) {
            return serverTime;
        }
        return System.currentTimeMillis();
    }

    /**
     * @brief 记录服务器时间
     */
    public static void setServerTime(long time) {
        serverTime = time;
    }

    /**
     * @brief 退出应用程序
     */
    public static void exitApp() {
        // From Lollipop on, each of the app's tasks is finished and removed through
        // ActivityManager; older versions pop the activities tracked by the stack manager instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityManager manager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
            if (manager != null) {
                List<ActivityManager.AppTask> appTaskList = manager.getAppTasks();
                for (ActivityManager.AppTask task : appTaskList) {
                    task.finishAndRemoveTask();
                }
            }
        } else {
            // 退出所有的activity
            PcAppStackManager.Instance().popAllActivity();
            PcAppStackManager.relaseActivityStack();
        }

        // 结束服务
        Intent serviceIntent = new Intent(getContext(), TrueTouchService.class);
        // The service is stopped before System.exit(0) ends the process.
        getContext().stopService(serviceIntent);

        // 退出应用程序
        System.exit(0);
    }

}
