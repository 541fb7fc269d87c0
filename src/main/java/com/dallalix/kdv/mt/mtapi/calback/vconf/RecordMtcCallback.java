/*
 * Handles responses to recording requests (start, pause or resume, state query, stop and record
 * list) by updating static fields on RecordManager and driving its toggleRecordState transitions.
 * Only a dwErrorID of 1000 changes state; start failures with a known reason show a toast, and
 * other codes are logged. parseRestModifyRecordState sets RecordManager.isModifyRecordState and
 * calls getRecordStateReq, and parseRestGetRecordState clears that flag and reapplies the current
 * state after storing fresh progress, so the two work as a pair. JSON errors are printed and
 * swallowed.
 */
package com.dallalix.kdv.mt.mtapi.calback.vconf;

import com.dallalix.kdv.mt.mtapi.bean.TMTRecordList;
import com.dallalix.kdv.mt.mtapi.bean.TMTRecordListMember;
import com.dallalix.kdv.mt.mtapi.bean.TMTRecordStateInfo;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.constant.EmPublishMode;
import com.dallalix.truetouch.vconf.constant.EmRecordMode;
import com.dallalix.truetouch.vconf.constant.EmRecordState;
import com.dallalix.truetouch.vconf.constant.EmRecordType;
import com.dallalix.truetouch.vconf.constant.EmVodErrReason;
import com.dallalix.truetouch.vconf.manager.RecordManager;
import com.dallalix.vconf.sdk.log.KLog;
import com.pc.utils.toast.PcToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 录像、直播结果回调
 */
public class RecordMtcCallback {


    /**
     * Start response: on 1000 the record id comes from AssParam.basetype, progress resets to 0 and
     * the state moves to RECORD_STATE_PREPARING; the two known EmVodErrReason failures show a
     * toast, and any other code is only logged.
     */
    public static void parseRestStartRecord(JSONObject bodyObject) {
        if (bodyObject == null) {
            return;
        }
        try {
            JSONObject mainObject = bodyObject.getJSONObject("MainParam");
            // Unlike the modify and stop responses, this response carries dwErrorID inside
            // MainParam, not at the top level.
            int errorId = mainObject.getInt("dwErrorID");
            if (errorId == 1000) {
                String recordId = bodyObject.getJSONObject("AssParam").getString("basetype");
                RecordManager.currRecordID = recordId;
                RecordManager.currProgress = 0;
                RecordManager.toggleRecordState(RecordManager.RECORD_STATE_PREPARING);

            }else if (errorId == EmVodErrReason.emRPResNotEnough_Api.value) {    // 录制/直播启动失败的原因 录制资源不足
                PcToastUtil.Instance().showWithBackGround(R.string.vconf_record_no_res, R.drawable.vconf_share_common_background);

            } else if (errorId == EmVodErrReason.emInteriorError_Api.value) {   // 录制功能不可用
                PcToastUtil.Instance().showWithBackGround(R.string.vconf_record_unavailable, R.drawable.vconf_share_common_background);

            } else {
                KLog.tp("VConfRecord", 3, "RestStartRecord_Rsp：" + errorId);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pause or resume response: on 1000 it flips the stored state, 3 to RECORD_STATE_RECORDING and
     * 2 to RECORD_STATE_PAUSE, then requests a fresh state.
     */
    public static void parseRestModifyRecordState(JSONObject bodyObject) {
        if (bodyObject == null) {
            return;
        }

        try {
            int errorId = bodyObject.getInt("dwErrorID");
            if(errorId == 1000){
                // The flag is set before the switch, so on the default branch it stays set and no
                // state request is sent; the next successful state query clears it.
                RecordManager.isModifyRecordState = true;
                switch (RecordManager.recordState) {
                    case 3:
                        RecordManager.toggleRecordState(RecordManager.RECORD_STATE_RECORDING);
                        break;
                    case 2:
                        RecordManager.toggleRecordState(RecordManager.RECORD_STATE_PAUSE);
                        break;
                    default:
                        return;
                }
                // The answer to this query reaches parseRestGetRecordState, where the flag makes
                // it reapply the new state together with the updated progress.
                RecordManager.getRecordStateReq();

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * State query response: on 1000 it stores the current progress from AssParam and, only if a
     * modify response came first, re-toggles the current state once.
     */
    public static void parseRestGetRecordState(JSONObject bodyObject) {
        if (bodyObject == null) {
            return;
        }
        try {
            JSONObject mainObject = bodyObject.getJSONObject("MainParam");
            int errorId = mainObject.getInt("dwErrorID");
            if(errorId == 1000){
                TMTRecordStateInfo tmtRecordStateInfo = new TMTRecordStateInfo().fromJson(bodyObject.getString("AssParam"));
                // Progress is stored before the toggle below, so the reapplied state is set after
                // RecordManager already holds the new value.
                RecordManager.currProgress = tmtRecordStateInfo.dwCurrentProgress;
                if(RecordManager.isModifyRecordState){
                    RecordManager.isModifyRecordState = false;
                    // The flag is cleared before toggling, so later state queries update progress
                    // only and do not re-toggle.
                    RecordManager.toggleRecordState(RecordManager.recordState);
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Stop response: on 1000 the state becomes RECORD_STATE_END; any other code changes nothing.
     */
    public static void parseRestStopRecord(JSONObject bodyObject) {
        if (bodyObject == null) {
            return;
        }
        try {
            int errorId = bodyObject.getInt("dwErrorID");
            if(errorId == 1000){

                RecordManager.toggleRecordState(RecordManager.RECORD_STATE_END);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Record list response: on 1000 it restores an ongoing conference recording into
     * RecordManager, covering its id, publish flag, progress and a state of recording or paused.
     */
    public static void parseRestGetRecordList(JSONObject bodyObject) {
        if (bodyObject == null) {
            return;
        }
        try {
            JSONObject mainObject = bodyObject.getJSONObject("MainParam");
            int errorId = mainObject.getInt("dwErrorID");
            if(errorId == 1000){
                TMTRecordList tmtRecordList = new TMTRecordList().fromJson(bodyObject.getString("AssParam"));
                if (tmtRecordList == null) {
                    return;
                }
                // An empty member array returns early and leaves RecordManager unchanged.
                if (tmtRecordList.atRecordListMember.length == 0) {
                    return;
                }

                for (TMTRecordListMember recordListMember : tmtRecordList.atRecordListMember) {
                    // Only conference records in record or record-live mode are considered; every
                    // other type or mode is skipped.
                    if (recordListMember.emRecordType != EmRecordType.emConferenceRecord) {
                        continue;
                    }
                    if (recordListMember.emRecordMode != EmRecordMode.emRecordMode && recordListMember.emRecordMode != EmRecordMode.emRecordLiveMode) {
                        continue;
                    }
                    // If several members match, later ones overwrite earlier ones, so the last
                    // recording or suspended member decides; members in any other state are
                    // ignored.
                    if (recordListMember.emRecordState == EmRecordState.emRecording_Api) {
                        RecordManager.currRecordID = recordListMember.achRecordID;
                        // isPublishRecord is true only for EmPublishMode.emPublishMode.
                        RecordManager.isPublishRecord = recordListMember.emPublishMode == EmPublishMode.emPublishMode ? true : false;
                        RecordManager.currProgress = recordListMember.dwCurrentProgress;
                        RecordManager.toggleRecordState(RecordManager.RECORD_STATE_RECORDING);

                    } else if (recordListMember.emRecordState == EmRecordState.emSuspendRecord_Api) {
                        RecordManager.currRecordID = recordListMember.achRecordID;
                        RecordManager.isPublishRecord = recordListMember.emPublishMode == EmPublishMode.emPublishMode ? true : false;
                        RecordManager.currProgress = recordListMember.dwCurrentProgress;
                        RecordManager.toggleRecordState(RecordManager.RECORD_STATE_PAUSE);

                    }

                }


            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Receives the end-of-list notice for record lists and does nothing with it.
     */
    public static void parseRestGetRecordListFin(JSONObject bodyObject) {
    }


}
