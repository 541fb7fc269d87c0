/*
 * Names the account fields an update can change, and maps an int code back to a constant by
 * comparing it with each constant's ordinal.
 */
package com.dallalix.truetouch.account.constant;

/**
 * 功能描述：修改账户的类型
 */
public enum UpdateAccountInfoType {
    EXTNUM,//分机号码
    PHONE,//手机号码
    INTRODUCTION,//简介
    NAME;//用户名

    public static UpdateAccountInfoType getEnumType( int _type ) {

        if ( _type == EXTNUM.ordinal() ) {

            return EXTNUM;
        }

        if ( _type == PHONE.ordinal() ) {

            return PHONE;
        }

        if ( _type == INTRODUCTION.ordinal() ) {

            return INTRODUCTION;
        }

        if ( _type == NAME.ordinal() ) {

            return NAME;
        }

        // Any code outside 0 to 3, such as 7 or -1, falls back to EXTNUM, so callers cannot tell
        // an unknown code from 0.
        return EXTNUM;
    }
}
