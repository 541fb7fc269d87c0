/*
 * Wraps one IjkMediaPlayer at a time together with an optional TextureView surface. It tracks both
 * the state the player has reached and the state the caller asked for. Calls to start, pause and
 * seekTo that arrive before preparation finishes are stored in mTargetState and mSeekWhenPrepared,
 * then applied in the prepared callback. The surface and the player may appear in either order,
 * and whichever comes second attaches the surface. openVideo releases any previous player first,
 * and onResume reopens the saved URI if the player has been released.
 */
package com.dallalix.truetouch.vrs.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import java.io.IOException;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 直播/点播视频播放视图：持有IjkMediaPlayer及其渲染视图(TextureView)。
 * 播放器的状态都经OnInfoListener报给界面(AbsVrsBaseUI.statusChanged)：
 * 准备完成报333，播放结束报336，出错报错误码what，其余info原样转发。
 */
public class IjkVideoView extends FrameLayout {

    public static final int RENDER_NONE = 0;
    public static final int RENDER_TEXTURE_VIEW = 2;

    /**
     * Sent through the info listener in place of the player's own prepared and completion events.
     */
    public static final int STATUS_PREPARED = 333;
    public static final int STATUS_COMPLETED = 336;

    /**
     * States for mCurrentState, what the player has reached, and mTargetState, what the caller
     * asked for.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_COMPLETED = 5;

    /** 当前渲染方式(RENDER_NONE: 黑屏, RENDER_TEXTURE_VIEW: TextureView) */
    public int mCurrentRender = RENDER_NONE;

    private Uri mUri;
    private Map<String, String> mHeaders;
    private IjkMediaPlayer mMediaPlayer;
    private TextureView mRenderView;
    private Surface mSurface;
    private int mCurrentState = STATE_IDLE;
    private int mTargetState = STATE_IDLE;
    private long mSeekWhenPrepared;
    private IMediaPlayer.OnInfoListener mOnInfoListener;

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        mOnInfoListener = l;
    }

    /** 设置渲染方式：RENDER_NONE移除渲染视图(黑屏)，其他值重建TextureView */
    public void setRender(int render) {
        // The old view's surface is released and unhooked from the player before a new view is
        // built.
        if (mRenderView != null) {
            removeView(mRenderView);
            mRenderView = null;
            releaseSurface();
        }
        mCurrentRender = render;
        if (render == RENDER_NONE) {
            return;
        }
        mRenderView = new TextureView(getContext());
        mRenderView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture st, int width, int height) {
                mSurface = new Surface(st);
                if (mMediaPlayer != null) {
                    mMediaPlayer.setSurface(mSurface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture st, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
                releaseSurface();
                // Returning true lets the TextureView release the SurfaceTexture itself, after the
                // Surface wrapper has been freed.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture st) {
            }
        });
        addView(mRenderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    private void releaseSurface() {
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(null);
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
    }

    public void setVideoURI(Uri uri, Map<String, String> headers) {
        mUri = uri;
        mHeaders = headers;
        // A new URI starts from the beginning, so any pending seek is dropped.
        mSeekWhenPrepared = 0;
        openVideo();
    }

    private void openVideo() {
        // Without a URI, for example in onResume before any setVideoURI, there is nothing to open.
        if (mUri == null) {
            return;
        }
        // mTargetState is kept, so a start requested earlier still runs once the new player is
        // prepared.
        release(false);
        final IjkMediaPlayer player = new IjkMediaPlayer();
        mMediaPlayer = player;
        player.setOnPreparedListener(mp -> {
            mCurrentState = STATE_PREPARED;
            notifyInfo(STATUS_PREPARED, 0);
            // Example: seekTo(5000) while preparing stores 5000; it is applied here, and seekTo
            // clears it because the state is now prepared.
            if (mSeekWhenPrepared != 0) {
                seekTo((int) mSeekWhenPrepared);
            }
            if (mTargetState == STATE_PLAYING) {
                start();
            }
        });
        player.setOnCompletionListener(mp -> {
            mCurrentState = STATE_COMPLETED;
            mTargetState = STATE_COMPLETED;
            notifyInfo(STATUS_COMPLETED, 0);
        });
        // The player's own error code reaches the listener as what, together with extra.
        player.setOnErrorListener((mp, what, extra) -> {
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            notifyInfo(what, extra);
            return true;
        });
        player.setOnInfoListener((mp, what, extra) -> {
            notifyInfo(what, extra);
            return true;
        });
        // If setRender already produced a surface, it is attached now; otherwise
        // onSurfaceTextureAvailable attaches it later.
        if (mSurface != null) {
            player.setSurface(mSurface);
        }
        try {
            player.setDataSource(getContext(), mUri, mHeaders);
        } catch (IOException e) {
            // A data source that fails to open reports MEDIA_ERROR_UNKNOWN by the same path as
            // player errors, and the player is never prepared.
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            notifyInfo(IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return;
        }
        player.prepareAsync();
        // PREPARING keeps start, pause and seekTo away from the player until the prepared
        // callback.
        mCurrentState = STATE_PREPARING;
    }

    private void notifyInfo(int what, int extra) {
        if (mOnInfoListener != null) {
            mOnInfoListener.onInfo(mMediaPlayer, what, extra);
        }
    }

    private boolean isInPlaybackState() {
        // True only with a player that is prepared, playing, paused or completed.
        return mMediaPlayer != null && mCurrentState != STATE_ERROR
                && mCurrentState != STATE_IDLE && mCurrentState != STATE_PREPARING;
    }

    public void start() {
        if (isInPlaybackState()) {
            mMediaPlayer.start();
            mCurrentState = STATE_PLAYING;
        }
        // The target is recorded even when the start is deferred.
        mTargetState = STATE_PLAYING;
    }

    public void pause() {
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mCurrentState = STATE_PAUSED;
        }
        // The target becomes PAUSED even if nothing was playing, which cancels a pending start.
        mTargetState = STATE_PAUSED;
    }

    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo(msec);
            mSeekWhenPrepared = 0;
        } else {
            mSeekWhenPrepared = msec;
        }
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    /** 总时长(毫秒)，未进入播放状态时为-1 */
    public int getDuration() {
        return isInPlaybackState() ? (int) mMediaPlayer.getDuration() : -1;
    }

    public int getCurrentPosition() {
        // Gives 0, not -1, before the player is ready.
        return isInPlaybackState() ? (int) mMediaPlayer.getCurrentPosition() : 0;
    }

    /** 缓冲百分比：播放器在准备完成时已取得整个播放列表 */
    public int getBufferPercentage() {
        return isInPlaybackState() ? 100 : 0;
    }

    /** 释放播放器(保留地址)；clearTargetState为true时同时放弃播放意图 */
    public void release(boolean clearTargetState) {
        // Does nothing without a player, so repeated calls do no harm.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
            if (clearTargetState) {
                mTargetState = STATE_IDLE;
            }
        }
    }

    public void stopPlayback() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }
        release(true);
    }

    /** 界面不可见：暂停播放器(保留位置和时长)，播放意图保留到onResume */
    public void onPause() {
        // Unlike pause, this leaves mTargetState alone, so onResume can carry on playing.
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mCurrentState = STATE_PAUSED;
        }
    }

    /** 界面恢复：播放器已释放时按保存的地址重新打开，否则按播放意图继续 */
    public void onResume() {
        // After a release, the saved URI is reopened and playback restarts on prepare only if the
        // target is still PLAYING.
        if (mMediaPlayer == null) {
            openVideo();
        } else if (mTargetState == STATE_PLAYING) {
            start();
        }
    }
}
