/*
 * Shows the system settings page for the H323 configuration: a row that opens
 * SetPictureQualityH323UI and an audio precedence toggle. initComponentValue loads the toggle from
 * ConfigInformationH323, and the toggle's listener writes each change to that object and then the
 * same value to ConfigLibCtrl.
 */
package com.dallalix.truetouch.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dallalix.kdv.mt.mtapi.manager.ConfigLibCtrl;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.content.ConfigInformationH323;
import com.dallalix.truetouch.sky.R;
import com.pc.app.view.ioc.IocView;
import com.pc.utils.android.sys.ActivityUtils;

public class SetSystemH323UI extends TTActivity {

    @IocView(id = R.id.iv_topbar_left)
    private ImageView mIvBack;
    @IocView(id = R.id.tv_topbar_center)
    private TextView mTvTile;

    @IocView(id = R.id.tb_set_audio_precedence)
    private ToggleButton mTbSetAudioPrecedence;
    /**
     * Created in initComponentValue; the audio precedence listener writes through it, so it must
     * be set before the toggle changes.
     */
    private ConfigInformationH323 mConfigInformationH323;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skywalker_set_system_h323_activity);
        onViewCreated();
    }

    @Override
    public void findViews() {

    }

    @Override
    public void initComponentValue() {
        mTvTile.setText(R.string.skywalker_system_settings);
        mConfigInformationH323 = new ConfigInformationH323();
        // Passes true to isAudioPrecedence, and the toggle shows whatever value comes back.
        mTbSetAudioPrecedence.setChecked(mConfigInformationH323.isAudioPrecedence(true));;
    }

    @Override
    public void registerListeners() {
        super.registerListeners();
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Opens the H323 picture quality page rather than SetPictureQualityUI.
        findViewById(R.id.cl_set_picture_quality).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.openActivity(AppGlobal.currActivity(), SetPictureQualityH323UI.class);
            }
        });


        mTbSetAudioPrecedence.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stores first and then applies the value; with no pressed check, setChecked calls
                // made from code also reach ConfigLibCtrl.
                mConfigInformationH323.putAudioPrecedence(isChecked);
                ConfigLibCtrl.setAudioPrecedenceCfgCmd(isChecked);
            }
        });
    }

}
