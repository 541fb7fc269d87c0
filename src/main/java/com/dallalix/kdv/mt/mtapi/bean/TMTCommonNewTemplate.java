/*
 * Holds the settings of a conference template and converts them to and from JSON with Gson, using
 * one builder for writing and another for reading. Both builders register adapters for the same
 * sixteen enum types: fourteen are written as their ordinal and read back by index, while
 * EmH264Profile and EmMtResolution are written and matched by their value field. Gson applies
 * these adapters wherever it meets those types, including inside nested attribute objects and list
 * elements. An enum code that fails to parse or matches no constant comes back as null instead of
 * failing the whole parse.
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
import com.dallalix.kdv.mt.mtapi.constant.EmDcsConfMode;
import com.dallalix.kdv.mt.mtapi.constant.EmMeetingSafeType;
import com.dallalix.kdv.mt.mtapi.constant.EmRestCascadeMode;
import com.dallalix.kdv.mt.mtapi.constant.EmVideoQuality;
import com.dallalix.kdv.mt.mtapi.constant.EmVmpMode;
import com.dallalix.truetouch.vconf.constant.EmCallMode;
import com.dallalix.truetouch.vconf.constant.EmEncryptArithmetic;
import com.dallalix.truetouch.vconf.constant.EmH264Profile;
import com.dallalix.truetouch.vconf.constant.EmMtDualMode;
import com.dallalix.truetouch.vconf.constant.EmMtFecMode;
import com.dallalix.truetouch.vconf.constant.EmMtMixType;
import com.dallalix.truetouch.vconf.constant.EmMtOpenMode;
import com.dallalix.truetouch.vconf.constant.EmMtResolution;
import com.dallalix.truetouch.vconf.constant.EmRecordMode;
import com.dallalix.truetouch.vconf.constant.EmVidFormat;

import java.lang.reflect.Type;
import java.util.List;

public class TMTCommonNewTemplate extends TMtApi {

	/**
	 * Null strings are left out of the output because neither builder enables serializeNulls; on
	 * reading, an absent key leaves a String or object field null and a primitive field at 0 or
	 * false.
	 */
	public 	String				achTemplateID;
	/**
	 * Like every enum field declared here, sent as its ordinal, so reordering or inserting
	 * constants in the enum changes the number on the wire for both ends.
	 */
	public  EmVideoQuality		emVidoQuality;
	public	EmClosedMeeting		emCloseConf;
	public  boolean				bAutoEnd;
	public  EmMeetingSafeType	emMeetingtype;
	public  EmMtOpenMode		emSafeConf;
	
	public  String				achName;
	public  boolean				bInitmute;
	public  boolean				bPublicConf;
	public  int					dwMaxJoinMt;
	public  String				achPassword;
	public  EmRestCascadeMode	emCascadeMode;
	public  int					dwCascadeReturnPara;
	public  int					dwVacinterval;
	public  boolean				bCascadeReturn;
	public  boolean				bCascadeUpload;
	public  EmMtFecMode			emFecMode;
	public  boolean				bVoiceActivityDetection;
	public  int					dwBitrate;
	public  boolean				bEncryptedAuth;
	public  EmEncryptArithmetic	emEncryptedtype;
	public  String				achEncryptedkey;


	public  EmMtDualMode		emDualmode;
	public  boolean				bMuteFilter;
	public  int					dwCallInterval;
	public  int					dwCallTimes;
	public  boolean				bPreoccpuyResouce;
	public	int					dwDuration;
	public  int					dwOneReforming;

	public	boolean				bInitSilence;
	public	boolean				bDoubleFlow;
	/**
	 * Stored and sent as given; it is not derived from atVideoFormatList, so code that changes the
	 * list must update the count itself.
	 */
	public  int					dwVFormatNum;
	/**
	 * Gson takes the element type from the field's generic signature, so each JSON element is
	 * built as a TMTVideoFormatList.
	 */
	public	List<TMTVideoFormatList> atVideoFormatList;
	/**
	 * Nested objects are written and read by the same Gson instance, so enum fields inside them
	 * use the adapters registered below.
	 */
	public TMTConfVMPBrief		tVMP;   

	public TMTRecordAttributeBrief tRecordAttr;			//呼叫录像属性
	public TMTDCSAttribute 		tDCSAttr;			//DCS属性
	public EmCallMode			emCallMode;			//主呼/被呼
	public TMTConfMixBrief		tMIX;			

	
    /**
     * Returns a new builder on each call rather than a built Gson, so a caller may add further
     * settings before create().
     */
    public static GsonBuilder createDeserializerGsonBuilder() {
        GsonBuilder gb = new GsonBuilder();
        gb.registerTypeAdapter(EmClosedMeeting.class, new JsonDeserializer<EmClosedMeeting>() {
            @Override
            public EmClosedMeeting deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try {
                    // Index lookup by ordinal: with a three-constant enum, 2 gives values()[2] and
                    // 3 fails the check and returns null; a negative number passes the check but
                    // the array access throws, and the catch turns that into null.
                    if (json.getAsInt() < EmClosedMeeting.values().length) {
                        return EmClosedMeeting.values()[json.getAsInt()];
                    }
                } catch (Exception e) {
                }
                // Also reached when getAsInt throws on a value that is not a number, such as a
                // string or object.
                return null;
            }
        });
        gb.registerTypeAdapter(EmMtOpenMode.class, new JsonDeserializer<EmMtOpenMode>() {
            @Override
            public EmMtOpenMode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try {
                    if (json.getAsInt() < EmMtOpenMode.values().length) {
                        return EmMtOpenMode.values()[json.getAsInt()];
                    }
                } catch (Exception e) {
                }
                return null;
            }
        });
        // Same index lookup for emEncryptedtype; an out-of-range number leaves the field null
        // rather than falling back to any constant.
        gb.registerTypeAdapter(EmEncryptArithmetic.class, new JsonDeserializer<EmEncryptArithmetic>() {
            @Override
            public EmEncryptArithmetic deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try {
                    if (json.getAsInt() < EmEncryptArithmetic.values().length) {
                        return EmEncryptArithmetic.values()[json.getAsInt()];
                    }
                } catch (Exception e) {
                }
                return null;
            }
        });
        gb.registerTypeAdapter(EmMeetingSafeType.class, new JsonDeserializer<EmMeetingSafeType>() {
            @Override
            public EmMeetingSafeType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try {
                    if (json.getAsInt() < EmMeetingSafeType.values().length) {
                        return EmMeetingSafeType.values()[json.getAsInt()];
                    }
                } catch (Exception e) {
                }
                return null;
            }
        });
        gb.registerTypeAdapter(EmVideoQuality.class, new JsonDeserializer<EmVideoQuality>() {
            @Override
            public EmVideoQuality deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try {
                    if (json.getAsInt() < EmVideoQuality.values().length) {
                        return EmVideoQuality.values()[json.getAsInt()];
                    }
                } catch (Exception e) {
                }
                return null;
            }
        });
        
        gb.registerTypeAdapter(EmMtDualMode.class, new JsonDeserializer<EmMtDualMode>() {
            @Override
            public EmMtDualMode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try {
                    if (json.getAsInt() < EmMtDualMode.values().length) {
                        return EmMtDualMode.values()[json.getAsInt()];
                    }
                } catch (Exception e) {
                }
                return null;
            }
        });
        gb.registerTypeAdapter(EmRestCascadeMode.class, new JsonDeserializer<EmRestCascadeMode>() {
            @Override
            public EmRestCascadeMode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try {
                    if (json.getAsInt() < EmRestCascadeMode.values().length) {
                        return EmRestCascadeMode.values()[json.getAsInt()];
                    }
                } catch (Exception e) {
                }
                return null;
            }
        });
        
        // EmVidFormat has no field in this class, so this adapter, like those for EmDcsConfMode,
        // EmVmpMode, EmMtMixType, EmRecordMode, EmH264Profile and EmMtResolution, acts only on
        // values inside nested objects or list elements.
        gb.registerTypeAdapter(EmVidFormat.class, new JsonDeserializer<EmVidFormat>() {
            @Override
            public EmVidFormat deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try {
                    if (json.getAsInt() < EmVidFormat.values().length) {
                        return EmVidFormat.values()[json.getAsInt()];
                    }
                } catch (Exception e) {
                }
                return null;
            }
        });
        // Unlike the index lookups, this matches the JSON number against each constant's value
        // field, so the wire number need not equal the ordinal and the order of constants does not
        // matter.
        gb.registerTypeAdapter(EmH264Profile.class, new JsonDeserializer<EmH264Profile>() {
            @Override
            public EmH264Profile deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try {
                	for (EmH264Profile emType : EmH264Profile.values()) {
    					// The first constant whose value matches is returned, so if two constants
    					// shared a value the later one could never be read back.
    					if(emType.value == json.getAsInt()){
    						return emType;
    					}
    				}
                } catch (Exception e) {
                }
                return null;
            }
        });
        // Same value-field matching as EmH264Profile; a number that no constant carries yields
        // null.
        gb.registerTypeAdapter(EmMtResolution.class, new JsonDeserializer<EmMtResolution>() {
            @Override
            public EmMtResolution deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try {
                	for (EmMtResolution emType : EmMtResolution.values()) {
    					if(emType.value == json.getAsInt()){
    						return emType;
    					}
    				}
                } catch (Exception e) {
                }
                return null;
            }
        });
        gb.registerTypeAdapter(EmDcsConfMode.class, new JsonDeserializer<EmDcsConfMode>() {
            @Override
            public EmDcsConfMode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try {
                    if (json.getAsInt() < EmDcsConfMode.values().length) {
                        return EmDcsConfMode.values()[json.getAsInt()];
                    }
                } catch (Exception e) {
                }
                return null;
            }
        });
        gb.registerTypeAdapter(EmMtFecMode.class, new JsonDeserializer<EmMtFecMode>() {
            @Override
            public EmMtFecMode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try {
                    if (json.getAsInt() < EmMtFecMode.values().length) {
                        return EmMtFecMode.values()[json.getAsInt()];
                    }
                } catch (Exception e) {
                }
                return null;
            }
        });
        gb.registerTypeAdapter(EmVmpMode.class, new JsonDeserializer<EmVmpMode>() {
            @Override
            public EmVmpMode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try {
                    if (json.getAsInt() < EmVmpMode.values().length) {
                        return EmVmpMode.values()[json.getAsInt()];
                    }
                } catch (Exception e) {
                }
                return null;
            }
        });
        
        gb.registerTypeAdapter(EmMtMixType.class, new JsonDeserializer<EmMtMixType>() {
            @Override
            public EmMtMixType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try {
                    if (json.getAsInt() < EmMtMixType.values().length) {
                        return EmMtMixType.values()[json.getAsInt()];
                    }
                } catch (Exception e) {
                }
                return null;
            }
        });
        
        // Backs the emCallMode field; its number is the constant's position in the enum
        // declaration.
        gb.registerTypeAdapter(EmCallMode.class, new JsonDeserializer<EmCallMode>() {
            @Override
            public EmCallMode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try {
                    if (json.getAsInt() < EmCallMode.values().length) {
                        return EmCallMode.values()[json.getAsInt()];
                    }
                } catch (Exception e) {
                }
                return null;
            }
        });
        
        gb.registerTypeAdapter(EmRecordMode.class, new JsonDeserializer<EmRecordMode>() {
            @Override
            public EmRecordMode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try {
                    if (json.getAsInt() < EmRecordMode.values().length) {
                        return EmRecordMode.values()[json.getAsInt()];
                    }
                } catch (Exception e) {
                }
                return null;
            }
        });
        
        // Each type registered here has a serializer with the matching encoding in
        // createSerializationGsonBuilder; a new enum type must be added to both builders with the
        // same encoding, or a value written will not read back.
        return gb;
    }
    

	/**
	 * Mirror of the reader: each adapter turns a constant into the integer its counterpart in
	 * createDeserializerGsonBuilder expects, so a value written by toJson reads back to the same
	 * constant.
	 */
	public static GsonBuilder createSerializationGsonBuilder() {
	    GsonBuilder gb = new GsonBuilder();
	    gb.registerTypeAdapter(EmClosedMeeting.class, new JsonSerializer<EmClosedMeeting>() {
	        @Override
	        public JsonElement serialize(EmClosedMeeting aliasType, Type typeOfSrc, JsonSerializationContext context) {
				// Writes the position in the enum declaration; for example, the third constant is
				// written as 2 and read back through values()[2].
				return new JsonPrimitive(aliasType.ordinal());
	        }
	    });
	    gb.registerTypeAdapter(EmMtOpenMode.class, new JsonSerializer<EmMtOpenMode>() {
	        @Override
	        public JsonElement serialize(EmMtOpenMode state, Type typeOfSrc, JsonSerializationContext context) {
				return new JsonPrimitive(state.ordinal());
	        }
	    });
	    gb.registerTypeAdapter(EmEncryptArithmetic.class, new JsonSerializer<EmEncryptArithmetic>() {
	        @Override
	        public JsonElement serialize(EmEncryptArithmetic state, Type typeOfSrc, JsonSerializationContext context) {
				return new JsonPrimitive(state.ordinal());
	        }
	    });
	    
	    gb.registerTypeAdapter(EmMeetingSafeType.class, new JsonSerializer<EmMeetingSafeType>() {
	        @Override
	        public JsonElement serialize(EmMeetingSafeType aliasType, Type typeOfSrc, JsonSerializationContext context) {
				return new JsonPrimitive(aliasType.ordinal());
	        }
	    });
	    gb.registerTypeAdapter(EmVideoQuality.class, new JsonSerializer<EmVideoQuality>() {
	        @Override
	        public JsonElement serialize(EmVideoQuality aliasType, Type typeOfSrc, JsonSerializationContext context) {
				return new JsonPrimitive(aliasType.ordinal());
	        }
	    });
	    gb.registerTypeAdapter(EmMtDualMode.class, new JsonSerializer<EmMtDualMode>() {
	        @Override
	        public JsonElement serialize(EmMtDualMode aliasType, Type typeOfSrc, JsonSerializationContext context) {
				return new JsonPrimitive(aliasType.ordinal());
	        }
	    });
	    gb.registerTypeAdapter(EmRestCascadeMode.class, new JsonSerializer<EmRestCascadeMode>() {
	        @Override
	        public JsonElement serialize(EmRestCascadeMode aliasType, Type typeOfSrc, JsonSerializationContext context) {
				return new JsonPrimitive(aliasType.ordinal());
	        }
	    });
	    
	    gb.registerTypeAdapter(EmVidFormat.class, new JsonSerializer<EmVidFormat>() {
	        @Override
	        public JsonElement serialize(EmVidFormat state, Type typeOfSrc, JsonSerializationContext context) {
				return new JsonPrimitive(state.ordinal());
	        }
	    });
	    gb.registerTypeAdapter(EmH264Profile.class, new JsonSerializer<EmH264Profile>() {
	        @Override
	        public JsonElement serialize(EmH264Profile state, Type typeOfSrc, JsonSerializationContext context) {
				// Writes the value field instead of the ordinal, matching the lookup by value on
				// the reading side.
				return new JsonPrimitive(state.value);
	        }
	    });
	    gb.registerTypeAdapter(EmMtResolution.class, new JsonSerializer<EmMtResolution>() {
	        @Override
	        public JsonElement serialize(EmMtResolution state, Type typeOfSrc, JsonSerializationContext context) {
				return new JsonPrimitive(state.value);
	        }
	    });
	    gb.registerTypeAdapter(EmDcsConfMode.class, new JsonSerializer<EmDcsConfMode>() {
	        @Override
	        public JsonElement serialize(EmDcsConfMode aliasType, Type typeOfSrc, JsonSerializationContext context) {
				return new JsonPrimitive(aliasType.ordinal());
	        }
	    });
	    
	    gb.registerTypeAdapter(EmMtFecMode.class, new JsonSerializer<EmMtFecMode>() {
	        @Override
	        public JsonElement serialize(EmMtFecMode aliasType, Type typeOfSrc, JsonSerializationContext context) {
	        	return new JsonPrimitive(aliasType.ordinal());
	        }
	    });
	    gb.registerTypeAdapter(EmVmpMode.class, new JsonSerializer<EmVmpMode>() {
	        @Override
	        public JsonElement serialize(EmVmpMode aliasType, Type typeOfSrc, JsonSerializationContext context) {
	        	return new JsonPrimitive(aliasType.ordinal());
	        }
	    });
	    
	    gb.registerTypeAdapter(EmMtMixType.class, new JsonSerializer<EmMtMixType>() {
	        @Override
	        public JsonElement serialize(EmMtMixType aliasType, Type typeOfSrc, JsonSerializationContext context) {
	        	return new JsonPrimitive(aliasType.ordinal());
	        }
	    });
	    
	    gb.registerTypeAdapter(EmCallMode.class, new JsonSerializer<EmCallMode>() {
	        @Override
	        public JsonElement serialize(EmCallMode aliasType, Type typeOfSrc, JsonSerializationContext context) {
	        	return new JsonPrimitive(aliasType.ordinal());
	        }
	    });
	    
	    gb.registerTypeAdapter(EmRecordMode.class, new JsonSerializer<EmRecordMode>() {
	        @Override
	        public JsonElement serialize(EmRecordMode aliasType, Type typeOfSrc, JsonSerializationContext context) {
	        	return new JsonPrimitive(aliasType.ordinal());
	        }
	    });
	    
	    return gb;
	}
	
	@Override
	public String toJson() {
		// Builds a new Gson on every call and writes all non-static, non-transient fields of this
		// object, including inherited ones.
		return createSerializationGsonBuilder().create().toJson(this);
	}
	
	@Override
	public TMTCommonNewTemplate fromJson(String str) {
		// Returns a new instance parsed from str and leaves this one unchanged; Gson returns null
		// for a null or empty string.
		return createDeserializerGsonBuilder().create().fromJson(str, TMTCommonNewTemplate.class);
	}
}
