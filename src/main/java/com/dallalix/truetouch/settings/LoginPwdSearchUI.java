/*
 * Drives a forgot-password request for a typed mail address. Tapping Send calls loginPwdSearchReq,
 * which shows a cancelable waiting dialog, starts a 10-second timeout and asks the DNS-resolved
 * server for a meeting account token in the background. Outside code then calls passWordByMailReq
 * to send the mail request, getPlatformAccountTokenFailed, or loginPwdSearchRsp with a result
 * code. mLoginPwdSearching lets only the first outcome count. With auto config on, each failure
 * retries the next ServerAddress entry until the last one, then the code is shown as a dialog or
 * error text.
 */
package com.dallalix.truetouch.settings;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.kdv.mt.mtapi.manager.MeetingLibCtrl;
import com.dallalix.kdv.mt.mtapi.manager.RmtContactLibCtrl;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.path.addr.ServerAddress;
import com.dallalix.truetouch.sky.R;
import com.dallalix.vconf.sdk.log.KLog;
import com.pc.app.view.ioc.IocView;
import com.pc.utils.network.DNSParseUtil;
import com.pc.utils.network.NetWorkUtils;
import com.pc.utils.toast.PcToastUtil;

import java.util.Timer;
import java.util.TimerTask;

public class LoginPwdSearchUI extends TTActivity {

    /**
     * Intent extra keys read by initExtras.
     */
    public static final String SERVER_ADDRESS = "ServerAddress";
    public static final String AUTO_CONFIG_OPTION = "AutoConfigOption";

    /**
     * Produced by the local 10-second timer.
     */
    private static final int CODE_LOGIN_PWD_SEARCH_TIMEOUT = -1;
    private static final int CODE_ACCOUNT_NOT_EXIST = 0;
    /**
     * Produced by getPlatformAccountTokenFailed; codes not listed in the switch show the generic
     * connect-failure text.
     */
    private static final int CODE_GET_PLATFORM_TOKEN_FAILED = 1;
    private static final int CODE_CANNOT_RESEND_WITHIN_1_HOUR = 20018;
    private static final int CODE_LOGIN_PWD_SEARCH_SUCCESS = 1000;

    private static final int EMAIL_ADDR_LEN = 64;

    @IocView(id = R.id.tv_topbar_right)
    private TextView mTvSend;

    @IocView(id = R.id.tv_topbar_left)
    private TextView mTvBack;

    @IocView(id = R.id.tv_topbar_center)
    private TextView mTvTitle;

    @IocView(id = R.id.et_content)
    private EditText mEtInputEmail;

    @IocView(id = R.id.iv_clean)
    private ImageView mIvClean;

    @IocView(id = R.id.tv_error)
    private TextView mTvAccountError;

    /**
     * True between a request start and the first loginPwdSearchRsp; passWordByMailReq does nothing
     * while it is false.
     */
    public boolean mLoginPwdSearching;

    private Timer mTimer;

    private String mServerAddr;
    /**
     * The server being tried in auto mode; reset to mServerAddr on each Send tap and advanced by
     * ServerAddress.nextAddr.
     */
    private String mCurrAutoServerAddr;
    private boolean mAutoConfigOption;

    private String mMailAddr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.skywalker_common_edit_activity);

        initExtras();

        onViewCreated();
    }

    @Override
    public void initExtras() {
        Bundle extras = getExtra();
        // Without extras, mServerAddr stays null, so loginPwdSearchReq returns at its empty check
        // and Send does nothing.
        if (extras == null) {
            return;
        }

        mServerAddr = extras.getString(SERVER_ADDRESS, "").trim();
        mAutoConfigOption = extras.getBoolean(AUTO_CONFIG_OPTION, false);
    }

    @Override
    public void initComponentValue() {
        mTvTitle.setText(R.string.skywalker_forgot_password);
        mTvBack.setText(R.string.skywalker_back);
        mTvSend.setText(R.string.skywalker_send);
        mTvSend.setEnabled(false);

        mEtInputEmail.setHint(R.string.skywalker_input_mail_addr_tip);
        mEtInputEmail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        mEtInputEmail.setFilters(new InputFilter[]{new InputFilter.LengthFilter(EMAIL_ADDR_LEN)});
    }

    @Override
    public void findViews() {
    }

    @Override
    public void registerListeners() {
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(true);
            }
        });

        mTvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetWorkUtils.isAvailable(v.getContext())) {
                    PcToastUtil.Instance().showCustomShortToast(R.string.skywalker_net_disconnect);
                    return;
                }

                // Each tap restarts the auto sequence from the configured address.
                if (mAutoConfigOption) {
                    mCurrAutoServerAddr = mServerAddr;
                }

                loginPwdSearchReq(mServerAddr, mEtInputEmail.getText().toString());
            }
        });

        mEtInputEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon follows the raw length and Send follows the trimmed text, so "  "
                // shows the icon but leaves Send disabled.
                mIvClean.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);

                String inputWord = s.toString().trim();
                mTvSend.setEnabled(!inputWord.isEmpty());

                // Hides a previous error as soon as the user edits.
                mTvAccountError.setVisibility(View.GONE);
            }
        });

        mIvClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtInputEmail.setText("");
            }
        });
    }

    @Override
    protected void onDestroy() {
        cancelTimer();
        super.onDestroy();
    }

    private void loginPwdSearchReq(String serverAddr, String mailAddr) {
        // Empty server or mail returns silently, before any dialog, timer or flag is set.
        if (TextUtils.isEmpty(serverAddr)) {
            return;
        }

        KLog.p("找回密码的服务器地址：" + serverAddr);

        if (mailAddr == null) {
            return;
        }

        String mailAddrTrim = mailAddr.trim();
        if (mailAddrTrim.isEmpty()) {
            return;
        }
        mMailAddr = mailAddrTrim;

        // Cancelling calls loginPwdSearchRsp with cancel true, which clears the flag and shows
        // nothing, so a late server reply is ignored.
        pupWaitingDialog("", true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                loginPwdSearchRsp(true, CODE_ACCOUNT_NOT_EXIST);

                cancelTimer();
                dismissAllDialogFragment();
            }
        });

        // Drops any earlier timer, which matters when loginPwdSearchRsp retries the next address.
        cancelTimer();
        mTimer = new Timer();
        // Runs on the Timer thread after 10 s; a cancelled timer leaves mTimer null and the task
        // returns.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mTimer == null) {
                    return;
                }
                loginPwdSearchRsp(false,CODE_LOGIN_PWD_SEARCH_TIMEOUT);
            }
        },10*1000);

        mLoginPwdSearching = true;

        new Thread(){
            @Override
            public void run() {
                // The host name is resolved off the UI thread and the result is passed to the
                // token request.
                String ipAddress = DNSParseUtil.dnsParse(serverAddr);
                MeetingLibCtrl.mgRestGetMeetingAccountTokenReq(ipAddress);
            }
        }.start();
    }

    /**
     * Second step after a token is obtained: sends the mail request for the address saved by
     * loginPwdSearchReq, and only while a search is active.
     */
    public synchronized void passWordByMailReq(){
        if (!mLoginPwdSearching || mMailAddr == null) {
            return;
        }

        final String mailAddressTrim = mMailAddr.trim();
        if (mailAddressTrim.isEmpty()) {
            return;
        }

        new Thread(){
            @Override
            public void run() {
                RmtContactLibCtrl.passWordByMailReq(mailAddressTrim);
            }
        }.start();
    }

    public void getPlatformAccountTokenFailed(){
        loginPwdSearchRsp(false,CODE_GET_PLATFORM_TOKEN_FAILED);
    }

    /**
     * Synchronized so the timer thread and outside callers cannot both get past the flag check;
     * retried addresses re-enter loginPwdSearchReq, which sets the flag and timer again.
     */
    public synchronized void loginPwdSearchRsp(boolean cancel, final int code) {
        if (!mLoginPwdSearching) {
            return;
        }

        // Cleared before anything else, so a duplicate outcome such as timeout plus reply is
        // dropped.
        mLoginPwdSearching = false;

        // On cancel the dialog's cancel listener stops the timer and dismisses dialogs itself.
        if (cancel) {
            return;
        }

        cancelTimer();

        ServerAddress serverAddress = new ServerAddress();
        // E.g. a timeout (-1) in auto mode on a non-last address moves to nextAddr and re-sends
        // the same mail; an empty nextAddr falls through to showing the error.
        if (code != CODE_LOGIN_PWD_SEARCH_SUCCESS && mAutoConfigOption && !serverAddress.isLastAddr(mCurrAutoServerAddr)) {
            String nextAddr = serverAddress.nextAddr(mCurrAutoServerAddr);
            if (!TextUtils.isEmpty(nextAddr)) {
                mCurrAutoServerAddr = nextAddr;
                loginPwdSearchReq(nextAddr, mEtInputEmail.getText().toString());
                return;
            }
        }

        dismissAllDialogFragment();

        // Posted to the main thread because callers may run on the timer or other threads.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (code) {
                    case CODE_LOGIN_PWD_SEARCH_SUCCESS:
                        pupSingleBtnDialog(getString(R.string.truetouch_libs_note),getString(R.string.skywalker_login_pwd_search_success));
                        mTvAccountError.setVisibility(View.GONE);
                        break;
                    case CODE_CANNOT_RESEND_WITHIN_1_HOUR:
                        mTvAccountError.setText(R.string.skywalker_login_pwd_repeat_req_tip);
                        mTvAccountError.setVisibility(View.VISIBLE);
                        break;
                    case CODE_ACCOUNT_NOT_EXIST:
                        mTvAccountError.setText(R.string.skywalker_account_error_tip);
                        mTvAccountError.setVisibility(View.VISIBLE);
                        break;
                    default:
                        mTvAccountError.setText(R.string.skywalker_connect_sus_fail);
                        mTvAccountError.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }) ;
    }

    private void cancelTimer() {
        if (mTimer == null) {
            return;
        }

        mTimer.cancel();
        mTimer = null;
    }
}
