/*
 * Batch request to add contacts: a total count, a destination group id and the contact items. Any
 * EmMtMemberType value reached while converting is written and read as its enum ordinal. Separate
 * Gson builders supply the serializer and deserializer, and toJson and fromJson each create a new
 * Gson from them.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dallalix.kdv.mt.mtapi.constant.EmMtMemberType;

import java.lang.reflect.Type;

/**
 * 批量添加联系人
 * 
 */
public class TBatchAddContacts extends TMtApi {
	// 总共要添加的联系人总数
	public int dwCount;
	// 目标组ID，联系人放入哪个分组
	public String achDestGroupSn;
	
	//联系人
	public TBatchAddContactsItem[] atBatchContacts;
	
	
	public static GsonBuilder createDeserializerGsonBuilder() {
		GsonBuilder gsonBuilder = new GsonBuilder();

		gsonBuilder.registerTypeAdapter(EmMtMemberType.class, new JsonDeserializer<EmMtMemberType>() {
			@Override
			public EmMtMemberType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

				try {

					// Only a number below the constant count maps to a constant. Larger numbers
					// give null, and negative or non-numeric input throws inside the try and also
					// ends as null.
					if (json.getAsInt() < EmMtMemberType.values().length) {
						return EmMtMemberType.values()[json.getAsInt()];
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
		
		gsonBuilder.registerTypeAdapter(EmMtMemberType.class, new JsonSerializer<EmMtMemberType>() {

			@Override
			public JsonElement serialize(EmMtMemberType state, Type arg1, JsonSerializationContext arg2) {
				// Uses the ordinal, so the JSON number depends on the declaration order of the
				// enum constants.
				return new JsonPrimitive(state.ordinal());
			}
			
		});
		return gsonBuilder;
	}
	
	@Override
	public String toJson() {
		return createSerializationGsonBuilder().create().toJson(this);
	}
	
	@Override
	public TBatchAddContacts fromJson(String json) {
		return createDeserializerGsonBuilder().create().fromJson(json, TBatchAddContacts.class);
	}
}
