/*
 * Wraps login and logout commands for the AP, NMS and platform servers, plus a password change,
 * and returns LoginCtrl's result code for each. Bean parameters are serialised with Gson into a
 * StringBuffer. A null bean, or null or empty text, makes the method return -1 without calling
 * LoginCtrl. Logging in to the AP server always runs the AP logout first.
 */
package com.dallalix.kdv.mt.mtapi.manager;

import com.google.gson.Gson;
import com.dallalix.kdv.mt.mtapi.LoginCtrl;
import com.dallalix.kdv.mt.mtapi.bean.TMTApsLoginParam;
import com.dallalix.kdv.mt.mtapi.bean.TMTModifyPwdInfo;
import com.utils.JniKLog;

/**
 * 登录库API
 */
public class LoginLibCtrl {

    /**
     * 登录AP服务器命令，登录前先登出AP服务器
     *
     * @param param 登录参数，为空时返回 -1
     * @return 函数执行结果错误码<br>
     * {@link ErrorBox#ERR_MT_NOERROR} 成功<br>
     * 其他：错误码
     */
    public static int loginApsServerCmd(TMTApsLoginParam param) {
        // A null param returns -1 before the logout below, so a bad call leaves any current AP
        // session alone.
        if (param == null) {
            return -1;
        }

        // The logout result is ignored, and the login goes ahead whatever code it returns.
        logoutApsServerCmd();

        StringBuffer strBuffer = new StringBuffer(new Gson().toJson(param));
        // Gives JniKLog.rp param.toString() rather than the Gson text that is sent, so what it
        // receives depends on the bean's toString.
        JniKLog.rp("LoginApsServerCmd", param.toString());

        return LoginCtrl.LoginApsServerCmd(strBuffer);
    }

    /**
     * 修改登录密码命令
     *
     * @return {@link MtApiConstant#MT_API_SUCCESS} 成功<br>
     * 其他：错误码
     */
    public static int modifyLoginPwdCmd(TMTModifyPwdInfo tmtModifyPwdInfo) {
        if (tmtModifyPwdInfo == null) {
            return -1;
        }
        // Gson serialisation happens before the argument-free JniKLog.rp call.
        StringBuffer strBuffer = new StringBuffer(new Gson().toJson(tmtModifyPwdInfo));
        // 密码信息不写入日志
        JniKLog.rp("ModifyLoginPwdCmd");

        return LoginCtrl.ModifyLoginPwdCmd(strBuffer);
    }

    /**
     * 登录NMS服务器命令
     *
     * @return 函数执行结果错误码<br>
     * {@link ErrorBox#ERR_MT_NOERROR} 成功<br>
     * 其他：错误码
     */
    public static int LoginNmsServerCmd(StringBuffer strParam) {
        // Null and empty are both rejected with -1, for example an empty StringBuffer.
        if (strParam == null || strParam.length() == 0) {
            return -1;
        }

        JniKLog.rp("LoginNmsServerCmd", strParam);
        return LoginCtrl.LoginNmsServerCmd(strParam);
    }

    /**
     * 登出NMS服务器命令
     *
     * @return 函数执行结果错误码<br>
     * {@link ErrorBox#ERR_MT_NOERROR} 成功<br>
     * 其他：错误码
     */
    public static int logoutNmsServerCmd() {
        JniKLog.rp("LogoutNmsServerCmd");
        return LoginCtrl.LogoutNmsServerCmd();
    }

    /**
     * 登出AP服务器命令
     *
     * @return 函数执行结果错误码<br>
     * {@link ErrorBox#ERR_MT_NOERROR} 成功<br>
     * 其他：错误码
     */
    public static int logoutApsServerCmd() {
        JniKLog.rp("LogoutApsServerCmd");
        return LoginCtrl.LogoutApsServerCmd();
    }

    /**
     * 登录平台服务器
     *
     * @return 函数执行结果错误码<br>
     * {@link ErrorBox#ERR_MT_NOERROR} 成功<br>
     * 其他：错误码
     */
    public static int LoginPlatformServerReq(String strPlatformServerReq) {
        if (strPlatformServerReq == null || strPlatformServerReq.length() == 0) {
            return -1;
        }
        // Only the request name goes to JniKLog.rp, not the request text.
        JniKLog.rp("LoginPlatformServerReq");
        return LoginCtrl.LoginPlatformServerReq(new StringBuffer(strPlatformServerReq));
    }

    /**
     * 登出平台
     *
     * @return 函数执行结果错误码<br>
     * {@link ErrorBox#ERR_MT_NOERROR} 成功<br>
     * 其他：错误码
     */
    public static int LogOutPlatformServerCmd() {
        JniKLog.rp("LogOutPlatformServerCmd");
        return LoginCtrl.LogOutPlatformServerCmd();
    }

}
