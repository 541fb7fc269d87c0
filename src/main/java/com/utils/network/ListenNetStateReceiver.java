/*
 * Turns connectivity-change broadcasts into available or unAvailable calls on an optional
 * listener, and records whether the last available network was Wi-Fi or mobile. The listener can
 * come from the constructor or the setter later. With none set, the network type is still tracked.
 */
package com.utils.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.pc.utils.network.NetWorkUtils;
import com.pc.utils.network.PcEmNetworkType;

public class ListenNetStateReceiver extends BroadcastReceiver {

    private IListenNetStateReceiver mIListenNetStateReceiver;

    private PcEmNetworkType lastNetWorkType;

    public ListenNetStateReceiver() {
    }

    public ListenNetStateReceiver(IListenNetStateReceiver mIListenNetStateReceiver) {
        this.mIListenNetStateReceiver = mIListenNetStateReceiver;
    }

    public void setIListenNetStateReceiver(IListenNetStateReceiver mIListenNetStateReceiver) {
        this.mIListenNetStateReceiver = mIListenNetStateReceiver;
    }

    public PcEmNetworkType getLastNetWorkType() {
        return lastNetWorkType;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Availability is read before the action filter, so it is queried even for broadcasts that
        // are then ignored.
        boolean isAvailable = NetWorkUtils.isAvailable(context);
        if(!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())){
            return;
        }
        // On loss the stored type is left as it was, so getLastNetWorkType keeps reporting the
        // last connected type.
        if(!isAvailable){
            if(null != mIListenNetStateReceiver) {
                mIListenNetStateReceiver.unAvailable();
            }
            return;
        }
        // Any available network for which isWiFi is false is recorded as MOBILE.
        lastNetWorkType = NetWorkUtils.isWiFi(context) ? PcEmNetworkType.WIFI : PcEmNetworkType.MOBILE;
        if(null != mIListenNetStateReceiver) {
            mIListenNetStateReceiver.available();
        }
    }

}
