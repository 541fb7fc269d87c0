/*
 * Base for conference page views built on ConstraintLayout. After inflation it records the screen
 * orientation, then runs the subclass hooks findViews, initComponentValue and registerListeners in
 * that order. When the view attaches to a window or the configuration changes, it passes the
 * current orientation to reLayout. Subclasses fill mVideoLayouts, which the click, long-click and
 * page-selection methods then walk. The statistics and mute callbacks do nothing unless a subclass
 * overrides them.
 */
package com.dallalix.truetouch.vconf.webrtc.page;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dallalix.truetouch.vconf.webrtc.VideoLayout;
import com.dallalix.vconf.sdk.log.KLog;
import com.dallalix.vconf.sdk.webrtc.WebRtcManager;
import com.dallalix.vconf.sdk.webrtc.bean.Statistics;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsPageLayout extends ConstraintLayout {
    private final String TAG = getClass().getSimpleName();

    protected int mConfereesCount;
    protected int mOrientation;
    /**
     * Filled by the subclass in findViews. Until then the listener and page-selection methods loop
     * over nothing, and a listener set earlier is not applied to layouts added afterwards.
     */
    protected final List<VideoLayout> mVideoLayouts = new ArrayList<>();

    public AbsPageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Stored before the hooks run, so a subclass reLayout that compares against it sees no
        // change when the window attaches in the same orientation.
        mOrientation = getResources().getConfiguration().orientation;
        KLog.tp(TAG, 2, String.valueOf(mOrientation));
        findViews();
        initComponentValue();
        registerListeners();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        final int orientation = getResources().getConfiguration().orientation;
        KLog.tp(TAG, 2, String.valueOf(orientation));
        reLayout(orientation);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        KLog.tp(TAG, 2, String.valueOf(newConfig.orientation));
        reLayout(newConfig.orientation);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        KLog.tp(TAG, 2, "");
    }

    public void setOnVideoLayoutsClickListener(View.OnClickListener onClickListener) {
        for (VideoLayout vl : mVideoLayouts) {
            vl.setOnClickListener(onClickListener);
        }
    }

    public void setOnVideoLayoutsLongClickListener(VideoLayout.OnLongClickListener onLongClickListener) {
        for (VideoLayout vl : mVideoLayouts) {
            vl.setOnLongClickListener(onLongClickListener);
        }
    }

    /**
     * Enables each video layout when this page is selected and disables it otherwise.
     */
    public void onPageSelected(boolean isSelected) {
        for (VideoLayout vl : mVideoLayouts) {
            vl.setEnable(isSelected);
        }
    }

    abstract protected void findViews();
    abstract protected void initComponentValue();
    abstract protected void registerListeners();
    abstract protected void reLayout(int orientation);

    public void onStatisticsUpdate(Statistics statistics) {}
    public void onConfereeMuteStateChanged(WebRtcManager.Conferee conferee) {}
}
