/*
 * Holds the state of one conference call link, answers questions about it through boolean helpers,
 * and converts it to and from JSON. The helpers read only fields. The call state decides P2P, MCC
 * and incoming or outgoing, while the endpoint type plus the peer product id decide point to point
 * versus multi-point. The rate decides audio versus video, and the peer model or product id
 * decides phone. Two static builders hold paired Gson adapters, coding some enums by ordinal and
 * others by their value field. toJson and fromJson each create a fresh Gson from them on every
 * call.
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
import com.dallalix.truetouch.mtc.constant.EmMtModel;
import com.dallalix.truetouch.vconf.constant.EmConfProtocol;
import com.dallalix.truetouch.vconf.constant.EmEndpointType;
import com.dallalix.truetouch.vconf.constant.EmIpAddrType;
import com.dallalix.truetouch.vconf.constant.EmMtAliasType;
import com.dallalix.truetouch.vconf.constant.EmMtCallDisReason;
import com.dallalix.truetouch.vconf.constant.EmMtCallState;
import com.dallalix.truetouch.vconf.constant.EmMtCallingType;
import com.pc.utils.StringUtils;

import java.lang.reflect.Type;

/**
 * 会议连接参数
 */
public class TMtCallLinkSate extends TMtApi{
	 /**
	  * 呼叫类型
	  */
	 public EmMtCallingType emCallingType;

	/** 呼叫的会议协议 */
	public EmConfProtocol emConfProtocol;
	/** 会议的呼叫方式，即本端是主叫还是被叫 */
	public boolean bIsCaller;
	/** 呼叫状态 */
	public EmMtCallState emCallState;
	/** 已确认的最大速率 */
	public int dwCallRate;

	/** 对端的类型，即是MT还是MCU类型 */
	public EmEndpointType emEndpointType;
	/** 对端别名 */
	public TMultMtAlias tPeerAlias;
	/** 对端的IP地址 */
	public TNetAddr tPeerAddr;// 对端的IP地址
	/** 呼叫断开原因 */
	public EmMtCallDisReason emCallDisReason;

	/** 会议确认的最大上行速率 */
	public int dwCallUpRate;

	/** 会议确认的最大下行速率 */
	public int dwCallDownRate;

	/** 厂商号 */
	public int dwPeerVendor;
	
	/**    * 对端型号 */   
	public EmMtModel emPeerModel;
	
	/**    * 对端产品Id */  
	public String achPeerProductId;
	
	/**    * 对端版本Id */   
	public String achPeerVersionId;
	/**    * 会议创建时间 */
	public TMTTime tConfEstablishedTime;
	/**
     * 对端设备是否兼容Sky5.0以后的版本
     */
    public boolean bIsPeerStackAfter5p0;
	
	public boolean isCaller(){
		return bIsCaller;
	}
	public boolean isCallIncoming(){
		return EmMtCallState.emCallIncoming == emCallState;
	}
	public boolean isCalling(){
		return emCallState == EmMtCallState.emCallOuting;
	}
	public boolean isCSIDLE(){
		return emCallState == EmMtCallState.emCallIdle;
	}
	/**
	 * True for the MCC or P2P call states; idle, incoming, outgoing and any other state give
	 * false.
	 */
	public boolean isVConf(){
		return isMCC() || isP2P();
	}
	public boolean isP2P(){
		return EmMtCallState.emCallP2P == emCallState;
	}

	/**
	 * 对端为终端，或对端为产品Id不含MCU的MCU类型时，视为点对点会议
	 */
	public boolean isP2PVConf(){
		// An MT peer counts as point to point whatever its product id. Endpoint types other than
		// MT and MCU fall through to false.
		if (EmEndpointType.emEndpointTypeMT == emEndpointType){
			return true;
		}else if(EmEndpointType.emEndpointTypeMCU == emEndpointType) {
			// Only "MCU" and "mcu" are matched, so a product id of "Mcu" counts as point to point.
			// A null achPeerProductId counts as point to point.
			if (achPeerProductId != null && (achPeerProductId.contains("MCU") || achPeerProductId.contains("mcu"))){
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * Mirrors the MCU branch of isP2PVConf, so for an MCU peer exactly one of the two is true. An
	 * MT peer gives false here, and any other endpoint type gives false in both.
	 */
	public boolean isMCCVConf(){
		if (EmEndpointType.emEndpointTypeMCU == emEndpointType) {
			if (achPeerProductId != null && (achPeerProductId.contains("MCU") || achPeerProductId.contains("mcu"))){
				return true;
			}
		} 
		return false;
	}
	
	public boolean isMCC(){
		return EmMtCallState.emCallMCC == emCallState ;
	}
	/**
	 * Exactly 64 means audio only. isVideo needs more than 64, so 128 is video, and a rate below
	 * 64, such as 0, makes both false.
	 */
	public boolean isAudio(){
		return dwCallRate ==  64;
	}
	public boolean isVideo(){
		return dwCallRate > 64;
	}
	
	public boolean isPeerMtModelPhone()
    {
        // Either model check or the product id check is enough. A peer whose emPeerModel is null
        // can still count as a phone through its product id.
        return isPeerMtModelAndroidPhone() || isPeerMtModelIPHONE() || isPeerMtModelPHONE();
    }
	
	public boolean isPeerMtModelAndroidPhone()
    {
        return emPeerModel == EmMtModel.emSkyAndroidPhone || emPeerModel == EmMtModel.emTrueTouchAndroidPhone;
    }
	
	public boolean isPeerMtModelIPHONE()
    {
        return emPeerModel == EmMtModel.emSkyIPhone || emPeerModel == EmMtModel.emTrueTouchIphone;
    }
	
	public boolean isPeerMtModelPHONE()
    {
        // A missing product id ends the check before containsStr is called.
        if ( StringUtils.isNull(achPeerProductId) )
            return false;
        
		if (StringUtils.containsStr(achPeerProductId, "phone", true) )
			return true;
		
		return false;
    }
	
	 public boolean isWebRtcConf() {
         // A null protocol compares unequal and gives false.
         if (emConfProtocol == EmConfProtocol.emrtc){
        	 return true;
         }
         return false;

     }
    
	/***
	 * 创建反序列化用的GsonBuilder，枚举按序号或value值解析，无法解析时为null
	 */
	public static GsonBuilder createDeserializerGsonBuilder() {
		// A new builder is made on every call, so a caller can register further adapters before
		// create() without touching other callers.
		GsonBuilder builder = new GsonBuilder();
		builder.registerTypeAdapter(EmMtCallingType.class,
				new JsonDeserializer<EmMtCallingType>() {
					@Override
					public EmMtCallingType deserialize(JsonElement json,
							Type typeOfT, JsonDeserializationContext context) {

						try {
							// Decodes by declaration index: with N constants, 2 maps to
							// values()[2] and N or more gives null. A negative number passes this
							// check but the array access throws. A non-numeric value makes
							// getAsInt throw. Both cases end in null through the catch.
							if (json.getAsInt() < EmMtCallingType.values().length)
								return EmMtCallingType.values()[json.getAsInt()];
						} catch (Exception e) {
						}

						return null;
					}
				});
		builder.registerTypeAdapter(EmMtCallState.class,
				new JsonDeserializer<EmMtCallState>() {
					@Override
					public EmMtCallState deserialize(JsonElement json,
							Type typeOfT, JsonDeserializationContext context) {

						try {
							// Uses the same index decoding as EmMtCallingType; the serializer
							// below writes ordinals for this type, so the pair round-trips.
							if (json.getAsInt() < EmMtCallState.values().length)
								return EmMtCallState.values()[json.getAsInt()];
						} catch (Exception e) {
						}

						return null;
					}
				});
		builder.registerTypeAdapter(EmConfProtocol.class,
				new JsonDeserializer<EmConfProtocol>() {
					@Override
					public EmConfProtocol deserialize(JsonElement json,
							Type typeOfT, JsonDeserializationContext context) {

						try {
							if (json.getAsInt() < EmConfProtocol.values().length)
								return EmConfProtocol.values()[json.getAsInt()];
						} catch (Exception e) {
						}

						return null;
					}
				});

		builder.registerTypeAdapter(EmMtCallDisReason.class,
				new JsonDeserializer<EmMtCallDisReason>() {
					@Override
					public EmMtCallDisReason deserialize(JsonElement json,
							Type typeOfT, JsonDeserializationContext context) {

						try {
							// Decodes by the enum's value field rather than its position. The
							// constants are scanned in order and the first whose value equals the
							// number wins. Duplicate values therefore resolve to the earlier
							// constant, and an unmatched number gives null.
							for (EmMtCallDisReason type : EmMtCallDisReason
									.values()) {
								if (type.value == json.getAsInt()) {
									return type;
								}
							}

						} catch (Exception e) {
						}

						return null;
					}
				});
		
		builder.registerTypeAdapter(EmMtModel.class,
    			new JsonDeserializer<EmMtModel>() {
 			@Override
    			public EmMtModel deserialize(JsonElement json,
    						Type typeOfT, JsonDeserializationContext context) {
    
    				try {
    					// Uses the same value lookup as EmMtCallDisReason, matching the serializer
    					// below that writes src.value.
    					for (EmMtModel type : EmMtModel
    								.values()) {
    						if (type.value == json.getAsInt()) {
    							return type;
    						}
    					}
   
 				} catch (Exception e) {
  				}
 
   					return null;
    				}
    			});
		
		builder.registerTypeAdapter(EmEndpointType.class,
    			new JsonDeserializer<EmEndpointType>() {
 			@Override
    			public EmEndpointType deserialize(JsonElement json,
    						Type typeOfT, JsonDeserializationContext context) {
    
    				try {
    					// Value lookup again; the endpoint type decoded here drives the product id
    					// checks in isP2PVConf and isMCCVConf.
    					for (EmEndpointType type : EmEndpointType
    								.values()) {
    						if (type.value == json.getAsInt()) {
    							return type;
    						}
    					}
   
 				} catch (Exception e) {
  				}
 
   					return null;
    				}
    			});
		
	    builder.registerTypeAdapter(EmIpAddrType.class, new JsonDeserializer<EmIpAddrType>() {
            @Override
            public EmIpAddrType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            {
                try
                {
                    // Index decoding, paired with an ordinal serializer below. It applies to any
                    // EmIpAddrType field Gson meets, including fields inside nested objects.
                    if (json.getAsInt() < EmIpAddrType.values().length)
                        return EmIpAddrType.values()[json.getAsInt()];
                } catch (Exception e) {}
                
                return null;
            }
        });
        
        builder.registerTypeAdapter(EmMtAliasType.class, new JsonDeserializer<EmMtAliasType>() {
            @Override
            public EmMtAliasType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) 
            {
                try
                {
                    // Same index rule as the fromJson in TMtAlias, so an EmMtAliasType number
                    // decodes alike through either class.
                    if (json.getAsInt() < EmMtAliasType.values().length)
                        return EmMtAliasType.values()[json.getAsInt()];
                } catch (Exception e) {}

                return null;
            }
        });
		
		return builder;
	}

	/***
	 * 创建序列化用的GsonBuilder，枚举按序号或value值输出
	 */
	public static GsonBuilder createSerializationGsonBuilder() {
		// Each adapter here must mirror its partner in createDeserializerGsonBuilder. The five
		// index-coded enums write ordinal() and the three value-coded ones write value. Otherwise
		// a round trip maps to a different constant or to null.
		GsonBuilder builder = new GsonBuilder();
		builder.registerTypeAdapter(EmMtCallingType.class,
				new JsonSerializer<EmMtCallingType>() {
					@Override
					public JsonElement serialize(EmMtCallingType src,
							Type typeOfSrc, JsonSerializationContext context) {
						JsonPrimitive basicObject = null;

						// The ordinal follows declaration order, so reordering or inserting
						// EmMtCallingType constants changes the numbers exchanged.
						basicObject = new JsonPrimitive(src.ordinal());

						return basicObject;
					}
				});
		builder.registerTypeAdapter(EmMtCallState.class,
				new JsonSerializer<EmMtCallState>() {
					@Override
					public JsonElement serialize(EmMtCallState src,
							Type typeOfSrc, JsonSerializationContext context) {
						JsonPrimitive basicObject = null;

						basicObject = new JsonPrimitive(src.ordinal());

						return basicObject;
					}
				});
		builder.registerTypeAdapter(EmConfProtocol.class,
				new JsonSerializer<EmConfProtocol>() {
					@Override
					public JsonElement serialize(EmConfProtocol src,
							Type typeOfSrc, JsonSerializationContext context) {
						JsonPrimitive basicObject = null;

						basicObject = new JsonPrimitive(src.ordinal());

						return basicObject;
					}
				});
		builder.registerTypeAdapter(EmMtCallDisReason.class,
				new JsonSerializer<EmMtCallDisReason>() {
					@Override
					public JsonElement serialize(EmMtCallDisReason src,
							Type typeOfSrc, JsonSerializationContext context) {
						JsonPrimitive basicObject = null;

						// Writes the value field, not the ordinal, matching the scan in the
						// deserializer.
						basicObject = new JsonPrimitive(src.value);

						return basicObject;
					}
				});
		builder.registerTypeAdapter(EmEndpointType.class,
				new JsonSerializer<EmEndpointType>() {
					@Override
					public JsonElement serialize(EmEndpointType src,
							Type typeOfSrc, JsonSerializationContext context) {
						JsonPrimitive basicObject = null;

						basicObject = new JsonPrimitive(src.value);

						return basicObject;
					}
				});
		builder.registerTypeAdapter(EmMtModel.class,
				new JsonSerializer<EmMtModel>() {
					@Override
					public JsonElement serialize(EmMtModel src, Type typeOfSrc,
							JsonSerializationContext context) {
						JsonPrimitive basicObject = null;

						basicObject = new JsonPrimitive(src.value);

						return basicObject;
					}
				});
		
        builder.registerTypeAdapter(EmIpAddrType.class, new JsonSerializer<EmIpAddrType>() { 
            @Override
            public JsonElement serialize(EmIpAddrType src, Type typeOfSrc, JsonSerializationContext context) 
            {
                JsonPrimitive basicObject = null;
                            
                basicObject = new JsonPrimitive(src.ordinal());           
                
                return basicObject;
            }
        });
        
        builder.registerTypeAdapter(EmMtAliasType.class, new JsonSerializer<EmMtAliasType>() { 
            @Override
            public JsonElement serialize(EmMtAliasType src, Type typeOfSrc, JsonSerializationContext context) 
            {
                JsonPrimitive basicObject = null;
                            
                basicObject = new JsonPrimitive(src.ordinal());           
                
                return basicObject;
            }
        });
		
		return builder;
	}

    @Override
    public String toJson(){
        // Uses a fresh builder and Gson per call; enum fields inside nested objects are coded by
        // the same adapters.
        Gson gson = createSerializationGsonBuilder().create();
        String json = gson.toJson(this);
        return json;
    }

    @Override
    public TMtCallLinkSate fromJson( String szJson ){
        // Parses into a new object and leaves this one unchanged. An enum number that no adapter
        // can map leaves its field null instead of failing the parse.
        return createDeserializerGsonBuilder().create().fromJson(szJson, TMtCallLinkSate.class);
    }
}
