/*
 * Keeps the accounts most recently @-mentioned, newest first, capped at LIST_SIZE entries. Two
 * static collections are kept in step: mAtAccountList holds the order and mAtAccountSet answers
 * membership, so an account is in the list exactly when it is in the set. The putmAtAccountList
 * overloads update them in memory, putAtAccounts saves them through WeiboPreferences and then
 * empties them, and getAtAccounts loads them back.
 */
package com.dallalix.truetouch.mblog.manager;

import com.dallalix.truetouch.mblog.model.WeiboPreferences;
import com.pc.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;

/**
 * 最近@过的账号
 */
public class AtWeiboInfo {

	public static final int LIST_SIZE = 10;
	/**
	 * Index 0 is the most recent account. Any change here must also be made to mAtAccountSet.
	 */
	public static LinkedList<String> mAtAccountList = new LinkedList<String>();// 有序集合-有序
	public static HashSet<String> mAtAccountSet = new HashSet<String>();// 不可重复集合-无序
	private static final String ACCOUNT = "account_";

	// 存入选择的账号，移到最前面，最多保留最近十个
	public static void putmAtAccountList(ArrayList<String> mEmumbersAccount) {
		int size = mEmumbersAccount.size();
		for (int i = 0; i < size; i++) {

			String account = mEmumbersAccount.get(i);
			if (null == account) {
				continue;
			}
			// A new account goes to the front. An account already present is moved to the front,
			// so [a,b,c] plus b gives [b,a,c] and the set is unchanged.
			if (!mAtAccountSet.contains(account)) {
				mAtAccountSet.add(account);
				mAtAccountList.addFirst(account);
			} else {
				mAtAccountList.remove(account);
				mAtAccountList.add(0, account);
			}

			// Checked after every account, so the list never exceeds LIST_SIZE. The oldest account
			// is dropped from both collections.
			if (mAtAccountList.size() > LIST_SIZE) {
				mAtAccountSet.remove(mAtAccountList.getLast());
				mAtAccountList.removeLast();
			}
		}
	}
	
	// 存入选择的账号，移到最前面，最多保留最近十个
	public static void putmAtAccountList(String mAccount) {
		if (null == mAccount) {
			return;
		}
		if (!mAtAccountSet.contains(mAccount)) {
			mAtAccountSet.add(mAccount);
			mAtAccountList.addFirst(mAccount);
		} else {
			mAtAccountList.remove(mAccount);
			mAtAccountList.add(0, mAccount);
			// Moving an existing account leaves the size unchanged, so no trimming is needed.
			return;
		}

		if (mAtAccountList.size() > LIST_SIZE) {
			mAtAccountSet.remove(mAtAccountList.getLast());
			mAtAccountList.removeLast();
		}
	}

	// 将最近的账号（最多十个）保存到本地，并清空内存中的列表
	public static void putAtAccounts() {
		WeiboPreferences.openEditor();
		int Size = mAtAccountList.size();
		if (Size > LIST_SIZE) {
			Size = LIST_SIZE;
		}
		// Writes keys account_0 upward in recency order. getAtAccounts reads the same keys in the
		// same order.
		for (int i = 0; i < Size; i++) {
			if (null == mAtAccountList.get(i)) {
				WeiboPreferences.putString(ACCOUNT + i, "");
			} else {
				WeiboPreferences.putString(ACCOUNT + i,
						mAtAccountList.get(i).toString());
			}
		}
		WeiboPreferences.commit();
		mAtAccountList.clear();
		mAtAccountSet.clear();
	}

	// 从本地读取保存的账号，去重后加入列表
	public static void getAtAccounts() {
		// Appends to the end so the saved order stays newest first. If WeiboPreferences has not
		// been initialised, getString returns the default and nothing is loaded.
		for (int i = 0; i < LIST_SIZE; i++) {
			String mAccount = WeiboPreferences.getString(ACCOUNT + i, "");
			if (!StringUtils.isNull(mAccount) && !mAtAccountSet.contains(mAccount)) {
				mAtAccountList.add(mAccount);
				mAtAccountSet.add(mAccount);
			}
		}
	}

	// 清空内存中的账号
	public static void clean() {
		mAtAccountList.clear();
		mAtAccountSet.clear();
	}
}
