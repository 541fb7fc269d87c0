package com.dallalix.truetouch.vconf.modle.service;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.dallalix.truetouch.app.TTBaseApplicationImpl;
import com.dallalix.truetouch.app.constant.EmModle;
import com.dallalix.truetouch.content.ConfigInformation;
import com.dallalix.truetouch.content.ConfigInformationH323;
import com.dallalix.truetouch.vconf.constant.VconfSoundType;
import com.dallalix.truetouchlibs.R;
import com.dallalix.vconf.sdk.log.KLog;

/**
 * 会议声音
 *
 */
public class MediaPlayerVconfSound {

    /**
     * Single player shared by all calls. It is null until createVConfAudio succeeds and again
     * after it is released.
     */
    private MediaPlayer mMediaPlayer;

    public void startVConfAudio(Context context, VconfSoundType type) {
        startVConfAudio(context, type, true);
    }

    /**
     * If creation bails out (no context, muted, sound disabled or an error), the player stays null
     * and the start call does nothing.
     */
    public void startVConfAudio(Context context, VconfSoundType type, boolean isLooping) {
        createVConfAudio(context, type, isLooping);
        startVConfAudioDirectly();
    }

    /**
     * Returns without building a player when the context is null, the system stream is at zero, or
     * conference sound is switched off for the current login mode. Any exception is logged and
     * swallowed.
     */
    public void createVConfAudio(Context context, VconfSoundType type, boolean isLooping) {
        KLog.tp("MediaPlayerVconfSound", 2, "startVConfAudio");
        if (null == context) {
            return;
        }

        try {
            // 判断是否静音模式下，是则直接不播放
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // A system stream volume of 0 is treated as silent mode.
            if (audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM) <= 0) {
                return;
            }

            // 判断用户是否开启会议声音
            if (EmModle.isGeneral(TTBaseApplicationImpl.getApplication().currLoginModle())) {
                if (!new ConfigInformation().isVConferenceCallvoice(true)) {
                    return;
                }
            } else {
                if (!new ConfigInformationH323().isVConferenceCallvoice(true)) {
                    return;
                }
            }

            int iAudioResId;
            switch (type) {
                case TYPE_RECEIVE:
                    iAudioResId = R.raw.qav_incoming;
                    break;
                case TYPE_ROLL:
                    iAudioResId = R.raw.sms;
                    break;
                default:
                    iAudioResId = R.raw.qav_incoming;
                    break;
            }

            // MediaPlayer.create returns an already prepared player, or null on failure. A null
            // result throws at setLooping, which the catch below handles.
            mMediaPlayer = MediaPlayer.create(context, iAudioResId);
            mMediaPlayer.setLooping(isLooping);
            // Only one-shot sounds free themselves when they finish. A looping sound keeps running
            // until stopVConfAudio releases it.
            if (!isLooping) {
                mMediaPlayer.setOnCompletionListener(mp -> {
                    // 播放完成后回收Media相关的资源
                    mMediaPlayer.stop();
                    mMediaPlayer.release();
                    // Cleared so later start or stop calls find null and return early.
                    mMediaPlayer = null;
                });
            }
        } catch (Exception e) {
            KLog.p(4, Log.getStackTraceString(e));
        }
    }

    public void startVConfAudioDirectly() {
        if (null == mMediaPlayer) {
            return;
        }
        try {
            // Does not restart a sound that is already playing.
            if (!mMediaPlayer.isPlaying()) {
                mMediaPlayer.start();
            }
        } catch (IllegalStateException e) {
            KLog.p(4, Log.getStackTraceString(e));
        }
    }

    /**
     * Stops the sound but keeps the player. Use stopVConfAudio to also release it.
     */
    public void stopVConfAudioDirectly() {
        if (null == mMediaPlayer) {
            return;
        }
        try {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
        } catch (Exception e) {
            KLog.p(4, Log.getStackTraceString(e));
        }
    }

    public void stopVConfAudio() {
        if (null == mMediaPlayer) {
            return;
        }
        // Stop first, then release. Nulling the field makes repeated calls return early.
        stopVConfAudioDirectly();
        try {
            mMediaPlayer.release();
            mMediaPlayer = null;
        } catch (Exception e) {
            KLog.p(4, Log.getStackTraceString(e));

        }
    }
}
