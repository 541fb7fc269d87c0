/*
 * Edits the account's extension number on a screen with a text field, a clear button and a
 * cancel/OK bar. The field is filled from ClientAccountInformation and cut to 20 characters. OK
 * compares the trimmed text with the stored value, then either closes at once or sends an update
 * request through RmtContactLibCtrl. While that request is pending, isBeingUpdate is true and a
 * Timer is armed. The reply arriving through updateAccountInfoSuccess, the timeout and cancelling
 * the waiting dialog each clear the flag, so only the first of them acts. On success the new value
 * is stored and the screen closes; on failure a note dialog is shown.
 */
package com.dallalix.truetouch.settings;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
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

public class SetMyProfileExtUI extends TTActivity {

    @IocView(id = R.id.et_content)
    private EditText mEtExt;
    @IocView(id = R.id.iv_clean)
    private ImageView mIvClean;
    @IocView(id = R.id.tv_topbar_center)
    private TextView mTvTitle;
    @IocView(id = R.id.tv_topbar_left)
    private TextView mTvCancel;
    @IocView(id = R.id.tv_topbar_right)
    private TextView mTvSave;

    /**
     * Stored extension as read on load, kept at full length so OK can tell whether anything
     * changed.
     */
    private String mExtNum;
    /**
     * Trimmed field text of the pending request; it is written to the account store only when a
     * successful result arrives.
     */
    private String mCurrMoidfyExtNum;
    private Timer mTimer;
    private final int EXT_MAXNUM = 20;
    /**
     * True from sending a request until its result, timeout or cancel is handled;
     * updateAccountInfoSuccess acts only while it is true.
     */
    private boolean isBeingUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skywalker_set_myprofile_edit_ext);
        // Comes after setContentView, since the annotated fields refer to views of this layout.
        onViewCreated();
    }

    @Override
    public void findViews() {
    }

    @Override
    public void initComponentValue() {
        mTvCancel.setText(R.string.truetouch_libs_cancel);
        mTvTitle.setText(R.string.skywalker_profile_ext);
        mTvSave.setText(R.string.truetouch_libs_ok);

        ClientAccountInformation info = new ClientAccountInformation();
        mExtNum = info.getExtNum();
        if (!StringUtils.isNull(mExtNum)) {
            // A stored value longer than 20 characters shows only its first 20; e.g. for a
            // 25-character value, characters 21 to 25 are left out of the field.
            if (mExtNum.length() > EXT_MAXNUM) {
                mEtExt.setText(mExtNum.substring(0, EXT_MAXNUM));
            } else {
                mEtExt.setText(mExtNum);
            }
            mEtExt.setSelection(mEtExt.getText().length());
            mIvClean.setVisibility(View.VISIBLE);
        } else {
            mEtExt.setText("");
            mIvClean.setVisibility(View.INVISIBLE);
        }
        mEtExt.requestFocus();
        ImeUtil.showIme(mEtExt);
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
                modifyExtnum();
            }
        });
        mEtExt.addTextChangedListener(new TextWatcher() {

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
                mEtExt.setText("");
            }
        });
    }

    private boolean modifyExtnum() {
        ClientAccountInformation info = new ClientAccountInformation();
        mCurrMoidfyExtNum = (mEtExt.getText() == null) ? "" : mEtExt.getText().toString().trim();
        // No request is sent when the text equals the stored value, or when a stored value over 20
        // characters was left as its displayed prefix. For example, with 25 characters stored and
        // the field untouched, the trimmed 20-character prefix matches and the screen just closes.
        // The method returns false here and when there is no network, and true once a request is
        // sent.
        if (StringUtils.equals(mExtNum, mCurrMoidfyExtNum) || (mExtNum != null && mExtNum.length() > EXT_MAXNUM
                && StringUtils.equals(mExtNum.substring(0, EXT_MAXNUM).trim(), mCurrMoidfyExtNum))) {
            finish(true);
            info.removePreModifyKey(UpdateAccountInfoType.EXTNUM);
            return false;
        }
        String e164Num = info.getE164();
        String accountPwd = info.getXmpppwd();
        if (!NetWorkUtils.isAvailable(this)) {
            PcToastUtil.Instance().showCustomShortToast(R.string.skywalker_network_unavailable_tip);
            return false;
        }
        // Cancelling the waiting dialog drops the pending request on this side: the timer stops
        // and the flag is cleared, so a later result is ignored.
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
        // A timeout is reported on the UI thread, through the same path as a failed reply,
        // carrying the overtime message.
        mTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // mTimer is null once cancelTimer has run, so a timer task that fired but
                        // reached the UI thread late does nothing.
                        if (mTimer != null && isBeingUpdate) {
                            updateAccountInfoSuccess(false, getString(R.string.skywalker_modify_selfintroduction_overtime));
                        }
                    }
                });
            }
        }, AppGlobal.computDelayShortTime());

        // The flag is set before the request call, so a result that arrives during or right after
        // it is not dropped.
        isBeingUpdate = true;
        RmtContactLibCtrl.updateAccountInfoReqForExNum(e164Num, accountPwd, mCurrMoidfyExtNum, 0);
        return true;
    }

    private void cancelTimer() {
        if (mTimer == null) {
            return;
        }
        mTimer.cancel();
        // Nulling the field lets the timeout check see that no timer is pending; calling this
        // twice is harmless.
        mTimer = null;
    }

    public void updateAccountInfoSuccess(boolean suc, String failedMsg) {
        // Ignores every result after the first, e.g. a reply that comes after the timeout has
        // already shown failure.
        if (!isBeingUpdate) {
            return;
        }
        isBeingUpdate = false;
        cancelTimer();
        dismissAllDialogFragment();

        if (suc) {
            ClientAccountInformation info = new ClientAccountInformation();
            info.putExtNum(mCurrMoidfyExtNum);

            finish();
        } else {
            String dialogMessage = getString(R.string.skywalker_modify_selfintroduction_fail);
            // A non-empty message from the caller, such as the overtime text, replaces the generic
            // failure text.
            if (!TextUtils.isEmpty(failedMsg)) {
                dialogMessage = failedMsg;
            }
            pupSingleBtnDialog(getString(R.string.truetouch_libs_note), dialogMessage);
        }
    }

    @Override
    public void onBackPressed() {
        // Hides the soft keyboard opened in initComponentValue before the screen closes.
        ImeUtil.hideIme(mEtExt);
        super.onBackPressed();
    }
}
