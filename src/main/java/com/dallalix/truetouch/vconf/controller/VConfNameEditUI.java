/*
 * Edits a conference name and returns it to the caller. The current name comes in the "VconfName"
 * extra. Input is capped at 20 characters and passed through a plain-text filter. A text watcher
 * keeps the clear icon and the OK button in step with whether the field is empty. OK returns the
 * trimmed text as RESULT_OK under the same key, the back image returns RESULT_CANCELED, and finish
 * plays a pull-up back animation.
 */
package com.dallalix.truetouch.vconf.controller;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.sky.R;
import com.pc.app.view.ioc.IocView;
import com.pc.text.PcPlainTextFilter;
import com.pc.utils.StringUtils;

public class VConfNameEditUI extends TTActivity {

    private final int VCONF_NAME_MAX = 20;
    
    @IocView(id = R.id.vconf_name_edit)
    private EditText mVconfNameEdit;
    
    @IocView(id = R.id.vconf_name_clean_img)
    private ImageView mCleanImg;
    
    private View mOkImg;
    /**
     * Last visibility applied to the clear icon, so visibleCleanImg only touches the view when the
     * state changes.
     */
    private boolean isVisibleCleanImg;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vconf_edit_name_layout);
        onViewCreated(false, 0, R.string.vconf_name);
    }
    
    @Override
    protected void onViewCreated(boolean isTopLeftLayoutOnBack, int titleTextViewResId, int titleResId){
        initExtras();
        super.onViewCreated(isTopLeftLayoutOnBack, titleTextViewResId, titleResId);
    }
    
    @Override
    public void initExtras() {
        super.initExtras();
        Bundle extra = getExtra();
        if(null == extra) return;
        String vconfName = extra.getString("VconfName", "");
        // The name is applied only if the edit field is already bound at this point; the caret
        // then moves to the end and the clear icon is shown.
        if(!StringUtils.isNull(vconfName)) {
            if(null != mVconfNameEdit) {
                mVconfNameEdit.setText(vconfName);
                mVconfNameEdit.setSelection(mVconfNameEdit.getText().length());
                visibleCleanImg(true);
            }
        }
    }
    
    @Override
    public void findViews() {
        // The OK view is looked up here rather than injected like the other views.
        mOkImg = findViewById(R.id.titleBtnRightImage);
    }
    
    @Override
    public void initComponentValue() {
        ImageView backImg = (ImageView) findViewById(R.id.titleBtnLeftImage);
        backImg.setImageResource(R.drawable.btn_back_selector);
        // The length limit counts characters before trimming, so "  Board  " uses 9 of the 20 but
        // is returned as "Board".
        mVconfNameEdit.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(VCONF_NAME_MAX), new PcPlainTextFilter() });
        
    }
    
    private void visibleCleanImg(boolean visible) {
        if(visible == isVisibleCleanImg) return;
        isVisibleCleanImg = visible;
        if(visible) {
            mCleanImg.setVisibility(View.VISIBLE);
        }
        else {
            mCleanImg.setVisibility(View.INVISIBLE);
        }
    }
    
    @Override
    public void registerListeners() {
        super.registerListeners();
        findViewById(R.id.titleBtnLeftImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                onFinish();
            }
        });
        
        mCleanImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher below, which hides the icon and disables
                // OK.
                mVconfNameEdit.setText("");
            }
        });
        
        mOkImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String vconfName = ((null != mVconfNameEdit.getText()) ? mVconfNameEdit.getText().toString() : "");
                Intent data = new Intent();
                // Surrounding spaces are trimmed, so a name made only of spaces is returned as "".
                data.putExtra("VconfName", vconfName.trim());
                setResult(RESULT_OK, data);
                onFinish();
            }
        });
        
        mVconfNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs after every edit, including programmatic setText, so any empty state hides
                // the clear icon and disables OK.
                if(TextUtils.isEmpty(s)) {
                    visibleCleanImg(false);
                    mOkImg.setEnabled(false);
                }
                else {
                    visibleCleanImg(true);
                    mOkImg.setEnabled(true);
                }
                
                
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            
            @Override
            public void afterTextChanged(Editable s) {}
        });
    }
    
    @Override
    public void finish() {
        super.finish();
        // Applied in finish so any path that reaches finish gets the same exit animation.
        overridePendingTransition(R.anim.activity_pullup_back_in, R.anim.activity_pullup_back_out);
    }
}
