/*
 * Holds a channel count and a list of channel sources, and converts them to and from JSON with
 * Gson. EmBitStreamIndex is sent as the constant's own value field, not its ordinal. Reading
 * searches the constants for that value, so the codes do not depend on declaration order.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dallalix.truetouch.vconf.constant.EmBitStreamIndex;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 通道编码数据源结构体集合
 *
 */
public class TMTChanVidSrcList extends TMtApi{
    /**
     /* 通道数量*/
    public int byCount;
    /**
     /* 通道编码数据源列表*/
    public ArrayList<TMTChanVidSrc> atList;


    public static GsonBuilder createDeserializerGsonBuilder() {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(EmBitStreamIndex.class, new JsonDeserializer<EmBitStreamIndex>() {

            @Override
            public EmBitStreamIndex deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try{
                    for(EmBitStreamIndex index : EmBitStreamIndex.values()){
                        // A linear search by value field. A code that no constant carries falls
                        // out of the loop and gives null. A non-numeric element makes getAsInt
                        // throw on the first pass, which is swallowed and also gives null.
                        if (index.value == json.getAsInt()) {
                            return index;
                        }
                    }
                }catch (Exception e){
                }
                return null;
            }
        });
        return builder;
    }

    public static GsonBuilder createSerializationGsonBuilder(){
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(EmBitStreamIndex.class, new JsonSerializer<EmBitStreamIndex>() {
            @Override
            public JsonElement serialize(EmBitStreamIndex state, Type typeOfSrc, JsonSerializationContext context) {
                // Writes the value field, which is the key the search above matches on.
                return new JsonPrimitive(state.value);
            }
        });
        return builder;
    }

    @Override
    public String toJson() {
        return createSerializationGsonBuilder().create().toJson(this);
    }

    @Override
    public TMTChanVidSrcList fromJson(String gson) {
        return createDeserializerGsonBuilder().create().fromJson(gson,TMTChanVidSrcList.class);
    }
}
