/*
 * Describes a terminal address by type, network address and alias, with an identity that depends
 * mainly on the IP. equals and hashCode share the same split: when tIP is set only the address
 * counts, and without it type and alias decide. JSON conversion writes EmMtAddrType as its ordinal
 * and reads it back by index.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dallalix.truetouch.vconf.constant.EmMtAddrType;
import com.pc.utils.HashCodeHelper;

import java.lang.reflect.Type;

/**
 * 接口说明:终端地址
 */
public class TMtAddr extends TMtApi {

	public EmMtAddrType emAddrType;
	public TNetAddr tIP;
	public String achAlias;
	
	
	
	
	/**
	 * When this has an IP, only the IPs are compared and type and alias are ignored; without one,
	 * the other must also have none and type and alias must both match.
	 */
	@Override
	public boolean equals(Object o) {
		if(o==null) return false;
		TMtAddr other=(TMtAddr)o;
		if(tIP==null)return emAddrType!=null&&emAddrType==other.emAddrType&&other.tIP==null&&(achAlias==null?other.achAlias==null:achAlias.equals(other.achAlias));
		return tIP.equals(other.tIP);
	}
	
	@Override
	public int hashCode() {
		try{
			// Hashes only the IP when one is present, matching equals; an address without an IP
			// hashes its alias alone, so addresses that differ only in type share a hash.
			if(tIP!=null)
				return tIP.hashCode();
			return HashCodeHelper.getInstance().appendObj(achAlias).getHashCode();
		}catch(Exception e){
			// Any exception from the helper falls back to the identity hash.
			return super.hashCode();
		}
		
	}
	

	public TMtAddr(EmMtAddrType emAddrType, TNetAddr tIP, String achAlias) {
		super();
		this.emAddrType = emAddrType;
		this.tIP = tIP;
		this.achAlias = achAlias;
	}
	
	
	
	
	@Override
	public String toJson() {
		GsonBuilder gson = new GsonBuilder();
        gson.registerTypeAdapter(EmMtAddrType.class, new JsonSerializer<EmMtAddrType>() {
			@Override
			public JsonElement serialize(EmMtAddrType aliasType, Type typeOfSrc,
					JsonSerializationContext context) {
				// The ordinal written here is the index fromJson reads back.
				return new JsonPrimitive(aliasType.ordinal());
			}
		});
        return gson.create().toJson(this);
	}
	
	@Override
	public TMtAddr fromJson(String paramString) {
		 GsonBuilder gson = new GsonBuilder();
	        gson.registerTypeAdapter(EmMtAddrType.class, new JsonDeserializer<EmMtAddrType>() {
	        @Override
	        public EmMtAddrType deserialize(JsonElement json,Type typeOfT, JsonDeserializationContext context) {
	                try {
	                    // An index at or past the constant count yields null; negative or
	                    // non-numeric input throws into the empty catch and also yields null.
	                    if (json.getAsInt() < EmMtAddrType.values().length)
	                        return EmMtAddrType.values()[json.getAsInt()];
	                } catch (Exception e) {}
	                return null;
	            }
	        });
	        return gson.create().fromJson(paramString, TMtAddr.class);
	}
}
