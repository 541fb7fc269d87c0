/*
 * Holds one conference's settings as public fields and converts them to and from JSON with Gson.
 * Reading and writing each get a fresh GsonBuilder that registers adapters for the same seven enum
 * types, so enums travel as their ordinal integers in both directions. toJson writes this object
 * through the serializing builder, and fromJson parses a string through the deserializing builder
 * into a new instance. Both builder methods are public and static, so other beans can reuse the
 * same enum encoding.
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
import com.dallalix.kdv.mt.mtapi.constant.EmVideoQuality;
import com.dallalix.truetouch.vconf.constant.EmEncryptArithmetic;
import com.dallalix.truetouch.vconf.constant.EmMtAddrType;
import com.dallalix.truetouch.vconf.constant.EmMtDualMode;
import com.dallalix.truetouch.vconf.constant.EmMtOpenMode;

import java.lang.reflect.Type;

/**
 * Non-enum fields use Gson's default reflective handling, so their JSON keys are the field names
 * exactly as declared, and the nested tConfInitiator is written with the same adapters.
 */
public class TMTConferenceElement extends TMtApi {

    public String achConfID;                  //会议Id
    public String achName;                   //会议名称
    public EmMeetingSafeType emConfType;         //会议类型
    public EmMtDualMode emDualmode;             //谁发双流
    public EmVideoQuality emVidoQuality;          //视频清晰度
    public String achStartTime;                 //开始时间
    public String achEndTime;                   //结束时间
    public int dwDuration;                  //时间(分钟)
    public String achMeetingID;               //会议号码
    public String achPassword;               //会议密码
    public EmClosedMeeting emCloseConf;           //是否封闭会议
    public EmMtOpenMode emSafeConf;             //是否双向认证
    public int dwMaxJoinMt;                 //最大与会数
    public EmEncryptArithmetic emEncryptedtype;         //加密算法类型
    public int dwBitrate;                   //码率
    public TMTConfInitiator tConfInitiator;       //会议主持人信息
    public boolean bInitmute;                 //是否自动静音
    public boolean bInitSilence;               //是否自动哑音
    public boolean bVoiceInspireEnable;          //是否声控
    public int dwOneReforming;               //是否支持帧率提升 0不支持 1支持
    public boolean bPublicConf;                //是否公开会议
    public int dwAnonymousMt;               //匿名用户数量 0无上限 范围同dwMaxJoinMt
    public boolean bEncryptedAuth;             //是否密码认证
    public String achEncryptedkey;             //加密密钥
    public int dwInvitedMtNum;               //受邀与会者人数
    public boolean bEnableAudience;            //是否允许观众

    @Override
    public String toJson() {
        // A new builder and Gson are made on every call, so adapters registered for this
        // conversion never affect another one.
        final GsonBuilder gb = createSerializationGsonBuilder();
        // Enum fields come out as numbers; for example, the third declared constant of an enum is
        // written as 2.
        return gb.create().toJson(this);
    }

    /**
     * Leaves this instance unchanged: the result is a separate object parsed from the text, so
     * callers must use the return value.
     */
    @Override
    public TMTConferenceElement fromJson(String gson) {
        final GsonBuilder gb = createDeserializerGsonBuilder();
        // Malformed JSON still makes Gson throw here; only enum values that cannot be mapped are
        // absorbed by the adapters, and they become null.
        return gb.create().fromJson(gson, TMTConferenceElement.class);
    }


    /**
     * Returns a new, unbuilt builder on each call, so a caller may register more adapters before
     * create() without affecting other users.
     */
    public static GsonBuilder createDeserializerGsonBuilder() {
        final GsonBuilder gb = new GsonBuilder();

        // Maps a JSON number to the constant with that ordinal. With an enum of three constants, 2
        // gives the third constant, and 3 fails the bound check and gives null. -1 passes the
        // check but throws on indexing, and the catch turns that into null. A non-numeric value
        // such as a name string throws in getAsInt and also yields null.
        gb.registerTypeAdapter(EmMeetingSafeType.class, new JsonDeserializer<EmMeetingSafeType>() {
            @Override
            public EmMeetingSafeType deserialize(JsonElement json, Type arg1, JsonDeserializationContext arg2) {
                // Because the value starts as null, a rejected input leaves only this field null
                // instead of aborting the whole parse.
                EmMeetingSafeType type = null;
                try {
                    int value = json.getAsInt();
                    if (value < EmMeetingSafeType.values().length)
                        type = EmMeetingSafeType.values()[json.getAsInt()];
                } catch (Exception e) {
                }
                return type;
            }
        });

        // Same ordinal lookup and null fallbacks as the EmMeetingSafeType adapter.
        gb.registerTypeAdapter(EmClosedMeeting.class, new JsonDeserializer<EmClosedMeeting>() {
            @Override
            public EmClosedMeeting deserialize(JsonElement json, Type arg1, JsonDeserializationContext arg2) {
                EmClosedMeeting type = null;
                try {
                    int value = json.getAsInt();
                    if (value < EmClosedMeeting.values().length)
                        type = EmClosedMeeting.values()[json.getAsInt()];
                } catch (Exception e) {
                }
                return type;
            }
        });

        gb.registerTypeAdapter(EmMtOpenMode.class, new JsonDeserializer<EmMtOpenMode>() {
            @Override
            public EmMtOpenMode deserialize(JsonElement json, Type arg1, JsonDeserializationContext arg2) {
                EmMtOpenMode type = null;
                try {
                    int value = json.getAsInt();
                    if (value < EmMtOpenMode.values().length)
                        type = EmMtOpenMode.values()[json.getAsInt()];
                } catch (Exception e) {
                }
                return type;
            }
        });

        // Out-of-range or non-integer input leaves emEncryptedtype null under the same rule.
        gb.registerTypeAdapter(EmEncryptArithmetic.class, new JsonDeserializer<EmEncryptArithmetic>() {
            @Override
            public EmEncryptArithmetic deserialize(JsonElement json, Type arg1, JsonDeserializationContext arg2) {
                EmEncryptArithmetic type = null;
                try {
                    int value = json.getAsInt();
                    if (value < EmEncryptArithmetic.values().length)
                        type = EmEncryptArithmetic.values()[json.getAsInt()];
                } catch (Exception e) {
                }
                return type;
            }
        });

        // The mapping depends only on the declaration order of EmVideoQuality, so inserting a
        // constant shifts every later value.
        gb.registerTypeAdapter(EmVideoQuality.class, new JsonDeserializer<EmVideoQuality>() {
            @Override
            public EmVideoQuality deserialize(JsonElement json, Type arg1, JsonDeserializationContext arg2) {
                EmVideoQuality type = null;
                try {
                    int value = json.getAsInt();
                    if (value < EmVideoQuality.values().length)
                        type = EmVideoQuality.values()[json.getAsInt()];
                } catch (Exception e) {
                }
                return type;
            }
        });

        gb.registerTypeAdapter(EmMtDualMode.class, new JsonDeserializer<EmMtDualMode>() {
            @Override
            public EmMtDualMode deserialize(JsonElement json, Type arg1, JsonDeserializationContext arg2) {
                EmMtDualMode type = null;
                try {
                    int value = json.getAsInt();
                    if (value < EmMtDualMode.values().length)
                        type = EmMtDualMode.values()[json.getAsInt()];
                } catch (Exception e) {
                }
                return type;
            }
        });

        // No field declared in this class has this type; the adapter applies wherever Gson meets
        // an EmMtAddrType while reading the tree, including inside nested objects.
        gb.registerTypeAdapter(EmMtAddrType.class, new JsonDeserializer<EmMtAddrType>() {
            @Override
            public EmMtAddrType deserialize(JsonElement json, Type arg1, JsonDeserializationContext arg2) {
                EmMtAddrType type = null;
                try {
                    int value = json.getAsInt();
                    if (value < EmMtAddrType.values().length)
                        type = EmMtAddrType.values()[json.getAsInt()];
                } catch (Exception e) {
                }
                return type;
            }
        });

        // The types registered here must match those in createSerializationGsonBuilder. An enum
        // written by Gson's default as its name string would fail getAsInt here and read back as
        // null.
        return gb;
    }

    /**
     * The counterpart of the deserializing builder: it is also new per call and writes each
     * registered enum as its ordinal.
     */
    public static GsonBuilder createSerializationGsonBuilder() {
        final GsonBuilder gb = new GsonBuilder();

        gb.registerTypeAdapter(EmMeetingSafeType.class, new JsonSerializer<EmMeetingSafeType>() {
            @Override
            public JsonElement serialize(EmMeetingSafeType src, Type arg1, JsonSerializationContext arg2) {
                // The first declared constant is written as 0, so reordering constants changes
                // what is sent and what stored data means.
                return new JsonPrimitive(Integer.valueOf(src.ordinal()));
            }
        });

        gb.registerTypeAdapter(EmClosedMeeting.class, new JsonSerializer<EmClosedMeeting>() {
            @Override
            public JsonElement serialize(EmClosedMeeting src, Type arg1, JsonSerializationContext arg2) {
                return new JsonPrimitive(Integer.valueOf(src.ordinal()));
            }
        });

        gb.registerTypeAdapter(EmMtOpenMode.class, new JsonSerializer<EmMtOpenMode>() {
            @Override
            public JsonElement serialize(EmMtOpenMode src, Type arg1, JsonSerializationContext arg2) {
                return new JsonPrimitive(Integer.valueOf(src.ordinal()));
            }
        });

        gb.registerTypeAdapter(EmEncryptArithmetic.class, new JsonSerializer<EmEncryptArithmetic>() {
            @Override
            public JsonElement serialize(EmEncryptArithmetic src, Type arg1, JsonSerializationContext arg2) {
                return new JsonPrimitive(Integer.valueOf(src.ordinal()));
            }
        });

        gb.registerTypeAdapter(EmVideoQuality.class, new JsonSerializer<EmVideoQuality>() {
            @Override
            public JsonElement serialize(EmVideoQuality src, Type arg1, JsonSerializationContext arg2) {
                return new JsonPrimitive(Integer.valueOf(src.ordinal()));
            }
        });

        gb.registerTypeAdapter(EmMtDualMode.class, new JsonSerializer<EmMtDualMode>() {
            @Override
            public JsonElement serialize(EmMtDualMode src, Type arg1, JsonSerializationContext arg2) {
                return new JsonPrimitive(Integer.valueOf(src.ordinal()));
            }
        });

        // Matches the reading side, so EmMtAddrType values met in nested objects also go out as
        // integers and are read back by ordinal.
        gb.registerTypeAdapter(EmMtAddrType.class, new JsonSerializer<EmMtAddrType>() {
            @Override
            public JsonElement serialize(EmMtAddrType src, Type arg1, JsonSerializationContext arg2) {
                return new JsonPrimitive(Integer.valueOf(src.ordinal()));
            }
        });

        // Gson handles null values before calling a JsonSerializer, so a null enum field never
        // reaches src.ordinal().
        return gb;
    }

}
