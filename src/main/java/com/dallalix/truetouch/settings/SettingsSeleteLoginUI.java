/*
 * Offers two actions, logging off or logging in again, and turns off the back key and the base
 * dialog methods with empty overrides. On API 26 only, onCreate wraps super.onCreate with
 * fixOrientation: the first call stores the activity's fixed orientation and sets it to
 * unspecified, and the second call puts it back. The left button runs the global log-off and
 * clears notifications. The right button checks the network, closes this screen with no animation,
 * resets the login state, and starts a login with the stored account and password.
 */
package com.dallalix.truetouch.settings;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.TTNotificationsManager;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.app.TruetouchGlobal;
import com.dallalix.truetouch.login.model.LoginStateManager;
import com.dallalix.truetouch.login.model.aps.ApsManager;
import com.dallalix.truetouch.sky.R;

import java.lang.reflect.Field;

public class SettingsSeleteLoginUI extends TTActivity {
    /**
     * Reflective handle to Activity.mActivityInfo, together with the orientation saved from it.
     * fixOrientation(false) fills both and fixOrientation(true) reads them, so the calls must come
     * in that order.
     */
    private Field mField;
    private int mSo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Android 8.0 上在 super.onCreate 期间临时取消固定的屏幕方向
        fixOrientation(false);
        super.onCreate(savedInstanceState);
        fixOrientation(true);

        setContentView(R.layout.skywalker_select_login_activity);
        onViewCreated();
    }

    @Override
    public void initComponentValue() {
        // The login state is reset to IDLE each time the screen initialises.
        ApsManager.getInstance().setState(ApsManager.IDLE);


    }


    @Override
    public void registerListeners() {
        //注销登录
        findViewById(R.id.tv_left).setOnClickListener(view -> {
            //全局注销
            TruetouchGlobal.logOff();
            //清除通知栏的所有通知
            TTNotificationsManager.cancelAll(TruetouchApplication.getApplication());


        });
        //重新登录
        findViewById(R.id.tv_right).setOnClickListener(view -> {
            if (!netWorkIsAvailable()) {
                showShortToast(R.string.network_fail);
                return;
            }

            // The screen is closed before the login starts, and overridePendingTransition(0, 0)
            // suppresses the closing animation.
            finish();

            overridePendingTransition(0, 0);

            ApsManager.getInstance().setState(ApsManager.IDLE);

            // The cycle counter is reset to 0 before a fresh login attempt.
            LoginStateManager.cycleCount = 0;
            ApsManager.getInstance().login(TruetouchApplication.getApplication().getAccount(), TruetouchApplication.getApplication().getUserPwd());


        });


    }

    @Override
    public void findViews() {

    }

    @Override
    public void pupSingleBtnDialog(String title, String alertMsg, View.OnClickListener listener) {

    }

    @Override
    public void pupSingleBtnDialog(String title, String alertMsg) {

    }

    @Override
    public void pupSingleBtnDialog(int title, int alertMsg) {

    }

    @Override
    public void pupNormalDialog(String title, String alertMsg, View.OnClickListener okListener, View.OnClickListener cancelListener) {

    }

    @Override
    public void onBackPressed() {

    }


    /**
     * @param fix
     * @description: 仅在 Android 8.0 上：fix 为 false 时保存并取消 Activity 的屏幕方向，
     * fix 为 true 时恢复保存的屏幕方向
     */
    private void fixOrientation(boolean fix) {
        // Only API level 26 exactly is handled; every other version returns at once.
        if (26 != Build.VERSION.SDK_INT) {
            return;
        }
        try {
            if (fix) {
                // If the earlier save step failed before setting mField, there is nothing to
                // restore.
                if (null == mField) {
                    return;
                }
                final ActivityInfo activityInfo = (ActivityInfo) mField.get(this);
                if (activityInfo != null) {
                    activityInfo.screenOrientation = mSo;
                }
                mField.setAccessible(false);
            } else {
                mField = Activity.class.getDeclaredField("mActivityInfo");
                mField.setAccessible(true);
                final ActivityInfo activityInfo = (ActivityInfo) mField.get(this);
                if (activityInfo != null) {
                    mSo = activityInfo.screenOrientation;
                    // The orientation stays unspecified only until the restoring call. Any
                    // reflection error is printed and swallowed, leaving the orientation
                    // unchanged.
                    activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
