/*
 * Edit screen for a stored H323 contact, chosen by the uuid in the launch extras. initExtras runs
 * in onCreate before the layout is set. It loads the record, and if none is found it asks the
 * activity to finish. initComponentValue fills the alias, number and IP fields from the loaded
 * contact and limits typing in the last two with key listeners. The title-bar right image saves
 * the edit. It writes the edited values back into the same ContactH323 object, stores them with
 * ContactH323Dao.updateData, closes the screen and refreshes the main H323 contact list.
 */
package com.dallalix.truetouch.contact.controller;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.contact.bean.ContactH323;
import com.dallalix.truetouch.contact.dao.ContactH323Dao;
import com.dallalix.truetouch.main.SlidingMenuManager;
import com.dallalix.truetouch.sky.R;
import com.pc.app.view.ioc.IocView;
import com.pc.text.method.IPNumberKeyListener;
import com.pc.utils.StringUtils;
import com.pc.utils.toast.PcToastUtil;
import com.utils.ui.filter.editfilter.E164NumberKeyListener;

public class ContactEditH323UI extends TTActivity {
    @IocView(id = R.id.nickname_et)
    private EditText mNickEdit;
    @IocView(id = R.id.e164_et)
    private EditText mAccountEdit;
    @IocView(id = R.id.ipAddr_et)
    private EditText mIpAddrEdit;
    
    private String uuid;
    private ContactH323 mContact;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read and the contact loaded before the layout is set, so initComponentValue
        // has the data ready to fill the fields.
        initExtras();
        setContentView(R.layout.contact_edit_h323);
        onViewCreated(true, 0, R.string.contact_edit);
        
    }
    
    @Override
    protected void onViewCreated(boolean isTopLeftLayoutOnBack,
            int titleTextViewResId, int titleResId) {
        super.onViewCreated(isTopLeftLayoutOnBack, titleTextViewResId, titleResId);
    }

    @Override
    public void initExtras() {
        super.initExtras();
        
        Bundle extras = getExtra();
        if (extras != null) {
            uuid = extras.getString("uuid", "");
        }
        
        ContactH323Dao dao = new ContactH323Dao();
        mContact = dao.queryByUUID(uuid);
        if (mContact == null) {
            // finish() only schedules closing and onCreate still continues, so the later hooks
            // must tolerate a null mContact, as initComponentValue does.
            finish();
        }
    }
    
    @Override
    public void findViews() {
    }
    
    @Override
    public void initComponentValue() {
        // Each field is filled only when its stored value is non-empty, and the cursor is placed
        // at the end. For example, a four-digit number gets selection 4.
        if (mContact != null) {
            if (!StringUtils.isNull(mContact.getAlias())) {
                mNickEdit.setText(mContact.getAlias());
                mNickEdit.setSelection(mContact.getAlias().length());
            }
            if (!StringUtils.isNull(mContact.getE164())) {
                mAccountEdit.setText(mContact.getE164());
                mAccountEdit.setSelection(mContact.getE164().length());
            }
            if (!StringUtils.isNull(mContact.getIpAddr())) {
                mIpAddrEdit.setText(mContact.getIpAddr());
                mIpAddrEdit.setSelection(mContact.getIpAddr().length());
            }
        }
        mAccountEdit.setKeyListener(new E164NumberKeyListener());
        mIpAddrEdit.setKeyListener(new IPNumberKeyListener());
    }
    
    @Override
    public void registerListeners() {
        super.registerListeners();
        
        // When both number and IP are empty, the screen stays open and shows a toast. Otherwise it
        // closes and refreshes the main H323 contact list.
        findViewById(R.id.titleBtnRightImage).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                boolean result = updateContact();
                if (!result) {
                    PcToastUtil.Instance().showCustomShortToast(R.string.modifyContact_empty);
                    return;
                }
                onFinish();
                SlidingMenuManager.refreshMainContactsH323View(false, true);
            }
        });
        
        mNickEdit.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            
            @Override
            public void afterTextChanged(Editable s) { }
        });
    }
    
    /**
     * Reads the three fields untrimmed and returns false, changing nothing, when number and IP are
     * both empty. Otherwise it overwrites alias, number and IP on the loaded mContact and stores
     * it by updateData. It depends on initExtras having loaded mContact.
     */
    private boolean updateContact() {
        String name = "";
        String e164 = "";
        String ipAddr = "";
        
        if (mNickEdit != null && mNickEdit.getText() != null) {
            name = mNickEdit.getText().toString();
        }
        if (mAccountEdit != null && mAccountEdit.getText() != null) {
            e164 = mAccountEdit.getText().toString();
        }
        if (mIpAddrEdit != null && mIpAddrEdit.getText() != null) {
            ipAddr = mIpAddrEdit.getText().toString();
        }
        
        if (StringUtils.isNull(e164) && StringUtils.isNull(ipAddr)) {
            return false;
        }
        
        mContact.setAlias(name);
        mContact.setE164(e164);
        mContact.setIpAddr(ipAddr);
        
        ContactH323Dao dao = new ContactH323Dao();
        dao.updateData(mContact);
        return true;
    }
    
}
