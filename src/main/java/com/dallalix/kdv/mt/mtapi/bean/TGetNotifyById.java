/*
 * Wraps the result of a meeting-notice lookup by ID, holding an error block and the common
 * conference info, and converts it to and from JSON. Neither declared field has type EmAPIType
 * itself. The registered adapters write and read that enum as an ordinal wherever Gson meets it
 * while walking tErrInfo and tConfInfo.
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
import com.dallalix.kdv.mt.mtapi.constant.EmAPIType;

import java.lang.reflect.Type;

/**
 * 描述：会议通知通过ID查询
 * 
  */
public class TGetNotifyById extends TMtApi {
    
    public TRestErrorInfo tErrInfo;
    
    public TMTCommonConfInfo tConfInfo;
    
    /**
     * Parses into a new instance with the EmAPIType ordinal mapping; the receiver stays unchanged.
     */
    @Override
    public TGetNotifyById fromJson(String gson) {
        GsonBuilder gb = createDeserializerGsonBuilder();
        Gson gs = gb.create();
        return gs.fromJson(gson, TGetNotifyById.class);
    }

    public static GsonBuilder createDeserializerGsonBuilder() {
        GsonBuilder gb = new GsonBuilder();
        gb.registerTypeAdapter(EmAPIType.class,
                new JsonDeserializer<EmAPIType>() {
                    @Override
                    public EmAPIType deserialize(JsonElement json,
                            Type typeOfT, JsonDeserializationContext context)
                            throws JsonParseException {
                        try {
                            // Indexes at or above the constant count, negative indexes and
                            // non-numeric values all come back as null.
                            if (json.getAsInt() < EmAPIType.values().length) {
                                return EmAPIType.values()[json
                                        .getAsInt()];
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
        gb.registerTypeAdapter(EmAPIType.class,
                new JsonSerializer<EmAPIType>() {
                    @Override
                    public JsonElement serialize(EmAPIType aliasType,
                            Type arg1, JsonSerializationContext arg2) {
                        // Ordinal output keeps the writer in step with the index lookup in the
                        // deserializer; reordering EmAPIType constants shifts every written
                        // number.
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
