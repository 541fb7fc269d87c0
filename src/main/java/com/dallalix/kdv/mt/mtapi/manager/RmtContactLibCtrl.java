package com.dallalix.kdv.mt.mtapi.manager;

import com.google.gson.Gson;
import com.dallalix.kdv.mt.mtapi.ConfigCtrl;
import com.dallalix.kdv.mt.mtapi.RmtContactCtrl;
import com.dallalix.kdv.mt.mtapi.bean.TMTAccountManagerSystem;
import com.dallalix.kdv.mt.mtapi.bean.TMTConditionQuery;
import com.dallalix.kdv.mt.mtapi.bean.TMTModifyPortrait;
import com.dallalix.kdv.mt.mtapi.bean.TMTQueryUser;
import com.dallalix.kdv.mt.mtapi.bean.TMTUserListByStr;
import com.dallalix.truetouch.content.ClientAccountInformation;
import com.dallalix.truetouch.login.model.LoginPlatformStateManager;
import com.pc.utils.StringUtils;
import com.utils.JniKLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 远程联系人库控制
 */
public class RmtContactLibCtrl {

	/** 每次查询最大用户数量 */
	private static final int MaxUserNumOnceQuery = 5;

	/**
	 * <pre>
	 * [功能] 获取部门数量和版本号
	 * [参数]
	 * 
	 * [返回]
	 * 	=0：接口调用正常
	 *  ≠0：接口调用错误 GetLastError
	 * </pre>
	 */
	public static int getDepartmentVersionReq() {
		JniKLog.rp("GetDepartmentVersionReq");
		return RmtContactCtrl.GetDepartmentVersionReq();
	}

	/**
	 * <pre>
	 * [功能] 请求下级所有部门信息 
	 * [参数]
	 * 	
	 * [返回]
	 * 	=0：接口调用正常
	 *  ≠0：接口调用错误 GetLastError
	 * </pre>
	 */
	public static int getDepartmentAllReq() {
		JniKLog.rp("GetDepartmentAllReq");

		return RmtContactCtrl.GetDepartmentAllReq();
	}

	/**
	 * <pre>
	 * [功能]请求公司列表（userdomain）
	 * [参数]
	 * 
	 * [返回]
	 * 	=0：接口调用正常
	 *  ≠0：接口调用错误 GetLastError
	 * </pre>
	 */
	public static int getDepartmentCompanyReq() {
		JniKLog.rp("GetDepartmentCompanyReq");

		return RmtContactCtrl.GetDepartmentCompanyReq();
	}

	/**
	 * <pre>
	 * [功能] 请求部门属下用户列表
	 * [参数]
	 * 	nDepartmentID: 部门ID
	 * [返回]
	 * 	=0：接口调用正常
	 *  ≠0：接口调用错误 GetLastError
	 * </pre>
	 */
	public static int getDepartmentUserReq(int nDepartmentID) {
		JniKLog.rp("GetDepartmentUserReq",
				String.format(Locale.getDefault(), "nDepartmentID=%s",
						nDepartmentID));

		return RmtContactCtrl.GetDepartmentUserReq(nDepartmentID);
	}

	/**
	 * <pre>
	 * [功能] 获取指定公司下所有用户信息
	 * [参数]
	 * 	userDomainMoid: 公司ID
	 * 	nDepartmentID: 部门ID
	 * [返回]
	 * 	=0：接口调用正常
	 *  ≠0：接口调用错误 GetLastError
	 * </pre>
	 */
	public static int getDepartmentAllUserReq(String userDomainMoid, int nDepartmentID) {
		JniKLog.rp("GetDepartmentAllUserReq",
				String.format(Locale.getDefault(), "userDomainMoid=%s, nDepartmentID=%s", userDomainMoid, nDepartmentID));

		// The native call takes the department ID first and the company ID second, the reverse of
		// this method's parameters. userDomainMoid must be non-null, because a StringBuffer cannot
		// be built from null.
		return RmtContactCtrl.GetDepartmentAllUserReq(nDepartmentID, new StringBuffer(userDomainMoid));
	}
	
	/** <pre>
	 *  [功能] 条件查询某些用户信息
	 *  [参数]
	 *   @param likeStr 查询字符串
	 *   @param startRow 起始行
	 *  [返回]
	 *  	=0：接口调用正常
	 *  	≠0：接口调用错误 GetLastError 
	 * </pre>
	 */
	public static int conditionQueryReq(String likeStr, int startRow) {
		// A null query becomes a single space, not null. Gson leaves null fields out of its output
		// by default, so this keeps achE164 present in the request.
		if (likeStr == null) {
			likeStr = " ";
		}

		TMTConditionQuery stu = new TMTConditionQuery();
		stu.achE164 = likeStr;
		stu.dwStartRow = startRow;

		StringBuffer sbuf = new StringBuffer(new Gson().toJson(stu));
		JniKLog.rp("ConditionQueryReq", sbuf);
		return RmtContactCtrl.ConditionQueryReq(sbuf);
	}

	/**
	 * <pre>
	 *  [功能] 向平台请求用户信息
	 *  [参数]
	 *   @param strbufQueryUser    请求用户信息的 结构体指针 
	 *  [返回]
	 *  	=0：接口调用正常
	 *  	≠0：接口调用错误 GetLastError 
	 *  
	 *  前层请求时，每次查询最大用户数量为MaxUserNumOnceQuery的值.
	 *  超过MaxUserNumOnceQuery的，用queryUserInfoReqFromThread
	 * </pre>
	 */
	public static int queryUserInfoReq(StringBuffer strbufQueryUser) {
		JniKLog.rp("QueryUserInfoReq", strbufQueryUser);

		return RmtContactCtrl.QueryUserInfoReq(strbufQueryUser);
	}
	
	/** <pre>
	 *  [功能] 条件查询某些用户信息
	 *  [参数]
	 *   @param likeStr 查询字符串
	 *   @param startRow 起始行
	 *   @param dwPageSize 每页数量
	 *  [返回]
	 *  	=0：接口调用正常
	 *  	≠0：接口调用错误 GetLastError 
	 * </pre>
	 */
	public static int conditionQueryReqPageSize(String likeStr, int startRow, int dwPageSize) {
		// This uses the same null-to-space substitution as conditionQueryReq. startRow and
		// dwPageSize are passed through unchecked.
		if (likeStr == null) {
			likeStr = " ";
		}

		TMTConditionQuery stu = new TMTConditionQuery();
		stu.achE164 = likeStr;
		stu.dwStartRow = startRow;
		stu.dwPageSize = dwPageSize;

		StringBuffer sbuf = new StringBuffer(new Gson().toJson(stu));
		JniKLog.rp("ConditionQueryReq", sbuf);
		return RmtContactCtrl.ConditionQueryReq(sbuf);
	}

	/**
	 * <pre>
	 *  [功能] 向平台请求用户信息,可以超过MaxUserNumOnceQuery的量，在线程中每次最多请求50个
	 *  [参数]
	 *   @param userNos    请求的用户号码列表
	 * </pre>
	 */
	public static void queryUserInfoReqFromThread(final List<String> userNos) {
		// A null or empty list sends nothing and starts no thread.
		if (null == userNos || userNos.isEmpty()) {
			return;
		}
		// The login state is checked once, on the caller's thread, at call time. Batches that the
		// worker thread sends later do not check it again.
		if (!LoginPlatformStateManager.isPlatStateSuccessed()) {
			return; // 平台未登录成功前，不访问远程联系人接口
		}
		// The worker runs on a private copy. The caller may change or clear userNos after this
		// returns without affecting the batches.
		final List<String> users = new ArrayList<String>();
		users.addAll(userNos);
		final int userNosSize = users.size();
		// Each call starts its own thread, so batches from two calls can interleave at the native
		// layer.
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Up to 50 numbers go out in a single request. MaxUserNumOnceQuery does not split
				// anything on this path.
				if (userNosSize <= 50) {
					TMTQueryUser queryUser = new TMTQueryUser();
					queryUser.aachUserNo = users.toArray(new String[0]);

					if (null == queryUser.aachUserNo) {
						queryUser.dwUserNum = 0;
					}
					else {
						queryUser.dwUserNum = queryUser.aachUserNo.length;
					}

					RmtContactLibCtrl.queryUserInfoReq(new StringBuffer(new Gson().toJson(queryUser)));
				}
				else {
					// This is ceiling division. For 120 numbers, 120 / 50 gives 2, and the
					// remainder 20 adds one more, so there are three batches of 50, 50 and 20.
					int nCount = userNosSize / 50;
					if (userNosSize % 50 > 0) {
						nCount++;
					}
					for (int n = 0; n < nCount; n++) {
						int nStartIndex = n * 50;
						// The end index is clamped to the size, so the last batch holds only what
						// is left.
						int nEndIndex = (n+1) * 50;
						if (nEndIndex > userNosSize) {
							nEndIndex = userNosSize;
						}

						// subList views the private copy, not the caller's list.
						List<String> subUsers = users.subList(nStartIndex, nEndIndex);
						if (null != subUsers && !subUsers.isEmpty()) {
							TMTQueryUser queryUser = new TMTQueryUser();
							queryUser.aachUserNo = subUsers.toArray(new String[0]);

							if (null == queryUser.aachUserNo) {
								queryUser.dwUserNum = 0;
							}
							else {
								queryUser.dwUserNum = queryUser.aachUserNo.length;
							}

							RmtContactLibCtrl.queryUserInfoReq(new StringBuffer(new Gson()
									.toJson(queryUser)));

							// The pause falls only between batches, never after the last one. For
							// 120 numbers the worker waits 2 × 600 ms in total.
							if(n != nCount - 1) {
							    //多条信息访问时，延迟处理
							    try {
							        // An interrupt is swallowed, and the remaining batches are
							        // still sent.
							        Thread.sleep(600);
							    }
							    catch (InterruptedException e) {
							    }
							}
						}
					}
				}
			}
		}).start();
	}

	/**
	 * <pre>
	 *  [功能] 向平台请求指定e164号的用户信息
	 *  [参数]
	 *  	 e164 
	 * </pre>
	 */
	public static void queryUserInfoReqByE164(String e164) {
		// Nothing is sent when StringUtils.isNull reports the number as null. Unlike the list
		// overloads, this method does not check the login state.
		if (StringUtils.isNull(e164)) {
			return;
		}

		// Each request carries exactly one number, so dwUserNum is fixed at 1.
		TMTQueryUser queryUser = new TMTQueryUser();
		queryUser.dwUserNum = 1;
		queryUser.aachUserNo = new String[1];
		queryUser.aachUserNo[0] = e164;

		queryUserInfoReq(new StringBuffer(new Gson().toJson(queryUser)));
	}

	/**
	 * <pre>
	 *  [功能] 向平台请求用户信息,适用于大量用户信息查询
	 *  [参数] List<String>    	userNos 请求用户号码结构
	 * </pre>
	 */
	public static void queryUserInfoReq(List<String> userNos) {
		// This runs synchronously on the caller's thread, with no pause between requests.
		if (null == userNos || userNos.isEmpty()) {
			return;
		}
		if (!LoginPlatformStateManager.isPlatStateSuccessed()) {
			return; // 平台未登录成功前，不访问远程联系人接口
		}

		int size = userNos.size();
		// Batches here hold MaxUserNumOnceQuery (5) numbers each. For example, 12 numbers are sent
		// as three requests of 5, 5 and 2.
		if (size <= MaxUserNumOnceQuery) {
			TMTQueryUser queryUser = new TMTQueryUser();
			queryUser.aachUserNo = userNos.toArray(new String[0]);
			queryUser.dwUserNum = queryUser.aachUserNo.length;

			RmtContactLibCtrl.queryUserInfoReq(new StringBuffer(new Gson().toJson(queryUser)));
		}
		else {
			int nCount = size / MaxUserNumOnceQuery;
			if (size % MaxUserNumOnceQuery > 0) {
				nCount++;
			}
			for (int n = 0; n < nCount; n++) {
				int nStartIndex = n * MaxUserNumOnceQuery;
				int nEndIndex = (n+1) * MaxUserNumOnceQuery;
				if (nEndIndex > size) {
					nEndIndex = size;
				}

				// subList is a view of the caller's userNos, so the list must not be structurally
				// changed while this loop runs.
				List<String> subUserList = userNos.subList(nStartIndex, nEndIndex);
				if (subUserList.isEmpty()) {
					continue;
				}

				TMTQueryUser queryUser = new TMTQueryUser();
				queryUser.aachUserNo = subUserList.toArray(new String[0]);
				queryUser.dwUserNum = queryUser.aachUserNo.length;

				RmtContactLibCtrl.queryUserInfoReq(new StringBuffer(new Gson().toJson(queryUser)));
			}
		}
	}

	/**
	 * <pre>
	 *  [功能] 向平台请求用户信息
	 *  [参数] userNo    请求用户号码
	 * </pre>
	 */
	public static void queryUserInfoReq(String userNo) {
		// The list overload checks the login state as well, so while logged out nothing is sent. A
		// null userNo is not filtered and is passed on as a one-element list.
		if (!LoginPlatformStateManager.isPlatStateSuccessed()) {
			return; // 平台未登录成功前，不访问远程联系人接口
		}

		List<String> userList = new ArrayList<String>();
		userList.add(userNo);
		queryUserInfoReq(userList);
	}

	/**
	 * <pre>
	 *  [功能] 根据用户帐号（e164），向平台请求用户信息
	 *  [参数]  userIds   			用户帐号（e164）.
	 * </pre>
	 */
	public static void queryUserInfos(HashSet<String> userIds) {
		// A set larger than MaxUserNumOnceQuery is dropped without any request rather than split;
		// use queryUserInfoReq(List) for larger sets. HashSet order is unspecified, so the order
		// of numbers in aachUserNo is unspecified too.
		if (userIds == null || userIds.isEmpty() || userIds.size() > MaxUserNumOnceQuery) {
			return;
		}

		TMTQueryUser queryUser = new TMTQueryUser();
		queryUser.aachUserNo = userIds.toArray(new String[0]);
		queryUser.dwUserNum = userIds.size();

		String body = new Gson().toJson(queryUser);
		queryUserInfoReq(new StringBuffer(body));
	}

	/**
	 * <pre>
	 *  [功能] 设置接口使用Api3.0头像路径
	 *  [参数]
	 *   @param strbufPath   api3.0头像路径的字符串地址指针
	 *  [返回]
	 *  	=0：接口调用正常
	 *  	≠0：接口调用错误 GetLastError 
	 * </pre>
	 */
	public static int setPortraitPathCmd(String strbufPath) {
		// A null or empty path returns -1 without reaching the native layer.
		if (null == strbufPath || 0 == strbufPath.length()) {
			return -1;
		}

		JniKLog.rp("SetPortraitPathCmd", strbufPath);

		return RmtContactCtrl.SetPortraitPathCmd(new StringBuffer(strbufPath));
	}

	/**
	 * <pre>
	 *  [功能] 请求用户 portrait
	 *  [参数]
	 *   @param strbufQueryPortrait 远程联系人用户信息
	 *  [返回]
	 *  	=0：接口调用正常
	 *  	≠0：接口调用错误 GetLastError 
	 * </pre>
	 */
	public static int getUserPortraitReq(StringBuffer strbufQueryPortrait) {
		
		JniKLog.rp("GetUserPortraitReq", strbufQueryPortrait);

		return RmtContactCtrl.GetUserPortraitReq(strbufQueryPortrait);
	}

	/**
	 * <pre>
	 * [功能] 修改用户头像
	 * [参数]
	 *   @param w 头像宽
	 *   @param h 头像高
	 *   @param length 头像数据长度
	 *   @param filepath 上传文件路径
	 * [返回]
	 * 	=0：接口调用正常
	 *  ≠0：接口调用错误 GetLastError
	 * </pre>
	 */
	public static int motifyUserPortraitReq(final int w, final int h, final int length, final String filepath) {
		// Width, height, length and path are passed through as given. A null filepath is left out
		// of the JSON by Gson's default.
		TMTModifyPortrait modifyPortrait = new TMTModifyPortrait();
		modifyPortrait.dwWidth = w;
		modifyPortrait.dwHeith = h;
		modifyPortrait.dwLen = length;
		modifyPortrait.achPath = filepath;

		StringBuffer sbuf = new StringBuffer(new Gson().toJson(modifyPortrait));
		JniKLog.rp("MotifyUserPortraitReq", sbuf);
		return RmtContactCtrl.MotifyUserPortraitReq(sbuf);
	}

	/**
	 * <pre>
	 * 	 [功能] 修改用户 brief
	 *   [参数]
	 *   @param strbufModifyBrief  修改用户 Brief信息 
	 *   如果字段为null,请填""
	 *   [返回]
	 *    =0：接口调用正常
	 *    ≠0：接口调用错误 GetLastError 
	 * </pre>
	 */
	public static int updateUserBriefReq(String strbufModifyBrief) {
		// strbufModifyBrief must be non-null here, because the StringBuffer constructor rejects
		// null. The empty-buffer fallback applies only in the StringBuffer overload.
		return updateUserBriefReq(new StringBuffer(strbufModifyBrief));
	}
	
	/**
	 * <pre>
	 * 	 [功能] 修改用户 brief
	 *   [参数]
	 *   @param strbufModifyBrief  修改用户 Brief信息 
	 *   如果字段为null,请填""
	 *   [返回]
	 *    =0：接口调用正常
	 *    ≠0：接口调用错误 GetLastError 
	 * </pre>
	 */
	public static int updateUserBriefReq(StringBuffer strbufModifyBrief) {
		// Null becomes an empty buffer, so the native call always receives a buffer.
		if (null == strbufModifyBrief) {
			strbufModifyBrief = new StringBuffer();
		}
		JniKLog.rp("UpdateUserBriefReq", strbufModifyBrief);
		return RmtContactCtrl.UpdateUserBriefReq(strbufModifyBrief);
	}

	/**
	 * <pre>
	 * [功能] 通过关键字查询业务平台用户信息
	 * [参数]
	 *   @param likeStr  查询字符串
	 *   @param startRow 起始行
	 * [返回]
	 * 	=0：接口调用正常
	 *  ≠0：接口调用错误 GetLastError
	 * </pre>
	 */
	public static int getUserListByStrReq(String likeStr, int startRow) {
		// Null becomes a single space, as in conditionQueryReq.
		if (likeStr == null) {
			likeStr = " ";
		}
		TMTUserListByStr stu = new TMTUserListByStr();

		// achUserName carries the local account's e164 only when one is known. Otherwise the field
		// keeps whatever TMTUserListByStr starts with.
		ClientAccountInformation clientAccount = new ClientAccountInformation();
		String e164 = clientAccount.getE164();
		if (false == StringUtils.isNull(e164)) {
			stu.achUserName = e164;
		}
		stu.achStr = likeStr;
		stu.dwStartRow = startRow;

		StringBuffer stubuf = new StringBuffer(new Gson().toJson(stu));
		JniKLog.rp("GetUserListByStrReq", stubuf);

		return RmtContactCtrl.GetUserListByStrReq(stubuf);
	}
	
	/**
	 * <pre>
	 * [功能] 通过关键字查询业务平台用户信息
	 * [参数]
	 *   @param likeStr 查询字符串
	 *   @param startRow 起始行
	 *   @param dwPageSize 每页数量
	 * [返回]
	 * 	=0：接口调用正常
	 *  ≠0：接口调用错误 GetLastError
	 * </pre>
	 */
	public static int getUserListByStrReqPageSize(String likeStr, int startRow, int dwPageSize) {
		// This has the same null handling and account lookup as getUserListByStrReq, plus a page
		// size that is passed through unchecked.
		if (likeStr == null) {
			likeStr = " ";
		}
		TMTUserListByStr stu = new TMTUserListByStr();
		
		ClientAccountInformation clientAccount = new ClientAccountInformation();
		String e164 = clientAccount.getE164();
		if (false == StringUtils.isNull(e164)) {
			stu.achUserName = e164;
		}
		stu.achStr = likeStr;
		stu.dwStartRow = startRow;
		stu.dwPageSize = dwPageSize;
		
		StringBuffer stubuf = new StringBuffer(new Gson().toJson(stu));
		JniKLog.rp("GetUserListByStrReq", stubuf);
		
		return RmtContactCtrl.GetUserListByStrReq(stubuf);
	}

	/**
	 * <pre>
	 * [功能] 设置加好友认证模式
	 * [参数]
	 *   @param strbufSetAuthMode 加好友认证模式
	 *   如果为null,请填""
	 * [返回]
	 * 	=0：接口调用正常
	 *  ≠0：接口调用错误 GetLastError
	 * </pre>
	 */
	public static int setAuthModeReq(String strbufSetAuthMode) {
		// strbufSetAuthMode must be non-null here, for the same reason as in
		// updateUserBriefReq(String).
		return setAuthModeReq(new StringBuffer(strbufSetAuthMode));
	}
	
	/**
	 * <pre>
	 * [功能] 设置加好友认证模式
	 * [参数]
	 *   @param strbufSetAuthMode 加好友认证模式
	 *   如果为null,请填""
	 * [返回]
	 * 	=0：接口调用正常
	 *  ≠0：接口调用错误 GetLastError
	 * </pre>
	 */
	public static int setAuthModeReq(StringBuffer strbufSetAuthMode) {
		// Null becomes an empty buffer, so the native call always receives a buffer.
		if (null == strbufSetAuthMode) {
			strbufSetAuthMode = new StringBuffer();
		}
		JniKLog.rp("SetAuthModeReq", strbufSetAuthMode);
		return RmtContactCtrl.SetAuthModeReq(strbufSetAuthMode);
	}

	
	
	/**
	 * <pre>
	 * 	[功能] 请求公司员工数量（所有公司）
	 * 	[参数]
	 * 	
	 * 	[返回]
	 * 	 =0:接口调用正常
	 *   ≠0:接口调用错误 GetLastError 
	 * </pre>
	 */
	public static int getCompanyEmployeeCountReq() {
		JniKLog.rp("GetCompanyEmployeeCountReq");
		return RmtContactCtrl.GetCompanyEmployeeCountReq();
	}
	
	/**
	 * <pre>
	 * 	[功能] 请求某公司下的公司和员工数量
	 * 	[参数]
	 * 		strUserDomainMoid: 某公司ID
	 * 	[返回]
	 * 	 =0:接口调用正常
	 *   ≠0:接口调用错误 GetLastError 
	 * </pre>
	 */
	public static int getCompanyEmployeeCountReq(String strUserDomainMoid) {
		// Null, empty or whitespace-only IDs return -1 without a native call. Use the no-argument
		// overload to cover all companies.
		if (strUserDomainMoid == null || strUserDomainMoid.trim().isEmpty()) {
			return -1;
		}
		JniKLog.rp("GetCompanyEmployeeCountReq", strUserDomainMoid);
		return RmtContactCtrl.GetCompanyEmployeeCountReq(new StringBuffer(strUserDomainMoid));
	}

	
	
	/**
	 * <pre>
	 * [功能] 请求用户配置信息
	 * [参数]
	 *   @param account 用户名(e164号码)
	 * [返回]
	 * 	=0：接口调用正常
	 *  ≠0：接口调用错误 GetLastError
	 * </pre>
	 */
	public static int getAccountInfoReq(String account) {
		// A null account is left out of the JSON by Gson's default rather than sent as null.
		TMTAccountManagerSystem stu = new TMTAccountManagerSystem();
		stu.achusername = account;

		StringBuffer sbufStu = new StringBuffer(new Gson().toJson(stu));
		JniKLog.rp("GetAccountInfoReq", sbufStu);
		return RmtContactCtrl.GetAccountInfoReq(sbufStu);
	}

	/**
	 * <pre>
	 * [功能]  修改用户配置信息
	 * [参数]
	 *   @param strbufAccountManagerSystem 用户配置信息 
	 *   当为null时，请填""
	 * [返回]
	 * 	=0：接口调用正常
	 *  ≠0：接口调用错误 GetLastError
	 * </pre>
	 */
	public static int updateAccountInfoReq(StringBuffer strbufAccountManagerSystem) {
		// 请求内容含密码，不写入日志
		JniKLog.rp("UpdateAccountInfoReq");
		// The buffer is passed on as given. Unlike the typed overload, this method does not
		// replace null.
		return RmtContactCtrl.UpdateAccountInfoReq(strbufAccountManagerSystem);
	}
	
	/**
	 * <pre>
	 * [功能]  修改用户配置信息
	 * [参数]
	 *   @param accountManagerSystem 用户配置信息，为null时使用空结构
	 * [返回]
	 * 	=0：接口调用正常
	 *  ≠0：接口调用错误 GetLastError
	 * </pre>
	 */
	public static int updateAccountInfoReq(TMTAccountManagerSystem accountManagerSystem) {
		// Null is replaced by an empty structure. The body goes through the StringBuffer overload,
		// which keeps it out of the log.
		if (accountManagerSystem == null) {
			accountManagerSystem = new TMTAccountManagerSystem();
		}
		StringBuffer sbufStu = new StringBuffer(new Gson().toJson(accountManagerSystem));
		return updateAccountInfoReq(sbufStu);
	}
	
	/**
	 * <pre>
	 *  [功能] 修改用户的自定义扩展码
	 *  [参数]
	 *  @param e164 用户名(e164号码)
	 *  @param password 密码
	 *  @param exnum 自定义扩展码
	 *  @param contextId 上下文ID
	 * 
	 *  [返回]
	 *   =0：接口调用正常
	 *   ≠0：接口调用错误 GetLastError 
	 * </pre>
	 */
	public static int updateAccountInfoReqForExNum(String e164, String password, String exnum, int contextId){
		// Only the extension number comes from the arguments. The other profile fields are
		// refilled from ClientAccountInformation, so the request carries current values for every
		// field except the one being changed. org.json drops a key whose value is null.
		JSONObject jsonObject = new JSONObject();
		ClientAccountInformation clientAccount = new ClientAccountInformation();
		try {
			jsonObject.put("achusername", e164);
			jsonObject.put("achpassword", password);
			jsonObject.put("achextNum", exnum);
			jsonObject.put("bIsAdding", "");
			jsonObject.put("dwBitMask", "");
			jsonObject.put("dwContextId", contextId);
			jsonObject.put("achmobileNum", clientAccount.getMobileNum());
			jsonObject.put("achseat", clientAccount.getSeat());
			jsonObject.put("achbrief", clientAccount.getBrief(""));
			jsonObject.put("achposition", "");
			jsonObject.put("achName", clientAccount.getEntName());
			jsonObject.put("bMale", clientAccount.getMale());
			jsonObject.put("achseat", clientAccount.getSeat());
			jsonObject.put("achEmail", clientAccount.getMail());
			jsonObject.put("achposition", "");
			// achAPIAddr is put as an empty string first, so the key is present even if reading
			// the platform configuration fails below.
			jsonObject.put("achAPIAddr", "");
			
			StringBuffer sbuf = new StringBuffer();
			ConfigCtrl.GetMtPlatformApiCfg(sbuf);
			
			JniKLog.rp("GetMtPlatformApiCfg", sbuf);
			// Any failure here is swallowed, such as unparsable configuration or a missing
			// achDomain. The request is still sent with every field put before the failure, and
			// achAPIAddr stays empty.
			JSONObject juserinfo = new JSONObject(sbuf.toString());

			jsonObject.put("achAPIAddr", juserinfo.getString("achDomain"));

		} catch (Exception e) {
		}
		
		// This goes through the StringBuffer overload, so the body, which holds the password, is
		// not logged.
		return updateAccountInfoReq(new StringBuffer(jsonObject.toString()));
	}
	
	/**
	 * <pre>
	 *  [功能] 修改用户的手机号码
	 *  [参数]
	 *  @param e164 用户名(e164号码)
	 *  @param password 密码
	 *  @param mobileNum 移动电话
	 *  @param contextId 上下文ID
	 * 
	 *  [返回]
	 *   =0：接口调用正常
	 *   ≠0：接口调用错误 GetLastError 
	 * </pre>
	 */
	public static int updateAccountInfoReqForMobilenum(String e164, String password, String mobileNum, int contextId){
		// This has the same layout as updateAccountInfoReqForExNum. The mobile number comes from
		// the argument and the other fields from ClientAccountInformation.
		JSONObject jsonObject = new JSONObject();
		ClientAccountInformation clientAccount = new ClientAccountInformation();
		try {
			jsonObject.put("achusername", e164);
			jsonObject.put("achpassword", password);
			jsonObject.put("achmobileNum", mobileNum);
			jsonObject.put("bIsAdding", "");
			jsonObject.put("dwBitMask", "");
			jsonObject.put("dwContextId", contextId);
			jsonObject.put("achextNum", clientAccount.getExtNum());
			jsonObject.put("achseat", clientAccount.getSeat());
			jsonObject.put("achbrief", clientAccount.getBrief(""));
			jsonObject.put("achextNum", clientAccount.getExtNum());
			jsonObject.put("achseat", clientAccount.getSeat());
			jsonObject.put("achposition", "");
			jsonObject.put("achName", clientAccount.getEntName());
			jsonObject.put("bMale", clientAccount.getMale());
			jsonObject.put("achEmail", clientAccount.getMail());
			jsonObject.put("achAPIAddr", "");
			
			StringBuffer sbuf = new StringBuffer();
			ConfigCtrl.GetMtPlatformApiCfg(sbuf);
			
			JniKLog.rp("GetMtPlatformApiCfg", sbuf);
			// As in updateAccountInfoReqForExNum, a failure here leaves achAPIAddr empty, and the
			// request is still sent.
			JSONObject juserinfo = new JSONObject(sbuf.toString());

			jsonObject.put("achAPIAddr", juserinfo.getString("achDomain"));

		} catch (Exception e) {
		}
		
		return updateAccountInfoReq(new StringBuffer(jsonObject.toString()));
	}
	
	
	/**
	 * <pre>
	 *  [功能] 修改用户的brief
	 *  [参数]
	 *  @param e164 用户名(e164号码)
	 *  @param password 密码
	 *  @param brief 个人简介
	 *  @param contextId 上下文ID
	 * 
	 *  [返回]
	 *   =0：接口调用正常
	 *   ≠0：接口调用错误 GetLastError 
	 * </pre>
	 */
	public static int updateAccountInfoReqForBrief(String e164, String password, String brief, int contextId){
		// The brief comes from the argument and the other fields from ClientAccountInformation,
		// with the same fallback for achAPIAddr.
		JSONObject jsonObject = new JSONObject();
		ClientAccountInformation clientAccount = new ClientAccountInformation();
		try {
			jsonObject.put("achusername", e164);
			jsonObject.put("achpassword", password);
			jsonObject.put("achbrief", brief);
			jsonObject.put("bIsAdding", "");
			jsonObject.put("dwBitMask", "");
			jsonObject.put("dwContextId", contextId);
			jsonObject.put("achextNum", clientAccount.getExtNum());
			jsonObject.put("achmobileNum", clientAccount.getMobileNum());
			jsonObject.put("achseat", clientAccount.getSeat());
			jsonObject.put("achposition", "");
			jsonObject.put("achName", clientAccount.getEntName());
			jsonObject.put("bMale", clientAccount.getMale());
			jsonObject.put("achEmail", clientAccount.getMail());
			jsonObject.put("achAPIAddr", "");
			
			StringBuffer sbuf = new StringBuffer();
			ConfigCtrl.GetMtPlatformApiCfg(sbuf);
			
			JniKLog.rp("GetMtPlatformApiCfg", sbuf);
			JSONObject juserinfo = new JSONObject(sbuf.toString());

			jsonObject.put("achAPIAddr", juserinfo.getString("achDomain"));

		} catch (Exception e) {
		}
		
		return updateAccountInfoReq(new StringBuffer(jsonObject.toString()));
	}
	
	
	/**
	 * <pre>
	 *  [功能] 修改用户的昵称
	 *  [参数]
	 *  @param e164 用户名(e164号码)
	 *  @param password 密码
	 *  @param nick 昵称
	 *  @param contextId 上下文ID
	 * 
	 *  [返回]
	 *   =0：接口调用正常
	 *   ≠0：接口调用错误 GetLastError 
	 * </pre>
	 */
	public static int updateAccountInfoReqForNick(String e164, String password, String nick, int contextId){
		
		// The nickname goes into achName, and the other fields come from ClientAccountInformation.
		JSONObject jsonObject = new JSONObject();
		ClientAccountInformation clientAccount = new ClientAccountInformation();
		
		try {
			jsonObject.put("achName", nick);
			jsonObject.put("achusername", e164);
			jsonObject.put("achpassword", password);
			jsonObject.put("bIsAdding", "");
			jsonObject.put("dwBitMask", "");
			jsonObject.put("dwContextId", contextId);
			jsonObject.put("achextNum", clientAccount.getExtNum());
			jsonObject.put("achbrief", clientAccount.getBrief());
			jsonObject.put("achmobileNum", clientAccount.getMobileNum());
			jsonObject.put("achseat", clientAccount.getSeat());
			jsonObject.put("achposition", "");
			jsonObject.put("bMale", clientAccount.getMale());
			jsonObject.put("achEmail", clientAccount.getMail());
			jsonObject.put("achAPIAddr", "");

			StringBuffer sbuf = new StringBuffer();
			ConfigCtrl.GetMtPlatformApiCfg(sbuf);
			
			JniKLog.rp("GetMtPlatformApiCfg", sbuf);
			// A failure while reading the configuration is swallowed, and the request is still
			// sent with achAPIAddr empty.
			JSONObject juserinfo = new JSONObject(sbuf.toString());

			jsonObject.put("achAPIAddr", juserinfo.getString("achDomain"));

		} catch (Exception e) {
		}
		return updateAccountInfoReq(new StringBuffer(jsonObject.toString()));
	}

	/**
	 * <pre>
	 *  [功能] 请求更改用户密码
	 *  [参数]
	 *   @param strbufModifyPwd 修改密码结构
	 *  [返回]
	 *  	=0：接口调用正常
	 *  	≠0：接口调用错误 GetLastError 
	 * </pre>
	 */
	public static int updatePasswordReq(String strbufModifyPwd) {
		// Only null or empty input is rejected with -1; a whitespace-only body is still sent. Only
		// the call name is logged, never the body.
		if (null == strbufModifyPwd || 0 == strbufModifyPwd.length()) {
			return -1;
		}

		JniKLog.rp("UpdatePasswordReq");
		return RmtContactCtrl.UpdatePasswordReq(new StringBuffer(strbufModifyPwd));
	}

	/**
	 * <pre>
	 * [功能] 通过邮箱请求修改密码
	 * [参数]
	 *  @param strbufMail 邮箱
	 * [返回]
	 * 	=0：接口调用正常
	 *  ≠0：接口调用错误 GetLastError
	 * </pre>
	 */
	public static int passWordByMailReq(String strbufMail) {
		// Whitespace-only addresses are rejected too, returning -1 without a native call.
		if (null == strbufMail || strbufMail.trim().isEmpty()) {
			return -1;
		}

		JniKLog.rp("PassWordByMailReq", strbufMail);
		return RmtContactCtrl.PassWordByMailReq(new StringBuffer(strbufMail));
	}

	

	/**
	 * <pre>
	 * [功能] 请求第三方终端系统版本
	 * [参数]
	 * 
	 * [返回]
	 * 	=0：接口调用正常
	 *  ≠0：接口调用错误 GetLastError
	 * </pre>
	 */
	public static int getThirdPartyTerminalSysVersionReq() {
		JniKLog.rp("GetThirdPartyTerminalSysVersionReq");
		return RmtContactCtrl.GetThirdPartyTerminalSysVersionReq();
	}

	/**
	 * <pre>
	 * [功能] 请求全部第三方终端
	 * [参数]
	 * 
	 * [返回]
	 * 	=0：接口调用正常
	 *  ≠0：接口调用错误 GetLastError
	 * </pre>
	 */
	public static int getAllThirdPartyTerminalsReq() {
		JniKLog.rp("GetAllThirdPartyTerminalsReq");
		return RmtContactCtrl.GetAllThirdPartyTerminalsReq();
	}

	/**
	 * <pre>
	 * [功能] 请求第三方终端分组列表
	 * [参数]
	 * 
	 * [返回]
	 * 	=0：接口调用正常
	 *  ≠0：接口调用错误 GetLastError
	 * </pre>
	 */
	public static int getThirdPartyTerminalGroupsReq() {
		JniKLog.rp("GetThirdPartyTerminalGroupsReq");
		return RmtContactCtrl.GetThirdPartyTerminalGroupsReq();
	}

	/**
	 * <pre>
	 * [功能] 请求分组内第三方终端
	 * [参数]
	 * 	nGroupId: 第三方终端分组id
	 * [返回]
	 * 	=0：接口调用正常
	 *  ≠0：接口调用错误 GetLastError
	 * </pre>
	 */
	public static int getThirdPartyTerminalsInGroupReq(int nGroupId) {
		JniKLog.rp("GetThirdPartyTerminalsInGroupReq",
				String.format(Locale.getDefault(), "nGroupId=%s", nGroupId));

		return RmtContactCtrl.GetThirdPartyTerminalsInGroupReq(nGroupId);
	}

	/**
	 * <pre>
	 * [功能] 请求监控组版本
	 * [参数]
	 * 
	 * [返回]
	 * 	=0：接口调用正常
	 *  ≠0：接口调用错误 GetLastError
	 * </pre>
	 */
	public static int getMonitorGroupVersionReq() {
		JniKLog.rp("GetMonitorGroupVersionReq");

		return RmtContactCtrl.GetMonitorGroupVersionReq();
	}

	/**
	 * <pre>
	 * [功能] 请求全部监控源
	 * [参数]
	 * 
	 * [返回]
	 * 	=0：接口调用正常
	 *  ≠0：接口调用错误 GetLastError
	 * </pre>
	 */
	public static int getAllMonitorsReq() {
		JniKLog.rp("GetAllMonitorsReq");
		return RmtContactCtrl.GetAllMonitorsReq();
	}

	/**
	 * <pre>
	 * [功能] 请求全部监控组
	 * [参数]
	 * 
	 * [返回]
	 * 	=0：接口调用正常
	 *  ≠0：接口调用错误 GetLastError
	 * </pre>
	 */
	public static int getMonitorGroupReq() {
		JniKLog.rp("GetMonitorGroupReq");

		return RmtContactCtrl.GetMonitorGroupReq();
	}

	/**
	 * <pre>
	 * [功能] 请求组内视频源
	 * [参数]
	 * 
	 * [返回]
	 * 	=0：接口调用正常
	 *  ≠0：接口调用错误 GetLastError
	 * </pre>
	 */
	public static int getMonitorsInGroupReq() {
		JniKLog.rp("GetMonitorsInGroupReq");

		return RmtContactCtrl.GetMonitorsInGroupReq();
	}

	/**
	 * <pre>
	 * [功能] 请求公众群组版本
	 * [参数]
	 * 
	 * [返回]
	 * 	=0：接口调用正常
	 *  ≠0：接口调用错误 GetLastError
	 * </pre>
	 */
	public static int restGetPublicGroupVersionReq() {
		JniKLog.rp("RestGetPublicGroupVersionReq");

		return RmtContactCtrl.RestGetPublicGroupVersionReq();
	}

	/**
	 * <pre>
	 * [功能] 请求群组
	 * [参数]
	 * 
	 * [返回]
	 * 	=0：接口调用正常
	 *  ≠0：接口调用错误 GetLastError
	 * </pre>
	 */
	public static int restGetGroupReq() {
		JniKLog.rp("RestGetGroupReq");

		return RmtContactCtrl.RestGetGroupReq();
	}

	/**
	 * <pre>
	 * [功能] 请求公众群组
	 * [参数]
	 * 
	 * [返回]
	 * 	=0：接口调用正常
	 *  ≠0：接口调用错误 GetLastError
	 * </pre>
	 */
	public static int restGetPublicGroupReq() {
		JniKLog.rp("RestGetPublicGroupReq");

		return RmtContactCtrl.RestGetPublicGroupReq();
	}

	/**
	 * <pre>
	 * [功能] 请求公众群组用户
	 * [参数]
	 * 
	 * [返回]
	 * 	=0：接口调用正常
	 *  ≠0：接口调用错误 GetLastError
	 * </pre>
	 */
	public static int restGetPublicGroupUserReq() {
		JniKLog.rp("RestGetPublicGroupUserReq");

		return RmtContactCtrl.RestGetPublicGroupUserReq();
	}

	/**
	 * <pre>
	 * [功能] 返回公司和部门下所有用户数量
	 * [参数]
	 * 
	 * [返回]
	 * 	=0：接口调用正常
	 *  ≠0：接口调用错误 GetLastError
	 * </pre>
	 */
	public static int restGetGroupAllDepartmentUserCountReq() {
		JniKLog.rp("RestGetGroupAllDepartmentUserCountReq");

		return RmtContactCtrl.RestGetGroupAllDepartmentUserCountReq();
	}

	/**
	 * <pre>
	 * [功能] 获取公司列表
	 * [参数]
	 * 
	 * [返回]
	 * 	=0：接口调用正常
	 *  ≠0：接口调用错误 GetLastError
	 * </pre>
	 */
	public static int restGetUserDomainReq() {
		JniKLog.rp("RestGetUserDomainReq");

		return RmtContactCtrl.RestGetUserDomainReq();
	}

	/**
	 * <pre>
	 * [功能] 获取某公司下的部门列表
	 * [参数]
	 * 	userDomain: 业务平台公司标识
	 * [返回]
	 * 	=0：接口调用正常
	 *  ≠0：接口调用错误 GetLastError
	 * </pre>
	 */
	public static int restGetUserDomainDepartmentsReq(String userDomain) {
		// Null, empty or whitespace-only company IDs return -1 without a native call.
		if (userDomain == null || userDomain.trim().isEmpty()) {
			return -1;
		}

		JniKLog.rp("RestGetUserDomainDepartmentsReq",
				String.format(Locale.getDefault(), "userDomain=%s", userDomain));

		return RmtContactCtrl.RestGetUserDomainDepartmentsReq(new StringBuffer(userDomain));
	}

	/**
	 * <pre>
	 * [功能] 获取某公司下的所有用户账号
	 * [参数]
	 * 	userDomain: 业务平台公司标识
	 * [返回]
	 * 	=0：接口调用正常
	 *  ≠0：接口调用错误 GetLastError
	 * </pre>
	 */
	public static int restGetAllUserDomainUserReq(String userDomain) {
		// Null, empty or whitespace-only company IDs return -1 without a native call.
		if (userDomain == null || userDomain.trim().isEmpty()) {
			return -1;
		}

		JniKLog.rp("RestGetAllUserDomainUserReq",
				String.format(Locale.getDefault(), "userDomain=%s", userDomain));

		return RmtContactCtrl.RestGetAllUserDomainUserReq(new StringBuffer(userDomain));
	}

}
