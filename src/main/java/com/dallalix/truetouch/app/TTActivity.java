/*
 * Base activity for the app's screens: it pins the font scale to 1.0, applies the configured
 * language to every context, and sends the user back to LauncherUI when state is restored before
 * launch has succeeded. Coming to the foreground clears notifications and stops the in-call and
 * camera services. A pause schedules a check 500 ms later that posts a conference, live or
 * on-demand notification, or starts the foreground service, once the app is in the background. A
 * static reference to the resumed instance lets setStatusbarInAllActivities re-run
 * resetReturnToConf, which decides whether the return-to-conference bar, the top frame and an
 * overlay-permission request appear.
 */
package com.dallalix.truetouch.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dallalix.kdv.mt.mtapi.manager.ConfigLibCtrl;
import com.dallalix.truetouch.content.ConfigInformation;
import com.dallalix.truetouch.login.controller.LauncherUI;
import com.dallalix.truetouch.login.model.AutoJoinConfParam;
import com.dallalix.truetouch.notifications.EmNotifyType;
import com.dallalix.truetouch.services.PictureService;
import com.dallalix.truetouch.settings.modle.EmLanguge;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.structure.bean.StructureSimpleUser;
import com.dallalix.truetouch.vconf.constant.EmNativeConfType;
import com.dallalix.truetouch.vconf.constant.VconfSoundType;
import com.dallalix.truetouch.vconf.controller.AbsVConfActivity;
import com.dallalix.truetouch.vconf.controller.VConfAVResponseUI;
import com.dallalix.truetouch.vconf.controller.VConfAVResponseUIH323;
import com.dallalix.truetouch.vconf.controller.VConfAudioUI;
import com.dallalix.truetouch.vconf.controller.VConfPasswordUI;
import com.dallalix.truetouch.vconf.controller.VConfVideoUI;
import com.dallalix.truetouch.vconf.datacollaboration.DCFilePicExplorerUI;
import com.dallalix.truetouch.vconf.manager.RecordConfManager;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.truetouch.vconf.modle.service.MediaPlayerVconfSound;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;
import com.dallalix.truetouch.vconf.widget.ManageApplyListDialogFragment;
import com.dallalix.truetouch.vrs.live.controller.LiveVideoUI;
import com.dallalix.truetouch.vrs.live.manager.LiveManager;
import com.dallalix.truetouch.vrs.vod.controller.VodVideoUI;
import com.dallalix.truetouch.vrs.vod.manager.VodManager;
import com.dallalix.vconf.sdk.log.KLog;
import com.pc.utils.android.sys.TerminalUtils;

import java.util.Locale;

/**Activity基类
 */
public abstract class TTActivity extends TTBaseActivity {
    /**
     * Created with the activity, so its posts run on the main thread. hideApplyPermissionTip
     * removes every pending post, so a tip that was scheduled but not yet shown never appears.
     */
    private final Handler mPermissionHandler = new Handler();
    /**
     * A new player is assigned each time startPollingNotice passes its config check; it is
     * protected so subclasses can reach it.
     */
    protected MediaPlayerVconfSound mMediaPlayerRoll;
    private View applyPermissionTipView;
    /**
     * Kept so that a second applicant arriving while the dialog is open is added to it instead of
     * opening another dialog.
     */
    private ManageApplyListDialogFragment mManageApplyListDialogFragment;
    /**
     * Static, so one value serves all instances; setStatusbarInAllActivities writes it, and
     * resetReturnToConf reads it only on API 26+ during a WebRtc conference.
     */
    private static boolean mStatusbarVisible;
    /**
     * When true, onStart inflates the watermark layout into the content root once and then resets
     * the flag, so the view is added a single time.
     */
    private boolean isAdd = false;
    /**
     * Prevents stacked overlay-permission requests: it is set before applyOverlay and cleared only
     * when that request's clicked callback runs.
     */
    private boolean isOverlayPermissionApply;

    @Override
    public Resources getResources() {
        // 无论手机怎么设置系统字体大小,APP字体大小都不变
        Resources res = super.getResources();
        // Runs on every resource lookup. updateConfiguration is called only when the scale
        // differs, so a system scale of 1.3 is forced back to 1.0 once, and later calls cost just
        // the comparison.
        Configuration configuration;
        if (res != null && (configuration = res.getConfiguration()) != null) {
            if (configuration.fontScale != 1.0f) {
                configuration.fontScale = 1.0f;
                res.updateConfiguration(configuration, res.getDisplayMetrics());
            }
        }
        return res;
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // The language code comes from ConfigInformation and is mapped to a Locale. The base
        // context is wrapped before super sees it, so every resource this activity loads uses that
        // locale.
        ConfigInformation confInfo = new ConfigInformation();
        Context newContext = buildLocaleContext(newBase, EmLanguge.toLocale(confInfo.getLanguageContryCode()));
        super.attachBaseContext(newContext);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Colored before super.onCreate, so the status bar is tinted even when the relaunch branch
        // below finishes this instance early.
        setStatusBarColor(R.color.skywalker_common_topbar_bg_color);
        super.onCreate(savedInstanceState);
        KLog.tp(getClass().getSimpleName(), 2,
                " savedInstanceState is  null=  " + (savedInstanceState == null)
                + "  mLauncherSucceed: " + TruetouchApplication.getApplication().mLauncherSucceed);
        if (savedInstanceState != null && !TruetouchApplication.getApplication().mLauncherSucceed) { // 进程被回收重新进来时，如果LauncherUI没有执行成功
            // NEW_TASK with CLEAR_TASK drops every restored screen. Finishing and returning skip
            // the language and color setup for an instance that is about to go away.
            Intent backHome = new Intent(TruetouchApplication.getContext(),LauncherUI.class);
            backHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(backHome);
            finish();
            return;
        }
        AppGlobal.updateConfiguration4Language(this);
        // Set again after the language update has been applied to this activity.
        setStatusBarColor(R.color.skywalker_common_topbar_bg_color);
    }
    protected void setStatusBarColor(int color){
        // getColor(int) and SYSTEM_UI_FLAG_LIGHT_STATUS_BAR need API 23, so older devices keep the
        // default bar. The argument is a color resource id, not a color value.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        Window window = this.getWindow();
        View decor = window.getDecorView();
        // Replaces any other system UI visibility flags with the light-status-bar flag alone.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.setStatusBarColor(getColor(color));
    }

    @Override
    protected void onRestart() {
        // The language is reapplied before super.onRestart, so the restarted screen resolves
        // strings in the configured locale.
        AppGlobal.updateConfiguration4Language(this);
        super.onRestart();
        // Auto-join is attempted on restart only when the WebRtc state equals 2. It is posted: its
        // dialog can be shown only once the screen has started again.
        if (WebRtcSurfaceManager.getInstance().getWebRtcState() == WebRtcSurfaceManager.SUCCEEDED) {
            new Handler().post(this::autoJoinMeeting);
        }
    }

    /**
     * Consumes the pending auto-join parameter at most once. If the target E164 is the current
     * conference, the parameter is cleared. If another conference is running, a dialog decides:
     * cancelling clears the parameter, and the other choice runs this method again so the same
     * checks are repeated. With no conference running, the video screen opens and the parameter is
     * cleared.
     */
    public void autoJoinMeeting() {
        AutoJoinConfParam conf = TruetouchApplication.getApplication().getAutoJoinConfParam();
        if (conf == null) {
            return;
        }

        if (VConferenceManager.isCSVConf(conf.getmConfE164())) { // 已在目标会议中,则清除参数
            KLog.p("you're in this conf ,clear AutoJoinConfParam");
            TruetouchApplication.getApplication().setAutoJoinConfParam(null);
            return;
        }

        if (VConferenceManager.isCSVConf()) { // 在其他会议中
            VConferenceManager.pupExitJoinNewDialog(this, (v) -> {
                KLog.p("choose not join ,clear AutoJoinConfParam");
                TruetouchApplication.getApplication().setAutoJoinConfParam(null);
            }, this::autoJoinMeeting);
        } else {
            VConferenceManager.openVConfVideoUI(this, false, conf.getmConfName(),
                    conf.getmConfE164());
            TruetouchApplication.getApplication().setAutoJoinConfParam(null);
        }
    }

    @Override
    protected void onStart() {
        // 回到前台移除通知
        TTNotificationsManager.cancelNotification(getApplicationContext(), "", EmNotifyType.vconfConvene.type);
        // Also stops the in-call foreground service that onPause and the password-screen check may
        // have started, and the camera service, before super.onStart.
        TTForegroundService.stopServiceInVideoAudio(this);
        TTNotificationsManager.cancelNotification(getApplicationContext(), "", EmNotifyType.vconfLive.getType());
        TTNotificationsManager.cancelNotification(getApplicationContext(), "", EmNotifyType.vconfVod.getType());
        TTNotificationsManager.cancelNotification(getApplicationContext(), "", EmNotifyType.takePic.getType());

        TTCameraService.stopService(this);
        if (isAdd) {
            View waterMarkView = LayoutInflater.from(this).inflate(R.layout.watermark_layout, null);
            getRootView(this).addView(waterMarkView);
            isAdd = false;
        }
        super.onStart();
    }

    /**
     * Returns the activity's content frame (android.R.id.content). The watermark and the
     * permission tip are added there, on top of the screen's own layout.
     */
    protected static ViewGroup getRootView(final Activity context) {
        return ((ViewGroup) context.findViewById(android.R.id.content));
    }

    @Override
    protected void onResume() {
        // The return bar is refreshed before super.onResume. Registering as the resuming activity
        // lets setStatusbarInAllActivities reach this instance later.
        resetReturnToConf();
        super.onResume();
        mResumingActivity = this;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppGlobal.updateConfiguration4Language(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { // 屏蔽媒体播放/暂停键
        if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            // Returning true consumes the event, so play and pause never reach the framework;
            // every other key goes to super.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Captured now so the delayed log names the activity that paused.
        final String clsName = getClass().getSimpleName();
        // Cleared before the delayed check so setStatusbarInAllActivities no longer targets a
        // paused instance.
        clearIfSelfResuming();
        // Deferred by 500 ms, so isForeground and getCurrActivity are read after the pause has
        // settled rather than at the moment of pausing.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                KLog.p(clsName + "  onPause() isForeground() =" + TruetouchApplication.getApplication().isForeground());
                FragmentActivity curActivity = AppGlobal.getCurrActivity();
                if (!TruetouchApplication.getApplication().isForeground() && curActivity != null) {
                    // The conference branch takes priority over live, and live over on-demand, so
                    // a single notification or service results from each check.
                    if (VConferenceManager.nativeConfType != null
                            && EmNativeConfType.END != VConferenceManager.nativeConfType) {
                        // 1.创建音频通话
                        // 2.创建并加入音频会议
                        // 3.创建并加入视频会议
                        int nConfType = VConferenceManager.nativeConfType.ordinal();
                        // On a conference screen, the calling, convening and joining types post a
                        // vconfConvene notification titled call, convene or join. The established
                        // AUDIO, AUDIO_AND_DOAL and VIDEO types start the foreground service
                        // instead. Any other type posts nothing.
                        if (curActivity instanceof AbsVConfActivity) {
                            EmNotifyType type = EmNotifyType.vconfVideoAudio;
                            if (nConfType == EmNativeConfType.CALLING_AUDIO.ordinal() || nConfType == EmNativeConfType.CALLING_VIDEO.ordinal()) {
                                type = EmNotifyType.vconfConvene;
                                TTNotificationsManager.notificationVideoAndAudio(getApplicationContext(), getString(R.string.vconf_call), getString(R.string.vconf_call), type);
                            } else if (nConfType == EmNativeConfType.CONVENEING_AUDIO.ordinal() || nConfType == EmNativeConfType.CONVENEING_VIDEO.ordinal()) {
                                type = EmNotifyType.vconfConvene;
                                TTNotificationsManager.notificationVideoAndAudio(getApplicationContext(), getString(R.string.vconf_convene), getString(R.string.vconf_convene), type);
                            } else if (nConfType == EmNativeConfType.JOINING_AUDIO.ordinal() || nConfType == EmNativeConfType.JOINING_VIDEO.ordinal()) {
                                type = EmNotifyType.vconfConvene;
                                TTNotificationsManager.notificationVideoAndAudio(getApplicationContext(), getString(R.string.vconf_join), getString(R.string.vconf_join), type);
                            } else if (nConfType == EmNativeConfType.AUDIO.ordinal() || nConfType == EmNativeConfType.AUDIO_AND_DOAL.ordinal() || nConfType == EmNativeConfType.VIDEO.ordinal()) {
                                TTForegroundService.startServiceInVideoAudio(TTActivity.this, getString(R.string.vconf_now), getString(R.string.vconf_now));
                            }
                        } else {
                            // On any other screen, the foreground service starts only when
                            // isCSVConf reports a conference in progress.
                            if (VConferenceManager.isCSVConf()) {
                                TTForegroundService.startServiceInVideoAudio(TTActivity.this, getString(R.string.vconf_now), getString(R.string.vconf_now));
                            }
                        }
                        // Runs for VIDEO whatever the current screen is, after the notification or
                        // service step above.
                        if (nConfType == EmNativeConfType.VIDEO.ordinal()) {
                            ConfigLibCtrl.setStaticPicCfgCmd(true);
                        }
                        // Every background branch (conference, live and on-demand) stops the
                        // return-to-conference service, because the notification or foreground
                        // service takes its place.
                        TruetouchApplication.getApplication().stopReturnVconfService();
                    } else if (LiveManager.isLiving()) {
                        TTNotificationsManager.notificationVrs(getApplicationContext(), getString(R.string.live_now), getString(R.string.live_now)
                                , EmNotifyType.vconfLive);
                        TruetouchApplication.getApplication().stopReturnVconfService();
                    } else if (VodManager.isVoding()) {
                        TTNotificationsManager.notificationVrs(getApplicationContext(), getString(R.string.vod_now), getString(R.string.vod_now)
                                , EmNotifyType.vconfVod);
                        TruetouchApplication.getApplication().stopReturnVconfService();
                    }
                }
                // Independent of the block above and based on a different foreground test. While
                // the password screen is current during a conference, the foreground service
                // starts even though the app is in front.
                if (TerminalUtils.appIsForeground(getApplicationContext()) && curActivity != null) {
                    if (curActivity instanceof VConfPasswordUI && VConferenceManager.isCSVConf()) {
                        TTForegroundService.startServiceInVideoAudio(TTActivity.this, getString(R.string.vconf_now), getString(R.string.vconf_now));
                    }
                }
            }
        }, 500);

    }

    @Override
    protected void onDestroy() {
        FragmentActivity curActivity = AppGlobal.getCurrActivity();
        // Posts the response notification only when a call is incoming and neither answer screen
        // is current, so the incoming call is still announced after this screen closes.
        if (VConferenceManager.isCallIncoming()
                && !(curActivity instanceof VConfAVResponseUI)
                && !(curActivity instanceof VConfAVResponseUIH323)) {
            EmNotifyType type = EmNotifyType.vconfResponse;
            String title = getString(R.string.skywalker_conf_response);
            TTNotificationsManager.notificationVideoAndAudio(this, title, title, type);
        }
        clearIfSelfResuming();
        super.onDestroy();
    }

    @Override
    public void updateReturnToConf() {
        final TTActivity self = this;
        // Callers may be on any thread; runOnUiThread runs at once when already on the UI thread
        // and posts otherwise.
        this.runOnUiThread(() -> self.resetReturnToConf());
    }

    /**
     * Decides in order: nothing active or quitting, excluded screens, WebRtc conference on API
     * 26+, then overlay permission. Example: during a live stream on an ordinary screen, with no
     * WebRtc conference and the overlay granted, the return service starts and the top frame is
     * shown.
     */
    private void resetReturnToConf() {
        KLog.tp(getClass().getSimpleName(), 2, "resetReturnToConf==" + VConferenceManager.mIsQuitAction + "=="
                + VConferenceManager.isCSVConf() + "==" + LiveManager.isLiving() + "==" + VodManager.isVoding());
        // A quit in progress, or no conference, live or on-demand session, stops the return
        // service and hides both the top frame and the bar.
        if (VConferenceManager.mIsQuitAction || !(VConferenceManager.isCSVConf() || LiveManager.isLiving() || VodManager.isVoding())) {
            TruetouchApplication.getApplication().stopReturnVconfService();
            visibilityframeTop(false);//界面隐藏状态栏去掉
            setStatusbar(false);
            return;
        }

        // 这些界面不显示返回会议的状态栏
        if (this instanceof VConfPasswordUI
                || this instanceof AbsVConfActivity
                || this instanceof LiveVideoUI
                || this instanceof VodVideoUI
                || this instanceof VConfAVResponseUI
                || this instanceof VConfAVResponseUIH323
                || this instanceof LauncherUI
                || this instanceof DCFilePicExplorerUI
        ) {
            // These screens hide the bar even while a session is active.
            TruetouchApplication.getApplication().stopReturnVconfService();
            visibilityframeTop(false);//界面隐藏状态栏去掉
            setStatusbar(false);
            return;
        }

        // On API 26+ during a WebRtc conference, the shared flag alone sets both views. The return
        // service and the overlay check are skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && WebRtcSurfaceManager.getInstance().isConfing()) {
            visibilityframeTop(mStatusbarVisible);
            setStatusbar(mStatusbarVisible);
            return;
        }

        // The return service depends on overlay permission. Without it the frame is hidden and a
        // single permission request is made.
        if (TTPermissionApply.checkOverlayPermission(this)) {
            TruetouchApplication.getApplication().startReturnVconfService();
            visibilityframeTop(true);//显示状态栏
        } else {
            visibilityframeTop(false);//不显示状态栏
            // A request is already pending; another is made only after its clicked callback resets
            // the flag.
            if (isOverlayPermissionApply) {
                return;
            }
            isOverlayPermissionApply = true;
            TTPermissionApply.applyOverlay(this, new TTPermissionApply.PermissionOverlay() {
                @Override
                public void clicked() {
                    isOverlayPermissionApply = false;
                }
            });
        }

    }

    private void setStatusbar(boolean isShow) {
        View statusbar = findViewById(R.id.statusbar);
        // Layouts without a statusbar view make this a no-op.
        if (statusbar == null) {
            return;
        }
        if (isShow) {
            // Taps act only during a WebRtc conference. Without the call's screen (VConfAudioUI
            // for a voice call, with the name the call was made with; else VConfVideoUI with an
            // empty name) in the stack, it is opened with the call peer's E164. Otherwise that
            // screen is started directly.
            statusbar.setOnClickListener(v -> {
                if (WebRtcSurfaceManager.getInstance().isConfing()) {
                    boolean audio = EmNativeConfType.isAudioType(VConferenceManager.nativeConfType);
                    if (AppGlobal.getActivity(audio ? VConfAudioUI.class : VConfVideoUI.class) != null) {
                        startActivity(new Intent(v.getContext(), audio ? VConfAudioUI.class : VConfVideoUI.class));
                    } else if (audio) {
                        VConferenceManager.openVConfAudioUI(this, false, VConferenceManager.mCallPeerName, VConferenceManager.mCallPeerE164Num);
                    } else {
                        VConferenceManager.openVConfVideoUI(this, false, "", VConferenceManager.mCallPeerE164Num);
                    }
                }
            });
            statusbar.setVisibility(View.VISIBLE);
            // When the conference info is null, the title text keeps whatever it showed before.
            WebRtcSurfaceManager.WebRtcConfInfo confInfo = WebRtcSurfaceManager.getInstance().getConfInfo();
            if(confInfo != null) {
                TextView title = findViewById(R.id.tv_s_conf_name);
                title.setText(confInfo.getTitle());
            }
        } else {
            statusbar.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏或显示顶部标题条
     *
     * @param visibility
     */
    @Override
    public void visibilityframeTop(final boolean visibility) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread, so callers on other threads are safe to call it. True
                // sets INVISIBLE, which keeps the view's space, and false sets GONE, which removes
                // it. Visibility is changed only when it differs.
                final View frameTop = findViewById(R.id.frameTop);
                if (frameTop == null) {
                    return;
                }

                if (visibility) {
                    if (frameTop.getVisibility() != View.INVISIBLE) {
                        frameTop.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (frameTop.getVisibility() != View.GONE) {
                        frameTop.setVisibility(View.GONE);
                    }
                }
                frameTop.invalidate();
                // Reached only when frameTop exists; a layout without frameTop leaves i_return2xxx
                // untouched.
                final View i_return2xxx = findViewById(R.id.i_return2xxx);
                if (i_return2xxx == null) {
                    return;
                }
                if (visibility) {
                    if (i_return2xxx.getVisibility() != View.INVISIBLE) {
                        i_return2xxx.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (i_return2xxx.getVisibility() != View.GONE) {
                        i_return2xxx.setVisibility(View.GONE);
                    }
                }
                i_return2xxx.invalidate();
            }
        });
    }

    private static Context buildLocaleContext(Context context, Locale locale) {
        Context result = context;
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        // On API 17+ the locale goes into a new configuration context that attachBaseContext uses.
        // Older versions update the given resources in place and return the original context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale);
            result = context.createConfigurationContext(config);
        } else {
            config.locale = locale;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return result;
    }

    /**
     * 开始会议轮询通知
     */
    public void startPollingNotice() {
        // Plays nothing when ConfigInformation reports polling notification off.
        if (!new ConfigInformation().isPollingNotify(true)) {
            return;
        }
        mMediaPlayerRoll = new MediaPlayerVconfSound();
        // Plays the roll sound with the application context, so playback does not depend on this
        // activity's context.
        mMediaPlayerRoll.startVConfAudio(TruetouchApplication.getContext(),
                VconfSoundType.TYPE_ROLL, false);
    }
    /**
     * 管理申请发言者列表
     *
     */
    public void showManageApplyListDialog(StructureSimpleUser exE164ToChairman) {

        // Adding to the open dialog keeps one dialog collecting every applicant.
        if (mManageApplyListDialogFragment != null && mManageApplyListDialogFragment.isShowing()) {
            mManageApplyListDialogFragment.addApplicant(exE164ToChairman);
            return;
        }

        // The callback receives the chosen user. While a recording is running (RecordConfManager
        // not default), the user is asked first: yes stops the recording and then transfers, no
        // transfers and leaves the recording running.
        mManageApplyListDialogFragment = ManageApplyListDialogFragment.showNow(getSupportFragmentManager(),
                "applyPresenterList", exE164ToChairman, user -> {
                    if (!RecordConfManager.isDefault()) { // 正在录像时先询问是否结束录像
                        pupNormalDialog("", getString(R.string.skywalker_record_end_or_not), getString(R.string.yes), getString(R.string.no), v -> {
                            WebRtcSurfaceManager.getInstance().stopRecordConf();
                            transferManager(user);
                        }, v -> transferManager(user));
                    } else {
                        transferManager(user);
                    }
                });
    }
    private void transferManager(StructureSimpleUser user){
        // Transfers only while this terminal is presenter; a null user is ignored.
        if(WebRtcSurfaceManager.getInstance().selfIsPresenter() && user != null){
            WebRtcSurfaceManager.getInstance().changePresenter(user.e164, user.name);
        }

    }

    /**
     * 隐藏管理申请发言者列表
     */
    public void dismissManageApplyListDialog() {
        // Does nothing when no dialog was created or it is already closed.
        if (mManageApplyListDialogFragment != null && mManageApplyListDialogFragment.isShowing()) {
            mManageApplyListDialogFragment.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera request clears isTakingPic whatever the result code is.
        if (requestCode == PictureService.REQUEST_CAMERA) {
            TruetouchGlobal.isTakingPic = false;
        }
        if(requestCode == TTPermissionApply.PERMISSION_REQ_CODE_OVERLAY){
            // Returning from the overlay settings screen repeats the tail of resetReturnToConf
            // after 500 ms. The permission state is read then, not at the instant of return.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (TTPermissionApply.checkOverlayPermission(TTActivity.this)) {
                        TruetouchApplication.getApplication().startReturnVconfService();
                        visibilityframeTop(true);//显示状态栏
                    } else {
                        if (isOverlayPermissionApply) {
                            return;
                        }
                        isOverlayPermissionApply = true;
                        TTPermissionApply.applyOverlay(TTActivity.this, new TTPermissionApply.PermissionOverlay() {
                            @Override
                            public void clicked() {
                                isOverlayPermissionApply = false;
                            }
                        });
                    }
                }
            }, 500);

        }
        // Every request code is also passed to TTPermissionApply, including the camera and overlay
        // codes handled above.
        TTPermissionApply.permissionsResult(requestCode, this);
    }

    public void popApplyPermissionTip(String title, String info) {
        // Shown after 500 ms. The view is inflated and added to the content root once and then
        // reused, so repeated calls only update its title and text.
        mPermissionHandler.postDelayed(() -> {
            if (applyPermissionTipView == null) {
                applyPermissionTipView = LayoutInflater.from(TTActivity.this)
                        .inflate(R.layout.skywalker_apply_permission_pop_layout, null);
                getRootView(TTActivity.this).addView(applyPermissionTipView);
            }

            TextView tipTitle = applyPermissionTipView.findViewById(R.id.tip_title);
            TextView tipInfo = applyPermissionTipView.findViewById(R.id.tip_info);
            tipTitle.setText(title);
            tipInfo.setText(info);
            applyPermissionTipView.setVisibility(View.VISIBLE);
        }, 500);
    }

    public void hideApplyPermissionTip() {
        // Removes every pending post on this handler, including tips scheduled but not yet shown.
        mPermissionHandler.removeCallbacksAndMessages(null);
        if (applyPermissionTipView != null) {
            applyPermissionTipView.setVisibility(View.GONE);
        }
    }

    /**
     * Set in onResume, and cleared in onPause and onDestroy only when it still refers to that
     * instance, so a later screen's registration is never erased.
     */
    private static TTActivity mResumingActivity;
    private void clearIfSelfResuming() {
        if (mResumingActivity == this) {
        	mResumingActivity = null;
        }
    }
    public static void setStatusbarInAllActivities(boolean visibility) {
        // The new value is stored for every screen, but only the resumed screen is refreshed now;
        // the others apply it in their next onResume.
        mStatusbarVisible = visibility;
        if (mResumingActivity != null) {
        	mResumingActivity.resetReturnToConf();
        }
    }
    /**
     * Kept as a no-op, so calls to it change nothing.
     */
    @Deprecated
    public void updateTopTitleViewBottomLine(boolean hasBottomLine) {
        return;
    }
}
