/*
 * Holds a conference number together with its member list and count, and converts them to and from
 * JSON. EmDcsType is written and read as its getValue() number.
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

public class TDCSMemberInfo extends TMtApi{
	
	/**
	 * Read from its own key and never checked against atUserList.size().
	 */
	public int  			dwListNum;
	public String 			achConfE164;
	public List<TDCSConfUserInfo> atUserList; 
	
	
	/**
	 * This class declares no EmDcsType field, so only EmDcsType values nested in atUserList
	 * elements or inherited fields go through this adapter.
	 */
	public static GsonBuilder createDeserializerGsonBuilder() {
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.registerTypeAdapter(EmDcsType.class,
				new JsonDeserializer<EmDcsType>() {
					@Override
					public EmDcsType deserialize(JsonElement json,
							Type typeOfT, JsonDeserializationContext context) {

						// The first constant with a matching getValue() wins, and no match gives
						// null. A non-numeric element lets the exception from getAsInt escape.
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
	 * Returns a new object; the receiver is untouched.
	 */
	public TDCSMemberInfo fromJson(String gson) {
		return createDeserializerGsonBuilder().create().fromJson(gson, TDCSMemberInfo.class);
	}
}
