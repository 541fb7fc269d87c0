/*
 * Holds one network port's IPv4 settings as unsigned 32-bit values widened to long, its IPv6
 * address, mask and gateway, and two enum fields for IP type and port role. In JSON, those two
 * enums are written as their ordinal numbers rather than their names, through Gson adapters built
 * by the two static factories. toJson and fromJson override the inherited versions, so conversions
 * through them use those adapters.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dallalix.kdv.mt.mtapi.constant.EmMtIpType;
import com.dallalix.kdv.mt.mtapi.constant.EmNetAdapterWorkType;

import java.lang.reflect.Type;

/**
 * 网口支持的API
 *
 */
public class TagTNetUsedInfoApi extends TMtApi {
    /**
     *  IP 为U32 32位无符号的整型,需要采用网络IP大小端转化
     */
    public long dwIp;

    /**
     * 掩码
     *
     *  IP 为U32 32位无符号的整型,需要采用网络IP大小端转化
     */
    public long dwMask;

    /**
     * 网关 采用网络IP字节顺转化
     *
     *  IP 为U32 32位无符号的整型,需要采用网络IP大小端转化
     */
    public long dwGateway;

    /** 主DNS 采用网络IP字节顺转化
     *
     *  IP 为U32 32位无符号的整型,需要采用网络IP大小端转化*/
    public long dwDns;

    /** 备用DNS IP 为U32 32位无符号的整型,需要采用网络IP大小端转化*/
    public long dwDnsBackup;

    /** IP类型 */
    public EmMtIpType emIpType;

    /** 角色 */
    public EmNetAdapterWorkType emUsedType;

    /** IPv6 */
    public String achIpv6;

    /** IPv6mask */
    public int dwMaskIpv6;

    /** IPv6网关 */
    public String achGateIpv6way;

    /**
     * Registers adapters that turn a JSON number back into the enum constant at that ordinal
     * index.
     */
    public static GsonBuilder createDeserializerGsonBuilder() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder
                .registerTypeAdapter(
                        EmNetAdapterWorkType.class,
                        new JsonDeserializer<EmNetAdapterWorkType>() {

                            @Override
                            public EmNetAdapterWorkType deserialize(
                                    JsonElement json, Type typeOfT,
                                    JsonDeserializationContext context) {

                                try {
                                    // Only the upper bound is tested. A number at or past
                                    // values().length skips the return, while a negative number or
                                    // a non-numeric value throws inside the try. Each of these
                                    // paths ends in null.
                                    if (json.getAsInt() < EmNetAdapterWorkType.values().length) {
                                        return EmNetAdapterWorkType.values()[json.getAsInt()];
                                    }
                                } catch (Exception e) {
                                }
                                // The null becomes the value of the matching field, so the rest of
                                // the parse carries on.
                                return null;
                            }
                        });
        gsonBuilder
                .registerTypeAdapter(
                        EmMtIpType.class,
                        new JsonDeserializer<EmMtIpType>() {

                            @Override
                            public EmMtIpType deserialize(
                                    JsonElement json, Type typeOfT,
                                    JsonDeserializationContext context) {

                                try {
                                    // Same rule as for the port role: an in-range ordinal picks
                                    // the constant, and anything else yields null.
                                    if (json.getAsInt() < EmMtIpType.values().length) {
                                        return EmMtIpType.values()[json.getAsInt()];
                                    }
                                } catch (Exception e) {
                                }
                                return null;
                            }
                        });
        return gsonBuilder;
    }

    /**
     * Pairs with createDeserializerGsonBuilder. Writing the ordinal here and indexing values()
     * there restores the same constant on a round trip.
     */
    public static GsonBuilder createSerializationGsonBuilder() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder
                .registerTypeAdapter(
                        EmNetAdapterWorkType.class,
                        new JsonSerializer<EmNetAdapterWorkType>() {

                            @Override
                            public JsonElement serialize(
                                    EmNetAdapterWorkType src, Type typeOfSrc,
                                    JsonSerializationContext context) {
                                // The ordinal is the constant's position in the enum declaration,
                                // so reordering or inserting constants changes the numbers written
                                // and read.
                                return new JsonPrimitive(src.ordinal());
                            }
                        });
        gsonBuilder
                .registerTypeAdapter(
                        EmMtIpType.class,
                        new JsonSerializer<EmMtIpType>() {

                            @Override
                            public JsonElement serialize(
                                    EmMtIpType src, Type typeOfSrc,
                                    JsonSerializationContext context) {
                                return new JsonPrimitive(src.ordinal());
                            }
                        });
        return gsonBuilder;
    }

    @Override
    public String toJson() {
        // Builds a new Gson with the ordinal serializers on each call.
        return createSerializationGsonBuilder().create().toJson(this);
    }

    @Override
    public TagTNetUsedInfoApi fromJson(String json) {
        // Returns a new object parsed from json. The fields of the instance this is called on are
        // not changed.
        return createDeserializerGsonBuilder().create().fromJson(json, TagTNetUsedInfoApi.class);
    }

}
