/*
 * Gson adapter that writes EmNetAdapterWorkType as its ordinal number and reads a number back into
 * the constant at that index. Reading never throws and yields null on bad input.
 */
package com.dallalix.kdv.mt.mtapi.constant;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class EmNetAdapterWorkTypeSerializer implements
		JsonSerializer<EmNetAdapterWorkType>,
		JsonDeserializer<EmNetAdapterWorkType> {

	@Override
	public JsonElement serialize(EmNetAdapterWorkType emNetAdapterWorkType,
			Type arg1, JsonSerializationContext arg2) {
		// For example, emNetAdapterWorkType_PPPoE_Api is written as 2, so reordering the constants
		// changes what stored data means.
		return new JsonPrimitive(emNetAdapterWorkType.ordinal());
	}

	@Override
	public EmNetAdapterWorkType deserialize(JsonElement json, Type arg1,
			JsonDeserializationContext arg2) {
		try {
			// Only the upper bound is checked, so 7 or above returns null. A negative index or a
			// non-numeric element throws inside the try, and the catch also leads to null.
			if (json.getAsInt() < EmNetAdapterWorkType.values().length) {
				return EmNetAdapterWorkType.values()[json.getAsInt()];
			}
			return null;
		} catch (Exception e) {
		}
		return null;
	}
}
