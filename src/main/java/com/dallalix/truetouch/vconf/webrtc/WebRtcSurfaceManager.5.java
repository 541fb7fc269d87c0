package com.dallalix.truetouch.vconf.webrtc;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.google.common.collect.Iterables;
import com.dallalix.kdv.mt.mtapi.bean.TMtAddr;
import com.dallalix.kdv.mt.mtapi.calback.vconf.VconfMtcCallback;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.sky.R;
import com.dallalix.vconf.sdk.amulet.IResultListener;
import com.dallalix.vconf.sdk.log.KLog;
import com.dallalix.vconf.sdk.webrtc.WebRtcManager;
import com.dallalix.vconf.sdk.webrtc.bean.AudioMixStrategy;
import com.dallalix.vconf.sdk.webrtc.bean.CallPara;
import com.dallalix.vconf.sdk.webrtc.bean.ConfDetails;
import com.dallalix.vconf.sdk.webrtc.bean.ConfMemberInfo;
import com.dallalix.vconf.sdk.webrtc.bean.ConfMuteState;
import com.dallalix.vconf.sdk.webrtc.bean.CreateConfPara;
import com.dallalix.vconf.sdk.webrtc.bean.CreateConfResult;
import com.dallalix.vconf.sdk.webrtc.bean.JoinConfPara;
import com.dallalix.vconf.sdk.webrtc.bean.StartBookedConfPara;
import com.dallalix.vconf.sdk.webrtc.bean.Statistics;
import com.pc.utils.toast.PcToastUtil;
import java.util.ArrayList;
import java.util.List;

public class WebRtcSurfaceManager {

    /**
     * 结果回调绑定到登录会话的生命周期
     */
    interface LoginSessionRListener extends IResultListener {
        @Override
        default LifecycleOwner getLifecycleOwner() {
            // Every result listener built from this interface reports the singleton's loginSession
            // as its lifecycle owner, whatever object made the request.
            return WebRtcSurfaceManager.getInstance().loginSession;
        }
    }

    /**
     * webrtc会议事件流管理类
     */
    static class ConfSession implements LifecycleOwner {

        private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

        private ConfSession() {
        }

        @Override
        public Lifecycle getLifecycle() {
            return lifecycleRegistry;
        }

        private static ConfSession newInstance() {
            ConfSession confSession = new ConfSession();
            // The registry is moved out of its initial state before anyone sees the session.
            // LifecycleRegistry expects state changes on the main thread, and makeCall builds
            // sessions inside a task posted to the main looper.
            confSession.lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
            return confSession;
        }
    }

    TruetouchApplication application = TruetouchApplication.getApplication();

    /**
     * This handler is bound to the main looper, so the create and call entry points move their
     * work onto the main thread.
     */
    private Handler webRtcHandler = new Handler(Looper.getMainLooper());

    WebRtcManager webRtcManager = WebRtcManager.getInstance(application); //会议程序的管理类，控制所有的会议的调用

    private List<OnWebRtcConfereesUpdateListener> onWebRtcConfereesUpdateListeners = new ArrayList<>();
    private List<OnWebRtcRecordStateListener> onWebRtcRecordStateListeners = new ArrayList<>();
    List<OnWebRtcConfInfoChangedListener> onWebRtcConfInfoChangedListeners = new ArrayList<>();
    private List<OnWebRtcApplyToSpeakListener> onWebRtcApplyToSpeakListeners = new ArrayList<>();

    /**
     * Within this class, only 2 lets conference creation proceed.
     */
    private int webRtcState = 0; //MtcWebRtc接口当前的状态
    /**
     * Values set here are 0 (idle or reset), 1 (creating) and 2 (calling). 3 is what isConfing
     * checks for.
     */
    private int confState = 0; //会议当前的状态
    private int recordState = 0; //录像当前的状态
    /**
     * Values are chosen by defineScene: 0, 1, 2 or 4.
     */
    private int scene = 0; //会议当前的模式

    ConfSession confSession;

    private String loginE164;

    private boolean screenSharing; //是否正在投屏

    private int speakState;//发言状态

    private boolean cancelConfCreating; //会议创建是否已取消

    private int totalNum = 0;

    private WebRtcConfInfo webRtcConfInfo;

    private WebRtcManager.Conferee fullScreenConferee; //全屏显示的与会方

    private WebRtcManager.Conferee attentionConferee;
    /**
     * This is the time of the last packet-loss toast, used to space those toasts at least 30
     * seconds apart.
     */
    private long revLostTime = 0l;


    public static interface OnWebRtcConfInfoChangedListener {
        default void onConfNameChanged() {

        }

        default void onConfInfo(ConfDetails confInfo) {

        }

        default void onWatermark(boolean bDisplay) {

        }

        default void onConfMute(boolean bMuted) {

        }

        default void onProlonged(int deltaSeconds) {

        }
    }

    public static interface OnWebRtcApplyToSpeakListener {
        default void onApplyToSpeakNtf(boolean agreed) {

        }

        default void onApplyToSpeakState(int state) {

        }
    }

    public interface OnWebRtcConfereesUpdateListener {

        default void onConfereeMuteStateChanged(WebRtcManager.Conferee conferee) {

        }

        default void onConfereeJoin(WebRtcManager.Conferee conferee) {
        }

        default void onConfereeLeft(WebRtcManager.Conferee conferee) {
        }

        default void onConfereesUpdate(List<WebRtcManager.Conferee> conferees) {

        }

        default void onConfereesNotJoin() {

        }

        default void onConfereesCallFail(String conferee) {

        }

        default void onConfereesWithViewersSize(int size) {

        }

        default void updateTotalSize(int size) {

        }

        default void onConfereesWithApplyToSpeakSize(int size) {

        }

    }

    /**
     * A scenes-composited conferee is not announced as a normal join. It triggers a toast, a scene
     * recompute and a display of only that conferee. This branch needs webRtcConfInfo to be
     * non-null.
     */
    private void pushOnlineConfereeJoined(WebRtcManager.Conferee conferee, boolean needRefreshSelectedConfereeDisplay) {
        holdConfereeForPresenterChanged(conferee);
        if (conferee.isScenesCompositedConferee()) {
            if (webRtcConfInfo.isForciblyBroadcast()) {
                PcToastUtil.Instance().showWithBackGround(com.dallalix.truetouch.sky.R.string.skywalker_force_broadcast, R.drawable.vconf_share_common_background);
            } else {
                PcToastUtil.Instance().showWithBackGround(com.dallalix.truetouch.sky.R.string.skywalker_custom_picture_composition, R.drawable.vconf_share_common_background);
            }
            defineScene();
            List<WebRtcManager.Conferee> conferees = new ArrayList<>();
            conferees.add(conferee);
            displayConfereesByScene(conferees, 3);
            pushConfereesUpdate();
        } else {
            onConfereeJoinedNtf(conferee, needRefreshSelectedConfereeDisplay);
        }
        // An assistant-stream conferee joining while this side shares its screen stops the local
        // share.
        if (screenSharing && conferee.isVirtualAssStreamConferee()) {
            stopScreenShare();
        }
    }

    private void pushOnlineConfereeLeft(WebRtcManager.Conferee conferee) {
        if (conferee.isScenesCompositedConferee()) {
            defineScene();
        }
        confereeLeftRefresh(conferee);
    }

    /**
     * 与会方静音状态变化；自己静音时同步录音状态
     */
    final void confereesMuteStateChanged(WebRtcManager.Conferee conferee) {
        // Only the local conferee's mute changes the record state. Muted gives 2 and the "off"
        // callback, unmuted gives 1 and the "on" callback. Mute listeners are told about every
        // conferee, including a null one.
        if (conferee != null && conferee.isMyself()) {
            if (conferee.isMuted()) {
                recordState = 2;
                if (!onWebRtcRecordStateListeners.isEmpty()) {
                    for (OnWebRtcRecordStateListener listener : onWebRtcRecordStateListeners) {
                        listener.onRecordOffNtf(true);
                    }
                }
            } else {
                recordState = 1;
                if (!onWebRtcRecordStateListeners.isEmpty()) {
                    for (OnWebRtcRecordStateListener listener : onWebRtcRecordStateListeners) {
                        listener.onRecordOnNtf(true);
                    }
                }
            }
        }

        if (!onWebRtcConfereesUpdateListeners.isEmpty()) {
            for (OnWebRtcConfereesUpdateListener listener : onWebRtcConfereesUpdateListeners) {
                listener.onConfereeMuteStateChanged(conferee);
            }
        }
    }

    private void onConfereeJoinedNtf(WebRtcManager.Conferee conferee, boolean needRefreshDisplay) {
        // An entry that is null or has an empty id is dropped before any listener hears of it.
        if (conferee == null || TextUtils.isEmpty(conferee.getId())) {
            return;
        }

        for (OnWebRtcConfereesUpdateListener listener : onWebRtcConfereesUpdateListeners) {
            listener.onConfereeJoin(conferee);
        }
        confereeToVideoConf(conferee, needRefreshDisplay);
        // The list and the size are pushed only when the caller asks for a refresh, so batched
        // joins can refresh once at the end.
        if (needRefreshDisplay) {
            pushConfereesUpdate();
            pushConfereesWithViewersSize();
        }
    }

    private void confereeToAudioConf(WebRtcManager.Conferee conferee) {
        if (conferee.isVirtualAssStreamConferee()) {
            setRecShareDisplay(conferee);
            assStreamStart();
        }
    }

    private void confereeToVideoConf(WebRtcManager.Conferee conferee, boolean needRefreshDisplay) {
        initConfAllDecorations(application, conferee);
        // In scene 0, an assistant-stream conferee arriving clears any attention conferee.
        if (scene == 0 && conferee.isVirtualAssStreamConferee() && attentionConferee != null) {
            setAttentionConferee(null);
        }
        if (needRefreshDisplay) {
            displayConfereesByScene(3);
        }
        if (conferee.isVirtualAssStreamConferee()) {
            assStreamStart();
        }
    }
    /**
     * The cached count is refreshed only when conference info is present. Otherwise the last value
     * is returned, which starts at 0.
     */
    public int getTotalNum() {
        if(webRtcConfInfo!=null
                &&webRtcConfInfo.confInfo!=null){
            totalNum=webRtcConfInfo.getAllConfereesNum();
        }
        KLog.p("totalNum=%s",totalNum);
        return totalNum;
    }

    private void pushConfereesWithViewersSize() {
        if (onWebRtcConfereesUpdateListeners.isEmpty()) {
            return;
        }

        int size = getAllConfereesSize();
        for (OnWebRtcConfereesUpdateListener listener : onWebRtcConfereesUpdateListeners) {
            listener.onConfereesWithViewersSize(size);
        }
    }


    private void pushConfereesUpdate() {
        if (onWebRtcConfereesUpdateListeners.isEmpty()) {
            return;
        }

        List<WebRtcManager.Conferee> conferees = getSortedConferees();
        for (OnWebRtcConfereesUpdateListener listener : onWebRtcConfereesUpdateListeners) {
            listener.onConfereesUpdate(conferees);
        }
    }

    /**
     * The order of these checks sets the priority. A scenes-composited conferee gives scene 4 even
     * when composited-scene members or a selected conferee also exist. Composited members beat a
     * selected conferee (scene 2 over 1), and 0 means none of these apply.
     */
    private void defineScene() {
        if (webRtcManager.findScenesCompositedConferee() != null) {
            setScene(4);
        } else if (!webRtcManager.findConfereesInCompositedScene().isEmpty()) {
            setScene(2);
        }  else if (webRtcManager.findSelectedToWatchConferee() != null) {
            setScene(1);
        }else {
            setScene(0);
        }
    }


    /**
     * 接收媒体统计信息
     */
    private void addRecvStatistics(Statistics recvStatistics, WebRtcManager.Conferee conferee, boolean bMixAudio, List<RecvStatistics> recvStatisticsList) {
        // Passing null as the default makes a missing entry yield null instead of throwing
        // NoSuchElementException. conferee.getId() must be non-null, or the predicate throws.
        Statistics.ConfereeRelated confereeRelated = Iterables.find(recvStatistics.confereeRelated, (confereeRelated1) -> {
            return confereeRelated1 != null && conferee.getId().equals(confereeRelated1.confereeId);
        }, null);

        if (confereeRelated != null) {
            String confereeName = getTerminalName(conferee);
            if (conferee.isVirtualAssStreamConferee()) {
                confereeName = application.getString(com.dallalix.truetouch.sky.R.string.skywalker_logo_share, confereeName);
            } else if (conferee.isScenesCompositedConferee()) {
                confereeName = application.getString(com.dallalix.truetouch.sky.R.string.skywalker_composite_screen);
            }
            // With mixed audio there is no per-conferee audio row. Only the video row is added.
            if (!bMixAudio) {
                Statistics.AudioInfo audioInfo = confereeRelated.audioInfo;
                if (audioInfo != null) {
                    // The second argument is 0 for an audio row and 1 for a video row.
                    recvStatisticsList.add(new RecvStatistics(confereeName, 0, filterCodeFormat(audioInfo.encodeFormat), audioInfo.bitrate, audioInfo.realtimeLostRate, audioInfo.packetsLost, audioInfo.packetsReceived));
                }
            }
            Statistics.VideoInfo videoInfo = confereeRelated.videoInfo;
            if (videoInfo != null) {
                recvStatisticsList.add(new RecvStatistics(confereeName, 1, filterCodeFormat(videoInfo.encodeFormat), videoInfo.width, videoInfo.height, videoInfo.framerate, videoInfo.bitrate, videoInfo.framesReceived, videoInfo.realtimeLostRate, videoInfo.packetsLost, videoInfo.packetsReceived));
                // The loss toast fires only for the conferee shown full screen (compared by
                // reference) and at most once per 30000 ms. It needs realtime loss of at least 50
                // or recent loss of at least 30. Example: a toast at t=0 s, bad stats again at
                // t=20 s give no toast, and bad stats at t=31 s give a second one.
                if (conferee == fullScreenConferee
                        && System.currentTimeMillis() - revLostTime > 30 *1000l
                        && ( videoInfo.realtimeLostRate >= 50 || videoInfo.recentLostRate >= 30 ) ) {
                    revLostTime = System.currentTimeMillis();
                    WebRtcToast.getInstance(application).centerLongShow(application.getString(com.dallalix.truetouch.sky.R.string.skywalker_rev_lost));
                }
            }
        }
    }
    /**
     * Empty codec names and "unknown" both become null, so the statistics row gets no format
     * instead of a placeholder word.
     */
    private String filterCodeFormat(String codeFormat) {
        if (TextUtils.isEmpty(codeFormat) || codeFormat.equals("unknown")) {
            return null;
        }
        return codeFormat;
    }


    /**
     * 水印
     * @param bDisplay
     */
     private void watermarkNtf(boolean bDisplay) {

        for (OnWebRtcConfInfoChangedListener onWebRtcConfInfoChangedListener : onWebRtcConfInfoChangedListeners) {
            onWebRtcConfInfoChangedListener.onWatermark(bDisplay);
        }
    }


    /**
     * 接收会议静音通知
     *
     * @param muteInfo
     */
     final void confMuteNtf(ConfMuteState muteInfo) {
        // Without conference info the notification is dropped, even if listeners are registered.
        if (webRtcConfInfo == null || muteInfo == null) {
            return;
        }

        for (OnWebRtcConfInfoChangedListener onWebRtcConfInfoChangedListener : onWebRtcConfInfoChangedListeners) {
            onWebRtcConfInfoChangedListener.onConfMute(muteInfo.muted);
        }
    }

    /**
     * 能否发言
     *
     * @param audioMixStrategy
     */
    private void speakScenceNtf(AudioMixStrategy audioMixStrategy) {
        // Viewers, and conferences whose mix strategy is None or Custom, get 3 when this side is
        // already a speaker and 1 otherwise. Every other case gets 0.
        if (selfIsViewer()
                || audioMixStrategy == AudioMixStrategy.None
                || audioMixStrategy == AudioMixStrategy.Custom) {
            speakState = selfIsSpeaker() ? 3 : 1;
        } else {
            speakState = 0;
        }

        for (OnWebRtcApplyToSpeakListener onWebRtcApplyToSpeakListener : onWebRtcApplyToSpeakListeners) {
            onWebRtcApplyToSpeakListener.onApplyToSpeakState(speakState);
        }
    }

    //没有发言场景
    private void speakSceneNtfWithoutNoScene() {
        // This needs webRtcConfInfo to be non-null. Unlike speakScenceNtf, a hyperscale conference
        // with no viewer and no speaker role leaves the state at 1 or 2 instead of recomputing it
        // from scratch.
        if (webRtcConfInfo.getAudioMixStrategy() != AudioMixStrategy.None
                && webRtcConfInfo.getAudioMixStrategy() != AudioMixStrategy.Custom) {
            if (webRtcConfInfo.isHyperscale() && selfIsViewer()) {
                speakState = 1;
            } else {
                speakState = 0;
            }
        } else if (webRtcConfInfo.isHyperscale()) {
            if (selfIsViewer()) {//若主动观看转播，则可以轮训
                speakState = 1;
            } else if (selfIsSpeaker()) {//指定了发言人，则转播后可以直接发言
                speakState = 3;
            }else{
                //未转播用户，申请后不应该修改状态为可以轮训
                if(speakState != 2){
                    speakState = 1;
                }
            }
        } else {
            speakState = selfIsSpeaker() ? 3 : 1;
        }

        for (OnWebRtcApplyToSpeakListener onWebRtcApplyToSpeakListener : onWebRtcApplyToSpeakListeners) {
            onWebRtcApplyToSpeakListener.onApplyToSpeakState(speakState);
        }
    }




    public static interface OnWebRtcRecordStateListener {
        void onRecordOnNtf(boolean noAuth);
        void onRecordOffNtf(boolean noAuth);
        void onRecordingNtf(int recorderType);
        void onRecordApplyingRsp();
        void onRecordForbidedNtf();
    }

    public void createNormalConf(String moid, String confName, int duration, boolean bAudio, boolean bHighDefinition, boolean enableDC, List<TMtAddr> tMtAddrList, boolean bHide, String passwd) {
        // Either path ends with createNormalConfRaw running on the main thread.
        if (isMainThread()) {
            createNormalConfRaw(moid, confName, duration, bAudio, bHighDefinition, enableDC, tMtAddrList, bHide, passwd);
        } else {
            webRtcHandler.post(() -> {
                createNormalConfRaw(moid, confName, duration, bAudio, bHighDefinition, enableDC, tMtAddrList, bHide, passwd);
            });
        }
    }

    private void createNormalConfRaw(String moid, String confName, int duration, boolean bAudio, boolean bHighDefinition, boolean enableDC, List<TMtAddr> tMtAddrList, boolean bHide, String passwd) {
        KLog.tp("WebRtcTest", 2,"createNormalConfRaw==" + moid + "==" + confName + "==" + duration + "==" + bAudio + "==" + bHighDefinition + "==" + enableDC + "==" + (tMtAddrList == null ? 0 : tMtAddrList.size()) + "==" + bHide + "==" + (TextUtils.isEmpty(passwd) ? "" : "******") + "==" + webRtcState + " --> WebRtcSDK");
        // Unless webRtcState is 2, the request is ignored and no callback of any kind is made.
        if (webRtcState != 2) {
            return;
        }

        List<ConfMemberInfo> parts = new ArrayList<>();
        if (tMtAddrList != null) {
            for (TMtAddr participant : tMtAddrList) {
                String achAlias = participant.achAlias;
                if (!TextUtils.isEmpty(achAlias)) {
                    switch (participant.emAddrType) {
                        case emAddrE164:
                            // The caller's own E164 is left out of the invitees because it is
                            // passed separately as the creator. Entries with an empty alias, or
                            // with any other address type, are skipped.
                            if (!achAlias.equals(loginE164)) {
                                parts.add(new ConfMemberInfo(achAlias, null));
                            }
                            break;

                        case emAddrAlias:
                            parts.add(new ConfMemberInfo(null, achAlias));
                            break;

                        default:
                            break;
                    }
                }
            }
        }

        createNormalOrVirtualConf(new CreateConfPara(new ConfMemberInfo(loginE164, null), confName, duration, bAudio, bHighDefinition, enableDC, "", parts, bHide, passwd));
    }

    public void createVirtualConf(String moid, String virtualConfId) {
        if (isMainThread()) {
            createVirtualConfRaw(moid, virtualConfId);
        } else {
            webRtcHandler.post(() -> {
                createVirtualConfRaw(moid, virtualConfId);
            });
        }
    }

    private void createVirtualConfRaw(String moid, String virtualConfId) {
        KLog.tp("WebRtcTest", 2,"createVirtualConfRaw==" + moid + "==" + virtualConfId + "==" + webRtcState + " --> WebRtcSDK");
        if (webRtcState != 2) {
            return;
        }
        // A virtual conference is created with an empty name, zero duration and all flags false,
        // and only the virtual conference id is passed.
        createNormalOrVirtualConf(new CreateConfPara(new ConfMemberInfo(loginE164, null), "", 0, false, false, false, virtualConfId));
    }

    public void meetingConvokeInAdvance(StartBookedConfPara startBookedConfPara) {
        postToMainThread(() -> {
            confState = 1;
            webRtcManager.startBookedConf(startBookedConfPara, new LoginSessionRListener() {
                @Override
                public void onArrive(boolean success) {
                    if (!success) {
                        cancelConfCreating = false;
                        confState = 0;
                    }
                }

                @Override
                public void onSuccess(Object result) {
                    // A cancel during creation makes the result be thrown away, and the state is
                    // reset instead of joining.
                    if (cancelConfCreating) {
                        cancelConfCreating = false;
                        confState = 0;
                        return;
                    }

                    if (result == null) {
                        return;
                    }

                    if (result instanceof CreateConfResult) {
                        // This join carries no password, unlike the one after createConf.
                        makeCallConf(new JoinConfPara(((CreateConfResult) result).confE164, false, true), null);
                    }
                }

                @Override
                public void onFailed(int errorStatus, Object reserved) {
                    // A result of false marks codes that already showed their own toast here.
                    // Every other code, and a timeout (-1), is reported with true.
                    boolean result = true;

                    switch (errorStatus) {
                        case 103:
                            WebRtcToast.getInstance(application).centerShow(application.getString(com.dallalix.truetouch.sky.R.string.skywalker_create_conf_result_99997));
                            result = false;
                            break;

                        case 112:
                            WebRtcToast.getInstance(application).centerShow(application.getString(com.dallalix.truetouch.sky.R.string.skywalker_create_conf_result_nameexist));
                            result = false;
                            break;

                        default:
                    }

                    VconfMtcCallback.createConferenceFailed(result, errorStatus);
                }

                @Override
                public void onTimeout() {
                    VconfMtcCallback.createConferenceFailed(true, -1);
                }
            });
        });
    }

    private void createNormalOrVirtualConf(CreateConfPara createConfPara) {
        confState = 1;
        webRtcManager.createConf(createConfPara, new LoginSessionRListener() {
            @Override
            public void onArrive(boolean success) {
                if (!success) {
                    cancelConfCreating = false;
                    confState = 0;
                }
            }

            @Override
            public void onSuccess(Object resp) {
                if (cancelConfCreating) {
                    cancelConfCreating = false;
                    confState = 0;
                    return;
                }

                if (resp instanceof CreateConfResult) {
                    // The password given at creation is carried into the join request.
                    makeCallConf(new JoinConfPara(((CreateConfResult) resp).confE164, false, true, createConfPara.passwd), null);
                }
            }

            @Override
            public void onFailed(int errorStatus, Object reserved) {
                boolean result = true;

                switch (errorStatus) {
                    case 103:
                        WebRtcToast.getInstance(application).centerShow(application.getString(com.dallalix.truetouch.sky.R.string.skywalker_create_conf_result_99997));
                        result = false;
                        break;

                    case 112:
                        WebRtcToast.getInstance(application).centerShow(application.getString(com.dallalix.truetouch.sky.R.string.skywalker_create_conf_result_nameexist));
                        result = false;
                        break;

                    // 134 is handled only for ad-hoc creation, not in meetingConvokeInAdvance.
                    case 134:
                        WebRtcToast.getInstance(application).centerShow(application.getString(com.dallalix.truetouch.sky.R.string.skywalker_conf_num_reach_limit));
                        result = false;
                        break;
                }

                VconfMtcCallback.createConferenceFailed(result, errorStatus);
            }

            @Override
            public void onTimeout() {
                VconfMtcCallback.createConferenceFailed(true, -1);
            }
        });
    }



    public void makeCall(String e164, String alias, String confName, boolean bAudio) {
        postToMainThread(() -> {
            // confState is set to 2 before the session swap, so getConfState reflects the call
            // attempt at once.
            confState = 2;

            // A session left over from an earlier call is ended before it is replaced, so anything
            // bound to the old lifecycle sees it stop before the new call's listener is tied to
            // the new session.
            if (confSession != null) {
                KLog.p(3, "Previous conf session %s does not finish yet!", confSession);
                setLifecycleState(confSession, Lifecycle.State.DESTROYED);
            }
            confSession = ConfSession.newInstance();

            // The new session is handed to the listener, which ties the call's events to this
            // conference rather than to the login.
            webRtcManager.makeCall(new CallPara(new ConfMemberInfo(e164, alias), bAudio, confName), new MakeCallResListener(MakeCallResListener.CONF_MODE.CONFERENCE, confSession) {
                @Override
                public void onArrive(boolean success) {
                    if (!success) {
                        handleConfError(KConstantsVconf.Vconf_Conf_EndReason_Fail_Unkown);
                    }
                }

                @Override
                protected void handleConfSuccess(String confE164, String confName, WebRtcConfInfo webRtcConfInfo) {
                    KLog.p("onConfInfo confName==" + confName);
                }

                @Override
                public void onTimeout() {
                    KLog.p("onTimeout");
                    handleConfError(KConstantsVconf.Vconf_Conf_EndReason_Fail_Unkown);
                }

                @Override
                public void onFailed(int errorStatus, Object reserved) {
                    KLog.p("errorStatus=%s", errorStatus);
                    // Codes 0 and 1 both count as a network failure, and 8 and 43 both as the
                    // conference limit. Unlisted codes, timeouts and a failed arrival all end as
                    // unknown.
                    switch (errorStatus) {
                        case 0:
                        case 1:
                            handleConfError(KConstantsVconf.Vconf_Conf_EndReason_Fail_Cmu_Network);
                            break;

                        case 7:
                            handleConfError(KConstantsVconf.Vconf_Conf_EndReason_Fail_No_Conference);
                            break;

                        case 12:
                            handleConfError(KConstantsVconf.Vconf_Conf_EndReason_Fail_Register);
                            break;

                        case 15:
                            handleConfError(KConstantsVconf.Vconf_Conf_EndReason_Fail_Handfree);
                            break;

                        case 16:
                            handleConfError(KConstantsVconf.Vconf_Conf_EndReason_Under_Limit);
                            break;

                        case 19:
                            handleConfError(KConstantsVconf.Vconf_Conf_EndReason_Fail_Pause);
                            break;

                        case 20:
                            handleConfError(KConstantsVconf.Vconf_Conf_EndReason_Fail_Authentication);
                            break;

                        case 27:
                            handleConfError(KConstantsVconf.Vconf_Conf_EndReason_Fail_Booking_Failed);
                            break;

                        case 115:
                            handleConfError(KConstantsVconf.Vconf_Conf_EndReason_Fail_PASSWORD_WRONG);
                            break;

                        case 116:
                            handleConfError(KConstantsVconf.Vconf_Conf_EndReason_Fail_NO_AUTH);
                            break;

                        case 117:
                            handleConfError(KConstantsVconf.Vconf_Conf_EndReason_Fail_NO_PASSWORD);
                            break;

                        case 119:
                            handleConfError(KConstantsVconf.Vconf_Conf_EndReason_Fail_PASSWORD_CHECKING);
                            break;

                        case 135:
                            handleConfError(KConstantsVconf.Vconf_Conf_EndReason_Fail_BEYOND_LIMIT_NUM);
                            break;

                        case 8:
                        case 43:
                            handleConfError(KConstantsVconf.Vconf_Conf_EndReason_Max_Conferences);
                            break;

                        default:
                            handleConfError(KConstantsVconf.Vconf_Conf_EndReason_Fail_Unkown);
                            break;
                    }
                }
            });
        });
    }

    public int getConfState() {
        return confState;
    }

    public boolean isConfing() {
        // Only state 3 counts as being in a conference. States 1 (creating) and 2 (calling) do
        // not.
        return getConfState() == 3;
    }


}
