/*
 * Speaking and audience counts for the conference identified by achConfE164, all three filled by
 * the only constructor.
 */
package com.dallalix.vconf.sdk.webrtc.bean.trans;

public class TConfParticipantsCount {
    public String achConfE164;
    public int dwSpeakingCount;
    public int dwAudienceCount;

    public TConfParticipantsCount(String achConfE164, int dwSpeakingCount, int dwAudienceCount) {
        this.achConfE164 = achConfE164;
        this.dwSpeakingCount = dwSpeakingCount;
        this.dwAudienceCount = dwAudienceCount;
    }
}
