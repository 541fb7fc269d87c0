/*
 * Holds one booked conference's settings and participants as public fields, and converts them to
 * and from JSON with Gson. Enum fields travel as bare integers. The serialization builder writes
 * each registered enum's ordinal, and the deserialization builder maps an integer back by indexing
 * that enum's values(). Both builders register the same nine enum types, so a value written by
 * toJson reads back to the same constant through fromJson as long as each enum keeps its
 * declaration order. Every toJson and fromJson call builds a fresh GsonBuilder and Gson, so no
 * Gson state is shared between calls.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dallalix.kdv.mt.mtapi.constant.EmClosedMeeting;
import com.dallalix.kdv.mt.mtapi.constant.EmMeetingSafeType;
import com.dallalix.kdv.mt.mtapi.constant.EmRestCascadeMode;
import com.dallalix.kdv.mt.mtapi.constant.EmVideoQuality;
import com.dallalix.truetouch.vconf.constant.EmEncryptArithmetic;
import com.dallalix.truetouch.vconf.constant.EmMtAddrType;
import com.dallalix.truetouch.vconf.constant.EmMtDualMode;
import com.dallalix.truetouch.vconf.constant.EmMtFecMode;
import com.dallalix.truetouch.vconf.constant.EmMtOpenMode;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 会议室预约的会议信息(包括会议基本信息和与会人员)
 *
 */
public class TMTBookConferenceInfo extends TMtApi{
    /**
     /* 预约会议ID*/
    public String achConfID;
    /**
     * 被邀请方的数量*/
    public int dwInvitedMtNum;
    /**
     *是否进行密码认证
     */
    public boolean bEncryptedAuth;
    /**
     *加密密钥
     */
    public String achEncryptedkey;
    /**
     *加密算法
     */
    public EmEncryptArithmetic emEncryptedtype;
    /**
     * 是否开启匿名入会
     */
    public int dwAnonymousMt;
    /**
     *会议密码
     */
    public String achPassword;
    /**
     * 开始时间*/
    public String achStartTime;
    /**
     /* 结束时间*/
    public String achEndTime;
    /**
     * 视频格式数量*/
    public int dwVFormatNum;
    /**
     * Gson fills this as an ArrayList when parsing. If the key is missing from the JSON, the field
     * stays null rather than becoming an empty list.
     */
    public List<TMTVideoFormatList> atVideoFormatList;
    /**
     * 自动结束*/
    public boolean bAutoEnd;
    /**
     /* 级联上传*/
    public boolean bCascadeUpload;
    /**
     /* 级联回传*/
    public boolean bCascadeReturn;
    /**
     /* 同时接入的最大方数*/
    public int dwMaxJoinMt;
    /**
     /* 视频质量*/
    public EmVideoQuality emVidoQuality;
    /**
     /* 码率*/
    public int dwBitrate;
    /**
     /* 级联模式*/
    public EmRestCascadeMode emCascadeMode;
    /**
     /* 防止在会议进行中被强行呼叫进入当前会议*/
    public EmClosedMeeting emCloseConf;
    /**
     /* 双流类型*/
    public EmMtDualMode emDualmode;
    /**
     /* 会议名*/
    public String achName;
    /**
     /* 发言人*/
    public TMTCreateConfMember tSpeaker;
    /**
     /* 主席*/
    public TMTCreateConfMember tChairman;
    /**
     /* 会议发起人*/
    public TMTConfInitiator tConfInitiator;
    /**
     /* 呼叫次数*/
    public int dwCallTimes;
    /**
     /* 呼叫时间间隔*/
    public int dwCallInterval;
    /**
     /* 会议安全类型*/
    public EmMeetingSafeType emConfType;
    /**
     /* 语音激励*/
    public boolean bVoiceInspireEnable;
    /**
     /* 混音设置*/
    public boolean bMixEnable;
    /**
     /* VMP*/
    public boolean bVmpEnable;
    /**
     /* 轮询开启*/
    public boolean bPollEnable;
    /**
     /* 双流*/
    public boolean bDoubleFlow;
    /**
     /* 允许观众*/
    public boolean bEnableAudience;
    /**
     * A plain int with no adapter, so it is written and read as a JSON number. A missing key
     * leaves it at 0.
     */
    public int dwOneReforming;
    /**
     /* 会议保持时长*/
    public int dwDuration;
    /**
     /* 预占资源*/
    public boolean bPreoccpuyResouce;
    /**
     /* 初始哑音*/
    public boolean bInitSilence;
    /**
     /* 会议开放模式*/
    public EmMtOpenMode emSafeConf;
    /**
     * 前向纠错 */
    public EmMtFecMode emFecMode;
    /**
     /* 公开会议*/
    public boolean bPublicConf;
    /**
     /* 级联回传参数*/
    public int dwCascadeReturnPara;
    /**
     /* 静音过滤*/
    public boolean bMuteFilter;
    /**
     /* 初始静音*/
    public boolean bInitmute;

    /**
     * Returns a builder whose adapters turn a JSON integer into the enum constant at that position
     * in values(). Input that is out of range, negative or not numeric yields null instead of an
     * exception. One bad code therefore leaves that single field null while the rest of the object
     * still parses.
     */
    public static GsonBuilder createDeserializerGsonBuilder() {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(EmMeetingSafeType.class, new JsonDeserializer<EmMeetingSafeType>() {
            @Override
            public EmMeetingSafeType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try{
                    // Worked case for an enum with three constants: 1 gives values()[1], and 3
                    // fails the length check and gives null. A code of -1 passes the check, but
                    // the array indexing throws, and the catch turns that into null.
                    return (json.getAsInt() < EmMeetingSafeType.values().length) ? EmMeetingSafeType.values()[json.getAsInt()] : null;
                }catch (Exception e){
                    // Also reached when the element is not a number. For example, a string such as
                    // "abc" makes getAsInt throw, and the field ends up null.
                    return null;
                }
            }
        });
        // Each further adapter repeats the same position lookup, so the integer codes depend only
        // on the declaration order of each enum's constants. Reordering constants changes what
        // every stored code means.
        builder.registerTypeAdapter(EmClosedMeeting.class, new JsonDeserializer<EmClosedMeeting>() {
            @Override
            public EmClosedMeeting deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try{
                    return (json.getAsInt() < EmClosedMeeting.values().length) ? EmClosedMeeting.values()[json.getAsInt()] : null;
                }catch (Exception e){
                    return null;
                }
            }
        });
        builder.registerTypeAdapter(EmMtFecMode.class, new JsonDeserializer<EmMtFecMode>() {
            @Override
            public EmMtFecMode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try{
                    return (json.getAsInt() < EmMtFecMode.values().length) ? EmMtFecMode.values()[json.getAsInt()] : null;
                }catch (Exception e){
                    return null;
                }
            }
        });
        builder.registerTypeAdapter(EmRestCascadeMode.class, new JsonDeserializer<EmRestCascadeMode>() {
            @Override
            public EmRestCascadeMode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try{
                    return (json.getAsInt() < EmRestCascadeMode.values().length) ? EmRestCascadeMode.values()[json.getAsInt()] : null;
                }catch (Exception e){
                    return null;
                }
            }
        });
        builder.registerTypeAdapter(EmMtOpenMode.class, new JsonDeserializer<EmMtOpenMode>() {
            @Override
            public EmMtOpenMode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try{
                    return (json.getAsInt() < EmMtOpenMode.values().length) ? EmMtOpenMode.values()[json.getAsInt()] : null;
                }catch (Exception e){
                    return null;
                }
            }
        });
        // This adapter backs emEncryptedtype. An unknown code leaves only that field null, while
        // achEncryptedkey and bEncryptedAuth still parse normally.
        builder.registerTypeAdapter(EmEncryptArithmetic.class, new JsonDeserializer<EmEncryptArithmetic>() {
            @Override
            public EmEncryptArithmetic deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try{
                    return (json.getAsInt() < EmEncryptArithmetic.values().length) ? EmEncryptArithmetic.values()[json.getAsInt()] : null;
                }catch (Exception e){
                    return null;
                }
            }
        });
        builder.registerTypeAdapter(EmVideoQuality.class, new JsonDeserializer<EmVideoQuality>() {
            @Override
            public EmVideoQuality deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try{
                    return (json.getAsInt() < EmVideoQuality.values().length) ? EmVideoQuality.values()[json.getAsInt()] : null;
                }catch (Exception e){
                    return null;
                }
            }
        });
        builder.registerTypeAdapter(EmMtDualMode.class, new JsonDeserializer<EmMtDualMode>() {
            @Override
            public EmMtDualMode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try{
                    return (json.getAsInt() < EmMtDualMode.values().length) ? EmMtDualMode.values()[json.getAsInt()] : null;
                }catch (Exception e){
                    return null;
                }
            }
        });
        // No field declared in this class has this type. Gson applies a registered adapter
        // wherever the type occurs in the parsed object graph, including inside nested objects.
        builder.registerTypeAdapter(EmMtAddrType.class, new JsonDeserializer<EmMtAddrType>() {
            @Override
            public EmMtAddrType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try{
                    return (json.getAsInt() < EmMtAddrType.values().length) ? EmMtAddrType.values()[json.getAsInt()] : null;
                }catch (Exception e){
                    return null;
                }
            }
        });
        // Returned unbuilt, so a caller could add more settings before create(). fromJson below
        // calls create() on it straight away.
        return builder;
    }

    /**
     * Builds the writing side for the same nine enum types. It emits each constant's ordinal,
     * which is the position the deserializer indexes with, so each code reads back to the constant
     * it came from.
     */
    public static GsonBuilder createSerializationGsonBuilder(){
        GsonBuilder builder = new GsonBuilder();

        builder.registerTypeAdapter(EmMeetingSafeType.class, new JsonSerializer<EmMeetingSafeType>() {
            @Override
            public JsonElement serialize(EmMeetingSafeType aliasType, Type typeOfSrc, JsonSerializationContext context) {
                // Ordinal is the zero-based declaration position, so the second constant is
                // written as 1. Gson writes null fields itself without calling this serializer,
                // and by default it omits them.
                return new JsonPrimitive(aliasType.ordinal());
            }
        });
        builder.registerTypeAdapter(EmClosedMeeting.class, new JsonSerializer<EmClosedMeeting>() {
            @Override
            public JsonElement serialize(EmClosedMeeting state, Type typeOfSrc, JsonSerializationContext context) {
                return new JsonPrimitive(state.ordinal());
            }
        });
        builder.registerTypeAdapter(EmMtFecMode.class, new JsonSerializer<EmMtFecMode>() {
            @Override
            public JsonElement serialize(EmMtFecMode state, Type typeOfSrc, JsonSerializationContext context) {
                return new JsonPrimitive(state.ordinal());
            }
        });
        builder.registerTypeAdapter(EmRestCascadeMode.class, new JsonSerializer<EmRestCascadeMode>() {
            @Override
            public JsonElement serialize(EmRestCascadeMode state, Type typeOfSrc, JsonSerializationContext context) {
                return new JsonPrimitive(state.ordinal());
            }
        });
        builder.registerTypeAdapter(EmMtOpenMode.class, new JsonSerializer<EmMtOpenMode>() {
            @Override
            public JsonElement serialize(EmMtOpenMode state, Type typeOfSrc, JsonSerializationContext context) {
                return new JsonPrimitive(state.ordinal());
            }
        });
        builder.registerTypeAdapter(EmEncryptArithmetic.class, new JsonSerializer<EmEncryptArithmetic>() {
            @Override
            public JsonElement serialize(EmEncryptArithmetic aliasType, Type typeOfSrc, JsonSerializationContext context) {
                return new JsonPrimitive(aliasType.ordinal());
            }
        });
        builder.registerTypeAdapter(EmVideoQuality.class, new JsonSerializer<EmVideoQuality>() {
            @Override
            public JsonElement serialize(EmVideoQuality aliasType, Type typeOfSrc, JsonSerializationContext context) {
                return new JsonPrimitive(aliasType.ordinal());
            }
        });
        builder.registerTypeAdapter(EmMtDualMode.class, new JsonSerializer<EmMtDualMode>() {
            @Override
            public JsonElement serialize(EmMtDualMode aliasType, Type typeOfSrc, JsonSerializationContext context) {
                return new JsonPrimitive(aliasType.ordinal());
            }
        });
        // Matches the deserializer's EmMtAddrType entry, so that type is also written as an
        // ordinal and read back by position.
        builder.registerTypeAdapter(EmMtAddrType.class, new JsonSerializer<EmMtAddrType>() {
            @Override
            public JsonElement serialize(EmMtAddrType aliasType, Type typeOfSrc, JsonSerializationContext context) {
                return new JsonPrimitive(aliasType.ordinal());
            }
        });
        return builder;
    }


    /**
     * Creates a new Gson on every call and serializes this object's fields. The adapters above
     * turn each registered enum into an integer.
     */
    @Override
    public String toJson() {
        return createSerializationGsonBuilder().create().toJson(this);
    }

    /**
     * Ignores the receiver's own field values and returns a new instance parsed from the string,
     * so callers must use the return value. Null or empty input makes Gson return null. Malformed
     * JSON still throws, because the adapters guard only enum conversion.
     */
    @Override
    public TMTBookConferenceInfo fromJson(String gson) {
        return createDeserializerGsonBuilder().create().fromJson(gson, TMTBookConferenceInfo.class);
    }
}
