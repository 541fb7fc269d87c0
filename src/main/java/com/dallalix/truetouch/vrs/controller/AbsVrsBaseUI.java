/*
 * Base activity for live and on-demand video playback on an IjkVideoView: it starts, seeks, pauses
 * and resumes the player, shows a loading overlay and a seek bar, and auto-hides the top and
 * bottom control bars. Player info codes arrive through statusChanged, which updates the shared
 * mCurrentState and either schedules progress refresh or a delayed reconnect on mHandler. A single
 * handler drives the once-per-second progress tick (syncProgress), reconnects and delayed play
 * requests, and lifecycle callbacks pause, resume and release the player through onPausePlay,
 * onResumePlay and onDestroyPlay. Subclasses supply the URL, time display and stream switching.
 */
package com.dallalix.truetouch.vrs.controller;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.TTNotificationsManager;
import com.dallalix.truetouch.login.model.vrs.VrsStateMannager;
import com.dallalix.truetouch.notifications.EmNotifyType;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.constant.EmConfModeLocal;
import com.dallalix.truetouch.vrs.live.manager.LiveManager;
import com.dallalix.truetouch.vrs.vod.manager.VodManager;
import com.dallalix.truetouch.vrs.widget.IjkVideoView;
import com.dallalix.truetouch.widget.ptr.loading.ProgressDrawable;
import com.dallalix.vconf.sdk.log.KLog;
import com.pc.ui.animations.AnimationController;
import com.pc.utils.StringUtils;
import com.pc.utils.network.NetWorkUtils;
import com.pc.utils.toast.PcToastUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Subclasses must assign mVideoView, mLoadingBarLL and mLoadingBarText before registerListeners or
 * any play call, because these fields are used without null checks.
 */
public abstract class AbsVrsBaseUI extends TTActivity {
    protected static final int MESSAGE_RESTART_PLAY = 2;
    protected static final int MESSAGE_SHOW_PROGRESS = 1;
    protected final static String TAG = "AbsVrsBaseUI";

    /**
     * 视频播放控制
     */
    protected Timer mSwapTimer;// 缓冲超时定时器
    protected IjkVideoView mVideoView;  // 视频播放主视图容器
    protected boolean isPlay;// 是否播放
    /**
     * Offset in ms added to the player position when a second stream is playing, and subtracted
     * again before seeking, so the UI shows time on the full programme's scale.
     */
    protected int mVodSecStreamStartTime;  // 暂停时选中的时间（服务器百秒流）

    /**
     * Loading框控制
     */

    private ProgressDrawable mProgressDrawable; // 自定义loading效果
    protected View mLoadingBarLL;   // Loading 背景
    protected TextView mLoadingBarText; // Loading 显示文字

    /**
     * 判断播放时，播放页使用的属性(是否直播、播放UI，血条控制)
     */
    private boolean isDragging; // 正在拖动进度条
    private SeekBar mSeekBar;   // 拖动条
    public long duration;   // 当前播放url的全部时长
    private String mCurrent;// 当前播放url
    /**
     * Set by pausePlay and consumed by the next startPlay, which then skips its seek so the player
     * resumes from its own paused position.
     */
    private boolean mVodPause;  // 点播在用户点击任务栏暂停时，让intvideoview能自动回来；

    /**
     * 会议、接收、播放页面功能view的显隐属性
     */
    private final int AUTO_HIDE_DELAY_MILLIS = 5000;    // 功能背景自动隐藏的时间
    private final long TOGGLE_INTERVAL_TIME = 500;      // 上次点击时间和当前的时间
    private int mShortAnimTime;   // 动画过度时间
    protected long mLastTime;       // 功能背景显示隐藏时间记录毫秒值

    /**
     * 特殊情况判断状态类
     */
    private int mCurrentState = 330;    // 当前请求播放状态
    /**
     * While true, onResumePlay does nothing, so a resume before the first play request does not
     * touch the player.
     */
    protected boolean isPlayFirst = true;// true:未第一次播放
    /**
     * Captured in onPausePlay: 1 when the state was 335 at that moment, otherwise 0; onResumePlay
     * re-applies the pause when it is 1 and onRestart only shows loading when it is 0.
     */
    private int bgState;     // 后台时状态.0，点播；1，点播暂停
    private boolean isAutoReConnect = true;    // 是否自动重连
    private int autoConnectTime = 5*1000;// 自动重连的时间
    public boolean mSwitchScreaming;// 是否点击了清晰度切换
    /**
     * Read once when the activity is constructed; every live/on-demand branch in this class uses
     * this captured value.
     */
    private boolean isLive = LiveManager.isLiving();
    /**
     * Set when onPausePlay drops a queued WHAT_PLAYVIEDO request, so onResumePlay issues that play
     * instead of only resuming the player.
     */
    private boolean hasRemoveMsgWhatPlay;   // 在onpause时，请求播放，在onresume时再请求播放界面

    /**
     * 视频回调或UI参数变化监听
     */
    protected boolean isAutoHide = true;               // 是否自动隐藏title和bottom
    protected boolean mIsVisibleFunctionView= true;   // 顶部和底部显示状态

    /********************************定义消耗码*****************************/
    private final int WHAT_PLAYVIEDO = 2403;
    protected final long TO_PLAY_DELAY_MILLIS = 1000;

    /**
     * 主线程消息处理器：刷新进度、重连播放、请求播放
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) {
                return;
            }
            int what = msg.what;
            // The progress tick re-queues itself only while the user is not dragging;
            // hideFunctionview and the drag start remove it to stop the loop.
            if (what == MESSAGE_SHOW_PROGRESS) {
                long position = syncProgress();
                if (!isDragging) {
                    Message message = obtainMessage(MESSAGE_SHOW_PROGRESS);
                    if (isVodSecStreamShowBlack()) {
                        sendMessageDelayed(message, 1000);
                    } else {
                        // Aligns the next tick to the next whole second, e.g. position 12345 ms
                        // gives a delay of 655 ms so the following read lands near 13000.
                        sendMessageDelayed(message, 1000 - position % 1000);
                        updatePausePlayImage();
                    }
                }
            } else if (what == MESSAGE_RESTART_PLAY) {
                // Forcing state 331 makes startPlay set the URI again even when the path has not
                // changed.
                mCurrentState = 331;
                startPlay();
                updatePausePlayImage();
            } else if (what == WHAT_PLAYVIEDO) {
                startPlay();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The native libraries must be loaded before any IjkMediaPlayer is created;
        // native_profileBegin here is paired with native_profileEnd in onDestroy.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");

        mSwitchScreaming = false;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void initComponentValue() {
        ImageView mProgressImageView = (ImageView) findViewById(R.id.iv_progress);
        if (mProgressImageView != null) {
            mProgressDrawable = new ProgressDrawable();
            mProgressImageView.setImageDrawable(mProgressDrawable);
            mProgressDrawable.start();
        }
    }

    @Override
    public void registerListeners() {
        super.registerListeners();

        /**
         * ijkvideoView播放状态回调
         */
        mVideoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
                // The info code is passed to statusChanged and the event is reported as handled by
                // returning true.
                statusChanged(i);
                return true;
            }
        });
    }
    /*************************************************播放控制***************************************************/
    // 播放url
    protected void startPlay() {
        String currPlayingPath = getCurrPlayingPath();
        // With no URL the current live or on-demand session is quit and a toast is shown instead
        // of playing.
        if (StringUtils.isNull(currPlayingPath)) {
            if (!isLive) {
                VodManager.doQuitVodAction();
            } else {
                LiveManager.doQuitLiveAction();
            }
            PcToastUtil.Instance().showCustomLongToast("Empty URL");
            return;
        }

        if (!checkNetAvailable()) {
            return;
        }

        // Never taken while isVodSecStreamShowBlack returns false; otherwise it would hand over to
        // the black-screen path unless the state is 336.
        if (isVodSecStreamShowBlack() && mCurrentState != 336) {

            startWhenShowBlack();
            return;
        }

        // A new URI is only set for a different path or after state 331, so repeated calls for the
        // same stream just seek and start; the SSO token goes in a Cookie header.
        if(!(currPlayingPath.equals(mCurrent)) || mCurrentState == 331) {
            mVideoView.setRender(IjkVideoView.RENDER_TEXTURE_VIEW);// 重新设置textureView视图

            Map<String, String> header = new HashMap<>();
            String cookie = "SSO_COOKIE_KEY=" + VrsStateMannager.instance().getToken();
            header.put("Cookie", cookie);
            mVideoView.setVideoURI(Uri.parse(currPlayingPath), header);// 设置新url
            mCurrent = currPlayingPath;
            mVodPause = false;
        }

        if (isLive) {// 当前直播---每次seekto和播放参数都为零才能正常显示
            mVideoView.seekTo(0);// 毫秒单位
        } else {// 当前点播---重新播放特殊优化(kpxvideox重新播放初始参数为零)
            int seekToPosition = getSeekToPosition(currentPosition);
            // After a user pause the seek is skipped once and the flag cleared; otherwise
            // on-demand seeks to currentPosition mapped by getSeekToPosition.
            if (mVodPause) {
                mVodPause = false;
            } else {
                mVideoView.seekTo(seekToPosition);// 毫秒单位
            }
        }

        // startWhenShowBlack sets RENDER_NONE, so a render view is restored here before start or
        // no picture would be drawn.
        if (mVideoView.mCurrentRender == IjkVideoView.RENDER_NONE) {
            mVideoView.setRender(IjkVideoView.RENDER_TEXTURE_VIEW);
        }

        // The loading overlay stays up until statusChanged hides it after the player reports
        // progress.
        showLoadingBar(null);
        mVideoView.start();
    }

    /**
     * 延迟播放（可用于网络不好的情况）
     * @param time 需要延迟毫秒数
     */
    protected void playVideoDelay(long time) {
        // Removing a pending request first keeps at most one delayed play queued, and only the
        // latest delay counts.
        mHandler.removeMessages(WHAT_PLAYVIEDO);
        mHandler.sendEmptyMessageDelayed(WHAT_PLAYVIEDO, time);
    }

    /**
     * 播放画面已经勾画
     */
    protected abstract void onVideoViewPreared();

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On returning from the background while not user-paused, loading is shown until onResume
        // restarts the player.
        if (bgState == 0
                && !isVodSecStreamShowBlack()) {
            showLoadingBar(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-arms the 5000 ms auto-hide, then resumes the player, then clears the live and
        // on-demand notifications.
        delayedHide();  // 延迟功能视图
        onResumePlay(); // 用户显示当前视频界面时，自动播放
        /* 当从通知栏直接回到VrsPlaybackPlayerActivity自动取消vconf的通知 */
        TTNotificationsManager
                .cancelNotification(this,"", EmNotifyType.vconfLive.type);
        TTNotificationsManager
                .cancelNotification(this,"", EmNotifyType.vconfVod.type);
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPausePlay();  // 用户不显示当前视频界面时，自动暂停
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mProgressDrawable != null) {
            mProgressDrawable.stop();
        }

        // Releases timer, handler messages and player before ending the native profile started in
        // onCreate.
        onDestroyPlay();
        IjkMediaPlayer.native_profileEnd();
    }

    /**
     * 改变当前状态
     * @param state 当前播放主动请求状态
     */
    protected void changeState(int state) {
        mCurrentState = state;
    }

    /**
     * 返回当前状态
     * @return 当前播放主动请求状态
     */
    protected int getState() {
        return mCurrentState;
    }

    /**
     * 开始Loading框 和 自己定义缓冲超时
     * @param msgId 缓冲显示字段
     */
    protected void startSwapProgressBar(int msgId) {
        // Any previous timer is cancelled first so only one 30 s buffering timeout is live at a
        // time.
        cancelSwapTimer();

        mSwapTimer = new Timer();
        mSwapTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Timer callbacks run on a background thread, so view changes and statusChanged
                // are moved to the UI thread; status 331 then takes the reconnect path.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingBar();
                        //取消缓冲
                        statusChanged(331);
                    }
                });
            }
        }, 30 * 1000);
        // 正在直播
        showLoadingBar(getString(msgId));
    }

    /**
     * 取消缓冲超时定时器
     */
    public void cancelSwapTimer() {
        // No-op when no timer exists; otherwise also hides the loading overlay.
        if (mSwapTimer == null) return;
        hideLoadingBar();
        mSwapTimer.cancel();
        mSwapTimer = null;
    }

    /**************************************会议、接收、播放页面功能view的显隐(以点播为参照)*******************************************/
    /*********************视图切换*********************/
    // 改变顶部和底部状态
    public void toggleFunctionview() {
        // Debounces taps: a toggle within 500 ms of the last one is ignored.
        if (System.currentTimeMillis() - TOGGLE_INTERVAL_TIME < mLastTime)
            return;
        if (mIsVisibleFunctionView)
            hideFunctionview();
        else
            showFunctionView();
        mLastTime = System.currentTimeMillis();
    }

    /**
     * 隐藏顶部和底部
     */
    public void hideFunctionview() {
        // For on-demand the progress tick is stopped while the controls are hidden, since the seek
        // bar is not visible.
        if (!isLive) {// 点播、回放
            if (!isVodSecStreamShowBlack())
                mHandler.removeMessages(MESSAGE_SHOW_PROGRESS);// 不让mHandler发消息了
        }

        mIsVisibleFunctionView = false;
        onFunctionViewVisibilityChange(false);   // 改变顶部和底部状态
    }

    /**
     * 显示顶部和底部
     */
    public void showFunctionView() {
        if (!isLive) {// 点播、回放
            if (!isVodSecStreamShowBlack())
                updatePausePlayImage();// 启用mHandler操作

            // Restarts the progress tick only if none is queued and the state is neither 336 nor
            // the initial 330.
            boolean b = !mHandler.hasMessages(MESSAGE_SHOW_PROGRESS);
            if (b & mCurrentState != 336
                    && mCurrentState != 330)
                mHandler.sendEmptyMessage(MESSAGE_SHOW_PROGRESS);       //mHandler执行刷新控件消息
        }
        mIsVisibleFunctionView = true;
        onFunctionViewVisibilityChange(true);
    }
    /**
     * 显示/隐藏顶部和底部状态后延迟msec隐藏
     *
     * @param msec
     */
    protected void delayedHide(int msec) {
        // With auto-hide off the pending hide is only cancelled; otherwise it is replaced so the
        // delay restarts from now.
        if (!this.isAutoHide) {
            mHandler.removeCallbacks(mHideRunnable);
            return;
        }
        mHandler.removeCallbacks(mHideRunnable);
        mHandler.postDelayed(mHideRunnable, msec);
    }

    /**
     * 点击控制背景视图之后，界面没有触发隐藏命令，统一由此方法进行控制，业务逻辑具体到activity内开发
     */
    private Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            // Skips hiding when the controls are already hidden, avoiding a repeat fade-out.
            if (!mIsVisibleFunctionView)
                return;

            hideFunctionview();
        }
    };

    /**
     * 显示/隐藏顶部和底部状态后延迟AUTO_HIDE_DELAY_MILLIS隐藏
     */
    public void delayedHide() {
        delayedHide(AUTO_HIDE_DELAY_MILLIS);
    }

    /*********************进度控制*********************/
    public void setAutoHide(boolean auto) {
        isAutoHide = auto;
    }

    protected abstract void switchStream();

    /**
     * 顶部和底部显隐之后延迟功能需在onFunctionViewVisibilityChange中定义UI控件显隐功能
     */
    public void onFunctionViewVisibilityChange(final boolean isVisibleFunctionView) {
        // The system short animation time is loaded lazily; both views must exist in the layout or
        // this throws.
        if (mShortAnimTime == 0)
            mShortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
        View topFunctionView = findViewById(R.id.topFunctionView);
        View bottomFunctionView = findViewById(R.id.bottomFunction_Frame);
        AnimationController ac = new AnimationController();
        if (isVisibleFunctionView) {
            if (topFunctionView.getVisibility() != View.VISIBLE)
                ac.slideFadeIn(topFunctionView, mShortAnimTime, 0, false, true, false, false);

            if (bottomFunctionView.getVisibility() != View.VISIBLE)
                ac.slideFadeIn(bottomFunctionView, mShortAnimTime, 0, false, false, false, true);
        } else {
            if (topFunctionView.getVisibility() != View.GONE)
                ac.slideFadeOut(topFunctionView, mShortAnimTime, 0, false, true, false, false);

            if (bottomFunctionView.getVisibility() != View.GONE)
                ac.slideFadeOut(bottomFunctionView, mShortAnimTime, 0, false, false, false,
                        true);

        }
        if (isVisibleFunctionView) { // 顶部和底部完全显示时才延迟隐藏
            if (isAutoHide)
                delayedHide();
        }
    }

    /**
     * 根据时间移动视频,进度条移动,界面刷新
     *
     * @param msec
     */
    /*********************进度控制*********************/
    private int currentPosition;
    public void seekTo(int msec) {
        // currentPosition is stored before the network check so a later startPlay still seeks to
        // the requested time.
        currentPosition = msec;
        if (!checkNetAvailable()) return;

        // While playing, the player is seeked directly (offset for a second stream); otherwise
        // startPlay opens or restarts the stream and seeks to currentPosition.
        if (isVodSecStreamPlaying()) {
            if (!isVodSecStreamShowBlack()) {
                if (mVideoView.isPlaying() && isPlay) {
                    mVideoView.seekTo(getSeekToPosition(msec));    // 正在播放中直接跳转到指定的时间
                } else {
                    startPlay();
                }
            } else {
                startWhenShowBlack();
            }
        } else {
            if (mVideoView.isPlaying() && isPlay) {
                mVideoView.seekTo(msec);    // 正在播放中直接跳转到指定的时间
            } else {
                startPlay();
            }
        }
    }

    /**
     * 刷新时间显示
     *
     * @param currTime 当前时间
     * @param totalTime 总时长，可为null
     **/
    protected abstract void updateTimeUI(String currTime, String totalTime);

    // 调整时间和控制条,点播和回放显示ui，用于pause按钮immediately 呈现
    public int getCurrentPosition() {
        if (!isLive) {
            // Besides returning it, this refreshes the shared currentPosition field that startPlay
            // and onResumePlay seek to.
            if (mCurrentState == 336) {
                return (int) getDuration();
            }

            if (-1 != mVideoView.getDuration()) { // 播放中
                if (isVodSecStreamPlaying()) {
                    if (!isVodSecStreamShowBlack()) {
                        currentPosition = mVideoView.getCurrentPosition() + mVodSecStreamStartTime;
                    } else {
                        currentPosition = getSeekBarPosition();
                    }
                } else {// 没有执行seekto到不是服务器百秒流
                    currentPosition = mVideoView.getCurrentPosition();
                    // Player position can run past its reported duration, so it is capped to keep
                    // the seek bar within range.
                    if (currentPosition > mVideoView.getDuration()) {
                        currentPosition = mVideoView.getDuration();
                    }
                }
            } else {
                // Duration -1 means the player has no length yet, so the seek bar's position is
                // used.
                currentPosition = getSeekBarPosition();
            }
        }else { // 实时播放时每次seekto其位置参数为零，然后界面显示也为零才能正常显示。
            // Live streams report -1 so no meaningful time is shown.
            currentPosition = -1;
        }

        return currentPosition;
    }

    /**
     * 根据页面显示调整ijkvideo播放跳转的时间
     *
     * @param position 返回seekto的指定参数
     * @return
     */
    private int getSeekToPosition(int position) {
        // For a second stream the page time is shifted to player time, e.g. start 60000 and
        // position 90000 give a seek to 30000.
        int currentPosition = position;
        if (isVodSecStreamPlaying()) {
            currentPosition = position - mVodSecStreamStartTime;
        }
        return currentPosition;
    }

    /**
     * 移动提度条显示时间
     *
     * @return
     */
    public int getSeekBarPosition() {
        int currentPosition = -1;
        // Progress is on a 0..1000 scale; zero progress returns -1, otherwise e.g. duration 600000
        // and progress 250 give 150000.
        if (mSeekBar != null && (mSeekBar.getProgress() != 0)) {
            currentPosition = (int) (getDuration() * mSeekBar.getProgress() * 1L / 1000);
        }
        return currentPosition;
    }

    // pause、stop按钮immediately 呈现
    protected void updatePausePlayImage() {
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
    }

    public void setmCurrent(String url) {
        mCurrent = url;
    }

    /**
     * 何时启动黑屏
     *
     * @return
     */
    protected boolean isVodSecStreamShowBlack() {
        // Raises currentPosition to the second stream's start time when that stream is playing;
        // the result is false in every case.
        if (isVodSecStreamPlaying()) {
            if (currentPosition < mVodSecStreamStartTime) {
                currentPosition = mVodSecStreamStartTime;
            }
        }
        return false;
    }

    /**
     * True only for on-demand when VodManager.mCurrSecStream is non-null and true.
     */
    private boolean isVodSecStreamPlaying(){
        if (isLive) return false;
        if (VodManager.mCurrSecStream == null) return false;
        if (VodManager.mCurrSecStream) return true;
        return false;
    }
    /**
     * 获取总时间
     *
     * @return
     */
    public long getDuration() {
        // On-demand returns the duration field as last set; live refreshes it from the player
        // whenever the player length is not -1.
        if (!isLive) {// 点播
            return duration;
        }

        if (-1 != mVideoView.getDuration()) {
            duration = mVideoView.getDuration();
        }
        return duration;
    }

    /**
     * 拖动进度条监听
     */
    private final SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        public void onProgressChanged(SeekBar arg0, int progress, boolean fromuser) {
            if (!fromuser) {
                return;
            }
            mVodPause = false;

            // Preview only: e.g. duration 600000 and progress 500 show 00:05:00 while the seek
            // happens on release.
            int newposition = (int) (getDuration() * progress * 1.0 / 1000); // 拖动进度条的时间
            String time = generateTime(newposition);
            updateTimeUI(time, null);
        }

        public void onStartTrackingTouch(SeekBar bar) {
            // Stops progress ticks and auto-hide so neither moves the bar or hides the controls
            // mid-drag.
            isDragging = true;
            mHandler.removeMessages(MESSAGE_SHOW_PROGRESS);
            mHandler.removeCallbacks(mHideRunnable);
            setAutoHide(false);
        }

        public void onStopTrackingTouch(SeekBar bar) {
            long duration = getDuration();
            // Converts the final progress to ms, seeks, then restarts the tick after 1 s and
            // re-arms auto-hide.
            long newposition = (duration * bar.getProgress() * 1L) / 1000L;
            seekTo((int) newposition);
            mHandler.removeMessages(MESSAGE_SHOW_PROGRESS);
            isDragging = false;
            mHandler.sendEmptyMessageDelayed(MESSAGE_SHOW_PROGRESS, 1000);

            setAutoHide(true);
            delayedHide();
        }
    };

    public void setOnSeekBarChangeListener(SeekBar seekBar) {
        if (seekBar != null) {
            mSeekBar = seekBar;
            // Max 1000 is the scale used by syncProgress, getSeekBarPosition and the drag
            // listener.
            mSeekBar.setMax(1000);
            // 拖动进度条监听
            mSeekBar.setOnSeekBarChangeListener(mSeekListener);
        }
    }

    /**
     * 进度条归零
     */
    public void initSeekBarProgress() {
        if (mSeekBar != null)
            mSeekBar.setProgress(0);
    }

    /**
     * 同步进度的参数、继而调整进度条的变量(mSeekbar的进度)
     *
     * @return
     */
    private long syncProgress() {
        // Returns 0 while dragging or with no known duration, which leaves the bar untouched and
        // makes the caller's next tick about 1 s later.
        if (isDragging) {
            return 0;
        }

        long position = getCurrentPosition();
        long duration = getDuration();
        if (duration <= 0)
            return 0;

        // Black-screen branch: advances the position by 1 s per tick and calls startPlay once it
        // is left.
        if (isVodSecStreamShowBlack() && isPlay) {
            position += 1000;
            currentPosition = (int) position;
            if (!isVodSecStreamShowBlack()) {
                startPlay();
            }
        }

        if (mSeekBar != null) {
            // e.g. position 150000 of 600000 gives progress 250; buffer percentage 40 gives
            // secondary progress 400.
            mSeekBar.setProgress((int) (position * 1000 / duration));
            int percent = mVideoView.getBufferPercentage();
            mSeekBar.setSecondaryProgress(percent * 10);
        }

        String currTime = generateTime(position);
        String totalTime = generateTime(duration);
        updateTimeUI(currTime, totalTime);

        return position;
    }

    /**
     * 格式化时间显示
     *
     * @param time
     * @return
     */
    private String generateTime(long time) {
        // Milliseconds become HH:MM:SS, e.g. 3725000 gives 3725 s and 01:02:05; hours are not
        // wrapped.
        int totalSeconds = (int) (time / 1000);
        int currentHour = (totalSeconds / 3600);
        int currentMinute = (totalSeconds / 60) % 60;
        int currentSecond = (totalSeconds) % 60;
        return String.format("%02d:%02d:%02d", currentHour, currentMinute, currentSecond);
    }

    private String getFormatSize(int speed) {
        String size = "";
        long speedLong = speed;
        // Under 1024 keeps the unit Kb/s, 2048 gives 2KB/s, and values from 1024*1024*1024 up or
        // negative give an empty string.
        if (speedLong >= 0 && speedLong < (1024)) {
            size = speedLong + "Kb/s";

        } else if (speedLong >= (1024) && speedLong < (1024 * 1024)) {
            size = Long.toString(speedLong / (1024)) + "KB/s";

        } else if (speedLong >= (1024 * 1024) && speedLong < (1024 * 1024 * 1024)) {
            size = Long.toString(speedLong / (1024 * 1024)) + "MB/s";
        }
        return size;
    }

    /**
     * 是否有网络
     *
     * @return
     */
    protected boolean checkNetAvailable() {
        // Without the error view in the layout this reports no network; otherwise it shows or
        // hides that view to match connectivity.
        View netErrorView = findViewById(R.id.ll_net_error);
        if (netErrorView == null) {
            return false;
        }

        if (NetWorkUtils.isAvailable(this)) {
            netErrorView.setVisibility(View.GONE);
            return true;
        } else {
            netErrorView.setVisibility(View.VISIBLE);
            return false;
        }
    }

    /********************************************播放界面显示控制**********************************************/
    /**
     * onStopPlay:暂停请求播放
     */
    public synchronized void onStopPlay() {
        // Only pauses when the player is actually playing.
        if (mVideoView != null && mVideoView.isPlaying()) {
            pausePlay();
            updatePausePlayImage();
        }
    }

    /**
     * onContinuePlay:继续请求播放
     */
    public synchronized void onContinuePlay() {
        // Live resumes as not user-paused; on-demand also requires isAvailable() before
        // restarting.
        if (isLive) {
            bgState = 0;
            boolean complete = mVideoView.isPlaying();
            if (!complete) {
                startPlay();
                updatePausePlayImage();
            }
        } else {
            boolean labe = mVideoView.isPlaying();
            if (!labe && isAvailable()) {
                startPlay();
                updatePausePlayImage();
            }
        }
    }

    /**
     * showLoadingBar:开启定义的Loading动画.
     *
     * @param como 要显示内容
     */
    public void showLoadingBar(String como) {
        // 8 is View.GONE; a null text hides the label and shows only the animation.
        if (8 == mLoadingBarLL.getVisibility()) {
            mLoadingBarLL.setVisibility(View.VISIBLE);
        }

        if (como != null) {
            mLoadingBarText.setText(como);
            if (8 == mLoadingBarText.getVisibility()) mLoadingBarText.setVisibility(View.VISIBLE);
        } else {
            if (mLoadingBarText.getVisibility() == View.VISIBLE) {
                mLoadingBarText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * hideLoadingBar:隐藏loading动画.
     */
    public void hideLoadingBar() {
        if (mLoadingBarLL.getVisibility() == View.VISIBLE) {
            mLoadingBarLL.setVisibility(View.GONE);
        }
    }

    /**
     * 点击暂停键
     */
    public void pausePlay() {
        // State 335 marks a user pause, which statusChanged keeps and onPausePlay records in
        // bgState; the position is cached before pausing.
        mCurrentState = 335;
        getCurrentPosition();
        mVodPause = true;
        mVideoView.pause();
    }

    /**
     * 暂停播放视频
     */
    public void onPausePlay() {
        // A queued play request is dropped while in the background and remembered so onResumePlay
        // can replay it.
        if (mHandler.hasMessages(WHAT_PLAYVIEDO)) {
            mHandler.removeMessages(WHAT_PLAYVIEDO);
            hasRemoveMsgWhatPlay = true;
        }

        bgState = mCurrentState != 335 ? 0 : 1;
        getCurrentPosition();
        if (isVodSecStreamShowBlack()) {
            mHandler.removeMessages(MESSAGE_SHOW_PROGRESS);
            return;
        }

        mVideoView.onPause();
    }

    /**
     * 恢复暂停的m播放视频，活动活动窗口
     */
    public void onResumePlay() {
        // A dropped play request is replayed in full; otherwise the render view is re-set, the
        // player resumed and seeked (0 for live).
        if (isPlayFirst) return;

        /* 暂停期间取消过播放请求时重新请求播放 */
        if (hasRemoveMsgWhatPlay) {
            hasRemoveMsgWhatPlay = false;
            startPlay();
        } else {
            if (isVodSecStreamShowBlack()) {
                if (bgState == 0) {
                    startWhenShowBlack();
                }
                return;
            }

            mVideoView.setRender(IjkVideoView.RENDER_TEXTURE_VIEW);// 重新设置textureView视图
            mVideoView.onResume();
            if (isLive) {
                mVideoView.seekTo(0);
            } else {
                mVideoView.seekTo(getSeekToPosition(currentPosition));
            }
        }

        /* 进入后台前处于暂停状态 */
        if (bgState != 0) {
            // When the user had paused before the activity went to the background, the pause is
            // applied again after resuming.
            pausePlay(); // pause user
        }
    }

    /**
     * 进度条为零且播放的状态时，刷新播放黑屏函数
     */
    public void startWhenShowBlack() {
        // Pauses with no render view, hides loading and clears mCurrent so the next startPlay sets
        // the URI again; the progress tick then keeps time moving.
        if (isVodSecStreamShowBlack()) {
            mVideoView.onPause();
            mVideoView.setRender(IjkVideoView.RENDER_NONE);// 停止播放，显示黑屏
            hideLoadingBar();
            mCurrent = null;
            if (!mHandler.hasMessages(MESSAGE_SHOW_PROGRESS)) {
                mHandler.sendEmptyMessage(MESSAGE_SHOW_PROGRESS);   //mHandler执行刷新控件消息
            }
        }
    }

    public void pauseWhenShowBlack() {
        // Marks the pause as a user pause and stops the tick that would otherwise advance the
        // time.
        if (isVodSecStreamShowBlack()) {
            mCurrentState = 335;
            getCurrentPosition();
            mHandler.removeMessages(MESSAGE_SHOW_PROGRESS);   //mHandler停止刷新控件消息
        }
    }

    /**
     * 点击回退键或返回桌面之后;销毁定时器，播放mHandler线程，释放IjkMediaPlayer
     */
    public void onDestroyPlay() {
        // Passing null removes every message and callback, including reconnects and the hide
        // runnable.
        cancelSwapTimer();
        mHandler.removeCallbacksAndMessages(null);
        mVideoView.stopPlayback();
    }

    /**
     * 播放结束回调此方法
     */
    protected void playCompleted() {
    }

    /**
     * 码流改变时处理
     */
    protected abstract void playSelectedDef(EmConfModeLocal mode);

    /**
     * 源码流，清晰，流畅切换
     * @param isHd 源、标清切换
     */
    protected abstract void playSelectedSrc(boolean isHd);

    /**
     * 播放状态变化处理
     *
     * @param newStatus 播放返回码值
     */
    public void statusChanged(final int newStatus) {
        // Codes are grouped: 336, then 332/701, then the set that includes 3, then -10000, then
        // the set that includes 331; other codes are only logged.
        KLog.p(2, "statusChanged: " + newStatus);
        if (newStatus == 336) {
            // If the player length is below the stored position the code is handled as 331, which
            // reconnects instead of finishing.
            if (mVideoView.getDuration() < currentPosition) {
                statusChanged(331);

                return;
            }

            mCurrentState = 336;

            cancelSwapTimer();  // 取消缓冲定时器
            hideLoadingBar();   // 隐藏loadingbar

            playCompleted();
            if (!isLive) {
                mHandler.removeMessages(MESSAGE_SHOW_PROGRESS);// 不让mHandler发消息了

                // On-demand completion fills the bar to 1000 and shows the duration as both
                // current and total time.
                currentPosition = (int) duration;
                mSeekBar.setProgress(1000);
                String currentTime = generateTime(duration);
                String duration_Time = generateTime(duration);

                updateTimeUI(currentTime, duration_Time);
                updatePausePlayImage();// 启用mHandler操作
            }
            return;
        }

        // Both codes set state 332 and show loading without text.
        if(newStatus == 332 ||
                newStatus == 701){
            mCurrentState = 332;
            showLoadingBar(null);
            return;
        }

        if(newStatus == 3    //播放画面已经勾画
                || newStatus == 334
                || newStatus == 333
                || newStatus == 702
                || newStatus == 335){

            // A user pause (335) is kept; 333 triggers the subclass callback and duration refresh;
            // other codes set 334, drop a pending reconnect and clear the switch flag.
            if (mCurrentState == 335) {
                mCurrentState = 335;
            } else if (newStatus == 333) {
                onVideoViewPreared();
                duration = getDuration();// 更新总时长

            } else {
                mCurrentState = 334;
                if (mHandler.hasMessages(MESSAGE_RESTART_PLAY)) {
                    mHandler.removeMessages(MESSAGE_RESTART_PLAY);
                }
                mSwitchScreaming = false;
            }

            // After 500 ms the timeout and loading overlay are cleared, and for on-demand with
            // visible controls the progress tick starts if not queued.
            mHandler.postDelayed(() -> {
                cancelSwapTimer();  // 取消缓冲定时器
                hideLoadingBar();   // 隐藏loadingbar
                if (mIsVisibleFunctionView && !isLive) {
                    updatePausePlayImage();// 启用mHandler操作
                    if (!mHandler.hasMessages(MESSAGE_SHOW_PROGRESS)) {
                        mHandler.sendEmptyMessage(MESSAGE_SHOW_PROGRESS);   //mHandler执行刷新控件消息
                    }
                }
            }, 500);
            return;
        }

        // A pending stream switch is reported as failed; with network, loading is shown and a
        // restart is queued after autoConnectTime, 5000 ms.
        if (newStatus == -10000) {
            if (mSwitchScreaming) {
                mSwitchScreaming = false;
                KLog.p(2, "switch stream failed!");
                PcToastUtil.Instance().showCustomShortToast(R.string.skywalker_change_failed);
            }
            mCurrentState = 331;
            // 重连
            if (checkNetAvailable()) {  // 是否有网络
                KLog.p(2, "try reconnnecting...");
                showLoadingBar(null);
                if (isAutoReConnect) {
                    mHandler.sendEmptyMessageDelayed(MESSAGE_RESTART_PLAY, autoConnectTime);
                }
            }
            return;
        }

        // Same reconnect as -10000, except it returns early in the black-screen case.
        if (newStatus == 331 || newStatus == 1 || newStatus == -1004 || newStatus == -1007
                || newStatus == -1010 || newStatus == -110 || newStatus == 100) {
            if (mSwitchScreaming) {
                mSwitchScreaming = false;
                KLog.p(2, "switch stream failed!");
                PcToastUtil.Instance().showCustomShortToast(R.string.skywalker_change_failed);
            }
            if (isVodSecStreamShowBlack()) {
                KLog.p(2, "isVodSecStreamShowBlack");
                return;
            }
            mCurrentState = 331;
            // 重连
            if (checkNetAvailable()) {  // 是否有网络
                KLog.p(2, "try reconnnecting...");
                showLoadingBar(null);
                if (isAutoReConnect) {
                    mHandler.sendEmptyMessageDelayed(MESSAGE_RESTART_PLAY, autoConnectTime);
                }
            }
        }
    }

    /**
     * Subclasses return the URL to play; a null or empty value makes startPlay quit the session.
     */
    protected abstract String getCurrPlayingPath();
}
