/*
 * Holds a conference number and name plus one TDCSConfUserInfo, and converts to and from JSON with
 * Gson. The factories register an EmDcsType adapter even though no field declared here has that
 * type; Gson applies it to any EmDcsType it meets while walking nested objects. Values travel as
 * getValue() numbers, and reading picks the constant whose getValue() matches.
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

public class TDCSUserInfo extends TMtApi {
	public String achConfE164;// 会议号码

	public String achConfName;// 会议名称
	public TDCSConfUserInfo tUserInfo;
	public static GsonBuilder createDeserializerGsonBuilder() {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(EmDcsType.class, new JsonDeserializer<EmDcsType>() {
            @Override
            public EmDcsType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                    {
                for (EmDcsType mg : EmDcsType.values()) {
                    // The first match wins; a number that no constant carries gives null.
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
	public TDCSUserInfo fromJson(String gson) {
		// Returns a newly parsed instance rather than filling this one, so callers must use the
		// return value.
		return createDeserializerGsonBuilder().create().fromJson(gson, TDCSUserInfo.class);
	}
}
