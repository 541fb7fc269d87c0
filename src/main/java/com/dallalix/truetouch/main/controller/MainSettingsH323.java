/*
 * Settings screen for the H323 mode. It fills the top bar with a title and a "more" image, loads
 * three toggles from ConfigInformationH323, and saves each toggle change back to it. Encryption
 * and audio precedence changes are also sent through ConfigLibCtrl. Row and title clicks all come
 * to the single onClick switch, which opens other settings activities or pops bottom dialogs. Each
 * dialog pairs an array of dialog types with an array of listeners of the same length and order.
 * Clearing history empties the stored H323 history, then asks SlidingMenuManager to refresh the
 * history view.
 */
package com.dallalix.truetouch.main.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dallalix.kdv.mt.mtapi.manager.ConfigLibCtrl;
import com.dallalix.truetouch.app.TruetouchGlobal;
import com.dallalix.truetouch.content.ConfigInformationH323;
import com.dallalix.truetouch.historymessage.dao.HistoryMessageH323Dao;
import com.dallalix.truetouch.main.SlidingMenuManager;
import com.dallalix.truetouch.settings.SetAboutUI;
import com.dallalix.truetouch.settings.SettingsLanguageUI;
import com.dallalix.truetouch.settings.SettingsPictureQualityH323UI;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.constant.EmEncryptArithmetic;
import com.pc.app.PcAppStackManager;
import com.pc.app.dialog.modle.PcEmDialogType;
import com.pc.app.v4fragment.ioc.FragmentIocView;
import com.pc.utils.android.sys.ActivityUtils;
import com.pc.utils.dialog.PcDialogFragmentUtilV4;

/**
 * 设置
 */
public class MainSettingsH323 extends MainContentFragment {

	/**
	 * Tag for the more-menu dialog; the same value goes to bottomPopupDialogExtras and to
	 * setDialogFragment.
	 */
	private static final String DIALOG_TAG_MORE_MENU = "MoreDialog";

	/**
	 * Bound through FragmentIocView to the view with this id; initComponentValue reads the saved
	 * state into it and registerListeners gives it a listener.
	 */
	@FragmentIocView(id = R.id.vconference_notifi_sbtn)
	private ToggleButton mVConferenceNotifiSbtn;
	@FragmentIocView(id = R.id.AESencryption_sbtn)
	private ToggleButton mAESencryptionSbtn;
	@FragmentIocView(id = R.id.audioPrecedence_sbtn)
	private ToggleButton mAudioPrecedenceSbt;


	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// Inflated with a null parent, so the root layout params of settings_layout_h323 are not
		// resolved against the container.
		return inflater.inflate(R.layout.settings_layout_h323, null);
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	protected void initSlidingMenuContentTitle() {
		super.initSlidingMenuContentTitle();

		// No host activity yet means there is no title bar to fill, so the rest is skipped.
		if (mainActivity == null) {
			return;
		}

		mainActivity.setTopTitle(R.string.sliding_menu_settings_title_h323);

		FrameLayout f = mainActivity.getTopRightLayout();
		if (f == null) {
			return;
		}
		// The top-right container is shared by content screens, so views left there by the
		// previous screen are cleared before this one adds its own.
		f.removeAllViews();

		final View view = LayoutInflater.from(this.getActivity().getApplicationContext()).inflate(R.layout.commen_title_rightview_single, null);
		f.addView(view);
		// Only the image inside the inflated view is used; its click reaches onClick through the
		// titleBtnRightImage case and opens the more menu.
		f.findViewById(R.id.titleBtnRightLayout).setVisibility(View.INVISIBLE);
		ImageView titleBtnRightImage = (ImageView) f.findViewById(R.id.titleBtnRightImage);
		titleBtnRightImage.setVisibility(View.VISIBLE);
		titleBtnRightImage.setOnClickListener(this);
		titleBtnRightImage.setImageResource(R.drawable.btn_more_selector);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void findViews() {
		super.findViews();
	}

	@Override
	public void initComponentValue() {
		super.initComponentValue();
		// If the change listeners are already attached when this runs, setChecked fires them for
		// any toggle whose state changes, writing the same value back. isEncrypt feeds the AES
		// toggle, whose listener stores an encrypt arithmetic value rather than a boolean.
		ConfigInformationH323 config = new ConfigInformationH323();
		mVConferenceNotifiSbtn.setChecked(config.isVConferenceCallvoice(true));
		mAESencryptionSbtn.setChecked(config.isEncrypt());
		mAudioPrecedenceSbt.setChecked(config.isAudioPrecedence(true));
	}

	@Override
	public void registerListeners() {
		super.registerListeners();
		this.getView().findViewById(R.id.about).setOnClickListener(this);
		this.getView().findViewById(R.id.log_off).setOnClickListener(this);
		this.getView().findViewById(R.id.language).setOnClickListener(this);
		this.getView().findViewById(R.id.AESencryption).setOnClickListener(this);
		this.getView().findViewById(R.id.picture_quality).setOnClickListener(this);
		this.getView().findViewById(R.id.clearMessage_Text).setOnClickListener(this);
		// The notification choice is only saved locally; unlike the other two toggles, nothing is
		// sent to ConfigLibCtrl.
		mVConferenceNotifiSbtn.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				ConfigInformationH323 config = new ConfigInformationH323();
				config.putVConferenceCallvoice(isChecked);
			}
		});
        mAESencryptionSbtn.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isOpen) {
            	final ConfigInformationH323 configInformation = new ConfigInformationH323();
            	// On maps to emAES and off maps to emEncryptNone. Each value is saved locally
            	// first, then sent as the same value.
            	if(isOpen){
            		configInformation.putEncryptArithmetic(EmEncryptArithmetic.emAES);
            		ConfigLibCtrl.setEncryptTypeCfgCmd(EmEncryptArithmetic.emAES);//后台同步设置
            	}else{
            		configInformation.putEncryptArithmetic(EmEncryptArithmetic.emEncryptNone);
                    ConfigLibCtrl.setEncryptTypeCfgCmd(EmEncryptArithmetic.emEncryptNone);
                }
            }
        });

		// Saves the audio precedence flag and forwards it unchanged to ConfigLibCtrl.
		mAudioPrecedenceSbt.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				ConfigInformationH323 config = new ConfigInformationH323();
				config.putAudioPrecedence(isChecked);
				ConfigLibCtrl.setAudioPrecedenceCfgCmd(isChecked);
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v == null) {
			return;
		}
		// The rows and the title image all use this fragment as their click listener, so the view
		// id decides the action; unknown ids do nothing.
		switch (v.getId()) {
		case R.id.about: {
			ActivityUtils.openActivity(this.getActivity(), SetAboutUI.class);
		}
			break;
		case R.id.log_off: {
			pupLogoffDialog();
		}
			break;
		case R.id.language: {
			ActivityUtils.openActivity(this.getActivity(), SettingsLanguageUI.class);
		}
			break;
		case R.id.titleBtnRightImage: {
			pupSettingsMoreDialog();
		}
			break;
		case R.id.clearMessage_Text: {
			pupClearHistoryMessageDialog();
		}
			break;
		case R.id.picture_quality: {
			ActivityUtils.openActivity(this.getActivity(), SettingsPictureQualityH323UI.class);
		}
			break;
		default:
			break;
		}
	}

	@Override
	protected void firstRefresh() {
	}

	/**
	 * Resets the title and every row label from string resources. getView() must already exist, so
	 * this can only run after onCreateView.
	 */
	@Override
	public void refreshView() {
		if (mainActivity != null) {
			mainActivity.setTopTitle(R.string.sliding_menu_settings_title_h323);
		}
		TextView about = (TextView) this.getView().findViewById(R.id.about);
		TextView instantMessageText = (TextView) this.getView().findViewById(R.id.audioPrecedence_Text);
		TextView logOff = (TextView) this.getView().findViewById(R.id.log_off);
		TextView language = (TextView) this.getView().findViewById(R.id.language);
		TextView AESencryption = (TextView) this.getView().findViewById(R.id.AESencryption);
		TextView AESencryptionText = (TextView) this.getView().findViewById(R.id.AESencryption_Text);
		TextView clearMessageText = (TextView) this.getView().findViewById(R.id.clearMessage_Text);
		TextView settingsUrlText = (TextView) this.getView().findViewById(R.id.picture_quality);
		TextView vconferenceNotifiText = (TextView) this.getView().findViewById(R.id.vconference_notifi);
		about.setText(R.string.about);
		instantMessageText.setText(R.string.preference_AudioPrecedence);
		logOff.setText(R.string.settings_log_off);
		language.setText(R.string.settings_language);
		clearMessageText.setText(R.string.preference_clear_message);
		AESencryption.setText(R.string.preference_AESencryption);
		// The row and its text view both get the same AES string.
		AESencryptionText.setText(R.string.preference_AESencryption);
		settingsUrlText.setText(R.string.preference_picture_quality);
		vconferenceNotifiText.setText(R.string.preference_VConference_notifi);
	}

	/**
	 * 弹出更多操作菜单框
	 */
	private void pupSettingsMoreDialog() {

		// Closes any open dialog fragments so the menu never stacks on top of another dialog.
		this.dismissAllDialogFragment();

		// Three normal items and one cancel; the listeners array below has four entries in the
		// same order.
		PcEmDialogType[] emDlgTypes = new PcEmDialogType[] { PcEmDialogType.normal, PcEmDialogType.normal, PcEmDialogType.normal,
				PcEmDialogType.cancel, };

		// First item: close the menu, then ask for confirmation before clearing history.
		OnClickListener onClickListener1 = new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissCurrDialogFragment();
				pupClearHistoryMessageDialog();
			}
		};

		// Second item: close the dialog and finish every activity held by PcAppStackManager.
		OnClickListener onClickListener2 = new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissCurrDialogFragment();
				closeCurrDialogFragment();
				PcAppStackManager.Instance().popAllActivity();
			}
		};

		// Third item: close the dialog and log off through TruetouchGlobal.
		OnClickListener onClickListener3 = new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeCurrDialogFragment();
				TruetouchGlobal.logOff();
			}
		};

		OnClickListener onClickListener4 = new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissCurrDialogFragment();
			}
		};

		OnClickListener[] listeners = { onClickListener1, onClickListener2, onClickListener3, onClickListener4 };

		FragmentManager fragmentManager = this.getFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Shows the menu built from R.array.settings_more_h323 and registers it under
		// DIALOG_TAG_MORE_MENU with the other arguments passed as given.
		setDialogFragment(PcDialogFragmentUtilV4.bottomPopupDialogExtras(transaction, DIALOG_TAG_MORE_MENU, listeners, null,
				R.array.settings_more_h323, null, emDlgTypes, "", ""), DIALOG_TAG_MORE_MENU, true);
	}

	/**
	 * 退出登录提示框
	 */
	private void pupLogoffDialog() {
		// Two normal items then cancel, matching the three listeners in order.
		PcEmDialogType[] emDlgTypes = new PcEmDialogType[] { PcEmDialogType.normal, PcEmDialogType.normal, PcEmDialogType.cancel, };

		OnClickListener onClickListener1 = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishes all activities, then kills the process on a separate thread after a 500
				// ms sleep, which gives the activity teardown time to run first. An interrupt only
				// shortens the wait.
				closeCurrDialogFragment();
				PcAppStackManager.Instance().popAllActivity();
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
						}
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				}).start();
			}
		};

		OnClickListener onClickListener2 = new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeCurrDialogFragment();
				// Second item: close the dialog and log off.
				TruetouchGlobal.logOff();
			}
		};

		OnClickListener onClickListener3 = new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeCurrDialogFragment();
			}
		};

		OnClickListener[] listeners = { onClickListener1, onClickListener2, onClickListener3 };

		FragmentManager fragmentManager = this.getFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		setDialogFragment(PcDialogFragmentUtilV4.bottomPopupDialog(transaction, "pupLogoffDialog", listeners, null, R.array.settings_log_off, emDlgTypes,
				R.string.settings_log_off), "pupLogoffDialog", true);
	}

	/**
	 * 清除数据提醒框
	 */
	private void pupClearHistoryMessageDialog() {
		// Confirm and cancel entries, paired in order with R.array.ok_and_cancel and the two
		// listeners.
		PcEmDialogType[] emDlgTypes = new PcEmDialogType[] { PcEmDialogType.normal, PcEmDialogType.cancel, };

		OnClickListener onClickListener1 = new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeCurrDialogFragment();
				// The dialog is closed before the history is cleared and the history view
				// refreshed.
				clearHistoryMessage();
			}
		};

		OnClickListener onClickListener2 = new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeCurrDialogFragment();
			}
		};

		OnClickListener[] listeners = { onClickListener1, onClickListener2 };

		FragmentManager fragmentManager = this.getFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		setDialogFragment(PcDialogFragmentUtilV4.bottomPopupDialog(transaction, "pupClearHistoryMessageDialog", listeners, null, R.array.ok_and_cancel,
				emDlgTypes, R.string.text_delete_all_history), "pupClearHistoryMessageDialog", true);
	}

	/**
	 * 清除历史数据的方法
	 */
	private void clearHistoryMessage() {
		// 清理会议历史数据库
		new HistoryMessageH323Dao().cleanupData();
		//通知最新的消息
		SlidingMenuManager.refreshHistoryMessageH323View();
	}

}
