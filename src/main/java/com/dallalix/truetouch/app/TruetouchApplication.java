/*
 * Sets up the process when the application starts. Non-main processes stop right after loading the
 * font, running the base setup and reading the privacy-consent flag. The main process goes on to
 * set up logging, foreground tracking, encryption, native kernel paths, language, the notification
 * channel, upgrade checks, crash capture and screen and foreground monitors. The native stack
 * starts on a background thread from onCreate only once the consent flag is true, and other code
 * can call start() later. The remaining members are static helpers for process name and
 * login-protocol settings, methods that start and stop the app's services, and a check of whether
 * the visible screen counts as logged in.
 */
package com.dallalix.truetouch.app;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Environment;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.dallalix.kdv.mt.mtapi.KernalCtrl;
import com.dallalix.kdv.mt.mtapi.bean.TagTNetUsedInfoApi;
import com.dallalix.kdv.mt.mtapi.manager.KernalLibCtrl;
import com.dallalix.kdv.mt.mtapi.manager.MtServiceVfgLibCtrl;
import com.dallalix.truetouch.account.bean.LoginInfo;
import com.dallalix.truetouch.account.dao.LoginInfoDao;
import com.dallalix.truetouch.app.constant.EmModle;
import com.dallalix.truetouch.chat.bean.ChatWindowPreferences;
import com.dallalix.truetouch.content.ClientAccountInformationH323;
import com.dallalix.truetouch.content.ConfigInformation;
import com.dallalix.truetouch.login.controller.GuideUI;
import com.dallalix.truetouch.login.controller.LauncherUI;
import com.dallalix.truetouch.login.controller.LoginUI;
import com.dallalix.truetouch.login.model.AutoJoinConfParam;
import com.dallalix.truetouch.main.controller.MainMeFragment;
import com.dallalix.truetouch.netmanagement.NetworkManageNMS;
import com.dallalix.truetouch.path.TTPathManager;
import com.dallalix.truetouch.path.addr.LoginSettingsFile;
import com.dallalix.truetouch.settings.LoginPwdSearchUI;
import com.dallalix.truetouch.settings.SetAboutUI;
import com.dallalix.truetouch.settings.SetPrivatePolicyUI;
import com.dallalix.truetouch.settings.SettingsCommunicationProUI;
import com.dallalix.truetouch.settings.SettingsEditServerAddressUI;
import com.dallalix.truetouch.settings.SettingsLoginUI;
import com.dallalix.truetouch.settings.SettingsServerActivity;
import com.dallalix.truetouch.settings.SettingsTcpUdpPortInfoUI;
import com.dallalix.truetouch.settings.modle.EmCommPro;
import com.dallalix.truetouch.settings.modle.EmLanguge;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.upgrade.UpgradeManager;
import com.dallalix.truetouch.vconf.model.VConfStaticPic;
import com.dallalix.truetouch.vconf.modle.service.ReturnVconfService;
import com.dallalix.vconf.sdk.log.KLog;
import com.dallalix.vconf.sdk.utils.misc.ForegroundBackgroundMonitor;
import com.dallalix.vconf.sdk.utils.misc.ScreenStatusMonitor;
import com.pc.app.PcAppStackManager;
import com.pc.app.base.crash.Icrash;
import com.pc.app.base.crash.PcCrashExceptionHandler;
import com.pc.imgs.download.PcImageDownloadPool;
import com.pc.utils.StringUtils;
import com.pc.utils.android.sys.Foreground;
import com.pc.utils.android.sys.TerminalUtils;
import com.pc.utils.toast.PcToastUtil;
import com.utils.JniKLog;
import com.utils.ProductFlavorsManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.webrtc.ContextUtils;

/**
 * 应用程序类
 */
public class TruetouchApplication extends TTBaseApplicationImpl implements LifecycleObserver {
    /**
     * Stays null if loading the font asset fails, because onCreate only logs that exception, so
     * users of this typeface must cope with null.
     */
    public static Typeface TEXT_TYPE0;

    //闪屏注册失败处理
    public boolean mLauncherSucceed = false;

    /**
     * 获取静态context对象
     */
    public static Context getContext() {
        // Returns the application context of the shared mOurApplication instance, so holding it
        // does not tie the caller to any activity's lifetime.
        return mOurApplication.getApplicationContext();
    }

    public static TruetouchApplication getApplication() {
        // The cast succeeds only while mOurApplication holds an instance of this class.
        return (TruetouchApplication) mOurApplication;
    }

    /**
     * 网络使用信息
     */
    public TagTNetUsedInfoApi mNetUsedInfo;

    //----------------------------------------------------------------------------
    public static final String AGREE_PRIVACY = "agree_privacy";
    public static final String PRIVACY_POLICY = "privacy_policy";
    /**
     * Set to true in onCreate when the main process starts while the app is not in the foreground;
     * other code reads and changes it through isMabeKillApp and setMabeKillApp.
     */
    private boolean mabeKillApp;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        try {
            // Runs before super.onCreate and before the main-process check, so every process tries
            // to load the typeface.
            TEXT_TYPE0 = Typeface.createFromAsset(getAssets(), "font/sourcehansanssc_medium.otf");
        } catch (Exception e) {
            KLog.p("加载思源字体失败");
        }

        super.onCreate();
        // Cleared on every process start, so a value from a previous run never carries over.
        mLauncherSucceed = false;

        // Read before the process check; the default of false means start() is not called in
        // onCreate until the consent flag has been stored as true.
        boolean isOk = getSharedPreferences(PRIVACY_POLICY, Context.MODE_PRIVATE)
                .getBoolean(AGREE_PRIVACY, false);

        // Secondary processes return here, so logging, native libraries, services and monitors are
        // set up only in the main process.
        if (!isMainProcess()) {
            return;
        }

        // Registers this object so onForeground and onBackground below receive process-wide
        // ON_START and ON_STOP events.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        // The first entry is the device's preferred ABI; an empty list yields "", so the log tag
        // is built without an index error.
        String abi = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
        // Logging is set up before printStartingInfo, so the startup banner and every later KLog
        // call in onCreate go to this log folder.
        KLog.init(this,
                1,// level
                true,// saveLog2File
                20.0,// logMaxSize,
                7.0,// logMaxDay,
                Build.BRAND + "_" + Build.MODEL + "(api" + Build.VERSION.SDK_INT + "_" + abi + ")",// logMainFlag
                getExternalFilesDir("log").getAbsolutePath());// folder where log file resides

        printStartingInfo();

        // 初始化前后台切换监听器
        Foreground.init(this);
        // Checked once at startup; if the app is not in the foreground when the process starts,
        // mabeKillApp is set for later readers.
        boolean show = TerminalUtils.appIsForeground(this);
        if (!show) {
            mabeKillApp = true;
        }

        initEncryption();

        // 应用在前台退出的时候需要清空栈内所有的界面activity
        if (!PcAppStackManager.Instance().isEmpty()
                || StringUtils.isNull(getAccount())
                || StringUtils.isNull(getUserPwd())) {
            // Reached when activities are still on the stack or the in-memory account or password
            // is empty; every activity is closed, then initOpenAppData restores the last saved
            // login from the database.
            PcAppStackManager.Instance().popAllActivity();
            initOpenAppData();
        }

        KLog.p(2, "init zujian... currentProcessId=%s",
                android.os.Process.myPid());

        // The native libraries receive their working-path prefix and a JNI log bridge here, before
        // start() can launch them.
        KernalLibCtrl.setSysWorkPathPrefix(TTPathManager.getMTCfgMediaLibDir());
        KernalLibCtrl.setKLog(new JniKLog());

        // WebRTC's ContextUtils receives the application context before any WebRTC code runs.
        ContextUtils.initialize(this);

        // The native stack is started only after privacy consent; without it, start() must be
        // called elsewhere once the user agrees.
        if (isOk) {
            start();
        }
        // sky写死为中文
        if (isWebRtcApp()) {
            // The language is written to the config before setLanguage runs, so the forced Chinese
            // setting is the one applied.
            ConfigInformation configInformation = new ConfigInformation();
            configInformation.putLanguage(EmLanguge.CN);
        }
        // 初始化当前语言
        setLanguage();
        // 通知渠道（TTNotificationsManager的通知发在渠道"1"）
        createNotificationChannel();
        // 初始化单例Toast
        PcToastUtil.Instance();
        // 初始化下载池
        PcImageDownloadPool.getInstance();
        // Upgrade information is loaded before automatic checking is switched on.
        UpgradeManager.initUpgradeInfo(this);
        UpgradeManager.setAutoCheck(true);
        initCrashExceptionHandler();
        // 初始化Chat窗口设置,将数据库缓存数据清除
        new ChatWindowPreferences().Clear();
        // 初始化静态图
        VConfStaticPic.checkStaticPic(getApplication(), TTPathManager.getMediaLibTempDir());
        // Registers the activity lifecycle callbacks that track this process's activities.
        registerActivityLifecycleCallbacks(new TTLifecycleCallbacks());

        //rtc二维码扫描
        MainMeFragment.setRTCSettingVisibility(this,false);

        ScreenStatusMonitor.init(this);
        // The screen listener only logs on, off and unlock events.
        ScreenStatusMonitor.addListener(new ScreenStatusMonitor.Listener() {
            @Override
            public void onScreenOn() {
                KLog.p("onScreenOn");
            }

            @Override
            public void onScreenOff() {
                KLog.p("onScreenOff");
            }

            @Override
            public void onScreenUnlocked() {
                KLog.p("onScreenUnlocked");
            }
        });

        // This listener also only logs; the separate process-lifecycle observer above is what
        // flushes the log on background.
        ForegroundBackgroundMonitor.addListener(new ForegroundBackgroundMonitor.Listener() {
            @Override
            public void onForeground() {
                KLog.p("onForeground");
            }

            @Override
            public void onBackground() {
                KLog.p("onBackground");
            }
        });
    }

    /**
     * Runs on its own thread so native startup does not block the caller, such as onCreate. The
     * sequence is: start the kernel, enable its log client, wait one second, then start the
     * service. Each call starts a new thread and runs the whole sequence again.
     */
    public void start() {
        new Thread() {
            @Override
            public void run() {
                KernalLibCtrl.startMt();
                KernalCtrl.enableLogclient(true);
                try {
                    // Puts one second between kernel start and service start; an interrupt only
                    // prints the stack trace, and the service still starts.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                MtServiceVfgLibCtrl.startService();
            }
        }.start();
    }

    /**
     * 打印版本开机信息
     */
    private void printStartingInfo() {
        // Build type is "D" when the debuggable flag is set and "R" otherwise.
        String product = isTablet() ? "tablet" : "phone";
        String debug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? "D" : "R";
        // The yyyyMMddHHmm string is appended to the version name in the banner, e.g. version name
        // "5.1" gives "5.1." followed by 12 digits.
        String versionCode = getApkTimestamp(new SimpleDateFormat("yyyyMMddHHmm"));

        File externalStorageRootFile = Environment.getExternalStorageDirectory();
        String externalStorageRootPath = externalStorageRootFile.getAbsolutePath();
        String externalStorageState = Environment.getExternalStorageState();
        // Access letters are added only when storage is mounted, e.g. a readable and writable root
        // gives "mounted(rw)". With neither right, the state stays as returned.
        if (Environment.MEDIA_MOUNTED.equals(externalStorageState)) {
            String permission = "";
            boolean canRead = externalStorageRootFile.canRead();
            boolean canWrite = externalStorageRootFile.canWrite();
            if (canRead) {
                permission += "r";
            }
            if (canWrite) {
                permission += "w";
            }
            if(!permission.isEmpty()){
                externalStorageState+= "(" + permission + ")";
            }
        }
        StringBuffer supportedABIs = new StringBuffer();
        // On Lollipop and later every ABI is listed, each followed by a space; older devices log
        // CPU_ABI and CPU_ABI2.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            for(String abi: android.os.Build.SUPPORTED_ABIS){
                supportedABIs.append(abi);
                supportedABIs.append(" ");
            }
        } else {
            supportedABIs.append(android.os.Build.CPU_ABI);
            supportedABIs.append(" ");
            supportedABIs.append(android.os.Build.CPU_ABI2);
        }
        String processName = getMyProcessName();
        // Arguments fill the placeholders in order: brand, model and form factor, OS release and
        // API level, ABIs, package with build type and version, storage path and state, then
        // process name and pid.
        KLog.rp(2, "\n" +
                        "/########################################################################################\n" +
                        "/### %s %s(%s) Android %s(%s)\n" +
                        "/### supported ABIs(The first is the most preferred): %s\n" +
                        "/### %s(%s%s, versioncode:%s)\n" +
                        "/### external storage: path=%s, state=%s\n" +
                        "/### process: %s(%s)\n" +
                        "/########################################################################################",
                Build.BRAND, Build.MODEL, product,
                Build.VERSION.RELEASE, Build.VERSION.SDK_INT,
                supportedABIs,
                getPackageName(), debug, TerminalUtils.versionName(this, "5.0.0.0.0") + "." + versionCode, 63,
                externalStorageRootPath, externalStorageState,
                processName, android.os.Process.myPid());
    }

    /**
     * Formats a fixed millisecond value built into the code, not one read from the installed
     * package. SimpleDateFormat uses the device's default time zone, so the text can differ
     * between devices.
     */
    public  String getApkTimestamp(SimpleDateFormat dateFormat) {
        Date date = new Date(1769510555060L);
        return dateFormat.format(date);
    }

    /**
     * Same fixed timestamp, reduced to a yyyyMMdd day string.
     */
    public  String getApkTimestamp() {
        return getApkTimestamp(new SimpleDateFormat("yyyyMMdd"));
    }

    public boolean isForeground(){
        // Depends on Foreground.init, which onCreate calls only on the main-process path.
        return Foreground.get().isForeground();
    }

    public boolean isMabeKillApp() {
        return mabeKillApp;
    }

    public void setMabeKillApp(boolean mabeKillApp) {
        this.mabeKillApp = mabeKillApp;
    }

    /**
     * 应用启动
     */
    public void startTrueTouchService() {
        // Since Android O, an app in the background may not start a background service, so the
        // call is skipped there instead of starting it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            if (!TerminalUtils.appIsForeground(this)){
                return;
            }
        }

        // The intent is an implicit action. From Lollipop, implicit service intents are rejected,
        // so the package is set to make it explicit to this app.
        Intent intent = new Intent(AppGlobal.createAction(getString(R.string.app_service)));
        int targetSdkVersion = getApplicationInfo().targetSdkVersion;
        if(targetSdkVersion >= android.os.Build.VERSION_CODES.LOLLIPOP){
            intent.setPackage(getPackageName());
        }
        startService(intent);
        // The heartbeat keeps this service running and restarts itself when destroyed.
        startHeartbeatService();
    }

    /**
     * Builds its intent the same way as startTrueTouchService but has no Android O foreground
     * check of its own; its callers must meet that rule.
     */
    protected void startHeartbeatService(){
        Intent intent = new Intent(AppGlobal.createAction(getString(R.string.heartbeat_service)));
        int targetSdkVersion = getApplicationInfo().targetSdkVersion;
        if(targetSdkVersion >= android.os.Build.VERSION_CODES.LOLLIPOP){
            intent.setPackage(getPackageName());
        }
        startService(intent);
    }

    /**
     * 维持vconf
     */
    public void startReturnVconfService() {
        // Uses an explicit component intent, so no package setting is needed;
        // stopReturnVconfService builds the same intent to stop it.
        Intent returnVconf = new Intent();
        returnVconf.setClass(this, ReturnVconfService.class);
        startService(returnVconf);
    }

    public void stopReturnVconfService() {
        Intent returnVconf = new Intent();
        returnVconf.setClass(this, ReturnVconfService.class);
        stopService(returnVconf);
    }

    /**
     * 应用被回收重启的数据初始化
     */
    private void initOpenAppData() {
        // Restores the most recent login from the database; with no saved user it returns and the
        // in-memory account stays empty.
        LoginInfoDao loginSQL = new LoginInfoDao();
        LoginInfo info = loginSQL.lastLoginUser();
        if (null == info) {
            return;
        }
        setAccount(info.getAccount());
        setUserPwd(info.getPwd());

        // In H323 mode the saved account is also stored as the E164 number, so both fields hold
        // the same value.
        if (EmModle.isH323(currLoginModle())) {
            ClientAccountInformationH323 accountInfo = new ClientAccountInformationH323();
            accountInfo.putAccount(info.getAccount());
            accountInfo.putE164(info.getAccount());
        }
    }

    /**
     * 全局未处理异常捕获
     */
    private void initCrashExceptionHandler() {
        // The crash dir comes from the path manager, so crash files sit with the other app paths;
        // mail sending is on with an empty CC list.
        PcCrashExceptionHandler crashExceptionHandler = PcCrashExceptionHandler.getInstance();
        String crashDir = TTPathManager.getCrashDir();
        crashExceptionHandler.setCrashDir(crashDir);
        crashExceptionHandler.setSendMail(true);
        crashExceptionHandler.setSubject("Skywalker for Android Phone exception report V5.0");
        crashExceptionHandler.setMailAddr("crash.reports@mail.example");
        String[] ccEmailArr = new String[]{};
        crashExceptionHandler.setccEmailArr(ccEmailArr);
        // After the crash is recorded locally, all activities close and the error is logged and
        // flushed. The report then goes to network management on a new thread, and the process is
        // ended one second later.
        crashExceptionHandler.init(getApplicationContext(), new Icrash() {

            /**
             * 崩溃信息已记录到本地后回调
             *
             * @param error        崩溃堆栈
             * @param errorInfo    崩溃信息
             * @param fileSavePath 崩溃文件保存路径
             */
            @Override
            public void crash(StringWriter error, final String errorInfo, final String fileSavePath) {
                PcAppStackManager.Instance().popAllActivity();
                KLog.p(5, errorInfo);
                KLog.flush();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        NetworkManageNMS.agentCrashLogReportCmd(errorInfo, fileSavePath);
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                        }
                        // killProcess ends the process; System.exit(0) follows as a second way to
                        // end it.
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }
                }).start();
            }
        });
    }

    /**
     * @return true:已登录, false:未登录
     */
    public boolean isLoginApp() {
        // With no current activity the answer is false. Privacy, launcher, guide, login, password
        // and pre-login settings screens also give false.
        TTBaseActivity currActivity = AppGlobal.currActivity();
        if (currActivity == null) return false;
        if (currActivity instanceof SetPrivatePolicyUI) {
            return false;
        }
        if (currActivity instanceof LauncherUI || currActivity instanceof GuideUI
                || currActivity instanceof LoginUI || currActivity instanceof LoginPwdSearchUI
                || currActivity instanceof SettingsLoginUI
                || currActivity instanceof SettingsCommunicationProUI
                || currActivity instanceof SettingsTcpUdpPortInfoUI
                || currActivity instanceof SettingsServerActivity
                || currActivity instanceof SettingsEditServerAddressUI
        ) {
            return false;
        }
        // Having both the login settings and the about screen on the stack also counts as not
        // logged in.
        if (PcAppStackManager.Instance().existActivity(SettingsLoginUI.class)
                && PcAppStackManager.Instance().existActivity(SetAboutUI.class)) {
            return false;
        }
        return true;
    }

    /**
     * Copies the asset to the cache directory on every call, overwriting any earlier copy, in 1 KB
     * chunks until read returns 0 or less. The path is returned even after an IOException, when
     * the file may be missing or partial.
     */
    public String getAssetsCacheFile(String fileName) {
        File cacheFile = new File(getCacheDir(), fileName);
        try {
            InputStream inputStream = getAssets().open(fileName);
            try {
                FileOutputStream outputStream = new FileOutputStream(cacheFile);
                try {
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = inputStream.read(buf)) > 0) {
                        outputStream.write(buf, 0, len);
                    }
                } finally {
                    outputStream.close();
                }
            } finally {
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return cacheFile.getAbsolutePath();
    }

    /**
     * 初始化加密
     */
    private void initEncryption() {
        // Encryption setup is handed to the product-flavor manager; onCreate calls this before the
        // native libraries are configured.
        ProductFlavorsManager.initEncryption();
    }

    /**
     * 初始化阿里推送服务
     */
    private void initAliPushService() {
        //亿视通无推送通道
        if (getApplication().isNewVisionWebRtcApp()){
            return;
        }
        if(getApplication().isMovisionPlatform() || getApplication().isSkyWebRtcApp()){
            initCloudChannel(this);
        }
    }

    private static final String PUSH = "push";

    private void createNotificationChannel() {
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // High importance lets notifications on this channel alert the user. Creating a
            // channel whose ID already exists does not change its user-facing settings on Android.
            NotificationChannel notificationChannel = new NotificationChannel("1", "notification channel", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("notification description");

            //设置是否要闪光灯
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);

            //设置是否要震动，如果为false，则设置震动无效
            notificationChannel.enableVibration(true);
            //设置震动的时长，单位ms
            notificationChannel.setVibrationPattern(new long[]{100,200,300,400,500,400,300,200,400});
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Reads a boolean from the manifest meta-data. Any exception gives false, including the
     * NullPointerException thrown when the app has no meta-data bundle.
     */
    public boolean isNewVisionApp() {
        try {
            PackageManager packageManager = getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA);
            return applicationInfo.metaData.getBoolean("com.dallalix.truetouch.app.platform.version.newvision", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }




    /**
     * 获取 fileprovider 名称
     */
    public static String getFileProviderName(Context context) {
        // A null context gives "". The authority is the package name plus ".fileprovider", which
        // must equal the authority declared for the FileProvider.
        if (null == context) {
            return "";
        }
        return context.getPackageName() + ".fileprovider";
    }

    public void setLanguage(){
        // Applies the language stored in the config; onCreate calls this after a WebRTC build has
        // stored Chinese.
        AppGlobal.updateConfiguration4Language(this);
    }

    /**
     * 本地配置为H323
     * @return true 为 H323本地配置，flase 其他配置
     */
    public static boolean loginConfigH323() {
        // Reads the settings file on every call and compares the stored number with enum ordinals;
        // H323_SIP counts as H323 here and as SIP in loginConfigSip.
        int commPro = new LoginSettingsFile().getLoginSettingsBeanInfo().getCommPro();
        if(commPro==EmCommPro.H323.ordinal() || commPro==EmCommPro.H323_SIP.ordinal())
            return true;
        else
            return false;
    }

    /**
     * 本地配置为Sip
     * @return true 为 Sip本地配置，flase 其他配置
     */
    public static boolean loginConfigSip() {
        // With H323_SIP stored, both this method and loginConfigH323 return true.
        int commPro = new LoginSettingsFile().getLoginSettingsBeanInfo().getCommPro();
        if(commPro==EmCommPro.SIP.ordinal() || commPro==EmCommPro.H323_SIP.ordinal())
            return true;
        else
            return false;
    }

    /**
     * True only when the protocol is SIP or H323_SIP and the transfer setting is 3.
     */
    public static boolean isSipAndGmTLS(){
        return loginConfigSip() && transIsGmTLS();
    }

    /**
     * 传输加密方式, 3代表GMTLS
     */
    public static boolean transIsGmTLS(){
        // Reads a fresh ConfigInformation on every call, so a changed setting shows up at once.
        int num = new ConfigInformation().getTransferNum();
        if(num==3){
            return true;
        }else {
            return false;
        }
    }


    /**
     * Held only in memory: null until set and lost when the process ends.
     */
    private AutoJoinConfParam mAutoJoinConfParam;

    public AutoJoinConfParam getAutoJoinConfParam() {
        return mAutoJoinConfParam;
    }

    public void setAutoJoinConfParam(AutoJoinConfParam autoJoinConfParam) {
        this.mAutoJoinConfParam = autoJoinConfParam;
    }



    /**
     * If the package lookup fails, mainProcessName stays null and equals returns false, so the
     * process is treated as secondary.
     */
    public boolean isMainProcess() {
        String currentProcessName = getMyProcessName();

        String mainProcessName = null;
        try {
            mainProcessName = getPackageManager().getApplicationInfo(getPackageName(), 0).processName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        KLog.p(2, "mainProcessName=%s, currentProcessName=%s, currentProcessId=%s",
                mainProcessName, currentProcessName, android.os.Process.myPid());
        return currentProcessName.equals(mainProcessName);
    }


    /**
     * From Android P the platform's Application.getProcessName is used. Older versions call
     * ActivityThread.currentProcessName through reflection, and any reflection failure is rethrown
     * unchecked.
     */
    public static String getMyProcessName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return getProcessName();
        } else {
            try {

                Class activityThreadClass = Class.forName("android.app.ActivityThread");
                return (String) activityThreadClass.getDeclaredMethod("currentProcessName").invoke(null);

            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                throw new RuntimeException(e);
            }
        }
    }


    /**
     * The process lifecycle sends ON_START when the app's first activity starts, after a spell in
     * the background.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void onForeground(){
        KLog.p(2, "I'm back");
    }

    /**
     * ON_STOP comes after the last activity stops; flushing here writes buffered log lines before
     * the app may be killed in the background.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onBackground(){
        KLog.p(2, "I'm retired");
        KLog.flush();
    }

    private void initCloudChannel(final Context applicationContext) {
    }
}
