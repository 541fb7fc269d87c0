/*
 * Displays a shared document by embedding the fragment held in VConferenceManager.tt into the
 * layout's share frame, and uses the "filename" extra as the title. Back calls onFinish.
 */
package com.dallalix.truetouch.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.pc.app.view.ioc.IocView;

/**
 *	打开共享文档模式
 */
public class SetOpenFileUI extends TTActivity {
	/**
	 * This is the tag under which the embedded fragment is registered with the fragment manager.
	 */
	private static String OPENFILE_FRAME_TAG = "openfile_frame_tag";
	
	@IocView(id = R.id.iv_topbar_left)
	private ImageView mIvBack;
	@IocView(id = R.id.tv_topbar_center)
	private TextView mTvTile;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must exist before the fragment goes into big11_share_frame. The fragment is
		// added only on first creation, because after recreation the fragment manager restores it
		// and adding it again would stack a duplicate.
		setContentView(R.layout.skywalker_set_openfile);
		//嵌套fragment
		if (savedInstanceState == null)
			getSupportFragmentManager().
			beginTransaction().
			add(R.id.big11_share_frame, VConferenceManager.tt,OPENFILE_FRAME_TAG).
			commit();
		// This runs the committed add right away, so the fragment is attached before the title and
		// view setup continue.
		getSupportFragmentManager().
		executePendingTransactions();
		// Without a filename extra the title keeps its layout default.
		String name = getExtra().getString("filename");
		if(null != name) {
			mTvTile.setText(name);
		}
		onViewCreated();
	}
	
	@Override
	public void findViews() {
		
	}

	@Override
	public void initComponentValue() {
		
	}
	
	@Override
	public void registerListeners() {
		mIvBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onFinish();
			}
		});
		super.registerListeners();
	}
}
