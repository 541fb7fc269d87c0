/*
 * Runs the bottom operation bar of a conference screen. It inflates a landscape or portrait
 * layout, sends every button to one click handler, and keeps the mute, quiet, share, whiteboard,
 * message and exit controls in step with the static state held by VConferenceManager. Small menus
 * (exit, more, share) open above their buttons, while the statistics and conference info panels
 * dock to the side or span the width. All popups are built lazily, cached in fields and dropped
 * together on orientation change or view teardown. Menu show and dismiss events go to
 * resetFunctionHide, and a Timer refreshes the statistics panel through the main-thread handler.
 */
package com.dallalix.truetouch.vconf.controller;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.dallalix.kdv.mt.mtapi.manager.AudioLibCtrl;
import com.dallalix.kdv.mt.mtapi.manager.ConfLibCtrl;
import com.dallalix.kdv.mt.mtapi.manager.ConfigLibCtrl;
import com.dallalix.truetouch.account.manager.Jid2MoidManager;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.TTPermissionApply;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.app.constant.EmModle;
import com.dallalix.truetouch.app.v4fragment.TFragment;
import com.dallalix.truetouch.chat.manager.ChatManager;
import com.dallalix.truetouch.chatroom.bean.ChatroomMembers;
import com.dallalix.truetouch.chatroom.dao.ChatroomMembersDao;
import com.dallalix.truetouch.contact.invite.constant.EmInviteType;
import com.dallalix.truetouch.contact.invite.manager.InviteContactH323Manager;
import com.dallalix.truetouch.contact.invite.manager.InviteContactManager;
import com.dallalix.truetouch.contact.status.bean.EmStateLocal;
import com.dallalix.truetouch.content.MtVConfInfo;
import com.dallalix.truetouch.historymessage.dao.HistoryMessageDao;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.main.controller.MainMsgFragment;
import com.dallalix.truetouch.organization.bean.MemberInfo;
import com.dallalix.truetouch.organization.dao.MemberInfoDao;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.constant.EmNativeConfType;
import com.dallalix.truetouch.vconf.constant.EmNativeShareType;
import com.dallalix.truetouch.vconf.datacollaboration.DCSurfaceManager;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.truetouch.vconf.modle.VConfLogoPic;
import com.dallalix.truetouch.vconf.video.controller.VConfVideoFrame;
import com.dallalix.truetouch.vconf.widget.CodecStatusView;
import com.dallalix.truetouch.vconf.widget.ConfInfoView;
import com.dallalix.vconf.sdk.log.KLog;
import com.pc.app.PcAppStackManager;
import com.pc.app.base.PcActivity;
import com.pc.utils.StringUtils;
import com.pc.utils.android.sys.TerminalUtils;
import com.pc.utils.toast.PcToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 会议操作区域
 * 	支持白板
 */
public class VConfFunctionFragment extends TFragment implements View.OnClickListener {

	private final String TAG = "VConfFunctionFragment";
	
	private AbsVConfActivity vConf;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException for any host that is not an AbsVConfActivity, so
		// every other method may use vConf without checking its type.
		vConf = (AbsVConfActivity)activity;
	}

	/**
	 * Each popup is created on its first toggle and cached here. destroyAllPopupWindow sets it
	 * back to null, so the next toggle rebuilds it with the layout and dimensions of the current
	 * orientation.
	 */
	private PopupWindow mExitVConfWin, mVConfInfoMoreWin, mConfInfoWin, mVConfShareWin, mCodecStatusWin;
	/**
	 * Drives the periodic refresh of the statistics panel. refreshCodecStatusTimer replaces it on
	 * each call, and cancelTimer clears it.
	 */
	private Timer mRefreshTimer;

	private TextView mDumbView, mQuietView, mVConfShareView, mMoreInfo, mTvDC;
	private TextView mTvExit;
	private View mTvInvite;
	/**
	 * Unread badge inside the More menu. It stays null until that menu is first built, which is
	 * why setUnreadMessageNumText checks it for null.
	 */
	private ImageView mIvMoreUnread;
	private ConstraintLayout mClLayout;
	/**
	 * Whether whiteboard (DC) is allowed, read once in initComponentValue. It stays false until
	 * then, so setDCView hides the whiteboard entry if it runs earlier.
	 */
	private boolean mRight4DC;
	private VConfLogoPic mVConfLogoPic;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is chosen once, from the orientation at creation time. onConfigurationChanged
		// does not inflate it again; it only rebuilds popups and visibility.
		int layoutId = 0;
		if(TerminalUtils.isOrientationLandscape2(vConf)) {
			KLog.tp(TAG, 2, "onCreateView:横屏");
			layoutId = R.layout.skywalker_conf_bottom_fragment;
		}
		else {
			KLog.tp(TAG, 2, "onCreateView:竖屏");
			layoutId = R.layout.skywalker_conf_bottom_fragment_p;
		}
		return inflater.inflate(layoutId, container, false);
	}

	@Override
	public void onStart() {
		KLog.tp(TAG, 2, "onStart");
		super.onStart();

	}


	@Override
	public void onResume() {
		KLog.tp(TAG, 2, "onResume");
		super.onResume();
	}


	/**
	 * Caches the bar views. With no view every field stays null, and the toggles and setters
	 * further down that null-check these fields then return early.
	 */
	@Override
	public void findViews() {
		View view = getView();
		if(null == view)
			return;
		mClLayout = view.findViewById(R.id.cl_layout);
		mDumbView = (TextView) view.findViewById(R.id.mute_text);
		mQuietView = (TextView) view.findViewById(R.id.quiet_text);
		mVConfShareView = 	(TextView) view.findViewById(R.id.share_text);
		mMoreInfo = 			(TextView) view.findViewById(R.id.moreInfo_frame);
		mTvDC = view.findViewById(R.id.tv_dc);
		mTvInvite = view.findViewById(R.id.tv_invite);
		mTvExit = view.findViewById(R.id.exit_Img) ;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
			KLog.tp(TAG, 2, "onConfigurationChanged:横屏");
		if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
			KLog.tp(TAG, 2, "onConfigurationChanged:竖屏");

		// Popups are dropped rather than moved, because their content layouts and offsets were
		// worked out for the old orientation. The next toggle inflates fresh ones.
		destroyAllPopupWindow();
		updateOperationView();
	}

	@Override
	public void initComponentValue() {
		// The bar badge starts hidden; setUnreadMessageNumText(0) further down keeps it that way.
		getView().findViewById(R.id.iv_unread).setVisibility(View.INVISIBLE);
		final boolean isCSP2P = VConferenceManager.isCSP2P();
		boolean isAudioMode = VConferenceManager.isAudioCallRate(VConferenceManager.getMinCallRate()) ;
		boolean isH323Mode = EmModle.isH323(TruetouchApplication.getApplication().currLoginModle());
		mRight4DC = DCSurfaceManager.isRight4DC();
		// Applies in a CS point-to-point call that is either at an audio rate without whiteboard
		// rights or in H323 mode. The More button is then relabelled as the statistics button, and
		// onClick compares that label text to choose between the statistics panel and the More
		// menu.
		if (isCSP2P && ((isAudioMode && !mRight4DC) || isH323Mode)) {
			Drawable drawable = getResources().getDrawable(
					R.drawable.skywalker_statistical_info_selector);
			mMoreInfo.setCompoundDrawablesWithIntrinsicBounds(null,
					drawable, null, null);
			mMoreInfo.setText(R.string.skywalker_statistical_info);
		}
		updateOperationView();

		// 判断静音状态
		MtVConfInfo mMtVConfInfo = new MtVConfInfo(
				TruetouchApplication.getContext());
		// The stored mute and quiet flags default to false. Point-to-point calls use their own
		// keys, the same ones toggleMute and toggleQuiet write back to.
		boolean isMute = mMtVConfInfo.isMtMute(false);
		boolean isQuiet = mMtVConfInfo.isMtQuiet(false);
		if (VConferenceManager.isP2PVConf()) {
			isMute = mMtVConfInfo.isMtMuteP2p(false);
			isQuiet = mMtVConfInfo.isMtQuietP2P(false);
		}

		// 记录
		setQuietImageView(isQuiet);
		// The button tags are set by a posted update, so they change after this method returns.
		// The audio library calls below take effect at once, so the device matches what the bar
		// will show.
		setMuteImageView(isMute);

		AudioLibCtrl.audQuiteLocalSpeakerCmd(isQuiet);
		AudioLibCtrl.audMuteLocalMicCmd(isMute);
		mVConfLogoPic = new VConfLogoPic(TruetouchApplication.getContext());

		// Starts with no unread count; later callers supply real counts.
		setUnreadMessageNumText(0);
		setDCView();
		// The invite button on the bar is shown only for an H323 login in an MCC conference.
		mTvInvite.setVisibility(TruetouchApplication.getApplication().currLoginModle().isH323() && VConferenceManager.isMCCVConf()?View.VISIBLE:View.GONE);
	}


	/**
	 * The last count passed in. It is kept so the More menu and updateUnreadMessageNumText can
	 * redraw the badges without being given the count again.
	 */
	private int preUnreadNum ;
	public void setUnreadMessageNumText(int unreadNum) {
		preUnreadNum = unreadNum;
		// Counts as visible when the layout has no message_frame at all. Example: count 3 with
		// message_frame visible shows iv_unread and hides the other two badges. Count 3 with
		// message_frame gone hides iv_unread and shows unreadSign_Img and the More menu badge.
		// Count 0 hides all three.
		boolean isMsgFrmShow = (getView().findViewById(R.id.message_frame)==null?true:getView().findViewById(R.id.message_frame).getVisibility()== View.VISIBLE);//消息界面是否直接在底部可见

		View unreadSign_Img = getView().findViewById(R.id.unreadSign_Img);
		ImageView ivIcon = (ImageView) getView().findViewById(R.id.iv_unread);
		if(ivIcon!=null){
			if(!isMsgFrmShow ||unreadNum<=0) {
				ivIcon.setVisibility(View.GONE);
			}else{
				ivIcon.setVisibility(View.VISIBLE);
			}
		}

		if(!isMsgFrmShow &&unreadNum>0){
			if (unreadSign_Img != null) {
				unreadSign_Img.setVisibility(View.VISIBLE);
			}
			if(mIvMoreUnread != null){
				mIvMoreUnread.setVisibility(View.VISIBLE);
			}
		}else{
			if (unreadSign_Img != null) {
				unreadSign_Img.setVisibility(View.GONE);
			}
			if(mIvMoreUnread != null){
				mIvMoreUnread.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * 更新消息未读数
	 */
	public  void updateUnreadMessageNumText()
	{
		// Posts the cached count again on the UI queue, so the badges follow message_frame
		// visibility after updateOperationView has changed it.
		if(getView()==null)return;
		getView().post(new Runnable() {
			@Override
			public void run() {
				setUnreadMessageNumText(preUnreadNum);
			}
		});
	}

	/**
	 * 界面显示
	 */
	public void updateOperationView() {
		// Skipped when the fragment is detached, when there is no call link state, or before the
		// view or activity exists. The work then runs through runOnUiThread, so any thread may
		// call this.
		if(!isAdded()){
			return;
		}
		// 会议不存在时不更新
		if(VConferenceManager.currTMtCallLinkSate==null)
			return;
		if(getView()==null||getActivity()==null)return;
		getActivity().runOnUiThread(() -> {
            TextView remoteControl_Text = (TextView) getView().findViewById(R.id.vconfRemoteControl_Text);
            // Remote control is offered only in point-to-point video conferences.
            boolean isVideo = VConferenceManager.isP2PVConf()&&EmNativeConfType.isVideo(VConferenceManager.nativeConfType);
            if(isVideo){
                if(remoteControl_Text.getVisibility()!= View.VISIBLE)
                    remoteControl_Text.setVisibility(View.VISIBLE);
            }else{
                if(remoteControl_Text.getVisibility()!= View.GONE)
                    remoteControl_Text.setVisibility(View.GONE);
            }

            // The share button stays on the bar in landscape, for non-chairmen, and for
            // conferences that are not audio. For a chairman in portrait in an audio conference it
            // is hidden here, and toggleVConfInfoMoreWindow shows ShareImg_Text and ShareDoc_Text
            // in the More menu instead.
            if(TerminalUtils.isOrientationLandscape2(vConf) || !VConferenceManager.isChairMan() || !EmNativeConfType.isAudio(VConferenceManager.nativeConfType)) {
                if(mVConfShareView.getVisibility() != View.VISIBLE)
                    mVConfShareView.setVisibility(View.VISIBLE);
            }else{
                if(mVConfShareView.getVisibility() != View.GONE)
                    mVConfShareView.setVisibility(View.GONE);
            }
            // An audio call rate overrides the rule above and hides sharing on the bar; the More
            // menu applies the same override to its share items.
            if(VConferenceManager.isAudioCallRate(VConferenceManager.getMinCallRate())){
                if(mVConfShareView.getVisibility() != View.GONE)
                    mVConfShareView.setVisibility(View.GONE);
            }

            showMessageViewBottom();//消息界面显示在底部
            setShareView(EmNativeShareType.isSharing(VConferenceManager.nativeShareType));//分享按钮显示

            // The exit button is visible only while the host requests sensor-landscape
            // orientation.
            if (vConf.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
                mTvExit.setVisibility(View.VISIBLE);
            else
                mTvExit.setVisibility(View.GONE);
        });
	}

	/**
	 * Shows the bar's message entry only when isMsgFrameOnToolbar is true; showMessageViewMoreInfo
	 * does the reverse for the More menu, so the two places complement each other. H323 mode hides
	 * both.
	 */
	private void showMessageViewBottom() {
		View view = getView();
		if(view==null)return;
		View message_frame = view.findViewById(R.id.message_frame);
		View iv_unread  = view.findViewById(R.id.iv_unread);
		if(message_frame==null)return;
		if (isMsgFrameOnToolbar()) { // 工具栏显示时，消息界面显示在底部
			if (message_frame.getVisibility() != View.VISIBLE)
				message_frame.setVisibility(View.VISIBLE);
		} else {
			if (message_frame.getVisibility() != View.GONE) {
				message_frame.setVisibility(View.GONE);
				// The badge on the frame is hidden together with it, and only when the frame
				// actually changes from visible to gone.
				iv_unread.setVisibility(View.GONE);
			}
		}
		if (EmModle.isH323(TruetouchApplication.getApplication().currLoginModle())) {
			if (message_frame.getVisibility() != View.GONE) {
				message_frame.setVisibility(View.GONE);
				iv_unread.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The message entry belongs on the toolbar exactly when the lowest call rate counts as an
	 * audio call rate.
	 */
	private boolean isMsgFrameOnToolbar() {
		return VConferenceManager.isAudioCallRate(VConferenceManager.getMinCallRate());
	}

	private void showMessageViewMoreInfo(View pop) {
		if (pop == null)
			return;
		View unreadMessage_frame = pop
				.findViewById(R.id.unreadMessage_frame);
		if (unreadMessage_frame == null)
			return;
		if (!isMsgFrameOnToolbar()) { // 消息不在工具栏时，显示在更多界面
			if (unreadMessage_frame.getVisibility() != View.VISIBLE)
				unreadMessage_frame.setVisibility(View.VISIBLE);
		} else {
			if (unreadMessage_frame.getVisibility() != View.GONE)
				unreadMessage_frame.setVisibility(View.GONE);
		}
		if (EmModle.isH323(TruetouchApplication.getApplication().currLoginModle())) {
			if (unreadMessage_frame.getVisibility() != View.GONE)
				unreadMessage_frame.setVisibility(View.GONE);
		}
	}

	/**
	 * Cancels a pending speaker-request check, so no failure toast appears later.
	 */
	public void removeReqSpeakerHandler() {
		if(mHandler==null){
			return ;
		}
		mHandler.removeMessages(WHAT_REQSPEAKER);
	}

	/**
	 * Message code for the delayed speaker-request check; only this handler uses it.
	 */
	private final int WHAT_REQSPEAKER = 2404 ;
	/**
	 * 10,000 ms: how long the check waits after a speaker request before reporting failure.
	 */
	private final  long DELAY_MILLIS = 10000 ;
	/**
	 * Bound to the looper of the thread that constructs the fragment. It runs the speaker check
	 * and also receives the statistics refresh posts sent from the Timer thread.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(null==msg){
				return ;
			}
			switch (msg.what) {
				case WHAT_REQSPEAKER:
					// When the delay ends, a toast appears only if the speaker role was not
					// granted; success shows nothing.
					if(!VConferenceManager.isSpeaker()) {
						PcToastUtil.Instance().showCustomShortToast(R.string.vconf_applyspeaker_failed);
					}
					break;
			}
		}
	};

	/**
	 * Every bar button shares this fragment's onClick. Popup items are wired to the same handler
	 * in the create*PopWindow methods.
	 */
	@Override
	public void registerListeners() {
		View view  = getView();
		if(null == view)
			return;
		// The mute, quiet and share views are looked up again by id here instead of taken from the
		// fields findViews set; both point to the same views.
		TextView dumbView = (TextView) view.findViewById(R.id.mute_text);
		TextView quietView = (TextView) view.findViewById(R.id.quiet_text);
		TextView shareView = (TextView) view.findViewById(R.id.share_text);
		TextView remoteControl_Text = (TextView) view
				.findViewById(R.id.vconfRemoteControl_Text);
		View message_frame = view.findViewById(R.id.message_frame);
		mTvExit.setOnClickListener(this);
		dumbView.setOnClickListener(this);
		quietView.setOnClickListener(this);
		message_frame.setOnClickListener(this);
		mMoreInfo.setOnClickListener(this);
		shareView.setOnClickListener(this);
		remoteControl_Text.setOnClickListener(this);
		mTvDC.setOnClickListener(this);
		mTvInvite.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (null == v)
			return;
		// Clicks are ignored while the host reports its function view hidden. Popup items share
		// this handler, so this covers them too.
		if((getActivity() instanceof AbsVConfActivity)&&!((AbsVConfActivity)getActivity()).isVisibleFunctionView()){
			return;
		}
		switch (v.getId()) {
			case R.id.exit_Img:
				exitConf();
				break;
			case R.id.ExitConf_Text:
				// When checkExceptionQuit allows it, the conference is quit directly. Otherwise
				// the leave confirmation dialog opens and the exit menu closes.
				if(VConferenceManager.checkExceptionQuit(vConf)){
					VConferenceManager.quitConfAction(VConferenceManager.isCSVConf(), false);
				}
				else{
					VConferenceManager.pupConfirmDialog(vConf, true);
					disssExitVConfWin();
				}
				break;
			case R.id.ExitShare_Text:
				// Only document and picture shares are stopped here; any other share type is left
				// running, but the menu still closes.
				if(EmNativeShareType.SHARE_DOC== VConferenceManager.nativeShareType){
					vConf.stopShareDoc();
				}else if(EmNativeShareType.SHARE_IMG== VConferenceManager.nativeShareType){
					vConf.stopSharePic();
				}
				disssExitVConfWin();
				break;
			case R.id.tv_dc: {
				disssVConfInfoMoreWin();
				// The dialog follows the current whiteboard state: it asks to quit while a session
				// runs and to create one otherwise.
				boolean isStop = DCSurfaceManager.getInstance().dCing() == true;
				DCSurfaceManager.pupDCConfirmDialog(isStop, vConf,
						isStop ? "QuitOrReleaseDCConfirm" : "CreateDCConfirm", true);
			}
			break;
			case R.id.mute_text:
				toggleMute();
				// Re-checks auto-hide after a mute or quiet tap, so the bar's hide timing matches
				// whether a menu is open.
				resetFunctionHide();
				break;
			case R.id.quiet_text:
				toggleQuiet();
				resetFunctionHide();
				break;
			case R.id.share_text:
				toggleVConfShare();
				break;
			case R.id.vconfRemoteControl_Text:
				dissPopWin();
				toggleRemoteControl();
				break;
			case R.id.unreadMessage_frame:
			case R.id.message_frame://消息
				ConfigLibCtrl.setStaticPicCfgCmd(true);
				openMessageAction();
				break;
			case R.id.moreInfo_frame:
				// The button label decides the action, because initComponentValue relabels this
				// button as statistics in some point-to-point calls.
				if (StringUtils.equals(((TextView) v).getText(), getResources().getString(R.string.skywalker_statistical_info))) {
					toggleCodecStatusWindow();
				} else {
					toggleVConfInfoMoreWindow();
				}
				break;
			case R.id.vconfStatisticalInformation_Text:// 媒体统计
				toggleCodecStatusWindow();
				disssVConfInfoMoreWin();
				break;
			case R.id.vconfInfo_Text:// 会议信息
				toggleConfInfoWindow();
				disssVConfInfoMoreWin();
				break;
			case R.id.add_vconf_person_Text: {
				dissPopWin();
				// A customH323 login invites through the H323 manager; other logins use
				// InviteContactManager with an empty list and the host's getMaxJoinMt value.
				if (TruetouchApplication.getApplication().currLoginModle() == EmModle.customH323)
					InviteContactH323Manager.inviteContact(getActivity(), EmInviteType.vconfInvite, "", null, 0);
				else {
					ArrayList<Integer> setAvailableConfId = new ArrayList<>();
					InviteContactManager.inviteContact(getActivity(), EmInviteType.vconfInvite, "", null, setAvailableConfId,
							true, 0, true, vConf.getMaxJoinMt());
				}
			}
			break;
			case R.id.add_vconf_person_for_phone_Text:
				dissPopWin();
				// The ordinals of four local contact states are collected into this list and
				// passed to the invite screen.
				List<Integer> setLocalCallStatus = new ArrayList<>();
				setLocalCallStatus.add(EmStateLocal.conference.ordinal());
				setLocalCallStatus.add(EmStateLocal.no_disturb.ordinal());
				setLocalCallStatus.add(EmStateLocal.leave.ordinal());
				setLocalCallStatus.add(EmStateLocal.offline.ordinal());
				InviteContactManager.inviteContact(getActivity(), EmInviteType.vconfInvite, "", null,
						setLocalCallStatus,null, false, false, false, 0, true, vConf.getMaxJoinMt());
				break;
			case R.id.tv_invite: {
				dissPopWin();
				// Unlike add_vconf_person_Text, this checks isH323() on the login mode rather than
				// equality with customH323.
				if (TruetouchApplication.getApplication().currLoginModle().isH323())
					InviteContactH323Manager.inviteContact(vConf, EmInviteType.vconfInvite, "", null,0);
				else {
					ArrayList<Integer> setAvailableConfId = new ArrayList<>();
					InviteContactManager.inviteContact(vConf, EmInviteType.vconfInvite, "", null, setAvailableConfId,
							true, 0, true, vConf.getMaxJoinMt());
				}
			}
			break;
			case R.id.add_by_call_up_Text:
				dissPopWin();
				VConferenceManager.dialAddConf((PcActivity) getActivity());
				break;
			case R.id.ShareImg_Text:
				dissPopWin();
				// First needs the host's send-share permission, otherwise a toast appears. Then
				// storage permission is requested, and the picture share starts only if it is
				// granted; a refusal does nothing more.
				if (vConf.hasSendSharePermission()) {
					TTPermissionApply.applyStorage(vConf, vConf.getVConfContentFrame(), new TTPermissionApply.PermissionApply() {
						@Override
						public void isPermission(boolean isApply) {
							if (isApply) {
								vConf.startSharePic();
							}
						}
					});
				} else {
					PcToastUtil.Instance().showCustomShortToast(R.string.vconf_Share_No_Permission);
				}
				break;
			case R.id.ShareDoc_Text:
				dissPopWin();
				if (vConf.hasSendSharePermission()) {
					TTPermissionApply.applyStorage(vConf, vConf.getVConfContentFrame(), new TTPermissionApply.PermissionApply() {
						@Override
						public void isPermission(boolean isApply) {
							if (isApply) {
								vConf.startShareDoc();
							}
						}
					});
				} else {
					PcToastUtil.Instance().showCustomShortToast(R.string.vconf_Share_No_Permission);
				}
				break;
			case R.id.vconf_speakertext:
				// Removing the pending check first means repeated taps restart the 10 s window
				// instead of stacking failure toasts.
				mHandler.removeMessages(WHAT_REQSPEAKER);
				if(!VConferenceManager.isSpeaker()) {
					ConfLibCtrl.confApplySpeakerCmd();
					mHandler.sendEmptyMessageDelayed(WHAT_REQSPEAKER, DELAY_MILLIS);
				}
				disssVConfInfoMoreWin();
				break;//申请主讲
			// The label and the command both use the opposite of mIsLogoVisible. With the logo
			// visible, the label becomes the open-logo text and the command is sent with false.
			case R.id.vconf_logo_switch:
				((TextView)v).setText(VConferenceManager.mIsLogoVisible ? R.string.skywalker_open_logo : R.string.skywalker_close_logo);
				mVConfLogoPic.setMobilAddLogoIntoEncStreamCmd(!VConferenceManager.mIsLogoVisible);
				disssVConfInfoMoreWin();
				break;
			default:
				break;
		}
	}

	/* 哑音 */
	private void toggleMute() {
		// The button tag holds the current mute state. A null tag means setMuteImageView's posted
		// update has not run yet, and the tap is ignored.
		if (mDumbView == null)
			return;
		if (mDumbView.getTag() == null)
			return;

		// mute is the new state. With the tag true (muted), mute is false: the mic is unmuted and
		// VConferenceManager.isSetMute is cleared. With the tag false, mute is true and the mic is
		// muted.
		boolean mute = !((Boolean) mDumbView.getTag()).booleanValue();
		if (((Boolean) mDumbView.getTag()).booleanValue()) {
			AudioLibCtrl.audMuteLocalMicCmd(false);
			VConferenceManager.isSetMute = false;
			setMuteImageView(false);
		} else {
			AudioLibCtrl.audMuteLocalMicCmd(true);
			setMuteImageView(true);
		}
		// Stored where initComponentValue reads it back, so the bar shown again keeps the choice.
		MtVConfInfo mtVConfInfo = new MtVConfInfo(TruetouchApplication.getContext());
		if (VConferenceManager.isP2PVConf()) mtVConfInfo.putMtMuteP2p(mute); else mtVConfInfo.putMtMute(mute);
	}

	/* 静音 */
	public void toggleQuiet() {
		if (mQuietView == null)
			return;
		if (mQuietView.getTag() == null)
			return;

		// Same scheme as toggleMute. A tag of true gives quiet false, which turns the speaker back
		// on and clears VConferenceManager.isSetQuiet.
		boolean quiet = !((Boolean) mQuietView.getTag()).booleanValue();
		if (((Boolean) mQuietView.getTag()).booleanValue()) {
			AudioLibCtrl.audQuiteLocalSpeakerCmd(false);
			VConferenceManager.isSetQuiet = false;
			setQuietImageView(false);
		} else {
			AudioLibCtrl.audQuiteLocalSpeakerCmd(true);
			setQuietImageView(true);
		}
		// Saved under the point-to-point or conference key, the same keys initComponentValue reads
		// on the next setup.
		MtVConfInfo mtVConfInfo = new MtVConfInfo(TruetouchApplication.getContext());
		if (VConferenceManager.isP2PVConf()) mtVConfInfo.putMtQuietP2P(quiet); else mtVConfInfo.putMtQuiet(quiet);
	}

	/**
	 * Reads the button tag, so it returns false, or the previous state, until setQuietImageView's
	 * posted update has run.
	 */
	public boolean isQuiet() {
		if (mQuietView == null)
			return false;
		if (mQuietView.getTag() == null)
			return false;

		return ((Boolean) mQuietView.getTag()).booleanValue();
	}

	/**
	 * Like isQuiet, this reflects only the posted tag and lags a fresh setMuteImageView call.
	 */
	public boolean isMute() {
		if (mDumbView == null)
			return false;
		if (mDumbView.getTag() == null)
			return false;

		return ((Boolean) mDumbView.getTag()).booleanValue();
	}

	public void setQuietImageView(final boolean isQuiet) {
		KLog.tp(TAG, 2, "setQuietImageView=="+ isAdded()+"=="+getActivity());
		if ( !isAdded() || getActivity() == null) {
			return;
		}
		KLog.tp(TAG, 2, "setQuietImageView=="+ mQuietView+"=="+getView());
		if (mQuietView == null || getView()==null)
			return;
		// Posted to the view's queue, so the icon and tag change after this call returns, not
		// during it.
		getView().post(() -> {
            if (isQuiet) {
                mQuietView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.skywalker_speaker_off_selector, 0, 0);
            } else {
                mQuietView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.skywalker_speaker_on_selector, 0, 0);
            }
            mQuietView.setTag(Boolean.valueOf(isQuiet));
        });

	}

	public void setMuteImageView(final boolean isMute) {
		if (!isAdded() || mDumbView == null || getActivity() == null || getView() == null)
			return;

		// The icon and the tag change together inside the post, so the tag always matches the icon
		// that is drawn.
		getView().post(() -> {
            if (isMute) {
                mDumbView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.skywalker_microphone_off_selector, 0, 0);
            } else {
                mDumbView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.skywalker_microphone_on_selector, 0, 0);
            }
            mDumbView.setTag(Boolean.valueOf(isMute));
        });
	}

	// 根据弹窗显示状态重置功能栏的自动隐藏
	private void resetFunctionHide() {
		FragmentActivity vconfActivity = getActivity();
		if (null == vconfActivity) {
			return;
		}
		// Video UI: with a menu open, the bar is forced visible and auto-hide is paused; otherwise
		// auto-hide resumes. delayedHide is called in both cases.
		if (vconfActivity instanceof VConfVideoUI) {
			VConfVideoUI vconfCurrActivity = (VConfVideoUI) vconfActivity;
			if (hasPopWindowShowing()) {
				vconfCurrActivity.showFunctionView();
				vconfCurrActivity.setAutoHide(false);
			} else {
				vconfCurrActivity.setAutoHide(true);
			}
			vconfCurrActivity.delayedHide();
		} else if (vconfActivity instanceof VConfAudioUI) {
			VConfAudioUI mVConfAudioUI = (VConfAudioUI) vconfActivity;
			// The audio UI applies the same rule only in dual-frame layout or while sending a
			// share; otherwise its bar is left alone.
			if (mVConfAudioUI.isCurrVConfAudioDualFrame() || mVConfAudioUI.isSendingShare()) {
				if (hasPopWindowShowing()) {
					mVConfAudioUI.setAutoHide(false);
					mVConfAudioUI.showFunctionView();
				} else {
					mVConfAudioUI.setAutoHide(true);
				}
				mVConfAudioUI.delayedHide();
			}
		}
	}

	/* 分享 */
	public void toggleVConfShare() {

		if (EmNativeShareType.isSharing(VConferenceManager.nativeShareType)) {//如果正在共享，则停止共享
			if(EmNativeShareType.SHARE_DOC== VConferenceManager.nativeShareType){
				vConf.stopShareDoc();
			}else{
				vConf.stopSharePic();
			}
		} else {//如果没有正在共享，则弹出窗口，选择共享的方式
			toggleVConfShareWindow();
		}
		// The button is redrawn from nativeShareType as it reads right after the stop calls or the
		// menu toggle.
		setShareView(EmNativeShareType.isSharing(VConferenceManager.nativeShareType));
	}

	private void toggleVConfShareWindow() {
		if (mVConfShareView == null && mClLayout == null) {
			return;
		}
		if (mVConfShareWin == null) {
			mVConfShareWin = createSharePopWindow();
		}
		if (mVConfShareWin.isShowing()) {
			mVConfShareWin.dismiss();
			return;
		}
		View view = mVConfShareWin.getContentView();
		view.measure(View.MeasureSpec.UNSPECIFIED,
				View.MeasureSpec.UNSPECIFIED);
		// Centres the menu over the button. Width is an int, so the halving truncates before 0.5
		// is added. Example: a 300 px menu over a 100 px button gives (200/2)+0.5 = 100.5, which
		// becomes xoff -100.
		int xoff = -(int) (((mVConfShareWin.getWidth() - mVConfShareView
				.getWidth()) / 2) + 0.5f);
		// Puts the menu above the button with a gap. Example: button height 60, gap 10, menu
		// height 200 give yoff -270, so the menu's bottom sits 10 px above the button's top.
		int yoff = -(mVConfShareView.getHeight() + getResources()
				.getDimensionPixelSize(vConf instanceof VConfVideoUI?
						R.dimen.skywalker_conf_fun_popwindow_d:R.dimen.skywalker_conf_fun_popwindow_d_p) + view.getMeasuredHeight());
		mVConfShareWin.showAsDropDown(mVConfShareView, xoff, yoff);
		// The dismiss listener lets auto-hide resume once the menu closes; the direct call just
		// after it pauses auto-hide while the menu is open.
		mVConfShareWin.setOnDismissListener(() -> resetFunctionHide());
		resetFunctionHide();
	}

	private PopupWindow createSharePopWindow() {
		View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.skywalker_share_pop, null);
		if (contentView == null) {
			return null;
		}
		int width = getResources().getDimensionPixelSize(
				R.dimen.skywalker_conf_fun_popwindow_w);
		// A focusable window of fixed width and wrapped height. With a background set and outside
		// touch enabled, a tap outside closes it.
		PopupWindow popWindow = new PopupWindow(contentView, width,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popWindow.setBackgroundDrawable(new ColorDrawable(getResources()
				.getColor(R.color.skywalker_black_00_85)));
		popWindow.setOutsideTouchable(true);
		popWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		contentView.findViewById(R.id.ShareImg_Text).setOnClickListener(this);
		contentView.findViewById(R.id.ShareDoc_Text).setOnClickListener(this);
		return popWindow;
	}

	/**
	 * Swaps icon and label between share and stop-share on the UI queue, then refreshes the
	 * conference info panel if it has been built.
	 */
	public void setShareView(final boolean isSharing) {
		if(!isAdded()||getActivity()==null||mVConfShareView==null) {
			return;
		}
		if(getView()==null)
			return;
		getView().post(() -> {
            if (isSharing) {
                mVConfShareView.setCompoundDrawablesWithIntrinsicBounds(0,
                        R.drawable.skywalker_share_stop_selector, 0, 0);
                mVConfShareView.setText(R.string.skywalker_stop_share);
            } else {
                mVConfShareView.setCompoundDrawablesWithIntrinsicBounds(0,
                        R.drawable.skywalker_share_selector, 0, 0);
                mVConfShareView.setText(R.string.skywalker_share);
            }
            refreshConfInfo();
        });
	}


	private void toggleRemoteControl() {
		FragmentActivity initActivity = getActivity();
		// Works only from the video UI, in a CS conference, and while nothing is being shared. The
		// tip toast appears even when the content frame is not a VConfVideoFrame.
		if (null == initActivity || !(initActivity instanceof VConfVideoUI)) {
			return;
		}

		if(!VConferenceManager.isCSVConf())
			return;
		if (EmNativeShareType.isSharing(VConferenceManager.nativeShareType)) {
			PcToastUtil.Instance().showCustomShortToast(R.string.vconf_remoteContrl_share_msg);
			return;
		}

		VConfVideoUI vConfVideoUI = (VConfVideoUI)initActivity;
		TFragment vconfContentFrame = vConfVideoUI.getVConfContentFrame();
		if(vconfContentFrame instanceof VConfVideoFrame) {
			((VConfVideoFrame)vconfContentFrame).toggleRemoteControl();
		}
		PcToastUtil.Instance().showCustomShortToast(R.string.skywalker_remote_ctl_tip);
	}

	/* codec status */
	private void toggleCodecStatusWindow() {
		boolean isLand = TerminalUtils.isOrientationLandscape2(vConf);
		View anchorView = getView().findViewById(R.id.moreInfo_frame);

		if(null == anchorView) {
			return;
		}
		if (mCodecStatusWin == null) {
			mCodecStatusWin = createCodecStatusPopWindow(isLand);
		}
		// The timer restarts before the show or dismiss decision. When this call dismisses the
		// panel, the next tick finds it hidden and cancels the timer.
		refreshCodecStatusTimer();
		if (mCodecStatusWin.isShowing()) {
			mCodecStatusWin.dismiss();
			return;
		}
		// In landscape the panel docks to the right edge, so both function views are hidden first.
		// In portrait it spans the width, centred.
		if(isLand) {
			vConf.onFunctionViewVisibilityChange(false);
			vConf.onSideFunctionViewVisibilityChange(false);
		}

		int gravity = isLand ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
		// showAtLocation uses the anchor only for its window; the position comes from the gravity
		// with zero offsets.
		mCodecStatusWin.showAtLocation(anchorView, gravity, 0, 0);
	}

	/* vconf info */
	private void toggleConfInfoWindow() {
		boolean isLand = TerminalUtils.isOrientationLandscape2(vConf);
		View anchorView = getView().findViewById(R.id.moreInfo_frame);
		if(null == anchorView) {
			return;
		}
		if (mConfInfoWin == null) {
			mConfInfoWin = createConfInfoPopWindow(isLand);
		}
		if (mConfInfoWin.isShowing()) {
			mConfInfoWin.dismiss();
			return;
		}
		if(isLand) {
			vConf.onFunctionViewVisibilityChange(false);
			vConf.onSideFunctionViewVisibilityChange(false);
		}

		int gravity = isLand ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
		mConfInfoWin.showAtLocation(anchorView, gravity, 0, 0);
	}

	private void toggleVConfInfoMoreWindow() {
		View anchorView = getView().findViewById(R.id.moreInfo_frame);
		if (anchorView == null && mClLayout == null) {
			return;
		}
		if (mVConfInfoMoreWin == null) {
			mVConfInfoMoreWin = createVConfInfoMorePopWindow();
		}
		if (mVConfInfoMoreWin.isShowing()) {
			mVConfInfoMoreWin.dismiss();
			return;
		}

		View contentView = mVConfInfoMoreWin.getContentView();
		if (contentView == null) {
			return;
		}

		// Item visibility is recomputed from the current conference state each time the menu
		// opens, not only when it is built.
		showMessageViewMoreInfo(contentView);
		TextView speakerText = (TextView) contentView.findViewById(R.id.vconf_speakertext);
		// In a CS point-to-point call the speaker-request and conference info items are removed.
		// Otherwise the speaker item appears only for a participant who is not already the
		// speaker.
		if (VConferenceManager.isCSP2P()) {
			speakerText.setVisibility(View.GONE);
			View vconfInfoText = contentView.findViewById(R.id.vconfInfo_Text);
			vconfInfoText.setVisibility(View.GONE);
		} else {
			if (VConferenceManager.isSpeaker()) {
				if (speakerText.getVisibility() != View.GONE) {
					speakerText.setVisibility(View.GONE);
				}
			} else {
				if (speakerText.getVisibility() != View.VISIBLE) {
					speakerText.setVisibility(View.VISIBLE);
				}
			}
		}
		TextView vconfInfo = (TextView) contentView.findViewById(R.id.vconf_logo_switch);
		// The logo switch appears only in video conferences, and its label names the action a tap
		// will take.
		if(EmNativeConfType.isVideo(VConferenceManager.nativeConfType)){
			vconfInfo.setVisibility(View.VISIBLE);
			vconfInfo.setText(VConferenceManager.mIsLogoVisible ? R.string.skywalker_close_logo : R.string.skywalker_open_logo);
		}

		View ShareImg_View = null;
		View ShareDoc_View = null;

		ShareImg_View = contentView.findViewById(R.id.ShareImg_Text);
		ShareDoc_View = contentView.findViewById(R.id.ShareDoc_Text);
		// Share items appear here exactly when updateOperationView hides the bar's share button,
		// so sharing is offered in one place or the other, unless an audio call rate hides both.
		if(!TerminalUtils.isOrientationLandscape2(vConf) && VConferenceManager.isChairMan() && EmNativeConfType.isAudio(VConferenceManager.nativeConfType)){
			if(ShareImg_View.getVisibility()!=View.VISIBLE)
				ShareImg_View.setVisibility(View.VISIBLE);
			if(ShareDoc_View.getVisibility()!=View.VISIBLE)
				ShareDoc_View.setVisibility(View.VISIBLE);

		}else{
			if(ShareImg_View.getVisibility()!=View.GONE)
				ShareImg_View.setVisibility(View.GONE);
			if(ShareDoc_View.getVisibility()!=View.GONE)
				ShareDoc_View.setVisibility(View.GONE);
		}
		if(VConferenceManager.isAudioCallRate(VConferenceManager.getMinCallRate())){
			if(ShareImg_View.getVisibility()!=View.GONE)
				ShareImg_View.setVisibility(View.GONE);
			if(ShareDoc_View.getVisibility()!=View.GONE)
				ShareDoc_View.setVisibility(View.GONE);
		}
		// Updates the whiteboard item inside this menu when the host is the audio UI.
		setDCView();

		contentView.measure(View.MeasureSpec.UNSPECIFIED,
				View.MeasureSpec.UNSPECIFIED);
		// Uses the same centring and above-button placement as the share menu, measured from this
		// menu's content.
		int xoff = -(int) (((mVConfInfoMoreWin.getWidth() - anchorView
				.getWidth()) / 2) + 0.5f);
		int yoff = -(anchorView.getHeight() + getResources()
				.getDimensionPixelSize(vConf instanceof VConfVideoUI?R.dimen.skywalker_conf_fun_popwindow_d:R.dimen.skywalker_conf_fun_popwindow_d_p) + contentView
				.getMeasuredHeight());
		mVConfInfoMoreWin.showAsDropDown(anchorView, xoff, yoff);
		mVConfInfoMoreWin.setOnDismissListener(() -> resetFunctionHide());
		resetFunctionHide();
	}

	/**
	 * The video UI keeps the whiteboard control on the bar and hides it in the More menu; the
	 * audio UI does the reverse. In both, the label shows quit while a whiteboard session runs,
	 * and the entry is hidden without whiteboard rights.
	 */
	public void setDCView(){
		if(vConf == null)
			return;
		if(vConf instanceof VConfVideoUI) {
			if (mVConfInfoMoreWin != null)
				mVConfInfoMoreWin.getContentView().findViewById(R.id.tv_dc).setVisibility(View.GONE);
			if (mTvDC == null)
				return;
			if (mRight4DC) {
				if (DCSurfaceManager.getInstance().dCing() == true) {
					mTvDC.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.skywalker_dc_quit_selector, 0, 0);
					mTvDC.setText(R.string.skywalker_white_board_quit);
				} else {
					mTvDC.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.skywalker_dc_selector, 0, 0);
					mTvDC.setText(R.string.skywalker_white_board);
				}
				mTvDC.setVisibility(View.VISIBLE);
			} else {
				mTvDC.setVisibility(View.GONE);
			}
		}else if(vConf instanceof VConfAudioUI){
			if (mTvDC != null)
				mTvDC.setVisibility(View.GONE);
			if (mVConfInfoMoreWin == null)
				return;
            TextView mTv = mVConfInfoMoreWin.getContentView().findViewById(R.id.tv_dc);
            if(mRight4DC) {
                if(DCSurfaceManager.getInstance().dCing() == true)
                    mTv.setText(R.string.skywalker_white_board_quit);
                else
                    mTv.setText(R.string.skywalker_white_board);
                mTv.setVisibility(View.VISIBLE);
            }else
                mTv.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the exit menu above the exit button, built like the other small menus. Only the
     * stop-share item changes visibility, shown just while sharing.
     */
    private void toggleExitVConfWindow() {
    	if (mTvExit == null)
    		return;
    	if (mExitVConfWin == null) {
    		mExitVConfWin = createExitPopWindow();
    	}
    	if (mExitVConfWin.isShowing()) {
    		mExitVConfWin.dismiss();
    		return;
    	}
    	View contentView = mExitVConfWin.getContentView();
    	if (contentView == null) {
    		return;
    	}


    	View exitShareView = contentView.findViewById(R.id.ExitShare_Text);

    	if(EmNativeShareType.isSharing(VConferenceManager.nativeShareType)){
    		if(exitShareView.getVisibility()!=View.VISIBLE)
    			exitShareView.setVisibility(View.VISIBLE);
		}else{
    		if(exitShareView.getVisibility()!=View.GONE)
    			exitShareView.setVisibility(View.GONE);
		}

    	contentView.measure(View.MeasureSpec.UNSPECIFIED,
    			View.MeasureSpec.UNSPECIFIED);
    	int xoff = -(int) (((mExitVConfWin.getWidth() - mTvExit.getWidth()) / 2) + 0.5f);
    	int yoff = -(mTvExit.getHeight() + getResources()
    			.getDimensionPixelSize(vConf instanceof VConfVideoUI?
    					R.dimen.skywalker_conf_fun_popwindow_d:R.dimen.skywalker_conf_fun_popwindow_d_p) + contentView
    			.getMeasuredHeight());
    	mExitVConfWin.showAsDropDown(mTvExit, xoff, yoff);
    	mExitVConfWin.setOnDismissListener(() -> resetFunctionHide());
    	resetFunctionHide();
    }

    /**
     * Landscape inflates the _l layout at wrapped width, portrait the _p layout at full width, and
     * both fill the height. The orientation is fixed inside the window, which is why
     * onConfigurationChanged destroys it.
     */
    private PopupWindow createCodecStatusPopWindow(boolean isLand) {
		View contentView = LayoutInflater.from(getActivity()).inflate(
				isLand?R.layout.skywalker_conf_codecstatus_layout_l:R.layout.skywalker_conf_codecstatus_layout_p, null);
		PopupWindow popWindow = new PopupWindow(contentView, isLand?ViewGroup.LayoutParams.WRAP_CONTENT:ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		popWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		return popWindow;
	}

	/**
	 * Built the same way as the statistics panel, with the conference info layout for the current
	 * orientation.
	 */
	private PopupWindow createConfInfoPopWindow(boolean isLand) {
		View contentView = LayoutInflater.from(getActivity()).inflate(
				isLand?R.layout.skywalker_conf_info_layout_l:R.layout.skywalker_conf_info_layout_p, null);
		PopupWindow popWindow = new PopupWindow(contentView, isLand?ViewGroup.LayoutParams.WRAP_CONTENT:ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		popWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		return popWindow;
	}
	
	/**
	 * Wires every menu item to onClick, then attaches the unread badge and draws it from
	 * preUnreadNum, so a menu built after messages arrive starts with the right badge.
	 */
	private PopupWindow createVConfInfoMorePopWindow() {
		View contentView = LayoutInflater.from(getActivity()).inflate(
				R.layout.skywalker_info_more_pop, null);
		if (contentView == null) {
			return null;
		}
		int width = getResources().getDimensionPixelSize(
				R.dimen.skywalker_conf_fun_popwindow_w);
		PopupWindow popWindow = new PopupWindow(contentView, width,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popWindow.setBackgroundDrawable(new ColorDrawable(getResources()
				.getColor(R.color.skywalker_black_00_85)));
		popWindow.setOutsideTouchable(true);
		popWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		contentView.findViewById(R.id.vconfInfo_Text).setOnClickListener(this);
		contentView.findViewById(R.id.vconf_speakertext).setOnClickListener(this);
		contentView.findViewById(R.id.unreadMessage_frame).setOnClickListener(this);
		contentView.findViewById(R.id.vconfStatisticalInformation_Text)
				.setOnClickListener(this);
		contentView.findViewById(R.id.tv_dc).setOnClickListener(this);
		contentView.findViewById(R.id.vconf_logo_switch).setOnClickListener(this);

		mIvMoreUnread = contentView.findViewById(R.id.iv_more_unread);
		setUnreadMessageNumText(preUnreadNum);

		contentView.findViewById(R.id.ShareImg_Text).setOnClickListener(this);
		contentView.findViewById(R.id.ShareDoc_Text).setOnClickListener(this);
		return popWindow;
	}

	private PopupWindow createExitPopWindow() {
		View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.skywalker_conf_exit_layout, null);
		if (contentView == null) {
			return null;
		}
		int width = getResources().getDimensionPixelSize(
				R.dimen.skywalker_conf_fun_popwindow_w);
		PopupWindow popWindow = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popWindow.setBackgroundDrawable(new ColorDrawable(getResources()
				.getColor(R.color.skywalker_black_00_85)));
		popWindow.setOutsideTouchable(true);
		popWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		contentView.findViewById(R.id.ExitConf_Text).setOnClickListener(this);
		contentView.findViewById(R.id.ExitShare_Text).setOnClickListener(this);
		return popWindow;
	}
	
	/**
	 * 是否有窗口在显示
	 */
	public boolean hasPopWindowShowing() {
		if (mExitVConfWin != null && mExitVConfWin.isShowing()) {
			return true;
		} else if ((mVConfInfoMoreWin != null && mVConfInfoMoreWin.isShowing())) {
			return true;
		} else if ((mVConfShareWin != null && mVConfShareWin.isShowing())) {
			return true;
		}
		return false;
	}

	private void disssVConfInfoMoreWin() {
		if (mVConfInfoMoreWin == null) {
			return;
		}
		// Exceptions from dismiss are swallowed, so the click handling after this call still runs.
		try {
			if (mVConfInfoMoreWin.isShowing()) {
				mVConfInfoMoreWin.dismiss();
			}
		} catch (Exception ex) {
		}
	}

	private void disssExitVConfWin() {
		if (mExitVConfWin == null) {
			return;
		}
		try {
			if (mExitVConfWin.isShowing()) {
				mExitVConfWin.dismiss();
			}
		} catch (Exception ex) {
		}
	}

	private void disssVConfShareWin() {
		if (mVConfShareWin == null) {
			return;
		}
		try {
			if (mVConfShareWin.isShowing()) {
				mVConfShareWin.dismiss();
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Dismisses only when the window's content is a CodecStatusView; exceptions from dismiss are
	 * ignored.
	 */
	public void disssCodecStatusWin() {
	    if(null == mCodecStatusWin) {
	        return;
        }
        final View anchorView = mCodecStatusWin.getContentView();
        if(null == anchorView || !(anchorView instanceof CodecStatusView)) {
            return;
        }
        try {
            if (mCodecStatusWin.isShowing()) {
                mCodecStatusWin.dismiss();
            }
        } catch (Exception e) {
        }
    }

	public void dissConfInfoWin() {
		if (mConfInfoWin == null) {
			return;
		}
		if (!(mConfInfoWin.getContentView() instanceof ConfInfoView)) {
			return;
		}
		try {
			if (mConfInfoWin.isShowing()) {
				mConfInfoWin.dismiss();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void dissPopWin() {
		if (getView() == null) {
			return;
		}
		// Runs on the UI thread, so any thread may call it. It closes the three small menus and
		// leaves the statistics and info panels open.
		vConf.runOnUiThread(new Runnable() {
			public void run() {
				disssExitVConfWin();
				disssVConfInfoMoreWin();
				disssVConfShareWin();
			}
		});
	}

	/**
	 * Forwards the member's portrait to the conference info panel if one has been built; otherwise
	 * it does nothing.
	 */
	public void updatePortraitUrl(MemberInfo memberInfo) {
		if (mConfInfoWin == null) {
			return;
		}
		final View anchorView = mConfInfoWin.getContentView();
		if(!(anchorView instanceof ConfInfoView)) {
			return;
		}
		((ConfInfoView)anchorView).updatePortraitUrl(memberInfo);
	}

	/**
	 * Same forwarding pattern as updatePortraitUrl; setShareView calls it after each share button
	 * change.
	 */
	public void refreshConfInfo() {
		if (mConfInfoWin == null) {
			return;
		}

		final View anchorView = mConfInfoWin.getContentView();
		if(!(anchorView instanceof ConfInfoView)) {
			return;
		}
		((ConfInfoView)anchorView).refresh();
	}

	public void updateConfTitle() {
		if (mConfInfoWin == null) {
			return;
		}

		final View anchorView = mConfInfoWin.getContentView();
		if(!(anchorView instanceof ConfInfoView)) {
			return;
		}
		((ConfInfoView)anchorView).updateConfTitle();
	}

	/**
	 * Acts only while the statistics panel is showing.
	 */
	public void cleanSecondEncryption() {
		if (mCodecStatusWin != null && mCodecStatusWin.isShowing()) {
			final View anchorView = mCodecStatusWin.getContentView();
			if(!(anchorView instanceof CodecStatusView)) {
				return;
			}
			((CodecStatusView)anchorView).cleanSecondEncryption();
		}
	}

	/* 统计信息更新定时器 */
	public void refreshCodecStatusTimer() {
		cancelTimer();
		mRefreshTimer = new Timer();
		// The first tick comes after 500 ms, then one every 1000 ms. Ticks run on the Timer's
		// thread and post to mHandler, so the panel is touched only on its looper. A tick that
		// finds the panel gone or hidden cancels the timer.
		mRefreshTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				mHandler.post(() -> {
					if (mCodecStatusWin == null
							|| !mCodecStatusWin.isShowing()) {
						cancelTimer();
						return;
					}

					final View anchorView = mCodecStatusWin.getContentView();
					if(anchorView instanceof CodecStatusView) {
						((CodecStatusView)anchorView).refreshCodecStatus();
					}
				});
			}
		}, 500, 1000) ;
	}

	/**
	 * Clears the field, so a second call returns at once.
	 */
	public void cancelTimer() {
		if(mRefreshTimer == null){
			return ;
		}
		mRefreshTimer.cancel();
        mRefreshTimer = null;
    }

	@Override
	public void onPause() {
		super.onPause();

		KLog.tp(TAG, 2, "onPause");
	}

	@Override
	public void onStop() {
		super.onStop();

		KLog.tp(TAG, 2, "onStop");
	}

	@Override
	public void onDestroyView() {
        super.onDestroyView();
		KLog.tp(TAG, 2, "onDestroyView");
		// Popups are torn down with the view. Once mCodecStatusWin is null, the refresh timer's
		// next tick cancels it.
		destroyAllPopupWindow();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		KLog.tp(TAG, 2, "onDestroy");
	}

	/**
	 * Dismisses and forgets all five popups; the next toggle of each one rebuilds it.
	 */
	public void destroyAllPopupWindow() {
		// 销毁所有弹窗
		if(null != mExitVConfWin) {
			mExitVConfWin.dismiss();
			mExitVConfWin = null;
		}

		if(null != mVConfInfoMoreWin) {
			mVConfInfoMoreWin.dismiss();
			mVConfInfoMoreWin = null;
		}

		if(null != mCodecStatusWin) {
			mCodecStatusWin.dismiss();
			mCodecStatusWin = null;
		}

		if(null != mConfInfoWin) {
			mConfInfoWin.dismiss();
			mConfInfoWin = null;
		}

		if(null != mVConfShareWin) {
			mVConfShareWin.dismiss();
			mVConfShareWin = null;
		}
	}

	/**
	 * 点击退出按钮
	 */
	public void exitConf() {
		// When checkExceptionQuit allows it, quits at once. A chairman or a sharer gets the exit
		// menu, which can also stop sharing; anyone else gets the leave confirmation dialog.
		if(VConferenceManager.checkExceptionQuit(vConf)){
			VConferenceManager.quitConfAction(VConferenceManager.isCSVConf(), false);
		}else{
			if(VConferenceManager.isChairMan()||EmNativeShareType.isSharing(VConferenceManager.nativeShareType)){
				toggleExitVConfWindow();
			}
			else{
				VConferenceManager.pupConfirmDialog(vConf, true);
			}
		}
	}


	/**
	 * description:消息点击事件
	 */

	public void openMessageAction(){
		// While a share is being sent, the user must confirm stopping it before going to messages.
		if(null!=vConf){
			if(vConf.isSendingShare()){
				pupAlertDialog();
			}else{
				openMessageView();
			}
		}else{
			openMessageView();
		}
	}

	private void openMessageView() {
		int numUnread = 0;
		String userId = "";
		String userName = "";
		String chatRoomNo = "";

		Activity context = getActivity();
		if(context == null)
			return ;
		// A single chat target is looked up only in point-to-point or MCC calls; otherwise the
		// message list opens with no chat.
		if(VConferenceManager.currTMtCallLinkSate!=null&&(VConferenceManager.currTMtCallLinkSate.isP2P()||VConferenceManager.currTMtCallLinkSate.isMCC())){
			Map<String,Integer> p2pUsers = new HashMap<>();
			Map<String,Integer> chatRooms = new HashMap<>();
			// Entries with zero unread are skipped. Keys containing @conference count as chat
			// rooms; all other keys are point-to-point contacts, converted from moid to jid below.
			for (Map.Entry<String, Integer> entry : VConferenceManager.unReadMessage.entrySet()) {
				if(entry.getValue()==0)
					continue;
				if(entry.getKey().contains("@conference")){
					chatRooms.put(entry.getKey(), entry.getValue());
				}else{
					p2pUsers.put(entry.getKey(),entry.getValue());
				}
			}

			Log.i("openMessageView", "点对点未读消息数量"+p2pUsers.size()+"多点未读消息数量"+chatRooms.size());
			// A chat is targeted only when exactly one source has unread messages. Example: {a:2}
			// targets the chat with a. {a:1, b:1} or {a:1, room@conference:1} matches neither
			// branch and leaves the target empty.
			if(p2pUsers.size()==1&&chatRooms.size()==0){
				String senderJid = "";
				for(Map.Entry<String,Integer> entry:p2pUsers.entrySet()){
					senderJid = Jid2MoidManager.moid2Jid(entry.getKey());
				}
				Log.i("openMessageView", "senderJid = "+senderJid);
				MemberInfoDao dao = new MemberInfoDao();
				MemberInfo memberInfo = dao.queryByJid(senderJid);
				if(memberInfo!=null){
					userId = memberInfo.getMoId();
					chatRoomNo = memberInfo.getJid();
					userName = memberInfo.getDisplayName();
					HistoryMessageDao historyMessageDao = new HistoryMessageDao(memberInfo.getMoId());
					// numUnread acts as a flag, set to 1 only when the history store still reports
					// unread normal messages for that target.
					if (historyMessageDao.queryDataUnreadNumFromNormalMessage()>0)
						numUnread = 1;
				}
			}else if(p2pUsers.size()==0&&chatRooms.size()==1){
				String chatRoomId = "";
				for(Map.Entry<String,Integer> entry:chatRooms.entrySet()){
					chatRoomId = entry.getKey();
				}
				Log.i("openMessageView", "chatRoomId = "+chatRoomId);
				ChatroomMembersDao dao = new ChatroomMembersDao();
				ChatroomMembers chatroomMembers = dao.queryChatroomByRoomId(chatRoomId);
				if(chatroomMembers != null){
					userId = chatroomMembers.getRoomId();
					chatRoomNo = chatroomMembers.getChatRoomNo();
					userName = chatroomMembers.getChatName();
					HistoryMessageDao historyMessageDao = new HistoryMessageDao(chatroomMembers.getRoomId());
					if (historyMessageDao.queryDataUnreadNumFromNormalMessage()>0)
						numUnread = 1;
				}
			}
		}

		// The activity stack is reduced to MainActivity, which switches to its message tab; this
		// happens whether or not a chat is opened.
		TTActivity.setStatusbarInAllActivities(true);
		PcAppStackManager.Instance().popAllActivityExceptOne(MainActivity.class);
		Activity activity = AppGlobal.getActivity(MainActivity.class) ;
		if(activity instanceof MainActivity){
			((MainActivity)activity).switchFragment(MainMsgFragment.class);
		}
		// With no target the user stays on the message tab. With one, the conference activity is
		// force-closed and the chat window opens with a slide transition.
		if(numUnread==0){
			return;
		}else {
			VConferenceManager.forceCloseVConfActivity(context);
			ChatManager.openChatWindow(context, null, userId,chatRoomNo, userName, true, true);
			context.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
		}
	}

	/**
	 * Confirm closes all dialogs, stops the outgoing share, then opens messages; cancel only
	 * closes the dialogs.
	 */
	public void pupAlertDialog() {
		vConf.pupNormalDialog(vConf.getString(R.string.truetouch_libs_note), vConf
						.getString(R.string.skywalker_conf_sharing_or_end), new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						closeAllDialogFragment();
						vConf.stopSendShare();
						openMessageView();
					}
				},
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						closeAllDialogFragment();
					}
				});
	}

}
