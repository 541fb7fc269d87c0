package com.dallalix.truetouch.vconf.webrtc;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.google.common.collect.Iterables;
import com.dallalix.kdv.mt.mtapi.calback.vconf.VconfMtcCallback;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.structure.bean.StructureSimpleUser;
import com.dallalix.truetouch.vconf.manager.RecordConfManager;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.vconf.sdk.webrtc.WebRtcManager;
import com.dallalix.vconf.sdk.webrtc.WebRtcManager.Conferee;
import com.dallalix.vconf.sdk.webrtc.WebRtcManager.ConferencingEventListener;
import com.dallalix.vconf.sdk.webrtc.bean.AudioMixStrategy;
import com.dallalix.vconf.sdk.webrtc.bean.ConfDetails;
import com.dallalix.vconf.sdk.webrtc.bean.ConfManSMS;
import com.dallalix.vconf.sdk.webrtc.bean.ConfMuteState;
import com.dallalix.vconf.sdk.webrtc.bean.DesktopSharingStrategy;
import com.dallalix.vconf.sdk.webrtc.bean.Statistics;
import com.pc.utils.time.TimeUtils;
import com.pc.utils.toast.PcToastUtil;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

/**
 * Keeps the full-screen, small-screen, attention and grid conferees and forwards conference events
 * from WebRtcManager to the registered UI listeners.
 */
public class WebRtcSurfaceManager {

    TruetouchApplication application = TruetouchApplication.getApplication();
    WebRtcManager webRtcManager = WebRtcManager.getInstance(application);
    ConfSession confSession;
    /**
     * Bound to the main looper, so every posted or delayed task here runs on the main thread.
     */
    private Handler webRtcHandler = new Handler(Looper.getMainLooper());

    private WebRtcConfInfo webRtcConfInfo;
    private Conferee fullScreenConferee;
    private Conferee smallScreenConferee;
    private Conferee attentionConferee;
    private Conferee lastTopPriorityConferee;
    /**
     * The conferees shown in the grid. The receive statistics also read this list.
     */
    private final List<Conferee> gridScreenConferees = new ArrayList<>();

    private List<OnWebRtcConfereesUpdateListener> onWebRtcConfereesUpdateListeners = new ArrayList<>();
    private List<OnWebRtcRecordStateListener> onWebRtcRecordStateListeners = new ArrayList<>();
    private List<OnWebRtcSpeakStateListener> onWebRtcSpeakStateListeners = new ArrayList<>();
    private List<OnWebRtcStatsListener> onWebRtcStatsListeners = new ArrayList<>();
    private List<OnWebRtcSelfIDListener> onWebRtcSelfIDListeners = new ArrayList<>();
    List<OnWebRtcConfInfoChangedListener> onWebRtcConfInfoChangedListeners = new ArrayList<>();
    private OnWebRtcConfManSMSListener onWebRtcConfManSMSListener;
    private OnWebRtcConfAboutToEndListener onWebRtcConfAboutToEndListener;
    private List<OnWebRtcCloudRecordListener> onWebRtcCloudRecordListeners = new ArrayList<>();


    /**
     * Checked by several handlers that end an active screen share.
     */
    private boolean screenSharing;
    /**
     * 展示场景
     */
    private int scene = 0;

    /**
     * 与会方总数
     */
    private int totalNum = 0;

    /**
     * Time of the last send-loss warning, in milliseconds. 0 means no warning yet.
     */
    private long sendLostTime = 0L;

    private final Runnable r;

    /**
     * Registers one listener against the current confSession, so confSession must be assigned
     * before this is called.
     */
    private void regConfSessionListeners() {

        webRtcManager.addNtfListener(confSession, new ConferencingEventListener() {
            // This r is separate from the outer final field r. It holds the refresh that
            // onCancelSelectToWatch has scheduled, and it is null when nothing is pending.
            private Runnable r;
            @Override
            public void onConfE164Changed(String preE164, String curE164) {
                // Update the stored number first. The background thread uses the captured old and
                // new values.
                webRtcConfInfo.confE164 = curE164;
                new Thread(){
                    @Override
                    public void run() {
                        VconfMtcCallback.updateConfChatroomE164(preE164, curE164);
                    }
                }.start();
            }

            @Override
            public void onConfNameChanged(String preName, String curName) {
                webRtcConfInfo.title = curName;
                for (OnWebRtcConfInfoChangedListener l : onWebRtcConfInfoChangedListeners) {
                    l.onConfNameChanged();
                }
                // The chatroom rename runs on its own thread. It reads confE164 when it runs, not
                // when it is posted.
                new Thread(){
                    @Override
                    public void run() {
                        VconfMtcCallback.updateConfChatroomName(webRtcConfInfo.confE164, curName);
                    }
                }.start();
            }

            @Override
            public void onConfereeJoined(Conferee conferee) {
                // A hidden conferee still refreshes the lists and the viewer count, but gets no
                // join push.
                if (confereeIsUnvisible(conferee)) {
                    pushConfereesUpdate();
                    pushConfereesWithViewersSize();
                } else {
                    pushOnlineConfereeJoined(conferee, true);
                }
                ntfConfereesNotJoinedYet();
            }

            @Override
            public void onConfereesJoined(Set<Conferee> conferees) {
                List<Conferee> gdsphoneList = new ArrayList<>();

                for(Conferee item : conferees) {
                    if (!confereeIsUnvisible(item)) {
                        gdsphoneList.add(item);
                    }
                }

                // Only the last visible conferee is pushed with true. For three joiners the flags
                // are false, false, true. If every joiner is hidden, the lists are refreshed once
                // instead.
                int size = gdsphoneList.size();
                if(0 == size) {
                    pushConfereesUpdate();
                    pushConfereesWithViewersSize();
                } else {
                    for (int i = 0; i < size; i++) {
                        pushOnlineConfereeJoined(gdsphoneList.get(i), i == (size - 1));
                    }
                }
                ntfConfereesNotJoinedYet();
            }

            @Override
            public void onConfereeLeft(Conferee conferee) {
                if (confereeIsUnvisible(conferee)) {
                    pushConfereesUpdate();
                    pushConfereesWithViewersSize();
                } else {
                    pushOnlineConfereeLeft(conferee);
                }
                ntfConfereesNotJoinedYet();
            }

            @Override
            public void onConfereesLeft(Set<Conferee> conferees) {
                // A null or empty set returns without any refresh.
                if (conferees == null || conferees.isEmpty()) {
                    return;
                }

                for (Conferee conferee : conferees) {
                    // Hidden conferees skip the per-conferee cleanup. The refresh after the loop
                    // still runs.
                    if (confereeIsUnvisible(conferee)) {
                        continue;
                    }
                    if (conferee.isScenesCompositedConferee()) {
                        defineScene();
                    }
                    // Compared by reference, so only the same Conferee object is cleared.
                    if (conferee == lastTopPriorityConferee) {
                        lastTopPriorityConferee = null;
                    }
                    if (conferee == attentionConferee) {
                        setAttentionConferee(null);
                    }
                    if (conferee.isVirtualAssStreamConferee()) {
                        assStreamStop();
                    }
                }
                displayConfereesByScene(3);
                pushConfereesUpdate();
                pushConfereesWithViewersSize();
                ntfConfereesNotJoinedYet();

            }

            @Override
            public void onConfereeOnlineStateChanged(Conferee conferee) {
                // This handler uses a different visibility check from the join and leave handlers.
                if (confereeIsUnVisibleOnMixHyperscale(conferee)) {
                    pushConfereesUpdate();
                    pushConfereesWithViewersSize();
                    ntfConfereesNotJoinedYet();
                    return;
                }

                if (conferee.isOffline()) {
                    pushOnlineConfereeLeft(conferee);
                } else {
                    pushOnlineConfereeJoined(conferee, true);
                }
                ntfConfereesNotJoinedYet();
            }

            @Override
            public void onPresenterChanged(Conferee previousPresenter, Conferee presenter) {
                boolean presenterPlaced = previousPresenter != null && previousPresenter.isMyself();
                if (presenter != null && presenter.isMyself()) {
                    // Becoming presenter cancels any pending apply timer.
                    VConferenceManager.cancelApplyTimer();
                }
                if (presenterPlaced) {
                    for (OnWebRtcSelfIDListener listener : onWebRtcSelfIDListeners) {
                        onSelfIDNtf(previousPresenter, listener);
                    }
                }

                displayConfereesByScene(2);
                presenterChangedRefresh(presenter);
            }

            @Override
            public void onLoudestSpeakerChanged(Conferee prepreLoudestSpeaker, Conferee loudestSpeaker) {
                // Speaker changes rearrange the layout only in scene 0.
                if (scene == 0) {
                    displayConfereesByScene(1);
                    pushConfereesUpdate();
                }
            }

            @Override
            public void onKeynoteSpeakerChanged(Conferee preKeynoteSpeaker, Conferee curKeynoteSpeaker) {
                if (scene == 0) {
                    displayConfereesByScene(1);
                    pushConfereesUpdate();
                }
                // A keynote change can take away my share permission, which ends an active screen
                // share.
                if (screenSharing && !hasSharePermission()) {
                    stopScreenShare();
                }
            }

            @Override
            public void onVipChanged(List<Conferee> vips, List<Conferee> curVips) {
                if (scene == 0) {
                    displayConfereesByScene(2);
                    pushConfereesUpdate();
                }
            }

            @Override
            public void onConfereeMuteStateChanged(Conferee conferee) {
                if (conferee != null && conferee.isMyself()) {
                    if (conferee.isMuted()) {
                        WebRtcToast.getInstance(application).centerShow(application.getString(R.string.skywalker_conf_chairman_mute));
                    } else {
                        WebRtcToast.getInstance(application).centerShow(application.getString(R.string.skywalker_conf_chairman_mute_cancel));
                    }
                }

                confereesMuteStateChanged(conferee);
            }

            @Override
            public void onConfereeSilenceStateChanged(Conferee myself) {
                if (null == onWebRtcSpeakStateListeners || onWebRtcSpeakStateListeners.isEmpty()) {
                    return;
                }

                for (OnWebRtcSpeakStateListener l : onWebRtcSpeakStateListeners) {
                    // A non-null myself is expected here whenever a speak-state listener is
                    // registered.
                    l.onSpeakState(myself.isSilenced());
                }
            }

            @Override
            public void onSpeakersAdded(List<Conferee> speakers) {
                // Only a presenter's lists are refreshed when speakers are added.
                if (selfIsPresenter()) {
                    pushConfereesUpdate();
                }
                // Stop at my own entry, so the speak-scene notice is sent at most once per event.
                for (Conferee speaker : speakers) {
                    if (speaker.isMyself()) {
                        speakSceneNtfWithoutNoScene();
                        break;
                    }
                }
            }

            @Override
            public void onSpeakersRemoved(List<Conferee> speakers) {
                for (Conferee speaker : speakers) {
                    if (speaker.isMyself()) {
                        speakSceneNtfWithoutNoScene();
                        break;
                    }
                }
            }

            @Override
            public void onApplyToSpeak(Conferee applicant) {
                pushConfereesUpdate();
                // Count after the update push so listeners see the count including this applicant.
                int confereesWithApplyToSpeakSize = getApplyToSpeakConferees().size();
                for (OnWebRtcConfereesUpdateListener l : onWebRtcConfereesUpdateListeners) {
                    l.onConfereesWithApplyToSpeakSize(confereesWithApplyToSpeakSize);
                }

                // 一分钟后仍未处理的发言申请自动拒绝
                new Thread(() -> {
                    try {
                        // Wait 60000 ms, which is one minute.
                        Thread.sleep(60000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (WebRtcSurfaceManager.getInstance().selfIsPresenter() && applicant.isSpeakerApplicant()) {
                        WebRtcSurfaceManager.getInstance().approveApplyToSpeaker(applicant, false);
                        // Post back to the main-looper handler so listeners get the new count on
                        // the main thread, not on this sleeping worker thread.
                        webRtcHandler.post(() -> {
                            int confereesWithApplyToSpeakSize1 = getApplyToSpeakConferees().size();
                            for (OnWebRtcConfereesUpdateListener l : onWebRtcConfereesUpdateListeners) {
                                l.onConfereesWithApplyToSpeakSize(confereesWithApplyToSpeakSize1);
                            }
                        });
                    }
                }).start();
            }

            @Override
            public void onCancelApplyToSpeak(List<Conferee> applicants) {
                pushConfereesUpdate();
            }


            @Override
            public void onMySeatChanged(boolean nowIsVipOrPresenter) {
                Conferee me = webRtcManager.findMyself();

                // Becoming presenter cancels the apply timer, as in onPresenterChanged.
                if(me.isPresenter()){
                    VConferenceManager.cancelApplyTimer();
                }

                if (!onWebRtcSelfIDListeners.isEmpty()) {
                    for(OnWebRtcSelfIDListener item : onWebRtcSelfIDListeners) {
                        onSelfIDNtf(me, item);
                    }
                }

                speakSceneNtfWithoutNoScene();

                // 我的上台状态发生变化，则结束屏幕共享
                if (screenSharing) {
                    stopScreenShare();
                }

            }

            @Override
            public void onAboutToEnd(int anmountOfTimeLeftToEnd) {
                // Only 15, 10, 5 and 3 reach the listener. Every other value is dropped.
                if (anmountOfTimeLeftToEnd == 15 || anmountOfTimeLeftToEnd == 10
                        || anmountOfTimeLeftToEnd == 5 || anmountOfTimeLeftToEnd == 3) {
                    if (onWebRtcConfAboutToEndListener != null) {
                        onWebRtcConfAboutToEndListener.onConfAboutToEnd(anmountOfTimeLeftToEnd);
                    }
                }
            }

            @Override
            public void onProlonged(long callStartedTimestamp, int preLengthInMin, int lengthInMin) {
                // End time is start plus the new length. The day is read before adding the
                // minutes. For example, a start at 23:30 with lengthInMin 60 ends at 00:30 on the
                // next day-of-year, so the date is shown. The same start with length 20 ends at
                // 23:50 and shows only the time.
                Calendar calEndTime = Calendar.getInstance();
                calEndTime.setTimeInMillis(callStartedTimestamp);
                int day = calEndTime.get(Calendar.DAY_OF_YEAR);
                calEndTime.add(Calendar.MINUTE, lengthInMin);
                // 会议结束时间显示格式为：若是当天,显示格式为：00:00:00；若不是当天,显示格式为：08-08 00:00:00
                String dataformat;
                if (day != calEndTime.get(Calendar.DAY_OF_YEAR)) {
                    dataformat = "MM-dd HH:mm:ss";
                } else {
                    dataformat = "HH:mm:ss";
                }
                String time = TimeUtils.formatMilliseconds(calEndTime.getTimeInMillis(), dataformat);
                PcToastUtil.Instance().showCustomLongToast(application.getString(R.string.skywalker_conf_delay_time, time));

                for (OnWebRtcConfInfoChangedListener l : onWebRtcConfInfoChangedListeners) {
                    l.onProlonged(lengthInMin);
                }
            }

            @Override
            public void onFinished(int reason) {
                // Move the session to DESTROYED while it is still referenced, then drop the
                // reference.
                setLifecycleState(confSession, Lifecycle.State.DESTROYED);
                confSession = null;

                // Only reason 102 gets its own toast. Every reason still goes through the quit
                // below.
                if(reason == 102) {
                    PcToastUtil.Instance().showCustomShortToast(R.string.skywalker_conf_num_reach_limit);
                }

                // End screen sharing before leaving the conference.
                if (screenSharing) {
                    stopScreenShare();
                }

                doQuitConf(true, false);
            }

            @Override
            public void onStatistics(Statistics statistics) {
                Conferee myself = webRtcManager.findMyself();
                Statistics.ConfereeRelated selfsRelated = null;
                if (myself != null) {
                    // Skips null entries. The result is null when no entry matches my id.
                    selfsRelated = Iterables.find(statistics.confereeRelated, related -> related != null && myself.getId().equals(related.confereeId), null);
                }
                // 录制时，自己的声音（音量）回调给UI层
                if (selfsRelated != null && isRecord()) {
                    Statistics.AudioInfo sendAudioInfo = selfsRelated.audioInfo;
                    if (sendAudioInfo != null) {
                        if (!onWebRtcRecordStateListeners.isEmpty()) {
                            for (OnWebRtcRecordStateListener l : onWebRtcRecordStateListeners) {
                                l.onRecordingNtf(sendAudioInfo.audioLevel);
                            }
                        }
                    }
                }

                // 将原始统计数据回调给UI/presenter层
                if (!onWebRtcStatsListeners.isEmpty()) {
                    for (OnWebRtcStatsListener l : onWebRtcStatsListeners) {
                        l.onStats(statistics);
                    }
                }

                // send/recv statistics
                if (!onWebRtcStatsListeners.isEmpty()) {
                    List<SendStatistics> sendStatisticsList = new ArrayList<>();
                    if (selfsRelated != null) {
                        Statistics.AudioInfo sendAudioInfo = selfsRelated.audioInfo;
                        if (sendAudioInfo != null) {
                            // In these lists, audio entries are built with 0 and video entries
                            // with 1. Only the assist-stream entry passes true.
                            SendStatistics sendStatistics = new SendStatistics(0, filterCodeFormat(sendAudioInfo.encodeFormat), sendAudioInfo.bitrate);
                            sendStatisticsList.add(sendStatistics);
                        }
                        Statistics.VideoInfo sendVideoInfo = selfsRelated.videoInfo;
                        List<Statistics.VideoInfo> sendSimulcastVideoInfos = selfsRelated.simulcastVideoInfo;
                        // If simulcast layers are reported, each layer becomes one entry and the
                        // single videoInfo is ignored. The single videoInfo is used only when
                        // there are no layers.
                        if (sendSimulcastVideoInfos != null && sendSimulcastVideoInfos.size() > 0) {
                            for (Statistics.VideoInfo sendSimulcastVideoInfo : sendSimulcastVideoInfos) {
                                SendStatistics sendStatistics = new SendStatistics(1, false, filterCodeFormat(sendSimulcastVideoInfo.encodeFormat),
                                        sendSimulcastVideoInfo.width, sendSimulcastVideoInfo.height, sendSimulcastVideoInfo.framerate,
                                        sendSimulcastVideoInfo.bitrate, sendSimulcastVideoInfo.jitter, sendSimulcastVideoInfo.roundTripTime,
                                        sendSimulcastVideoInfo.realtimeLostRate, sendSimulcastVideoInfo.recentLostRate);
                                sendStatisticsList.add(sendStatistics);
                            }
                        } else if (sendVideoInfo != null) {
                            SendStatistics sendStatistics = new SendStatistics(1, false, filterCodeFormat(sendVideoInfo.encodeFormat),
                                    sendVideoInfo.width, sendVideoInfo.height, sendVideoInfo.framerate,
                                    sendVideoInfo.bitrate, sendVideoInfo.jitter, sendVideoInfo.roundTripTime,
                                    sendVideoInfo.realtimeLostRate, sendVideoInfo.recentLostRate);
                            sendStatisticsList.add(sendStatistics);
                        }
                    }

                    for (SendStatistics sendStatistics : sendStatisticsList) {
                        // 如果已经提示过，则30秒后才能再次提示，如果从来没提示过，则立即提示
                        if (System.currentTimeMillis() - sendLostTime > 30 * 1000
                                && (sendStatistics.realtimeLostRate >= 50 || sendStatistics.recentLostRate >= 30)) {
                            sendLostTime = System.currentTimeMillis();
                            WebRtcToast.getInstance(application).centerLongShow(application.getString(R.string.skywalker_send_lost));
                            // Stop at the first stream that warns, so one statistics callback
                            // shows at most one toast.
                            break;
                        }
                    }

                    // The assist-stream entry is added after the loss check above. Its loss rates
                    // are reported to listeners but never raise the send-loss warning.
                    Statistics.ConfereeRelated sendAssRelated = Iterables.find(statistics.confereeRelated,
                            related -> related != null && webRtcManager.isMyAssConfereeId(related.confereeId), null);
                    if (sendAssRelated != null) {
                        Statistics.VideoInfo sendAssVidoInfo = sendAssRelated.videoInfo;
                        if (sendAssVidoInfo != null) {
                            sendStatisticsList.add(new SendStatistics(1, true, filterCodeFormat(sendAssVidoInfo.encodeFormat),
                                    sendAssVidoInfo.width, sendAssVidoInfo.height, sendAssVidoInfo.framerate,
                                    sendAssVidoInfo.bitrate, sendAssVidoInfo.jitter, sendAssVidoInfo.roundTripTime,
                                    sendAssVidoInfo.realtimeLostRate, sendAssVidoInfo.recentLostRate));
                        }
                    }


                    List<RecvStatistics> recvStatisticsList = new ArrayList<>();

                    // Set when a mixed-audio row is added. The flag is then passed to each
                    // conferee's receive entry below.
                    boolean receivingMixedAudio = false;
                    Statistics.Common common = statistics.common;
                    if (common != null) {
                        Statistics.AudioInfo mixAudioInfo = common.mixedAudio;
                        if (mixAudioInfo != null) {
                            receivingMixedAudio = true;
                            RecvStatistics recvStatistics = new RecvStatistics(
                                    application.getString(R.string.skywalker_mix_audio),
                                    0,
                                    filterCodeFormat(mixAudioInfo.encodeFormat),
                                    mixAudioInfo.bitrate,
                                    mixAudioInfo.realtimeLostRate,
                                    mixAudioInfo.packetsLost,
                                    mixAudioInfo.packetsReceived);
                            recvStatisticsList.add(recvStatistics);
                        }
                    }

                    List<Statistics.ConfereeRelated> confereeRelatedList = statistics.confereeRelated;
                    if (fullScreenConferee != null && !fullScreenConferee.isMyself()) {
                        boolean receivingData = Iterables.any(confereeRelatedList, related -> related != null && fullScreenConferee.getId().equals(related.confereeId));
                        if (receivingData) {
                            addRecvStatistics(statistics, fullScreenConferee, receivingMixedAudio, recvStatisticsList);
                        }
                    }
                    if (smallScreenConferee != null && !smallScreenConferee.isMyself()) {
                        boolean receivingData = Iterables.any(confereeRelatedList, related -> related != null && smallScreenConferee.getId().equals(related.confereeId));
                        if (receivingData) {
                            addRecvStatistics(statistics, smallScreenConferee, receivingMixedAudio, recvStatisticsList);
                        }
                    }
                    if (!gridScreenConferees.isEmpty()) {
                        for (Conferee gridScreenConferee : gridScreenConferees) {
                            // Skip the full-screen and small-screen conferees (compared by
                            // reference) so a conferee shown twice is not reported twice.
                            if (gridScreenConferee != fullScreenConferee && gridScreenConferee != smallScreenConferee
                                    && !gridScreenConferee.isMyself()) {
                                boolean receivingData = Iterables.any(confereeRelatedList, related -> related != null && gridScreenConferee.getId().equals(related.confereeId));
                                if (receivingData) {
                                    addRecvStatistics(statistics, gridScreenConferee, receivingMixedAudio, recvStatisticsList);
                                }
                            }
                        }
                    }

                    for (OnWebRtcStatsListener l : onWebRtcStatsListeners) {
                        l.onSendStats(sendStatisticsList);
                        l.onRecvStats(recvStatisticsList);
                    }

                }

            }

            @Override
            public void onNotice(ConfManSMS sms) {
                if (sms == null) {
                    return;
                }
                // The text must match exactly, trailing newline included. The newline is removed
                // before the toast.
                if (!TextUtils.isEmpty(sms.text) && sms.text.equals("您即将被轮询!\n")) {
                    WebRtcToast.getInstance(application).centerShow(sms.text.replace("\n", ""));
                    FragmentActivity currActivity = AppGlobal.getCurrActivity();
                    if(currActivity instanceof TTActivity) {
                        ((TTActivity) currActivity).startPollingNotice();
                    }
                } else {
                    // All other notices go to the single SMS listener. If none is set, they are
                    // dropped.
                    if (null != onWebRtcConfManSMSListener) {
                        onWebRtcConfManSMSListener.onConfManSMS(sms.text);
                    }
                }
            }

            @Override
            public void onSelectToWatch(Conferee watched) {
                // A select-to-watch event replaces any pending cancel refresh, so the delayed
                // runnable cannot undo the watched layout.
                if (r != null) {
                    webRtcHandler.removeCallbacks(r);
                    r = null;
                }

                defineScene();
                List<Conferee> watchedList = new ArrayList<>();
                // A single-item list so the same layout call as composite scenes can be used.
                watchedList.add(watched);
                displayConfereesByScene(watchedList, 3);
                pushConfereesUpdate();
            }

            @Override
            public void onCancelSelectToWatch(Conferee watcher) {
                // A refresh is already pending. A burst of cancel events shares that one refresh
                // instead of scheduling another.
                if (r != null) {
                    return;
                }
                /**
                 * 多个会议可以对某一方进行选看-取消选看，onSelectToWatch和onCancelSelectToWatch一瞬间接收多次，
                 * 导致与会方界面多次刷新。这里延迟一秒后刷新界面，可以使界面只刷新一次。
                 */
                r = () -> {
                    // Clear r first so the next cancel event after this run can schedule a fresh
                    // refresh.
                    r = null;
                    // The refresh runs a second later, so the conference may have ended in
                    // between. Only refresh while still in the conference.
                    if(isConfing()) {
                        defineScene();
                        displayConfereesByScene(3);
                        pushConfereesUpdate();
                    }
                };
                webRtcHandler.postDelayed(r, 1000);
            }

            @Override
            public void onScenesComposite(List<Conferee> conferees) {
                if (conferees == null || conferees.isEmpty()) {
                    return;
                }

                // The control notice is shown only for a forced broadcast. The scene is redefined
                // either way.
                if(isForciblyBroadcast()){
                    PcToastUtil.Instance().showWithBackGround(R.string.skywalker_on_conf_control_notice, R.drawable.vconf_share_common_background);
                }
                defineScene();
                // Copy the list before handing it to the layout.
                List<Conferee> compositeList = new ArrayList<>(conferees);
                displayConfereesByScene(compositeList, 3);
                pushConfereesUpdate();
            }

            @Override
            public void onCancelScenesComposite(List<Conferee> conferees) {
                defineScene();
                displayConfereesByScene(3);
                pushConfereesUpdate();
            }

            @Override
            public void onWatermarkStateChanged(boolean on) {
                watermarkNtf(on);
            }

            @Override
            public void onMuteStateChanged(ConfMuteState state) {
                confereesMuteStateChanged(webRtcManager.findMyself());
                confMuteNtf(state);
            }

            @Override
            public void onSharingStrategyChanged(DesktopSharingStrategy strategy) {
                // 共享策略改变，如果我已没有共享权限
                // 只能关闭屏幕共享了
                if (screenSharing && !hasSharePermission()) {
                    stopScreenShare();
                }
            }

            @Override
            public void onTotalConfereeNumberChanged(int num) {
                // Apply the count one second later. num is captured now, and webRtcConfInfo is
                // re-checked when the task runs.
                webRtcHandler.postDelayed(() -> {
                    // totalNum and updateTotalSize change only for hyperscale conferences. The
                    // viewer count below is pushed for any conference that still has info.
                    if (webRtcConfInfo != null && webRtcConfInfo.confInfo != null && webRtcConfInfo.confInfo.isHyperscale) {
                        totalNum = num;
                        for (OnWebRtcConfereesUpdateListener l : onWebRtcConfereesUpdateListeners) {
                            l.updateTotalSize(num);
                        }
                    }

                    if (webRtcConfInfo != null) {
                        pushConfereesWithViewersSize();
                    }
                }, 1000);

            }

            @Override
            public void onApplyToPresenter(Conferee applicant) {
                // A null applicant is ignored.
                if(applicant == null) {
                    return;
                }

                StructureSimpleUser simpleUser = new StructureSimpleUser();

                simpleUser.e164 = applicant.getE164();
                simpleUser.name = getTerminalName(applicant);

                // The dialog is shown only if the current activity is a TTActivity. Otherwise the
                // request is not shown.
                FragmentActivity currActivity = AppGlobal.getCurrActivity();
                if(currActivity instanceof TTActivity) {
                    ((TTActivity) currActivity).showManageApplyListDialog(simpleUser);
                }

            }

            @Override
            public void onAudioMixStrategyChanged(AudioMixStrategy previousStrategy, AudioMixStrategy curStrategy) {
                speakScenceNtf(curStrategy);
            }

            @Override
            public void onRecordStarted() {
                // Recording events are ignored without record permission. Record info is fetched
                // only when the local state differs from the event.
                if (!RecordConfManager.hasRecordPermission()) {
                    return;
                }

                if(!RecordConfManager.isRecording()) {
                    getRecordInfo();
                }

            }

            @Override
            public void onRecordClosed() {
                if(!RecordConfManager.hasRecordPermission()) {
                    return;
                }

                // In the default state the toast and onStop are skipped, so a repeated close event
                // does not notify twice.
                if(!RecordConfManager.isDefault()) {
                    RecordConfManager.rest();
                    WebRtcToast.getInstance(application).centerShow(application.getString(R.string.skywalker_cloud_record_finish));
                    for(OnWebRtcCloudRecordListener item : onWebRtcCloudRecordListeners){
                        item.onStop();
                    }
                }
            }

            @Override
            public void onRecordPaused() {
                if(!RecordConfManager.hasRecordPermission()) {
                    return;
                }

                if(!RecordConfManager.isPause()) {
                    getRecordInfo();
                }

            }

            @Override
            public void onRecordResumed() {
                if(!RecordConfManager.hasRecordPermission()) {
                    return;
                }

                if(!RecordConfManager.isRecording()) {
                    getRecordInfo();
                }
            }

        });
    }

    /**
     * Every method has an empty default, so an implementor overrides only the events it needs.
     */
    public interface OnWebRtcConfereesUpdateListener {
        default void onConfereesUpdate(List<Conferee> conferees) {
        }

        default void onConfereesWithViewersSize(int confereesWithViewersSize) {
        }

        default void onConfereesWithApplyToSpeakSize(int confereesWithApplyToSpeakSize) {
        }

        default void onConfereesCallFail(String e164) {
        }

        default void onConfereesNotJoin() {
        }

        default void updateTotalSize(int totalNum) {
        }

        default void onConfereeJoin(Conferee conferee) {
        }

        default void onConfereeLeft(Conferee conferee) {
        }

        default void onConfereeMuteStateChanged(Conferee conferee) {
        }
    }

    /**
     * Unlike the other listeners, every method here must be implemented.
     */
    public interface OnWebRtcRecordStateListener {
        void onRecordOnNtf(boolean selfIsPresenterPreset);

        void onRecordOffNtf(boolean selfIsPresenterPreset);

        void onRecordingNtf(int decibel);

        void onRecordForbidedNtf();

        void onRecordApplyingRsp();
    }

    public interface OnWebRtcSpeakStateListener {
        void onSpeakState(boolean selfIsSilenced);
    }

    public interface OnWebRtcStatsListener {
        default void onStats(Statistics statistics) {
        }

        default void onSendStats(List<SendStatistics> sendStatistics) {
        }

        default void onRecvStats(List<RecvStatistics> recvStatistics) {
        }
    }

    public interface OnWebRtcCloudRecordListener {
        default void onStart(long startTime){}
        default void onStop(){}
        default void onPause(){}
        default void onPause(long totoalDuration){}
        default void onUpdate(long startTime){}
    }

    public interface OnWebRtcSelfIDListener {
        void onID(int id);
    }

    public interface OnWebRtcConfInfoChangedListener {
        /**
         * 延长会议时间后的回调
         */
        default void onProlonged(int newMins) {
        }

        /**
         * 回调会议详情
         */
        default void onConfInfo(ConfDetails information) {
        }

        /**
         * 静音开关改变时的回调
         */
        default void onConfMute(boolean isMute) {
        }

        /**
         * 会议名称发生变化
         */
        default void onConfNameChanged() {
        }

        /**
         * 水印状态发生变化
         */
        default void onWatermark(boolean watermarkOn) {
        }
    }
}
