/*
 * Shows an incoming-conference screen opened from a push, with the conference name from the
 * "conf_name" extra, a default portrait, a ringtone, a waiting animation and a camera preview.
 * Accepting joins the conference in video mode, using the name and E164 number from the launching
 * intent. If the conference server login has not yet succeeded, the join is delayed 10 seconds on
 * mJoinHandler. Refusing clears any pending join and closes the screen. It sends no native accept
 * or reject command.
 */
package com.dallalix.truetouch.vconf.controller;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.TTNotificationsManager;
import com.dallalix.truetouch.app.TTPermissionApply;
import com.dallalix.truetouch.content.MtVConfInfo;
import com.dallalix.truetouch.login.model.ConfServerManager;
import com.dallalix.truetouch.notifications.EmNotifyType;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.bean.VConf;
import com.dallalix.truetouch.vconf.constant.EmVConfJoinType;
import com.dallalix.truetouch.vconf.constant.VconfSoundType;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.truetouch.vconf.modle.service.MediaPlayerVconfSound;
import com.dallalix.truetouch.vconf.ui.video.MyFacingView;
import com.dallalix.vconf.sdk.log.KLog;
import com.pc.app.view.ioc.IocView;
import com.pc.utils.android.sys.TerminalUtils;

//应答界面
public class VConfAVResponseUIForPush extends TTActivity implements View.OnClickListener{
    @IocView(id = R.id.iv_response)
    private ImageView mIvRsp;
    @IocView(id = R.id.iv_head_portrait)
    private ImageView mIvHeadPortrait;
    @IocView(id = R.id.peer_alias)
    private TextView mPeerAliasTextView;
    @IocView(id = R.id.iv_waitting)
    private ImageView mIvWaitting;
    @IocView(id = R.id.joinVConf_waitingText)
    private TextView mConnTextView;

    /**
     * Ringtone player, non-null only while ringing, so start and stop are idempotent.
     */
    private MediaPlayerVconfSound mMediaPlayerVconfSound;
    private MyFacingView myFaceSV;
    /**
     * Set from the intent in initExtras before onViewCreated, so it is ready when
     * initComponentValue shows it.
     */
    private String confName = "";
    /**
     * Main-thread handler that holds the delayed join; both buttons clear it.
     */
    private final Handler mJoinHandler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Always uses the portrait layout, unlike the call-link screen.
		setContentView(R.layout.skywalker_avresponse_activity);
		
		initExtras();
		onViewCreated();
		// Opening this screen removes every notification the app has posted.
		TTNotificationsManager.cancelAllNotification(getApplicationContext());
	}

    @Override
    protected void setStatusBarColor(int colorType) {
        Window window = getWindow();
		TerminalUtils.setTranslucentStatus(window);
		TerminalUtils.setNavigationBarColor(window, Color.BLACK);
    }
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		
	}

	@Override
	public void findViews() {
	}

	@Override
	public void initExtras() {
	    super.initExtras();
	    Intent i = getIntent();
	    if(i != null){
            // getStringExtra returns null when the extra is absent.
            confName = i.getStringExtra("conf_name");
        }
	}

	@Override
	public void initComponentValue() {
	    // 设置默认头像
        mIvHeadPortrait.setImageResource(R.drawable.skywalker_mcc_head);
        // 会议名
        mPeerAliasTextView.setText(confName);
        // 会议邀请
        mConnTextView.setText(R.string.skywalker_invite_mcc_tip);

        // 播放呼叫动画
        ((AnimationDrawable) mIvWaitting.getBackground()).start();
        // 初始化会议
        {
            // The block only writes start times of 0 through MtVConfInfo.
            MtVConfInfo mtConfInfo = new MtVConfInfo();
            mtConfInfo.putVConfStartTime(0L);
            mtConfInfo.putVConfStartLocalTime(0L);
        }
        // 播放呼叫铃声
		startVConfAudio();
	}

	@Override
	public void registerListeners() {
		super.registerListeners();
		mIvRsp.setOnClickListener(this);
		findViewById(R.id.refuse_response_btn).setOnClickListener(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		initFacingPreviewSurfaceView();

        KLog.p("-->");
	}

	private void initFacingPreviewSurfaceView(){
		FrameLayout facingView = (FrameLayout) findViewById(R.id.myFace_sv);
		if(null == facingView){
			return;
		}
		facingView.removeAllViews();

        TTPermissionApply.applyCamera(this, (success)->{
            (new Handler()).post(()->{
                TTPermissionApply.applyAudio(this, (successl)->{
                    if(success && successl){
                        this.myFaceSV = new MyFacingView(VConfAVResponseUIForPush.this);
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
	public void onClick(View v) {
		int id = v.getId();
        // Built fresh from the intent on each click; the conference id is empty, so the join
        // depends on the name and E164 number.
        VConf vConf = new VConf();
        Intent intent = getIntent();
        vConf.achConfName = intent.getStringExtra("conf_name");
        vConf.achConfE164 = intent.getStringExtra("conf_e164");
        vConf.achConfId = "";
        KLog.p("confName=%s, confE164=%s", vConf.achConfName,vConf.achConfE164);


        // The camera preview is released on both buttons before the rest runs.
        releasMyFacingSV();
		if (id == R.id.iv_response) {
            stopVConfAudio();
            // Clears any earlier delayed join, so a second tap replaces the pending join instead
            // of adding another.
            mJoinHandler.removeCallbacksAndMessages(null);
            if(ConfServerManager.isSucceeded()){
                VConferenceManager.joinVConfWay(vConf, EmVConfJoinType.video, true);
                KLog.p("join with video mode");
                VConfAVResponseUIForPush.this.finish();
            }else {
                // Without a successful server login, the join runs after 10000 ms whatever the
                // login state is by then, and the screen stays open until it does.
                mJoinHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        VConferenceManager.joinVConfWay(vConf, EmVConfJoinType.video, true);
                        KLog.p("join with video mode");
                        VConfAVResponseUIForPush.this.finish();
                    }
                },10000);

            }
        } else if (id == R.id.refuse_response_btn) {
            KLog.p("refuse");
            mJoinHandler.removeCallbacksAndMessages(null);
            stopVConfAudio();
            finish();
		}
	}


	@Override
	protected void onStop() {
		// Posts a call notification when the app leaves the foreground.
		if(!TerminalUtils.appIsForeground(getApplicationContext())){
			TTNotificationsManager.notificationVideoAndAudio(VConfAVResponseUIForPush.this, getString(R.string.skywalker_conf_response), getString(R.string.skywalker_conf_response), EmNotifyType.vconfResponse);
		}
		super.onStop();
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
	 * Back presses are ignored; the screen closes through its buttons.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	protected void onDestroy() {
		// Stopping the ringtone here covers a destroy without any button press.
		super.onDestroy();
		// 断开铃音
		stopVConfAudio();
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
}
