/*
 * Carries one meeting notification (its type, a count and an id) and converts it to and from JSON
 * with Gson, writing the notify type as its integer status field instead of the constant's name.
 * toJson goes through the serializer builder and fromJson through the deserializer builder, and
 * each call builds a fresh Gson, so no Gson state is shared. Equality and hashing rest only on
 * dwNotifyId, so records with the same id but a different type or count are equal.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dallalix.truetouch.meeting.constant.EmRestMeetingNotifyType;
import com.pc.utils.HashCodeHelper;

import java.lang.reflect.Type;

public class TMTCometdMessageApi extends TMtApi {

	public EmRestMeetingNotifyType emNotifyType;
	public int dwNum;
	public int dwNotifyId;
	
    /**
     * Reads a notify type by scanning values() for the first constant whose status equals the JSON
     * number; an unmatched code, or a non-numeric value whose getAsInt throws inside the try,
     * leaves the field null.
     */
    public static GsonBuilder createDeserializerGsonBuilder() {
        GsonBuilder gb = new GsonBuilder();
        gb.registerTypeAdapter(EmRestMeetingNotifyType.class, new JsonDeserializer<EmRestMeetingNotifyType>() {
            @Override
            public EmRestMeetingNotifyType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try {
                	for (EmRestMeetingNotifyType emType : EmRestMeetingNotifyType.values()) {
    					if(emType.status == json.getAsInt()){
    						return emType;
    					}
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
	    gb.registerTypeAdapter(EmRestMeetingNotifyType.class, new JsonSerializer<EmRestMeetingNotifyType>() {
	        @Override
	        public JsonElement serialize(EmRestMeetingNotifyType state, Type typeOfSrc, JsonSerializationContext context) {
				return new JsonPrimitive(state.status);
	        }
	    });
	    return gb;
	}
	
	@Override
	public String toJson() {
		return createSerializationGsonBuilder().create().toJson(this);
	}
	
	@Override
	public TMTCometdMessageApi fromJson(String str) {
		return createDeserializerGsonBuilder().create().fromJson(str, TMTCometdMessageApi.class);
	}
	
	@Override
	public boolean equals(Object o) {
		boolean result = false;
		try {
			TMTCometdMessageApi tmpObject = (TMTCometdMessageApi) o;
			if(tmpObject == null){
				return false;
			}
			if(this.dwNotifyId == tmpObject.dwNotifyId){
				result = true;
			}
		} catch (Exception e) {
		}
		return result;
	}
	
	@Override
	public int hashCode() {
		int result = 0;
		try {
			result = HashCodeHelper.getInstance().appendInt(this.dwNotifyId).getHashCode();
		} catch (Exception e) {
			result = super.hashCode();
		}
		return result;
	}
}
