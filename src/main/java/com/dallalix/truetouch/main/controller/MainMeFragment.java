/*
 * The main screen's "Me" tab lists settings entries and opens the matching activity when one is
 * tapped; some entries pick an H.323 or a non-H.323 screen based on the login mode read in
 * initComponentValue. Which entries show depends on the WebRTC product flag, the login mode,
 * personal conference support and a stored RTC-settings flag. Tapping the version row runs a
 * manual upgrade check with a waiting dialog and a timeout timer. The request, the timeout, the
 * dialog's cancel listener and checkUpgradeResultNtf all share isBeingCheckUpgrade, and whichever
 * of them clears it first decides what the user sees. The fragment listens to PersonalConfManager
 * from onViewCreated until onDestroyView.
 */
package com.dallalix.truetouch.main.controller;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.preference.PreferenceManager;

import com.dallalix.kdv.mt.mtapi.MyMtcCallback;
import com.dallalix.kdv.mt.mtapi.manager.MyEntityLibCtrl;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTNotificationsManager;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.app.TruetouchGlobal;
import com.dallalix.truetouch.app.constant.EmModle;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.settings.FeedbackUI;
import com.dallalix.truetouch.settings.PersonalConfSetActivity;
import com.dallalix.truetouch.settings.PrivacySafeActivity;
import com.dallalix.truetouch.settings.RTCSettings;
import com.dallalix.truetouch.settings.SetAboutUI;
import com.dallalix.truetouch.settings.SetConfRtcUI;
import com.dallalix.truetouch.settings.SetGeneralH323UI;
import com.dallalix.truetouch.settings.SetGeneralUI;
import com.dallalix.truetouch.settings.SetSafeH323UI;
import com.dallalix.truetouch.settings.SetSafeUI;
import com.dallalix.truetouch.settings.SetSystemH323UI;
import com.dallalix.truetouch.settings.SetSystemUI;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.structure.StructureManager;
import com.dallalix.truetouch.upgrade.UpgradeBean;
import com.dallalix.truetouch.upgrade.UpgradeManager;
import com.dallalix.truetouch.vconf.manager.PersonalConfManager;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;
import com.dallalix.vconf.sdk.log.KLog;
import com.pc.app.v4fragment.ioc.FragmentIocView;
import com.pc.utils.StringUtils;
import com.pc.utils.android.sys.ActivityUtils;
import com.pc.utils.network.NetWorkUtils;
import com.pc.utils.toast.PcToastUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 主界面Fragment－我
 */
public class MainMeFragment extends AbstractMainFragment implements PersonalConfManager.IPersonalListener {

    /**
     * The view fields are filled through the FragmentIocView annotation by layout id, since
     * findViews is empty.
     */
    @FragmentIocView(id = R.id.tv_general_settings)
    private TextView mTVGeneralSetting;

    @FragmentIocView(id = R.id.tv_personal_settings)
    private TextView mTvPersonalSettings;
    @FragmentIocView(id = R.id.tv_system_settings)
    private TextView mTvSystemSetting;
    @FragmentIocView(id = R.id.tv_conf_setting_rtc)
    private TextView mTvConfSettingRtc;
    @FragmentIocView(id = R.id.tv_safe_settings)
    private TextView mTvSafeSetting;
    @FragmentIocView(id = R.id.tv_rtc_settings)
    private TextView mTvRTCSetting;

    @FragmentIocView(id = R.id.tv_privacy_mgr)
    private TextView mTvPrivacyMgr;

    @FragmentIocView(id = R.id.tv_about)
    private TextView mTvAbout;
    @FragmentIocView(id = R.id.tv_feedback)
    private TextView mTvFeedback;

    @FragmentIocView(id = R.id.tv_logout)
    private TextView mTvLogout;
    @FragmentIocView(id = R.id.iv_version_new)
    private ImageView mIvVersionNew;
    @FragmentIocView(id = R.id.cl_version_updating)
    private ConstraintLayout mClVersionUpdate;
    @FragmentIocView(id = R.id.tv_version_updating_title)
    private TextView mTvVersionUpdateTitle;

    /**
     * Timeout timer for a manual upgrade check; it is null when no timeout is pending and is reset
     * to null by cancleTimer.
     */
    private Timer mTimer;
    /**
     * Set in onAttach by a cast, so hosting this fragment in any other activity type throws
     * ClassCastException.
     */
    private MainActivity mainActivity;
    /**
     * Set true just before the upgrade request is sent and cleared by whichever of the result, the
     * timeout or the dialog cancel acts first; the later ones then show no toast.
     */
    public boolean isBeingCheckUpgrade;


    /**
     * Login mode read in initComponentValue; the settings click listeners dereference it, so it
     * must be set before any entry is tapped.
     */
    private EmModle mCurrModle;

    /**
     * fragement for main
     */
    public static MainMeFragment newInstance() {
        return new MainMeFragment();
    }


    public MainMeFragment() {
    }

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        mainActivity = (MainActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the layout's own root layout parameters are not applied against a
        // parent.
        return inflater.inflate(R.layout.skywalker_main_me_fragment, null);
    }

    @Override
    public void findViews() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration here is paired with removal in onDestroyView, so callbacks stop once the
        // views are gone.
        PersonalConfManager.addListener(this);
    }

    @Override
    public void onDestroyView() {
        PersonalConfManager.removeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // A pending upgrade check's timeout must not fire on a destroyed fragment.
        cancleTimer();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads personal conference support each time the tab becomes visible again.
        updatePersonalUI();

        // This only reveals the entry; hiding it is done in initComponentValue, so a flag switched
        // on elsewhere shows up on return to this tab.
        if (getRTCSettingVisibility(mainActivity) == true) {
            mTvRTCSetting.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updatePersonalUI()
    {
        // Copied to a local before the null check; posting to the UI thread lets this callback
        // arrive from any thread.
        MainActivity activity = mainActivity;
        if (null != activity)
        {
            activity.runOnUiThread(() -> {
                if (PersonalConfManager.isSupportPersonal())
                {
                    mTvPersonalSettings.setVisibility(View.VISIBLE);
                } else
                {
                    mTvPersonalSettings.setVisibility(View.GONE);
                }
            });
        }

    }

    @Override
    public void initComponentValue() {
        // The WebRTC product swaps the system settings entry for the conference RTC entry and uses
        // its own title for the version row.
        if (WebRtcSurfaceManager.isWebRtcPro()) {
            mTvSystemSetting.setVisibility(View.GONE);
            mTvConfSettingRtc.setVisibility(View.VISIBLE);
            mTvVersionUpdateTitle.setText(R.string.skywalker_version_updating_rtc);
        }
        else {
            mTvSystemSetting.setVisibility(View.VISIBLE);
            mTvConfSettingRtc.setVisibility(View.GONE);
        }

        // An H.323 login hides the whole version-update row, so a manual upgrade check cannot be
        // started in that mode.
        mCurrModle = TruetouchApplication.getApplication().currLoginModle();
        if(mCurrModle.isH323()){
            mClVersionUpdate.setVisibility(View.GONE);
        } else {
            mClVersionUpdate.setVisibility(View.VISIBLE);
        }

        mTvRTCSetting.setVisibility(getRTCSettingVisibility(mainActivity)? View.VISIBLE : View.GONE);

        //隐私管理
        mTvPrivacyMgr.setVisibility(TruetouchApplication.getApplication().isTrueLinkWebRtcApp() ? View.VISIBLE : View.GONE );
    }

    /**
     * 新版本提示
     * @param isHasNewVersion
     *         为false时根据本地与远端版本比较决定是否显示
     */
    public void showNewVersionTip(boolean isHasNewVersion) {
        // Returns quietly if the views are not bound yet, for example when a result arrives before
        // the view exists.
        if (mIvVersionNew == null) return;
        if (!isHasNewVersion) {
            // With false, the dot depends on the stored versions: a negative comparison (local
            // lower than remote) shows it, while zero or positive hides it.
            UpgradeBean upgradeBean = UpgradeManager.formatUpgradeBean();
            int versionCompare = StringUtils.compareVersion(upgradeBean.localVersion, upgradeBean.remoteVersion);
            if (versionCompare >= 0) {
                isHasNewVersion = false;
            } else {
                isHasNewVersion = true;
            }
        }

        mIvVersionNew.setVisibility(isHasNewVersion ? View.VISIBLE : View.GONE);
    }

    @Override
    public void registerListeners() {
        mTVGeneralSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrModle.isH323()) {
                    ActivityUtils.openActivity(getActivity(), SetGeneralH323UI.class);
                } else {
                    ActivityUtils.openActivity(getActivity(), SetGeneralUI.class);
                }
            }
        });

        mTvSystemSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCurrModle.isH323()){
                    ActivityUtils.openActivity(getActivity(), SetSystemH323UI.class);
                } else {
                    ActivityUtils.openActivity(getActivity(), SetSystemUI.class);
                }
            }
        });

        mTvConfSettingRtc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.openActivity(getActivity(), SetConfRtcUI.class);
            }
        });

        mTvSafeSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCurrModle.isH323()){
                    ActivityUtils.openActivity(getActivity(), SetSafeH323UI.class);
                } else {
                    ActivityUtils.openActivity(getActivity(), SetSafeUI.class);
                }
            }
        });

        mTvRTCSetting.setOnClickListener(v ->{
            ActivityUtils.openActivity(getActivity(), RTCSettings.class);
        });

        mClVersionUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking the network first means no dialog, timer or request is started while
                // offline; only a toast is shown.
                if(!NetWorkUtils.isAvailable(TruetouchApplication.getContext())){
                    PcToastUtil.Instance().showCustomShortToast(getString(R.string.skywalker_network_unavailable_tip));
                    return ;
                }
                // Marks this check as started by the user rather than automatically.
                UpgradeManager.setIsAutoUpgrade(false);
                pupCheckUpgradeDialog();
            }
        });

        mTvAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.openActivity(getActivity(), SetAboutUI.class);
            }
        });

        mTvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.openActivity(getActivity(), FeedbackUI.class);
            }
        });

        mTvLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pupLogoutDialog();
            }
        });


        mTvPersonalSettings.setOnClickListener(v -> ActivityUtils.openActivity(getActivity(), PersonalConfSetActivity.class));

        //隐私管理
        mTvPrivacyMgr.setOnClickListener(v -> ActivityUtils.openActivity(getActivity(), PrivacySafeActivity.class));
    }

    /**
     * Reads the field into a local and then clears it; it runs both on the timer thread and on the
     * UI thread.
     */
    public void cancleTimer() {
        Timer timer = mTimer;
        if (timer == null) {
            return;
        }

        timer.cancel();
        mTimer = null;
    }

    public void pupCheckUpgradeDialog() {
        // Clears any dialog that is showing before the waiting dialog is put up.
        dismissAllDialogFragment();

        // Cancels an earlier timeout so that at most one is pending when checks are repeated.
        cancleTimer();
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The task runs once, so cancelling here stops the timer's thread and clears the
                // field for the next check.
                cancleTimer();
                // The flag, the dialogs and the toast are handled on the UI thread, where the
                // result and the cancel listener handle them too.
                mainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Acts only if no result or cancel has cleared the flag during the delay
                        // from AppGlobal.computDelayTime.
                        if (isBeingCheckUpgrade) {
                            // 检测升级超时
                            isBeingCheckUpgrade = false;
                            if (mainActivity != null) {
                                mainActivity.dismissAllDialogFragment();
                            }
                            checkUpgradeResultNtf(false, true,getString(R.string.skywalker_version_checking_overtime));
                            KLog.tp("UPGRADE", 2, "CheckUpgrade timeout");
                            // Tells the library to drop the outstanding check command after the
                            // timeout.
                            MyEntityLibCtrl.mtCancelCheckUpgradeCmd();
                        }
                    }
                });
            }
        }, AppGlobal.computDelayTime());

        // The waiting dialog can be cancelled; cancelling clears the flag, so a later result shows
        // no toast.
        mainActivity.pupWaitingDialog("", true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                isBeingCheckUpgrade = false;
                if (mainActivity != null) {
                    mainActivity.dismissAllDialogFragment();
                }
                MyEntityLibCtrl.mtCancelCheckUpgradeCmd();
            }
        });

        // Set before the request so that the result handler and the timeout both see a check in
        // progress.
        isBeingCheckUpgrade = true;
        boolean isRequestSuccess = UpgradeManager.checkUpgrade();
        // If the request could not be sent, failure is reported at once: a download in progress
        // gives the downloading message, otherwise an empty message gives the generic failure
        // toast; the flag is then false, so the pending timeout does nothing.
        if (isRequestSuccess == false) {
            UpgradeBean upgradeBean = UpgradeManager.formatUpgradeBean();
            if (upgradeBean.isDownloading) {
                checkUpgradeResultNtf(false, true, getString(R.string.skywalker_version_downloading));
            }else {
                checkUpgradeResultNtf(false, true, "");
            }
        }
    }

    /**
     * Always dismisses the dialogs and refreshes the new-version dot. A success shows the "no
     * update" toast only when isLastVersion is true and a manual check is in progress. A failure
     * toasts only if a check is still in progress. Example: isSuccess false, an empty failedMsg
     * and the flag true give the generic failure toast and leave the flag false.
     */
    public void checkUpgradeResultNtf(boolean isSuccess, boolean isLastVersion, String failedMsg) {
            if (this.mainActivity != null) {
                this.mainActivity.dismissAllDialogFragment();
            }

            showNewVersionTip(false);

            // A successful answer always ends the check by clearing the flag, whether or not a
            // toast was shown.
            if (isSuccess) {
                //确保状态，只有检测到“无升级信息”时才toast
                if (isLastVersion && isBeingCheckUpgrade) {

                    if (WebRtcSurfaceManager.isWebRtcPro()) {
                        PcToastUtil.Instance().showWithBackGround(R.string.skywalker_no_update_version_rtc, R.drawable.vconf_share_common_background);
                    } else {
                        PcToastUtil.Instance().showWithBackGround(R.string.skywalker_no_update_version, R.drawable.vconf_share_common_background);
                    }
                }
                isBeingCheckUpgrade = false;
                return;
            }

            if (!isBeingCheckUpgrade) {
                return;
            }
            isBeingCheckUpgrade = false;

            // An empty or null message falls back to the generic check-failed text.
            if (StringUtils.isNull(failedMsg)) {
                PcToastUtil.Instance().showWithBackGround(R.string.skywalker_version_checking_failed, R.drawable.vconf_share_common_background);
            }else {
                PcToastUtil.Instance().showWithBackGround(failedMsg, R.drawable.vconf_share_common_background);
            }
    }

    //-------------------------------------------------------
    // 注销对话框
    private void pupLogoutDialog() {

        // The confirm button runs the logout steps in order: close the dialog, clear
        // notifications, stop callback handling, reset the structure state, log off, then reset
        // the personal conference queries.
        mainActivity.pupNormalDialog(null, getString(R.string.skywalker_logoff_tip), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissCurrDialogFragment();
                VConferenceManager.mIsLogoVisible = true;
                TTNotificationsManager.cancelAll(mainActivity);
                // Set before logOff so callbacks arriving during the logout are no longer handled.
                MyMtcCallback.getInstance().stopHanldeJni = true;
                StructureManager.getInstance().updateStructureFailed(false);
                TruetouchGlobal.logOff();

                //退出登陆注销个人会议预约相关查询
                PersonalConfManager.reset();
            }
        });
    }


    /**
     *
     * 设置 RTCSetting 的功能项 可以显示
     * @param visibility 项显示的条件
     *
     */
    public static void setRTCSettingVisibility(Context context, boolean visibility) {
        // The flag is stored only in the WebRTC app; in other apps the call changes nothing.
        if (TruetouchApplication.getApplication().isWebRtcApp()) {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putBoolean(RTCSETTING_AVAILABLE_KEY, visibility).apply();
            // Hiding the entry also turns off packet capture and debug conference, so neither
            // stays on while the screen that controls them cannot be reached.
            if (visibility == false) {
                RTCSettings.setAllowCapturePackage(context, false);
                RTCSettings.setAllowDebugConf(context, false);
            }
        }
    }

    /**
     * Preference key in the default shared preferences; a missing value reads as false.
     */
    private final static String RTCSETTING_AVAILABLE_KEY = "RTCSettingAvailable";
    /**
     * Both conditions must hold: outside the WebRTC app this is always false, whatever value was
     * stored.
     */
    public static boolean getRTCSettingVisibility(Context context) {
        return TruetouchApplication.getApplication().isWebRtcApp()
                && PreferenceManager.getDefaultSharedPreferences(context).getBoolean(RTCSETTING_AVAILABLE_KEY, false);
    }
}
