/*
 * Holds a total, a count and a list of booked-conference entries, and converts them to and from
 * JSON with Gson. No field declared here is an enum, so the adapters act on enums met deeper in
 * the object graph, such as inside the list entries. Seven enum types are registered on both
 * sides. Each is written as its ordinal and read back by indexing values(). Enum types not
 * registered fall back to Gson's default enum handling, which uses constant names. Every call
 * builds a new Gson.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dallalix.kdv.mt.mtapi.constant.EmClosedMeeting;
import com.dallalix.kdv.mt.mtapi.constant.EmMeetingSafeType;
import com.dallalix.kdv.mt.mtapi.constant.EmVideoQuality;
import com.dallalix.truetouch.vconf.constant.EmEncryptArithmetic;
import com.dallalix.truetouch.vconf.constant.EmMtAddrType;
import com.dallalix.truetouch.vconf.constant.EmMtDualMode;
import com.dallalix.truetouch.vconf.constant.EmMtOpenMode;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 会议室已预约会议列表
 *
 */
public class TMTBookConferenceList extends TMtApi{
    /**
     * 总数*/
    public int dwTotal;
    /**
     * 数量*/
    public int dwCount;
    /**
     * 已预约的会议列表*/
    public List<TMTConferenceElement> atBookConference;

    /**
     * Returns a builder whose seven adapters map a JSON integer to the enum constant at that
     * position in values(). Codes that are out of range, negative or not numeric give null for
     * that field instead of failing the whole parse.
     */
    public static GsonBuilder createDeserializerGsonBuilder() {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(EmMeetingSafeType.class, new JsonDeserializer<EmMeetingSafeType>() {
            @Override
            public EmMeetingSafeType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try{
                    // With an enum of four constants, 2 maps to values()[2] and 4 maps to null. A
                    // negative code throws inside the indexing, and the catch turns it into null.
                    return (json.getAsInt() < EmMeetingSafeType.values().length) ? EmMeetingSafeType.values()[json.getAsInt()] : null;
                }catch (Exception e){
                    return null;
                }
            }
        });
        // Each further adapter uses the same position lookup, so stored codes stay valid only
        // while each enum keeps its constant order.
        builder.registerTypeAdapter(EmClosedMeeting.class, new JsonDeserializer<EmClosedMeeting>() {
            @Override
            public EmClosedMeeting deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try{
                    return (json.getAsInt() < EmClosedMeeting.values().length) ? EmClosedMeeting.values()[json.getAsInt()] : null;
                }catch (Exception e){
                    return null;
                }
            }
        });
        // This builder has no entry for EmMtFecMode or EmRestCascadeMode. Wherever those types
        // occur in the parsed data, Gson reads them by constant name, not by integer.
        builder.registerTypeAdapter(EmMtOpenMode.class, new JsonDeserializer<EmMtOpenMode>() {
            @Override
            public EmMtOpenMode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try{
                    return (json.getAsInt() < EmMtOpenMode.values().length) ? EmMtOpenMode.values()[json.getAsInt()] : null;
                }catch (Exception e){
                    return null;
                }
            }
        });
        builder.registerTypeAdapter(EmEncryptArithmetic.class, new JsonDeserializer<EmEncryptArithmetic>() {
            @Override
            public EmEncryptArithmetic deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try{
                    return (json.getAsInt() < EmEncryptArithmetic.values().length) ? EmEncryptArithmetic.values()[json.getAsInt()] : null;
                }catch (Exception e){
                    return null;
                }
            }
        });
        builder.registerTypeAdapter(EmVideoQuality.class, new JsonDeserializer<EmVideoQuality>() {
            @Override
            public EmVideoQuality deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try{
                    return (json.getAsInt() < EmVideoQuality.values().length) ? EmVideoQuality.values()[json.getAsInt()] : null;
                }catch (Exception e){
                    return null;
                }
            }
        });
        builder.registerTypeAdapter(EmMtDualMode.class, new JsonDeserializer<EmMtDualMode>() {
            @Override
            public EmMtDualMode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try{
                    return (json.getAsInt() < EmMtDualMode.values().length) ? EmMtDualMode.values()[json.getAsInt()] : null;
                }catch (Exception e){
                    return null;
                }
            }
        });
        builder.registerTypeAdapter(EmMtAddrType.class, new JsonDeserializer<EmMtAddrType>() {
            @Override
            public EmMtAddrType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try{
                    return (json.getAsInt() < EmMtAddrType.values().length) ? EmMtAddrType.values()[json.getAsInt()] : null;
                }catch (Exception e){
                    return null;
                }
            }
        });
        // Handed back unbuilt; fromJson calls create() on it immediately.
        return builder;
    }

    /**
     * Builds the writing side for the same seven enum types. It emits each constant's ordinal, so
     * the deserializer's position lookup reads it back to the same constant.
     */
    public static GsonBuilder createSerializationGsonBuilder(){
        GsonBuilder builder = new GsonBuilder();

        builder.registerTypeAdapter(EmMeetingSafeType.class, new JsonSerializer<EmMeetingSafeType>() {
            @Override
            public JsonElement serialize(EmMeetingSafeType aliasType, Type typeOfSrc, JsonSerializationContext context) {
                // The ordinal is the zero-based declaration position, so the first constant is
                // written as 0.
                return new JsonPrimitive(aliasType.ordinal());
            }
        });
        builder.registerTypeAdapter(EmClosedMeeting.class, new JsonSerializer<EmClosedMeeting>() {
            @Override
            public JsonElement serialize(EmClosedMeeting state, Type typeOfSrc, JsonSerializationContext context) {
                return new JsonPrimitive(state.ordinal());
            }
        });
        builder.registerTypeAdapter(EmMtOpenMode.class, new JsonSerializer<EmMtOpenMode>() {
            @Override
            public JsonElement serialize(EmMtOpenMode state, Type typeOfSrc, JsonSerializationContext context) {
                return new JsonPrimitive(state.ordinal());
            }
        });
        builder.registerTypeAdapter(EmEncryptArithmetic.class, new JsonSerializer<EmEncryptArithmetic>() {
            @Override
            public JsonElement serialize(EmEncryptArithmetic aliasType, Type typeOfSrc, JsonSerializationContext context) {
                return new JsonPrimitive(aliasType.ordinal());
            }
        });
        builder.registerTypeAdapter(EmVideoQuality.class, new JsonSerializer<EmVideoQuality>() {
            @Override
            public JsonElement serialize(EmVideoQuality aliasType, Type typeOfSrc, JsonSerializationContext context) {
                return new JsonPrimitive(aliasType.ordinal());
            }
        });
        builder.registerTypeAdapter(EmMtDualMode.class, new JsonSerializer<EmMtDualMode>() {
            @Override
            public JsonElement serialize(EmMtDualMode aliasType, Type typeOfSrc, JsonSerializationContext context) {
                return new JsonPrimitive(aliasType.ordinal());
            }
        });
        // This is the last registered type. Any enum type not listed in this builder is written by
        // Gson's default enum adapter as its constant name.
        builder.registerTypeAdapter(EmMtAddrType.class, new JsonSerializer<EmMtAddrType>() {
            @Override
            public JsonElement serialize(EmMtAddrType aliasType, Type typeOfSrc, JsonSerializationContext context) {
                return new JsonPrimitive(aliasType.ordinal());
            }
        });
        return builder;
    }


    /**
     * Serializes with a freshly created Gson on each call. Entries in atBookConference are written
     * through the same adapters.
     */
    @Override
    public String toJson() {
        return createSerializationGsonBuilder().create().toJson(this);
    }

    /**
     * Parses into a new instance and leaves the receiver untouched, so use the returned object.
     * Null or empty input returns null. Malformed JSON still throws, because the adapters guard
     * only enum conversion.
     */
    @Override
    public TMTBookConferenceList fromJson(String gson) {
        return createDeserializerGsonBuilder().create().fromJson(gson,TMTBookConferenceList.class);
    }
}
