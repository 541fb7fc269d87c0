/*
 * Sends conference-server login, logout and state queries to one of two backends. When
 * WebRtcSurfaceManager.isWebRtcPro() is true, calls go to the WebRtcSurfaceManager singleton and
 * its state constants; otherwise they go to the GKStateMannager singleton. The flag is checked on
 * every call, so the route always follows what it reports at that moment. A singleton instance
 * also keeps a synchronized duplicate-alias flag for other code to set and read. A static helper
 * builds the terminal-name configuration and sends it through ConfigLibCtrl.
 */
package com.dallalix.truetouch.login.model;

import android.text.TextUtils;

import com.dallalix.kdv.mt.mtapi.bean.TMtTerminalNameApi;
import com.dallalix.kdv.mt.mtapi.manager.ConfigLibCtrl;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.app.constant.EmModle;
import com.dallalix.truetouch.login.model.gk.GKStateMannager;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;

public class ConfServerManager {

    /**
     * Holder idiom: the JVM initialises this class on the first call to getInstance, which creates
     * the single instance without explicit locking.
     */
    private static class Singleton {
        private static final ConfServerManager INSTANCE = new ConfServerManager();
    }

    /**
     * Read and written only through the two synchronized accessors, so they share this instance's
     * monitor; false until setDupAlias is called.
     */
    private boolean dupAlias;
    private ConfServerManager() {

    }

    public static ConfServerManager getInstance() {
        return Singleton.INSTANCE;
    }

    /**
     * 是否别名已存在。存在true。
     * @return
     */
    public synchronized boolean isDupAlias() {
        return dupAlias;
    }

    public synchronized void setDupAlias(boolean dupAlias) {
        this.dupAlias = dupAlias;
    }

    /**
     * Both state queries read the live backend state on each call; nothing is cached here.
     */
    public static boolean isSucceeded() {
        if (WebRtcSurfaceManager.isWebRtcPro()) {
            return WebRtcSurfaceManager.getInstance().getWebRtcState() == WebRtcSurfaceManager.SUCCEEDED;
        } else {
            return GKStateMannager.instance().isSuccessed();
        }
    }

    public static boolean isLogining() {
        if (WebRtcSurfaceManager.isWebRtcPro()) {
            return WebRtcSurfaceManager.getInstance().getWebRtcState() == WebRtcSurfaceManager.LOGINING;
        } else {
            return GKStateMannager.instance().isLoging();
        }
    }

    /**
     * Explicit login: the WebRtc path passes all three values with a false flag, while the GK path
     * uses only the E164 and ignores alias and email.
     */
    public static void loginServer(String e164, String alias, String email){
        if (WebRtcSurfaceManager.isWebRtcPro()) {
            WebRtcSurfaceManager.getInstance().login(e164, alias, email, false);
        } else {
            GKStateMannager.instance().registerFromFromGetCfg(e164);
        }
    }

    /**
     * Login with stored values: the WebRtc path calls login(true), and the GK path registers from
     * data kept in SharedPreferences.
     */
    public static void loginServer(){
        if (WebRtcSurfaceManager.isWebRtcPro()) {
            WebRtcSurfaceManager.getInstance().login(true);
        }else {
            GKStateMannager.instance().registerFromSharedPreferences();
        }
    }

    public static void logoutServer(){
        if (WebRtcSurfaceManager.isWebRtcPro()) {
            WebRtcSurfaceManager.getInstance().logout();
        }else {
            GKStateMannager.instance().unRegister();
        }
    }

    /**
     * Unlike logoutServer, this does nothing in WebRtc mode and only unregisters from GK.
     */
    public static void logoutGKSIPServer() {
        if (!WebRtcSurfaceManager.isWebRtcPro()) {
            GKStateMannager.instance().unRegister();
        }
    }

    /**
     * 设置终端名字。是实体的别名。
     * @param e164Number
     * @param aliasName
     */
    public static void setTerminalNameCfgCmd(String e164Number, String aliasName) {
        // With a null or empty E164, no configuration is sent.
        if (TextUtils.isEmpty(e164Number)) {
            return;
        }
        TMtTerminalNameApi tMtTerminalNameApi = new TMtTerminalNameApi();
        tMtTerminalNameApi.achE164 = e164Number;
        if (!TextUtils.isEmpty(aliasName)) {
            tMtTerminalNameApi.achTerlAlias = aliasName;
        } else {
            // An empty alias in customH323 login mode is replaced by the application's default
            // alias derived from the E164; in any other mode an empty alias is sent.
            if (TruetouchApplication.getApplication().currLoginModle() == EmModle.customH323) {
                tMtTerminalNameApi.achTerlAlias = TruetouchApplication.getApplication().toH323DefaultAlias(e164Number);
            } else {
                tMtTerminalNameApi.achTerlAlias = "";
            }
        }
        ConfigLibCtrl.setTerminalNameCfgCmd(tMtTerminalNameApi);
    }
}
