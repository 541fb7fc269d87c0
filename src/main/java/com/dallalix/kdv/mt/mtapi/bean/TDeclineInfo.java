/*
 * Carries a decline notice (room, decliner, reason, chat name) to and from JSON, writing the
 * reason enum as its ordinal number. toJson builds a Gson from createSerializationGsonBuilder and
 * fromJson builds one from createDeserializerGsonBuilder, so both directions use the same
 * number-to-constant mapping. A fresh Gson is built on every call.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dallalix.kdv.mt.mtapi.constant.EImDeclineReason;

import java.lang.reflect.Type;

/**
 * 拒绝结构
 */
public class TDeclineInfo extends TMtApi {
    /**
     * 房间号
     */
    public String achRoomId;
    /**
     * 邀请方
     */
    public String achDeclineNO;
    /**
     * 拒绝原因
     */
    public EImDeclineReason emReason;
    /**
     * 会议名称
     */
    public String achChatName;

    /**
     * Returns a new parsed instance; the receiver itself is left unchanged.
     */
    @Override
    public TDeclineInfo fromJson(String gson) {
        GsonBuilder gb = createDeserializerGsonBuilder();
        Gson gs = gb.create();
        return gs.fromJson(gson, TDeclineInfo.class);
    }

    /**
     * Builder whose only adapter turns a JSON number into the EmImDeclineReason at that ordinal.
     */
    public static GsonBuilder createDeserializerGsonBuilder() {
        GsonBuilder gb = new GsonBuilder();
        gb.registerTypeAdapter(EImDeclineReason.class,
                new JsonDeserializer<EImDeclineReason>() {
                    @Override
                    public EImDeclineReason deserialize(JsonElement json,
                                                        Type typeOfT, JsonDeserializationContext context)
                            throws JsonParseException {
                        try {
                            // Bad values become null instead of failing the parse. A non-number
                            // makes getAsInt throw, a negative index throws on array access, and
                            // an index at or above the constant count skips the lookup; each of
                            // these ends at the null return.
                            if (json.getAsInt() < EImDeclineReason.values().length) {
                                return EImDeclineReason.values()[json.getAsInt()];
                            }
                        } catch (Exception e) {
                        }
                        return null;
                    }
                });
        return gb;
    }

    public static GsonBuilder createSerializationGsonBuilder() {
        GsonBuilder gb = new GsonBuilder();
        gb.registerTypeAdapter(EImDeclineReason.class,
                new JsonSerializer<EImDeclineReason>() {
                    @Override
                    public JsonElement serialize(EImDeclineReason aliasType,
                                                 Type arg1, JsonSerializationContext arg2) {
                        // Ordinals tie the written value to declaration order, so reordering or
                        // inserting EmImDeclineReason constants changes the numbers written and
                        // read.
                        return new JsonPrimitive(aliasType.ordinal());
                    }
                });
        return gb;
    }

    @Override
    public String toJson() {
        GsonBuilder gb = createSerializationGsonBuilder();
        Gson gs = gb.create();
        return gs.toJson(this);
    }
}
