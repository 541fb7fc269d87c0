/*
 * Base class for the beans here: toJson uses a default Gson, and fromJson parses into the runtime
 * class, returning a new object instead of filling this one.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.google.gson.Gson;
import com.pc.utils.gson.GsonBean;

public class TMtApi extends GsonBean{
	    
	    @Override
	    public String toJson()
	    {
	        Gson gson = new Gson();
	        String json = gson.toJson(this);
	        return json;
	    }
	    
	    public StringBuffer toJsonStringBuffer(){
	    	return new StringBuffer().append(toJson());
	    }
	    
	    @Override
	    public TMtApi fromJson( String szJson )
	    {
	        Gson gson = new Gson();

	        return gson.fromJson( szJson, this.getClass());
	    }
}
