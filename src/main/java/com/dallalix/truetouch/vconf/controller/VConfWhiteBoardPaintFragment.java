/*
 * Declares a whiteboard paint fragment that supplies no view, because onCreateView returns null;
 * its overridden findViews, registerListeners and initComponentValue hooks have empty bodies.
 */
package com.dallalix.truetouch.vconf.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallalix.truetouch.app.v4fragment.TFragment;

/**
 * 会议白板画板界面
 */

public class VConfWhiteBoardPaintFragment extends TFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	@Override
	public void findViews() {

	}

	@Override
	public void registerListeners() {

	}

	@Override
	public void initComponentValue() {

	}

}
