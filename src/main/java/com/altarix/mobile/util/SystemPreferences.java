/*
 * Keeps the app's simple settings as strings and booleans in one private SharedPreferences file,
 * reached through a single instance.
 */
package com.altarix.mobile.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.altarix.mobile.App;

/**
 * 应用设置，保存在 SharedPreferences 文件 "system_preferences" 中。
 */
public class SystemPreferences {

	// 已显示的推送通知 id，以 "-" 连接
	public static final String NOTIFACTIONID = "notifactionId";

	private static SystemPreferences instance;
	private SharedPreferences preferences;

	private SystemPreferences(Context context) {
		preferences = context.getSharedPreferences("system_preferences", Context.MODE_PRIVATE);
	}

	/**
	 * The instance is built from the application context, so it can be fetched anywhere without
	 * passing a Context.
	 */
	public static synchronized SystemPreferences getinstance() {
		if (instance == null) {
			instance = new SystemPreferences(App.getContext());
		}
		return instance;
	}

	public void save(String key, String value) {
		// Each save opens its own editor, and commit writes to disk before returning.
		preferences.edit().putString(key, value).commit();
	}

	public void save(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}

	/**
	 * Returns "" for an absent key.
	 */
	public String getString(String key) {
		return preferences.getString(key, "");
	}

	public boolean getBoolean(String key) {
		// An absent key reads as false.
		return preferences.getBoolean(key, false);
	}
}
