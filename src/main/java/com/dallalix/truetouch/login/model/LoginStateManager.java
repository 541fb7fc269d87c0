/*
 * Static login helpers. They store the terminal IP and two JSON lists in the default
 * SharedPreferences: the terminal types logged in before this one, and those logged in after it.
 * They check the before-list and handle a failed login according to the screen in front. Lists are
 * parsed with Gson, edited, and written back with apply(); an entry that is missing, empty or
 * unparsable reads as an empty list. loginFailed reports to LoginUI, moves from LauncherUI to
 * LoginUI, or tells GuideUI not to open the app. On any other screen it either shows a dialog
 * whose button logs off, or retries the APS login after 60 seconds.
 */
package com.dallalix.truetouch.login.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallalix.kdv.mt.mtapi.constant.EmMtImTerminalType;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.app.TruetouchGlobal;
import com.dallalix.truetouch.login.controller.GuideUI;
import com.dallalix.truetouch.login.controller.LauncherUI;
import com.dallalix.truetouch.login.controller.LoginUI;
import com.dallalix.truetouch.login.model.aps.ApsManager;
import com.dallalix.truetouch.settings.SettingsSeleteLoginUI;
import com.dallalix.truetouch.sky.R;
import com.dallalix.vconf.sdk.log.KLog;
import com.pc.app.PcAppStackManager;
import com.pc.utils.StringUtils;
import com.pc.utils.android.sys.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class LoginStateManager {

    private static final String KEY_LOGIN_BEFORE_ME_TERMINAL = "LoginBeforeMeTerminal";
    private static final String KEY_LOGIN_AFTER_ME_TERMINAL = "LoginAfterMeTerminal";

    //gm是否开启tls登录
    public static boolean isGmTlsLogin;
    // 记录登录开始时间
    public static long mStartLoginTimeMillis;
    public static int cycleCount;
    public static boolean mCancelAction = false;

    public static boolean allowConnectImByDisNtf;


    /**
     * apply() writes asynchronously, but reads in this process see the new value at once.
     */
    public static void saveTerminalIp(Context context, String ip) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("DevIp", ip);
        editor.apply();
    }

    public static String getTerminalIp(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Empty string when no IP was saved.
        return sharedPreferences.getString("DevIp", "");
    }

    public static void removeLoginBeforeMeTerminal(Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // Stores an empty string instead of removing the key; getLoginBeforeMeTerminal reads that
        // as an empty list.
        editor.putString(KEY_LOGIN_BEFORE_ME_TERMINAL, "");
        editor.apply();
    }
    /**
     * 记录登录在自己之前的终端类型
     * @param context 上下文
     * @param add  true: 添加；false: 删除
     * @param type 终端类型
     */
    public static void setLoginBeforeMeTerminal(Context context, boolean add, EmMtImTerminalType type) {
        List<EmMtImTerminalType> list = getLoginBeforeMeTerminal(context);
        if (list == null) {
            list = new ArrayList<>();
        }
        // The list behaves as a set: adding a type already present or removing an absent one
        // returns without writing.
        if (add) {
            if (list.contains(type)) {
                return;
            }
            list.add(type);
        } else {
            if (!list.contains(type)) {
                return;
            }
            // Removes the first match, and since add rejects duplicates, there is at most one.
            list.remove(type);
        }
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(KEY_LOGIN_BEFORE_ME_TERMINAL, new Gson().toJson(list));
        editor.apply();
    }

    /**
     * 获取登录在自己之前的终端列表
     * @param context
     * @return
     */
    public static List<EmMtImTerminalType> getLoginBeforeMeTerminal(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        List<EmMtImTerminalType> list = null;
        try {
            // Gson returns null for empty stored text and throws for malformed text, which is only
            // printed; both cases end as an empty list below.
            list = new Gson().fromJson(sharedPreferences.getString(KEY_LOGIN_BEFORE_ME_TERMINAL, ""), new TypeToken<List<EmMtImTerminalType>>(){}.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * 会议服务注册时判断是否有其他终端
     * @return
     */
    public static boolean loginConfServerOnOtherTerminal() {
        List<EmMtImTerminalType> beforeMeTerminal = getLoginBeforeMeTerminal(TruetouchApplication.getContext());
        // True whenever at least one terminal type is recorded as logged in before this one.
        if (beforeMeTerminal != null && !beforeMeTerminal.isEmpty()) {
            if (ConfServerManager.getInstance().isDupAlias()) {
            }
            return true;
        }
        return false;
    }

    public static void removeLoginAfterMeTerminal(Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // Same as removeLoginBeforeMeTerminal, but for the after-list key.
        editor.putString(KEY_LOGIN_AFTER_ME_TERMINAL, "");
        editor.apply();
    }

    /**
     * 记录登录在自己之后的终端类型
     * @param context 上下文
     * @param add  true: 添加；false: 删除
     * @param type 终端类型
     */
    public static void setLoginAfterMeTerminal(Context context, boolean add, EmMtImTerminalType type) {
        // Same set-like add and remove, with JSON storage, as setLoginBeforeMeTerminal, on the
        // after-list key.
        List<EmMtImTerminalType> list = getLoginAfterMeTerminal(context);

        if (list == null) {
            list = new ArrayList<>();
        }
        if (add) {
            if (list.contains(type)) {
                return;
            }
            list.add(type);
        } else {
            if (!list.contains(type)) {
                return;
            }
            list.remove(type);
        }
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(KEY_LOGIN_AFTER_ME_TERMINAL, new Gson().toJson(list));
        editor.apply();
    }
    /**
     * 获取登录在自己之后的终端列表
     * @param context
     * @return
     */
    public static List<EmMtImTerminalType> getLoginAfterMeTerminal(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        List<EmMtImTerminalType> list = null;
        try {
            // Empty or malformed stored text gives an empty list, as in getLoginBeforeMeTerminal.
            list = new Gson().fromJson(sharedPreferences.getString(KEY_LOGIN_AFTER_ME_TERMINAL, ""), new TypeToken<List<EmMtImTerminalType>>(){}.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * 登录失败处理
     *
     * @param toLoginUI   是否弹框提示并返回登录页面
     */
    public static void loginFailed(String title, final String errInfo, boolean toLoginUI) {
        // The reaction depends on the type of the foreground activity; instanceof is false for
        // null, so a null activity falls to the last branch.
        final FragmentActivity currActivity = AppGlobal.getCurrActivity();
        if (currActivity instanceof LoginUI) {
            (( LoginUI )currActivity).loginResult(false, errInfo);
        } else if (currActivity instanceof LauncherUI) {
            // Opens LoginUI, then pops the launcher from the app stack, so going back does not
            // return to it.
            ActivityUtils.openActivity(currActivity, LoginUI.class);
            PcAppStackManager.Instance().popActivity(currActivity);
        } else if (currActivity instanceof GuideUI) {
               ((GuideUI)currActivity).setOpenApp(false);
        } else {
            // toLoginUI chooses between a dialog now and a silent retry later.
            if (toLoginUI) {
                pupLogFailed2LoginUI(title, errInfo);
            } else {
                // 延迟60秒后重新登录
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    KLog.tp("Login", 2, "重新登录APS");
                    FragmentActivity currentActivity = AppGlobal.getCurrActivity();
                    if (currentActivity instanceof LoginUI || currentActivity instanceof SettingsSeleteLoginUI) {
                        return;
                    }
                    ApsManager.getInstance().login(
                            TruetouchApplication.getApplication().getAccount(),
                            TruetouchApplication.getApplication().getUserPwd());
                }, 60000);
            }
        }
    }

    public static void pupLogFailed2LoginUI(String title, String errInfo) {
        // Takes the top activity from PcAppStackManager and casts it to TTActivity, so any other
        // activity type there makes the cast throw.
        final TTActivity activity = (TTActivity) PcAppStackManager.Instance().currentActivity();
        if (activity == null) {
            return;
        }
        // A blank title or message falls back to a string resource.
        if (StringUtils.isNull(title)) {
            title = activity.getString(R.string.skywalker_login_failed);
        }
        if (StringUtils.isNull(errInfo)) {
            errInfo = activity.getString(R.string.text_default_text);
        }
        // If the message equals the use_new_password string, the title is left blank; the dialog
        // button logs off through TruetouchGlobal.logOff.
        activity.pupSingleBtnDialog(errInfo.equals(activity.getString(R.string.use_new_password)) ? "" : title, errInfo, view -> TruetouchGlobal.logOff());
    }
}
