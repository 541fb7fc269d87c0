/*
 * Hosts the conference screen. A content child (the play frame) can have a share child laid over
 * it, and a bottom function child is added when the view is created. On top sit the local preview
 * and overlays for the still picture, record mark, volume bar and remote control. The host
 * activity, seen as VConfVideoUI, is told which child is current, and its function-bar visibility
 * drives the preview auto-hide timer and the volume bar. Static state read from VConferenceManager
 * and RecordManager sets the still picture and the record mark. mDualStream keeps the last
 * dual-stream flag so the still picture can be decided again.
 */
package com.dallalix.truetouch.vconf.video.controller;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dallalix.truetouch.app.v4fragment.TFragment;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.controller.VConfFunctionFragment;
import com.dallalix.truetouch.vconf.controller.VConfVideoUI;
import com.dallalix.truetouch.vconf.h323sip.KdVideo;
import com.dallalix.truetouch.vconf.h323sip.KdVideoView;
import com.dallalix.truetouch.vconf.manager.RecordManager;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.truetouch.vconf.widget.RemoteControlRelativeLayout;

/**
 * 视频会议内容界面(H.323/SIP): the play frame, the small local preview, the received share, the
 * remote camera control and the bottom function bar.
 */
public class VConfVideoFrame extends TFragment {

	private static final String VCONF_VIDEO_FRAME_TAG = "VConfVideoContent";
	private static final String VCONF_SHARE_FRAME_TAG = "VConfVideoShare";
	/**
	 * 5000 ms before the small preview is hidden.
	 */
	private static final long HIDE_PREVIEW_DELAY = 5 * 1000;

	private VConfVideoUI mVConfVideoUI;
	private VConfFunctionFragment mBottomFunctionFragment;
	/** Local preview; hidden by HidePreviewRunnable. */
	KdVideoView mKdvvPreview;
	private ImageView mIvStaticPic;
	private ImageView mIvRecord;
	private SeekBar mSbVolume;
	private RemoteControlRelativeLayout mRemoteControl;
	/**
	 * Bound to the main looper, so the delayed hide runs on the UI thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private HidePreviewRunnable mHidePreviewRunnable;
	private boolean mDualStream;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mVConfVideoUI = (VConfVideoUI) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.skywalker_vconf_video_frame, container, false);
		mBottomFunctionFragment = new VConfFunctionFragment();
		// commitAllowingStateLoss does not throw if the state was already saved. replace keeps one
		// bottom fragment in the frame.
		getChildFragmentManager().beginTransaction().replace(R.id.bottomFunction_Frame, mBottomFunctionFragment)
				.commitAllowingStateLoss();
		return view;
	}

	@Override
	public void findViews() {
		View view = getView();
		if (view == null) {
			return;
		}
		mKdvvPreview = view.findViewById(R.id.kdvv_preview);
		mIvStaticPic = view.findViewById(R.id.staticpic_Img);
		mIvRecord = view.findViewById(R.id.iv_record);
		mSbVolume = view.findViewById(R.id.sb_volume);
		mRemoteControl = view.findViewById(R.id.remote_control_layout);
	}

	@Override
	public void initComponentValue() {
		// showPicInPic and onFunctionViewVisibilityChange post and cancel this runnable, so they
		// depend on initComponentValue having run.
		mHidePreviewRunnable = new HidePreviewRunnable(this);
		// The preview is bound to the shared KdVideo with the local stream; onDestroyView unbinds
		// it.
		mKdvvPreview.setKdVideo(VConferenceManager.mKdVideo);
		mKdvvPreview.setStream(KdVideo.STREAM_LOCAL);
		mRemoteControl.setVisibility(View.GONE);
		autoSwitchStaticPicVisibility();
		toggleUIRecordState();
		visibilitySeekBar();
	}

	public VConfFunctionFragment getBottomFunctionFragment() {
		return mBottomFunctionFragment;
	}

	/** Puts the content (the play frame) into the frame. */
	public void replaceContentFrame(TFragment viewFrame) {
		// getChildFragmentManager throws when the fragment is not attached, so the call is skipped
		// then.
		if (viewFrame == null || !isAdded()) {
			return;
		}
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		ft.replace(R.id.content_frame, viewFrame, VCONF_VIDEO_FRAME_TAG);
		ft.commitAllowingStateLoss();
	}

	/** Shows the shared document or picture instead of the video. */
	public void switchViewForStartShare(TFragment freader) {
		View view = getView();
		// A fragment that is already added is not added again.
		if (freader == null || freader.isAdded() || view == null) {
			return;
		}
		// The content becomes INVISIBLE, not GONE, so it keeps its layout space under the share.
		view.findViewById(R.id.content_frame).setVisibility(View.INVISIBLE);
		view.findViewById(R.id.share_frame).setVisibility(View.VISIBLE);
		getChildFragmentManager().beginTransaction().add(R.id.share_frame, freader, VCONF_SHARE_FRAME_TAG).commitAllowingStateLoss();
		// The add is run at once, so freader is attached before it becomes the current view.
		getChildFragmentManager().executePendingTransactions();
		mVConfVideoUI.setCurrFragmentView(freader);
	}

	/** Back to the video after the share ended. */
	public void switchViewForStopShare() {
		View view = getView();
		if (view == null) {
			return;
		}
		FragmentManager fm = getChildFragmentManager();
		TFragment share = getShareView();
		if (share != null) {
			fm.beginTransaction().remove(share).commitAllowingStateLoss();
			// The removal is applied at once, before the content child is looked up as the current
			// view.
			fm.executePendingTransactions();
		}
		view.findViewById(R.id.share_frame).setVisibility(View.GONE);
		view.findViewById(R.id.content_frame).setVisibility(View.VISIBLE);
		// This may be null if no content fragment was ever set.
		mVConfVideoUI.setCurrFragmentView((TFragment) fm.findFragmentById(R.id.content_frame));
	}

	public TFragment getShareView() {
		if (!isAdded()) {
			return null;
		}
		return (TFragment) getChildFragmentManager().findFragmentByTag(VCONF_SHARE_FRAME_TAG);
	}

	/** The local share started: the preview shows what is sent. */
	public void switchChannelForStartShare() {
		if (mKdvvPreview != null) {
			mKdvvPreview.setStream(KdVideo.STREAM_ASS);
		}
	}

	/** The local share stopped: the preview shows the camera again. */
	public void switchChannelForStopShare() {
		if (mKdvvPreview != null) {
			mKdvvPreview.setStream(KdVideo.STREAM_LOCAL);
		}
		showPicInPic();
	}

	/** Shows the small picture for a while. */
	public void showPicInPic() {
		if (mKdvvPreview == null) {
			return;
		}
		mKdvvPreview.setVisibility(View.VISIBLE);
		// Any pending hide is cancelled, so each call restarts the 5 s timer. Calls at 0 s and 3 s
		// hide the preview at 8 s.
		mHandler.removeCallbacks(mHidePreviewRunnable);
		// While the function bar is visible, no hide is posted and the preview stays shown.
		if (!mVConfVideoUI.isVisibleFunctionView()) {
			mHandler.postDelayed(mHidePreviewRunnable, HIDE_PREVIEW_DELAY);
		}
	}

	/** A dual stream is received (true) or no more (false): the play frame shows it. */
	public void switchDualStreamCtrl(boolean isDual) {
		mDualStream = isDual;
		// Only a VConfVideoPlayFrame content is switched: dual selects the ASS stream, otherwise
		// MAIN.
		TFragment content = isAdded() ? (TFragment) getChildFragmentManager().findFragmentById(R.id.content_frame) : null;
		if (content instanceof VConfVideoPlayFrame) {
			((VConfVideoPlayFrame) content).setReceivingDual(isDual);
			((VConfVideoPlayFrame) content).setStream(isDual ? KdVideo.STREAM_ASS : KdVideo.STREAM_MAIN);
		}
		autoSwitchStaticPicVisibility();
	}

	/** The still picture shows while the peer's video is off and no share is received. */
	void autoSwitchStaticPicVisibility() {
		if (mIvStaticPic == null) {
			return;
		}
		// The picture shows only with the peer's video off and no dual stream. Video off with dual
		// true hides it.
		boolean show = VConferenceManager.isPrimoVideoOff && !mDualStream;
		mIvStaticPic.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/** The volume bar shows with the function bar. */
	public void visibilitySeekBar() {
		if (mSbVolume == null || mVConfVideoUI == null) {
			return;
		}
		mSbVolume.setVisibility(mVConfVideoUI.isVisibleFunctionView() ? View.VISIBLE : View.GONE);
	}

	/** Moves the preview above the function bar while the bar shows. */
	public void adjustLayout(boolean isFunctionVisible) {
		if (mKdvvPreview == null || getView() == null) {
			return;
		}
		View bottom = getView().findViewById(R.id.bottomFunction_Frame);
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mKdvvPreview.getLayoutParams();
		// The margin is the bar's measured height, which is 0 before layout.
		lp.bottomMargin = isFunctionVisible && bottom != null ? bottom.getHeight() : 0;
		mKdvvPreview.setLayoutParams(lp);
	}

	public void onFunctionViewVisibilityChange(boolean isVisible) {
		View view = getView();
		if (view == null) {
			return;
		}
		view.findViewById(R.id.bottomFunction_Frame).setVisibility(isVisible ? View.VISIBLE : View.GONE);
		// A visible bar cancels the hide timer and keeps the preview shown; a hidden bar restarts
		// the timer through showPicInPic.
		if (isVisible) {
			mHandler.removeCallbacks(mHidePreviewRunnable);
			mKdvvPreview.setVisibility(View.VISIBLE);
		} else {
			showPicInPic();
		}
		visibilitySeekBar();
	}

	public void onSideFunctionViewVisibilityChange(boolean isVisible) {
		// This only hides the remote control; only toggleRemoteControl shows it.
		if (mRemoteControl != null && !isVisible) {
			mRemoteControl.setVisibility(View.GONE);
		}
	}

	public void onWindowFocus() {
		showPicInPic();
	}

	/** Shows or hides the remote camera control. */
	public void toggleRemoteControl() {
		if (mRemoteControl == null) {
			return;
		}
		mRemoteControl.setVisibility(mRemoteControl.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	/** Shows the record mark of RecordManager.recordState. */
	public void toggleUIRecordState() {
		if (mIvRecord == null) {
			return;
		}
		int state = RecordManager.recordState;
		// State 0 hides the mark and 1 shows the on-image; any other value, for example 2, shows
		// the off-image.
		mIvRecord.setVisibility(state == 0 ? View.GONE : View.VISIBLE);
		mIvRecord.setImageResource(state == 1 ? R.drawable.skywalker_logo_record_on : R.drawable.skywalker_logo_record_off);
	}

	@Override
	public void onDestroyView() {
		// The null token clears every pending hide, so none runs after the views are gone.
		mHandler.removeCallbacksAndMessages(null);
		if (mKdvvPreview != null) {
			mKdvvPreview.setKdVideo(null);
		}
		super.onDestroyView();
	}
}
