/*
 * Fragment for shared photos in a multipoint conference; onCreateView returns null, so it shows no
 * view, and its listener, lookup and setup hooks do nothing.
 */
package com.dallalix.truetouch.vconf.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallalix.truetouch.app.v4fragment.TFragment;

/**
 *  多点会议 - 图片共享
 */
public class VConfPhotoSharingFragment extends TFragment {


	@Override
	public void registerListeners() {
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		return null;
	}

	@Override
	public void initComponentValue() {
		
	}


	@Override
	public void findViews() {
	}

}
