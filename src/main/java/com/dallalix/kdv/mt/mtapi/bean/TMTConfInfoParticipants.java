/*
 * Holds a conference's participant list with its counts and converts to and from JSON with Gson.
 * toJson and fromJson build a fresh Gson from the matching static builder on each call; the only
 * custom adapter maps EmParticipatResponse to and from its ordinal, and an out-of-range or
 * non-numeric number reads back as null.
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
import com.dallalix.kdv.mt.mtapi.constant.EmParticipatResponse;

import java.lang.reflect.Type;

public class TMTConfInfoParticipants extends TMtApi {

	public int dwID;
	/**
	 * 真实的结构数量
	 */
	public int dwParticipantCount;
	/**
	 * 与会者列表
	 */
	public TMTParticipantInfo[] tMTParticipantInfo;
	public String achConfE164;
	/**
	 * Neither this count nor dwParticipantCount is derived from the tMTParticipantInfo array;
	 * nothing here checks that they match its length.
	 */
	public int byCnt;

	@Override
	public String toJson() {
		// 序列化使用
		final GsonBuilder builder = createSerializationGsonBuilder();
		final Gson gson = builder.create();
		return gson.toJson(this);
	}

	@Override
	public TMTConfInfoParticipants fromJson(String gson) {
		// 反序列化使用
		final GsonBuilder builder = createDeserializerGsonBuilder();
		final Gson deGson = builder.create();
		// Gson rebuilds the participant array element by element; a JSON null or missing key
		// leaves the field null rather than an empty array.
		return deGson.fromJson(gson, TMTConfInfoParticipants.class);
	}

	public static GsonBuilder createSerializationGsonBuilder() {
		final GsonBuilder builder = new GsonBuilder();
		builder.registerTypeAdapter(EmParticipatResponse.class, new JsonSerializer<EmParticipatResponse>() {
			@Override
			public JsonElement serialize(EmParticipatResponse feedbackStatus, Type typeOfSrc, JsonSerializationContext context) {
				return new JsonPrimitive(feedbackStatus.ordinal());
			}
		});

		return builder;
	}

	public static GsonBuilder createDeserializerGsonBuilder() {
		final GsonBuilder builder = new GsonBuilder();
		builder.registerTypeAdapter(EmParticipatResponse.class, new JsonDeserializer<EmParticipatResponse>() {
			@Override
			public EmParticipatResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
				try {
					if (json.getAsInt() < EmParticipatResponse.values().length) {
						return EmParticipatResponse.values()[json.getAsInt()];
					} else {
						return null;				
					}
				} catch (Exception e) {
				}
				return null;
			}
		});

		return builder;
	}
}
