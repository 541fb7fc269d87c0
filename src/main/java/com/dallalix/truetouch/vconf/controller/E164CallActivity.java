/*
 * Shows a numeric entry screen for dialling by number and, on the dial icon, opens the video
 * conference UI for that number. Input is limited to 30 digits. A clear icon appears only while
 * text is present and empties the field. e164Call refuses empty input or an unavailable conference
 * state before opening the call screen.
 */
package com.dallalix.truetouch.vconf.controller;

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

import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.pc.app.view.ioc.IocView;

public class E164CallActivity extends TTActivity {

    @IocView(id = R.id.iv_topbar_left)
    private ImageView mIvBack;
    @IocView(id = R.id.tv_topbar_center)
    private TextView mTvTitle;
    @IocView(id = R.id.iv_topbar_right)
    private ImageView mIvDial;
    @IocView(id = R.id.et_content)
    private EditText mE164EditText;
    @IocView(id = R.id.iv_clean)
    private ImageView mCleanImg;
    /**
     * Length cap applied through the input filter in initComponentValue.
     */
    private final int E164_MAXNUM = 30;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skywalker_common_edit_activity2);
        onViewCreated();
    }

    @Override
    public void findViews() {
    }

    @Override
    public void initComponentValue() {
        mIvDial.setImageResource(R.drawable.skywalker_conf_phone);
        mIvDial.setVisibility(View.VISIBLE);
        mTvTitle.setText(R.string.skywalker_dial);
        mE164EditText.setHint(R.string.skywalker_e164_text_hint);
        // Number input type limits the keyboard to digits, and the LengthFilter truncates anything
        // past 30 characters.
        mE164EditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        mE164EditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(E164_MAXNUM) });
    }

    @Override
    public void registerListeners() {
        mIvBack.setOnClickListener(v->finish(true));
        mIvDial.setOnClickListener(v->e164Call(mE164EditText.getText().toString()));
        mCleanImg.setOnClickListener(v->mE164EditText.setText(""));
        mE164EditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon tracks emptiness on every change; the checks avoid resetting a
                // visibility that is already correct.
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void afterTextChanged(Editable s) {}
        });
    }
    
    private void e164Call(String e164) {
        // An empty number does nothing, so tapping dial with no input is ignored.
        if (TextUtils.isEmpty(e164)) {
            return;
        }
        if (!VConferenceManager.isAvailableVCconf(true, true, true)) {
            return;
        }
        // The typed number is passed for two arguments, so the same string goes to both.
        VConferenceManager.openVConfVideoUI(this, true, e164, e164);
    }
}
