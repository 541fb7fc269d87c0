package com.dallalix.truetouch.main;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.app.dialog.iosstyle.IosNormalDialogFragment;
import com.dallalix.kdv.mt.mtapi.MyMtcCallback;
import com.dallalix.kdv.mt.mtapi.manager.AudioLibCtrl;
import com.dallalix.kdv.mt.mtapi.manager.ConfLibCtrl;
import com.dallalix.kdv.mt.mtapi.manager.ConfigLibCtrl;
import com.dallalix.kdv.mt.mtapi.manager.ImLibCtrl;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.BroadcastManager;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.TTNotificationsManager;
import com.dallalix.truetouch.app.TimeTickReceiver;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.app.TruetouchGlobal;
import com.dallalix.truetouch.app.constant.EmModle;
import com.dallalix.truetouch.contact.invite.constant.EmInviteType;
import com.dallalix.truetouch.contact.invite.manager.InviteContactManager;
import com.dallalix.truetouch.content.ClientAccountInformation;
import com.dallalix.truetouch.content.ClientAccountInformationH323;
import com.dallalix.truetouch.content.MtVConfInfo;
import com.dallalix.truetouch.historymessage.dao.HistoryMessageH323Dao;
import com.dallalix.truetouch.login.model.ConfServerManager;
import com.dallalix.truetouch.login.model.LoginPlatformStateManager;
import com.dallalix.truetouch.login.model.aps.ApsManager;
import com.dallalix.truetouch.main.controller.MainAddContactH323UI;
import com.dallalix.truetouch.main.controller.MainAddrbookFragment;
import com.dallalix.truetouch.main.controller.MainAddrbookH323Fragment;
import com.dallalix.truetouch.main.controller.MainConfFragment;
import com.dallalix.truetouch.main.controller.MainConfHistoryH323Fragment;
import com.dallalix.truetouch.main.controller.MainDialFragmentH323;
import com.dallalix.truetouch.main.controller.MainMeFragment;
import com.dallalix.truetouch.main.controller.MainMsgFragment;
import com.dallalix.truetouch.main.controller.MainSearchUI;
import com.dallalix.truetouch.main.model.MainAdaper;
import com.dallalix.truetouch.notifications.EmNotifyType;
import com.dallalix.truetouch.settings.SetModifyPwdUI;
import com.dallalix.truetouch.settings.SetMyProfileH323UI;
import com.dallalix.truetouch.settings.SetMyProfileUI;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.structure.StructureManager;
import com.dallalix.truetouch.upgrade.UpgradeBean;
import com.dallalix.truetouch.upgrade.UpgradeManager;
import com.dallalix.truetouch.upgrade.widget.UpgradeProgressDialogFragment;
import com.dallalix.truetouch.vconf.audio.controller.VConfJoinAudioFrame;
import com.dallalix.truetouch.vconf.constant.EmMtCallDisReason;
import com.dallalix.truetouch.vconf.constant.EmNativeConfType;
import com.dallalix.truetouch.vconf.controller.VConfAudioUI;
import com.dallalix.truetouch.vconf.controller.VConfVideoUI;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.truetouch.vconf.video.controller.VConfJoinVideoFrame;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;
import com.dallalix.truetouch.vrs.live.controller.LiveVideoUI;
import com.dallalix.truetouch.vrs.vod.controller.VodVideoUI;
import com.dallalix.vconf.sdk.log.KLog;
import com.pc.app.PcAppStackManager;
import com.pc.app.view.SwitchSlidingViewPager;
import com.pc.app.view.ioc.IocView;
import com.pc.utils.StringUtils;
import com.pc.utils.android.sys.ActivityUtils;
import com.pc.utils.android.sys.TerminalUtils;
import com.pc.utils.imgs.ImageUtil;
import com.pc.utils.network.NetWorkUtils;
import com.pc.utils.toast.PcToastUtil;
import com.utils.platformtools.PhoneStatReceiver;
import com.utils.platformtools.SDCardStatusReceiver;
import com.utils.platformtools.ScreenStatus;
import com.utils.platformtools.interfaces.IPhoneStatReceiver;
import com.utils.platformtools.interfaces.IScreenStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 主界面
 */
public class MainActivity extends TTActivity {
    @IocView(id=R.id.vp_content)
    private SwitchSlidingViewPager mVpContent;

    @IocView(id=R.id.iv_my_portrait)
    private ImageView mIvMyPortrait;
    @IocView(id=R.id.tv_my_name)
    private TextView mTvMyName;
    @IocView(id=R.id.tv_my_brief)
    private TextView mTvMyBrief;
    @IocView(id=R.id.iv_right_btn_1)
    private ImageView mIvRightBtn1;
    @IocView(id=R.id.iv_right_btn_2)
    private ImageView mIvRightBtn2;
    
    @IocView(id=R.id.cb_main_conf)
    private CheckBox mCbMainConf;
    @IocView(id=R.id.cb_main_dial_h323proxy)
    private CheckBox mCbMainDialH323Proxy;
    @IocView(id=R.id.cb_main_conf_history_h323)
    private CheckBox mCbMainConfHistoryH323;
    @IocView(id=R.id.cb_main_me)
    private CheckBox mCbMainMe;
    @IocView(id=R.id.cb_main_msg)
    private CheckBox mCbMainMsg;
    @IocView(id=R.id.tv_main_msg_count)
    private TextView mTvUnreadMsgNum;
    
    /**
     * Tab checkbox ids in pager order. Filled in linkBottombarAndFragments().
     */
    private int[] mBottombarIds;

    private TimeTickReceiver mTimeTickReceiver;
    private ScreenStatus mScreenStatus;
    private PhoneStatReceiver mPhoneStatReceiver;
    private SDCardStatusReceiver mSDCardStatusReceiver;

    private MainAdaper mMainAdapter;
    private Timer mGetServerTimeTimer;
    
    private static final int PWD_MODIFY_REQ_CODE = 100;
    private static final String MODIFY_LOGIN_PWD_TAG = "ModifyLoginPwdTag";
    
    private int mPageSelectedPosition;
    private EmModle mCurrModle;
    
    /**是否已经正在页面切换，为了兼容滑动主界面切换页面激活CheckBox事件*/
    private boolean mOnPageSelected;
    /**
     * Kept so onDestroy() can remove it from the pager.
     */
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    
    private WebRtcSurfaceManager.OnStateListener mOnWebRtcStatelistener;
    
    /**是否需要修改登录密码*/
    private boolean mPwdNeedModify;
    /** 是否显示连接信息。*/
    private boolean mVisibleDisConnInfo;
    /** 是否进入了会议。*/
    private boolean mReturn2Conf;
    
    @Override
    protected void setStatusBarColor(int resColor) {
        // The requested color is ignored; the theme background color is always used.
        super.setStatusBarColor(R.color.skywalker_system_theme_bg_color);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 设置进入的Activity处于栈顶时，被系统回收，再启动时，传递的缓存的Fragment，为空，防止直接进入隐藏ViewPager的Fragment中。
        if (savedInstanceState != null) {
            // These keys hold the saved fragment state. Removing them before super.onCreate()
            // stops old pager fragments from being restored after the process is recycled, so the
            // pager always starts with the fresh instances built in linkBottombarAndFragments().
            // Removing them after super.onCreate() would be too late.
            savedInstanceState.remove("android:support:fragments");
            savedInstanceState.remove("android:fragments");
        }
        super.onCreate(savedInstanceState);
        // If the launcher failed, onCreate returns before setContentView. mCurrModle, the
        // receivers and the WebRTC listener then stay unset, so later callbacks must not assume
        // them.
        if(!TruetouchApplication.getApplication().mLauncherSucceed) {
            KLog.tp(getClass().getSimpleName(), 2, "app start failed");
            
            // app启动界面失败，不正常退出
            return;
        }
        
        setContentView(R.layout.skywalker_main_activity);
        // The login mode is read once here. Tabs, icons and click handling follow this value even
        // if the application's mode changes later. updateUnreadTextView() and the timer code read
        // it fresh instead.
        mCurrModle = TruetouchApplication.getApplication().currLoginModle();
        
        onViewCreated();
        registerReceivers();
        
        checkMabeKillApp();
        
        if(WebRtcSurfaceManager.isWebRtcPro()) {
            
            // Every WebRTC state change refreshes the connection banner. Only state 2 also starts
            // the upgrade check and the automatic meeting join.
            mOnWebRtcStatelistener = rtcState -> {
                refreshTopDisconnectedView();
                if(rtcState == WebRtcSurfaceManager.SUCCEEDED) {
                    // The upgrade check runs on a plain background thread. It runs only when there
                    // is no stored upgrade bean, or the stored bean asks for automatic checks.
                    new Thread(new Runnable() {
                        
                        @Override
                        public void run() {
                            UpgradeBean upgradeBean = UpgradeManager.formatUpgradeBean();
                            if(null == upgradeBean || upgradeBean.isAutoCheck) {
                                UpgradeManager.setIsAutoUpgrade(true);
                                UpgradeManager.checkUpgrade();
                            }
                        }
                    }).start();
                    
                    autoJoinMeeting();
                }
            };
            // The same listener is released in onDestroy().
            WebRtcSurfaceManager.getInstance().addOnStateListener(mOnWebRtcStatelistener);
        }
        
    }

    @Override
    public void initComponentValue() {
        showDetails();
        
        // INVISIBLE hides these tabs and buttons but still reserves their space in the layout,
        // unlike GONE.
        if(mCurrModle.isH323()) {
            // h323,隐藏主页面的会议、消息
            mCbMainConf.setVisibility(View.INVISIBLE);
            mIvRightBtn1.setVisibility(View.INVISIBLE);
            mCbMainMsg.setVisibility(View.INVISIBLE);
        } else {
            // 移除主界面h323的功能
            mCbMainDialH323Proxy.setVisibility(View.INVISIBLE);
            mCbMainConfHistoryH323.setVisibility(View.INVISIBLE);
            
            if(WebRtcSurfaceManager.isWebRtcPro()) {
                // 隐藏右侧标题按钮
                mIvRightBtn1.setVisibility(View.INVISIBLE);
                
                // 变更会议，我的页面显示的背景
                mCbMainConf.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.skywalker_main_bottom_conf_rtc_selector, 0, 0);
                mCbMainMe.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.skywalker_main_bottom_me_rtc_selector, 0, 0);
            }
        }
        
        linkBottombarAndFragments();
        // Called after the tab listeners are installed. With mOnPageSelected false, checking tab 0
        // also moves the pager to page 0.
        setBottombarChecked(0);
        
        refreshTopDisconnectedView();

        // 检测是否需要强制修改密码
        checkLoginPwd();
        
        updateUnreadTextView();
    }

    /**初始化底部标签页事件检测及复用功能和Fragment集合关联。*/
    private void linkBottombarAndFragments() {
        // Tab slots in page order. Slots 1 (address book) and 3 (me) are the same in every mode.
        // Slots 0 and 2 depend on whether the login is H323. Slot index i is also the pager page
        // index i.
        mBottombarIds = new int[4];
        if (mCurrModle.isH323()) {
            // h323的 拨号和历史记录
            mBottombarIds[0] = R.id.cb_main_dial_h323proxy;
            mBottombarIds[2] = R.id.cb_main_conf_history_h323;
        } else {
            // 会议和消息
            mBottombarIds[0] = R.id.cb_main_conf;
            mBottombarIds[2] = R.id.cb_main_msg;
        }
        // 通讯录和我的
        mBottombarIds[1] = R.id.cb_main_addrbook;
        mBottombarIds[3] = R.id.cb_main_me;

        List<Fragment> fragments = new ArrayList<Fragment>();
        // Fragments are added in the same order as mBottombarIds, so tab index equals page index.
        // A tab id that matched no case would add no fragment and shift every later page.
        for (int R_id : mBottombarIds) {
            switch (R_id) {
            case R.id.cb_main_conf:
                fragments.add(MainConfFragment.newInstance());
                break;
                
            case R.id.cb_main_dial_h323proxy:
                // h323proxy的拨号键盘
                fragments.add(MainDialFragmentH323.newInstance());
                break;
                
            case R.id.cb_main_conf_history_h323:
                // h323的拨号历史记录列表
                fragments.add(MainConfHistoryH323Fragment.newInstance());
                break;
    
            case R.id.cb_main_msg:
                fragments.add(MainMsgFragment.newInstance());
                break;
                
            case R.id.cb_main_me:
                fragments.add(MainMeFragment.newInstance());
                break;
                
            case R.id.cb_main_addrbook:
                if(mCurrModle.isH323()) {
                    fragments.add(MainAddrbookH323Fragment.newInstance());
                } else {
                    fragments.add(MainAddrbookFragment.newInstance());
                }
                break;
                
            default:
                break;
            }
        }

        mMainAdapter = new MainAdaper(getSupportFragmentManager(), fragments);
        mVpContent.setAdapter(mMainAdapter);
        // Keeps every page alive when switching tabs. With 4 fragments the limit is 3, so no page
        // is ever torn down and rebuilt.
        mVpContent.setOffscreenPageLimit(fragments.size() - 1);
        // Swiping is off, so the page changes only through tab checks, setCurrentItem() or
        // switchFragment().
        mVpContent.setSlidingEnabled(false);

        // 是否复用底部标签事件
        initBottombarCheckedListeners();

        // ViewPager 滑动监听实现，便于底部标签页的选中
        mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int index) {
                if (index >= 0 && index < mBottombarIds.length) {
                    // The flag is raised while the tabs are re-checked, so the tab listeners do
                    // not call setCurrentItem() back into the pager. mPageSelectedPosition is
                    // written only here, so it stays 0 until a page is selected. The right-button
                    // click handler dispatches on this value.
                    mOnPageSelected = true;
                    // 设置底部标签当前选中
                    mPageSelectedPosition = index;
                    setBottombarChecked(index);
                    mOnPageSelected = false;

                    // 根据底部标签页切换状态更新右侧标题辅助按钮
                    switch (index) {
                    case 0:
                        // 更多按钮
                        if (mCurrModle.isH323() || WebRtcSurfaceManager.isWebRtcPro()) { // 隐藏更多按钮
                            mIvRightBtn1.setVisibility(View.INVISIBLE);
                        } else {                   // 显示更多按钮
                            mIvRightBtn1.setVisibility(View.VISIBLE);
                            mIvRightBtn1.setImageResource(R.drawable.skywalker_more_selector);
                        }
                        
                        mIvRightBtn2.setVisibility(View.INVISIBLE);
                        break;

                    case 1:
                        // 通讯录切换
                        mIvRightBtn1.setVisibility(View.VISIBLE);
                        mIvRightBtn1.setImageResource(R.drawable.skywalker_search_new);
                        if (mCurrModle.isH323()) {// 显示添加联系人按钮
                            mIvRightBtn2.setVisibility(View.VISIBLE);
                            mIvRightBtn2.setImageResource(R.drawable.skywalker_add_contact_selector);
                        } else {         // 隐藏添加联系人按钮
                            mIvRightBtn2.setVisibility(View.INVISIBLE);
                        }
                        break;
                        
                    case 2:
                        // 历史记录或消息中心切换
                        mIvRightBtn1.setVisibility(View.VISIBLE);
                        if (mCurrModle.isH323()) { // 显示移除全部按钮
                            // 清除会议历史按钮
                            mIvRightBtn1.setImageResource(R.drawable.skywalker_remove_all_selector);
                            
                            mIvRightBtn2.setVisibility(View.VISIBLE);
                            mIvRightBtn2.setImageResource(R.drawable.skywalker_add_contact_selector);
                        } else {// 显示搜索消息按钮
                            mIvRightBtn1.setImageResource(R.drawable.skywalker_search_new);
                        }
                        mIvRightBtn2.setVisibility(View.INVISIBLE);
                        break;
                        
                    case 3:
                        // 我
                        mIvRightBtn1.setVisibility(View.VISIBLE);
                        if(WebRtcSurfaceManager.isWebRtcPro()) {
                            mIvRightBtn1.setImageResource(R.drawable.skywalker_personal_info_rtc_new);
                        }else {
                            mIvRightBtn1.setImageResource(R.drawable.skywalker_personal_info_selector);
                        }
                        mIvRightBtn2.setVisibility(View.INVISIBLE);
                        break;
                    default:
                        break;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        };

        mVpContent.addOnPageChangeListener(mOnPageChangeListener);
    }

    @Override
    public void findViews() { }

    @Override
    public void registerListeners() {
        mIvRightBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The actions here must match the icons set for each page in onPageSelected.
                switch (mPageSelectedPosition) {
                case 0:
                    // 更多会议功能
                    popMainConfMore(v);
                    break;

                case 1:
                    // 打开搜索界面
                    ActivityUtils.openActivity(MainActivity.this, MainSearchUI.class);
                    break;

                case 2:
                    // In H323 mode this clears all stored conference history. The visible list is
                    // refreshed only when the current page is the history fragment.
                    if (mCurrModle.isH323()) {
                        // 清除当前所有的会议记录
                        new HistoryMessageH323Dao().clearData();
                        // 刷新会议历史记录，刷新会议记录列表
                        if(getCurrFragment() instanceof MainConfHistoryH323Fragment) {
                          ((MainConfHistoryH323Fragment)getCurrFragment()).refreshView();
                        }
                    } else {
                        // 打开搜索界面
                        ActivityUtils.openActivity(MainActivity.this, MainSearchUI.class);
                    }
                    break;

                case 3:
                    if (mCurrModle.isH323()) {
                        ActivityUtils.openActivity(MainActivity.this, SetMyProfileH323UI.class);
                    } else {
                        ActivityUtils.openActivity(MainActivity.this, SetMyProfileUI.class);
                    }
                    break;
                
                default:
                    break;
                }
            }
        });
        
        mIvRightBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Button 2 acts only on the address book page in H323 mode. On every other page a
                // click does nothing.
                if (mPageSelectedPosition == 1 && mCurrModle.isH323()) {
                    // 添加联系人按钮
                    ActivityUtils.openActivity(MainActivity.this, MainAddContactH323UI.class);
                }
            }
        });
    }
    
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // JNI callback handling is re-enabled once the main screen exists. The log-off path in
        // checkLoginPwd() turns it off again.
        super.onPostCreate(savedInstanceState);
        
        // 启动主界面,标志着应用开始
        MyMtcCallback.getInstance().stopHanldeJni = false;

        // 处理推送消息
        final boolean isStartFromPushSdk = getIntent().getBooleanExtra("is_from_push", false);
        KLog.p("isStartFromPushSdk=%s", isStartFromPushSdk);
        if(isStartFromPushSdk && null != mMainAdapter) {
            // 切换到消息栏
            switchFragment(MainMsgFragment.class);
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
        // An install dialog that was flagged as pending but is not on screen is shown again.
        // showNow() commits it at once, and the pending flag is then cleared so it is not shown
        // twice.
        if (UpgradeManager.isShowingInstallDialog()
                && isCurrDialog("installDownloadFileDialog")
                ) {
            IosNormalDialogFragment installDialogFragment = (IosNormalDialogFragment) getDialogFragment("installDownloadFileDialog");
            
            if(null != installDialogFragment && !installDialogFragment.isShowing()) {
                installDialogFragment.showNow(getSupportFragmentManager(), "installDownloadFileDialog");
                UpgradeManager.setShowingInstallDialog(false);
            }
        }
        // When the upgrade state is 0, any leftover download progress dialog is dismissed.
        if(UpgradeManager.getUpgradeState() == UpgradeManager.UPGRADE_STATE_IDLE){
            UpgradeProgressDialogFragment downloadDialog = (UpgradeProgressDialogFragment) getDialogFragment("DownloadingDialog");
            if(null != downloadDialog) {
                downloadDialog.dismiss();
            }
        }
        
    }
    
    @Override
    public void registerReceivers() {
        // Each receiver is created and registered only while its field is null, so repeated calls
        // do not register twice. unregisterReceivers() nulls the fields so a later call registers
        // again.
        super.registerReceivers();
        // 注册时间同步广播
        if (null == mTimeTickReceiver) {
            mTimeTickReceiver = new TimeTickReceiver();
            IntentFilter timerFilter = new IntentFilter();
            timerFilter.addAction(Intent.ACTION_TIME_TICK);
            timerFilter.addAction("android.intent.action.TIME_SET");
            timerFilter.addAction("android.intent.action.TIMEZONE_CHANGED");
            // Registered on the application context. Unregistration must use the same context, as
            // unregisterReceivers() does.
            BroadcastManager.registerReceiver(getApplicationContext(), mTimeTickReceiver, timerFilter);
        }
        // 注册屏幕状态广播
        if (null == mScreenStatus) {
            mScreenStatus = new ScreenStatus(new IScreenStatus() {
                @Override
                public void actionScreenOn() {
                }
    
                @Override
                public void actionScreenOff() {
                    // When the screen turns off during a CS video conference, the static picture
                    // setting is switched on.
                    if(VConferenceManager.isCSVConf() && EmNativeConfType.isVideo(VConferenceManager.nativeConfType)) {
                        // 息屏时设置静态图片
                        ConfigLibCtrl.setStaticPicCfgCmd(true);
                    }
                }
            });
            IntentFilter screenFilter = new IntentFilter();
            screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
            screenFilter.addAction(Intent.ACTION_SCREEN_ON);
            BroadcastManager.registerReceiver(getApplicationContext(), mScreenStatus, screenFilter);
        }
        
        registerPhoneStateReceiver();
        
        // 注册SD卡状态广播
        if(null == mSDCardStatusReceiver) {
            mSDCardStatusReceiver = new SDCardStatusReceiver();
            IntentFilter sdFilter = new IntentFilter();
            sdFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
            sdFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
            sdFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
            sdFilter.addAction(Intent.ACTION_MEDIA_SHARED);
            // Media broadcasts carry a file: data URI. Without this scheme the filter would match
            // none of the SD card actions.
            sdFilter.addDataScheme("file");
            BroadcastManager.registerReceiver(getApplicationContext(), mSDCardStatusReceiver, sdFilter);
        }
        
        // The server time timer is set up only for the public cloud login.
        // registerServerTimeTimer() itself also skips H323.
        if(EmModle.isGeneral(TruetouchApplication.getApplication().currLoginModle())) {
            //公有云，注册同步服务器时间定时器
            registerServerTimeTimer();
        }
    }

    @Override
	public void unregisterReceivers() {
        super.unregisterReceivers();
        if (null != mTimeTickReceiver) {// 注销时间广播
            BroadcastManager.unregisterReceiver(getApplicationContext(), mTimeTickReceiver);
            mTimeTickReceiver = null;
        }
        if (null != mScreenStatus) {// 注销屏幕状态广播
            BroadcastManager.unregisterReceiver(getApplicationContext(), mScreenStatus);
            mScreenStatus = null;
        }
        if(null != mPhoneStatReceiver) {
            BroadcastManager.unregisterReceiver(getApplicationContext(), mPhoneStatReceiver);
            mPhoneStatReceiver = null;
        }
        if(null != mSDCardStatusReceiver) {
            BroadcastManager.unregisterReceiver(getApplicationContext(), mSDCardStatusReceiver);
            mSDCardStatusReceiver = null;
        }
        
        // This also resets the stored server time to 0, even when no timer was running.
        cancleTimer();
    }
    
    /**初始化所有底部标签点击复用功能，已支持ViewPager滑动监听实现底部标签点击高亮显示。*/
    private void initBottombarCheckedListeners() {
        for (int index = 0; index < mBottombarIds.length; index++) {
            final int tempIndex = index;
            ((CheckBox) findViewById(mBottombarIds[index])).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only a tab becoming checked moves the pager. Unchecks, and checks made from
                    // onPageSelected, are ignored.
                    if (isChecked && !mOnPageSelected) {
                        // 触发ViewPager改变当前页面
                        mVpContent.setCurrentItem(tempIndex, false);
                    }
                }
            });
        }
    }

    /**设置底部标签选中，选中的标签不可再点击。*/
    private void setBottombarChecked(int index) {
        for (int i = 0; i < mBottombarIds.length; i++) {
            CheckBox cb = (CheckBox) findViewById(mBottombarIds[i]);
            // The selected tab is checked and disabled, so tapping it again fires nothing. Every
            // other tab is re-enabled before it is unchecked.
            if (i == index) {
                cb.setChecked(true);
                cb.setEnabled(false);
            } else {
                cb.setEnabled(true);
                cb.setChecked(false);
            }
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceivers();
        if(null != mOnPageChangeListener) {
            mVpContent.removeOnPageChangeListener(mOnPageChangeListener);
        }
        if(null != mOnWebRtcStatelistener) {
            WebRtcSurfaceManager.getInstance().releaseOnStateListener(mOnWebRtcStatelistener);
        }
    }

    // 修改个人头像 或 获取到协包头像
    public void updatePortrait(String localUri){
        // Does nothing if the portrait view is not bound yet. A customH323 login never shows a
        // portrait, and a null bitmap leaves the current image in place.
        if(null == mIvMyPortrait) {
            return;
        }
        
        if(mCurrModle != EmModle.customH323) {
            Bitmap radiusBitmap = TruetouchApplication.getApplication().getMyPortrait(localUri, false);
            if (null != radiusBitmap) {
                Bitmap bitmap = ImageUtil.createCircleBimap(radiusBitmap);
                mIvMyPortrait.setImageBitmap(bitmap);
            } 
        }
        
    }

    /** 显示详细信息*/
    public void showDetails() {
        // May be called from any thread; the views are updated on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String nickName = TruetouchApplication.getApplication().getNickname();
                // The nickname must be non-null here, because length() is called on it before
                // masking.
                if(TruetouchApplication.getApplication().isMovisionPlatform() || TruetouchApplication.getApplication().isNewVisionWebRtcApp()) {
                    // 昵称部分字符用*替换显示
                    nickName = StringUtils.replacePartStr(1, nickName.length(), nickName, "*", true);
                }
                mTvMyName.setText(nickName);
                
                if(null != mCurrModle && mCurrModle.isH323()) {
                    // 显示h323 的用户名
                    ClientAccountInformationH323 accountInfo = new ClientAccountInformationH323();
                    mTvMyBrief.setText(accountInfo.getE164(TruetouchApplication.getApplication().getAccount()));
                } else {
                    // 显示vcp的真实用户名
                    ClientAccountInformation accountInfo = new ClientAccountInformation();
                    String brief = accountInfo.getBrief();
                    if (StringUtils.isNull(brief)) {
                        mTvMyBrief.setVisibility(View.GONE);
                    } else {
                        mTvMyBrief.setVisibility(View.VISIBLE);
                        mTvMyBrief.setText(brief);
                    }
                    
                    if(mCurrModle != EmModle.customH323) {
                        // 在Main页面显示我的头像
                        TruetouchApplication.getApplication().displayMyPortrait(mIvMyPortrait, "", false);

                        // A profile screen on the stack is asked to refresh its head image as
                        // well, so both screens show the same portrait.
                        SetMyProfileUI topActivity = (SetMyProfileUI) PcAppStackManager.Instance().getActivity(SetMyProfileUI.class);
                        if(topActivity != null) {
                            // 如果当前正在修改个人信息，需要更新修改用户头像
                            topActivity.showMyHead();
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取当前ViewPager显示的Fragment对象。
     */
    public Fragment getCurrFragment() {
        // Returns null until the adapter has been set in linkBottombarAndFragments().
        Fragment currFragment = null;
        
        if(null != mVpContent && null != mMainAdapter) {
            int currIndex = mVpContent.getCurrentItem();
            currFragment = mMainAdapter.getItem(currIndex);
        }
        return currFragment;
    }
    
    /**
     * 通过Fragment的Class获取相关的Fragment对象。
     */
    public Fragment getFragment(Class<? extends Fragment> fragmentClass){
        Fragment targetFragment = null;
        
        // This needs the adapter and throws if it is not set yet. It returns the first fragment of
        // exactly that class (subclasses do not match), or null.
        List<Fragment> fragments = mMainAdapter.getFragments();
        for (Fragment fragment : fragments) {
            if(fragment.getClass() == fragmentClass) {
                targetFragment = fragment;
                break;
            }
        }
        
        return targetFragment;
    }
    
    /**
     * 切换显示的Fragment页面。
     */
    public void switchFragment(final Class<? extends Fragment> fragmentClass){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread, so any thread may call it. There is no break, so the last
                // matching page wins. If no page matches, the current page is kept.
                List<Fragment> fragments = mMainAdapter.getFragments();
                for (int i = 0; i < fragments.size(); i++) {
                    if(fragments.get(i).getClass() == fragmentClass){
                        mVpContent.setCurrentItem(i, false);
                    }
                }
            }
        });
        
    }
    /**
     * Back moves the whole task to the background and leaves this activity alive, so the pages and
     * receivers are kept.
     */
    @Override
    public void onBackPressed() {
        // 返回键不退出，进入后台运行
        moveTaskToBack(true);
    }
    
    /**
     * 更新消息中心未读消息通知
     */
    public void updateUnreadTextView() {
        int unreadeNum = 0;
        
        
        // Reads the login mode fresh instead of mCurrModle. H323 counts only its own conference
        // notices; other modes add up chat, conference response and meeting notices.
        if(TruetouchApplication.getApplication().currLoginModle() == EmModle.customH323) {
            // h323会议未读消息
            unreadeNum = TTNotificationsManager.getNotificationNum(getApplicationContext(), EmNotifyType.vconfResponseUnreadH323);
        }else {
            // 会议和消息通讯未读消息
            unreadeNum = TTNotificationsManager.getNotificationNum(getApplicationContext(), EmNotifyType.chat, EmNotifyType.vconfResponseUnread, EmNotifyType.meeting);
        }
        
        KLog.p("更新未读消息：" + unreadeNum);
        final int fUnreadeNum = unreadeNum;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Over 99 shows the overflow badge with no number, so 120 shows an empty badge. 1
                // to 99 shows the number, for example 5 shows "5". Zero or less hides the badge.
                if (fUnreadeNum > 99) {
                    mTvUnreadMsgNum.setText("");
                    mTvUnreadMsgNum.setBackgroundResource(R.drawable.skywalker_red_point_more_num);
                    mTvUnreadMsgNum.setVisibility(View.VISIBLE);
                } else if (fUnreadeNum > 0){
                    mTvUnreadMsgNum.setBackgroundResource(R.drawable.skywalker_red_point);
                    mTvUnreadMsgNum.setText(String.valueOf(fUnreadeNum));
                    mTvUnreadMsgNum.setVisibility(View.VISIBLE);
                }else {
                    mTvUnreadMsgNum.setText("");
                    mTvUnreadMsgNum.setVisibility(View.GONE);
                }
            }
        });
    }
    
    public void registerServerTimeTimer() {
        // The old timer is cancelled first, so repeated calls never leave two timers requesting
        // server time.
        cancleTimer();
        
        if (TruetouchApplication.getApplication().currLoginModle().isH323()) {
            //h323不需要同步
            return;
        }
        mGetServerTimeTimer = new Timer();
        // Timer runs on its own background thread. The first request is sent at once, then one
        // every 30000 ms (30 s).
        mGetServerTimeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                ImLibCtrl.imGetServerTimeReq();
            }

        }, 0, 30000);
    }
    
    public void cancleTimer() {
        TruetouchGlobal.setServerTime(0);
        
        if(null == mGetServerTimeTimer) {
            return;
        }
        // A cancelled Timer cannot be scheduled again, so the field is cleared and a new Timer is
        // made next time.
        mGetServerTimeTimer.cancel();
        mGetServerTimeTimer = null;
    }
    
    /**
     * vcp 客户端正在开会停掉会议 
     */
    private void closeVConf() {
        // Outside a CS conference, only video or audio screens still on their join frame are
        // closed and the call ended. Inside a CS conference, the conference is ended directly.
        if(!VConferenceManager.isCSVConf()) {
            // 结束本端视频会议
            VConfVideoUI videoUI = (VConfVideoUI) AppGlobal.getActivity(VConfVideoUI.class);
            boolean isWebRtcConf = WebRtcSurfaceManager.isWebRtcPro();
            // The activity is popped before the call is ended. WebRTC uses its own quit call;
            // otherwise a normal disconnect is sent.
            if(null != videoUI && null != videoUI.getCurrFragmentView() 
                    && videoUI.getCurrFragmentView() instanceof VConfJoinVideoFrame) {
                PcAppStackManager.Instance().popActivity(videoUI);
                if(isWebRtcConf) {
                    WebRtcSurfaceManager.getInstance().quitConfNormal();
                } else {
                    //结束自己会议
                    ConfLibCtrl.confHangupConfCmd(EmMtCallDisReason.emDisconnect_Normal);
                }
            }
            
            // 结束本端的音频会议
            VConfAudioUI actVConfAudio = (VConfAudioUI) AppGlobal.getActivity(VConfAudioUI.class);
            if(null != actVConfAudio && null != actVConfAudio.getCurrFragmentView() 
                    && actVConfAudio.getCurrFragmentView() instanceof VConfJoinAudioFrame) {
                PcAppStackManager.Instance().popActivity(actVConfAudio);
                if(isWebRtcConf) {
                    WebRtcSurfaceManager.getInstance().quitConfNormal();
                } else {
                    //结束自己会议
                    ConfLibCtrl.confHangupConfCmd(EmMtCallDisReason.emDisconnect_Normal);
                }
            }
        }
        if(VConferenceManager.isCSVConf()) {
            if(WebRtcSurfaceManager.isWebRtcConf()) {
                WebRtcSurfaceManager.getInstance().quitConfNormal();
            } else {
                //结束自己会议
                ConfLibCtrl.confHangupConfCmd(EmMtCallDisReason.emDisconnect_Normal);
            }
        }
    }
    
    /**
     * 应用可能被杀掉后，重新登录APS
     */
    private void checkMabeKillApp() {
        // After a possible process kill, APS login is run once with the stored account and
        // password, then the flag is cleared so it does not repeat.
        if (TruetouchApplication.getApplication().isMabeKillApp()) { // 从后台回来&重连
            KLog.p("isMabeKillApp...");
            ApsManager aspManager = ApsManager.getInstance();
            aspManager.login(TruetouchApplication.getApplication().getAccount(), TruetouchApplication.getApplication().getUserPwd());
            TruetouchApplication.getApplication().setMabeKillApp(false);
        }
    }

    /**
     * 检测是否需要修改登录密码
     */
    public void checkLoginPwd(){
        // 修改密码的提示框已在显示时不再重复弹出
        if(isShowingDialog(MODIFY_LOGIN_PWD_TAG)) {
            return;
        }
        // Any stale dialog with this tag is dismissed first, so at most one password dialog
        // exists.
        dismissDialogFragment(MODIFY_LOGIN_PWD_TAG);
        // mPwdNeedModify mirrors the login manager's flag each time this runs, including false.
        boolean isNeedModifyPwd = LoginPlatformStateManager.isNeedModifyPwd;
        setPwdNeedModify(isNeedModifyPwd);
        if (isNeedModifyPwd){
            setPwdNeedModify(true);
            pupNormalDialog(MODIFY_LOGIN_PWD_TAG, null,
                    getString(R.string.skywalker_pref_modify_pwd_tip),
                    getString(R.string.skywalker_go_to_set),
                    getString(R.string.skywalker_logoff_dialog_logoff_account), new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Bundle bun = new Bundle();
                            bun.putInt("requestModifyPwdKey", PWD_MODIFY_REQ_CODE);
                            // The request code goes both into the bundle and into the start
                            // request, so the result comes back to onActivityResult().
                            openActivity(SetModifyPwdUI.class, bun, PWD_MODIFY_REQ_CODE, -1, -1);
                        }
            }, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The flag is cleared first so the next login does not show the dialog again.
                    // JNI handling is stopped before the structure data is cleared and the log-off
                    // runs.
                    LoginPlatformStateManager.isNeedModifyPwd = false;
                    
                    VConferenceManager.mIsLogoVisible = true;
                    
                    //取消消息提醒
                    TTNotificationsManager.cancelAll(v.getContext());
                    
                    //关闭jni 事件处理
                    MyMtcCallback.getInstance().stopHanldeJni = true;
                    
                    // 设置组织架构为未获取的状态，清空所有组织架构数据
                    StructureManager.getInstance().updateStructureFailed(false);//清空架构
                    
                    TruetouchGlobal.logOff();
                }
            });
       
        }
    }
    
    /**
     * 判断是否需要修改登录密码
     */
    public boolean pwdNeedModify(){
        return mPwdNeedModify;
    }
    
    /**
     * 当前是否需要显示修改登录密码。
     */
    private void setPwdNeedModify(boolean pwdNeedModify){
        this.mPwdNeedModify = pwdNeedModify;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK closes the dialog. Any other result re-runs checkLoginPwd(), so backing
        // out of the password screen shows the dialog again while a change is still required.
        if(requestCode == PWD_MODIFY_REQ_CODE) {
            if(resultCode == RESULT_OK){
                dismissDialogFragment(MODIFY_LOGIN_PWD_TAG);
                setPwdNeedModify(false);
            } else{
                checkLoginPwd();
            }
        }
    }

    @Override
    public void visibilityframeTop(final boolean visibility) {
        // 需要在主线程中更新界面
       runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Does nothing when the top frame is missing from the layout.
                View vTipInfoFrame = findViewById(R.id.frameTop);
                if(null == vTipInfoFrame) {
                    return;
                }
                // true marks a return to the conference and makes the top frame INVISIBLE (space
                // kept). false hides it with GONE only when no disconnect message is being shown.
                if(visibility){
                    mReturn2Conf = true;
                    
                    if(vTipInfoFrame.getVisibility() != View.INVISIBLE) {
                        vTipInfoFrame.setVisibility(View.INVISIBLE);
                    }
                }else{
                    mReturn2Conf = false;
                    if (vTipInfoFrame.getVisibility() != View.GONE && !mVisibleDisConnInfo) {
                        vTipInfoFrame.setVisibility(View.GONE);
                    }
                }
                vTipInfoFrame.invalidate();
            }
        });
    }
    
    /**
     * 刷新顶部界面与会议平台间的连接。
     */
    private void refreshTopDisconnectedView() {
      runOnUiThread(new Runnable() {
            public void run() {
                final View vTipInfoFrame = findViewById(R.id.frameTop);
                if(null == vTipInfoFrame) {
                    return;
                }
                TextView btnAlert = (TextView) vTipInfoFrame.findViewById(R.id.tv_alert);
                // Network loss is checked first and wins over every server state. The alert text
                // is set on each path that shows the frame.
                if(!NetWorkUtils.isAvailable(btnAlert.getContext())) {
                    // 网络不可用,提示用户连接无效,请检查网络连接
                    KLog.p(2, "tip network unAvailable");
                    mVisibleDisConnInfo = true;
                    vTipInfoFrame.setVisibility(View.VISIBLE);
                    btnAlert.setText(R.string.skywalker_conf_server_disconnected2);
                    return;
                } else {
                    // 网络可用
                    if(ConfServerManager.isSucceeded()) {
                        KLog.p(2, "tip conf logined");
                        mVisibleDisConnInfo = false;
                        // 保持显示内容
                        if(!mReturn2Conf){
                            vTipInfoFrame.setVisibility(View.GONE);
                        }
                        return;
                    }
                    if(ConfServerManager.isLogining()) {
                        KLog.p(2, "tip conf loging...");
                        mVisibleDisConnInfo = true;
                        vTipInfoFrame.setVisibility(View.VISIBLE);
                        btnAlert.setText(R.string.skywalker_conf_server_connecting);
                    } else {
                        KLog.p(2, "tip conf logout");
                        mVisibleDisConnInfo = true;
                        vTipInfoFrame.setVisibility(View.VISIBLE);
                        btnAlert.setText(R.string.skywalker_conf_server_disconnected);
                    }
                }
            }
        });
    }
    
    /**
     * 更新当前会议平台与当前界面间的连接状态显示。
     */
    public static void updateTopDisconnectedView() {
        // Static entry point. Does nothing when no main activity is alive.
        FragmentActivity mainAct = AppGlobal.getActivity(MainActivity.class);
        if(null != mainAct && mainAct instanceof MainActivity) {
            ((MainActivity)mainAct).refreshTopDisconnectedView();
        }
    }
    
    /**
     * 更多会议功能*
     */
    private void popMainConfMore(View v) {
        // In WebRTC mode there is no popup. The convene invite opens directly, and only when a
        // conference may be started.
        if(WebRtcSurfaceManager.isWebRtcPro()) {
            if(!VConferenceManager.isAvailableVCconf(true, false, true)) {
                return;
            }
            
            InviteContactManager.inviteContact(this, EmInviteType.vconfConvene, 
                    null, null, null, null, 
                    true, false, false, 0);
            return;
        }
        
        View moreView = LayoutInflater.from(this).inflate(R.layout.skywalker_main_conf_more_pop, null);
        
        final PopupWindow morePop = new PopupWindow(moreView,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        morePop.setAnimationStyle(R.style.PopupWindow);
        morePop.setOutsideTouchable(true);
        morePop.setFocusable(true);
        // A background drawable is set so that touches outside dismiss the popup.
        morePop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        
        // The window is dimmed to 0.4 while the popup is open. The dismiss listener restores it to
        // 1.0 on every way of closing.
        setWindowAlpha(0.4f);
        morePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
        // 发起群组会议，进入选联系人界面
        View groupConf = moreView.findViewById(R.id.tv_group_conf);
        groupConf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                morePop.dismiss();
                InviteContactManager.inviteContact(v.getContext(), EmInviteType.vconfConvene, 
                        null, null, null, null, 
                        true, false, false, 0);
            }
        });

        // measure(0, 0) uses UNSPECIFIED on both axes, so the measured width is known before
        // showing. With a popup width of 300, margin r of 20 and anchor width of 100, x = -(300 +
        // 20 - 100) = -220. The popup's right edge then sits 20 px inside the anchor's right edge.
        moreView.measure(0, 0);
        int x = -(moreView.getMeasuredWidth() + getResources().getDimensionPixelSize(R.dimen.skywalker_main_conf_more_pop_r) - v.getWidth());
        int y = getResources().getDimensionPixelSize(R.dimen.skywalker_main_conf_more_pop_t);
        morePop.showAsDropDown(v, x, y);
    }

    private void setWindowAlpha(float alpha) {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.alpha = alpha;
            window.setAttributes(layoutParams);
        }
    }


    public void registerPhoneStateReceiver() {
        // 注册电话广播
        if (null == mPhoneStatReceiver) {
            mPhoneStatReceiver = new PhoneStatReceiver(new IPhoneStatReceiver() {
                // isQuiet keeps the mute state seen when the phone rang, across the ringing,
                // offhook and hangup callbacks. It starts false.
                boolean isQuiet = false;
                boolean isHangUpVConf;
                
                @Override
                public void offhook(String phoneNumber) {
                    KLog.tp("PhoneStatReceiver", 2, "MainActivity: offhook");
                    
                    // On answering a call outside WebRTC, the conference is ended. If it was not
                    // muted before, the unmuted state is first stored for P2P or server
                    // conferences as appropriate.
                    if(!WebRtcSurfaceManager.isWebRtcPro()) {
                        // 用webrtc 不用掐断电话
                        
                        if(VConferenceManager.isCSVConf()) {
                            // 电话到达挂断会议，如果当前会议是静音，分服务器会议和点对点两种。
                            isHangUpVConf = true;
                            if(null != VConferenceManager.getVConfFunctionFragment() && !isQuiet) {
                                MtVConfInfo mtVconfInfo = new MtVConfInfo(MainActivity.this);
                                if(VConferenceManager.isP2PVConf()) {
                                    mtVconfInfo.putMtQuietP2P(false);
                                } else {
                                    mtVconfInfo.putMtQuiet(false);
                                }
                            }
                        }
                        
                        //电话通信挂断视频会议
                        closeVConf();
                        VConferenceManager.setStreamVolumeModel(true, true);
                    }
                    
                }

                @Override
                public void ringing(String phoneNumber) {
                    KLog.tp("PhoneStatReceiver", 2, "MainActivity: ringing");
                    // isQuiet is updated only when a CS conference with a function fragment
                    // exists; otherwise it keeps its last value. The local speaker is muted only
                    // if it was not muted already.
                    if(!WebRtcSurfaceManager.isWebRtcPro()) {
                        // 来电时会议静音本地扬声器，并记录原静音状态
                        if(VConferenceManager.isCSVConf() && null != VConferenceManager.getVConfFunctionFragment()
                                        && !(isQuiet = VConferenceManager.getVConfFunctionFragment().isQuiet())) {
                            AudioLibCtrl.audQuiteLocalSpeakerCmd(true);
                        }
                        // The speakerphone is turned off while the phone rings.
                        TerminalUtils.setSpeakerphoneOn(TruetouchApplication.getContext(), false, false);
                    }
                    // 结束正在播放的直播视频
                    LiveVideoUI videoUI = (LiveVideoUI) AppGlobal.getActivity(LiveVideoUI.class);
                    // Only one player is stopped: live video if present, otherwise video on
                    // demand.
                    if (null != videoUI) {
                        videoUI.onStopPlay();
                    } else {
                        // 停止正在播放的录像视频
                        VodVideoUI actVod = (VodVideoUI) AppGlobal.getActivity(VodVideoUI.class);
                        if (null != actVod) {
                            actVod.onStopPlay();
                        }
                    }

                }

                @Override
                public void hangup() {
                    KLog.tp("PhoneStatReceiver", 2, "MainActivity: hangup");
                    // 恢复播放直播视频
                    LiveVideoUI madActivity = (LiveVideoUI) AppGlobal.getActivity(LiveVideoUI.class);
                    if (null != madActivity) {
                        madActivity.onContinuePlay();
                    } else {
                        // 恢复播放录像视频
                        VodVideoUI actVod = (VodVideoUI) AppGlobal.getActivity(VodVideoUI.class);
                        if (null != actVod) {
                            actVod.onContinuePlay();
                        }
                    }
                    
                    if(!WebRtcSurfaceManager.isWebRtcPro()) {
                        // 延时提示会议因来电结束
                        if(isHangUpVConf){
                            // The flag is reset so the toast shows once per ended call. The 2000
                            // ms delay pushes it past the end of the phone call.
                            isHangUpVConf = false;
                            new Handler().postDelayed(() -> PcToastUtil.Instance().showCustomLongToast(R.string.skywalker_vconf_end_for_call), 2*1000);
                        }
                        
                        // 如果当前会话不为空， 视为当前应该回到会议
                        if(null != VConferenceManager.currTMtCallLinkSate) {
                            // 电话结束保持1秒后，回到会议界面
                            new Thread(() -> {
                                // Sleeping happens on a background thread, not the UI thread.
                                // After 1 s a call still being set up is hung up; otherwise a CS
                                // conference gets its volume mode back.
                                SystemClock.sleep(1000);
                                if(VConferenceManager.isCalling()) {
                                    ConfLibCtrl.confHangupConfCmd(EmMtCallDisReason.emDisconnect_Normal);
                                } else {
                                    if(VConferenceManager.isCSVConf()) {
                                        VConferenceManager.setStreamVolumeModel(false, false);
                                    }
                                }
    
                                // 会议静音模式的恢复放在最后面，防止话音提示干扰
                                if(VConferenceManager.isCSVConf() && null != VConferenceManager.getVConfFunctionFragment() && !isQuiet) {
                                    // Unmuting comes last so voice prompts do not play over it. It
                                    // happens only if the speaker was not muted when the phone
                                    // rang.
                                    AudioLibCtrl.audQuiteLocalSpeakerCmd(false);
                                }
                            }).start();
                        }
                    }
                }
            });
            IntentFilter intentFilter = new IntentFilter();
            // Outgoing call and phone state broadcasts drive offhook, ringing and hangup.
            intentFilter.addAction("android.intent.action.NEW_OUTGOING_CALL"); 
            intentFilter.addAction("android.intent.action.PHONE_STATE"); 
            BroadcastManager.registerReceiver(getApplicationContext(), mPhoneStatReceiver, intentFilter);
        }
    }
}
