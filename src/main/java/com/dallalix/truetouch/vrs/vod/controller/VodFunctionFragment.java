/*
 * Playback-control strip for video on demand: a play/pause button, a definition label, a source
 * chooser, a seek bar and two time labels. Every playback action goes to the host activity, which
 * is cast to VodVideoUI in onAttach. The definition and source popups are built the first time
 * they are opened and then reused; taps on their items go to onClick, which closes the popups,
 * asks the host to switch, and refreshes the definition label. The host pushes state back through
 * updateTime, updatePausePlayImage and updateViewDualComing.
 */
package com.dallalix.truetouch.vrs.vod.controller;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dallalix.truetouch.app.v4fragment.TFragment;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.constant.EmConfModeLocal;
import com.dallalix.truetouch.vrs.vod.manager.VodManager;
import com.pc.app.v4fragment.ioc.FragmentIocView;
import com.pc.utils.StringUtils;

/**
 * Acts as the click listener only for the items inside the two popups; the on-screen buttons get
 * their own lambdas in registerListeners.
 */
public class VodFunctionFragment extends TFragment implements View.OnClickListener {

    @FragmentIocView(id = R.id.iv_vod_play)
    private ImageView mIvVodPlay;
    @FragmentIocView(id = R.id.tv_definition)
    private TextView mTvDefinition;
    @FragmentIocView(id = R.id.iv_vod_choose)
    private ImageView mIvVodChoose;
    @FragmentIocView(id = R.id.tv_vod_played_time)
    private TextView mTvVodPlayedTime;
    @FragmentIocView(id = R.id.sb_vod_video)
    private SeekBar mSbVodVideo;
    @FragmentIocView(id = R.id.tv_vod_total_time)
    private TextView mTvVodTotalTime;

    /**
     * Null until first opened, and set back to null on configuration change and view destruction,
     * so the next toggle inflates a fresh popup.
     */
    private PopupWindow mDefinitionWin;
    private PopupWindow mChooseSrcWin;

    /**
     * The attached activity itself; it is the only path to playback state and actions.
     */
    private VodVideoUI mVodVideoUI;

    @Override
    public void findViews() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement VodVideoUI.
        mVodVideoUI = (VodVideoUI) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.skywalker_vod_function_layout,
                container, false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mDefinitionWin != null && mDefinitionWin.isShowing()) {
            mDefinitionWin.dismiss();
        }
        // Cleared even when not showing, so the popup is inflated again for the new configuration
        // instead of reusing the old one.
        mDefinitionWin = null;
        if (mChooseSrcWin != null && mChooseSrcWin.isShowing()) {
            mChooseSrcWin.dismiss();
        }
        mChooseSrcWin = null;
    }

    @Override
    public void initComponentValue() {
        // The host supplies the seek listener; this fragment never handles seeking itself.
        mVodVideoUI.setOnSeekBarChangeListener(mSbVodVideo);
    }

    @Override
    public void registerListeners() {
        mTvDefinition.setOnClickListener(v -> {
            toggleDefinitionWindow();
        });
        mIvVodChoose.setOnClickListener(v -> {
            toggleChooseSrcWindow();
        });
        mIvVodPlay.setOnClickListener(v -> {
            // After the host toggles playback, the auto-hide timer is restarted so the controls
            // stay up a while after the tap.
            mVodVideoUI.updatePausePlay();
            resetFunctionHide();
        });
    }

    @Override
    public void onClick(View v) {
        if (v == null)
            return;
        switch (v.getId()) {
        case R.id.live_video_1:
            // false picks the first stream, true the second.
            updateSelectedVodSrc(false);
            break;
        case R.id.live_video_2:
            updateSelectedVodSrc(true);
            break;
        case R.id.smoothly_Text:
            updateSelectedVodDefinition(EmConfModeLocal.SMOOTHLY);
            break;
        case R.id.sdefinition_Text:
            updateSelectedVodDefinition(EmConfModeLocal.DEF);
            break;
        case R.id.hdefinition_Text:
            updateSelectedVodDefinition(EmConfModeLocal.HD);
            break;
        default:
            break;
        }
    }

    /**
     * 多流到来更新控件显示
     */
    public void updateViewDualComing(boolean next) {
        // next is passed on unchanged as isSecSrc, so true switches to the second stream.
        updateSelectedVodSrc(next);
    }

    /**
     * 选择回放源
     * 
     * @param isSecSrc
     */
    public void updateSelectedVodSrc(boolean isSecSrc) {
        // The dismissal is posted to the view's queue, so it runs after playSelectedSrc and
        // updateDefText have already finished on this call.
        dissPopWin();
        if (mVodVideoUI != null) {
            mVodVideoUI.playSelectedSrc(isSecSrc);
        }
        // The label is read back from the host's currDef after the switch rather than set from the
        // argument.
        updateDefText();
    }

    /**
     * 选择清晰度
     * 
     * @param def
     */
    public void updateSelectedVodDefinition(EmConfModeLocal def) {
        dissPopWin();
        // Dereferences the host without a null check, so this only works while the fragment is
        // attached.
        mVodVideoUI.playSelectedDef(def);
        updateDefText();
    }

    /**
     * 更新清晰度显示文字
     */
    public void updateDefText() {
        if (mTvDefinition != null && mVodVideoUI != null)
            mTvDefinition.setText(mVodVideoUI.currDef().toString());
    }

    /**
     * 更新暂停播放显示图片
     * 
     * @param isPlay
     */
    public void updatePausePlayImage(boolean isPlay) {
        // true shows the pause icon, so the button always offers the action opposite to the
        // current state.
        mIvVodPlay.setImageResource(isPlay ? R.drawable.skywalker_pause_selector
                : R.drawable.skywalker_play_selector);
    }

    /**
     * 选择清晰度窗口
     */
    private void toggleDefinitionWindow() {
        if (mDefinitionWin == null) {
            mDefinitionWin = createDefinitionPopWindow();
        }
        // A second tap on the label while the popup is open just closes it.
        if (mDefinitionWin.isShowing()) {
            mDefinitionWin.dismiss();
            return;
        }
        // The host hides its function view before the popup appears.
        mVodVideoUI.hideFunctionview();
        View contentView = mDefinitionWin.getContentView();
        TextView hd = (TextView) contentView
                .findViewById(R.id.hdefinition_Text);
        TextView sd = (TextView) contentView
                .findViewById(R.id.sdefinition_Text);
        TextView sm = (TextView) contentView.findViewById(R.id.smoothly_Text);
        // All three items are reset to white each time because the popup is reused; without this,
        // an earlier blue highlight would stay on a definition that is no longer current.
        hd.setTextColor(0xffffffff);
        sd.setTextColor(0xffffffff);
        sm.setTextColor(0xffffffff);
        visibleDefinitonViews(hd, sd, sm);
        // Placed at the right edge of the window; the label only supplies the window token.
        mDefinitionWin.showAtLocation(mTvDefinition, Gravity.RIGHT, 0, 0);
    }

    /**
     * 选择源窗口
     */
    private void toggleChooseSrcWindow() {
        if (mChooseSrcWin == null) {
            mChooseSrcWin = createChooseSrcPopWindow();
        }
        if (mChooseSrcWin.isShowing()) {
            mChooseSrcWin.dismiss();
            return;
        }
        mVodVideoUI.hideFunctionview();
        View contentView = mChooseSrcWin.getContentView();
        TextView live1 = (TextView) contentView.findViewById(R.id.live_video_1);
        TextView live2 = (TextView) contentView.findViewById(R.id.live_video_2);
        live1.setTextColor(0xffffffff);
        live2.setTextColor(0xffffffff);
        visibleSrcViews(live1, live2);
        mChooseSrcWin.showAtLocation(mIvVodChoose, Gravity.RIGHT, 0, 0);
    }

    /**
     * 设置清晰度按钮显示隐藏
     * 
     * @param hd
     * @param sd
     * @param sm
     */
    private void visibleDefinitonViews(TextView hd, TextView sd, TextView sm) {
        // An option is shown only if the host returns a stream path for it, and is GONE otherwise
        // so it takes no space. Only the current definition turns blue. Example: paths for HD and
        // SMOOTHLY, none for DEF, currDef HD gives HD blue, SMOOTHLY white, DEF hidden.
        String streamPath = mVodVideoUI.getStreamPath4Def(EmConfModeLocal.HD);
        if (streamPath == null) {
            if (hd.getVisibility() != View.GONE) {
                hd.setVisibility(View.GONE);
            }
        } else {
            if (hd.getVisibility() != View.VISIBLE) {
                hd.setVisibility(View.VISIBLE);
            }
            if (mVodVideoUI.currDef() == EmConfModeLocal.HD) {
                hd.setTextColor(getResources().getColor(
                        R.color.skywalker_blue_008CCD));
            }
        }

        streamPath = mVodVideoUI.getStreamPath4Def(EmConfModeLocal.DEF);
        if (streamPath == null) {
            if (sd.getVisibility() != View.GONE) {
                sd.setVisibility(View.GONE);
            }
        } else {
            if (sd.getVisibility() != View.VISIBLE) {
                sd.setVisibility(View.VISIBLE);
            }
            if (mVodVideoUI.currDef() == EmConfModeLocal.DEF) {
                sd.setTextColor(getResources().getColor(
                        R.color.skywalker_blue_008CCD));
            }
        }

        streamPath = mVodVideoUI.getStreamPath4Def(EmConfModeLocal.SMOOTHLY);
        if (streamPath == null) {
            if (sm.getVisibility() != View.GONE) {
                sm.setVisibility(View.GONE);
            }
        } else {
            if (sm.getVisibility() != View.VISIBLE) {
                sm.setVisibility(View.VISIBLE);
            }
            if (mVodVideoUI.currDef() == EmConfModeLocal.SMOOTHLY) {
                sm.setTextColor(getResources().getColor(
                        R.color.skywalker_blue_008CCD));
            }
        }
    }

    /**
     * 设置源按钮显示隐藏
     * 
     * @param live1
     * @param live2
     */
    private void visibleSrcViews(TextView live1, TextView live2) {
        // Only the second source can be hidden; the first source stays visible whatever its state
        // was before.
        if (!mVodVideoUI.hasSecStream()) {
            if (live2.getVisibility() != View.GONE) {
                live2.setVisibility(View.GONE);
            }
        } else {
            if (live2.getVisibility() != View.VISIBLE) {
                live2.setVisibility(View.VISIBLE);
            }
        }
        // The highlight follows VodManager's static mCurrSecStream flag, not hasSecStream: true
        // colours the second source, false the first.
        if (VodManager.mCurrSecStream) {
            live2.setTextColor(getResources().getColor(
                    R.color.skywalker_blue_008CCD));
        } else {
            live1.setTextColor(getResources().getColor(
                    R.color.skywalker_blue_008CCD));
        }
    }

    private PopupWindow createChooseSrcPopWindow() {
        View satellite = LayoutInflater.from(getActivity()).inflate(
                R.layout.skywalker_vrs_choose_src_layout, null);
        // Width wraps the content and height fills the window; true makes the popup focusable so
        // it takes touches and keys while open.
        PopupWindow menu = new PopupWindow(satellite, LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT, true);
        // Set together with setOutsideTouchable so a touch outside the popup closes it.
        menu.setBackgroundDrawable(new BitmapDrawable());
        menu.setOutsideTouchable(true);
        menu.setAnimationStyle(android.R.style.Animation_Dialog);
        TextView video1 = (TextView) satellite.findViewById(R.id.live_video_1);
        video1.setText(R.string.skywalker_video_1);
        TextView video2 = (TextView) satellite.findViewById(R.id.live_video_2);
        video2.setText(R.string.skywalker_video_2);
        // Both items are sent to onClick, which picks the action by view id.
        satellite.findViewById(R.id.live_video_1).setOnClickListener(this);
        satellite.findViewById(R.id.live_video_2).setOnClickListener(this);
        return menu;
    }

    private PopupWindow createDefinitionPopWindow() {
        View satellite = LayoutInflater.from(getActivity()).inflate(
                R.layout.skywalker_vrs_definition_layout, null);
        PopupWindow menu = new PopupWindow(satellite, LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT, true);
        menu.setBackgroundDrawable(new BitmapDrawable());
        menu.setOutsideTouchable(true);
        menu.setAnimationStyle(android.R.style.Animation_Dialog);
        // Same routing as the source popup: each item's id maps to an EmConfModeLocal value in
        // onClick.
        satellite.findViewById(R.id.smoothly_Text).setOnClickListener(this);
        satellite.findViewById(R.id.sdefinition_Text).setOnClickListener(this);
        satellite.findViewById(R.id.hdefinition_Text).setOnClickListener(this);
        return menu;
    }

    /**
     * 延迟隐藏
     */
    private void resetFunctionHide() {
        if (mVodVideoUI == null)
            return;
        // While a popup is open the controls are forced visible and auto-hide is turned off;
        // otherwise auto-hide is turned on. delayedHide runs in both cases, after the flag is set.
        if (hasPopWindowShowing()) {
            mVodVideoUI.showFunctionView();
            mVodVideoUI.setAutoHide(false);
        } else {
            mVodVideoUI.setAutoHide(true);
        }
        mVodVideoUI.delayedHide();
    }

    /**
     * 是否有弹出窗口处于显示状态
     * 
     * @return
     */
    public boolean hasPopWindowShowing() {
        // Public so the host can check popup state; a popup never created counts as not showing.
        return (mDefinitionWin != null && mDefinitionWin.isShowing())
                || (mChooseSrcWin != null && mChooseSrcWin.isShowing());
    }

    /**
     * 关闭清晰度窗口
     */
    private void disssDefinitionWin() {
        if (mDefinitionWin == null)
            return;
        // Any exception from dismiss is printed and swallowed, so closing a popup never propagates
        // an error to the caller.
        try {
            if (mDefinitionWin.isShowing()) {
                mDefinitionWin.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭视频源窗口
     */
    private void disssChooseSrcWin() {
        if (mChooseSrcWin == null)
            return;
        try {
            if (mChooseSrcWin.isShowing()) {
                mChooseSrcWin.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭所有窗口
     */
    public void dissPopWin() {
        // Does nothing when there is no view, e.g. before onCreateView or after the view is
        // destroyed; otherwise the closing runs later on the UI thread.
        if (getView() == null)
            return;
        getView().post(() -> {
            disssDefinitionWin();
            disssChooseSrcWin();
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Popups are closed at once here rather than posted, then both fields are cleared so a new
        // view builds new popups.
        disssDefinitionWin();
        disssChooseSrcWin();
        mDefinitionWin = null;
        mChooseSrcWin = null;
    }

    /**
     * 设置时间进度条内容
     * 
     * @param currTime
     *            当前播放时间
     * @param totalTime
     *            全部时间
     */
    public void updateTime(String currTime, String totalTime) {
        // A value is applied only when StringUtils.isNull reports false; otherwise the label keeps
        // its previous text.
        if (!StringUtils.isNull(currTime))
            mTvVodPlayedTime.setText(currTime);
        if (!StringUtils.isNull(totalTime))
            mTvVodTotalTime.setText(totalTime);
    }

}
