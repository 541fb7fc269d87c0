/*
 * Lists the login modes and answers mode questions through static helpers, which the instance
 * methods delegate to.
 */
package com.dallalix.truetouch.app.constant;

/**
 * @brief 登录模式
 *
 */
public enum EmModle {
    rental(),

    /**
     * 单个会议
     */
    vconf(),
    /**
     * 通用型
     */
    custom(),

    /**
     * H323会议
     */
    customH323();

    /**
     * Maps a stored ordinal back to a mode; rental's own ordinal 0 and any unknown value such as 7
     * or -1 give rental, so this never returns null.
     */
    public static EmModle toEmModle(int ordinal)
    {
        if (ordinal == vconf.ordinal())
            return vconf;
        else if (ordinal == custom.ordinal())
            return custom;
        else if (ordinal == customH323.ordinal())
            return customH323;
        return rental;
    }

    public boolean isGeneral() {
        return isGeneral(this);
    }

    public boolean isH323() {
        return isH323(this);
    }

    public boolean isVConf() {
        return isVConf(this);
    }

    /**
     * @brief 是否为通用模式
     */
    public static boolean isGeneral(EmModle modle) {
        // A null mode counts as general, while isH323, isVConf and isCustom all return false for
        // null.
        if (null == modle)
            return true;
        return modle == rental || modle == custom;
    }

    /**
     * @brief H323模式
     */
    public static boolean isH323(EmModle modle) {
        return modle == customH323;
    }

    /**
     * @brief 是否为单会议模式
     */
    public static boolean isVConf(EmModle modle) {
        return modle == vconf;
    }

    /**
     * @brief 是否为custom模式
     */
    public static boolean isCustom(EmModle modle) {
        return modle == custom;
    }
}
