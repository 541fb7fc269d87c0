/*
 * Holds a list of upgrade version entries with a separate count and converts itself to and from
 * JSON with Gson. Two enum types, version level and release attribute, are written as ordinals and
 * read back by position. Because the adapters are registered by type, they cover those enums
 * wherever Gson meets them. Each conversion builds a fresh Gson from the matching factory method.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dallalix.kdv.mt.mtapi.constant.EmUpgradeReleaseAttr;
import com.dallalix.kdv.mt.mtapi.constant.EmUpgradeVerLevel;

import java.lang.reflect.Type;

public class TMTUpgradeVersionInfoList extends TMtApi {
    /**
     * Count of entries, kept apart from tVerList; the code does not check that the two agree.
     */
    public short byCnt;
    public TMTUpgradeVersionInfo[] tVerList;

    @Override
    public String toJson() {
        return createSerializationGsonBuilder().create().toJson(this);
    }

    @Override
    public TMTUpgradeVersionInfoList fromJson(String json) {
        // Returns a new object parsed from json and leaves this instance unchanged, so callers
        // must use the returned value.
        return createDeserializerGsonBuilder().create().fromJson(json, TMTUpgradeVersionInfoList.class);
    }

    public static GsonBuilder createDeserializerGsonBuilder() {
        GsonBuilder deserializerGsonBuilder = new GsonBuilder();
        deserializerGsonBuilder.registerTypeAdapter(EmUpgradeVerLevel.class,
                new JsonDeserializer<EmUpgradeVerLevel>() {
                    public EmUpgradeVerLevel deserialize(JsonElement json,
                                                 Type typeOfT, JsonDeserializationContext arg2) {
                        try {
                            // Looks up the constant by integer index. With four constants, 3 gives
                            // the last one and 4 returns null. A negative or non-numeric value
                            // throws, and the catch returns null.
                            return json.getAsInt() < EmUpgradeVerLevel.values().length ? EmUpgradeVerLevel
                                    .values()[json.getAsInt()] : null;
                        } catch (Exception e) {
                            return null;
                        }
                    }
                });

        deserializerGsonBuilder.registerTypeAdapter(EmUpgradeReleaseAttr.class,
                new JsonDeserializer<EmUpgradeReleaseAttr>() {
                    public EmUpgradeReleaseAttr deserialize(JsonElement json,
                                                  Type typeOfT, JsonDeserializationContext arg2) {
                        try {
                            // Same index lookup as above for the release attribute; failures also
                            // yield null.
                            return json.getAsInt() < EmUpgradeReleaseAttr.values().length ? EmUpgradeReleaseAttr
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
        serializationGsonBuilder.registerTypeAdapter(EmUpgradeVerLevel.class,
                new JsonSerializer<EmUpgradeVerLevel>() {
                    public JsonElement serialize(EmUpgradeVerLevel aliasType,
                                                 Type typeOfSrc, JsonSerializationContext arg2) {
                        // Ordinal output; changing the enum's constant order changes the integers
                        // written.
                        return new JsonPrimitive(aliasType.ordinal());
                    }
                });

        serializationGsonBuilder.registerTypeAdapter(EmUpgradeReleaseAttr.class,
                new JsonSerializer<EmUpgradeReleaseAttr>() {
                    public JsonElement serialize(EmUpgradeReleaseAttr aliasType,
                                                 Type typeOfSrc, JsonSerializationContext arg2) {
                        // Same ordinal encoding for the release attribute.
                        return new JsonPrimitive(aliasType.ordinal());
                    }
                });
        return serializationGsonBuilder;
    }
}
