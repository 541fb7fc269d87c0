/*
 * Edits one server address and returns it to the starting activity as a result. An address passed
 * in the extras under CODE_KEY pre-fills the field and switches the title to modify mode. Without
 * one, the screen works as an add screen. A text watcher keeps the save button and the clear icon
 * in step with the field. Save returns the text under CODE_KEY with RESULT_OK, or RESULT_CANCELED
 * when the trimmed text counts as empty.
 */
package com.dallalix.truetouch.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.sky.R;
import com.pc.app.view.ioc.IocView;
import com.pc.utils.StringUtils;
import com.pc.utils.ime.ImeUtil;

/**
 * 
 * 功能说明 : 服务器地址编辑替换界面
 * 
 * 
 */
public class SettingsEditServerAddressUI extends TTActivity {
	
	

	private final static int SERVER_ADDR_LEN = 100; // 最大输入长度
	
	public final static String CODE_KEY = "address";
	private String mAddr; // 当前地址，编辑模式下传递进来，添加模式下传空
	@IocView(id = R.id.tv_topbar_center)
	private TextView mTvTitle;	
	@IocView(id = R.id.tv_topbar_left)
	private TextView mTvCancel;	
	@IocView(id = R.id.tv_topbar_right)
	private TextView mTvSave;	
	@IocView(id = R.id.et_content)
	private EditText mEtAddr;
	@IocView(id = R.id.iv_clean)
	private ImageView mIvClean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.skywalker_common_edit_activity);
		// Extras are read before onViewCreated so that mAddr is already set for the setup that
		// follows.
		initExtras();
		onViewCreated();
	}
	
	@Override
	public void initExtras() {
		super.initExtras();
		Bundle extra = getExtra();
		if (extra == null) {
			return;
		}
		// If the bundle exists but lacks the key, getString falls back to "", so mAddr stays null
		// only when there is no bundle at all; TextUtils.isEmpty treats both null and "" as empty.
		mAddr	=	extra.getString(CODE_KEY, "");
	}

	@Override
	public void initComponentValue() {	
		mTvTitle.setText(TextUtils.isEmpty(mAddr)?R.string.skywalker_server_addr_add:R.string.skywalker_server_addr_modify);
		mTvCancel.setText(R.string.truetouch_libs_cancel);		
		mTvSave.setText(R.string.truetouch_libs_save);	
		// Save starts disabled even in modify mode; only the text watcher turns it on, once the
		// field holds at least one character.
		mTvSave.setEnabled(false);
		mEtAddr.setHint(R.string.skywalker_server_addr_hint);
		mEtAddr.setInputType(InputType.TYPE_CLASS_TEXT);
		// Text typed or pasted past 100 characters is cut off by this filter.
		mEtAddr.setFilters(new InputFilter[]{new InputFilter.LengthFilter(SERVER_ADDR_LEN)});
		if (!TextUtils.isEmpty(mAddr)) {
			mEtAddr.setText(mAddr);
			mEtAddr.setSelection(mAddr.length());
		}
			
		// INVISIBLE rather than GONE keeps the clear icon's space, so the field does not shift
		// when the icon appears.
		mIvClean.setVisibility(TextUtils.isEmpty(mAddr) ? View.INVISIBLE : View.VISIBLE);
	}
	
	@Override
	protected void onPostResume() {
		super.onPostResume();
		mEtAddr.requestFocus();
		ImeUtil.showIme(mEtAddr,200);
	}

	@Override
	public void findViews() {
		
	}
	
	@Override
	public void registerListeners() {
		mTvCancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish(true);
			}
		});
		
		mTvSave.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The watcher checks the untrimmed length, so whitespace alone such as "   "
				// enables save; such input then returns RESULT_CANCELED here if StringUtils.isNull
				// accepts the trimmed value.
				String input = StringUtils.trim(mEtAddr.getText().toString());	
				if (StringUtils.isNull(input)) {
					// 地址为空：返回取消
					setResult(RESULT_CANCELED);
				} else {
					Intent intent = new Intent();

					// 接收方：通过CODE_KEY获取
					intent.putExtra(SettingsEditServerAddressUI.CODE_KEY, input);

					setResult(RESULT_OK, intent);
				}
				
				// 结束当前界面
				finish(true);
			}
		});
		
		// 文本框变动监听器
		mEtAddr.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				mIvClean.setVisibility(s.length()>0?View.VISIBLE:View.INVISIBLE);
				mTvSave.setEnabled(s.length()>0);
			}
		});
		
		mIvClean.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clearing the text fires afterTextChanged, which hides this icon and disables
				// save again.
				mEtAddr.setText("");
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		// Hides the keyboard before the default back handling closes the screen without setting a
		// result.
		ImeUtil.hideIme(mEtAddr);
		super.onBackPressed();
	}
	
	
	
	
}
