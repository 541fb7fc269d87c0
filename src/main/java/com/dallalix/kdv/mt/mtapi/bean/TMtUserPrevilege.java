/*
 * Holds a user's feature and admin permission flags together with the supported conference type,
 * and converts them to and from JSON with Gson. The boolean flags map directly, while
 * emSupportConfType is written as its EmPltSupportConfType ordinal and read back by indexing
 * values(). toJson and fromJson each build a new Gson from the matching static builder, so both
 * must keep using ordinals for a value to survive a round trip.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dallalix.truetouch.vconf.constant.EmPltSupportConfType;

import java.lang.reflect.Type;

public class TMtUserPrevilege extends TMtApi{
	/**
	 * 自建支持
	 */
	public boolean bSelfBuilt ;		
	/**
	 * 多点密码登录支持	
	 */
	public boolean bEnableMeeting ;	
	/**
	 * 定时调度密码登录支持	
	 */
	public boolean bEnableDCS ;	
	/**
	 * 点对点密码登录支持	
	 */
	public boolean bEnableCall ;	
	/**
	 * 网管密码登录支持
	 */	
	public boolean bEnableNM ;	
	/**
	 * MCDR密码登录支持	
	 */
	public boolean bEnableRoam ;
	/**
	 * 容灾密码登录支持
	 */
	public boolean bEnableBMC ;
	/**
	 * 统一账号密码登录支持
	 */	
	public boolean bEnableUMC	;
	/**
	 * VRS录播密码登录支持
	 */
	public boolean bEnableVRS;	
	/**
	 * 短信服务支持
	 */
	public boolean bEnableMeetingSMS ;	
	/**
	 * 模块授权
	 */
	public boolean bEnableAdmin ;		
	/**
	 * 点对点入会支持
	 */
	public boolean bEnableIncoming ;	   
	/**
	 * 出会支持
	 */	
	public boolean bEnableOut ;		
	/**
	 * 高清支持 
	 */
	public boolean bEnableHD  ;			
	/**
	 * 微博账号支持
	 */
	public boolean bEnableWeibo;		
	/**
	 * 卫星会议服务标记，授权
	 */
	public boolean bEnableSatellite;	
	/**
	 * 是否自动创建会议
	 */
	public boolean bEnableAutoCreateMeeting;
	/**
	 * 端口化媒体服务器的支持
	 */
	public boolean bPortMedia;			
	/**
	 * 卫星点对点密码登录支持
	 */
	public boolean bEnableSatelliteP2P;			
	///////////////////以上增加授权可见标记///////////
	///////////////////以下增加操作权限标记///////////
	/**
	 * 服务域管理员
	 */
	public boolean bDefaultServiceDomainAdmin;	
	/**
	 * 用户域管理员
	 */
	public boolean bDefaultUserDomainAdmin;		
 	/**
 	 * 账号管理员
 	 */
	public boolean bUserDomainAdmin;			
	/**
	 * 微博账号管理员
	 */
	public boolean bWeiboAdmin;					
	/**
	 * 模块管理员
	 */
	public boolean bServiceDomainAdmin;	
	/**
	 * 视频会议类型支持
	 */
	public EmPltSupportConfType emSupportConfType;
	    
	public static GsonBuilder createDeserializerGsonBuilder() {
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.registerTypeAdapter(EmPltSupportConfType.class, 
				new JsonDeserializer<EmPltSupportConfType>() {
					@Override
					public EmPltSupportConfType deserialize(JsonElement json, Type typeOfT,
							JsonDeserializationContext context) {
						try {
							// A value at or above values().length returns null; a negative or
							// non-integer value throws inside the try and also returns null, so a
							// bad field never fails the whole parse.
							if(json.getAsInt() < EmPltSupportConfType.values().length) {
								return EmPltSupportConfType.values()[json.getAsInt()];
							}
						} catch (Exception e) {
							return null;
						}
						return null;
					}
				});
		return gsonBuilder;
	}
	
	public static GsonBuilder createSerializationGsonBuilder() {
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.registerTypeAdapter(EmPltSupportConfType.class,
				new JsonSerializer<EmPltSupportConfType>() {
					@Override
					public JsonElement serialize(EmPltSupportConfType state,
							Type typeOfSrc,
							JsonSerializationContext context) {
						// Writes only the ordinal, e.g. the first constant as 0.
						return new JsonPrimitive(state.ordinal());
					}
				});
		
		return gsonBuilder;
	}
	
	@Override
	public String toJson() {
		return createSerializationGsonBuilder().create().toJson(this);
	}
	
	@Override
	public TMtUserPrevilege fromJson(String gson) {
		// Builds and returns a separate object; this instance's fields are not changed.
		return createDeserializerGsonBuilder().create().fromJson(gson, TMtUserPrevilege.class);
	}
}
