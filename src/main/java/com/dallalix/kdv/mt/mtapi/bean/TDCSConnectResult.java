/*
 * Holds the success flag and error code of a connect attempt, and converts it to and from JSON.
 * The error code is sent as its getValue() number, not its ordinal, so reading it back means
 * searching the constants for that value.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dallalix.kdv.mt.mtapi.constant.EmDcsConnectErrCode;

import java.lang.reflect.Type;

public class TDCSConnectResult extends TMtApi{
	
	public boolean 	bSuccess;
	public EmDcsConnectErrCode 	emErrorCode;

	
	public static GsonBuilder createDeserializerGsonBuilder() {
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.registerTypeAdapter(EmDcsConnectErrCode.class,
				new JsonDeserializer<EmDcsConnectErrCode>() {
					@Override
					public EmDcsConnectErrCode deserialize(JsonElement json,
							Type typeOfT, JsonDeserializationContext context) {
						// Returns the first constant whose getValue() equals the number, or null
						// when none matches. Nothing here catches exceptions, so an exception from
						// getAsInt reaches the caller of fromJson.
						for (EmDcsConnectErrCode item : EmDcsConnectErrCode
								.values()) {
							if (json.getAsInt() == item.getValue()) {
								return item;
							}
						}
						return null;
					}
				});
		return gsonBuilder;
	}
	
	public static GsonBuilder createSerializationGsonBuilder() {
		GsonBuilder gsonBuilder = new GsonBuilder();

		gsonBuilder.registerTypeAdapter(EmDcsConnectErrCode.class,
				new JsonSerializer<EmDcsConnectErrCode>() {
					@Override
					public JsonElement serialize(
							EmDcsConnectErrCode aliasType, Type typeOfSrc,
							JsonSerializationContext context) {
						return new JsonPrimitive(aliasType.getValue());
					}
				});
		return gsonBuilder;
	}
	
	public  String toJson(){
		return  createSerializationGsonBuilder().create().toJson(this);
	}
	
	/**
	 * A missing bSuccess reads as false, and a missing or unknown emErrorCode reads as null.
	 */
	public TDCSConnectResult fromJson(String gson) {
		return createDeserializerGsonBuilder().create().fromJson(gson, TDCSConnectResult.class);
	}

}
