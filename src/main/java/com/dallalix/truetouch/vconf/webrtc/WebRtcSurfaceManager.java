/*
 * Wraps the WebRtcManager SDK in an app-wide singleton that logs in, creates, joins and leaves
 * conferences, and turns SDK events into callbacks for registered UI listeners. Login and each
 * conference get a LoginSession or ConfSession lifecycle owner, which the LoginSessionRListener
 * and ConfSessionRListener result listeners report. A successful join runs confSuccess, which
 * registers the conference event listener; its handlers feed defineScene, displayConfereesByScene
 * and the push methods that refresh listeners. Many entry points hop to the main looper first, so
 * listener lists and state fields are mostly touched there. doQuitConf and clearConfTmpData reset
 * per-conference state when a conference ends.
 */
package com.dallalix.truetouch.vconf.webrtc;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.text.TextUtils;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import com.dallalix.kdv.mt.mtapi.calback.vconf.VconfMtcCallback;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.vconf.sdk.amulet.IResultListener;
import com.dallalix.vconf.sdk.log.KLog;
import com.dallalix.vconf.sdk.utils.audio.AudioDeviceUtils;
import com.dallalix.vconf.sdk.utils.lang.StringHelper;
import com.dallalix.vconf.sdk.webrtc.WebRtcManager;
import com.dallalix.vconf.sdk.webrtc.bean.Account;
import com.dallalix.vconf.sdk.webrtc.bean.BookConf;
import com.dallalix.vconf.sdk.webrtc.bean.BookConfInfoDetail;
import com.dallalix.vconf.sdk.webrtc.bean.ConfDetails;
import com.dallalix.vconf.sdk.webrtc.bean.ConfInvitationInfo;
import com.dallalix.vconf.sdk.webrtc.bean.Statistics;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import android.content.Context;
import android.telephony.TelephonyManager;
import com.google.common.collect.Iterators;
import com.dallalix.kdv.mt.mtapi.manager.ImLibCtrl;
import com.dallalix.truetouch.vconf.datacollaboration.DCSurfaceManager;
import com.dallalix.truetouch.vconf.manager.RecordConfManager;
import com.dallalix.vconf.sdk.webrtc.bean.ConfInfo;
import android.app.Activity;
import androidx.fragment.app.FragmentActivity;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.content.ClientAccountInformation;
import com.dallalix.truetouch.meeting.controller.MeetingDetailActivity;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.controller.VConfPasswordUI;
import com.dallalix.vconf.sdk.webrtc.RtcConfig;
import com.dallalix.vconf.sdk.webrtc.bean.BookConfInfo;
import com.dallalix.vconf.sdk.webrtc.bean.BookConfPara;
import com.dallalix.vconf.sdk.webrtc.bean.JoinConfPara;
import com.dallalix.vconf.sdk.webrtc.bean.PersonalConfPara;
import com.pc.utils.android.sys.ActivityUtils;
import com.pc.utils.toast.PcToastUtil;
import com.google.common.collect.Iterables;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.structure.bean.StructureSimpleUser;
import com.dallalix.vconf.sdk.webrtc.WebRtcManager.Conferee;
import com.dallalix.vconf.sdk.webrtc.WebRtcManager.ConferencingEventListener;
import com.dallalix.vconf.sdk.webrtc.bean.AudioMixStrategy;
import com.dallalix.vconf.sdk.webrtc.bean.ConfManSMS;
import com.dallalix.vconf.sdk.webrtc.bean.ConfMuteState;
import com.dallalix.vconf.sdk.webrtc.bean.DesktopSharingStrategy;
import com.pc.utils.time.TimeUtils;
import java.util.Calendar;
import java.util.Set;
import com.dallalix.kdv.mt.mtapi.bean.TMtAddr;
import com.dallalix.vconf.sdk.webrtc.bean.CallPara;
import com.dallalix.vconf.sdk.webrtc.bean.ConfMemberInfo;
import com.dallalix.vconf.sdk.webrtc.bean.CreateConfPara;
import com.dallalix.vconf.sdk.webrtc.bean.CreateConfResult;
import com.dallalix.vconf.sdk.webrtc.bean.StartBookedConfPara;
import com.dallalix.truetouch.vconf.constant.EmMtCallDisReason;
import com.dallalix.truetouch.vconf.constant.EmNativeConfType;
import com.dallalix.vconf.sdk.webrtc.bean.AcceptInvitationPara;
import com.dallalix.vconf.sdk.webrtc.bean.HangupConfReason;
import java.util.ListIterator;
import android.view.ViewGroup;
import android.content.Intent;
import android.view.View;
import com.dallalix.truetouch.content.MtVConfInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import androidx.annotation.Nullable;
import com.dallalix.vconf.sdk.webrtc.WebRtcManager.Display;
import com.dallalix.vconf.sdk.webrtc.WebRtcManager.TextDecoration;
import com.dallalix.vconf.sdk.webrtc.bean.EncryptionAlgorithm;
import com.dallalix.vconf.sdk.webrtc.bean.RecordInfo;
import com.dallalix.vconf.sdk.webrtc.bean.ScenesCompositeType;
import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Holds login state, conference state, layout state and listener registries in plain fields with
 * no locking. Consistency comes from doing the work on the main looper, which most public methods
 * reach through postToMainThread or webRtcHandler. Only one instance exists, built on the first
 * getInstance call.
 */
public class WebRtcSurfaceManager {

    /**
     * Log tag passed by the login paths; most other log calls pass the same literal text directly,
     * so changing this constant does not retag them.
     */
    public static final String TAG = "WebRtcTest";
    /**
     * Taken once when the singleton is built and used for system services, string resources,
     * toasts and starting the share float-button service.
     */
    TruetouchApplication application = TruetouchApplication.getApplication();

    //终端在WebRtc账号列表中的id
    public static final int ID_NORMAL = 0;
    /**
     * These are the values onSelfIDNtf hands to OnWebRtcSelfIDListener.onID: a presenter gets
     * ID_PRESENTER, an audience member ID_VIEWER, and everyone else ID_NORMAL. Presenter is
     * checked first, so a presenter is never reported as a viewer.
     */
    public static final int ID_PRESENTER = 1;
    public static final int ID_VIEWER = 2;

    // 登录结果回调绑定在当前登录会话的生命周期上
    interface LoginSessionRListener extends IResultListener {
        /**
         * Reads the loginSession field each time the SDK asks, not when the listener was created,
         * so a listener made under one login reports whatever session is current at that moment,
         * which may be a newer one or null after logout.
         */
        @Override
        default LifecycleOwner getLifecycleOwner() {
            return WebRtcSurfaceManager.getInstance().loginSession;
        }
    }

    /**
     * Minimal lifecycle owner for one conference. newInstance starts it in CREATED, and
     * setLifecycleState later moves it to DESTROYED when the conference ends, fails to arrive, or
     * is replaced by a new join.
     */
    static class ConfSession implements LifecycleOwner {
        private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
        @Override
        public Lifecycle getLifecycle() {
            return lifecycleRegistry;
        }

        private static ConfSession newInstance() {
            ConfSession confSession = new ConfSession();
            // Sessions always begin at CREATED; the only later transition used in this class is to
            // DESTROYED through setLifecycleState.
            confSession.lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
            return confSession;
        }

        private ConfSession() {
        }
    }

    /**
     * 登录的生命周期
     * Idle  ：空闲；
     * Logining  ：登录中；
     * Succeeded  ：登录成功；
     * FAILED  ：登录失败；
     */
    static class LoginSession implements LifecycleOwner {
        /**
         * The registry is created with this owner, so getLifecycle always returns a
         * LifecycleRegistry, which setLifecycleState relies on when it casts.
         */
        private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
        @Override
        public Lifecycle getLifecycle() {
            return lifecycleRegistry;
        }

        /**
         * Same construction as ConfSession.newInstance: a new owner set to CREATED. login and
         * relogin destroy any previous session before storing the new one.
         */
        private static LoginSession newInstance() {
            LoginSession loginSession = new LoginSession();
            loginSession.lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
            return loginSession;
        }

        private LoginSession() {
        }
    }

    /**
     * Receives booked-conference results. getBookConfInfo and the failure paths of getBookConfList
     * deliver to every registered listener, skipping null entries, and report a timeout as
     * onFail(-1).
     */
    public interface OnWebRtcBookConfListener {
        default void onBook(BookConfInfoDetail detail) {}
        default void onBookList(List<BookConf> bookConfList) {}
        default void onFail(int errorCode) {}
        default void onMeetingList(List<BookConf> bookConfList) {}
    }

    /**
     * onCreate is sent from confSuccess and, for a listener added while in a conference, at
     * registration; onDestroy is sent from doQuitConf before the conference state is cleared.
     */
    public interface OnWebRtcConfListener {
        default void onCreate() {}
        default void onDestroy() {}
    }

    /**
     * onStart receives 0 for a freshly started recording and the stored progress on resume;
     * onUpdate and onPause(long) receive the progress getRecordInfo derives from the record list,
     * the duration multiplied by 1000.
     */
    public interface OnWebRtcCloudRecordListener {
        default void onPause() {}
        default void onPause(long seconds) {}
        default void onStart(long seconds) {}
        default void onStop() {}
        default void onUpdate(long seconds) {}
    }

    /**
     * onApplyToSpeakState receives one of the SPEAK_ values and is replayed on registration;
     * onApplyToSpeakNtf only reports the outcome of an applyToSpeak request, true on success and
     * false on failure or timeout.
     */
    public interface OnWebRtcApplyToSpeakListener {
        default void onApplyToSpeakNtf(boolean agree) {}
        default void onApplyToSpeakState(int speakState) {}
    }

    /**
     * phoneStateNtf maps TelephonyManager states to these: OFFHOOK to onOffHook, RINGING to
     * onRinging, IDLE to onHangup. Only one listener is held at a time.
     */
    public interface OnWebRtcPhoneStateListener {
        default void onHangup() {}
        default void onOffHook() {}
        default void onRinging() {}
    }

    /**
     * onConfNameChanged carries no name; listeners read it again. onProlonged receives the new
     * length in minutes, and on registration the stored duration is replayed through it.
     */
    public interface OnWebRtcConfInfoChangedListener {
        default void onConfInfo(ConfDetails details) {}
        default void onConfMute(boolean mute) {}
        default void onConfNameChanged() {}
        default void onProlonged(int duration) {}
        default void onWatermark(boolean on) {}
    }

    public interface OnWebRtcApplyChairListener {
        void onFail();
    }

    /**
     * onID receives ID_NORMAL, ID_PRESENTER or ID_VIEWER, sent on registration, when self's seat
     * or presenter role changes, and after a successful presenter transfer.
     */
    public interface OnWebRtcSelfIDListener {
        void onID(int id);
    }

    public interface OnWebRtcAttentionListener {
        default void onFullScreenAttention(boolean visible, boolean attention) {}
    }

    /**
     * Only the remaining values 15, 10, 5 and 3 are forwarded by the conference event handler;
     * every other value is dropped there.
     */
    public interface OnWebRtcConfAboutToEndListener {
        void onConfAboutToEnd(int remaining);
    }

    public interface OnWebRtcConfManSMSListener {
        void onConfManSMS(String message);
    }

    public interface OnWebRtcSpeakStateListener {
        void onSpeakState(boolean speaking);
    }

    /**
     * Despite the name, these report the local microphone state kept in recordState: onRecordOnNtf
     * and onRecordOffNtf follow unmute and mute, and onRecordingNtf carries self's audio level
     * from statistics while recordState is RECORD_ON.
     */
    public interface OnWebRtcRecordStateListener {
        void onRecordApplyingRsp();
        void onRecordForbidedNtf();
        void onRecordOffNtf(boolean flag);
        void onRecordOnNtf(boolean flag);
        void onRecordingNtf(int value);
    }

    /**
     * onStats gets the raw SDK statistics; onSendStats and onRecvStats get the per-channel rows
     * built from them in the same statistics event, always as a pair.
     */
    public interface OnWebRtcStatsListener {
        default void onRecvStats(List<RecvStatistics> recvStatistics) {}
        default void onSendStats(List<SendStatistics> sendStatistics) {}
        default void onStats(Statistics statistics) {}
    }

    /**
     * onConfereesUpdate receives the list from getSortedConferees; the size callbacks carry counts
     * from conf info or the applicant list, and onConfereesCallFail receives the E164 of an
     * invitation that failed or timed out.
     */
    public interface OnWebRtcConfereesUpdateListener {
        default void onConfereeJoin(WebRtcManager.Conferee conferee) {}
        default void onConfereeLeft(WebRtcManager.Conferee conferee) {}
        default void onConfereeMuteStateChanged(WebRtcManager.Conferee conferee) {}
        default void onConfereesCallFail(String e164) {}
        default void onConfereesNotJoin() {}
        default void onConfereesUpdate(List<WebRtcManager.Conferee> conferees) {}
        default void onConfereesWithApplyToSpeakSize(int size) {}
        default void onConfereesWithViewersSize(int size) {}
        default void updateTotalSize(int size) {}
    }

    /**
     * Told when a screen-share stream starts or stops being received; when no listener is set,
     * assStreamStart and assStreamStop record the change in VConferenceManager flags instead.
     */
    public interface OnWebRtcReceiveShareListener {
        void onStart();
        void onStop();
    }

    /**
     * Only onStartSuccessed must be implemented. Registered listeners get it from startScreenShare
     * and on registration while sharing; startWindowShare reports to the listener passed to it
     * rather than to this list.
     */
    public interface OnWebRtcSendShareListener {
        default void onStartFailed() {}
        void onStartSuccessed();
        default void onStartTimeOut() {}
        default void onStopSuccessed() {}
    }

    public interface OnWebRtcRecShareDisplayListener {
        void onReceiveShare(WebRtcManager.Display display);
    }

    /**
     * onFullSmallScreen receives the two layout slots, either of which may be null; onGridScreens
     * receives the internal grid list, which is empty unless more than two conferees qualify.
     */
    public interface OnWebRtcScreensListener {
        void onFullSmallScreen(WebRtcManager.Conferee fullScreenConferee, WebRtcManager.Conferee smallScreenConferee);
        void onGridScreens(List<WebRtcManager.Conferee> conferees);
    }

    /**
     * Receives the login state, one of IDLE, LOGINING, SUCCEEDED or FAILED, immediately on
     * registration and on every change.
     */
    public interface OnStateListener {
        void webRtcStateNtf(int state);
    }

    //非会议中
    public static final int CONF_NONE = 0;
    // 会议创建中
    public static final int CONF_CREATING = 1;
    // 入会中
    public static final int CONF_JOINING = 2;
    //会议中
    public static final int CONF_ING = 3;

    //登录状态
    public static final int IDLE = 0;
    /**
     * webRtcState moves IDLE to LOGINING to SUCCEEDED or FAILED; after login the connection
     * listener can move it back to LOGINING while reconnecting and to FAILED on disconnect.
     */
    public static final int LOGINING = 1;
    public static final int SUCCEEDED = 2;
    public static final int FAILED = 3;

    /**
     * channelType values in SendStatistics and RecvStatistics; onStatistics and addRecvStatistics
     * pass the literals 0 for audio and 1 for video rows.
     */
    public static final int CHANNEL_AUDIO = 0;
    public static final int CHANNEL_VIDEO = 1;

    //录制状态
    private static final int RECORD_IDLE = 0;
    /**
     * recordState describes the local microphone during a conference: confereesMuteStateChanged
     * sets RECORD_OFF when self is muted and RECORD_ON when unmuted, and toggleRecordStateRaw
     * moves RECORD_FORBIDED to RECORD_APPLYING.
     */
    private static final int RECORD_ON = 1;
    private static final int RECORD_OFF = 2;
    private static final int RECORD_FORBIDED = 3;
    private static final int RECORD_APPLYING = 4;

    //会议状态
    //会议中状态（0：会议中无礼让 1：会议中可以礼让 2：会议中正在礼让）
    public static final int SPEAK_NO_SCENE = 0;
    /**
     * SPEAK_ALLOW is chosen when self is already a speaker. applyToSpeakRaw only starts from
     * SPEAK_IDLE and holds SPEAK_ING until its reply, which is ignored if the state changed
     * meanwhile.
     */
    public static final int SPEAK_IDLE = 1;
    public static final int SPEAK_ING = 2;
    public static final int SPEAK_ALLOW = 3;

    //会议中大小屏过滤
    public static final int FILTER_FULLSMALL = 1; //大小屏布局会议成员
    /**
     * Bit flags for displayConfereesByScene; callers pass 3 to refresh both layouts in one call.
     */
    public static final int FILTER_GRID = 2; //平铺布局会议成员

    //会议场景：无（第一次入会），广播单个，广播合成，定制多画面（众生相）
    private static final int SCENE_DEFAULT = 0;
    /**
     * defineScene selects among these from SDK lookups, and every change through setScene clears
     * the attention conferee.
     */
    private static final int SCENE_BROADCAST_ONE = 1;
    private static final int SCENE_BROADCAST_COMPOSITE = 2;
    private static final int SCENE_SELECTED_TO_WATCH = 3; //众生相
    private static final int SCENE_COMPOSITED = 4;

    /**
     * muteReqState remembers which direction the last doSetMute asked for, so setMuteNtf knows
     * whether to report on or off when the SDK answers; each answer returns it to MUTE_REQ_IDLE.
     */
    private static final int MUTE_REQ_IDLE  = -1; //未录制静音/取消静音
    private static final int MUTE_REQ_FALSE = 0; //未录制静音
    private static final int MUTE_REQ_TRUE  = 1; //未录制取消静音

    /**
     * Account fields of the current login. login(boolean) reuses them, and getTerminalName uses
     * alias and email for self instead of the values on self's conferee.
     */
    private String email;
    private String alias;
    private String loginE164;

    /**
     * Conferees that joined within roughly the last 100 ms, newest first. presenterChangedRefresh
     * checks it and skips the named presenter toast when the new presenter is still in it.
     */
    private final Deque<WebRtcManager.Conferee> confereesForPresenterChanged = new ArrayDeque<>();
    /**
     * Each run drops the oldest entry, so every join queued by holdConfereeForPresenterChanged is
     * removed about 100 ms later. Because the same Runnable instance is posted each time,
     * removeCallbacks with it cancels every pending run at once.
     */
    private final Runnable r = confereesForPresenterChanged::pollLast;
    /**
     * One of the SPEAK_ values, written by speakScenceNtf, speakSceneNtfWithoutNoScene and
     * applyToSpeakRaw, and pushed to apply-to-speak listeners after each change.
     */
    private int speakState;

    OnWebRtcApplyChairListener onWebRtcApplyChairListener;

    /**
     * Set when a join or personal conference reports a password prompt through onProgress;
     * verifyConfPassword and giveUpVerifyConfPassword act on it, and the final success, failure or
     * timeout of that request clears it.
     */
    private WebRtcManager.PasswordChecker passwordChecker;
    WebRtcManager webRtcManager;
    /**
     * Handler on the main looper; posts through it keep listener lists and state fields on one
     * thread.
     */
    private Handler webRtcHandler = new Handler(Looper.getMainLooper());

    private PhoneStateListener onPhoneStateListener;
    private OnWebRtcRecShareDisplayListener onWebRtcRecShareDisplayListener;
    private OnWebRtcScreensListener onWebRtcScreensListener;

    /**
     * Listener registries are plain lists; adds and removes are routed to the main thread, where
     * the notifications iterate them.
     */
    private List<OnStateListener> onStateListeners = new ArrayList<>();
    private List<OnWebRtcConfereesUpdateListener> onWebRtcConfereesUpdateListeners = new ArrayList<>();
    private List<OnWebRtcRecordStateListener> onWebRtcRecordStateListeners = new ArrayList<>();
    private List<OnWebRtcSpeakStateListener> onWebRtcSpeakStateListeners = new ArrayList<>();

    private List<OnWebRtcStatsListener> onWebRtcStatsListeners = new ArrayList<>();
    private OnWebRtcAttentionListener onWebRtcAttentionListener;
    private OnWebRtcPhoneStateListener onWebRtcPhoneStateListener;
    private OnWebRtcConfManSMSListener onWebRtcConfManSMSListener;
    private OnWebRtcReceiveShareListener onWebRtcReceiveShareListener;
    private OnWebRtcConfAboutToEndListener onWebRtcConfAboutToEndListener;
    private List<OnWebRtcSelfIDListener> onWebRtcSelfIDListeners = new ArrayList<>();
    List<OnWebRtcConfInfoChangedListener> onWebRtcConfInfoChangedListeners = new ArrayList<>();

    /**
     * Last telephony call state seen during a conference, or -1 when unknown. -1 matches no
     * TelephonyManager state, so the first real state always passes the duplicate check in
     * doCallState.
     */
    private int callState = -1; //Call的呼叫状态
    private List<OnWebRtcApplyToSpeakListener> onWebRtcApplyToSpeakListeners = new ArrayList<>(); //申请礼让回调
    private List<OnWebRtcCloudRecordListener> onWebRtcCloudRecordListeners = new ArrayList<>();
    List<OnWebRtcBookConfListener> onWebRtcBookConfListeners = new ArrayList<>();
    List<OnWebRtcSendShareListener> onWebRtcSendShareListeners = new ArrayList<>();
    private final List<OnWebRtcConfListener> onWebRtcConfListeners = new ArrayList<>();
    /**
     * Per-E164 flag for whether packet capture is running, so start and stop are only sent to the
     * SDK on a real change; cleared when the conference ends.
     */
    private final Map<String,Boolean> capturePackageMap = new HashMap<>();//阿米微会议录包

    /**
     * E164 numbers passed to inviteToJoinConfRaw; an entry is removed only on invite failure or
     * timeout. getCallingE164s returns this list itself.
     */
    private List<String> mCallingE164s = new ArrayList<>();

    /**
     * Wall-clock time of the join, set in confSuccess and zeroed in clearConfTmpData.
     */
    private long joinConfTime;
    private int webRtcState = IDLE;
    /**
     * One of the CONF_ values. Join paths set CONF_JOINING, create paths CONF_CREATING,
     * confSuccess CONF_ING, and doQuitConf and clearConfTmpData CONF_NONE.
     */
    private int confState = CONF_NONE;

    /**
     * Current layout: one full-screen and one small-screen conferee, either possibly null,
     * compared by reference in setFullSmallScreen to skip redundant notifications.
     */
    private WebRtcManager.Conferee fullScreenConferee;
    private WebRtcManager.Conferee smallScreenConferee;
    private final List<WebRtcManager.Conferee> gridScreenConferees = new ArrayList<>();
    /**
     * Wrapper of the joined conference, null outside a conference; many getters return a default
     * when it is null, while others dereference it and need a conference set up.
     */
    private WebRtcConfInfo webRtcConfInfo;
    /**
     * True from startScreenShare until stopScreenShare; several event handlers end the share while
     * it is set, when permission or seat changes.
     */
    private boolean screenSharing;
    /**
     * Sticky full-screen choice: the last keynote or voice-activated conferee shown. It keeps the
     * big screen on that person after they stop speaking, until they leave or drop out of the
     * list.
     */
    private WebRtcManager.Conferee lastTopPriorityConferee;
    /**
     * Conferee the user pinned to full screen. It is cleared by setScene, when the conferee leaves
     * or drops out of the list, and when a share arrives in the default scene.
     */
    private WebRtcManager.Conferee attentionConferee;
    /**
     * Display created for a received share in an audio conference; a recShare listener registered
     * later gets it replayed, and it is dropped when the conference ends.
     */
    private WebRtcManager.Display recShareDisplay;
    /**
     * Set when the screens listener is released mid-conference while the camera is on and the
     * camera is turned off; recoverCameraState turns the camera back on and clears it.
     */
    private boolean isConfOutSetStaticPic;
    //取消会议创建
    private boolean cancelConfCreating;

    //录制
    private int recordState = RECORD_IDLE; //录制状态: 0:未录制 1:录制中 2：录制暂停中 3：录制禁止操作   4：发出停止暂停录制请求且未收到响应
    //未录制取消静音
    private int muteReqState = MUTE_REQ_IDLE; // -1:未录制静音/取消静音处于未发起请求的状态；0: 发起请求为false状态；1:发起请求为true状态

    /**
     * Current scene, one of the SCENE_ values; it decides which branch of displayConfereesByScene
     * lays out the screens.
     */
    private int scene = SCENE_DEFAULT;

    /**
     * Cached total conferee count: seeded from ConfInfo, overwritten by
     * onTotalConfereeNumberChanged only in hyperscale conferences, and refreshed from conf info
     * whenever getTotalNum is called during a conference.
     */
    private int totalNum;

    /** 发送丢包时间 */
    private long sendLostTime;
    /** 接收丢包时间 */
    private long revLostTime;

    /**
     * Lifecycle owner of the current login; null before login, after logout, and after a failed
     * arrival.
     */
    LoginSession loginSession;
    /**
     * Lifecycle owner of the current conference; replaced on each join or call, and set to
     * DESTROYED and nulled when the conference finishes or is ended.
     */
    ConfSession confSession;


    /**
     * Holder idiom: INSTANCE is created when the class is first used, which the Java
     * class-initialisation rules make lazy and free of races without locking.
     */
    private static class Singleton {
        private static final WebRtcSurfaceManager INSTANCE = new WebRtcSurfaceManager();
    }

    public static WebRtcSurfaceManager getInstance(){
        return Singleton.INSTANCE;
    }


    /**
     * Runs once. It obtains the SDK manager bound to the application and initialises the audio
     * device helper, before any login.
     */
    private WebRtcSurfaceManager() {
        webRtcManager = WebRtcManager.getInstance(application);
        AudioDeviceUtils.INSTANCE.init(application);
    }

    /**
     * Runs inline when already on the main looper, otherwise posts. Inline means a main-thread
     * caller sees the effect before the call returns, which login relies on when it calls logout.
     */
    private void postToMainThread(Runnable r) {
        if (isMainThread()) {
            r.run();
        } else {
            webRtcHandler.post(r);
        }
    }


    /**
     * Stores the names for later login(boolean) calls and for self's terminal name; nothing is
     * sent to the SDK.
     */
    public void setAccountInfo(String alias, String email) {
        KLog.tp(TAG, 2, "setAccountInfo==" + alias + "==" + email);
        this.alias = alias;
        this.email = email;
    }

    /**
     * Logs in again with the stored E164, alias and email. Before any login loginE164 is null, so
     * login stops at its empty-number check after the state checks.
     */
    public void login(boolean judgeState) {
        this.login(loginE164, alias, email, judgeState);
    }

    /**
     * @param judgeState true, 登录之前已经登录则直接返回； false，登录之前已经登录则先注销
     */
    public void login(String e164, String alias, String email, boolean judgeState) {
        postToMainThread(() -> {
            KLog.tp(TAG, 2, "login==" + e164 + "==" + alias + "==" + email + "==" + judgeState + "==" + webRtcState  + " --> WebRtcSDK");

            // With judgeState true a login already in progress or done wins, so repeated calls do
            // not restart it.
            if(judgeState && (webRtcState == LOGINING || webRtcState == SUCCEEDED))
                return;

            // This block runs on the main thread, so logout's postToMainThread executes inline and
            // the old login is torn down, with IDLE broadcast, before the new one begins.
            if (!judgeState && (webRtcState == LOGINING || webRtcState == SUCCEEDED)) {
                logout();
            }

            // An empty number stops here, after any logout above, leaving webRtcState as it was or
            // at IDLE if logout just ran.
            if (TextUtils.isEmpty(e164))
                return;

            // A session still pending from an earlier attempt is moved to DESTROYED before being
            // replaced, so LoginSessionRListener only ever reports the new one.
            if (loginSession != null) {
                KLog.p(3, "Previous login session %s does not finish yet!", loginSession);
                setLifecycleState(loginSession, Lifecycle.State.DESTROYED);
            }
            loginSession = LoginSession.newInstance();

            // LOGINING is stored and broadcast before the SDK call, so listeners see the attempt
            // even if it fails at once.
            webRtcState = LOGINING;
            postWebRtcState(LOGINING);
            loginE164 = e164;

            WebRtcSurfaceManager.this.alias = alias;
            WebRtcSurfaceManager.this.email = email;

            // The account is built from the fields just set; success goes to loginOnSuccess, and
            // failure or timeout to loginResult(FAILED).
            webRtcManager.login(new Account(loginE164, WebRtcSurfaceManager.this.alias, WebRtcSurfaceManager.this.email), new LoginSessionRListener() {
                @Override
                public void onArrive(boolean succeed) {
                    // A failed arrival discards the new session at once; webRtcState is not
                    // changed here.
                    if(!succeed){
                        setLifecycleState(loginSession, Lifecycle.State.DESTROYED);
                        loginSession = null;
                    }
                }

                @Override
                public void onFailed(int errorCode, Object errorInfo) {
                    loginResult(FAILED);
                }

                @Override
                public void onSuccess(Object result) {
                    loginOnSuccess();
                }

                @Override
                public void onTimeout() {
                    loginResult(FAILED);
                }
            });
        });

    }



    /**
     * Unlike login, relogin skips the already-logged-in checks and the logout, sets LOGINING
     * before replacing the session, and calls the SDK's relogin; the results are handled the same
     * way.
     */
    public void relogin(String e164, String alias, String email) {
        postToMainThread(()->{
            KLog.tp(TAG, 2, "relogin==" + e164 + "==" + alias + "==" + email + "==" + webRtcState + " --> WebRtcSDK");

            if (TextUtils.isEmpty(e164))
                return;

            webRtcState = LOGINING;
            postWebRtcState(LOGINING);

            loginE164 = e164;
            WebRtcSurfaceManager.this.alias = alias;
            WebRtcSurfaceManager.this.email = email;

            // The previous session is destroyed after LOGINING is broadcast here, the reverse of
            // login's order; listeners get the same state either way.
            if (loginSession != null) {
                KLog.p(3, "Previous login session %s does not finish yet!", loginSession);
                setLifecycleState(loginSession, Lifecycle.State.DESTROYED);
            }
            loginSession = LoginSession.newInstance();
            webRtcManager.relogin(new Account(loginE164, alias, email), new LoginSessionRListener() {
                @Override
                public void onArrive(boolean succeed) {
                    if(!succeed) {
                        setLifecycleState(loginSession, Lifecycle.State.DESTROYED);
                        loginSession = null;
                    }
                }

                @Override
                public void onFailed(int errorCode, Object errorInfo) {
                    loginResult(FAILED);
                }

                @Override
                public void onSuccess(Object result) {
                    loginOnSuccess();
                }

                @Override
                public void onTimeout() {
                    loginResult(FAILED);
                }
            });
        });

    }

    /**
     * Marks the login SUCCEEDED, then registers a connection listener and an invitation listener
     * against the current loginSession. The connection listener maps reconnecting to LOGINING,
     * connected to SUCCEEDED and disconnected to FAILED.
     */
    final void loginOnSuccess() {
        loginResult(SUCCEEDED);
        webRtcManager.addNtfListener(loginSession, new WebRtcManager.LoginStateChangedListener() {

            @Override
            public void onDisconnected(int reason) {
                // A disconnect ends a conference that is still being created or joined, or resets
                // state when none exists; an ongoing CONF_ING conference is left running.
                if (!isConfing())
                    doQuitConf(false, false);
                loginResult(FAILED);
            }

            @Override
            public void onReconnecting() {
                loginResult(LOGINING);
            }

            @Override
            public void onConnected() {
                loginResult(SUCCEEDED);
            }

            // The deprecated callback is routed through onDisconnected, so both paths apply the
            // same teardown.
            @Override
            @Deprecated
            public void onLoginStateChanged(int reason) {
                onDisconnected(reason);
            }
        }, new WebRtcManager.ConvokingConfListener() {
            // Flags an incoming conference call for VConferenceManager and hands the invitation,
            // converted to the call-link structure, to the shared call-incoming path.
            @Override
            public void onInvite(ConfInvitationInfo invitation) {
                VConferenceManager.isCallIncomVconf = true;
                VconfMtcCallback.callComing(WebRtcBeanConvert.convert2TMtCallLinkSate(invitation));
            }

            // judgeConfState true makes cancelConf mark the current call link as rejected before
            // quitting locally.
            @Override
            public void onCancel(int reason) {
                cancelConf(reason, true);
            }
        });
    }

    public void setVconfVisible(boolean bVisible) {
        //此处没有业务回调，为VConf SDK设置可视化状态；
        webRtcManager.setConfVisibility(bVisible, null);
    }

    /**
     * A null owner is logged and ignored, so callers can pass loginSession or confSession without
     * checking. The cast relies on the owner being one of the two session classes, whose
     * getLifecycle returns a LifecycleRegistry.
     */
    final void setLifecycleState(LifecycleOwner lifecycleOwner, Lifecycle.State newState) {
        if (lifecycleOwner == null) {
            KLog.tp(TAG, 4, "try set to %s , but lifecycleOwner is null!", newState);
            return;
        }
        // The old state is read only for the log line; the registry handles moving from it to
        // newState.
        LifecycleRegistry lifecycleRegistry = (LifecycleRegistry) lifecycleOwner.getLifecycle();
        Lifecycle.State oldState = lifecycleOwner.getLifecycle().getCurrentState();
        KLog.tp(TAG, 2, "switch Lifecycle state of %s from %s to %s"
                , StringHelper.substringAfterLast(lifecycleOwner.toString(), "."), oldState, newState);
        lifecycleRegistry.setCurrentState(newState);
    }

    /**
     * Tells the SDK to log out without a result listener, then destroys and drops the login
     * session and broadcasts IDLE, all on the main thread.
     */
    public void logout() {
        postToMainThread(()-> {
            KLog.tp(TAG, 2, "logout==" + loginE164 + "==" + webRtcState + " --> WebRtcSDK");
            webRtcManager.logout(null);
            setLifecycleState(loginSession, Lifecycle.State.DESTROYED);
            loginSession = null;
            webRtcState = IDLE;
            postWebRtcState(IDLE);

            new Thread() {
                @Override
                public void run() {
                    super.run();
                }
            }.start();
        });
    }

    public String getLoginE164() {
        return loginE164;
    }

    // 获取会议成员
    public List<WebRtcManager.Conferee> getConferees(boolean excludeAssStreamConferee, boolean excludeSelf) {
        // Chooses one of eight fixed filter codes from three conditions: whether self is a
        // mixed-hyperscale viewer, whether to exclude the share conferee, and whether to exclude
        // self. The second argument is the same in every call. The codes are passed to the SDK
        // unchanged.
        if(selfIsMixHyperscaleViewer()) {
            if(excludeAssStreamConferee && excludeSelf) {
                return webRtcManager.getConferees(16, 65536);
            }else if(excludeAssStreamConferee && !excludeSelf) {
                return webRtcManager.getConferees(17, 65536);
            }else if(!excludeAssStreamConferee && excludeSelf){
                return webRtcManager.getConferees(20, 65536);
            }else{
                return webRtcManager.getConferees(21, 65536);
            }
        }else {
            if(excludeAssStreamConferee && excludeSelf) {
                return webRtcManager.getConferees(250, 65536);
            }else if(excludeAssStreamConferee && !excludeSelf) {
                return webRtcManager.getConferees(251, 65536);
            }else if(!excludeAssStreamConferee && excludeSelf){
                return webRtcManager.getConferees(254, 65536);
            }else{
                return webRtcManager.getConferees(255, 65536);
            }
        }
    }

    /**
     * Forwards the caller's filter codes to the SDK unchanged and returns the size of the
     * resulting list.
     */
    public int getConfereeSize(int... filter){
        List<WebRtcManager.Conferee> conferees = webRtcManager.getConferees(filter);
        int size = conferees.size();
        KLog.p("getConfereeSize=%s", size);
        return size;
    }

    /**
     * Filter code 1 is taken to yield self; the first entry is returned, or null when the list is
     * null or empty.
     */
    public WebRtcManager.Conferee getMyselfConferee(){
        List<WebRtcManager.Conferee> list = webRtcManager.getConferees(1);
        if(list != null && list.size() > 0)
            return list.get(0);
        else
            return null;
    }

    //通知未入会的成员
    private void ntfConfereesNotJoinedYet() {
        // Only a presenter is notified. Listeners receive no list and can query
        // getConfereesNotJoinedYet themselves.
        if(selfIsPresenter()) {
            for(WebRtcSurfaceManager.OnWebRtcConfereesUpdateListener listener : onWebRtcConfereesUpdateListeners)
                listener.onConfereesNotJoin();
        }
    }

    /**
     * Fixed filter codes passed to the SDK for conferees not yet in the conference.
     */
    public List<WebRtcManager.Conferee> getConfereesNotJoinedYet() {
        return webRtcManager.getConferees(2, 131072);
    }

    public WebRtcManager.Conferee getSelectedToWatchConferee() {
        return webRtcManager.findSelectedToWatchConferee();
    }

    // 按场景显示成员
    final void displayConfereesByScene(int filterType) {
        // Builds the conferee list for the current scene from SDK lookups and hands it to the
        // two-argument overload, which chooses the layout. The default scene passes null because
        // that branch queries the full lists itself.
        switch (scene){
            case SCENE_DEFAULT:
                //无联席主席功能无广播
                displayConfereesByScene(null, filterType);
            break;
            case SCENE_BROADCAST_ONE:
            case SCENE_SELECTED_TO_WATCH:{//选看与广播显示相同//有联席主席功能 广播单个成员
                // Broadcast-one and selected-to-watch scenes both show the one watched conferee; a
                // missing one gives an empty list, which the overload handles.
                List<WebRtcManager.Conferee> cs = new ArrayList<>();
                WebRtcManager.Conferee c = getSelectedToWatchConferee();
                if(c != null)
                    cs.add(c);
                displayConfereesByScene(cs, filterType);
            }
            break;
            case SCENE_BROADCAST_COMPOSITE: {//广播合成(多画面方式下进行场景广播合成 仅在支持场景合成的平台支持)
                List<WebRtcManager.Conferee> cs = webRtcManager.findConfereesInCompositedScene();
                // The SDK result is copied into a fresh list because the overload removes entries
                // from it and inserts the share conferee at index 0.
                List<WebRtcManager.Conferee> xxx = new ArrayList<>();
                if(cs != null && !cs.isEmpty())
                    xxx.addAll(cs);
                displayConfereesByScene(xxx, filterType);
            }
            break;
            case SCENE_COMPOSITED: {//场景合成----本终端选看一个其他会场，但其他会场多画面合成后送给本终端
                // The composited conferee, when present, is the only member; a fresh list is built
                // for the same reason as above.
                List<WebRtcManager.Conferee> xxx = new ArrayList<>();
                WebRtcManager.Conferee conferee = webRtcManager.findScenesCompositedConferee();
                if(conferee != null)
                    xxx.add(conferee);
                displayConfereesByScene(xxx, filterType);
            }
            break;
        }
    }


    private static final int LOGO_BG_COLOR = 0x80000000;

    /**
     * 按当前场景分配大小画面和宫格画面。
     * filter 为位掩码：1 刷新大小画面，2 刷新宫格画面
     */
    private void displayConfereesByScene(List<WebRtcManager.Conferee> conferees, int filter) {
        // The filter bits are tested separately, so 3 refreshes both layouts, 1 only full and
        // small, and 2 only the grid.
        switch (scene) {
            case SCENE_DEFAULT:
                // Default scene: full and small are chosen from all conferees, share included; the
                // grid is built from the list without the share. Self is kept in both.
                if ((filter & FILTER_FULLSMALL) != 0) {
                    setFullSmallScreenFilter(getConferees(false, false));
                }
                if ((filter & FILTER_GRID) != 0) {
                    setGridScreenConfereesFilter(getConferees(true, false));
                }
                break;

            case SCENE_BROADCAST_COMPOSITE:
                // Null entries and composite stuffing slots are removed before layout.
                Iterators.removeIf(conferees.iterator(),
                        conferee -> conferee == null || conferee.isSceneCompositeStuffing());
                // The grid is set before the share is inserted below, so the share never appears
                // in the grid. Example: [A, B] with share S present gives an empty grid, since two
                // is too few, and full S with small A.
                if ((filter & FILTER_GRID) != 0) {
                    setGridScreenConferees(conferees);
                }
                if ((filter & FILTER_FULLSMALL) != 0) {
                    // In a broadcast composite the share conferee, when present, takes the full
                    // screen and pushes the first composite member to the small screen.
                    WebRtcManager.Conferee assStreamConferee = webRtcManager.findAssConferee();
                    if (assStreamConferee != null) {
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

            case SCENE_BROADCAST_ONE:
            case SCENE_SELECTED_TO_WATCH:
            case SCENE_COMPOSITED: {
                // Here the list holds at most one conferee. Without a share it takes the full
                // screen alone. With a share, the share takes full screen unless it already sat in
                // the small screen, in which case the swap is kept; an empty list then puts the
                // share full screen alone.
                WebRtcManager.Conferee assStreamConferee = webRtcManager.findAssConferee();
                // These scenes never use a grid, so the grid is always cleared when requested.
                if ((filter & FILTER_FULLSMALL) != 0) {
                    if (assStreamConferee == null) {
                        setFullSmallScreen(conferees.isEmpty() ? null : conferees.get(0), null);
                    } else if (smallScreenConferee == assStreamConferee) {
                        // 屏幕共享已在小画面时保持其在小画面
                        setFullSmallScreen(conferees.isEmpty() ? assStreamConferee : conferees.get(0),
                                conferees.isEmpty() ? null : assStreamConferee);
                    } else {
                        setFullSmallScreen(assStreamConferee, conferees.isEmpty() ? null : conferees.get(0));
                    }
                }
                if ((filter & FILTER_GRID) != 0) {
                    setGridScreenConferees(null);
                }
                break;
            }

            default:
                break;
        }
    }

    /**
     * Chooses full and small screens for the default scene. One conferee fills the full screen
     * alone. Two put the other party full and self small. Three or more are sorted into roles and
     * placed by the priority comment below.
     */
    private void setFullSmallScreenFilter(List<WebRtcManager.Conferee> conferees) {

        // Stale sticky or attention choices are dropped first, so they cannot win the priority
        // check for someone no longer listed.
        checkSpecificConferee(conferees);

        WebRtcManager.Conferee fullScreen = null;

        WebRtcManager.Conferee myself = null;
        WebRtcManager.Conferee other = null;
        WebRtcManager.Conferee assStreamConferee = null;
        WebRtcManager.Conferee speaker = null;
        WebRtcManager.Conferee vipSpeaker = null;

        // A null or empty list leaves both slots null, which clears the screens.
        if (conferees != null && !conferees.isEmpty()) {
            int size = conferees.size();
            if (size == 1) {// 成员列表只有一个成员
                fullScreen = conferees.get(0);
            } else if (size == 2) {// 两个成员时自己在小画面，另一个在大画面
                // index stays 0 when self is absent, so for [A, B] without self A goes small and B
                // full.
                int index = 0;
                for (int i = 0; i < size; i++) {
                    if (conferees.get(i).isMyself()) {
                        index = i;
                        break;
                    }
                }
                // With two entries, size - 1 - index is the other position: index 0 gives 1 and
                // index 1 gives 0.
                fullScreen = conferees.get(size - 1 - index);
                myself = conferees.get(index);
            } else {
                // Each conferee lands in the first matching role. A later voice-activated or
                // keynote conferee overwrites an earlier one, while other keeps only the first
                // plain conferee.
                for (WebRtcManager.Conferee conferee : conferees) {
                    if (conferee.isMyself()) myself = conferee;
                    else if (conferee.isVirtualAssStreamConferee()) assStreamConferee = conferee;
                    else if (conferee.isVoiceActivated()) vipSpeaker = conferee;
                    else if (conferee.isKeynoteSpeaker()) speaker = conferee;
                    else if (other == null) other = conferee;
                }

                //优先级：关注成员 > 屏幕共享 > 主讲人 > 语音激励者 > 上一个优先成员 > 其他
                if (attentionConferee != null || assStreamConferee != null) {
                    // Share alone: the share goes full, and the small screen takes the keynote
                    // speaker, then the voice-activated one, then the sticky choice, then the
                    // first plain conferee, so self leaves the small screen.
                    if (attentionConferee == null) {
                        // 仅有屏幕共享时，共享在大画面，小画面按优先级选取
                        if (speaker != null) {
                            lastTopPriorityConferee = speaker;
                            myself = speaker;
                        } else if (vipSpeaker != null) {
                            lastTopPriorityConferee = vipSpeaker;
                            myself = vipSpeaker;
                        } else if (lastTopPriorityConferee != null) {
                            myself = lastTopPriorityConferee;
                        } else {
                            myself = other;
                        }
                        fullScreen = assStreamConferee;
                    } else if (assStreamConferee == null) {
                        fullScreen = attentionConferee;
                    } else {
                        // 既有关注成员又有屏幕共享时，关注成员在大画面，共享在小画面
                        fullScreen = attentionConferee;
                        myself = assStreamConferee;
                    }
                } else if (speaker != null) {
                    // Choosing the keynote or voice-activated conferee also makes them the sticky
                    // choice for later refreshes.
                    lastTopPriorityConferee = speaker;
                    fullScreen = speaker;
                } else if (vipSpeaker != null) {
                    lastTopPriorityConferee = vipSpeaker;
                    fullScreen = vipSpeaker;
                } else if (lastTopPriorityConferee != null) {
                    fullScreen = lastTopPriorityConferee;
                } else {
                    fullScreen = other;
                }
            }
        }

        // myself holds whatever was chosen for the small screen, which is not always self.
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
            // Cleared when the sticky conferee is missing from the list; a null list clears it as
            // well.
            lastTopPriorityConferee = null;
        }
        //关注与会方
        if (attentionConferee != null && (conferees == null || !conferees.contains(attentionConferee))) {
            // The attention pin is dropped the same way, through setAttentionConferee.
            setAttentionConferee(null);
        }
    }

    /**
     * Skips the screens listener when both slots are unchanged by reference, but still refreshes
     * the attention indicator, since the pin or the scene may have changed without a layout
     * change.
     */
    private void setFullSmallScreen(WebRtcManager.Conferee fullScreen, WebRtcManager.Conferee smallScreen) {
        // Reference comparison: an SDK conferee object replaced by an equal one counts as a
        // change.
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
        // The internal list is reused rather than replaced, so the screens listener always holds
        // the same list object.
        if (!this.gridScreenConferees.isEmpty()) this.gridScreenConferees.clear();
        // Only more than two conferees make a grid; null, one or two leave it empty, which
        // listeners receive as an empty list.
        if (gridScreenConferees != null && gridScreenConferees.size() > 2) {
            this.gridScreenConferees.addAll(gridScreenConferees);
        }

        KLog.tp("WebRtcTest", 2, ">>>>>>>" + scene + ">>>>>>>GridScreenConferees>>>>>>>>>>>>>>>");
        for (WebRtcManager.Conferee conferee : this.gridScreenConferees) {
            KLog.tp("WebRtcTest", 2, "conferee: " + conferee.getId());
        }
        KLog.tp("WebRtcTest", 2, "<<<<<<<<<<<<<<<GridScreenConferees<<<<<<<<<<<<<<<");
        // Listeners receive the internal list itself, not a copy.
        if (onWebRtcScreensListener != null){
            onWebRtcScreensListener.onGridScreens(this.gridScreenConferees);
        }
    }

    /**
     * Orders the grid as self, presenter, VIPs, then everyone else, each group keeping SDK order.
     * Example: [B(VIP), A, me, P(presenter)] becomes [me, P, B, A].
     */
    private void setGridScreenConfereesFilter(List<WebRtcManager.Conferee> conferees) {
        if (conferees == null) {
            setGridScreenConferees(null);
            return;
        }

        // Fewer than three conferees clears the grid before any sorting, matching the threshold
        // setGridScreenConferees applies.
        if (conferees.size() < 3) {
            setGridScreenConferees(null);
            return;
        }

        WebRtcManager.Conferee myself = null;
        WebRtcManager.Conferee presenter = null;
        List<WebRtcManager.Conferee> vips = new ArrayList<>();
        List<WebRtcManager.Conferee> others = new ArrayList<>();
        // Only one presenter slot exists; if several are flagged, the last one wins and earlier
        // ones are dropped from the grid.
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
        // Inserting at index 0 in reverse priority order leaves the highest priority first.
        if (presenter != null) others.add(0, presenter);
        if (myself != null) others.add(0, myself);

        setGridScreenConferees(others);
    }

    /**开始屏幕共享接收*/
    private void assStreamStart() {
        // Without a receive-share listener, only VConferenceManager flags are updated: a start is
        // recorded when no dual stream is active, and any pending stop is cancelled.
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
        // Without a listener, a stop is recorded when a dual stream is active and any pending
        // start is cancelled; with one, the stored dual-stream man is cleared before the listener
        // is told.
        if(onWebRtcReceiveShareListener == null){
            if(VConferenceManager.isDualStream){
                VConferenceManager.noVConfUIButStopDualStream = true;
            }
            VConferenceManager.noVConfUIButStartDualStream = false;
        }else {
            VConferenceManager.dualStreamMan = null;
            onWebRtcReceiveShareListener.onStop();
        }
    }

    /**
     * Stores and broadcasts the login state, then calls imModifySelfStateReq on a new thread so
     * that request never runs on the calling thread.
     */
    final void loginResult(int ret) {
        webRtcState = ret;
        postWebRtcState(webRtcState);

        new Thread() {
            @Override
            public void run() {
                ImLibCtrl.imModifySelfStateReq();
            }
        }.start();
    }

    /**
     * Shared end point of every successful join: sets CONF_ING and the join time, wraps the
     * ConfInfo, registers the conference event listener, starts phone-state monitoring and layout
     * polling, tells the call UI and chat layer, lays out conferees, resets cloud-record state and
     * finally sends onCreate.
     */
    final void confSuccess(ConfInfo info) {
        confState = CONF_ING;
        joinConfTime = System.currentTimeMillis();

        // Built before regConfSessionListeners because the event handlers read and write
        // webRtcConfInfo.
        webRtcConfInfo = new WebRtcConfInfo(info);
        totalNum = info.allConfereesNum;

        // Registers against confSession, which each join path sets before calling the SDK.
        regConfSessionListeners();

        VConferenceManager.isAudioOutputEar = false;

        registerPhoneState();

        VConferenceManager.isApplying = false;

        // Layout polling is switched on here and off in clearConfTmpData, so it only runs during a
        // conference.
        VideoLayout.switchWebRtcDisplayPoll(true);

        VconfMtcCallback.callUI(WebRtcBeanConvert.convert2TMtCallLinkSate(webRtcConfInfo));
        // The chat is named after the conference title; a null wrapper passes null.
        VConferenceManager.createMulitChat4WebRtcConf(webRtcConfInfo == null ? null : webRtcConfInfo.title);

        // Layout runs after the call UI is notified and before onCreate, so conference listeners
        // find the screens already chosen.
        confConfig(info);

        RecordConfManager.rest();

        for (OnWebRtcConfListener listener : onWebRtcConfListeners) {
            listener.onCreate();
        }
    }

    /**
     * Computes the speak state and scene, decorates every conferee, and lays out once at the end.
     * Only the last conferee in the loop triggers a layout refresh, so a list of N members costs
     * one refresh instead of N.
     */
    private void confConfig(ConfInfo info) {
        speakScenceNtf(info.audioMixStrategy);
        //设置场景
        defineScene();

        List<WebRtcManager.Conferee> conferees = getConferees(false, false);
        int size = conferees.size();
        for (int i = 0; i < size; i++) {
            WebRtcManager.Conferee conferee = conferees.get(i);
            if (null != conferee && !TextUtils.isEmpty(conferee.getId())) {
                confereeToVideoConf(conferee, i == (size - 1));
            } else {
                KLog.tp("WebRtcTest", 3, "null == conferee || TextUtils.isEmpty(conferee.getId())");
            }
        }

        // Lists and counts are pushed after all conferees are decorated.
        pushConfereesUpdate();

        pushConfereesWithViewersSize();
    }

    /**
     * Idempotent: an existing phone listener is kept. The listener ignores call-state changes
     * unless a conference is in progress.
     */
    private void registerPhoneState() {
        if (onPhoneStateListener != null) return;

        onPhoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                if(!WebRtcSurfaceManager.this.isConfing()){
                    KLog.tp("WebRtcTest", 4, "confState: %s", confState);
                    return;
                }

                doCallState(state);
            }
        };

        // Listening for call state goes through TelephonyManager.listen; unRegisterPhoneState
        // removes it with LISTEN_NONE.
        TelephonyManager telManager = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
        telManager.listen(onPhoneStateListener,PhoneStateListener.LISTEN_CALL_STATE);
    }

    public boolean isCallOffHook() {
        return callState == TelephonyManager.CALL_STATE_OFFHOOK;
    }

    /**
     * Notifies on RINGING, on OFFHOOK, and on return to IDLE from OFFHOOK. IDLE after RINGING
     * updates callState silently, and IDLE from the initial -1 is ignored entirely, leaving
     * callState at -1.
     */
    private void doCallState(int state) {
        if (callState == state) return;

        switch (state){
            case TelephonyManager.CALL_STATE_IDLE:
                // 只处理从响铃或通话中回到空闲的情况
                if(callState == TelephonyManager.CALL_STATE_RINGING || callState == TelephonyManager.CALL_STATE_OFFHOOK){
                    KLog.tp("WebRtcTest", 2, "CALL_STATE_IDLE");
                    // The old value is kept so the hang-up notice goes out only for a call that
                    // was answered.
                    int oldCallState = callState;
                    callState = state;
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

            // Unknown states are stored without notifying.
            default: callState = state; break;
        }
    }

    /**
     * Removes the telephony listener and resets callState to -1, so the next conference starts
     * from an unknown state.
     */
    private void unRegisterPhoneState() {
        if (onPhoneStateListener != null) {
            TelephonyManager telManager = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
            telManager.listen(onPhoneStateListener, PhoneStateListener.LISTEN_NONE);
            onPhoneStateListener = null;
        }

        callState = -1;
    }

    /**
     * The current call state is replayed to the new listener at once; with callState -1
     * phoneStateNtf matches no case and nothing is sent. A null listener is ignored rather than
     * clearing the old one.
     */
    public void setOnWebRtcPhoneStateListener(OnWebRtcPhoneStateListener l) {
        KLog.tp("WebRtcTest", 2, "setOnWebRtcPhoneStateListener: " + l);
        if (isMainThread()){
            if(l != null) {
                onWebRtcPhoneStateListener = l;
                phoneStateNtf(callState);
            }
        }else {
            webRtcHandler.post(() -> {
                if (l != null){
                    onWebRtcPhoneStateListener = l;
                    phoneStateNtf(callState);
                }
            });
        }
    }

    /**
     * Only one listener exists; with none set the state is dropped, and later registration replays
     * only callState.
     */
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

    /**
     * Clearing is routed to the main thread like registration, so a clear cannot overtake a
     * pending set from the same thread.
     */
    public void releaseOnWebRtcPhoneStateListener() {
        KLog.tp("WebRtcTest", 2, "releaseOnWebRtcPhoneStateListener");

        if (isMainThread()) {
            onWebRtcPhoneStateListener = null;
        } else {
            webRtcHandler.post(() -> onWebRtcPhoneStateListener = null);
        }
    }

    /**
     * confState is set to CONF_NONE first, so isConfing already returns false inside onDestroy.
     * Then data collaboration is shut down, VConferenceManager performs its quit action, and local
     * conference state is cleared.
     */
    private void doQuitConf(boolean hasConnected, boolean isJoinConfByPhone) {
        confState = CONF_NONE;

        for (OnWebRtcConfListener listener : onWebRtcConfListeners) {
            listener.onDestroy();
        }

        // Data-collaboration listeners are released and mining stopped before the manager-level
        // quit.
        DCSurfaceManager.getInstance().releaseDCListenersWhenConfEnd();
        DCSurfaceManager.getInstance().setStartDCMining(false);

        VConferenceManager.doQuitConfAction(hasConnected, isJoinConfByPhone);

        clearConfTmpData();
    }

    /**
     * Resets every per-conference field. setScene also clears the attention conferee,
     * recoverCameraState turns the camera back on when it was turned off on screen release, and
     * pending portrait tasks are cancelled.
     */
    private void clearConfTmpData() {
        confState = CONF_NONE;
        cancelConfCreating = false;
        // Pending presenter-change entries and their queued removals are dropped, so a new
        // conference starts with an empty queue.
        clearConfereesForPresenterChanged();
        setScene(SCENE_DEFAULT);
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

        recordState = RECORD_IDLE;
        muteReqState = MUTE_REQ_IDLE;

        // Cancels portrait loads started by initConfAllDecorations, whose callbacks would
        // otherwise decorate conferees of the ended conference.
        PortraitIconAsyncTask.cancelAllTask();

        joinConfTime = 0;

        unRegisterPhoneState();

        speakState = SPEAK_NO_SCENE;
        capturePackageMap.clear();
    }

    /**
     * Creates an SDK display of the given type and binds it to the conferee when one is given; a
     * null conferee yields an unbound display.
     */
    public WebRtcManager.Display createDisplay(WebRtcManager.Conferee conferee, WebRtcManager.Display.Type type) {
        WebRtcManager.Display display = webRtcManager.createDisplay(type);
        if(null != conferee) display.setConferee(conferee);

        return display;
    }

    public void releaseDisplay(WebRtcManager.Display display) {
        postToMainThread(() -> webRtcManager.releaseDisplay(display));
    }

    /**
     * Release requests go through postToMainThread so they run on the same thread as creation and
     * layout.
     */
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

    /**
     * The current state is sent immediately, so a new listener never waits for the next change.
     */
    private void addOnStateListenerRaw(OnStateListener listener) {
        if(listener == null) return;

        KLog.tp("WebRtcTest", 2, "addOnStateListenerRaw当WebRtcState为" + webRtcState);

        // Duplicates are not filtered; a listener added twice is notified twice.
        onStateListeners.add(listener);
        listener.webRtcStateNtf(webRtcState);
    }

    /**
     * The state is a parameter, so a posted broadcast sends the value at call time even if the
     * field changes before it runs.
     */
    private void postWebRtcState(int webRtcState) {
        if (isMainThread()) {
            for (OnStateListener listener : onStateListeners) {
                listener.webRtcStateNtf(webRtcState);
            }
        } else {
            webRtcHandler.post(() -> {
                for (OnStateListener listener : onStateListeners) {
                    listener.webRtcStateNtf(webRtcState);
                }
            });
        }
    }

    /**
     * 生命周期绑定到当前会议会话的结果监听
     */
    interface ConfSessionRListener extends IResultListener {
        /**
         * Like LoginSessionRListener but reporting the current confSession; once a conference ends
         * and confSession is nulled, it reports null.
         */
        @Override
        default LifecycleOwner getLifecycleOwner() {
            return WebRtcSurfaceManager.getInstance().confSession;
        }
    }

    /**
     * Told when joining through makeCallConf fails or times out, after cancelConf has already
     * cleared local state.
     */
    public interface OnWebRtcConfResListener {
        void webRtcConfFailed();

        void webRtcConfTimeout();
    }

    /**
     * 移除web状态监听
     */
    public void releaseOnStateListener(final OnStateListener listener) {
        // Null listeners are ignored; removal on another thread is posted to the main looper.
        KLog.tp("WebRtcTest", 2, "releaseOnStateListener: " + listener);
        if (isMainThread()) {
            if (null != listener) {
                onStateListeners.remove(listener);
            }
            return;
        }
        webRtcHandler.post(()->{
            if (null != listener) {
                onStateListeners.remove(listener);
            }
        });
    }

    public int getWebRtcState() {
        return webRtcState;
    }

    /**
     * Joins by number with a default JoinConfPara and no result listener.
     */
    public void makeCallConf(String joinMtNum,boolean isFirstOpenMic) {
        if(isMainThread())
            makeCallConfRaw(new JoinConfPara(joinMtNum, isFirstOpenMic), null);
        else
            webRtcHandler.post(()->makeCallConfRaw(new JoinConfPara(joinMtNum, isFirstOpenMic), null));
    }

    public void makeCallConf(JoinConfPara joinConfPara,final OnWebRtcConfResListener l) {
        if(isMainThread()) {
            makeCallConfRaw(joinConfPara, l);
        } else {
            webRtcHandler.post(()-> makeCallConfRaw(joinConfPara, l));
        }
    }

    /**
     * Sets CONF_JOINING but reverts to CONF_NONE when not logged in. Applies the account's HD
     * setting, replaces confSession, then joins. A password prompt arrives as progress and opens
     * the password screen; a ConfInfo result runs confSuccess; failure and timeout go through
     * cancelConf without the rejection mark.
     */
    private void makeCallConfRaw(JoinConfPara joinConfPara,final OnWebRtcConfResListener l) {
        KLog.tp("WebRtcTest", 2, "makeCallConfRaw == " + (null==joinConfPara? " joinConfPara is null " : joinConfPara.toString()) + "==" + l + "==" + this.webRtcState + " --> WebRtcSDK");
        this.confState = CONF_JOINING;
        // Joining needs a finished login; the method then returns silently without telling the
        // listener.
        if (this.webRtcState != SUCCEEDED) {
            confState = CONF_NONE;
            return;
        }
        // The HD flag is read from account settings just before each join, so a setting changed
        // between joins takes effect.
        RtcConfig.getInstance(AppGlobal.currActivity()).setAccountEnableHD(new ClientAccountInformation().isEnableHD());
        // Any earlier conference session is destroyed so ConfSessionRListener reports only the new
        // one.
        if (null != confSession) {
            KLog.p(3, "Previous conf session %s does not finish yet!", confSession);
            setLifecycleState(confSession, Lifecycle.State.DESTROYED);
        }
        confSession = ConfSession.newInstance();
        this.webRtcManager.joinConf(joinConfPara, new ConfSessionRListener() {

            @Override
            public void onProgress(Object progressInfo) {
                // The checker is kept for verifyConfPassword; mIsPopPwd is set before the password
                // screen opens, and only when an activity is in front.
                if(progressInfo instanceof WebRtcManager.PasswordChecker) {
                    passwordChecker = (WebRtcManager.PasswordChecker) progressInfo;
                    FragmentActivity currActivity = AppGlobal.getCurrActivity();
                    if(null != currActivity) {
                        VConferenceManager.mIsPopPwd = true;
                        ActivityUtils.openActivity(currActivity, VConfPasswordUI.class);
                    }
                }
            }

            @Override
            public void onArrive(boolean success) {
                // A failed arrival discards the session; the listener is not told here.
                if(!success){
                    setLifecycleState(confSession, Lifecycle.State.DESTROYED);
                    confSession = null;
                }
            }

            @Override
            public void onSuccess(Object result) {
                passwordChecker = null;
                if(null == result)
                    return;
                // Success after a password prompt closes the prompt flow before the conference is
                // set up.
                VconfMtcCallback.confPwdSuccess();
                confSuccess((ConfInfo) result);
            }

            @Override
            public void onFailed(int error, Object info) {
                passwordChecker = null;
                // judgeConfState false: a failed join is not marked as a rejected call.
                cancelConf(error, false);
                if(null != l)
                    l.webRtcConfFailed();
            }

            @Override
            public void onTimeout() {
                passwordChecker = null;
                // -1 matches no toast case in cancelConf, so a timeout quits without a message.
                cancelConf(-1, false);
                if(null != l)
                    l.webRtcConfTimeout();
            }
        });
    }

    // 会议创建和管理
    /**
     * 定制会议
     */
    public void bookConf(BookConfInfo paramBookConf) {
        // Results are handled by MeetingCreateCallback, constructed with this manager.
        postToMainThread(()->
                webRtcManager.bookConf(paramBookConf, new MeetingCreateCallback(this))
        );
    }

    /**
     * 修改会议信息
     */
    public void modifyBookConf(final BookConfInfo bookConfInfo) {
        // Results are handled by MeetingEditCallback, constructed with this manager.
        postToMainThread(()->
                webRtcManager.modifyBookConf(bookConfInfo, new MeetingEditCallback(this))
        );
    }

    /**
     * 取消会议
     * param e164 会议号
     */
    public void cancelBook(String e164) {
        // On success the meeting detail screen is closed if it is in front, then a toast shows;
        // failure and timeout show the same failure toast.
        postToMainThread(()-> webRtcManager.cancelBookConf(e164, new LoginSessionRListener() {
            @Override
            public void onSuccess(Object result) {
                Activity currActivity = AppGlobal.getCurrActivity();
                if(null != currActivity && currActivity instanceof MeetingDetailActivity) {
                    currActivity.finish();
                }
                PcToastUtil.Instance().showWithBackGround(R.string.skywalker_book_more_cancel_success,R.drawable.vconf_share_common_background);
            }

            @Override
            public void onFailed(int error, Object object) {
                PcToastUtil.Instance().showWithBackGround(R.string.skywalker_book_more_cancel_fail,R.drawable.vconf_share_common_background);
            }

            @Override
            public void onTimeout() {
                PcToastUtil.Instance().showWithBackGround(R.string.skywalker_book_more_cancel_fail,R.drawable.vconf_share_common_background);
            }
        }));
    }


    /**
     * 获取会议列表
     */
    public void getBookConfList(final BookConfPara paramBookConfPara) {
        // Success handling comes from BookConfListCallback; this subclass adds the failure
        // fan-out, reporting timeouts as -1 and skipping null listeners.
        postToMainThread(()->
                webRtcManager.getBookConfList(paramBookConfPara, new BookConfListCallback(this, paramBookConfPara) {
                    @Override
                    public void onFailed(int error, Object errorInfo) {
                        for (OnWebRtcBookConfListener listener: onWebRtcBookConfListeners) {
                            if(null == listener)
                                continue;
                            listener.onFail(error);
                        }
                    }

                    @Override
                    public void onTimeout() {
                        for (OnWebRtcBookConfListener listener: onWebRtcBookConfListeners) {
                            if(null == listener)
                                continue;
                            listener.onFail(-1);
                        }
                    }
                })
        );
    }

    //查看会议详情  e164 会议号  会议详情
    public void getBookConfInfo(String e164) {
        // Casts the success payload to BookConfInfoDetail for each listener; failure passes the
        // SDK code and timeout passes -1.
        postToMainThread(() -> webRtcManager.getBookConfDetail(e164, new LoginSessionRListener() {
            @Override
            public void onSuccess(Object result) {
                for (OnWebRtcBookConfListener listener: onWebRtcBookConfListeners) {
                    if(null == listener)
                        continue;
                    listener.onBook((BookConfInfoDetail) result);
                }
            }

            @Override
            public void onFailed(int error, Object object) {
                for (OnWebRtcBookConfListener listener: onWebRtcBookConfListeners) {
                    if(null == listener)
                        continue;
                    listener.onFail(error);
                }
            }

            @Override
            public void onTimeout() {
                for (OnWebRtcBookConfListener listener: onWebRtcBookConfListeners) {
                    if (null == listener)
                        continue;
                    listener.onFail(-1);
                }
            }
        }));
    }

    //查看会议详情  conferenceID 会议ID  会议详情
    public void getBookConfInfo(int conferenceID) {
        // Same as the E164 variant but looked up by numeric conference ID.
        postToMainThread(() -> webRtcManager.getBookConfDetail(conferenceID, new LoginSessionRListener() {
            @Override
            public void onSuccess(Object result) {
                for (OnWebRtcBookConfListener listener: onWebRtcBookConfListeners) {
                    if(null == listener)
                        continue;
                    listener.onBook((BookConfInfoDetail) result);
                }
            }

            @Override
            public void onFailed(int error, Object object) {
                for (OnWebRtcBookConfListener listener: onWebRtcBookConfListeners) {
                    if(null == listener)
                        continue;
                    listener.onFail(error);
                }
            }

            @Override
            public void onTimeout() {
                for (OnWebRtcBookConfListener listener: onWebRtcBookConfListeners) {
                    if (null == listener)
                        continue;
                    listener.onFail(-1);
                }
            }
        }));
    }

    /**
     * 个人会议
     */
    public void makePersonalConfCall(String tId, String name, String pwd) {
        // The last PersonalConfPara argument is always true here.
        if(isMainThread())
            makePersonalConfCallRaw(new PersonalConfPara(tId, name, pwd, true));
        else
            webRtcHandler.post(()->makePersonalConfCallRaw(new PersonalConfPara(tId, name, pwd, true)));
    }

    /**
     * Needs a finished login. This path sets neither confState nor confSession before the request,
     * and its results follow the login session. Success runs confSuccess; failure and timeout go
     * to createConferenceFailed instead of cancelConf.
     */
    private void makePersonalConfCallRaw(PersonalConfPara personalConfPara) {
        KLog.tp("WebRtcTest", 2, "pConfCreateRaw == " + personalConfPara.toString() + "==" + this.webRtcState + " --> WebRtcSDK");
        if (this.webRtcState != SUCCEEDED) {
            return;
        }
        this.webRtcManager.createPersonalConf(personalConfPara, new LoginSessionRListener() {

            @Override
            public void onProgress(Object progressInfo) {
                if(progressInfo instanceof WebRtcManager.PasswordChecker) {
                    passwordChecker = (WebRtcManager.PasswordChecker) progressInfo;
                    FragmentActivity currActivity = AppGlobal.getCurrActivity();
                    if(null != currActivity) {
                        VConferenceManager.mIsPopPwd = true;
                        ActivityUtils.openActivity(currActivity, VConfPasswordUI.class);
                    }
                }
            }

            @Override
            public void onSuccess(Object result) {
                passwordChecker = null;
                if(null == result)
                    return;
                VconfMtcCallback.confPwdSuccess();
                confSuccess((ConfInfo) result);
            }

            @Override
            public void onFailed(int error, Object info) {
                passwordChecker = null;
                VconfMtcCallback.createConferenceFailed(true, error);
            }

            @Override
            public void onTimeout() {
                passwordChecker = null;
                VconfMtcCallback.createConferenceFailed(true, -1);
            }
        });
    }

    /**
     * One listener object handles every conference event under confSession. Membership events
     * filter hidden conferees, then refresh lists or run pushOnlineConfereeJoined or Left; scene
     * events call defineScene before layout; role events update self ID and speak state;
     * statistics become send and receive rows.
     */
    private void regConfSessionListeners() {

        webRtcManager.addNtfListener(confSession, new ConferencingEventListener() {
            // Pending delayed refresh from onCancelSelectToWatch; it shadows the outer field r, so
            // the presenter-change Runnable is unaffected.
            private Runnable r;
            @Override
            public void onConfE164Changed(String preE164, String curE164) {
                // The stored number is updated before the chat-room update starts on its worker
                // thread.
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
                // The wrapper's title field is updated for the renamed conference before listeners
                // are told.
                webRtcConfInfo.title = curName;
                for (OnWebRtcConfInfoChangedListener l : onWebRtcConfInfoChangedListeners) {
                    l.onConfNameChanged();
                }
                // The chatroom rename runs on its own thread. It uses the confE164 read when it is
                // posted, not when it runs.
                final String confE164 = webRtcConfInfo.confE164;
                new Thread(){
                    @Override
                    public void run() {
                        VconfMtcCallback.updateConfChatroomName(confE164, curName);
                    }
                }.start();
            }

            @Override
            public void onConfereeJoined(Conferee conferee) {
                // A hidden conferee, offline or filtered for a mixed-hyperscale viewer, only
                // refreshes lists and counts; a visible one goes through the full join path with a
                // layout refresh.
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
                // Batch join: visible conferees are processed in order and only the last triggers
                // the layout and list refresh; when none are visible, lists and counts are
                // refreshed directly.
                List<Conferee> gdsphoneList = new ArrayList<>();

                for(Conferee item : conferees) {
                    if (!confereeIsUnvisible(item)) {
                        gdsphoneList.add(item);
                    }
                }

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
                // Batch leave: per visible conferee it recomputes the scene for a composited one,
                // clears the sticky and attention choices, and stops share reception; then it lays
                // out and refreshes once. Unlike a single leave, listeners get no onConfereeLeft
                // here.
                if (conferees == null || conferees.isEmpty()) {
                    return;
                }

                for (Conferee conferee : conferees) {
                    if (confereeIsUnvisible(conferee)) {
                        continue;
                    }
                    if (conferee.isScenesCompositedConferee()) {
                        defineScene();
                    }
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
                // Only the hyperscale filter applies here; the offline flag is what this event
                // changes, so it selects between the leave and join paths below.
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
                // True when self was the previous presenter, so listeners learn self's new ID;
                // self gaining the role is reported in presenterChangedRefresh.
                boolean presenterPlaced = previousPresenter != null && previousPresenter.isMyself();
                if (presenter != null && presenter.isMyself()) {
                    VConferenceManager.cancelApplyTimer();
                }
                if (presenterPlaced) {
                    for (OnWebRtcSelfIDListener listener : onWebRtcSelfIDListeners) {
                        onSelfIDNtf(previousPresenter, listener);
                    }
                }

                // The grid is re-sorted because the presenter's position in it depends on the
                // role.
                displayConfereesByScene(FILTER_GRID);
                presenterChangedRefresh(presenter);
            }

            @Override
            public void onLoudestSpeakerChanged(Conferee preLoudestSpeaker, Conferee loudestSpeaker) {
                // Only the default scene lays out by speaker; other scenes follow broadcast,
                // selection or composition, so nothing changes there.
                if (scene == SCENE_DEFAULT) {
                    displayConfereesByScene(FILTER_FULLSMALL);
                    pushConfereesUpdate();
                }
            }

            @Override
            public void onKeynoteSpeakerChanged(Conferee preKeynoteSpeaker, Conferee curKeynoteSpeaker) {
                if (scene == SCENE_DEFAULT) {
                    displayConfereesByScene(FILTER_FULLSMALL);
                    pushConfereesUpdate();
                }
                // With the KeynoteSpeaker sharing strategy a new keynote speaker can remove self's
                // permission, which ends self's share.
                if (screenSharing && !hasSharePermission()) {
                    stopScreenShare();
                }
            }

            @Override
            public void onVipChanged(List<Conferee> vips, List<Conferee> curVips) {
                if (scene == SCENE_DEFAULT) {
                    displayConfereesByScene(FILTER_GRID);
                    pushConfereesUpdate();
                }
            }

            @Override
            public void onConfereeMuteStateChanged(Conferee conferee) {
                // Toasts only for self; every mute change still reaches confereesMuteStateChanged.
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
                // myself.isSilenced() is read for each listener at notification time.
                if (null == onWebRtcSpeakStateListeners || onWebRtcSpeakStateListeners.isEmpty()) {
                    return;
                }

                for (OnWebRtcSpeakStateListener l : onWebRtcSpeakStateListeners) {
                    l.onSpeakState(myself.isSilenced());
                }
            }

            @Override
            public void onSpeakersAdded(List<Conferee> speakers) {
                // A presenter's list shows speaker status, so it is refreshed; other users' lists
                // are not.
                if (selfIsPresenter()) {
                    pushConfereesUpdate();
                }
                // The speak state only depends on self, so the scan stops at self.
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
                // The applicant count is read after the list refresh and sent to every update
                // listener.
                int confereesWithApplyToSpeakSize = getApplyToSpeakConferees().size();
                for (OnWebRtcConfereesUpdateListener l : onWebRtcConfereesUpdateListeners) {
                    l.onConfereesWithApplyToSpeakSize(confereesWithApplyToSpeakSize);
                }

                // 一分钟后仍未处理的发言申请自动拒绝
                new Thread(() -> {
                    try {
                        // Each application waits on its own thread, so every applicant has an
                        // independent 60-second timer. An interrupt only logs and ends the wait
                        // early; the check below still runs.
                        Thread.sleep(60000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The role and applicant flag are read again after the wait, so an application
                    // already handled, or a presenter role already lost, causes no decline.
                    if (WebRtcSurfaceManager.getInstance().selfIsPresenter() && applicant.isSpeakerApplicant()) {
                        WebRtcSurfaceManager.getInstance().approveApplyToSpeaker(applicant, false);
                        // approveApplyToSpeaker hops to the main thread by itself; the count
                        // refresh is posted there explicitly because this code runs on the worker
                        // thread.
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
                // self's conferee is dereferenced without a null check, so this handler expects
                // self to be present.
                Conferee me = webRtcManager.findMyself();

                if(me.isPresenter()){
                    VConferenceManager.cancelApplyTimer();
                }

                // Every self-ID listener receives the new ID; the speak state is recomputed after
                // them.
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
                // Only the 15, 10, 5 and 3 marks reach the UI, and only when a listener is set.
                if (anmountOfTimeLeftToEnd == 15 || anmountOfTimeLeftToEnd == 10
                        || anmountOfTimeLeftToEnd == 5 || anmountOfTimeLeftToEnd == 3) {
                    if (onWebRtcConfAboutToEndListener != null) {
                        onWebRtcConfAboutToEndListener.onConfAboutToEnd(anmountOfTimeLeftToEnd);
                    }
                }
            }

            @Override
            public void onProlonged(long callStartedTimestamp, int preLengthInMin, int lengthInMin) {
                // The end time is start plus lengthInMin minutes. The month-day prefix is added
                // when the day of the year differs. Example: a start at 23:30 with 60 minutes ends
                // on the next day, so MM-dd HH:mm:ss is used.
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

                // Listeners receive the new total length in minutes, not the added amount.
                for (OnWebRtcConfInfoChangedListener l : onWebRtcConfInfoChangedListeners) {
                    l.onProlonged(lengthInMin);
                }
            }

            @Override
            public void onFinished(int reason) {
                // The session is destroyed before cleanup, so ConfSessionRListener no longer
                // reports it during doQuitConf.
                setLifecycleState(confSession, Lifecycle.State.DESTROYED);
                confSession = null;

                // Reason 102 shows an extra toast before the normal teardown.
                if(reason == 102) {
                    PcToastUtil.Instance().showCustomShortToast(R.string.skywalker_conf_num_reach_limit);
                }

                if (screenSharing) {
                    stopScreenShare();
                }

                // hasConnected true: the conference was already running when it finished.
                doQuitConf(true, false);
            }

            @Override
            public void onStatistics(Statistics statistics) {
                // Self's statistics entry is found by conferee ID; without self or a matching
                // entry, no audio level is forwarded and no send rows are built.
                Conferee myself = webRtcManager.findMyself();
                Statistics.ConfereeRelated selfsRelated = null;
                if (myself != null) {
                    selfsRelated = Iterables.find(statistics.confereeRelated, related -> related != null && myself.getId().equals(related.confereeId), null);
                }
                // 录制时，自己的声音（音量）回调给UI层
                if (selfsRelated != null && isRecord()) {
                    // The audio level goes to record listeners only while recordState is
                    // RECORD_ON.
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
                    // Raw statistics go out before the derived rows.
                    for (OnWebRtcStatsListener l : onWebRtcStatsListeners) {
                        l.onStats(statistics);
                    }
                }

                // send/recv statistics
                if (!onWebRtcStatsListeners.isEmpty()) {
                    // Send rows, in order: self's audio, then self's video as one row per
                    // simulcast layer or one single-stream row, and later self's share video.
                    List<SendStatistics> sendStatisticsList = new ArrayList<>();
                    if (selfsRelated != null) {
                        Statistics.AudioInfo sendAudioInfo = selfsRelated.audioInfo;
                        if (sendAudioInfo != null) {
                            SendStatistics sendStatistics = new SendStatistics(0, filterCodeFormat(sendAudioInfo.encodeFormat), sendAudioInfo.bitrate);
                            sendStatisticsList.add(sendStatistics);
                        }
                        Statistics.VideoInfo sendVideoInfo = selfsRelated.videoInfo;
                        List<Statistics.VideoInfo> sendSimulcastVideoInfos = selfsRelated.simulcastVideoInfo;
                        // Simulcast layers are preferred; the single-stream entry is used only
                        // when no layer is reported.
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

                    // A row qualifies with realtime loss of at least 50 or recent loss of at least
                    // 30. sendLostTime starts at 0, so the first qualifying report shows at once.
                    // The share row is added after this loop, so its loss never triggers the
                    // toast.
                    for (SendStatistics sendStatistics : sendStatisticsList) {
                        // 如果已经提示过，则30秒后才能再次提示，如果从来没提示过，则立即提示
                        if (System.currentTimeMillis() - sendLostTime > 30 * 1000
                                && (sendStatistics.realtimeLostRate >= 50 || sendStatistics.recentLostRate >= 30)) {
                            sendLostTime = System.currentTimeMillis();
                            WebRtcToast.getInstance(application).centerLongShow(application.getString(R.string.skywalker_send_lost));
                            break;
                        }
                    }

                    // The share row is found by asking the SDK whether an entry's ID belongs to
                    // self's share conferee.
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

                    // When mixed audio is reported, addRecvStatistics skips per-conferee audio, so
                    // the received audio is listed once.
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
                    // Self is never a receive source, so self in a screen slot gets no receive
                    // row.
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
                            // Conferees already shown full or small are skipped, so no one gets
                            // two receive rows.
                            if (gridScreenConferee != fullScreenConferee && gridScreenConferee != smallScreenConferee
                                    && !gridScreenConferee.isMyself()) {
                                boolean receivingData = Iterables.any(confereeRelatedList, related -> related != null && gridScreenConferee.getId().equals(related.confereeId));
                                if (receivingData) {
                                    addRecvStatistics(statistics, gridScreenConferee, receivingMixedAudio, recvStatisticsList);
                                }
                            }
                        }
                    }

                    // Every stats listener receives both lists, possibly empty, in the same event.
                    for (OnWebRtcStatsListener l : onWebRtcStatsListeners) {
                        l.onSendStats(sendStatisticsList);
                        l.onRecvStats(recvStatisticsList);
                    }

                }

            }

            @Override
            public void onNotice(ConfManSMS sms) {
                // A null notice is dropped.
                if (sms == null) {
                    return;
                }
                // One exact notice text gets a centered toast with its newline removed and starts
                // the polling notice on the current activity; any other text, empty ones included,
                // goes to the SMS listener.
                if (!TextUtils.isEmpty(sms.text) && sms.text.equals("您即将被轮询!\n")) {
                    WebRtcToast.getInstance(application).centerShow(sms.text.replace("\n", ""));
                    FragmentActivity currActivity = AppGlobal.getCurrActivity();
                    if(currActivity instanceof TTActivity) {
                        ((TTActivity) currActivity).startPollingNotice();
                    }
                } else {
                    if (null != onWebRtcConfManSMSListener) {
                        onWebRtcConfManSMSListener.onConfManSMS(sms.text);
                    }
                }
            }

            @Override
            public void onSelectToWatch(Conferee watched) {
                // A pending delayed refresh from onCancelSelectToWatch is cancelled because this
                // event lays out again anyway.
                if (r != null) {
                    webRtcHandler.removeCallbacks(r);
                    r = null;
                }

                defineScene();
                List<Conferee> watchedList = new ArrayList<>();
                watchedList.add(watched);
                // The watched conferee is passed directly rather than looked up again through the
                // SDK.
                displayConfereesByScene(watchedList, 3);
                pushConfereesUpdate();
            }

            @Override
            public void onCancelSelectToWatch(Conferee watcher) {
                // While a refresh is pending, further cancels are absorbed into it.
                if (r != null) {
                    return;
                }
                /**
                 * 多个会议可以对某一方进行选看-取消选看，onSelectToWatch和onCancelSelectToWatch一瞬间接收多次，
                 * 导致与会方界面多次刷新。这里延迟一秒后刷新界面，可以使界面只刷新一次。
                 */
                r = () -> {
                    // r is cleared first, so a cancel arriving after this runs schedules a new
                    // refresh. isConfing is checked because the conference may end within the
                    // second.
                    r = null;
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

                // Forced broadcast gets an extra notice toast before the layout changes.
                if(isForciblyBroadcast()){
                    PcToastUtil.Instance().showWithBackGround(R.string.skywalker_on_conf_control_notice, R.drawable.vconf_share_common_background);
                }
                defineScene();
                // Copied because the layout code removes stuffing entries and may insert the share
                // at index 0.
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
                // Self's mute state is re-evaluated too, since a conference-wide mute can change
                // it.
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
                // Applied one second later on the main thread. Only hyperscale conferences take
                // the SDK's number into totalNum and updateTotalSize; every conference in progress
                // refreshes the size read from conf info.
                webRtcHandler.postDelayed(() -> {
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
                if(applicant == null) {
                    return;
                }

                // The dialog receives only the applicant's E164 and the display name from
                // getTerminalName.
                StructureSimpleUser simpleUser = new StructureSimpleUser();

                simpleUser.e164 = applicant.getE164();
                simpleUser.name = getTerminalName(applicant);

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
                // Cloud-record events are ignored without record permission.
                if (!RecordConfManager.hasRecordPermission()) {
                    return;
                }

                // When the local record state already says recording, nothing is fetched;
                // otherwise the record list is fetched to catch up.
                if(!RecordConfManager.isRecording()) {
                    getRecordInfo();
                }

            }

            @Override
            public void onRecordClosed() {
                if(!RecordConfManager.hasRecordPermission()) {
                    return;
                }

                // Skipped when RecordConfManager is already in its default state, as after
                // stopRecordConf reset it, so a stop this client made is not announced twice.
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

                // Syncs only when local state is not already paused.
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

    private void pushOnlineConfereeJoined(WebRtcManager.Conferee conferee, boolean needRefreshSelectedConfereeDisplay) {
        // Queued for the presenter-change toast check before any other handling.
        holdConfereeForPresenterChanged(conferee);
        // A composited conferee switches the scene with a toast chosen by forced broadcast; any
        // other conferee takes the normal join path.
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
        // A share conferee arriving while self is sharing ends self's share.
        if (screenSharing && conferee.isVirtualAssStreamConferee()) {
            stopScreenShare();
        }
    }

    private void pushOnlineConfereeLeft(WebRtcManager.Conferee conferee) {
        // The scene is recomputed before the refresh so the layout uses the new scene.
        if (conferee.isScenesCompositedConferee()) {
            defineScene();
        }
        confereeLeftRefresh(conferee);
    }

    /**
     * 与会方静音状态变化；自己静音时同步录音状态
     */
    final void confereesMuteStateChanged(WebRtcManager.Conferee conferee) {
        // For self, mute maps directly to RECORD_OFF and unmute to RECORD_ON, whatever request was
        // pending.
        if (conferee != null && conferee.isMyself()) {
            if (conferee.isMuted()) {
                recordState = RECORD_OFF;
                if (!onWebRtcRecordStateListeners.isEmpty()) {
                    for (OnWebRtcRecordStateListener listener : onWebRtcRecordStateListeners) {
                        listener.onRecordOffNtf(true);
                    }
                }
            } else {
                recordState = RECORD_ON;
                if (!onWebRtcRecordStateListeners.isEmpty()) {
                    for (OnWebRtcRecordStateListener listener : onWebRtcRecordStateListeners) {
                        listener.onRecordOnNtf(true);
                    }
                }
            }
        }

        // Update listeners are told for every conferee, including a null one passed by a caller.
        if (!onWebRtcConfereesUpdateListeners.isEmpty()) {
            for (OnWebRtcConfereesUpdateListener listener : onWebRtcConfereesUpdateListeners) {
                listener.onConfereeMuteStateChanged(conferee);
            }
        }
    }

    private void onConfereeJoinedNtf(WebRtcManager.Conferee conferee, boolean needRefreshDisplay) {
        // A null conferee or one without an ID is ignored.
        if (conferee == null || TextUtils.isEmpty(conferee.getId())) {
            return;
        }

        for (OnWebRtcConfereesUpdateListener listener : onWebRtcConfereesUpdateListeners) {
            listener.onConfereeJoin(conferee);
        }
        // An audio conference shows a received share in its own display; a video conference among its conferees.
        if (EmNativeConfType.isAudio(VConferenceManager.nativeConfType))
            confereeToAudioConf(conferee);
        else
            confereeToVideoConf(conferee, needRefreshDisplay);
        // Without a refresh request only listeners and decorations are updated; batch joins pass
        // true for their last conferee only.
        if (needRefreshDisplay) {
            pushConfereesUpdate();
            pushConfereesWithViewersSize();
        }
    }

    /**
     * In an audio conference only a share conferee matters: a full-screen display is built for it,
     * then reception starts.
     */
    private void confereeToAudioConf(WebRtcManager.Conferee conferee) {
        if (conferee.isVirtualAssStreamConferee()) {
            setRecShareDisplay(conferee);
            assStreamStart();
        }
    }

    private void confereeToVideoConf(WebRtcManager.Conferee conferee, boolean needRefreshDisplay) {
        // Decorations are set on each join, before any layout uses the conferee.
        initConfAllDecorations(application, conferee);
        // A share arriving in the default scene clears the pin, so setFullSmallScreenFilter puts
        // the share on full screen instead of keeping the pinned conferee there.
        if (scene == SCENE_DEFAULT && conferee.isVirtualAssStreamConferee() && attentionConferee != null) {
            setAttentionConferee(null);
        }
        if (needRefreshDisplay) {
            displayConfereesByScene(3);
        }
        // Reception is started after layout, so the share is already placed when the receive-share
        // listener is told.
        if (conferee.isVirtualAssStreamConferee()) {
            assStreamStart();
        }
    }
    public int getTotalNum() {
        if(webRtcConfInfo!=null
                &&webRtcConfInfo.confInfo!=null){
            // Refreshed from conf info during a conference; outside one the cached value is
            // returned.
            totalNum=webRtcConfInfo.getAllConfereesNum();
        }
        KLog.p("totalNum=%s",totalNum);
        return totalNum;
    }

    /**
     * The size comes from conf info, 0 without a conference.
     */
    private void pushConfereesWithViewersSize() {
        if (onWebRtcConfereesUpdateListeners.isEmpty()) {
            return;
        }

        int size = getAllConfereesSize();
        for (OnWebRtcConfereesUpdateListener listener : onWebRtcConfereesUpdateListeners) {
            listener.onConfereesWithViewersSize(size);
        }
    }


    /**
     * Builds the sorted list once and gives the same list to every listener; nothing is built when
     * no listener is registered.
     */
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
     * Priority: a composited conferee, then members of a composited scene, then a
     * selected-to-watch conferee, else the default scene. setScene clears the pin only on a real
     * change.
     */
    private void defineScene() {
        if (webRtcManager.findScenesCompositedConferee() != null) {
            setScene(SCENE_COMPOSITED);
        } else if (!webRtcManager.findConfereesInCompositedScene().isEmpty()) {
            setScene(SCENE_BROADCAST_COMPOSITE);
        }  else if (webRtcManager.findSelectedToWatchConferee() != null) {
            setScene(SCENE_BROADCAST_ONE);
        }else {
            setScene(SCENE_DEFAULT);
        }
    }


    /**
     * 接收媒体统计信息
     */
    private void addRecvStatistics(Statistics recvStatistics, WebRtcManager.Conferee conferee, boolean bMixAudio, List<RecvStatistics> recvStatisticsList) {
        // Entries are matched by conferee ID; a conferee without statistics adds no rows.
        Statistics.ConfereeRelated confereeRelated = Iterables.find(recvStatistics.confereeRelated, (confereeRelated1) -> {
            return confereeRelated1 != null && conferee.getId().equals(confereeRelated1.confereeId);
        }, null);

        if (confereeRelated != null) {
            String confereeName = getTerminalName(conferee);
            // A share conferee is labelled with a format string around its terminal name; a
            // composited conferee gets a fixed label.
            if (conferee.isVirtualAssStreamConferee()) {
                confereeName = application.getString(com.dallalix.truetouch.sky.R.string.skywalker_logo_share, confereeName);
            } else if (conferee.isScenesCompositedConferee()) {
                confereeName = application.getString(com.dallalix.truetouch.sky.R.string.skywalker_composite_screen);
            }
            // Skipped when mixed audio is reported, since that row already covers received audio.
            if (!bMixAudio) {
                Statistics.AudioInfo audioInfo = confereeRelated.audioInfo;
                if (audioInfo != null) {
                    recvStatisticsList.add(new RecvStatistics(confereeName, 0, filterCodeFormat(audioInfo.encodeFormat), audioInfo.bitrate, audioInfo.realtimeLostRate, audioInfo.packetsLost, audioInfo.packetsReceived));
                }
            }
            Statistics.VideoInfo videoInfo = confereeRelated.videoInfo;
            if (videoInfo != null) {
                recvStatisticsList.add(new RecvStatistics(confereeName, 1, filterCodeFormat(videoInfo.encodeFormat), videoInfo.width, videoInfo.height, videoInfo.framerate, videoInfo.bitrate, videoInfo.framesReceived, videoInfo.realtimeLostRate, videoInfo.packetsLost, videoInfo.packetsReceived));
                // The receive-loss toast applies only to the full-screen conferee, with the same
                // thresholds as the send toast but its own 30-second spacing.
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
     * Empty strings and the literal unknown are both turned into null.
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

        // Every registered conference-info listener receives the flag.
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
        // Ignored without a conference or a state.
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
        // A viewer, or strategy None or Custom, gets SPEAK_ALLOW when already a speaker and
        // SPEAK_IDLE otherwise; every other case gets SPEAK_NO_SCENE.
        if (selfIsViewer()
                || audioMixStrategy == AudioMixStrategy.None
                || audioMixStrategy == AudioMixStrategy.Custom) {
            speakState = selfIsSpeaker() ? SPEAK_ALLOW : SPEAK_IDLE;
        } else {
            speakState = SPEAK_NO_SCENE;
        }

        for (OnWebRtcApplyToSpeakListener onWebRtcApplyToSpeakListener : onWebRtcApplyToSpeakListeners) {
            onWebRtcApplyToSpeakListener.onApplyToSpeakState(speakState);
        }
    }

    //没有发言场景
    private void speakSceneNtfWithoutNoScene() {
        // Recomputes the speak state from webRtcConfInfo, so a conference must be set up. With
        // automatic mixing only a hyperscale viewer may apply.
        if (webRtcConfInfo.getAudioMixStrategy() != AudioMixStrategy.None
                && webRtcConfInfo.getAudioMixStrategy() != AudioMixStrategy.Custom) {
            if (webRtcConfInfo.isHyperscale() && selfIsViewer()) {
                speakState = SPEAK_IDLE;
            } else {
                speakState = SPEAK_NO_SCENE;
            }
        } else if (webRtcConfInfo.isHyperscale()) {
            // Under None or Custom in hyperscale, a non-speaker non-viewer who is already applying
            // keeps SPEAK_ING.
            if (selfIsViewer()) {//若主动观看转播，则可以轮训
                speakState = SPEAK_IDLE;
            } else if (selfIsSpeaker()) {//指定了发言人，则转播后可以直接发言
                speakState = SPEAK_ALLOW;
            }else{
                //未转播用户，申请后不应该修改状态为可以轮训
                if(speakState != SPEAK_ING){
                    speakState = SPEAK_IDLE;
                }
            }
        } else {
            // Outside hyperscale the result depends only on whether self is a speaker.
            speakState = selfIsSpeaker() ? SPEAK_ALLOW : SPEAK_IDLE;
        }

        // Listeners are told even when the value did not change.
        for (OnWebRtcApplyToSpeakListener onWebRtcApplyToSpeakListener : onWebRtcApplyToSpeakListeners) {
            onWebRtcApplyToSpeakListener.onApplyToSpeakState(speakState);
        }
    }

    public void createNormalConf(String moid, String confName, int duration, boolean bAudio, boolean bHighDefinition, boolean enableDC, List<TMtAddr> tMtAddrList, boolean bHide, String passwd) {
        if (isMainThread()) {
            createNormalConfRaw(moid, confName, duration, bAudio, bHighDefinition, enableDC, tMtAddrList, bHide, passwd);
        } else {
            webRtcHandler.post(() -> {
                createNormalConfRaw(moid, confName, duration, bAudio, bHighDefinition, enableDC, tMtAddrList, bHide, passwd);
            });
        }
    }

    /**
     * Needs a finished login. Builds the member list from the address list: E164 entries other
     * than the login number, and alias entries; empty names and other address types are skipped.
     * The login number goes in separately as the first member argument.
     */
    private void createNormalConfRaw(String moid, String confName, int duration, boolean bAudio, boolean bHighDefinition, boolean enableDC, List<TMtAddr> tMtAddrList, boolean bHide, String passwd) {
        KLog.tp("WebRtcTest", 2,"createNormalConfRaw==" + moid + "==" + confName + "==" + duration + "==" + bAudio + "==" + bHighDefinition + "==" + enableDC + "==" + (tMtAddrList == null ? 0 : tMtAddrList.size()) + "==" + bHide + "==" + (TextUtils.isEmpty(passwd) ? "" : "******") + "==" + webRtcState + " --> WebRtcSDK");
        if (webRtcState != SUCCEEDED) {
            return;
        }

        List<ConfMemberInfo> parts = new ArrayList<>();
        if (tMtAddrList != null) {
            for (TMtAddr participant : tMtAddrList) {
                String achAlias = participant.achAlias;
                if (!TextUtils.isEmpty(achAlias)) {
                    switch (participant.emAddrType) {
                        case emAddrE164:
                            // The logged-in terminal is skipped so it is not also invited as an
                            // ordinary member.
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

    /**
     * Needs a finished login; only the virtual conference ID is passed, the other fields get fixed
     * empty values.
     */
    private void createVirtualConfRaw(String moid, String virtualConfId) {
        KLog.tp("WebRtcTest", 2,"createVirtualConfRaw==" + moid + "==" + virtualConfId + "==" + webRtcState + " --> WebRtcSDK");
        if (webRtcState != SUCCEEDED) {
            return;
        }
        createNormalOrVirtualConf(new CreateConfPara(new ConfMemberInfo(loginE164, null), "", 0, false, false, false, virtualConfId));
    }

    public void meetingConvokeInAdvance(StartBookedConfPara startBookedConfPara) {
        postToMainThread(() -> {
            // Set before the request, so cancelConfProcess can flag a cancel while the request
            // runs.
            confState = CONF_CREATING;
            webRtcManager.startBookedConf(startBookedConfPara, new LoginSessionRListener() {
                @Override
                public void onArrive(boolean success) {
                    // A failed arrival clears a pending cancel and resets the state to CONF_NONE.
                    if (!success) {
                        cancelConfCreating = false;
                        confState = CONF_NONE;
                    }
                }

                @Override
                public void onSuccess(Object result) {
                    // A cancel made while creating turns success into a no-op and resets the
                    // state.
                    if (cancelConfCreating) {
                        cancelConfCreating = false;
                        confState = CONF_NONE;
                        return;
                    }

                    if (result == null) {
                        return;
                    }

                    if (result instanceof CreateConfResult) {
                        // The booked conference is then joined by its number, which sets
                        // CONF_JOINING.
                        makeCallConf(new JoinConfPara(((CreateConfResult) result).confE164, false, true), null);
                    }
                }

                @Override
                public void onFailed(int errorStatus, Object reserved) {
                    // result false is passed for 103 and 112, which get their own toasts here;
                    // other codes pass true.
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
        // Set before the request, like meetingConvokeInAdvance, so a cancel during creation is
        // seen on success.
        confState = CONF_CREATING;
        webRtcManager.createConf(createConfPara, new LoginSessionRListener() {
            @Override
            public void onArrive(boolean success) {
                if (!success) {
                    cancelConfCreating = false;
                    confState = CONF_NONE;
                }
            }

            @Override
            public void onSuccess(Object resp) {
                if (cancelConfCreating) {
                    cancelConfCreating = false;
                    confState = CONF_NONE;
                    return;
                }

                if (resp instanceof CreateConfResult) {
                    // The creator's password is forwarded to the join, so a protected conference
                    // does not prompt its creator.
                    makeCallConf(new JoinConfPara(((CreateConfResult) resp).confE164, false, true, createConfPara.passwd), null);
                }
            }

            @Override
            public void onFailed(int errorStatus, Object reserved) {
                // Same as meetingConvokeInAdvance, plus code 134 with its own toast.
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
            // Sets CONF_JOINING and replaces confSession before calling; MakeCallResListener
            // receives that session and the CONFERENCE mode.
            confState = CONF_JOINING;

            if (confSession != null) {
                KLog.p(3, "Previous conf session %s does not finish yet!", confSession);
                setLifecycleState(confSession, Lifecycle.State.DESTROYED);
            }
            confSession = ConfSession.newInstance();

            webRtcManager.makeCall(new CallPara(new ConfMemberInfo(e164, alias), bAudio, confName), new MakeCallResListener(MakeCallResListener.CONF_MODE.CONFERENCE, confSession) {
                @Override
                public void onArrive(boolean success) {
                    // A failed arrival is reported through handleConfError like any other failure.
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
                    // SDK codes map to end reasons; 0 and 1 share one, 8 and 43 share one, and any
                    // other code ends as Fail_Unkown.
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

    /**
     * Only CONF_ING counts; creating and joining return false.
     */
    public boolean isConfing() {
        return getConfState() == CONF_ING;
    }


    //关闭视频会议
    public void cancelConfProcess() {
        // Cancels according to phase. While creating, only cancelConfCreating is set and the
        // create callback honours it on success. While joining or in a conference, the SDK is
        // called.
        KLog.tp("WebRtcTest", "cancelConfProcess: " + confState);
        switch (confState) {
            case CONF_CREATING:
                cancelConfCreating = true;
                break;
            case CONF_JOINING:
                cancelJoinConf();
                break;
            case CONF_ING:
                quitConfNormal();
                break;
            default:
                break;
        }
    }

    public void quitConfNormal() {
        quitConf(HangupConfReason.Normal);
    }

    /**
     * Ignored once the conference has started. Otherwise local state is cleared before the SDK
     * cancel, so the UI leaves at once.
     */
    public void cancelJoinConf() {
        postToMainThread(() -> {
            KLog.tp("WebRtcTest", 2, "cancelJoinConf==" + isConfing() + " --> WebRtcSDK");
            if (isConfing()) {
                return;
            }
            doQuitConf(false, false);
            webRtcManager.cancelJoinConf();
        });
    }

    public void quitConf(HangupConfReason reason) {
        postToMainThread(() -> {
            KLog.tp("WebRtcTest", 2, "quitConf==" + confState + " --> WebRtcSDK");
            // Self's share is stopped before teardown.
            if (screenSharing) {
                stopScreenShare();
            }
            // Local teardown happens before the quit request, so the UI leaves without waiting for
            // the SDK.
            doQuitConf(true, false);
            webRtcManager.quitConf(new ConfSessionRListener() {
                @Override
                public void onArrive(boolean bSuccess) {
                    // The session is destroyed when the request arrives, whatever the outcome.
                    setLifecycleState(confSession, Lifecycle.State.DESTROYED);
                    confSession = null;
                }

                @Override
                public void onFailed(int errorType, Object errObj) {
                    // Only one failure code shows a toast.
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
            // Only a presenter in CONF_ING ends the conference; everyone else gets nothing.
            boolean isPresenter = selfIsPresenter();
            KLog.tp("WebRtcTest", 2, "endConf==" + confState + "==" + isPresenter + " --> WebRtcSDK");
            if (isConfing() && isPresenter) {
                if (screenSharing) {
                    stopScreenShare();
                }
                // Teardown, the delayed toast and session destruction all precede the SDK call, so
                // the callback's destroy usually finds confSession null, which setLifecycleState
                // ignores.
                doQuitConf(true, false);
                endConfTip();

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
        // The toast is shown 500 ms later on the main thread.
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
        // Nothing happens once a conference is running.
        if (isConfing()) {
            return;
        }

        // judgeConfState true marks the call link as rejected.
        webRtcManager.declineInvitation(null);
        cancelConf(-1, true);
    }

    final void cancelConf(int errorCode, boolean judgeConfState) {
        // The toast set depends on isTrueLinkWebRtcApp; the same code can show different text in
        // each branch. Codes without a case, such as -1, show nothing.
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
                    // 129 and 130 share one message with the code inserted.
                    PcToastUtil.Instance().showCustomShortToast(
                            application.getString(R.string.skywalker_operate_failed, errorCode));
                    break;
                default:
                    break;
            }
        }
        // Only callers passing true mark the current call link as rejected.
        if (judgeConfState && VConferenceManager.currTMtCallLinkSate != null) {
            VConferenceManager.currTMtCallLinkSate.emCallDisReason = EmMtCallDisReason.emDisconnect_Rejected;
        }
        // hasConnected false: teardown for a conference that never started.
        doQuitConf(false, false);
    }

    public void acceptInvitation(boolean bAudio) {
        postToMainThread(() -> {
            KLog.tp("WebRtcTest", 2, "acceptInvitationRaw==" + bAudio + "==" + confState + " --> WebRtcSDK");
            // Ignored while a conference is already running.
            if (isConfing()) {
                return;
            }

            confState = CONF_JOINING;

            // An unfinished session is destroyed before the new one is created.
            if (confSession != null) {
                KLog.p(3, "Previous conf session %s does not finish yet!", confSession);
                setLifecycleState(confSession, Lifecycle.State.DESTROYED);
            }

            confSession = ConfSession.newInstance();

            webRtcManager.acceptInvitation(new AcceptInvitationPara(bAudio), new ConfSessionRListener() {
                @Override
                public void onSuccess(Object obj) {
                    // The SDK callbacks are posted to the main thread explicitly, unlike the other
                    // join paths.
                    postToMainThread(() -> {
                        confState = CONF_ING;
                        // As for the other ways in, the entered conference is set up from its info.
                        if (obj != null) confSuccess((ConfInfo) obj);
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
                        // Timeout is reported as 104, which shows the join-failed toast outside
                        // the isTrueLinkWebRtcApp branch.
                        cancelConf(104, true);
                    });
                }
            });
        });
    }

    public WebRtcConfInfo getConfInfo() {
        return webRtcConfInfo;
    }

    /**
     * True only in a conference whose conf bitrate reads 64.
     */
    public boolean is64KbpsConf() {
        return isConfing() && webRtcConfInfo != null && webRtcConfInfo.getConfBitrate() == 64;
    }

    /**
     * Read from conf info, 0 without a conference.
     */
    public int getAllConfereesSize() {
        return null == webRtcConfInfo ? 0 : webRtcConfInfo.getAllConfereesNum();
    }

    /**
     * Moves speaker applicants to the front in their relative order, but only when self is
     * presenter; others get plain order. Example for a presenter: [A, B(applicant), C,
     * D(applicant)] becomes [B, D, A, C].
     */
    public List<Conferee> getSortedConferees() {
        List<Conferee> confereeList = new ArrayList<>(getConferees(true, false));
        List<Conferee> applicantList = new ArrayList<>();
        ListIterator<Conferee> iter = confereeList.listIterator();
        // The role is read once, before the loop.
        boolean isPt = selfIsPresenter();
        while (iter.hasNext()) {
            Conferee next = iter.next();
            if (isPt && next.isSpeakerApplicant()) {
                applicantList.add(next);
                iter.remove();
            }
        }
        confereeList.addAll(0, applicantList);
        return confereeList;
    }

    public List<Conferee> getSortedActiveConfereeList(boolean includeSelf) {
        // Mixed-hyperscale viewers use a different filter code; the other two codes are passed
        // unchanged in both cases.
        int preferType = 18;
        if (selfIsMixHyperscaleViewer()) {
            preferType = 2;
        }

        // Copied so the applicant moves below do not touch the SDK's list.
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
        // Self goes first, ahead of applicants, when includeSelf is true.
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
        // Only a presenter can extend; others return silently. Success shows nothing here, and
        // failure and timeout show the same toast.
        if (!selfIsPresenter()) {
            return;
        }
        webRtcManager.prolongConf(delayMinute, new ConfSessionRListener() {
            @Override
            public void onFailed(int errType, Object errObj) {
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
                    // After the conference ends, the arrival is ignored.
                    if (confSession == null) {
                        return;
                    }

                    // The wrapper is rebuilt from the SDK's current info, so fields set by change
                    // events are replaced by the new ConfInfo values.
                    webRtcConfInfo = new WebRtcConfInfo(webRtcManager.getConfInfo());
                    if (onWebRtcScreensListener == null) {
                        return;
                    }

                    // Pushes a grid of all conferees except the share and self directly to the
                    // listener, without updating the stored grid list.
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
            // A null listener is ignored; releasing is done with releaseOnWebRtcScreensListener.
            if (null == onWebRtcScreensListener) {
                return;
            }

            this.onWebRtcScreensListener = onWebRtcScreensListener;
            if (!isConfing()) {
                return;
            }
            // A new screen UI turns the camera back on if it was turned off when the previous one
            // was released.
            recoverCameraState();
            // The current layout is replayed so a new screen does not wait for the next change.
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
            // The camera is turned off for any release during a conference while it is on, even
            // when the listener passed is not the current one.
            if (isConfing() && isCameraEnabled()) {
                setCameraEnable(false);
                isConfOutSetStaticPic = true;
            }
            // Only the current listener can be cleared, so a late release from an old screen does
            // not remove a newer one.
            if (onWebRtcScreensListener != this.onWebRtcScreensListener) {
                return;
            }
            this.onWebRtcScreensListener = null;
        });
    }

    public void addOnWebRtcConfereesUpdateListener(OnWebRtcConfereesUpdateListener onWebRtcConfereesUpdateListener) {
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
            // On registration the listener receives the sorted list, the total size, the applicant
            // count when self is presenter, and each conferee's mute state.
            onWebRtcConfereesUpdateListener.onConfereesUpdate(getSortedConferees());
            onWebRtcConfereesUpdateListener.onConfereesWithViewersSize(getAllConfereesSize());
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

    /**
     * Null listeners are ignored; duplicates are not filtered.
     */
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

    /**
     * A null listener is ignored; clearing uses the release method.
     */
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
            this.onWebRtcConfManSMSListener = null;
        } else {
            webRtcHandler.post(() -> {
                this.onWebRtcConfManSMSListener = null;
            });
        }
    }

    /**
     * A null listener is ignored; clearing uses the release method.
     */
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

    /**
     * The new listener is told at once whether the attention control shows for the current full
     * screen.
     */
    public void setOnWebRtcAttentionListener(OnWebRtcAttentionListener attentionListener) {
        KLog.tp("WebRtcTest", 2, "setOnWebRtcAttentionListener: " + attentionListener);

        postToMainThread(() -> {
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
                // Self's ID is replayed immediately; nothing is sent when self is not found.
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
        // Nothing is sent when self or the listener is null.
        if (selfConferee != null && listener != null) {
            if (selfConferee.isPresenter()) {
                listener.onID(ID_PRESENTER);
            } else if (selfConferee.isAudience()) {
                listener.onID(ID_VIEWER);
            } else {
                listener.onID(ID_NORMAL);
            }
        }
    }





    public void releaseOnWebRtcSelfIDListener(OnWebRtcSelfIDListener onWebRtcSelfIDListener){
        KLog.tp("WebRtcTest", 2, "releaseOnWebRtcSelfIDListener: " + onWebRtcSelfIDListener);
        if(isMainThread()) {
            if (onWebRtcSelfIDListener != null) {
                onWebRtcSelfIDListeners.remove(onWebRtcSelfIDListener);
            }
        }else {
            webRtcHandler.post(() -> {if(onWebRtcSelfIDListener!= null){onWebRtcSelfIDListeners.remove(onWebRtcSelfIDListener);}});

        }
    }

    /**
     * Null is ignored, so only releaseOnWebRtcApplyChairListener clears the stored listener.
     */
    public void setOnWebRtcApplyChairListener(OnWebRtcApplyChairListener onWebRtcApplyChairListener){
        KLog.tp("WebRtcTest", 2, "setOnWebRtcApplyChairListener: " + onWebRtcApplyChairListener);
        postToMainThread(() -> {if(onWebRtcApplyChairListener!= null) {this.onWebRtcApplyChairListener = onWebRtcApplyChairListener;}});
    }

    public void releaseOnWebRtcApplyChairListener() {
        KLog.tp("WebRtcTest", 2, "releaseOnWebRtcApplyChairListener");
        postToMainThread(() -> this.onWebRtcApplyChairListener = null);
    }



    public boolean selfIsPresenter() {
        WebRtcManager.Conferee myself = webRtcManager.findMyself();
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

    /**
     * webRtcConfInfo is read only after self is found to be audience, so this needs a conference
     * set up when self is audience.
     */
    public boolean selfIsMixHyperscaleViewer() {
        WebRtcManager.Conferee myself = webRtcManager.findMyself();
        return myself != null && myself.isAudience() && !webRtcConfInfo.isPureRtc();
    }

    /**
     * 与会者是否不可见了：
     * 与会者已离线；或当前会议包含百兆级规模的会议、且自己是观众，
     * 除了MCU、辅流虚拟会场与自己，会场列表不应见到其他与会者。
     */
    private boolean confereeIsUnvisible(WebRtcManager.Conferee conferee) {
        // Offline conferees are always hidden; the hyperscale filter hides more only for a
        // mixed-hyperscale viewer.
        return conferee.isOffline() || confereeIsUnVisibleOnMixHyperscale(conferee);
    }

    private boolean confereeIsUnVisibleOnMixHyperscale(WebRtcManager.Conferee conferee) {
        return selfIsMixHyperscaleViewer() && !conferee.isMyself() && !conferee.isMCU() && !conferee.isVirtualAssStreamConferee();
    }

    public void addOnWebRtcConfInfoChangedListener(OnWebRtcConfInfoChangedListener onWebRtcConfInfoChangedListener) {
        KLog.tp("WebRtcTest", 2, "addOnWebRtcConfInfoChangedListener: " + onWebRtcConfInfoChangedListener);
        if (isMainThread()){
            if (onWebRtcConfInfoChangedListener != null) {
                onWebRtcConfInfoChangedListeners.add(onWebRtcConfInfoChangedListener);
                // On registration the listener gets watermark and mute state, and the duration
                // when a conference exists.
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

    /**
     * False without a conference.
     */
    public boolean isWatermark() {
        return webRtcConfInfo != null && webRtcConfInfo.isWatermarkEnabled();
    }

    public void toggleWatermark() {
        if (isMainThread()) toggleWatermarkRaw();
        else webRtcHandler.post(this::toggleWatermarkRaw);
    }
    /**
     * Only a presenter can toggle. The current value is read before the request, and listeners
     * receive the flipped value only on success.
     */
    private void toggleWatermarkRaw() {
        boolean selfIsPresenter = selfIsPresenter();
        boolean watermark = isWatermark();
        KLog.tp("WebRtcTest", 2, "toggleWatermarkRaw==" + selfIsPresenter + "==" + watermark + " --> WebRtcSDK");
        if(!selfIsPresenter) {
            return;
        }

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
        // The display is replayed only during a conference and only when one exists.
        if (!isConfing()) {
            return;
        }
        if (recShareDisplay != null) {
            onWebRtcRecShareDisplayListener.onReceiveShare(recShareDisplay);
        }
    }

    public void releaseOnWebRtcRecShareDisplayListener(OnWebRtcRecShareDisplayListener onWebRtcRecShareDisplayListener){
        if (isMainThread())
            releaseOnWebRtcRecShareDisplayListenerRaw(onWebRtcRecShareDisplayListener);
        else
            webRtcHandler.post(() -> releaseOnWebRtcRecShareDisplayListenerRaw(onWebRtcRecShareDisplayListener));
    }
    private void releaseOnWebRtcRecShareDisplayListenerRaw(OnWebRtcRecShareDisplayListener onWebRtcRecShareDisplayListener) {
        KLog.tp("WebRtcTest", 2, "releaseOnWebRtcRecShareDisplayListenerRaw: " + onWebRtcRecShareDisplayListener);
        // Only the current listener can be released. On release the share display's view is
        // detached from its parent so a new screen can attach it.
        if (onWebRtcRecShareDisplayListener != this.onWebRtcRecShareDisplayListener) return;
        this.onWebRtcRecShareDisplayListener = null;
        if (recShareDisplay != null){
            removeFromParent(recShareDisplay);
        }
    }

    /**
     * Display is used as a View; nothing happens when its parent is not a ViewGroup.
     */
    public static void removeFromParent(WebRtcManager.Display d){
        if(d.getParent() instanceof ViewGroup){
            ((ViewGroup) d.getParent()).removeView(d);
        }
    }




    public void giveUpVerifyConfPassword(){
        // Returns at once when no password prompt is pending.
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
            // Without a pending prompt nothing is sent. Success closes the prompt through the call
            // layer; the wrong-password error reopens the prompt flag and informs the password
            // screen when it is in front; other errors and timeouts do nothing.
            passwordChecker.check(password, new ConfSessionRListener() {

                @Override
                public void onSuccess(Object rspContent) {
                    VconfMtcCallback.confPwdSuccess();
                }

                // 仅错误码101时通知密码界面校验未通过
                @Override
                public void onFailed(int err, Object data) {
                    switch (err) {
                        case WebRtcManager.ERR_WRONG_PASSWORD:
                            FragmentActivity activity = AppGlobal.getCurrActivity();
                            if(activity instanceof VConfPasswordUI){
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
                // The current speak state is replayed to the new listener.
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
                    // On that code it asks the current presenter instead, without a result
                    // listener.
                    webRtcManager.askPresenterToApplyBePresenter(null);
                }
            }

            @Override
            public void onTimeout() {

            }
        }));
    }
    private void holdConfereeForPresenterChanged(WebRtcManager.Conferee conferee) {
        // Share conferees, stuffing slots and composited conferees are never queued, so they never
        // suppress a presenter toast.
        if(conferee.isVirtualAssStreamConferee()
                || conferee.isSceneCompositeStuffing() //视频混屏填充位
                || conferee.isScenesCompositedConferee()) {//双回传合成会场
            return;
        }

        // Newest first at the head; each post of r removes one entry from the tail about 100 ms
        // later.
        confereesForPresenterChanged.offerFirst(conferee);
        webRtcHandler.postDelayed(r, 100L);
    }
    private void clearConfereesForPresenterChanged(){
        // All queued removals are cancelled before the queue is emptied, so none run against the
        // next conference.
        webRtcHandler.removeCallbacks(r);
        confereesForPresenterChanged.clear();
    }
    /**
     * Self becoming presenter rebroadcasts self's ID and shows a toast. Another presenter gets a
     * named toast, unless that conferee joined within about 100 ms, and closes the apply-list
     * dialog. Both paths then recompute the speak state and refresh the list.
     */
    final void presenterChangedRefresh(WebRtcManager.Conferee newPresenter){
        KLog.p("presenter changed to %s", newPresenter==null?"null":newPresenter.toString());
        boolean myselfNewPresenter = false;
        if(newPresenter != null && newPresenter.isMyself()){
            myselfNewPresenter = true;
        }

        if(myselfNewPresenter){
            for (OnWebRtcSelfIDListener listener : onWebRtcSelfIDListeners) {
                onSelfIDNtf(newPresenter, listener);
            }
            WebRtcToast.getInstance(application).centerShow(application.getString(R.string.skywalker_transfer_ntf));
        }else{
            if(newPresenter != null){
                // Uses Deque.contains, so the check matches by equals on the recently joined
                // conferees.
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


    public void applyToSpeak(){
        if (isMainThread()) applyToSpeakRaw();
        else webRtcHandler.post(this::applyToSpeakRaw);
    }
    private void applyToSpeakRaw(){
        // Applying only starts from SPEAK_IDLE; any other state logs and returns.
        if (speakState != SPEAK_IDLE) {
            KLog.tp("WebRtcTest", 4, "applyToSpeakRaw failed!");
            return;
        }

        // SPEAK_ING is set and broadcast before the request, so the UI shows a pending application
        // at once.
        speakState = SPEAK_ING;
        for (OnWebRtcApplyToSpeakListener listener : onWebRtcApplyToSpeakListeners) {
            listener.onApplyToSpeakState(speakState);
        }

        webRtcManager.applyToSpeak(new ConfSessionRListener() {
            @Override
            public void onSuccess(Object rspContent) {
                KLog.tp("WebRtcTest", 2, "onSuccess: " + speakState);
                // Each callback checks for SPEAK_ING first, so a state change made meanwhile, for
                // example by speakSceneNtfWithoutNoScene, wins over a late reply.
                if (speakState != SPEAK_ING) return;

                // Strategy None or Custom allows speaking afterward; other strategies show no
                // speak scene.
                if (webRtcConfInfo.getAudioMixStrategy() == AudioMixStrategy.None ||
                        webRtcConfInfo.getAudioMixStrategy() == AudioMixStrategy.Custom) {
                    speakState = SPEAK_ALLOW;
                }else {
                    speakState = SPEAK_NO_SCENE;
                }
                // An approved application unmutes self.
                setMute(false);
                for (OnWebRtcApplyToSpeakListener listener : onWebRtcApplyToSpeakListeners) {
                    listener.onApplyToSpeakState(speakState);
                    listener.onApplyToSpeakNtf(true);
                }
            }

            @Override
            public void onFailed(int err, Object data) {
                KLog.tp("WebRtcTest", 2, "onFailed: " + speakState);
                // Failure and timeout both return to SPEAK_IDLE and report false.
                if (speakState != SPEAK_ING) return;

                speakState = SPEAK_IDLE;
                for (OnWebRtcApplyToSpeakListener listener : onWebRtcApplyToSpeakListeners) {
                    listener.onApplyToSpeakState(speakState);
                    listener.onApplyToSpeakNtf(false);
                }
            }

            @Override
            public void onTimeout() {

                KLog.tp("WebRtcTest", 2, "onTimeout: " + speakState);
                if (speakState != SPEAK_ING) return;

                speakState = SPEAK_IDLE;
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

        // Approval refreshes the list only after the SDK confirms; a decline refreshes at once
        // without waiting.
        if (agree) {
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
        // Returns a copy, so callers may change it freely.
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

        // The number is tracked before the request, so getCallingE164s includes it while the
        // invite is pending.
        mCallingE164s.add(e164);


        webRtcManager.inviteToJoinConf(e164, new ConfSessionRListener(){
            @Override
            public void onSuccess(Object rspContent) {
                // The success payload is cast to a conferee and goes through the normal join
                // notice with a layout refresh.
                WebRtcManager.Conferee conferee = (WebRtcManager.Conferee)rspContent;
                onConfereeJoinedNtf(conferee, true);
            }

            @Override
            public void onFailed(int err, Object data) {
                KLog.p("TAG666 E164=%s", e164);
                // Removal uses the same string passed in, so only that entry is removed.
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

    public List<String> getCallingE164s() {
        return mCallingE164s;
    }

    public interface OnWebRtcMuteOtherListener {
        void onMuteOther(String conferee, boolean bMute);
    }

    /**
     * 请求WebRtcSDK设置视频是否启用
     */
    public void setVideoEnable(boolean enable) {
        // Forwards the flag to the SDK on the main thread; no result is reported.
        if (isMainThread()) webRtcManager.setVideoEnable(enable);
        else webRtcHandler.post(() -> webRtcManager.setVideoEnable(enable));
    }

    /**
     * 终端业务层向webrtc注册SpeakStateListener
     */
    public void addOnWebRtcSpeakStateListener(OnWebRtcSpeakStateListener listener) {
        // Null listeners are ignored; duplicates are not filtered.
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
     * False when self is not found.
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
        // Success pushes the requested value to every speak-state listener; failure and timeout do
        // nothing.
        webRtcManager.setSilence(enable, new ConfSessionRListener() {
            @Override
            public void onSuccess(Object result) {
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

    /**
     * A null listener is ignored; nothing is replayed on registration.
     */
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

    private void toggleRecordStateRaw() {
        // Posts once more even when already on the main thread, so the toggle always runs in a
        // later loop pass.
        webRtcHandler.post(() -> {
            KLog.tp("WebRtcTest", 2, "toggleRecordStateRaw==" + recordState + " --> WebRtcSDK");
            switch (recordState) {
                case RECORD_IDLE:
                    // From RECORD_IDLE nothing is sent to the SDK; the state is synced with the
                    // SDK's mute flag and listeners are told.
                    recordState = webRtcManager.isMuted() ? RECORD_OFF : RECORD_ON;
                    //录像与本地保持一致
                    if (recordState == RECORD_OFF) {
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
                // RECORD_ON and RECORD_OFF request the opposite mute, recording the direction
                // first so setMuteNtf can report it.
                case RECORD_ON:
                    muteReqState = MUTE_REQ_TRUE;
                    doSetMute(true);
                    break;
                case RECORD_OFF:
                    muteReqState = MUTE_REQ_FALSE;
                    doSetMute(false);
                    break;
                // RECORD_FORBIDED only moves to RECORD_APPLYING and tells listeners;
                // RECORD_APPLYING has no case and does nothing.
                case RECORD_FORBIDED:
                    recordState = RECORD_APPLYING;
                    if (!onWebRtcRecordStateListeners.isEmpty()) {
                        for (OnWebRtcRecordStateListener listener : onWebRtcRecordStateListeners) {
                            listener.onRecordApplyingRsp();
                        }
                    }
                    break;
            }
        });
    }

    public void setMute(boolean enable) {
        if (isMainThread()) {
            setMuteRaw(enable);
        } else {
            webRtcHandler.post(() -> setMuteRaw(enable));
        }
    }

    private void setMuteRaw(boolean isMute) {
        KLog.tp("WebRtcTest", 2, "setMuteRaw==" + recordState + "==" + isMute + " --> WebRtcSDK");
        switch (recordState) {
            // From RECORD_IDLE any request is sent and remembered.
            case RECORD_IDLE:
                muteReqState = isMute ? MUTE_REQ_TRUE : MUTE_REQ_FALSE;
                doSetMute(isMute);
                break;
            // In RECORD_ON an unmute is already satisfied, so listeners are only told again
            // without an SDK call.
            case RECORD_ON:
                if (isMute) {
                    muteReqState = MUTE_REQ_TRUE;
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
            // In RECORD_OFF a mute is already satisfied and only re-notified; an unmute is sent.
            case RECORD_OFF:
                if (isMute) {
                    if (!onWebRtcRecordStateListeners.isEmpty()) {
                        for (OnWebRtcRecordStateListener listener : onWebRtcRecordStateListeners) {
                            listener.onRecordOffNtf(true);
                        }
                    }
                    pushMyMuteStateChanged();
                } else {
                    muteReqState = MUTE_REQ_FALSE;
                    doSetMute(false);
                }
                break;

        }
    }

    /**
     * Self is fetched once for all listeners; nothing is fetched when none are registered.
     */
    private void pushMyMuteStateChanged() {
        if (!onWebRtcConfereesUpdateListeners.isEmpty()) {
            WebRtcManager.Conferee conferee = getMyselfConferee();
            for (OnWebRtcConfereesUpdateListener listener : onWebRtcConfereesUpdateListeners) {
                listener.onConfereeMuteStateChanged(conferee);
            }
        }
    }

    /**
     * Every outcome goes through setMuteNtf; failure and timeout both report false.
     */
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

    private void setMuteNtf(boolean success) {
        switch (recordState) {
            case RECORD_IDLE:
                // From RECORD_IDLE an unmute request moves to RECORD_ON only on success, but
                // listeners hear the result either way.
                if (muteReqState == MUTE_REQ_FALSE) {
                    if (success) recordState = RECORD_ON;
                    if (!onWebRtcRecordStateListeners.isEmpty()) {
                        for (OnWebRtcRecordStateListener listener : onWebRtcRecordStateListeners) {
                            listener.onRecordOnNtf(success);
                        }
                    }
                } else if (muteReqState == MUTE_REQ_TRUE) {
                    if (success) recordState = RECORD_OFF;
                    if (!onWebRtcRecordStateListeners.isEmpty()) {
                        for (OnWebRtcRecordStateListener listener : onWebRtcRecordStateListeners) {
                            listener.onRecordOffNtf(success);
                        }
                    }
                    muteReqState = MUTE_REQ_IDLE;
                }
                break;
            case RECORD_ON:
                break;
            case RECORD_OFF:
                // Example: in RECORD_OFF after setMuteRaw(false), muteReqState is MUTE_REQ_FALSE;
                // success moves to RECORD_ON and reports onRecordOnNtf(true), then the default
                // branch resets the request and pushes self's mute state.
                if (muteReqState == MUTE_REQ_FALSE) {
                    if (success) recordState = RECORD_ON;
                    if (!onWebRtcRecordStateListeners.isEmpty()) {
                        for (OnWebRtcRecordStateListener listener : onWebRtcRecordStateListeners) {
                            listener.onRecordOnNtf(success);
                        }
                    }
                }
                // fall through
            default:
                muteReqState = MUTE_REQ_IDLE;
                pushMyMuteStateChanged();
                return;
        }
        // Reached only from states 0 and 1. State 0 clears muteReqState after notifying for
        // muteReqState 1 inside its case, so a mute result from state 0 is reported once.
        if (muteReqState == MUTE_REQ_TRUE) {
            if (success) recordState = RECORD_OFF;
            if (!onWebRtcRecordStateListeners.isEmpty()) {
                for (OnWebRtcRecordStateListener listener : onWebRtcRecordStateListeners) {
                    listener.onRecordOffNtf(success);
                }
            }
        }
        muteReqState = MUTE_REQ_IDLE;
        pushMyMuteStateChanged();
    }

    /**
     * RECORD_FORBIDED and RECORD_APPLYING count as muted as well.
     */
    public boolean isMute() {
        return recordState == RECORD_OFF || recordState == RECORD_FORBIDED || recordState == RECORD_APPLYING;
    }

    public boolean isRecord() {
        return recordState == RECORD_ON;
    }


    public void setMuteOther(String e164, boolean bMute, OnWebRtcMuteOtherListener muteListener) {
        if (isMainThread()) {
            setMuteOtherRaw(e164, bMute, muteListener);
        } else webRtcHandler.post(() -> setMuteOtherRaw(e164, bMute, muteListener));
    }

    private void setMuteOtherRaw(String e164, boolean bMute, OnWebRtcMuteOtherListener muteListener) {
        KLog.tp("WebRtcTest", 2, "setMuteOtherRaw==" + e164 + "==" + bMute + " --> WebRtcSDK");
        // Only a presenter can mute others.
        if (!selfIsPresenter()) {
            return;
        }
        webRtcManager.setMuteOther(e164, bMute, new ConfSessionRListener() {
            @Override
            public void onSuccess(Object result) {
                if (muteListener != null) {
                    muteListener.onMuteOther(e164, bMute);
                }
                // The conferee is looked up again by E164 as a Normal conferee so listeners see
                // its current state.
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

    public void toggleConfMute() {
        // Always posted, even from the main thread. Only a presenter can toggle, and the current
        // state is read when the post runs.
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
     * False without a conference or a mute state.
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
     * Clears the phoning flag in the SDK, then turns the camera off through setCameraEnable.
     */
    public void closeCameraWithoutPhoning() {
        KLog.tp("WebRtcTest", 2, "closeCameraWithoutPhoning --> WebRtcSDK");
        if (isMainThread()) webRtcManager.setPhoning(false);
        else webRtcHandler.post(() -> webRtcManager.setPhoning(false));
        setCameraEnable(false);
    }

    public void setPhoning(boolean isPhoning) {
        KLog.tp("WebRtcTest", 2, "setPhoning==" + isPhoning + "  --> WebRtcSDK");
        if (isPhoning) {
            setCameraEnable(false);
        } else {
            // When the call ends the camera follows the saved preference, with true as its
            // default.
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
     * Runs only when the flag was set by releaseOnWebRtcScreensListener; the flag is cleared even
     * if the camera was already on.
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
        // Permitted without a conference. Nobody never permits; KeynoteSpeaker permits only the
        // keynote speaker, or anyone while self is unknown; every other strategy permits.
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
        // Ignored outside a conference. Results go to the listener passed in, not to the
        // registered send-share list.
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
        // Unlike most setters, null is accepted here and clears the listener.
        KLog.tp("WebRtcTest", 2, "setOnReceiveShareListener");
        if (isMainThread()) {
            this.onWebRtcReceiveShareListener = onReceiveShareListener;
        } else webRtcHandler.post(() -> onWebRtcReceiveShareListener = onReceiveShareListener);
    }

    public void releaseOnReceiveShareListener(OnWebRtcReceiveShareListener listener) {
        KLog.tp("WebRtcTest", 2, "releaseOnReceiveShareListener");
        if (isMainThread()) {
            // Only the current listener can be released.
            if (listener != onWebRtcReceiveShareListener) return;
            onWebRtcReceiveShareListener = null;
        } else webRtcHandler.post(() -> {
            if (listener != onWebRtcReceiveShareListener) return;
            onWebRtcReceiveShareListener = null;
        });
    }//共享状态：非共享false、共享true

    public boolean screenSharing() {
        return screenSharing;
    }

    public String getMyAssConfereeId() {

        return webRtcManager.myAssConfereeId();

    }
    public boolean assReceiving() {

        // True while the SDK reports a share conferee being received.
        return webRtcManager.findAssConferee() == null?false:true;

    }
    public void startScreenShare(Intent data){
        // Ignored outside a conference. The request's callbacks are empty; right after issuing it
        // the code tells send-share listeners, sets screenSharing and starts the float-button
        // service.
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

    public void stopScreenShare() {
        // The flag is cleared on the calling thread before the post, so screenSharing() reads
        // false before the SDK stop runs.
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

    public void addOnWebRtcSendShareListener(OnWebRtcSendShareListener l) {
        KLog.tp("WebRtcTest", 1, "addOnWebRtcSendShareListener: " + l, new Object[0]);
        if (isMainThread()) {
            if (l != null) {
                onWebRtcSendShareListeners.add(l);
                // A listener added while sharing is told at once.
                if (screenSharing) {
                    l.onStartSuccessed();
                }
            }
        } else {
            webRtcHandler.post(() -> {
                if (l != null) {
                    onWebRtcSendShareListeners.add(l);
                    if (screenSharing) {
                        l.onStartSuccessed();
                    }
                }
            });
        }
    }

    public void removeOnWebRtcSendShareListener(OnWebRtcSendShareListener l) {
        KLog.tp("WebRtcTest", 1, "removeOnWebRtcSendShareListener: " + l, new Object[0]);
        if (isMainThread()) {
            if (l != null) {
                onWebRtcSendShareListeners.remove(l);
            }
        } else {
            webRtcHandler.post(() -> {
                if (l != null) {
                    onWebRtcSendShareListeners.remove(l);
                }
            });
        }
    }

    public void addOnWebRtcCloudRecordListener(OnWebRtcCloudRecordListener l) {
        KLog.tp("WebRtcTest", 2, "addOnWebRtcCloudRecordListener: " + l, new Object[0]);
        // Null listeners are ignored; add and remove run on the main thread.
        postToMainThread(() -> {
            if (l != null) {
                onWebRtcCloudRecordListeners.add(l);
            }
        });
    }

    public void releaseOnWebRtcCloudRecordListener(OnWebRtcCloudRecordListener l) {
        KLog.tp("WebRtcTest", 2, "releaseOnWebRtcCloudRecordListener： " + l, new Object[0]);
        postToMainThread(() -> {
            if (l != null) {
                onWebRtcCloudRecordListeners.remove(l);
            }
        });
    }

    public void addOnWebRtcBookConfListener(OnWebRtcBookConfListener l) {
        KLog.tp("WebRtcTest", 2, "setOnWebRtcBookConfListener: " + l, new Object[0]);
        postToMainThread(() -> {
            if (l != null) {
                onWebRtcBookConfListeners.add(l);
            }
        });
    }

    public void releaseOnWebRtcBookConfListener(OnWebRtcBookConfListener l) {
        KLog.tp("WebRtcTest", 2, "releaseOnWebRtcBookConfListener", new Object[0]);
        postToMainThread(() -> {
            if (l != null) {
                onWebRtcBookConfListeners.remove(l);
            }
        });
    }

    private void setRecShareDisplay(final Conferee recShareConferee) {
        // A null conferee clears the display, and the listener then receives null.
        Display display = null;
        if (recShareConferee != null) {
            display = webRtcManager.createDisplay(Display.Type.FULLSCREEN);
            display.setConferee(recShareConferee);
        }
        recShareDisplay = display;
        if (onWebRtcRecShareDisplayListener != null) {
            onWebRtcRecShareDisplayListener.onReceiveShare(recShareDisplay);
        }
    }

    public void addOnWebRtcConfListener(OnWebRtcConfListener l) {
        KLog.tp("WebRtcTest", 1, "addOnWebRtcConfListener: " + l, new Object[0]);
        postToMainThread(() -> {
            if (l != null) {
                onWebRtcConfListeners.add(l);
                // A listener added during a conference gets onCreate at once.
                if (isConfing()) {
                    l.onCreate();
                }
            }
        });
    }

    public void removeOnWebRtcConfListener(OnWebRtcConfListener l) {
        KLog.tp("WebRtcTest", 1, "removeOnWebRtcConfListener: " + l, new Object[0]);
        if (isMainThread()) {
            if (l != null) {
                onWebRtcConfListeners.remove(l);
            }
        } else {
            webRtcHandler.post(() -> {
                if (l != null) {
                    onWebRtcConfListeners.remove(l);
                }
            });
        }
    }

    /**
     * @brief 添加显示logo
     */
    private void addDisplayLogo(Conferee conferee) {
        // Ignored for null, for a conferee that already has text with its own ID, and for
        // composited conferees.
        if (null == conferee) {
            return;
        }
        if (null != conferee.getTextDeco(conferee.getId())) {
            return;
        }
        if (conferee.isScenesCompositedConferee()) {        // 跳过多画面合成
            return;
        }
        // 8415 / 16 is 525.9375; adding 0.5 and truncating rounds it to 526.
        int marginLeft = (int) (8415 / 16.0F + 0.5F);

        String info = "";

        // A share conferee is labelled with its sender's name when the sender is found, else with
        // its own terminal name.
        if (conferee.isVirtualAssStreamConferee()) {
            Conferee sender = findAssStreamSender(true);
            if (null == sender) {
                info = getTerminalName(conferee);
            } else {
                info = application.getString(R.string.skywalker_logo_share,getTerminalName(sender));
            }
        }else{
            info = getTerminalName(conferee);
        }
        TextDecoration textDecoration =
                new TextDecoration(conferee.getId(),
                        info,
                        24,
                        0xFFFFFFFF,
                        935,
                        marginLeft,
                        conferee.isVirtualAssStreamConferee() ? 6 : 30,
                        8,
                        2,
                        Integer.MIN_VALUE,
                        true);
        textDecoration.setPortraitMetrics(36, 1080, 1920, conferee.isVirtualAssStreamConferee()? 9 : 54, 6, 2);
        textDecoration.setLabel(true);
        conferee.addText(textDecoration);
        KLog.tp("WebRtcTest", 2, "addDisplayLogo==" + conferee.getId() + "==" + VConferenceManager.mIsLogoVisible + " --> WebRtcSDK", new Object[0]);
        // Whether the label shows follows VConferenceManager.mIsLogoVisible at the time of adding.
        conferee.setDecoEnable(conferee.getId(), VConferenceManager.mIsLogoVisible);
    }

    public Conferee findAssStreamSender(boolean excludeMyself) {
        return webRtcManager.findAssStreamSender(true);
    }

    /**
     * 依次取别名、邮箱名、E164号作为终端名称
     */
    public static String getTerminalName(Conferee conferee) {
        if (null == conferee) {
            return "";
        }
        // For self the stored login alias and email are used instead of the conferee's fields.
        String alias = conferee.isMyself() ? getInstance().alias : conferee.getAlias();
        if (!TextUtils.isEmpty(alias)) {
            return alias;
        }
        String email = conferee.isMyself() ? getInstance().email : conferee.getEmail();
        if (!TextUtils.isEmpty(email)) {
            // The part before the at sign is used: abc@host gives abc.
            return email.contains("@") ? email.substring(0, email.indexOf("@")) : email;
        }
        String e164 = conferee.getE164();
        if (!TextUtils.isEmpty(e164)) {
            return e164;
        }
        return "";
    }

    /**
     * The default scene pins the small-screen conferee through setFullScreenAttentionConferee,
     * which lays out again. Single-watch and composited scenes swap the two slots directly without
     * a pin. A broadcast composite does nothing.
     */
    public void smallScreenConferee2Attention() {
        postToMainThread(() -> {
            switch (scene) {
                case SCENE_DEFAULT:
                    if (smallScreenConferee != null) {
                        setFullScreenAttentionConferee(smallScreenConferee);
                    }
                    break;
                case SCENE_BROADCAST_ONE:
                case SCENE_SELECTED_TO_WATCH:
                case SCENE_COMPOSITED:
                    setFullSmallScreen(smallScreenConferee, fullScreenConferee);
                    break;
            }
        });
    }

    /**
     * @brief  设置全屏显示空间和主流会场
     */
    public void setFullScreenAttentionConferee(final Conferee conferee) {
        postToMainThread(() -> {
            // Needs both slots filled; otherwise nothing changes.
            if (fullScreenConferee == null || smallScreenConferee == null) {
                return;
            }

            if (scene == SCENE_BROADCAST_COMPOSITE) {
                return;
            }

            // 空会场、本地会场
            if(null == conferee || conferee.isMyself()){
                return;
            }

            // A share conferee, or any non-default scene, clears the pin instead of setting it; a
            // full and small re-layout follows in every case.
            if (conferee.isVirtualAssStreamConferee()
                    || scene == SCENE_BROADCAST_ONE
                    || scene == SCENE_SELECTED_TO_WATCH
                    || scene == SCENE_COMPOSITED) {
                setAttentionConferee(null); // 不能关注辅流会场和全屏辅流的滤掉
            } else {
                setAttentionConferee(conferee);
            }

            displayConfereesByScene(FILTER_FULLSMALL);
        });
    }

    /**
     * Only sets the field; callers lay out again when needed.
     */
    private void setAttentionConferee(Conferee conferee) {
        this.attentionConferee = conferee;
    }

    /**
     * The pin is cleared only on an actual scene change.
     */
    private void setScene(int scene){
        if (this.scene == scene) {
            return;
        }

        this.scene = scene;
        setAttentionConferee(null);
    }

    /**
     * @brief  带关注标记切换主流全屏视频会场
     */
    public void toggleFullScreenAttention() {
        postToMainThread(() -> {
            // With a slot empty, the attention control is hidden and nothing else changes.
            if (fullScreenConferee == null || smallScreenConferee == null) {
                if (onWebRtcAttentionListener != null) {
                    onWebRtcAttentionListener.onFullScreenAttention(false,false);
                }
                return;
            }
            // Pressing on a pinned full screen unpins it and lays out again.
            if(fullScreenConferee == attentionConferee){    // 取消关注
                setAttentionConferee(null);
                displayConfereesByScene(FILTER_FULLSMALL);
                WebRtcToast.getInstance(application).centerShow(application.getString(R.string.skywalker_no_attent_tip));
            }else{  // 带关注标记切换主流全屏视频会场
                // Otherwise the full-screen conferee is pinned when it is not self, not a share
                // and the scene is default; it is already on full screen, so no re-layout follows.
                if (!fullScreenConferee.isMyself()
                        && !fullScreenConferee.isVirtualAssStreamConferee()
                        && scene == SCENE_DEFAULT) {
                    setAttentionConferee(fullScreenConferee);
                    if (onWebRtcAttentionListener != null) {
                        onWebRtcAttentionListener.onFullScreenAttention(true, true);
                    }
                    WebRtcToast.getInstance(application).centerShow(application.getString(R.string.skywalker_attented_tip));
                }
            }
        });
    }

    /**
     * The control shows only when both slots are filled, the full screen is not self or a share,
     * and the scene is default; the second flag says whether that conferee is pinned.
     */
    private void showFullScreenAttention(){
        if (onWebRtcAttentionListener == null) {
            return;
        }
        if (fullScreenConferee == null || smallScreenConferee == null) {
            onWebRtcAttentionListener.onFullScreenAttention(false,false);
        }else {
            if (!fullScreenConferee.isMyself()
                    && !fullScreenConferee.isVirtualAssStreamConferee()
                    && scene == SCENE_DEFAULT) {
                onWebRtcAttentionListener.onFullScreenAttention(true, fullScreenConferee == attentionConferee);
            } else {
                onWebRtcAttentionListener.onFullScreenAttention(false, false);
            }
        }
    }

    /**
     * @brief  获取终端速率
     */
    public int getTerminalBitrate(){
        // -1 without a conference.
        KLog.tp("WebRtcTest", 2, "getTerminalBitrate==" + (webRtcConfInfo==null?"null":webRtcConfInfo.terminalBitrate) + " <-- WebRtcSDK", new Object[0]);
        return webRtcConfInfo==null? -1 : webRtcConfInfo.terminalBitrate;
    }

    private void initConfAllDecorations(Context context, Conferee conferee){
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 stores two bytes per pixel and no alpha, half the memory of ARGB_8888, for these
        // decoration bitmaps.
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        // 音频入会装饰
        setAudioTerminalDecoration(conferee,
                BitmapFactory.decodeResource(context.getResources(), R.drawable.skywalker_conf_audio_join, options),
                context.getResources().getColor(R.color.skywalker_black_1A));

        // 电话接入装饰
        setDialInConfereeDecoration(conferee,
                BitmapFactory.decodeResource(context.getResources(), R.drawable.skywalker_conf_dial_join, options),
                context.getResources().getColor(R.color.skywalker_black_1A));

        // 发送辅流装饰
        setSendingAssStreamDecoration(conferee, BitmapFactory.decodeResource(context.getResources(),R.drawable.skywalker_share_down, options));

        // 通话中装饰
        setPhoningDecoration(conferee,
                BitmapFactory.decodeResource(context.getResources(), R.drawable.skywalker_conf_phoning, options),
                context.getResources().getColor(R.color.skywalker_black_1A));

        // 异步获取头像
        PortraitIconAsyncTask.execute(conferee, bitmap -> {
            // 关闭摄像头装饰
            setCameraDisabledDecoration(conferee, bitmap,
                    TruetouchApplication.getContext().getResources().getColor(R.color.skywalker_black_1A));
        });
    }

    /**
     * Full-frame decorations are all given at 1920 by 1080 with the background color passed in.
     */
    private static void setAudioTerminalDecoration(Conferee conferee, Bitmap src, int bkgColor){
        conferee.setAudioConfereeDecoration(src, 1920, 1080, bkgColor);
    }
    private static void setDialInConfereeDecoration(Conferee conferee, Bitmap src, int bkgColor){
        conferee.setDialInConfereeDecoration(src, 1920, 1080, bkgColor);
    }
    private static void setCameraDisabledDecoration(Conferee conferee, Bitmap src, int bkgColor){
        conferee.setCameraDisabledDecoration(src, 1920, 1080, bkgColor);
    }
    private static void setSendingAssStreamDecoration(Conferee conferee, Bitmap src){
        conferee.setSendingAssStreamDecoration(src);
    }
    private static void setRecvingAssStreamDecoration(Conferee conferee, Bitmap src, int bkgColor){
        conferee.setRecvingAssStreamDecoration(src, 1920, 1080, bkgColor);
    }
    private static void setPhoningDecoration(Conferee conferee, Bitmap src, int bkgColor){
        conferee.setPhoningDeco(src, 1920, 1080, bkgColor);
    }
    private static void setVoiceActivatedDecoration(int strokeWidth, int color){
        Conferee.setVoiceActivatedDecoration(strokeWidth, color);
    }

    /**
     * @return 判断当前应用是否WebRtc专业版
     */
    public static boolean isWebRtcPro() {
        // isWebRtcConf and isWebRtcPro return the same value.
        return TruetouchApplication.getApplication().isWebRtcApp();
    }

    /**
     * @return 判断当前会议类型是否WebRtc会议
     */
    public static boolean isWebRtcConf() {
        return isWebRtcPro();
    }

    /**判断当前线程是否为主线程*/
    private static boolean isMainThread() {
        // myLooper is null on a thread without a looper, which never equals the main looper, so
        // such threads count as background.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public void changePresenter(String e164, String userName){
        if (isMainThread()) {
            changePresenterRaw(e164, userName);
        } else {
            webRtcHandler.post(() -> changePresenterRaw(e164, userName));
        }
    }

    /**
     * Only a presenter can transfer. Success re-sorts the grid and rebroadcasts self's new ID;
     * error 120 shows a toast naming the target; other errors show nothing.
     */
    private void changePresenterRaw(String e164, String userName){
        if (!selfIsPresenter()) {   //非主席无需转让
            return;
        }

        webRtcManager.changePresenter(e164, new ConfSessionRListener() {
            @Override
            public void onSuccess(Object data) {
                displayConfereesByScene(FILTER_GRID);  // 重新显示画面
                WebRtcToast.getInstance(application).centerShow(application.getString(R.string.skywalker_transfer_manage_success));
                Conferee myself = webRtcManager.findMyself();
                for (OnWebRtcSelfIDListener l : onWebRtcSelfIDListeners) {
                    onSelfIDNtf(myself, l);
                }
            }

            @Override
            public void onTimeout() {
                WebRtcToast.getInstance(application).centerShow(application.getString(R.string.skywalker_transfer_manage_fail));
            }

            @Override
            public void onFailed(int errorCode, Object errorData) {
                if(errorCode == 120){
                    WebRtcToast.getInstance(application).centerShow(application.getString(R.string.skywalker_transfer_manage_no_conferee, userName));
                }
            }
        });
    }

    public void instructToQuitConf(Conferee conferee) {
        if (null == conferee) {
            return;
        }
        // Addressed by E164; the success toast uses the conferee's alias rather than
        // getTerminalName.
        webRtcHandler.post(() -> webRtcManager.kickOut(conferee.getE164(), new ConfSessionRListener() {
            @Override
            public void onSuccess(Object data) {
                WebRtcToast.getInstance(application).centerShow(application.getString(R.string.skywalker_we_said_goodbye, conferee.getAlias()));
            }

            @Override
            public void onTimeout() {
                WebRtcToast.getInstance(application).centerShow(application.getString(R.string.skywalker_make_you_quit_failed));
            }

            @Override
            public void onFailed(int errorCode, Object errorData) {
                WebRtcToast.getInstance(application).centerShow(application.getString(R.string.skywalker_make_you_quit_failed));
            }
        }));
    }

    /**
     * 会议中有人退出会议、离线等
     */
    final void confereeLeftRefresh(Conferee conferee) {
        // Ignored for null. Clears the sticky and attention choices when they point at the leaver,
        // stops share reception for a share conferee, lays out both screens, and refreshes
        // listeners.
        if (null == conferee) {
            return;
        }

        // Reference comparison, like the other layout checks.
        if (conferee == lastTopPriorityConferee) {
            lastTopPriorityConferee = null;
        }
        if (conferee == attentionConferee) {
            setAttentionConferee(null);
        }
        if (conferee.isVirtualAssStreamConferee()) {
            assStreamStop();
        }
        displayConfereesByScene(3);

        // 通知与会者离开
        for (OnWebRtcConfereesUpdateListener l : onWebRtcConfereesUpdateListeners) {
            // 超大型会议时，不通知与会者离开
            if (!webRtcConfInfo.isHyperscale()) {
                l.onConfereeLeft(conferee);
            }
        }
        // Lists and counts are refreshed even when hyperscale suppresses onConfereeLeft.
        pushConfereesUpdate();
        pushConfereesWithViewersSize();
    }

    public void startRecordConf() {
        // Success stores the recording ID from the payload string, resets the timer and sends
        // onStart(0). Code 128 and other failures show different toasts, and both send onStop.
        webRtcManager.startRecordConf(false, new ConfSessionRListener() {
            @Override
            public void onSuccess(Object data) {
                RecordConfManager.setRecordState(RecordConfManager.RECORD_STATE_RECORDING);
                RecordConfManager.currRecordID = (String) data;
                RecordConfManager.restRecordTime();
                for (OnWebRtcCloudRecordListener listener : onWebRtcCloudRecordListeners) {
                    listener.onStart(0L);
                }
            }

            @Override
            public void onFailed(int code, Object info) {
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
        // Uses the stored recording ID; only success is handled.
        webRtcManager.stopRecordConf(RecordConfManager.currRecordID, new ConfSessionRListener() {
            @Override
            public void onSuccess(Object data) {
                RecordConfManager.rest();
                WebRtcToast.getInstance(application).centerShow(application.getString(R.string.skywalker_cloud_record_finish));
                for (OnWebRtcCloudRecordListener listener : onWebRtcCloudRecordListeners) {
                    listener.onStop();
                }
            }
        });
    }

    public void pauseRecordConf() {
        // Only success is handled; the paused state is stored before listeners are told.
        webRtcManager.pauseRecordConf(RecordConfManager.currRecordID, new ConfSessionRListener() {
            @Override
            public void onSuccess(Object data) {
                RecordConfManager.setRecordState(RecordConfManager.RECORD_STATE_PAUSE);
                for (OnWebRtcCloudRecordListener listener : onWebRtcCloudRecordListeners) {
                    listener.onPause();
                }

            }
        });
    }

    public void resumeRecordConf() {
        // Listeners receive the stored progress so the timer resumes from it.
        webRtcManager.resumeRecordConf(RecordConfManager.currRecordID, new ConfSessionRListener() {
            @Override
            public void onSuccess(Object data) {
                RecordConfManager.setRecordState(RecordConfManager.RECORD_STATE_RECORDING);
                for (OnWebRtcCloudRecordListener listener : onWebRtcCloudRecordListeners) {
                    listener.onStart(RecordConfManager.currProgress);
                }
            }
        });
    }

    public void getRecordInfo() {
        webRtcManager.getRecordList(new ConfSessionRListener() {
            @Override
            public void onSuccess(Object data) {

                // The payload is cast to a list; unknown and live modes are skipped.
                ArrayList<RecordInfo> recordInfoList = (ArrayList<RecordInfo>) data;
                for (RecordInfo recordInfo : recordInfoList) {
                    // The first recording or paused entry wins and ends the loop; entries in other
                    // states are passed over.
                    if (recordInfo.mode == RecordInfo.MODE_UNKNOWN || recordInfo.mode == RecordInfo.MODE_LIVE) {
                        continue;
                    }
                    if (recordInfo.state == RecordInfo.State.Recording) {
                        RecordConfManager.currRecordID = recordInfo.id;
                        RecordConfManager.setRecordState(RecordConfManager.RECORD_STATE_RECORDING);
                        // Progress is the duration multiplied by 1000, so 90 becomes 90000.
                        RecordConfManager.currProgress = recordInfo.duration * 1000;

                        for (OnWebRtcCloudRecordListener listener : onWebRtcCloudRecordListeners) {
                            listener.onUpdate(RecordConfManager.currProgress);
                        }
                        break;
                    } else if (recordInfo.state == RecordInfo.State.Paused) {
                        RecordConfManager.currRecordID = recordInfo.id;
                        RecordConfManager.setRecordState(RecordConfManager.RECORD_STATE_PAUSE);
                        RecordConfManager.currProgress = recordInfo.duration * 1000;

                        for (OnWebRtcCloudRecordListener listener : onWebRtcCloudRecordListeners) {
                            listener.onPause(RecordConfManager.currProgress);
                        }
                        break;
                    }
                }
            }

            @Override
            public void onFailed(int code, Object info) {
            }
        });
    }


    /**
     * 开启上报
     * */
    public void reportCameraMicPhone() {
        webRtcHandler.post(() -> webRtcManager.reportCameraMicPhone(true));
    }

    /**
     * 返回会议是否强制广播
     * */
    public boolean isForciblyBroadcast() {
        // Reads webRtcConfInfo directly, so this needs a conference set up.
        return webRtcConfInfo.isForciblyBroadcast();
    }

    /**
     * 返回会议场景合成类型
     * */
    public ScenesCompositeType getScenesCompositeType() {
        return webRtcConfInfo.getScenesCompositeType();
    }

    // 开始抓包
    public void startCapturePackage(String e164) {
        // The SDK is called only when capture is not already on for that number.
        boolean capturePackage = isCapturePackage(e164);
        KLog.tp("WebRtcTest", 2, "start capture %s package %s", e164, capturePackage);
        if (!capturePackage) {
            webRtcManager.startCapturePackage(e164);
            capturePackageMap.put(e164, true);
        }
    }

    // 停止抓包
    public void stopCapturePackage(String e164) {
        // The SDK is called only when capture is on; the entry is kept with false rather than
        // removed.
        boolean capturePackage = isCapturePackage(e164);
        KLog.tp("WebRtcTest", 2, "stop capture %s package %s", e164, capturePackage);
        if (capturePackage) {
            webRtcManager.stopCapturePackage(e164);
            capturePackageMap.put(e164, false);
        }
    }

    public boolean isCapturePackage(String e164) {
        // A missing entry counts as not capturing.
        Boolean isCapture = capturePackageMap.get(e164);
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
        // Results are shown as fixed toasts posted to the main handler.
        webRtcManager.dumpMem(new IResultListener() {
            @Override
            public void onSuccess(Object data) {
                webRtcHandler.post(() -> WebRtcToast.getInstance(application).centerShow("导出内存成功！"));
            }

            @Override
            public void onFailed(int code, Object info) {
                webRtcHandler.post(() -> WebRtcToast.getInstance(application).centerShow("导出内存失败！"));
            }
        });
    }


    /**
     * Wraps ConfInfo. title, confE164, duration and terminalBitrate are copied at construction and
     * updated by event handlers; the public getters mostly read the wrapped ConfInfo directly, so
     * getTitle returns the ConfInfo title rather than the updated title field.
     */
    public static class WebRtcConfInfo {
        private ConfInfo confInfo;
        private int duration; // 会议的时长
        private String confE164;
        @Deprecated
        private int confBitrate4Convert; // 转换码率
        private int terminalBitrate; // 终端码率.
        private String title; // 会议名

        private WebRtcConfInfo(ConfInfo confInfo) {
            this.confInfo = confInfo;
            this.title = confInfo.title;
            this.confE164 = confInfo.e164;
            this.terminalBitrate = confInfo.terminalBitrate;
            this.duration = confInfo.duration;
        }

        //会议静音状态
        public ConfMuteState getConfMuteState() {
            // A new state object is built on every call from the wrapped flags.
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


    /**
     * One send row: channelType 0 for audio or 1 for video, and vidAssStream true only for self's
     * share video. The audio constructor leaves the video fields at zero.
     */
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

    /**
     * One receive row per channel of a conferee, or of the mixed audio; the audio constructor
     * leaves the video fields at zero.
     */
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
     * Source-retention marker annotations with no members and no value lists, so they document
     * intent only and the compiler checks nothing about the annotated values.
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
}
