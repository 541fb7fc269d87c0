/*
 * Drives the bottom toolbar of a WebRTC conference screen: microphone, sharing, camera, the "more"
 * popup, invite, member list and apply-to-speak. onAttach takes the host VConfVideoUI activity and
 * onCreate takes the shared WebRtcSurfaceManager singleton. findViews fills the view fields that
 * initComponentValue and registerListeners then use, so it has to run before them.
 * initComponentValue subscribes listeners on the manager whose callbacks redraw the buttons, and
 * onDestroyView releases them. The more popup adds its own listeners each time it is shown and
 * removes them when it is dismissed. Mute and camera choices are read from and written back to
 * MtVConfInfo, which is shared with the phone-call handling.
 */
package com.dallalix.truetouch.vconf.webrtc;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.app.dialog.iosstyle.IosNormalDialogFragment;
import com.dallalix.truetouch.app.PermissionUtils;
import com.dallalix.truetouch.app.TTPermissionApply;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.app.v4fragment.TFragment;
import com.dallalix.truetouch.contact.invite.controller.InviteContactToConfActivity;
import com.dallalix.truetouch.content.MtVConfInfo;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.constant.EmNativeShareType;
import com.dallalix.truetouch.vconf.controller.ConfereeListUI;
import com.dallalix.truetouch.vconf.controller.VConfVideoUI;
import com.dallalix.truetouch.vconf.datacollaboration.DCSurfaceManager;
import com.dallalix.truetouch.vconf.manager.RecordConfManager;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.vconf.sdk.log.KLog;
import com.pc.utils.android.sys.Foreground;
import com.pc.utils.android.sys.TerminalUtils;
import com.pc.utils.toast.PcToastUtil;

public class ConfingBottombarFragment extends TFragment implements View.OnClickListener{
    /**
     * Request code for opening ConfereeListUI; when that activity returns, onActivityResult sets
     * mSpeakSize back to SPEAK_SIZE_UPDATE so apply-to-speak counts are taken again.
     */
    private final int CONFEREELIST_REQCODE = 111;

    public static ConfingBottombarFragment newInstance() {
        return new ConfingBottombarFragment();
    }

    private TextView mTvApplySpeak, mDumbView, mVConfShareView, mTvRtcMore, mTvCamera, mTvConfMembers;
    /**
     * mRTCMoreWin is built lazily by toggleRTCMoreWindow and mApplyToSpeakSizeWin by
     * setApplyToSpeakSizePopWindow; destroyAllPopupWindow dismisses both and nulls them so the
     * next use rebuilds them.
     */
    private PopupWindow mRTCMoreWin, mApplyToSpeakSizeWin;
    private WebRtcSurfaceManager mWebRtcSurfaceManager;
    /**
     * Read once in initComponentValue; setDCView uses it to decide whether the DC item in the more
     * popup is shown.
     */
    private boolean mRight4DC;
    private View mTvInvite;

    /**
     * SPEAK_SIZE_UPDATE marks mSpeakSize as taking count updates; because it is 0 and the popup
     * needs a size above 0, it never shows the apply-size popup by itself.
     */
    private final int SPEAK_SIZE_UPDATE = 0;
    /**
     * Sentinel meaning "ignore apply-to-speak counts"; onConfereesWithApplyToSpeakSize returns at
     * once while mSpeakSize holds it.
     */
    private final int SPEAK_SIZE_UNUPDATE = Integer.MIN_VALUE;
    /**
     * Holds either the latest apply-to-speak count (above 0 only while accepting updates) or one
     * of the two sentinels above; showApplyToSpeakSizePopWindow reads it.
     */
    public int mSpeakSize;

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        // The cast means this fragment can only be attached to a VConfVideoUI; any other host
        // throws ClassCastException here.
        mVConfVideoUI = (VConfVideoUI) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.skywalker_fragment_confing_bottombar_rtc, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same manager instance is used for every subscribe and release call, so listeners
        // added here can be removed in onDestroyView.
        mWebRtcSurfaceManager = WebRtcSurfaceManager.getInstance();
    }

    /**
     * Host activity, set in onAttach; used for permissions, toasts, dialogs and to control showing
     * and hiding the function bar.
     */
    private VConfVideoUI mVConfVideoUI;

    @Override
    public void findViews() {
        View view = getView();
        // Without a root view no field is filled, and the later methods that use the fields would
        // fail.
        if(view == null){
            return;
        }

        mTvApplySpeak = view.findViewById(R.id.tv_apply_speak);

        mDumbView = view.findViewById(R.id.mute_text);
        mVConfShareView = view.findViewById(R.id.share_text);
        mTvRtcMore = view.findViewById(R.id.tv_rtc_more);
        mTvInvite = view.findViewById(R.id.tv_invite);
        mTvCamera = view.findViewById(R.id.tv_camera);
        mTvConfMembers = view.findViewById(R.id.tv_conf_members);
    }

    @Override
    public void initComponentValue() {
        mRight4DC = DCSurfaceManager.isRight4DC();

        // The share button starts in the "stop share" form if either a native share or a WebRTC
        // screen share is already running.
        setShareView(EmNativeShareType.isSharing(VConferenceManager.nativeShareType)
                || mWebRtcSurfaceManager.screenSharing());


        // 录音权限
        if(PermissionUtils.permissionsGranted(mVConfVideoUI, Manifest.permission.RECORD_AUDIO)) {
            // 录音
            mOnWebRtcRecordStateListener = new WebRtcSurfaceManager.OnWebRtcRecordStateListener() {
                @Override
                public void onRecordOnNtf(boolean isSuccess) {
                    // A failed turn-on leaves the button as it was.
                    if (!isSuccess) {
                        return;
                    }

                    // Clears the global mute flag and stores mute=false, so the preference read on
                    // the next initComponentValue and by the phone listener matches the live
                    // state.
                    VConferenceManager.isSetMute = false;
                    mDumbView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.skywalker_record_on_selector, 0, 0);
                    mDumbView.setText(R.string.skywalker_mute);
                    new MtVConfInfo(TruetouchApplication.getApplication()).putMtMute(false);
                }

                @Override
                public void onRecordingNtf(int vol) {
                    VConferenceManager.isSetMute = false;
                    // getResources needs the fragment attached; this callback is only registered
                    // while the view exists.
                    Drawable drawable = getResources().getDrawable(R.drawable.skywalker_recording_drawable);
                    mDumbView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    // The level grows linearly with vol: vol 0 gives 3800, vol 50 gives
                    // 3800+2150=5950, vol 100 gives 8100.
                    drawable.setLevel(3800 + vol * 43);
                    mDumbView.setText(R.string.skywalker_mute);
                    new MtVConfInfo(TruetouchApplication.getApplication()).putMtMute(false);
                }

                @Override
                public void onRecordOffNtf(boolean isSuccess) {
                    // A failed turn-off also leaves the button unchanged.
                    if (!isSuccess) {
                        return;
                    }

                    mDumbView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.skywalker_record_off_selector, 0, 0);
                    mDumbView.setText(R.string.skywalker_mute);
                    // Only the stored preference is set to muted here;
                    // VConferenceManager.isSetMute is not touched in this branch.
                    new MtVConfInfo(TruetouchApplication.getApplication()).putMtMute(true);
                }

                @Override
                public void onRecordForbidedNtf() { // 自己被管理员禁言了
                    // Shows the forbidden icon but does not store a mute value, so the user's own
                    // preference is kept.
                    mDumbView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.skywalker_record_dont_selector, 0, 0);
                    mDumbView.setText(R.string.skywalker_mute);
                }

                @Override
                public void onRecordApplyingRsp() { // 成功申请加入到发言队列
                    WebRtcToast.getInstance(getContext()).centerShow(getString(R.string.skywalker_record_applying));
                    // The mute button now shows a cancel label; the next tap on it still goes
                    // through toggleRecordState in onClick.
                    mDumbView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.skywalker_record_cancel_selector, 0, 0);
                    mDumbView.setText(R.string.skywalker_apply_cancel);
                }
            };
            // Registered only when recording permission is granted; otherwise the field stays null
            // and the mute button is hidden.
            mWebRtcSurfaceManager.addOnWebRtcRecordStateListener(mOnWebRtcRecordStateListener);
            // Restores the microphone state: muted if the manager already reports self muted or
            // the stored preference says muted.
            mWebRtcSurfaceManager.setMute(mWebRtcSurfaceManager.selfIsMute() || new MtVConfInfo(TruetouchApplication.getContext()).isMtMute(false));
        }
        else{
            mDumbView.setVisibility(View.GONE);
        }


        // A single phone listener is set rather than added, so it replaces any earlier one;
        // onDestroyView clears it with releaseOnWebRtcPhoneStateListener.
        mWebRtcSurfaceManager.setOnWebRtcPhoneStateListener(new WebRtcSurfaceManager.OnWebRtcPhoneStateListener() {
            // Each flag records that onOffHook forced a change, so onHangup undoes only what the
            // call itself changed.
            boolean setMute, setQuiet, setCamOff;
            @Override
            public void onOffHook() {
                // Example: unmuted, speaker on and camera on when a call is answered: setQuiet and
                // setMute become true, isOpenCamera saves true, the stored camera state becomes
                // false and setPhoning(true) draws the camera as off.
                MtVConfInfo confInfo = new MtVConfInfo(getContext());
                if (!confInfo.isMtQuiet(false)){ //如果当前静音状态为  未静音 ，则接听电话的时候强制静音
                    setQuiet = true;
                    mWebRtcSurfaceManager.setSilence(true);
                }
                if (!confInfo.isMtMute(false)) { // 如果当前静音状态为 未静音( 关闭麦克风),  则接听电话的时候强制关闭麦克风
                    setMute = true;
                    mWebRtcSurfaceManager.setMute(true);
                }
                // Saves the camera choice in the field shared with setCamera before the stored
                // value is overwritten with false; a camera tap during the call therefore changes
                // what onHangup restores.
                isOpenCamera = confInfo.isOpenCamera(true);
                confInfo.putCameraState(false);
                setCamOff = true;
                setPhoning(true);
            }

            @Override
            public void onHangup() {
                MtVConfInfo confInfo = new MtVConfInfo(getContext());
                // Undoes the forced silence only if this listener set it and the stored state
                // still reads quiet.
                if (setQuiet && confInfo.isMtQuiet(false)) { //处于接听/主动电话状态，强制静音并且设置为  已静音
                    setQuiet = false;
                    mWebRtcSurfaceManager.setSilence(false);
                }
                // Same rule for the microphone: only a mute forced by onOffHook and still stored
                // is reverted.
                if (setMute && confInfo.isMtMute(false)) { //处于接听/主动电话状态，强制关闭麦克风并且设置为  已关闭麦克风
                    setMute = false;
                    mWebRtcSurfaceManager.setMute(false);
                }
                if (setCamOff) { //处于接听/主动电话状态，强制关闭相机并且设置为  已关闭相机
                    setCamOff = false;

                    // In the background the camera is not reopened; the saved choice is handed to
                    // the host's bCameraEnabledBeforeBackground instead.
                    if(Foreground.get().isBackground()) {
                        mWebRtcSurfaceManager.closeCameraWithoutPhoning();
                        mVConfVideoUI.bCameraEnabledBeforeBackground =  isOpenCamera;
                    }
                    else {
                        // In the foreground the saved choice is written back, phoning ends, and
                        // the icon is redrawn from the restored stored value.
                        confInfo.putCameraState(isOpenCamera);
                        mWebRtcSurfaceManager.setPhoning(false);

                        mTvCamera.setCompoundDrawablesWithIntrinsicBounds(0, confInfo.isOpenCamera(true)
                                ? R.drawable.skywalker_camera_on_selector : R.drawable.skywalker_camera_off_selector, 0, 0);
                        setCameraConvert(isOpenCamera);
                    }
                }
            }
        });

        // 相机权限
        if(mTvCamera != null) {
            if (PermissionUtils.permissionsGranted(mVConfVideoUI, Manifest.permission.CAMERA)) {
                // Makes the manager match the stored camera preference, changing the camera only
                // when it differs, and sets the icon and the parent's camera flag to the same
                // value.
                boolean isOpenMtCamera = new MtVConfInfo().isOpenCamera(true);
                if(isOpenMtCamera) {
                    // 视频开启
                    if (!mWebRtcSurfaceManager.isCameraEnabled()) {
                        mWebRtcSurfaceManager.setCameraEnable(true);
                    }
                    mTvCamera.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.skywalker_camera_on_selector, 0, 0);
                    setCameraConvert(true);
                }
                else{
                    // 视频关闭
                    if (mWebRtcSurfaceManager.isCameraEnabled()) {
                        mWebRtcSurfaceManager.setCameraEnable(false);
                    }
                    mTvCamera.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.skywalker_camera_off_selector, 0, 0);
                    setCameraConvert(false);
                }
                mTvCamera.setVisibility(View.VISIBLE);
            } else {
                // Without camera permission the button is hidden and the parent is told the camera
                // is off.
                mTvCamera.setVisibility(View.GONE);
                setCameraConvert(false);
            }
        }

        // Role callback. A viewer is muted (only when audio permission exists), stops sending any
        // share and gets the viewer layout. Any role other than presenter gets the normal layout,
        // while a presenter's layout is left as it was. Only a presenter takes apply-to-speak
        // counts (0); every other role ignores them (MIN_VALUE). In both cases the apply-size
        // popup is hidden, since neither value is above 0.
        mOnWebRtcSelfIDListener = state -> {
            if(state == WebRtcSurfaceManager.ID_VIEWER /*viewer*/){
                if(PermissionUtils.permissionsGranted(mVConfVideoUI, Manifest.permission.RECORD_AUDIO)) {
                    mWebRtcSurfaceManager.setMute(true);
                }
                mVConfVideoUI.stopSendShare(); //旁听观众主动取消分享
                setViewerBottom(true);
            }else if(state != WebRtcSurfaceManager.ID_PRESENTER/*speaker*/){
                setViewerBottom(false);
            }

            if(state == WebRtcSurfaceManager.ID_PRESENTER /*speaker*/) {
                mSpeakSize = SPEAK_SIZE_UPDATE;
            }
            else {
                mSpeakSize = SPEAK_SIZE_UNUPDATE;
            }
            setApplyToSpeakSizePopWindow(false, mSpeakSize);
            // The member count depends on the role, so it is recomputed on every role change.
            updateConfMembersTitle();
        };
        mWebRtcSurfaceManager.addOnWebRtcSelfIDListener(mOnWebRtcSelfIDListener);

        mOnConfereesUpdateListener = new WebRtcSurfaceManager.OnWebRtcConfereesUpdateListener() {
            // Any change in conferees or viewers only refreshes the count label; the size argument
            // is not used because updateConfMembersTitle asks the manager itself.
            @Override
            public void onConfereesWithViewersSize(int size) {
                updateConfMembersTitle();
            }

            // Example: as presenter (mSpeakSize 0) a count of 3 is stored and the function bar is
            // shown; a later showApplyToSpeakSizePopWindow(true) then shows 3. A count of 0 hides
            // the popup and keeps mSpeakSize at 0, so updates are still taken.
            @Override
            public void onConfereesWithApplyToSpeakSize(int size) {
                if(mSpeakSize == SPEAK_SIZE_UNUPDATE) {
                    return;
                }

                mSpeakSize = size;
                if(size > 0 ){
                    mVConfVideoUI.showFunctionView();
                }
                else{
                    setApplyToSpeakSizePopWindow(false, size);
                }
            }
        };
        mWebRtcSurfaceManager.addOnWebRtcConfereesUpdateListener(mOnConfereesUpdateListener);

        mWebRtcSurfaceManager.addOnWebRtcApplyToSpeakListener(mOnWebRtcApplyToSpeakListener = new WebRtcSurfaceManager.OnWebRtcApplyToSpeakListener() {
            // State changes redraw the apply-to-speak button; the notification only shows a toast
            // for approval or refusal.
            @Override
            public void onApplyToSpeakState(int state) {
                setTvApplySpeak(state);
            }

            @Override
            public void onApplyToSpeakNtf(boolean agree) {
                WebRtcToast.getInstance(getContext()).centerShow(getString(agree ? R.string.skywalker_conf_speak_apply_success
                        : R.string.skywalker_conf_speak_apply_refuse));
            }
        });
        // Sets the starting layout from the current viewer status; later changes come from the
        // role listener and setTvApplySpeak.
        setViewerBottom(mWebRtcSurfaceManager.selfIsViewer()); // 本地是旁听观众

        // Keeps the bar's share button in step with the outcome of a share request; failure and
        // timeout show the same "failed" toast.
        mWebRtcSurfaceManager.addOnWebRtcSendShareListener(mOnWebRtcSendShareListener = new WebRtcSurfaceManager.OnWebRtcSendShareListener() {
            @Override
            public void onStartSuccessed() {
                setShareView(true);
            }

            @Override
            public void onStartFailed() {
                setShareView(false);
                WebRtcToast.getInstance(mVConfVideoUI).centerShow(getString(R.string.skywalker_share_failed));
            }

            @Override
            public void onStartTimeOut() {
                setShareView(false);
                WebRtcToast.getInstance(mVConfVideoUI).centerShow(getString(R.string.skywalker_share_failed));
            }

            @Override
            public void onStopSuccessed() {
                setShareView(false);
                WebRtcToast.getInstance(mVConfVideoUI).centerShow(getString(R.string.skywalker_share_end));
            }
        });
        // On a new fragment mRTCMoreWin is still null, so this returns early; it only changes
        // something if the popup already exists.
        setDCView();
    }

    /**
     * The listener instances are kept so the same objects can be removed later. The ByPop ones
     * exist only while the more popup is shown and are removed by its dismiss listener.
     */
    private WebRtcSurfaceManager.OnWebRtcRecordStateListener mOnWebRtcRecordStateListener;
    private WebRtcSurfaceManager.OnWebRtcConfereesUpdateListener mOnConfereesUpdateListener;
    private WebRtcSurfaceManager.OnWebRtcApplyToSpeakListener mOnWebRtcApplyToSpeakListener, mOnWebRtcApplyToSpeakListenerByPop;
    private WebRtcSurfaceManager.OnWebRtcSelfIDListener mOnWebRtcSelfIDListener, mOnWebRtcSelfIDListenerByPop;
    private WebRtcSurfaceManager.OnWebRtcSendShareListener mOnWebRtcSendShareListener, mOnWebRtcSendShareListenerByPop;
    private WebRtcSurfaceManager.OnWebRtcCloudRecordListener mOnWebRtcCloudRecordListenerByPop;

    /**
     * Every bar button goes to onClick; the popup items created in createRtcMorePopWindow also use
     * this fragment as their listener.
     */
    @Override
    public void registerListeners() {
        mDumbView.setOnClickListener(this);
        mVConfShareView.setOnClickListener(this);
        mTvCamera.setOnClickListener(this);
        mTvRtcMore.setOnClickListener(this);
        mTvInvite.setOnClickListener(this);
        mTvConfMembers.setOnClickListener(this);
        mTvApplySpeak.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every click first asks the parent to close its recording shrink view, whatever button
        // was pressed.
        Fragment parentFragment = getParentFragment();
        if(parentFragment instanceof VConfVideoPlayFrame4WebRtc){
            ((VConfVideoPlayFrame4WebRtc)parentFragment).closeRecordingShrink();
        }

        switch(v.getId()){
            // The bar's invite button and the popup's invite item share one branch.
            case R.id.fl_more_invite:
            case R.id.tv_invite:
                dissPopWin();
                startActivity(new Intent(v.getContext(), InviteContactToConfActivity.class));
                break;
            // Share flow: refused in a 64 kbps conference or for a viewer; if a share is running
            // it is stopped; otherwise send-share permission is required. When assReceiving() is
            // true a confirm dialog is shown first. Its callback checks viewer status and
            // permission again because they can change while the dialog is open, and then goes on
            // to screenShareOverlay.
            case R.id.fl_share_text:
            case R.id.share_text:
                dissRtcMoreWin();
                if(mWebRtcSurfaceManager.is64KbpsConf()){
                    WebRtcToast.getInstance(v.getContext()).centerShow(getResources().getString(R.string.skywalker_no_share));
                }else{
                    if(mWebRtcSurfaceManager.selfIsViewer()){
                        WebRtcToast.getInstance(v.getContext()).centerShow(getResources().getString(R.string.skywalker_viewer_no_permission));
                        break;
                    }

                    if(mWebRtcSurfaceManager.screenSharing()){
                        mWebRtcSurfaceManager.stopScreenShare();
                    }else{ // 未分享
                        if( !mVConfVideoUI.hasSendSharePermission()) {
                            PcToastUtil.Instance().showCustomShortToast(R.string.vconf_Share_No_Permission);
                            break;
                        }

                        if(mWebRtcSurfaceManager.assReceiving()){
                            IosNormalDialogFragment.showNow(mVConfVideoUI.getSupportFragmentManager(),
                                    "", null, getString(R.string.skywalker_assreceiving),
                                    null, null, getString(R.string.skywalker_next), view -> {
                                        if(mWebRtcSurfaceManager.selfIsViewer()){
                                            WebRtcToast.getInstance(view.getContext()).centerShow(getResources().getString(R.string.skywalker_viewer_no_permission));
                                        } else if( !mVConfVideoUI.hasSendSharePermission()) {
                                            PcToastUtil.Instance().showCustomShortToast(R.string.vconf_Share_No_Permission);
                                        } else {
                                            screenShareOverlay();
                                        }
                                    }, false);
                            break;
                        }

                        screenShareOverlay();
                    }
                }
                break;
            // Viewers cannot toggle the microphone. The function bar auto-hide is reset in either
            // case.
            case R.id.mute_text:
                if(mWebRtcSurfaceManager.selfIsViewer()){
                    WebRtcToast.getInstance(v.getContext()).centerShow(getResources().getString(R.string.skywalker_viewer_no_permission));
                } else {
                    mWebRtcSurfaceManager.toggleRecordState();
                }
                resetFunctionHide();
                break;
            case R.id.tv_rtc_more:
                dissPopWin();
                toggleRTCMoreWindow();
                break;
            // The toast is shown before the request; the result comes back through
            // onApplyToSpeakState and onApplyToSpeakNtf.
            case R.id.tv_apply_speak:
                WebRtcToast.getInstance(v.getContext()).centerShow(getResources().getString(R.string.skywalker_conf_speak_apply_ing));
                mWebRtcSurfaceManager.applyToSpeak();
                break;
            case R.id.tv_camera:
                setCamera();
                break;
            // Opened for a result so that onActivityResult can start accepting apply-to-speak
            // counts again.
            case R.id.tv_conf_members:
                startActivityForResult(new Intent(getContext(), ConfereeListUI.class), CONFEREELIST_REQCODE);
                break;
            case R.id.fl_dc:{
                dissRtcMoreWin();
                // The dialog tag follows the current DC state: quit or release when DC is running,
                // create when it is not.
                final boolean bDCing = DCSurfaceManager.getInstance().dCing();
                DCSurfaceManager.pupDCConfirmDialog(bDCing, mVConfVideoUI,
                        bDCing ? "QuitOrReleaseDCConfirm" : "CreateDCConfirm"
                        , true);
                break;
            }
            case R.id.fl_cloud_record:
                dissRtcMoreWin();
                // When RecordConfManager.isDefault() is true recording starts and the parent is
                // told to prepare; otherwise the recording is stopped.
                if(RecordConfManager.isDefault()) {
                    mWebRtcSurfaceManager.startRecordConf();
                    Fragment parentFragment2 = getParentFragment();
                    if(parentFragment2 instanceof VConfVideoPlayFrame4WebRtc){
                        ((VConfVideoPlayFrame4WebRtc)parentFragment2).setPrepareCloudRecord();
                    }
                }
                else
                    mWebRtcSurfaceManager.stopRecordConf();
                break;
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Popups are destroyed on rotation so the more popup is rebuilt with a width that fits the
        // new orientation.
        destroyAllPopupWindow();
    }

    private final int SCREEN_SHARE_REQ_CODE = 112;
    /**
     * Request code passed to TTPermissionApply for the overlay permission screen.
     */
    private final int SCREEN_SHARE_OVERLAY_REQ_CODE = 1100;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the member list sets mSpeakSize to 0 whatever the result code, so counts
        // are taken again even for a non-presenter until the next role change.
        if(requestCode == CONFEREELIST_REQCODE) {
            mSpeakSize = SPEAK_SIZE_UPDATE;
        }
        else if(requestCode == SCREEN_SHARE_OVERLAY_REQ_CODE){
            // Tries again 500 ms after the overlay settings screen returns, whatever the result;
            // if the permission is still missing, screenShareOverlay asks for it again.
            new Handler().postDelayed(() -> screenShareOverlay(), 500);
        }
        else if (requestCode == SCREEN_SHARE_REQ_CODE && resultCode == Activity.RESULT_OK) {
            // Only an accepted capture request starts the share; the returned intent carries the
            // capture grant.
            mWebRtcSurfaceManager.startScreenShare(data);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mWebRtcSurfaceManager.releaseOnWebRtcRecordStateListener(mOnWebRtcRecordStateListener);
        mWebRtcSurfaceManager.releaseOnWebRtcConfereesUpdateListener(mOnConfereesUpdateListener);
        // The popup's role listener is released here as well, in case the view goes away while the
        // popup is showing.
        mWebRtcSurfaceManager.releaseOnWebRtcSelfIDListener(mOnWebRtcSelfIDListener);
        mWebRtcSurfaceManager.releaseOnWebRtcSelfIDListener(mOnWebRtcSelfIDListenerByPop);
        mWebRtcSurfaceManager.releaseOnWebRtcPhoneStateListener();

        mWebRtcSurfaceManager.removeOnWebRtcApplyToSpeakListener(mOnWebRtcApplyToSpeakListener);
        mWebRtcSurfaceManager.removeOnWebRtcSendShareListener(mOnWebRtcSendShareListener);
        // Dismissing the more popup also runs its dismiss listener, which removes the other ByPop
        // listeners.
        destroyAllPopupWindow();
    }

    /**
     * Updates the DC item of the more popup. It needs both the host and the popup, and shows the
     * item only when mRight4DC is set. While DC is running, a presenter sees "release" and others
     * see "quit".
     */
    public void setDCView(){
        if(mVConfVideoUI == null)
            return;

        if(mRTCMoreWin == null)
            return;

        View dcLayout = mRTCMoreWin.getContentView().findViewById(R.id.fl_dc);
        TextView dcText = mRTCMoreWin.getContentView().findViewById(R.id.tv_dc );

        if(mRight4DC) {
            dcLayout.setVisibility(View.VISIBLE);
            if (DCSurfaceManager.getInstance().dCing()) {
                dcText.setText( mWebRtcSurfaceManager.selfIsPresenter() ? R.string.skywalker_white_board_release
                        : R.string.skywalker_white_board_quit);
                dcText.setCompoundDrawablesWithIntrinsicBounds( R.drawable.skywalker_conf_more_dc_off_selector, 0, 0, 0);
            }
            else {
                dcText.setText(R.string.skywalker_white_board);
                dcText.setCompoundDrawablesWithIntrinsicBounds( R.drawable.skywalker_conf_more_dc_selector, 0, 0, 0);
            }
        }
        else {
            dcLayout.setVisibility(View.GONE);
        }
    }

    /**
     * After this both popups are rebuilt on next use; toggleRTCMoreWindow recreates the more popup
     * with the current width.
     */
    public void destroyAllPopupWindow() {
        if (mRTCMoreWin != null) {
            mRTCMoreWin.dismiss();
            mRTCMoreWin = null;
        }
        if (mApplyToSpeakSizeWin != null) {
            mApplyToSpeakSizeWin.dismiss();
            mApplyToSpeakSizeWin = null;
        }
    }

    private long lastCamtime;
    private boolean isOpenCamera;
    /**
     * Toggles the camera from the stored preference, stores the new value, then applies it to the
     * manager, the icon and the parent.
     */
    private void setCamera() {
        long nowTime = System.currentTimeMillis();
        // Debounces taps: a tap at 5000 ms is taken, one at 5600 ms is ignored, and one at 6000 ms
        // is taken because the gap is not below 1000.
        if(nowTime - lastCamtime < 1_000){
            return;
        }
        lastCamtime = nowTime;

        MtVConfInfo confInfo = new MtVConfInfo();
        // Writes the shared isOpenCamera field, which onHangup also reads to restore the camera
        // after a call.
        isOpenCamera = !confInfo.isOpenCamera(true);
        confInfo.putCameraState(isOpenCamera);

        mWebRtcSurfaceManager.setCameraEnable(isOpenCamera);
        mTvCamera.setCompoundDrawablesWithIntrinsicBounds(0, isOpenCamera ? R.drawable.skywalker_camera_on_selector
                : R.drawable.skywalker_camera_off_selector, 0, 0);
        setCameraConvert(isOpenCamera);
    }

    /**
     * Does nothing unless the parent fragment is a VConfVideoPlayFrame4WebRtc.
     */
    private void setCameraConvert(boolean cameraOpen){
        Fragment parentFragment = getParentFragment();
        if(parentFragment instanceof VConfVideoPlayFrame4WebRtc){
            ((VConfVideoPlayFrame4WebRtc)parentFragment).setCameraConvert(cameraOpen);
        }
    }

    /**
     * During a call the icon shows camera off and the parent is told the camera is off; phoning
     * false shows on and tells the parent it is on.
     */
    private void setPhoning(boolean phoning){
        mWebRtcSurfaceManager.setPhoning(phoning);
        mTvCamera.setCompoundDrawablesWithIntrinsicBounds(0, phoning ? R.drawable.skywalker_camera_off_selector
                : R.drawable.skywalker_camera_on_selector, 0, 0);
        setCameraConvert(!phoning);
    }

    /**
     * Lays out the bar for a viewer or a participant. The mute button is shown or hidden only when
     * audio permission exists; otherwise it stays hidden as initComponentValue left it.
     */
    private void setViewerBottom(boolean viewer) {
        if(PermissionUtils.permissionsGranted(mVConfVideoUI, Manifest.permission.RECORD_AUDIO)) {
            mDumbView.setVisibility(viewer ? View.GONE : View.VISIBLE);
        }

        // A viewer gets only invite among these three buttons; share and more are hidden.
        if(viewer){
            mVConfShareView.setVisibility(View.GONE);
            mTvInvite.setVisibility(View.VISIBLE);
            mTvRtcMore.setVisibility(View.GONE);
        }
        else{
            // For a participant, the share button is hidden while the apply-to-speak button is
            // visible; setRTCMoreWinShareView then offers sharing inside the more popup.
            if(mTvApplySpeak.getVisibility() == View.VISIBLE)
            mVConfShareView.setVisibility(View.GONE);
            else
            mVConfShareView.setVisibility(View.VISIBLE);
            mTvInvite.setVisibility(View.GONE);
            mTvRtcMore.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps the manager's apply-to-speak state to the button. Any other value leaves the button
     * unchanged. Because share visibility depends on this button, the bar layout is recomputed
     * afterwards in every case.
     */
    private void setTvApplySpeak(int state){
        switch (state){
            case WebRtcSurfaceManager.SPEAK_NO_SCENE:
                mTvApplySpeak.setVisibility(View.GONE);
                break;
            case WebRtcSurfaceManager.SPEAK_IDLE:
                mTvApplySpeak.setText(R.string.skywalker_apply_speaker);
                mTvApplySpeak.setEnabled(true);
                mTvApplySpeak.setVisibility(View.VISIBLE);
                break;
            case WebRtcSurfaceManager.SPEAK_ING:
                mTvApplySpeak.setText(R.string.skywalker_apply_speaker_ing);
                mTvApplySpeak.setEnabled(false);
                mTvApplySpeak.setVisibility(View.VISIBLE);
                break;
            case WebRtcSurfaceManager.SPEAK_ALLOW:
                mTvApplySpeak.setText(R.string.skywalker_apply_speaker);
                mTvApplySpeak.setEnabled(false);
                mTvApplySpeak.setVisibility(View.VISIBLE);
                break;
        }
        setViewerBottom( mWebRtcSurfaceManager.selfIsViewer());
    }

    /**
     * Only the bar's share button is changed; the popup's share item is drawn by
     * setRTCMoreWinShareView.
     */
    private void setShareView(boolean isSharing){
        if(isSharing) {
            mVConfShareView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.skywalker_share_stop_rtc_selector, 0, 0);
            mVConfShareView.setText(R.string.skywalker_stop_share);
        }
        else{
            mVConfShareView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.skywalker_share_rtc_selector, 0, 0);
            mVConfShareView.setText(R.string.skywalker_share);
        }
    }

    /**
     * Opens or closes the more popup anchored to the more button, and ties its extra listeners to
     * the time it is shown.
     */
    private void toggleRTCMoreWindow() {
        View rootView = getView();
        if(rootView == null){
            return;
        }

        View tvRtcMore = rootView.findViewById(R.id.tv_rtc_more);
        if(tvRtcMore == null){
            return;
        }

        // -1 is ViewGroup.LayoutParams.MATCH_PARENT in portrait. In landscape the width is the
        // shorter screen side, for example 1080 on a 1920x1080 screen.
        int width = -1;
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            int[] wh = TerminalUtils.terminalWH(rootView.getContext());
            width = Math.min(wh[0], wh[1]);
        }
        if(mRTCMoreWin == null) {
            // The width is fixed when the popup is created; onConfigurationChanged destroys it so
            // it is recreated for the new orientation.
            mRTCMoreWin = createRtcMorePopWindow(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // A second tap closes the popup; the dismiss listener then removes the popup's listeners
        // and calls resetFunctionHide.
        if(mRTCMoreWin.isShowing()){
            mRTCMoreWin.dismiss();
            return;
        }
        else{
            View contentView = mRTCMoreWin.getContentView();
            if(contentView == null){
                return;
            }

            // DC, share and record items are refreshed from current state every time before the
            // popup is shown.
            setDCView();
            setRTCMoreWinShareView();
            setRecordView();

            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mRTCMoreWin.showAtLocation(tvRtcMore, Gravity.END | Gravity.BOTTOM, 0, 0);
            }
            else {
                mRTCMoreWin.showAtLocation(tvRtcMore, Gravity.BOTTOM, 0, 0);
            }

            // Releases any earlier popup role listener before adding a new one, so repeated
            // showings keep only one.
            mWebRtcSurfaceManager.releaseOnWebRtcSelfIDListener(mOnWebRtcSelfIDListenerByPop);
            mWebRtcSurfaceManager.addOnWebRtcSelfIDListener(mOnWebRtcSelfIDListenerByPop = (state) -> {
                // Becoming a viewer closes the popup; any other role refreshes the DC and record
                // items, whose content depends on presenter status.
                if(state == WebRtcSurfaceManager.ID_VIEWER/*viewer*/){
                    dissRtcMoreWin();
                }else{
                    setDCView();
                    setRecordView();
                }
            });

            // 申请成为发言人-- 如果在发言队列中需要切换一次share文本
            mWebRtcSurfaceManager.addOnWebRtcApplyToSpeakListener(mOnWebRtcApplyToSpeakListenerByPop = new WebRtcSurfaceManager.OnWebRtcApplyToSpeakListener() {
                @Override
                public void onApplyToSpeakState(int state) {
                    setRTCMoreWinShareView();
                }
            });

            // 更新分享按钮状态
            mWebRtcSurfaceManager.addOnWebRtcSendShareListener(mOnWebRtcSendShareListenerByPop = new WebRtcSurfaceManager.OnWebRtcSendShareListener() {
                @Override
                public void onStartSuccessed() {
                    setRTCMoreWinShareView();
                }

                @Override
                public void onStartFailed() {
                    setRTCMoreWinShareView();
                }

                @Override
                public void onStartTimeOut() {
                    setRTCMoreWinShareView();
                }

                @Override
                public void onStopSuccessed() {
                    setRTCMoreWinShareView();
                }
            });

            // Recording start and stop both redraw the record item; the timestamp is not used.
            mWebRtcSurfaceManager.addOnWebRtcCloudRecordListener(mOnWebRtcCloudRecordListenerByPop = new WebRtcSurfaceManager.OnWebRtcCloudRecordListener() {
                @Override
                public void onStart(long recordStampSec) {
                    setRecordView();
                }

                @Override
                public void onStop() {
                    setRecordView();
                }
            });

            // Removes the four listeners added while showing and lets the function bar hide again
            // now that no popup is open.
            mRTCMoreWin.setOnDismissListener(() -> {
                mWebRtcSurfaceManager.releaseOnWebRtcSelfIDListener(mOnWebRtcSelfIDListenerByPop);
                mWebRtcSurfaceManager.removeOnWebRtcApplyToSpeakListener(mOnWebRtcApplyToSpeakListenerByPop);
                mWebRtcSurfaceManager.releaseOnWebRtcCloudRecordListener(mOnWebRtcCloudRecordListenerByPop);
                mWebRtcSurfaceManager.removeOnWebRtcSendShareListener(mOnWebRtcSendShareListenerByPop);
                resetFunctionHide();
            });
        }
        // Reached only on the show path, because the dismiss path returns early and relies on the
        // dismiss listener.
        resetFunctionHide();
    }

    /**
     * Uses the stored mSpeakSize, so while it holds a sentinel or 0 this can only hide the popup.
     */
    public void showApplyToSpeakSizePopWindow(boolean show){
        setApplyToSpeakSizePopWindow(show, mSpeakSize);
    }

    private void setApplyToSpeakSizePopWindow(boolean show, int size){
        // Shows only when asked and the count is above 0; any other call hides the popup if it is
        // showing.
        if(show && size > 0 ){
            if(mApplyToSpeakSizeWin == null){
                mApplyToSpeakSizeWin = createApplyToSpeakSizePopWindow();
            }
            View contentView = mApplyToSpeakSizeWin.getContentView();
            ((TextView)contentView).setText(getResources().getString(R.string.skywalker_conf_speak_apply_num, size));
            // Measures with UNSPECIFIED specs so the popup's size is known before it is shown.
            contentView.measure(View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED));
            // Centers the popup over the members button: a 200 px popup over a 120 px button gives
            // (200-120)/2=40, so xOff is -40.
            int xOff = -(int)((contentView.getMeasuredWidth()-mTvConfMembers.getWidth())/2+0.5f);
            // Lifts the popup above the button: with button height 60, gap 8 and popup height 50,
            // yOff is -118, moving it up from the drop-down position under the button.
            int yOff = -(mTvConfMembers.getHeight() + getResources().getDimensionPixelSize(R.dimen.skywalker_conf_fun_popwindow_d) + contentView.getMeasuredHeight());
            mApplyToSpeakSizeWin.showAsDropDown(mTvConfMembers, xOff, yOff);
        }
        else{
            if(mApplyToSpeakSizeWin != null && mApplyToSpeakSizeWin.isShowing())
                mApplyToSpeakSizeWin.dismiss();
        }
    }

    /**
     * Builds the role mask from the caller's status: base 2, plus 16 unless a mix hyperscale
     * viewer, plus 1 unless a viewer. A normal participant gets 19 and a plain viewer gets 18.
     */
    private void updateConfMembersTitle(){
        // role bit masks passed to getConfereeSize
        int role = 2;
        if(!mWebRtcSurfaceManager.selfIsMixHyperscaleViewer()){
            role = role | 16;
        }

        if(!mWebRtcSurfaceManager.selfIsViewer()) {
            role = role | 1;
        }

        int size = mWebRtcSurfaceManager.getConfereeSize(role, 65536, 262144);


        // Presenters get the manager-style label; every other role gets the plain member count
        // label.
        if(mWebRtcSurfaceManager.selfIsPresenter()){
            mTvConfMembers.setText(getString(R.string.skywalker_conf_member_manager_num, size));
        }
        else{
            mTvConfMembers.setText(getString(R.string.skywalker_conf_member_num, size));
        }
    }

    /**
     * The popup's share item appears only when the apply-to-speak button is not GONE, which is
     * when the bar hides its own share button. The item shows "stop share" while a native or
     * screen share is running.
     */
    private void setRTCMoreWinShareView() {
        if(mRTCMoreWin == null){
            return;
        }

        View shareLayout = mRTCMoreWin.getContentView().findViewById(R.id.fl_share_text);
        TextView shareText = mRTCMoreWin.getContentView().findViewById(R.id.share_text);
        if(mTvApplySpeak.getVisibility() == View.GONE ) {
            shareLayout.setVisibility(View.GONE);
        }
        else{
            shareLayout.setVisibility(View.VISIBLE);
            if(!EmNativeShareType.isSharing(VConferenceManager.nativeShareType)
                    && !mWebRtcSurfaceManager.screenSharing()) {
                shareText.setText(R.string.skywalker_share);
                shareText.setCompoundDrawablesWithIntrinsicBounds( R.drawable.skywalker_conf_more_share_selector, 0, 0, 0 );
            }
            else{
                shareText.setText(R.string.skywalker_stop_share);
                shareText.setCompoundDrawablesWithIntrinsicBounds( R.drawable.skywalker_conf_more_share_off_selector, 0, 0, 0 );
            }
        }
    }

    /**
     * Builds the more popup as focusable and outside-touchable, so a tap outside closes it. Its
     * four items use this fragment as click listener, so they reach the same onClick branches as
     * the bar buttons.
     */
    private PopupWindow createRtcMorePopWindow(int width, int height) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.skywalker_conf_rtc_more_layout, null);
        if(contentView == null) {
            return null;
        }
        PopupWindow pop = new PopupWindow(contentView, width, height, true);
        pop.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.skywalker_black_00_85)));
        pop.setOutsideTouchable(true);
        pop.setAnimationStyle(R.style.popupWindowAnimation_Bottom);
        contentView.findViewById(R.id.fl_more_invite).setOnClickListener(ConfingBottombarFragment.this);
        contentView.findViewById(R.id.fl_dc).setOnClickListener(ConfingBottombarFragment.this);
        contentView.findViewById(R.id.fl_share_text).setOnClickListener(ConfingBottombarFragment.this);
        contentView.findViewById(R.id.fl_cloud_record).setOnClickListener(ConfingBottombarFragment.this);
        return pop;
    }

    /**
     * Builds a non-focusable text popup. Padding in dp is rounded to pixels: at density 3, dp15 is
     * 45, the top is 51 and the bottom 66. Tapping it opens the member list.
     */
    private PopupWindow createApplyToSpeakSizePopWindow() {
        TextView contentView = new TextView(mVConfVideoUI);
        float density = mVConfVideoUI.getResources().getDisplayMetrics().density;
        int dp15 = (int)(15*density+0.5f);
        contentView.setTextSize(14);
        contentView.setTextColor(Color.WHITE);
        contentView.setPadding(dp15,(int)(17*density+0.5f),dp15,(int)(22*density+0.5f));
        PopupWindow pop = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        pop.setBackgroundDrawable(mVConfVideoUI.getDrawable(R.drawable.skywalker_apply_to_speak_pop_bg));
        contentView.setOnClickListener(view -> goToConfereeListUI());
        return pop;
    }

    /**
     * While the more popup is showing, the function bar is kept visible with auto-hide off;
     * otherwise auto-hide is turned back on. delayedHide is called in both cases.
     */
    private void resetFunctionHide(){
        if(hasPopWindowShowing()) {
            mVConfVideoUI.showFunctionView();
            mVConfVideoUI.setAutoHide(false);
        }else{
            mVConfVideoUI.setAutoHide(true);
        }
        mVConfVideoUI.delayedHide();
    }

    /**
     * Only the more popup counts here; the apply-size popup does not keep the function bar
     * visible.
     */
    private boolean hasPopWindowShowing() {
        if(mRTCMoreWin != null && mRTCMoreWin.isShowing()){
            return true;
        }
        return false;
    }

    /**
     * Only the more popup is closed; the apply-size popup is left as it is.
     */
    private void dissPopWin() {
        dissRtcMoreWin();
    }

    private void dissRtcMoreWin(){
        if(mRTCMoreWin == null)
            return;

        // Any exception from dismiss is logged and not passed on, so the click handling that
        // follows still runs.
        try{
            if(mRTCMoreWin.isShowing()){
                mRTCMoreWin.dismiss();
            }
        }catch (Exception e){
            printStackTrace(e);
        }
    }

    /**
     * Stops taking counts and hides the popup before opening the list; when the list returns,
     * onActivityResult sets mSpeakSize to 0 again.
     */
    private void goToConfereeListUI() {
        mSpeakSize = SPEAK_SIZE_UNUPDATE;
        setApplyToSpeakSizePopWindow(false, mSpeakSize);
        startActivityForResult(new Intent(getContext(), ConfereeListUI.class), CONFEREELIST_REQCODE);
    }

    /**
     * Two steps: without overlay permission it asks for it with SCREEN_SHARE_OVERLAY_REQ_CODE, and
     * onActivityResult comes back here after 500 ms. With the permission it asks the system for
     * screen capture consent, and an accepted result starts the share.
     */
    private void screenShareOverlay(){
        if(!TTPermissionApply.checkOverlayPermission(mVConfVideoUI)) {
            TTPermissionApply.applyOverlay(mVConfVideoUI, this
                    , getString(R.string.skywalker_permission_screen_share_overlay_apply)
                    , SCREEN_SHARE_OVERLAY_REQ_CODE
                    , null);
        }
        else {
            MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) mVConfVideoUI.getSystemService( Context.MEDIA_PROJECTION_SERVICE);
            startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), SCREEN_SHARE_REQ_CODE);
        }
    }

    /**
     * The cloud record item is shown only to a presenter with record permission. When
     * RecordConfManager.isDefault() is true it offers starting; otherwise it offers stopping.
     */
    private void setRecordView(){
        if(mRTCMoreWin == null){
            return;
        }

        View recordLayout = mRTCMoreWin.getContentView().findViewById(R.id.fl_cloud_record);
        TextView recordText = mRTCMoreWin.getContentView().findViewById(R.id.tv_cloud_record);
        if(!mWebRtcSurfaceManager.selfIsPresenter() || !RecordConfManager.hasRecordPermission()){
            recordLayout.setVisibility(View.GONE);
        }
        else{
            if(!RecordConfManager.isDefault()) {
                recordText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.skywalker_conf_more_record_off_selector, 0, 0, 0);
                recordText.setText(R.string.skywalker_cloud_record_stop);
            }
            else{
                recordText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.skywalker_conf_more_record_selector, 0, 0, 0);
                recordText.setText(R.string.skywalker_cloud_record);
            }
            recordLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the full stack trace text to KLog instead of printing it to the console.
     */
    private static void printStackTrace(Throwable e) {
        KLog.p(4, Log.getStackTraceString(e), new Object[0]);
    }
}
