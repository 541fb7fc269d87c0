/*
 * Handles the reply to a login request. Success calls loginOnSuccess, while failure and timeout
 * both report loginResult(3), so the result code does not tell them apart.
 */
package com.dallalix.truetouch.vconf.webrtc;

import androidx.lifecycle.Lifecycle;

class LoginSessionHandler implements WebRtcSurfaceManager.LoginSessionRListener {

    final WebRtcSurfaceManager surfaceManager;

    LoginSessionHandler(WebRtcSurfaceManager webRtcSurfaceManager) {
        this.surfaceManager = webRtcSurfaceManager;
    }

    @Override
    public void onArrive(boolean received) {
        // If onArrive reports false, the login session is set to DESTROYED before the manager's
        // field is cleared.
        if(!received) {
            // 释放会话
            surfaceManager.setLifecycleState(surfaceManager.loginSession, Lifecycle.State.DESTROYED);
            surfaceManager.loginSession = null;
        }
    }

    @Override
    public void onSuccess(Object data) {
        surfaceManager.loginOnSuccess();
    }

    @Override
    public void onFailed(int errorCode, Object data) {
        surfaceManager.loginResult(3);
    }

    @Override
    public void onTimeout() {
        surfaceManager.loginResult(3);
    }
}
