/*
 * Edits the account's mobile number on a screen with a text field, a clear button and a cancel/OK
 * bar. OK refuses numbers of 1 to 10 characters. It closes without a request when the text is
 * unchanged; otherwise it sends the number through RmtContactLibCtrl. A pending request is tracked
 * by isBeingUpdate and a Timer. Its outcome arrives as an integer code in
 * updateAccountInfoSuccess, which stores the number on success or picks a failure message from the
 * code. The timeout or a cancelled waiting dialog also ends the wait, and only the first of these
 * acts.
 */
package com.dallalix.truetouch.settings;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.kdv.mt.mtapi.manager.RmtContactLibCtrl;
import com.dallalix.truetouch.account.constant.UpdateAccountInfoType;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.content.ClientAccountInformation;
import com.dallalix.truetouch.sky.R;
import com.pc.app.view.ioc.IocView;
import com.pc.utils.StringUtils;
import com.pc.utils.ime.ImeUtil;
import com.pc.utils.network.NetWorkUtils;
import com.pc.utils.toast.PcToastUtil;

import java.util.Timer;
import java.util.TimerTask;

public class SetMyProfileMobilePhoneUI extends TTActivity {

    @IocView(id = R.id.et_content)
    private EditText mEtMobile;
    @IocView(id = R.id.iv_clean)
    private ImageView mIvClean;
    @IocView(id = R.id.tv_topbar_right)
    private TextView mTvSave;
    @IocView(id = R.id.tv_topbar_center)
    private TextView mTvTitle;
    @IocView(id = R.id.tv_topbar_left)
    private TextView mTvCancel;

    /**
     * Stored number as loaded, compared with the field text on save.
     */
    private String mPhoneNum;
    /**
     * Caps the length of the loaded number shown in the field.
     */
    private final int PHONE_MAXNUM = 11;
    private String mCurrMoidfyPhoneNum;
    private Timer mTimer;
    private boolean isBeingUpdate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skywalker_set_myprofile_edit_mobilephone);
        onViewCreated();
    }

    @Override
    public void findViews() {
    }

    @Override
    public void initComponentValue() {
        mTvCancel.setText(R.string.truetouch_libs_cancel);
        mTvTitle.setText(R.string.skywalker_profile_mobile_phone);
        mTvSave.setText(R.string.truetouch_libs_ok);

        ClientAccountInformation info = new ClientAccountInformation();
        mPhoneNum = info.getMobileNum();
        mEtMobile.setText(mPhoneNum);
        if (!StringUtils.isNull(mPhoneNum)) {
            // The length checked is the field's, which was just set to the full number, so e.g. a
            // 13-character number is cut to its first 11.
            if (mEtMobile.length() > PHONE_MAXNUM) {
                mEtMobile.setText(mPhoneNum.substring(0, PHONE_MAXNUM));
            } else {
                mEtMobile.setText(mPhoneNum);
            }
            mEtMobile.setSelection(mEtMobile.getText().length());
            mIvClean.setVisibility(View.VISIBLE);
        } else {
            mEtMobile.setText("");
            // With no stored number the clear button is GONE; once the text is edited, the watcher
            // switches between VISIBLE and INVISIBLE.
            mIvClean.setVisibility(View.GONE);
        }
        mEtMobile.requestFocus();
        ImeUtil.showIme(mEtMobile);
    }

    @Override
    public void registerListeners() {
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(true);
            }
        });
        mTvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text passes and goes on to be sent as an empty number; 1 to 10 characters
                // are refused with a toast. For example, "1234" shows the toast, while "" and an
                // 11-character number proceed.
                if (mEtMobile.getText().length() != 0 && mEtMobile.getText().length() < 11) {
                    PcToastUtil.Instance().showCustomShortToast(R.string.skywalker_phone_number_illegal);
                    return;
                }
                moidyMoblePhone();
            }
        });
        mEtMobile.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mIvClean.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);

            }
        });
        mIvClean.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mEtMobile.setText("");
            }
        });
    }

    private boolean moidyMoblePhone() {
        ClientAccountInformation info = new ClientAccountInformation();
        // The text is compared and sent as typed, without trimming.
        mCurrMoidfyPhoneNum = (mEtMobile.getText() == null) ? "" : mEtMobile.getText().toString();
        // Returns true when nothing changed (the screen closes) and when a request is sent; it
        // returns false only when there is no network.
        if (StringUtils.equals(mPhoneNum, mCurrMoidfyPhoneNum)) {
            finish(true);
            info.removePreModifyKey(UpdateAccountInfoType.PHONE);
            return true;
        }

        String e164Num = info.getE164();
        String accountPwd = info.getXmpppwd();
        if (!NetWorkUtils.isAvailable(this)) {
            PcToastUtil.Instance().showCustomShortToast(R.string.skywalker_network_unavailable_tip);
            return false;
        }
        // Cancelling the waiting dialog stops the timer and clears the flag, so a later result is
        // ignored.
        pupWaitingDialog("", true, new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {

                cancelTimer();
                isBeingUpdate = false;
                dismissAllDialogFragment();
            }
        });
        // 超时处理，延时自动关闭提示框
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mTimer != null && isBeingUpdate) {
                            // The timeout reports code -1, which matches no case below, so the
                            // generic failure message is shown.
                            updateAccountInfoSuccess(false, -1);
                        }
                    }
                });
            }
        }, AppGlobal.computDelayShortTime());

        // Set before the request call so that an early result is not dropped.
        isBeingUpdate = true;
        RmtContactLibCtrl.updateAccountInfoReqForMobilenum(e164Num, accountPwd, mCurrMoidfyPhoneNum, 0);
        return true;
    }

    public void updateAccountInfoSuccess(boolean suc, int failCode) {
        // Only the first result counts; later ones, or any after a cancel, return here.
        if (!isBeingUpdate) {
            return;
        }
        isBeingUpdate = false;
        cancelTimer();
        dismissAllDialogFragment();
        if (suc) {
            ClientAccountInformation info = new ClientAccountInformation();
            // Only a successful result writes the number into the account store.
            info.putMobileNum(mCurrMoidfyPhoneNum);
            finish();
        } else {
            String dialogMessage = getString(R.string.skywalker_modify_mobile_phone_fail);
            // 20108 selects one message, and 20101 or 20267 another; any other code keeps the
            // default failure message.
            if (failCode == 20108) {
                dialogMessage = getString(R.string.skywalker_mobile_e164_duplicate);
            } else if (failCode == 20101 || failCode == 20267) {
                dialogMessage = getString(R.string.skywalker_phone_number_occupied);
            }
            pupSingleBtnDialog(getString(R.string.truetouch_libs_note), dialogMessage);
        }
    }

    private void cancelTimer() {
        if (mTimer == null) {
            return;
        }
        mTimer.cancel();
        mTimer = null;
    }

    @Override
    public void onBackPressed() {
        // Hides the soft keyboard opened in initComponentValue before the screen closes.
        ImeUtil.hideIme(mEtMobile);
        super.onBackPressed();
    }
}
