/*
 * Base activity for a conference screen (video or audio subclass). It restores the conference
 * name, number and P2P flag from launch extras, then from static state in VConferenceManager. It
 * also runs the auto-hiding function bar, with a one-second guard against repeated toggles.
 * Outgoing content sharing is a state machine: idle, previewing a chosen document or picture,
 * starting the auxiliary stream, then sending. A chosen file passes through startPreviewing, which
 * creates a reader fragment picked by file extension. The reader's callbacks then drive
 * startAssStream and either startAssStreamSuccessed or startAssStreamFailed. Share state is
 * mirrored into VConferenceManager.shareState, and receive state lives only in
 * VConferenceManager.isDualStream.
 */
package com.dallalix.truetouch.vconf.controller;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallalix.kdv.mt.mtapi.calback.vconf.VconfMtcCallback;
import com.dallalix.kdv.mt.mtapi.manager.MonitorLibCtrl;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.TTForegroundService;
import com.dallalix.truetouch.app.TrueTouchService;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.app.v4fragment.TFragment;
import com.dallalix.truetouch.freader.KFileExplorer;
import com.dallalix.truetouch.freader.KFilePicExplorer;
import com.dallalix.truetouch.freader.KFileUtility;
import com.dallalix.truetouch.freader.KReader;
import com.dallalix.truetouch.freader.KReaderManager;
import com.dallalix.truetouch.freader.KToast;
import com.dallalix.truetouch.organization.bean.MemberInfo;
import com.dallalix.truetouch.organization.dao.MemberInfoDao;
import com.dallalix.truetouch.services.PictureService;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.audio.controller.VConfAudioContentFrame;
import com.dallalix.truetouch.vconf.audio.controller.VConfAudioDualFrame;
import com.dallalix.truetouch.vconf.bean.VConf;
import com.dallalix.truetouch.vconf.bean.VConfCreateParam;
import com.dallalix.truetouch.vconf.constant.EmNativeConfType;
import com.dallalix.truetouch.vconf.constant.EmNativeShareType;
import com.dallalix.truetouch.vconf.dao.VConfDao;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.truetouch.vconf.modle.service.MediaPlayerVconfSound;
import com.dallalix.truetouch.vconf.video.controller.VConfVideoFrame;
import com.dallalix.truetouch.vconf.webrtc.VConfVideoPlayFrame4WebRtc;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;
import com.dallalix.vconf.sdk.log.KLog;
import com.pc.app.PcAppStackManager;
import com.pc.utils.StringUtils;
import com.pc.utils.imgs.ImageUtil;
import com.pc.utils.toast.PcToastUtil;

import java.io.File;

public abstract class AbsVConfActivity extends TTActivity {

    /**
     * 隐藏控制栏的延迟时间
     */
    public static final int AUTO_HIDE_DELAY_MILLIS = 5 * 1000;
    /**
     * 分发主线程事件
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * 隐藏工具栏Runnable
     */
    private Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            // If the bar is already hidden, for example because a tap hid it during the delay, the
            // runnable does nothing. This stops onFunctionViewVisibilityChange(false) and the
            // delayed layout pass from running twice.
            if (!mIsVisibleFunctionView) {
                return;
            }
            hideFunctionview();
        }
    };
    /**
     * 双流状态：空闲（连无预览、共享都不存在），有预览、共享中
     */
    public static final int SHARE_STATE_IDLE = 0;
    /**
     * The values skip 1. stopShare's switch handles only 2, 3 and 4, and isSendingShare treats
     * every non-IDLE value, previewing included, as sending.
     */
    public static final int SHARE_STATE_PREVIEWING = 2;
    public static final int SHARE_STATE_STARTING_ASS_STREAM = 3;
    public static final int SHARE_STATE_SENDING = 4;
    /**
     * 共享类型：文档/图像
     */
    private static final int SHARE_TYPE_DOC = 1;
    /**
     * shareType picks which chooser rechoose and confirmChoose act on. It also picks which
     * nativeShareType startAssStreamSuccessed publishes.
     */
    private static final int SHARE_TYPE_PIC = 2;
    /**
     * 记录从后台切换到前台时 视频会议是否开启了摄像头的状态
     */
    public boolean bCameraEnabledBeforeBackground;
    protected MediaPlayerVconfSound mMediaPlayerVconfSound;
    /**
     * Filled by initVConf after initExtras has settled mE164 and mConfTitle. It is either a VConf
     * built locally or one loaded from VConfDao by number.
     */
    protected VConf mVConf;
    /**
     * Starts true, so the first accepted toggle hides the bar. It changes only through
     * hideFunctionview and showFunctionView.
     */
    protected boolean mIsVisibleFunctionView = true;
    /**
     * Read by toggleFunctionviewAfterSide. When true, a tap closes the side panel instead of
     * toggling the main bar. It changes only through its setter.
     */
    protected boolean mIsVisibleSideFunctionView = false;
    /**
     * In the audio activity, initNativeConfType uses this to tell the dual-stream audio frame from
     * the plain one.
     */
    protected TFragment mCurrFragmentView;
    /**
     * Never assigned in this class. The share paths cast it to VConfVideoFrame in the video
     * activity and to VConfAudioContentFrame otherwise. stopSending skips its bar update, and
     * startAssStreamSuccessed returns early, while it is null.
     */
    protected TFragment mVConfContentFrame;
    protected String mConfTitle, mE164;
    protected boolean mIsP2PConf;
    /**
     * Wall-clock time of the last accepted toggle. onViewCreated seeds it, so toggles in the first
     * second after the view is created are ignored.
     */
    protected long mLastTime;
    /**
     * A toggle is dropped when now minus 1000 is still below mLastTime. With mLastTime at 10000, a
     * tap at 10800 is dropped and one at 11000 is accepted.
     */
    private final long TOGGLE_INTERVAL_TIME = 1 * 1000;
    /**
     * When false, delayedHide only cancels a pending hide and never schedules one.
     */
    protected boolean isAutoHide;

    /**
     * 会议相关参数
     */
    public static final String KEY_IS_MAKE_CALL = "makeCall";
    public static final String KEY_IS_CONF_RATE_64K = "ConfRate64k";
    /**
     * Parsed from the JSON extra VConfCreateParam. It stays null when the extras are missing or
     * hold no such string.
     */
    private VConfCreateParam vConfCreateParam;
    /**
     * Set to 192 when extras exist. A virtual meeting in the create parameters takes their
     * dwMaxJoinMt instead. Without extras it keeps the int default of zero.
     */
    private int mMaxJoinMt;
    private boolean isVirtualMeeting;
    private boolean isMeetingConvokeInAdvance;
    private boolean mIsConfRate64k;

    /**
     * 当前演示类型：文档/图片
     */
    private int shareType = SHARE_TYPE_DOC;
    /**
     * Created lazily and reused. After a file is accepted its dialog is hidden rather than
     * dismissed, so rechoose can show it again.
     */
    private KFileExplorer docChooser;
    private KFilePicExplorer picChooser;
    /**
     * 开启辅流超时
     */
    private final int START_ASS_STREAM_TIMEOUT = 6 * 1000;
    /**
     * 辅流状态
     */
    private int shareState = SHARE_STATE_IDLE;
    /**
     * Main-thread handler used only for the non-WebRTC auxiliary-stream start timeout.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted by startAssStream when WebRTC is not used. When it fires, startAssStreamFailed acts
     * only if the state is still STARTING_ASS_STREAM; otherwise it just logs.
     */
    private Runnable startAssStreamTimeout = () -> {
        handler.removeCallbacks(this.startAssStreamTimeout);
        startAssStreamFailed();
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Saved fragment state is removed under both the support-library and framework keys before
        // super.onCreate reads the bundle. A recreated activity therefore starts without the old
        // fragments.
        if(savedInstanceState != null){
            savedInstanceState.remove("android:support:fragments");
            savedInstanceState.remove("android:fragments");
        }
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        initExtras();

        // Takes over the share state left in VConferenceManager by a previous instance, so an
        // ongoing share keeps its state across recreation.
        shareState = VConferenceManager.shareState;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onViewCreated runs here, after onCreate has run initExtras, whose fields initVConf
        // needs.
        onViewCreated();
    }

    @Override
    protected void onViewCreated() {
        // initVConf runs before the base class's onViewCreated, so mVConf is already set when that
        // runs.
        initVConf();
        super.onViewCreated();
        mLastTime = System.currentTimeMillis();
    }

    /**
     * Later sources overwrite earlier ones. The order is: launch extras, then the create
     * parameters' name and flags, then the live conference name, P2P state and peer number kept
     * statically in VConferenceManager.
     */
    @Override
    public void initExtras() {
        Bundle extra = getExtra();
        if (extra != null) {
            mConfTitle = extra.getString("VconfName");
            mE164 = extra.getString("e164Num");
            mIsP2PConf = extra.getBoolean(KEY_IS_MAKE_CALL, false);
            mIsConfRate64k = extra.getBoolean(KEY_IS_CONF_RATE_64K, false);

            mMaxJoinMt = 192;
            Gson gson = new Gson();
            vConfCreateParam = gson.fromJson(extra.getString("VConfCreateParam"), new TypeToken<VConfCreateParam>() {}.getType());
            // Create parameters with a null or empty name are ignored entirely, including their
            // virtual-meeting, convene-in-advance and P2P flags.
            if (vConfCreateParam != null && !StringUtils.isNull(vConfCreateParam.achName)) {
                mConfTitle = vConfCreateParam.achName;
                isVirtualMeeting = vConfCreateParam.isVirtualMeeting;
                if (isVirtualMeeting) {
                    mMaxJoinMt = vConfCreateParam.dwMaxJoinMt;
                }
                isMeetingConvokeInAdvance = vConfCreateParam.isMeetingConvokeInAdvance;
                //p2p名称
                if (vConfCreateParam.isP2P) {
                    TruetouchApplication app = TruetouchApplication.getApplication();
                    String myNickname = app.getNickname();
                    // Both names are cut to 13 characters before being formatted into the P2P
                    // title. A 20-character nickname keeps only its first 13.
                    if(myNickname.length()>13){
                        myNickname = myNickname.substring(0,13);
                    }
                    if(mConfTitle.length()>13){
                        mConfTitle = mConfTitle.substring(0,13);
                    }
                    // The resource string is formatted with the local nickname first and the other
                    // title second.
                    mConfTitle = app.getString(R.string.skywalker_p2p_conf_name, myNickname, mConfTitle);
                }
            }
        }
        // When a conference is already known, its name wins over anything taken from the extras.
        if (VConferenceManager.mConfInfo != null) {
            mConfTitle = VConferenceManager.mConfInfo.achConfName;
        }
        if (null != VConferenceManager.currTMtCallLinkSate) {
            mIsP2PConf = VConferenceManager.isP2PVConf();
        }

        // A known call peer number replaces the number from the extras.
        if (null != VConferenceManager.mCallPeerE164Num) {
            mE164 = VConferenceManager.mCallPeerE164Num;
        }


    }

    public boolean isConfRate64k() {
        return mIsConfRate64k;
    }

    /**
     * There are three cases. While convening, mVConf is a bare VConf holding only the title. In a
     * P2P call, the title becomes the local contact's display name for mE164 when one is stored.
     * Otherwise the conference stored under mE164 is reused and supplies the title. Failing that,
     * a new VConf is built, and its number is the call peer's when one is known.
     */
    private void initVConf() {
        if (EmNativeConfType.isConveneing(VConferenceManager.nativeConfType)) {
            mVConf = new VConf();
            mVConf.setAchConfName(mConfTitle);
        } else {
            if (isP2PConf()) {
                // P2P取得即为对端名称
                MemberInfo memberInfo = new MemberInfoDao().queryByE164(mE164);
                // 若本地有此号码则显示其名称
                if (memberInfo != null) {
                    mConfTitle = memberInfo.getDisplayName();
                }
                mVConf = new VConf();
                mVConf.setAchConfE164(mE164);
                mVConf.setAchConfName(mConfTitle);
            } else {
                VConf conf = new VConfDao().queryByE164(mE164);
                if (conf != null) {
                    mVConf = conf;
                    mConfTitle = conf.getAchConfName();
                }
                // initVConf runs on every onViewCreated, so mVConf may already hold a value from
                // an earlier run or from setVConf. Only a null value gets this fallback.
                if (mVConf == null) {
                    mVConf = new VConf();
                    mVConf.setAchConfE164(mE164);
                    mVConf.setAchConfName(mConfTitle);

                    if (!StringUtils.isNull(VConferenceManager.mCallPeerE164Num)) {
                        mVConf.setAchConfE164(VConferenceManager.mCallPeerE164Num);
                    }
                }
            }
        }
    }

    /**
     * Acts only during a conference. It sets nativeConfType from the kind of the current
     * foreground conference activity and the frame it shows. A video activity showing neither
     * video frame leaves the type unchanged.
     */
    protected void initNativeConfType() {
        if (!VConferenceManager.isCSVConf()) {
            return;
        }
        TFragment frameLayout = null;
        // The foreground activity is checked rather than this one, so the type follows whichever
        // conference screen is in front.
        FragmentActivity activity = AppGlobal.getCurrActivity();
        if (activity instanceof VConfVideoUI) {
            frameLayout = mVConfContentFrame;

            if (frameLayout instanceof VConfVideoFrame
                    || frameLayout instanceof VConfVideoPlayFrame4WebRtc)
                VConferenceManager.nativeConfType = EmNativeConfType.VIDEO;
        } else if (activity instanceof VConfAudioUI) {
            if (mCurrFragmentView instanceof VConfAudioDualFrame) {
                VConferenceManager.nativeConfType = EmNativeConfType.AUDIO_AND_DOAL;
            } else {
                VConferenceManager.nativeConfType = EmNativeConfType.AUDIO;
            }
        }

    }

    public boolean getmIsVisibleSideFunctionView() {
        return this.mIsVisibleSideFunctionView;
    }

    public void setmIsVisibleSideFunctionView(boolean mIsVisibleSideFunctionView) {
        this.mIsVisibleSideFunctionView = mIsVisibleSideFunctionView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        TTForegroundService.stopServiceInVideoAudio(this);

        initNativeConfType();

        // While a share is in any non-idle state, previewing included, chooser dialogs reopened by
        // the system are hidden again so they do not cover the shared view.
        if (isSendingShare()) {
            if (null != docChooser && docChooser.isShowing()) {
                docChooser.getDialog().hide();
            }
            if (null != picChooser && picChooser.isShowing()) {
                picChooser.getDialog().hide();
            }
        }

        //当是从后台切换到前台的时候  如果之前是启用状态 则启用
        if (!WebRtcSurfaceManager.getInstance().isCameraEnabled() && bCameraEnabledBeforeBackground && !WebRtcSurfaceManager.getInstance().isCallOffHook()) {
            // The flag is cleared before the camera is turned back on, so the camera is restored
            // once per trip to the background. Nothing happens while isCallOffHook reports true.
            bCameraEnabledBeforeBackground = false;
            WebRtcSurfaceManager.getInstance().setCameraEnable(true);
        }
    }

    @Override
    protected void onStop() {
        // The language configuration is reapplied before the activity stops.
        AppGlobal.updateConfiguration4Language(this);
        super.onStop();
        //在webRtc的模式下可关闭摄像头，
        if (WebRtcSurfaceManager.isWebRtcPro() && WebRtcSurfaceManager.getInstance().isConfing()) {
            // Records whether the camera was on, so onResume can turn it back on. This happens
            // only in WebRTC mode during a conference.
            bCameraEnabledBeforeBackground = WebRtcSurfaceManager.getInstance().isCameraEnabled();
            //摄像头开着的 程序退到后台去
            if (bCameraEnabledBeforeBackground) {
                //这里停用摄像头
                WebRtcSurfaceManager.getInstance().setCameraEnable(false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pending hide and layout callbacks on mHandler are dropped. The start timeout on the
        // separate handler is dropped too.
        mHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacks(startAssStreamTimeout);
        super.onDestroy();
    }

    /**
     * 共享对话框
     */
    public void pupAlertDialog(final int type, final String talkerJid, final String name) {
        // On confirm, dialogs close and the outgoing share stops unless a receive is running (see
        // stopSendShare). Then TrueTouchService starts with the type, name and jid plus
        // FromAbsActivity set to true. Cancel only closes the dialogs.
        pupNormalDialog(getString(R.string.hint_tip), getString(R.string.vconf_sharing_or_end), new View.OnClickListener() {

            @Override
            public void onClick(View v) {// 连接
                closeAllDialogFragment();
                stopSendShare();
                Intent intent = new Intent();
                intent.putExtra("type", type);
                intent.putExtra("name", name);
                intent.putExtra("jid", talkerJid);
                intent.putExtra("FromAbsActivity", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setClass(AbsVConfActivity.this, TrueTouchService.class);
                startService(intent);
            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {// 不连
                closeAllDialogFragment();
            }
        });
    }

    public VConf getVConf() {
        return mVConf;
    }

    public VConfCreateParam getvConfCreateParam() {
        return vConfCreateParam;
    }

    /**
     * 设置会议
     *
     * @param vconf
     */
    protected void setVConf(VConf vconf) {
        mVConf = vconf;
    }

    public String getE164() {
        return mE164;
    }

    protected void setE164(String e164) {
        mE164 = e164;
    }

    public String getConfTitle() {
        // Never returns null: a null title is replaced by an empty string and stored.
        if (mConfTitle == null) {
            mConfTitle = "";
        }
        return mConfTitle;
    }

    public void setConfTitle(String mTitle) {
        this.mConfTitle = mTitle;
    }

    public boolean isP2PConf() {
        return mIsP2PConf;
    }

    public void setP2PConf(boolean isP2PConf) {
        this.mIsP2PConf = isP2PConf;
    }

    public boolean isAutoHide() {
        return isAutoHide;
    }

    public void setAutoHide(boolean isAutoHide) {
        this.isAutoHide = isAutoHide;
    }

    public TFragment getCurrFragmentView() {
        return mCurrFragmentView;
    }

    public void setCurrFragmentView(TFragment mCurrFragmentView) {
        this.mCurrFragmentView = mCurrFragmentView;
    }

    public TFragment getVConfContentFrame() {
        return mVConfContentFrame;
    }

    public boolean isVirtualMeeting() {
        return isVirtualMeeting;
    }

    public void setVirtualMeeting(boolean virtualMeeting) {
        isVirtualMeeting = virtualMeeting;
    }

    public boolean isMeetingConvokeInAdvance() {
        return isMeetingConvokeInAdvance;
    }

    public void setMeetingConvokeInAdvance(boolean meetingConvokeInAdvance) {
        isMeetingConvokeInAdvance = meetingConvokeInAdvance;
    }

    public int getMaxJoinMt() {
        return mMaxJoinMt;
    }

    public boolean isVisibleFunctionView() {
        return mIsVisibleFunctionView;
    }

    /**
     * Notifies the subclass first. Then, if a video conference activity is on the app stack
     * showing a VConfVideoFrame, its seek bar is refreshed and a relayout is posted. Because the
     * video activity is looked up on the stack, this works from the audio activity too.
     */
    public void hideFunctionview() {
        mIsVisibleFunctionView = false;
        onFunctionViewVisibilityChange(mIsVisibleFunctionView);
        VConfVideoUI videoUI = (VConfVideoUI) PcAppStackManager.Instance().getActivity(VConfVideoUI.class);
        if (videoUI != null) {
            TFragment fg = videoUI.getVConfContentFrame();
            if (fg instanceof VConfVideoFrame) {
                VConfVideoFrame videoFrame = (VConfVideoFrame) fg;
                videoFrame.visibilitySeekBar();
                // The relayout runs 200 ms later on mHandler, so onDestroy's
                // removeCallbacksAndMessages drops it if the activity is destroyed first.
                mHandler.postDelayed(() -> videoFrame.adjustLayout(false), 200);
            }
        }
    }

    /**
     * Mirror of hideFunctionview, ending with adjustLayout(true).
     */
    public void showFunctionView() {
        mIsVisibleFunctionView = true;
        onFunctionViewVisibilityChange(mIsVisibleFunctionView);
        VConfVideoUI videoUI = (VConfVideoUI) PcAppStackManager.Instance().getActivity(VConfVideoUI.class);
        if (videoUI != null) {
            TFragment fg = videoUI.getVConfContentFrame();
            if (fg instanceof VConfVideoFrame) {
                VConfVideoFrame videoFrame = (VConfVideoFrame) fg;
                videoFrame.visibilitySeekBar();
                mHandler.postDelayed(() -> videoFrame.adjustLayout(true), 200);
            }
        }
    }

    public void toggleFunctionview() {
        // Example: the last toggle at 5000 and a tap at 5600 gives 4600 < 5000, so the tap is
        // ignored. mLastTime is updated only for accepted toggles.
        if (System.currentTimeMillis() - TOGGLE_INTERVAL_TIME < mLastTime) {
            return;
        }
        if (mIsVisibleFunctionView) {
            hideFunctionview();
        } else {
            showFunctionView();
        }
        mLastTime = System.currentTimeMillis();
    }

    /**
     * Uses the same one-second guard as toggleFunctionview. When the side panel is open, the tap
     * only closes it through onSideFunctionViewVisibilityChange(false) and leaves the main bar as
     * it is. The reader's onTap calls this while sending.
     */
    public void toggleFunctionviewAfterSide() {
        if (System.currentTimeMillis() - TOGGLE_INTERVAL_TIME < mLastTime) {
            return;
        }
        /**
         * 开关副流设置界面
         */
        if (getmIsVisibleSideFunctionView()) {
            Log.i("zhangyiming", " getmIsVisibleSideFunctionView true");
            onSideFunctionViewVisibilityChange(false);

        } else {
            Log.i("zhangyiming", " getmIsVisibleSideFunctionView false");
            /**
             * 副流点击调用的方法
             */
            if (mIsVisibleFunctionView) {
                hideFunctionview();
            } else {
                showFunctionView();
            }

        }
        // Updated in both branches, so closing the side panel also blocks another toggle for a
        // second.
        mLastTime = System.currentTimeMillis();
    }

    public void removeHideCallbacks() {
        // mHandler is assigned at construction, so this check only matters if a subclass sets it
        // to null.
        if (mHandler == null) return;
        mHandler.removeCallbacks(mHideRunnable);
    }

    /**
     * 是否自动隐藏工具栏
     *
     * @param delayMillis
     */
    protected void delayedHide(int delayMillis) {
        // Any pending hide is cancelled in both branches, so each call restarts the countdown.
        // Called at 0 with 5000 and again at 3000, the bar hides at 8000.
        if (!isAutoHide) {
            mHandler.removeCallbacks(mHideRunnable);
            return;
        }
        mHandler.removeCallbacks(mHideRunnable);
        mHandler.postDelayed(mHideRunnable, delayMillis);
    }

    public void delayedHide() {
        delayedHide(AUTO_HIDE_DELAY_MILLIS);
    }

    public void cancelDelayedHide() {
        mHandler.removeCallbacks(mHideRunnable);
    }

    /**
     * 功能栏函数可见性改变
     *
     * @param isVisibility
     * @see VConfVideoUI
     */
    protected abstract void onFunctionViewVisibilityChange(boolean isVisibility);

    @Override
    public void findViews() {
    }

    @Override
    public void initComponentValue() {
    }

    @Override
    public void registerListeners() {
    }

    /**
     * 切换视频会议界面
     *
     * @see VConfAudioUI
     */
    public abstract void switchVConfFragment();

    protected abstract void onSideFunctionViewVisibilityChange(boolean isVisibility);

    /**
     * 切换辅流状态
     */
    protected void switchShareState(int st) {
        // Every transition after onCreate passes through here. This keeps
        // VConferenceManager.shareState equal to the local field, and a recreated activity reads
        // it back.
        this.shareState = st;
        VConferenceManager.shareState = st;
    }

    private boolean isCurrentShareState(int st) {
        return shareState == st;
    }

    private void promptExpectedShareState(int st) {
        // Only logs the mismatch. Every caller returns without changing state after it.
        KLog.p(4, "Expect %s but current %s", st, shareState);
    }

    /**
     * 开启辅流[文档共享]
     */
    public void startShareDoc() {
        // No state check is made here. The state changes only once a chosen file passes
        // startPreviewing.
        chooseDoc();
    }

    /**
     * 停止辅流[文档共享]
     */
    public void stopShareDoc() {
        // Acts only while SENDING. A share still previewing or starting is left as it is.
        if (!isCurrentShareState(SHARE_STATE_SENDING)) {
            promptExpectedShareState(SHARE_STATE_SENDING);
            return;
        }
        stopShare();
    }

    /**
     * 菜单中：先隐藏选择框，会有多种情况，若有接收则继续显示
     */
    public void stopSendShare() {
        // The choosers are dismissed in every case. The outgoing share is stopped only when
        // nothing is being received.
        if (null != docChooser) {
            docChooser.dismiss();
        }
        if (null != picChooser) {
            picChooser.dismiss();
        }
        if (isRecvingShare()) {
            return;
        }

        stopShare();
    }

    /**
     * 开启辅流[图像共享]
     */
    public void startSharePic() {
        // The image is picked through PictureService, and the result arrives in onActivityResult
        // rather than through picChooser.
        PictureService.startPictureService(AppGlobal.currActivity(), 0, "");
    }

    /**
     * 停止辅流[图像共享]
     */
    public void stopSharePic() {
        if (!isCurrentShareState(SHARE_STATE_SENDING)) {
            promptExpectedShareState(SHARE_STATE_SENDING);
            return;
        }
        stopShare();
    }

    /**
     * 观看辅流
     */
    public void startRecvShare() {
        // Returns at once if already receiving. An outgoing share in any non-idle state is stopped
        // first.
        if (isRecvingShare()) {
            return;
        }
        if (isSendingShare()) {
            stopShare();
        }
        // In the video activity, nothing changes without a content frame, not even the receive
        // flag. Otherwise the flag is set and a VConfVideoFrame switches to dual-stream display.
        // Any other activity is cast to VConfAudioUI: an audio type becomes AUDIO_AND_DOAL and the
        // fragment switches before the flag is set.
        if (this instanceof VConfVideoUI) {
            VConfVideoUI videoUI = (VConfVideoUI) this;
            if (videoUI.getVConfContentFrame() == null) return;
            setRecvShareState(true);
            TFragment fg = videoUI.getVConfContentFrame();
            if (fg instanceof VConfVideoFrame) {
                VConfVideoFrame videoFrame = (VConfVideoFrame) fg;
                videoFrame.switchDualStreamCtrl(true);
            }
        } else {
            if (EmNativeConfType.isAudio(VConferenceManager.nativeConfType)) {
                VConferenceManager.nativeConfType = EmNativeConfType.AUDIO_AND_DOAL;
            }
            VConfAudioUI audioUI = (VConfAudioUI) this;
            audioUI.setmIsShowSendingDesktop(true);
            switchVConfFragment();
            setRecvShareState(true);
        }
    }

    /**
     * Reconciles the receive state with two VConferenceManager flags set while no conference
     * screen was showing. A pending stop ends the receive and clears dualStreamMan, and a pending
     * start begins one. With no pending start and a receive running, the dual-stream view is shown
     * again. A pending start while already receiving changes nothing and leaves the flag set.
     */
    public void checkDualStream() {
        KLog.tp("AbsVConfActivity",2, "checkDualStream==" + VConferenceManager.noVConfUIButStartDualStream + "==" + isRecvingShare() + "==" + VConferenceManager.noVConfUIButStopDualStream);
        if (!VConferenceManager.noVConfUIButStartDualStream && isRecvingShare()) {
            if (VConferenceManager.noVConfUIButStopDualStream) {
                VConferenceManager.noVConfUIButStopDualStream = false;
                VConferenceManager.dualStreamMan = null;
                stopRecvShare();
            } else {
                if (this instanceof VConfVideoUI) {
                    VConfVideoUI videoUI = (VConfVideoUI) this;
                    if (videoUI.getVConfContentFrame() == null) return;

                    TFragment fg = videoUI.getVConfContentFrame();
                    if (fg instanceof VConfVideoFrame) {
                        VConfVideoFrame videoFrame = (VConfVideoFrame) fg;
                        videoFrame.switchDualStreamCtrl(true);
                    }
                } else {
                    VConfAudioUI audioUI = (VConfAudioUI) this;
                    audioUI.setmIsShowSendingDesktop(true);
                    switchVConfFragment();
                }
            }
        } else if (VConferenceManager.noVConfUIButStartDualStream && !isRecvingShare()) {
            VConferenceManager.noVConfUIButStartDualStream = false;
            startRecvShare();
        }
    }

    /**
     * 停止接收辅流
     */
    public void stopRecvShare() {
        stopRecving();
    }

    /**
     * 停止当前共享（决不管是否停止辅流接收）
     */
    private void stopShare() {
        // Dispatches on the current state; IDLE or any other value does nothing. The receive state
        // is not touched.
        switch (shareState) {
            case SHARE_STATE_PREVIEWING:
                stopPreviewing();
                break;
            case SHARE_STATE_STARTING_ASS_STREAM:
                stopStartingAssStream();
                break;
            case SHARE_STATE_SENDING:
                stopSending();
                break;
            default:
                break;
        }
    }

    /**
     * Nothing has been sent yet, so only the view is restored.
     */
    private void stopPreviewing() {
        switchViewForStopShare();
        switchShareState(SHARE_STATE_IDLE);
    }

    private void stopStartingAssStream() {
        // The request is withdrawn through WebRTC window sharing or the MonitorLibCtrl command. A
        // pending start timeout stays posted, but when it fires the state is no longer
        // STARTING_ASS_STREAM, so it only logs.
        if (WebRtcSurfaceManager.isWebRtcPro()) {
            WebRtcSurfaceManager.getInstance().stopWindowShare();
        } else {
            MonitorLibCtrl.videoAssStreamCmd(false);
        }
        switchViewForStopShare();
        switchShareState(SHARE_STATE_IDLE);
    }

    private void stopSending() {
        if (WebRtcSurfaceManager.isWebRtcPro()) {
            WebRtcSurfaceManager.getInstance().stopWindowShare();
        } else {
            MonitorLibCtrl.videoAssStreamCmd(false);
        }
        // nativeShareType is cleared before the bottom bar is updated, so setShareView is given
        // isSharing of the cleared type.
        switchShareState(SHARE_STATE_IDLE);
        VConferenceManager.nativeShareType = null;

        if (mVConfContentFrame != null) {
            if (this instanceof VConfVideoUI) {
                VConfVideoFrame videoFrame = (VConfVideoFrame) mVConfContentFrame;
                VConfFunctionFragment f = videoFrame.getBottomFunctionFragment();
                f.setShareView(EmNativeShareType.isSharing(VConferenceManager.nativeShareType));//设置辅视频方式显示
                //切换通道后延迟两秒再恢复预览画面
                if (!WebRtcSurfaceManager.isWebRtcPro()) {
                    ((VConfVideoFrame) mVConfContentFrame).switchChannelForStopShare();
                    // Outside WebRTC, the preview returns to the play view on a new background
                    // thread 2000 ms after the channel switch.
                    new Thread() {
                        @Override
                        public void run() {
                            SystemClock.sleep(2000);
                            VConferenceManager.setPreviewToPlayView();
                        }
                    }.start();
                }
            } else {
                ((VConfAudioContentFrame) mVConfContentFrame).getBottomFunctionFragment().setShareView(EmNativeShareType.isSharing(VConferenceManager.nativeShareType));//设置辅视频方式显示
            }
        }
        switchViewForStopShare();
    }

    private void stopRecving() {
        // No-op when not receiving. The flag is cleared before any view is switched.
        if (!isRecvingShare()) return;
        setRecvShareState(false);
        if (this instanceof VConfAudioUI) {
            VConfAudioUI audioUI = (VConfAudioUI) this;
            // In a multi-party conference, a dual-stream audio type falls back to AUDIO before the
            // audio fragment is switched.
            if (VConferenceManager.currTMtCallLinkSate.isVConf()) {
                if (EmNativeConfType.isAudioAndDoal(VConferenceManager.nativeConfType)) {
                    VConferenceManager.nativeConfType = EmNativeConfType.AUDIO;
                }
            }
            audioUI.switchVConfFragment();
            audioUI.onFunctionViewVisibilityChange(false);
            if (null != audioUI.getVConfContentFrame().getBottomFunctionFragment()) {
                audioUI.getVConfContentFrame().getBottomFunctionFragment().cleanSecondEncryption();
            }
        } else {
            //音视频
            VConfVideoUI videoUI = (VConfVideoUI) this;
            TFragment fg = videoUI.getVConfContentFrame();
            // Only a VConfVideoFrame leaves dual-stream display and clears its second encryption
            // state. Other frames are left as they are.
            if (fg instanceof VConfVideoFrame) {
                VConfVideoFrame videoFrame = (VConfVideoFrame) fg;
                videoFrame.switchDualStreamCtrl(false);
                VConfFunctionFragment bottomFunctionFragment = videoFrame.getBottomFunctionFragment();
                if (null != bottomFunctionFragment) {
                    bottomFunctionFragment.cleanSecondEncryption();
                }
            }
        }
    }

    /**
     * 选择文档
     */
    protected void chooseDoc() {
        if (null == docChooser) {
            // The explorer opens at the external storage root and lists only the extensions
            // KReaderManager supports.
            docChooser = KFileExplorer.newInstance(getResources().getString(R.string.vconf_Share_ChooseDoc), Environment.getExternalStorageDirectory().getPath(), KReaderManager.getSupportedDocExts());
            docChooser.setCallback(new KFileExplorer.Callback() {
                @Override
                public void onFileChosen(String filePath) {
                    // A null or missing path is ignored and the dialog stays open. shareType is
                    // set only after startPreviewing accepts the file.
                    if (filePath == null) return;
                    File f = new File(filePath);
                    if (!f.exists()) return;
                    if (startPreviewing(filePath)) {
                        shareType = SHARE_TYPE_DOC;
                        docChooser.getDialog().hide();
                    }
                }
            });
        }
        // A chooser already added to the fragment manager just shows its hidden dialog again. Both
        // choosers use the tag filechooser.
        if (docChooser.isAdded()) {
            docChooser.getDialog().show();
        } else {
            docChooser.show(getSupportFragmentManager().beginTransaction(), "filechooser");
        }
    }

    /**
     * 选择图片
     */
    protected void choosePic() {
        if (null == picChooser) {
            // This explorer is rooted at File.separator rather than at external storage.
            picChooser = KFilePicExplorer.newInstance(getResources().getString(R.string.vconf_Share_ChoosePic), File.separator);
            picChooser.setCallback(new KFilePicExplorer.Callback() {
                @Override
                public void onFileChosen(String filePath) {
                    if (filePath == null) return;
                    File f = new File(filePath);
                    if (!f.exists()) return;
                    if (startPreviewing(filePath)) {
                        shareType = SHARE_TYPE_PIC;
                        picChooser.getDialog().hide();
                    }
                }
            });
        }
        if (picChooser.isAdded()) {
            picChooser.getDialog().show();
        } else {
            picChooser.show(getSupportFragmentManager().beginTransaction(), "filechooser");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles a picture returned by PictureService. shareType is set to PIC before
        // startPreviewing, even if previewing is then refused. PictureService is stopped after
        // every result, whatever the request or result code.
        if (requestCode == PictureService.REQUEST_IMAGE && resultCode == RESULT_OK) {
            if (null != data) {
                Uri originalUri = data.getData();

                String path = ImageUtil.getPath(AppGlobal.currActivity(), originalUri);
                // When no usable path comes back, the user gets the choose_pic_failed toast and no
                // state changes.
                if (StringUtils.isNull(path)) {
                    PcToastUtil.Instance().showCustomShortToast(R.string.choose_pic_failed);
                } else {
                    shareType = SHARE_TYPE_PIC;
                    startPreviewing(path);
                }
            }
        }
        PictureService.stopService(AppGlobal.currActivity());
    }


    /**
     * Reopens the chooser matching shareType after a preview is backed out. A picture chosen
     * through PictureService leaves picChooser null, so nothing is shown then.
     */
    private void rechoose() {
        if (SHARE_TYPE_DOC == shareType) {
            docChooser.getDialog().show();
        } else {
            if (null != picChooser) {
                picChooser.getDialog().show();
            }
        }
    }

    /**
     * Dismisses the matching chooser for good once the preview is confirmed.
     */
    private void confirmChoose() {
        if (SHARE_TYPE_DOC == shareType) {
            docChooser.dismiss();
        } else {
            if (null != picChooser) {
                picChooser.dismiss();
            }
        }
    }

    /**
     * 准备辅流发送
     */
    private boolean startPreviewing(String filePath) {
        // Returns false without changing state in four cases: permission is missing, the extension
        // has no reader, the reader cannot be created, or the file is at or above its size limit.
        // On success, the reader gets the path, the state becomes PREVIEWING and the subclass
        // shows the reader.
        if (!hasSendSharePermission()) {
            PcToastUtil.Instance().showCustomShortToast(R.string.vconf_Share_No_Permission);
            return false;
        }
        // get reader by the file's extension name
        String ext = KFileUtility.getExt(filePath);
        String reader = KReaderManager.getReaderByExt(ext);
        if (reader == null) {
            KToast.show(500, R.string.vconf_Share_Invalid_FileFormat);
            return false;
        }
        TFragment freader = null;
        try {
            // The reader class is named by KReaderManager and created through its no-argument
            // constructor. Any of the three caught failures leaves freader null.
            freader = (TFragment) Class.forName(reader).newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (freader == null) return false;

        // check the file's size if fit the limitation
        long limit = KReaderManager.getSupportedSizeLimit(ext);
        long size = KFileUtility.getFileSize(filePath);
        // The limit is exclusive: with a limit of 1000 bytes, a 999-byte file passes and a
        // 1000-byte file is rejected.
        if (limit <= size) {
            KToast.show(500, R.string.vconf_Share_Filesize_Overflow);
            return false;
        }

        setupReader(freader, filePath);
        // The state is set before the view switch, so the reader's callbacks see PREVIEWING once
        // it is shown.
        switchShareState(SHARE_STATE_PREVIEWING);
        switchViewForStartShare(freader);
        return true;
    }

    /**
     * 设置辅流反馈接口
     */
    private void setupReader(final TFragment freader, String filePath) {
        Bundle args = new Bundle();
        // The reader receives the file path under the argument key srcFilePath.
        args.putString("srcFilePath", filePath);
        freader.setArguments(args);
        // onTap, onBack and onGoAhead each check their expected state first and only log on a
        // mismatch. onError runs in any state.
        KReader.Callback callback = new KReader.Callback() {
            @Override
            public void onTap() {
                if (!isCurrentShareState(SHARE_STATE_SENDING)) {
                    promptExpectedShareState(SHARE_STATE_SENDING);
                    return;
                }
                // Taps on the shared content toggle the bars only while sending.
                toggleFunctionviewAfterSide();
            }

            @Override
            public void onBack() {
                if (!isCurrentShareState(SHARE_STATE_PREVIEWING)) {
                    promptExpectedShareState(SHARE_STATE_PREVIEWING);
                    return;
                }
                // Backing out of a preview stops it and reopens the chooser.
                stopShare();
                rechoose();
            }

            @Override
            public void onGoAhead() {
                if (!isCurrentShareState(SHARE_STATE_PREVIEWING)) {
                    promptExpectedShareState(SHARE_STATE_PREVIEWING);
                    return;
                }
                // Confirming closes the chooser, ends any running receive, and starts the
                // auxiliary stream from the reader's content view.
                confirmChoose();
                if (isRecvingShare()) {
                    stopRecving();
                }

                startAssStream(((KReader) freader).getContentView());
            }

            @Override
            public void onError() {
                // The state is read before stopShare resets it to IDLE, so only an error during
                // preview reopens the chooser.
                int last = shareState;
                stopShare();
                if (SHARE_STATE_PREVIEWING == last) {
                    rechoose();
                }
            }
        };
        ((KReader) freader).setCallback(callback);
    }

    /**
     * 开启辅流发送
     */
    private void startAssStream(View shareView) {
        // Does nothing outside a conference. WebRTC conferences pass the view to window sharing
        // and get result callbacks. Otherwise the MonitorLibCtrl command is sent and a 6-second
        // timeout is posted, and success must come through startAssStreamSuccessed. In both cases
        // the state becomes STARTING_ASS_STREAM right after the request.
        if (!VConferenceManager.isCSVConf()) {
            KLog.tp("AbsVConfActivity",2,"startAssStream but no confing");
            return;
        }

        if (WebRtcSurfaceManager.isWebRtcConf()) {
            WebRtcSurfaceManager.getInstance().startWindowShare(shareView, new WebRtcSurfaceManager.OnWebRtcSendShareListener() {
                @Override
                public void onStartSuccessed() {
                    // A result that arrives after the start was cancelled or already settled goes
                    // to VconfMtcCallback.doUnStartingAssStream instead.
                    if (!isStartingAssStream()) {
                        VconfMtcCallback.doUnStartingAssStream();
                        return;
                    }
                    startAssStreamSuccessed();
                }

                @Override
                public void onStartFailed() {
                    if (!isStartingAssStream()) {
                        VconfMtcCallback.doUnStartingAssStream();
                        return;
                    }
                    startAssStreamFailed();

                }

                @Override
                public void onStartTimeOut() {
                    // Timeouts go straight to startAssStreamFailed, which ignores them unless the
                    // state is still STARTING_ASS_STREAM.
                    startAssStreamFailed();
                }
            });
        } else {
            MonitorLibCtrl.videoAssStreamCmd(true);
            handler.postDelayed(startAssStreamTimeout, START_ASS_STREAM_TIMEOUT);
        }
        switchShareState(SHARE_STATE_STARTING_ASS_STREAM);
    }

    /**
     * 开启辅流成功处理
     */
    public void startAssStreamSuccessed() {
        // Ignored unless the state is STARTING_ASS_STREAM. It also returns early, leaving the
        // state and timeout as they are, when there is no share view or content frame.
        if (!isCurrentShareState(SHARE_STATE_STARTING_ASS_STREAM)) {
            promptExpectedShareState(SHARE_STATE_STARTING_ASS_STREAM);
            return;
        }
        KReader reader = (KReader) getShareView();
        if (reader == null) return;

        if (mVConfContentFrame == null) return;
        // The timeout is removed only once a success is accepted.
        handler.removeCallbacks(startAssStreamTimeout);
        if (SHARE_TYPE_DOC == shareType) {
            VConferenceManager.nativeShareType = EmNativeShareType.SHARE_DOC;
        } else {
            VConferenceManager.nativeShareType = EmNativeShareType.SHARE_IMG;
        }
        // In the video activity without WebRTC, the channel is switched and picture-in-picture is
        // shown. In both activities, the bottom bar is told that sharing is active before
        // reader.share starts and the state becomes SENDING.
        if (this instanceof VConfVideoUI) {
            // 如果非WebRtc会议 则执行这里
            if (!WebRtcSurfaceManager.isWebRtcConf()) {
                ((VConfVideoFrame) mVConfContentFrame).switchChannelForStartShare();
                ((VConfVideoFrame) mVConfContentFrame).showPicInPic();
            }
            VConfFunctionFragment f = ((VConfVideoFrame) mVConfContentFrame).getBottomFunctionFragment();
            f.setShareView(EmNativeShareType.isSharing(VConferenceManager.nativeShareType));//设置辅视频方式显示
        } else {
            VConfAudioContentFrame vconfAudioFrame = (VConfAudioContentFrame) mVConfContentFrame;
            VConfFunctionFragment f = vconfAudioFrame.getBottomFunctionFragment();
            f.setShareView(EmNativeShareType.isSharing(VConferenceManager.nativeShareType));//设置辅视频方式显示
        }
        reader.share(WebRtcSurfaceManager.isWebRtcConf());
        switchShareState(SHARE_STATE_SENDING);
    }

    /**
     * 开启辅流失败处理
     */
    public void startAssStreamFailed() {
        // Ignored unless the state is still STARTING_ASS_STREAM. Otherwise a toast is shown and
        // stopShare takes its starting branch, which withdraws the request, restores the view and
        // returns to IDLE.
        if (!isCurrentShareState(SHARE_STATE_STARTING_ASS_STREAM)) {
            promptExpectedShareState(SHARE_STATE_STARTING_ASS_STREAM);
            return;
        }
        KToast.show(Toast.LENGTH_SHORT, R.string.vconf_Share_Open_AssStream_Failed);
        stopShare();
    }

    public boolean hasSendSharePermission() {
        // In WebRTC mode the WebRTC manager decides. Otherwise sharing is allowed when everyone
        // may send the dual stream or this member is the speaker.
        if (WebRtcSurfaceManager.isWebRtcPro()) {
            //不是主持人时 要判断是否开启了全员演示权限
            return WebRtcSurfaceManager.getInstance().hasSharePermission();
        }
        return VConferenceManager.isEveryoneCanSendDualStream() || VConferenceManager.isSpeaker();
    }


    /**
     * 由子类实现，返回当前共享视图
     *
     * @return
     */
    public abstract TFragment getShareView();

    /**
     * Called by startPreviewing after the state becomes PREVIEWING, with the reader fragment to
     * show.
     */
    public abstract void switchViewForStartShare(TFragment view);

    /**
     * Called when an outgoing share ends: after a preview, after a cancelled start, and after
     * sending stops.
     */
    public abstract void switchViewForStopShare();

    public int currentShareState() {
        return shareState;
    }

    public boolean isSendingShare() {
        // True for every non-idle state, including previewing before anything is sent.
        return !isCurrentShareState(SHARE_STATE_IDLE);
    }

    public boolean isRecvingShare() {
        // Receive state lives only in VConferenceManager, so all conference activities share it.
        return VConferenceManager.isDualStream;
    }

    public void setRecvShareState(boolean isRecving) {
        VConferenceManager.isDualStream = isRecving;
    }

    public boolean isStartingAssStream() {
        return isCurrentShareState(SHARE_STATE_STARTING_ASS_STREAM);
    }



}
