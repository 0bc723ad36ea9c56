/*
 * Writes debug messages to logcat under the given tag.
 */
package com.altarix.mobile.util;

import android.util.Log;

/**
 * 日志工具. A null message is logged as "null".
 */
public class LogUtils {

	public static void debug(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}
}
