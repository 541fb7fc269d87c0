/*
 * Tracks login to the meeting platform as one static EmPlatformState and reports every change to
 * listeners on the main thread. getPlatformToken requests a token for a server address and sets
 * the state to prepar; the address is either the one given, which is then saved, or the one saved
 * earlier. loginPlatForm sends the account and password as JSON to LoginLibCtrl and sets the state
 * to loding. Both return early while a login is running or has succeeded. Adds, removes and
 * notifications of listeners all run on the main thread.
 */
package com.dallalix.truetouch.login.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.dallalix.kdv.mt.mtapi.manager.LoginLibCtrl;
import com.dallalix.kdv.mt.mtapi.manager.MeetingLibCtrl;
import com.dallalix.kdv.mt.mtapi.meeting.TMTLoginParam;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.vconf.sdk.log.KLog;
import com.pc.utils.StringUtils;
import com.pc.utils.network.NetWorkUtils;

import java.util.ArrayList;

public class LoginPlatformStateManager {

    public interface OnPlatformStateListener  {
        void onState(EmPlatformState platformState);
    }

    /**
     * volatile, so the unsynchronized getters see writes made on other threads; null until
     * setPlatFormState first runs.
     */
    private static volatile EmPlatformState mPlatFormState;
    //平台版本号
    public static String platFormVersion;

    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Not synchronized; every access is routed to the main thread.
     */
    private static final ArrayList<OnPlatformStateListener> onPlatformStateListeners = new ArrayList<>();
    //是否需要修改登录平台的默认密码
    public static boolean isNeedModifyPwd = false;


    public static void addOnPlatformStateListener(final OnPlatformStateListener l) {
        // A new listener gets the current state at once, which is null if no state was ever set.
        postToMainThread(() -> {
            onPlatformStateListeners.add(l);
            l.onState(mPlatFormState);
        });
    }

    public static void removeOnPlatformStateListener(final OnPlatformStateListener l) {
        postToMainThread(() -> onPlatformStateListeners.remove(l));
    }

    /**
     * Runs inline on the main looper, otherwise posts. From a background thread, the add or remove
     * therefore takes effect only after the method returns.
     */
    private static void postToMainThread(Runnable r) {
        if (isMainThread()) {
            r.run();
        } else {
            handler.post(r);
        }
    }

    private static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static void setLoginPlatFormBind(Context context, String mPlatformIp){
        SharedPreferences.Editor settings = PreferenceManager.getDefaultSharedPreferences(context).edit();
        settings.putString("mPlatformIp", mPlatformIp);
        // commit() writes to disk before returning.
        settings.commit();
    }

    public static String getLoginPlatFromSharedPreferences(Context context){
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            // Empty string when nothing was saved; null only if reading throws, such as when a
            // non-string value is stored under that key.
            String bindStr = defaultSharedPreferences.getString("mPlatformIp","");
            return bindStr;
        }catch (Exception e) {
            KLog.p(4, "");
            return null;
        }
    }

    public static synchronized void getPlatformToken(String serverIp) {
        // Only loding and successed block a new request, so a pending token request in prepar does
        // not stop another one.
        if (isPlatStateLoging() || isPlatStateSuccessed()) {
            return;
        }

        // Without a network, the state is reported as failed and no request is sent.
        if (!NetWorkUtils.isAvailable(TruetouchApplication.getContext())) {
            setPlatFormState(EmPlatformState.failed);
            return;
        }
        String platFromIp = null;
        // A null serverIp reuses the saved address; a non-null one replaces the saved address
        // before the request.
        if (serverIp == null) {
            platFromIp = getLoginPlatFromSharedPreferences(TruetouchApplication.getContext());
        } else {
            platFromIp = serverIp;
            setLoginPlatFormBind(TruetouchApplication.getContext(), serverIp);
        }

        //等待sdk回调
        setPlatFormState(EmPlatformState.prepar);

        MeetingLibCtrl.mgRestGetMeetingAccountTokenReq(platFromIp);
    }

    public static synchronized void loginPlatForm(String strAccount, String strPassword) {
        if (mPlatFormState == EmPlatformState.loding || mPlatFormState == EmPlatformState.successed) {
            return;
        }

        // A null account or password, as judged by StringUtils.isNull, falls back to the
        // application's stored value.
        String account = StringUtils.isNull(strAccount) ?
                TruetouchApplication.getApplication().getAccount()
                : strAccount;

        String password = StringUtils.isNull(strPassword) ?
                TruetouchApplication.getApplication().getUserPwd()
                : strPassword;

        TMTLoginParam param = new TMTLoginParam(account, password);
        String loginInfoJsonStr = param.toJson();
        // The state becomes loding before the request, so later calls, serialized by the class
        // lock, return early.
        setPlatFormState(EmPlatformState.loding);
        LoginLibCtrl.LoginPlatformServerReq(loginInfoJsonStr);
    }

    public static synchronized void setPlatFormState(EmPlatformState mPlatState) {
        mPlatFormState = mPlatState;
        KLog.p(2, "setPlatFormState(%s)", mPlatState);
        // The state is stored at once, but listeners are always notified through a post, even on
        // the main thread. Each post carries its own value, so listeners see every transition in
        // order.
        handler.post(() -> {
            for (OnPlatformStateListener l : onPlatformStateListeners) {
                l.onState(mPlatState);
            }
        });
    }

    public static boolean isPlatStateSuccessed(){
        return mPlatFormState == EmPlatformState.successed;
    }

    public static boolean isPlatStateLoging() {
        return mPlatFormState == EmPlatformState.loding;
    }

    public static boolean isPlatStatePrepar() {
        return mPlatFormState == EmPlatformState.prepar;
    }

    public static EmPlatformState getPlatFormState() {
        return mPlatFormState;
    }
}
