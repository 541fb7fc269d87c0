/*
 * Shows an audio-only conference screen inside the VConfAudioUI host activity. It displays the
 * conference title or the peer's name and portrait, a chronometer taken from the content frame, an
 * encryption badge, an earpiece/speaker toggle, a share-link popup, and hang-up and minimize
 * buttons. The earpiece mode and a volume for each mode are kept in MtVConfInfo. Changing mode
 * saves it and applies it through VConferenceManager on a background thread. A Bluetooth callback
 * re-applies the stored mode until onDestroy clears it. initComponentValue and registerListeners
 * use views looked up in findViews, so findViews must run first.
 */
package com.dallalix.truetouch.vconf.audio.controller;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dallalix.kdv.mt.mtapi.bean.TMTTime;
import com.dallalix.kdv.mt.mtapi.bean.TMtConfInfo;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.app.v4fragment.TFragment;
import com.dallalix.truetouch.contact.manager.ContactManger;
import com.dallalix.truetouch.content.ClientAccountInformation;
import com.dallalix.truetouch.content.MtVConfInfo;
import com.dallalix.truetouch.organization.bean.MemberInfo;
import com.dallalix.truetouch.organization.dao.MemberInfoDao;
import com.dallalix.truetouch.path.TTPathManager;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.constant.EmNativeConfType;
import com.dallalix.truetouch.vconf.controller.VConfAudioUI;
import com.dallalix.truetouch.vconf.controller.VConfFunctionFragment;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.truetouch.vconf.webrtc.WebRtcBeanConvert;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;
import com.pc.imgs.download.PcImageDownloader;
import com.pc.utils.StringUtils;
import com.pc.utils.android.sys.bluetooth.BluetoothHeadsetManager;
import com.pc.utils.imgs.EmImageOperationType;
import com.pc.utils.network.NetWorkUtils;
import com.pc.utils.toast.PcToastUtil;
import com.utils.ProductFlavorsManager;

/**
 * @Description 音频会议界面
 */
public class VConfAudioFrame extends TFragment {

	/**
	 * The host activity, cast in onAttach; most methods use it without a null check.
	 */
	private VConfAudioUI mVConfAudioUI;
	private TextView mVconfAudioInfoTxt;
	private FrameLayout mFlChronometerView;
	private ImageView mIvConfMin;
	private ImageView mIvHeadPortrait;

	private AudioManager mauAudioManager;

	/**
	 * True means earpiece (receiver) mode, false means speakerphone.
	 */
	private boolean mEarphoneON;
	private ImageView mIvEncryption;
	private ImageView mIvEarphone;
	private ImageView mIvShareLink;
	private PopupWindow mShareLinkPop;
	private ImageView mIvHangUp;

	/**
	 * Set in initComponentValue when the protocol is SIP and the transport is GM TLS; onResume
	 * reads it to pick the encryption badge.
	 */
	private boolean mGm;
	/**
	 * Stored preferences for the receiver mode and for the volume of each mode.
	 */
	private MtVConfInfo mtVConfInfo;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mauAudioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);

		// A host that is not a VConfAudioUI makes this cast throw ClassCastException.
		mVConfAudioUI = (VConfAudioUI) getActivity();
		if (mVConfAudioUI != null) {
			mVConfAudioUI.setAutoHide(false);

			// The orientation is left alone if it is already portrait, while a share is being
			// sent, or while the content frame reports dCShowing; otherwise it is locked to
			// portrait.
			if(mVConfAudioUI.getRequestedOrientation() == Configuration.ORIENTATION_PORTRAIT) {
				return;
			}

			if(mVConfAudioUI.isSendingShare()) {
				return;
			}

			VConfAudioContentFrame vConfContentFrame = mVConfAudioUI.getVConfContentFrame();
			if(vConfContentFrame != null && vConfContentFrame.dCShowing()) {
				return;
			}

			mVConfAudioUI.setRequestedOrientation(Configuration.ORIENTATION_PORTRAIT);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.skywalker_conf_audio_fragment, container, false);
	}

	@Override
	public void onStart() {
		// Relies on onAttach having set the host; the function view stays hidden while sharing.
		if(!mVConfAudioUI.isSendingShare()) {
			mVConfAudioUI.showFunctionView();
		}

		// Static state read elsewhere, marking audio as the current native conference type.
		VConferenceManager.nativeConfType = EmNativeConfType.AUDIO;

		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Checked on every resume, so a change in the encryption notice shows after returning.
		// With no notice the badge is hidden. Without mGm the AES icon is always shown. With mGm
		// the icon follows the flavor's cipher for the SIP entry type, and any cipher other than
		// AES or SM4 hides it.
		if (VConferenceManager.isCallEncryptNtf) {
			if (mGm) {
				switch (ProductFlavorsManager.getConfEncryption(VConferenceManager.sipEntryType)) {
					case emAES:
						mIvEncryption.setImageResource(R.drawable.skywalker_conf_audio_aes);
						mIvEncryption.setVisibility(View.VISIBLE);
						break;
					case emSM4:
						mIvEncryption.setImageResource(R.drawable.skywalker_conf_audio_sm);
						mIvEncryption.setVisibility(View.VISIBLE);
						break;
					default:
						mIvEncryption.setImageResource(0);
						mIvEncryption.setVisibility(View.GONE);
						break;
				}
			} else {
				mIvEncryption.setImageResource(R.drawable.skywalker_conf_audio_aes);
				mIvEncryption.setVisibility(View.VISIBLE);
			}
		} else {
			mIvEncryption.setImageResource(0);
			mIvEncryption.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dismisses the popup so it does not outlive the view it was shown over.
		destroyShareLinkWindow();
	}

	@Override
	public void findViews() {
		View view = getView();
		// With no view yet, every field stays null; setChronometer and setUnreadMessage check for
		// that, but initComponentValue does not.
		if(view == null) {
			return;
		}

		mIvConfMin = (ImageView) getView().findViewById(R.id.iv_conf_min);
		mFlChronometerView = (FrameLayout) view.findViewById(R.id.chronometerView);
		// The chronometer belongs to the content frame and is moved here, so its running time
		// carries over instead of restarting.
		VConfAudioContentFrame vConfContentFrame = mVConfAudioUI.getVConfContentFrame();
		if(vConfContentFrame != null) {
			setChronometer(vConfContentFrame.getChronometer());
		}

		mIvEncryption = (ImageView) view.findViewById(R.id.iv_encryption);
		mIvEarphone = (ImageView) view.findViewById(R.id.iv_earphone);
		mIvShareLink = (ImageView) view.findViewById(R.id.iv_share_link);
		mVconfAudioInfoTxt = (TextView) view.findViewById(R.id.vconfAudio_infoTxt);
		mIvHeadPortrait = (ImageView) view.findViewById(R.id.iv_head_portrait);
		mIvHangUp = (ImageView) view.findViewById(R.id.iv_hang_up);
	}

	@Override
	public void initComponentValue() {
		mGm = VConferenceManager.confProtocolIsSIP() && TruetouchApplication.transIsGmTLS();
		mIvHeadPortrait.setImageResource(mVConfAudioUI.isP2PConf() ? R.drawable.skywalker_conf_audio_portrait_online :
				R.drawable.skywalker_mcc_head);
		mIvShareLink.setVisibility(VConferenceManager.isP2PVConf() ? View.GONE : View.VISIBLE);
		// 初始化 听筒 扬声器 图标
		mtVConfInfo = new MtVConfInfo(TruetouchApplication.getContext());
		mEarphoneON = mtVConfInfo.isReceiverModel(false);
		// The voice call stream's current volume is saved under the mode
		// that is now active.
		int currVolume = mauAudioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
		// The current voice-call volume is saved under the active mode: in earpiece mode it
		// becomes the receiver volume.
		if (mEarphoneON) {
			mtVConfInfo.putReceiverValume(currVolume);
		} else {
			mtVConfInfo.putSpeakerphoneOnValume(currVolume);
		}
		// Re-applies the stored mode (off the main thread) and matches the icon to it.
		setReceiverModel(mEarphoneON);
		setTelephoneReceverImg(mEarphoneON);
		setUnreadMessage(false);
		// Only one of these two acts, since each returns early depending on isP2PConf.
		showP2PDetails();
		showMCCdetails();

		// On tablets the toggle is hidden, which also makes onConfigurationChanged skip its icon
		// refresh.
		if(TruetouchApplication.getApplication().isTablet()) {
			mIvEarphone.setVisibility(View.GONE);
		}
	}

	public void setChronometer(Chronometer chronometer) {
		if(chronometer == null || mFlChronometerView == null)
			return;

		// A view can have only one parent, so it is detached first; addView would otherwise throw
		// IllegalStateException. The text size of 15 is in sp.
		ViewParent parent = chronometer.getParent();
		if(parent instanceof ViewGroup)
			((ViewGroup) parent).removeView(chronometer);
		mFlChronometerView.addView(chronometer);

		chronometer.setTextSize(15);
	}

	@Override
	public void registerListeners() {
		// A tap anywhere on the screen brings back the function view.
		getView().setOnClickListener(v -> mVConfAudioUI.showFunctionView());
		// 蓝牙监听回调
		BluetoothHeadsetManager.getInstance().setUpdataBlueToothState(new BluetoothHeadsetManager.IUpdataBlueToothState() {
			@Override
			public void updataModel() {
				// Bluetooth state changes re-apply the stored mode. The singleton holds one
				// listener, which onDestroy clears.
				updaudioManagerMode();
			}
		});
		mIvEarphone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is flipped first, so the current volume is saved under the mode being
				// left. For example, on speaker at volume 5, a tap sets earpiece mode and stores 5
				// as the speaker volume.
				mEarphoneON = !mEarphoneON;
				int currVolume = mauAudioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
				if (mEarphoneON) {
					mtVConfInfo.putSpeakerphoneOnValume(currVolume);
				} else {
					mtVConfInfo.putReceiverValume(currVolume);
				}
				setTelephoneReceverImg(mEarphoneON);
				setReceiverModel(mEarphoneON);
			}
		});
		mIvShareLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleShareLinkWindow();
			}
		});
		mIvHangUp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hang-up is handed to the content frame's bottom function fragment; nothing
				// happens if either is missing.
				VConfAudioContentFrame vConfContentFrame =  mVConfAudioUI.getVConfContentFrame();
				if(vConfContentFrame == null) {
					return;
				}

				VConfFunctionFragment bottomFunctionFragment = vConfContentFrame.getBottomFunctionFragment();
				if(bottomFunctionFragment == null) {
					return;
				}

				bottomFunctionFragment.exitConf();
			}
		});
		// Minimizing clears the unread marker, shows the status bar in every activity and closes
		// the conference activity through the manager.
		mIvConfMin.setOnClickListener(view -> {
            setUnreadMessage(false);
            TTActivity.setStatusbarInAllActivities(true);
            VConferenceManager.forceCloseVConfActivity(mVConfAudioUI);
        });
	}

	public void upDateConfName(final String confName) {
		// A null or empty name is ignored. The activity title is set at once, while the text
		// change is posted to the TextView's queue so it runs on the UI thread.
		if (StringUtils.isNull(confName) || mVconfAudioInfoTxt == null)
			return;
		mVConfAudioUI.setConfTitle(confName);
		mVconfAudioInfoTxt.post(new Runnable() {
			public void run() {
				mVconfAudioInfoTxt.setText(confName);
			}
		});
	}

	/**
	 * @Description 显示会议信息 MCC会议
	 */
	private void showMCCdetails() {

		// For non-P2P conferences the title comes from the manager's conference info when present;
		// otherwise the activity's existing title is shown.
		if (mVConfAudioUI == null || mVConfAudioUI.isP2PConf())
			return;
		if (VConferenceManager.mConfInfo != null) {
			mVConfAudioUI.setConfTitle(VConferenceManager.mConfInfo.achConfName);// 会议名称
		}
		mVconfAudioInfoTxt.setText(mVConfAudioUI.getConfTitle());

	}

	private void showP2PDetails() {
		if (mVConfAudioUI == null || !mVConfAudioUI.isP2PConf())
			return;
		MemberInfoDao memberDao = new MemberInfoDao();
		// The peer is looked up by E164 number in the local member table; if absent, the name
		// comes from the contacts, passing the conference title along.
		MemberInfo memberInfo = memberDao.queryByE164(VConferenceManager.mCallPeerE164Num);
		if (memberInfo == null) {
			// 离线contact
			String nickname = ContactManger.getContactNameFromE164(VConferenceManager.mCallPeerE164Num, mVConfAudioUI.getConfTitle());
			mVconfAudioInfoTxt.setText(nickname);
			return;
		} else {
			mVconfAudioInfoTxt.setText(memberInfo.getDisplayName());

			String portraitUrl = "";
			// Portrait URLs are tried in the order 128, 256, 64. With none, the default drawable
			// set in initComponentValue stays.
			if(!StringUtils.isNull(memberInfo.getPortrait128())) {
				portraitUrl = memberInfo.getPortrait128();
			} else if(!StringUtils.isNull(memberInfo.getPortrait256())) {
				portraitUrl = memberInfo.getPortrait256();
			} else if(!StringUtils.isNull(memberInfo.getPortrait64())) {
				portraitUrl = memberInfo.getPortrait64();
			}

			if(StringUtils.isNull(portraitUrl)) {
				return;
			}

			// Downloads the portrait into the head directory and shows it clipped to a circle.
			PcImageDownloader downloader = new PcImageDownloader(getActivity());
			downloader.setCircleAtDisplay(true);
			downloader.setAnimation(true);
			downloader.setDir(TTPathManager.getHeadDir());
			downloader.setType(EmImageOperationType.ORIGINALIMG);
			downloader.display(mIvHeadPortrait, portraitUrl);
		}
	}

	private void setTelephoneReceverImg(boolean isReceiverON) {
		mIvEarphone.setImageResource(isReceiverON ? R.drawable.skywalker_earphone_on_selector : R.drawable.skywalker_earphone_off_selector);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// 屏幕竖屏且能够显示听筒切换按钮
		if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && mIvEarphone.getVisibility() == View.VISIBLE)
		{
			setTelephoneReceverImg(mtVConfInfo.isReceiverModel(false));
		}
	}

	/** 未读消息标识设置 */
	public void setUnreadMessage(boolean isShow) {
		if (mIvConfMin == null)
			return;
		if (isShow) {
			mIvConfMin.setImageResource(R.drawable.skywalker_conf_video_min_new_msg_selector);
		} else {
			mIvConfMin.setImageResource(R.drawable.skywalker_conf_video_min_selector);
		}
	}

	// 听筒和扬声器切换
	private void setReceiverModel(final boolean isReceiverModel) {
		// The save and the audio change run on a new thread, so the caller returns at once.
		new Thread(new Runnable() {
			@Override
			public void run() {
				mtVConfInfo.putReceiverModel(isReceiverModel);
				VConferenceManager.setStreamVolumeModel(true, isReceiverModel);
			}
		}).start();
	}

	public void updaudioManagerMode() {
		// Re-applies the persisted mode; mEarphoneON and the icon are left unchanged.
		setReceiverModel(mtVConfInfo.isReceiverModel(false));
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the callback so Bluetooth changes no longer reach this destroyed fragment.
		BluetoothHeadsetManager.getInstance().setUpdataBlueToothState(null);
	}

	@SuppressWarnings("unused")
	private boolean checkExceptionQuit() {
		// True when there is no network, no call link state, or the conference is not a CS
		// conference.
		if (!NetWorkUtils.isAvailable(getActivity()) || VConferenceManager.currTMtCallLinkSate == null
				|| !VConferenceManager.isCSVConf()) {
			return true;
		}
		return false;
	}

	private void toggleShareLinkWindow() {
		// The popup is built once and reused until destroyShareLinkWindow clears it.
		if(mShareLinkPop == null) {
			mShareLinkPop = createShareLinkPopWindow();
		}

		if(mShareLinkPop.isShowing()) {
			mShareLinkPop.dismiss();
			return;
		}

		// The slide-in style is set on every show because the close button switches it to
		// slide-out.
		mShareLinkPop.setAnimationStyle(R.anim.slide_right_in);
		mShareLinkPop.showAtLocation((View) getView().findViewById(R.id.iv_share_link), Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	// 组装内容
	private PopupWindow createShareLinkPopWindow() {
		View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.skywalker_conf_share_link_layout_p, null);
		// A focusable popup filling the screen.
		PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		// 分享链接内容
		final TextView tvShareLinkContent = (TextView) contentView.findViewById(R.id.tv_share_link_content);
		// A WebRtc conference has its own info (its name and start come after it is entered).
		WebRtcSurfaceManager.WebRtcConfInfo rtcInfo = WebRtcSurfaceManager.getInstance().getConfInfo();
		// WebRtc conference info is preferred when present; otherwise the manager's conference
		// info is used.
		TMtConfInfo confInfo = rtcInfo != null ? WebRtcBeanConvert.convert2TMtConfInfo(rtcInfo) : VConferenceManager.mConfInfo;
		// With no conference info, a default TMTTime supplies the time fields.
		TMTTime tStartTime = confInfo == null ? new TMTTime() : confInfo.tStartTime;

		String myCardName = new ClientAccountInformation().getNick();
		// Hour and minute are zero-padded (9 becomes "09", 14 stays "14"); month and day are not.
		tvShareLinkContent.setText(getString(R.string.skywalker_share_link_content,
				myCardName,
				confInfo == null ? "" : confInfo.achConfName,
				String.valueOf(tStartTime.byMonth),
				String.valueOf(tStartTime.byDay),
				tStartTime.byHour < 10 ? "0" + tStartTime.byHour : String.valueOf(tStartTime.byHour),
				tStartTime.byMinute < 10 ? "0" + tStartTime.byMinute : String.valueOf(tStartTime.byMinute)));

		contentView.findViewById(R.id.iv_sms_invite).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens an SMS composer with no recipient and the invite text as the body.
				startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", tvShareLinkContent.getText()));
			}
		});
		contentView.findViewById(R.id.iv_copy_invite_info).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClipboardManager clipboard = (ClipboardManager) mVConfAudioUI.getSystemService(Context.CLIPBOARD_SERVICE);
				// Copies the invite text as an unlabeled plain-text clip.
				clipboard.setPrimaryClip(ClipData.newPlainText(null, tvShareLinkContent.getText()));
				PcToastUtil.Instance().showWithBackGround(R.string.skywalker_share_link_copy_success, R.drawable.vconf_share_common_background);
			}
		});
		contentView.findViewById(R.id.conf_info_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The slide-out style is set before dismissing so the close animates outward.
				mShareLinkPop.setAnimationStyle(R.anim.slide_right_out);
				mShareLinkPop.dismiss();
			}
		});

		return popupWindow;
	}

	private void destroyShareLinkWindow() {
		// Clearing the field makes the next toggle build a fresh popup.
		if(mShareLinkPop != null) {
			mShareLinkPop.dismiss();
			mShareLinkPop = null;
		}
	}
}
