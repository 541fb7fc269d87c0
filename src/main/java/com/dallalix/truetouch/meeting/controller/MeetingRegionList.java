/*
 * Lets the user pick meeting regions from a pull-to-refresh list and hands the chosen ones back to
 * the caller. A pull-down calls queryMeetingRegions, which sends the query through MeetingLibCtrl
 * and starts a timeout Timer. refresh fills and sorts the adapter, selects again the ids passed in
 * under "ids", and enables the title's right button; the timeout calls it with null. The isQuering
 * flag is shared by both paths: the query sets it and refresh clears it, so only one query is
 * pending and only the first of reply or timeout is applied. Tapping the right button returns the
 * selected ids and their JSON as the activity result.
 */
package com.dallalix.truetouch.meeting.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.dallalix.kdv.mt.mtapi.manager.MeetingLibCtrl;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.meeting.bean.MeetRegion;
import com.dallalix.truetouch.meeting.model.MeetingRegionsAdapter;
import com.dallalix.truetouch.sky.R;
import com.pc.app.view.ioc.IocView;
import com.pc.ui.listview.x.SPListView;
import com.pc.ui.listview.x.libraries.IPListViewListener;
import com.pc.utils.collection.NullCollection;
import com.pc.utils.gson.GSonListObjectLibs;
import com.pc.utils.network.NetWorkUtils;
import com.pc.utils.time.TimeUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MeetingRegionList extends AbsMeetingActivity{

	private MeetingRegionsAdapter mAdapter;
	@IocView(id=R.id.spListView) private SPListView mListView;
	
	/**
	 * Timeout timer for the current query; it is null when no query is pending.
	 */
	private Timer mQeuryTime;
	private boolean isQuering;
	
	private int[] mInitRegionIds; //初始选择的ids
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meetregions_layout);
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		onViewCreated(true, 0, R.string.meeting_query_regions);
	}
	
	@Override
	protected void onDestroy() {
		// Cancelling here stops a pending timeout from calling refresh after the activity is gone.
		if(mQeuryTime != null){
			mQeuryTime.cancel();
			mQeuryTime = null;
		}
		super.onDestroy();
	}
	
	@Override
	protected void onViewCreated(boolean isTopLeftLayoutOnBack, int titleTextViewResId, int titleResId) {
		initExtras(); //要先于super.onViewCreated
		
		super.onViewCreated(isTopLeftLayoutOnBack, titleTextViewResId, titleResId);
		
		isQuering = false;
		
		mListView.firstForceRefresh();
		// The adapter starts with no regions and is filled by refresh.
		mAdapter = new MeetingRegionsAdapter(this, null);
		mListView.setAdapter(mAdapter);
	}
	
	@Override
	public void initExtras() {
		super.initExtras();
		
		Bundle extra = getExtra();
		if(extra == null){
			return;
		}
		this.mInitRegionIds = extra.getIntArray("ids");
	}
	
	@Override
	public void initComponentValue() {
		//默认有下拉刷新功能
		mListView.setPullRefreshEnable(true);
		
		mListView.setFooterView(LayoutInflater.from(this).inflate(R.layout.commen_emptylayout, null));
		mListView.visibilityFooterView(false);
		
		mListView.setSubHeaderText(getString(R.string.listview_header_last_time, 
				TimeUtils.longTime2StringTime(System.currentTimeMillis(), "MM-dd HH:mm")));
		
		findViewById(R.id.titleBtnRightImage).setEnabled(false); //默认不可点击
	}
	
	@Override
	public void findViews() {}
	
	@Override
	public void registerListeners() {
		super.registerListeners();
		
		mListView.setPListViewListener(new IPListViewListener() {
			@Override
			public void onRefresh() {
				//刷新会议区域列表
				queryMeetingRegions();
			}
		});
		
		findViewById(R.id.titleBtnRightImage).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With nothing loaded, the screen closes without setting a result.
				if(mAdapter==null || mAdapter.isEmpty()){
					finish();
					return;
				}
				List<MeetRegion> selectedMeetRegions = mAdapter.getSelectedMeetRegions();
				List<Integer> selectedMeetRegionIds = mAdapter.getSelectedMeetRegionIds();
				
				selectedMeetRegions.removeAll(new NullCollection());
				selectedMeetRegionIds.removeAll(new NullCollection());
				
				int j = 0;
				// Bundle.putIntArray needs primitive ints, so the Integer list is copied by hand;
				// for example, ids [3, 7] become {3, 7}.
				int[] selectedMeetRegionIdArray = new int[selectedMeetRegionIds.size()];
				for (Integer i : selectedMeetRegionIds) {
					selectedMeetRegionIdArray[j] = i;
					j++;
				}

				Intent data = new Intent();
				Bundle extra = new Bundle();
				// The same "ids" key is read by initExtras, so a caller can pass this array back
				// to preselect the same regions.
				extra.putIntArray("ids", selectedMeetRegionIdArray);
				extra.putString("result", GSonListObjectLibs.toGson(selectedMeetRegions));
				data.putExtras(extra);
				
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}
	
	/**
	 * <p>描述：UI adapter刷新<p>
	 */
	public void notifyDataSetChangedListAdapter(){
		// Before onViewCreated builds the adapter this does nothing; the work is posted to the UI
		// thread, so it can be called from any thread.
		if(mAdapter == null){
			return;
		}
		runOnUiThread(new Runnable() {
			@Override
			public void run() {	
				mAdapter.notifyDataSetChanged();
			}
		});
	}
	
	/**
	 * <p>描述：查询所有会议会场<p>
	 */
	private void queryMeetingRegions() {
		if(isQuering){
			return;
		}
		// Without a network the flag is set first so that refresh(null) passes its own guard and
		// ends the pull-to-refresh animation at once.
		if(!NetWorkUtils.isAvailable(getApplicationContext())){
			isQuering = true;
			refresh(null);
			return;	
		}
		isQuering = true;
		MeetingLibCtrl.mgRestQueryMeetingRegionsReq();
		//注册超时定时器
		mQeuryTime = new Timer();
		mQeuryTime.schedule(new TimerTask() {
			@Override
			public void run() {
				// If a reply already cleared the flag, the timer only cancels itself.
				if(!isQuering){
					if(mQeuryTime != null){
						mQeuryTime.cancel();
					}
					return;
				}
				refresh(null);
			}
		}, AppGlobal.computDelayTime());
	}


	public void refresh(final List<MeetRegion> meetRegions){
		// After a reply or a timeout has been handled, any later call returns here, so a late
		// reply after a timeout is dropped.
		if(!isQuering){
			return ;
		}
		isQuering = false;
		if(mQeuryTime != null){
			mQeuryTime.cancel();
			mQeuryTime = null;
		}
		
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				isQuering = false;
				mAdapter.setMeetingRegions(meetRegions);
				mAdapter.sort();
				// 设置默认选中项
				if(MeetingRegionList.this.mInitRegionIds!=null && MeetingRegionList.this.mInitRegionIds.length>0){
					for(int id : mInitRegionIds){
						mAdapter.addSelectedId(id);
					}
				}
				// A null or empty result stops the refresh spinner but leaves the footer and the
				// right button as they were.
				if(meetRegions == null || meetRegions.isEmpty()){
					mListView.completeRefresh();
					return;
				}
				if(mAdapter.isEmpty()){
					mListView.visibilityFooterView(true);
					findViewById(R.id.titleBtnRightImage).setEnabled(false);
				}else{
					mListView.visibilityFooterView(false);
					findViewById(R.id.titleBtnRightImage).setEnabled(true);
				}
				
				mListView.completeRefresh();
				mListView.setSubHeaderText(getString(R.string.listview_header_last_time, 
						TimeUtils.longTime2StringTime(System.currentTimeMillis(), "MM-dd HH:mm")));
			}
		});
	}
}
