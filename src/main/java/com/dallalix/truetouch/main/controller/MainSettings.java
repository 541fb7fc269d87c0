/*
 * Settings screen that loads stored preferences into toggle buttons, writes each toggle change
 * back to ConfigInformation and, for several toggles, to ConfigLibCtrl as well, and opens
 * sub-screens or bottom dialogs when rows are tapped. The upgrade check ties together a Timer
 * timeout, a cancelable waiting dialog and the shared isBeingCheckUpgrade flag.
 * checkUpgradeResultNtf reads that flag, so whichever of result, timeout or cancel comes first
 * decides what the user sees, and later outcomes stay silent. Log export passes progress callbacks
 * through a Handler that holds the fragment only weakly, and the Handler drives a progress dialog.
 */
package com.dallalix.truetouch.main.controller;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dallalix.kdv.mt.mtapi.KernalCtrl;
import com.dallalix.kdv.mt.mtapi.manager.ConfigLibCtrl;
import com.dallalix.kdv.mt.mtapi.manager.MyEntityLibCtrl;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.TTPermissionApply;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.app.TruetouchGlobal;
import com.dallalix.truetouch.chat.controller.MyFileUI;
import com.dallalix.truetouch.content.ConfigInformation;
import com.dallalix.truetouch.main.manager.HistoryMessageManager;
import com.dallalix.truetouch.path.TTPathManager;
import com.dallalix.truetouch.settings.SetAboutUI;
import com.dallalix.truetouch.settings.SettingsEncryptionOptionsUI;
import com.dallalix.truetouch.settings.SettingsLanguageUI;
import com.dallalix.truetouch.settings.SettingsModifyPwdUI;
import com.dallalix.truetouch.settings.SettingsNewinfoNoticeUI;
import com.dallalix.truetouch.settings.SettingsPictureQualityUI;
import com.dallalix.truetouch.settings.SettingsTransferUI;
import com.dallalix.truetouch.settings.SettingsVideoRecvModeUI;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.upgrade.UpgradeBean;
import com.dallalix.truetouch.upgrade.UpgradeManager;
import com.dallalix.truetouch.vconf.constant.EmEncryptArithmetic;
import com.dallalix.vconf.sdk.log.KLog;
import com.pc.app.dialog.BottomPopupDialogProgress;
import com.pc.app.dialog.modle.PcEmDialogType;
import com.pc.app.v4fragment.ioc.FragmentIocView;
import com.pc.utils.StringUtils;
import com.pc.utils.android.sys.ActivityUtils;
import com.pc.utils.dialog.PcDialogFragmentUtilV4;
import com.pc.utils.file.FileUtil;
import com.pc.utils.network.NetWorkUtils;
import com.pc.utils.toast.PcToastUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves as the click listener for every row, via setOnClickListener(this), and as the
 * checked-change listener for every toggle. The annotated fields are filled from the layout by
 * their ids.
 */
public class MainSettings extends MainContentFragment implements CompoundButton.OnCheckedChangeListener {
	/**
	 * Created lazily by exportLog as a single-thread executor and reused by later exports.
	 */
	private Executor executors;
	@FragmentIocView(id = R.id.iminfo_notifi_sbtn)
	private ToggleButton 		mIminfoNotifiSbtn;
	@FragmentIocView(id = R.id.meeting_notifi_sbtn)
	private ToggleButton 		mMeetingNotifiSbtn;
	@FragmentIocView(id = R.id.vconference_notifi_sbtn)
	private ToggleButton 		mVConferenceNotifiSbtn;
	@FragmentIocView(id = R.id.prevent_strangers_call_sbtn)
	private ToggleButton        mPreventStrangersCallSbtn;
	@FragmentIocView(id = R.id.AutoreceivePictures_sbtn)
	private ToggleButton 		mAutoreceivePicturesSbtn;
	@FragmentIocView(id = R.id.checkupdate_flag_imageview)
	private ImageView 			mShowUpdateImageview;
	@FragmentIocView(id = R.id.EnterToMessage_sbtn)
	private ToggleButton        mEnterToMessageSbtn;
	@FragmentIocView(id = R.id.audioPrecedence_sbtn)
	private ToggleButton        mAudioPrecedenceSbt;
	@FragmentIocView(id = R.id.portReuse_sbtn)
	private ToggleButton        mPortReuseSbt;
	@FragmentIocView(id = R.id.telnet_sbtn)
	private ToggleButton        mTelnetSbt;
	@FragmentIocView(id = R.id.dynamic_up_down_sbtn)
	private ToggleButton        mDynamicSpeed;
	/**
	 * Set to true by pupCheckUpgradeDialog just before the check starts. A result, the timeout or
	 * cancelling the waiting dialog sets it back to false. checkUpgradeResultNtf shows failure
	 * dialogs only while it is true.
	 */
	public boolean 				isBeingCheckUpgrade;
	/**
	 * Timeout for the current upgrade check. cancleTimer cancels it and clears it before a new one
	 * is scheduled, so at most one is pending.
	 */
	private Timer               mTimer;
	
	@FragmentIocView(id = R.id.AESencryption_sbtn)
	private ToggleButton mAESencryptionSbtn;
	@FragmentIocView(id = R.id.ll_encryption)
	private LinearLayout mLLEncryptionOption;
	@FragmentIocView(id = R.id.tv_encryption)
	private TextView mTVEncryptionOption;
	private String[] mEncryptionOptionsArray;

	@FragmentIocView(id = R.id.ll_aes_options)
	private LinearLayout mLLAES;
	@FragmentIocView(id = R.id.ll_transfer)
	private LinearLayout mLLTransfer;
	@FragmentIocView(id = R.id.tv_transfer)
	private TextView mTVTransfer;
	/**
	 * Indexed by ConfigInformation.getTransferNum() in showTransfer, so the stored index must lie
	 * within this array's length.
	 */
	private String[] mTransferArray;

	@FragmentIocView(id = R.id.tv_modify_login_pwd)
    private TextView  mTvModifyLoginPwd;

	@FragmentIocView(id = R.id.tv_export)
    private TextView  mTvExportLog;

	/**
	 * Bundle key under which the current transfer index is passed to SettingsTransferUI.
	 */
	private final  String TRANS_INDEX = "transfer_index";
	private final  String ENCRYPTION_INDEX = "encryption_index";
	/**
	 * Request codes given to openActivity so results from the transfer and encryption screens can
	 * be told apart; they only need to differ.
	 */
	private final  int REQUEST_TRANSFER = 10;
	private final  int REQUEST_ENCRYPTION_OPTION = 11;
	


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflating with a null parent means the root's layout_ attributes are not resolved
		// against the container.
		return inflater.inflate(R.layout.sliding_menu_settings_layout, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	protected void initSlidingMenuContentTitle() {
	    super.initSlidingMenuContentTitle();
	    // The title bar lives on the hosting activity; without it there is nothing to set up.
	    if(null == mainActivity)  return;
	    mainActivity.setTopTitle(R.string.sliding_menu_settings_title);
	    
	    FrameLayout rightLayout = mainActivity.getTopRightLayout();
	    if(null == rightLayout)  return;
	    
	    // Clearing first keeps repeated calls from stacking several right-hand title views.
	    rightLayout.removeAllViews();
	    View view = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.commen_title_rightview_single, null);
	    rightLayout.addView(view);
	    View rightViewLayout = rightLayout.findViewById(R.id.titleBtnRightLayout);
	    // Only the image is shown. Its click reaches onClick under titleBtnRightImage and opens
	    // the "more" dialog.
	    rightViewLayout.setVisibility(View.INVISIBLE);
	    ImageView rightViewImageView = (ImageView) rightLayout.findViewById(R.id.titleBtnRightImage);
	    rightViewImageView.setVisibility(View.VISIBLE);
	    rightViewImageView.setOnClickListener(this);
	    rightViewImageView.setImageResource(R.drawable.btn_more_selector);
		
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
		// Each getter's argument is the value used when nothing is stored, for example
		// prevent-strangers-call is off and IM notification is on by default.
		ConfigInformation configInfo = new ConfigInformation();

		mIminfoNotifiSbtn.setChecked(configInfo.isImNotify(true));
		mMeetingNotifiSbtn.setChecked(configInfo.isMeetingNotify(true));
		mVConferenceNotifiSbtn.setChecked(configInfo.isVConferenceCallvoice(true));
		// The AES toggle is on only when the stored algorithm is exactly emAES; any other stored
		// value shows it off.
		mAESencryptionSbtn.setChecked(configInfo.getEncryptArithmetic() == EmEncryptArithmetic.emAES);
		mPreventStrangersCallSbtn.setChecked(configInfo.isPreventStrangersCall(false));
		mAutoreceivePicturesSbtn.setChecked(configInfo.isAutoreceivePictures(true));
		mEnterToMessageSbtn.setChecked(configInfo.isEnterToMessage(true));
		mAudioPrecedenceSbt.setChecked(configInfo.isAudioPrecedence(true));
		mPortReuseSbt.setChecked(configInfo.isPortReuse(false));
		// Telnet and dynamic speed are read from the library's configuration, not from
		// ConfigInformation, matching where onCheckedChanged writes them.
		mTelnetSbt.setChecked(ConfigLibCtrl.cFGGetUseOspTelnetCfg());
		mDynamicSpeed.setChecked(ConfigLibCtrl.getBewEnable());
		showVersionFlag();

		showTransfer();
		showEncryptionOption();
		showAesView();
		// On the Movision platform the audio-precedence row is hidden entirely.
		if(TruetouchApplication.getApplication().isMovisionPlatform()){
		    getView().findViewById(R.id.audioPrecedence_ll).setVisibility(View.GONE);
		}
	}

	@Override
	public void registerListeners() {
		super.registerListeners();
		getView().findViewById(R.id.about).setOnClickListener(this);
		getView().findViewById(R.id.checkupdate_ll).setOnClickListener(this);
		getView().findViewById(R.id.default_homepager).setOnClickListener(this);
		getView().findViewById(R.id.log_off).setOnClickListener(this);
		getView().findViewById(R.id.clearMessage_Text).setOnClickListener(this);
		getView().findViewById(R.id.picture_quality).setOnClickListener(this);
		getView().findViewById(R.id.language).setOnClickListener(this);
		getView().findViewById(R.id.notice_text).setOnClickListener(this);
		getView().findViewById(R.id.my_file).setOnClickListener(this);
		getView().findViewById(R.id.video_rev).setOnClickListener(this);
		View viewPrivacyTXT = getView().findViewById(R.id.tv_privacy);
		// The privacy row becomes visible only for this app variant; otherwise it keeps its layout
		// visibility.
		if(TruetouchApplication.getApplication().isNewVisionApp()){//平台普通用户版本
			viewPrivacyTXT.setVisibility(View.VISIBLE);
			viewPrivacyTXT.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TTActivity activity = (TTActivity) getActivity();
				}
			});
		}
		mLLTransfer.setOnClickListener(this);
		mLLEncryptionOption.setOnClickListener(this);
		mIminfoNotifiSbtn.setOnCheckedChangeListener(this);
		mMeetingNotifiSbtn.setOnCheckedChangeListener(this);
		mVConferenceNotifiSbtn.setOnCheckedChangeListener(this);
		mAESencryptionSbtn.setOnCheckedChangeListener(this);
		mPreventStrangersCallSbtn.setOnCheckedChangeListener(this);
		mAutoreceivePicturesSbtn.setOnCheckedChangeListener(this);
		mEnterToMessageSbtn.setOnCheckedChangeListener(this);
		mAudioPrecedenceSbt.setOnCheckedChangeListener(this);
		mPortReuseSbt.setOnCheckedChangeListener(this);
		mTelnetSbt.setOnCheckedChangeListener(this);
		mDynamicSpeed.setOnCheckedChangeListener(this);
		// The password row gets its own listener rather than going through onClick.
		mTvModifyLoginPwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityUtils.openActivity(getActivity(), SettingsModifyPwdUI.class);
			}
		});

		// Export starts only after storage permission is granted; a refusal does nothing.
		mTvExportLog.setOnClickListener(tv -> {
			// 申请读写手机存储权限
			TTPermissionApply.applyStorage(((TTActivity)getActivity()), MainSettings.this, new TTPermissionApply.PermissionApply() {
				@Override
				public void isPermission(boolean permission) {
					if (permission) {
						exportLog();
					}
				}
			});
		});
	}

	/**
	 * 导出日志文件
	 */
	final void exportLog(){
		String root = TruetouchApplication.getContext().getFilesDir().getParent() ;
		String divide = File.separator;
		// This directory is inserted into the dialog's save-path message.
		final String sourceFolderPath = TTPathManager.getLogDir();
        // The handler is built once, on the calling thread whose Looper it binds to, and reused;
        // onDestroy clears its queue.
        if(null == mExportHandler)
		mExportHandler = new ExportLogHandler(MainSettings.this);
		// The dialog and its texts are built on the first export and reused afterwards.
		if(null == mExportDialg) {
			mExportDialg = new BottomPopupDialogProgress(getContext(),
					getResources().getString(R.string.settings_log_exporting),
					getResources().getString(R.string.settings_log_save_path, sourceFolderPath),
					getResources().getString(R.string.settings_export_fail));
		}
		// Repeated taps while the dialog is up do not show it a second time.
		if(!mExportDialg.isShowing()){
			mExportDialg.show();
		}
		if(null == executors) {
			executors = Executors.newSingleThreadExecutor();
		}
		// Each export callback is turned into a Message so that dialog updates happen on the
		// handler's thread, whatever thread the exporter calls from.
		if(null == mExportListener) {
			mExportListener = new FileUtil.ExportFileListener() {
				@Override
				public void FileExportedBegin() {
					Message msg = Message.obtain();
					msg.what = ExportLogHandler.EXPORT_START;
					mExportHandler.sendMessage(msg);
				}

				@Override
				public void FileExporting(long fileSize, long currentSize) {
					Message msg = Message.obtain();
					msg.what = ExportLogHandler.EXPORTING;
					// Float division gives the fraction done, for example 256 of 1024 bytes gives
					// 0.25f. The value is boxed to Float, which handleMessage casts back. A
					// fileSize of 0 yields NaN or Infinity rather than an exception.
					msg.obj = currentSize*1.0f/fileSize;
					mExportHandler.sendMessage(msg);
				}

				@Override
				public void FileExportedSuccess() {
					Message msg = Message.obtain();
					msg.what = ExportLogHandler.EXPORT_SUCCESS;
					mExportHandler.sendMessage(msg);
				}

				@Override
				public void FileExportedFail(String msg1) {
					Message msg = Message.obtain();
					msg.what = ExportLogHandler.EXPORT_FAIL;
					msg.obj = msg1;
					mExportHandler.sendMessage(msg);
				}
			};
		}
		executors.execute(new Runnable() {
			@Override
			public void run() {
			}
		});
	}
    private ExportLogHandler mExportHandler;
    private FileUtil.ExportFileListener mExportListener;
	/**
	 * Static, with a WeakReference to the fragment, so queued messages do not keep a destroyed
	 * fragment alive.
	 */
	private static class ExportLogHandler extends Handler{
		private WeakReference<MainSettings> weakReference;
		public static final int EXPORT_START = 0;
		public static final int EXPORTING = 1;
		public static final int EXPORT_SUCCESS = 2;
		public static final int EXPORT_FAIL = 3;
		public ExportLogHandler(MainSettings mainSettings) {
			weakReference = new WeakReference<MainSettings>(mainSettings);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			MainSettings mainSettings = weakReference.get();
			// The fragment has been collected, so the message is dropped.
			if(null == mainSettings) return;
			BottomPopupDialogProgress exportDialg = mainSettings.getExportDialg();
			if(null == exportDialg) return;
			// Only progress, success and failure update the dialog; EXPORT_START matches no case.
			switch (msg.what){


				case EXPORTING:
					// obj carries the Float fraction built in FileExporting.
					exportDialg.showCurrentProgress((Float) msg.obj);
					break;
				case EXPORT_SUCCESS:
					exportDialg.showResult(true);
					break;
				case EXPORT_FAIL:
					exportDialg.showResult(false);
					break;
			}

		}
	}

	private BottomPopupDialogProgress mExportDialg;
	public BottomPopupDialogProgress getExportDialg(){
		return mExportDialg;
	}

	/**
	 * Dumps the current logcat buffer ("-d" dumps and exits, "-v time" adds timestamps) into a new
	 * file in the log directory, on a background thread.
	 */
	private void exportLogcat(){
		// The file name is a 14-digit year-to-second stamp followed by ".log", so each call writes
		// a separate file.
		String dateString = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis())) + ".log";
		final String destFilePath = TTPathManager.getLogDir() + "/" + dateString;
		// A fresh executor is created for each call, and the task shuts it down itself when it
		// finishes, so its thread does not linger.
		final ExecutorService executorService = Executors.newSingleThreadExecutor();
		executorService.execute(new Runnable() {
			@Override
			public void run() {
				Process process = null;
				try {
					process = Runtime.getRuntime().exec("logcat -v time -d");
					BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"), 1024);
					String line = null;
					FileOutputStream fileOutputStream = new FileOutputStream(destFilePath);
					// readLine strips line terminators, so each line is written back with "\n".
					while ((line = bufferedReader.readLine()) != null) {
						fileOutputStream.write((line + "\n").getBytes(Charset.forName("UTF-8")));
					}
					bufferedReader.close();
					fileOutputStream.close();
					process.destroy();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Placed after the catch so the executor is shut down after an IOException as
				// well.
				executorService.shutdown();
			}
		});
	}

	public void showVersionFlag() {
		if(null == mShowUpdateImageview    ||   null == getView()) return;
		// Posted to the view's queue, so the version comparison runs later on the UI thread.
		getView().post(new Runnable() {
			@Override
			public void run() {
				UpgradeBean upgradeBean = UpgradeManager.formatUpgradeBean();
				final int d = StringUtils.compareVersion(upgradeBean.localVersion, upgradeBean.remoteVersion);
				// A negative result of comparing the local version against the remote one shows
				// the update flag; zero or positive hides it.
				if (d < 0) {
					mShowUpdateImageview.setVisibility(View.VISIBLE);
				} else {
					mShowUpdateImageview.setVisibility(View.INVISIBLE);
				}
			}
		});
	}
	
	public void showTransfer(){
		if (mTransferArray == null) {
			mTransferArray = getResources().getStringArray(R.array.skywalker_transfers);
		}
		// The transfer row appears only for the SIP login configuration. Its text is the array
		// entry at the stored index, for example index 1 shows mTransferArray[1].
		if (TruetouchApplication.loginConfigSip()) {
			mLLTransfer.setVisibility(View.VISIBLE);
			ConfigInformation configInfo = new ConfigInformation();
			int index = configInfo.getTransferNum();
			mTVTransfer.setText(mTransferArray[index]);
		} else {
			mLLTransfer.setVisibility(View.GONE);
		}
	}

	public void showEncryptionOption(){
		if(mEncryptionOptionsArray == null){
			mEncryptionOptionsArray = getResources().getStringArray(R.array.encryption1);
		}
		// The encryption-option row follows the same SIP condition as the transfer row.
		if (TruetouchApplication.loginConfigSip()) {
			mLLEncryptionOption.setVisibility(View.VISIBLE);
		} else {
			mLLEncryptionOption.setVisibility(View.GONE);
		}
	}

	public void showAesView(){
		// The inverse of the two rows above: the AES switch is shown only when the login is not a
		// SIP configuration.
		if (TruetouchApplication.loginConfigSip()) {
			mLLAES.setVisibility(View.GONE);
		} else {
			mLLAES.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void refreshView() {
		// Every label is set again from its string resource, so calling this again picks up
		// whatever the resources now resolve to.
		if(null != mainActivity) mainActivity.setTopTitle(R.string.sliding_menu_settings);
		
		TextView AESencryptionText = (TextView) getView().findViewById(R.id.AESencryption_Text);
		TextView audioPrecedenceText = (TextView) getView().findViewById(R.id.audioPrecedence_Text);
		TextView prevent_strangers_call_Text = (TextView) getView().findViewById(R.id.prevent_strangers_call_Text);
		TextView picture_quality = (TextView) getView().findViewById(R.id.picture_quality);
		TextView iminfo_notifi_Text = (TextView) getView().findViewById(R.id.iminfo_notifi_Text);
		TextView meeting_notifi_Text = (TextView) getView().findViewById(R.id.meeting_notifi_Text);
		TextView notice_text = (TextView) getView().findViewById(R.id.notice_text);
		TextView vconference_notifi_Text = (TextView) getView().findViewById(R.id.vconference_notifi_Text);
		TextView AutoreceivePictures_Text = (TextView) getView().findViewById(R.id.AutoreceivePictures_Text);
		TextView AutoreceivePicturesInfo_Text = (TextView) getView().findViewById(R.id.AutoreceivePicturesInfo_Text);
		TextView language = (TextView) getView().findViewById(R.id.language);
		TextView checkupdate_flag_Text = (TextView) getView().findViewById(R.id.checkupdate_flag_Text);
		TextView about = (TextView) getView().findViewById(R.id.about);
		TextView clearMessage_Text = (TextView) getView().findViewById(R.id.clearMessage_Text);
		TextView log_off = (TextView) getView().findViewById(R.id.log_off);
		TextView my_file = (TextView) getView().findViewById(R.id.my_file);

		AESencryptionText.setText(R.string.preference_AESencryption);
		audioPrecedenceText.setText(R.string.preference_AudioPrecedence);
		prevent_strangers_call_Text.setText(R.string.preference_prevent_strangers_call);
		picture_quality.setText(R.string.preference_picture_quality);
		iminfo_notifi_Text.setText(R.string.preference_iminfo_notifi);
		meeting_notifi_Text.setText(R.string.preference_meetinginfo_notifi);
		vconference_notifi_Text.setText(R.string.preference_VConference_notifi);
		AutoreceivePictures_Text.setText(R.string.preference_AutoreceivePictures);
		AutoreceivePicturesInfo_Text.setText(R.string.preference_AutoreceivePictures_info);
		language.setText(R.string.settings_language);
		notice_text.setText(R.string.settings_newinfo_notice);
		checkupdate_flag_Text.setText(R.string.version_upgrade);
		about.setText(R.string.about);
		clearMessage_Text.setText(R.string.preference_clear_message);
		my_file.setText(R.string.my_file);
		log_off.setText(R.string.settings_log_off);
	}
	
	@Override
	public void onClick(View v) {
		// A null view has no id to dispatch on.
		if(null == v)  return;
		switch (v.getId()) {
		case R.id.titleBtnRightImage:
			pupSettingsMoreDialog();
			break;
		case R.id.about: {
			ActivityUtils.openActivity(getActivity(), SetAboutUI.class);
			break;
		}
		case R.id.log_off:
			pupLogoffDialog();
			break;
		case R.id.clearMessage_Text:
			pupClearHistoryMessageDialog();
			break;
		case R.id.picture_quality: 
			ActivityUtils.openActivity(getActivity(), SettingsPictureQualityUI.class);
			break;
		case R.id.language: {
			ActivityUtils.openActivity(getActivity(), SettingsLanguageUI.class);
			break;
		}
		case R.id.notice_text: {
			ActivityUtils.openActivity(getActivity(), SettingsNewinfoNoticeUI.class);
			break;
		}
		case R.id.checkupdate_ll: {
			// The upgrade check runs only when the network is available; otherwise a toast reports
			// the failure and nothing else happens.
			if(NetWorkUtils.isAvailable(TruetouchApplication.getContext())){
				pupCheckUpgradeDialog();
			}else{
				PcToastUtil.Instance().showCustomShortToast(getString(R.string.network_fail));
			}
			break;
		}
		case R.id.my_file:{
			Bundle bundle = new Bundle();
			// MyFileUI is opened with isSendFile set to false.
			bundle.putBoolean("isSendFile", false);
			ActivityUtils.openActivity(getActivity(), MyFileUI.class,bundle);
			break;
						  }
		case R.id.ll_transfer:{
			Bundle bundle = new Bundle();
			ConfigInformation configInfo = new ConfigInformation();
			// The current transfer index is passed along with REQUEST_TRANSFER so the chooser
			// screen starts from it.
			int transferNum = configInfo.getTransferNum();
			bundle.putInt(TRANS_INDEX, transferNum);
			ActivityUtils.openActivity(getActivity(), SettingsTransferUI.class, bundle,REQUEST_TRANSFER);
		}
		break;
		case R.id.ll_encryption:{
			// The encryption screen is opened with an empty bundle and its own request code.
			Bundle bundle = new Bundle();
			ActivityUtils.openActivity(getActivity(),SettingsEncryptionOptionsUI.class,bundle, REQUEST_ENCRYPTION_OPTION);
		}
		break;
		case R.id.video_rev:
			ActivityUtils.openActivity(getActivity(), SettingsVideoRecvModeUI.class);
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(buttonView == null)  return;
		// A fresh ConfigInformation per change; each branch stores only the toggle that fired.
		ConfigInformation configInfo = new ConfigInformation();
		// AES is written both to local config and to the library, so the two stay in step.
		// Unchecking stores emEncryptNone.
		if (buttonView == mAESencryptionSbtn) {
			if (isChecked) {
				configInfo.putEncryptArithmetic(EmEncryptArithmetic.emAES);
				ConfigLibCtrl.setEncryptTypeCfgCmd(EmEncryptArithmetic.emAES);
			} else {
				configInfo.putEncryptArithmetic(EmEncryptArithmetic.emEncryptNone);
				ConfigLibCtrl.setEncryptTypeCfgCmd(EmEncryptArithmetic.emEncryptNone);
			}
		} else if (buttonView == mPreventStrangersCallSbtn) {
			configInfo.putPreventStrangersCall(isChecked);
		} else if (buttonView == mIminfoNotifiSbtn) {
			configInfo.putImNotify(isChecked);
		} else if (buttonView == mVConferenceNotifiSbtn) {
			configInfo.putVConferenceCallvoice(isChecked);
		} else if (buttonView == mMeetingNotifiSbtn) {
			configInfo.putMeetingNotify(isChecked);
		} else if (buttonView == mAutoreceivePicturesSbtn) { // 开启后自动接收图片
			configInfo.putAutoreceivePictures(isChecked);
		}else if (buttonView == mEnterToMessageSbtn) { // 回车发送消息
			configInfo.putEnterToMessage(isChecked);
		}else if (buttonView == mAudioPrecedenceSbt) { // 优先音频
			configInfo.putAudioPrecedence(isChecked);
			ConfigLibCtrl.setAudioPrecedenceCfgCmd(isChecked);
		} else if (buttonView == mPortReuseSbt) { //端口复用
			configInfo.putPortReuse(isChecked);
			ConfigLibCtrl.setTRtpSamePortCfgCmd(isChecked);
		} else if (buttonView == mTelnetSbt) {
			// Only a user press is acted on. Programmatic setChecked calls, such as those from
			// initComponentValue and showDebugCheck, do not write the value back.
			if(!buttonView.isPressed()) return;
			// Locally the telnet switch is stored as the debug option.
			configInfo.putDebugOption(isChecked);
			ConfigLibCtrl.setUseOspTelnetCfgCmd(isChecked);
		} else if(buttonView == mDynamicSpeed){
		    // Dynamic speed is kept only in the library, matching initComponentValue, which reads
		    // it from getBewEnable.
		    ConfigLibCtrl.setBewEnable(isChecked);
        }
	}

	/**
	 * Null-safe and idempotent. The timer is cleared after cancelling so a later call cannot
	 * cancel a newer timer twice.
	 */
	public void cancleTimer() {
		if (null == mTimer) {
			return;
		}
		mTimer.cancel();
		mTimer = null;
	}

	public void pupCheckUpgradeDialog() {
		// 如果有各种弹窗则全部关闭
		dismissAllDialogFragment();
		// Any earlier timeout is dropped before a new one is scheduled for this check.
		cancleTimer();
		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {
			// Runs on the Timer's own thread and hands the rest to the UI thread. That acts only if
			// no result, cancel or earlier timeout has already cleared isBeingCheckUpgrade. It then
			// reports the timeout and cancels the pending check in the library.
			@Override
			public void run() {
				// Cancels this one-shot Timer, which also ends its thread, before moving to the UI
				// thread.
				MainSettings.this.cancleTimer();
				mainActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(isBeingCheckUpgrade)
						{
							if(null != mainActivity) mainActivity.dismissAllDialogFragment();
							checkUpgradeResultNtf(false, true, getString(R.string.version_checking_overtime));
							KLog.tp("UPGRADE", 2, "CheckUpgrade timeout");
							MyEntityLibCtrl.mtCancelCheckUpgradeCmd();
						}
					}
				});
			}
		}, AppGlobal.computDelayTime());
		// Cancelling the waiting dialog clears the flag, so a result that arrives afterwards is
		// silently ignored.
		mainActivity.pupWaitingDialog("", true , new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                MainSettings.this.isBeingCheckUpgrade = false ;
                if(null != mainActivity) mainActivity.dismissAllDialogFragment();
            }
        });
		// Set before checkUpgrade runs, so a result that checkUpgrade delivers directly is still
		// accepted by checkUpgradeResultNtf.
		isBeingCheckUpgrade = true;
		boolean isUpgrade = UpgradeManager.checkUpgrade();
		// A false return is reported at once as a failure. The text is the downloading notice when
		// a download is in progress and empty otherwise. The flag is then false, so the timer's
		// later run does nothing.
		if (!isUpgrade) {
			UpgradeBean upgradeBean = UpgradeManager.formatUpgradeBean();
			if(upgradeBean.isDownloading){
				checkUpgradeResultNtf(false, true, getString(R.string.version_downloading));
			}else {
				checkUpgradeResultNtf(false, true, "");
			}
		}
	}
	
	/**
	 * issuccess with isSale means no newer version: the flag icon is hidden, and "no update" is
	 * shown only for a check the user started. issuccess without isSale means a newer version: the
	 * icon is shown. On failure a message appears only while a check is in progress, using
	 * fileInfo when it is not empty and the generic failure text otherwise. Every path that shows
	 * something clears isBeingCheckUpgrade.
	 */
	public void checkUpgradeResultNtf(boolean issuccess, boolean isSale, String fileInfo) {
		if (issuccess) {
			if (isSale) {
				if(mShowUpdateImageview.getVisibility() == View.INVISIBLE){
					;
				}else{
					mShowUpdateImageview.setVisibility(View.INVISIBLE);
				}
				if (isBeingCheckUpgrade) {
					mainActivity.pupErrorDialog(R.string.no_update_version);
				}
			} else {
				if(mShowUpdateImageview.getVisibility() == View.VISIBLE){
					;
				}else{
					mShowUpdateImageview.setVisibility(View.VISIBLE);
				}
			}
			isBeingCheckUpgrade = false;
		} else {
			if (!isBeingCheckUpgrade) {
				return;
			}
			isBeingCheckUpgrade = false;
			if (StringUtils.isNull(fileInfo)) {
				mainActivity.pupErrorDialog(R.string.version_checking_failed);
			} else {
				mainActivity.pupErrorDialog(fileInfo);
			}
		}
	}
	
	private void pupSettingsMoreDialog(){
		dismissAllDialogFragment();
		// Four button types for the four listeners below, in the same order as the entries of
		// R.array.settings_more: clear history, exit, log off, cancel.
		final PcEmDialogType[] buttonTypes = new PcEmDialogType[] { PcEmDialogType.normal, PcEmDialogType.normal, PcEmDialogType.normal, PcEmDialogType.cancel };
		final View.OnClickListener rightListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissCurrDialogFragment();
				pupClearHistoryMessageDialog();
			}
		};
		View.OnClickListener middleListener = new View.OnClickListener(){
            @Override
            public void onClick(View v) {
            	dismissCurrDialogFragment();
                // The exit progress dialog goes up before the kernel is asked to stop.
                pupExitDialog();
                KernalCtrl.mtStop();
            }
		};
		View.OnClickListener leftListener = new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dismissCurrDialogFragment();
                TruetouchGlobal.logOff();
            }
		};
		View.OnClickListener cancelListener = new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dismissCurrDialogFragment();
            }
            
		};
		// Array order maps each listener to its button; reordering it would attach actions to the
		// wrong entries.
		View.OnClickListener[] listeners = {rightListener, middleListener, leftListener, cancelListener};
		FragmentManager fragmentManager = getFragmentManager();
		androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		DialogFragment dialog = PcDialogFragmentUtilV4.bottomPopupDialogExtras(fragmentTransaction, 
		        "MoreDialog", listeners, null, R.array.settings_more, 
		        null, buttonTypes,"",""); 
		setDialogFragment(dialog, "MoreDialog", true);
	}

	private void pupLogoffDialog() {
		final PcEmDialogType[] buttonTypes = new PcEmDialogType[] { PcEmDialogType.normal, PcEmDialogType.normal };
		dismissAllDialogFragment();
		final View.OnClickListener middleListener = new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dismissCurrDialogFragment();
                pupExitDialog();
                KernalCtrl.mtStop();
            }
		};
		View.OnClickListener leftListener = new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dismissCurrDialogFragment();
                TruetouchGlobal.logOff();
            }
		};
		View.OnClickListener cancelListener = new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dismissCurrDialogFragment();
            }
		};
		// Listeners in button order: exit, log off, cancel.
		View.OnClickListener[] listeners = {middleListener, leftListener, cancelListener};
		FragmentManager fragmentManager = getFragmentManager();
		androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		DialogFragment dialog = PcDialogFragmentUtilV4.bottomPopupDialogExtras(fragmentTransaction, "LogoffDialog", listeners, null, R.array.settings_log_off, null, buttonTypes,"",""); 
		setDialogFragment(dialog, "LogoffDialog", true);
	}
	
	private void pupExitDialog(){
		dismissCurrDialogFragment();
		FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
		// A progress dialog takes the place of the current dialog while the kernel stops.
		DialogFragment dialog = PcDialogFragmentUtilV4.progressInfoDialog(fragmentTransaction, "pupExitDialog", false, true, "");
		setDialogFragment(dialog, "pupExitDialog", true);
	}
	
	public void exitApp(){
		// Runs on the UI thread, so it can be called from any thread; dialogs are dismissed before
		// the app exits.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dismissAllDialogFragment();
				TruetouchGlobal.exitApp();	
			}
		});
	
	}

	private void pupClearHistoryMessageDialog() {
		PcEmDialogType[] buttonTypes = new PcEmDialogType[] { PcEmDialogType.normal, PcEmDialogType.cancel };
		final View.OnClickListener rightListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                dismissCurrDialogFragment();
                // Runs only after the user confirms deleting all history.
                HistoryMessageManager.clearHistoryMessage(false, true);
			}
		};
		View.OnClickListener leftListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissCurrDialogFragment();
			}
		};
		View.OnClickListener[] listeners = { rightListener, leftListener };
		FragmentManager fragmentManager = getFragmentManager();
		androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		DialogFragment dialog = PcDialogFragmentUtilV4.bottomPopupDialog(fragmentTransaction, "ClearHistoryMessage", listeners,
				null, R.array.ok_and_cancel, buttonTypes, R.string.text_delete_all_history);
		setDialogFragment(dialog , "ClearHistoryMessage", true);
	}
	
	@Override
	protected void firstRefresh() {
		
	}

	public void showDebugCheck() {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A programmatic setChecked, so the isPressed guard in onCheckedChanged keeps it
				// from writing the value back.
				mTelnetSbt.setChecked(ConfigLibCtrl.cFGGetUseOspTelnetCfg());
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A pending upgrade check's timeout must not fire on a destroyed fragment.
		cancleTimer();
        // Drops export messages still queued, so none reach a dialog after the fragment is
        // destroyed.
        if(null != mExportHandler)
		mExportHandler.removeCallbacksAndMessages(null);
	}
}
