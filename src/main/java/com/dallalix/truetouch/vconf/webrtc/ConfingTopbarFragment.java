/*
 * Builds and drives the top control bar of a WebRTC conference screen: it sizes itself below the
 * status bar and any display cutout, runs an elapsed-time clock that resumes from a stored local
 * start time, and shows the conference title. Listeners on the audio-device utility and on the
 * surface manager keep the audio-output icon and title current. They are added in
 * initComponentValue and removed in onDestroyView through the kept fields, so the two methods must
 * stay paired. Buttons minimize into picture-in-picture or close the activity, open an
 * audio-output popup, switch cameras with a two-second debounce, and exit the conference.
 */
package com.dallalix.truetouch.vconf.webrtc;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.util.Rational;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.DisplayCutoutCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.app.dialog.iosstyle.IosNoPromptAgainDialogFragment;
import com.dallalix.truetouch.app.PermissionUtils;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.app.TruetouchGlobal;
import com.dallalix.truetouch.app.v4fragment.TFragment;
import com.dallalix.truetouch.content.MtVConfInfo;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.constant.EmNativeConfType;
import com.dallalix.truetouch.vconf.controller.VConfVideoUI;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.truetouch.vconf.widget.AudioOutputLayout;
import com.dallalix.vconf.sdk.log.KLog;
import com.dallalix.vconf.sdk.utils.audio.AudioDeviceUtils;
import com.pc.utils.android.sys.TerminalUtils;
import com.utils.PiPUtil;

import java.lang.reflect.Method;

/**
 * @desc 顶部控制栏
 */
public class ConfingTopbarFragment extends TFragment {

    /**
     * View references filled by findViews; they stay null if findViews runs before the fragment
     * has a view, and later calls such as initComponentValue dereference several of them directly.
     */
    private ImageView mIvConfMin;
    private ImageView mIvAudioOutput;
    private Chronometer mChronometer;
    private TextView mTvConfName;
    private TextView mTvConfNameDrop;
    private ImageView mCameraConvert;
    private ImageView mIvQuit;

    /**
     * Built lazily on the first toggle and then reused, so its layout and listener are created
     * only once per fragment.
     */
    private PopupWindow mAudioOutputWin;
    /**
     * Kept so that onDestroyView can unregister the exact instances that initComponentValue
     * registered.
     */
    private AudioDeviceUtils.StateListener mStateListener;
    private WebRtcSurfaceManager.OnWebRtcSpeakStateListener mOnWebRtcSpeakStateListener;
    private WebRtcSurfaceManager.OnWebRtcConfInfoChangedListener mOnWebRtcConfInfoChangedListener;

    /**
     * Host activity, cast in onAttach; it serves as the Context and as the controller for showing
     * and auto-hiding the function views.
     */
    private VConfVideoUI mVConfVideoUI;
    private WebRtcSurfaceManager mWebRtcSurfaceManager;

    /**
     * Minimum gap in milliseconds between accepted camera switches; taps within 2000 ms of the
     * last accepted switch are dropped.
     */
    private static final long TOGGLE_INTERVAL_TIME = 2 * 1000;

    /**
     * Key in the default shared preferences that records the user's "don't ask again" choice for
     * the background pop-up permission dialog.
     */
    private static final String NO_PROMPT_BGPOPUPS_AGAIN_KEY = "NoPromptBgPopupsAgain";

    public static ConfingTopbarFragment newInstance() {
        return new ConfingTopbarFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity does not implement VConfVideoUI.
        mVConfVideoUI = (VConfVideoUI) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same shared manager is used for conference info, the silence state, camera switching
        // and listener registration.
        mWebRtcSurfaceManager = WebRtcSurfaceManager.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view height is the status bar height plus the bar's own height, and the top padding
        // equals the status bar height, so the controls sit below the status bar; e.g. a 72 px
        // status bar and a 120 px dimension give a 192 px tall view.
        View view = inflater.inflate(R.layout.skywalker_fragment_confing_topbar_rtc, container, false);

        // 全面屏状态栏高度会变化
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int statusBarHeight = TerminalUtils.getStatusBarHeight(mVConfVideoUI);
        layoutParams.height = statusBarHeight + getResources().getDimensionPixelSize(R.dimen.skywalker_conf_top_fun_h);
        view.setLayoutParams(layoutParams);

        int rightPadding = getResources().getDimensionPixelSize(R.dimen.skywalker_conf_top_fun_pr);
        view.setPadding(0, statusBarHeight, rightPadding, 0);

        // When the insets report a display cutout, the left padding and extra right padding take
        // its safe insets while the top padding stays the status bar height; the insets are
        // returned unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            DisplayCutoutCompat cutout = insets.getDisplayCutout();
            if (cutout != null) {
                v.setPadding(cutout.getSafeInsetLeft(), statusBarHeight, rightPadding + cutout.getSafeInsetRight(), 0);
            }
            return insets;
        });

        return view;
    }

    @Override
    public void findViews() {
        View view = getView();
        // Without a created view no lookups are done and every view field stays null.
        if(null == view) return;
        mIvConfMin = (ImageView) view.findViewById(R.id.iv_conf_min);
        mIvAudioOutput = (ImageView) view.findViewById(R.id.iv_audio_output);
        // The chronometer id comes from the androidx.media R class rather than the app's R, so the
        // layout must use that id.
        mChronometer = (Chronometer) view.findViewById(androidx.media.R.id.chronometer);
        mTvConfName = (TextView) view.findViewById(R.id.tv_conf_name);
        mTvConfNameDrop = (TextView) view.findViewById(R.id.tv_conf_name_drop);
        mCameraConvert = view.findViewById(R.id.camera_convert_img);
        mIvQuit = (ImageView) view.findViewById(R.id.iv_quit);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Every start resets the minimize icon to its no-unread state.
        setUnreadMessage(false);
    }

    /**
     * Reads mTvConfName and mIvAudioOutput, so it needs findViews to have filled them; the
     * listeners it registers are released in onDestroyView.
     */
    @Override
    public void initComponentValue() {
        //计时
        startChronometer();
        //会议名称设置
        mTvConfName.setText(mWebRtcSurfaceManager.getConfInfo().getTitle());

        // The device listener exists only on API 23 and above; onDestroyView unregisters it under
        // the same version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mStateListener = new AudioDeviceUtils.StateListener() {
                @Override
                public void onAdded(AudioDeviceUtils.Device device) {
                    if(device.getDirection() == AudioDeviceUtils.Direction.Output){
                        KLog.p("AudioDevice onAdded %s", device.toString());
                    }
                }

                @Override
                public void onRemoved(AudioDeviceUtils.Device device) {
                    if (device.getDirection() == AudioDeviceUtils.Direction.Output) {
                        KLog.p("AudioDevice onRemoved %s", device.toString());
                        // When an output device goes away while audio is not silenced and the
                        // selection has fallen back to the built-in earpiece, a centered toast
                        // prompts the user to pick a headphone.
                        if (!mWebRtcSurfaceManager.isSilenced()
                            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                            && AudioDeviceUtils.getSelectedOutputDevice() != null
                            && AudioDeviceUtils.getSelectedOutputDevice().getType().equals(AudioDeviceUtils.Type.BUILTIN_EARPIECE)
                        ) {
                            WebRtcToast.getInstance(getContext()).centerShow(getString(R.string.skywalker_choose_headphone));
                        }
                    }
                }

                @Override
                public void onSelected(AudioDeviceUtils.Device device) {
                    if (device.getDirection() == AudioDeviceUtils.Direction.Output) {
                        KLog.p("AudioDevice onSelected %s", device.toString());
                        // Selecting an output refreshes the icon and records in a static flag
                        // whether the earpiece is now the output.
                        showAudioOutput();
                        VConferenceManager.isAudioOutputEar = (device.getType() == AudioDeviceUtils.Type.BUILTIN_EARPIECE);
                    }
                }

                @Override
                public void onUnselected(AudioDeviceUtils.Device device) {
                    if (device.getDirection() == AudioDeviceUtils.Direction.Output) {
                        KLog.p("AudioDevice onUnselected %s", device.toString());
                        showAudioOutput();
                    }
                }
            };
            AudioDeviceUtils.addStateListeners(mStateListener);
        }

        // The silence state is persisted through MtVConfInfo before the icon is refreshed; the
        // lambda is stored so it can be released later.
        mWebRtcSurfaceManager.addOnWebRtcSpeakStateListener(mOnWebRtcSpeakStateListener = silenced -> {
            new MtVConfInfo(getContext()).putMtQuiet(silenced);
            KLog.p("silence==" + silenced + " <-- WebRtcSurfaceManager");
            showAudioOutput();
        });

        mWebRtcSurfaceManager.addOnWebRtcConfInfoChangedListener(mOnWebRtcConfInfoChangedListener = new WebRtcSurfaceManager.OnWebRtcConfInfoChangedListener() {
            @Override
            public void onConfNameChanged() {
                // Re-reads the title from the manager's current conference info whenever it
                // reports a name change.
                mTvConfName.setText(mWebRtcSurfaceManager.getConfInfo().getTitle());
            }
        });

        // Sets the icon once for the state at startup, before any listener has fired.
        showAudioOutput();
    }

    @Override
    public void registerListeners() {
        // The minimize action starts right away; 500 ms later the unread badge is cleared on the
        // looper of the thread that handled the click.
        mIvConfMin.setOnClickListener(v -> {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setUnreadMessage(false);
                }
            }, 500);
            doConfMin();
        });

        mTvConfNameDrop.setOnClickListener(v -> {
            Fragment fragment = getParentFragment();
            if (fragment instanceof VConfVideoPlayFrame4WebRtc) {
                ((VConfVideoPlayFrame4WebRtc) fragment).showConfInfoLayout();
            }
        });

        //音频输出
        mIvAudioOutput.setOnClickListener(v -> toggleAudioOutputWindow());
        // 切换镜头
        mCameraConvert.setOnClickListener(new View.OnClickListener() {
            // Time of the last accepted switch, held per listener; it starts at 0, so the first
            // tap always passes, e.g. after a switch at 10000 ms a tap at 11500 is ignored and one
            // at 12001 is accepted.
            private long mPreSwitchCameraTime;
            @Override
            public void onClick(View v) {
                // The auto-hide timer is restarted even for taps the debounce ignores.
                mVConfVideoUI.delayedHide();
                if((System.currentTimeMillis() - mPreSwitchCameraTime) <= TOGGLE_INTERVAL_TIME) return;
                mPreSwitchCameraTime = System.currentTimeMillis();
                mWebRtcSurfaceManager.switchCamera();
            }
        });

        //挂断
        mIvQuit.setOnClickListener(v -> {
            // A presenter in a conference whose native type counts as video leaves through the
            // WebRTC-manager exit path; everyone else uses the general exit.
            if (mWebRtcSurfaceManager.selfIsPresenter() && EmNativeConfType.isVideo(VConferenceManager.nativeConfType)){
                VConferenceManager.webRtcManagerExitConf(mVConfVideoUI);
            } else{
                VConferenceManager.exitConf(mVConfVideoUI);
            }
        });
    }

    /**
     * Below API 26 no picture-in-picture is tried and the activity is simply closed. On API 31 and
     * above for one manufacturer, matched by Build.MANUFACTURER, an app-ops mode is queried by
     * reflection; any result other than MODE_ALLOWED blocks picture-in-picture, while a reflection
     * failure is only logged and leaves it allowed.
     */
    private void doConfMin() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean hwSupported = true;
            if ("HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                try {
                    Class<?> clazz = Class.forName("com.huawei.android.app.AppOpsManagerEx");
                    //返回值为0（MODE_ALLOWED）表示华为机器允许后台弹出
                    Method method = clazz.getDeclaredMethod("checkHwOpNoThrow", AppOpsManager.class, int.class, int.class, String.class);
                    Object object = method.invoke(clazz.newInstance(), (AppOpsManager)mVConfVideoUI.getSystemService(Context.APP_OPS_SERVICE), 100000, mVConfVideoUI.getApplicationInfo().uid, mVConfVideoUI.getPackageName());
                    hwSupported = (int)object == AppOpsManager.MODE_ALLOWED;
                } catch (Exception ex) {
                    printStackTrace(ex);
                }
            }
            if (hwSupported) {
                // Requests a 9:16 portrait picture-in-picture window, passing doWhenNoPiP for both
                // callback arguments.
                Rational aspectRatio = new Rational(9, 16);
                PiPUtil.enterPiPMode(mVConfVideoUI, PiPUtil.buildPiPParams(aspectRatio),
                        this::doWhenNoPiP,
                        this::doWhenNoPiP);
            }else{
                // If the user already chose not to be asked again, the activity is closed without
                // picture-in-picture; otherwise a dialog stores the checkbox choice from either
                // button, and the second button also opens this app's details page in system
                // settings.
                if (isNoPromptBgPopupsAgain(mVConfVideoUI)) {
                    doWhenNoPiP();
                } else {
                    IosNoPromptAgainDialogFragment.showNow(getChildFragmentManager(), "NoPromptAgainDialog",
                            getString(R.string.skywalker_permission_apply),
                            getString(R.string.skywalker_permission_background_popups_apply),
                            (v, noPrompt)->{setNoPromptBgPopupsAgain(v.getContext(), noPrompt);},
                            (v, noPrompt)->{
                                mVConfVideoUI.startActivity(new Intent()
                                        .setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                        .setData(Uri.fromParts("package", mVConfVideoUI.getPackageName(), null)));
                                setNoPromptBgPopupsAgain(v.getContext(), noPrompt);
                            }, false);
                }
            }
        } else {
            doWhenNoPiP();
        }
    }

    /**
     * Re-enables the status bar in all activities before force-closing the conference activity.
     */
    private void doWhenNoPiP() {
        TTActivity.setStatusbarInAllActivities(true);
        VConferenceManager.forceCloseVConfActivity(mVConfVideoUI);
    }

    @Override
    public void onDestroyView() {
        // Tears down what initComponentValue set up: the clock stops and each listener is removed
        // through its kept reference.
        super.onDestroyView();
        stopChronometer();
        mWebRtcSurfaceManager.releaseOnWebRtcSpeakStateListener(mOnWebRtcSpeakStateListener);
        mWebRtcSurfaceManager.removeOnWebRtcConfInfoChangedListener(mOnWebRtcConfInfoChangedListener);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AudioDeviceUtils.delStateListeners(mStateListener);
        }
    }

    public void setUnreadMessage(boolean hasUnreadMsg) {
        // Before findViews has run the call does nothing; posting to the view makes the icon
        // change on the UI thread whatever thread the call comes from.
        if (mIvConfMin == null) {
            return;
        }
        mIvConfMin.post(() -> {
            if (hasUnreadMsg) {
                mIvConfMin.setImageResource(R.drawable.skywalker_conf_video_min_new_msg_selector);
            } else {
                mIvConfMin.setImageResource(R.drawable.skywalker_conf_video_min_selector);
            }
        });
    }

    public void setCameraConvert(boolean show) {
        // The camera button is shown only when asked for and the CAMERA permission is granted; in
        // every other case it is GONE. It needs findViews to have run.
        if (show && PermissionUtils.permissionsGranted(mVConfVideoUI, Manifest.permission.CAMERA)) {
            mCameraConvert.setVisibility(View.VISIBLE);
        } else {
            mCameraConvert.setVisibility(View.GONE);
        }
    }

    /**
     * 计时
     */
    private void startChronometer() {
        // The tick listener formats elapsed time as HH:MM:SS; e.g. 3725000 ms gives h=1,
        // m=(3725000-3600000)/60000=2 and s=(3725000-3600000-120000)/1000=5, shown as 01:02:05.
        // Hours above 99 print with three digits.
        if (mChronometer == null) return;
        // 自定义显示格式
        mChronometer.setOnChronometerTickListener(chronometer -> {
            // 如果使用了setBase方法设置了起始时间，则计时则从这个时间开始计算；如果没有设置起始时间，则以开机时间为基数向上计数。
            long duration = SystemClock.elapsedRealtime() - chronometer.getBase();
            int h = (int) (duration / 3600000);
            int m = (int) (duration - h * 3600000) / 60000;
            int s = (int) (duration - h * 3600000 - m * 60000) / 1000;
            String hh = h < 10 ? "0" + h : h + "";
            String mm = m < 10 ? "0" + m : m + "";
            String ss = s < 10 ? "0" + s : s + "";
            chronometer.setText(hh + ":" + mm + ":" + ss);
        });
        // A stored local start time of 0 means the meeting has no recorded start, so the server
        // and local times are saved and counting begins now. Otherwise the base is back-dated by
        // the wall-clock time since the stored start, e.g. stored 1000000 and now 1090000 make the
        // clock show 00:01:30.
        MtVConfInfo mtVConfInfo = new MtVConfInfo(TruetouchApplication.getContext());
        long vconfStartLocalTime = mtVConfInfo.getVConfStartLocalTime(0);
        long serverStartTime = TruetouchGlobal.getServerTime();
        long localTime = System.currentTimeMillis();

        // 未记录开始时间则从现在开始计时，否则接着之前的时间继续计时
        if(vconfStartLocalTime == 0) {
            mtVConfInfo.putVConfStartTime(serverStartTime);
            mtVConfInfo.putVConfStartLocalTime(localTime);
            mChronometer.setBase(SystemClock.elapsedRealtime());
        }else{
            mChronometer.setBase(SystemClock.elapsedRealtime() - (localTime-vconfStartLocalTime));
        }
        mChronometer.start();
    }

    private void stopChronometer() {
        if (mChronometer == null) return;
        // Stops the display but leaves the stored start time, so a later start resumes from it.
        mChronometer.stop();
    }

    private void showAudioOutput() {
        // Silence wins over any device. Otherwise the icon follows the selected output's type, and
        // below API 23 or with no selection it falls back to the speaker icon; an output of any
        // other type leaves the icon unchanged.
        if (mWebRtcSurfaceManager.isSilenced()) {
            KLog.p("now is isSilenced");
            mIvAudioOutput.setImageResource(R.drawable.skywalker_output_speaker_close_selector);
        } else {
            KLog.p("set not isSilenced");
            AudioDeviceUtils.Device device = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                device = AudioDeviceUtils.getSelectedOutputDevice();
            }
            if (device != null) {
                KLog.p("getSelectedOutputDevice=%s", device.toString());
                if (device.getType() == AudioDeviceUtils.Type.BUILTIN_SPEAKER) {
                    mIvAudioOutput.setImageResource(R.drawable.skywalker_output_speaker_selector);
                } else if (device.getType() == AudioDeviceUtils.Type.BUILTIN_EARPIECE) {
                    mIvAudioOutput.setImageResource(R.drawable.skywalker_output_headphone_selector);
                } else if (device.getType() == AudioDeviceUtils.Type.WIRED) {
                    mIvAudioOutput.setImageResource(R.drawable.skywalker_output_headset_selector);
                } else if (device.getType() == AudioDeviceUtils.Type.BLUETOOTH) {
                    mIvAudioOutput.setImageResource(R.drawable.skywalker_output_bluetooth_selector);
                }
            } else {
                mIvAudioOutput.setImageResource(R.drawable.skywalker_output_speaker_selector);
            }
        }
    }

    private void toggleAudioOutputWindow() {
        // The popup is focusable, touches outside dismiss it, and its layout's callback dismisses
        // it and refreshes the icon only when audio was not silenced.
        if (mAudioOutputWin == null) {
            View v = LayoutInflater.from(mVConfVideoUI).inflate(R.layout.skywalker_audio_output_layout, null);
            mAudioOutputWin = new PopupWindow(v, getResources().getDimensionPixelSize(R.dimen.skywalker_audio_output_w),
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mAudioOutputWin.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
            mAudioOutputWin.setOutsideTouchable(true);
            mAudioOutputWin.setAnimationStyle(android.R.style.Animation_Dialog);
            if (v instanceof AudioOutputLayout) {
                ((AudioOutputLayout) v).setListener(silence -> {
                    mAudioOutputWin.dismiss();
                    if (!silence) {
                        showAudioOutput();
                    }
                });
            }
        }
        // Tapping while it is open closes it. Opening anchors it below the icon, raised by the
        // offset dimension, and calls resetFunctionHide at once so auto-hide is paused while it is
        // shown.
        if (mAudioOutputWin.isShowing()) {
            mAudioOutputWin.dismiss();
        } else {
            int offY = getResources().getDimensionPixelSize(R.dimen.skywalker_audio_output_y_off);
            mAudioOutputWin.showAsDropDown(mIvAudioOutput, 0, -offY, Gravity.BOTTOM);
            mAudioOutputWin.setOnDismissListener(this::resetFunctionHide);
            resetFunctionHide();
        }
    }

    /**
     * Runs on open and on dismiss: while the popup is visible the function views are shown and
     * auto-hide is off, otherwise auto-hide is turned back on; in both cases the hide timer
     * restarts.
     */
    private void resetFunctionHide() {
        if (hasPopWindowShowing()) {
            mVConfVideoUI.showFunctionView();
            mVConfVideoUI.setAutoHide(false);
        } else {
            mVConfVideoUI.setAutoHide(true);
        }
        mVConfVideoUI.delayedHide();
    }

    public boolean hasPopWindowShowing() {
        // True only when the popup has been built and is currently showing.
        if ((mAudioOutputWin != null) && mAudioOutputWin.isShowing()) {
            return true;
        }
        return false;
    }

    private static void printStackTrace(Throwable e){
        // Logs the full stack trace at INFO level through KLog.
        KLog.p(Log.INFO, Log.getStackTraceString(e));
    }

    public static boolean isNoPromptBgPopupsAgain(Context context){
        // Defaults to false, so the permission dialog shows until the user opts out.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(NO_PROMPT_BGPOPUPS_AGAIN_KEY, false);
    }

    public static void setNoPromptBgPopupsAgain(Context context, boolean b){
        // apply() writes the preference asynchronously and does not report failure.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(NO_PROMPT_BGPOPUPS_AGAIN_KEY, b).apply();
    }
}
