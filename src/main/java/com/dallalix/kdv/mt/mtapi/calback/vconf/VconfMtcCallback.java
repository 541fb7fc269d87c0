/*
 * Handles call and conference events: an incoming call, the call connecting and ending, conference
 * details, chair and speaker positions, and the paged REST conference lists. Parse methods turn MT
 * stack JSON into beans and feed callComing and callUI, which the WebRtc path also calls directly.
 * Each stack-event parse method returns at once while WebRtcSurfaceManager reports a WebRtc
 * conference. Call state lives in VConferenceManager's static fields and is written on the calling
 * thread, while screen work is posted to the main-thread handler. Conference list pages are
 * buffered under the class lock and handed over, with an error flag, when the matching _Fin_
 * answer arrives.
 */
package com.dallalix.kdv.mt.mtapi.calback.vconf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.fragment.app.FragmentActivity;

import com.dallalix.kdv.mt.mtapi.bean.TMTVConfInfo;
import com.dallalix.kdv.mt.mtapi.bean.TMTVConfList;
import com.dallalix.kdv.mt.mtapi.bean.TMtCallLinkSate;
import com.dallalix.kdv.mt.mtapi.bean.TMtConfInfo;
import com.dallalix.kdv.mt.mtapi.bean.TMtId;
import com.dallalix.kdv.mt.mtapi.manager.MonitorLibCtrl;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTBaseApplicationImpl;
import com.dallalix.truetouch.app.constant.EmModle;
import com.dallalix.truetouch.chatroom.bean.ChatroomMembers;
import com.dallalix.truetouch.chatroom.dao.ChatroomMembersDao;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.bean.VConf;
import com.dallalix.truetouch.vconf.constant.EmConfListType;
import com.dallalix.truetouch.vconf.constant.EmMtCallDisReason;
import com.dallalix.truetouch.vconf.constant.EmNativeConfType;
import com.dallalix.truetouch.vconf.controller.AbsVConfActivity;
import com.dallalix.truetouch.vconf.controller.ConfListActivity;
import com.dallalix.truetouch.vconf.controller.VConfAVResponseUI;
import com.dallalix.truetouch.vconf.controller.VConfAVResponseUIH323;
import com.dallalix.truetouch.vconf.controller.VConfAudioUI;
import com.dallalix.truetouch.vconf.controller.VConfPasswordUI;
import com.dallalix.truetouch.vconf.controller.VConfVideoUI;
import com.dallalix.truetouch.vconf.dao.VConfDao;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;
import com.dallalix.vconf.sdk.log.KLog;
import com.pc.utils.android.sys.ActivityUtils;
import com.pc.utils.toast.PcToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Call and conference events: incoming call, call connected or ended, conference details, chair
 * and speaker. The WebRtc surface manager calls the call-flow methods directly with the call link
 * it converted; MyMtcCallback routes the MT stack's events to the parse methods.
 */
public class VconfMtcCallback {

    private static final String TAG = "VconfMtcCallback";

    /**
     * Every activity open or finish goes through this handler, so it runs on the main thread
     * whichever thread delivers the event.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    /** REST answers carry this in MainParam.dwErrorID on success. */
    private static final int REST_OK = 1000;

    /** Pages of the conference lists being received, and whether a page failed. */
    private static final List<VConf> sHoldConfs = new ArrayList<>();
    /**
     * Set by any failed page and kept until the Fin answer reads and resets it, so one bad page
     * marks the whole round as failed.
     */
    private static boolean sHoldListErr;
    /**
     * Virtual meeting room pages collected between RestGetVConfList_Rsp and its Fin answer.
     */
    private static final List<TMTVConfInfo> sVirtualConfs = new ArrayList<>();
    /**
     * Error flag for the virtual room round. It follows the same set-then-reset-at-Fin rule as
     * sHoldListErr.
     */
    private static boolean sVirtualListErr;

    /**
     * Only static members; the class is never instantiated.
     */
    private VconfMtcCallback() {
    }

    /** The open conference screen (video first, else audio), or null. */
    public static AbsVConfActivity getVConfActivity() {
        // The video screen is checked first, so it wins when both screens are open.
        FragmentActivity activity = AppGlobal.getActivity(VConfVideoUI.class);
        if (activity == null) {
            activity = AppGlobal.getActivity(VConfAudioUI.class);
        }
        return (AbsVConfActivity) activity;
    }

    // ---------------------------------------------------------------- call flow

    /**
     * An incoming call or conference invitation: keeps its call link and opens the answer screen
     * (the H.323 one when logged in by H.323).
     */
    public static void callComing(TMtCallLinkSate linkSate) {
        // The log comes before the null check, so a link that could not be parsed is still logged
        // as null.
        KLog.tp(TAG, 2, "callComing==" + (linkSate == null ? null : linkSate.toJson()));
        if (linkSate == null) {
            return;
        }
        // State is written before the post, so the answer screen can read the peer number.
        // mIsQuitAction is cleared so that parseConfEndedNtf does not treat this call's end as a
        // hang-up by the user.
        VConferenceManager.currTMtCallLinkSate = linkSate;
        VConferenceManager.mCallPeerE164Num = peerE164(linkSate);
        VConferenceManager.mIsQuitAction = false;
        sHandler.post(() -> {
            Activity curr = AppGlobal.getCurrActivity();
            if (curr == null) {
                return;
            }
            // The login mode is read inside the posted block, at the moment the screen is opened.
            boolean h323 = EmModle.isH323(TTBaseApplicationImpl.getApplication().currLoginModle());
            Class<?> cls = h323 ? VConfAVResponseUIH323.class : VConfAVResponseUI.class;
            Activity shown = AppGlobal.getActivity(cls);
            // A new answer screen opens only when none of that class is open, or when the open one
            // is finishing. A repeated incoming event only refreshes the stored link and number.
            if (shown == null || shown.isFinishing()) {
                Bundle extras = new Bundle();
                extras.putString("e164Num", VConferenceManager.mCallPeerE164Num);
                ActivityUtils.openActivity(curr, cls, extras);
            }
        });
    }

    /**
     * The call or conference is connected: keeps the call link, sets the local conference type
     * from the call rate and shows the conference screen.
     */
    public static void callUI(TMtCallLinkSate linkSate) {
        KLog.tp(TAG, 2, "callUI==" + (linkSate == null ? null : linkSate.toJson()));
        if (linkSate == null) {
            return;
        }
        // The connect time is taken only while isCSVConf() is false. Once it is true, later
        // connect events keep the earlier time.
        if (!VConferenceManager.isCSVConf()) {
            VConferenceManager.mCallConnectedTime = SystemClock.elapsedRealtime();
        }
        VConferenceManager.currTMtCallLinkSate = linkSate;
        String peer = peerE164(linkSate);
        // When this link has no alias, the number stored by callComing is kept.
        if (peer != null) {
            VConferenceManager.mCallPeerE164Num = peer;
        }
        // Audio is sticky. If nativeConfType is already audio, a video link still leaves it AUDIO.
        // Only when neither the link nor the stored type is audio does it become VIDEO.
        boolean isAudio = linkSate.isAudio() || EmNativeConfType.isAudioType(VConferenceManager.nativeConfType);
        VConferenceManager.nativeConfType = isAudio ? EmNativeConfType.AUDIO : EmNativeConfType.VIDEO;
        VConferenceManager.setStreamVolumeModel(true, false);
        sHandler.post(() -> {
            // The answer screens are closed first. An open conference screen switches its fragment
            // instead of a second screen being opened.
            closeResponseUI();
            AbsVConfActivity vconf = getVConfActivity();
            if (vconf != null) {
                vconf.switchVConfFragment();
                return;
            }
            Activity curr = AppGlobal.getCurrActivity();
            if (curr == null) {
                return;
            }
            // Audio opens VConfAudioUI directly, while video goes through openVConfVideoUI with
            // the peer number.
            if (isAudio) {
                ActivityUtils.openActivity(curr, VConfAudioUI.class);
            } else {
                VConferenceManager.openVConfVideoUI(curr, false, "", VConferenceManager.mCallPeerE164Num);
            }
        });
    }

    /**
     * Both answer screens are finished, because which one was opened depends on the login mode at
     * that time.
     */
    private static void closeResponseUI() {
        Activity r = AppGlobal.getActivity(VConfAVResponseUI.class);
        if (r != null) {
            r.finish();
        }
        r = AppGlobal.getActivity(VConfAVResponseUIH323.class);
        if (r != null) {
            r.finish();
        }
    }

    /** E164 of the peer: the first alias of the peer that is a number. */
    private static String peerE164(TMtCallLinkSate linkSate) {
        // Only the first alias is read, whatever it holds. When the list is missing or empty, null
        // is returned and callUI keeps the number it already had.
        if (linkSate.tPeerAlias == null || linkSate.tPeerAlias.arrAlias == null || linkSate.tPeerAlias.arrAlias.isEmpty()) {
            return null;
        }
        return linkSate.tPeerAlias.arrAlias.get(0).achAlias;
    }

    /** The conference password was right: closes the password screen. */
    public static void confPwdSuccess() {
        // The flag is cleared at once; the password screen is finished later on the main thread.
        VConferenceManager.mIsPopPwd = false;
        sHandler.post(() -> {
            Activity pwd = AppGlobal.getActivity(VConfPasswordUI.class);
            if (pwd != null) {
                pwd.finish();
            }
        });
    }

    /**
     * Creating the conference failed: clears the conference state and, unless the caller already
     * told why (showTip false), says that it failed.
     */
    public static void createConferenceFailed(boolean showTip, int errorCode) {
        KLog.tp(TAG, 2, "createConferenceFailed==" + showTip + "==" + errorCode);
        // The toast and the quit both run on the main thread, toast first.
        sHandler.post(() -> {
            if (showTip) {
                PcToastUtil.Instance().showCustomShortToast(R.string.skywalker_join_conf_failed);
            }
            VConferenceManager.doQuitConfAction(false, false);
        });
    }

    /** A share started after it was cancelled: stops it again. */
    public static void doUnStartingAssStream() {
        // The share is stopped through whichever path runs the conference: the WebRtc window share
        // or the MT library's second stream.
        if (WebRtcSurfaceManager.isWebRtcConf()) {
            WebRtcSurfaceManager.getInstance().stopWindowShare();
        } else {
            MonitorLibCtrl.videoAssStreamCmd(false);
        }
    }

    /** The conference number changed: its chat rooms follow. */
    public static void updateConfChatroomE164(String preE164, String curE164) {
        ChatroomMembersDao dao = new ChatroomMembersDao();
        // When the DAO returns null, the method returns before the peer number check, so
        // mCallPeerE164Num is not updated either.
        List<ChatroomMembers> rooms = dao.queryVconChatroomForE164(preE164);
        if (rooms == null) {
            return;
        }
        for (ChatroomMembers room : rooms) {
            room.setConfE164(curE164);
            dao.updateOrSaveData(room);
        }
        // The current peer number follows only when it was the old conference number; a null old
        // number never matches.
        if (preE164 != null && preE164.equals(VConferenceManager.mCallPeerE164Num)) {
            VConferenceManager.mCallPeerE164Num = curE164;
        }
    }

    /** The conference was renamed: its chat room takes the name. */
    public static void updateConfChatroomName(String confE164, String name) {
        ChatroomMembersDao dao = new ChatroomMembersDao();
        // Only valid conference chat rooms are renamed, while a number change updates every room
        // found for the old number.
        List<ChatroomMembers> rooms = dao.queryValidVconChatroomForE164(confE164);
        if (rooms == null) {
            return;
        }
        for (ChatroomMembers room : rooms) {
            room.setChatName(name);
            dao.updateOrSaveData(room);
        }
    }

    // ---------------------------------------------------------------- MT stack events
    // The calls of the terminal library (H.323/SIP). When calls go through the WebRtc SDK, the
    // SDK takes these events itself and reports through WebRtcSurfaceManager, so they are left
    // to it here.

    private static TMtCallLinkSate parseLinkSate(JSONObject jsonBodyObj) {
        if (jsonBodyObj == null) {
            return null;
        }
        // optString gives MainParam as JSON text when it is present. Otherwise the whole body is
        // taken as the link.
        String json = jsonBodyObj.optString("MainParam", jsonBodyObj.toString());
        try {
            // Gson errors are RuntimeExceptions; they are logged and give null, and callComing and
            // callUI then just log and return.
            return TMtCallLinkSate.createDeserializerGsonBuilder().create().fromJson(json, TMtCallLinkSate.class);
        } catch (RuntimeException e) {
            KLog.tp(TAG, 3, "bad call link: " + json);
            return null;
        }
    }

    /** ConfInComingNtf: a call or conference comes in. */
    public static void parseConfInComingNtf(JSONObject jsonBodyObj) {
        if (WebRtcSurfaceManager.isWebRtcConf()) {
            return;
        }
        callComing(parseLinkSate(jsonBodyObj));
    }

    /** ConfCallingNtf: the outgoing call rings. */
    public static void parseConfCallingNtf(JSONObject jsonBodyObj) {
        if (WebRtcSurfaceManager.isWebRtcConf()) {
            return;
        }
        TMtCallLinkSate linkSate = parseLinkSate(jsonBodyObj);
        if (linkSate != null) {
            // The ringing link is only stored; no screen changes here.
            VConferenceManager.currTMtCallLinkSate = linkSate;
        }
    }

    /** P2PStartedNtf: a point to point call is connected. */
    public static void parseP2PStartedNtf(JSONObject jsonBodyObj) {
        if (WebRtcSurfaceManager.isWebRtcConf()) {
            return;
        }
        callUI(parseLinkSate(jsonBodyObj));
    }

    /** MulConfStartedNtf: a multipoint conference is joined. */
    public static void parseMulConfStartedNtf(JSONObject jsonBodyObj) {
        if (WebRtcSurfaceManager.isWebRtcConf()) {
            return;
        }
        callUI(parseLinkSate(jsonBodyObj));
    }

    /** P2PEndedNtf, MulConfEndedNtf, ConfCanceledNtf: the call ended (body: the reason). */
    public static void parseConfEndedNtf(JSONObject jsonBodyObj) {
        if (WebRtcSurfaceManager.isWebRtcConf()) {
            return;
        }
        // hasConnected is read before doQuitConfAction resets the state. It decides the toast and
        // is passed on to the quit.
        boolean hasConnected = VConferenceManager.isCSVConf();
        if (VConferenceManager.currTMtCallLinkSate != null && jsonBodyObj != null) {
            // basetype holds the disconnect reason. When it is absent it reads -1, and any
            // negative value leaves the stored reason as it was.
            int reason = jsonBodyObj.optInt("basetype", -1);
            if (reason >= 0) {
                VConferenceManager.currTMtCallLinkSate.emCallDisReason = EmMtCallDisReason.toEmMtCallDisReason(reason, null);
            }
        }
        // The flag is captured now, because the posted block runs later and the flag may change in
        // between.
        final boolean byUser = VConferenceManager.mIsQuitAction;
        sHandler.post(() -> {
            // The toast shows only for a connected call that the user did not end. For example,
            // after the user hangs up, mIsQuitAction is true and no toast appears.
            if (!byUser && hasConnected) {
                PcToastUtil.Instance().showCustomShortToast(R.string.skywalker_end_conf_toast);
            }
            VConferenceManager.doQuitConfAction(hasConnected, false);
        });
    }

    /** ConfInfoNtf: details of the joined conference. */
    public static void parseConfInfoNtf(JSONObject jsonBodyObj) {
        if (WebRtcSurfaceManager.isWebRtcConf()) {
            return;
        }
        if (jsonBodyObj == null) {
            return;
        }
        try {
            String json = jsonBodyObj.has("MainParam") ? jsonBodyObj.getString("MainParam") : jsonBodyObj.toString();
            // A null result keeps the previous conference info. The peer number becomes the
            // conference E164 only when the info carries one.
            TMtConfInfo info = (TMtConfInfo) new TMtConfInfo().fromJson(json);
            if (info != null) {
                VConferenceManager.mConfInfo = info;
                if (info.achConfE164 != null) {
                    VConferenceManager.mCallPeerE164Num = info.achConfE164;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** ChairPosNtf: who holds the chair. */
    public static void parseChairPosNtf(JSONObject jsonBodyObj) {
        if (WebRtcSurfaceManager.isWebRtcConf()) {
            return;
        }
        // A null id is passed on as it is when the body cannot be read.
        VConferenceManager.setChairMan(parseMtId(jsonBodyObj));
    }

    /** ChairTokenGetNtf: this terminal got the chair. */
    public static void parseChairTokenGetNtf(JSONObject jsonBodyObj) {
        if (WebRtcSurfaceManager.isWebRtcConf()) {
            return;
        }
        // The chair holder here is this terminal, so its id is stored as our own before being set
        // as chair.
        TMtId self = parseMtId(jsonBodyObj);
        if (self != null) {
            VConferenceManager.setMyTMtId(self);
            VConferenceManager.setChairMan(self);
        }
        // The apply timer is cancelled even when the body could not be read.
        VConferenceManager.cancelApplyTimer();
    }

    /** SpeakerPosNtf: who speaks. */
    public static void parseSpeakerPosNtf(JSONObject jsonBodyObj) {
        if (WebRtcSurfaceManager.isWebRtcConf()) {
            return;
        }
        VConferenceManager.setSpeaker(parseMtId(jsonBodyObj));
    }

    /** CallEncryptNtf: whether the call is encrypted. */
    public static void parseCallEncryptNtf(JSONObject jsonBodyObj) {
        if (WebRtcSurfaceManager.isWebRtcConf()) {
            return;
        }
        // Reads false when the body is missing or has no basetype.
        VConferenceManager.isCallEncryptNtf = jsonBodyObj != null && jsonBodyObj.optBoolean("basetype", false);
    }

    private static TMtId parseMtId(JSONObject jsonBodyObj) {
        if (jsonBodyObj == null) {
            return null;
        }
        // The body is read the same way as in parseLinkSate, but parse errors give null without
        // logging.
        String json = jsonBodyObj.optString("MainParam", jsonBodyObj.toString());
        try {
            return (TMtId) new TMtId().fromJson(json);
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- conference lists

    private static boolean restOk(JSONObject jsonBodyObj) {
        // A null body, a missing MainParam or any code other than 1000 counts as a failed page.
        JSONObject main = jsonBodyObj == null ? null : jsonBodyObj.optJSONObject("MainParam");
        return main != null && main.optInt("dwErrorID", -1) == REST_OK;
    }

    /** RestGetConferenceList_Rsp: a page of the conferences being held. */
    public static synchronized void parseRestGetConferenceListRsp(JSONObject jsonBodyObj) {
        // A failed page sets the flag, but later pages are still collected; the failure is
        // reported at Fin.
        if (!restOk(jsonBodyObj)) {
            sHoldListErr = true;
            return;
        }
        JSONObject ass = jsonBodyObj.optJSONObject("AssParam");
        JSONArray list = ass == null ? null : ass.optJSONArray("atConfList");
        // A page without atConfList is skipped without being marked as an error.
        if (list == null) {
            return;
        }
        VConfDao dao = new VConfDao();
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            // Entries without a conference number are skipped.
            if (item == null || item.optString("achConfE164").isEmpty()) {
                continue;
            }
            VConf vconf = new VConf();
            vconf.setAchConfE164(item.optString("achConfE164"));
            vconf.setAchConfName(item.optString("achConfName"));
            // Entries are marked as Hold, and dwDuration reads 0 when absent.
            vconf.setConfListType(EmConfListType.Hold.ordinal());
            vconf.setTimeLen(item.optInt("dwDuration"));
            // Each conference is stored as it arrives, so rows from earlier pages stay even if a
            // later page fails.
            dao.updateOrSaveData(vconf);
            sHoldConfs.add(vconf);
        }
    }

    /** RestGetConferenceList_Fin_Rsp: the held conferences are all there. */
    public static void parseRestGetConferenceListFinRsp(JSONObject jsonBodyObj) {
        boolean err;
        synchronized (VconfMtcCallback.class) {
            // The buffer is handed over, then it and the flag are reset inside the lock so the
            // next round starts empty. The screen is notified outside the lock.
            VConferenceManager.setHoldConfList(sHoldConfs);
            sHoldConfs.clear();
            err = sHoldListErr;
            sHoldListErr = false;
        }
        notifyConfList(EmConfListType.Hold, err);
    }

    /** RestGetVConfList_Rsp: a page of the virtual meeting rooms. */
    public static synchronized void parseRestGetVConfListRsp(JSONObject jsonBodyObj) {
        if (!restOk(jsonBodyObj)) {
            sVirtualListErr = true;
            return;
        }
        JSONObject ass = jsonBodyObj.optJSONObject("AssParam");
        if (ass == null) {
            return;
        }
        // atConfInfo is an array here and is appended whole to the buffer.
        TMTVConfList list = new TMTVConfList().fromJson(ass.toString());
        if (list != null && list.atConfInfo != null) {
            sVirtualConfs.addAll(Arrays.asList(list.atConfInfo));
        }
    }

    /** RestGetVConfList_Fin_Rsp: the virtual meeting rooms are all there. */
    public static void parseRestGetVConfListFinRsp(JSONObject jsonBodyObj) {
        boolean err;
        synchronized (VconfMtcCallback.class) {
            // The manager's list is cleared first, so each round replaces the virtual rooms
            // instead of adding to them.
            VConferenceManager.clearTMTVconf();
            VConferenceManager.tmtvConfInfos.addAll(sVirtualConfs);
            sVirtualConfs.clear();
            err = sVirtualListErr;
            sVirtualListErr = false;
        }
        notifyConfList(EmConfListType.VirtualMeeting, err);
    }

    private static void notifyConfList(EmConfListType type, boolean err) {
        // Only an open list screen is told. Otherwise the results just stay in VConferenceManager.
        ConfListActivity activity = (ConfListActivity) AppGlobal.getActivity(ConfListActivity.class);
        if (activity != null) {
            activity.confListFinNtf(type, err);
        }
    }
}
