/*
 * Same status, start and end values as TRtcGetMtStatusParam, but package-private, so outside this
 * package only the constructor sets them.
 */
package com.dallalix.vconf.sdk.webrtc.bean.trans;

public class TRtcGetRangeTerParam {
    int dwStatus;//EmMeetingMediaAttribute
    int dwStart;
    int dwEnd;

    public TRtcGetRangeTerParam(int dwStatus, int dwStart, int dwEnd) {
        this.dwStatus = dwStatus;
        this.dwStart = dwStart;
        this.dwEnd = dwEnd;
    }
}
