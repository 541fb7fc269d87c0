/*
 * Tracks the app's IM login state in one shared instance and starts the login request. login moves
 * the state to loading and sends the request through ImLibCtrl. The outcome arrives through calls
 * to loginSuccessed or loginFailed, which record the final state and update the login screen or
 * the main screen. Credentials saved by setLoginImBind under the class's simple name are read back
 * by login when no bean is passed.
 */
package com.dallalix.truetouch.login.model.im;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.dallalix.kdv.mt.mtapi.bean.TImUserLogin;
import com.dallalix.kdv.mt.mtapi.manager.ImLibCtrl;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.login.controller.LoginUI;
import com.dallalix.truetouch.login.model.LoginStateManager;
import com.dallalix.truetouch.main.MainActivity;
import com.pc.app.PcAppStackManager;

public class ImManager {

    public static final String TAG = "ImManager";

    private ImManager() {

    }

    /**
     * The holder class is initialised only on the first getInstance call, and JVM class
     * initialisation creates exactly one instance.
     */
    private static class Singleton {
        private final static ImManager INSTANCE = new ImManager();
    }

    public static ImManager getInstance() {
        return Singleton.INSTANCE;
    }

    /**
     * Starts as null rather than idle, so a fresh instance is neither loading nor succeeded and
     * the first login goes ahead. volatile lets the unsynchronized getters see writes made under
     * the lock.
     */
    private volatile EmImState mState;

    public synchronized void setState(EmImState state) {
        mState = state;
    }

    public EmImState getState() {
        return mState;
    }

    public synchronized boolean isLogingOrSuccessed() {
        boolean flag = false;
        if (mState == EmImState.loding || mState == EmImState.successed) {
            flag = true;
        }
        return flag;
    }

    public boolean isSuccessed() {
        return mState == EmImState.successed;
    }

    public boolean isLoging() {
        return mState == EmImState.loding;
    }

    /**
     * IM登录
     *
     * @param loginImBean
     */
    public synchronized void login(TImUserLogin loginImBean) {
        // Repeat calls are ignored while a request is pending or after success; only a null, idle
        // or failed state lets a request through. Because the method holds the lock, this check
        // and the switch to loading cannot interleave with another login call.
        if (isLoging() || isSuccessed()) {
            return;
        }

        // A null bean falls back to the copy saved by setLoginImBind. If nothing was saved, the
        // empty default makes Gson return null, and a parse error also yields null.
        if (loginImBean == null) {
            loginImBean = getLoginImFromSharedPreferences(TruetouchApplication.getContext());
        }
        setState(EmImState.loding);
        ImLibCtrl.imUserLoginReq(loginImBean);
    }

    /**
     * 从SharedPreferences中获取IM对象
     *
     * @param context
     * @return
     */
    private static TImUserLogin getLoginImFromSharedPreferences(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        TImUserLogin imUserLogin;
        try {
            Gson gson = new Gson();
            // Same key that setLoginImBind writes, so the two methods share one stored login.
            String json = sharedPreferences.getString(TImUserLogin.class.getSimpleName(), "");
            imUserLogin = gson.fromJson(json, TImUserLogin.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return imUserLogin;
    }

    /**
     * Im登录成功
     *
     * @param isRegisterAfter
     */
    public void loginSuccessed(boolean isRegisterAfter) {
        setState(EmImState.successed);

        // Outside the after-registration path, only the main screen's disconnected bar is
        // refreshed.
        if (!isRegisterAfter) {
            //先对已连接控制栏入会部分做错误处理
            MainActivity.updateTopDisconnectedView();
            return;
        }

        // If the login screen is on top it receives the success result; any other top screen gets
        // the same bar refresh as above.
        TTActivity topActivity = (TTActivity) PcAppStackManager.Instance().currentActivity();
        if (topActivity instanceof LoginUI) {
            ((LoginUI) topActivity).loginResult(true, null);
        } else {
            //先对已连接控制栏入会部分做错误处理
            MainActivity.updateTopDisconnectedView();
        }
    }

    /**
     * Im登录失败
     *
     * @param title
     * @param errInfo
     * @param toLoginUI
     */
    public void loginFailed(final String title, final String errInfo, final boolean toLoginUI) {
        // Failed is recorded first, which lets a later login call through; error display and
        // navigation are left to LoginStateManager.
        setState(EmImState.failed);
        LoginStateManager.loginFailed(title, errInfo, toLoginUI);
    }

    /**
     * 注册成功时，设置用户和im的映射
     * @param imBean
     */
    public static void setLoginImBind(Context context, TImUserLogin imBean) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(imBean);
        editor.putString(TImUserLogin.class.getSimpleName(), json);
        // apply writes to disk asynchronously, but the in-memory value is visible to
        // getLoginImFromSharedPreferences at once.
        editor.apply();
    }
}
