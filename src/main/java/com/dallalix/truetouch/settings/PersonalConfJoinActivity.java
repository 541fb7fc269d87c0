/*
 * Dials a conference number the user types. The join button trims the input and ignores the tap if
 * it is empty or the network is down. Otherwise it records the number on VConferenceManager,
 * starts the call through WebRtcSurfaceManager and closes the screen.
 */
package com.dallalix.truetouch.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;
import com.pc.app.view.ioc.IocView;

/**
 * 输入会议号加入会议(会议列表顶栏拨号入口)
 */
public class PersonalConfJoinActivity extends TTActivity {

	@IocView(id = R.id.iv_topbar_left)
	private ImageView mIvBack;
	@IocView(id = R.id.tv_topbar_center)
	private TextView mTvTitle;
	@IocView(id = R.id.et_conf_num)
	private EditText mEtConfNum;
	@IocView(id = R.id.tv_join_conf)
	private TextView mTvJoin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.skywalker_personal_conf_join);
		onViewCreated();
	}

	@Override
	public void findViews() {
	}

	@Override
	public void initComponentValue() {
		mTvTitle.setText(R.string.skywalker_conf_join);
		mTvJoin.setText(R.string.skywalker_conf_join);
	}

	@Override
	public void registerListeners() {
		mIvBack.setOnClickListener(v -> finish());
		mTvJoin.setOnClickListener(v -> {
			String num = mEtConfNum.getText().toString().trim();
			// Returns silently and leaves the screen open with no message; for example, "  " trims
			// to empty and does nothing.
			if (TextUtils.isEmpty(num) || !netWorkIsAvailable()) {
				return;
			}
			VConferenceManager.mCallPeerE164Num = num;
			WebRtcSurfaceManager.getInstance().makeCallConf(num, false);
			finish();
		});
	}
}
