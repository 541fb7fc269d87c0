/*
 * Stand-in for Tencent Mars xlog's file appender (the native library is served by no registry here): the
 * members KLog calls. It writes each line as plain text to <logDir>/<prefix>_<yyyyMMdd>.xlog (a new file
 * each day, <prefix>_<yyyyMMdd>_<n>.xlog once a file passes the size limit) and deletes log files older
 * than the alive time. The public key is accepted but nothing is encrypted.
 */
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Xlog implements Log.LogImp {

    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;
    public static final int LEVEL_FATAL = 5;
    public static final int LEVEL_NONE = 6;

    private static final String SUFFIX = ".xlog";
    private static final String LEVEL_CHARS = "VDIWEF";

    private static final Object LOCK = new Object();
    private static File dir;
    private static String prefix;
    private static int appenderLevel;
    private static long maxFileSize;
    private static String day;
    private static int part;
    private static File file;
    private static Writer out;
    private static long written;

    /** Opens the appender: later lines go to a file in logDir named after nameprefix and the day. */
    public static void open(boolean isLoadLib, int level, int mode, String cacheDir, String logDir,
                            String nameprefix, String pubkey) {
        synchronized (LOCK) {
            closeWriter();
            dir = new File(logDir);
            dir.mkdirs();
            prefix = nameprefix;
            appenderLevel = level;
            day = null;
        }
    }

    public void appenderOpen(int level, int mode, String cacheDir, String logDir, String nameprefix,
                             int cacheDays, String pubkey) {
        open(true, level, mode, cacheDir, logDir, nameprefix, pubkey);
    }

    /** Deletes this appender's log files last changed more than aliveSeconds ago. */
    public void setMaxAliveTime(long instance, long aliveSeconds) {
        synchronized (LOCK) {
            File[] files = dir == null ? null : dir.listFiles();
            if (files == null) {
                return;
            }
            long oldest = System.currentTimeMillis() - aliveSeconds * 1000;
            for (File f : files) {
                if (f.getName().startsWith(prefix + "_") && f.getName().endsWith(SUFFIX)
                        && f.lastModified() < oldest && !f.equals(file)) {
                    f.delete();
                }
            }
        }
    }

    /** Sets the size in bytes past which the appender goes on in a new file; 0 means no limit. */
    public void setMaxFileSize(long instance, long size) {
        synchronized (LOCK) {
            maxFileSize = size;
        }
    }

    @Override
    public void setAppenderLevel(int level) {
        synchronized (LOCK) {
            appenderLevel = level;
        }
    }

    @Override
    public void logWrite(int level, String tag, String msg) {
        synchronized (LOCK) {
            if (dir == null || level < appenderLevel || level >= LEVEL_NONE) {
                return;
            }
            Date now = new Date();
            try {
                Writer w = writerFor(new SimpleDateFormat("yyyyMMdd", Locale.US).format(now));
                String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now) + " "
                        + LEVEL_CHARS.charAt(level) + "/" + tag + "(" + Thread.currentThread().getId() + "): "
                        + msg + "\n";
                w.write(line);
                written += line.getBytes(StandardCharsets.UTF_8).length;
            } catch (IOException e) {
                closeWriter();
            }
        }
    }

    @Override
    public void appenderFlush() {
        synchronized (LOCK) {
            try {
                if (out != null) {
                    out.flush();
                }
            } catch (IOException e) {
                closeWriter();
            }
        }
    }

    @Override
    public void appenderClose() {
        synchronized (LOCK) {
            closeWriter();
            dir = null;
        }
    }

    private static Writer writerFor(String today) throws IOException {
        if (!today.equals(day)) {
            closeWriter();
            day = today;
            part = 0;
        } else if (out != null && maxFileSize > 0 && written >= maxFileSize) {
            closeWriter();
            part++;
        }
        while (out == null) {
            file = new File(dir, prefix + "_" + day + (part == 0 ? "" : "_" + part) + SUFFIX);
            if (maxFileSize > 0 && file.length() >= maxFileSize) {
                part++;
                continue;
            }
            out = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8);
            written = file.length();
        }
        return out;
    }

    private static void closeWriter() {
        try {
            if (out != null) {
                out.close();
            }
        } catch (IOException ignored) {
        }
        out = null;
    }
}
