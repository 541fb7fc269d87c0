/*
 * Runs ImLibCtrl.imModifySelfStateReq on its own thread once started. The stored manager is not
 * used by run.
 */
package com.dallalix.truetouch.vconf.webrtc;

import com.dallalix.kdv.mt.mtapi.manager.ImLibCtrl;

class ImModifyStateThread extends Thread {

    final WebRtcSurfaceManager surfaceManager;

    ImModifyStateThread(WebRtcSurfaceManager surfaceManager) {
        this.surfaceManager = surfaceManager;
    }

    @Override
    public void run() {
        ImLibCtrl.imModifySelfStateReq();
    }
}
