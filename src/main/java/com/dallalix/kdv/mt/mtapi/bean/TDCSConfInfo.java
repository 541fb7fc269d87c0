/*
 * Carries a conference's E164 number, name, type and mode, and converts it to and from JSON with
 * Gson. Both enum fields are sent as ordinals: the serialization builder writes ordinal(), and the
 * deserialization builder uses the incoming integer as an index into values(). The two builders
 * therefore work only as a pair, and the order in which the enum constants are declared is part of
 * the JSON format. toJson and fromJson build a new Gson on every call and share no state.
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

public class TDCSConfInfo extends TMtApi{
	
	public String 		achConfE164;					/* 会议的号码                     */
	public String		achConfName;					/* 会议名称                       */
	public EmDcsConfType emConfType;					/* 会议类型(多媒体/文档)        */
	public EmDcsConfMode emConfMode;					/* 会议模式                      */  
	
	
	/**
	 * Fields of all other types keep Gson's default handling.
	 */
	public static GsonBuilder createDeserializerGsonBuilder() {
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.registerTypeAdapter(EmDcsConfType.class,
				new JsonDeserializer<EmDcsConfType>() {
					@Override
					public EmDcsConfType deserialize(JsonElement json,
							Type typeOfT, JsonDeserializationContext context) {
						try {
							// The integer is used as a position in values(), so 1 gives
							// values()[1]. A number at or past the length, a negative number (the
							// array access throws and the catch turns it into null) or a
							// non-numeric element all give null instead of an error.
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
		return gsonBuilder;
	}
	
	public  String toJson(){
		return  createSerializationGsonBuilder().create().toJson(this);
	}
	
	/**
	 * Returns a new object and leaves this one unchanged. A missing key and an out-of-range number
	 * both leave the enum null.
	 */
	public TDCSConfInfo fromJson(String gson) {
		return createDeserializerGsonBuilder().create().fromJson(gson, TDCSConfInfo.class);
	}
}
