/*
 * Carries the parameters for creating a conference and converts them to and from JSON through
 * Gson. The two static factories register adapters for the same twenty-five enum types. Most types
 * are written as their ordinal and read back by indexing values(). EmMtResolution and
 * EmH264Profile use their value field on both sides. toJson and fromJson each build a new Gson
 * from the matching builder, and a number the reader cannot map becomes null instead of an error.
 */
package com.dallalix.truetouch.vconf.bean;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dallalix.kdv.mt.mtapi.bean.TMTCommonNewTemplate;
import com.dallalix.kdv.mt.mtapi.bean.TMTPerTemplateInfo;
import com.dallalix.kdv.mt.mtapi.bean.TMTPersonalNewTemplate;
import com.dallalix.kdv.mt.mtapi.bean.TMTPubTemplateInfo;
import com.dallalix.kdv.mt.mtapi.bean.TMtAddr;
import com.dallalix.kdv.mt.mtapi.bean.TMtApi;
import com.dallalix.kdv.mt.mtapi.constant.EmClosedMeeting;
import com.dallalix.kdv.mt.mtapi.constant.EmDcsConfMode;
import com.dallalix.kdv.mt.mtapi.constant.EmMeetingSafeType;
import com.dallalix.kdv.mt.mtapi.constant.EmPollMode;
import com.dallalix.kdv.mt.mtapi.constant.EmRestCascadeMode;
import com.dallalix.kdv.mt.mtapi.constant.EmVideoQuality;
import com.dallalix.kdv.mt.mtapi.constant.EmVmpMode;
import com.dallalix.truetouch.vconf.constant.EmAacChnlNum;
import com.dallalix.truetouch.vconf.constant.EmAudFormat;
import com.dallalix.truetouch.vconf.constant.EmCallMode;
import com.dallalix.truetouch.vconf.constant.EmConfProtocol;
import com.dallalix.truetouch.vconf.constant.EmEncryptArithmetic;
import com.dallalix.truetouch.vconf.constant.EmH264Profile;
import com.dallalix.truetouch.vconf.constant.EmMtAddrType;
import com.dallalix.truetouch.vconf.constant.EmMtClarity;
import com.dallalix.truetouch.vconf.constant.EmMtDualMode;
import com.dallalix.truetouch.vconf.constant.EmMtFecMode;
import com.dallalix.truetouch.vconf.constant.EmMtMixType;
import com.dallalix.truetouch.vconf.constant.EmMtOpenMode;
import com.dallalix.truetouch.vconf.constant.EmMtResolution;
import com.dallalix.truetouch.vconf.constant.EmMtVMPMmbType;
import com.dallalix.truetouch.vconf.constant.EmMtVmpStyle;
import com.dallalix.truetouch.vconf.constant.EmPublishMode;
import com.dallalix.truetouch.vconf.constant.EmRecordMode;
import com.dallalix.truetouch.vconf.constant.EmVidFormat;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 会议创建参数
 */
public class VConfCreateParam extends TMtApi {

    /**
     * Every field is public and carries no Gson annotation, and neither builder sets a naming
     * policy, so each Java field name is used as its JSON key exactly as written; renaming a field
     * changes the JSON format.
     */
    public String        achConfId;            //会议ID
    public String        achName;         //会议名称
    public String        achPassword;      //会议密码
    public boolean       isAudio;       //是否音频会议
    public boolean       isP2P;          //是否点对点
    public int           dwBitrate;            //会议速率
    public int           dwMaxJoinMt;          //最大与会方数
    public boolean       isVirtualMeeting;     //是否虚拟会议室
    public String        meetingId;            //会议标识
    /**
     * The initializer runs in the implicit no-argument constructor, which Gson uses when it builds
     * the object in fromJson, so JSON without this key leaves the flag true rather than false.
     */
    public boolean       vconfIsVisible = true;//会议是否对外可见
    public int           dwDuration;           //会议时长
    /**
     * Neither builder calls serializeNulls, so when this list is null toJson leaves the key out
     * instead of writing null; the same holds for every other reference field here.
     */
    public List<TMtAddr> tMtList;              //呼叫与会终端列表

    /**
     * Written as the constant's ordinal and read back by index, so its JSON number depends on the
     * declaration order of EmDcsConfMode.
     */
    public EmDcsConfMode emDcsConfMode; //会议类型
    /**
     * Explicitly false, the same as the boolean default; fromJson also leaves it false when the
     * key is absent.
     */
    public boolean       isPort = false;        //终端是否为端口，true为端口
    public boolean       isMeetingConvokeInAdvance;//是否为会议提前入会
    /**
     * Nested objects are handled by the same Gson instance, so any field inside them whose
     * declared type is one of the registered enums also goes through these adapters.
     */
    public TMTPersonalNewTemplate   tmtPersonalNewTemplate;//码率模板配置
    public TMTCommonNewTemplate     tmtCommonNewTemplate;//数据会议码率模板列表
    public TMTPubTemplateInfo       tMTPubTemplate;
    public TMTPerTemplateInfo       tMTPerTemplate;
    
    
    /**
     * 获取反序列化gsonBuilder，枚举按序号（分辨率、H264 Profile按value）解析，无法解析时为null
     *
     * @return GsonBuilder
     */
     public static GsonBuilder createDeserializerGsonBuilder() {
         // A fresh builder is created on each call and returned without create(), so a caller can
         // add more settings before building; one adapter is registered per enum type.
         GsonBuilder gsonBuilder = new GsonBuilder();
         // Reads the JSON number as an index into values(): with 1 the second declared constant is
         // returned, and with a number equal to the constant count the bound check fails and null
         // is returned.
         gsonBuilder.registerTypeAdapter(EmMtVMPMmbType.class, new JsonDeserializer<EmMtVMPMmbType>() {
             @Override
             public EmMtVMPMmbType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context){
                 try {
                     // getAsInt throws for text that is not a number and for arrays or objects;
                     // the empty catch turns those cases into a null result. A numeric string such
                     // as "1" is parsed and treated like 1.
                     int label = json.getAsInt();
                     // Only the upper bound is checked; a negative index such as -1 makes the
                     // array access throw ArrayIndexOutOfBoundsException, which the catch also
                     // absorbs, so it ends as null too.
                     if (label < EmMtVMPMmbType.values().length) {
                         return EmMtVMPMmbType.values()[label];
                     }
                 } catch (Exception e) {
                 }
                 // Null leaves the target field null, so code reading a deserialized
                 // VConfCreateParam must expect null for any enum whose number could not be
                 // mapped.
                 return null;
             }
         });
         // Same bounded index lookup for EmMtVmpStyle, the counterpart of the ordinal the writing
         // builder produces.
         gsonBuilder.registerTypeAdapter(EmMtVmpStyle.class, new JsonDeserializer<EmMtVmpStyle>() {
             @Override
             public EmMtVmpStyle deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context){
                 try {
                     int label = json.getAsInt();
                     if (label < EmMtVmpStyle.values().length) {
                         return EmMtVmpStyle.values()[label];
                     }
                 } catch (Exception e) {
                 }
                 return null;
             }
         });
         // EmRestCascadeMode is read by position as well; any number past the last constant yields
         // null.
         gsonBuilder.registerTypeAdapter(EmRestCascadeMode.class, new JsonDeserializer<EmRestCascadeMode>() {
             @Override
             public EmRestCascadeMode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context){
                 try {
                     int label = json.getAsInt();
                     if (label < EmRestCascadeMode.values().length) {
                         return EmRestCascadeMode.values()[label];
                     }
                 } catch (Exception e) {
                 }
                 return null;
             }
         });
         // EmMtMixType uses the same lookup; the local mixtype here and in the adapters below is
         // only the parsed index.
         gsonBuilder.registerTypeAdapter(EmMtMixType.class, new JsonDeserializer<EmMtMixType>() {
             @Override
             public EmMtMixType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context){
                 try {
                     int mixtype = json.getAsInt();
                     if (mixtype < EmMtMixType.values().length) {
                         return EmMtMixType.values()[mixtype];
                     }
                 } catch (Exception e) {
                 }
                 return null;
             }
         });
         // EmMtDualMode: parsed index, upper bound check, null on any failure.
         gsonBuilder.registerTypeAdapter(EmMtDualMode.class, new JsonDeserializer<EmMtDualMode>() {
             @Override
             public EmMtDualMode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context){
                 try {
                     int mixtype = json.getAsInt();
                     if (mixtype < EmMtDualMode.values().length) {
                         return EmMtDualMode.values()[mixtype];
                     }
                 } catch (Exception e) {
                 }
                 return null;
             }
         });
         // EmVideoQuality comes from the mtapi constant package but is decoded by ordinal just
         // like the local constant types.
         gsonBuilder.registerTypeAdapter(EmVideoQuality.class, new JsonDeserializer<EmVideoQuality>() {
             @Override
             public EmVideoQuality deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context){
                 try {
                     int mixtype = json.getAsInt();
                     if (mixtype < EmVideoQuality.values().length) {
                         return EmVideoQuality.values()[mixtype];
                     }
                 } catch (Exception e) {
                 }
                 return null;
             }
         });
         // EmClosedMeeting is decoded by index; JSON 0 maps to its first declared constant.
         gsonBuilder.registerTypeAdapter(EmClosedMeeting.class, new JsonDeserializer<EmClosedMeeting>() {
             @Override
             public EmClosedMeeting deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context){
                 try {
                     int mixtype = json.getAsInt();
                     if (mixtype < EmClosedMeeting.values().length) {
                         return EmClosedMeeting.values()[mixtype];
                     }
                 } catch (Exception e) {
                 }
                 return null;
             }
         });
         // EmMeetingSafeType is decoded by index with the same null fallback.
         gsonBuilder.registerTypeAdapter(EmMeetingSafeType.class, new JsonDeserializer<EmMeetingSafeType>() {
             @Override
             public EmMeetingSafeType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context){
                 try {
                     int mixtype = json.getAsInt();
                     if (mixtype < EmMeetingSafeType.values().length) {
                         return EmMeetingSafeType.values()[mixtype];
                     }
                 } catch (Exception e) {
                 }
                 return null;
             }
         });
         // EmAacChnlNum is read by position: the JSON number selects the constant by declaration
         // order, whatever other data the constant carries.
         gsonBuilder.registerTypeAdapter(EmAacChnlNum.class, new JsonDeserializer<EmAacChnlNum>() {
             @Override
             public EmAacChnlNum deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context){
                 try {
                     int mixtype = json.getAsInt();
                     if (mixtype < EmAacChnlNum.values().length) {
                         return EmAacChnlNum.values()[mixtype];
                     }
                 } catch (Exception e) {
                 }
                 return null;
             }
         });
         // EmAudFormat is decoded by declaration order like the types above.
         gsonBuilder.registerTypeAdapter(EmAudFormat.class, new JsonDeserializer<EmAudFormat>() {
             @Override
             public EmAudFormat deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context){
                 try {
                     int mixtype = json.getAsInt();
                     if (mixtype < EmAudFormat.values().length) {
                         return EmAudFormat.values()[mixtype];
                     }
                 } catch (Exception e) {
                 }
                 return null;
             }
         });
         // Unlike the index-based adapters, EmMtResolution is matched on its value field. The loop
         // returns the first constant whose value equals the JSON number, so JSON 5 yields the
         // constant with value 5, not values()[5]. No match falls through to null, and no bound
         // check is needed because nothing is indexed.
         gsonBuilder.registerTypeAdapter(EmMtResolution.class, new JsonDeserializer<EmMtResolution>() {
             @Override
             public EmMtResolution deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context){
                 try {
                     int mixtype = json.getAsInt();
                     for (EmMtResolution emMtResolution : EmMtResolution.values()) {
                         if (emMtResolution.value == mixtype) {
                             return emMtResolution;
                         }
                     }
                 } catch (Exception e) {
                 }
                 return null;
             }
         });
         // EmMtOpenMode goes back to the bounded index lookup.
         gsonBuilder.registerTypeAdapter(EmMtOpenMode.class, new JsonDeserializer<EmMtOpenMode>() {
             @Override
             public EmMtOpenMode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context){
                 try {
                     int mixtype = json.getAsInt();
                     if (mixtype < EmMtOpenMode.values().length) {
                         return EmMtOpenMode.values()[mixtype];
                     }
                 } catch (Exception e) {
                 }
                 return null;
             }
         });
         // EmEncryptArithmetic is decoded by ordinal; a string such as "x" fails inside getAsInt
         // and gives null.
         gsonBuilder.registerTypeAdapter(EmEncryptArithmetic.class, new JsonDeserializer<EmEncryptArithmetic>() {
             @Override
             public EmEncryptArithmetic deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context){
                 try {
                     int mixtype = json.getAsInt();
                     if (mixtype < EmEncryptArithmetic.values().length) {
                         return EmEncryptArithmetic.values()[mixtype];
                     }
                 } catch (Exception e) {
                 }
                 return null;
             }
         });
         // EmMtClarity is decoded by index.
         gsonBuilder.registerTypeAdapter(EmMtClarity.class, new JsonDeserializer<EmMtClarity>() {
             @Override
             public EmMtClarity deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context){
                 try {
                     int mixtype = json.getAsInt();
                     if (mixtype < EmMtClarity.values().length) {
                         return EmMtClarity.values()[mixtype];
                     }
                 } catch (Exception e) {
                 }
                 return null;
             }
         });
         // EmVidFormat is decoded by index.
         gsonBuilder.registerTypeAdapter(EmVidFormat.class, new JsonDeserializer<EmVidFormat>() {
             @Override
             public EmVidFormat deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context){
                 try {
                     int mixtype = json.getAsInt();
                     if (mixtype < EmVidFormat.values().length) {
                         return EmVidFormat.values()[mixtype];
                     }
                 } catch (Exception e) {
                 }
                 return null;
             }
         });
         // EmH264Profile is the second type matched on its value field rather than its position;
         // the scan, first-match rule and null fallback work as for EmMtResolution.
         gsonBuilder.registerTypeAdapter(EmH264Profile.class, new JsonDeserializer<EmH264Profile>() {
             @Override
             public EmH264Profile deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context){
                 try {
                     int mixtype = json.getAsInt();
                     for (EmH264Profile emH264Profile : EmH264Profile.values()) {
                         if (emH264Profile.value == mixtype) {
                             return emH264Profile;
                         }
                     }
                 } catch (Exception e) {
                 }
                 return null;
             }
         });
         // EmMtAddrType is decoded by index with the same upper bound check.
         gsonBuilder.registerTypeAdapter(EmMtAddrType.class, new JsonDeserializer<EmMtAddrType>() {
             @Override
             public EmMtAddrType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context){
                 try {
                     int mixtype = json.getAsInt();
                     if (mixtype < EmMtAddrType.values().length) {
                         return EmMtAddrType.values()[mixtype];
                     }
                 } catch (Exception e) {
                 }
                 return null;
             }
         });
         // EmConfProtocol is decoded by index; the local is named conftype here and in the next
         // two adapters.
         gsonBuilder.registerTypeAdapter(EmConfProtocol.class, new JsonDeserializer<EmConfProtocol>() {
             @Override
             public EmConfProtocol deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context){
                 try {
                     int conftype = json.getAsInt();
                     if (conftype < EmConfProtocol.values().length) {
                         return EmConfProtocol.values()[conftype];
                     }
                 } catch (Exception e) {
                 }
                 return null;
             }
         });
         // EmVmpMode is decoded by index.
         gsonBuilder.registerTypeAdapter(EmVmpMode.class, new JsonDeserializer<EmVmpMode>() {
             @Override
             public EmVmpMode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context){
                 try {
                     int conftype = json.getAsInt();
                     if (conftype < EmVmpMode.values().length) {
                         return EmVmpMode.values()[conftype];
                     }
                 } catch (Exception e) {
                 }
                 return null;
             }
         });

         // EmPollMode is decoded by index.
         gsonBuilder.registerTypeAdapter(EmPollMode.class, new JsonDeserializer<EmPollMode>() {
             @Override
             public EmPollMode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context){
                 try {
                     int conftype = json.getAsInt();
                     if (conftype < EmPollMode.values().length) {
                         return EmPollMode.values()[conftype];
                     }
                 } catch (Exception e) {
                 }
                 return null;
             }
         });
         // EmCallMode is decoded by index; callType is again just the parsed number.
         gsonBuilder.registerTypeAdapter(EmCallMode.class, new JsonDeserializer<EmCallMode>() {
             @Override
             public EmCallMode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context){
                 try {
                     int callType = json.getAsInt();
                     if (callType < EmCallMode.values().length) {
                         return EmCallMode.values()[callType];
                     }
                 } catch (Exception e) {
                 }
                 return null;
             }
         });
         // EmPublishMode is decoded by index.
         gsonBuilder.registerTypeAdapter(EmPublishMode.class, new JsonDeserializer<EmPublishMode>() {
             @Override
             public EmPublishMode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context){
                 try {
                     int callType = json.getAsInt();
                     if (callType < EmPublishMode.values().length) {
                         return EmPublishMode.values()[callType];
                     }
                 } catch (Exception e) {
                 }
                 return null;
             }
         });
         // EmRecordMode is decoded by index.
         gsonBuilder.registerTypeAdapter(EmRecordMode.class, new JsonDeserializer<EmRecordMode>() {
             @Override
             public EmRecordMode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context){
                 try {
                     int callType = json.getAsInt();
                     if (callType < EmRecordMode.values().length) {
                         return EmRecordMode.values()[callType];
                     }
                 } catch (Exception e) {
                 }
                 return null;
             }
         });
         // EmDcsConfMode, the type of the emDcsConfMode field, is decoded by index, so that field
         // becomes null when the number is out of range.
         gsonBuilder.registerTypeAdapter(EmDcsConfMode.class, new JsonDeserializer<EmDcsConfMode>() {
             @Override
             public EmDcsConfMode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                 try {
                     int callType = json.getAsInt();
                     if (callType < EmDcsConfMode.values().length) {
                         return EmDcsConfMode.values()[callType];
                     }
                 } catch (Exception e) {
                 }
                 return null;
             }
         });
         // EmMtFecMode is decoded by index; this is the last of the twenty-five types, the same
         // set the writing builder registers.
         gsonBuilder.registerTypeAdapter(EmMtFecMode.class, new JsonDeserializer<EmMtFecMode>() {
             @Override
             public EmMtFecMode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                 try {
                     int callType = json.getAsInt();
                     if (callType < EmMtFecMode.values().length) {
                         return EmMtFecMode.values()[callType];
                     }
                 } catch (Exception e) {
                 }
                 return null;
             }
         });
         // Returned unbuilt; fromJson calls create() on it directly.
         return gsonBuilder;
     }

     /**
      * 获取序列化gsonBuilder
      *
      * @return GsonBuilder
      */
     public static GsonBuilder createSerializationGsonBuilder() {
         // Builds the writing side: every adapter turns a constant into a JSON number, so the
         // output contains no enum names. Gson writes null fields without calling these
         // serializers, and because serializeNulls is off, those keys are left out.
         GsonBuilder gsonBuilder = new GsonBuilder();
         // Writes the ordinal, so a constant declared third becomes 2. Because the reader indexes
         // values() with that number, adding constants in the middle or reordering them shifts
         // every later number written and read.
         gsonBuilder.registerTypeAdapter(EmMtVMPMmbType.class, new JsonSerializer<EmMtVMPMmbType>() {
             @Override
             public JsonElement serialize(EmMtVMPMmbType aliasType, Type arg1, JsonSerializationContext arg2) {
                 return new JsonPrimitive(aliasType.ordinal());
             }
         });
         gsonBuilder.registerTypeAdapter(EmMtVmpStyle.class, new JsonSerializer<EmMtVmpStyle>() {
             @Override
             public JsonElement serialize(EmMtVmpStyle aliasType, Type arg1, JsonSerializationContext arg2) {
                 return new JsonPrimitive(aliasType.ordinal());
             }
         });
         // EmRestCascadeMode is written by position, matching its index-based reader.
         gsonBuilder.registerTypeAdapter(EmRestCascadeMode.class, new JsonSerializer<EmRestCascadeMode>() {
             @Override
             public JsonElement serialize(EmRestCascadeMode aliasType, Type arg1, JsonSerializationContext arg2) {
                 return new JsonPrimitive(aliasType.ordinal());
             }
         });
         gsonBuilder.registerTypeAdapter(EmMtMixType.class, new JsonSerializer<EmMtMixType>() {
             @Override
             public JsonElement serialize(EmMtMixType aliasType, Type arg1, JsonSerializationContext arg2) {
                 return new JsonPrimitive(aliasType.ordinal());
             }
         });
         // EmMtDualMode is written as its ordinal.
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
         // EmClosedMeeting is written as its ordinal; its first constant appears as 0.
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
         // EmMtAddrType sits earlier here than in the reading builder. Registration order does not
         // matter because each adapter is keyed by its exact class.
         gsonBuilder.registerTypeAdapter(EmMtAddrType.class, new JsonSerializer<EmMtAddrType>() {
             @Override
             public JsonElement serialize(EmMtAddrType aliasType, Type arg1, JsonSerializationContext arg2) {
                 return new JsonPrimitive(aliasType.ordinal());
             }
         });
         // EmAacChnlNum is written by position, not by any field the constant holds.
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
         // EmMtResolution writes its value field instead of its ordinal, matching the value scan
         // in the reader; a constant with value 5 is written as 5 wherever it is declared.
         gsonBuilder.registerTypeAdapter(EmMtResolution.class, new JsonSerializer<EmMtResolution>() {
             @Override
             public JsonElement serialize(EmMtResolution state, Type arg1, JsonSerializationContext arg2) {
                 return new JsonPrimitive(state.value);
             }
         });
         gsonBuilder.registerTypeAdapter(EmMtOpenMode.class, new JsonSerializer<EmMtOpenMode>() {
             @Override
             public JsonElement serialize(EmMtOpenMode state, Type arg1, JsonSerializationContext arg2) {
                 return new JsonPrimitive(state.ordinal());
             }
         });
         // EmEncryptArithmetic is written as its ordinal.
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
         // EmVidFormat is written as its ordinal.
         gsonBuilder.registerTypeAdapter(EmVidFormat.class, new JsonSerializer<EmVidFormat>() {
             @Override
             public JsonElement serialize(EmVidFormat state, Type arg1, JsonSerializationContext arg2) {
                 return new JsonPrimitive(state.ordinal());
             }
         });
         // EmH264Profile also writes value, the other field-based pair with the reader.
         gsonBuilder.registerTypeAdapter(EmH264Profile.class, new JsonSerializer<EmH264Profile>() {
             @Override
             public JsonElement serialize(EmH264Profile state, Type arg1, JsonSerializationContext arg2) {
                 return new JsonPrimitive(state.value);
             }
         });
         // EmConfProtocol is written as its ordinal.
         gsonBuilder.registerTypeAdapter(EmConfProtocol.class, new JsonSerializer<EmConfProtocol>() {
             @Override
             public JsonElement serialize(EmConfProtocol state, Type arg1, JsonSerializationContext arg2) {
                 return new JsonPrimitive(state.ordinal());
             }
         });
         gsonBuilder.registerTypeAdapter(EmVmpMode.class, new JsonSerializer<EmVmpMode>() {
             @Override
             public JsonElement serialize(EmVmpMode state, Type arg1, JsonSerializationContext arg2) {
                 return new JsonPrimitive(state.ordinal());
             }
         });
         // EmPollMode is written as its ordinal.
         gsonBuilder.registerTypeAdapter(EmPollMode.class, new JsonSerializer<EmPollMode>() {
             @Override
             public JsonElement serialize(EmPollMode aliasType, Type arg1, JsonSerializationContext arg2) {
                 return new JsonPrimitive(aliasType.ordinal());
             }
         });
         gsonBuilder.registerTypeAdapter(EmCallMode.class, new JsonSerializer<EmCallMode>() {
             @Override
             public JsonElement serialize(EmCallMode aliasType, Type arg1, JsonSerializationContext arg2) {
                 return new JsonPrimitive(aliasType.ordinal());
             }
         });
         // EmPublishMode is written as its ordinal.
         gsonBuilder.registerTypeAdapter(EmPublishMode.class, new JsonSerializer<EmPublishMode>() {
             @Override
             public JsonElement serialize(EmPublishMode aliasType, Type arg1, JsonSerializationContext arg2) {
                 return new JsonPrimitive(aliasType.ordinal());
             }
         });
         gsonBuilder.registerTypeAdapter(EmRecordMode.class, new JsonSerializer<EmRecordMode>() {
             @Override
             public JsonElement serialize(EmRecordMode aliasType, Type arg1, JsonSerializationContext arg2) {
                 return new JsonPrimitive(aliasType.ordinal());
             }
         });
         // EmDcsConfMode is written as its ordinal, the number the emDcsConfMode field carries in
         // the JSON.
         gsonBuilder.registerTypeAdapter(EmDcsConfMode.class, new JsonSerializer<EmDcsConfMode>() {
             @Override
             public JsonElement serialize(EmDcsConfMode aliasType, Type arg1, JsonSerializationContext arg2) {
                 return new JsonPrimitive(aliasType.ordinal());
             }
         });
         // EmMtFecMode is written as its ordinal, closing the same set of types the reader
         // handles.
         gsonBuilder.registerTypeAdapter(EmMtFecMode.class, new JsonSerializer<EmMtFecMode>() {
             @Override
             public JsonElement serialize(EmMtFecMode aliasType, Type arg1, JsonSerializationContext arg2) {
                 return new JsonPrimitive(aliasType.ordinal());
             }
         });
         // Returned unbuilt; toJson calls create() on it.
         return gsonBuilder;
     }

    @Override
    public String toJson() {
        // Serializes this object, including its nested templates and terminal list, with a Gson
        // built fresh on each call.
        return createSerializationGsonBuilder().create().toJson(this);
    }

    @Override
    public VConfCreateParam fromJson(String gson) {
        // Leaves the receiver unchanged: it parses the string into a new VConfCreateParam and
        // returns it, so callers must use the return value. A null string returns null, and
        // malformed JSON throws a Gson syntax exception, while an unmappable enum number only
        // leaves that field null.
        return createDeserializerGsonBuilder().create().fromJson(gson, VConfCreateParam.class);
    }

}
