/*
 * Edits a meeting subject and returns it to the caller. Text passed in under "Subject" is
 * prefilled. A TextWatcher shows the clear icon and enables the OK button only while the trimmed
 * text is non-empty. OK returns the trimmed text under "Subject" with RESULT_OK, unless it
 * contains emoji; back returns RESULT_CANCELED. finish is overridden so the screen closes with the
 * pull-up animation.
 */
package com.dallalix.truetouch.meeting.controller;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dallalix.truetouch.sky.R;
import com.pc.app.view.ioc.IocView;
import com.pc.utils.StringUtils;
import com.pc.utils.ValidateUtils;
import com.pc.utils.toast.PcToastUtil;

/**
 * <p>文件描述：<p>会议主题设置
 */
public class MeetingSubjectEditUI extends AbsMeetingActivity {

	@IocView(id = R.id.subject_edit) private EditText mSubjectEdit;
	@IocView(id = R.id.subject_clean_img) private ImageView mCleanImg;
	private View mOkImg;
	private boolean isVisibleCleanImg; //"X"删除按钮是否可见
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meeting_edit_subjec_layout);
		onViewCreated(false, 0, R.string.meeting_topic);
	}
	
	
	@Override
	protected void onViewCreated(boolean isTopLeftLayoutOnBack, int titleTextViewResId, int titleResId) {
		initExtras();
		
		super.onViewCreated(isTopLeftLayoutOnBack, titleTextViewResId, titleResId);
		
	}
	
	@Override
	public void initExtras() {
		super.initExtras();
		Bundle extra = getExtra();
		if(extra == null){
			return;
		}
		String subject = extra.getString("Subject", "");
		// An empty subject, or an edit field not yet bound, skips the prefill and leaves the clear
		// icon as it was.
		if (StringUtils.isNull(subject)||mSubjectEdit == null) {
			return;
		}
		mSubjectEdit.setText(subject);
		// Puts the cursor after the prefilled text.
		mSubjectEdit.setSelection(mSubjectEdit.getText().length());
		visibleCleanImg(true);
	}
	
	@Override
	public void findViews() {
		mOkImg = findViewById(R.id.titleBtnRightImage);
	}
	
	@Override
	public void initComponentValue() {
		((ImageView)findViewById(R.id.titleBtnLeftImage)).setImageResource(R.drawable.btn_back_selector);
	}

	/**
	 * <p>描述：修改"X"删除按钮可见性<p>
	 * @param isVisible
	 */
	private void visibleCleanImg(boolean isVisible){
		// Returns early when nothing changes. Since the flag starts false, a call with false made
		// before any call with true leaves the icon as the layout set it.
		if (isVisible == this.isVisibleCleanImg) {
			return;
		}
		this.isVisibleCleanImg = isVisible;
		if(isVisible){
			mCleanImg.setVisibility(View.VISIBLE);
		}else{
			mCleanImg.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void registerListeners() {
		super.registerListeners();
		findViewById(R.id.titleBtnLeftImage).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				onFinish();
			}
		});

		mCleanImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the text fires the watcher, which hides this icon and disables OK.
				mSubjectEdit.setText("");
			}
		});

		mOkImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null Editable is read as an empty string, so the emoji check and trim below
				// never see null.
				String s = ((mSubjectEdit.getText() != null) ? mSubjectEdit.getText().toString() : "");
				if (ValidateUtils.containsEmoji(s)) {
					PcToastUtil.Instance().showCustomShortToast(R.string.emoji_error);
					return;
				}

				Intent data = new Intent();
				// Surrounding blanks are dropped; for example, "  Weekly  " is returned as
				// "Weekly".
				data.putExtra("Subject",s.trim());
				setResult(RESULT_OK, data);
				onFinish();
			}
		});

		mSubjectEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Whitespace-only text such as "   " counts as empty, so a blank subject cannot be
				// confirmed.
				if (TextUtils.isEmpty(s) || TextUtils.isEmpty(s.toString().trim())) {
					visibleCleanImg(false);
					mOkImg.setEnabled(false);
				} else {
					visibleCleanImg(true);
					mOkImg.setEnabled(true);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
	
	@Override
	public void finish() {
		super.finish();
		// The animation is set right after super.finish(), so it applies to this closing
		// transition.
		overridePendingTransition(R.anim.activity_pullup_back_in, R.anim.activity_pullup_back_out);
	}
	
	

}
