/*
 * Wraps a list count and one message object and converts them to and from JSON with Gson. Each
 * call registers its own adapter that writes EmRestMeetingNotifyType as its status integer and
 * reads it back the same way, so the notify type inside atCometdMessageList round-trips as a
 * number.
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

public class TMTCometdMessageList extends TMtApi {

	/**
	 * Set independently of atCometdMessageList; nothing here keeps the count and the object
	 * consistent.
	 */
	public int dwListNum;
	public TMTCometdMessageApi atCometdMessageList;

	@Override
	public String toJson() {
		GsonBuilder createGsonBuilder = new GsonBuilder();
		createGsonBuilder.registerTypeAdapter(EmRestMeetingNotifyType.class,
				new JsonSerializer<EmRestMeetingNotifyType>() {
					@Override
					public JsonElement serialize(
							EmRestMeetingNotifyType aliasType, Type typeOfSrc,
							JsonSerializationContext context) {
						return new JsonPrimitive(aliasType.status);
					}
				});
		return createGsonBuilder.create().toJson(this);
	}

	@Override
	public TMTCometdMessageList fromJson(String str) {
		GsonBuilder createGsonBuilder = new GsonBuilder();
		createGsonBuilder.registerTypeAdapter(EmRestMeetingNotifyType.class,
				new JsonDeserializer<EmRestMeetingNotifyType>() {
					@Override
					public EmRestMeetingNotifyType deserialize(
							JsonElement json, Type typeOfT,
							JsonDeserializationContext context) {
						try {
							// Reads the status code written by toJson and returns the matching
							// constant. An unknown code gives null.
							for (EmRestMeetingNotifyType type : EmRestMeetingNotifyType
									.values()) {
								if (type.status == json.getAsInt()) {
									return type;
								}
							}
						} catch (Exception e) {
						}
						return null;
					}
				});
		return createGsonBuilder.create().fromJson(str,
				TMTCometdMessageList.class);
	}
}
