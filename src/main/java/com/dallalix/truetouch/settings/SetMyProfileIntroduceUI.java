/*
 * Edits the account's self-introduction, up to 70 characters, with a counter of characters left.
 * The text is loaded from ClientAccountInformation. On save, an unchanged text closes the screen,
 * text with emoji is refused, and anything else is sent through RmtContactLibCtrl as a brief
 * update. isBeingUpdate and a Timer track the pending request. Whichever comes first of the result
 * in updateAccountInfoSuccess, the timeout or a cancelled waiting dialog clears the flag and
 * settles it. Success stores the new brief and closes; failure shows a hint dialog.
 */
package com.dallalix.truetouch.settings;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dallalix.kdv.mt.mtapi.manager.RmtContactLibCtrl;
import com.dallalix.truetouch.account.constant.UpdateAccountInfoType;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.content.ClientAccountInformation;
import com.dallalix.truetouch.sky.R;
import com.pc.app.view.ioc.IocView;
import com.pc.utils.StringUtils;
import com.pc.utils.ValidateUtils;
import com.pc.utils.ime.ImeUtil;
import com.pc.utils.network.NetWorkUtils;
import com.pc.utils.toast.PcToastUtil;

import java.util.Timer;
import java.util.TimerTask;

public class SetMyProfileIntroduceUI extends TTActivity {
    @IocView(id = R.id.introduceMyselfEdit)
    private EditText mEtIntroduce;
    @IocView(id = R.id.countText)
    private TextView mCountText;
    @IocView(id = R.id.tv_topbar_center)
    private TextView mTvTitle;
    @IocView(id = R.id.tv_topbar_left)
    private TextView mTvCancel;
    @IocView(id = R.id.tv_topbar_right)
    private TextView mTvSave;

    /**
     * Stored brief as loaded, at full length, compared with the edited text on save.
     */
    private String mIntroduction;
    private String mCurrMoidfyIntroduction;
    private Timer mTimer;
    /**
     * Limit used both for cutting the loaded text and for the counter of characters left.
     */
    private final int TEXT_COUNT = 70;
    private boolean isBeingUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skywalker_set_myprofile_introduce_activity);
        onViewCreated();
    }

    @Override
    public void findViews() {
    }

    @Override
    public void initComponentValue() {
        mTvCancel.setText(R.string.truetouch_libs_cancel);
        mTvTitle.setText(R.string.skywalker_profile_self_introduction);
        mTvSave.setText(R.string.skywalker_finish);

        ClientAccountInformation mInfo = new ClientAccountInformation();
        mIntroduction = mInfo.getBrief();
        if (!StringUtils.isNull(mIntroduction)) {
            if (mIntroduction.length() > TEXT_COUNT) {
                // A brief over 70 characters shows only its first 70.
                mEtIntroduce.setText(mIntroduction.subSequence(0, TEXT_COUNT));
            } else {
                mEtIntroduce.setText(mIntroduction);
            }
            mEtIntroduce.setSelection(mEtIntroduce.getText().length());
        }
        // Sets the counter for the loaded text before any typing happens.
        updateCounText();
        mEtIntroduce.requestFocus();
    }

    /**
     * 描述：更新字符显示.
     */
    private void updateCounText() {
        if (mEtIntroduce == null || mCountText == null) {
            return;
        }
        // Characters left = 70 minus the current length; e.g. 30 characters give 40, and 75 would
        // give -5, which is shown as 0.
        int len = TEXT_COUNT - mEtIntroduce.getText().toString().length();

        if (len < 0) {
            mCountText.setText("0");
        } else {
            mCountText.setText(String.valueOf(len));
        }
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
                ImeUtil.hideImeThen(SetMyProfileIntroduceUI.this);
                modifyIntroduce();
            }
        });
        mEtIntroduce.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recounts on every edit, so the counter follows typing and deletion.
                updateCounText();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void cancelTimer() {
        if (mTimer == null) {
            return;
        }
        mTimer.cancel();
        mTimer = null;
    }

    private void modifyIntroduce() {
        ClientAccountInformation info = new ClientAccountInformation();
        mCurrMoidfyIntroduction = (mEtIntroduce.getText() != null) ? mEtIntroduce.getText().toString()
                .trim() : "";
        // Trimmed text equal to the stored brief means nothing changed: the screen closes, the
        // pending-modify key is removed, and no request is sent.
        if (StringUtils.equals(mIntroduction, mCurrMoidfyIntroduction)) {
            finish(true);
            info.removePreModifyKey(UpdateAccountInfoType.INTRODUCTION);
            return;
        }

        // Emoji are refused before the network check or any request; a toast appears and the
        // screen stays open.
        if (ValidateUtils.containsEmoji(mCurrMoidfyIntroduction)) {
            PcToastUtil.Instance().showCustomShortToast(R.string.emoji_error);
            return;
        }

        String e164Num = info.getE164();
        String accountPwd = info.getXmpppwd();
        if (!NetWorkUtils.isAvailable(this)) {
            PcToastUtil.Instance().showCustomShortToast(R.string.network_fail);
            return;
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
        // A timeout is reported on the UI thread, as a failure with the overtime message.
        mTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // mTimer is null after cancelTimer, so a late-arriving timeout does
                        // nothing once the request is settled.
                        if (mTimer != null && isBeingUpdate) {
                            updateAccountInfoSuccess(false, getString(R.string.modify_selfintroduction_overtime));
                        }
                    }
                });
            }
        }, AppGlobal.computDelayShortTime());

        // The flag is set before the request call, so an early result is still handled.
        isBeingUpdate = true;
        RmtContactLibCtrl.updateAccountInfoReqForBrief(e164Num, accountPwd, mCurrMoidfyIntroduction, 0);
    }

    public void updateAccountInfoSuccess(boolean suc, String failedMsg) {
        // Only the first result counts; a reply after the timeout, or after cancelling, is dropped
        // here.
        if (!isBeingUpdate) {
            return;
        }
        isBeingUpdate = false;
        cancelTimer();
        dismissAllDialogFragment();

        if (suc) {
            ClientAccountInformation info = new ClientAccountInformation();
            // Only a successful result writes the new brief to the account store.
            info.putBrief(mCurrMoidfyIntroduction);
            finish();
        } else {
            String dialogMessage = getString(R.string.modify_selfintroduction_fail);
            // A non-empty caller message, such as the overtime text, replaces the default failure
            // text.
            if (!TextUtils.isEmpty(failedMsg)) {
                dialogMessage = failedMsg;
            }
            pupSingleBtnDialog(getString(R.string.hint_tip), dialogMessage);
        }
    }

    @Override
    public void onBackPressed() {
        // Hides the soft keyboard before leaving the screen.
        ImeUtil.hideIme(mEtIntroduce);
        super.onBackPressed();
    }
}
