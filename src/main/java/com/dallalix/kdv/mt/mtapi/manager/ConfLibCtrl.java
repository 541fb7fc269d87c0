/*
 * Forwards conference-control requests from the app to ConfCtrl and, for conference creation, to
 * MeetingLibCtrl. Most methods write one JniKLog.rp entry with the call name and arguments, then
 * return ConfCtrl's int or boolean result unchanged. Bean arguments are turned into JSON with
 * toJson (or Gson in one overload) and wrapped in a StringBuffer before forwarding. The two
 * creation methods build a TMTInstanceCreateConference from a VConfCreateParam, filling it from a
 * common template, a personal template or fixed defaults. Passwords are logged as "******" while
 * the real values are forwarded. The class keeps no fields; only stackOnOff starts its own thread.
 */
package com.dallalix.kdv.mt.mtapi.manager;

import com.google.gson.Gson;
import com.dallalix.kdv.mt.mtapi.ConfCtrl;
import com.dallalix.kdv.mt.mtapi.bean.TMTCommonNewTemplate;
import com.dallalix.kdv.mt.mtapi.bean.TMTConfMixInfo;
import com.dallalix.kdv.mt.mtapi.bean.TMTConfVMPInfomation;
import com.dallalix.kdv.mt.mtapi.bean.TMTDCSAttribute;
import com.dallalix.kdv.mt.mtapi.bean.TMTInstanceCreateConference;
import com.dallalix.kdv.mt.mtapi.bean.TMTInviteMember;
import com.dallalix.kdv.mt.mtapi.bean.TMTPersonalNewTemplate;
import com.dallalix.kdv.mt.mtapi.bean.TMTVideoFormatList;
import com.dallalix.kdv.mt.mtapi.bean.TMtAddr;
import com.dallalix.kdv.mt.mtapi.bean.TMtCreateConfParamApi;
import com.dallalix.kdv.mt.mtapi.bean.TMtId;
import com.dallalix.kdv.mt.mtapi.bean.TMtJoinConfParam;
import com.dallalix.kdv.mt.mtapi.bean.TMtPollInfo;
import com.dallalix.kdv.mt.mtapi.bean.TMtVmpParamApi;
import com.dallalix.kdv.mt.mtapi.bean.TShortMsgApi;
import com.dallalix.kdv.mt.mtapi.bean.TViewTerParam;
import com.dallalix.kdv.mt.mtapi.constant.EmClosedMeeting;
import com.dallalix.kdv.mt.mtapi.constant.EmDcsConfMode;
import com.dallalix.kdv.mt.mtapi.constant.EmMeetingSafeType;
import com.dallalix.kdv.mt.mtapi.constant.EmRestCascadeMode;
import com.dallalix.kdv.mt.mtapi.constant.EmVConfCreateType;
import com.dallalix.kdv.mt.mtapi.constant.EmVideoQuality;
import com.dallalix.kdv.mt.mtapi.constant.EmVmpMode;
import com.dallalix.truetouch.vconf.bean.VConfCreateParam;
import com.dallalix.truetouch.vconf.constant.EmCallMode;
import com.dallalix.truetouch.vconf.constant.EmConfListType;
import com.dallalix.truetouch.vconf.constant.EmEncryptArithmetic;
import com.dallalix.truetouch.vconf.constant.EmH264Profile;
import com.dallalix.truetouch.vconf.constant.EmMtCallDisReason;
import com.dallalix.truetouch.vconf.constant.EmMtDualMode;
import com.dallalix.truetouch.vconf.constant.EmMtMediaType;
import com.dallalix.truetouch.vconf.constant.EmMtMixType;
import com.dallalix.truetouch.vconf.constant.EmMtOpenMode;
import com.dallalix.truetouch.vconf.constant.EmMtVmpMode;
import com.dallalix.truetouch.vconf.constant.EmMtVmpStyle;
import com.dallalix.truetouch.vconf.constant.EmVidFormat;
import com.dallalix.truetouch.vconf.datacollaboration.DCSurfaceManager;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.vconf.sdk.log.KLog;
import com.pc.utils.StringUtils;
import com.utils.JniKLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * All members are static and the class has no fields, so each call depends only on its arguments
 * and on whatever state ConfCtrl, MeetingLibCtrl and DCSurfaceManager keep.
 */
public class ConfLibCtrl {
    /**
     * Wraps the String in a fresh StringBuffer. A null calledInfo makes the StringBuffer
     * constructor throw NullPointerException before the private overload and its null check run.
     */
    public static int confMakeCallCmd(String calledInfo, int rate, int confProtocol){
        return confMakeCallCmd(new StringBuffer(calledInfo), rate, confProtocol);
    }
    /**
     * Replaces a null buffer with an empty one, logs the called info, rate and protocol using the
     * default locale, and returns ConfCtrl.ConfMakeCallCmd's code unchanged.
     */
    private static int confMakeCallCmd(StringBuffer calledInfo, int rate, int confProtocol){
        if(calledInfo==null)calledInfo = new StringBuffer();
        JniKLog.rp("ConfMakeCallCmd", String.format(Locale.getDefault(), "calledInfo=%s, rate=%s, confProtocol=%s", calledInfo, rate, confProtocol));
        return ConfCtrl.ConfMakeCallCmd(calledInfo, rate, confProtocol);
    }

    /**
     * Serializes the bean with toJson before anything is logged, so a null callParam throws
     * NullPointerException here rather than reaching the empty-buffer fallback in the private
     * overload.
     */
    public static int confSetupCreateConf(TMtCreateConfParamApi callParam){
        return confSetupCreateConf(new StringBuffer(callParam.toJson()));
    }

    /**
     * Logs the JSON buffer itself, so the full create-call parameters appear in the log as sent.
     */
    private static int confSetupCreateConf(StringBuffer callParam){
        if(callParam == null)callParam = new StringBuffer();
        JniKLog.rp("ConfSetupCreateConf", callParam);
        return ConfCtrl.ConfSetupCreateConf(callParam);
    }

    public static int confAcceptCmd(){
        JniKLog.rp("ConfAcceptCmd");
        return ConfCtrl.ConfAcceptCmd();
    }

    public static int confRejectConfCmd(){
        JniKLog.rp("ConfRejectConfCmd");
        return ConfCtrl.ConfRejectConfCmd();
    }

    /**
     * Sends the enum's value field, not its ordinal. A null reason throws NullPointerException
     * while the log message is being built, before ConfCtrl is called.
     */
    public static int confHangupConfCmd(EmMtCallDisReason reason){
        JniKLog.rp("ConfHangupConfCmd", String.format("reason=%s", reason.value));
        return ConfCtrl.ConfHangupConfCmd(reason.value);
    }

    public static int confGetConfLinkStateReq(){
        JniKLog.rp("ConfGetConfLinkStateReq");
        return ConfCtrl.ConfGetConfLinkStateReq();
    }

    /**
     * Sends cmdType.ordinal(), so the integer depends on declaration order in EmConfListType: the
     * first constant sends 0, the second 1. Reordering the enum changes what ConfCtrl receives.
     */
    public static int confGetConfListReq(EmConfListType cmdType){
        JniKLog.rp("ConfGetConfListReq", String.format("cmdType=%s", cmdType.ordinal()));
        return ConfCtrl.ConfGetConfListReq(cmdType.ordinal());
    }

    /**
     * Same pattern as confSetupCreateConf: toJson runs first, so a null parameter fails before the
     * private null check.
     */
    public static int confJoinConfCmd(TMtJoinConfParam callParam){
        return confJoinConfCmd(new StringBuffer(callParam.toJson()));
    }

    /**
     * A null buffer becomes empty, which sends an empty JSON string to ConfCtrl.ConfJoinConfCmd.
     */
    private static int confJoinConfCmd(StringBuffer callParam){
        if(callParam==null)callParam = new StringBuffer();
        JniKLog.rp("ConfJoinConfCmd", callParam);
        return ConfCtrl.ConfJoinConfCmd(callParam);
    }

    /**
     * Fills one TMTInstanceCreateConference in one of three branches: common template, then
     * personal template, then fixed defaults. It then applies the optional DCS mode, logs a masked
     * copy and sends the JSON through MeetingLibCtrl.mgRestCreateConferenceReq. The returned int
     * comes from that call, not from ConfCtrl.
     */
    public static int confCreateConfCmd(final VConfCreateParam confCreateParam){
        TMTInstanceCreateConference conference = new TMTInstanceCreateConference();
        final TMTPersonalNewTemplate tmtPersonalNewTemplate = confCreateParam.tmtPersonalNewTemplate;
        final TMTCommonNewTemplate tmtCommonNewTemplate = confCreateParam.tmtCommonNewTemplate;

        // The common template wins when both templates are set; the personal template is read only
        // when the common one is null.
        if (tmtCommonNewTemplate != null){
            //会议名称
            if (confCreateParam.achName == null){
                // Only null falls back to the template name; an empty achName from the caller is
                // kept as is.
                conference.achName  = tmtCommonNewTemplate.achName;
            }else {
                conference.achName  = confCreateParam.achName;
            }
            //会议时长
            conference.dwDuration   = confCreateParam.dwDuration * 60;

            //码率
            conference.dwBitrate = confCreateParam.dwBitrate;
            // Audio-only also overwrites the caller's VConfCreateParam.dwBitrate with 64. The
            // resolution lookup a few lines below therefore uses 64 too, and the caller's object
            // still holds 64 after the call returns.
            if (confCreateParam.isAudio) {
                confCreateParam.dwBitrate = 64;
                conference.dwBitrate = 64;
            }
            //是否加密、加密密码以及加密方式
            conference.emSafeConf       = tmtCommonNewTemplate.emSafeConf;
            conference.achPassword      = tmtCommonNewTemplate.achPassword;
            conference.emEncryptedtype  = tmtCommonNewTemplate.emEncryptedtype;

            //是否使用端口
            if (confCreateParam.isPort) {
                // isPort picks the port meeting type; any other case is sent as a public meeting.
                conference.emMeetingtype =  EmMeetingSafeType.emRestMeetingType_Port;
            }else {
                conference.emMeetingtype =  EmMeetingSafeType.emRestMeetingType_Public;
            }

            //会议关闭方式
            conference.emCloseConf      = tmtCommonNewTemplate.emCloseConf;
            conference.emVidoQuality    = tmtCommonNewTemplate.emVidoQuality;
            conference.emDualmode       = tmtCommonNewTemplate.emDualmode;

            //是否属于静音
            conference.bInitmute        = tmtCommonNewTemplate.bInitmute;

            //是否开启公开
            conference.bPublicConf      = tmtCommonNewTemplate.bPublicConf;

            //主席设置混音参数
            TMTConfMixInfo tmtConfMixInfo = new TMTConfMixInfo();
            // This branch always sends whole-conference mixing and ignores any mix setting in the
            // common template.
            tmtConfMixInfo.emMode = EmMtMixType.mcuWholeMix_Api;
            conference.tMix = tmtConfMixInfo;

            conference.dwVFormatNum = tmtCommonNewTemplate.dwVFormatNum;
            // Video formats are copied only when the template count is positive. In that case the
            // template's atVideoFormatList must not be null, or the for-each loop throws
            // NullPointerException.
            if (conference.dwVFormatNum > 0){
                List<TMTVideoFormatList> tmtVideoFormatListList = new ArrayList<>();
                for (TMTVideoFormatList tmtVideoFormatList : tmtCommonNewTemplate.atVideoFormatList) {
                    // The template's own TMTVideoFormatList objects are changed and added, not
                    // copies. The common template keeps the recalculated resolution, computed from
                    // 64 when isAudio was set, after this call.
                    tmtVideoFormatList.emResolution = VConferenceManager.getEmMtResolution(confCreateParam.dwBitrate);
                    tmtVideoFormatListList.add(tmtVideoFormatList);
                }
                conference.atVideoFormatList = tmtVideoFormatListList;
            }
            // tMtList must not be null. Only each address's alias and address type go into the
            // invite list, and dwIMemberNum equals the list size, duplicates included.
            conference.dwIMemberNum = confCreateParam.tMtList.size();
            conference.atInviteMembers  = new ArrayList<>();
            for (TMtAddr addr : confCreateParam.tMtList) {
                TMTInviteMember item = new TMTInviteMember();
                item.achAccount     = addr.achAlias;
                item.emAccountType  = addr.emAddrType;
                conference.atInviteMembers.add(item);
            }

            conference.dwCallTimes = tmtCommonNewTemplate.dwCallTimes;
            conference.dwCallInterval = tmtCommonNewTemplate.dwCallInterval;
            conference.bInitSilence = tmtCommonNewTemplate.bInitSilence;
            conference.achEncryptedkey = tmtCommonNewTemplate.achEncryptedkey;
            conference.bVoiceActivityDetection = tmtCommonNewTemplate.bVoiceActivityDetection;
            conference.dwVacinterval = tmtCommonNewTemplate.dwVacinterval;
            conference.emCascadeMode = tmtCommonNewTemplate.emCascadeMode;
            conference.bCascadeUpload = tmtCommonNewTemplate.bCascadeUpload;
            conference.bCascadeReturn = tmtCommonNewTemplate.bCascadeReturn;
            conference.dwCascadeReturnPara = tmtCommonNewTemplate.dwCascadeReturnPara;
            conference.dwMaxJoinMt = tmtCommonNewTemplate.dwMaxJoinMt;
            conference.bAutoEnd = tmtCommonNewTemplate.bAutoEnd;
            conference.bPreoccpuyResouce = tmtCommonNewTemplate.bPreoccpuyResouce;
            // Composition here is always enabled, broadcast, dynamic style and shows terminal
            // names. Only the mode comes from the template, so tVMP must not be null in the common
            // template.
            TMTConfVMPInfomation tmtConfVMPInfomation = new TMTConfVMPInfomation();
            tmtConfVMPInfomation.bEnable = true;
            tmtConfVMPInfomation.emMode = tmtCommonNewTemplate.tVMP.emMode;
            tmtConfVMPInfomation.emStyle = EmMtVmpStyle.emMt_VMP_STYLE_DYNAMIC;
            tmtConfVMPInfomation.bShowMTName = true;
            tmtConfVMPInfomation.bIsBroadcast = true;

            conference.tVmp = tmtConfVMPInfomation;

            conference.bEncryptedAuth = tmtCommonNewTemplate.bEncryptedAuth;
            // This template value is replaced further down when the caller sets emDcsConfMode.
            conference.tDCSAttr = tmtCommonNewTemplate.tDCSAttr;
        }else if (tmtPersonalNewTemplate != null){
            //会议名称
            if (confCreateParam.achName == null){
                // The personal branch takes the caller's name when set, otherwise the template's,
                // with the same null-only fallback as the common branch.
                conference.achName  = tmtPersonalNewTemplate.achName;
            }else {
                conference.achName  = confCreateParam.achName;
            }
            //会议时长
            conference.dwDuration   = confCreateParam.dwDuration * 60;

            //码率
            conference.dwBitrate = confCreateParam.dwBitrate;
            if (confCreateParam.isAudio) {
                confCreateParam.dwBitrate = 64;
                conference.dwBitrate = 64;
            }

            //是否加密、加密密码以及加密方式
            conference.emCloseConf      = tmtPersonalNewTemplate.emCloseConf;
            conference.emSafeConf       = tmtPersonalNewTemplate.emSafeConf;
            conference.achPassword      = tmtPersonalNewTemplate.achPassword;
            conference.emEncryptedtype  = tmtPersonalNewTemplate.emEncryptedtype;

            //是否使用端口
            if (confCreateParam.isPort) {
                conference.emMeetingtype =  EmMeetingSafeType.emRestMeetingType_Port;
            }else {
                conference.emMeetingtype =  EmMeetingSafeType.emRestMeetingType_Public;
            }

            conference.dwCallTimes = tmtPersonalNewTemplate.dwCallTimes;
            conference.dwCallInterval = tmtPersonalNewTemplate.dwCallInterval;
            conference.bInitmute = tmtPersonalNewTemplate.bInitmute;
            conference.bInitSilence = tmtPersonalNewTemplate.bInitSilence;
            conference.emVidoQuality = tmtPersonalNewTemplate.emVidoQuality;
            conference.achEncryptedkey = tmtPersonalNewTemplate.achEncryptedkey;
            conference.emDualmode = tmtPersonalNewTemplate.emDualmode;
            conference.bVoiceActivityDetection = tmtPersonalNewTemplate.bVoiceActivityDetection;
            conference.dwVacinterval = tmtPersonalNewTemplate.dwVacinterval;
            conference.emCascadeMode = tmtPersonalNewTemplate.emCascadeMode;
            conference.bCascadeUpload = tmtPersonalNewTemplate.bCascadeUpload;
            conference.bCascadeReturn = tmtPersonalNewTemplate.bCascadeReturn;
            conference.dwCascadeReturnPara = tmtPersonalNewTemplate.dwCascadeReturnPara;
            conference.dwMaxJoinMt = tmtPersonalNewTemplate.dwMaxJoinMt;
            conference.bAutoEnd = tmtPersonalNewTemplate.bAutoEnd;
            conference.bPreoccpuyResouce = tmtPersonalNewTemplate.bPreoccpuyResouce;
            // Speaker and chairman are set only from the personal template; the other two branches
            // leave them as TMTInstanceCreateConference initializes them.
            conference.tSpeaker = tmtPersonalNewTemplate.tSpeaker;
            conference.tChairman = tmtPersonalNewTemplate.tChairman;
            conference.bPublicConf = tmtPersonalNewTemplate.bPublicConf;
            // Unlike the common branch, the personal template's mix setting is sent as is.
            conference.tMix = tmtPersonalNewTemplate.tMix;
            conference.dwVFormatNum = tmtPersonalNewTemplate.dwVFormatNum;
            // The personal template's format list is passed through unchanged, so its resolutions
            // are not recalculated from the bitrate, even for audio-only.
            conference.atVideoFormatList = tmtPersonalNewTemplate.atVideoFormatList;

            {
                // Same invite-list mapping as the other branches. An empty tMtList gives a member
                // count of 0 and an empty list.
                conference.dwIMemberNum = confCreateParam.tMtList.size();
                conference.atInviteMembers  = new ArrayList<>();
                for (TMtAddr addr : confCreateParam.tMtList) {
                    TMTInviteMember item = new TMTInviteMember();
                    item.achAccount     = addr.achAlias;
                    item.emAccountType  = addr.emAddrType;
                    conference.atInviteMembers.add(item);
                }
            }
            // The VIP list, poll, call mode and record attributes are sent only in the personal
            // branch.
            conference.tVmp = tmtPersonalNewTemplate.tVmp;
            conference.dwVipNum = tmtPersonalNewTemplate.dwVipNum;
            conference.atViplist = tmtPersonalNewTemplate.atViplist;
            conference.tPoll = tmtPersonalNewTemplate.tPoll;
            conference.bEncryptedAuth = tmtPersonalNewTemplate.bEncryptedAuth;
            conference.emCallMode = tmtPersonalNewTemplate.emCallMode;
            conference.tRecordAttr = tmtPersonalNewTemplate.tRecordAttr;
            conference.tDCSAttr = tmtPersonalNewTemplate.tDCSAttr;
        }else{
            //会议名称
            if (confCreateParam.achName  == null){
                // Without a template, a null name is sent as an empty string rather than left
                // null.
                conference.achName  = "";
            }else {
                conference.achName  = confCreateParam.achName;
            }
            //会议时长
            conference.dwDuration   = confCreateParam.dwDuration * 60;

            //码率
            conference.dwBitrate = confCreateParam.dwBitrate;
            if (confCreateParam.isAudio) {
                confCreateParam.dwBitrate = 64;
                conference.dwBitrate = 64;
            }

            //是否加密、加密密码以及加密方式
            conference.emCloseConf      = EmClosedMeeting.emClosedMeeting_Close;
            // vconfIsVisible maps true to an open conference and false to a hidden one.
            conference.emSafeConf       = confCreateParam.vconfIsVisible ? EmMtOpenMode.emMt_Open : EmMtOpenMode.emMt_Hide;
            conference.achPassword      = confCreateParam.achPassword;
            // Encryption is always off in this branch, but the caller's password is still sent and
            // is masked only in the log.
            conference.emEncryptedtype  = EmEncryptArithmetic.emEncryptNone;

            //是否使用端口
            if (confCreateParam.isPort) {
                conference.emMeetingtype =  EmMeetingSafeType.emRestMeetingType_Port;
            }else {
                conference.emMeetingtype =  EmMeetingSafeType.emRestMeetingType_Public;
            }

            // Fixed defaults for template-less creation, among them 3 call attempts, a call
            // interval of 20, a limit of 192 joining terminals and auto end.
            // confCreateVirtualConfCmd repeats these except the terminal limit.
            conference.dwCallTimes = 3;
            conference.dwCallInterval = 20;
            conference.bInitmute = false;
            conference.bInitSilence = false;
            conference.emVidoQuality = EmVideoQuality.emRestQualityPrecedence;
            conference.achEncryptedkey = "";
            conference.emDualmode = EmMtDualMode.emMt_Dual_Mode_Everyone;
            conference.bVoiceActivityDetection = false;
            conference.emCascadeMode = EmRestCascadeMode.emRestCascade_Merge;
            conference.bCascadeUpload = true;
            conference.bCascadeReturn = false;
            conference.dwCascadeReturnPara = 0;
            conference.dwMaxJoinMt = 192;
            conference.bAutoEnd = true;
            conference.bPreoccpuyResouce = false;

            {
                conference.bPublicConf      = false;
                TMTConfMixInfo tmtConfMixInfo = new TMTConfMixInfo();
                tmtConfMixInfo.emMode = EmMtMixType.mcuWholeMix_Api;
                conference.tMix = tmtConfMixInfo;
                conference.emCallMode     = EmCallMode.emAutoCall_Api;

                // Exactly one format is sent: H.264 baseline at 30 frames. Its rate equals
                // confCreateParam.dwBitrate, which is already 64 when isAudio was set.
                conference.dwVFormatNum = 1;
                TMTVideoFormatList videoFormatList = new TMTVideoFormatList();
                videoFormatList.emVideoFormat = EmVidFormat.emVH264;
                videoFormatList.emVideoProfile = EmH264Profile.emBaseline;
                videoFormatList.emResolution = VConferenceManager.getEmMtResolution(confCreateParam.dwBitrate);
                videoFormatList.dwFrame = 30;
                videoFormatList.dwRate = confCreateParam.dwBitrate;
                List<TMTVideoFormatList> videoFmtList = new ArrayList<>();
                videoFmtList.add(videoFormatList);
                conference.atVideoFormatList = videoFmtList;


                conference.dwIMemberNum = confCreateParam.tMtList.size();
                conference.atInviteMembers  = new ArrayList<>();
                for (TMtAddr addr : confCreateParam.tMtList) {
                    TMTInviteMember inviteMember = new TMTInviteMember();
                    inviteMember.achAccount     = addr.achAlias;
                    inviteMember.emAccountType  = addr.emAddrType;
                    conference.atInviteMembers.add(inviteMember);
                }
                TMTConfVMPInfomation tmtConfVMPInfomation = new TMTConfVMPInfomation();
                tmtConfVMPInfomation.bEnable = true;
                // Copies bEnable, which was just set to true, so composition is always broadcast
                // here.
                tmtConfVMPInfomation.bIsBroadcast = tmtConfVMPInfomation.bEnable;
                tmtConfVMPInfomation.emMode = EmVmpMode.emAutoScreenVmp;
                tmtConfVMPInfomation.bShowMTName = true;
                conference.tVmp = tmtConfVMPInfomation;
                conference.bEncryptedAuth = false;
            }
        }
        // A non-null DCS mode creates a new attribute holding only that mode and replaces whatever
        // tDCSAttr a template supplied. A null mode keeps the template value, or leaves it unset
        // in the default branch.
        EmDcsConfMode dcsConfMode = confCreateParam.emDcsConfMode;
        if(dcsConfMode!=null){
            TMTDCSAttribute tmtDCSAttribute = new TMTDCSAttribute();
            tmtDCSAttribute.emDCSMode       = dcsConfMode;
            conference.tDCSAttr        = tmtDCSAttribute;
            // For any mode except emConfModeStop, the DCSurfaceManager singleton is changed before
            // the create request is sent. The flags stay changed even if mgRestCreateConferenceReq
            // then fails, and the delay argument is 60*1000L, i.e. 60000.
            if(dcsConfMode!= EmDcsConfMode.emConfModeStop){
                DCSurfaceManager.getInstance().setStartDCMining(true);
                DCSurfaceManager.getInstance().setStartDCMiningDelay(false, 60*1000L);
            }
        }
        // The request JSON, with password and key shown as "******", is logged under the "Test"
        // tag at level 4 before sending.
        String pwd = conference.achPassword, key = conference.achEncryptedkey;
        conference.achPassword = "******"; conference.achEncryptedkey = "******";
        KLog.tp("Test", 4, "confCreateConfCmd: "+conference.toJson(), new Object[0]);
        // The real values must be put back before the second toJson call, because the log and the
        // request serialize the same object.
        conference.achPassword = pwd; conference.achEncryptedkey = key;
        // The create request goes to MeetingLibCtrl as a new StringBuffer of the JSON.
        return MeetingLibCtrl.mgRestCreateConferenceReq(new StringBuffer(conference.toJson()));
    }

    /**
     * Builds a virtual-conference request from fixed defaults only, with no template. It differs
     * from the template-less branch above in four ways: the terminal limit comes from the caller,
     * no mix info is set, no DCS attribute is set, and the caller's bitrate is not overwritten for
     * audio-only.
     */
    public static int confCreateVirtualConfCmd(final VConfCreateParam confCreateParam){
        TMTInstanceCreateConference conference = new TMTInstanceCreateConference();

        //会议名称
        if (confCreateParam.achName  == null){
            conference.achName  = "";
        }else {
            conference.achName  = confCreateParam.achName;
        }
        //会议时长
        conference.dwDuration   = confCreateParam.dwDuration * 60;

        //码率
        conference.dwBitrate = confCreateParam.dwBitrate;
        // Only the outgoing bitrate becomes 64. For example, isAudio with dwBitrate 1024 sends
        // dwBitrate 64, while the video format below still gets rate 1024 and a resolution looked
        // up for 1024.
        if (confCreateParam.isAudio) {
            conference.dwBitrate = 64;
        }

        // The caller's dwMaxJoinMt is sent as given, with no fallback, instead of the fixed 192
        // used by confCreateConfCmd.
        conference.dwMaxJoinMt = confCreateParam.dwMaxJoinMt;
        //是否加密、加密密码以及加密方式
        conference.emCloseConf      = EmClosedMeeting.emClosedMeeting_Close;
        // Same visibility mapping as confCreateConfCmd: visible sends an open conference,
        // otherwise a hidden one.
        conference.emSafeConf       = confCreateParam.vconfIsVisible ? EmMtOpenMode.emMt_Open : EmMtOpenMode.emMt_Hide;
        conference.achPassword      = confCreateParam.achPassword;
        conference.emEncryptedtype  = EmEncryptArithmetic.emEncryptNone;

        //是否使用端口
        if (confCreateParam.isPort) {
            conference.emMeetingtype =  EmMeetingSafeType.emRestMeetingType_Port;
        }else {
            conference.emMeetingtype =  EmMeetingSafeType.emRestMeetingType_Public;
        }

        conference.dwCallTimes = 3;
        conference.dwCallInterval = 20;
        conference.bInitmute = false;
        conference.bInitSilence = false;
        conference.emVidoQuality = EmVideoQuality.emRestQualityPrecedence;
        // The key is always the empty string here, so only the password needs masking before
        // logging.
        conference.achEncryptedkey = "";
        conference.emDualmode = EmMtDualMode.emMt_Dual_Mode_Everyone;
        conference.bVoiceActivityDetection = false;
        conference.emCascadeMode = EmRestCascadeMode.emRestCascade_Merge;
        conference.bCascadeUpload = true;
        conference.bCascadeReturn = false;
        conference.dwCascadeReturnPara = 0;
        conference.bAutoEnd = true;
        conference.bPreoccpuyResouce = false;

        {
            conference.bPublicConf      = false;
            // No tMix is assigned in this method, so the mix setting is whatever
            // TMTInstanceCreateConference starts with.
            conference.emCallMode     = EmCallMode.emAutoCall_Api;

            conference.dwVFormatNum = 1;
            TMTVideoFormatList videoFormatList = new TMTVideoFormatList();
            videoFormatList.emVideoFormat = EmVidFormat.emVH264;
            videoFormatList.emVideoProfile = EmH264Profile.emBaseline;
            // Reads confCreateParam.dwBitrate, which this method never changes, so audio-only does
            // not affect the resolution choice.
            videoFormatList.emResolution = VConferenceManager.getEmMtResolution(confCreateParam.dwBitrate);
            videoFormatList.dwFrame = 30;
            videoFormatList.dwRate = confCreateParam.dwBitrate;
            List<TMTVideoFormatList> videoFmtList = new ArrayList<>();
            videoFmtList.add(videoFormatList);
            conference.atVideoFormatList = videoFmtList;


            // tMtList must not be null. Each address is reduced to alias and address type, as in
            // confCreateConfCmd.
            conference.dwIMemberNum = confCreateParam.tMtList.size();
            conference.atInviteMembers  = new ArrayList<>();
            for (TMtAddr addr : confCreateParam.tMtList) {
                TMTInviteMember inviteMember = new TMTInviteMember();
                inviteMember.achAccount     = addr.achAlias;
                inviteMember.emAccountType  = addr.emAddrType;
                conference.atInviteMembers.add(inviteMember);
            }
            TMTConfVMPInfomation tmtConfVMPInfomation = new TMTConfVMPInfomation();
            tmtConfVMPInfomation.bEnable = true;
            tmtConfVMPInfomation.bIsBroadcast = tmtConfVMPInfomation.bEnable;
            tmtConfVMPInfomation.emMode = EmVmpMode.emAutoScreenVmp;
            tmtConfVMPInfomation.bShowMTName = true;
            conference.tVmp = tmtConfVMPInfomation;
            conference.bEncryptedAuth = false;
        }

        // These two fields are the only ones that mark the request as a virtual conference: the
        // create type and the caller's achConfId as achVConfId.
        conference.emVConfCreateType=EmVConfCreateType.emCreateVirtualConf;
        conference.achVConfId=confCreateParam.achConfId;

        // The request JSON is logged before sending with the password masked, as in
        // confCreateConfCmd.
        String pwd = conference.achPassword;
        // Swap, log, restore: the password must be restored before the final toJson so the real
        // value is sent.
        conference.achPassword = "******";
        KLog.tp("Test", 4, "confCreateVirtualConfCmd: "+conference.toJson(), new Object[0]);
        conference.achPassword = pwd;
        return MeetingLibCtrl.mgRestCreateConferenceReq(new StringBuffer(conference.toJson()));
    }

    /**
     * Returns nothing, so neither outcome reaches the caller. When StringUtils.isNull(confE164) is
     * true, nothing is logged and no request is made.
     */
    public static void confGetConfDetailCmd(String confE164){
        if(StringUtils.isNull(confE164))return;
        JniKLog.rp("ConfGetConfDetailCmd", String.format(Locale.getDefault(), "confE164=%s", confE164));
        // Two requests go out in this order: the ConfCtrl detail command first, then the
        // MeetingLibCtrl instant-conference lookup by the same number.
        ConfCtrl.ConfGetConfDetailCmd(new StringBuffer(confE164));
        MeetingLibCtrl.mGRestGetInstantConfInfoByIDReq(confE164);
    }

    public static int confGetConfRoomNumCmd(){
        JniKLog.rp("ConfGetConfRoomNumCmd");
        return ConfCtrl.ConfGetConfRoomNumCmd();
    }

    public static  int confGetOnLineTerListReq(){
        JniKLog.rp("ConfGetOnLineTerListReq");
        return ConfCtrl.ConfGetOnLineTerListReq();
    }

    public static int confGetOffLineTerListReq(){
        JniKLog.rp("ConfGetOffLineTerListReq");
        return ConfCtrl.ConfGetOffLineTerListReq();
    }

    public static int confGetConfInfoCmd(){
        JniKLog.rp("ConfGetConfInfoCmd");
        return ConfCtrl.ConfGetConfInfoCmd();
    }

    /**
     * The log always shows "******" and the real password is forwarded. A null pwd throws
     * NullPointerException in the StringBuffer constructor after the log line.
     */
    public static int confVerifyConfPwdCmd(String pwd){
        JniKLog.rp("ConfVerifyConfPwdCmd", String.format(Locale.getDefault(), "pwd=%s", "******"));
        return ConfCtrl.ConfVerifyConfPwdCmd(new StringBuffer(pwd));
    }

    /**
     * Logs and forwards the terminal's JSON; a null mtId throws NullPointerException in toJson
     * before logging.
     */
    public static int confDropConfTerCmd(TMtId mtId){
        StringBuffer sb = new StringBuffer(mtId.toJson());
        JniKLog.rp("ConfDropConfTerCmd", sb);
        return ConfCtrl.ConfDropConfTerCmd(sb);
    }

    public static int confEndConfCmd(){
        JniKLog.rp("ConfEndConfCmd");
        return ConfCtrl.ConfEndConfCmd();
    }

    /**
     * Forwards the extension value unchanged; no range check is made here.
     */
    public static int confProlongConfTimeCmd(int time){
        JniKLog.rp("ConfProlongConfTimeCmd", String.format(Locale.getDefault(), "time=%s", time));
        return ConfCtrl.ConfProlongConfTimeCmd(time);
    }

    /**
     * Serializes the whole address bean to JSON for the invite; a null argument fails in toJson.
     */
    public static int confInviteTerCmd(TMtAddr terName){
        StringBuffer sb = new StringBuffer(terName.toJson());
        JniKLog.rp("ConfInviteTerCmd", sb);
        return ConfCtrl.ConfInviteTerCmd(sb);
    }

    public static int confCallOffLineTerCmd(TMtId addr){
        StringBuffer sb = new StringBuffer(addr.toJson());
        JniKLog.rp("ConfCallOffLineTerCmd", sb);
        return ConfCtrl.ConfCallOffLineTerCmd(sb);
    }

    /**
     * Null or empty names return -1 directly, without logging or calling ConfCtrl, so -1 can come
     * from this check rather than from ConfCtrl.
     */
    public static int confModifyConfNameCmd(String confName){
        if(confName==null||confName.length()==0)return -1;
        JniKLog.rp("ConfModifyConfNameCmd", String.format(Locale.getDefault(), "confName=%s", confName));
        return ConfCtrl.ConfModifyConfNameCmd(new StringBuffer(confName));
    }

    @Deprecated
    public static int confModifyConfTimeCmd(int time){
        JniKLog.rp("ConfModifyConfTimeCmd", String.format(Locale.getDefault(), "time=%s", time));
        return ConfCtrl.ConfModifyConfTimeCmd(time);
    }

    /**
     * Forwards the caller's buffer itself rather than a copy.
     */
    public static int ConfAdjustH264Res(StringBuffer strbufRes)
    {
        JniKLog.rp("ConfAdjustH264Res", strbufRes);
        return ConfCtrl.ConfAdjustH264Res(strbufRes);
    }

    /**
     * Password use is forced off when pwd is null or empty: (true, "") and (true, null) both send
     * bUsedPwd=false with an empty buffer. The log always masks the password.
     */
    public static int confSetConfPwdCmd(boolean bUsedPwd, String pwd){
        if(pwd==null||pwd.length()==0) bUsedPwd = false;
        JniKLog.rp("ConfSetConfPwdCmd", String.format(Locale.getDefault(), "bUsedPwd=%s, pwd=%s", bUsedPwd, "******"));
        return ConfCtrl.ConfSetConfPwdCmd(bUsedPwd, new StringBuffer(pwd == null ? "" : pwd));
    }

    public static int confSetAssStreamSendModCmd(int mode){
        JniKLog.rp("ConfSetAssStreamSendModCmd", String.format(Locale.getDefault(), "mode=%s", mode));
        return ConfCtrl.ConfSetAssStreamSendModCmd(mode);
    }

    public static int confApplySpeakerCmd(){
        JniKLog.rp("ConfApplySpeakerCmd");
        return ConfCtrl.ConfApplySpeakerCmd();
    }

    /**
     * The caller's terminal id is sent as toJson output; the int overload below reaches the same
     * ConfCtrl method with plain decimal text.
     */
    public static int confAccpetSpeakerCmd(TMtId mtId){
        StringBuffer sb = new StringBuffer(mtId.toJson());
        JniKLog.rp("ConfAccpetSpeakerCmd", sb);
        return ConfCtrl.ConfAccpetSpeakerCmd(sb);
    }

    /**
     * The id becomes plain decimal text, e.g. 5 is sent as "5", not as a JSON object.
     */
    public static int confAccpetSpeakerCmd(int mtId){
        JniKLog.rp("ConfAccpetSpeakerCmd", String.format(Locale.getDefault(), "mtId=%s", mtId));
        return ConfCtrl.ConfAccpetSpeakerCmd(new StringBuffer(String.valueOf(mtId)));
    }

    public static int confChairSpecSpeakerCmd(TMtId mtId){
        StringBuffer sb = new StringBuffer(mtId.toJson());
        JniKLog.rp("ConfChairSpecSpeakerCmd", sb);
        return ConfCtrl.ConfChairSpecSpeakerCmd(sb);
    }

    public static int confChairCancelSpeakerCmd(){
        JniKLog.rp("ConfChairCancelSpeakerCmd");
        return ConfCtrl.ConfChairCancelSpeakerCmd();
    }

    public static int confGetVideoSeeingReq(){
        JniKLog.rp("ConfGetVideoSeeingReq");
        return ConfCtrl.ConfGetVideoSeeingReq();
    }

    public static int confApplyChairmanCmd(){
        JniKLog.rp("ConfApplyChairmanCmd");
        return ConfCtrl.ConfApplyChairmanCmd();
    }

    public static int confWithDrawChairmanCmd(){
        JniKLog.rp("ConfWithDrawChairmanCmd");
        return ConfCtrl.ConfWithDrawChairmanCmd();
    }

    public static int confWhoIsChairCmd(){
        JniKLog.rp("ConfWhoIsChairCmd");
        return ConfCtrl.ConfWhoIsChairCmd();
    }

    /**
     * Serializes with a new Gson instance instead of TMtId.toJson, which the other TMtId overloads
     * in this class use.
     */
    public static int confChairSpecNewChairCmd(TMtId mtId){
        StringBuffer sb = new StringBuffer(new Gson().toJson(mtId));
        JniKLog.rp("ConfChairSpecNewChairCmd", sb);
        return ConfCtrl.ConfChairSpecNewChairCmd(sb);
    }

    /**
     * Like the other int overloads, sends the id as decimal text through the same ConfCtrl method
     * as the TMtId form.
     */
    public static int confChairSpecNewChairCmd(int mtId){
        JniKLog.rp("ConfChairSpecNewChairCmd", String.format(Locale.getDefault(), "mtId=%s", mtId));
        return ConfCtrl.ConfChairSpecNewChairCmd(new StringBuffer(String.valueOf(mtId)));
    }

    /**
     * Wraps the terminal in a view request that always asks for audio and video on all channels;
     * callers cannot narrow either here.
     */
    public static int confSeeSpecTerCmd(TMtId mtId){
        TViewTerParam term = new TViewTerParam();
        term.tTer = mtId;
        term.emViewType = EmMtMediaType.emMediaAV;
        term.bViewAllChan = true;
        StringBuffer sb = new StringBuffer(term.toJson());
        JniKLog.rp("ConfSeeSpecTerCmd", sb);
        return ConfCtrl.ConfSeeSpecTerCmd(sb);
    }

    public static int confCancelSeeTerCmd(){
        JniKLog.rp("ConfCancelSeeTerCmd");
        return ConfCtrl.ConfCancelSeeTerCmd();
    }

    public static int confApplyChimeCmd(){
        JniKLog.rp("ConfApplyChimeCmd");
        return ConfCtrl.ConfApplyChimeCmd();
    }

    public static int confRejectApplyChimeCmd(){
        JniKLog.rp("ConfRejectApplyChimeCmd");
        return ConfCtrl.ConfRejectApplyChimeCmd();
    }

    /**
     * The int and TMtId overloads differ only in the text sent: decimal id versus toJson output.
     */
    public static int confAcceptChimeCmd(int mtId){
        JniKLog.rp("ConfAcceptChimeCmd", String.format(Locale.getDefault(), "mtId=%s", mtId));
        return ConfCtrl.ConfAcceptChimeCmd(new StringBuffer(String.valueOf(mtId)));
    }

    public static int confAcceptChimeCmd(TMtId mtId){
        StringBuffer sb = new StringBuffer(mtId.toJson());
        JniKLog.rp("ConfAcceptChimeCmd", sb);
        return ConfCtrl.ConfAcceptChimeCmd(sb);
    }

    public static int confChairSpecChimeCmd(int mtId){
        JniKLog.rp("ConfChairSpecChimeCmd", String.format(Locale.getDefault(), "mtId=%s", mtId));
        return ConfCtrl.ConfChairSpecChimeCmd(new StringBuffer(String.valueOf(mtId)));
    }

    public static int confChairSpecChimeCmd(TMtId mtId){
        StringBuffer sb = new StringBuffer(mtId.toJson());
        JniKLog.rp("ConfChairSpecChimeCmd", sb);
        return ConfCtrl.ConfChairSpecChimeCmd(sb);
    }

    /**
     * Sends the poll settings as JSON; a null mtPollInfo fails in toJson before logging.
     */
    public static int confMtChairPollCmd(TMtPollInfo mtPollInfo){
        StringBuffer sb = new StringBuffer(mtPollInfo.toJson());
        JniKLog.rp("ConfMtChairPollCmd", sb);
        return ConfCtrl.ConfMtChairPollCmd(sb);
    }

    public static int confGetSpecTerStatusCmd(TMtId mtId){
        StringBuffer sb = new StringBuffer(mtId.toJson());
        JniKLog.rp("ConfGetSpecTerStatusCmd", sb);
        return ConfCtrl.ConfGetSpecTerStatusCmd(sb);
    }

    @Deprecated
    public static int confRollcallCmd(){
        JniKLog.rp("ConfRollcallCmd");
        return ConfCtrl.ConfRollcallCmd();
    }

    @Deprecated
    public static int confStartForceBroadcastCmd(){
        JniKLog.rp("ConfStartForceBroadcastCmd");
        return ConfCtrl.ConfStartForceBroadcastCmd();
    }

    @Deprecated
    public static int confStopForceBroadcastCmd(){
        JniKLog.rp("ConfStopForceBroadcastCmd");
        return ConfCtrl.ConfStopForceBroadcastCmd();
    }

    public static int confStartVacCmd(){
        JniKLog.rp("ConfStartVacCmd");
        return ConfCtrl.ConfStartVacCmd();
    }

    public static int confStopVacCmd(){
        JniKLog.rp("ConfStopVacCmd");
        return ConfCtrl.ConfStopVacCmd();
    }

    public static int confStartDiscussCmd(){
        JniKLog.rp("ConfStartDiscussCmd");
        return ConfCtrl.ConfStartDiscussCmd();
    }

    public static int confStopDiscussCmd(){
        JniKLog.rp("ConfStopDiscussCmd");
        return ConfCtrl.ConfStopDiscussCmd();
    }

    /**
     * A null parameter returns 0 without logging or calling ConfCtrl, so a 0 result does not show
     * that a request was sent.
     */
    public static int confStartConfVMPCmd(TMtVmpParamApi mtVmpParam){
        if(mtVmpParam==null)return 0;
        StringBuffer sb = new StringBuffer(mtVmpParam.toJson());
        JniKLog.rp("ConfStartConfVMPCmd", sb);
        return ConfCtrl.ConfStartConfVMPCmd(sb);
    }

    /**开启默认合成*/
    public static int confStartAutoConfVMPCmd() {
        TMtVmpParamApi tMtVmpParamApi = new TMtVmpParamApi();
        tMtVmpParamApi.bIsBroadcast = true;
        tMtVmpParamApi.emVmpMode = EmMtVmpMode.emMt_VMP_MODE_AUTO;
        tMtVmpParamApi.bAddMmbAlias = true;
        tMtVmpParamApi.emStyle = EmMtVmpStyle.emMt_VMP_STYLE_DYNAMIC;
        StringBuffer sb = new StringBuffer(tMtVmpParamApi.toJson());
        JniKLog.rp("ConfStartConfVMPCmd", sb);
        return ConfCtrl.ConfStartConfVMPCmd(sb);
    }

    public static int confStopConfVMPCmd(){
        JniKLog.rp("ConfStopConfVMPCmd");
        return ConfCtrl.ConfStopConfVMPCmd();
    }

    public static int confSetConfVMPParamCmd(TMtVmpParamApi mtVmpParam){
        // The bean overload serializes first, so a null bean fails in toJson instead of becoming
        // an empty buffer.
        return confSetConfVMPParamCmd(new StringBuffer(mtVmpParam.toJson()));
    }
    /**
     * Accepts raw JSON; a null buffer is replaced with an empty one and sent as an empty string.
     */
    public static int confSetConfVMPParamCmd(StringBuffer mtVmpParam){
        if(mtVmpParam==null)mtVmpParam=new StringBuffer();
        JniKLog.rp("ConfSetConfVMPParamCmd", mtVmpParam);
        return ConfCtrl.ConfSetConfVMPParamCmd(mtVmpParam);
    }

    public static int confGetConfVMPParamCmd(){
        JniKLog.rp("ConfGetConfVMPParamCmd");
        return ConfCtrl.ConfGetConfVMPParamCmd();
    }

    /**
     * The log line combines the terminal JSON and the flag, e.g. {...}, isMute=true.
     */
    public static int confSetTerMuteCmd(TMtId mtId, boolean isMute){
        StringBuffer sb = new StringBuffer(mtId.toJson());
        JniKLog.rp("ConfSetTerMuteCmd", String.format(Locale.getDefault(), "%s, isMute=%s", sb, isMute));
        return ConfCtrl.ConfSetTerMuteCmd(sb, isMute);
    }

    public static int confSetTerQuiteCmd(TMtId mtId, boolean isQuiet){
        StringBuffer sb = new StringBuffer(mtId.toJson());
        JniKLog.rp("ConfSetTerQuiteCmd", String.format(Locale.getDefault(), "%s, isQuiet=%s", sb, isQuiet));
        return ConfCtrl.ConfSetTerQuiteCmd(sb, isQuiet);
    }

    /**
     * Forwards the boolean unchanged; this wrapper gives it no further meaning.
     */
    public static int confSwitchBroadCastStyleCmd(boolean isSingle){
        JniKLog.rp("ConfSwitchBroadCastStyleCmd", String.format(Locale.getDefault(), "isSingle=%s", isSingle));
        return ConfCtrl.ConfSwitchBroadCastStyleCmd(isSingle);
    }

    public static int confSelectVmpCmd(boolean isStart){
        JniKLog.rp("ConfSelectVmpCmd", String.format(Locale.getDefault(), "isStart=%s", isStart));
        return ConfCtrl.ConfSelectVmpCmd(isStart);
    }

    /**
     * The caller builds the mix JSON; the buffer is logged and forwarded without checks.
     */
    public static int confStartCustomMixCmd(StringBuffer strbufInJson){
        JniKLog.rp("ConfStartCustomMixCmd", strbufInJson);
        return ConfCtrl.ConfStartCustomMixCmd(strbufInJson);
    }

    public static int confStopCustomMixCmd(){
        JniKLog.rp("ConfStopCustomMixCmd");
        return ConfCtrl.ConfStopCustomMixCmd();
    }

    public static int confAddMixMemberCmd(TMtId mtId){
        StringBuffer sb = new StringBuffer(mtId.toJson());
        JniKLog.rp("ConfAddMixMemberCmd", sb);
        return ConfCtrl.ConfAddMixMemberCmd(sb);
    }

    public static int confRemoveMixMemberCmd(TMtId mtId){
        StringBuffer sb = new StringBuffer(mtId.toJson());
        JniKLog.rp("ConfRemoveMixMemberCmd", sb);
        return ConfCtrl.ConfRemoveMixMemberCmd(sb);
    }

    public static int confGetMixMemberListReq(){
        JniKLog.rp("ConfGetMixMemberListReq");
        return ConfCtrl.ConfGetMixMemberListReq();
    }

    /**
     * The message bean is serialized to JSON before logging; a null shortMsg fails in toJson.
     */
    public static int confSendConfSmsCmd(TShortMsgApi shortMsg){
        StringBuffer sb = new StringBuffer(shortMsg.toJson());
        JniKLog.rp("ConfSendConfSmsCmd", sb);
        return ConfCtrl.ConfSendConfSmsCmd(sb);
    }

    public static int fxoMakeCallCmd(StringBuffer strShortMsg){
        JniKLog.rp("FxoMakeCallCmd", strShortMsg);
        return ConfCtrl.FxoMakeCallCmd(strShortMsg);
    }

    public static int fxoAcceptCmd(){
        JniKLog.rp("FxoAcceptCmd");
        return ConfCtrl.FxoAcceptCmd();
    }

    public static int fxoRejectCmd(){
        JniKLog.rp("FxoRejectCmd");
        return ConfCtrl.FxoRejectCmd();
    }

    public static int fxoHangupCmd(){
        JniKLog.rp("FxoHangupCmd");
        return ConfCtrl.FxoHangupCmd();
    }

    /**
     * Like the other is-queries below it, this logs and returns ConfCtrl's boolean directly, so
     * every poll adds a log entry.
     */
    public static boolean confIsInP2PConf(){
        JniKLog.rp("ConfIsInP2PConf");
        return ConfCtrl.ConfIsInP2PConf();
    }

    public static boolean confIsInMulConf(){
        JniKLog.rp("ConfIsInMulConf");
        return ConfCtrl.ConfIsInMulConf();
    }

    public static boolean confIsInConf(){
        JniKLog.rp("ConfIsInConf");
        return ConfCtrl.ConfIsInConf();
    }

    public static boolean confIsCalling(){
        JniKLog.rp("ConfIsCalling");
        return ConfCtrl.ConfIsCalling();
    }

    /**
     * Passes the caller's buffer to ConfCtrl, so the caller keeps a reference to whatever is in it
     * after the call.
     */
    public static int getCurAssSndVidStatus(StringBuffer strbufVidStatus){
        JniKLog.rp("GetCurAssSndVidStatus", strbufVidStatus);
        return ConfCtrl.GetCurAssSndVidStatus(strbufVidStatus);
    }

    /**
     * Passes null as the buffer argument, so the caller receives only the int result. The getters
     * below that also pass null work the same way.
     */
    public static int getCurAssRcvVidStatus(){
        JniKLog.rp("GetCurAssRcvVidStatus");
        return ConfCtrl.GetCurAssRcvVidStatus(null);
    }

    public static boolean confIsEncryptConf(){
        JniKLog.rp("ConfIsEncryptConf");
        return ConfCtrl.ConfIsEncryptConf();
    }

    public static int confGetTerVidAliasCmd(StringBuffer strbufMtid){
        JniKLog.rp("ConfGetTerVidAliasCmd", strbufMtid);
        return ConfCtrl.ConfGetTerVidAliasCmd(strbufMtid);
    }

    public static boolean confIsInChime(){
        JniKLog.rp("ConfIsInChime");
        return ConfCtrl.ConfIsInChime();
    }

    public static boolean confIsInChairVmp(){
        JniKLog.rp("ConfIsInChairVmp");
        return ConfCtrl.ConfIsInChairVmp();
    }

    public static boolean confIsInVAC(){
        JniKLog.rp("ConfIsInVAC");
        return ConfCtrl.ConfIsInVAC();
    }

    public static boolean confIsDiscussMode(){
        JniKLog.rp("ConfIsDiscussMode");
        return ConfCtrl.ConfIsDiscussMode();
    }

    public static boolean confIsInChairSelVmp(){
        JniKLog.rp("ConfIsInChairSelVmp");
        return ConfCtrl.ConfIsInChairSelVmp();
    }

    public static int confGetTotalRoomNum(){
        JniKLog.rp("ConfGetTotalRoomNum");
        return ConfCtrl.ConfGetTotalRoomNum();
    }

    public static int confGetUsedRoomNum(){
        JniKLog.rp("ConfGetUsedRoomNum");
        return ConfCtrl.ConfGetUsedRoomNum();
    }

    public static int confGetConfRemainTime(){
        JniKLog.rp("ConfGetConfRemainTime");
        return ConfCtrl.ConfGetConfRemainTime();
    }

    public static int confGetMissedCallParam(){
        JniKLog.rp("ConfGetMissedCallParam");
        return ConfCtrl.ConfGetMissedCallParam(null);
    }

    public static int confGetSelfMtID(){
        JniKLog.rp("ConfGetSelfMtID");
        return ConfCtrl.ConfGetSelfMtID(null);
    }

    public static int confGetPeerCapInfo(){
        JniKLog.rp("ConfGetPeerCapInfo");
        return ConfCtrl.ConfGetPeerCapInfo(null);
    }

    public static int confGetPeerVideoAlias(StringBuffer strbufPeerInfo){
        JniKLog.rp("ConfGetPeerVideoAlias", strbufPeerInfo);
        return ConfCtrl.ConfGetPeerVideoAlias(strbufPeerInfo);
    }

    public static int confGetPeerVideoAliasReq(){
        JniKLog.rp("ConfGetPeerVideoAliasReq");
        return ConfCtrl.ConfGetPeerVideoAliasReq();
    }

    public static int confGetCurConfInfo(){
        JniKLog.rp("ConfGetCurConfInfo");
        return ConfCtrl.ConfGetCurConfInfo(null);
    }

    public static int getCurSimpConfInfo(){
        JniKLog.rp("GetCurSimpConfInfo");
        return ConfCtrl.GetCurSimpConfInfo(null);
    }

    public static int confGetSpeaker(){
        JniKLog.rp("ConfGetSpeaker");
        return ConfCtrl.ConfGetSpeaker(null);
    }

    public static int confGetChairman(){
        JniKLog.rp("ConfGetChairman");
        return ConfCtrl.ConfGetChairman(null);
    }

    public static int confGetSeenMt(){
        JniKLog.rp("ConfGetSeenMt");
        return ConfCtrl.ConfGetSeenMt(null);
    }

    public static int confGetVideoSrcMt(){
        JniKLog.rp("ConfGetVideoSrcMt");
        return ConfCtrl.ConfGetVideoSrcMt(null);
    }

    public static int confGetMixParam(){
        JniKLog.rp("ConfGetMixParam");
        return ConfCtrl.ConfGetMixParam(null);
    }

    /**
     * Sends the enum ordinal, like confGetConfListReq, so the integer follows declaration order in
     * EmConfListType.
     */
    public static int confGetConfListCnt(EmConfListType confListType){
        JniKLog.rp("ConfGetConfListCnt", String.format(Locale.getDefault(), "confListType=%s", confListType.ordinal()));
        return ConfCtrl.ConfGetConfListCnt(confListType.ordinal());
    }

    /**
     * Copies outBuf into a new local StringBuffer that is never returned, so nothing written into
     * it reaches the caller. A null String throws NullPointerException in the constructor.
     */
    public static int confGetConfList(int startIdx, String outBuf, int cnt, int confListType){
        return confGetConfList(startIdx, new StringBuffer(outBuf), cnt, confListType);
    }
    /**
     * The caller keeps the buffer, so anything written into it is visible afterwards, unless
     * outBuf was null and a new buffer was used. The log shows the buffer's contents before the
     * call.
     */
    public static int confGetConfList(int startIdx, StringBuffer outBuf, int cnt, int confListType){
        if(outBuf==null)outBuf = new StringBuffer();
        JniKLog.rp("ConfGetConfList", String.format(Locale.getDefault(), "startIdx=%s, outBuf=%s, cnt=%s, confListType=%s", startIdx, outBuf, cnt, confListType));
        return ConfCtrl.ConfGetConfList(startIdx, outBuf, cnt, confListType);
    }

    public static int confGetConfMtMemberCnt(){
        JniKLog.rp("ConfGetConfMtMemberCnt");
        return ConfCtrl.ConfGetConfMtMemberCnt();
    }

    /**
     * The argument order here is outBuf, cnt, startIdx, unlike the startIdx-first order of the
     * other list getters.
     */
    public static int confGetConfMtMember(StringBuffer outBuf, int cnt, int startIdx){
        if(outBuf==null)outBuf = new StringBuffer();
        JniKLog.rp("ConfGetConfMtMember", String.format(Locale.getDefault(), "outBuf=%s, cnt=%s, startIdx=%s", outBuf, cnt, startIdx));
        return ConfCtrl.ConfGetConfMtMember(outBuf, cnt, startIdx);
    }

    public static int confGetConfMtMemberStatusCnt(){
        JniKLog.rp("ConfGetConfMtMemberStatusCnt");
        return ConfCtrl.ConfGetConfMtMemberStatusCnt();
    }

    /**
     * As with the other String overloads, the output buffer is a private copy and is discarded.
     */
    public static int confGetConfMtMemberStatus(int startIdx, String outBuf, int cnt){
        return confGetConfMtMemberStatus(startIdx, new StringBuffer(outBuf), cnt);
    }
    public static int confGetConfMtMemberStatus(int startIdx, StringBuffer outBuf, int cnt){
        if(outBuf==null)outBuf = new StringBuffer();
        JniKLog.rp("ConfGetConfMtMemberStatus", String.format(Locale.getDefault(), "startIdx=%s, outBuf=%s, cnt=%s", startIdx, outBuf, cnt));
        return ConfCtrl.ConfGetConfMtMemberStatus(startIdx, outBuf, cnt);
    }

    public static int confGetApplySpeakerListCnt(){
        JniKLog.rp("ConfGetApplySpeakerListCnt");
        return ConfCtrl.ConfGetApplySpeakerListCnt();
    }

    public static int confGetApplyChairmanListCnt(){
        JniKLog.rp("ConfGetApplyChairmanListCnt");
        return ConfCtrl.ConfGetApplyChairmanListCnt();
    }

    /**
     * String input is copied into a discarded buffer; use the StringBuffer overload to read the
     * results.
     */
    public static int confGetApplySpeakerList(int startIdx, String outBuf, int cnt){
        return confGetApplySpeakerList(startIdx, new StringBuffer(outBuf), cnt);
    }

    /**
     * A null buffer is replaced, and the list then goes into a buffer the caller cannot see.
     */
    public static int confGetApplySpeakerList(int startIdx, StringBuffer outBuf, int cnt){
        if(outBuf==null)outBuf = new StringBuffer();
        JniKLog.rp("ConfGetApplySpeakerList", String.format(Locale.getDefault(), "startIdx=%s, outBuf=%s, cnt=%s", startIdx, outBuf, cnt));
        return ConfCtrl.ConfGetApplySpeakerList(startIdx, outBuf, cnt);
    }

    public static int confGetApplyChairmanList(int startIdx, String outBuf, int cnt){
        return confGetApplyChairmanList(startIdx, new StringBuffer(outBuf), cnt);
    }
    public static int confGetApplyChairmanList(int startIdx, StringBuffer outBuf, int cnt){
        if(outBuf==null)outBuf = new StringBuffer();
        JniKLog.rp("ConfGetApplyChairmanList", String.format(Locale.getDefault(), "startIdx=%s, outBuf=%s, cnt=%s", startIdx, outBuf, cnt));
        return ConfCtrl.ConfGetApplyChairmanList(startIdx, outBuf, cnt);
    }

    /**
     * Same copy-and-discard behavior as the other String list overloads.
     */
    public static int confGetApplyChimeInList(int startIdx, String outBuf, int cnt){
        return confGetApplyChimeInList(startIdx, new StringBuffer(outBuf), cnt);
    }

    public static int confGetApplyChimeInList(int startIdx, StringBuffer outBuf, int cnt){
        if(outBuf==null)outBuf = new StringBuffer();
        JniKLog.rp("ConfGetApplyChimeInList", String.format(Locale.getDefault(), "startIdx=%s, outBuf=%s, cnt=%s", startIdx, outBuf, cnt));
        return ConfCtrl.ConfGetApplyChimeInList(startIdx, outBuf, cnt);
    }

    /**
     * Forwards both flags as given; no check is made of how bDumb and bForbid combine.
     */
    public static int confSetConfDumb(boolean bDumb, boolean bForbid){
        JniKLog.rp("ConfSetConfDumb", String.format(Locale.getDefault(), "bDumb=%s, bForbid=%s", bDumb, bForbid));
        return ConfCtrl.ConfSetConfDumb(bDumb, bForbid);
    }

    public static int confSetWaterMark(boolean bWaterMark){
        JniKLog.rp("ConfSetWaterMark", String.format(Locale.getDefault(), "bWaterMark=%s", bWaterMark));
        return ConfCtrl.ConfSetWaterMark(bWaterMark);
    }

    public static int confSetConfNoDisturb(boolean bEnable){
        JniKLog.rp("ConfSetConfNoDisturb", String.format(Locale.getDefault(), "bEnable=%s", bEnable));
        return ConfCtrl.ConfSetConfNoDisturb(bEnable);
    }

    public static int confSetConfRecallDial(boolean bRecall){
        JniKLog.rp("ConfSetConfRecallDial", String.format(Locale.getDefault(), "bRecall=%s", bRecall));
        return ConfCtrl.ConfSetConfRecallDial(bRecall);
    }

    public static boolean isConfInCustomVmp(){
        JniKLog.rp("IsConfInCustomVmp");
        return ConfCtrl.IsConfInCustomVmp();
    }

    public static boolean isConfInPoll(){
        JniKLog.rp("IsConfInPoll");
        return ConfCtrl.IsConfInPoll();
    }

    public static int confGetCurPollParam(StringBuffer strbufOutBuf){
        JniKLog.rp("ConfGetCurPollParam", strbufOutBuf);
        return ConfCtrl.ConfGetCurPollParam(strbufOutBuf);
    }

    public static boolean isConfChairSeeSpecTer(){
        JniKLog.rp("IsConfChairSeeSpecTer");
        return ConfCtrl.IsConfChairSeeSpecTer();
    }

    public static int confSeeSpecTerAss(StringBuffer strBufInJson){
        JniKLog.rp("ConfSeeSpecTerAss", strBufInJson);
        return ConfCtrl.ConfSeeSpecTerAss(strBufInJson);
    }

    public static int confGetApplyChaimeInListCnt(){
        JniKLog.rp("ConfGetApplyChaimeInListCnt");
        return ConfCtrl.ConfGetApplyChaimeInListCnt();
    }

    /**
     * Forwards to ConfCtrl.ConfGetApplyChaimeInList, a different method from
     * confGetApplyChimeInList, and takes no count argument.
     */
    public static int confGetApplyChaimeInList(int nStartIdx, StringBuffer strbufOutJson){
        JniKLog.rp("ConfGetApplyChaimeInList", String.format(Locale.getDefault(), "nStartIdx=%s, %s", nStartIdx, strbufOutJson));
        return ConfCtrl.ConfGetApplyChaimeInList(nStartIdx, strbufOutJson);
    }

    public static int confChairSpecTerSendAssCmd(StringBuffer strbufInJson){
        JniKLog.rp("ConfChairSpecTerSendAssCmd", strbufInJson);
        return ConfCtrl.ConfChairSpecTerSendAssCmd(strbufInJson);
    }

    public static int confChairSpecTerSendAssParamReq(){
        JniKLog.rp("ConfChairSpecTerSendAssParamReq");
        return ConfCtrl.ConfChairSpecTerSendAssParamReq();
    }

    public static int confRemoteRecodeCmd(boolean bStart){
        JniKLog.rp("ConfRemoteRecodeCmd", String.format(Locale.getDefault(), "bStart=%s", bStart));
        return ConfCtrl.ConfRemoteRecodeCmd(bStart);
    }

    public static int confGetAssSndVidStatusReq(){
        JniKLog.rp("ConfGetAssSndVidStatusReq");
        return ConfCtrl.ConfGetAssSndVidStatusReq();
    }

    public static int confGetAssRcvVidStatusReq(){
        JniKLog.rp("ConfGetAssRcvVidStatusReq");
        return ConfCtrl.ConfGetAssRcvVidStatusReq();
    }

    /**
     * Both buffers are logged in full and forwarded as given.
     */
    public static int confDataConfCreatedNtfPeerCmd(StringBuffer strName, StringBuffer stre164){
        JniKLog.rp("ConfDataConfCreatedNtfPeerCmd", String.format(Locale.getDefault(), "strName=%s, stre164=%s", strName, stre164));
        return ConfCtrl.ConfDataConfCreatedNtfPeerCmd(strName, stre164);
    }

    public static int confP2PJoinDataConfCmd(StringBuffer strName, StringBuffer stre164){
        JniKLog.rp("ConfP2PJoinDataConfCmd", String.format(Locale.getDefault(), "strName=%s, stre164=%s", strName, stre164));
        return ConfCtrl.ConfP2PJoinDataConfCmd(strName, stre164);
    }

    public static int confAdHocCmd(StringBuffer strCalledInfo){
        JniKLog.rp("ConfAdHocCmd", strCalledInfo);
        return ConfCtrl.ConfAdHocCmd(strCalledInfo);
    }

    public static int confMcInviteTerCmd(StringBuffer strCalledInfo){
        JniKLog.rp("ConfMcInviteTerCmd", strCalledInfo);
        return ConfCtrl.ConfMcInviteTerCmd(strCalledInfo);
    }

    public static int confMcDropConfTerCmd(StringBuffer strBufInJson){
        JniKLog.rp("ConfMcDropConfTerCmd", strBufInJson);
        return ConfCtrl.ConfMcDropConfTerCmd(strBufInJson);
    }

    public static int confMcEndConfCmd(){
        JniKLog.rp("ConfMcEndConfCmd");
        return ConfCtrl.ConfMcEndConfCmd();
    }

    public static int confIsChairSeeSpecTerAss(){
        JniKLog.rp("ConfIsChairSeeSpecTerAss");
        return ConfCtrl.ConfIsChairSeeSpecTerAss();
    }

    public static int confMcCreateConfCmd(StringBuffer strBufInJson){
        JniKLog.rp("ConfMcCreateConfCmd", strBufInJson);
        return ConfCtrl.ConfMcCreateConfCmd(strBufInJson);
    }

    public static int confGetPollingMt(StringBuffer strBufOutJson){
        JniKLog.rp("ConfGetPollingMt", strBufOutJson);
        return ConfCtrl.ConfGetPollingMt(strBufOutJson);
    }

    public static boolean confGetRecallDial(){
        JniKLog.rp("ConfGetRecallDial");
        return ConfCtrl.ConfGetRecallDial();
    }

    public static int confGetPollParamReq(){
        JniKLog.rp("ConfGetPollParamReq");
        return ConfCtrl.ConfGetPollParamReq();
    }

    public static boolean getCurSpareCloudRecordState(){
        JniKLog.rp("GetCurSpareCloudRecordState");
        return ConfCtrl.GetCurSpareCloudRecordState();
    }

    public static int getSpareCloudRecordStateReq(){
        JniKLog.rp("GetSpareCloudRecordStateReq");
        return ConfCtrl.GetSpareCloudRecordStateReq();
    }

    /**
     * Forwards the two values unchanged. The short nPro is logged in decimal.
     */
    public static int setStack(boolean bIsStand, short nPro){
        JniKLog.rp("SetStack", String.format(Locale.getDefault(), "bIsStand=%s, nPro=%s", bIsStand, nPro));
        return ConfCtrl.SetStack(bIsStand, nPro);
    }

    /**
     * Returns 0 without logging or calling ConfCtrl; both arguments are ignored.
     */
    public static int confSetStackCmd(boolean bIsStand, short emPro) {
        return 0;
    }

    /**
     * Returns at once; the restart runs on a new unnamed thread and its results are not reported.
     * The thread turns the stack off, waits 1000 ms and then turns it on.
     */
    public static void stackOnOff(final short nPro){
        new Thread(new Runnable() {
            @Override
            public void run() {
                JniKLog.rp("StackOnOff", String.format(Locale.getDefault(), "bStart=%s, nPro=%s", false, nPro));
                ConfCtrl.StackOnOff(false, nPro);
                try {
                    // If the thread is interrupted during the wait, the stack trace is printed and
                    // the stack is turned on at once, so a started restart always ends with
                    // StackOnOff(true, nPro).
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                JniKLog.rp("StackOnOff", String.format(Locale.getDefault(), "bStart=%s, nPro=%s", true, nPro));
                ConfCtrl.StackOnOff(true, nPro);
            }
        }).start();
    }

    public static int modifyVmpShowAliasCmd(boolean bShow){
        JniKLog.rp("ModifyVmpShowAliasCmd", String.format(Locale.getDefault(), "bShow=%s", bShow));
        return ConfCtrl.ModifyVmpShowAliasCmd(bShow);
    }

    public static int getConfInfoReq(){
        JniKLog.rp("GetConfInfoReq");
        return ConfCtrl.GetConfInfoReq();
    }

    /**
     * Logs and forwards the caller's VIP list buffer unchanged.
     */
    public static int chairSpecVipCmd(StringBuffer strbufVipList){
        JniKLog.rp("ChairSpecVipCmd", strbufVipList);
        return ConfCtrl.ChairSpecVipCmd(strbufVipList);
    }

    /**
     * Logs the terminal buffer and channel id together, then forwards both.
     */
    public static int seeSpecTerChanCmd(StringBuffer strbufMtid, int nChanId){
        JniKLog.rp("SeeSpecTerChanCmd", String.format(Locale.getDefault(), "strbufMtid=%s, nChanId=%s", strbufMtid, nChanId));
        return ConfCtrl.SeeSpecTerChanCmd(strbufMtid, nChanId);
    }

    public static int getTerListStatusReq(){
        JniKLog.rp("GetTerListStatusReq");
        return ConfCtrl.GetTerListStatusReq();
    }

    /**
     * Forwards the caller's composition JSON unchanged; the buffer is not replaced when null.
     */
    public static int startCustomVMPCmd(StringBuffer strbufMtVmpParam){
        JniKLog.rp("StartCustomVMPCmd", strbufMtVmpParam);
        return ConfCtrl.StartCustomVMPCmd(strbufMtVmpParam);
    }

    public static int stopCustomVMPCmd(){
        JniKLog.rp("StopCustomVMPCmd");
        return ConfCtrl.StopCustomVMPCmd();
    }

    public static int setCustomVMPParamCmd(StringBuffer strbufMtVmpParam){
        JniKLog.rp("SetCustomVMPParamCmd", strbufMtVmpParam);
        return ConfCtrl.SetCustomVMPParamCmd(strbufMtVmpParam);
    }

    /**
     * Logged under IsCustomMix and returns ConfCtrl.IsCustomMix's boolean directly.
     */
    public static boolean sIsCustomMix(){
        JniKLog.rp("IsCustomMix");
        return ConfCtrl.IsCustomMix();
    }

    public static int getVipListCmd(StringBuffer strbufVipList){
        JniKLog.rp("GetVipListCmd", strbufVipList);
        return ConfCtrl.GetVipListCmd(strbufVipList);
    }

    public static int getVipListReq(){
        JniKLog.rp("GetVipListReq");
        return ConfCtrl.GetVipListReq();
    }

    /**
     * Passes null as the buffer, so only the int result reaches the caller.
     */
    public static int getConfDetialInfo(){
        JniKLog.rp("GetConfDetialInfo");
        return ConfCtrl.GetConfDetialInfo(null);
    }

    public static int getConfVmpParam(){
        JniKLog.rp("GetConfVmpParam");
        return ConfCtrl.GetConfVmpParam(null);
    }

    public static int getCustomVmpParam(){
        JniKLog.rp("GetCustomVmpParam");
        return ConfCtrl.GetCustomVmpParam(null);
    }

    public static int getCustomVmpParamReq(){
        JniKLog.rp("GetCustomVmpParamReq");
        return ConfCtrl.GetCustomVmpParamReq();
    }

    public static int confGetCurViewTerParam(StringBuffer strbufOutBuf){
        JniKLog.rp("ConfGetCurViewTerParam", strbufOutBuf);
        return ConfCtrl.ConfGetCurViewTerParam(strbufOutBuf);
    }

    public static int confGetViewTerParamReq(){
        JniKLog.rp("ConfGetViewTerParamReq");
        return ConfCtrl.ConfGetViewTerParamReq();
    }

    public static int confGetEncryptTypeReq(){
        JniKLog.rp("ConfGetEncryptTypeReq");
        return ConfCtrl.ConfGetEncryptTypeReq();
    }

    public static int mainVideoOff(){
        JniKLog.rp("MainVideoOff");
        return ConfCtrl.MainVideoOff();
    }

    /**
     * The one-argument form calls the one-argument ConfCtrl method; the overload below adds nSSID
     * and calls its two-argument form.
     */
    public static int confSetSubMtListCmd(boolean bSub){
        JniKLog.rp("ConfSetSubMtListCmd", String.format(Locale.getDefault(), "bSub=%s", bSub));
        return ConfCtrl.ConfSetSubMtListCmd(bSub);
    }

    public static int confSetSubMtListCmd(boolean bSub, int nSSID){
        JniKLog.rp("ConfSetSubMtListCmd", String.format(Locale.getDefault(), "bSub=%s, nSSID=%s", bSub, nSSID));
        return ConfCtrl.ConfSetSubMtListCmd(bSub, nSSID);
    }

    public static int confRejectApplySpeakerCmd(){
        JniKLog.rp("ConfRejectApplySpeakerCmd");
        return ConfCtrl.ConfRejectApplySpeakerCmd();
    }

    /**
     * nType is forwarded unchanged; no range check is made here.
     */
    public static int applyChangeMeetingCmd(int nType){
        JniKLog.rp("ApplyChangeMeetingCmd", String.format(Locale.getDefault(), "nType=%s", nType));
        return ConfCtrl.ApplyChangeMeetingCmd(nType);
    }

    public static int getMtListAudStatusReq(StringBuffer strBufInJson){
        JniKLog.rp("GetMtListAudStatusReq", strBufInJson);
        return ConfCtrl.GetMtListAudStatusReq(strBufInJson);
    }

    /**
     * The boolean is forwarded unchanged to ConfCtrl.ConfModifyConfOpenModeCmd, the only shown
     * call that changes open mode after creation.
     */
    public static int confModifyConfOpenModeCmd(boolean bOpenMode){
        JniKLog.rp("ConfModifyConfOpenModeCmd", String.format(Locale.getDefault(), "bOpenMode=%s", bOpenMode));
        return ConfCtrl.ConfModifyConfOpenModeCmd(bOpenMode);
    }
}
