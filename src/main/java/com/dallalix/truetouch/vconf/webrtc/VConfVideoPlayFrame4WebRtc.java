/*
 * Hosts the WebRtc conference video screen in a fragment. A horizontal RecyclerView, snapped one
 * page at a time, shows the conferee pictures, and child fragments fill the top and bottom bars.
 * registerListeners subscribes four listeners to the shared WebRtcSurfaceManager for layout,
 * statistics, mute and cloud-recording events, and onDestroyView releases them. Each callback
 * forwards to the adapter or to the recording label. findViews must run before initComponentValue
 * and registerListeners because both use its views, and the host activity must implement
 * VConfVideoUI, which receives page taps.
 */
package com.dallalix.truetouch.vconf.webrtc;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dallalix.truetouch.app.v4fragment.TFragment;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.controller.VConfVideoUI;
import com.dallalix.truetouch.vconf.modle.WebRtcConfVp2Adapter;
import com.dallalix.truetouch.vconf.webrtc.content.FloatContentLayout;
import com.dallalix.vconf.sdk.webrtc.WebRtcManager;
import com.dallalix.vconf.sdk.webrtc.bean.Statistics;

import java.util.List;

/**
 * WebRtc会议视频界面: pages of conferee pictures (one big and one small, then grids), the top and
 * bottom bars, the conference information and the cloud recording mark.
 */
public class VConfVideoPlayFrame4WebRtc extends TFragment {

    private VConfVideoUI mVConfVideoUI;
    /**
     * Singleton shared with the call code; the listeners below are registered on it in
     * registerListeners and released in onDestroyView.
     */
    private final WebRtcSurfaceManager mWebRtcSurfaceManager = WebRtcSurfaceManager.getInstance();

    /** Pages of pictures, swiped one at a time. */
    private RecyclerView mVpConf;
    private LinearLayoutManager mLayoutManager;
    /**
     * Index of the page last settled on, changed only when scrolling stops; statistics are sent
     * for this page.
     */
    private int mCurrPage;
    private WebRtcConfVp2Adapter mAdapter;
    private FloatContentLayout mFloatContent;
    private View mTopBar;
    private View mBottomBar;
    private TextView mTvCloudRecord;
    private View mRecordDetail;

    private ConfingTopbarFragment mTopbarFragment;
    private ConfingBottombarFragment mBottombarFragment;

    private final WebRtcSurfaceManager.OnWebRtcScreensListener mScreensListener = new WebRtcSurfaceManager.OnWebRtcScreensListener() {
        @Override
        public void onFullSmallScreen(WebRtcManager.Conferee fullScreenConferee, WebRtcManager.Conferee smallScreenConferee) {
            // The null check covers callbacks that arrive before initComponentValue has built the
            // adapter.
            if (mAdapter != null) {
                mAdapter.setFullSmallConferee(fullScreenConferee, smallScreenConferee);
            }
        }

        @Override
        public void onGridScreens(List<WebRtcManager.Conferee> conferees) {
            if (mAdapter != null) {
                mAdapter.setGridConferees(conferees);
            }
        }
    };

    private final WebRtcSurfaceManager.OnWebRtcStatsListener mStatsListener = new WebRtcSurfaceManager.OnWebRtcStatsListener() {
        @Override
        public void onStats(Statistics statistics) {
            // Only the conferees on the current page, identified by mCurrPage, get the new
            // statistics.
            if (mAdapter != null && mVpConf != null) {
                mAdapter.notifyConfereesStatisticsChanged(mCurrPage, statistics);
            }
        }
    };

    private final WebRtcSurfaceManager.OnWebRtcConfereesUpdateListener mConfereesListener = new WebRtcSurfaceManager.OnWebRtcConfereesUpdateListener() {
        @Override
        public void onConfereeMuteStateChanged(WebRtcManager.Conferee conferee) {
            if (mAdapter != null) {
                mAdapter.notifyConfereeMuteStateChanged(conferee);
            }
        }
    };

    private final WebRtcSurfaceManager.OnWebRtcCloudRecordListener mCloudRecordListener = new WebRtcSurfaceManager.OnWebRtcCloudRecordListener() {
        @Override
        public void onStart(long seconds) {
            // Start and update show the same label; the seconds count is not displayed.
            showCloudRecord(R.string.vconf_recording);
        }

        @Override
        public void onUpdate(long seconds) {
            showCloudRecord(R.string.vconf_recording);
        }

        @Override
        public void onPause() {
            showCloudRecord(R.string.vconf_record_pause);
        }

        @Override
        public void onPause(long seconds) {
            showCloudRecord(R.string.vconf_record_pause);
        }

        @Override
        public void onStop() {
            // Stopping hides the label and also folds the detail panel, so the panel is not left
            // open on its own.
            if (mTvCloudRecord != null) {
                mTvCloudRecord.setVisibility(View.GONE);
            }
            closeRecordingShrink();
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Casts the host, so an activity that does not implement VConfVideoUI throws
        // ClassCastException here.
        mVConfVideoUI = (VConfVideoUI) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.skywalker_vconf_video_play_frame_webrtc, container, false);
        mTopbarFragment = ConfingTopbarFragment.newInstance();
        mBottombarFragment = ConfingBottombarFragment.newInstance();
        // commitAllowingStateLoss lets this run even after the activity has saved its state, but
        // the transaction is then lost if that state is restored.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_topbar, mTopbarFragment)
                .replace(R.id.fl_bottombar, mBottombarFragment)
                .commitAllowingStateLoss();
        return view;
    }

    @Override
    public void findViews() {
        // getView is null until onCreateView has returned, so this must run after it.
        View view = getView();
        mVpConf = view.findViewById(R.id.vp_conf);
        mFloatContent = view.findViewById(R.id.fl_float_content);
        mTopBar = view.findViewById(R.id.fl_topbar);
        mBottomBar = view.findViewById(R.id.fl_bottombar);
        mTvCloudRecord = view.findViewById(R.id.tv_cloud_record);
        mRecordDetail = view.findViewById(R.id.tv_cloud_record_detail);
    }

    @Override
    public void initComponentValue() {
        mAdapter = new WebRtcConfVp2Adapter(new WebRtcConfVp2Adapter.OnEventListener() {
            @Override
            public void onPageClick(View view) {
                mVConfVideoUI.toggleFunctionview();
            }

            @Override
            public void onVideoLayoutsClick(View v) {
                mVConfVideoUI.toggleFunctionview();
            }

            @Override
            public void onVideoLayoutsLongClick(WebRtcManager.Conferee conferee) {
                mWebRtcSurfaceManager.setFullScreenAttentionConferee(conferee);
            }
        });
        // A horizontal list with a PagerSnapHelper settles on one page at a time, as a pager does.
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mVpConf.setLayoutManager(mLayoutManager);
        new PagerSnapHelper().attachToRecyclerView(mVpConf);
        mVpConf.setAdapter(mAdapter);
        mTvCloudRecord.setVisibility(View.GONE);
        mRecordDetail.setVisibility(View.GONE);
    }

    @Override
    public void registerListeners() {
        mVpConf.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Pages are judged only once scrolling settles, so positions seen mid-swipe never
                // reach the adapter.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                // Example: a swipe from page 0 settles with item 1 fully visible, so mCurrPage
                // becomes 1 and the adapter is told. NO_POSITION, when no page is fully visible,
                // is skipped.
                int position = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                if (position != RecyclerView.NO_POSITION && position != mCurrPage) {
                    mCurrPage = position;
                    mAdapter.notifyPageSelected(position);
                }
            }
        });
        // Tapping the recording label opens or folds the detail panel.
        mTvCloudRecord.setOnClickListener(v ->
                mRecordDetail.setVisibility(mRecordDetail.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        // Bar heights are known only after layout, so the small-picture margins are recomputed
        // whenever either bar is laid out.
        View.OnLayoutChangeListener barsLaidOut = (v, l, t, r, b, ol, ot, or, ob) -> setSmallScreenMoveMargin();
        mTopBar.addOnLayoutChangeListener(barsLaidOut);
        mBottomBar.addOnLayoutChangeListener(barsLaidOut);
        // Registered with set rather than add; onWindowFocus sets the same listener again.
        mWebRtcSurfaceManager.setOnWebRtcScreensListener(mScreensListener);
        mWebRtcSurfaceManager.addOnWebRtcStatsListener(mStatsListener);
        mWebRtcSurfaceManager.addOnWebRtcConfereesUpdateListener(mConfereesListener);
        mWebRtcSurfaceManager.addOnWebRtcCloudRecordListener(mCloudRecordListener);
    }

    private void showCloudRecord(int textRes) {
        if (mTvCloudRecord == null) {
            return;
        }
        mTvCloudRecord.setText(textRes);
        mTvCloudRecord.setVisibility(View.VISIBLE);
    }

    /** Focus is back: the pictures are laid out again. */
    public void onWindowFocus() {
        mWebRtcSurfaceManager.setOnWebRtcScreensListener(mScreensListener);
    }

    /** Shows or hides the top and bottom bars. */
    public void onFunctionViewVisibilityChange(boolean isVisible) {
        if (mTopBar == null) {
            return;
        }
        mTopBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        mBottomBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        // Recomputed at once, so the margins match the new visibility.
        setSmallScreenMoveMargin();
        if (!isVisible) {
            closeRecordingShrink();
        }
    }

    /** The small picture keeps clear of the bars while they show. */
    private void setSmallScreenMoveMargin() {
        // The top bar's visibility stands for both bars, since this file always shows and hides
        // them together.
        boolean shown = mTopBar.getVisibility() == View.VISIBLE;
        // Example: with bars of 120 and 160 pixels shown, the margins are top 120 and bottom 160;
        // with the bars hidden, both are 0.
        mAdapter.setSmallScreenMoveMargin(0, shown ? mTopBar.getHeight() : 0, 0, shown ? mBottomBar.getHeight() : 0);
    }

    /** Cloud recording was asked for: shows it as being prepared until it starts. */
    public void setPrepareCloudRecord() {
        showCloudRecord(R.string.vskywalker_cloud_record_prepare);
    }

    /** Folds the recording details. */
    public void closeRecordingShrink() {
        if (mRecordDetail != null) {
            mRecordDetail.setVisibility(View.GONE);
        }
    }

    /** The camera is on (show the switch camera button) or off. */
    public void setCameraConvert(boolean cameraOpen) {
        if (mTopbarFragment != null) {
            mTopbarFragment.setCameraConvert(cameraOpen);
        }
    }

    /**
     * Forwards the unread-message mark to the top bar; the call is ignored before that bar exists.
     */
    public void setUnreadMessage(boolean hasUnreadMsg) {
        if (mTopbarFragment != null) {
            mTopbarFragment.setUnreadMessage(hasUnreadMsg);
        }
    }

    /** Shows the conference information over the pictures. */
    public void showConfInfoLayout() {
        if (mFloatContent != null) {
            mFloatContent.showContent(FloatContentLayout.CONTENT_CONFINFO);
        }
    }

    @Override
    public void onDestroyView() {
        // Releases each listener that registerListeners added, mirroring that method.
        mWebRtcSurfaceManager.releaseOnWebRtcScreensListener(mScreensListener);
        mWebRtcSurfaceManager.releaseOnWebRtcStatsListener(mStatsListener);
        mWebRtcSurfaceManager.releaseOnWebRtcConfereesUpdateListener(mConfereesListener);
        mWebRtcSurfaceManager.releaseOnWebRtcCloudRecordListener(mCloudRecordListener);
        super.onDestroyView();
    }
}
