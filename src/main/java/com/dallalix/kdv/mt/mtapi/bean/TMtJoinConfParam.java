/*
 * Holds the parameters for joining a conference (security type, call rate, E164 number, name,
 * password, dial flag and number) and converts them to and from JSON. The constructor fills
 * everything except the security type, which keeps its Auto default, and the AI conference name,
 * which stays null. toJson and fromJson each build a Gson from the matching static factory, which
 * maps the security type to its ordinal and back.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dallalix.kdv.mt.mtapi.constant.EmMeetingSafeType;

import java.lang.reflect.Type;

/**
 * 加入会议参数结构
 */
public class TMtJoinConfParam extends TMtApi{
    /**
     * The constructor does not set this field, so serialized JSON carries the Auto constant's
     * ordinal unless code in this package changes it.
     */
    EmMeetingSafeType emMeetingType = EmMeetingSafeType.emRestMeetingType_Auto; //会议安全类型
    int wCallRate; // 终端呼叫的码率
    String achConfE164; // 要加入的会议的E164号码
    String achConfName; // 要加入的会议名称
    String achConfPwd; // 终端呼叫的会议密码
    boolean bDialJoinConf; // 是否拨号入会
    String achAiConfName; // AI会议名称
    String achDialNum; //拨号号码

    public TMtJoinConfParam(int wCallRate, String achConfE164, String achConfPwd, String achConfName, boolean bDialJoinConf, String achDialNum) {
        this.wCallRate = wCallRate;
        this.achConfE164 = achConfE164;
        this.achConfName = achConfName;
        this.achConfPwd = achConfPwd;
        this.bDialJoinConf = bDialJoinConf;
        this.achDialNum = achDialNum;
    }

    public static GsonBuilder createDeserializerGsonBuilder() {
        GsonBuilder builder = new GsonBuilder();
        // An index at or past values().length returns null without a trace. A negative index or a
        // non-numeric element throws inside the try, prints a stack trace and also returns null.
        builder.registerTypeAdapter(EmMeetingSafeType.class, (JsonDeserializer<EmMeetingSafeType>) (json, typeOfT, context) -> {
            try {
                if (json.getAsInt() < EmMeetingSafeType.values().length) {
                    return EmMeetingSafeType.values()[json.getAsInt()];
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        });
        return builder;
    }

    public static GsonBuilder createSerializationGsonBuilder() {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(EmMeetingSafeType.class, (JsonSerializer<EmMeetingSafeType>) (type, typeOfT, context) ->
                new JsonPrimitive(type.ordinal()));
        return builder;
    }

    @Override
    public String toJson() {
        return createSerializationGsonBuilder().create().toJson(TMtJoinConfParam.this);
    }

    @Override
    public TMtJoinConfParam fromJson(String gson) {
        return createDeserializerGsonBuilder().create().fromJson(gson, TMtJoinConfParam.class);
    }
}
