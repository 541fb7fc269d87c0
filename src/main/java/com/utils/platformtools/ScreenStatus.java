/*
 * Forwards screen-off and screen-on broadcasts to an IScreenStatus listener and ignores every
 * other action.
 */
package com.utils.platformtools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pc.utils.StringUtils;
import com.utils.platformtools.interfaces.IScreenStatus;

/**
 * 手机屏幕状态广播接收者
 */
public class ScreenStatus extends BroadcastReceiver {
    private IScreenStatus mIScreenStatus;

    /**
     * Leaves the listener null, so broadcasts are ignored until setIScreenStatus supplies one.
     */
    public ScreenStatus() {
        super();
    }

    public ScreenStatus(IScreenStatus _IScreenStatus) {
        mIScreenStatus = _IScreenStatus;
    }

    /**
     * A new listener takes effect on the next broadcast, and passing null silences the receiver.
     */
    public void setIScreenStatus(IScreenStatus _IScreenStatus) {
        mIScreenStatus = _IScreenStatus;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(null == intent) return;
        String action = intent.getAction();
        if(StringUtils.isNull(action)) return;
        if(StringUtils.equals(action,Intent.ACTION_SCREEN_OFF)){
            if(null != mIScreenStatus)mIScreenStatus.actionScreenOff();
        }else if(StringUtils.equals(action,Intent.ACTION_SCREEN_ON)){
            if(null != mIScreenStatus)mIScreenStatus.actionScreenOn();
        }
    }
}
