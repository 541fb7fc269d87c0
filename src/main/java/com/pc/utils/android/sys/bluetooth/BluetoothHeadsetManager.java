package com.pc.utils.android.sys.bluetooth;

import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.pc.app.PcBaseApplicationImpl;

/**
 * Watches Bluetooth headsets connecting and disconnecting and tells the listener set with
 * setUpdataBlueToothState, so the audio route can follow.
 */
public class BluetoothHeadsetManager {

	public interface IUpdataBlueToothState {
		void updataModel();
	}

	private static BluetoothHeadsetManager instance;

	private IUpdataBlueToothState mListener;

	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			IUpdataBlueToothState listener = mListener;
			if (listener != null) {
				listener.updataModel();
			}
		}
	};

	private BluetoothHeadsetManager(Context context) {
		IntentFilter filter = new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
		filter.addAction(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED);
		context.registerReceiver(mReceiver, filter);
	}

	public static synchronized BluetoothHeadsetManager getInstance() {
		if (instance == null) {
			instance = new BluetoothHeadsetManager(PcBaseApplicationImpl.getContext());
		}
		return instance;
	}

	/** the listener told of headset changes; null stops telling */
	public void setUpdataBlueToothState(IUpdataBlueToothState listener) {
		mListener = listener;
	}
}
