package com.dallalix.vconf.sdk.utils.lang;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class ThrowableHelper {

    private ThrowableHelper() {
    }

    /**
     * The throwable with its stack trace and causes, as printStackTrace writes them.
     */
    public static String toString(Throwable t) {
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }
}
