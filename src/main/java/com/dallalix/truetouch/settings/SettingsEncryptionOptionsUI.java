/*
 * Lets the user pick an encryption mode from a single-choice list and reports the choice back to
 * the caller. The starting index arrives under ENCRYPTION_INDEX and seeds the adapter's selection.
 * Taps move that selection only while VConferenceManager.isCSVConf() is false. On leaving by the
 * back key or the back icon, backOper compares the adapter's selection with the starting index. It
 * sets RESULT_OK with the new index only when the two differ.
 */
package com.dallalix.truetouch.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.pc.app.view.ioc.IocView;
import com.pc.ui.listview.x.SingleListView;

/**
 * 
 * 功能说明 : 加密方式界面
 * 
 */
public class SettingsEncryptionOptionsUI extends TTActivity {
	
	
	/**
	 * 加密方式
	 */
	@IocView(id = R.id.tv_topbar_center)
	private TextView mTvTitle;
	@IocView(id = R.id.iv_topbar_left)
	private ImageView mIvBack;
	@IocView(id = R.id.sListView)
	private SingleListView mListView;

	private final int RESULT_ENCRYPTION_OPTION = 0x6B;
	public static final String ENCRYPTION_INDEX = "encryption_index";
	private int mEncryptionIndex = 0;                   // 当前选中加密方式，由启动方传入
	private EncryptionOptionsAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_encryption_options);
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
		// A missing key or a missing bundle leaves the index at 0, the first row.
		mEncryptionIndex = extra.getInt(ENCRYPTION_INDEX, 0);
	}
	
	@Override
	protected void onViewCreated() {
		super.onViewCreated();
	}

	@Override
	public void findViews() {
		
	}
	
	@Override
	public void onBackPressed() {
		// 用于返回上一个界面的加密方式值判断，如果不同，则set result是-1 通知上一界面更新加密方式
		backOper();
		// backOper must run before super, because a result set after the activity finishes is not
		// delivered.
		super.onBackPressed();
	}
	
	private void backOper() {
		// Relies on the mAdapter created in initComponentValue.
		int currentSelection = mAdapter.getSelectedPostion();
		// If the selection is unchanged, no result is set and the caller sees RESULT_CANCELED.
		if (mEncryptionIndex!=currentSelection) {
			Intent intent = new Intent();
			intent.putExtra(ENCRYPTION_INDEX, currentSelection);
			setResult(RESULT_OK, intent);
		} 
	}
	
	@Override
	public void registerListeners() {
		super.registerListeners();
		mIvBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				backOper();
				finish();
			}
		});
		
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The id equals the row position because getItemId returns the position; when
				// isCSVConf() is true the tap is ignored and the passed-in choice stays.
				if (mAdapter!=null && !VConferenceManager.isCSVConf()) {
					mAdapter.setSelectedPostion((int) id);
					// Redraws the rows so the tick and the blue text move to the new selection.
					mAdapter.notifyDataSetChanged();
				}
				
			}
		});
		
	}

	@Override
	public void initComponentValue() {
		mTvTitle.setText(R.string.skywalker_encryption_way);
		mAdapter = new EncryptionOptionsAdapter();
		// This replaces the constructor's 0. Under SIP with GM-TLS the list has a single row, so a
		// passed index of 2 highlights no row and is handed back unchanged unless a row is tapped.
		mAdapter.setSelectedPostion(mEncryptionIndex);
		mListView.setAdapter(mAdapter);
	}
	
	

	private class EncryptionOptionsAdapter extends BaseAdapter {

		/**
		 * 
		 * 加密方式 <br>
		 */
		String[] mEncryptionOptionsArray;

		/**
		 * Builds the option list and reads both row colours once, so getView does not look them up
		 * for each row.
		 */
		public EncryptionOptionsAdapter() {
			
			// SIP && GM-TLS 下只提供SM4
			if(TruetouchApplication.isSipAndGmTLS()){
				mEncryptionOptionsArray = new String[] { getString(R.string.encry_sm4) };
			}else{
				mEncryptionOptionsArray = getResources().getStringArray(
						R.array.encryption1);
			}
			
			selectedPostion = 0;
			blackColor = getResources().getColor(
					R.color.skywalker_black_00_70);
			blueColor = getResources().getColor(
					R.color.skywalker_blue_008CCD);
		}

		private int selectedPostion;
		private int blackColor;
		private int blueColor;

		/**
		 * @return the selectedPostion
		 */
		public int getSelectedPostion() {
			return selectedPostion;
		}

		/**
		 * @param selectedPostion
		 *            the selectedPostion to set
		 */
		public void setSelectedPostion(int selectedPostion) {
			this.selectedPostion = selectedPostion;
		}

		@Override
		public int getCount() {
			return mEncryptionOptionsArray.length;
		}

		@Override
		public String getItem(int position) {
			return mEncryptionOptionsArray[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = convertView;
			if (view == null) {
				view = LayoutInflater.from(getApplicationContext()).inflate(
						R.layout.skywalker_common_list_item_select, parent, false);
			}

			TextView tvEncryptionOption = (TextView) view
					.findViewById(R.id.tv_item);
			tvEncryptionOption.setText(getItem(position));
			boolean isSelected = position == selectedPostion;
			// Colour and tick are set on every call, selected or not, because convertView may be a
			// recycled row still showing another row's state; a resource id of 0 removes the
			// drawable.
			tvEncryptionOption.setTextColor(isSelected ? blueColor : blackColor);
			tvEncryptionOption
					.setCompoundDrawablesWithIntrinsicBounds(
							0,
							0,
							isSelected ? R.drawable.skywalker_tick_selected
									: 0, 0);
			return view;
		}
	}
	
	
	
}
