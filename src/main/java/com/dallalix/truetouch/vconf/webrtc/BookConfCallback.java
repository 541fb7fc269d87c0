/*
 * Relays the result of a conference booking request to every non-null listener in the manager's
 * book-conference listener list. Success data is cast to BookConfInfoDetail. A failure passes its
 * error code and a timeout passes -1, so listeners see a timeout as a failure with code -1.
 */
package com.dallalix.truetouch.vconf.webrtc;

import com.dallalix.vconf.sdk.webrtc.bean.BookConfInfoDetail;

class BookConfCallback implements WebRtcSurfaceManager.LoginSessionRListener {

    final WebRtcSurfaceManager surfaceManager;

    BookConfCallback(WebRtcSurfaceManager webRtcSurfaceManager) {
        this.surfaceManager = webRtcSurfaceManager;
    }

    @Override
    public void onSuccess(Object data) {
        for (WebRtcSurfaceManager.OnWebRtcBookConfListener l : surfaceManager.onWebRtcBookConfListeners) {
            if (l != null)
                l.onBook((BookConfInfoDetail) data);
        }
    }

    @Override
    public void onFailed(int errorCode, Object data) {
        for (WebRtcSurfaceManager.OnWebRtcBookConfListener l : surfaceManager.onWebRtcBookConfListeners) {
            if (l != null)
                l.onFail(errorCode);
        }
    }

    @Override
    public void onTimeout() {
        for (WebRtcSurfaceManager.OnWebRtcBookConfListener l : surfaceManager.onWebRtcBookConfListeners) {
            if (l != null)
                l.onFail(-1);
        }
    }
}
