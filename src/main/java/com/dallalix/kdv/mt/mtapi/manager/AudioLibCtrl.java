/*
 * Static wrappers over AudioCtrl for muting the speaker and microphone, querying both mute states,
 * playing ring tones and setting software volume gain. Most methods first log their name and
 * arguments through JniKLog.rp, then forward to AudioCtrl and return its result unchanged. The
 * no-argument audioSetSoftVolCmd adds a fixed gain preset on top of the two-argument form.
 */
package com.dallalix.kdv.mt.mtapi.manager;

import com.dallalix.kdv.mt.mtapi.AudioCtrl;
import com.pc.utils.android.sys.EmTerminalConstants;
import com.utils.JniKLog;

import java.util.Locale;

/**
 * 功能描述：音频控制接口
 */
public class AudioLibCtrl {

    /**
     * 静音本地喇叭播放
     *
     * @param on true：静音；false：非静音;
     */
    public static int audQuiteLocalSpeakerCmd(boolean on) {
        JniKLog.rp("AudQuiteLocalSpeakerCmd", String.format(Locale.getDefault(),
                "on=%s", on));
        return AudioCtrl.AudQuiteLocalSpeakerCmd(on);
    }

    /**
     * 查询本地扬声器是否已经静音
     */
    public static boolean audIsLocalSpeakerQuite() {
        JniKLog.rp("AudIsLocalSpeakerQuite");
        return AudioCtrl.AudIsLocalSpeakerQuite();
    }

    /**
     * 通话时静音/开启麦克风采集
     *
     * @param on true：静音;false：开启 ;
     */
    public static int audMuteLocalMicCmd(boolean on) {
        JniKLog.rp("AudMuteLocalMicCmd", String.format(Locale.getDefault(),
                "on=%s", on));
        return AudioCtrl.AudMuteLocalMicCmd(on);
    }

    /**
     * 查询麦克风是否已静音
     */
    public static boolean audIsLocalMicMute() {
        JniKLog.rp("AudIsLocalMicMute");
        return AudioCtrl.AudIsLocalMicMute();
    }

    /**
     * 开始播放铃声
     *
     * @param play false：停止播放铃声则;
     *             ringId传0;
     * @param ringId 铃声Id ;
     */
    public static int audPlayRingCmd(boolean play,int ringId) {
        // Example log when stopping the ring: play=false,ringId=0.
        JniKLog.rp("AudPlayRingCmd", String.format(Locale.getDefault(),
                "play=%s,ringId=%s",play,ringId));
        return AudioCtrl.AudPlayRingCmd(play,ringId);
    }

    /**
     * 设置软件音量增益
     *
     * @param nTargetDbfs    目标db
     * @param nCompression   压缩层数
     */
    public static int audioSetSoftVolCmd(int nTargetDbfs, int nCompression) {
        JniKLog.rp("AudioSetSoftVolCmd", String.format(Locale.getDefault(),
                "nTargetDbfs=%s, nCompression=%s", nTargetDbfs, nCompression));
        return AudioCtrl.AudioSetSoftVolCmd(nTargetDbfs, nCompression);
    }

    /**
     * 使用预定参数(25,7)进行软件增益,仅对MHA-AL00终端生效,其他终端直接返回0
     */
    public static int audioSetSoftVolCmd() {

        // On MHA-AL00 this calls audioSetSoftVolCmd(25, 7), which logs nTargetDbfs=25,
        // nCompression=7. Every other model skips both the log and the call, and gets 0.
        if (EmTerminalConstants.isTerminal("MHA-AL00")) {
            return audioSetSoftVolCmd(25, 7);
        }
        return 0;
    }
}
