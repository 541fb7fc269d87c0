/*
 * Holds a list of server types plus a separate count and converts both to and from JSON with Gson,
 * encoding each EmServerType as its ordinal. The adapter applies to every element of
 * aemServerList, so the JSON array [0, 2] maps to values()[0] and values()[2]. toJson and fromJson
 * each build a fresh Gson from the matching static builder.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dallalix.truetouch.vconf.constant.EmServerType;

import java.lang.reflect.Type;

public class TMtSvrList extends TMtApi {
	/**
	 * Server列表 
	 * 获取个数byCnt
	 **/
	public EmServerType[] aemServerList;
	
	/**Server个数*/
	public int byCnt;

	@Override
	public String toJson() {
		return createSerializationGsonBuilder().create().toJson(this);
	}

	@Override
	public TMtSvrList fromJson(String gson) {
		return createDeserializerGsonBuilder().create().fromJson(gson, TMtSvrList.class);
	}
	
	public static GsonBuilder createDeserializerGsonBuilder() {
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.registerTypeAdapter(EmServerType.class,
				new JsonDeserializer<EmServerType>() {
					@Override
					public EmServerType deserialize(JsonElement json, Type typeOfT,
							JsonDeserializationContext context) {
						try {
							// An out-of-range or non-numeric element becomes a null entry in the
							// array instead of stopping the parse.
							if(json.getAsInt() < EmServerType.values().length) {
								return EmServerType.values()[json.getAsInt()];
							}
						} catch (Exception e) {
							return null;
						}
						return null;
					}
				});
	
		return gsonBuilder;
	}
	
	public static GsonBuilder createSerializationGsonBuilder() {
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.registerTypeAdapter(EmServerType.class,
				new JsonSerializer<EmServerType>() {
					@Override
					public JsonElement serialize(EmServerType type, Type typeOfSrc,
							JsonSerializationContext context) {
						return new JsonPrimitive(type.ordinal());
					}
				});
		
		return gsonBuilder;
	}
}
