/*
 * A banner shown only while LiveManager.isLiving() is true; tapping it reopens the live video
 * screen for LiveManager.mCurrVrsRoom. Setup runs from onFinishInflate, and callers can run
 * initComponent(false) again to show it without click handling.
 */
package com.dallalix.truetouch.vconf.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vrs.live.manager.LiveManager;

/**
 * 功能描述：返回视频直播<br>
 */
public class ReturnToVlive extends RelativeLayout implements View.OnClickListener {
	private TextView mTouch2LiveText;

	public ReturnToVlive(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ReturnToVlive(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ReturnToVlive(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initComponent();
	}

	public void initComponent(){
		initComponent(true);
	}

	public void initComponent(boolean registerListener){
		// Looked up before the live check, so refeshViewText works even while hidden.
		mTouch2LiveText =  (TextView)findViewById(R.id.touch2Live_text);
		if(!LiveManager.isLiving()){
			setVisibility(View.GONE);
			return;
		}
		setVisibility(View.VISIBLE);
		if(registerListener){
			setOnClickListener(this);
		}
		else{
			// With false, an earlier click listener is cleared.
			setOnClickListener(null);
		}
	}

	public void refeshViewText(){
		if(mTouch2LiveText == null){
			return;
		}
		mTouch2LiveText.setText(R.string.skywalker_conf_touch2live);
	}

	@Override
	public void onClick(View v) {
		if(v == null)
			return;
		// The current room is passed as it stands, even if no room is set.
		LiveManager.ReOpenLiveVideoUI(AppGlobal.getCurrActivity(), LiveManager.mCurrVrsRoom);
	}

}
