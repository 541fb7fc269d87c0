/*
 * Holds string constants for server error codes and for prefixes naming error sources, with no
 * behaviour of its own. Every value is a String, so comparisons must use equals on text, not
 * numbers.
 */
package com.utils.constants;

/**
 * Declares only public static final fields, so callers read the values through the class name.
 */
public class ErrorCode {

    /**
     * 失败错误码头字段
     */
    public static final String IM_ERROR_HEAD = "im_";

    public static final String SUS_ERROR_HEAD = "sus_";

    public static final String MEETING_ERROR_HEAD = "meeting_";

    public static final String VCONF_ERROR_HEAD = "vconf_";

    /**
     * Unlike the four prefixes above, this name has no ERROR_HEAD suffix, though its value
     * likewise ends in an underscore.
     */
    public static final String CREATE_CONF_RESULT = "create_conf_result_";

    /**
     * 公共errorCode
     */
    public static final String COOMON_ERRORCODE_99999 = "99999";

    /**
     * 会议创建会议需要输入密码后，入会；
     */
    public static final String ERRORCODE_51104 = "51104";

    /**
     * 会议密码错误
     */
    public static final String ERRORCODE_51123 = "51123";

    /**
     * 账号被删除(后台删除或者后台密码修改了)
     * 账号在其他设备登录（其他的TT用户登录）
     * 用户在Web端挤掉同用户名的客户端
     * 用户被登出（App端被登出）
     */
    public static final String IM_ERRORCODE_20006 = "20006";

    /**
     * 用户名或密码错误
     */
    public static final String IM_ERRORCODE_20008 = "20008";

    /**
     * 用户不存在
     */
    public static final String IM_ERRORCODE_20011 = "20011";

    /**
     * 旧密码验证错误
     */
    public static final String IM_ERRORCODE_20012 = "20012";

    /**
     * 用户名输入错误
     */
    public static final String IM_ERRORCODE_20018 = "20018";

    /**
     * 帐户已被禁用
     */
    public static final String IM_ERRORCODE_30018 = "30018";

    /**
     * GK、REG:操作GK失败
     */
    public static final String IM_ERRORCODE_31002 = "31002";

    /**
     * SUS:用户名重复
     */
    public static final String SUS_ERRORCODE_21001 = "21001";

    /**
     * 修改密码错误
     */
    public static final String SUS_ERRORCODE_22006 = "22006";

    /**
     * kdv域名解析失败
     */
    public static final String IM_DNSPARSE_FAILED = "0";

}
