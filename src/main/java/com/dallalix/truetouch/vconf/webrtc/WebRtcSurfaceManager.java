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

public class WebRtcSurfaceManager {

    public static final String TAG = "WebRtcTest";
    TruetouchApplication application = TruetouchApplication.getApplication();

    //终端在WebRtc账号列表中的id
    public static final int ID_NORMAL = 0;
    public static final int ID_PRESENTER = 1;
    public static final int ID_VIEWER = 2;

    // 登录结果回调绑定在当前登录会话的生命周期上
    interface LoginSessionRListener extends IResultListener {
        @Override
        default LifecycleOwner getLifecycleOwner() {
            // The owner is read from the singleton each time this is called, so it is whichever
            // login session is current then, not the one that existed when the listener was
            // created.
            return WebRtcSurfaceManager.getInstance().loginSession;
        }
    }

    static class ConfSession implements LifecycleOwner {
        private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
        @Override
        public Lifecycle getLifecycle() {
            return lifecycleRegistry;
        }

        /**
         * A new session starts at CREATED, so observers added to it receive events until it is set
         * to DESTROYED.
         */
        private static ConfSession newInstance() {
            ConfSession confSession = new ConfSession();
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
        private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
        @Override
        public Lifecycle getLifecycle() {
            return lifecycleRegistry;
        }

        /**
         * Same as ConfSession: a new login session starts at CREATED and is moved to DESTROYED on
         * logout, on re-login or when the request does not arrive.
         */
        private static LoginSession newInstance() {
            LoginSession loginSession = new LoginSession();
            loginSession.lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
            return loginSession;
        }

        private LoginSession() {
        }
    }

    public interface OnWebRtcBookConfListener {
        default void onBook(BookConfInfoDetail detail) {}
        default void onBookList(List<BookConf> bookConfList) {}
        default void onFail(int errorCode) {}
        default void onMeetingList(List<BookConf> bookConfList) {}
    }

    public interface OnWebRtcConfListener {
        default void onCreate() {}
        default void onDestroy() {}
    }

    public interface OnWebRtcCloudRecordListener {
        default void onPause() {}
        default void onPause(long seconds) {}
        default void onStart(long seconds) {}
        default void onStop() {}
        default void onUpdate(long seconds) {}
    }

    public interface OnWebRtcApplyToSpeakListener {
        default void onApplyToSpeakNtf(boolean agree) {}
        default void onApplyToSpeakState(int speakState) {}
    }

    public interface OnWebRtcPhoneStateListener {
        default void onHangup() {}
        default void onOffHook() {}
        default void onRinging() {}
    }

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

    public interface OnWebRtcSelfIDListener {
        void onID(int id);
    }

    public interface OnWebRtcAttentionListener {
        default void onFullScreenAttention(boolean visible, boolean attention) {}
    }

    public interface OnWebRtcConfAboutToEndListener {
        void onConfAboutToEnd(int remaining);
    }

    public interface OnWebRtcConfManSMSListener {
        void onConfManSMS(String message);
    }

    public interface OnWebRtcSpeakStateListener {
        void onSpeakState(boolean speaking);
    }

    public interface OnWebRtcRecordStateListener {
        void onRecordApplyingRsp();
        void onRecordForbidedNtf();
        void onRecordOffNtf(boolean flag);
        void onRecordOnNtf(boolean flag);
        void onRecordingNtf(int value);
    }

    public interface OnWebRtcStatsListener {
        default void onRecvStats(List<RecvStatistics> recvStatistics) {}
        default void onSendStats(List<SendStatistics> sendStatistics) {}
        default void onStats(Statistics statistics) {}
    }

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

    public interface OnWebRtcReceiveShareListener {
        void onStart();
        void onStop();
    }

    public interface OnWebRtcSendShareListener {
        default void onStartFailed() {}
        void onStartSuccessed();
        default void onStartTimeOut() {}
        default void onStopSuccessed() {}
    }

    public interface OnWebRtcRecShareDisplayListener {
        void onReceiveShare(WebRtcManager.Display display);
    }

    public interface OnWebRtcScreensListener {
        void onFullSmallScreen(WebRtcManager.Conferee fullScreenConferee, WebRtcManager.Conferee smallScreenConferee);
        void onGridScreens(List<WebRtcManager.Conferee> conferees);
    }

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
    public static final int LOGINING = 1;
    public static final int SUCCEEDED = 2;
    public static final int FAILED = 3;

    public static final int CHANNEL_AUDIO = 0;
    public static final int CHANNEL_VIDEO = 1;

    //录制状态
    private static final int RECORD_IDLE = 0;
    private static final int RECORD_ON = 1;
    private static final int RECORD_OFF = 2;
    private static final int RECORD_FORBIDED = 3;
    private static final int RECORD_APPLYING = 4;

    //会议状态
    //会议中状态（0：会议中无礼让 1：会议中可以礼让 2：会议中正在礼让）
    public static final int SPEAK_NO_SCENE = 0;
    public static final int SPEAK_IDLE = 1;
    public static final int SPEAK_ING = 2;
    public static final int SPEAK_ALLOW = 3;

    //会议中大小屏过滤
    public static final int FILTER_FULLSMALL = 1; //大小屏布局会议成员
    public static final int FILTER_GRID = 2; //平铺布局会议成员

    //会议场景：无（第一次入会），广播单个，广播合成，定制多画面（众生相）
    private static final int SCENE_DEFAULT = 0;
    private static final int SCENE_BROADCAST_ONE = 1;
    private static final int SCENE_BROADCAST_COMPOSITE = 2;
    private static final int SCENE_SELECTED_TO_WATCH = 3; //众生相
    private static final int SCENE_COMPOSITED = 4;

    private static final int MUTE_REQ_IDLE  = -1; //未录制静音/取消静音
    private static final int MUTE_REQ_FALSE = 0; //未录制静音
    private static final int MUTE_REQ_TRUE  = 1; //未录制取消静音

    private String email;
    private String alias;
    private String loginE164;

    private final Deque<WebRtcManager.Conferee> confereesForPresenterChanged = new ArrayDeque<>();
    /**
     * Drops the most recently added conferee from the deque. pollLast returns null on an empty
     * deque, so running it then has no effect.
     */
    private final Runnable r = confereesForPresenterChanged::pollLast;
    private int speakState;

    OnWebRtcApplyChairListener onWebRtcApplyChairListener;

    private WebRtcManager.PasswordChecker passwordChecker;
    WebRtcManager webRtcManager;
    /**
     * Tasks from postToMainThread run on the main looper. login, relogin and logout make their
     * state changes only through it.
     */
    private Handler webRtcHandler = new Handler(Looper.getMainLooper());

    private PhoneStateListener onPhoneStateListener;
    private OnWebRtcRecShareDisplayListener onWebRtcRecShareDisplayListener;
    private OnWebRtcScreensListener onWebRtcScreensListener;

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

    private int callState = -1; //Call的呼叫状态
    private List<OnWebRtcApplyToSpeakListener> onWebRtcApplyToSpeakListeners = new ArrayList<>(); //申请礼让回调
    private List<OnWebRtcCloudRecordListener> onWebRtcCloudRecordListeners = new ArrayList<>();
    List<OnWebRtcBookConfListener> onWebRtcBookConfListeners = new ArrayList<>();
    List<OnWebRtcSendShareListener> onWebRtcSendShareListeners = new ArrayList<>();
    private final List<OnWebRtcConfListener> onWebRtcConfListeners = new ArrayList<>();
    private final Map<String,Boolean> capturePackageMap = new HashMap<>();//阿米微会议录包

    private List<String> mCallingE164s = new ArrayList<>();

    private long joinConfTime;
    private int webRtcState = IDLE;
    private int confState = CONF_NONE;

    private WebRtcManager.Conferee fullScreenConferee;
    private WebRtcManager.Conferee smallScreenConferee;
    private final List<WebRtcManager.Conferee> gridScreenConferees = new ArrayList<>();
    private WebRtcConfInfo webRtcConfInfo;
    private boolean screenSharing;
    private WebRtcManager.Conferee lastTopPriorityConferee;
    private WebRtcManager.Conferee attentionConferee;
    private WebRtcManager.Display recShareDisplay;
    private boolean isConfOutSetStaticPic;
    //取消会议创建
    private boolean cancelConfCreating;

    //录制
    private int recordState = RECORD_IDLE; //录制状态: 0:未录制 1:录制中 2：录制暂停中 3：录制禁止操作   4：发出停止暂停录制请求且未收到响应
    //未录制取消静音
    private int muteReqState = MUTE_REQ_IDLE; // -1:未录制静音/取消静音处于未发起请求的状态；0: 发起请求为false状态；1:发起请求为true状态

    private int scene = SCENE_DEFAULT;

    private int totalNum;

    /** 发送丢包时间 */
    private long sendLostTime;
    /** 接收丢包时间 */
    private long revLostTime;

    LoginSession loginSession;
    ConfSession confSession;


    /**
     * The holder class is loaded on the first getInstance() call, so the singleton is created
     * lazily and only once.
     */
    private static class Singleton {
        private static final WebRtcSurfaceManager INSTANCE = new WebRtcSurfaceManager();
    }

    public static WebRtcSurfaceManager getInstance(){
        return Singleton.INSTANCE;
    }


    /**
     * Creating the singleton also initialises the audio device utility with the application
     * context.
     */
    private WebRtcSurfaceManager() {
        webRtcManager = WebRtcManager.getInstance(application);
        AudioDeviceUtils.INSTANCE.init(application);
    }

    /**
     * Runs the task inline when already on the main thread, otherwise queues it on the main
     * looper. Callers on other threads therefore return before the state has changed.
     */
    private void postToMainThread(Runnable r) {
        if (isMainThread()) {
            r.run();
        } else {
            webRtcHandler.post(r);
        }
    }


    /**
     * Writes the fields directly without going through the main thread, so a login already queued
     * may read either the old or the new values.
     */
    public void setAccountInfo(String alias, String email) {
        KLog.tp(TAG, 2, "setAccountInfo==" + alias + "==" + email);
        this.alias = alias;
        this.email = email;
    }

    /**
     * loginE164 stays null until a login with a number has passed the empty check, so before that
     * this call does nothing.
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

            // With judgeState true, a login already in progress or succeeded is kept, and the new
            // arguments are ignored.
            if(judgeState && (webRtcState == LOGINING || webRtcState == SUCCEEDED))
                return;

            // When called from the main thread, logout() runs inline through postToMainThread, so
            // webRtcState is already IDLE and the old session is destroyed before the checks below
            // continue.
            if (!judgeState && (webRtcState == LOGINING || webRtcState == SUCCEEDED)) {
                logout();
            }

            // The empty check comes after the forced logout, so login(false) with an empty number
            // still logs out and leaves the state IDLE.
            if (TextUtils.isEmpty(e164))
                return;

            // Destroying the previous session moves its lifecycle to DESTROYED, which ends the
            // callbacks scoped to it before a new session replaces it.
            if (loginSession != null) {
                KLog.p(3, "Previous login session %s does not finish yet!", loginSession);
                setLifecycleState(loginSession, Lifecycle.State.DESTROYED);
            }
            // The session must exist before webRtcManager.login is called, because the result
            // listener resolves its owner from this field.
            loginSession = LoginSession.newInstance();

            webRtcState = LOGINING;
            postWebRtcState(LOGINING);
            loginE164 = e164;

            WebRtcSurfaceManager.this.alias = alias;
            WebRtcSurfaceManager.this.email = email;

            webRtcManager.login(new Account(loginE164, WebRtcSurfaceManager.this.alias, WebRtcSurfaceManager.this.email), new LoginSessionRListener() {
                @Override
                public void onArrive(boolean succeed) {
                    // When the request does not arrive, the current session is destroyed and
                    // cleared. onFailed and onTimeout only report FAILED and leave the session
                    // set.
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



    public void relogin(String e164, String alias, String email) {
        postToMainThread(()->{
            KLog.tp(TAG, 2, "relogin==" + e164 + "==" + alias + "==" + email + "==" + webRtcState + " --> WebRtcSDK");

            if (TextUtils.isEmpty(e164))
                return;

            // Unlike login(), relogin has no judgeState check and no logout, and it reports
            // LOGINING before the old session is destroyed.
            webRtcState = LOGINING;
            postWebRtcState(LOGINING);

            loginE164 = e164;
            WebRtcSurfaceManager.this.alias = alias;
            WebRtcSurfaceManager.this.email = email;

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

    final void loginOnSuccess() {
        loginResult(SUCCEEDED);
        // The current login session is passed as lifecycle owner, so these notification listeners
        // are tied to this session and end when logout or a new login destroys it.
        webRtcManager.addNtfListener(loginSession, new WebRtcManager.LoginStateChangedListener() {

            @Override
            public void onDisconnected(int reason) {
                // The conference is quit here only when isConfing() is false; the state is
                // reported as FAILED in both cases.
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

            @Override
            @Deprecated
            public void onLoginStateChanged(int reason) {
                // The deprecated callback is treated the same as a disconnect.
                onDisconnected(reason);
            }
        }, new WebRtcManager.ConvokingConfListener() {
            @Override
            public void onInvite(ConfInvitationInfo invitation) {
                // The flag is set before callComing is called.
                VConferenceManager.isCallIncomVconf = true;
                VconfMtcCallback.callComing(WebRtcBeanConvert.convert2TMtCallLinkSate(invitation));
            }

            @Override
            public void onCancel(int reason) {
                // The reason is passed on together with the flag true.
                cancelConf(reason, true);
            }
        });
    }

    public void setVconfVisible(boolean bVisible) {
        //此处没有业务回调，为VConf SDK设置可视化状态；
        webRtcManager.setConfVisibility(bVisible, null);
    }

    /**
     * A null owner is only logged. The cast requires the owner's lifecycle to be a
     * LifecycleRegistry, which holds for ConfSession and LoginSession.
     */
    final void setLifecycleState(LifecycleOwner lifecycleOwner, Lifecycle.State newState) {
        if (lifecycleOwner == null) {
            KLog.tp(TAG, 4, "try set to %s , but lifecycleOwner is null!", newState);
            return;
        }
        LifecycleRegistry lifecycleRegistry = (LifecycleRegistry) lifecycleOwner.getLifecycle();
        Lifecycle.State oldState = lifecycleOwner.getLifecycle().getCurrentState();
        KLog.tp(TAG, 2, "switch Lifecycle state of %s from %s to %s"
                , StringHelper.substringAfterLast(lifecycleOwner.toString(), "."), oldState, newState);
        lifecycleRegistry.setCurrentState(newState);
    }

    public void logout() {
        postToMainThread(()-> {
            KLog.tp(TAG, 2, "logout==" + loginE164 + "==" + webRtcState + " --> WebRtcSDK");
            // Logout passes no result listener, and the local state is reset at once without
            // waiting for the SDK.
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
        // The two flags select one of four filter values. Mix hyperscale viewers use a separate
        // set of four, and the second argument is the same in all eight calls.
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

    public int getConfereeSize(int... filter){
        List<WebRtcManager.Conferee> conferees = webRtcManager.getConferees(filter);
        // This assumes the SDK never returns null. An empty vararg is passed through as an empty
        // array.
        int size = conferees.size();
        KLog.p("getConfereeSize=%s", size);
        return size;
    }

    public WebRtcManager.Conferee getMyselfConferee(){
        List<WebRtcManager.Conferee> list = webRtcManager.getConferees(1);
        // Returns null when the SDK gives null or an empty list; otherwise it returns only the
        // first entry.
        if(list != null && list.size() > 0)
            return list.get(0);
        else
            return null;
    }

    //通知未入会的成员
    private void ntfConfereesNotJoinedYet() {
        // Only the presenter is told about conferees who have not joined; for anyone else this
        // does nothing.
        if(selfIsPresenter()) {
            for(WebRtcSurfaceManager.OnWebRtcConfereesUpdateListener listener : onWebRtcConfereesUpdateListeners)
                listener.onConfereesNotJoin();
        }
    }

    public List<WebRtcManager.Conferee> getConfereesNotJoinedYet() {
        return webRtcManager.getConferees(2, 131072);
    }

    public WebRtcManager.Conferee getSelectedToWatchConferee() {
        return webRtcManager.findSelectedToWatchConferee();
    }

    // 按场景显示成员
    final void displayConfereesByScene(int filterType) {
        // SCENE_DEFAULT passes null, but every other scene passes a list that may be empty. A
        // scene value outside these cases displays nothing.
        switch (scene){
            case SCENE_DEFAULT:
                //无联席主席功能无广播
                displayConfereesByScene(null, filterType);
            break;
            case SCENE_BROADCAST_ONE:
            case SCENE_SELECTED_TO_WATCH:{//选看与广播显示相同//有联席主席功能 广播单个成员
                List<WebRtcManager.Conferee> cs = new ArrayList<>();
                WebRtcManager.Conferee c = getSelectedToWatchConferee();
                if(c != null)
                    cs.add(c);
                displayConfereesByScene(cs, filterType);
            }
            break;
            case SCENE_BROADCAST_COMPOSITE: {//广播合成(多画面方式下进行场景广播合成 仅在支持场景合成的平台支持)
                // The result is copied into a new list so the display step never receives null and
                // does not share the SDK's list.
                List<WebRtcManager.Conferee> cs = webRtcManager.findConfereesInCompositedScene();
                List<WebRtcManager.Conferee> xxx = new ArrayList<>();
                if(cs != null && !cs.isEmpty())
                    xxx.addAll(cs);
                displayConfereesByScene(xxx, filterType);
            }
            break;
            case SCENE_COMPOSITED: {//场景合成----本终端选看一个其他会场，但其他会场多画面合成后送给本终端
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

}
