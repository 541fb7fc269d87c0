/*
 * Describes a terminal's conference in detail and converts it to and from JSON with Gson. Enum
 * fields go over the wire as numbers, not Gson's default constant names. toJson builds a
 * serializing builder on each call, and fromJson builds a matching deserializing builder. Dual
 * mode, open mode, encryption and clarity are encoded by ordinal, and resolution by its value
 * field, so both builders must change together. Adapters are registered by type, so they also
 * apply wherever those enum types appear in nested objects such as tConfBaseInfo.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dallalix.truetouch.vconf.constant.EmEncryptArithmetic;
import com.dallalix.truetouch.vconf.constant.EmMtClarity;
import com.dallalix.truetouch.vconf.constant.EmMtDualMode;
import com.dallalix.truetouch.vconf.constant.EmMtOpenMode;
import com.dallalix.truetouch.vconf.constant.EmMtResolution;

import java.lang.reflect.Type;

/**
 * 类名: TMtConfDetailInfo <br/>
 * 说明: 终端会议信息 <br/>
 */
public class TMtConfDetailInfo extends TMtApi {
    
    /**
     * 点对点：个位-0为手动模式；1为自动模式<br/>
     * 非点对点：个位+十位表示模式；00为手动；11为软多点；12为硬多点；13为级联 <br/>
     * 十位为2，是系统根据调度自动切换临时通话；十位为3，是系统自动创建全呼会议<br/>
     * 十位为4,系统自管理通话
     */
    public int dwConfStyle;
    /**
     * 是否全景会议<br/>
     */
    public boolean  bIsSatdcastMode  ;
    /**
     * 是否讨论会议<br/>
     */
    public boolean  bIsDiscussConf  ;
    /**
     * 是否需要密码<br/>
     */
    public boolean  bNeedPwd  ;
    /**
     * 是否公开<br/>
     */
    public boolean  bIsPublicConf  ;
    /**
     * 会控操作模式<br/>
     */
    public EmMtOpenMode emOpenMode ;
    /**
     * 会控双流模式<br/>
     */
    public EmMtDualMode emAssStreamMode ;
    /**
     * 加密
     */
    public EmEncryptArithmetic emEncryptMode ;
    /**
     * 主控终端别名<br/>
     */
    public String achMasterMtAlias  ;
    /**
     * 简短号码<br/>
     */
    public String achShortNo  ;
    /**
     * 分辨率<br/>
     */
    public EmMtResolution emVidResolution ;
    /**
     * 码率<br/>
     */
    public int dwBitrate ;
    /**
     * 清晰度<br/>
     */
    public EmMtClarity emConfResultion ; 
    /**
     * 开始时间<br/>
     */
    public TMTTime tStartTime   ;
    /**
     * 持续时间<br/>
     */
    public int dwDuration ;
    /**
     * 与会人数<br/>
     */
    public int dwMeetingScale  ;
    /**
     * 0：会议实际样式;1:会议仪表盘样式<br/>
     */
    public boolean bPortMode  ;
    /**
     * 免打扰设置<br/>
     */
    public boolean  bConfNoDisturb;
    
    /**
     * 会议基本信息<br/>
     */
    public TMtNewConfBaseInfo tConfBaseInfo;
    
    /**
     * Each adapter turns a JSON number back into a constant and returns null instead of failing.
     * With 4 constants, 2 gives values()[2], 4 fails the length check and gives null, and a
     * non-numeric string makes getAsInt throw, which is caught and gives null.
     */
    public static GsonBuilder createDeserializerGsonBuilder(){

        GsonBuilder builder = new GsonBuilder();

           builder.registerTypeAdapter(EmMtDualMode.class, new JsonDeserializer<EmMtDualMode>() {
               @Override
               public EmMtDualMode deserialize(JsonElement json, Type typeOfT,
                       JsonDeserializationContext arg2) {
                  try {
                     // Negative numbers pass this check, so -1 reaches values()[-1]. The
                     // ArrayIndexOutOfBoundsException is swallowed by the empty catch and the
                     // field ends up null.
                     if(json.getAsInt() <EmMtDualMode.values().length){
                        return  EmMtDualMode.values()[json.getAsInt()] ;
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
           
           builder.registerTypeAdapter(EmEncryptArithmetic.class, new JsonDeserializer<EmEncryptArithmetic>() {
               @Override
               public EmEncryptArithmetic deserialize(JsonElement json, Type typeOfT,
                       JsonDeserializationContext arg2) {
                  try {
                     if(json.getAsInt() <EmEncryptArithmetic.values().length){
                        return  EmEncryptArithmetic.values()[json.getAsInt()] ;
                     }
                  } catch (Exception e) {
                  }
                   

                   return null;
               }
           });
           
           builder.registerTypeAdapter(EmMtClarity.class, new JsonDeserializer<EmMtClarity>() {
               @Override
               public EmMtClarity deserialize(JsonElement json, Type typeOfT,
                       JsonDeserializationContext arg2) {
                  try {
                     if(json.getAsInt() <EmMtClarity.values().length){
                        return  EmMtClarity.values()[json.getAsInt()] ;
                     }
                  } catch (Exception e) {
                  }
                   

                   return null;
               }
           });
           
           // Resolution is matched on its value field, not its position, by a linear scan. The
           // first constant whose value equals the number wins. If none matches, or the element is
           // not numeric, the result is null.
           builder.registerTypeAdapter(EmMtResolution.class, new JsonDeserializer<EmMtResolution>() {
               @Override
               public EmMtResolution deserialize(JsonElement json, Type typeOfT,
                       JsonDeserializationContext arg2) {
                  try {
                     for (EmMtResolution resolution : EmMtResolution.values()) {
                        if(resolution.value == json.getAsInt()){
                           return resolution;
                        }
                     }
                  } catch (Exception e) {
                  }
                   
                 return null;  

               }
           });
                

        return builder;
    }
    
    /**
     * The written numbers mirror what the deserializer reads: position in declaration order for
     * four enums and the value field for resolution. Reordering the constants of an
     * ordinal-encoded enum changes the numbers written and read for it.
     */
    public static GsonBuilder createSerializationGsonBuilder() {

        GsonBuilder builder = new GsonBuilder();

        builder.registerTypeAdapter(EmMtDualMode.class, new JsonSerializer<EmMtDualMode>() {

            @Override
            public JsonElement serialize(EmMtDualMode state, Type arg1, JsonSerializationContext arg2) {
                return new JsonPrimitive(state.ordinal());
            }
        });

        builder.registerTypeAdapter(EmMtOpenMode.class, new JsonSerializer<EmMtOpenMode>() {

            @Override
            public JsonElement serialize(EmMtOpenMode state, Type arg1, JsonSerializationContext arg2) {
                return new JsonPrimitive(state.ordinal());
            }
        });

        builder.registerTypeAdapter(EmEncryptArithmetic.class, new JsonSerializer<EmEncryptArithmetic>() {

            @Override
            public JsonElement serialize(EmEncryptArithmetic state, Type arg1, JsonSerializationContext arg2) {
                return new JsonPrimitive(state.ordinal());
            }
        });

        builder.registerTypeAdapter(EmMtClarity.class, new JsonSerializer<EmMtClarity>() {

            @Override
            public JsonElement serialize(EmMtClarity state, Type arg1, JsonSerializationContext arg2) {
                return new JsonPrimitive(state.ordinal());
            }
        });

        builder.registerTypeAdapter(EmMtResolution.class, new JsonSerializer<EmMtResolution>() {

            @Override
            public JsonElement serialize(EmMtResolution reason, Type arg1, JsonSerializationContext arg2) {
                // Writes the value field, so the scan in the resolution deserializer can find the
                // same constant again.
                return new JsonPrimitive(reason.value);
            }
        });

        return builder;

    }
    
    /**
     * Gson can create instances through this no-argument constructor. Fields missing from the JSON
     * keep their Java defaults: 0, false or null.
     */
    public TMtConfDetailInfo() {
        super();
    }

    @Override
    public String toJson() {
        // A new builder and Gson instance are created on every call; nothing is cached between
        // calls.
        return createSerializationGsonBuilder().create().toJson(this);
    }
    
    @Override
    public TMtConfDetailInfo fromJson(String gson) {
        // Ignores the state of this object and returns a separate, newly built instance. Malformed
        // JSON makes Gson throw instead of returning null, while unknown enum numbers only turn
        // into null fields.
        return createDeserializerGsonBuilder().create().fromJson(gson, TMtConfDetailInfo.class);
    }
    
}
