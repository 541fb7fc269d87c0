/*
 * Holds the settings of a public meeting template and converts it to and from JSON with Gson. Enum
 * values travel as integers. toJson uses the serializer builder, which writes most enums as their
 * ordinal and writes EmMtResolution and EmH264Profile as their value field. fromJson uses the
 * deserializer builder, which reverses each of those mappings for the same fifteen enum types. The
 * adapters are registered by type, so they also apply to fields of those enums inside nested
 * objects. A number that matches no constant is read back as null rather than failing the whole
 * parse.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dallalix.kdv.mt.mtapi.constant.EmClosedMeeting;
import com.dallalix.kdv.mt.mtapi.constant.EmMeetingSafeType;
import com.dallalix.kdv.mt.mtapi.constant.EmRestCascadeMode;
import com.dallalix.kdv.mt.mtapi.constant.EmVideoQuality;
import com.dallalix.truetouch.vconf.constant.EmAacChnlNum;
import com.dallalix.truetouch.vconf.constant.EmAudFormat;
import com.dallalix.truetouch.vconf.constant.EmEncryptArithmetic;
import com.dallalix.truetouch.vconf.constant.EmH264Profile;
import com.dallalix.truetouch.vconf.constant.EmMtAddrType;
import com.dallalix.truetouch.vconf.constant.EmMtClarity;
import com.dallalix.truetouch.vconf.constant.EmMtDualMode;
import com.dallalix.truetouch.vconf.constant.EmMtMixType;
import com.dallalix.truetouch.vconf.constant.EmMtOpenMode;
import com.dallalix.truetouch.vconf.constant.EmMtResolution;
import com.dallalix.truetouch.vconf.constant.EmVidFormat;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Gson reads and writes these public fields by reflection under their Java names, because no
 * naming policy or field annotation is set. Renaming a field therefore changes its JSON key.
 */
public class TMTPubTemplateInfo extends TMtApi {
	
	/**
	 * Written and read as the constant's ordinal, as are all enum fields declared in this class,
	 * so reordering the constants of EmMeetingSafeType changes the numbers on the wire.
	 */
	public EmMeetingSafeType emMeetingType;
	public String			 achName;						//模板名字，模板的唯一标识
	public boolean			bPublicMeeting;                 //是否公有会议
	public TMTCreateConfSatellite tSatellite;					//可信MCU加密卫星
	public TMTCreateConfMultiCast tMultiCast;				//组播信息
	public boolean		  bVoiceInspireEnable;			//语音激励是否开启
	public int             dwVoiceInspireTime;             //语音激励时间，单位：秒
	public EmMtDualMode	emDualMode;					//会议双流模式,0-无双流, 1-双流
	/**
	 * Gson fills this count and atAudioFormatList separately, and nothing here checks that the
	 * count equals the list size. dwVideoCount and dwDualCount pair with their lists the same way.
	 */
	public int             dwAudioCount;					//音频格式个数
	public List<TMTAudioFormatList> atAudioFormatList; 	//音频信息
	public int             dwVideoCount;					//视频格式个数
	public List<TMTVideoFormatList> atVideoFormatList;	//视频信息
	public int				dwDualCount;					//双流格式个数
	public List<TMTDualFormatList>	atDualFormatList;		//双流格式信息
	public TMTCreateRecordRecord tRecord;		// 录像配置
	public String			achPassword;            //会议密码 空字符串表示不使用
	public String 			achTemplateKey;		//模板标识
	public int             	dwDuration;					//会议时长(分钟)，0表示永不中止
	public int             	dwCallInterval;				//轮询间隔(秒)
	public int             	dwCallTimes;					//轮询次数
	public EmMtMixType 	emMixMode;					//混音模式，0表示不混音，1表示定制混音，2表示VAC混音
	public boolean		bInitMute; 					//是否初始静音
	public EmRestCascadeMode   emCascadeMode;			//级联模式
	public int             dwCascadeReturnPara;			//级联反传参数，级联模式下，如果此参数<0，则支持级联上传，如果电视墙为自动轮询模式或点名模式，此参数代表分屏数目
	public boolean		 bCascadeReturn;				//是否级联反传
	public boolean		bOneReforming;				    //是否一拖多组网
	public boolean		bCascadeUpload;				//是否级联上传
	public EmVideoQuality	emVideoQuality;				//图像优先质量
	public EmClosedMeeting      emClosedMeeting;			//封闭会议 0,1
	public int             dwBitrate;						//会议码率  单位:kbps
	public EmMtOpenMode    	emMeetingSafe;		//会议安全模式, 0:无密码，1:会议密码
	public String   achEncryptedKey;			/*组播加密密钥 可信模式协商*/
	public EmEncryptArithmetic   emEncryptedType;				/*加密方式  可信模式协商*/
	public int 			dwMeetingScale;				/*会议人数规模大小,小于0为无效*/
	
	/**
	 * Builds, without creating, a GsonBuilder with one deserializer per enum type. Each
	 * deserializer turns a JSON number into a constant and returns null instead of throwing on
	 * anything it cannot map, so a bad enum value leaves only that field null.
	 */
	public static GsonBuilder createDeserializerGsonBuilder() {
		GsonBuilder gsonBuilder = new GsonBuilder();
		// Maps by position: a JSON 1 becomes EmRestCascadeMode.values()[1], the second constant,
		// which matches the ordinal the serializer writes.
		gsonBuilder.registerTypeAdapter(EmRestCascadeMode.class, new JsonDeserializer<EmRestCascadeMode>() {
			 @Override
             public EmRestCascadeMode deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext)
                 throws JsonParseException {
            	try {
                 	// A numeric string such as "2" also passes, because getAsInt parses strings. A
                 	// negative number passes this bound check, the array access then throws, and
                 	// the catch turns that into null. A number equal to or above the constant
                 	// count skips the branch and also gives null.
                 	if (jsonElement.getAsInt() < EmRestCascadeMode.values().length) {
                         return EmRestCascadeMode.values()[jsonElement.getAsInt()];
                     }
				} catch (Exception e) { }
                 return null;
             }
		});
		// Same index lookup for the mix mode: 2 selects values()[2], the third constant.
		gsonBuilder.registerTypeAdapter(EmMtMixType.class, new JsonDeserializer<EmMtMixType>() {
			 @Override
             public EmMtMixType deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext)
                 throws JsonParseException {
            	try {
                 	if (jsonElement.getAsInt() < EmMtMixType.values().length) {
                         return EmMtMixType.values()[jsonElement.getAsInt()];
                     }
				} catch (Exception e) { }
                 return null;
             }
		});
		// Dual mode follows the same pattern: 0 or 1 map to the first or second constant, and any
		// number at or past the constant count maps to null.
		gsonBuilder.registerTypeAdapter(EmMtDualMode.class, new JsonDeserializer<EmMtDualMode>() {
			 @Override
             public EmMtDualMode deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext)
                 throws JsonParseException {
            	try {
                 	if (jsonElement.getAsInt() < EmMtDualMode.values().length) {
                         return EmMtDualMode.values()[jsonElement.getAsInt()];
                     }
				} catch (Exception e) { }
                 return null;
             }
		});
		gsonBuilder.registerTypeAdapter(EmVideoQuality.class, new JsonDeserializer<EmVideoQuality>() {
			 @Override
             public EmVideoQuality deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext)
                 throws JsonParseException {
            	try {
                 	if (jsonElement.getAsInt() < EmVideoQuality.values().length) {
                         return EmVideoQuality.values()[jsonElement.getAsInt()];
                     }
				} catch (Exception e) { }
                 return null;
             }
		});
		gsonBuilder.registerTypeAdapter(EmClosedMeeting.class, new JsonDeserializer<EmClosedMeeting>() {
			 @Override
             public EmClosedMeeting deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext)
                 throws JsonParseException {
            	try {
                 	if (jsonElement.getAsInt() < EmClosedMeeting.values().length) {
                         return EmClosedMeeting.values()[jsonElement.getAsInt()];
                     }
				} catch (Exception e) { }
                 return null;
             }
		});
		gsonBuilder.registerTypeAdapter(EmMeetingSafeType.class, new JsonDeserializer<EmMeetingSafeType>() {
			 @Override
             public EmMeetingSafeType deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext)
                 throws JsonParseException {
            	try {
            		if (jsonElement.getAsInt() < EmMeetingSafeType.values().length) {
            			return EmMeetingSafeType.values()[jsonElement.getAsInt()];
            		}
            	} catch (Exception e) { }
                 return null;
             }
		});
		// EmAacChnlNum, EmAudFormat and the later adapters cover enums that have no field in this
		// class, so they only take effect on matching fields of nested objects.
		gsonBuilder.registerTypeAdapter(EmAacChnlNum.class, new JsonDeserializer<EmAacChnlNum>() {
			 @Override
             public EmAacChnlNum deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext)
                 throws JsonParseException {
            	try {
            		if (jsonElement.getAsInt() < EmAacChnlNum.values().length) {
            			return EmAacChnlNum.values()[jsonElement.getAsInt()];
            		}
            	} catch (Exception e) { }
                 return null;
             }
		});
		gsonBuilder.registerTypeAdapter(EmAudFormat.class, new JsonDeserializer<EmAudFormat>() {
			 @Override
             public EmAudFormat deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext)
                 throws JsonParseException {
            	try {
            		if (jsonElement.getAsInt() < EmAudFormat.values().length) {
            			return EmAudFormat.values()[jsonElement.getAsInt()];
            		}
            	} catch (Exception e) { }
                 return null;
             }
		});
		// Unlike the ordinal adapters, resolution is matched against each constant's value field.
		// The JSON number is therefore a code rather than a position, and gaps between codes are
		// allowed.
		gsonBuilder.registerTypeAdapter(EmMtResolution.class, new JsonDeserializer<EmMtResolution>() {
			 @Override
             public EmMtResolution deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext)
                 throws JsonParseException {
            	try {
            		for (EmMtResolution value : EmMtResolution.values()) {
						// getAsInt is evaluated once per constant, and a non-numeric element
						// throws on the first pass and ends in the catch.
						if (value.value == jsonElement.getAsInt()) {
							return value;
						}
					}
            	} catch (Exception e) {
				}
            	// Reached when no constant's value equals the number, or after a swallowed parse
            	// error.
            	return null;
             }
		});
		gsonBuilder.registerTypeAdapter(EmMtOpenMode.class, new JsonDeserializer<EmMtOpenMode>() {
			 @Override
             public EmMtOpenMode deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext)
                 throws JsonParseException {
            	try {
            		if (jsonElement.getAsInt() < EmMtOpenMode.values().length) {
            			return EmMtOpenMode.values()[jsonElement.getAsInt()];
            		}
            	} catch (Exception e) { }
                 return null;
             }
		});
		gsonBuilder.registerTypeAdapter(EmEncryptArithmetic.class, new JsonDeserializer<EmEncryptArithmetic>() {
			 @Override
             public EmEncryptArithmetic deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext)
                 throws JsonParseException {
            	try {
            		if (jsonElement.getAsInt() < EmEncryptArithmetic.values().length) {
            			return EmEncryptArithmetic.values()[jsonElement.getAsInt()];
            		}
            	} catch (Exception e) { }
                 return null;
             }
		});
		gsonBuilder.registerTypeAdapter(EmMtClarity.class, new JsonDeserializer<EmMtClarity>() {
			 @Override
             public EmMtClarity deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext)
                 throws JsonParseException {
             	try {
             		// Clarity uses the plain ordinal lookup, e.g. 0 selects the first constant.
             		if (jsonElement.getAsInt() < EmMtClarity.values().length) {
             			return EmMtClarity.values()[jsonElement.getAsInt()];
             		}
             	} catch (Exception e) { }
                 return null;
             }
		});
		gsonBuilder.registerTypeAdapter(EmVidFormat.class, new JsonDeserializer<EmVidFormat>() {
			 @Override
             public EmVidFormat deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext)
                 throws JsonParseException {
            	try {
            		if (jsonElement.getAsInt() < EmVidFormat.values().length) {
            			return EmVidFormat.values()[jsonElement.getAsInt()];
            		}
            	} catch (Exception e) { }
                 return null;
             }
		});
		// Matched by value field like resolution, and written back by value in the serializer
		// below.
		gsonBuilder.registerTypeAdapter(EmH264Profile.class, new JsonDeserializer<EmH264Profile>() {
			 @Override
             public EmH264Profile deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext)
                 throws JsonParseException {
            	try {
            		for (EmH264Profile value : EmH264Profile.values()) {
						if (value.value == jsonElement.getAsInt()) {
							return value;
						}
					}
            	} catch (Exception e) { }
                 return null;
             }
		});
		// Address type is looked up by ordinal, and the serializer also writes its ordinal, so the
		// two directions stay symmetric.
		gsonBuilder.registerTypeAdapter(EmMtAddrType.class, new JsonDeserializer<EmMtAddrType>() {
			 @Override
             public EmMtAddrType deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext)
                 throws JsonParseException {
            	try {
            		if (jsonElement.getAsInt() < EmMtAddrType.values().length) {
            			return EmMtAddrType.values()[jsonElement.getAsInt()];
            		}
            	} catch (Exception e) { }
                 return null;
             }
		});
		// Returned unbuilt so callers can add further settings before create().
		return gsonBuilder;
	}
	
	/**
	 * Registers the inverse of each deserializer above for the same fifteen enum types, so output
	 * from toJson can be read back by fromJson.
	 */
	public static GsonBuilder createSerializationGsonBuilder() {
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.registerTypeAdapter(EmRestCascadeMode.class, new JsonSerializer<EmRestCascadeMode>() {
            @Override
            public JsonElement serialize(EmRestCascadeMode aliasType, Type arg1, JsonSerializationContext arg2) {
                // Writes the position in declaration order, so inserting a constant before an
                // existing one shifts the number already stored for that constant.
                return new JsonPrimitive(aliasType.ordinal());
            }
        });
		gsonBuilder.registerTypeAdapter(EmMtMixType.class, new JsonSerializer<EmMtMixType>() {
            @Override
            public JsonElement serialize(EmMtMixType aliasType, Type arg1, JsonSerializationContext arg2) {
                return new JsonPrimitive(aliasType.ordinal());
            }
        });
		gsonBuilder.registerTypeAdapter(EmMtDualMode.class, new JsonSerializer<EmMtDualMode>() {
            @Override
            public JsonElement serialize(EmMtDualMode aliasType, Type arg1, JsonSerializationContext arg2) {
                return new JsonPrimitive(aliasType.ordinal());
            }
        });
		gsonBuilder.registerTypeAdapter(EmVideoQuality.class, new JsonSerializer<EmVideoQuality>() {
            @Override
            public JsonElement serialize(EmVideoQuality aliasType, Type arg1, JsonSerializationContext arg2) {
                return new JsonPrimitive(aliasType.ordinal());
            }
        });
		gsonBuilder.registerTypeAdapter(EmClosedMeeting.class, new JsonSerializer<EmClosedMeeting>() {
            @Override
            public JsonElement serialize(EmClosedMeeting aliasType, Type arg1, JsonSerializationContext arg2) {
                return new JsonPrimitive(aliasType.ordinal());
            }
        });
		gsonBuilder.registerTypeAdapter(EmMeetingSafeType.class, new JsonSerializer<EmMeetingSafeType>() {
            @Override
            public JsonElement serialize(EmMeetingSafeType aliasType, Type arg1, JsonSerializationContext arg2) {
                return new JsonPrimitive(aliasType.ordinal());
            }
        });
		gsonBuilder.registerTypeAdapter(EmMtAddrType.class, new JsonSerializer<EmMtAddrType>() {
            @Override
            public JsonElement serialize(EmMtAddrType aliasType, Type arg1, JsonSerializationContext arg2) {
                return new JsonPrimitive(aliasType.ordinal());
            }
        });
		gsonBuilder.registerTypeAdapter(EmAacChnlNum.class, new JsonSerializer<EmAacChnlNum>() {
            @Override
            public JsonElement serialize(EmAacChnlNum state, Type arg1, JsonSerializationContext arg2) {
                return new JsonPrimitive(state.ordinal());
            }
        });
		gsonBuilder.registerTypeAdapter(EmAudFormat.class, new JsonSerializer<EmAudFormat>() {
            @Override
            public JsonElement serialize(EmAudFormat state, Type arg1, JsonSerializationContext arg2) {
                return new JsonPrimitive(state.ordinal());
            }
        });
		gsonBuilder.registerTypeAdapter(EmMtResolution.class, new JsonSerializer<EmMtResolution>() {
            @Override
            public JsonElement serialize(EmMtResolution state, Type arg1, JsonSerializationContext arg2) {
                // Writes the value code that the resolution deserializer searches for. For
                // example, a constant whose value is 12 is written as 12 and read back by scanning
                // for value 12.
                return new JsonPrimitive(state.value);
            }
        });
		gsonBuilder.registerTypeAdapter(EmMtOpenMode.class, new JsonSerializer<EmMtOpenMode>() {
            @Override
            public JsonElement serialize(EmMtOpenMode state, Type arg1, JsonSerializationContext arg2) {
                return new JsonPrimitive(state.ordinal());
            }
        });
		gsonBuilder.registerTypeAdapter(EmEncryptArithmetic.class, new JsonSerializer<EmEncryptArithmetic>() {
            @Override
            public JsonElement serialize(EmEncryptArithmetic state, Type arg1, JsonSerializationContext arg2) {
                return new JsonPrimitive(state.ordinal());
            }
        });
		gsonBuilder.registerTypeAdapter(EmMtClarity.class, new JsonSerializer<EmMtClarity>() {
            @Override
            public JsonElement serialize(EmMtClarity state, Type arg1, JsonSerializationContext arg2) {
                return new JsonPrimitive(state.ordinal());
            }
        });
		gsonBuilder.registerTypeAdapter(EmVidFormat.class, new JsonSerializer<EmVidFormat>() {
            @Override
            public JsonElement serialize(EmVidFormat state, Type arg1, JsonSerializationContext arg2) {
                return new JsonPrimitive(state.ordinal());
            }
        });
		gsonBuilder.registerTypeAdapter(EmH264Profile.class, new JsonSerializer<EmH264Profile>() {
            @Override
            public JsonElement serialize(EmH264Profile state, Type arg1, JsonSerializationContext arg2) {
                // Profile also uses its value code, mirroring the value lookup in the
                // deserializer.
                return new JsonPrimitive(state.value);
            }
        });
		return gsonBuilder;
	}
	
	@Override
	public String toJson() {
		// A new Gson is built on every call, and enum fields come out as integers through the
		// serializer builder.
		return createSerializationGsonBuilder().create().toJson(this);
	}
	@Override
	public TMTPubTemplateInfo fromJson(String gson) {
		// Parses into a new instance and returns it without touching the receiver's fields, so
		// callers must use the returned object.
		return createDeserializerGsonBuilder().create().fromJson(gson, TMTPubTemplateInfo.class);
	}
}
