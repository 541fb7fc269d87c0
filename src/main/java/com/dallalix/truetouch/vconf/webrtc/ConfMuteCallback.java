/*
 * Applies a confirmed change to the conference mute setting by refreshing the local conferee's
 * mute state and sending a conference mute notification. Failure and timeout change nothing.
 */
package com.dallalix.truetouch.vconf.webrtc;

import com.dallalix.vconf.sdk.webrtc.bean.ConfMuteState;

class ConfMuteCallback implements WebRtcSurfaceManager.ConfSessionRListener {

    final WebRtcSurfaceManager surfaceManager;

    final boolean mute;

    ConfMuteCallback(WebRtcSurfaceManager webRtcSurfaceManager, boolean mute) {
        this.surfaceManager = webRtcSurfaceManager;
        this.mute = mute;
    }

    @Override
    public void onSuccess(Object data) {
        // The notification carries !mute, inverting the stored flag. For example, a callback built
        // with mute true sends ConfMuteState(false, false).
        surfaceManager.confereesMuteStateChanged(surfaceManager.webRtcManager.findMyself());
        // 会议静音状态变化
        surfaceManager.confMuteNtf(new ConfMuteState(!mute, false));
    }

    @Override
    public void onFailed(int errorCode, Object data) {}

    @Override
    public void onTimeout() {}
}
