/*
 * Turns a list of personal meeting templates into JSON and back with Gson, using custom adapters
 * for the enum fields inside the templates. Most enums go to and from JSON as their ordinal.
 * EmMtResolution uses its value field in both directions instead. Reading never throws for a bad
 * enum number: out-of-range, negative or non-numeric input gives null. Every toJson and fromJson
 * call builds a new GsonBuilder and Gson, so no adapter state is shared between calls.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dallalix.kdv.mt.mtapi.constant.EmClosedMeeting;
import com.dallalix.kdv.mt.mtapi.constant.EmMeetingSafeType;
import com.dallalix.kdv.mt.mtapi.constant.EmVideoQuality;
import com.dallalix.truetouch.vconf.constant.EmEncryptArithmetic;
import com.dallalix.truetouch.vconf.constant.EmMtDualMode;
import com.dallalix.truetouch.vconf.constant.EmMtOpenMode;
import com.dallalix.truetouch.vconf.constant.EmMtResolution;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The adapters below apply to enum fields anywhere in the object graph, including the nested
 * template members, because Gson matches registered adapters by type.
 */
public class TMTPersonalTemplatesList extends TMtApi {

	/** 个人模板个数 总的 */
	public int dwCount;
	/** 个人模板信息 */
	public List<TMTPersonalTemplateMember> atPersonalTemplateMember;

	/**
	 * Builds a builder whose deserializers turn JSON numbers into enum constants; it must pair
	 * with createSerializationGsonBuilder, which writes the same numbers, so that round trips keep
	 * each enum.
	 */
	public static GsonBuilder createDeserializerGsonBuilder() {
		GsonBuilder builder = new GsonBuilder();
		builder.registerTypeAdapter(EmClosedMeeting.class,
				new JsonDeserializer<EmClosedMeeting>() {
					@Override
					public EmClosedMeeting deserialize(JsonElement json,
							Type typeOfT, JsonDeserializationContext context) {
						try {
							// Reads the number as an ordinal. For an enum with three constants, 2
							// gives the third constant and 3 fails this check and returns null.
							// For -1 the check passes, but the array access throws, the catch
							// swallows it, and the result is null.
							if (json.getAsInt() < EmClosedMeeting.values().length) {
								return EmClosedMeeting.values()[json.getAsInt()];
							}
						} catch (Exception e) {
						}
						return null;
					}
				});
		builder.registerTypeAdapter(EmMtOpenMode.class,
				new JsonDeserializer<EmMtOpenMode>() {
					@Override
					public EmMtOpenMode deserialize(JsonElement json,
							Type typeOfT, JsonDeserializationContext context) {
						try {
							if (json.getAsInt() < EmMtOpenMode.values().length) {
								return EmMtOpenMode.values()[json.getAsInt()];
							}
						} catch (Exception e) {
						}
						return null;
					}
				});
		builder.registerTypeAdapter(EmEncryptArithmetic.class,
				new JsonDeserializer<EmEncryptArithmetic>() {
					@Override
					public EmEncryptArithmetic deserialize(JsonElement json,
							Type typeOfT, JsonDeserializationContext context) {
						try {
							if (json.getAsInt() < EmEncryptArithmetic.values().length) {
								return EmEncryptArithmetic.values()[json
										.getAsInt()];
							}
						} catch (Exception e) {
						}
						return null;
					}
				});
		builder.registerTypeAdapter(EmMeetingSafeType.class,
				new JsonDeserializer<EmMeetingSafeType>() {
					@Override
					public EmMeetingSafeType deserialize(JsonElement json,
							Type typeOfT, JsonDeserializationContext context) {
						try {
							if (json.getAsInt() < EmMeetingSafeType.values().length) {
								return EmMeetingSafeType.values()[json
										.getAsInt()];
							}
						} catch (Exception e) {
						}
						return null;
					}
				});
		builder.registerTypeAdapter(EmVideoQuality.class,
				new JsonDeserializer<EmVideoQuality>() {
					@Override
					public EmVideoQuality deserialize(JsonElement json,
							Type typeOfT, JsonDeserializationContext context) {
						try {
							if (json.getAsInt() < EmVideoQuality.values().length) {
								return EmVideoQuality.values()[json.getAsInt()];
							}
						} catch (Exception e) {
						}
						return null;
					}
				});
		builder.registerTypeAdapter(EmMtDualMode.class,
				new JsonDeserializer<EmMtDualMode>() {
					@Override
					public EmMtDualMode deserialize(JsonElement json,
							Type typeOfT, JsonDeserializationContext context) {
						try {
							if (json.getAsInt() < EmMtDualMode.values().length) {
								return EmMtDualMode.values()[json.getAsInt()];
							}
						} catch (Exception e) {
						}
						return null;
					}
				});
		builder.registerTypeAdapter(EmMtResolution.class,
				new JsonDeserializer<EmMtResolution>() {
					@Override
					public EmMtResolution deserialize(JsonElement json,
							Type typeOfT, JsonDeserializationContext context) {
						try {
							// Matches on the value field, not the ordinal, so resolution numbers
							// need not be contiguous. A number that no constant carries ends the
							// loop and returns null.
							for (EmMtResolution reason : EmMtResolution.values()) {
								if (reason.value == json.getAsInt()) {
									return reason;
								}
							}
						} catch (Exception e) {
						}
						return null;
					}
				});
		return builder;
	}

	/**
	 * Builds the writing side: EmMtResolution is written as its value field, every other
	 * registered enum as its ordinal, matching the lookups in createDeserializerGsonBuilder.
	 */
	public static GsonBuilder createSerializationGsonBuilder() {
		GsonBuilder builder = new GsonBuilder();
		builder.registerTypeAdapter(EmMtResolution.class,
				new JsonSerializer<EmMtResolution>() {
					@Override
					public JsonElement serialize(EmMtResolution reason,
							Type typeOfSrc, JsonSerializationContext context) {
						// Writes the value field so that the value lookup in the deserializer
						// finds the same constant again.
						return new JsonPrimitive(reason.value);
					}
				});
		builder.registerTypeAdapter(EmClosedMeeting.class,
				new JsonSerializer<EmClosedMeeting>() {
					@Override
					public JsonElement serialize(EmClosedMeeting reason,
							Type typeOfSrc, JsonSerializationContext context) {
						// Ordinal output means reordering the enum's constants changes the numbers
						// written and read.
						return new JsonPrimitive(reason.ordinal());
					}
				});
		builder.registerTypeAdapter(EmMtOpenMode.class,
				new JsonSerializer<EmMtOpenMode>() {
					@Override
					public JsonElement serialize(EmMtOpenMode reason, Type typeOfSrc, JsonSerializationContext context) {
						return new JsonPrimitive(reason.ordinal());
					}
				});
		builder.registerTypeAdapter(EmEncryptArithmetic.class,
				new JsonSerializer<EmEncryptArithmetic>() {
			@Override
			public JsonElement serialize(EmEncryptArithmetic reason, Type typeOfSrc, JsonSerializationContext context) {
				return new JsonPrimitive(reason.ordinal());
			}
		});
		builder.registerTypeAdapter(EmMeetingSafeType.class,
				new JsonSerializer<EmMeetingSafeType>() {
					@Override
					public JsonElement serialize(EmMeetingSafeType reason, Type typeOfSrc, JsonSerializationContext context) {
						return new JsonPrimitive(reason.ordinal());
					}
				});
		builder.registerTypeAdapter(EmVideoQuality.class,
				new JsonSerializer<EmVideoQuality>() {
					@Override
					public JsonElement serialize(EmVideoQuality reason, Type typeOfSrc, JsonSerializationContext context) {
						return new JsonPrimitive(reason.ordinal());
					}
				});
		builder.registerTypeAdapter(EmMtDualMode.class,
				new JsonSerializer<EmMtDualMode>() {
					@Override
					public JsonElement serialize(EmMtDualMode reason, Type typeOfSrc, JsonSerializationContext context) {
						return new JsonPrimitive(reason.ordinal());
					}
				});
		return builder;
	}

	@Override
	public String toJson() {
		// Uses the serialization builder so that the enum fields come out as numbers rather than
		// Gson's default constant names.
		return createSerializationGsonBuilder().create().toJson(this);
	}

	@Override
	public TMTPersonalTemplatesList fromJson(String gson) {
		// Ignores this instance and returns a new object parsed from the string. Callers must use
		// the return value, since nothing is copied into the receiver.
		return createDeserializerGsonBuilder().create().fromJson(gson, TMTPersonalTemplatesList.class);
	}
}
