// Stand-in for the Umeng analytics SDK entry point: every call is a no-op.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	/**
	 * Records nothing here, unlike Umeng's, which tracks session starts.
	 */
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onKillProcess(Context context) {
	}

	public static void setDebugMode(boolean debug) {
	}

	public static void setSessionContinueMillis(long millis) {
	}

	public static void updateOnlineConfig(Context context) {
	}

	public static void setCatchUncaughtExceptions(boolean enabled) {
	}

	public static void setAutoLocation(boolean enabled) {
	}
}
