/*
 * Logs each activity lifecycle step at level 2 as the activity's simple class name followed by the
 * event word. Saving instance state is the one callback that writes nothing. The callbacks only
 * fire once an instance is registered with the Application.
 */
package com.dallalix.truetouch.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dallalix.vconf.sdk.log.KLog;

/**
 * 记录各界面的生命周期（日志）
 */
public class TTLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private void log(Activity activity, String event) {
        // Only the simple name is logged, so activities with the same name in different packages
        // give the same line.
        KLog.p(2, "%s %s", activity.getClass().getSimpleName(), event);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        log(activity, "created");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        log(activity, "started");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        log(activity, "resumed");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        log(activity, "paused");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        log(activity, "stopped");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        log(activity, "destroyed");
    }
}
