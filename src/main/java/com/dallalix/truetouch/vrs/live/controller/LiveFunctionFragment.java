/*
 * Drives the control strip of a live recording-and-broadcast view: a clock counting up from the
 * room's creation time, a label for the current definition, and a source button with a dot marker.
 * The host activity, cast to LiveVideoUI in onAttach, does the actual playback switching; this
 * fragment opens two right-hand popup panels, one listing definitions and one listing the first
 * and second video streams, and routes their clicks through onClick to playSelectedDef or
 * playSelectedSrc. findViews must run before initComponentValue and registerListeners, which use
 * the views it stores. Popup windows are created lazily, dismissed through posts to the root view,
 * and dropped on configuration change and view destruction.
 */
package com.dallalix.truetouch.vrs.live.controller;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dallalix.truetouch.app.v4fragment.TFragment;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.constant.EmConfModeLocal;
import com.dallalix.truetouch.vrs.live.manager.LiveManager;

/**
 * 录播直播
 */
public class LiveFunctionFragment extends TFragment implements View.OnClickListener {
    /**
     * Host activity; playback switching, the function view's auto-hide and the stream and
     * definition queries all go through it.
     */
    private LiveVideoUI mLiveVideoUI;

    private Chronometer mCElapsedTime;      // 时间
    private TextView mTvDefinition;                // 清晰度
    private ImageView mIvLiveChoose;                // 选择源
    private ImageView mIvLiveChoosePot;

    /**
     * Created on first toggle and set back to null on configuration change and in onDestroyView,
     * so the next toggle inflates a new one.
     */
    private PopupWindow mChooseSrcWin;     // 选择源窗口
    private PopupWindow mDefinitionWin;    // 选择清晰度窗口

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must be a LiveVideoUI; any other activity makes this cast throw
        // ClassCastException.
        this.mLiveVideoUI = (LiveVideoUI)activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.skywalker_live_function_layout, container, false);
    }

    @Override
    public void findViews() {
        View root = getView();
        // Returns with the view fields still null when there is no view yet.
        if (root == null) {
            return;
        }

        mCElapsedTime = root.findViewById(R.id.c_elapsed_time);
        mTvDefinition = root.findViewById(R.id.tv_definition);
        mIvLiveChoose = root.findViewById(R.id.iv_live_choose);
        mIvLiveChoosePot = root.findViewById(R.id.iv_live_choose_pot);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (this.mDefinitionWin != null && this.mDefinitionWin.isShowing()) {
            this.mDefinitionWin.dismiss();
        }
        // Dropping the reference makes the next toggle inflate a new window under the new
        // configuration instead of reusing the old one.
        this.mDefinitionWin = null;

        if (this.mChooseSrcWin != null && this.mChooseSrcWin.isShowing()) {
            this.mChooseSrcWin.dismiss();
        }
        this.mChooseSrcWin = null;
    }

    @Override
    public void initComponentValue() {
        this.mCElapsedTime.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            // Last format applied, 1, 2 or 3 for the three duration bands, kept so setFormat runs
            // only when the band changes rather than on every tick.
            private int format;
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                long duration = (int) ((SystemClock.elapsedRealtime()- chronometer.getBase())/1000);
                // The Chronometer's %s text is MM:SS under an hour and H:MM:SS from an hour on, so
                // the prefix pads it to a fixed HH:MM:SS: 125 s shows 00:02:05 and 3700 s shows
                // 01:01:40; from ten hours %s already has two hour digits and needs no prefix.
                if (duration < 3599) {        // 1:00:00
                    if (this.format != 1) {
                        this.format = 1;
                        chronometer.setFormat("00".concat(":%s"));
                    }
                } else if (duration < 35999) {
                    if (this.format != 2) {
                        this.format = 2;
                        chronometer.setFormat("0".concat("%s"));
                    }
                } else {
                    if (this.format != 3) {
                        this.format = 3;
                        chronometer.setFormat("%s");
                    }
                }
            }
        });

        // Backdates the base by the room's age, converting wall-clock time into the
        // elapsedRealtime scale the Chronometer uses; dwCreateTime is multiplied by 1000 to match
        // milliseconds, so a room created 90 s ago gives base = now - 90000 and the clock starts
        // at 00:01:30.
        long base = SystemClock.elapsedRealtime() - (System.currentTimeMillis() - LiveManager.mCurrVrsRoom.dwCreateTime * 1000L);

        this.mCElapsedTime.setBase(base);
        this.mCElapsedTime.start();
        // The dot marker starts hidden; updateViewDualComing shows it when a second stream
        // arrives.
        this.updateLiveChoosePotVisible(View.INVISIBLE);
    }

    public void updateLiveChoosePotVisible(final int visibile) {
        View root = this.getView();
        if (root != null) {
            // Posted to the root view so the change runs on the UI thread; nothing happens once
            // the view is gone.
            root.post(() -> mIvLiveChoosePot.setVisibility(visibile));
        }
    }

    @Override
    public void registerListeners() {
        this.mTvDefinition.setOnClickListener(v -> this.toggleDefinitionWindow());

        // Opening or closing the source panel also clears the dot marker.
        this.mIvLiveChoose.setOnClickListener((v)->{
            this.toggleChooseSrcWindow();
            this.updateLiveChoosePotVisible(View.INVISIBLE);
        });
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }

        // Each option sets mSwitchScreaming only when the choice differs from what is playing,
        // then applies the choice even when it is unchanged; the definition branches compare
        // against LiveManager.mCurrFirstDef.
        switch (view.getId()) {
            case R.id.hdefinition_Text:   // 高清
                if (LiveManager.mCurrFirstDef != EmConfModeLocal.HD) {
                    this.mLiveVideoUI.mSwitchScreaming = true;
                }
                this.updateSelectedLiveDefinition(EmConfModeLocal.HD);
                break;
            case R.id.sdefinition_Text:      // 标清
                if (LiveManager.mCurrFirstDef != EmConfModeLocal.DEF) {
                    this.mLiveVideoUI.mSwitchScreaming = true;
                }
                this.updateSelectedLiveDefinition(EmConfModeLocal.DEF);
                break;
            case R.id.smoothly_Text:      // 流畅
                if (LiveManager.mCurrFirstDef != EmConfModeLocal.SMOOTHLY) {
                    this.mLiveVideoUI.mSwitchScreaming = true;
                }
                this.updateSelectedLiveDefinition(EmConfModeLocal.SMOOTHLY);
                break;
            case R.id.live_video_1:              // 选择视频源，母流
                // A source change counts only when a second stream exists and the current source
                // is the second one; the next case mirrors this for the first.
                if (this.mLiveVideoUI.hasSecStream() && LiveManager.mCurrSecStream) {
                    this.mLiveVideoUI.mSwitchScreaming = true;
                }
                this.updateSelectedLiveSrc(false);
                break;
            case R.id.live_video_2:              // 选择视频源，子流
                if (this.mLiveVideoUI.hasSecStream() && !LiveManager.mCurrSecStream) {
                    this.mLiveVideoUI.mSwitchScreaming = true;
                }
                this.updateSelectedLiveSrc(true);
                break;
        }
    }

    /**
     * 界面升级为双流
     * @param dualComing
     */
    public void updateViewDualComing(boolean dualComing) {
        // Arrival of a second stream switches playback to it and shows the dot marker; its loss
        // switches back to the first stream and hides the marker.
        this.updateSelectedLiveSrc(dualComing);

        if (dualComing) {
            this.updateLiveChoosePotVisible(View.VISIBLE);
        } else {
            this.updateLiveChoosePotVisible(View.INVISIBLE);
        }
    }

    /***
     * 选择视频源
     * @param second
     */
    public void updateSelectedLiveSrc(boolean second) {
        // The dismissal is posted, so it runs after playSelectedSrc and updateDefText have
        // returned.
        this.dissPopWin();

        // 视频源切换
        this.mLiveVideoUI.playSelectedSrc(second);
        this.updateDefText();
    }

    /**
     * 选择清晰度
     * @param confMode
     */
    public void updateSelectedLiveDefinition(EmConfModeLocal confMode) {
        this.dissPopWin();

        // 清晰度切换
        this.mLiveVideoUI.playSelectedDef(confMode);
        this.updateDefText();
    }

    public void updateDefText() {
        if (this.mTvDefinition != null) {
            // Called after both source and definition switches so the label shows the host's
            // currDef once the switch is made.
            this.mTvDefinition.setText(this.mLiveVideoUI.currDef().toString());
        }
    }

    /**
     * 切换清晰度窗口显示状态.
     */
    private void toggleDefinitionWindow() {
        if (this.mDefinitionWin == null) {
            this.mDefinitionWin = this.createDefinitionPopWindow();
        }

        if (this.mDefinitionWin.isShowing()) {
            this.mDefinitionWin.dismiss();
        } else {
            this.mLiveVideoUI.hideFunctionview();

            View view = this.mDefinitionWin.getContentView();
            TextView hd = view.findViewById(R.id.hdefinition_Text);
            TextView sd = view.findViewById(R.id.sdefinition_Text);
            TextView sm = view.findViewById(R.id.smoothly_Text);
            // All three go back to white first because visibleDefinitonViews only colours the
            // current option blue and never clears an earlier highlight.
            hd.setTextColor(Color.WHITE);
            sd.setTextColor(Color.WHITE);
            sm.setTextColor(Color.WHITE);

            this.visibleDefinitonViews(hd, sd, sm);// 显示分层选项
            // The panel is full-height and wrap-width, so Gravity.RIGHT places it as a strip along
            // the right edge; the anchor view only supplies the window token.
            this.mDefinitionWin.showAtLocation(this.mTvDefinition, Gravity.RIGHT, 0, 0);
        }
    }

    public void updatePopView() {
        View root = getView();
        if (root == null) {
            return;
        }

        // Refreshes only the panel that is showing, checking the definition panel first, so option
        // visibility follows streams that appear or disappear while it is open.
        root.post(() -> {
            if (mDefinitionWin != null && mDefinitionWin.isShowing()) {
                View view = mDefinitionWin.getContentView();
                if (view == null) {
                    return;
                }

                TextView hd = view.findViewById(R.id.hdefinition_Text);
                TextView sd = view.findViewById(R.id.sdefinition_Text);
                TextView sm = view.findViewById(R.id.smoothly_Text);

                visibleDefinitonViews(hd, sd, sm);// 显示分层选项

            } else if (mChooseSrcWin != null && mChooseSrcWin.isShowing()) {
                View view = mChooseSrcWin.getContentView();
                if (view == null) {
                    return;
                }

                TextView video1 = view.findViewById(R.id.live_video_1);
                TextView video2 = view.findViewById(R.id.live_video_2);
                visibleSrcViews(video1, video2);// 视频源
            }
        });
    }

    /**
     * 开启或关闭选择视频源窗口
     */
    private void toggleChooseSrcWindow() {
        // mCurrSecStream is a nullable flag; until it holds a value the source panel does not
        // open.
        if (LiveManager.mCurrSecStream == null) {
            return;
        }

        if (mChooseSrcWin == null) {
            mChooseSrcWin = this.createChooseSrcPopWindow();
        }

        if (mChooseSrcWin.isShowing()) {
            mChooseSrcWin.dismiss();
        } else {
            this.mLiveVideoUI.hideFunctionview();

            View view = mChooseSrcWin.getContentView();
            TextView video1 = view.findViewById(R.id.live_video_1);
            TextView video2 = view.findViewById(R.id.live_video_2);
            video1.setTextColor(Color.WHITE);
            video2.setTextColor(Color.WHITE);

            this.visibleSrcViews(video1, video2);// 视频源
            mChooseSrcWin.showAtLocation(this.mIvLiveChoose, Gravity.RIGHT, 0, 0);
        }
    }

    /**
     * 显示分层选项
     */
    private void visibleDefinitonViews(TextView hd, TextView sd, TextView sm) {
        // Each option is GONE when the host has no stream path for that definition and visible
        // otherwise, turning blue when it is the current definition; visibility is set only when
        // it differs from the present state.
        if (mLiveVideoUI.getStreamPath4Def(EmConfModeLocal.HD) == null) {
            if (hd.getVisibility() != View.GONE) {
                hd.setVisibility(View.GONE);
            }
        } else {
            if (hd.getVisibility() != View.VISIBLE) {
                hd.setVisibility(View.VISIBLE);
            }

            if (mLiveVideoUI.currDef() == EmConfModeLocal.HD) {
                hd.setTextColor(getResources().getColor(R.color.skywalker_blue_008CCD));
            }
        }

        if (mLiveVideoUI.getStreamPath4Def(EmConfModeLocal.DEF) == null) {
            if (sd.getVisibility() != View.GONE) {
                sd.setVisibility(View.GONE);
            }
        } else {
            if (sd.getVisibility() != View.VISIBLE) {
                sd.setVisibility(View.VISIBLE);
            }

            if (mLiveVideoUI.currDef() == EmConfModeLocal.DEF) {
                sd.setTextColor(getResources().getColor(R.color.skywalker_blue_008CCD));
            }
        }

        if (mLiveVideoUI.getStreamPath4Def(EmConfModeLocal.SMOOTHLY) == null) {
            if (sm.getVisibility() != View.GONE) {
                sm.setVisibility(View.GONE);
            }
        } else {
            if (sm.getVisibility() != View.VISIBLE) {
                sm.setVisibility(View.VISIBLE);
            }

            if (mLiveVideoUI.currDef() == EmConfModeLocal.SMOOTHLY) {
                sm.setTextColor(getResources().getColor(R.color.skywalker_blue_008CCD));
            }
        }
    }

    /**
     * 显示视频源
     */
    private void visibleSrcViews(TextView video1, TextView video2) {
        if (video1 == null || video2 == null) {
            return;
        }

        // The first stream option is never hidden; the second shows only when the host reports a
        // second stream.
        if (!this.mLiveVideoUI.hasSecStream()) {
            if (video2.getVisibility() != View.GONE) {
                video2.setVisibility(View.GONE);
            }
        } else {
            if (video2.getVisibility() != View.VISIBLE) {
                video2.setVisibility(View.VISIBLE);
            }
        }

        // Exactly one option turns blue, chosen by LiveManager.mCurrSecStream, even when the
        // second option is hidden.
        if (LiveManager.mCurrSecStream) {
            video2.setTextColor(this.getResources().getColor(R.color.skywalker_blue_008CCD));
        } else {
            video1.setTextColor(this.getResources().getColor(R.color.skywalker_blue_008CCD));
        }
    }

    private PopupWindow createChooseSrcPopWindow() {
        View chooseSrcView = LayoutInflater.from(getActivity()).inflate(R.layout.skywalker_vrs_choose_src_layout, null);
        // Focusable window; the background drawable together with outside-touchable lets a touch
        // outside the panel dismiss it.
        PopupWindow chooseSrcWindow = new PopupWindow(chooseSrcView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        chooseSrcWindow.setBackgroundDrawable(new BitmapDrawable());
        chooseSrcWindow.setOutsideTouchable(true);
        chooseSrcWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        ((TextView) chooseSrcView.findViewById(R.id.live_video_1)).setText(R.string.skywalker_video_1);
        ((TextView) chooseSrcView.findViewById(R.id.live_video_2)).setText(R.string.skywalker_video_2);
        // Both source options route back to this fragment's onClick.
        chooseSrcView.findViewById(R.id.live_video_1).setOnClickListener(this);
        chooseSrcView.findViewById(R.id.live_video_2).setOnClickListener(this);
        return chooseSrcWindow;
    }

    private PopupWindow createDefinitionPopWindow() {
        View definitionView = LayoutInflater.from(this.getActivity()).inflate(R.layout.skywalker_vrs_definition_layout, null);
        PopupWindow definitionWin = new PopupWindow(definitionView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        definitionWin.setBackgroundDrawable(new BitmapDrawable());
        definitionWin.setOutsideTouchable(true);
        definitionWin.setAnimationStyle(android.R.style.Animation_Dialog);

        // The three definition options route back to onClick, which matches them by id.
        definitionView.findViewById(R.id.smoothly_Text).setOnClickListener(this);
        definitionView.findViewById(R.id.sdefinition_Text).setOnClickListener(this);
        definitionView.findViewById(R.id.hdefinition_Text).setOnClickListener(this);
        return definitionWin;
    }

    private void resetFunctionHide() {
        if (this.mLiveVideoUI == null) {
            return;
        }
        // With a panel open the function view is forced visible and kept from auto-hiding;
        // otherwise auto-hide is re-enabled; delayedHide is scheduled in both cases.
        if (hasPopWindowShowing()) {
            this.mLiveVideoUI.showFunctionView();
            this.mLiveVideoUI.setAutoHide(false);// 阻止自动隐藏
        } else {
            this.mLiveVideoUI.setAutoHide(true);
        }
        this.mLiveVideoUI.delayedHide();
    }

    public boolean hasPopWindowShowing() {
        if ((this.mDefinitionWin != null && this.mDefinitionWin.isShowing())
                || (this.mChooseSrcWin != null && this.mChooseSrcWin.isShowing())) {
            return true;
        }

        return false;
    }

    private void disssDefinitionWin() {
        if (this.mDefinitionWin == null) {
            return;
        }

        // Exceptions from dismiss are printed and swallowed; the window reference is kept for
        // reuse.
        try {
            if (this.mDefinitionWin.isShowing()) {
                this.mDefinitionWin.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void disssChooseSrcWin() {
        if (this.mChooseSrcWin == null) {
            return;
        }

        try {
            if (this.mChooseSrcWin.isShowing()) {
                this.mChooseSrcWin.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dissPopWin() {
        View root = getView();
        if (root == null) {
            return;
        }

        // Posting defers dismissal to the next UI-thread pass; nothing is dismissed when the view
        // is already gone.
        root.post(() -> {
            disssDefinitionWin();
            disssChooseSrcWin();
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses directly, not via a post, so the windows are closed before their references
        // are dropped.
        this.disssDefinitionWin();
        this.disssChooseSrcWin();
        this.mDefinitionWin = null;
        this.mChooseSrcWin = null;

        // Stops the clock ticking; initComponentValue restarts it with a freshly computed base.
        this.mCElapsedTime.stop();
    }
}
