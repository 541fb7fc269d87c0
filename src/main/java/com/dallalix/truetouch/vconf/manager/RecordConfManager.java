/*
 * Static recording state for the current conference. The state, progress and record id live in
 * static fields, with one predicate per state and two reset methods.
 */
package com.dallalix.truetouch.vconf.manager;

import com.dallalix.truetouch.content.ClientAccountInformation;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;

public class RecordConfManager {

    public static long currProgress;
    public static String currRecordID;
    private static int recordState;
    public static boolean isPlatformSupport = true;

    public static final int RESET_CURRPROGRESS = 0;
    public static final String NEED_PLATFORM_VERSION = "7.0.0.0.0";

    public static final int RECORD_STATE_IDLE = 0;
    public static final int RECORD_STATE_RECORDING = 1;
    public static final int RECORD_STATE_PAUSE = 2;

    private RecordConfManager(){}

    public static int getRecordState() {
        return recordState;
    }

    /**
     * Accepts any int; a value other than the three state constants makes all three predicates
     * false.
     */
    public static void setRecordState(int recordState) {
        RecordConfManager.recordState = recordState;
    }

    public static boolean isDefault(){
        return recordState == RECORD_STATE_IDLE;
    }

    public static boolean isRecording(){
        return recordState == RECORD_STATE_RECORDING;
    }

    public static boolean isPause(){
        return recordState == RECORD_STATE_PAUSE;
    }

    /**
     * Clears only the progress; rest also clears the record id and returns the state to idle.
     */
    public static void restRecordTime(){
        currProgress = RESET_CURRPROGRESS;
    }

    public static void rest(){
        currRecordID = null;
        recordState = RECORD_STATE_IDLE;
        currProgress = RESET_CURRPROGRESS;
    }

    /**
     * True only when this user is presenter, video is enabled in the account settings and the
     * platform flag is set.
     */
    public static boolean hasRecordPermission(){
        return WebRtcSurfaceManager.getInstance().selfIsPresenter() && new ClientAccountInformation().isEnableVideo() && isPlatformSupport;
    }
}
