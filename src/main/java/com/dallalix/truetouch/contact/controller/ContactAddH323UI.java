/*
 * Screen for entering a new H323 contact with three fields: alias, E.164 number and IP address.
 * The title-bar right image serves as the done button. It is enabled only while the trimmed number
 * or IP is non-empty. Tapping it builds a ContactH323 with a fresh UUID and type localcontact. It
 * then saves the contact through ContactH323Dao, opens the details screen, closes itself and
 * refreshes the main H323 contact list. mIsAddSuccessed links the save result to the exit
 * animation chosen in finish. findViews must run before initComponentValue and registerListeners,
 * since both dereference the views it looks up.
 */
package com.dallalix.truetouch.contact.controller;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.contact.bean.ContactH323;
import com.dallalix.truetouch.contact.constant.EmContactType;
import com.dallalix.truetouch.contact.dao.ContactH323Dao;
import com.dallalix.truetouch.contact.manager.ContactH323Manger;
import com.dallalix.truetouch.main.SlidingMenuManager;
import com.dallalix.truetouch.sky.R;
import com.pc.text.method.IPNumberKeyListener;
import com.pc.utils.StringUtils;
import com.utils.ui.filter.editfilter.E164NumberKeyListener;

public class ContactAddH323UI extends TTActivity implements android.view.View.OnClickListener {
    /**新建联系人是否成功？*/
    private boolean mIsAddSuccessed;
    
    private EditText mAliasEdit;
    private EditText mE164Edit;
    private EditText mIpAddrEdit;     
    
    /**
     * Done button; updateDoneEnabled keeps its enabled state in step with the number and IP
     * fields.
     */
    private ImageView mRightImageView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.add_contact_h323);
        
        onViewCreated(true, 0, R.string.add_contact_info);
    }

    @Override
    protected void onViewCreated(boolean isTopLeftLayoutOnBack,
            int titleTextViewResId, int titleResId) {
        super.onViewCreated(isTopLeftLayoutOnBack, titleTextViewResId, titleResId);
    }

    @Override
    public void findViews() {
        mAliasEdit = (EditText)findViewById(R.id.nickname_et);
        mE164Edit = (EditText)findViewById(R.id.e164_et);
        mIpAddrEdit = (EditText)findViewById(R.id.ipAddr_et);
        
        mRightImageView = (ImageView)findViewById(R.id.titleBtnRightImage);
        
    }

    @Override
    public void initComponentValue() {
        
        mRightImageView.setVisibility(View.VISIBLE);
        
        // Key listeners limit what can be typed into the number and IP fields; the alias field
        // keeps its default input.
        mE164Edit.setKeyListener(new E164NumberKeyListener());
        mIpAddrEdit.setKeyListener(new IPNumberKeyListener());
        
        // Sets the button state once for the fields' initial contents, because the watchers added
        // later react only to changes.
        updateDoneEnabled();
    }
    
    @Override
    public void registerListeners() {
        super.registerListeners();
        
        mRightImageView.setOnClickListener(this);
        
        // All three watchers re-run updateDoneEnabled after each edit. The alias watcher cannot
        // change the outcome, since only the number and IP are checked.
        mAliasEdit.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                updateDoneEnabled();
            }
        });
        
        mE164Edit.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                updateDoneEnabled();
            }
        }); 
        
        mIpAddrEdit.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                updateDoneEnabled();
            }
        }); 
    }
    
    /*
     * 更新完成按钮状态
     */
    private void updateDoneEnabled() {
        String number = mE164Edit.getText().toString().trim();
        String ip = mIpAddrEdit.getText().toString().trim();
        if (TextUtils.isEmpty(number) && TextUtils.isEmpty(ip)) {
            mRightImageView.setEnabled(false);
        } else {
            mRightImageView.setEnabled(true);
        }
    }
    

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        
        int vId = v.getId();
        if (vId == R.id.titleBtnLeftImage) {
            onFinish();
        } else if (vId == R.id.titleBtnRightImage) {
            ContactH323 contact = createContact();
            // createContact returns null when both number and IP are empty; the screen then closes
            // without saving.
            if (contact == null) {
                finish();
                return;
            }
            
            ContactH323Dao dao =new ContactH323Dao();
            long id = dao.saveData(contact);
            // A non-positive id leaves mIsAddSuccessed false, which keeps the pull-back exit
            // animation in finish.
            if (id > 0) {
                mIsAddSuccessed = true;
            }
            
            // The details screen is opened with the new UUID and alias whether or not the save
            // returned a positive id. The type resolves to localcontact because createContact set
            // ordinal 0.
            ContactH323Manger.openDetailsDate(this, contact.getUuid(), contact.getAlias(), EmContactType.toContactType(contact.getType()));
            onFinish();
            // Refreshes the main contact list after the record is written, so the new entry
            // appears there.
            SlidingMenuManager.refreshMainContactsH323View(false, true);
        }
    }
    
    /*
     * 创建联系人
     */
    private ContactH323 createContact() {
        String name= "";
        String e164 = "";
        String ipAddr = "";
        
        if (mAliasEdit != null && mAliasEdit.getText() != null) {
            name = mAliasEdit.getText().toString();
        }
        if (mE164Edit != null && mE164Edit.getText() != null) {
            e164 = mE164Edit.getText().toString();
        }
        if (mIpAddrEdit != null && mIpAddrEdit.getText() != null) {
            ipAddr = mIpAddrEdit.getText().toString();
        }
        
        if (StringUtils.isNull(e164) && StringUtils.isNull(ipAddr)) {
            return null;
        }
        
        ContactH323 contact = new ContactH323();
        contact.setAlias(name);
        contact.setE164(e164);
        contact.setIpAddr(ipAddr);
        // The generated UUID identifies the record; it is the key the details screen later looks
        // up.
        contact.autoSetUUID();
        contact.setType(EmContactType.localcontact.ordinal());
        
        return contact;
    }
    
    /**
     * 退出
     */
    @Override
    public void finish() {
        super.finish();
        // This runs after super.finish(). The pull-back animation is applied only when nothing was
        // saved; after a successful add no transition override is made.
        if (!mIsAddSuccessed) {
            overridePendingTransition(R.anim.activity_pullup_back_in,R.anim.activity_pullup_back_out);
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
