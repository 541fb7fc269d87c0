/*
 * A settings activity whose base-class hooks are left empty, apart from registerListeners, which
 * delegates to TTActivity.
 */
package com.dallalix.truetouch.settings;

import com.dallalix.truetouch.app.TTActivity;

public class SettingsHomePager extends TTActivity {

	@Override
	public void registerListeners() {
		super.registerListeners();
		
	}

	@Override
	public void initComponentValue() {
	}

	@Override
	public void findViews() {
		
	}

}
