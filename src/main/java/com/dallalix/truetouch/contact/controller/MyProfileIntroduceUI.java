/*
 * Lets the user edit a self-introduction of up to 70 characters and send it to the server, then
 * waits for a reply that arrives later. initComponentValue loads the stored brief, and
 * updateCounText keeps the remaining-character counter and the clear row in step with the text on
 * every change. The clear row asks for confirmation in a bottom dialog before emptying the field.
 * The right title button hides the keyboard and runs modifyIntroduce, which skips unchanged text
 * and rejects emoji; otherwise it starts a waiting dialog, a timeout timer and the request.
 * updateAccountInfoSuccess, guarded by isBeingUpdate, handles whichever of the reply and the
 * timeout comes first.
 */
package com.dallalix.truetouch.contact.controller;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dallalix.kdv.mt.mtapi.manager.RmtContactLibCtrl;
import com.dallalix.truetouch.account.constant.UpdateAccountInfoType;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.content.ClientAccountInformation;
import com.dallalix.truetouch.sky.R;
import com.pc.app.dialog.modle.PcEmDialogType;
import com.pc.app.view.ioc.IocView;
import com.pc.utils.StringUtils;
import com.pc.utils.ValidateUtils;
import com.pc.utils.dialog.PcDialogFragmentUtilV4;
import com.pc.utils.ime.ImeUtil;
import com.pc.utils.network.NetWorkUtils;
import com.pc.utils.toast.PcToastUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @说明：自我介绍
 */
public class MyProfileIntroduceUI extends TTActivity implements View.OnClickListener {
	/**
	 * constants
	 */
	private final int		TEXT_COUNT			= 70;		// 输入文字控制在70个字限制内

	/**
	 * members
	 */
	@IocView(id = R.id.introduceMyselfEdit)
	private EditText		mInputEText;
	@IocView(id = R.id.clearLayout)
	private View			mClearLayout;
	@IocView(id = R.id.countText)
	private TextView		mCountText;

	/**
	 * Brief loaded at start; modifyIntroduce compares against it exactly to detect an unchanged
	 * text.
	 */
	private String			mIntroduction;
	// 是否处于正在修改个人信息的状态
	private boolean			isBeingUpdate;
	// 当前要设置的值
	private String			mCurrMoidfyIntroduction;
	// 开启修改定时器
	private Timer			mTimer;

	// ======================================================================================
	// lifecycler
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_introduce_myself);
		onViewCreated();
	}

	@Override
	public void findViews() {

	}

	@Override
	protected void onViewCreated() {
		super.onViewCreated();
		TextView titleName = (TextView) findViewById(R.id.titleName);
		titleName.setText(R.string.profile_introduce_self);
	}

	/**
	 * 初始化组件数据
	 */
	public void initComponentValue() {
		ClientAccountInformation info = new ClientAccountInformation();
		mIntroduction = info.getBrief();
		if (!StringUtils.isNull(mIntroduction)) {
			if (mIntroduction.length() > TEXT_COUNT) {
				// A stored brief of 80 characters is shown as its first 70.
				mInputEText.setText(mIntroduction.subSequence(0, TEXT_COUNT));
			} else {
				mInputEText.setText(mIntroduction);
			}
			// 光标显示在最后一位
			mInputEText.setSelection(mInputEText.getText().length());
			// Sets the counter and shows the clear row for the loaded text; setText above already
			// ran the watcher too.
			updateCounText();
		} else {
			mClearLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Counts the characters and shows how many are left: 65 typed gives 70 - 65 = 5. A negative
	 * remainder is shown as 0 rather than as a minus value. The clear row is hidden only when the
	 * field is empty.
	 */
	private void updateCounText() {
		if (mInputEText == null || mCountText == null) {
			return;
		}
		//当前输入的字数
		int num = mInputEText.getText().toString().length();
		if(num == 0) {
			mClearLayout.setVisibility(View.GONE);
		}else {
			mClearLayout.setVisibility(View.VISIBLE);
		}
		// 剩余可输入的字数
		num = TEXT_COUNT - num;
		if (num < 0) {
			// 此时不能够输入
			mCountText.setText(getResources().getString(R.string.introduce_text_count,"0"));
		} else {
			mCountText.setText(getResources().getString(R.string.introduce_text_count, String.valueOf(num)));
		}
	}

	/**
	 * 注册事件监听
	 */
	public void registerListeners() {
		super.registerListeners();
		mClearLayout.setOnClickListener(this);
		findViewById(R.id.titleBtnRightImage).setOnClickListener(this);
		mInputEText.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Runs on every edit, including programmatic setText calls such as the clear
				// action.
				updateCounText();
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
	}

	private void cancelTimer() {
		if (mTimer == null) {
			return;
		}
		mTimer.cancel();
		mTimer = null;
	}

	// ======================================================================================
	// eventListener
	@Override
	public void onClick(View view) {
		if (view == null)
			return;
		switch (view.getId()) {
		case R.id.clearLayout:
			// Blank or whitespace-only text does not open the confirmation dialog.
			if (mInputEText.getText() != null && !StringUtils.isNull(mInputEText.getText().toString().trim())) {
				showClearDialog();
			}
			break;

		// 返回左边图标
		case R.id.titleBtnLeftImage:
			finish(true);
			break;
		case R.id.titleBtnRightImage:
			//隐藏输入法
			ImeUtil.hideImeThen(this);
			modifyIntroduce();
			break;
		}
	}

	// ======================================================================================
	// otherListener
	/**展示查看清除文本的对话框*/
	private void showClearDialog() {
		// Closes any dialog already shown, so only this one is on screen. The two buttons take
		// their labels from ok_and_cancel. The first empties the field, which through the watcher
		// resets the counter to 70 and hides the clear row, and the second only closes the dialog.
		dismissAllDialogFragment();
		PcEmDialogType[] dialogTypes = new PcEmDialogType[] { PcEmDialogType.normal, PcEmDialogType.cancel };
		//显示界面
		setDialogFragment(PcDialogFragmentUtilV4.bottomPopupDialog(getSupportFragmentManager().beginTransaction(), "clearDialog",
				new View.OnClickListener[] { new View.OnClickListener() {
					//点击清除按钮
					@Override
					public void onClick(View view) {
						dismissCurrDialogFragment();
						mInputEText.setText("");
					}
					
				}, new View.OnClickListener() {
					//点击取消
					@Override
					public void onClick(View view) {
						dismissCurrDialogFragment();
					}
					
				} }, null, R.array.ok_and_cancel, dialogTypes, getString(R.string.text_clear_text)), "clearDialog", true);
	}
	// ======================================================================================
	// privateMethod
	/**
	 * 修改自我介绍
	 */
	private void modifyIntroduce() {
		ClientAccountInformation cmd = new ClientAccountInformation();

		mCurrMoidfyIntroduction = mInputEText.getText() != null ? mInputEText.getText().toString().trim() : "";
		// Unchanged text closes the screen without a request and removes the pending-modify key
		// for the introduction.
		if (StringUtils.equals(mIntroduction, mCurrMoidfyIntroduction)) {
			finish(true);
			// 删除该值
			cmd.removePreModifyKey(UpdateAccountInfoType.INTRODUCTION);
			return;
		}
		
		// Emoji are rejected before the network check, so no dialog or timer is started for them.
		if (ValidateUtils.containsEmoji(mCurrMoidfyIntroduction)){
			PcToastUtil.Instance().showCustomShortToast(R.string.emoji_error);
			return;
		}

		String e164 = cmd.getE164();
		String lc = cmd.getXmpppwd();

		// 判断是否有网络
		if (!NetWorkUtils.isAvailable(this)) {
			PcToastUtil.Instance().showCustomShortToast(R.string.network_fail);
			return;
		}
		// Cancelling clears the timer and flag, so a late reply is dropped by the guard in
		// updateAccountInfoSuccess.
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
		// Fires once after AppGlobal.computDelayShortTime() on the timer's thread and posts to the
		// UI thread; a null mTimer there means the update already ended.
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
		// Set before the request goes out; the posted timeout cannot run until this handler
		// returns on the UI thread.
		isBeingUpdate = true;
		RmtContactLibCtrl.updateAccountInfoReqForBrief(e164, lc, mCurrMoidfyIntroduction,0);
	}

	/**
	 * 设置自我介绍返回
	 */
	public void updateAccountInfoSuccess(boolean isSuccess, String filedMsg) {
		// 只有当前正在修改时才处理该返回通知，其他情况均不处理
		if (!isBeingUpdate) {
			// Only the first of reply, timeout or cancel ends an update; the rest return here.
			return;
		}
		isBeingUpdate = false;
		cancelTimer();
		dismissAllDialogFragment();
		if (isSuccess) {
			ClientAccountInformation cmd = new ClientAccountInformation();
			// The local brief is updated only after the server confirms the change.
			cmd.putBrief(mCurrMoidfyIntroduction);
			finish();
		} else {
			String str = TextUtils.isEmpty(filedMsg) ? getString(R.string.modify_selfintroduction_fail) : filedMsg;
			pupSingleBtnDialog(getString(R.string.hint_tip), str);
		}
	}

}
