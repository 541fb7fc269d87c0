package com.dallalix.truetouch.vconf.webrtc;

import android.os.Handler;
import android.os.Looper;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.manager.RecordConfManager;
import com.dallalix.vconf.sdk.amulet.IResultListener;
import com.dallalix.vconf.sdk.log.KLog;
import com.dallalix.vconf.sdk.webrtc.WebRtcManager;
import com.dallalix.vconf.sdk.webrtc.bean.AudioMixStrategy;
import com.dallalix.vconf.sdk.webrtc.bean.BookConf;
import com.dallalix.vconf.sdk.webrtc.bean.BookConfInfoDetail;
import com.dallalix.vconf.sdk.webrtc.bean.ConfDetails;
import com.dallalix.vconf.sdk.webrtc.bean.ConfInfo;
import com.dallalix.vconf.sdk.webrtc.bean.ConfMuteState;
import com.dallalix.vconf.sdk.webrtc.bean.DesktopSharingStrategy;
import com.dallalix.vconf.sdk.webrtc.bean.EncryptionAlgorithm;
import com.dallalix.vconf.sdk.webrtc.bean.RecordInfo;
import com.dallalix.vconf.sdk.webrtc.bean.ScenesCompositeType;
import com.dallalix.vconf.sdk.webrtc.bean.Statistics;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebRtcSurfaceManager {

    private WebRtcConfInfo webRtcConfInfo;

    private Handler webRtcHandler = new Handler(Looper.getMainLooper());

    TruetouchApplication application = TruetouchApplication.getApplication();

    WebRtcManager webRtcManager = WebRtcManager.getInstance(application);

    private List<OnWebRtcCloudRecordListener> onWebRtcCloudRecordListeners = new ArrayList<>();

    public void startRecordConf() {
        webRtcManager.startRecordConf(false, new ConfSessionRListener() {
            @Override
            public void onSuccess(Object data) {
                RecordConfManager.setRecordState(1);
                // The id stored here is the one that stopRecordConf, pauseRecordConf and
                // resumeRecordConf pass back to the SDK, so it must be set before any of them
                // runs.
                RecordConfManager.currRecordID = (String) data;
                RecordConfManager.restRecordTime();
                // The list is iterated directly, so a listener must not add or remove listeners
                // from inside a callback or the loop throws ConcurrentModificationException.
                for (OnWebRtcCloudRecordListener listener : onWebRtcCloudRecordListeners) {
                    // A new recording always starts listeners at 0; a resumed one starts at
                    // RecordConfManager.currProgress instead.
                    listener.onStart(0L);
                }
            }

            @Override
            public void onFailed(int code, Object info) {
                // Only code 128 shows the generic failure toast; every other code falls through to
                // the no-free-capacity message. Either way listeners get onStop so their UI leaves
                // the recording state.
                if (code == 128) {
                    WebRtcToast.getInstance(application).centerShow(application.getString(R.string.skywalker_cloud_record_fail));
                } else { //today capacity not enough
                    WebRtcToast.getInstance(application).centerShow(application.getString(R.string.skywalker_cloud_record_no_free));
                }

                for (OnWebRtcCloudRecordListener listener : onWebRtcCloudRecordListeners) {
                    listener.onStop();
                }
            }

            @Override
            public void onTimeout() {
                WebRtcToast.getInstance(application).centerShow(application.getString(R.string.skywalker_cloud_record_fail));
                for (OnWebRtcCloudRecordListener listener : onWebRtcCloudRecordListeners) {
                    listener.onStop();
                }
            }
        });
    }

    public void stopRecordConf() {
        webRtcManager.stopRecordConf(RecordConfManager.currRecordID, new ConfSessionRListener() {
            @Override
            public void onSuccess(Object data) {
                // Only success is handled for stop, pause and resume; on any other outcome
                // RecordConfManager keeps its old state and listeners are not told.
                RecordConfManager.rest();
                WebRtcToast.getInstance(application).centerShow(application.getString(R.string.skywalker_cloud_record_finish));
                for (OnWebRtcCloudRecordListener listener : onWebRtcCloudRecordListeners) {
                    listener.onStop();
                }
            }
        });
    }

    public void pauseRecordConf() {
        webRtcManager.pauseRecordConf(RecordConfManager.currRecordID, new ConfSessionRListener() {
            @Override
            public void onSuccess(Object data) {
                // State 2 is the value pause and a paused server entry set; 1 is set on start,
                // resume and a recording entry.
                RecordConfManager.setRecordState(2);
                for (OnWebRtcCloudRecordListener listener : onWebRtcCloudRecordListeners) {
                    listener.onPause();
                }

            }
        });
    }

    public void resumeRecordConf() {
        webRtcManager.resumeRecordConf(RecordConfManager.currRecordID, new ConfSessionRListener() {
            @Override
            public void onSuccess(Object data) {
                RecordConfManager.setRecordState(1);
                for (OnWebRtcCloudRecordListener listener : onWebRtcCloudRecordListeners) {
                    // Resume reports the stored progress rather than 0, so listeners continue the
                    // elapsed time from where pause left it.
                    listener.onStart(RecordConfManager.currProgress);
                }
            }
        });
    }

    public void getRecordInfo() {
        webRtcManager.getRecordList(new ConfSessionRListener() {
            @Override
            public void onSuccess(Object data) {

                ArrayList<RecordInfo> recordInfoList = (ArrayList<RecordInfo>) data;
                // Only the first entry that is Recording or Paused is adopted, because of the
                // break. An empty list, or one with only live or unknown-mode entries, leaves
                // RecordConfManager and all listeners untouched.
                for (RecordInfo recordInfo : recordInfoList) {
                    if (recordInfo.mode == RecordInfo.MODE_UNKNOWN || recordInfo.mode == RecordInfo.MODE_LIVE) {
                        continue;
                    }
                    if (recordInfo.state == RecordInfo.State.Recording) {
                        RecordConfManager.currRecordID = recordInfo.id;
                        RecordConfManager.setRecordState(1);
                        // Duration is scaled by 1000 before being stored and sent, for example 90
                        // becomes 90000.
                        RecordConfManager.currProgress = recordInfo.duration * 1000;

                        for (OnWebRtcCloudRecordListener listener : onWebRtcCloudRecordListeners) {
                            listener.onUpdate(RecordConfManager.currProgress);
                        }
                        break;
                    } else if (recordInfo.state == RecordInfo.State.Paused) {
                        RecordConfManager.currRecordID = recordInfo.id;
                        RecordConfManager.setRecordState(2);
                        RecordConfManager.currProgress = recordInfo.duration * 1000;

                        for (OnWebRtcCloudRecordListener listener : onWebRtcCloudRecordListeners) {
                            listener.onPause(RecordConfManager.currProgress);
                        }
                        break;
                    }
                }
            }

            // A failed query deliberately changes nothing, so any locally held record state stays
            // as it was.
            @Override
            public void onFailed(int code, Object info) {
            }
        });
    }


    /**
     * 开启上报
     * */
    public void reportCameraMicPhone() {
        // The report call is posted to the main looper rather than run on the caller's thread.
        webRtcHandler.post(() -> webRtcManager.reportCameraMicPhone(true));
    }

    /**
     * 返回会议是否强制广播
     * */
    public boolean isForciblyBroadcast() {
        return webRtcConfInfo.isForciblyBroadcast();
    }

    /**
     * 返回会议场景合成类型
     * */
    public ScenesCompositeType getScenesCompositeType() {
        return webRtcConfInfo.getScenesCompositeType();
    }

    ConfSession confSession;
    LoginSession loginSession;

    /**
     * Entries are set to false on stop rather than removed, so a key's presence does not mean
     * capture is running; always read the value.
     */
    private final Map<String, Boolean> capturePackageMap = new HashMap<>();

    // 开始抓包
    public void startCapturePackage(String e164) {
        boolean capturePackage = isCapturePackage(e164);
        KLog.tp("WebRtcTest", 2, "start capture %s package %s", e164, capturePackage);
        // The SDK is only called when this e164 is not already capturing, so repeated starts do
        // not issue duplicate requests.
        if (!capturePackage) {
            webRtcManager.startCapturePackage(e164);
            capturePackageMap.put(e164, true);
        }
    }

    // 停止抓包
    public void stopCapturePackage(String e164) {
        boolean capturePackage = isCapturePackage(e164);
        KLog.tp("WebRtcTest", 2, "stop capture %s package %s", e164, capturePackage);
        // Stop only reaches the SDK for an e164 currently marked as capturing; stopping an unknown
        // or stopped e164 just logs.
        if (capturePackage) {
            webRtcManager.stopCapturePackage(e164);
            capturePackageMap.put(e164, false);
        }
    }

    public boolean isCapturePackage(String e164) {
        Boolean isCapture = capturePackageMap.get(e164);
        // A missing key counts as not capturing.
        return isCapture != null && isCapture;
    }

    public boolean isAnyCapturePackage() {
        for (Map.Entry<String, Boolean> cf : capturePackageMap.entrySet()) {
            Boolean value = cf.getValue();
            if (value != null && value) {
                return true;
            }
        }

        return false;
    }

    public void dumpMem() {
        webRtcManager.dumpMem(new IResultListener() {
            @Override
            public void onSuccess(Object data) {
                // The result callbacks are posted to the main looper so the toast is shown from
                // the UI thread whichever thread the SDK answers on.
                webRtcHandler.post(() -> WebRtcToast.getInstance(application).centerShow("导出内存成功！"));
            }

            @Override
            public void onFailed(int code, Object info) {
                webRtcHandler.post(() -> WebRtcToast.getInstance(application).centerShow("导出内存失败！"));
            }
        });
    }


    /**
     * Read-only view over a ConfInfo; it is only created from inside WebRtcSurfaceManager.
     */
    public static class WebRtcConfInfo {
        private ConfInfo confInfo;
        private int duration; // 会议的时长
        private String confE164;
        @Deprecated
        private int confBitrate4Convert; // 转换码率
        private int terminalBitrate; // 终端码率.
        private String title; // 会议名

        /**
         * Fields are copied here, but the getters read confInfo directly, so they reflect later
         * changes to that ConfInfo rather than these copies.
         */
        private WebRtcConfInfo(ConfInfo confInfo) {
            this.confInfo = confInfo;
            this.title = confInfo.title;
            this.confE164 = confInfo.e164;
            this.terminalBitrate = confInfo.terminalBitrate;
            this.duration = confInfo.duration;
        }

        //会议静音状态
        public ConfMuteState getConfMuteState() {
            // A new ConfMuteState is built on every call from the muted and force flags.
            return new ConfMuteState(confInfo.muted, confInfo.force);
        }

        //是否开启水印
        private boolean isWatermarkEnabled() {
            return confInfo.watermarkEnabled;
        }

        //会议名
        public String getTitle() {
            return confInfo.title;
        }

        //会议号码
        public String getConfE164() {
            return confInfo.e164;
        }

        //会议码率
        public int getConfBitrate() {
            return confInfo.confBitrate;
        }

        //主视频转播格式码率
        public int getConfBitrate4Convert() {
            return confBitrate4Convert;
        }

        //返回会议开始时间戳
        public long getStartTime() {
            return confInfo.startTimeStamp;
        }

        //获取持续时长
        public int getDuration() {
            return confInfo.duration;
        }

        //获取辅流共享权限
        private DesktopSharingStrategy getSharePermission() {
            return confInfo.desktopSharingStrategy;
        }

        //加密算法
        public EncryptionAlgorithm getEncryptionAlgorithm() {
            return confInfo.encryptionAlgorithm;
        }

        public String getLink() {
            return confInfo.link;
        }

        public boolean isHyperscale() {
            return confInfo.isHyperscale;
        }


        private int getAllConfereesNum() {
            return confInfo.allConfereesNum;
        }

        // 返回会议混音类型
        public AudioMixStrategy getAudioMixStrategy() {
            return confInfo.audioMixStrategy;
        }


        // 返回会议是否强制广播
        public boolean isForciblyBroadcast() {
            return confInfo.forciblyBroadcast;
        }

        // 返回会议场景合成类型
        public ScenesCompositeType getScenesCompositeType() {
            return confInfo.scenesCompositeType;
        }

        // 是否纯 RTC 会议
        public boolean isPureRtc() {
            return confInfo.isPureRtc;
        }

    }


    public static class SendStatistics {
        public int channelType;
        public String encodeFormat;
        public float bitRate;
        public boolean vidAssStream;
        public int vidWidth;
        public int vidHeight;
        public int vidFrameRate;
        public double jitter;
        public double roundTripTime;
        public int realtimeLostRate;
        public int recentLostRate;

        /**
         * Audio-style form: the video, jitter, round-trip and loss fields stay at 0 or false.
         */
        public SendStatistics(int channelType, String encodeFormat, float bitRate) {
            this.channelType = channelType;
            this.encodeFormat = encodeFormat;
            this.bitRate = bitRate;
        }

        public SendStatistics(int channelType, boolean vidAssStream, String encodeFormat, int vidWidth, int vidHeight,
                              int vidFrameRate, float bitRate, double jitter, double roundTripTime,
                              int realtimeLostRate, int recentLostRate) {
            this.channelType = channelType;
            this.vidAssStream = vidAssStream;
            this.encodeFormat = encodeFormat;
            this.vidWidth = vidWidth;
            this.vidHeight = vidHeight;
            this.vidFrameRate = vidFrameRate;
            this.bitRate = bitRate;
            this.jitter = jitter;
            this.roundTripTime = roundTripTime;
            this.realtimeLostRate = realtimeLostRate;
            this.recentLostRate = recentLostRate;
        }

    }

    public static class RecvStatistics {
        public String confereeAlias;
        public int channelType;
        public String encodeFormat;
        public float bitRate;
        public int vidWidth;
        public int vidHeight;
        public int vidFrameRate;
        public long vidFrames;
        public int lossPacketRate;
        public long lossPackets;
        public long packetsReceived;

        /**
         * Short form: vidWidth, vidHeight, vidFrameRate and vidFrames stay at 0.
         */
        public RecvStatistics(String confereeAlias, int channelType, String encodeFormat, float bitRate, int lossPacketRate, long lossPackets, long packetsReceived) {
            this.confereeAlias = confereeAlias;
            this.channelType = channelType;
            this.encodeFormat = encodeFormat;
            this.bitRate = bitRate;
            this.lossPacketRate = lossPacketRate;
            this.lossPackets = lossPackets;
            this.packetsReceived = packetsReceived;
        }

        public RecvStatistics(String confereeAlias, int channelType, String encodeFormat, int vidWidth, int vidHeight,
                              int vidFrameRate, float bitRate, long vidFrames, int lossPacketRate,
                              long lossPackets, long packetsReceived) {
            this.confereeAlias = confereeAlias;
            this.channelType = channelType;
            this.encodeFormat = encodeFormat;
            this.vidWidth = vidWidth;
            this.vidHeight = vidHeight;
            this.vidFrameRate = vidFrameRate;
            this.bitRate = bitRate;
            this.vidFrames = vidFrames;
            this.lossPacketRate = lossPacketRate;
            this.lossPackets = lossPackets;
            this.packetsReceived = packetsReceived;
        }
    }

    /**
     * Source retention only: these marker annotations carry no runtime meaning and exist only to
     * label int parameters, fields and methods.
     */
    @Documented
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
    public @interface SpeakState {
    }

    @Documented
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
    @interface ChannelType {
    }

    @Documented
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
    @interface ConfereeID {
    }

    @Documented
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
    @interface Scene {
    }

    @Documented
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
    @interface MuteReqState {
    }

    @Documented
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
    @interface RecordState {
    }

    @Documented
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
    @interface ConfState {
    }

    @Documented
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
    @interface WebRtcState {
    }

    /**
     * Holder class: the instance is created when Singleton is first loaded, and JVM class
     * initialisation makes that creation happen once even under concurrent access.
     */
    private static class Singleton {
        private static final WebRtcSurfaceManager INSTANCE = new WebRtcSurfaceManager();
    }

    static class ConfSession implements LifecycleOwner {
        private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

        private ConfSession() {
        }

        @Override
        public Lifecycle getLifecycle() {
            return lifecycleRegistry;
        }

        /**
         * A new session starts in the CREATED state.
         */
        private static ConfSession newInstance() {
            final ConfSession confSession = new ConfSession();
            confSession.lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
            return confSession;
        }
    }

    static class LoginSession implements LifecycleOwner {
        private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

        private LoginSession() {
        }

        @Override
        public Lifecycle getLifecycle() {
            return lifecycleRegistry;
        }

        private static LoginSession newInstance() {
            final LoginSession loginSession = new LoginSession();
            loginSession.lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
            return loginSession;
        }
    }

    /**
     * Same as ConfSessionRListener but bound to the login session.
     */
    interface LoginSessionRListener extends IResultListener {

        @Override
        default LifecycleOwner getLifecycleOwner() {
            return getInstance().loginSession;
        }

    }

    /**
     * Listeners of this type take the conference session as their lifecycle owner, tying the
     * result delivery to confSession.
     */
    interface ConfSessionRListener extends IResultListener {

        @Override
        default LifecycleOwner getLifecycleOwner() {
            return getInstance().confSession;
        }
    }


    public interface OnWebRtcAttentionListener {
        default void onFullScreenAttention(boolean visible, boolean attention) {
        }
    }


    public interface OnWebRtcRecShareDisplayListener {
        void onReceiveShare(WebRtcManager.Display display);
    }

    public interface OnWebRtcSelfIDListener {
        void onID(int myID);
    }

    public interface OnWebRtcScreensListener {
        void onGridScreens(List<WebRtcManager.Conferee> gridConferees);

        void onFullSmallScreen(WebRtcManager.Conferee full, WebRtcManager.Conferee small);
    }

    public interface OnWebRtcConfInfoChangedListener {
        default void onConfInfo(ConfDetails confDetails) {
        }

        default void onConfMute(boolean mute) {
        }

        default void onProlonged(int mins) {
        }

        default void onConfNameChanged() {
        }

        default void onWatermark(boolean enabled) {
        }
    }

    public interface OnWebRtcConfAboutToEndListener {
        void onConfAboutToEnd(int mins);
    }

    public interface OnWebRtcConfManSMSListener {
        void onConfManSMS(String msg);
    }

    public interface OnWebRtcPhoneStateListener {
        default void onOffHook() {
        }

        default void onRinging() {
        }

        default void onHangup() {
        }
    }

    public interface OnWebRtcConfResListener {
        void webRtcConfFailed();

        void webRtcConfTimeout();
    }


    public interface OnWebRtcConfereesUpdateListener {
        default void onConfereesUpdate(List<WebRtcManager.Conferee> conferees) {
        }

        default void onConfereesWithViewersSize(int size) {
        }

        default void onConfereesWithApplyToSpeakSize(int size) {
        }


        default void onConfereesCallFail(String e164) {
        }

        default void onConfereesNotJoin() {
        }


        default void onConfereeJoin(WebRtcManager.Conferee conferee) {
        }

        default void onConfereeLeft(WebRtcManager.Conferee conferee) {
        }

        default void onConfereeMuteStateChanged(WebRtcManager.Conferee conferee) {
        }

        default void updateTotalSize(int size) {
        }
    }


    public interface OnWebRtcApplyToSpeakListener {
        default void onApplyToSpeakNtf(boolean agreeWithDefaultCamera) {
        }

        default void onApplyToSpeakState(@SpeakState int state) {
        }
    }

    public interface OnWebRtcApplyChairListener {
        void onFail();
    }

    public interface OnWebRtcSendShareListener {
        default void onStartTimeOut() {
        }

        void onStartSuccessed();

        default void onStopSuccessed() {
        }

        default void onStartFailed() {
        }
    }

    public interface OnWebRtcReceiveShareListener {
        void onStart();

        void onStop();

    }

    public interface OnStateListener {
        void webRtcStateNtf(@WebRtcState int state);
    }

    public interface OnWebRtcConfListener {
        default void onCreate() {

        }

        default void onDestroy() {

        }
    }

    /**
     * The two onPause overloads are used differently: pauseRecordConf calls the no-argument form,
     * while restoring a paused recording from the server list calls the form with the stored
     * progress.
     */
    public interface OnWebRtcCloudRecordListener {
        default void onStart(long recordTime){}

        default void onStop(){}

        default void onUpdate(long recordTime) {};

        default void onPause() {};

        default void onPause(long recordTime) {};
    }

    public interface OnWebRtcBookConfListener{
        default void onBook(BookConfInfoDetail bookConfInfoDetail){}
        default void onBookList(List<BookConf> bookConfList){}
        default void onMeetingList(List<BookConf> bookConfList){};
        default void onFail(int errorCode){};
    }

    public interface OnWebRtcMuteOtherListener {
        void onMuteOther(String e164, boolean mute);
    }

    public interface OnWebRtcSpeakStateListener {
        void onSpeakState(boolean isCanSpeak);
    }

    public interface OnWebRtcRecordStateListener {
        void onRecordForbidedNtf();

        void onRecordOnNtf(boolean fromRsp);

        void onRecordOffNtf(boolean fromRsp);

        void onRecordApplyingRsp();

        void onRecordingNtf(int duration);
    }

    public interface OnWebRtcStatsListener {
        default void onSendStats(List<SendStatistics> sendStatisticsList) {}

        default void onRecvStats(List<RecvStatistics> recvStatisticsList) {}

        default void onStats(Statistics statistics) {}
    }
}
