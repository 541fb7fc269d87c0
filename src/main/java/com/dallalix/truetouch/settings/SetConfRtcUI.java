/*
 * Lets the user set three conference defaults: microphone on, camera on, and a reminder before
 * joining. Each value is stored through ConfigInformation. initComponentValue loads the toggles,
 * passing true as the default for each. All three toggles share onCheckedChanged, which writes
 * every change back at once.
 */
package com.dallalix.truetouch.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.content.ConfigInformation;
import com.dallalix.truetouch.sky.R;
import com.pc.app.view.ioc.IocView;

public class SetConfRtcUI extends TTActivity implements CompoundButton.OnCheckedChangeListener {
    @IocView(id = R.id.tv_topbar_center)
    private TextView mTvTile;
    @IocView(id = R.id.iv_topbar_left)
    private ImageView mIvBack;
    @IocView(id = R.id.tb_set_microphone)
    private ToggleButton mTbSetMicrophone;
    @IocView(id = R.id.tb_set_camera)
    private ToggleButton mTbSetCamera;
    @IocView(id = R.id.tb_set_notice)
    private ToggleButton mTbSetNotice;

    /**
     * Created in initComponentValue; onCheckedChanged relies on it being set before any toggle
     * changes.
     */
    private ConfigInformation mConfigInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skywalker_set_conf_rtc_activity);
        onViewCreated();
    }

    @Override
    public void findViews() {
        //...ioc
    }

    @Override
    public void initComponentValue() {
        mTvTile.setText(R.string.skywalker_conf_setting_rtc);

        mConfigInfo = new ConfigInformation();
        mTbSetMicrophone.setChecked(mConfigInfo.getMic(true));
        mTbSetCamera.setChecked(mConfigInfo.getCam(true));
        mTbSetNotice.setChecked(mConfigInfo.getRemindBefJoinConf(true));
    }

    @Override
    public void registerListeners() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTbSetMicrophone.setOnCheckedChangeListener(this::onCheckedChanged);
        mTbSetCamera.setOnCheckedChangeListener(this::onCheckedChanged);
        mTbSetNotice.setOnCheckedChangeListener(this::onCheckedChanged);
    }

    /**
     * The changed button is matched by identity against the three toggle fields. A null button, or
     * one that is not among them, writes nothing.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (null == buttonView) {
            return;
        }
        if (buttonView == mTbSetMicrophone) {
            mConfigInfo.putMic(isChecked);
        } else if (buttonView == mTbSetCamera) {
            mConfigInfo.putCam(isChecked);
        } else if (buttonView == mTbSetNotice) {
            mConfigInfo.putRemindBefJoinConf(isChecked);
        }
    }

}
