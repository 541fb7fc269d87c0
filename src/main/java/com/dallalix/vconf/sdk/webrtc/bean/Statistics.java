/*
 * Mutable tree of media figures: a list of per-conferee entries, each with audio, video and
 * simulcast video, plus one Common block with the mixed audio. The nested classes are static, so
 * each can be built on its own; lists and blocks left unset stay null.
 */
package com.dallalix.vconf.sdk.webrtc.bean;

import java.util.List;

/**
 * Media statistics of the conference: per conferee (sent for this terminal, received for the
 * others) and the mixed audio.
 */
public class Statistics {
    public List<ConfereeRelated> confereeRelated;
    public Common common;

    public static class ConfereeRelated {
        public String confereeId;
        public AudioInfo audioInfo;
        public VideoInfo videoInfo;
        /**
         * A list of VideoInfo kept beside the single videoInfo; null until a caller sets it.
         */
        public List<VideoInfo> simulcastVideoInfo;
    }

    public static class Common {
        public AudioInfo mixedAudio;
    }

    public static class AudioInfo {
        public String encodeFormat;
        public float bitrate;
        public int audioLevel;
        public int realtimeLostRate;
        public long packetsLost;
        public long packetsReceived;
    }

    public static class VideoInfo {
        public String encodeFormat;
        public int width;
        public int height;
        public int framerate;
        public float bitrate;
        public long framesReceived;
        public double jitter;
        public double roundTripTime;
        public int realtimeLostRate;
        public int recentLostRate;
        public long packetsLost;
        public long packetsReceived;
    }
}
