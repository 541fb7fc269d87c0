/*
 * Converts a polling-setup record to and from JSON with Gson, writing its two enum fields,
 * EmAction and EmMtMediaType, as bare ordinal integers instead of constant names. toJson builds a
 * fresh Gson from the serialization builder and fromJson builds one from the deserializer builder,
 * so the two builders must stay in step: one writes ordinals and the other reads them back as
 * array indices. Nested objects such as arrTMtInfo use Gson's default field-by-field mapping,
 * though any EmAction or EmMtMediaType found inside them also goes through these adapters.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dallalix.truetouch.vconf.constant.EmAction;
import com.dallalix.truetouch.vconf.constant.EmMtMediaType;

import java.lang.reflect.Type;

public class TMtPollInfo extends TMtApi {

    /**
     * Stored in JSON as the ordinal of its EmAction constant, so reordering that enum changes what
     * existing JSON means.
     */
    public EmAction emStat;
    /**
     * 轮询列表
     */
    public TMtIdList arrTMtInfo;
    /**
     * 轮询调度间隔时间
     */
    public int wKeepTime;
    /**
     * 实际轮询列表个数
     */
    public short byMtNum;
    /**
     * 轮询模式
     */
    public EmMtMediaType emMode;

    public static GsonBuilder createDeserializerGsonBuilder() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder
                .registerTypeAdapter(EmMtMediaType.class, new JsonDeserializer<EmMtMediaType>() {
                    @Override
                    public EmMtMediaType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                        try {
                            // Any integer at or past values().length yields null; a negative one
                            // makes the array index throw, and the catch also turns that into
                            // null.
                            if (json.getAsInt() < EmMtMediaType.values().length) {
                                return EmMtMediaType.values()[json.getAsInt()];
                            }
                        } catch (Exception e) {
                            return null;
                        }
                        return null;
                    }
                });
        gsonBuilder
                .registerTypeAdapter(EmAction.class, new JsonDeserializer<EmAction>() {
                    @Override
                    public EmAction deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                        try {
                            if (json.getAsInt() < EmAction.values().length) {
                                return EmAction.values()[json.getAsInt()];
                            }
                        } catch (Exception e) {
                            return null;
                        }
                        return null;
                    }
                });
        return gsonBuilder;
    }

    public static GsonBuilder createSerializationGsonBuilder() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder
                .registerTypeAdapter(EmMtMediaType.class, new JsonSerializer<EmMtMediaType>() {
                    @Override
                    public JsonElement serialize(EmMtMediaType state, Type typeOfSrc, JsonSerializationContext context) {
                        return new JsonPrimitive(state.ordinal());
                    }
                });
        gsonBuilder
                .registerTypeAdapter(EmAction.class, new JsonSerializer<EmAction>() {
                    @Override
                    public JsonElement serialize(EmAction state, Type typeOfSrc, JsonSerializationContext context) {
                        return new JsonPrimitive(state.ordinal());
                    }
                });
        return gsonBuilder;
    }

    @Override
    public String toJson() {
        // A new Gson is built on every call, and enum fields are written as ordinals, e.g. the
        // second constant as 1.
        return createSerializationGsonBuilder().create().toJson(this);
    }

    @Override
    public TMtPollInfo fromJson(String gson) {
        // Ignores this instance and returns a newly built object; an unreadable or out-of-range
        // enum value comes back as a null field rather than failing the parse.
        return createDeserializerGsonBuilder().create().fromJson(gson, TMtPollInfo.class);
    }

}
