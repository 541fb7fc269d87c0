/*
 * Holds a server count, an array of TMtXAPSvr entries, a current index and an auto-select flag,
 * and converts itself to and from JSON with Gson. Both directions build a fresh GsonBuilder whose
 * adapter maps each EmServerAddrType value to its ordinal number and back, so the two builders
 * must change together.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dallalix.kdv.mt.mtapi.constant.EmServerAddrType;

import java.lang.reflect.Type;

public class TMtXAPSvrList extends TMtApi{

    public short byCnt;
    public TMtXAPSvr[] arrMtXAPSvr;
    public short byCurIndex;
    public boolean bAutoSelect;

    @Override
    public String toJson() {

        return createSerializationGsonBuilder().create().toJson(this);
    }

    @Override
    public TMtXAPSvrList fromJson(String gson) {

        return createDeserializerGsonBuilder().create().fromJson(gson, TMtXAPSvrList.class);
    }

    public static GsonBuilder createDeserializerGsonBuilder() {

        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(EmServerAddrType.class, new JsonDeserializer<EmServerAddrType>() {

            @Override
            public EmServerAddrType deserialize(JsonElement json, Type typeOfT,
                    JsonDeserializationContext context) {
                // Indexes values() by the integer. With four constants, 2 gives the third
                // constant, while 4 fails the bound check. A negative number throws inside the
                // try. Any element unreadable as an int also throws. Each of these cases yields
                // null.
                try {
                    if (json.getAsInt() < EmServerAddrType.values().length) {
                        return EmServerAddrType.values()[json.getAsInt()];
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
        builder.registerTypeAdapter(EmServerAddrType.class, new JsonSerializer<EmServerAddrType>() {

            @Override
            public JsonElement serialize(EmServerAddrType state, java.lang.reflect.Type arg1,
                    JsonSerializationContext arg2) {

                // Writing the ordinal means that reordering the enum's constants changes what
                // stored JSON decodes to.
                return new JsonPrimitive(state.ordinal());
            }
        });

        return builder;
    }
}
