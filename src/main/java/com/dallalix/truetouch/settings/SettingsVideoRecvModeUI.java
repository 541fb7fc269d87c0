/*
 * Lets the user choose between two video preferences, quality or speed, and applies the choice at
 * once. The current setting is read from ConfigLibCtrl.getVidEncQcModeCfg() and used directly as
 * the highlighted row index. Each tap updates the highlight and sends the new value through
 * ConfigLibCtrl.setVidEncQcModeCfgCmd, so no result is returned to the caller and there is no
 * confirm step.
 */
package com.dallalix.truetouch.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallalix.kdv.mt.mtapi.constant.EmVideoQuality;
import com.dallalix.kdv.mt.mtapi.manager.ConfigLibCtrl;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.sky.R;
import com.pc.app.view.ioc.IocView;
import com.pc.ui.listview.x.SingleListView;

public class SettingsVideoRecvModeUI extends TTActivity {

	@IocView(id=R.id.sListView)
	private SingleListView mListView;
	
	private VideoRecvModeListAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_rev_mode);
		onViewCreated();
	}
	
	@Override
	protected void onViewCreated() {
		super.onViewCreated();
		// The title is set after the base setup so the title view is in place when it is filled.
		initTileName(R.id.titleName, R.string.settings_video_recv);
	}
	
	@Override
	public void findViews() {

	}

	@Override
	public void initComponentValue() {
		// The title bar's right image is hidden because this screen has no action for it.
		findViewById(R.id.titleBtnRightImage).setVisibility(View.INVISIBLE);
		// The stored value doubles as the list position, so 0 highlights the first row (quality)
		// and 1 the second (speed).
		int videoRecvMode = ConfigLibCtrl.getVidEncQcModeCfg();
		
		adapter = new VideoRecvModeListAdapter();
		adapter.setSelectedPostion(videoRecvMode);
		mListView.setAdapter(adapter);
	}

	@Override
	public void registerListeners() {
		super.registerListeners();
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {
				if (adapter != null) {
					// The row id equals the position because getItemId returns its index, so this
					// value is the row number passed on to the config.
					position = (int) id;
					adapter.setSelectedPostion(position);
					// Saved on every tap; backing out afterwards keeps the new setting.
					ConfigLibCtrl.setVidEncQcModeCfgCmd(EmVideoQuality.toEmVideoQuality(position));
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	private class VideoRecvModeListAdapter extends BaseAdapter {
		
		/**
		 * Filled when the adapter is constructed, using the activity's strings; the order of the
		 * entries defines which index maps to which quality value.
		 */
		String[] videoRecvList = {
				getString(R.string.settings_preference_quality),
				getString(R.string.settings_preference_speed)
		};
		
		private int selectedPostion;
		private int blackColor, blueColor;
		
		public VideoRecvModeListAdapter() {
			this.selectedPostion = 0;
			blackColor = getResources().getColor(R.color.black_35);
			blueColor = getResources().getColor(R.color.blue_17a2fb);
		}
		
		public int getSelectedPostion() {
			return selectedPostion;
		}
		
		public void setSelectedPostion(int selectedPostion) {
			this.selectedPostion = selectedPostion;
		}
		
		@Override
		public int getCount() {
			return videoRecvList.length;
		}
		
		@Override
		public String getItem(int pIndex) {
			return videoRecvList[pIndex];
		}
		
		@Override
		public long getItemId(int pIndex) {
			return pIndex;
		}
		
		@Override
		public View getView(int pIndex, View pView, ViewGroup pGroup) {
			if (pView == null) {
				pView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.select_video_recv_mode_item, null);
			}
			
			if (pView == null) {
				return pView;
			}
			
			boolean select = pIndex == selectedPostion;
			TextView tv = (TextView) pView.findViewById(R.id.title_textview);
			tv.setText(getItem(pIndex));
			// Both branches set the color and tick visibility so a recycled row never keeps the
			// previous row's state; INVISIBLE keeps the tick's space so text alignment does not
			// shift.
			if (select) {
				tv.setTextColor(blueColor);
				pView.findViewById(R.id.selected_imageview).setVisibility(View.VISIBLE);
			} else {
				tv.setTextColor(blackColor);
				pView.findViewById(R.id.selected_imageview).setVisibility(View.INVISIBLE);
			}
			
			return pView;
		}
	}
}
