/*
 * Holds a page of conference summaries and parses it from JSON with a Gson that reads five enum
 * types from integer codes. Each fromJson call builds a fresh Gson from
 * createDeserializerGsonBuilder and maps the whole text into a new TMTVConfList. Each registered
 * deserializer turns an unreadable or out-of-range code into null instead of failing the whole
 * parse. Callers must therefore expect null enum fields inside atConfInfo entries.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.dallalix.kdv.mt.mtapi.constant.EmMeetingSafeType;
import com.dallalix.truetouch.vconf.constant.EmMtMaxJoinMt;
import com.dallalix.truetouch.vconf.constant.EmMtOpenMode;
import com.dallalix.truetouch.vconf.constant.EmMtResolution;
import com.dallalix.truetouch.vconf.constant.EmMtVConfStatus;

import java.lang.reflect.Type;

/**
 * 会议列表信息
 */
public class TMTVConfList extends TMtApi
{

    // 会议信息
    public TMTVConfInfo[]         atConfInfo;
    // 总数
    public int                    dwTotal;
    
    @Override
	public TMTVConfList fromJson(String json){
    	// Returns a new object rather than filling this one, so the receiver's own fields are left
    	// untouched.
    	return TMTVConfList.createDeserializerGsonBuilder().create().fromJson(json, TMTVConfList.class);
    }
    
    /**
     * The builder is returned before create() is called, so callers may register further adapters
     * first.
     */
    public static GsonBuilder createDeserializerGsonBuilder(){
  	    GsonBuilder builder = new GsonBuilder();
 	    
	    //反序列化枚举型错误类型处理
	    JsonDeserializer<EmMtOpenMode> enumDeserializer =
	    new JsonDeserializer<EmMtOpenMode>() {
	        @Override
	        public EmMtOpenMode deserialize(JsonElement json, Type typeOfT, 
	         JsonDeserializationContext context) {
	        	try
				{
					// The number is read as an ordinal. With four constants, for example, 2 gives
					// the third constant and 4 gives null. A negative number or a non-numeric
					// element throws, and the catch turns that into null.
					return json.getAsInt() < EmMtOpenMode.values().length ? EmMtOpenMode.values()[json.getAsInt()] : null;
				}
				catch (Exception e)
				{
				}
	        	return null;
	        }
	    };
	    JsonDeserializer<EmMtVConfStatus> enumDeserializer1 =
			    new JsonDeserializer<EmMtVConfStatus>() {
			        @Override
			        public EmMtVConfStatus deserialize(JsonElement json, Type typeOfT, 
			         JsonDeserializationContext context) {
			        	try
						{
							return json.getAsInt() < EmMtVConfStatus.values().length ? EmMtVConfStatus.values()[json.getAsInt()] : null;
						}
						catch (Exception e)
						{
						}
			        	return null;
			        }
			    };
			    
		JsonDeserializer<EmMtMaxJoinMt> enumDeserializer2 =
		new JsonDeserializer<EmMtMaxJoinMt>() {
		      @Override
		      public EmMtMaxJoinMt deserialize(JsonElement json, Type typeOfT, 
		       JsonDeserializationContext context) {
			        	try
						{
							return json.getAsInt() < EmMtMaxJoinMt.values().length ? EmMtMaxJoinMt.values()[json.getAsInt()] : null;
						}
						catch (Exception e)
						{
						}
			        	return null;
			        }
			    };
			    
		JsonDeserializer<EmMtResolution> enumDeserializer3 =
			    new JsonDeserializer<EmMtResolution>() {
			        @Override
			        public EmMtResolution deserialize(JsonElement json, Type typeOfT, 
			         JsonDeserializationContext context) {
			        	try
						{
			        		// Unlike the other four deserializers, this one matches each
			        		// constant's value field rather than its position, so codes need not
			        		// be contiguous. When no constant matches, it returns null.
			        		for (EmMtResolution mEmMtResolution : EmMtResolution.values()) {
								if (mEmMtResolution.value == json.getAsInt()) {
									return mEmMtResolution;
								}
							}
						}
						catch (Exception e)
						{
						}
			        	return null;
			        }
			    };	
			    
			    
	    JsonDeserializer<EmMeetingSafeType> enumDeserializer4 =
				    new JsonDeserializer<EmMeetingSafeType>() {
				        @Override
				        public EmMeetingSafeType deserialize(JsonElement json, Type typeOfT, 
				         JsonDeserializationContext context) {
				        	try
							{
								return json.getAsInt() < EmMeetingSafeType.values().length ? EmMeetingSafeType.values()[json.getAsInt()] : null;
							}
							catch (Exception e)
							{
							}
				        	return null;
				        }
				    };		    
		    // Each deserializer is registered under its exact enum class, so it replaces Gson's
		    // default name-based enum handling for fields of that type.
		    builder.registerTypeAdapter(EmMtOpenMode.class, enumDeserializer);
		    builder.registerTypeAdapter(EmMtVConfStatus.class, enumDeserializer1);
		    builder.registerTypeAdapter(EmMtMaxJoinMt.class, enumDeserializer2);
		    builder.registerTypeAdapter(EmMtResolution.class, enumDeserializer3);
		    builder.registerTypeAdapter(EmMeetingSafeType.class, enumDeserializer4);
	        return builder;  
	}
}
