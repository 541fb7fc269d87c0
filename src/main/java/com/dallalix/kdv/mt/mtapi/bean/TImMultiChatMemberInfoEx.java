/*
 * Describes one member of a multi-chat room and identifies members by number alone. equals and
 * hashCode both key on achNO, so the same number in another session or room compares equal. The
 * Gson builders turn EmMtImTerminalType and EmMtOnlineState into ordinals and back, and toJson and
 * fromJson use them, so the order of both enums must stay in step with the JSON's other side.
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
import com.dallalix.kdv.mt.mtapi.constant.EmMtImTerminalType;
import com.dallalix.kdv.mt.mtapi.constant.EmMtOnlineState;
import com.pc.utils.HashCodeHelper;
import com.pc.utils.StringUtils;

import java.lang.reflect.Type;

public class TImMultiChatMemberInfoEx extends TMtApi {
	
	public long dwSessionID; // IM群组会话ID
	public String achNO; // 终端OXD号码
	public EmMtImTerminalType emMtType; // 终端类型	
	public EmMtOnlineState emState; // 当前终端状态
	public EmMtOnlineState emMaxState; // 最高路状态
	public boolean bSelf; // 是否本端
	public boolean bOwner; // 是否群组创建者	
	public TRoomId tRoomId;
	
	@Override
	public boolean equals(final Object o) {
		try {
			return StringUtils.equals(((TImMultiChatMemberInfoEx) o).achNO, this.achNO);
		} catch (Exception e) {
			return super.equals(o);
		}
	}
	
	@Override
	public int hashCode() {
		try {
			// Hashes the same single field that equals compares, so equal members get equal
			// hashes. Change the two together if identity ever changes.
			return HashCodeHelper.getInstance().appendObj(this.achNO).getHashCode();
		} catch (Exception e) {
			return super.hashCode();
		}
	}
	
	public static GsonBuilder createSerializationGsonBuilder(){

		GsonBuilder gsonBuilder = new GsonBuilder().registerTypeAdapter(EmMtImTerminalType.class, new JsonSerializer<EmMtImTerminalType>() {
			@Override
			public JsonElement serialize(final EmMtImTerminalType src,
					final Type typeOfSrc, final JsonSerializationContext context) {
				return new JsonPrimitive(src.ordinal());
			}
		});gsonBuilder.registerTypeAdapter(EmMtOnlineState.class, new JsonSerializer<EmMtOnlineState>() {
			@Override
			public JsonElement serialize(final EmMtOnlineState src,
					final Type typeOfSrc, final JsonSerializationContext context) {
				return new JsonPrimitive(src.ordinal());
			}
		});

		return gsonBuilder;

	}

	public static GsonBuilder createDeserializerGsonBuilder(){

		GsonBuilder gsonBuilder = new GsonBuilder().registerTypeAdapter(EmMtImTerminalType.class, new JsonDeserializer<EmMtImTerminalType>(){

			@Override
			public EmMtImTerminalType deserialize(JsonElement json, Type typeOfT,
					JsonDeserializationContext context) {
				try{
					// Values at or past the enum size become null, and so do negatives, because
					// values()[-1] throws inside the try. Non-numeric JSON makes getAsInt throw
					// and also yields null.
					if (json.getAsInt() < EmMtImTerminalType.values().length) {
						return  EmMtImTerminalType.values()[json.getAsInt()];
					}else{
						return null;
					}
					
				}catch(Exception e){
					return null;
				}
			}
			
			
		}).registerTypeAdapter(EmMtOnlineState.class, new JsonDeserializer<EmMtOnlineState>(){

			@Override
			public EmMtOnlineState deserialize(JsonElement json, Type typeOfT,
					JsonDeserializationContext context) {
				try{
					// The same clamp applies to the state enum, which feeds both emState and
					// emMaxState.
					if (json.getAsInt() < EmMtOnlineState.values().length) {
						return  EmMtOnlineState.values()[json.getAsInt()];
					}else{
						return null;
					}
					
				}catch(Exception e){
					return null;
				}
			}
			
			
		});

		return gsonBuilder;

	}

	@Override
	public String toJson() {
		final GsonBuilder builder = createSerializationGsonBuilder();
		final Gson gson = builder.create();
		return gson.toJson(this);
	}

	@Override
	public TImMultiChatMemberInfoEx fromJson(String gson_str) {
		final GsonBuilder builder = createDeserializerGsonBuilder();
		final Gson gson = builder.create();
		return gson.fromJson(gson_str, TImMultiChatMemberInfoEx.class);
	}
}
