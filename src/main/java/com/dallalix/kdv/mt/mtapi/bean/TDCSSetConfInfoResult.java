/*
 * Holds a conference setup result (number, name, type, mode, error code and success flag) and maps
 * it to and from JSON with Gson. Both enums travel as their ordinal: the serializer writes
 * ordinal() and the deserializer indexes values() with the JSON number. Reordering or inserting
 * constants therefore changes what older JSON means. toJson and fromJson build a new Gson from the
 * matching static factory on each call.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dallalix.kdv.mt.mtapi.constant.EmDcsConfMode;
import com.dallalix.kdv.mt.mtapi.constant.EmDcsConfType;

import java.lang.reflect.Type;

public class TDCSSetConfInfoResult extends TMtApi {
    public String  achConfE164 ;//会议号码 
    public String  achConfName ;//会议名称
    public EmDcsConfType  emConfType    ;// 会议类型
    public EmDcsConfMode  emConfMode    ;
    public int    dwErrorCode;          //错误码
    public boolean bSucces;             // 是否成功
    
    public static GsonBuilder createDeserializerGsonBuilder() {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(EmDcsConfType.class, new JsonDeserializer<EmDcsConfType>() {
            @Override
            public EmDcsConfType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                    {
            	try {
            		// Any integer at or above the constant count yields null. For example, with
            		// three constants, 1 maps to values()[1] and 5 maps to null. A negative number
            		// or non-numeric text throws inside the try and also ends as null.
            		if(json.getAsInt() < EmDcsConfType.values().length) {
                    	return EmDcsConfType.values()[json.getAsInt()];
                    }
				} catch (Exception e) {
				}
            	
            	return null;
            }
        });
        builder.registerTypeAdapter(EmDcsConfMode.class, new JsonDeserializer<EmDcsConfMode>() {
            @Override
            public EmDcsConfMode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                    {
            	try {
            		if(json.getAsInt() < EmDcsConfMode.values().length) {
                    	return EmDcsConfMode.values()[json.getAsInt()];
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
        builder.registerTypeAdapter(EmDcsConfType.class, new JsonSerializer<EmDcsConfType>() {
			@Override
			public JsonElement serialize(EmDcsConfType reason, Type arg1, JsonSerializationContext arg2) {
				// Writes the position in declaration order, not any code the enum may carry, to
				// mirror the values() lookup used when reading.
				return new JsonPrimitive(reason.ordinal());
			}
        });
        builder.registerTypeAdapter(EmDcsConfMode.class, new JsonSerializer<EmDcsConfMode>() {
			@Override
			public JsonElement serialize(EmDcsConfMode reason, Type arg1, JsonSerializationContext arg2) {
				return new JsonPrimitive(reason.ordinal());
			}
        });
        return builder;
    }
    
	@Override
    public String toJson() {
    	return createSerializationGsonBuilder().create().toJson(this);
    }
    @Override
    public TDCSSetConfInfoResult fromJson(String gson) {
        // Builds and returns a new object; the receiver is left unchanged.
        return createDeserializerGsonBuilder().create().fromJson(gson, TDCSSetConfInfoResult.class);
    }
}
