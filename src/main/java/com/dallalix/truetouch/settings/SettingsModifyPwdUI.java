/*
 * Runs the screen where a signed-in user changes the login password. Two text fields feed watchers
 * that set a pass flag for the current and the new password, and the submit button is enabled only
 * while both flags are true. Which new-password checker runs depends on the app variant flag read
 * in onCreate: the legacy checker grades character classes, and the other also rejects passwords
 * that contain the account name or three adjacent keyboard keys. Submitting sends the request
 * through LoginLibCtrl, shows a cancellable waiting dialog and starts a timeout timer. Whichever
 * comes first of the response, the timeout or the cancel settles the request through modifyPwdRsp.
 */
package com.dallalix.truetouch.settings;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.LoginFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.kdv.mt.mtapi.bean.TMTModifyPwdInfo;
import com.dallalix.kdv.mt.mtapi.manager.LoginLibCtrl;
import com.dallalix.truetouch.account.bean.LoginInfo;
import com.dallalix.truetouch.account.dao.LoginInfoDao;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.sky.R;
import com.pc.app.view.ioc.IocView;
import com.pc.utils.network.NetWorkUtils;
import com.pc.utils.toast.PcToastUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 功能:修改登录账号密码
 */
public class SettingsModifyPwdUI extends TTActivity {

    // constant begin

    public static final int REQUEST_MODIFY_PWD = 100;
    /**
     * Intent extra key. When its int value equals REQUEST_MODIFY_PWD the screen is in forced mode:
     * the back button is hidden and the back press is ignored.
     */
    public static final String REQUEST_MODIFY_PWD_KEY = "requestModifyPwdKey";

    /**
     * The minimum length applies only to the legacy checker. The maximum length is enforced as the
     * user types by a length filter on the new-password field.
     */
    private static final int PWD_MIN_LENGTH = 8;
    private static final int PWD_MAX_LENGTH = 16;
    /**
     * Tip types accepted by setNewPwdInputTip. Each one selects an icon, a text and a size for the
     * tip line under the new-password field.
     */
    private static final int NEW_PWD_NO_TIP = 0;
    private static final int NEW_PWD_LEVEL_LOW = 1;
    private static final int NEW_PWD_LEVEL_MID = 2;
    private static final int NEW_PWD_LEVEL_HIGH = 3;
    private static final int NEW_PWD_EQUALS_CURR = 4;
    private static final int NEW_PWD_INPUT_TIP = 5;
    private static final int NEW_PWD_CONTAINS_ACCOUNT = 6;
    private static final int NEW_PWD_CONTAINS_KEY_SORT = 7;
    /**
     * Number of character classes the new password needs: 2 for the legacy checker and 3 for the
     * new-variant checker.
     */
    private static final int NEW_PWD_RULE_COUNT = 2;
    private static final int NEW_PWD_RULE_COUNT_NVS = 3;
    /**
     * Result codes switched on in modifyPwdRsp. The timeout code is produced locally by the timer
     * task, not by the server.
     */
    private static final int CODE_CURR_PWD_ERROR = 20007;
    private static final int CODE_MODIFY_PWD_SUCCESS = 1000;
    private static final int CODE_MODIFY_PWD_TIMEOUT = -1;
    /**
     * Bit flags ORed into containStatus while scanning the new password. The legacy checker uses
     * NUM, LETTER and SYMBOL, and the new-variant checker uses NUM, LOW_LETTER, UP_LETTER and
     * SYMBOL_NVS.
     */
    private static final byte NUM_IN_PWD            = 0x1;
    private static final byte LOW_LETTER_IN_PWD     = 0x2;
    private static final byte UP_LETTER_IN_PWD      = 0x4;
    private static final byte SYMBOL_IN_PWD         = 0x4;
    private static final byte SYMBOL_IN_PWD_NVS     = 0x8;
    /**
     * Minimum length used by the new-variant checker before any character-class grading is done.
     */
    private static final int PWD_MIN_LENGTH_4_LEVEL = 8;
    private static final byte LETTER_IN_PWD         = 0x2;

    // constant end

    // field begin

    private Timer mTimer;
    @IocView(id = R.id.ll_pwd_father)
    private LinearLayout mLlPwdFather;
    @IocView(id = R.id.titleBtnLeftImage)
    private ImageView mBtnBack;
    @IocView(id = R.id.et_curr_pwd)
    private EditText mEtCurrPwd;
    @IocView(id = R.id.iv_curr_pwd_clean)
    private ImageView mIvCurrPwdClean;
    @IocView(id = R.id.iv_curr_pwd_eye)
    private ImageView mIvCurrPwdEye;
    @IocView(id = R.id.et_new_pwd)
    private EditText mEtNewPwd;
    @IocView(id = R.id.iv_new_pwd_clean)
    private ImageView mIvNewPwdClean;
    @IocView(id = R.id.iv_new_pwd_eye)
    private ImageView mIvNewPwdEye;
    /**
     * Set by the text watchers. The submit button's enabled state is always recomputed as the AND
     * of these two flags.
     */
    private boolean mCurrPwdInputPass;
    private boolean mNewPwdInputPass;
    /**
     * Stays 0 in the legacy variant because initExtras is not called there, so back navigation is
     * always allowed in that case.
     */
    private int mRequestModifyPwdCode;
    @IocView(id = R.id.titleBtnRightImage)
    private ImageView mBtnModifyPwd;
    /**
     * True from submit until the first result is handled. modifyPwdRsp checks and clears it so
     * that only one result is acted on.
     */
    private boolean isBeingUpdate;
    @IocView(id = R.id.tv_curr_pwd_error)
    private TextView mTvCurrPwdError;
    /**
     * Field values captured at submit time, so the response handler compares and stores exactly
     * what was sent.
     */
    private String mCurrPwd;
    private String mNewPwd;
    @IocView(id = R.id.tv_new_pwd_tip)
    private TextView mTvNewPwdTip;
    @IocView(id = R.id.tv_new_pwd_rule)
    private TextView mTvNewPwdRule;
    private KeyboardOnGlobalLayoutListener mKeyboardListener;
    /**
     * Lower-cased part of the account before the last '@'. It stays null when the account is empty
     * or the legacy variant is running, and in that case the account check is skipped.
     */
    private String mLowAccount4Check;
    private boolean mIsNewVision;

    // fields end

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        // FLAG_SECURE blocks screenshots and screen recording of this window while passwords are
        // visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        mIsNewVision = TruetouchApplication.getApplication().isNewVisionApp();
        // Only the new variant reads the request code and prepares the account string, and both
        // are needed before the views are set up.
        if (mIsNewVision) {
            initExtras();
            dealAccount();
        }
        onViewCreated();
    }

    @Override
    public void initExtras() {
        Bundle bundle = getExtra();
        if (null == bundle) {
            return;
        }
        // Falls back to -1 when the key is absent, which never matches REQUEST_MODIFY_PWD.
        mRequestModifyPwdCode = bundle.getInt(REQUEST_MODIFY_PWD_KEY, -1);
    }

    private void dealAccount() {
        String account = TruetouchApplication.getApplication().getAccount();
        if (TextUtils.isEmpty(account)) {
            return;
        }
        // Uses the last '@'. For example "User.A@host" gives "user.a". When there is no '@', or
        // the '@' is the first character, the whole account is lower-cased instead.
        int indexOfAt = account.lastIndexOf('@');
        if (indexOfAt <= 0) {
            mLowAccount4Check = account.toLowerCase();
        } else {
            mLowAccount4Check = account.substring(0, indexOfAt).toLowerCase();
        }
    }

    @Override
    public void initComponentValue() {
        initTileName(0, R.string.pref_modify_pwd);
        // In forced mode the user must finish the change, so the title back button is hidden here
        // and onBackPressed also returns early.
        if (mRequestModifyPwdCode == REQUEST_MODIFY_PWD) {
            mBtnBack.setVisibility(View.INVISIBLE);
        }
        // Starts disabled and is only enabled by the watchers once both fields pass.
        mBtnModifyPwd.setEnabled(false);
        // Allows only ASCII digits, ASCII letters, '_' and '.' in the new password. Any other
        // character is dropped as it is typed or pasted.
        InputFilter usernameFilter = new LoginFilter.UsernameFilterGMail() {

            @Override
            public boolean isAllowed(char c) {
                return ('0' <= c && c <= '9')
                        || ('a' <= c && c <= 'z')
                        || ('A' <= c && c <= 'Z')
                        || ('_' == c)
                        || ('.' == c);
            }
        };
        InputFilter lengthFilter = new InputFilter.LengthFilter(PWD_MAX_LENGTH);
        InputFilter[] filters = {usernameFilter, lengthFilter};
        mEtNewPwd.setFilters(filters);
        // The eye toggle stays disabled until the field gains focus or holds text.
        mIvNewPwdEye.setEnabled(false);
    }

    @Override
    public void findViews() {

    }

    @Override
    public void registerListeners() {
        super.registerListeners();
        mEtCurrPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit to the current password hides the earlier wrong-password error.
                mTvCurrPwdError.setVisibility(View.INVISIBLE);
                mIvCurrPwdClean.setVisibility((s.length() > 0) ? View.VISIBLE : View.GONE);
                // A value made only of spaces does not count as entered.
                mCurrPwdInputPass = !TextUtils.isEmpty(s.toString().trim());
                mBtnModifyPwd.setEnabled(mCurrPwdInputPass && mNewPwdInputPass);
            }
        });
        mEtCurrPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The listener is only registered on an EditText, so the guard just protects the
                // cast.
                if (!(v instanceof EditText)) {
                    return;
                }
                Editable editable = ((EditText) v).getText();
                // With focus, the clear icon shows only when there is text. Without focus, the eye
                // toggle stays usable only when there is text to reveal.
                if (hasFocus) {
                    //有焦点
                    mIvCurrPwdClean.setVisibility((editable.length() > 0) ? View.VISIBLE : View.GONE);
                    mIvCurrPwdEye.setEnabled(true);
                } else {
                    //失去焦点
                    mIvCurrPwdClean.setVisibility(View.GONE);
                    mIvCurrPwdEye.setEnabled(editable.length() > 0);
                }
            }
        });
        mIvCurrPwdClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtCurrPwd.setText("");
            }
        });
        mIvCurrPwdEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches between masked and plain text and swaps the icon to match. A blue eye
                // means the text is shown, a gray eye means it is masked.
                if (mEtCurrPwd.getTransformationMethod() instanceof PasswordTransformationMethod) {
                    mEtCurrPwd.setTransformationMethod(null);
                    ((ImageView) v).setImageResource(R.drawable.eye_open_blue);
                } else {
                    mEtCurrPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ((ImageView) v).setImageResource(R.drawable.eye_open_gray);
                }
                // Places the cursor back at the end of the text after the display mode changes.
                mEtCurrPwd.setSelection(mEtCurrPwd.getText().length());
            }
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
                // Picks the checker once per edit. Both checkers update the tip, mNewPwdInputPass
                // and the submit button.
                if (mIsNewVision) {
                    checkNewPwdNvs(s);
                } else {
                    checkNewPwd(s);
                }
            }
        });
        mEtNewPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!(v instanceof EditText)) {
                    return;
                }
                Editable editable = ((EditText) v).getText();
                if (hasFocus) {
                    //有焦点
                    mIvNewPwdClean.setVisibility((editable.length() > 0) ? View.VISIBLE : View.GONE);
                    mIvNewPwdEye.setEnabled(true);
                    // Focusing the field shows the basic rule tip and leaving it hides all tips.
                    // Typing then replaces the tip with the checker's result.
                    setNewPwdInputTip(NEW_PWD_INPUT_TIP);
                } else {
                    //失去焦点
                    mIvNewPwdClean.setVisibility(View.GONE);
                    mIvNewPwdEye.setEnabled(editable.length() > 0);
                    setNewPwdInputTip(NEW_PWD_NO_TIP);
                }
            }
        });
        mIvNewPwdClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtNewPwd.setText("");
            }
        });
        mIvNewPwdEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEtNewPwd.getTransformationMethod() instanceof PasswordTransformationMethod) {
                    mEtNewPwd.setTransformationMethod(null);
                    ((ImageView) v).setImageResource(R.drawable.eye_open_blue);
                } else {
                    mEtNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ((ImageView) v).setImageResource(R.drawable.eye_open_gray);
                }
                mEtNewPwd.setSelection(mEtNewPwd.getText().length());
            }
        });
        mBtnModifyPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyPwdReq();
            }
        });
    }

    /**
     * Legacy rule: at least 8 characters using at least 2 of the classes digit, letter and
     * '_'/'.'. The tip reports strength as low, mid or high.
     */
    private void checkNewPwd(Editable s) {
        int length = s.length();
        mIvNewPwdClean.setVisibility((length > 0) ? View.VISIBLE : View.GONE);
        // Short input (including empty) shows the rule tip and blocks submit before any grading.
        if (length < PWD_MIN_LENGTH) {
            setNewPwdInputTip(NEW_PWD_INPUT_TIP);
            mNewPwdInputPass = false;
            mBtnModifyPwd.setEnabled(false);
            return;
        }
        byte containStatus = 0x0;
        // Characters outside the three classes add nothing, and the input filter already keeps
        // them out.
        for (int i = 0; i < length; i++) {
            char c = s.charAt(i);
            if ('0' <= c && c <= '9') {
                containStatus |= NUM_IN_PWD;
                continue;
            } else if (('a' <= c && c <= 'z') || ('A' <= c && c <= 'Z')) {
                containStatus |= LETTER_IN_PWD;
                continue;
            } else if ('_' == c || '.' == c) {
                containStatus |= SYMBOL_IN_PWD;
            }
        }
        // Counts the set bits 1, 2 and 0. For example, "abc12345" gives 0x3, so level = 1 + 0 + 1
        // = 2, which is mid strength and passes. "abcdefgh" gives level 1, which is low and fails.
        int level = 0;
        level += (containStatus >> 1) % 2;
        level += (containStatus >> 2) % 2;
        level += containStatus % 2;
        if (level < NEW_PWD_RULE_COUNT) {
            setNewPwdInputTip(NEW_PWD_LEVEL_LOW);
        } else if (level == NEW_PWD_RULE_COUNT) {
            setNewPwdInputTip(NEW_PWD_LEVEL_MID);
        } else if (level > NEW_PWD_RULE_COUNT) {
            setNewPwdInputTip(NEW_PWD_LEVEL_HIGH);
        }
        // At this point the length is already at least 8, so only the level decides whether the
        // password passes.
        mNewPwdInputPass = length >= PWD_MIN_LENGTH && level >= NEW_PWD_RULE_COUNT;
        mBtnModifyPwd.setEnabled(mCurrPwdInputPass && mNewPwdInputPass);
    }

    /**
     * New-variant rule, checked in this order: non-empty, no account name inside, no run of three
     * adjacent keys, then at least 8 characters with 3 of the 4 classes. The first two content
     * checks apply even to short input.
     */
    private void checkNewPwdNvs(Editable s) {
        int length = s.length();
        mIvNewPwdClean.setVisibility((length > 0) ? View.VISIBLE : View.GONE);
        if (length == 0) {
            setNewPwdInputTip(NEW_PWD_INPUT_TIP);
            mNewPwdInputPass = false;
            mBtnModifyPwd.setEnabled(false);
            return;
        }
        // Lower-casing makes the account check and the keyboard-run check case-insensitive. The
        // class scan below still reads the original case from s.
        String input = s.toString().toLowerCase();
        // For example, with account "user@host", the new password "myUser99" contains "user" and
        // is rejected.
        if (mLowAccount4Check != null && input.contains(mLowAccount4Check)) {
            setNewPwdInputTip(NEW_PWD_CONTAINS_ACCOUNT);
            mNewPwdInputPass = false;
            mBtnModifyPwd.setEnabled(false);
            return;
        }
        if (containsKeySort(input)) {
            setNewPwdInputTip(NEW_PWD_CONTAINS_KEY_SORT);
            mNewPwdInputPass = false;
            mBtnModifyPwd.setEnabled(false);
            return;
        }
        // Same response as the empty case: the basic rule tip is shown and submit is blocked until
        // the length is reached.
        if (length < PWD_MIN_LENGTH_4_LEVEL) {
            setNewPwdInputTip(NEW_PWD_INPUT_TIP);
            mNewPwdInputPass = false;
            mBtnModifyPwd.setEnabled(false);
            return;
        }
        byte containStatus = 0x0;
        for (int i = 0; i < length; i++) {
            char c = s.charAt(i);
            if ('0' <= c && c <= '9') {
                containStatus |= NUM_IN_PWD;
                continue;
            } else if ('a' <= c && c <= 'z') {
                containStatus |= LOW_LETTER_IN_PWD;
                continue;
            } else if ('A' <= c && c <= 'Z') {
                containStatus |= UP_LETTER_IN_PWD;
                continue;
            } else if ('_' == c || '.' == c) {
                containStatus |= SYMBOL_IN_PWD_NVS;
            }
        }
        // Counts the set bits 0 to 3. For example, "Abcd1234" sets NUM 0x1, LOW 0x2 and UP 0x4,
        // which gives 0x7 and level 3, so it passes. "abcd1234" gives level 2 and fails.
        int level = 0;
        level += (containStatus >> 1) % 2;
        level += (containStatus >> 2) % 2;
        level += (containStatus >> 3) % 2;
        level += containStatus % 2;
        // Below three classes the rule tip is shown. At three or more this method sets no tip, so
        // whatever tip was already showing stays.
        if (level < NEW_PWD_RULE_COUNT_NVS) {
            setNewPwdInputTip(NEW_PWD_INPUT_TIP);
        }
        mNewPwdInputPass = (length >= PWD_MIN_LENGTH_4_LEVEL)
                && (level >= NEW_PWD_RULE_COUNT_NVS);
        mBtnModifyPwd.setEnabled(mCurrPwdInputPass && mNewPwdInputPass);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //为了防止键盘挡住密码输入框，给根布局添加全局布局监听器
        mKeyboardListener = new KeyboardOnGlobalLayoutListener();
        mLlPwdFather.getViewTreeObserver().addOnGlobalLayoutListener(mKeyboardListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mLlPwdFather.getViewTreeObserver().removeGlobalOnLayoutListener(mKeyboardListener);
    }

    @Override
    protected void onDestroy() {
        // Stops a pending timeout so that it cannot post dialogs after the activity is gone.
        cancelTimer();
        super.onDestroy();
    }

    private void modifyPwdReq() {
        // Without a network connection nothing is sent, no timer starts, and the button stays
        // enabled for another try.
        if (!NetWorkUtils.isAvailable(this)) {
            PcToastUtil.Instance().showCustomShortToast(R.string.network_fail);
            return;
        }
        mCurrPwd = mEtCurrPwd.getText().toString();
        mNewPwd = mEtNewPwd.getText().toString();
        TMTModifyPwdInfo info = new TMTModifyPwdInfo();
        info.achUserName = TruetouchApplication.getApplication().getAccount();
        info.achOldPwd = mCurrPwd;
        info.achNewPwd = mNewPwd;
        // Cancelling the waiting dialog calls modifyPwdRsp with cancel=true. That clears
        // isBeingUpdate, so a later server response or timeout is ignored.
        pupWaitingDialog("", true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                modifyPwdRsp(true, 0);
                cancelTimer();
                dismissAllDialogFragment();
            }
        });
        // The task runs on the Timer's own thread. modifyPwdRsp moves the UI work onto the main
        // thread.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // cancelTimer nulls mTimer, so a task that fires after cancellation does nothing.
                if (null == mTimer) {
                    return;
                }
                modifyPwdRsp(false, CODE_MODIFY_PWD_TIMEOUT);
            }
        }, AppGlobal.computDelayShortTime());
        // Set before the command is issued, so a fast response is not rejected by the guard in
        // modifyPwdRsp.
        isBeingUpdate = true;
        LoginLibCtrl.modifyLoginPwdCmd(info);
    }

    /**
     * Synchronized because the timer thread and the response path can call this at the same time.
     * The first caller clears isBeingUpdate and every later call returns early.
     */
    public synchronized void modifyPwdRsp(boolean cancel, final int rspCode) {
        if (!isBeingUpdate) {
            return;
        }
        isBeingUpdate = false;
        if (cancel) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cancelTimer();
                dismissAllDialogFragment();
                switch (rspCode) {
                    case CODE_MODIFY_PWD_TIMEOUT:
                        pupSingleBtnDialog(R.string.hint_tip, R.string.pref_modify_pwd_timeout);
                        break;
                    case CODE_MODIFY_PWD_SUCCESS:
                        // When the new password equals the current one, the success result only
                        // shows the "same as current" tip. The password is not stored and the
                        // screen stays open.
                        if (mCurrPwd != null && mCurrPwd.equals(mNewPwd)) {
                            setNewPwdInputTip(NEW_PWD_EQUALS_CURR);
                            break;
                        }
                        TruetouchApplication.getApplication().setUserPwd(mNewPwd);
                        // Runs the database write off the UI thread. It updates the last login
                        // user's saved password, and if the update affects no rows it saves the
                        // record instead.
                        new Thread() {
                            @Override
                            public void run() {
                                LoginInfoDao loginInfoDao = new LoginInfoDao();
                                LoginInfo loginInfo = loginInfoDao.lastLoginUser();
                                loginInfo.setPwd(mNewPwd);
                                if (loginInfoDao.updateData(loginInfo) <= 0L) {
                                    loginInfoDao.saveData(loginInfo);
                                }
                            }
                        }.start();
                        // The screen closes only after the user confirms the success dialog, and
                        // that is the exit from forced mode.
                        pupSingleBtnDialog(getString(R.string.hint_tip), getString(R.string.pref_modify_pwd_success), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                        break;
                    // A wrong current password shows the inline error under the field, and the
                    // user can edit and resubmit.
                    case CODE_CURR_PWD_ERROR:
                        mTvCurrPwdError.setVisibility(View.VISIBLE);
                        break;
                    default:
                        pupSingleBtnDialog(R.string.hint_tip, R.string.pref_modify_pwd_failed);
                        break;
                }
            }
        });
    }

    /**
     * Safe to call repeatedly. Nulling the field also tells an already-queued timer task to skip
     * its callback.
     */
    private void cancelTimer() {
        if (null == mTimer) {
            return;
        }
        mTimer.cancel();
        mTimer = null;
    }

    /**
     * Sets the icon, text, text size and the visibility of the extra rule line for each tip type.
     * Only the low-strength tip shows the extra rule line, and unknown types change nothing.
     */
    private void setNewPwdInputTip(int type) {
        switch (type) {
            case NEW_PWD_NO_TIP://无提示
                mTvNewPwdTip.setVisibility(View.GONE);
                mTvNewPwdRule.setVisibility(View.GONE);
                break;
            case NEW_PWD_INPUT_TIP://初始密码规则
                mTvNewPwdTip.setCompoundDrawablesWithIntrinsicBounds(R.drawable.warn_gray, 0, 0, 0);
                mTvNewPwdTip.setText(R.string.pref_new_pwd_rule);
                mTvNewPwdTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.SmallerTextSize));
                mTvNewPwdTip.setVisibility(View.VISIBLE);
                mTvNewPwdRule.setVisibility(View.GONE);
                break;
            case NEW_PWD_LEVEL_LOW://密码安全性低
                mTvNewPwdTip.setCompoundDrawablesWithIntrinsicBounds(R.drawable.warn_red, 0, 0, 0);
                mTvNewPwdTip.setText(R.string.pref_new_pwd_level_low);
                mTvNewPwdTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.LargeTextSize));
                mTvNewPwdTip.setVisibility(View.VISIBLE);
                mTvNewPwdRule.setVisibility(View.VISIBLE);
                break;
            case NEW_PWD_LEVEL_MID://密码安全性中
                mTvNewPwdTip.setCompoundDrawablesWithIntrinsicBounds(R.drawable.hook_yellow, 0, 0, 0);
                mTvNewPwdTip.setText(R.string.pref_new_pwd_level_mid);
                mTvNewPwdTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.LargeTextSize));
                mTvNewPwdTip.setVisibility(View.VISIBLE);
                mTvNewPwdRule.setVisibility(View.GONE);
                break;
            case NEW_PWD_LEVEL_HIGH://密码安全性高
                mTvNewPwdTip.setCompoundDrawablesWithIntrinsicBounds(R.drawable.hook_green, 0, 0, 0);
                mTvNewPwdTip.setText(R.string.pref_new_pwd_level_high);
                mTvNewPwdTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.LargeTextSize));
                mTvNewPwdTip.setVisibility(View.VISIBLE);
                mTvNewPwdRule.setVisibility(View.GONE);
                break;
            case NEW_PWD_EQUALS_CURR://新密码与当前密码相同
                mTvNewPwdTip.setCompoundDrawablesWithIntrinsicBounds(R.drawable.warn_red, 0, 0, 0);
                mTvNewPwdTip.setText(R.string.pref_new_pwd_equals_curr_tip);
                mTvNewPwdTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.LargeTextSize));
                mTvNewPwdTip.setVisibility(View.VISIBLE);
                mTvNewPwdRule.setVisibility(View.GONE);
                break;
            case NEW_PWD_CONTAINS_ACCOUNT:
                mTvNewPwdTip.setCompoundDrawablesWithIntrinsicBounds(R.drawable.warn_red, 0, 0, 0);
                mTvNewPwdTip.setText(R.string.pref_new_pwd_contains_account_tip);
                mTvNewPwdTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.LargeTextSize));
                mTvNewPwdTip.setVisibility(View.VISIBLE);
                mTvNewPwdRule.setVisibility(View.GONE);
                break;
            case NEW_PWD_CONTAINS_KEY_SORT:
                mTvNewPwdTip.setCompoundDrawablesWithIntrinsicBounds(R.drawable.warn_red, 0, 0, 0);
                mTvNewPwdTip.setText(R.string.pref_new_pwd_contains_keysort_tip);
                mTvNewPwdTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.LargeTextSize));
                mTvNewPwdTip.setVisibility(View.VISIBLE);
                mTvNewPwdRule.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Returns true when the input holds three characters in a row that sit next to each other, in
     * ascending order, on one keyboard row. The caller passes lower-cased text.
     */
    private boolean containsKeySort(String input) {
        int length = input.length();
        if (length < 3) {
            return false;
        }
        // One array per keyboard row, left to right. Each '_' and '.' has a row of its own, so
        // neither can ever start a run.
        final char[][] KEY_SORT = new char[][] {
                {'1', '2', '3', '4', '5', '6', '7', '8', '9', '0',},
                {'q', 'w', 'e', 'r', 't', 'y', 'u', 'i', 'o', 'p',},
                {'a', 's', 'd', 'f', 'g', 'h', 'j', 'k', 'l',},
                {'z', 'x', 'c', 'v', 'b', 'n', 'm',},
                {'_',},
                {'.',},
        };
        // Row index and column index of each character in the input, filled by the lookup loop
        // below.
        int[] horizontal = new int[length];
        int[] vertical = new int[length];
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            for (int j = 0; j < KEY_SORT.length; j++) {
                for (int k = 0; k < KEY_SORT[j].length; k++) {
                    if (c == KEY_SORT[j][k]) {
                        horizontal[i] = j;
                        vertical[i] = k;
                        break;
                    }
                }
            }
        }
        // Slides a window of three. For example, "qwe" gives row 1 with columns 0, 1, 2 and
        // returns true, and "890" gives row 0 with columns 7, 8, 9. Descending runs such as "321"
        // do not match.
        for (int i = 1; i < length - 1; i++) {
            if (horizontal[i - 1] == horizontal[i]
                    && horizontal[i] == horizontal[i + 1]
                    && (vertical[i - 1] + 1) == vertical[i]
                    && (vertical[i] + 1) == vertical[i + 1]) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Forced mode swallows the back press so the user cannot leave without changing the
        // password.
        if (mRequestModifyPwdCode == REQUEST_MODIFY_PWD) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Scrolls the root layout so that the new-password field stays above the soft keyboard, and
     * scrolls it back when there is room again.
     */
    private class KeyboardOnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        private static final String TAG = "Keyboard...Listener";

        @Override
        public void onGlobalLayout() {
            printLog(true);
            Rect visibleDisplayFrame = new Rect();
            Window window = getWindow();
            if (null == window) {
                printLog(false);
                return;
            }
            View decorView = window.getDecorView();
            if (null == decorView) {
                printLog(false);
                return;
            }
            // The visible frame excludes the area covered by the keyboard, so its bottom moves up
            // while the keyboard is open.
            decorView.getWindowVisibleDisplayFrame(visibleDisplayFrame);
            int viewVisibleBottom = visibleDisplayFrame.bottom;
            printLog("可视区域底部Y坐标：" + viewVisibleBottom);
            int scrollBeforeScrollY = mLlPwdFather.getScrollY();
            int[] location = new int[2];
            mLlPwdFather.getLocationInWindow(location);
            // Bottom edge of the layout in window coordinates, with the current scroll added back,
            // which gives its unscrolled position.
            int scrollDisplaingBottom =
                    location[1] + mLlPwdFather.getHeight() - scrollBeforeScrollY;
            printLog("滚动布局scrollY：" + scrollBeforeScrollY + "，滚动布局底部Y坐标："
                    + scrollDisplaingBottom);
            // A positive value is how far the layout extends below the visible area. For example,
            // visible bottom 1200 with the layout at y 100, height 1300 and scrollY 0 gives a
            // bottom of 1400 and scrollLen 200.
            int scrollLen = scrollDisplaingBottom - viewVisibleBottom;
            // With the new-password field focused, the layout scrolls up by the hidden amount, 200
            // in the example above.
            if (mEtNewPwd.isFocused() && scrollLen > 0) {
                printLog("滚动布局scrollBy1：" + scrollLen);
                mLlPwdFather.scrollBy(0, scrollLen);
            } else if (scrollBeforeScrollY != 0 && mEtCurrPwd.isFocused()) {
                printLog("滚动布局scrollTo2：0");
                mLlPwdFather.scrollTo(0, 0);
            } else if (scrollBeforeScrollY == 0 || scrollLen >= 0) {
            } else if (scrollLen <= -scrollBeforeScrollY) {
                printLog("滚动布局scrollTo31：0");
                mLlPwdFather.scrollTo(0, 0);
            } else {
                printLog("滚动布局scrollBy32：" + scrollLen);
                mLlPwdFather.scrollBy(0, scrollLen);
            }
            printLog(false);
        }

        private void printLog(boolean singal) {
        }

        private void printLog(String log) {
        }
    }
}
