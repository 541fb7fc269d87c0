/*
 * Holds one conference's details, with organizer contact strings, a rooms object and a
 * video-conference object, and converts itself to and from JSON with Gson. toJson and fromJson
 * each build a fresh Gson from one of the two static builders, so no state is shared between
 * calls. Both builders cover the same enum types, writing and reading each as a number wherever it
 * appears in the object graph, nested objects included. EmMtResolution and EmH264Profile use each
 * constant's value field; the rest use ordinal position, and each type must use the same scheme in
 * both builders for a round trip to return the same constant.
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
import com.dallalix.kdv.mt.mtapi.constant.EmClosedMeeting;
import com.dallalix.kdv.mt.mtapi.constant.EmMeetingSafeType;
import com.dallalix.truetouch.meeting.constant.EmVMeetingMode;
import com.dallalix.truetouch.meeting.constant.EmVMeetingVideoModel;
import com.dallalix.truetouch.vconf.constant.EmAacChnlNum;
import com.dallalix.truetouch.vconf.constant.EmAudFormat;
import com.dallalix.truetouch.vconf.constant.EmCallDuration;
import com.dallalix.truetouch.vconf.constant.EmDesktopShareLimit;
import com.dallalix.truetouch.vconf.constant.EmEncryptArithmetic;
import com.dallalix.truetouch.vconf.constant.EmH264Profile;
import com.dallalix.truetouch.vconf.constant.EmMtAddrType;
import com.dallalix.truetouch.vconf.constant.EmMtDualMode;
import com.dallalix.truetouch.vconf.constant.EmMtMixType;
import com.dallalix.truetouch.vconf.constant.EmMtOpenMode;
import com.dallalix.truetouch.vconf.constant.EmMtResolution;
import com.dallalix.truetouch.vconf.constant.EmMtVMPMmbType;
import com.dallalix.truetouch.vconf.constant.EmMtVmpStyle;
import com.dallalix.truetouch.vconf.constant.EmVidFormat;

import java.lang.reflect.Type;

/**
 * 会议信息
 */
public class TMTConfInfoById extends TMtApi {

	/**
	 * Gson uses each public field name as its JSON key unchanged, since neither builder sets a
	 * naming policy, so renaming a field changes the wire format.
	 */
	public int dwId;
	public int dwStatus;
	/**
	 * 1-语音会议，2-视频会议
	 */
	public int dwIsVideo;
	/**
	 * 会议主题
	 */
	public String achSubject;
	/**
	 * 开始时间YYYY-MM-DD HH:MM:SS()
	 */
	public String achStartTime;
	/**
	 * 按照开始时间+总的会议时间=结束时间
	 */
	public String achEndTime;
	/**
	 * 创会发起者全局号码
	 */
	public String achOrganizerMoid;
	public String achOrganizer;
	public String achOrganizerMail;
	public String achPhone;
	public String achMobile;
	public String achBrief;
	/**
	 * Converted as a nested JSON object by the same Gson, so the registered enum adapters also
	 * apply to any field of those enum types inside it.
	 */
	public TMTConfInfoRooms tMTConfInfoRooms;
	/**
	 * Converted recursively like the rooms object; a null reference is left out of toJson output
	 * because serializeNulls is not enabled on the builder.
	 */
	public TMTVideoConferenceInfo tMTVideoConfInfo;
	
	/**
	 * Gson uses this no-argument constructor when fromJson creates the instance, so fields absent
	 * from the JSON keep Java defaults: 0 for ints and null for strings and objects.
	 */
	public TMTConfInfoById() {

	}
	
	@Override
	public String toString() {
		// Nested objects are rendered through their own toString, and null fields print as the
		// text null.
		return "TMTConfInfoById [dwId=" + dwId + ", dwStatus=" + dwStatus
				+ ", dwIsVideo=" + dwIsVideo + ", achSubject=" + achSubject
				+ ", achStartTime=" + achStartTime + ", achEndTime="
				+ achEndTime + ", achOrganizerMoid=" + achOrganizerMoid
				+ ", achOrganizer=" + achOrganizer + ", achOrganizerMail="
				+ achOrganizerMail + ", achPhone=" + achPhone + ", achMobile="
				+ achMobile + ", achBrief=" + achBrief + ", tMTConfInfoRooms="
				+ tMTConfInfoRooms + ", tMTVideoConfInfo=" + tMTVideoConfInfo
				+ "]";
	}

	/**
	 * Returns a new, unbuilt GsonBuilder on each call, so a caller may add further settings before
	 * create(). Every adapter catches parsing exceptions and yields null, so a bad enum number
	 * leaves that field null instead of failing the whole parse.
	 */
	public static GsonBuilder createDeserializerGsonBuilder() {
		final GsonBuilder builder = new GsonBuilder();
		// Looks the constant up by its value field rather than its position, scanning values() in
		// declaration order and returning the first match; for JSON 5 it returns the first
		// constant whose value equals 5, or null if none does.
		builder.registerTypeAdapter(EmMtResolution.class, new JsonDeserializer<EmMtResolution>() {
			@Override
			public EmMtResolution deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
				try {
					for (EmMtResolution emMtResolution : EmMtResolution.values()) {
						// getAsInt runs on every pass; a numeric string such as "3" still parses
						// to 3, while a non-numeric element throws on the first pass and ends the
						// search in the catch below.
						if (emMtResolution.value == json.getAsInt()) {
							return emMtResolution;
						}
					}
				} catch (Exception e) {
				}
				// Reached when no constant matches or getAsInt failed, so an unknown code becomes
				// a null field rather than an error.
				return null;
			}
		});
		// Same value-field lookup as EmMtResolution, paired with the value-field serializer for
		// EmH264Profile in createSerializationGsonBuilder.
		builder.registerTypeAdapter(EmH264Profile.class, new JsonDeserializer<EmH264Profile>() {
			@Override
			public EmH264Profile deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
				try {
					for (EmH264Profile emH264Profile : EmH264Profile.values()) {
						if (emH264Profile.value == json.getAsInt()) {
							return emH264Profile;
						}
					}
				} catch (Exception e) {
				}
				return null;
			}
		});
		// Ordinal lookup: the JSON number is used directly as an index into values(). If the enum
		// had four constants, 2 would give values()[2] and 4 would fail the bound check and give
		// null.
		builder.registerTypeAdapter(EmVidFormat.class, new JsonDeserializer<EmVidFormat>() {
			@Override
			public EmVidFormat deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
				try {
					// Only the upper bound is checked here; a negative number passes this test,
					// the array access then throws, and the catch turns it into null, so -1 also
					// yields null.
					if (json.getAsInt() < EmVidFormat.values().length) {
						return EmVidFormat.values()[json.getAsInt()];
					} else {
						return null;				
					}
				} catch (Exception e) {
				}
				// Fall-through for input that getAsInt cannot read, such as a JSON string that
				// does not parse as an int, or an object.
				return null;
			}
		});
		builder.registerTypeAdapter(EmAudFormat.class, new JsonDeserializer<EmAudFormat>() {
			@Override
			public EmAudFormat deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
				try {
					if (json.getAsInt() < EmAudFormat.values().length) {
						return EmAudFormat.values()[json.getAsInt()];
					} else {
						return null;				
					}
				} catch (Exception e) {
				}
				return null;
			}
		});
		// The wire number is the constant's declaration position, so inserting or reordering
		// EmAacChnlNum constants changes what existing numbers decode to.
		builder.registerTypeAdapter(EmAacChnlNum.class, new JsonDeserializer<EmAacChnlNum>() {
			@Override
			public EmAacChnlNum deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
				try {
					if (json.getAsInt() < EmAacChnlNum.values().length) {
						return EmAacChnlNum.values()[json.getAsInt()];
					} else {
						return null;				
					}
				} catch (Exception e) {
				}
				return null;
			}
		});
		builder.registerTypeAdapter(EmMtAddrType.class, new JsonDeserializer<EmMtAddrType>() {
			@Override
			public EmMtAddrType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
				try {
					if (json.getAsInt() < EmMtAddrType.values().length) {
						return EmMtAddrType.values()[json.getAsInt()];
					} else {
						return null;				
					}
				} catch (Exception e) {
				}
				return null;
			}
		});
		builder.registerTypeAdapter(EmMeetingSafeType.class, new JsonDeserializer<EmMeetingSafeType>() {
			@Override
			public EmMeetingSafeType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
				try {
					if (json.getAsInt() < EmMeetingSafeType.values().length) {
						return EmMeetingSafeType.values()[json.getAsInt()];
					} else {
						return null;				
					}
				} catch (Exception e) {
				}
				return null;
			}
		});
		builder.registerTypeAdapter(EmMtOpenMode.class, new JsonDeserializer<EmMtOpenMode>() {
			@Override
			public EmMtOpenMode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
				try {
					if (json.getAsInt() < EmMtOpenMode.values().length) {
						return EmMtOpenMode.values()[json.getAsInt()];
					} else {
						return null;				
					}
				} catch (Exception e) {
				}
				return null;
			}
		});
		builder.registerTypeAdapter(EmEncryptArithmetic.class, new JsonDeserializer<EmEncryptArithmetic>() {
			@Override
			public EmEncryptArithmetic deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
				try {
					if (json.getAsInt() < EmEncryptArithmetic.values().length) {
						return EmEncryptArithmetic.values()[json.getAsInt()];
					} else {
						return null;				
					}
				} catch (Exception e) {
				}
				return null;
			}
		});
		builder.registerTypeAdapter(EmMtDualMode.class, new JsonDeserializer<EmMtDualMode>() {
			@Override
			public EmMtDualMode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
				try {
					if (json.getAsInt() < EmMtDualMode.values().length) {
						return EmMtDualMode.values()[json.getAsInt()];
					} else {
						return null;				
					}
				} catch (Exception e) {
				}
				return null;
			}
		});
		builder.registerTypeAdapter(EmClosedMeeting.class, new JsonDeserializer<EmClosedMeeting>() {
			@Override
			public EmClosedMeeting deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
				try {
					if (json.getAsInt() < EmClosedMeeting.values().length) {
						return EmClosedMeeting.values()[json.getAsInt()];
					} else {
						return null;				
					}
				} catch (Exception e) {
				}
				return null;
			}
		});
		// EmCallDuration is decoded by position like the others; the JSON number is a constant
		// index, not a duration amount.
		builder.registerTypeAdapter(EmCallDuration.class, new JsonDeserializer<EmCallDuration>() {
			@Override
			public EmCallDuration deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
				try {
					if (json.getAsInt() < EmCallDuration.values().length) {
						return EmCallDuration.values()[json.getAsInt()];
					} else {
						return null;				
					}
				} catch (Exception e) {
				}
				return null;
			}
		});
		builder.registerTypeAdapter(EmDesktopShareLimit.class, new JsonDeserializer<EmDesktopShareLimit>() {
			@Override
			public EmDesktopShareLimit deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
				try {
					if (json.getAsInt() < EmDesktopShareLimit.values().length) {
						return EmDesktopShareLimit.values()[json.getAsInt()];
					} else {
						return null;				
					}
				} catch (Exception e) {
				}
				return null;
			}
		});
		// EmVMeetingMode and EmVMeetingVideoModel also decode by position, so their serializers
		// below must keep writing ordinal() to match.
		builder.registerTypeAdapter(EmVMeetingMode.class, new JsonDeserializer<EmVMeetingMode>() {
			@Override
			public EmVMeetingMode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
				try {
					if (json.getAsInt() < EmVMeetingMode.values().length) {
						return EmVMeetingMode.values()[json.getAsInt()];
					} else {
						return null;				
					}
				} catch (Exception e) {
				}
				return null;
			}
		});
		builder.registerTypeAdapter(EmVMeetingVideoModel.class, new JsonDeserializer<EmVMeetingVideoModel>() {
			@Override
			public EmVMeetingVideoModel deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
				try {
					if (json.getAsInt() < EmVMeetingVideoModel.values().length) {
						return EmVMeetingVideoModel.values()[json.getAsInt()];
					} else {
						return null;				
					}
				} catch (Exception e) {
				}
				return null;
			}
		});
		builder.registerTypeAdapter(EmMtMixType.class, new JsonDeserializer<EmMtMixType>() {
			@Override
			public EmMtMixType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
				try {
					if (json.getAsInt() < EmMtMixType.values().length) {
						return EmMtMixType.values()[json.getAsInt()];
					} else {
						return null;				
					}
				} catch (Exception e) {
				}
				return null;
			}
		});
		
		// Registration order among different classes has no effect, since each adapter matches
		// only its exact class.
		builder.registerTypeAdapter(EmMtVmpStyle.class, new JsonDeserializer<EmMtVmpStyle>() {
			@Override
			public EmMtVmpStyle deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
				try {
					if (json.getAsInt() < EmMtVmpStyle.values().length) {
						return EmMtVmpStyle.values()[json.getAsInt()];
					} else {
						return null;				
					}
				} catch (Exception e) {
				}
				return null;
			}
		});
		
		// An enum type added to the bean graph needs an entry here and a matching serializer in
		// createSerializationGsonBuilder, or Gson falls back to its default handling and writes
		// constant names instead of numbers.
		builder.registerTypeAdapter(EmMtVMPMmbType.class, new JsonDeserializer<EmMtVMPMmbType>() {
			@Override
			public EmMtVMPMmbType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
				try {
					if (json.getAsInt() < EmMtVMPMmbType.values().length) {
						return EmMtVMPMmbType.values()[json.getAsInt()];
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
	
	/**
	 * Mirror of the deserializer builder: every adapter writes a single JSON number. Gson handles
	 * null enum fields itself, so the adapters never receive null, and with serializeNulls off
	 * such fields are left out.
	 */
	public static GsonBuilder createSerializationGsonBuilder() {
		final GsonBuilder builder = new GsonBuilder();
		builder.registerTypeAdapter(EmMtResolution.class, new JsonSerializer<EmMtResolution>() {
			@Override
			public JsonElement serialize(EmMtResolution reason, Type typeOfSrc, JsonSerializationContext context) {
				// Writes the constant's value field, the same number the EmMtResolution
				// deserializer searches for.
				return new JsonPrimitive(reason.value);
			}
		});
		builder.registerTypeAdapter(EmH264Profile.class, new JsonSerializer<EmH264Profile>() {
			@Override
			public JsonElement serialize(EmH264Profile reason, Type typeOfSrc, JsonSerializationContext context) {
				return new JsonPrimitive(reason.value);
			}
		});
		builder.registerTypeAdapter(EmVidFormat.class, new JsonSerializer<EmVidFormat>() {
			@Override
			public JsonElement serialize(EmVidFormat state, Type typeOfSrc, JsonSerializationContext context) {
				// Writes the declaration position; for the third constant this is 2, which the
				// deserializer maps back through values()[2].
				return new JsonPrimitive(state.ordinal());
			}
		});
		// Registration order here differs from the deserializer builder (EmAacChnlNum before
		// EmAudFormat), which does not matter because each adapter is keyed by its class.
		builder.registerTypeAdapter(EmAacChnlNum.class, new JsonSerializer<EmAacChnlNum>() {
			@Override
			public JsonElement serialize(EmAacChnlNum state, Type typeOfSrc, JsonSerializationContext context) {
				return new JsonPrimitive(state.ordinal());
			}
		});
		builder.registerTypeAdapter(EmAudFormat.class, new JsonSerializer<EmAudFormat>() {
			@Override
			public JsonElement serialize(EmAudFormat state, Type typeOfSrc, JsonSerializationContext context) {
				return new JsonPrimitive(state.ordinal());
			}
		});
		builder.registerTypeAdapter(EmMtAddrType.class, new JsonSerializer<EmMtAddrType>() {
			@Override
			public JsonElement serialize(EmMtAddrType state, Type typeOfSrc, JsonSerializationContext context) {
				return new JsonPrimitive(state.ordinal());
			}
		});
		builder.registerTypeAdapter(EmMeetingSafeType.class, new JsonSerializer<EmMeetingSafeType>() {
			@Override
			public JsonElement serialize(EmMeetingSafeType state, Type typeOfSrc, JsonSerializationContext context) {
				return new JsonPrimitive(state.ordinal());
			}
		});
		builder.registerTypeAdapter(EmMtOpenMode.class, new JsonSerializer<EmMtOpenMode>() {
			@Override
			public JsonElement serialize(EmMtOpenMode state, Type typeOfSrc, JsonSerializationContext context) {
				return new JsonPrimitive(state.ordinal());
			}
		});
		builder.registerTypeAdapter(EmEncryptArithmetic.class, new JsonSerializer<EmEncryptArithmetic>() {
			@Override
			public JsonElement serialize(EmEncryptArithmetic state, Type typeOfSrc, JsonSerializationContext context) {
				return new JsonPrimitive(state.ordinal());
			}
		});
		builder.registerTypeAdapter(EmMtDualMode.class, new JsonSerializer<EmMtDualMode>() {
			@Override
			public JsonElement serialize(EmMtDualMode state, Type typeOfSrc, JsonSerializationContext context) {
				return new JsonPrimitive(state.ordinal());
			}
		});
		builder.registerTypeAdapter(EmClosedMeeting.class, new JsonSerializer<EmClosedMeeting>() {
			@Override
			public JsonElement serialize(EmClosedMeeting state, Type typeOfSrc, JsonSerializationContext context) {
				return new JsonPrimitive(state.ordinal());
			}
		});
		builder.registerTypeAdapter(EmCallDuration.class, new JsonSerializer<EmCallDuration>() {
			@Override
			public JsonElement serialize(EmCallDuration state, Type typeOfSrc, JsonSerializationContext context) {
				return new JsonPrimitive(state.ordinal());
			}
		});
		builder.registerTypeAdapter(EmDesktopShareLimit.class, new JsonSerializer<EmDesktopShareLimit>() {
			@Override
			public JsonElement serialize(EmDesktopShareLimit protocol, Type typeOfSrc, JsonSerializationContext context) {
				return new JsonPrimitive(protocol.ordinal());
			}
		});
		builder.registerTypeAdapter(EmVMeetingMode.class, new JsonSerializer<EmVMeetingMode>() {
			@Override
			public JsonElement serialize(EmVMeetingMode reason, Type typeOfSrc, JsonSerializationContext context) {
				return new JsonPrimitive(reason.ordinal());
			}
		});
		builder.registerTypeAdapter(EmVMeetingVideoModel.class, new JsonSerializer<EmVMeetingVideoModel>() {
			@Override
			public JsonElement serialize(EmVMeetingVideoModel model, Type typeOfSrc, JsonSerializationContext context) {
				return new JsonPrimitive(model.ordinal());
			}
		});
		builder.registerTypeAdapter(EmMtMixType.class, new JsonSerializer<EmMtMixType>() {
			@Override
			public JsonElement serialize(EmMtMixType model, Type typeOfSrc, JsonSerializationContext context) {
				return new JsonPrimitive(model.ordinal());
			}
		});
		builder.registerTypeAdapter(EmMtVmpStyle.class, new JsonSerializer<EmMtVmpStyle>() {
			@Override
			public JsonElement serialize(EmMtVmpStyle model, Type typeOfSrc, JsonSerializationContext context) {
				return new JsonPrimitive(model.ordinal());
			}
		});
		builder.registerTypeAdapter(EmMtVMPMmbType.class, new JsonSerializer<EmMtVMPMmbType>() {
			@Override
			public JsonElement serialize(EmMtVMPMmbType model, Type typeOfSrc, JsonSerializationContext context) {
				// Paired with the EmMtVMPMmbType ordinal lookup; both sides must change together.
				return new JsonPrimitive(model.ordinal());
			}
		});
		return builder;
	}

	/**
	 * Serializes every non-static, non-transient field, including those inherited from TMtApi,
	 * with field names as keys; the output is compact single-line JSON since pretty printing is
	 * not enabled.
	 */
	@Override
	public String toJson() {
		// 序列化使用
		final GsonBuilder builder = createSerializationGsonBuilder();
		final Gson gson = builder.create();
		return gson.toJson(this);
	}

	/**
	 * Parses a new object from the JSON text in the parameter and returns it; this instance is
	 * left unchanged, so callers must use the return value. Malformed JSON makes Gson throw
	 * JsonSyntaxException, while bad enum numbers only null the affected fields.
	 */
	@Override
	public TMTConfInfoById fromJson(String gson) {
		// 反序列化使用
		final GsonBuilder builder = createDeserializerGsonBuilder();
		final Gson deGson = builder.create();
		// Gson's reflective reading ignores JSON keys that match no field, so extra fields do not
		// fail the parse.
		return deGson.fromJson(gson, TMTConfInfoById.class);
	}
	
}
