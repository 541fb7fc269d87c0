/*
 * Puts the received share into the fl_dual frame by one of two paths, chosen once in
 * initComponentValue. In a WebRtc conference it registers a listener with WebRtcSurfaceManager
 * that places each share display it is handed. In any other conference it adds a KdVideoView bound
 * to VConferenceManager.mKdVideo on its STREAM_ASS stream. onDestroyView undoes only the path that
 * was taken.
 */
package com.dallalix.truetouch.vconf.audio.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dallalix.truetouch.app.v4fragment.TFragment;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.controller.VConfAudioUI;
import com.dallalix.truetouch.vconf.h323sip.KdVideo;
import com.dallalix.truetouch.vconf.h323sip.KdVideoView;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;

/**
 * 音频会议中接收的共享(双流): in an audio conference the received share is the only picture; a tap on it
 * shows or hides the bar, as a tap on the video conference's picture does.
 */
public class VConfAudioDualFrame extends TFragment {

	private WebRtcSurfaceManager.OnWebRtcRecShareDisplayListener mRecShareListener;
	private KdVideoView mKdvvDual;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.skywalker_vconf_audio_dual_frame, container, false);
	}

	@Override
	public void initComponentValue() {
		FrameLayout frame = getView().findViewById(R.id.fl_dual);
		// The cast requires the host activity to be VConfAudioUI.
		frame.setOnClickListener(v -> ((VConfAudioUI) getActivity()).toggleFunctionview());
		if (WebRtcSurfaceManager.isWebRtcConf()) {
			mRecShareListener = display -> {
				// Emptying the frame first lets a new display replace the old one, and a null
				// display just clears the picture.
				frame.removeAllViews();
				if (display != null) {
					// A view may have only one parent, so the display is detached from any
					// previous parent before addView.
					WebRtcSurfaceManager.removeFromParent(display);
					frame.addView(display, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
				}
			};
			WebRtcSurfaceManager.getInstance().setOnWebRtcRecShareDisplayListener(mRecShareListener);
		} else {
			mKdvvDual = new KdVideoView(getActivity());
			frame.addView(mKdvvDual);
			mKdvvDual.setKdVideo(VConferenceManager.mKdVideo);
			mKdvvDual.setStream(KdVideo.STREAM_ASS);
		}
	}

	@Override
	public void onDestroyView() {
		// The null checks pick the path that was set up. Clearing the fields stops a second call
		// from releasing again.
		if (mRecShareListener != null) {
			WebRtcSurfaceManager.getInstance().releaseOnWebRtcRecShareDisplayListener(mRecShareListener);
			mRecShareListener = null;
		}
		if (mKdvvDual != null) {
			mKdvvDual.setKdVideo(null);
			mKdvvDual = null;
		}
		super.onDestroyView();
	}
}
