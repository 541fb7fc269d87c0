/*
 * Casts the payload of a successful conference-details query to ConfDetails and passes that same
 * object to each listener in the manager's conf-info listener list, in list order.
 */
package com.dallalix.truetouch.vconf.webrtc;

import com.dallalix.vconf.sdk.webrtc.bean.ConfDetails;

class ConfDetailsCallback implements WebRtcSurfaceManager.ConfSessionRListener {

    final WebRtcSurfaceManager surfaceManager;

    ConfDetailsCallback(WebRtcSurfaceManager webRtcSurfaceManager) {
        this.surfaceManager = webRtcSurfaceManager;
    }

    @Override
    public void onSuccess(Object data) {
        ConfDetails confInfo = (ConfDetails) data;
        for (WebRtcSurfaceManager.OnWebRtcConfInfoChangedListener l : surfaceManager.onWebRtcConfInfoChangedListeners) {
            l.onConfInfo(confInfo);
        }
    }
}
