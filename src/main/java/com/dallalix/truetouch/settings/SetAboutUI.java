package com.dallalix.truetouch.settings;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.dialog.iosstyle.IosBottomListDialogFragment;
import com.dallalix.kdv.mt.mtapi.manager.ConfLibCtrl;
import com.dallalix.kdv.mt.mtapi.manager.ImLibCtrl;
import com.dallalix.kdv.mt.mtapi.manager.LoginLibCtrl;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.app.constant.EmModle;
import com.dallalix.truetouch.login.controller.LauncherUI;
import com.dallalix.truetouch.login.model.ConfServerManager;
import com.dallalix.truetouch.login.model.LoginStateManager;
import com.dallalix.truetouch.login.model.aps.ApsManager;
import com.dallalix.truetouch.login.model.im.ImManager;
import com.dallalix.truetouch.login.model.vrs.VrsStateMannager;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.main.controller.MainMeFragment;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.structure.StructureManager;
import com.dallalix.truetouch.vconf.constant.EmMtCallDisReason;
import com.dallalix.truetouch.vconf.datacollaboration.DCSurfaceManager;
import com.dallalix.truetouch.vconf.datacollaboration.EmDCException;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;
import com.dallalix.vconf.sdk.log.KLog;
import com.pc.app.PcAppStackManager;
import com.pc.app.view.ioc.IocView;
import com.pc.utils.StringUtils;
import com.pc.utils.android.sys.ActivityUtils;
import com.pc.utils.android.sys.AppUtil;
import com.pc.utils.android.sys.TerminalUtils;
import com.pc.utils.toast.PcToastUtil;

import java.io.File;
import java.util.Calendar;
import java.util.List;

/**
 * 关于页面
 *
 */
public class SetAboutUI extends TTActivity {
    @IocView(id = R.id.tv_topbar_center)
    private TextView mTvTile;
    @IocView(id = R.id.iv_topbar_left)
    private ImageView mIvBack;
    @IocView(id = R.id.tv_version)
    private TextView mTvVersion;
    @IocView(id = R.id.tv_copyright_en)
    private TextView mTvCopyrightEn;
    @IocView(id = R.id.tv_privacy_policy)
    private TextView mTvPrivacyPolicy;
    @IocView(id = R.id.tv_service_agreement)
    private TextView mTvServiceAgreement;
    @IocView(id = R.id.tv_revocation)
    private TextView mTvRevocation;

    /**
     * Counts taps on the version text and is never reset. The action fires only on the eighth tap;
     * taps nine and onward no longer match, so it fires once per instance of this screen.
     */
    private int mVersionClickCount;
    private Handler mHandler = new Handler();
    /**
     * Read once, when the class is loaded, from the application object, and shared by every
     * instance through showVersionText.
     */
    public static final String VERSION_SUBSTR = TruetouchApplication.getApplication().getApkTimestamp();//APK 时间戳

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skywalker_set_about);
        onViewCreated();
    }

    @Override
    public void findViews() {
        //...ioc
    }

    @Override
    public void initComponentValue() {
        mTvTile.setText(R.string.skywalker_about);
        mTvCopyrightEn.setText(getString(R.string.company_copyright_en, Calendar.getInstance().get(Calendar.YEAR)));

        showVersionText();

        // Underline is added to the existing paint flags, which are kept.
        mTvPrivacyPolicy.getPaint().setFlags(mTvPrivacyPolicy.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // The service agreement link exists only in WebRTC pro builds; elsewhere it is GONE and
        // takes no layout space.
        if(WebRtcSurfaceManager.isWebRtcPro()){
            mTvServiceAgreement.setVisibility(View.VISIBLE);
            mTvServiceAgreement.getPaint().setFlags(mTvServiceAgreement.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }else{
            mTvServiceAgreement.setVisibility(View.GONE);
        }

    }

    @Override
    public void registerListeners() {
        super.registerListeners();
        mTvVersion.setOnClickListener(view -> {
            // Taps are counted only in WebRTC apps, and counting stops once the RTC setting is
            // already visible, so an enabled setting is not turned on or announced again.
            if (TruetouchApplication.getApplication().isWebRtcApp()) {
                if (MainMeFragment.getRTCSettingVisibility(view.getContext())) {
                    return;
                }
                mVersionClickCount++;
                if (mVersionClickCount == 8) {
                    //连续点击 8 次：无主页面时打开通用设置，否则显示【RTC设置】
                    if (PcAppStackManager.Instance().getActivity(MainActivity.class) == null) {
                        openActivity(SetGeneralUI.class);
                    } else {
                        MainMeFragment.setRTCSettingVisibility(view.getContext(), true);
                        PcToastUtil.Instance().showCustomShortToast("【RTC设置】已打开");
                    }
                }

            }
        });
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.btn_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any open dialog fragment is dismissed first, so the dial sheet is the only one
                // on screen.
                dismissAllDialogFragment();
                final IosBottomListDialogFragment.ItemContent[] items = {
                        new IosBottomListDialogFragment.ItemContent(
                                R.drawable.skywalker_conf_phone,
                                R.string.truetouch_libs_call_up,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The sheet is closed by the same "callDialog" tag it is
                                        // registered with below, and then the dialer opens with
                                        // the service number.
                                        closeDialogFragment("callDialog");
                                        AppUtil.toDial(SetAboutUI.this, getString(R.string.about_service_phone_num));
                                    }
                                }
                        ),
                };

                // The service phone number also serves as the sheet title.
                IosBottomListDialogFragment dialog = IosBottomListDialogFragment.newInstance(getString(R.string.about_service_phone_num), items);
                setDialogFragment(dialog, "callDialog", true);

            }
        });

        mTvPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // WebRTC pro builds open the policy as a web page from a string resource URL.
                // Other builds show SetPrivatePolicyUI inside the app and pass its title in the
                // "private_policy_title" extra.
                if(WebRtcSurfaceManager.isWebRtcPro()) {
                    ActivityUtils.openActivity(SetAboutUI.this, getString(R.string.policy_url));
                }else {
                    Intent intent = new Intent(SetAboutUI.this, SetPrivatePolicyUI.class);
                    intent.putExtra("private_policy_title", getString(R.string.privacy_policy));
                    startActivity(intent);
                }
            }
        });
        mTvServiceAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.openActivity(SetAboutUI.this, getString(R.string.service_url));
            }
        });
        mTvRevocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Revocation asks for confirmation first. The cancel button only dismisses
                // dialogs; only the confirm button runs recessions, which erases local data.
                pupNormalDialog("隐私政策撤回同意",
                                "撤回同意后，您的所有数据都会被删除，请谨慎操作",
                                "取消", "撤回",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dismissAllDialogFragment();
                                    }
                                },
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        recessions();
                                    }
                                });
            }
        });
    }


    /**
     * 撤回隐私政策同意：退出会议、登出并清理应用数据
     */
    private void recessions() {
        //退会议
        if (VConferenceManager.isCSVConf()) {
            // In a conference, a WebRTC conference is left through its surface manager, and any
            // other conference is hung up through the conference library with a normal disconnect
            // reason.
            if (WebRtcSurfaceManager.isWebRtcConf()) {
                WebRtcSurfaceManager.getInstance().quitConfNormal();
            } else {
                ConfLibCtrl.confHangupConfCmd(EmMtCallDisReason.emDisconnect_Normal);
            }
        }
        // Data collaboration is logged out and the conference structure data is cleared whether or
        // not a conference was running.
        DCSurfaceManager.getInstance().exceptionLogoutDC(EmDCException.APP_LOG_OFF);
        StructureManager.getInstance().clearVconfCar();

        // The server logouts run on a separate thread, so the data clearing and task finishing
        // below go ahead without waiting for them.
        new Thread(() -> {
            //登出
            LoginStateManager.cycleCount = 0;
            ConfServerManager.logoutServer();
            // These logouts run only when the current login mode is not H323. The local VRS, IM
            // and APS state is reset just before the matching logout command is sent.
            if (!EmModle.isH323(TruetouchApplication.getApplication().currLoginModle())) {// 不是直连登陆
                VrsStateMannager.instance().unRegistVrsCgf();
                VrsStateMannager.instance().changeState(null);
                LoginLibCtrl.LogOutPlatformServerCmd();
                ImManager.getInstance().setState(null);   // 退出消息登录
                ImLibCtrl.imLogOutCmd();
                LoginLibCtrl.logoutNmsServerCmd();
                ApsManager.getInstance().setState(ApsManager.IDLE);// 代理认证
                LoginLibCtrl.logoutApsServerCmd();// 退出登录
            }

        }).start();

        //清理用户数据
        clearAppData(getBaseContext());

        //结束所有页面
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityManager am = (ActivityManager) TruetouchApplication
                    .getContext()
                    .getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                // Every task of this app is finished and removed, including the task that holds
                // this activity.
                List<ActivityManager.AppTask> tasks = am.getAppTasks();
                for (ActivityManager.AppTask task : tasks) {
                    task.finishAndRemoveTask();
                }
            }
        } else {
            PcAppStackManager.Instance().popAllActivity();
            PcAppStackManager.relaseActivityStack();
        }
        // LauncherUI receives "extraKey" set to true. FLAG_ACTIVITY_NEW_TASK is needed because the
        // launch uses the application context and the earlier tasks have just been removed.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("extraKey", true);
        intent.setClass(TruetouchApplication.getContext(), LauncherUI.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);

        TruetouchApplication.getContext().startActivity(intent);
    }

    /**
     * 显示版本号(+时间戳)
     */
    private void showVersionText() {
        // Posting to the view queues the update on the UI thread instead of setting the text at
        // once.
        mTvVersion.post(new Runnable() {
            @Override
            public void run() {
                // When StringUtils.isNull reports no timestamp, the version line stays blank.
                // Otherwise the app version name, falling back to "0.0.0", and the timestamp fill
                // the two format arguments.
                if (StringUtils.isNull(VERSION_SUBSTR)) {
                    mTvVersion.setText("");
                } else {
                    String versionTxt = TerminalUtils.versionName(getApplicationContext(), "0.0.0");
                    mTvVersion.setText(getString(R.string.skywalker_about_version, versionTxt, VERSION_SUBSTR));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Open dialog fragments are dismissed before teardown so that none stays attached to a
        // destroyed activity.
        dismissAllDialogFragment();
        super.onDestroy();
    }

    /**
     * The parent of getFilesDir is the app's private data directory, and shared_prefs, files and
     * databases are resolved under it. The cache directory comes from getCacheDir.
     */
    public void clearAppData(Context context) {
        String dataDir = context.getFilesDir().getParent();
        File fileDir = new File(dataDir + "/shared_prefs");
        //清空sp数据
        deleteSpFile(fileDir, context);
        //清空cache数据
        deletFolder(context.getCacheDir());
        //清空 data/data/package/files里面的数据
        deletFolder(new File(dataDir + "/files"));
        //清空 data/data/package/databases里面的数据
        deletFolder(new File(dataDir + "/databases"));
    }

    /**
     * Each preferences file is cleared through the SharedPreferences API and then deleted, so the
     * preference objects the app holds in memory are emptied as well as the files on disk.
     */
    private static void deleteSpFile(File file, Context context) {
        if (file != null && file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            for (File f : files) {
                deleteFile(f.getName(), context);
            }
        }
    }

    /**
     * The preferences name is the file name without its extension; for example "user_config.xml"
     * gives "user_config". commit writes the cleared state synchronously before the file is
     * removed. Returns true only when the file existed and was deleted.
     */
    public static boolean deleteFile(String fileName, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(fileName.substring(0, fileName.lastIndexOf(".")), Context.MODE_PRIVATE);
        if (preferences != null) {
            preferences.edit().clear().commit();
        }
        File file = new File(context.getFilesDir().getParent() + "/shared_prefs", fileName);
        if (file.exists()) {
            return file.delete();
        } else {
            return false;
        }
    }

    /**
     * Deletes a file, or a directory tree depth first: children go before their directory, because
     * a directory that still has children cannot be deleted. If listFiles returns null, the
     * directory is left in place. Any exception is logged and swallowed, and failed deletes are
     * ignored, so the caller goes on with the next folder.
     */
    private void deletFolder(File file) {
        try {
            if (file != null && file.exists()) {
                if (file.isFile()) {
                    file.delete();
                    return;
                } else {
                    File[] files = file.listFiles();
                    if (files == null) {
                        return;
                    }
                    if (files.length == 0) {
                        file.delete();
                        return;
                    }
                    for (File f : files) {
                        if (f.isFile()) {
                            f.delete();
                        } else {
                            deletFolder(f);
                        }
                    }
                    file.delete();
                }
            }
        } catch (Exception e) {
            KLog.p("delet file exception!");
            e.printStackTrace();
        }
    }
}
