/*
 * Hosts the audio call in one FrameLayout built in code and swaps fragments in it as the call
 * moves on. switchVConfFragment, first called from initComponentValue, decides from
 * VConferenceManager state. While nothing is connected and the type is not audio, it shows
 * VConfJoinAudioFrame. Otherwise it installs one VConfAudioContentFrame and, inside it, either
 * VConfAudioDualFrame or VConfAudioFrame. The inherited fields mVConfContentFrame and
 * mCurrFragmentView record which fragments are up, so a repeated call does not rebuild them. A
 * dynamic password fragment can be laid over the content and hidden again, and the back key does
 * nothing.
 */
package com.dallalix.truetouch.vconf.controller;

import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import com.dallalix.truetouch.app.v4fragment.TFragment;
import com.dallalix.truetouch.vconf.audio.controller.VConfAudioContentFrame;
import com.dallalix.truetouch.vconf.audio.controller.VConfAudioDualFrame;
import com.dallalix.truetouch.vconf.audio.controller.VConfAudioFrame;
import com.dallalix.truetouch.vconf.audio.controller.VConfDynPwdAudioFragment;
import com.dallalix.truetouch.vconf.audio.controller.VConfJoinAudioFrame;
import com.dallalix.truetouch.vconf.constant.EmNativeConfType;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.vconf.sdk.log.KLog;

/**
 * 音频会议UI: the join screen while the audio call is set up, then the audio conference (the
 * received share, when there is one, in place of the portrait).
 */
public class VConfAudioUI extends AbsVConfActivity {

    private final String TAG = "VConfAudio";

    private FrameLayout mRootLayout;

    private VConfDynPwdAudioFragment fragment;
    private boolean isDynpwdFragment = false;

    /** Whether the received share (dual stream) is shown. */
    private boolean mIsShowSendingDesktop;

    /**
     * Set to true at the first window focus and never cleared in this class; it is public so other
     * classes can read it.
     */
    public boolean hasWindowFocus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The volume keys then adjust the voice call stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        mRootLayout = new FrameLayout(this);
        mRootLayout.setId(View.generateViewId());
        setContentView(mRootLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Created once and reused; showDynPwdFragment adds it the first time and shows it
        // afterwards.
        fragment = new VConfDynPwdAudioFragment();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hasWindowFocus = true;
            // Only the audio content frame gets the focus notice; before the connection there is
            // none.
            if (mVConfContentFrame instanceof VConfAudioContentFrame) {
                ((VConfAudioContentFrame) mVConfContentFrame).onWindowFocus();
            }
        }
    }

    @Override
    public void findViews() {
    }

    @Override
    public void initComponentValue() {
        switchVConfFragment();
    }

    /**
     * 根据会议状态切换加入会议界面或会议内容界面
     */
    @Override
    public void switchVConfFragment() {
        KLog.tp(TAG, 2, "switchVConfFragment");
        // Fragment transactions belong on the UI thread. runOnUiThread runs the block at once when
        // already there and posts it otherwise.
        runOnUiThread(() -> {
            // A connection, or any audio type, leads to the conference content. Otherwise the call
            // is still being set up and the join screen shows.
            if (VConferenceManager.isCSVConf() || EmNativeConfType.isAudio(VConferenceManager.nativeConfType)
                    || EmNativeConfType.isAudioAndDoal(VConferenceManager.nativeConfType)) {
                if (mVConfContentFrame == null) {
                    mVConfContentFrame = new VConfAudioContentFrame();
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(mRootLayout.getId(), mVConfContentFrame);
                    // commitAllowingStateLoss does not throw after the state is saved, but that
                    // change is then lost on restore.
                    transaction.commitAllowingStateLoss();
                    // Runs the replace now, so the content frame is added before
                    // replaceContentFrame is called on it below.
                    getSupportFragmentManager().executePendingTransactions();
                }
                // && binds before ||. The share shows when the user chose it and one is being
                // received, or always for the audio-with-dual type; for example, that type with
                // mIsShowSendingDesktop false still gives true.
                boolean showDual = mIsShowSendingDesktop && isRecvingShare()
                        || EmNativeConfType.isAudioAndDoal(VConferenceManager.nativeConfType);
                // The instanceof checks stop repeated calls from rebuilding a fragment of the kind
                // already shown.
                if (showDual && !(mCurrFragmentView instanceof VConfAudioDualFrame)) {
                    mCurrFragmentView = new VConfAudioDualFrame();
                    getVConfContentFrame().replaceContentFrame(mCurrFragmentView);
                } else if (!showDual && !(mCurrFragmentView instanceof VConfAudioFrame)) {
                    // Leaving the share view resets the choice, so a later share shows only after
                    // setmIsShowSendingDesktop(true) and another switch.
                    mIsShowSendingDesktop = false;
                    mCurrFragmentView = new VConfAudioFrame();
                    getVConfContentFrame().replaceContentFrame(mCurrFragmentView);
                }
            } else {
                // The join screen is already up, so there is nothing to redo.
                if (mCurrFragmentView instanceof VConfJoinAudioFrame) {
                    return;
                }
                // Dropping the content frame makes a later connection build a fresh one, since the
                // replace below removes it from the container.
                mVConfContentFrame = null;
                mCurrFragmentView = new VConfJoinAudioFrame();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(mRootLayout.getId(), mCurrFragmentView);
                transaction.commitAllowingStateLoss();
            }
        });
    }

    @Override
    public VConfAudioContentFrame getVConfContentFrame() {
        // The cast holds because this class stores only a VConfAudioContentFrame here; the result
        // is null before the connection.
        return (VConfAudioContentFrame) mVConfContentFrame;
    }

    public boolean isCurrVConfAudioDualFrame() {
        return mCurrFragmentView instanceof VConfAudioDualFrame;
    }

    public void setmIsShowSendingDesktop(boolean isShow) {
        mIsShowSendingDesktop = isShow;
    }

    @Override
    public void onFunctionViewVisibilityChange(boolean isVisible) {
        if (mVConfContentFrame instanceof VConfAudioContentFrame) {
            ((VConfAudioContentFrame) mVConfContentFrame).onFunctionViewVisibilityChange(isVisible);
        }
    }

    @Override
    protected void onSideFunctionViewVisibilityChange(boolean isVisible) {
    }

    @Override
    public TFragment getShareView() {
        // Null before the connection, so callers must handle a null share view.
        return getVConfContentFrame() == null ? null : getVConfContentFrame().getShareView();
    }

    @Override
    public void switchViewForStartShare(TFragment view) {
        if (getVConfContentFrame() != null) {
            getVConfContentFrame().switchViewForStartShare(view);
        }
    }

    @Override
    public void switchViewForStopShare() {
        if (getVConfContentFrame() != null) {
            getVConfContentFrame().switchViewForStopShare();
        }
    }

    /** 显示动态密码界面 */
    public void showDynPwdFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The fragment is added on first use and shown again after showCurrentFrgment has hidden
        // it.
        if (!fragment.isAdded()) {
            ft.add(mRootLayout.getId(), fragment);
        } else {
            ft.show(fragment);
        }
        // A plain commit throws IllegalStateException after the activity state is saved, so call
        // this only while the screen is active.
        ft.commit();
        isDynpwdFragment = true;
    }

    /** 回到会议界面 */
    public void showCurrentFrgment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.hide(fragment);
        // Brings back the content frame when connected, else the current fragment, which is the
        // join screen.
        if (mVConfContentFrame != null) {
            ft.show(mVConfContentFrame);
        } else if (mCurrFragmentView != null) {
            ft.show(mCurrFragmentView);
        }
        ft.commit();
        isDynpwdFragment = false;
    }

    public boolean isDynPwdFragment() {
        return isDynpwdFragment;
    }

    public VConfDynPwdAudioFragment getDynPwdFragment() {
        return fragment;
    }

    /** 返回键不退出会议界面 */
    @Override
    public void onBackPressed() {
    }
}
