/*
 * Shows a single-choice list of transfer modes and reports the user's pick back to the caller. The
 * starting index and a before-login flag come from the launch extras. The inner adapter highlights
 * the selected row, and taps move that selection unless VConferenceManager.isCSVConf() is true.
 * Leaving by the top-bar back icon or the system back key runs backOper, which sets a result only
 * when the selection differs from the starting index. initExtras runs before onViewCreated, so
 * mTransferIndex and isBeforeLogin are set before later setup reads them.
 */
package com.dallalix.truetouch.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.login.model.LoginStateManager;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.pc.app.view.ioc.IocView;
import com.pc.ui.listview.x.SingleListView;

public class SettingsTransferUI extends TTActivity {
	
	/**
	 * Result code set only when the chosen index differs from the one passed in, carrying the new
	 * index under TRANS_INDEX.
	 */
	public static final int RESULT_TRANSFER = 106;
	public static final String TRANS_INDEX = "transfer_index";
	public static final String IS_BEFORE_LOGIN = "is_before_login";
	@IocView(id = R.id.iv_topbar_left)
	private ImageView mIvBack;
	@IocView(id = R.id.tv_topbar_center)
	private TextView mTvTitle;
	@IocView(id = R.id.sListView)
	private SingleListView mListView;
	/**
	 * Index received at launch; backOper compares the final selection against it to decide whether
	 * to report anything.
	 */
	private int mTransferIndex;
	private TransferAdapter mAdapter;
	/**
	 * Read by the adapter constructor when it picks which string array fills the list.
	 */
	private boolean isBeforeLogin;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.skywalker_common_list_activity);
		initExtras();
		onViewCreated();
	}

	@Override
	public void findViews() {

	}

	@Override
	public void initExtras() {
		Bundle b = getExtra();
		// Without extras both fields keep their defaults, index 0 and false.
		if(b == null) {
			return;
		}
		mTransferIndex = b.getInt(TRANS_INDEX, 0);
		isBeforeLogin = b.getBoolean(IS_BEFORE_LOGIN, false);
	}

	@Override
	public void initComponentValue() {
		mTvTitle.setText(R.string.skywalker_transfer);
		mAdapter = new TransferAdapter();
		// Replaces the adapter's initial 0 so the row passed in by the caller starts highlighted.
		mAdapter.setSelectedPostion(mTransferIndex);
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void registerListeners() {
		mIvBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// backOper must run before finish so the result is already set when the activity
				// closes.
				backOper();
				finish();
			}
		});
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {
				// While isCSVConf() is true, taps are ignored and the selection stays as it was;
				// id equals the row index because getItemId returns its argument.
				if(mAdapter != null && !VConferenceManager.isCSVConf()) {
					mAdapter.setSelectedPostion((int) id);
					mAdapter.notifyDataSetChanged();
				}
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		// Called before super.onBackPressed because the default back handling finishes the
		// activity, and the result has to be set first.
		backOper();
		super.onBackPressed();
	}
	
	private void backOper() {
		int selectedPosition = mAdapter.getSelectedPostion();
		// Example: opened with index 1, user taps row 0, result 106 carries transfer_index 0; if
		// the user leaves row 1 selected, setResult is not called here.
		if(mTransferIndex != selectedPosition) {
			Intent it = new Intent();
			it.putExtra(TRANS_INDEX, selectedPosition);
			setResult(RESULT_TRANSFER, it);
		}
	}
	
	private class TransferAdapter extends BaseAdapter {

		String[] mTransMode;
		private int selectedPostion;
		private int blackColor, blueColor;

		public TransferAdapter() {
			// Movision platform always uses skywalker_transfers2; otherwise skywalker_transfers is
			// used before login or under SIP/GM TLS, and skywalker_transfers2 in all other cases.
			if (TruetouchApplication.getApplication().isMovisionPlatform()) {
				mTransMode = getResources().getStringArray(
						R.array.skywalker_transfers2);
			} else {
				if (isBeforeLogin || TruetouchApplication.isSipAndGmTLS() || LoginStateManager.isGmTlsLogin) {
					mTransMode = getResources().getStringArray(
							R.array.skywalker_transfers);
				} else {
					mTransMode = getResources().getStringArray(
							R.array.skywalker_transfers2);
				}
			}

			// Default selection; the activity overrides it right after construction.
			this.selectedPostion = 0;
			blackColor = getResources().getColor(R.color.skywalker_black_00_70);
			blueColor = getResources().getColor(R.color.skywalker_blue_008CCD);
		}

		public int getSelectedPostion() {
			return selectedPostion;
		}

		public void setSelectedPostion(int selectedPostion) {
			this.selectedPostion = selectedPostion;
		}

		@Override
		public int getCount() {
			return mTransMode.length;
		}

		@Override
		public String getItem(int pIndex) {
			return mTransMode[pIndex];
		}

		@Override
		public long getItemId(int pIndex) {
			return pIndex;
		}

		@Override
		public View getView(int pIndex, View pView, ViewGroup pGroup) {
			if (pView == null) {
				pView = LayoutInflater.from(getApplicationContext()).inflate(
						R.layout.skywalker_common_list_item_select, pGroup,
						false);
			}

			if (pView == null) {
				return pView;
			}
			TextView tv = (TextView) pView.findViewById(R.id.tv_item);
			tv.setText(getItem(pIndex));
			boolean selected = pIndex == selectedPostion;
			tv.setTextColor(selected ? blueColor : blackColor);
			// The tick goes in the right-hand drawable slot; passing 0 clears it, so a recycled
			// row that was selected does not keep its tick.
			tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					selected ? R.drawable.skywalker_tick_selected : 0, 0);
			return pView;
		}
	}
}
