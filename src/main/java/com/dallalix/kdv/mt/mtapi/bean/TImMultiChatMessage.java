/*
 * Carries one group chat message with its session, room, sender and payload, and converts it to
 * and from JSON. The Gson builders map EmMtImTerminalType and EmChatType to ordinals on write and
 * back to constants on read. Gson applies these adapters to matching fields at any depth, so
 * nested objects such as tMessageBuf use them too if they hold such types.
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
import com.dallalix.kdv.mt.mtapi.constant.EmChatType;
import com.dallalix.kdv.mt.mtapi.constant.EmMtImTerminalType;

import java.lang.reflect.Type;

public class TImMultiChatMessage extends TMtApi {

	public long dwSessionID;
	public int dwContextId;
	public String achSrcNO;
	public EmMtImTerminalType emImMtType;
	public TImChatBuf tMessageBuf;
	public TRoomId tRoomId;
	public String achMsgID;


	/**
	 * Sets every field except achMsgID, which stays null until it is assigned or read from JSON.
	 */
	public TImMultiChatMessage(final long dwSessionID,
							   final int dwContextId, final String achSrcNO, final EmMtImTerminalType emImMtType,
							   final TImChatBuf tMessageBuf,TRoomId tRoomId) {
		super();
		this.dwSessionID = dwSessionID;
		this.dwContextId = dwContextId;
		this.achSrcNO = achSrcNO;
		this.emImMtType = emImMtType;
		this.tMessageBuf = tMessageBuf;
		this.tRoomId = tRoomId;
	}

	/**
	 * Gson uses this no-arg constructor in fromJson and then fills the fields present in the JSON.
	 * Absent fields stay null or zero.
	 */
	public TImMultiChatMessage() {
		super();
	}

	public static GsonBuilder createDeserializerGsonBuilder() {

		GsonBuilder gsonBuilder = new GsonBuilder().registerTypeAdapter(EmMtImTerminalType.class,
				new JsonDeserializer<EmMtImTerminalType>() {
					@Override
					public EmMtImTerminalType deserialize(JsonElement json, Type typeOfT,
														  JsonDeserializationContext context) {
						try {
							// An ordinal from the JSON maps straight to a constant. A value past
							// the end gives null, and so does a negative one, since values()[-1]
							// throws and the catch handles it. Any non-numeric value also gives
							// null.
							if (json.getAsInt() < EmMtImTerminalType.values().length) {
								return EmMtImTerminalType.values()[json.getAsInt()];
							} else {
								return null;
							}

						} catch (Exception e) {
							return null;
						}
					}
				}).registerTypeAdapter(EmChatType.class, new JsonDeserializer<EmChatType>() {
			@Override
			public EmChatType deserialize(JsonElement json, Type typeOfT,
										  JsonDeserializationContext context) {
				try {
					if (json.getAsInt() < EmChatType.values().length) {
						return EmChatType.values()[json.getAsInt()];
					} else {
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

		GsonBuilder gsonBuilder = new GsonBuilder()
				.registerTypeAdapter(EmMtImTerminalType.class, new JsonSerializer<EmMtImTerminalType>() {
					@Override
					public JsonElement serialize(final EmMtImTerminalType src,
												 final Type typeOfSrc, final JsonSerializationContext context) {
						return new JsonPrimitive(src.ordinal());
					}
				});
		// registerTypeAdapter returns the same builder, so this separate call adds to it just as
		// chaining would.
		gsonBuilder.registerTypeAdapter(EmChatType.class, new JsonSerializer<EmChatType>() {
			@Override
			public JsonElement serialize(final EmChatType src,
										 final Type typeOfSrc, final JsonSerializationContext context) {
				return new JsonPrimitive(src.ordinal());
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
	public TImMultiChatMessage fromJson(String gson_str) {
		final GsonBuilder builder = createDeserializerGsonBuilder();
		final Gson gson = builder.create();
		return gson.fromJson(gson_str, TImMultiChatMessage.class);
	}
}
