/*
 * Sends every message to android.util.Log under one tag. String.valueOf turns a null message into
 * "null" instead of failing.
 */
package com.seldevex.care.common.utils;

/**
 * 日志工具, 所有日志使用同一个tag输出
 */
public final class Log {

	private static final String TAG = "Teachercare";

	public static void v(String msg) {
		android.util.Log.v(TAG, String.valueOf(msg));
	}

	public static void d(String msg) {
		android.util.Log.d(TAG, String.valueOf(msg));
	}

	public static void i(String msg) {
		android.util.Log.i(TAG, String.valueOf(msg));
	}

	public static void w(String msg) {
		android.util.Log.w(TAG, String.valueOf(msg));
	}

	public static void e(String msg) {
		android.util.Log.e(TAG, String.valueOf(msg));
	}

	public static void e(Throwable e) {
		// Passing the throwable itself makes the stack trace appear in the log. The throwable must
		// not be null, because getMessage is called on it.
		android.util.Log.e(TAG, String.valueOf(e.getMessage()), e);
	}
}
