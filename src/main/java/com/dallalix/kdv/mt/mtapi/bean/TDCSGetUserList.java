/*
 * Wraps a counted user list and converts it to and from JSON, writing and reading EmDcsType as its
 * getValue() number.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dallalix.kdv.mt.mtapi.constant.EmDcsType;

import java.lang.reflect.Type;
import java.util.List;

public class TDCSGetUserList extends TMtApi{
	/**
	 * Not tied to atUserList.size(); each value is read from its own JSON key.
	 */
	public int			dwListNum;
	public List<TDCSConfUserInfo> atUserList;		/* 用户列表            */  
	
	/**
	 * This class declares no EmDcsType field itself, so this adapter acts only on EmDcsType values
	 * reached through atUserList elements or inherited fields.
	 */
	public static GsonBuilder createDeserializerGsonBuilder() {
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.registerTypeAdapter(EmDcsType.class,
				new JsonDeserializer<EmDcsType>() {
					@Override
					public EmDcsType deserialize(JsonElement json,
							Type typeOfT, JsonDeserializationContext context) {

						// Returns the first constant whose value matches, or null when none does.
						// A non-numeric element makes getAsInt throw to the caller.
						for (EmDcsType item : EmDcsType.values()) {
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
		gsonBuilder.registerTypeAdapter(EmDcsType.class,
				new JsonSerializer<EmDcsType>() {
					@Override
					public JsonElement serialize(EmDcsType aliasType,
							Type typeOfSrc, JsonSerializationContext context) {
						return new JsonPrimitive(aliasType.getValue());
					}
				});
		return gsonBuilder;
	}
	
	public  String toJson(){
		return  createSerializationGsonBuilder().create().toJson(this);
	}
	
	/**
	 * Returns a new object and leaves this one unchanged.
	 */
	public TDCSGetUserList fromJson(String gson) {
		return createDeserializerGsonBuilder().create().fromJson(gson, TDCSGetUserList.class);
	}
	
}
