/*
 * Describes one organization-structure entry, which may be a public group, a user domain or a
 * department, and converts it to and from JSON with the enum written as its ordinal. Equality
 * depends only on moid, departmentId and emDataType, ignoring name and userCount, which lets
 * instances act as keys in the StructureCache caches.
 */
package com.dallalix.truetouch.structure.bean;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dallalix.kdv.mt.mtapi.bean.TMtApi;
import com.dallalix.truetouch.structure.emconstant.EmStructureDataType;

import java.lang.reflect.Type;

public class StructureData extends TMtApi {
    public String moid;
    public String name;
    public int departmentId;
    public int userCount;
    public EmStructureDataType emDataType;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StructureData that = (StructureData) o;

        if (departmentId != that.departmentId) return false;
        if (emDataType != that.emDataType) return false;
        // Two distinct entries whose moid is null are never equal, even if all other compared
        // fields match.
        return moid != null && moid.equals(that.moid);

    }

    // 枚举按序号反序列化
    public static GsonBuilder createDeserializerGsonBuilder(){
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(EmStructureDataType.class,
                new JsonDeserializer<EmStructureDataType>(){
                    @Override
                    public EmStructureDataType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                        // Out-of-range or non-numeric values give null, as in the StructureCache
                        // adapter, but here the exception is printed first.
                        try{
                            if(json.getAsInt() < EmStructureDataType.values().length)
                                return EmStructureDataType.values()[json.getAsInt()];
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                        return null;
                    }
                });
        return builder;
    }

    // 枚举按序号序列化
    public static GsonBuilder createSerializationGsonBuilder(){
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(EmStructureDataType.class,
                new JsonSerializer<EmStructureDataType>() {
                    @Override
                    public JsonElement serialize(EmStructureDataType aliasType, Type typeOfSrc,
                                                 JsonSerializationContext context) {
                        return new JsonPrimitive(aliasType.ordinal());
                    }
                });
        return builder;
    }

    @Override
    public String toJson(){
        return createSerializationGsonBuilder().create().toJson(this);
    }


    @Override
    public StructureData fromJson(String gson){
        // Ignores this instance's fields and returns a new object parsed from the string.
        return createDeserializerGsonBuilder().create().fromJson(gson, StructureData.class);
    }

    @Override
    public int hashCode() {
        // Every instance hashes to 0, so hash-based collections compare keys by equals alone; this
        // stays consistent with equals because equal objects share the hash.
        return 0;
    }
}
