package com.dallalix.truetouch.settings;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.sky.R;
import com.pc.app.view.ioc.IocView;

/**
 * 隐私管理(我的-隐私管理)：查看隐私政策
 */
public class PrivacySafeActivity extends TTActivity {

	@IocView(id = R.id.iv_topbar_left)
	private ImageView mIvBack;
	@IocView(id = R.id.tv_topbar_center)
	private TextView mTvTitle;
	@IocView(id = R.id.tv_privacy_policy)
	private TextView mTvPrivacyPolicy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.skywalker_privacy_safe);
		onViewCreated();
	}

	@Override
	public void findViews() {
	}

	@Override
	public void initComponentValue() {
		mTvTitle.setText(R.string.privacy_mgr);
		mTvPrivacyPolicy.setText(R.string.privacy_policy);
	}

	@Override
	public void registerListeners() {
		mIvBack.setOnClickListener(v -> finish());
		mTvPrivacyPolicy.setOnClickListener(v -> {
			Intent intent = new Intent(this, SetPrivatePolicyUI.class);
			intent.putExtra("private_policy_title", getString(R.string.privacy_policy));
			startActivity(intent);
		});
	}
}
