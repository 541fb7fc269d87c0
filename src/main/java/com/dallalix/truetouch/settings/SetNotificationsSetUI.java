/*
 * Shows a screen with a back arrow and one button that opens a manufacturer's own
 * notification-manager activity, named by explicit package and class. Back simply finishes this
 * activity.
 */
package com.dallalix.truetouch.settings;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.sky.R;
import com.pc.app.view.ioc.IocView;

/**
 * 跳转手机自带通知管理页面
 */
public class SetNotificationsSetUI extends TTActivity {

	@IocView(id = R.id.iv_topbar_left)
	private ImageView mIvBack;
	@IocView(id = R.id.tv_topbar_center)
	private TextView mTvTile;
	
	@IocView(id = R.id.btn_set)
	private Button mBtnSet;
			
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set before onViewCreated so the injected top-bar and button views have a
		// layout to come from.
		setContentView(R.layout.skywalker_set_notifications_set);
		onViewCreated();
	}
	
	@Override
	public void findViews() {}

	@Override
	public void initComponentValue() {
		mTvTile.setText(R.string.skywalker_general_notifications_set);
	}
	
	@Override
	public void registerListeners() {
		mIvBack.setOnClickListener((v) -> finish());
		mBtnSet.setOnClickListener((v) -> {
			Intent intent = new Intent();
			// The explicit component bypasses intent resolution, so this only opens if that exact
			// package and activity exist on the device. NEW_TASK launches it in a task of its own.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setComponent(new ComponentName("com.huawei.systemmanager","com.huawei.notificationmanager.ui.NotificationManagmentActivity"));
			startActivity(intent);
		});
	}
}
