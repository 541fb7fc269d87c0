/*
 * Builds request payloads for scheduling meetings, booking and locking rooms, managing templates,
 * notifications, recordings and conferences, and hands each one to the matching static call on
 * MeetingCtrl. Most methods follow the same path. Null inputs are replaced with empty values. A
 * bean is turned into JSON with its own toJson or with Gson, and the result is wrapped in a
 * StringBuffer. The tag and payload go to JniKLog.rp, then MeetingCtrl is called and its int
 * result is returned. String overloads wrap their argument and delegate to the StringBuffer
 * overload. The largest step, mgRestAddMeetingReq, assembles a TVMeetingParam from a personal
 * template, a public template or built-in defaults. It writes that result back onto the caller's
 * TagAddMeet, where mgRestModifyMeetingReq later picks it up.
 */
package com.dallalix.kdv.mt.mtapi.manager;

import com.google.gson.Gson;
import com.dallalix.kdv.mt.mtapi.MeetingCtrl;
import com.dallalix.kdv.mt.mtapi.bean.TAppClearNotify;
import com.dallalix.kdv.mt.mtapi.bean.TFeedbackParam;
import com.dallalix.kdv.mt.mtapi.bean.TMTAddMeeting;
import com.dallalix.kdv.mt.mtapi.bean.TMTAudioFormatList;
import com.dallalix.kdv.mt.mtapi.bean.TMTCommonTemplate;
import com.dallalix.kdv.mt.mtapi.bean.TMTCreateConfMember;
import com.dallalix.kdv.mt.mtapi.bean.TMTCreateConfPoll;
import com.dallalix.kdv.mt.mtapi.bean.TMTCreateConfSatellite;
import com.dallalix.kdv.mt.mtapi.bean.TMTCreateConfVmp;
import com.dallalix.kdv.mt.mtapi.bean.TMTLockRooms;
import com.dallalix.kdv.mt.mtapi.bean.TMTMeetingFeed;
import com.dallalix.kdv.mt.mtapi.bean.TMTMeetingList;
import com.dallalix.kdv.mt.mtapi.bean.TMTModifyMeeting;
import com.dallalix.kdv.mt.mtapi.bean.TMTPerTemplateInfo;
import com.dallalix.kdv.mt.mtapi.bean.TMTPeronalTemplate;
import com.dallalix.kdv.mt.mtapi.bean.TMTPubTemplateInfo;
import com.dallalix.kdv.mt.mtapi.bean.TMTQueryFreeRooms;
import com.dallalix.kdv.mt.mtapi.bean.TMTSetMixInfo;
import com.dallalix.kdv.mt.mtapi.bean.TMTTemplateAccount;
import com.dallalix.kdv.mt.mtapi.bean.TMTVConfListReq;
import com.dallalix.kdv.mt.mtapi.bean.TMTVideoFormatList;
import com.dallalix.kdv.mt.mtapi.bean.TMeetingUnlock;
import com.dallalix.kdv.mt.mtapi.bean.TRegularFeed;
import com.dallalix.kdv.mt.mtapi.bean.TVMeetingParam;
import com.dallalix.kdv.mt.mtapi.constant.EmClosedMeeting;
import com.dallalix.kdv.mt.mtapi.constant.EmMeetingSafeType;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.content.ClientAccountInformation;
import com.dallalix.truetouch.meeting.constant.EmClearNotifyType;
import com.dallalix.truetouch.meeting.constant.EmMeetJoinType;
import com.dallalix.truetouch.meeting.constant.EmMeetRejectreason;
import com.dallalix.truetouch.mtc.bean.TagAddMeet;
import com.dallalix.truetouch.settings.model.TMTPersonalTemplate;
import com.dallalix.truetouch.vconf.constant.EmAacChnlNum;
import com.dallalix.truetouch.vconf.constant.EmAudFormat;
import com.dallalix.truetouch.vconf.constant.EmEncryptArithmetic;
import com.dallalix.truetouch.vconf.constant.EmH264Profile;
import com.dallalix.truetouch.vconf.constant.EmMtDualMode;
import com.dallalix.truetouch.vconf.constant.EmMtMixType;
import com.dallalix.truetouch.vconf.constant.EmMtOpenMode;
import com.dallalix.truetouch.vconf.constant.EmMtVmpStyle;
import com.dallalix.truetouch.vconf.constant.EmVidFormat;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.utils.JniKLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 创会控制类
 */
public class MeetingLibCtrl {

    public static final boolean USE_NEW_API = false; //T=新接口；F=老接口

    /**
     * 请求 会议列表
     *
     * @param startDay 开始日期
     * @param useDay   结束日期
     * @return 请求结果,会议列表会通过回调通知
     */
    public static int mgRestGetMeetingListReq(String startDay, String useDay) {
        // Null dates become empty strings before TMTMeetingList is built, so toJson never sees a
        // null date; the other constructor arguments are the same constants on every call.
        if (startDay == null) {
            startDay = "";
        }
        if (useDay == null) {
            useDay = "";
        }
        TMTMeetingList tmtMeetingList = new TMTMeetingList(startDay, useDay, false, 0, 0, 0);
        // The JSON goes into a StringBuffer because the MeetingCtrl call takes one; the same
        // buffer object is passed first to JniKLog.rp and then to MeetingCtrl.
        StringBuffer tmtMeetingListString = new StringBuffer(tmtMeetingList.toJson());
        JniKLog.rp("MGRestGetMeetingListReq", tmtMeetingListString);
        return MeetingCtrl.MGRestGetMeetingListReq(tmtMeetingListString);
    }

    /**
     * 请求 终端获取某个会议的相关信息
     *
     * @param meetingId 会议id
     * @return 请求结果,会议详细信息会通过回调通知
     */
    public static int mgRestGetMeetingInfoReq(int meetingId) {
        // The id is formatted into a confId= label only for JniKLog.rp; MeetingCtrl receives the
        // raw int, and its result reaches the caller unchanged.
        JniKLog.rp("MGRestGetMeetingInfoReq", String.format(Locale.getDefault(), "confId=%s", meetingId));
        return MeetingCtrl.MGRestGetMeetingInfoReq(meetingId);
    }

    /**
     * 终端查询与本账号有关的即将召开或正在召开的会议信息
     *
     * @param mtBookingInfo 为空时发送空内容
     */
    public static int mgRestGetBookingInfoReq(StringBuffer mtBookingInfo) {
        // A null buffer is swapped for a new empty one, so MeetingCtrl always gets a non-null
        // StringBuffer; a non-null buffer is forwarded as is, with no parsing or validation of its
        // content.
        if (mtBookingInfo == null) {
            mtBookingInfo = new StringBuffer();
        }
        JniKLog.rp("MGRestGetBookingInfoReq", mtBookingInfo);
        return MeetingCtrl.MGRestGetBookingInfoReq(mtBookingInfo);
    }

    /**
     * 终端查询以本账号身份被加入会议列表
     *
     * @param mtMeetingListOfPerson 为空时发送空内容
     */
    public static int mgRestGetMeetingListOfPersonReq(StringBuffer mtMeetingListOfPerson) {
        // Same null-to-empty-buffer rule as mgRestGetBookingInfoReq; the caller's buffer object
        // itself is what reaches MeetingCtrl.
        if (mtMeetingListOfPerson == null) {
            mtMeetingListOfPerson = new StringBuffer();
        }
        JniKLog.rp("MGRestGetMeetingListOfPersonReq", mtMeetingListOfPerson);
        return MeetingCtrl.MGRestGetMeetingListOfPersonReq(mtMeetingListOfPerson);
    }

    /**
     * 创建会议
     *
     * @param temp
     * @param personTemplate
     * @param publicTemplate
     */
    public static void mgRestAddMeetingReq(TagAddMeet temp, TMTPerTemplateInfo personTemplate, TMTPubTemplateInfo publicTemplate) {
        // Without a TagAddMeet nothing is sent; since the method returns void, callers cannot tell
        // this early return from a sent request.
        if (temp == null) {
            return;
        }
        // Exactly one of three paths fills tvMeetingParam: the personal template, the public
        // template, or the defaults block further down. isVideoMeeting and which templates are
        // non-null decide the path, and a personal template wins when both are given.
        TVMeetingParam tvMeetingParam = new TVMeetingParam();
        if (temp.isVideoMeeting) {
            if (personTemplate != null) {
                // The personal template's numeric id becomes the request's template id string,
                // e.g. dwTemplateid 57 gives achTemplateId "57"; this overwrites any id already
                // set on temp.
                temp.achTemplateId = String.valueOf(personTemplate.dwTemplateid);
                tvMeetingParam.emClosedMeeting = personTemplate.emClosedMeeting;
                tvMeetingParam.emDualmode = personTemplate.emDualMode;
                tvMeetingParam.achEncryptedkey = personTemplate.achEncryptedKey;
                tvMeetingParam.emEncryptedtype = personTemplate.emEncryptedType;
                tvMeetingParam.bInitmute = personTemplate.bInitMute;
                tvMeetingParam.emMeetingsafe = personTemplate.emMeetingSafe;
                tvMeetingParam.emMeetingtype = personTemplate.emMeetingType;
                tvMeetingParam.dwMeetingScale = personTemplate.dwMeetingScale;
                tvMeetingParam.dwOneReforming = personTemplate.dwOneReforming;
                tvMeetingParam.bVoiceInspireEnable = personTemplate.bVoiceInspireEnable;
                tvMeetingParam.dwVoiceInspireTime = personTemplate.dwVoiceInspireTime;
                tvMeetingParam.achPassword = personTemplate.achPassword;
                tvMeetingParam.bPublicmeeting = personTemplate.bPublicMeeting;
                // dwVipNum is copied from dwVipCount as given, not counted from the list built
                // below.
                tvMeetingParam.dwVipNum = personTemplate.dwVipCount;
                tvMeetingParam.atViplist = new ArrayList<TMTTemplateAccount>();
                TMTTemplateAccount account = null;
                // atVipList must be non-null for the for-each loop; each member becomes a fresh
                // TMTTemplateAccount carrying only the account and its account type.
                for (TMTCreateConfMember user : personTemplate.atVipList) {
                    account = new TMTTemplateAccount();
                    account.achAccount = user.achAccount;
                    account.emAccountType = user.emAccountType;
                    tvMeetingParam.atViplist.add(account);
                }
                tvMeetingParam.tRecord = personTemplate.tRecord;
                tvMeetingParam.tSatellite = personTemplate.tSatellite;
                // Speaker and admin are copied into new account objects when present and set to
                // null otherwise, so the request holds no reference to the template's own member
                // objects.
                if (personTemplate.tSpeaker != null) {
                    tvMeetingParam.tSpeaker = new TMTTemplateAccount();
                    tvMeetingParam.tSpeaker.achAccount = personTemplate.tSpeaker.achAccount;
                    tvMeetingParam.tSpeaker.emAccountType = personTemplate.tSpeaker.emAccountType;
                } else {
                    tvMeetingParam.tSpeaker = null;
                }
                if (personTemplate.tAdmin != null) {
                    tvMeetingParam.tAdmin = new TMTTemplateAccount();
                    tvMeetingParam.tAdmin.achAccount = personTemplate.tAdmin.achAccount;
                    tvMeetingParam.tAdmin.emAccountType = personTemplate.tAdmin.emAccountType;
                } else {
                    tvMeetingParam.tAdmin = null;
                }
                // The dual and audio format lists are assigned by reference, so the request and
                // personTemplate share those list objects.
                tvMeetingParam.dwDualFormatNum = personTemplate.dwDualCount;
                tvMeetingParam.atDualFormatList = personTemplate.atDualFormatList;
                tvMeetingParam.dwAFormatNum = personTemplate.dwAudioCount;
                tvMeetingParam.atAudioFormatList = personTemplate.atAudioFormatList;
                tvMeetingParam.dwVFormatNum = personTemplate.dwVideoCount;
                // The first video format is rewritten in place. Its rate becomes temp.videoModel,
                // and its resolution comes from that same value via
                // VConferenceManager.getEmMtResolution. The list must hold at least one entry or
                // get(0) throws IndexOutOfBoundsException; only a null first element is skipped.
                // The change stays on personTemplate after the call.
                TMTVideoFormatList videoFormatList = personTemplate.atVideoFormatList.get(0);
                if (videoFormatList != null) {
                    int rate = temp.videoModel;
                    videoFormatList.emResolution = VConferenceManager.getEmMtResolution(rate);
                    videoFormatList.dwRate = rate;
                }
                tvMeetingParam.atVideoFormatList = personTemplate.atVideoFormatList;
                // Mix settings are rebuilt rather than shared. Enable flag, mode and count are
                // copied, and each mix member becomes a TMTTemplateAccount, so tMixInfo and its
                // member list must be non-null.
                TMTSetMixInfo tmtSetMixInfo = new TMTSetMixInfo();
                tmtSetMixInfo.bEnable = personTemplate.tMixInfo.bEnable;
                tmtSetMixInfo.emMode = personTemplate.tMixInfo.emMode;
                tmtSetMixInfo.dwMixMemberCount = personTemplate.tMixInfo.dwMixMemberCount;
                tmtSetMixInfo.atMixMemberList = new ArrayList<TMTTemplateAccount>();
                for (TMTCreateConfMember conf : personTemplate.tMixInfo.atMixMemberList) {
                    TMTTemplateAccount templateAccount = new TMTTemplateAccount();
                    templateAccount.achAccount = conf.achAccount;
                    templateAccount.emAccountType = conf.emAccountType;
                    tmtSetMixInfo.atMixMemberList.add(templateAccount);
                }
                tvMeetingParam.tMixInfo = tmtSetMixInfo;
                // Unlike the mix settings, VMP and poll settings are passed by reference from the
                // template.
                tvMeetingParam.tVmp = personTemplate.tVmp;
                tvMeetingParam.tPoll = personTemplate.tPoll;
            } else if (publicTemplate != null) {
                // A public template is identified by a string key, not a numeric id, so
                // achTemplateKey is used directly as the request's template id.
                temp.achTemplateId = publicTemplate.achTemplateKey;
                tvMeetingParam.emClosedMeeting = publicTemplate.emClosedMeeting;
                tvMeetingParam.emDualmode = publicTemplate.emDualMode;
                tvMeetingParam.achEncryptedkey = publicTemplate.achEncryptedKey;
                tvMeetingParam.emEncryptedtype = publicTemplate.emEncryptedType;
                tvMeetingParam.bInitmute = publicTemplate.bInitMute;
                tvMeetingParam.emMeetingsafe = publicTemplate.emMeetingSafe;
                tvMeetingParam.emMeetingtype = publicTemplate.emMeetingType;
                tvMeetingParam.dwMeetingScale = publicTemplate.dwMeetingScale;
                // The public template stores this as a boolean while the request field is numeric:
                // true maps to 1, false to 0.
                tvMeetingParam.dwOneReforming = publicTemplate.bOneReforming ? 1 : 0;
                tvMeetingParam.bVoiceInspireEnable = publicTemplate.bVoiceInspireEnable;
                tvMeetingParam.dwVoiceInspireTime = publicTemplate.dwVoiceInspireTime;
                tvMeetingParam.achPassword = publicTemplate.achPassword;
                tvMeetingParam.bPublicmeeting = publicTemplate.bPublicMeeting;
                tvMeetingParam.tRecord = publicTemplate.tRecord;
                tvMeetingParam.tSatellite = publicTemplate.tSatellite;
                // Only the speaker is cleared on this path; admin, VIP list and VIP count are
                // never assigned, so they keep whatever a new TVMeetingParam holds.
                tvMeetingParam.tSpeaker = null;
                tvMeetingParam.dwDualFormatNum = publicTemplate.dwDualCount;
                tvMeetingParam.atDualFormatList = publicTemplate.atDualFormatList;
                tvMeetingParam.dwAFormatNum = publicTemplate.dwAudioCount;
                tvMeetingParam.atAudioFormatList = publicTemplate.atAudioFormatList;
                tvMeetingParam.dwVFormatNum = publicTemplate.dwVideoCount;
                // Same in-place rewrite of the first video format as in the personal path, so the
                // public template's list must be non-empty and its first entry changes too.
                TMTVideoFormatList videoFormatList = publicTemplate.atVideoFormatList.get(0);
                if (videoFormatList != null) {
                    int rate = temp.videoModel;
                    videoFormatList.emResolution = VConferenceManager.getEmMtResolution(rate);
                    videoFormatList.dwRate = rate;
                }
                tvMeetingParam.atVideoFormatList = publicTemplate.atVideoFormatList;
                // Mixing is forced on and only the template's mix mode is carried over; no member
                // list or member count is set.
                TMTSetMixInfo tmtSetMixInfo = new TMTSetMixInfo();
                tmtSetMixInfo.bEnable = true;
                tmtSetMixInfo.emMode = publicTemplate.emMixMode;
                tvMeetingParam.tMixInfo = tmtSetMixInfo;
                // The public template supplies no VMP or poll settings, so fixed ones are used.
                // They match the defaults block below: dynamic-style VMP with terminal names shown
                // and broadcast on, and polling off.
                TMTCreateConfVmp tmtCreateConfVmp = new TMTCreateConfVmp();
                tmtCreateConfVmp.bEnable = true;
                tmtCreateConfVmp.emStyle = EmMtVmpStyle.emMt_VMP_STYLE_DYNAMIC;
                tmtCreateConfVmp.bShowMTName = true;
                tmtCreateConfVmp.bIsBroadcast = true;
                tvMeetingParam.tVmp = tmtCreateConfVmp;
                TMTCreateConfPoll tmtCreateConfPoll = new TMTCreateConfPoll();
                tmtCreateConfPoll.bEnable = false;
                tvMeetingParam.tPoll = tmtCreateConfPoll;
            }
        }

        // The defaults apply to every non-video meeting, even when a template was passed, and to a
        // video meeting with no template. For a non-video meeting achTemplateId keeps whatever the
        // caller set.
        if (!temp.isVideoMeeting || (personTemplate == null && publicTemplate == null)) {
            tvMeetingParam.emClosedMeeting = EmClosedMeeting.emClosedMeeting_Close;//会议是否是闭会议
            tvMeetingParam.emDualmode = EmMtDualMode.emMt_Dual_Mode_Everyone;//会议模式
            tvMeetingParam.achEncryptedkey = "";
            tvMeetingParam.emEncryptedtype = EmEncryptArithmetic.emEncryptNone;//加密方式
            tvMeetingParam.bInitmute = false;//会议初始是否静音
            tvMeetingParam.emMeetingsafe = EmMtOpenMode.emMt_Open;//会议安全类型
            // 预约会议支持内外部会议配置
            if (new ClientAccountInformation().getEnablePortMedia()) {
                tvMeetingParam.emMeetingtype = EmMeetingSafeType.emRestMeetingType_Port; //若启用外部会议，会议类型为外部会议
            } else {
                tvMeetingParam.emMeetingtype = EmMeetingSafeType.emRestMeetingType_Public; //否则为公共会议
            }
            tvMeetingParam.bVoiceInspireEnable = false;//是否启用语音激励
            tvMeetingParam.achPassword = "";//会议密码
            tvMeetingParam.bPublicmeeting = false;//是否公共会议
            TMTCreateConfSatellite tmtCreateConfSatellite = new TMTCreateConfSatellite();
            tmtCreateConfSatellite.bEnable = false;
            tvMeetingParam.tSatellite = tmtCreateConfSatellite;
            tvMeetingParam.tSpeaker = null;
            // The platform flag is read once here and used only to choose the audio codec below.
            boolean isMovision = TruetouchApplication.getApplication().isMovisionPlatform();

            // 视频格式数量
            tvMeetingParam.dwVFormatNum = 1;

            // 视频格式列表
            TMTVideoFormatList videoFormatList = new TMTVideoFormatList();
            // A single H.264 baseline entry is built, matching dwVFormatNum of 1. The same
            // temp.videoModel value sets both its rate and, through getEmMtResolution, its
            // resolution; the frame field is fixed at 30.
            videoFormatList.emVideoFormat = EmVidFormat.emVH264;
            videoFormatList.emVideoProfile = EmH264Profile.emBaseline;
            videoFormatList.emResolution = VConferenceManager.getEmMtResolution(temp.videoModel);
            videoFormatList.dwFrame = 30;
            videoFormatList.dwRate = temp.videoModel;
            ArrayList<TMTVideoFormatList> videoFormatLists = new ArrayList<>();
            videoFormatLists.add(videoFormatList);
            tvMeetingParam.atVideoFormatList = videoFormatLists;

            // 音频格式数量
            tvMeetingParam.dwAFormatNum = 1;

            // 音频格式列表
            TMTAudioFormatList audioFormatList = new TMTAudioFormatList();
            // Opus is set first and replaced by G.722.1 when the platform check is false, so Opus
            // is sent only when isMovisionPlatform returns true.
            audioFormatList.emAudioFormat = EmAudFormat.emAOpus;
            if (!isMovision) {
                audioFormatList.emAudioFormat = EmAudFormat.emAG7221;
            }
            audioFormatList.emAaccnnlNum = EmAacChnlNum.emCnNumCust;
            ArrayList<TMTAudioFormatList> audioFormatLists = new ArrayList<>();
            audioFormatLists.add(audioFormatList);
            tvMeetingParam.atAudioFormatList = audioFormatLists;

            // 混音参数
            TMTSetMixInfo tmtSetMixInfo = new TMTSetMixInfo();
            // Whole-conference mixing is enabled with no member list or count, the same shape the
            // public-template path produces.
            tmtSetMixInfo.bEnable = true;
            tmtSetMixInfo.emMode = EmMtMixType.mcuWholeMix_Api;
            tvMeetingParam.tMixInfo = tmtSetMixInfo;

            // 画面合成
            TMTCreateConfVmp tmtCreateConfVmp = new TMTCreateConfVmp();
            tmtCreateConfVmp.bEnable = true;
            tmtCreateConfVmp.emStyle = EmMtVmpStyle.emMt_VMP_STYLE_DYNAMIC;
            tmtCreateConfVmp.bShowMTName = true;
            tmtCreateConfVmp.bIsBroadcast = true;
            tvMeetingParam.tVmp = tmtCreateConfVmp;

            // 轮询
            TMTCreateConfPoll tmtCreateConfPoll = new TMTCreateConfPoll();
            tmtCreateConfPoll.bEnable = false;
            tvMeetingParam.tPoll = tmtCreateConfPoll;
        }
        // The assembled parameters are stored on temp, so a later mgRestModifyMeetingReq with the
        // same TagAddMeet sends them again unchanged.
        temp.meetingParam = tvMeetingParam;
        // The room count is the length of getRoomIds(), which therefore must be non-null. The
        // other positional arguments come from temp's getters and fields, apart from the two fixed
        // zeros.
        TMTAddMeeting tmtAddMeeting = new TMTAddMeeting(temp.getSubject(), temp.getDay(), temp.getStartShortTime(),
                temp.getEndShortTime(), temp.getRoomIds().length, temp.getRoomIds(), temp.getPhone(), temp.getMobile(),
                temp.participantCount(), temp.getParticipants(), temp.getBrief(), temp.isVideoMeeting(),
                temp.isAutoCall(), temp.achTemplateId, 0, 0, temp.getMeetingFormKey(), temp.isSendSMS, tvMeetingParam);
        String addMeetingJson = tmtAddMeeting.toJson();
        JniKLog.rp("MGRestAddMeetingReq", addMeetingJson);
        // The int result of MeetingCtrl is dropped, so the caller of this method never sees
        // whether the request was accepted.
        MeetingCtrl.MGRestAddMeetingReq(new StringBuffer(addMeetingJson));
    }

    /**
     * 终端修改某个会议
     *
     * @param temp
     * @param meetingId
     */
    public static void mgRestModifyMeetingReq(int meetingId, TagAddMeet temp) {
        // A null TagAddMeet is replaced with a fresh default one, so a request is still sent,
        // built from whatever a new TagAddMeet's getters return.
        if (temp == null) {
            temp = new TagAddMeet();
        }
        // Unlike creation, the template id is always sent empty and meetingParam is taken from
        // temp as is. Nothing is rebuilt from templates, so temp.meetingParam must already hold
        // the wanted settings, such as those stored by mgRestAddMeetingReq.
        TMTModifyMeeting tmtModifyMeeting = new TMTModifyMeeting(meetingId, temp.getSubject(), temp.getDay(),
                temp.getStartShortTime(), temp.getEndShortTime(), temp.getRoomIds(), temp.getPhone(), temp.getMobile(),
                temp.participantCount(), temp.getParticipants(), temp.getBrief(), temp.isVideoMeeting(),
                temp.isAutoCall(), "", 0, 0, temp.getMeetingFormKey(), temp.isSendSMS, temp.meetingParam);
        StringBuffer stringBuffer = new StringBuffer(tmtModifyMeeting.toJson());
        JniKLog.rp("MGRestModifyMeetingReq", stringBuffer);
        // As with creation, the MeetingCtrl result is discarded.
        MeetingCtrl.MGRestModifyMeetingReq(stringBuffer);
    }

    /**
     * 终端删除某个暂约中会议
     *
     * @param meetingId 暂约中会议id
     * @return 请求结果
     */
    public static int mgRestDeleteMeetingReq(int meetingId) {
        // The id is logged under a confId= label and forwarded as a raw int; the start, end,
        // start-now and booked-room calls below follow the same pattern.
        JniKLog.rp("MGRestDeleteMeetingReq", String.format(Locale.getDefault(), "confId=%s", meetingId));
        return MeetingCtrl.MGRestDeleteMeetingReq(meetingId);
    }

    /**
     * 终端启动某个暂约中会议
     *
     * @param meetingId 暂约中会议id
     * @return 请求结果
     */
    public static int mgRestStartMeetingReq(int meetingId) {
        JniKLog.rp("MGRestStartMeetingReq", String.format(Locale.getDefault(), "confId=%s", meetingId));
        return MeetingCtrl.MGRestStartMeetingReq(meetingId);
    }

    /**
     * 终端结束某个暂约中会议
     *
     * @param meetingId 暂约中会议id
     * @return 请求结果
     */
    public static int MGRestEndMeetingReq(int meetingId) {
        JniKLog.rp("MGRestEndMeetingReq", String.format(Locale.getDefault(), "confId=%s", meetingId));
        // mGRestStopConferenceReq further down reaches this same MeetingCtrl call with the same
        // int id.
        return MeetingCtrl.MGRestEndMeetingReq(meetingId);
    }

    /**
     * 查询所有空闲的未锁定的虚拟会议室
     *
     * @param startTime
     * @param endTime
     * @param emIpVer
     * @param arrRegionIds
     */
    public static int mgRestQueryFreeRoomsReq(String startTime, String endTime, short emIpVer, int[] arrRegionIds) {
        // Null times and a null region list become empty values. The room-id array is always empty
        // and every numeric argument except emIpVer is fixed, so only the time window, IP version
        // and regions vary between requests.
        if (startTime == null) {
            startTime = "";
        }
        if (endTime == null) {
            endTime = "";
        }
        if (arrRegionIds == null) {
            arrRegionIds = new int[]{};
        }
        TMTQueryFreeRooms tmtQueryFreeRooms = new TMTQueryFreeRooms(new int[0], startTime, endTime, 0, 0, emIpVer, 1, 0,
                arrRegionIds);
        StringBuffer stringBuffer = new StringBuffer(tmtQueryFreeRooms.toJson());
        JniKLog.rp("MGRestQueryFreeRoomsReq", stringBuffer);
        return MeetingCtrl.MGRestQueryFreeRoomsReq(stringBuffer);
    }

    /**
     * The argument must be non-null, because the StringBuffer constructor dereferences it before
     * the null fallback of the StringBuffer overload can apply.
     */
    public static int mgRestGetRecommendedVirtualRoomReq(String roomId) {
        StringBuffer stringBuffer = new StringBuffer(roomId);
        return mgRestGetRecommendedVirtualRoomReq(stringBuffer);
    }

    /**
     * 获取推荐的虚拟会议室号码
     *
     * @param roomId 为空时发送空内容
     */
    public static int mgRestGetRecommendedVirtualRoomReq(StringBuffer roomId) {
        // Null becomes an empty buffer; a non-null buffer is forwarded unchanged.
        if (roomId == null) {
            roomId = new StringBuffer();
        }
        JniKLog.rp("MGRestGetRecommendedVirtualRoomReq", roomId);
        return MeetingCtrl.MGRestGetRecommendedVirtualRoomReq(roomId);
    }

    /**
     * 获取所有没有分配唯一号码的正常会议室
     */
    public static int mgRestGetNormalRoomsReq(String normalRooms) {
        // Same delegation as the recommended-room String overload, with the same need for a
        // non-null argument.
        StringBuffer stringBuffer = new StringBuffer(normalRooms);
        return mgRestGetNormalRoomsReq(stringBuffer);
    }

    public static int mgRestGetNormalRoomsReq(StringBuffer mtNormalRooms) {
        // Null becomes an empty buffer before logging and forwarding, so MeetingCtrl never
        // receives null from this overload.
        if (mtNormalRooms == null) {
            mtNormalRooms = new StringBuffer();
        }
        JniKLog.rp("MGRestGetNormalRoomsReq", mtNormalRooms);
        return MeetingCtrl.MGRestGetNormalRoomsReq(mtNormalRooms);

    }

    /**
     * 获取某个会议室的信息
     *
     * @param meetingId 会议室id
     * @return 请求结果,某个会议室的信息会通过回调通知
     */
    public static int mgRestGetRoomInfoReq(int meetingId) {
        JniKLog.rp("MGRestGetRoomInfoReq", String.format(Locale.getDefault(), "confId=%s", meetingId));
        return MeetingCtrl.MGRestGetRoomInfoReq(meetingId);
    }

    /**
     * 使用会议室名称查找会议室信息
     */
    public static int mgRestGetRoomListByNameReq(String roomName) {
        // roomName must be non-null for the StringBuffer constructor; the name is sent as raw
        // text, not wrapped in JSON.
        StringBuffer stringBuffer = new StringBuffer(roomName);
        return mgRestGetRoomListByNameReq(stringBuffer);
    }

    public static int mgRestGetRoomListByNameReq(StringBuffer mtRoomListByName) {
        if (mtRoomListByName == null) {
            mtRoomListByName = new StringBuffer();
        }
        JniKLog.rp("MGRestGetRoomListByNameReq", mtRoomListByName);
        return MeetingCtrl.MGRestGetRoomListByNameReq(mtRoomListByName);
    }


    /**
     * 请求正常会议室列表（信息）
     *
     * @param achRoomNameMatch
     */
    public static int mgRestQueryRoomsReq(String achRoomNameMatch) {
        // achRoomNameMatch must be non-null; its text becomes the whole payload, with no JSON
        // wrapping added here.
        StringBuffer stringBuffer = new StringBuffer(achRoomNameMatch);
        return mgRestQueryRoomsReq(stringBuffer);
    }

    /**
     * 请求正常会议室列表（信息）
     *
     * @param mtQueryRooms 为空时发送空内容
     */
    public static int mgRestQueryRoomsReq(StringBuffer mtQueryRooms) {
        // Null becomes an empty buffer, matching the other StringBuffer overloads in this group.
        if (mtQueryRooms == null) {
            mtQueryRooms = new StringBuffer();
        }
        JniKLog.rp("MGRestQueryRoomsReq", mtQueryRooms);
        return MeetingCtrl.MGRestQueryRoomsReq(mtQueryRooms);
    }

    /**
     * Delegates to the StringBuffer overload, whose parameter carries the template-list request
     * despite its room-based name.
     */
    public static int mgRestGetTemplateListReq(String templateInfo) {
        StringBuffer stringBuffer = new StringBuffer(templateInfo);
        return mgRestGetTemplateListReq(stringBuffer);
    }

    /**
     * 获取所有的个人模板信息
     *
     * @param mtNormalRooms
     */
    public static int mgRestGetTemplateListReq(StringBuffer mtNormalRooms) {
        // Null becomes an empty buffer. mGRestGetTemplateListReq further down reaches the same
        // MeetingCtrl call with no such fallback.
        if (mtNormalRooms == null) {
            mtNormalRooms = new StringBuffer();
        }
        JniKLog.rp("MGRestGetTemplateListReq", mtNormalRooms);
        return MeetingCtrl.MGRestGetTemplateListReq(mtNormalRooms);
    }

    /**
     * templateName must be non-null; its text becomes the template id sent by the StringBuffer
     * overload.
     */
    public static int mgRestGetTemplateInfoReq(String templateName) {
        StringBuffer stringBuffer = new StringBuffer(templateName);
        return mgRestGetTemplateInfoReq(stringBuffer);
    }

    /**
     * 终端获取某个个人模板的详细信息
     *
     * @param templateId
     */
    public static int mgRestGetTemplateInfoReq(StringBuffer templateId) {
        if (templateId == null) {
            templateId = new StringBuffer();
        }
        // Here the buffer is formatted into a templateId= label for JniKLog.rp, while the buffer
        // object itself goes to MeetingCtrl.
        JniKLog.rp("MGRestGetTemplateInfoReq", String.format(Locale.getDefault(), "templateId=%s", templateId));
        return MeetingCtrl.MGRestGetTemplateInfoReq(templateId);
    }

    public static int mgRestCreateMeetingNotifyReq(String mtMeetingNotify) {
        StringBuffer stringBuffer = new StringBuffer(mtMeetingNotify);
        return mgRestCreateMeetingNotifyReq(stringBuffer);
    }

    /**
     * 平台向终端推送通知
     *
     * @param mtMeetingNotify
     */
    public static int mgRestCreateMeetingNotifyReq(StringBuffer mtMeetingNotify) {
        // Null becomes an empty buffer; the notification text is forwarded unparsed.
        if (mtMeetingNotify == null) {
            mtMeetingNotify = new StringBuffer();
        }
        JniKLog.rp("MGRestCreateMeetingNotifyReq", mtMeetingNotify);
        return MeetingCtrl.MGRestCreateMeetingNotifyReq(mtMeetingNotify);
    }

    /**
     * 获取距离最近会议的时间
     */
    public static int mgRestGetMeetingDeadLineReq() {
        // No payload exists for this request, so only the tag goes to JniKLog.rp and MeetingCtrl
        // takes no arguments.
        JniKLog.rp("MGRestGetMeetingDeadLineReq");
        return MeetingCtrl.MGRestGetMeetingDeadLineReq();

    }

    /**
     * 终端通知平台锁定一些会议室
     * <p>
     * 参数类型
     * TMTLockRooms
     */
    public static void mgRestlockRoomsReqJson(List<Integer> jarrayIntegers, String startTime, String endTime) {
        int[] intRoomIds = null;
        int length = 0;
        // A null or empty list sends nothing and returns quietly.
        if (jarrayIntegers == null || jarrayIntegers.isEmpty()) {
            return;
        }
        // Each Integer is unboxed into the primitive array, so a null element throws
        // NullPointerException; e.g. [12, 15] becomes {12, 15} with length 2. After the early
        // return above, length is at least 1 here.
        length = jarrayIntegers.size();
        intRoomIds = new int[length];
        for (int i = 0; i < jarrayIntegers.size(); i++) {
            intRoomIds[i] = jarrayIntegers.get(i);
        }
        if (length == 0) {
            return;
        }
        if (startTime == null) {
            startTime = "";
        }
        if (endTime == null) {
            endTime = "";
        }
        // Null times were replaced with empty strings above. Sending is delegated to
        // mgRestLockMeetingRoomsReq, whose MeetingCtrl result is not returned, so this method
        // cannot report failure.
        TMTLockRooms tmtLockRooms = new TMTLockRooms(intRoomIds, length, startTime, endTime);
        mgRestLockMeetingRoomsReq(tmtLockRooms);
    }

    public static int mgRestLockRoomReq(String mtLockRoom) {
        // mtLockRoom must be non-null for the StringBuffer constructor.
        StringBuffer stringBuffer = new StringBuffer(mtLockRoom);
        return mgRestLockRoomReq(stringBuffer);
    }

    /**
     * 终端锁定某个会议室资源
     *
     * @param mtLockRoom 为空时发送空内容
     */
    public static int mgRestLockRoomReq(StringBuffer mtLockRoom) {
        // Null becomes an empty buffer; otherwise the caller's lock text is forwarded as is.
        if (mtLockRoom == null) {
            mtLockRoom = new StringBuffer();
        }
        JniKLog.rp("MGRestLockRoomReq", mtLockRoom);
        return MeetingCtrl.MGRestLockRoomReq(mtLockRoom);
    }

    public static int mgRestGetListNotifysByNTypeReq(String listNotifyByMax) {
        // listNotifyByMax must be non-null; the StringBuffer overload applies the null fallback
        // only to buffers.
        StringBuffer stringBuffer = new StringBuffer(listNotifyByMax);
        return mgRestGetListNotifysByNTypeReq(stringBuffer);
    }

    /**
     * 终端查询通知列表
     *
     * @param listNotifyByMax
     */
    public static int mgRestGetListNotifysByNTypeReq(StringBuffer listNotifyByMax) {
        if (listNotifyByMax == null) {
            listNotifyByMax = new StringBuffer();
        }
        JniKLog.rp("MGRestGetListNotifysByNTypeReq", listNotifyByMax);
        return MeetingCtrl.MGRestGetListNotifysByNTypeReq(listNotifyByMax);
    }

    /**
     * 终端根据id 获取推送通知
     *
     * @param confId 会议id
     * @return 请求结果,通知信息会通过回调通知
     */
    public static int mgRestGetNotifyByIdReq(int confId) {
        // The int id is logged with a confId= label and forwarded unchanged; the returned int is
        // the request result, not the notification itself.
        JniKLog.rp("MGRestGetNotifyByIdReq", String.format(Locale.getDefault(), "confId=%s", confId));
        return MeetingCtrl.MGRestGetNotifyByIdReq(confId);
    }

    /**
     * 如果存在这个formkey的锁定，则删除
     *
     * @param meetingFormKey
     */
    public static void mgIfExistLockByFormkeyReq(String meetingFormKey) {
        // A null form key becomes empty, the key is wrapped in TMeetingUnlock, and its JSON goes
        // through the String overload. unLockRoom builds the same payload but sends it to the
        // unlock call instead; this method discards the result.
        if (meetingFormKey == null) {
            meetingFormKey = "";
        }
        TMeetingUnlock tMeetingUnlock = new TMeetingUnlock(meetingFormKey);
        mgRestIfExistLockByFormkeyReq(tMeetingUnlock.toJson());
    }

    /**
     * 终端解锁某个会议室或某个会议室集合
     *
     * @param ifExistLockByFormkey
     */
    public static int mgRestIfExistLockByFormkeyReq(String ifExistLockByFormkey) {
        StringBuffer stringBuffer = new StringBuffer(ifExistLockByFormkey);
        // The TMeetingUnlock JSON from mgIfExistLockByFormkeyReq arrives here as a non-null
        // string.
        return mgRestIfExistLockByFormkeyReq(stringBuffer);
    }

    /**
     * 终端解锁某个会议室或某个会议室集合
     *
     * @param ifExistLockByFormkey
     */
    public static int mgRestIfExistLockByFormkeyReq(StringBuffer ifExistLockByFormkey) {
        if (ifExistLockByFormkey == null) {
            ifExistLockByFormkey = new StringBuffer();
        }
        JniKLog.rp("MGRestIfExistLockByFormkeyReq", ifExistLockByFormkey);
        return MeetingCtrl.MGRestIfExistLockByFormkeyReq(ifExistLockByFormkey);
    }

    /**
     * 终端取消预约某个会议室
     *
     * @param confId 会议id
     * @return 请求结果
     */
    public static int mgRestDeleteBookedRoomReq(int confId) {
        // Logged with a confId= label and forwarded unchanged, like the other single-id calls.
        JniKLog.rp("MGRestDeleteBookedRoomReq", String.format(Locale.getDefault(), "confId=%s", confId));
        return MeetingCtrl.MGRestDeleteBookedRoomReq(confId);
    }

    /**
     * 获取周期会议的时间安排信息
     *
     * @param confId 周期会议id
     */
    public static int mgRestGetRegularReq(int confId) {
        JniKLog.rp("MGRestGetRegularReq", String.format(Locale.getDefault(), "confId=%s", confId));
        // The regular-meeting id goes through unchanged; the returned int is only the request
        // result.
        return MeetingCtrl.MGRestGetRegularReq(confId);
    }

    /**
     * Same TMeetingUnlock payload as mgIfExistLockByFormkeyReq, routed to mgRestMeetingUnlockReq;
     * the int result is discarded.
     */
    public static void unLockRoom(String achMeetingFormKey) {
        if (achMeetingFormKey == null) {
            achMeetingFormKey = "";
        }
        TMeetingUnlock tMeetingUnlock = new TMeetingUnlock(achMeetingFormKey);
        mgRestMeetingUnlockReq(tMeetingUnlock.toJson());
    }

    public static int mgRestMeetingUnlockReq(String meetingUnlock) {
        StringBuffer stringBuffer = new StringBuffer(meetingUnlock);
        return mgRestMeetingUnlockReq(stringBuffer);
    }

    /**
     * 终端删除锁定的某个或后多个会议室
     *
     * @param meetingUnlock 参数类型 TMeetingUnlock
     */
    public static int mgRestMeetingUnlockReq(StringBuffer meetingUnlock) {
        // Null becomes an empty buffer, so an unlock request is sent even without content.
        if (meetingUnlock == null) {
            meetingUnlock = new StringBuffer();
        }
        JniKLog.rp("MGRestMeetingUnlockReq", meetingUnlock);
        return MeetingCtrl.MGRestMeetingUnlockReq(meetingUnlock);
    }

    /**
     * 加入会议
     *
     * @param confId    会议id
     * @param joinType  参加会议类型
     * @param reason    拒绝理由
     * @param isAccept  是否接受参加会议
     * @param noOfJoins 参加会议的号码
     */
    public static int mgRestMeetingFeedReq(int confId, EmMeetJoinType joinType, EmMeetRejectreason reason, boolean isAccept, String noOfJoins) {
        // Null arguments get defaults: an empty participant number, join type entities and reason
        // none, so the ordinal calls below never dereference null.
        if (noOfJoins == null) {
            noOfJoins = "";
        }
        if (joinType == null) {
            joinType = EmMeetJoinType.entities;
        }
        if (reason == null) {
            reason = EmMeetRejectreason.none;
        }

        TMTMeetingFeed tmtMeetingFeed = new TMTMeetingFeed();
        tmtMeetingFeed.dwMeetingId = confId;
        tmtMeetingFeed.achParticipateNo = noOfJoins;
        // Join type and reason travel as enum ordinals, so their values on the wire depend on
        // declaration order; reordering either enum changes what is sent. isAccept is encoded as 1
        // or 0.
        tmtMeetingFeed.dwJoinType = joinType.ordinal();
        tmtMeetingFeed.dwReasonId = reason.ordinal();
        if (isAccept) {
            tmtMeetingFeed.dwAccept = 1;
        } else {
            tmtMeetingFeed.dwAccept = 0;
        }
        // Gson serializes the bean's fields directly, with no null check on the result before it
        // is wrapped.
        Gson gson = new Gson();
        String feed = gson.toJson(tmtMeetingFeed);
        JniKLog.rp("MGRestMeetingFeedReq", feed);
        return MeetingCtrl.MGRestMeetingFeedReq(new StringBuffer(feed));

    }

    /**
     * 回复周期会议
     *
     * @param regularId 周期会议id
     * @param joinType  表明您是以实体还是账号的方式加入的
     * @param reason    拒绝理由
     * @param isAccept  是否接受
     */
    public static void mgRestMeetingRegularFeedReq(int regularId, EmMeetJoinType joinType, EmMeetRejectreason reason, boolean isAccept) {
        // Sends an empty participant and discards the int result of the five-argument overload.
        mgRestMeetingRegularFeedReq(regularId, joinType, reason, isAccept, "");
    }

    /**
     * @param regularId   周期会议id
     * @param joinType    表明您是以实体还是账号的方式加入的
     * @param reason      拒绝理由
     * @param isAccept    是否接受
     * @param participant 参加人的账号或者实体id
     */
    public static int mgRestMeetingRegularFeedReq(int regularId, EmMeetJoinType joinType, EmMeetRejectreason reason, boolean isAccept, String participant) {
        // Same null defaults and ordinal encoding as mgRestMeetingFeedReq; here the accept flag
        // stays a boolean and goes to TRegularFeed as is.
        if (participant == null) {
            participant = "";
        }
        if (joinType == null) {
            joinType = EmMeetJoinType.entities;
        }
        if (reason == null) {
            reason = EmMeetRejectreason.none;
        }
        TRegularFeed regularFeed = new TRegularFeed(regularId, joinType.ordinal(), reason.ordinal(), isAccept, participant);
        // The TRegularFeed is serialized by Gson and the JSON string is used both for JniKLog.rp
        // and, wrapped, for MeetingCtrl.
        Gson gson = new Gson();
        String feed = gson.toJson(regularFeed);
        JniKLog.rp("MGRestMeetingRegularFeedReq", feed);
        return MeetingCtrl.MGRestMeetingRegularFeedReq(new StringBuffer(feed));
    }

    /**
     * 终端查询会议域信息
     *
     * @return 请求结果，会议域信息会通过回调通知
     */
    public static int mgRestQueryMeetingRegionsReq() {

        // No payload: the tag alone goes to JniKLog.rp, and the regions arrive through the result
        // path named in the javadoc.
        JniKLog.rp("MGRestQueryMeetingRegionsReq");

        return MeetingCtrl.MGRestQueryMeetingRegionsReq();
    }

    /**
     * 终端通知平台锁定一些会议室
     *
     * @param mtLockRooms
     */
    public static void mgRestLockMeetingRoomsReq(TMTLockRooms mtLockRooms) {
        // A null bean is replaced by a default TMTLockRooms, so a request is always sent; the
        // MeetingCtrl result is discarded.
        if (mtLockRooms == null) {
            mtLockRooms = new TMTLockRooms();
        }
        StringBuffer mtLockRoomsString = new StringBuffer(mtLockRooms.toJson());
        JniKLog.rp("MGRestLockMeetingRoomsReq", mtLockRoomsString);
        MeetingCtrl.MGRestLockMeetingRoomsReq(mtLockRoomsString);
    }

    /**
     * 终端立即启动
     *
     * @param meetingId 会议id
     * @return 请求结果
     */
    public static int mgRestStartMeetingNowReq(int meetingId) {
        JniKLog.rp("MGRestStartMeetingNowReq", String.format(Locale.getDefault(), "confId=%s", meetingId));
        return MeetingCtrl.MGRestStartMeetingNowReq(meetingId);
    }

    /**
     * 终端清除各种类型的通知
     *
     * @param type
     */
    public static void mgRestAppClearNotifyReq(EmClearNotifyType type) {
        // A null type sends nothing. Otherwise the notify type is the constant's toString, which
        // is its declared name unless the enum overrides toString.
        if (type == null) {
            return;
        }
        TAppClearNotify clearNotify = new TAppClearNotify();
        clearNotify.achNotifyType = type.toString();
        Gson gson = new Gson();
        StringBuffer stringBuffer = new StringBuffer(gson.toJson(clearNotify));
        JniKLog.rp("MGRestAppClearNotifyReq", stringBuffer);
        MeetingCtrl.MGRestAppClearNotifyReq(stringBuffer);
    }


    /**
     * 终端清除所有的会议通知
     */
    public static int mgRestAppClearAllMeetingNotifyReq() {
        // No payload; the tag alone goes to JniKLog.rp.
        JniKLog.rp("MGRestAppClearAllMeetingNotifyReq");
        return MeetingCtrl.MGRestAppClearAllMeetingNotifyReq();
    }


    /**
     * 获取所有的通知
     */
    public static int mgRestAppGetAllNotifyReq() {
        JniKLog.rp("MGRestAppGetAllNotifyReq");
        return MeetingCtrl.MGRestAppGetAllNotifyReq();
    }

    /**
     * 获取开放平台帐号的令牌
     */
    public static int mgRestGetMeetingAccountTokenReq(String strPlatformServerReq) {
        // strPlatformServerReq must be non-null for the StringBuffer constructor, as there is no
        // fallback here.
        JniKLog.rp("MGRestGetPlatformAccountTokenReq", strPlatformServerReq);
        return MeetingCtrl.MGRestGetPlatformAccountTokenReq(new StringBuffer(strPlatformServerReq));
    }

    /**
     * 获取个人模板列表
     *
     * @param strGetPerTemplateList
     */
    public static int mGRestGetPersonalTemplateListReq(StringBuffer strGetPerTemplateList) {
        // No null fallback: the buffer goes straight to JniKLog.rp and MeetingCtrl. The same holds
        // for every template method down to mGRestGetTemplateInfoReq.
        JniKLog.rp("MGRestGetPersonalTemplateListReq", strGetPerTemplateList);
        return MeetingCtrl.MGRestGetPersonalTemplateListReq(strGetPerTemplateList);
    }

    /**
     * 根据ID获取个人模板详细信息
     */
    public static int mGRestGetPersonalTemplateByIDReq(int dwTemplateID) {
        // The int id is formatted into a dwTemplateID= label for JniKLog.rp and forwarded
        // unchanged.
        JniKLog.rp("MGRestGetPersonalTemplateByIDReq", String.format(Locale.getDefault(), "dwTemplateID=%s", dwTemplateID));
        return MeetingCtrl.MGRestGetPersonalTemplateByIDReq(dwTemplateID);
    }

    /**
     * 获取公共模板列表
     *
     * @param strGetPubTemplateList
     */
    public static int mGRestGetPublicTemplateListReq(StringBuffer strGetPubTemplateList) {
        JniKLog.rp("MGRestGetPublicTemplateListReq", strGetPubTemplateList);
        return MeetingCtrl.MGRestGetPublicTemplateListReq(strGetPubTemplateList);
    }

    /**
     * 根据ID获取公共模板详细信息
     *
     * @param strTemplateKey
     */
    public static int mGRestGetPublicTemplateByIDReq(StringBuffer strTemplateKey) {
        // The template key buffer is forwarded without a null check or any JSON wrapping.
        JniKLog.rp("MGRestGetPublicTemplateByIDReq", strTemplateKey);
        return MeetingCtrl.MGRestGetPublicTemplateByIDReq(strTemplateKey);
    }

    /**
     * 添加公共模板
     *
     * @param strMTPubTemplate
     */
    public static int mgRestAddPublicTemplateReq(StringBuffer strMTPubTemplate) {
        // The add and update calls below take a prepared buffer from the caller; no bean is
        // serialized here.
        JniKLog.rp("MGRestAddPublicTemplateReq", strMTPubTemplate);
        return MeetingCtrl.MGRestAddPublicTemplateReq(strMTPubTemplate);
    }

    /**
     * 更新公共模板
     *
     * @param strMTPubTemplate
     */
    public static int mgRestUpdatePublicTemplateReq(StringBuffer strMTPubTemplate) {
        JniKLog.rp("MGRestUpdatePublicTemplateReq", strMTPubTemplate);
        return MeetingCtrl.MGRestUpdatePublicTemplateReq(strMTPubTemplate);
    }

    /**
     * 删除公共模板
     *
     * @param strTemplateKey
     */
    public static int mgRestDelPublicTemplateReq(StringBuffer strTemplateKey) {
        JniKLog.rp("MGRestDelPublicTemplateReq", strTemplateKey);
        return MeetingCtrl.MGRestDelPublicTemplateReq(strTemplateKey);
    }

    /**
     * 获取所有的个人模板信息
     *
     * @param strMtNormalRooms
     */
    public static int mGRestGetTemplateListReq(StringBuffer strMtNormalRooms) {
        // Reaches the same MeetingCtrl call as mgRestGetTemplateListReq but without its
        // null-to-empty fallback.
        JniKLog.rp("MGRestGetTemplateListReq", strMtNormalRooms);
        return MeetingCtrl.MGRestGetTemplateListReq(strMtNormalRooms);
    }

    /**
     * 获取某个模板的详细信息
     *
     * @param strTemplateId
     */
    public static int mGRestGetTemplateInfoReq(StringBuffer strTemplateId) {
        // The buffer is formatted into a strTemplateId= label for JniKLog.rp; the same buffer
        // object goes to MeetingCtrl.
        JniKLog.rp("MGRestGetTemplateInfoReq", String.format(Locale.getDefault(), "strTemplateId=%s", strTemplateId));
        return MeetingCtrl.MGRestGetTemplateInfoReq(strTemplateId);
    }

    /**
     * 创建个人模板数据
     *
     * @param tMTPeronalTemplate
     */
    public static int mGRestCreatePersonalTemplateReq(TMTPeronalTemplate tMTPeronalTemplate) {
        // A null bean returns -1 without a request; otherwise Gson serializes it and the
        // MeetingCtrl result is returned. The modify variant below follows the same steps.
        if (tMTPeronalTemplate == null) {
            return -1;
        }
        Gson gson = new Gson();
        StringBuffer strMTPubTemplate = new StringBuffer(gson.toJson(tMTPeronalTemplate));
        JniKLog.rp("MGRestCreatePersonalTemplateReq", strMTPubTemplate);
        return MeetingCtrl.MGRestCreatePersonalTemplateReq(strMTPubTemplate);
    }

    public static int mGRestModifyPersonalTemplateReq(TMTPeronalTemplate mTPeronalTemplate) {
        if (mTPeronalTemplate == null) {
            return -1;
        }
        Gson gson = new Gson();
        StringBuffer strPeronalTemplate = new StringBuffer(gson.toJson(mTPeronalTemplate));
        JniKLog.rp("MGRestModifyPersonalTemplateReq", strPeronalTemplate);
        return MeetingCtrl.MGRestModifyPersonalTemplateReq(strPeronalTemplate);
    }

    /**
     * A null buffer returns -1. This variant reaches MGRestGetPersonalTemplateListReq, while the
     * New variant below sends the same input to MGRestGetPersonalTemplatesListReq.
     */
    public static int mGRestGetPersonalTemmplatesListReq(StringBuffer strGetPerTemplateList) {
        if (strGetPerTemplateList == null) {
            return -1;
        }
        JniKLog.rp("MGRestGetPersonalTemplateListReq", strGetPerTemplateList);
        return MeetingCtrl.MGRestGetPersonalTemplateListReq(strGetPerTemplateList);
    }

    public static int mGRestGetNewPersonalTemmplatesListReq(StringBuffer strGetPerTemplateList) {
        if (strGetPerTemplateList == null) {
            return -1;
        }
        JniKLog.rp("MGRestGetPersonalTemplatesListReq", strGetPerTemplateList);
        return MeetingCtrl.MGRestGetPersonalTemplatesListReq(strGetPerTemplateList);
    }

    public static int mGRestGetPerTemplateByIDReq(String strTemplateID) {
        JniKLog.rp("MGRestGetPersonalTemplateByIDReq", String.format(Locale.getDefault(), "strTemplateID=%s", strTemplateID));
        // Integer.valueOf parses the id, so null or non-numeric text throws NumberFormatException;
        // e.g. "42" sends 42. mGRestGetNewPerTemplateByIDReq forwards the text unparsed to a
        // different MeetingCtrl call.
        return MeetingCtrl.MGRestGetPersonalTemplateByIDReq(Integer.valueOf(strTemplateID));
    }

    public static int mgRestAddPersonalTemplateReq(StringBuffer strMTPerTemplate) {
        JniKLog.rp("MGRestAddPersonalTemplateReq", strMTPerTemplate);
        return MeetingCtrl.MGRestAddPersonalTemplateReq(strMTPerTemplate);
    }

    public static int mgRestUpdatePersonalTemplateReq(StringBuffer strMTPerTemplate) {
        JniKLog.rp("MGRestUpdatePersonalTemplateReq", strMTPerTemplate);
        return MeetingCtrl.MGRestUpdatePersonalTemplateReq(strMTPerTemplate);
    }

    public static int mgRestDelPersonalTemplateReq(int dwTemplateID) {
        // The numeric id is forwarded unchanged; mGRestDeletePersonalTemplateReq below takes the
        // id as text instead.
        JniKLog.rp("MGRestDelPersonalTemplateReq", String.format(Locale.getDefault(), "dwTemplateID=%s", dwTemplateID));
        return MeetingCtrl.MGRestDelPersonalTemplateReq(dwTemplateID);
    }

    public static int mGRestGetNewPerTemplateByIDReq(String strTemplateID) {
        JniKLog.rp("MGRestGetPerTemplateByIDReq", String.format(Locale.getDefault(), "strTemplateID=%s", strTemplateID));
        // strTemplateID must be non-null; it is sent as text, so a non-numeric id is not rejected
        // here.
        return MeetingCtrl.MGRestGetPerTemplateByIDReq(new StringBuffer(strTemplateID));
    }

    public static int mGRestDeletePersonalTemplateReq(String strTemplateID) {
        JniKLog.rp("MGRestDeletePersonalTemplateReq", String.format(Locale.getDefault(), "strTemplateID=%s", strTemplateID));
        // The id text is wrapped in a StringBuffer as is; null throws in the constructor.
        return MeetingCtrl.MGRestDeletePersonalTemplateReq(new StringBuffer(strTemplateID));
    }

    /**
     * Takes the same input as the New variant below, but this one reaches the public-template list
     * call and the New one the common-template list call. The by-ID pair further down is split the
     * same way.
     */
    public static int mGRestGetCommonTemplateListReq(StringBuffer strGetCommonTemplateList) {
        if (strGetCommonTemplateList == null) {
            return -1;
        }
        JniKLog.rp("MGRestGetPublicTemplateListReq", strGetCommonTemplateList);
        return MeetingCtrl.MGRestGetPublicTemplateListReq(strGetCommonTemplateList);
    }

    public static int mGRestGetNewCommonTemplateListReq(StringBuffer strGetCommonTemplateList) {
        if (strGetCommonTemplateList == null) {
            return -1;
        }
        JniKLog.rp("MGRestGetCommonTemplateListReq", strGetCommonTemplateList);

        return MeetingCtrl.MGRestGetCommonTemplateListReq(strGetCommonTemplateList);
    }


    public static int mGRestCreateCommonTemplateReq(TMTCommonTemplate mTComTemplate) {
        if (mTComTemplate == null) {
            return -1;
        }
        Gson gson = new Gson();
        // The whole bean is serialized by Gson; a null bean returned -1 above without a request.
        StringBuffer strMTPubTemplate = new StringBuffer(gson.toJson(mTComTemplate));
        JniKLog.rp("MGRestCreateCommonTemplateReq", strMTPubTemplate);
        return MeetingCtrl.MGRestCreateCommonTemplateReq(strMTPubTemplate);
    }

    public static int mGRestGetCommonTemplateByIDReq(String strTemplateKey) {
        // A null key returns -1. Otherwise the bare key text is sent to the public-template
        // lookup, while the New variant below sends it to the common-template lookup.
        if (strTemplateKey == null) {
            return -1;
        }
        JniKLog.rp("MGRestGetPublicTemplateByIDReq", strTemplateKey);
        return MeetingCtrl.MGRestGetPublicTemplateByIDReq(new StringBuffer(strTemplateKey));
    }

    public static int mGRestGetNewCommonTemplateByIDReq(String strTemplateKey) {
        if (strTemplateKey == null) {
            return -1;
        }
        JniKLog.rp("MGRestGetCommonTemplateByIDReq", strTemplateKey);

        return MeetingCtrl.MGRestGetCommonTemplateByIDReq(new StringBuffer(strTemplateKey));
    }

    public static int mGRestModifyCommonTemplateReq(TMTCommonTemplate mTComTemplate) {
        if (mTComTemplate == null) {
            return -1;
        }
        // Same steps as the create call above, routed to the modify call.
        Gson gson = new Gson();
        StringBuffer strMTPubTemplate = new StringBuffer(gson.toJson(mTComTemplate));
        JniKLog.rp("MGRestModifyCommonTemplateReq", strMTPubTemplate);
        return MeetingCtrl.MGRestModifyCommonTemplateReq(strMTPubTemplate);
    }

    public static int mGRestDeleteCommonTemplateReq(String strTemplateKey) {
        if (strTemplateKey == null) {
            return -1;
        }
        // The key is logged raw but sent as a JSON string literal. Gson adds quotes and escapes
        // it, so key ab12 is sent as "ab12" with the quotes included, unlike the by-ID lookups,
        // which send the bare key.
        JniKLog.rp("MGRestDeleteCommonTemplateReq", strTemplateKey);
        // 模板key以JSON字符串形式发送
        Gson gson = new Gson();
        return MeetingCtrl.MGRestDeleteCommonTemplateReq(new StringBuffer(gson.toJson(strTemplateKey)));
    }

    public static int mGRestGetBookConferenceListReq(StringBuffer strConditionOfConfList) {
        // A null condition returns -1; otherwise the buffer is forwarded as given.
        if (strConditionOfConfList == null) {
            return -1;
        }
        JniKLog.rp("MGRestGetBookConferenceListReq", strConditionOfConfList);
        return MeetingCtrl.MGRestGetBookConferenceListReq(strConditionOfConfList);
    }

    public static int mGRestGetBookConferenceInfoByIDReq(String strConfereceID) {
        if (strConfereceID == null) {
            return -1;
        }
        JniKLog.rp("MGRestGetBookConferenceInfoByIDReq", String.format(Locale.getDefault(), "strConfereceID=%s", strConfereceID));
        // The id text is formatted into a label for JniKLog.rp and wrapped in a new StringBuffer
        // for MeetingCtrl.
        return MeetingCtrl.MGRestGetBookConferenceInfoByIDReq(new StringBuffer(strConfereceID));
    }

    public static int mgRestCreateConferenceReq(StringBuffer strMTInstantConf) {
        // No null guard: the caller's buffer is forwarded as given.
        JniKLog.rp("MGRestCreateConferenceReq", strMTInstantConf);
        return MeetingCtrl.MGRestCreateConferenceReq(strMTInstantConf);
    }

    public static int mGRestStopConferenceReq(int strConfereceID) {
        // The int id goes to the same MGRestEndMeetingReq call as MGRestEndMeetingReq above, only
        // with a different log label.
        JniKLog.rp("MGRestEndMeetingReq", String.format(Locale.getDefault(), "strConfereceID=%s", strConfereceID));
        return MeetingCtrl.MGRestEndMeetingReq(strConfereceID);
    }

    public static int mGRestGetConferenceListReq(StringBuffer strInstanceConfList) {
        JniKLog.rp("MGRestGetConferenceListReq", strInstanceConfList);
        return MeetingCtrl.MGRestGetConferenceListReq(strInstanceConfList);
    }

    public static int mGRestGetInstantConfInfoByIDReq(String strConfereceID) {
        // A null id returns -1; the by-ID and per-template lookups below all share this guard and
        // wrap the text in a StringBuffer.
        if (strConfereceID == null) {
            return -1;
        }
        JniKLog.rp("MGRestGetInstantConfInfoByIDReq", String.format(Locale.getDefault(), "strConfereceID=%s", strConfereceID));
        return MeetingCtrl.MGRestGetInstantConfInfoByIDReq(new StringBuffer(strConfereceID));
    }

    public static int mGRestGetSimplePerTemplateByIDReq(String strTemplateID) {
        if (strTemplateID == null) {
            return -1;
        }
        JniKLog.rp("MGRestGetSimplePerTemplateByIDReq", String.format(Locale.getDefault(), "strTemplateID=%s", strTemplateID));
        return MeetingCtrl.MGRestGetSimplePerTemplateByIDReq(new StringBuffer(strTemplateID));
    }

    public static int mGRestGetInviteMembersOfPerTemplateReq(String strCondition) {
        if (strCondition == null) {
            return -1;
        }
        JniKLog.rp("MGRestGetInviteMembersOfPerTemplateReq", String.format(Locale.getDefault(), "strCondition=%s", strCondition));
        return MeetingCtrl.MGRestGetInviteMembersOfPerTemplateReq(new StringBuffer(strCondition));
    }

    public static int mGRestGetMixInfoOfPerTemplateReq(String strCondition) {
        if (strCondition == null) {
            return -1;
        }
        JniKLog.rp("MGRestGetMixInfoOfPerTemplateReq", String.format(Locale.getDefault(), "strCondition=%s", strCondition));
        return MeetingCtrl.MGRestGetMixInfoOfPerTemplateReq(new StringBuffer(strCondition));
    }

    public static int mGRestGetVMPInfoOfPerTemplateReq(String strCondition) {
        if (strCondition == null) {
            return -1;
        }
        JniKLog.rp("MGRestGetVMPInfoOfPerTemplateReq", String.format(Locale.getDefault(), "strCondition=%s", strCondition));
        return MeetingCtrl.MGRestGetVMPInfoOfPerTemplateReq(new StringBuffer(strCondition));
    }

    public static int mGRestGetPollInfoOfPerTemplateReq(String strCondition) {
        if (strCondition == null) {
            return -1;
        }
        JniKLog.rp("MGRestGetPollInfoOfPerTemplateReq", String.format(Locale.getDefault(), "strCondition=%s", strCondition));
        return MeetingCtrl.MGRestGetPollInfoOfPerTemplateReq(new StringBuffer(strCondition));
    }

    public static int mGRestGetVIPInfoOfPerTemplateReq(String strCondition) {
        if (strCondition == null) {
            return -1;
        }
        JniKLog.rp("MGRestGetVIPInfoOfPerTemplateReq", String.format(Locale.getDefault(), "strCondition=%s", strCondition));
        return MeetingCtrl.MGRestGetVIPInfoOfPerTemplateReq(new StringBuffer(strCondition));
    }

    /**
     * The recording methods from here to mGRestGetRecordListReq return -1 for a null first
     * argument and otherwise wrap the text in a StringBuffer.
     */
    public static int mGRestStartRecordReq(String strCondition) {
        if (strCondition == null) {
            return -1;
        }
        JniKLog.rp("MGRestStartRecordReq", String.format(Locale.getDefault(), "strCondition=%s", strCondition));
        return MeetingCtrl.MGRestStartRecordReq(new StringBuffer(strCondition));
    }

    public static int mGRestStopRecordReq(String strCondition) {
        if (strCondition == null) {
            return -1;
        }
        JniKLog.rp("MGRestStopRecordReq", String.format(Locale.getDefault(), "strCondition=%s", strCondition));
        return MeetingCtrl.MGRestStopRecordReq(new StringBuffer(strCondition));
    }

    public static int mGRestGetRecordStateReq(String strConfereceID, String strRecordID) {
        if (strConfereceID == null) {
            return -1;
        }
        JniKLog.rp("MGRestGetRecordStateReq", String.format(Locale.getDefault(), "strConfereceID=%s, strRecordID=%s", strConfereceID, strRecordID));
        // Only strConfereceID is checked above; strRecordID is also wrapped in a StringBuffer, so
        // it must be non-null as well.
        return MeetingCtrl.MGRestGetRecordStateReq(new StringBuffer(strConfereceID), new StringBuffer(strRecordID));
    }

    public static int mGRestModifyRecordStateReq(String strState) {
        if (strState == null) {
            return -1;
        }
        JniKLog.rp("MGRestModifyRecordStateReq", String.format(Locale.getDefault(), "strState=%s", strState));
        return MeetingCtrl.MGRestModifyRecordStateReq(new StringBuffer(strState));
    }

    public static int mGRestGetRecordListReq(String strConfereceID) {
        if (strConfereceID == null) {
            return -1;
        }
        JniKLog.rp("MGRestGetRecordListReq", String.format(Locale.getDefault(), "strConfereceID=%s", strConfereceID));
        return MeetingCtrl.MGRestGetRecordListReq(new StringBuffer(strConfereceID));
    }

    public static int mGRestGetConfTerminalListReq(StringBuffer strConfereceID) {
        // The buffer is formatted into the label and forwarded with no null check.
        JniKLog.rp("MGRestGetConfTerminalListReq", String.format(Locale.getDefault(), "strConfereceID=%s", strConfereceID));
        return MeetingCtrl.MGRestGetConfTerminalListReq(strConfereceID);
    }

    public static int mGRestGetVConfListReq(TMTVConfListReq tmtvConfListReq) {
        // Gson serializes the request bean with no -1 guard before it.
        Gson gson = new Gson();
        StringBuffer strVConList = new StringBuffer(gson.toJson(tmtvConfListReq));
        JniKLog.rp("MGRestGetVConfListReq", strVConList);
        return MeetingCtrl.MGRestGetVConfListReq(strVConList);
    }

    public static int mGRestGetVConfDetailInfoReq(String strVconfID) {
        // strVconfID must be non-null for the StringBuffer constructor.
        JniKLog.rp("MGRestGetVConfDetailInfoReq", String.format(Locale.getDefault(), "strVconfID=%s", strVconfID));
        return MeetingCtrl.MGRestGetVConfDetailInfoReq(new StringBuffer(strVconfID));
    }

    public static int mGRestGetVConfResourceReq() {
        // No payload; the tag alone goes to JniKLog.rp.
        JniKLog.rp("MGRestGetVConfResourceReq");
        return MeetingCtrl.MGRestGetVConfResourceReq();
    }

    public static int mGGetAPIVersionReq(int nVersionType) {
        // The version type is logged with a label and forwarded unchanged.
        JniKLog.rp("MGGetAPIVersionReq", String.format(Locale.getDefault(), "nVersionType=%s", nVersionType));
        return MeetingCtrl.MGGetAPIVersionReq(nVersionType);
    }

    public static int mGCreateTerminalFeedbackReq(TFeedbackParam tFeedbackParam) {
        // The feedback bean is serialized by Gson as is, with no null guard.
        Gson gson = new Gson();
        StringBuffer strFeedbackParam = new StringBuffer(gson.toJson(tFeedbackParam));
        JniKLog.rp("MGCreateTerminalFeedbackReq", strFeedbackParam);
        return MeetingCtrl.MGCreateTerminalFeedbackReq(strFeedbackParam);
    }

    public static int mGGetConfNameVerifyReq(StringBuffer tVerify) {
        // The name-check buffer and the share-link buffer below are forwarded as given.
        JniKLog.rp("MGGetConfNameVerifyReq", tVerify);
        return MeetingCtrl.MGGetConfNameVerifyReq(tVerify);
    }

    public static int mGGetShareConfLinkReq(StringBuffer strMeetingId) {
        JniKLog.rp("MGGetShareConfLinkReq", strMeetingId);
        return MeetingCtrl.MGGetShareConfLinkReq(strMeetingId);
    }

    /**
     * 创建个人会议室
     *
     * @param template
     */
    public static int createPersonalMeetingRoomReq(TMTPersonalTemplate template) {
        // A null template still sends a request, with an empty buffer, and skips the JniKLog.rp
        // call. Otherwise the template's own toJson output is passed to JniKLog.rp and appended to
        // the buffer.
        StringBuffer meetingRoomInfo = new StringBuffer();
        if (template != null) {
            String json = template.toJson();
            JniKLog.rp("createPersonalMeetingRoomReq", json);
            meetingRoomInfo.append(json);
        }

        return MeetingCtrl.MGRestCreatePersonalMeetingRoomReq(meetingRoomInfo);
    }


    /**
     * 修改个人会议室
     *
     * @param template
     */
    public static int modifyPersonalMeetingRoomReq(TMTPersonalTemplate template) {
        // Same as createPersonalMeetingRoomReq, routed to the modify call; a null template again
        // sends an empty buffer.
        StringBuffer meetingRoomInfo = new StringBuffer();
        if (template != null) {
            String json = template.toJson();
            JniKLog.rp("modifyPersonalMeetingRoomReq", json);
            meetingRoomInfo.append(json);
        }

        return MeetingCtrl.MGRestModifyPersonalMeetingRoomReq(meetingRoomInfo);
    }

    /**
     * 获取个人会议室信息
     *
     * @param xId 个人会议室ID
     */
    public static int getPersonalMeetingRoomReq(String xId) {
        // xId is appended as given, with no JSON wrapping and no null check, and the same value
        // goes to JniKLog.rp.
        StringBuffer meetingRoomInfo = new StringBuffer();

        JniKLog.rp("getPersonalMeetingRoomReq", xId);
        meetingRoomInfo.append(xId);

        return MeetingCtrl.MGRestGetPersonalMeetingRoomReq(meetingRoomInfo);
    }

}
