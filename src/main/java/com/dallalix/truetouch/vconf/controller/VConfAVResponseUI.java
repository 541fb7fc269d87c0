/*
 * Shows the incoming-call screen for a conference or point-to-point call: it plays the ringtone,
 * shows the peer's name and portrait, runs a waiting animation and a local camera preview, and
 * then accepts, rejects or cancels the call. onCreate picks the layout orientation from whether a
 * live or on-demand playback screen exists. It creates a background HandlerThread only outside
 * WebRTC mode, and native accept, reject and hang-up commands are posted to that thread. After the
 * user accepts, the accept button is hidden and the refuse button becomes a cancel that hangs up
 * instead of rejecting; mIsHangup records this. Call state is read from static fields of
 * VConferenceManager.
 */
package com.dallalix.truetouch.vconf.controller;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.transition.TransitionManager;

import com.dallalix.kdv.mt.mtapi.manager.AudioLibCtrl;
import com.dallalix.kdv.mt.mtapi.manager.ConfLibCtrl;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.TTNotificationsManager;
import com.dallalix.truetouch.app.TTPermissionApply;
import com.dallalix.truetouch.contact.manager.ContactManger;
import com.dallalix.truetouch.content.MtVConfInfo;
import com.dallalix.truetouch.notifications.EmNotifyType;
import com.dallalix.truetouch.organization.bean.MemberInfo;
import com.dallalix.truetouch.organization.dao.MemberInfoDao;
import com.dallalix.truetouch.path.TTPathManager;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.constant.EmMtCallDisReason;
import com.dallalix.truetouch.vconf.constant.VconfSoundType;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.truetouch.vconf.modle.service.MediaPlayerVconfSound;
import com.dallalix.truetouch.vconf.ui.video.MyFacingView;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;
import com.dallalix.truetouch.vrs.live.manager.LiveManager;
import com.dallalix.truetouch.vrs.vod.manager.VodManager;
import com.dallalix.vconf.sdk.log.KLog;
import com.pc.app.view.ioc.IocView;
import com.pc.imgs.download.PcImageDownloader;
import com.pc.utils.StringUtils;
import com.pc.utils.android.sys.TerminalUtils;
import com.pc.utils.imgs.EmImageOperationType;
import com.pc.utils.toast.PcToastUtil;

/**
 * 会议响应界面
 */
public class VConfAVResponseUI extends TTActivity {
	private static final String TAG = "VConfAVResponseUI";

	/**
	 * Worker thread for native conference commands, created in onCreate only when
	 * WebRtcSurfaceManager.isWebRtcPro() is false and quit in onDestroy.
	 */
	private HandlerThread mHandlerThread;
	/**
	 * Bound to mHandlerThread's looper and null in WebRTC-pro mode, which is why acceptVconfCall
	 * checks it before posting.
	 */
	private Handler mThreadHandler;

    @IocView(id = R.id.iv_response)
    private ImageView mIvRsp;
    @IocView(id = R.id.tv_response)
    private TextView mTvRsp;
    @IocView(id = R.id.refuse_response_btn)
    private ImageView mIvRefuseRsp;
    @IocView(id = R.id.tv_refuse)
    private TextView mTvRefuse;
    @IocView(id = R.id.iv_head_portrait)
    private ImageView mIvHeadPortrait;
    @IocView(id = R.id.peer_alias)
    private TextView mPeerAliasTextView;
    @IocView(id = R.id.iv_waitting)
    private ImageView mIvWaitting;
    @IocView(id = R.id.joinVConf_waitingText)
    private TextView mConnTextView;

    /**
     * Ringtone player, non-null only while ringing, so repeated start or stop calls do nothing.
     */
    private MediaPlayerVconfSound mMediaPlayerVconfSound;
    /**
     * Peer number copied from VConferenceManager in initComponentValue; showP2PDetails uses it to
     * look up the contact name and the member portrait.
     */
    private String mE164Num;

	private MyFacingView myFaceSV;

	/**
	 * True when a live or on-demand screen exists; it selects the landscape layout and makes
	 * setStatusBarColor leave the fullscreen flag in place.
	 */
	private boolean mIsLandscape;
	//是否需要音频会议
	private boolean mUINeedAudioConf;
	/**
	 * Becomes true once the user accepts; from then on the refuse button hangs up the conference
	 * instead of rejecting the invitation.
	 */
	private boolean mIsHangup;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is ready if base-class setup calls overridden
        // hooks such as setStatusBarColor.
        mIsLandscape = LiveManager.isLivingUIExist() || VodManager.isVodUIExist();
        KLog.tp(TAG, 2, mIsLandscape ? "LANDSCAPE":"PORTRAIT");

        super.onCreate(savedInstanceState);

		if(mIsLandscape){
			setContentView(R.layout.skywalker_avresponse_activity_l);
		}else {
			setContentView(R.layout.skywalker_avresponse_activity);
		}
		onViewCreated();

		// The worker thread is only needed for the native command path; WebRTC-pro commands go
		// through WebRtcSurfaceManager.
		if(!WebRtcSurfaceManager.isWebRtcPro()){
			mHandlerThread = new HandlerThread(TAG + "_Thread");
			mHandlerThread.start();
			mThreadHandler = new Handler(mHandlerThread.getLooper());

		}
	}

	@Override
	protected void setStatusBarColor(int colorType) {
		Window window = getWindow();
		// Portrait mode clears fullscreen and uses a translucent status bar; landscape keeps its
		// window flags.
		if(!mIsLandscape){
			window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			TerminalUtils.setTranslucentStatus(window);
		}
    	TerminalUtils.setNavigationBarColor(window, Color.BLACK);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

        // Filled in after the views exist; in multipoint mode showP2PDetails returns at once.
        showP2PDetails();
	}

	@Override
	public void findViews() {
	}

	@Override
	public void initComponentValue() {
        // 设置头像
        mIvHeadPortrait.setImageResource(VConferenceManager.isP2PVConf() ? R.drawable.truetouch_libs_portrait_online : R.drawable.skywalker_mcc_head);

        // 应答ID
		if(null == VConferenceManager.currTMtCallLinkSate){
			// finish() only schedules closing, so the rest of the method still runs with a null
			// call link; the null checks in the multipoint branch cover that case.
			finish();
		}
		mE164Num = VConferenceManager.mCallPeerE164Num;

        String alias = "";
        if (VConferenceManager.isP2PVConf()) {
            // P2P启动方式，在onPostCreate中查询并设置头像与别名
        } else {
            // 多点启动方式，头像已默认，直接设置别名
            if (VConferenceManager.currTMtCallLinkSate != null && null != VConferenceManager.currTMtCallLinkSate.tPeerAlias) {
                alias = null != VConferenceManager.currTMtCallLinkSate.tPeerAlias ? VConferenceManager.currTMtCallLinkSate.tPeerAlias.getAlias() : "";
            }

            mPeerAliasTextView.setText(alias);
            mConnTextView.setText(R.string.skywalker_invite_mcc_tip);
        }

        ((AnimationDrawable) mIvWaitting.getBackground()).start();

        // Writes starting values through MtVConfInfo: start times of 0, local mute and quiet off,
        // and picture-in-picture set only for video call rates (on for P2P, off for multipoint).
        MtVConfInfo mtConfInfo = new MtVConfInfo();
        mtConfInfo.putVConfStartTime(0L);
        mtConfInfo.putVConfStartLocalTime(0L);
        if(!VConferenceManager.isAudioCallRate(VConferenceManager.getMinCallRate())){
            mtConfInfo.putOpenPipFrameState(VConferenceManager.isP2PVConf());
        }
        mtConfInfo.putMtMuteP2p(false);
        mtConfInfo.putMtQuietP2P(false);

        // The ringtone starts only after the views are filled.
        startVConfAudio();
	}

	@Override
	public void registerListeners() {
		// The order is: switch the layout, mark the call as accepted, stop the ringtone, then
		// answer; a later refuse tap therefore hangs up.
		mIvRsp.setOnClickListener(v -> {

			// 处理界面
			processUi();
			mIsHangup = true;
			
			// 断开铃音
			stopVConfAudio();

			// 进行会议应答
			if(null != VConferenceManager.currTMtCallLinkSate
                    && VConferenceManager.currTMtCallLinkSate.isCallIncoming()){
			    // On the WebRTC-pro path the answer uses the call's own audio flag and leaves
			    // mUINeedAudioConf false.
			    if(WebRtcSurfaceManager.isWebRtcPro()) {
                    mUINeedAudioConf = false;
                    acceptVconfCall(true, VConferenceManager.currTMtCallLinkSate.isAudio());
                }else{
                    // Example: a video call with an audio-only configured rate gives isAudio()
                    // false but isAudioCallRate(...) true, so the call is answered as audio.
                    mUINeedAudioConf = VConferenceManager.currTMtCallLinkSate.isAudio() || VConferenceManager.isAudioCallRate(VConferenceManager.confCallRete(v.getContext()));
                    acceptVconfCall(true, mUINeedAudioConf);

                }
			} else {
			    // If there is no incoming call link, a toast is shown and the screen closes
			    // without sending any command.
			    PcToastUtil.Instance().showCustomShortToast(R.string.skywalker_conf_rsp_err);
			    finish();
            }
		});

		mIvRefuseRsp.setOnClickListener(v -> {
            // After acceptance the button ends the conference; before it, the button rejects the
            // invitation and stops the ringtone.
            if(mIsHangup){
                if(WebRtcSurfaceManager.isWebRtcPro()){
                    WebRtcSurfaceManager.getInstance().cancelConfProcess();
                }else{
                    // Hang-up runs on the worker thread, like every other native command here.
                    mThreadHandler.post(()->ConfLibCtrl.confHangupConfCmd(EmMtCallDisReason.emDisconnect_Normal));
                }
            } else {
                // 断开铃音
                stopVConfAudio();
                // 进行会议应答
                acceptVconfCall(false,false);
            }
            // The screen closes in both branches.
            finish();
		});
	}

	private void showP2PDetails(){
        if (!VConferenceManager.isP2PVConf()) {
            return;
        }

        // 主被叫号码
        String alias = ContactManger.getContactNameFromE164(mE164Num, "");
        // Falls back from the contact name to the peer alias on the call link, and stays "" when
        // neither exists.
        if (StringUtils.isNull(alias)) {
            alias = null != VConferenceManager.currTMtCallLinkSate
                    && null != VConferenceManager.currTMtCallLinkSate.tPeerAlias
                    ? VConferenceManager.currTMtCallLinkSate.tPeerAlias.getAlias() : alias;
        }
        mPeerAliasTextView.setText(alias);

        // 主被叫头像
        MemberInfo mcuMember = new MemberInfoDao().queryByE164(mE164Num);
        if (null != mcuMember) {
            String portrait128 = mcuMember.getPortrait128();
            // Portrait sizes are tried in the order 128, 256, 64; if all are empty, no download
            // runs and the default image set in initComponentValue stays.
            if (StringUtils.isNull(portrait128)) {
                portrait128 = mcuMember.getPortrait256();
                if (StringUtils.isNull(portrait128)) {
                    portrait128 = mcuMember.getPortrait64();
                }
            }

            if (!StringUtils.isNull(portrait128)) {
                PcImageDownloader downloader = new PcImageDownloader(this);
                downloader.setCircleAtDisplay(true);
                downloader.setAnimation(true);
                downloader.setDir(TTPathManager.getHeadDir());
                downloader.setType(EmImageOperationType.ORIGINALIMG);
                downloader.display(mIvHeadPortrait, portrait128);
            }
        }
    }
	
	@Override
	protected void onStart() {
		super.onStart();
		// The preview is rebuilt on each start because onStop removes it.
		initFacingPreviewSurfaceView();
	}

	private void initFacingPreviewSurfaceView(){
		FrameLayout facingView = (FrameLayout) findViewById(R.id.myFace_sv);
		if(null == facingView){
			return;
		}
		facingView.removeAllViews();

        // Asks for camera permission, then audio, and adds the preview only if both are granted;
        // the audio request is posted through a Handler on the callback's thread, so it runs after
        // the camera callback returns.
        TTPermissionApply.applyCamera(this, (success)->{
            (new Handler()).post(()->{
                TTPermissionApply.applyAudio(this, (successl)->{
                    if(success && successl){
                        this.myFaceSV = new MyFacingView(VConfAVResponseUI.this);
                        facingView.addView(this.myFaceSV);
                    }
                });
            });
        });

		facingView.setFocusable(false);
		facingView.setFocusableInTouchMode(false);
	}

	public void removeFacingView() {   
        FrameLayout facingView = (FrameLayout) findViewById(R.id.myFace_sv);
        if(null == facingView){
            return;
        }

        facingView.removeAllViews();
    }

	@Override
	protected void onStop() {
		// Posts a call notification when the app is no longer in the foreground.
		if(!TerminalUtils.appIsForeground(getApplicationContext())){
			TTNotificationsManager.notificationVideoAndAudio(VConfAVResponseUI.this, getString(R.string.skywalker_conf_response), getString(R.string.skywalker_conf_response), EmNotifyType.vconfResponse);
		}
		super.onStop();
		// The preview's callback is released before its view is removed from the container.
		releasMyFacingSV();
		removeFacingView();

	}

	public void releasMyFacingSV(){
		if(myFaceSV==null){
			return;
		}
		myFaceSV.removeCallback();
		myFaceSV=null;
	}

	/**
	 * Back presses are swallowed; the screen closes only through its buttons or through finish()
	 * calls.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Stops the ringtone when the activity ends without a button press.
		stopVConfAudio();	

		if(null != mHandlerThread) {
            // quitSafely lets commands that are already posted, such as a hang-up, run before the
            // thread stops.
            mHandlerThread.quitSafely();
        }
	}
	
	private void startVConfAudio() {
		if(null != mMediaPlayerVconfSound) {
			return;
		}
		mMediaPlayerVconfSound = new MediaPlayerVconfSound();
		mMediaPlayerVconfSound.startVConfAudio(getApplicationContext(), VconfSoundType.TYPE_RECEIVE);
	}
	
	private void stopVConfAudio() {
		if(null == mMediaPlayerVconfSound) {
			return;
		}

		mMediaPlayerVconfSound.stopVConfAudio();
		mMediaPlayerVconfSound = null;
	}
	
	/**
	 * bIsAccept picks accept or reject, and audio picks an audio-only answer. The WebRTC path
	 * never uses the worker; the native path returns silently when no worker exists.
	 */
	private void acceptVconfCall(final boolean bIsAccept, final boolean audio) {
		if(WebRtcSurfaceManager.isWebRtcConf()){
			if(bIsAccept){
				WebRtcSurfaceManager.getInstance().acceptInvitation(audio);
			}else{
				WebRtcSurfaceManager.getInstance().declineInvitation();
			}
		}else {
			if (mThreadHandler == null) {
				return;
			}
			mThreadHandler.post(() -> {
				if (!bIsAccept) {
					ConfLibCtrl.confRejectConfCmd();
				} else {
					//音频应答时先关闭主视频
					if (audio) {
						// For an audio answer, main video is turned off and the worker pauses 200
						// ms before capabilities are set and the call is accepted, all off the
						// main thread.
						ConfLibCtrl.mainVideoOff();
						SystemClock.sleep(200);
					}
					//设置呼叫会议的码率
					int meetingRate = VConferenceManager.getMinCallRate();
					// The call capability is set to the minimum call rate before confAcceptCmd.
					VConferenceManager.setCallCapPlusCmd(meetingRate);
					AudioLibCtrl.audioSetSoftVolCmd();
					ConfLibCtrl.confAcceptCmd();
				}
			});
		}
	}

	public boolean uiNeedAudioConf(){
	    return mUINeedAudioConf;
    }

	private void processUi(){
		ViewParent vParent = mIvRefuseRsp.getParent();
		// If the parent is not a ConstraintLayout, nothing changes, and the accept button also
		// stays visible.
		if(!(vParent instanceof ConstraintLayout)){
			return;
		}
		ConstraintSet dstConstraintSet = new ConstraintSet();
		ConstraintLayout constraintLayout = (ConstraintLayout) vParent;
		dstConstraintSet.clone(constraintLayout);
		
		mIvRsp.setVisibility(View.GONE);
		mTvRsp.setVisibility(View.GONE);
		mTvRefuse.setText(R.string.skywalker_cancel);


		ConstraintSet constraintSet = new ConstraintSet();
		constraintSet.clone(constraintLayout);
		int marginLeft = 0;
		// Zero start margin with the end anchored to the parent end repositions the refuse button
		// once the accept button is gone.
		constraintSet.setMargin(mIvRefuseRsp.getId(), ConstraintSet.START, marginLeft);
		constraintSet.connect(mIvRefuseRsp.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
		
		// beginDelayedTransition must come before applyTo so that the constraint change is
		// animated.
		TransitionManager.beginDelayedTransition(constraintLayout);
		constraintSet.applyTo(constraintLayout);
	}
}
