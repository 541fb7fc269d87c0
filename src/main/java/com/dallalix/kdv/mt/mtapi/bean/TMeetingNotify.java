/*
 * Holds a meeting notification and converts it to and from JSON, writing EmRestMeetingNotifyType
 * as its status number instead of Gson's default enum name. fromJson and toJson each build a fresh
 * Gson from the matching static builder, so the two adapters must stay symmetric: a type written
 * as its status must be found again by that same status.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dallalix.truetouch.meeting.constant.EmRestMeetingNotifyType;

import java.lang.reflect.Type;

public class TMeetingNotify extends TMtApi {
	
	public EmRestMeetingNotifyType emNotifyType;                        /**<会议通知类型	*/
	public String achMoId;                           /**<数据Id   用户/总会议/分会议  UTF-8 64字节限制*/
	public int dwNum;                            /**<数据人数	*/
	public int dwNotifyId;							/**< 通知Id*/
	
	/**
     * 描述：反序列化GsonBuilder对象
     * 
     * @return GsonBuilder对象
     */
    public static GsonBuilder createDeserializerGsonBuilder() {
    	GsonBuilder gsonBuilder = new GsonBuilder();
    	// Matches by the status field, not the ordinal: a JSON 7 picks whichever constant has
    	// status 7. When no constant matches, or the value is not numeric and getAsInt throws, the
    	// field becomes null.
    	gsonBuilder.registerTypeAdapter(EmRestMeetingNotifyType.class,new JsonDeserializer<EmRestMeetingNotifyType>() {
						@Override
						public EmRestMeetingNotifyType deserialize(JsonElement json, Type typeOfT,
								JsonDeserializationContext context) {
							try {
								EmRestMeetingNotifyType temTyp = null;
								for (EmRestMeetingNotifyType typ : EmRestMeetingNotifyType.values()) {
									if (typ.status == json.getAsInt()) {
										temTyp = typ;
										break;
									}
								}
								return temTyp;
							} catch (Exception e) {
							}
							return null;
						}
					});
    	return gsonBuilder;
    }

	

	@Override
	public TMeetingNotify fromJson(String paramString) {
		// Uses the class literal, so even a subclass instance parses into a plain TMeetingNotify.
		return createDeserializerGsonBuilder().create().fromJson(paramString, TMeetingNotify.class);
	}
	
	/**
     * 描述：序列化GsonBuilder对象
     * 
     * @return GsonBuilder对象
     */
    public static com.google.gson.GsonBuilder createSerializationGsonBuilder() {
    	com.google.gson.GsonBuilder gsonBuilder = new com.google.gson.GsonBuilder();
    	gsonBuilder.registerTypeAdapter(EmRestMeetingNotifyType.class,new JsonSerializer<EmRestMeetingNotifyType>() {
					@Override
					public JsonElement serialize(EmRestMeetingNotifyType state, Type typeOfSrc,
							JsonSerializationContext context) {
						// Writes state.status, the same number the deserializer searches for.
						return new JsonPrimitive(state.status);
					}
				});
    	return gsonBuilder;
    }
	
	@Override
	public String toJson() {
	    return createSerializationGsonBuilder().create().toJson(this);
	}
	
	

}
