/*
 * Hosts the login screen. It picks one of two login fragments from the current login mode, keeps
 * the persisted login settings in step with that fragment, and scrolls the root layout so the
 * login button stays above the soft keyboard. Login outcomes arrive through loginResult, from the
 * fragments or the WebRTC state listener. It acts only while the waiting dialog is showing:
 * success opens MainActivity and finishes this screen, and failure shows a dialog. Each onStart
 * reloads mLoginSettingBean and each onResume rebuilds the fragment if the mode changed. The
 * keyboard listener is added in onResume and removed in onPause, tracked by
 * isAddOnGlobalLayoutListener.
 */
package com.dallalix.truetouch.login.controller;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dallalix.kdv.mt.mtapi.manager.ConfigLibCtrl;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.TTBaseApplicationImpl;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.app.TruetouchGlobal;
import com.dallalix.truetouch.app.constant.EmModle;
import com.dallalix.truetouch.chatroom.manager.ChatroomManager;
import com.dallalix.truetouch.login.model.AutoJoinConfParam;
import com.dallalix.truetouch.login.model.ConfServerManager;
import com.dallalix.truetouch.login.model.aps.ApsManager;
import com.dallalix.truetouch.login.model.gk.GKStateMannager;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.main.manager.HistoryMessageManager;
import com.dallalix.truetouch.path.addr.LoginSettingsBean;
import com.dallalix.truetouch.path.addr.LoginSettingsFile;
import com.dallalix.truetouch.settings.LoginPwdSearchUI;
import com.dallalix.truetouch.settings.SettingsLoginUI;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.upgrade.UpgradeBean;
import com.dallalix.truetouch.upgrade.UpgradeManager;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;
import com.dallalix.truetouch.vrs.live.manager.LiveManager;
import com.dallalix.truetouch.vrs.vod.manager.VodManager;
import com.dallalix.vconf.sdk.log.KLog;
import com.pc.app.PcAppStackManager;
import com.pc.ui.layout.IOnResizeListener;
import com.pc.ui.layout.ResizeLinearLayout;
import com.pc.utils.StringUtils;
import com.pc.utils.android.sys.ActivityUtils;
import com.pc.utils.ime.ImeUtil;
import com.pc.utils.network.NetWorkUtils;
import com.pc.utils.toast.PcToastUtil;

/**
 * 登录界面
 */
public class LoginUI extends TTActivity implements IOnResizeListener {

	/**
	 * Root layout; it gets the keyboard layout listener and is the view scrolled when the keyboard
	 * opens.
	 */
	protected ResizeLinearLayout mContainer;

	/**
	 * Fragment shown in R.id.login_frame, either LoginFragmentH323 or LoginFragment; null until
	 * the first onResume, and most methods below branch on its runtime type.
	 */
	protected Fragment mCurrFragment;
	/**
	 * mAutoJoinConfParam 自动入会参数
	 */
	private AutoJoinConfParam mAutoJoinConfParam;//自动入会对象合并登录带过来
	/**
	 * False unless the extras carry "extraKey" set to true.
	 */
	private boolean isOpenFromLogOff;
	/**
	 * True while mRootOnGlobalLayoutListener is registered, so a second listener is never added on
	 * top of it.
	 */
	private boolean isAddOnGlobalLayoutListener;
	private RootOnGlobalLayoutListener mRootOnGlobalLayoutListener;
	/**
	 * Reset to 0 whenever the listener is installed; the listener stores the visible frame's
	 * bottom here on the first pass that finds a gap.
	 */
	private int mKeyboardHeight;// 软键盘高度

	/**
	 * Reloaded from LoginSettingsFile on every onStart; supplies the server address and the
	 * protocol compared in changeLoginFragmentCommPro.
	 */
	private LoginSettingsBean mLoginSettingBean;

	private TextView mTvLoginPwdSearch;
	private View mVLine;
	private TextView mTvPrivacyPolicy;//隐私政策
	private CheckBox mCheckBoxAgree;
	private TextView mTvReg;//注册
	private View mVLineReg;

	/**
	 * Kept so onDestroy can release the same instance; stays null unless WebRTC mode is on.
	 */
	private WebRtcSurfaceManager.OnStateListener mOnWebRtcStatelistener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.skywalker_login_activity);
		// FLAG_SECURE keeps the window content out of screenshots and non-secure displays.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);
		// Null means no automatic join was requested.
		mAutoJoinConfParam = TruetouchApplication.getApplication().getAutoJoinConfParam();//拿到跨界面的自动会议入会参数
		onViewCreated();
		ChatroomManager.isImChatroomServiceAvailableNotify = false;
		TruetouchApplication.getApplication().setMabeKillApp(false);
        // Runs 500 ms later on the main thread. It leaves only this login screen (its own class) on the stack and
        // quits any live or VOD playback still running.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PcAppStackManager.Instance().finishAllActivityExceptOne(LoginUI.this.getClass());
                LiveManager.doQuitLiveAction();
				VodManager.doQuitVodAction();
            }
        }, 500);

        if (WebRtcSurfaceManager.isWebRtcPro()) {
        	// Only SUCCEEDED and FAILED are mapped; any other state is ignored.
        	mOnWebRtcStatelistener = state -> {
				if (state == WebRtcSurfaceManager.SUCCEEDED) {
					loginResult(true, null);
				} else if (state == WebRtcSurfaceManager.FAILED) {
					loginResult(false, R.string.skywalker_login_failed);
				}
			};
        	WebRtcSurfaceManager.getInstance().addOnStateListener(mOnWebRtcStatelistener);
		}

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Forces the container to measure and lay out again when the user comes back to this
		// screen.
		mContainer.requestLayout();
	}

	@Override
	protected void onViewCreated() {
		// Extras are read before the base class setup runs, so isOpenFromLogOff is already set by
		// then.
		initExtras();
		super.onViewCreated();
	}

	@Override
	protected void setStatusBarColor(int colorResourceID) {
		// Ignores the requested color and always uses the theme background color.
		super.setStatusBarColor(R.color.skywalker_system_theme_bg_color);
	}

	@Override
	protected void onStart() {
		super.onStart();
		LoginSettingsFile loginSettingsFile = new LoginSettingsFile();
		mLoginSettingBean = loginSettingsFile.getLoginSettingsBeanInfo();
		if (mLoginSettingBean == null) {
			mLoginSettingBean = new LoginSettingsBean();
		}
		// Settings are normalised on each start: vconf mode is off, auto-config stays only on the
		// Movision platform, and the result is written back so other screens read the same values.
		mLoginSettingBean.setVConfModle(false);
		if (!TruetouchApplication.getApplication().isMovisionPlatform()) {
			mLoginSettingBean.setAutoConfigOption(false);
		}
		loginSettingsFile.updateLoginSettingsBeanInfo(mLoginSettingBean);
	}

	@Override
	protected void onResume() {
		EmModle currEmModle = TTBaseApplicationImpl.getApplication().currLoginModle();
		// The fragment is chosen on every resume, so a login mode changed on another screen takes
		// effect on return.
		boolean isRebuild = switchLoginFragment(currEmModle);
		super.onResume();
		if (isRebuild) {
			// A new fragment has a new login button, so the old listener is dropped and the block
			// below installs one for the new button.
			removeGlobalOnRootLayoutListener(mContainer);
		}
		changeLoginFragmentCommPro(isRebuild);
		if(!isAddOnGlobalLayoutListener) {
			// Stays null for other fragment types, and then controlKeyboardLayout installs
			// nothing.
			View loginButton = null;
			if (mCurrFragment instanceof LoginFragmentH323) {
				loginButton = ((LoginFragmentH323) mCurrFragment).getLoginButton();
			} else if (mCurrFragment instanceof LoginFragment) {
				loginButton = ((LoginFragment) mCurrFragment).getLoginButton();
			}
			controlKeyboardLayout(mContainer, loginButton);
		}

		// Password lookup link and its divider are hidden in H.323 mode.
		mTvLoginPwdSearch.setVisibility(currEmModle.isH323() ? View.GONE : View.VISIBLE);
		mVLine.setVisibility(currEmModle.isH323() ? View.GONE : View.VISIBLE);
	}

	private void isAnonymousLogin() {
		// Does nothing unless an anonymous auto-join was requested; it then needs a network, shows
		// the waiting dialog, and restarts APS login from IDLE with the device model.
		if (mAutoJoinConfParam == null) {
			return;
		}
		// 匿名入会
		if (mAutoJoinConfParam.ismIsAnonymous()) {
			if (!NetWorkUtils.isAvailable(this)) {
				pupSingleBtnDialog(R.string.skywalker_login_failed, R.string.skywalker_network_unavailable_tip);
				return;
			}
			pupWaitingDialog(getString(R.string.waiting));
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Runs on its own thread so the config call stays off the UI thread.
					ConfigLibCtrl.setAudioPriorCfgCmd(false);
				}
			}).start();

			ApsManager.getInstance().setState(ApsManager.IDLE);
			ApsManager.getInstance().loginAps(Build.MODEL, "", true);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (102 == resultCode) {
			// Posting defers the dialog until after onActivityResult has returned.
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					pupSingleBtnDialog(R.string.truetouch_libs_note, R.string.skywalker_port_modified_tip);//端口设置修改提示
				}
			});
		}
	}


	/**
	 * Copies the persisted protocol into the existing LoginFragment's settings when they differ,
	 * e.g. persisted 2 and fragment 1 makes the fragment 2; skipped for a fragment that was just
	 * created.
	 */
	private void changeLoginFragmentCommPro(boolean isRebuild) {
		if (isRebuild) {
			return;
		}
		if (!(mCurrFragment instanceof LoginFragment)) {
			return;
		}
		LoginSettingsBean currLoginSettingBean = ((LoginFragment) mCurrFragment).getLoginSettingsBean();
		if (currLoginSettingBean == null) {
			return;
		}
		int lastCommPro = mLoginSettingBean.getCommPro();
		// 如果没有改动，则不切换协议
		if (currLoginSettingBean.getCommPro() == lastCommPro) {
			return;
		}
		currLoginSettingBean.setCommPro(lastCommPro);
	}

	@Override
	public void initExtras() {
		super.initExtras();
		Bundle bundle = getExtra();
		if (null == bundle)
			return;
		// Bundle.getBoolean returns false when the key is absent.
		isOpenFromLogOff = bundle.getBoolean("extraKey");// 是否从退出登录界面打开
	}

	/**
	 * 按登录模式切换登录Fragment
	 *
	 * @param emModle 当前登录模式
	 * @return 是否重新创建了Fragment
	 */
	public boolean switchLoginFragment(EmModle emModle) {
		// customH323 gets LoginFragmentH323 and every other mode gets LoginFragment. If the
		// current fragment already has the right type, it returns false and the begun transaction
		// is never committed.
		boolean isRebuild = false;
		FragmentManager fManager = getSupportFragmentManager();
		FragmentTransaction ft = fManager.beginTransaction();
		switch (emModle) {
			case customH323:

				if (mCurrFragment != null && mCurrFragment instanceof LoginFragmentH323) {
					return isRebuild;
				}
				mCurrFragment = new LoginFragmentH323();

				break;
			default:
				if (mCurrFragment != null && mCurrFragment instanceof LoginFragment) {
					return isRebuild;
				}
				// Runs whenever LoginFragment is created, including the first creation when no
				// fragment existed.
				GKStateMannager.instance().unRegisterGKFrom323();

				mCurrFragment = new LoginFragment();

				break;

		}

		isRebuild = true;
		ft.replace(R.id.login_frame, mCurrFragment);
		// commit is asynchronous, so the new fragment's views may not exist yet when this method
		// returns.
		ft.commit();
		return isRebuild;
	}

	public boolean isOpenFromLogOff() {
		return isOpenFromLogOff;
	}

	@Override
	public void findViews() {
		mContainer = (ResizeLinearLayout) findViewById(R.id.container_frame);
		mTvLoginPwdSearch = findViewById(R.id.tv_login_pwd_search);
		mVLine = findViewById(R.id.v_line);
		mTvPrivacyPolicy = findViewById(R.id.tv_privacy_policy);
		mCheckBoxAgree = findViewById(R.id.cb_agree);
		mTvReg = findViewById(R.id.tv_register);
		mVLineReg = findViewById(R.id.v_line_register);
	}

	@Override
	public void initComponentValue() {
		setSpannableString(this, mTvPrivacyPolicy);
		mTvReg.setVisibility(View.GONE);//注册不显示
		mVLineReg.setVisibility(View.GONE);//注册隔线不显示
	}

	public boolean agreePrivacyPolicy() {
		// Reports whether the privacy consent box is ticked.
		return mCheckBoxAgree.isChecked();
	}

	public void setSpannableString(final Context context, TextView textView) {//用户同意隐私协议
		final String text = getString(R.string.skywalker_privacy_policy_statement);
		SpannableString spannableString = new SpannableString(text);
		//"隐私政策"的起始索引和结束索引
		int start = 7;
		int end = start + 4;
		spannableString.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View view) {
				((TextView) view).setHighlightColor(context.getResources().getColor(R.color.transparent));
				ActivityUtils.openActivity(LoginUI.this, getString(R.string.policy_url));
			}
		}, start, end, 1);

		spannableString.setSpan(new UnderlineSpan() {
			@Override
			public void updateDrawState(TextPaint ds) {
				// Only the paint color is changed, giving the range the blue link color.
				ds.setColor(context.getResources().getColor(R.color.skywalker_blue_047BD6));
			}
		}, start, end, 1);

		//"服务条款"的起始索引和结束索引
		if (text.contains(getString(R.string.skywalker_about_service_agreement))) {
			start = 14;
			end = start + 4;
			spannableString.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View view) {
					((TextView) view).setHighlightColor(context.getResources().getColor(R.color.transparent));
					ActivityUtils.openActivity(LoginUI.this, getString(R.string.service_url));
				}
			}, start, end, 2);
			spannableString.setSpan(new UnderlineSpan() {
				@Override
				public void updateDrawState(TextPaint ds) {
					ds.setColor(context.getResources().getColor(R.color.skywalker_blue_047BD6));
				}
			}, start, end, 2);
		}

		textView.setText(spannableString);
		// Without LinkMovementMethod the ClickableSpans would not receive taps.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	public void registerListeners() {
		super.registerListeners();
		mContainer.setOnResizeListener(this);
		mContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ImeUtil.hideIme(LoginUI.this);
			}
		});
		findViewById(R.id.settings).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isFastClick stops a double tap from opening the settings screen twice.
				if (!isFastClick()) {
					openActivity(SettingsLoginUI.class, 5);
				}
			}
		});

		mTvLoginPwdSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Password lookup needs loaded settings, a non-empty server address and a network;
				// it passes the address and auto-config flag on.
				if (mLoginSettingBean == null) {
					return;
				}
				String address = mLoginSettingBean.currAddr();
				if (TextUtils.isEmpty(address)) {
					pupSingleBtnDialog(R.string.truetouch_libs_note, R.string.skywalker_no_server_addr_tip);
					return;
				}
				if (!NetWorkUtils.isAvailable(view.getContext())) {
					PcToastUtil.Instance().showCustomShortToast(R.string.skywalker_net_disconnect);
					return;
				}
				Bundle data = new Bundle();
				data.putString("ServerAddress", address);
				data.putBoolean("AutoConfigOption", mLoginSettingBean.isAutoConfigOption());
				openActivity(LoginPwdSearchUI.class, data);
			}
		});
		// Listener is set even though initComponentValue hides the registration link.
		mTvReg.setOnClickListener(v -> startActivity(new Intent(this, RegActivity.class)));
	}

	protected void showLoginDialog() {
		// Cancelable waiting dialog. Cancelling it tears down the pending login for whichever
		// fragment type is shown, so a later result is ignored by loginResult.
		pupWaitingDialog(R.string.logining, true, new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
				dismissAllDialogFragment();
				if (mCurrFragment instanceof LoginFragment) {
					((LoginFragment) (mCurrFragment)).cancelTimer();
					ApsManager.getInstance().setState(ApsManager.IDLE);
					TruetouchGlobal.logOff();//登录取消时退出登录
				} else if (mCurrFragment instanceof LoginFragmentH323) {
					ConfServerManager.logoutServer();
				}
			}
		});
	}

	private void removeLoginDialog() {
		// Runs on the UI thread with commitNowAllowingStateLoss, so it works when called off the
		// main thread or after state has been saved.
		runOnUiThread(() -> {
			FragmentManager fragmentManager = getSupportFragmentManager();
			String WAITTING_DIALOG = "WaitingDialog";
			Fragment fragment = fragmentManager.findFragmentByTag(WAITTING_DIALOG);
			if (fragment != null) {
				fragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
			}
		});

	}

	public boolean isLoging() {
		// A login counts as in progress exactly while the waiting dialog is showing.
		return isShowWaitingDialog();
	}

	public void loginResult(final boolean result, int stringTip) {
		String errMsg = "";
		// Resource id 0 means no message; a failing lookup is swallowed and leaves the message
		// empty.
		if (stringTip != 0) {
			try {
				errMsg = getString(stringTip);
			} catch (Exception e) {
			}
		}
		loginResult(result, errMsg);
	}

	public void loginResult(final boolean isSuccessed, String errMsg) {
		// Results arriving with no login in progress, e.g. after the user cancelled, are dropped;
		// a late success is undone with logOff so no session stays open behind the login screen.
		if (!isLoging()) {
			KLog.tp("loginResult", " isSuccessed=%s, 是否正在登录=%s", isSuccessed, isLoging());
			if (isSuccessed) {
				TruetouchGlobal.logOff();
			}
			return;
		}

		if (mCurrFragment instanceof LoginFragment) {
			((LoginFragment) (mCurrFragment)).cancelTimer();
			((LoginFragment) (mCurrFragment)).updateLoginSettingsBeanInfoAtNonMovisionPlatform(isSuccessed);
		} 
		
		if (isSuccessed) {
			// Three background threads start with no ordering among them or against finish below;
			// the second reads mCurrFragment from its own thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					//切换账号登录时，有可能会切换服务器，此时如果有即时消息发出的文件则将发送状态改为失败
					HistoryMessageManager.updateHistoryMessageStatusToFailed();
					//更新对应服务器上的内部文件传输历史消息发送失败
					HistoryMessageManager.updateFileTransferHistoryMessageStatusToFailed();
				}
			}).start();
			//统计登录成功的帐号
			new Thread(new Runnable() {
				@Override
				public void run() {
					if (mCurrFragment instanceof LoginFragment) {
						((LoginFragment) (mCurrFragment)).updateRecentLoginInfo(true);

					} else if (mCurrFragment instanceof LoginFragmentH323) {
						((LoginFragmentH323) (mCurrFragment)).updateRecentLoginInfo(true);
					}
				}
			}).start();

			new Thread(new Runnable() {
				@Override
				public void run() {
					UpgradeBean upgradeBean = UpgradeManager.formatUpgradeBean();
					// The upgrade check is skipped only when a saved bean exists with auto-check
					// off; a null bean still checks.
					if (upgradeBean != null && !upgradeBean.isAutoCheck) {
						return;
					}
					UpgradeManager.setIsAutoUpgrade(true);//检查版本升级
					UpgradeManager.checkUpgrade();
				}
			}).start();

			dismissCurrDialogFragment();
			openActivity(MainActivity.class);
			finish();

		} else {
			boolean isEmptyMsg = StringUtils.isNull(errMsg);
			// A blank message falls back to the generic login failure text.
			pupFailedDialog(isEmptyMsg ? getString(R.string.skywalker_login_failed) : errMsg);
			removeLoginDialog();
		}

	}


	public void setH323PxyCfgCmdResult(final boolean result, final String errMsg) {
		// Forwards the proxy config result to the current fragment; it is dropped for any other
		// fragment type.
		if (mCurrFragment instanceof LoginFragment) {
			((LoginFragment) (mCurrFragment)).setH323PxyCfgCmdResult(result, errMsg);
		} else if (mCurrFragment instanceof LoginFragmentH323) {
			((LoginFragmentH323) (mCurrFragment)).setH323PxyCfgCmdResult(result, errMsg);
		}
	}

	private void pupFailedDialog(String errMsg) {
		String login_failed = getString(R.string.skywalker_login_failed);
		// Avoids a repeated title: if the message is the generic failure text, the title becomes
		// the hint text, otherwise the title is the failure text.
		String title = StringUtils.isEquals(login_failed, errMsg) ? getString(R.string.hint_tip) : login_failed;
		pupSingleBtnDialog(title, errMsg);
	}

	@Override
	protected void onPause() {
		// Removed on pause and installed again by onResume.
		removeGlobalOnRootLayoutListener(mContainer);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (mOnWebRtcStatelistener != null) {
			// Releases the same listener registered in onCreate.
			WebRtcSurfaceManager.getInstance().releaseOnStateListener(mOnWebRtcStatelistener);
		}
		super.onDestroy();
	}

	/**
	 * 控制键盘动态布局
	 * @param parent 需要滚动的根布局
	 * @param target 需要保持可见的控件
	 */
	private void controlKeyboardLayout(final View parent, final View target) {
		// Nothing is installed if a listener is already active or either view is missing.
		if (isAddOnGlobalLayoutListener || parent == null || target == null) {
			return;
		}
		isAddOnGlobalLayoutListener = true;
		mKeyboardHeight = 0;
		mRootOnGlobalLayoutListener = new RootOnGlobalLayoutListener(parent, target);
		parent.getViewTreeObserver().addOnGlobalLayoutListener(mRootOnGlobalLayoutListener);
	}

	private void removeGlobalOnRootLayoutListener(final View root) {
		if (root == null || mRootOnGlobalLayoutListener == null) {
			return;
		}
		isAddOnGlobalLayoutListener =false;
		root.getViewTreeObserver().removeOnGlobalLayoutListener(mRootOnGlobalLayoutListener);

	}

	/**
	 * On each layout pass it treats a gap of more than 200 px between the root view height and the
	 * visible frame bottom as an open keyboard. It then scrolls the root so the target's bottom
	 * sits 20 px above the visible bottom, and scrolls back to 0 when the keyboard closes.
	 */
	private class RootOnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

		private static final String TAG = "OnGlobalLayoutListener";

		private int scrollHeight;
		private int scrollLocation;

		private View root;
		private View scrollToView;

		private RootOnGlobalLayoutListener(View root, View scrollToView) {
			this.root = root;
			this.scrollToView = scrollToView;
		}

		@Override
		public void onGlobalLayout() {

			//获取root当前的滚动位置
			int currentScrollY = root.getScrollY();
			//获取scrollToView的窗体坐标，算出需要scroll的高度
			int[] scrollLocationXY = new int[2];
			scrollToView.getLocationInWindow(scrollLocationXY);
			// Cached on the first pass as the target's window y plus the current scroll, i.e. its
			// unscrolled position.
			if (scrollLocation <= 0) {
				scrollLocation = scrollLocationXY[1] + currentScrollY;
			}

			//计算root滚动高度，使scrollView在可见区域
			Rect rect = new Rect();
			root.getWindowVisibleDisplayFrame(rect);

			//获取屏幕的高度
			int screenHeight = root.getRootView().getHeight();
			//获取frame底部的位置
			int bottom = rect.bottom;
			//计算出键盘所占的高度
			int heightDifference = screenHeight - bottom;
			if(mKeyboardHeight == 0 && heightDifference != 0){
				mKeyboardHeight = bottom;
			}

			//判断键盘是否弹出
			boolean visible = heightDifference > 200;

			if (visible) {
				int height = scrollToView.getHeight();
				if (scrollHeight <= 0) {
					// Example: target at y 900 with height 100 and visible bottom 800 gives 900 +
					// 100 - 800 + 20 = 220, clamped at 0.
					scrollHeight = Math.max((scrollLocation + height - bottom) + 20 /*给scrollView上一些间距*/, 0);
				}

				// scrollTo causes another layout pass, so returning when already at the offset
				// stops repeated scrolling.
				if (currentScrollY == scrollHeight) {
					return;
				}

				scrollLocation = scrollLocationXY[1] + currentScrollY;
				// Recomputed from the target's current position plus the current scroll, without
				// the clamp at 0.
				scrollHeight = (scrollLocation + height - bottom) + 20;

				root.scrollTo(0, scrollHeight);
			} else {
				// Keyboard closed: scrolls back once, then later passes return early.
				if (currentScrollY == 0) {
					return;
				}
				root.scrollTo(0, 0);
			}

		}
	}

    @Override
    public void OnResize(int w, int h, int oldw, int oldh) {

    }

	@Override
	public void onBackPressed() {
		// Back sends the task to the background instead of finishing, so the login screen stays on
		// the stack.
		moveTaskToBack(true);
	}
}
