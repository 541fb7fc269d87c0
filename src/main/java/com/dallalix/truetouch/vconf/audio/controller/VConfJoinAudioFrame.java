/*
 * Join screen of an audio call. initComponentValue fills in the name from the hosting
 * AbsVConfActivity and a state line from VConferenceManager.nativeConfType. The hang-up button
 * leaves the call and closes the host.
 */
package com.dallalix.truetouch.vconf.audio.controller;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallalix.truetouch.app.v4fragment.TFragment;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.constant.EmNativeConfType;
import com.dallalix.truetouch.vconf.controller.AbsVConfActivity;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;

/**
 * 加入音频会议界面: the name of the peer or conference while the audio call is set up; hang up
 * cancels it.
 */
public class VConfJoinAudioFrame extends TFragment {

	private AbsVConfActivity mVConfActivity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept for initComponentValue; the cast fails unless the host is an AbsVConfActivity.
		mVConfActivity = (AbsVConfActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.skywalker_vconf_join_audio_frame, container, false);
	}

	@Override
	public void initComponentValue() {
		View view = getView();
		((TextView) view.findViewById(R.id.tv_join_name)).setText(mVConfActivity.getConfTitle());
		// State text: a calling type shows skywalker_calling, a convening type shows
		// vconf_convene, and any other type shows vconf_join.
		EmNativeConfType type = VConferenceManager.nativeConfType;
		((TextView) view.findViewById(R.id.tv_join_state)).setText(EmNativeConfType.isCalling(type) ? R.string.skywalker_calling
				: EmNativeConfType.isConveneing(type) ? R.string.vconf_convene : R.string.vconf_join);
	}

	@Override
	public void registerListeners() {
		getView().findViewById(R.id.iv_join_hangup).setOnClickListener(v -> {
			// With isConnected false, an MT call is hung up and its local state is cleared at once
			// by doQuitConfAction. In a WebRtc conference the setup is cancelled instead.
			VConferenceManager.quitConfAction(false, false);
			// getActivity is null once the fragment is detached.
			if (getActivity() != null) {
				getActivity().finish();
			}
		});
	}
}
