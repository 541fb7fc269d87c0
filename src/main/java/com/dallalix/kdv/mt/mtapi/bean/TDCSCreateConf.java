/*
 * Describes a conference to create: its number, name, type and mode, the admin's terminal type and
 * E164, and a user list, and converts it to and from JSON. Two encodings are mixed. emConfType and
 * emConfMode are written as ordinals and read back by index into values(). EmDcsType is written as
 * getValue() and read back by searching for that value. The Gson built here applies these adapters
 * to any of these enum values nested inside atUserList elements as well.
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
import com.dallalix.kdv.mt.mtapi.constant.EmDcsType;

import java.lang.reflect.Type;
import java.util.List;

public class TDCSCreateConf extends TMtApi {
	
	public String 	achConfE164;				/* 会议号码           */
	public String 	achConfName;				/* 会议名称           */
	public EmDcsConfType emConfType;
	public EmDcsConfMode emConfMode;
	/**
	 * Encoded with getValue(), unlike the two fields above, so reordering the EmDcsType constants
	 * does not change its JSON number.
	 */
	public EmDcsType 	 emAdminMtType;
	public String 	achConfAdminE164;
	/**
	 * Set separately from atUserList; nothing in this class keeps it equal to the list size.
	 */
	public int			dwListNum;
	public List<TDCSConfUserInfo> atUserList;		/* 用户列表            */  
	
	
	
	public static GsonBuilder createDeserializerGsonBuilder() {
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.registerTypeAdapter(EmDcsConfType.class,
				new JsonDeserializer<EmDcsConfType>() {
					@Override
					public EmDcsConfType deserialize(JsonElement json,
							Type typeOfT, JsonDeserializationContext context) {
						try {
							// An index past the end, a negative index (the exception is caught) or
							// a non-numeric element gives null. For example, with three constants
							// the number 3 becomes null.
							if(json.getAsInt() < EmDcsConfType.values().length){
								return EmDcsConfType.values()[json.getAsInt()];
							}else{
								return null;
							}
						} catch (Exception e) {
							return null;
						}
					}
				});
		gsonBuilder.registerTypeAdapter(EmDcsConfMode.class,
				new JsonDeserializer<EmDcsConfMode>() {
					@Override
					public EmDcsConfMode deserialize(JsonElement json,
							Type typeOfT, JsonDeserializationContext context) {
						try {
							if(json.getAsInt() < EmDcsConfMode.values().length){
								return EmDcsConfMode.values()[json.getAsInt()];
							}else{
								return null;
							}
						} catch (Exception e) {
							return null;
						}
					}
				});
		gsonBuilder.registerTypeAdapter(EmDcsType.class,
				new JsonDeserializer<EmDcsType>() {
					@Override
					public EmDcsType deserialize(JsonElement json,
							Type type, JsonDeserializationContext context) {
						// The first constant whose getValue() matches wins, and no match gives
						// null. A non-numeric element makes getAsInt throw, and nothing here
						// catches it.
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
		gsonBuilder.registerTypeAdapter(EmDcsConfType.class,
				new JsonSerializer<EmDcsConfType>() {
			@Override
			public JsonElement serialize(EmDcsConfType reason,
					Type typeOfSrc, JsonSerializationContext context) {
				return new JsonPrimitive(reason.ordinal());
			}
		});
		gsonBuilder.registerTypeAdapter(EmDcsConfMode.class,
				new JsonSerializer<EmDcsConfMode>() {
			@Override
			public JsonElement serialize(EmDcsConfMode reason,
					Type typeOfSrc, JsonSerializationContext context) {
				return new JsonPrimitive(reason.ordinal());
			}
		});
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
	 * Builds and returns a new object; this instance is not modified.
	 */
	public TDCSCreateConf fromJson(String gson) {
		return createDeserializerGsonBuilder().create().fromJson(gson, TDCSCreateConf.class);
	}
	
}
