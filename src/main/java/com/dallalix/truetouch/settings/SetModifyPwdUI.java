/*
 * Runs a change-password screen with three masked fields (current, new and confirm) that are
 * checked as the user types. The OK button is enabled only when all three fields pass. Each text
 * watcher updates its own pass flag, and the new-password watcher picks one of two rule sets based
 * on the app flavour. setNewPwdInputTip turns a tip code into which hint, error text and checkbox
 * icon are shown. Pressing OK sends the request through LoginLibCtrl and starts a timeout timer,
 * and whichever of the reply, the timeout or a dialog cancel reaches modifyPwdRsp first is handled
 * while the isBeingUpdate flag drops the others.
 */
package com.dallalix.truetouch.settings;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.LoginFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dallalix.kdv.mt.mtapi.bean.TMTModifyPwdInfo;
import com.dallalix.kdv.mt.mtapi.calback.im.LoginMtcCallback;
import com.dallalix.kdv.mt.mtapi.manager.LoginLibCtrl;
import com.dallalix.truetouch.account.bean.LoginInfo;
import com.dallalix.truetouch.account.dao.LoginInfoDao;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.content.ClientAccountInformation;
import com.dallalix.truetouch.login.model.EmPlatformState;
import com.dallalix.truetouch.login.model.LoginPlatformStateManager;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;
import com.pc.app.view.ioc.IocView;
import com.pc.utils.ime.ImeUtil;
import com.pc.utils.network.NetWorkUtils;
import com.pc.utils.toast.PcToastUtil;

import java.util.Timer;
import java.util.TimerTask;

public class SetModifyPwdUI extends TTActivity {
    /** layout/skywalker_set_modify_pwd_activity*/
    @IocView(id = R.id.iv_topbar_left)
    private ImageView mIvBack;
    @IocView(id = R.id.tv_topbar_center)
    private TextView mTvTile;

    /**
     * Each input block pairs a placeholder view with an error text, and the code shows only one of
     * the two at a time, so hiding the placeholder makes room for the error.
     */
    @IocView(id = R.id.et_curr_pwd)
    private EditText mEtCurrPwd;
    @IocView(id = R.id.v_nothing1)
    private View mVNothing1;
    @IocView(id = R.id.tv_curr_pwd_error)
    private TextView mTvCurrPwdError;
    /**
     * The eye toggle is visible only while its field has focus, and it switches that field between
     * masked and plain text.
     */
    @IocView(id = R.id.tb_curr_pwd_eye)
    private ToggleButton mIvCurrPwdEye;

    @IocView(id = R.id.et_new_pwd)
    private EditText mEtNewPwd;
    @IocView(id = R.id.v_nothing2)
    private View mVNothing2;
    @IocView(id = R.id.tv_input_type_error)
    private TextView mTvInputTypeError;
    @IocView(id = R.id.tv_rule1)
    private TextView mTvRule1;
    @IocView(id = R.id.tb_new_pwd_eye)
    private ToggleButton mIvNewPwdEye;

    @IocView(id = R.id.et_pwd_reconfirm)
    private EditText mEtPwdConfirm;
    @IocView(id = R.id.v_nothing3)
    private View mVNothing3;
    @IocView(id = R.id.tv_pwd_reconfirm_error)
    private TextView mTvPwdReconfirmError;
    @IocView(id = R.id.tv_rule2)
    private TextView mTvRule2;
    @IocView(id = R.id.tb_pwd_reconfirm_eye)
    private ToggleButton mIvPwdReconfirmEye;

    @IocView(id = R.id.btn_ok)
    private TextView mBtnOk;

    /**
     * Timeout timer for the pending request; it is null when nothing is waiting, which the timer
     * task checks before reporting a timeout.
     */
    private Timer mTimer;
    /**
     * Field values captured on OK; modifyPwdRsp reads mCurrPwd and mNewPwd again to compare them
     * and to store the new password.
     */
    private String mCurrPwd, mNewPwd, mReconfirmPwd;
    /**
     * Pass flags for the three fields; the OK button is enabled only when all three are true.
     */
    private boolean mCurrPwdInputPass;
    private boolean mNewPwdInputPass;
    /**
     * Starts true and is reset by each new-password check. It turns false once any character other
     * than a digit, letter, '_' or '.' is seen, and setNewPwdInputTip reads it to show the input
     * type error.
     */
    private boolean mInputTypePass = true;
    private boolean mReconfirmPwdInputPass;

    /**
     * Selects checkNewPwdNvs over checkNewPwd, which also turns on the account and keyboard-run
     * checks.
     */
    private boolean mIsNewVision;
    /**
     * Lower-cased account with the part from the last '@' removed; it stays null outside
     * new-vision mode or when the account is empty, and null turns the account check off.
     */
    private String mLowAccount4Check;


    /**
     * 跳转判断标识
     */
    public static final String REQUEST_MODIFY_PWD_KEY = "requestModifyPwdKey";
    /**
     * 跳转判断的标识
     */
    public static final int REQUEST_MODIFY_PWD = 100;

    /**
     * 跳转时传入的标识
     */
    private int mRequestModifyPwdCode;

    /**
     * Reply codes handled in modifyPwdRsp; -1 is also used locally for the timeout and as the
     * default request code.
     */
    private static final int CODE_MODIFY_PWD_TIMEOUT = -1;
    private static final int CODE_MODIFY_PWD_SUCCESS = 1000;
    private static final int CODE_CURR_PWD_ERROR = 20007;
    private static final int CODE_NEW_PWD_EQUALS_CURR_ERROR = 20248;

    private static final int PWD_MAX_LENGTH = 16;
    private static final int PWD_MIN_LENGTH = 8;
    /**
     * Selector values passed to setNewPwdInputTip.
     */
    private static final int NEW_PWD_NO_TIP = 0;
    private static final int NEW_PWD_LEVEL_LOW = 1;
    private static final int NEW_PWD_LEVEL_MID = 2;
    private static final int NEW_PWD_LEVEL_HIGH = 3;
    private static final int NEW_PWD_EQUALS_CURR = 4;
    private static final int NEW_PWD_INPUT_TIP = 5;
    private static final int NEW_PWD_CONTAINS_ACCOUNT = 6;
    private static final int NEW_PWD_CONTAINS_KEY_SORT = 7;

    private static final int NEW_PWD_RECONFIRM_TIP = 8;
    private static final int NEW_PWD_RECONFIRM_SAME_TIP = 9;

    /**
     * Character-class bits OR-ed into pwdType; the strength level is the number of set bits among
     * the lowest four.
     */
    private static final byte NUM_IN_PWD = 0x01;
    private static final byte LETTER_IN_PWD = 0x02;
    private static final byte UP_LETTER_IN_PWD = 0x04;
    private static final byte SYMBOL_IN_PWD = 0x04;
    private static final byte SYMBOL_IN_PWD_NVS = 0x08;
    private static final byte LOW_LETTER_IN_PWD = 0x02;
    private static final int PWD_MIN_LENGTH_4_LEVEL = 8;
    /**
     * Two classes give the middle strength tip, but both checks require NEW_PWD_RULE_COUNT_NVS,
     * three classes, for the new password to pass.
     */
    private static final int NEW_PWD_RULE_COUNT = 2;//common
    private static final int NEW_PWD_RULE_COUNT_NVS = 3;//nvision

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skywalker_set_modify_pwd_activity);
        // FLAG_SECURE keeps the window content out of screenshots and non-secure displays while
        // passwords are on screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        initExtras();
        // Read once here; the new-password watcher reads it on every change to pick its rule set.
        mIsNewVision = TruetouchApplication.getApplication().isNewVisionApp();
        if (mIsNewVision) {
            // Only the new-vision rule set checks the account, so only it needs mLowAccount4Check.
            dealAccount();
        }
        onViewCreated();
    }

    @Override
    public void initExtras() {
        // 跳转的标识
        Bundle extras = getExtra();
        if (extras == null) {
            return;
        }
        // Falls back to CODE_MODIFY_PWD_TIMEOUT (-1) when the caller passed no code; with no
        // extras at all the field keeps 0.
        mRequestModifyPwdCode = extras.getInt(REQUEST_MODIFY_PWD_KEY, CODE_MODIFY_PWD_TIMEOUT);
    }

    private void dealAccount(){
        String currAccount = TruetouchApplication.getApplication().getAccount();
        if (TextUtils.isEmpty(currAccount)) {
            return ;
        }
        // Example: "abc@def" has '@' at index 3, so "abc" is kept; an '@' at index 0, or no '@',
        // keeps the whole account lower-cased.
        int indexAt = currAccount.lastIndexOf('@');
        if (indexAt <= 0) {
            mLowAccount4Check = currAccount.toLowerCase();
        } else {
            mLowAccount4Check = currAccount.substring(0,indexAt).toLowerCase();
        }
    }
    
    @Override
    public void findViews() {
    }

    @Override
    public void initComponentValue() {
        mTvTile.setText(R.string.skywalker_safe_settings_modify_pwd);

        mEtCurrPwd.clearFocus();
        mEtNewPwd.clearFocus();
        mEtPwdConfirm.clearFocus();
        new LoginFilter.UsernameFilterGMail() {
            @Override
            public boolean isAllowed(char c) {
                if ('0' <= c && c <= '9') {
                    return true;
                }
                if ('a' <= c && c <= 'z') {
                    return true;
                }
                if ('A' <= c && c <= 'Z') {
                    return true;
                }
                return '_' == c || '.' == c;
            }
        };
        // Caps the new and confirm fields at 16 characters; the current-password field gets no cap
        // here.
        InputFilter maxLengthFilter = new InputFilter.LengthFilter(PWD_MAX_LENGTH);
        InputFilter[] filteres = new InputFilter[] {maxLengthFilter};
        mEtNewPwd.setFilters(filteres);
        mEtPwdConfirm.setFilters(filteres);

        // Start with every placeholder shown and the current and confirm errors hidden.
        mVNothing1.setVisibility(View.VISIBLE);
        mVNothing2.setVisibility(View.VISIBLE);
        mVNothing3.setVisibility(View.VISIBLE);
        mTvCurrPwdError.setVisibility(View.GONE);
        mTvPwdReconfirmError.setVisibility(View.GONE);

        // Stays disabled until the watchers set all three pass flags.
        mBtnOk.setEnabled(false);
    }

    @Override
    public void registerListeners() {
        mIvBack.setOnClickListener(v -> {
            // Hides the soft keyboard before leaving the screen.
            ImeUtil.hideIme(this);
            finish();
        });

        mEtCurrPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                
            }

            @Override
            public void afterTextChanged(Editable s) {
                mVNothing1.setVisibility(View.VISIBLE);
                mTvCurrPwdError.setVisibility(View.GONE);

                // The current password only has to be non-blank, so whitespace alone counts as
                // empty, yet the untrimmed text is what gets sent.
                mCurrPwdInputPass = !TextUtils.isEmpty(s.toString().trim());

                // Equivalent to all three pass flags being true.
                mBtnOk.setEnabled( !(!mCurrPwdInputPass || !mNewPwdInputPass || !mReconfirmPwdInputPass) );
            }
        });
        mEtCurrPwd.setOnFocusChangeListener((v, hasFocus) -> {
            if (!(v instanceof EditText)) {
                return ;
            }
            Editable editable = ((EditText)v).getText();
            if (hasFocus) {
                mIvCurrPwdEye.setVisibility(View.VISIBLE);
            } else {
                mIvCurrPwdEye.setVisibility(View.GONE);
            }
        });
        mIvCurrPwdEye.setOnClickListener(v -> {
            if(mEtCurrPwd.getTransformationMethod() instanceof PasswordTransformationMethod){
                mEtCurrPwd.setTransformationMethod(null);
            } else {
                mEtCurrPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Keeps the cursor at the end of the text after the display mode changes.
            mEtCurrPwd.setSelection(mEtCurrPwd.getText().length());
        });

        mEtNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clears any earlier type error before the re-check, which may show it again.
                mVNothing2.setVisibility(View.VISIBLE);
                mTvInputTypeError.setVisibility(View.GONE);

                // New-vision applies account, keyboard-run and length gates before counting
                // character classes.
                if (mIsNewVision) {
                    checkNewPwdNvs(s);
                } else {
                    checkNewPwd(s);
                }
            }
        });
        mEtNewPwd.setOnFocusChangeListener((v, hasFocus) -> {
            if (!(v instanceof EditText)) {
                return ;
            }
            Editable editable = ((EditText)v).getText();
            if (hasFocus) {
                mIvNewPwdEye.setVisibility(View.VISIBLE);
            } else {
                mIvNewPwdEye.setVisibility(View.GONE);
            }
        });
        mIvNewPwdEye.setOnClickListener(v -> {
            if(mEtNewPwd.getTransformationMethod() instanceof PasswordTransformationMethod){
                mEtNewPwd.setTransformationMethod(null);
            } else {
                mEtNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            mEtNewPwd.setSelection(mEtNewPwd.getText().length());
        });

        mEtPwdConfirm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                
            }

            @Override
            public void afterTextChanged(Editable s) {
                mVNothing3.setVisibility(View.VISIBLE);
                mTvPwdReconfirmError.setVisibility(View.GONE);

                // Only non-blank is checked here; equality with the new password is checked when
                // OK is pressed.
                mReconfirmPwdInputPass = !TextUtils.isEmpty(s.toString().trim());

                mBtnOk.setEnabled( !(!mCurrPwdInputPass || !mNewPwdInputPass || !mReconfirmPwdInputPass) );
            }
        });
        mEtPwdConfirm.setOnFocusChangeListener((v, hasFocus) -> {
            if (!(v instanceof EditText)) {
                return ;
            }
            Editable editable = ((EditText)v).getText();
            if (hasFocus) {
                mIvPwdReconfirmEye.setVisibility(View.VISIBLE);
            } else {
                mIvPwdReconfirmEye.setVisibility(View.GONE);
            }
        });
        mIvPwdReconfirmEye.setOnClickListener(v -> {
            if(mEtPwdConfirm.getTransformationMethod() instanceof PasswordTransformationMethod){
                mEtPwdConfirm.setTransformationMethod(null);
            } else {
                mEtPwdConfirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            mEtPwdConfirm.setSelection(mEtPwdConfirm.getText().length());
        });

        mBtnOk.setOnClickListener(v -> {
            modifyPwdReq();
        });
    }
    
    // Pwd(Not nvision) needs at least 8 chars, at least three char types, and only letters, digits, '_' and '.'
    private void checkNewPwd(Editable newPwd){
        // Unlike the new-vision check, a short password does not return early: the rule-1 icon
        // goes grey, but the class count still runs and its tip replaces the length tip.
        int pwdLength = newPwd.length();

        if (pwdLength < PWD_MIN_LENGTH) {
            setNewPwdInputTip(NEW_PWD_INPUT_TIP);
            mNewPwdInputPass = false;

            mBtnOk.setEnabled(false);

            mTvRule1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.skywalker_checkbox_checked_disable, 0, 0, 0);

        } else {
            mTvRule1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.skywalker_checkbox_check, 0, 0, 0);
        }

        mInputTypePass = true;
        // Example: "Abc12345" sets 0x04, 0x02 and 0x01, so pwdType is 0x07 and the level is 3,
        // which gives the high tip and passes if no other character was seen.
        byte pwdType = 0;
        for (int i = 0; i < pwdLength; i++) {
            char chr = newPwd.charAt(i);
            if ('0' <= chr && chr <= '9') {
                pwdType |= NUM_IN_PWD;
            } else if ('a' <= chr && chr <= 'z') {
                pwdType |= LETTER_IN_PWD;
            } else if ('A' <= chr && chr <= 'Z') {
                pwdType |= UP_LETTER_IN_PWD;
            } else if('_' == chr || '.' == chr){
                pwdType |= SYMBOL_IN_PWD_NVS;
            } else {
                mInputTypePass = false;
            }
        }
        // Adds bits 0 to 3 of pwdType one at a time; 0x03 gives 1+1+0+0 = 2.
        int pwdLevel = (pwdType % 2) + (pwdType >> 1) % 2 + (pwdType >> 2) % 2 + (pwdType >> 3) % 2;

        // An invalid character forces the low tip even with two or more classes, so
        // setNewPwdInputTip then shows the type error.
        if (pwdLevel >= 2 && mInputTypePass) {
            if (pwdLevel == NEW_PWD_RULE_COUNT) {
                setNewPwdInputTip(NEW_PWD_LEVEL_MID);
            } else {
                setNewPwdInputTip(NEW_PWD_LEVEL_HIGH);
            }
        } else {
            setNewPwdInputTip(NEW_PWD_LEVEL_LOW);
        }

        // Passing needs at least 8 characters, three classes and no invalid character; "abc12345"
        // reaches level 2 and shows the middle tip, but it does not pass.
        mNewPwdInputPass = pwdLength >= PWD_MIN_LENGTH && pwdLevel >= NEW_PWD_RULE_COUNT_NVS
                && mInputTypePass;

        mBtnOk.setEnabled( !(!mCurrPwdInputPass || !mNewPwdInputPass || !mReconfirmPwdInputPass) );
    }
    
    private void checkNewPwdNvs(Editable newPwd) {
        int pwdLength = newPwd.length();

        // Empty text shows the input hint and blocks OK without running the other checks.
        if (pwdLength == 0) {
            setNewPwdInputTip(NEW_PWD_INPUT_TIP);
            mNewPwdInputPass = false;

            mBtnOk.setEnabled(false);

            return ;
        }

        // Lower-casing both sides makes the account and keyboard-run checks ignore case, so
        // "xABCx" contains the account "abc".
        String newPwdLow = newPwd.toString().toLowerCase();
        if (mLowAccount4Check != null && newPwdLow.contains(mLowAccount4Check)) {
            setNewPwdInputTip(NEW_PWD_CONTAINS_ACCOUNT);
            mNewPwdInputPass = false;
            mBtnOk.setEnabled(false);
            return ;
        }

        // Runs before the length check, so "qwe" is reported as a keyboard run while it is still
        // too short.
        if (containsKeySort(newPwdLow)) {
            setNewPwdInputTip(NEW_PWD_CONTAINS_KEY_SORT);
            mNewPwdInputPass = false;
            mBtnOk.setEnabled(false);
            return ;
        }

        // Valid lengths are 8 to 16, with the upper bound set by the input filter.
        if (pwdLength < PWD_MIN_LENGTH) {
            setNewPwdInputTip(NEW_PWD_INPUT_TIP);
            mNewPwdInputPass = false;

            mBtnOk.setEnabled(false);

            return ;
        }

        mInputTypePass = true;
        byte pwdType = 0;
        // Same class scan as checkNewPwd; LOW_LETTER_IN_PWD has the same bit value as
        // LETTER_IN_PWD.
        for (int i = 0; i < pwdLength; i++) {
            char chr = newPwd.charAt(i);
            if ('0' <= chr && chr <= '9') {
                pwdType |= NUM_IN_PWD;
            } else if ('a' <= chr && chr <= 'z') {
                pwdType |= LOW_LETTER_IN_PWD;
            } else if ('A' <= chr && chr <= 'Z') {
                pwdType |= UP_LETTER_IN_PWD;
            } else if('_' == chr || '.' == chr){
                pwdType |= SYMBOL_IN_PWD_NVS;
            } else {
                mInputTypePass = false;
            }
        }

        int pwdLevel = (pwdType % 2) + (pwdType >> 1) % 2 + (pwdType >> 2) % 2 + (pwdType >> 3) % 2;
        if (pwdLevel >= 2 && mInputTypePass) {
            if (pwdLevel == NEW_PWD_RULE_COUNT) {
                setNewPwdInputTip(NEW_PWD_LEVEL_MID);
            } else {
                setNewPwdInputTip(NEW_PWD_LEVEL_HIGH);
            }
        } else {
            setNewPwdInputTip(NEW_PWD_LEVEL_LOW);
        }

        // Every earlier failing gate has already returned, so here only the class count and the
        // character set decide.
        mNewPwdInputPass = pwdLength >= PWD_MIN_LENGTH && pwdLevel >= NEW_PWD_RULE_COUNT_NVS
                && mInputTypePass;
        mBtnOk.setEnabled( !(!mCurrPwdInputPass || !mNewPwdInputPass || !mReconfirmPwdInputPass) );
    }

    @Override
    protected void onDestroy() {
        // Stops a pending timeout so its task cannot report after the screen is gone.
        cancelTimer();
        super.onDestroy();
    }

    private void modifyPwdReq() {
        // Without a network only a toast is shown; nothing is sent and no timer starts.
        if (!NetWorkUtils.isAvailable(this)) {
            PcToastUtil.Instance().showCustomShortToast(R.string.skywalker_network_unavailable_tip);
            return;
        }

        mCurrPwd = mEtCurrPwd.getText().toString();
        mNewPwd = mEtNewPwd.getText().toString();
        mReconfirmPwd = mEtPwdConfirm.getText().toString();

        // Compared exactly, without trimming; a mismatch shows the confirm error and disables OK
        // until a field changes again.
        if (!mNewPwd.equals(mReconfirmPwd)) {
            setNewPwdInputTip(NEW_PWD_RECONFIRM_TIP);
            mBtnOk.setEnabled(false);
            return ;
        }

        TMTModifyPwdInfo tmtModifyPwdInfo = new TMTModifyPwdInfo();
        // The request carries the application's account as user name, plus the old and new
        // passwords as typed.
        tmtModifyPwdInfo.achUserName = TruetouchApplication.getApplication().getAccount();
        tmtModifyPwdInfo.achOldPwd = mCurrPwd;
        tmtModifyPwdInfo.achNewPwd = mNewPwd;

        // Cancelling the waiting dialog calls modifyPwdRsp(true, 0), which clears isBeingUpdate so
        // a later reply or timeout is ignored; the listener then stops the timer and closes
        // dialogs.
        pupWaitingDialog("", true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                modifyPwdRsp(true, 0);
                cancelTimer();
                dismissAllDialogFragment();
            }
        });

        // 开启超时机制
        TimerTask timerTask = new TimerTask() {

            @Override
            public void run() {
                // cancelTimer nulls mTimer, so a task that still runs after a reply has been
                // handled does nothing.
                if (null == mTimer) {
                    return;
                }
                // Runs on the Timer thread; modifyPwdRsp moves the UI work to the main thread.
                modifyPwdRsp(false, CODE_MODIFY_PWD_TIMEOUT);
            }
        };

        mTimer = new Timer();
        mTimer.schedule(timerTask, AppGlobal.computLongDelayTime());

        // Set before the command is sent, so that a reply arriving at once is not dropped by
        // modifyPwdRsp.
        isBeingUpdate = true;

        LoginLibCtrl.modifyLoginPwdCmd(tmtModifyPwdInfo);
    }

    /**
     * True while one request is pending; modifyPwdRsp clears it on the first reply, timeout or
     * cancel.
     */
    private boolean isBeingUpdate;

    /**
     * Synchronized so that only the first caller sees isBeingUpdate true and later calls for the
     * same request return at once. The result is posted to the main thread because the timeout
     * arrives on the Timer thread.
     */
    public synchronized void modifyPwdRsp(boolean isCancel, final int rspCode) {
        if (!isBeingUpdate) {
            return;
        }
        isBeingUpdate = false;

        // A cancel only clears the flag; the dialog's cancel listener does the cleanup itself.
        if (isCancel) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stops the timer on reply codes as well, so no timeout follows a handled reply.
                cancelTimer();

                dismissAllDialogFragment();
                switch (rspCode) {
                    case CODE_MODIFY_PWD_TIMEOUT:
                        pupSingleBtnDialog(R.string.truetouch_libs_note, R.string.skywalker_change_pwd_timeout);
                        break;
                    case CODE_MODIFY_PWD_SUCCESS:
                        // A success with identical old and new passwords is shown as the equals
                        // error instead of success, and nothing is stored.
                        if ((mCurrPwd != null) && (mCurrPwd.equals(mNewPwd))) { //老密码和新密码相同
                            setNewPwdInputTip(NEW_PWD_EQUALS_CURR);
                        }else{
                            LoginPlatformStateManager.isNeedModifyPwd = false;
                            // The new password is kept in the application at once, while the
                            // database update runs on a separate thread.
                            TruetouchApplication.getApplication().setUserPwd(mNewPwd);
                            new Thread(){

                                @Override
                                public void run() {
                                    // Updates the last login record with the new password and
                                    // inserts it instead when the update returns 0 or less.
                                    LoginInfoDao dao = new LoginInfoDao();
                                    LoginInfo infoLocal = dao.lastLoginUser();
                                    infoLocal.setPwd(mNewPwd);
                                    long result = dao.updateData(infoLocal);
                                    if(result <= 0)
                                        dao.saveData(infoLocal);

                                    // After saving, the platform state is reset to prepar and the
                                    // platform login starts again with the new password.
                                    LoginPlatformStateManager.setPlatFormState(EmPlatformState.prepar);
                                    LoginMtcCallback.loginPlatform();

                                    // 改密码后重新登录 WebRTC
                                    ClientAccountInformation info = new ClientAccountInformation();
                                    
                                    // WebRTC re-login runs only when isWebRtcPro() is true, using
                                    // the E164, enterprise name and mail from
                                    // ClientAccountInformation.
                                    if(WebRtcSurfaceManager.isWebRtcPro()) {
                                        WebRtcSurfaceManager.getInstance().relogin(info.getE164(),info.getEntName(),info.getMail());
                                    }
                                }
                                
                            }.start();
                            pupSingleBtnDialog(getString(R.string.truetouch_libs_note),
                                    getString(R.string.skywalker_change_pwd_success),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Returns RESULT_OK to the caller only after the user
                                            // confirms the success dialog.
                                            setResult(Activity.RESULT_OK);
                                            finish();
                                        }
                                    });
                        }
                        break;

                    case CODE_CURR_PWD_ERROR:
                        // Swaps the placeholder for the current-password error, which the
                        // current-password watcher hides again on the next edit.
                        mVNothing1.setVisibility(View.GONE);
                        mTvCurrPwdError.setVisibility(View.VISIBLE);
                        break;

                    case CODE_NEW_PWD_EQUALS_CURR_ERROR:
                        setNewPwdInputTip(NEW_PWD_EQUALS_CURR);
                        break;

                    // Any other code, including 0, shows the general failure dialog.
                    default:
                        pupSingleBtnDialog(R.string.truetouch_libs_note,
                                R.string.skywalker_change_pwd_failed);
                        break;
                }
            }
        });

    }

    private void cancelTimer() {
        // Does nothing when no timer is pending, so the destroy, cancel and reply paths can all
        // call it.
        if (null == mTimer) {
            return;
        }
        mTimer.cancel();
        mTimer = null;
    }
    
    /**
     * Maps a tip code to the visibility of the type error and confirm error, the confirm error
     * text and the rule-2 icon. The LOW, MID and INPUT_TIP cases read mInputTypePass, so that flag
     * must be set before the call.
     */
    private void setNewPwdInputTip(int level){
        switch (level) {
        // NEW_PWD_NO_TIP falls through to the low and middle case.
        case NEW_PWD_NO_TIP:

        case NEW_PWD_LEVEL_LOW:
        case NEW_PWD_LEVEL_MID:
            mVNothing3.setVisibility(View.VISIBLE);
            // The rule-2 checkbox shows as checked only for the high level.
            mTvRule2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.skywalker_checkbox_checked_disable, 0, 0, 0);
            if (mInputTypePass) {
                mVNothing2.setVisibility(View.VISIBLE);
                mTvInputTypeError.setVisibility(View.GONE);
            } else {
                mVNothing2.setVisibility(View.GONE);
                mTvInputTypeError.setVisibility(View.VISIBLE);
            }
            break;

        case NEW_PWD_LEVEL_HIGH:
            mVNothing3.setVisibility(View.VISIBLE);
            mTvPwdReconfirmError.setVisibility(View.GONE);
            mTvRule2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.skywalker_checkbox_check, 0, 0, 0);

            mVNothing2.setVisibility(View.VISIBLE);
            mTvInputTypeError.setVisibility(View.GONE);
            break;

        case NEW_PWD_EQUALS_CURR:
            // The equals, account, keyboard-run and mismatch cases all use the confirm error line,
            // each with its own text.
            mVNothing3.setVisibility(View.GONE);
            mTvPwdReconfirmError.setVisibility(View.VISIBLE);
            mTvPwdReconfirmError.setText(R.string.skywalker_change_pwd_new_pwd_equals_curr_tip);
            break;
        case NEW_PWD_INPUT_TIP:
            mVNothing3.setVisibility(View.VISIBLE);
            mTvRule2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.skywalker_checkbox_checked_disable, 0, 0, 0);

            if (mInputTypePass) {
                mVNothing2.setVisibility(View.VISIBLE);
                mTvInputTypeError.setVisibility(View.GONE);
            } else {
                mVNothing2.setVisibility(View.GONE);
                mTvInputTypeError.setVisibility(View.VISIBLE);
            }
            break;
        case NEW_PWD_CONTAINS_ACCOUNT:
            mVNothing3.setVisibility(View.GONE);
            mTvPwdReconfirmError.setVisibility(View.VISIBLE);
            mTvPwdReconfirmError.setText(R.string.skywalker_change_pwd_new_pwd_contains_account_tip);
            break;
        case NEW_PWD_CONTAINS_KEY_SORT:
            mVNothing3.setVisibility(View.GONE);
            mTvPwdReconfirmError.setVisibility(View.VISIBLE);
            mTvPwdReconfirmError.setText(R.string.skywalker_change_pwd_new_pwd_contains_keysort_tip);
            break;

        case NEW_PWD_RECONFIRM_TIP:
            mVNothing3.setVisibility(View.GONE);
            mTvPwdReconfirmError.setVisibility(View.VISIBLE);
            mTvPwdReconfirmError.setText(R.string.skywalker_change_pwd_reconfirm_error);
            break;

        case NEW_PWD_RECONFIRM_SAME_TIP:
            // Hides the confirm error line and restores its placeholder.
            mVNothing3.setVisibility(View.VISIBLE);
            mTvPwdReconfirmError.setVisibility(View.GONE);
            break;

        default:
            break;
        }
    }

    // True if three neighbouring chars run left-to-right along one keyboard row
    private boolean containsKeySort(String pwd){
        // Fewer than three characters cannot hold a run.
        int length = pwd.length();
        if (length < 3) {
            return false;
        }
        // Keyboard rows with digits first; '_' and '.' each get a one-key row, so they can never
        // form a run.
        char[][] keys = {
                {'1','2','3','4','5','6','7','8','9','0'},
                {'q','w','e','r','t','y','u','i','o','p'},
                {'a','s','d','f','g','h','j','k','l'},
                {'z','x','c','v','b','n','m'},
                {'_'},
                {'.'}
        };

        // Row and column of each character; the search stops at the first row that holds it.
        int[] rows = new int[length];
        int[] cols = new int[length];
        for (int i = 0; i < pwd.length(); i++) {
            char c = pwd.charAt(i);
            for (int j = 0; j < 6; j++) {
                boolean found = false;
                for (int k = 0; k < keys[j].length;k++) {
                    if (c == keys[j][k]) {
                        rows[i] = j;
                        cols[i] = k;
                        found = true;
                        break;
                    }
                }
                if (found) {
                    break;
                }
            }
        }
        // Checks each window of three neighbours for the same row with columns rising by one:
        // "qwe" gives row 1 with columns 0, 1, 2 and returns true, while "ewq" falls and does not
        // count.
        for (int i = 1; i < length - 1; i++) {
            if (rows[i-1] == rows[i] && rows[i] == rows[i+1]) {
                if (cols[i-1]+1 == cols[i] && cols[i] + 1 == cols[i+1]) {
                    return true;
                }
            }
        }

        return false;
    }
}
