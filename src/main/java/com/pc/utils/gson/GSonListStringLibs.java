package com.pc.utils.gson;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/** A list of strings as JSON text and back. */
public class GSonListStringLibs {

	public static String toGson(List<String> list) {
		return new Gson().toJson(list);
	}

	/** the list in json; an empty list for null or empty text */
	public static List<String> toList(String json) {
		if (json == null || json.trim().length() == 0) {
			return new ArrayList<>();
		}
		List<String> list = new Gson().fromJson(json, new TypeToken<List<String>>() {
		}.getType());
		return list == null ? new ArrayList<>() : list;
	}
}
