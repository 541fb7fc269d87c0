/*
 * A camera remote-control pad: four arrow images drive pan/tilt while held, and a pinch anywhere
 * on the layout drives zoom, both through static CameraLibCtrl calls with camera index 0. Pressing
 * an arrow starts a RemoteControlThread that sends a start pan-tilt command for that direction
 * every 200 ms until a release clears its volatile flag. Each direction keeps its own thread
 * field, so several directions can run at once. The views are looked up in onFinishInflate, so the
 * XML layout must contain the four image ids. Zoom direction comes from the last scale factor
 * reported before the pinch ends.
 */
package com.dallalix.truetouch.vconf.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dallalix.kdv.mt.mtapi.manager.CameraLibCtrl;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.constant.EmAction;
import com.dallalix.truetouch.vconf.constant.EmDirection;

public class RemoteControlRelativeLayout extends RelativeLayout {
	private ImageView		mRemoteControlUp;				//向上
	private ImageView		mRemoteControlDown;			//向下
	private ImageView		mRemoteControlLeft;			//向左
	private ImageView		mRemoteControlRight;			//向右

	/**
	 * Fed every touch on the layout by onTouchEvent; ScaleListener picks the zoom direction.
	 */
	private ScaleGestureDetector mScaleDetector;// 捏合手势类

	/**
	 * Each field holds the latest thread for its direction; a release only reaches the thread
	 * stored here.
	 */
	private RemoteControlThread mUpThread;
	private RemoteControlThread mDownThread;
	private RemoteControlThread mLeftThread;
	private RemoteControlThread mRightThread;


	public RemoteControlRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public RemoteControlRelativeLayout(Context context) {
		super(context);
	}

	public RemoteControlRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mRemoteControlUp=(ImageView)findViewById(R.id.remoteControl_Top_img);
		mRemoteControlDown=(ImageView)findViewById(R.id.remoteControl_Bottom_img);;
		mRemoteControlLeft=(ImageView)findViewById(R.id.remoteControl_left_img);;
		mRemoteControlRight=(ImageView)findViewById(R.id.remoteControl_Right_img);;

		mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener());// 创建一个捏合手势类
		registerRemoteControlListener();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning true consumes the whole gesture, so the detector keeps receiving the move and
		// up events it needs to track a pinch.
		mScaleDetector.onTouchEvent(ev);// 捏合手势类监听
		return true;// 处理捏合手势后返回true。
	}

	private void registerRemoteControlListener() {
		// Each arrow returns true so it keeps getting the event stream up to UP or CANCEL, which
		// ends the repeating thread.
		mRemoteControlUp.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				onTouchChange(EmDirection.emUP, event.getAction());
				return true;
			}
		});
		mRemoteControlDown.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				onTouchChange(EmDirection.emDown, event.getAction());
				return true;
			}
		});
		mRemoteControlLeft.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				onTouchChange(EmDirection.emLeft, event.getAction());
				return true;
			}
		});
		mRemoteControlRight.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				onTouchChange(EmDirection.emRight, event.getAction());
				return true;
			}
		});

	}


	/**
	 * ACTION_DOWN starts a new repeating thread and ACTION_UP or ACTION_CANCEL clears its flag.
	 * Other actions are ignored.
	 */
	private void onTouchChange(EmDirection emDir, int eventAction) {
		if(EmDirection.emUP.equals(emDir)){
			if(eventAction==MotionEvent.ACTION_DOWN){//按下
				// Each press gets a new thread created with its flag already true, so the loop
				// runs from the start.
				mUpThread=new RemoteControlThread(EmDirection.emUP, true);
				mUpThread.start();
			}
			else if(eventAction==MotionEvent.ACTION_UP || eventAction==MotionEvent.ACTION_CANCEL){//松开
				if(mUpThread!=null){
					mUpThread.setOnLongClick(false);
				}
			}
		}else if(EmDirection.emDown.equals(emDir)){
			if(eventAction==MotionEvent.ACTION_DOWN){//按下
				mDownThread=new RemoteControlThread(EmDirection.emDown, true);
				mDownThread.start();
			}
			else if(eventAction==MotionEvent.ACTION_UP || eventAction==MotionEvent.ACTION_CANCEL){//松开
				if(mDownThread!=null){
					mDownThread.setOnLongClick(false);
				}
			}
		}else if(EmDirection.emLeft.equals(emDir)){
			if(eventAction==MotionEvent.ACTION_DOWN){//按下
				mLeftThread=new RemoteControlThread(EmDirection.emLeft, true);
				mLeftThread.start();
			}
			else if(eventAction==MotionEvent.ACTION_UP || eventAction==MotionEvent.ACTION_CANCEL){//松开
				if(mLeftThread!=null){
					mLeftThread.setOnLongClick(false);
				}
			}
		}else if(EmDirection.emRight.equals(emDir)){
			if(eventAction==MotionEvent.ACTION_DOWN){//按下
				mRightThread=new RemoteControlThread(EmDirection.emRight, true);
				mRightThread.start();
			}
			else if(eventAction==MotionEvent.ACTION_UP || eventAction==MotionEvent.ACTION_CANCEL){//松开
				if(mRightThread!=null){
					mRightThread.setOnLongClick(false);
				}
			}
		}
	}

	/**
	 * 遥控线程
	 */
	private class RemoteControlThread extends Thread{
		private EmDirection emDir;//方向
		/**
		 * Volatile so a flag cleared on the UI thread is seen by the worker loop.
		 */
		private volatile boolean isOnLongClick;
		/**
		 * 构造函数
		 * @param emDir  方向
		 * @param isOnLongClick  遥控是否在进行
		 */
		public RemoteControlThread(EmDirection emDir, boolean isOnLongClick) {
			super();
			this.emDir = emDir;
			this.isOnLongClick = isOnLongClick;
		}
		@Override
		public void run() {
			// The flag is only checked before each sleep, so a release during the 200 ms wait
			// still lets one more command go out; a 1 s hold sends about five commands.
			while(isOnLongClick){
				try {
					sleep(200);
					if(EmDirection.emUP.equals(emDir)){
						// The direction and the start action are sent as enum ordinals.
						CameraLibCtrl.feccCameraPantiltCmd(0, EmDirection.emUP.ordinal(), EmAction.emStart.ordinal());
					}else if(EmDirection.emDown.equals(emDir)){
						CameraLibCtrl.feccCameraPantiltCmd(0, EmDirection.emDown.ordinal(), EmAction.emStart.ordinal());
					}else if(EmDirection.emLeft.equals(emDir)){
						CameraLibCtrl.feccCameraPantiltCmd(0, EmDirection.emLeft.ordinal(), EmAction.emStart.ordinal());
					}else if(EmDirection.emRight.equals(emDir)){
						CameraLibCtrl.feccCameraPantiltCmd(0, EmDirection.emRight.ordinal(), EmAction.emStart.ordinal());
					}
				} catch (InterruptedException e) {
					// An interrupt is only logged; the loop still ends only when the flag is
					// cleared.
					e.printStackTrace();
				}
				super.run();
			}
		}

		/**
		 * 设置长按状态
		 * @param isOnLongClick  遥控是否在进行
		 */
		public void setOnLongClick(boolean isOnLongClick){
			this.isOnLongClick=isOnLongClick;
		}
	}

	/**
	 * 捏合监听
	 */
	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		/**
		 * Last factor seen in the current pinch; a pinch that ends without any onScale call leaves
		 * it at 0 and zooms out.
		 */
		private float scaleFactor = 0;// 缩放系数

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			// The detector reports the ratio between consecutive events, not since the gesture
			// began, so only the final step decides direction: a spread ending on a 0.98 step
			// zooms out.
			scaleFactor = detector.getScaleFactor();// 得到缩放系数
			// Returning true marks the event as handled, so the next factor is measured from this
			// event.
			return true;// 这里返回true其实就是告诉当前你可以开始配合缩放了，不写是不缩放的。
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
			super.onScaleEnd(detector);
			// Above 1 zooms in; exactly 1 or less zooms out.
			if(scaleFactor > 1)
				CameraLibCtrl.feccCameraZoomCmd(0, true, EmAction.emStart.ordinal());// 指定摄像头放大
			else
				CameraLibCtrl.feccCameraZoomCmd(0, false, EmAction.emStart.ordinal());// 指定摄像头缩小
		}
	}

}
