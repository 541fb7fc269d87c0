/*
 * Holds a log-packing state and writes it to JSON as its enum ordinal. Separate Gson builders
 * carry a serializer and a deserializer, and toJson and fromJson each build a fresh Gson from the
 * matching builder.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dallalix.kdv.mt.mtapi.constant.EmAgentPackFileState;

import java.lang.reflect.Type;

public class TAgentPackFileState extends TMtApi {
	
	// 日志打包状态
	public EmAgentPackFileState emPackState;

	public static GsonBuilder createDeserializerGsonBuilder() {
		GsonBuilder gsonBuilder = new GsonBuilder();

		gsonBuilder.registerTypeAdapter(EmAgentPackFileState.class, new JsonDeserializer<EmAgentPackFileState>() {
			@Override
			public EmAgentPackFileState deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

				try {

					// A number below the constant count maps to that constant. A larger number
					// gives null. A negative or non-numeric value throws, is caught, and also
					// gives null.
					if (json.getAsInt() < EmAgentPackFileState.values().length) {
						return EmAgentPackFileState.values()[json.getAsInt()];
					} else {
						return null;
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
		
		gsonBuilder.registerTypeAdapter(EmAgentPackFileState.class, new JsonSerializer<EmAgentPackFileState>() {

			@Override
			public JsonElement serialize(EmAgentPackFileState aliasType, Type arg1, JsonSerializationContext arg2) {
				// Writes the constant's ordinal, so a value of 2 in JSON stands for the third
				// declared constant.
				return new JsonPrimitive(aliasType.ordinal());
			}
		});
		return gsonBuilder;
	}
	
	@Override
	public String toJson() {
		return createSerializationGsonBuilder().create().toJson(this);
	}
	
	@Override
	public TAgentPackFileState fromJson(String json) {
		return createDeserializerGsonBuilder().create().fromJson(json, TAgentPackFileState.class);
	}
}
