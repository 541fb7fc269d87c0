/*
 * Shows the H.323 account's profile without letting it be edited here: alias, account number and
 * the device's IP address. showDetails reads the values again on every onResume, so an alias
 * changed in MyProfileAliasH323UI shows up when the user returns. The alias row opens that editing
 * screen, and finish adds a pull-back transition when leaving.
 */
package com.dallalix.truetouch.contact.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.content.ClientAccountInformationH323;
import com.dallalix.truetouch.sky.R;
import com.pc.app.view.ioc.IocView;
import com.pc.utils.StringUtils;
import com.pc.utils.network.NetWorkUtils;

/**
 * 查看h323信息
 */

public class MyProfileH323UI extends TTActivity {

	// ======================================================================================
	// members
	// ======================================================================================
	@IocView(id = R.id.my_profile_nickName)
	private TextView	mNickNameText;
	@IocView(id = R.id.my_profile_alias)
	private TextView	mAliasText;
	@IocView(id = R.id.my_profile_e164)
	private TextView	mE164Text;
	@IocView(id = R.id.my_profile_ipaddr)
	private TextView	mIpaddrText;

	// ======================================================================================
	// lifecycler
	// ======================================================================================
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myprofile_h323);
		// Title text is the personal-data string.
		onViewCreated(true, 0, R.string.preference_personalData);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing here, not in onCreate, picks up changes made on screens opened from this one.
		showDetails();
	}

	// ======================================================================================
	// eventListener
	/**
	 * 初始化界面
	 */
	public void initComponentValue() {
		// 隐藏右边按钮
		findViewById(R.id.titleBtnRightImage).setVisibility(View.INVISIBLE);
	}

	@Override
	public void findViews() {

	}

	/** 注册事件监听 */
	public void registerListeners() {
		super.registerListeners();
		findViewById(R.id.my_profile_alias_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 跳转到编辑别名界面
				openActivity(MyProfileAliasH323UI.class);
			}
		});
	}

	// ======================================================================================
	// privateMethod
	private void showDetails() {

		// getAlias("") and getAccount("") pass an empty default for when no value is stored.
		ClientAccountInformationH323 info = new ClientAccountInformationH323();
		// 显示用户昵称
		String alias = info.getAlias("");
		String e164 = info.getAccount("");
		// When no IP address is returned, the row shows the "nothing" string instead of staying
		// blank.
		String ip = NetWorkUtils.getIpAddr(getApplicationContext(), true);
		// The alias fills both the nickname row and the alias row.
		mNickNameText.setText(alias);
		mAliasText.setText(alias);
		if (!StringUtils.isNull(ip)) {
			mIpaddrText.setText(ip);
		} else {
			mIpaddrText.setText(R.string.nothing);
		}

		if (!StringUtils.isNull(e164)) {
			// An empty account number also falls back to the "nothing" string.
			mE164Text.setText(e164);
		} else {
			mE164Text.setText(R.string.nothing);
		}

	}

	@Override
	public void finish() {
		super.finish();
		// The transition is set right after super.finish so it applies to this closing.
		overridePendingTransition(R.anim.activity_pullup_back_in, R.anim.activity_pullup_back_out);
	}

}
