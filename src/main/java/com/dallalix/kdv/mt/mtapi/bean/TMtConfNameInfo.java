/*
 * Holds one conference's summary for listing: name, number, start time, minutes remaining,
 * terminal count, and flags for password, public and panoramic mode. It converts to and from JSON
 * with Gson, writing clarity and open mode as the constant's ordinal. The serializing and
 * deserializing builders register adapters for the same two enums, so a value written by toJson
 * reads back through fromJson. Each conversion call builds its own Gson instance.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dallalix.truetouch.vconf.constant.EmMtClarity;
import com.dallalix.truetouch.vconf.constant.EmMtOpenMode;

import java.lang.reflect.Type;

/**
 * 类名: TMtConfNameInfo <br/>
 * 说明: 终端会议名称信息 <br/>
 */
public class TMtConfNameInfo extends TMtApi {
    
    /**
     * 会议名<br/>
     */
    public String achConfName;
    /**
     * 会议号<br/>
     */
    public String achConfE164;
    /**
     * 开始时间<br/>
     */
    public TMTTime tConfStartTime   ;
    /**
     * 残余时间单位为分;-1为永久 <br/>
     */
    public int dwRemainTime  ;
    /**
     * 与会终端总数<br/>
     */
    public int dwMtNum   ;
    /**
     *是否需要密码<br/>
     */
    public boolean bNeedPwd   ;
    /**
     * 公开会议<br/>
     */
    public boolean  bIsPublicConf;
    /**
     *全景会议<br/>
     */
    public boolean  bIsSatdcaseMode;
    /**
     * 会控操作模式<br/>
     */
    public EmMtOpenMode emOpenMode   ;
    /**
     * 会议清晰度<br/>
     */
    public  EmMtClarity emConfClarity  ; 
    
    /**
     * Each adapter indexes values() with the JSON number. A number at or above the constant count,
     * a negative number (through the caught index exception) or a non-numeric element yields null
     * rather than an error.
     */
    public static GsonBuilder createDeserializerGsonBuilder(){

        GsonBuilder builder = new GsonBuilder();
        
        builder.registerTypeAdapter(EmMtClarity.class, new JsonDeserializer<EmMtClarity>() {
            @Override
            public EmMtClarity deserialize(JsonElement json, Type typeOfT,
                    JsonDeserializationContext arg2) {
               try {
                  // A number equal to the constant count fails this check and returns null without
                  // an exception. For example, 3 with 3 constants.
                  if(json.getAsInt() <EmMtClarity.values().length){
                     return  EmMtClarity.values()[json.getAsInt()] ;
                  }
               } catch (Exception e) {
               }
                

                return null;
            }
        });
        
        builder.registerTypeAdapter(EmMtOpenMode.class, new JsonDeserializer<EmMtOpenMode>() {
            @Override
            public EmMtOpenMode deserialize(JsonElement json, Type typeOfT,
                    JsonDeserializationContext arg2) {
               try {
                    if(json.getAsInt() <EmMtOpenMode.values().length){
                       return  EmMtOpenMode.values()[json.getAsInt()] ;
                    }
               } catch (Exception e) {
               }

                return null;               
            }
        });
        
        return builder;
    }
    
    /**
     * Writes each enum as its ordinal, so the numbers depend on declaration order. That order must
     * match the order the deserializer indexes into.
     */
    public static GsonBuilder createSerializationGsonBuilder() {

        GsonBuilder builder = new GsonBuilder();

         builder.registerTypeAdapter(EmMtClarity.class, new JsonSerializer<EmMtClarity>() {

             @Override
             public JsonElement serialize(EmMtClarity state, Type arg1, JsonSerializationContext arg2) {
                 return new JsonPrimitive(state.ordinal());            
             }
         });
         
         builder.registerTypeAdapter(EmMtOpenMode.class, new JsonSerializer<EmMtOpenMode>() {

             @Override
             public JsonElement serialize(EmMtOpenMode state, Type arg1, JsonSerializationContext arg2) {
                 return new JsonPrimitive(state.ordinal());
             }
         });
      

        return builder;

    }
    
    public TMtConfNameInfo() {
        super();
    }

    @Override
    public String toJson() {
        // Fields at their defaults are still written, such as 0 for dwMtNum. A dwRemainTime of -1,
        // marked permanent in its note, is sent as-is.
        return createSerializationGsonBuilder().create().toJson(this);
    }
    
    @Override
    public TMtConfNameInfo fromJson(String gson) {
        // Returns a fresh instance parsed from the string and leaves this object unchanged. Enum
        // numbers out of range become null fields.
        return createDeserializerGsonBuilder().create().fromJson(gson, TMtConfNameInfo.class);
    }

}
