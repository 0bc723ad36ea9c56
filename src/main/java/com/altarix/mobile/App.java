/*
 * Holds the application context in a static field from process start, so code without a context
 * can reach one.
 */
package com.altarix.mobile;

import android.app.Application;
import android.content.Context;

/**
 * The application object. It keeps the application context for the helpers that are called
 * without one (SystemPreferences, FileHelper, BitmapUtils, Util.getLayoutInflater).
 */
public class App extends Application {

	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		// getContext returns null until this line has run.
		context = getApplicationContext();
	}

	public static Context getContext() {
		return context;
	}
}
