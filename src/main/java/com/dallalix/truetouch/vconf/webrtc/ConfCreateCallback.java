/*
 * Handles the reply to a conference creation request. Success with data hands the ConfInfo to
 * confSuccess. Failure or timeout cancels the conference with the error code or with -1.
 */
package com.dallalix.truetouch.vconf.webrtc;

import androidx.lifecycle.Lifecycle;

import com.dallalix.vconf.sdk.webrtc.bean.ConfInfo;

class ConfCreateCallback implements WebRtcSurfaceManager.ConfSessionRListener {

    final WebRtcSurfaceManager surfaceManager;

    ConfCreateCallback(WebRtcSurfaceManager webRtcSurfaceManager) {
        this.surfaceManager = webRtcSurfaceManager;
    }

    @Override
    public void onArrive(boolean received) {
        // When onArrive reports false, the conf session's lifecycle is set to DESTROYED before the
        // field is cleared. This order matters because setLifecycleState reads the session the
        // field still holds.
        if(!received) {
            // 释放会话
            surfaceManager.setLifecycleState(surfaceManager.confSession, Lifecycle.State.DESTROYED);
            surfaceManager.confSession = null;
        }
    }

    @Override
    public void onSuccess(Object data) {
        // A null payload returns early instead of being cast, so nothing changes in that case.
        if(data == null)    return;
        surfaceManager.confSuccess((ConfInfo) data);
    }

    @Override
    public void onFailed(int errorCode, Object data) {
        surfaceManager.cancelConf(errorCode, false);
    }

    @Override
    public void onTimeout() {
        surfaceManager.cancelConf(-1, false);
    }

}
