/*
 * Keeps a SensorController registered for headset plug broadcasts for as long as the service
 * lives: onCreate registers it and onDestroy unregisters it. The controller is built with no
 * listener, so only its own handling of an inserted headset takes effect.
 */
package com.utils.platformtools;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.dallalix.truetouch.app.TTBaseService;

/**
 * 硬件传感服务
 */

public class HardwareSensorService extends TTBaseService{

    private final String TAG = HardwareSensorService.class.getSimpleName();
    //耳机插拔事件接收器
    private SensorController            mSensorController;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service works only when started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver();
    }



     /***********************************************************************
     * MARKS: UseFullFunc
     ***********************************************************************/

    /**
     * 注册 听筒扬声器动态广播
     */
    private void registerReceiver(){
        if(null == mSensorController) {
            mSensorController = new SensorController();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_HEADSET_PLUG);
            // A null permission lets any sender deliver the broadcast, and a null handler runs
            // onReceive on the main thread.
            registerReceiver(mSensorController,filter,null,null);
        }
    }

    /**
     * 注销 听筒扬声器 动态广播
     */
    private void unregisterReceiver(){
        // The null check and the reset make a second call harmless, because unregistering a
        // receiver that is not registered throws.
        if(null != mSensorController) {
            unregisterReceiver(mSensorController);
            mSensorController = null;
        }
    }
}
