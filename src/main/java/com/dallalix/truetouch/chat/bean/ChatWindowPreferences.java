/*
 * Stores chat picture and file session ids in a named preference file, each keyed by the decimal
 * string of its task id, for example task 12 under "12".
 */
package com.dallalix.truetouch.chat.bean;

import com.dallalix.truetouch.app.TTBaseApplicationImpl;
import com.pc.utils.preferences.PcAbsPreferences;

/**
 * Description: 聊天界面用到的preference数据，采用字符串格式存取
 */
public class ChatWindowPreferences extends PcAbsPreferences
{
	private static final String FILE_NAME = "chatwindow_pic";

	public ChatWindowPreferences()
	{
		super(TTBaseApplicationImpl.getApplication(), FILE_NAME);
	}
	
	public void putPicSessionId(int taskId, String picSessionId)
	{
		putString(Integer.toString(taskId), picSessionId);
		commit();
	}
	
	public String getPicSesionId(int taskId)
	{
		// A missing key yields an empty string rather than null.
		return getString(Integer.toString(taskId), "");
	}
	
	public void putFileSessionId(int taskId, String filePath)
	{
		putString(Integer.toString(taskId), filePath);
		commit();
	}
	
	public String getFileSesionId(int taskId)
	{
		return getString(Integer.toString(taskId), "");
	}
	
	/**
	 * Reads the entry and then deletes it, returning an empty string if the key was absent.
	 */
	public String removedPicSessionId(int taskId)
	{
		String key = Integer.toString(taskId);
		String v = getString(key, "");
		removeKey(key);
		commit();
		return v;
	}

	/**
	 * Creates the editor lazily if none exists, and does nothing when there is no preferences
	 * object; logOut calls this to wipe every entry.
	 */
	public void Clear() {
		if (mPreferences == null)
			return;
		if (mEditor == null)
			mEditor = mPreferences.edit();

		mEditor.clear();
		mEditor.commit();
	}
}
