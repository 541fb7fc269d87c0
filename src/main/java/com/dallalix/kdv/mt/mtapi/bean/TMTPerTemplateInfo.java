/*
 * Holds a large set of conference settings and converts them to and from JSON with Gson: scalars,
 * member and VIP lists, and nested beans such as poll, multicast, composition, mix, record and
 * satellite settings. The serializing and deserializing builders register adapters for the same
 * seventeen enum types. Gson applies each adapter wherever that enum appears in the object graph,
 * including inside nested beans and list elements. Fifteen types travel as their ordinal;
 * EmMtResolution and EmH264Profile travel as their value field. toJson and fromJson each create a
 * new Gson from the matching builder on every call, so adding an enum to one builder without the
 * other breaks round trips.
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
import com.dallalix.truetouch.vconf.constant.EmAacChnlNum;
import com.dallalix.truetouch.vconf.constant.EmAudFormat;
import com.dallalix.truetouch.vconf.constant.EmEncryptArithmetic;
import com.dallalix.truetouch.vconf.constant.EmH264Profile;
import com.dallalix.truetouch.vconf.constant.EmMtAddrType;
import com.dallalix.truetouch.vconf.constant.EmMtClarity;
import com.dallalix.truetouch.vconf.constant.EmMtDualMode;
import com.dallalix.truetouch.vconf.constant.EmMtMixType;
import com.dallalix.truetouch.vconf.constant.EmMtOpenMode;
import com.dallalix.truetouch.vconf.constant.EmMtResolution;
import com.dallalix.truetouch.vconf.constant.EmMtVMPMmbType;
import com.dallalix.truetouch.vconf.constant.EmMtVmpStyle;
import com.dallalix.truetouch.vconf.constant.EmVidFormat;

import java.lang.reflect.Type;
import java.util.List;

public class TMTPerTemplateInfo extends TMtApi {
    /**
     * Absent JSON keys leave fields at Java defaults: 0 for ints, false for booleans, null for
     * strings, enums, lists and nested beans.
     */
    public int dwTemplateid;
    public String achName;
    public int dwDuration;
    public int dwBitrate;
    public String achPassword;
    public int dwCallTimes;
    public int dwCallInterval;
    /**
     * When the key is missing this stays null, not an empty list, so readers check before
     * iterating.
     */
    public List<TMTCreateConfMember> atCallChaseList;
    public boolean bPublicMeeting;
    public List<TMTCreateConfMember> atMembers;
    public List<TMTCreateConfMember> atVipList;
    public String achEncryptedKey;
    /**
     * Serialized as the ordinal of EmEncryptArithmetic through the adapter pair registered below.
     */
    public EmEncryptArithmetic emEncryptedType;
    /**
     * The type is EmMtOpenMode despite the name; it uses the EmMtOpenMode adapters, not the
     * EmMeetingSafeType ones, which belong to emMeetingType.
     */
    public EmMtOpenMode emMeetingSafe;
    /**
     * Gson serializes nested beans reflectively with the same Gson instance, so any enum fields
     * inside them also use this class's adapters.
     */
    public TMTCreateConfPoll tPoll;
    public TMTCreateConfMultiCast tMultiCast;// 组播信息
    public TMTCreateConfVmp tVmp;// 画面合成信息
    /**
     * Read and written through the EmRestCascadeMode adapters as an ordinal.
     */
    public EmRestCascadeMode emCascadeMode;
    public TMTGetMixInfo tMixInfo;// 混音信息
    public EmMtDualMode emDualMode;//双流是否跟随
    public boolean bCallChase;
    /**
     * This and the other count fields are plain ints; nothing in this class derives them from, or
     * checks them against, the size of the matching list.
     */
    public int dwCallChaseMemberCount;
    /**
     * Written as the ordinal of EmVideoQuality; an out-of-range number read back becomes null.
     */
    public EmVideoQuality emVideoQuality;
    public boolean bVoiceInspireEnable;
    public int dwVoiceInspireTime;
    /**
     * Mapped by ordinal through the EmClosedMeeting adapter pair.
     */
    public EmClosedMeeting emClosedMeeting;
    public int dwMeetingScale;
    public boolean bCascadeUpload;
    public boolean bCascadeReturn;
    public int dwCascadeReturnPara;
    public int dwVideoCount;
    public int dwDualCount;
    public int dwAudioCount;
    /**
     * Elements go through Gson reflectively, so enums inside them, such as resolution or video
     * format types, use the value- or ordinal-based adapters below.
     */
    public List<TMTVideoFormatList> atVideoFormatList; //视频参数
    public List<TMTDualFormatList> atDualFormatList; //双流参数
    public List<TMTAudioFormatList> atAudioFormatList; //音频参数
    public int dwVipCount;
    /**
     * The type is EmMeetingSafeType, handled by its own ordinal adapters; do not confuse it with
     * emMeetingSafe.
     */
    public EmMeetingSafeType emMeetingType;
    public int dwOneReforming;
    public TMTCreateRecordRecord tRecord;
    public boolean bInitMute;
    public TMTCreateConfSatellite tSatellite;
    public int dwMemberCount;
    public TMTCreateConfMember tAdmin;
    public TMTCreateConfMember tSpeaker;
    public String achPresetedNumber;

    /**
     * Every adapter here returns null instead of throwing on unreadable or out-of-range input, so
     * a bad enum number never aborts the parse of the rest of the object.
     */
    public static GsonBuilder createDeserializerGsonBuilder() {
        GsonBuilder builder = new GsonBuilder();
        // No field declared in this class has this type; the adapter takes effect for nested beans
        // and list elements that hold it.
        builder.registerTypeAdapter(EmMtVMPMmbType.class, new JsonDeserializer<EmMtVMPMmbType>() {
            @Override
            public EmMtVMPMmbType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try {
                    // The upper bound is checked here; a negative number throws on the array
                    // access and is caught below, also giving null.
                    if (json.getAsInt() < EmMtVMPMmbType.values().length) {
                        return EmMtVMPMmbType.values()[json.getAsInt()];
                    }
                } catch (Exception ignored) {
                }
                return null;
            }
        });
        // Like the previous adapter, this only matters for nested objects, since no field here is
        // an EmMtVmpStyle.
        builder.registerTypeAdapter(EmMtVmpStyle.class, new JsonDeserializer<EmMtVmpStyle>() {
            @Override
            public EmMtVmpStyle deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try {
                    if (json.getAsInt() < EmMtVmpStyle.values().length) {
                        return EmMtVmpStyle.values()[json.getAsInt()];
                    }
                } catch (Exception ignored) {
                }
                return null;
            }
        });
        // Serves emCascadeMode.
        builder.registerTypeAdapter(EmRestCascadeMode.class, new JsonDeserializer<EmRestCascadeMode>() {
            @Override
            public EmRestCascadeMode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try {
                    if (json.getAsInt() < EmRestCascadeMode.values().length) {
                        return EmRestCascadeMode.values()[json.getAsInt()];
                    }
                } catch (Exception ignored) {
                }
                return null;
            }
        });
        // EmMtMixType has no field in this class; nested beans such as the mix info may carry it
        // through reflection.
        builder.registerTypeAdapter(EmMtMixType.class, new JsonDeserializer<EmMtMixType>() {
            @Override
            public EmMtMixType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try {
                    if (json.getAsInt() < EmMtMixType.values().length) {
                        return EmMtMixType.values()[json.getAsInt()];
                    }
                } catch (Exception ignored) {
                }
                return null;
            }
        });
        // Serves emDualMode; an index past the last constant gives null.
        builder.registerTypeAdapter(EmMtDualMode.class, new JsonDeserializer<EmMtDualMode>() {
            @Override
            public EmMtDualMode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try {
                    if (json.getAsInt() < EmMtDualMode.values().length) {
                        return EmMtDualMode.values()[json.getAsInt()];
                    }
                } catch (Exception ignored) {
                }
                return null;
            }
        });
        // Serves emVideoQuality.
        builder.registerTypeAdapter(EmVideoQuality.class, new JsonDeserializer<EmVideoQuality>() {
            @Override
            public EmVideoQuality deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try {
                    if (json.getAsInt() < EmVideoQuality.values().length) {
                        return EmVideoQuality.values()[json.getAsInt()];
                    }
                } catch (Exception ignored) {
                }
                return null;
            }
        });
        // Serves emClosedMeeting.
        builder.registerTypeAdapter(EmClosedMeeting.class, new JsonDeserializer<EmClosedMeeting>() {
            @Override
            public EmClosedMeeting deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try {
                    if (json.getAsInt() < EmClosedMeeting.values().length) {
                        return EmClosedMeeting.values()[json.getAsInt()];
                    }
                } catch (Exception ignored) {
                }
                return null;
            }
        });
        // Serves emMeetingType.
        builder.registerTypeAdapter(EmMeetingSafeType.class, new JsonDeserializer<EmMeetingSafeType>() {
            @Override
            public EmMeetingSafeType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try {
                    if (json.getAsInt() < EmMeetingSafeType.values().length) {
                        return EmMeetingSafeType.values()[json.getAsInt()];
                    }
                } catch (Exception ignored) {
                }
                return null;
            }
        });
        // Used only by nested objects, for example elements of the audio format lists.
        builder.registerTypeAdapter(EmAacChnlNum.class, new JsonDeserializer<EmAacChnlNum>() {
            @Override
            public EmAacChnlNum deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try {
                    if (json.getAsInt() < EmAacChnlNum.values().length) {
                        return EmAacChnlNum.values()[json.getAsInt()];
                    }
                } catch (Exception ignored) {
                }
                return null;
            }
        });

        // Also reached only through nested objects or list elements.
        builder.registerTypeAdapter(EmAudFormat.class, new JsonDeserializer<EmAudFormat>() {
            @Override
            public EmAudFormat deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try {
                    if (json.getAsInt() < EmAudFormat.values().length) {
                        return EmAudFormat.values()[json.getAsInt()];
                    }
                } catch (Exception ignored) {
                }
                return null;
            }
        });
        // Unlike the index-based adapters, this one matches on the value field, so JSON numbers
        // need not be consecutive or start at zero.
        builder.registerTypeAdapter(EmMtResolution.class, new JsonDeserializer<EmMtResolution>() {
            @Override
            public EmMtResolution deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

                try {
                    // The scan returns the first constant in declaration order whose value equals
                    // the input. If two constants share a value, the later one is never produced.
                    // No match, or a non-numeric input that throws in getAsInt, gives null.
                    for (EmMtResolution emMtResolution : EmMtResolution.values()) {
                        if (emMtResolution.value == json.getAsInt()) {
                            return emMtResolution;
                        }
                    }
                } catch (Exception e) {

                }

                return null;
            }
        });
        // Serves emMeetingSafe, whose type is EmMtOpenMode.
        builder.registerTypeAdapter(EmMtOpenMode.class, new JsonDeserializer<EmMtOpenMode>() {
            @Override
            public EmMtOpenMode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try {
                    if (json.getAsInt() < EmMtOpenMode.values().length) {
                        return EmMtOpenMode.values()[json.getAsInt()];
                    }
                } catch (Exception ignored) {
                }
                return null;
            }
        });
        // Serves emEncryptedType.
        builder.registerTypeAdapter(EmEncryptArithmetic.class, new JsonDeserializer<EmEncryptArithmetic>() {
            @Override
            public EmEncryptArithmetic deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try {
                    if (json.getAsInt() < EmEncryptArithmetic.values().length) {
                        return EmEncryptArithmetic.values()[json.getAsInt()];
                    }
                } catch (Exception ignored) {
                }
                return null;
            }
        });
        // Only reachable through nested objects.
        builder.registerTypeAdapter(EmMtClarity.class, new JsonDeserializer<EmMtClarity>() {
            @Override
            public EmMtClarity deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try {
                    if (json.getAsInt() < EmMtClarity.values().length) {
                        return EmMtClarity.values()[json.getAsInt()];
                    }
                } catch (Exception ignored) {
                }
                return null;
            }
        });

        // Index-based, so the number read must be the constant's ordinal, as the serializer below
        // writes it.
        builder.registerTypeAdapter(EmVidFormat.class, new JsonDeserializer<EmVidFormat>() {
            @Override
            public EmVidFormat deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try {
                    if (json.getAsInt() < EmVidFormat.values().length) {
                        return EmVidFormat.values()[json.getAsInt()];
                    }
                } catch (Exception ignored) {
                }
                return null;
            }
        });

        // Value-based like EmMtResolution: the loop returns the first constant whose value field
        // equals the JSON number, else null.
        builder.registerTypeAdapter(EmH264Profile.class, new JsonDeserializer<EmH264Profile>() {
            @Override
            public EmH264Profile deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try {
                    for (EmH264Profile h264Profile : EmH264Profile.values()) {
                        if (h264Profile.value == json.getAsInt()) {
                            return h264Profile;
                        }
                    }
                } catch (Exception e) {

                }
                return null;
            }
        });

        // Registered here and in the serializer builder, so address types in nested members
        // round-trip as ordinals.
        builder.registerTypeAdapter(EmMtAddrType.class, new JsonDeserializer<EmMtAddrType>() {
            @Override
            public EmMtAddrType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try {
                    if (json.getAsInt() < EmMtAddrType.values().length) {
                        return EmMtAddrType.values()[json.getAsInt()];
                    }
                } catch (Exception ignored) {
                }
                return null;
            }
        });
        return builder;
    }

    /**
     * Each serializer writes exactly what its paired deserializer reads: ordinal() for index-based
     * types, value for the two value-based ones.
     */
    public static GsonBuilder createSerializationGsonBuilder() {

        GsonBuilder builder = new GsonBuilder();

        builder.registerTypeAdapter(EmMtVMPMmbType.class, new JsonSerializer<EmMtVMPMmbType>() {
            @Override
            public JsonElement serialize(EmMtVMPMmbType aliasType, Type typeOfSrc, JsonSerializationContext context) {
                // ordinal() is the position in declaration order, e.g. the third constant is
                // written as 2.
                return new JsonPrimitive(aliasType.ordinal());
            }
        });

        builder.registerTypeAdapter(EmMtVmpStyle.class, new JsonSerializer<EmMtVmpStyle>() {
            @Override
            public JsonElement serialize(EmMtVmpStyle aliasType, Type typeOfSrc, JsonSerializationContext context) {
                return new JsonPrimitive(aliasType.ordinal());
            }
        });

        builder.registerTypeAdapter(EmRestCascadeMode.class, new JsonSerializer<EmRestCascadeMode>() {
            @Override
            public JsonElement serialize(EmRestCascadeMode aliasType, Type typeOfSrc, JsonSerializationContext context) {
                return new JsonPrimitive(aliasType.ordinal());
            }
        });

        builder.registerTypeAdapter(EmMtMixType.class, new JsonSerializer<EmMtMixType>() {
            @Override
            public JsonElement serialize(EmMtMixType aliasType, Type typeOfSrc, JsonSerializationContext context) {
                return new JsonPrimitive(aliasType.ordinal());
            }
        });

        builder.registerTypeAdapter(EmMtDualMode.class, new JsonSerializer<EmMtDualMode>() {
            @Override
            public JsonElement serialize(EmMtDualMode aliasType, Type typeOfSrc, JsonSerializationContext context) {
                return new JsonPrimitive(aliasType.ordinal());
            }
        });
        //会议清晰度
        builder.registerTypeAdapter(EmVideoQuality.class, new JsonSerializer<EmVideoQuality>() {
            // Pairs with the EmVideoQuality deserializer above.
            @Override
            public JsonElement serialize(EmVideoQuality aliasType, Type typeOfSrc, JsonSerializationContext context) {
                return new JsonPrimitive(aliasType.ordinal());
            }
        });
        //是否封闭会议
        builder.registerTypeAdapter(EmClosedMeeting.class, new JsonSerializer<EmClosedMeeting>() {
            // Pairs with the EmClosedMeeting deserializer.
            @Override
            public JsonElement serialize(EmClosedMeeting aliasType, Type typeOfSrc, JsonSerializationContext context) {
                return new JsonPrimitive(aliasType.ordinal());
            }
        });
        //会议安全类型
        builder.registerTypeAdapter(EmMeetingSafeType.class, new JsonSerializer<EmMeetingSafeType>() {
            // Pairs with the EmMeetingSafeType deserializer.
            @Override
            public JsonElement serialize(EmMeetingSafeType aliasType, Type typeOfSrc, JsonSerializationContext context) {
                return new JsonPrimitive(aliasType.ordinal());
            }
        });

        // Pairs with the EmMtAddrType deserializer, which indexes values() by this ordinal.
        builder.registerTypeAdapter(EmMtAddrType.class, new JsonSerializer<EmMtAddrType>() {
            @Override
            public JsonElement serialize(EmMtAddrType aliasType, Type typeOfSrc, JsonSerializationContext context) {
                return new JsonPrimitive(aliasType.ordinal());
            }
        });
        //aac声道数
        builder.registerTypeAdapter(EmAacChnlNum.class, new JsonSerializer<EmAacChnlNum>() {
            // Pairs with the EmAacChnlNum deserializer.
            @Override
            public JsonElement serialize(EmAacChnlNum state, Type typeOfSrc, JsonSerializationContext context) {
                return new JsonPrimitive(state.ordinal());
            }
        });
        //音频编码格式
        builder.registerTypeAdapter(EmAudFormat.class, new JsonSerializer<EmAudFormat>() {
            @Override
            public JsonElement serialize(EmAudFormat state, Type typeOfSrc, JsonSerializationContext context) {
                return new JsonPrimitive(state.ordinal());
            }
        });
        builder.registerTypeAdapter(EmMtResolution.class, new JsonSerializer<EmMtResolution>() {
            @Override
            public JsonElement serialize(EmMtResolution state, Type typeOfSrc, JsonSerializationContext context) {
                // Writes the value field, not the ordinal, matching the deserializer's scan over
                // values().
                return new JsonPrimitive(state.value);
            }
        });
        // Pairs with the EmMtOpenMode deserializer used for emMeetingSafe.
        builder.registerTypeAdapter(EmMtOpenMode.class, new JsonSerializer<EmMtOpenMode>() {
            @Override
            public JsonElement serialize(EmMtOpenMode state, Type typeOfSrc, JsonSerializationContext context) {
                return new JsonPrimitive(state.ordinal());
            }
        });
        // Pairs with the EmEncryptArithmetic deserializer.
        builder.registerTypeAdapter(EmEncryptArithmetic.class, new JsonSerializer<EmEncryptArithmetic>() {
            @Override
            public JsonElement serialize(EmEncryptArithmetic state, Type typeOfSrc, JsonSerializationContext context) {
                return new JsonPrimitive(state.ordinal());
            }
        });
        // Pairs with the EmMtClarity deserializer.
        builder.registerTypeAdapter(EmMtClarity.class, new JsonSerializer<EmMtClarity>() {
            @Override
            public JsonElement serialize(EmMtClarity state, Type typeOfSrc, JsonSerializationContext context) {
                return new JsonPrimitive(state.ordinal());
            }
        });

        // Pairs with the EmVidFormat deserializer.
        builder.registerTypeAdapter(EmVidFormat.class, new JsonSerializer<EmVidFormat>() {
            @Override
            public JsonElement serialize(EmVidFormat state, Type typeOfSrc, JsonSerializationContext context) {
                return new JsonPrimitive(state.ordinal());
            }
        });

        builder.registerTypeAdapter(EmH264Profile.class, new JsonSerializer<EmH264Profile>() {
            @Override
            public JsonElement serialize(EmH264Profile state, Type typeOfSrc, JsonSerializationContext context) {
                // The value field is written as-is; the deserializer finds the matching constant
                // by scanning.
                return new JsonPrimitive(state.value);
            }
        });

        return builder;

    }

    @Override
    public String toJson() {
        return createSerializationGsonBuilder().create().toJson(this);
    }

    @Override
    public TMTPerTemplateInfo fromJson(String json) {
        return createDeserializerGsonBuilder().create().fromJson(json, TMTPerTemplateInfo.class);
    }
}
