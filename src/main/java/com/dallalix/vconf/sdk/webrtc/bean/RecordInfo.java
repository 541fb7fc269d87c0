/*
 * Immutable view of one recording, set once in the constructor; mode holds one of the three int
 * constants and state one of the nested enum's values.
 */
package com.dallalix.vconf.sdk.webrtc.bean;

/**
 * A recording of the conference.
 */
public class RecordInfo {
    /**
     * Zero, so an int mode left unset reads as unknown.
     */
    public static final int MODE_UNKNOWN = 0;
    public static final int MODE_RECORD = 1;
    public static final int MODE_LIVE = 2;

    public enum State {
        Unknown,
        Recording,
        Paused,
        Stopped,
    }

    public final String id;
    public final String name;
    public final int mode;
    public final State state;
    /** Seconds recorded so far. */
    public final int duration;

    public RecordInfo(String id, String name, int mode, State state, int duration) {
        this.id = id;
        this.name = name;
        this.mode = mode;
        this.state = state;
        this.duration = duration;
    }
}
