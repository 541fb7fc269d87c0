/*
 * Installs itself as the process's handler of uncaught exceptions and turns each one into a text
 * report. The report holds the time, the device and the thread, then the subject and recipients
 * when mail is on, then the stack trace. The setters fill in what the report and its file use, and
 * init installs the handler. uncaughtException builds the report, saves it through save and passes
 * it on. An Icrash given to init takes over from the handler that was installed before; without
 * one, that earlier handler runs.
 */
package com.pc.app.base.crash;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * The process's handler of uncaught exceptions: writes a report (device facts, mail details and
 * the stack trace) into the crash folder and hands it to the Icrash given to init; without one the
 * previous handler runs.
 */
public class PcCrashExceptionHandler implements Thread.UncaughtExceptionHandler {

	private static PcCrashExceptionHandler instance;

	private Thread.UncaughtExceptionHandler mDefaultHandler;
	private Icrash mIcrash;
	private String mCrashDir;
	private boolean mSendMail;
	private String mSubject;
	private String mMailAddr;
	/**
	 * Kept non-null by setccEmailArr, so the report prints "[]" rather than "null" when no copies
	 * are set.
	 */
	private String[] mCcEmailArr = new String[0];

	public static synchronized PcCrashExceptionHandler getInstance() {
		if (instance == null) {
			instance = new PcCrashExceptionHandler();
		}
		return instance;
	}

	public void setCrashDir(String crashDir) {
		mCrashDir = crashDir;
	}

	public void setSendMail(boolean sendMail) {
		mSendMail = sendMail;
	}

	public void setSubject(String subject) {
		mSubject = subject;
	}

	public void setMailAddr(String mailAddr) {
		mMailAddr = mailAddr;
	}

	public void setccEmailArr(String[] ccEmailArr) {
		mCcEmailArr = ccEmailArr == null ? new String[0] : ccEmailArr;
	}

	/** installs this handler for the process */
	public void init(Context context, Icrash icrash) {
		mIcrash = icrash;
		// The check stops a second init from recording this handler as its own predecessor, which
		// would make it call itself.
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter error = new StringWriter();
		ex.printStackTrace(new PrintWriter(error));
		StringBuilder info = new StringBuilder();
		info.append("time: ").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date())).append('\n');
		info.append("device: ").append(Build.BRAND).append(' ').append(Build.MODEL)
				.append(" (Android ").append(Build.VERSION.RELEASE).append(", api ").append(Build.VERSION.SDK_INT).append(")\n");
		info.append("thread: ").append(thread.getName()).append('\n');
		if (mSendMail) {
			info.append("subject: ").append(mSubject).append('\n');
			info.append("to: ").append(mMailAddr).append(" cc: ").append(Arrays.toString(mCcEmailArr)).append('\n');
		}
		// The report ends with the full stack trace; the Icrash also gets the trace on its own
		// through error.
		info.append(error);
		String path = save(info.toString());
		if (mIcrash != null) {
			mIcrash.crash(error, info.toString(), path);
		} else if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}

	/** writes the report into the crash folder; its path, or null if it could not be written */
	private String save(String report) {
		// Without a crash folder nothing is written, and the Icrash is given a null path.
		if (mCrashDir == null) {
			return null;
		}
		File dir = new File(mCrashDir);
		dir.mkdirs();
		File file = new File(dir, "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.getDefault()).format(new Date()) + ".log");
		try (Writer w = new FileWriter(file)) {
			w.write(report);
			return file.getAbsolutePath();
		} catch (Exception e) {
			return null;
		}
	}
}
