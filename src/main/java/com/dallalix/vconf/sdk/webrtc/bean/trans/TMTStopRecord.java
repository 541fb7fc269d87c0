/*
 * Names the recording to stop by its id, its conference and its mode.
 */
package com.dallalix.vconf.sdk.webrtc.bean.trans;

import com.dallalix.vconf.sdk.common.type.transfer.EmRecordMode;

/**
 * Stop a recording.
 */
public class TMTStopRecord {
    public EmRecordMode emRecordMode;
    public String achRecordID;
    public String achConfID;
}
