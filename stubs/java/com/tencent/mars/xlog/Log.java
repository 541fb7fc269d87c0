/*
 * Stand-in for Tencent Mars xlog's Log facade (the library is served by no registry here): the members
 * KLog calls. It filters by level, echoes to logcat when the console log is on, and hands each line to
 * the LogImp set with setLogImp (Xlog, which writes the log file).
 */
package com.tencent.mars.xlog;

public class Log {

    /** The appender the log lines go to. */
    public interface LogImp {
        void logWrite(int level, String tag, String msg);

        void setAppenderLevel(int level);

        void appenderClose();

        void appenderFlush();
    }

    private static volatile LogImp logImp;
    private static volatile int level = Xlog.LEVEL_VERBOSE;
    private static volatile boolean consoleLogOpen;

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }

    /** Sets the level below which lines are dropped; with toAppender the file appender takes it too. */
    public static void setLevel(int lev, boolean toAppender) {
        level = lev;
        LogImp imp = logImp;
        if (toAppender && imp != null) {
            imp.setAppenderLevel(lev);
        }
    }

    public static void setConsoleLogOpen(boolean open) {
        consoleLogOpen = open;
    }

    public static void appenderClose() {
        LogImp imp = logImp;
        if (imp != null) {
            imp.appenderClose();
        }
    }

    public static void appenderFlush() {
        LogImp imp = logImp;
        if (imp != null) {
            imp.appenderFlush();
        }
    }

    public static void v(String tag, String msg) {
        write(Xlog.LEVEL_VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        write(Xlog.LEVEL_DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        write(Xlog.LEVEL_INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        write(Xlog.LEVEL_WARNING, tag, msg);
    }

    public static void e(String tag, String msg) {
        write(Xlog.LEVEL_ERROR, tag, msg);
    }

    public static void f(String tag, String msg) {
        write(Xlog.LEVEL_FATAL, tag, msg);
    }

    private static void write(int lev, String tag, String msg) {
        if (lev < level) {
            return;
        }
        if (consoleLogOpen) {
            // android.util.Log priorities run VERBOSE=2 .. ASSERT=7 in the same order.
            android.util.Log.println(lev + 2, tag, msg == null ? "" : msg);
        }
        LogImp imp = logImp;
        if (imp != null) {
            imp.logWrite(lev, tag, msg);
        }
    }
}
