/*
 * Pairs an integer key with a TRestErrorInfo and converts it to JSON and back, writing any
 * EmAPIType met along the way as its ordinal. Each call builds its own Gson from the static
 * builder for its direction.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dallalix.kdv.mt.mtapi.constant.EmAPIType;

import java.lang.reflect.Type;

public class TMgErrKeyPair extends TMtApi {
    public int dwKey;
    public TRestErrorInfo tErrInfo;

	/**
	 * 描述：反序列化GsonBuilder对象
	 *
	 * @return GsonBuilder对象
	 */
	public static GsonBuilder createDeserializerGsonBuilder() {
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.registerTypeAdapter(EmAPIType.class,new JsonDeserializer<EmAPIType>() {
					@Override
					public EmAPIType deserialize(JsonElement json,Type typeOfT, JsonDeserializationContext context) {
						try {
							// Maps the number n to values()[n]. When n is at or above the constant
							// count the result is null, and a negative or non-numeric value throws
							// inside the try, which also gives null.
							if(json.getAsInt() < EmAPIType.values().length)
								return EmAPIType.values()[json.getAsInt()];
						} catch (Exception e) {
						}
						return null;
					}
				});
		return gsonBuilder;
	}

	/**
	 * 描述：序列化GsonBuilder对象
	 *
	 * @return GsonBuilder对象
	 */
	public static com.google.gson.GsonBuilder createSerializationGsonBuilder() {
		com.google.gson.GsonBuilder gsonBuilder = new com.google.gson.GsonBuilder();
		gsonBuilder.registerTypeAdapter(EmAPIType.class,new JsonSerializer<EmAPIType>() {
					@Override
					public JsonElement serialize(EmAPIType state,Type typeOfSrc, JsonSerializationContext context) {
						// Writes the ordinal, the index the deserializer reads back, so reordering
						// the EmAPIType constants changes the meaning of stored numbers.
						return new JsonPrimitive(state.ordinal());
					}
				});
		return gsonBuilder;
	}

	@Override
	public TMgErrKeyPair fromJson(String paramString) {
		return createDeserializerGsonBuilder().create().fromJson(paramString,TMgErrKeyPair.class);
	}

	@Override
	public String toJson() {
		return createSerializationGsonBuilder().create().toJson(this);
	}
}
