/*
 * Wraps the user-management requests of MtUserCtrl as static methods. The String overloads copy
 * their text into a new StringBuffer and delegate to the StringBuffer overloads, which replace a
 * null buffer with an empty one. The methods that reach MtUserCtrl first call JniKLog.rp with the
 * request name (for deletion, once per id), then return MtUserCtrl's int unchanged. Deletion by
 * list converts the ids to an int array and sends the count alongside it.
 */
package com.dallalix.kdv.mt.mtapi.manager;

import com.dallalix.kdv.mt.mtapi.MtUserCtrl;
import com.utils.JniKLog;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class MtUserLibCtrl {

	/**
	 * <添加用户>
	 * 
	 * @param userList
	 *            {@link MtUserCtrl#MTAddUserReq(StringBuffer) }
	 */
	public static int mtAddUserReq(String userList) {
		// A null String throws NullPointerException in the StringBuffer constructor, so a null
		// argument here never reaches the null fallback in the overload below.
		return mtAddUserReq(new StringBuffer(userList));
	}

	/**
	 * <添加用户>
	 * 
	 * @param userList
	 *            {@link MtUserCtrl#MTAddUserReq(StringBuffer) }
	 */
	public static int mtAddUserReq(StringBuffer userList) {
		if (userList == null) {
			// Null is replaced by an empty buffer so that MtUserCtrl always receives a non-null
			// argument.
			userList = new StringBuffer();
		}
		JniKLog.rp("MTAddUserReq", userList);

		return MtUserCtrl.MTAddUserReq(userList);
	}

	/**
	 * <修改用户>
	 * 
	 * @param userList
	 *            {@link MtUserCtrl#MTModifyUserReq(StringBuffer) }
	 */
	public static int mtModifyUserReq(String userList) {
		return mtModifyUserReq(new StringBuffer(userList));
	}

	/**
	 * <修改用户>
	 * 
	 * @param userList
	 *            {@link MtUserCtrl#MTModifyUserReq(StringBuffer) }
	 */
	public static int mtModifyUserReq(StringBuffer userList) {
		if (userList == null) {
			userList = new StringBuffer();
		}
		JniKLog.rp("MTModifyUserReq", userList);

		return MtUserCtrl.MTModifyUserReq(userList);
	}

	/**
	 * <删除用户>
	 * 
	 * @param anUserIds
	 *            用户ID列表
	 * @return 列表为空时返回-1
	 */
	public static int mtDeleteUserReq(List<Integer> anUserIds) {

		// 判断参数合法性
		if ((anUserIds == null) || (anUserIds.isEmpty())) {
			// A null or empty list stops here with -1 and reaches neither JniKLog.rp nor
			// MtUserCtrl. A null int array passed to the other overload instead continues as an
			// empty array.
			return -1;
		}

		// List<Integer> 转为int数组
		int[] anNumIds = new int[anUserIds.size()];
		int i = 0;

		Iterator<Integer> aniTer = anUserIds.iterator();

		while (aniTer.hasNext()) {
			// Each Integer is auto-unboxed, so a null element throws NullPointerException.
			// Example: the list [3, 7] gives the array {3, 7}.
			anNumIds[i] = aniTer.next();
			i++;

		}

		return mtDeleteUserReq(anNumIds);
	}

	public static int mtDeleteUserReq(int[] anUserIds) {

		if (anUserIds == null) {
			// A null array becomes length 0. The loop then makes no JniKLog.rp call, and
			// MtUserCtrl receives an empty array with a count of 0.
			anUserIds = new int[0];
		}
		for (int i = 0; i < anUserIds.length; i++) {
			JniKLog.rp("MTDeleteUserReq", String.format(Locale.getDefault(), "anUserId=%s", anUserIds[i]));
		}

		// The count passed with the array is always its own length.
		return MtUserCtrl.MTDeleteUserReq(anUserIds, anUserIds.length);
	}

	/**
	 * <获取用户列表>
	 * 
	 * {@link MtUserCtrl#MTGetUserListReq() }
	 */
	public static int mtGetUserListReq() {
		JniKLog.rp("MTGetUserListReq");
		return MtUserCtrl.MTGetUserListReq();
	}

	/**
	 * <获取用户数>
	 * 
	 * {@link MtUserCtrl#MTGetUserCount() }
	 */
	public static int mtGetUserCount() {
		JniKLog.rp("MTGetUserCount");
		return MtUserCtrl.MTGetUserCount();
	}

	/**
	 * <通过Index获取用户信息>
	 * 
	 * @param idx
	 *            (用户索引）{@link MtUserCtrl#MTGetUserByIdx(int, StringBuffer) }
	 * @param user
	 *            用户信息 {@link MtUserCtrl#MTGetUserByIdx(int, StringBuffer) }
	 */
	public static int mtGetUserByIdx(int idx, String user) {
		return mtGetUserByIdx(idx, new StringBuffer(user));
	}

	/**
	 * <通过Index获取用户信息>
	 * 
	 * @param idx
	 *            (用户索引）{@link MtUserCtrl#MTGetUserByIdx(int, StringBuffer) }
	 * @param user
	 *            用户信息 {@link MtUserCtrl#MTGetUserByIdx(int, StringBuffer) }
	 */
	public static int mtGetUserByIdx(int idx, StringBuffer user) {
		if (user == null) {
			user = new StringBuffer();
		}
		// The text is built from the buffer's contents as they are before MtUserCtrl is called.
		JniKLog.rp("MTGetUserByIdx", String.format(Locale.getDefault(), "idx=%s, user=%s", idx, user));

		return MtUserCtrl.MTGetUserByIdx(idx, user);
	}

	/**
	 * <通过用户ID获取用户信息> {@link MtUserCtrl#MTGetUserByUsrID(int, StringBuffer)}
	 */
	public static int mtGetUserByUsrID(int userId, String user) {
		return mtGetUserByUsrID(userId, new StringBuffer(user));
	}

	/**
	 * <通过用户ID获取用户信息> {@link MtUserCtrl#MTGetUserByUsrID(int, StringBuffer)}
	 */
	public static int mtGetUserByUsrID(int userId, StringBuffer user) {
		if (user == null) {
			user = new StringBuffer();
		}
		JniKLog.rp("MTGetUserByUsrID", String.format(Locale.getDefault(), "userId=%s, user=%s", userId, user));

		return MtUserCtrl.MTGetUserByUsrID(userId, user);
	}
}
