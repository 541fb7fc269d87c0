package com.dallalix.vconf.sdk.webrtc.bean;

/**
 * Whether the whole conference is muted, and whether that is forced (members may not unmute).
 */
public class ConfMuteState {
    public final boolean muted;
    public final boolean force;

    public ConfMuteState(boolean muted, boolean force) {
        this.muted = muted;
        this.force = force;
    }
}
