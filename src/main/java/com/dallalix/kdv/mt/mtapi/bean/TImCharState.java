/*
 * Carries a peer number, terminal type and chat state for a state-setting request, and round-trips
 * it through JSON with both enums as ordinals. toJson pairs with createSerializationGsonBuilder
 * and fromJson with createDeserializerGsonBuilder. Each call builds its own Gson, so no converter
 * is kept between calls.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dallalix.kdv.mt.mtapi.constant.EmImCharState;
import com.dallalix.kdv.mt.mtapi.constant.EmMtImTerminalType;

import java.lang.reflect.Type;

/**
 * 设置状态容器
 */
public class TImCharState extends TMtApi {
    /**
     * Peer account number, stored exactly as given with no check for null or empty.
     */
    public String achPerrNO;
    /**
     * Serialized as its ordinal; an unknown number read back becomes null.
     */
    public EmMtImTerminalType emImMtType;
    /**
     * Also an ordinal on the wire, with the same null result for an unknown number.
     */
    public EmImCharState emCharState;
    /**
     * The no-argument form leaves all three fields null until they are set or parsed.
     */
    public TImCharState() {
        super();
    }

    /***
     * @param achPerrNO 帐号信息
     * @param emImMtType 终端类型
     * @param emCharState 状态
     */
    public TImCharState(String achPerrNO, EmMtImTerminalType emImMtType, EmImCharState emCharState) {
        // Assigns the three values unchanged; nulls are accepted and, under default Gson settings,
        // are left out of the output.
        super();
        this.achPerrNO = achPerrNO;
        this.emImMtType = emImMtType;
        this.emCharState = emCharState;
    }

    /**
     * Returns a freshly parsed instance rather than updating this one.
     */
    @Override
    public TImCharState fromJson(String gson) {
        GsonBuilder gb = createDeserializerGsonBuilder();
        Gson gs = gb.create();
        return gs.fromJson(gson, TImCharState.class);
    }
    
    public static GsonBuilder createDeserializerGsonBuilder() {
        GsonBuilder gb = new GsonBuilder();
        gb.registerTypeAdapter(EmMtImTerminalType.class,
                new JsonDeserializer<EmMtImTerminalType>() {
                    @Override
                    public EmMtImTerminalType deserialize(JsonElement json,
                                                          Type typeOfT, JsonDeserializationContext context)
                            throws JsonParseException {
                        // A number at or beyond the constant count, a negative one or a non-number
                        // all fall through to null, so one bad field does not fail the whole
                        // object.
                        try {
                            if (json.getAsInt() < EmMtImTerminalType.values().length) {
                                return EmMtImTerminalType.values()[json.getAsInt()];
                            }
                        } catch (Exception e) {
                        }
                        return null;
                    }
                });
        gb.registerTypeAdapter(EmImCharState.class,
                new JsonDeserializer<EmImCharState>() {
                    @Override
                    public EmImCharState deserialize(JsonElement json,
                                                     Type typeOfT, JsonDeserializationContext context)
                            throws JsonParseException {
                        // Same rule for EmImCharState: with, say, four constants, 3 maps to the
                        // last one and 4 maps to null.
                        try {
                            if (json.getAsInt() < EmImCharState.values().length) {
                                return EmImCharState.values()[json.getAsInt()];
                            }
                        } catch (Exception e) {
                        }
                        return null;
                    }
                });
        return gb;
    }
    
    public static GsonBuilder createSerializationGsonBuilder() {
        GsonBuilder gb = new GsonBuilder();
        gb.registerTypeAdapter(EmMtImTerminalType.class,
                new JsonSerializer<EmMtImTerminalType>() {
                    @Override
                    public JsonElement serialize(EmMtImTerminalType aliasType,
                                                 Type arg1, JsonSerializationContext arg2) {
                        // Ordinal output mirrors the index lookup above; changing the constant
                        // order alters both directions.
                        return new JsonPrimitive(aliasType.ordinal());
                    }
                });
        gb.registerTypeAdapter(EmImCharState.class,
                new JsonSerializer<EmImCharState>() {
                    @Override
                    public JsonElement serialize(EmImCharState aliasType,
                                                 Type arg1, JsonSerializationContext arg2) {
                        return new JsonPrimitive(aliasType.ordinal());
                    }
                });
        return gb;
    }

    /**
     * Uses the serialization builder so the enums come out as numbers rather than Gson's default
     * constant names.
     */
    @Override
    public String toJson() {
        GsonBuilder gb = createSerializationGsonBuilder();
        Gson gs = gb.create();
        return gs.toJson(this);
    }
}
