package com.dallalix.kdv.mt.mtapi.constant.cfg;

//用户信息配置结构体
public class UserInfoFromApsCfg {

    public String achAccount; // 用户账号
    public String achAlias; // 用户别名
    public String achE164; // E164号
    public String achEmail; // 邮箱
    public String achJid; // 用户的jid
    public String achMoid; // 实体moid
    public String achXmppPwd; // 用户的xmpp密码
    /**
     * bIsGuest is false unless set, and the string fields start out null.
     */
    public boolean bIsGuest; // 是否是Guest登录
}
