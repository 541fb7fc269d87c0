/*
 * Hosts the video-conference screen in one full-screen FrameLayout whose fragment is chosen from
 * the conference state. switchVConfFragment shows a join frame until isCSVConf is true or the
 * native type is VIDEO. It then installs a content frame, either a WebRTC play frame or a
 * VConfVideoFrame wrapping a VConfVideoPlayFrame, and keeps the join frame visible for at least
 * two seconds using joinViewShowMil. mVConfContentFrame holds the outer container and
 * mCurrFragmentView the fragment being shown. Focus, function-view visibility and share events go
 * to the content frame, and a dynamic-password fragment can be laid over it and hidden again with
 * matching status-bar changes.
 */
package com.dallalix.truetouch.vconf.controller;

import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.app.dialog.iosstyle.IosListDialogFragment;
import com.app.dialog.iosstyle.bean.ItemContent;
import com.dallalix.kdv.mt.mtapi.manager.ConfigLibCtrl;
import com.dallalix.truetouch.app.v4fragment.TFragment;
import com.dallalix.truetouch.content.ConfigInformation;
import com.dallalix.truetouch.settings.RTCSettings;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.constant.EmNativeConfType;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.truetouch.vconf.ui.video.MyFacingView;
import com.dallalix.truetouch.vconf.video.controller.VConfDynPwdFragment;
import com.dallalix.truetouch.vconf.video.controller.VConfJoinVideoFrame;
import com.dallalix.truetouch.vconf.video.controller.VConfVideoFrame;
import com.dallalix.truetouch.vconf.video.controller.VConfVideoPlayFrame;
import com.dallalix.truetouch.vconf.webrtc.VConfVideoPlayFrame4WebRtc;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;
import com.dallalix.vconf.sdk.log.KLog;
import com.pc.app.PcAppStackManager;
import com.pc.utils.android.sys.TerminalUtils;

/**
 * 视频会议UI
 */
public class VConfVideoUI extends AbsVConfActivity {


    private final String TAG = "VConfVideo";

    private FrameLayout mRootLayout;

    /**
     * Built once in onCreate and reused by showDynPwdFragment and showCurrentFrgment;
     * isDynpwdFragment records which of the two ran last.
     */
    private VConfDynPwdFragment fragment;
    private boolean isDynpwdFragment = false;

    /**
     * Set here only to true, on the first focus gain, and never cleared in this class.
     */
    public boolean hasWindowFocus;

    /**
     * Time in milliseconds when the join frame was put on screen; 0 means no minimum display time
     * is pending.
     */
    private long joinViewShowMil = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        mRootLayout = new FrameLayout(this);
        // The generated id lets fragment transactions use the root layout as their container.
        mRootLayout.setId(View.generateViewId());
        setContentView(mRootLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // With no window background, nothing is drawn beneath the full-screen fragments.
        getWindow().setBackgroundDrawable(null);

        // Creating it up front gives isAdded checks and getDynPwdFragment a non-null instance
        // before it is first shown.
        fragment = new VConfDynPwdFragment();

    }

    @Override
    protected void setStatusBarColor(@ColorInt int statusBarColor) {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // On API 28 and later, content may extend into the display cutout on short edges; older
        // versions use no-title full-screen flags instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        } else {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        TerminalUtils.setTranslucentStatus(window);
        TerminalUtils.setNavigationBarColor(window, Color.BLACK);
    }

    /**
     * 获得焦点时通知当前会议内容界面
     *
     * @param hasFocus
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
     if(hasFocus){
            hasWindowFocus = true;
            // Only these two frame types receive the focus call; any other content frame, or null,
            // is ignored.
            if (mVConfContentFrame instanceof VConfVideoFrame) {
                ((VConfVideoFrame)mVConfContentFrame).onWindowFocus();
            } else if (mVConfContentFrame instanceof VConfVideoPlayFrame4WebRtc){
                ((VConfVideoPlayFrame4WebRtc)mVConfContentFrame).onWindowFocus();
            }
        }
    }

    /**
     * 应用栈中仅剩本界面时，结束该界面
     *
     * @param savedInstanceState
     */
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        VConfVideoUI join = (VConfVideoUI) PcAppStackManager.Instance().getActivity(VConfVideoUI.class);
        // Finishes this screen when it is the only activity left in the app stack.
        if (PcAppStackManager.Instance().getAllActivity().size() == 1 && join != null) {
            join.finish();
        }
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void findViews() {
    }

    @Override
    public void initComponentValue() {
        // The first fragment is chosen from the conference state at start-up.
        switchVConfFragment();
    }

    /**
     * 根据会议类型切换加入会议界面或会议内容界面
     */
    @Override
    public void switchVConfFragment() {
        KLog.tp(TAG, 2, "switchVConfFragment");
        // Fragment transactions and view state are changed on the UI thread, so this method can be
        // called from any thread.
        runOnUiThread(() -> {
            if (VConferenceManager.isCSVConf() || VConferenceManager.nativeConfType == EmNativeConfType.VIDEO) {
                KLog.tp(TAG, 2, "本地音视频会议类型1：" + VConferenceManager.nativeConfType);
                // The content frame is created once and reused until the join branch sets it back
                // to null.
                if (mVConfContentFrame == null) {
                    KLog.tp(TAG, 2, "创建VConfVideoFrame or VConfVideoPlayFrame4WebRtc");
                    mVConfContentFrame = WebRtcSurfaceManager.isWebRtcConf() ? new VConfVideoPlayFrame4WebRtc() : new VConfVideoFrame();
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(mRootLayout.getId(), mVConfContentFrame);
                    // commitAllowingStateLoss lets the switch go ahead even after the activity
                    // state has been saved, instead of throwing.
                    transaction.commitAllowingStateLoss();
                }
                if (WebRtcSurfaceManager.isWebRtcConf()) {
                    if (!(mCurrFragmentView instanceof VConfVideoPlayFrame4WebRtc)) {
                        // 加入会议界面至少显示2秒
                        if (joinViewShowMil != 0) {
                            // Example: the join frame appeared at 10000 and it is now 10500, so
                            // 500 ms have passed and the switch waits 1500 ms; after 2500 ms the
                            // delay is 0.
                            long delay = System.currentTimeMillis() - joinViewShowMil;
                            delay = delay < 2000 ? 2000 - delay : 0;
                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                // For WebRTC, the content frame itself becomes the current
                                // fragment.
                                mCurrFragmentView = mVConfContentFrame;
                                joinViewShowMil = 0;
                            }, delay);
                        } else {
                            mCurrFragmentView = mVConfContentFrame;
                        }
                    }
                } else {
                    // Without WebRTC, a VConfVideoPlayFrame is nested inside VConfVideoFrame
                    // through replaceContentFrame.
                    if (!(mCurrFragmentView instanceof VConfVideoPlayFrame)) {
                        KLog.tp(TAG, 2, "创建VConfVideoPlayFrame");
                        mCurrFragmentView = new VConfVideoPlayFrame();
                    }
                    if (joinViewShowMil != 0) {
                        long delay = System.currentTimeMillis() - joinViewShowMil;
                        delay = delay < 2000 ? 2000 - delay : 0;
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            // Checked again after the delay because a switch back to the join
                            // frame in the meantime sets mVConfContentFrame to null.
                            if (mVConfContentFrame instanceof VConfVideoFrame) {
                                ((VConfVideoFrame) mVConfContentFrame).replaceContentFrame(mCurrFragmentView);
                            }
                            joinViewShowMil = 0;
                        }, delay);
                    } else {
                        ((VConfVideoFrame) mVConfContentFrame).replaceContentFrame(mCurrFragmentView);
                    }
                }
            } else {
                KLog.tp(TAG, 2, "本地音视频会议类型2：" + VConferenceManager.nativeConfType);
                // Returning while the join frame is showing keeps its original joinViewShowMil
                // timestamp.
                if (mCurrFragmentView instanceof VConfJoinVideoFrame) {
                    return;
                }
                KLog.tp(TAG, 2, "创建VConfJoinVideoFrame");
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // Clearing the content frame makes the next video switch create a new one.
                mVConfContentFrame = null;
                mCurrFragmentView = new VConfJoinVideoFrame();
                transaction.replace(mRootLayout.getId(), mCurrFragmentView);
                transaction.commitAllowingStateLoss();
                // Starts the two-second minimum display window checked by the video branch.
                joinViewShowMil = System.currentTimeMillis();
            }
        });
    }

    /**
     * 释放加入会议界面（VConfJoinVideoFrame）中本地预览占用的摄像头
     */
    public void releasMyFacingSV() {
        // Only the join frame holds a local preview that may own the camera.
        if (mCurrFragmentView instanceof VConfJoinVideoFrame) {
            MyFacingView myFacingView = ((VConfJoinVideoFrame) mCurrFragmentView).getMyFacingView();
            if (myFacingView != null) {
                myFacingView.releaseCameraDevice();
            }
        }
    }

    @Override
    protected void onFunctionViewVisibilityChange(boolean isVisible) {
        // Nothing is forwarded until both the content frame and the current fragment exist.
        if (mVConfContentFrame == null || mCurrFragmentView == null) {
            return;
        }
        if (mVConfContentFrame instanceof VConfVideoFrame) {
            ((VConfVideoFrame) mVConfContentFrame).onFunctionViewVisibilityChange(isVisible);
        } else if (mVConfContentFrame instanceof VConfVideoPlayFrame4WebRtc){
            ((VConfVideoPlayFrame4WebRtc) mVConfContentFrame).onFunctionViewVisibilityChange(isVisible);
        }
    }

    @Override
    protected void onSideFunctionViewVisibilityChange(boolean isVisible) {
        if (mVConfContentFrame == null || mCurrFragmentView == null) {
            return;
        }
        ((VConfVideoFrame) mVConfContentFrame).onSideFunctionViewVisibilityChange(isVisible);
    }


    /**
     * 返回键不退出界面，允许调试时显示调试菜单
     */
    @Override
    public void onBackPressed() {
        // Back never finishes this activity; it only opens the debug menu when debug conferences
        // are allowed.
        if (RTCSettings.isAllowDebugConf(this)) {
            confDebug();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy so the setting is restored when the screen goes away.
        recoverStrongAutCfg();
    }

    /**
     * SIP会议时恢复强鉴权配置
     */
    private void recoverStrongAutCfg() {
        // For SIP conferences only, the stored strong-authentication setting, read with a default
        // of false, is pushed back to the configuration library.
        if (!VConferenceManager.confProtocolIsSIP()) {
            return;
        }
        ConfigInformation info = new ConfigInformation();
        ConfigLibCtrl.setEnableStrongAutCmd(info.isEnableStrongAut(false));
    }

    @Override
    public void switchViewForStartShare(TFragment freader) {
        // The function view is hidden before the content frame switches to the share layout.
        if (isVisibleFunctionView()) {
            hideFunctionview();
        }
        ((VConfVideoFrame) mVConfContentFrame).switchViewForStartShare(freader);
    }

    @Override
    public void switchViewForStopShare() {
        if (mVConfContentFrame == null) {
            return;
        }
        // In a P2P conference with local video turned off, stopping a share changes no layout.
        if (VConferenceManager.isPrimoVideoOff && VConferenceManager.isP2PVConf()) {
            // 本端隐藏视频时, 不做界面处理
            return;
        }
        ((VConfVideoFrame) mVConfContentFrame).switchViewForStopShare();
    }

    @Override
    public TFragment getShareView() {
        return ((VConfVideoFrame) mVConfContentFrame).getShareView();
    }

    public void showDynPwdFragment(){

        // The password screen uses an opaque status bar in the top-bar colour with dark icons;
        // showCurrentFrgment undoes both changes.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor( getResources().getColor(R.color.skywalker_common_topbar_bg_color));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Added only once; later calls show the already added fragment again.
        if (!fragment.isAdded()){
            // The fragment is added the first time and only shown on later calls, so it is never
            // added twice.
            ft.add(mRootLayout.getId(),fragment);
        } else {
            ft.show(fragment);
        }
        // Plain commit throws if it runs after the activity state has been saved.
        ft.commit();
        isDynpwdFragment = true;

    }


    public void showCurrentFrgment() {

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            // Clears only the light-status-bar bit and keeps the other system UI flags.
            getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Hides the password fragment and shows the current conference fragment again in a single
        // transaction.
        ft.hide(fragment).show(mCurrFragmentView);
        ft.commit();
        isDynpwdFragment = false;
    }

    public boolean isDynPwdFragment(){
        return isDynpwdFragment;
    }

    public VConfDynPwdFragment getDynPwdFragment() {
        return fragment;
    }

    public void showPrepareRecording() {
        // The cloud-recording prepare state is shown only when the current fragment is the WebRTC
        // play frame.
        if (mCurrFragmentView instanceof VConfVideoPlayFrame4WebRtc) {
            ((VConfVideoPlayFrame4WebRtc)mCurrFragmentView).setPrepareCloudRecord();
        }
    }

    private void confDebug() {
        // Debug menu with two entries: dump memory, and cancel, which does nothing.
        ItemContent itemContent1 = new ItemContent(getString(R.string.skywalker_dump_mem), view -> {
            WebRtcSurfaceManager.getInstance().dumpMem();
        });
        ItemContent itemContent2 = new ItemContent(getString(R.string.skywalker_cancel), view -> {
        });
        // Shown with an empty title and an empty message, so only the two entries appear.
        IosListDialogFragment.showNow(getSupportFragmentManager(), "", "", new ItemContent[]{itemContent1, itemContent2});
    }


    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        KLog.p("onMultiWindowModeChanged isInMultiWindowMode=%s", isInMultiWindowMode);
        // Only on leaving multi-window mode, and only for the WebRTC play frame, the
        // unread-message state is cleared after 500 ms.
        if (!isInMultiWindowMode) {
            if (mCurrFragmentView instanceof VConfVideoPlayFrame4WebRtc) {
                // 退出分屏后延时刷新未读消息状态
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((VConfVideoPlayFrame4WebRtc) mCurrFragmentView).setUnreadMessage(false);
                    }
                }, 500);
            }
        }
    }

}
