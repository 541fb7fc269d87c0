package com.dallalix.truetouch.vconf.webrtc;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import com.dallalix.kdv.mt.mtapi.calback.vconf.VconfMtcCallback;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.content.ClientAccountInformation;
import com.dallalix.truetouch.meeting.controller.MeetingDetailActivity;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.controller.VConfPasswordUI;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.vconf.sdk.amulet.IResultListener;
import com.dallalix.vconf.sdk.log.KLog;
import com.dallalix.vconf.sdk.webrtc.RtcConfig;
import com.dallalix.vconf.sdk.webrtc.WebRtcManager;
import com.dallalix.vconf.sdk.webrtc.bean.BookConf;
import com.dallalix.vconf.sdk.webrtc.bean.BookConfInfo;
import com.dallalix.vconf.sdk.webrtc.bean.BookConfInfoDetail;
import com.dallalix.vconf.sdk.webrtc.bean.BookConfPara;
import com.dallalix.vconf.sdk.webrtc.bean.ConfInfo;
import com.dallalix.vconf.sdk.webrtc.bean.JoinConfPara;
import com.dallalix.vconf.sdk.webrtc.bean.PersonalConfPara;
import com.pc.utils.android.sys.ActivityUtils;
import com.pc.utils.toast.PcToastUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * Web Rtc的UI管理者 <br/>
 * Web Rtc的实时状态，是通过这个类来管理的 <br/>
 *
 */
public class WebRtcSurfaceManager {

    private Handler webRtcHandler = new Handler(Looper.getMainLooper());

    WebRtcManager webRtcManager = WebRtcManager.getInstance(application);

    private WebRtcManager.PasswordChecker passwordChecker;
    private List<OnStateListener> onStateListeners = new ArrayList<>();

    List<OnWebRtcBookConfListener> onWebRtcBookConfListeners = new ArrayList<>();

    /**
     * 2 is the value both joining and personal conference creation require before doing anything.
     */
    private int webRtcState = 0;//当前状态
    private int confState = 0;//当前入会状态

    // 每一次入会、召集会、创建个人会议都设计为一个会议会话
    ConfSession confSession;

    /**
     * 生命周期绑定到当前会议会话的结果监听
     */
    interface ConfSessionRListener extends IResultListener {
        /**
         * Resolves confSession each time it is called rather than capturing it, so the owner is
         * whatever session is current at that moment, not the one present when the listener was
         * created.
         */
        @Override
        default LifecycleOwner getLifecycleOwner() {
            return WebRtcSurfaceManager.getInstance().confSession;
        }
    }

    /**
     * 生命周期绑定到登录会话的结果监听
     */
    interface LoginSessionRListener extends IResultListener {
        @Override
        default LifecycleOwner getLifecycleOwner() {
            return WebRtcSurfaceManager.getInstance().loginSession;
        }
    }

    public interface OnStateListener {
        void webRtcStateNtf(int state);
    }

    /**
     * All methods have empty defaults, so a listener overrides only the callbacks it needs.
     */
    public interface OnWebRtcBookConfListener {
        default void onBook(BookConfInfoDetail detail) {}

        default void onBookList(List<BookConf> bookConfList) {}

        default void onFail(int errorCode) {}

        default void onMeetingList(List<BookConf> bookConfList) {}
    }

    public interface OnWebRtcConfResListener {
        void webRtcConfFailed();

        void webRtcConfTimeout();
    }

    /**
     * 会议会话，每一次入会、召集会、创建个人会议都对应一个会话，创建后处于CREATED状态
     */
    static class ConfSession implements LifecycleOwner {
        private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

        private ConfSession() {}

        @Override
        public Lifecycle getLifecycle() {
            return lifecycleRegistry;
        }
        /**
         * The only way to get a session; it is in CREATED state before anything can observe it.
         */
        private static ConfSession newInstance() {
            ConfSession session = new ConfSession();
            session.lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
            return session;
        }
    }

    /**
     * 移除web状态监听
     */
    public void releaseOnStateListener(final OnStateListener listener) {
        KLog.tp("WebRtcTest", 2, "releaseOnStateListener: " + listener);
        // Removal always runs on the main looper, directly when already on it, otherwise by
        // posting.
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

    public void makeCallConf(String joinMtNum,boolean isFirstOpenMic) {
        // Off the main thread the parameter object is built inside the posted task, so the join
        // runs on the main looper.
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

    private void makeCallConfRaw(JoinConfPara joinConfPara,final OnWebRtcConfResListener l) {
        // The log line tolerates a null joinConfPara.
        KLog.tp("WebRtcTest", 2, "makeCallConfRaw == " + (null==joinConfPara? " joinConfPara is null " : joinConfPara.toString()) + "==" + l + "==" + this.webRtcState + " --> WebRtcSDK");
        // confState is raised to 2 before the state check and dropped back to 0 if the check
        // fails, so a rejected call leaves confState at 0.
        this.confState = 2;
        // Joining only proceeds while webRtcState is 2; any other value returns without creating a
        // session or calling the SDK.
        if (this.webRtcState != 2) {
            confState = 0;
            return;
        }
        // The HD flag is pushed to RtcConfig on every join, so it follows the account setting at
        // the time of the call.
        RtcConfig.getInstance(AppGlobal.currActivity()).setAccountEnableHD(new ClientAccountInformation().isEnableHD());
        if (null != confSession) {
            KLog.p(3, "Previous conf session %s does not finish yet!", confSession);
            // A session still held from an earlier join is moved to DESTROYED before it is
            // replaced, so no two sessions are alive at once.
            setLifecycleState(confSession, Lifecycle.State.DESTROYED);
        }
        // A fresh session is created per join; ConfSessionRListener callbacks below resolve to
        // this session.
        confSession = ConfSession.newInstance();
        this.webRtcManager.joinConf(joinConfPara, new ConfSessionRListener() {

            @Override
            public void onProgress(Object progressInfo) {
                // The checker is kept so the password screen can use it; the screen is opened only
                // when there is a current activity, and mIsPopPwd is set first.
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
                if(!success){
                    // A failed arrival destroys the session and clears the field, so the next join
                    // starts without logging a leftover session.
                    setLifecycleState(confSession, Lifecycle.State.DESTROYED);
                    confSession = null;
                }
            }

            @Override
            public void onSuccess(Object result) {
                // Every terminal outcome (success, failure, timeout) clears the held password
                // checker.
                passwordChecker = null;
                // A null result ends here without reporting password success or calling
                // confSuccess.
                if(null == result)
                    return;
                VconfMtcCallback.confPwdSuccess();
                confSuccess((ConfInfo) result);
            }

            @Override
            public void onFailed(int error, Object info) {
                passwordChecker = null;
                cancelConf(error, false);
                if(null != l)
                    l.webRtcConfFailed();
            }

            @Override
            public void onTimeout() {
                passwordChecker = null;
                // Timeouts are reported with the error code -1, the same convention used by the
                // booking callbacks.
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
        // Booking requests use LoginSessionRListener, so their callbacks are tied to the login
        // session and not to a conference session.
        postToMainThread(()->
                webRtcManager.bookConf(paramBookConf, new LoginSessionRListener() {
                    @Override
                    public void onSuccess(Object result) {
                        // Null entries in the listener list are skipped rather than called.
                        for (OnWebRtcBookConfListener listener: onWebRtcBookConfListeners) {
                            if(null == listener)
                                continue;
                            // A successful booking passes null rather than a detail object, so
                            // onBook implementations must accept null.
                            listener.onBook(null);
                        }
                    }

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

    /**
     * 修改会议信息
     */
    public void modifyBookConf(final BookConfInfo bookConfInfo) {
        postToMainThread(()->
                webRtcManager.modifyBookConf(bookConfInfo, new LoginSessionRListener() {
                    @Override
                    public void onSuccess(Object result) {
                        for (OnWebRtcBookConfListener listener : onWebRtcBookConfListeners) {
                            if (null == listener)
                                continue;
                            // Modification success is reported the same way as booking, with a
                            // null detail.
                            listener.onBook(null);
                        }
                    }

                    @Override
                    public void onFailed(int error, Object errorInfo) {
                        for (OnWebRtcBookConfListener listener : onWebRtcBookConfListeners) {
                            if (null == listener)
                                continue;
                            listener.onFail(error);
                        }
                    }

                    @Override
                    public void onTimeout() {
                        for (OnWebRtcBookConfListener listener : onWebRtcBookConfListeners) {
                            if (null == listener)
                                continue;
                            listener.onFail(-1);
                        }
                    }
                })
        );
    }

    /**
     * 取消会议
     * param e164 会议号
     */
    public void cancelBook(String e164) {
        postToMainThread(()-> webRtcManager.cancelBookConf(e164, new LoginSessionRListener() {
            @Override
            public void onSuccess(Object result) {
                Activity currActivity = AppGlobal.getCurrActivity();
                // Only a MeetingDetailActivity on top is closed; the success toast is shown
                // whether or not one was closed.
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
        postToMainThread(()->
                webRtcManager.getBookConfList(paramBookConfPara, new LoginSessionRListener() {
                    @Override
                    public void onSuccess(Object result) {
                        for (OnWebRtcBookConfListener listener: onWebRtcBookConfListeners) {
                            if(null == listener)
                                continue;
                            // The result is cast unchecked to List<BookConf>; element types are
                            // only checked when listeners read them.
                            listener.onBookList((List<BookConf>) result);
                        }
                    }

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
        postToMainThread(() -> webRtcManager.getBookConfDetail(e164, new LoginSessionRListener() {
            @Override
            public void onSuccess(Object result) {
                for (OnWebRtcBookConfListener listener: onWebRtcBookConfListeners) {
                    if(null == listener)
                        continue;
                    // Both lookups, by number and by ID, deliver the detail through onBook, the
                    // same callback that booking uses with null.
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
        if(isMainThread())
            makePersonalConfCallRaw(new PersonalConfPara(tId, name, pwd, true));
        else
            webRtcHandler.post(()->makePersonalConfCallRaw(new PersonalConfPara(tId, name, pwd, true)));
    }

    /**
     * Same state gate as joining, but no conference session is created, confState is left
     * unchanged, and the listener is bound to the login session.
     */
    private void makePersonalConfCallRaw(PersonalConfPara personalConfPara) {
        KLog.tp("WebRtcTest", 2, "pConfCreateRaw == " + personalConfPara.toString() + "==" + this.webRtcState + " --> WebRtcSDK");
        if (this.webRtcState != 2) {
            return;
        }
        this.webRtcManager.createPersonalConf(personalConfPara, new LoginSessionRListener() {

            @Override
            public void onProgress(Object progressInfo) {
                // Same password handling as in joining: keep the checker and open the password
                // screen only when an activity is current.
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
                // Failure and timeout are reported with the first argument true; a timeout passes
                // -1 as the error.
                VconfMtcCallback.createConferenceFailed(true, error);
            }

            @Override
            public void onTimeout() {
                passwordChecker = null;
                VconfMtcCallback.createConferenceFailed(true, -1);
            }
        });
    }
}
