/*
 * Base for meeting screens: it checks connectivity through NetWorkUtils, and the no-argument form
 * also shows a short network-failure toast when offline.
 */
package com.dallalix.truetouch.meeting.controller;

import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.sky.R;
import com.pc.utils.network.NetWorkUtils;

public abstract class AbsMeetingActivity extends TTActivity{

	@Override
	protected boolean netWorkIsAvailable(){
		return netWorkIsAvailable(true);
	}

	@Override
	protected boolean netWorkIsAvailable(boolean isShow) {
		if (!NetWorkUtils.isAvailable(getApplicationContext())) {
			// Both branches return false, so isShow only decides whether the toast appears.
			if (isShow) {
				// 网络状态异常！
				showShortToast(R.string.network_fail);
				return false;
			} 
			return false;
		} 
		return true;
	}

}
