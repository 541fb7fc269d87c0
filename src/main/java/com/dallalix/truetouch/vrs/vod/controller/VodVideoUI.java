/*
 * Plays one video-on-demand program whose base info is held statically in VodManager, on a screen
 * with a watermark, a slide-in details panel and a bottom function fragment. At start the screen
 * checks that info, fills the details panel and fetches the stream JSON on a background task. The
 * loaded stream then sets the history record, the default definition, the second-stream start time
 * and the duration, and refreshes the bottom fragment. Definition and source choices write
 * VodManager's static current-definition and second-stream fields and restart playback after a
 * delay. The playback position is saved on pause and restored on the next load.
 */
package com.dallalix.truetouch.vrs.vod.controller;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.kdv.mt.mtapi.bean.TVodPrgBaseInfo;
import com.dallalix.kdv.mt.mtapi.bean.VodStream;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.content.ClientAccountInformation;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.constant.EmConfModeLocal;
import com.dallalix.truetouch.vconf.webrtc.WatermarkDrawable;
import com.dallalix.truetouch.vrs.bean.HistoryVodRecord;
import com.dallalix.truetouch.vrs.controller.AbsVrsBaseUI;
import com.dallalix.truetouch.vrs.dao.HistoryVodRecordDao;
import com.dallalix.truetouch.vrs.vod.manager.VodManager;
import com.dallalix.truetouch.vrs.widget.IjkVideoView;
import com.pc.app.view.ioc.IocView;
import com.pc.utils.StringUtils;
import com.pc.utils.file.FileUtil;
import com.pc.utils.network.NetWorkUtils;
import com.pc.utils.time.TimeUtils;
import com.pc.utils.toast.PcToastUtil;

import java.lang.ref.WeakReference;

/**
 * Fields such as mVideoView, mHandler, isPlayFirst, isPlay and duration, and the state and
 * playback helpers, are inherited from AbsVrsBaseUI.
 */
public class VodVideoUI extends AbsVrsBaseUI {

    @IocView(id = R.id.iv_back)
    private ImageView mIvBack;

    @IocView(id = R.id.tv_title)
    private TextView mTvVodTitle;

    @IocView(id = R.id.v_watermark)
    private View mVWatermark;

    @IocView(id = R.id.iv_vod_detail_info)
    private ImageView mIvVodDetailInfo;

    @IocView(id = R.id.fl_vod_frame)
    private FrameLayout mFlVodFrame;

    @IocView(id = R.id.ll_replay)
    private LinearLayout mLlReplay;

    @IocView(id = R.id.iv_replay)
    private ImageView mIvRePlay;

    @IocView(id = R.id.iv_refresh)
    private ImageView mIvRefresh;

    private View mVodDetails;//vod信息

    /**
     * Starts false because the panel is moved off screen after layout; back presses and frame
     * clicks check it before anything else.
     */
    private boolean isShowDetailsLayout;//当前是否显示vod details 信息

    private VodStream mVodStream;

    private VodFunctionFragment mVodBottomFunctionFragment;

    /**
     * Set before the loader is executed and then read on the loader's background thread.
     */
    private String jsonPah;

    private VodInitAsyncTaskLoader mAsyncTaskLoader;

    /**
     * Stays null until the stream JSON has loaded, so a pause before that saves nothing.
     */
    private HistoryVodRecord mRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skywalker_vod_video_content);

        // Kept in a field so getBottomFunctionFragment returns this same instance for every UI
        // update.
        mVodBottomFunctionFragment = new VodFunctionFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.bottomFunction_Frame, mVodBottomFunctionFragment).commitAllowingStateLoss();

        onViewCreated();
    }

    @Override
    public void findViews() {
        mVideoView = (IjkVideoView) findViewById(R.id.video_view);
        mLoadingBarLL = findViewById(R.id.ll_load);
        mLoadingBarText = (TextView) findViewById(R.id.tv_load);
        mVodDetails = findViewById(R.id.sv_vod_details);
    }

    @Override
    public void initComponentValue() {
        super.initComponentValue();
        // The program info lives in static VodManager state, and nothing can be shown without it;
        // the return skips the watermark, the details and the JSON load.
        if (VodManager.mTVodPrgBaseInfo == null) {
            PcToastUtil.Instance().showWithBackGround(R.string.skywalker_vod_exception_notice, R.drawable.vconf_share_common_background);
            this.onFinish();
            return;
        }

        //初始化水印
        mVWatermark.setBackground(new WatermarkDrawable(new ClientAccountInformation().getNick(), getResources().getColor(R.color.skywalker_white_FF_20),
                getResources().getDimensionPixelSize(R.dimen.skywalker_conf_watermark_text),
                -30, getResources().getDimensionPixelSize(R.dimen.skywalker_conf_watermark_diffx), getResources().getDimensionPixelSize(R.dimen.skywalker_conf_watermark_diffy),
                new WatermarkDrawable.Stroke(getResources().getColor(R.color.skywalker_black_00_15), getResources().getDimension(R.dimen.skywalker_conf_watermark_stroke_width))));
        mVWatermark.setVisibility(VodManager.mTVodPrgBaseInfo.waterMarkOpen() ? View.VISIBLE : View.GONE);

        //是否正在播放共流未初始化时,设置为false
        if (VodManager.mCurrSecStream == null) {
            // mCurrSecStream is a nullable Boolean that playSelectedDef and playSelectedSrc unbox,
            // so it must hold a value before any selection.
            VodManager.mCurrSecStream = false;
        }
        mTvVodTitle.setText(VodManager.mTVodPrgBaseInfo.achPrgAlias);
        jsonPah = VodManager.getVodStreamJsonPath();

        initDetailsValues();
        //加载流媒体json数据
        mAsyncTaskLoader = new VodInitAsyncTaskLoader(this);
        // The task holds this activity only weakly and is cancelled in onDestroy.
        mAsyncTaskLoader.execute();

    }

    /**
     * 初始化详情界面
     */
    private void initDetailsValues() {
        TVodPrgBaseInfo mInfo = VodManager.mTVodPrgBaseInfo;
        // One span object is reused for all four lines. Each span starts after the label prefix,
        // so only the value is white; a 5-character prefix plus "abc" colours chars 5 to 8.
        ForegroundColorSpan mWhiteForegroundColorSpan = new ForegroundColorSpan(Color.WHITE);
        if (mInfo != null) {
            //名称
            String name = mInfo.achPrgAlias;
            if (!TextUtils.isEmpty(name)) {
                String mPrefix = getString(R.string.skywalker_title_video_name);
                String mStr = mPrefix + name;
                SpannableString mSpannableString = new SpannableString(mStr);
                mSpannableString.setSpan(mWhiteForegroundColorSpan, mPrefix.length(), mStr.length(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                ((TextView) findViewById(R.id.tv_video_name)).setText(mSpannableString);
            }

            //时间
            long time = mInfo.dwCreateTime;
            // dwCreateTime is treated as seconds and multiplied to milliseconds; zero or negative
            // values leave the line as laid out.
            if (time > 0) {
                String mTimePrefix = getString(R.string.skywalker_title_create_time);
                String mTimeText = TimeUtils.longTime2StringTime(time * 1000, "yy-MM-dd HH:mm");
                String mStr = mTimePrefix + mTimeText;
                SpannableString mSpannableString = new SpannableString(mStr);
                mSpannableString.setSpan(mWhiteForegroundColorSpan, mTimePrefix.length(), mStr.length(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                ((TextView) findViewById(R.id.tv_create_time)).setText(mSpannableString);
            }

            //大小
            long size = mInfo.dwPrgAllSize;
            if (size > 0) {
                String mSizePrefix = getString(R.string.skywalker_title_video_size);
                String mSizeText = FileUtil.formetFileSize(size);
                String mStr = mSizePrefix + mSizeText;

                SpannableString mSpannableString = new SpannableString(mStr);
                mSpannableString.setSpan(mWhiteForegroundColorSpan, mSizePrefix.length(), mStr.length(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                ((TextView) findViewById(R.id.tv_video_size)).setText(mSpannableString);
            }

            //描述
            String desc = mInfo.achPrgDesc;
            if (!TextUtils.isEmpty(desc)) {
                String mDescPrefix = getString(R.string.skywalker_title_description);
                String mStr = mDescPrefix + desc;
                SpannableString mSpannableString = new SpannableString(mStr);
                mSpannableString.setSpan(mWhiteForegroundColorSpan, mDescPrefix.length(), mStr.length(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                ((TextView) findViewById(R.id.tv_description)).setText(mSpannableString);
            }
        }

        // Posted so it runs after layout, when getWidth is measured; a zero width before layout
        // would leave the panel on screen. Shifting by its own width hides it at the right edge.
        mVodDetails.post(() -> {
            mVodDetails.setTranslationX(mVodDetails.getWidth());
            isShowDetailsLayout = false;
        });
    }

    @Override
    public void registerListeners() {
        super.registerListeners();
        mIvBack.setOnClickListener((v) -> {
            VodManager.doQuitVodAction();
        });
        mIvVodDetailInfo.setOnClickListener((v) -> {
            onDetailsLayoutVisibilityChange(true);
            hideFunctionview();
        });
        // A tap on the video first closes an open details panel; only when the panel is closed
        // does it toggle the function views.
        mFlVodFrame.setOnClickListener(view -> {
            if (isShowDetailsLayout) {
                onDetailsLayoutVisibilityChange(false);
            } else {
                toggleFunctionview();
            }
        });
        mIvRefresh.setOnClickListener((v) -> {
            changeState(331);
            startPlay();
            updatePausePlayImage();
        });

        // Resets the position to 0 and sets isPlayFirst, so the next switchStream shows the
        // loading text rather than the changing text.
        mIvRePlay.setOnClickListener((v) -> {
            mLlReplay.setVisibility(View.GONE);
            initVodParams();
            changeState(330);
            updateVod(false);
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        //保存历史记录
        if (mRecord != null) {
            // The position is stored in seconds, for example 93500 ms becomes 93;
            // initHistoryVodRecord multiplies it back by 1000.
            mRecord.setCurrPositon(getCurrentPosition() / 1000);
            new HistoryVodRecordDao().updateOrSaveData(mRecord);
        }
    }


    @Override
    protected void onDestroy() {
        // Cancelled before super so a running fetch does not deliver into a destroyed screen.
        cancelAsynTask(mAsyncTaskLoader);
        super.onDestroy();
    }


    /**
     * Translation 0 shows the panel and its width hides it. The flag changes at once, not when the
     * animation ends, so taps during the animation already see the new state.
     */
    private void onDetailsLayoutVisibilityChange(boolean bVisible) {
        mVodDetails.animate()
                .translationX(bVisible ? 0 : mVodDetails.getWidth())
                .setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime))
                .start();
        isShowDetailsLayout = bVisible;
    }

    /**
     * 加载vod
     *
     * @param playStork2 是否播放共流
     */

    private void updateVod(final boolean playStork2) {
        // Before the JSON loads there is nothing to show, so calls from the replay or pause paths
        // are ignored.
        if (mVodStream == null) {
            return;
        }
        // Runs at once when already on the UI thread, as from onPostExecute and click handlers.
        runOnUiThread(() -> {
            getBottomFunctionFragment().updateViewDualComing(playStork2);//刷新底部UI
        });
    }


    @Override
    public void playSelectedDef(EmConfModeLocal def) {
        // Definition choices apply only to the main stream. They are ignored while the second
        // stream plays, and when the definition is unchanged, unless isPlayFirst forces the first
        // start.
        if (!VodManager.mCurrSecStream && (def != VodManager.mCurrFirstDef || isPlayFirst)) {
            VodManager.mCurrFirstDef = def;
            switchStream();
        }
    }

    @Override
    public void playSelectedSrc(boolean isSecSrc) {
        // A request for the second source falls back to the main stream when none exists. With
        // isSecSrc true and no second stream, playStork2 is false; if that is already current and
        // this is not the first play, nothing restarts.
        boolean playStork2 = hasSecStream() && isSecSrc;
        if (playStork2 != VodManager.mCurrSecStream || isPlayFirst) {
            VodManager.mCurrSecStream = playStork2;
            switchStream();
        }
    }

    @Override
    public void switchStream() {
        if (mVideoView.isPlaying()) {
            getCurrentPosition();
            //先release后reset,来更换播放流
            mVideoView.release(false);
        }
        // The first start shows the loading text and clears isPlayFirst, so later calls show the
        // changing text; playback begins after 1000 ms.
        if (isPlayFirst) {
            startSwapProgressBar(R.string.skywalker_loading);
            isPlayFirst = false;
        } else {
            startSwapProgressBar(R.string.skywalker_changing);
        }
        playVideoDelay(1000L);
    }

    /**
     * 获取到底部功能fragment
     *
     * @return
     */
    public VodFunctionFragment getBottomFunctionFragment() {
        return mVodBottomFunctionFragment;
    }

    /**
     * 根据是否播放帮流, 获取当前正在播放的路径
     *
     * @return
     */
    @Override
    protected String getCurrPlayingPath() {
        return VodManager.getCurrPlayingPath(mVodStream);
    }

    /** 根据清晰度, 选择播放的流 **/
    public String getStreamPath4Def(EmConfModeLocal def) {
        return VodManager.getStreamPath4Def(def, mVodStream);
    }


    /**
     * 获取当前VOD流是否有辅流,如果存在则返回true,否则为false
     *
     * @return true or false
     */
    public boolean hasSecStream() {
        // False before the stream loads, so source choices made then keep the main stream.
        if (mVodStream == null) {
            return false;
        }
        return mVodStream.hasSecStream();
    }

    @Override
    public void onBackPressed() {
        // When the panel is hidden this returns without calling super, so the back key leaves the
        // screen as is and leaving goes through the back icon.
        if (isShowDetailsLayout) {
            onDetailsLayoutVisibilityChange(false);
            return;
        }
    }

    /**
     * 获取当前VOD流是否的default值
     *
     * @return EmConfModeLocal
     */
    public EmConfModeLocal currDef() {
        return VodManager.getCurrDef(mVodStream);
    }


    protected void updatePausePlay() {
        mLlReplay.setVisibility(View.GONE);
        //开启或暂停共流播放
        if (isVodSecStreamShowBlack() && getState() != 336) {
            togglePausePlayImageWhenShowBlack();
        } else {
            //判断当前正在播放是否，去进行播放或暂停操作
            if (mVideoView.isPlaying()) {
                pausePlay();
            } else {
                if (!checkNetAvailable()) {
                    return;
                }
                // In state 336 a play tap reloads from the start as the replay button does; this
                // path returns before updatePausePlayImage, and so does a missing network.
                if (getState() == 336) {
                    changeState(330);
                    initVodParams();
                    updateVod(false);
                    return;
                } else {
                    startPlay();
                    changeState(332);
                    hideLoadingBar();
                }
            }
            updatePausePlayImage();
        }
    }

    @Override
    protected void updateTimeUI(String currentTime, String durationTime) {
        getBottomFunctionFragment().updateTime(currentTime, durationTime);
    }

    @Override
    protected void playCompleted() {
        super.playCompleted();
        mLlReplay.setVisibility(View.VISIBLE);
    }

    /**
     * isPlay mirrors the video view here; the show-black toggle reads isPlay instead of the view.
     */
    @Override
    public void updatePausePlayImage() {
        if (mVideoView.isPlaying()) {
            getBottomFunctionFragment().updatePausePlayImage(true);
            isPlay = true;
        } else {
            getBottomFunctionFragment().updatePausePlayImage(false);
            isPlay = false;
        }
    }

    /**
     * 只改变两个button的状态，不切换回第一路流
     */
    public void togglePausePlayImageWhenShowBlack() {
        if (!isPlay) {
            startWhenShowBlack();
        } else {
            pauseWhenShowBlack();
        }
    }

    @Override
    public void startWhenShowBlack() {
        super.startWhenShowBlack();
        getBottomFunctionFragment().updatePausePlayImage(true);
        isPlay = true;
    }

    @Override
    public void pauseWhenShowBlack() {
        super.pauseWhenShowBlack();
        getBottomFunctionFragment().updatePausePlayImage(false);
        isPlay = false;
    }

    @Override
    protected void onVideoViewPreared() {
    }

    /**
     * Expects mVodStream to be loaded, since it reads the first stream's definition; it also
     * clears the current position, the current value and the seek bar.
     */
    private void initVodParams() {
        isPlayFirst = true;
        VodManager.mCurrFirstDef = mVodStream.getFirstStreamDef();
        setCurrentPosition(0);
        setmCurrent(null);
        initSeekBarProgress();
    }

    /**
     * Looks up the saved record by program id. A new record stores the total time in seconds from
     * the stream. For an existing record, currPos 120 of 300 gives nextPos 121 and resumes at
     * 120000 ms, while currPos 299 or 300 gives nextPos 300 and starts from 0.
     */
    private void initHistoryVodRecord() {
        mRecord = new HistoryVodRecordDao().queryByPrgId(String.valueOf(VodManager.mTVodPrgBaseInfo.dwPrgId));
        if (mRecord == null) {
            mRecord = new HistoryVodRecord();
            mRecord.setDwPrgId(VodManager.mTVodPrgBaseInfo.dwPrgId);
            mRecord.setDwPrgAllDuration((int) mVodStream.totalTime);
        } else {
            int currPos = mRecord.getCurrPositon();
            int totalTime = mRecord.getDwPrgAllDuration();
            int nextPos = currPos < totalTime ? currPos + 1 : totalTime;
            //已播放到结尾时从头开始
            if (nextPos == totalTime) {
                setCurrentPosition(0);
            } else {
                setCurrentPosition(currPos * 1000);
            }
        }
    }

    /**
     * Only a running task that is not already cancelled is cancelled, with interruption of its
     * background thread.
     */
    private void cancelAsynTask(AsyncTask asyncTask) {
        if (asyncTask == null) {
            return;
        }
        if (!asyncTask.isCancelled() && asyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            asyncTask.cancel(true);
        }
    }

    /**
     * Static, with a weak reference, so the background fetch does not keep a finished screen
     * alive.
     */
    private static class VodInitAsyncTaskLoader extends AsyncTask<String, String, VodStream> {
        private WeakReference<VodVideoUI> wrf;

        private VodInitAsyncTaskLoader(VodVideoUI activity) {
            this.wrf = new WeakReference<VodVideoUI>(activity);
        }

        @Override
        protected VodStream doInBackground(String... params) {
            // Every early null here is handled by onPostExecute as a failed load that leaves the
            // screen.
            if (isCancelled()) {
                return null;
            }
            VodVideoUI activity = wrf.get();
            if (activity == null) {
                return null;
            }
            if (!NetWorkUtils.isAvailable(TruetouchApplication.getContext())) {
                return null;
            }

            String mVodStrame = null;
            try {
                // Any exception from the network fetch is printed and treated as a failed load.
                mVodStrame = VodManager.getJsonFromNet(activity.jsonPah);
            } catch (Exception e) {
                VodManager.printStackTrace(e);
                return null;
            }

            // A null or empty response counts as failure rather than being parsed.
            if (StringUtils.isNull(mVodStrame)) {
                return null;
            }
            return new VodStream().fromJson(mVodStrame);
        }

        @Override
        protected void onPostExecute(VodStream vodStream) {
            // Guards against delivering a result after cancellation, when the activity may already
            // be gone.
            if (isCancelled()) {
                return;
            }
            VodVideoUI activity = wrf.get();
            if (activity == null) {
                return;
            }

            if (vodStream == null) {
                // After 200 ms the VOD is quit through VodManager and the exception notice is
                // shown.
                activity.mHandler.postDelayed(()-> {
                    VodManager.doQuitVodAction();
                    PcToastUtil.Instance().showWithBackGround(R.string.skywalker_vod_exception_notice, R.drawable.vconf_share_common_background);
                }, 200);
                
                return;
            }

            activity.mVodStream = vodStream;
            // Must follow the mVodStream assignment because a new record reads the stream's
            // totalTime.
            activity.initHistoryVodRecord();//初始化历史记录

            VodManager.mCurrFirstDef = activity.mVodStream.getFirstStreamDef();
            activity.mVodSecStreamStartTime = activity.mVodStream.secStreamStartTime * 1000;
            // Times from the stream are seconds and are scaled to milliseconds; the long literal
            // keeps the product from overflowing int, so 3600 becomes 3600000.
            activity.duration = activity.mVodStream.totalTime * 1000L;
            // Refreshes the bottom function UI for the main stream, not the second stream.
            activity.updateVod(false);
        }
    }

}
