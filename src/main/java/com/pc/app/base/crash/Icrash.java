package com.pc.app.base.crash;

import java.io.StringWriter;

/** Told of an uncaught exception after its report has been written to a file. */
public interface Icrash {

	/**
	 * @param error        the stack trace
	 * @param errorInfo    the report: device facts and the stack trace
	 * @param fileSavePath the report file
	 */
	void crash(StringWriter error, String errorInfo, String fileSavePath);
}
