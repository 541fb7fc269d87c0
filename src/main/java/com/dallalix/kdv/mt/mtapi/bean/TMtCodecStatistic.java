/*
 * Collects codec statistics in twelve lists of encoder, decoder and mixer records, split by Main
 * and Ass prefixes, each with its own count field, and converts them to and from JSON. The getters
 * take the first record of a list and hand it out only when its started flag is set. Paired Gson
 * builders code EmCodecComponentIndex, EmAudFormat and EmVidFormat as ordinals. Gson applies
 * registered adapters to every field of those types, so they also reach the enums inside each list
 * element.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dallalix.truetouch.vconf.constant.EmAudFormat;
import com.dallalix.truetouch.vconf.constant.EmCodecComponentIndex;
import com.dallalix.truetouch.vconf.constant.EmVidFormat;

import java.lang.reflect.Type;
import java.util.List;

public class TMtCodecStatistic extends TMtApi {

	/**
	 * These counts are package-private, yet Gson still reads and writes them, since it includes
	 * non-transient fields of any access level.
	 */
	int byMainAudEncCount;
	int byAssAudEncCount;
	int byMainAudDecCount;
	int byAssAudDecCount;
	int byMainVidEncCount;
	int byAssVidEncCount;
	int byMainVidDecCount;
	int byAssVidDecCount;
	int byMainAudMixCount;
	int byAssAudMixCount;
	int byMainVidMixCount;
	int byAssVidMixCount;
	/** 主流音频统计信息 */
	public List<TMtAudEncStatistic> atMainAudEncStatic;
	/** 辅流音频统计信息 */
	public List<TMtAudEncStatistic> atAssAudEncStatic;
	/** 主流音频接收统计信息 */
	public List<TMtAudDecStatistic> atMainAudDecStatic;
	/** 辅流音频接收统计信息 */
	public List<TMtAudDecStatistic> atAssAudDecStatic;
	/** 主流视频发送统计信息 */
	public List<TMtVidEncStatistic> atMainVidEncStatic;
	/** 辅流视频发送统计信息 */
	public List<TMtVidEncStatistic> atAssVidEncStatic;
	/** 主流视频接收统计信息 */
	public List<TMtVidDecStatistic> atMainVidDecStatic;
	/** 辅流视频接收统计信息 */
	public List<TMtVidDecStatistic> atAssVidDecStatic;
	/** 音频混音统计信息 */
	public List<TMtAudMixStatistic> atMainAudMixStatic;
	/** 音频混音统计信息 */
	public List<TMtAudMixStatistic> atAssAudMixStatic;
	/** 视频混音统计信息 */
	public List<TMtVidMixStatistic> atMainVidMixStatic;
	/** 视频混音统计信息 */
	public List<TMtVidMixStatistic> atAssVidMixStatic;
	
	/***
	 *  取第一个器件的统计信息，未启动时返回null
	 */
	public TMtAudEncStatistic getMainAudEncStatic() {
		// Only the first record is looked at. A null or empty list, or a first record whose
		// bAudioEncStart is false, gives null, so callers cannot tell a missing record from a
		// stopped one.
		if ( null == atMainAudEncStatic || atMainAudEncStatic.isEmpty())
			return null;
		
		if (!atMainAudEncStatic.get(0).bAudioEncStart)
			return null;
		
		return atMainAudEncStatic.get(0);
	}
	
	public TMtAudDecStatistic getMainAudDecStatic() {
		if ( null == atMainAudDecStatic || atMainAudDecStatic.isEmpty())
			return null;
		
		// Same first-record rule, keyed on bAudioDecStart.
		if (!atMainAudDecStatic.get(0).bAudioDecStart)
			return null;
		return atMainAudDecStatic.get(0);
	}
	public TMtVidEncStatistic getMainVidEncStatic() {
		if ( null == atMainVidEncStatic || atMainVidEncStatic.isEmpty())
			return null;
		
		// Same rule using bVideoEncStart; getAssVidEncStatic applies it to the Ass list.
		if (!atMainVidEncStatic.get(0).bVideoEncStart)
			return null;
		
		return atMainVidEncStatic.get(0);
	}
	public TMtVidEncStatistic getAssVidEncStatic() {
		if ( null == atAssVidEncStatic || atAssVidEncStatic.isEmpty())
			return null;
		
		if (!atAssVidEncStatic.get(0).bVideoEncStart)
			return null;
		
		return atAssVidEncStatic.get(0);
	}
	public TMtVidDecStatistic getMainVidDecStatic() {
		if ( null == atMainVidDecStatic || atMainVidDecStatic.isEmpty())
			return null;
		
		// Same rule using bVideoDecStart, as getAssVidDecStatic does for the Ass list.
		if (!atMainVidDecStatic.get(0).bVideoDecStart)
			return null;
		
		return atMainVidDecStatic.get(0);
	}
	public TMtVidDecStatistic getAssVidDecStatic() {
		if ( null == atAssVidDecStatic || atAssVidDecStatic.isEmpty())
			return null;
		
		if (!atAssVidDecStatic.get(0).bVideoDecStart)
			return null;
		
		return atAssVidDecStatic.get(0);
	}
	
	
	/***
	 * 创建反序列化用的GsonBuilder，枚举按序号解析，无法解析时为null
	 */
	public static GsonBuilder createDeserializerGsonBuilder() {
		// A new builder is made per call. Only these three enums are remapped, so EmAacChnlNum in
		// the audio records keeps Gson's default enum handling.
		GsonBuilder builder = new GsonBuilder();
		builder.registerTypeAdapter(EmCodecComponentIndex.class,
				new JsonDeserializer<EmCodecComponentIndex>() {
					@Override
					public EmCodecComponentIndex deserialize(JsonElement json,
							Type typeOfT, JsonDeserializationContext context) {

						try {
							// Index decoding: with N constants, 3 maps to values()[3] and N or
							// more gives null. A negative or non-numeric value throws inside the
							// try and also gives null.
							if (json.getAsInt() < EmCodecComponentIndex
									.values().length)
								return EmCodecComponentIndex.values()[json
										.getAsInt()];
						} catch (Exception e) {
						}

						return null;
					}
				});
		builder.registerTypeAdapter(EmAudFormat.class,
				new JsonDeserializer<EmAudFormat>() {
					@Override
					public EmAudFormat deserialize(JsonElement json,
							Type typeOfT, JsonDeserializationContext context) {

						try {
							if (json.getAsInt() < EmAudFormat.values().length)
								return EmAudFormat.values()[json.getAsInt()];
						} catch (Exception e) {
						}

						return null;
					}
				});
		builder.registerTypeAdapter(EmVidFormat.class,
				new JsonDeserializer<EmVidFormat>() {
					@Override
					public EmVidFormat deserialize(JsonElement json,
							Type typeOfT, JsonDeserializationContext context) {

						try {
							if (json.getAsInt() < EmVidFormat.values().length)
								return EmVidFormat.values()[json.getAsInt()];
						} catch (Exception e) {
						}

						return null;
					}
				});
		return builder;
	}

	/***
	 * 创建序列化用的GsonBuilder，枚举按序号输出
	 */
	public static GsonBuilder createSerializationGsonBuilder() {
		// Must stay the exact mirror of the deserializer above: each enum is written as ordinal(),
		// which depends on declaration order.
		GsonBuilder builder = new GsonBuilder();
		builder.registerTypeAdapter(EmCodecComponentIndex.class,
				new JsonSerializer<EmCodecComponentIndex>() {
					@Override
					public JsonElement serialize(EmCodecComponentIndex src,
							Type typeOfSrc, JsonSerializationContext context) {
						JsonPrimitive basicObject = null;

						basicObject = new JsonPrimitive(src.ordinal());

						return basicObject;
					}
				});
		builder.registerTypeAdapter(EmAudFormat.class,
				new JsonSerializer<EmAudFormat>() {
					@Override
					public JsonElement serialize(EmAudFormat src,
							Type typeOfSrc, JsonSerializationContext context) {
						JsonPrimitive basicObject = null;

						basicObject = new JsonPrimitive(src.ordinal());

						return basicObject;
					}
				});
		builder.registerTypeAdapter(EmVidFormat.class,
				new JsonSerializer<EmVidFormat>() {
					@Override
					public JsonElement serialize(EmVidFormat src,
							Type typeOfSrc, JsonSerializationContext context) {
						JsonPrimitive basicObject = null;

						basicObject = new JsonPrimitive(src.ordinal());

						return basicObject;
					}
				});
		return builder;
	}

    @Override
    public String toJson(){
        // Builds a new Gson on each call from the serialization builder.
        Gson gson = createSerializationGsonBuilder().create();
        String json = gson.toJson(this);
        return json;
    }

    @Override
    public TMtCodecStatistic fromJson( String szJson ){
        // Returns a new object and leaves this one unchanged. An unmappable enum number leaves
        // that field null rather than failing the parse.
        return createDeserializerGsonBuilder().create().fromJson(szJson, TMtCodecStatistic.class);
    }
}
