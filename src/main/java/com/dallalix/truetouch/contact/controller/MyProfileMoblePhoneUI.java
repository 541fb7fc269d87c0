/*
 * Lets the user edit the account's mobile number and send the change to the server, then waits for
 * a reply that arrives later. initComponentValue loads the stored number, cut to 15 characters,
 * and the text watcher shows the clear icon only while there is text. moidyMoblePhone closes the
 * screen if nothing changed; otherwise it starts a waiting dialog, a timeout timer and the
 * request, and sets isBeingUpdate. updateAccountInfoSuccess handles whichever of the reply and the
 * timeout comes first. isE164Number can mark a failure as a clash with the registration number,
 * and that swaps in a matching message once.
 */
package com.dallalix.truetouch.contact.controller;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.kdv.mt.mtapi.manager.RmtContactLibCtrl;
import com.dallalix.truetouch.account.constant.UpdateAccountInfoType;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.content.ClientAccountInformation;
import com.dallalix.truetouch.sky.R;
import com.pc.app.view.ioc.IocView;
import com.pc.utils.StringUtils;
import com.pc.utils.network.NetWorkUtils;
import com.pc.utils.toast.PcToastUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @说明：修改电话号码
 */
public class MyProfileMoblePhoneUI extends TTActivity implements View.OnClickListener {
	/**
	 * constants
	 */
	private final int	PHONE_MAXNUM	= 15;									// 手机号最多显示15位
																				
	/**
	 * members
	 */
	@IocView(id = R.id.mphoneEditText)
	private EditText	mPhoneEditText;
	@IocView(id = R.id.cleanImg)
	private ImageView	mCleanImg;

	/**
	 * Number loaded at start; moidyMoblePhone compares the field's untrimmed text against it.
	 */
	private String		mPhoneNum;
	// 开启修改定时器
	private Timer		mTimer;
	// 是否处于正在修改个人信息的状态
	private boolean		isBeingUpdate;
	// true:表示手机号与注册号重复
	private boolean		isE164Number;
	// 当前要设置的值
	private String		mCurrMoidfyPhoneNum;

	// ======================================================================================
	// lifecycler
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile_mphone);
		onViewCreated();
	}

	@Override
	public void findViews() {

	}

	@Override
	protected void onViewCreated() {
		super.onViewCreated();
		TextView titleName = (TextView) findViewById(R.id.titleName);
		titleName.setText(R.string.profile_mobile_phone);
	}

	/**
	 * 初始化组件数据
	 */
	public void initComponentValue() {
		ClientAccountInformation info = new ClientAccountInformation();
		mPhoneNum = info.getMobileNum();
		// The full value is set first, so the length check below measures the stored number: 18
		// digits are cut to their first 15.
		mPhoneEditText.setText(mPhoneNum);
		if (!StringUtils.isNull(mPhoneNum)) {
			if (mPhoneEditText.length() > PHONE_MAXNUM) {
				mPhoneEditText.setText(mPhoneNum.substring(0, PHONE_MAXNUM));
			} else {
				mPhoneEditText.setText(mPhoneNum);
			}
			// 光标显示在最后一位
			mPhoneEditText.setSelection(mPhoneEditText.getText().length());
			// 显示清除按钮
			mCleanImg.setVisibility(View.VISIBLE);
		} else {
			mPhoneEditText.setText("");
			mCleanImg.setVisibility(View.GONE);
		}
	}

	/**
	 * 注册事件监听
	 */
	public void registerListeners() {
		super.registerListeners();
		mCleanImg.setOnClickListener(this);
		findViewById(R.id.titleBtnRightImage).setOnClickListener(this);
		mPhoneEditText.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Visibility is changed only when it differs from the wanted state.
				if (TextUtils.isEmpty(s)) {
					if (mCleanImg.getVisibility() != View.GONE) {
						mCleanImg.setVisibility(View.GONE);
					}
				} else {
					if (mCleanImg.getVisibility() != View.VISIBLE) {
						mCleanImg.setVisibility(View.VISIBLE);
					}
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
	}

	// ======================================================================================
	// eventListener
	public void onClick(View view) {
		if (view == null) {
			return;
		}
		switch (view.getId()) {
		case R.id.cleanImg:
			// 清空电话号码
			mPhoneEditText.setText("");
			break;

		// 返回左边图标
		case R.id.titleBtnLeftImage:
			finish(true);
			break;
		// 设置电话号码
		case R.id.titleBtnRightImage:
			moidyMoblePhone();
			break;
		}
	}

	// ======================================================================================
	// otherListener
	private void cancelTimer() {
		if (mTimer == null) {
			return;
		}
		mTimer.cancel();
		mTimer = null;
	}

	// ======================================================================================
	// privateMethod
	/**
	 * 修改手机号码
	 */
	private boolean moidyMoblePhone() {
		ClientAccountInformation cmd = new ClientAccountInformation();
		// Unlike the other profile fields, this text is not trimmed, so added spaces count as a
		// change.
		mCurrMoidfyPhoneNum = mPhoneEditText.getText() == null ? "" : mPhoneEditText.getText().toString();
		// Unchanged text closes the screen without a request and removes the pending-modify key
		// for the phone number.
		if (StringUtils.equals(mPhoneNum, mCurrMoidfyPhoneNum)) {
			finish(true);
			// 删除该值
			cmd.removePreModifyKey(UpdateAccountInfoType.PHONE);
			return true;
		}
		String e164 = cmd.getE164();
		String lc = cmd.getXmpppwd();

		// 判断是否有网络
		if (!NetWorkUtils.isAvailable(this)) {
			PcToastUtil.Instance().showCustomShortToast(R.string.network_fail);
			return false;
		}
		// Cancelling clears the timer and flag, so a later reply is ignored.
		pupWaitingDialog("", true, new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				cancelTimer();
				isBeingUpdate = false;
				dismissAllDialogFragment();
			}
		});
		// 开启定时器，超时后提示修改失败
		mTimer = new Timer();
		// One-shot timeout posted to the UI thread; it acts only if the timer was not cancelled
		// and the update is still pending.
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (mTimer != null) {
							if (isBeingUpdate) {
								// 修改个人信息失败
								updateAccountInfoSuccess(false, getString(R.string.modify_selfintroduction_overtime));
							}
						}
					}
				});
			}
		}, AppGlobal.computDelayShortTime());
		// Set before sending; the posted timeout cannot run until this handler returns on the UI
		// thread.
		isBeingUpdate = true;
		RmtContactLibCtrl.updateAccountInfoReqForMobilenum(e164, lc, mCurrMoidfyPhoneNum, 0);
		return true;
	}

	/**
	 * 设置手机号码返回
	 */
	public void updateAccountInfoSuccess(boolean isSuccess, String filedMsg) {
		// 只有当前正在修改时才处理该返回通知，其他情况均不处理
		if (!isBeingUpdate) {
			// Replies after a cancel or timeout, or with no request in flight, are ignored.
			return;
		}
		isBeingUpdate = false;
		cancelTimer();
		dismissAllDialogFragment();
		if (isSuccess) {
			ClientAccountInformation cmd = new ClientAccountInformation();
			// The local number is stored only after the server confirms the change.
			cmd.putMobileNum(mCurrMoidfyPhoneNum);
			finish();
		} else {
			String str = null;
			// The duplicate flag is cleared when used, so it affects only this one failure
			// message.
			if (isE164Number) {
				isE164Number = false;
				str = getString(R.string.mobile_e164_duplicate);
			} else {
				// An empty failure message falls back to the phone-specific failure string.
				str = TextUtils.isEmpty(filedMsg) ? getString(R.string.modify_mobile_phone_fail) : filedMsg;
			}
			pupSingleBtnDialog(getString(R.string.hint_tip), str);
		}
	}

	/**
	 * 是否为重复的注册号
	 */
	public void isE164Number(boolean isE164Number) {
		// Holds whether the failure is a clash with the registration number; only the next failure
		// in updateAccountInfoSuccess reads and clears it.
		this.isE164Number = isE164Number;
	}
}
