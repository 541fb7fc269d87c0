/*
 * Forwards text to KLog.rp; static rp prints a marker and the method label, then the value on the
 * next line.
 */
package com.utils;

import com.dallalix.vconf.sdk.log.KLog;

public class JniKLog {

    public void p(String s) {
        KLog.rp("%s", s);
    }

    public static void rp(String method) {
        rp(method, "");
    }

    public static void rp(String method, Object s) {
        KLog.rp("~-~> %s \n%s", method, s);
    }
}
