/*
 * Holds a conference number and name with a list of TDCSConfUserInfo entries and a separate count,
 * and converts to and from JSON through Gson. An EmDcsType adapter is written as getValue() and
 * read back by matching that value; Gson applies it to any EmDcsType it meets in nested objects.
 * Each toJson or fromJson call builds a new Gson.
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
import java.util.List;

public class TDCSUserInfos extends TMtApi {
	public String achConfE164;// 会议号码

	public String achConfName;// 会议名称

	/**
	 * Taken from JSON as given; nothing here checks it against the size of atUserInfoList.
	 */
	public int dwListNum;

	public List<TDCSConfUserInfo> atUserInfoList;
	
	public static GsonBuilder createDeserializerGsonBuilder() {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(EmDcsType.class, new JsonDeserializer<EmDcsType>() {
            @Override
            public EmDcsType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                    {
                for (EmDcsType mg : EmDcsType.values()) {
                    // For example, JSON 1 returns the constant with getValue() 1; an unmatched
                    // number yields null.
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
	public TDCSUserInfos fromJson(String gson) {
		return createDeserializerGsonBuilder().create().fromJson(gson, TDCSUserInfos.class);
	}
}
