/*
 * Gson adapter that writes an EmServerState as its ordinal integer and reads an integer back into
 * the matching constant. Numbers outside the constant range, and JSON that cannot be read as an
 * int, come back as null instead of throwing.
 */
package com.dallalix.kdv.mt.mtapi.constant;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * json序列化类
 */
public class EmServerStateSerializer implements JsonSerializer<EmServerState>,JsonDeserializer<EmServerState> {

    @Override
    public JsonElement serialize(EmServerState src, Type typeOfSrc, JsonSerializationContext context) {
        // Example: emSrvLogin_Succ is written as 3.
        return new JsonPrimitive(src.ordinal());
    }

    @Override
    public EmServerState deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        EmServerState result = null;
        try {
            // A negative number passes this check but fails when indexed; the catch turns that
            // failure into null.
            if (json.getAsInt() < EmServerState.values().length)
                result = EmServerState.values()[json.getAsInt()];
        } catch (Exception e) {}
        return result;
    }
}
