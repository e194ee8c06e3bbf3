/*
 * Sends formatted messages and throwable stack traces to a replaceable static LogPrinter, choosing
 * its info, warn, error or debug method from an android.util.Log level. Nothing is printed until
 * setDelegate supplies a printer. The printer is read through a synchronized getter, so each call
 * uses the one set most recently. Every public method returns isEnabled(), which is fixed at
 * false, whether or not anything was printed.
 */
package com.tencent.bugly.proguard;

import android.util.Log;

import java.util.Locale;

/**
 * 调试日志输出工具。
 */
public final class BuglyLogger {
	private static LogPrinter delegate = null;
	public synchronized static void setDelegate(LogPrinter printer) {
		delegate = printer;
	}
	/**
	 * 日志开关是否开启
	 */
	public static boolean isEnabled() {
		return false;
	}

	/**
	 * 打印信息日志
	 */
	public static boolean info(String format, Object... args) {
		return printLog(Log.INFO, format, args);
	}
	
	/**
	 * 打印警报日志
	 */
	public static boolean warn(String format, Object... args) {
		return printLog(Log.WARN, format, args);
	}

    /**
     * 打印警报日志
     */
    public static boolean warnThrowable(Throwable throwable) {
        return printThrowable(Log.WARN, throwable);
    }

	/**
	 * 打印错误日志
	 */
	public static boolean error(String format, Object... args) {
		return printLog(Log.ERROR, format, args);
	}

    /**
     * 打印错误日志
     */
    public static boolean errorThrowable(Throwable throwable) {
        return printThrowable(Log.ERROR, throwable);
    }

	private static boolean printLog(int level, String format, Object... logArgs) {
		// The printer is read once into a local, so the null check and the print use the same
		// printer even if setDelegate runs in between.
		LogPrinter delegate = getDelegate();
		if (delegate == null) {
			return false;
		}

		String msg;
		if(format == null) {
			msg = "null";
		} else if (logArgs == null || logArgs.length == 0) {
			msg = format;
		} else {
			// Locale.US keeps numbers formatted alike on every device, and specifiers that don't
			// match the args make String.format throw.
			msg = String.format(Locale.US, format, logArgs);
		}

		switch (level) {
			case Log.WARN:
				delegate.warn(msg);
				break;
			case Log.ERROR:
				delegate.error(msg);
				break;
			case Log.DEBUG:
				delegate.debug(msg);
				break;
			// Log.INFO and any level not listed here go to info.
			default:
				delegate.info(msg);
				break;
		}
		return isEnabled();
	}

    private static boolean printThrowable(int level, Throwable throwable) {
        LogPrinter delegate = getDelegate();
        if (delegate != null) {
            String msg;
            msg = StackTraceUtil.getStackTrace(throwable);

            switch (level) {
                case Log.WARN:
                    delegate.warn(msg);
                    break;
                case Log.ERROR:
                    delegate.error(msg);
                    break;
                case Log.DEBUG:
                    delegate.debug(msg);
                    break;
                default:
                    delegate.info(msg);
                    break;
            }
        }
        return isEnabled();
    }

	/**
	 * Default printer that writes to Android's log under the tag CrashReport; subclass it to send
	 * lines elsewhere.
	 */
	public static class LogPrinter {
		public void info(String msg) {
			Log.i("CrashReport", msg);
		}
		public void warn(String msg) {
			Log.w("CrashReport", msg);
		}
		public void debug(String msg) {
			Log.d("CrashReport", msg);
		}
		public void error(String msg) {
			Log.e("CrashReport", msg);
		}
	}

	private static synchronized LogPrinter getDelegate() {
		return delegate;
	}
}
