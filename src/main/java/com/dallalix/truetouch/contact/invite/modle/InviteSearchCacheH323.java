/*
 * Caches H.323 contact search results per query string, with the same shape as the non-H.323
 * cache: non-empty ContactH323 lists are kept in a map by key, and queries that found nothing go
 * into an ordered list of keys. containsSearchKey and containsEmtpyKey tell a caller whether a
 * query was already run, getChacheContacts returns a stored hit, and cleanup empties both.
 */
package com.dallalix.truetouch.contact.invite.modle;

import com.dallalix.truetouch.contact.bean.ContactH323;
import com.pc.utils.StringUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 邀请界面搜索cache
 *
 */
public class InviteSearchCacheH323 {
	
	/**
	 * Keys with empty results, kept in the order they were added; the newest is at the end.
	 */
	private List<String> mCacheEmptyKeys;

	private HashMap<String, List<ContactH323>> mCacheContacts;
	
	public InviteSearchCacheH323(){
		mCacheEmptyKeys = new LinkedList<String>();
		mCacheContacts = new HashMap<String, List<ContactH323>>();
	}
	
	/**
	 * 缓存当前搜索结果
	 *
	 */
	public void putChacheContacts(String key, List<ContactH323> contacts){
		if (StringUtils.isNull(key)) {
			return;
		}
		if (contacts != null && !contacts.isEmpty()) {
			// Replaces any list already stored under the key and keeps the caller's list
			// reference.
			mCacheContacts.put(key, contacts);
		}else {
			// Appends without removing an earlier copy, unlike addEmptyKey, so the same key may be
			// stored twice.
			mCacheEmptyKeys.add(key);
		}
	}
	
	/**
	 * 已有缓存搜索结果
	 *
	 * @param key
	 * @return
	 */
	public boolean containsSearchKey(String key){
		// Looks only at non-empty results; a query that found nothing still returns false here.
		return mCacheContacts.containsKey(key);
	}
	
	/**
	 * 读取缓存的搜索结果
	 *
	 * @param key
	 * @return
	 */
	public List<ContactH323> getChacheContacts(String key){
		if (StringUtils.isNull(key)) {
			return null;
		}
		return mCacheContacts.get(key);
	}
	
	/**
	 * 新增缓存的key(空结果集)
	 *
	 * @param key
	 */
	public void addEmptyKey(String key){
		if (StringUtils.isNull(key)) {
			return;
		}
		// Removing before adding moves a repeated key to the end, making it the result of
		// getLastEmptySearchKey.
		if (mCacheEmptyKeys.contains(key)) {
			mCacheEmptyKeys.remove(key);
		}
		mCacheEmptyKeys.add(key);
	}
	
	/**
	 * 包含空结果集的key
	 *
	 * @param key
	 * @return
	 */
	public boolean containsEmtpyKey(String key){
		return mCacheEmptyKeys.contains(key);
	}
	
	/**
	 * 倒序取最后一个搜索key
	 *
	 * @return
	 */
	public String getLastEmptySearchKey(){
		if (mCacheEmptyKeys != null && !mCacheEmptyKeys.isEmpty()) {
			return mCacheEmptyKeys.get(mCacheEmptyKeys.size() - 1);
		}else {
			// An empty string means no empty-result key has been stored since construction or the
			// last cleanup.
			return "";
		}
	}
	
	/**
	 * 清空缓存
	 */
	public void cleanup(){
		if (mCacheContacts != null) {
			mCacheContacts.clear();
		}
		if (mCacheEmptyKeys != null) {
			mCacheEmptyKeys.clear();
		}
	}
}
