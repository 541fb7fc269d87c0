/*
 * Fragment shown while a call is set up. It reads the title from the hosting AbsVConfActivity and
 * the state text from the current native conference type, then creates a camera preview view and
 * adds it to the preview frame. initComponentValue needs both the activity stored in onAttach and
 * the text views found in findViews. The hang-up button quits the conference and closes the
 * activity. onDestroyView detaches the preview so the camera is freed.
 */
package com.dallalix.truetouch.vconf.video.controller;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dallalix.truetouch.app.v4fragment.TFragment;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.constant.EmNativeConfType;
import com.dallalix.truetouch.vconf.controller.AbsVConfActivity;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.truetouch.vconf.ui.video.MyFacingView;

/**
 * 加入视频会议界面: the local preview and the name of the peer or conference while the call is
 * set up; hang up cancels it.
 */
public class VConfJoinVideoFrame extends TFragment {

	private AbsVConfActivity mVConfActivity;
	private MyFacingView mMyFacingView;
	private TextView mTvName;
	private TextView mTvState;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host is not an AbsVConfActivity.
		mVConfActivity = (AbsVConfActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.skywalker_vconf_join_video_frame, container, false);
	}

	@Override
	public void findViews() {
		View view = getView();
		mTvName = view.findViewById(R.id.tv_join_name);
		mTvState = view.findViewById(R.id.tv_join_state);
	}

	@Override
	public void initComponentValue() {
		mTvName.setText(mVConfActivity.getConfTitle());
		mTvState.setText(stateText(VConferenceManager.nativeConfType));
		FrameLayout preview = getView().findViewById(R.id.fl_join_preview);
		// The view is created in code. It opens the camera only once its surface exists after
		// being added below.
		mMyFacingView = new MyFacingView(getActivity());
		preview.addView(mMyFacingView);
	}

	static int stateText(EmNativeConfType type) {
		// The calling check comes first, then the convene check; any other type shows the join
		// text.
		if (EmNativeConfType.isCalling(type)) {
			return R.string.skywalker_calling;
		} else if (EmNativeConfType.isConveneing(type)) {
			return R.string.vconf_convene;
		}
		return R.string.vconf_join;
	}

	@Override
	public void registerListeners() {
		getView().findViewById(R.id.iv_join_hangup).setOnClickListener(v -> {
			VConferenceManager.quitConfAction(false, false);
			// The fragment may already be detached when the click arrives, so the activity is
			// checked before it is finished.
			if (getActivity() != null) {
				getActivity().finish();
			}
		});
	}

	public MyFacingView getMyFacingView() {
		return mMyFacingView;
	}

	@Override
	public void onDestroyView() {
		if (mMyFacingView != null) {
			// removeCallback frees the camera and stops further surface callbacks. The reference
			// is then dropped, so a repeated call does nothing.
			mMyFacingView.removeCallback();
			mMyFacingView = null;
		}
		super.onDestroyView();
	}
}
