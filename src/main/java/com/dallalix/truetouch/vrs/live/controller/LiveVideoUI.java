/*
 * Plays the live stream of the room held in LiveManager.mCurrVrsRoom, first showing a portrait
 * password screen if the room requires one. Each stream request runs in LiveInitAsyncTaskLoader,
 * and a successful result is stored in mLiveStream and passed to the bottom function fragment.
 * Between onStart and onStop a Timer polls the stream JSON to detect the live ending or the stream
 * count changing. Definition and source choices from the bottom fragment update the static
 * LiveManager fields mCurrFirstDef and mCurrSecStream, then replay through switchStream.
 */
package com.dallalix.truetouch.vrs.live.controller;

import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.kdv.mt.mtapi.bean.LiveStream;
import com.dallalix.truetouch.app.TTPermissionApply;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.content.ClientAccountInformation;
import com.dallalix.truetouch.login.model.vrs.VrsStateMannager;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.constant.EmConfModeLocal;
import com.dallalix.truetouch.vconf.webrtc.WatermarkDrawable;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;
import com.dallalix.truetouch.vrs.controller.AbsVrsBaseUI;
import com.dallalix.truetouch.vrs.controller.VRSPwdFragment;
import com.dallalix.truetouch.vrs.live.manager.LiveManager;
import com.dallalix.truetouch.vrs.widget.IjkVideoView;
import com.pc.app.view.ioc.IocView;
import com.pc.utils.StringUtils;
import com.pc.utils.android.sys.TerminalUtils;
import com.pc.utils.network.NetWorkUtils;
import com.pc.utils.toast.PcToastUtil;
import com.utils.encry.SMUtils;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class LiveVideoUI extends AbsVrsBaseUI {

	/**
	 * Used both as the wait before the dual-stream toast after playback is prepared and as the
	 * delay before replaying in switchStream.
	 */
	private final long SHOWDUAL_DELAY_MILLIS = 1000;
	/**
	 * Both the initial delay and the period of the polling timer, so the first poll runs 5000 ms
	 * after onStart.
	 */
	private final long GET_LIVE_JSON_MILLIS = 5 * 1000;
	
	@IocView(id = R.id.fl_content)
	private FrameLayout mFlContent;
	@IocView(id = R.id.fl_live_frame)
	private FrameLayout mFlLiveFrame;
	@IocView(id = R.id.v_watermark)
	private View mVWatermark;	
	@IocView(id = R.id.iv_back)
	private ImageView mIvBack;
	@IocView(id = R.id.iv_go_conf)
	private ImageView mIvGoConf;
	@IocView(id = R.id.tv_title)
	private TextView mTvLiveTitle;
	@IocView(id = R.id.iv_refresh)
	private ImageView mIvRefresh;
	/* 下方功能部分 */
	private LiveFunctionFragment mLiveBottomFunctionFragment;
	
	/**
	 * Base stream JSON path; once a password is set, every request appends mAuthPwd to it.
	 */
	private String jsonPah;
	private LiveStream mLiveStream;
	private Timer mTimer;
	/**
	 * Set by updateLive when a second stream is reported and consumed once by onVideoViewPreared.
	 */
	private boolean isShowDualNotice;
	private VRSPwdFragment mVRSPwdFragment;
	private String mAuthPwd;
	/**
	 * Counts submitted passwords; it is incremented before each authenticated request is sent.
	 */
	private int mAuthPwdCount;
	/**
	 * Kept so liveStreamReq can cancel a still-running request before starting another.
	 */
	private LiveInitAsyncTaskLoader mAsyncTaskLoader;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.skywalker_live_video_content);
		mLiveBottomFunctionFragment = new LiveFunctionFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.bottomFunction_Frame, mLiveBottomFunctionFragment).commitAllowingStateLoss();
		onViewCreated();
	}

	@Override
	public void findViews() {
		mVideoView = (IjkVideoView) findViewById(R.id.video_view);
		
		mLoadingBarLL = findViewById(R.id.ll_load);
		mLoadingBarText = (TextView) findViewById(R.id.tv_load);
	}

	@Override
	public void initComponentValue() {
		super.initComponentValue();
		
		// Everything below reads the current room, so without one the screen shows a notice and
		// finishes.
		if(LiveManager.mCurrVrsRoom == null){
			PcToastUtil.Instance().showWithBackGround(R.string.skywalker_live_exception_notice, R.drawable.vconf_share_common_background);
			onFinish();
			return;
		}
		jsonPah = LiveManager.getLiveStreamJsonPath();
		
		//密码界面
		if(LiveManager.mCurrVrsRoom.bLiveRoomPwd){
			addPwdFragment();
		}else{
			//设置横屏
			if(getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			}
			liveStreamReq();
		}
		
		mTvLiveTitle.setText(LiveManager.mCurrVrsRoom.achRoomName);
		
		if(StringUtils.isNull(LiveManager.mCurrVrsRoom.achE164)){
			mIvGoConf.setVisibility(View.INVISIBLE);
		}
		
		//构造水印背景
		final int color = getResources().getColor(R.color.skywalker_white_FF_20);
		final int textSize = getResources().getDimensionPixelSize(R.dimen.skywalker_conf_watermark_text);
		final float rotation = -30;
		final int xdiff = getResources().getDimensionPixelSize(R.dimen.skywalker_conf_watermark_diffx);
		final int ydiff = getResources().getDimensionPixelSize(R.dimen.skywalker_conf_watermark_diffy);
		int stroke_color = getResources().getColor(R.color.skywalker_black_00_15);
		float stroke_width = getResources().getDimension(R.dimen.skywalker_conf_watermark_stroke_width);
		final WatermarkDrawable.Stroke strokes = new WatermarkDrawable.Stroke(stroke_color, stroke_width);
		
		// The watermark text is the current account's nick, and the view stays GONE unless the
		// room reports its watermark open.
		ClientAccountInformation c = new ClientAccountInformation();
		String nick = c.getNick();
		WatermarkDrawable watermarkDrawable = new WatermarkDrawable(nick, color, textSize, rotation, xdiff, ydiff, strokes);
		mVWatermark.setBackground(watermarkDrawable);
		mVWatermark.setVisibility(LiveManager.mCurrVrsRoom.waterMarkOpen() ? View.VISIBLE : View.GONE);
	}

	private void addPwdFragment() {
		// Password entry runs non-fullscreen in portrait, and removePwdFragment restores
		// fullscreen landscape.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mVRSPwdFragment = VRSPwdFragment.newInstance(0, new VRSPwdFragment.Listener() {
			@Override
			public void onSend(String pwd) {
				// The hash must be stored before the request so the background task builds the
				// authenticated path.
				setAuthPwd(pwd);
				liveStreamReq();
			}
			@Override
			public void onBack() {
				LiveManager.doQuitLiveAction();
			}
		});
		getSupportFragmentManager().beginTransaction().replace(mFlContent.getId(), mVRSPwdFragment).commitAllowingStateLoss();
		mFlContent.setVisibility(View.VISIBLE);
		
		//设置竖屏
		if(getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
	}
	
	private void removePwdFragment(){
		mFlContent.setVisibility(View.GONE);
		// mVRSPwdFragment is not cleared here, so later null checks on it still treat the room as
		// password-protected.
		getSupportFragmentManager().beginTransaction().remove(mVRSPwdFragment).commitAllowingStateLoss();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		//设置横屏
		if(getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
	}
	
	private void liveStreamReq(){
		cancelAsynTask(mAsyncTaskLoader);
		//串行处理
		mAsyncTaskLoader = new LiveInitAsyncTaskLoader(this);
    	// SERIAL_EXECUTOR runs queued requests one at a time in submission order.
    	mAsyncTaskLoader.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new String[0]);
	}
	
	private void liveStreamSuccessRsp(LiveStream liveStream){
		if(mVRSPwdFragment != null){
			removePwdFragment();
		}
		
		mLiveStream = liveStream;
		LiveManager.mCurrFirstDef = liveStream.getFirstStreamDef(mAuthPwd);
		// mCurrSecStream is a boxed Boolean that defaults to the main stream only when unset, so
		// an earlier choice carries over.
		if(LiveManager.mCurrSecStream == null){
			LiveManager.mCurrSecStream = false;
		}
		updateLive(hasSecStream());
	}

	@Override
	public void registerListeners() {
		super.registerListeners();
		
		mIvBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				LiveManager.doQuitLiveAction();
			}
		});
		
		mIvGoConf.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pupNormalDialog(null, getString(R.string.skywalker_go_to_conf), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
				        //Camera相关权限
				        TTPermissionApply.applyCamera(LiveVideoUI.this, isCameraEnabled -> new Handler().post(new Runnable() {
							
							@Override
							public void run() {
								//Audio相关权限
						        TTPermissionApply.applyAudio(LiveVideoUI.this, isAudioEnabled -> {
									if(isCameraEnabled && isAudioEnabled){
										WebRtcSurfaceManager.isWebRtcPro();
										// Starts the 60-second joining bar, and the failure and
										// timeout callbacks cancel its swap timer.
										pupJoiningMeetingBar();
										LiveManager.joinConfFromLiveRoom(new WebRtcSurfaceManager.OnWebRtcConfResListener() {
											
											@Override
											public void webRtcConfFailed() {
												cancelSwapTimer();
											}
											
											@Override
											public void webRtcConfTimeout() {
												cancelSwapTimer();
											}

										});
									}
								});
							}
						}));
					}
				});
			}
		});
		
		mFlLiveFrame.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toggleFunctionview();
			}
		});
		
		mIvRefresh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startPlay();
			}
		});
	}

	@Override
	public void onVideoViewPreared() {
		dismissDialogFragment("WaitingDialog"); //播放成功，去掉等待loading的dialog
		// The dual-stream toast appears once per reported arrival, one second after the player is
		// prepared.
		if(isShowDualNotice){
			isShowDualNotice = false;
			mHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					PcToastUtil.Instance().showWithBackGround(
							R.string.skywalker_dual_coming,
							R.drawable.vconf_share_common_background,
							1);
				}
			}, SHOWDUAL_DELAY_MILLIS);
		}
	}


	@Override
	protected void onStart() {
		super.onStart();
		
		// Polling exists only while the activity is started, and onStop cancels it.
		doSchedule();
	}

	@Override
	protected void onStop() {
		super.onStop();
		
		cancelShedulelTimer();
	}

	private void updateLive(final boolean isComing) {
		if(mLiveStream == null){
			return;
		}
		
		// updateLive is also called from the Timer thread, so the fragment update and flag change
		// are posted to the UI thread.
		runOnUiThread(new Runnable() {
			public void run() {
				mLiveBottomFunctionFragment.updateViewDualComing(isComing);
				if(isComing){//来了双流 
					isShowDualNotice = true;
				}else{
					isShowDualNotice = false;
				}
			}
		});
	}
	
	@Override
	public void playSelectedDef(EmConfModeLocal def) {
		// While the secondary stream plays, definition choices are ignored, and choosing the
		// current definition after the first play does nothing.
		if (LiveManager.mCurrSecStream){ //当前是辅流,selectDef是主流
			//点辅流时 不执行任何操作
		} else if (def == LiveManager.mCurrFirstDef && !isPlayFirst){
			// 什么都不用做
		} else {
			LiveManager.mCurrFirstDef = def;
			switchStream();
		}
	}
	
	@Override
	public void playSelectedSrc(boolean isSecSrc){
		boolean isSrcChanged = false;
		boolean oriSecStream = LiveManager.mCurrSecStream;
		
		//辅流来了并且选择播放辅流
		if(hasSecStream() && isSecSrc)
			isSrcChanged = (LiveManager.mCurrSecStream = true) != oriSecStream;
		else  //选择主流时
			isSrcChanged = (LiveManager.mCurrSecStream = false) != oriSecStream;
		
		if(isSrcChanged || isPlayFirst){
			switchStream();
		}
	}
	
	@Override
	public void switchStream() {
		// The position is saved before release so playback can resume from it.
		if(mVideoView.isPlaying()){
			getCurrentPosition();
			mVideoView.release(false);
		}
		
		// The first playback shows the loading text and clears isPlayFirst, and later switches
		// show the changing text.
		if(isPlayFirst){
			startSwapProgressBar(R.string.skywalker_loading);
			isPlayFirst = false;
		}else{
			startSwapProgressBar(R.string.skywalker_changing);
		}
		playVideoDelay(SHOWDUAL_DELAY_MILLIS);
	}
	
	public void pupJoiningMeetingBar() {
		// Cancelling first leaves only one pending hide timer.
		cancelSwapTimer();
		// 统一 设为 60 S
		mSwapTimer = new Timer();
		mSwapTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					public void run() {
						hideLoadingBar();
					}
				});
			}
		}, 60000);
		
		showLoadingBar(getString(R.string.skywalker_going_to_conf));
	}

	private void doSchedule() {
		// Prevents repeated onStart calls from creating a second timer, because
		// cancelShedulelTimer nulls mTimer.
		if(mTimer != null){
			return;
		}
		mTimer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				// Runs on the Timer thread and skips the tick when the activity is unavailable, in
				// the background, or no stream has loaded yet.
				if(!isAvailable() || !TerminalUtils.appIsForeground(getApplicationContext()) || mVideoView ==  null || mLiveStream == null){
					return;
				}
				
				String jsonNew = null;
				try {
					// A network exception while polling ends the live view.
					jsonNew = LiveManager.getJsonFromNet(jsonPah != null && mAuthPwd != null ? jsonPah.concat(mAuthPwd) : jsonPah);
				} catch (Exception e) {
					LiveManager.printStackTrace(e);
					LiveManager.doQuitLiveAction();
					return;
				}
				
				// An empty response means the live has ended, so a toast is shown and the view
				// quits 200 ms later on the handler.
				if(StringUtils.isNull(jsonNew)){
					// 直播正常结束
					mHandler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							PcToastUtil.Instance().showWithBackGround(R.string.live_end_msg, R.drawable.vconf_share_common_background);

							LiveManager.doQuitLiveAction();
						}
					}, 200);
				}else{
					LiveStream liveStream = new LiveStream().fromJson(jsonNew);
					if(liveStream == null){
						return;
					}
					// Only count changes matter: going from 1 to 2 sets the dual flag, and going
					// from 2 to 1 clears it while secondary is selected or just refreshes the
					// popup otherwise. Equal counts keep the old stream.
					if(liveStream.streamNum > mLiveStream.streamNum){//流数量增加，更新双流标志
						mLiveStream = liveStream;
						updateLive(true);
					}else if(liveStream.streamNum < mLiveStream.streamNum){//流数量减少，更新双流标志
						mLiveStream = liveStream;
						if(LiveManager.mCurrSecStream){
							updateLive(false);
						}else{
							mLiveBottomFunctionFragment.updatePopView();
						}
					}
				}
			}
		};
		// First poll after 5 s, then one every 5 s until cancelled.
		mTimer.schedule(task, GET_LIVE_JSON_MILLIS, GET_LIVE_JSON_MILLIS);
	}

	@Override
	protected void updateTimeUI(String currentTime, String totalTIme) {
	}
	
	@Override
	protected String getCurrPlayingPath(){
		// The returned path carries the auth query when a password was given.
		return LiveManager.getCurrPlayingPath(mLiveStream, mAuthPwd);
	}

	public String getStreamPath4Def(EmConfModeLocal def) {
		return LiveManager.getStreamPath4Def(def, mLiveStream, mAuthPwd);
	}

	public void cancelShedulelTimer(){
		if(mTimer != null){
			mTimer.cancel();
			mTimer = null;
		}
	}
	
	public boolean hasSecStream() {
		if(mLiveStream == null)
			return false;
		return mLiveStream.hasSecStream();
	}

	@Override
	public void onBackPressed() {
		// Back acts only once the password screen has been created; it cancels a running request
		// and quits.
		if(mVRSPwdFragment != null){
			cancelAsynTask(mAsyncTaskLoader);
			LiveManager.doQuitLiveAction();
		}
	}
	
	public EmConfModeLocal currDef(){
		return LiveManager.getCurrDef(mLiveStream);
	}
	
	private void setAuthPwd(String pwd) {
		mAuthPwdCount ++;
		// The value is "?auth=" followed by the uppercased sm3Hex digest of token, colon,
		// password, so it can be concatenated directly onto jsonPah.
		mAuthPwd = "?auth=" + SMUtils.sm3Hex(VrsStateMannager.instance().getToken() + ":" + pwd).toUpperCase();
	}
	
	private boolean bAuthPwdOverCount() {
		// Because the count rises on each submission, a 419 result on the third password quits
		// instead of asking again.
		return mAuthPwdCount == 3;
	}
	
	private void authPwdErr() {
		if(mVRSPwdFragment != null){
			mVRSPwdFragment.inputPwdErr();
		}
	}
	
	/**
	 * The weak reference lets the activity be collected while a request is still running, and each
	 * step checks it again.
	 */
	private static class LiveInitAsyncTaskLoader extends AsyncTask<String, String, LiveStream>{
		
        private WeakReference<LiveVideoUI> wrf;
        /**
         * Filled from the StringBuffer that getJsonFromNetForOne writes the response code into,
         * then read in onPostExecute.
         */
        private String resCode;
        
        private LiveInitAsyncTaskLoader(LiveVideoUI activity) {
            wrf = new WeakReference<LiveVideoUI>(activity);
        }
        
        @Override
        protected LiveStream doInBackground(String... strs) {
        	
        	if(isCancelled()){
        		return null;
        	}
        	
        	LiveVideoUI activity = wrf.get();
        	if(activity == null ){
        		return null;
        	}
        	
        	// With no network, resCode stays null, so onPostExecute takes the non-password branch
        	// and quits with the exception notice.
        	if(!NetWorkUtils.isAvailable(TruetouchApplication.getContext())){
        		return null;
        	}
        	
        	String jsonPah_one = null;
        	try {
        		StringBuffer str = new StringBuffer();
        		jsonPah_one = LiveManager.getJsonFromNetForOne(activity.jsonPah != null && activity.mAuthPwd != null ? activity.jsonPah.concat(activity.mAuthPwd) : activity.jsonPah, str);
        		resCode = str.toString();
        		// These codes show their own toasts here, and onPostExecute later skips the
        		// generic notice for them.
        		if("509".equals(resCode)){
        			PcToastUtil.Instance().showWithBackGround(R.string.skywalker_live_watch_person_full, R.drawable.vconf_share_common_background);
        		}else if("404".equals(resCode)){
        			PcToastUtil.Instance().showWithBackGround(R.string.skywalker_live_over, R.drawable.vconf_share_common_background);
        		}
			} catch (Exception e) {
				LiveManager.printStackTrace(e); 
				return null;
			}
        	// An empty body yields null, and onPostExecute reports it by resCode.
        	if(StringUtils.isNull(jsonPah_one)){
        		return null;
        	}
        	
        	return	new LiveStream().fromJson(jsonPah_one);//得到LiveStream对象
        }
        
        @Override
        protected void onPostExecute(final LiveStream result) {
        	// A request cancelled by a newer liveStreamReq delivers nothing.
        	if(isCancelled()){
        		return;
        	}
        	LiveVideoUI activity = wrf.get();
        	if(activity == null ){
        		return;
        	}
        	if(result == null ){
        		// Code 419 is the wrong-password case: below the limit the fragment shows an input
        		// error and the user can retry.
        		if("419".equals(resCode)){//密码错误
        			if(activity.bAuthPwdOverCount()){
        				LiveManager.doQuitLiveAction();
        			}else{
        				activity.authPwdErr();
        			}
        		}else{//非密码错误
	            	// All other failures quit after 200 ms, adding the generic notice only when no
	            	// specific toast was already shown.
	            	activity.mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							LiveManager.doQuitLiveAction();
							if(!"509".equals(resCode) && !"404".equals(resCode)){
								PcToastUtil.Instance().showWithBackGround(R.string.skywalker_live_exception_notice, R.drawable.vconf_share_common_background);
							}
						}
	        		}, 200);
        		}
        		return;
        	}else{
        		activity.liveStreamSuccessRsp(result);
        	}
        }
    }
	
    private static void cancelAsynTask(AsyncTask task){
        // Only a RUNNING task is interrupted, and a task still pending on the serial executor is
        // left to run.
        if (task != null && !task.isCancelled() && task.getStatus() == AsyncTask.Status.RUNNING) {//new LiveInit线程执行中，取消本次
        	task.cancel(true);
        }
    }
	
}
