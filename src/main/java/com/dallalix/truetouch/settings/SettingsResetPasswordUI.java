/*
 * Collects an email address for a password reset and tracks one send attempt. The title's right
 * image acts as the send button and is enabled only while the field has text. A tap checks the
 * network and the email format, locks the input, shows the sending text and starts a timeout. It
 * then resolves the server address on a worker thread, and on success posts sendEmail to the UI
 * thread, which sets mIsSending. sendEmailSuccess and sendEmailFail act only while mIsSending is
 * set; each clears it, cancels the timeout and switches the layout. After a success, mFinishFlag
 * makes the same button close the screen.
 */
package com.dallalix.truetouch.settings;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.path.addr.LoginSettingsFile;
import com.dallalix.truetouch.sky.R;
import com.pc.app.view.ioc.IocView;
import com.pc.utils.StringUtils;
import com.pc.utils.ValidateUtils;
import com.pc.utils.ime.ImeUtil;
import com.pc.utils.network.DNSParseUtil;
import com.pc.utils.network.NetWorkUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 重置密码
 *
 */
public class SettingsResetPasswordUI extends TTActivity implements View.OnClickListener {

    @IocView(id = R.id.titleBtnRightImage)
    private ImageView mSave;

    @IocView(id = R.id.inputEmailLayout)
    private RelativeLayout mInputEmailLayout;

    @IocView(id = R.id.inputEmailText)
    private EditText mInputEmailText;

    @IocView(id = R.id.emailSentLayout)
    private LinearLayout mEmailSentLayout;

    @IocView(id = R.id.sending_textview)
    private TextView mSendingTextView;

    @IocView(id = R.id.textViewSendToEmail)
    private TextView mSendToEmailInfoText;

    /**
     * Set to true only in sendEmail. The two result callbacks check it and clear it, so only the
     * first result after a send is applied.
     */
    private boolean mIsSending;

    /**
     * True after a successful send, so the next tap on the right image finishes the screen instead
     * of sending again.
     */
    private boolean mFinishFlag;

    /**
     * The single pending timeout, or null when there is none. cancelTimer nulls it because a
     * cancelled java.util.Timer cannot schedule again, so initTimer must build a new one.
     */
    private Timer mSenEmailTimer = null;


    @Override
    public void findViews() {

    }


    @Override
    protected void initActionBar() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        onViewCreated();
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        ((TextView) findViewById(R.id.titleName)).setText(R.string.reset_password);
    }

    @Override
    public void initComponentValue() {
        // The button starts disabled, and the text watcher enables it once the field holds text.
        mSave.setEnabled(false);
        mSave.setVisibility(View.VISIBLE);
        mEmailSentLayout.setVisibility(View.GONE);
        mSendingTextView.setVisibility(View.GONE);
        mSendToEmailInfoText.setVisibility(View.VISIBLE);
    }


    @Override
    public void registerListeners() {
        super.registerListeners();
        mSave.setOnClickListener(this);

        // Input is capped at 40 characters. setFilters replaces any filters already set on the
        // field.
        mInputEmailText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});

        mInputEmailText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty or null text, as judged by StringUtils.isNull, disables the button and
                // anything else enables it. The isEnabled checks skip calls that would not change
                // the state.
                if (s == null || StringUtils.isNull(s.toString())) {
                    if (mSave.isEnabled()) {
                        mSave.setEnabled(false);
                    }
                } else {
                    if (!mSave.isEnabled()) {
                        mSave.setEnabled(true);
                    }

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }


    public void sendEmailSuccess() {
        if (!mIsSending) {
            return;
        }
        mIsSending = false;
        // View changes are posted with runOnUiThread, so this method can be called from any
        // thread.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                cancelTimer();
                mFinishFlag = true;
                // The button is re-enabled so that its next tap can reach the finish branch in
                // onClick.
                mSave.setEnabled(true);

                mInputEmailLayout.setVisibility(View.GONE);
                mSendingTextView.setVisibility(View.GONE);
                mEmailSentLayout.setVisibility(View.VISIBLE);
            }
        });

    }


    public void sendEmailFail(final String failedId) {
        if (!mIsSending) {
            return;
        }
        mIsSending = false;
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                cancelTimer();
                // Known failure ids each get their own toast. Any other id, null included, shows
                // send_fail.
                if ("20018".equals(failedId)) {
                    showShortToast(R.string.send_in_1_hour);
                } else if ("20006".equals(failedId)) {
                    showShortToast(R.string.account_not_exist);
                } else if ("99999".equals(failedId)) {
                    showShortToast(R.string.system_error);
                } else {
                    showShortToast(R.string.send_fail);
                }
                // mFinishFlag is cleared and the input unlocked, so the user can correct the
                // address and send again.
                mFinishFlag = false;
                mSave.setEnabled(true);
                mInputEmailText.setEnabled(true);

                mSendingTextView.setVisibility(View.GONE);
                mInputEmailLayout.setVisibility(View.VISIBLE);
                mSendToEmailInfoText.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.titleBtnLeftImage:
                finish(true);
                break;
            case R.id.titleBtnRightImage:
                ImeUtil.hideIme(this);
                if (mFinishFlag) {
                    finish(true);
                } else {
                    // The button is left enabled while the checks run, so an early return on a
                    // failed check leaves the user able to retry.
                    mSave.setEnabled(true);

                    final String email = mInputEmailText.getText().toString().trim();
                    // Network and format are checked before anything is locked, so a failure here
                    // changes no view state.
                    if (!NetWorkUtils.isAvailable(this)) {
                        showShortToast(R.string.network_fail);
                        return;
                    }
                    if (!ValidateUtils.isEmail(email)) {
                        showShortToast(R.string.email_wrong);
                        return;
                    }
                    mSave.setEnabled(false);
                    mInputEmailText.setEnabled(false);

                    mSendingTextView.setVisibility(View.VISIBLE);
                    mSendToEmailInfoText.setVisibility(View.GONE);

                    // The timeout starts before the worker thread, so the address lookup also
                    // counts against it.
                    initTimer();

                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            LoginSettingsFile loginSettingsFile = new LoginSettingsFile();
                            // A blocking network lookup, kept off the UI thread; a resolved address
                            // goes on to sendEmail, and an empty or null result is handled below.
                            String addr = DNSParseUtil.dnsParse(loginSettingsFile.getLoginSettingsBeanInfo().currAddr());
                            // Only a resolved address proceeds. sendEmail runs on the UI thread
                            // because it reads the text field and shows toasts.
                            if (!StringUtils.isNull(addr)) {
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        sendEmail();
                                    }
                                });
                                return;
                            }
                            // 服务器地址解析失败
                            cancelTimer();
                            restoreView();
                            showShortToast(R.string.server_wrong);
                        }
                    }).start();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Undoes the sending state, re-enabling the field and the button. It posts to the UI thread,
     * so the worker and timer threads can call it.
     */
    private void restoreView() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mSave.setEnabled(true);
                mInputEmailText.setEnabled(true);

                mSendingTextView.setVisibility(View.GONE);
                mSendToEmailInfoText.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initTimer() {
        if (mSenEmailTimer == null) {
            mSenEmailTimer = new Timer();
        }
        // The delay comes from AppGlobal.computDelayTime. When it fires, the timer thread clears
        // the field first, then restores the view and shows the timeout toast on the UI thread.
        mSenEmailTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                cancelTimer();
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        restoreView();
                        showShortToast(R.string.sendemail_out_time);
                    }
                });

            }
        }, AppGlobal.computDelayTime());
    }


    /**
     * Can be called repeatedly. A null field means there is nothing to cancel.
     */
    private void cancelTimer() {
        if (mSenEmailTimer != null) {
            mSenEmailTimer.cancel();
        }
        mSenEmailTimer = null;
    }


    public void sendEmail() {
        final String email = mInputEmailText.getText().toString().trim();
        // The email and network are checked again because this runs after the lookup, when
        // conditions may have changed.
        if (!ValidateUtils.isEmail(email)) {
            showShortToast(R.string.email_wrong);
            return;
        }
        if (!NetWorkUtils.isAvailable(this)) {
            showShortToast(R.string.network_fail);
            return;
        }
        // From this point on, sendEmailSuccess and sendEmailFail are no longer ignored.
        mIsSending = true;

    }


    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        // 返回的时候取消定时器
        cancelTimer();
        super.onDestroy();
    }


}
