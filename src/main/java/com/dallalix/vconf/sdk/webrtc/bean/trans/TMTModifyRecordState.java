/*
 * Request naming a conference, a recording and its mode, with the command in emRecordCmd.
 */
package com.dallalix.vconf.sdk.webrtc.bean.trans;

import com.dallalix.vconf.sdk.common.type.transfer.EmRecordMode;

/**
 * Pause (1) or resume (2) a recording.
 */
public class TMTModifyRecordState {
    public String achConfID;
    public String achRecordID;
    public int emRecordCmd;
    public EmRecordMode emRecordMode;
}
