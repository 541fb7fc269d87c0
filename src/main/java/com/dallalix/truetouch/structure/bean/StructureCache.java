/*
 * Keeps two in-memory LRU caches keyed by StructureData, one mapping a node to its child nodes and
 * one to its users, and stores them per user in the default SharedPreferences as JSON. The
 * constructor restores both caches for the current moid. Callers fill and read them through the
 * add and get methods, and saveCache2SP writes them back. removeCacheFromSP deletes only the
 * stored copies. EmStructureDataType is written as its ordinal, and complex map-key serialization
 * lets the StructureData keys survive the round trip.
 */
package com.dallalix.truetouch.structure.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.LruCache;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.structure.emconstant.EmStructureDataType;
import com.dallalix.vconf.sdk.log.KLog;

import java.lang.reflect.Type;
import java.util.List;

public class StructureCache {

    /**
     * Preference keys are a prefix plus the current moid, e.g. moid "u1" gives "structuredata_u1",
     * so each user's cache is stored separately.
     */
    private static final String STRUCTURE_DATA_CACHE_PREFIX = "structuredata_";
    private static final String STRUCTURE_USER_CACHE_PREFIX = "structureuserdata_";

    private final Context context;
    /**
     * Capacity of each LruCache; with the default entry size of one, each cache holds up to 100
     * keys before the least recently used is evicted.
     */
    private final int LRUCACHE_SIZE = 100;

    private LruCache<StructureData, List<StructureData>> structureDatasCache;
    private LruCache<StructureData, List<StructureSimpleUser>> structureUsersCache;

    public StructureCache(Context context) {
        // A null context falls back to the application context. The stored caches are loaded at
        // once, so the current moid must already be available when this runs.
        this.context = context == null ? TruetouchApplication.getContext() : context;
        initCacheFromSP();
    }

    // 从SharedPreferences读取当前用户的缓存，读取失败时使用空缓存
    private void initCacheFromSP() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String moid = TruetouchApplication.getApplication().getMoid();
        // A missing key yields the empty default, which skips parsing below.
        String structureDatasString = pref.getString(STRUCTURE_DATA_CACHE_PREFIX + moid, "");
        String structureUsersString = pref.getString(STRUCTURE_USER_CACHE_PREFIX + moid, "");
        KLog.tp("StructureTest", 2, "structureDatasString：" + structureDatasString +
                "===structureUsersString：" + structureUsersString);
        LruCache<StructureData, List<StructureData>> structureCache = null;
        if(!structureDatasString.isEmpty()) {
            KLog.tp("StructureTest", 2, "!structureDatasString.isEmpty");
            // Only JsonSyntaxException is caught; on it structureCache stays null and an empty
            // cache is used instead.
            try {
                structureCache = createDeserializerGsonBuilder().create()
                        .fromJson(structureDatasString, new TypeToken<LruCache<StructureData, List<StructureData>>>(){}.getType());
            } catch (JsonSyntaxException e) {
                KLog.tp("StructureTest", 4, "StructureData JsonSyntaxException");
            }
        }
        if(!structureUsersString.isEmpty()) {
            KLog.tp("StructureTest", 2, "!structureUsersString.isEmpty");
            try {
                // Assigned straight to the field; a parse failure leaves it null and the fallback
                // below replaces it.
                structureUsersCache = createDeserializerGsonBuilder().create()
                        .fromJson(structureUsersString, new TypeToken<LruCache<StructureData, List<StructureSimpleUser>>>(){}.getType());
            } catch (JsonSyntaxException e) {
                KLog.tp("StructureTest", 4, "StructureSimpleUser JsonSyntaxException");
            }
        }
        this.structureDatasCache = structureCache == null ? new LruCache<StructureData, List<StructureData>>(LRUCACHE_SIZE) : structureCache;
        this.structureUsersCache = structureUsersCache == null ? new LruCache<StructureData, List<StructureSimpleUser>>(LRUCACHE_SIZE) : structureUsersCache;
    }

    /**
     * Serializes both caches with the ordinal enum adapter and stores them under the moid current
     * at call time, so a later constructor for the same moid restores them; apply() writes
     * asynchronously.
     */
    public void saveCache2SP() {
        String moid = TruetouchApplication.getApplication().getMoid();
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        String structureDatasJson = createSerializationGsonBuilder().create()
                .toJson(structureDatasCache);
        KLog.tp("StructureTest", 2, "序列化structureDatasCache：" + structureDatasJson);
        editor.putString(STRUCTURE_DATA_CACHE_PREFIX + moid, structureDatasJson
                ).apply();
        String structureUsersJson = createSerializationGsonBuilder().create()
                .toJson(structureUsersCache);
        KLog.tp("StructureTest", 2, "序列化structureUsersCache：" + structureUsersJson);
        editor.putString(STRUCTURE_USER_CACHE_PREFIX + moid, structureUsersJson
                ).apply();
    }

    // 删除当前用户缓存的组织结构
    public static void removeCacheFromSP() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(TruetouchApplication.getContext());
        String moid = TruetouchApplication.getApplication().getMoid();
        // Clears both stored entries for the current user; caches already loaded into
        // StructureCache instances stay in memory and saveCache2SP would write them back.
        pref.edit().remove(STRUCTURE_DATA_CACHE_PREFIX + moid)
        .remove(STRUCTURE_USER_CACHE_PREFIX + moid).apply();
        KLog.tp("StructureTest", 2, "组织架构缓存已删除！！！！");
    }

    /**
     * Putting an existing key replaces its list and makes it most recently used; LruCache rejects
     * a null key or value.
     */
    public void addStructureDataCache(StructureData key, List<StructureData> value) {
        structureDatasCache.put(key, value);
    }

    public void addStructureUserCache(StructureData key, List<StructureSimpleUser> value) {
        structureUsersCache.put(key, value);
    }

    public List<StructureData> getStructureDataCache(StructureData key) {
        // A null key returns null early because LruCache.get throws on null keys; a miss also
        // returns null, so callers cannot tell the two apart.
        if (null == key)
            return null;
        return structureDatasCache.get(key);
    }

    public List<StructureSimpleUser> getStructureUserCache(StructureData key) {
        if (null == key)
            return null;
        return structureUsersCache.get(key);
    }

    /**
     * Builds the Gson setup for reading the stored caches. The adapter maps an integer back to the
     * enum by ordinal: 2 gives emDepartment, 3 gives null, and a negative or non-numeric value
     * also gives null through the swallowed exception.
     */
    public GsonBuilder createDeserializerGsonBuilder(){
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(EmStructureDataType.class,
                new JsonDeserializer<EmStructureDataType>(){
                    @Override
                    public EmStructureDataType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                        try{
                            if(json.getAsInt() < EmStructureDataType.values().length)
                                return EmStructureDataType.values()[json.getAsInt()];
                        }catch(Exception e){
                        }
                        return null;
                    }
                });
        // 缓存以StructureData作为Map的键
        builder.enableComplexMapKeySerialization();
        return builder;
    }

    /**
     * Counterpart of createDeserializerGsonBuilder: each enum is stored as its ordinal, so
     * reordering EmStructureDataType changes what stored data means.
     */
    public GsonBuilder createSerializationGsonBuilder(){
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(EmStructureDataType.class,
                new JsonSerializer<EmStructureDataType>() {
                    @Override
                    public JsonElement serialize(EmStructureDataType aliasType, Type typeOfSrc,
                                                 JsonSerializationContext context) {
                        return new JsonPrimitive(aliasType.ordinal());
                    }
                });
        builder.enableComplexMapKeySerialization(); // 缓存以StructureData作为Map的键
        return builder;
    }
}
