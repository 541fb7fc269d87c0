/*
 * Lets the user edit their nickname and submits the change to the server. The current nick is read
 * from ClientAccountInformation to fill the field, and a text watcher enables confirm only when
 * the trimmed text is non-empty and differs from it. On confirm, modifyNickName checks the
 * network, shows a cancelable waiting dialog, starts a timeout timer and sends the request through
 * RmtContactLibCtrl. The outcome arrives through updateNickNameSuccess, called either from outside
 * with the server result or by the timer with a timeout message. The isBeingUpdate flag makes sure
 * only the first of result, timeout or dialog cancel takes effect.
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

public class SetMyProfileNickNameUI extends TTActivity {

    /** 昵称最大字数 */
    private final int NICKNAME_MAXNUM = 21;

    // widget
    @IocView(id = R.id.tv_topbar_right)
    private TextView mTvSave;
    @IocView(id = R.id.tv_topbar_left)
    private TextView mTvCancel;
    @IocView(id = R.id.tv_topbar_center)
    private TextView mTvTitle;
    @IocView(id = R.id.et_content)
    private EditText mNickNameEditText;
    @IocView(id = R.id.iv_clean)
    private ImageView mCleanImg;

    /**
     * Stored nick read once in initComponentValue; edits are compared against it both to enable
     * confirm and to skip the request when nothing changed.
     */
    private String mNickName;

    /**
     * True from sending the request until the first of server result, timeout or dialog cancel;
     * while false, updateNickNameSuccess returns at once, so a late result after a timeout is
     * dropped.
     */
    private boolean isBeingUpdate;
    /**
     * Trimmed, newline-free text that was sent; it is written to local storage only once the
     * update succeeds.
     */
    private String mCurrMoidfyNickName;
    /**
     * Non-null only while a timeout is pending; cancelTimer sets it to null, which also tells an
     * already-queued timer runnable to do nothing.
     */
    private Timer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.skywalker_set_myprofile_edit_nickname);

        onViewCreated();
    }

    @Override
    public void findViews() {

    }

    @Override
    public void initComponentValue() {

        // 标题名称
        mTvCancel.setText(R.string.truetouch_libs_cancel);
        mTvTitle.setText(R.string.skywalker_profile_name);
        mTvSave.setText(R.string.truetouch_libs_ok);
        // Confirm starts disabled and is enabled only by the text watcher after a real change.
        mTvSave.setEnabled(false);

        ClientAccountInformation information = new ClientAccountInformation();
        mNickName = information.getNick();
        if (!StringUtils.isNull(mNickName)) {
            if (mNickName.length() > NICKNAME_MAXNUM) {
                mNickNameEditText.setText(mNickName.substring(0, NICKNAME_MAXNUM));
            } else {
                mNickNameEditText.setText(mNickName);
            }
            // Puts the cursor after the pre-filled text.
            mNickNameEditText.setSelection(mNickNameEditText.getText().length());
            mCleanImg.setVisibility(View.VISIBLE);
        } else {
            mNickNameEditText.setText("");
            mCleanImg.setVisibility(View.GONE);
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
                ImeUtil.hideIme(SetMyProfileNickNameUI.this);

                modifyNickName();
            }
        });

        mNickNameEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text hides the clean button and disables confirm.
                if (TextUtils.isEmpty(s)) {
                    if (mCleanImg.getVisibility() != View.GONE) {
                        mCleanImg.setVisibility(View.GONE);
                    }
                    mTvSave.setEnabled(false);
                } else {
                    if (mCleanImg.getVisibility() != View.VISIBLE) {
                        mCleanImg.setVisibility(View.VISIBLE);
                    }
                    // Whitespace-only text, or text equal to the stored nick once trimmed, keeps
                    // confirm disabled: with stored nick "Amy", typing "Amy " leaves it off.
                    if (TextUtils.isEmpty(s.toString().trim()) || StringUtils.isEquals(s.toString().trim(), mNickName)) {
                        mTvSave.setEnabled(false);
                    } else {
                        mTvSave.setEnabled(true);
                    }
                }
            }
        });

        mCleanImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the field fires afterTextChanged with empty text, which hides this
                // button and disables confirm.
                mNickNameEditText.setText("");
            }
        });
    }

    /**
     * Can be called repeatedly; the second call finds null and returns.
     */
    private void cancelTimer() {
        if (null == mTimer) {
            return;
        }
        mTimer.cancel();
        mTimer = null;
    }

    /** 修改昵称 */
    private void modifyNickName() {
        ClientAccountInformation information = new ClientAccountInformation();
        mCurrMoidfyNickName = mNickNameEditText.getText() == null ? "" : mNickNameEditText.getText().toString().trim();
        // Unchanged nick: close without a request and drop the pending-modify key for NAME. The
        // comparison runs before tabs and line breaks are stripped below.
        if (StringUtils.equals(mNickName, mCurrMoidfyNickName)) {
            finish();
            information.removePreModifyKey(UpdateAccountInfoType.NAME);
            return;
        }
        // trim only removed them at the ends; this removes tabs, carriage returns and line feeds
        // anywhere in the text.
        mCurrMoidfyNickName = mCurrMoidfyNickName.replaceAll("[\\t\\n\\r]", "");
        String e164 = information.getE164();
        String xmppAccount = information.getXmpppwd();

        // Offline is caught before the dialog and timer exist, so nothing needs undoing on this
        // return.
        boolean avaiable = NetWorkUtils.isAvailable(SetMyProfileNickNameUI.this);
        if (!avaiable) {
            PcToastUtil.Instance().showCustomShortToast(R.string.network_fail);
            return;
        }

        // Cancelling the waiting dialog stops the timer and clears the flag, so a response
        // arriving later is ignored.
        pupWaitingDialog("", true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelTimer();
                isBeingUpdate = false;
                dismissAllDialogFragment();
            }
        });

        // The timer reports failure on the UI thread, with the overtime message, unless a result
        // has already cleared the flag.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The timer thread only posts to the UI thread, and a result may have
                        // arrived in between; these two checks turn the timeout into a no-op in
                        // that case.
                        if (mTimer == null) {
                            return;
                        }
                        if (!isBeingUpdate) {
                            return;
                        }
                        // A timeout takes the same path as a server failure, so the dialog is
                        // dismissed and the overtime text is shown.
                        updateNickNameSuccess(false, getString(R.string.modify_selfintroduction_overtime));
                    }
                });
            }
        }, AppGlobal.computDelayShortTime());

        // Setting the flag after scheduling is enough: the timer's work runs on the UI thread,
        // which is busy with this method until it returns.
        isBeingUpdate = true;
        RmtContactLibCtrl.updateAccountInfoReqForNick(e164, xmppAccount, mCurrMoidfyNickName, 0);
    }

    // 昵称修改
    public void updateNickNameSuccess(boolean isSuccess, String filedMsg) {
        // Only the first outcome is handled; duplicates and late callbacks return here.
        if (!isBeingUpdate) {
            return;
        }
        isBeingUpdate = false;
        cancelTimer();
        dismissAllDialogFragment();
        if (isSuccess) {
            ClientAccountInformation information = new ClientAccountInformation();
            // The new nick is stored locally only after success, then the screen closes.
            information.putNick(mCurrMoidfyNickName);
            finish();
        } else {
            // An empty failure message is replaced by the generic failure text.
            if (TextUtils.isEmpty(filedMsg)) {
                filedMsg = getString(R.string.modify_selfintroduction_fail);
            }
            pupSingleBtnDialog(getString(R.string.hint_tip), filedMsg);
        }
    }
}
