/*
 * Holds the data for adding a meeting as public fields and converts it to and from JSON with Gson.
 * Two static factories build GsonBuilders. One registers serializers that write each listed enum
 * as a number. The other registers deserializers that turn such a number back into a constant, or
 * into null. toJson and fromJson each build a fresh Gson from the matching builder on every call,
 * so no Gson instance or other state is shared between calls. None of this class's own fields is
 * an enum, so the adapters only take effect on enum values reached through nested objects such as
 * tVMeetingParam.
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
import com.dallalix.truetouch.vconf.constant.EmAacChnlNum;
import com.dallalix.truetouch.vconf.constant.EmAudFormat;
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

public class TMTAddMeeting extends TMtApi {
    public String achSubject;   
    /**
     * achDay and the two short-time fields are kept as plain strings, and this class does no
     * parsing or format check on them.
     */
    public String achDay;  
    public String achStartShortTime;  
    public String achEndShortTime;    
    /**
     * Stored exactly as passed in; nothing here compares it with the length of adwRooms, so the
     * two can disagree.
     */
    public int dwRoomsCount;   
    /**
     * The constructor keeps the caller's array reference, so later changes to that array show up
     * in this object and in toJson output.
     */
    public int[] adwRooms;   
    public String achPhone; 
    public String achMobile;  
    /**
     * Like dwRoomsCount, this is kept apart from the length of achParticipants with no check tying
     * them together.
     */
    public int dwParticipantCnt;  
    public String[] achParticipants ;    
    public String achBrief;     
    /**
     * Held as an int rather than a boolean; this class puts no range on it or on dwIsAutoCall, and
     * any value passes through to the JSON unchanged.
     */
    public int dwIsVideoMeeting;  
    public int dwIsAutoCall;  
    public String achTemplateId;  //模板ID
    public int  dwVroomId ;            
    public int  dwNotifyType;               //会议通知方式
    public String  achMeetingFormKey;
    public boolean bIsSendSMS; 
    /**
     * The only nested object field, so it is where the enum adapters registered below can apply
     * during toJson and fromJson.
     */
    public TVMeetingParam tVMeetingParam;

    /**
     * Builds a GsonBuilder whose deserializers map a JSON number to the enum constant at that
     * position in values(). It registers one adapter per listed enum type and returns the builder
     * without calling create(), so the caller decides when to build the Gson.
     */
    public static GsonBuilder createDeserializerGsonBuilder() {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(EmClosedMeeting.class, new JsonDeserializer<EmClosedMeeting>() {
            @Override
            public EmClosedMeeting deserialize(JsonElement json, Type typeOfT,
                    JsonDeserializationContext context) {
                 // Any failure is caught and turned into null. A non-numeric string makes getAsInt
                 // throw NumberFormatException, and a JSON object makes it throw as well. A
                 // negative number passes the length test but throws when used as an array index.
                 try {
                    // Example: with an enum of four constants, 2 gives values()[2], the third
                    // constant. An input of 4 fails 4 < 4 and falls through to null, and -1 also
                    // ends in null once the index throws.
                    if (json.getAsInt() < EmClosedMeeting.values().length) return EmClosedMeeting.values()[json.getAsInt()];
                } catch (Exception e) {
                 }
                 // Null is also the result for any number at or past the end of values(), so the
                 // field receiving it ends up null.
                 return null;
                
            }});
        // Each registration from here on repeats the index-or-null pattern above with a different
        // enum type. A new enum needs its own block here and a matching one in
        // createSerializationGsonBuilder.
        builder.registerTypeAdapter(EmMtDualMode.class, new JsonDeserializer<EmMtDualMode>() {
            @Override
            public EmMtDualMode deserialize(JsonElement json, Type typeOfT,
                    JsonDeserializationContext context) {
                 try {
                    if (json.getAsInt() < EmMtDualMode.values().length) return EmMtDualMode.values()[json.getAsInt()];
                } catch (Exception e) {
                 }
                 return null;
                
            }});
        builder.registerTypeAdapter(EmEncryptArithmetic.class, new JsonDeserializer<EmEncryptArithmetic>() {
            @Override
            public EmEncryptArithmetic deserialize(JsonElement json, Type typeOfT,
                    JsonDeserializationContext context) {
                 try {
                    if (json.getAsInt() < EmEncryptArithmetic.values().length) return EmEncryptArithmetic.values()[json.getAsInt()];
                } catch (Exception e) {
                 }
                 return null;
                
            }});
        builder.registerTypeAdapter(EmMtOpenMode.class, new JsonDeserializer<EmMtOpenMode>() {
            @Override
            public EmMtOpenMode deserialize(JsonElement json, Type typeOfT,
                    JsonDeserializationContext context) {
                 try {
                    if (json.getAsInt() < EmMtOpenMode.values().length) return EmMtOpenMode.values()[json.getAsInt()];
                } catch (Exception e) {
                 }
                 return null;
                
            }});
        builder.registerTypeAdapter(EmMeetingSafeType.class, new JsonDeserializer<EmMeetingSafeType>() {
            @Override
            public EmMeetingSafeType deserialize(JsonElement json, Type typeOfT,
                    JsonDeserializationContext context) {
                 try {
                    if (json.getAsInt() < EmMeetingSafeType.values().length) return EmMeetingSafeType.values()[json.getAsInt()];
                } catch (Exception e) {
                 }
                 return null;
                
            }});
        builder.registerTypeAdapter(EmVidFormat.class, new JsonDeserializer<EmVidFormat>() {
            @Override
            public EmVidFormat deserialize(JsonElement json, Type typeOfT,
                    JsonDeserializationContext context) {
                 try {
                    if (json.getAsInt() < EmVidFormat.values().length) return EmVidFormat.values()[json.getAsInt()];
                } catch (Exception e) {
                 }
                 return null;
                
            }});
        // For EmH264Profile the number is read as a position in values(), while the matching
        // serializer writes the constant's value field.
        builder.registerTypeAdapter(EmH264Profile.class, new JsonDeserializer<EmH264Profile>() {
            @Override
            public EmH264Profile deserialize(JsonElement json, Type typeOfT,
                    JsonDeserializationContext context) {
                 try {
                    if (json.getAsInt() < EmH264Profile.values().length) return EmH264Profile.values()[json.getAsInt()];
                } catch (Exception e) {
                 }
                 return null;
                
            }});
        // As with EmH264Profile, reading uses the position in values(), while writing uses the
        // value field.
        builder.registerTypeAdapter(EmMtResolution.class, new JsonDeserializer<EmMtResolution>() {
            @Override
            public EmMtResolution deserialize(JsonElement json, Type typeOfT,
                    JsonDeserializationContext context) {
                 try {
                    if (json.getAsInt() < EmMtResolution.values().length) return EmMtResolution.values()[json.getAsInt()];
                } catch (Exception e) {
                 }
                 return null;
                
            }});
        builder.registerTypeAdapter(EmAudFormat.class, new JsonDeserializer<EmAudFormat>() {
            @Override
            public EmAudFormat deserialize(JsonElement json, Type typeOfT,
                    JsonDeserializationContext context) {
                 try {
                    if (json.getAsInt() < EmAudFormat.values().length) return EmAudFormat.values()[json.getAsInt()];
                } catch (Exception e) {
                 }
                 return null;
                
            }});
        
        builder.registerTypeAdapter(EmAacChnlNum.class, new JsonDeserializer<EmAacChnlNum>() {
            @Override
            public EmAacChnlNum deserialize(JsonElement json, Type typeOfT,
                    JsonDeserializationContext context) {
                 try {
                    if (json.getAsInt() < EmAacChnlNum.values().length) return EmAacChnlNum.values()[json.getAsInt()];
                } catch (Exception e) {
                 }
                 return null;
                
            }});
        builder.registerTypeAdapter(EmMtMixType.class, new JsonDeserializer<EmMtMixType>() {
            @Override
            public EmMtMixType deserialize(JsonElement json, Type typeOfT,
                    JsonDeserializationContext context) {
                 try {
                    if (json.getAsInt() < EmMtMixType.values().length) return EmMtMixType.values()[json.getAsInt()];
                } catch (Exception e) {
                 }
                 return null;
                
            }});
        builder.registerTypeAdapter(EmMtVmpStyle.class, new JsonDeserializer<EmMtVmpStyle>() {
            @Override
            public EmMtVmpStyle deserialize(JsonElement json, Type typeOfT,
                    JsonDeserializationContext context) {
                 try {
                    if (json.getAsInt() < EmMtVmpStyle.values().length) return EmMtVmpStyle.values()[json.getAsInt()];
                } catch (Exception e) {
                 }
                 return null;
                
            }});    
        builder.registerTypeAdapter(EmMtAddrType.class, new JsonDeserializer<EmMtAddrType>() {
            @Override
            public EmMtAddrType deserialize(JsonElement json, Type typeOfT,
                    JsonDeserializationContext context) {
                 try {
                    if (json.getAsInt() < EmMtAddrType.values().length) return EmMtAddrType.values()[json.getAsInt()];
                } catch (Exception e) {
                 }
                 return null;
                
            }});   
        builder.registerTypeAdapter(EmMtVMPMmbType.class, new JsonDeserializer<EmMtVMPMmbType>() {
            @Override
            public EmMtVMPMmbType deserialize(JsonElement json, Type typeOfT,
                    JsonDeserializationContext context) {
                 try {
                    if (json.getAsInt() < EmMtVMPMmbType.values().length) return EmMtVMPMmbType.values()[json.getAsInt()];
                } catch (Exception e) {
                 }
                 return null;
                
            }});  
        // Returned unbuilt so that fromJson can call create() on it.
        return builder;
    }

    /**
     * Builds the writing counterpart for the same fourteen enum types. Most adapters emit the
     * constant's ordinal, so the first declared constant becomes 0, the second 1, and so on. The
     * EmH264Profile and EmMtResolution adapters emit the value field instead.
     */
    public static GsonBuilder createSerializationGsonBuilder() {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(EmClosedMeeting.class, new JsonSerializer<EmClosedMeeting>() {
            @Override
            public JsonElement serialize(EmClosedMeeting state, Type type,
                    JsonSerializationContext context) {
                // The ordinal follows declaration order, so reordering or inserting constants in
                // the enum changes both the numbers written and the constants read back.
                return new JsonPrimitive(state.ordinal());
                
            }});
        builder.registerTypeAdapter(EmMtDualMode.class, new JsonSerializer<EmMtDualMode>() {
            @Override
            public JsonElement serialize(EmMtDualMode state, Type type,
                    JsonSerializationContext context) {
                return new JsonPrimitive(state.ordinal());
                
            }});
        builder.registerTypeAdapter(EmEncryptArithmetic.class, new JsonSerializer<EmEncryptArithmetic>() {
            @Override
            public JsonElement serialize(EmEncryptArithmetic state, Type type,
                    JsonSerializationContext context) {
                return new JsonPrimitive(state.ordinal());
                
            }});
        builder.registerTypeAdapter(EmMtOpenMode.class, new JsonSerializer<EmMtOpenMode>() {
            @Override
            public JsonElement serialize(EmMtOpenMode state, Type type,
                    JsonSerializationContext context) {
                return new JsonPrimitive(state.ordinal());
                
            }});
        builder.registerTypeAdapter(EmMeetingSafeType.class, new JsonSerializer<EmMeetingSafeType>() {
            @Override
            public JsonElement serialize(EmMeetingSafeType state, Type type,
                    JsonSerializationContext context) {
                return new JsonPrimitive(state.ordinal());
                
            }});
        builder.registerTypeAdapter(EmVidFormat.class, new JsonSerializer<EmVidFormat>() {
            @Override
            public JsonElement serialize(EmVidFormat state, Type type,
                    JsonSerializationContext context) {
                return new JsonPrimitive(state.ordinal());
                
            }});
        builder.registerTypeAdapter(EmH264Profile.class, new JsonSerializer<EmH264Profile>() {
            @Override
            public JsonElement serialize(EmH264Profile state, Type type,
                    JsonSerializationContext context) {
                // Writes the enum's own value field, not its position.
                return new JsonPrimitive(state.value);
                
            }});
        builder.registerTypeAdapter(EmMtResolution.class, new JsonSerializer<EmMtResolution>() {
            @Override
            public JsonElement serialize(EmMtResolution state, Type type,
                    JsonSerializationContext context) {
                // Same as above for EmMtResolution: the value field is written rather than the
                // ordinal.
                return new JsonPrimitive(state.value);
                
            }});
        builder.registerTypeAdapter(EmAudFormat.class, new JsonSerializer<EmAudFormat>() {
            @Override
            public JsonElement serialize(EmAudFormat state, Type type,
                    JsonSerializationContext context) {
                return new JsonPrimitive(state.ordinal());
                
            }});
        builder.registerTypeAdapter(EmAacChnlNum.class, new JsonSerializer<EmAacChnlNum>() {
            @Override
            public JsonElement serialize(EmAacChnlNum state, Type type,
                    JsonSerializationContext context) {
                return new JsonPrimitive(state.ordinal());
                
            }});
        builder.registerTypeAdapter(EmMtMixType.class, new JsonSerializer<EmMtMixType>() {
            @Override
            public JsonElement serialize(EmMtMixType state, Type type,
                    JsonSerializationContext context) {
                return new JsonPrimitive(state.ordinal());
                
            }});
        builder.registerTypeAdapter(EmMtVmpStyle.class, new JsonSerializer<EmMtVmpStyle>() {
            @Override
            public JsonElement serialize(EmMtVmpStyle state, Type type,
                    JsonSerializationContext context) {
                return new JsonPrimitive(state.ordinal());
                
            }});    
        builder.registerTypeAdapter(EmMtAddrType.class, new JsonSerializer<EmMtAddrType>() {
            @Override
            public JsonElement serialize(EmMtAddrType state, Type type,
                    JsonSerializationContext context) {
                    return new JsonPrimitive(state.ordinal());
                    
                }});
        builder.registerTypeAdapter(EmMtVMPMmbType.class, new JsonSerializer<EmMtVMPMmbType>() {
            @Override
            public JsonElement serialize(EmMtVMPMmbType state, Type type,
                    JsonSerializationContext context) {
                    return new JsonPrimitive(state.ordinal());
                    
                }}); 
        return builder;
    }

    @Override
    public String toJson() {
        // Creates a new builder and Gson on each call, and Gson's defaults apply otherwise, so
        // fields that are null are left out of the output.
        return createSerializationGsonBuilder().create().toJson(this);
    }

    @Override
    public TMTAddMeeting fromJson(String src) {
        // Ignores the receiver's state; the instance this is called on stays unchanged, and a new
        // TMTAddMeeting parsed from src is returned.
        Gson gson = createDeserializerGsonBuilder().create();
        // The class has no no-argument constructor, so Gson creates the object without running the
        // constructor. Keys absent from src therefore leave fields at null, 0 or false.
        return gson.fromJson(src, TMTAddMeeting.class);
    }
    /**
     * Copies each argument into the field of the same name and does nothing more. The arrays and
     * tVMeetingParam are stored by reference, and no count is checked against an array length.
     */
    public TMTAddMeeting(String achSubject,  
                         String achDay,  
                         String achStartShortTime,  
                         String achEndShortTime,   
                         int    dwRoomsCount,   
                         int[]  adwRooms,  
                         String  achPhone, 
                         String  achMobile,  
                         int    dwParticipantCnt,  
                         String[] achParticipants,    
                         String  achBrief,     
                         int    dwIsVideoMeeting,  
                         int     dwIsAutoCall,   
                         String  achTemplateId,
                         int     dwVroomId,
                         int     dwNotifyType,
                         String  achMeetingFormKey,     
                         boolean     bIsSendSMS, 
                         TVMeetingParam   tVMeetingParam){
        super();
        this.achSubject = achSubject;   
        this.achDay = achDay;   
        this.achStartShortTime = achStartShortTime;    
        this.achEndShortTime = achEndShortTime;    
        this.dwRoomsCount = dwRoomsCount; 
        this.adwRooms = adwRooms;         
        this.achPhone = achPhone;          
        this.achMobile = achMobile;           
        this.dwParticipantCnt = dwParticipantCnt;     
        this.achParticipants = achParticipants;        
        this.achBrief = achBrief;      
        this.dwIsVideoMeeting = dwIsVideoMeeting;     
        this.dwIsAutoCall = dwIsAutoCall;  
        this.achTemplateId = achTemplateId;
        this.dwVroomId = dwVroomId;
        this.dwNotifyType= dwNotifyType;
        this.achMeetingFormKey = achMeetingFormKey;
        this.bIsSendSMS = bIsSendSMS;
        this.tVMeetingParam = tVMeetingParam;
}
}
