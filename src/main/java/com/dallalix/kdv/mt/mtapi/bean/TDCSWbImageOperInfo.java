/*
 * Places one TDCSWbImage on a tab and subpage and converts the whole object graph to and from JSON
 * with Gson. The factories register an adapter for EmDcsWbImageState, which Gson reaches through
 * tImage.emNetworkstate. The adapter writes the state as its ordinal and reads it by indexing
 * values(). Each toJson or fromJson call builds a new Gson from the matching factory.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dallalix.kdv.mt.mtapi.constant.EmDcsWbImageState;

import java.lang.reflect.Type;

public class TDCSWbImageOperInfo extends TMtApi {
	public String achTabId;

	public int dwSubPageId;

	public TDCSWbImage tImage;
	
	public static GsonBuilder createDeserializerGsonBuilder() {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(EmDcsWbImageState.class, new JsonDeserializer<EmDcsWbImageState>() {
            @Override
            public EmDcsWbImageState deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                    {
            	try {
            		// If the enum has four constants, 2 maps to values()[2] while 4 gives null. A
            		// negative or non-numeric value throws inside the try and also ends as null.
            		if(json.getAsInt() < EmDcsWbImageState.values().length) {
                    	return EmDcsWbImageState.values()[json.getAsInt()];
                    }
				} catch (Exception e) {
				}
            	
            	return null;
            }
        });
        return builder;
    }
    public static GsonBuilder createSerializationGsonBuilder() {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(EmDcsWbImageState.class, new JsonSerializer<EmDcsWbImageState>() {
			@Override
			public JsonElement serialize(EmDcsWbImageState aliasType, Type arg1, JsonSerializationContext arg2) {
				return new JsonPrimitive(aliasType.ordinal());
			}
        });
        return builder;
    }
	@Override
	public String toJson() {
		return createSerializationGsonBuilder().create().toJson(this);
	}

	@Override
	public TDCSWbImageOperInfo fromJson(String gson) {
		// Returns a new instance; this object's fields stay untouched.
		return createDeserializerGsonBuilder().create().fromJson(gson, TDCSWbImageOperInfo.class);
	}
}
