/*
 * Lets the user invite one more terminal into the current conference by typing a number. The login
 * mode read during view setup decides how input is checked and which address type is sent. In the
 * custom H323 mode, input is capped at 13 characters and sent as an E164 address without
 * validation. In other modes it must pass a phone-number check and is sent as a dial number. A
 * text watcher keeps the clear icon and the done button in step with whether the field is empty,
 * and the title back button, the system back key and the done button all stop the
 * return-to-conference service.
 */
package com.dallalix.truetouch.vconf.controller;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.kdv.mt.mtapi.bean.TMtAddr;
import com.dallalix.kdv.mt.mtapi.manager.ConfLibCtrl;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.app.constant.EmModle;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.constant.EmMtAddrType;
import com.pc.app.view.ioc.IocView;
import com.pc.utils.PhoneNumUtils;
import com.pc.utils.toast.PcToastUtil;

public class VConfDialAddUI extends TTActivity implements View.OnClickListener {

    @IocView(id = R.id.titleBtnRightImage)
    private ImageView mTitleBtnRightImage ;
    @IocView(id = R.id.mphoneEditText)
    private EditText mPhoneEditText;
    @IocView(id = R.id.cleanImg)
    private ImageView mCleanImg;

    private final int PHONE_MAXNUM = 15 ;
    private final int H323_MAXNUM = 13;

    private String mPhoneNum;
    /**
     * True only for the custom H323 login; it is set once in onViewCreated and read again when
     * dialing.
     */
    private boolean isH323Modle;//用来区分添加终端是电话添加还是H323E164添加

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vconf_dial_mphone);
        // Called directly so that the title, the hint and the length filter are set right after
        // the layout is inflated.
        onViewCreated();
    }

    protected void onViewCreated() {
        super.onViewCreated();
        TextView title = (TextView) findViewById(R.id.titleName);
        title.setText(R.string.add_by_call_up);

        mPhoneEditText.setHint(R.string.add_by_call_up_hit);

        EmModle md = TruetouchApplication.getApplication().currLoginModle();//首先判断登录的类型 是H323 还是 自定义。
        isH323Modle = md==EmModle.customH323 ? true : false;

        // Only the H323 mode gets a length cap; in other modes no length filter is set in this
        // class.
        if(isH323Modle) {
            mPhoneEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(H323_MAXNUM) });
        }
    }

    @Override
    public void initComponentValue() {
        // The done button starts disabled, matching the empty field; the visibility check skips
        // layouts where the button is not shown.
        if (mTitleBtnRightImage.getVisibility() == View.VISIBLE) {
            mTitleBtnRightImage.setImageDrawable(getResources().getDrawable(R.drawable.btn_done_disable));
            mTitleBtnRightImage.setEnabled(false);
        }
    }

    @Override
    public void registerListeners() {
        super.registerListeners();

        mCleanImg.setOnClickListener(this);
        findViewById(R.id.titleBtnRightImage).setOnClickListener(this);
        findViewById(R.id.titleBtnLeftImage).setOnClickListener(this);

        mPhoneEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Empty text hides the clear icon and disables done, and any text shows the icon
                // and enables done, so a visible done button can only be tapped while the field
                // has text.
                if (TextUtils.isEmpty(s)) {
                    if (mCleanImg.getVisibility() != View.GONE) {
                        mCleanImg.setVisibility(View.GONE);
                    }
                    if (mTitleBtnRightImage.getVisibility() == View.VISIBLE) {
                        mTitleBtnRightImage.setImageDrawable(getResources().getDrawable(R.drawable.btn_done_disable));
                        mTitleBtnRightImage.setEnabled(false);
                    }
                } else {
                    if (mCleanImg.getVisibility() != View.VISIBLE) {
                        mCleanImg.setVisibility(View.VISIBLE);
                    }
                    if (mTitleBtnRightImage.getVisibility() == View.VISIBLE) {
                        mTitleBtnRightImage.setImageDrawable(getResources().getDrawable(R.drawable.btn_done));
                        mTitleBtnRightImage.setEnabled(true);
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

    @Override
    public void onClick(View v) {

        if (v == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.titleBtnLeftImage:
            {
                TruetouchApplication.getApplication().stopReturnVconfService();
                finish();
            }
            break;

            case R.id.titleBtnRightImage: {
                // The service is stopped before dialing, even when the number then fails
                // validation.
                TruetouchApplication.getApplication().stopReturnVconfService();
                dialAddPhone();
            }
            break;
            case R.id.cleanImg: {
                // Clearing the text fires the watcher, which hides this icon and disables done.
                mPhoneEditText.setText("");
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        TruetouchApplication.getApplication().stopReturnVconfService();
        super.onBackPressed();
    }

    private void dialAddPhone() {
        mPhoneNum = mPhoneEditText.getText().toString();
        // In H323 mode every input counts as valid; otherwise PhoneNumUtils decides, and a failing
        // number shows a toast and returns without sending an invite.
        boolean isPhone = isH323Modle || PhoneNumUtils.isPhoneNum(mPhoneNum);

        if (!isPhone) {
            PcToastUtil.Instance().showCustomShortToast(R.string.meeting_join_phone_wrong);
        }

        if (!isPhone) {
            return;
        }

        // Only the address type differs between the modes; the typed text is passed unchanged as
        // the address, e.g. "1234567890123" is sent as E164 in H323 mode.
        if(isH323Modle) {
            TMtAddr tmAddr = new TMtAddr(EmMtAddrType.emAddrE164, null, mPhoneNum);//mPhoneNum这个号码是用户输入号码
            ConfLibCtrl.confInviteTerCmd(tmAddr);
        } else {
            TMtAddr tmAddr = new TMtAddr(EmMtAddrType.emDialNum, null, mPhoneNum);//mPhoneNum这个号码是用户输入号码
            ConfLibCtrl.confInviteTerCmd(tmAddr);
        }

        // The screen closes right after the invite command is sent; the result is not awaited
        // here.
        finish(true);
    }

    @Override
    public void findViews() {
    }
}
