/*
 * Joins a conference by phone: the user enters a phone number, and tapping the dial icon sends a
 * join command carrying that number plus the conference E164 number and title from the launch
 * extras. The field is pre-filled from the last number dialed. Failing that, it uses the device's
 * own number if phone-state permission is granted, and then the account's mobile number. Input is
 * limited to digits and a few dial symbols, 35 characters at most. Dialing saves the number for
 * next time, closes the screen and, after a delay, may show a call-by-phone dialog.
 */
package com.dallalix.truetouch.vconf.controller;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.kdv.mt.mtapi.bean.TMtJoinConfParam;
import com.dallalix.kdv.mt.mtapi.manager.ConfLibCtrl;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.TTPermissionApply;
import com.dallalix.truetouch.content.ClientAccountInformation;
import com.dallalix.truetouch.content.TTPreferences;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.pc.app.view.ioc.IocView;
import com.pc.utils.StringUtils;
import com.pc.utils.android.sys.TerminalUtils;

public class VConfDialUI extends TTActivity {

    @IocView(id = R.id.iv_topbar_left)
    private ImageView mIvBack;

    @IocView(id = R.id.iv_topbar_right)
    private ImageView mIvDial;

    @IocView(id = R.id.tv_topbar_center)
    private TextView mTvTitle;

    @IocView(id = R.id.et_content)
    private EditText mPhoneEditText;

    @IocView(id = R.id.iv_clean)
    private ImageView mCleanImg;

    private final int PHONE_MAXNUM = 35;

    private String mPhoneNum;

    private String mConfTitle; // 拨号入会时使用的会议名称
    /**
     * Conference E164 number from the extras, passed to the join command and to the follow-up
     * dialog.
     */
    private String mE164;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skywalker_common_edit_activity2);
        onViewCreated();
        // Extras are read after onViewCreated; these two fields are only needed once the user
        // dials.
        initExtras();
    }


    @Override
    public void initExtras() {
        Bundle extras = getExtra();
        if(extras != null){
            mConfTitle = extras.getString("VconfName");
            mE164 = extras.getString("e164Num");
        }
    }

    @Override
    public void findViews() {
    }


    @Override
    public void initComponentValue() {
        mIvDial.setImageResource(R.drawable.skywalker_conf_phone);
        mIvDial.setVisibility(View.VISIBLE);

        mTvTitle.setText(R.string.skywalker_tel_join);

        mPhoneEditText.setHint(R.string.skywalker_input_phone_num);

        // Typed keys are limited to digits, ". _ - + * #" and space.
        mPhoneEditText.setKeyListener(DigitsKeyListener.getInstance("0123456789._-+*# "));
        mPhoneEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter((PHONE_MAXNUM))});

        // 根据偏好配置填入
        TTPreferences prefs = new TTPreferences();
        // The last submitted number takes priority over every other source.
        mPhoneNum = prefs.getLastInputPhonenum();
        if (TextUtils.isEmpty(mPhoneNum)){
            // With no saved number, init waits for the permission result; both branches call it,
            // and the return below keeps it from also running right now.
            TTPermissionApply.applyReadPhoneState(this, new TTPermissionApply.PermissionApply() {
                @Override
                public void isPermission(boolean isAppyed) {
                    if (isAppyed) {
                        mPhoneNum = TerminalUtils.getPhoneNumber(VConfDialUI.this); //取出本机号码
                        if (!TextUtils.isEmpty(mPhoneNum)) {
                            mPhoneNum = StringUtils.deleteWhiteSpace(mPhoneNum);
                            // Spaces are removed from the device number, and it is dropped if
                            // fewer than 4 characters remain, e.g. "12 3" becomes "123" and then
                            // empty, so init falls back to the account number.
                            if (mPhoneNum.length() < 4) {
                                mPhoneNum = "";
                            }
                        }
                        init();

                    } else {
                        init();
                    }
                }
            });
            return;

        }
        init();
    }


    private void init() {
        if(TextUtils.isEmpty(mPhoneNum)) {
            // 没有号码时使用账号信息中的手机号
            ClientAccountInformation accountInfo = new ClientAccountInformation();
            mPhoneNum = accountInfo.getMobileNum();
        }

        mPhoneEditText.setText(mPhoneNum);

        if(!StringUtils.isNull(mPhoneNum)){

            // Text longer than PHONE_MAXNUM is cut to its first 35 characters, e.g. a 40-character
            // number keeps characters 0 to 34; the cursor is then placed at the end.
            if(mPhoneEditText.length() > PHONE_MAXNUM){
                mPhoneEditText.setText(mPhoneNum.substring(0,PHONE_MAXNUM));
            }else{
                mPhoneEditText.setText(mPhoneNum);
            }
            mPhoneEditText.setSelection(mPhoneEditText.getText().length());
            mCleanImg.setVisibility(View.VISIBLE);
        } else {
            mPhoneEditText.setText("");
            mCleanImg.setVisibility(View.GONE);
        }

    }

    @Override
    public void registerListeners() {

        // The back icon only closes the screen; nothing is saved or dialed.
        mIvBack.setOnClickListener(v -> VConfDialUI.this.finish(true));
        mIvDial.setOnClickListener(v -> dialMoblePhone());

        mCleanImg.setOnClickListener(v -> mPhoneEditText.setText(""));

        mPhoneEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Keeps the clear icon visible exactly while the field has text.
                if (TextUtils.isEmpty(s)) {
                    if (mCleanImg.getVisibility() != View.GONE) {
                        mCleanImg.setVisibility(View.GONE);
                    }
                } else {
                    if (mCleanImg.getVisibility() != View.VISIBLE) {
                        mCleanImg.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }



    private void dialMoblePhone() {
        // The field text is used as typed, with no format check here, and it is saved before the
        // join command is sent.
        mPhoneNum = mPhoneEditText.getText().toString();

        TTPreferences ttPreferences = new TTPreferences();
        ttPreferences.putLastInputPhonenum(mPhoneNum);

        // Sends the typed number along with the E164 number and title from the extras; the other
        // arguments are fixed values.
        TMtJoinConfParam tmtJoinConfParam = new TMtJoinConfParam(0,
                mE164,"",mConfTitle,true, mPhoneNum);
        ConfLibCtrl.confJoinConfCmd(tmtJoinConfParam);

        finish(true);

        // 延迟1s，若存在呼叫链路状态则弹出电话拨号对话框
        new Handler().postDelayed(()->{
            // Nothing removes this callback when the activity finishes, so the check still runs
            // after finish, reading the static call-link state and the captured number, title and
            // E164 number.
            if (VConferenceManager.currTMtCallLinkSate != null) {
                VConferenceManager.bottomPopupCallByPhoneDialog(mPhoneNum, mConfTitle, mE164);
            }
        }, 1000);
    }


}
