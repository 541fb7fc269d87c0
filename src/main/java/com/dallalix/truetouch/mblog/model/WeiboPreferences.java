/*
 * Stores values in one SharedPreferences file, whose name is the login jid plus "mBlog", so each
 * signed-in account has its own file. The file and a single Editor are shared statics. Writes go
 * into that editor until commit() saves them and drops it, and the next put opens a new one. The
 * file stays bound to the account that was active when init() ran, until release() clears it.
 */
package com.dallalix.truetouch.mblog.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.dallalix.truetouch.app.TTBaseApplicationImpl;
import com.pc.utils.StringUtils;

/**
 * 微博相关信息存到SharedPreferences（按登录账号区分）
 */
public class WeiboPreferences {

	private static SharedPreferences mPreferences;
	private static SharedPreferences.Editor mEditor;
	
	public static void init() {
		// Runs only while mPreferences is null. After switching login, call release() first, or
		// the previous account's file keeps being used.
		mPreferences = TTBaseApplicationImpl.getApplication().getSharedPreferences(TTBaseApplicationImpl.getApplication().getLoginJid() + "mBlog", Context.MODE_PRIVATE);
	}
	
	public static void openEditor() {
		if(mPreferences == null) {
			init();
		}
		if(mEditor == null && mPreferences != null) {
			mEditor = mPreferences.edit();
		}
	}
	
	public static void commit() {
		if(mEditor != null) {
			// SharedPreferences.Editor.commit writes synchronously. Clearing mEditor afterwards
			// makes the next write start a fresh edit.
			mEditor.commit();
		}
		mEditor = null;
	}
	
	public static void putString(String key, String value) {
		// A key or value that StringUtils.isNull rejects is not written, and any stored value for
		// that key stays as it was.
		if(StringUtils.isNull(key) || StringUtils.isNull(value)) {
			return;
		}
		if(mEditor == null) {
			openEditor();
		}
		// Buffered only. Nothing reaches storage until commit() or release().
		mEditor.putString(key, value);
	}
	
	
	public static void putBoolean(String key, boolean value) {
		if(StringUtils.isNull(key)) {
			return;
		}
		if(mEditor == null) {
			openEditor();
		}
		mEditor.putBoolean(key, value);
	}
	
	public static void putInt(String key, int value) {
		if(StringUtils.isNull(key)) {
			return;
		}
		if(mEditor == null) {
			openEditor();
		}
		mEditor.putInt(key, value);
	}
	
	public static void putLong(String key, long value) {
		if(StringUtils.isNull(key)) {
			return;
		}
		if(mEditor == null) {
			openEditor();
		}
		mEditor.putLong(key, value);
	}
	
	public static void putFloat(String key, float value) {
		if(StringUtils.isNull(key)) {
			return;
		}
		if(mEditor == null) {
			openEditor();
		}
		mEditor.putFloat(key, value);
	}
	
	public static String getString(String key) {
		if(StringUtils.isNull(key)) {
			return "";
		}
		// Unlike the typed getters below, this getter initialises the preferences on first use.
		if(mPreferences == null) {
			init();
		}
		if(!mPreferences.contains(key)) {
			return "";
		}
		return mPreferences.getString(key, "");
	}
	
	public static String getString(String key, String defaultValue) {
		String result = defaultValue;
		// Does not initialise. While mPreferences is null, or the key is absent, the default is
		// returned. The other typed getters follow the same rule.
		if(!StringUtils.isNull(key) && mPreferences != null && mPreferences.contains(key)) {
			result = mPreferences.getString(key, defaultValue);
		}
		return result;
	}
	
	public static int getInt(String key, int defaultValue) {
		int result = defaultValue;
		if(!StringUtils.isNull(key) && mPreferences != null && mPreferences.contains(key)) {
			result = mPreferences.getInt(key, defaultValue);
		}
		return result;
	}
	
	public static long getLong(String key, long defaultValue) {
		long result = defaultValue;
		if(!StringUtils.isNull(key) && mPreferences != null && mPreferences.contains(key)) {
			result = mPreferences.getLong(key, defaultValue);
		}
		return result;
	}
	
	public static float getFloat(String key, float defaultValue) {
		float result = defaultValue;
		if(!StringUtils.isNull(key) && mPreferences != null && mPreferences.contains(key)) {
			result = mPreferences.getFloat(key, defaultValue);
		}
		return result;
	}
	
	public static boolean getBoolean(String key, boolean defaultValue) {
		boolean result = defaultValue;
		if(!StringUtils.isNull(key) && mPreferences != null && mPreferences.contains(key)) {
			result = mPreferences.getBoolean(key, defaultValue);
		}
		return result;
	}
	
	public static void release() {
		commit();
		mPreferences = null;
	}
}
