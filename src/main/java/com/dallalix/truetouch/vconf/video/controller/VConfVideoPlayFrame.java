/*
 * Fragment that shows conference video inside the VConfVideoUI activity, holding the play video
 * view, a static picture and a desktop-sharing layout. findViews binds these views, then
 * initComponentValue attaches the shared VConferenceManager.mKdVideo and the remembered stream
 * type; onDestroyView detaches it again. The play view's size is recomputed on resume and after
 * each configuration change. Portrait restores the size from the layout file, and landscape fits
 * an even-sized 16:9 area. Two runnables for the main-thread handler switch between the
 * desktop-sharing display and the normal content, and a tap on the picture frame toggles the
 * activity's function view.
 */
package com.dallalix.truetouch.vconf.video.controller;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.v4fragment.TFragment;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.controller.VConfVideoUI;
import com.dallalix.truetouch.vconf.h323sip.KdVideoView;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.pc.ui.layout.ISimpleTouchListener;
import com.pc.ui.layout.SimpleGestureDetectorRelative;
import com.pc.utils.android.sys.TerminalUtils;

/**
 * 视频会议-视频播放UI部分
 */
public class VConfVideoPlayFrame extends TFragment {
	
	private VConfVideoUI mVConfVideoUI; // just 为了简化调用VConfVideoUI的一些属性及方法
	private KdVideoView mKdvvPlay;
	private ImageView mIvStaticPic;
	private LinearLayout mLlSendingDesktop;//共享时，设置该布局可见，显示图像
	
	private boolean isReceivingDual;
	final Object isReceivingDualLock = new Object();
	/**
	 * Kept here so a stream set before the fragment is added is still applied later, when
	 * initComponentValue runs.
	 */
	private int mStreamType = 0;
	/**
	 * Captured on the first size computation, before any landscape values overwrite the layout
	 * params, so portrait can restore them.
	 */
	private int[] mOrigPlayViewWH; // 播放view在布局文件中的宽高
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a VConfVideoUI, or this cast throws ClassCastException.
		mVConfVideoUI = (VConfVideoUI)getActivity();
		
		mVConfVideoUI.setAutoHide(true);
		//CSV会议锁定横屏
		if (VConferenceManager.isCSVConf()
				&& mVConfVideoUI.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
			// Only requested when the orientation differs, so a repeat attach does not request the
			// same orientation again.
			mVConfVideoUI.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A null parent means the root's layout_ attributes from the XML are not applied against
		// any container.
		return inflater.inflate(R.layout.vconf_video_play, null);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume because the screen size may have changed while paused.
		computePlayViewLayoutParams();
		registerPlayGLSurfaceListener();
	}

	@Override
	public void registerListeners() {
	}

	@Override
	public void findViews() {
		final View view = getView();
		// With no view yet, the fields stay null, and initComponentValue needs them set.
		if(null == view)
			return;
		
		mKdvvPlay = (KdVideoView) view.findViewById(R.id.kdvv_video);
		mIvStaticPic = (ImageView) view.findViewById(R.id.staticpic_Img);
		mLlSendingDesktop = (LinearLayout) view.findViewById(R.id.sending_desktop_layout);
	}

	@Override
	public void initComponentValue() {
		mKdvvPlay.setKdVideo(VConferenceManager.mKdVideo);
		setStream(mStreamType);
		mIvStaticPic.setVisibility(View.GONE);
		mLlSendingDesktop.setVisibility(View.GONE);
	}

	/**
	 * Bound to the main looper so runnables posted here change views on the UI thread.
	 */
	Handler renderHandler = new Handler(Looper.getMainLooper());
	Runnable hidleRecvDualImg = new Runnable() {
		
		@Override
		public void run() {
			TFragment fragment = mVConfVideoUI.getVConfContentFrame();
			// Does nothing unless the activity's current content fragment is a VConfVideoFrame.
			if (fragment instanceof VConfVideoFrame) {
				VConfVideoFrame videoFrame = (VConfVideoFrame)fragment;
				videoFrame.autoSwitchStaticPicVisibility();
				computePlayViewLayoutParams();
				videoFrame.visibilitySeekBar();
			}
		}
	};
	
	Runnable showRecvDualImg = new Runnable() {
		
		@Override
		public void run() {
			mKdvvPlay.setVisibility(View.GONE);
			mIvStaticPic.setVisibility(View.GONE);
			mLlSendingDesktop.setVisibility(View.VISIBLE);
		}
	};


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		computePlayViewLayoutParams(); // 旋转后
	}

	public KdVideoView getPlayView() {
		return mKdvvPlay;
	}
	
	public ImageView getStaticPlaypicImg() {
		return mIvStaticPic;
	}
	
	public View getSendingDesktopImg() {
		return mLlSendingDesktop;
	}
	
	
	private boolean isReceivingDual() {
		synchronized(isReceivingDualLock) {
			return isReceivingDual;
		}
	}

	public void setReceivingDual(boolean isReceivingDual) {
		synchronized(isReceivingDualLock) {
			this.isReceivingDual = isReceivingDual;
		}
	}
	
	void setStream(int stream) {
		mStreamType = stream;
		// When not added, only the type is stored, and initComponentValue applies it later.
		if(!isAdded())
			return;
		
		mKdvvPlay.setStream(mStreamType);
	}
	
	/**
	 * 计算播放view的布局参数
	 */
	protected void computePlayViewLayoutParams() {
		if(null == mKdvvPlay)
			return;
		
		Context activity = getActivity();
		if(null == activity) {
			// Falls back to the current activity, then to the application context, so a screen
			// size can still be read while detached.
			activity = AppGlobal.getCurrActivity();
		}
		int terminalWH[] = TerminalUtils.terminalWH(activity==null?AppGlobal.getContext():activity);
		// An unexpected array or a zero width skips resizing entirely.
		if(null != terminalWH && terminalWH.length == 2
				&& terminalWH[0] != 0
				) {
			RelativeLayout.LayoutParams playViewLp = (RelativeLayout.LayoutParams)mKdvvPlay.getLayoutParams();
			if(null == playViewLp)
				return;
			
			if(null == mOrigPlayViewWH) {
				mOrigPlayViewWH = new int[] {playViewLp.width, playViewLp.height};
			}
			
			// Portrait (width < height) restores the layout params from the layout file.
			if(terminalWH[0] < terminalWH[1]) {
				playViewLp.width  = mOrigPlayViewWH[0];
				playViewLp.height = mOrigPlayViewWH[1];
				mKdvvPlay.setLayoutParams(playViewLp);
				return;
			}
			
			// 按16:9计算播放区域，尺寸取偶数
			if(terminalWH[0] *9 >= terminalWH[1] *16) {
				int temp = terminalWH[1] *16 /9;
				temp = ((temp & 1) == 0) ? temp : (temp+1);
				playViewLp.width  = temp; 
				playViewLp.height = RelativeLayout.LayoutParams.MATCH_PARENT;	
			} else  {
				int temp = terminalWH[0] *9 /16;
				// Odd sizes round up: for 1080x1000, 1080*9/16 = 607 becomes a height of 608.
				temp = ((temp & 1) == 0) ? temp : (temp+1);
				
				playViewLp.width  = RelativeLayout.LayoutParams.MATCH_PARENT;
				playViewLp.height = temp;
			} 
			
			mKdvvPlay.setLayoutParams(playViewLp);
		}
	}
	
	/**
	 * 播放界面的监听
	 */
	private void registerPlayGLSurfaceListener() {
		final SimpleGestureDetectorRelative frame = (SimpleGestureDetectorRelative) getView().findViewById(R.id.pic_frame);
		
		// Installed only once, so later onResume calls keep the existing listener.
		if(null != frame && null == frame.getSimpleTouchListener()) {
			frame.setOnSimpleTouchListener(new ISimpleTouchListener() {
				private boolean showingStreamVolumeView;
				private int limit = 120;
				private int updateCount = 1;
				private boolean isUpdatedVolume;
				
				@Override
				public void onClick(View view) {
					// A single tap toggles the activity's function view, and the other gestures
					// are ignored.
					mVConfVideoUI.toggleFunctionview();
				}

				@Override
				public void onDown(View view, MotionEvent motionEvent) {
				}

				@Override
				public void onUp(View view, MotionEvent motionEvent) {
				}

				@Override
				public void onLongPress(View view) {}

				@Override
				public void onDoubleClick(View view) {}

				@Override
				public void onSingleTapUp(View view, MotionEvent motionEvent) {}

				@Override
				public void onMove(View v, int firstDownXLocation, int onTouchXLocation) {}

				@Override
				public void onMoveScroll(View view, MotionEvent motionEvent,
						MotionEvent motionEvent1, float distanceX, float distanceY) {}
			});
		}
	}
	
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		 // Detaches the shared video object set in initComponentValue once the view is gone.
		 mKdvvPlay.setKdVideo(null);
	}

}
