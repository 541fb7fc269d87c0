/*
 * Holds a personal conference template's settings as public fields and converts the whole object
 * to and from JSON with Gson. toJson builds a Gson from createSerializationGsonBuilder, which
 * writes most enums as their ordinal and writes EmH264Profile and EmMtResolution as their value
 * field. fromJson builds a Gson from createDeserializerGsonBuilder, which reverses this: it
 * indexes values() for ordinal-coded enums and scans for a matching value for the other two.
 * Numbers that match no constant, or cannot be read as an int, become null instead of failing.
 * Each call creates its own builder and Gson, so no converter state is shared between calls.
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
import com.dallalix.kdv.mt.mtapi.constant.EmDcsConfMode;
import com.dallalix.kdv.mt.mtapi.constant.EmMeetingSafeType;
import com.dallalix.kdv.mt.mtapi.constant.EmPollMode;
import com.dallalix.kdv.mt.mtapi.constant.EmRestCascadeMode;
import com.dallalix.kdv.mt.mtapi.constant.EmVideoQuality;
import com.dallalix.kdv.mt.mtapi.constant.EmVmpMode;
import com.dallalix.truetouch.vconf.constant.EmCallMode;
import com.dallalix.truetouch.vconf.constant.EmConfProtocol;
import com.dallalix.truetouch.vconf.constant.EmEncryptArithmetic;
import com.dallalix.truetouch.vconf.constant.EmH264Profile;
import com.dallalix.truetouch.vconf.constant.EmMtAddrType;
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
 * 个人模板
 */
public class TMTPersonalNewTemplate extends TMtApi{
	
	/**
	 * Gson writes this and the other String fields unchanged; a null string is left out of the
	 * JSON.
	 */
	public String achName;	//字符串？(<ConfName dtype="string" len="64">个人小会议</ConfName>)
	public int dwBitrate;	//整型(<ConfBitrate dtype="U16">768</ConfBitrate>)
	public boolean bPublicConf;	//布尔型(<PublishConf dtype="BOOL">1</PublishConf>)
	public int dwMaxJoinMt;	//整型(<ConfCapacity dtype="U16">192</ConfCapacity>)
	public boolean bVoiceActivityDetection;	//布尔型(<HasActivateSpeaker dtype="BOOL">0</HasActivateSpeaker>)
	public boolean bAutoEnd;	//布尔型(<AutoEndConf dtype="BOOL">0</AutoEndConf>)
	/**
	 * Travels as its ordinal in both directions, so reordering the EmClosedMeeting constants
	 * changes what stored numbers mean.
	 */
	public EmClosedMeeting emCloseConf;	//枚举型(<CloseConf dtype="EmClosedMeeting">1</CloseConf>)
	/**
	 * Declared as EmMtOpenMode, so the EmMtOpenMode adapters handle it: its position in values()
	 * is the number in the JSON.
	 */
	public EmMtOpenMode emSafeConf;	//枚举型(<SafeConf dtype="EmSTSafeConf">2</SafeConf>)
	public EmVideoQuality emVidoQuality;	//枚举型(<VidoQuality dtype="EmVideoQuality">2</VidoQuality>)
	public int dwDuration;	//整型(剔除踢出呼叫等待时间<Timeout dtype="U16">15</Timeout>)
	public int dwOneReforming;	//整型(<RefuseOneReforming dtype="U16">0</RefuseOneReforming>)
	public int dwVacinterval;	//整型(虚拟会议间隔<Vacinterval dtype="U16">0</Vacinterval>)
	/**
	 * Converted by ordinal like the other enum fields; an out-of-range number read back leaves
	 * this null.
	 */
	public EmMeetingSafeType emMeetingtype;	//枚举型(是否带密码<Meetingtype dtype="EmSTMeetingSafeType">1</Meetingtype>)
	/**
	 * Read and written through the EmEncryptArithmetic adapters by ordinal; combine with
	 * achEncryptedkey and bEncryptedAuth below, which are plain JSON values.
	 */
	public EmEncryptArithmetic emEncryptedtype;		//枚举型，加密算法(<Encryptedtype dtype="EmSTEncryptArithmetic">0</Encryptedtype>)
	public String achEncryptedkey;		//字符串(<Encryptedkey dtype="string" len="20"></Encryptedkey>)
	public boolean bEncryptedAuth;		//布尔型(<EncryptedAuth dtype="BOOL">0</EncryptedAuth>)
	public String achPassword;	//字符串(<Password dtype="string" len="16"></Password>)
	public EmMtDualMode emDualmode;		//枚举型，双流模式(<Dualmode dtype="EmSTMtDualMode">1</Dualmode>)
	public boolean bMuteFilter;	//布尔型(<MixOnlyChairMix dtype="BOOL">0</MixOnlyChairMix>)
	public boolean bInitmute;	//布尔型(<InitialMixStatus dtype="BOOL">1</InitialMixStatus>)
	public boolean bInitSilence;	//布尔型
	/**
	 * Mapped by ordinal through the EmCallMode adapters; dwCallTimes and dwCallInterval below are
	 * plain ints with no range check here.
	 */
	public EmCallMode emCallMode;	//枚举型(<Mtinterval dtype="EmSTCallMode">1</Mtinterval>)
	public int dwCallTimes;	//整型(<Calltimes dtype="U16">1</Calltimes>) 总呼叫次数数
	public int dwCallInterval;	//整型(<CallInterval dtype="U16">1</CallInterval>) 呼叫间隔
	/**
	 * Gson handles both member lists reflectively; the enum adapters registered on the builder
	 * also apply to enum fields it meets inside the list elements.
	 */
	public List<TMTCreateConfMember> atKeepCallingMembers;	//邀请成员(持续呼叫成员TmtCreate群呼成员信息<CycMtNum dtype="U8">1</CycMtNum>)
	public List<TMTInviteMember> atInviteMembers;	//首次呼叫成员(呼叫成员TmtMtAlias信息<CallMtNum dtype="U8">20</CallMtNum>)
	/**
	 * Nested beans are written field by field; enum-typed fields inside them go through the same
	 * registered adapters.
	 */
	public TMTDCSAttribute tDCSAttr;	//	<DataConferenceInfo>
	public TMTRecordAttribute tRecordAttr;	//	<RecordInfo>
	
	/**主席*/
	public TMTCreateConfMember tChairman;	//主席(<Chairman dtype="TmtCreateConfMember" vsize="1">)
	/**演讲者*/
	public TMTCreateConfMember tSpeaker;	//发言人(<Speaker dtype="TmtCreateConfMember" vsize="1">)
	/**VIP成员列表*/
	public List<TMTCreateConfMember> atViplist;	//VIP列表(<VipList dtype="TmtCreateConfMember" vsize="192">)
	/**
	 * No code in this class ties this count to the size of atViplist; whoever fills the list sets
	 * the count as well.
	 */
	public int dwVipNum;	//VIP列表数目(<VipNum dtype="U8">0</VipNum>)
	public TMTConfVMPInfomation tVmp;		//画面合成设置 (<VmpParam dtype="TmtVMPInfomation">)
	public TMTConfMixInfo tMix;	//混音设置(<MixParam dtype="TmtMixInfo">)
	public TMTConfPollInfomation tPoll;	//轮询设置(<PollParam dtype="TmtPollInfo">)
	/**
	 * Elements are serialized reflectively; an EmVidFormat inside them would be written by ordinal
	 * through the registered adapter.
	 */
	public List<TMTVideoFormatList> atVideoFormatList;	//发言人参格式列表暂时没使用,列出视频格式列表数(<VfNum dtype="U8">0</VfNum>)
	/**
	 * Like dwVipNum, this count is kept separately from atVideoFormatList, and nothing here
	 * recomputes it.
	 */
	public int dwVFormatNum;	//视频格式列表数(<VfNum dtype="U8">0</VfNum>)
	
	/**
	 * Not derived from atKeepCallingMembers; the caller keeps the two consistent.
	 */
	public int dwKeepCallNum;	//持续呼叫成员数(<CycMtNum dtype="U8">1</CycMtNum>)
 	
	public String achTemplateID;	//所有批量模板公用ID(<TemplateId dtype="string" len="16">8003</TemplateId>)
	/**
	 * A bare count with no tie in this class to atInviteMembers.
	 */
	public int dwIMemberNum;
	public int dwCascadeReturnPara;	//级联时此会议的上传方案（是否上满、多画面、是否使用mcu资源）(<CascadeReturnPara dtype="U16">2</CascadeReturnPara>)
	public boolean bCascadeReturn;	//级联时回传(<CascadeReturn dtype="BOOL">0</CascadeReturn>)
	public boolean bCascadeUpload;	//级联时上传(<CascadeUpload dtype="BOOL">0</CascadeUpload>)
	public boolean bPreoccpuyResouce;	//会议创建时是否自动占用资源(<Preoccpuy dtype="BOOL">0</Preoccpuy>)
	/**
	 * Converted by ordinal through the EmRestCascadeMode adapters, so the stored number depends on
	 * constant order.
	 */
	public EmRestCascadeMode emCascadeMode;	//枚举型，级联方式(<CascadeMode dtype="EmRestCascadeMode">0</CascadeMode>)
	public boolean bDoubleFlow;	//布尔型(<DoubleStream dtype="BOOL" />)
	/**
	 * The last enum field; its adapters are the final pair registered in each builder.
	 */
	public EmMtFecMode emFecMode;	//枚举型，FEC模式

	/**
	 * Gson calls this no-argument constructor in fromJson, so fields absent from the JSON keep
	 * Java defaults: null, 0 or false.
	 */
	public TMTPersonalNewTemplate() {
	}

	/**
	 * Returns a builder that is not yet built, so a caller can add more settings before create().
	 * Each adapter reads the element with getAsInt and yields null rather than throwing when the
	 * number matches no constant. Ordinal-coded enums are looked up by index, while EmH264Profile
	 * and EmMtResolution are looked up by their value field. A JSON null for an enum field also
	 * ends up as null.
	 */
	public static GsonBuilder createDeserializerGsonBuilder() {
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.registerTypeAdapter(EmClosedMeeting.class,
				new JsonDeserializer<EmClosedMeeting>() {
					@Override
					public EmClosedMeeting deserialize(JsonElement json,
							Type type, JsonDeserializationContext ctex) {
						// Starts as null so every failed path returns null and leaves the field
						// unset.
						EmClosedMeeting emTemp = null;
						try {
							// Bounds the ordinal: if EmClosedMeeting has three constants, 2
							// selects the third one and 3 fails the test, keeping null. A negative
							// number passes this test, and the resulting index exception is caught
							// below.
							if (json.getAsInt() < EmClosedMeeting.values().length) {
								emTemp = EmClosedMeeting.values()[json
										.getAsInt()];
							}
						} catch (Exception e) {
						}
						return emTemp;
					}
				});
		// Same index lookup as above, for the type the safe-conf field is declared with.
		gsonBuilder.registerTypeAdapter(EmMtOpenMode.class,
				new JsonDeserializer<EmMtOpenMode>() {
					@Override
					public EmMtOpenMode deserialize(JsonElement json,
							Type type, JsonDeserializationContext ctex) {
						EmMtOpenMode emTemp = null;
						try {
							if (json.getAsInt() < EmMtOpenMode.values().length) {
								emTemp = EmMtOpenMode.values()[json.getAsInt()];
							}
						} catch (Exception e) {
						}
						return emTemp;
					}
				});
		// Index lookup for the encryption algorithm; must stay ordinal-based to match the
		// serializer registered for the same type.
		gsonBuilder.registerTypeAdapter(EmEncryptArithmetic.class,
				new JsonDeserializer<EmEncryptArithmetic>() {
					@Override
					public EmEncryptArithmetic deserialize(JsonElement json,
							Type type, JsonDeserializationContext ctex) {
						EmEncryptArithmetic emTemp = null;
						try {
							if (json.getAsInt() < EmEncryptArithmetic.values().length) {
								emTemp = EmEncryptArithmetic.values()[json
										.getAsInt()];
							}
						} catch (Exception e) {
						}
						return emTemp;
					}
				});
		gsonBuilder.registerTypeAdapter(EmMeetingSafeType.class,
				new JsonDeserializer<EmMeetingSafeType>() {
					@Override
					public EmMeetingSafeType deserialize(JsonElement json,
							Type type, JsonDeserializationContext ctex) {
						EmMeetingSafeType emTemp = null;
						try {
							if (json.getAsInt() < EmMeetingSafeType.values().length) {
								emTemp = EmMeetingSafeType.values()[json
										.getAsInt()];
							}
						} catch (Exception e) {
						}
						return emTemp;
					}
				});
		// Index lookup for video quality; an out-of-range number leaves emVidoQuality null.
		gsonBuilder.registerTypeAdapter(EmVideoQuality.class,
				new JsonDeserializer<EmVideoQuality>() {
					@Override
					public EmVideoQuality deserialize(JsonElement json,
							Type type, JsonDeserializationContext ctex) {
						EmVideoQuality emTemp = null;
						try {
							if (json.getAsInt() < EmVideoQuality.values().length) {
								emTemp = EmVideoQuality.values()[json.getAsInt()];
							}
						} catch (Exception e) {
						}
						return emTemp;
					}
				});
		gsonBuilder.registerTypeAdapter(EmMtDualMode.class,
				new JsonDeserializer<EmMtDualMode>() {
					@Override
					public EmMtDualMode deserialize(JsonElement json,
							Type type, JsonDeserializationContext ctex) {
						EmMtDualMode emTemp = null;
						try {
							if (json.getAsInt() < EmMtDualMode.values().length) {
								emTemp = EmMtDualMode.values()[json.getAsInt()];
							}
						} catch (Exception e) {
						}
						return emTemp;
					}
				});
		// Index lookup for the cascade mode enum used by emCascadeMode.
		gsonBuilder.registerTypeAdapter(EmRestCascadeMode.class,
				new JsonDeserializer<EmRestCascadeMode>() {
					@Override
					public EmRestCascadeMode deserialize(JsonElement json,
							Type type, JsonDeserializationContext ctex) {
						EmRestCascadeMode emTemp = null;
						try {
							if (json.getAsInt() < EmRestCascadeMode.values().length) {
								emTemp = EmRestCascadeMode.values()[json.getAsInt()];
							}
						} catch (Exception e) {
						}
						return emTemp;
					}
				});
		// No field declared in this class uses this type; the registration applies wherever Gson
		// meets EmMtAddrType in the object graph, such as inside nested beans.
		gsonBuilder.registerTypeAdapter(EmMtAddrType.class,
				new JsonDeserializer<EmMtAddrType>() {
					@Override
					public EmMtAddrType deserialize(JsonElement json,
							Type type, JsonDeserializationContext ctex) {
						EmMtAddrType emTemp = null;
						try {
							if (json.getAsInt() < EmMtAddrType.values().length) {
								emTemp = EmMtAddrType.values()[json.getAsInt()];
							}
						} catch (Exception e) {
						}
						return emTemp;
					}
				});
		gsonBuilder.registerTypeAdapter(EmMtMixType.class,
				new JsonDeserializer<EmMtMixType>() {
					@Override
					public EmMtMixType deserialize(JsonElement json,
							Type type, JsonDeserializationContext ctex) {
						EmMtMixType emTemp = null;
						try {
							if (json.getAsInt() < EmMtMixType.values().length) {
								emTemp = EmMtMixType.values()[json.getAsInt()];
							}
						} catch (Exception e) {
						}
						return emTemp;
					}
				});
		gsonBuilder.registerTypeAdapter(EmVidFormat.class,
				new JsonDeserializer<EmVidFormat>() {
					@Override
					public EmVidFormat deserialize(JsonElement json,
							Type type, JsonDeserializationContext ctex) {
						EmVidFormat emTemp = null;
						try {
							if (json.getAsInt() < EmVidFormat.values().length) {
								emTemp = EmVidFormat.values()[json.getAsInt()];
							}
						} catch (Exception e) {
						}
						return emTemp;
					}
				});
		// Unlike the ordinal-coded enums, this one is matched on its value field, mirroring the
		// serializer that writes t.value.
		gsonBuilder.registerTypeAdapter(EmH264Profile.class,
				new JsonDeserializer<EmH264Profile>() {
					@Override
					public EmH264Profile deserialize(JsonElement json,
							Type type, JsonDeserializationContext ctex) {
						EmH264Profile emTemp = null;
						try {
							// Linear scan over all constants. For JSON 5 it picks the constant
							// whose value is 5, not the sixth constant; the first match wins, and
							// no match leaves null.
							for (EmH264Profile em : EmH264Profile.values()) {
								if (em.value == json.getAsInt()) {
									emTemp = em;
									break;
								}
							}
						} catch (Exception e) {
						}
						return emTemp;
					}
				});
		gsonBuilder.registerTypeAdapter(EmMtResolution.class,
				new JsonDeserializer<EmMtResolution>() {
					@Override
					public EmMtResolution deserialize(JsonElement json,
							Type type, JsonDeserializationContext ctex) {
						EmMtResolution emTemp = null;
						try {
							// Same value scan as for EmH264Profile; the two adapters must agree
							// with the value-based serializers further down.
							for (EmMtResolution em : EmMtResolution.values()) {
								if (em.value == json.getAsInt()) {
									emTemp = em;
									break;
								}
							}
						} catch (Exception e) {
						}
						return emTemp;
					}
				});
		gsonBuilder.registerTypeAdapter(EmConfProtocol.class,
				new JsonDeserializer<EmConfProtocol>() {
					@Override
					public EmConfProtocol deserialize(JsonElement json,
							Type type, JsonDeserializationContext ctex) {
						EmConfProtocol emTemp = null;
						try {
							// Back to index lookup: EmConfProtocol is written by ordinal, so it is
							// read by position.
							if (json.getAsInt() < EmConfProtocol.values().length) {
								emTemp = EmConfProtocol.values()[json.getAsInt()];
							}
						} catch (Exception e) {
						}
						return emTemp;
					}
				});
		gsonBuilder.registerTypeAdapter(EmVmpMode.class,
				new JsonDeserializer<EmVmpMode>() {
					@Override
					public EmVmpMode deserialize(JsonElement json,
							Type type, JsonDeserializationContext ctex) {
						EmVmpMode emTemp = null;
						try {
							if (json.getAsInt() < EmVmpMode.values().length) {
								emTemp = EmVmpMode.values()[json.getAsInt()];
							}
						} catch (Exception e) {
						}
						return emTemp;
					}
				});
		gsonBuilder.registerTypeAdapter(EmMtVmpStyle.class,
				new JsonDeserializer<EmMtVmpStyle>() {
					@Override
					public EmMtVmpStyle deserialize(JsonElement json,
							Type type, JsonDeserializationContext ctex) {
						EmMtVmpStyle emTemp = null;
						try {
							if (json.getAsInt() < EmMtVmpStyle.values().length) {
								emTemp = EmMtVmpStyle.values()[json.getAsInt()];
							}
						} catch (Exception e) {
						}
						return emTemp;
					}
				});
		// Index lookup; any bean holding this enum relies on the same ordinal convention on both
		// sides.
		gsonBuilder.registerTypeAdapter(EmMtVMPMmbType.class,
				new JsonDeserializer<EmMtVMPMmbType>() {
					@Override
					public EmMtVMPMmbType deserialize(JsonElement json,
							Type type, JsonDeserializationContext ctex) {
						EmMtVMPMmbType emTemp = null;
						try {
							if (json.getAsInt() < EmMtVMPMmbType.values().length) {
								emTemp = EmMtVMPMmbType.values()[json.getAsInt()];
							}
						} catch (Exception e) {
						}
						return emTemp;
					}
				});
		gsonBuilder.registerTypeAdapter(EmPollMode.class,
				new JsonDeserializer<EmPollMode>() {
					@Override
					public EmPollMode deserialize(JsonElement json,
							Type type, JsonDeserializationContext ctex) {
						EmPollMode emTemp = null;
						try {
							if (json.getAsInt() < EmPollMode.values().length) {
								emTemp = EmPollMode.values()[json.getAsInt()];
							}
						} catch (Exception e) {
						}
						return emTemp;
					}
				});
		// Index lookup for EmCallMode, which backs emCallMode.
		gsonBuilder.registerTypeAdapter(EmCallMode.class,
				new JsonDeserializer<EmCallMode>() {
					@Override
					public EmCallMode deserialize(JsonElement json,
							Type type, JsonDeserializationContext ctex) {
						EmCallMode emTemp = null;
						try {
							if (json.getAsInt() < EmCallMode.values().length) {
								emTemp = EmCallMode.values()[json.getAsInt()];
							}
						} catch (Exception e) {
						}
						return emTemp;
					}
				});
		gsonBuilder.registerTypeAdapter(EmPublishMode.class,
				new JsonDeserializer<EmPublishMode>() {
					@Override
					public EmPublishMode deserialize(JsonElement json,
							Type type, JsonDeserializationContext ctex) {
						EmPublishMode emTemp = null;
						try {
							if (json.getAsInt() < EmPublishMode.values().length) {
								emTemp = EmPublishMode.values()[json.getAsInt()];
							}
						} catch (Exception e) {
						}
						return emTemp;
					}
				});
		gsonBuilder.registerTypeAdapter(EmRecordMode.class,
				new JsonDeserializer<EmRecordMode>() {
					@Override
					public EmRecordMode deserialize(JsonElement json,
							Type type, JsonDeserializationContext ctex) {
						EmRecordMode emTemp = null;
						try {
							if (json.getAsInt() < EmRecordMode.values().length) {
								emTemp = EmRecordMode.values()[json.getAsInt()];
							}
						} catch (Exception e) {
						}
						return emTemp;
					}
				});
		gsonBuilder.registerTypeAdapter(EmDcsConfMode.class,
				new JsonDeserializer<EmDcsConfMode>() {
					@Override
					public EmDcsConfMode deserialize(JsonElement json,
							Type type, JsonDeserializationContext ctex) {
						EmDcsConfMode emTemp = null;
						try {
							if (json.getAsInt() < EmDcsConfMode.values().length) {
								emTemp = EmDcsConfMode.values()[json.getAsInt()];
							}
						} catch (Exception e) {
						}
						return emTemp;
					}
				});
		// Last registration; adding a new enum field to this class needs an adapter here and a
		// matching one in the serialization builder.
		gsonBuilder.registerTypeAdapter(EmMtFecMode.class,
				new JsonDeserializer<EmMtFecMode>() {
					@Override
					public EmMtFecMode deserialize(JsonElement json,
							Type type, JsonDeserializationContext ctex) {
						EmMtFecMode emTemp = null;
						try {
							if (json.getAsInt() < EmMtFecMode.values().length) {
								emTemp = EmMtFecMode.values()[json.getAsInt()];
							}
						} catch (Exception e) {
						}
						return emTemp;
					}
				});
		// The same registrations are rebuilt on every call; no builder or Gson is cached.
		return gsonBuilder;
	}

	/**
	 * Builds the writing counterpart to createDeserializerGsonBuilder, registering the same enum
	 * types. Because serializeNulls is not set, Gson leaves null fields out, so these serializers
	 * only receive non-null constants. Every enum here is written as its ordinal except
	 * EmH264Profile and EmMtResolution, which are written as their value field.
	 */
	public static GsonBuilder createSerializationGsonBuilder() {
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.registerTypeAdapter(EmClosedMeeting.class,
				new JsonSerializer<EmClosedMeeting>() {
					@Override
					public JsonElement serialize(EmClosedMeeting t, Type type,
							JsonSerializationContext jsonSerializationContext) {
						// ordinal() is the declaration position, which is the same index the
						// deserializer uses with values()[i]; a round trip of the third constant
						// writes 2 and reads back values()[2].
						return new JsonPrimitive(t.ordinal());
					}
				});
		gsonBuilder.registerTypeAdapter(EmMtOpenMode.class,
				new JsonSerializer<EmMtOpenMode>() {
					@Override
					public JsonElement serialize(EmMtOpenMode t, Type type,
							JsonSerializationContext jsonSerializationContext) {
						// Written by position, matching the index lookup for EmMtOpenMode on the
						// read side.
						return new JsonPrimitive(t.ordinal());
					}
				});
		gsonBuilder.registerTypeAdapter(EmEncryptArithmetic.class,
				new JsonSerializer<EmEncryptArithmetic>() {
					@Override
					public JsonElement serialize(EmEncryptArithmetic t,
							Type type,
							JsonSerializationContext jsonSerializationContext) {
						return new JsonPrimitive(t.ordinal());
					}
				});
		gsonBuilder.registerTypeAdapter(EmMeetingSafeType.class,
				new JsonSerializer<EmMeetingSafeType>() {
					@Override
					public JsonElement serialize(EmMeetingSafeType t,
							Type type,
							JsonSerializationContext jsonSerializationContext) {
						return new JsonPrimitive(t.ordinal());
					}
				});
		gsonBuilder.registerTypeAdapter(EmVideoQuality.class,
				new JsonSerializer<EmVideoQuality>() {
					@Override
					public JsonElement serialize(EmVideoQuality t,
							Type type,
							JsonSerializationContext jsonSerializationContext) {
						return new JsonPrimitive(t.ordinal());
					}
				});
		gsonBuilder.registerTypeAdapter(EmMtDualMode.class,
				new JsonSerializer<EmMtDualMode>() {
					@Override
					public JsonElement serialize(EmMtDualMode t, Type type,
							JsonSerializationContext jsonSerializationContext) {
						return new JsonPrimitive(t.ordinal());
					}
				});
		gsonBuilder.registerTypeAdapter(EmRestCascadeMode.class,
				new JsonSerializer<EmRestCascadeMode>() {
					@Override
					public JsonElement serialize(EmRestCascadeMode t,
												 Type type,
												 JsonSerializationContext jsonSerializationContext) {
						// Cascade mode written by ordinal, consistent with its deserializer.
						return new JsonPrimitive(t.ordinal());
					}
				});
		gsonBuilder.registerTypeAdapter(EmMtAddrType.class,
				new JsonSerializer<EmMtAddrType>() {
					@Override
					public JsonElement serialize(EmMtAddrType t, Type type,
							JsonSerializationContext jsonSerializationContext) {
						return new JsonPrimitive(t.ordinal());
					}
				});
		gsonBuilder.registerTypeAdapter(EmMtMixType.class,
				new JsonSerializer<EmMtMixType>() {
					@Override
					public JsonElement serialize(EmMtMixType t, Type type,
							JsonSerializationContext jsonSerializationContext) {
						return new JsonPrimitive(t.ordinal());
					}
				});
		gsonBuilder.registerTypeAdapter(EmVidFormat.class,
				new JsonSerializer<EmVidFormat>() {
					@Override
					public JsonElement serialize(EmVidFormat t, Type type,
							JsonSerializationContext jsonSerializationContext) {
						return new JsonPrimitive(t.ordinal());
					}
				});
		gsonBuilder.registerTypeAdapter(EmH264Profile.class,
				new JsonSerializer<EmH264Profile>() {
					@Override
					public JsonElement serialize(EmH264Profile t, Type type,
							JsonSerializationContext jsonSerializationContext) {
						// Writes the constant's value field instead of its position, so a constant
						// whose value is 5 appears as 5 whatever its order in the enum.
						return new JsonPrimitive(t.value);
					}
				});
		gsonBuilder.registerTypeAdapter(EmMtResolution.class,
				new JsonSerializer<EmMtResolution>() {
					@Override
					public JsonElement serialize(EmMtResolution t, Type type,
							JsonSerializationContext jsonSerializationContext) {
						// Value-based like EmH264Profile; the read side scans values() for the
						// same number.
						return new JsonPrimitive(t.value);
					}
				});
		gsonBuilder.registerTypeAdapter(EmConfProtocol.class,
				new JsonSerializer<EmConfProtocol>() {
					@Override
					public JsonElement serialize(EmConfProtocol t, Type type,
							JsonSerializationContext jsonSerializationContext) {
						// Back to ordinal encoding for the protocol enum.
						return new JsonPrimitive(t.ordinal());
					}
				});
		gsonBuilder.registerTypeAdapter(EmVmpMode.class,
				new JsonSerializer<EmVmpMode>() {
					@Override
					public JsonElement serialize(EmVmpMode t, Type type,
							JsonSerializationContext jsonSerializationContext) {
						return new JsonPrimitive(t.ordinal());
					}
				});
		gsonBuilder.registerTypeAdapter(EmMtVmpStyle.class,
				new JsonSerializer<EmMtVmpStyle>() {
					@Override
					public JsonElement serialize(EmMtVmpStyle t, Type type,
							JsonSerializationContext jsonSerializationContext) {
						return new JsonPrimitive(t.ordinal());
					}
				});
		gsonBuilder.registerTypeAdapter(EmMtVMPMmbType.class,
				new JsonSerializer<EmMtVMPMmbType>() {
					@Override
					public JsonElement serialize(EmMtVMPMmbType t, Type type,
							JsonSerializationContext jsonSerializationContext) {
						return new JsonPrimitive(t.ordinal());
					}
				});
		gsonBuilder.registerTypeAdapter(EmPollMode.class,
				new JsonSerializer<EmPollMode>() {
					@Override
					public JsonElement serialize(EmPollMode t, Type type,
							JsonSerializationContext jsonSerializationContext) {
						return new JsonPrimitive(t.ordinal());
					}
				});
		gsonBuilder.registerTypeAdapter(EmCallMode.class,
				new JsonSerializer<EmCallMode>() {
					@Override
					public JsonElement serialize(EmCallMode t, Type type,
							JsonSerializationContext jsonSerializationContext) {
						// Call mode written by position, read back by the matching index lookup.
						return new JsonPrimitive(t.ordinal());
					}
				});
		gsonBuilder.registerTypeAdapter(EmPublishMode.class,
				new JsonSerializer<EmPublishMode>() {
					@Override
					public JsonElement serialize(EmPublishMode t, Type type,
							JsonSerializationContext jsonSerializationContext) {
						return new JsonPrimitive(t.ordinal());
					}
				});
		gsonBuilder.registerTypeAdapter(EmRecordMode.class,
				new JsonSerializer<EmRecordMode>() {
					@Override
					public JsonElement serialize(EmRecordMode t, Type type,
							JsonSerializationContext jsonSerializationContext) {
						return new JsonPrimitive(t.ordinal());
					}
				});
		gsonBuilder.registerTypeAdapter(EmDcsConfMode.class,
				new JsonSerializer<EmDcsConfMode>() {
					@Override
					public JsonElement serialize(EmDcsConfMode t, Type type,
							JsonSerializationContext jsonSerializationContext) {
						return new JsonPrimitive(t.ordinal());
					}
				});
		gsonBuilder.registerTypeAdapter(EmMtFecMode.class,
				new JsonSerializer<EmMtFecMode>() {
					@Override
					public JsonElement serialize(EmMtFecMode t, Type type,
							JsonSerializationContext jsonSerializationContext) {
						// Last serializer; its type list matches the deserializer builder's one
						// for one.
						return new JsonPrimitive(t.ordinal());
					}
				});
		return gsonBuilder;
	}

	/**
	 * Creates a new Gson on each call and serializes every non-transient field, including the
	 * nested beans and lists. Gson's reflection also picks up fields declared in superclasses.
	 */
	@Override
	public String toJson() {
		GsonBuilder gson = createSerializationGsonBuilder();

		Gson gs = gson.create();
		return gs.toJson(this);
	}

	/**
	 * Returns a new instance built by Gson and leaves this object unchanged, so callers must use
	 * the return value. A null argument yields null, and malformed JSON throws from Gson; the enum
	 * adapters only absorb bad numbers inside otherwise valid JSON.
	 */
	@Override
	public TMTPersonalNewTemplate fromJson(String gson) {
		GsonBuilder output = createDeserializerGsonBuilder();
		Gson gs = output.create();
		// Passing the class literal makes Gson build a TMTPersonalNewTemplate through the
		// no-argument constructor and fill it field by field.
		return gs
				.fromJson(gson, TMTPersonalNewTemplate.class);
	}
}
