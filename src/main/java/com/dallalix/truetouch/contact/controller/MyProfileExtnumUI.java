/*
 * Lets the user edit the account's extension number and send the change to the server, then waits
 * for a reply that arrives later. initComponentValue loads the stored value into the input, cut to
 * 20 characters, and the text watcher shows the clear icon only while there is text. The right
 * title button runs modifyExtnum, which closes the screen if nothing changed; otherwise it shows a
 * cancelable waiting dialog, starts a timeout timer, sets isBeingUpdate and sends the request.
 * updateAccountInfoSuccess handles both the reply and the timeout, and isBeingUpdate makes it act
 * only on the first of them.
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
 * @说明： 修改扩展号
 */
public class MyProfileExtnumUI extends TTActivity implements View.OnClickListener {
	/**
	 * constants
	 */
	private final int					EXT_MAXNUM				= 20;															// 扩展号最多显示20位
	/**
	 * members
	 */
	@IocView(id = R.id.cleanImg)
	private ImageView					mCleanImg;
	@IocView(id = R.id.exnumEditText)
	private EditText					mExtEditText;

	/**
	 * Value loaded in initComponentValue; modifyExtnum compares the edited text against it to
	 * decide whether anything changed.
	 */
	private String						mExtNum;
	// 开启修改定时器
	private Timer						mTimer;
	// 是否处于正在修改个人信息的状态
	private boolean						isBeingUpdate;
	// 当前要设置的值
	private String						mCurrMoidfyExtNum;

	// ======================================================================================
	// lifecycler
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile_extnum);
		onViewCreated();
	}

	@Override
	public void findViews() {

	}

	@Override
	protected void onViewCreated() {
		super.onViewCreated();
		TextView titleName = (TextView) findViewById(R.id.titleName);
		titleName.setText(R.string.profile_ext);
	}

	protected void initActionBar() {

	}

	/**
	 * 初始化组件数据
	 */
	public void initComponentValue() {
		ClientAccountInformation info = new ClientAccountInformation();
		mExtNum = info.getExtNum();
		if (!StringUtils.isNull(mExtNum)) {
			// A stored value of 25 characters shows only its first 20, so the field can hold less
			// than mExtNum.
			if (mExtNum.length() > EXT_MAXNUM) {
				mExtEditText.setText(mExtNum.substring(0, EXT_MAXNUM));
			} else {
				mExtEditText.setText(mExtNum);
			}
			// 光标显示在最后一位
			mExtEditText.setSelection(mExtEditText.getText().length());
			// 显示清除按钮
			mCleanImg.setVisibility(View.VISIBLE);
		} else {
			mExtEditText.setText("");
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
		// Visibility is changed only when it differs from the wanted state, so typing does not set
		// it again on every keystroke.
		mExtEditText.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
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
			// 清空扩展号
			mExtEditText.setText("");
			break;

		// 返回左边图标
		case R.id.titleBtnLeftImage:
			finish(true);
			break;
		// 设置扩展号
		case R.id.titleBtnRightImage:
			modifyExtnum();
			break;
		}
	}

	// ======================================================================================
	// privateMethod
	/**
	 * 设置扩展号
	 */
	private boolean modifyExtnum() {
		ClientAccountInformation cmd = new ClientAccountInformation();
		mCurrMoidfyExtNum = mExtEditText.getText() == null ? "" : mExtEditText.getText().toString().trim();
		// The second test covers a stored value longer than 20 characters: the field held only its
		// first 20, so leaving that prefix untouched counts as no change and the long value is not
		// replaced by the shortened one.
		if (StringUtils.equals(mExtNum, mCurrMoidfyExtNum) || (mExtNum != null && mExtNum.length() > EXT_MAXNUM
				&& StringUtils.equals(mExtNum.substring(0, EXT_MAXNUM).trim(), mCurrMoidfyExtNum))) {
			// No request is sent on this path, and the pending-modify key for the extension is
			// removed as the screen closes.
			finish(true);
			// 删除该值
			cmd.removePreModifyKey(UpdateAccountInfoType.EXTNUM);
			return false;
		}
		// The account number and password are read here and passed with the request.
		String e164 = cmd.getE164();
		String lc = cmd.getXmpppwd();

		// 判断是否有网络
		if (!NetWorkUtils.isAvailable(this)) {
			PcToastUtil.Instance().showCustomShortToast(R.string.network_fail);
			return false;
		}
		// If the user cancels the waiting dialog, the timer and flag are cleared, so a later reply
		// is dropped by the guard in updateAccountInfoSuccess.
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
		// The task runs once, on the timer's own thread, so it posts to the UI thread; mTimer
		// being null there means cancelTimer already ran.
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
		// This flag is set after scheduling, but the posted timeout runnable cannot run before
		// this click handler returns on the UI thread, so it always sees the flag.
		isBeingUpdate = true;
		RmtContactLibCtrl.updateAccountInfoReqForExNum(e164, lc, mCurrMoidfyExtNum, 0);
		return true;
	}

	/** 关闭定时器 */
	private void cancelTimer() {
		// Safe to call repeatedly; after the first call mTimer is null and later calls return at
		// once.
		if (mTimer == null) {
			return;
		}
		mTimer.cancel();
		mTimer = null;
	}

	/**
	 * 设置扩展号返回
	 */
	public void updateAccountInfoSuccess(boolean isSuccess, String filedMsg) {
		// 只有当前正在修改时才处理该返回通知，其他情况均不处理
		if (!isBeingUpdate) {
			// Drops replies that come after a cancel, a timeout, or when no request is in flight.
			return;
		}
		isBeingUpdate = false;
		// The timer is stopped before the result is handled, so the timeout cannot report a second
		// result for the same request.
		cancelTimer();
		dismissAllDialogFragment();
		if (isSuccess) {
			ClientAccountInformation cmd = new ClientAccountInformation();
			// The local copy is written only after the server confirms the change.
			cmd.putExtNum(mCurrMoidfyExtNum);
			finish();
		} else {
			// An empty failure message falls back to the generic failure string.
			String str = TextUtils.isEmpty(filedMsg) ? getString(R.string.modify_selfintroduction_fail) : filedMsg;
			pupSingleBtnDialog(getString(R.string.hint_tip), str);
		}
	}

}
