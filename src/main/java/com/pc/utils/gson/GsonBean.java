package com.pc.utils.gson;

import com.google.gson.Gson;

/** A bean written to and read from JSON with Gson. */
public class GsonBean {

	public String toJson() {
		return new Gson().toJson(this);
	}

	/** a new bean of this bean's class read from json */
	public GsonBean fromJson(String json) {
		return new Gson().fromJson(json, getClass());
	}
}
