/*
 * Read-only view of one H323 contact, identified by the uuid passed in the launch extras. On every
 * onPostResume it reloads the record from ContactH323Dao. It then shows the alias, E.164 number
 * and IP address, using the nothing string for an empty number or IP. The edit icon opens
 * MainAddContactH323UI with the same uuid. Because of the reload, changes saved there appear when
 * this screen resumes. The back icon just finishes the activity.
 */
package com.dallalix.truetouch.contact.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.contact.bean.ContactH323;
import com.dallalix.truetouch.contact.constant.EmContactType;
import com.dallalix.truetouch.contact.dao.ContactH323Dao;
import com.dallalix.truetouch.main.controller.MainAddContactH323UI;
import com.dallalix.truetouch.sky.R;
import com.pc.app.view.ioc.IocView;
import com.pc.utils.StringUtils;
import com.pc.utils.android.sys.ActivityUtils;

public class ContactDetailsH323UI extends TTActivity {
    
    @IocView(id = R.id.iv_topbar_left)
    private ImageView mIvBack;
    @IocView(id = R.id.iv_topbar_right)
    private ImageView mIvEdit;
    @IocView(id = R.id.tv_topbar_center)
    private TextView mTvTile;
    
    
    private String uuid;
    private EmContactType mType;
    private String alias;
    private ContactH323 mContact;
    private TextView mNickText;
    private TextView mE164Text;
    private TextView mIpAddr;

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skywalker_contact_details_layout_h323);
        onViewCreated(true, 0, com.dallalix.truetouch.sky.R.string.profile_deltail);
    }

    @Override
    protected void onViewCreated(boolean isTopLeftLayoutOnBack,
            int titleTextViewResId, int titleResId) {
        
        // Extras are read before delegating to the base setup, so uuid and alias are already set
        // when it runs.
        initExtras();
        super.onViewCreated(isTopLeftLayoutOnBack, titleTextViewResId, titleResId);
    }

    @Override
    public void initExtras() {
        super.initExtras();
        
        Bundle extras = getExtra();
        if (extras != null) {
            // uuid defaults to an empty string. username has no default and stays null if absent.
            // The type is read as a serialized EmContactType.
            uuid      = extras.getString("uuid", "");
            alias     = extras.getString("username");
            mType     = (EmContactType)extras.getSerializable("type");
        }
    }
    
   
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Details are reloaded from storage on each resume, not just once at creation.
        showDetails();
    }

    @Override
    public void findViews() {
        mNickText = (TextView)findViewById(R.id.tv_name);
        mE164Text = (TextView)findViewById(R.id.tv_e164);
        mIpAddr   = (TextView)findViewById(R.id.tv_ip);
        
    }

    @Override
    public void initComponentValue() {
        
        mTvTile.setText(R.string.skywalker_profile_deltail);
        mIvEdit.setImageResource(R.drawable.skywalker_edit_selector);
        mIvEdit.setVisibility(View.VISIBLE);
    }

    @Override
    public void registerListeners() {
        super.registerListeners();
        
        mIvBack.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                ContactDetailsH323UI.this.finish();
            }
        });
        mIvEdit.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // mContact stays null until showDetails finds a record, so for an unknown uuid the
                // edit icon does nothing.
                if (mContact == null) {
                    return;
                }
                Intent intent = new Intent(AppGlobal.currActivity(), MainAddContactH323UI.class);
                // Only the uuid is passed; the edit screen loads the rest itself.
                intent.putExtra("uuid", mContact.getUuid());
                ActivityUtils.openActivity(AppGlobal.currActivity(), intent);
            }
        });
        
    }
    
    
    private void showDetails() {    
        String e164 = "";
        String ipAddr = "";
        String nothing = getString(R.string.nothing);
        
        // If no record matches, alias keeps the value from the extras, and the number and IP
        // fields both show the nothing string.
        mContact = new ContactH323Dao().queryByUUID(uuid);
        if (mContact != null) {
            alias = mContact.getAlias();
            e164 = mContact.getE164();
            ipAddr = mContact.getIpAddr();
        }
        
        // For example, a contact with an IP but no number shows the nothing string in the number
        // field and the IP in the other.
        if (StringUtils.isNull(e164)) {
            e164 = nothing;
        }
        if (StringUtils.isNull(ipAddr)) {
            ipAddr = nothing;
        }
        
        mNickText.setText(alias);
        mE164Text.setText(e164);
        mIpAddr.setText(ipAddr);
    }
    
    private void checkVisibilityCallBotton() {
        View callBtn = findViewById(R.id.callBtn);
        if (callBtn == null) {
            return;
        }
        
        String e164 = "";
        String ipAddr = "";
        if (mContact != null) {
            e164 = mContact.getE164();
            ipAddr = mContact.getIpAddr();
        }
        
        String nothing = getString(R.string.nothing);
        if ((StringUtils.isNull(e164) || StringUtils.equals(e164, nothing)) && 
                (StringUtils.isNull(ipAddr) || StringUtils.equals(ipAddr, nothing))) {
            callBtn.setVisibility(View.GONE);
        } else {
            callBtn.setVisibility(View.VISIBLE);
        }
    }
}
