/*
 * Holds a counted list of public template summaries and converts it to and from JSON with Gson.
 * Only EmMtResolution gets an adapter, which writes and reads its value field rather than its
 * ordinal. Any other enums inside the summaries fall back to Gson's default handling by constant
 * name.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dallalix.truetouch.vconf.constant.EmMtResolution;

import java.lang.reflect.Type;
import java.util.List;

public class TMTPubTemplateList extends TMtApi {
    /**
     * Filled separately from the list, and nothing here checks it against the list size.
     */
    public int             dwCount;
    public List<TMTPubTemplateSimpleInfo>  atPubTemplateSimpleInfo;

    public static GsonBuilder createDeserializerGsonBuilder() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(EmMtResolution.class, new JsonDeserializer<EmMtResolution>() {
            @Override
            public EmMtResolution deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext)
                    throws JsonParseException {
                try {
                    for (EmMtResolution value : EmMtResolution.values()) {
                        // Looks for the constant whose value equals the number. No match, or
                        // non-numeric input that makes getAsInt throw, gives null.
                        if (value.value == jsonElement.getAsInt()) {
                            return value;
                        }
                    }
                } catch (Exception e) {
                }
                return null;
            }
        });
        return gsonBuilder;
    }

    public static GsonBuilder createSerializationGsonBuilder() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(EmMtResolution.class, new JsonSerializer<EmMtResolution>() {
            @Override
            public JsonElement serialize(EmMtResolution reason, Type arg1, JsonSerializationContext arg2) {
                // Writes the value code that the deserializer above searches for, so a resolution
                // survives a round trip.
                return new JsonPrimitive(reason.value);
            }
        });
        return gsonBuilder;
    }

    @Override
    public String toJson() {
        return createSerializationGsonBuilder().create().toJson(this);
    }
    @Override
    public TMTPubTemplateList fromJson(String gson) {
        // Returns a new instance and leaves the receiver unchanged.
        return createDeserializerGsonBuilder().create().fromJson(gson, TMTPubTemplateList.class);
    }
}
