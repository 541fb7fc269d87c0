/*
 * Carries an alias string with its EmMtAliasType and converts itself to and from JSON with Gson.
 * It replaces Gson's default enum handling so that the type travels as its ordinal number. toJson
 * and fromJson each build their own Gson with one matching adapter. The two must stay in step,
 * since fromJson maps a number back by indexing values().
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
import com.dallalix.truetouch.vconf.constant.EmMtAliasType;

import java.lang.reflect.Type;

public class TMtAlias extends TMtApi{
	/**
	 *  别名
	 */
	public String achAlias;
	/**
	 * 别名类别 
	 */
	public EmMtAliasType emAliasType;
	@Override
	public String toJson(){
	        GsonBuilder builder = new GsonBuilder();
	        builder.registerTypeAdapter(EmMtAliasType.class, new JsonSerializer<EmMtAliasType>() { 
	            @Override
	            public JsonElement serialize(EmMtAliasType src, Type typeOfSrc, JsonSerializationContext context) 
	            {
	                JsonPrimitive basicObject = null;
	                            
	                // Writes the declaration index, so reordering the EmMtAliasType constants
	                // changes the numbers that are sent.
	                basicObject = new JsonPrimitive(src.ordinal());           
	                
	                return basicObject;
	            }
	        }); 
	        Gson gson = builder.create();
	        String json = gson.toJson(this);
	        return json;
	    }
	
	    @Override
	    public TMtAlias fromJson( String szJson )
	    {
	    	GsonBuilder builder = new GsonBuilder();
	        builder.registerTypeAdapter(EmMtAliasType.class, new JsonDeserializer<EmMtAliasType>() {
	            @Override
	            public EmMtAliasType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) 
	            {
	                try
	                {
	                    // A number at or beyond the constant count gives null. A negative or
	                    // non-numeric value makes the array access or getAsInt throw, and the
	                    // catch also gives null.
	                    if (json.getAsInt() < EmMtAliasType.values().length)
	                        return EmMtAliasType.values()[json.getAsInt()];
	                } catch (Exception e) {}

	                return null;
	            }
	        });
	        Gson gson = builder.create();
	        return gson.fromJson(szJson, TMtAlias.class);
	    }
}
