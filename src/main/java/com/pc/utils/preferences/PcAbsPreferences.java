package com.pc.utils.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Base of the app's preference files. putX and removeKey stage a change in the editor, which
 * commit() or apply() writes; putValue writes at once.
 */
public abstract class PcAbsPreferences {

	protected SharedPreferences mPreferences;
	protected SharedPreferences.Editor mEditor;

	/** the subclass calls initPreferencesEditor before use */
	protected PcAbsPreferences(Context context) {
	}

	protected PcAbsPreferences(Context context, String name) {
		initPreferencesEditor(context, name);
	}

	/** opens the private preference file name */
	protected void initPreferencesEditor(Context context, String name) {
		mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		mEditor = null;
	}

	/** starts staging changes, if not already */
	protected void openEditor() {
		if (mEditor == null && mPreferences != null) {
			mEditor = mPreferences.edit();
		}
	}

	/** writes the staged changes now */
	public boolean commit() {
		if (mEditor == null) {
			return false;
		}
		boolean ok = mEditor.commit();
		mEditor = null;
		return ok;
	}

	/** writes the staged changes in the background */
	public void apply() {
		if (mEditor != null) {
			mEditor.apply();
			mEditor = null;
		}
	}

	public String getString(String key, String defValue) {
		return mPreferences == null ? defValue : mPreferences.getString(key, defValue);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return mPreferences == null ? defValue : mPreferences.getBoolean(key, defValue);
	}

	public int getInt(String key, int defValue) {
		return mPreferences == null ? defValue : mPreferences.getInt(key, defValue);
	}

	public long getLong(String key, long defValue) {
		return mPreferences == null ? defValue : mPreferences.getLong(key, defValue);
	}

	public boolean containsKey(String key) {
		return mPreferences != null && mPreferences.contains(key);
	}

	public void putString(String key, String value) {
		openEditor();
		if (mEditor != null) {
			mEditor.putString(key, value);
		}
	}

	public void putBoolean(String key, boolean value) {
		openEditor();
		if (mEditor != null) {
			mEditor.putBoolean(key, value);
		}
	}

	public void putInt(String key, int value) {
		openEditor();
		if (mEditor != null) {
			mEditor.putInt(key, value);
		}
	}

	public void putLong(String key, long value) {
		openEditor();
		if (mEditor != null) {
			mEditor.putLong(key, value);
		}
	}

	public void removeKey(String key) {
		openEditor();
		if (mEditor != null) {
			mEditor.remove(key);
		}
	}

	public void putValue(String key, String value) {
		putString(key, value);
		commit();
	}

	public void putValue(String key, int value) {
		putInt(key, value);
		commit();
	}

	public void putValue(String key, boolean value) {
		putBoolean(key, value);
		commit();
	}

	public void putValue(String key, long value) {
		putLong(key, value);
		commit();
	}

	/** writes value at once under its own type (boolean, int, long, float, else its text) */
	public void putValue(String key, Object value) {
		openEditor();
		if (mEditor == null) {
			return;
		}
		if (value instanceof Boolean) {
			mEditor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Integer) {
			mEditor.putInt(key, (Integer) value);
		} else if (value instanceof Long) {
			mEditor.putLong(key, (Long) value);
		} else if (value instanceof Float) {
			mEditor.putFloat(key, (Float) value);
		} else {
			mEditor.putString(key, value == null ? null : String.valueOf(value));
		}
		commit();
	}
}
