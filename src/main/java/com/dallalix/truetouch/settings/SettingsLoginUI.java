/*
 * Shows and edits the settings used before login: server address, HTTP and HTTPS login ports, the
 * SIP transfer mode, H.323 proxy and commercial switches, and the debug switch. initComponentValue
 * loads a LoginSettingsBean from LoginSettingsFile and a ConfigInformation, then picks which
 * address widgets to show using isTrueLinkWebRtcApp and isMovisionPlatform. registerListeners
 * wires the widgets so edits go into the bean and the port fields. Sub-screens are opened with
 * request codes, and their answers come back through onActivityResult, keyed on the result code.
 * saveConfig writes the bean to file and pushes both ports to ConfigInformation and ConfigLibCtrl;
 * it runs from the top-bar back icon, the system back key and the port-info row.
 */
package com.dallalix.truetouch.settings;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.LoginFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dallalix.kdv.mt.mtapi.manager.ConfigLibCtrl;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.content.ConfigInformation;
import com.dallalix.truetouch.login.model.LoginStateManager;
import com.dallalix.truetouch.path.addr.LoginSettingsBean;
import com.dallalix.truetouch.path.addr.LoginSettingsFile;
import com.dallalix.truetouch.settings.modle.EmCommPro;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;
import com.pc.app.view.ioc.IocView;
import com.pc.utils.android.sys.ActivityUtils;
import com.pc.utils.ime.ImeUtil;
import com.pc.utils.toast.PcToastUtil;
import com.utils.ProductFlavorsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings activity that keeps its edits in mLoginSettingsBean and the port fields in memory until
 * saveConfig writes them out; the listeners read mLoginSettingsBean and mConfigInformation, so
 * initComponentValue must have filled those before any of them fires.
 */
public class SettingsLoginUI extends TTActivity {

    /**
     * Applied through the LengthFilter on the plain address box, which also rejects spaces.
     */
    private static final int ADDR_MAX_LENGTH = 100;// 服务器地址最多可输入字符数
    /**
     * Request code used when opening SettingsCommunicationProUI; onActivityResult switches on the
     * result code, not on this value.
     */
    private final int REQUEST_COMMUNICATION_PRO = 7;
    /**
     * Request code used when opening SettingsTransferUI.
     */
    private final int REQUEST_TRANSFER = 10;
    private final int REQUEST_SERVER_ADDR = 22;// 请求SettingsServerActivity
    public static final int REQUEST_SETTINGS = 5;
    /**
     * Request code used when opening SettingsTcpUdpPortInfoUI.
     */
    private static final int REQUEST_PORT = 501;
    /**
     * Set as this activity's result by saveConfig when mPortModified is true.
     */
    public static final int RESULT_SETTINGS = 102;
    /**
     * A result with this code sets mPortModified.
     */
    private static final int RESULT_PORT_TIPS = 502;

    @IocView(id = R.id.et_https_port)
    private EditText mEtHttpsPort;

    @IocView(id = R.id.tv_https_port_tip)
    private TextView mTvHttpsPortTip;

    @IocView(id = R.id.et_server_addr_sky)
    private EditText mEtServerAddrSky;

    @IocView(id = R.id.cl_server_addr)
    private ConstraintLayout mClServerAddr;

    /**
     * The next four views are used only when isTrueLinkWebRtcApp is true; the other branches hide
     * the RTC rows.
     */
    @IocView(id = R.id.cl_server_tl_rtc)
    private ConstraintLayout mClServerTlRtc;
    @IocView(id = R.id.cl_server_tl_rtc_default)
    private ConstraintLayout mClServerTlRtcDefault;
    @IocView(id = R.id.tb_server_tl_rtc_default)
    private ToggleButton mTbServerTlRtcDefault;
    @IocView(id = R.id.et_server_tl_rtc)
    private EditText mEtServerTlRtc;
    @IocView(id = R.id.tv_server_tl_rtc_hint)
    private TextView mTvServerTlRtcHint;

    @IocView(id = R.id.tv_http_port_tip)
    private TextView mTvHttpPortTip;
    @IocView(id = R.id.tv_server_hint_addr_sky)
    private TextView mTvServerHintAddrSky;
    @IocView(id = R.id.tv_commercial_tip)
    private TextView mTvCommercialTip;

    @IocView(id = R.id.et_http_port)
    private EditText mEtHttpPort;

    @IocView(id = R.id.tv_topbar_center)
    private TextView mTvTitle;
    @IocView(id = R.id.tv_server_addr_sky_title)
    private TextView mTvServerAddrSkyTitle;
    @IocView(id = R.id.tv_server_addr_tt)
    private TextView mTvServerAddrTT;
    @IocView(id = R.id.tv_communication_pro)
    private TextView mTvCommunicationPro;
    @IocView(id = R.id.tv_transfer)
    private TextView mTvTransfer;
    @IocView(id = R.id.tv_commercial_title)
    private TextView mTvCommercialTitle;

    @IocView(id = R.id.iv_topbar_left)
    private ImageView mIvBack;

    @IocView(id = R.id.cl_communication_pro)
    private ConstraintLayout mClCommunicationPro;
    @IocView(id = R.id.cl_transfer)
    private ConstraintLayout mClTransfer;

    @IocView(id = R.id.cl_h323_proxy)
    private ConstraintLayout mClH323Proxy;
    @IocView(id = R.id.cl_ca_certicate)
    private ConstraintLayout mClCaCerticate;


    @IocView(id = R.id.tv_about)
    private TextView mTvAbout;

    @IocView(id = R.id.tv_port)
    private TextView mTvPort;

    @IocView(id = R.id.tb_debug)
    private ToggleButton mTbDebug;
    @IocView(id = R.id.tb_h323_proxy)
    private ToggleButton mTbH323Proxy;
    @IocView(id = R.id.tb_commercial)
    private ToggleButton mTbCommercial;

    /**
     * Display names indexed by protocol number, loaded from skywalker_commpros.
     */
    private String[] mCommPros;
    /**
     * Protocol index compared against EmCommPro ordinals; it decides whether the transfer, CA
     * certificate and H.323 proxy rows show.
     */
    private int mCommunicationProNum;
    /**
     * Transfer-mode names indexed by the stored transfer number; the array differs by platform.
     */
    private String[] mTransferArray;

    /**
     * Only ever set to true, by a RESULT_PORT_TIPS result; saveConfig then reports
     * RESULT_SETTINGS.
     */
    private boolean mPortModified;

    /**
     * Current validated port values; these are what saveConfig writes.
     */
    private int mHttpPortNum, mHttpsPortNum;// 提示界面输入的端口号

    /**
     * Ports as loaded at start; an emptied port box falls back to them, and checkPortNum uses them
     * as its default.
     */
    private int mHttpPortNumLast, mHttpsPortNumLast;// 上一次的端口号

    private ConfigInformation mConfigInformation;
    private LoginSettingsBean mLoginSettingsBean;

    /**
     * Read once in initComponentValue; showCaCerticate queries the application again instead of
     * using this field.
     */
    private boolean mIsMovisionPlatform;// 是否为联创平台

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before onViewCreated because the IocView fields refer to ids in this
        // layout.
        setContentView(R.layout.skywalker_login_setting_activity);
        onViewCreated();
    }

    /**
     * Left empty because the view fields are bound through their IocView annotations.
     */
    @Override
    public void findViews() {
    }

    /**
     * Fills every widget from the stored settings, sets which rows show for the current platform,
     * and adjusts a few bean values before the user sees them.
     */
    @Override
    public void initComponentValue() {
        mTvTitle.setText(R.string.skywalker_login_setting);
        mIsMovisionPlatform = TruetouchApplication.getApplication().isMovisionPlatform();
        mConfigInformation = new ConfigInformation();
        // The bean loaded here is the one object every listener edits; nothing reaches the file
        // until saveConfig calls updateLoginSettingsBeanInfo.
        mLoginSettingsBean = new LoginSettingsFile().getLoginSettingsBeanInfo();

        // The filter drops each typed or pasted character for which isAllowed returns false, so "a
        // b" becomes "ab"; the LengthFilter then caps the box at ADDR_MAX_LENGTH characters.
        mEtServerAddrSky.setFilters(new InputFilter[]{new LoginFilter.UsernameFilterGeneric() {
            @Override
            public boolean isAllowed(char c) {
                if (c == ' ') {
                    return false;
                }
                return true;
            }
        }, new InputFilter.LengthFilter(ADDR_MAX_LENGTH)});
        /*========================================
            服务器地址
         ========================================*/
        if (TruetouchApplication.getApplication().isTrueLinkWebRtcApp()) {//天联RTC版本 本身并非联创平台  只是使用的TT登录服务地址
            mClServerAddr.setVisibility(View.GONE);
            mClServerTlRtcDefault.setVisibility(View.VISIBLE);
            // With auto-configuration on, the custom box is hidden. Otherwise it is filled from
            // the bean, and the hint shows only while the box is empty.
            if (mLoginSettingsBean.isAutoConfigOption()) {
                mTbServerTlRtcDefault.setChecked(true);
                mClServerTlRtc.setVisibility(View.GONE);
            } else {
                mTbServerTlRtcDefault.setChecked(false);
                mClServerTlRtc.setVisibility(View.VISIBLE);
                String currCustomAddr = mLoginSettingsBean.currCustomAddr();
                mEtServerTlRtc.setText(currCustomAddr);
                if (TextUtils.isEmpty(currCustomAddr)) {
                    mTvServerTlRtcHint.setVisibility(View.VISIBLE);
                } else {
                    mTvServerTlRtcHint.setVisibility(View.GONE);
                }
                // Puts the cursor after the prefilled address.
                mEtServerTlRtc.setSelection(mEtServerTlRtc.length());
            }
        } else if (mIsMovisionPlatform) {//联创平台
            // On this platform the address cannot be typed here; the address text opens
            // SettingsServerActivity instead.
            mClServerAddr.setVisibility(View.VISIBLE);
            mClServerTlRtc.setVisibility(View.GONE);
            mClServerTlRtcDefault.setVisibility(View.GONE);
            mTvServerAddrSkyTitle.setVisibility(View.GONE);
            mEtServerAddrSky.setVisibility(View.GONE);
            mTvServerHintAddrSky.setVisibility(View.GONE);
            mTvServerAddrTT.setVisibility(View.VISIBLE);

            mTvServerAddrTT.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Works out the mode to hand over. If the bean is in custom mode but the
                    // auto-configured address is empty, auto is reported. Auto is also forced when
                    // the custom list is empty. Example: custom mode, a non-empty auto address,
                    // list [a, b] and a custom address of b gives auto=false and index 1.
                    boolean autoConfigOption = mLoginSettingsBean.isAutoConfigOption();
                    if (!autoConfigOption) {// 当前是否为自定义地址
                        autoConfigOption = TextUtils.isEmpty(mLoginSettingsBean.getCurrAddrFromAutoConf());// 自动获取地址是否为空
                    }

                    List<String> customAddresses = mLoginSettingsBean.getCustomAddrsList();
                    // putStringArrayList needs an ArrayList, so the bean's list is copied into
                    // one; a null list becomes an empty one.
                    ArrayList<String> customAddrList = new ArrayList<>();
                    if (customAddresses != null) {
                        customAddrList.addAll(customAddresses);
                    }
                    boolean isEmpty = customAddrList.isEmpty();
                    if (autoConfigOption || isEmpty) {
                        autoConfigOption = true;
                    }
                    // Stays -1 in auto mode, when the current custom address is empty, or when
                    // that address is not in the list.
                    int index = -1;
                    if (!autoConfigOption) {
                        String addr = mLoginSettingsBean.getCustomAddr();
                        if (!TextUtils.isEmpty(addr)) {
                            index = customAddrList.indexOf(addr);
                        }
                    }

                    Bundle bundle = new Bundle();
                    bundle.putBoolean("autoConfigAddr", autoConfigOption);
                    bundle.putStringArrayList("serverAddrs", customAddrList);
                    bundle.putInt("selectedAddr", index);
                    // onActivityResult's case 66 reads these same three keys back.
                    ActivityUtils.openActivity(SettingsLoginUI.this, SettingsServerActivity.class, bundle, REQUEST_SERVER_ADDR);
                }
            });
        } else {//横向领域
            // 无联创登录，不需要获取自动获取地址
            mLoginSettingsBean.setAutoConfigOption(false);

            mClServerAddr.setVisibility(View.VISIBLE);
            mClServerTlRtc.setVisibility(View.GONE);
            mClServerTlRtcDefault.setVisibility(View.GONE);
            mTvServerAddrSkyTitle.setVisibility(View.VISIBLE);
            mEtServerAddrSky.setVisibility(View.VISIBLE); // 显示服务器地址输入框
            mTvServerAddrTT.setVisibility(View.GONE);

            // 从LoginSettingsFile获得
            String text = mLoginSettingsBean.currCustomAddr();
            // Prefilled with the current custom address; the hint shows only when that address is
            // empty.
            mEtServerAddrSky.setText(text);
            if (TextUtils.isEmpty(text)) {
                mTvServerHintAddrSky.setVisibility(View.VISIBLE);
            } else {
                mTvServerHintAddrSky.setVisibility(View.GONE);
            }
            mEtServerAddrSky.setSelection(mEtServerAddrSky.length());
        }

        /*===========================
            是否为联创平台
         ===========================*/
        mLoginSettingsBean.setAutoConfCyclEmode(mIsMovisionPlatform);

        /*=========================
            登录服务HTTP端口
         =========================*/
        int httpPort = getHttpPortFromConfigInformation();
        // The last and current values start equal, so clearing the box before any valid edit
        // restores the loaded port.
        mHttpPortNumLast = httpPort;
        mHttpPortNum = httpPort;
        mEtHttpPort.setText(String.valueOf(httpPort));
        // The tip shows the valid range, 0 to MAX_TCP_PORT.
        mTvHttpPortTip.setText(getString(R.string.skywalker_allow_port_tip, 0, mConfigInformation.MAX_TCP_PORT));// 提示TCP端口有效数值
        // 让EditText聚焦, 并将光标放到尾部
        if (mIsMovisionPlatform) {
            mEtHttpPort.requestFocus();
            mEtHttpPort.setSelection(String.valueOf(httpPort).length());
        }

        /*=========================
            登录服务HTTPS端口
         =========================*/
        int httpsPort = getHttpsPortFromConfigInformation();
        mHttpsPortNumLast = httpsPort;
        mHttpsPortNum = httpsPort;
        mEtHttpsPort.setText(String.valueOf(httpsPort));
        // 提示TCP端口有效数值
        mTvHttpsPortTip.setText(getString(R.string.skywalker_allow_port_tip, 0, mConfigInformation.MAX_TCP_PORT));

        /*===============================
            通信协议
         =============================== */
        mCommPros = getResources().getStringArray(R.array.skywalker_commpros);
        mCommunicationProNum = mLoginSettingsBean.getCommPro();
        // A stored protocol index beyond the name array leaves the protocol text as it was rather
        // than indexing out of range.
        if (mCommunicationProNum < mCommPros.length) {
            mTvCommunicationPro.setText(mCommPros[mCommunicationProNum]);
        }

        // The protocol row is hidden after being filled, and nothing in this class shows it again.
        mClCommunicationPro.setVisibility(View.GONE);
        /*=============================
            注册服务器
         =============================*/
        if (mIsMovisionPlatform) {
            mTransferArray = getResources().getStringArray(R.array.skywalker_transfers2);//联创
        } else {
            mTransferArray = getResources().getStringArray(R.array.skywalker_transfers);//横向领域
        }

        // Needs mTransferArray and mCommunicationProNum set first, so it comes after both.
        showTransfer();
        if (mIsMovisionPlatform) {// 联创平台需要设置成纯H.323模式
            // Clears the H.323 and VConfModle flags in the bean on this platform; showMVC then
            // hides the proxy row here as well.
            mLoginSettingsBean.setH323(false);
            mLoginSettingsBean.setVConfModle(false);
        }
        showMVC(mIsMovisionPlatform, mCommunicationProNum);

        // Reads the telnet setting from ConfigLibCtrl off the main thread, stores it in
        // ConfigInformation, then posts the toggle update back to the main looper; the null check
        // covers the view being gone by then.
        new Thread(() -> {
            mConfigInformation.putDebugOption(ConfigLibCtrl.cFGGetUseOspTelnetCfg());


            new Handler(Looper.getMainLooper()).post(() -> {
                if (mTbDebug != null) {
                    mTbDebug.setChecked(mConfigInformation.isDebugOption(false));
                }
            });
        }).start();

        // Shows the value already stored while the background read is running; the debug listener
        // ignores changes that are not presses, so neither setChecked writes anything back.
        mTbDebug.setChecked(mConfigInformation.isDebugOption(false));
        // The TCP/UDP port info row is hidden when isWebRtcPro is true.
        mTvPort.setVisibility(WebRtcSurfaceManager.isWebRtcPro() ? View.GONE : View.VISIBLE);
    }

    /**
     * 60080 is passed to getHttpPort and also replaces any result outside 0..MAX_TCP_PORT; for
     * example, a stored -1 comes back as 60080.
     */
    private int getHttpPortFromConfigInformation() {
        // 此处为用本地内容, 不读配置中的 从本地(最新离线或在线获取到的)获取; (sys里是默认值)
        int httpPort = mConfigInformation.getHttpPort(60080);
        // 验证数据是否有效
        if (httpPort < 0 || httpPort > mConfigInformation.MAX_TCP_PORT) {
            httpPort = 60080;
        }
        return httpPort;
    }

    /**
     * Same check as the HTTP port, with 60090 as the replacement value.
     */
    private int getHttpsPortFromConfigInformation() {
        // 此处为用本地内容, 不读配置中的 默认60090
        int httpsPort = mConfigInformation.getHttpsPort(60090);
        // 验证数据是否有效
        if (httpsPort < 0 || httpsPort > mConfigInformation.MAX_TCP_PORT) {
            httpsPort = 60090;
        }
        return httpsPort;
    }

    /**
     * Shows the transfer row only for SIP or H323_SIP and labels it with the stored transfer
     * number; number 3, marked gmtls, also runs checkGMTls. It always ends by refreshing the CA
     * certificate row, because that row depends on the same two values.
     */
    private void showTransfer() {
        if ((mCommunicationProNum == EmCommPro.SIP.ordinal())//SIP 或者 H323SIP
                || mCommunicationProNum == EmCommPro.H323_SIP.ordinal()) {
            mClTransfer.setVisibility(View.VISIBLE);
            int transferNum = mConfigInformation.getTransferNum(); // 注册server地址默认tls，tcp，udp 对应值0，1，2
            mTvTransfer.setText(mTransferArray[transferNum]);
            if (transferNum == 3) { // gmtls
                ProductFlavorsManager.checkGMTls(1000L);
            }
        } else {
            mClTransfer.setVisibility(View.GONE);
        }
        showCaCerticate();
    }

    /**
     * Resets the transfer mode to 0 in both ConfigInformation and ConfigLibCtrl, then redraws. It
     * does nothing before initComponentValue has created mConfigInformation, and nothing on the
     * Movision platform.
     */
    public void setTransferTLS() {
        if (mConfigInformation == null) {
            return;
        }
        if (mIsMovisionPlatform) {//联创
            return;
        }
        mConfigInformation.putTransferNum(0);
        ConfigLibCtrl.setSipConnectCfgCmdByTransferNum(0);
        showTransfer();
    }

    /**
     * The CA row shows only off the Movision platform, with protocol SIP or H323_SIP, and transfer
     * 0 or 3. For example, SIP with transfer 1 hides it.
     */
    private void showCaCerticate() {
        int transferNum = mConfigInformation.getTransferNum();
        //联创永走TLS 不需要设置CA证书
        if (TruetouchApplication.getApplication().isMovisionPlatform()) {
            mClCaCerticate.setVisibility(View.GONE);
        } else {
            if ((mCommunicationProNum == EmCommPro.SIP.ordinal() || mCommunicationProNum == EmCommPro.H323_SIP.ordinal())
                    && (transferNum == 0 || transferNum == 3)) {
                mClCaCerticate.setVisibility(View.VISIBLE);
            } else {
                mClCaCerticate.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the H.323 proxy row only off the Movision platform when the protocol is H323 or
     * H323_SIP. Calling setChecked with the bean's value does not fire the toggle's listener when
     * the state already matches, so the loop of listener, showMVC and setChecked stops after one
     * pass.
     */
    private void showMVC(boolean isMvsionPlatform, int mCommProNum) {
        if (!isMvsionPlatform && ((mCommProNum == EmCommPro.H323.ordinal()) || (mCommProNum == EmCommPro.H323_SIP.ordinal()))) {
            mClH323Proxy.setVisibility(View.VISIBLE);
            boolean isH323 = mLoginSettingsBean.isH323();
            mTbH323Proxy.setChecked(isH323);
            setCommercialViewsVisible(isH323);// 商用H323开关设置
        } else {
            mClH323Proxy.setVisibility(View.GONE);
        }
    }

    /**设置商用H323开关及标题切换文本的显示*/
    private void setCommercialViewsVisible(boolean isVisible) {
        mTvCommercialTitle.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        mTbCommercial.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        mTvCommercialTip.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        // The commercial toggle is refreshed from the bean only while it is shown.
        if (isVisible) {
            mTbCommercial.setChecked(mLoginSettingsBean.isCommercialH323());
        }
    }

    /**
     * Reads the stored debug value on the calling thread and applies it on the UI thread, so it
     * can be called from a background thread.
     */
    public void showDebugCheck() {
        final boolean debugOption = mConfigInformation.isDebugOption(false);
        this.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mTbDebug.setChecked(debugOption);
            }
        });
    }

    @Override
    public void registerListeners() {
        // Only toggles the hint; the typed address is read by saveConfig.
        mEtServerAddrSky.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 判断为空则显示默认值, 不为空则隐藏默认值
                if (TextUtils.isEmpty(s.toString())) {
                    mTvServerHintAddrSky.setVisibility(View.VISIBLE);
                } else {
                    mTvServerHintAddrSky.setVisibility(View.GONE);
                }
            }
        });

        // Checked means auto-configuration: the custom box is hidden and the keyboard closed.
        // Unchecked shows the box and focuses it with the cursor at the end. Either way the choice
        // goes into the bean.
        mTbServerTlRtcDefault.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {// 自动获取
                mClServerTlRtc.setVisibility(View.GONE);
                ImeUtil.hideIme(this);
            } else {
                mClServerTlRtc.setVisibility(View.VISIBLE);
                mEtServerTlRtc.requestFocus();
                mEtServerTlRtc.setSelection(mEtServerTlRtc.getText().toString().length());// 聚焦输入框并将光标放到尾部
            }
            mLoginSettingsBean.setAutoConfigOption(isChecked);
        });

        mEtServerTlRtc.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 判断为空则显示默认值, 不为空则隐藏默认值
                if (TextUtils.isEmpty(s.toString())) {
                    mTvServerTlRtcHint.setVisibility(View.VISIBLE);
                } else {
                    mTvServerTlRtcHint.setVisibility(View.GONE);
                }
            }
        });

        // Saves before closing, so settings reach the file and the native layer on this exit.
        mIvBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                saveConfig();
                finish(true);
            }
        });

        // Keeps the HTTP port box showing a validated number. beforeTextChanged records the cursor
        // position, and afterTextChanged runs checkPortNum, then rewrites the text as that
        // number's digits.
        mEtHttpPort.addTextChangedListener(new TextWatcher() {
            private int selectionStart;
            private int selectionStartBefore;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                selectionStartBefore = mEtHttpPort.getSelectionStart();
            }

            @Override
            public void afterTextChanged(Editable s) {
                String portString = s.toString().trim();// 端口号输入框 文本字符串
                if (TextUtils.isEmpty(portString)) {
                    // The box itself stays empty here; the focus listener refills it when focus
                    // leaves.
                    mHttpPortNum = mHttpPortNumLast;// 文本字符串为空, 返回上次端口号
                    return;
                }

                selectionStart = mEtHttpPort.getSelectionStart();// 保存当前Edit框光标位置

                // 判断当前端口号是否合法, 合法即返回新端口号, 没有改变时, 能去掉前置的'0'.
                int httpPortNum = checkPortNum(portString, String.valueOf(mHttpPortNum), mHttpPortNumLast, mConfigInformation.MAX_TCP_PORT);

                // 当端口号数值改变, 光标在源位置, 否则恢复原光标位置
                if (httpPortNum == mHttpPortNum) {
                    selectionStart = selectionStartBefore;
                } else {
                    mHttpPortNum = httpPortNum;
                }

                // 修改文本框并改变光标到正确位置
                int hpl = String.valueOf(mHttpPortNum).length();
                // s.clear and s.append would fire this watcher again, so it is detached while the
                // text is rewritten.
                mEtHttpPort.removeTextChangedListener(this);// 取消监听防止递归
                s.clear();
                s.append(String.valueOf(mHttpPortNum));
                mEtHttpPort.addTextChangedListener(this);// 重新注册监听
                // The rewrite can shorten the text, so the cursor is clamped to the new length.
                mEtHttpPort.setSelection(selectionStart > hpl ? hpl : selectionStart);
            }
        });

        // When focus leaves an empty box, the current port value is put back into it.
        mEtHttpPort.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (TextUtils.isEmpty(((EditText) v).getText().toString().trim())) {
                        mEtHttpPort.setText(String.valueOf(mHttpPortNum));
                    }
                }
            }
        });

        // Same validation, cursor handling and rewrite as the HTTP port watcher, applied to the
        // HTTPS fields.
        mEtHttpsPort.addTextChangedListener(new TextWatcher() {

            private int selectionStart;
            private int selectionStartBefore;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                selectionStartBefore = mEtHttpsPort.getSelectionStart();

            }

            @Override
            public void afterTextChanged(Editable s) {
                String portString = s.toString().trim();
                if (TextUtils.isEmpty(portString)) {
                    mHttpsPortNum = mHttpsPortNumLast;
                    return;
                }

                selectionStart = mEtHttpsPort.getSelectionStart();

                int httpsPortNum = checkPortNum(portString, String.valueOf(mHttpsPortNum), mHttpsPortNumLast, mConfigInformation.MAX_TCP_PORT);

                // 当端口号数值改变, 光标在源位置, 否则恢复原光标位置
                if (httpsPortNum == mHttpsPortNum) {
                    selectionStart = selectionStartBefore;
                } else {
                    mHttpsPortNum = httpsPortNum;
                }

                // 修改文本框并改变光标到正确位置
                int hpl = String.valueOf(mHttpsPortNum).length();
                mEtHttpsPort.removeTextChangedListener(this);// 取消监听防止递归
                s.clear();
                s.append(String.valueOf(mHttpsPortNum));
                mEtHttpsPort.addTextChangedListener(this);// 重新注册监听
                mEtHttpsPort.setSelection(selectionStart > hpl ? hpl : selectionStart);

            }
        });

        mEtHttpsPort.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (!hasFocus) {
                    if (TextUtils.isEmpty(((EditText) v).getText().toString().trim())) {
                        mEtHttpsPort.setText(String.valueOf(mHttpsPortNum));
                    }
                }
            }
        });

        // Web builds only show a toast. Other builds open the protocol selector with the current
        // index, and the choice comes back as result code 101.
        mClCommunicationPro.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (TruetouchApplication.getApplication().isWebRtcApp()) {//web 版本不支持配置
                    PcToastUtil.Instance().showCustomShortToast("当前版本通信协议只支持RTC协议");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("CommunicationProNum", mCommunicationProNum);

                    ActivityUtils.openActivity(SettingsLoginUI.this, SettingsCommunicationProUI.class, bundle, REQUEST_COMMUNICATION_PRO);
                }
            }
        });
        // Passes the stored transfer index and a before-login flag; the choice comes back as
        // result code 106.
        mClTransfer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("transfer_index", mConfigInformation.getTransferNum());
                bundle.putBoolean("is_before_login", true);   //登录前进入服务器列表的标志
                ActivityUtils.openActivity(SettingsLoginUI.this, SettingsTransferUI.class, bundle, REQUEST_TRANSFER);
            }
        });
        // Writes the proxy flag into the bean; turning it off also clears the commercial flag.
        // showMVC then redraws the commercial views to match.
        mTbH323Proxy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mLoginSettingsBean.setH323(isChecked);
                if (!isChecked) {
                    mLoginSettingsBean.setCommercialH323(false);// 关闭H323穿透时, 关闭商用H323开关
                }
                showMVC(mIsMovisionPlatform, mCommunicationProNum);
            }
        });

        // Stores the commercial flag, then redraws; showMVC sets this toggle from the bean, so the
        // value stays the same.
        mTbCommercial.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mLoginSettingsBean.setCommercialH323(isChecked);// 设置商用H323开关
            showMVC(mIsMovisionPlatform, mCommunicationProNum);
        });

        mTbDebug.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a user press passes this check, so the programmatic setChecked calls never
                // write to ConfigInformation or the native layer.
                if (!buttonView.isPressed()) {
                    return;
                }
                mConfigInformation.putDebugOption(isChecked);
                ConfigLibCtrl.setUseOspTelnetCfgCmd(isChecked);
            }
        });

        // 显示TCP/UDP端口信息
        mTvPort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The protocol value sent is 0 when there is no bean, 1 when getCommPro is 1, 2
                // when the H.323 proxy is set, and 0 otherwise.
                Bundle bundle = new Bundle();
                if (mLoginSettingsBean == null) {
                    bundle.putInt("protocol", 0);
                } else {
                    if (mLoginSettingsBean.getCommPro() == 1) {
                        bundle.putInt("protocol", 1);
                    } else {
                        if (mLoginSettingsBean.isH323()) {// 设置了H323穿透
                            bundle.putInt("protocol", 2);
                        } else {
                            bundle.putInt("protocol", 0);
                        }
                    }
                }

                ActivityUtils.openActivity(SettingsLoginUI.this, SettingsTcpUdpPortInfoUI.class, bundle, REQUEST_PORT);
                // Saves the current ports and bean while the info screen opens.
                saveConfig();
            }
        });
        mTvAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(SetAboutUI.class);
            }
        });
        // Opened without a request code, so no result comes back to onActivityResult.
        mClCaCerticate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isBeforeLogin", true); //登录前进入CA证书设置的标志
                ActivityUtils.openActivity(SettingsLoginUI.this, SettingsCAUI.class, bundle);
            }
        });
    }

    /**
     * 获取校验过的端口号
     *
     * @param text          端口号输入框文本
     * @param lastPortStr   上次的端口号
     * @param defaultPort   默认的端口号
     * @param maxPortNumber 最大端口号
     * @return 校验后的端口号
     */
    private int checkPortNum(String text, String lastPortStr, int defaultPort, int maxPortNumber) {
        int port;
        int textLen;
        try {
            port = Integer.parseInt(text);
            textLen = String.valueOf(port).length();
        } catch (NumberFormatException e) {
            // 输入非纯数字时，位数取默认端口号的位数,数值取默认端口号
            textLen = String.valueOf(defaultPort).length();
            e.printStackTrace();
            port = defaultPort;
        }
        if (textLen == 1) {// 只有一位
            return port;
        }
        // 位数等于最大端口号的位数且超过最大值时, 返回上次输入的值
        if (textLen == String.valueOf(maxPortNumber).length() && port > maxPortNumber) {
            try {
                port = Integer.parseInt(lastPortStr);
            } catch (NumberFormatException e) {
                port = defaultPort;
                e.printStackTrace();
            }
        }
        return port;
    }

    @Override
    public void onBackPressed() {
        // Saves before the normal back handling closes the activity.
        saveConfig();
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 101:// 设置通信协议
                // Off the Movision platform, any protocol other than H323 or H323_SIP turns both
                // H.323 flags off. The proxy, transfer and CA rows are then redrawn for the new
                // protocol.
                mCommunicationProNum = data.getIntExtra("CommunicationProNum", 0);
                if (mTvCommunicationPro != null) {
                    mTvCommunicationPro.setText(mCommPros[mCommunicationProNum]);
                }
                mLoginSettingsBean.setCommPro(mCommunicationProNum);
                // 非联创平台且协议不是H323或H323SIP时, 关闭H323穿透
                if (!mIsMovisionPlatform
                        && ((mCommunicationProNum != EmCommPro.H323.ordinal()) && (mCommunicationProNum != EmCommPro.H323_SIP.ordinal()))) {
                    mLoginSettingsBean.setH323(false);// 关闭H323穿透
                    mLoginSettingsBean.setCommercialH323(false);// 关闭H323穿透时, 关闭商用H323开关
                }
                showMVC(mIsMovisionPlatform, mCommunicationProNum);
                showTransfer();
                break;

            case 106:// 设置注册服务器传输方式

                // Transfer 3 runs the GM TLS check; any other value clears
                // LoginStateManager.isGmTlsLogin. The native layer, the row text and
                // ConfigInformation are then updated, and the CA row is recomputed because it
                // depends on the transfer.
                int transfer = data.getIntExtra("transfer_index", 0);
                if (transfer == 3) { // gmtls
                    ProductFlavorsManager.checkGMTls(1000L);
                } else {
                    LoginStateManager.isGmTlsLogin = false;
                }
                // 底层设置 注册服务器信息
                ConfigLibCtrl.setSipConnectCfgCmdByTransferNum(transfer);
                mTvTransfer.setText(mTransferArray[transfer]);
                mConfigInformation.putTransferNum(transfer);// 配置文件写入注册地址类型
                showCaCerticate();
                break;

            case RESULT_PORT_TIPS:
                // Remembered until saveConfig, which turns it into RESULT_SETTINGS.
                mPortModified = true;
                break;

            case 66:// 设置地址成功
                // Auto mode is the default and is forced when the list is null or empty. That
                // guarantees serverAddrs is non-null wherever size is read below. Example: auto
                // off, list [a, b], selected 5 is out of range, so an empty current address is
                // stored.
                boolean autoConfigAddr = data.getBooleanExtra("autoConfigAddr", true);
                ArrayList<String> serverAddrs = data.getStringArrayListExtra("serverAddrs");
                int selectedAddr = data.getIntExtra("selectedAddr", -1);
                if (!autoConfigAddr && ((serverAddrs == null) || (serverAddrs.isEmpty()))) {
                    // 当不是自动获取地址时, 如果列表为空, 强制进行自动获取地址
                    autoConfigAddr = true;
                }
                mLoginSettingsBean.setAutoConfigOption(autoConfigAddr);

                mLoginSettingsBean.setCustomAddrs(serverAddrs);// 设置保存的自定义服务器地址列表

                String customAddr = "";// 设置当前的自定义地址
                if (!autoConfigAddr && (selectedAddr >= 0) && (selectedAddr < serverAddrs.size())) {
                    // 不为自动获取时,获取指定地址
                    customAddr = serverAddrs.get(selectedAddr);
                }
                mLoginSettingsBean.setCurrCustomAddr(customAddr);
                break;

            default:
                break;
        }

    }


    /**
     * Writes every edit made on this screen: the address, the bean file, and the ports to
     * ConfigLibCtrl and ConfigInformation. It runs from each exit path and from the port-info row,
     * and each call writes everything again.
     */
    private void saveConfig() {
        String ServerAddress = "";
        // The TrueLink WebRTC variant reads the RTC address box. Otherwise, off the
        // mIsMovisionPlatform path, the address comes from the plain address box. On that
        // path the address stays empty and is not saved.
        if (TruetouchApplication.getApplication().isTrueLinkWebRtcApp()) {//天联RTC版本 本身并非联创平台  只是使用的TT登录服务地址
            ServerAddress = mEtServerTlRtc.getText().toString().trim();
        } else if (!mIsMovisionPlatform) {// 横向领域
            ServerAddress = mEtServerAddrSky.getText().toString().trim();
        }
        if (!TextUtils.isEmpty(ServerAddress)) {// 空地址不保存
            mLoginSettingsBean.setCurrCustomAddr(ServerAddress);
        }

        // 保存login设置内容
        new LoginSettingsFile().updateLoginSettingsBeanInfo(mLoginSettingsBean);

        // 设置登录端口号
        new Thread() {
            public void run() {
                ConfigLibCtrl.setServerLoginPortCfgCmd(mHttpPortNum, mHttpsPortNum);
            }
        }.start();
        mConfigInformation.putHttpPort(mHttpPortNum);
        mConfigInformation.putHttpsPort(mHttpsPortNum);// 将端口号写入配置中

        // Reports RESULT_SETTINGS to the caller only after a RESULT_PORT_TIPS result has arrived.
        if (mPortModified) {// TCP/UDP端口发生变化
            setResult(RESULT_SETTINGS);
        }
    }

}
