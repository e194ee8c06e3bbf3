/*
 * Turns a throwable into the multi-line text that printStackTrace would print, by printing it into
 * an in-memory StringWriter.
 */
package com.tencent.bugly.proguard;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class StackTraceUtil {
	/**
	 * The text that printStackTrace writes: the throwable's message, its frames and its causes.
	 */
	public static String getStackTrace(Throwable throwable) {
		StringWriter writer = new StringWriter();
		throwable.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}
}
