/*
 * Describes a call that went unanswered: the peer's network address, its aliases and the call
 * rate, with JSON conversion through Gson. Two static factories register adapters for EmIpAddrType
 * and EmMtAliasType, and Gson applies them wherever those enums occur among the fields reached
 * from this object. Both enums are written as ordinals and read back by indexing values(), so
 * stored numbers match constants only while the enum declarations keep their order.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dallalix.truetouch.vconf.constant.EmIpAddrType;
import com.dallalix.truetouch.vconf.constant.EmMtAliasType;

import java.lang.reflect.Type;

/**
 * 功能 未响应时相关信息
 */
public class TMtMissCallParam extends TMtApi {
    public TNetAddr tPeerAddr; //对端地址
    public TMultMtAlias tPeerAlias; //对端别名
    public int dwCallRate; //码率

    public static GsonBuilder createDeserializerGsonBuilder() {
        GsonBuilder builder = new GsonBuilder();
        // A number below values().length selects that constant, and a larger number returns null.
        // A negative or non-numeric element throws inside the try and also returns null.
        builder.registerTypeAdapter(EmIpAddrType.class, new JsonDeserializer<EmIpAddrType>() {
            @Override
            public EmIpAddrType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try {
                    if (json.getAsInt() < EmIpAddrType.values().length) {
                        return EmIpAddrType.values()[json.getAsInt()];
                    }
                } catch (Exception e) {
                }
                return null;
            }
        });
        // Same lookup for alias types, so JSON 0 becomes the first declared constant.
        builder.registerTypeAdapter(EmMtAliasType.class, new JsonDeserializer<EmMtAliasType>() {
            @Override
            public EmMtAliasType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try {
                    if (json.getAsInt() < EmMtAliasType.values().length) {
                        return EmMtAliasType.values()[json.getAsInt()];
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
        // Because the ordinal is written, inserting or reordering constants shifts the numbers
        // already stored or exchanged.
        builder.registerTypeAdapter(EmIpAddrType.class, new JsonSerializer<EmIpAddrType>() {

            @Override
            public JsonElement serialize(EmIpAddrType addrType, Type typeOfT, JsonSerializationContext context) {
                return new JsonPrimitive(addrType.ordinal());
            }
        });
        builder.registerTypeAdapter(EmMtAliasType.class, new JsonSerializer<EmMtAliasType>() {

            @Override
            public JsonElement serialize(EmMtAliasType aliasType, Type typeOfT, JsonSerializationContext context) {
                return new JsonPrimitive(aliasType.ordinal());
            }
        });
        return builder;
    }

    @Override
    public String toJson() {
        return createSerializationGsonBuilder().create().toJson(TMtMissCallParam.this);
    }

    @Override
    public TMtMissCallParam fromJson(String gson) {
        // Returns a new instance and leaves the receiver unmodified.
        return createDeserializerGsonBuilder().create().fromJson(gson, TMtMissCallParam.class);
    }
}
