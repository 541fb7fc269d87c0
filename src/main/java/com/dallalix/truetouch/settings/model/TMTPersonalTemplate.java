/*
 * Holds the settings of a personal conference template as public fields and converts them to and
 * from JSON with Gson. getDefault fills a new template from the current account and fixed
 * defaults, including a chairman and speaker, one video format and one invited member. The two
 * builder methods register one adapter per enum type, so each enum is written and read as a JSON
 * number, usually its ordinal, and a value written by one builder is read back correctly by the
 * other only while both list the same enums with the same encoding. The int setters and string
 * getters move the meeting type and dual mode between ordinals, enum constants and localized
 * labels.
 */
package com.dallalix.truetouch.settings.model;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.dallalix.kdv.mt.mtapi.bean.TMTConfMixInfo;
import com.dallalix.kdv.mt.mtapi.bean.TMTConfPollInfomation;
import com.dallalix.kdv.mt.mtapi.bean.TMTConfVMPInfomation;
import com.dallalix.kdv.mt.mtapi.bean.TMTCreateConfMember;
import com.dallalix.kdv.mt.mtapi.bean.TMTDCSAttribute;
import com.dallalix.kdv.mt.mtapi.bean.TMTInviteMember;
import com.dallalix.kdv.mt.mtapi.bean.TMTRecordAttribute;
import com.dallalix.kdv.mt.mtapi.bean.TMTVideoFormatList;
import com.dallalix.kdv.mt.mtapi.bean.TMtApi;
import com.dallalix.kdv.mt.mtapi.constant.EmClosedMeeting;
import com.dallalix.kdv.mt.mtapi.constant.EmDcsConfMode;
import com.dallalix.kdv.mt.mtapi.constant.EmMeetingSafeType;
import com.dallalix.kdv.mt.mtapi.constant.EmPollMode;
import com.dallalix.kdv.mt.mtapi.constant.EmRestCascadeMode;
import com.dallalix.kdv.mt.mtapi.constant.EmVideoQuality;
import com.dallalix.kdv.mt.mtapi.constant.EmVmpMode;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.content.ClientAccountInformation;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.constant.EmCallMode;
import com.dallalix.truetouch.vconf.constant.EmConfProtocol;
import com.dallalix.truetouch.vconf.constant.EmEncryptArithmetic;
import com.dallalix.truetouch.vconf.constant.EmH264Profile;
import com.dallalix.truetouch.vconf.constant.EmMtAddrType;
import com.dallalix.truetouch.vconf.constant.EmMtDualMode;
import com.dallalix.truetouch.vconf.constant.EmMtFecMode;
import com.dallalix.truetouch.vconf.constant.EmMtMixType;
import com.dallalix.truetouch.vconf.constant.EmMtOpenMode;
import com.dallalix.truetouch.vconf.constant.EmMtResolution;
import com.dallalix.truetouch.vconf.constant.EmMtVMPMmbType;
import com.dallalix.truetouch.vconf.constant.EmMtVmpStyle;
import com.dallalix.truetouch.vconf.constant.EmPublishMode;
import com.dallalix.truetouch.vconf.constant.EmRecordMode;
import com.dallalix.truetouch.vconf.constant.EmVidFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * Every field is public and mutable, so callers read and write them directly; Gson serializes
 * fields under their field names, so renaming a field changes its JSON key and stops older JSON
 * from filling it.
 */
public class TMTPersonalTemplate {
    /**
     * getDefault assigns the same TMTCreateConfMember object to tChairman and tSpeaker, so
     * changing a field through one reference also changes the other until one of them is replaced
     * with a new object.
     */
    public TMTCreateConfMember tChairman;
    public TMTCreateConfMember tSpeaker;
    public TMTConfMixInfo tMix;
    public TMTConfVMPInfomation tVmp;
    public TMTConfPollInfomation tPoll;
    public TMTRecordAttribute tRecordAttr;
    public TMTDCSAttribute tDCSAttr;
    public EmRestCascadeMode emCascadeMode;
    public boolean bCascadeUpload;
    /**
     * getDefault never sets atViplist, dwVipNum, atKeepCallingMembers or dwKeepCallNum, so a
     * default template has null lists and zero counts for these.
     */
    public List<TMTCreateConfMember> atViplist;
    /**
     * dwVFormatNum is stored next to atVideoFormatList and is not computed from it; getDefault
     * sets 1 for its single entry, so code that adds or removes formats must update the count as
     * well.
     */
    public int dwVFormatNum;
    public List<TMTVideoFormatList> atVideoFormatList;
    /**
     * dwIMemberNum pairs with atInviteMembers in the same way; the default is 1, matching the one
     * member getDefault adds.
     */
    public int dwIMemberNum;
    public List<TMTInviteMember> atInviteMembers;
    public boolean bCascadeReturn;
    public String achName;
    public EmMeetingSafeType emMeetingtype;
    public boolean bInitmute;
    public boolean bWaterMark;
    public String achPassword;
    public int dwAnonymousMt;
    public EmMtDualMode emDualmode;
    public boolean bJoinConfBeforeOwner;
    public boolean bEnableAudience;
    public int dwDuration;
    /**
     * getDefault copies this value into the default video format's dwRate once, so changing
     * dwBitrate later does not change the rate already stored in atVideoFormatList.
     */
    public int dwBitrate;
    public EmClosedMeeting emCloseConf;
    public EmMtOpenMode emSafeConf;
    public EmEncryptArithmetic emEncryptedtype;
    public String achEncryptedkey;
    public String achTemplateID;
    public EmCallMode emCallMode;
    public int dwCallTimes;
    public int dwCallInterval;
    public List<TMTCreateConfMember> atKeepCallingMembers;
    public int dwKeepCallNum;
    public boolean bInitSilence;
    public EmVideoQuality emVidoQuality;
    public int dwOneReforming;
    public boolean bVoiceActivityDetection;
    public int dwVacinterval;
    public int dwCascadeReturnPara;
    public boolean bPublicConf;
    public int dwMaxJoinMt;
    public String achConfE164;
    public boolean bAutoEnd;
    public boolean bOpenBindE164;
    public boolean bPreoccpuyResouce;
    public int dwVipNum;
    public boolean bEncryptedAuth;
    public boolean bMuteFilter;
    public boolean bDoubleFlow;
    public EmMtFecMode emFecMode;

    /**
     * Builds a new template on each call from a fresh ClientAccountInformation, so the name,
     * speaker, chairman and invited member reflect the account data available at that moment.
     * Fields not set here keep Java defaults: null for achTemplateID and achConfE164, for example.
     * AppGlobal's context must be available, because the default name comes from a string
     * resource.
     */
    public static TMTPersonalTemplate getDefault() {
        ClientAccountInformation account = new ClientAccountInformation();
        TMTPersonalTemplate template = new TMTPersonalTemplate();

        // The account nick is the format argument of the name resource, so the default name
        // differs per account.
        template.achName = AppGlobal.getContext().getString(R.string.personal_conf_name_default, account.getNick());
        template.emMeetingtype = EmMeetingSafeType.emRestMeetingType_Sfu;
        template.bInitmute = false;
        template.bWaterMark = false;
        template.achPassword = null;
        template.dwAnonymousMt = 0;
        template.emDualmode = EmMtDualMode.emMt_Dual_Mode_Everyone;
        template.bJoinConfBeforeOwner = false;
        template.bEnableAudience = false;
        template.dwDuration = 240;
        template.dwBitrate = 4096;
        template.emCloseConf = EmClosedMeeting.emClosedMeeting_Close;
        template.emSafeConf = EmMtOpenMode.emMt_Open;
        template.emEncryptedtype = EmEncryptArithmetic.emAES;
        template.achEncryptedkey = "ENCRYPTION_KEY_PLACEHOLDER";
        template.emCallMode = EmCallMode.emAutoCall_Api;
        template.dwCallTimes = 3;
        template.dwCallInterval = 10;
        template.bInitSilence = false;
        template.emVidoQuality = EmVideoQuality.emRestSpeedPrecedence;
        template.dwOneReforming = 0;
        template.bVoiceActivityDetection = true;
        template.dwVacinterval = 5;
        template.emCascadeMode = EmRestCascadeMode.emRestCascade_Merge;
        template.bCascadeUpload = true;
        template.bCascadeReturn = false;
        template.dwCascadeReturnPara = 0;
        template.bPublicConf = false;
        template.dwMaxJoinMt = 192;
        template.bAutoEnd = true;
        template.bPreoccpuyResouce = false;
        template.bEncryptedAuth = false;
        template.bMuteFilter = true;
        template.bDoubleFlow = false;
        template.emFecMode = EmMtFecMode.emMtFec_Close_Api;
        template.bOpenBindE164 = true;

        // A single member object built from the account's moid and nick becomes both speaker and
        // chairman below.
        TMTCreateConfMember speaker = new TMTCreateConfMember();
        speaker.achAccount = account.getMoid();
        speaker.achName = account.getNick();
        speaker.emAccountType = EmMtAddrType.emAddrMoid;
        template.tSpeaker = speaker;
        template.tChairman = speaker;

        // The poll object exists even though polling is off, so code that reads tPoll.bEnable on a
        // default template finds an object rather than null.
        TMTConfPollInfomation poll = new TMTConfPollInfomation();
        poll.bEnable = false;
        template.tPoll = poll;

        // Recording and DCS attributes are created here with their default modes, so tRecordAttr
        // and tDCSAttr are also non-null on a default template.
        TMTRecordAttribute recordAttr = new TMTRecordAttribute();
        recordAttr.emRecordMode = EmRecordMode.emStartRecordMode;
        recordAttr.emPublishMode = EmPublishMode.emNotPublishMode;
        recordAttr.bAnonymous = false;
        template.tRecordAttr = recordAttr;

        TMTDCSAttribute dcsAttr = new TMTDCSAttribute();
        dcsAttr.emDCSMode = EmDcsConfMode.emConfModeStop;
        template.tDCSAttr = dcsAttr;

        TMTConfMixInfo mix = new TMTConfMixInfo();
        mix.emMode = EmMtMixType.mcuWholeMix_Api;
        template.tMix = mix;

        // The default composite picture is enabled, broadcast and automatic with a dynamic style,
        // and shows terminal names.
        TMTConfVMPInfomation vmp = new TMTConfVMPInfomation();
        vmp.bEnable = true;
        vmp.bIsBroadcast = true;
        vmp.emMode = EmVmpMode.emAutoScreenVmp;
        vmp.emStyle = EmMtVmpStyle.emMt_VMP_STYLE_DYNAMIC;
        vmp.bShowMTName = true;
        template.tVmp = vmp;

        // Example of the default format list: one H.264 baseline entry at 1920x1080 and 30 frames,
        // with dwRate 4096 taken from dwBitrate, and a count of 1 to match.
        template.dwVFormatNum = 1;
        List<TMTVideoFormatList> vFormatList = new ArrayList<>();
        TMTVideoFormatList vFormat = new TMTVideoFormatList();
        vFormat.emVideoFormat = EmVidFormat.emVH264;
        vFormat.emVideoProfile = EmH264Profile.emBaseline;
        vFormat.emResolution = EmMtResolution.emMtHD1080p1920x1080_Api;
        // This reads dwBitrate after it was set above; if the bitrate assignment moved below this
        // line, the format would copy 0 instead of 4096.
        vFormat.dwRate = template.dwBitrate;
        vFormat.dwFrame = 30;
        vFormatList.add(vFormat);
        template.atVideoFormatList = vFormatList;

        //模板默认flag参加人自己
        template.dwIMemberNum = 1;
        // The invited member uses the same moid and nick as the speaker but is a separate
        // TMTInviteMember object, with the emrtc protocol; dwIMemberNum above must stay equal to
        // the size of this list.
        List<TMTInviteMember> inviteMemberList = new ArrayList<>();
        TMTInviteMember flagMember = new TMTInviteMember();
        flagMember.achAccount = account.getMoid();
        flagMember.achName = account.getNick();
        flagMember.emAccountType = EmMtAddrType.emAddrMoid;
        flagMember.emProtocol = EmConfProtocol.emrtc;
        inviteMemberList.add(flagMember);
        template.atInviteMembers = inviteMemberList;

        return template;
    }

    //传original值
    public void setMeetingType(int original) {

        // The fallback is set before the search, so an ordinal that matches no constant, such as
        // -1 or any value at or above values().length, leaves Sfu in place and discards the
        // previous type.
        emMeetingtype = EmMeetingSafeType.emRestMeetingType_Sfu;

        // The match is on ordinal, so a stored integer depends on the declaration order of
        // EmMeetingSafeType; reordering the constants changes which type a saved number selects.
        // This is the same numbering the JSON adapters use.
        for (EmMeetingSafeType item : EmMeetingSafeType.values()) {
            if (item.ordinal() == original) {
                emMeetingtype = item;
                break;
            }
        }
    }

    //获得会议类型描述
    public String getMeetingType() {
        // Only the Public type gets the public label; every other type, and a null field, gets the
        // rtc label.
        if (emMeetingtype == EmMeetingSafeType.emRestMeetingType_Public) {
            return AppGlobal.getContext().getString(R.string.personal_conf_type_public);
        } else {
            return AppGlobal.getContext().getString(R.string.personal_conf_type_rtc);
        }
    }

    //传original值
    public void setDualMode(int original) {

        // Same fallback as setMeetingType: an ordinal that matches no constant yields Everyone and
        // drops the earlier mode.
        emDualmode = EmMtDualMode.emMt_Dual_Mode_Everyone;

        for (EmMtDualMode item : EmMtDualMode.values()) {
            if (item.ordinal() == original) {
                emDualmode = item;
                break;
            }
        }
    }

    public String getDualMode() {
        // Only the Speaker mode yields the speaker label; Everyone, any other mode and a null
        // field all yield the "any" label.
        if (emDualmode == EmMtDualMode.emMt_Dual_Mode_Speaker) {
            return AppGlobal.getContext().getString(R.string.personal_conf_dual_speaker);
        } else {
            return AppGlobal.getContext().getString(R.string.personal_conf_dual_any);
        }
    }

    /**
     * Each adapter reads the JSON value as an int and maps it back to a constant; errors never
     * escape an adapter, they leave the field null instead. Adapters apply to their enum type
     * wherever it appears in the object graph, including inside nested beans such as members and
     * video formats. The builder is returned unbuilt, so callers can add options before create().
     */
    public static GsonBuilder createDeserializerGsonBuilder() {
        GsonBuilder builder = new GsonBuilder();
        // Values at or above the constant count return null at once. A negative value makes the
        // array index throw, and a value that is not a number makes getAsInt throw; both are
        // caught and also give null. Example with three constants: 2 gives values()[2], while 3
        // and -1 both give null.
        builder.registerTypeAdapter(EmClosedMeeting.class, (com.google.gson.JsonDeserializer<EmClosedMeeting>) (json, typeOfT, context) -> {
            try {
                if (json.getAsInt() >= EmClosedMeeting.values().length) {
                    return null;
                }
                // A numeric string such as "2" is parsed by getAsInt the same way as the number 2,
                // so either form selects the same constant.
                return EmClosedMeeting.values()[json.getAsInt()];
            } catch (Exception e) {
                return null;
            }
        });

        // Same ordinal check as above, so a saved open mode outside the current constant range
        // comes back as a null emSafeConf.
        builder.registerTypeAdapter(EmMtOpenMode.class, (com.google.gson.JsonDeserializer<EmMtOpenMode>) (json, typeOfT, context) -> {
            try {
                if (json.getAsInt() >= EmMtOpenMode.values().length) {
                    return null;
                }
                return EmMtOpenMode.values()[json.getAsInt()];
            } catch (Exception e) {
                return null;
            }
        });

        builder.registerTypeAdapter(EmEncryptArithmetic.class, (com.google.gson.JsonDeserializer<EmEncryptArithmetic>) (json, typeOfT, context) -> {
            try {
                if (json.getAsInt() >= EmEncryptArithmetic.values().length) {
                    return null;
                }
                return EmEncryptArithmetic.values()[json.getAsInt()];
            } catch (Exception e) {
                return null;
            }
        });

        // The meeting type is read by ordinal, the same numbering that setMeetingType uses, so a
        // number from JSON and a number passed to the setter select the same constant.
        builder.registerTypeAdapter(EmMeetingSafeType.class, (com.google.gson.JsonDeserializer<EmMeetingSafeType>) (json, typeOfT, context) -> {
            try {
                if (json.getAsInt() >= EmMeetingSafeType.values().length) {
                    return null;
                }
                return EmMeetingSafeType.values()[json.getAsInt()];
            } catch (Exception e) {
                return null;
            }
        });

        builder.registerTypeAdapter(EmVideoQuality.class, (com.google.gson.JsonDeserializer<EmVideoQuality>) (json, typeOfT, context) -> {
            try {
                if (json.getAsInt() >= EmVideoQuality.values().length) {
                    return null;
                }
                return EmVideoQuality.values()[json.getAsInt()];
            } catch (Exception e) {
                return null;
            }
        });

        // Dual mode is read by ordinal as in setDualMode, so both paths agree on the numbering.
        builder.registerTypeAdapter(EmMtDualMode.class, (com.google.gson.JsonDeserializer<EmMtDualMode>) (json, typeOfT, context) -> {
            try {
                if (json.getAsInt() >= EmMtDualMode.values().length) {
                    return null;
                }
                return EmMtDualMode.values()[json.getAsInt()];
            } catch (Exception e) {
                return null;
            }
        });

        builder.registerTypeAdapter(EmRestCascadeMode.class, (com.google.gson.JsonDeserializer<EmRestCascadeMode>) (json, typeOfT, context) -> {
            try {
                if (json.getAsInt() >= EmRestCascadeMode.values().length) {
                    return null;
                }
                return EmRestCascadeMode.values()[json.getAsInt()];
            } catch (Exception e) {
                return null;
            }
        });

        builder.registerTypeAdapter(EmMtAddrType.class, (com.google.gson.JsonDeserializer<EmMtAddrType>) (json, typeOfT, context) -> {
            try {
                if (json.getAsInt() >= EmMtAddrType.values().length) {
                    return null;
                }
                return EmMtAddrType.values()[json.getAsInt()];
            } catch (Exception e) {
                return null;
            }
        });

        builder.registerTypeAdapter(EmMtMixType.class, (com.google.gson.JsonDeserializer<EmMtMixType>) (json, typeOfT, context) -> {
            try {
                if (json.getAsInt() >= EmMtMixType.values().length) {
                    return null;
                }
                return EmMtMixType.values()[json.getAsInt()];
            } catch (Exception e) {
                return null;
            }
        });

        builder.registerTypeAdapter(EmVidFormat.class, (com.google.gson.JsonDeserializer<EmVidFormat>) (json, typeOfT, context) -> {
            try {
                if (json.getAsInt() >= EmVidFormat.values().length) {
                    return null;
                }
                return EmVidFormat.values()[json.getAsInt()];
            } catch (Exception e) {
                return null;
            }
        });

        // Unlike the ordinal adapters, this scans the constants for one whose value field equals
        // the number, so the JSON holds the value field, not the position; a number matching no
        // constant gives null, and if two constants share a value the first one declared wins.
        builder.registerTypeAdapter(EmH264Profile.class, (com.google.gson.JsonDeserializer<EmH264Profile>) (json, typeOfT, context) -> {
            try {
                for (EmH264Profile item : EmH264Profile.values()) {
                    if (item.value == json.getAsInt()) {
                        return item;
                    }
                }
                return null;
            } catch (Exception e) {
                return null;
            }
        });

        // Resolutions match on the value field in the same way, mirroring the serializer, which
        // writes src.value for this type.
        builder.registerTypeAdapter(EmMtResolution.class, (com.google.gson.JsonDeserializer<EmMtResolution>) (json, typeOfT, context) -> {
            try {
                for (EmMtResolution item : EmMtResolution.values()) {
                    if (item.value == json.getAsInt()) {
                        return item;
                    }
                }
                return null;
            } catch (Exception e) {
                return null;
            }
        });

        // The invited member's protocol is decoded here by ordinal, like the other ordinal-based
        // enums.
        builder.registerTypeAdapter(EmConfProtocol.class, (com.google.gson.JsonDeserializer<EmConfProtocol>) (json, typeOfT, context) -> {
            try {
                if (json.getAsInt() >= EmConfProtocol.values().length) {
                    return null;
                }
                return EmConfProtocol.values()[json.getAsInt()];
            } catch (Exception e) {
                return null;
            }
        });

        builder.registerTypeAdapter(EmVmpMode.class, (com.google.gson.JsonDeserializer<EmVmpMode>) (json, typeOfT, context) -> {
            try {
                if (json.getAsInt() >= EmVmpMode.values().length) {
                    return null;
                }
                return EmVmpMode.values()[json.getAsInt()];
            } catch (Exception e) {
                return null;
            }
        });

        builder.registerTypeAdapter(EmMtVmpStyle.class, (com.google.gson.JsonDeserializer<EmMtVmpStyle>) (json, typeOfT, context) -> {
            try {
                if (json.getAsInt() >= EmMtVmpStyle.values().length) {
                    return null;
                }
                return EmMtVmpStyle.values()[json.getAsInt()];
            } catch (Exception e) {
                return null;
            }
        });

        builder.registerTypeAdapter(EmMtVMPMmbType.class, (com.google.gson.JsonDeserializer<EmMtVMPMmbType>) (json, typeOfT, context) -> {
            try {
                if (json.getAsInt() >= EmMtVMPMmbType.values().length) {
                    return null;
                }
                return EmMtVMPMmbType.values()[json.getAsInt()];
            } catch (Exception e) {
                return null;
            }
        });

        builder.registerTypeAdapter(EmPollMode.class, (com.google.gson.JsonDeserializer<EmPollMode>) (json, typeOfT, context) -> {
            try {
                if (json.getAsInt() >= EmPollMode.values().length) {
                    return null;
                }
                return EmPollMode.values()[json.getAsInt()];
            } catch (Exception e) {
                return null;
            }
        });

        builder.registerTypeAdapter(EmCallMode.class, (com.google.gson.JsonDeserializer<EmCallMode>) (json, typeOfT, context) -> {
            try {
                if (json.getAsInt() >= EmCallMode.values().length) {
                    return null;
                }
                return EmCallMode.values()[json.getAsInt()];
            } catch (Exception e) {
                return null;
            }
        });

        builder.registerTypeAdapter(EmPublishMode.class, (com.google.gson.JsonDeserializer<EmPublishMode>) (json, typeOfT, context) -> {
            try {
                if (json.getAsInt() >= EmPublishMode.values().length) {
                    return null;
                }
                return EmPublishMode.values()[json.getAsInt()];
            } catch (Exception e) {
                return null;
            }
        });

        builder.registerTypeAdapter(EmRecordMode.class, (com.google.gson.JsonDeserializer<EmRecordMode>) (json, typeOfT, context) -> {
            try {
                if (json.getAsInt() >= EmRecordMode.values().length) {
                    return null;
                }
                return EmRecordMode.values()[json.getAsInt()];
            } catch (Exception e) {
                return null;
            }
        });

        builder.registerTypeAdapter(EmDcsConfMode.class, (com.google.gson.JsonDeserializer<EmDcsConfMode>) (json, typeOfT, context) -> {
            try {
                if (json.getAsInt() >= EmDcsConfMode.values().length) {
                    return null;
                }
                return EmDcsConfMode.values()[json.getAsInt()];
            } catch (Exception e) {
                return null;
            }
        });

        builder.registerTypeAdapter(EmMtFecMode.class, (com.google.gson.JsonDeserializer<EmMtFecMode>) (json, typeOfT, context) -> {
            try {
                if (json.getAsInt() >= EmMtFecMode.values().length) {
                    return null;
                }
                return EmMtFecMode.values()[json.getAsInt()];
            } catch (Exception e) {
                return null;
            }
        });
        // The builder has every enum adapter registered; any enum type not listed keeps Gson's
        // default handling.
        return builder;
    }

    /**
     * Writes every registered enum as a JSON number: the ordinal for most, and the value field for
     * EmH264Profile and EmMtResolution, so each line must match its counterpart in
     * createDeserializerGsonBuilder. Example: a constant at ordinal 1 is written as 1 and read
     * back as values()[1].
     */
    public static GsonBuilder createSerializationGsonBuilder() {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(EmClosedMeeting.class, (JsonSerializer<EmClosedMeeting>) (src, typeOfSrc, context) -> new JsonPrimitive(src.ordinal()));
        builder.registerTypeAdapter(EmMtOpenMode.class, (JsonSerializer<EmMtOpenMode>) (src, typeOfSrc, context) -> new JsonPrimitive(src.ordinal()));
        builder.registerTypeAdapter(EmEncryptArithmetic.class, (JsonSerializer<EmEncryptArithmetic>) (src, typeOfSrc, context) -> new JsonPrimitive(src.ordinal()));
        builder.registerTypeAdapter(EmMeetingSafeType.class, (JsonSerializer<EmMeetingSafeType>) (src, typeOfSrc, context) -> new JsonPrimitive(src.ordinal()));
        builder.registerTypeAdapter(EmVideoQuality.class, (JsonSerializer<EmVideoQuality>) (src, typeOfSrc, context) -> new JsonPrimitive(src.ordinal()));
        builder.registerTypeAdapter(EmMtDualMode.class, (JsonSerializer<EmMtDualMode>) (src, typeOfSrc, context) -> new JsonPrimitive(src.ordinal()));
        builder.registerTypeAdapter(EmRestCascadeMode.class, (JsonSerializer<EmRestCascadeMode>) (src, typeOfSrc, context) -> new JsonPrimitive(src.ordinal()));
        builder.registerTypeAdapter(EmMtAddrType.class, (JsonSerializer<EmMtAddrType>) (src, typeOfSrc, context) -> new JsonPrimitive(src.ordinal()));
        builder.registerTypeAdapter(EmMtMixType.class, (JsonSerializer<EmMtMixType>) (src, typeOfSrc, context) -> new JsonPrimitive(src.ordinal()));
        builder.registerTypeAdapter(EmVidFormat.class, (JsonSerializer<EmVidFormat>) (src, typeOfSrc, context) -> new JsonPrimitive(src.ordinal()));
        // The profile is written from its value field, not its position, because the deserializer
        // looks it up by value; changing one side alone would break the round trip.
        builder.registerTypeAdapter(EmH264Profile.class, (JsonSerializer<EmH264Profile>) (src, typeOfSrc, context) -> new JsonPrimitive(src.value));
        // The resolution is written from its value field for the same reason.
        builder.registerTypeAdapter(EmMtResolution.class, (JsonSerializer<EmMtResolution>) (src, typeOfSrc, context) -> new JsonPrimitive(src.value));
        builder.registerTypeAdapter(EmConfProtocol.class, (JsonSerializer<EmConfProtocol>) (src, typeOfSrc, context) -> new JsonPrimitive(src.ordinal()));
        builder.registerTypeAdapter(EmVmpMode.class, (JsonSerializer<EmVmpMode>) (src, typeOfSrc, context) -> new JsonPrimitive(src.ordinal()));
        builder.registerTypeAdapter(EmMtVmpStyle.class, (JsonSerializer<EmMtVmpStyle>) (src, typeOfSrc, context) -> new JsonPrimitive(src.ordinal()));
        builder.registerTypeAdapter(EmMtVMPMmbType.class, (JsonSerializer<EmMtVMPMmbType>) (src, typeOfSrc, context) -> new JsonPrimitive(src.ordinal()));
        builder.registerTypeAdapter(EmPollMode.class, (JsonSerializer<EmPollMode>) (src, typeOfSrc, context) -> new JsonPrimitive(src.ordinal()));
        builder.registerTypeAdapter(EmCallMode.class, (JsonSerializer<EmCallMode>) (src, typeOfSrc, context) -> new JsonPrimitive(src.ordinal()));
        builder.registerTypeAdapter(EmPublishMode.class, (JsonSerializer<EmPublishMode>) (src, typeOfSrc, context) -> new JsonPrimitive(src.ordinal()));
        builder.registerTypeAdapter(EmRecordMode.class, (JsonSerializer<EmRecordMode>) (src, typeOfSrc, context) -> new JsonPrimitive(src.ordinal()));
        builder.registerTypeAdapter(EmDcsConfMode.class, (JsonSerializer<EmDcsConfMode>) (src, typeOfSrc, context) -> new JsonPrimitive(src.ordinal()));
        builder.registerTypeAdapter(EmMtFecMode.class, (JsonSerializer<EmMtFecMode>) (src, typeOfSrc, context) -> new JsonPrimitive(src.ordinal()));

        // Returned unbuilt, like the deserializer builder, so callers can add settings before
        // create().
        return builder;
    }

    /**
     * Builds a new Gson from the serialization builder on each call, so enums come out as numbers;
     * a plain Gson would write constant names, which the deserializer adapters would fail to parse
     * as ints and turn into null fields.
     */
    public String toJson() {
        return createSerializationGsonBuilder().create().toJson(this);
    }

    /**
     * Does not read or change the receiver: it returns a new template parsed from the string, so
     * callers must use the returned object. Enum numbers out of range or not parseable come back
     * as null fields rather than errors.
     */
    public TMTPersonalTemplate fromJson(String json) {
        return createDeserializerGsonBuilder().create().fromJson(json, TMTPersonalTemplate.class);
    }

    /**
     * Serializes anew on each call and wraps the text in a new mutable buffer.
     */
    public StringBuffer toJsonStringBuffer() {
        return new StringBuffer(toJson());
    }

    /**
     * Carries only a template ID and a conference E164 beyond what TMtApi provides; these are
     * separate from the outer template's fields of the same names.
     */
    public static class TempID extends TMtApi {
        public String achTemplateID;
        public String achConfE164;
    }
}
