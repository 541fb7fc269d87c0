/*
 * Shows the app's languages as a single-choice list and applies a change when the screen is left.
 * Stored language codes start at 1 while rows start at 0, so row = code - 1 on load and code = row
 * + 1 on save. The back icon and the back key both go through updateUIAndSave. That method either
 * just finishes, or stores the new code, calls setLanguage and restarts MainActivity in a fresh
 * task.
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
import com.dallalix.truetouch.content.ConfigInformation;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.sky.R;
import com.pc.app.view.ioc.IocView;
import com.pc.ui.listview.x.SingleListView;

public class SettingsLanguageUI extends TTActivity{
	
	@IocView(id = R.id.sListView)
	private SingleListView mListView;

	@IocView(id = R.id.iv_topbar_left)
	private ImageView mIvBack;
	
	@IocView(id = R.id.tv_topbar_center)
	private TextView mTvTile;
	
	private LanguageListAdapter mLanguageListAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_language);
		onViewCreated();
	}
	
	@Override
	protected void onViewCreated() {
		super.onViewCreated();
	}

	@Override
	public void initComponentValue() {
		mTvTile.setText(R.string.skywalker_general_settings_language);		
		mLanguageListAdapter = new LanguageListAdapter();
		ConfigInformation configInformation = new ConfigInformation();
		int localeCode = configInformation.getLanguageContryCode();
		
		// Example: a stored code of 3 selects row 2.
		mLanguageListAdapter.setSelectedPostion(localeCode-1);
		mListView.setAdapter(mLanguageListAdapter);
	}

	@Override
	public void registerListeners() {
		super.registerListeners();
		mIvBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				updateUIAndSave();
			}
		});
		
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if (mLanguageListAdapter!= null) {
					mLanguageListAdapter.setSelectedPostion((int)id);
					mLanguageListAdapter.notifyDataSetChanged();
					// RESULT_OK is set on any tap, even on the row that is already selected.
					setResult(RESULT_OK);
				}
			}
		});
		
		
		
	}
	
	// 点击back键退出当前界面前保存
	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so the back key leaves only through updateUIAndSave.
		updateUIAndSave();
	}

	/**
	 * 保存提交修改的信息
	 *		
	 */
	private void updateUIAndSave(){
		int currentPostion =   mLanguageListAdapter.getSelectedPostion();
		ConfigInformation configInformation = new ConfigInformation();
		// The stored code is read again here, so the comparison is made against the saved value
		// rather than one cached at load time.
		int localeCode = configInformation.getLanguageContryCode();
		if(currentPostion == localeCode-1){
			finish();
		}else{
			//if have modify values,save;
			ConfigInformation conf = new ConfigInformation();
			// Example: row 1 is stored as code 2.
			conf.putLanguage(currentPostion + 1);
			TruetouchApplication.getApplication().setLanguage();
			Intent intent = new Intent(SettingsLanguageUI.this,
					MainActivity.class);
			// CLEAR_TASK combined with NEW_TASK removes every activity in the current task, this
			// screen included, so no finish() is needed; MainActivity starts as the new root.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private class LanguageListAdapter extends BaseAdapter{
		/**
		 * Loaded from the activity's resources when the adapter is built; the order of this array
		 * decides which code each language gets.
		 */
		String[] languages = getResources().getStringArray(R.array.laugages);

		private int selectedPostion = 0;
		

		/**
		 * @return the selectedPostion
		 */
		public int getSelectedPostion() {
			return selectedPostion;
		}

		/**
		 * @param selectedPostion the selectedPostion to set
		 */
		public void setSelectedPostion(int selectedPostion) {
			this.selectedPostion = selectedPostion;
		}

		@Override
		public int getCount() {
			return languages.length;
		}

		@Override
		public String getItem(int position) {
			return languages[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getApplicationContext())
						.inflate(R.layout.skywalker_common_list_item_select, parent, false);
			}
			if(convertView == null){
				return convertView;
			}
			
			TextView textView = (TextView) convertView.findViewById(R.id.tv_item);
			textView.setText(getItem(position));
			// Both branches set the colour and the drawable, because convertView may be a recycled
			// row.
			if(position == selectedPostion ){
				textView.setTextColor(getResources().getColor(R.color.skywalker_blue_008CCD));
				textView.setCompoundDrawablesWithIntrinsicBounds(null, null,getResources().getDrawable(R.drawable.skywalker_tick_selected), null);
			}else{
				textView.setTextColor(getResources().getColor(R.color.skywalker_black_00_70));
				textView.setCompoundDrawablesWithIntrinsicBounds(null, null,null, null);
			}
			return convertView;
		}
		
	}

	@Override
	public void findViews() {
		
	}
}
