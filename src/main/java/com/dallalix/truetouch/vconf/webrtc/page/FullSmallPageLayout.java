/*
 * Shows one conferee in a full-size VideoLayout and, optionally, a second one in a small
 * VideoLayout drawn on top of it that the user can drag. The small tile's width and height swap
 * between landscape and portrait. Its drag area is the page's bounds shrunk by four move margins,
 * and that area is recomputed after every layout pass. Its top margin is reset on orientation or
 * configuration changes unless the user has already dragged it. The small tile is visible only
 * while the page is selected and a small conferee is set, and mConfereesCount decides which tiles
 * receive statistics and mute updates.
 */
package com.dallalix.truetouch.vconf.webrtc.page;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.modle.CustomOnTouchExpandListener;
import com.dallalix.truetouch.vconf.modle.CustomOnTouchListener;
import com.dallalix.truetouch.vconf.webrtc.VideoLayout;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;
import com.dallalix.vconf.sdk.log.KLog;
import com.dallalix.vconf.sdk.webrtc.WebRtcManager;
import com.dallalix.vconf.sdk.webrtc.bean.Statistics;

/**
 * 1大1小的屏幕布局
 */
public class FullSmallPageLayout extends AbsPageLayout {

    /**
     * 大屏
     */
    private VideoLayout mVlFull;
    /**
     * 小屏
     */
    private VideoLayout mVlSmall;
    /**
     * 小屏与会方移动间距，用以控制可移动区域，单位为px
     */
    private int mSmallScreenLeftMargin;
    private int mSmallScreenTopMargin;
    private int mSmallScreenRightMargin;
    private int mSmallScreenBottomMargin;
    /**
     * Drag handler for the small tile. It is created in registerListeners, so the helpers that use
     * it check for null in case they run earlier.
     */
    private OnTouchFreeMoveListener mSmallFreeMoveListener;
    /**
     * Set by setConferees so that onPageSelected can restore the small tile's visibility without
     * holding the conferee object.
     */
    private boolean mHasSmallConferee;
    private boolean mPageSelected;

    public FullSmallPageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void findViews() {
        mVlFull = findViewById(R.id.vl_full);
        mVideoLayouts.add(mVlFull);
        mVlSmall = findViewById(R.id.vl_small);
        mVideoLayouts.add(mVlSmall);
    }

    @Override
    protected void initComponentValue() {
        // Keeps the small tile's surface drawn above the full one, which it overlaps.
        mVlSmall.setOnTopOverOthers(true);
        setSmallScreenDimens(mOrientation);
        mVlFull.setLogoMargin(getResources().getDimensionPixelSize(R.dimen.skywalker_10dp), 0, 0,
                getResources().getDimensionPixelSize(R.dimen.skywalker_10dp));
    }

    @Override
    protected void registerListeners() {
        mVlSmall.setOnClickListener(v -> WebRtcSurfaceManager.getInstance().smallScreenConferee2Attention());
        // The same listener instance is kept in a field so the border and restore calls below can
        // reach it later.
        mSmallFreeMoveListener = new OnTouchFreeMoveListener(mVlSmall);
        mVlSmall.setOnTouchListener(mSmallFreeMoveListener);
        // Taps and long presses are re-dispatched as the view's own click and long-click, so a
        // listener set through setOnVideoLayoutsClickListener receives them; double taps are
        // ignored.
        mVlFull.setOnTouchListener(new CustomOnTouchExpandListener(getContext(), new CustomOnTouchListener.OnTouchListener() {
            @Override
            public void onClick(View v) {
                mVlFull.performClick();
            }

            @Override
            public void onDoubleClick(View v) {

            }

            @Override
            public void onLongPress(View v) {
                mVlFull.performLongClick();
            }
        }));
    }

    @Override
    protected void onAttachedToWindow() {
        // Captured before the super call so that a change to mOrientation made during attachment
        // can be detected.
        int orientationPre = mOrientation;
        super.onAttachedToWindow();

        //横竖屏发生变化时，重置小屏布局和顶边距
        if (mOrientation != orientationPre) {
            restoreSmallLayout();
            initSmallTopMargin();
        }
    }

    /**
     * 重置小屏与会方布局和顶边距
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        restoreSmallLayout();

        initSmallTopMargin();
    }

    @Override
    protected void reLayout(int orientation) {
        KLog.p(2, mConfereesCount + ", " + mOrientation);
        // Repeated calls with the same orientation do nothing, so the small tile is not resized
        // again.
        if (mOrientation == orientation) {
            return;
        }
        mOrientation = orientation;

        //按横竖屏设置小屏幕尺寸
        setSmallScreenDimens(mOrientation);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        //小屏与会移动间距，需要在onLayout之后计算
        updateSmallLayoutBorder();
    }

    @Override
    public void setOnVideoLayoutsClickListener(OnClickListener listener) {
        mVlFull.setOnClickListener(listener);
    }

    @Override
    public void onStatisticsUpdate(Statistics statistics) {
        // With no conferee set there is nothing to update.
        if (mConfereesCount <= 0) {
            return;
        }
        mVlFull.onStatisticsUpdate(statistics);
        // A count of 2 means both tiles hold a conferee; with a count of 1 only the full tile is
        // updated.
        if (mConfereesCount == 2) {
            mVlSmall.onStatisticsUpdate(statistics);
        }
    }

    @Override
    public void onConfereeMuteStateChanged(WebRtcManager.Conferee conferee) {
        if (mConfereesCount <= 0) {
            return;
        }
        mVlFull.onConfereeMuteStateChanged(conferee);
        if (mConfereesCount == 2) {
            mVlSmall.onConfereeMuteStateChanged(conferee);
        }
    }

    @Override
    public void onPageSelected(boolean selected) {
        super.onPageSelected(selected);
        mPageSelected = selected;

        // When the page is deselected the small tile is always hidden; when it is selected again,
        // its visibility follows whether a small conferee is set.
        if (mPageSelected) {
            mVlSmall.setVisibility(mHasSmallConferee ? View.VISIBLE : View.GONE);
        } else {
            mVlSmall.setVisibility(View.GONE);
        }
    }

    public void setConferees(WebRtcManager.Conferee full, WebRtcManager.Conferee small) {
        KLog.p(2, full + ", " + small + ", " + mOrientation);

        mVlFull.setContent(full);

        mVlSmall.setContent(small);
        mHasSmallConferee = small != null;

        if (small == null) {
            mVlSmall.setVisibility(View.GONE);
        } else {
            mVlSmall.setVisibility(mPageSelected ? View.VISIBLE : View.GONE);
        }

        // The count is rebuilt from scratch: 2 when both arguments are non-null, 1 when one is, 0
        // when neither is.
        mConfereesCount = 0;
        if (null != full) {
            mConfereesCount++;
        }
        if (null != small) {
            mConfereesCount++;
        }
    }

    /**
     * Margins are in pixels and shrink the drag area from each edge; the top one also moves the
     * small tile's starting position.
     */
    public void setSmallScreenMoveMargin(int left, int top, int right, int bottom) {
        mSmallScreenLeftMargin = left;
        mSmallScreenTopMargin = top;
        mSmallScreenRightMargin = right;
        mSmallScreenBottomMargin = bottom;

        initSmallTopMargin();

        updateSmallLayoutBorder();
    }

    /**
     * 设置小屏幕顶边距，直接在约束里设置
     */
    private void initSmallTopMargin() {
        //小屏触摸移动过了，不重设距离
        if (null == mSmallFreeMoveListener || !mSmallFreeMoveListener.getTouchMoved()) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mVlSmall.getLayoutParams();
            // Example: a top move margin of 40 px and a skywalker_conf_small_screen_mt of 8 px
            // give a top margin of 48 px; a zero margin uses skywalker_conf_small_screen_mt2
            // alone.
            layoutParams.topMargin = mSmallScreenTopMargin == 0 ?
                    getResources().getDimensionPixelSize(R.dimen.skywalker_conf_small_screen_mt2) :
                      mSmallScreenTopMargin + getResources().getDimensionPixelSize(R.dimen.skywalker_conf_small_screen_mt);
            mVlSmall.setLayoutParams(layoutParams);
        }
    }

    private void updateSmallLayoutBorder() {
        if (null != mSmallFreeMoveListener) {
            // The border is the page's position within its parent, inset by the margins; for a
            // page spanning 0 to 1080 px with 20 px left and right margins, the small tile may
            // move between 20 and 1060.
            mSmallFreeMoveListener.setBorder(getLeft() + mSmallScreenLeftMargin, getTop() + mSmallScreenTopMargin,
                    getRight() - mSmallScreenRightMargin, getBottom() - mSmallScreenBottomMargin);
        }
    }

    /**
     * 布局恢复初始化，小屏重新回到初始位置
     */
    private void restoreSmallLayout() {
        if (null != mSmallFreeMoveListener) {
            mSmallFreeMoveListener.restore();
        }
    }

    private void setSmallScreenDimens(int orientation) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mVlSmall.getLayoutParams();
        // Landscape gets the wide shape (max width, min height) and portrait gets the tall one, so
        // the small tile follows the screen's shape.
        layoutParams.width = getResources().getDimensionPixelSize(orientation == Configuration.ORIENTATION_LANDSCAPE ?
                R.dimen.skywalker_small_screen_max_dimen :
                R.dimen.skywalker_small_screen_min_dimen);
        layoutParams.height = getResources().getDimensionPixelSize(orientation == Configuration.ORIENTATION_LANDSCAPE ?
                R.dimen.skywalker_small_screen_min_dimen :
                R.dimen.skywalker_small_screen_max_dimen);
        mVlSmall.setLayoutParams(layoutParams);
    }
}
