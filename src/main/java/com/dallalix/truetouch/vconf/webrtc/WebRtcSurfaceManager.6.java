package com.dallalix.truetouch.vconf.webrtc;
import android.os.Handler;
import android.os.Looper;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.constant.EmMtCallDisReason;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.vconf.sdk.amulet.IResultListener;
import com.dallalix.vconf.sdk.log.KLog;
import com.dallalix.vconf.sdk.webrtc.WebRtcManager;
import com.dallalix.vconf.sdk.webrtc.WebRtcManager.Conferee;
import com.dallalix.vconf.sdk.webrtc.bean.AcceptInvitationPara;
import com.dallalix.vconf.sdk.webrtc.bean.HangupConfReason;
import com.dallalix.vconf.sdk.webrtc.bean.Statistics;
import com.pc.utils.toast.PcToastUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class WebRtcSurfaceManager {

    TruetouchApplication application = TruetouchApplication.getApplication();

    private boolean isConfOutSetStaticPic;
    private boolean cancelConfCreating;
    private boolean screenSharing;

    // 0: idle, 1: creating, 2: joining, 3: joined
    private int confState = 0;

    ConfSession confSession;

    private WebRtcConfInfo webRtcConfInfo;

    /**
     * Last grid layout, replayed to a newly set screens listener.
     */
    private final List<Conferee> gridScreenConferees = new ArrayList<>();

    /**
     * Result listener tied to the lifecycle of the current conference session.
     */
    interface ConfSessionRListener extends IResultListener {
        @Override
        default LifecycleOwner getLifecycleOwner() {
            // Read at call time, so every listener reports whichever session is current when
            // asked; after a quit or end this is null.
            return WebRtcSurfaceManager.getInstance().confSession;
        }
    }

    /**
     * Lifecycle owner for one conference. A new one is made per accepted invitation and set to
     * DESTROYED when that conference ends.
     */
    static class ConfSession implements LifecycleOwner {
        private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

        private ConfSession() {}

        @Override
        public Lifecycle getLifecycle() {
            return lifecycleRegistry;
        }

        private static ConfSession newInstance() {
            ConfSession session = new ConfSession();
            // Starts at CREATED; acceptInvitation, quitConf and endConf move it to DESTROYED.
            session.lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
            return session;
        }
    }

    public interface OnWebRtcConfereesUpdateListener {
        default void onConfereesUpdate(List<Conferee> conferees) {}

        default void onConfereesWithApplyToSpeakSize(int size) {}

        default void onConfereesWithViewersSize(int totalSize) {}

        default void onConfereeJoin(Conferee conferee) {}

        default void onConfereeLeft(Conferee conferee) {}

        default void onConfereeMuteStateChanged(Conferee conferee) {

        }

        default void onConfereesCallFail(String msg) {}

        default void onConfereesNotJoin() {}

        default void updateTotalSize(int size) {}
    }

    public interface OnWebRtcScreensListener {

        void onFullSmallScreen(Conferee fullScreenConferee, Conferee smallScreenConferee);

        void onGridScreens(List<Conferee> conferees);
    }

    public interface OnWebRtcStatsListener {

        default void onStats(Statistics stats) {

        }

        default void onSendStats(List<SendStatistics> sendStatistics) {

        }

        default void onRecvStats(List<RecvStatistics> recvStatistics) {

        }
    }

    public interface OnWebRtcConfManSMSListener {
        void onConfManSMS(String content);
    }

    public interface OnWebRtcConfAboutToEndListener {
        void onConfAboutToEnd(int leftMinute);
    }

    public interface OnWebRtcAttentionListener {
        default void onFullScreenAttention(boolean visible, boolean attention) {}
    }

    public interface OnWebRtcSelfIDListener {
        void onID(int ID);
    }

    /**
     * Bound to the main looper; every post below runs on the UI thread.
     */
    private Handler webRtcHandler = new Handler(Looper.getMainLooper());
    WebRtcManager webRtcManager = WebRtcManager.getInstance(application);

    private List<OnWebRtcConfereesUpdateListener> onWebRtcConfereesUpdateListeners = new ArrayList<>();
    private OnWebRtcScreensListener onWebRtcScreensListener;

    private List<OnWebRtcStatsListener> onWebRtcStatsListeners = new ArrayList<>();

    private Conferee fullScreenConferee, smallScreenConferee;
    private OnWebRtcConfManSMSListener onWebRtcConfManSMSListener;
    private OnWebRtcConfAboutToEndListener onWebRtcConfAboutToEndListener;
    private OnWebRtcAttentionListener onWebRtcAttentionListener;
    private List<OnWebRtcSelfIDListener> onWebRtcSelfIDListeners = new ArrayList<>();


    //关闭视频会议
    public void cancelConfProcess() {
        KLog.tp("WebRtcTest", "cancelConfProcess: " + confState);
        // State 1 only sets a flag and sends nothing to the SDK. States 2 and 3 use different SDK
        // calls, and 0 does nothing.
        switch (confState) {
            case 1:
                cancelConfCreating = true;
                break;
            case 2:
                cancelJoinConf();
                break;
            case 3:
                quitConfNormal();
                break;
            default:
                break;
        }
    }

    public void quitConfNormal() {
        quitConf(HangupConfReason.Normal);
    }

    public void cancelJoinConf() {
        postToMainThread(() -> {
            KLog.tp("WebRtcTest", 2, "cancelJoinConf==" + isConfing() + " --> WebRtcSDK");
            if (isConfing()) {
                return;
            }
            // Local state is torn down before the SDK is told to cancel. Does nothing when
            // isConfing() is true.
            doQuitConf(false, false);
            webRtcManager.cancelJoinConf();
        });
    }

    public void quitConf(HangupConfReason reason) {
        postToMainThread(() -> {
            KLog.tp("WebRtcTest", 2, "quitConf==" + confState + " --> WebRtcSDK");
            // Screen sharing is stopped before local teardown and before the quit request.
            if (screenSharing) {
                stopScreenShare();
            }
            doQuitConf(true, false);
            webRtcManager.quitConf(new ConfSessionRListener() {
                @Override
                public void onArrive(boolean bSuccess) {
                    // The session is destroyed only once a result arrives; on failure or timeout
                    // it stays CREATED until the next acceptInvitation replaces it.
                    setLifecycleState(confSession, Lifecycle.State.DESTROYED);
                    confSession = null;
                }

                @Override
                public void onFailed(int errorType, Object errObj) {
                    // Only this error code gets a toast; other failures and timeouts are silent.
                    if (errorType == EmMtCallDisReason.emDisconnect_Exceedmaxinconfmtnum.getValue()) {
                        PcToastUtil.Instance().showCustomShortToast(R.string.skywalker_conf_reason_23);
                    }
                }

                @Override
                public void onSuccess(Object result) {}

                @Override
                public void onTimeout() {}
            });
        });
    }

    public void endConf() {
        postToMainThread(() -> {
            boolean isPresenter = selfIsPresenter();
            KLog.tp("WebRtcTest", 2, "endConf==" + confState + "==" + isPresenter + " --> WebRtcSDK");
            // Only a presenter who is in a conference can end it; for anyone else the call does
            // nothing.
            if (isConfing() && isPresenter) {
                if (screenSharing) {
                    stopScreenShare();
                }
                doQuitConf(true, false);
                endConfTip();

                // The session is destroyed and cleared before endConf is sent, so this listener's
                // getLifecycleOwner already returns null when the SDK reads it.
                setLifecycleState(confSession, Lifecycle.State.DESTROYED);
                confSession = null;

                webRtcManager.endConf(new ConfSessionRListener() {
                    @Override
                    public void onArrive(boolean bSuccess) {
                        setLifecycleState(confSession, Lifecycle.State.DESTROYED);
                        confSession = null;
                    }
                    @Override
                    public void onFailed(int errorType, Object errObj) {
                    }

                    @Override
                    public void onSuccess(Object result) {}

                    @Override
                    public void onTimeout() {}
                });
            }
        });
    }

    private void endConfTip() {
        // The toast appears 500 ms after teardown and is posted on the main looper.
        webRtcHandler.postDelayed(() -> {
            WebRtcToast.getInstance(application)
                    .centerShow(application.getResources().getString(R.string.skywalker_end_conf_toast));
        }, 500);
    }

    public void declineInvitation() {
        if (isMainThread()) {
            declineInvitationRaw();
        } else {
            webRtcHandler.post(this::declineInvitationRaw);
        }
    }

    private void declineInvitationRaw() {
        KLog.tp("WebRtcTest", 2, "declineInvitationRaw==" + confState + " --> WebRtcSDK");
        if (isConfing()) {
            return;
        }

        webRtcManager.declineInvitation(null);
        // -1 matches no case, so no toast is shown. The call is still marked as rejected and local
        // state is torn down.
        cancelConf(-1, true);
    }

    final void cancelConf(int errorCode, boolean judgeConfState) {
        // The two app variants map codes to different messages. 110 gives the same text in both,
        // and 111 and 127 share one text in the TrueLink variant.
        if (TruetouchApplication.getApplication().isTrueLinkWebRtcApp()) {
            switch (errorCode) {
                case 102:
                    PcToastUtil.Instance().showCustomShortToast(R.string.personal_conf_tip_conf_over_limit);
                    break;
                case 127:
                    PcToastUtil.Instance().showCustomShortToast(R.string.personal_conf_tip_conf_only_invite);
                    break;
                case 131:
                    PcToastUtil.Instance().showCustomShortToast(R.string.personal_conf_tip_conf_exclude_quantum);
                    break;
                case 110:
                    PcToastUtil.Instance().showCustomShortToast(R.string.skywalker_conf_reason_62);
                    break;
                case 111:
                    PcToastUtil.Instance().showCustomShortToast(R.string.personal_conf_tip_conf_only_invite);
                    break;
                case 132:
                    PcToastUtil.Instance().showCustomShortToast(R.string.personal_conf_tip_conf_unknown_error);
                    break;
            }
        } else {
            switch (errorCode) {
                case 102:
                    PcToastUtil.Instance().showCustomShortToast(R.string.skywalker_conf_reason_39);
                    break;
                case 109:
                    PcToastUtil.Instance().showCustomShortToast(R.string.skywalker_conf_reason_59);
                    break;
                case 111:
                    PcToastUtil.Instance().showCustomShortToast(R.string.skywalker_conf_reason_32);
                    break;
                case 127:
                    PcToastUtil.Instance().showCustomShortToast(R.string.skywalker_conf_reason_61);
                    break;
                case 110:
                    PcToastUtil.Instance().showCustomShortToast(R.string.skywalker_conf_reason_62);
                    break;
                case 104:
                    PcToastUtil.Instance().showCustomShortToast(R.string.skywalker_join_conf_failed);
                    break;
                case 1000000:
                    PcToastUtil.Instance().showCustomShortToast(R.string.skywalker_conf_reason_47);
                    break;
                case 129:
                case 130:
                    // 129 and 130 share one message that contains the code, e.g. 130 is formatted
                    // into skywalker_operate_failed.
                    PcToastUtil.Instance().showCustomShortToast(
                            application.getString(R.string.skywalker_operate_failed, errorCode));
                    break;
                default:
                    break;
            }
        }
        // Only callers that pass judgeConfState overwrite the current call's disconnect reason,
        // and only when a call link state exists.
        if (judgeConfState && VConferenceManager.currTMtCallLinkSate != null) {
            VConferenceManager.currTMtCallLinkSate.emCallDisReason = EmMtCallDisReason.emDisconnect_Rejected;
        }
        // Runs for every error code, including codes with no toast.
        doQuitConf(false, false);
    }

    public void acceptInvitation(boolean bAudio) {
        postToMainThread(() -> {
            KLog.tp("WebRtcTest", 2, "acceptInvitationRaw==" + bAudio + "==" + confState + " --> WebRtcSDK");
            if (isConfing()) {
                return;
            }

            // The state moves to joining before the request is sent, so a cancelConfProcess that
            // arrives meanwhile goes to cancelJoinConf.
            confState = 2;

            if (confSession != null) {
                KLog.p(3, "Previous conf session %s does not finish yet!", confSession);
                // A session left from an earlier conference is destroyed before it is replaced, so
                // it never stays CREATED with no owner.
                setLifecycleState(confSession, Lifecycle.State.DESTROYED);
            }

            confSession = ConfSession.newInstance();

            webRtcManager.acceptInvitation(new AcceptInvitationPara(bAudio), new ConfSessionRListener() {
                @Override
                public void onSuccess(Object obj) {
                    // The state becomes joined only on the main thread, the same thread that reads
                    // it in cancelConfProcess.
                    postToMainThread(() -> {
                        confState = 3;
                    });
                }

                @Override
                public void onFailed(int errorType, Object errObj) {
                    postToMainThread(() -> {
                        cancelConf(errorType, true);
                    });
                }

                @Override
                public void onTimeout() {
                    postToMainThread(() -> {
                        // 104 is used as the timeout code. Outside the TrueLink variant it shows
                        // the join-failed toast; the TrueLink table has no entry for it, so
                        // nothing is shown there.
                        cancelConf(104, true);
                    });
                }
            });
        });
    }

    public WebRtcConfInfo getConfInfo() {
        return webRtcConfInfo;
    }

    public boolean is64KbpsConf() {
        // True only during a conference whose info reports a bitrate of exactly 64.
        return isConfing() && webRtcConfInfo != null && webRtcConfInfo.getConfBitrate() == 64;
    }

    public int getAllConfereesSize() {
        // 0 before any conference info has arrived.
        return null == webRtcConfInfo ? 0 : webRtcConfInfo.getAllConfereesNum();
    }

    public List<Conferee> getSortedConferees() {
        // Copied, so removing applicants does not change the list returned by getConferees.
        List<Conferee> confereeList = new ArrayList<>(getConferees(true, false));
        List<Conferee> applicantList = new ArrayList<>();
        ListIterator<Conferee> iter = confereeList.listIterator();
        boolean isPt = selfIsPresenter();
        while (iter.hasNext()) {
            Conferee next = iter.next();
            // Only a presenter sees speaker applicants moved first, and they keep their relative
            // order. Example: [A, B*, C, D*] becomes [B*, D*, A, C]. For other roles the order is
            // unchanged.
            if (isPt && next.isSpeakerApplicant()) {
                applicantList.add(next);
                iter.remove();
            }
        }
        confereeList.addAll(0, applicantList);
        return confereeList;
    }

    public List<Conferee> getSortedActiveConfereeList(boolean includeSelf) {
        // The default type is 18; a mixed hyperscale viewer asks for 2 instead.
        int preferType = 18;
        if (selfIsMixHyperscaleViewer()) {
            preferType = 2;
        }

        List<Conferee> confereeList = new ArrayList<>(webRtcManager.getConferees(preferType, 65536, 262144));

        List<Conferee> applicantList = new ArrayList<>();
        ListIterator<Conferee> iter = confereeList.listIterator();
        boolean isPt = selfIsPresenter();
        while (iter.hasNext()) {
            Conferee next = iter.next();
            if (isPt && next.isSpeakerApplicant()) {
                applicantList.add(next);
                iter.remove();
            }
        }

        confereeList.addAll(0, applicantList);
        // Self is inserted after the applicants are moved, so it always ends up at index 0, ahead
        // of them.
        if (includeSelf) {
            confereeList.add(0, getMyselfConferee());
        }
        return confereeList;
    }

    public void prolongConf(int delayMinute) {
        if (isMainThread()) {
            prolongConfRaw(delayMinute);
        } else {
            webRtcHandler.post(() -> {
                prolongConfRaw(delayMinute);
            });
        }
    }

    private void prolongConfRaw(int delayMinute) {
        KLog.tp("WebRtcTest", 2, "prolongConfRaw==" + delayMinute + " --> WebRtcSDK");
        // The request is sent only by a presenter; others are ignored with no feedback.
        if (!selfIsPresenter()) {
            return;
        }
        webRtcManager.prolongConf(delayMinute, new ConfSessionRListener() {
            @Override
            public void onFailed(int errType, Object errObj) {
                // Failure and timeout show the same toast; success is silent.
                PcToastUtil.Instance().showCustomShortToast(R.string.skywalker_conf_delay_fail);
            }

            @Override
            public void onTimeout() {
                PcToastUtil.Instance().showCustomShortToast(R.string.skywalker_conf_delay_fail);
            }

            @Override
            public void onSuccess(Object result) {}
        });
    }

    public void resetConfInfo(String confE164) {
        postToMainThread(() -> {
            webRtcManager.getConfInfo(confE164, new ConfSessionRListener() {
                @Override
                public void onArrive(boolean bSuccess) {
                    // If the session was quit or ended while the request was pending, the result
                    // is dropped.
                    if (confSession == null) {
                        return;
                    }

                    webRtcConfInfo = new WebRtcConfInfo(webRtcManager.getConfInfo());
                    // The conference info is still refreshed when no screens listener is
                    // registered; only the grid callback is skipped.
                    if (onWebRtcScreensListener == null) {
                        return;
                    }

                    postToMainThread(() -> {
                        onWebRtcScreensListener.onGridScreens(getConferees(true, true));
                    });
                }

                @Override
                public void onSuccess(Object result) {}

                @Override
                public void onFailed(int errorType, Object errObj) {}

                @Override
                public void onTimeout() {}
            });
        });
    }

    public void setOnWebRtcScreensListener(OnWebRtcScreensListener onWebRtcScreensListener) {
        postToMainThread(() -> {
            KLog.tp("WebRtcTest", 2, "setOnWebRtcScreensListener: " + onWebRtcScreensListener);
            // A null listener is ignored; clearing is done only by releaseOnWebRtcScreensListener.
            if (null == onWebRtcScreensListener) {
                return;
            }

            this.onWebRtcScreensListener = onWebRtcScreensListener;
            if (!isConfing()) {
                return;
            }
            // The camera state is restored before the stored layout is replayed to the new
            // listener.
            recoverCameraState();
            // The last known full/small and grid layouts are replayed, so a listener added
            // mid-conference draws at once.
            if (null != fullScreenConferee || null != smallScreenConferee) {
                onWebRtcScreensListener.onFullSmallScreen(fullScreenConferee, smallScreenConferee);
            }
            if (!gridScreenConferees.isEmpty()) {
                onWebRtcScreensListener.onGridScreens(gridScreenConferees);
            }
        });
    }

    public void releaseOnWebRtcScreensListener(OnWebRtcScreensListener onWebRtcScreensListener) {
        postToMainThread(() -> {
            KLog.tp("WebRtcTest", 2, "releaseOnWebRtcScreensListener: " + onWebRtcScreensListener);
            // The camera is turned off whenever a release happens during a conference with the
            // camera on, even if the given listener is not the current one. The flag records that
            // it was turned off here.
            if (isConfing() && isCameraEnabled()) {
                setCameraEnable(false);
                isConfOutSetStaticPic = true;
            }
            // Cleared only when the same instance is passed, so releasing a stale listener does
            // not remove a newer one.
            if (onWebRtcScreensListener != this.onWebRtcScreensListener) {
                return;
            }
            this.onWebRtcScreensListener = null;
        });
    }

    public void addOnWebRtcConfereesUpdateListener(OnWebRtcConfereesUpdateListener onWebRtcConfereesUpdateListener) {
        // Listener lists and fields are changed only on the main thread. Calls from other threads
        // are posted, so they take effect later than the call returns.
        if (isMainThread()) {
            addOnWebRtcConfereesUpdateListenerRaw(onWebRtcConfereesUpdateListener);
        } else {
            webRtcHandler.post(() -> {
                addOnWebRtcConfereesUpdateListenerRaw(onWebRtcConfereesUpdateListener);
            });
        }
    }

    private void addOnWebRtcConfereesUpdateListenerRaw(OnWebRtcConfereesUpdateListener onWebRtcConfereesUpdateListener) {
        KLog.tp("WebRtcTest", 2, "addOnWebRtcConfereesUpdateListenerRaw: " + onWebRtcConfereesUpdateListener);
        if (onWebRtcConfereesUpdateListener != null) {
            onWebRtcConfereesUpdateListeners.add(onWebRtcConfereesUpdateListener);
            // A new listener at once gets the current sorted list, the total count, and the mute
            // state of each conferee.
            onWebRtcConfereesUpdateListener.onConfereesUpdate(getSortedConferees());
            onWebRtcConfereesUpdateListener.onConfereesWithViewersSize(getAllConfereesSize());
            // The apply-to-speak count is sent only when self is a presenter.
            if (selfIsPresenter()) {
                onWebRtcConfereesUpdateListener.onConfereesWithApplyToSpeakSize(getApplyToSpeakConferees().size());
            }
            List<Conferee> conferees = getConferees(true, false);
            for (Conferee conferee : conferees) {
                onWebRtcConfereesUpdateListener.onConfereeMuteStateChanged(conferee);
            }
        }
    }

    public void releaseOnWebRtcConfereesUpdateListener(OnWebRtcConfereesUpdateListener onWebRtcConfereesUpdateListener) {
        KLog.tp("WebRtcTest", 2, "releaseOnWebRtcConfereesUpdateListener: " + onWebRtcConfereesUpdateListener);
        if (isMainThread()) {
            if (onWebRtcConfereesUpdateListener != null) {
                onWebRtcConfereesUpdateListeners.remove(onWebRtcConfereesUpdateListener);
            }
        } else {
            webRtcHandler.post(() -> {
                if (onWebRtcConfereesUpdateListener != null) {
                    onWebRtcConfereesUpdateListeners.remove(onWebRtcConfereesUpdateListener);
                }
            });
        }
    }

    public void addOnWebRtcStatsListener(OnWebRtcStatsListener onWebRtcStatsListener) {
        KLog.tp("WebRtcTest", 2, "addOnWebRtcStatsListener: " + onWebRtcStatsListener);
        if (isMainThread()) {
            if (onWebRtcStatsListener != null) {
                onWebRtcStatsListeners.add(onWebRtcStatsListener);
            }
        } else {
            webRtcHandler.post(() -> {
                if (onWebRtcStatsListener != null) {
                    onWebRtcStatsListeners.add(onWebRtcStatsListener);
                }
            });
        }
    }

    public void releaseOnWebRtcStatsListener(OnWebRtcStatsListener onWebRtcStatsListener) {
        KLog.tp("WebRtcTest", 2, "releaseOnWebRtcStatsListener: " + onWebRtcStatsListener);
        if (isMainThread()) {
            if (onWebRtcStatsListener != null) {
                onWebRtcStatsListeners.remove(onWebRtcStatsListener);
            }
        } else {
            webRtcHandler.post(() -> {
                if (onWebRtcStatsListener != null) {
                    onWebRtcStatsListeners.remove(onWebRtcStatsListener);
                }
            });
        }
    }

    public void setOnWebRtcConfManSMSListener(OnWebRtcConfManSMSListener onWebRtcConfManSMSListener) {
        KLog.tp("WebRtcTest", 2, "setOnWebRtcConfManSMSListener: " + onWebRtcConfManSMSListener);
        if (isMainThread()) {
            if (null != onWebRtcConfManSMSListener) {
                this.onWebRtcConfManSMSListener = onWebRtcConfManSMSListener;
            }
        } else {
            webRtcHandler.post(() -> {
                if (null != onWebRtcConfManSMSListener) {
                    this.onWebRtcConfManSMSListener = onWebRtcConfManSMSListener;
                }
            });
        }
    }

    public void releaseOnWebRtcConfManSMSListener() {
        KLog.tp("WebRtcTest", 2, "releaseOnWebRtcConfManSMSListener");
        if (isMainThread()) {
            // Clears the listener without any check; there is only one SMS listener at a time.
            this.onWebRtcConfManSMSListener = null;
        } else {
            webRtcHandler.post(() -> {
                this.onWebRtcConfManSMSListener = null;
            });
        }
    }

    public void setOnWebRtcConfAboutToEndListener(OnWebRtcConfAboutToEndListener onWebRtcConfAboutToEndListener) {
        KLog.tp("WebRtcTest", 2, "setOnWebRtcConfAboutToEndListener: " + onWebRtcConfAboutToEndListener);
        if (isMainThread()) {
            if (null != onWebRtcConfAboutToEndListener) {
                this.onWebRtcConfAboutToEndListener = onWebRtcConfAboutToEndListener;
            }
        } else {
            webRtcHandler.post(() -> {
                if (null != onWebRtcConfAboutToEndListener) {
                    this.onWebRtcConfAboutToEndListener = onWebRtcConfAboutToEndListener;
                }
            });
        }
    }

    public void releaseOnWebRtcConfAboutToEndListener() {
        KLog.tp("WebRtcTest", 2, "releaseOnWebRtcConfAboutToEndListener");
        if (isMainThread()) {
            this.onWebRtcConfAboutToEndListener = null;
        } else {
            webRtcHandler.post(() -> {
                this.onWebRtcConfAboutToEndListener = null;
            });
        }
    }

    public void setOnWebRtcAttentionListener(OnWebRtcAttentionListener attentionListener) {
        KLog.tp("WebRtcTest", 2, "setOnWebRtcAttentionListener: " + attentionListener);

        postToMainThread(() -> {
            // A null listener is ignored; a non-null one is at once shown the current attention
            // state.
            if (null != attentionListener) {
                onWebRtcAttentionListener = attentionListener;
                showFullScreenAttention();
            }
        });
    }

    public void releaseOnWebRtcAttentionListener() {
        KLog.tp("WebRtcTest", 2, "releaseOnWebRtcAttentionListener");
        if (isMainThread()) {
            this.onWebRtcAttentionListener = null;
        } else {
            webRtcHandler.post(() -> {
                this.onWebRtcAttentionListener = null;
            });
        }
    }

    public void addOnWebRtcSelfIDListener(OnWebRtcSelfIDListener onWebRtcSelfIDListener) {
        KLog.tp("WebRtcTest", 2, "addOnWebRtcSelfIDListener: " + onWebRtcSelfIDListener);
        if (isMainThread()) {
            if (onWebRtcSelfIDListener != null) {
                onWebRtcSelfIDListeners.add(onWebRtcSelfIDListener);
                // A new listener at once gets the current role.
                onSelfIDNtf(webRtcManager.findMyself(), onWebRtcSelfIDListener);
            }
        } else {
            webRtcHandler.post(() -> {
                if (onWebRtcSelfIDListener != null) {
                    onWebRtcSelfIDListeners.add(onWebRtcSelfIDListener);
                    onSelfIDNtf(webRtcManager.findMyself(), onWebRtcSelfIDListener);
                }
            });
        }
    }

    // 1: presenter, 2: audience, 0: ordinary conferee
    private void onSelfIDNtf(Conferee selfConferee, OnWebRtcSelfIDListener listener) {
        // Nothing is sent when self is not found.
        if (selfConferee != null && listener != null) {
            // Presenter is checked first, so a conferee flagged as both presenter and audience
            // reports 1.
            if (selfConferee.isPresenter()) {
                listener.onID(1);
            } else if (selfConferee.isAudience()) {
                listener.onID(2);
            } else {
                listener.onID(0);
            }
        }
    }
}
