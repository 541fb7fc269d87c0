package com.pc.utils.resource;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Resources looked up by name through the fields of an R inner class (R.string.class, ...).
 */
public class PcResourceUtils {

	/** the id named name in rClass, or 0 if there is none */
	public static int getResourceId(Class<?> rClass, String name) {
		if (rClass == null || name == null) {
			return 0;
		}
		try {
			return rClass.getField(name).getInt(null);
		} catch (Exception e) {
			return 0;
		}
	}

	public static int getRawIdByKey(Class<?> rClass, String name) {
		return getResourceId(rClass, name);
	}

	public static int getLayoutResourceId(Class<?> rClass, String name) {
		return getResourceId(rClass, name);
	}

	public static int getStringResourceId(Class<?> rClass, String name) {
		return getResourceId(rClass, name);
	}

	public static int getDrawableResourceId(Class<?> rClass, String name) {
		return getResourceId(rClass, name);
	}

	/** the drawable named name, or null */
	public static Drawable getDrawable(Context context, Class<?> rClass, String name) {
		int id = getResourceId(rClass, name);
		return id == 0 ? null : context.getResources().getDrawable(id, context.getTheme());
	}

	/** the string named key, or defValue if there is none */
	public static String getStringByKey(Context context, Class<?> rClass, String key, String defValue) {
		int id = getResourceId(rClass, key);
		return id == 0 ? defValue : context.getString(id);
	}

	/** the string named key, or the string defValueId if there is none */
	public static String getStringByKey(Context context, Class<?> rClass, String key, int defValueId) {
		int id = getResourceId(rClass, key);
		return context.getString(id == 0 ? defValueId : id);
	}

	/** the string named key read as an integer, or defValue if there is none or it is no number */
	public static Integer getIntegerByKey(Context context, Class<?> rClass, String key, Integer defValue) {
		int id = getResourceId(rClass, key);
		if (id == 0) {
			return defValue;
		}
		try {
			return Integer.valueOf(context.getString(id).trim());
		} catch (NumberFormatException e) {
			return defValue;
		}
	}
}
