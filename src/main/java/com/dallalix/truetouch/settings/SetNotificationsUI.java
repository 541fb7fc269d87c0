/*
 * Notification settings screen that picks its controls by Android version and device manufacturer.
 * On API 26 and later, a row opens the system's per-app notification settings, or the
 * manufacturer's own manager when the name matches. On that manufacturer, an extra link leads to
 * SetNotificationsSetUI. Below API 26, a text link opens the in-app SetNewMsgNotificationUI
 * instead. Two toggles show ConfigInformation's conference-call and polling-notification flags and
 * write each change straight back.
 */
package com.dallalix.truetouch.settings;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.content.ConfigInformation;
import com.dallalix.truetouch.sky.R;
import com.pc.app.view.ioc.IocView;

/**
 * 常规-通知
 */
public class SetNotificationsUI extends TTActivity {

	@IocView(id = R.id.iv_topbar_left)
	private ImageView mIvBack;
	@IocView(id = R.id.tv_topbar_center)
	private TextView mTvTile;
	
	@IocView(id = R.id.tb_conf_call)
	private ToggleButton mTbConfCall;
	@IocView(id = R.id.tb_polling)
	private ToggleButton mTbPolling;
	@IocView(id = R.id.tv_new_msg_low)
	private TextView mTvNewMsgLow;
	@IocView(id = R.id.cl_new_msg)
	private ConstraintLayout mClNewMsg;
	@IocView(id = R.id.tv_new_msg_set)
	private TextView mTvNewMsgSet;
	
	private ConfigInformation configInfo;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.skywalker_set_notifications);
		onViewCreated();
	}
	
	@Override
	public void findViews() {}

	@Override
	public void initComponentValue() {
		mTvTile.setText(R.string.skywalker_general_notifications);
		// The link starts hidden so it shows only when both the version check and the manufacturer
		// check pass.
		mTvNewMsgSet.setVisibility(View.GONE);
		// Per-app notification settings with a package extra exist from Android 8.0 (O). Older
		// devices get the in-app screen instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			mClNewMsg.setVisibility(View.VISIBLE);
			mTvNewMsgLow.setVisibility(View.GONE);
			if(Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")) {
				mTvNewMsgSet.setVisibility(View.VISIBLE);
			}
		}else {
			mClNewMsg.setVisibility(View.GONE);
			mTvNewMsgLow.setVisibility(View.VISIBLE);
		}
		// The toggle listeners in registerListeners use configInfo, so it must be created before
		// any toggle can change.
		configInfo = new ConfigInformation();
		// The checked state comes from stored config. A ToggleButton fires its change listener on
		// setChecked, so setting it before a listener is attached avoids writing the value
		// straight back.
		mTbConfCall.setChecked(configInfo.isVConferenceCallvoice(true));
		mTbPolling.setChecked(configInfo.isPollingNotify(true));
	}
	@Override
	public void registerListeners() {
		mIvBack.setOnClickListener((v) -> finish());
		mClNewMsg.setOnClickListener((v) -> {
			Intent intent = new Intent();
			// This uses the same manufacturer test as initComponentValue, so that device opens its
			// own manager and every other device opens the standard settings screen.
			if(Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setComponent(new ComponentName("com.huawei.systemmanager","com.huawei.notificationmanager.ui.NotificationManagmentActivity"));
			}else {
				// These strings are the values of Settings.ACTION_APP_NOTIFICATION_SETTINGS and
				// Settings.EXTRA_APP_PACKAGE. The package name tells the system which app's
				// settings to show.
				intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("android.provider.extra.APP_PACKAGE",getPackageName());
			}
			startActivity(intent);
		});
		mTvNewMsgLow.setOnClickListener((v) -> {
			openActivity(SetNewMsgNotificationUI.class);
		});
		mTvNewMsgSet.setOnClickListener((v) -> {
			openActivity(SetNotificationsSetUI.class);
		});
		// Each flip is saved at once, so there is no separate save step when leaving the screen.
		mTbConfCall.setOnCheckedChangeListener((v,b) ->configInfo.putVConferenceCallvoice(b));
		mTbPolling.setOnCheckedChangeListener((v,b) ->configInfo.putPollingNotify(b));
	}
}
