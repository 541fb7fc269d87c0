/*
 * Edits the personal meeting room template. Toggles and field edits work on a JSON round-trip
 * duplicate of PersonalConfManager.sTemplate, and Save sends that duplicate to modifyTemplate.
 * With no cached template, onCreate asks the manager to query one and Save stays disabled. The
 * manager calls updatePersonalUI on this listener, which reloads the form on the UI thread. The
 * listener is added in onCreate and removed in onDestroy.
 */
package com.dallalix.truetouch.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dallalix.kdv.mt.mtapi.constant.EmMeetingSafeType;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.settings.model.TMTPersonalTemplate;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.constant.EmMtDualMode;
import com.dallalix.truetouch.vconf.manager.PersonalConfManager;
import com.pc.app.view.ioc.IocView;

/**
 * 个人会议室设置：名称、密码、会议类型、双流权限、入会静音；保存时修改个人会议模板，
 * 结果由PersonalConfManager.modifyResult处理(成功时关闭本界面)
 */
public class PersonalConfSetActivity extends TTActivity implements PersonalConfManager.IPersonalListener {

	@IocView(id = R.id.iv_topbar_left)
	private ImageView mIvBack;
	@IocView(id = R.id.tv_topbar_center)
	private TextView mTvTitle;
	@IocView(id = R.id.tv_topbar_right)
	private TextView mTvSave;
	@IocView(id = R.id.et_personal_conf_name)
	private EditText mEtName;
	@IocView(id = R.id.et_personal_conf_pwd)
	private EditText mEtPwd;
	@IocView(id = R.id.tv_personal_conf_e164)
	private TextView mTvE164;
	@IocView(id = R.id.tv_personal_conf_type)
	private TextView mTvType;
	@IocView(id = R.id.tv_personal_conf_dual)
	private TextView mTvDual;
	@IocView(id = R.id.tb_personal_conf_mute)
	private ToggleButton mTbMute;

	/** 编辑中的模板(PersonalConfManager.sTemplate的副本) */
	private TMTPersonalTemplate mTemplate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.skywalker_personal_conf_set);
		onViewCreated();
		// The listener is registered before the query, so the reply cannot arrive unheard.
		PersonalConfManager.addListener(this);
		if (PersonalConfManager.sTemplate == null) {
			PersonalConfManager.queryTemplate();
		}
	}

	@Override
	protected void onDestroy() {
		PersonalConfManager.removeListener(this);
		super.onDestroy();
	}

	@Override
	public void findViews() {
	}

	@Override
	public void initComponentValue() {
		mTvTitle.setText(R.string.personal_conf_settings);
		mTvSave.setText(R.string.truetouch_libs_save);
		showTemplate();
	}

	private void showTemplate() {
		TMTPersonalTemplate template = PersonalConfManager.sTemplate;
		// The JSON round trip gives a separate object, so toggling type or dual mode doesn't
		// change the shared template before Save.
		mTemplate = template == null ? null : new TMTPersonalTemplate().fromJson(template.toJson());
		// Save is disabled while no template is loaded. Each click handler also checks for null,
		// because a later reload can set mTemplate back to null.
		mTvSave.setEnabled(mTemplate != null);
		if (mTemplate == null) {
			return;
		}
		// Each reload overwrites every form field, so unsaved edits are lost when the manager
		// calls updatePersonalUI.
		mEtName.setText(mTemplate.achName);
		mEtPwd.setText(mTemplate.achPassword);
		mTvE164.setText(mTemplate.achConfE164);
		mTbMute.setChecked(mTemplate.bInitmute);
		mTvType.setText(mTemplate.getMeetingType());
		mTvDual.setText(mTemplate.getDualMode());
	}

	@Override
	public void registerListeners() {
		mIvBack.setOnClickListener(v -> finish());
		// 会议类型在公开与rtc(SFU)之间切换
		mTvType.setOnClickListener(v -> {
			if (mTemplate == null) return;
			// Any type other than Public becomes Public; only Public becomes Sfu.
			boolean isPublic = mTemplate.emMeetingtype == EmMeetingSafeType.emRestMeetingType_Public;
			mTemplate.setMeetingType(isPublic ? EmMeetingSafeType.emRestMeetingType_Sfu.ordinal()
					: EmMeetingSafeType.emRestMeetingType_Public.ordinal());
			mTvType.setText(mTemplate.getMeetingType());
		});
		// 双流权限在仅发言人与任意人之间切换
		mTvDual.setOnClickListener(v -> {
			if (mTemplate == null) return;
			// Any mode other than Speaker becomes Speaker; only Speaker becomes Everyone.
			boolean isSpeaker = mTemplate.emDualmode == EmMtDualMode.emMt_Dual_Mode_Speaker;
			mTemplate.setDualMode(isSpeaker ? EmMtDualMode.emMt_Dual_Mode_Everyone.ordinal()
					: EmMtDualMode.emMt_Dual_Mode_Speaker.ordinal());
			mTvDual.setText(mTemplate.getDualMode());
		});
		mTvSave.setOnClickListener(v -> {
			if (mTemplate == null) return;
			// The name is trimmed but the password is kept as typed, so its spaces count. Nothing
			// is validated here, so an empty name is sent as is.
			mTemplate.achName = mEtName.getText().toString().trim();
			mTemplate.achPassword = mEtPwd.getText().toString();
			mTemplate.bInitmute = mTbMute.isChecked();
			PersonalConfManager.modifyTemplate(mTemplate);
		});
	}

	@Override
	public void updatePersonalUI() {
		// The reload is posted to the UI thread because it touches views and the manager's calling
		// thread is not assumed.
		runOnUiThread(this::showTemplate);
	}
}
