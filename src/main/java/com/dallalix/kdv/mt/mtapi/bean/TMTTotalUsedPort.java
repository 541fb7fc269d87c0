/*
 * Lists used ports grouped by port type, with byCount kept beside the array, and converts itself
 * to and from JSON with Gson. Only EmPortType gets custom handling: it is written as its ordinal
 * and read back by index. Gson applies that adapter to emPortType inside each nested group too.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dallalix.kdv.mt.mtapi.constant.EmPortType;

import java.lang.reflect.Type;

public class TMTTotalUsedPort extends TMtApi {
    public TMTUsedPortList[] atMTUsedPortList;

    /**
     * Kept separately from the array; nothing here checks that it matches the array length.
     */
    public short byCount;

    @Override
    public String toJson() {
        return createSerializationGsonBuilder().create().toJson(this);
    }

    @Override
    public TMTTotalUsedPort fromJson(String json) {
        return createDeserializerGsonBuilder().create().fromJson(json, TMTTotalUsedPort.class);
    }

    public static GsonBuilder createDeserializerGsonBuilder() {
        GsonBuilder deserializerGsonBuilder = new GsonBuilder();
        deserializerGsonBuilder.registerTypeAdapter(EmPortType.class,
                new JsonDeserializer<EmPortType>() {
                    public EmPortType deserialize(JsonElement json,
                                                  Type typeOfT, JsonDeserializationContext arg2) {
                        try {
                            // An integer within range selects the constant at that position.
                            // Anything larger, negative or non-numeric ends up as null.
                            return json.getAsInt() < EmPortType.values().length ? EmPortType
                                    .values()[json.getAsInt()] : null;
                        } catch (Exception e) {
                            return null;
                        }
                    }
                });
        return deserializerGsonBuilder;
    }

    public static GsonBuilder createSerializationGsonBuilder() {
        GsonBuilder serializationGsonBuilder = new GsonBuilder();
        serializationGsonBuilder.registerTypeAdapter(EmPortType.class,
                new JsonSerializer<EmPortType>() {
                    public JsonElement serialize(EmPortType aliasType,
                                                 Type typeOfSrc, JsonSerializationContext arg2) {
                        // Writes the ordinal so that createDeserializerGsonBuilder can map it back
                        // by position.
                        return new JsonPrimitive(aliasType.ordinal());
                    }
                });
        return serializationGsonBuilder;
    }

}
