/*
 * Shows the system settings page with port reuse and dynamic up/down toggles, a picture quality
 * row and a video receive mode row. The activity listens to both toggles. Port reuse is stored in
 * ConfigInformation and applied to ConfigLibCtrl, while dynamic up/down is read from and written
 * to ConfigLibCtrl only. The receive mode row opens SetVideoRecvModeUI for result, and any
 * non-cancelled return carrying that request code redraws the label by reading ConfigLibCtrl
 * again.
 */
package com.dallalix.truetouch.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dallalix.kdv.mt.mtapi.manager.ConfigLibCtrl;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.content.ConfigInformation;
import com.dallalix.truetouch.sky.R;
import com.pc.app.view.ioc.IocView;
import com.pc.utils.android.sys.ActivityUtils;

public class SetSystemUI extends TTActivity implements CompoundButton.OnCheckedChangeListener {

    @IocView(id = R.id.iv_topbar_left)
    private ImageView mIvBack;
    @IocView(id = R.id.tv_topbar_center)
    private TextView mTvTile;

    @IocView(id = R.id.tb_set_port_reuse)
    private ToggleButton mTbSetPortReuse; // 端口复用
    @IocView(id = R.id.tb_set_dynamic_up_down)
    private ToggleButton mTbSetDynamicUpDown;

    @IocView(id = R.id.tv_set_preference_speed)
    private TextView mTvSetPreferenceSpeed;

    private ConfigInformation mConfigInformation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skywalker_set_system_activity);
        onViewCreated();
    }

    @Override
    public void findViews() {

    }

    @Override
    public void initComponentValue() {
        mTvTile.setText(R.string.skywalker_system_settings);
        mConfigInformation = new ConfigInformation();
        // Port reuse reads the stored flag with false passed in, while the dynamic toggle reads
        // getBewEnable because it has no local copy.
        mTbSetPortReuse.setChecked(mConfigInformation.isPortReuse(false));
        mTbSetDynamicUpDown.setChecked(ConfigLibCtrl.getBewEnable());
        setRecvMod();
    }

    /**
     * Uses the value from getVidEncQcModeCfg directly as an index into skywalker_video_recv_mode,
     * so that value must lie within the array; for example, 1 shows the second label.
     */
    private void setRecvMod(){

        int configVidEncQcModeCfg = ConfigLibCtrl.getVidEncQcModeCfg();
        String [] items = getResources().getStringArray(R.array.skywalker_video_recv_mode);
        mTvSetPreferenceSpeed.setText(items[configVidEncQcModeCfg]);
    }

    @Override
    public void registerListeners() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTbSetPortReuse.setOnCheckedChangeListener(this); // 端口复用
        findViewById(R.id.cl_set_picture_quality).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.openActivity(AppGlobal.currActivity(), SetPictureQualityUI.class);
            }
        });

        mTbSetDynamicUpDown.setOnCheckedChangeListener(this);

        findViewById(R.id.cl_set_preference_speed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isFastClick()){
                    return;
                }
                // Starts the picker with videoRecvRequstCode so that onActivityResult can
                // recognise its return; taps caught by isFastClick are ignored, which prevents
                // duplicate launches.
                ActivityUtils.openActivity(AppGlobal.currActivity(), SetVideoRecvModeUI.class, videoRecvRequstCode);
            }
        });

    }

    /**
     * Request code shared by the receive mode click listener and onActivityResult.
     */
    final int videoRecvRequstCode = 0x11;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled result leaves the label unchanged; any other result code with the matching
        // request code triggers a re-read.
        if(resultCode == Activity.RESULT_CANCELED){
            return;
        }

        if(requestCode == videoRecvRequstCode){
           // The returned Intent is not read; the new mode is taken from ConfigLibCtrl instead.
           setRecvMod();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(buttonView == null){
            return;
        }



        if(buttonView == mTbSetPortReuse){ // 端口复用
            mConfigInformation.putPortReuse(isChecked);
            ConfigLibCtrl.setTRtpSamePortCfgCmd(isChecked);
        }else if(buttonView == mTbSetDynamicUpDown){
            // Dynamic up/down has no ConfigInformation copy, so only ConfigLibCtrl is updated.
            ConfigLibCtrl.setBewEnable(isChecked);
        }
    }
}
