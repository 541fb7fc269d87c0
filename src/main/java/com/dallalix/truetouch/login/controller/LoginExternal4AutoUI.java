/*
 * Login screen that starts a login on its own. After `LoginUI` has set itself up, it posts a task
 * on the container that runs 500 ms later. If the current fragment is then a `LoginFragment`, it
 * calls `login()`; otherwise it does nothing.
 */
package com.dallalix.truetouch.login.controller;

import android.os.Bundle;

/**
 * 自动登录界面, 创建后延时调用登录
 *
 */
public class LoginExternal4AutoUI extends LoginUI {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The fragment is checked when the task runs, not at posting time, because it may
                // change during the delay.
                if(mCurrFragment != null && mCurrFragment instanceof LoginFragment) {
                    ((LoginFragment)mCurrFragment).login();
                }
            }
        }, 500);
    }

}
