/*
 * Static native methods with no Java body: the two boolean queries return their answer directly,
 * the others return an int, and the private constructor blocks instances.
 */
package com.dallalix.kdv.mt.mtapi;

public class AudioCtrl {

    private AudioCtrl() {
    }

    public static native int AudQuiteLocalSpeakerCmd(boolean on);
    public static native boolean AudIsLocalSpeakerQuite();
    public static native int AudMuteLocalMicCmd(boolean on);
    public static native boolean AudIsLocalMicMute();
    public static native int AudPlayRingCmd(boolean play, int ringId);
    public static native int AudioSetSoftVolCmd(int nTargetDbfs, int nCompression);
}
