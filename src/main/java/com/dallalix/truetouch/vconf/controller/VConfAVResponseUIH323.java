/*
 * Shows the incoming-call answer screen for an H.323 conference. It plays a receive ring, animates
 * a waiting image, shows the peer alias and a local camera preview, then waits for the user to
 * accept or reject. Accepting sends call capabilities derived from the minimum call rate, sets the
 * soft volume and issues the accept command; rejecting issues the reject command and closes. The
 * orientation listener is built in registerListeners and enabled in onPostCreate, so it must be
 * assigned before onPostCreate runs. The preview is rebuilt on each onStart once permissions are
 * granted, and dropped on each onStop.
 */
package com.dallalix.truetouch.vconf.controller;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.OrientationEventListener;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.kdv.mt.mtapi.manager.AudioLibCtrl;
import com.dallalix.kdv.mt.mtapi.manager.ConfLibCtrl;
import com.dallalix.kdv.mt.mtapi.manager.MonitorLibCtrl;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.TTNotificationsManager;
import com.dallalix.truetouch.app.TTPermissionApply;
import com.dallalix.truetouch.content.MtVConfInfo;
import com.dallalix.truetouch.notifications.EmNotifyType;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.constant.EmConfProtocol;
import com.dallalix.truetouch.vconf.constant.VconfSoundType;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.truetouch.vconf.modle.service.MediaPlayerVconfSound;
import com.dallalix.truetouch.vconf.ui.video.MyFacingView;
import com.pc.app.view.ioc.IocView;
import com.pc.utils.android.sys.TerminalUtils;
import com.pc.utils.toast.PcToastUtil;

public class VConfAVResponseUIH323 extends TTActivity{

    @IocView(id = R.id.joinVConf_waitingText)
    private TextView         mConnTextView;// 正在连接中
    @IocView(id = R.id.iv_waitting)
    private ImageView           mIvWaitting;

    @IocView(id = R.id.refuse_response_btn)
    private ImageView           mIvRefuseRsp;
    @IocView(id = R.id.iv_response)
    private ImageView           mIvRsp;
    @IocView(id = R.id.peer_alias)
    private TextView            mPeerAliasTextView;//对方号码
    @IocView(id = R.id.iv_head_portrait)
    private ImageView           mIvHeadPortrait;

    /**
     * Assigned in registerListeners; onPostCreate enables it and onDestroy disables it, and
     * neither checks it for null.
     */
    private OrientationEventListener mScreenOrientationEventListener;
    private MediaPlayerVconfSound mMediaPlayerVconfSound;
    /**
     * angleOld holds the last rotation for which the preview was adjusted, so the camera is only
     * readjusted when the display rotation actually changes, not on every sensor event.
     */
    private int angle, angleOld;
    /**
     * Stays null until both camera and audio permission are granted, and is reset to null by
     * releasMyFacingSV on stop.
     */
    private MyFacingView   myFaceSV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skywalker_avresponse_activity);
        onViewCreated();
    }

    @Override
    protected void setStatusBarColor(int colorId) {
        Window window = getWindow();
        TerminalUtils.setTranslucentStatus(window);

        // 虚拟导航条颜色
        TerminalUtils.setNavigationBarColor(window, Color.BLACK);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mScreenOrientationEventListener.enable();
    }

    @Override
    public void findViews() {

    }

    @Override
    public void initComponentValue() {
        // P2P calls show the online portrait; any other conference shows the multi-party head
        // image.
        mIvHeadPortrait.setImageResource(VConferenceManager.isP2PVConf() ? R.drawable.truetouch_libs_portrait_online : R.drawable.skywalker_mcc_head);

        // With no current call link state there is nothing to answer, so the screen closes before
        // the alias or animation are touched.
        if (null == VConferenceManager.currTMtCallLinkSate) {
        	finish();
        	return;
        }

        mPeerAliasTextView.setText(VConferenceManager.currTMtCallLinkSate.tPeerAlias.arrAlias.get(0).achAlias);
        if(!VConferenceManager.isP2PVConf()){
            mConnTextView.setText(R.string.skywalker_invite_mcc_tip);
        }

        // The waiting image's background must be an AnimationDrawable for this cast to succeed.
        AnimationDrawable waittingAnim = (AnimationDrawable) mIvWaitting.getBackground();
        waittingAnim.start();

        MtVConfInfo vconfDTO = new MtVConfInfo();
        vconfDTO.putVConfStartTime(0);
        vconfDTO.putVConfStartLocalTime(0);

        if(!VConferenceManager.isAudioCallRate(VConferenceManager.getMinCallRate())){
        	vconfDTO.putOpenPipFrameState(VConferenceManager.isP2PVConf());
        }

        vconfDTO.putMtMuteP2p(false);
        vconfDTO.putMtQuietP2P(false);

        // Starts the ring only once; the player is later stopped by either button or by onDestroy.
        startVConfAudio();
    }

    @Override
    public void registerListeners() {
        mIvRsp.setOnClickListener(v -> {
                // The ring stops first, whether or not the accept goes ahead.
                stopVConfAudio();
            	// Accept is only sent while a call link state exists and reports an incoming call;
            	// otherwise an error toast is shown and the screen closes.
            	if (null != VConferenceManager.currTMtCallLinkSate && VConferenceManager.currTMtCallLinkSate.isCallIncoming()) {

            	    // The send and receive resolutions both come from the same minimum call rate
            	    // and are passed with the H.323 protocol ordinal before the accept command.
            	    int minCallRate = VConferenceManager.getMinCallRate();

                    int sendResolution = VConferenceManager.getSendResolutionByCallRate(minCallRate);
                    int recvResolution = VConferenceManager.getRecResolutionByCallRate(minCallRate);
                    MonitorLibCtrl.setCallCapPlusCmd(sendResolution, recvResolution, EmConfProtocol.em323.ordinal());
                    AudioLibCtrl.audioSetSoftVolCmd();
					ConfLibCtrl.confAcceptCmd();

				} else {
					PcToastUtil.Instance()
							.showCustomShortToast(
									R.string.skywalker_conf_rsp_err);
					finish();
				}
        });

        mIvRefuseRsp.setOnClickListener(v -> {
                stopVConfAudio();
                ConfLibCtrl.confRejectConfCmd();
                finish();
        });

        mScreenOrientationEventListener = new OrientationEventListener(this){

            @Override
            public void onOrientationChanged(int orientation) {
                // The sensor's orientation value is not used; the display rotation angle is read
                // instead.
                angle = TerminalUtils.getRotationAngle(VConfAVResponseUIH323.this);
                if (angle != angleOld && myFaceSV != null) {
                    myFaceSV.adjustCameraDisplayOrientation();
                    angleOld = angle;
                }
            }
        };
    }

    /**
     * Back is swallowed, so the user must leave with the accept or refuse button.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽响应界面的返回
    }

	@Override
	protected void onStart() {
		super.onStart();

		// 初始化并设置自己的监控画面
		initFacingPreviewSurfaceView();
	}

	/**
	 * Clears the container, then requests camera permission. Inside that callback it posts the
	 * audio request to a Handler on the calling thread's looper, and adds a new preview only if
	 * both permissions are granted.
	 */
	private void initFacingPreviewSurfaceView(){
		FrameLayout myFrame = (FrameLayout) this.findViewById(R.id.myFace_sv);
        if (myFrame == null) return;
		myFrame.removeAllViews();
		TTPermissionApply.applyCamera(this, (cameraAllowed)-> {
			Handler mHandler = new Handler();
			mHandler.post(() -> {
				TTPermissionApply.applyAudio(VConfAVResponseUIH323.this, (audioAllowed)-> {
					if (cameraAllowed && audioAllowed) {
						myFaceSV = new MyFacingView(VConfAVResponseUIH323.this);
						myFrame.addView(myFaceSV);
					}
				});
			});
		});
		// The preview container takes no focus.
		myFrame.setFocusable(false);
		myFrame.setFocusableInTouchMode(false);
	}

	public void removeFacingView(){
		FrameLayout myFrame = (FrameLayout) this.findViewById(R.id.myFace_sv);
        if (myFrame == null)
            return;
		myFrame.removeAllViews();
	}

	@Override
	protected void onStop() {
		// Posts a conference-response notification only when the app is no longer in the
		// foreground.
		if (!TerminalUtils.appIsForeground(this.getApplicationContext()))	{
			TTNotificationsManager.notificationVideoAndAudio(this, getString(R.string.skywalker_conf_response), getString(R.string.skywalker_conf_response), EmNotifyType.vconfResponse);
		}

		super.onStop();
		// The preview's callback is removed and the view dropped, then the container is cleared;
		// onStart builds a fresh preview.
		releasMyFacingSV();
		removeFacingView();
	}

	public void releasMyFacingSV(){
		if(null==myFaceSV){
			return;
		}
		myFaceSV.removeCallback();
		myFaceSV=null;
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping here covers leaving without pressing either button; repeat calls are harmless
        // because of the null guard.
        stopVConfAudio();
        mScreenOrientationEventListener.disable();
    }


    private void startVConfAudio(){
        // A second start while a player exists does nothing, so only one ring plays at a time.
        if(null != mMediaPlayerVconfSound){
            return;
        }

        mMediaPlayerVconfSound = new MediaPlayerVconfSound();
        mMediaPlayerVconfSound.startVConfAudio(getApplicationContext(), VconfSoundType.TYPE_RECEIVE);
    }

    private void stopVConfAudio(){
        if(null == mMediaPlayerVconfSound){
           return;
        }

        mMediaPlayerVconfSound.stopVConfAudio();
        // Clearing the field makes later stop calls no-ops and lets start create a new player.
        mMediaPlayerVconfSound = null;
    }

}
