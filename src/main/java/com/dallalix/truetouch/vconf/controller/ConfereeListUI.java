/*
 * Screen whose only content is a ParticipantFragment placed into a FrameLayout built in code. The
 * fragment's finish callback sets RESULT_OK and closes the screen.
 */
package com.dallalix.truetouch.vconf.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.dallalix.truetouch.app.TTActivity;

/**
 * 与会方列表界面: hosts {@link ParticipantFragment} (members, those not joined yet, applicants to
 * speak, chair actions); its finish button closes the screen.
 */
public class ConfereeListUI extends TTActivity {

    private FrameLayout mRootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootLayout = new FrameLayout(this);
        // The fragment transaction needs the container's id, so one is generated.
        mRootLayout.setId(View.generateViewId());
        setContentView(mRootLayout);
        onViewCreated();
    }

    @Override
    public void findViews() {
    }

    @Override
    public void initComponentValue() {
        ParticipantFragment fragment = new ParticipantFragment();
        fragment.setOnParticipantFragmentListener(() -> {
            setResult(RESULT_OK);
            finish();
        });
        // commit is asynchronous, so the fragment is added after this method returns.
        getSupportFragmentManager().beginTransaction().replace(mRootLayout.getId(), fragment).commit();
    }

    @Override
    public void registerListeners() {
    }
}
