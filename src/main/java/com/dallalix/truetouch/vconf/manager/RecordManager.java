/*
 * Drives conference recording through static calls and shared static state; the class is never
 * instantiated. isRight4Record gates who may record, the publish dialog turns the user's choice
 * into a startRecord call, and the request methods build beans from VConferenceManager.mConfInfo
 * and currRecordID and send them as JSON through MeetingLibCtrl. toggleRecordState stores the new
 * recordState and refreshes the current conference screen, and checkRecord reconciles a reported
 * server status with that local state. Modify, state and stop requests need a non-empty
 * currRecordID and conference E164 number; otherwise they return without sending anything.
 */
package com.dallalix.truetouch.vconf.manager;

import android.app.Dialog;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.dallalix.kdv.mt.mtapi.bean.TMTModifyRecordState;
import com.dallalix.kdv.mt.mtapi.bean.TMTRecordMembers;
import com.dallalix.kdv.mt.mtapi.bean.TMTStartRecord;
import com.dallalix.kdv.mt.mtapi.bean.TMTStopRecord;
import com.dallalix.kdv.mt.mtapi.bean.TMtConfInfo;
import com.dallalix.kdv.mt.mtapi.manager.ConfLibCtrl;
import com.dallalix.kdv.mt.mtapi.manager.MeetingLibCtrl;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTBaseActivity;
import com.dallalix.truetouch.app.TTBaseApplicationImpl;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.app.v4fragment.TFragment;
import com.dallalix.truetouch.content.ClientAccountInformation;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.audio.controller.VConfAudioContentFrame;
import com.dallalix.truetouch.vconf.constant.EmPublishMode;
import com.dallalix.truetouch.vconf.constant.EmRecordCmd;
import com.dallalix.truetouch.vconf.constant.EmRecordMode;
import com.dallalix.truetouch.vconf.constant.EmRecordState;
import com.dallalix.truetouch.vconf.constant.EmRecordType;
import com.dallalix.truetouch.vconf.controller.VConfAudioUI;
import com.dallalix.truetouch.vconf.controller.VConfVideoUI;
import com.dallalix.truetouch.vconf.video.controller.VConfVideoFrame;
import com.pc.app.base.PcActivity;
import com.pc.app.dialog.OnOkListener;
import com.pc.app.dialog.modle.PcEmDialogType;
import com.pc.utils.dialog.PcDialogFragmentUtilV4;
import com.pc.utils.time.TimeUtils;

/** 录制
 */
public class RecordManager {

    /**
     * Private so the class only serves as a holder of static members.
     */
    private RecordManager() {}


    /** 以<i>MainScreen</i>为UI载体*/
    public static final int RECORD_STATE_IDLE           = 0;
    /**
     * Values stored in recordState: toggleRecordState writes them, while modifyRecordStateReq and
     * checkRecord branch on them.
     */
    public static final int RECORD_STATE_PREPARING      = 1;
    public static final int RECORD_STATE_RECORDING      = 2;
    public static final int RECORD_STATE_PAUSE          = 3;
    public static final int RECORD_STATE_END            = 4;
    public static final int RECORD_STATE_UNAVAILABLE    = 5;
    public static final int RECORD_STATE_CANCEL_PREPARING    = 6;

    /**
     * Shared across callers with no locking; toggleRecordState writes it on the caller's thread
     * before the UI refresh is posted.
     */
    public static int recordState = RECORD_STATE_IDLE;

    public static final int RESET_CURRPROGRESS = 0;
    public static int currProgress = RESET_CURRPROGRESS;

    /**
     * While null or empty, modifyRecordStateReq, getRecordStateReq and stopRecord return without
     * sending a request.
     */
    public static String currRecordID;
    public static boolean isModifyRecordState = false;

    /**
     * Set by startRecord to the chosen publish flag before the start request is sent, whatever the
     * server later answers.
     */
    public static boolean isPublishRecord = false;

    /**
     * 录制权限判断
     */
    public static boolean isRight4Record(){
        // IOS 与平台版不支持主席录制
        if(TruetouchApplication.getApplication().isMovisionPlatform() && !TTBaseApplicationImpl.getApplication().isTrueLinkWebRtcApp()){
            return false;
        }

        // 其他客户端禁止录制
        if(!new ClientAccountInformation().isEnableVideo()) {
            return false;
        }

        // 单点禁止录制
        if(VConferenceManager.isP2PVConf()) {
            return false;
        }

        // 非主席禁止录制
        if(!VConferenceManager.isChairMan()) {
            return false;
        }

        // 语音会议禁止录制
        if(VConferenceManager.currTMtCallLinkSate != null && !VConferenceManager.currTMtCallLinkSate.isVideo()) {
            // Reached only when the link state is known and not video; a null link state does not
            // block recording and falls through to the checks below.
            return false;
        }

        // Every rejection above is independent, so their order does not change the result.
        return true;
    }

    /**
     * 发布录像提示框
     */
    public static void pupPublishRecordDialog(final PcActivity activity){
        // With no activity there is no dialog, so recording is not started either.
        if(activity == null) {
            return;
        }

        // Only the video and audio conference screens get a dialog; for any other PcActivity
        // nothing is shown and startRecord is never called.
        if(activity instanceof VConfVideoUI){
            String questionText = activity.getString(R.string.vconf_record_publish_notice);
            String message = activity.getString(R.string.vconf_record_publish_tip);
            String ok = activity.getString(R.string.vconf_record_publish);
            String cancel = activity.getString(R.string.vconf_record_no_publish);
            // Both buttons dismiss the dialog first and then start recording, differing only in
            // the publish flag; the dialog is registered under the tag "PublishRecordDialog".
            activity.setDialogFragment(PcDialogFragmentUtilV4.bottomTwoTitlesDialogFragment(activity.getSupportFragmentManager().beginTransaction(),
                    "PublishRecordDialog", questionText, message, ok, cancel, new OnOkListener() {
                        @Override
                        public void onOkClick(Dialog dialog, String content) {
                            activity.dismissCurrDialogFragment();
                            startRecord(true);  //发布
                        }
                    }, new OnOkListener() {
                        @Override
                        public void onOkClick(Dialog dialog, String content) {
                            activity.dismissCurrDialogFragment();
                            startRecord(false);  //不发布
                        }
                    }), "PublishRecordDialog",true);
        }else if(activity instanceof VConfAudioUI){

            String questionText = activity.getString(R.string.vconf_record_publish_notice2);
            String message = activity.getString(R.string.vconf_record_publish_tip2);

            // Listener order must line up with publishDialogTypes: index 0 publishes with the
            // normal style and index 1 records without publishing with the cancel style.
            View.OnClickListener[] listeners = { new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.dismissCurrDialogFragment();
                    startRecord(true);  //发布
                }
            }, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    activity.dismissCurrDialogFragment();
                    startRecord(false);  //不发布
                }
            }};
            PcEmDialogType[] publishDialogTypes = new PcEmDialogType[]{PcEmDialogType.normal, PcEmDialogType.cancel};
            int itemsId = R.array.record_publish_text;

            activity.setDialogFragment(PcDialogFragmentUtilV4.bottomPopupDialogExtras(activity.getSupportFragmentManager().beginTransaction(),
                    "PublishRecordDialog", listeners, null, itemsId, null, publishDialogTypes, questionText, message), "PublishRecordDialog", true);
        }
    }

    /**
     * 开始录制
     * @param isPublish
     */
    public static void startRecord(boolean isPublish){
        TMTStartRecord tmtStartRecord = new TMTStartRecord();
        TMtConfInfo confinfo = VConferenceManager.mConfInfo;
        // Without conference info or an E164 number nothing is sent and isPublishRecord keeps its
        // old value.
        if(confinfo == null){
            return;
        }
        tmtStartRecord.achConfID = confinfo.achConfE164;
        if(TextUtils.isEmpty(tmtStartRecord.achConfID)){
            return;
        }
        // A conference named "Weekly" yields "Weekly-" followed by the formatted current time; a
        // null name gives a string that starts with "-".
        tmtStartRecord.achVideoName = (confinfo.achConfName != null ? confinfo.achConfName : "")
                + "-" + TimeUtils.getDateTimeCNFromTimeMillis(System.currentTimeMillis());
        tmtStartRecord.emRecordType = EmRecordType.emConferenceRecord;
        tmtStartRecord.emPublishMode = isPublish ? EmPublishMode.emPublishMode : EmPublishMode.emNotPublishMode;
        isPublishRecord = isPublish;
        tmtStartRecord.emRecordMode = EmRecordMode.emRecordMode;
        tmtStartRecord.bAnonymous = false;
        tmtStartRecord.bMainStream = true;
        tmtStartRecord.bDualStream = true;
        // A count of zero produces an empty, non-null member array, keeping the count and the
        // array length equal.
        tmtStartRecord.wRecordMemberCnt = 0;
        tmtStartRecord.atRecordMembers = new TMTRecordMembers[tmtStartRecord.wRecordMemberCnt];
        // The request is only sent here; this method changes neither recordState nor currRecordID.
        MeetingLibCtrl.mGRestStartRecordReq(tmtStartRecord.toJson());
    }

    /**
     * 录制状态切换至UI
     * @param state 状态值
     */
    public static void toggleRecordState(final int state){
        // The state changes even when there is no current activity, in which case no UI refresh
        // happens.
        recordState = state;
        final TTBaseActivity currActivity = AppGlobal.currActivity();
        if(currActivity == null){
            return;
        }
        // The refresh is posted to the UI thread because it touches fragments, so callers may run
        // on any thread.
        currActivity.runOnUiThread(() -> {
            if(currActivity instanceof VConfVideoUI){
                TFragment fragment = ((VConfVideoUI) currActivity).getVConfContentFrame();
                // Only a VConfVideoFrame content fragment is refreshed; any other fragment type is
                // left as it is.
                if(fragment instanceof VConfVideoFrame){
                    ((VConfVideoFrame) fragment).toggleUIRecordState();
                }
            }else if(currActivity instanceof VConfAudioUI){
                VConfAudioContentFrame fragment = ((VConfAudioUI) currActivity).getVConfContentFrame();
                if(fragment != null){
                    fragment.toggleUIRecordState();
                }
            }
        });
    }

    /**
     * Toggles pause and resume from the current local state: RECORDING sends a pause command and
     * PAUSE sends a continue command; recordState itself is not changed here.
     */
    public static void modifyRecordStateReq(){
        if(VConferenceManager.mConfInfo == null){
            return;
        }
        TMTModifyRecordState tmtModifyRecordState = new TMTModifyRecordState();
        tmtModifyRecordState.achConfID = VConferenceManager.mConfInfo.achConfE164;
        if(TextUtils.isEmpty(tmtModifyRecordState.achConfID)){
            return;
        }
        if(TextUtils.isEmpty(currRecordID)){
            return;
        }
        tmtModifyRecordState.achRecordID = currRecordID;

        switch (recordState) {
            case RECORD_STATE_RECORDING:
                tmtModifyRecordState.emRecordCmd = EmRecordCmd.emPauseRecord_Api;
                break;
            case RECORD_STATE_PAUSE:
                tmtModifyRecordState.emRecordCmd = EmRecordCmd.emContinueRecord_Api;
                break;
            // Idle, preparing, ended and every other state send nothing.
            default:
                return;
        }
        tmtModifyRecordState.emRecordMode = EmRecordMode.emRecordMode;

        MeetingLibCtrl.mGRestModifyRecordStateReq(tmtModifyRecordState.toJson());
    }

    /**
     * Queries the state of the recording identified by currRecordID within the current conference.
     */
    public static void getRecordStateReq(){
        if(VConferenceManager.mConfInfo == null){
            return;
        }
        if(TextUtils.isEmpty(VConferenceManager.mConfInfo.achConfE164)){
            return;
        }
        if(TextUtils.isEmpty(currRecordID)){
            return;
        }
        MeetingLibCtrl.mGRestGetRecordStateReq(VConferenceManager.mConfInfo.achConfE164, currRecordID);
    }

    /**
     * 结束录制
     */
    public static void stopRecord(){
        // Does not reset recordState or currRecordID; both keep their values after the request is
        // sent.
        if(VConferenceManager.mConfInfo == null){
            return;
        }
        TMTStopRecord tmtStopRecord = new TMTStopRecord();
        tmtStopRecord.achConfID = VConferenceManager.mConfInfo.achConfE164;
        if(TextUtils.isEmpty(tmtStopRecord.achConfID)){
            return;
        }
        if(TextUtils.isEmpty(currRecordID)){
            return;
        }
        tmtStopRecord.achRecordID = currRecordID;
        tmtStopRecord.emRecordMode = EmRecordMode.emRecordMode;
        MeetingLibCtrl.mGRestStopRecordReq(tmtStopRecord.toJson());
    }

    /**
     * 获取录制详情
     */
    public static void getRecordListReq(){
        // Needs only the conference E164 number, not currRecordID, so checkRecord can call it
        // while no record ID is held.
        if(VConferenceManager.mConfInfo == null){
            return;
        }
        if(TextUtils.isEmpty(VConferenceManager.mConfInfo.achConfE164)){
            return;
        }
        MeetingLibCtrl.mGRestGetRecordListReq(VConferenceManager.mConfInfo.achConfE164);
    }

    /**
     * 释放主席前确认是否结束录制
     * @param activity
     */
    public static void pupRecordConfirmDialog(final PcActivity activity){
        // Shown before giving up the chair, so the user can end the recording first.
        if(activity == null) {
            return;
        }

        String questionText = activity.getString(R.string.vconf_record_end_or_not);
        String ok = activity.getString(R.string.vconf_record_end);
        String cancel = activity.getString(R.string.vconf_record_not_end);
        activity.setDialogFragment(PcDialogFragmentUtilV4.bottomPopupConfirmDialogFragment2(activity.getSupportFragmentManager().beginTransaction(),
                "RecordConfirmDialog", questionText, ok, cancel, new OnOkListener() {
                    @Override
                    public void onOkClick(Dialog dialog, String content) {
                        activity.dismissCurrDialogFragment();
                        // Only an active recording is stopped; a paused one is left running when
                        // the chair is released.
                        if(recordState == RECORD_STATE_RECORDING){
                            stopRecord();
                        }
                        // 稍后释放主席
                        new Handler().postDelayed(new Runnable(){
                            @Override
                            public void run() {
                                ConfLibCtrl.confWithDrawChairmanCmd();
                            }
                        }, 200);
                    }
                }, new OnOkListener() {
                    @Override
                    public void onOkClick(Dialog dialog, String content) {
                        activity.dismissCurrDialogFragment();
                        // Declining withdraws the chair at once and leaves any recording
                        // untouched.
                        ConfLibCtrl.confWithDrawChairmanCmd();
                    }
                }), "RecordConfirmDialog", true);
    }

    /**
     * Maps a server-reported record status onto recordState, or fetches the record list when the
     * local state lags behind.
     */
    public static void checkRecord(EmRecordState status){
        switch (status) {
            case emDoNotRecord_Api: // 0-不录制 ；
                // "Not recording" cancels a pending start, and ends a recording or a pause; IDLE
                // and the other states stay unchanged.
                if(recordState == RecordManager.RECORD_STATE_PREPARING){
                    RecordManager.toggleRecordState(RecordManager.RECORD_STATE_CANCEL_PREPARING);
                }else if(recordState == RecordManager.RECORD_STATE_RECORDING
                        || recordState == RecordManager.RECORD_STATE_PAUSE){
                    RecordManager.toggleRecordState(RecordManager.RECORD_STATE_END);
                }
                break;
            case emRecording_Api: // 1-录制中
                // Instead of switching state directly, it requests the conference's record list;
                // for example, a local PAUSE with a reported recording status triggers the
                // request, while a local RECORDING does not.
                if(RecordManager.isRight4Record()&& recordState != RecordManager.RECORD_STATE_RECORDING){
                    RecordManager.getRecordListReq(); // 取回放状态
                }
                break;
            case emSuspendRecord_Api: // 2-暂停录制
                // Same pattern for a paused status: it fetches the list only if the user may
                // record and the local state is not already PAUSE.
                if(RecordManager.isRight4Record() && recordState != RecordManager.RECORD_STATE_PAUSE){
                    RecordManager.getRecordListReq(); // 取回放状态
                }
                break;
            default:
                break;
        }
    }
}
