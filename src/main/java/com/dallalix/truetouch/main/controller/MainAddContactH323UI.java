/*
 * Screen for adding a new H323 contact or editing an existing one, depending on whether a uuid
 * extra loads a contact. initComponentValue fills the title and fields, the text watchers keep
 * each hint and the save button in step with the input, and the save button either stores a new
 * local contact or updates the loaded one through ContactH323Dao. After a successful save it opens
 * the contact's details and closes this screen.
 */
package com.dallalix.truetouch.main.controller;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.contact.bean.ContactH323;
import com.dallalix.truetouch.contact.constant.EmContactType;
import com.dallalix.truetouch.contact.dao.ContactH323Dao;
import com.dallalix.truetouch.contact.manager.ContactH323Manger;
import com.dallalix.truetouch.sky.R;
import com.pc.app.view.ioc.IocView;
import com.pc.text.method.IPNumberKeyListener;
import com.pc.utils.StringUtils;
import com.pc.utils.toast.PcToastUtil;
import com.utils.ui.filter.editfilter.E164NumberKeyListener;

/**
 * 新增（编辑）H323联系人
 */
public class MainAddContactH323UI extends TTActivity {

    @IocView(id = R.id.iv_topbar_left)
    private ImageView mIvBack;//返回键
    @IocView(id = R.id.tv_topbar_center)
    private TextView mTvTile;//标题
    @IocView(id = R.id.et_name)
    private EditText mEtName;//名称
    @IocView(id = R.id.tv_name_hint)
    private TextView mTvNameHint;//名称的hint
    @IocView(id = R.id.et_ip)
    private EditText mEtIp;//IP地址
    @IocView(id = R.id.tv_ip_hint)
    private TextView mTvIpHint;//IP地址的hint
    @IocView(id = R.id.et_e164)
    private EditText mEtE164;//e164号码
    @IocView(id = R.id.tv_e164_hint)
    private TextView mTvE164Hint;//e164号码的hint
    @IocView(id = R.id.b_save)
    private Button mBtnSave;//保存新增

    private ContactH323 mContact;//要编辑的H323联系人

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skywalker_main_add_contact_h323_ui);
        // An absent or empty uuid extra leaves mContact null, which later code takes as add mode;
        // the lookup happens before onViewCreated() is called.
        String vUUID = getIntent().getStringExtra("uuid");
        //如果不是新增，就查询出需要编辑的H323联系人
        if (!TextUtils.isEmpty(vUUID)) {
        	mContact = new ContactH323Dao().queryByUUID(vUUID);
        }
        onViewCreated();
    }

	@Override
	public void findViews() {
	}

	@Override
	public void initComponentValue() {
        //设置e164号码输入控件的KeyListener
        mEtE164.setKeyListener(new E164NumberKeyListener());
        mEtIp.setKeyListener(new IPNumberKeyListener());
		if (null == mContact) {
			mTvTile.setText(R.string.skywalker_add_contact_title);
		} else {
			mTvTile.setText(R.string.skywalker_contact_edit_contact);

			// The name field is prefilled from getName(), while saving writes this field to the
			// alias.
			mEtName.setText(mContact.getName());
			mEtName.setSelection(mEtName.getText().length());
			// Each hint label is hidden only when its field got a non-empty value, so an empty
			// stored value keeps its hint visible.
			if (!TextUtils.isEmpty(mContact.getName())) {
				mTvNameHint.setVisibility(View.GONE);
			}

			mEtE164.setText(mContact.getE164());
			mEtE164.setSelection(mEtE164.getText().length());
			if (!TextUtils.isEmpty(mContact.getE164())) {
				mTvE164Hint.setVisibility(View.GONE);
			}

			mEtIp.setText(mContact.getIpAddr());
			mEtIp.setSelection(mEtIp.getText().length());
			if (!TextUtils.isEmpty(mContact.getIpAddr())) {
				mTvIpHint.setVisibility(View.GONE);
			}

		}
        // Sets the save button's state from the prefilled values, since an edited contact may
        // already have an E164 number or IP address.
        updateDoneEnabled();

	}

	@Override
	public void registerListeners() {
		super.registerListeners();
		mIvBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onFinish();
			}
		});
		mEtName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Shows the name hint only while the field is empty; editing the name also
				// rechecks the save button, although the name does not affect it.
				if (TextUtils.isEmpty(s.toString())) {
					mTvNameHint.setVisibility(View.VISIBLE);
				} else {
					mTvNameHint.setVisibility(View.GONE);
				}
                updateDoneEnabled();
			}
		});

		// The E164 and IP watchers work like the name watcher: an empty field shows its hint, and
		// every change rechecks the save button.
		mEtE164.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (TextUtils.isEmpty(s.toString())) {
					mTvE164Hint.setVisibility(View.VISIBLE);
				} else {
					mTvE164Hint.setVisibility(View.GONE);
				}
                updateDoneEnabled();
			}

		});

		mEtIp.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (TextUtils.isEmpty(s.toString())) {
					mTvIpHint.setVisibility(View.VISIBLE);
				} else {
					mTvIpHint.setVisibility(View.GONE);
				}
                updateDoneEnabled();
			}

		});
		mBtnSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null == mContact) {
					saveNewContact();
				} else {
					saveContact();
				}
			}
		});
	}

    /**
     * 保存编辑
     */
    private void saveContact() {
    	// When StringUtils.isNull holds for both E164 and IP, updateContact() changes nothing and
    	// returns false; a toast is shown and the screen stays open.
    	if (updateContact()) {
            ContactH323Manger.openDetailsDate(this, mContact.getUuid(), mContact.getAlias(),
                    EmContactType.toContactType(mContact.getType()));
            onFinish();
        } else {
            PcToastUtil.Instance().showCustomShortToast(R.string.skywalker_edit_contact_h323_empty);
        }
    }

    /**
     * 保存新增的联系人
     */
    private void saveNewContact() {
    	ContactH323 c = createContact();
    	// With no E164 number or IP address nothing is stored and the screen closes through
    	// finish() rather than onFinish().
    	if (null == c) {
    		finish();
    	} else {
            new ContactH323Dao().saveData(c);
            ContactH323Manger.openDetailsDate(this, c.getUuid(), c.getAlias(),
            		EmContactType.toContactType(c.getType()));
            onFinish();
    	}
    }



    /**
     * Enables saving when at least one of E164 and IP has text after trimming; for E164 "  " and
     * IP "" both trim to empty and the button is disabled. The name is not checked.
     */
    private void updateDoneEnabled() {
    	String e164 = mEtE164.getText().toString().trim();
    	String ip = mEtIp.getText().toString().trim();
    	if (TextUtils.isEmpty(e164) && TextUtils.isEmpty(ip)) {
    		mBtnSave.setEnabled (false);
    	} else {
    		mBtnSave.setEnabled (true);
    	}
	}	
    
    private ContactH323 createContact() {
        // Each field falls back to an empty string if its view or text is null; unlike
        // updateDoneEnabled(), the values are not trimmed.
        String pName = (null == mEtName || null == mEtName.getText()) ? "" : mEtName.getText().toString() ;
        String e164 = (null == mEtE164 || null == mEtE164.getText()) ? "" : mEtE164.getText().toString() ;
        String ip = (null == mEtIp || null == mEtIp.getText()) ? "" : mEtIp.getText().toString() ;
    	// Returns null when neither E164 nor IP has a value as StringUtils.isNull judges it, which
    	// saveNewContact() treats as nothing to save.
    	if (StringUtils.isNull(e164) && StringUtils.isNull(ip)) {
    		return null;
    	}
    	
    	ContactH323 c = new ContactH323();
        c.setAlias(pName);
        c.setE164(e164);
        c.setIpAddr(ip);
        // Every new contact gets a fresh UUID and is typed by the ordinal of
        // EmContactType.localcontact.
        c.autoSetUUID();
        c.setType(EmContactType.localcontact.ordinal());
        return c;
	}

    /**
     * Applies the form's name, E164 and IP to mContact and writes it through ContactH323Dao;
     * returns false without touching mContact when both E164 and IP are empty.
     */
    private boolean updateContact() {
        String pName = (null == mEtName || null == mEtName.getText()) ? "" : mEtName.getText().toString() ;
        String e164 = (null == mEtE164 || null == mEtE164.getText()) ? "" : mEtE164.getText().toString() ;
        String ip = (null == mEtIp || null == mEtIp.getText()) ? "" : mEtIp.getText().toString() ;
    	if (StringUtils.isNull(e164) && StringUtils.isNull(ip)) {
    		return false;
    	}
        mContact.setAlias(pName);
        mContact.setE164(e164);
        mContact.setIpAddr(ip);
        new ContactH323Dao().updateData(mContact);
        return true;
	}


}
