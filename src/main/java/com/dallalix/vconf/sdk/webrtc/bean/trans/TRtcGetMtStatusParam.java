/*
 * Terminal-status query parameters: a status code with start and end bounds, plus a count and an
 * explicit terminal id array.
 */
package com.dallalix.vconf.sdk.webrtc.bean.trans;

public class TRtcGetMtStatusParam {
    public int dwStatus;//EmMeetingMediaAttribute
    public int dwStart;
    public int dwEnd;
    public int dwCount;
    public int[] adwAssignMtid;

    /**
     * Leaves dwCount at 0 and adwAssignMtid null.
     */
    public TRtcGetMtStatusParam(int dwStatus, int dwStart, int dwEnd) {
        this.dwStatus = dwStatus;
        this.dwStart = dwStart;
        this.dwEnd = dwEnd;
    }

    public TRtcGetMtStatusParam() {
    }
}
