/*
 * Holds a counted list of template details and converts it to and from JSON with Gson. The two
 * builders register matching adapters for two enum types only: EmMtResolution travels as its value
 * field and EmMtAddrType as its ordinal. Gson applies them inside list elements, so these are the
 * only enum types in the details that get these forms here.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dallalix.truetouch.vconf.constant.EmMtAddrType;
import com.dallalix.truetouch.vconf.constant.EmMtResolution;

import java.lang.reflect.Type;
import java.util.List;

public class TMTPerTemplateList extends TMtApi {
    /**
     * Serialized as given; nothing here keeps it equal to the list's size.
     */
    public  int dwCount;
    /**
     * Null, not empty, when the key is absent from the JSON.
     */
    public List<TMTPerTemplateDetail> atPerTemplateDetail;
    
    public static GsonBuilder createDeserializerGsonBuilder() {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(EmMtResolution.class, new JsonDeserializer<EmMtResolution>() {
            @Override
            public EmMtResolution deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

                try {
                    // Returns the first constant whose value matches; no match or a non-numeric
                    // input gives null.
                    for (EmMtResolution emMtResolution : EmMtResolution.values()) {
                        if (emMtResolution.value == json.getAsInt()) {
                            return emMtResolution;
                        }
                    }
                } catch (Exception e) {

                }

                return null;
            }
        });
        
        builder.registerTypeAdapter(EmMtAddrType.class, new JsonDeserializer<EmMtAddrType>() {
            @Override
            public EmMtAddrType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try {
                    // Numbers from 0 to length-1 map to that constant; larger numbers fail the
                    // check and negatives throw and are caught, both giving null.
                    if (json.getAsInt() < EmMtAddrType.values().length) {
                        return EmMtAddrType.values()[json.getAsInt()];
                    }
                } catch (Exception ignored) {
                }
                return null;
            }
        });
        return builder;
    }

    public static GsonBuilder createSerializationGsonBuilder() {

        GsonBuilder builder = new GsonBuilder();

        builder.registerTypeAdapter(EmMtResolution.class, new JsonSerializer<EmMtResolution>() {
            @Override
            public JsonElement serialize(EmMtResolution reason, Type typeOfSrc, JsonSerializationContext context) {
                // Writes value, the same field the deserializer compares against.
                return new JsonPrimitive(reason.value);
            }
        });
        
        builder.registerTypeAdapter(EmMtAddrType.class, new JsonSerializer<EmMtAddrType>() {
            @Override
            public JsonElement serialize(EmMtAddrType emMtAddrType, Type typeOfSrc, JsonSerializationContext context) {
                return new JsonPrimitive(emMtAddrType.ordinal());
            }
        });

        return builder;

    }

    @Override
    public String toJson() {
        return createSerializationGsonBuilder().create().toJson(this);
    }

    @Override
    public TMTPerTemplateList fromJson(String json) {
        return createDeserializerGsonBuilder().create().fromJson(json, TMTPerTemplateList.class);
    }
}
