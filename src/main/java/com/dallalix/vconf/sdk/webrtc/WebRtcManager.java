/*
 * One instance holds all conference state: the account and login flag, the ConfInfo, this
 * terminal's label (myLabel), the conferee list and the created displays. A public method opens a
 * session with createSession and sends one request with req. Its processor updates state and ends
 * the session with reportSuccess or reportFailed, often after passing the response through onNtf,
 * so responses and notifications share one set of state updates. Entering a conference
 * (joiningReq) clears the old state and records joiningSid, so that a ConfPasswordNeeded can hand
 * the caller a PasswordChecker; success waits until every required response has arrived. Conferee,
 * Display and the decoration types read this instance's state directly.
 */
package com.dallalix.vconf.sdk.webrtc;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.NonNull;

import com.dallalix.vconf.sdk.amulet.Caster;
import com.dallalix.vconf.sdk.amulet.INtfListener;
import com.dallalix.vconf.sdk.amulet.IResultListener;
import com.dallalix.vconf.sdk.amulet.IRspProcessor;
import com.dallalix.vconf.sdk.common.type.BaseTypeBool;
import com.dallalix.vconf.sdk.common.type.BaseTypeInt;
import com.dallalix.vconf.sdk.common.type.transfer.EmConfProtocol;
import com.dallalix.vconf.sdk.common.type.transfer.EmEncryptArithmetic;
import com.dallalix.vconf.sdk.common.type.transfer.EmMeetingSafeType;
import com.dallalix.vconf.sdk.common.type.transfer.EmMeetingType;
import com.dallalix.vconf.sdk.common.type.transfer.EmMtAddrType;
import com.dallalix.vconf.sdk.common.type.transfer.EmMtCallDisReason;
import com.dallalix.vconf.sdk.common.type.transfer.EmRecordMode;
import com.dallalix.vconf.sdk.common.type.transfer.TMTBookConference;
import com.dallalix.vconf.sdk.common.type.transfer.TMTConfInfoById;
import com.dallalix.vconf.sdk.common.type.transfer.TMTConfInfoParticipants;
import com.dallalix.vconf.sdk.common.type.transfer.TMTParticipantInfo;
import com.dallalix.vconf.sdk.common.type.transfer.TMTConferenceInfo;
import com.dallalix.vconf.sdk.common.type.transfer.TMTMeetingRoom;
import com.dallalix.vconf.sdk.common.type.transfer.TMTEntityInfo;
import com.dallalix.vconf.sdk.common.type.transfer.TMTEntityInfoList;
import com.dallalix.vconf.sdk.common.type.transfer.TMTInstanceCreateConference;
import com.dallalix.vconf.sdk.common.type.transfer.TMTInviteMember;
import com.dallalix.vconf.sdk.common.type.transfer.TMTMeetingListParam;
import com.dallalix.vconf.sdk.common.type.transfer.TMTMeetingsElement;
import com.dallalix.vconf.sdk.common.type.transfer.TMakeTerMuteNtf;
import com.dallalix.vconf.sdk.common.type.transfer.TMtAddr;
import com.dallalix.vconf.sdk.common.type.transfer.TMtCallLinkSate;
import com.dallalix.vconf.sdk.common.type.transfer.TMtConfInfo;
import com.dallalix.vconf.sdk.common.type.transfer.TMtCustomVmpParam;
import com.dallalix.vconf.sdk.common.type.transfer.TMtEntityStatus;
import com.dallalix.vconf.sdk.common.type.transfer.TMtId;
import com.dallalix.vconf.sdk.common.type.transfer.TMtIdList;
import com.dallalix.vconf.sdk.common.type.transfer.TMtJoinConfParam;
import com.dallalix.vconf.sdk.common.type.transfer.TRegResultNtf;
import com.dallalix.vconf.sdk.common.type.transfer.TRestErrorInfo;
import com.dallalix.vconf.sdk.common.type.transfer.TSelectedToWatch;
import com.dallalix.vconf.sdk.common.type.transfer.TShortMsg;
import com.dallalix.vconf.sdk.log.KLog;
import com.dallalix.vconf.sdk.webrtc.bean.AcceptInvitationPara;
import com.dallalix.vconf.sdk.webrtc.bean.Account;
import com.dallalix.vconf.sdk.webrtc.bean.AccountType;
import com.dallalix.vconf.sdk.webrtc.bean.AudioMixStrategy;
import com.dallalix.vconf.sdk.webrtc.bean.BookConf;
import com.dallalix.vconf.sdk.webrtc.bean.BookConfInfo;
import com.dallalix.vconf.sdk.webrtc.bean.BookConfInfoDetail;
import com.dallalix.vconf.sdk.webrtc.bean.BookConfPara;
import com.dallalix.vconf.sdk.webrtc.bean.BookRoomInfo;
import com.dallalix.vconf.sdk.webrtc.bean.CallPara;
import com.dallalix.vconf.sdk.webrtc.bean.ConfInfo;
import com.dallalix.vconf.sdk.webrtc.bean.ConfInvitationInfo;
import com.dallalix.vconf.sdk.webrtc.bean.ConfManSMS;
import com.dallalix.vconf.sdk.webrtc.bean.ConfMemberInfo;
import com.dallalix.vconf.sdk.webrtc.bean.ConfMuteState;
import com.dallalix.vconf.sdk.webrtc.bean.CreateConfPara;
import com.dallalix.vconf.sdk.webrtc.bean.CreateConfResult;
import com.dallalix.vconf.sdk.webrtc.bean.DesktopSharingStrategy;
import com.dallalix.vconf.sdk.webrtc.bean.EncryptionAlgorithm;
import com.dallalix.vconf.sdk.webrtc.bean.JoinConfPara;
import com.dallalix.vconf.sdk.webrtc.bean.ParticipantInfo;
import com.dallalix.vconf.sdk.webrtc.bean.PersonalConfPara;
import com.dallalix.vconf.sdk.webrtc.bean.RecordInfo;
import com.dallalix.vconf.sdk.webrtc.bean.StartBookedConfPara;
import com.dallalix.vconf.sdk.webrtc.bean.Statistics;
import com.dallalix.vconf.sdk.webrtc.bean.trans.TBookConfRsp;
import com.dallalix.vconf.sdk.webrtc.bean.trans.TConfSettingsModified;
import com.dallalix.vconf.sdk.webrtc.bean.trans.TCreateConfResult;
import com.dallalix.vconf.sdk.webrtc.bean.trans.TGetBookConfInfoOldRsp;
import com.dallalix.vconf.sdk.webrtc.bean.trans.TGetBookConfInfoRsp;
import com.dallalix.vconf.sdk.webrtc.bean.trans.TGetBookConfListRsp;
import com.dallalix.vconf.sdk.webrtc.bean.trans.TGetRecordListRsp;
import com.dallalix.vconf.sdk.webrtc.bean.trans.TGetShareConfLinkRsp;
import com.dallalix.vconf.sdk.webrtc.bean.trans.TMTModifyRecordState;
import com.dallalix.vconf.sdk.webrtc.bean.trans.TMTStartRecord;
import com.dallalix.vconf.sdk.webrtc.bean.trans.TMTStopRecord;
import com.dallalix.vconf.sdk.webrtc.bean.trans.TMtRtcSvrAddr;
import com.dallalix.vconf.sdk.webrtc.bean.trans.TRtcStreamInfoList;
import com.dallalix.vconf.sdk.webrtc.bean.trans.TSeatChanged;
import com.dallalix.vconf.sdk.webrtc.bean.trans.TStartRecordConfRsp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The RTC conference service: log in to the RTC server, create, join and run conferences. Each
 * request goes through the amulet runtime to the terminal library's native named in
 * MagicBook$$Impl; the replies come back as the result of the session that asked, the
 * notifications to the listeners added with addNtfListener. Media (capture, coding, rendering)
 * has no engine here: displays show no frames. Main thread only.
 */
public class WebRtcManager extends Caster<Msg> {

    /** Result code of a platform (REST) request that succeeded. */
    private static final int REST_SUCCESS = 1000;
    /** AssParam of RegResultNtf when the account is registered. */
    private static final int REG_SUCCESS = 0;

    /** Call rates in kbit/s: audio only, and with video. */
    private static final int AUDIO_BITRATE = 64;
    /**
     * Also the 2048 that toTransfer uses for a high-definition created conference.
     */
    private static final int VIDEO_BITRATE = 2048;

    /** Failure codes this module reports. */
    public static final int ERR_FAILED = -1;
    /**
     * Codes passed to reportFailed mix these local values with platform REST codes (dwErrorID) and
     * library reasons (BaseTypeInt) unchanged.
     */
    public static final int ERR_NOT_IN_CONF = -2;
    public static final int ERR_CONF_CANCELED = -3;
    public static final int ERR_NOT_FOUND = -4;
    /** Applying to become presenter while the conference has a presenter. */
    public static final int ERR_HAS_PRESENTER = 112;
    /** The conference refused the password given it (it asks for the password again). */
    public static final int ERR_WRONG_PASSWORD = 101;

    /**
     * Set by getInstance. Conferee reads it in isMyself, isScenesCompositedConferee and
     * refreshDecorations, so before the first getInstance those return false or do nothing.
     */
    private static WebRtcManager instance;

    private final Application context;

    /**
     * Kept from the last login or relogin. It is read when the Login request is built and when
     * MyLabelAssigned creates this terminal's conferee.
     */
    private Account account;
    /**
     * Set by the result of registerRtc and by every LoginStateChanged notification; resetConf
     * leaves it alone.
     */
    private boolean loggedIn;
    private ConfInfo confInfo;
    /**
     * This terminal's (mcuId, terId) in the current conference, from MyLabelAssigned. It is null
     * outside a conference, and findMyself returns null until it arrives.
     */
    private TMtId myLabel;
    /**
     * Holds participants plus, for each one sending shared content, a virtual conferee with the
     * same ids and virtualAssStream set. Lookups by TMtId skip the virtual ones, so each id pair
     * finds at most one participant.
     */
    private final List<Conferee> conferees = new ArrayList<>();
    /**
     * Every Display created and not yet released. ConfereeLeft, assStreamChanged and
     * refreshDecorations walk it to find the displays bound to a conferee.
     */
    private final Set<Display> displays = new LinkedHashSet<>();
    /**
     * Insertion-ordered, so findSpeakerApplicants lists applicants in the order they applied.
     */
    private final Set<Conferee> speakerApplicants = new LinkedHashSet<>();
    private final Set<Conferee> compositedScene = new LinkedHashSet<>();
    /**
     * Set and cleared only by the SelectedToWatch notification, and cleared by resetConf.
     */
    private Conferee selectedToWatch;
    private Conferee scenesComposited;
    /**
     * Replaced as a whole rather than changed in place, so a state already handed to a listener
     * does not change afterwards.
     */
    private ConfMuteState muteState = new ConfMuteState(false, false);
    /**
     * The last CallIncoming. It is cleared on accept, decline or cancel, and acceptInvitation
     * takes its call rate.
     */
    private TMtCallLinkSate incomingCall;
    /** Session of the request entering a conference, 0 when none is. */
    private int joiningSid;
    /** Session of a password check waiting for the conference's answer, 0 when none is. */
    private int checkingSid;

    /**
     * These mirror this terminal's conferee flags but survive resetConf and exist before any
     * conferee does. setMute, setSilence and the Self*StateChanged notifications keep both in
     * step.
     */
    private boolean muted;
    private boolean silenced;
    private boolean cameraEnabled = true;
    /**
     * The last bRecording seen in ConfInfoNtf. Comparing against it decides whether
     * onRecordStarted or onRecordClosed fires.
     */
    private boolean recording;
    /** Whether the conference this terminal last created or started is audio only (CreateConfPara.audio). */
    private boolean createdAudio;

    private WebRtcManager(Application context) {
        this.context = context;
    }

    /**
     * Later calls return the first instance and ignore their argument.
     */
    public static synchronized WebRtcManager getInstance(Application context) {
        if (instance == null) {
            instance = new WebRtcManager(context);
        }
        return instance;
    }

    /////////////////////////////////////////////////////////////////////////////////////////
    // Login

    public void login(Account account, IResultListener resultListener) {
        // Stored before the request, so registerRtc's nested step can put account.e164 into the
        // server configuration.
        this.account = account;
        int sid = createSession("login", resultListener, account);
        registerRtc(sid, true);
    }

    /**
     * Registers again with the same steps as login, whatever the current state.
     */
    public void relogin(Account account, IResultListener resultListener) {
        this.account = account;
        int sid = createSession("relogin", resultListener, account);
        registerRtc(sid, true);
    }

    /**
     * Reports success whatever the server answers, and loggedIn becomes false (see registerRtc).
     */
    public void logout(IResultListener resultListener) {
        int sid = createSession("logout", resultListener);
        registerRtc(sid, false);
    }

    /**
     * Reads the RTC server configuration, then writes it back with the account and the
     * registration switched on (login) or off (logout), and waits for the registration result.
     */
    private void registerRtc(int sid, boolean login) {
        // Auto-finish is off because the result comes from the nested Login/Logout response, not
        // from GetSvrAddr.
        setAutoFinish(sid, false);
        // GetSvrAddr's content arrives as onReqSent's outputPara; onRsp does nothing. The second
        // request is therefore sent from onReqSent on the same session.
        req(sid, Msg.GetSvrAddr, new IRspProcessor<Msg>() {
            @Override
            public void onReqSent(int s, String sn, Object outputPara) {
                // If the read gave no TMtRtcSvrAddr, a blank one is sent, carrying only bUsedRtc
                // and perhaps the number.
                TMtRtcSvrAddr addr = outputPara instanceof TMtRtcSvrAddr ? (TMtRtcSvrAddr) outputPara : new TMtRtcSvrAddr();
                addr.bUsedRtc = login;
                // With no account yet, such as a logout before any login, the number from the
                // server configuration is kept.
                if (account != null) {
                    addr.achNumber = account.e164;
                }
                req(s, login ? Msg.Login : Msg.Logout, (s2, sn2, rspId, rsp, consumed) -> {
                    TRegResultNtf result = (TRegResultNtf) rsp;
                    // A missing result or AssParam counts as ERR_FAILED. For example, an
                    // AssParam.basetype of 0 (REG_SUCCESS) logs in, while 5 fails the login with
                    // code 5.
                    int reason = result != null && result.AssParam != null ? result.AssParam.basetype : ERR_FAILED;
                    // Logout succeeds whatever the reason value is.
                    if (!login) {
                        loggedIn = false;
                        reportSuccess(s2, null);
                    } else if (reason == REG_SUCCESS) {
                        loggedIn = true;
                        reportSuccess(s2, null);
                    } else {
                        loggedIn = false;
                        reportFailed(s2, reason);
                    }
                }, addr);
            }

            @Override
            public void onRsp(int s, String sn, Msg rspId, Object rspContent, boolean[] isConsumed) {
            }
        });
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    /////////////////////////////////////////////////////////////////////////////////////////
    // Conferences: create, join, call, leave

    public void createConf(CreateConfPara para, IResultListener resultListener) {
        int sid = createSession("createConf", resultListener, para);
        // Recorded before sending, so a later joinConf with para.created set joins with video
        // closed at AUDIO_BITRATE.
        createdAudio = para.audio;
        req(sid, Msg.CreateConf, (s, sn, rspId, rsp, consumed) -> {
            TCreateConfResult result = (TCreateConfResult) rsp;
            // Only a MainParam.dwErrorID of 1000 is success. AssParam's value then becomes the
            // CreateConfResult the caller joins with.
            if (restSucceeded(result.MainParam)) {
                reportSuccess(s, new CreateConfResult(result.AssParam != null ? result.AssParam.basetype : null));
            } else {
                reportFailed(s, restError(result.MainParam));
            }
        }, toTransfer(para));
    }

    public void startBookedConf(StartBookedConfPara para, IResultListener resultListener) {
        createdAudio = false; // a booked meeting has no audio-only kind: video
        // no request of its own: the caller joins the meeting's conference, as after createConf
        reportSuccess(createSession("startBookedConf", resultListener, para), new CreateConfResult(para.confE164));
    }

    public void createPersonalConf(PersonalConfPara para, IResultListener resultListener) {
        int sid = createSession("createPersonalConf", resultListener, para);
        // Enters as video at VIDEO_BITRATE; the room number and password go out as request
        // parameters.
        joiningReq(sid, Msg.CreatePersonalConf, VIDEO_BITRATE, para.roomNumber, para.password);
    }

    public void joinConf(JoinConfPara para, IResultListener resultListener) {
        int sid = createSession("joinConf", resultListener, para);
        TMtJoinConfParam p = new TMtJoinConfParam();
        p.achConfId = para.confE164;
        p.bMute = !para.openMic;
        // Video is closed only for a conference this terminal created itself as audio only. For
        // example, created=true after createConf with audio=true gives bCloseVideo=true and 64
        // kbit/s; every other combination gives 2048.
        p.bCloseVideo = para.created && createdAudio;
        p.achPassword = para.password;
        p.dwBitRate = p.bCloseVideo ? AUDIO_BITRATE : VIDEO_BITRATE;
        // The same bitrate goes to joiningReq, which writes it into ConfInfo once the conference
        // is entered.
        joiningReq(sid, Msg.Join, p.dwBitRate, p);
    }

    public void makeCall(CallPara para, IResultListener resultListener) {
        int sid = createSession("makeCall", resultListener, para);
        int bitrate = para.audio ? AUDIO_BITRATE : VIDEO_BITRATE;
        // The bitrate is passed twice: once for joiningReq to store in ConfInfo, and once as the
        // call's own rate parameter.
        joiningReq(sid, Msg.Call, bitrate, para.peer.e164, bitrate, EmConfProtocol.emrtc);
    }

    public void acceptInvitation(AcceptInvitationPara para, IResultListener resultListener) {
        int sid = createSession("acceptInvitation", resultListener, para);
        // Audio gives 64. Otherwise the pending invitation's rate is used if it is positive, else
        // 2048; an invitation at 1024 accepted with video joins at 1024.
        int bitrate = para.audio ? AUDIO_BITRATE
                : incomingCall != null && incomingCall.dwCallRate > 0 ? incomingCall.dwCallRate : VIDEO_BITRATE;
        // Cleared before sending, so a later ConfCanceled no longer reports onCancel for this
        // invitation.
        incomingCall = null;
        joiningReq(sid, Msg.AcceptInvitation, bitrate);
    }

    public void declineInvitation(IResultListener resultListener) {
        // Cleared first for the same reason as in acceptInvitation: the invitation is no longer
        // pending.
        incomingCall = null;
        int sid = createSession("declineInvitation", resultListener);
        req(sid, Msg.DeclineInvitation, null);
    }

    /** Responses that tell a conference has been entered, for Join and for the others. */
    private static final Set<Msg> JOINED = EnumSet.of(Msg.MultipartyConfStarted);
    /**
     * For Join, the single MultipartyConfStarted response is enough. For calls, personal
     * conferences and accepted invitations, all five must have arrived, in any order.
     */
    private static final Set<Msg> ENTERED = EnumSet.of(Msg.Calling, Msg.MultipartyConfStarted, Msg.ConfInfoNtf,
            Msg.SeatChanged, Msg.MyLabelAssigned);

    /**
     * A request that enters a conference: progress is a PasswordChecker when the conference asks
     * for a password, the result the ConfInfo once the responses that tell the conference has been
     * entered have all come.
     */
    private void joiningReq(int sid, Msg msg, int bitrate, Object... paras) {
        // Auto-finish is off because several responses arrive on this session before the result is
        // known.
        setAutoFinish(sid, false);
        // Clears any earlier conference first, so the responses to this request fill fresh state.
        resetConf();
        // Lets onNtf's ConfPasswordNeeded case send a PasswordChecker to this session as progress.
        joiningSid = sid;
        Set<Msg> required = msg == Msg.Join ? JOINED : ENTERED;
        // Belongs to this one request and is captured by the processor; a repeated response id
        // adds nothing.
        Set<Msg> arrived = EnumSet.noneOf(Msg.class);
        req(sid, msg, (s, sn, rspId, rsp, consumed) -> {
            switch (rspId) {
                // Either response ends the attempt. State is cleared, a pending password check
                // fails, and the session fails with the library's reason when it sent a
                // BaseTypeInt, else with ERR_CONF_CANCELED. The return skips the arrived set.
                case ConfCanceled:
                case MultipartyConfEnded:
                    joiningSid = 0;
                    resetConf();
                    endPasswordCheck(false);
                    reportFailed(s, rsp instanceof BaseTypeInt ? ((BaseTypeInt) rsp).basetype : ERR_CONF_CANCELED);
                    return;
                // Handled here because onNtf does nothing for MultipartyConfStarted. The
                // conference number is taken from the call link state when it carries one.
                case MultipartyConfStarted:
                    if (confInfo == null) {
                        confInfo = new ConfInfo();
                    }
                    if (rsp != null && ((TMtCallLinkSate) rsp).achConfId != null) {
                        confInfo.e164 = ((TMtCallLinkSate) rsp).achConfId;
                    }
                    break;
                default:
                    // Other responses update state exactly as the matching notification would; for
                    // example, MyLabelAssigned sets myLabel and ConfInfoNtf fills confInfo.
                    onNtf(rspId, rsp);
                    break;
            }
            arrived.add(rspId);
            // For example, a Call that has received Calling, ConfInfoNtf, MyLabelAssigned and
            // SeatChanged still waits; MultipartyConfStarted completes the set, and success is
            // reported with confInfo.
            if (arrived.containsAll(required)) {
                joiningSid = 0;
                if (confInfo == null) {
                    confInfo = new ConfInfo();
                }
                // Both rates are the requested bitrate; nothing here reads the rate the conference
                // actually uses.
                confInfo.confBitrate = bitrate;
                confInfo.terminalBitrate = bitrate;
                // An accepted password leads here, so a pending check session succeeds together
                // with the join.
                endPasswordCheck(true);
                reportSuccess(s, confInfo);
            }
        }, paras);
    }

    public void cancelJoinConf() {
        // Has no result listener. State is cleared at once, without waiting for any response.
        int sid = createSession("cancelJoinConf", null);
        req(sid, Msg.CancelJoinConf, null, EmMtCallDisReason.emDisconnect_Normal);
        resetConf();
    }

    public void quitConf(IResultListener resultListener) {
        leaveConf(Msg.QuitConf, "quitConf", resultListener, EmMtCallDisReason.emDisconnect_Normal);
    }

    public void endConf(IResultListener resultListener) {
        leaveConf(Msg.EndConf, "endConf", resultListener);
    }

    private void leaveConf(Msg msg, String name, IResultListener resultListener, Object... paras) {
        int sid = createSession(name, resultListener);
        // Any response clears local state and reports success; the response content is not
        // inspected.
        req(sid, msg, (s, sn, rspId, rsp, consumed) -> {
            resetConf();
            reportSuccess(s, null);
        }, paras);
    }

    public void getConfInfo(String confE164, IResultListener resultListener) {
        int sid = createSession("getConfInfo", resultListener, confE164);
        // The response passes through onNtf first, so the confInfo reported is whatever that call
        // left: filled if the response was a ConfInfoNtf.
        req(sid, Msg.GetConfInfo, (s, sn, rspId, rsp, consumed) -> {
            onNtf(rspId, rsp);
            reportSuccess(s, confInfo);
        });
    }

    public ConfInfo getConfInfo() {
        return confInfo;
    }

    public void prolongConf(int minutes, IResultListener resultListener) {
        int sid = createSession("prolongConf", resultListener, minutes);
        // onNtf applies the response; a ConfProlonged, for example, updates confInfo.duration and
        // tells listeners.
        req(sid, Msg.ProlongConf, (s, sn, rspId, rsp, consumed) -> {
            onNtf(rspId, rsp);
            reportSuccess(s, null);
        }, minutes);
    }

    public void setConfVisibility(boolean visible, IResultListener resultListener) {
        // The boolean is both the session's extra parameter and the request parameter.
        simpleReq("setConfVisibility", Msg.SetConfVisibility, resultListener, visible);
    }

    public void setWatermark(boolean on, IResultListener resultListener) {
        int sid = createSession("setWatermark", resultListener, on);
        req(sid, Msg.SetWatermark, (s, sn, rspId, rsp, consumed) -> {
            onNtf(rspId, rsp);
            reportSuccess(s, null);
        }, on);
    }

    /////////////////////////////////////////////////////////////////////////////////////////
    // Booked conferences

    public void bookConf(BookConfInfo info, IResultListener resultListener) {
        int sid = createSession("bookConf", resultListener, info);
        // Book and modify share one processor, which builds the detail from the request's own
        // BookConfInfo.
        req(sid, Msg.BookConf, bookRsp(info), toTransfer(info));
    }

    public void modifyBookConf(BookConfInfo info, IResultListener resultListener) {
        int sid = createSession("modifyBookConf", resultListener, info);
        req(sid, Msg.ModifyBookConf, bookRsp(info), toTransfer(info));
    }

    private IRspProcessor<Msg> bookRsp(BookConfInfo info) {
        // Only the conference number comes from the platform's reply (AssParam). Every other field
        // is copied from the caller's BookConfInfo.
        return (s, sn, rspId, rsp, consumed) -> {
            TBookConfRsp result = (TBookConfRsp) rsp;
            if (restSucceeded(result.MainParam)) {
                BookConfInfoDetail detail = new BookConfInfoDetail();
                detail.meetingId = info.confId;
                detail.achE164 = result.AssParam != null ? result.AssParam.basetype : null;
                detail.name = info.name;
                // startTime is parsed as ISO 8601 with an offset; a null, empty or unparsable
                // value gives 0.
                detail.startTime = millis(info.startTime);
                // For example, a duration of 90 minutes puts endTime 90 * 60000 = 5,400,000 ms
                // after startTime.
                detail.endTime = detail.startTime + info.duration * 60000L;
                detail.duration = info.duration;
                detail.password = info.password;
                detail.brief = info.brief;
                // The same list object as info.participantInfoList, not a copy.
                detail.participants = info.participantInfoList;
                reportSuccess(s, detail);
            } else {
                reportFailed(s, restError(result.MainParam));
            }
        };
    }

    public void cancelBookConf(String confE164, IResultListener resultListener) {
        int sid = createSession("cancelBookConf", resultListener, confE164);
        req(sid, Msg.CancelBookConf, restRsp(), confE164);
    }

    public void getBookConfList(BookConfPara para, IResultListener resultListener) {
        int sid = createSession("getBookConfList", resultListener, para);
        // Gathers the items of every page the platform sends, until the Fin response.
        List<BookConf> list = new ArrayList<>();
        req(sid, Msg.GetBookConfList, (s, sn, rspId, rsp, consumed) -> {
            // The Fin response reports everything collected so far, possibly an empty list.
            if (rspId == Msg.GetBookConfListFinRsp) {
                reportSuccess(s, list);
                return;
            }
            TGetBookConfListRsp page = (TGetBookConfListRsp) rsp;
            // A failed page reports failure with that page's REST code.
            if (!restSucceeded(page.MainParam)) {
                reportFailed(s, restError(page.MainParam));
                return;
            }
            if (page.AssParam != null && page.AssParam.atMeetings != null) {
                for (TMTMeetingsElement e : page.AssParam.atMeetings) {
                    list.add(toBookConf(e));
                }
            }
        }, toTransfer(para));
    }

    public void getBookConfDetail(String confE164, IResultListener resultListener) {
        int sid = createSession("getBookConfDetail", resultListener, confE164);
        // On success the detail is not reported directly; reportWithLink first asks for the share
        // link on the same session.
        req(sid, Msg.GetBookConfInfo, (s, sn, rspId, rsp, consumed) -> {
            TGetBookConfInfoRsp result = (TGetBookConfInfoRsp) rsp;
            if (restSucceeded(result.MainParam)) {
                reportWithLink(s, toDetail(result.AssParam));
            } else {
                reportFailed(s, restError(result.MainParam));
            }
        }, confE164);
    }

    public void getBookConfDetail(int conferenceId, IResultListener resultListener) {
        int sid = createSession("getBookConfDetail", resultListener, conferenceId);
        // Uses the older query by numeric id, whose answer arrives as a detail response,
        // participant pages and a Fin response.
        req(sid, Msg.GetBookConfInfoOld, (s, sn, rspId, rsp, consumed) -> {
            // The Fin response reports the detail kept with the session, through reportWithLink,
            // or null when the session holds no extra parameter.
            if (rspId == Msg.GetBookConfConfereeFinRsp) {
                if (getExtParas(s).isEmpty()) {
                    reportSuccess(s, null);
                } else {
                    reportWithLink(s, (BookConfInfoDetail) getExtPara(s, 0));
                }
            } else if (rspId == Msg.GetBookConfInfoOldRsp) {
                // The converted detail is kept with the session so the participant pages and the
                // Fin response can reach it.
                addExtParas(s, toDetail((TGetBookConfInfoOldRsp) rsp));
            } else if (rspId == Msg.GetBookConfConfereeRsp && !getExtParas(s).isEmpty()) {
                BookConfInfoDetail detail = (BookConfInfoDetail) getExtPara(s, 0);
                TMTConfInfoParticipants page = (TMTConfInfoParticipants) rsp;
                if (page.tMTParticipantInfo != null) {
                    for (TMTParticipantInfo t : page.tMTParticipantInfo) {
                        ParticipantInfo p = new ParticipantInfo();
                        p.account = t.achParticipantNo;
                        p.name = t.achName;
                        detail.participants.add(p);
                    }
                }
            }
        }, conferenceId);
    }

    /** Reports the booked conference's detail once the platform has told its link. */
    private void reportWithLink(int sid, BookConfInfoDetail detail) {
        // A second request on the same session. Its response sets conflink, and only then is
        // success reported, so the caller gets one result carrying the link.
        req(sid, Msg.QueryConfLink, (s, sn, rspId, rsp, consumed) -> {
            detail.conflink = link((TGetShareConfLinkRsp) rsp);
            reportSuccess(s, detail);
        }, detail.achE164);
    }

    /** The link of the platform's answer to QueryConfLink, "" when it has none. */
    private static String link(TGetShareConfLinkRsp rsp) {
        return restSucceeded(rsp.MainParam) && rsp.AssParam != null && rsp.AssParam.basetype != null ? rsp.AssParam.basetype : "";
    }

    /////////////////////////////////////////////////////////////////////////////////////////
    // In the conference

    public void setMute(boolean mute, IResultListener resultListener) {
        int sid = createSession("setMute", resultListener, mute);
        req(sid, Msg.SetMute, (s, sn, rspId, rsp, consumed) -> {
            // The flag follows the library's confirmed value in the response, not the mute
            // argument.
            muted = ((BaseTypeBool) rsp).basetype;
            Conferee me = findMyself();
            if (me != null) {
                me.muted = muted;
            }
            reportSuccess(s, muted);
        }, mute);
    }

    public boolean isMuted() {
        return muted;
    }

    public void setSilence(boolean silence, IResultListener resultListener) {
        int sid = createSession("setSilence", resultListener, silence);
        req(sid, Msg.SetSilence, (s, sn, rspId, rsp, consumed) -> {
            silenced = ((BaseTypeBool) rsp).basetype;
            Conferee me = findMyself();
            if (me != null) {
                me.silenced = silenced;
            }
            reportSuccess(s, silenced);
        }, silence);
    }

    public void setMuteOther(String e164, boolean mute, IResultListener resultListener) {
        // Checked before any request: an unknown number fails locally with ERR_NOT_FOUND. Only
        // participants match, never shared-content conferees.
        Conferee c = findConfereeByE164(e164);
        if (c == null) {
            reportNotFound("setMuteOther", resultListener);
            return;
        }
        int sid = createSession("setMuteOther", resultListener, e164, mute);
        req(sid, Msg.SetMuteOther, (s, sn, rspId, rsp, consumed) -> {
            onNtf(rspId, rsp);
            reportSuccess(s, null);
        }, c.mtId(), mute);
    }

    public void setMuteMeeting(boolean mute, boolean allowUnmuteSelf, IResultListener resultListener) {
        int sid = createSession("setMuteMeeting", resultListener, mute, allowUnmuteSelf);
        req(sid, Msg.SetMuteMeeting, (s, sn, rspId, rsp, consumed) -> {
            // Built from the arguments; the response content is only passed to onNtf.
            muteState = new ConfMuteState(mute, allowUnmuteSelf);
            // The conference's info carries the same state (read through getConfMuteState).
            if (confInfo != null) {
                confInfo.muted = muteState.muted;
                confInfo.force = muteState.force;
            }
            onNtf(rspId, rsp);
            // Listeners hear the new state before the caller's result is reported.
            reportNtf(ConferencingEventListener.class, l -> l.onMuteStateChanged(muteState), "onMuteStateChanged");
            reportSuccess(s, muteState);
        }, mute, allowUnmuteSelf);
    }

    public ConfMuteState getMuteState() {
        return muteState;
    }

    public void changePresenter(String e164, IResultListener resultListener) {
        Conferee c = findConfereeByE164(e164);
        if (c == null) {
            reportNotFound("changePresenter", resultListener);
            return;
        }
        int sid = createSession("changePresenter", resultListener, e164);
        req(sid, Msg.ChangePresenter, (s, sn, rspId, rsp, consumed) -> {
            onNtf(rspId, rsp);
            reportSuccess(s, null);
        }, c.mtId());
    }

    public void applyToBePresenter(IResultListener resultListener) {
        // Fails locally with ERR_HAS_PRESENTER only when someone else presents. With no presenter,
        // or when this terminal already presents, the request goes out.
        Conferee presenter = findPresenter();
        if (presenter != null && !presenter.isMyself()) {
            int sid = createSession("applyToBePresenter", resultListener);
            reportFailed(sid, ERR_HAS_PRESENTER);
            return;
        }
        simpleReq("applyToBePresenter", Msg.ApplyToBePresenterImmediatelyJoinedConf, resultListener);
    }

    /**
     * Asks the presenter to hand over; the result arrives when this terminal becomes presenter.
     */
    public void askPresenterToApplyBePresenter(IResultListener resultListener) {
        int sid = createSession("askPresenterToApplyBePresenter", resultListener);
        req(sid, Msg.ApplyToBePresenter, (s, sn, rspId, rsp, consumed) -> {
            onNtf(rspId, rsp);
            reportSuccess(s, null);
        });
    }

    public void applyToSpeak(IResultListener resultListener) {
        int sid = createSession("applyToSpeak", resultListener);
        req(sid, Msg.ApplyToChangeSeat, (s, sn, rspId, rsp, consumed) -> {
            // A rejection gives ERR_FAILED; any other response counts as success.
            if (rspId == Msg.ApplyToChangeSeatRejected) {
                reportFailed(s, ERR_FAILED);
            } else {
                onNtf(rspId, rsp);
                reportSuccess(s, null);
            }
        }, EmMeetingType.emSpeakingMeeting_Api);
    }

    public void consentApplyToSpeak(String e164, IResultListener resultListener) {
        Conferee c = findConfereeByE164(e164);
        if (c == null) {
            reportNotFound("consentApplyToSpeak", resultListener);
            return;
        }
        // The applicant is removed locally before the request is sent, so findSpeakerApplicants
        // drops it whatever the request's outcome.
        speakerApplicants.remove(c);
        c.speakerApplicant = false;
        int sid = createSession("consentApplyToSpeak", resultListener, e164);
        req(sid, Msg.ConsentApplyToBeKeynoteSpeaker, (s, sn, rspId, rsp, consumed) -> {
            onNtf(rspId, rsp);
            reportSuccess(s, null);
        }, c.mtId());
    }

    public void declineApplyToSpeak(String e164, IResultListener resultListener) {
        Conferee c = findConfereeByE164(e164);
        // An unknown number changes no local state, but the request is still sent.
        if (c != null) {
            speakerApplicants.remove(c);
            c.speakerApplicant = false;
        }
        simpleReq("declineApplyToSpeak", Msg.DeclineApplyToBeKeynoteSpeaker, resultListener);
    }

    public Set<Conferee> findSpeakerApplicants() {
        // A live read-only view: it follows later additions and removals, and resetConf empties
        // it.
        return Collections.unmodifiableSet(speakerApplicants);
    }

    public void inviteToJoinConf(String e164, IResultListener resultListener) {
        // The invitee is addressed as an E164 alias.
        TMtAddr addr = new TMtAddr();
        addr.emAddrType = EmMtAddrType.emAddrE164;
        addr.achAlias = e164;
        int sid = createSession("inviteToJoinConf", resultListener, e164);
        req(sid, Msg.InviteToJoinConf, (s, sn, rspId, rsp, consumed) -> {
            if (rspId == Msg.InviteToJoinConfFailed) {
                // The response content travels with the failure.
                reportFailed(s, ERR_FAILED, rsp);
            } else {
                onNtf(rspId, rsp);
                reportSuccess(s, null);
            }
        }, addr);
    }

    public void kickOut(String e164, IResultListener resultListener) {
        Conferee c = findConfereeByE164(e164);
        if (c == null) {
            reportNotFound("kickOut", resultListener);
            return;
        }
        int sid = createSession("kickOut", resultListener, e164);
        req(sid, Msg.KickOut, (s, sn, rspId, rsp, consumed) -> {
            onNtf(rspId, rsp);
            reportSuccess(s, null);
        }, c.mtId());
    }

    /////////////////////////////////////////////////////////////////////////////////////////
    // Recording

    public void startRecordConf(boolean anonymous, IResultListener resultListener) {
        // Recording needs the current conference's number and title, so without a conference it
        // fails locally with ERR_NOT_FOUND.
        if (confInfo == null) {
            reportNotFound("startRecordConf", resultListener);
            return;
        }
        TMTStartRecord p = new TMTStartRecord();
        p.achConfID = confInfo.e164;
        p.achVideoName = confInfo.title;
        p.bAnonymous = anonymous;
        p.bMainStream = true;
        p.emRecordMode = EmRecordMode.emRecordMode;
        int sid = createSession("startRecordConf", resultListener, anonymous);
        req(sid, Msg.StartRecordConf, (s, sn, rspId, rsp, consumed) -> {
            TStartRecordConfRsp result = (TStartRecordConfRsp) rsp;
            if (restSucceeded(result.MainParam)) {
                // Success carries AssParam's value, or null when the platform sent none.
                reportSuccess(s, result.AssParam != null ? result.AssParam.basetype : null);
            } else {
                reportFailed(s, restError(result.MainParam));
            }
        }, p);
    }

    public void stopRecordConf(String recordId, IResultListener resultListener) {
        TMTStopRecord p = new TMTStopRecord();
        p.achRecordID = recordId;
        // Outside a conference the request carries a null conference id.
        p.achConfID = confInfo != null ? confInfo.e164 : null;
        p.emRecordMode = EmRecordMode.emRecordMode;
        int sid = createSession("stopRecordConf", resultListener, recordId);
        req(sid, Msg.StopRecordConf, restRsp(), p);
    }

    public void pauseRecordConf(String recordId, IResultListener resultListener) {
        modifyRecordState("pauseRecordConf", recordId, 1, resultListener);
    }

    public void resumeRecordConf(String recordId, IResultListener resultListener) {
        modifyRecordState("resumeRecordConf", recordId, 2, resultListener);
    }

    private void modifyRecordState(String name, String recordId, int cmd, IResultListener resultListener) {
        TMTModifyRecordState p = new TMTModifyRecordState();
        p.achRecordID = recordId;
        p.achConfID = confInfo != null ? confInfo.e164 : null;
        p.emRecordCmd = cmd;
        p.emRecordMode = EmRecordMode.emRecordMode;
        int sid = createSession(name, resultListener, recordId);
        req(sid, Msg.ModifyRecordState, (s, sn, rspId, rsp, consumed) -> {
            TRestErrorInfo result = (TRestErrorInfo) rsp;
            if (!restSucceeded(result)) {
                reportFailed(s, restError(result));
                return;
            }
            // The caller's result is reported before listeners hear of the change.
            reportSuccess(s, null);
            // cmd 1 is pause and any other value is reported as resumed; the two callers pass only
            // 1 and 2.
            if (cmd == 1) {
                reportNtf(ConferencingEventListener.class, ConferencingEventListener::onRecordPaused, "onRecordPaused");
            } else {
                reportNtf(ConferencingEventListener.class, ConferencingEventListener::onRecordResumed, "onRecordResumed");
            }
        }, p);
    }

    public void getRecordList(IResultListener resultListener) {
        int sid = createSession("getRecordList", resultListener);
        ArrayList<RecordInfo> list = new ArrayList<>();
        // Paged like getBookConfList: items build up until GetRecordListFinRsp reports them.
        req(sid, Msg.GetRecordList, (s, sn, rspId, rsp, consumed) -> {
            if (rspId == Msg.GetRecordListFinRsp) {
                reportSuccess(s, list);
                return;
            }
            TGetRecordListRsp page = (TGetRecordListRsp) rsp;
            if (!restSucceeded(page.MainParam)) {
                reportFailed(s, restError(page.MainParam));
                return;
            }
            if (page.AssParam != null && page.AssParam.atRecordList != null) {
                for (TGetRecordListRsp.Record r : page.AssParam.atRecordList) {
                    // The platform's state index maps onto RecordInfo.State by ordinal; -1, or a
                    // value past the last constant, gives Unknown.
                    RecordInfo.State state = r.emState >= 0 && r.emState < RecordInfo.State.values().length
                            ? RecordInfo.State.values()[r.emState] : RecordInfo.State.Unknown;
                    // The record mode's ordinal is passed on, or MODE_UNKNOWN when the platform
                    // sent none.
                    int mode = r.emRecordMode == null ? RecordInfo.MODE_UNKNOWN : r.emRecordMode.ordinal();
                    list.add(new RecordInfo(r.achRecordID, r.achVideoName, mode, state, r.dwDuration));
                }
            }
        }, confInfo != null ? confInfo.e164 : "");
    }

    /////////////////////////////////////////////////////////////////////////////////////////
    // Media: no engine, so these keep the state the conference code reads back.

    public void setVideoEnable(boolean enable) {
        KLog.p("setVideoEnable %s: no media engine", enable);
    }

    public void setCameraEnable(boolean enable) {
        // Stored even outside a conference. Only this terminal's conferee, when there is one, is
        // updated and redrawn.
        cameraEnabled = enable;
        Conferee me = findMyself();
        if (me != null) {
            me.cameraEnabled = enable;
            me.refreshDecorations();
        }
    }

    public boolean isCameraEnabled() {
        return cameraEnabled;
    }

    public void switchCamera() {
        KLog.p("switchCamera: no camera engine");
    }

    public void setPhoning(boolean phoning) {
        // Applies only to this terminal's existing conferee; called before MyLabelAssigned, it
        // changes nothing.
        Conferee me = findMyself();
        if (me != null) {
            me.phoning = phoning;
            me.refreshDecorations();
        }
    }

    public void startScreenShare(Intent permissionData, IResultListener resultListener) {
        toggleScreenShare("startScreenShare", true, resultListener);
    }

    public void stopScreenShare(IResultListener resultListener) {
        toggleScreenShare("stopScreenShare", false, resultListener);
    }

    public void startWindowShare(View window, IResultListener resultListener) {
        toggleScreenShare("startWindowShare", true, resultListener);
    }

    public void stopWindowShare(IResultListener resultListener) {
        toggleScreenShare("stopWindowShare", false, resultListener);
    }

    private void toggleScreenShare(String name, boolean on, IResultListener resultListener) {
        int sid = createSession(name, resultListener, on);
        // Any response marks this terminal's conferee as sending or not sending shared content. No
        // listener is told.
        req(sid, Msg.ToggleScreenShare, (s, sn, rspId, rsp, consumed) -> {
            Conferee me = findMyself();
            if (me != null) {
                me.sendingAssStream = on;
            }
            reportSuccess(s, null);
        }, on);
    }

    public String myAssConfereeId() {
        Conferee me = findMyself();
        // For example, this terminal at mcu 1 and ter 3 gives "1_3_ass", the id its shared-content
        // conferee's getId returns. Outside a conference it is null.
        return me == null ? null : me.getId() + Conferee.ASS_SUFFIX;
    }

    public boolean isMyAssConfereeId(String confereeId) {
        return confereeId != null && confereeId.equals(myAssConfereeId());
    }

    public void reportCameraMicPhone(boolean ok) {
        KLog.p("reportCameraMicPhone %s", ok);
    }

    public void startCapturePackage(String e164) {
        KLog.p("startCapturePackage %s: no media engine", e164);
    }

    public void stopCapturePackage(String e164) {
        KLog.p("stopCapturePackage %s: no media engine", e164);
    }

    public void setShowStatisticsMasking(boolean show) {
        // Sets only the displays that exist now; a display created later starts with
        // showStatistics false.
        for (Display d : displays) {
            d.showStatistics = show;
        }
    }

    /**
     * Reports the numbers of conferees and displays held.
     */
    public void dumpMem(IResultListener resultListener) {
        int sid = createSession("dumpMem", resultListener);
        // The conferee count includes virtual shared-content conferees.
        reportSuccess(sid, String.format("conferees=%s, displays=%s", conferees.size(), displays.size()));
    }

    /////////////////////////////////////////////////////////////////////////////////////////
    // Displays

    public Display createDisplay(Display.Type type) {
        // Kept in displays so that refreshDecorations, ConfereeLeft and assStreamChanged can reach
        // it.
        Display d = new Display(context, type);
        displays.add(d);
        return d;
    }

    public void releaseDisplay(Display display) {
        // Only a display this manager holds is unbound; null or an unknown display is ignored.
        if (display != null && displays.remove(display)) {
            display.setConferee(null);
        }
    }

    public void releaseAllDisplay() {
        // Iterates over a copy because releaseDisplay removes entries from the set.
        for (Display d : new ArrayList<>(displays)) {
            releaseDisplay(d);
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////
    // Conferees

    public Conferee findMyself() {
        if (myLabel == null) {
            return null;
        }
        for (Conferee c : conferees) {
            // The virtual shared-content conferee has the same ids, so it is skipped.
            if (!c.virtualAssStream && c.mcuId == myLabel.dwMcuId && c.terId == myLabel.dwTerId) {
                return c;
            }
        }
        return null;
    }

    /**
     * Conferees matching every filter. Each filter is a bit mask: bits 0-7 name kinds (1 myself,
     * 2 other participants, 4 shared-content streams, 16 other audience members), bits 16-17
     * name states (65536 joined, 131072 not joined), bit 18 (262144) conferees that are not an
     * MCU. A conferee matches a filter when it has one of the filter's bits in each group the
     * filter names.
     */
    public List<Conferee> getConferees(int... filters) {
        List<Conferee> result = new ArrayList<>();
        for (Conferee c : conferees) {
            int bits = c.filterBits();
            boolean match = true;
            for (int f : filters) {
                // For example, reportTotal passes filters 0x1B and 65536. A joined other
                // participant (2|65536|262144) matches 0x1B through bit 2 and 65536 through its
                // joined bit. A shared-content conferee (4) fails, because 0x1B lacks 4. With no
                // filters, every conferee matches.
                if (!matchesGroup(bits, f, 0xFF) || !matchesGroup(bits, f, 0x30000)
                        || !matchesGroup(bits, f, 0x40000)) {
                    match = false;
                    break;
                }
            }
            if (match) {
                result.add(c);
            }
        }
        return result;
    }

    private static boolean matchesGroup(int bits, int filter, int group) {
        // A group the filter leaves empty places no restriction, so a filter of 0 matches
        // everything.
        return (filter & group) == 0 || (bits & filter & group) != 0;
    }

    public Conferee findAssConferee() {
        for (Conferee c : conferees) {
            if (c.virtualAssStream) {
                return c;
            }
        }
        return null;
    }

    /**
     * The conferee sending the shared content, or null; with excludeMyself, null when it is this
     * terminal.
     */
    public Conferee findAssStreamSender(boolean excludeMyself) {
        for (Conferee c : conferees) {
            // Returns the first match in list order.
            if (!c.virtualAssStream && c.sendingAssStream && !(excludeMyself && c.isMyself())) {
                return c;
            }
        }
        return null;
    }

    public Conferee findSelectedToWatchConferee() {
        return selectedToWatch;
    }

    public Conferee findScenesCompositedConferee() {
        return scenesComposited;
    }

    public List<Conferee> findConfereesInCompositedScene() {
        // A copy, so callers can change it freely; the order is the order the composition listed.
        return new ArrayList<>(compositedScene);
    }

    private Conferee findPresenter() {
        for (Conferee c : conferees) {
            if (c.presenter) {
                return c;
            }
        }
        return null;
    }

    private Conferee findConfereeByE164(String e164) {
        return findConfereeByE164(e164, Conferee.ConfereeType.Normal);
    }

    /**
     * The conferee with this number, of this type (the participant or its shared content).
     */
    public Conferee findConfereeByE164(String e164, Conferee.ConfereeType type) {
        for (Conferee c : conferees) {
            // A null number finds nothing.
            if (c.getType() == type && e164 != null && e164.equals(c.e164)) {
                return c;
            }
        }
        return null;
    }

    private Conferee findConferee(TMtId id) {
        if (id == null) {
            return null;
        }
        for (Conferee c : conferees) {
            if (!c.virtualAssStream && c.mcuId == id.dwMcuId && c.terId == id.dwTerId) {
                return c;
            }
        }
        return null;
    }

    private Conferee addConferee(TMTEntityInfo info) {
        // Updates an existing conferee in place when its ids are known, so repeated lists never
        // duplicate it; it is marked joined either way.
        Conferee c = findConferee(new TMtId(info.dwMcuId, info.dwTerId));
        if (c == null) {
            c = new Conferee(info.dwMcuId, info.dwTerId);
            conferees.add(c);
        }
        c.e164 = info.achE164;
        c.alias = info.achAlias;
        c.moid = info.achMoid;
        c.audience = info.bAudience;
        c.mcu = info.bMcu;
        c.audioOnly = info.bAudioOnly;
        c.dialIn = info.bDialIn;
        c.joined = true;
        return c;
    }

    /** Ends a pending password check: the conference was entered with it, or the joining ended. */
    private void endPasswordCheck(boolean entered) {
        // With no pending check, nothing happens.
        if (checkingSid == 0) {
            return;
        }
        if (entered) {
            reportSuccess(checkingSid, null);
        } else {
            reportFailed(checkingSid, ERR_CONF_CANCELED);
        }
        checkingSid = 0;
    }

    private void resetConf() {
        // Leaves loggedIn, account, incomingCall, the displays and the muted, silenced and
        // cameraEnabled flags as they are.
        confInfo = null;
        myLabel = null;
        conferees.clear();
        speakerApplicants.clear();
        compositedScene.clear();
        selectedToWatch = null;
        scenesComposited = null;
        muteState = new ConfMuteState(false, false);
        recording = false;
    }

    /////////////////////////////////////////////////////////////////////////////////////////
    // Notifications

    @Override
    protected void onNtf(Msg ntf, Object content) {
        // Reached by notifications and also by request processors that pass their responses here,
        // so every case runs the same way on either path.
        switch (ntf) {
            case LoginStateChanged: {
                TRegResultNtf result = (TRegResultNtf) content;
                int reason = result.AssParam != null ? result.AssParam.basetype : ERR_FAILED;
                // onLoginStateChanged fires every time; onDisconnected or onConnected fires only
                // on a change. For example, while logged in, reason 5 gives onLoginStateChanged(5)
                // followed by onDisconnected(5).
                boolean nowLoggedIn = reason == REG_SUCCESS;
                boolean wasLoggedIn = loggedIn;
                loggedIn = nowLoggedIn;
                reportNtf(LoginStateChangedListener.class, l -> l.onLoginStateChanged(reason), "onLoginStateChanged");
                if (wasLoggedIn && !nowLoggedIn) {
                    reportNtf(LoginStateChangedListener.class, l -> l.onDisconnected(reason), "onDisconnected");
                } else if (!wasLoggedIn && nowLoggedIn) {
                    reportNtf(LoginStateChangedListener.class, LoginStateChangedListener::onConnected, "onConnected");
                }
                break;
            }
            case CallIncoming: {
                // Kept so that acceptInvitation can take the call rate and ConfCanceled can tell
                // whether an invitation is pending.
                incomingCall = (TMtCallLinkSate) content;
                ConfInvitationInfo info = new ConfInvitationInfo(incomingCall.achConfId, incomingCall.achPeerE164,
                        incomingCall.achPeerAlias, incomingCall.dwCallRate);
                reportNtf(ConvokingConfListener.class, l -> l.onInvite(info), "onInvite");
                break;
            }
            case ConfCanceled: {
                int reason = ((BaseTypeInt) content).basetype;
                // onCancel is reported only while an invitation is pending. The same id ending a
                // join is handled in joiningReq.
                if (incomingCall != null) {
                    incomingCall = null;
                    reportNtf(ConvokingConfListener.class, l -> l.onCancel(reason), "onCancel");
                }
                break;
            }
            case MultipartyConfEnded: {
                // Ignored outside a conference. Inside one, state is cleared before listeners are
                // told.
                if (confInfo == null) {
                    break;
                }
                int reason = ((BaseTypeInt) content).basetype;
                resetConf();
                reportNtf(ConferencingEventListener.class, l -> l.onFinished(reason), "onFinished");
                break;
            }
            case MyLabelAssigned:
                myLabel = (TMtId) content;
                // This terminal's conferee is built from the account unless a conferee list
                // already supplied one with these ids.
                if (findMyself() == null) {
                    Conferee me = new Conferee(myLabel.dwMcuId, myLabel.dwTerId);
                    me.joined = true;
                    if (account != null) {
                        me.e164 = account.e164;
                        me.alias = account.alias;
                        me.email = account.email;
                    }
                    conferees.add(me);
                }
                break;
            case ConfInfoNtf: {
                TMtConfInfo info = (TMtConfInfo) content;
                // The previous values are captured before fillConfInfo overwrites them; they drive
                // the change events below.
                String preE164 = confInfo != null ? confInfo.e164 : null;
                String preName = confInfo != null ? confInfo.title : null;
                boolean wasRecording = recording;
                recording = info.bRecording;
                if (confInfo == null) {
                    confInfo = new ConfInfo();
                }
                fillConfInfo(confInfo, info);
                // The link is requested when none is known or the number changed. The request has
                // no session and writes into the ConfInfo object captured here, not into whatever
                // confInfo is when the reply comes.
                if (confInfo.link == null || !java.util.Objects.equals(confInfo.e164, preE164)) {
                    ConfInfo c = confInfo;
                    req(Msg.QueryConfLink, (s, sn, rspId, rsp, consumed) -> c.link = link((TGetShareConfLinkRsp) rsp), c.e164);
                }
                // No change event fires on the first info, because there was no previous value to
                // compare.
                if (preE164 != null && !preE164.equals(confInfo.e164)) {
                    String cur = confInfo.e164;
                    reportNtf(ConferencingEventListener.class, l -> l.onConfE164Changed(preE164, cur), "onConfE164Changed");
                }
                if (preName != null && !preName.equals(confInfo.title)) {
                    String cur = confInfo.title;
                    reportNtf(ConferencingEventListener.class, l -> l.onConfNameChanged(preName, cur), "onConfNameChanged");
                }
                if (wasRecording != recording) {
                    if (recording) {
                        reportNtf(ConferencingEventListener.class, ConferencingEventListener::onRecordStarted, "onRecordStarted");
                    } else {
                        reportNtf(ConferencingEventListener.class, ConferencingEventListener::onRecordClosed, "onRecordClosed");
                    }
                }
                // The chairman becomes presenter only when it is a known conferee not already
                // marked, so onPresenterChanged fires once per change.
                Conferee presenter = findConferee(info.tChairman);
                if (presenter != null && !presenter.presenter) {
                    setPresenter(presenter);
                }
                break;
            }
            case CurrentConfereeList:
            case GetOnlineConfereesRsp:
            case GetActiveConfereesRsp: {
                TMTEntityInfoList list = (TMTEntityInfoList) content;
                // All three list kinds merge into conferees. Only ids not seen before count as
                // joined, and conferees missing from the list are kept.
                Set<Conferee> joined = new LinkedHashSet<>();
                if (list.atMtEntitiy != null) {
                    for (TMTEntityInfo info : list.atMtEntitiy) {
                        boolean isNew = findConferee(new TMtId(info.dwMcuId, info.dwTerId)) == null;
                        Conferee c = addConferee(info);
                        if (isNew) {
                            joined.add(c);
                        }
                    }
                }
                if (!joined.isEmpty()) {
                    reportNtf(ConferencingEventListener.class, l -> l.onConfereesJoined(joined), "onConfereesJoined");
                    reportTotal();
                }
                break;
            }
            case ConfereeJoined: {
                // Fires even when the conferee was already known; its fields are refreshed either
                // way.
                Conferee c = addConferee((TMTEntityInfo) content);
                reportNtf(ConferencingEventListener.class, l -> l.onConfereeJoined(c), "onConfereeJoined");
                reportTotal();
                break;
            }
            case ConfereeLeft: {
                Conferee c = findConferee((TMtId) content);
                if (c != null) {
                    // The conferee leaves every collection and its displays are unbound before
                    // listeners are told.
                    conferees.remove(c);
                    speakerApplicants.remove(c);
                    compositedScene.remove(c);
                    for (Display d : displays) {
                        if (d.getConferee() == c) {
                            d.setConferee(null);
                        }
                    }
                    reportNtf(ConferencingEventListener.class, l -> l.onConfereeLeft(c), "onConfereeLeft");
                    reportTotal();
                }
                break;
            }
            case SelfMuteStateChanged: {
                TMakeTerMuteNtf mute = (TMakeTerMuteNtf) content;
                // A notification with no id refers to this terminal.
                Conferee c = mute.tMtId != null ? findConferee(mute.tMtId) : findMyself();
                if (c != null) {
                    c.muted = mute.bMute;
                    if (c.isMyself()) {
                        muted = mute.bMute;
                    }
                    reportNtf(ConferencingEventListener.class, l -> l.onConfereeMuteStateChanged(c), "onConfereeMuteStateChanged");
                }
                break;
            }
            case SelfSilenceStateChanged: {
                silenced = ((BaseTypeBool) content).basetype;
                Conferee me = findMyself();
                if (me != null) {
                    me.silenced = silenced;
                    reportNtf(ConferencingEventListener.class, l -> l.onConfereeSilenceStateChanged(me), "onConfereeSilenceStateChanged");
                }
                break;
            }
            case OtherConfereeStateChanged: {
                TMtEntityStatus status = (TMtEntityStatus) content;
                Conferee c = findConferee(new TMtId(status.dwMcuId, status.dwTerId));
                if (c != null) {
                    // Only a mute change is reported; the silence and shared-content flags change
                    // without an event.
                    boolean muteChanged = c.muted != status.bMute;
                    c.muted = status.bMute;
                    c.silenced = status.bQuiet;
                    c.sendingAssStream = status.bSendAssVideo;
                    if (muteChanged) {
                        reportNtf(ConferencingEventListener.class, l -> l.onConfereeMuteStateChanged(c), "onConfereeMuteStateChanged");
                    }
                }
                break;
            }
            case PresenterChanged: {
                Conferee c = findConferee((TMtId) content);
                // An unknown id gives null, which clears the presenter.
                setPresenter(c);
                break;
            }
            case KeynoteSpeakerChanged: {
                // Every keynote flag is cleared, keeping the last one found as previous. Listeners
                // get (previous, current) even when both are the same conferee or both are null.
                Conferee pre = null;
                for (Conferee c : conferees) {
                    if (c.keynoteSpeaker) {
                        pre = c;
                        c.keynoteSpeaker = false;
                    }
                }
                Conferee cur = findConferee((TMtId) content);
                if (cur != null) {
                    cur.keynoteSpeaker = true;
                }
                Conferee preSpeaker = pre;
                reportNtf(ConferencingEventListener.class, l -> l.onKeynoteSpeakerChanged(preSpeaker, cur), "onKeynoteSpeakerChanged");
                break;
            }
            case VIPsChanged: {
                // Rebuilt from scratch each time. Unknown ids are left out of cur, and the event
                // fires even when nothing changed.
                List<Conferee> pre = new ArrayList<>();
                for (Conferee c : conferees) {
                    if (c.vip) {
                        pre.add(c);
                        c.vip = false;
                    }
                }
                List<Conferee> cur = new ArrayList<>();
                TMtIdList ids = (TMtIdList) content;
                if (ids.atList != null) {
                    for (TMtId id : ids.atList) {
                        Conferee c = findConferee(id);
                        if (c != null) {
                            c.vip = true;
                            cur.add(c);
                        }
                    }
                }
                reportNtf(ConferencingEventListener.class, l -> l.onVipChanged(pre, cur), "onVipChanged");
                break;
            }
            case SeatChanged: {
                TSeatChanged seat = (TSeatChanged) content;
                Conferee me = findMyself();
                if (me != null && seat.MainParam != null) {
                    // Audience when the value equals emAudienceMeeting_Api's ordinal; any other
                    // value counts as a speaking seat, and listeners get the negation.
                    me.audience = seat.MainParam.basetype == EmMeetingType.emAudienceMeeting_Api.ordinal();
                    boolean nowVipOrPresenter = !me.audience;
                    reportNtf(ConferencingEventListener.class, l -> l.onMySeatChanged(nowVipOrPresenter), "onMySeatChanged");
                }
                break;
            }
            case ApplyToBeKeynoteSpeakerNtf:
            // Both kinds of application are recorded and reported the same way.
            case ApplyToChimeInNtf: {
                Conferee c = findConferee((TMtId) content);
                if (c != null) {
                    c.speakerApplicant = true;
                    speakerApplicants.add(c);
                    reportNtf(ConferencingEventListener.class, l -> l.onApplyToSpeak(c), "onApplyToSpeak");
                }
                break;
            }
            case ApplyToBePresenterNtf: {
                Conferee c = findConferee((TMtId) content);
                if (c != null) {
                    reportNtf(ConferencingEventListener.class, l -> l.onApplyToPresenter(c), "onApplyToPresenter");
                }
                break;
            }
            case ConfAboutToEnd: {
                int left = ((BaseTypeInt) content).basetype;
                reportNtf(ConferencingEventListener.class, l -> l.onAboutToEnd(left), "onAboutToEnd");
                break;
            }
            case ConfProlonged: {
                int length = ((BaseTypeInt) content).basetype;
                if (confInfo != null) {
                    // Listeners get the old length, the new length and the start time.
                    int pre = confInfo.duration;
                    confInfo.duration = length;
                    long start = confInfo.startTimeStamp;
                    reportNtf(ConferencingEventListener.class, l -> l.onProlonged(start, pre, length), "onProlonged");
                }
                break;
            }
            case ConfManSMSArrived: {
                TShortMsg msg = (TShortMsg) content;
                ConfManSMS sms = new ConfManSMS(msg.achText, msg.dwRollTimes, msg.dwRollSpeed);
                reportNtf(ConferencingEventListener.class, l -> l.onNotice(sms), "onNotice");
                break;
            }
            case SelectedToWatch: {
                TSelectedToWatch sel = (TSelectedToWatch) content;
                Conferee pre = selectedToWatch;
                // bEnable false, or an unknown id, clears the selection. onCancelSelectToWatch
                // fires only if something was selected before.
                selectedToWatch = sel.bEnable ? findConferee(sel.tMtId) : null;
                if (selectedToWatch != null) {
                    Conferee cur = selectedToWatch;
                    reportNtf(ConferencingEventListener.class, l -> l.onSelectToWatch(cur), "onSelectToWatch");
                } else if (pre != null) {
                    reportNtf(ConferencingEventListener.class, l -> l.onCancelSelectToWatch(pre), "onCancelSelectToWatch");
                }
                break;
            }
            case ScenesComposited: {
                TMtCustomVmpParam vmp = (TMtCustomVmpParam) content;
                // Replaced as a whole. Unknown ids are dropped, and an empty result is reported as
                // a cancel carrying the previous list.
                List<Conferee> pre = new ArrayList<>(compositedScene);
                compositedScene.clear();
                if (vmp.atVmpItem != null) {
                    for (TMtId id : vmp.atVmpItem) {
                        Conferee c = findConferee(id);
                        if (c != null) {
                            compositedScene.add(c);
                        }
                    }
                }
                List<Conferee> cur = new ArrayList<>(compositedScene);
                if (cur.isEmpty()) {
                    reportNtf(ConferencingEventListener.class, l -> l.onCancelScenesComposite(pre), "onCancelScenesComposite");
                } else {
                    reportNtf(ConferencingEventListener.class, l -> l.onScenesComposite(cur), "onScenesComposite");
                }
                break;
            }
            case ConfPasswordNeeded:
                if (checkingSid != 0) { // asked again: the password just given was refused
                    reportFailed(checkingSid, ERR_WRONG_PASSWORD);
                    checkingSid = 0;
                } else if (joiningSid != 0) {
                    reportProgress(joiningSid, new PasswordChecker(joiningSid));
                }
                break;
            case CurrentStreamList:
            case StreamJoined:
            case StreamLeft: {
                TRtcStreamInfoList list = (TRtcStreamInfoList) content;
                if (list.atStramInfoList != null) {
                    for (TRtcStreamInfoList.TRtcStreamInfo stream : list.atStramInfoList) {
                        // Only shared-content streams change the conferee list. StreamLeft means
                        // the sender stopped; the other two mean it is sending.
                        if (stream.bAss) {
                            assStreamChanged(stream.tMtId, ntf != Msg.StreamLeft);
                        }
                    }
                }
                break;
            }
            case AudioStreamOwnerChanged: {
                TRtcStreamInfoList list = (TRtcStreamInfoList) content;
                Conferee pre = null;
                for (Conferee c : conferees) {
                    if (c.voiceActivated) {
                        pre = c;
                        c.voiceActivated = false;
                    }
                }
                // The first listed stream's owner counts as the loudest; an empty or missing list
                // leaves nobody voice-activated.
                Conferee cur = list.atStramInfoList == null || list.atStramInfoList.isEmpty() ? null
                        : findConferee(list.atStramInfoList.get(0).tMtId);
                if (cur != null) {
                    cur.voiceActivated = true;
                }
                // Fires only on a change, so the same speaker reported twice gives a single event.
                if (pre != cur) {
                    Conferee previous = pre;
                    reportNtf(ConferencingEventListener.class, l -> l.onLoudestSpeakerChanged(previous, cur), "onLoudestSpeakerChanged");
                }
                break;
            }
            case ConfSettingsModified: {
                TConfSettingsModified modified = (TConfSettingsModified) content;
                // Applied only inside a conference and only when MainParam is true. fillConfInfo
                // overwrites every field it sets, but only a watermark change is announced.
                if (confInfo != null && modified.MainParam != null && modified.MainParam.basetype
                        && modified.AssParam != null) {
                    boolean watermark = confInfo.watermarkEnabled;
                    fillConfInfo(confInfo, modified.AssParam);
                    if (watermark != confInfo.watermarkEnabled) {
                        boolean on = confInfo.watermarkEnabled;
                        reportNtf(ConferencingEventListener.class, l -> l.onWatermarkStateChanged(on), "onWatermarkStateChanged");
                    }
                }
                break;
            }
            // These are ignored.
            case BecomePresenter:
            case ConfMemberCountChanged:
            default:
                break;
        }
    }

    /**
     * The conferee sender starts or stops sending shared content: its virtual conferee for the
     * content joins or leaves.
     */
    private void assStreamChanged(TMtId senderId, boolean sending) {
        Conferee sender = findConferee(senderId);
        if (sender == null) {
            return;
        }
        sender.sendingAssStream = sending;
        Conferee ass = null;
        // The virtual conferee shares the sender's ids but has virtualAssStream set.
        for (Conferee c : conferees) {
            if (c.virtualAssStream && c.mcuId == sender.mcuId && c.terId == sender.terId) {
                ass = c;
            }
        }
        // At most one virtual conferee exists per sender, so two StreamJoined for the same sender
        // add it once.
        if (sending && ass == null) {
            Conferee added = new Conferee(sender.mcuId, sender.terId);
            added.virtualAssStream = true;
            added.joined = true;
            added.e164 = sender.e164;
            added.alias = sender.alias;
            conferees.add(added);
            reportNtf(ConferencingEventListener.class, l -> l.onConfereeJoined(added), "onConfereeJoined");
        } else if (!sending && ass != null) {
            Conferee removed = ass;
            conferees.remove(removed);
            for (Display d : displays) {
                if (d.getConferee() == removed) {
                    d.setConferee(null);
                }
            }
            reportNtf(ConferencingEventListener.class, l -> l.onConfereeLeft(removed), "onConfereeLeft");
        }
    }

    private void setPresenter(Conferee cur) {
        Conferee pre = findPresenter();
        // No event when nothing changes, including null to null.
        if (pre == cur) {
            return;
        }
        if (pre != null) {
            pre.presenter = false;
        }
        if (cur != null) {
            cur.presenter = true;
        }
        reportNtf(ConferencingEventListener.class, l -> l.onPresenterChanged(pre, cur), "onPresenterChanged");
    }

    private void reportTotal() {
        // Counts joined conferees of kinds 1, 2, 8 and 16, which leaves out shared-content
        // conferees (4).
        int total = getConferees(0x1B, 65536).size();
        reportNtf(ConferencingEventListener.class, l -> l.onTotalConfereeNumberChanged(total), "onTotalConfereeNumberChanged");
    }

    /////////////////////////////////////////////////////////////////////////////////////////
    // Helpers

    /**
     * A request whose result is just that it was sent and, if it waits for a reply, that the
     * reply came.
     */
    private void simpleReq(String name, Msg msg, IResultListener resultListener, Object... paras) {
        int sid = createSession(name, resultListener, paras);
        // The response goes through onNtf before success, so whatever state the response carries
        // is applied first.
        req(sid, msg, (s, sn, rspId, rsp, consumed) -> {
            onNtf(rspId, rsp);
            reportSuccess(s, null);
        }, paras);
    }

    private IRspProcessor<Msg> restRsp() {
        return (s, sn, rspId, rsp, consumed) -> {
            TRestErrorInfo result = (TRestErrorInfo) rsp;
            if (restSucceeded(result)) {
                reportSuccess(s, null);
            } else {
                reportFailed(s, restError(result));
            }
        };
    }

    private void reportNotFound(String name, IResultListener resultListener) {
        int sid = createSession(name, resultListener);
        reportFailed(sid, ERR_NOT_FOUND);
    }

    private static boolean restSucceeded(TRestErrorInfo info) {
        // Only 1000 is success, and a null info is failure; restError then gives ERR_FAILED.
        return info != null && info.dwErrorID == REST_SUCCESS;
    }

    private static int restError(TRestErrorInfo info) {
        return info == null ? ERR_FAILED : info.dwErrorID;
    }


    /////////////////////////////////////////////////////////////////////////////////////////
    // Conversions between this API's beans and the library's

    private static final String ISO8601 = "yyyy-MM-dd'T'HH:mm:ssXXX";
    /** The old API's times (TMTConfInfoById), as MeetingConstant.toTimeMillis reads them. */
    private static final String OLD_TIME = "yyyy-MM-dd HH:mm:ss";

    private static String iso(long millis) {
        // Formats in the device's time zone with its offset, such as +02:00. A new formatter is
        // made per call because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(ISO8601, Locale.US).format(new Date(millis));
    }

    private static long millis(String iso) {
        return millis(iso, ISO8601);
    }

    private static long millis(String time, String pattern) {
        // A null, empty or unparsable time gives 0 rather than an exception.
        if (time == null || time.isEmpty()) {
            return 0;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(time).getTime();
        } catch (ParseException e) {
            KLog.p(3, "bad time %s", time);
            return 0;
        }
    }

    private static TMTInstanceCreateConference toTransfer(CreateConfPara para) {
        TMTInstanceCreateConference t = new TMTInstanceCreateConference();
        t.achName = para.confName;
        t.dwDuration = para.duration;
        // 64 for audio; otherwise 2048 with highDefinition, or 1024 without.
        t.dwBitrate = para.audio ? 64 : para.highDefinition ? 2048 : 1024;
        t.bPublicConf = !para.hide;
        // Always the first EmMeetingSafeType constant.
        t.emMeetingSafe = EmMeetingSafeType.values()[0];
        t.achPassword = para.passwd;
        t.achVirtualRoomId = para.virtualConfId;
        t.atMembers = new ArrayList<>();
        if (para.members != null) {
            for (ConfMemberInfo m : para.members) {
                // A member with no number is invited by alias, still typed as an E164 address.
                t.atMembers.add(toInviteMember(m.e164 != null ? m.e164 : m.alias, m.alias));
            }
        }
        return t;
    }

    private static TMTInviteMember toInviteMember(String account, String name) {
        TMTInviteMember m = new TMTInviteMember();
        m.achAccount = account;
        m.achName = name;
        m.emAccountType = EmMtAddrType.emAddrE164;
        m.emProtocol = EmConfProtocol.emrtc;
        return m;
    }

    private static TMTBookConference toTransfer(BookConfInfo info) {
        TMTBookConference t = new TMTBookConference();
        t.achConfID = info.confId;
        t.achName = info.name;
        t.achPassword = info.password;
        t.achBrief = info.brief;
        t.achStartTime = info.startTime;
        t.dwDuration = info.duration;
        t.atInviteMembers = new ArrayList<>();
        if (info.participantInfoList != null) {
            for (ParticipantInfo p : info.participantInfoList) {
                t.atInviteMembers.add(toInviteMember(p.account, p.name));
            }
        }
        // The count sent always equals the list's size.
        t.dwIMemberNum = t.atInviteMembers.size();
        return t;
    }

    private static TMTMeetingListParam toTransfer(BookConfPara para) {
        TMTMeetingListParam t = new TMTMeetingListParam();
        t.dwstate = para.dwState;
        t.dwStart = para.dwStart;
        t.dwCount = para.dwCount;
        t.dwOrder = para.dwOrder;
        // Epoch milliseconds become ISO 8601 text in the device's zone.
        t.achStartTime = iso(para.startTime);
        t.achEndTime = iso(para.endTime);
        return t;
    }

    private static BookConf toBookConf(TMTMeetingsElement e) {
        BookConf c = new BookConf();
        c.meetingId = e.achMeetingID;
        c.confE164 = e.achConfID;
        c.name = e.achName;
        c.startTime = millis(e.achStartTime);
        c.endTime = millis(e.achEndTime);
        if (e.tConfInitiator != null) {
            c.creatorAccount = e.tConfInitiator.achAccount;
            // Moid and E164 map across; any other account type becomes Unknown.
            c.creatorAccountType = e.tConfInitiator.emAccountType == EmMtAddrType.emAddrMoid ? AccountType.Moid
                    : e.tConfInitiator.emAccountType == EmMtAddrType.emAddrE164 ? AccountType.E164 : AccountType.Unknown;
        }
        return c;
    }

    private static BookConfInfoDetail toDetail(TMTConferenceInfo info) {
        BookConfInfoDetail d = new BookConfInfoDetail();
        // A missing AssParam gives an empty detail, with no participant or room lists.
        if (info == null) {
            return d;
        }
        d.meetingId = info.achMeetingID;
        d.achE164 = info.achConfID;
        d.name = info.achName;
        d.startTime = millis(info.achStartTime);
        d.endTime = millis(info.achEndTime);
        d.duration = info.dwDuration;
        d.password = info.achPassword;
        d.brief = info.achBrief;
        d.isVideoMeeting = info.bVideoMeeting;
        d.organizer = info.tConfInitiator != null ? info.tConfInitiator.achName : null;
        d.organizerAccount = info.tConfInitiator != null ? info.tConfInitiator.achAccount : null;
        d.participants = new ArrayList<>();
        if (info.atMembers != null) {
            for (TMTInviteMember m : info.atMembers) {
                ParticipantInfo p = new ParticipantInfo();
                p.account = m.achAccount;
                p.name = m.achName;
                d.participants.add(p);
            }
        }
        d.rooms = new ArrayList<>();
        if (info.atRooms != null) {
            for (TMTMeetingRoom r : info.atRooms) {
                BookRoomInfo room = new BookRoomInfo();
                room.id = String.valueOf(r.dwId);
                room.name = r.achName;
                d.rooms.add(room);
            }
        }
        return d;
    }

    private static BookConfInfoDetail toDetail(TGetBookConfInfoOldRsp rsp) {
        BookConfInfoDetail d = new BookConfInfoDetail();
        TMTConfInfoById info = rsp.AssParam;
        if (info == null) {
            return d;
        }
        d.meetingId = String.valueOf(info.dwId);
        d.name = info.achSubject;
        d.startTime = millis(info.achStartTime, OLD_TIME);
        d.endTime = millis(info.achEndTime, OLD_TIME);
        // For example, 09:00:00 to 10:30:00 gives 5,400,000 / 60000 = 90 minutes. When the end is
        // not after the start, the result is 0.
        d.duration = d.endTime > d.startTime ? (int) ((d.endTime - d.startTime) / 60000) : 0;
        d.brief = info.achBrief;
        d.isVideoMeeting = info.dwIsVideo != 0;
        d.organizer = info.achOrganizer;
        d.organizerAccount = info.achOrganizerMoid;
        d.achE164 = info.tMTVideoConfInfo != null ? info.tMTVideoConfInfo.achE164 : null;
        // Starts empty; the GetBookConfConfereeRsp pages in getBookConfDetail fill it.
        d.participants = new ArrayList<>();
        return d;
    }

    private static void fillConfInfo(ConfInfo c, TMtConfInfo info) {
        c.e164 = info.achConfID;
        c.title = info.achConfName;
        c.duration = info.dwDuration;
        c.startTimeStamp = info.dwStartTime * 1000;
        c.watermarkEnabled = info.bOpenWaterMark;
        // A null or unlisted encryption mode maps to UNKNOWN.
        c.encryptionAlgorithm = info.emEncryptMode == null ? EncryptionAlgorithm.UNKNOWN
                : info.emEncryptMode == EmEncryptArithmetic.emEncryptNone ? EncryptionAlgorithm.NONE
                : info.emEncryptMode == EmEncryptArithmetic.emAES ? EncryptionAlgorithm.AES
                : info.emEncryptMode == EmEncryptArithmetic.emSM4 ? EncryptionAlgorithm.SM4 : EncryptionAlgorithm.UNKNOWN;
        // The mix mode is an index into AudioMixStrategy; an out-of-range value falls back to All.
        c.audioMixStrategy = info.emMixMode >= 0 && info.emMixMode < AudioMixStrategy.values().length
                ? AudioMixStrategy.values()[info.emMixMode] : AudioMixStrategy.All;
    }

    /////////////////////////////////////////////////////////////////////////////////////////
    // Types

    /**
     * Answers the password request of a conference being entered: check sends the password, giveUp
     * leaves. The result of the entering request follows as usual.
     */
    public class PasswordChecker {
        /**
         * The entering request's session, which giveUp fails.
         */
        private final int sid;

        PasswordChecker(int sid) {
            this.sid = sid;
        }

        public void check(String password, IResultListener resultListener) {
            int s = createSession("checkPassword", resultListener, password);
            // the check has no answer of its own: it ends when the conference is entered or asks again
            setAutoFinish(s, false);
            // Stored so the next ConfPasswordNeeded, meaning the password was refused, or the end
            // of the join can settle this session.
            checkingSid = s;
            req(s, Msg.VerifyConfPassword, null, password);
        }

        public void giveUp() {
            int s = createSession("giveUpPassword", null);
            req(s, Msg.GiveUpVerifyConfPassword, null, EmMtCallDisReason.emDisconnect_CancleInputPwd);
            // joiningSid is cleared so a late ConfPasswordNeeded is ignored. Then any pending
            // check fails with ERR_CONF_CANCELED, the entering request fails with the cancel
            // reason's ordinal, and state is cleared.
            joiningSid = 0;
            endPasswordCheck(false);
            reportFailed(sid, EmMtCallDisReason.emDisconnect_CancleInputPwd.ordinal());
            resetConf();
        }
    }

    /**
     * Every method has an empty default, so a listener implements only what it needs.
     */
    public interface LoginStateChangedListener extends INtfListener {
        default void onLoginStateChanged(int reason) {
        }

        default void onDisconnected(int reason) {
        }

        default void onReconnecting() {
        }

        default void onConnected() {
        }
    }

    public interface ConvokingConfListener extends INtfListener {
        /**
         * The only method without a default, so every ConvokingConfListener must handle
         * invitations.
         */
        void onInvite(ConfInvitationInfo invitation);

        default void onCancel(int reason) {
        }
    }

    /**
     * What happens in the conference this terminal is in.
     */
    public interface ConferencingEventListener extends INtfListener {
        default void onConfE164Changed(String preE164, String curE164) {
        }

        default void onConfNameChanged(String preName, String curName) {
        }

        default void onConfereeJoined(Conferee conferee) {
        }

        default void onConfereesJoined(Set<Conferee> conferees) {
        }

        default void onConfereeLeft(Conferee conferee) {
        }

        default void onConfereesLeft(Set<Conferee> conferees) {
        }

        default void onConfereeOnlineStateChanged(Conferee conferee) {
        }

        default void onPresenterChanged(Conferee previousPresenter, Conferee presenter) {
        }

        default void onLoudestSpeakerChanged(Conferee preLoudestSpeaker, Conferee loudestSpeaker) {
        }

        default void onKeynoteSpeakerChanged(Conferee preKeynoteSpeaker, Conferee curKeynoteSpeaker) {
        }

        default void onVipChanged(List<Conferee> preVips, List<Conferee> curVips) {
        }

        default void onConfereeMuteStateChanged(Conferee conferee) {
        }

        default void onConfereeSilenceStateChanged(Conferee conferee) {
        }

        default void onSpeakersAdded(List<Conferee> speakers) {
        }

        default void onSpeakersRemoved(List<Conferee> speakers) {
        }

        default void onApplyToSpeak(Conferee applicant) {
        }

        default void onCancelApplyToSpeak(List<Conferee> applicants) {
        }

        default void onApplyToPresenter(Conferee applicant) {
        }

        default void onMySeatChanged(boolean nowIsVipOrPresenter) {
        }

        default void onAboutToEnd(int amountOfTimeLeftToEnd) {
        }

        default void onProlonged(long callStartedTimestamp, int preLengthInMin, int lengthInMin) {
        }

        default void onFinished(int reason) {
        }

        default void onStatistics(Statistics statistics) {
        }

        default void onNotice(ConfManSMS sms) {
        }

        default void onSelectToWatch(Conferee watched) {
        }

        default void onCancelSelectToWatch(Conferee watched) {
        }

        default void onScenesComposite(List<Conferee> conferees) {
        }

        default void onCancelScenesComposite(List<Conferee> conferees) {
        }

        default void onWatermarkStateChanged(boolean on) {
        }

        default void onMuteStateChanged(ConfMuteState state) {
        }

        default void onSharingStrategyChanged(DesktopSharingStrategy strategy) {
        }

        default void onTotalConfereeNumberChanged(int num) {
        }

        default void onAudioMixStrategyChanged(AudioMixStrategy previousStrategy, AudioMixStrategy curStrategy) {
        }

        default void onRecordStarted() {
        }

        default void onRecordClosed() {
        }

        default void onRecordPaused() {
        }

        default void onRecordResumed() {
        }
    }

    /**
     * A participant of the conference, or the shared content one of them sends (a virtual
     * conferee whose id ends in {@link #ASS_SUFFIX}).
     */
    public static class Conferee {
        /**
         * Appended to the participant's id to form the id of its shared-content conferee.
         */
        static final String ASS_SUFFIX = "_ass";

        public enum ConfereeType {
            Normal,
            AssStream,
        }

        /**
         * Together they identify a terminal; a participant and its shared-content conferee share
         * both.
         */
        final int mcuId;
        final int terId;
        String e164;
        String alias;
        String email;
        String moid;
        boolean virtualAssStream;
        boolean joined;
        boolean audience;
        boolean muted;
        boolean silenced;
        boolean presenter;
        boolean keynoteSpeaker;
        boolean vip;
        boolean speakerApplicant;
        boolean sendingAssStream;
        boolean cameraEnabled = true;
        boolean phoning;
        boolean mcu;
        boolean voiceActivated;
        boolean dialIn;
        boolean audioOnly;
        private final List<TextDecoration> texts = new ArrayList<>();
        private PicDecoration audioDeco;
        private PicDecoration dialInDeco;
        private PicDecoration cameraDisabledDeco;
        PicDecoration sendingAssStreamDeco;
        private PicDecoration recvingAssStreamDeco;
        private PicDecoration phoningDeco;
        /**
         * Static, so one frame style applies to every conferee.
         */
        static int voiceActivatedStrokeWidth;
        static int voiceActivatedColor;

        Conferee(int mcuId, int terId) {
            this.mcuId = mcuId;
            this.terId = terId;
        }

        TMtId mtId() {
            return new TMtId(mcuId, terId);
        }

        public String getId() {
            // For example, mcu 1 and ter 3 give "1_3", and the shared-content conferee gives
            // "1_3_ass".
            return mcuId + "_" + terId + (virtualAssStream ? ASS_SUFFIX : "");
        }

        public int getMcuId() {
            return mcuId;
        }

        public int getTerId() {
            return terId;
        }

        public String getE164() {
            return e164;
        }

        public String getAlias() {
            return alias;
        }

        public String getEmail() {
            return email;
        }

        public String getMoid() {
            return moid;
        }

        public ConfereeType getType() {
            return virtualAssStream ? ConfereeType.AssStream : ConfereeType.Normal;
        }

        public boolean isMyself() {
            // Compares against the manager's current label, so the answer changes when a
            // conference starts or ends.
            return instance != null && instance.myLabel != null && !virtualAssStream
                    && instance.myLabel.dwMcuId == mcuId && instance.myLabel.dwTerId == terId;
        }

        public boolean isVirtualAssStreamConferee() {
            return virtualAssStream;
        }

        public boolean isAudience() {
            return audience;
        }

        public boolean isSpeaker() {
            return !audience;
        }

        public boolean isMuted() {
            return muted;
        }

        public boolean isSilenced() {
            return silenced;
        }

        public boolean isPresenter() {
            return presenter;
        }

        public boolean isKeynoteSpeaker() {
            return keynoteSpeaker;
        }

        public boolean isVIP() {
            return vip;
        }

        public boolean isSpeakerApplicant() {
            return speakerApplicant;
        }

        public boolean isSendingAssStream() {
            return sendingAssStream;
        }

        public boolean isOffline() {
            return !joined;
        }

        public boolean isScenesCompositedConferee() {
            return instance != null && instance.scenesComposited == this;
        }

        /** An MCU (a cascaded conference) taking part as one conferee. */
        public boolean isMCU() {
            return mcu;
        }

        /** A placeholder filling an empty place of the composited picture. */
        public boolean isSceneCompositeStuffing() {
            return false;
        }

        /** The conferee voice activation currently puts forward. */
        public boolean isVoiceActivated() {
            return voiceActivated;
        }

        public TextDecoration getTextDeco(String decoId) {
            for (TextDecoration t : texts) {
                if (t.id.equals(decoId)) {
                    return t;
                }
            }
            return null;
        }

        /** Picture shown instead of video for an audio-only conferee. */
        public void setAudioConfereeDecoration(Bitmap src, int refWidth, int refHeight, int backgroundColor) {
            // Each decoration setter replaces the picture and redraws the displays bound to this
            // conferee.
            audioDeco = new PicDecoration(src, refWidth, refHeight, backgroundColor);
            refreshDecorations();
        }

        /** Picture shown instead of video for a conferee that dialled in by phone. */
        public void setDialInConfereeDecoration(Bitmap src, int refWidth, int refHeight, int backgroundColor) {
            dialInDeco = new PicDecoration(src, refWidth, refHeight, backgroundColor);
            refreshDecorations();
        }

        /** Picture shown instead of video while the conferee's camera is off. */
        public void setCameraDisabledDecoration(Bitmap src, int refWidth, int refHeight, int backgroundColor) {
            cameraDisabledDeco = new PicDecoration(src, refWidth, refHeight, backgroundColor);
            refreshDecorations();
        }

        /** Mark shown while the conferee sends shared content. */
        public void setSendingAssStreamDecoration(Bitmap src) {
            // The bitmap's own size becomes the reference, so drawPic fits it to the display. For
            // example, a 100x50 mark on a 400x400 display has scale min(4, 8) = 4 and draws
            // 400x200 at the top left.
            sendingAssStreamDeco = new PicDecoration(src, src == null ? 0 : src.getWidth(), src == null ? 0 : src.getHeight(), 0);
            refreshDecorations();
        }

        /** Picture shown while the shared content of this conferee is not yet received. */
        public void setRecvingAssStreamDecoration(Bitmap src, int refWidth, int refHeight, int backgroundColor) {
            recvingAssStreamDeco = new PicDecoration(src, refWidth, refHeight, backgroundColor);
            refreshDecorations();
        }

        /** Picture shown while the conferee is on a phone call. */
        public void setPhoningDeco(Bitmap src, int refWidth, int refHeight, int backgroundColor) {
            phoningDeco = new PicDecoration(src, refWidth, refHeight, backgroundColor);
            refreshDecorations();
        }

        /** Frame drawn round the display of the voice-activated conferee, for all conferees. */
        public static void setVoiceActivatedDecoration(int strokeWidth, int color) {
            voiceActivatedStrokeWidth = strokeWidth;
            voiceActivatedColor = color;
        }

        /**
         * The picture its displays show in place of video, by the conferee's state; null when
         * video is to be shown.
         */
        PicDecoration currentPicDecoration() {
            // The cases are checked in order: shared content, phone call, dial-in, audio-only,
            // camera off. A state whose picture is unset falls through to the next check.
            if (virtualAssStream) {
                return recvingAssStreamDeco;
            }
            if (phoning && phoningDeco != null) {
                return phoningDeco;
            }
            if (dialIn && dialInDeco != null) {
                return dialInDeco;
            }
            if (audioOnly && audioDeco != null) {
                return audioDeco;
            }
            if (!cameraEnabled) {
                return cameraDisabledDeco;
            }
            // No media engine delivers frames, so a video conferee shows its camera-off picture.
            return cameraDisabledDeco;
        }

        public void addText(TextDecoration text) {
            // Equality is by id, so this replaces an older text with the same id and moves it
            // last, where onDraw draws it on top.
            texts.remove(text);
            texts.add(text);
        }

        public List<TextDecoration> getTexts() {
            return Collections.unmodifiableList(texts);
        }

        /**
         * Shows or hides the decoration with this id.
         */
        public void setDecoEnable(String decoId, boolean enable) {
            for (TextDecoration t : texts) {
                // Only texts are affected; the pictures follow the conferee's state.
                if (t.id.equals(decoId)) {
                    t.enabled = enable;
                }
            }
        }

        void refreshDecorations() {
            if (instance == null) {
                return;
            }
            // Only the displays bound to this conferee are redrawn.
            for (Display d : instance.displays) {
                if (d.getConferee() == this) {
                    d.invalidate();
                }
            }
        }

        int filterBits() {
            // Exactly one kind bit, then one state bit, then 262144 for a non-MCU. For example,
            // this terminal, joined and not an MCU, gives 1 | 65536 | 262144 = 327681.
            int bits;
            if (virtualAssStream) {
                bits = 4;
            } else if (isMyself()) {
                bits = 1;
            } else if (audience) {
                bits = 16;
            } else {
                bits = 2;
            }
            bits |= joined ? 65536 : 131072;
            if (!mcu) {
                bits |= 262144;
            }
            return bits;
        }

        @NonNull
        @Override
        public String toString() {
            return "Conferee{" + getId() + ", e164=" + e164 + ", alias=" + alias + "}";
        }
    }

    /**
     * A picture drawn over a display, scaled from its reference size.
     */
    static final class PicDecoration {
        /**
         * A null picture draws nothing, although its background colour is still painted.
         */
        final Bitmap pic;
        final int refWidth;
        final int refHeight;
        final int backgroundColor;

        PicDecoration(Bitmap pic, int refWidth, int refHeight, int backgroundColor) {
            this.pic = pic;
            this.refWidth = refWidth;
            this.refHeight = refHeight;
            this.backgroundColor = backgroundColor;
        }
    }

    /**
     * A text drawn over a conferee's video, placed by its metrics in landscape (and, once set,
     * portrait) orientation.
     */
    public static class TextDecoration {
        /**
         * Also the identity used by equals and hashCode, which addText, getTextDeco and
         * setDecoEnable rely on.
         */
        public final String id;
        public final String text;
        public final int textSize;
        public final int color;
        public final int refWidth;
        /**
         * Measured in units of refWidth; onDraw scales them by the display's width.
         */
        public final int x;
        public final int y;
        public final int dx;
        public final int dy;
        public final int backgroundColor;
        public final boolean wrap;
        /**
         * Stored by setPortraitMetrics; onDraw reads only the landscape metrics.
         */
        int portraitTextSize;
        int portraitRefWidth;
        int portraitRefHeight;
        int portraitY;
        int portraitDx;
        int portraitDy;
        boolean label;
        boolean enabled = true;

        public TextDecoration(String id, String text, int textSize, int color, int refWidth, int x, int y,
                              int dx, int dy, int backgroundColor, boolean wrap) {
            this.id = id;
            this.text = text;
            this.textSize = textSize;
            this.color = color;
            this.refWidth = refWidth;
            this.x = x;
            this.y = y;
            this.dx = dx;
            this.dy = dy;
            this.backgroundColor = backgroundColor;
            this.wrap = wrap;
        }

        public void setPortraitMetrics(int textSize, int refWidth, int refHeight, int y, int dx, int dy) {
            portraitTextSize = textSize;
            portraitRefWidth = refWidth;
            portraitRefHeight = refHeight;
            portraitY = y;
            portraitDx = dx;
            portraitDy = dy;
        }

        public void setLabel(boolean label) {
            this.label = label;
        }

        @Override
        public boolean equals(Object o) {
            // Two texts with the same id are equal whatever else differs.
            return o instanceof TextDecoration && id.equals(((TextDecoration) o).id);
        }

        @Override
        public int hashCode() {
            return id.hashCode();
        }
    }

    /**
     * Where a conferee's video is shown. Frames come from the media engine, which this build has
     * not, so a display shows only its background.
     */
    public static class Display extends SurfaceView {

        public enum Type {
            MAIN,
            THUMBNAIL,
            FULLSCREEN,
        }

        public interface Listener {
            void onFirstFrame();
        }

        /**
         * Shared by all displays, so ids run 1, 2, 3 in creation order.
         */
        private static int count;

        private final int id = ++count;
        private Type type;
        private Conferee conferee;
        private boolean enable = true;
        boolean showStatistics;
        private final Set<Listener> listeners = new HashSet<>();

        Display(Context context, Type type) {
            super(context);
            this.type = type;
            // SurfaceView skips onDraw by default; this turns drawing on, so the decorations
            // appear.
            setWillNotDraw(false);
        }

        /**
         * Draws over the video what the conferee's state calls for: the picture shown in place of
         * video, the mark of shared content, the frame of the voice-activated conferee, the texts.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            Conferee c = conferee;
            int w = getWidth();
            int h = getHeight();
            // Nothing is drawn while unbound, disabled or not yet laid out.
            if (c == null || !enable || w == 0 || h == 0) {
                return;
            }
            PicDecoration pic = c.currentPicDecoration();
            if (pic != null) {
                // The background fills the whole display before the picture is drawn centred.
                canvas.drawColor(pic.backgroundColor);
                drawPic(canvas, pic, w, h, true);
            }
            // The shared-content mark is drawn at the top left over the state picture.
            if (c.sendingAssStream && c.sendingAssStreamDeco != null) {
                drawPic(canvas, c.sendingAssStreamDeco, w, h, false);
            }
            if (c.voiceActivated && Conferee.voiceActivatedStrokeWidth > 0) {
                Paint frame = new Paint();
                frame.setStyle(Paint.Style.STROKE);
                frame.setStrokeWidth(Conferee.voiceActivatedStrokeWidth);
                frame.setColor(Conferee.voiceActivatedColor);
                canvas.drawRect(0, 0, w, h, frame);
            }
            for (TextDecoration t : c.getTexts()) {
                if (!t.enabled || t.refWidth <= 0) {
                    continue;
                }
                // Texts scale by width alone. For example, refWidth 1280 on a 640-wide display
                // halves both size and position; y is the text's top, so textSize is added to
                // reach the baseline.
                float scale = (float) w / t.refWidth;
                Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
                text.setTextSize(t.textSize * scale);
                text.setColor(t.color);
                canvas.drawText(t.text == null ? "" : t.text, t.x * scale, (t.y + t.textSize) * scale, text);
            }
        }

        /** Scales the picture from its reference size to the display, centred or at the top left. */
        private static void drawPic(Canvas canvas, PicDecoration deco, int w, int h, boolean centre) {
            if (deco.pic == null) {
                return;
            }
            // The reference box is fitted inside the display, keeping its aspect. For example, a
            // 320x180 reference on 640x640 gives min(2, 3.56) = 2, so a 320x180 bitmap draws
            // 640x360 centred at top 140. Without a reference size, the bitmap keeps its pixel
            // size.
            float scale = deco.refWidth > 0 && deco.refHeight > 0
                    ? Math.min((float) w / deco.refWidth, (float) h / deco.refHeight) : 1f;
            float pw = deco.pic.getWidth() * scale;
            float ph = deco.pic.getHeight() * scale;
            float left = centre ? (w - pw) / 2 : 0;
            float top = centre ? (h - ph) / 2 : 0;
            canvas.drawBitmap(deco.pic, null, new RectF(left, top, left + pw, top + ph), null);
        }

        public String id() {
            return String.valueOf(id);
        }

        public Type getType() {
            return type;
        }

        public void setType(Type type) {
            this.type = type;
        }

        public Conferee getConferee() {
            return conferee;
        }

        public void setConferee(Conferee conferee) {
            this.conferee = conferee;
            // Redraws at once, so unbinding clears the decorations.
            invalidate();
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setOnTopOverOtherDisplays(boolean onTop) {
            // Decides which SurfaceView is drawn over the others when displays overlap.
            setZOrderMediaOverlay(onTop);
        }

        public void clear() {
            setConferee(null);
        }

        public void addListener(Listener listener) {
            listeners.add(listener);
        }

        public void delListener(Listener listener) {
            listeners.remove(listener);
        }
    }
}
