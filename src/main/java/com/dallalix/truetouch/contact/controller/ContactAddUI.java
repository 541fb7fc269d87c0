/*
 * Activity whose view hooks add nothing beyond the base listener registration, and whose onFinish
 * simply calls finish.
 */
package com.dallalix.truetouch.contact.controller;

import com.dallalix.truetouch.app.TTActivity;

public class ContactAddUI extends TTActivity {
    
    @Override
    public void findViews() {
        
    }

    @Override
    public void initComponentValue() {
        
    }

    @Override
    public void registerListeners() {
        super.registerListeners();
        
    }
    
    @Override
    public void onFinish() {
        finish();
    }
}
