/*
 * Keeps the conferee given at construction and, once the request succeeds, asks the manager to
 * refresh the view for that conferee's departure. The reply data is not used.
 */
package com.dallalix.truetouch.vconf.webrtc;

import com.dallalix.vconf.sdk.webrtc.WebRtcManager;

class ConfereeLeftCallback implements WebRtcSurfaceManager.ConfSessionRListener {

    final WebRtcSurfaceManager surfaceManager;

    final WebRtcManager.Conferee conferee;

    ConfereeLeftCallback(WebRtcSurfaceManager surfaceManager, WebRtcManager.Conferee confereeL) {
        this.surfaceManager = surfaceManager;
        this.conferee = confereeL;
    }

    @Override
    public void onSuccess(Object data) {
        surfaceManager.confereeLeftRefresh(conferee);
    }
}
