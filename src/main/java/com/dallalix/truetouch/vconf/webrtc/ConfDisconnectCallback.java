/*
 * Reacts to the result of a disconnect request. Arrival, success and timeout do nothing.
 */
package com.dallalix.truetouch.vconf.webrtc;

import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.constant.EmMtCallDisReason;
import com.pc.utils.toast.PcToastUtil;

class ConfDisconnectCallback implements WebRtcSurfaceManager.ConfSessionRListener {

    final WebRtcSurfaceManager surfaceManager;

    ConfDisconnectCallback(WebRtcSurfaceManager webRtcSurfaceManager) {
        this.surfaceManager = webRtcSurfaceManager;
    }

    @Override
    public void onArrive(boolean received) {
    }

    @Override
    public void onSuccess(Object data) {
    }

    @Override
    public void onFailed(int errorCode, Object data) {
        // Only the emDisconnect_Exceedmaxinconfmtnum reason, compared by its numeric value,
        // produces a short toast. Every other error code is ignored.
        if (errorCode == EmMtCallDisReason.emDisconnect_Exceedmaxinconfmtnum.getValue())
            PcToastUtil.Instance().showCustomShortToast(R.string.skywalker_conf_reason_23);
    }

    @Override
    public void onTimeout() {
    }
}
