/*
 * Handles a failed or timed-out request to start sending a screen share. The share is stopped
 * through the manager singleton, then each share listener receives onStartFailed or
 * onStartTimeOut.
 */
package com.dallalix.truetouch.vconf.webrtc;

class SendShareCallback implements WebRtcSurfaceManager.ConfSessionRListener {

    final WebRtcSurfaceManager surfaceManager;

    SendShareCallback(WebRtcSurfaceManager webRtcSurfaceManager) {
        this.surfaceManager = webRtcSurfaceManager;
    }

    @Override
    public void onFailed(int errorCode, Object data) {
        // Stopping goes through getInstance() rather than the stored field, and listeners are
        // notified only after stopScreenShare returns.
        WebRtcSurfaceManager.getInstance().stopScreenShare();
        for (WebRtcSurfaceManager.OnWebRtcSendShareListener l : surfaceManager.onWebRtcSendShareListeners) {
            l.onStartFailed();
        }
    }

    @Override
    public void onTimeout() {
        WebRtcSurfaceManager.getInstance().stopScreenShare();
        for (WebRtcSurfaceManager.OnWebRtcSendShareListener l : surfaceManager.onWebRtcSendShareListeners) {
            l.onStartTimeOut();
        }
    }
}
