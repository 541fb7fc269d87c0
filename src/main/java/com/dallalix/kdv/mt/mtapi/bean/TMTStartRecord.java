/*
 * Carries the parameters of a start-recording request and converts them to and from JSON with
 * Gson. The three enum fields travel as integers. The serializer writes each constant's ordinal,
 * and the deserializer maps the integer back by position, so both ends must share the same enum
 * order. toJson and fromJson each build a fresh Gson from the matching factory method. The other
 * fields, such as strings, flags and the member array, use Gson's default field mapping.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dallalix.truetouch.vconf.constant.EmPublishMode;
import com.dallalix.truetouch.vconf.constant.EmRecordMode;
import com.dallalix.truetouch.vconf.constant.EmRecordType;

import java.lang.reflect.Type;

public class TMTStartRecord extends TMtApi {

    public EmRecordType emRecordType;    // 录像类型
    public EmPublishMode emPublishMode;    // 发布模式
    public EmRecordMode emRecordMode;    //录播/语音播
    public boolean bAnonymous;
    public String achVideoName; // 录像名
    public String achConfID;
    public boolean bMainStream;        //是否录主流
    public boolean bDualStream;
    /**
     * Stored apart from atRecordMembers; nothing in this class keeps the count and the array
     * length in step.
     */
    public int wRecordMemberCnt; // 录像成员个数
    public TMTRecordMembers[] atRecordMembers;


    /**
     * Returns a builder with one deserializer for each enum type. Gson applies these adapters to
     * every field of that type it meets, nested objects included. Callers may add further settings
     * before calling create.
     */
    public static GsonBuilder createDeserializerGsonBuilder() {
        GsonBuilder deserializerGsonBuilder = new GsonBuilder();
        deserializerGsonBuilder.registerTypeAdapter(EmRecordType.class,
                new JsonDeserializer<EmRecordType>() {
                    public EmRecordType deserialize(JsonElement json,
                                                    Type typeOfT, JsonDeserializationContext arg2) {
                        try {
                            // The integer is used as an index into values(). With three constants,
                            // 2 gives the third and 3 fails the bound check, giving null. -1
                            // passes the check, but the array access throws and the catch returns
                            // null, as it does for input that is not a number.
                            return json.getAsInt() < EmRecordType.values().length ? EmRecordType
                                    .values()[json.getAsInt()] : null;
                        } catch (Exception e) {
                            return null;
                        }
                    }
                });
        deserializerGsonBuilder.registerTypeAdapter(EmPublishMode.class,
                new JsonDeserializer<EmPublishMode>() {
                    public EmPublishMode deserialize(JsonElement json,
                                                     Type typeOfT, JsonDeserializationContext arg2) {
                        try {
                            return json.getAsInt() < EmPublishMode.values().length ? EmPublishMode
                                    .values()[json.getAsInt()] : null;
                        } catch (Exception e) {
                            return null;
                        }
                    }
                });
        deserializerGsonBuilder.registerTypeAdapter(EmRecordMode.class,
                new JsonDeserializer<EmRecordMode>() {
                    public EmRecordMode deserialize(JsonElement json,
                                                    Type typeOfT, JsonDeserializationContext arg2) {
                        try {
                            return json.getAsInt() < EmRecordMode.values().length ? EmRecordMode
                                    .values()[json.getAsInt()] : null;
                        } catch (Exception e) {
                            return null;
                        }
                    }
                });
        return deserializerGsonBuilder;
    }

    /**
     * Mirrors the deserializer builder by registering serializers for the same three enum types,
     * so its output can be read back by createDeserializerGsonBuilder.
     */
    public static GsonBuilder createSerializationGsonBuilder() {
        GsonBuilder serializationGsonBuilder = new GsonBuilder();
        serializationGsonBuilder.registerTypeAdapter(EmRecordType.class,
                new JsonSerializer<EmRecordType>() {
                    public JsonElement serialize(EmRecordType aliasType,
                                                 Type typeOfSrc, JsonSerializationContext arg2) {
                        // Writes the ordinal, so reordering or inserting constants in the enum
                        // changes the numbers written.
                        return new JsonPrimitive(aliasType.ordinal());
                    }
                });
        serializationGsonBuilder.registerTypeAdapter(EmPublishMode.class,
                new JsonSerializer<EmPublishMode>() {
                    public JsonElement serialize(EmPublishMode aliasType,
                                                 Type typeOfSrc, JsonSerializationContext arg2) {
                        return new JsonPrimitive(aliasType.ordinal());
                    }
                });
        serializationGsonBuilder.registerTypeAdapter(EmRecordMode.class,
                new JsonSerializer<EmRecordMode>() {
                    public JsonElement serialize(EmRecordMode aliasType,
                                                 Type typeOfSrc, JsonSerializationContext arg2) {
                        return new JsonPrimitive(aliasType.ordinal());
                    }
                });
        return serializationGsonBuilder;
    }

    @Override
    public String toJson() {
        // Builds a new Gson on each call; enum fields come out as integers.
        return createSerializationGsonBuilder().create().toJson(this);
    }

    @Override
    public TMTStartRecord fromJson(String json) {
        // Returns a new instance parsed from json rather than filling this one; an out-of-range
        // enum value leaves that field null.
        return createDeserializerGsonBuilder().create().fromJson(json, TMTStartRecord.class);
    }
}
