/*
 * An activity whose view lookup and value setup do nothing, and whose listener setup only defers
 * to the base class.
 */
package com.dallalix.truetouch.settings;

import com.dallalix.truetouch.app.TTActivity;

public class SettingsBrowseMode extends TTActivity  {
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
}
