/*
 * A recording-status bar that inflates its own layout, shows elapsed recording time in a
 * Chronometer as HH:MM:SS, and switches between a collapsed state showing only the shrink icon and
 * an expanded control panel with pause/resume and stop buttons. Button taps hand recording
 * commands to the WebRtcSurfaceManager singleton and read recording state from RecordConfManager;
 * the view itself only updates icons, text and the timer. The isOpen flag records which state is
 * shown and is flipped by changeShrink and closeShrink, so visibility changes made elsewhere do
 * not update it. Callers start the timer with setTime2Start and freeze it with setTime or
 * stopRecording.
 */
package com.dallalix.truetouch.vconf.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.manager.RecordConfManager;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;

/**
 * @Describe 录制会议布局
 */
public class RecordingView extends ConstraintLayout {
    /**
     * True while the control panel is expanded; starts false, so the first changeShrink call
     * expands.
     */
    private boolean isOpen = false;
    /**
     * Treated as milliseconds, since it is subtracted from or compared with
     * SystemClock.elapsedRealtime() values.
     */
    private long    mRecordingTime = 0;

    //录制时间容器
    private LinearLayout mLayoutContainer;
    //计时
    private Chronometer mRecordChronometer;
    //收缩按钮
    private ImageView mIvShrink;
    //控制布局
    private LinearLayout mLayoutControl;
    //暂停开始
    private ImageView mIvControl;
    //停止
    private ImageView mIvStop;


    public RecordingView(Context context) {
        this(context, null);
    }

    public RecordingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated with this view as attached root, so its children become children
        // of this view and findViews can look them up directly.
        LayoutInflater.from(context).inflate(R.layout.skywalker_cloud_record_layout, this);
        // Order matters: registerListeners dereferences the fields set by findViews.
        findViews();
        initComponentValue();
        registerListeners();
    }

    private void findViews() {
        mLayoutContainer = (LinearLayout) findViewById(R.id.layout_container);
        mRecordChronometer = (Chronometer) findViewById(R.id.record_chronometer);
        mIvShrink = (ImageView) findViewById(R.id.iv_shrink);
        mLayoutControl = (LinearLayout) findViewById(R.id.layout_control);
        mIvControl = (ImageView) findViewById(R.id.iv_control);
        mIvStop = (ImageView) findViewById(R.id.iv_stop);
    }



    private void initComponentValue() {

    }


    private void registerListeners() {
        // Replaces the Chronometer's default text with hours:minutes:seconds worked out from its
        // base, e.g. 3,725,000 ms gives hours 1, remainder 125,000, minutes 2, remainder 5,000,
        // seconds 5, shown as 01:02:05.
        mRecordChronometer.setOnChronometerTickListener(chronometer -> {
            // 获取毫秒数
            long milliseconds = SystemClock.elapsedRealtime() - chronometer.getBase();

            // 将毫秒转换为小时、分钟、秒
            int hours = (int) (milliseconds / (1000 * 60 * 60));
            milliseconds -= hours * (1000 * 60 * 60);

            int minutes = (int) (milliseconds / (1000 * 60));
            milliseconds -= minutes * (1000 * 60);

            int seconds = (int) (milliseconds / 1000);

            // Values below 10 get a leading zero; hours of 100 or more are printed in full.
            String h = (hours < 10 ? "0" + hours : hours) + "";
            String m = (minutes < 10 ? "0" + minutes : minutes) + "";
            String s = (seconds < 10 ? "0" + seconds : seconds) + "";

            // 更新 TextView 中的文本显示
            chronometer.setText(h + ":" + m + ":" + s);
        });
        //弹出关闭
        mIvShrink.setOnClickListener(view -> changeShrink());
        //暂停或开始
        mIvControl.setOnClickListener(view -> {
            // Pausing is only offered while recording; the chronometer text is set to the pause
            // string and the play icon is shown so the next tap resumes.
            if (RecordConfManager.isRecording()) {
                WebRtcSurfaceManager.getInstance().pauseRecordConf();
                mIvControl.setImageResource(R.drawable.skywalker_recording_play_selector);
                mRecordChronometer.setText(getResources().getText(R.string.vconf_record_pause));
                changeShrink();
            } else if (RecordConfManager.isPause()) {
                WebRtcSurfaceManager.getInstance().resumeRecordConf();
                mIvControl.setImageResource(R.drawable.skywalker_recording_pause_selector);
                changeShrink();
            }
        });
        //停止
        mIvStop.setOnClickListener(view -> {
            // This handler does not touch the chronometer or the panel; stopRecording handles the
            // timer.
            WebRtcSurfaceManager.getInstance().stopRecordConf();
        });
    }

    /**
     * Unlike changeShrink, this only collapses: it does nothing when the panel is already
     * collapsed.
     */
    public void closeShrink() {
        if (isOpen) {
            mIvShrink.setVisibility(VISIBLE);
            mLayoutControl.setVisibility(GONE);
            mLayoutContainer.setBackgroundColor(getResources().getColor(R.color.skywalker_black_00_20));
            isOpen = !isOpen;
        }
    }

    public void changeShrink() {
        if (isOpen) {
            mIvShrink.setVisibility(VISIBLE);
            mLayoutControl.setVisibility(GONE);
            mLayoutContainer.setBackgroundColor(getResources().getColor(R.color.skywalker_black_00_20));
        } else {
            mIvShrink.setVisibility(GONE);
            mLayoutControl.setVisibility(VISIBLE);
            mLayoutContainer.setBackgroundColor(getResources().getColor(R.color.skywalker_black_00_60));
            if (RecordConfManager.isRecording()) {
                mIvControl.setImageResource(R.drawable.skywalker_recording_pause_selector);
            } else {
                mIvControl.setImageResource(R.drawable.skywalker_recording_play_selector);
            }
        }
        // Flipped after either branch, so each call swaps the state once.
        isOpen = !isOpen;
    }

    /**
     * Hides both the shrink icon and the panel and shows the prepare text; isOpen and the timer
     * are left unchanged.
     */
    public void showPrepare() {
        mIvShrink.setVisibility(GONE);
        mLayoutControl.setVisibility(GONE);
        mRecordChronometer.setText(getResources().getText(R.string.vskywalker_cloud_record_prepare));
    }

    //停止计时并记录已录制的时长
    public void stopRecording() {
        // The elapsed time is read before stopping and is published through the static
        // RecordConfManager.currProgress for other code to read.
        mRecordingTime = SystemClock.elapsedRealtime() - mRecordChronometer.getBase();
        mRecordChronometer.stop();
        RecordConfManager.currProgress = mRecordingTime;
    }


    /**
     * Any focus change, gained or lost, toggles the panel.
     */
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        changeShrink();
    }

    /**
     * Setting the base back by the given amount makes the display continue from it, e.g. 90,000
     * shows 00:01:30 on the first tick; the view is shown collapsed but isOpen is not reset.
     */
    public void setTime2Start(long seconds) {
        mRecordingTime = seconds;
        mRecordChronometer.setBase(SystemClock.elapsedRealtime() - mRecordingTime);
        mRecordChronometer.start();
        mIvShrink.setVisibility(VISIBLE);
        mLayoutControl.setVisibility(GONE);

    }

    /**
     * Stores the value without changing the chronometer base, then stops the timer and shows the
     * pause text.
     */
    public void setTime(long seconds) {
        mRecordingTime = seconds;
        mRecordChronometer.setText(getResources().getText(R.string.vconf_record_pause));
        mRecordChronometer.stop();
        mIvShrink.setVisibility(VISIBLE);
        mLayoutControl.setVisibility(GONE);
    }


}
