/*
 * Turns one IM roster member, as decoded from JSON, into a Contact, and converts itself to and
 * from JSON. createContact copies identifiers and names, takes profile fields from tWeiboInfo for
 * ordinary members, and uses the member number as E164 and moid for FXO or telephone members. The
 * Gson builders write EmMtMemberType as its ordinal and read an integer back, so enum order must
 * match whatever produces or reads the JSON.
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
import com.dallalix.kdv.mt.mtapi.constant.EmMtMemberType;
import com.dallalix.truetouch.account.manager.Jid2MoidManager;
import com.dallalix.truetouch.contact.bean.Contact;
import com.pc.utils.StringUtils;
import com.pc.utils.pingyin.PingYinUtil;

import java.lang.reflect.Type;

public class TImMemberInfo extends TMtApi {

	public String achGroupSn;
	public String achMemberSn;
	public String achMarkName;
	public String achMemberNO;
	public EmMtMemberType emMemberType = EmMtMemberType.EM_MEMBER_IM_ID;
	public boolean bNoQuery;
	public int wBitRate;
	public TMTWbParseKedaEntUser tWeiboInfo;
	
	/**
	 * Fills the given contact, or a new one when it is null, and returns it. Fields not written
	 * here keep what the passed contact already held.
	 */
	public Contact createContact(Contact contact){
		if(contact == null){
			contact = new Contact();
		}
		contact.setJid(this.achMemberNO);
		contact.setSn(this.achMemberSn);
		contact.setGroupSn(this.achGroupSn);
		contact.setMarkName(this.achMarkName);
		// Computed from achMarkName before the telephone branch may replace a flagged mark name
		// with the number, and not recomputed there.
		contact.setFirstSpellMakeName(PingYinUtil.converterToFirstSpell_2(this.achMarkName));
		// A null type, such as one produced from an unknown ordinal in the JSON, is stored as the
		// IM ID ordinal. The branches below still compare the raw null field, so it takes the
		// ordinary-member path.
		contact.setMemberType((this.emMemberType == null ? EmMtMemberType.EM_MEMBER_IM_ID : this.emMemberType).ordinal());
		contact.setBitRate(this.wBitRate);
		
	    if (    this.emMemberType != EmMtMemberType.EM_MEMBER_FXO 
	    	 && this.emMemberType != EmMtMemberType.EM_MEMBER_TELEPHONE) {
	        if(this.tWeiboInfo != null){
	        	contact.setMailName(this.tWeiboInfo.getMailName());
	        	contact.setE164(this.tWeiboInfo.achE164);
	        	contact.setMoId(this.tWeiboInfo.achMoid);
	        	contact.setRealName(this.tWeiboInfo.achentName);
	        	contact.setFirstSpellRealName(PingYinUtil.converterToFirstSpell_2(this.tWeiboInfo.achentName));
	        	contact.setPortraitUrl(this.tWeiboInfo.achPortrait64);
	        	contact.setDescription(this.tWeiboInfo.achBrief);
	        }
	    }
	    
	    // For FXO and telephone members the number becomes both E164 and moid. Take type TELEPHONE
	    // and number 800: if StringUtils.isNull flags the mark name, the mark name also becomes
	    // 800; with mark name Desk, the description becomes 800 instead.
	    if (   this.emMemberType == EmMtMemberType.EM_MEMBER_FXO
	        || this.emMemberType == EmMtMemberType.EM_MEMBER_TELEPHONE) {
	        
	        contact.setE164(this.achMemberNO);
	        contact.setMoId(this.achMemberNO);
	        
	        if(StringUtils.isNull(this.achMarkName)){
	        	contact.setMarkName(this.achMemberNO);
	        }else{
	        	contact.setDescription(this.achMemberNO);
	        }
	        
	    }else{
	    	// Runs after the tWeiboInfo copy, so a moid from tWeiboInfo or from the passed contact
	    	// wins. Only a missing one is derived from the jid.
	    	if(StringUtils.isNull(contact.getMoId())){
	    		contact.setMoId(Jid2MoidManager.jid2Moid(contact.getJid()));
	    	}
	    }
		
		return contact;
	}


	public static GsonBuilder createSerializationGsonBuilder(){

		GsonBuilder gsonBuilder = new GsonBuilder().registerTypeAdapter(EmMtMemberType.class, new JsonSerializer<EmMtMemberType>() {
			@Override
			public JsonElement serialize(final EmMtMemberType src,
										 final Type typeOfSrc, final JsonSerializationContext context) {
				return new JsonPrimitive(src.ordinal());
			}
		});

		return gsonBuilder;

	}

	public static GsonBuilder createDeserializerGsonBuilder(){

		GsonBuilder gsonBuilder = new GsonBuilder().registerTypeAdapter(EmMtMemberType.class, new JsonDeserializer<EmMtMemberType>(){

			@Override
			public EmMtMemberType deserialize(JsonElement json, Type typeOfT,
											  JsonDeserializationContext context) {
				try{
					// For an enum of n constants, n or more yields null. -1 passes the check, but
					// values()[-1] throws and the catch returns null.
					if (json.getAsInt() < EmMtMemberType.values().length) {
						return  EmMtMemberType.values()[json.getAsInt()];
					}else{
						return null;
					}

				}catch(Exception e){
					return null;
				}
			}


		});

		return gsonBuilder;

	}

	@Override
	public String toJson() {
		final GsonBuilder builder = createSerializationGsonBuilder();
		final Gson gson = builder.create();
		return gson.toJson(this);
	}

	@Override
	public TImMemberInfo fromJson(String gson_str) {
		final GsonBuilder builder = createDeserializerGsonBuilder();
		final Gson gson = builder.create();
		return gson.fromJson(gson_str, TImMemberInfo.class);
	}
}
