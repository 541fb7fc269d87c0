/*
 * Shows a read-only profile for the H323 account: the alias and e164 come from
 * ClientAccountInformationH323, and the device IP comes from NetWorkUtils. The back arrow closes
 * the screen, and the name row opens MyProfileAliasH323UI.
 */
package com.dallalix.truetouch.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.contact.controller.MyProfileAliasH323UI;
import com.dallalix.truetouch.content.ClientAccountInformationH323;
import com.dallalix.truetouch.sky.R;
import com.pc.app.view.ioc.IocView;
import com.pc.utils.StringUtils;
import com.pc.utils.network.NetWorkUtils;

public class SetMyProfileH323UI extends TTActivity {

    @IocView(id = R.id.iv_topbar_left)
    private ImageView mIvBack;
    @IocView(id = R.id.tv_topbar_center)
    private TextView mTvTile;
    @IocView(id = R.id.tv_name)
    private TextView mTvName;
    @IocView(id = R.id.tv_e164)
    private TextView mTvE164;
    @IocView(id = R.id.tv_ip)
    private TextView mTvIp;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.skywalker_set_myprofile_h323_activity);
        onViewCreated();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the details on every resume, so a name changed on the alias screen appears on
        // return.
        showDetails();
    }

    @Override
    public void findViews() {

    }

    @Override
    public void initComponentValue() {
        mTvTile.setText(R.string.skywalker_profile);
    }

    @Override
    public void registerListeners() {
        super.registerListeners();
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.cl_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the alias editor; its result is picked up by showDetails in onResume
                // rather than through a callback here.
                openActivity(MyProfileAliasH323UI.class);
            }
        });
    }

    private void showDetails() {
        ClientAccountInformationH323 instance = new ClientAccountInformationH323();
        // A fresh ClientAccountInformationH323 is read each time, with an empty string passed to
        // both lookups.
        String alias = instance.getAlias("");
        String e164 = instance.getAccount("");
        String ip = NetWorkUtils.getIpAddr(getApplicationContext(), true);
        mTvName.setText(alias);

        // A null or empty IP or e164 shows the "nothing" string instead; the alias is set as
        // returned, with no such fallback.
        if (!StringUtils.isNull(ip)) {
            mTvIp.setText(ip);
        } else {
            mTvIp.setText(R.string.nothing);
        }
        if (!StringUtils.isNull(e164)) {
            mTvE164.setText(e164);
        } else {
            mTvE164.setText(R.string.nothing);
        }
    }
}
