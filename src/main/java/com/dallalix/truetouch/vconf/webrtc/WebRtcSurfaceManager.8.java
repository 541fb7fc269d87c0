package com.dallalix.truetouch.vconf.webrtc;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import androidx.lifecycle.LifecycleOwner;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.content.MtVConfInfo;
import com.dallalix.vconf.sdk.amulet.IResultListener;
import com.dallalix.vconf.sdk.log.KLog;
import com.dallalix.vconf.sdk.webrtc.WebRtcManager;
import java.util.ArrayList;
import java.util.List;

/**
 * Public entry points run their work on the main thread: inline when already there, otherwise
 * posted to webRtcHandler. The listener lists are plain ArrayLists, and the shown code changes
 * them only on that path.
 */
public class WebRtcSurfaceManager {

    TruetouchApplication application = TruetouchApplication.getApplication();

    private Handler webRtcHandler = new Handler(Looper.getMainLooper());

    WebRtcManager webRtcManager = WebRtcManager.getInstance(application);

    private List<OnWebRtcConfereesUpdateListener> onWebRtcConfereesUpdateListeners = new ArrayList<>();

    private boolean isConfOutSetStaticPic;


    //文档共享相关
    private OnWebRtcReceiveShareListener onWebRtcReceiveShareListener;
    //WebRtcSDK通知的record状态变化监听器
    private List<OnWebRtcRecordStateListener> onWebRtcRecordStateListeners = new ArrayList<>();
    //WebRtcSDK通知的itself说话状态变化监听器
    private List<OnWebRtcSpeakStateListener> onWebRtcSpeakStateListeners = new ArrayList<>();


    //WebRtcSDK统计监听器集合
    private List<OnWebRtcStatsListener> onWebRtcStatsListeners = new ArrayList<>();

    //ui申请共享监听器
    List<OnWebRtcSendShareListener> onWebRtcSendShareListeners=new ArrayList<>();

    /**
     * Returns the live list, not a copy, so callers see later changes and can change it.
     */
    public List<String> getCallingE164s() {
        return mCallingE164s;
    }

    private List<String> mCallingE164s = new ArrayList<>();

    private WebRtcConfInfo webRtcConfInfo;

    public interface OnWebRtcConfereesUpdateListener {
        default void onConfereesCallFail(String val) {

        }

        default void onConfereesUpdate(List<WebRtcManager.Conferee> conferees) {

        }

        default void updateTotalSize(int mSize) {

        }

        default void onConfereeJoin(WebRtcManager.Conferee conferee) {

        }

        default void onConfereeLeft(WebRtcManager.Conferee conferee) {

        }

        default void onConfereesNotJoin() {

        }

        default void onConfereesWithViewersSize(int viewerSize) {

        }

        default void onConfereesWithApplyToSpeakSize(int applySize) {

        }

        default void onConfereeMuteStateChanged(WebRtcManager.Conferee conferee) {

        }
    }

    /**
     * 文档共享会议接收回调接口
     */
    public interface OnWebRtcReceiveShareListener {
        void onStart();

        void onStop();
    }

    /**
     * Every SDK request in this class reports through this type, so all of them share the
     * lifecycle owner returned here.
     */
    interface ConfSessionRListener extends IResultListener {
        @Override
        default LifecycleOwner getLifecycleOwner() {
            return WebRtcSurfaceManager.getInstance().confSession;
        }
    }

    //WebRtcSDK通知的record相关状态变化监听器
    public interface OnWebRtcRecordStateListener {

        void onRecordApplyingRsp();

        void onRecordingNtf(int code);

        void onRecordForbidedNtf();

        void onRecordOffNtf(boolean success);

        void onRecordOnNtf(boolean success);
    }

    //WebRtcSDK通知的itself说话状态变化监听器
    public interface OnWebRtcSpeakStateListener {
        void onSpeakState(boolean enable);
    }

    public interface OnWebRtcMuteOtherListener {
        void onMuteOther(String conferee, boolean bMute);
    }

    /**
     * 请求WebRtcSDK设置视频是否启用
     */
    public void setVideoEnable(boolean enable) {
        if (isMainThread()) webRtcManager.setVideoEnable(enable);
        else webRtcHandler.post(() -> webRtcManager.setVideoEnable(enable));
    }

    /**
     * 终端业务层向webrtc注册SpeakStateListener
     */
    public void addOnWebRtcSpeakStateListener(OnWebRtcSpeakStateListener listener) {
        KLog.tp("WebRtcTest", 2, "addOnWebRtcSpeakStateListener: " + listener + " --> WebRtcSDK");
        if (isMainThread()) {
            if (listener != null) {
                onWebRtcSpeakStateListeners.add(listener);
            }
        } else webRtcHandler.post(() -> {
            if (listener != null) {
                onWebRtcSpeakStateListeners.add(listener);
            }
        });
    }

    public void releaseOnWebRtcSpeakStateListener(OnWebRtcSpeakStateListener listener) {
        KLog.tp("WebRtcTest", 2, "releaseOnWebRtcSpeakStateListener");
        if (isMainThread()) {
            if (listener != null) {
                onWebRtcSpeakStateListeners.remove(listener);
            }
        } else webRtcHandler.post(() -> {
            if (listener != null) {
                onWebRtcSpeakStateListeners.remove(listener);
            }
        });
    }

    /**
     * Returns false when the local conferee cannot be found.
     */
    public boolean isSilenced() {
        WebRtcManager.Conferee conferee = webRtcManager.findMyself();
        if (conferee != null && conferee.isSilenced()) {
            return true;
        }
        return false;
    }

    public void setSilence(boolean enable) {
        if (isMainThread()) setSilenceRaw(enable);
        else webRtcHandler.post(() -> setSilenceRaw(enable));
    }

    private void setSilenceRaw(boolean enable) {
        KLog.tp("WebRtcTest", 2, "setSilenceRaw==" + enable + " --> WebRtcSDK");
        webRtcManager.setSilence(enable, new ConfSessionRListener() {
            @Override
            public void onSuccess(Object result) {
                // Listeners hear the value that was requested. Failures and timeouts notify
                // nobody.
                if (onWebRtcSpeakStateListeners == null || onWebRtcSpeakStateListeners.isEmpty())
                    return;
                for (OnWebRtcSpeakStateListener listener : onWebRtcSpeakStateListeners) {
                    listener.onSpeakState(enable);
                }
            }

            @Override
            public void onFailed(int error, Object errorDescription) {

            }

            @Override
            public void onTimeout() {


            }
        });
    }

    public void addOnWebRtcRecordStateListener(OnWebRtcRecordStateListener listener) {
        if (isMainThread()) {
            addOnWebRtcRecordStateListenerRaw(listener);
        } else {
            webRtcHandler.post(() -> addOnWebRtcRecordStateListenerRaw(listener));
        }
    }

    private void addOnWebRtcRecordStateListenerRaw(OnWebRtcRecordStateListener listener) {
        KLog.tp("WebRtcTest", 2, "addOnWebRtcRecordStateListenerRaw: " + listener);
        if (listener == null) return;
        onWebRtcRecordStateListeners.add(listener);
    }

    public void releaseOnWebRtcRecordStateListener(OnWebRtcRecordStateListener listener) {
        KLog.tp("WebRtcTest", 2, "releaseOnWebRtcRecordStateListener: " + listener);
        if (isMainThread()) {
            if (listener != null) {
                onWebRtcRecordStateListeners.remove(listener);
            }
        } else webRtcHandler.post(() -> {
            if (listener != null) {
                onWebRtcRecordStateListeners.remove(listener);
            }
        });
    }

    public void toggleRecordState() {
        if (isMainThread()) {
            toggleRecordStateRaw();
        } else {
            webRtcHandler.post(() -> toggleRecordStateRaw());
        }
    }

    /**
     * Posts again even when already on the main thread, so recordState is read when the task runs,
     * after any work queued before it. Each toggle therefore acts on the state left by earlier
     * requests.
     */
    private void toggleRecordStateRaw() {
        webRtcHandler.post(() -> {
            KLog.tp("WebRtcTest", 2, "toggleRecordStateRaw==" + recordState + " --> WebRtcSDK");
            switch (recordState) {
                // In the initial state nothing is sent to the SDK. The state is taken from
                // webRtcManager.isMuted(), and listeners are told it as if a request had
                // succeeded.
                case 0:
                    recordState = webRtcManager.isMuted() ? 2 : 1;
                    //录像与本地保持一致
                    if (recordState == 2) {
                        if (!onWebRtcRecordStateListeners.isEmpty()) {
                            for (OnWebRtcRecordStateListener listener : onWebRtcRecordStateListeners) {
                                listener.onRecordOffNtf(true);
                            }
                        }
                    } else {
                        if (!onWebRtcRecordStateListeners.isEmpty()) {
                            for (OnWebRtcRecordStateListener listener : onWebRtcRecordStateListeners) {
                                listener.onRecordOnNtf(true);
                            }
                        }
                    }
                    pushMyMuteStateChanged();
                    break;
                // Unmuted goes to muted. muteReqState must be set before doSetMute, because
                // setMuteNtf uses it to tell which request finished.
                case 1:
                    muteReqState = 1;
                    doSetMute(true);
                    break;
                case 2:
                    muteReqState = 0;
                    doSetMute(false);
                    break;
                // State 3 only moves to 4 and reports onRecordApplyingRsp. States 2, 3 and 4 all
                // count as muted in isMute().
                case 3:
                    recordState = 4;
                    if (!onWebRtcRecordStateListeners.isEmpty()) {
                        for (OnWebRtcRecordStateListener listener : onWebRtcRecordStateListeners) {
                            listener.onRecordApplyingRsp();
                        }
                    }
                    break;
            }
        });
    }

    private int confState = 0;
    //0: 初始；1: 未静音；2、3、4: 静音
    private int recordState = 0;
    //-1: 无请求；0: 请求取消静音；1: 请求静音
    private int muteReqState = -1;

    public void setMute(boolean enable) {
        if (isMainThread()) {
            setMuteRaw(enable);
        } else {
            webRtcHandler.post(() -> setMuteRaw(enable));
        }
    }

    /**
     * When the request matches the current state (mute in 2, unmute in 1), the SDK is not called.
     * Listeners get a success notice and the current state again. States 3 and 4 ignore the call.
     */
    private void setMuteRaw(boolean isMute) {
        KLog.tp("WebRtcTest", 2, "setMuteRaw==" + recordState + "==" + isMute + " --> WebRtcSDK");
        switch (recordState) {
            case 0:
                muteReqState = isMute ? 1 : 0;
                doSetMute(isMute);
                break;
            case 1:
                if (isMute) {
                    muteReqState = 1;
                    doSetMute(true);
                } else {
                    if (!onWebRtcRecordStateListeners.isEmpty()) {
                        for (OnWebRtcRecordStateListener listener : onWebRtcRecordStateListeners) {
                            listener.onRecordOnNtf(true);
                        }
                    }
                    pushMyMuteStateChanged();
                }
                break;
            case 2:
                if (isMute) {
                    if (!onWebRtcRecordStateListeners.isEmpty()) {
                        for (OnWebRtcRecordStateListener listener : onWebRtcRecordStateListeners) {
                            listener.onRecordOffNtf(true);
                        }
                    }
                    pushMyMuteStateChanged();
                } else {
                    muteReqState = 0;
                    doSetMute(false);
                }
                break;

        }
    }

    private void pushMyMuteStateChanged() {
        if (!onWebRtcConfereesUpdateListeners.isEmpty()) {
            WebRtcManager.Conferee conferee = getMyselfConferee();
            for (OnWebRtcConfereesUpdateListener listener : onWebRtcConfereesUpdateListeners) {
                listener.onConfereeMuteStateChanged(conferee);
            }
        }
    }

    private void doSetMute(boolean isMute) {
        webRtcManager.setMute(isMute, new ConfSessionRListener() {
            @Override
            public void onSuccess(Object result) {
                setMuteNtf(true);
            }

            @Override
            public void onFailed(int error, Object errorDescription) {
                setMuteNtf(false);
            }

            @Override
            public void onTimeout() {
                setMuteNtf(false);
            }
        });
    }

    /**
     * Runs from the SDK result of doSetMute. From state 0 either request can finish. From 1 the
     * switch breaks and only the mute branch below applies. From 2 only the unmute branch applies,
     * then it falls into default. States 3 and 4 change nothing. recordState changes only when
     * success is true, but listeners hear the result either way. Every path ends with muteReqState
     * at -1 and a push of the local mute state.
     */
    private void setMuteNtf(boolean success) {
        switch (recordState) {
            case 0:
                if (muteReqState == 0) {
                    if (success) recordState = 1;
                    if (!onWebRtcRecordStateListeners.isEmpty()) {
                        for (OnWebRtcRecordStateListener listener : onWebRtcRecordStateListeners) {
                            listener.onRecordOnNtf(success);
                        }
                    }
                } else if (muteReqState == 1) {
                    if (success) recordState = 2;
                    if (!onWebRtcRecordStateListeners.isEmpty()) {
                        for (OnWebRtcRecordStateListener listener : onWebRtcRecordStateListeners) {
                            listener.onRecordOffNtf(success);
                        }
                    }
                }
                break;
            // Breaking here, instead of returning, lets the muteReqState == 1 check below move 1
            // to 2. For example, toggling from 1 sets muteReqState 1, and success gives
            // recordState 2.
            case 1:
                break;
            // No break: after handling an unmute from 2, control continues into default, which
            // resets and returns. A mute request arriving in state 2 is dropped there.
            case 2:
                if (muteReqState == 0) {
                    if (success) recordState = 1;
                    if (!onWebRtcRecordStateListeners.isEmpty()) {
                        for (OnWebRtcRecordStateListener listener : onWebRtcRecordStateListeners) {
                            listener.onRecordOnNtf(success);
                        }
                    }
                }
                // fall through
            default:
                muteReqState = -1;
                pushMyMuteStateChanged();
                return;
        }
        // Reached only from states 0 and 1. State 0 already notified for muteReqState 1 inside its
        // case, so a mute result from state 0 is reported twice.
        if (muteReqState == 1) {
            if (success) recordState = 2;
            if (!onWebRtcRecordStateListeners.isEmpty()) {
                for (OnWebRtcRecordStateListener listener : onWebRtcRecordStateListeners) {
                    listener.onRecordOffNtf(success);
                }
            }
        }
        muteReqState = -1;
        pushMyMuteStateChanged();
    }

    /**
     * Muted covers states 2, 3 and 4. The initial state 0 counts as neither muted nor recording.
     */
    public boolean isMute() {
        return recordState == 2 || recordState == 3 || recordState == 4;
    }

    public boolean isRecord() {
        return recordState == 1;
    }


    public void setMuteOther(String e164, boolean bMute, OnWebRtcMuteOtherListener muteListener) {
        if (isMainThread()) {
            setMuteOtherRaw(e164, bMute, muteListener);
        } else webRtcHandler.post(() -> setMuteOtherRaw(e164, bMute, muteListener));
    }

    /**
     * Does nothing, and calls nobody back, unless the local conferee is presenter. On success,
     * conferee listeners get the conferee looked up by e164 with type Normal.
     */
    private void setMuteOtherRaw(String e164, boolean bMute, OnWebRtcMuteOtherListener muteListener) {
        KLog.tp("WebRtcTest", 2, "setMuteOtherRaw==" + e164 + "==" + bMute + " --> WebRtcSDK");
        if (!selfIsPresenter()) {
            return;
        }
        webRtcManager.setMuteOther(e164, bMute, new ConfSessionRListener() {
            @Override
            public void onSuccess(Object result) {
                if (muteListener != null) {
                    muteListener.onMuteOther(e164, bMute);
                }
                for (OnWebRtcConfereesUpdateListener listener : onWebRtcConfereesUpdateListeners) {
                    listener.onConfereeMuteStateChanged(webRtcManager.findConfereeByE164(
                            e164, WebRtcManager.Conferee.ConfereeType.Normal));
                }
            }

            @Override
            public void onFailed(int error, Object errorDescription) {

            }

            @Override
            public void onTimeout() {

            }
        });
    }

    /**
     * The current mute state is read inside the posted task, so the flip is based on conference
     * info at run time, not at call time. Callers who are not presenter are ignored without any
     * callback.
     */
    public void toggleConfMute() {
        webRtcHandler.post(() -> {
            if (!selfIsPresenter()) {
                return;
            }
            //取最新状态取反
            boolean currentState = isConfMute();
            KLog.tp("WebRtcTest", 2, "toggleConfMute==" + currentState + " --> WebRtcSDK");
            webRtcManager.setMuteMeeting(!currentState, false, new ConfSessionRListener() {
                @Override
                public void onSuccess(Object result) {

                }

                @Override
                public void onFailed(int error, Object errorDescription) {

                }

                @Override
                public void onTimeout() {

                }
            });
        });
    }

    /**
     * Returns false when there is no conference info or no mute state yet.
     */
    public boolean isConfMute() {
        return webRtcConfInfo == null ? false
                : webRtcConfInfo.getConfMuteState() == null ? false : webRtcConfInfo.getConfMuteState().muted;
    }

    public void switchCamera() {
        webRtcHandler.post(() -> {
            KLog.tp("WebRtcTest", 2, "switchCamera --> WebRtcSDK");
            webRtcManager.switchCamera();
        });
    }

    public void setCameraEnable(boolean enable) {
        KLog.tp("WebRtcTest", 2, "setCameraEnable==" + enable + "  --> WebRtcSDK");
        if (isMainThread()) webRtcManager.setCameraEnable(enable);
        else webRtcHandler.post(() -> webRtcManager.setCameraEnable(enable));
    }

    /**
     * Clears phoning directly instead of going through setPhoning(false), which would turn the
     * camera back on to the saved default. The camera is then turned off.
     */
    public void closeCameraWithoutPhoning() {
        KLog.tp("WebRtcTest", 2, "closeCameraWithoutPhoning --> WebRtcSDK");
        if (isMainThread()) webRtcManager.setPhoning(false);
        else webRtcHandler.post(() -> webRtcManager.setPhoning(false));
        setCameraEnable(false);
    }

    /**
     * The camera is switched before the phoning flag is passed to the SDK. When phoning ends, the
     * camera returns to the saved preference, which is on when nothing is stored.
     */
    public void setPhoning(boolean isPhoning) {
        KLog.tp("WebRtcTest", 2, "setPhoning==" + isPhoning + "  --> WebRtcSDK");
        if (isPhoning) {
            setCameraEnable(false);
        } else {
            boolean cameraOnDefault = new MtVConfInfo().isOpenCamera(true);
            setCameraEnable(cameraOnDefault);
        }
        if (isMainThread()) webRtcManager.setPhoning(isPhoning);
        else webRtcHandler.post(() -> webRtcManager.setPhoning(isPhoning));
    }

    public boolean isCameraEnabled() {
        return webRtcManager.isCameraEnabled();
    }

    /**
     * Acts only when isConfOutSetStaticPic is set. The camera is turned on if it is off, and the
     * flag is cleared so the next call does nothing.
     */
    private void recoverCameraState() {
        KLog.tp("WebRtcTest", 2, "recoverCameraState==" + isConfOutSetStaticPic);
        if (isConfOutSetStaticPic) {
            if (!isCameraEnabled()) {
                setCameraEnable(true);
            }
            isConfOutSetStaticPic = false;
        }
    }

    //本地根据sharePermission和keynoteSpeaker判断是否有文档共享权
    public boolean hasSharePermission() {
        // With no conference info yet, sharing is allowed. With KeynoteSpeaker permission, a
        // missing local conferee is also allowed.
        if (webRtcConfInfo == null) return true;
        switch (webRtcConfInfo.getSharePermission()) {
            case Nobody:
                return false;
            case KeynoteSpeaker:
                WebRtcManager.Conferee conferee = webRtcManager.findMyself();
                return conferee == null ? true : conferee.isKeynoteSpeaker();
            default:
                return true;
        }
    }

    //应用窗口共享主动操作的API接口
    public void startWindowShare(View surfaceView, OnWebRtcSendShareListener onWebRtcSendShareListener) {
        // The listener must not be null: every SDK result calls it without a check. Outside a
        // conference the request is dropped and no callback fires.
        webRtcHandler.post(() -> {
            KLog.tp("WebRtcTest", 2, "startWindowShare==" + confState + "==" + surfaceView + "==" + onWebRtcSendShareListener + "  --> WebRtcSDK");
            if (!isConfing()) {
                return;
            }
            webRtcManager.startWindowShare(surfaceView, new ConfSessionRListener() {
                @Override
                public void onSuccess(Object result) {
                    onWebRtcSendShareListener.onStartSuccessed();
                }

                @Override
                public void onFailed(int error, Object errorDescription) {
                    onWebRtcSendShareListener.onStartFailed();
                }

                @Override
                public void onTimeout() {
                    onWebRtcSendShareListener.onStartTimeOut();
                }
            });
        });

    }

    //停止窗口共享
    public void stopWindowShare() {
        webRtcHandler.post(() -> {
            KLog.tp("WebRtcTest", 2, "stopWindowShare --> WebRtcSDK");
            webRtcManager.stopWindowShare(null);
        });
    }

    //文档共享接收

    public void setOnReceiveShareListener(OnWebRtcReceiveShareListener onReceiveShareListener) {
        KLog.tp("WebRtcTest", 2, "setOnReceiveShareListener");
        if (isMainThread()) {
            this.onWebRtcReceiveShareListener = onReceiveShareListener;
        } else webRtcHandler.post(() -> onWebRtcReceiveShareListener = onReceiveShareListener);
    }

    /**
     * Clears only when the given listener is the one registered, so releasing an older listener
     * cannot remove a newer one.
     */
    public void releaseOnReceiveShareListener(OnWebRtcReceiveShareListener listener) {
        KLog.tp("WebRtcTest", 2, "releaseOnReceiveShareListener");
        if (isMainThread()) {
            if (listener != onWebRtcReceiveShareListener) return;
            onWebRtcReceiveShareListener = null;
        } else webRtcHandler.post(() -> {
            if (listener != onWebRtcReceiveShareListener) return;
            onWebRtcReceiveShareListener = null;
        });
    }

//共享发送
    private boolean screenSharing;//共享状态：非共享false、共享true

    public boolean screenSharing() {
        return screenSharing;
    }

    public String getMyAssConfereeId() {

        return webRtcManager.myAssConfereeId();

    }
    /**
     * True whenever the SDK reports a secondary-stream conferee.
     */
    public boolean assReceiving() {

        return webRtcManager.findAssConferee() == null?false:true;

    }
    /**
     * Share listeners hear start success, and the floating button service starts, as soon as the
     * request is issued. This does not wait for the SDK result. Outside a conference nothing
     * happens.
     */
    public void startScreenShare(Intent data){
        webRtcHandler.post(() -> {
            KLog.tp("WebRtcTest", 2, "startScreenShare==" + confState + "  --> WebRtcSDK");
            if (!isConfing()) {
                return;
            }
            webRtcManager.startScreenShare(data, new ConfSessionRListener() {
                @Override
                public void onSuccess(Object result) {
                }

                @Override
                public void onFailed(int error, Object errorDescription) {
                }

                @Override
                public void onTimeout() {
                }
            });


            for (WebRtcSurfaceManager.OnWebRtcSendShareListener listener : onWebRtcSendShareListeners) {
                listener.onStartSuccessed();
            }
            screenSharing = true;
            Intent intent = new Intent(application, ScreenShareFloatBtnService.class);
            application.startService(intent);
        });
    }

    /**
     * screenSharing is cleared at once on the caller's thread. Stopping the service, the SDK call
     * and the listener callbacks run later on the main thread.
     */
    public void stopScreenShare() {
        screenSharing = false;
        postToMainThread(() -> {
            KLog.tp("WebRtcTest", 2, "stopScreenShare --> WebRtcSDK");
            Intent intent = new Intent(application, ScreenShareFloatBtnService.class);
            application.stopService(intent);
            webRtcManager.stopScreenShare(null);
            for (WebRtcSurfaceManager.OnWebRtcSendShareListener listener : onWebRtcSendShareListeners) {
                listener.onStopSuccessed();
            }
        });
    }

    public interface OnWebRtcSendShareListener {
        void onStartSuccessed();

        default void onStartFailed() {
        }

        default void onStartTimeOut() {
        }

        default void onStopSuccessed() {
        }
    }
}
