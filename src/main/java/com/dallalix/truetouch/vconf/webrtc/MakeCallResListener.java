package com.dallalix.truetouch.vconf.webrtc;

import androidx.lifecycle.LifecycleOwner;

import com.dallalix.truetouch.sky.R;
import com.dallalix.vconf.sdk.amulet.IResultListener;
import com.dallalix.vconf.sdk.log.KLog;
import com.dallalix.vconf.sdk.webrtc.bean.ConfInfo;
import com.pc.utils.toast.PcToastUtil;

/**
 * Result of a call (point to point or into a conference) made through the WebRtc SDK, bound to
 * the conference session it was made in. A connected call goes through confSuccess; a call that
 * fails ends with a reason of {@link KConstantsVconf}.
 */
abstract class MakeCallResListener implements IResultListener {

    enum CONF_MODE {
        P2P,
        CONFERENCE
    }

    private final CONF_MODE mConfMode;
    private final LifecycleOwner mSession;

    MakeCallResListener(CONF_MODE confMode, LifecycleOwner session) {
        mConfMode = confMode;
        mSession = session;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return mSession;
    }

    @Override
    public void onSuccess(Object result) {
        if (!(result instanceof ConfInfo)) {
            return;
        }
        WebRtcSurfaceManager manager = WebRtcSurfaceManager.getInstance();
        manager.confSuccess((ConfInfo) result);
        WebRtcSurfaceManager.WebRtcConfInfo info = manager.getConfInfo();
        if (info != null) {
            handleConfSuccess(info.getConfE164(), info.getTitle(), info);
        }
    }

    protected abstract void handleConfSuccess(String confE164, String confName, WebRtcSurfaceManager.WebRtcConfInfo webRtcConfInfo);

    /** The call did not connect: tells the user and ends it. */
    protected void handleConfError(int reason) {
        KLog.p(3, "%s call failed, reason %s", mConfMode, reason);
        PcToastUtil.Instance().showCustomShortToast(R.string.skywalker_join_conf_failed);
        WebRtcSurfaceManager.getInstance().cancelConf(reason, false);
    }
}
