/*
 * Carries one certificate's details and converts them to and from JSON with Gson, writing emFormat
 * as the ordinal of its EmSecCertFormat constant and reading it back by indexing values(). The
 * nested name, validity and id objects and the plain strings use Gson's default field-by-field
 * mapping. toJson and fromJson each build a new Gson from the matching builder, so both sides must
 * keep the same ordinal encoding.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dallalix.kdv.mt.mtapi.constant.EmSecCertFormat;

import java.lang.reflect.Type;

public class TMtSecCertInfo extends TMtApi {

    public EmSecCertFormat emFormat;

    public int nVersion;

    public String achSerialNumber;

    public String achSignAlg;

    public TMtSecCertDistinctName tSecCertDistinctName;

    public TMtSecCertValidity tSecCertValidity;

    public TMtSecCertDistinctName tSecCertUsrName;

    public String achPubKeyAlg;

    public TMtSecCerId tSecCaId;
    
    public static GsonBuilder createDeserializerGsonBuilder() {
    	GsonBuilder gsonBuilder = new GsonBuilder();
    	gsonBuilder.registerTypeAdapter(EmSecCertFormat.class, 
    			new JsonDeserializer<EmSecCertFormat>() {
    		@Override
    		public EmSecCertFormat deserialize(JsonElement json, Type typeOfT,
    				JsonDeserializationContext context) {
    			try {
    				// Numbers at or above values().length return null; negative or non-numeric
    				// values throw inside the try and also return null.
    				if(json.getAsInt() < EmSecCertFormat.values().length) {
    					return EmSecCertFormat.values()[json.getAsInt()];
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
		gsonBuilder.registerTypeAdapter(EmSecCertFormat.class, 
				new JsonSerializer<EmSecCertFormat>() {
					@Override
					public JsonElement serialize(EmSecCertFormat reason,
							Type typeOfSrc,
							JsonSerializationContext context) {
						return new JsonPrimitive(reason.ordinal());
					}
				});
		
		return gsonBuilder;
	}
    
    @Override
    public String toJson() {
    	return createSerializationGsonBuilder().create().toJson(this);
    }
    
    @Override
    public TMtSecCertInfo fromJson(String gson) {
    	// Returns a new object and leaves this one unchanged.
    	return createDeserializerGsonBuilder().create().fromJson(gson, TMtSecCertInfo.class);
    }
}
