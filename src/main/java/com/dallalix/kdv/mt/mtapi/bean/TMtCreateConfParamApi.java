/*
 * Converts a conference-creation parameter record to and from JSON with Gson, sending each enum as
 * a number instead of its constant name. createSerializationGsonBuilder and
 * createDeserializerGsonBuilder register adapters for the same 17 enum types. Most are written and
 * read by ordinal. EmMtResolution and EmH264Profile use their value field in both directions, so
 * each pair of adapters round-trips. toJson and fromJson build a fresh Gson from the matching
 * builder on every call and share no state. A received number that matches no constant becomes
 * null instead of an error.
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
import com.dallalix.truetouch.vconf.constant.EmMtVMPMmbType;
import com.dallalix.truetouch.vconf.constant.EmMtVmpStyle;
import com.dallalix.truetouch.vconf.constant.EmVidFormat;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Flat public-field record: the nested members, the lists and the enums are all reached through
 * these fields by the Gson adapters below. The counter fields such as dwMemberCount sit beside
 * their lists, but nothing in this class derives them from the list sizes.
 */
public class TMtCreateConfParamApi extends TMtApi {
	/** 会议号码 */
	public String achConfE164;
	/** 会议密码 */
	public String achPassword;
	/** 会议名称 */
	public String achName;
	/** 会议持续时长 */
	public int dwDuration;
	/** 会议是否自动结束 */
	public boolean bOneReforming;
	/** 与会成员个数 */
	public int dwMemberCount;
	/** 与会成员列表 */
	public List<TMTCreateConfMember> atMembers;
	/** 管理员 */
	public TMTCreateConfMember tAdmin;
	/** 多组播 */
	public TMTCreateConfMultiCast tMultiCast;
	/** 卫星会议 */
	public TMTCreateConfSatellite tSatellite;
	/** 录像信息 */
	public TMTCreateRecordRecord tRecord;
	/** 轮询信息 */
	public TMTCreateConfPoll tPoll;
	/** VMP信息 */
	public TMTCreateConfVmp tVmp;
	/** 码率 */
	public int dwBitrate;
	/** 级联上传会议 */
	public boolean bCascadeUpload;
	/** 级联退回会议 */
	public boolean bCascadeReturn;
	/** 是否初始静音 */
	public boolean bInitMute;
	/** 混音模式 */
	public EmMtMixType emMixMode;
	/** 定制混音列表个数 */
	public int dwMixMemberCount;
	/** 定制混音列表 */
	public List<TMTCreateConfMember> atMixMemberList;
	/** 默认混音间隔 */
	public int dwMixVacInterval;
	/** 级联回传参数 */
	public int dwCascadeReturnPara;
	/** 双流模式 */
	public EmMtDualMode emDualMode;
	/** 会议质量 */
	public EmVideoQuality emVideoQuality;
	/** 点名开关 */
	public boolean bCallChase;
	/** 点名会议列表个数 */
	public int dwCallChaseMemberCount;
	/** 点名会议列表 */
	public List<TMTCreateConfMember> atCallChaseList;
	/** 呼叫时间间隔 */
	public int dwCallInterval;
	/** 呼叫次数 */
	public int dwCallTimes;
	/** 发言人 */
	public TMTCreateConfMember tSpeaker;
	/** 加密密钥 */
	public String achEncryptedKey;
	/** 密钥类型 */
	public EmEncryptArithmetic emEncryptedType;
	/** 声控开关 */
	public boolean bVoiceInspireEnable;
	/** 级联模式 */
	public EmRestCascadeMode emCascadeMode;
	/** 封闭会议 */
	public EmClosedMeeting emClosedMeeting;
	/** 安全会议 */
	public EmMtOpenMode emMeetingSafe;
	/** 是否为公开会议 */
	public boolean bPublicMeeting;
	/** 安全会议类型 */
	public EmMeetingSafeType emMeetingType;
	/** 会议规模 */
	public int dwMeetingScale;
	/** vip成员个数 */
	public int dwVipCount;
	/** vip成员列表 */
	public List<TMTCreateConfMember> atVipList;
	/** 视频列表个数 */
	public int dwVideoCount;
	/** 音频列表个数 */
	public int dwAudioCount;
	/** 双流列表个数 */
	public int dwDualCount;
	/** 视频列表 */
	public List<TMTVideoFormatList> atVideoFormatList;
	/** 音频列表 */
	public List<TMTAudioFormatList> atAudioFormatList;
	/** 双流列表 */
	public List<TMTDualFormatList> atDualFormatList;	
	
	/**
	 * Builds the reading side. Each registered JsonDeserializer turns a JSON number back into an
	 * enum constant. An adapter registered for a type applies wherever Gson meets that type in the
	 * object graph, including nested member and format objects, not only fields declared here. It
	 * returns the builder unbuilt so a caller can add more settings before create().
	 */
	public static GsonBuilder createDeserializerGsonBuilder(){
		// A new builder per call, so adapters registered here never leak into another Gson
		// instance.
		final GsonBuilder builder = new GsonBuilder();
		// Ordinal lookup: the number is used directly as an index into values(), mirroring the
		// ordinal() written by the serializer.
		builder.registerTypeAdapter(EmMtVMPMmbType.class, new JsonDeserializer<EmMtVMPMmbType>(){
			@Override
			public EmMtVMPMmbType deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)  {
				try{
					// Only the upper bound is checked. With four constants, 0 to 3 pick a constant
					// and 4 reaches the null below. A value of -1 passes this test, and the array
					// access then throws an exception that the catch turns into null.
					if(json.getAsInt() < EmMtVMPMmbType.values().length){
						return EmMtVMPMmbType.values()[json.getAsInt()];
					}
					// Too large an index yields null, so the field is left unset rather than
					// failing the whole parse.
					return null;
				}catch(Exception e){
					// getAsInt throws for a non-numeric string or for an array or object. Those
					// cases, and the negative-index case, are swallowed here and the enum field
					// becomes null.
					return null;
				}
			}
		});
		builder.registerTypeAdapter(EmMtVmpStyle.class, new JsonDeserializer<EmMtVmpStyle>(){
			@Override
			public EmMtVmpStyle deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)  {
				try{
					if(json.getAsInt() < EmMtVmpStyle.values().length){
						return EmMtVmpStyle.values()[json.getAsInt()];
					}
					return null;
				}catch(Exception e){
					return null;
				}
			}
		});
		// Same index-based decoding as above. This one serves the emCascadeMode field.
		builder.registerTypeAdapter(EmRestCascadeMode.class, new JsonDeserializer<EmRestCascadeMode>(){
			@Override
			public EmRestCascadeMode deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)  {
				try{
					if(json.getAsInt() < EmRestCascadeMode.values().length){
						return EmRestCascadeMode.values()[json.getAsInt()];
					}
					return null;
				}catch(Exception e){
					return null;
				}
			}
		});
		builder.registerTypeAdapter(EmMtMixType.class, new JsonDeserializer<EmMtMixType>(){
			@Override
			public EmMtMixType deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)  {
				try{
					if(json.getAsInt() < EmMtMixType.values().length){
						return EmMtMixType.values()[json.getAsInt()];
					}
					return null;
				}catch(Exception e){
					return null;
				}
			}
		});
		builder.registerTypeAdapter(EmMtDualMode.class, new JsonDeserializer<EmMtDualMode>(){
			@Override
			public EmMtDualMode deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)  {
				try{
					if(json.getAsInt() < EmMtDualMode.values().length){
						return EmMtDualMode.values()[json.getAsInt()];
					}
					return null;
				}catch(Exception e){
					return null;
				}
			}
		});
		builder.registerTypeAdapter(EmVideoQuality.class, new JsonDeserializer<EmVideoQuality>(){
			@Override
			public EmVideoQuality deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)  {
				try{
					if(json.getAsInt() < EmVideoQuality.values().length){
						return EmVideoQuality.values()[json.getAsInt()];
					}
					return null;
				}catch(Exception e){
					return null;
				}
			}
		});
		builder.registerTypeAdapter(EmClosedMeeting.class, new JsonDeserializer<EmClosedMeeting>(){
			@Override
			public EmClosedMeeting deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)  {
				try{
					if(json.getAsInt() < EmClosedMeeting.values().length){
						return EmClosedMeeting.values()[json.getAsInt()];
					}
					return null;
				}catch(Exception e){
					return null;
				}
			}
		});
		// Decodes emMeetingType by index. The separate emMeetingSafe field is an EmMtOpenMode and
		// goes through its own adapter further down.
		builder.registerTypeAdapter(EmMeetingSafeType.class, new JsonDeserializer<EmMeetingSafeType>(){
			@Override
			public EmMeetingSafeType deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)  {
				try{
					if(json.getAsInt() < EmMeetingSafeType.values().length){
						return EmMeetingSafeType.values()[json.getAsInt()];
					}
					return null;
				}catch(Exception e){
					return null;
				}
			}
		});
		builder.registerTypeAdapter(EmAacChnlNum.class, new JsonDeserializer<EmAacChnlNum>(){
			@Override
			public EmAacChnlNum deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)  {
				try{
					if(json.getAsInt() < EmAacChnlNum.values().length){
						return EmAacChnlNum.values()[json.getAsInt()];
					}
					return null;
				}catch(Exception e){
					return null;
				}
			}
		});
		builder.registerTypeAdapter(EmAudFormat.class, new JsonDeserializer<EmAudFormat>(){
			@Override
			public EmAudFormat deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)  {
				try{
					if(json.getAsInt() < EmAudFormat.values().length){
						return EmAudFormat.values()[json.getAsInt()];
					}
					return null;
				}catch(Exception e){
					return null;
				}
			}
		});
		// Resolution is matched on its value field, not its position, because the serializer
		// writes state.value for this type. Reordering its constants therefore does not change the
		// wire format.
		builder.registerTypeAdapter(EmMtResolution.class, new JsonDeserializer<EmMtResolution>(){
			@Override
			public EmMtResolution deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)  {
				try{
					// A linear scan over all constants; getAsInt is re-evaluated for each
					// comparison. If two constants shared a value, the one declared first would
					// win.
					for(EmMtResolution state : EmMtResolution.values()){
						if(state.value == json.getAsInt()){
							return state;
						}
					}
					// No constant carries the received value, so the result is null. For example,
					// a number that equals an ordinal but no value still ends here.
					return null;
				}catch(Exception e){
					return null;
				}
			}
		});
		builder.registerTypeAdapter(EmMtOpenMode.class, new JsonDeserializer<EmMtOpenMode>(){
			@Override
			public EmMtOpenMode deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)  {
				try{
					if(json.getAsInt() < EmMtOpenMode.values().length){
						return EmMtOpenMode.values()[json.getAsInt()];
					}
					return null;
				}catch(Exception e){
					return null;
				}
			}
		});
		builder.registerTypeAdapter(EmEncryptArithmetic.class, new JsonDeserializer<EmEncryptArithmetic>(){
			@Override
			public EmEncryptArithmetic deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)  {
				try{
					if(json.getAsInt() < EmEncryptArithmetic.values().length){
						return EmEncryptArithmetic.values()[json.getAsInt()];
					}
					return null;
				}catch(Exception e){
					return null;
				}
			}
		});
		builder.registerTypeAdapter(EmMtClarity.class, new JsonDeserializer<EmMtClarity>(){
			@Override
			public EmMtClarity deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)  {
				try{
					if(json.getAsInt() < EmMtClarity.values().length){
						return EmMtClarity.values()[json.getAsInt()];
					}
					return null;
				}catch(Exception e){
					return null;
				}
			}
		});
		builder.registerTypeAdapter(EmVidFormat.class, new JsonDeserializer<EmVidFormat>(){
			@Override
			public EmVidFormat deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)  {
				try{
					if(json.getAsInt() < EmVidFormat.values().length){
						return EmVidFormat.values()[json.getAsInt()];
					}
					return null;
				}catch(Exception e){
					return null;
				}
			}
		});
		// Value-based like EmMtResolution, and it must stay in step with the value-based
		// serializer for EmH264Profile.
		builder.registerTypeAdapter(EmH264Profile.class, new JsonDeserializer<EmH264Profile>(){
			@Override
			public EmH264Profile deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)  {
				try{
					for(EmH264Profile state : EmH264Profile.values()){
						if(state.value == json.getAsInt()){
							return state;
						}
					}
					return null;
				}catch(Exception e){
					return null;
				}
			}
		});
		// EmMtAddrType is not the type of any field in this class. The adapter only takes effect
		// through nested objects that hold that type.
		builder.registerTypeAdapter(EmMtAddrType.class, new JsonDeserializer<EmMtAddrType>(){
			@Override
			public EmMtAddrType deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)  {
				try{
					if(json.getAsInt() < EmMtAddrType.values().length){
						return EmMtAddrType.values()[json.getAsInt()];
					}
					return null;
				}catch(Exception e){
					return null;
				}
			}
		});
		// The caller turns the builder into a Gson, as fromJson does.
		return builder;
	}
	
	/**
	 * Builds the writing side, the counterpart of createDeserializerGsonBuilder. Each
	 * JsonSerializer replaces Gson's default enum output, the constant name as a string, with a
	 * JsonPrimitive number. Any enum added here needs a matching deserializer using the same
	 * numbering, or it will not read back.
	 */
	public static GsonBuilder createSerializationGsonBuilder(){
		// Kept separate from the deserializer builder, so each direction registers only the
		// interface it uses.
		final GsonBuilder builder = new GsonBuilder();
		builder.registerTypeAdapter(EmMtVMPMmbType.class, new JsonSerializer<EmMtVMPMmbType>(){
			@Override
			public JsonElement serialize(final EmMtVMPMmbType aliasType, final Type typeOfSrc, final JsonSerializationContext context)
			{
				// Writes the declaration position. For example, the third constant becomes 2,
				// which the deserializer reads back as values()[2]. Inserting or reordering
				// constants changes what is sent.
				return new JsonPrimitive(aliasType.ordinal());
			}
		});
		builder.registerTypeAdapter(EmMtVmpStyle.class, new JsonSerializer<EmMtVmpStyle>(){
			@Override
			public JsonElement serialize(final EmMtVmpStyle aliasType, final Type typeOfSrc, final JsonSerializationContext context)
			{
				return new JsonPrimitive(aliasType.ordinal());
			}
		});
		builder.registerTypeAdapter(EmRestCascadeMode.class, new JsonSerializer<EmRestCascadeMode>(){
			@Override
			public JsonElement serialize(final EmRestCascadeMode aliasType, final Type typeOfSrc, final JsonSerializationContext context)
			{
				return new JsonPrimitive(aliasType.ordinal());
			}
		});
		builder.registerTypeAdapter(EmMtMixType.class, new JsonSerializer<EmMtMixType>(){
			@Override
			public JsonElement serialize(final EmMtMixType aliasType, final Type typeOfSrc, final JsonSerializationContext context)
			{
				return new JsonPrimitive(aliasType.ordinal());
			}
		});
		builder.registerTypeAdapter(EmMtDualMode.class, new JsonSerializer<EmMtDualMode>(){
			@Override
			public JsonElement serialize(final EmMtDualMode aliasType, final Type typeOfSrc, final JsonSerializationContext context)
			{
				return new JsonPrimitive(aliasType.ordinal());
			}
		});
		builder.registerTypeAdapter(EmVideoQuality.class, new JsonSerializer<EmVideoQuality>(){
			@Override
			public JsonElement serialize(final EmVideoQuality aliasType, final Type typeOfSrc, final JsonSerializationContext context)
			{
				return new JsonPrimitive(aliasType.ordinal());
			}
		});
		builder.registerTypeAdapter(EmClosedMeeting.class, new JsonSerializer<EmClosedMeeting>(){
			@Override
			public JsonElement serialize(final EmClosedMeeting aliasType, final Type typeOfSrc, final JsonSerializationContext context)
			{
				return new JsonPrimitive(aliasType.ordinal());
			}
		});
		builder.registerTypeAdapter(EmMeetingSafeType.class, new JsonSerializer<EmMeetingSafeType>(){
			@Override
			public JsonElement serialize(final EmMeetingSafeType aliasType, final Type typeOfSrc, final JsonSerializationContext context)
			{
				return new JsonPrimitive(aliasType.ordinal());
			}
		});
		builder.registerTypeAdapter(EmMtAddrType.class, new JsonSerializer<EmMtAddrType>(){
			@Override
			public JsonElement serialize(final EmMtAddrType aliasType, final Type typeOfSrc, final JsonSerializationContext context)
			{
				return new JsonPrimitive(aliasType.ordinal());
			}
		});
		
		// From here the same ordinal scheme continues. The only difference is the parameter name,
		// which changes nothing.
		builder.registerTypeAdapter(EmAacChnlNum.class, new JsonSerializer<EmAacChnlNum>(){
			@Override
			public JsonElement serialize(final EmAacChnlNum state, final Type typeOfSrc, final JsonSerializationContext context)
			{
				return new JsonPrimitive(state.ordinal());
			}
		});
		
		builder.registerTypeAdapter(EmAudFormat.class, new JsonSerializer<EmAudFormat>(){
			@Override
			public JsonElement serialize(final EmAudFormat state, final Type typeOfSrc, final JsonSerializationContext context)
			{
				return new JsonPrimitive(state.ordinal());
			}
		});
		
		builder.registerTypeAdapter(EmMtResolution.class, new JsonSerializer<EmMtResolution>(){
			@Override
			public JsonElement serialize(final EmMtResolution state, final Type typeOfSrc, final JsonSerializationContext context)
			{
				// Writes the constant's value field rather than its ordinal. This matches the
				// scan-by-value in the resolution deserializer.
				return new JsonPrimitive(state.value);
			}
		});
		
		builder.registerTypeAdapter(EmMtOpenMode.class, new JsonSerializer<EmMtOpenMode>(){
			@Override
			public JsonElement serialize(final EmMtOpenMode state, final Type typeOfSrc, final JsonSerializationContext context)
			{
				return new JsonPrimitive(state.ordinal());
			}
		});
		
		builder.registerTypeAdapter(EmEncryptArithmetic.class, new JsonSerializer<EmEncryptArithmetic>(){
			@Override
			public JsonElement serialize(final EmEncryptArithmetic state, final Type typeOfSrc, final JsonSerializationContext context)
			{
				return new JsonPrimitive(state.ordinal());
			}
		});
		
		builder.registerTypeAdapter(EmMtClarity.class, new JsonSerializer<EmMtClarity>(){
			@Override
			public JsonElement serialize(final EmMtClarity state, final Type typeOfSrc, final JsonSerializationContext context)
			{
				return new JsonPrimitive(state.ordinal());
			}
		});
		
		builder.registerTypeAdapter(EmVidFormat.class, new JsonSerializer<EmVidFormat>(){
			@Override
			public JsonElement serialize(final EmVidFormat state, final Type typeOfSrc, final JsonSerializationContext context)
			{
				return new JsonPrimitive(state.ordinal());
			}
		});
		
		builder.registerTypeAdapter(EmH264Profile.class, new JsonSerializer<EmH264Profile>(){
			@Override
			public JsonElement serialize(final EmH264Profile state, final Type typeOfSrc, final JsonSerializationContext context)
			{
				// Value-based like the resolution serializer, paired with the value scan in the
				// H264 profile deserializer.
				return new JsonPrimitive(state.value);
			}
		});
		// Returned unbuilt, so toJson can call create() and other callers could add options first.
		return builder;
	}
	
	/**
	 * Serializes this whole object, including inherited fields that Gson reflects over, with the
	 * numeric enum adapters. Gson's default omits fields whose value is null.
	 */
	@Override
	public String toJson(){
		// A new Gson on every call. Sharing one instance would need no change in behaviour, since
		// the builder state is fixed.
		Gson gson = createSerializationGsonBuilder().create();
		return gson.toJson(this);
	}
	
	/**
	 * Does not fill in this instance. It parses the string into a newly created
	 * TMtCreateConfParamApi and returns that, so callers must use the returned object.
	 */
	@Override
	public TMtCreateConfParamApi fromJson(final String gson){
		Gson gsonApi = createDeserializerGsonBuilder().create();
		// Fields missing from the JSON keep their Java defaults: 0, false or null. Enum numbers
		// out of range also arrive as null, so readers of the result must allow for null in every
		// enum field.
		return gsonApi.fromJson(gson, TMtCreateConfParamApi.class);
	}
	
}
