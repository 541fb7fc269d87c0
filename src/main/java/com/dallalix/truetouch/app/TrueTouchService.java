/*
 * Background service that turns notification taps into screen changes and runs a polling thread.
 * onStartCommand stores the tap time in preferences and checks whether the app is in the
 * foreground. If the app is not running, it relaunches the app; for an unread-response push with a
 * usable saved login, it logs in and opens MainActivity under the push response screen. If the app
 * is running, it dispatches on the "type" extra to the open* helpers, which reuse an activity
 * already on the stack or open a new one. onStart starts one background thread; it first runs
 * isLogout, which fills the credential fields that login() later reads, then polls every three
 * seconds until onDestroy stops it.
 */
package com.dallalix.truetouch.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.dallalix.kdv.mt.mtapi.calback.vconf.VconfMtcCallback;
import com.dallalix.kdv.mt.mtapi.manager.ConfigLibCtrl;
import com.dallalix.truetouch.account.bean.LoginInfo;
import com.dallalix.truetouch.account.dao.LoginInfoDao;
import com.dallalix.truetouch.account.manager.Jid2MoidManager;
import com.dallalix.truetouch.app.constant.EmModle;
import com.dallalix.truetouch.chat.controller.ChatWindowActivity;
import com.dallalix.truetouch.chatroom.manager.ChatroomManager;
import com.dallalix.truetouch.historymessage.dao.HistoryMessageDao;
import com.dallalix.truetouch.login.model.LoginStateManager;
import com.dallalix.truetouch.login.model.aps.ApsManager;
import com.dallalix.truetouch.login.model.gk.GKStateMannager;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.main.controller.MainConfFragment;
import com.dallalix.truetouch.main.controller.MainMsgFragment;
import com.dallalix.truetouch.meeting.controller.MeetingHistoryList;
import com.dallalix.truetouch.notifications.EmNotifyType;
import com.dallalix.truetouch.path.ServerAddressManager;
import com.dallalix.truetouch.path.addr.LoginSettingsBean;
import com.dallalix.truetouch.path.addr.LoginSettingsFile;
import com.dallalix.truetouch.vconf.constant.EmNativeConfType;
import com.dallalix.truetouch.vconf.controller.AbsVConfActivity;
import com.dallalix.truetouch.vconf.controller.VConfAVResponseUI;
import com.dallalix.truetouch.vconf.controller.VConfAVResponseUIForPush;
import com.dallalix.truetouch.vconf.controller.VConfAVResponseUIH323;
import com.dallalix.truetouch.vconf.controller.VConfAudioUI;
import com.dallalix.truetouch.vconf.controller.VConfPasswordUI;
import com.dallalix.truetouch.vconf.controller.VConfVideoUI;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.truetouch.vrs.live.controller.LiveVideoUI;
import com.dallalix.truetouch.vrs.live.manager.LiveManager;
import com.dallalix.truetouch.vrs.vod.controller.VodVideoUI;
import com.dallalix.truetouch.vrs.vod.manager.VodManager;
import com.dallalix.vconf.sdk.log.KLog;
import com.pc.app.PcAppStackManager;
import com.pc.utils.StringUtils;
import com.pc.utils.android.sys.ActivityUtils;
import com.pc.utils.android.sys.AppUtil;
import com.pc.utils.android.sys.TerminalUtils;
import com.pc.utils.network.NetWorkUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TrueTouchService extends TTBaseService implements Runnable {

    /**
     * Guards onStart so only one polling thread is started; onCreate and onDestroy reset it.
     */
    private boolean isExecute;
    /**
     * mAccount, mPwd and mAlias are copied from the last saved login by isLogout() on the polling
     * thread and read by login(); until then they are null.
     */
    private String mAccount;
    private String mPwd;
    private String mAlias;
    /**
     * Login mode captured in isLogout(); login() uses it to choose gatekeeper registration
     * (customH323) or APS login (all other modes).
     */
    private EmModle mCurrModle;
    /**
     * Extras of the latest start intent, read by every branch of onStartCommand.
     */
    private Bundle mExtras;
    /**
     * Notification type from the "type" extra. The delayed share alert reads this field when it
     * runs, so a later start within 1.5 s changes the type it shows.
     */
    private int mType;

    /**
     * Preference key under which each start carrying extras stores its current time in
     * milliseconds.
     */
    private final String mPreOpenNotificationTime = "PreOpenNotificationTime_TrueTouchService";
    /**
     * Poll interval of the run() loop, in milliseconds.
     */
    private final long sleepTime = 3000;
    /**
     * Number of polls so far; reset when the thread starts and whenever the app is found not
     * running.
     */
    private int count = 0;
    private boolean isTip = true;
    /**
     * Starts true, so an unread-response push that arrives before run() has evaluated isLogout()
     * reopens the app instead of logging in. It is volatile because the pool thread writes it and
     * onStartCommand reads it.
     */
    private volatile boolean isLogout = true;

    /**
     * Single-thread executor holding the polling task; onStart replaces it.
     */
    private ExecutorService pool;
    /**
     * Written by onCreate and onDestroy and read by the polling thread, hence volatile; true ends
     * the run() loop.
     */
    private volatile boolean stopRequested;

    @Override
    public void onCreate() {
        super.onCreate();
        isExecute = false;
        stopRequested = false;
        // Shuts down any executor left on this instance before a new polling thread can be
        // started.
        if (pool != null) {
            pool.shutdownNow();
        }
        // When AppUtil.isRunning reports false, every tracked activity is popped.
        if (!AppUtil.isRunning(getApplicationContext())) {
            PcAppStackManager.Instance().popAllActivity();
        }
    }

    @Override
    public synchronized int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or one without extras, carries no notification to route, so only the base
        // behavior runs.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        mExtras = intent.getExtras();
        if (null == mExtras) {
            return super.onStartCommand(intent, flags, startId);
        }

        // Stores the time of this notification open; the commit runs synchronously on the calling
        // thread.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = sp.edit();
        if (editor != null) {
            editor.putLong(mPreOpenNotificationTime, System.currentTimeMillis());
            editor.commit();
        }

        boolean isRun = false;
        // Below API 14, foreground state is queried through TerminalUtils; from API 14 on, the
        // application's own foreground flag is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {// below 4.0
            isRun = TerminalUtils.appIsForeground(getApplicationContext());
        } else {// 4.0 and above
            isRun = TruetouchApplication.getApplication().isForeground();
        }

        if (!isRun) {
            // App not running: relaunch it, and route push-specific cases here instead of through
            // the dispatch below.
            if (!AppUtil.isRunning(getApplicationContext())) {
                if (mExtras.getBoolean("is_from_push", false)) {
                    if (EmNotifyType.vconfResponseUnread.type == mExtras.getInt("type")) {// From the Push service that you have a new Meet Other Party
                        // isLogout is true when no usable saved login exists, so only the app is
                        // opened.
                        if (isLogout) {// Not logged online on the re-open
                            AppUtil.openApp(TrueTouchService.this, getPackageName());
                        } else {
                            // Starting both intents together puts MainActivity below
                            // VConfAVResponseUIForPush, so leaving the response screen returns to
                            // the main screen.
                            login();
                            TruetouchApplication.getApplication().mLauncherSucceed = true;// Back to MainActivity the List of Meet Other Useless

                            Intent intentMain = new Intent(TrueTouchService.this, MainActivity.class);
                            intentMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            Intent intentAVResponseUIForPush = new Intent(TrueTouchService.this, VConfAVResponseUIForPush.class);
                            String confName = mExtras.getString("conf_name");
                            String confE164 = mExtras.getString("conf_e164");
                            intentAVResponseUIForPush.putExtra("conf_name", confName);
                            intentAVResponseUIForPush.putExtra("conf_e164", confE164);
                            startActivities(new Intent[]{intentMain, intentAVResponseUIForPush});
                        }
                    } else {
                        // Other push types relaunch through the launcher intent, flagged with
                        // "is_from_push" so the launched activity can tell where it came from.
                        Intent launchIntent = getApplicationContext().getPackageManager().getLaunchIntentForPackage(getPackageName());
                        launchIntent.putExtra("is_from_push", true);
                        startActivity(launchIntent);
                    }
                } else {
                    AppUtil.openApp(TrueTouchService.this, getPackageName());
                }
            } else {
                // App running but not in front: bring it forward, ignore any failure, and force
                // isRun so the notification is still dispatched below.
                try {
                    AppUtil.runApp(getApplicationContext());
                } catch (Exception e) {
                }
                isRun = true;
            }
        }

        if (isRun) {
            final String name = mExtras.getString("name", "");
            final String talkerJid = mExtras.getString("jid");
            mType = mExtras.getInt("type");
            // Unless the start came from an AbsVConfActivity, a notification other than
            // vconfVideoAudio that arrives while a conference is active (per isCSVConf) and screen
            // sharing is in progress is shown as an alert in that conference activity after 1.5 s,
            // and no screen is switched.
            if (!mExtras.getBoolean("FromAbsActivity")) {
                //从共享和其他操作跳到主会场的视频会议通知特殊处理
                if (mType != EmNotifyType.vconfVideoAudio.type && VConferenceManager.isCSVConf()) {
                    final AbsVConfActivity ac = VconfMtcCallback.getVConfActivity();
                    if (ac != null && ac.isSendingShare()) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ac.pupAlertDialog(mType, talkerJid, name);
                            }
                        }, 1500);
                        return super.onStartCommand(intent, flags, startId);
                    }
                }
            }
            // Types not listed in this chain do nothing.
            if (mType == EmNotifyType.chat.type) {// OpenChat page
                openChat(talkerJid, name);
            } else if (mType == EmNotifyType.meeting.type) {// Meeting history page
                openMeetingHistoryList();
            } else if (mType == EmNotifyType.meetingUnconfirmNum.type) {// Uncomfirmed Meeting page, automatically open the main page
                openMeetingUnconfirmedList();
            } else if (mType == EmNotifyType.vconfResponse.type) {// Open the call response page
                openResponse();
            } else if (mType == EmNotifyType.vconfResponseUnread.type) {// open the page of Meet Other Party
                // No action when MainActivity is not on the stack; otherwise the stack is reduced
                // to it and the message fragment is shown.
                MainActivity ac = (MainActivity) PcAppStackManager.Instance().getActivity(MainActivity.class);
                if (ac != null) {
                    PcAppStackManager.Instance().popAllActivityExceptOne(MainActivity.class);
                    ac.switchFragment(MainMsgFragment.class);
                }
            } else if (mType == EmNotifyType.vconfResponseUnreadH323.type) {// open the page of 323
                // H323 unread responses are handled exactly like the non-H323 case above.
                MainActivity ac = (MainActivity) PcAppStackManager.Instance().getActivity(MainActivity.class);
                if (ac != null) {
                    PcAppStackManager.Instance().popAllActivityExceptOne(MainActivity.class);
                    ac.switchFragment(MainMsgFragment.class);
                }
            } else if (mType == EmNotifyType.vconfConvene.type) {// Conference Assembly, in that time do the resume to the page
                openVconfConvene();
            } else if (mType == EmNotifyType.vconfVideoAudio.type) {// open the conference page
                openVconf();
            } else if (mType == EmNotifyType.vconfLive.type) {// open the live video page
                openVlive();
            } else if (mType == EmNotifyType.vconfVod.type) {// open the vod video page
                openVod();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public synchronized void onStart(Intent intent, int startId) {
        // execute then shutdown lets the single task run to completion while accepting no new
        // tasks; shutdownNow on an older pool interrupts its thread first.
        if (!isExecute) {
            if (pool != null) {
                pool.shutdownNow();
            }
            pool = Executors.newSingleThreadExecutor();
            pool.execute(this);
            pool.shutdown();
            count = 0;
            isExecute = true;
        }
        super.onStart(intent, startId);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Same stack cleanup as onCreate, run on each configuration change.
        if (!AppUtil.isRunning(getApplicationContext())) {
            PcAppStackManager.Instance().popAllActivity();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public void onDestroy() {
        // Setting stopRequested and then calling shutdownNow interrupts the loop's sleep, so run()
        // sees the flag at once instead of up to three seconds later.
        isExecute = false;
        stopRequested = true;
        if (pool != null) {
            pool.shutdownNow();
        }
        super.onDestroy();
        stopForeground(true);
        if (!AppUtil.isRunning(getApplicationContext())) {
            // The stack is popped only if it has not already been released.
            if (!PcAppStackManager.isRelaseStatck()) {
                PcAppStackManager.Instance().popAllActivity();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and is used only through start
        // commands.
        return null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Removing the task cancels every notification when AppUtil.isRunning reports false.
        if (!AppUtil.isRunning(getApplicationContext())) {
            TTNotificationsManager.cancelAllNotification(getApplicationContext());
        }
    }

    @Override
    public void run() {
        // Covers a stop that arrives before the pool thread begins.
        if (stopRequested) {
            return;
        }
        // Login usability is evaluated once per thread start, not on each poll; this call also
        // fills the credential fields for login().
        isLogout = isLogout();
        while (!stopRequested) {
            // While the app is not running, each poll clears the stack and resets count, so the 21
            // s cycle restarts from zero once it runs again.
            if (!AppUtil.isRunning(getApplicationContext())) {
                if (!PcAppStackManager.isRelaseStatck()) {
                    PcAppStackManager.Instance().popAllActivity();
                }
                count = 0;
            } else {
                if (isTip) {
                    isTip = false;
                }
                // count > 0 skips the first poll; the check also requires network and an active
                // login. With count 7, 14, 21… and 3 s sleeps, this fires every 21 s.
                if (count > 0 && count % 7 == 0 && NetWorkUtils.isAvailable(getApplicationContext())
                        && TruetouchApplication.getApplication().isLoginApp()) {// 7 * 3 s = 21 s
                    EmModle currModle = TruetouchApplication.getApplication().currLoginModle();
                    switch (currModle) {
                        default:
                            break;
                    }
                }
            }
            count++;
            try {
                // Poll interval
                Thread.sleep(sleepTime);
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * Brings forward whichever conference screen exists, with audio checked first; if neither
     * exists, nothing opens.
     */
    private void openVconfConvene() {
        // Page on the resume operation
        if (AppGlobal.getActivity(VConfAudioUI.class) != null) {
            ActivityUtils.openActivity(AppGlobal.getCurrActivity(), VConfAudioUI.class);
        } else if (AppGlobal.getActivity(VConfVideoUI.class) != null) {
            ActivityUtils.openActivity(AppGlobal.getCurrActivity(), VConfVideoUI.class);
        }
    }

    private void openResponse() {
        // Without a call link state there is no call to answer, so nothing opens.
        if (VConferenceManager.currTMtCallLinkSate == null) {
            return;
        }

        // H323 login modes use the H323 response screen. Either screen is reused through
        // popAllActivityExceptOne if it is on the stack; otherwise it is opened from the current
        // activity.
        if (EmModle.isH323(TTBaseApplicationImpl.getApplication().currLoginModle())) {
            VConfAVResponseUIH323 activity = (VConfAVResponseUIH323) AppGlobal.getActivity(VConfAVResponseUIH323.class);
            if (activity != null) {
                PcAppStackManager.Instance().popAllActivityExceptOne(VConfAVResponseUIH323.class);
            } else {
                ActivityUtils.openActivity(AppGlobal.getCurrActivity(), VConfAVResponseUIH323.class);
            }
        } else {
            VConfAVResponseUI activity = (VConfAVResponseUI) AppGlobal.getActivity(VConfAVResponseUI.class);
            if (activity != null) {
                PcAppStackManager.Instance().popAllActivityExceptOne(VConfAVResponseUI.class);
            } else {
                ActivityUtils.openActivity(AppGlobal.getCurrActivity(), VConfAVResponseUI.class);
            }
        }
    }

    private void openVconf() {
        // Only acts while isCSVConf reports an active conference; a conference type other than the
        // three checked does nothing.
        if (!VConferenceManager.isCSVConf()) {
            return;
        }

        if (VConferenceManager.nativeConfType == EmNativeConfType.VIDEO) {
            VConfVideoUI activity = (VConfVideoUI) AppGlobal.getActivity(VConfVideoUI.class);
            if (activity != null) {
                PcAppStackManager.Instance().popAllActivityExceptOne(VConfVideoUI.class);
            } else {
                // A new video screen is opened through VConferenceManager with the stored peer
                // E164 number rather than opened directly.
                VConferenceManager.openVConfVideoUI(AppGlobal.getCurrActivity(), false, "", VConferenceManager.mCallPeerE164Num);
            }
        } else if (VConferenceManager.nativeConfType == EmNativeConfType.AUDIO) {
            VConfAudioUI activity = (VConfAudioUI) AppGlobal.getActivity(VConfAudioUI.class);
            if (activity != null) {
                PcAppStackManager.Instance().popAllActivityExceptOne(VConfAudioUI.class);
            } else {
                ActivityUtils.openActivity(AppGlobal.getCurrActivity(), VConfAudioUI.class);
            }
        } else if (VConferenceManager.nativeConfType == EmNativeConfType.AUDIO_AND_DOAL) {
            VConfAudioUI activity = (VConfAudioUI) AppGlobal.getActivity(VConfAudioUI.class);
            if (activity != null) {
                PcAppStackManager.Instance().popAllActivityExceptOne(VConfAudioUI.class);
            } else {
                ActivityUtils.openActivity(AppGlobal.getCurrActivity(), VConfAudioUI.class);
            }
        }
    }

    private void openVlive() {
        if (!LiveManager.isLiving()) {
            return;
        }
        // The 100 ms post runs on the Looper of the calling thread, which for onStartCommand is
        // the main thread; the screen is reused or reopened for the current live room.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LiveVideoUI activity = (LiveVideoUI) AppGlobal.getActivity(LiveVideoUI.class);
                if (activity != null) {
                    PcAppStackManager.Instance().popAllActivityExceptOne(LiveVideoUI.class);
                } else {
                    LiveManager.ReOpenLiveVideoUI(AppGlobal.getCurrActivity(), LiveManager.mCurrVrsRoom);
                }
            }
        }, 100);
    }

    private void openVod() {
        if (!VodManager.isVoding()) {
            return;
        }
        // Same 100 ms deferred reuse-or-reopen as openVlive, using the current VOD program info.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                VodVideoUI activity = (VodVideoUI) AppGlobal.getActivity(VodVideoUI.class);
                if (activity != null) {
                    PcAppStackManager.Instance().popAllActivityExceptOne(VodVideoUI.class);
                } else {
                    VodManager.ReOpenVodVideoUI(AppGlobal.getCurrActivity(), VodManager.mTVodPrgBaseInfo);
                }
            }
        }, 100);
    }

    private void openChat(String talkerJid, String name) {
        // An empty or null jid gives no conversation to open.
        if (TextUtils.isEmpty(talkerJid)) {
            return;
        }

        // password authentication page
        VConfPasswordUI passwordActivity = (VConfPasswordUI) PcAppStackManager.Instance().getActivity(VConfPasswordUI.class);
        if (passwordActivity != null) {
            PcAppStackManager.Instance().popActivity(passwordActivity);
        }

        // Meeting Page pages
        VConfAudioUI audioActivity = (VConfAudioUI) PcAppStackManager.Instance().getActivity(VConfAudioUI.class);
        if (audioActivity != null) {
            PcAppStackManager.Instance().popActivity(audioActivity);
        }

        VConfVideoUI videoActivity = (VConfVideoUI) PcAppStackManager.Instance().getActivity(VConfVideoUI.class);
        if (videoActivity != null) {
            PcAppStackManager.Instance().popActivity(videoActivity);
        }

        // Multimedia conference response page
        VConfAVResponseUI avResponseActivity = (VConfAVResponseUI) PcAppStackManager.Instance().getActivity(VConfAVResponseUI.class);
        if (avResponseActivity != null) {
            PcAppStackManager.Instance().popActivity(avResponseActivity);
        }

        //H323 response page
        VConfAVResponseUIH323 avResponseH323Activity = (VConfAVResponseUIH323) PcAppStackManager.Instance().getActivity(VConfAVResponseUIH323.class);
        if (avResponseH323Activity != null) {
            PcAppStackManager.Instance().popActivity(avResponseH323Activity);
        }
        FragmentActivity ac = AppGlobal.getCurrActivity();
        if (ac instanceof ChatWindowActivity) {
            ChatWindowActivity currActivity = (ChatWindowActivity) ac;
            // If the current activity already shows this talker, the stack is reduced to it and
            // nothing else runs.
            if (currActivity.isSameTalker(talkerJid)) {
                PcAppStackManager.Instance().popAllActivityExceptOne(ChatWindowActivity.class);
                return;
            }
        }

        int unreadNum = 0;
        // Chatroom jids are converted to a room id and single-chat jids to a moid to find their
        // message history. The unread count and the chat notification count are only logged.
        if (ChatroomManager.isChatRoomNo(talkerJid)) {// Chatroom
            unreadNum = new HistoryMessageDao(ChatroomManager.chatRoomNoToRoomId(talkerJid)).queryDataUnreadNumFromNormalMessage();
        } else {//Single chat
            unreadNum = new HistoryMessageDao(Jid2MoidManager.jid2Moid(talkerJid)).queryDataUnreadNumFromNormalMessage();
        }

        int num = TTNotificationsManager.getNotificationNum(getApplicationContext(), EmNotifyType.chat);

        ChatWindowActivity activity = (ChatWindowActivity) PcAppStackManager.Instance().getActivity(ChatWindowActivity.class);
        // Any chat window on the stack for the same talker is reused.
        if (activity != null && activity.isSameTalker(talkerJid)) {
            PcAppStackManager.Instance().popAllActivityExceptOne(ChatWindowActivity.class);
            return;
        }

        KLog.p(2, "num=%s, unreadNum=%s", num, unreadNum);
        // Otherwise the app goes to MainActivity's message fragment; no new ChatWindowActivity is
        // opened here.
        MainActivity ac2 = (MainActivity) PcAppStackManager.Instance().getActivity(MainActivity.class);
        if (ac2 != null) {
            PcAppStackManager.Instance().popAllActivityExceptOne(MainActivity.class);
            ac2.switchFragment(MainMsgFragment.class);
        }
    }

    private void openMeetingUnconfirmedList() {
        // Meeting Page pages
        long delayTime = 0;
        // Delay before switching: 100 ms if only the audio screen was popped, 50 ms if the video
        // screen was popped (it is checked second, so it wins when both are popped), and 0 if
        // neither was.
        VConfAudioUI audioActivity = (VConfAudioUI) PcAppStackManager.Instance().getActivity(VConfAudioUI.class);
        if (audioActivity != null) {
            PcAppStackManager.Instance().popActivity(audioActivity);
            delayTime = 100;
        }

        VConfVideoUI videoActivity = (VConfVideoUI) PcAppStackManager.Instance().getActivity(VConfVideoUI.class);
        if (videoActivity != null) {
            PcAppStackManager.Instance().popActivity(videoActivity);
            delayTime = 50;
        }

        // Posted to the main Looper so the stack change runs on the UI thread; the fragment switch
        // happens only if MainActivity is tracked.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                PcAppStackManager.Instance().popAllActivityExceptOne(MainActivity.class);
                FragmentActivity activity = AppGlobal.getActivity(MainActivity.class);
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).switchFragment(MainConfFragment.class);
                }
            }
        }, delayTime);

    }

    private void openMeetingHistoryList() {
        // Meeting Page pages
        long delayTime = 0;
        // Same delay rule as openMeetingUnconfirmedList: 100 ms if audio was popped, 50 ms if
        // video was popped, otherwise 0.
        VConfAudioUI audioActivity = (VConfAudioUI) PcAppStackManager.Instance().getActivity(VConfAudioUI.class);
        if (audioActivity != null) {
            PcAppStackManager.Instance().popActivity(audioActivity);
            delayTime = 100;
        }

        VConfVideoUI videoActivity = (VConfVideoUI) PcAppStackManager.Instance().getActivity(VConfVideoUI.class);
        if (videoActivity != null) {
            PcAppStackManager.Instance().popActivity(videoActivity);
            delayTime = 50;
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reuses a MeetingHistoryList on the stack, else opens one from the current
                // activity.
                MeetingHistoryList activity = (MeetingHistoryList) PcAppStackManager.Instance().getActivity(MeetingHistoryList.class);
                if (activity != null) {
                    PcAppStackManager.Instance().popAllActivityExceptOne(MeetingHistoryList.class);
                } else {
                    ActivityUtils.openActivity(AppGlobal.currActivity(), MeetingHistoryList.class);
                }
            }
        }, delayTime);
    }

    /**
     * True means there is no saved login usable for automatic login. As a side effect, the
     * credential fields and mode are filled from the last saved login.
     */
    private boolean isLogout() {
        LoginInfoDao loginInfoDao = new LoginInfoDao();
        LoginInfo end = loginInfoDao.lastLoginUser();
        if (end == null || !end.isLogin()) {
            return true;
        }
        mPwd = end.getPwd();
        mAccount = end.getAccount();
        String currAddr = ServerAddressManager.currAddr();
        mCurrModle = TTBaseApplicationImpl.getApplication().currLoginModle();
        mAlias = end.getAlias();

        // vconf mode always counts as logged out. customH323 needs an account and a server
        // address. Every other mode needs an account and a password; custom mode also needs an
        // address.
        switch (mCurrModle) {
            case vconf:
                return true;
            case customH323:
                if (StringUtils.isNull(mAccount) || StringUtils.isNull(currAddr)) {
                    return true;
                }
                break;
            default:
                if (StringUtils.isNull(mAccount) || StringUtils.isNull(mPwd)) {
                    return true;
                }

                if (mCurrModle == EmModle.custom) {
                    if (StringUtils.isNull(currAddr)) {
                        return true;
                    }
                }
                // Off the platform that isMovisionPlatform checks for, a settings record whose
                // custom-address-success value is empty also counts as logged out; a missing
                // record does not.
                if (!TruetouchApplication.getApplication().isMovisionPlatform()) {
                    LoginSettingsFile mSettingFile = new LoginSettingsFile();
                    LoginSettingsBean bean = mSettingFile.getLoginSettingsBeanInfo();
                    if (bean != null && StringUtils.isNull(bean.getCustomAddrSuccessful())) {
                        return true;
                    }
                }
                break;
        }
        return false;
    }

    private void login() {
        // The audio-prior setting is true only for customH323 and false for every other mode.
        ConfigLibCtrl.setAudioPriorCfgCmd(mCurrModle == EmModle.customH323);
        if (mCurrModle == EmModle.customH323) {
            // Any existing gatekeeper registration is removed before registering again with the
            // stored account, password and alias.
            GKStateMannager.instance().unRegisterGKFrom323();
            GKStateMannager.instance().registerGKFromH323(mAccount, mPwd, mAlias);
        } else {
            // cycleCount is reset before the APS login starts.
            LoginStateManager.cycleCount = 0;
            ApsManager.getInstance().login(mAccount, mPwd);
        }
    }
}
