/*
 * Static login data of the current user, mirrored from SystemPreferences; restData copies the
 * stored values into the fields.
 */
package com.altarix.mobile;

import android.app.Activity;

import com.altarix.mobile.util.SystemPreferences;

/**
 * 当前用户的运行数据。The stored "sessionId" preference is the login state: a non-empty value
 * means logged in, and logging out clears it.
 */
public class MSystem {

	public static String sessionId = "";
	public static String memberInvitCode = "";
	public static String InviteRegisterUrl = "";

	public static boolean isLogin() {
		// Reads storage rather than the sessionId field, so the answer holds even before restData
		// runs.
		return !SystemPreferences.getinstance().getString("sessionId").equals("");
	}

	/**
	 * Reloads the login data from the stored preferences.
	 */
	public static void restData() {
		SystemPreferences preferences = SystemPreferences.getinstance();
		sessionId = preferences.getString("sessionId");
		memberInvitCode = preferences.getString("memberinvitcode");
		InviteRegisterUrl = preferences.getString("inviteregisterurl");
	}

	/**
	 * Logs out: clears the stored sessionId and reloads.
	 */
	public static void initLoginData() {
		SystemPreferences.getinstance().save("sessionId", "");
		// Reloading after the save leaves sessionId empty in memory too.
		restData();
	}

	/**
	 * 退出应用：finishes every open screen and the given one.
	 */
	public static void exit(Activity activity) {
		ScreenManager.getScreenManager().popAllActivity();
		// The given activity is finished as well, whether or not it was on the stack.
		activity.finish();
	}
}
