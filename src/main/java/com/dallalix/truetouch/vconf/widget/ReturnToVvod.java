/*
 * A bar that shows itself only while VodManager.isVoding() returns true and, when tapped, calls
 * VodManager.ReOpenVodVideoUI with the current activity and VodManager.mTVodPrgBaseInfo.
 * Visibility is decided when the view is inflated and again each time a caller runs initComponent;
 * nothing here watches for later state changes.
 */
package com.dallalix.truetouch.vconf.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vrs.vod.manager.VodManager;

/**
 * 点播进行中时显示，点击后重新打开点播界面
 */
public class ReturnToVvod extends RelativeLayout implements View.OnClickListener {

    private TextView mTouch2VodText;

    public ReturnToVvod(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ReturnToVvod(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReturnToVvod(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the children exist, so findViewById can find the text view and the visibility
        // matches the state at inflate time.
        initComponent();
    }

    public void initComponent() {
        initComponent(true);
    }

    public void initComponent(boolean registerListener) {
        mTouch2VodText = (TextView) findViewById(R.id.touch2Vod_text);

        // When hidden, any click listener set earlier stays in place, but a GONE view cannot be
        // tapped.
        if (!VodManager.isVoding()) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            // With registerListener false the listener is cleared, so the bar stays visible but
            // does nothing when tapped.
            if (registerListener)
                setOnClickListener(ReturnToVvod.this);
            else
                setOnClickListener(null);
        }
    }

    public void refeshViewText() {
        // Stays null until initComponent has run, for example if this is called before inflation
        // finishes.
        if (mTouch2VodText == null) return;


        mTouch2VodText.setText(R.string.skywalker_conf_touch2vod);
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        VodManager.ReOpenVodVideoUI(AppGlobal.getCurrActivity(), VodManager.mTVodPrgBaseInfo);
    }

}
