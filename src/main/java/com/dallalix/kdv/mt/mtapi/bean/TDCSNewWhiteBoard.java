/*
 * Announces a whiteboard added to a conference, pairing the board details with the conference
 * E164, and converts them to and from JSON. EmDcsWbMode is encoded by ordinal, so the order in
 * which its constants are declared fixes their numbers in the JSON.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dallalix.kdv.mt.mtapi.constant.EmDcsWbMode;

import java.lang.reflect.Type;

public class TDCSNewWhiteBoard extends TMtApi {

	public TDCSBoardInfo	tBoardinfo;
	public String		     achConfE164; /*新增画板的会议e164*/
	
	/**
	 * No EmDcsWbMode field is declared here, so this adapter acts only on values reached through
	 * tBoardinfo or inherited fields.
	 */
	public static GsonBuilder createDeserializerGsonBuilder() {
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.registerTypeAdapter(EmDcsWbMode.class,
				new JsonDeserializer<EmDcsWbMode>() {
					@Override
					public EmDcsWbMode deserialize(JsonElement json,
							Type typeOfT, JsonDeserializationContext context) {
						try {
							// Input that is out of range, negative or non-numeric becomes null
							// instead of failing. For example, a number equal to values().length
							// gives null.
							if(json.getAsInt() < EmDcsWbMode.values().length){
								return EmDcsWbMode.values()[json.getAsInt()];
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
		gsonBuilder.registerTypeAdapter(EmDcsWbMode.class,
				new JsonSerializer<EmDcsWbMode>() {
			@Override
			public JsonElement serialize(EmDcsWbMode aliasType,
					Type typeOfSrc, JsonSerializationContext context) {
				// Must stay in step with the index lookup above, or a written mode will read back
				// as a different constant.
				return new JsonPrimitive(aliasType.ordinal());
			}
		});
		return gsonBuilder;
	}
	
	public  String toJson(){
		return  createSerializationGsonBuilder().create().toJson(this);
	}
	
	/**
	 * Returns a new object; this instance keeps its fields.
	 */
	public TDCSNewWhiteBoard fromJson(String gson) {
		return createDeserializerGsonBuilder().create().fromJson(gson, TDCSNewWhiteBoard.class);
	}
	
}
