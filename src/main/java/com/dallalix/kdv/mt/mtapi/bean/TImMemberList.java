/*
 * Holds a JSON-decoded list of roster members. Both builders register the EmMtMemberType ordinal
 * adapter, and Gson applies it to the emMemberType of each nested TImMemberInfo as well.
 * getTImMemberInfoArrfromJson parses a whole list and returns only its atArray.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dallalix.kdv.mt.mtapi.constant.EmMtMemberType;

import java.lang.reflect.Type;

public class TImMemberList extends TMtApi {
	
	/**
	 * Taken from the JSON as is. Nothing here checks it against atArray.length, so iterate over
	 * the array itself.
	 */
	public int dwArraySize;
	public TImMemberInfo[] atArray;	
	

	public static GsonBuilder createSerializationGsonBuilder(){

		GsonBuilder gsonBuilder = new GsonBuilder().registerTypeAdapter(EmMtMemberType.class, new JsonSerializer<EmMtMemberType>() {
			@Override
			public JsonElement serialize(final EmMtMemberType src,
					final Type typeOfSrc, final JsonSerializationContext context) {
				return new JsonPrimitive(src.ordinal());
			}
		});

		return gsonBuilder;

	}

	public static GsonBuilder createDeserializerGsonBuilder(){

		GsonBuilder gsonBuilder = new GsonBuilder().registerTypeAdapter(EmMtMemberType.class, new JsonDeserializer<EmMtMemberType>(){

			@Override
			public EmMtMemberType deserialize(JsonElement json, Type typeOfT,
					JsonDeserializationContext context) {
				try{
					// For an enum of n constants, n or more fails the check and returns null. -1
					// passes it, but values()[-1] throws and the catch returns null.
					if (json.getAsInt() < EmMtMemberType.values().length) {
						return  EmMtMemberType.values()[json.getAsInt()];
					}else{
						return null;
					}
					
				}catch(Exception e){
					return null;
				}
			}
			
			
		});

		return gsonBuilder;

	}

	@Override
	public String toJson() {
		final GsonBuilder builder = createSerializationGsonBuilder();
		final Gson gson = builder.create();
		return gson.toJson(this);
	}

	@Override
	public TImMemberList fromJson(String gson_str) {
		final GsonBuilder builder = createDeserializerGsonBuilder();
		final Gson gson = builder.create();
		return gson.fromJson(gson_str, TImMemberList.class);
	}


	/**
	 * Ignores this instance. Returns null when Gson yields no object, as for null input, and
	 * otherwise the parsed atArray, which is itself null if the JSON lacks it.
	 */
	public TImMemberInfo[] getTImMemberInfoArrfromJson(String gson_str){

		final GsonBuilder builder = createDeserializerGsonBuilder();
		final Gson gson = builder.create();
		TImMemberList list = gson.fromJson(gson_str, TImMemberList.class);
		if(list == null)
			return null;
		else
			return list.atArray;
	}
}
