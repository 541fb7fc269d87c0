/*
 * Hosts the audio-conference screen: it inflates the layout, places a bottom function fragment,
 * and swaps conference content and incoming-share fragments between two containers. It runs a
 * conference-duration chronometer that moves between the content fragment and the landscape top
 * bar, switches the earpiece/speaker mode, and shows recording state through a Handler fed by
 * toggleUIRecordState. It also drives the data-collaboration (DC) UI through a DCSurfaceManager
 * listener and a DCUIOper, and shows the DC panel only when AllowDCPopupShow's conditions all
 * hold. onAttach supplies the activity and Handler, findViews must run before initComponentValue
 * and registerListeners, and onDestroyView releases the listeners and caches the DC UI state.
 */
package com.dallalix.truetouch.vconf.audio.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.TTPermissionApply;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.app.TruetouchGlobal;
import com.dallalix.truetouch.app.v4fragment.TFragment;
import com.dallalix.truetouch.chat.controller.ChatImagePreviewUI;
import com.dallalix.truetouch.content.MtVConfInfo;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.controller.VConfAudioUI;
import com.dallalix.truetouch.vconf.controller.VConfFunctionFragment;
import com.dallalix.truetouch.vconf.controller.VConfPasswordUI;
import com.dallalix.truetouch.vconf.datacollaboration.DCApplyOperDialogFragment;
import com.dallalix.truetouch.vconf.datacollaboration.DCFreeMoveButton;
import com.dallalix.truetouch.vconf.datacollaboration.DCSurfaceManager;
import com.dallalix.truetouch.vconf.datacollaboration.DCToast;
import com.dallalix.truetouch.vconf.datacollaboration.DCUIOper;
import com.dallalix.truetouch.vconf.datacollaboration.EmDCCreateConfErr;
import com.dallalix.truetouch.vconf.datacollaboration.EmDCRelease;
import com.dallalix.truetouch.vconf.manager.RecordManager;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;
import com.dallalix.vconf.sdk.datacollaborate.IPaintBoard;
import com.dallalix.vconf.sdk.log.KLog;
import com.dallalix.vconf.sdk.webrtc.WebRtcManager;
import com.pc.ui.animations.AnimationController;
import com.pc.utils.StringUtils;
import com.pc.utils.android.sys.ActivityUtils;
import com.pc.utils.android.sys.AppUtil;
import com.pc.utils.android.sys.TerminalUtils;
import com.pc.utils.imgs.ImageUtil;
import com.pc.utils.resource.PcResourceUtils;
import com.pc.utils.toast.PcToastUtil;
import com.ui.plus.AutoHideTextView;
import com.utils.ProductFlavorsManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**会议音频内容Frame
 */
public class VConfAudioContentFrame extends TFragment {

	/**
	 * Host activity, cast in onAttach; nearly every method uses it, so a host that is not a
	 * VConfAudioUI fails with a ClassCastException on attach.
	 */
	private VConfAudioUI mVConfAudioUI;
	private ImageView mIvEncryptionTop;
	private ImageView mIvConfMin;
	private ImageView mIvEarphone;
	private ImageView mIvRecord;

	/** 顶部功能控件 */
	private ConstraintLayout mClTopFunction;
	/** 录播功能状态frame */
	private FrameLayout mFlRecordState;
	/** “正在录像”标记 */
	private ImageView mIvRecordingPoint;
	/** 录像状态文本(录制中、已暂停) */
	private TextView mTvRecordStateText;
	/** 录像时间 */
	private Chronometer mCRecordTime;
	/** 录像状态切换 */
	private ImageView mIvRecordStateSwitch;
	/** 录像停止 */
	private ImageView mIvRecordStop;
	/**开启/关闭数据协作入口*/
	private DCFreeMoveButton mIvDCEntranceLandscape;
	/**
	 * Portrait counterpart of mIvDCEntranceLandscape; setDCEntranceBtnVisibility and
	 * toggleDCEntrance keep at most one of the two visible, chosen by the requested orientation.
	 */
	private DCFreeMoveButton mIvDCEntrancePortrait;
	/** 分享计时控件 */
	private Chronometer mChronometer;
	/**
	 * Top-bar slot that receives mChronometer when the bars are shown in landscape;
	 * onConfigurationChanged checks its child count to decide whether to hand the chronometer back
	 * to the content fragment.
	 */
	private FrameLayout mFlChronometer;

	/** 沉浸式功能底部功能控件 */
	private VConfFunctionFragment mBottomFunctionFragment;
	/**
	 * Loaded lazily from config_shortAnimTime on the first call to onFunctionViewVisibilityChange;
	 * 0 means not yet loaded.
	 */
	private int mShortAnimTime;
	private int mControlsBottomHeight;

	/**
	 * Created in initComponentValue and holds the receiver mode, per-mode volumes and the
	 * conference start times, so startChronometer and the earphone button need it to exist first.
	 */
	private MtVConfInfo mtVConfInfo;
	/**
	 * True means earpiece (receiver) mode; the earphone button flips it before saving the volume
	 * and persisting the mode.
	 */
	private boolean mEarphoneON;

	/**
	 * Tag for the content fragment set by replaceContentFrame; switchViewForStopShare finds that
	 * fragment by container id, not by this tag.
	 */
	private static final String VCONF_AUDIO_FRAME_TAG = "VConfAudioFrame_Tag";
	/**
	 * Tag under which switchViewForStartShare adds the share fragment, so getShareView and
	 * switchViewForStopShare can find it again.
	 */
	private static final String VCONF_SHARE_FRAME_TAG = "VConfShareFrame_Tag";

	/**
	 * Created in onAttach, which runs on the main thread, so the Handler is bound to the main
	 * looper and can touch views.
	 */
	private RecordHandler mHandler;

	/**
	 * Read once in onCreate; it chooses between registering WebRTC listeners and the non-WebRTC
	 * encryption icon and encryption lookup.
	 */
	private boolean mIsWebRtcPro;

	/**
	 * Set in initComponentValue from confProtocolIsSIP and transIsGmTLS; when true, onResume picks
	 * the encryption icon per algorithm instead of always the AES one.
	 */
	private boolean mGm;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mVConfAudioUI = (VConfAudioUI)getActivity();
		// The Handler keeps only a weak reference to this fragment, so queued record-state
		// messages do not keep it alive.
		mHandler = new RecordHandler(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before the view exists so that onViewCreated, initComponentValue and onDestroyView
		// all agree on which listener set is registered and released.
		mIsWebRtcPro = WebRtcSurfaceManager.isWebRtcConf();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's XML layout parameters are not applied here.
		View view = inflater.inflate(R.layout.skywalker_conf_audio_content, null);
		mBottomFunctionFragment = new VConfFunctionFragment();
		// The bottom bar fragment goes into bottomFunction_Frame through the parent fragment
		// manager; commitAllowingStateLoss avoids an exception if the state has already been
		// saved.
		getFragmentManager().beginTransaction().replace(R.id.bottomFunction_Frame, mBottomFunctionFragment).commitAllowingStateLoss();
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if(mIsWebRtcPro){
			// Incoming-share start and stop are forwarded to the activity; on stop the bottom
			// bar's conference info is refreshed first. The listener is kept in a field so
			// onDestroyView can release this exact instance.
			mOnReceiveShareListener = new WebRtcSurfaceManager.OnWebRtcReceiveShareListener() {
				@Override
				public void onStart() {
					mVConfAudioUI.startRecvShare();
				}

				@Override
				public void onStop() {
					mBottomFunctionFragment.refreshConfInfo();
					mVConfAudioUI.stopRecvShare();
				}
			};
			WebRtcSurfaceManager.getInstance().setOnReceiveShareListener(mOnReceiveShareListener);
		}
	}

	@Override
	public void findViews() {

		// Returns before any field is set when the view does not exist yet, so later methods that
		// skip null checks must not run before a successful call.
		View inflate = getView();
		if(inflate == null){
			return;
		}
		LayoutInflater mLayoutInflater = (LayoutInflater)mVConfAudioUI.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The chronometer is inflated on its own, outside this layout, because it is moved between
		// VConfAudioFrame and mFlChronometer rather than staying in one parent.
		mChronometer = (Chronometer)mLayoutInflater.inflate(R.layout.skywalker_conf_audio_chronometer, null);
		mClTopFunction = (ConstraintLayout) inflate.findViewById(R.id.cl_top_function);
		mFlChronometer = (FrameLayout) inflate.findViewById(R.id.fl_chronometer);
		mIvConfMin = (ImageView) inflate.findViewById(R.id.iv_conf_min);
		mIvEarphone = (ImageView) inflate.findViewById(R.id.iv_earphone);
		mIvEncryptionTop = inflate.findViewById(R.id.iv_encryption_top);
		mIvRecord = (ImageView) inflate.findViewById(R.id.iv_record);
        mFlRecordState = inflate.findViewById(R.id.fl_record_state);
        mIvRecordingPoint = inflate.findViewById(R.id.iv_vconf_recording_point);
        mTvRecordStateText = inflate.findViewById(R.id.tv_vconf_record_state_text);
        mCRecordTime = inflate.findViewById(R.id.c_vconf_record_time);
        mIvRecordStateSwitch = inflate.findViewById(R.id.iv_vconf_record_state_switch);
        mIvRecordStop = inflate.findViewById(R.id.iv_vconf_record_stop);
		mIvDCEntrancePortrait = inflate.findViewById(R.id.iv_dataconf_entrance_portrait);
		mIvDCEntranceLandscape = inflate.findViewById(R.id.iv_dataconf_entrance_landscape);
		// Must follow the lookup of both DC entrance buttons, because it calls setBorder on one of
		// them.
		setDCEntranceBorder();
		mAhtvDCClickTip = inflate.findViewById(R.id.ahtv_dc_click_tip);
	}

	@Override
	public void onResume() {
		// Clears the static hang-up flag on every resume and opens the password screen when the
		// manager has asked for a password.
		VConferenceManager.mIsQuitAction = false;	// 清空会议主动挂断标记
		if(VConferenceManager.mIsPopPwd){
			ActivityUtils.openActivity(mVConfAudioUI, VConfPasswordUI.class);
		}
		super.onResume();

		// 检查双流状态
		mVConfAudioUI.checkDualStream();

		// Marks the fragment as resumed in the DC popup gate and tries to show a pending DC panel.
		fragmentResume();

		View root = getView();
		// WebRTC conferences never touch the encryption icon. Otherwise it is cleared with
		// resource 0 unless an encrypted call was notified. In that case mGm selects the AES or
		// SM4 icon, or none, from the SIP entry type, and without mGm the AES icon is always used.
		if(!mIsWebRtcPro && root != null) {
			if (VConferenceManager.isCallEncryptNtf) {
				if(mGm) {
					switch (ProductFlavorsManager.getConfEncryption(VConferenceManager.sipEntryType)) {
						case emAES:
							mIvEncryptionTop.setImageResource(R.drawable.skywalker_conf_video_aes);
							break;
						case emSM4:
							mIvEncryptionTop.setImageResource(R.drawable.skywalker_conf_video_sm);
							break;
						default:
							mIvEncryptionTop.setImageResource(0);
							break;
					}
				}else{
					mIvEncryptionTop.setImageResource(R.drawable.skywalker_conf_video_aes);
				}
			} else {
				mIvEncryptionTop.setImageResource(0);
			}
		}

	}

	@Override
	public void initComponentValue() {
		// Computed first because onResume reads it to choose the encryption icon.
		mGm = VConferenceManager.confProtocolIsSIP() && TruetouchApplication.transIsGmTLS();
		mtVConfInfo = new MtVConfInfo(TruetouchApplication.getContext());
		// Runs after mtVConfInfo is created, because it reads and may write the stored start
		// times; it does nothing if findViews has not created mChronometer.
		startChronometer();
		// 读取当前是否为听筒模式
		mEarphoneON = mtVConfInfo.isReceiverModel(false);
		setTelephoneReceverImg(mEarphoneON);
		setUnreadMessage(false);
		// Tablets hide the earpiece toggle, although its icon is still set above.
		if(TruetouchApplication.getApplication().isTablet()){
			mIvEarphone.setVisibility(View.GONE);
		}
        //录播相关数据初始化
		if(RecordManager.isRight4Record()) {
            RecordManager.toggleRecordState(RecordManager.RECORD_STATE_IDLE);
			RecordManager.getRecordListReq();
		} else {
            RecordManager.toggleRecordState(RecordManager.RECORD_STATE_UNAVAILABLE);
        }
		if(mIsWebRtcPro){
			// Join toasts are skipped for hyperscale conferences, but leave toasts are not. Both
			// skip the local user and virtual secondary-stream conferees, and both show only while
			// the app is in the foreground.
			mOnWebRtcConfereesUpdateListener = new WebRtcSurfaceManager.OnWebRtcConfereesUpdateListener() {
				@Override
				public void onConfereeJoin(WebRtcManager.Conferee conferee) {
					if(!WebRtcSurfaceManager.getInstance().getConfInfo().isHyperscale()){ // 超大型会议不提示入会
						if (TerminalUtils.appIsForeground(TruetouchApplication.getApplication()) && !conferee.isMyself() && !conferee.isVirtualAssStreamConferee()) {
							PcToastUtil.Instance().showCustomShortToast(getString(R.string.skywalker_conf_ter_join, WebRtcSurfaceManager.getTerminalName(conferee)));
						}
					}
				}

				@Override
				public void onConfereeLeft(WebRtcManager.Conferee conferee) {
					if(TerminalUtils.appIsForeground(TruetouchApplication.getApplication())  && !conferee.isMyself() && !conferee.isVirtualAssStreamConferee()){
						PcToastUtil.Instance().showCustomShortToast(getString(R.string.skywalker_conf_ter_quit, WebRtcSurfaceManager.getTerminalName(conferee)));
					}
				}
			};
			WebRtcSurfaceManager.getInstance().addOnWebRtcConfereesUpdateListener(mOnWebRtcConfereesUpdateListener);
			// Shows a toast with the remaining time when the WebRTC conference is about to end;
			// onDestroyView releases it along with the other WebRTC listeners.
			WebRtcSurfaceManager.getInstance().setOnWebRtcConfAboutToEndListener(remainTime -> PcToastUtil.Instance().showCustomShortToast(getString(R.string.skywalker_conf_about_to_end, remainTime)));
		}else{
			ProductFlavorsManager.GetEncryptFormOnGongingConference();
		}
	}

	/**设置未读消息头像
	 * @param isNew
	 */
	public void setUnreadMessage(boolean isNew){
		// Null check because this can be called from outside before findViews has run.
		if(mIvConfMin == null){
			return;
		}
		if (isNew) {
			mIvConfMin.setImageResource(R.drawable.skywalker_conf_video_min_new_msg_selector);
		} else {
			mIvConfMin.setImageResource(R.drawable.skywalker_conf_video_min_selector);
		}
	}

	/**设置听筒图标
	 * @param isOn
	 */
	public void setTelephoneReceverImg(final boolean isOn) {
		// Unlike setUnreadMessage this has no null check, so it needs findViews to have set
		// mIvEarphone.
		mIvEarphone.setImageResource(isOn ? R.drawable.skywalker_earphone_on_selector : R.drawable.skywalker_earphone_off_selector);
	}

	/**
	 * 设置扬声器模式
	 * 
	 * @param isReceiverModel
	 */
	private void setReceiverModel(final boolean isReceiverModel) {
		// Persists the mode and applies the stream volume model on a new background thread for
		// each call, keeping that work off the UI thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				mtVConfInfo.putReceiverModel(isReceiverModel);
				VConferenceManager.setStreamVolumeModel(true, isReceiverModel);
			}
		}).start();
	}

	public Chronometer getChronometer(){
		return mChronometer;
	}
	
	public void startChronometer(){
		if(mChronometer == null){
			return;
		}
		Chronometer.OnChronometerTickListener onChronometerTickListener;
		onChronometerTickListener = new Chronometer.OnChronometerTickListener() {
			// Caches the last applied format (0 = none yet) so setFormat is called only when the
			// range changes, not on every tick.
			private int format;
			@Override
			public void onChronometerTick(Chronometer chronometer) {
				// Chronometer's own text is MM:SS under an hour and H:MM:SS from an hour up; the
				// prefixes pad it to a fixed HH:MM:SS. For example, 125 s gives "02:05", shown as
				// "00:02:05", and 2 h gives "2:00:00", shown as "02:00:00"; from 35999 s on the
				// text is left as it is.
				long elapsedTime = SystemClock.elapsedRealtime() - chronometer.getBase();
				long time = (int)(elapsedTime / 1000);
				if(time < 3599){
					if(format != 1){
						format = 1;
						chronometer.setFormat("00"+":%s");
					}
				}else if(time < 35999){
					if(format != 2){
						format = 2;
						chronometer.setFormat("0"+"%s");
					}
				}else {
					if(format != 3){
						format = 3;
						chronometer.setFormat("%s");
					}
				}
			}
		};
			mChronometer.setOnChronometerTickListener(onChronometerTickListener);

			// A stored local start of 0 means the first start in this conference. The server time
			// and local wall time are then saved and the count starts at zero.
			long vconfStartLocalTime = mtVConfInfo.getVConfStartLocalTime(0);
			long serverTime = TruetouchGlobal.getServerTime();
			long currTime = System.currentTimeMillis();
			if(vconfStartLocalTime == 0){//初次点亮：时间是会议开始时间
				mtVConfInfo.putVConfStartTime(serverTime);
				mtVConfInfo.putVConfStartLocalTime(currTime);
				mChronometer.setBase(SystemClock.elapsedRealtime());
			}else {//切换按钮点亮：本地开始时间 + （切换点时的本地时间-本地开始时间）
				// Later starts resume from the stored wall-clock start. For example, if that start
				// is 330000 ms before now, the base is set 330000 ms behind elapsedRealtime and
				// the display shows 05:30 at once.
				mChronometer.setBase(SystemClock.elapsedRealtime()-(currTime-vconfStartLocalTime));
			}

		mChronometer.start();
	}

    public void stopChronometer() {
		// Null-safe because onDestroyView calls it even when findViews returned early.
		if(mChronometer == null){
			return;
		}
		mChronometer.stop();
    }

	/*************************************************************************************************************/

	public VConfFunctionFragment getBottomFunctionFragment(){
		return mBottomFunctionFragment;
	}

	/**
	 * Returns the bottom bar container, or null before the view exists;
	 * onFunctionViewVisibilityChange animates this container, not the fragment.
	 */
	private View getBottomFunctionFragmentView() {

		if (getView() == null) {
			return null;
		}
		return getView().findViewById(R.id.bottomFunction_Frame);
	}

	/**切换ContentFrame 
	 * @param viewFrame 内容FragmentView
	 */
	public void replaceContentFrame(TFragment viewFrame){
		// Replacing removes whatever content fragment was in content_frame, and the state-loss
		// commit avoids an exception after onSaveInstanceState.
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.replace(R.id.content_frame, viewFrame, VCONF_AUDIO_FRAME_TAG);
		ft.commitAllowingStateLoss();
	}

	/**分享开始界面切换**/
	public void switchViewForStartShare(TFragment switchViewFrame) {
		// Skipped when the fragment is null or already added, so repeated start notifications do
		// not add a second share fragment.
		if(switchViewFrame != null && !switchViewFrame.isAdded()){
			getView().findViewById(R.id.content_frame).setVisibility(View.INVISIBLE);
			getView().findViewById(R.id.share_frame).setVisibility(View.VISIBLE);
			getFragmentManager().beginTransaction().add(R.id.share_frame, switchViewFrame, VCONF_SHARE_FRAME_TAG).commit();
			// Runs the add at once so the fragment is attached before the activity is told it is
			// the current view.
			getFragmentManager().executePendingTransactions();

			mVConfAudioUI.setCurrFragmentView(switchViewFrame);
		}
	}
	/**分享结束界面切换**/
	public void switchViewForStopShare() {

		View view = getView();
		if(view == null){
			return;
		}
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ViewGroup shareFrameView = (ViewGroup)view.findViewById(R.id.share_frame);
		// 移除shareFrame
		TFragment shareVideoFrame = (TFragment) fragmentManager.findFragmentByTag(VCONF_SHARE_FRAME_TAG);
		if(shareVideoFrame != null){
			ft.remove(shareVideoFrame);
			ft.commitAllowingStateLoss();
			fragmentManager.executePendingTransactions();
		}
		shareFrameView.removeAllViews();
		shareFrameView.setVisibility(View.GONE);

		view.findViewById(R.id.content_frame).setVisibility(View.VISIBLE);

		TFragment fraContent = (TFragment)getFragmentManager().findFragmentById(R.id.content_frame);
		// Returns the shared chronometer to the audio content fragment and hides the top bar,
		// undoing the landscape move done in onFunctionViewVisibilityChange.
		if(fraContent instanceof  VConfAudioFrame){
			((VConfAudioFrame)fraContent).setChronometer(getChronometer());
		}
		mClTopFunction.setVisibility(View.INVISIBLE);
		mVConfAudioUI.setCurrFragmentView(fraContent);
	}

	public TFragment getShareView(){
		TFragment shareAudioFrame = (TFragment) getFragmentManager().findFragmentByTag(VCONF_SHARE_FRAME_TAG);
		return shareAudioFrame;
	}

	public void hideConfView(){
		// No null check: calling it before the view is created or after it is destroyed throws.
		getView().findViewById(R.id.content_frame).setVisibility(View.INVISIBLE);
	}

    /** 根据底部功能控件的可见性改变，改变沉浸模式下相关View的动画效果以及Activity背景状态
     *@param bVisibility
     */
	public void onFunctionViewVisibilityChange(boolean bVisibility) {

		View mRoot = getView();
		if(mRoot == null){
			return;
		}
		
		if (mShortAnimTime == 0) {
			mShortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
		}
		AnimationController controller = new AnimationController();

		View mBottomFunctionFragmentView =  getBottomFunctionFragmentView();
		if (bVisibility) {
			// The top bar is shown only in landscape. The chronometer is removed from its current
			// parent first, because a view with a parent cannot be added to another, and it is
			// then placed in the top bar at 12sp.
			if (isScreenLandscape() && mClTopFunction.getVisibility() != View.VISIBLE) {
				Chronometer chronometer = getChronometer();
				if (null != chronometer){
					ViewParent parent = chronometer.getParent();
					if (parent instanceof ViewGroup) {
						((ViewGroup) parent).removeView(chronometer);
					}
					mFlChronometer.addView(chronometer);
					chronometer.setTextSize(12);
				}

				// Showing the bars leaves fullscreen, and hiding the top bar below enters
				// fullscreen again, so the status bar follows the top bar.
				mVConfAudioUI.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				controller.slideFadeIn(mClTopFunction, mShortAnimTime, 0, false, true, false, false);
			}
			// Each bar is animated only if it is not already in the target state, so repeated
			// calls do not replay the animation.
			if (mBottomFunctionFragmentView != null && mBottomFunctionFragmentView.getVisibility() != View.VISIBLE) {
				controller.slideFadeIn(mBottomFunctionFragmentView, mShortAnimTime, 0, false, false, false, true);
			}
		}else {
			if(mClTopFunction.getVisibility() == View.VISIBLE){
				controller.slideFadeOut(mClTopFunction, mShortAnimTime, 0, false, true, false, false);
				mVConfAudioUI.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
			if (mBottomFunctionFragmentView != null && mBottomFunctionFragmentView.getVisibility() ==View.VISIBLE) {
				controller.slideFadeOut(mBottomFunctionFragmentView, mShortAnimTime, 0, false, false, false, true);
			}

		}

		// 若当前为沉浸模式，则延时消失
		if (bVisibility && mVConfAudioUI.isAutoHide()) {
			mVConfAudioUI.delayedHide();
		}

		// During DC in landscape, showing the bars also shows the landscape entrance button, which
		// hides itself again through setVisibilityAutoGone.
		if (bVisibility && DCSurfaceManager.getInstance().dCing() && isScreenLandscape()) {
			mIvDCEntranceLandscape.setVisibilityAutoGone();
		}
	}

	@Override
	public void registerListeners() {

		mIvConfMin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears the unread badge and restores the status bar across activities before the
				// conference activity is closed.
				setUnreadMessage(false);
				TTActivity.setStatusbarInAllActivities(true);
				VConferenceManager.forceCloseVConfActivity(mVConfAudioUI);
			}
		});
		mIvEarphone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mEarphoneON = !mEarphoneON;
				AudioManager audioManager = (AudioManager)mVConfAudioUI.getSystemService(Context.AUDIO_SERVICE);
				int currVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
				// Before switching, the voice-call volume is saved under the mode being left:
				// going to the earpiece stores it as the speaker volume, and going to the speaker
				// stores it as the earpiece volume.
				if(mEarphoneON){
					//切换到听筒，存扬声器音量
					mtVConfInfo.putSpeakerphoneOnValume(currVolume);
				}else{
					//切换到扬声器，存听筒音量
					mtVConfInfo.putReceiverValume(currVolume);
				}
				setTelephoneReceverImg(mEarphoneON);
				setReceiverModel(mEarphoneON);
			}
		});
		mIvRecord.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                RecordManager.pupPublishRecordDialog(mVConfAudioUI);
			}
		});
        // The switch button sends a state-change request; the visible pause/continue state changes
        // only when toggleUIRecordState delivers the new state.
        mIvRecordStateSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordManager.modifyRecordStateReq();
            }
        });
        mIvRecordStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordManager.stopRecord();
            }
        });

        /* DataCollaboration */
		KLog.tp("DataCollaborationTest", 4, "AOnDCSurfaceListener");
		mOnDCSurfaceListener = new DCSurfaceManager.OnDCSurfaceListener() {
			// Id of the board last selected through wbSwitched; wbSwitched uses it to refresh the
			// old thumbnail, and wbDeleted clears it when that board goes away.
			private String currBoardId;

			@Override
			public void createDC(boolean success, EmDCCreateConfErr emDCCreateConfErr) {
				KLog.tp("DataCollaborationTest", 4, "AOnDCSurfaceListener:createDC==" + success + "==" + emDCCreateConfErr);
				// On failure, only the too-many-conferences error looks up a specific string by
				// key from the error value, with an empty default; other errors show the generic
				// failure text. Landscape centres the toast, portrait shows it at the bottom.
				if (!success) {
					if (isScreenLandscape()) {
						DCToast.getInstance(getContext()).centerShow(emDCCreateConfErr == EmDCCreateConfErr.ERR_DCS_CONF_NUMEXCEED ? PcResourceUtils.getStringByKey(getContext(), R.string.class, "dcs_conf_err_" + emDCCreateConfErr.getValue(), "") : getString(R.string.dcs_dc_failed), getResources().getDrawable(R.drawable.exclamation_mark));
					} else {
						DCToast.getInstance(getContext()).bottomCHShow(emDCCreateConfErr == EmDCCreateConfErr.ERR_DCS_CONF_NUMEXCEED ? PcResourceUtils.getStringByKey(getContext(), R.string.class, "dcs_conf_err_" + emDCCreateConfErr.getValue(), "") : getString(R.string.dcs_dc_failed), getResources().getDrawable(R.drawable.exclamation_mark), 127);
					}
					return;
				}
				dismissDialogFragment("CreateDCConfirm");
				// A new DCUIOper is bound to the current root view for each successful session;
				// releaseDCResouce and onDestroyView detach it with willNull.
				mDCUIOper = new DCUIOper(getView(), new DCUIOper.OnDCUIListener() {
					@Override
					public void dismissed() {
						noShareSetScreenPortrait();
					}

					@Override
					public void clickInsertPicView() {
						// Picking an image needs storage permission; the chosen image returns
						// through onActivityResult with request code 555.
						TTPermissionApply.applyStorage(mVConfAudioUI, VConfAudioContentFrame.this, new TTPermissionApply.PermissionApply() {
							@Override
							public void isPermission(boolean isPermission) {
								if (isPermission)
									AppUtil.choosePic(VConfAudioContentFrame.this, 555);
							}
						});
					}

					@Override
					public void clickQuitOrReleaseDCView() {
						DCSurfaceManager.pupDCConfirmDialog(true, mVConfAudioUI, "QuitOrReleaseDCConfirm", true);
					}

					@Override
					public void clickSaveWB() {
						DCSurfaceManager dcSurfaceManager = DCSurfaceManager.getInstance();
						dcSurfaceManager.saveWB(dcSurfaceManager.getCurrPaintBoard(), mDCUIOper, mVConfAudioUI, VConfAudioContentFrame.this);
					}

					@Override
					public void doPopSaveWBDialog(IPaintBoard iPaintBoard) {
						DCSurfaceManager.popSaveWBDialog(mVConfAudioUI, VConfAudioContentFrame.this, iPaintBoard, mDCUIOper);
					}
				});
				// Cached data exists only if onDestroyView saved it, so a null value means a fresh
				// session: only then is the "will start DC" toast shown, and the panel defaults to
				// visible.
				DCUIOper.DCUICacheData cacheData = DCSurfaceManager.getInstance().pullDCUICacheData();
				boolean dCUIVisible = true;
				if (cacheData != null) {
					mDCUIOper.setDCUICacheData(cacheData);
					dCUIVisible = cacheData.dCUIVisible();
				}
				if (isScreenLandscape()) {
					if (cacheData == null) {
						DCToast.getInstance(getContext()).centerShow(getString(R.string.dcs_will_be_dc));
					}
					if (dCUIVisible) {
						KLog.tp("DataCollaborationTest", 4, "dCUIVisible");
						// In landscape a pending flag is set and the gate tried right away. The
						// gate also needs its own landscape flag, which is set only by
						// configurationChangedNtf, so the panel may wait for a later trigger.
						mNeedShowDCPop = true;
						if (mAllowDCPopupShow != null)
							mAllowDCPopupShow.popupShow(getView());
					}
					setDCEntranceBtnVisibility(true);
				} else {
					if (cacheData == null) {
						DCToast.getInstance(getContext()).bottomCHShow(getString(R.string.dcs_will_be_dc), 127);
					}
					if (dCUIVisible) {
						// In portrait a pending mining start is consumed once: it shows the
						// entrance button and the click tip and cancels the panel. Otherwise the
						// panel becomes pending and landscape is requested, so the panel appears
						// after the orientation change reaches configurationChangedNtf.
						if(DCSurfaceManager.getInstance().isStartDCMining()) {
							DCSurfaceManager.getInstance().setStartDCMiningRaw(false);
							// 显示数据协作入口
							setDCEntranceBtnVisibility(true);
							// 提示“点击图标关闭数据协作”
							mAhtvDCClickTip.setVisibilityWithAnim(View.VISIBLE);
							mNeedShowDCPop = false;
						}
						else {
							mNeedShowDCPop = true;
							setScreenLandscape();
						}
					} else {
						setDCEntranceBtnVisibility(true);
					}
				}
				setDCBtn();
			}

			@Override
			public void restoreDC() {
				KLog.tp("DataCollaborationTest", 4, "AOnDCSurfaceListener:restoreDC==" + mDCUIOper);
				// These callbacks can arrive before createDC has built a DCUIOper or after it was
				// released, so each returns without one.
				if (mDCUIOper == null) {
					return;
				}
				mDCUIOper.restoreDCUI();
			}

			@Override
			public void ownOperation(DCSurfaceManager.EmOperState opSucceed, int errCode) {
				KLog.tp("DataCollaborationTest", 4, "AOnDCSurfaceListener:ownOperation==" + opSucceed);
				if (mDCUIOper == null) {
					return;
				}
				mDCUIOper.refreshUIWithOwnOperation(opSucceed, errCode);
			}

			@Override
			public void wbCreated(IPaintBoard wBoard) {
				KLog.tp("DataCollaborationTest", 4, "AOnDCSurfaceListener:wbCreated==" + (wBoard == null ? null : wBoard.getBoardId()));
				if (wBoard == null || mDCUIOper == null) {
					return;
				}
				View wbView = wBoard.getBoardView();
				// The board's view gets the DC background before the counters, the scan list entry
				// and the slide switch are refreshed.
				wbView.setBackgroundResource(R.drawable.dc_bg_pic);
				// 刷新当前白板和总白板数量
				mDCUIOper.refreshDCCurrAndTotalView();
				mDCUIOper.refreshDCWBScan(DCUIOper.EmDCWBScanCUD.CREATE_WB_SCAN, wBoard.getBoardId());
				mDCUIOper.refreshDCSlideSwitchBtn(true);
			}

			@Override
			public void wbSwitched(IPaintBoard wBoard) {
				KLog.tp("DataCollaborationTest", 4, "AOnDCSurfaceListener:wbSwitched==" + (wBoard == null ? null : wBoard.getBoardId()));
				if(wBoard == null || mDCUIOper == null){
					return;
				}
				// The previously selected board's thumbnail is updated before the new board is
				// selected and attached to the UI.
				if(!StringUtils.isNull(currBoardId)) {
					mDCUIOper.refreshDCWBScan(DCUIOper.EmDCWBScanCUD.UPDATE_WB_SCAN, currBoardId);
				}
				String boardId = wBoard.getBoardId();
				mDCUIOper.refreshDCWBScan(DCUIOper.EmDCWBScanCUD.SELECT_WB_SCAN, boardId);
				//如果还没创建画板视图,则向DCUIOper传入画板
				mDCUIOper.createWBoard2DCUI(wBoard);
				// 刷新当前白板和总白板数量
				mDCUIOper.refreshDCCurrAndTotalView();
				currBoardId = boardId;
			}

			@Override
			public void dCSDownloadFileFailed() {
				KLog.tp("DataCollaborationTest", 4, "AOnDCSurfaceListener:dCSDownloadFileFailed");
				if (isScreenLandscape()) {
					DCToast.getInstance(getContext()).centerShow(getString(R.string.dcs_get_data_failed));
				} else {
					DCToast.getInstance(getContext()).bottomCHShow(getString(R.string.dcs_get_data_failed), 127);
				}
			}

			@Override
			public void wbDeleted(String boardId) {
				KLog.tp("DataCollaborationTest", 4, "AOnDCSurfaceListener:wbDeleted==" + boardId);
				// Null or empty ids are ignored. If the deleted board is the current one, its view
				// is removed and currBoardId cleared even when there is no DCUIOper.
				if(StringUtils.isNull(boardId)){
					return;
				}
				if(boardId.equals(currBoardId)){
					if (mDCUIOper != null)
						mDCUIOper.removeWB();
					currBoardId = null;
				}
				if (mDCUIOper == null) {
					return;
				}
				// 刷新当前白板和总白板数量
				mDCUIOper.refreshDCCurrAndTotalView();
				mDCUIOper.refreshDCWBScan(DCUIOper.EmDCWBScanCUD.DELETE_WB_SCAN, boardId);
				mDCUIOper.refreshDCSlideSwitchBtn(true);
			}

			@Override
			public void allWBsDeleted() {
				KLog.tp("DataCollaborationTest", 4, "VOnDCSurfaceListener:allWBsDeleted");
				if (mDCUIOper != null) {
					mDCUIOper.removeWB();
					// 刷新当前白板和总白板数量
					mDCUIOper.refreshDCCurrAndTotalView();
					mDCUIOper.refreshDCWBScan(DCUIOper.EmDCWBScanCUD.DELETE_ALL_WBS_SCAN, null);
					mDCUIOper.refreshDCSlideSwitchBtn(true);
				}
				currBoardId = null;
			}

			@Override
			public void applyOperator(List<DCSurfaceManager.DCSimpleMember> dcSimpleMembers) {
				KLog.tp("DataCollaborationTest", 4, "AOnDCSurfaceListener:applyOperator==" + dcSimpleMembers.size());
				ArrayList<DCApplyOperDialogFragment.ItemContent> itemContents = new ArrayList<>();
				for (DCSurfaceManager.DCSimpleMember member : dcSimpleMembers) {
					itemContents.add(new DCApplyOperDialogFragment.ItemContent(member.name, member.e164));
				}
				// An open dialog is refreshed with the new applicant list instead of stacking a
				// second one. The dialog's callback splits the choices into approved and refused
				// e164 lists and clears the field, so the next request opens a fresh dialog.
				if (mDCApplyOperDialogFragment == null) {
					mDCApplyOperDialogFragment = DCApplyOperDialogFragment.show(getChildFragmentManager(), "", itemContents, selectedItems -> {
						List<String> addList = new ArrayList<>();
						List<String> refusedList = new ArrayList<>();
						for (DCApplyOperDialogFragment.ItemContent selectedItem : selectedItems) {
							if (selectedItem.bApplyOper) {
								addList.add(selectedItem.e164);
							} else refusedList.add(selectedItem.e164);
						}
						DCSurfaceManager.getInstance().addOperator(addList);
						DCSurfaceManager.getInstance().rejectApplyOperator(refusedList);
						mDCApplyOperDialogFragment = null;
					});
				} else {
					mDCApplyOperDialogFragment.updateItemContents(itemContents);
				}
			}

			@Override
			public void quitDC(boolean emDCQuitSucceed) {
				// getContext is null once the fragment is detached, so late quit notifications are
				// dropped before any toast or view access.
				if (getContext() == null) return;
				KLog.tp("DataCollaborationTest", 4, "AOnDCSurfaceListener:quitDC==" + emDCQuitSucceed);
				if (emDCQuitSucceed) {
					DCToast.getInstance(getContext()).bottomCHShow(getString(R.string.skywalker_dc_quit), 127);
					releaseDCResouce();
					setDCBtn();
				} else {
					DCToast.getInstance(getContext()).bottomCHShow(getString(R.string.dcs_quit_dc_failed), getResources().getDrawable(R.drawable.exclamation_mark), 127);
				}
			}

			@Override
			public void releaseDC(EmDCRelease emDCRelease, boolean bPopSaveAllWBsDialog) {
				if (getContext() == null) return;
				KLog.tp("DataCollaborationTest", 4, "AOnDCSurfaceListener:releaseDC==" + emDCRelease + "==" + bPopSaveAllWBsDialog);
				// Boards are saved before the local DC state is released; the end toast appears
				// only for DC_RELEASE, but every release resets the UI.
				if (bPopSaveAllWBsDialog) {
					DCSurfaceManager.getInstance().saveAllWBs();
				}
				if (emDCRelease == EmDCRelease.DC_RELEASE) {
					if (isScreenLandscape()) {
						DCToast.getInstance(getContext()).centerShow(getString(R.string.dcs_dc_end));
					} else {
						DCToast.getInstance(getContext()).bottomCHShow(getString(R.string.dcs_dc_end), 127);
					}
				}
				releaseDCResouce();
				setDCBtn();
			}
		};
		// Registered once per registerListeners call; onDestroyView releases this same instance.
		DCSurfaceManager.getInstance().setOnDCSurfaceListener(mOnDCSurfaceListener);
		setDCEntranceClickListener();
		/* DataCollaboration */
	}

	/* DataCollaboration */
	private DCUIOper mDCUIOper;
	private DCSurfaceManager.OnDCSurfaceListener mOnDCSurfaceListener;
	private DCApplyOperDialogFragment mDCApplyOperDialogFragment;
	private WebRtcSurfaceManager.OnWebRtcReceiveShareListener mOnReceiveShareListener;
	private WebRtcSurfaceManager.OnWebRtcConfereesUpdateListener mOnWebRtcConfereesUpdateListener;
	private boolean mNeedShowDCPop;
	private boolean mDCEntrancing;
	/**
	 * Dismisses the operator-apply dialog and the quit/release and save dialogs found by tag, so
	 * none stays open after DC ends.
	 */
	private void releaseDCDialogs(){
		if (mDCApplyOperDialogFragment != null) {
			mDCApplyOperDialogFragment.dismissAllowingStateLoss();
			mDCApplyOperDialogFragment = null;
		}
		dismissDialogFragment("QuitOrReleaseDCConfirm");
		dismissDialogFragment("DCSaveWbDialog");
		dismissDialogFragment("DCSaveWbsDialog");
	}

	/**
	 * Clears both DC flags, hides the entrance buttons, detaches the DCUIOper, closes the DC
	 * dialogs and returns to portrait unless a share is being sent or received.
	 */
	private void releaseDCResouce(){
		mDCEntrancing = false;
		mNeedShowDCPop = false;
		setDCEntranceBtnVisibility(false);
		if (mDCUIOper != null) {
			mDCUIOper.willNull();
			mDCUIOper = null;
		}
		releaseDCDialogs();
		noShareSetScreenPortrait();
	}

	/**
	 * With false both buttons hide. With true the landscape button uses its auto-hide mode, while
	 * the portrait button stays visible.
	 */
	private void setDCEntranceBtnVisibility(boolean dcing) {
		if (!dcing) {
			mIvDCEntrancePortrait.setVisibility(View.GONE);
			mIvDCEntranceLandscape.setVisibility(View.GONE);
			return;
		}
		if (isScreenLandscape()) {
			mIvDCEntrancePortrait.setVisibility(View.GONE);
			mIvDCEntranceLandscape.setVisibilityAutoGone();
		} else {
			mIvDCEntranceLandscape.setVisibility(View.GONE);
			mIvDCEntrancePortrait.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Same orientation choice as setDCEntranceBtnVisibility(true), but it acts only while a DC
	 * session exists, so it is safe to call on every configuration change.
	 */
	private void toggleDCEntrance(){
		if (!DCSurfaceManager.getInstance().dCing()) {
			return;
		}
		if (isScreenLandscape()) {
			mIvDCEntrancePortrait.setVisibility(View.GONE);
			mIvDCEntranceLandscape.setVisibilityAutoGone();
		} else {
			mIvDCEntranceLandscape.setVisibility(View.GONE);
			mIvDCEntrancePortrait.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		KLog.tp("DataCollaborationTest", 4, "VConfAudioContentFrame:onConfigurationChanged");
		if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			// A child in mFlChronometer means the chronometer was moved to the top bar; on return
			// to portrait it is handed back to the audio content fragment and the top bar is
			// hidden.
			if(mFlChronometer.getChildCount() > 0){
				TFragment currFrameFragment = (TFragment) getFragmentManager().findFragmentById(R.id.content_frame);
				if (currFrameFragment instanceof VConfAudioFrame) {
					((VConfAudioFrame) currFrameFragment).setChronometer(getChronometer());
					mClTopFunction.setVisibility(View.INVISIBLE);
				}
			}
			mVConfAudioUI.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		setDCEntranceBorder();
		// mDCEntrancing is set when the portrait entrance button requests landscape; arriving in
		// landscape consumes it and opens the DC panel.
		if (isScreenLandscape() && mDCEntrancing) {
			mDCEntrancing = false;
			if (mDCUIOper != null) {
				KLog.tp("DataCollaborationTest", 4, "onConfigurationChanged()==mDCEntrancing");
				mDCUIOper.setDCUIVisible(mVConfAudioUI.getWindow());
				toggleReceiver();
			}
		}
		// Updates the gate's landscape flag from the new configuration before the entrance button
		// is re-chosen.
		configurationChangedNtf(newConfig);
		toggleDCEntrance();
	}

	private void setDCEntranceBorder() {
		// Limits dragging of the button for the current orientation to the full screen size read
		// for that orientation; it is called again on each configuration change.
		int[] screen = TerminalUtils.terminalWH(getContext());
		KLog.tp("DataCollaborationTest", 2, "ScreenX = %s, ScreenY = %s", screen[0], screen[1]);
		if (isScreenLandscape()) {
			mIvDCEntranceLandscape.setBorder(0, 0, screen[0], screen[1]);
		} else {
			mIvDCEntrancePortrait.setBorder(0, 0, screen[0], screen[1]);
		}
	}

	private void setDCEntranceClickListener() {
		mIvDCEntrancePortrait.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each button acts only in its own orientation. The portrait one requests
				// landscape and leaves the panel to onConfigurationChanged, while the landscape
				// one opens the panel directly.
				if (isScreenLandscape()) {
					return;
				}
				mDCEntrancing = true;
				setScreenLandscape();
			}
		});
		mIvDCEntranceLandscape.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isScreenLandscape()) {
					return;
				}
				if (mDCUIOper != null) {
					mDCUIOper.setDCUIVisible(mVConfAudioUI.getWindow());
					toggleReceiver();
				}
			}
		});
	}

	private boolean isScreenLandscape(){
		// Compares the requested orientation, not the current one, so it reports landscape as soon
		// as setScreenLandscape is called, before the configuration change arrives.
		return getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
	}

	private void setScreenLandscape(){
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
	}

	private void setScreenPortrait(){
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
	}

	private void noShareSetScreenPortrait(){
		// Portrait is restored only when no share is being sent or received, because sharing keeps
		// the screen in landscape.
		if (mVConfAudioUI != null && isScreenLandscape() && !mVConfAudioUI.isSendingShare() && !mVConfAudioUI.isRecvingShare()) {
			setScreenPortrait();
		}
	}

	private void toggleReceiver(){
		if (mVConfAudioUI == null) {
			return;
		}
		// The earpiece hint dialog appears at most once, guarded by a static flag on
		// VConferenceManager.
		if (!VConferenceManager.isNoteToggleReceiver) {
			VConferenceManager.pupToggleReceiverDialog(mVConfAudioUI);
			VConferenceManager.isNoteToggleReceiver = true;
		}
	}

	public boolean dCShowing(){
		// False when no DC session UI exists; otherwise whatever the DCUIOper reports.
		if (mDCUIOper == null) {
			return false;
		}
		return mDCUIOper.getDCUIVisible();
	}

	public void onWindowFocus() {
		// Lets the activity retry a pending DC panel once its window has focus; the gate re-reads
		// the focus itself.
		if (mAllowDCPopupShow == null) {
			mAllowDCPopupShow = new AllowDCPopupShow();
		}
		KLog.tp("DataCollaborationTest", 4, "onWindowFocus()");
		mAllowDCPopupShow.popupShow(getView());
	}

	private AllowDCPopupShow mAllowDCPopupShow;

	private void configurationChangedNtf(Configuration newConfig) {
		// Each gate trigger creates the gate lazily, because onResume, configuration changes or
		// window focus can come first.
		if (mAllowDCPopupShow == null) {
			mAllowDCPopupShow = new AllowDCPopupShow();
		}
		mAllowDCPopupShow.screenLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
		KLog.tp("DataCollaborationTest", 4, "configurationChangedNtf(%s)", "" + mAllowDCPopupShow.screenLandscape);
		mAllowDCPopupShow.popupShow(getView());
	}

	private void fragmentResume() {
		if (mAllowDCPopupShow == null) {
			mAllowDCPopupShow = new AllowDCPopupShow();
		}
		mAllowDCPopupShow.fragmentResume = true;
		KLog.tp("DataCollaborationTest", 4, "fragmentResume()");
		mAllowDCPopupShow.popupShow(getView());
	}

	/**
	 * Has the bottom bar refresh its DC button after a session starts or ends.
	 */
	private void setDCBtn() {
		mBottomFunctionFragment.setDCView();
	}

	/**
	 * Shows the DC panel only when it is pending and the fragment has resumed, the window has
	 * focus, the last configuration was landscape, a DCUIOper exists and the view exists. Three
	 * triggers each update one flag and call popupShow.
	 */
	private class AllowDCPopupShow {
		boolean fragmentResume;
		boolean activityWinFocus;
		boolean screenLandscape;

		void popupShow(View root) {
			activityWinFocus = mVConfAudioUI != null && mVConfAudioUI.hasWindowFocus;
			if (mNeedShowDCPop && fragmentResume && activityWinFocus && screenLandscape && mDCUIOper != null && root != null) {
				// The pending flag is cleared before showing, so the panel opens once per request.
				// Bottom-bar popups are closed first so they do not sit over it.
				mNeedShowDCPop = false;
				if (mBottomFunctionFragment != null) {
					mBottomFunctionFragment.destroyAllPopupWindow();
				}
				KLog.tp("DataCollaborationTest", 4, "popupShow()");
				mDCUIOper.setDCUIVisible(mVConfAudioUI.getWindow());
				toggleReceiver();
				setDCEntranceBtnVisibility(true);
			}
		}
	}
	/* DataCollaboration */

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored for both request codes.
		if(resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case 555:
				// Code 555 returns the picked image: its path is kept in mImagePath and shown in
				// the preview screen, whose confirmation comes back as code 17.
				Uri uri = data.getData();
				mImagePath = ImageUtil.getPath(mVConfAudioUI, uri);
				Intent intent = new Intent(mVConfAudioUI, ChatImagePreviewUI.class);
				intent.putExtra("imagePath", mImagePath);
				intent.putExtra("rightBtnText", getString(R.string.skywalker_ok));
				startActivityForResult(intent, 17);
				break;
			case 17:
				DCSurfaceManager dCSurfaceManager = DCSurfaceManager.getInstance();
				// A board holds at most 5 pictures. The kept path is inserted only below that
				// count and when it is not empty; at 5 or more the DC UI shows the full tip.
				if (dCSurfaceManager.getCurrBoardPicCount() < 5) {
					if (!TextUtils.isEmpty(mImagePath)) {
						dCSurfaceManager.setCurrBoardInsertPic(mImagePath);
					}
				}
				else {
					if (mDCUIOper != null) {
						mDCUIOper.wBPicsFullTip();
					}
				}
				break;
			default:
				break;
		}
	}

	private String mImagePath;

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		KLog.p("");
		if(mIsWebRtcPro){
			// Releases exactly the WebRTC listeners registered in onViewCreated and
			// initComponentValue.
			WebRtcSurfaceManager.getInstance().releaseOnReceiveShareListener(mOnReceiveShareListener);
			WebRtcSurfaceManager.getInstance().releaseOnWebRtcConfereesUpdateListener(mOnWebRtcConfereesUpdateListener);
			WebRtcSurfaceManager.getInstance().releaseOnWebRtcConfAboutToEndListener();
		}
		DCSurfaceManager.getInstance().releaseOnDCSurfaceListener(mOnDCSurfaceListener);
		if (mDCUIOper != null) {
			// The DC UI state is saved before the DCUIOper is detached, so the next createDC can
			// restore it through pullDCUICacheData.
			DCSurfaceManager.getInstance().saveDCUICacheData(mDCUIOper.getDCUICacheData());
			mDCUIOper.willNull();
		}
		stopChronometer();
	}

    public void toggleUIRecordState() {
	    if(mHandler == null) {
	        return;
        }
        // Pending messages are dropped so only the latest record state is applied; the state value
        // itself is the message code.
        mHandler.removeCallbacksAndMessages(null);
        Message msg = Message.obtain();
        msg.what = RecordManager.recordState;
        mHandler.sendMessage(msg);
    }

    private static class RecordHandler extends Handler {
        /**
         * Recorded time in milliseconds captured at pause, so a local resume continues from the
         * same display.
         */
        private long localProgress;
        private WeakReference<VConfAudioContentFrame> wrf;

        public RecordHandler(VConfAudioContentFrame vConfAudioContentFrame) {
            wrf = new WeakReference<VConfAudioContentFrame>(vConfAudioContentFrame);
        }

        @Override
        public void handleMessage(Message msg) {
            VConfAudioContentFrame frame = wrf.get();
            // The fragment may already be collected, so the message is ignored if it is gone.
            if(frame == null){
                return;
            }
            switch (msg.what) {
				case RecordManager.RECORD_STATE_IDLE:
				case RecordManager.RECORD_STATE_PREPARING:
					frame.mCRecordTime.stop();
					frame.mFlRecordState.setVisibility(View.GONE);
					frame.mIvRecord.setVisibility(View.VISIBLE);
					break;
                case RecordManager.RECORD_STATE_RECORDING://录制
					frame.mIvRecord.setVisibility(View.GONE);
					frame.mFlRecordState.setVisibility(View.VISIBLE);
                    frame.mIvRecordingPoint.setVisibility(View.VISIBLE);
					frame.mTvRecordStateText.setText(R.string.vconf_recording);

					// After a local pause/resume the timer continues from localProgress, when
					// non-zero. Otherwise it follows the server progress in seconds; for example,
					// 90 moves the base back 90000 ms, showing 01:30.
					if(RecordManager.isModifyRecordState) {
                        if(localProgress != 0) {
                            frame.mCRecordTime.setBase(SystemClock.elapsedRealtime() - localProgress);
                        }
					} else {
                        frame.mCRecordTime.setBase(SystemClock.elapsedRealtime() - RecordManager.currProgress * 1000);
                    }
					frame.mCRecordTime.start();
					frame.mIvRecordStateSwitch.setImageResource(R.drawable.vconf_record_pause_selector);
					break;
                case RecordManager.RECORD_STATE_PAUSE://暂停
					frame.mIvRecord.setVisibility(View.GONE);
					frame.mFlRecordState.setVisibility(View.VISIBLE);
                    frame.mIvRecordingPoint.setVisibility(View.INVISIBLE);
					frame.mTvRecordStateText.setText(R.string.vconf_record_pause);
					// A local pause reads the elapsed time from the running timer. A server-driven
					// pause takes the server progress and also resets the timer base so the frozen
					// display matches it.
					if(RecordManager.isModifyRecordState) {
						localProgress = SystemClock.elapsedRealtime() - frame.mCRecordTime.getBase();
					} else {
						localProgress = RecordManager.currProgress * 1000;
						frame.mCRecordTime.setBase(SystemClock.elapsedRealtime() - RecordManager.currProgress * 1000);
					}
					frame.mCRecordTime.stop();
					frame.mIvRecordStateSwitch.setImageResource(R.drawable.vconf_record_continue_selector);
					break;
				case RecordManager.RECORD_STATE_END://停止
					frame.mCRecordTime.stop();
					frame.mFlRecordState.setVisibility(View.GONE);
					frame.mIvRecord.setVisibility(View.VISIBLE);

                    // Stopping hides the recording bar and shows a toast that says whether the
                    // recording was published.
                    if (RecordManager.isPublishRecord) {
						PcToastUtil.Instance().showWithBackGround(R.string.vconf_record_published_and_stored,R.drawable.vconf_share_common_background);
                    } else {
						PcToastUtil.Instance().showWithBackGround(R.string.vconf_record_no_published_and_stored,R.drawable.vconf_share_common_background);
                    }
                    break;
                case RecordManager.RECORD_STATE_UNAVAILABLE:
					frame.mCRecordTime.stop();
					frame.mFlRecordState.setVisibility(View.GONE);
					// Unavailable hides both the record button and the recording bar.
					frame.mIvRecord.setVisibility(View.GONE);
					break;
            }
        }
    }

    /**
     * Tip telling the user to tap the entrance icon to close data collaboration; createDC animates
     * it in when DC mining was started in portrait.
     */
    private AutoHideTextView mAhtvDCClickTip;
}
