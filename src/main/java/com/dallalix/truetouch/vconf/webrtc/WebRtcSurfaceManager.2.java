package com.dallalix.truetouch.vconf.webrtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import com.google.common.collect.Iterators;
import com.dallalix.kdv.mt.mtapi.calback.vconf.VconfMtcCallback;
import com.dallalix.kdv.mt.mtapi.manager.ImLibCtrl;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.vconf.datacollaboration.DCSurfaceManager;
import com.dallalix.truetouch.vconf.manager.RecordConfManager;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.vconf.sdk.log.KLog;
import com.dallalix.vconf.sdk.webrtc.WebRtcManager;
import com.dallalix.vconf.sdk.webrtc.bean.ConfInfo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebRtcSurfaceManager {

    TruetouchApplication application = TruetouchApplication.getApplication();
    /**
     * Bound to the main looper. Listener fields and lists are plain and only ever touched on the
     * main thread.
     */
    private Handler webRtcHandler = new Handler(Looper.getMainLooper());
    WebRtcManager webRtcManager = WebRtcManager.getInstance(application);

    private List<OnStateListener> onStateListeners = new ArrayList<>();

    private WebRtcConfInfo webRtcConfInfo;

    private OnWebRtcScreensListener onWebRtcScreensListener;
    private OnWebRtcReceiveShareListener onWebRtcReceiveShareListener;

    /**
     * -1 means no call state is known yet.
     */
    private int callState = -1;
    private PhoneStateListener onPhoneStateListener;

    private final List<OnWebRtcConfListener> onWebRtcConfListeners = new ArrayList<>();

    private final Map<String, Boolean> capturePackageMap = new HashMap<>();
    private OnWebRtcPhoneStateListener onWebRtcPhoneStateListener;

    private int webRtcState = 0;

    private int confState = 0;
    private long joinConfTime;

    private WebRtcManager.Conferee fullScreenConferee;
    private WebRtcManager.Conferee lastTopPriorityConferee;

    private WebRtcManager.Conferee smallScreenConferee;
    private final List<WebRtcManager.Conferee> gridScreenConferees = new ArrayList<>();
    private WebRtcManager.Conferee attentionConferee;

    private boolean screenSharing;
    private WebRtcManager.Display recShareDisplay;
    private int recordState = 0;
    /**
     * -1 is the reset value restored in clearConfTmpData.
     */
    private int muteReqState = -1;
    private int speakState;

    private int scene = 0;
    private boolean cancelConfCreating;

    private int totalNum = 0;

    public interface OnWebRtcConfListener {
        default void onCreate() {}
        default void onDestroy() {}
    }

    public interface OnWebRtcScreensListener {
        void onFullSmallScreen(WebRtcManager.Conferee fullScreenConferee, WebRtcManager.Conferee smallScreenConferee);
        void onGridScreens(List<WebRtcManager.Conferee> gridScreenConferees);
    }

    public interface OnWebRtcReceiveShareListener {
        void onStart();
        void onStop();
    }

    public interface OnWebRtcPhoneStateListener {
        default void onHangup() {}
        default void onOffHook() {}
        default void onRinging() {}
    }

    public interface OnStateListener {
        void webRtcStateNtf(int state);
    }

    /**
     * 按当前场景分配大小画面和宫格画面。
     * filter 为位掩码：1 刷新大小画面，2 刷新宫格画面
     */
    private void displayConfereesByScene(List<WebRtcManager.Conferee> conferees, int filter) {
        switch (scene) {
            case 0:
                if ((filter & 1) != 0) {
                    setFullSmallScreenFilter(getConferees(false, false));
                }
                if ((filter & 2) != 0) {
                    setGridScreenConfereesFilter(getConferees(true, false));
                }
                break;

            case 2:
                // This removes entries from the caller's list in place. It must run before the
                // grid copy and before the shared stream is inserted, so neither sees null or
                // stuffing entries.
                Iterators.removeIf(conferees.iterator(),
                        conferee -> conferee == null || conferee.isSceneCompositeStuffing());
                if ((filter & 2) != 0) {
                    // setGridScreenConferees copies the elements into its own list, so inserting
                    // the shared stream below does not reach the grid.
                    setGridScreenConferees(conferees);
                }
                if ((filter & 1) != 0) {
                    WebRtcManager.Conferee assStreamConferee = webRtcManager.findAssConferee();
                    if (assStreamConferee != null) {
                        // The shared stream goes in front, so it takes the full screen and the
                        // first remaining conferee takes the small one.
                        conferees.add(0, assStreamConferee);
                    }
                    int size = conferees.size();
                    if (size == 0) {
                        setFullSmallScreen(null, null);
                    } else if (size == 1) {
                        setFullSmallScreen(conferees.get(0), null);
                    } else {
                        setFullSmallScreen(conferees.get(0), conferees.get(1));
                    }
                }
                break;

            case 1:
            case 3:
            case 4: {
                WebRtcManager.Conferee assStreamConferee = webRtcManager.findAssConferee();
                if ((filter & 1) != 0) {
                    if (assStreamConferee == null) {
                        // Without a shared stream the first conferee goes full and the small
                        // screen stays empty. An empty list clears both.
                        setFullSmallScreen(conferees.isEmpty() ? null : conferees.get(0), null);
                    } else if (smallScreenConferee == assStreamConferee) {
                        // 屏幕共享已在小画面时保持其在小画面
                        setFullSmallScreen(conferees.isEmpty() ? assStreamConferee : conferees.get(0),
                                conferees.isEmpty() ? null : assStreamConferee);
                    } else {
                        // The shared stream takes the full screen and the first conferee takes the
                        // small one.
                        setFullSmallScreen(assStreamConferee, conferees.isEmpty() ? null : conferees.get(0));
                    }
                }
                if ((filter & 2) != 0) {
                    // These scenes never show a grid.
                    setGridScreenConferees(null);
                }
                break;
            }

            default:
                break;
        }
    }

    private void setFullSmallScreenFilter(List<WebRtcManager.Conferee> conferees) {

        // This must run before picking, so a preferred or attention conferee who has left the list
        // is never chosen.
        checkSpecificConferee(conferees);

        WebRtcManager.Conferee fullScreen = null;

        WebRtcManager.Conferee myself = null;
        WebRtcManager.Conferee other = null;
        WebRtcManager.Conferee assStreamConferee = null;
        WebRtcManager.Conferee speaker = null;
        WebRtcManager.Conferee vipSpeaker = null;

        if (conferees != null && !conferees.isEmpty()) {
            int size = conferees.size();
            if (size == 1) {// 成员列表只有一个成员
                fullScreen = conferees.get(0);
            } else if (size == 2) {// 两个成员时自己在小画面，另一个在大画面
                int index = 0;
                for (int i = 0; i < size; i++) {
                    if (conferees.get(i).isMyself()) {
                        index = i;
                        break;
                    }
                }
                // With two conferees the one that is not myself goes to the full screen and myself
                // to the small one. If neither is myself, index stays 0, so element 1 goes full
                // and element 0 small.
                fullScreen = conferees.get(size - 1 - index);
                myself = conferees.get(index);
            } else {
                for (WebRtcManager.Conferee conferee : conferees) {
                    // Each conferee falls into the first matching branch only, so myself never
                    // counts as a speaker. For each role the last matching conferee wins, and only
                    // the first unflagged one becomes other.
                    if (conferee.isMyself()) myself = conferee;
                    else if (conferee.isVirtualAssStreamConferee()) assStreamConferee = conferee;
                    else if (conferee.isVoiceActivated()) vipSpeaker = conferee;
                    else if (conferee.isKeynoteSpeaker()) speaker = conferee;
                    else if (other == null) other = conferee;
                }

                //优先级：关注成员 > 屏幕共享 > 主讲人 > 语音激励者 > 上一个优先成员 > 其他
                if (attentionConferee != null || assStreamConferee != null) {
                    if (attentionConferee == null) {
                        // 仅有屏幕共享时，共享在大画面，小画面按优先级选取
                        if (speaker != null) {
                            lastTopPriorityConferee = speaker;
                            // In this branch myself holds whoever goes to the small screen, not
                            // necessarily the local conferee.
                            myself = speaker;
                        } else if (vipSpeaker != null) {
                            lastTopPriorityConferee = vipSpeaker;
                            myself = vipSpeaker;
                        } else if (lastTopPriorityConferee != null) {
                            myself = lastTopPriorityConferee;
                        } else {
                            // other may be null here, which leaves the small screen empty.
                            myself = other;
                        }
                        fullScreen = assStreamConferee;
                    } else if (assStreamConferee == null) {
                        // With an attention conferee but no shared stream, myself is left as found
                        // in the loop and stays on the small screen.
                        fullScreen = attentionConferee;
                    } else {
                        // 既有关注成员又有屏幕共享时，关注成员在大画面，共享在小画面
                        fullScreen = attentionConferee;
                        myself = assStreamConferee;
                    }
                } else if (speaker != null) {
                    lastTopPriorityConferee = speaker;
                    fullScreen = speaker;
                } else if (vipSpeaker != null) {
                    lastTopPriorityConferee = vipSpeaker;
                    fullScreen = vipSpeaker;
                } else if (lastTopPriorityConferee != null) {
                    // A former speaker keeps the full screen until no speaker is flagged and it
                    // has left the list.
                    fullScreen = lastTopPriorityConferee;
                } else {
                    fullScreen = other;
                }
            }
        }

        setFullSmallScreen(fullScreen, myself);
    }

    /**
     * 检测列表是否包含特别与会方
     *
     * @param conferees
     */
    private void checkSpecificConferee(List<WebRtcManager.Conferee> conferees) {
        //上一个优先显示的与会方
        if (lastTopPriorityConferee != null && (conferees == null || !conferees.contains(lastTopPriorityConferee))) {
            lastTopPriorityConferee = null;
        }
        //关注与会方
        if (attentionConferee != null && (conferees == null || !conferees.contains(attentionConferee))) {
            setAttentionConferee(null);
        }
    }

    private void setFullSmallScreen(WebRtcManager.Conferee fullScreen, WebRtcManager.Conferee smallScreen) {
        // Conferees are compared by identity. An unchanged pair does not notify the listener, but
        // the attention overlay is still refreshed.
        if (this.fullScreenConferee == fullScreen && this.smallScreenConferee == smallScreen) {
            showFullScreenAttention();
            return;
        }

        this.fullScreenConferee = fullScreen;
        this.smallScreenConferee = smallScreen;

        KLog.tp("WebRtcTest", 2, ">>>>>>>" + scene + ">>>>>>>FullSmallScreenConferees>>>>>>>>>>>>>>>");
        KLog.tp("WebRtcTest", 2, "fullScreenConferee: " + (this.fullScreenConferee == null ? null : this.fullScreenConferee.getId()));
        KLog.tp("WebRtcTest", 2, "smallScreenConferee: " + (this.smallScreenConferee == null ? null : this.smallScreenConferee.getId()));
        KLog.tp("WebRtcTest", 2, "<<<<<<<<<<<<<<<FullSmallScreenConferees<<<<<<<<<<<<<<<");
        if (onWebRtcScreensListener != null){
            onWebRtcScreensListener.onFullSmallScreen(this.fullScreenConferee,this.smallScreenConferee);
        }

        showFullScreenAttention();
    }

    private void setGridScreenConferees(List<WebRtcManager.Conferee> gridScreenConferees) {
        if (!this.gridScreenConferees.isEmpty()) this.gridScreenConferees.clear();
        // A grid needs at least 3 conferees. With 0 to 2 the listener gets an empty list. The
        // listener receives this field itself, not a copy.
        if (gridScreenConferees != null && gridScreenConferees.size() > 2) {
            this.gridScreenConferees.addAll(gridScreenConferees);
        }

        KLog.tp("WebRtcTest", 2, ">>>>>>>" + scene + ">>>>>>>GridScreenConferees>>>>>>>>>>>>>>>");
        for (WebRtcManager.Conferee conferee : this.gridScreenConferees) {
            KLog.tp("WebRtcTest", 2, "conferee: " + conferee.getId());
        }
        KLog.tp("WebRtcTest", 2, "<<<<<<<<<<<<<<<GridScreenConferees<<<<<<<<<<<<<<<");
        if (onWebRtcScreensListener != null){
            onWebRtcScreensListener.onGridScreens(this.gridScreenConferees);
        }
    }

    private void setGridScreenConfereesFilter(List<WebRtcManager.Conferee> conferees) {
        if (conferees == null) {
            setGridScreenConferees(null);
            return;
        }

        // Fewer than 3 conferees means no grid, the same rule setGridScreenConferees applies.
        if (conferees.size() < 3) {
            setGridScreenConferees(null);
            return;
        }

        WebRtcManager.Conferee myself = null;
        WebRtcManager.Conferee presenter = null;
        List<WebRtcManager.Conferee> vips = new ArrayList<>();
        List<WebRtcManager.Conferee> others = new ArrayList<>();
        for (WebRtcManager.Conferee conferee : conferees) {
            if (conferee.isMyself()) {
                myself = conferee;
            } else if (conferee.isPresenter()) {
                presenter = conferee;
            } else if (conferee.isVIP()) {
                vips.add(conferee);
            } else {
                others.add(conferee);
            }
        }

        // 排列顺序：自己、主持人、VIP、其他
        if (!vips.isEmpty()) others.addAll(0,vips);
        if (presenter != null) others.add(0, presenter);
        if (myself != null) others.add(0, myself);

        setGridScreenConferees(others);
    }

    /**开始屏幕共享接收*/
    private void assStreamStart() {
        // With no receive UI attached, the start is kept as a pending flag in VConferenceManager.
        // It is set only if a dual stream is not already running, and any pending stop is
        // cancelled.
        if(onWebRtcReceiveShareListener == null){
            if(!VConferenceManager.isDualStream){
                VConferenceManager.noVConfUIButStartDualStream = true;
            }
            VConferenceManager.noVConfUIButStopDualStream = false;
        }else {
            onWebRtcReceiveShareListener.onStart();
        }
    }

    /**停止屏幕共享接收*/
    private void assStreamStop() {
        // This mirrors assStreamStart. A pending stop is flagged only if a dual stream is running,
        // and any pending start is cancelled.
        if(onWebRtcReceiveShareListener == null){
            if(VConferenceManager.isDualStream){
                VConferenceManager.noVConfUIButStopDualStream = true;
            }
            VConferenceManager.noVConfUIButStartDualStream = false;
        }else {
            // dualStreamMan is cleared before the UI is told to stop.
            VConferenceManager.dualStreamMan = null;
            onWebRtcReceiveShareListener.onStop();
        }
    }

    final void loginResult(int ret) {
        webRtcState = ret;
        // The result is published to state listeners before the self-state request starts.
        postWebRtcState(webRtcState);

        // The self-state request runs on a new thread, not the calling thread.
        new Thread() {
            @Override
            public void run() {
                ImLibCtrl.imModifySelfStateReq();
            }
        }.start();
    }

    final void confSuccess(ConfInfo info) {
        confState = 3;
        joinConfTime = System.currentTimeMillis();

        // webRtcConfInfo must be set before the call-link callback and confConfig below, which
        // read it.
        webRtcConfInfo = new WebRtcConfInfo(info);
        totalNum = info.allConfereesNum;

        regConfSessionListeners();

        VConferenceManager.isAudioOutputEar = false;

        registerPhoneState();

        VConferenceManager.isApplying = false;

        VideoLayout.switchWebRtcDisplayPoll(true);

        VconfMtcCallback.callUI(WebRtcBeanConvert.convert2TMtCallLinkSate(webRtcConfInfo));
        VConferenceManager.createMulitChat4WebRtcConf(webRtcConfInfo == null ? null : webRtcConfInfo.title);

        // webRtcConfInfo and totalNum are already set when this runs.
        confConfig(info);

        RecordConfManager.rest();

        for (OnWebRtcConfListener listener : onWebRtcConfListeners) {
            listener.onCreate();
        }
    }

    private void confConfig(ConfInfo info) {
        // The speak scene is applied before the scene is defined from it.
        speakScenceNtf(info.audioMixStrategy);
        //设置场景
        defineScene();

        List<WebRtcManager.Conferee> conferees = getConferees(false, false);
        int size = conferees.size();
        for (int i = 0; i < size; i++) {
            WebRtcManager.Conferee conferee = conferees.get(i);
            if (null != conferee && !TextUtils.isEmpty(conferee.getId())) {
                // Only the last list entry gets true. If that entry is skipped for a null or empty
                // id, no entry gets true.
                confereeToVideoConf(conferee, i == (size - 1));
            } else {
                KLog.tp("WebRtcTest", 3, "null == conferee || TextUtils.isEmpty(conferee.getId())");
            }
        }

        pushConfereesUpdate();

        pushConfereesWithViewersSize();
    }

    private void registerPhoneState() {
        // Registration is skipped if a listener is already registered, so calling this again does
        // not add a second one.
        if (onPhoneStateListener != null) return;

        onPhoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                // Outside a conference, call events are dropped without updating callState.
                if(!WebRtcSurfaceManager.this.isConfing()){
                    KLog.tp("WebRtcTest", 4, "confState: %s", confState);
                    return;
                }

                doCallState(state);
            }
        };

        TelephonyManager telManager = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
        telManager.listen(onPhoneStateListener,PhoneStateListener.LISTEN_CALL_STATE);
    }

    public boolean isCallOffHook() {
        return callState == TelephonyManager.CALL_STATE_OFFHOOK;
    }

    private void doCallState(int state) {
        // Repeated notifications of the same state do nothing.
        if (callState == state) return;

        switch (state){
            case TelephonyManager.CALL_STATE_IDLE:
                // 只处理从响铃或通话中回到空闲的情况
                if(callState == TelephonyManager.CALL_STATE_RINGING || callState == TelephonyManager.CALL_STATE_OFFHOOK){
                    KLog.tp("WebRtcTest", 2, "CALL_STATE_IDLE");
                    int oldCallState = callState;
                    callState = state;
                    // Hang-up is reported only when a call was actually off hook. Ringing then
                    // idle updates the state without a callback.
                    if(oldCallState == TelephonyManager.CALL_STATE_OFFHOOK){
                        phoneStateNtf(state);
                    }
                }
                break;

            case TelephonyManager.CALL_STATE_RINGING:
                KLog.tp("WebRtcTest", 2, "CALL_STATE_RINGING");
                callState = state;
                phoneStateNtf(state);

                break;

            case TelephonyManager.CALL_STATE_OFFHOOK:
                KLog.tp("WebRtcTest", 2, "CALL_STATE_OFFHOOK");
                callState = state;
                phoneStateNtf(state);
                break;

            // Other states are stored but not reported.
            default: callState = state; break;
        }
    }

    private void unRegisterPhoneState() {
        if (onPhoneStateListener != null) {
            TelephonyManager telManager = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
            telManager.listen(onPhoneStateListener, PhoneStateListener.LISTEN_NONE);
            onPhoneStateListener = null;
        }

        // -1 is not a TelephonyManager state. It marks that no call state has been seen in this
        // conference.
        callState = -1;
    }

    public void setOnWebRtcPhoneStateListener(OnWebRtcPhoneStateListener l) {
        KLog.tp("WebRtcTest", 2, "setOnWebRtcPhoneStateListener: " + l);
        if (isMainThread()){
            if(l != null) {
                onWebRtcPhoneStateListener = l;
                // The new listener is told the current state at once. With -1 or an unknown state
                // no callback fires. A null argument is ignored, and
                // releaseOnWebRtcPhoneStateListener clears the listener.
                phoneStateNtf(callState);
            }
        }else {
            // The listener field is written only on the main thread.
            webRtcHandler.post(() -> {
                if (l != null){
                    onWebRtcPhoneStateListener = l;
                    phoneStateNtf(callState);
                }
            });
        }
    }

    private void phoneStateNtf(int state) {
        if (onWebRtcPhoneStateListener == null) return;

        switch (state) {
            case TelephonyManager.CALL_STATE_OFFHOOK:
                onWebRtcPhoneStateListener.onOffHook();
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                onWebRtcPhoneStateListener.onRinging();
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                onWebRtcPhoneStateListener.onHangup();
                break;
            default: break;
        }
    }

    public void releaseOnWebRtcPhoneStateListener() {
        KLog.tp("WebRtcTest", 2, "releaseOnWebRtcPhoneStateListener");

        if (isMainThread()) {
            onWebRtcPhoneStateListener = null;
        } else {
            webRtcHandler.post(() -> onWebRtcPhoneStateListener = null);
        }
    }

    private void doQuitConf(boolean hasConnected, boolean isJoinConfByPhone) {
        // confState is cleared before onDestroy, and clearConfTmpData clears it again.
        confState = 0;

        for (OnWebRtcConfListener listener : onWebRtcConfListeners) {
            listener.onDestroy();
        }

        DCSurfaceManager.getInstance().releaseDCListenersWhenConfEnd();
        DCSurfaceManager.getInstance().setStartDCMining(false);

        VConferenceManager.doQuitConfAction(hasConnected, isJoinConfByPhone);

        clearConfTmpData();
    }

    private void clearConfTmpData() {
        confState = 0;
        cancelConfCreating = false;
        clearConfereesForPresenterChanged();
        setScene(0);
        recoverCameraState();
        webRtcConfInfo = null;
        fullScreenConferee = null;
        lastTopPriorityConferee = null;
        smallScreenConferee = null;
        this.gridScreenConferees.clear();
        setAttentionConferee(null);
        screenSharing = false;
        recShareDisplay = null;

        VideoLayout.switchWebRtcDisplayPoll(false);

        recordState = 0;
        muteReqState = -1;

        PortraitIconAsyncTask.cancelAllTask();

        joinConfTime = 0;

        unRegisterPhoneState();

        speakState = 0;
        capturePackageMap.clear();
    }

    public WebRtcManager.Display createDisplay(WebRtcManager.Conferee conferee, WebRtcManager.Display.Type type) {
        WebRtcManager.Display display = webRtcManager.createDisplay(type);
        // A null conferee leaves the display unbound.
        if(null != conferee) display.setConferee(conferee);

        return display;
    }

    public void releaseDisplay(WebRtcManager.Display display) {
        postToMainThread(() -> webRtcManager.releaseDisplay(display));
    }

    public void releaseAllDisplay() {
        postToMainThread(() -> webRtcManager.releaseAllDisplay());
    }

    public void addOnStateListener(OnStateListener listener) {
        if (isMainThread()) {
            addOnStateListenerRaw(listener);
        } else {
            webRtcHandler.post(() -> addOnStateListenerRaw(listener));
        }
    }

    private void addOnStateListenerRaw(OnStateListener listener) {
        if(listener == null) return;

        KLog.tp("WebRtcTest", 2, "addOnStateListenerRaw当WebRtcState为" + webRtcState);

        onStateListeners.add(listener);
        // A new listener immediately receives the current state.
        listener.webRtcStateNtf(webRtcState);
    }

    private void postWebRtcState(int webRtcState) {
        if (isMainThread()) {
            for (OnStateListener listener : onStateListeners) {
                listener.webRtcStateNtf(webRtcState);
            }
        } else {
            // The posted task uses the parameter captured at call time, not the field at run time.
            webRtcHandler.post(() -> {
                for (OnStateListener listener : onStateListeners) {
                    listener.webRtcStateNtf(webRtcState);
                }
            });
        }
    }
}
