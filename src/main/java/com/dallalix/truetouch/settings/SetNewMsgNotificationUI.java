/*
 * Lets the user switch sound and vibration for new-message notifications. Both toggles are filled
 * from ConfigInformation when the screen is set up, and each toggle writes its new state back
 * immediately, with no separate save step.
 */
package com.dallalix.truetouch.settings;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.content.ConfigInformation;
import com.dallalix.truetouch.sky.R;
import com.pc.app.view.ioc.IocView;

public class SetNewMsgNotificationUI extends TTActivity {

    // widget
    @IocView(id = R.id.iv_topbar_left)
    private ImageView mIvBack;
    @IocView(id = R.id.tv_topbar_center)
    private TextView mTvTile;
    @IocView(id = R.id.tb_set_voice)
    private ToggleButton mTbSetVoice;
    @IocView(id = R.id.tb_set_shake)
    private ToggleButton mTbSetShake;

    /**
     * Created in initComponentValue and used by both toggle listeners, so it must exist before any
     * toggle change arrives.
     */
    private ConfigInformation configInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.skywalker_set_new_msg_notifications);

        onViewCreated();
    }

    @Override
    public void findViews()
    {

    }

    @Override
    public void initComponentValue() {

        // 标题名称
        mTvTile.setText(R.string.skywalker_general_new_msg);

        configInfo = new ConfigInformation();
        // Both reads pass true to ConfigInformation.
        mTbSetVoice.setChecked(configInfo.isVoiceNotify(true));
        mTbSetShake.setChecked(configInfo.isShakeNotify(true));
    }

    @Override
    public void registerListeners() {

        mIvBack.setOnClickListener(view-> {
            finish();
        });

        // Each flip is written at once, so leaving with back keeps the change.
        mTbSetVoice.setOnCheckedChangeListener((button,z)-> configInfo.putVoiceNotify(z));
        mTbSetShake.setOnCheckedChangeListener((button,z)-> configInfo.putShakeNotify(z));
    }
}
