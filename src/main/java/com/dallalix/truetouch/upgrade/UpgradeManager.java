/*
 * Drives the app's self-upgrade flow through static state and a native control library.
 * checkUpgrade assembles device and server details and hands a check request to MyEntityLibCtrl.
 * The version dialogs then either cancel that request or pass control to checkmemoryCard, which
 * installs a matching package already on storage or starts a download into the temporary upgrade
 * directory. While a download runs, a progress dialog, a notification with id 1 and a repeating
 * Timer watchdog work side by side. The persisted UpgradeBean's isDownloading flag makes
 * checkUpgrade refuse new checks. All fields are static, so one upgrade session is shared across
 * the whole process.
 */
package com.dallalix.truetouch.upgrade;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.dallalix.kdv.mt.mtapi.ConfigCtrl;
import com.dallalix.kdv.mt.mtapi.bean.TMTOspSock5Proxy;
import com.dallalix.kdv.mt.mtapi.bean.TMTUpgradeClientInfo;
import com.dallalix.kdv.mt.mtapi.bean.TMTUpgradeDeviceInfo;
import com.dallalix.kdv.mt.mtapi.bean.TMTUpgradeNetParam;
import com.dallalix.kdv.mt.mtapi.manager.MyEntityLibCtrl;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTBaseActivity;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.app.TruetouchGlobal;
import com.dallalix.truetouch.content.ClientAccountInformation;
import com.dallalix.truetouch.content.UpgradePreferences;
import com.dallalix.truetouch.login.model.LoginStateManager;
import com.dallalix.truetouch.login.model.im.ImManager;
import com.dallalix.truetouch.main.SlidingMenuManager;
import com.dallalix.truetouch.main.controller.MainMeFragment;
import com.dallalix.truetouch.path.TTPathManager;
import com.dallalix.truetouch.settings.SetAboutUI;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.upgrade.widget.RtcUpgradeDialogFragment;
import com.dallalix.truetouch.upgrade.widget.UpgradeProgressDialogFragment;
import com.dallalix.vconf.sdk.log.KLog;
import com.pc.utils.StringUtils;
import com.pc.utils.android.sys.TerminalConstants;
import com.pc.utils.android.sys.TerminalUtils;
import com.pc.utils.file.sdcard.PcSDcardUtil;
import com.pc.utils.network.FormatTransfer;
import com.pc.utils.network.NetWorkUtils;
import com.pc.utils.toast.PcToastUtil;
import com.utils.JniKLog;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class UpgradeManager {
	public static final int DOWNLOAD_PROGRESS = 1;
	/**
	 * Fragment tag for the download progress dialog; showDownLoadingDialog looks the dialog up by
	 * this same tag to update it, so both places must use one value.
	 */
	public static final String TAG_DOWNLOAD = "DownloadingDialog";
	private static final String LOG_TAG = UpgradeManager.class.getSimpleName();
	/** 是否是强制升级版本 */
	private static boolean isForceVersion = false;
	/** 是否是自动升级版本, true是自动升级，false是手动升级 */
	private static boolean isAutoUpgrade = true;

	public static final int UPGRADE_STATE_IDLE = 0; 				///< 闲置状态(不在下载安装流程中)
	public static final int UPGRADE_STATE_CHECKING = 1;				///< 升级检测中
	public static final int UPGRADE_STATE_TO_DOWNLOAD = 2;			///< 待下载	
	public static final int UPGRADE_STATE_DOWNLOADING = 3;			///< 下载中
	public static final int UPGRADE_STATE_DOWNLOADING_INTERRUPTED = 4;	///< 下载中止	
	public static final int UPGRADE_STATE_RESUMING_DOWNLOAD = 5;   ///< 下载回复中

	/**
	 * Marks where the version starts in a package file name; checkmemoryCard cuts from one
	 * character after its index, so "app_V5.1.apk" yields "V5.1" for the comparison.
	 */
	public static final String VERSION_DELIMITER = "_V";

	/**
	 * Request last sent by checkUpgrade, readable through getSavedCheckUpInfo; cleared when the
	 * state goes back to idle or by cleanSession.
	 */
	private static TMTUpgradeClientInfo savedCheckUpInfo;
	private static int upgradeState = UPGRADE_STATE_IDLE;
	private static String upgradeVersion;
	private static String upgradeFilePath;

	/**
	 * Guards only initUpgradeInfo; checkUpgrade calls versionInfoJudge on every check regardless
	 * of this flag.
	 */
	private static boolean isInited = false;

	/**
	 * Built by downloadProgressNotify and reused by updateDownloadNotification, which dereferences
	 * it and notifManager directly, so a notification must be built before any progress update.
	 */
	private static Notification notification;
	private static NotificationManager notifManager;
	/**
	 * True from the moment the install dialog is shown until either of its buttons is pressed.
	 */
	private static boolean showingInstallDialog = false;

	public static boolean isIsForceVersion() {
		return isForceVersion;
	}
	public static void setIsForceVersion(boolean isForceVersion) {
		UpgradeManager.isForceVersion = isForceVersion;
	}
	public static boolean isIsAutoUpgrade() {
		return isAutoUpgrade;
	}
	public static void setIsAutoUpgrade(boolean isAutoUpgrade) {
		UpgradeManager.isAutoUpgrade = isAutoUpgrade;
	}
	public static boolean isShowingInstallDialog() {
		return showingInstallDialog;
	}
	public static void setShowingInstallDialog(boolean showingInstallDialog) {
		UpgradeManager.showingInstallDialog = showingInstallDialog;
	}

	/**
	 * Synchronized because the watchdog Timer thread reads and resets the state alongside the UI
	 * thread.
	 */
	public synchronized static int getUpgradeState(){
		return upgradeState;
	}

	/**
	 * Returning to idle also drops the saved check request and restores automatic mode, so the
	 * next check counts as automatic unless a caller changes it.
	 */
	public synchronized static void setUpgradeState(int upgradeState) {
		if(upgradeState == UPGRADE_STATE_IDLE){
			UpgradeManager.savedCheckUpInfo = null;
			setIsAutoUpgrade(true);
		}
		UpgradeManager.upgradeState = upgradeState;
	}

	public static String getUpgradeVersion() {
		return upgradeVersion;
	}

	public static void setUpgradeVersion(String upgradeVersion) {
		UpgradeManager.upgradeVersion = upgradeVersion;
	}

	public static String getUpgradeFilePath() {
		return upgradeFilePath;
	}

	public static void setUpgradeFilePath(String upgradeFilePath) {
		UpgradeManager.upgradeFilePath = upgradeFilePath;
	}

	public static TMTUpgradeClientInfo getSavedCheckUpInfo(){
		return savedCheckUpInfo;
	}
	
	/**
	 * Unlike setUpgradeState, this writes the fields without taking the class lock, leaves
	 * isAutoUpgrade as it is, and also clears the version and file path.
	 */
	public static void cleanSession() {
		UpgradeManager.upgradeState = UPGRADE_STATE_IDLE;
		UpgradeManager.savedCheckUpInfo = null;
		UpgradeManager.upgradeVersion = null;
		UpgradeManager.upgradeFilePath = null;
	}

	/**
	 * 初始化升级信息（版本、OEM）
	 */
	public static void initUpgradeInfo(Context context){
		
		if(isInited) return;
		
		versionInfoJudge(context);
		isInited = true;
	}
	/**
	 * <p>
	 * 验证更新
	 * </p>
	 */
	public static boolean checkUpgrade(){
		//未登录成功，拒绝升级请求
		if(!ImManager.getInstance().isSuccessed()) {
			return false;
		}

		//非OEM 版本的升级信息也进行初始化，方便检测版本
		versionInfoJudge(TruetouchApplication.getContext());

		UpgradeBean upgradeBean = formatUpgradeBean();
		if(upgradeBean.isDownloading) {
			// 正在下载的时候，也不进行升级
			return false;
		}
		
		String ip = LoginStateManager.getTerminalIp(TruetouchApplication.getApplication());
		if(ip.isEmpty()) return false;

		StringBuffer susInfo = new StringBuffer();
		// GetSUSCfg fills the buffer with a JSON object describing the upgrade server, read below
		// through the keys dwIP, achDomain and achIPv6.
		ConfigCtrl.GetSUSCfg(susInfo);
		JniKLog.rp("GetSUSCfg",susInfo);
		if (StringUtils.isNull(susInfo.toString())) {
			return false;
		}

		long serverIp = 0;
		String addrString = "";
		String ipv6String = "";
		try {
			// A missing dwIP aborts the whole parse and leaves all three values at their defaults,
			// so the check is dropped below. Domain and IPv6 share one inner try, so a missing
			// achDomain leaves IPv6 empty too.
			JSONObject jb = new JSONObject(susInfo.toString());
			serverIp = jb.getLong("dwIP");
			try {
				addrString = jb.getString("achDomain");
				ipv6String = jb.getString("achIPv6");
			}catch (Exception e){
			}
		} catch (Exception e) {
		}

		// The server must be reachable by a non-zero IPv4 address or an IPv6 string; a domain
		// alone is not enough to send the request.
		if(0 == serverIp && TextUtils.isEmpty(ipv6String)){
			return false;
		}

		TMTUpgradeClientInfo upgradeClientInfo = new TMTUpgradeClientInfo();
		TMTUpgradeDeviceInfo tmtUpgradeDeviceInfo = new TMTUpgradeDeviceInfo();

		// The first matching app flavour in this order picks the device type string sent to the
		// upgrade server; anything unmatched reports as the plain SKY client.
		if(TruetouchApplication.getApplication().isTrueLinkWebRtcApp()) {
			tmtUpgradeDeviceInfo.achDevType = "TrueLink-RTC for Android";
		}else if(TruetouchApplication.getApplication().isNewVisionWebRtcApp()){
			tmtUpgradeDeviceInfo.achDevType = "NewVision-RTC for Android";
		}else if(TruetouchApplication.getApplication().isMovisionPlatform()){
			tmtUpgradeDeviceInfo.achDevType = "TrueTouch for Android";
		}else if(TruetouchApplication.getApplication().isSkyWebRtcApp()){
			tmtUpgradeDeviceInfo.achDevType = "SKY-RTC for Android";
		}else {
			tmtUpgradeDeviceInfo.achDevType = "SKY for Android";
		}
		tmtUpgradeDeviceInfo.achE164 = new ClientAccountInformation().getE164();
		try {
			// The Wi-Fi address string is resolved to its raw bytes and packed into a long. If
			// resolution throws, both dwDevIp and achIPv6 stay unset and the request is still
			// sent.
			tmtUpgradeDeviceInfo.dwDevIp = FormatTransfer.lBytesToLong(InetAddress.getByName(NetWorkUtils.getNormalWiFiIpAddres(TruetouchApplication.getContext())).getAddress());	

			tmtUpgradeDeviceInfo.achIPv6 = NetWorkUtils.getLocalIpV6();
		} catch (UnknownHostException e) {
		}

		// "5.0.0.0.0" is the fallback handed to versionName.
		tmtUpgradeDeviceInfo.achCurSoftVer = TerminalUtils.versionName(TruetouchApplication.getContext(), "5.0.0.0.0");

		tmtUpgradeDeviceInfo.achOemMark = upgradeBean.oemString;

		TMTUpgradeNetParam tmtUpgradeNetParam = new TMTUpgradeNetParam();
		tmtUpgradeNetParam.dwServerIp = serverIp;
		tmtUpgradeNetParam.achDomain = addrString;
		tmtUpgradeNetParam.achIPv6 = ipv6String;
		// No proxy is used; an empty proxy object is still attached.
		tmtUpgradeNetParam.bUsedProxy = false;
		tmtUpgradeNetParam.tProxyInfo = new TMTOspSock5Proxy();

		upgradeClientInfo.tDevInfo = tmtUpgradeDeviceInfo;
		upgradeClientInfo.tServerInfo = tmtUpgradeNetParam;
		// Stored before sending; the true result only means the request was handed to
		// checkUpgradeCmd.
		savedCheckUpInfo = upgradeClientInfo;
		MyEntityLibCtrl.checkUpgradeCmd(upgradeClientInfo);
		return true;
	}

	/**
	 ** 版本信息解析
	 **/
	public static void versionInfoJudge(Context context) {
		// Rebuilds the persisted bean from scratch on every call. localVersion is the app version
		// name plus "." plus SetAboutUI.VERSION_SUBSTR, and remoteVersion is reset to that same
		// value.
		String version = TerminalUtils.versionName(context, "5.0.0.0.0");
		if (StringUtils.isNull(version)) {
			return;
		}
		UpgradeBean upgradeBean = new UpgradeBean();
		upgradeBean.localVersion = version+"."+SetAboutUI.VERSION_SUBSTR;

		// An empty OEM name marks a standard build. checkmemoryCard uses isOem and oemString to
		// decide which package file names it accepts.
		if (StringUtils.isNull(TruetouchApplication.getApplication().getOEMName())) {
			upgradeBean.oemString = "";
			upgradeBean.isOem = false;
		} else{
			upgradeBean.oemString = TruetouchApplication.getApplication().getOEMName();
			upgradeBean.isOem = true;
		}

		// Every call overwrites remoteVersion and isAutoCheck, discarding whatever was stored
		// before.
		upgradeBean.remoteVersion = upgradeBean.localVersion;
		upgradeBean.isAutoCheck = false;
		updateUpgradeBean(upgradeBean);
	}
/**
 * 更新信息
 */
	public static void updateUpgradeBean(UpgradeBean upgradeBean) {
		// Callers follow a read-modify-write pattern: formatUpgradeBean reads, they change a
		// field, and this writes the whole bean back.
		UpgradePreferences upgradePreferences = new UpgradePreferences();
		upgradePreferences.putUpgradeBean(upgradeBean);
	}

	
	public static UpgradeBean formatUpgradeBean() {
		UpgradePreferences upgradePreferences = new UpgradePreferences();
		return upgradePreferences.getUpgradeBean();
	}
	

	
	/**
	 * 告知版本,和下载文件的大小
	 */
	public static void createVersionDialog(final Context context,final TTBaseActivity ttBaseActivity, String droid, String mobile){

		if(!NetWorkUtils.isAvailable(TruetouchApplication.getApplication())) {
			PcToastUtil.Instance().showCustomShortToast(R.string.network_fail);
			return;
		}


		// Message is the version label, then droid, then the package-size text formatted with
		// mobile.
		final String versionStr = context.getString(R.string.version_info) + droid
				+ context.getString(R.string.install_package,mobile);

		// 弹出升级菜单
		final String title = context.getString(R.string.new_version);
		final String positiveButtonText = context.getString(R.string.btn_update_now);
		final String negativeButtonText = context.getString(R.string.btn_update_later);

		View.OnClickListener positiveOnClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 立即更新
				ttBaseActivity.dismissCurrDialogFragment();
				checkmemoryCard(context);
				
			}
		};
		View.OnClickListener negativeOnClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ttBaseActivity.dismissCurrDialogFragment();
				// Choosing "later" cancels the pending check in the native library.
				MyEntityLibCtrl.mtCancelCheckUpgradeCmd();

			}
		};

		// When the activity cannot show a dialog, the check is cancelled instead.
		if(ttBaseActivity.isAvailable()){
			ttBaseActivity.pupNormalDialog(title, versionStr,positiveButtonText,
					negativeButtonText, positiveOnClickListener, negativeOnClickListener);
		}else{
			MyEntityLibCtrl.mtCancelCheckUpgradeCmd();
		}
	}

	public static void createRTCVersionDialog(final Context context,final TTBaseActivity ttBaseActivity, final String droid, String mobile, boolean isForceVersion){
		if(!NetWorkUtils.isAvailable(TruetouchApplication.getApplication())) {
			PcToastUtil.Instance().showCustomShortToast(R.string.network_fail);
			return;
		}

		// The "new version" marker on the Me page is set even if the dialog is suppressed below.
		MainMeFragment mainMeFragment = (MainMeFragment) SlidingMenuManager.getFragment(MainMeFragment.class);
		if(mainMeFragment != null)
		{
			mainMeFragment.showNewVersionTip(true);
		}

		final UpgradePreferences upgradePreferences = new UpgradePreferences();
		// During automatic checks, a version the user already postponed is not offered again
		// unless it is forced. Manual checks, with isAutoUpgrade false, always show the dialog.
		if(UpgradeManager.isIsAutoUpgrade()
				&&droid.equals(upgradePreferences.getUpgradeLaterVersionNum())){
			if(!isForceVersion) {
				MyEntityLibCtrl.mtCancelCheckUpgradeCmd();
				return;
			}
		}

		final String CANCEL_DIALOG_TAG = "RtcUpgradeDialogFragment";
		if(ttBaseActivity.isAvailable()) {
			// Other dialogs are cleared first; the activity is checked again because it may have
			// started finishing meanwhile.
			ttBaseActivity.dismissAllDialogFragment();
			if (ttBaseActivity.isFinishing() || ttBaseActivity.isDestroyed()) {
				return;
			}
			// For a forced version, the force-upgrade notice replaces the package text passed in
			// mobile.
			DialogFragment rtcUpgradeDialogFragment = RtcUpgradeDialogFragment.showNow(ttBaseActivity.getSupportFragmentManager(), CANCEL_DIALOG_TAG, droid, (isForceVersion ? ttBaseActivity.getString(R.string.skywalker_force_version) : mobile), isForceVersion,new RtcUpgradeDialogFragment.OnClickListener() {

				@Override
				public void onUpdateLaterClick() {
					//记录当前版本已经提示不更新
					upgradePreferences.putUpgradeLaterVersionNum(droid);

					ttBaseActivity.dismissCurrDialogFragment();
					MyEntityLibCtrl.mtCancelCheckUpgradeCmd();
				}

				@Override
				public void onUpdateClick() {
					// 立即更新
					ttBaseActivity.dismissCurrDialogFragment();
					checkmemoryCard(context);
				}
			});

			// getDialog is usable right away because showNow commits the fragment synchronously;
			// cancelling this dialog exits the app.
			rtcUpgradeDialogFragment.getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					TruetouchGlobal.exitApp();
				}
			});

			// Only the forced dialog is cancelable, so pressing back on it exits the app through
			// the listener above; the normal dialog must be answered with a button.
			if (isForceVersion) {
				rtcUpgradeDialogFragment.setCancelable(true);
			} else {
				rtcUpgradeDialogFragment.setCancelable(false);
			}
			ttBaseActivity.setDialogFragment(rtcUpgradeDialogFragment, CANCEL_DIALOG_TAG, true);
		}else{
			MyEntityLibCtrl.mtCancelCheckUpgradeCmd();
		}
	}


	//=============================================================

	/**检测sd卡是否存在**/
	public static void checkmemoryCard(Context context) {
		// Without usable storage the pending check is cancelled, since nothing can be downloaded.
		if(!PcSDcardUtil.isCanUseSD()){
			PcToastUtil.Instance().showCustomShortToast(R.string.error_no_sdcard);
			MyEntityLibCtrl.mtCancelCheckUpgradeCmd();
			return;
		}

		// 检查本地是否已经下载了升级包
		UpgradeBean upgradeBean = formatUpgradeBean();
		File[] files = null;

		try {
			// Downloads always target the temporary directory, created here if missing; only the
			// upgrade directory is scanned for finished packages.
			String  updateDir = TTPathManager.getUpgradeDir();
			String updateTmpDir =TTPathManager.getUpgradeTmpDir();
			File dirTmp = new File(updateTmpDir);
			if (!dirTmp.exists()) {
				dirTmp.mkdirs();
			}
			files = new File(updateDir).listFiles();
			// The decision rests on the first .apk file found. The loop returns after that file
			// whether it installs or downloads, and other entries are skipped.
			for (File file : files) {
				if (file == null) continue;

				String name = file.getName();
				if (!file.isFile() || StringUtils.isNull(name) || !name.endsWith(".apk")) {
					continue;
				}

				// 升级包，检查版本
				int versionStartIndex = name.indexOf(VERSION_DELIMITER);
				int oemIndex = name.indexOf("@");
				int oemEndIndex = name.lastIndexOf(".");
				String version = null;

				if(oemIndex >= 0 && upgradeBean.isOem) {
					if(oemIndex < oemEndIndex && versionStartIndex<oemIndex) {
						String strOem = name.substring(oemIndex+1, oemEndIndex);
						if(StringUtils.equals(strOem, upgradeBean.oemString)) {
							version = name.substring(versionStartIndex + 1, oemIndex);
						}
					}
				} else if(oemIndex == -1 && !upgradeBean.isOem && versionStartIndex < oemEndIndex) {
					version = name.substring(versionStartIndex+1, oemEndIndex);
				}

				KLog.p("version=%s, remoteVersion=%s, DownloadVersionNum=%s", version, upgradeBean.remoteVersion, new UpgradePreferences().getDownloadVersionNum());

				// A package is installed only when its version compares equal to remoteVersion and
				// the stored download version number also equals remoteVersion; otherwise a fresh
				// download is started.
				if(version!=null
						&& StringUtils.compareVersion(version, upgradeBean.remoteVersion)==0
						&& new UpgradePreferences().getDownloadVersionNum().equals(upgradeBean.remoteVersion)) {
					//包有且版本一致,安装
					MyEntityLibCtrl.mtCancelCheckUpgradeCmd();
					installDownloadFileIntent(file);
				} else {
					showPreparingDownloadDialog();
					MyEntityLibCtrl.mtStartDownloadUpgradeFileCmd(new StringBuffer(updateTmpDir), 0);
					downloadUpgradeNotice(context);
					downloadProgressNotify(AppGlobal.getAppContext(), 0);
					setUpgradeFilePath(updateTmpDir);
				}
				return;
			}

			// Reached when the upgrade directory holds no .apk. Starts the download, records the
			// temporary path, and starts both the watchdog and the 0% notification.
			showPreparingDownloadDialog();
			MyEntityLibCtrl.mtStartDownloadUpgradeFileCmd(new StringBuffer(updateTmpDir), 0);
			setUpgradeFilePath(updateTmpDir);

			downloadUpgradeNotice(context);
			downloadProgressNotify(AppGlobal.getAppContext(), 0);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void showPreparingDownloadDialog(){
		// The dialog is attached to the current activity. Its cancel button stops the watchdog,
		// aborts the download and clears the notification; a forced upgrade then exits the app
		// instead of just dismissing.
		final Context mContext = AppGlobal.getAppContext();
		final TTBaseActivity fActivity = AppGlobal.currActivity();
		View.OnClickListener onClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cancelDownloadTime();
				MyEntityLibCtrl.mtCancelDownloadUpgradeFileCmd();
				cancelDownloadNotification();
				if (isIsForceVersion()) {
					TruetouchGlobal.exitApp();
				}else {
					fActivity.dismissCurrDialogFragment();
				}
			}
		};
		UpgradeProgressDialogFragment upgradeProgressDialogFragment
				= UpgradeProgressDialogFragment.showNow(fActivity.getSupportFragmentManager(), TAG_DOWNLOAD, mContext.getString(R.string.skywalker_prepare_download), mContext.getString(R.string.truetouch_libs_cancel), onClickListener);
		fActivity.dismissAllDialogFragment();
		fActivity.setDialogFragment(upgradeProgressDialogFragment, TAG_DOWNLOAD, true);
	}



	/**
	 * 显示下载对话框
	 * @param percent
	 */
	private static void showDownLoadingDialog(int percent){
		final Context mContext = AppGlobal.getAppContext();
		final TTBaseActivity fActivity = AppGlobal.currActivity();
		String showContentString;
		showContentString = mContext.getString(R.string.skywalker_downloading);
		// If no dialog is registered under TAG_DOWNLOAD, progress reaches only the notification.
		UpgradeProgressDialogFragment upgradeProgressDialogFragment = (UpgradeProgressDialogFragment)fActivity.getDialogFragment(TAG_DOWNLOAD);
		if(null != upgradeProgressDialogFragment ) {
			upgradeProgressDialogFragment.showCurrentProgress(showContentString,percent);
		}
	}




	/**
	 * 安装包
	 */
	public static void installDownloadFileIntent(final File apkFile){
		final Context mContext = AppGlobal.getAppContext();
		final TTBaseActivity fActivity = AppGlobal.currActivity();
		final String title = mContext.getString(R.string.skywalker_install_download,mContext.getString(R.string.skywalker_app_name));
		final String canceltext = mContext.getString(R.string.skywalker_cancel);
		final String installtext = mContext.getString(R.string.skywalker_install);
		final View.OnClickListener cancelOnClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setShowingInstallDialog(false);
				if (UpgradeManager.isIsForceVersion()) {
					TruetouchGlobal.exitApp();
				} else {
					fActivity.dismissCurrDialogFragment();
				}
			}
		};
		final View.OnClickListener installOnClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The activity is read again at click time; if there is none, nothing happens and
				// the showing flag stays true.
				FragmentActivity ttBaseActivity = AppGlobal.getCurrActivity();
				if (ttBaseActivity == null){
					return;
				}
				setShowingInstallDialog(false);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					Uri apkUri = FileProvider.getUriForFile(ttBaseActivity, TruetouchApplication.getFileProviderName(ttBaseActivity), apkFile);
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
				} else {
					intent.setDataAndType(Uri.fromFile(apkFile),"application/vnd.android.package-archive");
				}

				ttBaseActivity.startActivity(intent);
				// 未升级之前直接退出应用，升级了之后再进入应用
				if (UpgradeManager.isIsForceVersion()) {
					TruetouchGlobal.exitApp();
				}
			}
		};
		// Set before showing so isShowingInstallDialog reports true while the dialog is up.
		setShowingInstallDialog(true);
		fActivity.pupNormalDialog("installDownloadFileDialog", "",title,installtext,canceltext,installOnClickListener, cancelOnClickListener);
	}

	/** 取消下载提示只显示确认按钮的dialog */
	public static void cancelAlertDialogOnlyPositive() {
		final Context mContext = AppGlobal.getAppContext();
		final TTBaseActivity fActivity = AppGlobal.currActivity();
		// Dismisses the current dialog, normally the progress dialog, before the failure notice
		// replaces it.
		fActivity.dismissCurrDialogFragment();


		final String title = mContext.getString(R.string.skywalker_download_fail);
		final String positiveButtonText = mContext.getString(R.string.skywalker_ok);
		final String negativeButtonText = mContext.getString(R.string.skywalker_cancel);

		View.OnClickListener positiveOnClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelDownloadTime();
				MyEntityLibCtrl.mtCancelDownloadUpgradeFileCmd();
				cancelDownloadNotification();
				if (UpgradeManager.isIsForceVersion()) {
					TruetouchGlobal.exitApp();
				} else {
					fActivity.dismissCurrDialogFragment();
				}
			}
		};
		// Both buttons run the same cleanup, so any answer aborts the download.
		View.OnClickListener negativeOnClickListener = positiveOnClickListener;

		fActivity.pupNormalDialog("downloadFailDialog", null, title, positiveButtonText, negativeButtonText, positiveOnClickListener, negativeOnClickListener);
	}


	/**
	 * Watchdog timer; nulled by cancelDownloadTime so a new Timer is created next time, because a
	 * cancelled Timer cannot schedule tasks.
	 */
	public static Timer	downloadCheckTime = null;
	/**
	 * Start time from which the watchdog measures how long no package has arrived.
	 */
	public static long notDownloadTime = 0;
	// 时间间隔:30S 未下载升级包，认为发生了异常
	private static final int delayDownloadTime = 30 * 1000;
	// 三分钟未下载，则认为没有可用升级包
	private static final int noDownloadTime = 3 * delayDownloadTime * 2;

	public static void cancelDownloadTime() {
		if (downloadCheckTime != null) {
			downloadCheckTime.cancel();
			downloadCheckTime = null;
		}
	}
	public static void downloadUpgradeNotice(final Context context) {
		// An existing timer is reused, so calling this again adds a second task to it and resets
		// the start time.
		if (downloadCheckTime == null) {
			downloadCheckTime = new Timer();
		}
		notDownloadTime = System.currentTimeMillis();

		// Runs at once and then every 30 000 ms. With no reset, the first run with more than 180
		// 000 ms elapsed (about 180 to 210 s after start) moves a non-idle state to idle and shows
		// the failure dialog. The task keeps repeating until cancelDownloadTime.
		downloadCheckTime.schedule(new TimerTask() {

			@Override
			public void run() {
				if ((System.currentTimeMillis() - notDownloadTime) > noDownloadTime) {
					if (getUpgradeState() != UPGRADE_STATE_IDLE) {
						setUpgradeState(UPGRADE_STATE_IDLE);

						// Timer runs off the UI thread, so the dialog and notification work is
						// posted to the current activity; with no activity, only the state reset
						// happens.
						Activity activity = AppGlobal.currActivity();
						if(activity!=null){
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									cancelDownloadNotification();
									UpgradeManager.cancelAlertDialogOnlyPositive();
								}
							});
						}

					}
				}
			}
		}, 0, delayDownloadTime);

	}

	/**
	 * 移除下载进度的Notification
	 */
	public static void cancelDownloadNotification(){
		// Clearing the persisted isDownloading flag lets checkUpgrade accept new checks again; id
		// 1 matches the id used in downloadProgressNotify.
		UpgradeBean upgradeBean = UpgradeManager.formatUpgradeBean();
		upgradeBean.isDownloading = false;
		UpgradeManager.updateUpgradeBean(upgradeBean);

		if(null != notifManager){
			notifManager.cancel(1);
		}

	}

	/**
	 * 更新notification UI
	 */
	public static void updateDownloadNotification(final int percent){
		// The notification is refreshed on a new thread while the dialog updates on the caller's
		// thread. percent is drawn against a maximum of 100.
		new Thread(new Runnable() {
			public void run() {
				RemoteViews contentView = notification.contentView;
				contentView.setProgressBar(R.id.progresssBar_id, 100, percent, false);
				contentView.setTextViewText(R.id.down_percent_value, (percent+"%"));
				contentView.setImageViewResource(R.id.image, R.drawable.ic_launcher);
				notifManager.notify(1,notification);
			}
		}).start();
		showDownLoadingDialog(percent);

		// 存储下载状态
		UpgradeBean upgradeBean = UpgradeManager.formatUpgradeBean();
		upgradeBean.isDownloading = true;
		UpgradeManager.updateUpgradeBean(upgradeBean);
	}
	/**下载升级包通知栏提示**/
	public static void downloadProgressNotify(final Context context, int  percent){
		//预处理Notification
		if(context == null){
			return;
		}
		// Kept in the static field for later updates and for cancel(1).
		notifManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.download_progress_notification);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// The "otherMsg" channel is created on each call; Android treats re-creating an
			// existing channel id as an update, not a duplicate.
			final String channelId = "otherMsg";//通知消息ID
			final String channelDescription = context.getString(R.string.publiclibsprivatecustomandroid_notification_other_des);//渠道描述
			final String channelName = context.getString(R.string.publiclibsprivatecustomandroid_notification_other);//渠道名称
			int importance = NotificationManager.IMPORTANCE_LOW;

			//在给定的NotificationManager中添加一个渠道
			NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
			channel.setDescription(channelDescription);
			notifManager.createNotificationChannel(channel);
			notification = new NotificationCompat.Builder(context,channelId).build();
		} else {
			notification = new Notification();
		}

		Intent intent = new Intent("com.dallalix.truetouch.NoAction");
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
		contentView.setProgressBar(R.id.progresssBar_id, 100, percent, false);
		contentView.setTextViewText(R.id.down_percent_value, (percent+"%"));
		contentView.setImageViewResource(R.id.image, R.drawable.ic_launcher);
		notification.contentView = contentView;
		//  设置它的内容
		notification.contentIntent = contentIntent;
		//设置图标
		if (TerminalConstants.isTerminal("HUAWEI C8825D") || TerminalConstants.isTerminal("ZTE V970")) {
			notification.icon = R.drawable.ic_launcher_25;
		} else {
			notification.icon = R.drawable.ic_launcher;
		}
		notification.flags = Notification.FLAG_NO_CLEAR;//常驻通知栏，不可清除

		// Id 1 is shared with updateDownloadNotification and cancelDownloadNotification, so each
		// update replaces this notification.
		notifManager.notify(1, notification);

	}

	public static void setAutoCheck(boolean isAutoCheck){
		// Only the isAutoCheck field is changed; the rest of the stored bean is written back as
		// read.
		UpgradeBean bean = UpgradeManager.formatUpgradeBean();
		if (null != bean){
			bean.isAutoCheck = isAutoCheck;
			UpgradeManager.updateUpgradeBean(bean);
		}
	}

}
