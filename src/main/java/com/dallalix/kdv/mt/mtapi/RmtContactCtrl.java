/*
 * Declares static JNI entry points for account, monitor-group, department, user-query, portrait,
 * third-party terminal and Rest-prefixed directory requests. The Java side holds no state and adds
 * no logic, so every argument goes to the native implementation as given. Every method name has an
 * overload whose last parameter is an int sessionId, next to the form without it. Calling any
 * method before the native library that provides these symbols is loaded throws
 * UnsatisfiedLinkError.
 */
package com.dallalix.kdv.mt.mtapi;

public class RmtContactCtrl {

	/**
	 * The private constructor keeps the class from being instantiated, and all members are static,
	 * so callers use RmtContactCtrl.X(...) directly.
	 */
	private RmtContactCtrl() {};
	
	/**
	 * Because each name is overloaded, the JVM can only tell the variants apart through JNI long
	 * names that encode the argument signature. Changing a parameter type, the class name or the
	 * package therefore breaks linking unless the native side registers its methods explicitly.
	 */
	public static native int UpdatePasswordReq(StringBuffer szInfoBuf);
    public static native int UpdatePasswordReq(StringBuffer szInfoBuf, int sessionId);
    public static native int PassWordByMailReq(StringBuffer szInfoBuf);
    public static native int PassWordByMailReq(StringBuffer szInfoBuf, int sessionId);
    /**
     * StringBuffer is mutable and passed by reference, so the native side can read and write the
     * same buffer, and callers should not rely on its contents staying unchanged after a call.
     */
    public static native int GetAccountInfoReq(StringBuffer szInfoBuf);
    public static native int GetAccountInfoReq(StringBuffer szInfoBuf, int sessionId);
    public static native int SetAuthModeReq(StringBuffer szInfoBuf);
    public static native int SetAuthModeReq(StringBuffer szInfoBuf, int sessionId);
    public static native int UpdateAccountInfoReq(StringBuffer szInfoBuf);
    public static native int UpdateAccountInfoReq(StringBuffer szInfoBuf, int sessionId);
    
    /**
     * These take no input except the optional sessionId, so nothing here selects a particular
     * group or scope.
     */
    public static native int GetMonitorGroupReq();
    public static native int GetMonitorGroupReq(int sessionId);
    public static native int GetMonitorsInGroupReq();
    public static native int GetMonitorsInGroupReq(int sessionId);
    public static native int GetAllMonitorsReq();
    public static native int GetAllMonitorsReq(int sessionId);
    public static native int GetMonitorGroupVersionReq();
    public static native int GetMonitorGroupVersionReq(int sessionId);
    /**
     * The department id travels as a plain int beside the buffer, and Java does no range check, so
     * a zero or negative id reaches native code unchanged.
     */
    public static native int GetDepartmentAllUserReq(int nDepartmentId, StringBuffer szInfoBuf);
    public static native int GetDepartmentAllUserReq(int nDepartmentId, StringBuffer szInfoBuf, int sessionId);
    public static native int GetDepartmentCompanyReq();
    public static native int GetDepartmentCompanyReq(int sessionId);
    public static native int GetDepartmentAllReq();
    public static native int GetDepartmentAllReq(int sessionId);
    /**
     * Unlike the other names here, GetCompanyEmployeeCountReq has three forms: no arguments, a
     * buffer, and a buffer with sessionId. It has no form that takes only sessionId.
     */
    public static native int GetCompanyEmployeeCountReq();
    public static native int GetCompanyEmployeeCountReq(StringBuffer szInfoBuf);
    public static native int GetCompanyEmployeeCountReq(StringBuffer szInfoBuf, int sessionId);
    public static native int GetDepartmentUserReq(int nDepartmentId);
    public static native int GetDepartmentUserReq(int nDepartmentId, int sessionId);
    public static native int GetDepartmentVersionReq();
    public static native int GetDepartmentVersionReq(int sessionId);
    public static native int GetUserListByStrReq(StringBuffer szInfoBuf);
    public static native int GetUserListByStrReq(StringBuffer szInfoBuf, int sessionId);
    public static native int QueryUserInfoReq(StringBuffer szInfoBuf);
    public static native int QueryUserInfoReq(StringBuffer szInfoBuf, int sessionId);
    public static native int ConditionQueryReq(StringBuffer szInfoBuf);
    public static native int ConditionQueryReq(StringBuffer szInfoBuf, int sessionId);
    public static native int GetUserPortraitReq(StringBuffer szInfoBuf);
    public static native int GetUserPortraitReq(StringBuffer szInfoBuf, int sessionId);
    public static native int MotifyUserPortraitReq(StringBuffer szInfoBuf);
    public static native int MotifyUserPortraitReq(StringBuffer szInfoBuf, int sessionId);
    public static native int UpdateUserBriefReq(StringBuffer szInfoBuf);
    public static native int UpdateUserBriefReq(StringBuffer szInfoBuf, int sessionId);
    public static native int GetAllThirdPartyTerminalsReq();
    public static native int GetAllThirdPartyTerminalsReq(int sessionId);
    /**
     * nGroupId is passed through unchecked, in the same way as nDepartmentId above.
     */
    public static native int GetThirdPartyTerminalsInGroupReq(int nGroupId);
    public static native int GetThirdPartyTerminalsInGroupReq(int nGroupId, int sessionId);
    public static native int GetThirdPartyTerminalGroupsReq();
    public static native int GetThirdPartyTerminalGroupsReq(int sessionId);
    public static native int GetThirdPartyTerminalSysVersionReq();
    public static native int GetThirdPartyTerminalSysVersionReq(int sessionId);
    public static native int RestGetUserDomainDepartmentsReq(StringBuffer szInfoBuf);
    public static native int RestGetUserDomainDepartmentsReq(StringBuffer szInfoBuf, int sessionId);
    public static native int RestGetPublicGroupReq();
    public static native int RestGetPublicGroupReq(int sessionId);
    public static native int RestGetPublicGroupUserReq();
    public static native int RestGetPublicGroupUserReq(int sessionId);
    public static native int RestGetPublicGroupVersionReq();
    public static native int RestGetPublicGroupVersionReq(int sessionId);
    public static native int RestGetGroupAllDepartmentUserCountReq();
    public static native int RestGetGroupAllDepartmentUserCountReq(int sessionId);
    public static native int RestGetGroupReq();
    public static native int RestGetGroupReq(int sessionId);
    public static native int RestGetUserDomainReq();
    public static native int RestGetUserDomainReq(int sessionId);
    public static native int RestGetAllUserDomainUserReq(StringBuffer szInfoBuf);
    public static native int RestGetAllUserDomainUserReq(StringBuffer szInfoBuf, int sessionId);
    /**
     * SetPortraitPathCmd ends in Cmd rather than Req but has the same shape: a buffer, an optional
     * sessionId and an int result.
     */
    public static native int SetPortraitPathCmd(StringBuffer szInfoBuf);
    public static native int SetPortraitPathCmd(StringBuffer szInfoBuf, int sessionId);
    
    
}
