/*
 * Two int codes, a mute mode and a business type, stored unchanged by the only constructor.
 */
package com.dallalix.vconf.sdk.webrtc.bean.trans;

// 实时获取会议与会终端Mute和Silence数量
public class TConfParticipantsCountMode {
    public int emMode;//emMtMuteMode
    public int emType;//emBusinessType

    public TConfParticipantsCountMode(int mode, int type) {
        emMode = mode;
        emType = type;
    }
}
