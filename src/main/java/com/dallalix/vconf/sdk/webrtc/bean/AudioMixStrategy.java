package com.dallalix.vconf.sdk.webrtc.bean;

/**
 * How the conference mixes its audio.
 */
public enum AudioMixStrategy {
    None,
    All,
    Custom,
    VoiceActivated,
}
