package com.dallalix.truetouch.vconf.manager;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.app.dialog.iosstyle.IosListDialogFragment;
import com.app.dialog.iosstyle.bean.ItemContent;
import com.dallalix.kdv.mt.mtapi.bean.TMTEntityInfo;
import com.dallalix.kdv.mt.mtapi.constant.EmDcsConfMode;
import com.dallalix.kdv.mt.mtapi.bean.TMTVConfInfo;
import com.dallalix.kdv.mt.mtapi.bean.TMtCallLinkSate;
import com.dallalix.kdv.mt.mtapi.bean.TMtConfInfo;
import com.dallalix.kdv.mt.mtapi.bean.TMtId;
import com.dallalix.kdv.mt.mtapi.manager.ConfLibCtrl;
import com.dallalix.kdv.mt.mtapi.manager.ImLibCtrl;
import com.dallalix.kdv.mt.mtapi.manager.MonitorLibCtrl;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.app.constant.EmModle;
import com.dallalix.truetouch.app.v4fragment.TFragment;
import com.dallalix.truetouch.content.ConfigInformation;
import com.dallalix.truetouch.content.MtVConfInfo;
import com.dallalix.truetouch.historymessage.bean.HistoryMessageH323;
import com.dallalix.truetouch.historymessage.dao.HistoryMessageH323Dao;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.audio.controller.VConfAudioContentFrame;
import com.dallalix.truetouch.vconf.audio.controller.VConfAudioFrame;
import com.dallalix.truetouch.vconf.bean.LabelAssign;
import com.dallalix.truetouch.vconf.bean.VConf;
import com.dallalix.truetouch.vconf.bean.VConfCreateParam;
import com.dallalix.truetouch.vconf.bean.statistics.VidResInfo;
import com.dallalix.truetouch.vconf.constant.EmConfProtocol;
import com.dallalix.truetouch.vconf.constant.EmMtCallDisReason;
import com.dallalix.truetouch.vconf.constant.EmMtPicturequality;
import com.dallalix.truetouch.vconf.constant.EmMtResolution;
import com.dallalix.truetouch.vconf.constant.EmNativeConfType;
import com.dallalix.truetouch.vconf.constant.EmNativeShareType;
import com.dallalix.truetouch.vconf.constant.EmVConfJoinType;
import com.dallalix.truetouch.vconf.constant.EmVideoResolution;
import com.dallalix.truetouch.vconf.controller.AbsVConfActivity;
import com.dallalix.truetouch.vconf.controller.VConfAudioUI;
import com.dallalix.truetouch.vconf.controller.VConfDialUI;
import com.dallalix.truetouch.vconf.controller.VConfFunctionFragment;
import com.dallalix.truetouch.vconf.controller.VConfVideoUI;
import com.dallalix.truetouch.vconf.datacollaboration.DCSurfaceManager;
import com.dallalix.truetouch.vconf.datacollaboration.EmDCQuitOrRelease;
import com.dallalix.truetouch.vconf.h323sip.KdVideo;
import com.dallalix.truetouch.vconf.modle.VconfByPhoneDialogFragment;
import com.dallalix.truetouch.vconf.video.controller.VConfVideoFrame;
import com.dallalix.truetouch.vconf.webrtc.VConfVideoPlayFrame4WebRtc;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;
import com.dallalix.vconf.sdk.log.KLog;
import com.google.gson.Gson;
import com.pc.app.PcAppStackManager;
import com.pc.utils.android.sys.ActivityUtils;
import com.pc.utils.network.NetWorkUtils;
import com.pc.utils.toast.PcToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * State and entry points of the running call or conference. All members are static: the screens
 * (video, audio, answer, dial, lists), the MT callbacks and the WebRtc surface manager read and
 * write the same values here.
 */
public class VConferenceManager {

    private static final String TAG = "VConferenceManager";

    /** Whether the user hangs up (leaves) or ends the conference for everyone. */
    public enum EmHangupOrEndVConf {
        VCONF_HANGUP,
        VCONF_END
    }

    /** Call link of the current call or conference; null when idle. */
    public static TMtCallLinkSate currTMtCallLinkSate;
    /** When the current call was connected (SystemClock.elapsedRealtime), for the duration kept in the call history. */
    public static long mCallConnectedTime;
    /** Details of the current conference (name, E164); null outside a multipoint conference. */
    public static TMtConfInfo mConfInfo;
    /** Local kind of the current call: calling, joining, convening, audio, video, audio with dual stream. */
    public static EmNativeConfType nativeConfType;
    /** What the local terminal is sharing (document, picture), null when nothing. */
    public static EmNativeShareType nativeShareType;
    /** Resolutions shown by the codec statistics view. */
    public static VidResInfo mVidResInfo;
    /** E164 of the peer (point to point) or of the conference being called or joined. */
    public static String mCallPeerE164Num;
    /** Name the call was made or the conference joined with (the contact's or the conference's), shown again when its screen comes back. */
    public static String mCallPeerName;
    /** Unread chat messages per talker (moid or chatroom id) during the conference. */
    public static Map<String, Integer> unReadMessage = new HashMap<>();
    /** Whether the logo is added into the encoded stream. */
    public static boolean mIsLogoVisible = true;
    /** Set when the user quits the conference himself, so that no "conference ended" notice shows. */
    public static boolean mIsQuitAction;
    /** Run by doQuitConfAction when the conference that the user chose to leave is still on after the hangup (an MT conference ends on its end report). */
    private static Runnable mAfterQuit;
    /** Whether the conference password screen must show. */
    public static boolean mIsPopPwd;
    /** Moids of conference invitations received by push while the app was not running. */
    public static List<String> pushMoids = new ArrayList<>();
    /** A dual stream started or stopped while no conference screen was there to show it. */
    public static boolean noVConfUIButStartDualStream;
    public static boolean noVConfUIButStopDualStream;
    /** Terminal that holds the label (watched terminal) in the conference. */
    public static LabelAssign mLabelAssign;
    /** Terminal sending the dual stream. */
    public static TMtId dualStreamMan;
    /** Whether a dual stream (share) is being received. */
    public static boolean isDualStream;
    /** SIP entry type sent with the call encryption notice. */
    public static int sipEntryType;
    /** Number of imported CA certificates. */
    public static int mCAListNumber;
    public static boolean isSetQuiet;
    public static boolean isSetMute;
    /** Whether the call is encrypted. */
    public static boolean isCallEncryptNtf;
    /** Whether the sound goes to the earpiece. */
    public static boolean isAudioOutputEar;
    /** A request to become presenter is outstanding. */
    public static boolean isApplying;
    /** The user was told once how to toggle the earpiece. */
    public static boolean isNoteToggleReceiver;
    /** The current conference came from an invitation (incoming call). */
    public static boolean isCallIncomVconf;
    /** The chair selects what each terminal watches. */
    public static boolean isSelectVideo;
    /** The local video is turned off. */
    public static boolean isPrimoVideoOff;
    /** Video decoder of the main picture (H.323/SIP). */
    public static KdVideo mKdVideo;
    /** Reader fragment handed to the file opening screens. */
    public static TFragment tt;
    /** Virtual meeting rooms of the last conference list. */
    public static List<TMTVConfInfo> tmtvConfInfos = new ArrayList<>();
    /** Share state of the conference screen, kept across its instances. */
    public static int shareState = AbsVConfActivity.SHARE_STATE_IDLE;

    /** Chair, speaker and own id in an MT conference. */
    private static TMtId chairMan;
    private static TMtId speaker;
    private static TMtId myTMtId;
    /** Terminals of the current MT conference. */
    private static final List<TMTEntityInfo> tMtInfoList = new ArrayList<>();
    /** Conferences being held, from the last conference list. */
    private static final List<VConf> holdConfList = new ArrayList<>();
    /** Timer of the presenter request. */
    private static Timer applyTimer;
    private static final long APPLY_TIMEOUT = 30 * 1000;

    /** Default call rates (kbps) of the picture qualities. */
    private static final int RATE_AUDIO = 64;
    private static final int RATE_SMOOTH = 384;
    private static final int RATE_DEFINITION = 1024;
    private static final int RATE_HIGH_DEFINITION = 2048;

    private VConferenceManager() {
    }

    // ---------------------------------------------------------------- state

    /** Whether a call or conference is connected (WebRtc conference joined, or MT call in P2P/MCC state). */
    public static boolean isCSVConf() {
        if (WebRtcSurfaceManager.isWebRtcConf() && WebRtcSurfaceManager.getInstance().isConfing()) {
            return true;
        }
        return currTMtCallLinkSate != null && currTMtCallLinkSate.isVConf();
    }

    /** Whether the connected conference is the one with this E164. */
    public static boolean isCSVConf(String e164) {
        if (TextUtils.isEmpty(e164) || !isCSVConf()) {
            return false;
        }
        if (e164.equals(mCallPeerE164Num)) {
            return true;
        }
        if (mConfInfo != null && e164.equals(mConfInfo.achConfE164)) {
            return true;
        }
        if (WebRtcSurfaceManager.isWebRtcConf() && WebRtcSurfaceManager.getInstance().getConfInfo() != null) {
            return e164.equals(WebRtcSurfaceManager.getInstance().getConfInfo().getConfE164());
        }
        return false;
    }

    /** Whether a call is being set up: outgoing, incoming, or a WebRtc conference being created or joined. */
    public static boolean isCalling() {
        if (WebRtcSurfaceManager.isWebRtcConf()) {
            int st = WebRtcSurfaceManager.getInstance().getConfState();
            if (st == 1 || st == 2) {
                return true;
            }
        }
        return currTMtCallLinkSate != null && (currTMtCallLinkSate.isCalling() || currTMtCallLinkSate.isCallIncoming());
    }

    public static boolean isCallIncoming() {
        return currTMtCallLinkSate != null && currTMtCallLinkSate.isCallIncoming();
    }

    public static boolean isP2PVConf() {
        return currTMtCallLinkSate != null && currTMtCallLinkSate.isP2P();
    }

    public static boolean isMCCVConf() {
        return currTMtCallLinkSate != null && currTMtCallLinkSate.isMCC();
    }

    /** Point to point call that is connected. */
    public static boolean isCSP2P() {
        return isCSVConf() && isP2PVConf();
    }

    /** Whether the current conference shows video. */
    public static boolean isCurrVideoConf() {
        if (!isCSVConf()) {
            return false;
        }
        if (nativeConfType != null) {
            return EmNativeConfType.isVideo(nativeConfType);
        }
        return currTMtCallLinkSate != null && currTMtCallLinkSate.isVideo();
    }

    public static boolean confProtocolIsSIP() {
        return currTMtCallLinkSate != null && currTMtCallLinkSate.emConfProtocol == EmConfProtocol.emsip;
    }

    public static boolean confProtocolIsH323() {
        return currTMtCallLinkSate != null && currTMtCallLinkSate.emConfProtocol == EmConfProtocol.em323;
    }

    public static void cleanNativeConfType() {
        nativeConfType = null;
        nativeShareType = null;
    }

    /**
     * Whether a new call or conference may start now. Refuses (with a toast when isShowToast) when
     * the network is down (checked when isCheckNet), when the conference platform is not logged
     * in, when a phone call is going on, and when another call or conference is running.
     *
     * @param isMakeCall      a point to point call is started
     * @param isCreateMeeting a booked meeting is convened
     */
    public static boolean isAvailableVCconf(boolean isShowToast, boolean isMakeCall, boolean isCheckNet) {
        return isAvailableVCconf(isShowToast, isMakeCall, isCheckNet, false);
    }

    public static boolean isAvailableVCconf(boolean isShowToast, boolean isMakeCall, boolean isCheckNet, boolean isCreateMeeting) {
        return isAvailableVCconf(isShowToast, isMakeCall, isCheckNet, isCreateMeeting, false);
    }

    /**
     * @param isIgnoreCalling a call being set up does not count as running
     */
    public static boolean isAvailableVCconf(boolean isShowToast, boolean isMakeCall, boolean isCheckNet, boolean isCreateMeeting, boolean isIgnoreCalling) {
        Context context = TruetouchApplication.getContext();
        if (isCheckNet && !NetWorkUtils.isAvailable(context)) {
            toast(isShowToast, R.string.skywalker_net_disconnect);
            return false;
        }
        if (WebRtcSurfaceManager.isWebRtcConf() && WebRtcSurfaceManager.getInstance().getWebRtcState() != WebRtcSurfaceManager.SUCCEEDED) {
            toast(isShowToast, R.string.skywalker_conf_server_disconnected);
            return false;
        }
        if (WebRtcSurfaceManager.isWebRtcConf() && WebRtcSurfaceManager.getInstance().isCallOffHook()) {
            toast(isShowToast, R.string.skywalker_vconf_phone_busy);
            return false;
        }
        if (isCSVConf() || (!isIgnoreCalling && isCalling())) {
            toast(isShowToast, isCreateMeeting ? R.string.skywalker_vconf_meeting_in_conf
                    : (isMakeCall ? R.string.skywalker_vconf_call_in_conf : R.string.skywalker_vconf_in_conf));
            return false;
        }
        return true;
    }

    private static void toast(boolean show, int resId) {
        if (show) {
            PcToastUtil.Instance().showCustomShortToast(resId);
        }
    }

    // ---------------------------------------------------------------- call rate

    /** Call rate chosen in the settings: the custom rate, else the rate of the picture quality of the current network. */
    public static int confCallRete(Context context) {
        ConfigInformation config = new ConfigInformation();
        if (config.isCustomCallrate(false)) {
            return config.getCustomCallrate(RATE_SMOOTH);
        }
        if (context == null) {
            context = TruetouchApplication.getContext();
        }
        EmMtPicturequality quality = NetWorkUtils.isWiFi(context) ? config.getWifiPictureQuality2() : config.get3GPictureQuality2();
        if (quality == EmMtPicturequality.hdefinition) {
            return RATE_HIGH_DEFINITION;
        } else if (quality == EmMtPicturequality.definition) {
            return RATE_DEFINITION;
        }
        return RATE_SMOOTH;
    }

    /** A rate of 64 kbps or less carries audio only. */
    public static boolean isAudioCallRate(int rate) {
        return rate > 0 && rate <= RATE_AUDIO;
    }

    /** Rate of the current call: the lower of up and down rate, else the call rate, else the configured rate. */
    public static int getMinCallRate() {
        if (currTMtCallLinkSate == null) {
            return confCallRete(null);
        }
        int up = currTMtCallLinkSate.dwCallUpRate;
        int down = currTMtCallLinkSate.dwCallDownRate;
        if (up > 0 && down > 0) {
            return Math.min(up, down);
        }
        return currTMtCallLinkSate.dwCallRate > 0 ? currTMtCallLinkSate.dwCallRate : confCallRete(null);
    }

    /** Highest resolution sent at this rate (an EmVideoResolution ordinal). */
    public static int getSendResolutionByCallRate(int rate) {
        if (rate >= RATE_HIGH_DEFINITION) {
            return EmVideoResolution.emVHD1080p.ordinal();
        } else if (rate >= RATE_DEFINITION) {
            return EmVideoResolution.emVHD720p.ordinal();
        } else if (rate > RATE_AUDIO) {
            return EmVideoResolution.emV4CIF.ordinal();
        }
        return EmVideoResolution.emVCIF.ordinal();
    }

    /** Highest resolution received at this rate (an EmVideoResolution ordinal). */
    public static int getRecResolutionByCallRate(int rate) {
        if (rate >= RATE_DEFINITION) {
            return EmVideoResolution.emVHD1080p.ordinal();
        } else if (rate > RATE_AUDIO) {
            return EmVideoResolution.emVHD720p.ordinal();
        }
        return EmVideoResolution.emVCIF.ordinal();
    }

    /** Conference resolution for a rate: 1080p from 2 Mbps up, 720p from 1 Mbps, else 4CIF. */
    public static EmMtResolution getEmMtResolution(int rate) {
        if (rate >= RATE_HIGH_DEFINITION) {
            return EmMtResolution.emMtHD1080p1920x1080_Api;
        } else if (rate >= RATE_DEFINITION) {
            return EmMtResolution.emMtHD720p1280x720_Api;
        }
        return EmMtResolution.emMt4CIF_Api;
    }

    /** Tells the stack the highest send and receive resolutions for the call rate. */
    public static void setCallCapPlusCmd(int rate) {
        MonitorLibCtrl.setCallCapPlusCmd(getSendResolutionByCallRate(rate), getRecResolutionByCallRate(rate),
                currConfProtocol());
    }

    // ---------------------------------------------------------------- members and chair

    public static void setChairMan(TMtId tMtId) {
        chairMan = tMtId;
    }

    public static TMtId getChairMan() {
        return chairMan;
    }

    public static void setSpeaker(TMtId tMtId) {
        speaker = tMtId;
    }

    public static void setMyTMtId(TMtId tMtId) {
        myTMtId = tMtId;
    }

    /** Whether this terminal is the chair (the presenter in a WebRtc conference). */
    public static boolean isChairMan() {
        if (WebRtcSurfaceManager.isWebRtcConf() && WebRtcSurfaceManager.getInstance().isConfing()) {
            return WebRtcSurfaceManager.getInstance().selfIsPresenter();
        }
        return chairMan != null && myTMtId != null && chairMan.equals(myTMtId);
    }

    /** Whether this terminal is the speaker. */
    public static boolean isSpeaker() {
        if (WebRtcSurfaceManager.isWebRtcConf() && WebRtcSurfaceManager.getInstance().isConfing()) {
            return WebRtcSurfaceManager.getInstance().selfIsSpeaker();
        }
        return speaker != null && myTMtId != null && speaker.equals(myTMtId);
    }

    /** Whether every terminal may send a share. */
    public static boolean isEveryoneCanSendDualStream() {
        if (WebRtcSurfaceManager.isWebRtcConf() && WebRtcSurfaceManager.getInstance().isConfing()) {
            return WebRtcSurfaceManager.getInstance().hasSharePermission();
        }
        return isP2PVConf();
    }

    /** Whether this terminal is sending a share. */
    public static boolean isShareSending() {
        if (shareState == AbsVConfActivity.SHARE_STATE_SENDING) {
            return true;
        }
        return WebRtcSurfaceManager.isWebRtcConf() && WebRtcSurfaceManager.getInstance().screenSharing();
    }

    public static synchronized void setTMtInfoList(List<TMTEntityInfo> list) {
        tMtInfoList.clear();
        if (list != null) {
            tMtInfoList.addAll(list);
        }
    }

    public static synchronized List<TMTEntityInfo> getTMtInfoList() {
        return new ArrayList<>(tMtInfoList);
    }

    /** Terminal of the conference with this E164, or null. */
    public static synchronized TMTEntityInfo getMtInfoByE164(String e164) {
        if (TextUtils.isEmpty(e164)) {
            return null;
        }
        for (TMTEntityInfo info : tMtInfoList) {
            if (info != null && info.tMtAlias != null && e164.equals(info.tMtAlias.getAliasE164())) {
                return info;
            }
        }
        return null;
    }

    /** Asks to become presenter; the request counts as outstanding until answered or timed out. */
    public static void applyToBePresenter() {
        isApplying = true;
        cancelTimer();
        applyTimer = new Timer();
        applyTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                isApplying = false;
                cancelTimer();
            }
        }, APPLY_TIMEOUT);
        WebRtcSurfaceManager.getInstance().applyToBePresenter();
    }

    /** The presenter request was answered. */
    public static void cancelApplyTimer() {
        isApplying = false;
        cancelTimer();
    }

    private static void cancelTimer() {
        if (applyTimer != null) {
            applyTimer.cancel();
            applyTimer = null;
        }
    }

    // ---------------------------------------------------------------- conference lists

    public static synchronized void setHoldConfList(List<VConf> list) {
        holdConfList.clear();
        if (list != null) {
            holdConfList.addAll(list);
        }
    }

    public static synchronized List<VConf> getHoldConfList() {
        return new ArrayList<>(holdConfList);
    }

    public static synchronized void clearHoldConfList() {
        holdConfList.clear();
    }

    public static synchronized void clearTMTVconf() {
        tmtvConfInfos.clear();
    }

    /** Virtual meeting room with this conference id, or null. */
    public static synchronized TMTVConfInfo getTMTVConfInfoById(String confId) {
        if (TextUtils.isEmpty(confId)) {
            return null;
        }
        for (TMTVConfInfo info : tmtvConfInfos) {
            if (info != null && confId.equals(info.achConfId)) {
                return info;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- open call and conference screens

    /**
     * Opens the video conference screen. Connected: only brings the screen back. Otherwise calls
     * the number (isMakeCall) or joins the conference with this E164.
     */
    public static void openVConfVideoUI(Activity activity, boolean isMakeCall, String name, String e164) {
        openVConfUI(activity, isMakeCall, name, e164, false);
    }

    /** Same as openVConfVideoUI, audio only. */
    public static void openVConfAudioUI(Activity activity, boolean isMakeCall, String name, String e164) {
        openVConfUI(activity, isMakeCall, name, e164, true);
    }

    private static void openVConfUI(Activity activity, boolean isMakeCall, String name, String e164, boolean isAudio) {
        KLog.tp(TAG, 2, "openVConfUI==" + isMakeCall + "==" + name + "==" + e164 + "==" + isAudio);
        if (activity == null) {
            activity = AppGlobal.getCurrActivity();
        }
        if (!isCSVConf() && !isCalling()) {
            if (TextUtils.isEmpty(e164)) {
                PcToastUtil.Instance().showCustomShortToast(R.string.skywalker_conf_reason_3);
                return;
            }
            mIsQuitAction = false;
            mCallPeerE164Num = e164;
            mCallPeerName = name;
            if (isMakeCall) {
                nativeConfType = isAudio ? EmNativeConfType.CALLING_AUDIO : EmNativeConfType.CALLING_VIDEO;
                if (WebRtcSurfaceManager.isWebRtcConf()) {
                    WebRtcSurfaceManager.getInstance().makeCall(e164, name, name, isAudio);
                } else {
                    int rate = isAudio ? RATE_AUDIO : confCallRete(activity);
                    setCallCapPlusCmd(rate);
                    ConfLibCtrl.confMakeCallCmd(e164, rate, currConfProtocol());
                }
            } else {
                nativeConfType = isAudio ? EmNativeConfType.JOINING_AUDIO : EmNativeConfType.JOINING_VIDEO;
                if (WebRtcSurfaceManager.isWebRtcConf()) {
                    WebRtcSurfaceManager.getInstance().makeCallConf(e164, new ConfigInformation().getMic(true));
                } else {
                    int rate = isAudio ? RATE_AUDIO : confCallRete(activity);
                    setCallCapPlusCmd(rate);
                    ConfLibCtrl.confMakeCallCmd(e164, rate, currConfProtocol());
                }
            }
        }
        Bundle extras = new Bundle();
        extras.putString("VconfName", name);
        extras.putString("e164Num", e164);
        extras.putBoolean(AbsVConfActivity.KEY_IS_MAKE_CALL, isMakeCall);
        extras.putBoolean(AbsVConfActivity.KEY_IS_CONF_RATE_64K, isAudio);
        if (activity != null) {
            ActivityUtils.openActivity(activity, isAudio ? VConfAudioUI.class : VConfVideoUI.class, extras);
        }
    }

    private static int currConfProtocol() {
        return TruetouchApplication.getApplication().currLoginModle() != null
                && TruetouchApplication.getApplication().currLoginModle().isH323()
                ? EmConfProtocol.em323.ordinal() : EmConfProtocol.emsip.ordinal();
    }

    /** Convenes a conference with video and opens the video screen. */
    public static void createVConf2OpenVideoUI(Activity activity, VConfCreateParam param) {
        createVConf(activity, param, false);
    }

    /** Convenes an audio conference and opens the audio screen. */
    public static void createVConf2OpenAudioUI(Activity activity, VConfCreateParam param) {
        createVConf(activity, param, true);
    }

    /** Opens a virtual meeting room and the video screen. */
    public static void createVirtualVConf2OpenVideoUI(Activity activity, VConfCreateParam param) {
        if (param == null) {
            return;
        }
        param.isVirtualMeeting = true;
        nativeConfType = EmNativeConfType.CONVENEING_VIDEO;
        mIsQuitAction = false;
        mCallPeerE164Num = null;
        if (WebRtcSurfaceManager.isWebRtcConf()) {
            WebRtcSurfaceManager.getInstance().createVirtualConf(TruetouchApplication.getApplication().getMoid(), param.achConfId);
        } else {
            ConfLibCtrl.confCreateVirtualConfCmd(param);
        }
        openConfScreen(activity, param, false);
    }

    /** Convenes a booked meeting before its start time and opens the video screen. */
    public static void createMeetingOpenVideoUI(Activity activity, VConfCreateParam param) {
        if (param == null) {
            return;
        }
        param.isMeetingConvokeInAdvance = true;
        nativeConfType = EmNativeConfType.CONVENEING_VIDEO;
        mIsQuitAction = false;
        mCallPeerE164Num = param.meetingId;
        if (WebRtcSurfaceManager.isWebRtcConf()) {
            WebRtcSurfaceManager.getInstance().meetingConvokeInAdvance(
                    new com.dallalix.vconf.sdk.webrtc.bean.StartBookedConfPara(param.meetingId));
        } else {
            ConfLibCtrl.confCreateConfCmd(param);
        }
        openConfScreen(activity, param, false);
    }

    private static void createVConf(Activity activity, VConfCreateParam param, boolean isAudio) {
        if (param == null) {
            return;
        }
        param.isAudio = isAudio;
        nativeConfType = isAudio ? EmNativeConfType.CONVENEING_AUDIO : EmNativeConfType.CONVENEING_VIDEO;
        mIsQuitAction = false;
        mCallPeerE164Num = null;
        if (WebRtcSurfaceManager.isWebRtcConf()) {
            int duration = param.dwDuration > 0 ? param.dwDuration * 60 : 240;
            WebRtcSurfaceManager.getInstance().createNormalConf(TruetouchApplication.getApplication().getMoid(),
                    param.achName, duration, isAudio, param.dwBitrate >= RATE_DEFINITION,
                    param.emDcsConfMode != null && param.emDcsConfMode != EmDcsConfMode.emConfModeStop,
                    param.tMtList, !param.vconfIsVisible, param.achPassword);
        } else {
            if (param.dwBitrate <= 0) {
                param.dwBitrate = isAudio ? RATE_AUDIO : confCallRete(activity);
            }
            ConfLibCtrl.confCreateConfCmd(param);
        }
        openConfScreen(activity, param, isAudio);
    }

    private static void openConfScreen(Activity activity, VConfCreateParam param, boolean isAudio) {
        if (activity == null) {
            activity = AppGlobal.getCurrActivity();
        }
        if (activity == null) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putString("VconfName", param.achName);
        extras.putString("VConfCreateParam", new Gson().toJson(param));
        extras.putBoolean(AbsVConfActivity.KEY_IS_CONF_RATE_64K, isAudio);
        ActivityUtils.openActivity(activity, isAudio ? VConfAudioUI.class : VConfVideoUI.class, extras);
    }

    /**
     * Joins a conference of the list by video, audio or phone. When another conference is
     * running, the user is asked to leave it first (isEndConf) or the running one is shown.
     */
    public static void joinVConfWay(final VConf vconf, final EmVConfJoinType joinType, boolean isEndConf) {
        if (vconf == null || joinType == null) {
            return;
        }
        final FragmentActivity activity = AppGlobal.getCurrActivity();
        if (isCSVConf()) {
            if (isCSVConf(vconf.getAchConfE164()) || !isEndConf) {
                openCurrVConfUI(activity);
                return;
            }
            pupExitJoinNewDialog(activity, v -> {
            }, () -> joinVConf(activity, vconf, joinType));
            return;
        }
        if (!isAvailableVCconf(true, false, true)) {
            return;
        }
        joinVConf(activity, vconf, joinType);
    }

    private static void joinVConf(Activity activity, VConf vconf, EmVConfJoinType joinType) {
        switch (joinType) {
            case audio:
                openVConfAudioUI(activity, false, vconf.getAchConfName(), vconf.getAchConfE164());
                break;
            case phone:
                Bundle extras = new Bundle();
                extras.putString("VconfName", vconf.getAchConfName());
                extras.putString("e164Num", vconf.getAchConfE164());
                if (activity != null) {
                    ActivityUtils.openActivity(activity, VConfDialUI.class, extras);
                }
                break;
            case video:
            default:
                openVConfVideoUI(activity, false, vconf.getAchConfName(), vconf.getAchConfE164());
                break;
        }
    }

    /** Brings back the screen of the running conference. */
    private static void openCurrVConfUI(Activity activity) {
        if (activity == null) {
            return;
        }
        if (EmNativeConfType.isAudio(nativeConfType) || EmNativeConfType.isAudioAndDoal(nativeConfType)) {
            ActivityUtils.openActivity(activity, VConfAudioUI.class);
        } else {
            openVConfVideoUI(activity, false, mCallPeerName, mCallPeerE164Num);
        }
    }

    /** Asks how to join the conference: video, audio or phone. */
    public static void pupJoinVConfWayDialog(final VConf vconf, final boolean isEndConf) {
        FragmentActivity activity = AppGlobal.getCurrActivity();
        if (activity == null || vconf == null) {
            return;
        }
        IosListDialogFragment.showNow(activity.getSupportFragmentManager(), "JoinVConfWayDialog", vconf.getAchConfName(),
                new ItemContent[]{
                        new ItemContent(R.string.skywalker_video, v -> joinVConfWay(vconf, EmVConfJoinType.video, isEndConf)),
                        new ItemContent(R.string.skywalker_audio, v -> joinVConfWay(vconf, EmVConfJoinType.audio, isEndConf)),
                        new ItemContent(R.string.skywalker_vconf_join_by_phone, v -> joinVConfWay(vconf, EmVConfJoinType.phone, isEndConf)),
                        new ItemContent(R.string.skywalker_cancel, v -> {
                        })
                });
    }

    /** Asks whether to leave the running conference to join another one: OK leaves it and runs afterQuit once it has ended, cancel runs cancelListener. */
    public static void pupExitJoinNewDialog(Activity activity, View.OnClickListener cancelListener, Runnable afterQuit) {
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        IosListDialogFragment.showNow(((FragmentActivity) activity).getSupportFragmentManager(), "ExitJoinNewDialog",
                activity.getString(R.string.skywalker_vconf_exit_join_new),
                new ItemContent[]{
                        new ItemContent(R.string.skywalker_ok, v -> {
                            quitConfAction(true, false);
                            if (afterQuit != null && isCSVConf()) {
                                mAfterQuit = afterQuit;
                            } else if (afterQuit != null) {
                                afterQuit.run();
                            }
                        }),
                        new ItemContent(R.string.skywalker_cancel, v -> {
                            if (cancelListener != null) {
                                cancelListener.onClick(v);
                            }
                        })
                });
    }

    /**
     * Opens a call from a contact: video or audio when the platform allows, nothing when in a
     * conference. The transaction is the caller's, for dialogs it may show.
     */
    public static void onClickOpenVConfUI(FragmentTransaction transaction, String name, String e164,
                                          boolean isAudio, boolean isVideo, boolean isJoin, boolean isCheckNet) {
        if (!isAvailableVCconf(true, true, isCheckNet)) {
            return;
        }
        Activity activity = AppGlobal.getCurrActivity();
        if (isAudio) {
            openVConfAudioUI(activity, !isJoin, TextUtils.isEmpty(name) ? e164 : name, e164);
        } else if (isVideo) {
            openVConfVideoUI(activity, !isJoin, TextUtils.isEmpty(name) ? e164 : name, e164);
        }
    }

    /** Opens the invite screen of the running conference. */
    public static void dialAddConf(Activity activity) {
        if (activity == null || !isCSVConf()) {
            return;
        }
        inviteVConfWayDialog(activity);
    }

    /** Invites contacts into the running conference. */
    public static void inviteVConfWayDialog(Activity activity) {
        if (activity == null) {
            return;
        }
        ActivityUtils.openActivity(activity, com.dallalix.truetouch.contact.invite.controller.InviteContactToConfActivity.class);
    }

    /** Shows the dialog that joins the conference by a phone number. */
    public static void bottomPopupCallByPhoneDialog(String phoneNum, String confName, String confE164) {
        FragmentActivity activity = AppGlobal.getCurrActivity();
        if (activity == null) {
            return;
        }
        VconfByPhoneDialogFragment.newInstance(activity.getString(R.string.skywalker_vconf_join_by_phone), phoneNum,
                confName, phoneNum, confE164).show(activity.getSupportFragmentManager(), "VconfByPhoneDialog");
    }

    // ---------------------------------------------------------------- leave and end

    /** Whether the call may be left without asking (nothing connected, or a point to point call). */
    public static boolean checkExceptionQuit(AbsVConfActivity activity) {
        return !isCSVConf() || isP2PVConf();
    }

    /** Asks to leave; the chair may also end the conference for everyone. */
    public static void pupConfirmDialog(AbsVConfActivity activity, boolean isFinish) {
        if (activity == null) {
            return;
        }
        List<ItemContent> items = new ArrayList<>();
        if (isChairMan()) {
            items.add(new ItemContent(R.string.skywalker_vconf_end_conf, v -> endConf(activity)));
        }
        items.add(new ItemContent(R.string.skywalker_vconf_leave_conf, v -> hangupConf(activity)));
        items.add(new ItemContent(R.string.skywalker_cancel, v -> {
        }));
        IosListDialogFragment.showNow(activity.getSupportFragmentManager(), "ConfirmQuitDialog",
                activity.getString(R.string.skywalker_vconf_quit_confirm), items.toArray(new ItemContent[0]));
    }

    /** Hang-up button of a presenter in a WebRtc video conference: end for all, or leave. */
    public static void webRtcManagerExitConf(TTActivity activity) {
        if (activity == null) {
            return;
        }
        IosListDialogFragment.showNow(activity.getSupportFragmentManager(), "WebRtcExitConfDialog",
                activity.getString(R.string.skywalker_vconf_quit_confirm),
                new ItemContent[]{
                        new ItemContent(R.string.skywalker_vconf_end_conf, v -> endConf(activity)),
                        new ItemContent(R.string.skywalker_vconf_leave_conf, v -> hangupConf(activity)),
                        new ItemContent(R.string.skywalker_cancel, v -> {
                        })
                });
    }

    /** Hang-up button: leaves after confirmation; a call not yet connected is cancelled at once. */
    public static void exitConf(TTActivity activity) {
        if (activity == null) {
            return;
        }
        if (!isCSVConf()) {
            quitConfAction(false, false);
            return;
        }
        IosListDialogFragment.showNow(activity.getSupportFragmentManager(), "ExitConfDialog",
                activity.getString(R.string.skywalker_vconf_quit_confirm),
                new ItemContent[]{
                        new ItemContent(R.string.skywalker_vconf_leave_conf, v -> hangupConf(activity)),
                        new ItemContent(R.string.skywalker_cancel, v -> {
                        })
                });
    }

    private static void hangupConf(TTActivity activity) {
        if (DCSurfaceManager.getInstance().dCing()) {
            DCSurfaceManager.pupDCSaveWbsDialog(activity, EmDCQuitOrRelease.DC_QUIT,
                    EmHangupOrEndVConf.VCONF_HANGUP, () -> quitConfAction(true, false));
        } else {
            quitConfAction(true, false);
        }
    }

    private static void endConf(TTActivity activity) {
        mIsQuitAction = true;
        Runnable end = () -> {
            if (WebRtcSurfaceManager.isWebRtcConf()) {
                WebRtcSurfaceManager.getInstance().endConf();
            } else {
                ConfLibCtrl.confEndConfCmd();
            }
        };
        if (DCSurfaceManager.getInstance().dCing()) {
            DCSurfaceManager.pupDCSaveWbsDialog(activity, EmDCQuitOrRelease.DC_RELEASE,
                    EmHangupOrEndVConf.VCONF_END, end);
        } else {
            end.run();
        }
    }

    /**
     * Leaves the call or conference: hangs up a connected one (isConnected), else cancels the call
     * being set up. The local state is cleared when the stack reports the end (doQuitConfAction).
     */
    public static void quitConfAction(boolean isConnected, boolean isByPhone) {
        KLog.tp(TAG, 2, "quitConfAction==" + isConnected + "==" + isByPhone);
        mIsQuitAction = true;
        if (WebRtcSurfaceManager.isWebRtcConf()) {
            WebRtcSurfaceManager.getInstance().cancelConfProcess();
            if (!WebRtcSurfaceManager.getInstance().isConfing() && WebRtcSurfaceManager.getInstance().getConfState() == WebRtcSurfaceManager.CONF_NONE) {
                doQuitConfAction(isConnected, isByPhone);
            }
            return;
        }
        ConfLibCtrl.confHangupConfCmd(EmMtCallDisReason.emDisconnect_Normal);
        if (!isConnected) {
            doQuitConfAction(false, isByPhone);
        }
    }

    /**
     * The call or conference ended: clears the state here, closes the conference screens and
     * puts the sound back to normal.
     */
    public static void doQuitConfAction(boolean hasConnected, boolean isJoinConfByPhone) {
        KLog.tp(TAG, 2, "doQuitConfAction==" + hasConnected + "==" + isJoinConfByPhone);
        cancelApplyTimer();
        saveH323CallHistory(hasConnected);
        currTMtCallLinkSate = null;
        mConfInfo = null;
        mCallPeerName = null;
        nativeConfType = null;
        nativeShareType = null;
        mVidResInfo = null;
        mLabelAssign = null;
        dualStreamMan = null;
        isDualStream = false;
        noVConfUIButStartDualStream = false;
        noVConfUIButStopDualStream = false;
        isCallEncryptNtf = false;
        isSetMute = false;
        isSetQuiet = false;
        isSelectVideo = false;
        isPrimoVideoOff = false;
        isCallIncomVconf = false;
        mIsPopPwd = false;
        MtVConfInfo mtConfInfo = new MtVConfInfo();
        mtConfInfo.putVConfStartTime(0L);
        mtConfInfo.putVConfStartLocalTime(0L);
        shareState = AbsVConfActivity.SHARE_STATE_IDLE;
        chairMan = null;
        speaker = null;
        setTMtInfoList(null);
        unReadMessage.clear();
        setStreamVolumeModel(false, false);
        forceCloseVConfActivity(null);
        Runnable afterQuit = mAfterQuit;
        mAfterQuit = null;
        if (afterQuit != null) {
            afterQuit.run();
        }
    }

    /**
     * Keeps the ended call in the local H.323 call history (history tab of the H.323 main screen),
     * once a call link was reported for it.
     */
    private static void saveH323CallHistory(boolean hasConnected) {
        TMtCallLinkSate link = currTMtCallLinkSate;
        TruetouchApplication app = TruetouchApplication.getApplication();
        if (link == null || app == null || !EmModle.isH323(app.currLoginModle()) || TextUtils.isEmpty(mCallPeerE164Num)) {
            return;
        }
        String alias = link.tPeerAlias == null ? null : link.tPeerAlias.getAlias();
        HistoryMessageH323 record = new HistoryMessageH323();
        record.setAlias(TextUtils.isEmpty(alias) ? mCallPeerE164Num : alias);
        record.setCallPeerNum(mCallPeerE164Num);
        record.setCaller(link.isCaller());
        record.setAudio(EmNativeConfType.isAudioType(nativeConfType));
        record.setConnected(hasConnected);
        record.setDuration(hasConnected ? String.valueOf((SystemClock.elapsedRealtime() - mCallConnectedTime) / 1000) : null);
        record.setDisReason(link.emCallDisReason);
        record.setTime(System.currentTimeMillis());
        new HistoryMessageH323Dao().saveData(record);
    }

    /** Closes every conference, answer and dial screen. */
    public static void forceCloseVConfActivity(Activity activity) {
        Class<?>[] screens = {VConfVideoUI.class, VConfAudioUI.class,
                com.dallalix.truetouch.vconf.controller.VConfAVResponseUI.class,
                com.dallalix.truetouch.vconf.controller.VConfAVResponseUIH323.class,
                com.dallalix.truetouch.vconf.controller.VConfPasswordUI.class};
        for (Class<?> cls : screens) {
            Activity act = AppGlobal.getActivity(cls);
            if (act != null && !act.isFinishing()) {
                act.finish();
            }
        }
    }

    // ---------------------------------------------------------------- sound

    /**
     * Puts the audio into communication mode while in a call (inCall), sound to the earpiece or
     * the speaker (isReceiver); back to normal outside a call.
     */
    public static void setStreamVolumeModel(boolean inCall, boolean isReceiver) {
        Context context = TruetouchApplication.getContext();
        if (context == null) {
            return;
        }
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am == null) {
            return;
        }
        if (inCall) {
            am.setMode(AudioManager.MODE_IN_COMMUNICATION);
            am.setSpeakerphoneOn(!isReceiver);
            isAudioOutputEar = isReceiver;
        } else {
            am.setMode(AudioManager.MODE_NORMAL);
            am.setSpeakerphoneOn(false);
            isAudioOutputEar = false;
        }
    }

    /** Tells once that the earpiece can be switched from the audio screen. */
    public static void pupToggleReceiverDialog(TTActivity activity) {
        if (activity == null) {
            return;
        }
        IosListDialogFragment.showNow(activity.getSupportFragmentManager(), "ToggleReceiverDialog",
                activity.getString(R.string.skywalker_vconf_toggle_receiver_tip),
                new ItemContent[]{new ItemContent(R.string.skywalker_ok, v -> {
                })});
    }

    // ---------------------------------------------------------------- conference screen parts

    /** Bottom function bar of the open conference screen, or null. */
    public static VConfFunctionFragment getVConfFunctionFragment() {
        AbsVConfActivity activity = (AbsVConfActivity) AppGlobal.getActivity(VConfVideoUI.class);
        if (activity == null) {
            activity = (AbsVConfActivity) AppGlobal.getActivity(VConfAudioUI.class);
        }
        if (activity == null) {
            return null;
        }
        TFragment frame = activity.getVConfContentFrame();
        if (frame instanceof VConfVideoFrame) {
            return ((VConfVideoFrame) frame).getBottomFunctionFragment();
        } else if (frame instanceof VConfAudioContentFrame) {
            return ((VConfAudioContentFrame) frame).getBottomFunctionFragment();
        }
        return null;
    }

    /** Shows the local preview in the main picture again after a share stopped. */
    public static void setPreviewToPlayView() {
        VConfVideoUI activity = (VConfVideoUI) AppGlobal.getActivity(VConfVideoUI.class);
        if (activity != null && activity.getVConfContentFrame() instanceof VConfVideoFrame) {
            ((VConfVideoFrame) activity.getVConfContentFrame()).switchChannelForStopShare();
        }
    }

    /** Refreshes the unread chat mark of the conference screen. */
    public static void refreshUnreadMessage() {
        int num = 0;
        for (Integer n : unReadMessage.values()) {
            num += n == null ? 0 : n;
        }
        VConfFunctionFragment f = getVConfFunctionFragment();
        if (f != null) {
            f.setUnreadMessageNumText(num);
        }
        VConfVideoUI video = (VConfVideoUI) AppGlobal.getActivity(VConfVideoUI.class);
        if (video != null && video.getVConfContentFrame() instanceof VConfVideoPlayFrame4WebRtc) {
            ((VConfVideoPlayFrame4WebRtc) video.getVConfContentFrame()).setUnreadMessage(num > 0);
        }
        VConfAudioUI audio = (VConfAudioUI) AppGlobal.getActivity(VConfAudioUI.class);
        if (audio != null && audio.getVConfContentFrame() != null) {
            audio.getVConfContentFrame().setUnreadMessage(num > 0);
        }
        if (audio != null && audio.getCurrFragmentView() instanceof VConfAudioFrame) {
            ((VConfAudioFrame) audio.getCurrFragmentView()).setUnreadMessage(num > 0);
        }
    }

    /** Opens the chat room of the WebRtc conference. */
    public static void createMulitChat4WebRtcConf(String title) {
        if (!WebRtcSurfaceManager.isWebRtcConf() || WebRtcSurfaceManager.getInstance().getConfInfo() == null) {
            return;
        }
        String confE164 = WebRtcSurfaceManager.getInstance().getConfInfo().getConfE164();
        if (TextUtils.isEmpty(confE164)) {
            return;
        }
        mCallPeerE164Num = confE164;
        ImLibCtrl.imMulitChatCreateReq4Conf(TextUtils.isEmpty(title) ? confE164 : title, confE164);
    }

    // ---------------------------------------------------------------- history texts

    /** Duration between two times (ms) as h:mm:ss or mm:ss. */
    public static String getVConfDuration(long startTime, long endTime) {
        long seconds = Math.max(0, (endTime - startTime) / 1000);
        return formatDuration(seconds);
    }

    /** Text of a call of the history: "Video 05:12" (duration in seconds, as stored with the record). */
    public static String getVConfDuration(Context context, boolean isConnected, boolean isAudio, String duration) {
        if (context == null) {
            context = TruetouchApplication.getContext();
        }
        String type = context.getString(isAudio ? R.string.skywalker_audio : R.string.skywalker_video);
        if (!isConnected) {
            return type;
        }
        String time = duration == null ? "" : duration.trim();
        if (time.matches("\\d+")) {
            time = formatDuration(Long.parseLong(time));
        }
        return context.getString(R.string.skywalker_vconf_history_duration, type, time);
    }

    private static String formatDuration(long seconds) {
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", m, s);
    }

    /** Why a call did not connect, as seen by the caller or the called side. */
    public static String getVConReasonString(Context context, boolean isCaller, EmMtCallDisReason reason) {
        if (context == null) {
            context = TruetouchApplication.getContext();
        }
        if (reason == EmMtCallDisReason.emDisconnect_Busy) {
            return context.getString(isCaller ? R.string.skywalker_vconf_reason_peer_busy : R.string.skywalker_vconf_reason_missed);
        }
        if (reason == EmMtCallDisReason.emDisconnect_Rejected) {
            return context.getString(isCaller ? R.string.skywalker_vconf_reason_peer_rejected : R.string.skywalker_vconf_reason_rejected);
        }
        if (reason == EmMtCallDisReason.emDisconnect_Unreachable) {
            return context.getString(R.string.skywalker_vconf_reason_unreachable);
        }
        return context.getString(isCaller ? R.string.skywalker_vconf_reason_cancelled : R.string.skywalker_vconf_reason_missed);
    }

    /** Text of a call that ended without connecting: "Video call, peer busy". */
    public static String getVConReasonFromEndVConf(Context context, boolean isCaller, boolean isAudio, boolean withType,
                                                   EmMtCallDisReason reason) {
        if (context == null) {
            context = TruetouchApplication.getContext();
        }
        String text = getVConReasonString(context, isCaller, reason);
        if (!withType) {
            return text;
        }
        return context.getString(R.string.skywalker_vconf_history_duration,
                context.getString(isAudio ? R.string.skywalker_audio : R.string.skywalker_video), text);
    }
}
