/*
 * Holds preferred audio settings as three enum fields with defaults, and converts them to and from
 * JSON with Gson. Each enum is written as its ordinal number and read back as a position in
 * values(). Each toJson or fromJson call builds a fresh Gson from the matching static builder.
 * fromJson returns a new object rather than filling the receiver.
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
import com.dallalix.truetouch.vconf.constant.EmAacChnlNum;
import com.dallalix.truetouch.vconf.constant.EmAacSampFreq;
import com.dallalix.truetouch.vconf.constant.EmAudFormat;

import java.lang.reflect.Type;

public class TMTAudioPriorCfg extends TMtApi {

    /**
     * The class has the default no-argument constructor, so Gson runs these initializers when
     * parsing. A key missing from the JSON keeps its default here. A key present with an
     * out-of-range or non-numeric code sets the field to null instead.
     */
    public EmAudFormat emAudioFormat=EmAudFormat.emAOpus;
    public EmAacChnlNum emAacChannelNum=EmAacChnlNum.emCnNumCust;
    public EmAacSampFreq emAaSampFreq=EmAacSampFreq.emASF96000;
    
    
    
    /**
     * Only these three enum types get adapters, and each one writes ordinal(), so the default
     * emAOpus is written as its position in EmAudFormat.
     */
    public static GsonBuilder createSerializationGsonBuilder(){
         GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(EmAudFormat.class, new JsonSerializer<EmAudFormat>() {

                @Override
                public JsonElement serialize(EmAudFormat emAacChnlNum, Type type,
                        JsonSerializationContext context) {
                    return new JsonPrimitive(emAacChnlNum.ordinal());
                }
            });
            gsonBuilder.registerTypeAdapter(EmAacChnlNum.class, new JsonSerializer<EmAacChnlNum>() {

                @Override
                public JsonElement serialize(EmAacChnlNum emAacChnlNum, Type type,
                        JsonSerializationContext context) {
                    return new JsonPrimitive(emAacChnlNum.ordinal());
                }
            });
            gsonBuilder.registerTypeAdapter(EmAacSampFreq.class, new JsonSerializer<EmAacSampFreq>() {

                @Override
                public JsonElement serialize(EmAacSampFreq emAacSampFreq, Type type,
                        JsonSerializationContext context) {
                    return new JsonPrimitive(emAacSampFreq.ordinal());
                }
            });
            return gsonBuilder;
         
     }
    public static GsonBuilder createDeserializerGsonBuilder(){
    	GsonBuilder gsonBuilder = new GsonBuilder();
    	gsonBuilder.registerTypeAdapter(EmAudFormat.class, new JsonDeserializer<EmAudFormat>() {

			@Override
			public EmAudFormat deserialize(JsonElement json, Type typeOfT,
					JsonDeserializationContext context) {
				try {
					// Example: 0 maps to the first declared constant. A number at or past
					// values().length returns null, and a negative or non-numeric value throws
					// inside the try and also returns null.
					if(json.getAsInt()< EmAudFormat.values().length){
						return EmAudFormat.values()[json.getAsInt()];
					}
				} catch (Exception e) {
				}
				return null;
			}
		});
    	gsonBuilder.registerTypeAdapter(EmAacChnlNum.class, new JsonDeserializer<EmAacChnlNum>() {

    		@Override
    		public EmAacChnlNum deserialize(JsonElement json, Type typeOfT,
    				JsonDeserializationContext context) {
    			try {
    				if(json.getAsInt()< EmAacChnlNum.values().length){
    					return EmAacChnlNum.values()[json.getAsInt()];
    				}
    			} catch (Exception e) {
    			}
    			return null;
    		}
    	});


    	gsonBuilder.registerTypeAdapter(EmAacSampFreq.class, new JsonDeserializer<EmAacSampFreq>() {

    		@Override
    		public EmAacSampFreq deserialize(JsonElement json, Type typeOfT,
    				JsonDeserializationContext context) {
    			try {
    				if(json.getAsInt()< EmAacSampFreq.values().length){
    					return EmAacSampFreq.values()[json.getAsInt()];
    				}
    			} catch (Exception e) {
    			}
    			return null;
    		}
    	});
        
        return gsonBuilder;
    	
    }
    
    @Override
    public String  toJson(){
    	
        // Writes the current field values; fields that are null are left out under Gson's default
        // settings.
        return createSerializationGsonBuilder().create().toJson(this);
    }
	
	
	@Override
	public TMTAudioPriorCfg fromJson(String src) {
        // Builds a fresh Gson per call; the receiver stays unchanged and the parsed object is
        // returned.
        Gson gson = createDeserializerGsonBuilder().create();
        return gson.fromJson(src, TMTAudioPriorCfg.class);
    }
	
  
}
