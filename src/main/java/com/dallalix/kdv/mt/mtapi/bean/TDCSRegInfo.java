/*
 * Carries a terminal type, a DCS IP and a port, and turns itself into JSON and back with Gson.
 * Each static factory returns a new GsonBuilder holding one EmDcsType adapter. Writing sends the
 * constant's getValue() number, and reading finds the constant with that number. toJson and
 * fromJson build a fresh Gson from these on every call, so the two adapters must stay mirror
 * images or a round trip loses the type.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dallalix.kdv.mt.mtapi.constant.EmDcsType;

import java.lang.reflect.Type;

public class TDCSRegInfo extends TMtApi {
    public EmDcsType emMtType;// 终端类型 
    public int dwPort;        // DCS 地址 端口号
    public String achIp;      // DCS 地址 IP地址
    public static GsonBuilder createDeserializerGsonBuilder() {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(EmDcsType.class, new JsonDeserializer<EmDcsType>() {
            @Override
            public EmDcsType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                    {
                for (EmDcsType mg : EmDcsType.values()) {
                    // Linear scan: JSON 3 returns the constant whose getValue() is 3, and a number
                    // that no constant carries leaves the field null.
                    if (json.getAsInt() == mg.getValue()) {
                    	return mg;
                    }
                }
            	return null;
            }
        });
        return builder;
    }
    public static GsonBuilder createSerializationGsonBuilder() {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(EmDcsType.class, new JsonSerializer<EmDcsType>() {
			@Override
			public JsonElement serialize(EmDcsType aliasType, Type arg1, JsonSerializationContext arg2) {
				return new JsonPrimitive(aliasType.getValue());
			}
        });
        return builder;
    }    
    @Override
    public String toJson() {
    	return createSerializationGsonBuilder().create().toJson(this);
    }
    @Override
    public TDCSRegInfo fromJson(String gson) {
    	return createDeserializerGsonBuilder().create().fromJson(gson,TDCSRegInfo.class);
    }

}
