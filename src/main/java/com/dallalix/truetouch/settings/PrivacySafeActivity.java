/*
 * Privacy screen with two taps: the back arrow calls onFinish, and the privacy policy text opens
 * the address in the policy_url string resource through ActivityUtils.openActivity. The two view
 * fields carry layout ids in their IocView annotations, and registerListeners uses both fields, so
 * they must be filled before it runs.
 */
package com.dallalix.truetouch.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.sky.R;
import com.pc.app.view.ioc.IocView;
import com.pc.utils.android.sys.ActivityUtils;

/**
 * 隐私管理：查看隐私政策
 */
public class PrivacySafeActivity extends TTActivity {

    @IocView(id = R.id.iv_topbar_left)
    private ImageView mIvBack;

    @IocView(id = R.id.tv_privacy_policy_view)
    private TextView mTvPrivacyPolicy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skywalker_privacy_safe_activity);
        onViewCreated();
    }

    @Override
    public void findViews() {
    }

    @Override
    public void initComponentValue() {
    }

    @Override
    public void registerListeners() {
        // Keeps whatever listeners the base class registers before adding the two for this screen.
        super.registerListeners();
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinish();
            }
        });
        mTvPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.openActivity(PrivacySafeActivity.this, getString(R.string.policy_url));
            }
        });
    }
}
