/*
 * Shows two toggles, for voice notice and shake notice of new messages, and writes each change
 * straight to ConfigInformation. The toggles are loaded from the stored values, and the activity
 * itself listens to both. There is therefore no save step, and the left title button simply
 * finishes.
 */
package com.dallalix.truetouch.settings;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ToggleButton;

import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.content.ConfigInformation;
import com.dallalix.truetouch.sky.R;
import com.pc.app.view.ioc.IocView;

/**
 * 功能说明 : 新消息通知界面
 *
 */
public class SettingsNewinfoNoticeUI extends TTActivity implements OnCheckedChangeListener {
	@IocView(id = R.id.voice_notifi_sbtn)
	private ToggleButton mVoiceNotifiSbtn;
	@IocView(id = R.id.shake_notifi_sbtn)
	private ToggleButton mShakeNotifiSbtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_newinfo_notice_layout);
		onViewCreated();
	}
	
	@Override
	protected void onViewCreated() {
		super.onViewCreated();
		initTileName(R.id.titleName, R.string.settings_newinfo_notice);
	}

	@Override
	public void initComponentValue() {
		// INVISIBLE hides the right title button but keeps its space in the title bar.
		findViewById(R.id.titleBtnRightImage).setVisibility(View.INVISIBLE);
		ConfigInformation conf = new ConfigInformation();
		mVoiceNotifiSbtn.setChecked(conf.isVoiceNotify(true));
		mShakeNotifiSbtn.setChecked(conf.isShakeNotify(true));
	}

	@Override
	public void registerListeners() {
		super.registerListeners();
		findViewById(R.id.titleBtnLeftImage).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mVoiceNotifiSbtn.setOnCheckedChangeListener(this);
		mShakeNotifiSbtn.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The two toggles are told apart by reference, and any other button is ignored. Each flip
		// is written at once through a new ConfigInformation, so nothing is lost when the screen
		// closes.
		if((buttonView != null)){
			ConfigInformation conf = new ConfigInformation();
			if(buttonView == mVoiceNotifiSbtn){
				conf.putVoiceNotify(isChecked);
			}
			else if(buttonView == mShakeNotifiSbtn){
				conf.putShakeNotify(isChecked);
			}
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	

	@Override
	public void findViews() {
		
	}
}
