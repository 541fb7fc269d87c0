/*
 * Carries the fields used to change an existing meeting and converts them to and from JSON with
 * Gson. Both directions build a fresh GsonBuilder on every call, with one adapter per enum type so
 * that enums travel as plain integers instead of constant names. EmMtResolution and EmH264Profile
 * are written and read through their value field; every other registered enum is written as its
 * ordinal and read back by indexing values(). The reading and writing builders must stay paired,
 * since an enum added to only one side would be written one way and read another.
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
import com.dallalix.truetouch.meeting.constant.EmVMeetingMode;
import com.dallalix.truetouch.meeting.constant.EmVMeetingVideoModel;
import com.dallalix.truetouch.vconf.constant.EmAacChnlNum;
import com.dallalix.truetouch.vconf.constant.EmAudFormat;
import com.dallalix.truetouch.vconf.constant.EmCallDuration;
import com.dallalix.truetouch.vconf.constant.EmDesktopShareLimit;
import com.dallalix.truetouch.vconf.constant.EmEncryptArithmetic;
import com.dallalix.truetouch.vconf.constant.EmH264Profile;
import com.dallalix.truetouch.vconf.constant.EmMtAddrType;
import com.dallalix.truetouch.vconf.constant.EmMtDualMode;
import com.dallalix.truetouch.vconf.constant.EmMtMixType;
import com.dallalix.truetouch.vconf.constant.EmMtOpenMode;
import com.dallalix.truetouch.vconf.constant.EmMtResolution;
import com.dallalix.truetouch.vconf.constant.EmMtVMPMmbType;
import com.dallalix.truetouch.vconf.constant.EmMtVmpStyle;
import com.dallalix.truetouch.vconf.constant.EmVidFormat;

import java.lang.reflect.Type;
import java.util.Arrays;

public class TMTModifyMeeting extends TMtApi {
    public int dwMeetingId;
    public String achSubject;
    public String achDay;
    public String achStartShortTime;
    public String achEndShortTime;
    public int[] adwRooms;
    public String achPhone;
    public String achMobile;
    /**
     * Set on its own: nothing in this class keeps it equal to achParticipants.length.
     */
    public int dwParticipantCnt;
    public String[] achParticipants;
    public String achBrief;
    public int dwIsVideoMeeting;
    public int dwIsAutoCall;
    public String achTemplateId;
    public int dwVroomId;
    public int dwNotifyType;
    public String achMeetingFormKey;
    public boolean bIsSendSMS;
    /**
     * Nested object; Gson walks into it with the same builder, so any registered enum types it
     * holds are also written and read as integers.
     */
    public TVMeetingParam tVMeetingParam;

    // 解析json时这个需要使用
    public static GsonBuilder createDeserializerGsonBuilder() {
        // A new builder per call, so these adapters never reach other Gson instances; the caller
        // gets it unbuilt and may add settings before create().
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Resolution is looked up by its numeric value field, not by position: each constant's
        // value is compared with the JSON number, so the codes need not be consecutive. If some
        // constant declares value 12, a JSON 12 returns it wherever it sits in the enum.
        gsonBuilder.registerTypeAdapter(EmMtResolution.class, new JsonDeserializer<EmMtResolution>() {
            @Override
            public EmMtResolution deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try {
                    for (EmMtResolution type : EmMtResolution.values()) {
                        // getAsInt throws for elements that are not numbers, such as an object or
                        // a non-numeric string; the catch below turns that into a null result
                        // instead of failing the whole parse.
                        if (type.value == json.getAsInt()) {
                            return type;
                        }
                    }
                } catch (Exception e) {

                }
                // Reached when no constant carries the number or parsing failed, so the field ends
                // up null rather than holding some default constant.
                return null;
            }
        });
        // H264 profile uses the same value-field lookup as resolution, and must keep matching the
        // value its serializer writes.
        gsonBuilder.registerTypeAdapter(EmH264Profile.class, new JsonDeserializer<EmH264Profile>() {
            @Override
            public EmH264Profile deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try {
                    for (EmH264Profile type : EmH264Profile.values()) {
                        if (type.value == json.getAsInt()) {
                            return type;
                        }
                    }
                } catch (Exception e) {

                }
                return null;
            }
        });
        // From here on lookup is by position in values(). With four constants, 0 to 3 return
        // values()[0] to values()[3] and 4 fails the length check; a negative number passes the
        // check but throws ArrayIndexOutOfBoundsException inside the try, so it also ends as null.
        gsonBuilder.registerTypeAdapter(EmVidFormat.class, new JsonDeserializer<EmVidFormat>() {
            @Override
            public EmVidFormat deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try {
                    if (json.getAsInt() < EmVidFormat.values().length) {
                        return EmVidFormat.values()[json.getAsInt()];
                    }
                } catch (Exception e) {

                }
                return null;
            }
        });
        // Audio format follows the position rule; its serializer writes the ordinal, so a round
        // trip returns the same constant.
        gsonBuilder.registerTypeAdapter(EmAudFormat.class, new JsonDeserializer<EmAudFormat>() {
            @Override
            public EmAudFormat deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try {
                    if (json.getAsInt() < EmAudFormat.values().length) {
                        return EmAudFormat.values()[json.getAsInt()];
                    }
                } catch (Exception e) {

                }
                return null;
            }
        });
        // The JSON number for EmAacChnlNum is read as a declaration index; any field the enum
        // itself may carry plays no part.
        gsonBuilder.registerTypeAdapter(EmAacChnlNum.class, new JsonDeserializer<EmAacChnlNum>() {
            @Override
            public EmAacChnlNum deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try {
                    if (json.getAsInt() < EmAacChnlNum.values().length) {
                        return EmAacChnlNum.values()[json.getAsInt()];
                    }
                } catch (Exception e) {

                }
                return null;
            }
        });
        // Address type: index lookup, and any number at or past the constant count gives null.
        gsonBuilder.registerTypeAdapter(EmMtAddrType.class, new JsonDeserializer<EmMtAddrType>() {
            @Override
            public EmMtAddrType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try {
                    if (json.getAsInt() < EmMtAddrType.values().length) {
                        return EmMtAddrType.values()[json.getAsInt()];
                    }
                } catch (Exception e) {

                }
                return null;
            }
        });
        // EmMeetingSafeType comes from the mtapi constant package rather than the vconf one, but
        // is decoded the same way.
        gsonBuilder.registerTypeAdapter(EmMeetingSafeType.class, new JsonDeserializer<EmMeetingSafeType>() {
            @Override
            public EmMeetingSafeType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try {
                    if (json.getAsInt() < EmMeetingSafeType.values().length) {
                        return EmMeetingSafeType.values()[json.getAsInt()];
                    }
                } catch (Exception e) {

                }
                return null;
            }
        });
        gsonBuilder.registerTypeAdapter(EmMtOpenMode.class, new JsonDeserializer<EmMtOpenMode>() {
            @Override
            public EmMtOpenMode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try {
                    if (json.getAsInt() < EmMtOpenMode.values().length) {
                        return EmMtOpenMode.values()[json.getAsInt()];
                    }
                } catch (Exception e) {

                }
                return null;
            }
        });
        gsonBuilder.registerTypeAdapter(EmEncryptArithmetic.class, new JsonDeserializer<EmEncryptArithmetic>() {
            @Override
            public EmEncryptArithmetic deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try {
                    if (json.getAsInt() < EmEncryptArithmetic.values().length) {
                        return EmEncryptArithmetic.values()[json.getAsInt()];
                    }
                } catch (Exception e) {

                }
                return null;
            }
        });
        // Dual mode, like the rest, relies on its constants never being reordered, because the
        // index is the only link between JSON and constant.
        gsonBuilder.registerTypeAdapter(EmMtDualMode.class, new JsonDeserializer<EmMtDualMode>() {
            @Override
            public EmMtDualMode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try {
                    if (json.getAsInt() < EmMtDualMode.values().length) {
                        return EmMtDualMode.values()[json.getAsInt()];
                    }
                } catch (Exception e) {

                }
                return null;
            }
        });
        gsonBuilder.registerTypeAdapter(EmClosedMeeting.class, new JsonDeserializer<EmClosedMeeting>() {
            @Override
            public EmClosedMeeting deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try {
                    if (json.getAsInt() < EmClosedMeeting.values().length) {
                        return EmClosedMeeting.values()[json.getAsInt()];
                    }
                } catch (Exception e) {

                }
                return null;
            }
        });
        gsonBuilder.registerTypeAdapter(EmCallDuration.class, new JsonDeserializer<EmCallDuration>() {
            @Override
            public EmCallDuration deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try {
                    if (json.getAsInt() < EmCallDuration.values().length) {
                        return EmCallDuration.values()[json.getAsInt()];
                    }
                } catch (Exception e) {

                }
                return null;
            }
        });
        gsonBuilder.registerTypeAdapter(EmDesktopShareLimit.class, new JsonDeserializer<EmDesktopShareLimit>() {
            @Override
            public EmDesktopShareLimit deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try {
                    if (json.getAsInt() < EmDesktopShareLimit.values().length) {
                        return EmDesktopShareLimit.values()[json.getAsInt()];
                    }
                } catch (Exception e) {

                }
                return null;
            }
        });
        // The two meeting-package enums, mode and video model, use the same index rule as the
        // vconf ones.
        gsonBuilder.registerTypeAdapter(EmVMeetingMode.class, new JsonDeserializer<EmVMeetingMode>() {
            @Override
            public EmVMeetingMode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try {
                    if (json.getAsInt() < EmVMeetingMode.values().length) {
                        return EmVMeetingMode.values()[json.getAsInt()];
                    }
                } catch (Exception e) {

                }
                return null;
            }
        });
        gsonBuilder.registerTypeAdapter(EmVMeetingVideoModel.class, new JsonDeserializer<EmVMeetingVideoModel>() {
            @Override
            public EmVMeetingVideoModel deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try {
                    if (json.getAsInt() < EmVMeetingVideoModel.values().length) {
                        return EmVMeetingVideoModel.values()[json.getAsInt()];
                    }
                } catch (Exception e) {

                }
                return null;
            }
        });
        // Any EmMtMixType in the parsed graph, such as TMTMixInfo.emMode, is decoded by index with
        // this builder.
        gsonBuilder.registerTypeAdapter(EmMtMixType.class, new JsonDeserializer<EmMtMixType>() {
            @Override
            public EmMtMixType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try {
                    if (json.getAsInt() < EmMtMixType.values().length) {
                        return EmMtMixType.values()[json.getAsInt()];
                    }
                } catch (Exception e) {

                }
                return null;
            }
        });
        gsonBuilder.registerTypeAdapter(EmMtVmpStyle.class, new JsonDeserializer<EmMtVmpStyle>() {
            @Override
            public EmMtVmpStyle deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try {
                    if (json.getAsInt() < EmMtVmpStyle.values().length) {
                        return EmMtVmpStyle.values()[json.getAsInt()];
                    }
                } catch (Exception e) {

                }
                return null;
            }
        });
        // Last adapter; an enum left out of this list falls back to Gson's built-in enum handling,
        // which matches constant names, so an integer written for it would match no constant.
        gsonBuilder.registerTypeAdapter(EmMtVMPMmbType.class, new JsonDeserializer<EmMtVMPMmbType>() {
            @Override
            public EmMtVMPMmbType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try {
                    if (json.getAsInt() < EmMtVMPMmbType.values().length) {
                        return EmMtVMPMmbType.values()[json.getAsInt()];
                    }
                } catch (Exception e) {

                }
                return null;
            }
        });
        // Returned unbuilt; fromJson below calls create() on it right away.
        return gsonBuilder;
    }

    // 对象序列化为json时需要使用
    public static GsonBuilder createSerializationGsonBuilder() {
        // Writing side of the pair: each enum here has its reader in
        // createDeserializerGsonBuilder, and both builders register the same enum types.
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Writes the value field, which the reader matches by value, so reordering EmMtResolution
        // constants leaves its JSON unchanged.
        gsonBuilder.registerTypeAdapter(EmMtResolution.class, new JsonSerializer<EmMtResolution>() {
            @Override
            public JsonElement serialize(EmMtResolution reason, Type typeOfSrc, JsonSerializationContext context) {
                return new JsonPrimitive(reason.value);
            }
        });
        // Profile is written by value for the same reason.
        gsonBuilder.registerTypeAdapter(EmH264Profile.class, new JsonSerializer<EmH264Profile>() {
            @Override
            public JsonElement serialize(EmH264Profile reason, Type typeOfSrc, JsonSerializationContext context) {
                return new JsonPrimitive(reason.value);
            }
        });
        // Every adapter from here writes ordinal(), so declaration order is the wire format:
        // inserting a constant in the middle shifts the numbers of all later ones, and JSON
        // written earlier would decode to different constants.
        gsonBuilder.registerTypeAdapter(EmVidFormat.class, new JsonSerializer<EmVidFormat>() {
            @Override
            public JsonElement serialize(EmVidFormat state, Type typeOfSrc, JsonSerializationContext context) {
                return new JsonPrimitive(state.ordinal());
            }
        });
        // Registered in a different order from the reader (channel count before audio format);
        // this has no effect because Gson keys adapters by class.
        gsonBuilder.registerTypeAdapter(EmAacChnlNum.class, new JsonSerializer<EmAacChnlNum>() {
            @Override
            public JsonElement serialize(EmAacChnlNum state, Type typeOfSrc, JsonSerializationContext context) {
                return new JsonPrimitive(state.ordinal());
            }
        });
        gsonBuilder.registerTypeAdapter(EmAudFormat.class, new JsonSerializer<EmAudFormat>() {
            @Override
            public JsonElement serialize(EmAudFormat state, Type typeOfSrc, JsonSerializationContext context) {
                return new JsonPrimitive(state.ordinal());
            }
        });
        gsonBuilder.registerTypeAdapter(EmMtAddrType.class, new JsonSerializer<EmMtAddrType>() {
            @Override
            public JsonElement serialize(EmMtAddrType state, Type typeOfSrc, JsonSerializationContext context) {
                return new JsonPrimitive(state.ordinal());
            }
        });
        gsonBuilder.registerTypeAdapter(EmMeetingSafeType.class, new JsonSerializer<EmMeetingSafeType>() {
            @Override
            public JsonElement serialize(EmMeetingSafeType state, Type typeOfSrc, JsonSerializationContext context) {
                return new JsonPrimitive(state.ordinal());
            }
        });
        gsonBuilder.registerTypeAdapter(EmMtOpenMode.class, new JsonSerializer<EmMtOpenMode>() {
            @Override
            public JsonElement serialize(EmMtOpenMode state, Type typeOfSrc, JsonSerializationContext context) {
                return new JsonPrimitive(state.ordinal());
            }
        });
        gsonBuilder.registerTypeAdapter(EmEncryptArithmetic.class, new JsonSerializer<EmEncryptArithmetic>() {
            @Override
            public JsonElement serialize(EmEncryptArithmetic state, Type typeOfSrc, JsonSerializationContext context) {
                return new JsonPrimitive(state.ordinal());
            }
        });
        gsonBuilder.registerTypeAdapter(EmMtDualMode.class, new JsonSerializer<EmMtDualMode>() {
            @Override
            public JsonElement serialize(EmMtDualMode state, Type typeOfSrc, JsonSerializationContext context) {
                return new JsonPrimitive(state.ordinal());
            }
        });
        gsonBuilder.registerTypeAdapter(EmClosedMeeting.class, new JsonSerializer<EmClosedMeeting>() {
            @Override
            public JsonElement serialize(EmClosedMeeting state, Type typeOfSrc, JsonSerializationContext context) {
                return new JsonPrimitive(state.ordinal());
            }
        });
        gsonBuilder.registerTypeAdapter(EmCallDuration.class, new JsonSerializer<EmCallDuration>() {
            @Override
            public JsonElement serialize(EmCallDuration state, Type typeOfSrc, JsonSerializationContext context) {
                return new JsonPrimitive(state.ordinal());
            }
        });
        // Parameter names differ across these adapters, but each one writes nothing except the
        // ordinal.
        gsonBuilder.registerTypeAdapter(EmDesktopShareLimit.class, new JsonSerializer<EmDesktopShareLimit>() {
            @Override
            public JsonElement serialize(EmDesktopShareLimit protocol, Type typeOfSrc, JsonSerializationContext context) {
                return new JsonPrimitive(protocol.ordinal());
            }
        });
        gsonBuilder.registerTypeAdapter(EmVMeetingMode.class, new JsonSerializer<EmVMeetingMode>() {
            @Override
            public JsonElement serialize(EmVMeetingMode reason, Type typeOfSrc, JsonSerializationContext context) {
                return new JsonPrimitive(reason.ordinal());
            }
        });
        gsonBuilder.registerTypeAdapter(EmVMeetingVideoModel.class, new JsonSerializer<EmVMeetingVideoModel>() {
            @Override
            public JsonElement serialize(EmVMeetingVideoModel model, Type typeOfSrc, JsonSerializationContext context) {
                return new JsonPrimitive(model.ordinal());
            }
        });
        gsonBuilder.registerTypeAdapter(EmMtMixType.class, new JsonSerializer<EmMtMixType>() {
            @Override
            public JsonElement serialize(EmMtMixType model, Type typeOfSrc, JsonSerializationContext context) {
                return new JsonPrimitive(model.ordinal());
            }
        });
        gsonBuilder.registerTypeAdapter(EmMtVmpStyle.class, new JsonSerializer<EmMtVmpStyle>() {
            @Override
            public JsonElement serialize(EmMtVmpStyle model, Type typeOfSrc, JsonSerializationContext context) {
                return new JsonPrimitive(model.ordinal());
            }
        });
        gsonBuilder.registerTypeAdapter(EmMtVMPMmbType.class, new JsonSerializer<EmMtVMPMmbType>() {
            @Override
            public JsonElement serialize(EmMtVMPMmbType model, Type typeOfSrc, JsonSerializationContext context) {
                return new JsonPrimitive(model.ordinal());
            }
        });
        return gsonBuilder;
    }

    @Override
    public String toJson() {
        // A new Gson is built on every call rather than cached, so the whole adapter set above is
        // rebuilt each time.
        return createSerializationGsonBuilder().create().toJson(this);
    }

    @Override
    public TMTModifyMeeting fromJson(String gson) {
        // Returns a new object parsed from the string and leaves this instance untouched; the
        // narrowed return type saves callers a cast, and a null string gives null.
        return createDeserializerGsonBuilder().create().fromJson(gson, TMTModifyMeeting.class);
    }

    /**
     * Stores every argument as given: the two arrays and tVMeetingParam are the caller's own
     * objects, so later changes to them show up here. Gson's fromJson does not run this
     * constructor, so fields absent from the JSON come back as 0, false or null.
     */
    public TMTModifyMeeting(int dwMeetingId,
                            String achSubject,
                            String achDay,
                            String achStartShortTime,
                            String achEndShortTime,
                            int[] adwRooms,
                            String achPhone,
                            String achMobile,
                            int dwParticipantCnt,
                            String[] achParticipants,
                            String achBrief,
                            int dwIsVideoMeeting,
                            int dwIsAutoCall,
                            String achTemplateId,
                            int dwVroomId,
                            int dwNotifyType,
                            String achMeetingFormKey,
                            boolean bIsSendSMS,
                            TVMeetingParam tVMeetingParam) {
        this.dwMeetingId = dwMeetingId;
        this.achSubject = achSubject;
        this.achDay = achDay;
        this.achStartShortTime = achStartShortTime;
        this.achEndShortTime = achEndShortTime;
        this.adwRooms = adwRooms;
        this.achPhone = achPhone;
        this.achMobile = achMobile;
        this.dwParticipantCnt = dwParticipantCnt;
        this.achParticipants = achParticipants;
        this.achBrief = achBrief;
        this.dwIsVideoMeeting = dwIsVideoMeeting;
        this.dwIsAutoCall = dwIsAutoCall;
        this.achTemplateId = achTemplateId;
        this.dwVroomId = dwVroomId;
        this.dwNotifyType = dwNotifyType;
        this.achMeetingFormKey = achMeetingFormKey;
        this.bIsSendSMS = bIsSendSMS;
        this.tVMeetingParam = tVMeetingParam;
    }

    @Override
    public String toString() {
        // Arrays.toString prints array contents, so adwRooms holding 3 and 7 shows as [3, 7], and
        // a null array shows as null; tVMeetingParam prints through its own toString.
        return "TMTModifyMeeting [dwMeetingId=" + dwMeetingId +
                ", achSubject=" + achSubject +
                ", achDay=" + achDay +
                ", achStartShortTime=" + achStartShortTime +
                ", achEndShortTime=" + achEndShortTime +
                ", adwRooms=" + Arrays.toString(adwRooms) +
                ", achPhone=" + achPhone +
                ", achMobile=" + achMobile +
                ", dwParticipantCnt=" + dwParticipantCnt +
                ", achParticipants=" + Arrays.toString(achParticipants) +
                ", achBrief=" + achBrief +
                ", dwIsVideoMeeting=" + dwIsVideoMeeting +
                ", dwIsAutoCall=" + dwIsAutoCall +
                ", achTemplateId=" + achTemplateId +
                ", dwVroomId=" + dwVroomId +
                ", dwNotifyType=" + dwNotifyType +
                ", achMeetingFormKey=" + achMeetingFormKey +
                ", bIsSendSMS=" + bIsSendSMS +
                ", tVMeetingParam=" + tVMeetingParam +
                "]";
    }
}
