/*
 * A "return to conference" banner that shows elapsed conference time, a label matching the audio,
 * video or screen-share state, and a tiny local camera preview. Tapping it removes the preview
 * and, after a short delay, brings the conference screen back. initComponent does the setup and
 * hides the banner when VConferenceManager.isCSVConf() is false. Elapsed time survives
 * re-creation: the first setup stores the local start time in MtVConfInfo, and later setups
 * rebuild the chronometer base from it. A WebRTC share listener is registered once in refeshViews
 * and removed in onDetachedFromWindow.
 */
package com.dallalix.truetouch.vconf.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.app.TruetouchGlobal;
import com.dallalix.truetouch.content.MtVConfInfo;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.constant.EmNativeConfType;
import com.dallalix.truetouch.vconf.controller.VConfAudioUI;
import com.dallalix.truetouch.vconf.controller.VConfVideoUI;
import com.dallalix.truetouch.vconf.h323sip.KdVideoView;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;
import com.pc.app.PcAppStackManager;
import com.pc.utils.android.sys.ActivityUtils;
import com.pc.utils.ime.ImeUtil;

/**
 * 功能描述：多方会议时，显示当前通话时间了和通话时自已的预览信息<br>
 */
public class ReturnToVconf extends RelativeLayout implements View.OnClickListener {
	/**
	 * Preview view found or created by updateCaptureFrame; removeSurfaceView uses it to unbind the
	 * video.
	 */
	private KdVideoView kdVideoView;
	private Chronometer 					mChronometer;
	private TextView 						mTouch2VideoOrAudioTextView; //切换视频会议或者是无视频会议
	private FrameLayout mCaptureFrame;

	public ReturnToVconf(Context context) {
		super(context);
	}

	public ReturnToVconf(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ReturnToVconf(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initComponent();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		WebRtcSurfaceManager.getInstance().removeOnWebRtcSendShareListener(webRtcShareListener);
	}

	public void initComponent(){
		initComponent(true);
	}

	/**
	 * @param registerListener 是否注册点击监听
	 */
	public void initComponent(boolean registerListener){
		mCaptureFrame = (FrameLayout)findViewById(R.id.capture_frame);

		mChronometer = (Chronometer)findViewById(androidx.media.R.id.chronometer);
		mTouch2VideoOrAudioTextView =  (TextView)findViewById(R.id.touch2VideoOrAudio_text);

		// Returns before the timer is started or the click listener is set, so a hidden banner
		// keeps whatever listener it already had.
		if(VConferenceManager.isCSVConf() == false){
			setVisibility(View.GONE);
			return;
		}
		refeshViews();
		// Stopped before the base is reset so the timer restarts from the new base.
		mChronometer.stop();

		MtVConfInfo mtVConfInfo = new MtVConfInfo(TruetouchApplication.getContext());
		long startLocalTime = mtVConfInfo.getVConfStartLocalTime(0);

		long startTime = TruetouchGlobal.getServerTime();//会场的开始时间
		long currLocalTime = System.currentTimeMillis();
		// Zero means no start time is stored yet: both the server start time and the local entry
		// time are saved, and counting begins at zero.
		if(startLocalTime == 0){
			mtVConfInfo.putVConfStartTime(startTime);//会议开始时间表，应该是取服务器的时间
			mtVConfInfo.putVConfStartLocalTime(currLocalTime);//记录下进入时的系统时间, 两者相减
			mChronometer.setBase(SystemClock.elapsedRealtime());//设置开始时间
		}
		else{
			//由本地当前时间与本地会议开始的时间差来得到。
			long currSpace = currLocalTime - startLocalTime;

			mChronometer.setBase(SystemClock.elapsedRealtime() - currSpace);//用当前时间减去空格时间即是记时的开始时间
		}
		mChronometer.start();

		setVisibility(View.VISIBLE);
		// With false the banner shows but taps do nothing.
		if(registerListener){
			setOnClickListener(this);
		}
		else{
			setOnClickListener(null);
		}

		updateCaptureFrame();

	}

	public void refeshViews(){
		// Null until initComponent has looked up the views.
		if(mTouch2VideoOrAudioTextView == null)
			return;
		// Audio-only and audio-with-dual conferences get the audio label whatever the sharing
		// state.
		if(EmNativeConfType.isAudio(VConferenceManager.nativeConfType)
				|| EmNativeConfType.isAudioAndDoal(VConferenceManager.nativeConfType)){//如果当前会议是只是音频会议，或者双流会议，
			mTouch2VideoOrAudioTextView.setText(R.string.skywalker_conf_touch2audio);
		}
		else {
			if(WebRtcSurfaceManager.getInstance().screenSharing()){
				mTouch2VideoOrAudioTextView.setText(R.string.skywalker_conf_touch2video_sharing);
				setBackgroundColor(getResources().getColor(R.color.skywalker_pink_EA605B));
			}
			else{
				mTouch2VideoOrAudioTextView.setText(R.string.skywalker_conf_touch2video);
				setBackgroundColor(Color.BLACK);
			}
			// The null check registers at most one listener per view; its callbacks then switch
			// label and colour as sharing starts or stops.
			if(WebRtcSurfaceManager.isWebRtcPro() && webRtcShareListener == null){
				webRtcShareListener = new WebRtcSurfaceManager.OnWebRtcSendShareListener() {
					@Override
					public void onStartSuccessed() {
						mTouch2VideoOrAudioTextView.setText(R.string.skywalker_conf_touch2video_sharing);
						setBackgroundColor(getResources().getColor(R.color.skywalker_pink_EA605B));
					}

					@Override
					public void onStopSuccessed() {
						mTouch2VideoOrAudioTextView.setText(R.string.skywalker_conf_touch2video);
						setBackgroundColor(Color.BLACK);
					}
				};
				WebRtcSurfaceManager.getInstance().addOnWebRtcSendShareListener(webRtcShareListener);
			}
		}
	}
	//删除预览视图并解除视频绑定
	public void removeSurfaceView(){
		if(mCaptureFrame == null){
			return;

		}

		// With no child there is nothing to remove and kdVideoView is not touched.
		if(mCaptureFrame.getChildCount() <= 0)
			return;
		mCaptureFrame.removeAllViews();
		kdVideoView.setKdVideo(null);
	}
	/**
	 * Shared by refeshViews, which creates it, and onDetachedFromWindow, which unregisters it.
	 */
	private WebRtcSurfaceManager.OnWebRtcSendShareListener webRtcShareListener;

	private void updateCaptureFrame(){
		if(mCaptureFrame == null){
			return;
		}
		// Non-video conferences show no preview, so any existing one is removed.
		if(!EmNativeConfType.isVideo(VConferenceManager.nativeConfType)){
			mCaptureFrame.removeAllViews();
			return;
		}
		// An existing child is reused so repeated setup does not add a second preview; the cast
		// assumes child 0 is a KdVideoView.
		if(mCaptureFrame.getChildCount() > 0){
			kdVideoView = (KdVideoView) mCaptureFrame.getChildAt(0);
		}
		else{
			kdVideoView = new KdVideoView(getContext());
			mCaptureFrame.addView(kdVideoView);
		}
		if(kdVideoView == null){
			return;
		}
		MtVConfInfo mtVConfInfo = new MtVConfInfo(TruetouchApplication.getContext());

		// With the camera open the preview is shrunk to 1x1 and bound to stream 1; otherwise it is
		// unbound and removed.
		if(mtVConfInfo.isOpenCamera(true)){

			//将预览视图缩小为1x1
			computeSurfaceViewLayoutParams(kdVideoView);

			kdVideoView.setKdVideo(VConferenceManager.mKdVideo);
			kdVideoView.setStream(1);
		}
		else{
			kdVideoView.setKdVideo(null);
			mCaptureFrame.removeAllViews();
		}

	}

	@Override
	public void onClick(View v) {
		if(v == null)
			return;
		// The preview is removed right away; the IME is hidden and the screen opened only after
		// 300 ms, on the click thread's looper.
		removeSurfaceView();
		new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					ImeUtil.hideIme(AppGlobal.currActivity());
					openVconf();
				}
		}, 300);
	}
	private void openVconf(){
		// Checked again because the conference may have ended during the delay.
		if(VConferenceManager.isCSVConf() == false)
			return;
		if(VConferenceManager.nativeConfType == EmNativeConfType.VIDEO){
			VConfVideoUI vconfVideoUI = (VConfVideoUI) AppGlobal.getActivity(VConfVideoUI.class);
			// If the screen already exists, the activities above it are popped so it comes to the
			// front instead of a duplicate being opened.
			if(vconfVideoUI != null){//确保没有多个vconfuui被顶上来。
				PcAppStackManager.Instance().popAllActivityExceptOne(VConfVideoUI.class);

			}
			else{
				VConferenceManager.openVConfVideoUI(AppGlobal.getCurrActivity(), false, "", VConferenceManager.mCallPeerE164Num);

			}
		}
		else if(VConferenceManager.nativeConfType == EmNativeConfType.AUDIO
				|| VConferenceManager.nativeConfType == EmNativeConfType.AUDIO_AND_DOAL){
			VConfAudioUI vconfAudioUI = (VConfAudioUI) AppGlobal.getActivity(VConfAudioUI.class);
			if(vconfAudioUI != null){
				PcAppStackManager.Instance().popAllActivityExceptOne(VConfAudioUI.class);
			}
			else{
				ActivityUtils.openActivity(AppGlobal.getCurrActivity(), VConfAudioUI.class);
			}
		}
	}
	/**
	 * The params come from the FrameLayout parent, so the cast holds; they are changed in place.
	 */
	private void computeSurfaceViewLayoutParams(View surfaceView) {
		if(surfaceView == null) {
			return;
		}
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)surfaceView.getLayoutParams();
		layoutParams.width = 1;
		layoutParams.height = 1;
	}
}
