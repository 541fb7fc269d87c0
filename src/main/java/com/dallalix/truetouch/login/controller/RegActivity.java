/*
 * Registration screen that only shows the text of its layout. Its one action is the top-bar back
 * image, which closes the screen through onFinish. findViews and initComponentValue are left
 * empty.
 */
package com.dallalix.truetouch.login.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.sky.R;
import com.pc.app.view.ioc.IocView;

/**
 * 注册界面：账号由平台管理员开通，此界面只说明注册方式
 */
public class RegActivity extends TTActivity {

    @IocView(id = R.id.iv_topbar_left)
    private ImageView mIvBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skywalker_reg_activity);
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
        // Keeps the base class's listener setup, then adds the back handler.
        super.registerListeners();
        // mIvBack is bound through @IocView from the layout set in onCreate.
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinish();
            }
        });
    }
}
