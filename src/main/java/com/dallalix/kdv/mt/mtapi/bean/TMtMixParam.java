/*
 * Carries audio-mix settings: the member count, the member ID list and the mix mode. Gson
 * conversion writes the mode as its ordinal and reads it back by index. toJson and fromJson each
 * construct a Gson from the matching factory on every call.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dallalix.truetouch.vconf.constant.EmMtMixType;

import java.lang.reflect.Type;
import java.util.List;

/**
 *混音参数
 */
public class TMtMixParam extends TMtApi{
    /**
     * Stored separately from the list; nothing here keeps byCnt equal to the size of arrTMtMember.
     */
    public short byCnt; //混音终端列表个数
    public List<TMtId> arrTMtMember; //混音成员
    public EmMtMixType emDiscussMode; // 混音方式

    public TMtMixParam(){}

    public static GsonBuilder createDeserializerGsonBuilder() {
        GsonBuilder builder = new GsonBuilder();
        // JSON 1 yields values()[1]. A value at or past values().length, a negative index or
        // non-numeric input gives null, which leaves emDiscussMode null.
        builder.registerTypeAdapter(EmMtMixType.class, new JsonDeserializer<EmMtMixType>() {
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
        return builder;
    }

    public static GsonBuilder createSerializationGsonBuilder() {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(EmMtMixType.class, new JsonSerializer<EmMtMixType>() {

            @Override
            public JsonElement serialize(EmMtMixType aliasType, Type typeOfT, JsonSerializationContext context) {
                return new JsonPrimitive(aliasType.ordinal());
            }
        });
        return builder;
    }

    @Override
    public String toJson() {
        return createSerializationGsonBuilder().create().toJson(TMtMixParam.this);
    }

    @Override
    public TMtMixParam fromJson(String gson) {
        // Produces a new object from the string and leaves this instance untouched.
        return createDeserializerGsonBuilder().create().fromJson(gson, TMtMixParam.class);
    }
}
