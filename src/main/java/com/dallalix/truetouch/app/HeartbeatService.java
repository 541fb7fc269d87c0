/*
 * Runs a watchdog loop on a single worker thread every 20 seconds while the service lives. Each
 * cycle it restarts TrueTouchService if it has stopped, samples CPU usage, and, when the app is
 * running, online and logged in, empties the activity stack if the activity expected for the
 * current login mode is gone. onStart submits the loop at most once, guarded by isExecute.
 * onDestroy sets stopRequested, interrupts the worker and asks the application to start the
 * service again.
 */
package com.dallalix.truetouch.app;

import android.content.Intent;
import android.os.IBinder;

import com.dallalix.truetouch.app.constant.EmModle;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.vconf.controller.AbsVConfActivity;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.pc.app.PcAppStackManager;
import com.pc.utils.android.sys.AppUtil;
import com.pc.utils.android.sys.TerminalUtils;
import com.pc.utils.network.NetWorkUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HeartbeatService extends TTBaseService implements Runnable {

    @Override
    public void onCreate() {
        super.onCreate();
        // A fresh instance starts with both flags cleared, so the first onStart will submit the
        // loop.
        isExecute = false;
        stopRequested = false;
        if (pool != null) {
            pool.shutdownNow();
        }
    }

    @Override
    public synchronized int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public synchronized void onStart(Intent intent, int startId) {
        // Repeated start commands reach here while the loop is already running; the flag keeps
        // them from launching a second worker, and the method is synchronized so two calls cannot
        // both pass the check.
        if (isExecute == false) {
            if (pool != null) {
                pool.shutdownNow();
            }

            pool = Executors.newSingleThreadExecutor();
            pool.execute(this);
            // shutdown lets the submitted loop keep running but accepts no further tasks, so the
            // thread ends once run returns.
            pool.shutdown();

            isExecute = true;
        }
        super.onStart(intent, startId);
    }

    @Override
    public void onDestroy() {
        isExecute = false;
        // stopRequested is volatile so the worker sees it; shutdownNow interrupts its sleep, and
        // the loop exits at its next condition check.
        stopRequested = true;
        if (pool != null) {
            pool.shutdownNow();
        }

        // After teardown the application is asked to start the heartbeat again, so destroying the
        // service leads to it being restarted.
        super.onDestroy();
        /* start self */
        TruetouchApplication.getApplication().startHeartbeatService();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void run() {
        // Covers the case where the service was destroyed before the executor got to run this
        // task.
        if (stopRequested) {
            return;
        }

        while (!stopRequested) {
            // When AppUtil reports the app is not running, PcAppStackManager.isRelaseStatck is
            // called in place of the CPU check.
            if (!AppUtil.isRunning(getApplicationContext())){
                PcAppStackManager.isRelaseStatck();
            }else {
                /*检查CPU状态*/
                reportCpuAlarm();
            }
            /* keep TrueTouchService running */
            if (!AppUtil.isServiceRunning(getApplicationContext(),
                    TrueTouchService.class.getName())) {
                // This check runs every cycle, before and regardless of the login and network
                // tests below.
                TruetouchApplication.getApplication().startTrueTouchService();
            }

            try {
                // sleepTime is 20000 ms, so a cycle takes about 20 seconds plus the time of the
                // checks.
                Thread.sleep(sleepTime);
            } catch (InterruptedException e) {
            }

            // continue returns to the while test, so a stop request is still honoured when the
            // stack check is skipped.
            if (!AppUtil.isRunning(getApplicationContext())
                    || !NetWorkUtils.isAvailable(getApplicationContext())
                    || !TruetouchApplication.getApplication().isLoginApp()) {
                continue;
            }

            /* clear the activity stack when the expected activity is gone */
            EmModle loginedModle = TruetouchApplication.getApplication().currLoginModle();
            // The vconf mode expects an AbsVConfActivity instance; customH323 and every other mode
            // expect MainActivity, and if AppGlobal finds none, all activities are popped and the
            // stack released.
            switch (loginedModle) {
                case vconf:
                    if (AppGlobal.getActivity(AbsVConfActivity.class) == null) {
                        PcAppStackManager.Instance().popAllActivity();
                        PcAppStackManager.relaseActivityStack();
                    }
                    break;

                case customH323:
                    if (AppGlobal.getActivity(MainActivity.class) == null) {
                        PcAppStackManager.Instance().popAllActivity();
                        PcAppStackManager.relaseActivityStack();
                    }
                    break;

                default:
                    if (AppGlobal.getActivity(MainActivity.class) == null) {
                        PcAppStackManager.Instance().popAllActivity();
                        PcAppStackManager.relaseActivityStack();
                    }
                    break;
            }
        }// while
    }

    /**
     * 检查CPU状态
     */
    private void reportCpuAlarm() {
        // Only runs while MainActivity exists and VConferenceManager.isCSVConf is true.
        if (AppGlobal.getActivity(MainActivity.class) != null && VConferenceManager.isCSVConf()) {
            /*我加入了会议*/
            short sysCpuUsage = TerminalUtils.readUsage();
            // The threshold is 80: a reading of 85 goes on to the per-core step, a reading of 79
            // does nothing.
            if (80 <= sysCpuUsage){
                // A core count of zero or less skips the memory query.
                int cpuCores = TerminalUtils.getNumCores();
                if (0 < cpuCores) {
                    short cpuUsages[] = new short[cpuCores];
                    for (int i = 0; i < cpuCores; i++){
                        cpuUsages[i] = sysCpuUsage;
                    }
                    TerminalUtils.getMemoryUsage(getApplicationContext());
                }
            }
        }
    }

    /**
     * Replaced by a new single-thread executor on each start that passes the isExecute guard.
     */
    private ExecutorService pool;

    private volatile boolean stopRequested;
    /**
     * Not volatile; it is read and written only in the lifecycle callbacks, never by the worker
     * thread.
     */
    private boolean isExecute;

    private final long sleepTime = 20 * 1000;
}
