/*
 * Reacts to broadcasts that carry a state extra, read as headset unplugged (0) or plugged (1), and
 * notifies an ISensorController listener. Every such broadcast is bracketed by runOnReceive and
 * runOnReceiveEnd, with withoutEearphone or insertEarphones called in between.
 */
package com.utils.platformtools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;

import com.dallalix.vconf.sdk.log.KLog;
import com.pc.utils.android.sys.TerminalUtils;
import com.utils.platformtools.interfaces.ISensorController;

/**
 * 设备传感控制器
 */
public class SensorController extends BroadcastReceiver {
	private static final String    TAG               = "SensorController";
	private ISensorController mISensorController;

	public SensorController(){}
	public SensorController(ISensorController _ISensorController){
		mISensorController = _ISensorController;
	}

	/*---------------------------------------------------------------
	METHOD OF PUBLIC
	-----------------------------------------------------------------*/
	public void setISensorController(ISensorController _ISensorController){
		mISensorController = _ISensorController;
	}

	/**---------------------------------------------------------------
	METHOD EXTENDS BroadcastReceiver
	-----------------------------------------------------------------*/
	@Override
	public void onReceive(Context context, Intent intent) {
		if(null == intent) return;
		Bundle bundle = intent.getExtras();
		if(null != bundle && bundle.containsKey("state")){                              // 仅处理带耳机插拔状态的广播
			if(null != mISensorController) mISensorController.runOnReceive();
			// Bundle.getInt falls back to 0 when the value is not an int, so such a broadcast
			// counts as unplugged. Values other than 0 and 1 get only the bracketing callbacks.
			if( 0 == bundle.getInt("state",0)){                                         // 0代表拔出耳机，1代表插入耳机
				if(null != mISensorController) {
					KLog.tp(TAG, "withoutEearphone");
					mISensorController.withoutEearphone();
				}
			}else if( 1 == bundle.getInt("state",0)) {
				KLog.tp(TAG, "insertEarphones");
				// This branch changes audio routing even when no listener is set.
				AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
				// If Bluetooth SCO is active, it is switched off and stopped before
				// TerminalUtils.setReceiverModel is called with both flags true, and only then is
				// the listener told.
				if(audio.isBluetoothScoOn()) {
					KLog.tp(TAG, "insertEarphones isBluetoothScoOn");
					// 停止蓝牙扬声器
					audio.setBluetoothScoOn(false);
					audio.stopBluetoothSco();
				}
				TerminalUtils.setReceiverModel(context,true,true);
				if(null != mISensorController) mISensorController.insertEarphones();
			}
			if(null != mISensorController) mISensorController.runOnReceiveEnd();
			}
		}
}
