/*
 * Holds a recording-state change request and converts it to and from JSON with Gson. Both enum
 * fields are written as ordinal integers and read back by indexing values(). toJson and fromJson
 * each build a fresh Gson from the matching builder, so the two builders must stay in step.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dallalix.truetouch.vconf.constant.EmRecordCmd;
import com.dallalix.truetouch.vconf.constant.EmRecordMode;

import java.lang.reflect.Type;

public class TMTModifyRecordState extends TMtApi {
    public String achConfID;
    public String achRecordID;
    /**
     * The JSON number is the constant's ordinal, so reordering the constants of EmRecordCmd or
     * EmRecordMode changes what is sent and received.
     */
    public EmRecordCmd emRecordCmd;//见EmRecordCmd
    public EmRecordMode emRecordMode;//见EmRecordMode

    /**
     * Bad input makes a field null rather than failing the whole parse.
     */
    public static GsonBuilder createDeserializerGsonBuilder() {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(EmRecordCmd.class, new JsonDeserializer<EmRecordCmd>() {
            @Override
            public EmRecordCmd deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try {
                    // For an enum with three constants, 2 gives values()[2] and 3 fails this check
                    // and gives null. A negative number passes the check but throws on indexing. A
                    // non-numeric value throws in getAsInt. Both are caught and give null.
                    if (json.getAsInt() < EmRecordCmd.values().length) {
                        return EmRecordCmd.values()[json.getAsInt()];
                    }
                } catch (Exception ignored) {
                }
                return null;
            }
        });
        builder.registerTypeAdapter(EmRecordMode.class, new JsonDeserializer<EmRecordMode>() {
            @Override
            public EmRecordMode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try {
                    if (json.getAsInt() < EmRecordMode.values().length) {
                        return EmRecordMode.values()[json.getAsInt()];
                    }
                } catch (Exception ignored) {
                }
                return null;
            }
        });
        return builder;
    }

    /**
     * Gson writes enum names by default; these adapters replace that with ordinal() so the output
     * matches what the deserializer builder indexes.
     */
    public static GsonBuilder createSerializationGsonBuilder() {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(EmRecordCmd.class, new JsonSerializer<EmRecordCmd>() {
            @Override
            public JsonElement serialize(EmRecordCmd aliasType, Type typeOfSrc, JsonSerializationContext context) {
                return new JsonPrimitive(aliasType.ordinal());
            }
        });
        builder.registerTypeAdapter(EmRecordMode.class, new JsonSerializer<EmRecordMode>() {
            @Override
            public JsonElement serialize(EmRecordMode aliasType, Type typeOfSrc, JsonSerializationContext context) {
                return new JsonPrimitive(aliasType.ordinal());
            }
        });
        return builder;
    }

    @Override
    public String toJson() {
        return createSerializationGsonBuilder().create().toJson(this);
    }

    @Override
    public TMTModifyRecordState fromJson(String json) {
        return createDeserializerGsonBuilder().create().fromJson(json, TMTModifyRecordState.class);
    }
}
