/*
 * Carries the local user's online state and the bGkConnected flag, and converts them to and from
 * JSON with EmMtOnlineState written as its ordinal. Field defaults are set at construction. This
 * includes fromJson, where Gson uses the no-arg constructor, so keys missing from the JSON keep
 * those defaults.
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
import com.dallalix.kdv.mt.mtapi.constant.EmMtOnlineState;
import com.dallalix.truetouch.app.TTBaseApplicationImpl;

import java.lang.reflect.Type;

public class TImSetUserState extends TMtApi {

	/**
	 * Reads the login jid when the object is built. Construction, including construction by Gson,
	 * therefore needs the application instance available, and it picks up the current login.
	 */
	public String achNO = TTBaseApplicationImpl.getApplication().getLoginJid();
	public EmMtOnlineState emState = EmMtOnlineState.EM_STATE_ONLINE;
	/**
	 * Both valid flags start true, so a default object marks its state and bGkConnected (false) as
	 * set.
	 */
	public boolean bStateValid = true;
	public boolean bGkConnected;
	public boolean bGkConnectedValid =true;


	public static GsonBuilder createSerializationGsonBuilder(){

		GsonBuilder gsonBuilder = new GsonBuilder().registerTypeAdapter(EmMtOnlineState.class, new JsonSerializer<EmMtOnlineState>() {
			@Override
			public JsonElement serialize(final EmMtOnlineState src,
					final Type typeOfSrc, final JsonSerializationContext context) {
				return new JsonPrimitive(src.ordinal());
			}
		});

		return gsonBuilder;

	}

	public static GsonBuilder createDeserializerGsonBuilder(){

		GsonBuilder gsonBuilder = new GsonBuilder().registerTypeAdapter(EmMtOnlineState.class, new JsonDeserializer<EmMtOnlineState>(){

			@Override
			public EmMtOnlineState deserialize(JsonElement json, Type typeOfT,
					JsonDeserializationContext context) {
				try{
					// Out-of-range, negative or non-numeric values become null rather than raising
					// an exception.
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
	public TImSetUserState fromJson(String gson_str) {
		final GsonBuilder builder = createDeserializerGsonBuilder();
		final Gson gson = builder.create();
		return gson.fromJson(gson_str, TImSetUserState.class);
	}
}
