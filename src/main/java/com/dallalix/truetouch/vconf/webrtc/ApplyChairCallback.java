/*
 * Handles the reply to a request to become conference chair. On success it stops the apply timer,
 * redraws the conferee grid and refreshes the presenter view with the local conferee. On failure
 * or timeout it shows a centered toast and tells the optional apply-chair listener.
 */
package com.dallalix.truetouch.vconf.webrtc;

import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;

class ApplyChairCallback implements WebRtcSurfaceManager.ConfSessionRListener {

    final WebRtcSurfaceManager surfaceManager;

    ApplyChairCallback(WebRtcSurfaceManager webRtcSurfaceManager) {
        this.surfaceManager = webRtcSurfaceManager;
    }

    @Override
    public void onSuccess(Object data) {
        // 申请主席成功
        VConferenceManager.cancelApplyTimer();
        // After becoming chair, the grid of conferees is shown again, then the presenter refresh
        // uses the local conferee.
        surfaceManager.displayConfereesByScene(WebRtcSurfaceManager.FILTER_GRID);
        // 主持人变更
        surfaceManager.presenterChangedRefresh(surfaceManager.webRtcManager.findMyself());
    }

    @Override
    public void onFailed(int errorCode, Object data) {
        WebRtcToast.getInstance(surfaceManager.application).centerShow(surfaceManager.application.getString(R.string.skywalker_manager_apply_timeout));
        // The listener field may be unset, so it is checked before onFail. Failure and timeout
        // take the same path, showing the same apply-timeout text, and the error code is not used.
        if (surfaceManager.onWebRtcApplyChairListener != null) {
            surfaceManager.onWebRtcApplyChairListener.onFail();
        }
    }

    @Override
    public void onTimeout() {
        WebRtcToast.getInstance(surfaceManager.application).centerShow(surfaceManager.application.getString(R.string.skywalker_manager_apply_timeout));
        if (surfaceManager.onWebRtcApplyChairListener != null) {
            surfaceManager.onWebRtcApplyChairListener.onFail();
        }
    }
}
