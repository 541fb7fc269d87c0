/*
 * Mutable request to record the conference in achConfID, with publish and record modes, a video
 * name, anonymity, and flags for the main and dual streams.
 */
package com.dallalix.vconf.sdk.webrtc.bean.trans;

import com.dallalix.vconf.sdk.common.type.transfer.EmPublishMode;
import com.dallalix.vconf.sdk.common.type.transfer.EmRecordMode;

/**
 * Start recording a conference.
 */
public class TMTStartRecord {
    public EmPublishMode emPublishMode;
    public EmRecordMode emRecordMode;
    public boolean bAnonymous;
    public String achVideoName;
    public String achConfID;
    public boolean bMainStream;
    public boolean bDualStream;
}
