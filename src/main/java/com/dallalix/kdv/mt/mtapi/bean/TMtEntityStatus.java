/*
 * Carries one conference participant's status (MCU ID, terminal ID and a TTerStatus) and converts
 * it to and from JSON with Gson. toJson and fromJson each build a fresh Gson from one of the two
 * static builder factories. Those factories register adapters for three enum types, and on input a
 * JSON number becomes the constant at that position. Equality looks at both IDs plus the mute and
 * quiet flags, while the hash uses only the terminal ID.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dallalix.truetouch.mtc.constant.EmMtModel;
import com.dallalix.truetouch.vconf.constant.EmMtMediaType;
import com.dallalix.truetouch.vconf.constant.EmMtVideoPort;
import com.pc.utils.HashCodeHelper;

import java.lang.reflect.Type;

/**
 *@函数名: TMtEntityStatus
 *@函数描述: 会议中与会方状态
 */

public class TMtEntityStatus extends TMtApi {
    public int dwMcuId;
    public int dwTerId;
    public TTerStatus tStatus; // 终端状态masterslave，静音、去听、画面上传、码率、丢包重传等

    /**
     * Builds a new TMtId from the two ID fields on each call, so changes to the returned object do
     * not reach this status.
     */
    public TMtId getTMtId() {
        return new TMtId(dwMcuId, dwTerId);
    }

    /**
     * 判断值是否相等.
     */
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }

        // Any exception returns false: a ClassCastException when o is not a TMtEntityStatus, or a
        // NullPointerException when either tStatus is null.
        try {
            TMtEntityStatus param = (TMtEntityStatus) o;
            if (param.dwMcuId == this.dwMcuId
                    && param.dwTerId == this.dwTerId
                    && param.tStatus.bIsMute == this.tStatus.bIsMute
                    && param.tStatus.bIsQuiet == this.tStatus.bIsQuiet) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    //自定义
    public int hashCode() {
        try {
            // Statuses of the same terminal under different MCUs share a hash, and equals still
            // tells them apart; if the helper throws, the superclass hash is used.
            return HashCodeHelper.getInstance().appendObj(this.dwTerId).getHashCode();
        } catch (Exception e) {
            return super.hashCode();
        }
    }

    public static GsonBuilder createDeserializerGsonBuilder() {
        GsonBuilder builder = new GsonBuilder();
        // Maps a JSON number to the constant at that index of values(), so 2 gives values()[2]. A
        // number at or past the length, a negative index or a non-numeric element yields null.
        builder.registerTypeAdapter(EmMtModel.class, new JsonDeserializer<EmMtModel>() {
            @Override
            public EmMtModel deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try {
                    if (json.getAsInt() < EmMtModel.values().length) {
                        return EmMtModel.values()[json.getAsInt()];
                    }
                } catch (Exception e) {
                }
                return null;
            }
        });
        builder.registerTypeAdapter(EmMtVideoPort.class, new JsonDeserializer<EmMtVideoPort>() {
            @Override
            public EmMtVideoPort deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try {
                    if (json.getAsInt() < EmMtVideoPort.values().length) {
                        return EmMtVideoPort.values()[json.getAsInt()];
                    }
                } catch (Exception e) {
                }
                return null;
            }
        });
        builder.registerTypeAdapter(EmMtMediaType.class, new JsonDeserializer<EmMtMediaType>() {
            @Override
            public EmMtMediaType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try {
                    if (json.getAsInt() < EmMtMediaType.values().length) {
                        return EmMtMediaType.values()[json.getAsInt()];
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
        // EmMtModel and EmMtVideoPort are written as each constant's value field, while
        // EmMtMediaType is written as its ordinal; the deserializers read all three as an index
        // into values().
        builder.registerTypeAdapter(EmMtModel.class, new JsonSerializer<EmMtModel>() {

            @Override
            public JsonElement serialize(EmMtModel state, Type typeOfT, JsonSerializationContext context) {
                return new JsonPrimitive(state.value);
            }
        });
        builder.registerTypeAdapter(EmMtVideoPort.class, new JsonSerializer<EmMtVideoPort>() {

            @Override
            public JsonElement serialize(EmMtVideoPort state, Type typeOfT, JsonSerializationContext context) {
                return new JsonPrimitive(state.value);
            }
        });
        builder.registerTypeAdapter(EmMtMediaType.class, new JsonSerializer<EmMtMediaType>() {

            @Override
            public JsonElement serialize(EmMtMediaType aliasType, Type typeOfT, JsonSerializationContext context) {
                return new JsonPrimitive(aliasType.ordinal());
            }
        });
        return builder;
    }

    @Override
    public String toJson() {
        // The custom adapters apply only through this builder; a plain Gson would write these
        // enums by name.
        return createSerializationGsonBuilder().create().toJson(TMtEntityStatus.this);
    }

    @Override
    public TMtEntityStatus fromJson(String gson) {
        // Ignores this instance's fields and returns a new object parsed from the string.
        return createDeserializerGsonBuilder().create().fromJson(gson, TMtEntityStatus.class);
    }
}
