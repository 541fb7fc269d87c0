/*
 * Holds a stop-recording request: the recording mode enum plus the record and conference IDs as
 * strings. Its JSON conversion follows the same scheme as the start-recording request.
 * emRecordMode is written as its ordinal and read back from an integer by position, and each
 * conversion builds a fresh Gson.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dallalix.truetouch.vconf.constant.EmRecordMode;

import java.lang.reflect.Type;

public class TMTStopRecord extends TMtApi {

    public EmRecordMode emRecordMode;    //录播/语音播
    public String achRecordID;
    public String achConfID;

    public static GsonBuilder createDeserializerGsonBuilder() {
        GsonBuilder deserializerGsonBuilder = new GsonBuilder();
        deserializerGsonBuilder.registerTypeAdapter(EmRecordMode.class,
                new JsonDeserializer<EmRecordMode>() {
                    public EmRecordMode deserialize(JsonElement json,
                                                    Type typeOfT, JsonDeserializationContext arg2) {
                        try {
                            // Out-of-range input gives null. An index at or above values().length
                            // fails the check, and a negative or non-numeric value throws inside
                            // the try and is caught.
                            return json.getAsInt() < EmRecordMode.values().length ? EmRecordMode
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
        serializationGsonBuilder.registerTypeAdapter(EmRecordMode.class,
                new JsonSerializer<EmRecordMode>() {
                    public JsonElement serialize(EmRecordMode aliasType,
                                                 Type typeOfSrc, JsonSerializationContext arg2) {
                        // The ordinal output matches the index lookup above, so the enum's
                        // constant order must stay fixed.
                        return new JsonPrimitive(aliasType.ordinal());
                    }
                });
        return serializationGsonBuilder;
    }

    @Override
    public String toJson() {
        return createSerializationGsonBuilder().create().toJson(this);
    }

    @Override
    public TMTStopRecord fromJson(String json) {
        // Parses into a new object; this instance is left unchanged.
        return createDeserializerGsonBuilder().create().fromJson(json, TMTStopRecord.class);
    }
}
