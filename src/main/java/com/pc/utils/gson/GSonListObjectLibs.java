package com.pc.utils.gson;

import com.google.gson.Gson;

import java.util.List;

/** A list of beans as JSON text. */
public class GSonListObjectLibs {

	public static String toGson(List<?> list) {
		return new Gson().toJson(list);
	}
}
