package com.dallalix.kdv.mt.mtapi;

/**
 * Static bindings to native user-management calls. The private constructor keeps the class from
 * being instantiated.
 */
public class MtUserCtrl {

	private MtUserCtrl() {
	};

	/**
	 * 功能：发送添加用户请求命令
	 * 
	 * @param szInfoBuf
	 *            指向包含了用户信息的Json字符串
	 * @return 小于0表示函数调用失败，大于0表示该请求命令的唯一识别号
	 */
	public static native int MTAddUserReq(StringBuffer szInfoBuf);
	/**
	 * Same request with an extra sessionId as the last argument. Every method below has this
	 * paired form.
	 */
	public static native int MTAddUserReq(StringBuffer szInfoBuf, int sessionId);

	/**
	 * 功能：发送修改用户请求命令
	 * 
	 * @param szInfoBuf
	 *            指向包含了用户信息的Json字符串
	 * @return 小于0表示函数调用失败，大于0表示该请求命令的唯一识别号
	 */
	public static native int MTModifyUserReq(StringBuffer szInfoBuf);
	public static native int MTModifyUserReq(StringBuffer szInfoBuf, int sessionId);

	/**
	 * 功能：发送删除用户请求命令
	 * 
	 * @param arrUsrId
	 *            UserId数组
	 * @param dwSize
	 *            arrUsrId大小，即为用户个数
	 * @return 小于0表示函数调用失败，大于0表示该请求命令的唯一识别号
	 */
	public static native int MTDeleteUserReq(int[] arrUsrId, int dwSize);
	/**
	 * dwSize is passed separately from arrUsrId, so keep it equal to the number of ids the array
	 * actually holds.
	 */
	public static native int MTDeleteUserReq(int[] arrUsrId, int dwSize,int sessionId);

	/**
	 * 功能：发送获取用户列表信息请求命令
	 * 
	 * @return 小于0表示函数调用失败，大于0表示该请求命令的唯一识别号
	 */
	public static native int MTGetUserListReq();
	public static native int MTGetUserListReq(int sessionId);

	/**
	 * 功能：根据用户id获取用户信息
	 * 
	 * @param nUsrId
	 *            用户id
	 * @param strJson
	 *            指向用户信息的json字符串
	 * @return 小于0表示函数调用失败，等于0表示函数调用成功
	 */
	public static native int MTGetUserByUsrID(int nUsrId, StringBuffer strJson);
	public static native int MTGetUserByUsrID(int nUsrId, StringBuffer strJson,int sessionId);

	/**
	 * 功能：根据用户索引获取用户信息
	 * 
	 * @param nIdx
	 *            用户索引
	 * @param strJson
	 *            指向用户信息的json字符串
	 * @return 小于0表示函数调用失败，等于0表示函数调用成功
	 */
	public static native int MTGetUserByIdx(int nIdx, StringBuffer strJson);
	public static native int MTGetUserByIdx(int nIdx, StringBuffer strJson,int sessionId);

	/**
	 * 功能：获取用户个数
	 * 
	 * @return 当前用户个数
	 */
	public static native int MTGetUserCount();
	/**
	 * The return value is a count, not the request id the Req methods return.
	 */
	public static native int MTGetUserCount(int sessionId);
}
