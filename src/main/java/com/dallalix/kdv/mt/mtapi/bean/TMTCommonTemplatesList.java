/*
 * Carries a count and a list of meeting templates, and converts the whole tree to and from JSON
 * with Gson. Two static builders register adapters for seven enum types: each is written as its
 * ordinal, or for EmMtResolution as its value field, and read back the same way. toJson and
 * fromJson each build a fresh Gson from the matching builder, so the adapters also apply to the
 * enum fields of every TMTCommonTemplateMember in the list. Reordering any ordinal-coded enum's
 * constants changes which number stands for which constant on the wire.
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
import com.dallalix.truetouch.vconf.constant.EmMtDualMode;
import com.dallalix.truetouch.vconf.constant.EmMtOpenMode;
import com.dallalix.truetouch.vconf.constant.EmMtResolution;

import java.lang.reflect.Type;
import java.util.List;

public class TMTCommonTemplatesList extends TMtApi {

    /**
     * 模板数目
     */
    public int dwCount;

    /**
     * 常用会议模板
     */
    public List<TMTCommonTemplateMember> atCommonTemplateMember;

    /**
     * 枚举按序号反序列化，分辨率按其 value 反序列化；无法识别时为 null
     */
    public static GsonBuilder createDeserializerGsonBuilder() {
        // Returns the builder before create(), so a caller can add more adapters first; toJson is
        // unaffected because it uses the other builder.
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Each ordinal deserializer reads the element as an int and indexes values(). Any failure
        // yields null rather than an exception, so a bad value leaves just that field null and the
        // rest of the object still parses.
        gsonBuilder.registerTypeAdapter(EmClosedMeeting.class, new JsonDeserializer<EmClosedMeeting>() {
            @Override
            public EmClosedMeeting deserialize(final JsonElement json, final Type typeOfT,
                                               final JsonDeserializationContext context) {
                try {
                    // Only the upper bound is checked. With three constants, 2 returns values()[2]
                    // and 3 returns null. -1 passes the check but throws
                    // ArrayIndexOutOfBoundsException at the index, which is caught and also gives
                    // null.
                    if (json.getAsInt() < EmClosedMeeting.values().length) {
                        return EmClosedMeeting.values()[json.getAsInt()];
                    }
                } catch (final Exception ignored) {}
                return null;
            }
        });
        gsonBuilder.registerTypeAdapter(EmMtOpenMode.class, new JsonDeserializer<EmMtOpenMode>() {
            @Override
            public EmMtOpenMode deserialize(final JsonElement json, final Type typeOfT,
                                            final JsonDeserializationContext context) {
                try {
                    if (json.getAsInt() < EmMtOpenMode.values().length) {
                        return EmMtOpenMode.values()[json.getAsInt()];
                    }
                } catch (final Exception ignored) {}
                return null;
            }
        });
        gsonBuilder.registerTypeAdapter(EmEncryptArithmetic.class, new JsonDeserializer<EmEncryptArithmetic>() {
            @Override
            public EmEncryptArithmetic deserialize(final JsonElement json, final Type typeOfT,
                                                   final JsonDeserializationContext context) {
                try {
                    if (json.getAsInt() < EmEncryptArithmetic.values().length) {
                        return EmEncryptArithmetic.values()[json.getAsInt()];
                    }
                } catch (final Exception ignored) {}
                return null;
            }
        });
        gsonBuilder.registerTypeAdapter(EmMeetingSafeType.class, new JsonDeserializer<EmMeetingSafeType>() {
            @Override
            public EmMeetingSafeType deserialize(final JsonElement json, final Type typeOfT,
                                                 final JsonDeserializationContext context) {
                try {
                    if (json.getAsInt() < EmMeetingSafeType.values().length) {
                        return EmMeetingSafeType.values()[json.getAsInt()];
                    }
                } catch (final Exception ignored) {}
                return null;
            }
        });
        gsonBuilder.registerTypeAdapter(EmVideoQuality.class, new JsonDeserializer<EmVideoQuality>() {
            @Override
            public EmVideoQuality deserialize(final JsonElement json, final Type typeOfT,
                                              final JsonDeserializationContext context) {
                try {
                    if (json.getAsInt() < EmVideoQuality.values().length) {
                        return EmVideoQuality.values()[json.getAsInt()];
                    }
                } catch (final Exception ignored) {}
                return null;
            }
        });
        gsonBuilder.registerTypeAdapter(EmMtDualMode.class, new JsonDeserializer<EmMtDualMode>() {
            @Override
            public EmMtDualMode deserialize(final JsonElement json, final Type typeOfT,
                                            final JsonDeserializationContext context) {
                try {
                    if (json.getAsInt() < EmMtDualMode.values().length) {
                        return EmMtDualMode.values()[json.getAsInt()];
                    }
                } catch (final Exception ignored) {}
                return null;
            }
        });
        // Resolution is matched by its value field, not its position, so its constants can be
        // reordered without changing the wire format.
        gsonBuilder.registerTypeAdapter(EmMtResolution.class, new JsonDeserializer<EmMtResolution>() {
            @Override
            public EmMtResolution deserialize(final JsonElement json, final Type typeOfT,
                                              final JsonDeserializationContext context) {
                try {
                    // Scans in declaration order. If two constants shared a value, the first would
                    // win; a number that no constant carries falls through to null.
                    for (EmMtResolution value : EmMtResolution.values()) {
                        if (value.value == json.getAsInt()) {
                            return value;
                        }
                    }
                } catch (final Exception ignored) {}
                return null;
            }
        });
        return gsonBuilder;
    }

    /**
     * 枚举按序号序列化，分辨率按其 value 序列化
     */
    public static GsonBuilder createSerializationGsonBuilder() {
        GsonBuilder builder = new GsonBuilder();
        // Mirrors the resolution deserializer: a constant whose value is, say, 5 is written as 5
        // and found again by the scan above.
        builder.registerTypeAdapter(EmMtResolution.class, new JsonSerializer<EmMtResolution>() {

            @Override
            public JsonElement serialize(EmMtResolution reason, Type typeOfT, JsonSerializationContext context) {
                return new JsonPrimitive(reason.value);
            }
        });
        // The other six enum types are written as ordinal(), the index the deserializers look up
        // in values(). This keeps toJson and fromJson symmetric.
        builder.registerTypeAdapter(EmClosedMeeting.class, new JsonSerializer<EmClosedMeeting>() {

            @Override
            public JsonElement serialize(EmClosedMeeting reason, Type typeOfT, JsonSerializationContext context) {
                return new JsonPrimitive(reason.ordinal());
            }
        });
        builder.registerTypeAdapter(EmMtOpenMode.class, new JsonSerializer<EmMtOpenMode>() {

            @Override
            public JsonElement serialize(EmMtOpenMode reason, Type typeOfT, JsonSerializationContext context) {
                return new JsonPrimitive(reason.ordinal());
            }
        });
        builder.registerTypeAdapter(EmEncryptArithmetic.class, new JsonSerializer<EmEncryptArithmetic>() {

            @Override
            public JsonElement serialize(EmEncryptArithmetic reason, Type typeOfT, JsonSerializationContext context) {
                return new JsonPrimitive(reason.ordinal());
            }
        });
        builder.registerTypeAdapter(EmMeetingSafeType.class, new JsonSerializer<EmMeetingSafeType>() {

            @Override
            public JsonElement serialize(EmMeetingSafeType reason, Type typeOfT, JsonSerializationContext context) {
                return new JsonPrimitive(reason.ordinal());
            }
        });
        builder.registerTypeAdapter(EmVideoQuality.class, new JsonSerializer<EmVideoQuality>() {

            @Override
            public JsonElement serialize(EmVideoQuality reason, Type typeOfT, JsonSerializationContext context) {
                return new JsonPrimitive(reason.ordinal());
            }
        });
        builder.registerTypeAdapter(EmMtDualMode.class, new JsonSerializer<EmMtDualMode>() {

            @Override
            public JsonElement serialize(EmMtDualMode reason, Type typeOfT, JsonSerializationContext context) {
                return new JsonPrimitive(reason.ordinal());
            }
        });
        return builder;
    }

    @Override
    public String toJson() {
        // A new Gson is built on every call. Fields the adapters don't cover, such as ints,
        // booleans, strings and the list itself, get Gson's default handling.
        return createSerializationGsonBuilder().create().toJson(this);
    }

    @Override
    public TMTCommonTemplatesList fromJson(String gson) {
        // Ignores this instance's fields and returns a newly parsed object, so callers must use
        // the return value. Despite its name, the argument is the JSON text.
        return createDeserializerGsonBuilder().create().fromJson(gson, TMTCommonTemplatesList.class);
    }


}
