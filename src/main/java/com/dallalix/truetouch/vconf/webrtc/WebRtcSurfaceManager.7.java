package com.dallalix.truetouch.vconf.webrtc;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import com.dallalix.kdv.mt.mtapi.calback.vconf.VconfMtcCallback;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.controller.VConfPasswordUI;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.vconf.sdk.amulet.IResultListener;
import com.dallalix.vconf.sdk.log.KLog;
import com.dallalix.vconf.sdk.webrtc.WebRtcManager;
import com.dallalix.vconf.sdk.webrtc.bean.AudioMixStrategy;
import com.dallalix.vconf.sdk.webrtc.bean.ConfDetails;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class WebRtcSurfaceManager {

    TruetouchApplication application = TruetouchApplication.getApplication();
    WebRtcManager webRtcManager = WebRtcManager.getInstance(application);
    private WebRtcConfInfo webRtcConfInfo;
    private WebRtcManager.PasswordChecker passwordChecker;

    // 申请发言状态: 1-可申请, 2-申请中, 3-已取得发言资格
    private int speakState;

    /**
     * All listener lists are plain ArrayLists. The public methods keep them consistent by touching
     * them only on the main thread, either directly or by posting to this handler.
     */
    private Handler webRtcHandler = new Handler(Looper.getMainLooper());

    // 回调的生命周期跟随当前会议会话
    interface ConfSessionRListener extends IResultListener {
        @Override
        default LifecycleOwner getLifecycleOwner() {
            // The lifecycle owner is read each time the SDK asks for it, so every callback follows
            // whichever confSession is current at that moment.
            return WebRtcSurfaceManager.getInstance().confSession;
        }
    }

    private WebRtcManager.Display recShareDisplay = null;

    // 监听会场变化
    private List<OnWebRtcConfereesUpdateListener> onWebRtcConfereesUpdateListeners = new ArrayList<>();
    /**
     * Every method has an empty default, so an implementer overrides only the events it needs.
     */
    public interface OnWebRtcConfereesUpdateListener{
        /**
         * 会议未入会
         */
        default void onConfereesNotJoin(){}

        /**
         * 更新会场数
         */
        default void updateTotalSize(int totalSize){}

        /**
         * 会场信息全部更新
         */
        default void onConfereesUpdate(List<WebRtcManager.Conferee> conferees){}

        /**
         * 观摩列表信息更新
         */
        default void onConfereesWithViewersSize(int size){}

        /**
         * 申请发言列表信息更新
         */
        default void onConfereesWithApplyToSpeakSize(int size){}

        /**
         * 与会者入会通知
         */
        default void onConfereeJoin(WebRtcManager.Conferee conferee){}

        /**
         * 与会者离开会议通知
         */
        default void onConfereeLeft(WebRtcManager.Conferee conferee){}

        default void onConfereeMuteStateChanged(WebRtcManager.Conferee conferee){}

        default void onConfereesCallFail(String e164){}
    }
    private List<OnWebRtcSelfIDListener> onWebRtcSelfIDListeners = new ArrayList<>();
    public interface OnWebRtcSelfIDListener{
        void onID(int id);
    }
    OnWebRtcApplyChairListener onWebRtcApplyChairListener;
    public interface OnWebRtcApplyChairListener{
        void onFail();
    }
    List<OnWebRtcConfInfoChangedListener> onWebRtcConfInfoChangedListeners = new ArrayList<>();
    public interface OnWebRtcConfInfoChangedListener {
        default void onConfNameChanged() {
        }

        default void onProlonged(int second) {
        }

        default void onWatermark(boolean watermark) {
        }

        default void onConfMute(boolean confMute) {
        }

        default void onConfInfo(ConfDetails confDetails) {
        }
    }

    private List<OnWebRtcApplyToSpeakListener> onWebRtcApplyToSpeakListeners = new ArrayList<>();
    public interface OnWebRtcApplyToSpeakListener {

        /**
         * 申请发言状态
         */
        default void onApplyToSpeakState(int state) {
        }

        /**
         * 申请发言结果
         */
        default void onApplyToSpeakNtf(boolean agree) {
        }
    }

    private List<String> mCallingE164s = new ArrayList<>();





    public void releaseOnWebRtcSelfIDListener(OnWebRtcSelfIDListener onWebRtcSelfIDListener){
        KLog.tp("WebRtcTest", 2, "releaseOnWebRtcSelfIDListener: " + onWebRtcSelfIDListener);
        if(isMainThread()) {
            // A null listener is ignored.
            if (onWebRtcSelfIDListener != null) {
                onWebRtcSelfIDListeners.remove(onWebRtcSelfIDListener);
            }
        }else {
            webRtcHandler.post(() -> {if(onWebRtcSelfIDListener!= null){onWebRtcSelfIDListeners.remove(onWebRtcSelfIDListener);}});

        }
    }

    public void setOnWebRtcApplyChairListener(OnWebRtcApplyChairListener onWebRtcApplyChairListener){
        KLog.tp("WebRtcTest", 2, "setOnWebRtcApplyChairListener: " + onWebRtcApplyChairListener);
        // A null listener is ignored here. Use releaseOnWebRtcApplyChairListener to clear it.
        postToMainThread(() -> {if(onWebRtcApplyChairListener!= null) {this.onWebRtcApplyChairListener = onWebRtcApplyChairListener;}});
    }

    public void releaseOnWebRtcApplyChairListener() {
        KLog.tp("WebRtcTest", 2, "releaseOnWebRtcApplyChairListener");
        postToMainThread(() -> this.onWebRtcApplyChairListener = null);
    }



    public boolean selfIsPresenter() {
        WebRtcManager.Conferee myself = webRtcManager.findMyself();
        // These queries return false when the local conferee cannot be found.
        return myself != null && myself.isPresenter();
    }

    public boolean selfIsViewer(){
        WebRtcManager.Conferee myself = webRtcManager.findMyself();
        return myself != null && myself.isAudience();
    }

    public boolean selfIsSpeaker() {
        WebRtcManager.Conferee myself = webRtcManager.findMyself();
        return myself != null && myself.isSpeaker();
    }

    public boolean selfIsMute() {
        WebRtcManager.Conferee myself = webRtcManager.findMyself();
        return myself != null && myself.isMuted();
    }

    public boolean selfIsMixHyperscaleViewer() {
        WebRtcManager.Conferee myself = webRtcManager.findMyself();
        // This is true only for an audience member in a conference that is not pure RTC.
        return myself != null && myself.isAudience() && !webRtcConfInfo.isPureRtc();
    }

    /**
     * 与会者是否不可见了：
     * 与会者已离线；或当前会议包含百兆级规模的会议、且自己是观众，
     * 除了MCU、辅流虚拟会场与自己，会场列表不应见到其他与会者。
     */
    private boolean confereeIsUnvisible(WebRtcManager.Conferee conferee) {
        return conferee.isOffline() || confereeIsUnVisibleOnMixHyperscale(conferee);
    }

    private boolean confereeIsUnVisibleOnMixHyperscale(WebRtcManager.Conferee conferee) {
        // In that case only the local conferee, the MCU and the virtual assistant-stream conferee
        // stay visible. Everyone else is hidden.
        return selfIsMixHyperscaleViewer() && !conferee.isMyself() && !conferee.isMCU() && !conferee.isVirtualAssStreamConferee();
    }

    public void addOnWebRtcConfInfoChangedListener(OnWebRtcConfInfoChangedListener onWebRtcConfInfoChangedListener) {
        KLog.tp("WebRtcTest", 2, "addOnWebRtcConfInfoChangedListener: " + onWebRtcConfInfoChangedListener);
        if (isMainThread()){
            if (onWebRtcConfInfoChangedListener != null) {
                onWebRtcConfInfoChangedListeners.add(onWebRtcConfInfoChangedListener);
                // A newly added listener at once gets the current watermark and mute state. It
                // gets the duration only when conference info exists.
                onWebRtcConfInfoChangedListener.onWatermark(isWatermark());
                onWebRtcConfInfoChangedListener.onConfMute(isConfMute());
                if (webRtcConfInfo != null) {
                    onWebRtcConfInfoChangedListener.onProlonged(webRtcConfInfo.duration);
                }
            }
        }else {
            webRtcHandler.post(() -> {
                if (onWebRtcConfInfoChangedListener != null) {
                    onWebRtcConfInfoChangedListeners.add(onWebRtcConfInfoChangedListener);
                    onWebRtcConfInfoChangedListener.onWatermark(isWatermark());
                    onWebRtcConfInfoChangedListener.onConfMute(isConfMute());
                    if (webRtcConfInfo != null) {
                        onWebRtcConfInfoChangedListener.onProlonged(webRtcConfInfo.duration);
                    }
                }
            });
        }
    }

    public void removeOnWebRtcConfInfoChangedListener(OnWebRtcConfInfoChangedListener onWebRtcConfInfoChangedListener) {
        KLog.tp("WebRtcTest", 2, "removeOnWebRtcConfInfoChangedListener: " + onWebRtcConfInfoChangedListener);
        if (isMainThread()){
            if (onWebRtcConfInfoChangedListener != null) {
                onWebRtcConfInfoChangedListeners.remove(onWebRtcConfInfoChangedListener);
            }
        }else {
            webRtcHandler.post(() -> {
                if (onWebRtcConfInfoChangedListener != null) {
                    onWebRtcConfInfoChangedListeners.remove(onWebRtcConfInfoChangedListener);
                }
            });
        }
    }

    public boolean isWatermark() {
        return webRtcConfInfo != null && webRtcConfInfo.isWatermarkEnabled();
    }

    public void toggleWatermark() {
        if (isMainThread()) toggleWatermarkRaw();
        else webRtcHandler.post(this::toggleWatermarkRaw);
    }
    private void toggleWatermarkRaw() {
        boolean selfIsPresenter = selfIsPresenter();
        boolean watermark = isWatermark();
        KLog.tp("WebRtcTest", 2, "toggleWatermarkRaw==" + selfIsPresenter + "==" + watermark + " --> WebRtcSDK");
        // Only the presenter may toggle the watermark. Anyone else's call is a no-op.
        if(!selfIsPresenter) {
            return;
        }

        // watermark is captured before the request. On success the listener is told the inverted
        // value, even if the state has changed since. Failure and timeout are silent.
        webRtcManager.setWatermark(!watermark, new ConfSessionRListener() {
            @Override
            public void onSuccess(Object result) {
                watermarkNtf(!watermark);
            }

            @Override
            public void onFailed(int err, Object data) {

            }

            @Override
            public void onTimeout() {

            }
        });
    }

    public void setOnWebRtcRecShareDisplayListener(OnWebRtcRecShareDisplayListener onWebRtcRecShareDisplayListener) {
        if (isMainThread())
            setOnWebRtcRecShareDisplayListenerRaw(onWebRtcRecShareDisplayListener);
        else
            webRtcHandler.post(() -> setOnWebRtcRecShareDisplayListenerRaw(onWebRtcRecShareDisplayListener));
    }
    private void setOnWebRtcRecShareDisplayListenerRaw(OnWebRtcRecShareDisplayListener onWebRtcRecShareDisplayListener) {
        if (onWebRtcRecShareDisplayListener == null) {
            return;
        }
        this.onWebRtcRecShareDisplayListener = onWebRtcRecShareDisplayListener;
        // A null listener is ignored. A new listener replaces the earlier one, and the current
        // share display is replayed to it only while in a conference.
        if (!isConfing()) {
            return;
        }
        if (recShareDisplay != null) {
            onWebRtcRecShareDisplayListener.onReceiveShare(recShareDisplay);
        }
    }

    private OnWebRtcRecShareDisplayListener onWebRtcRecShareDisplayListener;
    public interface OnWebRtcRecShareDisplayListener{
        void onReceiveShare(WebRtcManager.Display remoteShareDisplay);
    }

    public void releaseOnWebRtcRecShareDisplayListener(OnWebRtcRecShareDisplayListener onWebRtcRecShareDisplayListener){
        if (isMainThread())
            releaseOnWebRtcRecShareDisplayListenerRaw(onWebRtcRecShareDisplayListener);
        else
            webRtcHandler.post(() -> releaseOnWebRtcRecShareDisplayListenerRaw(onWebRtcRecShareDisplayListener));
    }
    private void releaseOnWebRtcRecShareDisplayListenerRaw(OnWebRtcRecShareDisplayListener onWebRtcRecShareDisplayListener) {
        KLog.tp("WebRtcTest", 2, "releaseOnWebRtcRecShareDisplayListenerRaw: " + onWebRtcRecShareDisplayListener);
        // A release clears the listener only if it is the registered instance. A late release from
        // an old screen then cannot unregister a newer one, and it also leaves the share view
        // attached.
        if (onWebRtcRecShareDisplayListener != this.onWebRtcRecShareDisplayListener) return;
        this.onWebRtcRecShareDisplayListener = null;
        if (recShareDisplay != null){
            removeFromParent(recShareDisplay);
        }
    }

    public static void removeFromParent(WebRtcManager.Display d){
        // This is a no-op when the display is not attached to a ViewGroup.
        if(d.getParent() instanceof ViewGroup){
            ((ViewGroup) d.getParent()).removeView(d);
        }
    }




    public void giveUpVerifyConfPassword(){
        if (passwordChecker == null) return;
        if (isMainThread()) {
            passwordChecker.giveUp();
        } else {
            webRtcHandler.post(() -> passwordChecker.giveUp());
        }
    }

    public void verifyConfPassword(String password) {
        if (isMainThread()) {
            verifyConfPasswordRaw(password);
        } else {
            webRtcHandler.post(() -> verifyConfPasswordRaw(password));
        }
    }
    private void verifyConfPasswordRaw(String password) {
        KLog.tp("WebRtcTest", 2, "verifyConfPasswordRaw --> WebRtcSDK");
        if (passwordChecker != null) {
            passwordChecker.check(password, new ConfSessionRListener() {

                @Override
                public void onSuccess(Object rspContent) {
                    VconfMtcCallback.confPwdSuccess();
                }

                // 仅错误码101时通知密码界面校验未通过
                @Override
                public void onFailed(int err, Object data) {
                    // Only error 101 reaches the password screen, and only when that screen is the
                    // current activity. Other errors and timeouts produce no UI feedback.
                    switch (err) {
                        case 101:
                            FragmentActivity activity = AppGlobal.getCurrActivity();
                            if(activity instanceof VConfPasswordUI){
                                // The flag is set before the screen is told the check failed.
                                VConferenceManager.mIsPopPwd = true;
                                ((VConfPasswordUI) activity).verifyPasswordResponse(false);
                            }
                            break;
                    }
                }

                @Override
                public void onTimeout() {

                }
            });
        }
    }


    public void addOnWebRtcApplyToSpeakListener(OnWebRtcApplyToSpeakListener listener) {
        KLog.tp("WebRtcTest", 1, "addOnWebRtcApplyToSpeakListener: " + listener);
        if(isMainThread()) {
            if(listener != null) {
                onWebRtcApplyToSpeakListeners.add(listener);
                // A new speak listener is told the current state at once.
                listener.onApplyToSpeakState(speakState);
            }
        }else {
            webRtcHandler.post(() -> {
                if(listener != null) {
                    onWebRtcApplyToSpeakListeners.add(listener);
                    listener.onApplyToSpeakState(speakState);
                }
            });
        }
    }

    public void removeOnWebRtcApplyToSpeakListener(OnWebRtcApplyToSpeakListener listener) {
        KLog.tp("WebRtcTest", 1, "removeOnWebRtcApplyToSpeakListener: " + listener);
        if(isMainThread()) {
            if(listener != null) {
                onWebRtcApplyToSpeakListeners.remove(listener);
            }
        }else {
            webRtcHandler.post(() -> {
                if(listener != null) {
                    onWebRtcApplyToSpeakListeners.remove(listener);
                }
            });
        }
    }

    public void applyToBePresenter() {
        postToMainThread(() -> webRtcManager.applyToBePresenter(new ConfSessionRListener() {
            @Override
            public void onSuccess(Object rspContent) {

            }

            @Override
            public void onFailed(int err, Object data) {
                // 112: 申请主持人功能被禁用
                if(err == 112) {
                    webRtcManager.askPresenterToApplyBePresenter(null);
                }
            }

            @Override
            public void onTimeout() {

            }
        }));
    }

    private final Deque<WebRtcManager.Conferee> confereesForPresenterChanged = new ArrayDeque<>();
    private void holdConfereeForPresenterChanged(WebRtcManager.Conferee conferee) {
        if(conferee.isVirtualAssStreamConferee()
                || conferee.isSceneCompositeStuffing() //视频混屏填充位
                || conferee.isScenesCompositedConferee()) {//双回传合成会场
            return;
        }

        confereesForPresenterChanged.offerFirst(conferee);
        // Every held conferee posts another run of r after 100 ms. Earlier posts are not removed,
        // so several runs can be pending at once. clearConfereesForPresenterChanged cancels all of
        // them.
        webRtcHandler.postDelayed(r, 100L);
    }
    private void clearConfereesForPresenterChanged(){
        webRtcHandler.removeCallbacks(r);
        confereesForPresenterChanged.clear();
    }
    final void presenterChangedRefresh(WebRtcManager.Conferee newPresenter){
        KLog.p("presenter changed to %s", newPresenter==null?"null":newPresenter.toString());
        boolean myselfNewPresenter = false;
        if(newPresenter != null && newPresenter.isMyself()){
            myselfNewPresenter = true;
        }

        if(myselfNewPresenter){
            // Becoming presenter re-sends the self ID to every registered listener before the
            // toast is shown.
            for (OnWebRtcSelfIDListener listener : onWebRtcSelfIDListeners) {
                onSelfIDNtf(newPresenter, listener);
            }
            WebRtcToast.getInstance(application).centerShow(application.getString(R.string.skywalker_transfer_ntf));
        }else{
            if(newPresenter != null){
                // A conferee still held in confereesForPresenterChanged gets no "transferred to"
                // toast. A null newPresenter gets no toast either, but the dialog is still
                // dismissed and the lists are still refreshed.
                if(!confereesForPresenterChanged.contains(newPresenter)){
                    WebRtcToast.getInstance(application).centerShow(application.getString(R.string.skywalker_transfer_who_ntf,
                            getTerminalName(newPresenter)));
                }
            }

            FragmentActivity currActivity = AppGlobal.getCurrActivity();
            if(currActivity instanceof TTActivity) {
                ((TTActivity) currActivity).dismissManageApplyListDialog();
            }
        }

        speakSceneNtfWithoutNoScene();

        pushConfereesUpdate();
    }
    private final Runnable r;


    public void applyToSpeak(){
        if (isMainThread()) applyToSpeakRaw();
        else webRtcHandler.post(this::applyToSpeakRaw);
    }
    private void applyToSpeakRaw(){
        // Requests are accepted only from state 1. A second call while one is pending (2) or after
        // it was granted (3 or 0) is logged and dropped.
        if (speakState != 1) {
            KLog.tp("WebRtcTest", 4, "applyToSpeakRaw failed!");
            return;
        }

        // Listeners see the pending state before the SDK call is made, so the UI can block repeat
        // taps at once.
        speakState = 2;
        for (OnWebRtcApplyToSpeakListener listener : onWebRtcApplyToSpeakListeners) {
            listener.onApplyToSpeakState(speakState);
        }

        webRtcManager.applyToSpeak(new ConfSessionRListener() {
            @Override
            public void onSuccess(Object rspContent) {
                KLog.tp("WebRtcTest", 2, "onSuccess: " + speakState);
                // Only a request that is still pending is settled here. If speakState has moved
                // away from 2 in the meantime, the late response is dropped, so it cannot revive a
                // request that was already reset.
                if (speakState != 2) return;

                if (webRtcConfInfo.getAudioMixStrategy() == AudioMixStrategy.None ||
                        webRtcConfInfo.getAudioMixStrategy() == AudioMixStrategy.Custom) {
                    speakState = 3;
                }else {
                    // Under any mix strategy other than None or Custom, the state becomes 0. That
                    // is neither "can apply" nor "granted", so applyToSpeakRaw refuses further
                    // requests until something sets the state back to 1.
                    speakState = 0;
                }
                // When speaking is granted, the local side is unmuted as part of the same step.
                setMute(false);
                for (OnWebRtcApplyToSpeakListener listener : onWebRtcApplyToSpeakListeners) {
                    listener.onApplyToSpeakState(speakState);
                    listener.onApplyToSpeakNtf(true);
                }
            }

            @Override
            public void onFailed(int err, Object data) {
                KLog.tp("WebRtcTest", 2, "onFailed: " + speakState);
                // As in onSuccess, a failure that arrives after the state has left 2 is ignored.
                // Otherwise it would push an unrelated state back to 1.
                if (speakState != 2) return;

                speakState = 1;
                for (OnWebRtcApplyToSpeakListener listener : onWebRtcApplyToSpeakListeners) {
                    listener.onApplyToSpeakState(speakState);
                    listener.onApplyToSpeakNtf(false);
                }
            }

            @Override
            public void onTimeout() {

                KLog.tp("WebRtcTest", 2, "onTimeout: " + speakState);
                if (speakState != 2) return;

                speakState = 1;
                for (OnWebRtcApplyToSpeakListener listener : onWebRtcApplyToSpeakListeners) {
                    listener.onApplyToSpeakState(speakState);
                    listener.onApplyToSpeakNtf(false);
                }
            }
        });
    }

    public void approveApplyToSpeaker(WebRtcManager.Conferee conferee, boolean agree) {
        if (isMainThread()) {
            approveApplyToSpeakerRaw(conferee, agree);
        } else webRtcHandler.post(() -> approveApplyToSpeakerRaw(conferee, agree));
    }

    private void approveApplyToSpeakerRaw(WebRtcManager.Conferee conferee, boolean agree) {

        if (agree) {
            // Agreeing refreshes the conferee list only after the SDK confirms. Declining
            // refreshes at once, without waiting for any result.
            webRtcManager.consentApplyToSpeak(conferee.getE164(), new ConfSessionRListener() {
                @Override
                public void onSuccess(Object rspContent) {
                    pushConfereesUpdate();
                }
            });
        } else {
            webRtcManager.declineApplyToSpeak(conferee.getE164(), null);
            pushConfereesUpdate();
        }
    }

    /**
     * 获取申请发言会场列表
     */
    public List<WebRtcManager.Conferee> getApplyToSpeakConferees(){
        // The result is a fresh copy, so callers may change it without affecting the SDK's list.
        return new ArrayList<>(webRtcManager.findSpeakerApplicants());
    }

    public void inviteToJoinConf(List<String> e164s){
        if(isMainThread()) {
            inviteToJoinConfRaw(e164s);
        } else {
            webRtcHandler.post(()-> inviteToJoinConfRaw(e164s));
        }
    }

    public void inviteToJoinConf(String e164){
        if(isMainThread()) {
            inviteToJoinConfRaw(e164);
        } else {
            webRtcHandler.post(()-> inviteToJoinConfRaw(e164));
        }
    }

    private void inviteToJoinConfRaw(List<String> e164s){
        if(e164s != null && !e164s.isEmpty()){
            for (String e164 : e164s) {
                // Null or empty numbers are skipped. Each remaining number is invited with its own
                // request and callback.
                if(TextUtils.isEmpty(e164)) {
                    continue;
                }
                inviteToJoinConfRaw(e164);
            }
        }
    }

    private void inviteToJoinConfRaw(String e164) {
        if(TextUtils.isEmpty(e164)){
            return;
        }

        // The number is recorded before the request. A number invited twice is recorded twice, and
        // each failure or timeout removes only one occurrence.
        mCallingE164s.add(e164);


        webRtcManager.inviteToJoinConf(e164, new ConfSessionRListener(){
            @Override
            public void onSuccess(Object rspContent) {
                // On success the response content is cast to a Conferee and treated as a join.
                WebRtcManager.Conferee conferee = (WebRtcManager.Conferee)rspContent;
                onConfereeJoinedNtf(conferee, true);
            }

            @Override
            public void onFailed(int err, Object data) {
                KLog.p("TAG666 E164=%s", e164);
                // The number leaves the calling list before listeners are told the call failed, so
                // they see the updated list.
                mCallingE164s.remove(e164);

                for (OnWebRtcConfereesUpdateListener onWebRtcConfereesUpdateListener : onWebRtcConfereesUpdateListeners) {
                    onWebRtcConfereesUpdateListener.onConfereesCallFail(e164);
                }
            }

            @Override
            public void onTimeout() {
                mCallingE164s.remove(e164);

                for (OnWebRtcConfereesUpdateListener onWebRtcConfereesUpdateListener : onWebRtcConfereesUpdateListeners) {
                    onWebRtcConfereesUpdateListener.onConfereesCallFail(e164);
                }
            }

        });
    }

}
