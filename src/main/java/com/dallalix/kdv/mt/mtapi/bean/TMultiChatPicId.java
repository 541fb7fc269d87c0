/*
 * Identifies a multi-chat picture by device type, session number, two strings and a TRoomId, and
 * converts itself to and from JSON. The serializer writes emDeviceType as its ordinal, and the
 * deserializer turns that number back into the enum constant. This keeps the JSON numeric, so both
 * adapters must stay paired.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dallalix.kdv.mt.mtapi.constant.EmMtImTerminalType;

import java.lang.reflect.Type;

public class TMultiChatPicId extends TMtApi {

    public EmMtImTerminalType emDeviceType;
    public long dwSessionID;
    public String achSid;
    public String achNO;

    public TRoomId tRoomId;

    public static GsonBuilder createDeserializerGsonBuilder() {

        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(EmMtImTerminalType.class, new JsonDeserializer<EmMtImTerminalType>() {

            @Override
            public EmMtImTerminalType deserialize(JsonElement json, Type typeOfT,
                    JsonDeserializationContext context) {
                // For an enum with three constants, 1 maps to the second constant. An input of 3,
                // a negative value or a non-numeric element ends up at null instead of throwing.
                try {
                    if (json.getAsInt() < EmMtImTerminalType.values().length) {
                        return EmMtImTerminalType.values()[json.getAsInt()];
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
        builder.registerTypeAdapter(EmMtImTerminalType.class, new JsonSerializer<EmMtImTerminalType>() {

            @Override
            public JsonElement serialize(EmMtImTerminalType state, java.lang.reflect.Type arg1,
                    JsonSerializationContext arg2) {

                // The ordinal written here is the index that the deserializer later looks up in
                // values().
                return new JsonPrimitive(state.ordinal());
            }
        });

        return builder;
    }

    @Override
    public String toJson() {

        return createSerializationGsonBuilder().create().toJson(this);
    }

    @Override
    public TMultiChatPicId fromJson(String gson) {

        return createDeserializerGsonBuilder().create().fromJson(gson, TMultiChatPicId.class);
    }

}
